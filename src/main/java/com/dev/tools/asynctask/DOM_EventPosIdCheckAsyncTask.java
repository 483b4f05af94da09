/*
 * Asks the server about a position id on a background thread. When the reply is a pipe-separated
 * record, it copies the customer id, position id, name, category, rate and balance into fields of
 * Tools.mainActivity. onPostExecute then calls processPosId, or processPosIdError when the reply
 * was empty or "NO_RECORDS". getInstance hands out one shared task. An AsyncTask runs only once,
 * so destroy must clear it before getInstance can build one that runs again.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_EventPosIdCheckAsyncTask extends AsyncTask<String, Integer, Integer> {
    
	private LogicHandler logic;
	private String message;
	boolean huboError = false;
	private static DOM_EventPosIdCheckAsyncTask instance;
	
	public static synchronized DOM_EventPosIdCheckAsyncTask getInstance()
	{
		if(instance==null)
		{
			instance = new DOM_EventPosIdCheckAsyncTask();
		}
		return instance;
	}
	
	public static void destroy()
	{
		instance = null;
	}
	
	@Override
	protected void onPreExecute()
	{
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		Integer result = 0;
		message = logic.getACC_CheckPosId(params[0]);
		// A trimmed reply of "NO_RECORDS" or an empty reply marks an error and leaves the main
		// activity's fields untouched.
		if ("NO_RECORDS".equals(message.trim()) || "".equals(message.trim())) {
			huboError = true;
		}
		
		if(!"".equals(message.trim()) && !huboError) {
			String[] rsResult = message.split("\\|");
			Tools.mainActivity.int_CustomerId = Integer.parseInt(rsResult[0]);
			Tools.mainActivity.int_PosId = Integer.parseInt(rsResult[1]);
			Tools.mainActivity.str_Name = rsResult[2];
			Tools.mainActivity.str_Categoria = rsResult[3];
			Tools.mainActivity.double_Rate = Double.parseDouble(rsResult[4]);
			//keep only the integer part of the balance
			String[] Balance = rsResult[5].split("\\."); 
			// For a balance field "1500.75" the split gives "1500", so int_Balance is 1500; a
			// field with no dot is parsed whole.
			Tools.mainActivity.int_Balance = Integer.parseInt(Balance[0]);
		}
		
		publishProgress(new Integer[] {result});
		return result;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{

	}

	@Override
	protected void onPostExecute(Integer result)
	{ 
		if(!huboError)
		{
			Tools.mainActivity.processPosId();
		}
		else
		{
			Tools.mainActivity.processPosIdError();
		}
	}
}
