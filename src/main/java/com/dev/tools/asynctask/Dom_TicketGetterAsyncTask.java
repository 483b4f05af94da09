/*
 * Loads a customer's ticket headers on a background thread and shows them in Dom_TicketAdapter.
 * params[0] goes to the server call, and params[1] picks the list: "TOAVOID" asks for tickets to
 * avoid, any other value for the regular list. Both parameters are required. The adapter is
 * refreshed from onProgressUpdate on the UI thread; onPostExecute only updates running and ended.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.adapter.Dom_TicketAdapter;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class Dom_TicketGetterAsyncTask extends AsyncTask<String, Integer, Integer>
{

	private ArrayList<TicketHeader> tickets;
	private LogicHandler logic;
	private boolean running;
	private boolean ended;
	
	
	private static Dom_TicketGetterAsyncTask instance;

	public boolean isEnded()
	{
		return this.ended;
	}

	public boolean isRunning()
	{
		return this.running;
	}

	public static synchronized Dom_TicketGetterAsyncTask getInstance()
	{
		if(instance == null)
		{
			instance = new Dom_TicketGetterAsyncTask();
		}
		return instance;
	}

	public Dom_TicketGetterAsyncTask()
	{
		Log.d("creating", "creating Reimpresion init asynch task");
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
		// Stays 1 unless the profile type id is 2, in which case the admin user response supplies
		// it; it only affects the TOAVOID list.
		int is_NOAvoid = 1;
		if(Tools.currentCodePerfil.gettypeId() == 2) {
			is_NOAvoid = Tools.adminUserResponse.getIs_NOAvoid();
		}
		if("TOAVOID".equals(params[1]))
		{
			this.tickets = this.logic.getCustomerTicketsTOAvoid(params[0], is_NOAvoid);
		}
		else
		{
			this.tickets = this.logic.getCustomerTickets(params[0]);
		}
		publishProgress(new Integer[] {0});
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		Dom_TicketAdapter.getInstance().refresh(this.tickets);
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		this.running = false;
		this.ended = true;
	}
}
