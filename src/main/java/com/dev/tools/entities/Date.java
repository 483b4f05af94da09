/*
 * Holds a mutable day, month and year, parsed from a "year-month-day" or "month/day/year" string
 * with any text after the first space ignored, or set to today's date when parsing fails.
 * substractDays changes this object in place and returns it, so callers that need the original
 * should clone() first. Three formatters write the fields in slash, database and dash layouts.
 */
package com.dev.tools.entities;

import android.util.Log;

import com.dev.tools.util.Tools;

import java.util.Calendar;

/**
 * Clase para poder calcular la fecha de hoy menos los numeros de dias como se
 * necesita
 */
public class Date implements Cloneable {

	private byte day;
	private byte month;
	private int year;

	public byte getDay() {
		return day;
	}

	public void setDay(byte day) {
		this.day = day;
	}

	public byte getMonth() {
		return month;
	}

	public void setMonth(byte month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public Date(byte day, byte month, int year) {
		this.day = day;
		this.month = month;
		this.year = year;
	}

	/**
	 * dbFormat selects "year-month-day" with dashes; otherwise "month/day/year" with slashes is
	 * expected.
	 */
	public Date(String date, boolean dbFormat) {
		try {
			String dateParts = date.split(" ")[0];
			if (dbFormat) {
				String[] monthDayYear = dateParts.split("-");
				year = Integer.parseInt(monthDayYear[0]);
				month = Byte.parseByte(monthDayYear[1]);
				day = Byte.parseByte(monthDayYear[2]);
			} else {
				String[] monthDayYear = dateParts.split("/");
				month = Byte.parseByte(monthDayYear[0]);
				day = Byte.parseByte(monthDayYear[1]);
				year = Integer.parseInt(monthDayYear[2]);
			}
		} catch (Exception e) {
			Log.e("Date-error", "Error while parsing date" + e.getMessage());
			e.printStackTrace();
			//hoy
			Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = (byte)(c.get(Calendar.MONTH)+1);
			day = (byte)c.get(Calendar.DAY_OF_MONTH);
		}
	}

	private boolean isLeapYear(int year) {

		return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
	}

	/**
	 * Returns -1 for a month outside 1 to 12.
	 */
	private byte getMonthDays(int month, int year) {

		byte days = -1;
		switch (month) {
		case 1:
			days = 31;
			break;
		case 2:
			days = isLeapYear(year) ? (byte)29 : 28;
			break;
		case 3:
			days = 31;
			break;
		case 4:
			days = 30;
			break;
		case 5:
			days = 31;
			break;
		case 6:
			days = 30;
			break;
		case 7:
			days = 31;
			break;
		case 8:
			days = 31;
			break;
		case 9:
			days = 30;
			break;
		case 10:
			days = 31;
			break;
		case 11:
			days = 30;
			break;
		case 12:
			days = 31;
			break;
		}

		return days;
	}

	/**
	 * Borrows from at most one earlier month: day 3 minus 5 gives -2, and stepping back to a
	 * 28-day February gives 26; from January, month 12 of the previous year is used, so -2 becomes
	 * 29.
	 */
	public Date substractDays(int numberOfDays) {

		day = (byte)(day - numberOfDays);
		if (day < 1) {
			month--;
			if (month < 1) {
				year--;
				month = 12;
			}
			day = (byte)(day + getMonthDays(month, year));
		}
		return this;
	}

	@Override
	public String toString() {
		// Month, day, year order, the same layout the non-database parse path reads.
		return Tools.addSimpleZero(month) + "/"
				+ Tools.addSimpleZero(day) + "/" + year;
	}
	
	/**
	 * Year, month, day with dashes, the layout the constructor parses when dbFormat is true.
	 */
	public String getDatabaseFormat(){
		return year + "-" + Tools.addSimpleZero(month) + "-"
		+ Tools.addSimpleZero(day);
	}

	public String getDashFormat() {
		return Tools.addSimpleZero(month) + "-"
				+ Tools.addSimpleZero(day) + "-" + year;
	}

	@Override
	public Date clone() {
		Date objet = null;
		try {
			objet = (Date) super.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("Date cast exception", "" + e.getMessage());
			e.printStackTrace();
		}
		return objet;
	}

}
