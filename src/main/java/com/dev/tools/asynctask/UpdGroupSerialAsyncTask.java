/*
 * Sends one serial status change and reports the result code to the head activity. Status 5 first
 * asks getGroupSerial_devices(1) for a new device number, which is passed to updGroupSerial. When
 * the update returns 0 under status 5 and that number is non-zero, getGroupSerial_devices(2) is
 * also called. errorId holds updGroupSerial's result for serialProcess_message.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class UpdGroupSerialAsyncTask extends
		AsyncTask<String, Integer, Integer> {

	private boolean running;
	private int errorId = 0;

	// logic handler
	private LogicHandler logic;

	public boolean isRunning() {
		return running;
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
		this.errorId = -1;
		int new_Decive = 0;
		// All four arguments, item, option, status and POS id, must be integer strings, or
		// parseInt throws before any request is made.
		int proc_ItemId = Integer.parseInt(params[0]);
		int proc_OptionId = Integer.parseInt(params[1]);
		int proc_StatusId = Integer.parseInt(params[2]);
		int proc_PosId = Integer.parseInt(params[3]);

		// con estado 5 se solicita un nuevo dispositivo
		if (proc_StatusId == 5)
			new_Decive = logic.getGroupSerial_devices(1);

		// activando y/o desactivando un serial
		if ((this.errorId = logic.updGroupSerial(proc_ItemId, proc_OptionId,
				proc_StatusId, proc_PosId, new_Decive)) == 0) {
			// si fue satisfactori mi actiacion busco la llave necesaria para
			// ingresar al sistema
			if (proc_StatusId == 5)
				if (new_Decive != 0)
					logic.getGroupSerial_devices(2);
		}

		publishProgress(new Integer[] { 0 });

		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Tools.headActivity.serialProcess_message(this.errorId);
	}

	@Override
	protected void onPostExecute(Integer result) {
	}

}
