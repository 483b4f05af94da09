/*
 * Holds one printable ticket detail line: three int ids and four free-form text columns, set
 * together by the constructor and exposed through getters and setters that do no checks.
 */
package com.dev.tools.response;

public class DOM_printTicketDetailOut {

    private int Id;
    private int betId;
    private int typeId;
    private String colunmOne;
    private String colunmTwo;
    private String colunmThree;
    private String colunmFour;
    
    /**
     * The last four arguments are strings in column order one to four; passing them out of order
     * compiles and moves text between columns.
     */
    public DOM_printTicketDetailOut(int Id,int betId,int typeId,String colunmOne,String colunmTwo,String colunmThree,String colunmFour) {
	this.Id = Id; 
	this.betId = betId;
	this.typeId = typeId;
	this.colunmOne = colunmOne;
	this.colunmTwo = colunmTwo;
	this.colunmThree = colunmThree;
	this.colunmFour = colunmFour;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public int getbetId() {
        return betId;
    }

    public void setbetId(int betId) {
        this.betId = betId;
    }
    public int gettypeId() {
        return typeId;
    }

    public void settypeId(int typeId) {
        this.typeId = typeId;
    }
    /**
     * The column accessors keep the colunm spelling of the fields, so callers must use that
     * spelling as written.
     */
    public String getcolunmOne() {
        return colunmOne;
    }

    public void setcolunmOne(String colunmOne) {
        this.colunmOne = colunmOne;
    }
    public String getcolunmTwo() {
        return colunmTwo;
    }

    public void setcolunmTwo(String colunmTwo) {
        this.colunmTwo = colunmTwo;
    }
    public String getcolunmThree() {
        return colunmThree;
    }

    public void setcolunmThree(String colunmThree) {
        this.colunmThree = colunmThree;
    }
    public String getcolunmFour() {
        return colunmFour;
    }

    public void setcolunmFour(String colunmFour) {
        this.colunmFour = colunmFour;
    }
}
