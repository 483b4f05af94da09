/*
 * Fetches the lotteries on a background thread into Tools.lotteries. It then calls the main
 * activity's gettingLotteries with the first execute argument, which is kept in popLottery until
 * the UI-thread callback. getInstance shares one instance, and destroy stops that instance and
 * forgets it. stop only sets the end and running flags.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

/**
 * get et inicia las variables necesarias para el manejo del loto
 *
 */
public class GetLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static GetLotteryAsyncTask instance;

	private boolean running;
	
	private boolean end;
	private String popLottery;

	// logic handler
	private LogicHandler logic;

	public boolean isRunning() {
		return running;
	}

	public GetLotteryAsyncTask() {
		Log.d("creating", "creating activity_init asynch task");
	}

	public static synchronized GetLotteryAsyncTask getInstance() {
		if (instance == null) {
			instance = new GetLotteryAsyncTask();
		}
		return instance;
	}

	public void stop() {
		end = true;
		running = false;
	}

	public static void destroy() {
		if (instance != null) {
			instance.stop();
		}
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
		// execute must be given at least one argument, or params[0] throws.
		this.popLottery = params[0];
    	Tools.lotteries = logic.getLotteries();
		
		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Tools.mainActivity.gettingLotteries(this.popLottery);
	}

	@Override
	protected void onPostExecute(Integer result) {
	}

}
