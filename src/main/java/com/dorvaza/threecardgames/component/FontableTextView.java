package com.dorvaza.threecardgames.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the layouts use for player names, scores and text buttons.
 */
public class FontableTextView extends TextView {

	/**
	 * The constructor that inflation calls for a view named in a layout.
	 */
	public FontableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
