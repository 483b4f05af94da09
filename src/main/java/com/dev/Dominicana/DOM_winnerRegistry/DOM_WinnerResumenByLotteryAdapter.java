/*
 * Feeds a six-column grid with a per-lottery sales summary for one date. Row 0 is a header, and
 * row r shows winnerResumen entry r-1. requestRefresh clears the data, shows a dialog and starts
 * the singleton fetch task. That task calls refresh on the UI thread, which drops results for a
 * stale date and stores the list in Tools.winner_Resumen too. It then preselects a row, asks the
 * activity for details, starts the pending-number task and closes the dialog. Selection is kept as
 * a grid row index.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DOM_WinnerResumenByLotteryAdapter extends BaseAdapter {
	
	private static DOM_WinnerResumenByLotteryAdapter instance;
	/**
	 * Static, so at most one pending task is started across refreshes until
	 * DestroyPendingAsyncTask clears it.
	 */
	private static DOM_WinnerNumberPendingAsyncTask TaskWinnerNumberPendingAsync = null;
	private ArrayList<DOM_WinnerResumenByLotteryResponse> winnerResumen = new ArrayList<DOM_WinnerResumenByLotteryResponse>();
	private String currentWinnerDate;
	/**
	 * Cells per grid row; getCount, getView and setSelectedRow all convert between cell positions
	 * and rows with it.
	 */
	public static final int COLUMNS = 6;
	/**
	 * Cell position 13 lies in row 13 / 6 = 2, which shows winnerResumen entry 1.
	 */
	public static final int FIRSTRECORD = 13;
	private Activity context = Tools.winnerRegistryActivity;
	/**
	 * Grid row index: -1 means none, 0 is the header, and row r maps to entry r-1.
	 */
	private int selectedRow = -1;
	/**
	 * Non-null while a fetch is running, which keeps requestRefresh from starting a second fetch.
	 */
	private DOM_WinnerResumenByLotteryAsyncTask taskWinnerResumenByLotteryAsync = null;
	private ProgressDialog m_ProgressDialog = null;
	/**
	 * The date handed to the running fetch; refresh compares it with currentWinnerDate.
	 */
	private String fetchingWinnerDate;
	
	private DOM_WinnerResumenByLotteryAdapter() {
	}

	public int getSelectedRow() {
		return selectedRow;
	} 

	public void setSelectedRow(int selectedColumn) {
		// Takes a cell position, for example 20, and stores its row, 20 / 6 = 3.
		selectedRow = (int) selectedColumn / COLUMNS ;
		Tools.vibrator.vibrate(100); 
		notifyDataSetChanged();
	}
	
	public int getSelectedLotteryId() {
		// Rows -1 and 0 have no entry and give 0. Entries with lottery id 0 also give 0.
		if ( (selectedRow - 1) < 0 ) {
			return 0;
		} else {
			DOM_WinnerResumenByLotteryResponse item = winnerResumen.get(selectedRow - 1);
			return item.getLottery_Id();
		}
	}
	
	public static synchronized DOM_WinnerResumenByLotteryAdapter getInstance() {
		if (instance == null ) {
			instance = new DOM_WinnerResumenByLotteryAdapter();
		}
		return instance;
	}
	
	// Releases the singleton instance
	public static void destroy(){
		instance = null;
	}
	
	public void requestRefresh(String date) {
		clear();
		// A finishing activity is swapped for the current one in Tools, and the dialog is shown
		// only if that one is still alive.
		if (context.isFinishing())
			context = Tools.winnerRegistryActivity;

		if (!context.isFinishing()) {
			try {
				// Any dialog still open from an earlier request is closed first, so dialogs do not
				// stack.
				if (m_ProgressDialog != null && m_ProgressDialog.isShowing())
					m_ProgressDialog.dismiss();
				m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("ResumenByLotteryAdapter" , "" + e.getMessage());
			}			
		}
		// Recorded even when a fetch is already running; refresh then sees the mismatch and
		// requests this date.
		currentWinnerDate = date;		
		if (taskWinnerResumenByLotteryAsync == null) {				
			taskWinnerResumenByLotteryAsync = DOM_WinnerResumenByLotteryAsyncTask.getInstance();
			try {
				fetchingWinnerDate = this.currentWinnerDate;
				// execute throws if this singleton already ran; the exception is only logged.
				taskWinnerResumenByLotteryAsync.execute(this.currentWinnerDate);
			} catch (Exception e) {
				Log.d("WinnerLotteryAsyncTask" , "" + e.getMessage());
			}
		}
		// Any earlier selection is cleared until refresh preselects a row.
		selectedRow = -1;
	}	
	
	public void refresh(ArrayList<DOM_WinnerResumenByLotteryResponse> value) {
		// Both references are cleared so the next requestRefresh builds and runs a fresh task.
		DOM_WinnerResumenByLotteryAsyncTask.destroy();
		taskWinnerResumenByLotteryAsync = null;
		// Data for an earlier date is dropped and the current date is requested.
		if (currentWinnerDate != null && !currentWinnerDate.equals(fetchingWinnerDate)) {
			// For example, a fetch for date A is running when date B is requested. A's result is
			// discarded here and B is fetched.
			requestRefresh(currentWinnerDate);
			return;
		}
		// The adapter and Tools.winner_Resumen now share one list, so clear() empties both.
		this.winnerResumen = value;
		Tools.winner_Resumen = value;
		notifyDataSetChanged();
		// Preselect the row of the first record when there is enough data
		if ( getCount() >= DOM_WinnerResumenByLotteryAdapter.FIRSTRECORD ) {
			// Needs at least two entries: with one entry getCount is 12, below 13. Selecting also
			// vibrates.
			this.setSelectedRow(DOM_WinnerResumenByLotteryAdapter.FIRSTRECORD);
			Tools.winnerRegistryActivity.requestDetails();
		}
		else {
			Tools.winnerRegistryActivity.label_Winner_number.setText("......No data found...... ");
		}
			
		// Started only when no pending task is held.
		if (TaskWinnerNumberPendingAsync == null) {				
			TaskWinnerNumberPendingAsync = DOM_WinnerNumberPendingAsyncTask.getInstance();
			try {
				TaskWinnerNumberPendingAsync.execute();
			} catch (Exception e) {
				Log.d("WinnerLotteryAsyncTask" , "" + e.getMessage());
			}
		}
		
		// Closes the dialog when requestRefresh() created one.
		if (m_ProgressDialog != null) {
			// Closes the dialog opened by requestRefresh; if that dialog was never shown, nothing
			// is closed.
			m_ProgressDialog.cancel();
			m_ProgressDialog.dismiss();
		}
	}
	
	public static void DestroyPendingAsyncTask(){	
		DOM_WinnerNumberPendingAsyncTask.destroy();
		TaskWinnerNumberPendingAsync = null;
	}	

	@Override
	public int getCount() {
		// One extra row for the header; for example, 3 entries give 4 × 6 = 24 cells.
		return (winnerResumen.size() + 1) * COLUMNS;
	}
	
	@Override
	public Object getItem(int position) {
		return winnerResumen.get(position);
	}	

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		
		// For example, position 14 is column 2 of row 2.
		int column = position % COLUMNS; 
		int currentRow =  position / COLUMNS;
		
		final CheckBox checkBOX = new CheckBox(context);
		checkBOX.setOnClickListener(new View.OnClickListener() {  
		     public void onClick(View v) 
		     {  
		        boolean checkState = checkBOX.isChecked();  
		        checkBOX.setChecked(checkState);
		        DOM_WinnerResumenByLotteryAdapter.this.notifyDataSetChanged();
		     }  
		 });  
		
		// Row 0 holds the column titles and reads no data.
		if (currentRow == 0) {
			tv.setTextAppearance(Tools.winnerRegistryActivity.getApplicationContext(), R.style.boldText);			
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
			
			switch (column) {
			case 0:
				tv.setText("Name");
				break;
			case 1:
				tv.setText("Numbers");
				break;
			case 2:
				tv.setText( "Sold");
				break;
			case 3:
				tv.setText( "%CaBo");
				break;
			case 4:
				tv.setText( "Premio");
				break;	
			case 5:
				tv.setText( "Result");
				break;
			default:
				break;	
			}
		} else {
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// Row r maps to entry r-1, because row 0 is the header.
			DOM_WinnerResumenByLotteryResponse item = winnerResumen.get(currentRow - 1);
			@SuppressWarnings("unused")
			int primaryId = item.getLottery_Id();
			tv.setTextSize(12);
			
			// The selected row is drawn red on the selection background, whatever its kind.
			if (currentRow == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				// Entries with lottery id 0 are drawn as section rows with the header background
				// and blue text.
				tv.setTextColor(
						item.getLottery_Id() == 0 ? Color.BLUE :  Color.BLACK
					);
				tv.setBackgroundResource(
						item.getLottery_Id() == 0 ? R.drawable.header_grid_cell : R.drawable.grid_cell
					);				
			}
			switch (column) {
			case 0:
				if (item.getLottery_Id() == 0) {
					tv.setTextSize(14);
					tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
					tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					tv.setText(" " + item.getShort_name() );
				} else {
					tv.setTextSize(15);
					tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
					tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					tv.setText(" " + item.getShort_name() );
					// Lotteries with Registred_Id 1 get a blue name.
					tv.setTextColor(
						item.getRegistred_Id() == 1 ? Color.BLUE :  Color.BLACK
					);					
				}
				break;

			case 1:
				if (item.getLottery_Id() != 0) {
					// Only the text before the first space is shown; an "X" number comes back as
					// "" and shows blank.
					String[] temString = item.getNumber_winner().split(" ");
					tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
					tv.setGravity(Gravity.CENTER);
					tv.setText(" " + temString[0]);
				}
				else {
					tv.setText(" ");
				}
					
				break;

			case 2:
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				// Whole amounts with grouping and no decimals, for example 1234567 as 1,234,567
				// under the default locale's separators.
				tv.setText( new DecimalFormat("###,###").format(item.getAmount_sold()) + " " );
				break;
				
			case 3:
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				// Always two decimals, for example 5 shows as 5.00.
				tv.setText( new DecimalFormat("###,##0.00").format(item.getAmount_pCabo()) + " " );
				break;
			case 4:
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("###,###").format(item.getAmount_premio()) + " " );
				break;
				
			case 5:
				// A zero or negative result is shown red, a positive one blue.
				tv.setTextColor(
						item.getAmount_Result() <= 0 ? Color.RED :  Color.BLUE
					);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("####,##0.00").format(item.getAmount_Result()) + " " );
				break;
				
			default:
				break;	

		}
	} 
	return tv;
	}

	@Override
	public boolean isEmpty() {
		// Looks only at the data list, while getCount never drops below 6 because of the header
		// row.
		return winnerResumen.isEmpty();
	}
	
	public void clear(){
		this.winnerResumen.clear();
		this.notifyDataSetChanged();
	}
}
