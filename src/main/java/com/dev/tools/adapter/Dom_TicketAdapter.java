/*
 * Feeds a four-column grid of ticket headers. Cell position p maps to grid row p / 4 and column p
 * % 4; grid row 0 is a header, and grid row r shows tickets[r - 1]. One shared instance comes from
 * getInstance. requestRefresh shows a progress dialog and starts the ticket-fetching task, and
 * refresh receives the new list, releases the task and closes the dialog. Selection is kept as a
 * grid row, so ticket lookups subtract one, and drawing reads processAvoid from
 * Tools.ticketActivity to style the second column.
 */
package com.dev.tools.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.asynctask.Dom_TicketGetterAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.response.TicketHeader;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;
import java.util.Date;

public class Dom_TicketAdapter extends BaseAdapter
{
	public static final int COLUMNS = 4;

	private static Dom_TicketAdapter instance;

	private ArrayList<TicketHeader> tickets = new ArrayList<TicketHeader>();
	/**
	 * Captured when the singleton is built; requestRefresh swaps it for the current
	 * Tools.ticketActivity if this one is finishing.
	 */
	private Activity context = Tools.ticketActivity;
	/**
	 * Grid row of the highlighted ticket, not a ticket index: -1 means nothing selected, and row r
	 * refers to tickets[r - 1].
	 */
	private int selectedRow = -1;
	private boolean running;
	private boolean end = false;
	private LogicHandler logic;
	private Date currentDATETime;
	private Date currentAVOIDTime;
	private ServerDateTime serverDateTime;
	private ProgressDialog mProgressDialog = null;

	private Dom_TicketGetterAsyncTask taskDom_TicketGetterAsync = null;

	private Dom_TicketAdapter()
	{

	}

	public int getSelectedRow()
	{
		return selectedRow;
	}

	public int getSelectedTicketId()
	{
		// A selection of -1 or the header row 0 gives 0 instead of a list lookup.
		if (selectedRow - 1 < 0)
			return 0;
		TicketHeader ticketHeader = tickets.get(selectedRow - 1);
		return ticketHeader.getticketId();
	}

	/**
	 * Needs a data row selected (selectedRow >= 1), as getMonto does; with -1 or 0 the index is
	 * negative and ArrayList.get throws.
	 */
	public int getSelectedSequenceId()
	{
		TicketHeader ticketHeader = tickets.get(selectedRow - 1);
		return ticketHeader.getTicketNumber();
	}

	public int getMonto()
	{

		TicketHeader ticketHeader = tickets.get(selectedRow - 1);
		return ticketHeader.getMonto();
	}

	public void setSelectedRow(int column)
	{
		// The argument is a cell position turned into a grid row: position 9 gives row 2, which is
		// tickets[1].
		selectedRow = column / COLUMNS;

		Tools.vibrator.vibrate(100);

		notifyDataSetChanged();
	}

	public static synchronized Dom_TicketAdapter getInstance()
	{
		if (instance == null)
			instance = new Dom_TicketAdapter();

		return instance;
	}

	public void stop()
	{
		end = true;
		running = false;
	}

	/**
	 * Calling it twice in a row throws NullPointerException, since instance is null the second
	 * time.
	 */
	public static void destroy()
	{
		instance.stop();
		instance = null;
	}

	public void clear()
	{
		tickets.clear();
		notifyDataSetChanged();
	}

	public void requestRefresh(String dia, String ORA)
	{
		// Showing a dialog on a finishing activity fails, so the adapter first falls back to the
		// activity now held in Tools.ticketActivity.
		if (context.isFinishing())
			context = Tools.ticketActivity;
		if (!context.isFinishing())
		{
			try
			{
				// Dismisses a dialog left from an earlier request so only one is shown; failures
				// are logged and the fetch still starts.
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				mProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);

			} catch (Exception e)
			{
				Log.d("Dom_TicketAdapter", e.getMessage() + "");
			}

		}
		// The field stays non-null while a fetch is in flight, so repeat calls start no second
		// task; refresh clears it.
		if (taskDom_TicketGetterAsync == null)
		{
			taskDom_TicketGetterAsync = Dom_TicketGetterAsyncTask.getInstance();
			try
			{
				taskDom_TicketGetterAsync.execute(""+dia, ""+ORA);
			} catch (Exception e)
			{
				Log.d("Dom_TicketGetterAsync", e.getMessage() + "");
			}

		}

		selectedRow = -1;

	}

	public void refresh(ArrayList<TicketHeader> updatedList)
	{
		// Releases the task singleton and this field so the next requestRefresh can start a new
		// fetch.
		Dom_TicketGetterAsyncTask.destroy();
		taskDom_TicketGetterAsync = null;

		this.tickets = updatedList;
		notifyDataSetChanged();
		if (mProgressDialog != null)
		{
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	@Override
	public int getCount()
	{
		// One extra row for the header: 3 tickets give (3 + 1) * 4 = 16 cells, and an empty list
		// still gives 4.
		return (tickets.size() + 1) * COLUMNS;
	}

	public int getCountRecords()
	{
		// Sums amounts rather than counting tickets: amounts 10, 25 and 5 give 40.
		int size = 0;
		for (TicketHeader n : tickets)
		{
			size += n.getMonto();
		}
		return size;
	}

	@Override
	public Object getItem(int position)
	{
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(context);
		String txtTitle = "";
		int justif = Gravity.CENTER;
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;
		LinearLayout commandLayout = (LinearLayout) context.findViewById(R.id.ly5);

		if (row == 0)
		{

			// Header cells stop the activity's countdown, while data cells call processTimeToAvoid
			// on every redraw.
			Tools.ticketActivity.stopCountdown();
			tv.setTextAppearance(Tools.ticketActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);

			switch (column)
			{
				case 0:
					txtTitle = "No.";
					break;
				case 1:
					txtTitle = Tools.ticketActivity.processAvoid?"Left Time":"Create";
					break;
				case 2:
					txtTitle = "Source";
					break;
				case 3:
					txtTitle = "Amount";
					break;
				default:
					break;
			}

			tv.setText(txtTitle);

		}

		else
		{
			Tools.ticketActivity.processTimeToAvoid();
			justif = Gravity.CENTER_VERTICAL;

			if (row == selectedRow)
			{
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);

			} else
			{
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}

			TicketHeader ticket = tickets.get(row - 1);
			switch (column)
			{
				case 2:
					justif = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					txtTitle = " " + ticket.getOrigen();
					break;
				case 1:

					// In avoid mode the time column is red and bold, otherwise black and normal;
					// both show getstart_Time.
					boolean isCreated = Tools.ticketActivity.processAvoid==false;
					tv.setTextColor(isCreated?Color.BLACK:Color.RED);
					justif = Gravity.CENTER;


					if (Tools.ticketActivity.processAvoid)
					{
						tv.setTypeface(tv.getTypeface(),Typeface.BOLD);

						txtTitle = " "+ ticket.getstart_Time();
					}
					else
					{
						tv.setTypeface(tv.getTypeface(),0);
						txtTitle = " "+ ticket.getstart_Time();
					}


					break;
				case 3:

					justif = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					txtTitle = ticket.getMonto() + "  ";
					break;
				case 0:
					txtTitle = " " + ticket.getTicketNumber();
					break;
				default:
					break;
			}

		}

		tv.setGravity(justif);
		tv.setText(txtTitle);
		return tv;
	}

	@Override
	public boolean isEmpty()
	{
		// Looks only at the ticket list, so it reports empty while getCount still returns the 4
		// header cells.
		return tickets.isEmpty();
	}
}
