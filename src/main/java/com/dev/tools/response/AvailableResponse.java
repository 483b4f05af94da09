/*
 * Mutable holder for a result with an error id and message plus available, general accumulated and
 * client accumulated amounts, all stored as ints.
 */
package com.dev.tools.response;

public class AvailableResponse {
    private int generalAcumulated;
    private int available;
    private int clientAcumulated;
    private int errorId;
    /**
     * errorMessage has package access, unlike the other fields, so classes in
     * com.dev.tools.response can read or change it without the accessors.
     */
    String errorMessage;

    /**
     * The argument order is errorId, available, generalAcumulated, clienteAcumulated,
     * errorMessage, which differs from the field order; clienteAcumulated is stored in
     * clientAcumulated.
     */
    public AvailableResponse(int errorId, int available, int generalAcumulated, int clienteAcumulated,String errorMessage) {
        this.errorId=errorId;
        this.available=available;
        this.generalAcumulated=generalAcumulated;
        this.clientAcumulated=clienteAcumulated;
        this.errorMessage=errorMessage;
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getGeneralAcumulated() {
        return generalAcumulated;
    }

    public void setGeneralAcumulated(int generalAcumulated) {
        this.generalAcumulated = generalAcumulated;
    }

    public int getClientAcumulated() {
        return clientAcumulated;
    }

    public void setClientAcumulated(int clientAcumulated) {
        this.clientAcumulated = clientAcumulated;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


}
