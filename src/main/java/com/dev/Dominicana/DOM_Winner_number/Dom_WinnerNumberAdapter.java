/*
 * Singleton grid adapter that lays out the winner list five cells per row, with a header row
 * first. Position p is row p / 5 and column p % 5, and data row r is list item r - 1.
 * requestRefresh shows a progress dialog and starts the singleton getter task. The task calls
 * refresh on the UI thread, which drops the task, swaps in the list and closes the dialog.
 * Selection is kept as a grid row in selectedRow.
 */
package com.dev.Dominicana.DOM_Winner_number;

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

import com.dev.tools.asynctask.CurrentTimeGetterAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.DOM_Ticket;
import com.branezo.mobile.sysnote_android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Dom_WinnerNumberAdapter extends BaseAdapter {
	/**
	 * Number of cells per grid row. getCount, getView and setSelectedRow all divide or multiply by
	 * it.
	 */
	public static final int COLUMNS = 5;
	private boolean running;
	private LogicHandler logic;
	private ArrayList<Winner_number> winnerNumber;
	private Activity context;
	/**
	 * Grid row, not list index: -1 means no selection, 0 is the header, and r ≥ 1 means
	 * winnerNumber[r - 1].
	 */
	private int selectedRow = -1;
	private static Dom_WinnerNumberAdapter instance;
	private boolean end;
	private ProgressDialog mProgressDialog;
	/**
	 * Not null while a request is pending. requestRefresh starts no second task until refresh
	 * clears it.
	 */
	private Dom_WinnerNumberGetterAsyncTask taskDom_WinnerNumberGetterAsync;
	private ServerDateTime serverDateTime;
	private Date currentAVOIDTime;
	private Date currentDATETime;

	private Dom_WinnerNumberAdapter() {
		end = false;
		winnerNumber = new ArrayList<Winner_number>();
		// Context is fixed at construction, so the activity must register itself in Tools first.
		context = Tools.winnernumberActivity;
		mProgressDialog = null;
		taskDom_WinnerNumberGetterAsync = null;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Example: selectedRow 3 gives the lotteryId of list index 2. No selection or the header row
	 * gives 0.
	 */
	public int getSelectedTicketId() {
		if (selectedRow - 1 < 0)
			return 0;
		Winner_number header = winnerNumber.get(selectedRow - 1);
		return header.getlotteryId();
	}

	public int getSelectedSequenceId() {
		if (selectedRow - 1 < 0)
			return 0;
		Winner_number header = winnerNumber.get(selectedRow - 1);
		return header.getlotteryId();
	}

	/**
	 * The argument is a grid position. Position 7 gives row 1, the first data row.
	 */
	public void setSelectedRow(int selectedColumn) {
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	public static synchronized Dom_WinnerNumberAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_WinnerNumberAdapter();
		}
		return instance;
	}

	public void stop() {
		end = true;
		running = false;
	}

	public static void destroy() {
		// Throws if no instance exists, which is why callers call getInstance just before.
		instance.stop();
		instance = null;
	}
	public void requestRefresh(String currentTicketDate) {
		// A finishing activity cannot show a dialog, so the context is swapped for the activity
		// now in Tools.
		if (context.isFinishing())
			context = Tools.winnernumberActivity;
		if (!context.isFinishing()) {
			try {
				// Closes any previous dialog so only one is open. Failures to show are only
				// logged.
				if (mProgressDialog != null)
					mProgressDialog.dismiss();
				mProgressDialog = ProgressDialog
						.show(context, "Please wait...", "Retrieving data ...",
								true);
			} catch (Exception e) {
				Log.d("Dom_WinnerNumberAdapter", "" + e.getMessage());
			}
		}
		// While a task is pending, a new call does not start a fetch, and its date is dropped. An
		// AsyncTask can execute only once; a failing execute is caught and logged.
		if (taskDom_WinnerNumberGetterAsync == null) {
			taskDom_WinnerNumberGetterAsync = Dom_WinnerNumberGetterAsyncTask.getInstance();
			try {
				taskDom_WinnerNumberGetterAsync.execute(new String[] { currentTicketDate });
			} catch (Exception e) {
				Log.d("Dom_TicketGetterAsync", e.getMessage() + "");
			}
		}
		// Any old selection is cleared, because the rows are about to change.
		selectedRow = -1;
	}

	public void refresh(ArrayList<Winner_number> winners) {
		// The task singleton and this field are cleared first, so the next requestRefresh builds a
		// new task instead of re-executing the finished one.
		Dom_WinnerNumberGetterAsyncTask.destroy();
		taskDom_WinnerNumberGetterAsync = null;
		winnerNumber = winners;
		notifyDataSetChanged();
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	public int getCount() {
		// Always includes the header row: 3 winners give 20 cells, and an empty list gives 5.
		return (winnerNumber.size() + 1) * COLUMNS;
	}

	public int getCountRecords() {
		int nRecs = 0;
		Iterator<Winner_number> iterator = winnerNumber.iterator();
		while(iterator.hasNext()) {
			Winner_number countWinner = iterator.next();
			// Sums getresults over all records, not the number of records.
			nRecs += countWinner.getresults();
		}
		return nRecs;
	}

	public Object getItem(int position) {
		return winnerNumber.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public void processTicketExpiredTOAvoid() {
		boolean bExp = false;
		ArrayList<Integer> eTicket = new ArrayList<Integer>();
		int ids = 1;
		new CurrentTimeGetterAsyncTask().execute();
		String currTime = Tools.serverDateTime.getServerDateTime();
		Tools.draw.getcurrentDate();
		// A 12-hour pattern with an AM/PM marker. If the server string does not parse, the method
		// returns before the loop and before the button is shown.
		SimpleDateFormat timeStartFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		try {
			currentDATETime = timeStartFormat.parse(currTime);
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		Iterator iterator = winnerNumber.iterator();
		// ids is the 1-based position of each record. A position is added to eTicket when
		// currentAVOIDTime is earlier than the server time.
		while(iterator.hasNext()) {
			Winner_number g = (Winner_number)iterator.next();
			if (currentAVOIDTime.before(currentDATETime)) {
				bExp = true;
				eTicket.add(ids);
			}
			ids++;
		}
		if (bExp) {
			ArrayList<TicketHeader> tickets_tmp = new ArrayList<TicketHeader>();
			Iterator iter = eTicket.iterator();
			while (iter.hasNext()) {
				int ticket_j = 0;
				ticket_j = (Integer)iter.next();
				tickets_tmp.remove(ticket_j - 1);
			}
		}
		Tools.ticketActivity.button_ticket_process_avoid.setVisibility(View.VISIBLE);

	}
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built for every cell. Both branches read Tools.ticketActivity, which
		// must be set.
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		int column = position % COLUMNS;
		int row = position / COLUMNS;
		LinearLayout layout = (LinearLayout) context
				.findViewById(R.id.ly5);
		if (row == 0) {
			DOM_Ticket.stopCountdown();
			tv.setTextAppearance(Tools.ticketActivity.getApplicationContext(),
					R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);
			switch (column) {
				case 0:
					tv.setText("No.");
					break;
				case 1:
					// The header text of column 1 depends on Tools.ticketActivity.processAvoid.
					tv.setText(Tools.ticketActivity.processAvoid ? "Left Time"
							: "Create");
					break;
				case 2:
					tv.setText("Source");
					break;
				case 3:
					tv.setText("Amount");
					break;
			}
		} else {
			Tools.ticketActivity.processTimeToAvoid();
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// The selected row gets red text on the selected background, and other data rows get
			// black text.
			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}
			switch (column) {
				case 0:
					break;
				case 1:
					// Column 1 of data rows turns red and bold (style 1) while processAvoid is
					// set.
					tv.setTextColor(Tools.ticketActivity.processAvoid ? Color.RED
							: Color.BLACK);
					boolean txtTypeFace = Tools.ticketActivity.processAvoid;
					tv.setGravity(Gravity.CENTER);
					tv.setTypeface(tv.getTypeface(), txtTypeFace ? 1 : 0);
					break;
				case 2:
					tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					break;
				case 3:
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					break;
			}
		}
		return tv;
	}
	public boolean isEmpty() {
		// Reports on the records, not the cells; getCount never drops below 5.
		return winnerNumber.isEmpty();
	}
	public void clear() {
		winnerNumber.clear();
		notifyDataSetChanged();
	}
}
