/*
 * Clock time kept in two forms, 12-hour with an am/pm string and a separate 24-hour hour field,
 * plus a day count. tick and the add methods move it forward. getDifference and get_Difference
 * measure how far this time lies after another and write the answer into one cached object, so
 * each call overwrites the last result. Parsers and callers must keep hours and hours24 in step.
 */
package com.dev.tools.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Time {

	private int days;
	private int hours;
	private int hours24;
	private int minutes;
	private int seconds;
	private String ampm;
	/**
	 * Result holder shared by both difference methods, created on first use.
	 */
	private Time remaining;
	
	/**
	 * Leaves ampm null; tick and the add methods call toUpperCase on it, so setAmPm must run
	 * first.
	 */
	public Time() {	}
	
	/**
	 * days and hours24 stay 0 here.
	 */
	public Time(int hours, int minutes, int seconds, String ampm) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.ampm = ampm;
	}

	public int getDays(){
		return this.days;
	}
	
	public int getDaysToSeconds() {
		return this.days*86400;
	}
	
	public int getHours(){
		return this.hours;
	}

	public int getHoursToSeconds() {
		return this.hours*3600;
	}
	
	public int getHours24() {
		return this.hours24;
	}
	
	public int getHoursToSeconds24() {
		return this.hours24*3600;
	}
	
	public int getMinutes() {
		return this.minutes;
	}

	public int getMinutesToSeconds() {
		return this.minutes*60;
	}

	public int getSeconds() {
		return this.seconds;
	}
	
	public String getAmPm() {
		return this.ampm;
	}

	/**
	 * Example: 11:59:59 PM with hours24 23 rolls to 12:00:00 with hours24 24, then resets to
	 * 0:00:00 Am; 11:59:59 AM becomes 12:00:00 and flips to Pm. The am/pm checks ignore case.
	 */
	public void tick(){
		if(++this.seconds == 60){
			this.seconds = 0;
			this.minutes++;
		}
		if(this.minutes == 60){
			this.minutes = 0;
			this.hours++;
			this.hours24++;
			if(this.hours > 12){
				this.hours = this.hours - 12;
			}
		}

		if(this.hours == 12 &&  "PM".equals(ampm.toUpperCase()) ) {

			if(this.hours24 >= 24) {
				this.ampm = "Am";
				this.hours = 0;
				this.hours24 = 0;
			}
		}
		
		if(this.hours == 12 &&  "AM".equals(ampm.toUpperCase()) ){
			this.ampm = "Pm";
		}else if(this.hours == 0 &&  "PM".equals(ampm.toUpperCase()) ){		
			this.ampm = "Am";	
		}
	}

	/**
	 * Carries whole minutes out of the seconds: 10:20:45 plus 30 seconds gives 75 seconds, so 1
	 * minute is carried and the time becomes 10:21:15.
	 */
	public void addAditionalSeconds(int addSeconds){

		this.seconds = this.seconds+addSeconds;

		int m_Minutes = this.seconds/60;
		int m_Seconds = this.seconds%60;
		this.seconds = m_Seconds;
		this.minutes =this.minutes+m_Minutes;

		if(this.minutes >= 60){
			this.minutes = 0;
			this.hours++;
			this.hours24++;
		}

		if(this.hours == 12 &&  "AM".equals(ampm.toUpperCase()) ){
			this.ampm = "Pm";
		}else if(this.hours == 0 &&  "PM".equals(ampm.toUpperCase()) ){		
			this.ampm = "Am";	
		}


		if(this.getHours() == 12 &&  "AM".equals(ampm.toUpperCase()) ){
			this.ampm = "Pm";
		}else if(this.getHours() == 0 &&  "PM".equals(ampm.toUpperCase()) ){		
			this.ampm = "Am";	
		}

	}

	public void addAditionalMinutes(int addMinutes){

		this.minutes = this.minutes+addMinutes;

		if(this.minutes >= 60){
			this.minutes = 0;
			this.hours++;
			this.hours24++;
		}

		if(this.hours == 12 &&  "AM".equals(ampm.toUpperCase()) ){
			this.ampm = "Pm";
		}else if(this.hours == 0 &&  "PM".equals(ampm.toUpperCase()) ){		
			this.ampm = "Am";	
		}

	}

	@Override
	public boolean equals(Object o) {
		// Compares only hours, minutes and seconds; days, hours24 and am/pm are ignored, so
		// 3:00:00 AM equals 3:00:00 PM.
		if(o instanceof Time) {
			Time time = (Time) o;
			if(time.getHours() == this.hours && time.getMinutes() == this.minutes && time.getSeconds() == this.seconds) {
				return true;
			}
		}
		return false;
	}

	/**
	 * this is the later time and othr the earlier one. The day count is the absolute difference
	 * between the server date and the draw date, both in yyyy/MM/dd, rounded to whole days. othr's
	 * days are reset to 0 on the caller's object.
	 */
	public Time getDifference(Time othr) {

		if(remaining == null) {
			remaining = new Time();
		}

		/*
		 * Days between the server date and the draw date.
		 */

		Date dateStart = null;
		Date dateEnd = null;
		String dateCurr = Tools.serverDateTime.getServerDateTime();

		String dateDraw = Tools.draw.getcurrentDate();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		try {
			dateStart = dateFormat.parse(dateCurr);
			dateEnd = dateFormat.parse(dateDraw);
		} catch (Exception e) {  }

		//milliseconds
		long difference = Math.abs(dateEnd.getTime() - dateStart.getTime());
		int days = (int) Math.round(difference / (1000.0 * 60 * 60 * 24));
		this.setDays(days);

		//Establecemos los dias como 0 para el otr Date.
		othr.setDays(0);


		//Convertimos los tiempos a segundos para que sea mas facil la resta.

		int cuttentTime = othr.getDaysToSeconds() + othr.getHoursToSeconds24() + othr.getMinutesToSeconds() + othr.getSeconds();


		int closeTime = this.getDaysToSeconds() + this.getHoursToSeconds24() + this.getMinutesToSeconds() + this.getSeconds();

		// Example: one day at 08:00:00 against 20:30:00 gives 115200 minus 73800, which is 41400
		// seconds: 0 days, 11 h, 30 min, 0 s. If this falls before othr, each part comes out zero
		// or negative, because Java integer division truncates toward zero.
		int diffResult = closeTime-cuttentTime;
		int _day = (int)diffResult / 86400;
		diffResult %= 86400;
		int _hour = (int)diffResult / 3600;
		diffResult %= 3600;
		int _minutes = (int) diffResult / 60 ;
		diffResult %= 60;
		int _seconds = (int) diffResult ;

		remaining.setDays(_day);

		remaining.setHours(_hour);
		remaining.setHours24(_hour);
		remaining.setMinutes(_minutes);
		remaining.setSeconds(_seconds);

		return remaining;
	}

	/**
	 * Same subtraction without days: 14:00:00 against 13:15:30 gives 2670 seconds, so 0 h, 44 min,
	 * 30 s.
	 */
	public Time get_Difference(Time othr) {
		if(remaining == null) {
			remaining = new Time();
		}


		int cuttentTime = othr.getHoursToSeconds24()+othr.getMinutesToSeconds()+othr.getSeconds();
		int closeTime = this.getHoursToSeconds24()+this.getMinutesToSeconds()+this.getSeconds();

		int diffResult = closeTime-cuttentTime;

		remaining.setHours(diffResult/3600);
		remaining.setHours24(diffResult/3600);
		remaining.setMinutes((diffResult%3600)/60);
		remaining.setSeconds(diffResult%60);

		return remaining;
	}

	public void setDays(int days){
		this.days = days;
	}

	public void setHours(int hours){
		this.hours = hours;
	}

	public void setHours24(int hours24) {
		this.hours24 = hours24;
	}

	public void setMinutes(int min){
		this.minutes = min;
	}

	public void setSeconds(int sec){
		this.seconds = sec;
	}

	public void setAmPm(String ampm){
		this.ampm = ampm;
	}

}
