/*
 * Loads the plays of the ticket selected in Dom_TicketVoidAdapter on a background thread, in one
 * of two modes. When any argument is passed, it voids that ticket through LogicHandler and then
 * asks the activity to reload its ticket list. With no arguments, it stores the ticket's sequence
 * number, fetches the ticket's detail and hands it to Dom_TicketVoidDetailAdapter. onPreExecute
 * must set the logic handler before doInBackground uses it.
 */
package com.dev.Dominicana.DOM_TicketVoid;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.adapter.Play;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

public class Dom_TicketVoidDetailGetterAsyncTask extends
		AsyncTask<String, Integer, ArrayList<Play>> {

	private static final String TAG = Dom_TicketVoidDetailGetterAsyncTask.class
			.getCanonicalName();

	private LogicHandler logic;
	private boolean running;
	private boolean ended;
	private boolean registrar;
	private Dom_TicketDetailResponse ticketResponse;
	private boolean anularticket;
	private ArrayList<Play> playList;
	private StringTokenizer tokenizer;
	/**
	 * Lazily created shared task; Dom_TicketVoidDetailAdapter.requestRefresh constructs its own
	 * tasks instead of using it.
	 */
	private static Dom_TicketVoidDetailGetterAsyncTask instance;

	public boolean isEnded() {
		return ended;
	}

	public boolean isRunning() {
		return running;
	}

	public static synchronized Dom_TicketVoidDetailGetterAsyncTask getInstance() {
		if (instance == null) {
			instance = new Dom_TicketVoidDetailGetterAsyncTask();
		}
		return instance;
	}

	public Dom_TicketVoidDetailGetterAsyncTask() {
		Log.d("creating", "creating TicketDetailGetter init asynch task");
	}

	public static void destroy() {
		instance = null;
	}

	/**
	 * Runs on the UI thread before doInBackground and sets the handler that doInBackground calls.
	 */
	protected void onPreExecute() {
		logic = LogicHandler.getInstance();
		running = true;

	}

	@Override
	protected ArrayList<Play> doInBackground(String... params) {

		registrar = false;
		anularticket = false;

		// 0 when no ticket row is selected in the list adapter; the id is also published in
		// Tools.ticket_INProcess.
		int ticketId = Dom_TicketVoidAdapter.getInstance()
				.getSelectedTicketId();

		Tools.ticket_INProcess = ticketId;

		// Any argument, whatever its value, chooses void mode; the result is
		// Tools.playListCurrent, not a fetched list.
		if (params.length > 0) {
			anularticket = true;
			logic.processAvoidTicket(ticketId);
			return Tools.playListCurrent;
		}

		registrar = ((params.length > 0) && ("REGISTRAR").equals(params[0])) ? true
				: false;

		try {

			// Set before fetching so the detail header's column 0 shows this ticket's number.
			Tools.ticket_number_TODetail = Dom_TicketVoidAdapter.getInstance()
					.getSelectedSequenceId();

			playList = logic.getTicketPrintDetail(ticketId);

			// Detail mode returns the fetched plays unchanged.
			if (!registrar) {
				return playList;
			}

			int ticket = 0;
			int secuenciaId = 0;
			int ticketloteria = 0;
			int montoJugada = 0;
			int tipoJugadaId = 0;
			String strjugadastr = "";
			int start_Id = 0;

			int userTypeId = 2;

			int agentcomision_brit = 0;

			int linea = 0;
			int printer_type_id = 0;

			userTypeId = Tools.currentCodePerfil.gettypeId();

			int userId = 501;

			if (Tools.currentCodePerfil.gettypeId() == 1) {
				userId = 503;
			}

			String agregarnuevo = logic.addTicket(userId,
					Tools.customer.getSETT_Category_Id());

			// The reply from addTicket is split on "|" into the new ticket id followed by its
			// sequence id.
			tokenizer = new StringTokenizer(agregarnuevo, "|");
			ticketId = Integer.parseInt(tokenizer.nextToken());
			secuenciaId = Integer.parseInt(tokenizer.nextToken());

			Tools.mainActivity.setTicketId(ticketId);
			Tools.mainActivity.setSecuenciaId(secuenciaId);

			ticket = ticketId;

			// REGISTRAR ITEMS
			int itemsCount = 0;
			int item = 0;

			ArrayList<Play> replay = new ArrayList<Play>();

			for (Play oldItem : playList) {
				item = itemsCount + 1;
				strjugadastr = oldItem.getPlay();
				montoJugada = oldItem.getAmount();
				tipoJugadaId = oldItem.getbetId();
				ticketloteria = oldItem.getLottery();
				start_Id = 0;

				// A failure on one play is logged and the loop moves on to the next play.
				try {
					ticketResponse = logic.addTicketDetail(1,
							ticketloteria, tipoJugadaId, strjugadastr, start_Id,
							userTypeId, ticket, item, montoJugada, linea,
							printer_type_id, userId, agentcomision_brit,
							"NO_USED");
					ticketResponse.setlotteryClose("");
					String lotteryClose = "";

					if (ticketResponse.getErrorId() == 0) {

						for (Lottery loteria : Tools.lotteries) {
							Integer idloteria = loteria.getId();
							if (ticketloteria == idloteria) {
								lotteryClose = loteria.getCloseId();
								ticketResponse.setlotteryClose(lotteryClose);
								break;
							}
						}
					}
					oldItem.setlotteryClose(ticketResponse.getlotteryClose());

					oldItem.setAmount(ticketResponse.getamountBetReal());
					oldItem.setLottery(ticketloteria);
					oldItem.setLineNumber(ticketResponse.getLineId());
					oldItem.setCustomerAccumulated(ticketResponse
							.getAcumuladoCliente());
					oldItem.setlotteryShort(ticketResponse.getplaylotteryName());
					oldItem.setaddTime(ticketResponse.getplayAddTime());
					// An error id of 0 gives status 1 and leaves the play unchecked; any other
					// error id gives status 0 and checks it.
					oldItem.setStatus(ticketResponse.getErrorId() == 0 ? 1 : 0);
					oldItem.setcheckId(ticketResponse.getErrorId() == 0 ? 0 : 1);
				} catch (Exception e) {
					Log.e(TAG, "Error COPYFrom" + e);
					e.printStackTrace();
				}
				itemsCount = item;
			}

		} catch (Exception e) {
			Log.e(TAG, "error-2: " + e);
			e.printStackTrace();
			playList = new ArrayList<Play>();
		}
		return playList;

	}

	protected void onPostExecute(final ArrayList<Play> ticketDetails) {
		running = false;
		ended = true;
		// Void mode reloads the ticket list; otherwise a non-null result refreshes the detail
		// grid.
		if (!anularticket) {
			if (registrar) {
				Collections.reverse(ticketDetails);
				for (Play u : ticketDetails) {
					Tools.mainActivity.requesAddPlayToPlayList(
							u.getlottery_name(), u.getType(), u.getPlay(),
							u.getCustomerAccumulated(), u.getAmount(),
							u.getLottery(), u.getbetId(),
							u.getStatus(), 0,
							u.getLineNumber(), u.getaddTime(),
							u.getlotteryClose());
					Tools.mainActivity.processApplyAmountBet(u.getAmount(),
							ticketResponse);
				}
				Tools.mainActivity
						.activateRestrictionFromPasteCopyProcess();
			} else if (ticketDetails != null) {
				Dom_TicketVoidDetailAdapter.getInstance().refresh(ticketDetails);
			}
		} else { // anular tiquete
			Tools.avoidActivity.requestTickets();
		}
	}
}
