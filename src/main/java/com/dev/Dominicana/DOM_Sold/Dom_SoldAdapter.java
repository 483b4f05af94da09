/*
 * Backs the by-lottery grid as a process-wide singleton with one header row plus one row per
 * lottery, six cells each. requestRefresh clears the list, shows a progress dialog and starts the
 * shared Dom_SoldAsyncTask. That task hands its result to refresh, which replaces the list,
 * releases the task singleton and dismisses the dialog. The selection is kept as a grid row
 * number, and the lottery getters read the list at selectedRow - 1.
 */
package com.dev.Dominicana.DOM_Sold;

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

public class Dom_SoldAdapter extends BaseAdapter {
	/**
	 * Positions map to row = position / 6 and column = position % 6, so position 14 is row 2,
	 * column 2.
	 */
	public static final int COLUMNS = 6;

	private static Dom_SoldAdapter instance;
	private ArrayList<Dom_SoldLotteryResponse> soldByLottery = new ArrayList<Dom_SoldLotteryResponse>();

	private LogicHandler logic;
	/**
	 * Captured once at construction, so the adapter must be created after Tools.soldActivity is
	 * set.
	 */
	private Activity context = Tools.soldActivity;
	private ServerDateTime serverDateTime;
	private boolean end = false;
	private boolean running;
	/**
	 * A value of -1 means nothing is selected and 0 means the header row. A value n means the data
	 * item at index n - 1.
	 */
	private int selectedRow = -1;
	private ProgressDialog mProgressDialog = null;
	private Dom_SoldAsyncTask taskDom_SoldAsync = null;

