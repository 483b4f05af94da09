/*
 * Runs one account transfer for the winner item selected in the registry screen. onPreExecute
 * shows a modal progress dialog and gets the logic handler, doInBackground sends the item id, date
 * and admin user id to the handler, and onProgressUpdate closes the dialog and reports the outcome
 * to the activity through accountTransferDone.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_WinnerAccountTransferAsyncTask extends AsyncTask<String, Integer, Integer> {
	
	private ProgressDialog m_ProgressDialog;
	private static DOM_WinnerAccountTransferAsyncTask instance;
	private LogicHandler logic;
	private int itemId;
	/**
	 * Written in doInBackground and read on the UI thread in onProgressUpdate; true when no item
	 * is selected or the transfer call threw.
	 */
	boolean error = false;
	
	
	//Factory method to create a singleton
	public static synchronized DOM_WinnerAccountTransferAsyncTask getInstance(){
		if(instance == null)
			instance = new DOM_WinnerAccountTransferAsyncTask();
		
		return instance;
	}

	//used to free up memory
	public static void destroy(){
		instance = null;
	}
	
	public DOM_WinnerAccountTransferAsyncTask(){
		Log.d("creating", "creating activity_init asynch task");
		m_ProgressDialog = null;
	}
	
	@Override
	protected void onPreExecute() {
		// your code to be executed before background process starts. 
		m_ProgressDialog = ProgressDialog.show(Tools.winnerRegistryActivity, "Please wait...","Transfer process...",true);
		logic = LogicHandler.getInstance();

	}

	@Override
	protected Integer doInBackground(String... winnerDate) {
		int result = 0;
		error = false;
		String currentWinnerDate = winnerDate[0];
		itemId = Tools.winnerRegistryActivity.SETTItemId;
		int agentId = Tools.adminUserResponse.getuserId();
		
		
		
		// An item id of 0 means nothing to transfer, so the handler is never called and the
		// activity gets an error.
		if (itemId != 0)
		{
			try{
				
				logic.addWinnerAccountTransfer(itemId, currentWinnerDate, agentId);
				Thread.sleep(300);
			}
			  catch(Exception e){
				  error = true;
				  e.printStackTrace();
			  }
		}else
		{
			error = true;
		}

		// The result is always 0, so the outcome reaches the activity only through the error
		// field.
		publishProgress(result);
		return result;
	}
	
	@Override
	protected void onProgressUpdate (Integer... progress) {
		m_ProgressDialog.cancel();
		m_ProgressDialog.dismiss();
		
		Tools.winnerRegistryActivity.accountTransferDone(error);
	}
	
	@Override
	protected void onPostExecute(Integer result) {

	}
}
