/*
 * Looks up a book for the code in params[0] on a background thread and makes the returned profile
 * the app's current one. doInBackground builds a new CodePerfil from the reply with customer id,
 * position id and password cleared, and fills the shared Tools fields. onProgressUpdate then saves
 * the book name in ConfigManager unless it is "NO_RECORDS" or "CONNECTION_ERROR". Finally it
 * reports the error flag to the login activity's getValidate_esn.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.ConfigManager;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.CodePerfil;
import com.dev.tools.util.Tools;

public class GetBookAsyncTask extends AsyncTask<String, Integer, Integer> {

	private LogicHandler logic;
	private ConfigManager config;
	private boolean error = false;
	private boolean running;
	
	private static GetBookAsyncTask instance;

	public GetBookAsyncTask()
	{
		Log.d("creating", "1. creating book asynch task");
	}
	
	public boolean isRunning() {
		return this.running;
	}

	public static synchronized GetBookAsyncTask getInstance()
	{
		if (instance == null)
		{
			instance = new GetBookAsyncTask();
		}
		return instance;
	}

	public void stop()
	{
		this.running = false;
	}

	public static void destroy()
	{
		if (instance != null)
			instance.stop();

		instance = null;
	}
	
	@Override
	protected void onPreExecute()
	{
		this.running = true;
		try{
			this.logic = LogicHandler.getInstance();
			this.config = ConfigManager.getInstance();
		} catch (Exception e) {
			Log.e("Error Getting Book", "" + e.getMessage());
			e.printStackTrace();
			error = true;
		}
	}

	@Override
	protected Integer doInBackground(String... params) {
		try{
			CodePerfil codeperfil = logic.getSYSBook(params[0]);

			CodePerfil secondcodePerfil = new CodePerfil(codeperfil.getbookName(), codeperfil.getbookId(),
					codeperfil.getgroupId() , codeperfil.getgroupName(), codeperfil.gettypeId(),  codeperfil.getgroupStatusId(),
					codeperfil.getzoneName(), codeperfil.getnew_Device(), codeperfil.gethtmlviewaddress(), codeperfil.gethtmlfileinitial(), codeperfil.getbet_Minimum() );
			Tools.bet_Minimum = codeperfil.getbet_Minimum();
			// The new object replaces Tools.currentCodePerfil, so the customer fields are cleared
			// on it rather than on the server's reply object.
			Tools.currentCodePerfil = null; Tools.currentCodePerfil = secondcodePerfil;
			Tools.currentCodePerfil.setcustomerId(0);
			Tools.currentCodePerfil.setcustomerPosId(0);
			Tools.currentCodePerfil.setcustomerPassword("");
			Tools.bookName = codeperfil.getbookName();
			Tools.groupId = codeperfil.getgroupId();
			Tools.is_AdminSeccion =  Tools.currentCodePerfil.getisAdmin();
			// params[0] is kept as Tools.GroupPassword only when every step above ran without
			// throwing.
			Tools.GroupPassword = params[0];
		} catch (Exception e) {
			Log.e("Error Getting Book", "" + e.getMessage());
			e.printStackTrace();
			error = true;
		}
		
		publishProgress(new Integer[] {0});
		
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{

		// Tools.bookName keeps its earlier value if the lookup threw before assigning it; error is
		// already true from the catch in that case.
		if (!"NO_RECORDS".equals(Tools.bookName) && !"CONNECTION_ERROR".equals(Tools.bookName)) 
		{
			config.add("bookName", Tools.bookName);
			Log.d("adding bookName", "" + Tools.bookName);
		}
		else
		{
			error = true;
		}
		
		Tools.loginActivity.getValidate_esn(this.error);
	}

	@Override
	protected void onPostExecute(Integer result)
	{ 
		super.onPostExecute(result);
		this.running = false;
	}
}
