/*
 * Lets a spinner list Card values. ArrayAdapter inflates and recycles the rows from the two
 * spinner layouts, and both view methods then put each card's name over the text that the base
 * class sets from the card's toString.
 */
package com.dorvaza.threecardgames.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.Card;

/**
 * Spinner adapter that shows each card by its name.
 */
public class MySimpleArrayAdapter extends ArrayAdapter<Card> {

	public MySimpleArrayAdapter(Context context, Card[] values) {
		super(context, R.layout.spinner_item, values);
		// The closed spinner shows spinner_item, while the open list builds its rows from this
		// drop-down layout.
		setDropDownViewResource(R.layout.spinner_drop_down_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because ArrayAdapter, given no text view id, needs each layout to be a
		// single TextView.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getCardName());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(getItem(position).getCardName());
		return view;
	}
}
