/*
 * Drives a six-column grid of statement entries for one loan and customer: one header row above
 * one row per Dom_EstadoCuentaResponse, with the same flat cell layout where row = position /
 * COLUMNS and row 0 is the header. requestRefresh shows a progress dialog and starts the shared
 * Dom_EstadoCuentaAsyncTask with the date, loan id and customer id. refresh then installs the
 * list, closes the dialog, releases that task and writes the last entry's balance into the
 * activity's total field. The task field marks a request in flight: it is set when a task starts
 * and stays set until refresh clears it.
 */
package com.dev.Dominicana.DOM_EstadoCuenta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_EstadoCuentaPrestamoDetalleAdapter extends BaseAdapter {
    private ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta = new ArrayList<Dom_EstadoCuentaResponse>();
    private Activity context = Tools.estadocuentaActivity;
    private boolean end = false;
    private int selectedRow = -1;
    private boolean running;
    /**
     * Set by requestRefresh and cleared by refresh; while it is set, further refresh requests
     * start no new task.
     */
    private Dom_EstadoCuentaAsyncTask taskDom_EstadoCuentaAsyncTask = null;
    public static final int COLUMNS = 6;
    private static Dom_EstadoCuentaPrestamoDetalleAdapter instance;
    /**
     * Built when the adapter is constructed, using the captured activity, so the dialog belongs to
     * the activity that was current when the singleton was first created.
     */
    ProgressDialog dialog = new ProgressDialog(context);

    private Dom_EstadoCuentaPrestamoDetalleAdapter() {
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * An empty list yields 0.
     */
    public int getBalanceGeneral() {

        int totalBalance = 0;

        // The balance of the last entry is the current balance
        for (Dom_EstadoCuentaResponse play : resultEstadoCuenta) {
            totalBalance = play.getamountBalance();
        }
        return totalBalance;

    }

    /**
     * Turns a flat cell position into a row, e.g. cell 14 with six columns is row 2, which is list
     * entry 1.
     */
    public void setSelectedRow(int selectedColumn) {
        this.selectedRow = selectedColumn / COLUMNS;
        Tools.vibrator.vibrate(100);
        notifyDataSetChanged();
    }

    public static synchronized Dom_EstadoCuentaPrestamoDetalleAdapter getInstance() {
        if (Dom_EstadoCuentaPrestamoDetalleAdapter.instance == null) {
            Dom_EstadoCuentaPrestamoDetalleAdapter.instance = new Dom_EstadoCuentaPrestamoDetalleAdapter();
        }
        return Dom_EstadoCuentaPrestamoDetalleAdapter.instance;
    }


    public void stop() {
        this.end = true;
        this.running = false;
    }

    /**
     * Stops and drops the shared adapter, so the next getInstance builds a new one with a new
     * dialog bound to the current activity.
     */
    public static void destroy() {
        Dom_EstadoCuentaPrestamoDetalleAdapter.instance.stop();
        Dom_EstadoCuentaPrestamoDetalleAdapter.instance = null;
    }


    public void clear() {
        this.resultEstadoCuenta.clear();
        this.notifyDataSetChanged();
    }

    public void requestRefresh(String fechaNueva, String prestamoId, String customerId) {
        // A dialog cannot be shown on an activity that is finishing, so it is skipped in that
        // case.
        if (!context.isFinishing()) {
            dialog.setMessage("Loading...");
            dialog.show();
        }
        // A second call while a task is pending only shows the dialog and resets the selection.
        if (taskDom_EstadoCuentaAsyncTask == null) {
            taskDom_EstadoCuentaAsyncTask = Dom_EstadoCuentaAsyncTask.getInstance();
            try {
                // An AsyncTask instance can be executed only once, and execute throws on a repeat
                // call; any such failure is only logged here.
                taskDom_EstadoCuentaAsyncTask.execute(fechaNueva, fechaNueva, "ESTADODetalle", prestamoId, customerId);
            } catch (Exception e) {
                Log.d("CustomerPerfilFromAdmin", "" + e.getMessage());
            }
        }
        this.selectedRow = -1;
    }

    /**
     * Keeps the given list itself, redraws, then hides the dialog if it is showing.
     */
    public void refresh(ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta) {
        this.resultEstadoCuenta = resultEstadoCuenta;
        this.notifyDataSetChanged();

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
                dialog.dismiss();
            }
        }
        // Releasing the shared task and clearing the field lets the next requestRefresh obtain and
        // execute a fresh one.
        Dom_EstadoCuentaAsyncTask.destroy();
        taskDom_EstadoCuentaAsyncTask = null;
        // Reads the balance through getInstance, which is this adapter while it remains the shared
        // instance; the text shows the last entry's balance, or 0 for an empty list.
        Tools.estadocuentaActivity.total_Balance.setText(Tools.priceWithoutDecimal(Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance().getBalanceGeneral()) + " ");

    }

    /**
     * Four entries give (4 + 1) * 6 = 30 cells.
     */
    @Override
    public int getCount() {
        // One extra row for the header
        return (resultEstadoCuenta.size() + 1) * COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        return resultEstadoCuenta.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return resultEstadoCuenta.isEmpty();
    }


    /**
     * Position 20 gives row 3, column 2, so it shows the before-amount of list entry 2; a new
     * TextView is made for each cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);

        int column = position % COLUMNS;
        int row = position / COLUMNS;

        if (row == 0) {
            tv.setTextAppearance(Tools.estadocuentaActivity.getApplicationContext(), R.style.boldText);
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.header_cell);
            switch (column) {

                case 0:
                    tv.setText("Date");

                    break;

                case 1:
                    tv.setText("Entry");

                    break;

                case 2:
                    tv.setText("Before");
                    break;

                case 3:
                    tv.setText("Debit");

                    break;

                case 4:
                    tv.setText("Credit");
                    break;

                case 5:
                    tv.setText("After");
                    break;
            }
        } else {

            tv.setGravity(Gravity.CENTER_VERTICAL);

            Dom_EstadoCuentaResponse resultEstadoCuenta = this.resultEstadoCuenta.get(row - 1);

            if (row == selectedRow) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.drawable.selected_grid_cell);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundResource(R.drawable.grid_cell);
            }

            switch (column) {

                case 0:

                    // The date and entry columns use smaller text, 12 and 10, than the amount
                    // columns.
                    tv.setTextSize(12f);
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv.setText(" " + resultEstadoCuenta.getfecha());

                    break;

                case 1:

                    tv.setTextSize(10f);
                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv.setText(" " + resultEstadoCuenta.getmovimiento());

                    break;

                case 2:

                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBefore()) + " ");

                    break;

                case 3:

                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountDebit()) + " ");

                    break;

                case 4:

                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountCredit()) + " ");

                    break;

                case 5:
                    // Negative balances stay red; zero or positive ones turn blue.
                    tv.setTextColor(Color.RED);
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    if (resultEstadoCuenta.getamountBalance() >= 0) {
                        tv.setTextColor(Color.BLUE);
                    }
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBalance()) + " ");

                    break;
            }
        }
        return tv;
    }


}
