/*
 * Shows accumulated sales records as a four-column grid, where grid positions 0 to 3 are a header
 * row and each later group of four positions is one record. requestRefresh empties the list, shows
 * a progress dialog on the activity held in Tools and starts the shared DOM_AcumuladosAsyncTask.
 * That task hands the loaded list back through continueRequestRefresh on the UI thread, which
 * swaps the data in, releases the task and closes the dialog. A tap goes to setSelectedRow, which
 * turns a grid position into a row, copies that record's ids and names into fields of
 * Tools.acumuladosActivity and redraws with the row highlighted.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

/*
 * The Adapter for a "Spreadsheet" widget that displays the current acumulados.
 */
public class DOM_AcumuladosAdapter extends BaseAdapter {

	/**
	 * Shared adapter, built lazily by getInstance and dropped by destroy.
	 */
	private static DOM_AcumuladosAdapter instance = null;

	/**
	 * Taken from Tools when the singleton is built; requestRefresh replaces it with the current
	 * Tools activity once this one is finishing.
	 */
	private Activity context = Tools.acumuladosActivity;

	/**
	 * Data rows only: grid row r shows element r - 1 because grid row 0 is the header.
	 */
	public ArrayList<DOM_AcumuladosResponse> currentAcumulados = new ArrayList<>();
	public static final int COLUMNS = 4;
	/**
	 * Grid row of the selection, counting the header as row 0; -1 means nothing selected, and
	 * requestRefresh and continueRequestRefresh both reset it to -1.
	 */
	private int selectedRow = -1;

	/**
	 * Non-null while a load is pending, so a second requestRefresh in that time clears the grid
	 * and shows a dialog but starts no second task.
	 */
	private DOM_AcumuladosAsyncTask taskAcumuladosAsync = null;
	private ProgressDialog mProgressDialog = null;

	private DOM_AcumuladosAdapter() {
	}

	public ArrayList<DOM_AcumuladosResponse> getAcumuladosList()
	{
		return currentAcumulados;
	}

	/**
	 * Synchronized so two threads calling at once cannot each build an adapter.
	 */
	public static synchronized DOM_AcumuladosAdapter getInstance() {
		if (instance == null) {
			instance = new DOM_AcumuladosAdapter();
		} //if
		return instance;
	} //getInstance


	/**
	 * The next getInstance builds a new adapter with an empty list, no selection and no pending
	 * task.
	 */
	public static void destroy(){
		instance = null;
	} //destroy

	/**
	 * Redraws with the data already held; it starts no load.
	 */
	public void request() {
		notifyDataSetChanged();		
	} //request

	/**
	 * The five strings are passed, in this order, as params[0] to params[4] of the async task.
	 */
	public void requestRefresh(String currenttDate, String SETTLotteryId, String SETTBetId, String SETTNumberId, String isAcumulado) {

		// Emptied first, so the grid shows only its header row while the load runs.
		clear();

		// If both the stored activity and the one in Tools are finishing, no dialog is shown, but
		// the load still starts.
		if(context.isFinishing())
			context = Tools.acumuladosActivity;

		if(!context.isFinishing()) {
			try {
				// A dialog left over from an earlier call is closed first, so at most one stays on
				// screen.
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
				mProgressDialog = ProgressDialog.show(context, "Please wait...","Retrieving data ...", true);
			} catch(Exception e) {
				Log.d("DOM_AcumuladosAdapter", "" + e.getMessage());
			} //try
		} //if


		// An AsyncTask instance can be executed only once. continueRequestRefresh destroys the
		// task singleton, so each later load gets a new instance; an exception from execute is
		// only logged.
		if (taskAcumuladosAsync == null){
			taskAcumuladosAsync = DOM_AcumuladosAsyncTask.getInstance();
			try {
				taskAcumuladosAsync.execute(currenttDate, SETTLotteryId, SETTBetId, SETTNumberId, isAcumulado);
			}catch(Exception e){
				Log.d("taskAcumuladosAsync", "" + e.getMessage());
			}
		} //if
		selectedRow = -1;
	} //requestRefresh

