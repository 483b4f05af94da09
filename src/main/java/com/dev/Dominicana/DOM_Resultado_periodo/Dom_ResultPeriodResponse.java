/*
 * Holds one result row for the period screens and is shared by the per-date and per-lottery grids.
 * Both adapters read the name and every amount. The lottery grid also reads Id to choose a colour,
 * and an itemId of 0 makes either grid draw the row with total-style colours.
 */
package com.dev.Dominicana.DOM_Resultado_periodo;

public class Dom_ResultPeriodResponse {

  private int Id;
  private int itemId;
  private String name;
  /**
   * Sold and percent are text, and both grids parse them with Integer.parseInt, so they must hold
   * plain whole numbers.
   */
  private String amountSold;
  private String amountPercent;
  private int amountCaida;
  private int amountPremio;
  private int amountResult;
 
  public Dom_ResultPeriodResponse(int _id, int _itemId,String _name,
       String _amountSold,String _amountPercent,int _amountCaida,int _amountPremio,int _amountResult) {

    this.Id = _id;
    this.itemId = _itemId;
    this.name = _name;
    this.amountSold = _amountSold;
    this.amountPercent = _amountPercent;
    this.amountCaida = _amountCaida;
    this.amountPremio = _amountPremio;
    this.amountResult = _amountResult;
  }


  public int getId() {
    return Id;
  }

  /**
   * Writes Id; the parameter is named _ticketId.
   */
  public void setId(int _ticketId) {
    this.Id = _ticketId;
  }

  public int getitemId() {
    return itemId;
  }

  public void setitemId(int itemId){
    this.itemId = itemId;
  }

  public String getName() {
    return name;
  }

  public void setName(String _name) {
    this.name = _name;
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
