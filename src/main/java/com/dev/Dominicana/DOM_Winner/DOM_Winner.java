/*
 * Shows a grid of per-lottery winner figures for one chosen day. onCreate binds the shared
 * Dom_WinnerAdapter singleton to the grid and loads today through getCurrentDate. Tapping the date
 * label opens DatePickerFragment, whose onDateSet callback goes through setDate: it clears the
 * grid, shows the long date, stores the MM/dd/yyyy string and asks the adapter to fetch. Back or a
 * toolbar tap destroys the adapter singleton and finishes the activity held in
 * Tools.winnerdActivity. That field must be set before the adapter singleton is first built,
 * because its constructor takes it as its context.
 */
package com.dev.Dominicana.DOM_Winner;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOM_Winner extends FragmentActivity implements DatePickerDialog.OnDateSetListener{

	private LinearLayout winnerLayout;
	private GridView gridWinnerByLottery;
	private String currentWinnerDate;
	private TextView current_Date;
	private Toolbar toolbar;
	/**
	 * Gives a two-digit month and day and a four-digit year, and is the form in which the date
	 * travels to getCustomerWinnerByLottery.
	 */
	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	/**
	 * The view argument is not read. The dialog reports back through onDateSet because the
	 * fragment passes this activity as its listener.
	 */
	public void datePicker(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "date");
	}

	/**
	 * Clearing first keeps the old day's rows from showing under the new date while the fetch
	 * runs. currentWinnerDate must be stored before requestWinnerByLottery, which reads it.
	 */
	private void setDate(final Calendar calendar) {
		Dom_WinnerAdapter.getInstance().clear();
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
		Date date = calendar.getTime();
		TextView DateTextView = (TextView) findViewById(R.id.text_date);
		DateTextView.setText(df.format(date));
		currentWinnerDate = formatter.format(date);
		
		requestWinnerByLottery();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// month is zero-based, as both DatePickerDialog and GregorianCalendar use it, so no shift
		// is needed.
		Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);

	}
	/**
	 * Builds today at midnight and loads it through setDate. It also looks up current_Date, which
	 * onCreate needs right after this call to attach the click listener.
	 */
	private void getCurrentDate(){
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);
		current_Date = (TextView) findViewById(R.id.text_date);
		Date date = Calendar.getInstance().getTime();
		
		currentWinnerDate = formatter.format(date);

	}
	/**
	 * Does not call super. Destroying the singleton makes the next visit build a fresh adapter
	 * with the new activity as context.
	 */
	@Override
	public void onBackPressed(){
		Dom_WinnerAdapter.getInstance().destroy();	
		Tools.winnerdActivity.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		getIntent().getStringExtra("currentDate");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_winner);
		
		// Must run before Dom_WinnerAdapter.getInstance below, since a newly built adapter copies
		// this as its context.
		Tools.winnerdActivity = this;
		
		//ToolBar
		toolbar=(Toolbar)findViewById(com.google.android.gms.R.id.toolbar);
		toolbar.setTitle("Ganadores");
		
		winnerLayout = (LinearLayout) findViewById(R.id.layoutCustWinner);
			
		gridWinnerByLottery=(GridView)findViewById(R.id.gridWinner);
		
		Dom_WinnerAdapter adapterWinnerByLottery = Dom_WinnerAdapter.getInstance();
		gridWinnerByLottery.setAdapter(adapterWinnerByLottery);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Starts the first fetch and sets current_Date. The listener below depends on that field
		// being set.
		getCurrentDate();

		current_Date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				datePicker(current_Date);
			}});
		toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dom_WinnerAdapter.getInstance().destroy();	
				Tools.winnerdActivity.finish();
			}
		});
	}
		
		
		
		
		/**
		 * Opens on today's date. It casts its host to DOM_Winner, so it only works when that
		 * activity shows it.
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
		        return new DatePickerDialog(getActivity(), (DOM_Winner)getActivity(), year, month, day);
		    	
		    }
		}

		
		/**
		 * Passes the last date stored by setDate to the adapter.
		 */
		public void requestWinnerByLottery(){
			Dom_WinnerAdapter.getInstance().requestRefresh(currentWinnerDate);
		}
		
		
	

}
