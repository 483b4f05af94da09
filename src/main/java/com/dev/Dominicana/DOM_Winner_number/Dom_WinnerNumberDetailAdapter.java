/*
 * Singleton grid adapter for the plays of the selected record, five cells per row with a header
 * row. The fifth column is a checkbox. requestRefresh looks up the command bar and action buttons
 * in its context, then starts a Dom_TicketDetailGetterAsyncTask; refresh swaps in the play list.
 * Each checkbox writes its state into the Play's checkId, 1 meaning checked.
 * buttonStateVerification recounts and enables the copy and select-all buttons.
 */
package com.dev.Dominicana.DOM_Winner_number;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.adapter.Play;
import com.dev.tools.asynctask.Dom_TicketDetailGetterAsyncTask;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_WinnerNumberDetailAdapter extends BaseAdapter {
	public static final int COLUMNS = 5;
	private boolean running;
	/**
	 * Static, so the list outlives destroy and is shared by every instance. refresh replaces the
	 * reference, and clear empties the current list in place.
	 */
	private static ArrayList<Play> ticketDetails = new ArrayList<Play>();
	private Activity context;
	private int selectedRow = -1;
	private int ticket_number;
	private static Dom_WinnerNumberDetailAdapter instance;
	private boolean end;
	private LinearLayout commandLayout;
	private LinearLayout layoutPlayAction;
	/**
	 * Counts kept by buttongridViewState and read by the select-all handler.
	 */
	private int itemCountList = 0;
	private int itemCountCkeck = 0;
	private Button playAction_all;
	private Button playAction_copy;
	private Dom_WinnerNumberDetailAdapter() {
		end = false;
		// Unlike the winner adapter, the context is Tools.ticketActivity.
		context = Tools.ticketActivity;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public ArrayList<Play> getPlayList() {
		return ticketDetails;
	}

	public void setSelectedRow(int selectedColumn) {
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	public void stop() {
		end = true;
		running = false;
	}

	public static void destroy() {
		instance.stop();
		instance = null;
	}

	public static synchronized Dom_WinnerNumberDetailAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_WinnerNumberDetailAdapter();
		}
		return instance;
	}

	/**
	 * The action buttons stay null until this runs, so buttonStateVerification needs a prior call.
	 */
	public void requestRefresh() {
		commandLayout = (LinearLayout) context
				.findViewById(R.id.ly5);
		layoutPlayAction = (LinearLayout) context
				.findViewById(R.id.layoutPlayAction);
		playAction_copy = (Button) context
				.findViewById(R.id.playAction_copy);
		playAction_all = (Button) context
				.findViewById(R.id.playAction_all);
		Dom_TicketDetailGetterAsyncTask task = new Dom_TicketDetailGetterAsyncTask();
		task.execute();
		selectedRow = -1;
	}

	public void refresh(ArrayList<Play> details) {
		ticketDetails = details;
		notifyDataSetChanged();
	}

	public int getCount() {
		return (ticketDetails.size() + 1) * COLUMNS;
	}

	public Object getItem(int position) {
		return ticketDetails.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void buttongridViewState() {
		// Example: checkIds 1, 0, 1, 0 give itemCountList 4 and itemCountCkeck 2.
		itemCountCkeck = 0;
		itemCountList = 0;
		for (Play p : ticketDetails) {
			itemCountList++;

			if (p.getcheckId() == 1)
				itemCountCkeck++;
		}
	}

	public void buttonStateVerification() {
		notifyDataSetChanged();
		buttongridViewState();
		// Copy needs at least one checked play, and select-all needs a non-empty list.
		playAction_copy.setEnabled(itemCountCkeck < 1 ? false : true);
		playAction_all.setEnabled(itemCountList > 0 ? true : false);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		int column = position % COLUMNS;
		int row = position / COLUMNS;

		final CheckBox checkbox = new CheckBox(context);
		// Data row r shows ticketDetails[r - 1]. The header row has no Play, so the data branch is
		// never reached with null.
		final Play ticketDetail = row == 0 ? null
				: ticketDetails.get(row - 1);
		if (row == 0) {
			tv.setTextAppearance(Tools.ticketActivity.getApplicationContext(),
					R.style.boldText);
			tv.setBackgroundResource(R.drawable.header_cell);
			tv.setGravity(Gravity.CENTER);
			switch (column) {
				case 0:
					tv.setTextColor(Color.BLACK);
					// The header's first cell shows the ticket number from
					// Tools.ticket_number_TODetail.
					tv.setText("#" + Tools.ticket_number_TODetail);
					break;
				case 1:
					tv.setText("Bet");
					break;
				case 2:
					tv.setText("Play");
					break;
				case 3:
					tv.setText("Amount");
					break;
				case 4:
					tv.setText("Check");
					break;
			}
		} else {
			checkbox.setChecked((ticketDetail.getcheckId() == 1 ? true
					: false));
			checkbox.setHeight(40);
			checkbox.setHighlightColor(Color.RED);
			checkbox.setGravity(Gravity.CENTER);
			checkbox.setBackgroundResource(R.drawable.grid_cell);
			// Each data cell recounts and reinstalls the shared button listeners. The listeners
			// set last are the ones that run.
			buttonStateVerification();
			checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Storing the state in the Play keeps it when the grid rebuilds the cell. The
					// action bar replaces the command bar.
					ticketDetail.setcheckId(checkbox.isChecked() ? 1 : 0);
					commandLayout.setVisibility(View.INVISIBLE);
					layoutPlayAction.setVisibility(View.VISIBLE);
					buttonStateVerification();
				}
			});
			playAction_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the counts from the last recount. With 3 of 3 checked, all are cleared;
					// with 1 of 3, all 3 end up checked.
					for (Play p : ticketDetails) {
						if (itemCountCkeck == itemCountList)
							p.setcheckId(0);
						else if (p.getcheckId() == 0)
							p.setcheckId(1);
					}
					buttonStateVerification();
				}
			});
			playAction_copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Tools.ticketActivity.showSelectLotteryDialog();
				}
			});
			if (column != 4) {
				tv.setGravity(Gravity.CENTER_VERTICAL);
				if (row == selectedRow) {
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
					tv.setTextColor(Color.RED);
				} else {
					tv.setTextColor(Color.BLUE);
					tv.setBackgroundResource(R.drawable.grid_cell);
				}
				switch (column) {
					case 0:
						tv.setText(" " + ticketDetail.getlottery_name());
						break;
					case 1:
						tv.setText(" " + ticketDetail.getType().toUpperCase());
						break;
					case 2:
						tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						tv.setText(" " + ticketDetail.getPlay());
						break;
					case 3:
						tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
						tv.setText(ticketDetail.getAmount() + "  ");
						break;
				}
			} else {
				// A checked play shows red text reading "Copy ".
				checkbox.setTextColor(ticketDetail.getcheckId() == 1 ? Color.RED : Color.BLACK);
				checkbox.setText(checkbox.isChecked() ? "Copy " : " ");

			}
		}
		// The checkbox is returned only for data cells in column 4. Header cells and other columns
		// return the TextView.
		return column != 4 ? tv : row == 0 ? tv : checkbox;
	}

	public boolean isEmpty() {
		return ticketDetails.isEmpty();
	}

	public void clear() {
		ticketDetails.clear();
		notifyDataSetChanged();
	}
}
