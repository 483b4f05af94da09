/*
 * Backs a four-column grid of control rows for the lottery chosen on the controls screen, with one
 * DOM_ControlesResponse per row showing bet name, number, maximum amount and amount_Pos. A single
 * shared instance is built from Tools.controlesActivity by getInstance and dropped by destroy.
 * requestRefresh empties the rows, shows a progress dialog and starts DOM_ControlesAsyncTask with
 * SETTLotteryId. That task hands its result to continueRequestRefresh, which swaps the list in,
 * releases the task and closes the dialog. Row selection and the delete button set rows to status
 * 0 and report them through updateControls.
 */
package com.dev.Dominicana.DOM_Controles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class DOM_ControlesAdapter extends BaseAdapter {

    /**
     * Rows in display order. continueRequestRefresh replaces this with the list it is given, and
     * clear empties whatever list is current in place.
     */
    private ArrayList<DOM_ControlesResponse> currentPlayList;

    private static DOM_ControlesAdapter instance;

    /**
     * Current activity instance.
     */
    private Activity context;

    /**
     * Index of the highlighted row, not of a grid cell. -1 means no selection, which
     * getSelectedLotteryId turns into 0.
     */
    private int selectedRow = -1;
    private Button playAction_Delete;
    /**
     * Number and bet of the last selected row. The delete button acts on rows that match both.
     */
    private String currentNumberId;
    private int currentBetId;
    /**
     * Non-null while a fetch started by requestRefresh is pending, so a second requestRefresh
     * starts no new task until continueRequestRefresh resets this.
     */
    private DOM_ControlesAsyncTask taskControlesAsync = null;

    private ProgressDialog mProgressDialog = null;


    public ArrayList<DOM_ControlesResponse> getRegistryList() {
        return this.currentPlayList;
    }

    /**
     * The number of columns for the registry table.
     */
    public static final int COLUMNS = 4;

    /**
     * Dereferences Tools.controlesActivity, so that field must be set before the first getInstance
     * call.
     */
    private DOM_ControlesAdapter() {
        context = Tools.controlesActivity;
        playAction_Delete = (Button) Tools.controlesActivity.findViewById(R.id.playActionDelete);
        currentPlayList = new ArrayList<>();
    }

    /**
     * Get the single instance associated with the application.
     */
    public static synchronized DOM_ControlesAdapter getInstance() {
        if (instance == null)
            instance = new DOM_ControlesAdapter();
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    /**
     * Before appending, any active row with the same bet and trimmed number is retired. Example:
     * an existing row (bet 3, "12 ", status 1) plus a new (bet 3, "12") gives status 0 and
     * updateControls(0, 3, "12 ", max, pos) for the old row, then the new row is appended.
     */
    public void add(DOM_ControlesResponse current) {
        for (DOM_ControlesResponse control : currentPlayList) {
            if (control.getbetId() == current.getbetId()) {
                if (current.getnumberId().trim().equals(control.getnumberId().trim())) {
                    if (control.getstatusId() == 1) {
                        control.setstatusId(0);
                        Tools.controlesActivity.updateControls(0,
                                control.getbetId(),
                                control.getnumberId(),
                                control.getamount_Max(),
                                control.getamount_Pos());
                    }
                }
            }
        }
        currentPlayList.add(current);
        notifyDataSetChanged();
    }


    /**
     * Drops the selection and redraws without changing the rows.
     */
    public void refresh() {
        selectedRow = -1;
        this.notifyDataSetChanged();
    }


    public void requestRefresh() {
        this.clear();

        // If the bound activity is finishing, rebinds to the current one so the dialog is not
        // attached to a closing window.
        if (context.isFinishing())
            context = Tools.controlesActivity;

        // Shows at most one dialog at a time. A failure to show is logged and ignored so the fetch
        // still starts.
        if (!context.isFinishing() && (mProgressDialog == null || !mProgressDialog.isShowing())) {
            try {
                mProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
            } catch (Exception e) {
                Log.d("DOM_ControlesAdapter", "" + e.getMessage());
            }
        }

        // Starts a task only when none is pending. The lottery id reaches doInBackground as text.
        if (taskControlesAsync == null) {
            taskControlesAsync = DOM_ControlesAsyncTask.getInstance();
            try {
                taskControlesAsync.execute(Tools.controlesActivity.SETTLotteryId + "");
            } catch (Exception e2) {
                Log.d("taskControlesAsync", "" + e2.getMessage());
            }
        }
    }

    /**
     * Runs from the task's onProgressUpdate on the UI thread. Destroying the task singleton makes
     * the next getInstance build a new task, since an AsyncTask object can run only once.
     */
    public void continueRequestRefresh(ArrayList<DOM_ControlesResponse> currentControles) {
        selectedRow = -1;
        currentPlayList = currentControles;
        this.notifyDataSetChanged();

        DOM_ControlesAsyncTask.destroy();
        taskControlesAsync = null;

        // The dialog may be null if show failed in requestRefresh.
        if(mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns 0 when no row is selected.
     */
    public int getSelectedLotteryId() {
        int selectedLotteryId = selectedRow < 0 ? 0 : currentPlayList.get(selectedRow).getlotteryId();
        return selectedLotteryId;
    }

    public void setSelectedRow(int position) {
        // Converts a cell position to its row. With four columns, cell 9 is row 2 (9 / 4), column
        // 1.
        this.selectedRow = position / COLUMNS;
        Tools.vibrator.vibrate(100);

        DOM_ControlesResponse currentPlay = currentPlayList.get(selectedRow);
        currentNumberId = currentPlay.getnumberId();
        currentBetId = currentPlay.getbetId();

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Each row takes COLUMNS cells, so 3 rows give 12 cells.
        return currentPlayList.size() * COLUMNS;
    }

    @Override
    public Object getItem(int position) {
        return currentPlayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);

        // Example: position 6 gives column 2 of row 1, the maximum amount of the second row.
        int col = position % COLUMNS;
        int row = position / COLUMNS;

        DOM_ControlesResponse currentPlay = currentPlayList.get(row);

        // The listener is bound again on each getView call. It marks active rows matching the last
        // selected bet and number as status 0, reports each through updateControls with action 0,
        // then redraws them as deleted.
        playAction_Delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                for (DOM_ControlesResponse play : currentPlayList) {
                    if (play.getbetId() == currentBetId) {
                        if (play.getnumberId() == currentNumberId) {
                            if (play.getstatusId() == 1) {
                                play.setstatusId(0);
                                Tools.controlesActivity.updateControls(0,
                                        play.getbetId(),
                                        play.getnumberId(),
                                        play.getamount_Max(),
                                        play.getamount_Pos());
                            }
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        if (row >= 0) {
            t.setTextSize(14);

            /* Highlight the selected row */
            if (row == selectedRow) {
                t.setTextColor(Color.RED);
                t.setBackgroundResource(R.drawable.selected_grid_cell);
            } else {
                t.setTextColor(Color.BLUE);
                t.setBackgroundResource(R.drawable.grid_cell);
            }

            // Deleted rows are drawn smaller, gray and italic, overriding the selection colors.
            // The column cases below still set their own size, and in column 0 their own color.
            if (currentPlay.getstatusId() == 0) {
                t.setTextSize(12);
                t.setTextColor(Color.GRAY);
                t.setTypeface(t.getTypeface(), Typeface.ITALIC);
            }

            switch (col) {
                case 0:
                    t.setTextSize(12);
                    t.setTextColor(currentPlay.getstatusId() != 0 ? Color.BLUE : Color.RED);
                    // Active rows show the bet name in blue. Deleted rows show it in red with a "
                    // {deleted}" suffix.
                    t.setText(" " + currentPlay.getbet_Name().trim() + (currentPlay.getstatusId() == 0 ? " {deleted}" : ""));
                    t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    break;
                case 1:
                    t.setTextSize(currentPlay.getstatusId() != 0 ? 18 : 12);
                    t.setText(" " + currentPlay.getnumberId());
                    t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    break;
                case 2:
                    t.setTextSize(currentPlay.getstatusId() != 0 ? 18 : 12);
                    t.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    // Tools.priceWithoutDecimal formats both amount columns.
                    t.setText(Tools.priceWithoutDecimal(currentPlay.getamount_Max()) + " ");
                    break;
                case 3:
                    t.setTextSize(currentPlay.getstatusId() != 0 ? 18 : 12);
                    t.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    t.setText(Tools.priceWithoutDecimal(currentPlay.getamount_Pos()) + " ");
                    break;
            }
        }

        return t;
    }


    @Override
    public boolean isEmpty() {
        // Checks the rows rather than getCount. Both are empty together, since the count is rows
        // times COLUMNS.
        return currentPlayList.isEmpty();
    }

    /**
     * Because this clears in place, a list obtained from getRegistryList or passed to
     * continueRequestRefresh is emptied too.
     */
    public void clear() {
        currentPlayList.clear();
        notifyDataSetChanged();
    }
}
