/*
 * A mutable value holder for one statement line: id, name, customer id and four whole-number
 * amounts (before, debit, credit, balance). Each field has a getter and a setter, and the
 * constructor fills them all in one call.
 */
package com.dev.account.Estado_cuenta;

public class ACC_EstadoCuentaResponse {
        
	private int Id;
	private String Name;
	/**
	 * Amounts are stored as int, so any fractional part must be dropped before they are stored.
	 */
	private int amountBefore;
	private int amountDebit;
	private int amountCredit;
	private int amountBalance;
	private int CustomerId;

	/**
	 * The constructor takes the arguments in the same order as the fields: id, name, the four
	 * amounts, then customer id.
	 */
	public ACC_EstadoCuentaResponse(int id, String Name, int amountBefore, int amountDebit, int amountCredit, int amountBalance, int CustomerId){
		this.Id = id;
		this.Name = Name;
		this.amountBefore = amountBefore;
		this.amountDebit = amountDebit;
		this.amountCredit = amountCredit;
		this.amountBalance = amountBalance;
		this.CustomerId = CustomerId;
	}

	public int getId() {
		return Id;
	}

	public void setId(int itemId) {
		this.Id = itemId;
	}

	public String getName() {
		return Name;
	}

	/**
	 * Despite its get prefix, this method takes a value and overwrites Name.
	 */
	public void getName(String name) {
		this.Name = name;
	}
	
	public int getamountBefore() {
		return amountBefore;
	}

	public void setamountBefore(int amountBefore) {
		this.amountBefore = amountBefore;
	}
	
	public int getamountDebit() {
		return amountDebit;
	}

	public void setamountDebit(int amountDebit) {
		this.amountDebit = amountDebit;
	}

	public int getamountCredit() {
		return amountCredit;
	}

	public void setamountCredit(int amountCredit) {
		this.amountCredit = amountCredit;
	}
	
	public int getamountBalance() {
		return amountBalance;
	}

	public void setamountBalance(int amountBalance) {
		this.amountBalance = amountBalance;
	}

	public int getcustomerId() {
		return CustomerId;
	}

	public void setcustomerId(int customerId) {
		this.CustomerId= customerId;
	}
	
}
