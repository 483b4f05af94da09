/*
 * Holds a server clock snapshot as five strings: a millisecond value, a date-time text, the day of
 * week, a code id and a language code, all set by the constructor and exposed through plain
 * accessors.
 */
package com.dev.tools.response;

public class ServerDateTime implements Cloneable {

    private String DateTimeMiliSeconds;
    private String ServerDateTime;
    private String DayOfWeek;
    private String GRLCodeId;
    private String LanguageCode;
    
    /**
     * The parameter is spelled DateTimeMiliSecondes while the field is DateTimeMiliSeconds; the
     * accessor pair below follows the parameter spelling.
     */
    public ServerDateTime(String DateTimeMiliSecondes, String ServerDateTime, String DayOfWeek, String GRLCodeId, String LanguageCode) { 
	this.DateTimeMiliSeconds = DateTimeMiliSecondes;
	this.ServerDateTime = ServerDateTime;
	this.DayOfWeek = DayOfWeek;
	this.GRLCodeId = GRLCodeId;
	this.LanguageCode = LanguageCode;
    }

    /**
     * The millisecond value is kept as a String, so callers must parse it before doing any
     * arithmetic or comparison.
     */
    public String getDateTimeMiliSecondes(){ return DateTimeMiliSeconds; }
    public void setDateTimeMiliSecondes(String DateTimeMiliSecondes){ this.DateTimeMiliSeconds = DateTimeMiliSecondes; }
    
    public String getServerDateTime() {
        return ServerDateTime;
    }

    public void setServerDateTime(String ServerDateTime) {
        this.ServerDateTime = ServerDateTime;
    }

    public String getDayOfWeek() {
        return DayOfWeek;
    }

    public void setDayOfWeek(String DayOfWeek) {
        this.DayOfWeek = DayOfWeek;
    }

    public String getGRLCodeId() {
        return GRLCodeId;
    }

    public void setGRLCodeId(String GRLCodeId) {
        this.GRLCodeId = GRLCodeId;
    }
    
    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String LanguageCode) {
        this.LanguageCode = LanguageCode;
    }
}
