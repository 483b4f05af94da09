/*
 * Fetches one day's lottery results off the UI thread through LogicHandler, passing the date
 * string and 0, and hands them to Dom_ResultAdapter from onProgressUpdate on the UI thread.
 * running is set in onPreExecute and cleared in onPostExecute, which also sets ended. Because
 * refresh destroys the singleton before onPostExecute runs, getInstance afterwards returns a new
 * task whose flags are both false.
 */
package com.dev.Dominicana.DOM_Result;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_ResultAsyncTask extends AsyncTask<String, Integer, Integer> {

	private LogicHandler logic;
	private ArrayList<Dom_ResultByLotteryResponse> resultByLottery;

	private static Dom_ResultAsyncTask instance = null;
	private boolean ended;
	private boolean running;
	private int typeId;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public synchronized static Dom_ResultAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_ResultAsyncTask();
		}

		return instance;
	}

	public Dom_ResultAsyncTask() {
		Log.d("creating", "creating ResultAsync init asynch task");

	}

	public static void destroy() {
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... params) {

		Integer value = 0;

		resultByLottery = logic.getCustomerResultByLottery(params[0], 0);

		publishProgress(value);
		return value;

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		Dom_ResultAdapter.getInstance().refresh(resultByLottery);

	}

	@Override
	protected void onPostExecute(Integer result) {
		running = false;
		ended = true;
	}
}
