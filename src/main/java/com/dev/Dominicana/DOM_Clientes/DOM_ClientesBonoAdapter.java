/*
 * Shows the bono settings of the selected customer as a four-column grid with a header row, and
 * copies the chosen row into the bono fields of Tools.clientesActivity. requestRefresh empties the
 * grid, shows a progress dialog and starts the shared DOM_ClientesAsyncTask with type "4". The
 * task returns the rows through continueRequestRefresh, which stores them, closes the dialog and
 * selects the first row if there is one. A single shared instance holds the list and the selection
 * between calls.
 */
package com.dev.Dominicana.DOM_Clientes;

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

public class DOM_ClientesBonoAdapter extends BaseAdapter {
	/**
	 * Cells per grid row; row = position / COLUMNS, column = position % COLUMNS.
	 */
	public static final int COLUMNS = 4;
	/**
	 * First cell of row 1: 5 / 4 = 1 selects the first bono row.
	 */
	public static final int FIRSTRECORD = 5; 

	private static DOM_ClientesBonoAdapter instance;
	private Activity context = Tools.clientesActivity;
	public ArrayList<DOM_ClientesBonoResponse> bonoList = new ArrayList<DOM_ClientesBonoResponse>();
	/**
	 * Grid row of the highlighted entry, where row n is bonoList[n - 1]; -1 means none.
	 */
	private int selectedRow = -1;
	private DOM_ClientesAsyncTask taskClientesAsync = null;
	private ProgressDialog mProgressDialog = null; 
	
	
	private DOM_ClientesBonoAdapter() {
		
	}

	/**
	 * Returns the bono rows.
	 */
	public ArrayList<DOM_ClientesBonoResponse> getPagosList() {
		return bonoList;
	}

	public static synchronized DOM_ClientesBonoAdapter getInstance() {
		if (null == instance) {
			instance = new DOM_ClientesBonoAdapter();
		}
		return instance;
	}

	/**
	 * Used to destroy this singleton object
	 */
	public static void destroy() {
		instance = null;
	}


	public void request() {
		this.notifyDataSetChanged();
	}
	
	public void requestRefresh() {
		
		clear();
		// Swaps in the current activity when the stored one is finishing, so the dialog is not
		// shown on a closing screen.
		if (context.isFinishing()){
			context = Tools.clientesActivity;
		}
		if (!context.isFinishing()) {

			try {
				mProgressDialog = ProgressDialog.show(
						context,
						"Please wait...",
						"Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("DOM_ClientesBonoAdapter",""+e.getMessage());
			}
		}
		// No new task starts while one begun here is still pending.
		if (taskClientesAsync == null) {
			taskClientesAsync = DOM_ClientesAsyncTask.getInstance();
			try {
				taskClientesAsync.execute("4");
			} catch (Exception e) {
				Log.d("taskAcumuladosAsync",""+e.getMessage());
				// On a failed start the pending marker and dialog are cleared, so a later refresh
				// can try again.
				taskClientesAsync = null;
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			}

		}
        selectedRow = -1;
	}
	
	/**
	 * Receives the fetched rows on the UI thread from the task and replaces the list object.
	 */
	public void continueRequestRefresh(ArrayList<DOM_ClientesBonoResponse> bonoList) {
		selectedRow = -1;
		this.bonoList = bonoList;
		this.notifyDataSetChanged();

		// Lets the next request build a fresh task, since an AsyncTask instance runs only once.
		DOM_ClientesAsyncTask.destroy();
		taskClientesAsync = null;
		
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
		// True only when one or more rows came back, since the header alone makes getCount equal
		// COLUMNS.
		if (this.getCount() > COLUMNS) {
			setSelectedRow (DOM_ClientesBonoAdapter.FIRSTRECORD);
		}
	} 
	public int getSelectedRow() {
		return selectedRow;
	}
	
	public ArrayList<DOM_ClientesBonoResponse> getSelectedBonoList() {
		return bonoList;
	}

	/**
	 * Takes a cell position: cell 9 gives row 9 / 4 = 2 and bonoList[1]. Positions below COLUMNS
	 * give row 0 and an invalid index.
	 */
	public void setSelectedRow(int selectedColumn) {
		
		selectedRow = selectedColumn / COLUMNS;
		DOM_ClientesBonoResponse header = bonoList.get(selectedRow - 1);
		Tools.clientesActivity.text_BonoDivisible.setText(""+header.getDivisible());
		Tools.clientesActivity.text_BonoFactor.setText(""+header.getFactor());
		Tools.clientesActivity.text_BonoBanca.setText(""+header.getPorcientoBanca());
		// The bono id is used directly as the spinner position.
		Tools.clientesActivity.spinnerBono.setSelection(header.getBonoId());
		
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// One extra row for the header; 2 rows give 12 cells.
		return (bonoList.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {

		return (Object)bonoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.WHITE);
		// grid cell position; row 0 is the header row
		int column = position % COLUMNS;
		int row = position / COLUMNS;
		if (row == 0) {
			tv.setTextAppearance(Tools.clientesActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
			switch (column) {
			case 0:
				tv.setText("Bono?");
				break;
			case 1:
				tv.setText("Divisible");
				break;
			case 2:
				tv.setText("Factor");
				break;
			case 3:
				tv.setText("% Banca");
				break;
			
			}
		} else {
			// Data rows start at grid row 1, hence the offset into bonoList.
			DOM_ClientesBonoResponse bono_List = bonoList.get(row - 1);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(14);
			if (row == selectedRow) {
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
			} else {
				tv.setTextColor(Color.BLUE);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}
			switch (column) {
			case 0:
				tv.setTextSize(16);
				tv.setTextColor(Color.BLUE);
				tv.setText(" " +bono_List.getBono_name());
				tv.setGravity(33);
				break;
			case 1:
				tv.setTextSize(18);
				tv.setText(Tools.priceWithoutDecimal(bono_List.getDivisible()) + " ");
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				break;
			case 2:
				tv.setTextSize(18);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText(Tools.priceWithoutDecimal(bono_List.getFactor()) + " ");
				break;
			case 3:
				tv.setTextSize(18);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText(Tools.priceWithoutDecimal(bono_List.getPorcientoBanca()) + " ");
				break;
			
			}
		}
		return tv;
	}
	
	@Override
	public boolean isEmpty() {
		return bonoList.isEmpty();
	}
	
	public void clear() {
		bonoList.clear();
		notifyDataSetChanged();
	}
}
