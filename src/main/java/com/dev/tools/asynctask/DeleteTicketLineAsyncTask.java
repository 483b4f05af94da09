/*
 * Deletes one ticket line on a background thread. params[0] is the line id and params[1] the
 * amount, both parsed as integers. The server's integer result is passed with that amount to
 * processApplyAmountBet on the main activity. A non-numeric parameter throws NumberFormatException
 * in doInBackground.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DeleteTicketLineAsyncTask extends AsyncTask<String, Integer, Integer>
{

	private static final String TAG = DeleteTicketLineAsyncTask.class.getSimpleName();
	private int lineId;
	private int amount;
	private LogicHandler logic;

	public DeleteTicketLineAsyncTask() {
		Log.d(TAG, "creating asynch task");
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params) {
		this.lineId = Integer.parseInt(params[0]);
		this.amount = Integer.parseInt(params[1]);

		int result = logic.deleteTicketLine(lineId);
		Log.d(TAG, "Cancel line returned " + result);
		return result;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		Tools.mainActivity.processApplyAmountBet(amount, result);
	}
}
