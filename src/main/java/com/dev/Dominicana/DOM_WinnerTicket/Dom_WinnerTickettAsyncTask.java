/*
 * Fetches the winning tickets for one date string off the UI thread through LogicHandler and hands
 * them to the adapter singleton. The adapter starts it with getInstance and execute, and clears
 * the singleton when the results arrive, so each request gets a new task.
 */
package com.dev.Dominicana.DOM_WinnerTicket;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_WinnerTickettAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static Dom_WinnerTickettAsyncTask instance;
	private LogicHandler logic;
	private ArrayList<Dom_WinnerTicketResponse> winnerTicket;
	private boolean running;
	private boolean ended;
	private int typeId;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized Dom_WinnerTickettAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_WinnerTickettAsyncTask();
		}
		return instance;
	}

	public Dom_WinnerTickettAsyncTask() {
		Log.d("creating", "creating WinnerTicket init asynch task");
	}

	/**
	 * Dropping the reference lets getInstance create a fresh task, since an AsyncTask that has
	 * already executed cannot be executed again.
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
		winnerTicket = logic.getCustomerWinnerTicket(params[0]);
		// Results reach the adapter through onProgressUpdate, which runs on the UI thread before
		// onPostExecute.
		this.publishProgress(0);

		return 0;
	}

	protected void onProgressUpdate(Integer... progress) {

		Dom_WinnerTicketAdapter.getInstance().refresh(winnerTicket);
	}

	/**
	 * Marks the task finished; by now the adapter already holds the results.
	 */
	protected void onPostExecute(Integer result) {
		running = false;
		ended = true;
	}

}
