/*
 * Opens the server socket, then reads the server's date and an encoded code and password string to
 * derive validation values kept in Tools, and finally tells the init screen to open login or show
 * a connection error. A socket failure or an empty code id marks error and publishes progress
 * early, so onProgressUpdate picks the error branch on the UI thread. Like the other shared tasks
 * here, destroy must clear the instance before a second execute.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.ConfigManager;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.net.SocketManager;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

public class ConnectionStarterAsyncTask extends AsyncTask<String, Integer, Integer>{
	private static ConnectionStarterAsyncTask instance;
	private LogicHandler logic;
	private ConfigManager config;
	boolean error = false;
	private ServerDateTime serverDateTime;

	public ConnectionStarterAsyncTask() {
        Log.d("creating", "creating activity_init asynch task");
	}

	public static void destroy(){
        instance = null;
    }

    public static synchronized ConnectionStarterAsyncTask getInstance(){
        if( instance == null ){
            instance = new ConnectionStarterAsyncTask();
        }
        return instance;
    }

	@Override
	protected void onPreExecute() {

        Log.d("creating", "2. onPreExecute" );

        logic = LogicHandler.getInstance();
		config = ConfigManager.getInstance();

    }

	@Override
	protected Integer doInBackground(String... args) {
		Tools.adminPosId = -1;
		try{
			SocketManager.getInstance().connect();

			if (Tools.mainActivity != null)
				Tools.mainActivity.finish();

		} catch (Exception e){
			error = true;
			publishProgress(0);
			e.printStackTrace();
			return 0;
		}
		
		String STRCodeId = "";
		String STRPassword = "";
		serverDateTime = logic.getSYSDateTime();
		String GRLCodeId = serverDateTime.getGRLCodeId();
		String date[] = serverDateTime.getServerDateTime().split("/");
		
		Tools.SETTLanguageCode = serverDateTime.getLanguageCode();
		
		// first digit: length of the code id, then one digit for the password length
		if ( GRLCodeId.length() > 0) {
			
			int intIndexSt = Integer.parseInt(GRLCodeId.substring(0, 1));
			STRCodeId = GRLCodeId.substring(1,intIndexSt+1);
			
			int intIndexSd = Integer.parseInt(GRLCodeId.substring(intIndexSt+1, intIndexSt+2));
			STRPassword = GRLCodeId.substring(intIndexSt+2,intIndexSt+intIndexSd+2);
			
		} 
		
		if (STRCodeId.length() == 0) {
			error = true;
			publishProgress(0);
			return 0;
		}
		// The server date is split on "/" with the month first and the day second.
		int INTDay = Integer.parseInt(date[1]);
		int INTMonth = Integer.parseInt(date[0]);
		int INTCodeId = Integer.parseInt(STRCodeId);
		// Example: code 123, day 5, month 7 gives 5*7*123 = 4305, and because the day and month
		// are joined as text, STRValidate becomes ".123.57".
		int INTDayMonth = INTDay * INTMonth * INTCodeId;
		String STRValidate = "."+INTCodeId+"."+INTDay+INTMonth;
		
		Tools.SETT_Maste_password = STRPassword;
		Tools.STRValidateCodeId = STRValidate;
		Tools.SETTINTDayMonth = INTDayMonth;
		publishProgress(0);
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if (!error)
			Tools.initActivity.openLoginActivity();
		else
			Tools.initActivity.showConnectionError();
	}

	@Override
	protected void onPostExecute(Integer response) {
		super.onPostExecute(response);
	}

}
