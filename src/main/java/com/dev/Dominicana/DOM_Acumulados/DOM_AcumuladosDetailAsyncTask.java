/*
 * Fetches the detail lines for one lottery, bet and number off the UI thread and hands them to the
 * DOM_AcumuladosDetailAdapter singleton. The two ids arrive as strings and are parsed back to ints
 * before LogicHandler.getMonitoreoWhoDetail is called. onProgressUpdate then stores the result and
 * highlights a row on the UI thread.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.os.AsyncTask;

import com.dev.Dominicana.DOM_Monitoreo.DOM_MonitoreoWhoResponse;
import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_AcumuladosDetailAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	private static DOM_AcumuladosDetailAsyncTask instance = null;

	private LogicHandler logic;
    /**
     * Starts as an empty list and is replaced by the result in doInBackground.
     */
    private ArrayList<DOM_MonitoreoWhoResponse> monitoreoWhoDetail = new ArrayList<DOM_MonitoreoWhoResponse>();

	public static synchronized DOM_AcumuladosDetailAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosDetailAsyncTask();
		} //if
		return instance;
	} //getInstance
	
	public static void destroy(){
		instance = null;
	} //destroy
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	} //onPreExecute
	
	@Override
	protected Integer doInBackground(String... params) {
		
		Integer returnValue = 0;

		String date = params[0];
		// A value that is not a decimal integer throws NumberFormatException here, on the
		// background thread.
		int LotteryId = Integer.parseInt(params[1]);
		int BetId = Integer.parseInt(params[2]);
		String betNumber = params[3];

		this.monitoreoWhoDetail = logic.getMonitoreoWhoDetail(date, LotteryId, BetId, betNumber);
		this.publishProgress(returnValue);
		return returnValue;
	} //doInBackground
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// refresh must run first, so the new list is in place before setSelectedRow redraws.
		// refresh also destroys this singleton.
		DOM_AcumuladosDetailAdapter.getInstance().refresh(this.monitoreoWhoDetail);

		// Highlight the first data row
		DOM_AcumuladosDetailAdapter.getInstance().setSelectedRow(6);

   	} //onProgressUpdate
	
	@Override
	protected void onPostExecute(Integer result) {
	} //onPostExecute
	
} //DOM_AcumuladosDetailAsyncTask
