/*
 * Holds one lottery entry with two ids, a name and a short name; only the id can change after
 * construction.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

public class DOM_WinnerLotteryResponse {


	private int id;
	private String name;
	private int LotteryIdSP;
	private String Short_name;

	
	public DOM_WinnerLotteryResponse(int id, String name, int LotteryIdSP, String Short_name)
	{
		this.id = id;
		this.name = name;
		this.LotteryIdSP = LotteryIdSP;
		this.Short_name = Short_name;
	}
	public int getid(){
		return this.id;
	}
	public void setid(int id){
		this.id = id;
	}
	/**
	 * The lottery loader stops building its name list at the first entry named NORECORD.
	 */
	public String getname(){
		return this.name;
	}
	public int getLotteryIdSP(){
		return this.LotteryIdSP;
	}
	public String getShort_name(){
		return this.Short_name;
	}
}
