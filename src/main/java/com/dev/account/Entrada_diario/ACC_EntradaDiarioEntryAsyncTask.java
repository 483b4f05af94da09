package com.dev.account.Entrada_diario;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

/**
 * Fetches the journal entries into Tools.entryRegistry, then asks the screen to read them.
 */
public class ACC_EntradaDiarioEntryAsyncTask extends AsyncTask<String, Integer, Integer> {
	
	//Instancia de la clase singleton del logic handler que nos permite interactuar con el lado servidor de la aplicacion
	private LogicHandler logic;
	

	//Instancia singleton de esta misma clase
	private static ACC_EntradaDiarioEntryAsyncTask instance;
	
	
	//Tipo movimiento que le pedimos al server
	private String movtoType;
	
		
	/**
	 * There is one shared instance. An AsyncTask executes only once, so destroy() must run before
	 * another fetch.
	 */
	public static synchronized ACC_EntradaDiarioEntryAsyncTask getInstance(){
		if(instance == null){
			instance = new ACC_EntradaDiarioEntryAsyncTask();
		}
		
		return instance;
	}
		
	public ACC_EntradaDiarioEntryAsyncTask() {
		Log.d("creating","creating EstadoCuenta init asynch task");
	}

	
	public static void destroy(){
		instance = null;		
	}
	
	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String ... params) {
		Tools.entryRegistry = logic.getACC_EntradaDiarioEntry();
		// onProgressUpdate runs on the UI thread after Tools.entryRegistry is set.
		publishProgress(0);
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer ... values) {
		Tools.accEntradaDiario.entryAsyncTaskGetList();
	}
	

	@Override
	protected void onPostExecute(Integer result) {
		
	}

}
