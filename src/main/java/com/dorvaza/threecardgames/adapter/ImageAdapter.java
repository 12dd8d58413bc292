/*
 * Supplies card ImageViews to an AdapterView from three parallel arrays that callers set
 * beforehand: the cards, a slot for each created view, and optional per-card face-up flags. With
 * no flags, every card is drawn face down at wrap-content size. With flags, cards take a fixed 58
 * by 77 dp cell and show either their face or the cover, depending on the flag. Created views are
 * written back into imageViews so callers can reach them by position.
 */
package com.dorvaza.threecardgames.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.Card;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;



	/**
	 * Must be non-null before the adapter is used, since getCount reads its length.
	 */
	public Card[] cardIdsArray;

	/**
	 * Needs at least as many slots as cardIdsArray has cards, because getView stores each
	 * position's view here.
	 */
	public ImageView[] imageViews;

	public boolean[] imageStates;


	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return cardIdsArray.length;
	}

	@Override
	public Card getItem(int position) {
		return cardIdsArray[position];
	}

	@Override
	public long getItemId(int position) {
		// The card's drawable resource id doubles as the item id.
		return cardIdsArray[position].getResourceId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			imageViews[position] = new ImageView(mContext);
			if (imageStates != null) {

				imageViews[position].setLayoutParams(new AbsListView.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, mContext.getResources()
						.getDisplayMetrics()), (int) TypedValue
						.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
								77, mContext.getResources()
										.getDisplayMetrics())));

				imageViews[position].setScaleType(ImageView.ScaleType.FIT_XY);

			} else {

				imageViews[position].setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			}
			// Adds 5 dp of padding on every side, for example 10 px at density 2.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
			imageViews[position].setPadding(padding, padding, padding, padding);
		} else {
			// Get the ImageView instance from convertView
			imageViews[position] = (ImageView) convertView;
		}
		if(imageStates!=null){
			if (imageStates[position] == true) {
			imageViews[position].setBackgroundResource(R.drawable.card_select);
			imageViews[position].setImageResource(cardIdsArray[position].getResourceId());
		} else {
			imageViews[position].setBackgroundResource(R.drawable.card_bg);
			imageViews[position].setImageResource(R.drawable.card_cover);
		}
		} else{
			imageViews[position].setBackgroundResource(R.drawable.card_bg);
			imageViews[position].setImageResource(R.drawable.card_cover);
			
		}
		
		return imageViews[position];
	}

	public Card[] getCardIdsArray() {
		return cardIdsArray;
	}

	public void setCardIdsArray(Card[] cardIdsArray) {
		this.cardIdsArray = cardIdsArray;
	}

	public ImageView[] getImageViews() {
		return imageViews;
	}

	public void setImageViews(ImageView[] imageViews) {
		this.imageViews = imageViews;
	}

	public boolean[] getImageStates() {
		return imageStates;
	}

	public void setImageStates(boolean[] imageStates) {
		this.imageStates = imageStates;
	}
	
	public void addCardToArray(Card card){
		// Copies the cards into a list, appends the new card and swaps in a new array one longer;
		// imageViews and imageStates keep their old size.
		ArrayList<Card> cardAL = new ArrayList<Card>(Arrays.asList(cardIdsArray));
		cardAL.add(card);
		cardIdsArray = cardAL.toArray(new Card[cardAL.size()]);
	}

}
