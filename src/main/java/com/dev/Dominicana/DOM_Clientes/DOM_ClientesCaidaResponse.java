/*
 * Holds one row of values passed in through the constructor: several ids, each beside its display
 * name, plus a percentage and a balance. It serves them through getters and setters, and only the
 * type name is altered on the way out.
 */
package com.dev.Dominicana.DOM_Clientes;

public class DOM_ClientesCaidaResponse {
  /**
   * Id is set once in the constructor and has no setter; every other int can be replaced after
   * construction.
   */
  private int Id, typeId, claseId, periodId, frecuencId, Porciento, Balance;
  private String typeName, claseName, periodName, frecuencName;

  public DOM_ClientesCaidaResponse(int Id, int typeId, String typeName, int claseId, String claseName, int periodId, String periodName, int frecuencId, String frecuencName, int Porciento, int Balance) {
    this.Id = Id;
    this.typeId = typeId;
    this.typeName = typeName;
    this.claseId = claseId;
    this.claseName = claseName;
    this.periodId = periodId;
    this.periodName = periodName;
    this.frecuencId = frecuencId;
    this.frecuencName = frecuencName;
    this.Porciento = Porciento;
    this.Balance = Balance;
  }

  public int getId() {
    return Id;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  /**
   * A typeId of 2 overrides whatever typeName holds, so setTypeName has no visible effect while
   * the id is 2. For example, typeId 2 with typeName "X" returns "TIENE", while typeId 1 returns
   * "X", or null if none was given.
   */
  public String getTypeName() {
    if(getTypeId() == 2){
      return "TIENE";
    }
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public int getClaseId() {
    return claseId;
  }

  public void setClaseId(int claseId) {
    this.claseId = claseId;
  }

  public String getClaseName() {
    return claseName;
  }

  public void setClaseName(String claseName) {
    this.claseName = claseName;
  }

  public int getPeriodId() {
    return periodId;
  }

  public void setPeriodId(int periodId) {
    this.periodId = periodId;
  }

  public String getPeriodName() {
    return periodName;
  }

  public void setPeriodName(String periodName) {
    this.periodName = periodName;
  }

  public int getFrecuencId() {
    return frecuencId;
  }

  public void setFrecuencId(int frecuencId) {
    this.frecuencId = frecuencId;
  }

  public String getFrecuencName() {
    return frecuencName;
  }

  public void setFrecuencName(String frecuencName) {
    this.frecuencName = frecuencName;
  }

  public int getPorciento() {
    return Porciento;
  }

  public void setPorciento(int Porciento) {
    this.Porciento = Porciento;
  }

  public int getBalance() {
    return Balance;
  }

  public void setBalance(int Balance) {
    this.Balance = Balance;
  }
}
