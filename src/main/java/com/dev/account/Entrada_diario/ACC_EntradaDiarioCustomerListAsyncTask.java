package com.dev.account.Entrada_diario;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

/**
 * Loads the customer list from the server into Tools.customer_list, then tells the screen through
 * Tools.accEntradaDiario once the list is stored.
 */
public class ACC_EntradaDiarioCustomerListAsyncTask extends AsyncTask<String, Integer, Integer>{
	
	//Instancia de la clase singleton del logic handler que nos permite interactuar con el lado servidor de la aplicacion
	private LogicHandler logic;
	
	private ServerDateTime serverDateTime;
	
	//Instancia singleton de esta misma clase
	private static ACC_EntradaDiarioCustomerListAsyncTask instance;
	
	//Estatus para saber si continuar haciendo lo que estamos haciendo
	private boolean running;
	
	public boolean isRunning() {
		return running;
	}
	
	/**
	 * There is one shared task. An AsyncTask can execute only once, so destroy() must clear it
	 * before another run.
	 */
	public static synchronized ACC_EntradaDiarioCustomerListAsyncTask getInstance(){
		if(instance == null){
			instance = new ACC_EntradaDiarioCustomerListAsyncTask();
		}
		
		return instance;
	}
		
	public ACC_EntradaDiarioCustomerListAsyncTask() {
		Log.d("creating","creating activity_init asynch task");
	}

	public void stop(){
		running = false;
	}
	
	public static void destroy(){
		instance = null;		
	}
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String ... params) {
		Tools.customer_list = logic.getCustomers();
		// Progress is delivered on the UI thread, after Tools.customer_list has been set above.
		publishProgress(0);
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer ... values) {
		Tools.accEntradaDiario.gettingCustomer();
	}
	@Override
	protected void onPostExecute(Integer result) {
		
	}
}
