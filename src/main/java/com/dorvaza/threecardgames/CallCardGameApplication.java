package com.dorvaza.threecardgames;

import android.app.Application;
import android.media.MediaPlayer;
import android.util.Log;

import com.dorvaza.threecardgames.util.DataUtil;

/**
 * Holds one looping background player shared by every screen, plus flags that let music keep
 * playing across screen changes and stop when the app leaves the foreground.
 */
public class CallCardGameApplication  extends Application {
	
	public static boolean DEBUG=false;  //it is used for printout development purpose.
	
	public static boolean DEBUG_SENSITIVE=false;  //it is used for printout development purpose.
	
	public static MediaPlayer player;
	
	public static boolean isMusicRunning=false;
	
	public static int currentPosition;
	
	public static boolean navigateToOtherScreen=false;

	@Override
	public void onCreate() {
		super.onCreate();
		player=MediaPlayer.create(this, R.raw.background_music);
		player.setLooping(true);
		player.setVolume(10, 10);
	}
	
	
	/**
	 * Starts music only when it is not already running, and clears the navigation flag so a later
	 * pause can stop it again.
	 */
	public static void OnResume(){
		if(!isMusicRunning){
			startMusic();
		}
		navigateToOtherScreen=false;
	}
	
	public static void onPause(){
		// Skips stopping when a screen change was flagged, so music continues into the next
		// screen.
		if(!navigateToOtherScreen){
			stopMusic();
		}
	}
	
	public static void startMusic(){
		Log.i("CallCardGameApplication", "startMusic()");
		if(DataUtil.retrieveMusicStatus()){
			isMusicRunning=true;
			// Resumes from the position saved by stopMusic rather than from the start.
			player.seekTo(currentPosition);
			player.start();
		}
		
	}
	
	public static void stopMusic(){
		Log.i("CallCardGameApplication", "stopMusic()");
		if(player!=null){
			// Saves the position before pausing so the next startMusic continues where it left
			// off.
			currentPosition=player.getCurrentPosition();
			isMusicRunning=false;
			if(player.isPlaying()){
				player.pause();
			}
		}
		
	}
		
	
	
}
