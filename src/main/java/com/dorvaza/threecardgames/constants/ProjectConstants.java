/*
 * Builds the fixed 52-card deck as static data: one 13-card array per suit, with the suit stored
 * as the Card type (hearts 0, diamonds 1, clubs 2, spades 3), then a single array combining the
 * four. Each suit lists the ace first, then 2 through king, and each card has its own drawable.
 */
package com.dorvaza.threecardgames.constants;

import com.dorvaza.threecardgames.R;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.util.DataUtil;

public class ProjectConstants {
	/**
	 * Scores rise by 10, from 20 for the 2 to 130 for the king, and the ace scores 140, so it
	 * ranks above the king even though it comes first in the array.
	 */
	public static final Card[] heartsCardsArray = {
		new Card("A", 140, R.drawable.h_1, 0),
		new Card("2", 20, R.drawable.h_2, 0),
		new Card("3", 30, R.drawable.h_3, 0),
		new Card("4", 40, R.drawable.h_4, 0),
		new Card("5", 50, R.drawable.h_5, 0),
		new Card("6", 60, R.drawable.h_6, 0),
		new Card("7", 70, R.drawable.h_7, 0),
		new Card("8", 80, R.drawable.h_8, 0),
		new Card("9", 90, R.drawable.h_9, 0),
		new Card("10", 100, R.drawable.h_10, 0),
		new Card("J", 110, R.drawable.h_11, 0),
		new Card("Q", 120, R.drawable.h_12, 0),
		new Card("K", 130, R.drawable.h_13, 0),
	};
	public static final Card[] diamondsCardsArray = {
		new Card("A", 140, R.drawable.d_1, 1),
		new Card("2", 20, R.drawable.d_2, 1),
		new Card("3", 30, R.drawable.d_3, 1),
		new Card("4", 40, R.drawable.d_4, 1),
		new Card("5", 50, R.drawable.d_5, 1),
		new Card("6", 60, R.drawable.d_6, 1),
		new Card("7", 70, R.drawable.d_7, 1),
		new Card("8", 80, R.drawable.d_8, 1),
		new Card("9", 90, R.drawable.d_9, 1),
		new Card("10", 100, R.drawable.d_10, 1),
		new Card("J", 110, R.drawable.d_11, 1),
		new Card("Q", 120, R.drawable.d_12, 1),
		new Card("K", 130, R.drawable.d_13, 1),
	};
	public static final Card[] clubCardsArray = {
		new Card("A", 140, R.drawable.c_1, 2),
		new Card("2", 20, R.drawable.c_2, 2),
		new Card("3", 30, R.drawable.c_3, 2),
		new Card("4", 40, R.drawable.c_4, 2),
		new Card("5", 50, R.drawable.c_5, 2),
		new Card("6", 60, R.drawable.c_6, 2),
		new Card("7", 70, R.drawable.c_7, 2),
		new Card("8", 80, R.drawable.c_8, 2),
		new Card("9", 90, R.drawable.c_9, 2),
		new Card("10", 100, R.drawable.c_10, 2),
		new Card("J", 110, R.drawable.c_11, 2),
		new Card("Q", 120, R.drawable.c_12, 2),
		new Card("K", 130, R.drawable.c_13, 2),
	};
	public static final Card[] spadesCardsArray = {
		new Card("A", 140, R.drawable.s_1, 3),
		new Card("2", 20, R.drawable.s_2, 3),
		new Card("3", 30, R.drawable.s_3, 3),
		new Card("4", 40, R.drawable.s_4, 3),
		new Card("5", 50, R.drawable.s_5, 3),
		new Card("6", 60, R.drawable.s_6, 3),
		new Card("7", 70, R.drawable.s_7, 3),
		new Card("8", 80, R.drawable.s_8, 3),
		new Card("9", 90, R.drawable.s_9, 3),
		new Card("10", 100, R.drawable.s_10, 3),
		new Card("J", 110, R.drawable.s_11, 3),
		new Card("Q", 120, R.drawable.s_12, 3),
		new Card("K", 130, R.drawable.s_13, 3),
	};
	
	/**
	 * Must stay after the four suit arrays, since static fields initialize in textual order and
	 * concat would otherwise read null. It holds the same Card objects in hearts, diamonds, clubs,
	 * spades order, so a card's index is suit times 13 plus its place in the suit: the queen of
	 * clubs is 2*13+11 = 37.
	 */
	public static final Card[] cardIdsArray = DataUtil.concat(heartsCardsArray,diamondsCardsArray,clubCardsArray,spadesCardsArray);
	
}
