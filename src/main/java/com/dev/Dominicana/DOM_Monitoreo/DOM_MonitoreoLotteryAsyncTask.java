package com.dev.Dominicana.DOM_Monitoreo;

import android.os.AsyncTask;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerNumberResponse;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

/**
 * Loads the lotteries for one date, in the activity's request format. On the worker thread it
 * keeps the full LogicHandler result in Tools.winner_Lottery, where the lottery listener later
 * looks up ids, and builds the activity's name list. On the UI thread it calls addItemsOnSpinner,
 * which releases this singleton.
 */
public class DOM_MonitoreoLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {
    private ArrayList<DOM_WinnerNumberResponse> winnerNumber;
    private ArrayList<DOM_WinnerLotteryResponse> winnerLottery;
    private int itemId;
    private String date;
    private LogicHandler logic;
    private static DOM_MonitoreoLotteryAsyncTask instance;

    public static void destroy() {
        instance = null;
    }
    public static synchronized DOM_MonitoreoLotteryAsyncTask getInstance() {
        if (instance == null) {
            instance = new DOM_MonitoreoLotteryAsyncTask();
        }
        return instance;
    }

    @Override
    protected void onPreExecute() {
        logic = LogicHandler.getInstance();
    }

    @Override
    protected Integer doInBackground(String... params) {
        int result = 0;
        date = params[0];

        Tools.winner_Lottery = winnerLottery = logic.getWinnerLotteries(date);
        // A new list is assigned rather than the old one cleared, so the spinner's current adapter
        // keeps its items until it is replaced.
        Tools.monitoreoActivity.winnerLottery_list = new ArrayList<String>();
        for(DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery) {
            // Names are taken in order up to the first "NORECORD" entry, which is dropped along
            // with everything after it: [A, NORECORD, B] gives [A].
            if("NORECORD".equals(lotteries.getname())) {
                break;
            }
            Tools.monitoreoActivity.winnerLottery_list.add(lotteries.getname());
        }

        publishProgress(result);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Tools.monitoreoActivity.addItemsOnSpinner();
    }
}
