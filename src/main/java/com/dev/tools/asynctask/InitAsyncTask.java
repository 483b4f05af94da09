/*
 * Verifies the ESN at startup, then opens the password step, shows a not-authorized screen or
 * closes the app. onPreExecute hands LogicHandler to the login activity and waits briefly for
 * Tools.connected, going on either way. doInBackground calls esnVerification with Tools.ESN and
 * the first argument. Only profile type 1 is checked against the response; other types pass.
 * onProgressUpdate then branches on validESN and on the response's mobile access flag.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.EsnAuthResponse;
import com.dev.tools.util.Tools;

public class InitAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static InitAsyncTask instance;

	private boolean running;
	private LogicHandler logic;
	private EsnAuthResponse auth;
	private boolean validESN;

	public boolean isRunning() {
		return running;
	}

	public static synchronized InitAsyncTask getInstance() {
		if (instance == null) {
			instance = new InitAsyncTask();
		}
		return instance;
	}

	public InitAsyncTask() {
		Log.d("creating", "creating activity_init asynch task");
	}

	public void stop() {
		running = false;
	}

	public static void destroy() {
		if (instance != null) {
			instance.stop();
		}
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		
		Tools.loginActivity.setLogic(logic);
		
		running = true;
		// At most three 100 ms sleeps, about 300 ms, run on the UI thread; an interrupt ends the
		// wait early.
		int i = 0;
		try {
			
			while (i < 3 && !Tools.connected) {
				Thread.sleep(100);
				i++;
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Profile type 2 is forced valid with status 1. Otherwise the ESN passes when either the ESN
	 * status or the customer status is 1. The response is stored in Tools.esnData in both cases.
	 */
	private boolean isValidEsn(EsnAuthResponse auth){
		if(Tools.currentCodePerfil.gettypeId()==2){
			auth.setEsnStatusId(1);
			Tools.esnData = auth;
			return true;
		}
		Tools.esnData = auth;
		return (auth!=null && (auth.getEsnStatusId()==1 || auth.getCustomerStatus()==1))? true:false;
	}
	
	@Override
	protected Integer doInBackground(String... params) {

		this.auth = logic.esnVerification(Tools.ESN, params[0]);
		if(Tools.currentCodePerfil.gettypeId()==1)
			this.validESN= isValidEsn(auth);
		else
			this.validESN= true;
		
		publishProgress(new Integer[] { 0 });
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if(this.validESN){
			if(!this.auth.getis_MobileAccess()){
				Tools.loginActivity.posGrupoNoAutorizado();
			}else{
				Tools.currentCodePerfil.setescId(Tools.ESN);
				Tools.loginActivity.startPassWordFocus();
			}
		}else{
			Tools.loginActivity.killApp();
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}

}
