/*
 * Fetches the customer's available, balance, sold and percent figures off the UI thread through
 * LogicHandler, parses them from one delimited string, and copies them onto Tools.customer on the
 * UI thread. The parsed values sit in instance fields between doInBackground and onProgressUpdate.
 * A single shared instance is handed out by getInstance, and destroy clears its running flag and
 * drops it. When the task finishes, focus returns to the main activity's input.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Customer;
import com.dev.tools.util.Tools;

public class balanceCustomerAsyncTask extends AsyncTask<String, Integer, Integer> {

	
	private static balanceCustomerAsyncTask instance;
	private LogicHandler logic;
	private boolean running;
	
	
	private int SETT_Available;
	private int SETT_Balance; 
	private int SETT_Sold;
	private Customer customer;
	/**
	 * Read from the fifth field, Data[4]; Data[3] is skipped.
	 */
	private double SETT_Percent;
	
	public boolean isRunning()
	{
		return running;
	}
	
	public static synchronized balanceCustomerAsyncTask getInstance()
	{
		if(instance==null)
			instance=new balanceCustomerAsyncTask();
		return instance;
	}
	
	public static void destroy()
	{
		if(instance!=null)
			instance.stop();
		instance = null;
	}
	
	public  balanceCustomerAsyncTask()
	{
		super();
		Log.d("creating","creating balanceCustomerAsyncTask");
	}
	
	public void stop()
	{
		this.running = false;
	}
	
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		this.logic = LogicHandler.getInstance();
		// Set just before the background work starts; stop only clears it again.
		this.running = true;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		Integer result=0;

		// Response is pipe-separated: available|balance|sold|...|percent
		String tmpResult = logic.getCustomerTotalVenta_balance();
		String[] Data = tmpResult.split("\\|");

		// The dot is escaped because split takes a regex, so "1500.75" gives "1500" and "75", and
		// only index 0 is parsed.
		String[] Available = Data[0].split("\\.");
		String[] Balance = Data[1].split("\\.");
		String[] Sold = Data[2].split("\\.");

		// Only the integer part of the amounts is kept
		SETT_Available = Integer.parseInt(Available[0]);
		SETT_Balance = Integer.parseInt(Balance[0]);
		SETT_Sold = Integer.parseInt(Sold[0]);
		//porcentaje
		SETT_Percent = Double.parseDouble(Data[4]);


		// Hands the parsed fields to onProgressUpdate, which runs on the UI thread where
		// Tools.customer is updated.
		publishProgress(0);
		
		return result;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only progress code 0, the one doInBackground publishes, triggers the copy.
		if(values[0]==0)
		{
				   Tools.customer.setSETT_Available(SETT_Available);
				   Tools.customer.setSETT_Balance(SETT_Balance);
				   Tools.customer.setSETT_Sold(SETT_Sold);
				   Tools.customer.setSETT_Percent(SETT_Percent);	
				
			
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		Tools.mainActivity.GETtext_jugadaFocus();
		
	}

	
}
