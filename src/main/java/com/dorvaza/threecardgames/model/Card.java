/*
 * Holds one playing card: its display name, score, drawable resource id and suit type, plus two
 * mutable fields for game state.
 */
package com.dorvaza.threecardgames.model;

public class Card 
{
	private int resourceId;
	private String cardName;
	private int cardScore;
	private int type;
	/**
	 * Not set by the constructor, so it and cardPosInArray start at 0 until a setter is called.
	 */
	private int boardedByPlayer;
	private int cardPosInArray;
	
	public int getResourceId() {
		return resourceId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public int getCardScore() {
		return cardScore;
	}
	public void setCardScore(int cardScore) {
		this.cardScore = cardScore;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Arguments come in the order name, score, resource id, type, which differs from the field
	 * order above.
	 */
	public Card(String cardName, int cardScore, int resourceId, int type)
	{
		this.resourceId = resourceId;
		this.cardName = cardName;
		this.cardScore = cardScore;
		this.type = type;
	}
	public int getBoardedByPlayer() {
		return boardedByPlayer;
	}
	public void setBoardedByPlayer(int boardedByPlayer) {
		this.boardedByPlayer = boardedByPlayer;
	}
	public int getCardPosInArray() {
		return cardPosInArray;
	}
	public void setCardPosInArray(int cardPosInArray) {
		this.cardPosInArray = cardPosInArray;
	}
}