	/**
	 * Runs from the task's onProgressUpdate on the UI thread. The list reference itself is stored,
	 * so a later clear() empties the task's own list object.
	 */
	public void continueRequestRefresh(ArrayList<DOM_AcumuladosResponse> acumulados) {

		selectedRow = -1;
		this.currentAcumulados = acumulados;
		notifyDataSetChanged();
		// Dropping both the static instance and this field lets the next requestRefresh create and
		// execute a fresh task.
		DOM_AcumuladosAsyncTask.destroy();
		taskAcumuladosAsync = null;

		if (mProgressDialog != null){
			mProgressDialog.cancel();
			mProgressDialog.dismiss();
		}

	} //continueRequestRefresh

	// Row 0 is the header, so data rows map to list index selectedRow - 1
	public int getSelectedLotteryId()
	{
		// Example: selectedRow 3 reads list index 2; selectedRow 0 (header) or -1 gives 0.
		if (this.selectedRow - 1 < 0)
			return 0;
		else
		{
			DOM_AcumuladosResponse currentAcumuladosItem = currentAcumulados.get(selectedRow - 1);
			return currentAcumuladosItem.getlotteryId();
		} //if
	} //getSelectedLotteryId


	public int getSelectedBetId()
	{
		if (this.selectedRow - 1 < 0)
			return 0;
		else
		{
		DOM_AcumuladosResponse currentAcumuladosItem = currentAcumulados.get(selectedRow - 1);
			return currentAcumuladosItem.getbetId();
		} //if
	} //getSelectedBetId

	/**
	 * Returns an empty string rather than 0 when no data row is selected.
	 */
	public String getSelectedNumberId()
	{
		if (this.selectedRow - 1 < 0)
			return "";
		else
		{
			DOM_AcumuladosResponse currentAcumuladosItem = currentAcumulados.get(selectedRow - 1);
			return currentAcumuladosItem.getnumberId();
		} //if
	} //getSelectedNumberId

	
	public int getSelectedRow() {
		
        return this.selectedRow;
    } //getSelectedRow
	
	/**
	 * Takes a grid position, not a row. Example: position 9 / 4 = row 2, read from list index 1.
	 * The position must lie in a data row (4 or more), because a header position gives row 0 and
	 * index -1.
	 */
	public void setSelectedRow(int selectedColumn) {
		
		this.selectedRow = (int)selectedColumn / COLUMNS;

		// Vibrates for 100 ms as touch feedback.
		Tools.vibrator.vibrate(100);


		DOM_AcumuladosResponse currentAcumuladosItem = currentAcumulados.get(selectedRow - 1);
        // These activity fields supply the header cells of DOM_AcumuladosDetailAdapter and are
        // read there without further checks.
        Tools.acumuladosActivity.SETTLotteryId = currentAcumuladosItem.getlotteryId();
		Tools.acumuladosActivity.SETTLottery_name = currentAcumuladosItem.getlottery_Name();
		Tools.acumuladosActivity.SETTBetId = currentAcumuladosItem.getbetId();
		Tools.acumuladosActivity.SETTBet_name = currentAcumuladosItem.getbet_Name();

		Tools.acumuladosActivity.SETTNumberId = currentAcumuladosItem.getnumberId();

		this.notifyDataSetChanged();
    } //setSelectedRow

	/**
	 * Example: 3 records give (3 + 1) * 4 = 16 cells, the first 4 of them the header.
	 */
	public int getCount() {
		return (this.currentAcumulados.size() + 1) * COLUMNS;
	} //getCount

	public Object getItem(int position) {
		return this.currentAcumulados.get(position);
	} //getItem

	public long getItemId(int position) {
		return position;
	} //getItemId

