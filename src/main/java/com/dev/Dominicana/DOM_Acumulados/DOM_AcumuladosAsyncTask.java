/*
 * Loads the accumulated records for one query off the UI thread and passes them to the
 * DOM_AcumuladosAdapter singleton. doInBackground unpacks the five strings and calls
 * LogicHandler.getAcumulados. publishProgress then makes onProgressUpdate deliver the list on the
 * UI thread, and onPostExecute does nothing.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_AcumuladosAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	private static DOM_AcumuladosAsyncTask instance = null;

	private LogicHandler logic;
	/**
	 * Written on the background thread and read in onProgressUpdate; publishProgress comes after
	 * the assignment, so the UI thread sees the loaded list.
	 */
	private ArrayList<DOM_AcumuladosResponse> currentAcumulados;
	
	public static synchronized DOM_AcumuladosAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosAsyncTask();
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
		
		// Expects exactly five strings in the order requestRefresh passes them; fewer throw
		// ArrayIndexOutOfBoundsException.
		String currenttDate = params[0];
		String SETTLotteryId = params[1];
		String SETTBetId = params[2];
		String SETTNumberId = params[3];
		String isAcumulado = params[4];

		currentAcumulados = logic.getAcumulados(currenttDate, SETTLotteryId, SETTBetId, SETTNumberId, isAcumulado);
		this.publishProgress(returnValue);
		return returnValue;
	} //doInBackground
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// continueRequestRefresh also destroys this singleton, so this instance is never executed
		// again.
		DOM_AcumuladosAdapter.getInstance().continueRequestRefresh(currentAcumulados);
   	} //onProgressUpdate
	
	@Override
	protected void onPostExecute(Integer result) {



	} //onPostExecute
	
} //DOM_AcumuladosAsyncTask
