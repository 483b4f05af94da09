/*
 * Holds one contact's numeric id, name and phone number, with plain getters and setters that apply
 * no checks.
 */
package com.branezo.mobile.sysnote_android;

public class Send_Contact_list {

    private int Id;
    private String contact_Name;
    private String contact_Phone;

    /**
     * Stores the values exactly as given; nothing rejects null strings or an empty phone.
     */
    public Send_Contact_list(int Id, String contact_Name, String contact_Phone) {
        super();
        this.Id = Id;
        this.contact_Name = contact_Name;
        this.contact_Phone = contact_Phone;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getcontact_Name() {
        return contact_Name;
    }

    public void setcontact_Name(String contact_Name) {
        this.contact_Name = contact_Name;
    }

    public String getcontact_Phone() {
        return contact_Phone;
    }

    public void setcontact_Phone(String contact_Phone) {
        this.contact_Phone = contact_Phone;

    }
}
