package com.dev.tools.util;

/**
 * One lottery of the full lottery catalogue, used to name lotteries on prints.
 */
public class Lottery_registered {

	private int Id;
	private String Name;
	private String Short_name;

	public Lottery_registered(int Id, String Name, String Short_name)
	{
		this.Id = Id;
		this.Name = Name;
		this.Short_name = Short_name;
	}

	public int getId() { return Id;}

	public String getName() { return Name;}

	public String getShortName() { return Short_name;}
}
