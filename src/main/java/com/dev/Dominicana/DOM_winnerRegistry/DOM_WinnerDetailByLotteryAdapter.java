/*
 * Draws the per-lottery winner detail as a six-column grid, one TextView per cell, with a header
 * row followed by one row per detail entry. A single shared instance holds the list;
 * requestRefresh empties it and starts a background load whose result comes back through refresh,
 * which swaps in the list and redraws. Cell positions map to rows and columns by dividing by
 * COLUMNS, and the selection is kept as a row index so every cell of that row is highlighted
 * together.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DOM_WinnerDetailByLotteryAdapter extends BaseAdapter{

	/**
	 * Cells per row; getCount, getView and setSelectedRow all depend on it, so changing it also
	 * needs matching header labels and cases in getView.
	 */
	final static public int COLUMNS = 6;
	
	private ArrayList<DOM_WinnerDetailResponse> winnerDetail = new ArrayList<DOM_WinnerDetailResponse>();
	
	private static DOM_WinnerDetailByLotteryAdapter instance;
	/**
	 * Row index in grid terms, where 0 is the header and -1 means no selection; data row r shows
	 * entry r-1.
	 */
	private int selectedRow;
	private Activity context;
	
	private DOM_WinnerDetailByLotteryAdapter() {
		context = Tools.winnerRegistryActivity; 
		selectedRow = -1;
	}
	
	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int selectedColumn) {
		// Callers pass a cell position, not a row: with six columns, cell 14 gives row 2, which
		// highlights the second data entry.
		this.selectedRow = selectedColumn / COLUMNS ;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}

	//Factory method to create a singleton
		public static synchronized DOM_WinnerDetailByLotteryAdapter getInstance(){
			if(instance == null)
				instance = new DOM_WinnerDetailByLotteryAdapter();
			
			return instance;
		}
		
		//used to free up memory
		public static void destroy(){
			instance = null;
		}
		
		public void requestRefresh(String currentWinnerDate, int lotteryId){
			clear();
			// A fresh task is built on every call, which fits the rule that an AsyncTask can
			// execute only once; the lottery id travels as a String after the date.
			new DOM_WinnerDetailByLotteryAsyncTask().execute(currentWinnerDate, ""+lotteryId);
			// Reset so no earlier highlight carries over to the new rows.
			selectedRow = -1;
		}
		
		public void refresh(ArrayList<DOM_WinnerDetailResponse> winnerDetail){
			this.winnerDetail = winnerDetail;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// One extra row holds the header, so three entries give (3 + 1) * 6 = 24 cells and an
			// empty list still shows the six header cells.
			return ((winnerDetail.size() + 1) * COLUMNS);
		}

		@Override
		public Object getItem(int position) {
			return winnerDetail.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEmpty() {
			// Judged by the data list, not the cell count, so a grid showing only its header still
			// counts as empty.
			return winnerDetail.isEmpty();
		}
		
		/*
		 * getView method designed to draw the table cell by cell
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			TextView tv = new TextView(context);
			tv.setTextColor(Color.WHITE);
			
			//Row and column of this cell in the grid
			int column = position % COLUMNS;
			// Example: position 13 gives column 1 and row 2, which reads entry 1 and shows its
			// sold figure.
			int row = position / COLUMNS;
			
			
			//Cabecera. First row of grid, the labels
			if (row == 0){
				tv.setTextAppearance(Tools.winnerRegistryActivity.getApplicationContext(), R.style.boldText);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundResource(R.drawable.header_cell_short);

				switch (column) {
				case 0:
					tv.setText("Type");
					break;
				case 1:
					tv.setText("Sold");
					break;
				case 2:
					tv.setText("1." + "St");
					break;
				case 3:
					tv.setText("2." + "Sd");
					break;
				case 4:
					tv.setText("3." + "Rd");
					break;
				case 5:
					tv.setText("Total");
					break;
				}	

			}else{
				tv.setTextSize(12);
				tv.setGravity(Gravity.CENTER_VERTICAL);

				// Offset by one because row 0 is the header.
				DOM_WinnerDetailResponse winner_Detail = winnerDetail.get(row-1);
				
				if (row == selectedRow){
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
					tv.setTextColor(Color.RED);
				}else
				{
					tv.setTextColor(Color.BLACK);
					tv.setBackgroundResource(R.drawable.grid_cell);
				}
				
				if (row == selectedRow) {
					tv.setBackgroundResource(R.drawable.selected_grid_cell);
					tv.setTextColor(Color.RED);
				}else{
					if (winner_Detail.getItemId() == 0)
					{
						tv.setTextColor(Color.BLUE);
					}else
					{
						tv.setTextColor(Color.BLACK);
					}
					
					
					// An entry with id 0 and ItemId 0 is drawn as a header-style band, and its
					// column 4 shows a fixed label instead of a prize.
					if (winner_Detail.getid() == 0 && winner_Detail.getItemId() == 0)
					{
						tv.setBackgroundResource(R.drawable.header_grid_cell);
					}
					else
					{
						tv.setBackgroundResource(R.drawable.grid_cell);
					}
				}
				
				switch (column) {
				case 0:
					if(winner_Detail.getid() <= 1 && winner_Detail.getItemId() == 0)
					{
						tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
						tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						tv.setTextColor(Color.BLUE);
					}
					else if(winner_Detail.getid() == 2 && winner_Detail.getItemId() == 0)
					{
						tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
						tv.setTextColor(Color.BLUE);
					}
					tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv.setTextSize(12);
					tv.setText(" " + winner_Detail.getbetName());
					break;
				case 1:
					if (winner_Detail.getid() <= 1){
						tv.setTextColor(Color.BLUE);
					}
					else{
						tv.setTextColor(Color.BLACK);
					}
					// Zero shows a blank cell; otherwise digits are grouped in threes by the
					// default locale, so 1234567 shows as 1,234,567.
					if(winner_Detail.getsold() == 0)
						tv.setText(""); else {tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);tv.setText(new DecimalFormat("###,###").format(winner_Detail.getsold()) + " ");}
					break;
				case 2:
					if(winner_Detail.getPremio_primera() != 0){
						tv.setTextColor(Color.RED);tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);tv.setText(new DecimalFormat("###,###").format(winner_Detail.getPremio_primera()) + " ");}
					else tv.setText("");
					break;
				case 3:
					if(winner_Detail.getPremio_segunda() != 0){tv.setTextColor(Color.RED);tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);tv.setText(new DecimalFormat("###,###").format(winner_Detail.getPremio_segunda()) + " ");}
					else tv.setText("");
					break;
				case 4:
					if (winner_Detail.getid() == 0 && winner_Detail.getItemId() == 0)
					{
						tv.setTextSize(10);tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);tv.setText("Error % +/- 1");
					}
					else if(winner_Detail.getPremio_tercera() != 0){tv.setTextColor(Color.RED);tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);tv.setText(new DecimalFormat("###,###").format(winner_Detail.getPremio_tercera()) + " ");}
					else tv.setText("");
					break;
				case 5:
					if (winner_Detail.getid() == 2 || (winner_Detail.getid() == 1 && winner_Detail.getItemId() == 0))
					{
						tv.setTextColor(Color.RED);
					}else 
					{
						// A total of exactly 0 is red, since only a positive total turns blue.
						tv.setTextColor((winner_Detail.getAmount_total() > 0)?Color.BLUE:Color.RED);
					}
					
					if (winner_Detail.getid() == 2 && winner_Detail.getItemId() == 0)
					{ tv.setTypeface(tv.getTypeface(), Typeface.BOLD);	}
					
					tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					// Always two decimals and at least one integer digit, so 0.5 shows as 0.50 and
					// 1234.5 as 1,234.50.
					tv.setText(new DecimalFormat("####,##0.00").format(winner_Detail.getAmount_total()) + " ");
					break;
				}
			}
			
			return tv;
		}
		
		/*
		 * clear the table cell before any refresh operation
		 */
		public void clear(){
			// Empties the list in place, so the list object last passed to refresh is emptied as
			// well.
			winnerDetail.clear();
			notifyDataSetChanged();
		}
}
