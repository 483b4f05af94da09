/*
 * Runs one of four server jobs picked by params[0] and leaves its results in shared fields of
 * Tools.accEntradaDiario. "GETRegistry" loads the saved lines and the note for a sequence id, and
 * "GETSequence" fetches a new id and date. "ADDRegistry" and "UPDATERegistry" resolve folder and
 * account ids, then send each active line of Tools.registryList. The int returned by
 * doInBackground picks the UI follow-up in onPostExecute.
 */
package com.dev.account.Entrada_diario;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ACC_EntradaDiarioEntryAddAsyncTask extends AsyncTask<String, Integer, Integer> {

	private LogicHandler logic;

	private static final String TAG = ACC_EntradaDiarioEntryAddAsyncTask.class
			.getCanonicalName();
	/**
	 * An Android AsyncTask can be executed only once, so destroy() clears this reference to let
	 * getInstance() build a fresh task for the next request.
	 */
	private static ACC_EntradaDiarioEntryAddAsyncTask instance;
	/**
	 * registryList holds the lines loaded by GETRegistry, or Tools.registryList during a save;
	 * result 2 hands it to the adapter.
	 */
	private ArrayList<ACC_EntradaDiarioResponse> registryList,playList;
	private StringTokenizer tokenizer;

	public static synchronized ACC_EntradaDiarioEntryAddAsyncTask getInstance() {
		if (instance == null) {
			instance = new ACC_EntradaDiarioEntryAddAsyncTask();
		}

		return instance;
	}

	public ACC_EntradaDiarioEntryAddAsyncTask() {
		Log.d("creating", "creating TicketDetailGetter init asynch task");
	}

	public static void destroy() {
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, which relies on logic being set here.
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params) {

		// params[1] is always read but only ADDRegistry uses it. The two save kinds need
		// params[2], and GETRegistry needs params[3].
		String requestTepy = params[0];
		String strDate =params[1];
		int int_typeId = 0;
		String secuenciaId;

		if ("GETRegistry".equals(requestTepy)) {
			secuenciaId = params[3];
			registryList = logic.getEntryRegistred(secuenciaId, Tools.accEntradaDiario.int_Socio_Id);
			Tools.accEntradaDiario.isEntryUpdate = true;
			// Fetches the note with type 1 for the account already held by the screen.
			Tools.accEntradaDiario.str_Note = logic.processAddEntryNote(1, Tools.accEntradaDiario.int_Account_Id,"none");
			return 2;
		}

		if("GETSequence".equals(requestTepy)){
			String message = logic.getAccount_sequence();
			// The reply is split on "|", so "15|x" gives str_Id "15" and str_Fecha "x"; a blank
			// reply returns -1 instead.
			if(!"".equals(message.trim())){
				String[] rsResult = message.split("\\|");
				Tools.accEntradaDiario.str_Id = rsResult[0];
				Tools.accEntradaDiario.str_Fecha = rsResult[1];
				return 1;
			}
			return -1;
		}

		int foldeId = 0;
		int accountId = 0;
		int ident = 0;
		int registryId;
		int customerid;
		int typeId;
		int amount;
		String notes = params[2];
		int entryId = 0;
		
		Double rate;


		if("ADDRegistry".equals(requestTepy)){
			// Expects "folder|account", so "7|42" gives foldeId 7 and accountId 42; a non-numeric
			// part throws NumberFormatException.
			String response1 = logic.processAddEntry(strDate);
			String[] rsRetorno = response1.split("\\|");
			foldeId = Integer.parseInt(rsRetorno[0]);
			accountId = Integer.parseInt(rsRetorno[1]);
			if(!"".equals(notes))
				logic.processAddEntryNote(int_typeId, accountId, "".equals(notes)?"N@:X:#D":notes);
		}

		if ("UPDATERegistry".equals(requestTepy)){
			// Update reuses the ids the screen already holds rather than asking the server for new
			// ones.
			foldeId = Tools.accEntradaDiario.int_Forderl_Id;
			accountId = Tools.accEntradaDiario.int_Account_Id;
			// A blank note is replaced by the fixed marker string, so a note call is always made
			// on update.
			logic.processAddEntryNote(int_typeId, accountId, !"".equals(notes) ? notes : "N@:X:#D");
		}

		// Solo el primer registro se envia con ident 0, los siguientes con 1
		for (ACC_EntradaDiarioResponse registry : registryList = Tools.registryList) {
			if (registry.getStatus_Id()==1){
				entryId = registry.getEntry_Id();
				registryId = registry.getRegistry_Id();
				customerid = registry.getCustomer_Id();
				typeId = registry.getType_Id();
				amount = registry.getAmount();
				rate = registry.getRate();
				logic.processAddRegistry(ident, foldeId, entryId,
						registryId, customerid, typeId, amount, rate);
				ident = 1;
			}

		}
		
		
		// Both save kinds end here with 0, whatever the server answered for each line.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer retorno) {

	    // 0 means the save finished, 1 means a sequence arrived, 2 means saved lines were loaded
	    // for the adapter, and -1 means a blank sequence reply.
	    if (retorno == -1){
	    	// A blank sequence reply only drops the singleton; nothing on screen changes.
	    	ACC_EntradaDiarioEntryAddAsyncTask.destroy();
	    }
	    if (retorno == 0){
	    	ACC_EntradaDiarioResponseAdapter.getInstance().destroyAscyncTask();
	    }
	    if (retorno == 1){
	    	Tools.accEntradaDiario.getSequence();
	    }
	    if (retorno == 2){
	    	// Shows the lines GETRegistry stored in registryList.
	    	ACC_EntradaDiarioResponseAdapter.getInstance().refresh(registryList);
	    }

	}
}
