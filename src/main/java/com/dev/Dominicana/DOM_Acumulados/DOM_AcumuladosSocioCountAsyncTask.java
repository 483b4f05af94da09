/*
 * Fetches the socio count off the UI thread and writes it straight into
 * Tools.acumuladosActivity.SETTSocioCount. It then calls endSocioCount on the UI thread, so that
 * method sees the new value. The ordering matches the show-resume task, but the two end with
 * different activity callbacks.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_AcumuladosSocioCountAsyncTask extends AsyncTask<String, Integer, Integer>  {
	
	private static DOM_AcumuladosSocioCountAsyncTask instance = null;
	private LogicHandler logic;
	private String typeId = "";
	
	public static synchronized DOM_AcumuladosSocioCountAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosSocioCountAsyncTask();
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
	
		// The count goes directly to the activity field, without a local copy.
		Tools.acumuladosActivity.SETTSocioCount = logic.getAcumuladosSocioCount();
		return 0;
	} //doInBackground
	
	@Override
	protected void onPostExecute(Integer result) {
		Tools.acumuladosActivity.endSocioCount();
	} //onPostExecute
	
} //DOM_AcumuladosSocioCountAsyncTask
