/*
 * Holds one winning-number record as a mutable bean: a lottery id and name, the winning number
 * kept as text, and three integer figures, all set through the constructor and changeable through
 * paired getters and setters with no validation.
 */
package com.dev.Dominicana.DOM_Winner_number;

public class Winner_number {
	
	private int lotteryId;
	private String lotteryName;
	/**
	 * Stored as a String, so the number keeps whatever form the caller passes, including any
	 * leading zeros.
	 */
	private String winnwerNumber;
	private int soldNetdate;
	private int primeTotal;
	private int results;
	
	public Winner_number(int lotteryId, String lotteryName, String winnwerNumber, int soldNetdate, int primeTotal, int results){
		this.lotteryId = lotteryId;
		this.lotteryName = lotteryName;
		this.winnwerNumber = winnwerNumber;
		this.soldNetdate = soldNetdate;
		this.primeTotal = primeTotal;
		this.results = results;
	}
	
	public int getlotteryId(){return this.lotteryId;}public void setlotteryId(int lotteryId){this.lotteryId = lotteryId;}
	public String getlotteryName(){return this.lotteryName;}public void setlotteryName(String lotteryName){this.lotteryName = lotteryName;}
	public String getwinnwerNumber(){return this.winnwerNumber;}public void setwinnwerNumber(String winnwerNumber){this.winnwerNumber = winnwerNumber;}
	public int getsoldNetdate(){return this.soldNetdate;}public void setsoldNetdate(int soldNetdate){this.soldNetdate = soldNetdate;}
	public int getprimeTotal(){return this.primeTotal;}public void setprimeTotal(int primeTotal){this.primeTotal = primeTotal;}
	public int getresults(){return this.results;}public void setresults(int results){this.results = results;}
}
