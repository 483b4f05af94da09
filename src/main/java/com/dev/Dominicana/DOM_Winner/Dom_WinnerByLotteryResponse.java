/*
 * Holds one data row of the winners grid. Dom_WinnerAdapter reads each getter for one column, and
 * it uses itemId to choose styling and to decide whether the amount columns are shown. Net sold
 * and first are stored as text and printed as they are. Second, third and result are ints that the
 * adapter formats with Tools.priceWithoutDecimal.
 */
package com.dev.Dominicana.DOM_Winner;

public class Dom_WinnerByLotteryResponse {
	private int lotteryId;
	/**
	 * Values 0 and 9 change how the adapter colors and fills the row.
	 */
	private int itemId;
	private String lotteryName;
	private String amountSoldNet;
	/**
	 * Parsed with Integer.parseInt for rows whose itemId is not 0, so it must hold an integer
	 * string there.
	 */
	private String amountFirst;
	private int amountSecond;
	private int amountThird;
	/**
	 * Its sign picks the color of the Result column: negative is red, and zero or more is blue.
	 */
	private int amountResult;

	/**
	 * The arguments follow the grid's column order after the two ids: name, net, first, second,
	 * third, result.
	 */
	public Dom_WinnerByLotteryResponse(int lotteryId, int itemId, String lotteryName,
			String amountSoldNet, String amountFirst, int amountSecond, int amountThird, int amountResult) {
		super();
		this.lotteryId = lotteryId;
		this.itemId = itemId;
		this.lotteryName = lotteryName;
		this.amountSoldNet = amountSoldNet;
		this.amountFirst = amountFirst;
		this.amountSecond = amountSecond;
		this.amountThird = amountThird;
		this.amountResult = amountResult;

	}
	
	public int getlotteryId() {
		return lotteryId;
	}
	public void setlotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}
	public int getitemId() {
		return itemId;
	}
	public void setitemId(int itemId) {
		this.itemId = itemId;
	}
	public String getlotteryName() {
		return lotteryName;
	}
	public void setlotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}
	public String getamountSoldNet() {
		return amountSoldNet;
	}
	public void setamountSoldNet(String amountSoldNet) {
		this.amountSoldNet = amountSoldNet;
	}
	public String getamountFirst() {
		return amountFirst;
	}
	public void setamountFirst(String amountFirst) {
		this.amountFirst = amountFirst;
	}
	public int getamountSecond() {
		return amountSecond;
	}
	public void setamountSecond(int amountSecond) {
		this.amountSecond = amountSecond;
	}

	public int getamountThird() {
		return amountThird;
	}
	public void setamountThird(int amountThird) {
		this.amountThird = amountThird;
	}
	public int getamountResult() {
		return amountResult;
	}
	public void setamountResult(int amountResult) {
		this.amountResult = amountResult;
	}
	
}
