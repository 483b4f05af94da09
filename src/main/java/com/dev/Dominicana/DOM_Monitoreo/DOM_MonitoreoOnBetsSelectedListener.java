package com.dev.Dominicana.DOM_Monitoreo;

import android.view.View;
import android.widget.AdapterView;

import com.dev.tools.util.Tools;

/**
 * Stores the bet-type spinner position plus one in SETTBetId, so position 0 gives 1 and position 3
 * gives 4.
 */
public class DOM_MonitoreoOnBetsSelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		Tools.monitoreoActivity.SETTBetId = pos+1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
