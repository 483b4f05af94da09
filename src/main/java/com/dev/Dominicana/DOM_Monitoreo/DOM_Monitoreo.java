/*
 * Shows a screen where the user picks a date, a lottery and a bet type, then lists per-number
 * amounts in a three-column grid, with a second grid listing who bet on the selected number. It
 * registers itself in Tools.monitoreoActivity. The singleton adapters, tasks and spinner listeners
 * read and write its public SETT fields and call back into it through that reference. Choosing a
 * date starts DOM_MonitoreoLotteryAsyncTask, which fills winnerLottery_list and then calls
 * addItemsOnSpinner. Picking a lottery enables the process button, which asks DOM_MonitoreoAdapter
 * for results. The Who button swaps to the second grid and asks DOM_MonitoreoWhoAdapter for
 * bettors.
 */
package com.dev.Dominicana.DOM_Monitoreo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DOM_Monitoreo extends FragmentActivity  implements DatePickerDialog.OnDateSetListener {

    private static final String BET_DIRECTO = "Directo";
    private static final String BET_PALE = "Pale";
    private static final String BET_TRIPLETA = "Tripleta";
    private static final String BET_SUPERPALE = "Super Pale";
    /**
     * Order matters: the bets listener stores spinner position plus one as the bet id, so Directo
     * gives 1 and Super Pale gives 4.
     */
    private static final String[] NOTIFICATION_BETS = {BET_DIRECTO, BET_PALE, BET_TRIPLETA, BET_SUPERPALE};
    private Toolbar toolbar;
    private TextView current_Date;
    private GridView gridBets;
    private GridView gridWho;
    private LinearLayout layout_Monitoreo;
    private LinearLayout layout_Who;

    private Spinner mSpinnerBets;
    private Spinner spinner_Lottery;
    private Button button_process;
    public Button button_who;
    /**
     * Holds the chosen date in formatter's text form, which is what both async loads receive.
     */
    private String currenttDate;
    /**
     * Replaced by a fresh list on the lottery task's worker thread, then bound to the lottery
     * spinner in addItemsOnSpinner.
     */
    public List<String> winnerLottery_list = new ArrayList<String>();
    /**
     * Non-null while a lottery load is pending, so setDate starts no second load until
     * addItemsOnSpinner resets it.
     */
    private DOM_MonitoreoLotteryAsyncTask taskMonitoreoLotteryAsync = null;
    /**
     * The SETT fields are written by the spinner listeners and by the adapter's getView, and read
     * here when results or bettors are requested.
     */
    public int SETTBetId;
    public int SETTLotteryId;
    public String SETTLottery_name;
    public String SETTBetNumber;
    public int SETTLastSelect;


    /**
     * Two-digit month, two-digit day and four-digit year, separated by slashes: the request format
     * for the loads.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

    /**
     * The picked date comes back through onDateSet, because the fragment passes this activity as
     * the dialog's listener.
     */
    public void datePicker(View view){
        DialogFragment newFragment = new DOM_Monitoreo.DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Shows the date in the long localized style, keeps the request-format copy, starts the
     * lottery load, and empties the result grid because its rows belong to the previous date.
     */
    private void setDate(final Calendar calendar) {
        DateFormat dateFormat = DateFormat.getDateInstance(SimpleDateFormat.LONG);
        Date date  = calendar.getTime();
        TextView tv = (TextView) findViewById(R.id.text_date);
        tv.setText(dateFormat.format(date));

        currenttDate = formatter.format(date);

        // Load the lotteries for the chosen date, unless a load is already running.
        if (taskMonitoreoLotteryAsync == null) {
            taskMonitoreoLotteryAsync = DOM_MonitoreoLotteryAsyncTask.getInstance();
            try {
                // An AsyncTask instance can run only once, so if getInstance returns a task that
                // has already run, execute throws and the failure is only logged.
                taskMonitoreoLotteryAsync.execute(currenttDate);
            } catch (Exception e) {
                Log.d("WinnerLotteryAsyncTask", "" + e.getMessage());
            }
        }
        DOM_MonitoreoAdapter.getInstance().clear();
    }

    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Casts the host to the listener, so this fragment must be shown from DOM_Monitoreo.
            return new DatePickerDialog(getActivity(), (DOM_Monitoreo) getActivity(), year, month, day);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The dialog's month is zero-based, the same convention GregorianCalendar expects.
        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);
    }

    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Builds today's date with time fields at midnight, which goes through the same display
        // and load path as a picked date.
        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);

        // Formatted only to the day, this gives the same text setDate just stored.
        Date date = Calendar.getInstance().getTime();
        currenttDate = formatter.format(date);
    }


    @Override
    public void onBackPressed() {
        // Dropping both singletons makes the next visit build new adapters, whose constructors
        // capture the then-current Tools.monitoreoActivity as context.
        DOM_MonitoreoAdapter.getInstance().destroy();
        DOM_MonitoreoWhoAdapter.getInstance().destroy();
        Tools.monitoreoActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_monitoreo);

        // Must come before the getInstance calls below, because the adapter constructors read this
        // reference.
        Tools.monitoreoActivity = this;

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("Monitoreo");
        current_Date = (TextView) findViewById(R.id.text_date);

        gridBets = (GridView) findViewById(R.id.gridBets);
        gridBets.setAdapter(DOM_MonitoreoAdapter.getInstance());

        gridWho = (GridView) findViewById(R.id.gridWho);
        gridWho.setAdapter(DOM_MonitoreoWhoAdapter.getInstance());


        layout_Monitoreo = (LinearLayout) findViewById(R.id.layout_Monitoreo);
        layout_Who = (LinearLayout) findViewById(R.id.layout_Who);
        // The Who panel starts hidden and is only shown by the Who button.
        layout_Who.setVisibility(View.GONE);

        button_process = (Button) findViewById(R.id.button_process);
        button_who = (Button) findViewById(R.id.button_who);
        mSpinnerBets = (Spinner) findViewById(R.id.spinnerBet);
        spinner_Lottery = (Spinner) findViewById(R.id.spinnerLottery);

        ArrayAdapter<CharSequence> adapterBets = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, NOTIFICATION_BETS);
        adapterBets.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        mSpinnerBets.setAdapter(adapterBets);


        // A tap on the toolbar closes the screen the same way as the back key.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DOM_MonitoreoAdapter.getInstance().destroy();
                DOM_MonitoreoWhoAdapter.getInstance().destroy();
                Tools.monitoreoActivity.finish();
            }
        });

        button_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMonitoreoResults();
            }
        });

        button_who.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label records the panel state: "Close" means the Who panel is open.
                if("Close".equals(button_who.getText().toString().trim())) {
                    button_who.setText("Who?");
                    layout_Who.setVisibility(View.INVISIBLE);
                    layout_Monitoreo.setVisibility(View.VISIBLE);
                    button_process.setVisibility(View.VISIBLE);
                    // Position 3 divided by three is row 1, the first data row, so the redraw
                    // re-sets SETTBetNumber and the button label from that row.
                    DOM_MonitoreoAdapter.getInstance().setSelectedRow(3);
                } else {
                    button_who.setText("Close");
                    layout_Monitoreo.setVisibility(View.INVISIBLE);
                    button_process.setVisibility(View.GONE);
                    layout_Who.setVisibility(View.VISIBLE);
                    getMonitoreoWho();
                }
            }
        });

        gridBets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int column, long id) {
                // Any cell of a row selects the whole row, because the adapter divides the
                // position by three: position 7 selects row 2.
                DOM_MonitoreoAdapter.getInstance().setSelectedRow(column); //3 columns
            }
        });

        gridWho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                DOM_MonitoreoWhoAdapter.getInstance().setSelectedRow(row);
            }
        });

        // Process stays hidden until a lottery is resolved, and Who stays hidden until results are
        // requested.
        button_process.setVisibility(View.GONE);
        button_who.setVisibility(View.INVISIBLE);

        addListenerOnSpinnerItemSelectionBets();
        addListenerOnSpinnerItemSelection();

        // Loads today's lotteries at startup.
        getCurrentDate();

    }

    /**
     * The grid is always emptied and Who hidden. A request is sent only once a non-zero lottery id
     * has been resolved.
     */
    public void getMonitoreoResults() {
        // The adapter starts a task and refreshes itself with the information collected.
        button_who.setVisibility(View.INVISIBLE);
        DOM_MonitoreoAdapter.getInstance().clear();
        if(SETTLotteryId != 0) {
            button_who.setText("Who?");
            button_who.setVisibility(View.VISIBLE);
            DOM_MonitoreoAdapter.getInstance().requestRefresh(currenttDate, SETTLotteryId, SETTBetId);
        }
    }

    /**
     * Called by the lottery listener; true hides both buttons and empties the grid.
     */
    public void selectionLotteryProcess(boolean error) {
        if(error) {
            button_process.setVisibility(View.GONE);
            button_who.setVisibility(View.INVISIBLE);
            DOM_MonitoreoAdapter.getInstance().clear();
        } else {
            button_process.setVisibility(View.VISIBLE);
        }
    }

    /**
     * SETTBetNumber comes from the row the adapter last drew as selected.
     */
    public void getMonitoreoWho() {
        // The adapter starts a task and refreshes itself with the information collected.
        DOM_MonitoreoWhoAdapter.getInstance().requestRefresh(currenttDate, SETTLotteryId, SETTBetId, SETTBetNumber);
    }

    public void addListenerOnSpinnerItemSelectionBets() {
        mSpinnerBets.setOnItemSelectedListener(new DOM_MonitoreoOnBetsSelectedListener());
    }

    public void addListenerOnSpinnerItemSelection() {
        spinner_Lottery.setOnItemSelectedListener(new DOM_MonitoreoOnLotterySelectedListener());
    }

    public void addItemsOnSpinner() {

        // Runs on the UI thread from the lottery task. Releasing the task singleton and this field
        // lets the next date start a fresh load.
        DOM_MonitoreoLotteryAsyncTask.destroy();
        taskMonitoreoLotteryAsync = null;


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, winnerLottery_list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner_Lottery.setAdapter(dataAdapter);

    }

}
