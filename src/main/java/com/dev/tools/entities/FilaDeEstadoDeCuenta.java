/*
 * Holds one account statement row as given to its constructor; nothing is computed or checked
 * here.
 */
package com.dev.tools.entities;

/**
 * A row of the account statement report.
 */
public class FilaDeEstadoDeCuenta {

	private int id;
	private int customerId;
	private String fecha;
	private String concepto;
	private int tipoId;
	private String descripcion;
	/**
	 * Debit, credit and balance arrive as floats; the balance is taken as supplied, not derived
	 * from the other two.
	 */
	private float debito;
	private float credito;
	private float balance;
	private int statusId;

	public FilaDeEstadoDeCuenta(int id, int customerId, String fecha, String concepto, int tipoId, String descripcion,
			float debito, float credito, float balance, int statusId) {
		this.id = id;
		this.customerId = customerId;
		this.fecha = fecha;
		this.concepto = concepto;
		this.tipoId = tipoId;
		this.descripcion = descripcion;
		this.debito = debito;
		this.credito = credito;
		this.balance = balance;
		this.statusId = statusId;
	}
}
