/*
 * Verifies an admin login with the server, stores the result in Tools, then on the UI thread
 * either logs in or closes the app. One shared instance comes from getInstance; an AsyncTask can
 * be executed only once, so destroy must clear it before the next execute.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.AdminUserResponse;
import com.dev.tools.util.Tools;

public class AdminValidationAsyncTask extends AsyncTask<String, Integer, Integer> {
    private static AdminValidationAsyncTask instance;
    private LogicHandler logic;
    private boolean running;
	private AdminUserResponse auth;
    public boolean isRunning(){
        return running;
    }
    
    public AdminValidationAsyncTask() {
        Log.d("creating", "creating adminValidation asynch task");
    }
    
    public static synchronized AdminValidationAsyncTask getInstance(){
    	if( instance == null ){
            instance = new AdminValidationAsyncTask();
    	}
        return instance;
    }

    public void stop(){
        running = false;
    }
    
    public static void destroy(){
        instance.stop();
        instance = null;
    }

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		Tools.loginActivity.setLogic(logic);
		running = true;
		
		// tratamos de esperar a que se establezca la conexion con el server
		try {
		  // Runs on the UI thread: it sleeps 100 ms on each of three passes while Tools.connected
		  // is still false, so it waits at most 300 ms and not at all once connected.
		  for(int i=0;i<3;i++) 
          {
              if(!Tools.connected) Thread.sleep(100);
          } 
		} catch (InterruptedException e) { e.printStackTrace(); }

	}

	@Override
	protected Integer doInBackground(String... args) {
		int INTMasterActive = 0;
		String userId = args[0];
		String passWordId = args[1];
		
		// With the master password active, a matching password sends flag 1 and a mismatch sends
		// flag 0 with an empty password; with it inactive the typed password goes unchanged with
		// flag 0.
		if ( Tools.SETT_Master_password_active ) {
			INTMasterActive = 1;
			if ( !Tools.SETT_Maste_password.equals(passWordId) ) {
				INTMasterActive = 0;
				passWordId = "";
			}
		}
				
		Tools.adminUserResponse = auth = logic.AdminUserVerification(userId,passWordId,INTMasterActive);
		if( auth != null ){
			Tools.str_Password = passWordId.trim();
			Tools.Admin_AddTime = Tools.adminUserResponse.getaddTime();
			Tools.is_VenderMasDelMaximo = Tools.adminUserResponse.getis_VenderMasDelMaximo();
		}
		// Publishing progress moves the login-or-kill choice onto the UI thread, where auth is
		// read.
		publishProgress(0);
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		if( auth != null ){
			Tools.loginActivity.login();
		} else {
			Tools.loginActivity.killApp();
		}
	}

	@Override
	protected void onPostExecute(Integer response) {
		super.onPostExecute(response);
	}

}
