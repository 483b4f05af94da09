/*
 * Runs no request in the background: it publishes one update that logs that the print headers and
 * footers have arrived, then marks itself ended. isEnded turns true only in onPostExecute, at the
 * same time as running is cleared, so callers can poll it to learn that the task has finished.
 * getInstance shares one instance; destroy only drops the reference.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

public class PrintHeadersGetterAsyncTask extends
		AsyncTask<String, Integer, Integer> {

	private static PrintHeadersGetterAsyncTask instance;

	private boolean running;
	private boolean ended;
	
	private LogicHandler logic;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized PrintHeadersGetterAsyncTask getInstance() {
		if (instance == null) {
			instance = new PrintHeadersGetterAsyncTask();
		}
		return instance;
	}

	public PrintHeadersGetterAsyncTask() {
		Log.d("creating", "creating PrintHeadersGetterAsyncTask asynch task");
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
		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.d("print-headers-received","Print headers and footers have been received.");
	}

	@Override
	protected void onPostExecute(Integer result) {
		running = false;
		ended = true;
	}

}
