/*
 * Fetches the control rows for one lottery id off the UI thread and gives them to the shared
 * DOM_ControlesAdapter. Delivery happens in onProgressUpdate, which runs on the UI thread.
 * continueRequestRefresh then destroys this singleton so a later fetch uses a new task.
 */
package com.dev.Dominicana.DOM_Controles;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class DOM_ControlesAsyncTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Application logic handler.
     */
    private LogicHandler logic;

    private int typeId;

    private String movtoType;

    private ArrayList<DOM_ControlesResponse> currentControles;

    private static DOM_ControlesAsyncTask instance;

    public static synchronized DOM_ControlesAsyncTask getInstance() {
        if (instance == null)
            instance = new DOM_ControlesAsyncTask();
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
     * params[0] is the lottery id as text. The returned 0 goes to onPostExecute, which does
     * nothing with it.
     */
    protected Integer doInBackground(String... params) {
        int ret = 0;

        //  Retrieve the controls of the given lottery
        currentControles = logic.getControles(params[0]);

        publishProgress(ret);
        return ret;
    }

    protected void onProgressUpdate(Integer... progress) {
        DOM_ControlesAdapter.getInstance().continueRequestRefresh(currentControles);
    }

    protected void onPostExecute(Integer result) {
    }
}
