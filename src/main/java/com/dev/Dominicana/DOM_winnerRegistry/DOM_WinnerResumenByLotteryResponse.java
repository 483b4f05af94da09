/*
 * An immutable summary row for one lottery: registration flag, ids, short name, amounts and the
 * winning number. The adapter colours and formats its cells from these values. The number getter
 * turns the placeholder "X" into an empty string.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

public class DOM_WinnerResumenByLotteryResponse {
	/**
	 * The adapter shows the name in blue when this is 1.
	 */
	private final int Registred_Id;
	/**
	 * 0 marks a section row that the grid draws with header styling and no number.
	 */
	private final int Lottery_Id;
	private final String Short_name;
	private final int Amount_sold;
	private final double Amount_pCabo;
	private final int Amount_premio;
	private final double Amount_Result;
	private final String Number_winner;

	/**
	 * Sales by lottery
	 */
	
	public DOM_WinnerResumenByLotteryResponse(int Registred_Id, int Lottery_Id, String Short_name, int Amount_sold, 
			 double Amount_pCabo, int Amount_premio, double Amount_Result, String Number_winner) {
		this.Registred_Id = Registred_Id;
		this.Lottery_Id = Lottery_Id;
		this.Short_name = Short_name;
		this.Amount_sold = Amount_sold;
		this.Amount_pCabo = Amount_pCabo;
		this.Amount_premio = Amount_premio;
		this.Amount_Result = Amount_Result;
		this.Number_winner = Number_winner;
	}
	
	public int getRegistred_Id() {
		return Registred_Id;
	}
	
	public int getLottery_Id() {
		return Lottery_Id;
	}
	
	public String getShort_name() {
		return Short_name;
	}
	
	public int getAmount_sold() {
		return Amount_sold;
	}
	
	public double getAmount_pCabo() {
		return Amount_pCabo;
	}
	
	public int getAmount_premio() {
		return Amount_premio;
	}
	
	public double getAmount_Result() {
		return Amount_Result;
	}
	
	public String getNumber_winner() {
		// "X" is returned as "", so callers see no number; any other value, including null, is
		// returned unchanged.
		if ( "X".equals(Number_winner) )
			return "";
		else
			return Number_winner;
	}
}
