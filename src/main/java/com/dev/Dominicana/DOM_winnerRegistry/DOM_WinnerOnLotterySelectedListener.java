/*
 * When a spinner entry is picked, clears the registry view and finds the lottery whose trimmed
 * name equals the selected text. It copies that lottery's id, name and SuperPale link onto the
 * activity, then starts the activity's selection processing if a lottery id is set.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.view.View;
import android.widget.AdapterView;

import com.dev.tools.util.Tools;

public class DOM_WinnerOnLotterySelectedListener implements AdapterView.OnItemSelectedListener {
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		String STRLottery;
		Tools.winnerRegistryActivity.clearView();
		STRLottery = parent.getItemAtPosition(pos).toString().trim();
		// The first lottery whose trimmed name matches wins. The ids are not reset here, so with
		// no match the values from the previous selection remain.
		for (DOM_WinnerLotteryResponse item : Tools.winner_Lottery) {
			if (STRLottery.equals(item.getname().trim())){
				Tools.winnerRegistryActivity.SETTLotteryId = item.getid();
				Tools.winnerRegistryActivity.SETTLottery_name = item.getname();
				Tools.winnerRegistryActivity.SETTLotteryIdSP = item.getLotteryIdSP();
				break;
			}
		}
		if ( Tools.winnerRegistryActivity.SETTLotteryId != 0 ) {
			Tools.winnerRegistryActivity.selectionLotteryProcess();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// do nothing
	}
}
