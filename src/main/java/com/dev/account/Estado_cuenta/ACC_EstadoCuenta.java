/*
 * Shows an account statement screen: a balance grid for an end date and, once a row is picked,
 * either a detail grid for that row or a movement grid for a start–end date range. Each date pick
 * goes through onDateSet into setDate, which stores the date both as display text and as an
 * MM/dd/yyyy string. While the balance view is active (Is_Balance), a pick also reloads the
 * balance grid. The three grids use static singleton adapters that read the running activity from
 * Tools.accEstadoCuenta, and all three are dropped before the screen closes.
 */
package com.dev.account.Estado_cuenta;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ACC_EstadoCuenta 
extends FragmentActivity
implements DatePickerDialog.OnDateSetListener{

	private Toolbar toolbar; 

	private LinearLayout headLayout;
	private LinearLayout detalleLayout;
	private LinearLayout movimientoLayout;
	
	private GridView gridEstadoCuenta;
	private GridView gridEstadoCuentaMovimiento;
	private GridView gridEstadoCuentaPrestamoDetalle;

	String entryName ;
	int secuenciaId;
	int customerId;
	/**
	 * Request format sent to the adapters; dates on screen use the locale's long format instead.
	 */
	DateFormat formatter 					= new SimpleDateFormat("MM/dd/yyyy");

	private Button  button_Movimiento;
	private Button  button_Cerrar;
	private Button  button_process;
	private TextView label_Entrada;
	private TextView currentDesdeDate;
	private TextView currentHastaDate;
	private TextView current_HastaDate;
	
	private TextView label_Balance;

 	private TextView current_Date;

	/**
	 * End date of the current query, as MM/dd/yyyy.
	 */
	private String currentEstadoDate;
	/**
	 * Start date, read only by the movement query.
	 */
	private String currentEstadoDateStart;
	/**
	 * Copy of the end date taken once in onCreate; the close button restores currentEstadoDate
	 * from it.
	 */
	private String  current_EstadoDate;
	
 	/**
 	 * Chooses which field setDate writes: true sends the date to the start field (text_desde),
 	 * false sends it to the end field (text_date).
 	 */
 	private Boolean hastaDateClick = false;
 	/**
 	 * True while the balance grid is the active view; only in this state does setDate reload it on
 	 * a date pick.
 	 */
 	private Boolean  Is_Balance = true;
 	/**
 	 * Set by requestShowDetalles when the picked row has id 0, which chooses the movement view
 	 * over the detail view.
 	 */
 	private Boolean  Is_ClienteMovimiento = false;
	private Boolean  Is_First = true;

	public int intEstadoBalance;

 	public TextView		total_Balance;


    /**
     * This picks the start date: the flag it sets makes setDate fill text_desde and
     * currentEstadoDateStart.
     */
    public void datePickerHasta(View view) {

		hastaDateClick= true;

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }
	
    public void datePicker(View view) {

		hastaDateClick= false;
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Called by the dialog from DatePickerFragment. The month is zero-based as in Calendar, so it
     * goes straight into GregorianCalendar. It always asks setDate to process, so a pick refreshes
     * the balance grid whenever Is_Balance holds.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar cc = new GregorianCalendar(year,month,day);
		this.setDate(cc,true);
    }

    /**
     * Which pair of fields gets written depends on hastaDateClick, which was set before the dialog
     * opened. Callers pass procesar false to fill a field without sending a request.
     */
    private void setDate(final Calendar calendar, boolean procesar) {

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime();

		if (!hastaDateClick) {
        	currentHastaDate.setText(dateFormat.format(date));
        	currentEstadoDate = formatter.format(date);
		}
		else {
			currentDesdeDate.setText(dateFormat.format(date));
			currentEstadoDateStart = formatter.format(date);
		}

        if (Is_Balance){
			if (procesar) this.requestEstadoCuenta();
		}
    }
 	/**
 	 * Fills the default range: the end date is today and the start date is seven days back. The
 	 * first setDate call passes false, so only the second call, made once both dates are set,
 	 * sends the initial balance request. hastaDateClick is raised around that second call to route
 	 * it to the start field, then lowered so later picks go to the end field.
 	 */
 	private void getCurrentDate() {
	// Create a new calendar
	Calendar c = Calendar.getInstance();

	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH);
	int day = c.get(Calendar.DATE);  
	
	// Rebuilding the calendar from year, month and day drops the time of day.
	Calendar cc = new GregorianCalendar(year,month,day);	 
	setDate(cc, false);

	Date date = Calendar.getInstance().getTime();
	currentEstadoDate = formatter.format(date);

	DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
	// current_HastaDate is bound to the same view as currentHastaDate, so this rewrites the end
	// date text once, on the first call only.
	if (Is_First) {
		current_HastaDate.setText(dateFormat.format(date));
		Is_First= false;
	}

	// Start date defaults to one week ago
	Calendar cc2 = Calendar.getInstance();
	cc2.add(Calendar.DATE, -7);

	year = cc2.get(Calendar.YEAR);
	month = cc2.get(Calendar.MONTH);
	day = cc2.get(Calendar.DATE);
	
	hastaDateClick =true;
	Calendar cc3 = new GregorianCalendar(year,month,day);	 
	setDate(cc3,true);
	hastaDateClick =false;

	}

	 /**
	  * The picker opens on today, not on the field's current value. It casts its host to
	  * ACC_EstadoCuenta, so it can only be shown from that activity.
	  */
	 public static class DatePickerFragment extends DialogFragment {

	        @Override
	        public Dialog onCreateDialog(Bundle savedInstanceState) {
	            // Use the current date as the default date in the picker
	            final Calendar c = Calendar.getInstance();
	            int year = c.get(Calendar.YEAR);
	            int month = c.get(Calendar.MONTH);
	            int day = c.get(Calendar.DAY_OF_MONTH);

	            // Create a new instance of DatePickerDialog and return it
	            return new DatePickerDialog(getActivity(), (ACC_EstadoCuenta) getActivity(), year, month, day);
	        }
	    }

	 
	/**
	 * Drops the three adapter singletons so the next visit builds new ones bound to the new
	 * activity, then closes the screen.
	 */
	@Override
	public void onBackPressed() {
		ACC_EstadoCuentaAdapter.getInstance();
		ACC_EstadoCuentaAdapter.destroy();

		ACC_EstadoCuentaMovimientoAdapter.getInstance();
		ACC_EstadoCuentaMovimientoAdapter.destroy();

		ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance();
		ACC_EstadoCuentaPrestamoDetalleAdapter.destroy();

		Tools.accEstadoCuenta.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().getStringExtra("currentDate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_estadocuenta);

		// This must be set before any adapter getInstance call below, because a new adapter takes
		// its context from this field. The next lines also reach total_Balance through it.
		Tools.accEstadoCuenta = this;
		
		this.intEstadoBalance =0;

		toolbar   		= (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Estado de Cuenta");
		
		headLayout 		= (LinearLayout) findViewById(R.id.layout_Entry);
		detalleLayout 	= (LinearLayout) findViewById(R.id.layout_Customer);
		// The detail and movement panels start hidden, so only the balance grid shows until a row
		// is chosen.
		detalleLayout.setVisibility(View.INVISIBLE);

		movimientoLayout 	= (LinearLayout) findViewById(R.id.ly8);
		movimientoLayout.setVisibility(View.INVISIBLE);
		
		label_Entrada  = (TextView) findViewById(R.id.label_Entrada);

		currentDesdeDate	= (TextView) findViewById(R.id.text_desde);
		currentHastaDate = (TextView) findViewById(R.id.text_date);
		current_HastaDate = (TextView) findViewById(R.id.text_date);
		
		total_Balance= (TextView) findViewById(R.id.text_totalBalance);
		Tools.accEstadoCuenta.total_Balance.setText("0");		

		label_Balance = (TextView) findViewById(R.id.label_Balance);
		label_Balance.setText("TOTAL Cuenta registrada ");
		

		button_Movimiento  = (Button) findViewById(R.id.button_Movimiento);
		button_Cerrar	 = (Button) findViewById(R.id.button_Cerrar);
		button_Cerrar.setVisibility(View.INVISIBLE);

		button_process  = (Button) findViewById(R.id.button_process);
		button_process.setVisibility(View.GONE);

		button_Movimiento.setVisibility(View.GONE);
		currentDesdeDate.setVisibility(View.GONE);
		label_Entrada.setVisibility(View.GONE);
			
		gridEstadoCuenta = (GridView) findViewById(R.id.gridResultDetail);
		gridEstadoCuenta.setAdapter(ACC_EstadoCuentaAdapter.getInstance());

		gridEstadoCuentaMovimiento = (GridView) findViewById(R.id.gridMovimientos);
		gridEstadoCuentaMovimiento.setAdapter(ACC_EstadoCuentaMovimientoAdapter.getInstance());

		gridEstadoCuentaPrestamoDetalle = (GridView) findViewById(R.id.gridPrestamoDetalle);
		gridEstadoCuentaPrestamoDetalle.setAdapter(ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance());

		gridEstadoCuenta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {
				// The click position is a cell index, which setSelectedRow turns into a grid row.
				// Row 0 is the header, so tapping it only vibrates.
				ACC_EstadoCuentaAdapter.getInstance().setSelectedRow(position);
				if (ACC_EstadoCuentaAdapter.getInstance().getSelectedRow()!=0)
					requestShowDetalles();
				else
					Tools.vibrate(300);			
			}
		});
		
		// Returns from a detail view to the balance view. It restores the end date saved in
		// current_EstadoDate, because picks made in the movement view change currentEstadoDate. It
		// also sets Is_Balance again so later picks reload the balance. It does not reload the
		// grid itself.
		button_Cerrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Tools.accEstadoCuenta.label_Balance.setVisibility(View.VISIBLE);
				Tools.accEstadoCuenta.total_Balance.setVisibility(View.VISIBLE);

				button_Cerrar.setVisibility(View.INVISIBLE);
				detalleLayout.setVisibility(View.INVISIBLE);
				movimientoLayout.setVisibility(View.INVISIBLE);
				button_Movimiento.setVisibility(View.VISIBLE);
				Is_Balance = true;
				
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Date lastDate = null;
				try {
					lastDate = formatter.parse(current_EstadoDate);
				} catch (Exception e) {}

				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
				currentHastaDate.setText(dateFormat.format(lastDate));
				currentEstadoDate = current_EstadoDate;

				button_process.setVisibility(View.GONE);
				label_Entrada.setVisibility(View.GONE);
				currentDesdeDate.setVisibility(View.GONE);
				currentHastaDate.setVisibility(View.VISIBLE);


			}			
		});
		
		// Tapping the toolbar leaves the screen the same way the back button does.
		toolbar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ACC_EstadoCuentaAdapter.getInstance();
				ACC_EstadoCuentaAdapter.destroy();

				ACC_EstadoCuentaMovimientoAdapter.getInstance();
				ACC_EstadoCuentaMovimientoAdapter.destroy();

				ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance();
				ACC_EstadoCuentaPrestamoDetalleAdapter.destroy();

				Tools.accEstadoCuenta.finish();
			}			
		});

		button_Movimiento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDetails();
			}			
		});

		// Reruns the movement query after the user changes the date range in the movement view.
		button_process.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showCustomerDetails();
			}
		});

		// Sets the default range and sends the first balance request; the end date is then kept in
		// current_EstadoDate for the close button.
		getCurrentDate();
		current_EstadoDate = currentEstadoDate;
}

	
   /**
    * Resets the balance counter and asks the balance adapter to reload for the end date alone; the
    * start date plays no part in this query.
    */
   public void requestEstadoCuenta(){
	this.intEstadoBalance =0;
	Tools.accEstadoCuenta.intEstadoBalance =0;
	Tools.accEstadoCuenta.label_Balance.setVisibility(View.VISIBLE);
	Tools.accEstadoCuenta.total_Balance.setVisibility(View.VISIBLE);
	label_Balance.setText("BALANCE GENERAL ");
	ACC_EstadoCuentaAdapter.getInstance().requestRefresh (currentEstadoDate);
	}

	/**
	 * Only records the selection and shows the movement button; nothing is fetched until
	 * showDetails runs. An id of 0 (rows the adapter paints blue with the Anterior amount) leads
	 * to the movement view, and any other id leads to the detail view.
	 */
	public void requestShowDetalles(){
		
		secuenciaId = ACC_EstadoCuentaAdapter.getInstance().getSelectedPrestamoId();	
		customerId = ACC_EstadoCuentaAdapter.getInstance().getSelectedCustomerId();
		entryName = ACC_EstadoCuentaAdapter.getInstance().getSelectedName();
		Is_ClienteMovimiento = false;
		button_Movimiento.setVisibility(View.VISIBLE);
		if (secuenciaId == 0) Is_ClienteMovimiento = true;
	}


	/**
	 * Hides the balance and clears Is_Balance, so later date picks only update the stored dates. A
	 * row with a nonzero id gets the detail grid, queried with the end date, that id and the
	 * customer id. An id-0 row gets the date fields, the process button and an immediate movement
	 * query.
	 */
	public void showDetails(){
		button_Cerrar.setVisibility(View.VISIBLE);
		Tools.accEstadoCuenta.label_Balance.setVisibility(View.INVISIBLE);
		Tools.accEstadoCuenta.total_Balance.setVisibility(View.INVISIBLE);
		button_Movimiento.setVisibility(View.GONE);
		Is_Balance = false;
		if (! Is_ClienteMovimiento){
			currentDesdeDate.setVisibility(View.GONE);
			currentHastaDate.setVisibility(View.GONE);
			label_Entrada.setText(" " + entryName +" No. " + secuenciaId);
			label_Entrada.setVisibility(View.VISIBLE);
			detalleLayout.setVisibility(View.VISIBLE);
			ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance().clear();
			ACC_EstadoCuentaPrestamoDetalleAdapter.getInstance().requestRefresh( currentEstadoDate,"" + secuenciaId, "" + customerId);
		}
		else {
			button_process.setVisibility(View.VISIBLE);
			currentDesdeDate.setVisibility(View.VISIBLE);
			currentHastaDate.setVisibility(View.VISIBLE);
			showCustomerDetails();
		}
	}
	
	/**
	 * Clears the grid first, then queries movements for the customer between
	 * currentEstadoDateStart and currentEstadoDate, both as MM/dd/yyyy.
	 */
	private void showCustomerDetails() {
		movimientoLayout.setVisibility(View.VISIBLE);
		ACC_EstadoCuentaMovimientoAdapter.getInstance().clear();
		ACC_EstadoCuentaMovimientoAdapter.getInstance().requestRefresh( currentEstadoDateStart, currentEstadoDate, "" + customerId);
	}

}
