package com.dev.Dominicana.DOM_Clientes;

/**
 * Holds one payment setting for a lottery and bet: ids with their names, a time value, control and
 * freeze flags, two maximum limits, a percentage, three payout amounts and the client payout. The
 * ids and names are fixed at construction. The numeric settings have setters so they can be
 * changed afterwards.
 */
public class DOM_ClientesPagosResponse {
  /**
   * Every amount is an int, so no value carries a fraction; the adapter prints them through
   * Tools.priceWithoutDecimal.
   */
  private int Id, lotteryId, betId, addTime, controlId, controlFreezedId, Maximo, MaximoLocal, Porciento, Primera, Segunda, Tercera, clientePaga;
  private String lotteryName, lotteryShortName, betName;

  public DOM_ClientesPagosResponse(int Id, int lotteryId, String lotteryName, String lotteryShortName, int betId, String betName, int addTime, int controlId, int controlFreezedId, int Maximo, int MaximoLocal, int Porciento, int Primera, int Segunda, int Tercera, int clientePaga) {
    this.Id = Id;
    this.lotteryId = lotteryId;
    this.lotteryName = lotteryName;
    this.lotteryShortName = lotteryShortName;
    this.betId = betId;
    this.betName = betName;
    this.addTime = addTime;
    this.controlId = controlId;
    this.controlFreezedId = controlFreezedId;
    this.Maximo = Maximo;
    this.MaximoLocal = MaximoLocal;
    this.Porciento = Porciento;
    this.Primera = Primera;
    this.Segunda = Segunda;
    this.Tercera = Tercera;
    this.clientePaga = clientePaga;
  }

  public int getId() {
    return Id;
  }

  public int getLotteryId() {
    return lotteryId;
  }

  public String getLotteryName() {
    return lotteryName;
  }

  public String getLotteryShortName() {
    return lotteryShortName;
  }


  public int getBetId() {
    return betId;
  }

  public String getBetName() {
    return betName;
  }

  public int getAddTime() {
    return addTime;
  }

  public void setAddTime(int addTime) {
    this.addTime = addTime;
  }

  public int getControlId() {
    return controlId;
  }

  public void setControlId(int controlId) {
    this.controlId = controlId;
  }

  public int getControlFreezedId() {
    return controlFreezedId;
  }

  public void setControlFreezedId(int controlFreezedId) {
    this.controlFreezedId = controlFreezedId;
  }

  public int getMaximo() {
    return Maximo;
  }

  public void setMaximo(int Maximo) {
    this.Maximo = Maximo;
  }

  public int getMaximoLocal() {
    return MaximoLocal;
  }

  public void setMaximoLocal(int MaximoLocal) {
    this.MaximoLocal = MaximoLocal;
  }

  public int getPorciento() {
    return Porciento;
  }

  public void setPorciento(int Porciento) {
    this.Porciento = Porciento;
  }

  public int getPrimera() {
    return Primera;
  }

  public void setPrimera(int Primera) {
    this.Primera = Primera;
  }

  public int getSegunda() {
    return Segunda;
  }

  public void setSegunda(int Segunda) {
    this.Segunda = Segunda;
  }

  public int getTercera() {
    return Tercera;
  }

  public void setTercera(int Tercera) {
    this.Tercera = Tercera;
  }

  public int getCientePaga() {
    return clientePaga;
  }

  public void setClientePaga(int clientePaga) {
    this.clientePaga = clientePaga;
  }

  /**
   * Only a controlId of 1 reads "Si"; 0, 2 or any other value reads "No".
   */
  public String getControl_Name(){
    if(getControlId() == 1)
      return "Si";
    return "No";
  }

  /**
   * Applies the same rule to the freeze flag: 1 gives "Si" and every other value gives "No".
   */
  public String getControlFreezed_Name(){
    if(getControlFreezedId() == 1)
      return "Si";
    return "No";
  }

}
