/*
 * Shows an account statement screen with a date range, three grids backed by singleton adapters,
 * and a combined total. onCreate registers the activity in Tools.estadocuentaActivity and binds
 * the grids. getCurrentDate then sets the range to the last seven days and calls
 * requestEstadoCuenta, which asks the movement and loan adapters to reload. The two picker entry
 * points set hastaDateClick so that onDateSet, through setDate, knows which end of the range to
 * update. Tapping a loan row opens a detail panel that Cerrar closes. Back or a toolbar tap
 * destroys all three adapter singletons and finishes the activity.
 */
package com.dev.Dominicana.DOM_EstadoCuenta;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

public class DOM_EstadoCuenta extends FragmentActivity implements
        DatePickerDialog.OnDateSetListener {

    /**
     * Sum of the movement adapter's and loan adapter's balances shown in total_Balance; reset to 0
     * before each recomputation.
     */
    public int intEstadoBalance;

    private LinearLayout detalleLayout;

    private GridView gridEstadoCuenta;

    private GridView gridEstadoCuentaPrestamo;

    private GridView gridEstadoCuentaPrestamoDetalle;

    private Button button_LandScape;
    private Button button_process;
    private Button button_Cerrar;

    private TextView label_Balance;

    /**
     * Public because the balance methods write to it through Tools.estadocuentaActivity rather
     * than this.
     */
    public TextView total_Balance;

    private TextView current_Date;
    private TextView currentDesdeDate;
    private TextView currentHastaDate;
    private TextView current_HastaDate;
    /**
     * Range end in MM/dd/yyyy, passed to the movement, loan and detail requests.
     */
    private String currentEstadoDate;
    /**
     * Range start in MM/dd/yyyy, passed only to the movement request.
     */
    private String currentEstadoDateStart;
    private String current_EstadoDate;
    /**
     * Format of dates sent to the adapters; the on-screen text uses the locale's long date format
     * instead.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");

    private Boolean viewVertical = true;

    /**
     * Selects which end of the range setDate updates: false sets the end (text_date,
     * currentEstadoDate), true sets the start (text_desde, currentEstadoDateStart).
     */
    private Boolean hastaDateClick = false;
    private Toolbar toolbar;

    /**
     * Sets the flag so the date picked next becomes the range start; it must be set before the
     * dialog opens because onDateSet reads it later.
     */
    public void datePickerHasta(View view) {
        hastaDateClick = true;
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Clears the flag so the date picked next becomes the range end.
     */
    public void datePicker(View view) {
        hastaDateClick = false;
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "date");
    }

    /**
     * Picker dialog opened on today's date; the hosting activity is cast to DOM_EstadoCuenta and
     * used as the listener, so onDateSet runs on that activity.
     */
    public static class DatePickerFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), (DOM_EstadoCuenta) getActivity(), year, month, day);
        }
    }

    /**
     * Stores each date twice: the long locale form for display and MM/dd/yyyy for the query.
     */
    private void setDate(final Calendar calendar) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime();
        if (!hastaDateClick) {
            currentHastaDate.setText(dateFormat.format(date));
            currentEstadoDate = formatter.format(date);
        } else {
            currentDesdeDate.setText(dateFormat.format(date));
            currentEstadoDateStart = formatter.format(date);
        }
    }

    /**
     * Builds a calendar at midnight of the chosen day; the query is not rerun here, only the
     * process button is shown so the user can run it.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        button_process.setVisibility(View.VISIBLE);
        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);
    }

    /**
     * Seeds the range with end as today and start as today minus seven days, then loads data.
     * Calendar.add crosses month ends, so on the 3rd the start falls on the 24th to 27th of the
     * previous month, depending on that month's length.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);

        Date currentLocalTime = Calendar.getInstance().getTime();
        currentEstadoDate = formatter.format(currentLocalTime);

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        final Calendar cc = Calendar.getInstance();
        cc.add(Calendar.DATE, -7); // Subtract 7 days
        year = cc.get(Calendar.YEAR);
        month = cc.get(Calendar.MONTH);
        day = cc.get(Calendar.DAY_OF_MONTH);

        // Flips the flag only for this setDate call so it fills the start, then clears it so the
        // flag stays false until a picker sets it.
        hastaDateClick = true;
        cal = new GregorianCalendar(year, month, day);
        setDate(cal);
        hastaDateClick = false;
        requestEstadoCuenta();
        balanceRegistradoTotal();
    }

    /**
     * Destroys all three adapter singletons before finishing, so the next visit builds fresh ones;
     * the movement adapter captures Tools.estadocuentaActivity when it is constructed.
     */
    @Override
    public void onBackPressed() {
        Dom_EstadoCuentaAdapter referencia = Dom_EstadoCuentaAdapter.getInstance();
        referencia.destroy();
        referencia = null;
        Dom_EstadoCuentaPrestamoAdapter referencia2 = Dom_EstadoCuentaPrestamoAdapter.getInstance();
        referencia2.destroy();
        referencia2 = null;
        Dom_EstadoCuentaPrestamoDetalleAdapter referencia3 = Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance();
        referencia3.destroy();
        referencia3 = null;
        Tools.estadocuentaActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent myIntent = getIntent(); // gets the previously created intent
        String currentDateFromIntent = myIntent.getStringExtra("currentDate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_estadocuenta);
        intEstadoBalance = 0;

        // Must run before the getInstance calls below, because the movement adapter reads this
        // field as its context and dialog owner when first constructed.
        Tools.estadocuentaActivity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Estado de Cuenta");

        currentDesdeDate = (TextView) findViewById(R.id.text_desde);
        currentHastaDate = (TextView) findViewById(R.id.text_date);
        current_HastaDate = (TextView) findViewById(R.id.text_date);
        detalleLayout = (LinearLayout) findViewById(R.id.layout_EstCtaBalance);
        // The detail panel stays hidden until a loan row is chosen.
        detalleLayout.setVisibility(View.INVISIBLE);
        total_Balance = (TextView) findViewById(R.id.text_totalBalance);
        label_Balance = (TextView) findViewById(R.id.label_Balance);
        label_Balance.setText("TOTAL Cuenta registrada ");

        button_LandScape = (Button) findViewById(R.id.button_Movimiento);
        button_LandScape.setVisibility(View.GONE);
        button_process = (Button) findViewById(R.id.button_process);
        // The process button appears only after a date is picked, and Cerrar only while the detail
        // panel is open.
        button_process.setVisibility(View.GONE);
        button_Cerrar = (Button) findViewById(R.id.button_Cerrar);
        button_Cerrar.setVisibility(View.GONE);

        gridEstadoCuenta = (GridView) findViewById(R.id.gridResultDetail);
        gridEstadoCuenta.setAdapter(Dom_EstadoCuentaAdapter.getInstance());

        gridEstadoCuentaPrestamo = (GridView) findViewById(R.id.gridResultResume);
        gridEstadoCuentaPrestamo.setAdapter(Dom_EstadoCuentaPrestamoAdapter.getInstance());

        gridEstadoCuentaPrestamoDetalle = (GridView) findViewById(R.id.gridPrestamoDetalle);
        gridEstadoCuentaPrestamoDetalle.setAdapter(Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance());

        // Toggles between forced landscape and portrait; the label names the orientation the next
        // tap switches to.
        button_LandScape.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewVertical == true) {
                    viewVertical = false;
                    button_LandScape.setText("Vertical");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    viewVertical = true;
                    button_LandScape.setText("Horizontal");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        gridEstadoCuentaPrestamo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                                    final long rowId) {
                Dom_EstadoCuentaPrestamoAdapter.getInstance().setSelectedRow(position);
                // A selected row of 0 gives a 300 ms vibration instead of a detail request.
                if (Dom_EstadoCuentaPrestamoAdapter.getInstance().getSelectedRow() != 0) {
                    requestShowPrestamoDetalle();
                } else {
                    Tools.vibrate(300);
                }
            }
        });

        // Hides the detail panel, restores the label and recomputes the combined total.
        button_Cerrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                button_Cerrar.setVisibility(View.GONE);
                detalleLayout.setVisibility(View.INVISIBLE);
                label_Balance.setText("TOTAL Cuenta ");
                balanceRegistradoTotal();
            }
        });

        // A toolbar tap does the same teardown as back.
        toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Dom_EstadoCuentaAdapter referencia = Dom_EstadoCuentaAdapter.getInstance();
                referencia.destroy();
                referencia = null;
                Dom_EstadoCuentaPrestamoAdapter referencia2 = Dom_EstadoCuentaPrestamoAdapter.getInstance();
                referencia2.destroy();
                referencia2 = null;
                Dom_EstadoCuentaPrestamoDetalleAdapter referencia3 = Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance();
                referencia3.destroy();
                referencia3 = null;

                Tools.estadocuentaActivity.finish();
            }
        });

        // Reruns the query with the dates currently held.
        button_process.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestEstadoCuenta();
            }
        });

        // Runs only after all views and listeners exist, since it writes the date views and the
        // total.
        getCurrentDate();
        gridEstadoCuenta.callOnClick();
    }

    /**
     * Adds the movement adapter's balance to the value the loan adapter reports; for example, 1500
     * and -400 give 1100, shown without decimals.
     */
    public void balanceRegistradoTotal() {
        intEstadoBalance = 0;

        intEstadoBalance = Dom_EstadoCuentaAdapter.getInstance().getBalanceGeneral();
        intEstadoBalance = intEstadoBalance + Dom_EstadoCuentaPrestamoAdapter.getInstance().getBalanceGeneral();

        Tools.estadocuentaActivity.total_Balance.setText(Tools.priceWithoutDecimal(intEstadoBalance) + " ");
    }

    /**
     * Starts the movement request for start to end with Tools.customer's SETT_Id, and the loan
     * request with the end date only. The movement grid fills when its task calls back.
     */
    public void requestEstadoCuenta() {
        button_process.setVisibility(View.GONE);
        intEstadoBalance = 0;
        label_Balance.setText("TOTAL Cuenta ");

        Dom_EstadoCuentaAdapter.getInstance().requestRefresh(currentEstadoDateStart, currentEstadoDate, "" + Tools.customer.getSETT_Id());
        Dom_EstadoCuentaPrestamoAdapter.getInstance().requestRefresh(currentEstadoDate);

        intEstadoBalance = Dom_EstadoCuentaAdapter.getInstance().getBalanceGeneral();
        intEstadoBalance = intEstadoBalance + Dom_EstadoCuentaPrestamoAdapter.getInstance().getBalanceGeneral();

        Tools.estadocuentaActivity.total_Balance.setText(Tools.priceWithoutDecimal(intEstadoBalance) + " ");
    }

    /**
     * Returns early when the selected loan id is 0, leaving the panel as it is. Otherwise it shows
     * the panel and Cerrar, clears old detail rows and requests details as of the end date, always
     * with customer id 0.
     */
    public void requestShowPrestamoDetalle() {
        int secuenciaId = Dom_EstadoCuentaPrestamoAdapter.getInstance().getSelectedPrestamoId();
        int customerId = 0;

        if (secuenciaId == 0)
            return;
        intEstadoBalance = 0;
        label_Balance.setText("BALANCE Entrada #" + (secuenciaId));
        button_Cerrar.setVisibility(View.VISIBLE);
        detalleLayout.setVisibility(View.VISIBLE);
        button_process.setVisibility(View.GONE);
        Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance().clear();
        Dom_EstadoCuentaPrestamoDetalleAdapter.getInstance().requestRefresh(currentEstadoDate, (secuenciaId) + "", customerId + "");
    }
}
