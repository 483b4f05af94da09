/*
 * Drives a five-column grid of loan statement summaries: one header row, then one row per
 * Dom_EstadoCuentaResponse. A single shared instance comes from getInstance. requestRefresh starts
 * a Dom_EstadoCuentaAsyncTask for a date, and refresh installs the resulting list, redraws the
 * grid and asks the statement activity to recompute its total. The grid works with flat cell
 * positions, so row = position / COLUMNS and column = position % COLUMNS, where row 0 is the
 * header and every other row shows list entry row - 1. The selection is kept as a grid row index,
 * which getSelectedPrestamoId turns back into a list index.
 */
package com.dev.Dominicana.DOM_EstadoCuenta;

import android.app.Activity;
import android.graphics.Color;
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

public class Dom_EstadoCuentaPrestamoAdapter extends BaseAdapter {
    private ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta = new ArrayList<Dom_EstadoCuentaResponse>();
    /**
     * Taken from the static activity reference when the singleton is built, so every cell uses
     * that activity until destroy replaces the instance.
     */
    private Activity context = Tools.estadocuentaActivity;
    private LogicHandler logic;
    private ServerDateTime serverDateTime;
    private boolean end = false;
    /**
     * Grid row of the current selection, counting the header as row 0; -1 means nothing is
     * selected.
     */
    private int selectedRow = -1;
    private boolean running;
    public static final int COLUMNS = 5;
    private static Dom_EstadoCuentaPrestamoAdapter instance;

    private Dom_EstadoCuentaPrestamoAdapter() {
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Adds up the balance of every entry as an int; an empty list yields 0.
     */
    public int getBalanceGeneral() {

        int totalBalance = 0;

        for (Dom_EstadoCuentaResponse play : resultEstadoCuenta) {
            totalBalance += play.getamountBalance();
        }
        return totalBalance;

    }

    /**
     * Row 0 is the header and -1 means no selection, so both return 0 instead of an id; otherwise
     * row 3, for example, maps to list entry 2.
     */
    public int getSelectedPrestamoId() {
        if (selectedRow - 1 < 0) {
            return 0;
        }
        Dom_EstadoCuentaResponse header = resultEstadoCuenta.get(selectedRow - 1);
        return header.getitemId();
    }

    /**
     * Receives a flat cell position and keeps only its row, e.g. cell 12 with five columns is row
     * 2, then redraws so getView can highlight that row.
     */
    public void setSelectedRow(int selectedColumn) {
        this.selectedRow = selectedColumn / COLUMNS;
        Tools.vibrator.vibrate(100);
        notifyDataSetChanged();
    }

    public static synchronized Dom_EstadoCuentaPrestamoAdapter getInstance() {
        if (Dom_EstadoCuentaPrestamoAdapter.instance == null) {
            Dom_EstadoCuentaPrestamoAdapter.instance = new Dom_EstadoCuentaPrestamoAdapter();
        }
        return Dom_EstadoCuentaPrestamoAdapter.instance;
    }


    public void stop() {
        this.end = true;
        this.running = false;
    }

    /**
     * Stops the shared instance and drops it, so the next getInstance call builds a fresh adapter.
     */
    public static void destroy() {
        Dom_EstadoCuentaPrestamoAdapter.instance.stop();
        Dom_EstadoCuentaPrestamoAdapter.instance = null;
    }


    public void clear() {
        this.resultEstadoCuenta.clear();
        this.notifyDataSetChanged();
    }

    public void requestRefresh(String fechaNueva) {
        Dom_EstadoCuentaAsyncTask taskDom_EstadoCuentaAsyncTask = new Dom_EstadoCuentaAsyncTask();
        // The same date is sent as both range arguments, followed by the report kind and two zero
        // ids.
        taskDom_EstadoCuentaAsyncTask.execute(fechaNueva, fechaNueva, "ESTADOPrestamo", "0", "0");
        // Resetting here keeps an old highlight from landing on a different entry once new data is
        // shown.
        this.selectedRow = -1;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws before the activity recomputes
     * its balance total.
     */
    public void refresh(ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta) {
        this.resultEstadoCuenta = resultEstadoCuenta;
        this.notifyDataSetChanged();

        Tools.estadocuentaActivity.balanceRegistradoTotal();


    }

    /**
     * Three entries give (3 + 1) * 5 = 20 cells.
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
     * Builds a new TextView for every cell rather than reusing convertView; position 13 gives row
     * 2, column 3, so it shows the credit of list entry 1.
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
                    tv.setText("Id");

                    break;

                case 1:
                    tv.setText("Name");

                    break;

                case 2:
                    tv.setText("Debit");

                    break;
                case 3:
                    tv.setText("Credit");

                    break;

                case 4:
                    tv.setText("Balance");
                    break;
            }
        } else {

            tv.setGravity(Gravity.CENTER_VERTICAL);

            Dom_EstadoCuentaResponse resultEstadoCuenta = this.resultEstadoCuenta.get(row - 1);

            // Selection colors are set first, so the name and balance columns below still override
            // the text color on a selected row.
            if (row == selectedRow) {
                tv.setTextColor(Color.RED);
                tv.setBackgroundResource(R.drawable.selected_grid_cell);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundResource(R.drawable.grid_cell);
            }

            switch (column) {

                case 0:
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv.setText(" " + resultEstadoCuenta.getitemId());

                    break;

                case 1:
                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv.setText(" " + resultEstadoCuenta.getmovimiento());

                    break;

                case 2:
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountDebit()) + " ");
                    break;

                case 3:
                    tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountCredit()) + " ");

                    break;

                case 4:
                    // Starts red and switches to blue only when the balance is zero or positive.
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
