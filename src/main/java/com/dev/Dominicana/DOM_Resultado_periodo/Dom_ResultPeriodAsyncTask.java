/*
 * Background task that loads period results for one date range and hands them to one of the two
 * grid adapters. doInBackground reads the start date, the end date and a type string, and fetches
 * the list through LogicHandler. It then publishes progress, so onProgressUpdate, which runs on
 * the UI thread, gives the list to the date adapter for type 0 or to the lottery adapter for type
 * 1.
 */
package com.dev.Dominicana.DOM_Resultado_periodo;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_ResultPeriodAsyncTask extends AsyncTask<String, Integer, Integer> {

  private LogicHandler logic;
  static private Dom_ResultPeriodAsyncTask instance;
  private boolean running;
  private boolean ended;
  private ArrayList<Dom_ResultPeriodResponse> resultByLottery;

  // 0 fills the per-date grid, 1 the per-lottery grid
  private int typeId; 

  public boolean isEnded() {
	return ended;
  }

  public boolean isRunning() {
    return running;
  }

  static public synchronized Dom_ResultPeriodAsyncTask getInstance() {
    if (instance == null) {
      instance = new Dom_ResultPeriodAsyncTask();
    }

    return instance;

  }
  
  public Dom_ResultPeriodAsyncTask() {

	Log.d("creating","creating ResultAsync init asynch task");

  }

  /**
   * An AsyncTask can run only once, so the adapters call this after each refresh, and getInstance
   * then builds a new task for the next load.
   */
  static public void destroy() {
    instance = null;
  }

  @Override
  protected void onPreExecute() {
    logic = LogicHandler.getInstance();
    running = true;
  }

  @Override
  protected Integer doInBackground(String... params) {
	String dateStart = null;
	String dateEnd = null;
	dateStart = params[0];
	dateEnd = params[1];
    // A type string that is not a number makes parseInt throw here.
    typeId = Integer.parseInt(params[2]);
    
    resultByLottery = logic.getResultPeriod(dateStart,dateEnd,typeId);

    publishProgress(0);
    return 0;
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
	if(typeId==0){Dom_ResultPeriodDateAdapter.getInstance().refresh(resultByLottery);}
	if(typeId==1){Dom_ResultPeriodLotteryAdapter.getInstance().refresh(resultByLottery);}
    
    
  }

  @Override
  protected void onPostExecute(Integer result) {
    running = false;
    ended = true;
  }

}
