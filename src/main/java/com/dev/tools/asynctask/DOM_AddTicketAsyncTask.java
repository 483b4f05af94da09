/*
 * Creates a new ticket on the server for a user and category unless the main activity already
 * holds one, and stores the returned ticket id, sequence and link id on that activity. running and
 * ended let callers poll progress; destroy stops and clears the shared instance so a fresh one can
 * be executed.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.StringTokenizer;

public class DOM_AddTicketAsyncTask extends AsyncTask<String, Integer, Integer> {
	private static final String TAG = DOM_AddTicketAsyncTask.class.getCanonicalName();
    private static DOM_AddTicketAsyncTask instance;
    private boolean running;
    private boolean ended;
    private LogicHandler logic;
    private StringTokenizer tokenizer;
    private int ticketId = -1;

    public boolean isEnded() {
        return ended;
    }

    public boolean isRunning() {
        return running;
    }
    
    public DOM_AddTicketAsyncTask() {
        Log.d(TAG, "creating init asynch task");
    }
    
    public static synchronized DOM_AddTicketAsyncTask getInstance(){
    	if( instance == null ){
            instance = new DOM_AddTicketAsyncTask();
    	}
        return instance;
    }

    public static void destroy(){
    	if(instance != null) {
			instance.stop();
		}
        instance = null;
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
		int userId = Integer.parseInt(args[0]);
		int categoryId = Integer.parseInt(args[1]);
		String tmpResult = "";

		// A ticket id of -1 means no ticket is open; any other value skips the server call and
		// leaves this task's ticketId at -1.
		if ( Tools.mainActivity.getTicketId() == -1) {
			
			// response format: ticketId|sequence|linkId
			tmpResult = logic.addTicket(userId, categoryId);
			// Example: "57|3|A1" gives ticket 57, sequence 3 and link "A1"; StringTokenizer drops
			// empty fields, so a blank one shifts the rest.
			tokenizer = new StringTokenizer(tmpResult, "|");
			ticketId = Integer.parseInt(tokenizer.nextToken());
			int secuencia = Integer.parseInt(tokenizer.nextToken());
			String tmpLinkId = tokenizer.nextToken();

			Tools.mainActivity.setTicketId(ticketId);
			Tools.mainActivity.setSecuenciaId(secuencia);
			Tools.mainActivity.setLinkId(tmpLinkId);
		}

		return 0;
	}

	@Override
	protected void onPostExecute(Integer response) {
		running = false;
		ended = true;
	}

}
