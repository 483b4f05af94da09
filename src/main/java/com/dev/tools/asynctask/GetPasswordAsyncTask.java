/*
 * Does no background work: it publishes one progress update so that the login activity's
 * startPassWordFocus runs on the UI thread after a pass through the task, and then clears running.
 * getInstance shares one instance; destroy stops it and drops it.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;

import com.dev.tools.util.Tools;

public class GetPasswordAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static GetPasswordAsyncTask instance;

	private boolean running;

	public boolean isRunning() {
		return running;
	}

	public void stop() {
		running = false;
	}

	public static synchronized GetPasswordAsyncTask getInstance() {
		if (instance == null) {
			instance = new GetPasswordAsyncTask();
		}
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			instance.stop();
		}
		instance = null;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(String... params) {
		int errorId = 0;
		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Tools.loginActivity.startPassWordFocus();
		stop();
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}

}
