/*
 * Mutable record with a lottery id, a bet id, a number kept as a String, and bet, bono and pin
 * amounts as ints, each with a plain getter and setter.
 */
package com.dev.tools.response;

public class DOM_printTicketDetail {
    private int lotteryId,betId , amountBet , amountBono,amountPin  ;
    private String number ;


    /**
     * The String number is the third argument, between betId and amountBet, whereas the fields
     * declare it after all the ints. The doubled semicolons are empty statements and have no
     * effect.
     */
    public DOM_printTicketDetail(int lotteryId, int betId, String number, int amountBet, int amountBono, int amountPin) {
        this.lotteryId          = lotteryId ;
        this.betId              = betId     ;;
        this.number             = number    ;
        this.amountBet          = amountBet  ;;
        this.amountBono         = amountBono ;
        this.amountPin          = amountPin  ;
    }

    /**
     * Accessor names put the field name right after get with its first letter lowercase, as in
     * getlotteryId, so callers must use this spelling.
     */
    public int getlotteryId() {
        return lotteryId;
    }

    public void setlotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getbetId() {
        return betId;
    }

    public void setbetId(int betId) {
        this.betId = betId;
    }

    public String getnumber() {
        return number;
    }

    public void setnumber(String number) {
        this.number = number;
    }

    public int getamountBet() {
        return amountBet;
    }

    public void setamountBet(int amountBet) {
        this.amountBet = amountBet;
    }
    public int getamountBono() {
        return amountBono;
    }

    public void setamountBono(int amountBono) {
        this.amountBono = amountBono;
    }

    public int getamountPin() {
        return amountPin;
    }

    public void setamountPin(int amountPin) { this.amountPin = amountPin; }


}
