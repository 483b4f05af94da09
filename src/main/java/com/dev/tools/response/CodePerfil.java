/*
 * Holds a profile with book, group and zone identifiers, HTML view settings, a minimum bet and
 * customer details. The constructor fills eleven fields. escId, customerId, customerPosId and
 * customerPassword keep their defaults until their setters are called. getisAdmin() does not read
 * a stored flag; it derives its answer from typeId.
 */
package com.dev.tools.response;

public class CodePerfil {
    private String bookName;
    private int bookId;
    private int groupId;
    private String groupName;
    private int typeId;
    private int groupStatusId;
    private String zoneName,htmlviewaddress,htmlfileinitial;
    private String escId;
    private int customerId;
    private int customerPosId;
    private String customerPassword;
    /**
     * Starts as the string "60", and only settimeAvoidActivityOpen replaces it; the constructor
     * leaves it alone.
     */
    private String timeAvoidActivityOpen="60";
    private int new_Device;
    private int bet_Minimum;
    private boolean isAdmin;
    private String grlWarning;

    /**
     * The argument order differs from the field order: new_Device sits between zoneName and
     * htmlviewaddress, and bet_Minimum comes last.
     */
    public CodePerfil(String bookName, int bookId, int groupId, String groupName, int typeId, int groupStatusId, String zoneName, int new_Device,String htmlviewaddress,String htmlfileinitial,int bet_Minimum) {
        this.bookName = bookName;
        this.bookId = bookId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.typeId = typeId;
        this.groupStatusId = groupStatusId;
        this.zoneName = zoneName;
        this.new_Device = new_Device;
        this.htmlviewaddress=htmlviewaddress;
        this.htmlfileinitial=htmlfileinitial;
        this.bet_Minimum=bet_Minimum;
    }

    public int getbet_Minimum() {return bet_Minimum; }

    public String getbookName() {return bookName;
    }

    public void setbookName(String bookName) {
        this.bookName = bookName;
    }

    public int getbookId() {
        return bookId;
    }

    public void setbookId(int bookId) {
        this.bookId = bookId;
    }

    public int getgroupId() {
        return groupId;
    }

    public void setgroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getgroupName() {
        return groupName;
    }

    /**
     * setGroupName has a capital G while the other setters keep the lowercase field name, so
     * callers must use this exact spelling.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int gettypeId() {
        return typeId;
    }

    public void settypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getgroupStatusId() {
        return groupStatusId;
    }

    public void setgroupStatusId(int groupStatusId) {
        this.groupStatusId = groupStatusId;
    }

    public String getzoneName() {
        return zoneName;
    }

    public void setzoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getescId() {
        return escId;
    }

    public void setescId(String escId) {
        this.escId = escId;
    }

    public int getcustomerId() {
        return customerId;
    }

    public void setcustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getcustomerPosId() {
        return customerPosId;
    }

    public void setcustomerPosId(int customerPosId) {
        this.customerPosId = customerPosId;
    }

    public String getcustomerPassword() {
        return customerPassword;
    }

    public void setcustomerPassword(String customerPassword) {
        this.customerPassword = customerPassword;
    }

    public String gettimeAvoidActivityOpen() {
        return timeAvoidActivityOpen;
    }

    public void settimeAvoidActivityOpen(String timeAvoidActivityOpen) {
        this.timeAvoidActivityOpen = timeAvoidActivityOpen;
    }

    public int getnew_Device() {
        return new_Device;
    }

    public void setnew_Device(int new_Device) {
        this.new_Device = new_Device;
    }

    /**
     * Computed from typeId and not from the isAdmin field: any typeId other than 1 counts as
     * admin, so typeId 1 gives false while 0 or 2 gives true. A call to settypeId changes this
     * result.
     */
    public boolean getisAdmin() {
        return this.typeId!=1;
    }

    public String gethtmlviewaddress() { return this.htmlviewaddress; }
    public String gethtmlfileinitial() { return this.htmlfileinitial; }
    /**
     * This accessor has no get prefix, unlike the others, and neither a constructor argument nor a
     * setter in this class assigns grlWarning.
     */
    public String grlWarning() { return this.grlWarning; }


}
