/*
 * Fetches a link id for params[0] and stores the trimmed reply on Tools.mainActivity, with a
 * cleared form in Tools.linkId. If a link id came back, it then starts a DOM_AddLindIdAsyncTask
 * with that id and Tools.linkTypeOut. Otherwise it calls sendTicketBySMSError. running and ended
 * let callers poll its state.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_GetLinkIdAsyncTask extends AsyncTask<String, Integer, Integer>
{
	private boolean running;
	private boolean ended;
	
	private LogicHandler logic;

	
	public boolean isRunning()
	{
		return this.running;
	}
	
	public DOM_GetLinkIdAsyncTask()
	{
		Log.d("creating", "creating GetLinkIdAsyncTask");
	}
	
	public boolean isEnded()
	{
		return this.ended;
	}

	
	public void stop()
	{
		this.running = false;
	}
	
	@Override
	protected void onPreExecute()
	{
		logic = LogicHandler.getInstance();
		this.running = true;
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		Tools.mainActivity.setLinkId( logic.getDOMGETRequest_link(params[0]).trim() );
		Tools.linkId = Tools.clearLinkId(Tools.mainActivity.getLinkId());	
		
		// A "NORECORD" reply becomes an empty link id, so the empty check below handles both cases
		// and returns 1.
		if("NORECORD".equals(Tools.mainActivity.getLinkId())){
			Tools.mainActivity.setLinkId( "" );
			Tools.linkId = "";
		}
		if ("".equals(Tools.mainActivity.getLinkId())) {
			Tools.mainActivity.setLinkId( "" );
			Tools.linkId = "";
			return 1;
		}
		else {
			return 0;
		}
		
	}
	
	@Override
	protected void onPostExecute(Integer result)
	{
		this.running = false;
		this.ended = true;
		if (result == 0) {
			new DOM_AddLindIdAsyncTask().execute(Tools.mainActivity.getLinkId() , Tools.linkTypeOut+"");
		}
		else {
			Tools.mainActivity.sendTicketBySMSError();
		}
	}
	
}
