/*
 * Holds one row of the winning-ticket list as produced by the network layer and read by the grid
 * adapter. It carries ids, text fields and whole-number amounts, all set once by the constructor
 * and changeable through setters.
 */
package com.dev.Dominicana.DOM_WinnerTicket;

public class Dom_WinnerTicketResponse {
	
	/**
	 * Together with lotteryId, a value of 0 marks a row that the adapter draws as a non-ticket
	 * line rather than a winning ticket.
	 */
	private int ticketId;
	private int lotteryId;
	private int itemId;
	private String lotteryName;
	private String hora;
	private String prime;
	/**
	 * Whole units; the adapter shows amount and amountPay without decimals through
	 * Tools.priceWithoutDecimal.
	 */
	private int amount;
	private int amountPay;
	private String createDate;
	
	
	/**
	 * Arguments follow the field order. Ids and amounts come as adjacent int pairs, so swapping
	 * them still compiles.
	 */
	public Dom_WinnerTicketResponse(int ticketId, int lotteryId, int itemId, String lotteryName, String hora,
			                        String prime, int amount, int amountPay, String createDate){
		this.ticketId = ticketId;
		this.lotteryId = lotteryId;
		this.itemId = itemId;
		this.lotteryName = lotteryName;
		this.hora = hora;
		this.prime = prime;
		this.amount = amount;
		this.amountPay = amountPay;
		this.createDate = createDate;
		
			
	}
	

	public int getticketId() {
		return ticketId;
	}
	

	public void setticketId(int ticketId) {
		this.ticketId = ticketId;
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

	
	public String gethora() {
		return hora;
	}
	
	public void sethora(String hora) {
		this.hora = hora;
	}

	public String getprime() {
		return prime;
	}

	public void setprime(String prime) {
		this.prime = prime;
	}
	
	public int getamount() {
		return amount;
	}

	public void setamount(int amount) {
		this.amount = amount;
	}
	
	
	public int getamountPay() {
		return amountPay;
	}

	public void setamountPay(int amountPay) {
		this.amountPay = amountPay;
	}
	
	
	public String getcreateDate() {
		return createDate;
	}

	public void setcreateDate(String createDate) {
		this.createDate = createDate;
	}


}
