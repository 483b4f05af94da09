package com.dev.tools.util;

import android.util.Log;

import java.util.StringTokenizer;

public class TimeHelper {

	private TimeHelper() {
		
	}
	
	/**
	 * Este m&eacute;todo nos sirve para convertir un String en un objeto Time
	 * (Hora) para luego poder usar todos los demas metodos de la clase Time.
	 * 
	 * @param time el tiempo en forma de String: fecha, HH:MM:SS y AM/PM separados por espacios.
	 * @return Un objeto Time configurado con todos sus valores.
	 */
	public static Time parseServerTime(String time){
		// Any parse error is logged and the partly filled Time is still returned, never null.
		// Fields not reached stay 0 and ampm stays null.
		Time result = new Time();
		
		try {
			
		
		//primera parte separar en fecha, hora y AM/PM.
		String[] partesOne = time.split(" ");
		
		//segunda parte separar HH, MM y SS.
		StringTokenizer st = new StringTokenizer(partesOne[1], ":");
		result.setHours(Integer.parseInt(st.nextToken()));
		result.setMinutes(Integer.parseInt(st.nextToken()));
		// Only the first two characters of the seconds token are kept, so anything after them is
		// dropped. The token needs at least two characters.
		result.setSeconds(Integer.parseInt((st.nextToken().substring(0, 2))));
		result.setAmPm(partesOne[2]);
		
		// 24-hour conversion: 3 PM gives 15, 12 PM stays 12 and 12 AM gives 0. Other AM hours are copied unchanged.
		if(result.getHours() != 0 && "PM".equals(result.getAmPm().toUpperCase()) && result.getHours() != 12){
			result.setHours24(result.getHours()+12);
		}else{
			result.setHours24("AM".equals(result.getAmPm().toUpperCase()) ? result.getHours() % 12 : result.getHours());
		}
		
		}catch (Exception e) {
			Log.e("time-parse-error", "ERROR: " + e.getMessage());
		}
		
		
		return result;
	}
	
	/**
	 * Convierte una hora de cierre (HH:MM y AM/PM separados por un espacio) en un objeto Time.
	 * 
	 * @param time la hora de cierre en forma de String.
	 * @return Un objeto Time con segundos en 0.
	 */
	public static Time parseClosingTime(String time){
		// There is no try/catch here, unlike parseServerTime, so malformed input throws to the
		// caller.
		Time result = new Time();
		
		//primera parte separar HH:MM de AM/PM.
		String[] partesOne = time.split(" ");
				
		//segunda parte separar HH y MM.
		StringTokenizer st = new StringTokenizer(partesOne[0], ":");
		result.setHours(Integer.parseInt(st.nextToken()));
		// Minutes keep only their first two characters, which drops any trailing text.
		result.setMinutes(Integer.parseInt((st.nextToken().substring(0, 2))));
		result.setSeconds(0);
		result.setAmPm(partesOne[1]);
		if(result.getHours() != 0 && "PM".equals(result.getAmPm().toUpperCase()) && result.getHours() != 12){
			result.setHours24(result.getHours()+12);
		}else{
			result.setHours24("AM".equals(result.getAmPm().toUpperCase()) ? result.getHours() % 12 : result.getHours());
		}
		
		return result;
	}
	
}
