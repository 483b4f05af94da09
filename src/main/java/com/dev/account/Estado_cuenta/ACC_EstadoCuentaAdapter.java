/*
 * Feeds the balance grid through a singleton adapter that lays each statement entry out as a row
 * of six cells. A cell's position is row * 6 + column; row 0 is the header, and grid row r shows
 * list entry r - 1. requestRefresh clears the grid, shows a progress dialog and starts the task.
 * The task later calls refresh on the UI thread, which swaps in the list, writes the summed
 * balance to the activity and closes the dialog. The selection is stored as a grid row, so -1
 * means none and 0 means the header.
 */
package com.dev.account.Estado_cuenta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class ACC_EstadoCuentaAdapter extends BaseAdapter{
	public static final int COLUMNS = 6;

	private static ACC_EstadoCuentaAdapter instance 			= null;
	private ArrayList<ACC_EstadoCuentaResponse> 		resultEstadoCuenta 		= new ArrayList<ACC_EstadoCuentaResponse>();
	/**
	 * Captured when the singleton is built; requestRefresh swaps in the current activity if this
	 * one is finishing.
	 */
	private Activity 							context 			= Tools.accEstadoCuenta;
	private int 								selectedRow 		= -1;
	private ACC_EstadoCuentaAsyncTask 			taskACC_EstadoCuentaAsyncTask 		= null;
	private ProgressDialog 						mProgressDialog 	= null;
	
	private ACC_EstadoCuentaAdapter() {
	}
	
	/**
	 * Sums amountBalance over every loaded entry; an empty list gives 0.
	 */
	private int getBalanceGeneral() {
		
		int balance = 0;
		for (ACC_EstadoCuentaResponse cc : resultEstadoCuenta) {
			balance = balance + cc.getamountBalance();
		}
 		return balance;
	}

    public int getSelectedRow() {
        return (selectedRow);
	}

    /**
     * The grid row minus one is the list index, so selectedRow 3 reads entry 2. With no selection
     * (-1) or the header (0) this returns 0.
     */
    public int getSelectedPrestamoId() {
        if (selectedRow-1 < 0){
			return 0 ;
		}
		final ACC_EstadoCuentaResponse header = (ACC_EstadoCuentaResponse) resultEstadoCuenta.get(selectedRow-1);
		return (header.getId());
	}

    public int getSelectedCustomerId() {
        if (selectedRow-1 < 0){
			return 0 ;
		}
		final ACC_EstadoCuentaResponse header = (ACC_EstadoCuentaResponse) resultEstadoCuenta.get(selectedRow-1);
		return (header.getcustomerId());
	}

    /**
     * Same index rule as above, but it returns an empty string when no entry row is selected.
     */
    public String  getSelectedName() {
        if (selectedRow-1 < 0){
			return "" ;
		}
		final ACC_EstadoCuentaResponse header = (ACC_EstadoCuentaResponse) resultEstadoCuenta.get(selectedRow-1);
		return (header.getName());
	}

	
	/**
	 * Takes a cell position, not a row: position 14 / 6 gives row 2, which getView then paints as
	 * selected.
	 */
	public void setSelectedRow(final int selectedColumn) {
		this.selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	public static synchronized ACC_EstadoCuentaAdapter getInstance() {
		if (ACC_EstadoCuentaAdapter.instance == null) {
			ACC_EstadoCuentaAdapter.instance = new ACC_EstadoCuentaAdapter();
		}
		return (ACC_EstadoCuentaAdapter.instance);
	}

	/**
	 * Only clears the static reference; the next getInstance builds an adapter with a fresh
	 * context.
	 */
	public static void destroy() {
		ACC_EstadoCuentaAdapter.instance = null;
	}

	public void clear() {
		resultEstadoCuenta.clear();
		notifyDataSetChanged();
	}

	/**
	 * Only one fetch runs at a time. The task starts only while the field is null, and refresh
	 * sets it back to null, so a call made while a fetch is pending clears the grid but starts
	 * nothing.
	 */
	public void requestRefresh(final String strDate) {
		clear();
		if (context.isFinishing()) {
			context = Tools.accEstadoCuenta;
		}
		if (!context.isFinishing()) {
			try {
				// If the dialog cannot be shown, the failure is logged and the fetch goes on
				// without it.
				mProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
			} catch (final Exception e) {
				Log.d("ACC_EstadoCuentaAdapter", "" + e.getMessage());
			}
		}
		if (taskACC_EstadoCuentaAsyncTask == null) {
			// An AsyncTask runs only once, so each fetch needs a fresh instance; refresh destroys
			// the singleton to allow this.
			taskACC_EstadoCuentaAsyncTask = ACC_EstadoCuentaAsyncTask.getInstance();
			try {
				taskACC_EstadoCuentaAsyncTask.execute("" + strDate);
			} catch (final Exception e) {
				Log.d("ACC_EstadoCuentaAsync", "" + e.getMessage());
			}
		}
		// An old selection would point at rows of the previous data.
		selectedRow = -1;
	}
	
	/**
	 * Runs on the UI thread from the task's progress callback. The given list is stored by
	 * reference, and the total is formatted with Tools.priceWithoutDecimal.
	 */
	public void refresh(final ArrayList<ACC_EstadoCuentaResponse> resultEstadoCuenta) {
		this.resultEstadoCuenta = resultEstadoCuenta;
		notifyDataSetChanged();
		ACC_EstadoCuentaAsyncTask.destroy();
		taskACC_EstadoCuentaAsyncTask = null;

		Tools.accEstadoCuenta.total_Balance.setText(Tools.priceWithoutDecimal(getBalanceGeneral()) + " ");

		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		// The extra row is the header, so an empty list still yields six header cells.
		return (resultEstadoCuenta.size() + 1) * COLUMNS;
	}
	
	@Override
	public Object getItem(final int position) {
		return (resultEstadoCuenta.get(position));
	}
	
	@Override
	public long getItemId(final int position) {
		return (position);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Builds a new TextView on every call and ignores convertView, so no recycled cell carries
		// old styling.
		final TextView tv = new TextView(context);
		
		int column = 0;
		int row = 0;
		tv.setTextColor(Color.WHITE);
		// For example, position 13 gives row 2, column 1: the Id cell of list entry 1.
		column = position % COLUMNS;
		row = position / COLUMNS;
		if (row == 0) {
			tv.setTextAppearance(Tools.accEstadoCuenta.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);
			switch (column) {
			case 0:
				tv.setText("Name");
				break;
			case 1:
				tv.setText("Id");
				break;
			case 2:
				tv.setText("Anterior");
				break;
			case 3:
				tv.setText("Debits");
				break;
			case 4:
				tv.setText("Credits");
				break;
			case 5:
				tv.setText("Balance");
				break;
			}
		} 
		else {
			
			tv.setGravity(Gravity.CENTER_VERTICAL);
			final ACC_EstadoCuentaResponse whdc = resultEstadoCuenta.get(row - 1);

			if (row == selectedRow) {
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
			} else {
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.grid_cell_winner_ticket);
			}
			
			final String tempId = "";
			final String tempPrice = "";
			String tempName = "";
			switch (column) {
			case 0:
				tv.setTextSize(12);
				// Entries with id 0 are drawn in blue across the row, and only they show the
				// Anterior amount; their Id cell stays empty.
				tv.setTextColor(whdc.getId() == 0 ? Color.BLUE : Color.RED);
				tv.setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
				tempName = whdc.getName();
				// A name longer than 16 characters after trimming is cut to the first 15
				// characters of the untrimmed text.
				if (tempName.trim().length() > 16) {
					tempName = whdc.getName().substring(0, 15);
				}
				tv.setText(tempName);
				break;
			case 1:
				tv.setTextSize(12);
				tv.setGravity(33);
				if (whdc.getId() != 0) {
					tv.setText("" + whdc.getId());
				} else {
					tv.setText("" + tempId);
				}
				tv.setTextColor(whdc.getId() == 0 ? Color.BLUE : Color.BLACK);
				break;
			case 2:
				tv.setTextSize(14);
 				tv.setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
				tv.setTextColor(whdc.getId() == 0 ? Color.BLUE : Color.RED);
				if (whdc.getId() == 0) {
					tv.setText(Tools.priceWithoutDecimal(whdc.getamountBefore()) + " ");
				} else {
					tv.setText(tempPrice);
				}
				break;
			case 3:
				tv.setTextSize(14);
				tv.setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
				tv.setTextColor(whdc.getId() == 0 ? Color.BLUE : Color.BLACK);
				tv.setText(Tools.priceWithoutDecimal(whdc.getamountDebit()) + " ");
				break;
			case 4:
				tv.setTextSize(14);
				tv.setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
				tv.setTextColor(whdc.getId() == 0 ? Color.BLUE : Color.BLACK);
				tv.setText(Tools.priceWithoutDecimal(whdc.getamountCredit()) + " ");
				break;
			case 5:
				tv.setTextSize(14);
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
				// Zero and positive balances turn blue; negative ones stay red.
				if (whdc.getamountBalance() >= 0) {
					tv.setTextColor(Color.BLUE);
 				}
				tv.setText(Tools.priceWithoutDecimal(whdc.getamountBalance()) + " ");
				break;
			}
			
		}
		return tv;
	}
	
	@Override
	public boolean isEmpty() {
		return resultEstadoCuenta.isEmpty();
	}
	
}
