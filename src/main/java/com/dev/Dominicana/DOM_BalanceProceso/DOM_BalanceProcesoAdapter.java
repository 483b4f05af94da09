/*
 * Fills a six-column grid with one header row followed by one row per DOM_BalanceProcesoResponse,
 * built cell by cell. A single shared instance holds the list, the selected row, the loading
 * dialog and the pending task. requestRefresh shows the dialog and starts
 * DOM_BalanceProcesoAsyncTask with "1". The task hands the result back through refresh, which
 * swaps in the list and closes the dialog. Grid positions map to rows and columns by dividing by
 * COLUMNS and taking the remainder.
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

public class DOM_BalanceProcesoAdapter extends BaseAdapter {

    /**
     * The shared instance lives until destroy clears it, so the next getInstance builds one bound
     * to the activity current at that moment.
     */
    private static DOM_BalanceProcesoAdapter instance;

    /**
     * Cells per row; every conversion from grid position to row in this class divides by it.
     */
    public static final int COLUMNS = 6;

    private Activity context;
    private ArrayList<DOM_BalanceProcesoResponse> balanceResumen;
    private DOM_BalanceProcesoAsyncTask taskBalanceProcesoAsync;
    /**
     * A grid row index where 0 is the header and record i sits at row i+1; -1 means nothing is
     * selected.
     */
    private int selectedRow;
    private ProgressDialog m_ProgressDialog;

    private DOM_BalanceProcesoAdapter() {
        context = Tools.balanceprocesoActivity;
        balanceResumen = new ArrayList<DOM_BalanceProcesoResponse>();
        taskBalanceProcesoAsync = null;
        selectedRow = -1;
        m_ProgressDialog = null;
    }


    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * The argument is a grid position, so position 14 divided by 6 gives row 2, which is the
     * second record. Clicking a header cell gives 0, which no data row matches, so nothing is
     * highlighted.
     */
    public void setSelectedRow(int selectedColumn) {
        selectedRow = selectedColumn / this.COLUMNS;
        Tools.vibrator.vibrate(100);
        this.notifyDataSetChanged();
    }

    public static synchronized DOM_BalanceProcesoAdapter getInstance() {
        if (instance == null) {
            instance = new DOM_BalanceProcesoAdapter();
        }
        return instance;
    }

    public static void destroy() {
        instance = null;
    }


    public void requestRefresh() {

        // Emptying the list first leaves only the header row visible until the new data arrives.
        this.clear();

        // If the stored activity is closing, this switches to whichever activity Tools holds now,
        // so the dialog attaches to a live window.
        if (context.isFinishing()) {
            context = Tools.balanceprocesoActivity;
        }

        if (!context.isFinishing()) {
            try {
                // The dialog is indeterminate; if showing it throws, the error is only logged and
                // the load still goes ahead.
                m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);

            } catch (Exception e) {
                Log.d("DOM_AcumuladosAdapter", "" + e.getMessage());
            }
        }

        // A task starts only when none is pending. refresh clears this field, so a repeated
        // request before the data returns shows the dialog again but starts no second task.
        if (taskBalanceProcesoAsync == null) {

            taskBalanceProcesoAsync = DOM_BalanceProcesoAsyncTask.getInstance();
            try {
                // "1" tells the task to fetch this grid's list and deliver it back to refresh.
                taskBalanceProcesoAsync.execute("1");

            } catch (Exception e) {
                Log.d("BalanceProcesoAsync", "" + e.getMessage());
            }
        }

        selectedRow = -1;
    }

    public void refresh(ArrayList<DOM_BalanceProcesoResponse> list) {

        // An AsyncTask can run only once, so the finished task's shared instance is dropped and
        // the next getInstance makes a new one.
        DOM_BalanceProcesoAsyncTask.destroy();
        taskBalanceProcesoAsync = null;

        // The list passed in becomes the adapter's list directly, and later calls to clear act on
        // it.
        balanceResumen = list;
        this.notifyDataSetChanged();

        if (m_ProgressDialog != null) {
            m_ProgressDialog.cancel();
            m_ProgressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        // One extra row is counted for the header: 3 records give (3+1)*6 = 24 cells.
        return (balanceResumen.size() + 1) * this.COLUMNS;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {

        int row = position / this.COLUMNS;
        // The header row has no item, so it returns null; any other row maps back to record row-1.
        return row == 0 ? null : (Object) balanceResumen.get(row - 1);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new TextView is built for every cell rather than reusing the passed-in view.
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
                    tv.setText("Balance");
                    break;

                case 2:
                    tv.setText("Venta");
                    break;

                case 3:
                    tv.setText("ComBon");
                    break;

                case 4:
                    tv.setText("Premio");
                    break;

                case 5:
                    tv.setText("Current");
                    break;


            }

        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL);
            DOM_BalanceProcesoResponse balance_Resumen = balanceResumen.get(row - 1);
            tv.setTextSize(12);

            // Highlighting applies only to the row chosen through setSelectedRow; requestRefresh
            // resets that row to -1.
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
                    // Balances of zero or below show in red, and positive ones in blue.
                    tv.setTextColor(balance_Resumen.getBalance() > 0 ? Color.BLUE : Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // Whole numbers are grouped by thousands, for example 1234567 becomes
                    // "1,234,567"; the trailing space pads the text away from the cell edge.
                    tv.setText(new DecimalFormat("##,###,##0").format(balance_Resumen.getBalance()) + " ");
                    break;

                case 2:

                    tv.setTextColor(Color.BLUE);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv.setText(new DecimalFormat("##,###,##0").format(balance_Resumen.getVenta_total()) + " ");
                    break;

                case 3:

                    tv.setTextColor(Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // The ComBon column shows getPorcientoBono, which is Porciento plus
                    // Venta_bono, not a stored field.
                    tv.setText(new DecimalFormat("##,###,##0").format((balance_Resumen.getPorcientoBono())) + " ");
                    break;

                case 4:

                    tv.setTextColor(Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    tv.setText(new DecimalFormat("##,###,##0").format((balance_Resumen.getPremio())) + " ");
                    break;

                case 5:

                    tv.setTextColor(balance_Resumen.getBalance_current() > 0 ? Color.BLUE : Color.RED);
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // DecimalFormat takes the grouping size from the last group, so this pattern
                    // also groups by threes.
                    tv.setText(new DecimalFormat("##,####,##0").format((balance_Resumen.getBalance_current())) + " ");
                    break;
            }
        }
        return tv;
    }

    @Override
    public boolean isEmpty() {
        // Reports empty when there are no records, even though getCount still counts the header
        // cells.
        return balanceResumen.isEmpty();
    }



    public void clear() {
        // Notifying makes the grid redraw with only the header row.
        balanceResumen.clear();
        this.notifyDataSetChanged();

    }

}
