/*
 * Holds one row of a sold-lottery result: a lottery's id and name, a bet's id and name, and four
 * integer amounts. The constructor sets all eight values at once, and each has a getter and setter
 * with a lower-case name such as getbetId. Nothing is computed or checked, so every value is kept
 * exactly as passed.
 */
package com.dev.Dominicana.DOM_Sold;

public class Dom_SoldLotteryResponse {

	private int    lotteryId;
	private String lotteryName;
	private String betName;
	/**
	 * All four amounts are whole ints, so no fractional part can be carried in this row.
	 */
	private int    amountSold;
	private int    amountBono;
	private int    amountPinCard;
	private int    amountPercent;
	private int    betId;
	
	
	/**
	 * The arguments follow the field order, with betId last, so callers must pass it after
	 * amountPercent.
	 */
	public Dom_SoldLotteryResponse(	int    lotteryId,String lotteryName,String betName,int    amountSold,int    amountBono,int    amountPinCard,int    amountPercent,int betId) {
		this.lotteryId  	=lotteryId;
		this.lotteryName  	=lotteryName;
		this.betName  	    =betName;
		this.amountSold  	=amountSold;
		this.amountBono  	=amountBono;
		this.amountPinCard  =amountPinCard;
		this.amountPercent  =amountPercent;
		this.betId          =betId;
	}
	
	public int getbetId() {
		return betId;
	}
	public void setbetId(int betId) {
		this.betId = betId;
	}

	public int getlotteryId() {
		return lotteryId;
	}
	public void setlotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}
	public String getlotteryName() {
		return lotteryName;
	}
	public void setlotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}
	public String getbetName() {
		return betName;
	}
	public void setbetName(String betName) {
		this.betName = betName;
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
