/*
 * Checks the ESN passed as the first argument with LogicHandler and reports to the login activity
 * whether the check failed. doInBackground parses the returned code into Tools.esnEstadoActualId
 * and a status label in Tools.esnEstadoActual. onProgressUpdate then passes the error flag to
 * getValidate_check. getInstance keeps one shared instance.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.ConfigManager;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class GetValidateEsnAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static GetValidateEsnAsyncTask instance;

	private boolean running;
	private boolean error = false;

	// logic handler
	private LogicHandler logic;
	
	//config manager
	private ConfigManager config;

	public boolean isRunning() {
		return running;
	}

	public GetValidateEsnAsyncTask() {
		Log.d("creating", "1. creating Validate esn asynch task");
	}

	public static synchronized GetValidateEsnAsyncTask getInstance() {
		if (instance == null) {
			instance = new GetValidateEsnAsyncTask();
		}
		return instance;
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
		super.onPreExecute();
		logic = LogicHandler.getInstance();
		config = ConfigManager.getInstance();
		
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			String ErrorId = logic.getValidateEsn(params[0]);
			int intError = Integer.parseInt(ErrorId);
			// Only code 1 counts as success. For example, code 2 sets error to true and labels the
			// state "NOActivo", code 5 gives "New", and any other code gives "N/D".
			this.error=(intError!=1);
			
			Tools.esnEstadoActual=	(intError==1)?"Activo":
									(intError==2)?"NOActivo":
									(intError==5)?"New":"N/D";
			Tools.esnEstadoActualId= intError;
			
			// Profile type 2 clears the error whatever the code was, while the status fields keep
			// the parsed value.
			if(Tools.currentCodePerfil.gettypeId()==2){
				this.error=false;
			}

		} catch (Exception e) {
            // If the call fails or the code is not numeric, error is set before the Tools status
            // fields are written, so those fields keep their old values.
            Log.e("Error Getting Book", ""+e.getMessage());
            this.error=true;
            e.printStackTrace();
        }
		
		publishProgress(new Integer[] { 0 });
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Tools.loginActivity.getValidate_check(this.error);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}

}
