/*
 * Holds one line of a journal entry: a string line id, the entry, registry and customer ids and
 * names, a type, a rate, an amount, a status and an active flag.
 * ACC_EntradaDiarioEntryAddAsyncTask reads the ids, type, amount and rate from each line whose
 * status is 1 and passes them to the server. GETRegistry results come back as lists of this type
 * for the adapter.
 */
package com.dev.account.Entrada_diario;

public class ACC_EntradaDiarioResponse {
	
	private String Line_Id;	
	
	private int  Entry_Id,	
			     Registry_Id,	
			     Customer_Id,	
					Type_Id;
	
	
	/**
	 * Rate is a boxed Double and so can hold null, unlike the int fields around it.
	 */
	private	Double Rate;
	
	/**
	 * Amount is a whole number; any fraction has to be dropped before it is stored here.
	 */
	private int Amount;
	
	/**
	 * The save task sends a line only when this is 1, so other values keep a line out of the save.
	 */
	private int Status_Id;
	
	private boolean is_Entry_Active;
	
	private String Registry_name ,
	                 Customer_name;
	
	
	
	/**
	 * The name arguments sit between customer_Id and tipo, and tipo is stored in Type_Id.
	 */
	public ACC_EntradaDiarioResponse(String line_Id, 
										int entry_Id, 
		                                int registry_Id,
		                                int customer_Id,
		                                String registry_name, 
		                                String customer_name,
		                                int tipo,
		                                Double rate,
		                                int amount,
		                                int status_Id,
		                                boolean is_Entry_Active) {
		
		this.Line_Id = line_Id;
		this.Entry_Id = entry_Id;
		this.Registry_Id = registry_Id;;
		this.Customer_Id = customer_Id;												  			
		this.Registry_name = registry_name;
		this.Customer_name = customer_name;
		this.Type_Id = tipo;
		this.Rate = rate;
		this.Amount = amount;
		this.Status_Id = status_Id;
		this.is_Entry_Active = is_Entry_Active;
										
	}

	public String getLine_Id() {
		return Line_Id;
	}

	public void setLine_Id(String line_Id) {
		Line_Id = line_Id;
	}

	public int getEntry_Id() {
		return Entry_Id;
	}

	public void setEntry_Id(int entry_Id) {
		Entry_Id = entry_Id;
	}

	public int getRegistry_Id() {
		return Registry_Id;
	}

	public void setRegistry_Id(int registry_Id) {
		Registry_Id = registry_Id;
	}

	public int getCustomer_Id() {
		return Customer_Id;
	}

	public void setCustomer_Id(int customer_Id) {
		Customer_Id = customer_Id;
	}

	public String getRegistry_name() {
		return Registry_name;
	}

	public void setRegistry_name(String registry_name) {
		Registry_name = registry_name;
	}

	public String getCustomer_name() {
		return Customer_name;
	}

	public void setCustomer_name(String customer_name) {
		Customer_name = customer_name;
	}

	public int getType_Id() {
		return Type_Id;
	}

	public void setType_Id(int type_Id) {
		Type_Id = type_Id;
	}

	public Double getRate() {
		return Rate;
	}

	public void setRate(Double rate) {
		Rate = rate;
	}

	public int getAmount() {
		return Amount;
	}

	public void setAmount(int amount) {
		Amount = amount;
	}

	public int getStatus_Id() {
		return Status_Id;
	}

	public void setStatus_Id(int status_Id) {
		Status_Id = status_Id;
	}

	/**
	 * The accessor names keep the lowercase is_ prefix of the field, unlike the other accessors.
	 */
	public boolean getis_Entry_Active() {
		return is_Entry_Active;
	}

	public void setis_Entry_Active(boolean is_Entry_Active) {
		this.is_Entry_Active = is_Entry_Active;
	}
	
	
}
