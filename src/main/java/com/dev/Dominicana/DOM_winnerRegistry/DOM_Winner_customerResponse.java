/*
 * Holds one immutable row that both grids show: an id, a name, three whole-number amounts and two
 * decimal ones, all set once in the constructor.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

public class DOM_Winner_customerResponse {
	/**
	 * Both adapters paint rows with id 0 in special colors, and in the summary grid tapping such a
	 * row loads no details.
	 */
	private final int Id;
	private final String Name;
	private final int Amount_sold;
	private final double Amount_percent;
	private final int Amount_caida_bono;
	private final int Amount_premio;
	private final double Amount_Result;


	public DOM_Winner_customerResponse(int id, String name, 
										int amount_sold, double amount_percent, int amount_bono, int amount_premio, double amount_Result) {
		super();
		Id = id;
		Name = name;
		Amount_sold = amount_sold;
		Amount_percent = amount_percent;
		Amount_caida_bono = amount_bono;
		Amount_premio = amount_premio;
		Amount_Result = amount_Result;
	}

	public int getId() {
		return Id;
	}



	public String getName() {
		return Name;
	}



	public int getAmount_sold() {
		return Amount_sold;
	}

	public double getAmount_percent() {
		return Amount_percent;
	}
	
	public int getAmount_caida_bono() {
		return Amount_caida_bono;
	}

	public int getAmount_premio() {
		return Amount_premio;
	}

	public double getAmount_Result() {
		return Amount_Result;
	}

}
