/*
 * Loads the group serial list through LogicHandler on a background thread and stores it in
 * Tools.groupSerial_list. It then tells the head activity on the UI thread to read that list. The
 * list is written before publishProgress, so the callback finds it already set. getInstance shares
 * one instance; destroy only drops the reference and does not call stop.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

public class GetGroupSerialListAsyncTask extends
		AsyncTask<String, Integer, Integer> {

	private static GetGroupSerialListAsyncTask instance;

	private boolean running;

	// calling server vars
	private ServerDateTime serverDateTime;

	// logic handler
	private LogicHandler logic;

	public boolean isRunning() {
		return running;
	}

	public GetGroupSerialListAsyncTask() {
		Log.d("creating", "creating activity_init asynch task");
	}

	public void stop() {
		running = false;
	}

	public static synchronized GetGroupSerialListAsyncTask getInstance() {
		if (instance == null) {
			instance = new GetGroupSerialListAsyncTask();
		}
		return instance;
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
		int errorId = 0;
		Tools.groupSerial_list = logic.getGroupSerial_list();
		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Tools.headActivity.gettingBookSerialList();
	}

	@Override
	protected void onPostExecute(Integer result) {
	}

}
