/*
 * Holds one accumulated sales record: lottery id and name, bet id and name, the played number and
 * the amount sold. All fields are set once in the constructor and only read afterwards.
 * DOM_AcumuladosAdapter reads them to fill its four columns and to copy the selected record into
 * the activity.
 */
package com.dev.Dominicana.DOM_Acumulados;

public class DOM_AcumuladosResponse
{
	private int lotteryId;
	private int betId;
	private String lottery_Name;
	private String bet_Name;

	/**
	 * Kept as a String, so it is shown exactly as given and passed on unparsed.
	 */
	private String numberId;
	/**
	 * Whole amount; the adapter formats it with Tools.priceWithoutDecimal.
	 */
	private int amount_Sold;


	public DOM_AcumuladosResponse(int lotteryId, int betId, String lottery_Name, String bet_Name, String numberId, int amount_Sold)
	{
		this.lotteryId = lotteryId;
		this.betId = betId;
		this.lottery_Name = lottery_Name;
		this.bet_Name = bet_Name;
		this.numberId = numberId;
		this.amount_Sold = amount_Sold;
	} //DOM_AcumuladosResponse
	
	public int getlotteryId()
	{
		return lotteryId;
	} //getlotteryId

	public int getbetId()
	{
		return betId;
	} //getbetId

	public String getlottery_Name()
	{
		return lottery_Name;
	} //getlottery_Name

	public String getbet_Name()
	{
		return bet_Name;
	} //getbet_Name

	public String getnumberId()
	{
		return numberId;
	} //getnumberId

	public int getamount_Sold()
	{
		return amount_Sold;
	} //getamount_Sold


} //DOM_AcumuladosResponse
