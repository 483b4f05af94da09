/*
 * Holds one row of per-play sold totals: a bet id, a play name and four whole-number amounts shown
 * by Dom_SoldByPlayAdapter. The constructor fills every field, and plain getters and setters
 * expose them.
 */
package com.dev.Dominicana.DOM_Sold;

public class Dom_SoldLotteryByBetResponse {
	// Holds the server response for each row of sold amounts by play
	private int betId;
	private String playName;
	/**
	 * The amounts are ints, so no fractional part is stored.
	 */
	private int amountSold;
	private int amountBono;
    private int amountPinCard;
    private int amountPercent;
	
	/**
	 * The pinCard and percent arguments fill amountPinCard and amountPercent. The arguments follow
	 * the field order.
	 */
	public Dom_SoldLotteryByBetResponse(int betId, String playName, int amountSold,
			int amountBono, int pinCard, int percent) {
		this.betId = betId;
		this.playName = playName;
		this.amountSold = amountSold;
		this.amountBono = amountBono;
		this.amountPinCard = pinCard;
		this.amountPercent = percent;
	}
	
	public int getbetId() {
		return betId;
	}
	public void setbetId(int betId) {
		this.betId = betId;
	}
	
	public String getplayName() {
		return playName;
	}
	public void setplayName(String playName) {
		this.playName = playName;
	}
	
	public int getamountSold() {
		return amountSold;
	}
	public void setamountSold(int amountSold) {
		this.amountSold = amountSold;
	}
	
	public int getamountBono() {
		return amountBono;
	}
	public void setamountBono(int amountBono) {
		this.amountBono = amountBono;
	}
	
	public int getamountPinCard() {
		return amountPinCard;
	}
	public void setamountPinCard(int amountPinCard) {
		this.amountPinCard = amountPinCard;
	}
	
	public int getamountPercent() {
		return amountPercent;
	}
	public void setamountPercent(int amountPercent) {
		this.amountPercent = amountPercent;
	}
	
}
