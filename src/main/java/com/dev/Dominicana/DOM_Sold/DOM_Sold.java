/*
 * Shows a sales screen that lists sold totals per lottery for a chosen date and, when a lottery
 * row is tapped, a lower grid of totals per play for that lottery. The activity registers itself
 * in Tools.soldActivity and binds two grids to the singleton Dom_SoldAdapter and
 * Dom_SoldByPlayAdapter. Setting the date starts a by-lottery request through Dom_SoldAsyncTask,
 * and tapping a data row loads the per-play detail. The print buttons send the current date to
 * PrintManager only while a Bluetooth printer is connected. Leaving the screen destroys both
 * adapter singletons before finishing.
 */
package com.dev.Dominicana.DOM_Sold;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * Implements OnDateSetListener so the picker fragment can hand the chosen date straight back to
 * this activity.
 */
public class DOM_Sold extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
	private static CountDownTimer countDownTimer;
	private TextView current_Date;
	private String currentSoldDate;
	/**
	 * Produces the month/day/year string with zero-padded fields that currentSoldDate holds and
	 * that the adapters and printer receive.
	 */
	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	private LinearLayout lotteryLayout;
	private LinearLayout detailLayout;
	private LinearLayout commandLayout;
	private LinearLayout commandProcessType;
	private GridView gridSoldByLottery;
	private GridView gridSoldByPLay;
	public Button button_Exit;
	private Button button_Resumen;
	private Button button_byBets;
	private Toolbar toolbar;
	private int nTicParent;

	/**
	 * Becomes true once the lottery and detail areas have been split, so the split is computed
	 * only on the first detail request.
	 */
	private boolean processHeight = false;
	private int secuenciaId = -1;
	private int seconds = 0;
	public Boolean processAvoid = false;

	/**
	 * Click handler taking a View, meant to be wired from the layout. The chosen date arrives in
	 * onDateSet because the fragment passes this activity as the listener.
	 */
	public void datePicker(View view) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "date");
	}

	/**
	 * Shows the date in the locale's long form, stores it in MM/dd/yyyy form and then reloads the
	 * by-lottery grid, so every date change triggers a new request.
	 */
	private void setDate(final Calendar calendar) {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
		Date date = calendar.getTime();

		((TextView) findViewById(R.id.text_date)).setText(dateFormat
				.format(date));
		currentSoldDate = formatter.format(date);
		requestSoldByLottery();
	}

	/**
	 * Casts getActivity() to DOM_Sold, so it works only when shown from this activity.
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
					(DOM_Sold) getActivity(), year, month, day);
		}
	}

	/**
	 * DatePicker gives a zero-based month, which is what GregorianCalendar's constructor expects,
	 * so it is passed through unchanged.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);
	}

	/**
	 * Builds today at midnight so that setDate loads today's sales. currentSoldDate is then
	 * formatted again from the present time, which yields the same MM/dd/yyyy string for the same
	 * day.
	 */
	private void getCurrentDate() {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		Calendar cal = new GregorianCalendar(year, month, day);
		setDate(cal);

		current_Date = (TextView) findViewById(R.id.text_date);
		Date c2 = Calendar.getInstance().getTime();

		currentSoldDate = formatter.format(c2);
	}

	/**
	 * Destroys both adapter singletons so the next visit builds fresh ones bound to the new
	 * activity. It then finishes through Tools.soldActivity, which onCreate set to this instance.
	 */
	@Override
	public void onBackPressed() {
		Dom_SoldAdapter.getInstance().destroy();
		Dom_SoldByPlayAdapter.getInstance().destroy();
		Tools.soldActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		@SuppressWarnings("unused")
		String currentDate = getIntent().getStringExtra("currentDate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dom_sold);
		// Must be set before the adapters are first created below, because each one captures
		// Tools.soldActivity as its context when it is constructed.
		Tools.soldActivity = this;
		toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);

		button_Exit = (Button) findViewById(R.id.button_Exit);
		button_byBets = (Button) findViewById(R.id.button_byBets);
		button_Resumen = (Button) findViewById(R.id.button_Print);

		toolbar.setTitle("Venta");

		// lottery grid
		lotteryLayout = (LinearLayout) findViewById(R.id.layoutSoldGrid);
		detailLayout = (LinearLayout) findViewById(R.id.ly4);
		commandLayout = (LinearLayout) findViewById(R.id.ly5);
		// The lottery area starts at full height, and requestShowBetDetail later gives 40% of it
		// to the detail area.
		lotteryLayout.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
		nTicParent = LinearLayout.LayoutParams.MATCH_PARENT;
		commandLayout.setVisibility(View.VISIBLE);
		gridSoldByLottery = (GridView) findViewById(R.id.gridSoldByLottery);
		gridSoldByLottery
				.setAdapter(Dom_SoldAdapter.getInstance());
		gridSoldByPLay = (GridView) findViewById(R.id.gridSoldByPlay);

		gridSoldByPLay.setAdapter(Dom_SoldByPlayAdapter.getInstance());

		// Grid positions are cells, so setSelectedRow divides by six. Tapping cell 8 gives row 1,
		// the first data row. Row 0 is the header and only vibrates.
		gridSoldByLottery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long arg) {
				commandLayout.setVisibility(View.VISIBLE);
				Dom_SoldAdapter.getInstance()
						.setSelectedRow(position);
				if (Dom_SoldAdapter.getInstance().getSelectedRow() != 0) {
					// When the customer's default product setting is 9, the row is selected but no
					// detail is loaded.
					if (Tools.customer.getSETT_Product_default() != 9)
						requestShowBetDetail();
				} else {
					Tools.vibrate(300);
				}
			}
		});

		gridSoldByPLay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,
					int position, long arg) {
				commandLayout.setVisibility(View.VISIBLE);
			}
		});

		button_Resumen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends type 0 with lottery id 0. The by-bets button instead sends type 1 with the
				// selected lottery.
				requestPrintTicket(0, 0);
			}
		});

		button_byBets.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getlotteryId reads the selected row. This button is made visible only by
				// requestShowBetDetail after a data row is chosen, and requestSoldByLottery hides
				// it again.
				requestPrintTicket(1,
						Dom_SoldAdapter.getInstance()
								.getlotteryId());

			}
		});

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// A toolbar tap leaves the screen exactly as the back key does.
		toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dom_SoldAdapter.getInstance().destroy();
				Dom_SoldByPlayAdapter.getInstance().destroy();
				Tools.soldActivity.finish();
			}
		});

		button_Exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only hides the command bar, and the activity stays open.
				commandLayout.setVisibility(View.INVISIBLE);
			}
		});

		// Must come after the grid and button setup above, because setDate calls
		// requestSoldByLottery, which changes gridSoldByPLay and button_byBets.
		getCurrentDate();

		gridSoldByLottery.callOnClick();

	}

	/**
	 * Does nothing when no Bluetooth printer is connected, and no message is shown.
	 */
	private void requestPrintTicket(int typeId, int lotteryId) {
		if (BluetoothConnectMenu.isConnected()) {
			PrintManager.getInstance().requestSoldPrint(currentSoldDate, lotteryId,
					typeId);
		}
	}

	/**
	 * Hides the per-play grid and the by-bets button because Dom_SoldAdapter.requestRefresh resets
	 * the selection to -1.
	 */
	public void requestSoldByLottery() {
		gridSoldByPLay.setVisibility(View.INVISIBLE);
		button_byBets.setVisibility(View.INVISIBLE);
		Dom_SoldAdapter.getInstance().requestRefresh(
				currentSoldDate, "0");
	}

	/**
	 * Called only for a data row, so the adapter getters that index at selectedRow - 1 get a valid
	 * index.
	 */
	public void requestShowBetDetail() {
		// CARGANDO LAS DETALLE DE JUGADAS POR LOTERIA Y FECHA.

		if (Dom_SoldAdapter.getInstance().getlotteryId() == 0) {
			// Rows whose lottery id is 0 have no per-play detail, so the lower grid is only
			// emptied.
			Dom_SoldByPlayAdapter.getInstance().clear();
		} else {

			button_byBets.setVisibility(View.VISIBLE);
			Tools.sold_Lottery_name = Dom_SoldAdapter.getInstance()
					.getlottery_name();
			// For rows with bet id 9, the heading comes from the first row carrying the same
			// lottery id, found by lotteryName.
			if (Dom_SoldAdapter.getInstance().getBetId() == 9)
				Tools.sold_Lottery_name = Dom_SoldAdapter.getInstance()
						.lotteryName(
								Dom_SoldAdapter.getInstance()
										.getlotteryId());

			// Splits the measured height once. The detail area gets 40%, rounded, and the lottery
			// grid keeps the rest, so 1000 px becomes 400 and 600.
			if (!processHeight) {
				processHeight = true;
				int nHeight = lotteryLayout.getHeight();
				int nDetHeight = (int) Math.round(nHeight * 0.4);
				int nTicHeight = nHeight - nDetHeight;
				lotteryLayout.getLayoutParams().height = nTicHeight;
				gridSoldByLottery.getLayoutParams().height = nTicHeight;
				detailLayout.getLayoutParams().height = nDetHeight;
			}
			commandLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			gridSoldByPLay.setVisibility(View.VISIBLE);

			// Type "1" makes Dom_SoldAsyncTask read the selected lottery id itself and fill the
			// per-play adapter.
			Dom_SoldByPlayAdapter.getInstance().requestRefresh(currentSoldDate,
					"1");
		}
	}
}
