/*
 * Drives a screen for entering and processing the three winning numbers of each lottery for a
 * chosen date. A date from the picker, or today's, becomes currentWinnerDate in MM/dd/yyyy form
 * and triggers GETDrawValues, which starts a lottery load and refreshes the summary grid. Picking
 * a summary row fills the winner label and the detail grid. Number entry runs through three
 * two-digit fields that pass focus forward and pad on focus loss, and Registrar, process-all and
 * transfer all hand numbers to one shared process task. Tasks and grid adapters are singletons,
 * and the activity publishes itself in Tools.winnerRegistryActivity, which this class also reads
 * back.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Registers as the OnDateSetListener itself, so DatePickerFragment can hand the hosting activity
 * straight to DatePickerDialog.
 */
@SuppressLint("NewApi")
public class DOM_Winner_registry extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
	
	private Toolbar toolbar;
	
	/**
	 * The three entry fields hold the first, second and third numbers, and each one passes focus
	 * to the next once it holds two characters.
	 */
	public EditText text_directo_one;
 	public EditText text_directo_two;
 	public EditText text_directo_three;
 	public Spinner spinner_Lottery;
 	public Button buttonRegistrar;
 	public Button buttonAnular;
 	public Button buttonTransferir;
 	public TextView labelTransferir;
 	public TextView label_Winner_number; 
 	public TextView lottryName;  
 	private TextView current_Date;
 	private TextView lotteryRefresh;
 	/**
 	 * Date that every load, reload and process call sends, in the formatter's MM/dd/yyyy form; set
 	 * by setDate and getCurrentDate.
 	 */
 	private String currentWinnerDate;
 	private GridView gridDetails;
 	private GridView gridResume;
 	private Button buttonVerCliente;
 	private LinearLayout layoutDetails;

 	private Button buttonProcessAll;
 	
 	/**
 	 * Gives a two-digit month, a two-digit day and a four-digit year separated by slashes; only
 	 * currentWinnerDate uses it, while the visible date uses the locale's long style.
 	 */
 	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
 	
 	/**
 	 * Backing list for the lottery spinner; addItemsOnSpinner wraps it in a new adapter on each
 	 * call.
 	 */
 	public List<String> winnerLottery_list = new ArrayList<String>();
 	/**
 	 * Lottery whose numbers the entry fields show and Registrar checks; processRefresh overwrites
 	 * it, together with SETTLotteryIdSP and SETTLottery_name, for each entry it walks.
 	 */
 	public int SETTLotteryId;
	public int SETTLotteryIdSP;
 	public int SETTItemId;
 	public String SETTLottery_name;
	/**
	 * Set back to 0 by requestResumen on every reload.
	 */
	public int SETTPendingRegistration = 0; 

	/**
	 * The void, lottery and process task references double as in-flight flags: a start is skipped
	 * while one is non-null, and only the matching destroy path clears it.
	 */
	private DOM_WinnerAccountTransferAsyncTask       taskWinnerAccountTransferAsync = null;
 	private DOM_WinnerNumberVoidAsyncTask            taskWinnerNumberVoidAsync = null;
 	private DOM_WinnerLotteryAsyncTask               taskWinnerLotteryAsync = null;
 	private ProgressDialog m_ProgressDialog = null;

	private DOM_WinnerNumberProcessAsyncTask taskDOM_WinnerNumberProcessAsync = null;
	/**
	 * Cursor shared by the process-all and transfer walks: inicioRefresh makes the next step
	 * capture the last index into arrItems, and indexRefresh is the entry last processed. Both
	 * buttons reset all three before starting.
	 */
	private boolean inicioRefresh = true;
	private int arrItems = -1;
	private int indexRefresh = -1;
	
	/**
	 * Reloads everything for currentWinnerDate: the label shows a red wait message and the detail
	 * block stays hidden until a summary row is picked again. The lottery load starts only when no
	 * earlier one is still referenced (addItemsOnSpinner clears it), but the summary refresh is
	 * requested on every call.
	 */
	public void GETDrawValues() 
	{
		label_Winner_number.setText("Getting information.... ");
		label_Winner_number.setTextColor(Color.RED);
		layoutDetails.setVisibility(View.GONE);
		// A void ends in this reload, so the next Anular gets a new void task.
		DOM_WinnerNumberVoidAsyncTask.destroy();
		taskWinnerNumberVoidAsync = null;

        if (taskWinnerLotteryAsync == null) {
        	taskWinnerLotteryAsync =  DOM_WinnerLotteryAsyncTask.getInstance();
       	    try 
   		    {
				// A failure to start is only logged and the reference stays set, so no later call
				// starts a load until addItemsOnSpinner runs.
				taskWinnerLotteryAsync.execute(currentWinnerDate);						
   		    }
   		    catch (Exception e) 
   		    {
   		    	Log.d("WinnerLotteryAsyncTask", "" + e.getMessage());
   		    }
	    }
	    requestResumen();
 	}

	/**
	 * Opens the date dialog; the chosen date comes back through onDateSet.
	 */
	public void datePicker(View view) {
		DialogFragment newFragment = new DatePickerFragment();
	    newFragment.show(getSupportFragmentManager(), "date");
	 }
	 
	 /**
	  * Shows the date in the locale's long style and stores the MM/dd/yyyy form for the tasks,
	  * then reloads, so every date change costs a full GETDrawValues.
	  */
	 private void setDate(final Calendar calendar)
	 {
	     final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
	     final Date date = calendar.getTime();
	     ((TextView)findViewById(R.id.current_Date)).setText(dateFormat.format(date));
	     currentWinnerDate =formatter.format(date);
	     GETDrawValues();
	 }

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
	   // DatePicker and GregorianCalendar both count months from 0, so month passes through
	   // unchanged.
	   final Calendar cal = new GregorianCalendar(year, month, day);
	   setDate(cal);
	 }

	 /**
	  * Builds today at midnight and routes it through setDate, which also starts the first load
	  * during onCreate.
	  */
	 private void getCurrentDate()
	 {
	    final Calendar c = Calendar.getInstance();
	    final int mYear = c.get(Calendar.YEAR);
	    final int mMonth = c.get(Calendar.MONTH);
	    final int mDay = c.get(Calendar.DAY_OF_MONTH);
	    final Calendar cal = new GregorianCalendar(mYear, mMonth, mDay);
	    setDate(cal);
	    
	    current_Date = (TextView) findViewById(R.id.text_date);    
		final Date date = Calendar.getInstance().getTime();
		// Recomputes the same MM/dd/yyyy string from the current time; it differs from the one
		// setDate stored only if the day changes between the two calls.
		currentWinnerDate =formatter.format(date);
	 }
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String currentDate = getIntent().getStringExtra("currentDate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_winner_registry);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Published before any listener is wired, since activatebuttons, procesarRegistryNumbers
		// and the toolbar handler reach the activity through this static field.
		Tools.winnerRegistryActivity = this;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
				
		buttonRegistrar = (Button) findViewById(R.id.buttonRegistrar);
		buttonProcessAll = (Button) findViewById(R.id.buttonProcessAll);
		buttonAnular = (Button) findViewById(R.id.buttonAnular);
		buttonVerCliente = (Button) findViewById(R.id.buttonVerCliente);
		buttonTransferir = (Button) findViewById(R.id.buttonTransferir);
		text_directo_one = (EditText) findViewById(R.id.text_directo_one);
		text_directo_two = (EditText) findViewById(R.id.text_directo_two);
		text_directo_three = (EditText) findViewById(R.id.text_directo_three);		
		label_Winner_number = (TextView) findViewById(R.id.label_Winner_number);
		lotteryRefresh = (TextView) findViewById(R.id.refresh);
		spinner_Lottery = (Spinner) findViewById(R.id.spinner1);		
		current_Date = (TextView) findViewById(R.id.current_Date);
		labelTransferir = (TextView) findViewById(R.id.labelTransferir);
		layoutDetails = (LinearLayout) findViewById(R.id.ly4);
		
        gridResume = (GridView) findViewById(R.id.gridResume);
        // Both grids bind to singleton adapters, which live on until destroy is called on them.
        gridResume.setAdapter(DOM_WinnerResumenByLotteryAdapter.getInstance());
        gridResume.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
              public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
              {
              		// The adapter decides whether the row counts as selected. A result of -1 means
              		// it refused, and the user gets a vibration instead of details.
              		DOM_WinnerResumenByLotteryAdapter.getInstance().setSelectedRow(position);
              	   	if ((DOM_WinnerResumenByLotteryAdapter.getInstance().getSelectedRow()) != -1)
              	   	{
              	   		requestDetailWinnerNumbers();
              			requestDetailLottery();
              	   	} else {
              	   		Tools.vibrate(300);
              	   	}
              	}
        });        
        gridDetails = (GridView) findViewById(R.id.gridDetails);
        gridDetails.setAdapter(DOM_WinnerDetailByLotteryAdapter.getInstance());
        gridDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
              public void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
              {
            	 // Here a selection only gives a vibration; nothing else in this class reads the
            	 // detail row.
            	 DOM_WinnerDetailByLotteryAdapter.getInstance().setSelectedRow(position);  
            	 if ((DOM_WinnerDetailByLotteryAdapter.getInstance().getSelectedRow()) != -1)
            	 {
            	 	Tools.vibrate(300);
            	 } 
               }
        });
        
		toolbar.setTitle("Registro de ganadores");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Start state: only process-all is usable. Registrar appears once the third field fills,
		// Anular once a stored result is loaded, and transfer when activatebuttons(true) is
		// called.
		buttonRegistrar.setVisibility(View.INVISIBLE);
		buttonAnular.setVisibility(View.GONE);
		buttonTransferir.setVisibility(View.INVISIBLE);
		labelTransferir.setVisibility(View.INVISIBLE);	
		
		toolbar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Tears down the adapters and clears the static handle before finishing, so
				// onDestroy sees a handle that no longer matches and skips a second destroy.
				DOM_WinnerDetailByLotteryAdapter.destroy();
				DOM_WinnerResumenByLotteryAdapter.destroy();
				Tools.winnerRegistryActivity.finish();
				Tools.winnerRegistryActivity = null;	
			}
		});	
		
		lotteryRefresh.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				GETDrawValues();
			}
		});	
		
		buttonVerCliente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {				
				final Intent intent = new Intent(getApplicationContext(), DOM_Winner_customer.class);
				// The customer screen gets the same MM/dd/yyyy date the loads use.
				intent.putExtra("currentDate", currentWinnerDate);
				DOM_Winner_registry.this.startActivity(intent);
			}
		});				

		buttonTransferir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {				
				// Resets the shared cursor so the walk starts from entry 0; without it a walk
				// would resume where the last one stopped.
				inicioRefresh = true;
				arrItems = -1;
				indexRefresh = -1;
				refreshAllTOTransfer();				
			}
		});
		
		buttonRegistrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				procesarRegistryNumbers();
			}
		});	
		
		buttonProcessAll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {				
				// Same reset as for transfer, followed by the first process-all step.
				inicioRefresh = true;
				arrItems = -1;
				indexRefresh = -1;
				refreshContinue();
			}
		});	
		
		buttonAnular.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {		

				if (taskWinnerNumberVoidAsync == null) 
				{
					taskWinnerNumberVoidAsync =  DOM_WinnerNumberVoidAsyncTask.getInstance();	 		             
				    try 
				    {
					    // Only currentWinnerDate is passed. A failure to start is logged and
					    // leaves the reference set, so later clicks do nothing until a reload.
					    taskWinnerNumberVoidAsync.execute(currentWinnerDate);
				    }
				    catch (Exception e) {		    	
				    	Log.d("WinnerNumberVoidAsync", "" + e.getMessage());
				    }
				}							
			}
		});	
		
 		text_directo_one.setOnFocusChangeListener(new OnFocusChangeListener() 
 		{
 			public void onFocusChange(View v, boolean hasFocus) 
 			{
 				// On losing focus a non-empty value is zero-padded to two digits, so 7 becomes 07.
 				// An empty field, whether it is gaining or losing focus, puts the buttons back to
 				// the process-all state.
 				if (!hasFocus && !"".equals(text_directo_one.getText().toString().trim())) 
 				{
 				    DecimalFormat formatter2 = new DecimalFormat("00");
 				    // This setText fires the text watcher below, so padding a single digit here
 				    // moves focus to the second field just as typing two digits would.
 				    text_directo_one.setText(formatter2.format(Integer.parseInt(text_directo_one.getText().toString())));
 				}
 	  		    else if ("".equals(text_directo_one.getText().toString().trim()))
 	  		    {
 	  		    	buttonRegistrar.setVisibility(View.INVISIBLE);
 	  		    	buttonProcessAll.setVisibility(View.VISIBLE);
 	  		    	buttonAnular.setVisibility(View.GONE);
 	  		    }
 			}
 		});	
 		
 		text_directo_one.addTextChangedListener(new TextWatcher()  
 	    {  
 			   public void afterTextChanged(Editable s) {}  
 			   public void beforeTextChanged(CharSequence s, int a, int b, int c) { }  
 			   public void onTextChanged(CharSequence s, int a, int b, int c)  
 			   {  	
 				    // Two characters means the number is complete, so the second field is enabled
 				    // and takes focus without a tap.
 				    if(text_directo_one.length() == 2)  
 			    	{  		 			    	
 				    	text_directo_two.setEnabled(true);
 				    	text_directo_two.requestFocus();
 			    	} 					 
 			   }			  
 	    });  
 		   
 		text_directo_two.setOnFocusChangeListener(new OnFocusChangeListener() {

 			public void onFocusChange(View v, boolean hasFocus) 
 			{
 				if (!hasFocus && !"".equals(text_directo_two.getText().toString().trim())) 
 				{
 				    DecimalFormat formatter2 = new DecimalFormat("00");
 				    // As in the first field, the padded text fires this field's watcher and hands
 				    // focus to the third field.
 				    text_directo_two.setText(formatter2.format(Integer.parseInt(text_directo_two.getText().toString())));
 				}
 				else if ("".equals(text_directo_two.getText().toString().trim()))
	  		    {
 	  		    	buttonRegistrar.setVisibility(View.INVISIBLE);
 	  		    	buttonProcessAll.setVisibility(View.VISIBLE);
 	  		    	buttonAnular.setVisibility(View.GONE);
 	  		    }
 			}

 		});	
 		
 		text_directo_two.addTextChangedListener(new TextWatcher()  
 	    {  
 			   public void afterTextChanged(Editable s) {}  
 			   public void beforeTextChanged(CharSequence s, int a, int b, int c) {  }  
 			   public void onTextChanged(CharSequence s, int a, int b, int c)  
 			   {  			
 				   if(text_directo_two.length() == 2)  
 			    	{			 			    		
 				    	text_directo_three.setEnabled(true);
 				    	text_directo_three.requestFocus();
 			    	} 					 
 			   }			  
 	    });  
 		
 		text_directo_three.setOnFocusChangeListener(new OnFocusChangeListener() {

 			public void onFocusChange(View v, boolean hasFocus) 
 			{
 				if (!hasFocus && !"".equals(text_directo_three.getText().toString().trim())) 
 				{
 				    DecimalFormat formatter2 = new DecimalFormat("00");
 				    text_directo_three.setText(formatter2.format(Integer.parseInt(text_directo_three.getText().toString())));
 				    // After padding, the third field also re-enables Registrar. Its visibility
 				    // comes from the watcher, which this setText fires when the result has two
 				    // characters.
 				    buttonRegistrar.setEnabled(true);
 				}
 				else if ("".equals(text_directo_three.getText().toString().trim()))
	  		    {
	  		    	buttonRegistrar.setVisibility(View.INVISIBLE);
	  		    	buttonProcessAll.setVisibility(View.VISIBLE);
	  		    	buttonAnular.setVisibility(View.GONE);
	  		    }
 			}
 		});	
 		
 		text_directo_three.addTextChangedListener(new TextWatcher()  
 	    {  
 			   public void afterTextChanged(Editable s) {}  
 			   public void beforeTextChanged(CharSequence s, int a, int b, int c) { }  
 			   public void onTextChanged(CharSequence s, int a, int b, int c)  
 			   {  			
 				    // A complete third number switches the screen from process-all to single
 				    // registration and puts focus on Registrar.
 				    if(text_directo_three.length() == 2)  
 			    	{  				   

 				    	buttonRegistrar.setVisibility(View.VISIBLE);  
 				    	buttonProcessAll.setVisibility(View.INVISIBLE);
 				    	buttonRegistrar.setEnabled(true);		    	
 				    	buttonRegistrar.requestFocus();
 			    	} 					 
 			   }			  
 	    });  		
 		
 	    addListenerOnSpinnerItemSelection();   
 	    // Sets the date and triggers the first load before focus lands on process-all.
 	    getCurrentDate();      	    
	    buttonProcessAll.requestFocus();	    
 	}
 	
 	@Override
 	protected void onDestroy() {
 		// Only the activity still named by the static handle tears down the shared adapters, so a
 		// later instance that has replaced it keeps its own. After the toolbar exit the handle is
 		// null and this is skipped.
 		if (Tools.winnerRegistryActivity == this) {
 			DOM_WinnerDetailByLotteryAdapter.destroy();
 			DOM_WinnerResumenByLotteryAdapter.destroy();
 		}
 		super.onDestroy();
 	}

 	/**
 	 * Goes through the static handle rather than this, so it acts on whichever instance is
 	 * published; accountTransferDone calls it with false.
 	 */
 	public void activatebuttons(boolean account_transfer) {
 		Tools.winnerRegistryActivity.buttonTransferir.setVisibility(account_transfer ? View.VISIBLE : View.INVISIBLE);
 		Tools.winnerRegistryActivity.labelTransferir.setVisibility(account_transfer ? View.VISIBLE : View.INVISIBLE);
 	}

	
 	/**
 	 * Returns the screen to its start state. setText("") fires the watchers with length 0, which
 	 * changes nothing.
 	 */
 	public void clearView() {
 		buttonProcessAll.setVisibility(View.VISIBLE);
 		buttonRegistrar.setVisibility(View.INVISIBLE);
 		buttonAnular.setVisibility(View.GONE);

 		text_directo_one.setText("");
     	text_directo_two.setText("");
     	text_directo_three.setText("");
     	label_Winner_number.setText("");     
     	text_directo_one.setEnabled(false);
     	text_directo_two.setEnabled(false);
     	text_directo_three.setEnabled(false);
 	}

 	/**
 	 * Loads the stored result for SETTLotteryId into the fields. The fields are enabled first and
 	 * the buttons set to the no-result state, which stays when Tools.winner_Number is null or no
 	 * entry matches.
 	 */
 	public void selectionLotteryProcess()
 	{
		boolean halloRegistredNumber = false;
 	
		text_directo_one.setEnabled(true);
		text_directo_two.setEnabled(true);
		text_directo_three.setEnabled(true);
		
		buttonProcessAll.setVisibility(View.VISIBLE);
 		buttonRegistrar.setVisibility(View.INVISIBLE);
 		buttonAnular.setVisibility(View.INVISIBLE);
 		
 		if (Tools.winner_Number == null) {
 			text_directo_one.requestFocus();
 			return;
 		}

 		// The first entry with a matching lottery id wins; the break means later duplicates are
 		// ignored.
 		for (final DOM_WinnerNumberResponse winnerTempResponse : Tools.winner_Number)  
 		{
 			final int temp_LotteryId = winnerTempResponse.getLotteryId();
 			
 			if (temp_LotteryId != SETTLotteryId)
 				continue;

 	 		halloRegistredNumber = true;
 	 		final String textDirecto_one = winnerTempResponse.getPrimera();
 			final String textDirecto_two = winnerTempResponse.getSegunda();
 			final String textDirecto_three = winnerTempResponse.getTercera();

			// With two-character values these setText calls fire the watchers, which jump focus
			// forward and show Registrar; the requestFocus below brings focus back to the first
			// field.
			text_directo_one.setText(textDirecto_one);
			text_directo_two.setText(textDirecto_two);
			text_directo_three.setText(textDirecto_three);
 			
 			buttonProcessAll.setVisibility(View.INVISIBLE);
 	 		buttonRegistrar.setVisibility(View.VISIBLE);
 	 		buttonAnular.setVisibility(View.VISIBLE);
 			text_directo_one.requestFocus();
 			break;
 		} 	
 		
	 	if (!halloRegistredNumber)
	 	{
			text_directo_one.requestFocus();
	 	}
 	}
 	
 	public void addItemsOnSpinner() {

 		// Releases the lottery task, so the next GETDrawValues may start a fresh load.
 		DOM_WinnerLotteryAsyncTask.destroy();
 		taskWinnerLotteryAsync = null;
 		// A new adapter over winnerLottery_list is set on each call, so the spinner shows the list
 		// as it stands at this point.
 		final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, winnerLottery_list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner_Lottery.setAdapter(dataAdapter);
	}
 	
    public void addListenerOnSpinnerItemSelection() {
    	spinner_Lottery.setOnItemSelectedListener(new DOM_WinnerOnLotterySelectedListener());    	
  	}
 	
	/**
	 * Static so the fragment framework can recreate it. It casts its host to this activity, so it
	 * only works inside DOM_Winner_registry, and it always opens on today rather than on
	 * currentWinnerDate.
	 */
	public static class DatePickerFragment extends DialogFragment {
		   @Override
		    public Dialog onCreateDialog(final Bundle savedInstanceState) {
		        final Calendar c = Calendar.getInstance();
		        int year = c.get(Calendar.YEAR);
		        int month = c.get(Calendar.MONTH);
		        int day = c.get(Calendar.DAY_OF_MONTH);
		        
		        return new DatePickerDialog(getActivity(), (DOM_Winner_registry) getActivity(), year, month, day);
		    }
	}

    /**
     * Called on every GETDrawValues, so SETTPendingRegistration returns to 0 with each reload.
     */
    public void requestResumen()
    {
    	DOM_WinnerResumenByLotteryAdapter.getInstance().requestRefresh(currentWinnerDate);
    	SETTPendingRegistration = 0;
    }
    
    /**
     * Selects summary row index 13 directly. If the adapter accepts it, fills the label and detail
     * grid the same way a tap on that row would.
     */
    public void requestDetails()
    {
		DOM_WinnerResumenByLotteryAdapter.getInstance().setSelectedRow(13);
		if ((DOM_WinnerResumenByLotteryAdapter.getInstance().getSelectedRow()) != -1)
		{
			requestDetailWinnerNumbers();
			requestDetailLottery();
		}
    }

    /**
     * Fills the winner label from the Tools.winner_Number entry whose lottery id matches the
     * selected summary row.
     */
    public void requestDetailWinnerNumbers()
    {
		if (Tools.winner_Number==null)
			return;
	 	 		
    	String primera = "";
    	String segunda = "";
    	String tercera = "";
    	String superPale = "";
    	String userName = "";
    	
    	// The colour changes even when the method returns below, so a pending wait message turns
    	// blue without new text.
    	label_Winner_number.setTextColor(Color.BLUE);

    	// A selected id of 0 means there is no usable row, and the label keeps its text.
    	if (DOM_WinnerResumenByLotteryAdapter.getInstance().getSelectedLotteryId() == 0)
	    		return;
	    
    	final int lotteryId = DOM_WinnerResumenByLotteryAdapter.getInstance().getSelectedLotteryId();
    			
		for (final DOM_WinnerNumberResponse winnerTempResponse : Tools.winner_Number)  
		{
			final int temp_LotteryId = winnerTempResponse.getLotteryId();
			
			if (temp_LotteryId != lotteryId)
				continue;
			
			primera = winnerTempResponse.getPrimera();
			segunda = winnerTempResponse.getSegunda();
			tercera = winnerTempResponse.getTercera();
			superPale = winnerTempResponse.getSuperPale();					    			
			userName = winnerTempResponse.getuserName().trim();
			
			// Each pair and the triple are passed through Tools.formatPlay. With numbers 12, 34
			// and 56 the inputs are 12-34, 12-56, 34-56 and 12-34-56.
			final String primera_segunda = Tools.formatPlay(primera + "-" + segunda,false);
			final String primera_tercera = Tools.formatPlay(primera + "-" + tercera,false);
			final String segunda_tercera = Tools.formatPlay(segunda + "-" + tercera,false);
			final String primera_segunda_tercera = Tools.formatPlay(primera + "-" + segunda + "-" + tercera,false);
			
	    	// The super pale part is added only when the entry's super pale id is nonzero. If no
	    	// entry matches, the label is left as it was.
	    	label_Winner_number.setText(
	    		"<"+  userName + ">  P1: " + primera_segunda +
			   	"  P2: " + primera_tercera +
		   		"  P3: " + segunda_tercera +
		   		"  T1: " + primera_segunda_tercera +
		   		(winnerTempResponse.getSuperPaleId() == 0 ? "" : 
		   			"  SP: " + superPale));
			
			break;
		} 	    			    			    	    			
	 }
    
    public void requestDetailLottery()
    {
    	// Shows the detail block that GETDrawValues hid and reloads the detail grid for the
    	// selected lottery; with no selection the id passed is 0.
    	layoutDetails.setVisibility(View.VISIBLE);
    	final int lotteryId = DOM_WinnerResumenByLotteryAdapter.getInstance().getSelectedLotteryId();
		DOM_WinnerDetailByLotteryAdapter.getInstance().requestRefresh(currentWinnerDate, lotteryId);
    }
    
	/**
	 * Registers the typed numbers for SETTLotteryId. Any empty field or a lottery id of 0 hides
	 * Registrar and sends nothing. Otherwise each field is re-padded to two digits and the process
	 * task starts with the date, the three numbers and "0", where the walks pass "1" or "2".
	 */
	private void procesarRegistryNumbers() 
	{		
		final String editText_Directo_one = text_directo_one.getText().toString().trim();
		final String editText_Directo_two = text_directo_two.getText().toString().trim();
		final String editText_Directo_three = text_directo_three.getText().toString().trim();
		final String spinner_Lottery = String.valueOf(Tools.winnerRegistryActivity.SETTLotteryId);
		       
   	    if ((editText_Directo_one.length() == 0) || (editText_Directo_two.length() == 0) || (editText_Directo_three.length() == 0) ||
   	    	(spinner_Lottery.length() == 0) || (Tools.winnerRegistryActivity.SETTLotteryId == 0)) {
   	    	buttonRegistrar.setVisibility(View.INVISIBLE);
	    } else {
	   		text_directo_one.setText(new DecimalFormat("00").format(Integer.parseInt(text_directo_one.getText().toString())));	
	     	text_directo_two.setText(new DecimalFormat("00").format(Integer.parseInt(text_directo_two.getText().toString())));	
	     	text_directo_three.setText(new DecimalFormat("00").format(Integer.parseInt(text_directo_three.getText().toString())));	

	     	// If an earlier process task is still referenced, the click does nothing;
	     	// DestroyWinnerNumberProcess or the next walk step clears it.
	     	if (taskDOM_WinnerNumberProcessAsync == null) {
	     		taskDOM_WinnerNumberProcessAsync =  DOM_WinnerNumberProcessAsyncTask.getInstance();	 		             
		       	try 
		        {
		       		taskDOM_WinnerNumberProcessAsync.execute(currentWinnerDate, 
		       			text_directo_one.getText().toString(),
		       			text_directo_two.getText().toString(),
		       			text_directo_three.getText().toString(),
		       			"0");
		        }
		       	catch (Exception e) {
		       		Log.d("WinnerNumberProcess", "" + e.getMessage());
		       	}
	     	}
	    }
	}
	
	/**
	 * Clears the process task so the next Registrar click can start one.
	 */
	public void DestroyWinnerNumberProcess()
	{
		DOM_WinnerNumberProcessAsyncTask.destroy();
		taskDOM_WinnerNumberProcessAsync = null;
	}
	
	/**
	 * One step of the process-all walk over Tools.winner_Number: each call processes the next
	 * entry, and the call after the last one reloads instead. With three entries, arrItems becomes
	 * 2, calls process indexes 0, 1 and 2, and the fourth call runs GETDrawValues. With an empty
	 * list the first call reloads at once.
	 */
	public void refreshContinue()
	{
		// The previous step's task is dropped first, since processRefresh only starts a task when
		// the reference is null.
		DOM_WinnerNumberProcessAsyncTask.destroy();
		taskDOM_WinnerNumberProcessAsync = null;
		
		if (Tools.winner_Number == null)
			return;
		
		// The size is captured only at the start, so entries added or removed mid-walk do not
		// change the last index.
		if (inicioRefresh) { 
			arrItems = Tools.winner_Number.size()-1; 
			inicioRefresh = false;
		}
	
		if (indexRefresh < arrItems) 
		{
			indexRefresh++;
			processRefresh(indexRefresh, "1");
		} else {
			GETDrawValues();
		}
	}
	
	/**
	 * Copies entry indexRefresh into the SETT fields, leaving them on that lottery, and starts the
	 * process task with its numbers zero-padded. DecimalFormat("00") sets a minimum width, so 5
	 * becomes 05 while 123 stays 123.
	 */
	private void processRefresh(final int indexRefresh, final String Repetition) 
	{		
			if (Tools.winner_Number == null)
				return;
						
   			SETTLottery_name = Tools.winner_Number.get(indexRefresh).getLotteryName();
			SETTLotteryId = Tools.winner_Number.get(indexRefresh).getLotteryId(); 
			SETTLotteryIdSP = Tools.winner_Number.get(indexRefresh).getSuperPaleId(); 
			final String  textDirecto_one = Tools.winner_Number.get(indexRefresh).getPrimera(); 
			final String  textDirecto_two = Tools.winner_Number.get(indexRefresh).getSegunda(); 
			final String  textDirecto_three = Tools.winner_Number.get(indexRefresh).getTercera(); 
			
			DecimalFormat formatter2 = new DecimalFormat("00");
			final String temp_text_directo_one = formatter2.format(Integer.parseInt(textDirecto_one));			
			final String temp_text_directo_two = formatter2.format(Integer.parseInt(textDirecto_two));			
			final String temp_text_directo_three = formatter2.format(Integer.parseInt(textDirecto_three));	  		
   			
			// Both callers null the reference just before this, so the check passes on every shown
			// call.
			if (taskDOM_WinnerNumberProcessAsync == null) {
	     		taskDOM_WinnerNumberProcessAsync =  DOM_WinnerNumberProcessAsyncTask.getInstance();	 		             
		       	try 
		        {
		       		taskDOM_WinnerNumberProcessAsync.execute(currentWinnerDate, 
		       			temp_text_directo_one,
	    	          	temp_text_directo_two,
	    	          	temp_text_directo_three,
		       			Repetition);
				
		        }
		       	catch (Exception e) {
		       		Log.d("WinnerNumberProcess", "" + e.getMessage());
		       	}
	     	}
	}
	
	/**
	 * Same walk as refreshContinue, but each entry is sent with "2", and the call after the last
	 * entry starts the account transfer instead of reloading.
	 */
	public void refreshAllTOTransfer() 
	{
		DOM_WinnerNumberProcessAsyncTask.destroy();
		taskDOM_WinnerNumberProcessAsync = null;
        
		if (Tools.winner_Number == null)
			return;
		
		if (inicioRefresh) { 
			arrItems = Tools.winner_Number.size()-1; 		
			inicioRefresh = false;
		}
		
		if (indexRefresh < arrItems) {
			indexRefresh++; 
			processRefresh(indexRefresh, "2");
		}
		else 
	    {
			// ############################################################
			// --- Start Transferencia a Contabilidad				    --
			// ############################################################	   		
			taskWinnerAccountTransferAsync = null;
			// Unlike the other task starts, this one has no null check. The toast appears only
			// when execute returns without throwing.
			taskWinnerAccountTransferAsync =  DOM_WinnerAccountTransferAsyncTask.getInstance();	 		             
		    try 
		    {
		    	taskWinnerAccountTransferAsync.execute(currentWinnerDate);
		    	Toast.makeText(DOM_Winner_registry.this, " ->  Proceso de transferencia, iniciado  <- ", Toast.LENGTH_LONG).show();
		    }
		    catch (Exception e) {
		    	Log.d("AccountTransferAsync", "" + e.getMessage());
		    }
	    }
	}
	 	
 	/**
 	 * Ends a transfer: releases the task, hides the transfer button and label, reloads, and then
 	 * reports the result in a cancelable dialog.
 	 */
 	public void accountTransferDone(final boolean error) {
    	DOM_WinnerAccountTransferAsyncTask.destroy();
    	taskWinnerAccountTransferAsync = null;
    	
    	activatebuttons(false);
    	// The walk left the SETT fields on its last lottery: reload, as process-all does.
    	GETDrawValues();
    	
    	// An error uses the dark holo theme and success the traditional one, so the two outcomes
    	// look different; both offer one button that only closes the dialog.
    	AlertDialog.Builder builder1 = new AlertDialog.Builder(this, (error ? AlertDialog.THEME_HOLO_DARK : AlertDialog.THEME_TRADITIONAL));
		 
		if (!error) 
		{
			builder1.setTitle("Aviso..");
			builder1.setMessage("Transferencia a contabilidad ha finalizado, Verifique....");
			
			builder1.setCancelable(true);
			builder1.setPositiveButton(
    	            "Continuar...",
    	            new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int id) {
    	                    dialog.cancel();
   	                }
    	            });
		}
		else if (error) 
		{
			builder1.setTitle("ERROR..");
			builder1.setMessage("Se produjo un error al realizar la Transferencia. Verifique....");
			
			builder1.setCancelable(true);
			builder1.setPositiveButton(
    	            "Continuar...",
    	            new DialogInterface.OnClickListener() {
    	                public void onClick(DialogInterface dialog, int id) {
    	                    dialog.cancel();
   	                }
    	            });
		}
		
		AlertDialog alert11 = builder1.create();
        alert11.show();
    }
 }
