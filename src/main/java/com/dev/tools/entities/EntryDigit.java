/*
 * Holds one entry with its status, lottery, leng and bet ids plus the entry text and the bet's
 * names; the constructor sets all seven fields and each has a getter and setter.
 */
package com.dev.tools.entities;

public class EntryDigit{
	
	private int statusId;
	private int lotteryId;
	private int lengId;
	private int betId;
	private String entry;
	private String betName;
	private String shortName;
	
	/**
	 * statusId comes last in the argument list even though it is declared first, so callers must
	 * follow this order.
	 */
	public EntryDigit(int lotteryId, int lengId, int betId, String entry,
			String betName, String shortName, int statusId) {
		super();
		this.lotteryId = lotteryId;
		this.lengId = lengId;
		this.betId = betId;
		this.entry = entry;
		this.betName = betName;
		this.shortName = shortName;
		this.statusId = statusId;
	}
	
	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public int getLotteryId() {
		return lotteryId;
	}
	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}
	public int getLengId() {
		return lengId;
	}
	public void setLengId(int lengId) {
		this.lengId = lengId;
	}
	public int getBetId() {
		return betId;
	}
	public void setBetId(int betId) {
		this.betId = betId;
	}
	public String getEntry() {
		return entry;
	}
	public void setEntry(String entry) {
		this.entry = entry;
	}
	public String getBetName() {
		return betName;
	}
	public void setBetName(String betName) {
		this.betName = betName;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
}
