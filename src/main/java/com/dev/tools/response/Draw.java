/*
 * Describes one draw: an int id and day id plus four strings for the date, the sorteo text, the
 * current date and a day/night value. All six are set in one constructor call and exposed through
 * plain accessors.
 */
package com.dev.tools.response;

public class Draw {
    private int id;
    private String date;
    private int dayId;
    private String sorteo;
    private String currentDate;
    private String currentTimeDayNight;
    
    /**
     * The constructor assigns all six fields in parameter order; the strings sit in positions two,
     * four, five and six, so swapping two of them still compiles.
     */
    public Draw(int id, String date, int dayId, String sorteo, String currentDate, String currentTimeDayNight) { this.id = id; this.date = date; this.dayId = dayId; this.sorteo = sorteo; this.currentDate = currentDate;this.currentTimeDayNight = currentTimeDayNight;}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public String getSorteo() {
        return sorteo;
    }

    public void setSorteo(String sorteo) {
        this.sorteo = sorteo;
    }
    
    /**
     * The currentDate and currentTimeDayNight accessors use a lower-case letter after get, unlike
     * getDate and getSorteo.
     */
    public String getcurrentDate() {
        return currentDate;
    }

    public void setcurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
    
    public String getcurrentTimeDayNight() {
        return currentTimeDayNight;
    }

    public void setcurrentTimeDayNight(String currentTimeDayNight) {
        this.currentTimeDayNight = currentTimeDayNight;
    }
    
}
