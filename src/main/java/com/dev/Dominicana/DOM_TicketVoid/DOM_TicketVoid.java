/*
 * Lets the user void or reprint tickets for a chosen date. Startup fills the ticket list for today
 * through getCurrentDate, setDate and requestTickets, which refreshes the shared ticket-adapter
 * singleton. Picking a nonzero row splits the screen and loads the detail adapter. Confirming a
 * void starts the link and detail async tasks, asks the main activity to print, and flags
 * realizoVoid so onDestroy reloads the customer balance. A static countdown from
 * processTimeToAvoid reloads the list every 60 ticks and closes the screen when it runs out. The
 * back key, the toolbar tap, the Exit button and the timer's end each destroy both adapters and
 * then finish Tools.avoidActivity.
 */
package com.dev.Dominicana.DOM_TicketVoid;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.asynctask.DOM_GetLinkIdAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;
import com.branezo.mobile.sysnote_android.Send_DialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

public class DOM_TicketVoid extends FragmentActivity implements DatePickerDialog.OnDateSetListener {

	private LogicHandler logic;
	
	private GridView gridTickets;
	private GridView gridTicketDetails;
	private LinearLayout commandLayout;
	private Button button_Paste; 
	private Button button_RePrint; 
	public  Button button_ticket_process_avoid;
	
	private int nTicParent;
	private Toolbar toolbar; 
	private LinearLayout ticketLayout;
	private LinearLayout commandProcessType;
	private LinearLayout detailLayout;
	
	private TextView current_Date;
	private String currentTicketDate;
	private String  prnCurrentDate;
	private StringTokenizer tokenizer;
	/**
	 * Gives the month/day/year string kept in currentTicketDate, which is passed on for ticket
	 * refreshes and print requests.
	 */
	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	
    /**
     * True once the 60/40 list/detail split has been applied; requestTickets clears it so the next
     * detail view measures the layout again.
     */
    private boolean processHeight = false;
    /**
     * Static; processTimeToAvoid starts a new one only while this is null, and onDestroy
     * cancels it.
     */
    private static CountDownTimer countDownTimer;
    private int secuenciaId = -1;
    /**
     * Counts timer ticks between automatic list reloads and is reset to zero at 60.
     */
    private int seconds = 0;
    
	public Boolean processAvoid = false;
	/**
	 * Set when a void is confirmed; onDestroy checks it to ask the main activity for the customer
	 * balance.
	 */
	private Boolean realizoVoid = false;
	private Boolean playErrorTicket = false;
	private AlertDialog alert;

    
    private int lineNumber = 0;
    private int ticketNumber = 0;
    private ProgressDialog m_ProgressDialog = null;
    protected ArrayList<CharSequence> selectedLottery = new ArrayList<CharSequence>();

	/**
	 * Shows DatePickerFragment; the date chosen there comes back through onDateSet.
	 */
	public void datePicker(View view){
		DatePickerFragment fragment=new DatePickerFragment();
		fragment.show(getSupportFragmentManager(),"date");
	}

