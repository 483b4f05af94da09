/*
 * Screen for looking up accumulated totals for a typed number. An on-screen digit pad fills
 * text_Jugada, and Enter normalizes the play through Tools, derives its bet id and asks the
 * summary grid's adapter to refresh for the chosen date. The Details button opens a second grid
 * loaded for the same number, date and bet. The SETT* fields are the state these lookups read; the
 * logging task also writes SETTSocioCount through the static Tools.acumuladosActivity reference.
 * When SETTSocioCount is 7, 8 or 9, actions are logged through DOM_AcumuladosActivityAsyncTask and
 * the summary goes through DOM_AcumuladosShowResumeAsyncTask; otherwise logging is skipped and the
 * summary is requested directly.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.Dominicana.DOM_Controles.NumKeyboardListenerControl;
import com.dev.tools.util.MuteKeyListener;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOM_Acumulados extends FragmentActivity implements DatePickerDialog.OnDateSetListener {

	private EditText text_Jugada;
	private Toolbar toolbar;	
	private GridView gridAcumuladoResumen;
	private GridView gridWho;
	
	private LinearLayout tableLayout_Butttons;
    private LinearLayout layout_WhoButton;
	private LinearLayout layout_WhoDetail;	
	private ViewGroup.LayoutParams params;

	/**
	 * Date used by the summary and detail lookups, kept as MM/dd/yyyy through formatter; set to
	 * today in onCreate and replaced whenever a date is picked.
	 */
	public String currenttDate;
	 DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

	/**
	 * -1 means the socio count is not known yet, and the logging task polls until it changes; only
	 * 7, 8 and 9 turn on activity logging and the asynchronous summary path.
	 */
	public int SETTSocioCount = -1;
	public int SETTLotteryId;	
	public int SETTBetId;	
	public String SETTLottery_name = "";
	public String SETTBet_name = "";
	/**
	 * Formatted play saved by the last Enter; the summary and detail requests send this value, not
	 * whatever the text field holds later.
	 */
	public String SETTNumberId = "";
	/**
	 * Compared with SETTSocioCount in setAcumuladoResumen: when the two are equal, the summary is
	 * not refreshed there.
	 */
	public int lineContex = 8;
	
    /**
     * True for Acumulado mode, false for Combinado; sent as "0" or "1" in the summary request and
     * shown as "(Mix) " in logged text when false.
     */
    private boolean isAcumulado = true;
	private DOM_AcumuladosShowResumeAsyncTask taskAcumuladosShowResumeAsync = null;
	private DOM_AcumuladosSocioCountAsyncTask taskAcumuladosSocioAsync = null;
	/**
	 * Non-null while a logging task is pending; getActivity_record drops new records until
	 * endActivity_record clears it.
	 */
	private DOM_AcumuladosActivityAsyncTask taskAcumuladosActivityAsync = null;
	
	public Button buttonAcumulado;

	public Button button_who;
    public Button button_Enter;
    public Button button_BackSpace;


    private ProgressDialog mProgressDialog = null;

	/**
	 * Click handler that opens the date dialog; the picked date comes back through onDateSet.
	 */
	public void datePicker(View view){
	    
	       DatePickerFragment date= new DatePickerFragment();
	       
	    date.show(getSupportFragmentManager(),"date");
	}

    @Override
    public void onBackPressed() {

        // Logs the exit, then calls destroy on both adapter singletons before closing the screen
        // through the static activity reference.
        getActivity_record(11.99,"OUT Number Acumulado");
        DOM_AcumuladosAdapter.getInstance();
        DOM_AcumuladosAdapter.destroy();
        DOM_AcumuladosDetailAdapter.getInstance();
        DOM_AcumuladosDetailAdapter.destroy();
        Tools.acumuladosActivity.finish();
    }

    /**
     * Date dialog that always opens on today's date and reports to its host activity, so it must
     * be shown from DOM_Acumulados or the cast in onCreateDialog throws.
     */
    public static class DatePickerFragment extends DialogFragment {
	    
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        
	        final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        return new DatePickerDialog(getActivity(),(DOM_Acumulados) getActivity(),year,month,day);
	        
	    }
	    
	    
	}

	/**
	 * Shows the date in the device's long date style and stores it as MM/dd/yyyy in currenttDate,
	 * so the label and the lookups stay in step.
	 */
	private void setDate(final Calendar calendar)
	{
	    final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime();
        TextView dateDisplay =(TextView) findViewById(R.id.text_date);
        dateDisplay.setText(dateFormat.format(date));
        currenttDate = formatter.format(date);
        
	}
	@Override

	public void onDateSet(DatePicker view, int year, int month, int day) {
	    
	 
	    // DatePicker months are zero-based, as GregorianCalendar expects, so they pass through
	    // unchanged; month index 2 ends up as 03 in currenttDate.
	    Calendar cal = new GregorianCalendar(year, month, day);
	    setDate(cal);
	}
	private void getCurrentDate()
	{
	    // Sets today's date at midnight through setDate, then overwrites currenttDate with the
	    // current time formatted the same way, which yields the same day string.
	    final Calendar c = Calendar.getInstance();
	    int year = c.get(Calendar.YEAR);
	    int month = c.get(Calendar.MONTH);
	    int day = c.get(Calendar.DAY_OF_MONTH);
	    
	    Calendar cal = new GregorianCalendar(year, month, day);
	    setDate(cal);
	   
	        Date dateSummary = Calendar.getInstance().getTime();
	          
	        currenttDate =  formatter.format(dateSummary);
	    
	}

	/**
	 * Resizes the who-button row; LayoutParams height is in pixels, and callers use 5 for the
	 * collapsed row and 100 for the expanded one.
	 */
	private void layoutAcctionHeight(int nHeight){
        params = layout_WhoButton.getLayoutParams();
        params.height = nHeight;
        layout_WhoButton.setLayoutParams(params);
    }

	/**
	 * Hides the digit pad and expands the who-button row; called when the field loses focus and
	 * after a non-zero grid row is chosen.
	 */
	public void hideButtons(){
        tableLayout_Butttons.setVisibility(View.GONE);
        layoutAcctionHeight(100);
	}
	/**
	 * Reverse of hideButtons, also dismissing the soft keyboard so input comes from the on-screen
	 * pad.
	 */
	public void showButtons(){
        layoutAcctionHeight(5);
		tableLayout_Butttons.setVisibility(View.VISIBLE);
        hideKeyboard(text_Jugada);
	}
	/**
	 * Keeps the soft keyboard hidden and routes digits 0 to 9 through one shared
	 * NumKeyboardListenerControl bound to text_Jugada.
	 */
	private void SETUPNumKeyListener(){
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		NumKeyboardListenerControl num = new NumKeyboardListenerControl(text_Jugada);
		((Button) findViewById(R.id.button0)).setOnClickListener(num);
		((Button) findViewById(R.id.button1)).setOnClickListener(num);
		((Button) findViewById(R.id.button2)).setOnClickListener(num);
		((Button) findViewById(R.id.button3)).setOnClickListener(num);
		((Button) findViewById(R.id.button4)).setOnClickListener(num);
		((Button) findViewById(R.id.button5)).setOnClickListener(num);
		((Button) findViewById(R.id.button6)).setOnClickListener(num);
		((Button) findViewById(R.id.button7)).setOnClickListener(num);
		((Button) findViewById(R.id.button8)).setOnClickListener(num);
		((Button) findViewById(R.id.button9)).setOnClickListener(num);
		
	}
	public TextView getJugada(){
		return text_Jugada;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
 		getIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_acumulados);
        // Must be set before any task starts, because the logging task and the close handlers
        // reach this screen through Tools.acumuladosActivity.
        Tools.acumuladosActivity = this;
        
		try {
			// Starts the socio count lookup, then waits 300 ms on this thread before the views are
			// built.
			getSocioCount();
			Thread.sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		 
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Acumulados");
 
        tableLayout_Butttons = (LinearLayout) this.findViewById(R.id.tableLayoutButttonsAcumulados);
        layout_WhoButton = (LinearLayout) findViewById(R.id.layout_WhoButton);
        // The who-button row starts collapsed and the detail panel hidden until Details is
        // pressed.
        layoutAcctionHeight(5);

        layout_WhoDetail = (LinearLayout) findViewById(R.id.layout_WhoDetail);
        layout_WhoDetail.setVisibility(View.INVISIBLE);


        MuteKeyListener mute = new MuteKeyListener();
        text_Jugada = ((EditText) findViewById(R.id.text_Jugada));
        // Hides the cursor and installs the custom key and touch listeners; digits arrive from the
        // pad wired in SETUPNumKeyListener.
        text_Jugada.setCursorVisible(false);
		text_Jugada.setOnKeyListener(mute);
		text_Jugada.setOnTouchListener(new NoKeyboardListenerAcumulado(text_Jugada,this));
		
		button_who = ((Button) findViewById(R.id.button_who));
		button_who.setTextColor(Color.BLUE);
		button_Enter = ((Button) findViewById(R.id.buttonEnter));
		button_BackSpace = ((Button) findViewById(R.id.buttonBackSpace));
		buttonAcumulado = ((Button) findViewById(R.id.buttonAcumulado));
		buttonAcumulado.setTextColor(Color.BLUE);
		
		gridAcumuladoResumen    = (GridView) findViewById(R.id.gridAcumuladoResumen);
		// Both grids are bound to adapter singletons, so the same instances receive the refresh
		// requests made later in this class.
		gridAcumuladoResumen.setAdapter(DOM_AcumuladosAdapter.getInstance());

        gridWho    = (GridView) findViewById(R.id.gridDetail);
		gridWho.setAdapter(DOM_AcumuladosDetailAdapter.getInstance());
		
		SETUPNumKeyListener();
		
		hideKeyboard(text_Jugada);
		
		// Tapping the toolbar closes the screen the same way as Back.
		toolbar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
		        getActivity_record(11.99,"OUT Number Acumulado");
				DOM_AcumuladosAdapter.destroy();
				DOM_AcumuladosDetailAdapter.destroy();
				Tools.acumuladosActivity.finish();
			   
			}
		});
		
		// Removes the last character: "123" becomes "12", while a single character is cleared
		// together with the summary adapter. A focused empty field returns early without clearing
		// the adapter.
		button_BackSpace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            if (Tools.vibrator != null) {
	                Tools.vibrator.vibrate(20);
	            }
	            TextView textEdit = text_Jugada;
	         	int lenString = textEdit.length();
	        	if(textEdit.hasFocus() && (lenString <= 0)){
	        		text_Jugada.requestFocus();
	        		return;
	        	}
	        	if(lenString <= 1){
	        		textEdit.setText("");
	        		DOM_AcumuladosAdapter.getInstance().clear();

	        		return;
	        	}
	        	
         		textEdit.setText(textEdit.getText().subSequence(0, lenString - 1));
	        	textEdit.requestFocus();
				
			}
		});
	
		// Toggles on the button's own label: "Acumulado" switches to Combinado with isAcumulado
		// false, and any other label switches back; the mode applies from the next summary
		// request.
		buttonAcumulado.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String Combinado = "Combinado";
				String   Acumulado = "Acumulado";
				
		
				if(Acumulado.equals(buttonAcumulado.getText())){
					isAcumulado = false;
					
					buttonAcumulado.setText(Combinado);
					buttonAcumulado.setTextColor(Color.RED);
       			}
				else {
					isAcumulado = true;	 
					buttonAcumulado.setText(Acumulado);
					buttonAcumulado.setTextColor(Color.BLUE);

				} 
				
			}
		});
		
		// Gaining focus selects all text and shows the pad; losing focus hides the pad and expands
		// the who-button row.
		text_Jugada.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(hasFocus){
					text_Jugada.selectAll();
					showButtons();
					
				}
				if(!hasFocus){
		
					hideButtons();
		
				}
				
			}
				
		});
		
		
		text_Jugada.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		text_Jugada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				text_Jugada.selectAll();

            }
        });
		// Only refocuses when the field is focused and empty. Otherwise it normalizes the play,
		// derives the bet id from its bet name, resets the lottery id to 0, writes the normalized
		// play back, logs, then requests the summary.
		button_Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Tools.vibrator != null) {
                    Tools.vibrator.vibrate(20);
                }
                if (text_Jugada.hasFocus() && (text_Jugada.length() < 1)) {
                    text_Jugada.requestFocus();
					return;
				}
				
				String str_Jugada = text_Jugada.getText().toString();
				
				str_Jugada=Tools.formatPlay(str_Jugada,false);
				String bet_Name = Tools.getBet_name(str_Jugada,false);
				SETTLotteryId = 0;
				SETTBetId = Tools.getBetId(bet_Name.trim());
				SETTNumberId = str_Jugada;
				text_Jugada.setText(str_Jugada);
                getActivity_record(11.05,"    Looking.: " + (isAcumulado?"":"(Mix) ") + str_Jugada);

				getAcumuladoResumen();

			}
		});
		

		// Choosing any row other than 0 hides the pad; choosing row 0 only vibrates.
		gridAcumuladoResumen.setOnItemClickListener(
 	    		new AdapterView.OnItemClickListener() {

 		            @Override
 		    		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
 		    			
 		    			DOM_AcumuladosAdapter.getInstance().setSelectedRow(position);
 		    			
 		                if (DOM_AcumuladosAdapter.getInstance().getSelectedRow() != 0) {
 		    			        hideButtons();

 		                }
                        else {
                            Tools.vibrate(300);
                        }
 		    		}
 		    	} );
		
		// Same selection rule as the summary grid, applied to the detail grid.
		gridWho.setOnItemClickListener(
 	    		new AdapterView.OnItemClickListener() {

 		            @Override
 		    		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
 		    	        DOM_AcumuladosDetailAdapter.getInstance().setSelectedRow(position);

 		    			
 		                if (DOM_AcumuladosDetailAdapter.getInstance().getSelectedRow() != 0) {
 		    			        hideButtons();

 		                }
                        else {
                            Tools.vibrate(300);
                        }
 		    		}
 		    	} );

 		// Toggles by label: "Close details" collapses the row and hides the panel; any other label
 		// opens the panel, expands the row and loads details for the last entered number.
 		button_who.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("Close details".equals(button_who.getText().toString().trim())) {
                    layoutAcctionHeight(5);
                    button_who.setText("Details");
					button_who.setTextColor(Color.BLUE);
					layout_WhoDetail.setVisibility(View.INVISIBLE);
				}
				else {
                    button_who.setText("Close details");
					button_who.setTextColor(Color.RED);
					layout_WhoDetail.setVisibility(View.VISIBLE);
                    layoutAcctionHeight(100);
					getAcumuladoDetail();
				}
				
			}
		});
		
 		// Logged only if the socio count is already 7, 8 or 9 here; while it is still -1 this
 		// record is skipped.
 		getActivity_record(11,"IN Number Acumulado");
        // Sets the date before focusing the field, so the first lookup already has currenttDate.
        getCurrentDate();
		text_Jugada.requestFocus();

     }
     
	
     public void hideKeyboard(View view) {
         InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
     }
	
 /******************************************************************************************
  * Carga el resumen; para socios 7, 8 y 9 pasa por la tarea asincrona
  * 
  */
	private void getAcumuladoResumen()
	{

		// Any other socio count, including the unset -1, calls showAcumuladoResumen directly with
		// no task.
		if(SETTSocioCount != 7 && SETTSocioCount != 8 && SETTSocioCount != 9){
			showAcumuladoResumen();
			return;
		}
        // Reuses a pending singleton if one exists; AsyncTask.execute on an instance that already
        // ran throws IllegalStateException, which is only logged, so the summary is not requested
        // until setAcumuladoResumen destroys it.
        taskAcumuladosShowResumeAsync = DOM_AcumuladosShowResumeAsyncTask.getInstance();

        try {
          	// Execute the async task.
        	taskAcumuladosShowResumeAsync.execute();

        } catch (Exception e) {
            Log.d("taskAcumuladosShowRes.", "" + e.getMessage());

         }

	}
 /******************************************************************************************
  * Fin de la tarea del resumen
  * 
  */
	public void setAcumuladoResumen()
	{
		// Destroying the singleton lets the next getAcumuladoResumen get a fresh task; with
		// lineContex at 8, counts 7 and 9 refresh here while 8 does not.
		DOM_AcumuladosShowResumeAsyncTask.destroy();
		taskAcumuladosShowResumeAsync = null;

		if(SETTSocioCount != lineContex){
			showAcumuladoResumen();
		}
	}
	public void showAcumuladoResumen()
	{
				getActivity_record(11.05,"    Showing: " + (isAcumulado?"":"(Mix) ") + text_Jugada.getText().toString());

 				// Ids go as strings: with SETTLotteryId 0 and SETTBetId 3 the call sends "0" and
 				// "3", plus "0" for Acumulado or "1" for Combinado.
 				DOM_AcumuladosAdapter.getInstance().requestRefresh(currenttDate,""+SETTLotteryId,""+SETTBetId,SETTNumberId,(isAcumulado?"0":"1") );

	}
	public void getAcumuladoDetail()
	{
            getActivity_record(11.02,"    Details: " + SETTNumberId);
			// Sends the ids as ints, unlike the summary request, with the same date and saved
			// number.
			DOM_AcumuladosDetailAdapter.getInstance().requestRefresh(currenttDate,SETTLotteryId,SETTBetId,SETTNumberId);
	}

    private void getSocioCount()
    {
        // Starts only when no socio task is pending; endSocioCount clears the field so a later
        // call can start another.
        if(taskAcumuladosSocioAsync == null) {
            taskAcumuladosSocioAsync = DOM_AcumuladosSocioCountAsyncTask.getInstance();

            try {
                // Execute the async task.
                taskAcumuladosSocioAsync.execute();

            } catch (Exception e) {
                Log.d("taskAcumuladosAsync", "" + e.getMessage());

            }
        }
    }
    public void endSocioCount()
    {
        DOM_AcumuladosSocioCountAsyncTask.destroy();
        taskAcumuladosSocioAsync = null;
    }

    /****************************************************************************************************************
     * Empieza tarea de registro
     *
     */
    private void getActivity_record(final double processId, final String Process_name)
    {
        // Returns at once for other counts, and drops the record while a logging task is pending.
        // processId is sent as double text, so 11 becomes "11.0" and 11.05 stays "11.05".
        if(SETTSocioCount != 7 && SETTSocioCount != 8 && SETTSocioCount != 9) {
            return;
        }

        if(taskAcumuladosActivityAsync == null) {
            taskAcumuladosActivityAsync = DOM_AcumuladosActivityAsyncTask.getInstance();

            try {
                // Execute the async task.
                taskAcumuladosActivityAsync.execute("" + processId , Process_name, Tools.adminUserResponse.getname());

            } catch (Exception e) {
                Log.d("taskAcumuladosAsync", "" + e.getMessage());

            }
        }
    }
    public void endActivity_record()
    {
        // Called from the logging task's onPostExecute; after clearing the singleton it starts a
        // socio count lookup if none is pending.
        DOM_AcumuladosActivityAsyncTask.destroy();
        taskAcumuladosActivityAsync = null;
        getSocioCount();
    }

}
