package com.dev.account.Entrada_diario;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

/**
 * Looks up a customer by POS id and copies the result onto Tools.accEntradaDiario. It then reports
 * success or error on the UI thread.
 */
public class ACC_EntradaDiarioPosIdCheckAsyncTask extends AsyncTask<String, Integer, Integer> {

      private String str_Name,                //Nmbre cliente
                       str_Categoria;          //Categoria/Ciclo
      
      private int int_CustomerId,			    //Customer id
               	   int_PosId,  				    //Customer POS Id
               	   int_Balance;			        //Balance
      
      private Double double_Rate;				//Rate

	
	//Instancia de la clase singleton del logic handler que nos permite interactuar con el lado servidor de la aplicacion
	private LogicHandler logic;
	
	//Instancia singleton de esta misma clase
	private static ACC_EntradaDiarioPosIdCheckAsyncTask instance;
	
	//Respuesta del server a la consulta del POS Id
	private String message;

	public static synchronized ACC_EntradaDiarioPosIdCheckAsyncTask getInstance(){
		if(instance == null){
			instance = new ACC_EntradaDiarioPosIdCheckAsyncTask();
		}
		return instance;
	}
	
	public static void destroy(){
		instance = null;		
	}
	
	public ACC_EntradaDiarioPosIdCheckAsyncTask() {
		Log.d("creating","creating balanceCustomerAsyncTask");
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String ... params) {
		message = logic.getACC_CheckPosId(params[0]);
		// The server's NO_RECORDS (unknown POS id) counts as a blank reply, as on the sale screen.
		if ("NO_RECORDS".equals(message.trim())) message = "";
        String[] rsResult;

		// The reply is "customerId|posId|name|category|rate|balance". A blank reply leaves the
		// screen fields as they were.
		if (!"".equals(message.trim())) {
			rsResult = message.split("\\|");
			Tools.accEntradaDiario.int_CustomerId = Integer.parseInt(rsResult[0]) ;
			Tools.accEntradaDiario.int_PosId = Integer.parseInt(rsResult[1]);
			Tools.accEntradaDiario.str_Name = rsResult[2];
			Tools.accEntradaDiario.str_Categoria = rsResult[3];
			Tools.accEntradaDiario.double_Rate = Double.parseDouble(rsResult[4]);

			// Only the integer part of the balance is kept, so "1250.75" gives 1250. The fraction
			// is dropped, not rounded.
			String  Balance[] = rsResult[5].split("\\.");
			Tools.accEntradaDiario.int_Balance = Integer.parseInt(Balance[0]);
		}
		
		publishProgress(0);
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer ... values) {

	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// The same blank test as doInBackground decides success, so message must already be set by
		// then.
		if (!"".equals(message.trim())) {
			Tools.accEntradaDiario.processPosId();
		}else {
			Tools.accEntradaDiario.processPosIdError();
		}
	}

}
