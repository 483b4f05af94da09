/*
 * Screen that shows lottery results for a date range in two grids, one row per date and one row
 * per lottery. onCreate registers the activity in Tools.result_periodActivity before asking either
 * adapter singleton for its instance, because both adapters take that activity as their context
 * when they are first built. getCurrentDate sets the end date to today and the start date to seven
 * days earlier, then starts the per-date load. When that data arrives, the date adapter calls
 * getResultPeriodLottery, so the per-lottery load always follows it.
 */
package com.dev.Dominicana.DOM_Resultado_periodo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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

public class Dom_ResultPeriod extends FragmentActivity implements DatePickerDialog.OnDateSetListener  {
	private Toolbar toolbar;
	private TextView label_Balance;
	public TextView total_Balance;
	
	private Button button_LandScape;
	public int intEstadoBalance;
	private Button button_Cerrar;
	private Button button_process;
	/**
	 * Pattern for the date strings sent with each request (month, day and four-digit year
	 * separated by slashes); the on-screen labels use the locale's long format instead.
	 */
	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy") ;
	private GridView gridEstadoCuentaPrestamoDetalle;
	private TextView currentDesdeDate;
	private TextView currentHastaDate;
	/**
	 * End of the range in formatter form, sent as the second request argument;
	 * currentEstadoDateStart below is the start, sent first.
	 */
	private String currentEstadoDate;
	private String currentEstadoDateStart;
	private TextView current_Date;
    private String current_EstadoDate;
    private TextView current_HastaDate;
    
    private GridView gridResultDetail;
    private GridView gridResultResume;
    
    private LinearLayout processLayout;
	
	@Override
	public void onBackPressed(){
		// Dropping both adapter singletons makes the next visit build new adapters bound to the
		// new activity rather than to this finished one.
		Dom_ResultPeriodDateAdapter.getInstance().destroy();
		Dom_ResultPeriodLotteryAdapter.getInstance().destroy();
		Tools.result_periodActivity.finish();
	}
    
	private Boolean viewVertical=true;
	private Boolean hastaDateClick=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent extras = getIntent();
		String currentDate = extras.getStringExtra("currentDate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_resultperiod);
		intEstadoBalance=0;
		
		// Must run before the adapter getInstance calls below, since the adapter constructors read
		// this field for their context and their progress dialog.
		Tools.result_periodActivity=this;
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Resultado por Periodo..");
        currentDesdeDate =(TextView) findViewById(R.id.text_desde);
        currentHastaDate =(TextView) findViewById(R.id.text_hasta);
        current_HastaDate =(TextView) findViewById(R.id.text_hasta);
        processLayout=(LinearLayout) findViewById(R.id.layout_Total);
        button_process=(Button) findViewById(R.id.button_process);
        
		// The total layout stays hidden until a date is picked in onDateSet.
		processLayout.setVisibility(View.GONE);
		gridResultDetail=(GridView)findViewById(R.id.gridResultDetail);
		gridResultDetail.setAdapter(Dom_ResultPeriodDateAdapter.getInstance());
		
		gridResultResume=(GridView)findViewById(R.id.gridResultResume);
		gridResultResume.setAdapter(Dom_ResultPeriodLotteryAdapter.getInstance());
		
		
		toolbar.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View v){
	        	Dom_ResultPeriodDateAdapter.getInstance().destroy();
				Dom_ResultPeriodLotteryAdapter.getInstance().destroy();
				Tools.result_periodActivity.finish();
	        }
	    });
		
		button_process.setOnClickListener(new View.OnClickListener(){
	        @Override
	        public void onClick(View v){
	        	getResultPeriod();
	        }
	    });
	
		
	    getCurrentDate();
		
  }
	    
    
	public void getResultPeriodLottery(){
		Dom_ResultPeriodLotteryAdapter.getInstance().clear();
		// Uses the same start and end strings as the per-date grid, so both grids cover one range.
		Dom_ResultPeriodLotteryAdapter.getInstance().requestRefresh(currentEstadoDateStart,currentEstadoDate);
	}	
    
    
	/**
	 * Hides the total layout again and reloads the per-date grid; the per-lottery grid is reloaded
	 * afterwards from the date adapter's refresh.
	 */
	private void getResultPeriod(){	
		processLayout.setVisibility(View.GONE);
		Dom_ResultPeriodDateAdapter.getInstance().clear();
		Dom_ResultPeriodDateAdapter.getInstance().requestRefresh(currentEstadoDateStart,currentEstadoDate);
	}	
	
	
		public static class DatePickerFragment extends DialogFragment {

			/**
			 * The host activity is cast to Dom_ResultPeriod to act as the date listener, so this
			 * fragment can only be shown from that activity.
			 */
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState) {
			    // Use the current date as the default date in the picker
			    final Calendar c = Calendar.getInstance();
			    int year = c.get(Calendar.YEAR);
			    int month = c.get(Calendar.MONTH);
			    int day = c.get(Calendar.DAY_OF_MONTH);
			    
			    
			    // Create a new instance of DatePickerDialog and return it
			    return new DatePickerDialog(getActivity(),
			         (Dom_ResultPeriod)getActivity(), year, month, day);
			    
			}

	}
	

	private void getCurrentDate() {
		Calendar c = Calendar.getInstance();
	    int year = c.get(Calendar.YEAR);
	    int month = c.get(Calendar.MONTH);
	    int day = c.get(Calendar.DAY_OF_MONTH);
	    
	    final Calendar cal = new GregorianCalendar(year, month, day);
	    setDate(cal);
	    
	    // Sets the end request string from the current instant; the pattern keeps only the date
	    // part, so it matches what setDate just stored.
	    Date date = Calendar.getInstance().getTime();
		currentEstadoDate = formatter.format(date);
		
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		Calendar cc = Calendar.getInstance();
		
		// Start date defaults to seven days back
		cc.add(Calendar.DATE, -7);
	    // Calendar.add rolls across month and year bounds, so on the third day of a month the
	    // start date falls in the previous month.
	    year = cc.get(Calendar.YEAR);
	    month = cc.get(Calendar.MONTH);
	    day = cc.get(Calendar.DAY_OF_MONTH);
	    // With the flag set, setDate writes this date to the start field; the flag is cleared
	    // right after, so later picks default to the end field.
	    hastaDateClick=true;
	    final Calendar cal1 = new GregorianCalendar(year, month, day);
		setDate(cal1);
		hastaDateClick=false;
		getResultPeriod();
	}
	
	// hastaDateClick set means the start ("desde") date is being chosen
    private void setDate(final Calendar calendar) {
    	
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime();
        // Each branch updates a long-format label together with the matching request string, which
        // keeps what is shown in step with what is sent.
        if(!hastaDateClick) {
	      currentHastaDate.setText(dateFormat.format(date));
	      currentEstadoDate = formatter.format(date);
        }else{
    	  currentDesdeDate.setText(dateFormat.format(date));
    	  currentEstadoDateStart = formatter.format(date);
        }
        
        
      }

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// Shows the total layout, which getResultPeriod hides again once a load starts.
		processLayout.setVisibility(View.VISIBLE);
	    final Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);
	}
	
	public void datePickerHasta(View v) {
		// Clearing the flag makes onDateSet write the picked date to the end field.
		hastaDateClick=false;
	    DialogFragment newFragment = new DatePickerFragment();
	    newFragment.show(getSupportFragmentManager(), "date");
	}
	
	public void datePicker(View v) {
		
		hastaDateClick=true;
	    DialogFragment newFragment = new DatePickerFragment();
	    newFragment.show(getSupportFragmentManager(), "date");
	}
	
}
