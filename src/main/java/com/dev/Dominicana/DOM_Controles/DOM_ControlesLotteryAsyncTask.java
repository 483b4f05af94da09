/*
 * Loads the lottery list, shares it as Tools.winner_Lottery and fills the controls screen's
 * spinner names from it. Names are gathered on the background thread. addItemsOnSpinner is then
 * called from onProgressUpdate on the UI thread.
 */
package com.dev.Dominicana.DOM_Controles;

import android.os.AsyncTask;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_ControlesLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Application logic handler.
     */
    private LogicHandler logic;
    private String date;

    private ArrayList<DOM_WinnerLotteryResponse> controlesLottery;

    private static DOM_ControlesLotteryAsyncTask instance;

    public static void destroy() {
        instance = null;
    }

    public static synchronized DOM_ControlesLotteryAsyncTask getInstance() {
        if (instance == null)
            instance = new DOM_ControlesLotteryAsyncTask();
        return instance;
    }

    protected void onPreExecute() {
        // Obtain a reference to the logic handler.
        logic = LogicHandler.getInstance();
    }

    protected Integer doInBackground(String... params) {
        int ret = 0;

        // DOM_ControlesOnLotterySelectedListener later looks up ids by name in this shared list.
        Tools.winner_Lottery = controlesLottery = logic.getControlLottery();

        Tools.controlesActivity.controlLottery_list = new ArrayList<>();
        // Names are copied in order up to the first entry named NORECORD. That entry and
        // everything after it are left out.
        for (DOM_WinnerLotteryResponse lottery : Tools.winner_Lottery) {
            if ("NORECORD".equals(lottery.getname()))
                break;
            Tools.controlesActivity.controlLottery_list.add(lottery.getname());
        }

        publishProgress(ret);
        return ret;
    }

    protected void onProgressUpdate(Integer... progress) {
        Tools.controlesActivity.addItemsOnSpinner();
    }
}
