package com.dev.Dominicana.DOM_Monitoreo;

import android.view.View;
import android.widget.AdapterView;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.util.Tools;

/**
 * Turns the picked lottery name into its id and short name by a trimmed name match against
 * Tools.winner_Lottery, then tells the activity whether the choice can be processed.
 */
public class DOM_MonitoreoOnLotterySelectedListener implements AdapterView.OnItemSelectedListener {

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String STRLottery = parent.getItemAtPosition(pos).toString().trim();
		boolean error = true;
		for(DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery ) {
			if(STRLottery.equals(lotteries.getname().trim())) {
				Tools.monitoreoActivity.SETTLotteryId = lotteries.getid();
				Tools.monitoreoActivity.SETTLottery_name = lotteries.getShort_name();
				error= false;
				break;
			}
		}
		// Counts as an error when no name matched or the stored id is 0. With no match,
		// SETTLotteryId keeps its earlier value, but error stays true.
		Tools.monitoreoActivity.selectionLotteryProcess(Tools.monitoreoActivity.SETTLotteryId == 0 ? true : error);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
