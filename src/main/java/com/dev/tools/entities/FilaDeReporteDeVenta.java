/*
 * Row of a sales report keyed by customer, lottery and bet, with amount, bono and commission. The
 * eight-argument constructor builds a BODY detail row, while the four-argument one builds a row of
 * the given type with only the amounts, leaving ids 0 and names null. The no-argument constructor
 * sets no field itself.
 */
package com.dev.tools.entities;

public class FilaDeReporteDeVenta extends FilaDeReporte {
	
	private int customerId;
	private int lotteryId;
	private String lotteryName;
	private int betId;
	private String betName;
	private int amount;
	private int bono;
	private float commission;
	
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public int getLotteryId() {
		return lotteryId;
	}
	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}
	public String getLotteryName() {
		return lotteryName;
	}
	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}
	public int getBetId() {
		return betId;
	}
	public void setBetId(int betId) {
		this.betId = betId;
	}
	public String getBetName() {
		return betName;
	}
	public void setBetName(String betName) {
		this.betName = betName;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public int getBono() {
		return bono;
	}
	public void setBono(int bono) {
		this.bono = bono;
	}
	public float getCommission() {
		return commission;
	}
	/**
	 * Takes an int that is widened to the float field, so a fractional commission can only come
	 * through a constructor.
	 */
	public void setCommission(int commission) {
		this.commission = commission;
	}
	public FilaDeReporteDeVenta(int customerId, int lotteryId,
			String lotteryName, int betId, String betName, int amount,
			int bono, float commission) {
		this.customerId = customerId;
		this.lotteryId = lotteryId;
		this.lotteryName = lotteryName;
		this.betId = betId;
		this.betName = betName;
		this.amount = amount;
		this.bono = bono;
		this.commission = commission;
		this.tipo = TipoFila.BODY;
	}
	
	/**
	 * Used for rows whose tipo the caller chooses; only the three amounts are filled.
	 */
	public FilaDeReporteDeVenta(int amount, int bono, float commission, TipoFila tipo)
	{
		this.amount = amount;
		this.bono = bono;
		this.commission = commission;
		this.tipo = tipo;
	}	
	
	public FilaDeReporteDeVenta()
	{
		
	}
	
	
}
