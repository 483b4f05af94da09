/*
 * Holds one mobile ticket-detail record: two int identifiers, two number/amount string pairs and a
 * name string, all set by the constructor and read or replaced through get/set accessors that do
 * no checks, so null or empty strings pass through unchanged.
 */
package com.dev.tools.response;

public class DOM_printTicketDetailMobile {

    private int lotteryId;
    private int orderId;
    private String colNumber_One;
    private String colAmount_One;
    private String colNumber_Tow;
    private String colAmount_Two;
    private String superPaleName;
    
    /**
     * Five of the seven arguments are strings, so passing two of them in the wrong order still
     * compiles and stores values in the wrong columns.
     */
    public DOM_printTicketDetailMobile(int lotteryId,int orderId,String colNumber_One,String colAmount_One,String colNumber_Tow,String colAmount_Two,String superPaleName) {
	this.lotteryId = lotteryId; 
	this.orderId = orderId;
	this.colNumber_One = colNumber_One;
	this.colAmount_One = colAmount_One;
	this.colNumber_Tow = colNumber_Tow;
	this.colAmount_Two = colAmount_Two;
	this.superPaleName = superPaleName;
    }

    public int getlotteryId() {
        return lotteryId;
    }

    public void setlotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }
    public int getorderId() {
        return orderId;
    }

    public void setorderId(int orderId) {
        this.orderId = orderId;
    }
    public String getcolNumber_One() {
        return colNumber_One;
    }

    public void setcolNumber_One(String colNumber_One) {
        this.colNumber_One = colNumber_One;
    }
    public String getcolAmount_One() {
        return colAmount_One;
    }

    public void setcolAmount_One(String colAmount_One) {
        this.colAmount_One = colAmount_One;
    }
    /**
     * The "Two" number accessors read and write the field colNumber_Tow, so renaming either side
     * means changing both.
     */
    public String getcolNumber_Two() {
        return colNumber_Tow;
    }

    public void setcolNumber_Two(String colNumber_Tow) {
        this.colNumber_Tow = colNumber_Tow;
    }
    public String getcolAmount_Two() {
        return colAmount_Two;
    }

    public void setcolAmount_Two(String colAmount_Two) {
        this.colAmount_Two = colAmount_Two;
    }

    public String getsuperPaleName() {
        return superPaleName;
    }

    public void setsuperPaleName(String superPaleName) {
        this.superPaleName = superPaleName;
    }
    
}
