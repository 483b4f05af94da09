/*
 * Shows the customer list as a five-column grid whose first row is a header, and pushes the
 * selected customer's fields into the customer screen held in Tools.clientesActivity.
 * requestRefresh empties the grid, shows a progress dialog and starts the shared
 * DOM_ClientesAsyncTask with type "1". That task later hands its result to continueRequestRefresh
 * on the UI thread. continueRequestRefresh stores the list, closes the dialog and, when at least
 * one customer arrived, selects the first one and calls getCustomerPagos on the activity. One
 * adapter instance is shared through getInstance, so selection and list state outlive any single
 * grid view.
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

public class DOM_ClientesAdapter extends BaseAdapter {
	/**
	 * Cells per grid row; every cell position maps to row = position / COLUMNS and column =
	 * position % COLUMNS.
	 */
	public static final int COLUMNS = 5;
	/**
	 * First cell of grid row 1, so setSelectedRow(FIRSTRECORD) gives 6 / 5 = 1, the first
	 * customer.
	 */
	public static final int FIRSTRECORD = 6; 

	private static DOM_ClientesAdapter instance;
	/**
	 * Taken from Tools.clientesActivity when the singleton is built; requestRefresh swaps in the
	 * current activity if this one is finishing.
	 */
	private Activity context = Tools.clientesActivity;
	public ArrayList<DOM_ClientesResponse> customerList = new ArrayList<DOM_ClientesResponse>();
	/**
	 * Grid row of the highlighted customer, where row 0 is the header and row n is customerList[n
	 * - 1]; -1 means nothing is selected.
	 */
	private int selectedRow = -1;
	/**
	 * Non-null while a fetch started here is pending, which stops requestRefresh from starting a
	 * second one.
	 */
	private DOM_ClientesAsyncTask taskClientesAsync = null;
	private ProgressDialog mProgressDialog = null; 
	
	
	private DOM_ClientesAdapter() {
		
	}

	public ArrayList<DOM_ClientesResponse> getAcumuladosList() {
		return customerList;
	}

	public static synchronized DOM_ClientesAdapter getInstance() {
		if (null == instance) {
			instance = new DOM_ClientesAdapter();
		}
		return instance;
	}

	/**
	 * Used to destroy this singleton object
	 */
	public static void destroy() {
		instance = null;
	}

	/**
	 * Any selectedRow below 1, including -1 after a refresh, yields 0; otherwise the id comes from
	 * customerList[selectedRow - 1].
	 */
	public int getSelectedCustomerId(){
		if (selectedRow - 1 < 0) {
			return 0;
		}
		DOM_ClientesResponse header = customerList.get(selectedRow - 1);
		
		return header.getId(); 
	}
	
	
	public void request() {
		this.notifyDataSetChanged();
	}
	
	/**
	 * Clears the grid first so old rows are gone while the dialog is up.
	 */
	public void requestRefresh() {
		clear();
		if (context.isFinishing()){
			context = Tools.clientesActivity;
		}
		if (!context.isFinishing()) {
			try {
				// Dismisses an earlier dialog so a repeated refresh does not stack dialogs.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mProgressDialog = ProgressDialog.show(
						context,
						"Please wait...",
						"Retrieving data ...", true);
			} catch (Exception e) {
				Log.d("DOM_ClientesAdapter",""+e.getMessage());
			}
		}
		// If a fetch is already pending, no new task is started, and the dialog waits for that
		// fetch's result.
		if (taskClientesAsync == null) {
			taskClientesAsync = DOM_ClientesAsyncTask.getInstance();
			try {
				taskClientesAsync.execute("1");
			} catch (Exception e) {
				Log.d("taskAcumuladosAsync",""+e.getMessage());
			}
		}
        selectedRow = -1;
	}
	
	/**
	 * Runs on the UI thread from the task's onProgressUpdate with the fetched list, which replaces
	 * the list object instead of filling the old one.
	 */
	public void continueRequestRefresh(ArrayList<DOM_ClientesResponse> customerList) {
		this.customerList = customerList;
		
		this.notifyDataSetChanged();
		// Dropping the task singleton lets the next getInstance build a fresh task, since an
		// AsyncTask instance can be executed only once.
		DOM_ClientesAsyncTask.destroy();
		taskClientesAsync = null;
		
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}
		// getCount is (size + 1) * COLUMNS, so it exceeds COLUMNS only when one or more customers
		// came back; with 3 customers it is 20.
		if (this.getCount() > COLUMNS) {
			setSelectedRow (DOM_ClientesAdapter.FIRSTRECORD);
			Tools.clientesActivity.getCustomerPagos(); 
		}
	}  
	
	public ArrayList<DOM_ClientesResponse> getSelectedCustomerList() {
		return customerList;
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Takes a grid cell position, not a row: cell 12 gives row 12 / 5 = 2 and customerList[1]. The
	 * row must be 1 or more or the lookup fails.
	 */
	public void setSelectedRow(int selectedColumn) {
		
		selectedRow = selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		DOM_ClientesResponse header = customerList.get(selectedRow - 1);

		Tools.clientesActivity.SETTCusotmerId = header.getId();
		
		Tools.clientesActivity.text_Name.setText(header.getPosName());
		Tools.clientesActivity.text_Name.setSelection(Tools.clientesActivity.text_Name.getText().length());
	
		Tools.clientesActivity.text_Password.setText(header.getPassword());
		Tools.clientesActivity.text_Password.setSelection(Tools.clientesActivity.text_Password.getText().length());
		
		// Type and status ids are offset by one to spinner positions, so type id 1 selects
		// position 0; registrar and excluir ids are used as positions unchanged.
		Tools.clientesActivity.spinnerType.setSelection(header.getTypeId()-1);
		Tools.clientesActivity.spinnerStatus.setSelection(header.getStatusId()-1);
		
		Tools.clientesActivity.spinnerRegistrar.setSelection(header.getRegistrarId());
		Tools.clientesActivity.spinnerExcluirForce.setSelection(header.getExcluirForceId());
		
		
		
		
		Tools.clientesActivity.text_VoidTime.setText(""+header.getVoidTime());
		Tools.clientesActivity.text_Credit.setText(""+header.getCredito());
		Tools.clientesActivity.text_CreditTemp.setText(""+header.getCreditoTemporal());
		Tools.clientesActivity.text_TicketMessage.setText(header.getTicketMessage());
		Tools.clientesActivity.text_TicketMessage.setSelection(Tools.clientesActivity.text_TicketMessage.getText().length());
		
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Adds one row for the header, so an empty list still shows the five header cells.
		return (customerList.size() + 1) * COLUMNS;
	}

	@Override
	public Object getItem(int position) {

		return (Object)customerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built for every cell and convertView is not reused.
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
				tv.setText("Id");
				break;
			case 1:
				tv.setText("Name");
				break;
			case 2:
				tv.setText("Status");
				break;
			case 3:
				tv.setText("Type");
				break;
			case 4:
				tv.setText("Credito");
				break;
			}
		} else {
			// Data rows start at grid row 1, hence the offset into customerList.
			DOM_ClientesResponse cliente_List = customerList.get(row - 1);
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
				tv.setText(" " +cliente_List.getPosId());
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				break;
			case 1:
				tv.setTextSize(12);
				String strName = "";
				// Trimmed names of up to 10 characters are shown whole, longer ones are cut to
				// their first 11.
				if (cliente_List.getPosName().trim().length() <= 10){
					strName = cliente_List.getPosName().trim();
				} else {
					strName = cliente_List.getPosName().trim().substring(0, 11);
				}
				tv.setText(" " +strName);
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				break;
			case 2:
				tv.setTextSize(12);
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tv.setText(" " +cliente_List.getStatusName());
				break;
			case 3:
				tv.setTextSize(12);
				tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				tv.setText(" " +cliente_List.getTypeName());
				break;
			case 4:
				tv.setTextSize(12);
				tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				tv.setText(Tools.priceWithoutDecimal(cliente_List.getCredito()) + " ");
				break;	
			
			}
		}
		return tv;
	}
	
	@Override
	public boolean isEmpty() {
		return customerList.isEmpty();
	}
	
	public void clear() {
		customerList.clear();
		notifyDataSetChanged();
	}
}
