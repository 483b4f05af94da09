/*
 * Backs the per-play grid as a singleton with a header row and five cells per play. requestRefresh
 * empties the list and starts a new Dom_SoldAsyncTask, whose progress update calls refresh with
 * the loaded rows. The header's first cell shows Tools.sold_Lottery_name, which DOM_Sold sets
 * before asking for the detail.
 */
package com.dev.Dominicana.DOM_Sold;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_SoldByPlayAdapter extends BaseAdapter {
	/**
	 * Positions map to row = position / 5 and column = position % 5, so position 7 is row 1,
	 * column 2, the Bono cell of the first play.
	 */
	public static final int COLUMNS = 5;

	private static Dom_SoldByPlayAdapter instance;
	private ArrayList<Dom_SoldLotteryByBetResponse> playByLottery = new ArrayList<Dom_SoldLotteryByBetResponse>();
	/**
	 * Captured once at construction, so the instance must be created after Tools.soldActivity is
	 * set.
	 */
	private Activity context = Tools.soldActivity;
	private boolean end = false;
	@SuppressWarnings("unused")
	private boolean running;
	/**
	 * A value of -1 means no selection. Otherwise it is a grid row, and data rows start at 1.
	 */
	private int selectedRow = -1;

	private Dom_SoldByPlayAdapter() {
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Expects a cell position, so position 11 gives row 2.
	 */
	public void setSelectedRow(int selectedColumn) {
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}

	public static synchronized Dom_SoldByPlayAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_SoldByPlayAdapter();
		}
		return instance;
	}

	public void stop() {
		end = true;
		running = false;
	}

	/**
	 * Calls stop on the current instance, so one must exist. Afterwards getInstance builds a new
	 * one.
	 */
	public static void destroy() {
		instance.stop();
		instance = null;
	}

	public void clear() {
		playByLottery.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Builds a new task each time rather than using the shared singleton, so it does not wait on
	 * the by-lottery task. When processType is not "0", the task needs a lottery selected in
	 * Dom_SoldAdapter.
	 */
	public void requestRefresh(String date, String processType) {
		clear();
		new Dom_SoldAsyncTask().execute("" + date, "" + processType);
		this.selectedRow = -1;
	}

	/**
	 * Keeps the given list reference. Unlike Dom_SoldAdapter.refresh, it touches neither a
	 * progress dialog nor the task singleton.
	 */
	public void refresh(ArrayList<Dom_SoldLotteryByBetResponse> playByLottery) {
		this.playByLottery = playByLottery;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Two plays give (2 + 1) * 5 = 15 cells.
		return (playByLottery.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		int row = position / COLUMNS;
		return row == 0 ? null : playByLottery.get(row - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return playByLottery.isEmpty();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
		int row = position / COLUMNS;

		if (row == 0) {
			tv.setTextAppearance(Tools.soldActivity.getApplicationContext(),
					R.style.boldText);
			tv.setBackgroundResource(R.drawable.header_cell);
			tv.setGravity(Gravity.CENTER | Gravity.CENTER);
			switch (column) {
			case 0:
				tv.setTextColor(Color.BLACK);
				// The first header cell names the lottery, in black, instead of showing a column
				// title.
				tv.setText(Tools.sold_Lottery_name);
				break;
			case 1:
				tv.setText("Sold");
				break;
			case 2:
				tv.setText("Bono");
				break;
			case 3:
				tv.setText("PinCard");
				break;
			case 4:
				tv.setText("Percent");
				break;
			}
		} else {
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// Selected Row sets another color
			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				tv.setTextColor(Color.BLUE);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}

			Dom_SoldLotteryByBetResponse playDetail = playByLottery.get(row - 1);
			switch (column) {
			case 0:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv.setText(" " + playDetail.getplayName());
				// Play names stay blue even on the selected row, overriding the red set above.
				tv.setTextColor(Color.BLUE);
				break;
			case 1:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(playDetail.getamountSold()) + " ");
				break;
			case 2:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(playDetail.getamountBono()) + " ");
				break;
			case 3:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(playDetail.getamountPinCard())
						+ " ");
				break;
			case 4:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(playDetail.getamountPercent())
						+ " ");
				break;
			}
		}

		return tv;
	}
}
