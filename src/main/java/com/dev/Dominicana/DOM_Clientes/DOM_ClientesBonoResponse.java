/*
 * Holds one bono row for a customer: bono flag, divisible, factor and bank percentage. Every field
 * except Id can be changed after construction.
 */
package com.dev.Dominicana.DOM_Clientes;

public class DOM_ClientesBonoResponse {
	private int Id;
	private int bonoId;
	private int Divisible;
	private int Factor;
	private int porcientoBanca;

	
	
	public DOM_ClientesBonoResponse( int Id,int bonoId,int Divisible,int Factor,int porcientoBanca ) {
		this.Id = Id;
		this.bonoId = bonoId;
		this.Divisible = Divisible;
		this.Factor = Factor;
		this.porcientoBanca = porcientoBanca;
	}
	
	
	public int getId() {
		return Id;
	}
	public int getBonoId() {
		return bonoId;
	}
	public int getDivisible() {
		return Divisible;
	}
	public int getFactor() {
		return Factor;
	}
	public int getPorcientoBanca() {
		return porcientoBanca;
	}
	
	public void setBonoId(int bonoId) {this.bonoId = bonoId;}
	public void setDivisible(int divisible) {Divisible = divisible;}
	public void setFactor(int factor) {Factor = factor;}
	public void setPorcientoBanca(int porcientoBanca) {this.porcientoBanca = porcientoBanca;}
	
	/**
	 * Bono id 1 gives "Si, tiene"; any other id gives "No tiene".
	 */
	public String getBono_name(){
		
		if (getBonoId() == 1 )
			return "Si, tiene";
		return "No tiene";
	}
	
}
