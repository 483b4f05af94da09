/*
 * Singleton grid adapter for account movements, laid out in six columns: a header row, then one
 * row per Dom_EstadoCuentaResponse. requestRefresh shows a progress dialog and starts the shared
 * Dom_EstadoCuentaAsyncTask. That task calls refresh on the UI thread with the fetched list, which
 * replaces the data, closes the dialog and releases the task so the next request can start
 * another. destroy discards the singleton, so a later getInstance binds to whatever activity Tools
 * holds at that moment.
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

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_EstadoCuentaAdapter extends BaseAdapter {

    private ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta = new ArrayList<Dom_EstadoCuentaResponse>();

    private ServerDateTime serverDateTime;
    private LogicHandler logic;
    private boolean running;
    /**
     * Captured once at construction, so the singleton must be created after
     * Tools.estadocuentaActivity is set, and destroyed when that activity ends.
     */
    private Activity context = Tools.estadocuentaActivity;
    private boolean end = false;
    /**
     * Grid row index of the highlight, with the header counted as row 0; -1 means nothing is
     * highlighted.
     */
    private int selectedRow = -1;
    public static final int COLUMNS = 6;

    /**
     * Non-null while a fetch is pending; refresh sets it back to null.
     */
    private Dom_EstadoCuentaAsyncTask taskACC_EstadoCuentaMovimientoAsyncTask = null;

    ProgressDialog dialog = new ProgressDialog(context);
    private static Dom_EstadoCuentaAdapter instance = null;

    private Dom_EstadoCuentaAdapter() {
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * The loop overwrites totalBalance on each pass, so the result is the last entry's balance; an
     * empty list gives 0.
     */
    public int getBalanceGeneral() {
        int totalBalance = 0;
        for (Dom_EstadoCuentaResponse play : resultEstadoCuenta) {
            totalBalance = play.getamountBalance();
        }
        return totalBalance;
    }

    /**
     * Turns a cell position into a row: position 14 / 6 is row 2, the second data row, and a
     * header cell gives 0. Vibrates briefly and redraws so the highlight shows.
     */
    public void setSelectedRow(final int selectedColumn) {
        this.selectedRow = selectedColumn / 6;
        Tools.vibrator.vibrate(100);
        notifyDataSetChanged();
    }

    public static synchronized Dom_EstadoCuentaAdapter getInstance() {
        if (instance == null) {
            instance = new Dom_EstadoCuentaAdapter();
        }
        return instance;
    }

    public void stop() {
        end = true;
        running = false;
    }

    /**
     * Stops the current instance and drops it; the next getInstance builds a new one.
     */
    public static void destroy() {
        instance.stop();
        instance = null;
    }

    public void clear() {
        this.resultEstadoCuenta.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Shows the dialog only if the activity is not finishing. A task starts only when none is
     * pending, with start, end, type ESTADOMovto, loan id 0 and the customer id; otherwise only
     * the selection is reset. AsyncTask throws IllegalStateException on a second execute of the
     * same object, which the catch logs.
     */
    public void requestRefresh(String currentEstadoDateStart, String currentEstadoDate, String customerId) {
        if (!context.isFinishing()) {
            dialog.setMessage("Loading...");
            dialog.show();
        }
        if (taskACC_EstadoCuentaMovimientoAsyncTask == null) {
            taskACC_EstadoCuentaMovimientoAsyncTask =
                    Dom_EstadoCuentaAsyncTask.getInstance();
            try {
                taskACC_EstadoCuentaMovimientoAsyncTask.execute(
                        new String[] { currentEstadoDateStart, currentEstadoDate, "ESTADOMovto", "0", customerId});
            } catch (Exception e) {
                Log.d("EstadoCuentaMovtoAsync", "" + e.getMessage());
            }
        }
        selectedRow = -1;
    }

    /**
     * Called by the task on the UI thread. Clearing both the task singleton and this field lets
     * the next requestRefresh create and run a fresh task.
     */
    public void refresh(final ArrayList<Dom_EstadoCuentaResponse> result) {
        resultEstadoCuenta = result;
        notifyDataSetChanged();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        Dom_EstadoCuentaAsyncTask.destroy();
        taskACC_EstadoCuentaMovimientoAsyncTask = null;
    }

    /**
     * Six cells per row plus a header row: 3 entries give (3+1)*6 = 24 cells, and an empty list
     * still gives the 6 header cells.
     */
    public int getCount() {
        return (resultEstadoCuenta.size() + 1) * 6;
    }

    /**
     * Header cells return null; position 7 is row 1, column 1, and returns entry 0.
     */
    public Object getItem(final int position) {
        final int row = position / COLUMNS;
        return row == 0 ? null : resultEstadoCuenta.get(row - 1);
    }

    public long getItemId(final int position) {
        return position;
    }

    public boolean isEmpty() {
        return resultEstadoCuenta.isEmpty();
    }

    /**
     * Builds a new TextView for every cell without reusing convertView. Row 0 draws the column
     * titles; every other row reads entry row - 1.
     */
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);

        final int column = position % 6;
        final int row = position / 6;
        if (row == 0) {
            tv.setTextAppearance(Tools.estadocuentaActivity.getApplicationContext(), R.style.boldText);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.header_cell);

            switch (column) {
                case 0:
                    tv.setText("Date");
                    break;
                case 1:
                    tv.setText("Entry");
                    break;
                case 2:
                    tv.setText("Anterior");
                    break;
                case 3:
                    tv.setText("Debit");
                    break;
                case 4:
                    tv.setText("Credit");
                    break;
                case 5:
                    tv.setText("Balance");
                    break;
            }
        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL);
            final Dom_EstadoCuentaResponse resultEstadoCuenta = (Dom_EstadoCuentaResponse) this.resultEstadoCuenta.get(row - 1);

            // Check row
            if (row == selectedRow) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.drawable.selected_grid_cell);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundResource(R.drawable.grid_cell);
            }

            switch (column) {
                case 0:
                    tv.setTextSize(12.0f);
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tv.setText(" " + resultEstadoCuenta.getfecha());
                    break;

                case 1:
                    tv.setTextSize(10.0f);
                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tv.setText(" " + resultEstadoCuenta.getmovimiento());
                    break;

                case 2:
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBefore()) + " ");
                    break;

                case 3:
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountDebit()) + " ");
                    break;

                case 4:
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountCredit()) + " ");
                    break;

                case 5:
                    tv.setTextColor(Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // A negative balance is red and zero or above is blue; for example, -250 is
                    // red and 0 is blue.
                    if (resultEstadoCuenta.getamountBalance() >= 0)
                        tv.setTextColor(Color.BLUE);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBalance()) + " ");
                    break;
            }
        }

        return tv;
    }
}
