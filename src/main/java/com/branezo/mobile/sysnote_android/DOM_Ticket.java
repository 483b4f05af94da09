/*
 * Lists the tickets for a chosen date, shows the plays of the selected ticket, and lets the user
 * paste those plays onto other lotteries or void the ticket. Startup runs getCurrentDate, then
 * setDate, then requestTickets. Choosing a row calls requestShowTicketDetail, and the Paste button
 * then either starts the add-play task or asks to confirm a void. State is shared through static
 * fields on Tools, the singleton ticket and detail adapters, and a static countdown. That
 * countdown limits how long void mode stays open, reloads the list as it runs and closes the
 * screen when it expires.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.adapter.Dom_TicketAdapter;
import com.dev.tools.adapter.Dom_TicketDetailAdapter;
import com.dev.tools.adapter.Play;
import com.dev.tools.asynctask.DOM_AddTicketAsyncTask;
import com.dev.tools.asynctask.DOM_GetLinkIdAsyncTask;
import com.dev.tools.asynctask.Dom_TicketDetailGetterAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnDateSetListener so DatePickerFragment can pass this activity straight to
 * DatePickerDialog as the callback.
 */
public class DOM_Ticket extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
    private TextView current_Date;
    private String currentTicketDate;
    /**
     * Builds the month/day/four-digit-year string kept in currentTicketDate, which is what the
     * ticket adapter is asked to load.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

    private Toolbar toolbar;
    /**
     * Set once a void is confirmed, so that onDestroy refreshes the customer balance in the main
     * activity.
     */
    private boolean realizoVoid = false;

    private StringTokenizer tokenizer;

    private LogicHandler logic;

    private Button button_Paste , button_RePrint;
    public  Button button_ticket_process_avoid;
    /**
     * Mode flag: true means void mode. It decides which list requestTickets asks for, what the
     * Paste button does and whether tapping a detail row shows the play action bar.
     */
    public  Boolean processAvoid  = false;
    /**
     * Raised during a paste when a play is refused for lack of balance; reported and cleared at
     * the end of the same paste.
     */
    private Boolean playErrorTicket = false;

    /**
     * Numbers the lines sent during one paste, starting from 1 each time the paste handler runs.
     */
    private int lineNumber = 0 , ticketNumber = 0;

    private ProgressDialog m_ProgressDialog = null;

    protected ArrayList<CharSequence> selectedLottery = new ArrayList<CharSequence>();

    /**
     * Holds the add-play task once started; requestADDPlay only starts it while this is null, and
     * finishActivity resets it.
     */
    private Dom_TicketDetailGetterAsyncTask taskDom_TicketDetailGetterAsync = null;

    public DOM_Ticket() { }

    private GridView gridTickets;
    private GridView gridTicketDetails;

    private LinearLayout ticketLayout , detailLayout;
    private LinearLayout commandLayout,commandProcessType , layoutPlayAction;

    /**
     * The chosen date comes back through onDateSet, which reloads the list for that day.
     */
    public void datePicker(View view) {
        DatePickerFragment date = new DatePickerFragment();
        date.show(getSupportFragmentManager(), "date");
    }


    private String  prnCurrentDate;

    /**
     * Shows the date in long form, keeps the short form in currentTicketDate and reloads;
     * currentTicketDate must be set before requestTickets because the refresh sends it.
     */
    private void setDate(final Calendar calendar)
    {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

        java.util.Date date = calendar.getTime();

        ((TextView) findViewById(R.id.text_date)).setText(dateFormat.format(date));

        currentTicketDate   = formatter.format(date);

        requestTickets();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // DatePicker supplies a zero-based month, which is what GregorianCalendar expects, so no
        // adjustment is needed.
        Calendar cal = new GregorianCalendar(year, month, day);

        setDate(cal);
    }


    /**
     * Builds a calendar for today with the time fields at zero and passes it to setDate, which
     * loads today's tickets; currentTicketDate is then derived again from the current instant and
     * gives the same day string.
     */
    private void getCurrentDate() {

        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar cal = new GregorianCalendar(year, month, day);

        setDate(cal);

        current_Date = (TextView) findViewById(R.id.text_date);

        Date date = Calendar.getInstance().getTime();

        currentTicketDate = formatter.format(date);
    }

    /**
     * Releases both shared adapters before closing, like the toolbar tap. It closes through
     * Tools.ticketActivity, which onCreate points at this instance.
     */
    @Override
    public void onBackPressed() {
        Dom_TicketAdapter.getInstance().destroy();
        Dom_TicketDetailAdapter.getInstance().destroy();
        Tools.ticketActivity.finish();
    }

    private int nTicParent;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        getIntent().getStringExtra("currentDate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.dom_ticket);

        // Other code reaches this screen through this static field (toasts, finish), so it must be
        // set before any listener can fire.
        Tools.ticketActivity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        this.button_ticket_process_avoid    = (Button) this.findViewById(R.id.button_ticket_process_avoid);

        button_Paste                        = (Button) this.findViewById(R.id.button_ticket_paste);

        this.button_RePrint    = (Button) this.findViewById(R.id.button_ticket_reprint);

        toolbar.setTitle("Process Tickets");

        this.ticketLayout = (LinearLayout) this.findViewById(R.id.layout_Entry);
        detailLayout      = (LinearLayout) this.findViewById(R.id.ly4);
        commandLayout     = (LinearLayout) this.findViewById(R.id.ly5);

        this.layoutPlayAction = (LinearLayout) this.findViewById(R.id.layoutPlayAction);

        // The ticket list takes the full height until a ticket is selected;
        // requestShowTicketDetail then splits it with the detail area.
        this.ticketLayout.getLayoutParams().height = LayoutParams.FILL_PARENT;

        nTicParent = LayoutParams.FILL_PARENT;

        this.commandLayout.setVisibility(View.VISIBLE);

        this.layoutPlayAction.setVisibility(View.INVISIBLE);

        this.gridTicketDetails = (GridView) this.findViewById(R.id.gridTicketDetails);

        // Both grids use singleton adapters, so refreshes and clears made through getInstance()
        // elsewhere show up in these views.
        this.gridTicketDetails.setAdapter(Dom_TicketDetailAdapter.getInstance());

        this.gridTickets = (GridView) this.findViewById(R.id.gridTickets);

        this.gridTickets.setAdapter(Dom_TicketAdapter.getInstance());

        // With no lotteries loaded the Paste button is removed from the layout;
        // requestShowTicketDetail repeats this check each time it shows the button again.
        if (Tools.mainActivity.lotteryList.size() <= 0) {  button_Paste.setVisibility(View.GONE); }

        this.gridTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                Dom_TicketAdapter.getInstance().setSelectedRow(position);

                // A selected row of 0 is not opened; the device vibrates instead.
                if (Dom_TicketAdapter.getInstance().getSelectedRow() != 0) {  requestShowTicketDetail();  }
                else {  Tools.vibrate(300); }
            }
        });


        this.commandLayout.setVisibility(View.VISIBLE);
        this.button_Paste.setVisibility(View.INVISIBLE);

        this.button_RePrint.setVisibility(View.INVISIBLE);

        // The void toggle is hidden only when the profile type is 0 and the user's avoid flag is
        // 0; any other combination leaves it visible.
        if ( Tools.currentCodePerfil.gettypeId() == 0  &&  Tools.adminUserResponse.getIs_Avoid() == 0 ) {
            button_ticket_process_avoid.setVisibility(View.INVISIBLE);
        }

        this.layoutPlayAction.setVisibility(View.INVISIBLE);

        // Tapping the play action bar or the command bar hides it; each one reappears on the next
        // detail or ticket selection.
        this.layoutPlayAction.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
               layoutPlayAction.setVisibility(View.INVISIBLE);
            }
        });

        this.commandLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                commandLayout.setVisibility(View.INVISIBLE);
            }
        });


        // Tapping a detail row swaps the command bar for the play action bar. In void mode both
        // stay hidden, and the adapter then updates its button states.
        this.gridTicketDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                commandLayout.setVisibility(View.INVISIBLE);

                layoutPlayAction.setVisibility(View.VISIBLE);

                if ( processAvoid ) {  layoutPlayAction.setVisibility(View.INVISIBLE);  }

                Dom_TicketDetailAdapter.getInstance().buttonStateVerification();
            }
        });

        DOM_Ticket.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Tapping the toolbar closes the screen the same way the back key does.
        toolbar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Dom_TicketAdapter.getInstance().destroy();
                Dom_TicketDetailAdapter.getInstance().destroy();
                Tools.ticketActivity.finish();
            }
        });

        this.button_ticket_process_avoid.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // The mode is read from the button's own label, uppercased, so the check does not
                // depend on letter case. "TICKETS TO VOID" enters void mode and starts the
                // countdown; any other label returns to process mode and stops it.
                String button_Text =  button_ticket_process_avoid.getText().toString().toUpperCase();

                if ( "TICKETS TO VOID".equals(button_Text ) ) {

                    toolbar.setTitle("VOID Tickets");

                    button_ticket_process_avoid.setText("ALL TICKETS");

                    button_Paste.setText("Void");

                    processAvoid = true;

                    processTimeToAvoid();

                }
                else {

                    toolbar.setTitle("Process Tickets");

                    button_ticket_process_avoid.setText("TICKETS TO VOID");

                    button_Paste.setText("Paste");

                    processAvoid = false;

                    stopCountdown();

                }
                // In both modes the list is reloaded, because requestTickets picks the "TOAVOID"
                // or "TOPASTE" list from processAvoid.
                requestTickets();
            }
        });

        this.button_Paste.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

                // In void mode the button label reads "Void" and asks for confirmation; otherwise
                // it hides itself and starts the add-play task.
                if ( processAvoid ) {
                    processAvoidTicket();
                }
                else {
                    Toast.makeText(Tools.ticketActivity, "-- Procesando ticket, un momento. --", Toast.LENGTH_SHORT).show();
                    button_Paste.setVisibility(View.GONE);
                    requestADDPlay();
                }
            }
        });

        // Runs after the listeners are attached; this loads today's tickets through setDate.
        getCurrentDate();

        button_RePrint.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                printTicket(currentTicketDate);
            }
        });

        this.gridTickets.callOnClick();

    }  //    END onCreate ----------------------------

    /**
     * The countdown is static, so it is cancelled here; otherwise it would still tick and could
     * finish through Tools.ticketActivity after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();

        Runtime.getRuntime().gc();
        if ( realizoVoid ) {
            Tools.mainActivity.getBalanceCustomer();
        }
    }

    /**
     * The date passed in is captured in prnCurrentDate first, because getCurrentDate resets
     * currentTicketDate to today and reloads the list. The printer option therefore uses the date
     * that was selected when the button was pressed.
     */
    private void printTicket(String currentDate) {
        getCurrentDate();
        prnCurrentDate = currentDate;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Cómo desea ReImprimir #" + Tools.ticket_number_TODetail + "?")
                .setCancelable(false)
                .setPositiveButton("Printer", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        Tools.mainActivity.otherRequestPrintTicket(Tools.ticket_INProcess ,  prnCurrentDate , 1);
                    }
                })
                .setNegativeButton("Send by Cell", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,  int id) {
                        sendTicket();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // Kept in the alert field so the void countdown can dismiss it when it reloads the list.
        alert = builder.create();

        alert.show();
    }

    private void sendTicket() {

        Tools.linkTypeOut = 3;

        Send_DialogFragment dialogFrag = new Send_DialogFragment();

        FragmentManager fm = getFragmentManager();

        dialogFrag.show(fm, getString(R.string.dialog_tag));
    }

    /**
     * Confirmation for voiding the ticket in Tools.ticket_INProcess. "Si" sets the link type
     * before starting the two tasks, marks realizoVoid and asks the main activity for a type 2
     * "REPRINT" print; "No" only reloads the list.
     */
    private void processAvoidTicket() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("-Seguro de querer Anular el ticket #"+ Tools.ticket_number_TODetail+"?")
                .setCancelable(false)
                .setPositiveButton("Si",
                        new DialogInterface.OnClickListener() {
                            public void
                            onClick(DialogInterface dialog, int id) {
                                Toast.makeText(Tools.ticketActivity, "<->  Anulando ticket #"+Tools.ticket_number_TODetail+"  <->?", Toast.LENGTH_SHORT).show();
                                Tools.linkTypeOut = 4;
                                new DOM_GetLinkIdAsyncTask().execute(""+Tools.ticket_INProcess);
                                new Dom_TicketDetailGetterAsyncTask().execute("TOAVOID");
                                realizoVoid = true;
                                Tools.mainActivity.requestPrintTicket(Tools.ticket_INProcess , currentTicketDate , 2 , "REPRINT");
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                requestTickets();

                                dialog.cancel();
                            }
                        });

        alert = builder.create();

        alert.show();

    }


    /**
     * Resets the screen to the list-only state: full height, processHeight cleared so the next
     * selection splits the area again, details and buttons hidden. The adapter is emptied before
     * it is asked for the current date's list in the current mode.
     */
    public void requestTickets() {

        this.ticketLayout.getLayoutParams().height = LayoutParams.FILL_PARENT;

        gridTickets.getLayoutParams().height = LayoutParams.FILL_PARENT;

        processHeight = false;

        this.gridTicketDetails.setVisibility(View.INVISIBLE);

        this.button_Paste.setVisibility(View.INVISIBLE);
        this.button_RePrint.setVisibility(View.INVISIBLE);

        Dom_TicketAdapter.getInstance().clear();

        Dom_TicketAdapter.getInstance().requestRefresh(currentTicketDate , ((processAvoid) ? "TOAVOID" : "TOPASTE" ));
    }

    /**
     * True once the list and detail heights have been split; requestTickets clears it.
     */
    private   boolean processHeight = false;
    private   int secuenciaId = -1;
    /**
     * Shows the detail of the selected ticket. If no ticket id is selected (0), nothing changes.
     */
    public    void requestShowTicketDetail() {

        int ticketId;

        ticketId = Dom_TicketAdapter.getInstance().getSelectedTicketId();

        if ( ticketId == 0 ) {  return;  }

        this.button_Paste.setVisibility(View.VISIBLE);

        if (Tools.mainActivity.lotteryList.size() <= 0) {  button_Paste.setVisibility(View.GONE);  }

        this.button_RePrint.setVisibility(View.VISIBLE);

        if (!processHeight) {

            processHeight = true;

            // The split is taken from the current list height: 1000 px gives a detail area of
            // round(400) = 400 and a list of 600; 755 px gives 302 and 453.
            int nHeight   = ticketLayout.getHeight();

            int nDetHeight= (int) Math.round( nHeight * 0.40 );

            int nTicHeight= nHeight - nDetHeight;

            ticketLayout.getLayoutParams().height     = nTicHeight;

            gridTickets.getLayoutParams().height      = nTicHeight;

            detailLayout.getLayoutParams().height     = nDetHeight;
        }

        this.commandLayout.setVisibility(View.VISIBLE);

        this.gridTicketDetails.setVisibility(View.VISIBLE);

        this.layoutPlayAction.setVisibility(View.INVISIBLE);

        // The detail adapter is cleared before its refresh so rows from the previous ticket do not
        // stay in the grid.
        Dom_TicketDetailAdapter.getInstance().clear();

        Dom_TicketDetailAdapter.getInstance().requestRefresh();
    }

    /**
     * Starts the shared add-play task with "REGISTRAR" at most once per stored reference. An
     * AsyncTask can only be executed once, so a failed execute on an already used instance is only
     * logged.
     */
    private void requestADDPlay() {
        if (  taskDom_TicketDetailGetterAsync == null  ) {
            taskDom_TicketDetailGetterAsync = Dom_TicketDetailGetterAsyncTask.getInstance();
            try {
                taskDom_TicketDetailGetterAsync.execute("REGISTRAR");
            } catch (Exception e) {
                Log.d("Dom_TicketGetterAsync", "" + e.getMessage());
            }
        }
    }

    /**
     * Releases the task singleton and both adapters before closing, so a later visit gets fresh
     * instances from getInstance().
     */
    public void finishActivity() {
        Dom_TicketDetailGetterAsyncTask.destroy();
        taskDom_TicketDetailGetterAsync = null;
        Dom_TicketAdapter.getInstance().destroy();
        Dom_TicketDetailAdapter.getInstance().destroy();
        Tools.ticketActivity.finish();
    }

    /**
     * Static, so one countdown exists across instances; stopCountdown is static for the same
     * reason.
     */
    private static CountDownTimer countDownTimer;

    /**
     * Starts the void-mode countdown, but only in void mode, outside an admin session and when no
     * countdown is running. An empty profile value stops any timer instead.
     */
    public void processTimeToAvoid() {

        if ( !processAvoid ) { return; }

        if ( Tools.is_AdminSeccion ) { return; }

        if ( countDownTimer == null ) {

            String getMinutes = Tools.currentCodePerfil.gettimeAvoidActivityOpen();

            if ( getMinutes.equals(""))  { stopCountdown(); return; }

            if ( !getMinutes.equals("") && getMinutes.length() > 0  ) {
                String minutes = getMinutes;
                // The profile value is multiplied by 1000 to get the timer length in milliseconds:
                // "90" gives 90000 ms, shown as 01:30.
                long noOfMinutes = Integer.parseInt(minutes) * 1000;
                // A negative product is clamped to zero, which lets the timer finish at once.
                if (noOfMinutes <= 0) noOfMinutes = 0;
                startTimer(noOfMinutes);
            }
        }
    }

    private void startTimer(long noOfMinutes) {

        // Ticks once per second until the given length runs out, then onFinish closes the screen.
        countDownTimer = new CountDownTimer(noOfMinutes, 1000) {

            public void onTick(long millisUntilFinished) {
                String hms = "";

                // Under one hour the title shows mm:ss, e.g. 90000 ms gives 01:30; from one hour
                // up it shows hh:mm:ss, e.g. 3723000 ms gives 01:02:03.
                if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) == 0) {
                    hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                }
                else {
                    hms = String.format("%02d:%02d:%02d",TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                }

                // Integer division then minus one: 12 adapter items give 3 - 1 = 2, and fewer than
                // 4 items give -1.
                int rows = (Dom_TicketAdapter.getInstance().getCount() / 4);

                rows = rows + -1;

                toolbar.setTitle("VOID Tickets,  Time: (" + hms + ") "+rows+"."+seconds);

                // With rows at 0 the counter is reset before the increment, so it stays at 1 and
                // the refresh below never fires.
                if ( rows == 0 ) {  seconds = 0;}

                // When the counter reaches 10 with rows non-zero, the void toggle is hidden, any
                // open dialog is closed and the list is reloaded. The catch also covers the case
                // where no dialog has been built yet.
                if ( seconds == 10 && rows != 0   ) {
                    seconds = 0;
                    button_ticket_process_avoid.setVisibility(View.INVISIBLE);
                    try {
                        if(alert.isShowing())
                            alert.dismiss();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestTickets();
                }

                seconds++;
            }

            // When the time runs out the static reference is cleared, the adapters are released
            // and the screen closes, ending void mode.
            public void onFinish() {
                countDownTimer = null;
                Dom_TicketAdapter.getInstance().destroy();
                Dom_TicketDetailAdapter.getInstance().destroy();
                Tools.ticketActivity.finish();
            }
        }.start();
    }

    private int seconds = 0;
    /**
     * Holds the last dialog built by printTicket or processAvoidTicket.
     */
    private AlertDialog alert;
    /**
     * Does nothing when no timer is running; clearing the reference lets processTimeToAvoid start
     * a new one.
     */
    public static void stopCountdown() {
        if (  countDownTimer != null  ) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Rebuilds the main activity's paste list from selectedLottery, keeping the trimmed text
     * before the first ">-": an entry "X >- Y" gives "X", and an entry without ">-" is kept whole.
     */
    protected void onChangeSelectedLottery() {

        String lotteryNameCheck;
        StringBuilder builder = new StringBuilder();
        Tools.mainActivity.lotterySelectToPaste.clear();

        for (CharSequence lotteryName : selectedLottery) {

            String customerString = lotteryName.toString();

            String[] strSelectString = customerString.split(">-");

            lotteryNameCheck = strSelectString[0];

            Tools.mainActivity.lotterySelectToPaste.add(lotteryNameCheck.trim());
        }
    }

    /**
     * Builds the lottery picker for pasting. The lottery list is reloaded and the main activity's
     * ticket and sequence ids are reset to -1 first.
     */
    public void showSelectLotteryDialog() {
        Tools.mainActivity.getLotteries("NOPOPUPLottery");
        Tools.mainActivity.setTicketId(-1);
        Tools.mainActivity.setSecuenciaId(-1);

        boolean checkedLottery[] = new boolean[  Tools.mainActivity.lotteryToCopy.length  ];

        int count = Tools.mainActivity.lotteryToCopy.length;

        // Every entry of the current lottery list is removed from selectedLottery, so each item in
        // the dialog starts unchecked and the paste list is rebuilt without them.
        for ( int i = 0; i < count ; i ++  ) {
            selectedLottery.remove( Tools.mainActivity.lotteryToCopy[i] );
        }
        onChangeSelectedLottery();

        for ( int i = 0; i < count ; i ++  ) {
            checkedLottery[i] = this.selectedLottery.contains(Tools.mainActivity.lotteryToCopy[i]);
        }

        // Each toggle adds or removes that lottery and rebuilds the paste list right away, so the
        // list always matches the checked items.
        DialogInterface.OnMultiChoiceClickListener lotteryDialogListener = new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if ( isChecked ) {
                    selectedLottery.add(Tools.mainActivity.lotteryToCopy[which]);
                } else {
                    selectedLottery.remove(Tools.mainActivity.lotteryToCopy[which]);
                }
                onChangeSelectedLottery();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.select_string);

        builder.setNeutralButton("Paste", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                boolean realizoJugada = false;

                ArrayList<Play> playList = Dom_TicketDetailAdapter.getInstance().getPlayList();

                // The plays are copied from the adapter so the loops below work on a fixed list.
                List<Play> newTickets = new ArrayList<Play>(playList);

                playErrorTicket = false; lineNumber = 0;

                boolean fueraBalance = false;

                // The available amount is read from the main activity's label with commas removed,
                // e.g. "1,250" gives 1250.
                String strAmountReal  =  Tools.mainActivity.label_customer_amount_available.getText().toString().replaceAll("\\,", "");
                int intAmountBetReal  =  Integer.parseInt(strAmountReal);

                if (intAmountBetReal <= 0)
                {
                    Tools.showMessage("NO Tiene Balance Disponible para Esta Juagada..", "P.Err.004", Tools.mainActivity);
                    return;
                }

                int settTicketId = 0, user_Id = 509, lotteryId, spLotteryId, betId;

                Tools.mainActivity.setTicketId(-1);
                try
                {
                    // Blocks the UI thread until the ticket task has stored its id; the -1 set
                    // above stays only when the task fails.
                    new DOM_AddTicketAsyncTask().execute(user_Id + "", Tools.customer.getSETT_Category_Id()+"").get();
                    settTicketId = Tools.mainActivity.getTicketId();

                } catch (Exception ex)
                {
                }

                for (CharSequence lotteryName : Tools.mainActivity.lotterySelectToPaste)
                {
                    lotteryId = 0; spLotteryId = 0;

                    // The lottery ids are found by matching the trimmed short name; if nothing
                    // matches, both stay 0.
                    for (Lottery l : Tools.lotteryLista)
                    {
                        if (l.getShortName().toString().trim().equals(lotteryName.toString().trim()))
                        {
                            lotteryId = l.getId();
                            spLotteryId = l.getspLotteryId();
                            break;
                        }
                    }

                    for (Play play : newTickets) {

                        // Only plays with checkId 1 are pasted; the rest are skipped.
                        if (play.getcheckId() == 1) {

                            realizoJugada = true;

                            String custName = lotteryName.toString().trim();

                            String type     = play.getType();

                            String betString= play.getPlay();

                            String upDateType = "UI_ADDLINE";

                            int aditional_time = play.getaddTime();

                            betId = play.getbetId();

                            int bet_amount = play.getAmount();

                            int amount_bono = 0;

                            int Amount_PinCard = 0;

                            int playCheck = 0;

                            int playStatus = 1;

                            String linkTypeIn = Tools.mainActivity.customer_pinCart_Id;

                            // When a pin-card id is in use, the whole bet is also sent as the
                            // pin-card amount.
                            if ( !"NO_USED".equals(linkTypeIn) ) {
                                Amount_PinCard = bet_amount;
                            }

                            if (Tools.currentCodePerfil.gettypeId() == 2) {
                                user_Id = 509;
                            }

                            // Plays with spLotteryId 0 and betId 4 are skipped: no balance is
                            // deducted and no line is sent.
                            if ( spLotteryId == 0 && betId == 4   ){

                            }
                            else {

                                // Running balance: starting at 100 with bets of 30, 50 and 20
                                // leaves 70, then 20, then 0. The third play is refused because a
                                // remaining balance of exactly 0 also stops the paste, so only two
                                // lines are sent.
                                intAmountBetReal = (intAmountBetReal - bet_amount);
                                if (intAmountBetReal <= 0)
                                {
                                    playErrorTicket = true;
                                    fueraBalance = true;
                                    Tools.showMessage("NO Tiene Balance Disponible para Esta Juagada..", "P.Err.004", Tools.mainActivity);
                                    // This break ends the play loop; fueraBalance then ends the
                                    // lottery loop as well.
                                    break;
                                }
                                lineNumber++;

                                Tools.mainActivity.requestAvailableAmount(settTicketId, lineNumber, amount_bono, Amount_PinCard, user_Id, lotteryId, betString, betId, bet_amount, aditional_time, upDateType, custName, type, playCheck, playStatus, 1);
                            }
                        }
                    }

                    if (fueraBalance) { break; }
                }

                // realizoJugada is set for any checked play that was reached, including one
                // refused for balance, so the balance refresh and uncheck run in that case too.
                if (realizoJugada) {
                    Tools.mainActivity.requestCurrentBalance();
                    Tools.mainActivity.showButtons();
                    Tools.mainActivity.pla.unCheckPlay();
                }

                if (playErrorTicket) {
                    Tools.showMessage("Hubo error en jugada, por favor, verifique su ticket..", "P.Err.004", Tools.mainActivity);
                    playErrorTicket = false;
                }
                // Whatever the outcome, the paste restriction is applied, the adapters are
                // released and the screen closes.
                Tools.mainActivity.activateRestrictionFromPasteCopyProcess();
                Dom_TicketAdapter.getInstance().destroy();
                Dom_TicketDetailAdapter.getInstance().destroy();
                Tools.ticketActivity.finish();
            }
        });

        // "Exit" only closes the dialog; selectedLottery keeps its items until the dialog is built
        // again.
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {

            public void onClick( DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setMultiChoiceItems(Tools.mainActivity.lotteryToCopy, checkedLottery, lotteryDialogListener);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Opens on today's date and casts the host to DOM_Ticket to use it as the callback, so it must
     * be shown from this activity.
     */
    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final Calendar c = Calendar.getInstance();
            int year  = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day   = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), (DOM_Ticket) getActivity(), year, month, day);
        }
    }

}
