/*
 * Shows the caida settings of the selected customer as a six-column grid with a header row, and
 * copies the chosen row into the caida fields of Tools.clientesActivity. requestRefresh empties
 * the grid, shows a progress dialog and starts the shared DOM_ClientesAsyncTask with type "3". The
 * task hands the rows back through continueRequestRefresh, which closes the dialog. If any rows
 * came back, it also selects the first row and calls getCustomerBono on the activity, then redraws
 * the grid. One shared instance keeps the list and selection between calls.
 */
package com.dev.Dominicana.DOM_Clientes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class DOM_ClientesCaidaAdapter extends BaseAdapter {
	/**
	 * Cells per grid row; row = position / COLUMNS, column = position % COLUMNS.
	 */
	public static final int COLUMNS = 6;
	/**
	 * First cell of row 1: 7 / 6 = 1 selects the first caida row.
	 */
	public static final int FIRSTRECORD = 7; 

	private static DOM_ClientesCaidaAdapter instance;
	private Activity context = Tools.clientesActivity;
	public ArrayList<DOM_ClientesCaidaResponse> caidaList = new ArrayList<DOM_ClientesCaidaResponse>();
	/**
	 * Grid row of the highlighted entry, where row n is caidaList[n - 1]; -1 means none.
	 */
	private int selectedRow = -1;
	private DOM_ClientesAsyncTask taskClientesAsync = null;
	private ProgressDialog mProgressDialog = null; 
	
	
	private DOM_ClientesCaidaAdapter() {
		
	}

	public ArrayList<DOM_ClientesCaidaResponse> getCaidaList() {
		return caidaList;
	}

	public static synchronized DOM_ClientesCaidaAdapter getInstance() {
		if (null == instance) {
			instance = new DOM_ClientesCaidaAdapter();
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
		// Uses the current activity if the stored one is finishing, so the dialog is not shown on
		// a closing screen.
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
				Log.d("ClientesCaidaAdapter",""+e.getMessage());
			}
		}
		// No second task is started while one begun here is pending.
		if (taskClientesAsync == null) {
			taskClientesAsync = DOM_ClientesAsyncTask.getInstance();
			try {
				taskClientesAsync.execute("3");
			} catch (Exception e) {
				Log.d("taskClientesAsync",""+e.getMessage());
				// A failed start clears the pending marker and closes the dialog so the next
				// refresh can retry.
				taskClientesAsync = null;
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			}

		}
        selectedRow = -1;
	}
	
	/**
	 * Runs on the UI thread from the task with the fetched rows; the list object is replaced, not
	 * refilled.
	 */
	public void continueRequestRefresh(ArrayList<DOM_ClientesCaidaResponse> caidaList) {
		selectedRow = -1;
		this.caidaList = caidaList;
		// Lets the next request build a fresh task, since an AsyncTask instance runs only once.
		DOM_ClientesAsyncTask.destroy();
		taskClientesAsync = null;
		
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
		// True only when one or more rows arrived; with none, getCount is exactly COLUMNS.
		if (this.getCount() > COLUMNS) {
			setSelectedRow (DOM_ClientesCaidaAdapter.FIRSTRECORD);
			Tools.clientesActivity.getCustomerBono(); 
		}
		// Redraws after the selection step, because setSelectedRow here does not notify the grid
		// itself.
		this.notifyDataSetChanged();
	} 
	public int getSelectedRow() {
		return selectedRow;
	}
	
	public ArrayList<DOM_ClientesCaidaResponse> getSelectedCaidaList() {
		return caidaList;
	}

	/**
	 * Takes a cell position: cell 14 gives row 14 / 6 = 2 and caidaList[1]. Positions below
	 * COLUMNS give row 0 and an invalid index.
	 */
	public void setSelectedRow(int selectedColumn) {
		
		selectedRow = selectedColumn / COLUMNS;
		DOM_ClientesCaidaResponse header = caidaList.get(selectedRow - 1);
		Tools.clientesActivity.text_CaidaPorciento.setText(""+header.getPorciento());
		Tools.clientesActivity.text_CaidaBalance.setText(""+header.getBalance());
		// Type, class and period ids are offset by one to spinner positions, so id 1 selects
		// position 0.
		Tools.clientesActivity.spinnerCaida.setSelection(header.getTypeId()-1);
		Tools.clientesActivity.spinnerCaidaType.setSelection(header.getClaseId()-1);
		Tools.clientesActivity.spinnerCaidaPeriodo.setSelection(header.getPeriodId()-1);
		
		// The frequency controls are hidden by default, keeping their layout space, and shown
		// again only for period id 2 below.
		Tools.clientesActivity.label_CaidaFrecuencia.setVisibility(View.INVISIBLE);
		Tools.clientesActivity.spinnerCaidaFrecuencia.setVisibility(View.INVISIBLE);
		
		if (header.getPeriodId() == 2) {
			// The frequency id uses the same one-offset as the other spinners.
			Tools.clientesActivity.spinnerCaidaFrecuencia.setSelection(header.getFrecuencId()-1);
			
			Tools.clientesActivity.label_CaidaFrecuencia.setVisibility(View.VISIBLE);
			Tools.clientesActivity.spinnerCaidaFrecuencia.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getCount() {
		// One extra row for the header; 3 rows give 24 cells.
		return (caidaList.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {

		return (Object)caidaList.get(position);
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
				tv.setText("Caida");
				break;
			case 1:
				tv.setText("Tipo");
				break;
			case 2:
				tv.setText("Preiod");
				break;
			case 3:
				tv.setText("Frecuen");
				break;
			case 4:
				tv.setText("Porciento");
				break;
			case 5:
				tv.setText("Balance");
				break;
			}
		} else {
			// Data rows start at grid row 1, hence the offset into caidaList.
			DOM_ClientesCaidaResponse caida_List = caidaList.get(row - 1);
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
				tv.setTextSize(12);
				tv.setTextColor(Color.BLUE);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				String strName = "";
				// Type names over 10 characters are cut to 10, then upper-cased, so "Semanal"
				// stays whole as "SEMANAL".
				if (caida_List.getTypeName().length() > 10){
					strName = caida_List.getTypeName().substring(0, 10);
				} else {
					strName = caida_List.getTypeName();
				}
				tv.setText(" " +strName.toUpperCase());
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				break;
			case 1:
				tv.setTextSize(14); 
				tv.setText(" " +caida_List.getClaseName().trim());
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				break;
			case 2:
				tv.setTextSize(14);
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tv.setText(" " +caida_List.getPeriodName().trim());
				break;
			case 3:
				tv.setTextSize(14);
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tv.setText(" " +caida_List.getFrecuencName().trim());
				break;
			case 4:
				tv.setTextSize(14);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText(Tools.priceWithoutDecimal(caida_List.getPorciento()) + " ");
				break;
			case 5:
				tv.setTextSize(14);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText(Tools.priceWithoutDecimal(caida_List.getBalance()) + " ");
				break;
			
			}
		}
		return tv;
	}
	
	@Override
	public boolean isEmpty() {
		return caidaList.isEmpty();
	}
	
	public void clear() {
		caidaList.clear();
		notifyDataSetChanged();
	}
}
