/*
 * Checks on a background thread whether the selected winner item may be transferred, then tells
 * the registry screen which buttons to enable. It reads the item id from the activity, asks the
 * logic handler about pending transfers, and scans the Tools.winner_Resumen list; onProgressUpdate
 * passes the resulting flag to activatebuttons and asks the resumen adapter to drop this task.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.Dominicana.DOM_Winner_number.Winner_number;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_WinnerNumberPendingAsyncTask extends AsyncTask<String, Integer, Integer> {
	private static DOM_WinnerNumberPendingAsyncTask instance;
	private ArrayList<Winner_number> winner_Number;

	private LogicHandler logic;
	private int pendingId;
	private boolean accountTransfer = false;
	
	//Factory method to create a singleton
	public static synchronized DOM_WinnerNumberPendingAsyncTask getInstance(){
		if(instance == null)
			instance = new DOM_WinnerNumberPendingAsyncTask();
		
		return instance;
	}
	
	public DOM_WinnerNumberPendingAsyncTask(){
		Log.d("creating", "creating Reimpresion init asynch task");
	}
	
	//used to free up memory
	public static void destroy(){
		instance = null;
	}
	
	@Override
	protected void onPreExecute() {
		// your code to be executed before background process starts. 
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... arg) {
		int itemId = Tools.winnerRegistryActivity.SETTItemId;
		int result = 0;
		
		// With no item selected the handler is skipped and the flag stays at its initial false.
		if (itemId == 0 ) { publishProgress(result); return result;}
		
		pendingId = logic.addTransferCheckPending(itemId, 0);
		
		// Only a reply of 1 can enable the transfer, and any Tools.winner_Resumen entry with a
		// nonzero lottery id but a registered id of 0 turns it back off.
		if (pendingId == 1) {
			accountTransfer = true;
			for (DOM_WinnerResumenByLotteryResponse winnerNumber : Tools.winner_Resumen)
			{
				if (winnerNumber.getLottery_Id() != 0 && winnerNumber.getRegistred_Id() == 0) accountTransfer = false;
			}
		}
		
		publishProgress(result);
		return result;
	}
	
	@Override
	protected void onProgressUpdate (Integer... progress) {
		Tools.winnerRegistryActivity.activatebuttons(accountTransfer);
		DOM_WinnerResumenByLotteryAdapter.getInstance().DestroyPendingAsyncTask();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		
	}

}
