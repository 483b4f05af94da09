/*
 * Feeds a five-column grid of bet lines (Play) for one ticket, with grid row 0 as header and grid
 * row r showing ticketDetails[r - 1]. For data rows the fifth column is a CheckBox whose state is
 * stored in the line's checkId (1 checked, 0 not). requestRefresh looks up the action views from
 * the activity and starts a detail fetch, and refresh installs the result. While data cells are
 * drawn, listeners are attached to the copy and select-all buttons, and their enabled state is
 * recomputed from the checked count. Lines of type REV cannot be checked through the grid.
 */
package com.dev.tools.adapter;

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

import com.dev.tools.asynctask.Dom_TicketDetailGetterAsyncTask;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_TicketDetailAdapter extends BaseAdapter
{
	public static final int COLUMNS = 5;

	private static Dom_TicketDetailAdapter instance;

	/**
	 * Static, so the list outlives destroy and is shared by every instance; getPlayList hands out
	 * this same list object.
	 */
	private static ArrayList<Play> ticketDetails = new ArrayList<Play>();

	private Activity context = Tools.ticketActivity;
	private int selectedRow = -1;

	private boolean running;
	private boolean end = false;

	/**
	 * Set by requestRefresh, which must run before any data row is drawn, since getView and
	 * buttonStateVerification use these views.
	 */
	private LinearLayout layoutPlayAction;
	private LinearLayout commandLayout;
	private Button
			playAction_all,
			playAction_copy;

	/**
	 * Filled by buttongridViewState: the number of all lines and of lines whose checkId is 1.
	 */
	private int itemCountList = 0;
	private int itemCountCkeck = 0;
	private int ticket_number;

	public int getSelectedRow()
	{
		return selectedRow;
	}

	public ArrayList<Play> getPlayList()
	{

		return ticketDetails;
	}

	private Dom_TicketDetailAdapter()
	{

	}

	public void setSelectedRow(int column)
	{
		// Converts a cell position into a grid row: position 12 with five columns gives row 2, the
		// line at ticketDetails[1].
		selectedRow = column / COLUMNS;

		Tools.vibrator.vibrate(100); // vibracion

		notifyDataSetChanged();
	}

	public void stop()
	{
		end = true;
		running = false;
	}

	public static void destroy()
	{
		// Throws NullPointerException if no instance exists, for example on a second call in a
		// row.
		instance.stop();
		instance = null;
	}

	public static synchronized Dom_TicketDetailAdapter getInstance()
	{
		if (instance == null)
			instance = new Dom_TicketDetailAdapter();

		return instance;
	}

	public void requestRefresh()
	{

		commandLayout = (LinearLayout) context.findViewById(R.id.ly5);
		layoutPlayAction = (LinearLayout) context.findViewById(R.id.layoutPlayAction);
		playAction_copy = (Button) context.findViewById(R.id.playAction_copy);
		playAction_all = (Button) context.findViewById(R.id.playAction_all);

		// A new task object is created per call, so repeated calls each start their own fetch.
		new Dom_TicketDetailGetterAsyncTask().execute();
		selectedRow = -1;

	}

	public void refresh(ArrayList<Play> updatedList)
	{
		// The caller's list replaces the static one and becomes what getPlayList returns.
		ticketDetails = updatedList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// Header row included: 4 lines give (4 + 1) * 5 = 25 cells.
		return (ticketDetails.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position)
	{
		return ticketDetails.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public void buttongridViewState()
	{
		// Counts restart from zero on each call, so they reflect only the current list.
		itemCountCkeck = 0;
		itemCountList = 0;
		for (Play temp_play : ticketDetails)
		{
			itemCountList++;
			if (temp_play.getcheckId() == 1)
				itemCountCkeck++;
		}

	}

	public void buttonStateVerification()
	{

		// Redraws, then recounts: 3 lines with 1 checked enable both buttons, 0 checked enables
		// only select-all, and no lines disables both.
		notifyDataSetChanged();
		buttongridViewState();

		playAction_copy.setEnabled(itemCountCkeck >= 1);
		playAction_all.setEnabled(itemCountList > 0);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(context);
		String txtTitle = "";
		int justif = Gravity.CENTER;
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;
		// Built for every cell but returned only for column 4 of data rows.
		final CheckBox checkbox = new CheckBox(context);

		if (row == 0)
		{
			tv.setTextAppearance(Tools.ticketActivity.getApplicationContext(), R.style.boldText);
			tv.setBackgroundResource(R.drawable.header_cell);
			tv.setGravity(Gravity.CENTER);
			switch (column)
			{
				case 0:
					tv.setTextColor(Color.BLACK);
					txtTitle = "#" + Tools.ticket_number_TODetail;
					break;
				case 1:
					txtTitle = "Bet";
					break;
				case 2:
					txtTitle = "Play";
					break;
				case 3:
					txtTitle = "Amount";
					break;
				case 4:
					txtTitle = "Check";
					break;
				default:
					break;
			}
			tv.setText(txtTitle);
		}
		else
		{
			justif = Gravity.CENTER_VERTICAL;

			final Play ticketDetail = ticketDetails.get(row - 1);
			checkbox.setChecked(ticketDetail.getcheckId() == 1);
			checkbox.setHeight(40);
			checkbox.setHighlightColor(Color.RED);
			checkbox.setGravity(Gravity.CENTER);
			checkbox.setBackgroundResource(R.drawable.grid_cell);

			buttonStateVerification();
			checkbox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// REV lines keep their stored checkId; the box may still show the toggle until
					// the next redraw rebuilds it from the model.
					if ("REV".equals(ticketDetail.getType().toUpperCase()))
						return;
					ticketDetail.setcheckId(checkbox.isChecked() ? 1 : 0);
					// Checking swaps the command bar for the action bar, but in avoid mode the
					// action bar is hidden again at the end.
					commandLayout.setVisibility(View.INVISIBLE);
					layoutPlayAction.setVisibility(View.VISIBLE);
					buttonStateVerification();
					if (Tools.ticketActivity.processAvoid)
						layoutPlayAction.setVisibility(View.INVISIBLE);
				}
			});

			// Reassigned on each data cell drawn; every assignment replaces the last, and all act
			// on the same static list.
			playAction_all.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					boolean allChecked = true;
					for (Play temp_play : ticketDetails)
						if (!"REV".equals(temp_play.getType().toUpperCase()) && temp_play.getcheckId() != 1)
							allChecked = false;
					for (Play temp_play : ticketDetails)
					{
						if ("REV".equals(temp_play.getType().toUpperCase()))
							continue;
						// Toggle: if every non-REV row is checked, non-REV rows are cleared, and
						// otherwise unchecked ones are set. Example: 2 of 4 checked sets all four,
						// and 4 of 4 clears them.
						if (allChecked)
							temp_play.setcheckId(0);
						else if (temp_play.getcheckId() == 0)
							temp_play.setcheckId(1);
					}
					buttonStateVerification();
				}

			});

			playAction_copy.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Tools.ticketActivity.showSelectLotteryDialog();
				}
			});

			// The checkbox column is styled separately, so only text columns get the selection
			// highlight.
			if (column != 4)
			{
				if (row == selectedRow)
				{
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
					tv.setTextColor(Color.RED);
				}
				else
				{
					tv.setTextColor(Color.BLUE);
					tv.setBackgroundResource(R.drawable.grid_cell);
				}
			}

			switch (column)
			{
				case 0:
					txtTitle = " " + ticketDetail.getlottery_name();
					break;
				case 1:
					txtTitle = " " + ticketDetail.getType().toUpperCase();
					break;
				case 2:
					justif = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					txtTitle = " " + ticketDetail.getPlay();
					break;
				case 3:
					justif = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					txtTitle = ticketDetail.getAmount() + "  ";
					break;
				case 4:
					// In avoid mode every data checkbox reads TOVoid in red; otherwise a checked
					// box reads Copy in red and an unchecked one is blank and black.
					if (Tools.ticketActivity.processAvoid)
					{
						checkbox.setTextColor(Color.RED);
						checkbox.setText("TOVoid");
					}
					else
					{
						checkbox.setTextColor((ticketDetail.getcheckId() == 1 ? Color.RED : Color.BLACK));
						checkbox.setText(checkbox.isChecked() ? "Copy " : " ");
					}

					break;
				default:
					break;
			}
		}

		tv.setGravity(justif);
		tv.setText(txtTitle);

		// Only data cells of column 4 return the checkbox; the header of that column is still a
		// TextView.
		if (column == 4 && row != 0) // checkbox
			return checkbox;
		return tv;
	}

	@Override
	public boolean isEmpty()
	{
		// Looks only at the lines, so it is true while getCount still gives the 5 header cells.
		return ticketDetails.isEmpty();
	}

	public void clear()
	{
		// Empties the list object in place, so any holder of the list given to refresh or returned
		// by getPlayList sees it empty too.
		ticketDetails.clear();
		notifyDataSetChanged();
	}

}
