/*
 * Grid adapter for the per-lottery summary, with the same six-column layout as the per-date grid:
 * row p / 6, column p % 6, row 0 as the header, and row r showing item r - 1. requestRefresh
 * starts the shared task with type 1, which the activity requests only after the per-date data has
 * arrived. refresh then stores the list, closes the progress dialog and releases the task without
 * starting any further load. A single instance lives in a static field until destroy is called.
 */
package com.dev.Dominicana.DOM_Resultado_periodo;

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
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_ResultPeriodLotteryAdapter extends BaseAdapter {

	  private ArrayList<Dom_ResultPeriodResponse> resultByLottery;
	  private Activity context;
	  private int selectedRow;
	  ProgressDialog dialog;
	  private Dom_ResultPeriodAsyncTask taskResultPeriodAsyncTask = null;

	  private Dom_ResultPeriodLotteryAdapter() {
		  resultByLottery = new ArrayList<Dom_ResultPeriodResponse>();
		  // Takes its context from Tools.result_periodActivity, so that field has to be set first.
		  context = Tools.result_periodActivity;
		  selectedRow = -1;
		  dialog = new ProgressDialog(context);
	  }

	  public int getSelectedRow() {
		    return selectedRow;
	  }

	  /**
	   * Converts a cell position to its row; position 7 is row 1.
	   */
	  public void setSelectedRow(int selectedColumn) {
		    this.selectedRow = selectedColumn / COLUMNS;
		    Tools.vibrator.vibrate(100);
		    notifyDataSetChanged();
	  }


	  static private Dom_ResultPeriodLotteryAdapter instance;
	  static public synchronized Dom_ResultPeriodLotteryAdapter getInstance() {
	    if (instance == null) {
	      instance = new Dom_ResultPeriodLotteryAdapter();
	    }
	    return instance;
	  }

	  static public void destroy() {
	    instance = null;
	  }

	  public void requestRefresh(String startDate,String endDate) {
			if(!context.isFinishing()) {
				//show dialog
				dialog.setMessage("Loading...");
				dialog.show();
			}		
			// A non-null task means this adapter's own load has not come back yet.
			if (taskResultPeriodAsyncTask == null) {
		    	  taskResultPeriodAsyncTask = Dom_ResultPeriodAsyncTask.getInstance();
		    	  
		          try{
		        	   // Type "1" makes the task deliver its list to this adapter rather than to
		        	   // the date adapter.
		        	   taskResultPeriodAsyncTask.execute(startDate,endDate,"1");
		          }catch(Exception exc){
		          
		        	  Log.d("ResultPeriodAsyncTask",""+exc.getMessage());
		          }
		          
		    }
		    selectedRow = -1;
		  }

   public void refresh(ArrayList<Dom_ResultPeriodResponse> _resultByDate) {
	    this.resultByLottery = _resultByDate;
	    notifyDataSetChanged();
	    
	    if(this.dialog != null && this.dialog.isShowing()){
	    	this.dialog.cancel();
	    	this.dialog.dismiss();
	    }
	    
	    // Releases the used singleton so the next load gets a new task rather than the one that
	    // already ran.
	    Dom_ResultPeriodAsyncTask.destroy();
	    taskResultPeriodAsyncTask=null;
	  }
	  
	  public static final int COLUMNS = 6;


	  @Override
	  public int getCount() {
	    // Header row plus six cells per lottery: two lotteries give 18 cells.
	    return (resultByLottery.size() + 1) * COLUMNS;
	  }

	  @Override
	  public Object getItem(int position) {
	    int row = position / COLUMNS;
	    return row == 0 ? null : resultByLottery.get(row - 1);
	  }

	  @Override
	  public long getItemId(int position) {
	    return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    final TextView tv = new TextView(context);
	    tv.setTextColor(Color.WHITE);
		 tv.setTextSize(13.0f);
		int column = position % COLUMNS;
	    final int row = position / COLUMNS;
	    // Only the first two header cells get text; the other four stay blank.
	    if (row == 0) {
	      tv.setTextSize(12.0f);
	      tv.setTextColor(Color.BLACK);
	      if (column == 0) {
	        tv.setText("Resumen");
	      } 
	      if (column == 1) {
		        tv.setText("por Tipo");
		  } 
	    }
	    if (row != 0) {
	    	tv.setGravity(Gravity.CENTER_VERTICAL);
	      Dom_ResultPeriodResponse result = resultByLottery.get(row-1);
	      if (row == selectedRow) {
	    	  tv.setBackgroundResource(R.drawable.selected_grid_cell);
	    	  tv.setTextColor(Color.RED);
	      } else {
	    	  // itemId 0 marks a total-style row, drawn with blue text and the header background.
	    	  tv.setTextColor(result.getitemId()==0 ? Color.BLUE : Color.BLACK);
	        	tv.setBackgroundResource(result.getitemId()==0 ? R.drawable.header_grid_cell : R.drawable.grid_cell);
	      }
	      
	      switch (column) {
	        case 0:
	          tv.setTextColor(Color.BLUE);
	          // Column 0 stays blank for itemId 0 rows; other rows show the name in the colour
	          // PlayListAdapter gives for the row's Id.
	          if (result.getitemId() != 0) {
		          int lotteryColor = PlayListAdapter.getInstance().getLotteryColor(result.getId());
		          tv.setTextColor(lotteryColor);
		          tv.setText(" " + result.getName());
	          }
	          break;
	       
	        
	        case 1:
	        	tv.setTextColor(Color.BLUE);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	// Sold and percent are parsed from text, so a non-integer string throws
	        	// NumberFormatException during drawing.
	        	tv.setText(Tools.priceWithoutDecimal(Integer.parseInt(result.getamountSold())) + " ");
	        	break;	 
	        case 2:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(Integer.parseInt(result.getamountPercent())) + " ");
	        	break;	 
	        case 3:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(result.getamountCaida()) + " ");
	        	break;	        
	        case 4:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(result.getamountPremio()) + " ");
	        	break;
	        case 5:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(result.getamountResult()) + " ");
	        	// Negative results stay red, and zero or above turns blue.
	        	if(result.getamountResult()>=0){tv.setTextColor(Color.BLUE);}
	        	break;
	        
	      }
	    }
	    return tv;
	  }

	@Override
	public boolean isEmpty() {
		// Checks only the item list, not the header cells counted by getCount.
		return resultByLottery.isEmpty();
	}


	public void clear() {
		resultByLottery.clear();
		notifyDataSetChanged();
	}

}
