/*
 * A singleton grid adapter that shows the entries of one loan as a six-column table, with the
 * header in cells 0–5 and each further group of six cells holding one entry. requestRefresh shows
 * a progress dialog and starts the shared Dom_EstadoCuentaAsyncTask for one date, loan and
 * customer when no task is held. refresh receives the result list, redraws, closes the dialog and
 * drops the task. Cell drawing, row selection and sizing follow the same six-cell layout, and
 * selectedRow is shared between setSelectedRow and getView.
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

import com.dev.Dominicana.DOM_EstadoCuenta.Dom_EstadoCuentaAsyncTask;
import com.dev.Dominicana.DOM_EstadoCuenta.Dom_EstadoCuentaResponse;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class ACC_EstadoCuentaPrestamoDetalleAdapter extends BaseAdapter {
	
	/**
	 * Cells per grid row, used to size the grid and to map positions to rows and columns.
	 */
	public final static int COLUMNS = 6;

	private ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta;
	private Activity context;	
	/**
	 * Lazily created by getInstance; destroy stops it and sets it to null.
	 */
	private static ACC_EstadoCuentaPrestamoDetalleAdapter instance;

	private boolean end, running;
	/**
	 * Highlighted grid row (0 is the header) or -1 when none is selected.
	 */
	private int selectedRow;	
	
	private Dom_EstadoCuentaAsyncTask taskDom_EstadoCuentaAsyncTask;
	private ProgressDialog m_ProgressDialog;
	
	private ACC_EstadoCuentaPrestamoDetalleAdapter(){
		resultEstadoCuenta = new ArrayList<Dom_EstadoCuentaResponse>();
		context = Tools.accEstadoCuenta;
		end		= false;
		selectedRow = -1;
		taskDom_EstadoCuentaAsyncTask	= null;
		m_ProgressDialog = null; 
	}
	
	public int getSelectedRow(){
		return selectedRow;
	}
	
	public void setSelectedRow(int selectedColumn){
		// Converts a cell position to its row: cell 8 is row 1, the first entry.
		selectedRow = selectedColumn/COLUMNS;
		Tools.vibrator.vibrate(100);
		notifyDataSetChanged();
	}
	
	public static synchronized ACC_EstadoCuentaPrestamoDetalleAdapter getInstance(){
		if(instance == null){
			instance = new ACC_EstadoCuentaPrestamoDetalleAdapter();
		}
		return instance;
	}

	public void stop(){
		end		= true;
		running = false;
	}

	public static void destroy(){
		instance.stop();	
		instance = null;
	}
	
	public void clear(){
		resultEstadoCuenta.clear();		
		notifyDataSetChanged();
	}	
	
	/**
	 * Unlike a full reload, the existing rows are not cleared here and stay visible until refresh
	 * replaces them.
	 */
	public void requestRefresh(String date, String prestamoId, String customerId){

		// When the held activity is closing, the one stored in Tools.accEstadoCuenta is used
		// instead.
		if(context.isFinishing())
			context = Tools.accEstadoCuenta;
		
		if(!context.isFinishing()){
			try{
				// A dialog still showing from an earlier call is closed before a new one is
				// opened, so only one stays on screen.
				if(m_ProgressDialog != null && m_ProgressDialog.isShowing())
					m_ProgressDialog.dismiss();
				m_ProgressDialog = ProgressDialog.show(context
						, "Please wait...",
						"Retrieving data ..."
						, true);
			}catch(Exception ex){
				Log.d("EstCuentaPrestDetAdapt", ex.getMessage()+"");
			}
		}

		// No new request is sent while a task is still held; it is released in refresh.
		if(taskDom_EstadoCuentaAsyncTask == null){
			taskDom_EstadoCuentaAsyncTask = Dom_EstadoCuentaAsyncTask.getInstance();
			
			try{
				// The same date is sent as both start and end, followed by the request tag, the
				// loan id and the customer id.
				taskDom_EstadoCuentaAsyncTask.execute(new String[]{date, date,"ESTADOCuentaDetalle",prestamoId, customerId});
			}catch(Exception ex){
				Log.d("CustomerPerfilFromAdmin",ex.getMessage()+"");
			}
		}
		
		// Clears the highlight so a row index from the old data is not reused.
		selectedRow = -1;
	}
	
	public void refresh(ArrayList<Dom_EstadoCuentaResponse> resultEstadoCuenta){
		
		// The list passed in becomes the backing list itself.
		this.resultEstadoCuenta = resultEstadoCuenta;
		notifyDataSetChanged();
		
		if(m_ProgressDialog !=null){
			m_ProgressDialog.cancel();
			m_ProgressDialog.dismiss();
		}	
		
		// Releases the shared task so the next requestRefresh can obtain and run a new one.
		Dom_EstadoCuentaAsyncTask.destroy();
		
		taskDom_EstadoCuentaAsyncTask = null;
	}
	
	@Override
	public int getCount() {
		// Header row plus one row per entry: 2 entries give (2+1)*6 = 18 cells.
		return  (resultEstadoCuenta.size() + 1)* COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		
		return resultEstadoCuenta.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each call builds a new cell view and ignores convertView.
		TextView tv = new TextView(context);		
		tv.setTextColor(Color.WHITE);
		
		int column = position % COLUMNS;
		// Position 20 falls in row 20/6 = 3 and column 20%6 = 2, the "Before" amount of the entry
		// at index 2.
		int row = position / COLUMNS;

		if(row == 0){
			tv.setTextAppearance(Tools.accEstadoCuenta.getApplicationContext(), R.style.boldText);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(R.drawable.header_cell);
			switch(column){
			case 0:
				tv.setText("Date");
				break;
			case 1:
				tv.setText("Entry");
				break;
			case 2:
				tv.setText("Before");
				break;
			case 3:
				tv.setText("Debit");
				break;
			case 4:
				tv.setText("Credit");
				break;
			case 5:
				tv.setText("After");
				break;			
			}
		}
		else{
			tv.setGravity(Gravity.CENTER_VERTICAL);

			// Grid row 1 holds list index 0, hence row - 1.
			Dom_EstadoCuentaResponse resultEstadoCuenta = this.resultEstadoCuenta.get(row - 1);

			if (row == selectedRow){
				tv.setTextColor(Color.RED);
				tv.setBackgroundResource(R.drawable.selected_grid_cell);
			}
			else{
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundResource(R.drawable.grid_cell);
			}

			switch(column){
			case 0:
				tv.setTextSize(12);
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL );
				tv.setText(" "+ resultEstadoCuenta.getfecha());
				break;
			case 1:
				tv.setTextSize(10);
				// Applied after the selection colors, so entry text is blue even on a highlighted
				// row.
				tv.setTextColor(Color.BLUE);
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setText(" "+ resultEstadoCuenta.getmovimiento());
				break;
			case 2:
				tv.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);				
				tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBefore()) + " ");
				break;
			case 3:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountDebit()) + " ");
				break;
			case 4:
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountCredit()) + " ");
				break;
			case 5:
				// Starts red and switches to blue for a balance of zero or more, e.g. 120 is blue
				// and -1 is red.
				tv.setTextColor(Color.RED);
				tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				if(resultEstadoCuenta.getamountBalance() >=0){
					tv.setTextColor(Color.BLUE);						
				}				
				
				tv.setText(Tools.priceWithoutDecimal(resultEstadoCuenta.getamountBalance()) + " ");
				break;						
			}
		}
		return tv;
	}

	/**
	 * Overrides the count-based check, since getCount() is at least 6 even with no entries.
	 */
	public boolean isEmpty(){
		return resultEstadoCuenta.isEmpty();
	}
}
