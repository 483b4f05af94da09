/*
 * Holds one row of winner detail: a bet name, an integer sold figure, three integer prizes and a
 * double total, tagged by id and ItemId. Fields are set only by the constructor and have no
 * setters. The detail adapter reads id and ItemId to pick a row's style; for example, id 0 with
 * ItemId 0 is drawn as a header-style band.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

public class DOM_WinnerDetailResponse {

	private int id;
	private int ItemId;
	private String betName;
	private int Sold;
	private int Premio_primera;
	private int Premio_segunda;
	private int Premio_tercera;
	private double Amount_total;

	public DOM_WinnerDetailResponse(int Id, int ItemId, String betName, int Sold, int Premio_primera, int Premio_segunda, int Premio_tercera, double Amount_total)
	{
		this.id = Id;
		this.ItemId = ItemId;
		this.betName = betName;
		this.Sold = Sold;
		this.Premio_primera = Premio_primera;
		this.Premio_segunda = Premio_segunda;
		this.Premio_tercera = Premio_tercera;
		this.Amount_total = Amount_total;
	}

	public int getid(){
		return this.id;
	}
	
	public int getItemId(){
		return this.ItemId;
	}
	
	public String getbetName(){
		return this.betName;
	}
	
	public int getsold(){
		return this.Sold;
	}
	
	public int getPremio_primera(){
		return this.Premio_primera;
	}
	
	public int getPremio_segunda(){
		return this.Premio_segunda;
	}
	
	public int getPremio_tercera(){
		return this.Premio_tercera;
	}
	
	public double getAmount_total(){
		return this.Amount_total;
	}
}
