/*
 * Singleton grid adapter that shows the current plays as rows of six cells, newest first, and
 * drives the play action buttons from the checked and active state of those plays. getView turns a
 * flat position into a row and column and reverses the row so the last added play is drawn at the
 * top; columns 0–4 are text labels and column 5 is a checkbox or a status label. Checkbox clicks
 * and the select-all and delete buttons change checkId or status on the shared Play objects, then
 * call buttongridViewState to recount and set button states, and notifyDataSetChanged to redraw.
 * The activity, screen size and button references are read in field initializers when the instance
 * is built, so Tools.mainActivity must be ready before the first getInstance call.
 */
package com.dev.tools.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.tools.util.Time;
import com.dev.tools.util.TimeHelper;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.DOM_Event;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter{
	/**
	 * Each play fills six grid cells; getCount, getItem and getView all multiply or divide by
	 * this, and getView handles columns 0 to 5.
	 */
	public final static int COLUMNS = 6;
	private static PlayListAdapter instance;

	private Activity context = Tools.mainActivity;

	private Point screenSize = Tools.getScreenSize();
	/**
	 * Row height is 4% of screen height, truncated: a 1920 px tall screen gives 76.
	 */
	private final int COLUMN_HEIGHT = (int)(screenSize.y * .04f);
	private final int WIDTH = screenSize.x;

	/**
	 * -1 means no row is selected; restartSelection puts it back to -1 without redrawing.
	 */
	private int selectedToCancel = -1;

	/**
	 * Filled by buttongridViewState and read by the select-all handler, so they hold the counts
	 * from the last call to that method.
	 */
	private int itemCountCkeck = 0;
	private int itemCountList = 0;
	// botones

	Button playAction_delete = (Button) context.findViewById(R.id.playAction_delete);

	Button playAction_all = (Button) context.findViewById(R.id.playAction_all);

	public ArrayList<Play> currentPlayList = new ArrayList<Play>();

	// this class is a singleton
	private PlayListAdapter(){}

	public void restartSelection() {
		selectedToCancel = -1;
	}

	/**
	 * Stores the row and redraws; getSelectedToCancel returns the stored row.
	 */
	public void selectToCancel(int row)	{
		this.selectedToCancel = row;
		notifyDataSetChanged();
	}

	public ArrayList<Play> getPlayList(){
		return currentPlayList;
	}

	public static synchronized PlayListAdapter getInstance(){
		if(instance == null){
			instance = new PlayListAdapter();
		}
		return instance;
	}

	/**
	 * Only clears the reference; the next getInstance builds a new adapter that re-reads the
	 * activity views and starts with an empty list.
	 */
	public static void destroy(){
		instance = null;
	}

	public void add(Play play){
		currentPlayList.add(play);
		notifyDataSetChanged();
	}

	public void clearCurrentPlaylist(){
		currentPlayList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Maps a display row to a list index so row 0 is the last play: with 3 plays, row 0 gives
	 * index 2 and row 2 gives index 0.
	 */
	private int getReversePlayLine(int row){
		return (currentPlayList.size() - 1 ) - row;
	}

	@Override
	public int getCount() {
		// Three plays give 18 cells.
		return currentPlayList.size() * COLUMNS;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return currentPlayList.isEmpty();
	}

	@Override
	public Object getItem(int position) {
		// Position 13 with 3 plays: row 13 / 6 = 2, reversed to index 0.
		return currentPlayList.get(getReversePlayLine(position / COLUMNS));
	}

	public Play get(int index) {
		Play play = null;
		// An out-of-range index is caught and null is returned, so callers must check for null.
		try {
			play = currentPlayList.get(index);
		} catch (Exception e) {
			System.out.println("Error while getting play object");
			e.printStackTrace();
		}
		return play;
	}

	public Play getReverse(int index) {
		Play play = null;
		try {
			play = currentPlayList.get(getReversePlayLine(index));
		} catch (Exception e) {
			System.out.println("Error while getting play object");
			e.printStackTrace();
		}
		return play;
	}

	/**
	 * Sums amounts of active plays (status 1) and, as a side effect, enables the activity's
	 * overflow menu only when that total is zero.
	 */
	public int getTotalTicket(){
		int total = 0;
		boolean flag = true;
		for (Play play : currentPlayList) {
			if(play.getStatus() == 1){
				total += play.getAmount();
			}
		}
		if (total != 0 ) {
			flag = false;
		}
		Tools.mainActivity.setMenuOverFlowEnable(flag);

		return total;
	}
	/**
	 * Cancelled plays are included, but cancelLine has set their amount to 0, so they add nothing.
	 */
	public int getCurrentLotteryTotal() {
		int total = 0;
		for (Play play : currentPlayList) {
			total += play.getAmount();
		}
		return total;
	}

	public ArrayList<Play> getCurrentPlayList(){
		return currentPlayList;
	}

	public void buttonPrintState() {
		// buttonPrint  ******************
		Button buttonPrint = (Button) context.findViewById(R.id.buttonPrint);
		buttonPrint.setEnabled(false);
		buttonPrint.setTextColor(Color.LTGRAY);
		int amountTickets = 0;
		for (Play play : currentPlayList) {
			amountTickets += play.getAmount();
		}
		if(amountTickets != 0){
			buttonPrint.setEnabled(true);
			buttonPrint.setTextColor(Color.RED);
		}
		//************************************

	}

	public void clear() {
		currentPlayList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Links each play whose reventado id is lotteryIdBet and whose line is lineNumberBet to
	 * lineNumber; the delete handler follows this link to cancel the paired play.
	 */
	public void procesarReventado(int lotteryIdBet, int lineNumberBet, int lineNumber) {
		for (Play play : currentPlayList) {
			if ((lotteryIdBet == play.getReventadoId()) && (play.getLineNumber() == lineNumberBet)) {
				play.setReventadoLineId(lineNumber);
			}
		}
	}

	public int getCurrentPlayListCheck(){
		int amountTickets = 0;
		for (Play play : currentPlayList) {
			if (play.getcheckId() == 1 && play.getStatus() == 1) {
				amountTickets += 1;
			}
		}
		
		return amountTickets;
	}
	
	/**
	 * Counts active plays, checked active plays, and checked active plays with betId 1. Delete and
	 * copy need at least one checked play, mix needs at least two checked with betId 1, and when
	 * the list is not empty but every play is cancelled the activity's buttons are shown again.
	 */
	public void buttongridViewState(){
		// actualizar botones estado ********************
		int countCheck = 0;
		int countline= 0;
		int countCheckDirMix = 0;
		itemCountList = 0;
		for (Play play : currentPlayList) {
			countline += 1;
			itemCountList += (play.getStatus() == 1)?1:0 ;
			// contador check
			if (play.getcheckId() == 1 && play.getStatus() == 1) {
				countCheck += 1;
			}
			// contador directa o mixta
			if (play.getcheckId() == 1 && play.getStatus() == 1 && play.getbetId() == 1) {
				countCheckDirMix += 1;
			}
		}

		// actualizar boton
		buttonPrintState();

			itemCountCkeck = countCheck;

			playAction_delete.setEnabled(countCheck > 0);
			Tools.mainActivity.playAction_copy.setEnabled(countCheck > 0);
			Tools.mainActivity.playAction_mix.setEnabled(countCheckDirMix > 1);

			playAction_all.setEnabled(itemCountList > 0 ? true : false);

			if(countline != 0 && itemCountList == 0){
				Tools.mainActivity.showButtons();
			}
	}

	public void unCheckPlay(){
		for (Play play : currentPlayList) {
			play.setcheckId(0);
		}
		notifyDataSetChanged();
	}

	public int getLotteryColor(int lotteryId){
		// Ids outside 1–10 fall back to colorLottery10.
		int color = ContextCompat.getColor(context, R.color.colorLottery10);

		switch (lotteryId){
			case 1 : color = ContextCompat.getColor(context, R.color.colorLottery01); break;
			case 2 : color = ContextCompat.getColor(context, R.color.colorLottery02); break;
			case 3 : color = ContextCompat.getColor(context, R.color.colorLottery03); break;
			case 4 : color = ContextCompat.getColor(context, R.color.colorLottery04); break;
			case 5 : color = ContextCompat.getColor(context, R.color.colorLottery05); break;
			case 6 : color = ContextCompat.getColor(context, R.color.colorLottery06); break;
			case 7 : color = ContextCompat.getColor(context, R.color.colorLottery07); break;
			case 8 : color = ContextCompat.getColor(context, R.color.colorLottery08); break;
			case 9 : color = ContextCompat.getColor(context, R.color.colorLottery09); break;
			case 10 : color = ContextCompat.getColor(context, R.color.colorLottery10); break;
		}
		return color;
	}

	/**
	 * A cancelled play keeps its place but gets status 0 and zero amounts, so totals and counters
	 * skip it.
	 */
	public void cancelLine(Play cancelledRow) {
		cancelledRow.setStatus(0);
		cancelledRow.setAmount(0);
		cancelledRow.setCustomerAccumulated(0);
	}

	/**
	 * Builds new views on every call and never reuses convertView. It also sets the select-all and
	 * delete listeners again each time, each replacing the previous one, and both act on the
	 * shared list. Position 14 with 3 plays gives column 2, row 2, list index 0, so that cell
	 * shows the play text of the first play added.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int column = position % COLUMNS;
		final int row = position / COLUMNS;
		// contruir un nuevo view row/.
		String strLabel = null;
		final Play play = currentPlayList.get(getReversePlayLine(row));
		TextView label_value = null;
		final  CheckBox checkbox = new CheckBox(context);

		final TextView label_texto = new TextView(context);
		checkbox.setChecked(play.getcheckId() == 1);
		checkbox.setHeight(20);
		checkbox.setHighlightColor(Color.RED);
		checkbox.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		checkbox.setBackgroundResource(R.drawable.grid_cell);

		checkbox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// While a bonus is being applied, a click only moves focus to the play text field
				// and checkId is left unchanged.
				if(DOM_Event.aplicarBono) {
					DOM_Event.text_jugada.requestFocus();
				}
				else {
					Tools.mainActivity.hideButtons();

					play.setcheckId(checkbox.isChecked() ? 1 : 0);
					buttongridViewState();
					notifyDataSetChanged();
				}
			}
		});

		// Accion boton seleccionar todos
		playAction_all.setOnClickListener(new View.OnClickListener() {
			// Toggles: if every active play is checked, all plays are unchecked; otherwise
			// unchecked active plays are checked. Relies on counts from the last buttongridViewState call.
			public void onClick(View v) {

				for (Play play : currentPlayList) {

					// If every active play is checked (3 of 3), all plays are unchecked, cancelled
					// ones included; if 2 of 3 are checked, the unchecked active one is checked.
					if (itemCountCkeck == itemCountList){
							play.setcheckId(0);
					}
					else{
						if (play.getcheckId() == 0 && play.getStatus() == 1){
							play.setcheckId(1);
						}
					}
				}
				buttongridViewState();
				notifyDataSetChanged();
			}
		});

		// Accion boton eliminar contenido de items
		playAction_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				for (Play play : currentPlayList) {
					if (play.getcheckId() == 1){
						boolean statusFlagYellow = true;
						// An admin session skips the closing-time check and can cancel at any
						// time.
						if(!Tools.is_AdminSeccion) {
							// For other users the play is treated as closed, marked "CLOSE" and
							// not cancelled when the time to close has no days or hours left and
							// zero minutes and seconds, or when the formatted status is empty,
							// "CLOSE" or "00:00".
							Time closeTime = TimeHelper.parseClosingTime(play.getlotteryClose());
							Time timeDiff = closeTime.getDifference(Tools.mainActivity.serverTime);
							String MinutesToClose = Tools.differenceTimeStatus(timeDiff, play.getlotteryClose());

							// En el caso que el tiempo hasta el cierre del sorteo ya haya expirado
							if ((timeDiff.getDays() <= 0) && (timeDiff.getHours() <= 0) && (timeDiff.getMinutes() == 0) && (timeDiff.getSeconds() == 0)) {
								statusFlagYellow = false;
								play.setlotteryClose("CLOSE");
							}
							if (MinutesToClose.equals("") || MinutesToClose.equals("CLOSE") || ((MinutesToClose.equals("00:00")) && !Tools.is_AdminSeccion)) {
								statusFlagYellow = false;
								play.setlotteryClose("CLOSE");
							}
						}
						if (statusFlagYellow) {
							// The amount is read and negated before cancelLine sets it to 0, so an
							// amount of 500 is sent as -500; reversing the order would send 0.
							int valuesAmount = play.getAmount()*-1;
							Tools.mainActivity.requestCancelLine(play.getLineNumber(), valuesAmount);
								play.setcheckId(0);
								cancelLine(play);
								// elimina si el reventado también coincide

								if (play.getReventadoId() != 0) {
									// Finds the play whose lottery is this play's reventado id and
									// whose line is its reventado line id, and cancels only the
									// first match.
									for (Play playRev : currentPlayList) {
										if ((play.getReventadoId() == playRev.getLottery()) && (play.getReventadoLineId() == playRev.getLineNumber())) {
											int valuesRevAmount = playRev.getAmount() * -1;
											Tools.mainActivity.requestCancelLine(playRev.getLineNumber(), valuesRevAmount);
											playRev.setcheckId(0);
											cancelLine(playRev);
											break;
										}
									}
								}
						}
					}
				}
				// Redraws, then recounts so the button states follow the cancelled plays.
				notifyDataSetChanged();
				buttongridViewState();
			}
		});

		if(column != 5) {
			label_value = new TextView(context);

			label_value.setTextColor(Color.BLUE);
			// color play list
			if (play.getStatus() == 0){
				label_value.setTextColor(Color.RED);
				label_value.setTypeface(label_value.getTypeface(), Typeface.ITALIC);
			}

			// Sets the color again: blue for active, red for cancelled; the italic style set for
			// cancelled plays stays.
			label_value.setTextColor(play.getStatus() == 1 ? Color.BLUE:Color.RED);
			label_value.setBackgroundResource(R.drawable.grid_cell);
			switch (column) {
			   case 0 :
					strLabel = play.getlottery_name();
				   // Only active plays get the lottery's color; cancelled ones stay red.
				   if(play.getStatus() == 1)
					   label_value.setTextColor(getLotteryColor(play.getLottery()));
				   label_value.setGravity(Gravity.LEFT | Gravity.CENTER);
				   break;
				case 1 :
					strLabel = " " + play.getType();
				   label_value.setGravity(Gravity.LEFT | Gravity.CENTER);
					break;
					case 2 :
						strLabel = " " + play.getPlay();
					   label_value.setGravity(Gravity.LEFT | Gravity.CENTER);
					   break;
					   case 3 :
						   // Numbers are padded on the right and right-aligned.
						   strLabel = play.getCustomerAccumulated() + " ";
						  label_value.setGravity(Gravity.RIGHT | Gravity.CENTER);
						   break;
						   case 4 :
							   strLabel = play.getAmount() + " ";
							  label_value.setGravity(Gravity.RIGHT | Gravity.CENTER);
							   break;
				}

				label_value.setText(strLabel);
			}else {
				// This label is shown in column 5 when the play is cancelled ("deleted") or its
				// lottery is marked "CLOSE" ("Closed").
				label_texto.setText(play.getStatus() == 0 ? "deleted":"Closed");
				label_texto.setGravity(33);
				label_texto.setBackgroundResource(R.drawable.grid_cell);
				label_texto.setTextColor(Color.RED);
				label_texto.setTypeface(label_texto.getTypeface(), Typeface.ITALIC);

				checkbox.setBackgroundResource(R.drawable.grid_cell);

				// condicion textos
				checkbox.setTextColor((play.getcheckId() == 1)? Color.RED:Color.BLACK);
				// Unchecked shows "Reg"; checked shows "OFF" if the lottery is marked "CLOSE" and
				// "On" otherwise.
				checkbox.setText((checkbox.isChecked())?"CLOSE".equals(play.getlotteryClose()) ? "OFF":"On":"Reg");
				// Imagen borrar
				ImageView img = new ImageView(context);
				img.setImageResource(R.drawable.if_recycle_bin_43698);
			}
		// Column 5 returns the checkbox only for an active play whose lottery is not marked
		// "CLOSE"; otherwise it returns the status label.
		return (column != 5)? label_value: (play.getStatus() == 1 && !"CLOSE".equals(play.getlotteryClose()))? checkbox : label_texto;
	}

	public int getSelectedToCancel() {
		return selectedToCancel;
	}

}
