/*
 * Shows the winning tickets for one chosen date in a four-column grid backed by the
 * Dom_WinnerTicketAdapter singleton. onCreate registers this activity in
 * Tools.winnerticketActivity, binds the grid, and loads today's tickets. A date picked in the
 * dialog returns through onDateSet. setDate then clears the grid, shows the date and asks the
 * adapter to fetch tickets for that date in MM/dd/yyyy form. The print button sends the same date
 * string to PrintManager. Back and a toolbar tap destroy the adapter singleton and finish the
 * activity.
 */
package com.dev.Dominicana.DOM_WinnerTicket;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.citizen.app.port.bluetooth.BluetoothConnectMenu;
import com.dev.tools.util.PrintManager;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOM_WinnerTicket extends FragmentActivity implements
	DatePickerDialog.OnDateSetListener {
	
	private Toolbar toolbar;
	public Button button_Exit;
	private Button button_Winner;
	private TextView current_Date;
	private String currentwinnerTicketDate;
	private GridView gridWinnerTicket;
	private LinearLayout commandLayout;
	private LinearLayout winnerticketLayout;
	
	
	/**
	 * Turns a chosen date into the MM/dd/yyyy string sent to the server and the printer. For
	 * example, the first day of the first month becomes 01/01/ followed by the four-digit year.
	 */
	DateFormat formatter = new SimpleDateFormat ("MM/dd/yyyy");
	
	/**
	 * The result comes back through onDateSet, because the fragment passes this activity as the
	 * dialog's listener.
	 */
	public void datePicker(View v){
		DialogFragment newFragment = new DatePickerFragment();
	    newFragment.show(this.getSupportFragmentManager(),"date");
	}

    /**
     * Must be hosted by DOM_WinnerTicket, since onCreateDialog casts its activity to that type to
     * use it as the date listener. The picker starts on today's date.
     */
    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), (DOM_WinnerTicket)getActivity(), year, month, day);
        }
	
}
    
    /**
     * Empties the grid first so rows from the previous date are not shown while the new request
     * runs. It then shows the date in the device's long format and requests tickets using the
     * MM/dd/yyyy form.
     */
    private void setDate(final Calendar calendar) {
    	Dom_WinnerTicketAdapter.getInstance().clear();
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime(); 
        ((TextView)findViewById(R.id.text_date)).setText(dateFormat.format(date));
	
        currentwinnerTicketDate = formatter.format(date);
        requestWinnerTicket();
	
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
		    // The picker's month is zero-based like Calendar.MONTH, so it passes straight into
		    // GregorianCalendar; picking month 0 gives January.
		    final Calendar calendar = new GregorianCalendar(year,month,day);
		    setDate(calendar);
    }
    
    private void getCurrentDate() {

        Calendar c = Calendar.getInstance();
        int  year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        
        // Rebuilding the calendar from year, month and day drops the time of day, matching what
        // onDateSet produces.
        Calendar calendar = new GregorianCalendar(year,month,day);
        
		    setDate(calendar);

        // Kept so onCreate can attach the date-picker click listener after this method returns.
        current_Date = (TextView) findViewById(R.id.text_date);	     
        Date date = Calendar.getInstance().getTime();

        // Today's date formats to the same string setDate has just stored.
        currentwinnerTicketDate = formatter.format(date);
	    
    }
    
    
    @Override
    public void onBackPressed() {
    	// The adapter is a singleton that outlives this activity; destroying it here lets the next
    	// visit build a fresh one bound to the new activity.
    	Dom_WinnerTicketAdapter.getInstance().destroy();
    	Tools.winnerticketActivity.finish();
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        getIntent().getStringExtra("currentDate");
    
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_winnerticket);
        // Must run before the adapter is first created below, because the adapter takes this
        // reference as its context when constructed and re-reads it in requestRefresh.
        Tools.winnerticketActivity = this;

    	toolbar = (Toolbar) findViewById(R.id.toolbar);
    	toolbar.setTitle("Ticket Ganador");
        
        winnerticketLayout = (LinearLayout) findViewById(R.id.layout_Entry);
        
        gridWinnerTicket = (GridView) findViewById(R.id.gridWinnerTicket);
        gridWinnerTicket.setAdapter(Dom_WinnerTicketAdapter.getInstance());
        
        commandLayout = (LinearLayout) findViewById(R.id.ly5);
        button_Exit = (Button) findViewById(R.id.button_Close);
        button_Winner = (Button) findViewById(R.id.button_Print);
        
	    DOM_WinnerTicket.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        commandLayout.setVisibility(View.VISIBLE);

        gridWinnerTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				   
					Dom_WinnerTicketAdapter.getInstance();
					
					// rows after the header and the first data row show the commands
					if((rowId/4) > 1){
						commandLayout.setVisibility(View.VISIBLE);
					}
				
			}   	
        });

        
	    button_Exit.setOnClickListener(new View.OnClickListener() {
	       public void onClick(View v) {
			
			// Only hides the command bar; the screen stays open.
			commandLayout.setVisibility(View.INVISIBLE);

		  }
		});

	    button_Winner.setOnClickListener(new View.OnClickListener() {
		       public void onClick(View v) {
		    	   requestPrintTicketWinner();
		       }
		});
        
        toolbar.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
		    	Dom_WinnerTicketAdapter.getInstance().destroy();
		    	Tools.winnerticketActivity.finish();
			}
        });
        
        // Loads today's tickets on entry, after the grid already has its adapter so the refresh
        // has a target.
        getCurrentDate();

      	current_Date.setOnClickListener(new View.OnClickListener() {
			
		     public void onClick(View v) {
			      datePicker(current_Date);
		      }
      
  });
      	gridWinnerTicket.callOnClick();
      	
    }
    
    public void requestWinnerTicket()
    {
    	Dom_WinnerTicketAdapter.getInstance().requestRefresh(currentwinnerTicketDate);
    }
    
    
    private void requestPrintTicketWinner()
    {
    	// Without a Bluetooth printer connection the tap does nothing.
    	if(BluetoothConnectMenu.isConnected()){
    		PrintManager.getInstance().requestTicketPrintWinner(currentwinnerTicketDate);    
    	}
    }


}
