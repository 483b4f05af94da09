/*
 * Holds an authentication result: an ESN status id, customer and POS ids, a password string, a
 * customer status and a mobile-access flag, all supplied by the constructor and read through
 * accessors.
 */
package com.dev.tools.response;

public class EsnAuthResponse {

    private String esnSerial;
    private int esnStatusId;
    private int customerId;
    private int customerPosId;
    private String customerPassword;
    private int customerStatus;
    private boolean is_MobileAccess;
    
    /**
     * The constructor takes six values in this order; is_MobileAccess has a getter but no setter,
     * so its value is fixed once the object is built.
     */
    public EsnAuthResponse(int esnStatusId, int customerId, int customerPosId, String customerPassword, int customerStatus, boolean is_MobileAccess) { 
	this.esnStatusId = esnStatusId;
	this.customerId = customerId;
	this.customerPosId = customerPosId;
	this.customerPassword = customerPassword;
	this.customerStatus = customerStatus;
	this.is_MobileAccess = is_MobileAccess;
    }

    public int getEsnStatusId() {
        return esnStatusId;
    }

    public void setEsnStatusId(int esnStatusId) {
        this.esnStatusId = esnStatusId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getCustomerPosId() {
        return customerPosId;
    }

    public void setCustomerPosId(int customerPosId) {
        this.customerPosId = customerPosId;
    }

    public String getCustomerPassword() {
        return customerPassword;
    }

    public void setCustomerPassword(String customerPassword) {
        this.customerPassword = customerPassword;
    }

    public int getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(int customerStatus) {
        this.customerStatus = customerStatus;
    }

    /**
     * Returns the primitive flag exactly as the constructor received it.
     */
    public boolean getis_MobileAccess() {
        return is_MobileAccess;
    }
    
}
