package com.dev.Dominicana.DOM_Monitoreo;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

/**
 * Loads the monitoring rows for one date, lottery id and bet id, which execute receives as
 * strings. The worker thread calls LogicHandler.getMonitoreoResumen. publishProgress then hands
 * the list to the adapter on the UI thread, which also selects row 1. The adapter releases this
 * singleton once results arrive, so each request runs a fresh task.
 */
public class DOM_MonitoreoAsyncTask extends AsyncTask<String, Integer, Integer> {
	private ArrayList<DOM_MonitoreoResponse> monitoreoResumen;
	private LogicHandler logic;
	private static DOM_MonitoreoAsyncTask instance;

	public DOM_MonitoreoAsyncTask() {

		monitoreoResumen = new ArrayList<DOM_MonitoreoResponse>();
	}
	public static synchronized DOM_MonitoreoAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_MonitoreoAsyncTask();
		}
		return instance;
	}
	public static void destroy() {
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params) {
		int result = 0;
		// params comes from the execute() call: params[0] is the date.
		String date = params[0];
		// The ids arrive as decimal strings built by requestRefresh; parseInt turns them back into
		// ints.
		int LotteryId = Integer.parseInt(params[1]);
		int BetId = Integer.parseInt(params[2]);

		monitoreoResumen = logic.getMonitoreoResumen(date, LotteryId, BetId);

		publishProgress(result);
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		DOM_MonitoreoAdapter.getInstance().refresh(monitoreoResumen);
		// Position 3 divided by three is row 1, so the first data row is highlighted and its
		// number stored.
		DOM_MonitoreoAdapter.getInstance().setSelectedRow(3);
	}

	@Override
	protected void onPostExecute(Integer result) {
	}
}
