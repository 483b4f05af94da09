/*
 * Shows a screen with two grids of customer balance data and loads them from the process button.
 * The first grid is fed by DOM_BalanceProcesoAdapter and the second by
 * DOM_BalanceProcesoAdapterNOVenta. Pressing the button clears the second grid and asks the first
 * adapter to refresh. When that data arrives, the async task calls back into
 * requestBalanceProcesoNOVenta, so the two grids load one after the other. The activity publishes
 * itself in Tools.balanceprocesoActivity, and the adapters and the task reach it through that
 * field.
 */
package com.dev.Dominicana.DOM_BalanceProceso;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

public class DOM_BalanceProceso extends FragmentActivity{

    private Toolbar toolbar;

    private GridView gridBalanceProceso;
    private GridView gridBalanceProcesoNOVenta;
    private Button button_process;


    @Override
    public void onBackPressed() {
        // Dropping both adapter singletons means the next time the screen opens, fresh adapters
        // are built and bound to the new activity. super is not called, so finish() alone closes
        // the screen.
        DOM_BalanceProcesoAdapter.getInstance().destroy();
        DOM_BalanceProcesoAdapterNOVenta.getInstance().destroy();
        Tools.balanceprocesoActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dom_balanceproceso);

        // This must run before the getInstance calls below, because each adapter's constructor
        // takes this field as its context.
        Tools.balanceprocesoActivity = this;

        //Toolbar menu
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("Balance en Proceso");

        button_process = (Button) findViewById(R.id.button_process);

        gridBalanceProceso = (GridView) findViewById(R.id.gridBalanceProceso);
        gridBalanceProceso.setAdapter(DOM_BalanceProcesoAdapter.getInstance());


        gridBalanceProcesoNOVenta = (GridView) findViewById(R.id.gridBalanceProcesoNOVenta);
        gridBalanceProcesoNOVenta.setAdapter(DOM_BalanceProcesoAdapterNOVenta.getInstance());

        //Buttons Actions
        toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the toolbar closes the screen the same way the back button does,
                // releasing both adapters first.
                DOM_BalanceProcesoAdapter.getInstance().destroy();
                DOM_BalanceProcesoAdapterNOVenta.getInstance().destroy();
                Tools.balanceprocesoActivity.finish();
            }
        });

        //gridBalanceProceso Action
        gridBalanceProceso.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid passes a cell position, not a row, and the adapter divides it down to a
                // row index.
                DOM_BalanceProcesoAdapter.getInstance().setSelectedRow(position);
            }
        });

        //gridBalanceProcesoNOVenta Action
        gridBalanceProcesoNOVenta.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                DOM_BalanceProcesoAdapterNOVenta.getInstance().setSelectedRow(position);
            }
        });

        //button_process Action
        button_process.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This starts the chain: first the six-column list loads, then the task's callback
                // triggers the four-column load.
                DOM_BalanceProceso.this.requestBalanceProceso();
            }
        });

        //Initial load
        button_process.callOnClick();
    }

    public void requestBalanceProceso() {

        // The second grid is emptied here and stays empty while the first list loads; it is
        // refilled only after that list arrives.
        DOM_BalanceProcesoAdapterNOVenta.getInstance().clear();
        DOM_BalanceProcesoAdapter.getInstance().requestRefresh();
    }

    public void requestBalanceProcesoNOVenta() {
        DOM_BalanceProcesoAdapterNOVenta.getInstance().requestRefresh();
    }

}
