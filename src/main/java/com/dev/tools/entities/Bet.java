package com.dev.tools.entities;

/**
 * A bet type: id, name and the length of its number.
 */
public class Bet {

	private int betId;
	private String betName;
	private int lengId;

	public Bet(int betId, String betName, int lengId) {
		this.betId = betId;
		this.betName = betName;
		this.lengId = lengId;
	}
}