	/**
	 * Shows the date in the long local format on text_date, stores its MM/dd/yyyy form, and
	 * reloads the list, so every date change refetches tickets.
	 */
	private void setDate(final Calendar calendar) {	
		final DateFormat dateFormat = SimpleDateFormat. getDateInstance(DateFormat.LONG);
		final Date date = calendar.getTime();
		((TextView) findViewById(R.id.text_date)).setText(dateFormat.format(date));
		currentTicketDate = formatter.format(date); 
		requestTickets();
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int day) {
		// The picker's month is zero-based, as GregorianCalendar expects, so it is passed on
		// unchanged.
		final Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	private void getCurrentDate()
	{
	  // Builds today at midnight and goes through setDate, so the first ticket load for today
	  // happens here.
	  final Calendar c = Calendar.getInstance();
	  final int year = c.get(Calendar.YEAR);
	  final int month = c.get(Calendar.MONTH);
	  final int day = c.get(Calendar.DAY_OF_MONTH);
	  
	  final Calendar cal = new GregorianCalendar(year, month, day);
	  setDate(cal);
	  
      current_Date = (TextView) findViewById(R.id.text_date);
	  Date date = Calendar.getInstance().getTime();
      // This formats the current time, but the format keeps only the date, so it gives the same
      // string setDate stored.
      currentTicketDate = formatter.format(date); 
	}
	

	/**
	 * Opens on today's date and casts the host activity to DOM_TicketVoid as the date listener, so
	 * it can only be shown from this screen.
	 */
	public static class DatePickerFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			final Calendar c = Calendar.getInstance();
			final int year = c.get(Calendar.YEAR);
			final int month = c.get(Calendar.MONTH);
			final int day = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(getActivity(), (DOM_TicketVoid) getActivity(), year, month, day);
		}
	}

	   @Override
	   public void onBackPressed() {
		   
			Dom_TicketVoidAdapter.getInstance();
	        Dom_TicketVoidAdapter.destroy();
			Dom_TicketVoidDetailAdapter.getInstance();
	        Dom_TicketVoidDetailAdapter.destroy();

	        // Finishes through the static reference set in onCreate, not through this.
	        Tools.avoidActivity.finish();
	   }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_ticketvoid);
		// The static reference that the Exit, toolbar, back and timer handlers finish.
		Tools.avoidActivity = DOM_TicketVoid.this;
		toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
		
		button_ticket_process_avoid = (Button) findViewById(R.id.button_ticket_process_avoid);
		button_Paste = (Button) findViewById(R.id.button_ticket_paste);
		button_RePrint = (Button) findViewById(R.id.button_ticket_reprint);
		
		toolbar.setTitle("Anular Tickets");
		
		ticketLayout = (LinearLayout) findViewById(R.id.layoutVoid);
		detailLayout = (LinearLayout) findViewById(R.id.ly4);
		commandLayout = (LinearLayout) findViewById(R.id.ly5);
		// The list starts at full height; requestShowTicketDetail later takes 40% for the detail
		// area.
		ticketLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		
		nTicParent = -1;

	    commandLayout.setVisibility(View.VISIBLE);    	

		gridTicketDetails = (GridView) findViewById(R.id.gridTicketDetails);
		gridTicketDetails.setAdapter(Dom_TicketVoidDetailAdapter.getInstance());

		gridTickets = (GridView) findViewById(R.id.gridTickets);
		gridTickets.setAdapter(Dom_TicketVoidAdapter.getInstance());
		gridTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	    	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) { 
	            
	    		// A selected row of 0 never opens details and only vibrates; any other row loads
	    		// that ticket's detail.
	    		Dom_TicketVoidAdapter.getInstance().setSelectedRow(position);
	        	if(Dom_TicketVoidAdapter.getInstance().getSelectedRow() != 0)
	        		requestShowTicketDetail();
	        	else
	        		Tools.vibrate(300);
	        }
	    });
		
		
	    commandLayout.setVisibility(View.VISIBLE);
		// Void and Reprint stay hidden until a ticket with a nonzero id is shown.
		button_Paste.setVisibility(View.INVISIBLE);
		button_RePrint.setVisibility(View.INVISIBLE);
		
		commandLayout.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) 
	        {   
	        	// Tapping the command bar hides it; the next detail view makes it visible again.
	        	commandLayout.setVisibility(View.INVISIBLE);
	        }
	    });

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		toolbar.setOnClickListener(new View.OnClickListener() 
		{
		    @Override
		    public void onClick(View v) 
		    {
				Dom_TicketVoidAdapter.getInstance();
		        Dom_TicketVoidAdapter.destroy();
				Dom_TicketVoidDetailAdapter.getInstance();
		        Dom_TicketVoidDetailAdapter.destroy();

		        Tools.avoidActivity.finish();
		    }
		});
		
		
		// Replaces the title set above; once the countdown runs, its ticks overwrite this title
		// too.
		toolbar.setTitle("VOID Ticket");

		// The process button acts as Exit and the Paste button acts as Void.
		button_ticket_process_avoid.setText("  Exit  ");
		button_Paste.setText("Void");

				
		button_ticket_process_avoid.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) 
        {   
			Dom_TicketVoidAdapter.getInstance();
	        Dom_TicketVoidAdapter.destroy();
			Dom_TicketVoidDetailAdapter.getInstance();
	        Dom_TicketVoidDetailAdapter.destroy();
        	
	        Tools.avoidActivity.finish();
        }
    });

		button_Paste.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) 
        {
			processAvoidTicket();
        }
    });
		

	     button_RePrint.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) 
	        {   
		    	printTicket(currentTicketDate);
	        }
      });
  
        
		
		
	
  	    getCurrentDate();	
  	    gridTickets.callOnClick();
        	    
    }
	
    @Override
    public void onDestroy() 
    {    
        super.onDestroy();
        // Cancels the static timer so its ticks or finish do not act on this screen after it is
        // gone.
        stopCountdown();
		Runtime.getRuntime().gc();
		

		// Reloads the balance only when a void was confirmed during this visit.
		if (realizoVoid){
			Tools.mainActivity.getBalanceCustomer();
		} 
    }
 
	/**
	 * Asks for confirmation of a void. "Si" starts the link lookup for Tools.ticket_INProcess,
	 * starts the detail getter in "TOAVOID" mode and requests a mode-2 print. "No" reloads the
	 * list, which also hides the detail area and buttons.
	 */
	private void processAvoidTicket()
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("-Seguro de querer Anular el ticket #" + Tools.ticket_number_TODetail + "?")
				.setCancelable(false)
				.setPositiveButton("Si",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) 
					   {
				        	Toast.makeText(Tools.avoidActivity, "<->  Anulando ticket #" + Tools.ticket_number_TODetail + "  <->?", Toast.LENGTH_SHORT).show(); 
	
			    			// This must be set before the link task starts; sendTicket later
			    			// replaces it with 3.
			    			Tools.linkTypeOut = 4;
			        		
			        		DOM_GetLinkIdAsyncTask linkGetter = new DOM_GetLinkIdAsyncTask();
			        		linkGetter.execute("" + Tools.ticket_INProcess);			        		
			        		
							Dom_TicketVoidDetailGetterAsyncTask getter = new Dom_TicketVoidDetailGetterAsyncTask();
							getter.execute("TOAVOID");
							
							// Set here so onDestroy knows to refresh the balance, even though the
							// tasks above may still be running.
							realizoVoid = true;
							Tools.mainActivity.otherRequestPrintTicket(Tools.ticket_INProcess, currentTicketDate,2);

			        		
			        	}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						requestTickets();
						dialog.cancel();
					}
				});
		alert = builder.create();
		alert.show();
	}
	
	/**
	 * Offers three choices: a mode-1 print through the main activity, sending the ticket by phone,
	 * or cancel.
	 */
	private void printTicket(String currentDate)
	{
		// Reprint uses the date picked on this screen, the same one the ticket list was loaded for.
		prnCurrentDate = currentDate;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("C\u00f3mo desea ReImprimir #" + Tools.ticket_number_TODetail + "?")
				.setCancelable(false)
				.setPositiveButton("Printer",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) 
					   {
		    				Tools.mainActivity.otherRequestPrintTicket(Tools.ticket_INProcess,prnCurrentDate,1);
			        }
				})
				.setNegativeButton("Send by Cell",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id)
					{
	    				sendTicket();
					}
				})
				.setNeutralButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int id) {
						dialog.cancel();
					}
				});
		alert = builder.create();
		alert.show();
	}

	
	private void sendTicket(){
		
		// A reprint's link, as DOM_Ticket sends it; a void left 4 here, which sends nothing.
		Tools.linkTypeOut = 3;
		// Uses the platform fragment manager, unlike DatePickerFragment, which uses the support
		// one.
		Send_DialogFragment dialogFrag = new Send_DialogFragment();
		FragmentManager fm = getFragmentManager();
		dialogFrag.show(fm, getString(R.string.dialog_tag));
	}


    
    /**
     * Returns the screen to a full-height list and clears processHeight so the next split
     * re-measures. It also hides the detail grid and buttons, then empties the adapter before
     * asking it to reload for currentTicketDate in "TOAVOID" mode.
     */
    public void requestTickets()
    {
		ticketLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		gridTickets.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		processHeight = false;		

		gridTicketDetails.setVisibility(View.INVISIBLE);
		button_Paste.setVisibility(View.INVISIBLE);
		button_RePrint.setVisibility(View.INVISIBLE);
		
		Dom_TicketVoidAdapter.getInstance().clear();
		Dom_TicketVoidAdapter.getInstance().requestRefresh(currentTicketDate,"TOAVOID");
    }
    
    public void requestShowTicketDetail()
    {
    	int ticketId = Dom_TicketVoidAdapter.getInstance().getSelectedTicketId();
        // An id of 0 means there is nothing to show, so the buttons and layout stay unchanged.
        if(ticketId == 0) return;
	
		button_Paste.setVisibility(View.VISIBLE);
		button_RePrint.setVisibility(View.VISIBLE);

	   // Split the layout once: 60% ticket list, 40% detail
	   if(!processHeight)	
       {
		  processHeight = true;

		  // For example, a height of 1000 gives a detail of round(400) = 400 and a list of 600,
		  // and 999 gives round(399.6) = 400 and 599. A layout not yet measured has height 0,
		  // which makes both parts 0.
		  int nHeight = ticketLayout.getHeight();
		  final double d = nHeight;
		  int nDetHeight  =(int) Math.round((d * 0.40));
		  int nTicHeight = nHeight - nDetHeight;
		  
		  ticketLayout.getLayoutParams().height = nTicHeight;
		  gridTickets.getLayoutParams().height = nTicHeight;
		  detailLayout.getLayoutParams().height = nDetHeight;
       }

	    commandLayout.setVisibility(View.VISIBLE);
		gridTicketDetails.setVisibility(View.VISIBLE);
		
		Dom_TicketVoidDetailAdapter.getInstance().clear();
		Dom_TicketVoidDetailAdapter.getInstance().requestRefresh();
    }
   
    
    public void processTimeToAvoid(){
		// Admin sessions never get the countdown, and a timer already running is not restarted.
		if (Tools.is_AdminSeccion) return;

    	if(countDownTimer == null){
	    	String getMinutes = Tools.currentCodePerfil.gettimeAvoidActivityOpen();
	    	if (getMinutes.equals("")) {
		    	stopCountdown();
		    	return;
	    	}
	    	if (!getMinutes.equals("")){
	    		if (getMinutes.length() > 0){
		    		// The profile value times 1000 is used as milliseconds, so "30" gives 30000
		    		// ms, about 30 one-second ticks. Text that is not a number throws
		    		// NumberFormatException, and negative results are clamped to 0.
		    		long noOfMinutes = Integer.parseInt(getMinutes) * 1000;
		    		if (!(noOfMinutes > 0)) noOfMinutes = 0;
		    		
		    		startTimer(noOfMinutes);
	    		}
	    	}
    	}
    }
        
    private void startTimer(long noOfMinutes){

        // Ticks about once per second until noOfMinutes milliseconds have passed, then calls
        // onFinish.
        countDownTimer = new CountDownTimer(noOfMinutes, 1000) {
        	
            @Override
            public void onTick(long millisUntilFinished) {

                long millis = millisUntilFinished;
                String hms = "00:00";
                
                // Under an hour this gives mm:ss; for example, 125000 ms is 2 minutes and 125 −
                // 120 = 5 seconds, giving "02:05". From one hour up it gives hh:mm:ss.
                if (TimeUnit.MILLISECONDS.toHours(millis) == 0) {
                    hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                }else{
                    hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millis),
                            TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                            TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                }
                
                // Reload the ticket list every 60 ticks while tickets are listed
                int rows = (Dom_TicketVoidAdapter.getInstance().getCount()/4) - 1;
                // rows is count/4 − 1, so a count of 12 gives 2 and a title such as "Refresh:
                // 2.17". A count of 4 to 7 gives 0, which holds seconds near 0 so no reload
                // happens. A count under 4 gives −1, which does not block reloads.
                toolbar.setTitle("VOID Tickets,   Refresh: " + rows + "." + seconds);           
                if (rows == 0) seconds = 0;
                if (seconds == 60 && rows != 0)
                {
                	seconds = 0;
                	// Closes an open void or reprint dialog before reloading. The catch also
                	// covers alert still being null when no dialog has been built.
                	try {if (alert.isShowing())alert.dismiss();} catch (Exception e) {e.printStackTrace();}
                	requestTickets();
                }
                seconds++;
            }

        	@Override
        	public void onFinish()
        	{
        		// Clearing the static reference first lets a later processTimeToAvoid start a new
        		// timer; the rest repeats the Exit teardown.
        		countDownTimer = null;
	            Dom_TicketVoidAdapter.getInstance();
	            Dom_TicketVoidAdapter.destroy();
				Dom_TicketVoidDetailAdapter.getInstance();
		        Dom_TicketVoidDetailAdapter.destroy();

		        Tools.avoidActivity.finish();
        	}
        }.start();
    }
    
    /**
     * Static so onDestroy can clear the shared timer; it does nothing when no timer exists.
     */
    public static void stopCountdown(){   	
    	if(countDownTimer!=null){
    		countDownTimer.cancel();
    		countDownTimer = null;
    	}
    }
   
}
