package com.dorvaza.threecardgames.model;

import java.io.Serializable;

/**
 * One high score entry: the player's name, the score and the game time in milliseconds.
 */
public class HighScore implements Serializable {

	/**
	 * Entries written under another value fail to read back with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private int score;
	private long time;

	public HighScore(String name, int score, long time) {
		this.name = name;
		this.score = score;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public long getTime() {
		return time;
	}
}
