/*
 * Keeps app settings in the default SharedPreferences and offers card-array helpers, a five-entry
 * high-score table, time formatting, bitmap rotation and a one-button dialog. init must run first:
 * until it stores the preferences in a static field, every read returns its fallback and every
 * write does nothing. Each game type's high scores live as one serialized list under its own key.
 */
package com.dorvaza.threecardgames.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dorvaza.threecardgames.component.CustomDialog;
import com.dorvaza.threecardgames.model.Card;
import com.dorvaza.threecardgames.model.HighScore;
import com.dorvaza.threecardgames.model.ObjectSerializer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class DataUtil {

	private static Context context;
	private static SharedPreferences prefs;

	/**
	 * Only the first call with a non-null context sets the preferences. If player 1 has no stored
	 * name, defaults are written for players 1 to 4.
	 */
	public static void init(Context cxt) {
		if (prefs == null && cxt != null) {
			context = cxt;
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
		if(retrievePlayerName(1).equalsIgnoreCase(""))
		{
			preservePlayerName("Mark",1);
			preservePlayerName("Greg",2);
			preservePlayerName("Henry",3);
			preservePlayerName("John",4);
		}
	}

	public static void preserveHighScoreGame(String serializedHighScores, int gameType) 
	{
		if (prefs == null)
			return;

		try {
			SharedPreferences.Editor e = prefs.edit();
			e.putString("highScoreGame"+gameType, serializedHighScores);
			e.commit();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("unchecked")
	public static LinkedList<HighScore> retrieveHighScoreGame(int gameType) 
	{
		LinkedList<HighScore> highScoreArray = new LinkedList<HighScore>();
		if (prefs == null)
			return highScoreArray;

		try {
			// When nothing is stored yet, the fallback is a serialized empty list, so a new game
			// type deserializes to an empty table.
			String str = prefs.getString("highScoreGame"+gameType, ObjectSerializer.serialize(highScoreArray));
			highScoreArray = (LinkedList<HighScore>) ObjectSerializer.deserialize(str);
			return highScoreArray;
		} catch (Exception e) {
		}

		// Any read or deserialize failure ends here with the empty list.
		return highScoreArray;
	}

	public static void preservePlayerName(String playerName, int playerNumber) {
		if (prefs == null)
			return;

		try {
			SharedPreferences.Editor e = prefs.edit();
			e.putString("playerName"+playerNumber, playerName);
			e.commit();
		} catch (Exception e) {
		}
	}

	public static String retrievePlayerName(int playerNumber) {

		if (prefs == null) 
			return "";
		
		try {
			return prefs.getString("playerName"+playerNumber, "");
		} catch (Exception e) {
		}

		return "";
	}
	
	public static boolean retrieveMusicStatus() {
		if (prefs == null) {
			return false;
		}
		try {
			// An unset flag reads as true, so music defaults to on.
			return prefs.getBoolean("prefMusicStatus", true);
		} catch (Exception e) {
		}

		return false;
	}

	public static void preserveMusicStatus(boolean musicStatus) {
		if (prefs == null)
			return;
		
		try {
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("prefMusicStatus", musicStatus);
			e.commit();
		} catch (Exception e) {
		}
	}
	
	// Implementing Fisher–Yates shuffle
	public static Card[] shuffleArray(Card[] ar)
	{
		// Works on a shallow copy, so the caller's array keeps its order; each step swaps index i
		// with a random index from 0 to i.
		Card[] returnArr = ar.clone();
		
	  Random rnd = new Random();
	  for (int i = ar.length - 1; i > 0; i--)
	  {
	    int index = rnd.nextInt(i + 1);
	    // Simple swap
	    Card a = returnArr[index];
	    returnArr[index] = returnArr[i];
	    returnArr[i] = a;
	  }
	  return returnArr;
	}
	
	public static Card[] concat(Card[]... params) {
        // Determine the length of the result array
        int totalLength = 0;
        for (int i = 0; i < params.length; i++)
        {
            totalLength += params[i].length;
        }
        
        // create the result array
        Card[] result = new Card[totalLength];
        
        // copy the source arrays into the result array
        int currentIndex = 0;
        for (int i = 0; i < params.length; i++)
        {
            // Copies sources in argument order at a running offset; four 13-card suits land at 0,
            // 13, 26 and 39.
            System.arraycopy(params[i], 0, result, currentIndex, params[i].length);
            currentIndex += params[i].length;
        }
        
        return result;
    }
	
	/**
	 * Returns the first index whose resource id equals key, or -1.
	 */
	public static int contains(Card[] array, int key) {
		int pos = -1;
		for(int i = 0; i < array.length; i++) {
		    if(array[i].getResourceId() == key) {
		    	pos = i;
		        break;
		    }
		}
		
		return pos;
	}
	
	public static Card[] removeElements(Card[] input, Card deleteMeCard1, Card deleteMeCard2) {
		ArrayList<Card> result = new ArrayList<Card>();

		for(Card item : input)
	   {
	        // Drops every card matching either target by name, ignoring case, and by type; the
	        // rest keep their order.
	        if(!((item.getCardName().equalsIgnoreCase(deleteMeCard1.getCardName()) &&
	        		item.getType() == deleteMeCard1.getType()) ||
	        	(item.getCardName().equalsIgnoreCase(deleteMeCard2.getCardName()) && 
	        				item.getType() == deleteMeCard2.getType()))) {
	            result.add(item);
	       } else {
	    	   Log.i("DataUtil","Card Found and deleted : name  : "+item.getCardName()+"  type  : "+item.getType());
	       }
	   }

		
		return result.toArray(new Card[result.size()]);
	}
	
	/**
	 * Keeps scores highest first, at most five. The new score goes before the first entry it
	 * strictly beats, so ties land after: with 90, 70, 50 stored, 60 goes in at index 2.
	 */
	public static void addUserToHireScore(HighScore newScore, int gameType)
	{
		try{
			LinkedList<HighScore> highScores = DataUtil.retrieveHighScoreGame(gameType);
			for(int i = 0; i < highScores.size(); i++) {
				HighScore highScore = highScores.get(i);
				
				if(newScore.getScore() > highScore.getScore()) {
					if(highScores.size() < 5) {
						// insert this score and store into shared prefs
						highScores.add(i, newScore);
						DataUtil.preserveHighScoreGame(ObjectSerializer.serialize(highScores), gameType);
						return;
					} else if(highScores.size() == 5) {
						// A sixth entry exists briefly; removeLast drops the lowest before saving.
						highScores.add(i, newScore);
						//delete the last record
						highScores.remove(highScores.removeLast());
						
						DataUtil.preserveHighScoreGame(ObjectSerializer.serialize(highScores), gameType);
						return;
					}
				}
			}
			
			
			// Reached when the new score beats no entry or the table is empty; it is appended only
			// if fewer than five are stored.
			if(highScores.size() < 5) {
				highScores.add(newScore);
				DataUtil.preserveHighScoreGame(ObjectSerializer.serialize(highScores), gameType);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Bitmap getRotatedBitmap(Bitmap bitmap, int rotation) {
        // Multiples of 360, including 0, return the same bitmap object.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation, bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

	public static String getGameTimeInString(long diffInMilli) {
		//hours in millis
		int hours = (int)(diffInMilli/(1000*60*60));
		int minutes = (int)(diffInMilli - hours*1000*60*60)/(1000*60);
		int seconds = (int)(diffInMilli - hours*1000*60*60 - minutes*60*1000)/1000;
		Log.i("DataUtil","hours: "+hours+" minutes: "+minutes+" seconds: "+seconds);
		String time = "";
		if(hours > 0) 
			time = hours+"h ";
		if(minutes > 0)
			time += minutes+"m ";
		if(seconds > 0)
			time += seconds+"s ";
		return time;
	}

	public static void showSimpleAlertDialog(final Context activity, String message) {
		CustomDialog.Builder customConfirmBuilder = new CustomDialog.Builder(activity);
		customConfirmBuilder.setMessage(message);
		
		customConfirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        // Do nothing, but close the dialog
		        dialog.dismiss();
		    }
		});
		
		CustomDialog infoDialog = customConfirmBuilder.create();
		// Made non-cancelable so the dialog stays until the OK button's listener dismisses it.
		infoDialog.setCancelable(false);
		infoDialog.show();
	}
	
}
