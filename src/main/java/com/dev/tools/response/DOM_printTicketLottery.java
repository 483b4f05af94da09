/*
 * Holds a lottery entry for a printed ticket: an int id, a lottery name and a pay description, all
 * set by the constructor.
 */
package com.dev.tools.response;

public class DOM_printTicketLottery {

    private int Id;
    private String lotteryName;
    private String payDescription;
    
    /**
     * Both strings are stored as passed, so a null name or description reaches whoever reads this
     * object.
     */
    public DOM_printTicketLottery(int Id,String lotteryName,String payDescription) {
	this.Id = Id; 
	this.lotteryName = lotteryName;
	this.payDescription = payDescription;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public String getlotteryName() {
        return lotteryName;
    }

    public void setlotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }
    public String getpayDescription() {
        return payDescription;
    }

    public void setpayDescription(String payDescription) {
        this.payDescription = payDescription;
    }
}
