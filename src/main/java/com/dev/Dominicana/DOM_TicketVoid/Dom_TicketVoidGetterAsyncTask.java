/*
 * Fetches the tickets that can be voided for a date on a background thread and gives them to
 * Dom_TicketVoidAdapter. The adapter's requestRefresh gets this task through getInstance and
 * executes it. The list is delivered from onProgressUpdate on the UI thread, and the adapter's
 * refresh then destroys this singleton so the next request gets a new task.
 */
package com.dev.Dominicana.DOM_TicketVoid;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class Dom_TicketVoidGetterAsyncTask extends
		AsyncTask<String, Integer, Integer> {

	private LogicHandler logic;
	private ArrayList<TicketHeader> tickets;

	private boolean ended;
	private boolean running;

	private static Dom_TicketVoidGetterAsyncTask instance;
	
	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized Dom_TicketVoidGetterAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_TicketVoidGetterAsyncTask();
		}
		return instance;
	}

	public Dom_TicketVoidGetterAsyncTask() {
		Log.d("creating", "creating Reimpresion init asynch task");

	}
	
	

	public static void destroy() {
		instance = null;
	}


	protected void onPreExecute() {

		logic = LogicHandler.getInstance();
		running = true;

	}

	/**
	 * Only params[0] is read; the second argument that requestRefresh passes is not used here.
	 */
	protected Integer doInBackground(String... params) {

		final String date = params[0];

		// Defaults to 1; for profile type 2 the value comes from the admin user response.
		int is_NOAvoid = 1;
		if (Tools.currentCodePerfil.gettypeId() == 2) {
			is_NOAvoid = Tools.adminUserResponse.getIs_NOAvoid();
		}

		tickets = logic.getCustomerTicketsTOAvoid(date, is_NOAvoid);

		// Publishing progress delivers the list to the adapter on the UI thread; onPostExecute
		// only updates the flags.
		publishProgress(0);

		return 0;
	}

	protected void onProgressUpdate(Integer... progress) {
		Dom_TicketVoidAdapter.getInstance().refresh(tickets);
	}

	protected void onPostExecute(final Integer result) {
		running = false;
		ended = true;
	}
}
