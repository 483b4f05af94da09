/*
 * Fetches the current server time in the background and, when arguments are given, uses it to run
 * one print job chosen by args[0]. onPostExecute stores the time in Tools.serverDateTime and sets
 * running off and ended on, which callers can poll through isRunning and isEnded. The shared
 * instance must be cleared by destroy before the task can be executed again.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.PrintManager;
import com.dev.tools.util.Tools;

public class CurrentTimeGetterAsyncTask extends AsyncTask<String, Integer, Integer> {
	private static final String TAG = CurrentTimeGetterAsyncTask.class.getCanonicalName();
    private static CurrentTimeGetterAsyncTask instance;
    private boolean running;
    private boolean ended;
    private LogicHandler logic;
    private ServerDateTime serverDateTime;

    public boolean isEnded(){
        return ended;
    }
    public boolean isRunning(){
        return running;
    }
    
    public static synchronized CurrentTimeGetterAsyncTask getInstance(){
    	if( instance == null ){
    		instance = new CurrentTimeGetterAsyncTask();
    	}
        return instance;
    }
    
    public static void destroy(){
        instance = null;
    }

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... args) {
		serverDateTime = logic.getServerTime();
		
		// With no arguments only the time is fetched; otherwise args[1] to args[3] are read before
		// args[0] is checked, so every command, TICKETSMS included, needs four values with args[1]
		// and args[3] numeric.
		if ( args.length == 0 ) {
			return 0;
		}
		
		int dataId = Integer.parseInt(args[1]);
		String drawDate = args[2];
		int typeId = Integer.parseInt(args[3]);
		
		if ( "TICKETPRINT".equalsIgnoreCase(args[0]) ) {
			PrintManager.getInstance().printTicket(dataId,serverDateTime.getServerDateTime(),drawDate,typeId);
		} else if ( "TICKETPRINTMOBILE".equalsIgnoreCase(args[0]) ) {
			PrintManager.getInstance().printTicketMobile(dataId,serverDateTime.getServerDateTime(),drawDate,typeId);
		} else if ( "SOLDPRINT".equalsIgnoreCase(args[0]) ) {
			// Type 0 prints the sold summary, type 1 prints sold by bet, and any other type prints
			// nothing.
			switch (typeId) {
				case 0:
					PrintManager.getInstance().printSoldResumen(serverDateTime.getServerDateTime(),drawDate);
					break;
				case 1:
					// here the data id holds the lottery id
					PrintManager.getInstance().printSoldbyBet(serverDateTime.getServerDateTime(),drawDate,dataId);
					break;
				default:
					break;
			}
		} else if ( "RESULTPRINT".equalsIgnoreCase(args[0]) ) {
			PrintManager.getInstance().printResult(serverDateTime.getServerDateTime(),drawDate);
		} else if ( "WINNERPRINT".equalsIgnoreCase(args[0]) ) {
			PrintManager.getInstance().printWinnerTicket(serverDateTime.getServerDateTime(),drawDate);
		} else if ( "TICKETSMS".equalsIgnoreCase(args[0]) ) {}
		publishProgress(0);	
		
		return 0;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

	@Override
	protected void onPostExecute(Integer response) {
		// Runs on the UI thread after doInBackground, also in the no-argument case, so the fetched
		// time is stored even when nothing is printed.
		Tools.serverDateTime = serverDateTime;
		Log.d("currentServerDateTi.3.:",Tools.serverDateTime.getServerDateTime());
		running = false;
		ended = true;
	}

}