	private Dom_SoldAdapter() {
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Takes a cell position, not a row, so position 13 selects row 2. It then vibrates and redraws
	 * so the new row is highlighted.
	 */
	public void setSelectedRow(int selectedColumn) {
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}

	/**
	 * Needs a selected data row, as do the getters below. With selectedRow 0 or -1 the index is
	 * negative and ArrayList.get throws.
	 */
	public int getSelectedLotteryId() {
		Dom_SoldLotteryResponse header = soldByLottery.get(selectedRow - 1);
		return header.getlotteryId();
	}

	public int getlotteryId() {
		Dom_SoldLotteryResponse header = soldByLottery.get(selectedRow - 1);
		return header.getlotteryId();
	}

	public String getlottery_name() {
		Dom_SoldLotteryResponse header = soldByLottery.get(selectedRow - 1);
		return header.getlotteryName();
	}

	public int getBetId() {
		Dom_SoldLotteryResponse header = soldByLottery.get(selectedRow - 1);
		return header.getbetId();
	}

	/**
	 * Creates the instance lazily. destroy sets the field back to null, so the next call builds a
	 * new adapter bound to the current activity.
	 */
	public static synchronized Dom_SoldAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_SoldAdapter();
		}
		return instance;
	}

	public void stop() {
		end = true;
		running = false;
	}

	/**
	 * Calls stop on the existing instance, so an instance must exist when this is called.
	 */
	public static void destroy() {
		instance.stop();
		instance = null;
	}

	public void clear() {
		soldByLottery.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Starts a task only when none is pending. refresh clears taskDom_SoldAsync, so a second call
	 * made before the result arrives shows the dialog but starts nothing.
	 */
	public void requestRefresh(String date, String processType) {
		clear();
		// Reconnect to screen context in case of finish
		if (context.isFinishing())
			context = Tools.soldActivity;

		// Any dialog still showing is replaced so only one is on screen. A failure to show it is
		// logged and does not stop the request.
		if (!context.isFinishing()) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				mProgressDialog = ProgressDialog.show(context, "Please wait...",
						"Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("Dom_SoldAdapter", "" + e.getMessage());
			}
		}

		if (taskDom_SoldAsync == null) {
			// An AsyncTask runs only once, so Dom_SoldAsyncTask.destroy in refresh is what lets
			// the next request get a fresh instance.
			taskDom_SoldAsync = Dom_SoldAsyncTask.getInstance();
			try {
				taskDom_SoldAsync.execute("" + date, "" + processType);
			} catch (Exception e) {
				Log.d("taskDom_SoldAsync", "" + e.getMessage());
			}
		}
		// A new request always drops the old selection, even while the list is still empty.
		selectedRow = -1;
	}

	/**
	 * Called on the UI thread from the task's progress update. It keeps the given list reference,
	 * and clearing both task references lets the next request build a new task.
	 */
	public void refresh(ArrayList<Dom_SoldLotteryResponse> soldByLottery) {
		Dom_SoldAsyncTask.destroy();
		taskDom_SoldAsync = null;
		this.soldByLottery = soldByLottery;
		this.notifyDataSetChanged();

		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	public String lotteryName(int lotteryId) {
		String lottery_name = "";
		for (Dom_SoldLotteryResponse lotteryList : soldByLottery) {
			if (lotteryId == lotteryList.getlotteryId()) {
				lottery_name = lotteryList.getlotteryName();
				break;
			}
		}
		return lottery_name;
	}

	@Override
	public int getCount() {
		// Counts the header plus the data rows, times six, so three lotteries give (3 + 1) * 6 =
		// 24 cells.
		return (soldByLottery.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		int row = position / COLUMNS;
		// Header cells have no item and return null.
		return row == 0 ? null : soldByLottery.get(row - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		// Reports empty from the data list alone, while getCount still counts the six header
		// cells.
		return soldByLottery.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new TextView for every cell and does not reuse convertView.
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;

		LinearLayout commandLayout = (LinearLayout) context
				.findViewById(R.id.ly5);

		// Commands layout row header is hidden in first row
		if (row == 0) {
			commandLayout.setVisibility(View.INVISIBLE);
			tv.setTextAppearance(Tools.soldActivity.getApplicationContext(),
					R.style.boldText);
			tv.setGravity(Gravity.CENTER | Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);
			switch (column) {
			case 0:
				tv.setText("Name");
				break;
			case 1:
				tv.setText("Bet");
				break;
			case 2:
				tv.setText("Amount");
				break;
			case 3:
				tv.setText("Bono");
				break;
			case 4:
				tv.setText("PinCard");
				break;
			case 5:
				tv.setText("Percent");
				break;
			}
		} else {
			// Each data cell drawn shows the activity's command bar, and each header cell drawn
			// hides it.
			commandLayout.setVisibility(View.VISIBLE);
			tv.setGravity(Gravity.CENTER_VERTICAL);

			Dom_SoldLotteryResponse soldLottery = soldByLottery.get(row - 1);

			// The selected row gets red text on the selected background. Other rows with bet id 9
			// get blue text on the header-cell style, and the rest get black text.
			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				tv.setTextColor(soldLottery.getbetId() == 9 ? Color.BLUE
						: Color.BLACK);
				tv.setBackgroundResource(soldLottery.getbetId() == 9 ? R.drawable.header_grid_cell
						: R.drawable.grid_cell);
			}

			switch (column) {
			case 0:
				// Rows whose bet id is not 9 color the name with the lottery's color from
				// PlayListAdapter.
				if (soldLottery.getbetId() != 9) {
					int textColor = PlayListAdapter.getInstance()
							.getLotteryColor(soldLottery.getlotteryId());
					tv.setTextColor(textColor);
				}
				tv.setText(" " + soldLottery.getlotteryName());
				break;
			case 1:
				tv.setText(" " + soldLottery.getbetName());
				break;
			case 2:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				// Amounts pass through Tools.priceWithoutDecimal, are right-aligned and get a
				// trailing space as padding.
				tv.setText(Tools.priceWithoutDecimal(soldLottery.getamountSold())
						+ " ");
				break;
			case 3:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(soldLottery.getamountBono())
						+ " ");
				break;
			case 4:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(soldLottery.getamountPinCard())
						+ " ");
				break;
			case 5:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(soldLottery.getamountPercent())
						+ " ");
				break;
			}
		}

		return tv;
	}
}
