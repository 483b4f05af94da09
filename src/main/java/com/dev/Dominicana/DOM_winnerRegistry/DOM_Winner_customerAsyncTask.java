/*
 * Loads winner rows for a date in the background and hands them to one of the two grids. The
 * customer id, passed as a string, picks the target: 0 sends the rows to the summary adapter, and
 * any other id sends them to the detail adapter. Both adapters share the single instance from
 * getInstance and destroy it once their data arrives.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_Winner_customerAsyncTask extends AsyncTask<String, Integer, Integer> {
	private static DOM_Winner_customerAsyncTask instance;
	private LogicHandler logic;
	private ArrayList<DOM_Winner_customerResponse> winnerCustomer;
	private int customerId=0;
	private boolean ended;
	private boolean running;

	public DOM_Winner_customerAsyncTask(){
		Log.d("creating", "creating Reimpresion init asynch task");
	}

	public static synchronized DOM_Winner_customerAsyncTask getInstance(){
		if(DOM_Winner_customerAsyncTask.instance == null){
			DOM_Winner_customerAsyncTask.instance = new DOM_Winner_customerAsyncTask();
		}
		return DOM_Winner_customerAsyncTask.instance;
	}

	public static void destroy(){
		DOM_Winner_customerAsyncTask.instance = null;
	}
	
	
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		String currentDate = params[0];
		// Kept in a field so that onProgressUpdate, on the UI thread, can choose the adapter;
		// params must be a date and a numeric id.
		customerId = Integer.parseInt(params[1]);
		
		Integer status = 0;
		
		winnerCustomer = logic.getWinnerCustomer(currentDate,customerId);
		
		
		// Results are delivered through publishProgress, because onPostExecute does nothing.
		publishProgress(status);

		return status;
	}

	@Override
	protected void onProgressUpdate(Integer... result) {
		// customer id 0 loads the customer list, any other id its details
		if(customerId==0){
			DOM_Winner_customerAdapter.getInstance().refresh(winnerCustomer);
		}else
			DOM_Winner_customerDetailAdapter.getInstance().refresh(winnerCustomer);
	}

	@Override
	protected void onPostExecute(Integer result) {

	}
}
