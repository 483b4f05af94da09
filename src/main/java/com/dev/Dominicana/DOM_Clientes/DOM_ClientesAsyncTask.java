/*
 * Fetches one of four customer data sets off the UI thread and delivers it to the adapter that
 * asked for it. The string argument picks the set: "1" for the customer list, and "2", "3" and "4"
 * for the payment, caida and bono lists of the customer currently selected in DOM_ClientesAdapter.
 * The result goes out through publishProgress, so the matching adapter's continueRequestRefresh
 * runs on the UI thread. The instance is shared, and adapters call destroy after each result so
 * the next request gets a new task.
 */
package com.dev.Dominicana.DOM_Clientes;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_ClientesAsyncTask extends AsyncTask<String, Integer, Integer>{

	private LogicHandler logic;
	/**
	 * Shared task; null after destroy, so the next getInstance creates a new one.
	 */
	private static DOM_ClientesAsyncTask instance;
	private ArrayList<DOM_ClientesResponse> clientesList; 
	private ArrayList<DOM_ClientesPagosResponse> pagosList;
	private ArrayList<DOM_ClientesCaidaResponse> caidaList;
	private ArrayList<DOM_ClientesBonoResponse> bonoList;
	/**
	 * Set in doInBackground and read again in onProgressUpdate to choose which adapter receives
	 * the result.
	 */
	private String typeId;
	
	public static synchronized DOM_ClientesAsyncTask getInstance() {
		if (null == instance) {
			instance = new DOM_ClientesAsyncTask();
		}
		return instance;
	}
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	//segundo se ejecuta
	@Override
	protected Integer doInBackground(String... arg) {
		Integer result = 0;
		typeId = arg[0];
		// Read for every type, but it only matters for types "2" to "4"; it is 0 when no customer
		// is selected.
		int customerId = DOM_ClientesAdapter.getInstance().getSelectedCustomerId();

		if ("1".equals(typeId)) {
			clientesList = logic.getClientesInfoList();
		}
		if ("2".equals(typeId)) {
			pagosList = logic.getClientesInfoPagos(customerId+"");
		}
		if ("3".equals(typeId)) { 
			caidaList = logic.getClientesInfoCaida(customerId+"");
		}
		if ("4".equals(typeId)) {
			bonoList = logic.getClientesInfoBono(customerId+"");
		}
		
		// Delivery happens here rather than in onPostExecute, which does nothing.
		publishProgress(result);

		return result;
	}

	
	//ultimo se ejecuta
	@Override
	protected void onPostExecute(Integer result) {
		;
	}
	
	//tercero se ejecuta
	@Override
	protected void onProgressUpdate(Integer... values) {
	
		if ("1".equals(typeId)) {
			DOM_ClientesAdapter.getInstance().continueRequestRefresh(clientesList);
		}
		if ("2".equals(typeId)) {
			DOM_ClientesPagosAdapter.getInstance().continueRequestRefresh(pagosList);
		}
		if ("3".equals(typeId)) {
			DOM_ClientesCaidaAdapter.getInstance().continueRequestRefresh(caidaList);
		}
		if ("4".equals(typeId)) {
			DOM_ClientesBonoAdapter.getInstance().continueRequestRefresh(bonoList);
		}
		
	}
	
	public static void destroy() {
		instance = null;
	}

}
