/*
 * Binds a LinkedList of HighScore entries to rows built from inbox_list_item, showing each entry's
 * rank, name, score and formatted time. Row views are reused through a ViewHolder stored as the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.dorvaza.threecardgames.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.util.DataUtil;

import java.util.LinkedList;

public class HighScoreListCustomAdapter extends ArrayAdapter<HighScore> {
	private LayoutInflater mInflater;
	private LinkedList<HighScore> data;
	int resource;
	Context context;

	public HighScoreListCustomAdapter(Context context, int textViewResourceId, LinkedList<HighScore> messages) {
		super(context, textViewResourceId, messages);
		data = messages;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public HighScore getItem(int position) {
		// Reads from the same list handed to the superclass, so position must be within that
		// list's size.
		return data.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// four TextViews are cached in a holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.inbox_list_item, null);
			holder = new ViewHolder();
			holder.itemNo = (TextView) convertView.findViewById(R.id.item_no);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
			holder.itemScore = (TextView) convertView.findViewById(R.id.item_score);
			holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final HighScore highScore = getItem(position);
		// Rank is one-based, so position 0 shows "1: ".
		holder.itemNo.setText((position + 1) + ": ");
		holder.itemName.setText(highScore.getName());
		holder.itemScore.setText(highScore.getScore() + "");
		holder.itemTime.setText(DataUtil.getGameTimeInString(highScore.getTime()));
		return convertView;
	}

	class ViewHolder {
		TextView itemNo;
		TextView itemName;
		TextView itemScore;
		TextView itemTime;
	}
}
