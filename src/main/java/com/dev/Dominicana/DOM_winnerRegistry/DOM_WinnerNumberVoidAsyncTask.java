/*
 * Deletes the winning-number registration for the activity's current item, date and lottery on a
 * background thread, then reloads draw values on the UI thread. Like the other tasks, it is held
 * as a singleton, and destroy() has to clear it before another run because an AsyncTask executes
 * only once.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_WinnerNumberVoidAsyncTask extends AsyncTask<String, Integer, Integer> {

	/* 
	 *  Class uses the singleton pattern so it doesn't duplicate itself
	 */

	private static DOM_WinnerNumberVoidAsyncTask instance;
	/**
	 * Assigned in onPreExecute, which runs before doInBackground.
	 */
	private LogicHandler logic;

	public static synchronized DOM_WinnerNumberVoidAsyncTask getInstance() {
		if (instance == null ) {
			instance = new DOM_WinnerNumberVoidAsyncTask();
		}	
		return instance;
	}
	// Releases the singleton instance
	public static void destroy(){
		instance = null;
	}
	/*
	 * init asynch task
	 */
	public DOM_WinnerNumberVoidAsyncTask() {
		Log.d("creating", "creating DOM_WinnerNumberVoidAsyncTask init asynch task");
	}
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();	
	}

	@Override
	protected Integer doInBackground(String... params) {
		String currentDate = params[0];
		// Read from the activity when the task runs; it is 0 if no process run has created an item
		// yet.
		int itemId = Tools.winnerRegistryActivity.SETTItemId;
		int lotteryId = Tools.winnerRegistryActivity.SETTLotteryId;
		logic.delWinnerRegistered_number(itemId, currentDate, lotteryId);
		
		// Moves the follow-up to onProgressUpdate on the UI thread; onPostExecute does nothing.
		publishProgress(0);
		return 0;
	}
	@Override
	protected void onProgressUpdate(Integer... item) { 
		Tools.winnerRegistryActivity.GETDrawValues();
		return;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
