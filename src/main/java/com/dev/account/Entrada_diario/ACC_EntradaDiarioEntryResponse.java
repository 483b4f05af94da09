/*
 * Holds one journal entry definition: entry and registry ids and names, a type id, an active flag
 * and a line number. The constructor fills every field, and the accessors read or replace them
 * with no checks.
 */
package com.dev.account.Entrada_diario;

public class ACC_EntradaDiarioEntryResponse {
	
	
	private int Entry_Id,	
			    Registry_Id,	
				Type_Id,
				Line_number;
	
	private String Registry_Name,
					Entry_Name;
	
	private boolean Is_Entry_Active;
	

	/**
	 * Argument order differs from field order: the entry name comes third and the registry name
	 * fourth, so swapping the two strings still compiles.
	 */
	public ACC_EntradaDiarioEntryResponse(int entry_Id, 
										int registry_Id,
										String entry_Name,
										String registry_Name,
										int type_Id,
										boolean is_Entry_Active,
										int line_number) {
		
		this.Entry_Id = entry_Id;					
	    this.Registry_Id = registry_Id;		
		this.Entry_Name = entry_Name;
		this.Registry_Name = registry_Name;	
	    this.Type_Id = type_Id;
	    this.Is_Entry_Active = is_Entry_Active;
	    this.Line_number = line_number;
										 	
											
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



	public String getEntry_Name() {
		return Entry_Name;
	}



	public void setEntry_Name(String entry_Name) {
		Entry_Name = entry_Name;
	}



	public String getRegistry_Name() {
		return Registry_Name;
	}



	public void setRegistry_Name(String registry_Name) {
		Registry_Name = registry_Name;
	}



	public int getType_Id() {
		return Type_Id;
	}



	public void setType_Id(int type_Id) {
		Type_Id = type_Id;
	}



	public boolean getIs_Entry_Active() {
		return Is_Entry_Active;
	}



	/**
	 * This setter pairs with getIs_Entry_Active; callers must use this exact name.
	 */
	public void setTIs_Entry_Active(boolean is_Entry_Active) {
		Is_Entry_Active = is_Entry_Active;
	}



	public int getLine_number() {
		return Line_number;
	}



	public void setLine_number(int line_number) {
		Line_number = line_number;
	}

	
	
	
}
