/*
 * Fills a five-column grid with the results of one bet-number lookup. The first row is a header
 * built from the monitoring activity's lottery name and bet number, and each later row shows one
 * DOM_MonitoreoWhoResponse. requestRefresh clears the list, shows a progress dialog and starts the
 * singleton DOM_MonitoreoWhoAsyncTask. When that task publishes progress it calls refresh, which
 * swaps in the fetched list, drops the task singleton and closes the dialog. The adapter is itself
 * a singleton and takes its activity from Tools.monitoreoActivity when it is built, so a later
 * activity is picked up only through destroy or the isFinishing check in requestRefresh.
 */
package com.dev.Dominicana.DOM_Monitoreo;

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

public class DOM_MonitoreoWhoAdapter extends BaseAdapter {

    /**
     * Cells per grid row; a position maps to row = position / 5 and column = position % 5.
     */
    public static final int COLUMNS = 5;
    private static DOM_MonitoreoWhoAdapter instance = null;
    /**
     * Captured once, when the singleton is built; requestRefresh replaces it with the current
     * monitoring activity if this one is finishing.
     */
    private Activity context = Tools.monitoreoActivity;

    private ArrayList<DOM_MonitoreoWhoResponse> monitoreoWhoDetail = new ArrayList<DOM_MonitoreoWhoResponse>();
    /**
     * Non-null while a fetch is outstanding, so repeated requestRefresh calls start no second task
     * until refresh sets it back to null.
     */
    private DOM_MonitoreoWhoAsyncTask taskMonitoreoWhoAsync = null;
    /**
     * Grid row of the highlighted data row, or -1 for none; row 0 is the header, so the data index
     * is selectedRow - 1.
     */
    private int selectedRow = -1;


    private ProgressDialog m_ProgressDialog = null;

    private DOM_MonitoreoWhoAdapter() {

    }

    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Takes a cell position, not a row: position 12 becomes row 12 / 5 = 2, the second data row.
     * It vibrates briefly and redraws so the new highlight appears.
     */
    public void setSelectedRow(int selectedColumn) {
        selectedRow = selectedColumn / COLUMNS;
        Tools.vibrator.vibrate(100);
        notifyDataSetChanged();
    }

    public synchronized static DOM_MonitoreoWhoAdapter getInstance() {
        if (instance == null) {
            instance = new DOM_MonitoreoWhoAdapter();
        }
        return instance;

    }

    public static void destroy() {

        instance = null;
    }

    /**
     * Starts a lookup for one date, lottery id, bet id and bet number; the ints are sent as
     * strings because the task takes String parameters. The list is cleared first, so only the
     * header shows while waiting.
     */
    public void requestRefresh(String date, int LotteryId, int BetId, String betNumber) {

        clear();
        if (context.isFinishing()) // the stored activity is gone, use the current one for the dialog
            context = Tools.monitoreoActivity;

        if (!context.isFinishing()) {
            try {
                // Any exception from showing the dialog is only logged, and the fetch still starts
                // without it.
                m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
            } catch (Exception e) {
                Log.d("DOM_MonitoreoWhoAdapter", "" + e.getMessage());
            }

        }

        if (taskMonitoreoWhoAsync == null) {

            taskMonitoreoWhoAsync = DOM_MonitoreoWhoAsyncTask.getInstance();
            try {
                // An AsyncTask instance can run only once; if the singleton has already run,
                // execute throws and the exception is only logged.
                taskMonitoreoWhoAsync.execute(date, "" + LotteryId, "" + BetId, betNumber);
            } catch (Exception e) {
                Log.d("taskMonitoreoWhoAsync", "" + e.getMessage());
            }
        }
        // Clears the highlight; the task sets it to the first data row once results arrive.
        selectedRow = -1;
    }

