/*
 * Gathers the reply for one ticket line. An error text and code, the line id, two running totals,
 * the bet amount and seven point-of-sale counters come in through the constructor. The play fields
 * and lotteryClose are not constructor parameters, so they start at 0 or null and change only
 * through their setters. Every numeric value is an int, so amounts are whole numbers limited to
 * int range.
 */
package com.dev.tools.response;

public class Dom_TicketDetailResponse {

    //Error 
    private String error;
    //Error Id
    private int errorId;
    //Id de Linea
    private int lineId;
    
    //acumuladoGeneral
    private int acumuladoGeneral;
    //acumuladoCliente
    private int acumuladoCliente;
    // Monto de apuesta real
    private int amountBetReal;
    //Informacion del POS
    private int posAvailable;
    /**
     * Together with posAvailable, these POS counters are filled in constructor order: available,
     * balance, sold, credit limit, pin card balance, registry, consumption.
     */
    private int posBalance;
    private int posSold;
    private int posCreditlimite;
    private int posPinCardBalance;
    private int posPinCardRegistry;
    private int posPinCardConsumption;
    
    //Line information
    private int playamountBet;
    /**
     * None of the play fields is set by the constructor: right after construction
     * getplaylotteryName() returns null and getplayamountBet() returns 0 until the matching
     * setters run.
     */
    private String playlotteryName;
    private String playjugadaName;
    private String playstrJugada;
    private int playlotteryId;
    private int playplayStatus;
    private int playplayCheck;
    private int playAddTime;
    private String lotteryClose;
    
    /**
     * Parameter order is errorId, lineId, amountBet, the two accumulated totals, then error as the
     * only string, then the seven POS ints. Neighbouring ints share a type, so swapping two of
     * them compiles but stores wrong values; for example, passing the line id first puts it into
     * errorId.
     */
    public Dom_TicketDetailResponse(int errorId , int lineId, int amountBet, int acumuladoGeneral, int acumuladoCliente,String error,
	int posAvailable,int posBalance,int posSold,int posCreditlimite,int posPinCardBalance,int posPinCardRegistry,int posPinCardConsumption) { 
	this.errorId = errorId;
	this.lineId = lineId;
	// The amountBet argument goes into amountBetReal, which getamountBetReal reads; playamountBet
	// is a separate field that this constructor leaves at 0.
	this.amountBetReal = amountBet;
	this.acumuladoGeneral = acumuladoGeneral;
	this.acumuladoCliente = acumuladoCliente;
	this.error = error;
	this.posAvailable = posAvailable;
	this.posBalance = posBalance ;
	this.posSold = posSold;
	this.posCreditlimite = posCreditlimite;
	this.posPinCardBalance = posPinCardBalance;
	this.posPinCardRegistry = posPinCardRegistry;
	this.posPinCardConsumption = posPinCardConsumption;
	
    }
    /**
     * errorId and error are independent fields, and nothing here ties a non-zero code to a
     * non-null message.
     */
    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }
    
    public int getamountBetReal() {
        return amountBetReal;
    }

    public void setamountBetReal(int amountBet) {
        this.amountBetReal= amountBet;
    }
    
    public int getAcumuladoGeneral() {
        return acumuladoGeneral;
    }

    public void setAcumuladoGeneral(int acumuladoGeneral) {
        this.acumuladoGeneral = acumuladoGeneral;
    }
    
    public int getAcumuladoCliente() {
        return acumuladoCliente;
    }

    public void setAcumuladoCliente(int acumuladoCliente) {
        this.acumuladoCliente = acumuladoCliente;
    }
    
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
    
    public int getposAvailable() {
        return posAvailable;
    }

    public void setposAvailable(int posAvailable) {
        this.posAvailable = posAvailable;
    }
    
    public int getposBalance() {
        return posBalance;
    }

    public void setposBalance(int posBalance) {
        this.posBalance = posBalance;
    }
    
    public int getposSold() {
        return posSold;
    }

    public void setposSold(int posSold) {
        this.posSold = posSold;
    }
    
    /**
     * These accessors are spelled posCreditLlimite while the field is posCreditlimite, so a search
     * by the field name misses them.
     */
    public int getposCreditLlimite() {
        return posCreditlimite;
    }

    public void setposCreditLlimite(int posCreditLlimite) {
        this.posCreditlimite = posCreditLlimite;
    }
    
    public int getposPinCardBalance() {
        return posPinCardBalance;
    }

    public void setposPinCardBalance(int posPinCardBalance) {
        this.posPinCardBalance = posPinCardBalance;
    }
    
    public int getposPinCardRegistry() {
        return posPinCardRegistry;
    }

    public void setposPinCardRegistry(int posPinCardRegistry) {
        this.posPinCardRegistry= posPinCardRegistry;
    }
    
    public int getposPinCardConsumption() {
        return posPinCardConsumption;
    }

    public void setposPinCardConsumption(int posPinCardConsumption) {
        this.posPinCardConsumption = posPinCardConsumption;
    }
    
    public int getplayamountBet() {
        return playamountBet;
    }

    public void setplayamountBet(int playamountBet) {
        this.playamountBet = playamountBet;
    }
    public String getplaylotteryName() {
        return playlotteryName;
    }

    public void setplaylotteryName(String playlotteryName) {
        this.playlotteryName = playlotteryName;
    }
    public String getplayjugadaName() {
        return playjugadaName;
    }

    public void setplayjugadaName(String playjugadaName) {
        this.playjugadaName = playjugadaName;
    }
    public String getplaystrJugada() {
        return playstrJugada;
    }

    public void setplaystrJugada(String playstrJugada) {
        this.playstrJugada = playstrJugada;
    }
    public int getplaylotteryId() {
        return playlotteryId;
    }

    public void setplaylotteryId(int playlotteryId) {
        this.playlotteryId = playlotteryId;
    }
    public int getplayplayStatus() {
        return playplayStatus;
    }

    public void setplayplayStatus(int playplayStatus) {
        this.playplayStatus = playplayStatus;
    }
    public int getplayplayCheck() {
        return playplayCheck;
    }

    public void setplayplayCheck(int playplayCheck) {
        this.playplayCheck = playplayCheck;
    }
    public int getplayAddTime() {
        return playAddTime;
    }

    public void setplayAddTime(int playAddTime) {
        this.playAddTime = playAddTime;
    }
    public String getlotteryClose() {
        return lotteryClose;
    }

    public void setlotteryClose(String lotteryClose) {
        this.lotteryClose = lotteryClose;
    }
    
    
}
