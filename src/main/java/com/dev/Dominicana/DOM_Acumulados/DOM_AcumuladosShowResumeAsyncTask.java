/*
 * Fetches the socio count off the UI thread and stores it in
 * Tools.acumuladosActivity.SETTSocioCount. onPostExecute then calls setAcumuladoResumen on the UI
 * thread, so that method runs only after the field has been written.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_AcumuladosShowResumeAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	private static DOM_AcumuladosShowResumeAsyncTask instance = null;
	private LogicHandler logic;
	/**
	 * Holds the last fetched count; -1 until doInBackground has run.
	 */
	private int typeId = -1;
	
	public static synchronized DOM_AcumuladosShowResumeAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosShowResumeAsyncTask();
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
	
		typeId = logic.getAcumuladosSocioCount();	
		
		// Written from the background thread; only the onPostExecute callback reads it through the
		// activity.
		Tools.acumuladosActivity.SETTSocioCount = typeId;
		return 0;
	} //doInBackground
	
	@Override
	protected void onPostExecute(Integer result) {
		Tools.acumuladosActivity.setAcumuladoResumen();
	} //onPostExecute
	
} //DOM_AcumuladosShowResumeAsyncTask
