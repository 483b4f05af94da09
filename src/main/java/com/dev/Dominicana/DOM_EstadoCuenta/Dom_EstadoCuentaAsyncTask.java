/*
 * Fetches statement rows in the background for several statement adapters. The caller passes start
 * date, end date, movement type, loan id and customer id as strings. doInBackground loads the list
 * through LogicHandler, and onProgressUpdate, on the UI thread, hands it to the adapter singleton
 * that matches the movement type. The static instance is reused until destroy clears it, which
 * Dom_EstadoCuentaAdapter.refresh does after each result.
 */
package com.dev.Dominicana.DOM_EstadoCuenta;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.account.Estado_cuenta.ACC_EstadoCuentaMovimientoAdapter;
import com.dev.account.Estado_cuenta.ACC_EstadoCuentaPrestamoDetalleAdapter;
import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_EstadoCuentaAsyncTask extends AsyncTask<String, Integer, Integer> {

    private int typeId;
    private static Dom_EstadoCuentaAsyncTask instance = null;
    private LogicHandler logic;
    private boolean running;
    private boolean ended;
    private String movtoType;
    public boolean isEnded() {
        return ended;
    }

    public boolean isRunning() {
        return running;
    }
    public static synchronized Dom_EstadoCuentaAsyncTask getInstance() {
        if (instance == null) {
            instance = new Dom_EstadoCuentaAsyncTask();
        }
        return instance;
    }

    public Dom_EstadoCuentaAsyncTask() {
        Log.d("creating", "creating EstadoCuenta init asynch task");
    }

    private ArrayList<Dom_EstadoCuentaResponse> estadoCuenta;

    public static void destroy() {
        instance = null;
    }

    @Override
    protected void onPreExecute() {
        logic = LogicHandler.getInstance();
        running = true;
    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer result = 0;

        String currentStartDate = (params[0]);
        String currentEndDate = (params[1]);
        movtoType = (params[2]);
        // The last two params must be integer strings such as "0", or parseInt throws.
        int prestamoId = Integer.parseInt(params[3]);
        int customerId = Integer.parseInt(params[4]);

        // Only the two detail types set the customer on LogicHandler before fetching.
        if (("ESTADOCuentaDetalle".equals(movtoType)) || ("ACCESTADOCuentaDetalle".equals(movtoType)))
            logic.setCustomerIdPosId(customerId, 0, "xyz");
        estadoCuenta = logic.getCustomerEstadoCuenta(currentStartDate, currentEndDate, movtoType, prestamoId);

        // Publishing progress routes the list through onProgressUpdate on the UI thread;
        // onPostExecute only updates the flags.
        publishProgress(result);
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // A type that matches no branch drops the fetched list.
        if ("ESTADOMovto".equals(movtoType)){
            Dom_EstadoCuentaAdapter.getInstance().refresh(estadoCuenta);
        }
        if ("ESTADOPrestamo".equals(movtoType)){
            Dom_EstadoCuentaPrestamoAdapter.getInstance().refresh(estadoCuenta);
        }
        if ("ESTADODetalle".equals(movtoType)) {
            Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance().refresh(estadoCuenta);
        }
        if ("ESTADOCuentaDetalle".equals(movtoType)) {
            ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance().refresh(estadoCuenta);
        }
        if ("ACCESTADOCuentaDetalle".equals(movtoType)) {
            ACC_EstadoCuentaMovimientoAdapter.getInstance().refresh(estadoCuenta);
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        running = false;
        ended = true;
    }
}
