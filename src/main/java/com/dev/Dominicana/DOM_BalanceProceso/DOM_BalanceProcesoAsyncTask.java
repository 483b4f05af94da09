/*
 * Runs one server fetch off the UI thread and delivers the list to one of the two adapters, chosen
 * by its string argument: "1" loads the sales balance list and "0" loads the no-sale list. The
 * shared tipoId carries that choice from the background step to the UI-thread callback. Because a
 * finished task cannot run again, each adapter destroys the shared instance when its results
 * arrive.
 */
package com.dev.Dominicana.DOM_BalanceProceso;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_BalanceProcesoAsyncTask extends AsyncTask<String, Integer, Integer> {

    private static DOM_BalanceProcesoAsyncTask instance;
    /**
     * Set in doInBackground and read in onProgressUpdate; because it is static, all instances
     * share it.
     */
    private static int tipoId=0;

    private LogicHandler logic;

    private ArrayList<DOM_BalanceProcesoResponse> balanceResumen;
    private ArrayList<DOM_BalanceProcesoNOVentaResponse> balanceResumenNOVenta;



    public DOM_BalanceProcesoAsyncTask() {
        balanceResumen = new ArrayList<DOM_BalanceProcesoResponse>();
        balanceResumenNOVenta = new ArrayList<DOM_BalanceProcesoNOVentaResponse>();

        Log.d("creating", "creating BalanceProcesoAsyncTask init asynch task");
    }

    public static synchronized DOM_BalanceProcesoAsyncTask getInstance() {
        if (instance == null) {
            instance = new DOM_BalanceProcesoAsyncTask();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }


    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, which calls this handler.
        logic = LogicHandler.getInstance();
    }

    @Override
    protected Integer doInBackground(String... params) {

        Integer result = 0;
        // Any value other than 0 or 1 fetches nothing and leaves both lists empty.
        tipoId = Integer.parseInt(params[0]);


        if (tipoId==1){
            // The socio and zona ids come from Tools.adminUserResponse.
            balanceResumen = logic.getBalanceProceso(tipoId,Tools.adminUserResponse.getsocioId(),Tools.adminUserResponse.getZonaId());
        }

        if (tipoId==0){
            balanceResumenNOVenta = logic.getBalanceProcesoNoVenta(tipoId,Tools.adminUserResponse.getsocioId(),Tools.adminUserResponse.getZonaId());
        }

        // publishProgress hands the list to onProgressUpdate on the UI thread; the result is
        // always 0.
        publishProgress(result);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        if (tipoId==1){
            DOM_BalanceProcesoAdapter.getInstance().refresh(balanceResumen);
            // Starting the no-sale load here chains it after the sales list has been shown.
            Tools.balanceprocesoActivity.requestBalanceProcesoNOVenta();
        }

        if (tipoId==0){
            DOM_BalanceProcesoAdapterNOVenta.getInstance().refresh(balanceResumenNOVenta);
        }

    }

    @Override
    protected void onPostExecute(Integer result) {

    }


}
