/*
 * Row of a winning-tickets report whose constructor picks the inherited tipo: BODY rows carry
 * lottery, ticket, time, play, bet amount and prize, FOOTER rows carry totalLoteria and END rows
 * carry totalPremios. Which fields hold values depends on that type; the rest keep their Java
 * defaults. The no-argument constructor sets no field itself.
 */
package com.dev.tools.entities;

public class FilaDeReporteDeTicketsGanadores extends FilaDeReporte{
	
	private int totalLoteria;
	private int totalPremios;
	private int lotteryId;
	private String lotteryName;
	private int ticketId;
	private String hora;
	private String jugada;
	private int amountBet;
	private int premio;
	public int getTotalLoteria() {
		return totalLoteria;
	}
	public void setTotalLoteria(int totalLoteria) {
		this.totalLoteria = totalLoteria;
	}
	
	public FilaDeReporteDeTicketsGanadores()
	{
		
	}
	/**
	 * monto goes to totalLoteria for FOOTER and totalPremios for END; any other type keeps only
	 * tipo and drops monto, so (500, END) leaves totalPremios 500 and totalLoteria 0.
	 */
	public FilaDeReporteDeTicketsGanadores(int monto, TipoFila tipo)
	{
		this.tipo = tipo;
		switch(tipo)
		{			
		case FOOTER:
			this.totalLoteria = monto;
			break;
		case END:
			this.totalPremios = monto;
			break;
		default:
			break;
		}
		
	}	
	public int getTotalPremios() {
		return totalPremios;
	}
	public void setTotalPremios(int totalPremios) {
		this.totalPremios = totalPremios;
	}
	/**
	 * Same result as (totalLoteria, TipoFila.FOOTER) through the two-argument constructor.
	 */
	public FilaDeReporteDeTicketsGanadores(int totalLoteria)
	{
		this.totalLoteria = totalLoteria;
		this.tipo = TipoFila.FOOTER;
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
	public int getTicketId() {
		return ticketId;
	}
	public void setTicketId(int ticketId) {
		this.ticketId = ticketId;
	}
	public String getHora() {
		return hora;
	}
	public void setHora(String hora) {
		this.hora = hora;
	}
	public String getJugada() {
		return jugada;
	}
	public void setJugada(String jugada) {
		this.jugada = jugada;
	}
	public int getAmountBet() {
		return amountBet;
	}
	public void setAmountBet(int amountBet) {
		this.amountBet = amountBet;
	}
	public int getPremio() {
		return premio;
	}
	public void setPremio(int premio) {
		this.premio = premio;
	}
	/**
	 * Detail row: sets every per-ticket field and marks it BODY, leaving both totals at 0.
	 */
	public FilaDeReporteDeTicketsGanadores(int lotteryId, String lotteryName,
			int ticketId, String hora, String jugada, int amountBet, int premio) {
		this.lotteryId = lotteryId;
		this.lotteryName = lotteryName;
		this.ticketId = ticketId;
		this.hora = hora;
		this.jugada = jugada;
		this.amountBet = amountBet;
		this.premio = premio;
		this.tipo = TipoFila.BODY;
	}
}
