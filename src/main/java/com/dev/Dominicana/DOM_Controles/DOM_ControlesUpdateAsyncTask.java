/*
 * Sends one control change through LogicHandler.getUpdateControles. It then calls
 * endUpdateControls on the controls screen from onProgressUpdate, on the UI thread. getInstance
 * hands back the same task object until destroy is called.
 */
package com.dev.Dominicana.DOM_Controles;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_ControlesUpdateAsyncTask  extends AsyncTask<String, Integer, Integer> {

    /**
     * Application logic handler.
     */
    private LogicHandler logic;

    private int typeId;

    private String movtoType;

    private ArrayList<DOM_ControlesResponse> currentControles;

    private static DOM_ControlesUpdateAsyncTask instance;

    public static synchronized DOM_ControlesUpdateAsyncTask getInstance() {
        if (instance == null)
            instance = new DOM_ControlesUpdateAsyncTask();
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    protected void onPreExecute() {
        // Obtain a reference to the logic handler.
        logic = LogicHandler.getInstance();
    }

    /**
     * Needs six string parameters in fixed order: action, lottery id, bet id, number, maximum
     * amount and client id. Fewer throws ArrayIndexOutOfBoundsException before anything is sent.
     * The handler call's result is discarded.
     */
    protected Integer doInBackground(String... params) {
        int ret = 0;
        String ACCION_ID   = params[0];
        String LOTTERY_ID  = params[1];
        String BET_ID      = params[2];
        String NUMBER_ID   = params[3];
        String MAXIMUM_AMT = params[4];
        String CLIENT_ID   = params[5];

        //  Send the control update
        logic.getUpdateControles(ACCION_ID, LOTTERY_ID, BET_ID, NUMBER_ID, MAXIMUM_AMT, CLIENT_ID);

        publishProgress(ret);
        return ret;
    }

    protected void onProgressUpdate(Integer... progress) {
        Tools.controlesActivity.endUpdateControls();
    }

    protected void onPostExecute(Integer result) {
    }
}
