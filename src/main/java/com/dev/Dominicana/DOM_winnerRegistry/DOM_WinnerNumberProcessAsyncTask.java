/*
 * Registers the three drawn numbers for the selected lottery and computes their prizes through
 * LogicHandler on a background thread. Lottery ids, the item id and the user come from shared
 * state in Tools and Tools.winnerRegistryActivity, and a new item id is written back there. The
 * run marks the item pending and deletes earlier registrations. It then registers and prices
 * singles, pairs, the trio and an optional SuperPale, and builds the registered line and sold
 * tables. A primary lottery also runs SuperPale for every lottery linked to it. The dialog opened
 * in onPreExecute is closed in onProgressUpdate, which then starts the follow-up chosen by the
 * refresh code.
 */
package com.dev.Dominicana.DOM_winnerRegistry;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_WinnerNumberProcessAsyncTask extends AsyncTask<String, Integer, Integer> {
	
	/**
	 * Shared instance; an AsyncTask can execute only once, so destroy() must clear it before
	 * getInstance() can hand out a task for another run.
	 */
	private static DOM_WinnerNumberProcessAsyncTask instance;
	private LogicHandler logic;
	/**
	 * Captured when the task is constructed; the progress dialog is shown on this activity.
	 */
	private Activity context = Tools.winnerRegistryActivity;
	/**
	 * Follow-up selector parsed from params[4]: 0, 1 and 2 each start a different activity
	 * refresh, and any other value only closes the dialog.
	 */
	private int refresh = -1;
	/**
	 * Filled in a fixed order that the loops rely on: 0 to 2 singles, 3 to 5 pairs, 6 trio, 7
	 * SuperPale or "".
	 */
	private ArrayList<String> arrayWinnerNumbers = new ArrayList<String>();
	private ProgressDialog m_ProgressDialog = null;
	private String currentDate, dirPrimera, dirSegunda, dirTercera;
	private int lotteryId, lotteryIdSP, itemId, processStatus = -1, userId;
	public static synchronized DOM_WinnerNumberProcessAsyncTask getInstance() {
		if (instance == null ) {
			instance = new DOM_WinnerNumberProcessAsyncTask();
		}
		return instance;
	}
	
	public static void destroy(){
		instance = null;
	}

	@Override
	protected void onPreExecute() {
		m_ProgressDialog = ProgressDialog.show(context, "Please wait...", "Processing data ... \n -> { " + Tools.winnerRegistryActivity.SETTLottery_name + " }", true);
		logic = LogicHandler.getInstance();
	}

	@Override
	protected Integer doInBackground(String... params) {
		
		// Expected parameter order: date, Primera, Segunda, Tercera, refresh code. A non-numeric
		// refresh code makes parseInt throw.
		this.currentDate = params[0];
		this.dirPrimera = params[1];
		this.dirSegunda = params[2];
		this.dirTercera = params[3];
		this.refresh = Integer.parseInt(params[4]);
		this.userId = Tools.adminUserResponse.getuserId();
		
		this.lotteryId = Tools.winnerRegistryActivity.SETTLotteryId;
		this.lotteryIdSP = Tools.winnerRegistryActivity.SETTLotteryIdSP;
		
		// Item id 0 means no item exists yet, so one is created for the date and stored on the
		// activity for later runs to reuse.
		if( (this.itemId = Tools.winnerRegistryActivity.SETTItemId) == 0 ) {
			this.itemId = logic.addWinnerNumberItemId(currentDate);
			Tools.winnerRegistryActivity.SETTItemId = itemId;			
		}
		
		// The pending flag is set on the item and mirrored on the activity before any registration
		// starts.
		logic.addTransferCheckPending(this.itemId, 1);
		Tools.winnerRegistryActivity.SETTPendingRegistration = 1;
				
		arrayWinnerNumbers.add(dirPrimera);
		arrayWinnerNumbers.add(dirSegunda);
		arrayWinnerNumbers.add(dirTercera);
		
		arrayWinnerNumbers.add(Tools.formatPlay(dirPrimera + "-" + dirSegunda, false));
		arrayWinnerNumbers.add(Tools.formatPlay(dirPrimera + "-" + dirTercera, false));
		arrayWinnerNumbers.add(Tools.formatPlay(dirSegunda + "-" + dirTercera, false));
		arrayWinnerNumbers.add(Tools.formatPlay(dirPrimera + "-" + dirSegunda + "-" + dirTercera, false));
		// Yields "" unless this lottery is linked to another one through lotteryIdSP.
		arrayWinnerNumbers.add(superPaleProcessSecundary());
		
		/* 
		 *  Generate winners Universe and do process in DB
		 */
		
		/*
		 *  Remove previous registration if any
		 */		
		
		logic.delWinnerRegistered_number(this.itemId, this.currentDate, this.lotteryId);
		
		/*
		 *  Index 0, 1 and 2: register Primera, Segunda and Tercera and compute their prizes
		 */
		
		for ( int i= 0; i< 3; i++ )  {
			// Position i+1 gives 1 for Primera, 2 for Segunda and 3 for Tercera; play type 1 is
			// used for singles.
			logic.addWinnerRegistered_number(this.itemId, this.lotteryId, i+1, arrayWinnerNumbers.get(i), this.userId);
			logic.getGanadoresMonto_premio(this.currentDate, this.lotteryId, 1, arrayWinnerNumbers.get(i), i+1);
		}

		/*
		 *  Index 3, 4 and 5: compute prizes for the pairs
		 */
		
		for ( int i= 3; i< 6; i++ )  {
			// Play type 2 for pairs; i - 2 maps indices 3, 4 and 5 to positions 1, 2 and 3.
			logic.getGanadoresMonto_premio(this.currentDate, this.lotteryId, 2, arrayWinnerNumbers.get(i), i - 2);
		}

		/*
		 *  Index 6: compute prizes for the trio
		 */

		for ( int i= 1; i< 4; i++ )  {
			// The single trio at index 6 is priced three times, once for each position 1 to 3.
			logic.getGanadoresMonto_premio(this.currentDate, this.lotteryId, 3, arrayWinnerNumbers.get(6), i);
		}
		
		/*
		 *  Index 7: SuperPale of a secondary lottery, registered and computed 
		 *  only when a number was found
		 */
		
		if ( !"".equals(arrayWinnerNumbers.get(7)) ) {
			// Position 4 and play type 4 are used for SuperPale here and in superPaleProcess.
			logic.addWinnerRegistered_number(this.itemId, this.lotteryId, 4, arrayWinnerNumbers.get(7), this.userId);
			logic.getGanadoresMonto_premio(this.currentDate, this.lotteryId, 4, arrayWinnerNumbers.get(7), 1);
		}
		
		/*
		 *  Get universe of winners and put them in registered
		 */

		logic.addGanadoresRegisteredLine(this.itemId, this.currentDate, this.lotteryId);
		
		/*
		 *  Fill in registered sold tables
		 */

		this.processStatus = logic.addGanadoresRegisteredSold(this.itemId, this.currentDate, this.lotteryId);
		
		/*
		 *  SuperPale process, only if it's the primary Lottery
		 */

		if ( this.lotteryIdSP == 0 && Tools.winner_Number != null ) {
			// Runs only for a primary lottery; a secondary lottery already handled its SuperPale
			// through index 7.
			superPaleProcess();
		}
		
		// Triggers onProgressUpdate on the UI thread, where the dialog is closed; onPostExecute is
		// not overridden.
		publishProgress(0);
		return 0;
	}
	
	@Override
	protected void onProgressUpdate(Integer... item) { 
    	m_ProgressDialog.cancel();
    	m_ProgressDialog.dismiss();
    	
		Tools.winnerRegistryActivity.DestroyWinnerNumberProcess();
		// 0 reloads draw values, 1 continues a refresh, 2 refreshes everything for transfer.
		if (refresh == 0 )
			Tools.winnerRegistryActivity.GETDrawValues();
		else if ( refresh == 1 )
			Tools.winnerRegistryActivity.refreshContinue();
		else if ( refresh ==2)
			Tools.winnerRegistryActivity.refreshAllTOTransfer();
			
		return;
    }
	
	/**
	 * For a secondary lottery, finds the linked lottery in Tools.winner_Lottery and takes its
	 * first result whose three numbers are all non-empty. That Primera is paired with this
	 * Primera. For example, with lotteryIdSP 5 and a complete result for lottery 5, it returns
	 * formatPlay(dirPrimera + "-" + thatPrimera). It returns "" otherwise.
	 */
	protected String superPaleProcessSecundary() {
		String superPaleId = "";
		if ( this.lotteryIdSP != 0 && Tools.winner_Number != null ) {
			for (DOM_WinnerLotteryResponse item : Tools.winner_Lottery) {
				if (item.getid() == this.lotteryIdSP) {
					for (DOM_WinnerNumberResponse value : Tools.winner_Number) {
						if (value.getLotteryId() == item.getid() && !"".equals(value.getPrimera()) && !"".equals(value.getSegunda()) && !"".equals(value.getTercera()))  {
							superPaleId = Tools.formatPlay(this.dirPrimera + "-" + value.getPrimera(), false);
							break;
						}	
					}
					// Stops after the first lottery with the linked id, whether or not a complete
					// result was found.
					break;
				}
			}
		}	
		return superPaleId;
	}
	
	/**
	 * Looks for every lottery whose lotteryIdSP points at this one and pairs this Primera with
	 * that lottery's first complete Primera. Each pair is registered and priced under the linked
	 * lottery's id. It always returns 0 and reports through processStatus.
	 */
	protected int superPaleProcess() {
		int processStats = -1;
		
		for (DOM_WinnerLotteryResponse item : Tools.winner_Lottery) {
			if (item.getLotteryIdSP() == this.lotteryId) {
				String superPaleId = "";
				int superPaleLotteryId = 0;
				
				for (DOM_WinnerNumberResponse value : Tools.winner_Number) {
					if (value.getLotteryId() == item.getid()) {
						// Set even when the result is incomplete; superPaleId then stays "" and
						// the length check skips registration.
						superPaleLotteryId = value.getLotteryId();
						if (!"".equals(value.getPrimera()) && !"".equals(value.getSegunda()) && !"".equals(value.getTercera()))  {
							superPaleId = Tools.formatPlay(this.dirPrimera + "-" + value.getPrimera(), false);
							break;
						}
					}
				}		
				
				// Only a formatted play of exactly five characters is registered, so "" is never
				// sent.
				if ( superPaleId.length() == 5 && superPaleLotteryId != 0 ) {
					logic.addWinnerRegistered_number(this.itemId, superPaleLotteryId, 4, superPaleId, this.userId);
					logic.getGanadoresMonto_premio(currentDate, superPaleLotteryId, 4, superPaleId, 1);
					// With several linked lotteries, the status of the last one registered wins.
					processStats = logic.addGanadoresRegisteredLinesSuperPale(this.itemId, currentDate, superPaleLotteryId, 4);
				}
			}
		}
		// Keep the previous status unless the SuperPale process produced one
		this.processStatus = processStats == -1 ? this.processStatus : processStats;
		return 0;
	}		
}
