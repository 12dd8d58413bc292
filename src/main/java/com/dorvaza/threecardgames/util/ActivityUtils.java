package com.dorvaza.threecardgames.util;

import android.content.Context;
import android.graphics.Typeface;

public class ActivityUtils {

	/**
	 * Returns the typeface of the font file with that name in the assets, or the default typeface
	 * when no name is given.
	 */
	public static Typeface getFont(Context context, String fontName) {
		if (fontName == null) {
			return Typeface.DEFAULT;
		}
		// A new Typeface on every call; a name with no asset behind it throws a RuntimeException.
		return Typeface.createFromAsset(context.getAssets(), fontName);
	}
}
