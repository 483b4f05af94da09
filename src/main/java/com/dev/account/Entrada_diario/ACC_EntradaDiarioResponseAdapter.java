/*
 * Shows journal entries as a four-column grid: cell name, customer, debit and credit, with each
 * entry taking four consecutive adapter positions. A single shared instance is tied to the
 * activity held in Tools.accEntradaDiario, whose views it reads and updates directly.
 * requestRefresh empties the grid and starts the loading task. refresh(list) takes the loaded
 * entries, redraws them, recomputes totals and releases the task so another load can start.
 * getEntryTotal sums active debits and credits and decides whether the save button is enabled, and
 * the save button, once pressed, stays blocked until destroyAscyncTask clears it.
 */
package com.dev.account.Entrada_diario;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class ACC_EntradaDiarioResponseAdapter extends BaseAdapter {
	/**
	 * Cells per entry: a position maps to row = position / 4 and column = position % 4, so
	 * position 9 is row 2, column 1.
	 */
	public static final int COLUMNS = 4;
	/**
	 * Shared instance; destroy drops it so the next getInstance builds a new one bound to whatever
	 * activity Tools.accEntradaDiario holds then.
	 */
	private static ACC_EntradaDiarioResponseAdapter instance;
	private Activity context;
	/**
	 * Index into currentPlayList, not a grid position; -1 means no row is selected.
	 */
	private int selectedRow;
	
	/**
	 * Line id of the row last picked through setSelectedRow; the delete button toggles every entry
	 * carrying this id.
	 */
	String currentLineId;
	public ArrayList<ACC_EntradaDiarioResponse> currentPlayList;
	
	/**
	 * Each task reference stays non-null while its task is in use, which blocks starting another
	 * of the same kind.
	 */
	private ACC_EntradaDiarioEntryAddAsyncTask taskACC_EntradaDarioAsync = null;
	private ACC_EntradaDiarioEntryAddAsyncTask getACC_EntradaDarioAsync = null;
	
	/**
	 * Field initializers run before the constructor and look these buttons up in the activity, so
	 * its layout must already be set when getInstance first runs.
	 */
	Button playAction_Delete = (Button) Tools.accEntradaDiario.findViewById(R.id.playActionDelete);
	Button button_Salvar = (Button) Tools.accEntradaDiario.findViewById(R.id.buttonSalvar);
	Button playAction_Keys = (Button) Tools.accEntradaDiario.findViewById(R.id.playActionKeys);
	
	private ACC_EntradaDiarioResponseAdapter() {
		context = Tools.accEntradaDiario;
		selectedRow = -1;
		currentPlayList = new ArrayList<ACC_EntradaDiarioResponse>();
	}
	
	public ArrayList<ACC_EntradaDiarioResponse> getRegistryList() {
		return currentPlayList;
	}

	public static synchronized ACC_EntradaDiarioResponseAdapter getInstance() {
		if (instance == null) {
			instance = new ACC_EntradaDiarioResponseAdapter();
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}
	
	public void add(ACC_EntradaDiarioResponse play) {
		currentPlayList.add(play);
		
		notifyDataSetChanged();
	}
	
	public void refresh() {
		selectedRow = -1;
        notifyDataSetChanged();
    }
    
    /**
     * Returns an empty string when no row is selected.
     */
    public String getSelectedLineId() {
        if (selectedRow < 0) return "";
        
		ACC_EntradaDiarioResponse header = (ACC_EntradaDiarioResponse) currentPlayList.get(selectedRow);
    	return header.getLine_Id();
    }

	public void setSelectedRow(int selectedColumn) {
		// Takes a grid position, not a row: tapping position 13 selects row 3. Tools.vibrator must
		// be non-null here.
		this.selectedRow = (int) (selectedColumn/4);
		Tools.vibrator.vibrate(100);
		
		ACC_EntradaDiarioResponse header = (ACC_EntradaDiarioResponse) currentPlayList.get(selectedRow);
		currentLineId = header.getLine_Id();
		notifyDataSetChanged();
	}

	public int getCount() {
		// Four cells per entry, so three entries give twelve positions.
		return currentPlayList.size() * 4;
	}

	public Object getItem(int position) {
		// Any of an entry's four cells returns the whole entry.
		return currentPlayList.get(position / COLUMNS);
	}

	public long getItemId(int position) {
		return position;
	}

	public void requestRefresh(String int_SecuenciaId, String date) {
		// Clearing first resets the grid and totals before the load starts.
		clear();
		if (this.getACC_EntradaDarioAsync == null) {
			this.getACC_EntradaDarioAsync = ACC_EntradaDiarioEntryAddAsyncTask.getInstance();
			try {
				// Arguments are the action, the date, an empty note and the sequence id. If
				// execute throws, the task singleton is destroyed and the reference cleared so a
				// later call gets a fresh instance.
				this.getACC_EntradaDarioAsync.execute("GETRegistry", date, "", int_SecuenciaId);
			} catch (Exception e) {
				Log.d("UPDEntradaDarioAsync",""+e.getMessage());
				ACC_EntradaDiarioEntryAddAsyncTask.destroy();
				this.getACC_EntradaDarioAsync = null;
			}
		}
	}

	public void refresh(ArrayList<ACC_EntradaDiarioResponse> resultEntry) {
		
		// Adopts the caller's list itself rather than copying it.
		currentPlayList = resultEntry;
		this.notifyDataSetChanged();
		
		Tools.accEntradaDiario.label_Fecha.setText(Tools.accEntradaDiario.str_Fecha);
		Tools.accEntradaDiario.text_Note.setText(Tools.accEntradaDiario.str_Note);
		Tools.accEntradaDiario.text_Note.requestFocus();
		// Puts the cursor after the last character of the note.
		Tools.accEntradaDiario.text_Note.setSelection(Tools.accEntradaDiario.text_Note.getText().length());
		
		Tools.accEntradaDiario.hideKeyboard(Tools.accEntradaDiario.text_Note);
		
		this.playAction_Keys.setEnabled(false);
		this.playAction_Keys.setTextColor(Color.BLACK);
		// Turns the keys button into a disabled total label.
		this.playAction_Keys.setText("T O T A L");
		
		getEntryTotal();
		
		// Releasing the loading task here is what lets requestRefresh start another load.
		ACC_EntradaDiarioEntryAddAsyncTask.destroy();
		this.getACC_EntradaDarioAsync=null;
	}
	
	/**
	 * Only entries with status 1 count: type 1 adds to debit and type 2 to credit, and difference
	 * = credit - debit. For example, debit 500 and credit 300 give -200, shown in red. The return
	 * value is always 0.
	 */
	public int getEntryTotal() {
		boolean huboRegistro = false;
		Tools.registryList=getRegistryList();
		int intDebito=0;
		int intCredito=0;
		for(ACC_EntradaDiarioResponse play : currentPlayList)
    	{
			if (play.getStatus_Id() == 1) {
				huboRegistro = true;
				if (play.getType_Id() == 1 ) intDebito+=play.getAmount();
				if (play.getType_Id() == 2 ) intCredito+=play.getAmount();
			}
    	}
		int intDiferencia = intCredito-intDebito;
		
		// Save starts disabled and is re-enabled below only when at least one active entry exists
		// and, in double-entry mode, the difference is exactly zero.
		Tools.accEntradaDiario.button_Salvar.setEnabled(false);
		Tools.accEntradaDiario.button_Salvar.setTextColor(Color.BLACK);
		Tools.accEntradaDiario.label_Debito.setText(Tools.priceWithoutDecimal(intDebito));
		Tools.accEntradaDiario.label_Credito.setText(Tools.priceWithoutDecimal(intCredito));
		Tools.accEntradaDiario.label_Diferencia.setText(Tools.priceWithoutDecimal(intDiferencia));
		Tools.accEntradaDiario.label_Diferencia.setTextColor((intDiferencia < 0)?Color.RED:Color.BLUE);
		
		if (huboRegistro) {
			if (!Tools.accEntradaDiario.isPatidaDoble) {
				Tools.accEntradaDiario.button_Salvar.setEnabled(true);
				Tools.accEntradaDiario.button_Salvar.setTextColor(Color.BLUE);
			} else {
				if (intDiferencia == 0) {
		    		Tools.accEntradaDiario.button_Salvar.setEnabled(true);
		    		Tools.accEntradaDiario.button_Salvar.setTextColor(Color.BLUE);
		    	}
			}
		}
		
    	// The start button is enabled whatever the totals are.
    	Tools.accEntradaDiario.button_Inicio.setEnabled(true);
    	Tools.accEntradaDiario.button_Inicio.setTextColor(Color.RED);
    	return 0;
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built for every cell and convertView is not reused.
		TextView tv = new TextView(context);
		tv.setTextColor(-1);
		int column = position % COLUMNS;
		int row = (int) (position / COLUMNS);
		
		ACC_EntradaDiarioResponse registryList = currentPlayList.get(row);
		
		// The listeners are attached again on every cell build, each replacing the last. They read
		// the fields only when clicked.
		playAction_Delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Toggles matching entries between status 1 and 0, deleting or restoring them,
            	// then recomputes totals.
            	for(ACC_EntradaDiarioResponse playLoop : currentPlayList) {
 				   if (playLoop.getLine_Id() == currentLineId) {
 					  	if (playLoop.getStatus_Id() == 1) {
 					  		playLoop.setStatus_Id(0);
 					  	} else {
 					  		playLoop.setStatus_Id(1);
 					  	}
 				   }
 			    }
            	getEntryTotal();
            	notifyDataSetChanged();
            }
        });
		
		button_Salvar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The reference stays set once the task has started, so later presses do nothing until
            	// destroyAscyncTask clears it.
            	if (taskACC_EntradaDarioAsync == null) {
    				taskACC_EntradaDarioAsync = ACC_EntradaDiarioEntryAddAsyncTask.getInstance();
    				try {
    					// The action depends on whether the activity is editing an existing entry;
    					// the date, the note and the trimmed note follow it.
    					taskACC_EntradaDarioAsync.execute(
    							!Tools.accEntradaDiario.isEntryUpdate ? "ADDRegistry" : "UPDATERegistry", 
    							Tools.accEntradaDiario.label_Fecha.getText().toString(), 
    							Tools.accEntradaDiario.text_Note.getText().toString(),
    							Tools.accEntradaDiario.text_Note.getText().toString().trim());
    				} catch (Exception e) {
    					Log.d("ADDRegistry",""+e.getMessage());
    					ACC_EntradaDiarioEntryAddAsyncTask.destroy();
    					taskACC_EntradaDarioAsync = null;
    				}
    			}    	
            }
        });
		
		if (row >= 0) {
			tv.setTextSize(14);
		    if (row == selectedRow) {
		    	tv.setTextColor(Color.RED);
		    	tv.setBackgroundResource(R.drawable.selected_grid_cell);
		    } else {
		    	tv.setTextColor(Color.BLUE);
		    	tv.setBackgroundResource(R.drawable.grid_cell);
		    }
		    // Inactive entries show grey italic, overriding the selection colours above.
		    if (registryList.getStatus_Id() == 0) {
		    	tv.setTextColor(Color.GRAY);
		    	tv.setTypeface(tv.getTypeface(), Typeface.ITALIC);
		    }
		    		    
		    switch (column) {
		    case 0: 
		    	tv.setTextSize(12);
		    	// Names whose trimmed length exceeds 15 are cut to their first 15 characters.
		    	tv.setText(" " + (registryList.getRegistry_name().trim().length() > 15 ? registryList.getRegistry_name().substring(0,15):registryList.getRegistry_name()));
		    	tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		    	break;
		    case 1: 
		    	tv.setTextSize(12);
		    	// The customer column stays blank for entries not flagged as active.
		    	if (registryList.getis_Entry_Active()) {
			    	tv.setText(" " + (registryList.getCustomer_name().trim().length() > 15 ? registryList.getCustomer_name().substring(0,15):registryList.getCustomer_name()));
		    	} else tv.setText(" ");
		    	tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		    	break;
		    case 2:
		    	tv.setGravity(registryList.getStatus_Id()==1?Gravity.RIGHT | Gravity.CENTER_VERTICAL:Gravity.LEFT | Gravity.CENTER_VERTICAL);
		    	// Shows the amount only for debit entries; other entries get an empty cell if
		    	// active or "deleted" if not. Credit below mirrors this for type 2.
		    	tv.setText(" " + ((registryList.getType_Id() == 1)?(Tools.priceWithoutDecimal(registryList.getAmount())+" "):((registryList.getStatus_Id()==1)?"":"deleted")));
		    	break;
		    case 3:
		    	tv.setGravity(registryList.getStatus_Id()==1?Gravity.RIGHT | Gravity.CENTER_VERTICAL:Gravity.LEFT | Gravity.CENTER_VERTICAL);
		    	tv.setText(" " + ((registryList.getType_Id() == 2)?(Tools.priceWithoutDecimal(registryList.getAmount())+" "):((registryList.getStatus_Id()==1)?"":"deleted")));
		    	break;
		    default:
		    	
		    }
		}
		
		return tv;
	}
	
	/**
	 * The row counts from the end of the list. Zeroing both status and amount drops the entry from
	 * every total.
	 */
	public void cancelLine(int row) {
		ACC_EntradaDiarioResponse cancelledRow = currentPlayList.get(getReversePlayLine(row));
		cancelledRow.setStatus_Id(0);
		cancelledRow.setAmount(0);
	}
	
	private int getReversePlayLine(int position) {
		// With five entries, position 0 maps to index 4 and position 4 to index 0.
		return currentPlayList.size() - 1 - position;
	}

	public boolean isEmpty() {
		return currentPlayList.isEmpty();
	}

	/**
	 * Returns null when the index is out of range, after printing the error.
	 */
	public ACC_EntradaDiarioResponse getReverse(int index) {
		ACC_EntradaDiarioResponse play = null;
		
		try {
			play = currentPlayList.get(getReversePlayLine(index));
		} catch (Exception e) {
			System.out.println("Error while getting play object");
			e.printStackTrace();
		}
		
		return play;
	}

    /**
     * Empties the grid and releases the save task so save can run again, then has the activity
     * restart its process.
     */
    public void destroyAscyncTask(){
		clear();
		ACC_EntradaDiarioEntryAddAsyncTask.destroy();
		taskACC_EntradaDarioAsync=null;
		Tools.accEntradaDiario.processStart();
    }
	
	/**
	 * Empties the list in place and recomputes totals, which leaves them at zero with save
	 * disabled.
	 */
	public void clear() {
		currentPlayList.clear();
		notifyDataSetChanged();
		getEntryTotal();
	}
}
