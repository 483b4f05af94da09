/*
 * Runs a journal-entry screen. The user picks an entry from a list, identifies a customer by
 * number, and types debit or credit amounts on an on-screen digit keypad; each confirmed amount
 * becomes a line in the grid adapter. The Enter button drives the flow field by field, from entry
 * number to customer to amount and back, while focus listeners clear the fields that depend on the
 * one being edited. Entry lists, customer checks and the next entry number come from singleton
 * async tasks. Public methods such as getSequence and processPosId read public fields that must be
 * set beforehand, then destroy the matching task singleton and null its field so the next request
 * can run.
 */
package com.dev.account.Entrada_diario;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.tools.util.Customer_list;
import com.dev.tools.util.MuteKeyListener;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Implements OnDateSetListener so a date picker can write the chosen day into label_Fecha.
 * onCreate publishes the instance through Tools.accEntradaDiario, and gettingSequence, Back and
 * the toolbar reach the activity through that static field.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class ACC_EntradaDiario extends FragmentActivity implements OnDateSetListener  {

	// Same singleton the grid uses. It is assigned near the end of onCreate, so agregarEntradaGrid
	// and processStart depend on onCreate having finished.
	public ACC_EntradaDiarioResponseAdapter adapterRegistry;
	
    private TextView current_Date;
    
    private TextView label_Customer;
    private TextView label_Entry;
    private TextView label_Note;
     
    
    // Only one of the two amounts holds a value at a time, because focusing either one clears the
    // other. Enter adds the focused amount as a grid line of kind 1 from debit or kind 2 from
    // credit.
    public EditText text_Debito;
    public EditText text_Credito;
    
    public EditText text_Customer;
    public EditText text_Note;
    public EditText text_EntryId;
    
    private TextView label_Rate;
    public TextView label_Fecha;
    public TextView label_Debito;
    public TextView label_Credito;
    public TextView label_Diferencia;
    public TextView label_Id;
    private TextView label_Balance;
    
    public Button button_Enter;
    public Button button_BackSpace;
    public Button button_Inicio;
    public Button button_Salvar;
    
    private Button playAction_Keys;
    private Button playAction_Delete;
	private GridView gridEntry;

    // getSequence reads str_Fecha and str_Id, and processPosId reads str_Name and str_Categoria;
    // they must be set before those methods run.
    public String str_Fecha;
    public String str_Categoria;
    public String str_Id;
    public String str_Note;
    public String str_Name;
    
    public String str_Customer_name;
    private String str_Registry_name;

	// Each field stays non-null while its request is pending, and call sites skip starting another
	// until a result method sets it back to null. The entry-list task is the exception:
	// getEntriesListAsyncTask restarts it every time.
	private ACC_EntradaDiarioPosIdCheckAsyncTask taskACC_PosIdCheckAsyncTask = null;
	private ACC_EntradaDiarioEntryAsyncTask taskACC_EntradaDiarioEntryAsyncTask = null;
	private ACC_EntradaDiarioCustomerListAsyncTask taskGetCustomerAsyncTask = null;
	private ACC_EntradaDiarioEntryAddAsyncTask taskACC_EntradaDarioAsync = null;
	
    private Toolbar toolbar;
    private LinearLayout tableLayout_Butttons;
    private LinearLayout layout_gridEntry;    
 
    public int int_Forderl_Id = 0;
    public int int_Account_Id = 0;
    public int int_Socio_Id = 0;
    
    // is_Entry_Active starts true and then mirrors the selected registry entry. When it is true,
    // every line needs a customer first; when it is false, the amount fields open directly and the
    // customer is zeroed.
    public boolean isPatidaDoble = false;
    public boolean isEntryUpdate = false;
    public boolean isUserEntryUpdate = true;
    public boolean is_Entry_Active = true;
    
    // int_Line_Id numbers the grid lines, and processStart does not reset it, so numbering
    // continues across entries. int_Line_number comes from the chosen entry and decides which item
    // the entry dialog preselects when that entry is not active.
    private int int_Line_Id = 0;
    private int int_Line_number = 0;
    
    private int int_Entry_Id;
    // Shared by both selection dialogs. It holds the highlighted name until the Select button
    // matches it by trimmed text.
    private String entry_Selected;
    private int int_Registry_Id;
    // Type 1 opens only the debit field, type 2 only credit, and type 3 both with debit focused.
    // Enter uses it to decide whether an empty or zero amount keeps focus or jumps to the other
    // side.
    private int entryType_Id;
    public int int_CustomerId = 0;
    public int int_PosId = 0;
    public int int_Balance = 0;
    public Double double_Rate = 1.0;
    // Index-aligned with Tools.entryRegistry and Tools.customer_list, so dialog item i is list
    // element i. They are built by entryAsyncTaskGetList and gettingCustomer. Being static, they
    // outlive this activity and are null until first built in the process.
    public static String[] entryNameToShow;
	public static String[] customerListToShow;
	// Next entry number from getSequence. Enter on the entry-number field restores it whenever the
	// typed value is at or above it.
	private int int_current_Entry_Id;
	
	 // Month/day/year pattern used only for the initial label_Fecha. onDateSet writes the long
	 // locale format instead, so the label can hold either form, and its text is passed as-is to
	 // the sequence and refresh requests.
	 DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	 
	@Override
    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,int selectedDay) {
        // The month is zero-based in both DatePicker and GregorianCalendar, so it passes through
        // unchanged.
        Calendar cal = new GregorianCalendar(selectedYear, selectedMonth, selectedDay);
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = cal.getTime();
        label_Fecha.setText(df.format(date));
    }
    
    // Hides the keypad panel and turns the keys button into an enabled "Show keys" toggle;
    // showButtons undoes this.
    public void hideButtons(){
    	tableLayout_Butttons.setVisibility(View.GONE);
        playAction_Keys.setEnabled(true);
        playAction_Keys.setTextColor(Color.WHITE);
        playAction_Keys.setText("Show keys");
    }
    // Closes the soft keyboard for each text field before showing the keypad. It disables the keys
    // button so it serves as a TOTAL caption, hides the delete action and asks the adapter to
    // refresh.
    public void showButtons(){
    	hideKeyboard(text_Customer);
        hideKeyboard(text_Debito);
        hideKeyboard(text_Note);
        hideKeyboard(text_EntryId);
    	tableLayout_Butttons.setVisibility(View.VISIBLE);
        playAction_Keys.setEnabled(false);
        playAction_Keys.setTextColor(Color.BLACK);
        playAction_Keys.setText("T O T A L");   	
        playAction_Delete.setVisibility(View.INVISIBLE);
        ACC_EntradaDiarioResponseAdapter.getInstance().refresh();
    }
    
    /* ########################################################################
     * controls for NUMKEYPAD
     */   
    private void SETUPNumKeyListener() {
        // Keeps the system keyboard down while digits come from the on-screen buttons.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // One listener instance serves all ten digit buttons and receives the four numeric fields
        // it writes into.
        NumKeyboardListenerEntry myNumInputListener = new NumKeyboardListenerEntry(text_Customer, text_Debito, text_Credito, text_EntryId);
        ((Button) findViewById(R.id.button0)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button1)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button2)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button3)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button4)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button5)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button6)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button7)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button8)).setOnClickListener(myNumInputListener);
        ((Button) findViewById(R.id.button9)).setOnClickListener(myNumInputListener);          
    }
    
    // Expose the numeric fields as TextView to code outside the activity.
    public TextView getCustomer() { return text_Customer; }
    public TextView getDebito() { return text_Debito; }
    public TextView getCredito() { return text_Credito; }

	@Override
	public void onBackPressed() {
		ACC_EntradaDiarioResponseAdapter.getInstance();
		ACC_EntradaDiarioResponseAdapter.destroy();
		Tools.accEntradaDiario.finish();
	}

    /* ########################################################################     *   
     * Entrada Diario Menu
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	    	
    	Intent intent = getIntent();
       	intent.getStringExtra("currentDate");	
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.acc_entradadiario);
    	// Published before any request starts, because gettingSequence reads label_Fecha through
    	// this static reference.
    	Tools.accEntradaDiario = (ACC_EntradaDiario) this;  	
        
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Entrada de Diario");

        layout_gridEntry = (LinearLayout)findViewById(R.id.layout_gridEntry);        
        tableLayout_Butttons = (LinearLayout)findViewById(R.id.tableLayoutButttons);
        
        label_Entry = (TextView)findViewById(R.id.label_Entry);
        	label_Entry.setText("{ Select entry }");
        	label_Entry.setGravity(33);
        label_Rate = (TextView) findViewById(R.id.label_Rate);
        label_Fecha = (TextView) findViewById(R.id.label_Fecha);
        label_Balance = (TextView) findViewById(R.id.label_Balance);
        label_Diferencia = (TextView) findViewById(R.id.label_Diferencia);
        label_Debito = (TextView) findViewById(R.id.label_Debito);
        label_Credito = (TextView) findViewById(R.id.label_Credito);
        
        text_EntryId = (EditText)findViewById(R.id.text_EntryId);
        text_Customer = (EditText)findViewById(R.id.text_Customer);
        text_Debito = (EditText)findViewById(R.id.text_Debito);
        text_Credito = (EditText)findViewById(R.id.text_Credito);
        text_Note = (EditText)findViewById(R.id.text_Note);

        // The numeric fields hide their cursor and share one key listener. Each also gets its own
        // touch listener bound to this activity; text_Note stays an ordinary text field.
        MuteKeyListener key = new MuteKeyListener();
        text_EntryId.setCursorVisible(false);
        text_EntryId.setOnKeyListener(key); 
        text_Customer.setCursorVisible(false);
        text_Customer.setOnKeyListener(key);   
        text_Debito.setCursorVisible(false);
        text_Debito.setOnKeyListener(key);   
        text_Credito.setCursorVisible(false);
        text_Credito.setOnKeyListener(key);
   
        text_EntryId.setOnTouchListener(new NoKeyboardListenerEntry(text_EntryId, this));
        text_Customer.setOnTouchListener(new NoKeyboardListenerEntry(text_Customer, this));
        text_Debito.setOnTouchListener(new NoKeyboardListenerEntry(text_Debito, this));
        text_Credito.setOnTouchListener(new NoKeyboardListenerEntry(text_Credito, this));
        
        button_Enter = (Button)findViewById(R.id.buttonEnter);
        button_BackSpace = (Button)findViewById(R.id.buttonBackSpace);
        button_Inicio = (Button)findViewById(R.id.buttonInicio);
        button_Salvar = (Button)findViewById(R.id.buttonSalvar);
        playAction_Keys = (Button)findViewById(R.id.playActionKeys);        
        playAction_Delete = (Button)findViewById(R.id.playActionDelete);

        gridEntry = (GridView)findViewById(R.id.gridEntry);       
        // The grid and adapterRegistry use the same singleton, so lines added through the adapter
        // show here.
        gridEntry.setAdapter(ACC_EntradaDiarioResponseAdapter.getInstance());
        
        // Balance and rate stay hidden until processPosId fills them for a confirmed customer.
        label_Rate.setVisibility(View.GONE);
        label_Balance.setVisibility(View.GONE); 
              
        SETUPNumKeyListener();

        // Customer and amount fields stay disabled until an entry is chosen; only the note takes
        // input at start.
        text_Customer.setEnabled(false);
        text_Debito.setEnabled(false);
        text_Credito.setEnabled(false);
        text_Note.setEnabled(true);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        Calendar cal = new GregorianCalendar(year, month, day);
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = cal.getTime();
        label_Fecha.setText(formatter.format(date));    
                
        hideKeyboard(label_Entry);
        hideKeyboard(text_Customer);
        hideKeyboard(text_Debito);
        hideKeyboard(text_Note);
        hideKeyboard(text_EntryId);
        
        playAction_Keys.setEnabled(false);
        playAction_Keys.setTextColor(Color.BLACK);
        playAction_Keys.setText("T O T A L");
        playAction_Delete.setVisibility(View.INVISIBLE);
      
        // Save and start buttons begin disabled; processStart disables start again after its
        // reset.
        button_Salvar.setEnabled(false);
        button_Salvar.setTextColor(Color.BLACK);    
       
        button_Inicio.setEnabled(false);
        button_Inicio.setTextColor(Color.BLACK);
                
        // Tapping the toolbar leaves the screen the same way as Back.
        toolbar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ACC_EntradaDiarioResponseAdapter.getInstance();
				ACC_EntradaDiarioResponseAdapter.destroy();
				Tools.accEntradaDiario.finish();				
			}
		});
        
        button_BackSpace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		        if(Tools.vibrator != null) Tools.vibrator.vibrate(20);
		        EditText currentEditText = null;
		        // Picks the focused numeric field; when none of the first three has focus, it
		        // falls back to text_Credito.
		        currentEditText = text_EntryId.hasFocus() ? text_EntryId :
		        				   text_Customer.hasFocus() ? text_Customer :
		        				   text_Debito.hasFocus() ? text_Debito : 
		        				   text_Credito;
		        int len = currentEditText.length();
		        // Backspace on an empty debit steps back instead of deleting. It goes to the
		        // customer for an active entry; otherwise it returns to the note and reopens the
		        // entry dialog.
		        if (text_Debito.hasFocus() && len <= 0){
		        	if(is_Entry_Active){
			        	text_Customer.requestFocus();
		        		}else{
		        		text_Note.requestFocus();
		        		hideKeyboard(text_Note);
		        		showEntriesAvaliable();
		        	}
		        	return;
		        }
		        // Empty credit steps back to debit when debit is enabled; otherwise it behaves
		        // like an empty debit.
		        if (text_Credito.hasFocus() && len <= 0){
		        	if(text_Debito.isEnabled()){
		        		text_Debito.requestFocus();
		        	}else{
			        	if(is_Entry_Active){
				        	text_Customer.requestFocus();
			        		}else{
			        		text_Note.requestFocus();
			        		hideKeyboard(text_Note);
			        		showEntriesAvaliable();
			        	}
		        	}
		        	return;
		        }
		        // Example: "125" becomes "12". A single character or empty text is cleared rather
		        // than sliced.
		        if (len <= 1) {
		        	currentEditText.setText("");
		        } else {
		        	currentEditText.setText(currentEditText.getText().subSequence(0, len - 1));
		        	currentEditText.requestFocus();
		        }
			}
        });
     
        // Tapping the entry label opens the entry dialog; the Enter handler also reaches it
        // through callOnClick.
        label_Entry.setOnClickListener(new OnClickListener() {
        	@Override public void onClick(View v) {
    			hideKeyboard(text_Note);
    			showEntriesAvaliable();
        	}
        });
        
        text_Note.setOnClickListener(new OnClickListener() {
        	@Override public void onClick(View v) {
    			hideButtons();
        	}
        });
        
        // The note uses the normal keyboard, so taking focus hides the digit keypad.
        text_Note.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
	    			hideButtons();
				}
			}
		});
             
        playAction_Keys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showButtons();
			}
		});
        
        playAction_Delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
      
		button_Inicio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				processStart();
			}
		});

		// Focusing the customer field restarts the customer step. It clears the customer text and
		// both amounts and hides balance and rate, so any value shown there is dropped whenever
		// the field regains focus.
		text_Customer.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
                    text_Debito.setEnabled(false);
                    text_Credito.setEnabled(false);
                    text_Customer.setText("");
                    text_Debito.setText("");
                    text_Credito.setText("");
                    label_Balance.setText("");
                    label_Balance.setVisibility(View.GONE);
                    label_Rate.setText("");
                	label_Rate.setVisibility(View.GONE);
				}
            }
        });

		// The same reset runs when the entry label takes focus, so returning to entry selection
		// drops a half-made line.
		label_Entry.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
                    text_Debito.setEnabled(false);
                    text_Credito.setEnabled(false);
                    text_Customer.setText("");
                    text_Debito.setText("");
                    text_Credito.setText("");
                    label_Balance.setText("");
                    label_Balance.setVisibility(View.GONE);
                    label_Rate.setText("");
                	label_Rate.setVisibility(View.GONE);
				}
            }
        });
       
        // Focusing the entry number locks the customer and amount fields and selects the whole
        // number.
        text_EntryId.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					text_Customer.setEnabled(false);
	                text_Debito.setEnabled(false);
	                text_Credito.setEnabled(false);
	                text_EntryId.selectAll();	
				}
            }
        });
       
        text_Debito.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					text_Credito.setText("");
                }
            }
        });
              
        text_Credito.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					text_Debito.setText("");
                }
            }
        });
             
       // Acts on whichever numeric field has focus. Each branch either moves focus forward or
       // returns early and leaves it in place.
       button_Enter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Tools.vibrator != null) Tools.vibrator.vibrate(20);
				if(text_EntryId.hasFocus()){
					// An empty entry number requests the next number and opens the entry dialog to
					// begin a new entry.
					if(text_EntryId.length() < 1){
						gettingSequence();   	
						label_Entry.requestFocus();
						label_Entry.callOnClick();
						return;
					}
					// Example: with int_current_Entry_Id at 120, typing 125 restores 120 and
					// stops. Typing 87 falls through and asks the adapter to refresh for entry 87
					// and the shown date.
					if(Integer.parseInt(text_EntryId.getText().toString()) >= int_current_Entry_Id){
						text_EntryId.setText(String.valueOf(int_current_Entry_Id));
						return;
					}
					// Loading another entry first drops the current entry, registry and customer
					// selection and clears their fields.
					int_CustomerId = int_Entry_Id = int_Registry_Id = 0;
	                text_Debito.setEnabled(false);
	                text_Credito.setEnabled(false);
	                text_Customer.setText("");
	                text_Debito.setText("");
	                text_Credito.setText("");
	                label_Balance.setText("");
	                label_Balance.setVisibility(View.GONE);
	                label_Rate.setText("");
					label_Rate.setVisibility(View.GONE);
					ACC_EntradaDiarioResponseAdapter.getInstance().requestRefresh(text_EntryId.getText().toString(),label_Fecha.getText().toString());
					label_Entry.setText("{ Select entry }");
	            	label_Entry.setGravity(33);
				}else
				if(text_Customer.hasFocus()){
	                text_Debito.setEnabled(false);
	                text_Credito.setEnabled(false);
	                // An empty or zero customer number opens the customer list. A nonzero number
	                // starts one check, and further presses are ignored while that check is
	                // pending.
	                if((text_Customer.length() == 0) || (Integer.parseInt(text_Customer.getText().toString()) == 0)  ){
						showCustomerAvaliable();
	                }else{
	                	if(taskACC_PosIdCheckAsyncTask == null){
	                		taskACC_PosIdCheckAsyncTask = ACC_EntradaDiarioPosIdCheckAsyncTask.getInstance();
	            	   		try {
	            	   			taskACC_PosIdCheckAsyncTask.execute(text_Customer.getText().toString());
	            			} catch (Exception e) {
	            				Log.d("PosIdCheckAsyncTask", "" + e.getMessage());
	            			}
	                	}
	                }
				}else
				if(text_Debito.hasFocus()){
					// With type 1, an empty or zero debit keeps focus because a debit is required.
					// With type 3, the user is moved to credit instead.
					if( ( (text_Debito.length() == 0) || (Integer.parseInt(text_Debito.getText().toString()) == 0) ) 
							&& (entryType_Id == 1)){
						text_Debito.requestFocus();
						return;
					}
					if( ( (text_Debito.length() == 0) || (Integer.parseInt(text_Debito.getText().toString()) == 0) ) 
							&& (entryType_Id == 3)){
						text_Credito.setText("");
						text_Credito.requestFocus();
						return;
					}
					// A valid amount becomes a line of kind 1. The next line then starts at the
					// customer for active entries, or at the entry dialog otherwise.
					agregarEntradaGrid(Integer.parseInt(text_Debito.getText().toString()),1);		
	            	if(is_Entry_Active){
	                	text_Customer.requestFocus();
	            	}else{
	            		showEntriesAvaliable();
	            	}					
				}else
				if(text_Credito.hasFocus()){
					// Mirror of the debit branch: type 2 requires a credit, type 3 falls back to
					// debit, and a valid amount becomes a line of kind 2.
					if( ( (text_Credito.length() == 0) || (Integer.parseInt(text_Credito.getText().toString()) == 0) ) 
							&& (entryType_Id == 2)){
						text_Credito.requestFocus();
						return;
					}
					if( ( (text_Credito.length() == 0) || (Integer.parseInt(text_Credito.getText().toString()) == 0) ) 
							&& (entryType_Id == 3)){
						text_Debito.setText("");
						text_Debito.requestFocus();
						return;
					}
					agregarEntradaGrid(Integer.parseInt(text_Credito.getText().toString()),2);		
	            	if(is_Entry_Active){
	                	text_Customer.requestFocus();	
	            	}else{
	            		showEntriesAvaliable();
	            	}
				}
			}
		});

       // Selecting a grid row marks it in the adapter, reveals the delete action and hides the
       // keypad.
       gridEntry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			ACC_EntradaDiarioResponseAdapter.getInstance().setSelectedRow(position);
				playAction_Delete.setVisibility(View.VISIBLE);
				hideButtons();
   			}
    	});
               
       adapterRegistry = ACC_EntradaDiarioResponseAdapter.getInstance();
       // User settings from Tools: text_EntryId accepts input only when the user may update
       // entries.
       int_Socio_Id = Tools.adminUserResponse.getsocioId();
       isPatidaDoble = Tools.adminUserResponse.getIs_ParticadaDoble();
       isUserEntryUpdate = Tools.adminUserResponse.getIs_UpdateEntrada();
       text_EntryId.setEnabled(isUserEntryUpdate);
       
       // Starts three requests: the entry list, the customer list and the next entry number. Both
       // dialogs return without showing until their arrays exist.
       getEntriesListAsyncTask();
       getCustomers();
       gettingSequence(); 
       
       text_Note.requestFocus();
       tableLayout_Butttons.setVisibility(View.GONE);
       playAction_Keys.setEnabled(false);
       playAction_Keys.setTextColor(Color.BLACK);
       playAction_Keys.setText("T O T A L");
    }

    public void showSoftKeyboard(View view) {
    	   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	   imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    	}
    
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
    
    /* ########################################################################
     * async task 
     * */    
    public void getEntriesListAsyncTask() {
    	// Clearing the field first means the null check always passes, so each call runs execute
    	// again.
    	taskACC_EntradaDiarioEntryAsyncTask = null;
 		if(taskACC_EntradaDiarioEntryAsyncTask == null){
			taskACC_EntradaDiarioEntryAsyncTask = ACC_EntradaDiarioEntryAsyncTask.getInstance();
   	   		try {
   	   			taskACC_EntradaDiarioEntryAsyncTask.execute();
   			} catch (Exception e) {
   				Log.d("DiarioEntryAsyncTask", "" + e.getMessage());
   			}
    	}
    }

    /* ########################################################################
     * async task 
     * */    
    public void getCustomers() {
 		// Unlike the entry list, a second call is ignored while a customer request is pending.
 		if(taskGetCustomerAsyncTask == null){
			taskGetCustomerAsyncTask = ACC_EntradaDiarioCustomerListAsyncTask.getInstance();
   	   		try {
   	   			taskGetCustomerAsyncTask.execute();
   			} catch (Exception e) {
   				Log.d("GetCustomerAsyncTask", "" + e.getMessage());
   			}
    	}
    }

	public void gettingCustomer(){
		// Runs Tools.settingGetCustomer and releases the task. It then copies the names in list
		// order, which keeps dialog positions aligned with Tools.customer_list.
		Tools.settingGetCustomer();
		ACC_EntradaDiarioCustomerListAsyncTask.destroy();
		taskGetCustomerAsyncTask = null;
		
		int i = 0;
		customerListToShow = new String[Tools.customer_list.size()];
		for (Customer_list _Customer_list : Tools.customer_list) {
			customerListToShow[i++] = _Customer_list.getName();
		}
	}
	
	/* ########################################################################
     * async task 
     * */    
	public void entryAsyncTaskGetList(){
		// Releases the entry task before building the name array. Names are trimmed here and again
		// when matched in the dialog, so padded registry names still match.
		ACC_EntradaDiarioEntryAsyncTask.destroy();
		taskACC_EntradaDiarioEntryAsyncTask = null;
		
		int i = 0;
		entryNameToShow = new String[Tools.entryRegistry.size()];
		for (ACC_EntradaDiarioEntryResponse _Registry : Tools.entryRegistry) {
			entryNameToShow[i++] = _Registry.getEntry_Name().trim();
		}
	}

	public void showEntriesAvaliable(){
		// Returns quietly until the entry list has loaded. Otherwise it clears and disables the
		// customer and amount fields before the dialog opens; only the Select button applies a
		// choice.
		if(entryNameToShow == null) return;
		text_Customer.setText("");
		text_Customer.setEnabled(false);
		text_Debito.setText("");
		text_Debito.setEnabled(false);
		text_Credito.setText("");
		text_Credito.setEnabled(false);
		
	  	AlertDialog.Builder builder = new AlertDialog.Builder(ACC_EntradaDiario.this);
	  	builder.setTitle("Select Entrada");
	  	// Preselects the first item for an active entry. Otherwise it preselects the last chosen
	  	// entry's line number minus one, so line number 3 selects index 2.
	  	int i = is_Entry_Active?0:int_Line_number - 1;
	  	entry_Selected = entryNameToShow[i];
	  	builder.setSingleChoiceItems(entryNameToShow, i, new DialogInterface.OnClickListener() {
	  		public void onClick(DialogInterface dialog, int item) {
	          	entry_Selected = entryNameToShow[item];
	    	}
	  	});
		builder.setPositiveButton("  S e l e c t  ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	  			// Matches by trimmed name, so with duplicate names the first registry item wins.
	  			// Its type, active flag, line number, ids and registry name become the current
	  			// entry.
	  			for (ACC_EntradaDiarioEntryResponse _Registry : Tools.entryRegistry) {
	  				if(_Registry.getEntry_Name().trim().equals(entry_Selected.trim())){
	  					label_Entry.setText(entry_Selected.trim());
	  					entryType_Id = _Registry.getType_Id();
	  					is_Entry_Active = _Registry.getIs_Entry_Active();
	  					int_Line_number = _Registry.getLine_number();
	  					int_Entry_Id = _Registry.getEntry_Id();
	  					int_Registry_Id = _Registry.getRegistry_Id();
	  					str_Registry_name = _Registry.getRegistry_Name();

	  					label_Entry.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
	  			        showButtons();
	  			        
	  			        // Active entries go to the customer step. Inactive ones zero the customer
	  			        // and PosId and open the amount fields for the entry type, as processPosId
	  			        // does after a customer check.
	  			        if(is_Entry_Active){
			  		        text_Customer.setEnabled(true);
			  		        text_Customer.requestFocus();
	  			        }else{
	  			        	int_PosId = 0;
	  			        	int_CustomerId = 0;
	  			        	text_Customer.setEnabled(false);
	  			        	if(entryType_Id == 1){
	  			        		text_Debito.setEnabled(true);
	  			        		text_Debito.setFocusable(true);
			  					text_Debito.requestFocus();
			  					return;
	  			        	}
	  			        	if(entryType_Id == 2){
	  			        		text_Credito.setEnabled(true);
	  			        		text_Credito.setFocusable(true);
			  					text_Credito.requestFocus();
			  					return;
	  			        	}
	  			        	if(entryType_Id == 3){
	  			        		text_Debito.setEnabled(true);
	  			        		text_Credito.setEnabled(true);
	  			        		text_Debito.setFocusable(true);
			  					text_Debito.requestFocus();
			  					return;
	  			        	}
	  			        }
	  			        // Reached only for active entries or a type outside 1 to 3, since each
	  			        // type branch returns.
	  			        break;
	  				}	
	  			}
	    	}
	  	});
	  	builder.setNeutralButton("E x i t",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// For inactive entries, Exit resets the selection and returns to the note. For
				// active ones it just closes the dialog and keeps the current entry.
				if(!is_Entry_Active){
					label_Entry.setText("{ Select entry }");
					label_Entry.setGravity(33);
					int_CustomerId = int_Entry_Id = int_Registry_Id = 0;
					text_Debito.setEnabled(false);
					text_Credito.setEnabled(false);
					text_Customer.setText("");
					text_Debito.setText("");
					text_Credito.setText("");
					label_Balance.setText("");
					label_Balance.setVisibility(View.GONE);
					label_Rate.setText("");
					label_Rate.setVisibility(View.GONE);
					hideButtons();
					text_Note.requestFocus();
					hideKeyboard(text_Note);
				}
				dialog.cancel();
			}
		});
        AlertDialog dialog = builder.create();

        // Cambiar el color de separación
        ListView lviw = dialog.getListView();
        lviw.setDivider(new ColorDrawable(Color.BLUE));
        lviw.setDividerHeight(2);
        dialog.show();
	}

	public void showCustomerAvaliable(){
		// Returns quietly when no customers are loaded. Select writes the customer's PosId number,
		// not the name, into text_Customer and keeps its id, so the next Enter checks that number.
		if(customerListToShow == null || customerListToShow.length == 0) return;
	  	AlertDialog.Builder builder = new AlertDialog.Builder(ACC_EntradaDiario.this);
	  	builder.setTitle("Select customer");
	  	int i = 0;
	  	entry_Selected = customerListToShow[i];
	  	builder.setSingleChoiceItems(customerListToShow, i, new DialogInterface.OnClickListener() {
	  		public void onClick(DialogInterface dialog, int item) {
	          	entry_Selected = customerListToShow[item];
	    	}
	  	});
		builder.setPositiveButton("  S e l e c t  ", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	  			for (Customer_list _Customer_list : Tools.customer_list) {
	  				// Matched by trimmed name; the first customer with that name is used.
	  				if(_Customer_list.getName().trim().equals(entry_Selected.trim())){
	  					text_Customer.setText(""+_Customer_list.getposId());
				        int_CustomerId = _Customer_list.getId();
			            break;
	  				}
	  			}
	    	}
	  	});
	  	builder.setNeutralButton("E x i t",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
        AlertDialog dialog = builder.create();
        
        // Cambiar el color de separación
        ListView lviw = dialog.getListView();
        lviw.setDivider(new ColorDrawable(Color.RED));
        lviw.setDividerHeight(2);
        dialog.show();
	}

	public void processPosIdError(){
		// Releases the check task so Enter can retry, shows the error and selects the customer
		// number so it can be retyped.
		ACC_EntradaDiarioPosIdCheckAsyncTask.destroy();
		taskACC_PosIdCheckAsyncTask = null;
		Tools.showMessage("No. Cliente no esta disponible, verifique..", "Error..", Tools.accEntradaDiario);
		text_Debito.setFocusable(true);
		text_Customer.selectAll();
		text_Customer.requestFocus();		
	}
	
	public void processPosId(){
		ACC_EntradaDiarioPosIdCheckAsyncTask.destroy();
		taskACC_PosIdCheckAsyncTask = null;
		
		// Replaces the number in text_Customer with the name and keeps the name for the next grid
		// line.
		str_Customer_name = str_Name.trim();
		text_Customer.setText(""+str_Name.trim());
        label_Balance.setText(""+Tools.priceWithoutDecimal(int_Balance));	              
        // Negative balances show red and all others blue, so -500 is red and 0 is blue.
        label_Balance.setTextColor(int_Balance < 0 ? Color.RED : Color.BLUE);
        label_Rate.setText(""+double_Rate + "\n" + str_Categoria);
        label_Rate.setVisibility(View.VISIBLE);
        label_Balance.setVisibility(View.VISIBLE);
        
        // Opens the amount fields for the current entry type; any other type leaves them disabled.
        if(entryType_Id == 1){
			text_Debito.setEnabled(true);
			text_Debito.setFocusable(true);
			text_Debito.requestFocus();
        	return;
        }
        if(entryType_Id == 2){
			text_Credito.setEnabled(true);
			text_Credito.setFocusable(true);
			text_Credito.requestFocus();
        	return;
        }
        if(entryType_Id == 3){
			text_Debito.setEnabled(true);
			text_Credito.setEnabled(true);
			text_Debito.setFocusable(true);
			text_Debito.requestFocus();
        	return;
        }
	}

    private void agregarEntradaGrid(int int_Amount, int entryType) {
    	int_Line_Id += 1;
		DecimalFormat myFormatter = new DecimalFormat("000");
		String line_Id = myFormatter.format(int_Line_Id);
		// Once a line exists, the entry number stays locked until processStart re-enables it
		// according to user rights.
		text_EntryId.setEnabled(false);
    	ACC_EntradaDiarioResponse _entradaRegistry = new ACC_EntradaDiarioResponse(line_Id, int_Entry_Id, int_Registry_Id, int_CustomerId, line_Id+"-"+str_Registry_name,str_Customer_name, entryType, double_Rate, int_Amount, 1, is_Entry_Active); 
    	adapterRegistry.add(_entradaRegistry);
    	adapterRegistry.getEntryTotal();
    	// Cleared so the next line does not reuse the previous customer's name; only processPosId
    	// sets it.
    	str_Customer_name = "";
    	return;
    }

	private void gettingSequence(){
		// Sends the GETSequence command with the current date label text; a call while one is
		// pending does nothing.
		if(taskACC_EntradaDarioAsync == null){
			taskACC_EntradaDarioAsync = ACC_EntradaDiarioEntryAddAsyncTask.getInstance();
   	   		try {
   	   			taskACC_EntradaDarioAsync.execute("GETSequence",Tools.accEntradaDiario.label_Fecha.getText().toString());
   			} catch (Exception e) {
   				Log.d("GETSequence", "" + e.getMessage());
   			}		
		}
	}

	public void getSequence(){
		label_Fecha.setText(str_Fecha);
		text_EntryId.setText(str_Id);
		// str_Id must hold a whole number, or parseInt throws before the task is released.
		this.int_current_Entry_Id = Integer.parseInt(str_Id);
		ACC_EntradaDiarioEntryAddAsyncTask.destroy();
		taskACC_EntradaDarioAsync = null;    	
	}
	
    // The sequence request starts after the fields are reset, and its result comes back later
    // through getSequence. Until then int_current_Entry_Id stays 0, so any entry number typed and
    // confirmed with Enter is reset to 0.
    public void processStart(){
		// Resets the customer, amounts, note, rate, ids and cached strings. It also restores
		// entry-number editing according to user rights.
		this.isEntryUpdate = false;
		this.text_EntryId.setEnabled(this.isUserEntryUpdate);
		
		this.text_Customer.setText(""+"");
		this.text_Debito.setText(""+"");
		this.text_Credito.setText(""+"");
		this.text_Note.setText(""+"");
	    this.label_Balance.setText("");
	    this.label_Balance.setVisibility(View.GONE);
		
		this.double_Rate = 1.00;
		
		this.int_CustomerId = 0;
		this.int_Entry_Id = 0;
		this.int_Registry_Id = 0;
		
		this.int_current_Entry_Id = 0;
		this.int_Entry_Id = 0;
		this.int_Account_Id = 0;
	    this.int_Forderl_Id = 0;
	    
		this.str_Note = "";
		this.str_Fecha = "";
		this.str_Id = "";
		this.str_Customer_name = "";
		this.str_Registry_name = "";
    	gettingSequence();
    	
    	this.button_Inicio.setEnabled(false);
    	this.button_Inicio.setTextColor(Color.BLACK);
    	
        // Clearing the adapter drops all grid lines, while int_Line_Id keeps counting.
        adapterRegistry.clear();
        
		// If an active entry left the customer field enabled, focus returns to it. Otherwise the
		// screen goes back to the note with the keypad hidden.
		if(this.text_Customer.isEnabled()){
        	this.text_Customer.requestFocus();
        }else{
        	hideKeyboard(text_Note);
        	this.text_Note.requestFocus();
        	hideButtons();
        }

        this.playAction_Keys.setEnabled(false);
        this.playAction_Keys.setTextColor(Color.BLACK);
        this.playAction_Keys.setText("T O T A L");
    }

}
