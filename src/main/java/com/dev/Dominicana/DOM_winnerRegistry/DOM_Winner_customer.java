/*
 * Shows the winners for one date as a customer grid, with a detail grid below it for the customer
 * the user taps. onCreate reads the date from the intent and binds both grids to their shared
 * singleton adapters. It then asks the summary adapter to load the list with customer id 0.
 * Tapping a customer row asks the detail adapter to load that customer. Leaving through back or
 * the toolbar destroys both adapters, so the next visit starts with new instances.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

public class DOM_Winner_customer extends Activity {
	private GridView gridWinnerCustomer, gridWinnerCustomerDetails;
	private String currentWinnerDate;
	private LinearLayout layout_WinnerCustomer, customerDetallLayout, layout_resumen;
	private Toolbar toolbar;


	@Override
	public void onBackPressed() {
		// Both singletons are dropped before finishing, so their rows, selection and cached
		// activity are not reused on the next visit; the toolbar click does the same.
		DOM_Winner_customerAdapter.destroy();
		DOM_Winner_customerDetailAdapter.destroy();
		Tools.winnerCustomerActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The date is the only input, and every load passes it on, both the list and the details.
		currentWinnerDate = this.getIntent().getStringExtra("currentDate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_winner_customer);
		this.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Registered so that back and the toolbar click can finish this screen through the shared
		// reference.
		Tools.winnerCustomerActivity=this;
		customerDetallLayout= (LinearLayout)findViewById(R.id.customerDetallLayout);
		layout_WinnerCustomer= (LinearLayout)findViewById(R.id.layout_WinnerCustomer);
		layout_resumen= (LinearLayout)findViewById(R.id.layout_WinVerCliente);
		toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
		gridWinnerCustomer= (GridView)findViewById(R.id.gridWinnerCustomer);
		gridWinnerCustomer.setAdapter(DOM_Winner_customerAdapter.getInstance());
		gridWinnerCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter turns the grid position into a row: position 13 with six columns
				// selects row 2, the second customer.
				DOM_Winner_customerAdapter.getInstance().setSelectedRow(position);
				// The header and the total (id 0) have no customer: customer id 0 would ask for the
				// list, which the detail's request never gets back.
				if (DOM_Winner_customerAdapter.getInstance().getSelectedCustomerId() != 0) {
					getWinnerCustomerDetail();
				}else
					Tools.vibrate(300);
			}
		});

		gridWinnerCustomerDetails = (GridView)findViewById(R.id.gridWinnerCustomerDetails);
		gridWinnerCustomerDetails.setAdapter(DOM_Winner_customerDetailAdapter.getInstance());
		gridWinnerCustomerDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DOM_Winner_customerDetailAdapter.getInstance().setSelectedRow(position);
			}
		});

		toolbar.setTitle("Clientes...");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		toolbar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DOM_Winner_customerAdapter.destroy();
				DOM_Winner_customerDetailAdapter.destroy();
				Tools.winnerCustomerActivity.finish();
			}
		});
		// Until a customer is chosen, the detail panes are hidden and the summary takes the full
		// height; getWinnerCustomerDetail reverses this.
		layout_WinnerCustomer.setVisibility(LinearLayout.INVISIBLE);
		customerDetallLayout.setVisibility(LinearLayout.INVISIBLE);
		layout_resumen.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
		layout_resumen.requestLayout();
		int customerId=0;
		// Id 0 asks for the customer list, and the async task sends that result to the summary
		// adapter.
		DOM_Winner_customerAdapter.getInstance().requestRefresh(currentWinnerDate,customerId);
	}

	private void getWinnerCustomerDetail(){
		layout_WinnerCustomer.setVisibility(LinearLayout.VISIBLE);
		customerDetallLayout.setVisibility(LinearLayout.VISIBLE);
		// The layout height is in pixels, so the summary is fixed at 600 pixels to make room for
		// the detail panes that are now visible.
		layout_resumen.getLayoutParams().height=600;
		layout_resumen.requestLayout();
		// Read after the click handler has called setSelectedRow, so this is the tapped row's id.
		int customerId = DOM_Winner_customerAdapter.getInstance().getSelectedCustomerId();
		DOM_Winner_customerDetailAdapter.getInstance().requestRefresh(currentWinnerDate,customerId);
	}

}
