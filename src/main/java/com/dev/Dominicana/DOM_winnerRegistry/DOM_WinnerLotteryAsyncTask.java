package com.dev.Dominicana.DOM_winnerRegistry;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

/**
 * Loads the lotteries and the winner item for a date, publishes them through Tools and the
 * registry screen, then fills that screen's spinner.
 */
public class DOM_WinnerLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {
	
	private static DOM_WinnerLotteryAsyncTask instance;
	private String date;
	private ArrayList<DOM_WinnerLotteryResponse> winnerLottery;
	private ArrayList<DOM_WinnerNumberResponse> winnerNumber;
	private LogicHandler logic;
	private int itemId;
	
	
	//Factory method to create a singleton
	public static synchronized DOM_WinnerLotteryAsyncTask getInstance(){
		if(instance == null)
			instance = new DOM_WinnerLotteryAsyncTask();
		
		return instance;
	}

	//used to free up memory
	public static void destroy(){
		instance = null;
	}
	
	
	@Override
	protected void onPreExecute() {
		// your code to be executed before background process starts. 
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... winnerDate) {
		int result = 0;
		
		date = winnerDate[0];
		
		winnerLottery = logic.getWinnerLotteries(this.date);

		Tools.winner_Lottery = winnerLottery;
		
		// An itemId of 0 means no winner item for the date. Winner numbers are then not fetched,
		// and Tools.winner_Number is null: no numbers of another date.
		itemId = logic.getLotteryWinnerItemId(this.date);
		Tools.winnerRegistryActivity.SETTItemId = this.itemId;
		
		if (itemId != 0)
		{
			winnerNumber = logic.getWinnerNumber(this.itemId);
		}
		Tools.winner_Number = winnerNumber;
		
		// Rebuilt on each run. Names are copied in order until an entry named NORECORD, which is
		// not added, and nothing after it appears.
		Tools.winnerRegistryActivity.winnerLottery_list = new ArrayList<>();
		
		for (DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery)
		{
			if ("NORECORD".equals(lotteries.getname()))
					break;
			Tools.winnerRegistryActivity.winnerLottery_list.add(lotteries.getname());
		}
		
		publishProgress(result);
		return result;
	}
	
	@Override
	protected void onProgressUpdate (Integer... progress) {
		// Runs on the UI thread once the list is built.
		Tools.winnerRegistryActivity.addItemsOnSpinner();
	}
}