	/**
	 * A new TextView is built on every call and convertView is never reused. Example: position 9
	 * gives column 1 and row 2, so it shows the bet name of list element 1.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView tv = new TextView(this.context);

            tv.setTextColor(Color.WHITE);
		
		int c = position % COLUMNS;
		int r = position / COLUMNS;


		if (r == 0)
		{
			tv.setTextAppearance(Tools.acumuladosActivity.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell_short);
			
			switch (c) {
			case 0:
				tv.setText("Lottery");
				break;
			case 1:
				tv.setText("Type");
				break;
			case 2:
				tv.setText("Number");
				break;
			case 3:
				tv.setText("Amount");
				break;
			} //switch
		}
		else // Rest of cells are not of header type
		{
			DOM_AcumuladosResponse acumuladosList = this.currentAcumulados.get(r - 1);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(14);
			
			// If currently selected row switches its color to red
			if (r == this.selectedRow)
			{
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
			}
			else
			{
				tv.setTextColor(Color.BLUE);
				tv.setBackgroundResource(R.drawable.grid_cell);
			} //if
			
			String strLotteryName;
			switch (c)
			{
			case 0:
				// Names are trimmed and cut to their first 15 characters.
				if (acumuladosList.getlottery_Name().trim().length() <= 15)
					strLotteryName = acumuladosList.getlottery_Name().trim();
				else
					strLotteryName = acumuladosList.getlottery_Name().trim().substring(0, 15);
				tv.setTextSize(12);
				// The lottery colour replaces the red or blue set above, so column 0 shows no
				// selection colour in its text.
				int textColor = getLotteryColor(acumuladosList.getlotteryId());
				tv.setTextColor(textColor);
				tv.setText(" " + strLotteryName);
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				break;
			case 1:
				tv.setTextSize(12);
				tv.setText(" " + acumuladosList.getbet_Name().trim());
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				break;
			case 2:
				tv.setTextSize(18);
				tv.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
				tv.setText(" " + acumuladosList.getnumberId()); //NumberID
				break;

				case 3:
					tv.setTextSize(18);
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					// The integer amount is formatted by Tools.priceWithoutDecimal and
					// right-aligned with a trailing space.
					tv.setText(Tools.priceWithoutDecimal(acumuladosList.getamount_Sold()) + " ");

					break;
			} //switch
		} //if
		
		return tv;
	} //getView

	/**
	 * Reports the data list only, so a grid showing just its header counts as empty even though
	 * getCount returns 4.
	 */
	public boolean isEmpty()
	{
		return this.currentAcumulados.isEmpty();
	} //isEmpty
	

	/**
	 * Empties the current list object in place, which is the list the last task handed over.
	 */
	public void clear() {
		this.currentAcumulados.clear();
		this.notifyDataSetChanged();
	} //clear

	/**
	 * Ids 1 to 10 each map to a colour resource; any other id leaves 0, which as an ARGB colour is
	 * fully transparent.
	 */
	public int   getLotteryColor(int lotteryId){
		int textColor = 0;
		switch (lotteryId) {
			case 1:
				textColor = ContextCompat.getColor(context, R.color.colorLottery01);
				break;
			case 2:
				textColor = ContextCompat.getColor(context, R.color.colorLottery02);
				break;
			case 3:
				textColor = ContextCompat.getColor(context, R.color.colorLottery03);
				break;
			case 4:
				textColor = ContextCompat.getColor(context, R.color.colorLottery04);
				break;
			case 5:
				textColor = ContextCompat.getColor(context, R.color.colorLottery05);
				break;
			case 6:
				textColor = ContextCompat.getColor(context, R.color.colorLottery06);
				break;
			case 7:
				textColor = ContextCompat.getColor(context, R.color.colorLottery07);
				break;
			case 8:
				textColor = ContextCompat.getColor(context, R.color.colorLottery08);
				break;
			case 9:
				textColor = ContextCompat.getColor(context, R.color.colorLottery09);
				break;
			case 10:
				textColor = ContextCompat.getColor(context, R.color.colorLottery10);
				break;
		} //switch

		return textColor;
	}
} //DOM_AcumuladosAdapter
