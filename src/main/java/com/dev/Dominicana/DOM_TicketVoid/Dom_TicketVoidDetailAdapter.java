/*
 * Shows the plays of one ticket as a five-column grid below a header row, holding a single shared
 * adapter. In each play row the last cell is a CheckBox, and clicking it writes the checked state
 * back into that Play. requestRefresh starts a new Dom_TicketVoidDetailGetterAsyncTask, whose
 * onPostExecute hands the loaded list to refresh. getPlayList returns that same list, so callers
 * see the check state set by users.
 */
package com.dev.Dominicana.DOM_TicketVoid;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.adapter.Play;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_TicketVoidDetailAdapter extends BaseAdapter {

	public static final int COLUMNS = 5;

	private int selectedRow = -1;
	private int ticket_number;
	private int itemCountList = 0;
	private int itemCountCkeck = 0;
	/**
	 * Found in requestRefresh; checkbox clicks hide it, so requestRefresh must run before any
	 * click.
	 */
	private LinearLayout commandLayout;

	/**
	 * Static, so the list outlives destroy and the next instance; clear empties it in place.
	 */
	private static ArrayList<Play> ticketDetails = new ArrayList<Play>();
	private Activity context = Tools.avoidActivity;
	private boolean running;
	private boolean end = false;

	private static Dom_TicketVoidDetailAdapter instance;

	private Dom_TicketVoidDetailAdapter() {

	}

	public int getSelectedRow() {
		return selectedRow;
	}

	public ArrayList<Play> getPlayList() {
		return ticketDetails;
	}

	public void setSelectedRow(int selectedRow) {
		// Grid position to row: position 12 / 5 gives row 2.
		this.selectedRow = selectedRow / COLUMNS;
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

	public void clear() {
		ticketDetails.clear();
		this.notifyDataSetChanged();
	}

	public static synchronized Dom_TicketVoidDetailAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_TicketVoidDetailAdapter();
		}
		return instance;
	}

	public void requestRefresh() {
		commandLayout = ((LinearLayout) context.findViewById(R.id.ly5));
		// A new task is created on each call.
		Dom_TicketVoidDetailGetterAsyncTask taskGetter = new Dom_TicketVoidDetailGetterAsyncTask();
		taskGetter.execute();
		selectedRow = -1;
	}

	public void refresh(ArrayList<Play> ticketDetailsFilter) {
		ticketDetails = ticketDetailsFilter;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Header row plus one row per play: 3 plays give 20 cells.
		return COLUMNS * (ticketDetails.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return ticketDetails.get(position);
	}

	@Override
	public View getView(int position, View paramView,
			ViewGroup paramViewGroup) {

		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;

		// Built on every call but returned only for column 4 of play rows.
		final CheckBox checkbox = new CheckBox (context);

		if (row == 0) {

			tv.setTextAppearance(Tools.avoidActivity.getApplicationContext(),
					R.style.boldText);
			tv.setBackgroundResource(R.drawable.header_cell);
			tv.setGravity(android.view.Gravity.CENTER);

			switch (column) {
			case 0: {
				tv.setTextColor(Color.BLACK);
				// Shows the ticket number the detail task stores in Tools.ticket_number_TODetail
				// before it fetches the plays.
				tv.setText("#" + Tools.ticket_number_TODetail);
				break;
			}

			case 1: {
				tv.setText("Bet");
				break;
			}

			case 2: {
				tv.setText("Play");
				break;
			}

			case 3: {
				tv.setText("Amount");
				break;
			}
			case 4: {
				tv.setText("Check");
				break;
			}
			}
		} else {

			final Play ticketDetail = ticketDetails.get(row - 1);
			

			// checkId 1 means checked; a click stores 1 or 0 on this same Play object, which
			// getPlayList also returns.
			checkbox.setChecked(ticketDetail.getcheckId()==1?true:false);
			checkbox.setHeight(40);
			checkbox.setHighlightColor(Color.RED);
			checkbox.setGravity(android.view.Gravity.CENTER);
			checkbox.setBackgroundResource(R.drawable.grid_cell);
			checkbox.setOnClickListener(new View.OnClickListener() {

			      @Override
			      public void onClick(View v) {
			        ticketDetail.setcheckId(checkbox.isChecked()?1:0);
			        commandLayout.setVisibility(View.INVISIBLE);
			             

			      }
			    });
			
			// Column 4 returns the checkbox, so TextView alignment and colours are applied only to
			// the other columns.
			if(column!=4){
				tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
			}
			
			if (column != 4) {
				if (row == selectedRow) {
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
					tv.setTextColor(Color.RED);
				} else {
					tv.setTextColor(Color.BLUE);
					tv.setBackgroundResource(R.drawable.grid_cell);
				}
			}

			switch (column) {

			case 0: {
				tv.setText(" " + ticketDetail.getlottery_name());
				break;
			}

			case 1: {
				tv.setText(" " + ticketDetail.getType().toUpperCase());
				break;
			}

			case 2: {
				tv.setGravity(android.view.Gravity.LEFT
						| android.view.Gravity.CENTER_VERTICAL);
				tv.setText(" " + ticketDetail.getPlay());
				break;
			}

			case 3: {
				tv.setGravity(android.view.Gravity.RIGHT
						| android.view.Gravity.CENTER_VERTICAL);
				tv.setText(ticketDetail.getAmount() + "  ");
				break;
			}

			case 4: {
				checkbox.setTextColor(Color.RED);
				checkbox.setText("TOVoid");
				break;
				
			}

			}
		}

		// Play rows return the checkbox in the last column; the header row keeps its "Check"
		// TextView.
		if (column == COLUMNS - 1 && row != 0) {

			return checkbox;
		}
		return tv;
	}

	@Override
	public boolean isEmpty() {
		return ticketDetails.isEmpty();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
