/*
 * Background task that logs one activity record for the accumulated-totals screen, reached through
 * a static singleton that the screen destroys after completion. Before logging, it blocks until
 * the screen's SETTSocioCount is known by polling LogicHandler every 500 ms. It then sends the
 * process id, name and user name, and hands control back through endActivity_record.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

public class DOM_AcumuladosActivityAsyncTask extends AsyncTask<String, Integer, Integer> {

    // Member variables.
    private LogicHandler logic;

    private static DOM_AcumuladosActivityAsyncTask instance;

    public static synchronized  DOM_AcumuladosActivityAsyncTask getInstance() {
        if (instance == null) {
            instance = new DOM_AcumuladosActivityAsyncTask();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    @Override
    protected void onPreExecute() {
        // Obtain an instance of LogicHandler.
        logic = LogicHandler.getInstance();
    }

    @Override
    protected Integer doInBackground(String... params) {

        // Return value.
        int errorMsg = 0;

        // Each polled result is written straight into the screen's field, and the loop exits on
        // the first value other than -1.
        if(Tools.acumuladosActivity.SETTSocioCount == -1 ) {

            while (Tools.acumuladosActivity.SETTSocioCount == -1 ){

                Tools.acumuladosActivity.SETTSocioCount = logic.getAcumuladosSocioCount();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }

        final String  processId = params[0];
        final String Process_name = params[1];
        final String User_name = params[2];

        // Record the activity.
        logic.getAcumuladosActivity(processId,Process_name,User_name);

        // Always returns 0; onPostExecute does not read the result.
        return errorMsg;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Tools.acumuladosActivity.endActivity_record();
      }
}
