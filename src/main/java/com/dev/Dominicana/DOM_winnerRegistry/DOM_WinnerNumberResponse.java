/*
 * A mutable holder for one lottery's draw result: ids, names, the three numbers and SuperPale
 * fields. The processing task reads lists of these from Tools.winner_Number. An empty Primera,
 * Segunda or Tercera there counts as not yet drawn, so the entry is skipped; a null value is not
 * equal to "" and passes that check.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

public class DOM_WinnerNumberResponse {
	
	/**
	 * Matched against the lottery id from DOM_WinnerLotteryResponse.getid() when SuperPale pairs
	 * are looked up.
	 */
	private int LotteryId;
	/**
	 * Its value is concatenated after the current Primera with "-" to form a SuperPale play.
	 */
	private String Primera;
	private String Segunda;
	private String Tercera;
	private String SuperPale;
	private int SuperPaleId;
	private String userName;
	private String LotteryName;
	
	public DOM_WinnerNumberResponse(int LotteryId, String Primera, String Segunda, String Tercera, String SuperPale, int SuperPaleId, String userName, String LotteryName) {
		this.LotteryId = LotteryId;
		this.Primera = Primera;
		this.Segunda = Segunda;
		this.Tercera = Tercera;
		this.SuperPale = SuperPale;
		this.SuperPaleId = SuperPaleId;
		this.userName = userName;
		this.LotteryName = LotteryName;
	}

	public int getLotteryId() {
		return LotteryId;
	}

	public void setLotteryId(int LotteryId) {
		this.LotteryId = LotteryId;
	}

	public String getPrimera() {
		return Primera;
	}

	public void setPrimera(String Primera) {
		this.Primera = Primera;
	}

	public String getSegunda() {
		return Segunda;
	}

	public void setSegunda(String Segunda) {
		this.Segunda = Segunda;
	}

	public String getTercera() {
		return Tercera;
	}

	public void setTercera(String Tercera) {
		this.Tercera = Tercera;
	}

	public String getSuperPale() {
		return SuperPale;
	}

	public void setSuperPale(String SuperPale) {
		this.SuperPale = SuperPale;
	}

	public int getSuperPaleId() {
		return SuperPaleId;
	}

	public void setSuperPaleId(int SuperPaleId) {
		this.SuperPaleId = SuperPaleId;
	}

	public String getuserName() {
		return userName;
	}

	public void setuserName(String userName) {
		this.userName = userName;
	}

	public String getLotteryName() {
		return LotteryName;
	}

	public void setLotteryName(String LotteryName) {
		this.LotteryName = LotteryName;
	}
}
