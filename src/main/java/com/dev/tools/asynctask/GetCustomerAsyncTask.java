/*
 * Fetches the customer list into Tools.customer_list on a background thread, then calls
 * gettingCustomer on the head activity through onProgressUpdate on the UI thread. getInstance
 * hands out one shared task and destroy clears it. running is set in onPreExecute and cleared only
 * by stop.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

public class GetCustomerAsyncTask extends AsyncTask<String, Integer, Integer>
{

	private ServerDateTime serverDateTime;
	private LogicHandler logic;
	private boolean running;

	private static GetCustomerAsyncTask instance;

	public boolean isRunning()
	{
		return this.running;
	}
	
	public static synchronized GetCustomerAsyncTask getInstance()
	{
		if (instance == null)
		{
			instance = new GetCustomerAsyncTask();
		}
		return instance;
	}

	public GetCustomerAsyncTask()
	{
		Log.d("creating", "creating activity_init asynch task");
	}

	public void stop()
	{
		this.running = false;
	}

	public static void destroy()
	{
		instance = null;
	}

	@Override
	protected void onPreExecute()
	{
		this.logic = LogicHandler.getInstance();
		this.running = true;
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		Tools.customer_list = this.logic.getCustomers();  
		
		// Progress is published only after Tools.customer_list is set, so gettingCustomer on the
		// UI thread reads the new list.
		publishProgress(new Integer[] {0});
		return 0;
	}
	@Override
	protected void onProgressUpdate(Integer... values)
	{

		Tools.headActivity.gettingCustomer();
	}

	@Override
	protected void onPostExecute(Integer result)
	{
	}
}
