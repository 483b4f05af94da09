/*
 * Holds one ticket's header fields as passed in, read through getters whose capitalisation callers
 * must use as written.
 */
package com.dev.tools.response;

/**
 * One ticket of a customer's ticket list (copy/paste and void screens).
 */
public class TicketHeader {

	private int ticketId;
	private int ticketNumber;
	private String ticketTime;
	private String origen;
	/**
	 * monto holds a whole amount as an int; no fractions are kept.
	 */
	private int monto;
	private String start_Time;

	public TicketHeader(int ticketId, int ticketNumber, String ticketTime, String origen, int monto, String start_Time) {
		this.ticketId = ticketId;
		this.ticketNumber = ticketNumber;
		this.ticketTime = ticketTime;
		this.origen = origen;
		this.monto = monto;
		this.start_Time = start_Time;
	}

	/**
	 * getticketId returns the internal id, which is distinct from getTicketNumber.
	 */
	public int getticketId() { return ticketId;}

	public int getTicketNumber() { return ticketNumber;}

	public String getOrigen() { return origen;}

	public int getMonto() { return monto;}

	public String getstart_Time() { return start_Time;}
}
