package com.dev.Dominicana.DOM_Monitoreo;

/**
 * One row of the monitoring summary: a bet number with its amount and excedent.
 */
public class DOM_MonitoreoResponse {
	/**
	 * Immutable. Number is kept as text exactly as shown in the grid and on the Who button.
	 */
	private final String Number;
	private final int Amount;
	private final int Excedent;

	public DOM_MonitoreoResponse(String number, int amount, int excedent) {
		super();
		this.Number = number;
		this.Amount = amount;
		this.Excedent = excedent;
	}

	public String getNumber() {
		return Number;
	}
	public int getAmount() {
		return Amount;
	}
	public int getExcedent() {
		return Excedent;
	}
}
