/*
 * Fills a six-column results grid: one header row of labels, then one row per
 * Dom_ResultByLotteryResponse, styled by the row's itemId. requestRefresh shows a progress dialog
 * and starts the singleton Dom_ResultAsyncTask for a date. The task's progress callback calls
 * refresh, which swaps in the list, drops the task singleton so a later request builds a new one,
 * and closes the dialog. While drawing, cells also show or hide the activity's command layout, and
 * getlotteryId and getlottery_name read the currently selected row.
 */
package com.dev.Dominicana.DOM_Result;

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
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_ResultAdapter extends BaseAdapter {
	public static final int COLUMNS = 6;

	private static Dom_ResultAdapter instance = null;
	private ArrayList<Dom_ResultByLotteryResponse> resultByLottery = new ArrayList<Dom_ResultByLotteryResponse>();

	/**
	 * Read from Tools.resultActivity when the singleton is built, so the activity must be
	 * registered before the first getInstance.
	 */
	private Activity context =Tools.resultActivity;

	private Dom_ResultAsyncTask taskDom_ResultAsync = null;

	private int selectedRow = -1;

	private ProgressDialog mProgressDialog = null;

	private Dom_ResultAdapter() {

	}

	public int getSelectedRow() {
		return selectedRow;

	}
	
	/**
	 * Requires selectedRow to be 1 or more; selectedRow 3 reads list index 2.
	 */
	public int getlotteryId(){
	    Dom_ResultByLotteryResponse header = resultByLottery
                .get(selectedRow - 1);
	    
	    return header.getlotteryId();
	}
	
	public String getlottery_name(){
        Dom_ResultByLotteryResponse header = resultByLottery
                .get(selectedRow - 1);
        
        return header.getlotteryName();
    }

	public void setSelectedRow(int selectedColumn) {
		// Converts a cell position to its row; for example, position 14 / 6 gives row 2.
		selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	public synchronized static Dom_ResultAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_ResultAdapter();
		}
		return instance;

	}

	public static void destroy() {
		instance = null;
	}

	/**
	 * Does not clear the list; DOM_Result clears it before calling. A fetch starts only when no
	 * task is outstanding.
	 */
	public void requestRefresh(String date) {

		if (context.isFinishing())
			context = Tools.resultActivity;


		if (! context.isFinishing()) {
			try {
				mProgressDialog = ProgressDialog.show(this.context,
						"Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("Dom_ResultAdapter", ""+e.getMessage());
			}

		}

		if (taskDom_ResultAsync == null) {

			taskDom_ResultAsync = Dom_ResultAsyncTask.getInstance();
			try {
				// Failures from execute, such as an instance that has already run, are only
				// logged.
				taskDom_ResultAsync.execute(""+date);
			} catch (Exception e) {
				Log.d("Dom_TicketGetterAsync", ""+e.getMessage());
			}
		}

		selectedRow = -1;
	}

	public void refresh(ArrayList<Dom_ResultByLotteryResponse> numbers) {

		Dom_ResultAsyncTask.destroy();
		taskDom_ResultAsync = null;
		this.resultByLottery = numbers;
		this.notifyDataSetChanged();
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		// The count is (n + 1) * 6: two results give 18 cells, with positions 0-5 as the header.
		return (resultByLottery.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		return resultByLottery.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		int column = position % COLUMNS;
		int row = position / COLUMNS;

		// Header cells hide the activity's command layout and data cells show it, so with an empty
		// list, where only header cells exist, it stays hidden.
		LinearLayout commandLayout = (LinearLayout) context
				.findViewById(R.id.ly5);

		if (row == 0) {
			commandLayout.setVisibility(View.INVISIBLE);

			tv.setTextAppearance(Tools.resultActivity.getApplicationContext(),
					R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);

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

				tv.setText("Caida\nBono");
                break;

			case 4:

				tv.setText("Premio");
				break;

			case 5:

				tv.setText("Result");
				break;
			}
		} else {
			commandLayout.setVisibility(View.VISIBLE);
			tv.setGravity(Gravity.CENTER_VERTICAL);

			Dom_ResultByLotteryResponse resultLottery = resultByLottery
					.get(row - 1);

			if (row == selectedRow) {
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else {
				// On unselected rows, itemId 9 gets blue text on header_grid_cell, itemId 0 gets
				// the white header background, and other rows get black text on grid_cell. The
				// column cases below can still override the text color.
				tv.setTextColor(resultLottery.getitemId() == 9 ? Color.BLUE
						: Color.BLACK);

				tv.setBackgroundResource(resultLottery.getitemId() == 9 ? R.drawable.header_grid_cell
						: R.drawable.grid_cell);
				if (resultLottery.getitemId() == 0)
					tv.setBackgroundResource(R.drawable.header_grid_cell_white);

			}

			switch (column) {

			case 0:

				// On itemId 0 rows, the name takes the lottery's color from PlayListAdapter.
				if (resultLottery.getitemId() == 0) {

					int color = PlayListAdapter.getInstance().
							getLotteryColor(resultLottery.getlotteryId());
					tv.setTextColor(color);
				}
				tv.setText(" " + resultLottery.getlotteryName());

				break;

			case 1:

				tv.setTextColor(Color.BLUE);
				// itemId 0 rows print sold and percent as raw text; other rows parse them with
				// Integer.parseInt, so that text must be a whole number.
				if (resultLottery.getitemId() == 0) {
					tv.setGravity(33);
					tv.setTextSize(12);
					tv.setText(" " + resultLottery.getamountSold());
				} else {
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(Integer
							.parseInt(resultLottery.getamountSold())) + " ");
				}
				break;

			case 2:
				if (resultLottery.getitemId() == 0) {
					tv.setTextColor(Color.BLUE);
					tv.setGravity(33);
					// On itemId 0 rows, a percent of "0" prints as a blank.
					tv.setText(" "
							+ (!"0".equals(resultLottery.getamountPercent()
									.trim()) ? resultLottery.getamountPercent()
									: " "));
				} else {
					tv.setTextColor(Color.RED);
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(Integer
							.parseInt(resultLottery.getamountPercent())) + " ");
				}

				break;

			case 3:
				tv.setTextColor(Color.RED);
				// itemId 0 rows leave the caida, premio and result columns blank.
				if (resultLottery.getitemId() == 0)
					tv.setText(" ");
				else {
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(resultLottery
							.getamountCaida()) + " ");
				}

				break;

			case 4:
				tv.setTextColor(Color.RED);
				if (resultLottery.getitemId() == 0)
					tv.setText(" ");
				else {
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(resultLottery
							.getamountPremio()) + " ");
				}

				break;

			case 5:
				tv.setTextColor(Color.RED);
				if (resultLottery.getitemId() == 0)
					tv.setText(" ");
				else {
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setText(Tools.priceWithoutDecimal(resultLottery
							.getamountResult()) + " ");
				}

				// Applied after the red default, so a result of 0 or more is blue and a negative
				// one stays red, even on the selected row.
				if (resultLottery.getamountResult() >= 0) {
					tv.setTextColor(Color.BLUE);
				}

				break;
			}
		}
		return tv;
	}

	@Override
	public boolean isEmpty() {
		// Reports only the data list, so this returns true even while getCount returns the six
		// header cells.
		return resultByLottery.isEmpty();
	}

	public void clear() {
		resultByLottery.clear();
		notifyDataSetChanged();
	}

}
