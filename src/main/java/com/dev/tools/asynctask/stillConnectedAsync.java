/*
 * Sends a still-connected check with a message through LogicHandler off the UI thread, then tells
 * the screen named by an origin string whether it failed. params[0] is the message and params[1]
 * the origin ("Events", "Head" or "LOGIn"). The result, message and origin are static, so all
 * instances share them. A single instance is kept by getInstance, and destroy drops it.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class stillConnectedAsync extends AsyncTask<String, Integer, Integer>
{
    private static final String TAG = stillConnectedAsync.class.getSimpleName();
	private LogicHandler 	logic= null; 
	private static stillConnectedAsync instance = null;
	/**
	 * Starts true and stays true when LogicHandler cannot be obtained or the call throws.
	 */
	private static boolean error = true;
    private static String strMessage="";
    private static String strOrigen = "";

	public stillConnectedAsync()
	{
       super();
       Log.d(TAG,"creating asynch task");
    }
	
	public static synchronized stillConnectedAsync getInstance()
	{
		if(instance == null)
			instance = new stillConnectedAsync();
			
		  return instance;
	}
	
	public static void destroy()
	{
		instance = null;
	}

    public static void sendMessage(String strMessage)
    {
   
        try {
        	// True from stillConnected counts as failure in onProgressUpdate.
        	error = LogicHandler.getInstance().stillConnected(strMessage);
        } catch (Exception e) {
            Log.e("Error stillConnected", "" + e.getMessage());
            e.printStackTrace();
            error = true;
        }
       
    }

	@Override
	protected void onPreExecute() {
		try {
			logic = LogicHandler.getInstance();
		} catch (Exception e) {
            Log.e("Error stillConnected", "" + e.getMessage());
            e.printStackTrace();
            error = true;
		}
		if( logic == null)
			error = true;
	}
	
    @Override
    protected Integer doInBackground(String... params) {
		
    	// Both a message and an origin are required, so params needs at least two elements.
    	strMessage = params[0];
    	strOrigen  = params[1];
        sendMessage(strMessage);

        publishProgress(0);
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        if(error)
        {
	       	 if("Events".equals(strOrigen))
	    			Tools.mainActivity.errorVerify();
        }
        
        // For "Head" only the error path has a callback, and nothing runs on success.
        if(error)
        {
             if("Head".equals(strOrigen))
            	 Tools.headActivity.errorVerify();
         
        }
        else
        {
        	if("Events".equals(strOrigen))
    			Tools.mainActivity.endSentVerify();
        	
        }
          
        // Every origin other than a failed "LOGIn" reaches closeVerifyConnection; for example, a
        // successful "Events" check calls endSentVerify and then closeVerifyConnection.
        if(error && "LOGIn".equals(strOrigen))
         	 Tools.loginActivity.errorVerify();
        else
        	 Tools.loginActivity.closeVerifyConnection();
        
        
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
       
    }

  
    
}
