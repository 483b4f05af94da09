/*
 * Fetches the customer's warning message through LogicHandler, either once or once a minute. With
 * "PERSISTENT" as the first argument, the background loop sleeps 60 seconds, fetches and publishes
 * without end, and each update only logs the response's type and status. With any other argument,
 * a single fetch is published to the book select activity's processMessageWarning.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.MessageWarningResponse;
import com.dev.tools.util.Tools;

/**
 * Demonio que revisa mensajes de aviso en la aplicacion principal
 * 
 */
public class MessageWarningAsyncTask extends AsyncTask<String, Integer, Integer> {

	private boolean running;
	
	private MessageWarningResponse response;
	/**
	 * onProgressUpdate reads this on the UI thread to pick its branch; in persistent mode it is
	 * set before the first publish.
	 */
	private String daemonType = "SINGLE_RUN";
	
	private LogicHandler logic;
	
	public boolean isRunning() {
		return running;
	}

	public MessageWarningAsyncTask() {
		Log.d("creating", "creating MessageWarningAsyncTask");
	}

	public void stop() {
		running = false;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		// This loop has no exit, so in this mode the return below and onPostExecute are never
		// reached.
		if(params.length>0 && params[0].equals("PERSISTENT")) {
			daemonType="PERSISTENT";
			while(true) {
				try {
					Thread.sleep(60000);	// cada minuto
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				response = logic.getCustomerMessageWarningCell();
				publishProgress(new Integer[] { 0 });	
			}
		} else {
			response = logic.getCustomerMessageWarningCell();
			publishProgress(new Integer[] { 0 });	
		}
		
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		if(daemonType.equals("SINGLE_RUN")) {
			Tools.bookSelectActivity.processMessageWarning(response);
			Log.d("asynchtask-end"," MessageWarningAsyncTask finished");
		} else if(daemonType.equals("PERSISTENT")) {
			Log.d("message-warning-check","type:"+response.getTypeName()+
					" status: "+response.getStatus());
			
			response.getStatus();
		}
		
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}

}
