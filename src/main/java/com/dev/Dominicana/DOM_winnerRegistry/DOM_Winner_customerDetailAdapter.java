/*
 * Feeds the detail grid for one selected customer, using the same six-column layout, selection
 * handling and loading flow as the summary adapter. requestRefresh clears the grid, shows a
 * progress dialog and starts the shared async task with the customer's id. The task returns the
 * rows through refresh, which selects the first data row and closes the dialog. Rows are marked
 * differently from the summary: id 0 takes the selection background, and names starting with "@"
 * take the header background, both with blue text.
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
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DOM_Winner_customerDetailAdapter extends BaseAdapter {
	/**
	 * Cells per row; position 15 is row 2, column 3.
	 */
	public static final int COLUMNS = 6;
	/**
	 * Position 7 is the first cell of row 1, the first detail row after the header.
	 */
	public static final int FIRSTRECORD = 7;
	private static DOM_Winner_customerDetailAdapter instance;
	private String currentWinnerDate;
	private ArrayList<DOM_Winner_customerResponse> winnerCustomer = new ArrayList<DOM_Winner_customerResponse>();
	/**
	 * Taken from the registry activity when the instance is built; it is used for the dialog and
	 * for every cell.
	 */
	private Activity context= Tools.winnerRegistryActivity;
	private int selectedRow=-1;
	/**
	 * Marks a pending load: it is set when a task starts and cleared by refresh, and while it is
	 * set requestRefresh starts no new task.
	 */
	private DOM_Winner_customerAsyncTask taskWinner_customerAsync=null;
