/*
 * Backs the winners grid as a process-wide singleton, drawing six cells per row. Grid row 0 is a
 * header, and each later row is one Dom_WinnerByLotteryResponse at list index row - 1.
 * requestRefresh shows a progress dialog and starts the singleton Dom_WinnerAsyncTask when none is
 * pending. The task later calls refresh on the UI thread, which swaps in the new list, releases
 * the task and dismisses the dialog. Selection is kept as a grid row number and compared against
 * in getView.
 */
package com.dev.Dominicana.DOM_Winner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.adapter.PlayListAdapter;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_WinnerAdapter extends BaseAdapter {
	private ArrayList<Dom_WinnerByLotteryResponse> winnerByLottery;
	private LogicHandler logic;
	private Activity context;
	private boolean running;
	private boolean end;
	private int selectedRow;
	private ProgressDialog mProgressDialog;
	private ServerDateTime serverDateTime;
	private Dom_WinnerAsyncTask taskDom_WinnerAsync;
	public static final int COLUMNS = 6;
	private static Dom_WinnerAdapter instance = null;

	public int getSelectedRow() {
		return selectedRow;
	}
	
	/**
	 * Needs a data row to be selected. At the reset value -1 the index becomes -2 and get throws.
	 */
	public int getlotteryId(){
		
		Dom_WinnerByLotteryResponse ardc = winnerByLottery.get(selectedRow - 1);

		return ardc.getlotteryId();
	}
	
	public String getlottery_name() {
		Dom_WinnerByLotteryResponse ardc = winnerByLottery.get(selectedRow - 1);

		return ardc.getlotteryName();
	}
	
	/**
	 * Takes a cell index and turns it into a grid row. For example, cell 14 / 6 gives row 2, which
	 * is list index 1. It then vibrates for 100 ms and redraws so the highlight moves.
	 */
	public void setSelectedRow(int selectedRow) {
		this.selectedRow = selectedRow / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}

	public static synchronized Dom_WinnerAdapter getInstance() {
		if (instance == null) {
			instance = new Dom_WinnerAdapter();
		}
		return instance;
	}

	/**
	 * The context is whatever activity Tools.winnerdActivity holds at first use.
	 */
	private Dom_WinnerAdapter() {
		super();
		winnerByLottery = new ArrayList<Dom_WinnerByLotteryResponse>();
		context = Tools.winnerdActivity;
		end = false;
		selectedRow = -1;
		mProgressDialog = null;
		taskDom_WinnerAsync = null;

	}

	public void stop() {
		this.end = true;
		this.running = false;

	}

	/**
	 * Static and needs a live instance; a second call with no getInstance in between throws on
	 * null.
	 */
	public static void destroy() {
		instance.stop();
		
		instance = null;

	}

	public void clear() {
		winnerByLottery.clear();
		this.notifyDataSetChanged();

	}

	/**
	 * If the stored activity is finishing, it switches to the current one before showing the
	 * dialog. A call made while a fetch is pending shows a dialog but starts no new fetch, so its
	 * date is not loaded. A null date is sent as the text "null".
	 */
	public void requestRefresh(String fecha) {
		if (context.isFinishing())
			context = Tools.winnerdActivity;
		if (!context.isFinishing()) {
			try {
				mProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("Dom_WinnerAdapter", e.getMessage() + "");
			}
		}
		if (taskDom_WinnerAsync == null) {
			taskDom_WinnerAsync = Dom_WinnerAsyncTask.getInstance();
			try {
				taskDom_WinnerAsync.execute(fecha + "");
			} catch (Exception e) {
				Log.d("Dom_TicketGetterAsync", e.getMessage() + "");
			}
		}
		selectedRow = -1;

	}

	/**
	 * Runs on the UI thread from the task. Dropping both task references lets the next
	 * requestRefresh create a new AsyncTask, since one instance can execute only once.
	 */
	public void refresh(ArrayList<Dom_WinnerByLotteryResponse> winner) {
		Dom_WinnerAsyncTask.destroy();
		taskDom_WinnerAsync = null;
		this.winnerByLottery = winner;
		this.notifyDataSetChanged();
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}

	}

	@Override
	public int getCount() {
		// Counts one header row plus one row per entry. For example, three entries give 24 cells,
		// and an empty list still gives the 6 header cells.
		return (winnerByLottery.size() + 1) * COLUMNS;

	}

	@Override
	public Object getItem(int index) {
		return winnerByLottery.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Builds a fresh TextView on every call. For example, index 13 gives row 2, column 1, which is
	 * the Net cell of list item 1.
	 */
	@Override
	public View getView(int index, View view, ViewGroup arg2) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);

		int column = index % COLUMNS;
		int row = index / COLUMNS;
		if (row == 0) {
			tv.setTextAppearance(Tools.winnerdActivity.getApplicationContext(), R.style.boldText);

			tv.setGravity(Gravity.CENTER);

			tv.setBackgroundResource(R.drawable.header_cell);
			switch (column) {
			case 0:
				tv.setText("Name");
				break;
			case 1:
				tv.setText("Net");
				break;
			case 2:
				tv.setText("First");
				break;
			case 3:
				tv.setText("Second");
				break;
			case 4:
				tv.setText("Third");
				break;
			case 5:
				tv.setText("Result");
				break;

			}
			return tv;
		}
		tv.setGravity(Gravity.CENTER_VERTICAL);
		Dom_WinnerByLotteryResponse ardc = winnerByLottery.get(row - 1);

		// The selection highlight replaces the itemId-based colors and backgrounds below.
		if (row == selectedRow) {
			tv.setBackgroundResource(R.drawable.selected_grid_cell);
			tv.setTextColor(Color.RED);

		} else {
			// itemId 9 gets blue text on the header-style cell, and itemId 0 gets the white header
			// background.
			tv.setTextColor(ardc.getitemId() == 9 ? Color.BLUE : Color.BLACK);
			tv.setBackgroundResource(ardc.getitemId() == 9 ? R.drawable.header_grid_cell : R.drawable.grid_cell);

			if (ardc.getitemId() == 0) {
				tv.setBackgroundResource(R.drawable.header_grid_cell_white);
			}

		}
		switch (column) {
		case 0:

			// Rows with itemId 0 take their name color from PlayListAdapter for that lottery id.
			if (ardc.getitemId() == 0) {
				int lotteryColor = PlayListAdapter.getInstance().getLotteryColor(ardc.getlotteryId());
				tv.setTextColor(lotteryColor);
			}

			tv.setText(" " + ardc.getlotteryName());
			break;
		case 1:
			if (ardc.getitemId() == 0) {
				tv.setTextColor(Color.BLUE);
			}
			if (ardc.getitemId() == 0) {

				tv.setTextSize(12f);
				tv.setTextColor(Color.BLUE);

				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				tv.setText(" " + ardc.getamountSoldNet());

			} else {
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(ardc.getamountSoldNet() + " ");
			}

			break;
		case 2:
			if (ardc.getitemId() == 0) {
				tv.setTextColor(Color.BLUE);
				tv.setGravity(33);
				tv.setText(" " + ardc.getamountFirst());

			} else {
				// amountFirst must parse as an integer here, or NumberFormatException is thrown.
				if (Integer.parseInt(ardc.getamountFirst()) != 0) {
					tv.setTextColor(Color.RED);
				}
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(ardc.getamountFirst() + " ");

			}
			tv.setText(ardc.getamountFirst() + " ");
			break;
		case 3:
			if (ardc.getamountSecond() != 0) {
				tv.setTextColor(Color.RED);
			}
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// For itemId 0 rows, columns 3 to 5 stay blank, although the red color may still be
			// set.
			tv.setText(ardc.getitemId() != 0 ? Tools.priceWithoutDecimal(ardc.getamountSecond()) + " " : "");
			break;
		case 4:

			if (ardc.getamountThird() != 0) {
				tv.setTextColor(Color.RED);
			}
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			tv.setText(ardc.getitemId() != 0 ? Tools.priceWithoutDecimal(ardc.getamountThird()) + " " : "");
			break;
		case 5:

			tv.setTextColor(Color.RED);
			// A negative result stays red, and zero or above turns blue.
			if (ardc.getamountResult() >= 0) {
				tv.setTextColor(Color.BLUE);
			}
			tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			tv.setText(ardc.getitemId() != 0 ? Tools.priceWithoutDecimal(ardc.getamountResult()) + " " : "");
			break;
		}

		return tv;
	}

	/**
	 * Reports on the data list only, even though getCount never drops below six.
	 */
	@Override
	public boolean isEmpty() {
		return winnerByLottery.isEmpty();
	}

}
