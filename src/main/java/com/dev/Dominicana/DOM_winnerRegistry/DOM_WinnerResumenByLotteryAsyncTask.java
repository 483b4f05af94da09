/*
 * Fetches the per-lottery summary for a date through LogicHandler on a background thread and
 * passes it to the summary adapter on the UI thread. The adapter's refresh destroys this singleton
 * and drops its reference, so every refresh gets a new task.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_WinnerResumenByLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {

	/* 
	 *  Class uses the singleton pattern so it doesn't duplicate itself
	 */

	private static DOM_WinnerResumenByLotteryAsyncTask instance;
	private LogicHandler logic;
	/**
	 * Written in doInBackground and read in onProgressUpdate on the UI thread.
	 */
	private ArrayList<DOM_WinnerResumenByLotteryResponse> winnerResumen;
	public static synchronized DOM_WinnerResumenByLotteryAsyncTask getInstance() {
		if (instance == null ) {
			instance = new DOM_WinnerResumenByLotteryAsyncTask();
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
	public DOM_WinnerResumenByLotteryAsyncTask() {
		Log.d("creating", "creating Reimpresion init asynch task");
	}
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();	
	}

	@Override
	protected Integer doInBackground(String... param) {
		// param[0] is the date passed by the adapter's requestRefresh.
		winnerResumen = logic.getWinnerResumenByLottery(param[0]);
		publishProgress(0);
		return 0;
	}
	@Override
	protected void onProgressUpdate(Integer... item) { 
		// Handing over the data also clears this singleton, through the adapter's refresh.
		DOM_WinnerResumenByLotteryAdapter.getInstance().refresh(winnerResumen);
		return;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