private ProgressDialog m_ProgressDialog=null;
	
	private DOM_Winner_customerDetailAdapter(){
	}
	
	/***************************************************
	 * selectedColumn incoming.
	 * turn into selectedRow
	 **************************************************/
	public int getSelectedRow() { return selectedRow; }
	/**
	 * The position is divided into a row: position 8 selects row 1. The grid redraws to move the
	 * highlight.
	 */
	public void setSelectedRow(int selectedColumn) { 
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}

	/**
	 * Row 1 maps to list index 0; the header or no selection returns 0.
	 */
	public int getSelectedCustomerId(){
		int customerId=0;
		if ((this.selectedRow-1) < 0)
			return 0;

		DOM_Winner_customerResponse winner_CustomerId = this.winnerCustomer.get(this.selectedRow-1);
		customerId = winner_CustomerId.getId();

		return customerId;
	}
	
	public static synchronized DOM_Winner_customerDetailAdapter getInstance(){
		if(DOM_Winner_customerDetailAdapter.instance == null){
			DOM_Winner_customerDetailAdapter.instance = new DOM_Winner_customerDetailAdapter();
		}
		return DOM_Winner_customerDetailAdapter.instance;
	}
	
	public static void destroy(){
		DOM_Winner_customerDetailAdapter.instance = null;
	}
	
	/**
	 * Clears the grid and shows a dialog, so it must run on the UI thread; the previous rows
	 * disappear until the new list arrives.
	 */
	public void requestRefresh(String currentDate, int customerId){
		this.clear();
		this.currentWinnerDate = currentDate;

		// get activity if needed
		if( context.isFinishing())
			context = Tools.winnerRegistryActivity;

		// If the activity is finishing, no dialog is shown, but the data is still requested.
		if (!context.isFinishing()){
			// Show progress dialog
			try {
				m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("WinnercustorDetailAdap", "" + e.getMessage());
			}
		}

		// get async task instance to load the data
		if (taskWinner_customerAsync == null){
			// This is the same task singleton the summary adapter uses; a non-zero customer id
			// makes it deliver here instead.
			taskWinner_customerAsync = DOM_Winner_customerAsyncTask.getInstance();
			try {
				String strCustomerId = "" + customerId;
				taskWinner_customerAsync.execute(currentDate,strCustomerId);
			} catch (Exception e) {
				Log.d("Winner_customerAsync", "" + e.getMessage());
			}
		}

		// Cleared so that no old row stays highlighted; refresh then selects row 1 if any row came
		// back.
		selectedRow = -1;
	}
	
	/**
	 * Destroying the task lets the next tap create a new one, because an AsyncTask executes at
	 * most once.
	 */
	public void refresh(ArrayList<DOM_Winner_customerResponse> winnerCustomerList){
		DOM_Winner_customerAsyncTask.destroy();
		taskWinner_customerAsync=null;
		this.winnerCustomer = winnerCustomerList; 
		notifyDataSetChanged();			
		// More than six cells means at least one data row exists, so row 1 is highlighted.
		if (this.getCount() > COLUMNS) 
			this.setSelectedRow(FIRSTRECORD);
		// The dialog stays up until this point, when the data has arrived.
		if(m_ProgressDialog!=null){
				m_ProgressDialog.cancel();
				m_ProgressDialog.dismiss();
		}	

	}

	@Override
	public int getCount() {
		// A header row plus one row per detail line: 4 lines give (4 + 1) * 6 = 30 cells.
		return (this.winnerCustomer.size() + 1) * COLUMNS; 
	}

	@Override
	public Object getItem(int position) {
		return this.winnerCustomer.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int column=0, row=0;
		// A new TextView for each cell; convertView is not used.
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.WHITE);
			
		column = position%COLUMNS;
		row = position/COLUMNS;
		
		// Print table header
		if(row == 0){
			tv.setTextAppearance(Tools.winnerRegistryActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
			switch (column) {
			case 0:
				tv.setText("Name");
				break;
			case 1:
				tv.setText("Sold");
				break;
			case 2:
				tv.setText("Percent");
				break;
			case 3:
				tv.setText("CaBono");
				break;
			case 4:
				tv.setText("Premio");
				break;
			case 5:
				tv.setText("Result");
				break;
			default:
				break;
			}
			
		}else{
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// Row 1 is list index 0.
			DOM_Winner_customerResponse winner_Customer = this.winnerCustomer.get(row-1);


			// The selection colors take priority over the special-row colors below.
			if(row == this.selectedRow){
				
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			}else{
				// rows with id 0 or names starting with "@" are highlighted
				tv.setTextColor((winner_Customer.getId() != 0 && !"@".equals(winner_Customer.getName().substring(0,1)) ? Color.BLACK : Color.BLUE));

				// Id 0 is checked before the "@" test, so a row with both gets the selection
				// background. Names must have at least one character here, because their first
				// character is taken with substring.
				if (winner_Customer.getId() == 0)
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
				else if ("@".equals(winner_Customer.getName().substring(0,1)))
						tv.setBackgroundResource(R.drawable.header_grid_cell);
				else
						tv.setBackgroundResource(R.drawable.grid_cell);
			}
			
			// Slightly smaller text than the summary grid's 13.
			tv.setTextSize(12);
			switch (column) {
			case 0:
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				tv.setText( " "+ winner_Customer.getName() );
				break;
			case 1:
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("###,###").format(winner_Customer.getAmount_sold()) + " ");
				break;
			case 2:
				// Unlike in the summary grid, the percent column is red here.
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("###,##0.00").format(winner_Customer.getAmount_percent()) + " ");
				break;
			case 3:
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("###,###").format(winner_Customer.getAmount_caida_bono()) + " ");
				break;
			case 4:
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("###,###").format(winner_Customer.getAmount_premio()) + " ");
				break;
			case 5:
				// Zero or negative results show red and positive ones blue: -12.5 shows as -12.50
				// in red.
				tv.setTextColor(((winner_Customer.getAmount_Result() <=0 ? Color.RED : Color.BLUE)));
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				tv.setText( new DecimalFormat("####,##0.00").format(winner_Customer.getAmount_Result()) + " ");
				break;
			default:
				break;
			}
		}
		return tv;
	}

	@Override
	public boolean isEmpty() {
		return this.winnerCustomer.isEmpty();
	}

	/**
	 * Empties the rows in place and redraws the grid down to the header only.
	 */
	public void clear() {
		this.winnerCustomer.clear();
		this.notifyDataSetChanged();
	}
}
