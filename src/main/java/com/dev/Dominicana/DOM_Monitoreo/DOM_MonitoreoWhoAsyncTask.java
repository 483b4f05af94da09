/*
 * Runs one bet-number lookup off the UI thread through LogicHandler and hands the rows to
 * DOM_MonitoreoWhoAdapter. The parameters arrive as four strings (date, lottery id, bet id, bet
 * number), and the two ids are parsed back to ints. The rows are delivered in onProgressUpdate,
 * which runs on the UI thread, not in onPostExecute.
 */
package com.dev.Dominicana.DOM_Monitoreo;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_MonitoreoWhoAsyncTask extends AsyncTask<String, Integer, Integer> {

    private LogicHandler logic;
    private ArrayList<DOM_MonitoreoWhoResponse> monitoreoWhoDetail = new ArrayList<DOM_MonitoreoWhoResponse>();
    private static DOM_MonitoreoWhoAsyncTask instance = null;


    public synchronized static DOM_MonitoreoWhoAsyncTask getInstance() {
        if (instance == null) {
            instance = new DOM_MonitoreoWhoAsyncTask();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    @Override
    protected void onPreExecute() {
        // Fetched here because onPreExecute runs on the UI thread before doInBackground uses it.
        logic = LogicHandler.getInstance();
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer value = 0;

        String date = (String) params[0];
        int LotteryId = Integer.parseInt(params[1]);
        int BetId = Integer.parseInt(params[2]);
        String betNumber = (String) params[3];

        monitoreoWhoDetail = logic.getMonitoreoWhoDetail(date, LotteryId, BetId, betNumber);

        publishProgress(value);
        return value;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        DOM_MonitoreoWhoAdapter.getInstance().refresh(monitoreoWhoDetail);
        // Cell position 6 is row 6 / 5 = 1, so the first data row is highlighted after each load.
        DOM_MonitoreoWhoAdapter.getInstance().setSelectedRow(6);

    }

    @Override
    protected void onPostExecute(Integer result) {

    }

}
