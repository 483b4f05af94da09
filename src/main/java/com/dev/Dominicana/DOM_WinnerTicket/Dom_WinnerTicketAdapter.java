/*
 * Supplies the winning-ticket grid as a flat sequence of cells, four per row, with row 0 as a
 * fixed header and each later row mapping to one ticket in the list. requestRefresh shows a
 * progress dialog and starts the fetch task if none is pending. The task later calls refresh on
 * the UI thread, which swaps in the new list, closes the dialog and clears the pending task.
 * getView also toggles the activity's command bar and highlights the row chosen by setSelectedRow.
 */
package com.dev.Dominicana.DOM_WinnerTicket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.adapter.PlayListAdapter;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_WinnerTicketAdapter extends BaseAdapter {
	/**
	 * Each ticket takes one grid row of four cells, so a cell at position p sits in row p / 4 and
	 * column p % 4.
	 */
	public static final int COLUMNS = 4;
	private ArrayList<Dom_WinnerTicketResponse> winnerTickets = new ArrayList<Dom_WinnerTicketResponse>();
	private static Dom_WinnerTicketAdapter instance;
	private Activity context = Tools.winnerticketActivity;
	private LogicHandler logic;
	private boolean running;
	private boolean end;
	/**
	 * Grid row of the highlighted ticket, counting the header as row 0; -1 means none.
	 */
	private int selectedRow;
	private ProgressDialog mProgressDialog;
	private ServerDateTime serverDateTime;
	private Dom_WinnerTickettAsyncTask taskDom_WinnerTickettAsync;
	
	
	private Dom_WinnerTicketAdapter() {
		end = false;
		selectedRow = -1;
		mProgressDialog = null;
		taskDom_WinnerTickettAsync = null;
		
	}
	
	public int getSelectedRow() {
		return selectedRow;    
	}
	
	/**
	 * Valid only after setSelectedRow has picked a data row. Row r maps to list index r - 1, so
	 * with -1 or the header row the lookup throws.
	 */
	public int getlotteryId() {
		Dom_WinnerTicketResponse header = winnerTickets.get(selectedRow - 1);
		return header.getlotteryId();
	}
	
	public String getlottery_name() {
		Dom_WinnerTicketResponse header = winnerTickets.get(selectedRow - 1);
		return header.getlotteryName();
	}


	/**
	 * Takes a cell position, not a row: position 9 gives row 2, the second ticket. It vibrates and
	 * redraws so the highlight appears.
	 */
	public void setSelectedRow(int selectedColumn) {
		selectedRow = selectedColumn/COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
		
   	
	}

	public static synchronized Dom_WinnerTicketAdapter getInstance() {
		if (instance == null){
			instance = new Dom_WinnerTicketAdapter();
		}
		return instance;
	}
	
	public void stop() {
		end = true;
		running = false;
	}

	/**
	 * Stops the adapter and drops the singleton, so the next getInstance builds a new adapter
	 * bound to whichever activity is registered at that time.
	 */
	public static void destroy() {
		instance.stop();
		instance = null;
	}
	
	public void clear(){
		winnerTickets.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * The adapter can outlive the activity it was built with, so a finishing context is swapped
	 * for the currently registered one before the progress dialog is shown.
	 */
	public void requestRefresh(String DateTime) {
		if (context.isFinishing()) {
			context = Tools.winnerticketActivity;
		}
		if (!context.isFinishing())
			try {
				mProgressDialog = ProgressDialog.show(context, "Please wait...",
						"Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("Dom_WinnerTicketAdapter", "" + e.getMessage());
			}
		// Only one fetch runs at a time. While a task is pending, later calls show the dialog but
		// start nothing; refresh clears this field when results arrive.
		if(taskDom_WinnerTickettAsync == null){
			taskDom_WinnerTickettAsync = Dom_WinnerTickettAsyncTask.getInstance();
			try{
				taskDom_WinnerTickettAsync.execute(""+DateTime);
			}catch(Exception e){
				Log.d("Dom_TicketGetterAsync", "" + e.getMessage());
			}
		}
 		
		// Resetting the selection keeps getlotteryId from reading a row of the old list.
		selectedRow = -1;
	}

	/**
	 * Called on the UI thread by the task with the new list, which replaces the old one. The task
	 * singleton is discarded because an AsyncTask instance can run only once, so the next request
	 * needs a new task.
	 */
	public void refresh(ArrayList<Dom_WinnerTicketResponse> winnerTickets) {
		Dom_WinnerTickettAsyncTask.destroy();
		taskDom_WinnerTickettAsync = null;
		this.winnerTickets = winnerTickets;
		notifyDataSetChanged();
		if (mProgressDialog != null){
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
				
	}

	/**
	 * With 3 tickets this gives (3 + 1) * 4 = 16 cells; an empty list still yields the 4 header
	 * cells.
	 */
	public int getCount() {
		// one header row plus one row per ticket
		return (winnerTickets.size() + 1) * COLUMNS;
	}

	/**
	 * Header cells return null; position 5 is in row 1 and returns the first ticket.
	 */
	public Object getItem(int position) {
		int row = position / COLUMNS;
		return row == 0 ? null : winnerTickets.get(row - 1);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		int column = position % COLUMNS;
		int row = position / COLUMNS;

		// The activity's command bar: header cells hide it, and cells from the second ticket row
		// onward show it again.
		LinearLayout commandLayout = (LinearLayout) context
				.findViewById(R.id.ly5);
		if (row == 0) {
			commandLayout.setVisibility(View.INVISIBLE);
			tv.setTextAppearance(Tools.winnerticketActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(17);
			tv.setBackgroundResource(R.drawable.header_cell);
			switch (column) {
			case 0:
						tv.setText("Ticket");
						break;
			case 1:
						tv.setText("Bet");
						break;
			case 2:
						tv.setText("Amount");
						break;
			case 3:
						tv.setText("Pay");
						break;
			}

		}

		else {
			if (row > 1)
				commandLayout.setVisibility(View.VISIBLE);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			Dom_WinnerTicketResponse winnerTicket = winnerTickets.get(row - 1);
			// A row counts as a ticket when both ticketId and lotteryId are non-zero. Rows with
			// both zero get plain styling and red amounts, and show only the lottery name.
			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else if ((winnerTicket.getticketId() != 0) &&(winnerTicket.getlotteryId() != 0))
				tv.setBackgroundResource(R.drawable.grid_cell_winner_ticket);
			else{ 
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.header_grid_cell);
			}
			switch (column) {
			
			case 0:
					tv.setTextColor(Color.BLUE);
					tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
					
						
				    // Ticket rows show the number, lottery name and hora in that lottery's colour
				    // at a smaller text size.
				    if((winnerTicket.getticketId() != 0) &&(winnerTicket.getlotteryId() != 0)){
		        		int color1 = PlayListAdapter.getInstance().getLotteryColor(winnerTicket.getlotteryId());
		        	    tv.setTextSize(12);
		        		tv.setTextColor(color1);
					    tv.setText("#"+winnerTicket.getticketId()+" "+winnerTicket.getlotteryName()+" "+winnerTicket.gethora());

		        	   }
					else
					{
								tv.setText(winnerTicket.getlotteryName());
					}
					
					break;
			case 1:
					// Non-ticket rows leave the Bet cell empty.
					if((winnerTicket.getticketId() != 0) &&(winnerTicket.getlotteryId() != 0)){
				        tv.setTextColor(Color.BLUE);
				        tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	        	      tv.setText(" "+winnerTicket.getprime());
					}
					break;
			case 2:
					tv.setTextColor(Color.BLUE);

					if((winnerTicket.getticketId() == 0) &&(winnerTicket.getlotteryId() == 0))
						tv.setTextColor(Color.RED);
					tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(winnerTicket.getamount())+" ");
					break;
					
			case 3:
					tv.setTextColor(Color.BLUE);

					if((winnerTicket.getticketId() == 0) &&(winnerTicket.getlotteryId() == 0))
						tv.setTextColor(Color.RED);
					tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(winnerTicket.getamountPay())+" ");
					break;
					
			}					
		}
		return tv;
	}
	
	/**
	 * Counts tickets only, unlike getCount, which always includes the header row.
	 */
	public boolean isEmpty() {
		return winnerTickets.isEmpty();
	}

}
