/*
 * Holds a customer's Id, Pos_Id and name as given, with a getter for each.
 */
package com.dev.tools.util;

/**
 * One customer of the group's customer list.
 */
public class Customer_list {

	private int Id;
	private int Pos_Id;
	private String Name;

	public Customer_list(int Id, int Pos_Id, String Name)
	{
		this.Id = Id;
		this.Pos_Id = Pos_Id;
		this.Name = Name;
	}

	public int getId() { return Id;}

	/**
	 * getposId returns Pos_Id, not Id.
	 */
	public int getposId() { return Pos_Id;}

	public String getName() { return Name;}
}
