/*
 * Value object for one lottery entry, built in a single constructor call: numeric ids and order,
 * display names, a close id kept as text, an adictionalTime count and reventado data. Plain
 * getters and setters expose most fields, but the three reventado values can only be set through
 * the constructor.
 */
package com.dev.tools.util;

public class Lottery {
	
	
	/* columns */
	private int id;
	private int sorteoId;
	private int orderId;
	private String name;
	private String shortName;
	private String closeId;
	/**
	 * Stored as a bare int with no unit conversion in this class.
	 */
	private int adictionalTime;
	private int spLotteryId;
	private boolean isReventado;
	private int reventadoId;
	private int revStatusId;
	
	/**
	 * Copies eleven arguments in order with no checks; several are adjacent ints, so callers must
	 * match the parameter order exactly.
	 */
	public Lottery(int id, int sorteoId, int orderId, String name, String shortName,String closeId,int adictionalTime,int spLotteryId,boolean isReventado, int reventadoId, int revStatusId){
		this.id = id;
		this.sorteoId = sorteoId;
		this.orderId = orderId;
		this.name = name;
		this.shortName = shortName;
		this.closeId = closeId;
		this.adictionalTime = adictionalTime;
		this.spLotteryId = spLotteryId;
		this.isReventado=isReventado;
		this.reventadoId=reventadoId;
		this.revStatusId=revStatusId;
		
	}
	
	public boolean getisReventado() { return isReventado;}
	
	public int getreventadoId() { return reventadoId;}
	
	public int getrevStatusId() { return revStatusId;}

	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getsorteoId() {
		return sorteoId;
	}
	public void setsorteoId(int sorteoId) {
		this.sorteoId = sorteoId;
	}
	public int getorderId() {
		return orderId;
	}
	public void setorderId(int orderId) {
		this.orderId = orderId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getCloseId() {
		return closeId;
	}
	public void setCloseId(String closeId) {
		this.closeId = closeId;
	}
	public int getadictionalTime() {
		return adictionalTime;
	}
	public void setadictionalTime(int adictionalTime) {
		this.adictionalTime = adictionalTime;
	}
	public int getspLotteryId() {
		return spLotteryId;
	}
	/**
	 * SPlot is written to spLotteryId.
	 */
	public void setspLotteryId(int SPlot) {
		this.spLotteryId = SPlot;
	}
	
}
