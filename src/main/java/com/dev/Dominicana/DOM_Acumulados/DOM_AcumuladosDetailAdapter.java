/*
 * Shows the detail lines behind one selected acumulado as a five-column grid. The header row
 * repeats the lottery name, bet name and number that DOM_AcumuladosAdapter.setSelectedRow copied
 * into Tools.acumuladosActivity, followed by two column titles. Each later row shows one
 * DOM_MonitoreoWhoResponse. requestRefresh empties the grid, shows a progress dialog and starts
 * DOM_AcumuladosDetailAsyncTask. That task calls refresh and then setSelectedRow on the UI thread.
 */
package com.dev.Dominicana.DOM_Acumulados;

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

import com.dev.Dominicana.DOM_Monitoreo.DOM_MonitoreoWhoResponse;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DOM_AcumuladosDetailAdapter extends BaseAdapter {

	private static DOM_AcumuladosDetailAdapter instance = null;

	private Activity context = Tools.acumuladosActivity;
    /**
     * Grid row r shows element r - 1, since grid row 0 is the header.
     */
    private ArrayList<DOM_MonitoreoWhoResponse> acumuladoDetail = new ArrayList<>();

	/**
	 * Non-null while a load is pending; a repeated requestRefresh in that time starts no second
	 * task.
	 */
	private DOM_AcumuladosDetailAsyncTask taskAcumuladoDetailAsync = null;
	public static final int COLUMNS = 5;

	/**
	 * Grid row of the selection, counting the header as row 0; -1 means none.
	 */
	private int selectedRow = -1;
	private ProgressDialog m_ProgressDialog = null;
	
	public int getSelectedRow() {
		
        return this.selectedRow;
    } //getSelectedRow

	/**
	 * Converts a grid position to a row by dividing by five. Example: position 6 gives row 1, the
	 * first data row.
	 */
	public void setSelectedRow(int selectedColumn) {
		
		this.selectedRow = (int)selectedColumn / COLUMNS;
		Tools.vibrator.vibrate(100);
		this.notifyDataSetChanged();

	} //setSelectedRow
	
	private DOM_AcumuladosDetailAdapter() {
	} //DOM_AcumuladosDetailAdapter

	public static synchronized DOM_AcumuladosDetailAdapter getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosDetailAdapter();
		} //if
		return instance;
	} //getInstance


	public static void destroy(){
		instance = null;
	} //destroy


	/**
	 * The two ids are turned into strings because the task takes only String params; the task
	 * parses them back with Integer.parseInt.
	 */
	public void requestRefresh(String date, int LotteryId, int BetId, String betNumber) {

		clear();

		// Falls back to the current Tools activity when the stored one is finishing; if both are
		// finishing, no dialog is shown.
		if(context.isFinishing())
			context = Tools.acumuladosActivity;

		if(!context.isFinishing()) {
			try {
				m_ProgressDialog = ProgressDialog.show(context, "Please wait...","Retrieving data ...", true);
			} catch(Exception e) {
				Log.d("AcumuladosDetailAdapter", "" + e.getMessage());
			} //try
		} //if

		if (taskAcumuladoDetailAsync == null){

			taskAcumuladoDetailAsync = DOM_AcumuladosDetailAsyncTask.getInstance();


			try {
				taskAcumuladoDetailAsync.execute(date, LotteryId + "", BetId + "", betNumber);
			}catch(Exception e){

				Log.d("taskMonitoreoWhoAsync", "" + e.getMessage());
			}
		} //if
		selectedRow = -1;
	} //requestRefresh


	/**
	 * Releases the task singleton and this field before storing the list, so the next
	 * requestRefresh can execute a fresh task.
	 */
	public void refresh(ArrayList<DOM_MonitoreoWhoResponse> monitoreoWhoDetail) {
		DOM_AcumuladosDetailAsyncTask.destroy();
		taskAcumuladoDetailAsync = null;
		this.acumuladoDetail = monitoreoWhoDetail;
		notifyDataSetChanged();

		if (m_ProgressDialog != null){
			m_ProgressDialog.cancel();
			m_ProgressDialog.dismiss();
		}
	} //refresh


	/**
	 * Example: 2 detail lines give (2 + 1) * 5 = 15 cells.
	 */
	public int getCount() {
		return (this.acumuladoDetail.size() + 1) * COLUMNS;
	} //getCount

	public Object getItem(int position) {
		return this.acumuladoDetail.get(position);
	} //getItem

	public long getItemId(int position) {
		return position;
	} //getItemId

	/**
	 * A new TextView is built per call. Example: position 12 gives column 2 and row 2, showing the
	 * time field of list element 1.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView tv = new TextView(this.context);

            tv.setTextColor(Color.WHITE);
		
		int c = position % COLUMNS;
		int r = position / COLUMNS;
		
		// Display first row in boldtype
		if (r == 0) { 
          	tv.setTextAppearance(Tools.acumuladosActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
        	
			switch (c) {
			case 0:

				tv.setTextSize(10);


				String strLotteryName;
				// The lottery name is cut to 15 characters but not trimmed, unlike the main grid.
				if (Tools.acumuladosActivity.SETTLottery_name.length() <= 15)
					strLotteryName = Tools.acumuladosActivity.SETTLottery_name;
				 else
					 strLotteryName = Tools.acumuladosActivity.SETTLottery_name.substring(0, 15);

				// The first three header cells replace the header background with the plain cell
				// and use red bold text; only the two title cells keep the header look.
				tv.setBackgroundResource(R.drawable.grid_cell);
				tv.setTextColor(Color.RED);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setText(strLotteryName);
				break;
			case 1:
				tv.setTextSize(12);
				tv.setBackgroundResource(R.drawable.grid_cell);
				tv.setTextColor(Color.RED);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setText(" " + Tools.acumuladosActivity.SETTBet_name);
				break;
			case 2:
				tv.setTextSize(14);
				tv.setBackgroundResource(R.drawable.grid_cell);
				tv.setTextColor(Color.RED);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setText("#" + Tools.acumuladosActivity.SETTNumberId);
				break;
			case 3:
				tv.setText("Origen");
				break;
			case 4:
				tv.setText("Amount");
				break;
			} //switch

		} else { // Rest of cells are not of header type

            tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.BLUE);
            DOM_MonitoreoWhoResponse monitoreo_WhoDetail = this.acumuladoDetail.get(r - 1);

			// Selection changes only the background here; the text colour is unaffected.
			if (r == this.selectedRow){
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
			}else{
				tv.setBackgroundResource(R.drawable.grid_cell);
			} //if

			switch (c) {
			case 0:
				tv.setTextSize(12);
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setText(" " + monitoreo_WhoDetail.getCustomerName());
                tv.setTextColor(Color.BLUE);
				break;
			case 1:
				tv.setTextSize(12);
				// Columns 1 to 4 turn red when getafterClose() returns 1; column 0 always stays
				// blue.
				if (monitoreo_WhoDetail.getafterClose() == 1)
					tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
				tv.setText(monitoreo_WhoDetail.getticketId() + " ");
				break;
			case 2:
				tv.setTextSize(12);

				if (monitoreo_WhoDetail.getafterClose()==1)
					tv.setTextColor(Color.RED);

				tv.setGravity(33);
				tv.setText(monitoreo_WhoDetail.gethoraEmision());
				break;
			case 3:
				tv.setTextSize(11);
				if (monitoreo_WhoDetail.getafterClose() == 1)
					tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				tv.setText(monitoreo_WhoDetail.getTipoOrigen());
				break;
			case 4:
				tv.setTextSize(14);
				if (monitoreo_WhoDetail.getafterClose() == 1)
					tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
				// Groups thousands and always shows two decimals. Example: 1234.5 becomes
				// 1,234.50, with separators from the default locale.
				DecimalFormat formatterDbl = new DecimalFormat("##,###,##0.00");
				tv.setText(formatterDbl.format(monitoreo_WhoDetail.getAmount()) + " ");
				break;
			} //switch
		} //if
		
		return tv;
	} //getView

	/**
	 * Counts detail lines only, so a header-only grid reports empty.
	 */
	public boolean isEmpty()
	{
		return this.acumuladoDetail.isEmpty();
	} //isEmpty
	
	public void clear() {
		this.acumuladoDetail.clear();
		this.notifyDataSetChanged();
	} //clear
	
} //DOM_AcumuladosDetailAdapter
