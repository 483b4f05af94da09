/*
 * Shows the winner records for one date in an upper grid and, for a selected record, its plays in
 * a lower grid. Both grids use process-wide singleton adapters. On create, and on every date
 * picked in the dialog, setDate clears both adapters, shows the date and calls requestWinner,
 * which asks the winner adapter to load data for that date in MM/dd/yyyy form.
 * requestShowTicketDetail gives 40% of the winner area to the detail grid and loads the plays.
 * Back and a toolbar tap destroy both singletons and finish the activity stored in
 * Tools.winnernumberActivity.
 */
package com.dev.Dominicana.DOM_Winner_number;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOM_Winner_number extends FragmentActivity implements DatePickerDialog.OnDateSetListener {

    private TextView current_Date;
    private GridView gridWinner, gridWinnerDetails;
    private LinearLayout winnerLayout, detailLayout, commandProcessType;
    private LinearLayout commandLayout;
    private boolean processHeight;
    private Toolbar toolbar;
    /**
     * Format of the date string sent with the winner request; it has no time part, so any moment
     * of a day gives the same string.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
    private String currentTicketDate;
    private int nTicParent;
    public Boolean processAvoid = false;
    /**
     * Entries read by onChangeSelectedLottery; each must have at least five characters.
     */
    protected ArrayList<CharSequence> selectedLottery = new ArrayList<CharSequence>();

    public DOM_Winner_number() {
        // False means the next requestShowTicketDetail must split the heights again.
        processHeight = false;
    }
    /**
     * The fragment's dialog reports the chosen date back to onDateSet of this activity.
     */
    public void datePicker(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }
    /**
     * Both adapters are cleared first so rows from the previous date are not shown while the new
     * request runs. currentTicketDate must be assigned before requestWinner, which sends it.
     */
    private void setDate(final Calendar calendar) {
        Dom_WinnerNumberAdapter.getInstance().clear();
        Dom_WinnerNumberDetailAdapter.getInstance().clear();
        // Style 1 is DateFormat.LONG, so the label reads in the device locale, unlike the
        // MM/dd/yyyy request string.
        DateFormat dateFormat = DateFormat.getDateInstance(1);
        Date chosenDate = calendar.getTime();
        ((TextView) findViewById(R.id.text_date)).setText(dateFormat.format(chosenDate));
        currentTicketDate = formatter.format(chosenDate);
        requestWinner();
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero-based as the picker reports it and as GregorianCalendar expects, so 0
        // means January.
        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);
    }
    /**
     * Loads today's data through setDate, then stores the label view in current_Date, which
     * onCreate needs before it adds the click listener. Formatting now gives the same string
     * setDate already stored, because the pattern drops the time.
     */
    private void getCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);

        current_Date = (TextView) findViewById(R.id.text_date);
        Date now = Calendar.getInstance().getTime();
        currentTicketDate = formatter.format(now);
    }
    @Override
    public void onBackPressed() {
        // getInstance runs before each destroy because destroy calls stop on the current instance
        // and needs one to exist.
        Dom_WinnerNumberAdapter.getInstance();
        Dom_WinnerNumberAdapter.destroy();
        Dom_WinnerNumberDetailAdapter.getInstance();
        Dom_WinnerNumberDetailAdapter.destroy();
        Tools.winnernumberActivity.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_winner_number);
        // Must come before the first Dom_WinnerNumberAdapter.getInstance, whose constructor takes
        // Tools.winnernumberActivity as its context.
        Tools.winnernumberActivity = this;
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("Registro ganadores");
        winnerLayout = (LinearLayout) findViewById(R.id.layout_Entry);
        detailLayout = (LinearLayout) findViewById(R.id.ly4);
        commandLayout = (LinearLayout) findViewById(R.id.ly5);
        commandLayout.setVisibility(View.VISIBLE);
        winnerLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        nTicParent = -1;
        gridWinnerDetails = (GridView) findViewById(R.id.gridTicketDetails);
        gridWinnerDetails.setAdapter(Dom_WinnerNumberDetailAdapter.getInstance());
        gridWinner = (GridView) findViewById(R.id.gridTickets);
        gridWinner.setAdapter(Dom_WinnerNumberAdapter.getInstance());
        gridWinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelectedRow turns the grid position into a row by dividing by five: position
                // 12 gives row 2. Row 0 is the header, so tapping it vibrates again.
                Dom_WinnerNumberAdapter.getInstance().setSelectedRow(position);
                if (Dom_WinnerNumberAdapter.getInstance().getSelectedRow() == 0)
                    Tools.vibrate(300);
            }
        });
        // The command bar stays hidden until requestShowTicketDetail shows it. A tap on the bar or
        // on a detail cell hides it again.
        commandLayout.setVisibility(View.INVISIBLE);
        commandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                commandLayout.setVisibility(View.INVISIBLE);
            }
        });
        gridWinnerDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commandLayout.setVisibility(View.INVISIBLE);
                // Recounts the checked plays and updates the copy and select-all buttons.
                Dom_WinnerNumberDetailAdapter.getInstance().buttonStateVerification();
            }
        });
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dom_WinnerNumberAdapter.getInstance();
                Dom_WinnerNumberAdapter.destroy();
                Dom_WinnerNumberDetailAdapter.getInstance();
                Dom_WinnerNumberDetailAdapter.destroy();
                Tools.winnernumberActivity.finish();
            }
        });
        // Has to run before the listener below, because it assigns current_Date.
        getCurrentDate();
        current_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker(current_Date);
            }
        });
        gridWinner.callOnClick();

    }

    /**
     * Puts the winner grid back to full height and clears processHeight, so the next detail
     * request splits the height again.
     */
    public void requestWinner() {
        winnerLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        gridWinner.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        processHeight = false;
        gridWinnerDetails.setVisibility(View.INVISIBLE);
        Dom_WinnerNumberAdapter.getInstance().clear();
        Dom_WinnerNumberAdapter.getInstance().requestRefresh(currentTicketDate);
    }
    public void requestShowTicketDetail() {
        // The result is 0 when no data row is selected (row -1 or header row 0), and then nothing
        // is shown.
        int ticketSequence = Dom_WinnerNumberAdapter.getInstance().getSelectedTicketId();
        if (ticketSequence == 0)
            return;
        // The split is done once per date, because after shrinking, winnerLayout.getHeight would
        // already be the smaller value. Example: a height of 1000 gives round(400) = 400 for
        // details and 600 for the winner grid.
        if (!processHeight) {
            processHeight = true;
            int nHeight = winnerLayout.getHeight();
            int nDetHeight = (int) Math.round(nHeight * .4);
            int nTicHeight = nHeight - nDetHeight;
            winnerLayout.getLayoutParams().height = nTicHeight;
            gridWinner.getLayoutParams().height = nTicHeight;
            detailLayout.getLayoutParams().height = nDetHeight;
        }
        commandLayout.setVisibility(View.VISIBLE);
        gridWinnerDetails.setVisibility(View.VISIBLE);
        Dom_WinnerNumberDetailAdapter.getInstance().clear();
        Dom_WinnerNumberDetailAdapter.getInstance().requestRefresh();
    }


    /**
     * The dialog opens on today's date. It casts its host to DOM_Winner_number as the listener, so
     * it must be shown from that activity.
     */
    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(getActivity(), (DOM_Winner_number) getActivity(), year, month, day);
        }
    }
    /**
     * Rebuilds Tools.mainActivity.lotterySelectToPaste from the first five characters of each
     * selected entry. An entry shorter than five characters makes substring throw.
     */
    protected void onChangeSelectedLottery() {
        StringBuilder selection = new StringBuilder();
        Tools.mainActivity.lotterySelectToPaste.clear();
        for (CharSequence s : selectedLottery) {
            selection.append(s + ",");
            String TOPASTE_LOTTERY = s.toString().substring(0, 5);
            Tools.mainActivity.lotterySelectToPaste.add(TOPASTE_LOTTERY);
        }
    }

}
