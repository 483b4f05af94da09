/*
 * Loads the data the main screen needs after login, stores it in Tools and then starts the main
 * activity. doInBackground always fetches the current draw for Tools.productId and the server
 * time. For profile type 2 it stops there and publishes -1. Otherwise it also loads the customer
 * by POS id, the ticket footer and lottery text, the sales totals, the lotteries and the
 * registered lotteries. onProgressUpdate sets the customer and its totals only on 0, but sets the
 * draw and server time in every case. onPostExecute then calls callMainActivity.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Customer;
import com.dev.tools.response.Draw;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

public class StartMainAsyncTask extends AsyncTask<String, Integer, Integer> {

	private static StartMainAsyncTask instance;
	private boolean running;
	private Customer customer = null;
	private Draw draw;
	private int SETT_Available, SETT_Balance, SETT_Sold;
	private double SETT_Percent;

	private ServerDateTime serverDateTime;

	private LogicHandler logic;


	public boolean isRunning() {
		return running;
	}

	public static synchronized StartMainAsyncTask getInstance() {
		if (instance == null) {
			instance = new StartMainAsyncTask();
		}
		return instance;
	}

	public StartMainAsyncTask() {
		Log.d("creating", "creating activity_init asynch task");
	}

	public void stop() {
		running = false;
	}

	public static void destroy() {
		if (instance != null) {
			instance.stop();
		}
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... params) {

		draw = logic.getCurrentDraw(Tools.productId);

		serverDateTime = logic.getServerTime();

		if (Tools.currentCodePerfil.gettypeId() == 2) {
			publishProgress(new Integer[] { -1 });
			return -1;
		}

		customer = null;
		// obtiene usuario por posID (perfil del dispositivo representado por
		// ESN)
		customer = logic.getCustomerByPosId();

		// mensaje de pie para los tiquetes
		Tools.printTicketMessage = logic.getTicketFooter();
		Tools.printTicketLottery = logic.getTicketLottery();

		// totales consolidados de venta del cliente
		String[] tmpResult = logic.getCustomerTotalVenta_balance().split("\\|");
		String[] Available = tmpResult[0].split("\\.");
		String[] Balance = tmpResult[1].split("\\.");
		String[] Sold = tmpResult[2].split("\\.");
		SETT_Available = Integer.parseInt(Available[0]);
		SETT_Balance = Integer.parseInt(Balance[0]);
		SETT_Sold = Integer.parseInt(Sold[0]);
		SETT_Percent=Double.parseDouble(tmpResult[4]);

		Tools.lotteries = logic.getLotteries();
		Tools.lottery_registered = logic.getLottery_registered();

		// setear datos anteriores en globales
		int errorId = 0;
		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values[0] == 0) {
			// The totals are set on the object just fetched, so getCustomerByPosId must have
			// returned non-null for code 0.
			Tools.customer = this.customer;
			Tools.customer.setSETT_Available(SETT_Available);
			Tools.customer.setSETT_Balance(SETT_Balance);
			Tools.customer.setSETT_Sold(SETT_Sold);
			Tools.customer.setSETT_Percent(SETT_Percent);
		}

		Tools.draw = this.draw;
		Tools.serverDateTime = serverDateTime;

	}

	@Override
	protected void onPostExecute(Integer result) {
		Tools.loginActivity.callMainActivity();
	}

}
