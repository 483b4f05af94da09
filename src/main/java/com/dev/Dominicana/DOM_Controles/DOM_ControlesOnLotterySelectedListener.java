/*
 * Turns the lottery name picked in the spinner into the controls screen's lottery id, super pale
 * id and short name, found by trimmed name in Tools.winner_Lottery. It then calls
 * selectionLotteryProcess.
 */
package com.dev.Dominicana.DOM_Controles;

import android.view.View;
import android.widget.AdapterView;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.util.Tools;

public class DOM_ControlesOnLotterySelectedListener implements AdapterView.OnItemSelectedListener {

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String STRLottery = parent.getItemAtPosition(pos).toString().trim();
        boolean cleanFields = true;

        // Resets these first so an unmatched name leaves id 0 and an empty name.
        Tools.controlesActivity.SETTLotteryId = 0;
        Tools.controlesActivity.SETTSuperPaleId = 0;
        Tools.controlesActivity.SETTLottery_name = "";

        for (DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery) {
            if (STRLottery.equals(lotteries.getname().trim())) {
                Tools.controlesActivity.SETTLotteryId = lotteries.getid();
                Tools.controlesActivity.SETTSuperPaleId = lotteries.getLotteryIdSP();
                Tools.controlesActivity.SETTLottery_name = lotteries.getShort_name();
                cleanFields = false;
                break;
            }
        }
        // Passes true when no name matched or the matched id is 0, and false otherwise.
        Tools.controlesActivity.selectionLotteryProcess(Tools.controlesActivity.SETTLotteryId == 0 ? true : cleanFields);
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
