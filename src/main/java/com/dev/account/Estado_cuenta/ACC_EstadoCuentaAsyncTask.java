/*
 * Fetches the statement for one date off the UI thread, as a single-use AsyncTask kept as a
 * singleton. onPreExecute takes the LogicHandler, and doInBackground asks it for the entries of
 * params[0], then passes them on through publishProgress. onProgressUpdate hands them to the
 * adapter's refresh on the UI thread, and refresh also destroys this singleton.
 */
package com.dev.account.Estado_cuenta;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class ACC_EstadoCuentaAsyncTask extends AsyncTask<String, Integer, Integer> {
	private int typeId;

	private static ACC_EstadoCuentaAsyncTask instance = null;
	private LogicHandler logic;
	private ArrayList<ACC_EstadoCuentaResponse> estadoCuenta;
	private String movtoType;
	
	public static synchronized ACC_EstadoCuentaAsyncTask getInstance() {
		if (ACC_EstadoCuentaAsyncTask.instance == null) {
			ACC_EstadoCuentaAsyncTask.instance = new ACC_EstadoCuentaAsyncTask();
		}
		return (ACC_EstadoCuentaAsyncTask.instance);
	}

	public static void destroy() {
		ACC_EstadoCuentaAsyncTask.instance = null;
	}

	@Override
	protected void onPreExecute() {
		logic =  LogicHandler.getInstance();		
	}
	
	@Override
	protected Integer doInBackground(final String... params) {
		
		estadoCuenta =  logic.getACC_EstadoCuenta(params[0]);
		this.publishProgress(0);
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(final Integer... progress) {
		ACC_EstadoCuentaAdapter.getInstance().refresh(estadoCuenta);
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
	}

}
