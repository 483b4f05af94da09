/*
 * Plain holder for one listed item: Item_Id, a serial string, Pos_Id, a customer name, a
 * last-connection string, and a status name with its id. The constructor sets all seven values,
 * and each value has a getter and setter with no checks.
 */
package com.dev.tools.util;

public class GroupSerial_list {

	/* columns */
	private int Item_Id;
	private String Serial_Id;
	private int Pos_Id;
	private String Customer_name;
	/**
	 * Kept as text exactly as given; no date parsing happens here.
	 */
	private String Last_connection;
	private String Status_name;
	private int Status_Id;

	
	/**
	 * Arguments are stored in field order with no validation, so null strings stay null.
	 */
	public GroupSerial_list(int Item_Id, String Serial_Id, int Pos_Id, String Customer_name, String Last_connection, String Status_name, int Status_Id) 
	{
		this.Item_Id = Item_Id;
		this.Serial_Id = Serial_Id;
		this.Pos_Id = Pos_Id;
		this.Customer_name = Customer_name;
		this.Last_connection = Last_connection;
		this.Status_name = Status_name;
		this.Status_Id = Status_Id;

	}

	public int getItem_Id() { return Item_Id;}
	public void setItem_Id(int Item_Id) { this.Item_Id = Item_Id;}

	public String getSerial_Id() { return Serial_Id;}
	public void setSerial_Id(String Serial_Id) { this.Serial_Id = Serial_Id;}

	public int getPos_Id() { return Pos_Id;}
	public void setPos_Id(int Pos_Id) { this.Pos_Id = Pos_Id;}

	public String getCustomer_name() { return Customer_name;}
	public void setCustomer_name(String Customer_name) { this.Customer_name = Customer_name;}

	public String getLast_connection() { return Last_connection;}
	public void setLast_connection(String Last_connection) { this.Last_connection = Last_connection;}

	public String getStatus_name() { return Status_name;}
	public void setStatus_name(String Status_name) { this.Status_name = Status_name;}

	public int getStatus_Id() { return Status_Id;}
	public void setStatus_Id(int Status_Id) { this.Status_Id = Status_Id;}

}
