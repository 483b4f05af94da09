/*
 * Adds or verifies one play line on the current ticket through the server while the main
 * activity's buttons are disabled, then hands the server response, enriched with the play's
 * display values, back to the main activity. doInBackground reads nineteen positional arguments,
 * copies the display ones into the play fields so onPostExecute can attach them on the UI thread,
 * and returns the update type. A NO_RECORDS error in the response is passed on as the error flag.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.Tools;

import java.util.StringTokenizer;

public class DOM_AddTicketDetailAsyncTask extends AsyncTask<String, Integer, Integer> {
	private static final String TAG = DOM_AddTicketDetailAsyncTask.class.getCanonicalName();
	private static DOM_AddTicketDetailAsyncTask instance;
    private LogicHandler logic;
	private StringTokenizer tokenizer;
	private Dom_TicketDetailResponse ticketResponse;

	private String jugada;
	private int lotteryId;
	private int betId;
	private int amount;
	
	private int playamountBet;
	private String playstrJugada;
	private int playlotteryId;
	private String playlotteryName;
	private String playjugadaName;
	private int playplayCheck;
	private int playplayStatus;
	private int playAddtime;
	private int playmultiplePlay;
	
	private boolean running;
    private boolean ended;
    private boolean error = false;

	public DOM_AddTicketDetailAsyncTask() {
		Log.d(TAG, "creating init asynch task");
	}

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized DOM_AddTicketDetailAsyncTask getInstance(){
    	if( instance == null ){
            instance = new DOM_AddTicketDetailAsyncTask();
    	}
        return instance;
    }

	public static void destroy() {
		if(instance != null) {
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
		Tools.mainActivity.enableButtons(false);

	}

	@Override
	protected Integer doInBackground(String... params) {
		// Argument order: 0 update type, 1 lottery, 2 bet, 3 play text, 4 add time, 5 user type, 6
		// ticket, 7 bet item, 8 amount, 9 amountBono, 10 pin-card amount, 11 user, 12 multiple
		// play, 14 pin-card id, 15 lottery name, 16 play name, 17 play check, 18 play status; all
		// but 0, 3 and 14 to 16 must parse as integers.
		String updateType = params[0];
		int lotteryId = Integer.parseInt(params[1]);
		betId = Integer.parseInt(params[2]);
		String jugada = params[3];
		int addTime = Integer.parseInt(params[4]);
		int userTypeId = Integer.parseInt(params[5]);
		int ticketId = Integer.parseInt(params[6]);
		int betItemId = Integer.parseInt(params[7]);
		int amount = Integer.parseInt(params[8]);
		int amountBono = Integer.parseInt(params[9]);
		int amountPinCard = Integer.parseInt(params[10]);
		int userId = Integer.parseInt(params[11]);
		int multiplePlay = Integer.parseInt(params[12]);
		Integer.parseInt(params[13]);
		String pinCardId = params[14];
		
		playamountBet = amount;
		playstrJugada = jugada;
		playlotteryId = lotteryId;
		playlotteryName = params[15];
		playjugadaName = params[16];
		playplayCheck = Integer.parseInt(params[17]);
		playplayStatus = Integer.parseInt(params[18]);
		playAddtime = addTime;
		playmultiplePlay = multiplePlay;
		error = false;
		
		
		// "UI_VERIFICATION" sends update type 0 and any other value sends 1; the same number is
		// returned and reaches onPostExecute as response.
		int current_updateType = 1;
		
		if ( "UI_VERIFICATION".equals(updateType) ) {
			current_updateType = 0;
		} 
		
		ticketResponse = logic.addTicketDetail(
				current_updateType, lotteryId, betId, jugada, addTime, userTypeId, 
				ticketId, betItemId, amount, amountBono, amountPinCard, userId, multiplePlay, pinCardId);

		return current_updateType;
	}

	
	@Override
	protected void onPostExecute(Integer response) {
		running = false;
		ended = true;
		// Only the trimmed text NO_RECORDS counts as an error, and then lotteryClose stays empty;
		// otherwise it takes the close id of the first lottery in Tools.lotteries whose id matches
		// the played one, or stays empty if none does.
		error = ("NO_RECORDS".equals(ticketResponse.getError().trim()));
		
		ticketResponse.setlotteryClose("");
		if ( !error ) {
			for(Lottery lottery:Tools.lotteries)
				if (!error && playlotteryId == lottery.getId() ) {
					ticketResponse.setlotteryClose(lottery.getCloseId());
					break;
				}
		}
		
		Tools.lineNumberId = ticketResponse.getLineId();
		
		ticketResponse.setplayamountBet(playamountBet);
		ticketResponse.setplaylotteryName(playlotteryName);
		ticketResponse.setplayjugadaName(playjugadaName);
		ticketResponse.setplaystrJugada(playstrJugada);
		ticketResponse.setplaylotteryId(playlotteryId);
		ticketResponse.setplayplayStatus(playplayStatus);
		ticketResponse.setplayplayCheck(playplayCheck);
		ticketResponse.setplayAddTime(playAddtime);
        Tools.mainActivity.getTicketMessageSent(error,response,ticketResponse,playmultiplePlay,betId);
	}
	
	

}
