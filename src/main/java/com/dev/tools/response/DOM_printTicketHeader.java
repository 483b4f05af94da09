/*
 * Carries a ticket header: two int ids and six strings, including dates kept as text rather than
 * as date types, all set by the constructor and read or replaced by accessors that do no checks.
 */
package com.dev.tools.response;

public class DOM_printTicketHeader {

    private int Id;
    private int ticketId;
    /**
     * Dates here are plain strings, so their format and time zone depend entirely on the code that
     * builds this object.
     */
    private String startCreatingDate;
    private String drawName;
    private String origenName;
    private String AvoidDate;
    private String Category;
    private String socioName;
    
    /**
     * After the two ints come six strings in a fixed order; any mix-up among them compiles and
     * lands in the wrong header field.
     */
    public DOM_printTicketHeader(int Id,int ticketId,String startCreatingDate,String drawName,String origenName,String AvoidDate,String Category,String socioName) {
	this.Id = Id; 
	this.ticketId = ticketId;
	this.startCreatingDate = startCreatingDate;
	this.drawName = drawName;
	this.origenName = origenName;
	this.AvoidDate = AvoidDate;
	this.Category = Category;
	this.socioName = socioName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public int getticketId() {
        return ticketId;
    }

    public void setticketId(int ticketId) {
        this.ticketId = ticketId;
    }
    public String getstartCreatingDate() {
        return startCreatingDate;
    }

    public void setstartCreatingDate(String startCreatingDate) {
        this.startCreatingDate = startCreatingDate;
    }
    public String getdrawName() {
        return drawName;
    }

    public void setdrawName(String drawName) {
        this.drawName = drawName;
    }
    public String getorigenName() {
        return origenName;
    }

    public void setorigenName(String origenName) {
        this.origenName = origenName;
    }
    /**
     * The AvoidDate and Category accessors keep the capitalised field names, so their getter names
     * differ in case from the other getters here.
     */
    public String getAvoidDate() {
        return AvoidDate;
    }

    public void setAvoidDate(String AvoidDate) {
        this.AvoidDate = AvoidDate;
    }
    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getsocioName() {
        return socioName;
    }

    public void setsocioName(String socioName) {
        this.socioName = socioName;
    }
}
