/*
 * Shows the tickets that can be voided as a four-column grid and tracks which ticket row is
 * selected. Row 0 is a header, so grid position p falls on row p / 4, and that row shows the
 * ticket at index row - 1. requestRefresh shows a progress dialog and starts the shared
 * Dom_TicketVoidGetterAsyncTask. That task later calls refresh, which swaps in the new list,
 * discards the task and closes the dialog. processTicketExpiredTOAvoid compares each ticket's
 * start time against server time and removes tickets whose time has already passed.
 */
package com.dev.Dominicana.DOM_TicketVoid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.asynctask.CurrentTimeGetterAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Dom_TicketVoidAdapter extends BaseAdapter {

	/**
	 * Number of cells per grid row; position-to-row math divides and takes the remainder by this,
	 * and getCount multiplies by the same width.
	 */
	public static final int COLUMNS = 4;

	/**
	 * -1 means nothing is selected; row 0 is the header, so ticket rows start at 1.
	 */
	private int selectedRow = -1;
	private ArrayList<TicketHeader> tickets = new ArrayList<TicketHeader>();
	/**
	 * Activity used to build cells and show the dialog; requestRefresh replaces it with
	 * Tools.avoidActivity when it is finishing.
	 */
	private Activity context = Tools.avoidActivity;
	private boolean running;
	private boolean end = false;

	private ProgressDialog mProgressDialog = null;

	/**
	 * Set while a load is pending; requestRefresh starts no new task until refresh sets this back
	 * to null.
	 */
	private Dom_TicketVoidGetterAsyncTask taskDom_TicketVoidGetterAsync = null;

	private static Dom_TicketVoidAdapter instance;

	private LogicHandler logic;

	private ServerDateTime serverDateTime;
	/**
	 * Hold the parsed server time and the per-ticket cutoff while processTicketExpiredTOAvoid
	 * runs.
	 */
	private Date currentDATETime, currentAVOIDTime;

	private Dom_TicketVoidAdapter() {

	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Returns 0 when the selection is -1 or the header row; otherwise, for example, selectedRow 2
	 * reads tickets.get(1).
	 */
	public int getSelectedTicketId() {
		if (selectedRow - 1 < 0) {
			return 0;
		}
		TicketHeader ticket = tickets.get(selectedRow - 1);
		return ticket.getticketId();
	}

	/**
	 * Expects a ticket row to be selected (selectedRow >= 1), as does getMonto below.
	 */
	public int getSelectedSequenceId() {
		TicketHeader ticket = tickets.get(selectedRow - 1);
		return ticket.getTicketNumber();
	}

	public int getMonto() {
		TicketHeader ticket = tickets.get(selectedRow - 1);
		return ticket.getMonto();
	}

	/**
	 * Takes a grid position, not a row: position 9 / 4 gives row 2, the second ticket; the redraw
	 * moves the highlight.
	 */
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow / COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	/**
	 * Synchronized, so concurrent first calls still share one lazily created adapter.
	 */
	public static synchronized Dom_TicketVoidAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_TicketVoidAdapter();
		}
		return instance;
	}

	public void stop() {
		end = true;
		running = false;
	}

	/**
	 * Requires an existing instance; the next getInstance builds a fresh adapter with an empty
	 * list.
	 */
	public static void destroy() {
		instance.stop();
		instance = null;
	}

	public void clear() {
		tickets.clear();
		this.notifyDataSetChanged();

	}

	public void requestRefresh(String date, String processType) {

		// If the stored activity is finishing, Tools.avoidActivity is taken again, and the dialog
		// is shown only if that activity is alive.
		if (context.isFinishing()) {
			context = Tools.avoidActivity; // recover activity avoid
		}

		if (!context.isFinishing()) {
			try {
				mProgressDialog = ProgressDialog.show(context,
						"Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				String message;
				message = "" + e.getMessage();
				Log.d("Dom_TicketVoidAdapter", "" + message);
			}
		}

		// An AsyncTask can be executed only once, so a new shared task is fetched here; exceptions
		// from execute are only logged.
		if (taskDom_TicketVoidGetterAsync == null) {
			taskDom_TicketVoidGetterAsync = Dom_TicketVoidGetterAsyncTask
					.getInstance();

			try {
				taskDom_TicketVoidGetterAsync.execute("" + date, ""
						+ processType);
			} catch (Exception e) {
				String message;
				message = "" + e.getMessage();
				Log.d("TicketVoidGetterAsynck", "" + message);
			}

		}

		// Selection is cleared because the rows are about to be replaced.
		selectedRow = -1;

	}

	/**
	 * Receives the list by reference, not as a copy; destroying the task singleton lets the next
	 * requestRefresh create and execute a fresh task.
	 */
	public void refresh(ArrayList<TicketHeader> tickets) {

		Dom_TicketVoidGetterAsyncTask.destroy();
		taskDom_TicketVoidGetterAsync = null;

		this.tickets = tickets;
		this.notifyDataSetChanged();

		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		// Header row plus one row per ticket: 3 tickets give 16 cells.
		return 4 * (tickets.size() + 1);
	}

	/**
	 * Returns the sum of all getMonto values rather than a count; an empty list gives 0.
	 */
	public int getCountRecords() {
		int montoTotal = 0;
		for (TicketHeader countTickets : tickets) {
			montoTotal += countTickets.getMonto();
		}
		return montoTotal;
	}

	@Override
	public Object getItem(int position) {
		int row = position / COLUMNS;
		// Positions 0 to 3 are header cells and yield null.
		return row == 0 ? null : tickets.get(row - 1);
	}

	public void processTicketExpiredTOAvoid() {
		ArrayList<Integer> remove_position = new ArrayList<Integer>();
		int position = 1;
		boolean ticket_exist = false;
		// This runs asynchronously, so the next line reads whatever server time
		// Tools.serverDateTime already holds.
		new CurrentTimeGetterAsyncTask().execute();
		String serverDateTime = Tools.serverDateTime.getServerDateTime();
		String currentDate = Tools.draw.getcurrentDate();

		// 12-hour pattern with an AM/PM marker; both the server time and the built cutoff must
		// match it.
		SimpleDateFormat sdfStart = new SimpleDateFormat(
				"MM/dd/yyyy hh:mm:ss a");

		try {
			currentDATETime = sdfStart.parse(serverDateTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		for (final TicketHeader ticketCurrent : tickets) {

			String start_Time = ticketCurrent.getstart_Time();
			// Expects start_Time as "hh:mm" then a space and a marker: "05:30 pm" with today's
			// date D becomes "D 05:30:00 PM".
			String[] time_arr = start_Time.split(" ");

			String time_new_f = time_arr[1].substring(0, 2).toUpperCase();
			String avoid_CloseTime = currentDate + " " + time_arr[0]
					+ ":00 " + time_new_f;

			try {
				currentAVOIDTime = sdfStart.parse(avoid_CloseTime);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A cutoff strictly before server time marks the ticket expired; positions are
			// recorded 1-based.
			if (currentAVOIDTime.before(currentDATETime)) {
				ticket_exist = true;

				remove_position.add(position);

			}

			position++;
		}

		if (ticket_exist == true) {
			ArrayList<TicketHeader> tickets_tmp = new ArrayList<TicketHeader>();

			// tickets_tmp is the adapter's own list, so the removals below change it directly.
			tickets_tmp = tickets;

			// remove from the end so earlier removals don't shift later positions
			for (int i = remove_position.size() - 1; i >= 0; i--) {
				// The Integer minus 1 is an int, so remove(int) deletes by index rather than by
				// object.
				tickets_tmp.remove(remove_position.get(i) - 1);
			}
			refresh(tickets_tmp);
		}
		// Shown whether or not any ticket was removed.
		Tools.avoidActivity.button_ticket_process_avoid
				.setVisibility(View.VISIBLE);

	}

	@Override
	public View getView(int position, View paramView, ViewGroup paramViewGroup) {

		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;

		if (row == 0) {

			Tools.avoidActivity.stopCountdown();

			tv.setTextAppearance(Tools.avoidActivity.getApplicationContext(),
					R.style.boldText);
			tv.setGravity(android.view.Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);

			switch (column) {
			case 0: {
				tv.setText("No.");
				break;
			}

			case 1: {
				tv.setText("Left Time");
				break;
			}

			case 2: {
				tv.setText("Source");
				break;
			}

			case 3: {
				tv.setText("Amount");
				break;
			}
			}
		} else {
			Tools.avoidActivity.processTimeToAvoid();

			tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
			// Only the selected row gets the red text on the selected background; column 1 below
			// is red on every row.
			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}

			TicketHeader ticket = tickets.get(row - 1);

			switch (column) {

			case 0: {
				tv.setText(" " + ticket.getTicketNumber());
				break;
			}

			case 1: {
				tv.setTextColor(Color.RED);
				tv.setGravity(android.view.Gravity.CENTER);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setText(" " + ticket.getstart_Time());
				break;
			}

			case 2: {
				tv.setGravity(android.view.Gravity.LEFT
						| android.view.Gravity.CENTER_VERTICAL);
				tv.setText(" " + ticket.getOrigen());
				break;
			}

			case 3: {
				tv.setGravity(android.view.Gravity.RIGHT
						| android.view.Gravity.CENTER_VERTICAL);
				tv.setText("" + ticket.getMonto() + "  ");
				break;
			}

			}
		}

		return tv;
	}

	@Override
	public boolean isEmpty() {
		// Counts only tickets, while getCount still includes the header row.
		return tickets.isEmpty();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
