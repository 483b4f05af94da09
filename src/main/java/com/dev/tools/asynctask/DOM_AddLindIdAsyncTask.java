/*
 * Sends a ticket link to the server, then has the main activity process the ticket by text; there
 * is no shared instance, so each run needs a new task object.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_AddLindIdAsyncTask extends AsyncTask<String, Integer, Integer> {
    private LogicHandler logic;
    private boolean running;
    private String strSource;

    public boolean isRunning(){
        return running;
    }

    public DOM_AddLindIdAsyncTask() {
        Log.d("creating", "creating balanceCustomerAsyncTask");
    }

    public void stop(){
        running = false;
    }


    @Override
    protected void onPreExecute() {
        logic = LogicHandler.getInstance();
        running = true;
    }

    @Override
    protected Integer doInBackground(String... args) {
		// args[0] is passed as text and args[1] must parse as an integer.
		logic.addTicketLink(args[0],Integer.parseInt(args[1]));
        return 0;
    }


    @Override
    protected void onPostExecute(Integer response) {
		Tools.mainActivity.sendProcessTicketByText();
    }

}
