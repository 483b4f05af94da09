/*
 * Background task that takes the lottery list from LogicHandler.getControlLottery and stores it in
 * the shared Tools.winner_Lottery field. It then copies the lottery names into the clientes
 * activity's list and has that activity refill its spinner on the UI thread.
 */
package com.dev.Dominicana.DOM_Clientes;

import android.os.AsyncTask;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_ClientesLotteryAsyncTask extends AsyncTask<String, Integer, Integer> {

  /**
   * Kept as a singleton. An AsyncTask can run only once, so destroy must clear this field before
   * getInstance can hand out a runnable task again.
   */
  private static DOM_ClientesLotteryAsyncTask instance = null;
  private LogicHandler logic = null;
  private ArrayList<DOM_WinnerLotteryResponse> clientesLottery;
  private String date;

  public static void destroy() {
    instance = null;
  }

  public static synchronized DOM_ClientesLotteryAsyncTask getInstance() {
    if (instance == null)
      instance = new DOM_ClientesLotteryAsyncTask();
    return instance;
  }

  @Override
  protected void onPreExecute() {
    this.logic = LogicHandler.getInstance();
  }

  @Override
  protected Integer doInBackground(String... strings) {
    clientesLottery = logic.getControlLottery();
    Tools.winner_Lottery = clientesLottery;
    // The list is stored by reference, so dropping its first entry also changes clientesLottery.
    // An empty result throws IndexOutOfBoundsException here.
    Tools.winner_Lottery.remove(0);

    Tools.clientesActivity.clientesLottery_list = new ArrayList<String>();
    for(DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery){
      // Names stop at the first "NORECORD" entry, which is not added itself.
      if("NORECORD".equals(lotteries.getname()))
        break;
      Tools.clientesActivity.clientesLottery_list.add(lotteries.getname());
    }


    Integer result = 0;
    // Triggers onProgressUpdate on the UI thread, where the spinner may be touched.
    publishProgress(result);
    return result;
  }
  @Override
  protected void onProgressUpdate(Integer... values) {
    Tools.clientesActivity.addItemsOnSpinner();
  }
}
