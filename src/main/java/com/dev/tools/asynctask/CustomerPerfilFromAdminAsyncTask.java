/*
 * Loads a customer's profile for a given customer, POS and ESN id, fills Tools with it and its
 * sale totals, then asks the head activity to refresh its customer view. The ticket footer,
 * lotteries and registered lotteries go straight into Tools from the background thread, while the
 * Customer object and its totals are set in onProgressUpdate on the UI thread.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Customer;
import com.dev.tools.util.Tools;

public class CustomerPerfilFromAdminAsyncTask extends AsyncTask<String, Integer, Integer> {
    private static CustomerPerfilFromAdminAsyncTask instance;
    private LogicHandler logic;
    private boolean running;
    private Customer customer;
    private int SETT_Available;
    private int SETT_Balance;
    private int SETT_Sold;
    private double SETT_Percent;

    public boolean isRunning(){
        return running;
    }

    public CustomerPerfilFromAdminAsyncTask() {
        Log.d("creating", "creating activity_init asynch task");
    }

    public static synchronized CustomerPerfilFromAdminAsyncTask getInstance(){
        if( instance == null ){
            instance = new CustomerPerfilFromAdminAsyncTask();
        }
        return instance;
    }

    public void stop(){
        running = false;
    }

    public static void destroy(){
        instance = null;
    }

    @Override
    protected void onPreExecute() {
        logic = LogicHandler.getInstance();
        running = true;
    }

    @Override
    protected Integer doInBackground(String... args) {
        int customerId = Integer.parseInt(args[0]);
        int posId = Integer.parseInt(args[1]);
		String esnId = args[2];
        logic.setCustomerIdPosId(customerId, posId, esnId);
        try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

        customer = null;
        customer = logic.getCustomerByPosId();

		Tools.printTicketMessage = logic.getTicketFooter();
		Tools.printTicketLottery = logic.getTicketLottery();
		
		String tmpResult = logic.getCustomerTotalVenta_balance();
		// The totals string is split on "|": fields 0 to 2 keep only the text before the first "."
		// as integers, field 4 is parsed as a double, and field 3 is not read. Example:
		// "1500.00|-200.50|800.00|x|10.5" gives 1500, -200, 800 and 10.5.
		String[] tmpResult1 = tmpResult.split("\\|");
		
		String[] Available  = tmpResult1[0].split("\\.");
		String[] Balance  = tmpResult1[1].split("\\.");
		String[] Sold = tmpResult1[2].split("\\.");

		SETT_Available = Integer.parseInt(Available[0]);
		SETT_Balance = Integer.parseInt(Balance[0]);
		SETT_Sold = Integer.parseInt(Sold[0]);
		SETT_Percent = Double.parseDouble(tmpResult1[4]);
		
		Tools.lotteries = logic.getLotteries();

		Tools.lottery_registered = logic.getLottery_registered();

		
        publishProgress(0);
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // The progress message is posted before the result, so Tools.customer and its totals are
        // set before onPostExecute calls customerData.
        Tools.customer = customer;
		Tools.customer.setSETT_Available(SETT_Available);
		Tools.customer.setSETT_Balance(SETT_Balance);
		Tools.customer.setSETT_Sold(SETT_Sold);
		Tools.customer.setSETT_Percent(SETT_Percent);
    }

    @Override
    protected void onPostExecute(Integer response) {
    	Tools.headActivity.customerData();
    }

}
