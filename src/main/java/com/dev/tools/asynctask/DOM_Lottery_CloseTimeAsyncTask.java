/*
 * Shows a countdown to a lottery's closing time in the label_lottery_close view. doInBackground
 * loads the server time and close time once, then loops each second, advancing the server clock
 * with tick and publishing progress. onProgressUpdate, on the UI thread, shows the difference as
 * HH:MM:SS. When the difference reaches zero or turns negative, it stops the loop and calls
 * closeLottery. getInstance hands out one shared task; destroy stops it and clears the reference.
 */
package com.dev.tools.asynctask;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Time;
import com.dev.tools.util.TimeHelper;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

public class DOM_Lottery_CloseTimeAsyncTask extends AsyncTask<String, Integer, Integer> {

	private Time closeTime;
	private Time serverTime;
	
	private LogicHandler logic;
	private boolean running;
	private TextView text_LotteryClose;
	
	private static DOM_Lottery_CloseTimeAsyncTask instance;
	
	private int count = 0;
	/**
	 * Ends the loop in doInBackground once stop sets it; nothing sets it back to false.
	 */
	private boolean end = false;
	

	private DOM_Lottery_CloseTimeAsyncTask() {
		Log.d("creating", "creating asynch task");
	}

	public boolean isRunning() {
		return this.running;
	}

	public void setCloseTime(Time closeTime) {
		this.closeTime = closeTime;
	}

	public static synchronized DOM_Lottery_CloseTimeAsyncTask getInstance() {
		if (instance == null) {
			instance = new DOM_Lottery_CloseTimeAsyncTask();
		}
		return instance;
	}
	
	public void stop() {
		this.end = true;
		this.running = false;
	}

	public static void destroy() {
		if (instance != null)
			instance.stop();

		instance = null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		logic = LogicHandler.getInstance();
		text_LotteryClose =  (TextView) Tools.mainActivity.findViewById(R.id.label_lottery_close);
		text_LotteryClose.setTextColor(Color.BLACK);
		text_LotteryClose.setTypeface(null, Typeface.BOLD);
		this.running = true;
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		// Both times are loaded only while still null, so a close time given through setCloseTime
		// before execution wins over params[0].
		if(this.serverTime == null)
		{
			this.serverTime = TimeHelper.parseServerTime(LogicHandler.getInstance().getServerTimeString());
		}
		if(this.closeTime == null)
		{
			this.closeTime = TimeHelper.parseClosingTime(params[0]);
		}
		while(!end)
		{
			// The clock is advanced locally each second rather than read again from the server; an
			// interrupted sleep is logged and the loop goes on.
			this.serverTime.tick();
			this.publishProgress(count);
			try
			{
				Thread.sleep(1000L);
			}
			
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		return count;
	}

	private String addZeros(int value)
	{
		// Pads one-digit values to two characters: 7 gives "07", 12 stays "12".
		return (value > 9) ? value + "" : "0" + value;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		try
		{
			if(this.text_LotteryClose != null)
			{
				Time difference = closeTime.getDifference(serverTime);
				this.text_LotteryClose.setText(addZeros(difference.getHours()) + ":" + addZeros(difference.getMinutes())  
						+ ":" + addZeros(difference.getSeconds()));
				// A difference of exactly zero, or a negative component (the final else), stops
				// the task and closes the lottery; a difference with no negative part keeps
				// counting in black.
				if(difference.getHours() <= 0 && difference.getMinutes() == 0 && difference.getSeconds() == 0)
				{
					stop();
					Tools.mainActivity.closeLottery();
				}
				else if(difference.getHours() >= 0 && difference.getMinutes() >= 0 && difference.getSeconds() >= 0)
				{
					this.text_LotteryClose.setTextColor(Color.BLACK);
				}
				else
				{
					stop();
					Tools.mainActivity.closeLottery();
				}
			}
			else
			{
				Log.d("text_LotteryClose-null", "DOM_Lottery_CloseTimeAsyncTask::");
			}
		}
		catch(Exception e)
		{
			Log.e("thread-run-error", "ERROR: " + e.getMessage());
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		super.onPostExecute(result);
	}

}
