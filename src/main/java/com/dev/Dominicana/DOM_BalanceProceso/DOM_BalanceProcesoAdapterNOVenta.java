/*
 * Fills a four-column grid of DOM_BalanceProcesoNOVentaResponse records under a header row, built
 * cell by cell in the same way as the six-column adapter. Its shared instance keeps the list, the
 * selected row, the loading dialog and the pending task. requestRefresh starts
 * DOM_BalanceProcesoAsyncTask with "0", and the task returns its result through refresh. The
 * activity only triggers this request after the six-column list has arrived, so this grid always
 * loads second.
 */
package com.dev.Dominicana.DOM_BalanceProceso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DOM_BalanceProcesoAdapterNOVenta extends BaseAdapter {

    private static DOM_BalanceProcesoAdapterNOVenta instance;


    /**
     * Cells per row: 2 records give (2+1)*4 = 12 cells, and position 9 is row 2, column 1, which
     * is the Date of the second record.
     */
    public static final int COLUMNS = 4;

    private Activity context;
    private ArrayList<DOM_BalanceProcesoNOVentaResponse> balanceResumen;
    private DOM_BalanceProcesoAsyncTask taskBalanceProcesoAsync;
    /**
     * A grid row index where 0 is the header and -1 means nothing is selected; it is reset to -1
     * on each requestRefresh.
     */
    private int selectedRow;
    private ProgressDialog m_ProgressDialog;

    private DOM_BalanceProcesoAdapterNOVenta() {
        context = Tools.balanceprocesoActivity;
        balanceResumen = new ArrayList<DOM_BalanceProcesoNOVentaResponse>();
        taskBalanceProcesoAsync = null;
        selectedRow = -1;
        m_ProgressDialog = null;
    }


    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedColumn) {
        // The argument is a grid position, so position 6 divided by 4 gives row 1, which is the
        // first record. Clicking a header cell gives row 0, which matches no data row.
        selectedRow = selectedColumn / this.COLUMNS;
        Tools.vibrator.vibrate(100);
        this.notifyDataSetChanged();
    }

    public static synchronized DOM_BalanceProcesoAdapterNOVenta getInstance() {
        if (instance == null) {
            instance = new DOM_BalanceProcesoAdapterNOVenta();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }


    public void requestRefresh() {

        this.clear();


        // If the stored activity is closing, this switches to the one Tools holds now, so the
        // dialog attaches to a live window.
        if (context.isFinishing()) {
            context = Tools.balanceprocesoActivity;
        }

        if (!context.isFinishing()) {
            try {
                // Any dialog still open from an earlier request is closed before a new one is
                // shown, so this adapter leaves at most one on screen.
                if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
                    m_ProgressDialog.dismiss();
                }
                m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);

            } catch (Exception e) {
                Log.d("BalanceProcesoAdapterNO", "" + e.getMessage());
            }
        }

        // A task starts only when none is pending; refresh clears this field once results arrive.
        if (taskBalanceProcesoAsync == null) {

            taskBalanceProcesoAsync = DOM_BalanceProcesoAsyncTask.getInstance();
            try {
                // "0" makes the task fetch the no-sale list and deliver it to this adapter's
                // refresh.
                taskBalanceProcesoAsync.execute("0");

            } catch (Exception e) {
                Log.d("BalanceProcesoNOVta", "" + e.getMessage());
            }
        }

        selectedRow = -1;
    }

    public void refresh(ArrayList<DOM_BalanceProcesoNOVentaResponse> list) {

        // A finished AsyncTask cannot run again, so its shared instance is dropped and the next
        // request creates a new one.
        DOM_BalanceProcesoAsyncTask.destroy();
        taskBalanceProcesoAsync = null;

        balanceResumen = list;
        this.notifyDataSetChanged();

        if (m_ProgressDialog != null) {
            m_ProgressDialog.cancel();
            m_ProgressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        // The header row is counted: 2 records give 12 cells.
        return (balanceResumen.size() + 1) * this.COLUMNS;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return (Object) balanceResumen.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TextView tv = new TextView(context);
        int colum, row;
        tv.setTextColor(Color.WHITE);

        colum = position % this.COLUMNS;
        row = position / this.COLUMNS;

        if (row == 0) {

            tv.setTextAppearance(Tools.balanceprocesoActivity.getApplicationContext(), R.style.boldText);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.header_cell_short);

            switch (colum) {
                case 0:
                    tv.setText("Name");
                    break;

                case 1:
                    tv.setText("Date");
                    break;

                case 2:
                    tv.setText("Days");
                    break;

                case 3:
                    tv.setText("Balance");
                    break;

            }

        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Row 1 maps to the first record, since row 0 is the header.
            DOM_BalanceProcesoNOVentaResponse balance_Resumen = balanceResumen.get(row - 1);
            tv.setTextSize(12);

            if (row == selectedRow) {
                tv.setBackgroundResource(R.drawable.selected_grid_cell);

                tv.setTextColor(Color.RED);
            } else {
                tv.setTextColor(Color.BLUE);
                tv.setBackgroundResource(R.drawable.grid_cell);
            }

            switch (colum) {
                case 0:
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tv.setGravity(0x13);
                    tv.setText(" " + balance_Resumen.getCustomer_name());
                    tv.setTextColor(Color.BLUE);
                    break;

                case 1:
                    tv.setGravity(0x21);
                    tv.setText(" "+balance_Resumen.getLast_bet());
                    break;

                case 2:

                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(0x21);
                    // The day count is grouped by thousands, for example 1200 becomes "1,200".
                    tv.setText(new DecimalFormat("##,###,##0").format(balance_Resumen.getDays()) + " ");
                    break;

                case 3:
                    // Balances of zero or below show in red, and positive ones in blue.
                    tv.setTextColor(balance_Resumen.getBalance() > 0 ? Color.BLUE : Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // DecimalFormat takes the grouping size from the last group, so this still
                    // groups by threes.
                    tv.setText(new DecimalFormat("##,####,##0").format(balance_Resumen.getBalance()) + " ");
                    break;

            }
        }
        return tv;
    }

    @Override
    public boolean isEmpty() {
        // Empty means there are no records, although getCount still reports the header cells.
        return balanceResumen.isEmpty();
    }


    public void clear() {
        balanceResumen.clear();
        this.notifyDataSetChanged();
    }

}
