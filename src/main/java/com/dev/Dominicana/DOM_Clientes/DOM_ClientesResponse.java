package com.dev.Dominicana.DOM_Clientes;

/**
 * Holds one client record built from the constructor's fourteen values. These are a pos id and
 * name, type and status ids each with a name, a password, two credit amounts, three further int
 * settings and a ticket message. Only Id and posId lack setters; every other field can be replaced
 * after construction.
 */
public class DOM_ClientesResponse {
  private int Id;
  private int posId;
  private String posName;
  private int typeId;
  private String typeName;
  /**
   * Returned exactly as the constructor or setPassword received it, with no transformation in this
   * class.
   */
  private String password;
  private int statusId;
  private String statusName;
  /**
   * credito and creditoTemporal are kept as separate ints; nothing in this class combines or
   * checks them.
   */
  private int credito;
  private int creditoTemporal;
  private int registrarId;
  private int excluirForceId;
  /**
   * voidTime, registrarId and excluirForceId are plain ints stored and returned unchanged, with no
   * range checks here.
   */
  private int voidTime;
  private String ticketMessage;

  public DOM_ClientesResponse(int Id, int posId, String posName, int typeId, String typeName, String password, int statusId, String statusName, int credito, int creditoTemporal, int registrarId, int excluirForceId, int voidTime, String ticketMessage) {
    this.Id = Id;
    this.posId = posId;
    this.posName = posName;
    this.typeId = typeId;
    this.typeName = typeName;
    this.password = password;
    this.statusId = statusId;
    this.statusName = statusName;
    this.credito = credito;
    this.creditoTemporal = creditoTemporal;
    this.registrarId = registrarId;
    this.excluirForceId = excluirForceId;
    this.voidTime = voidTime;
    this.ticketMessage = ticketMessage;
  }

  public int getId() {
    return Id;
  }

  public int getPosId() {
    return posId;
  }

  public String getPosName() {
    return posName;
  }

  public void setPosName(String posName) {
    this.posName = posName;
  }

  public int getTypeId() {
    return typeId;
  }

  public void setTypeId(int typeId) {
    this.typeId = typeId;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public int getStatusId() {
    return statusId;
  }

  public void setStatusId(int statusId) {
    this.statusId = statusId;
  }

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public int getCredito() {
    return credito;
  }

  public void setCredito(int credito) {
    this.credito = credito;
  }

  public int getCreditoTemporal() {
    return creditoTemporal;
  }

  public void setCreditoTemporal(int creditoTemporal) {
    this.creditoTemporal = creditoTemporal;
  }

  public int getRegistrarId() {
    return registrarId;
  }

  public void setRegistrarId(int registrarId) {
    this.registrarId = registrarId;
  }

  public int getExcluirForceId() {
    return excluirForceId;
  }

  public void setExcluirForceId(int excluirForceId) {
    this.excluirForceId = excluirForceId;
  }

  public int getVoidTime() {
    return voidTime;
  }

  public void setVoidTime(int voidTime) {
    this.voidTime = voidTime;
  }

  public String getTicketMessage() {
    return ticketMessage;
  }

  public void setTicketMessage(String ticketMessage) {
    this.ticketMessage = ticketMessage;
  }
}
