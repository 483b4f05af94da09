/*
 * Works on the ticket selected in Dom_TicketAdapter in one of three modes picked by params[0].
 * "TOAVOID" asks the server to avoid the ticket, then has the ticket activity reload its tickets.
 * "REGISTRAR" reads the ticket's plays and creates a new ticket. It adds each play as a line while
 * the customer's available amount covers it, then pushes the plays to the main activity and closes
 * the ticket activity. Any other value only loads the plays into Dom_TicketDetailAdapter.
 * doInBackground sets registrar, anularticket, huboError and ticketResponse, and onPostExecute
 * reads them to pick the UI step.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.adapter.Dom_TicketAdapter;
import com.dev.tools.adapter.Dom_TicketDetailAdapter;
import com.dev.tools.adapter.Play;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

public class Dom_TicketDetailGetterAsyncTask extends AsyncTask<String, Integer, ArrayList<Play>>
{
	
	private static final String TAG = Dom_TicketDetailGetterAsyncTask.class.getCanonicalName();
	private ArrayList<Play> playList;
	private LogicHandler logic;
	private boolean running;
	private boolean ended;
	private static Dom_TicketDetailGetterAsyncTask instance;
	private boolean registrar;
	private StringTokenizer tokenizer;
	private Dom_TicketDetailResponse ticketResponse;
	private boolean huboError = false;
	private boolean anularticket;

	public boolean isEnded() {
		return this.ended;
	}

	public boolean isRunning() {
		return this.running;
	}

	public static synchronized Dom_TicketDetailGetterAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_TicketDetailGetterAsyncTask();
		}
		return instance;
	}

	public Dom_TicketDetailGetterAsyncTask() {
		Log.d("creating", "creating TicketDetailGetter init asynch task");
	}

	public static void destroy()
	{
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		this.logic = LogicHandler.getInstance();
		this.running = true;
	}

	@Override
	protected ArrayList<Play> doInBackground(String... params) {
		registrar = false;
		anularticket = false;
		int ticketId = Dom_TicketAdapter.getInstance().getSelectedTicketId(); 
        // Records the ticket being worked on before any mode is chosen.
        Tools.ticket_INProcess = ticketId;
		if (params.length > 0) {
			if ("TOAVOID".equals(params[0])) {
				anularticket = true;
				this.logic.processAvoidTicket(ticketId);
				// The returned Tools.playListCurrent is not used, because onPostExecute checks
				// anularticket first.
				return Tools.playListCurrent;
			}
		} 		
		// With no parameters registrar is false, and the task only loads the ticket detail.
		registrar = ((params.length >  0) && ("REGISTRAR".equals(params[0]))); 
		try {
			Tools.ticket_number_TODetail = Dom_TicketAdapter.getInstance().getSelectedSequenceId(); 
			this.playList = this.logic.getTicketPrintDetail(ticketId);
			if (!registrar) {
				return this.playList; //to the customer Ticket detail screen
			}
			int secuenceNumberId, errorId;
			int itemIdCount = 0;
			int userTypeId = Tools.currentCodePerfil.gettypeId();
			// The user id is 501 unless the profile type id is 1, then 503; the same value goes to
			// addTicket and to each addTicketDetail.
			int userId = 501;
			if (Tools.currentCodePerfil.gettypeId() == 1)
				userId = 503;
			String ticketNumbers = this.logic.addTicket(userId, Tools.customer.getSETT_Category_Id());
			// The reply holds the new ticket id and sequence id separated by "|", for example
			// "120|45"; a missing token throws, and the outer catch returns an empty list.
			tokenizer = new StringTokenizer(ticketNumbers, "|");
			ticketId  = Integer.parseInt(tokenizer.nextToken());
			secuenceNumberId = Integer.parseInt(tokenizer.nextToken());
			Tools.mainActivity.setTicketId(ticketId);
			Tools.mainActivity.setSecuenciaId(secuenceNumberId);
			// amount_Paso tracks the amount still available. Example: 100 available with plays of
			// 30, 50 and 40 adds the first two (100 to 70 to 20), then sets huboError at 40 and
			// stops.
			int amount_Paso = Tools.mainActivity.getCustomerAvailable();  
            huboError = false;
			ArrayList<Play> playListDetail = new ArrayList<Play>(); 
			for (Play local_play : playList) {
				String str_Jugada =  local_play.getPlay();
                int playAmount 	 = local_play.getAmount(); 
                int betId	     = local_play.getbetId();
                int gameId   	 = local_play.getLottery();
                // stop when the customer's available balance does not cover the play
                if (playAmount > amount_Paso) {
                	huboError = true;
                	break;
                }
				// Lines are numbered from 1 in the order they are added, and each number is passed
				// as that detail's item id.
				itemIdCount++;
				try {
					ticketResponse = this.logic.addTicketDetail(1, gameId , betId , str_Jugada, 0,
							userTypeId, ticketId, itemIdCount, playAmount, 0, 0, userId, 0 ,"NO_USED");
					errorId = ticketResponse.getErrorId();
					// The close time is cleared first, so a rejected line keeps it empty; only
					// errorId 0 searches Tools.lotteries for the matching game id.
					ticketResponse.setlotteryClose("");
                    if (errorId == 0)//no error: look up the lottery close time
                    {
					    for (Lottery lotteryClose : Tools.lotteries ) {
						    if (gameId == lotteryClose.getId()) {
						    	ticketResponse.setlotteryClose(lotteryClose.getCloseId());
							    break;
						    }
					    }
                    }
					// The balance drops by the requested playAmount, not by the amountBetReal
					// stored on the play below.
					amount_Paso = (amount_Paso - playAmount); 
					local_play.setlotteryClose(ticketResponse.getlotteryClose());
			        local_play.setAmount( ticketResponse.getamountBetReal());
					local_play.setLottery(gameId);
					local_play.setLineNumber(ticketResponse.getLineId());
					local_play.setCustomerAccumulated(ticketResponse.getAcumuladoCliente());
					local_play.setlotteryShort(ticketResponse.getplaylotteryName());
					local_play.setaddTime(ticketResponse.getplayAddTime());
					// errorId 0 gives status 1 and checkId 0; any other value gives status 0 and
					// checkId 1.
					if (errorId == 0) {
						local_play.setStatus(1);
						local_play.setcheckId(0);
					}
					else {
						local_play.setStatus(0);
						local_play.setcheckId(1);
					}
				} catch (Exception e) {
					// A failure in addTicketDetail is logged, the play is marked rejected, and the
					// loop moves to the next play without reducing the balance.
					Log.e(TAG, "Error COPYFrom" + e);
					e.printStackTrace();
					local_play.setAmount(0);
					local_play.setStatus(0);
					local_play.setcheckId(1);
				}
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "error-2: " + e);
			e.printStackTrace();
			// A failure outside the per-play catch, such as in getTicketPrintDetail or addTicket,
			// returns an empty list rather than null.
			this.playList = new ArrayList<Play>();
		}
		return this.playList;
	}

	@Override
	protected void onPostExecute(ArrayList<Play> playlist)
	{
		this.running = false;
		this.ended = true;

		// When huboError is set, no plays are pushed, but the ticket activity is still finished.
		if (!anularticket) {
			if (registrar) {
				if (!huboError) {
					Collections.reverse(playlist); //reversing playlist to put it on the stack
			        for(Play play : playlist) {
						Tools.mainActivity.requesAddPlayToPlayList(play.getlottery_name(), play.getType(), play.getPlay(), 
								play.getCustomerAccumulated(), play.getAmount(), play.getLottery(), play.getbetId(), play.getStatus(), 0 , play.getLineNumber(), play.getaddTime(), play.getlotteryClose());
						// Every play is applied with the same ticketResponse, the last value
						// stored by the detail loop.
						Tools.mainActivity.processApplyAmountBet(play.getAmount(), ticketResponse);
			        }
			        Tools.mainActivity.activateRestrictionFromPasteCopyProcess();
				}		
				Tools.ticketActivity.finishActivity();
			}
			else if (playlist == null) {
				// Reached only in detail mode when getTicketPrintDetail itself returned null,
				// since the catch above returns an empty list.
				Tools.showMessage("Error al buscar Ticket", "Intente de nuevo", Tools.ticketActivity);
			}
			else
			{
				Dom_TicketDetailAdapter.getInstance().refresh(playlist);
			}
		} else {
			Tools.ticketActivity.requestTickets();
		}
	}
}
