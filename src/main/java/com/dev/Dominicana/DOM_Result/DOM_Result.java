/*
 * Shows one day's lottery results in a grid backed by the Dom_ResultAdapter singleton. On start it
 * registers itself in Tools.resultActivity, attaches the adapter and loads today's date. Tapping
 * the date label opens a picker, and the chosen day clears the grid and requests that day's
 * results. The chosen date is kept as MM/dd/yyyy text, which the print button sends to
 * PrintManager when a Bluetooth printer is connected. Leaving through back or the toolbar destroys
 * the adapter singleton before the activity finishes.
 */
package com.dev.Dominicana.DOM_Result;

import android.app.DatePickerDialog;
import android.app.Dialog;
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

import com.dev.tools.citizen.app.port.bluetooth.BluetoothConnectMenu;
import com.dev.tools.util.PrintManager;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOM_Result extends FragmentActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Format of the date text sent to the adapter and the printer, separate from the locale's long
     * format shown on screen.
     */
    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
    private GridView gridResultByLottery;
    private Toolbar toolbar;
    public Button button_Exit;
    private Button button_Result;
    private String currentResultDate;
    private TextView current_Date;
    private LinearLayout commandLayout;

    public void datePicker(View v) {

        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.show(getSupportFragmentManager(), "date");
    }

    /**
     * The grid is emptied before the fetch starts, so rows from the previous date don't stay on
     * screen under the new date while loading.
     */
    private void setDate(final Calendar calendar) {

        Dom_ResultAdapter.getInstance().clear();

        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        Date date = calendar.getTime();

        ((TextView) findViewById(R.id.text_date)).setText(dateFormat.format(
                date));

        currentResultDate = formatter.format(date);
        requestResultByLottery();
    }

    /**
     * Must be shown from a DOM_Result, because the picked date is delivered by casting the host
     * activity to the listener.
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
            return new DatePickerDialog(getActivity(),
                    (DOM_Result) getActivity(), year, month, day);
        }
    }

    @Override
    public void onDateSet(DatePicker view, final int year, final int monthOfYear,
            final int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, which GregorianCalendar also expects, so
        // no adjustment is needed.
        Calendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        setDate(cal);
    }

    /**
     * Builds today at midnight for setDate, then binds current_Date, which onCreate uses right
     * after this call. currentResultDate is then set again from the current time, which gives the
     * same MM/dd/yyyy text.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar cal = new GregorianCalendar(year, month, day);
        setDate(cal);

        current_Date = (TextView) findViewById(R.id.text_date);

        Date date = Calendar.getInstance().getTime();

        currentResultDate = formatter.format(date);

    }

    /**
     * Destroying the adapter singleton makes the next visit build a fresh adapter tied to the new
     * activity, not this finished one.
     */
    @Override
    public void onBackPressed() {

        Dom_ResultAdapter.getInstance();
        Dom_ResultAdapter.destroy();
        Tools.resultActivity.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dom_result);

        // Must come before Dom_ResultAdapter.getInstance below, because a newly built adapter
        // reads its activity from this field.
        Tools.resultActivity = this;

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("Resultados");


        gridResultByLottery = (GridView) findViewById(R.id.gridResult);

        gridResultByLottery.setAdapter(Dom_ResultAdapter.getInstance());

        commandLayout = (LinearLayout) findViewById(R.id.ly5);

        button_Exit = (Button) findViewById(R.id.button_Exit);
        button_Result = (Button) findViewById(R.id.button_Result);

        commandLayout.setVisibility(View.VISIBLE);

        // getItemId returns the cell position, so every cell except the top-left header cell shows
        // the command buttons.
        gridResultByLottery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long rowId) {

                if (rowId != 0)
                    commandLayout.setVisibility(View.VISIBLE);
            }
        });

        button_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commandLayout.setVisibility(View.INVISIBLE);
            }
        });


        toolbar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dom_ResultAdapter.getInstance();
                Dom_ResultAdapter.destroy();
                Tools.resultActivity.finish();
            }
        });

        button_Result.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestResultPrint();
            }
        });

        // Must run before the listener below, because this call is what assigns current_Date.
        getCurrentDate();
        current_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker(current_Date);
            }

        });

        gridResultByLottery.callOnClick();
    }

    public void requestResultByLottery() {
        Dom_ResultAdapter.getInstance().requestRefresh(currentResultDate);
    }

    private void requestResultPrint() {
        // Without a connected printer, the button does nothing.
        if (BluetoothConnectMenu.isConnected()) {

            PrintManager.getInstance().requestResultPrint(currentResultDate);

        }
    }

}
