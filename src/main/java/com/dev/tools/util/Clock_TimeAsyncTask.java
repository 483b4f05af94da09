/*
 * Parses server and closing times on a background thread into the shared Time objects of
 * Tools.mainActivity and Tools.loginActivity. It then asks those activities, on the UI thread, to
 * start or refresh their clocks. The first execute parameter names the mode, LogicHandler supplies
 * the time strings, and TimeHelper parses them. getInstance caches one instance, and an AsyncTask
 * runs only once, so destroy must clear it before getInstance can return a task that executes
 * again.
 */
package com.dev.tools.util;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

/**
 * AsyncTask para establecer la hora del servidor y la hora de cierre de un sorteo.
 */

public class Clock_TimeAsyncTask extends AsyncTask<String, Integer, Integer>{

	/**
	 * Cached task returned by getInstance and cleared by destroy.
	 */
	private static Clock_TimeAsyncTask instance = null;
	private LogicHandler logic;
	/**
	 * Set true in onPreExecute and cleared by stopStarting.
	 */
	private boolean starting;
	/**
	 * The mode is saved in doInBackground and read again in onProgressUpdate to choose the UI
	 * callback.
	 */
	private String processType;
	
	public static synchronized Clock_TimeAsyncTask getInstance(){
		if(instance == null){
			instance = new Clock_TimeAsyncTask();
		}
		return instance;
	}
	
	private Clock_TimeAsyncTask(){
		Log.d("creating", "creating asynch task");
	}
	
	public void stopStarting(){
		this.starting = false;
	}
	public static void destroy(){
		instance = null;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		logic = LogicHandler.getInstance();
		starting = true;
	}

	@Override
	protected Integer doInBackground(String... params) {
		Integer currTime = 0 ;
		// Modes are matched exactly and case-sensitively after trimming; an unknown mode parses
		// nothing but still publishes progress.
		processType = params[0].trim();
		
		if("OPENEvents".equals(processType)){
			Tools.mainActivity.serverTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getServerTimeString());
		}
		
		
		if("OPENEventsUPDATE".equals(processType)){
			try {
				// Copies the new hour, minute, second and 24-hour values into the existing Time,
				// so the object and its am/pm are kept; if no Time exists yet, the call throws and
				// the catch only logs it.
				Time serverCurrentTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getServerTimeString());
				Tools.mainActivity.serverTime.setHours(serverCurrentTime.getHours());
				Tools.mainActivity.serverTime.setMinutes(serverCurrentTime.getMinutes());
				Tools.mainActivity.serverTime.setSeconds(serverCurrentTime.getSeconds());
				Tools.mainActivity.serverTime.setHours24(serverCurrentTime.getHours24());
			} catch (Exception e) {
				Log.d("SERVERTimeUPDATE", e.getMessage()+"");
			}
			
		}
		
		
		if("LOTCloseIN".equals(processType)){
			// The second parameter carries the closing time, which is parsed only while no close
			// time is stored.
			String CloseTime = params[1];
			if(Tools.mainActivity.closeTime == null)
			Tools.mainActivity.closeTime =TimeHelper.parseClosingTime(CloseTime);
		}
		
		if("OPENLogIN".equals(processType)){
			if(Tools.loginActivity.serverTime == null)
			Tools.loginActivity.serverTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getSYSCurrentServerTime());
		}
		
		if("LogIN".equals(processType)){
			if(Tools.loginActivity.serverTime==null)
			Tools.loginActivity.serverTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getServerTimeString());
		}
		
		if("SERVERTimeUPDATE".equals(processType)){
			try {
				Time serverCurrentTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getServerTimeString());
				Tools.loginActivity.serverTime.setHours(serverCurrentTime.getHours());
				Tools.loginActivity.serverTime.setMinutes(serverCurrentTime.getMinutes());
				Tools.loginActivity.serverTime.setSeconds(serverCurrentTime.getSeconds());
				Tools.loginActivity.serverTime.setHours24(serverCurrentTime.getHours24());
			} catch (Exception e) {
				Log.d("SERVERTimeUPDATE", e.getMessage()+"");
			}
			
		}
		
		// The progress value is always 0; publishing it only triggers onProgressUpdate on the UI
		// thread.
		publishProgress(currTime);
		return currTime;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		if("OPENLogIN".equals(processType)){
			Tools.loginActivity.OPENClockStartLogin();
		}
		if("OPENEvents".equals(processType)){
			Tools.mainActivity.OPENClockStartLogin();
		}
		if("OPENEventsUPDATE".equals(processType)){
			Tools.mainActivity.closeSelfClockTime();
		}
		
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}
	
}