    /**
     * Called from the task's onProgressUpdate on the UI thread. Destroying the task singleton and
     * nulling the field lets the next requestRefresh build a fresh task. The passed list is kept
     * by reference.
     */
    public void refresh(ArrayList<DOM_MonitoreoWhoResponse> monitoreoWhoDetaill) {

        DOM_MonitoreoWhoAsyncTask.destroy();
        taskMonitoreoWhoAsync = null;
        monitoreoWhoDetail = monitoreoWhoDetaill;
        notifyDataSetChanged();
        if (m_ProgressDialog != null) {
            m_ProgressDialog.cancel();
            m_ProgressDialog.dismiss();
        }
    }

    public int getCount() {
        // One extra row holds the header: 3 results give (3 + 1) * 5 = 20 cells, with positions
        // 0-4 as the header.
        return (monitoreoWhoDetail.size() + 1) * COLUMNS;
    }

    public Object getItem(int position) {
        // Indexes the data list with the raw cell position, not the row.
        return monitoreoWhoDetail.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Every call builds a new TextView; convertView is not reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        int column = position % COLUMNS;
        int row = position / COLUMNS;

        // In the header row, columns 0 and 1 show the activity's lottery name and bet number in
        // red, and the other columns are fixed labels.
        if (row == 0) {
            tv.setTextAppearance(Tools.monitoreoActivity.getApplicationContext(), R.style.boldText);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.header_cell_short);

            switch (column) {

                case 0:
                    tv.setTextSize(14);
                    tv.setBackgroundResource(R.drawable.grid_cell);
                    tv.setTextColor(Color.RED);
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tv.setText(Tools.monitoreoActivity.SETTLottery_name);

                    break;

                case 1:
                    tv.setTextSize(14);
                    tv.setBackgroundResource(R.drawable.grid_cell);
                    tv.setTextColor(Color.RED);
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tv.setText("#" + Tools.monitoreoActivity.SETTBetNumber);

                    break;

                case 2:
                    tv.setText("Time");
                    break;

                case 3:
                    tv.setText("Origen");
                    break;

                case 4:
                    tv.setText("Amount");
                    break;

            }
        } else {
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.BLUE);

            // Data row r maps to list index r - 1 because row 0 is the header.
            DOM_MonitoreoWhoResponse header = monitoreoWhoDetail.get(row - 1);

            if (row == selectedRow)
                tv.setBackgroundResource(R.drawable.selected_grid_cell);
            else
                tv.setBackgroundResource(R.drawable.grid_cell);

            switch (column) {

                case 0:

                    tv.setTextSize(12);
                    tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tv.setText(" " + header.getCustomerName());
                    tv.setTextColor(Color.BLUE);

                    break;

                case 1:
                    tv.setTextSize(12);
                    // Rows with afterClose == 1 turn columns 1 to 4 red; column 0 stays blue.
                    if (header.getafterClose() == 1) {
                        tv.setTextColor(Color.RED);
                    }
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // getticketId already ends in a space, so the cell text ends in two spaces.
                    tv.setText(header.getticketId() + " ");
                    break;

                case 2:
                    tv.setTextSize(12);
                    if (header.getafterClose() == 1) {
                        tv.setTextColor(Color.RED);
                    }
                    tv.setGravity(33);
                    tv.setText(header.gethoraEmision());

                    break;

                case 3:
                    tv.setTextSize(11);
                    if (header.getafterClose() == 1) {
                        tv.setTextColor(Color.RED);
                    }
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    tv.setText(header.getTipoOrigen());

                    break;

                case 4:
                    tv.setTextSize(14);
                    if (header.getafterClose() == 1) {
                        tv.setTextColor(Color.RED);
                    }
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    // Amount is an int, so the decimals are always .00; for example, 1234567
                    // prints as 1,234,567.00.
                    tv.setText(new DecimalFormat("##,###,##0.00").format(header.getAmount()) + " ");
                    break;
            }
        }
        return tv;
    }

    public boolean isEmpty() {
        // Reports only the data list, so this returns true even while getCount still returns the
        // five header cells.
        return monitoreoWhoDetail.isEmpty();
    }

    public void clear() {
        monitoreoWhoDetail.clear();
        notifyDataSetChanged();
    }

}
