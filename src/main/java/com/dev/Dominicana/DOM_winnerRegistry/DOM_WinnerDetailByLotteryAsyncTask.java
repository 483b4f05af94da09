/*
 * Loads the winner detail for one date and lottery off the UI thread and hands it to the shared
 * detail adapter. doInBackground expects the date as the first argument and the lottery id as the
 * second, keeps the handler's list in a field, and onProgressUpdate passes that list to the
 * adapter on the UI thread.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_WinnerDetailByLotteryAsyncTask extends AsyncTask<String, Integer, Integer>  {
	/**
	 * Turns true in onPreExecute and false in onPostExecute, when ended becomes true; both are
	 * read through isRunning and isEnded.
	 */
	private boolean running;
	private boolean ended;
	private LogicHandler logic;
	private static DOM_WinnerDetailByLotteryAsyncTask instance;
	private ArrayList<DOM_WinnerDetailResponse> winnerDetail;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning(){
		return running;
	}
	
	//Factory method to create a singleton
	public static synchronized DOM_WinnerDetailByLotteryAsyncTask getInstance(){
		if(instance == null)
			instance = new DOM_WinnerDetailByLotteryAsyncTask();
		
		return instance;
	}
	
	public DOM_WinnerDetailByLotteryAsyncTask(){
		Log.d("creating", "creating Reimpresion init asynch task");
	}
	
	//used to free up memory
	public static void destroy(){
		instance = null;
	}
	
	@Override
	protected void onPreExecute() {
		// your code to be executed before background process starts. 
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... currentWinnerDate) {
		int result = 0;
		
		winnerDetail = logic.getWinnerDetailByLottery(currentWinnerDate[0], currentWinnerDate[1]);
		
		publishProgress(result);
		return result;
	}
	
	@Override
	protected void onProgressUpdate (Integer... progress) {
		DOM_WinnerDetailByLotteryAdapter.getInstance().refresh(winnerDetail);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		running = false;
		ended = true;
	}
	
}
