/*
 * Feeds the customer summary grid. It flattens a list of customer rows into a six-column cell grid
 * with a header row on top, and tracks which row is selected. requestRefresh clears the rows,
 * shows a progress dialog and starts the shared async task. The task later calls refresh with the
 * loaded list, which stores it, selects the first data row and closes the dialog. One instance
 * lives behind getInstance until destroy clears it.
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

public class DOM_Winner_customerAdapter extends BaseAdapter {
	/**
	 * Cells per row; a grid position maps to row = position / COLUMNS and column = position %
	 * COLUMNS.
	 */
	public static final int COLUMNS = 6;
	/**
	 * Grid position of the first cell of row 1, the first data row: 7 / 6 gives row 1.
	 */
	public static final int FIRSTRECORD = 7;
	private static DOM_Winner_customerAdapter instance;
	private String currentWinnerDate; 
	private ArrayList<DOM_Winner_customerResponse> winnerCustomer = new ArrayList<DOM_Winner_customerResponse>();
	/**
	 * Captured when the instance is created; it hosts the dialog and is the context for every cell
	 * view.
	 */
	private Activity context= Tools.winnerRegistryActivity;
	/**
	 * -1 means no row is selected; row 0 is the header, so data rows start at 1.
	 */
	private int selectedRow=-1;
	private ProgressDialog m_ProgressDialog=null;
	/**
	 * Set while a load is pending: requestRefresh starts a new load only when this is null, and
	 * refresh clears it.
	 */
	private DOM_Winner_customerAsyncTask taskWinner_customerAsync= null;
	
	private DOM_Winner_customerAdapter(){ 
	}
	
	/***************************************************
	 * selectedColumn incoming.
	 * turn into selectedRow
	 **************************************************/
	public int getSelectedRow() { return selectedRow; }
	/**
	 * Receives a grid position, not a row: position 14 gives row 2. Redrawing the grid repaints
	 * the highlighted row.
	 */
	public void setSelectedRow(int selectedColumn) { 
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Rows are offset by one from the list because of the header, so row 3 reads list index 2; the
	 * header or no selection returns 0.
	 */
	public int getSelectedCustomerId(){
		int customerId=0;
		if ((this.selectedRow-1) < 0)
			return 0;
		
		DOM_Winner_customerResponse winner_CustomerId = this.winnerCustomer.get(this.selectedRow-1);
		customerId = winner_CustomerId.getId();
				
		return customerId;
	}
	
	public static synchronized DOM_Winner_customerAdapter getInstance(){
		if(DOM_Winner_customerAdapter.instance == null){
			DOM_Winner_customerAdapter.instance = new DOM_Winner_customerAdapter();
		}
		return DOM_Winner_customerAdapter.instance;
	}
	
	public static void destroy(){
		DOM_Winner_customerAdapter.instance = null;
	}
	
	/**
	 * Rows are cleared first, so the grid shows only the header while the load runs.
	 */
	public void requestRefresh(String currentDate, int customerId){
		this.clear();
		this.currentWinnerDate = currentDate;

		// get activity if needed
		if( context.isFinishing())
			context = Tools.winnerRegistryActivity;

		// The dialog needs an activity that is not finishing; if showing it fails, the error is
		// only logged and the load still starts.
		if (!context.isFinishing()){
			// Show progress dialog
			try {
				m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("Winner_customerAdapter", "" + e.getMessage());
			}
		}

		// get async task instance to load the data
		if (taskWinner_customerAsync == null){
			// This task singleton is shared with the detail adapter; an AsyncTask can execute only
			// once, which is why refresh destroys it after each load.
			taskWinner_customerAsync = DOM_Winner_customerAsyncTask.getInstance();
			try {
				String strCustomerId = "" + customerId;
				taskWinner_customerAsync.execute(currentDate,strCustomerId);
			} catch (Exception e) {
				Log.d("Winner_customerAsync", "" + e.getMessage());
			}
		}

		// Reset after the load starts so that no old row stays highlighted; the load's result
		// selects row 1 again.
		selectedRow = -1;   	
	}
	
	/**
	 * The task calls this on the UI thread with its result. Destroying the task singleton lets the
	 * next request build a new task, because a finished one cannot run again.
	 */
	public void refresh(ArrayList<DOM_Winner_customerResponse> winnerCustomerList){
		DOM_Winner_customerAsyncTask.destroy();
		taskWinner_customerAsync=null;
		this.winnerCustomer = winnerCustomerList; 
		notifyDataSetChanged();
		// Highlight the first item.
		if (this.getCount() > COLUMNS) 
			this.setSelectedRow(FIRSTRECORD);

		// The dialog shown by requestRefresh is closed only here, so it stays up until the data
		// arrives.
		if(m_ProgressDialog!=null){
				m_ProgressDialog.cancel();
				m_ProgressDialog.dismiss();
		}	
		
	}
	
	@Override
	public int getCount() {
		// One header row plus one row per customer, six cells each: 3 customers give 24 cells, and
		// an empty list still gives the 6 header cells.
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
		// Every cell is a new TextView built from scratch; convertView is not reused.
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.WHITE);
			
		column = position%COLUMNS;
		row = position/COLUMNS;
		
		// Print table header
		if(row == 0){
			// Header cells in row 0 carry fixed titles chosen by column.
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
			// Data rows read list index row - 1, because row 0 is the header.
			DOM_Winner_customerResponse winner_Customer = this.winnerCustomer.get(row-1);


			// The selected row is red on the selection background; other rows with id 0 are blue
			// on the header background, and the rest are black on the plain cell background.
			if(row == this.selectedRow){
				
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			}else{
				tv.setTextColor((winner_Customer.getId() == 0 ? Color.BLUE : Color.BLACK));
				
				tv.setBackgroundResource( (winner_Customer.getId() == 0 ? R.drawable.header_grid_cell : R.drawable.grid_cell));
			}
			
			tv.setTextSize(13);
			switch (column) {
			case 0:
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				tv.setText( " "+ winner_Customer.getName() );
				break;
			case 1:
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				// Whole numbers with grouping: 1234567 shows as 1,234,567.
				tv.setText( new DecimalFormat("###,###").format(winner_Customer.getAmount_sold()) + " ");
				break;
			case 2:
				tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				// Two decimals with a leading zero: 0.5 shows as 0.50.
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
				// Zero or negative results show red and positive ones blue, even on the selected
				// row; columns 3 and 4 also force red.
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
	 * Notifies the grid so it shrinks to the header row at once.
	 */
	public void clear() {
		this.winnerCustomer.clear();
		this.notifyDataSetChanged();
	}
}
