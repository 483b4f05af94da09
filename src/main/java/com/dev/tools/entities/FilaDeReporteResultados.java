/*
 * Row of a results report with float money fields: venta, bono, porciento, premio and caida, plus
 * a final result. The thirteen-argument constructor builds a BODY row for one customer and
 * lottery, including ordenId and the primera, segunda and tercera values. The six-argument
 * constructor builds a FOOTER row that carries only the money fields and resultadoFinal. getTotal
 * derives a net figure from the stored fields and does not read resultadoFinal.
 */
package com.dev.tools.entities;

public class FilaDeReporteResultados extends FilaDeReporte {
	
	
	private float venta;
	private float bono;
	private float porciento;
	private float premio;
	private float caida;
	private float resultadoFinal;
	private int ordenId;
	public float getResultadoFinal() {
		return resultadoFinal;
	}
	public void setResultadoFinal(float resultadoFinal) {
		this.resultadoFinal = resultadoFinal;
	}
	public int getOrdenId() {
		return ordenId;
	}
	public void setOrdenId(int ordenId) {
		this.ordenId = ordenId;
	}
	/**
	 * Declared after the accessors above; the field order does not affect either constructor.
	 */
	private int customerId;
	private String customerName;
	private int lotteryId;
	private String lotteryName;
	private int primera;
	private int segunda;
	private int tercera;
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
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
	public float getVenta() {
		return venta;
	}
	public void setVenta(float venta) {
		this.venta = venta;
	}
	public float getBono() {
		return bono;
	}
	public void setBono(float bono) {
		this.bono = bono;
	}
	public float getPorciento() {
		return porciento;
	}
	public void setPorciento(float porciento) {
		this.porciento = porciento;
	}
	public float getPremio() {
		return premio;
	}
	public void setPremio(float premio) {
		this.premio = premio;
	}
	public int getPrimera() {
		return primera;
	}
	public void setPrimera(int primera) {
		this.primera = primera;
	}
	public int getSegunda() {
		return segunda;
	}
	public void setSegunda(int segunda) {
		this.segunda = segunda;
	}
	public int getTercera() {
		return tercera;
	}
	public void setTercera(int tercera) {
		this.tercera = tercera;
	}	
	public float getCaida() {
		return caida;
	}
	public void setCaida(float caida) {
		this.caida = caida;
	}
	/**
	 * resultadoFinal is not an argument here, so BODY rows keep it at 0 unless setResultadoFinal
	 * is called.
	 */
	public FilaDeReporteResultados(int ordenId, int customerId, String customerName,
			int lotteryId, String lotteryName, float venta, float bono,
			float porciento, float premio, int primera, int segunda, int tercera, float caida) {
		this.ordenId = ordenId;
		this.customerId = customerId;
		this.customerName = customerName;
		this.lotteryId = lotteryId;
		this.lotteryName = lotteryName;
		this.venta = venta;
		this.bono = bono;
		this.porciento = porciento;
		this.premio = premio;
		this.primera = primera;
		this.segunda = segunda;
		this.tercera = tercera;
		this.caida = caida;
		this.tipo = TipoFila.BODY;
	}
	/**
	 * Customer, lottery, ordenId and the three placings stay at 0 or null in this FOOTER row.
	 */
	public FilaDeReporteResultados(float venta, float bono, float porciento, float premio,
			float caida, float resultadoFinal) {
		this.venta = venta;
		this.bono = bono;
		this.porciento = porciento;
		this.premio = premio;
		this.caida = caida;
		this.resultadoFinal = resultadoFinal;
		this.tipo = TipoFila.FOOTER;
	}
	/**
	 * Subtracts premio, porciento and caida from venta but not bono: venta 1000, premio 300,
	 * porciento 100 and caida 50 give 550.
	 */
	public float getTotal(){
		return venta-(premio+porciento+caida);
	}
	
		
	
}
