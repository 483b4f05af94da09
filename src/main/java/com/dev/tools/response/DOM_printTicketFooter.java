/*
 * Pairs an int id with a message string for a ticket footer line; the constructor sets both, and
 * the accessors read or replace them without validation.
 */
package com.dev.tools.response;

public class DOM_printTicketFooter {

    private int Id;
    private String messageName;
    
    public DOM_printTicketFooter(int Id,String messageName) {
	this.Id = Id; 
	this.messageName = messageName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }
    public String getmessageName() {
        return messageName;
    }

    public void setmessageName(String messageName) {
        this.messageName = messageName;
    }
}
