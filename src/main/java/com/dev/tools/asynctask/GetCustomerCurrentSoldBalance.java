/*
 * Fetches the customer's sales totals and the balance of one pin card on a background thread, then
 * hands them to the main activity on the UI thread. doInBackground parses two pipe-separated
 * strings from LogicHandler into the int and double fields and reads the server time.
 * onProgressUpdate packs the ints into a Dom_TicketDetailResponse, copies the server time into
 * Tools and closes the balance request. onPostExecute then passes the pin card figures, the sales
 * figures and the percent to getCustomerBalances. getInstance keeps one shared instance, and
 * destroy stops it and drops it.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.response.ServerDateTime;
import com.dev.tools.util.Tools;

public class GetCustomerCurrentSoldBalance extends
		AsyncTask<String, Integer, Integer> {

	private static GetCustomerCurrentSoldBalance instance;

	private boolean running;
	private Dom_TicketDetailResponse ticketResponse;
	
	/**
	 * These hold whole units only: each is the part before the first dot of its pipe field.
	 */
	private int SETT_Available, SETT_Balance, SETT_Sold, SETT_Limite;
	private double SETT_Percent;
	private int posPinCardBalance, posPinCardRegistry, posPinCardConsumption;

	// calling server vars
	private ServerDateTime serverDateTime;

	// logic handler
	private LogicHandler logic;

	public boolean isRunning() {
		return running;
	}

	public static synchronized GetCustomerCurrentSoldBalance getInstance() {
		if (instance == null) {
			instance = new GetCustomerCurrentSoldBalance();
		}
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			instance.stop();
		}
		instance = null;
	}

	public void stop() {
		running = false;
	}

	@Override
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;
	}

	@Override
	protected Integer doInBackground(String... params) {

		String pinCardId = params[0];
		int errorId = 0;

		// The string needs at least five pipe fields, and the fifth is parsed whole as a double;
		// for example "150.75|20.00|130.50|500.00|12.5" yields Available 150, Balance 20, Sold
		// 130, Limite 500 and Percent 12.5.
		String[] tmpResult = logic.getCustomerTotalVenta_balance().split("\\|");
		String[] Available = tmpResult[0].split("\\.");
		String[] Balance = tmpResult[1].split("\\.");
		String[] Sold = tmpResult[2].split("\\.");
		String[] Limite = tmpResult[3].split("\\.");
		SETT_Available = Integer.parseInt(Available[0]);
		SETT_Balance = Integer.parseInt(Balance[0]);
		SETT_Sold = Integer.parseInt(Sold[0]);
		SETT_Limite =Integer.parseInt(Limite[0]);
		SETT_Percent=Double.parseDouble(tmpResult[4]);

		// The string needs at least three pipe fields, each cut at its first dot the same way; a
		// missing field or non-numeric text throws out of doInBackground.
		String[] pcResult =  logic.getCustomerPinCard_balance(pinCardId).split("\\|");
		String[] PinPCardBalance = pcResult[0].split("\\.");
		String[] PinCardRegistry = pcResult[1].split("\\.");
		String[] PinCardConsumption = pcResult[2].split("\\.");
		posPinCardBalance = Integer.parseInt(PinPCardBalance[0]);
		posPinCardRegistry = Integer.parseInt(PinCardRegistry[0]);
		posPinCardConsumption = Integer.parseInt(PinCardConsumption[0]);
		
		serverDateTime = logic.getServerTime();

		publishProgress(new Integer[] { errorId });
		return errorId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// The zeros and the empty string fill fields that are not used here. onPostExecute reads
		// its values back from this object, so it depends on this update having run first.
		ticketResponse = new Dom_TicketDetailResponse(0, 0, 0, 0, 0, "", SETT_Available, SETT_Balance, SETT_Sold, SETT_Limite, posPinCardBalance, posPinCardRegistry, posPinCardConsumption);
		Tools.serverDateTime = serverDateTime;
		Tools.mainActivity.closerequestCurrentBalance();
	}

	@Override
	protected void onPostExecute(Integer result) {
				Tools.mainActivity.getCustomerBalances(ticketResponse.getposPinCardRegistry(), ticketResponse.getposPinCardBalance(), 
						ticketResponse.getposPinCardConsumption(), ticketResponse.getposBalance(), ticketResponse.getposSold(),
						ticketResponse.getposAvailable(), SETT_Percent );			
	}
}
