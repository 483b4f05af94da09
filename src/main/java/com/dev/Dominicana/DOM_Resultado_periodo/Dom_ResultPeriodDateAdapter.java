/*
 * Grid adapter for the per-date results, laid out in rows of six cells: cell position p is in row
 * p / 6 and column p % 6, row 0 is a fixed header, and row r shows item r - 1 of the list.
 * requestRefresh shows a progress dialog and starts the shared task with type 0. The task hands
 * its list back through refresh, which shows the list, closes the dialog, releases the task and
 * asks the activity for the per-lottery load. A single instance lives in a static field until
 * destroy is called.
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

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class Dom_ResultPeriodDateAdapter extends BaseAdapter{

	  private ArrayList<Dom_ResultPeriodResponse> resultByDate;

	  private Activity context;
	  private int selectedRow;

	  private Dom_ResultPeriodAsyncTask taskResultPeriodAsyncTask = null;

	  ProgressDialog dialog;

	  private Dom_ResultPeriodDateAdapter() {
		  resultByDate = new ArrayList<Dom_ResultPeriodResponse>();
		  // Built from the activity registered in Tools, so getInstance must not be called before
		  // that activity sets the field.
		  context = Tools.result_periodActivity;
		  selectedRow = -1;
		  dialog = new ProgressDialog(context);
	  }

	  public int getSelectedRow() {
		    return selectedRow;
	  }

	  /**
	   * Takes a cell position, not a row: position 14 becomes row 2.
	   */
	  public void setSelectedRow(int selectedColumn) {
		    this.selectedRow = selectedColumn / COLUMNS;
		    Tools.vibrator.vibrate(100);
		    notifyDataSetChanged();
	  }


	  static private Dom_ResultPeriodDateAdapter instance;
	  static public synchronized Dom_ResultPeriodDateAdapter getInstance() {
	    if (instance == null) {
	      instance = new Dom_ResultPeriodDateAdapter();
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
		// A non-null task means an earlier load from this adapter has not come back yet, so a
		// second call only shows the dialog and resets the selection.
		if (taskResultPeriodAsyncTask == null) {
	    	  taskResultPeriodAsyncTask = Dom_ResultPeriodAsyncTask.getInstance();
	    	  
	          // Executing a task that already ran throws. The exception is logged and the dialog closed.
	          try{
	        	   taskResultPeriodAsyncTask.execute(startDate,endDate,"0");
	          }catch(Exception exc){
	          
	        	  Log.d("ResultPeriodAsyncTask",""+exc.getMessage());
	        	  // Clearing the field lets the next call try again with whatever getInstance then
	        	  // returns.
	        	  taskResultPeriodAsyncTask = null;
	        	  if(dialog.isShowing()){ dialog.dismiss(); }
	          }
	          
	    }
	    selectedRow = -1;
	  }

	  public void refresh(ArrayList<Dom_ResultPeriodResponse> _resultByDate) {
	    // Keeps the caller's list object itself, so a later clear empties that same list.
	    this.resultByDate = _resultByDate;
	    notifyDataSetChanged();
	    
	    if(this.dialog != null && this.dialog.isShowing()){
	    	this.dialog.cancel();
	    	this.dialog.dismiss();
	    }
	    
	    // refresh runs from onProgressUpdate before the task has finished; releasing the singleton
	    // here makes the per-lottery request that follows get a new task instead of running this
	    // one again.
	    Dom_ResultPeriodAsyncTask.destroy();
	    taskResultPeriodAsyncTask=null;
	    //Load the per-lottery summary next
	    Tools.result_periodActivity.getResultPeriodLottery();
	    
	  }
	  
	 
	  public static final int COLUMNS = 6;


	  @Override
	  public int getCount() {
	    // One header row plus one row per item, six cells each: three items give 24 cells, and an
	    // empty list gives the 6 header cells.
	    return (resultByDate.size() + 1) * COLUMNS;
	  }

	  @Override
	  public Object getItem(int position) {
	    int row = position / COLUMNS;
	    // Header cells have no item and return null.
	    return row == 0 ? null : resultByDate.get(row - 1);
	  }

	  @Override
	  public long getItemId(int position) {
	    return position;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // convertView is not reused; each cell gets a new TextView.
	    final TextView tv = new TextView(context);
	    tv.setTextSize(13.0f);
		tv.setTextColor(Color.WHITE);

		int column = position % COLUMNS;
	    final int row = position / COLUMNS;
	    if (row == 0) {
	      tv.setTextAppearance(Tools.result_periodActivity.getApplicationContext(), R.style.boldText);
	      tv.setGravity(Gravity.CENTER);
		  tv.setBackgroundResource(R.drawable.header_cell);
	      switch (column) {
	        case 0:
	          tv.setText("Date");
	          break;
	        case 1:
	        	tv.setText("Sold");
	        	break;
	        case 2:
	        	tv.setText("Percent");
	        	break;	        
	        case 3:
	        	tv.setText("Caida\n+Bono");
	        	break;
	        case 4:
	        	tv.setText("Premio");
	        	break;
	        case 5:
	        	tv.setText("Result");
	        	break;
	      }
	    } else {
	    	tv.setGravity(Gravity.CENTER_VERTICAL);
	      Dom_ResultPeriodResponse resultDate = resultByDate.get(row-1);
	      
	      
	      if (row == selectedRow) {
	    	  tv.setBackgroundResource(R.drawable.selected_grid_cell);
	    	  tv.setTextColor(Color.RED);
	      } else {
	    	  // Rows whose itemId is 0 get blue text and the header-style background.
	    	  tv.setTextColor(resultDate.getitemId()==0 ? Color.BLUE : Color.BLACK);
	    	  tv.setBackgroundResource(resultDate.getitemId()==0 ? R.drawable.header_grid_cell : R.drawable.grid_cell);
	      }
	      switch (column) {
	        case 0:
	          tv.setTextSize(12.0f);
	          tv.setText(" " + resultDate.getName());
	          break;
	        case 1:
	        	tv.setTextColor(Color.BLUE);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	// Sold and percent are stored as text and parsed here, so any non-integer string
	        	// throws NumberFormatException while the grid draws.
	        	tv.setText(Tools.priceWithoutDecimal(Integer.parseInt(resultDate.getamountSold())) + " ");
	        	break;  
	        case 2:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(Integer.parseInt(resultDate.getamountPercent())) + " ");
	        	break;	 
	        case 3:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(resultDate.getamountCaida()) + " ");
	        	break;	        
	        case 4:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(resultDate.getamountPremio()) + " ");
	        	break;
	        case 5:
	        	tv.setTextColor(Color.RED);
	        	tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	tv.setText(Tools.priceWithoutDecimal(resultDate.getamountResult()) + " ");
	        	// Result stays red when negative and turns blue at zero or above.
	        	if(resultDate.getamountResult()>=0){tv.setTextColor(Color.BLUE);}
	        	break;
	      }
	    }
	    return tv;
	  }

	@Override
	public boolean isEmpty() {
		// Reports empty when there are no items, even though getCount still returns the six header
		// cells.
		return resultByDate.isEmpty();
	}


	public void clear() {
		resultByDate.clear();
		notifyDataSetChanged();
	}

}
