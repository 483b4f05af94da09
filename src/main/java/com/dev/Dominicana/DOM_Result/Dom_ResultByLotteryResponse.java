/*
 * Holds one row of result figures for a lottery: two ids, a name, sold and percent amounts kept as
 * text, and the caida, premio and result amounts kept as whole numbers. The constructor fills
 * every field in one call, and the get and set pairs read or replace each field on its own, with
 * no checks or conversion.
 */
package com.dev.Dominicana.DOM_Result;

public class Dom_ResultByLotteryResponse {

  private int lotteryId;
  private int itemId;
  private String lotteryName;
  /**
   * Sold and percent amounts are strings, so a caller that needs arithmetic on them has to parse
   * them first.
   */
  private String amountSold;
  private String amountPercent;
  private int amountCaida;
  private int amountPremio;
  private int amountResult;
 
  public Dom_ResultByLotteryResponse(int _id, int _itemId,String _lotteryName,
       String _amountSold,String _amountPercent,int _amountCaida,int _amountPremio,int _amountResult) {

    this.lotteryId = _id;
    this.itemId = _itemId;
    this.lotteryName = _lotteryName;
    this.amountSold = _amountSold;
    this.amountPercent = _amountPercent;
    this.amountCaida = _amountCaida;
    this.amountPremio = _amountPremio;
    this.amountResult = _amountResult;
  }


  public int getlotteryId() {
    return lotteryId;
  }

  /**
   * Writes lotteryId; the parameter name _ticketId does not change which field is set.
   */
  public void setlotteryId(int _ticketId) {
    this.lotteryId = _ticketId;
  }

  public int getitemId() {
    return itemId;
  }

  public void setitemId(int itemId){
    this.itemId = itemId;
  }

  public String getlotteryName() {
    return lotteryName;
  }

  public void setlotteryName(String _lotteryName) {
    this.lotteryName = _lotteryName;
  }

  public String getamountSold() {
    return amountSold;
  }

  public void setamountSold(String _amountSold) {
    this.amountSold = _amountSold;
  }

  public String getamountPercent() {
	return amountPercent;
  }

  public void setamountPercent(String _amountPercent) {
    this.amountPercent = _amountPercent;
  }

  public int getamountCaida() {
	return amountCaida;
  }

  public void setamountCaida(int _amountCaida) {
	this.amountCaida = _amountCaida;
  }
  
  public int getamountPremio() {
    return amountPremio;
  }

  public void setamountPremio(int _amountPremio) {
    this.amountPremio = _amountPremio;
  }

  public int getamountResult() {
	return amountResult;
  }

  public void setamountResult(int _amountResult) {
	this.amountResult = _amountResult;
  }
  
}
