/*
 * Fetches sold totals off the UI thread through LogicHandler and hands them to one of the two
 * adapters. Type "0" loads per-lottery totals for the date into Dom_SoldAdapter. Any other number
 * loads per-play totals for the lottery selected in Dom_SoldAdapter into Dom_SoldByPlayAdapter.
 * The result goes through publishProgress so the adapter update runs on the UI thread.
 */
package com.dev.Dominicana.DOM_Sold;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_SoldAsyncTask extends
		AsyncTask<String, Integer, Integer> {

	private static Dom_SoldAsyncTask instance;
	private LogicHandler logic;
	private ArrayList<Dom_SoldLotteryResponse> soldByLottery;
	private ArrayList<Dom_SoldLotteryByBetResponse> soldByLotteryByBet;
	private boolean ended;
	private boolean running;
	private int typeId;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized Dom_SoldAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_SoldAsyncTask();
		}
		return instance;
	}

	public Dom_SoldAsyncTask() {
		Log.d("creating", "creating SoldAsync init asynch task");
	}

	/**
	 * Only clears the shared reference, and a task already started keeps running.
	 */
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
		Integer ret = 0;
		// The params are the MM/dd/yyyy date and the process type as a numeric string.
		typeId = Integer.parseInt(params[1]);

		// Selecting kind of process;
		if (typeId == 0) {
			soldByLottery = logic.getCustomerSoldByLottery(params[0], typeId);
		} else {
			// typeId is overwritten with the lottery id, and onProgressUpdate routes on it.
			// requestShowBetDetail only takes this path for a non-zero id, which keeps the result
			// going to the per-play adapter.
			typeId = Dom_SoldAdapter.getInstance()
					.getlotteryId();
			soldByLotteryByBet = logic.getCustomerSoldByLotteryByBet(
					params[0], typeId);
		}

		publishProgress(ret);
		return ret;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Runs on the UI thread, which is why the adapters are updated here rather than in
		// doInBackground.
		if (typeId == 0) {
			Dom_SoldAdapter.getInstance().refresh(soldByLottery);
		} else {
			Dom_SoldByPlayAdapter
					.getInstance().refresh(soldByLotteryByBet);
		}
	}

	@Override
	protected void onPostExecute(Integer results) {
		running = false;
		ended = true;
	}
}
