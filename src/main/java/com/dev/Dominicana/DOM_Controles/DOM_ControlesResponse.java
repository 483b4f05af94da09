/*
 * Holds one control row as returned by LogicHandler.getControles. Only statusId can change after
 * construction, and the adapter sets it to 0 to mark a row deleted.
 */
package com.dev.Dominicana.DOM_Controles;

public class DOM_ControlesResponse {

    private int lotteryId;
    private int betId;
    private String bet_Name;
    private String numberId;
    private int amount_Max;
    private int amount_Pos;
    /**
     * The adapter treats 1 as active and 0 as deleted. Any other value displays as active but is
     * never retired by add or by the delete button.
     */
    private int statusId;

    public DOM_ControlesResponse(int lotteryId, int betId, String bet_Name, String numberId, int amount_Max, int amount_Pos, int statusId) {
        this.lotteryId = lotteryId;
        this.betId = betId;
        this.bet_Name = bet_Name;
        this.numberId = numberId;
        this.amount_Max = amount_Max;
        this.amount_Pos = amount_Pos;
        this.statusId = statusId;
    }

    public int getlotteryId() {
        return lotteryId;
    }

    public int getbetId() {
        return betId;
    }

    public String getbet_Name() {
        return bet_Name;
    }

    public String getnumberId() {
        return numberId;
    }

    public int getamount_Max() {
        return amount_Max;
    }
    public int getamount_Pos() {
        return amount_Pos;
    }
    public int getstatusId() {
        return statusId;
    }

    public void setstatusId(int statusId) {
        this.statusId = statusId;
    }

}
