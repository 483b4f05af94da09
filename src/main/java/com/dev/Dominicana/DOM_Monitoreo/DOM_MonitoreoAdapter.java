package com.dev.Dominicana.DOM_Monitoreo;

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

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Singleton grid adapter that lays results out three cells per row: a header row of labels, then
 * one row per DOM_MonitoreoResponse. requestRefresh shows a progress dialog and starts the
 * singleton DOM_MonitoreoAsyncTask. The task hands its list back through refresh, which releases
 * the task, swaps in the list and closes the dialog. Selection is kept as a row index. While
 * drawing the selected row, getView copies that row's number into the activity's SETTBetNumber,
 * SETTLastSelect and Who button label.
 */
public class DOM_MonitoreoAdapter extends BaseAdapter {

	public static final int COLUMNS = 3;
	private Activity context;
	private ArrayList<DOM_MonitoreoResponse> monitoreoResumen;
	private static DOM_MonitoreoAdapter instance;
	private DOM_MonitoreoAsyncTask taskMonitoreoAsync;
	/**
	 * -1 means no selection; row 0 is the header, so data rows start at 1.
	 */
	private int selectedRow;
	private ProgressDialog m_ProgressDialog = null;

	private DOM_MonitoreoAdapter() {
		context = Tools.monitoreoActivity;
		monitoreoResumen = new ArrayList<DOM_MonitoreoResponse>();
		taskMonitoreoAsync = null;
		selectedRow = -1;
	}

	public int getSelectedRow() {
		return selectedRow;
	}
	public void setSelectedRow(int selectedColumn) {
		// Takes a grid position and divides it by three: position 7 gives row 2, and header
		// positions 0 to 2 give row 0, which matches no data row.
		this.selectedRow =   selectedColumn/3;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();
	}

	public static synchronized DOM_MonitoreoAdapter getInstance() {
		if (instance == null) {
			instance = new DOM_MonitoreoAdapter();
		}
		return instance;
	}

	/**
	 * The next getInstance builds a new adapter with the current activity as context and an empty
	 * list.
	 */
	public static void destroy() {
		instance = null;
	}

	public void requestRefresh(String date, int LotteryId, int BetId) {
		clear();
		// If the captured activity is finishing, switches to the currently registered one so the
		// dialog attaches to a live window.
		if(context.isFinishing())
			context = Tools.monitoreoActivity ;
		if(!context.isFinishing())
			try{
				m_ProgressDialog = ProgressDialog.show(
						context, "Please wait...", "Retrieving data ...", true);
			}catch(Exception e){Log.d("DOM_MonitoreoAdapter", ""+e.getMessage());}

		// Start loading, unless a load is already running.
		if (taskMonitoreoAsync == null) {
			taskMonitoreoAsync = DOM_MonitoreoAsyncTask.getInstance();
			try {
				taskMonitoreoAsync.execute(date, ""+LotteryId, ""+BetId);
			} catch (Exception e) {
				Log.d("taskMonitoreoAsync", "" + e.getMessage());
			}
		}
		// Clears the selection; the task selects row 1 once data arrives.
		selectedRow = -1;
	}

	public void refresh(ArrayList<DOM_MonitoreoResponse> list) {
		// We destroy the task.
		DOM_MonitoreoAsyncTask.destroy();
		// Releasing both the static instance and this field lets the next request execute a new
		// task.
		taskMonitoreoAsync = null;

		// We assign the list
		monitoreoResumen = list;

		// All done, refresh display.
		this.notifyDataSetChanged();
		if(m_ProgressDialog != null) {
			m_ProgressDialog.cancel();
			m_ProgressDialog.dismiss();
		}
	}

	@Override
	public int getCount() {
		// Two records give nine cells; an empty list still gives the three header cells.
		return (monitoreoResumen.size() + 1) * COLUMNS; // header row plus one row per record
	}

	@Override
	public Object getItem(int position) {
		final int row = position / COLUMNS;
		// Position 4 is row 1, which is record 0; header positions return null.
		return row == 0 ? null : monitoreoResumen.get(row - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TextView tv;
		final int column = position % COLUMNS;
		final int row = position / COLUMNS; //row = gridcell / 3

		// A new TextView is built on every call; convertView is not reused.
		tv = new TextView(context);
		tv.setTextColor(Color.WHITE);

		if (row == 0) { // First row is the header
			tv.setTextAppearance(Tools.monitoreoActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
			// Colums

			switch (column) {
				case 0:
					tv.setText("Number");
					break;
				case 1:
					tv.setText("Amount");
					break;
				case 2:
					tv.setText("Excedent");
					break;
			}
		} else { // Not header
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// Normal row
			// Take the item that corresponds to the row.
			DOM_MonitoreoResponse monitoreo_Resumen = monitoreoResumen.get(row - 1);

			if (row == selectedRow) { // Selected row, set special formatting.
				// Drawing a selected row writes its number into the activity, which is where
				// getMonitoreoWho reads it from.
				Tools.monitoreoActivity.SETTBetNumber = monitoreo_Resumen.getNumber();
				Tools.monitoreoActivity.SETTLastSelect = selectedRow;
				Tools.monitoreoActivity.button_who.setText("Who bet #" + monitoreo_Resumen.getNumber());

				tv.setBackgroundResource(R.drawable.selected_grid_cell);
				tv.setTextColor(Color.RED);
			} else { // Not selected row, standard formatting.
				tv.setTextColor(Color.BLUE);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}
			// Columns
			switch (column) {
				case 0:
					tv.setTextSize(20);
					tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
					tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
					tv.setText(" " + monitoreo_Resumen.getNumber());
					tv.setTextColor(Color.BLUE);
					break;
				case 1:
					tv.setTextSize(20);
					tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
					// Groups thousands with commas, so 1234567 shows as "1,234,567 ".
					tv.setText(new DecimalFormat("##,###,##0").format(monitoreo_Resumen.getAmount()) + " ");
					break;
				case 2:
					tv.setTextSize(20);
					tv.setTextColor(Color.RED);
					tv.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
					tv.setText(new DecimalFormat("##,###,##0").format(monitoreo_Resumen.getExcedent()) + " ");
					break;
			}
		}
		return tv;
	} // getview

	@Override
	public boolean isEmpty() {
		// Reports empty when there are no records, even though getCount still counts the header
		// cells.
		return monitoreoResumen.isEmpty();
	}

	public void clear() {
		monitoreoResumen.clear();
		this.notifyDataSetChanged();
	}
}
