/*
 * Fetches one day's winner rows off the UI thread through LogicHandler and hands them to
 * Dom_WinnerAdapter.refresh. It is kept as a singleton that the adapter clears in refresh, so each
 * request gets a new task. running and ended track the task's life, set in onPreExecute and
 * onPostExecute.
 */
package com.dev.Dominicana.DOM_Winner;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_WinnerAsyncTask extends AsyncTask<String, Integer, Integer> {

	private boolean running;
	private boolean ended;
	private LogicHandler logic;

	private ArrayList<Dom_WinnerByLotteryResponse> winnerByLottery;
	private int typeId;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	private static Dom_WinnerAsyncTask instance = null;

	public static synchronized Dom_WinnerAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_WinnerAsyncTask();
		}
		return instance;
	}

	public Dom_WinnerAsyncTask() {
		winnerByLottery = null;
		Log.d("creating", "creating SoldAsync init asynch task");
	}

	public static void destroy() {
		instance = null;

	}

	@Override
	protected void onPreExecute() {
		// Obtained on the UI thread before doInBackground uses it.
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... parms) {
		// parms[0] is the MM/dd/yyyy date string passed by the adapter.
		winnerByLottery = logic.getCustomerWinnerByLottery(parms[0]);
		// Publishing moves the hand-off to the UI thread through onProgressUpdate, so the adapter
		// gets its list before onPostExecute marks the task ended.
		publishProgress(0);
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		Dom_WinnerAdapter adapter = Dom_WinnerAdapter.getInstance();

		adapter.refresh(winnerByLottery);
	}

	@Override
	protected void onPostExecute(Integer result) {
		running = false;
		ended = true;

	}
}
