/*
 * Runs a data-entry screen where a play number, a maximum and a client value are typed with
 * on-screen digit buttons and moved through with Enter and Backspace. Each complete entry is added
 * to the grid and sent to DOM_ControlesUpdateAsyncTask. onCreate wires the views and listeners,
 * starts DOM_ControlesLotteryAsyncTask and stores the activity in Tools.controlesActivity, which
 * the close paths use to finish it. addItemsOnSpinner, selectionLotteryProcess and
 * endUpdateControls are public and have no caller in this class: they fill the lottery spinner,
 * lock or unlock the inputs after a lottery loads, and release the update task. The superPale flag
 * changes how a play is formatted and named, and a non-null update task blocks new entries.
 */
package com.dev.Dominicana.DOM_Controles;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dev.tools.util.MuteKeyListener;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DOM_Controles extends FragmentActivity {

	/**
	 * Assigned near the end of onCreate from DOM_ControlesAdapter.getInstance(); the Keys click,
	 * agregarControlGrid and selectionLotteryProcess all rely on that assignment having happened.
	 */
	public DOM_ControlesAdapter adapterControles;
	private GridView gridControles;

	DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
	private LinearLayout layout_gridControles;
	private LinearLayout tableLayout_Butttons;
	private LinearLayout Layout_Action;
	private Spinner spinner_Lottery;
	/**
	 * Backing list for the spinner adapter built in addItemsOnSpinner, so it has to be filled
	 * before that method runs.
	 */
	public List<String> controlLottery_list = new ArrayList<>();
	private TextView current_Date;
	public EditText text_Jugada;
	public EditText text_Maximo;
	public EditText text_Cliente;
	private Button playAction_Keys;
	private Button playAction_Delete;
	public Button button_BackSpace;
	public Button button_Enter;
	public Button buttonSuperpale;
	/**
	 * Set only by the super pale button and cleared when Jugada gains focus or an entry is added;
	 * while true, formatPlay, getStr_Jugada and getBet_name treat the play as a super pale.
	 */
	private boolean superPale = false;

	/**
	 * Non-null only while a request runs; addItemsOnSpinner and endUpdateControls destroy the task
	 * and set these back to null.
	 */
	private DOM_ControlesLotteryAsyncTask taskControlesLotteryAsync = null;
	private DOM_ControlesUpdateAsyncTask taskControlesUpdateAsync = null;

	/**
	 * Sent with every entry and update; SETTSuperPaleId must be non-zero before the super pale
	 * button can be enabled.
	 */
	public int SETTLotteryId;
	public String SETTLottery_name;
	public int SETTLastSelect;
	public int SETTSuperPaleId;

	private ViewGroup.LayoutParams params;
	/**
	 * Sets the action bar's height in pixels: 100 while the Keys/Delete buttons show and 5 while
	 * the keypad shows.
	 */
	private void layoutAcctionHeight(int nHeight){
		params = Layout_Action.getLayoutParams();
		params.height = nHeight;
		Layout_Action.setLayoutParams(params);
	}

	/**
	 * Shows the Keys/Delete action buttons and hides the digit keypad; used after a grid row is
	 * picked and when a lottery load fails.
	 */
	public void hideButtons() {
		playAction_Keys.setVisibility(View.VISIBLE);
		playAction_Delete.setVisibility(View.VISIBLE);

		layoutAcctionHeight(100);
		tableLayout_Butttons.setVisibility(View.GONE);
	}

	/**
	 * Reverse of hideButtons: collapses the action bar to 5, shows the keypad, and hides the
	 * system keyboard for all three fields so only the on-screen digits type.
	 */
	public void showButtons() {
		playAction_Keys.setVisibility(View.GONE);
		playAction_Delete.setVisibility(View.GONE);

		layoutAcctionHeight(5);
		tableLayout_Butttons.setVisibility(View.VISIBLE);

		hideKeyboard(text_Jugada);
		hideKeyboard(text_Maximo);
		hideKeyboard(text_Cliente);
	}

	private Toolbar toolbar;

	/**
	 * Must run after the three EditTexts are looked up, because the listener is created with them;
	 * one listener instance serves buttons 0 to 9.
	 */
	private void SETUPNumKeyListener() {
		// keep the soft keyboard hidden
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// create a NumKeyboardListenerControl to handle our number buttons
		NumKeyboardListenerControl num = new NumKeyboardListenerControl(
				text_Jugada, text_Maximo, text_Cliente);

		// route each numbered button to the keypad listener
		((Button) this.findViewById(R.id.button0)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button1)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button2)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button3)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button4)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button5)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button6)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button7)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button8)).setOnClickListener(num);
		((Button) this.findViewById(R.id.button9)).setOnClickListener(num);
	}

	public TextView getJugada(){
		return text_Jugada;
	}

	public TextView getMaximo(){
		return text_Maximo;
	}

	public TextView getCliente(){
		return text_Cliente;
	}

	/**
	 * Back and a toolbar tap close the screen the same way: the shared adapter is destroyed before
	 * the activity stored in Tools.controlesActivity is finished.
	 */
	@Override
	public void onBackPressed() {
		// Hook Back Button
		DOM_ControlesAdapter.getInstance().destroy();
		adapterControles.getInstance().destroy();

		Tools.controlesActivity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getIntent().getStringExtra("currentDate");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dom_controles);

		// Stored first so the close handlers and any other class reaching Tools.controlesActivity
		// find this instance.
		Tools.controlesActivity = DOM_Controles.this;

		// Toolbar
		toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
		toolbar.setTitle("Controles " + "   {Forced}");

		// 1- Create the Layout Controles
		layout_gridControles = (LinearLayout) findViewById(R.id.layout_gridControles);

		tableLayout_Butttons = (LinearLayout) findViewById(R.id.tableLayoutButttonsControl);
		Layout_Action = (LinearLayout) findViewById(R.id.layout_Action);
		spinner_Lottery = (Spinner) findViewById(R.id.spinnerLottery);

		text_Maximo = (EditText) findViewById(R.id.text_Maximo);
		text_Cliente = (EditText) findViewById(R.id.text_Cliente);
		text_Jugada = (EditText) findViewById(R.id.text_Jugada);

		// One MuteKeyListener is shared by all three fields, and the touch listeners below replace
		// the normal tap behaviour, so text reaches the fields only through the on-screen buttons.
		MuteKeyListener mute = new MuteKeyListener();
		text_Jugada.setCursorVisible(false);
		text_Jugada.setOnKeyListener(mute);
		text_Maximo.setCursorVisible(false);
		text_Maximo.setOnKeyListener(mute);
		text_Cliente.setCursorVisible(false);
		text_Cliente.setOnKeyListener(mute);

		text_Jugada.setOnTouchListener(new NoKeyboardListenerControl(text_Jugada, this));
		text_Maximo.setOnTouchListener(new NoKeyboardListenerControl(text_Maximo, this));
		text_Cliente.setOnTouchListener(new NoKeyboardListenerControl(text_Cliente, this));

		button_Enter = (Button) findViewById(R.id.buttonEnter);
		button_BackSpace = (Button) findViewById(R.id.buttonBackSpace);
		buttonSuperpale = (Button) findViewById(R.id.buttonSuperPale);

		playAction_Keys = (Button) findViewById(R.id.playActionKeys);
		playAction_Delete = (Button) findViewById(R.id.playActionDelete);

		// 6- Grid View For Play Partition
		gridControles = (GridView) findViewById(R.id.gridControles);
		// The grid shows the shared adapter instance; entries added through adapterControles
		// appear here after refresh().
		gridControles.setAdapter(DOM_ControlesAdapter.getInstance());

		SETUPNumKeyListener();

		hideKeyboard(text_Maximo);
		hideKeyboard(text_Cliente);

		// Starts disabled; the Jugada text watcher enables it once a four-digit play is typed.
		buttonSuperpale.setEnabled(false);
		buttonSuperpale.setTextColor(Color.BLACK);

		//1- Click de Cierre de Ventana
		toolbar.setOnClickListener(new View.OnClickListener(){
			// Same shutdown sequence as onBackPressed.
			@Override
			public void onClick(View v) {
				DOM_ControlesAdapter.getInstance().destroy();
				adapterControles.getInstance().destroy();

				Tools.controlesActivity.finish();
			}
		});

		// 2- Event Listeners:
		// button_BackSpace Listener
		button_BackSpace.setOnClickListener(new View.OnClickListener() {
			@Override
			// Back Space
			public void onClick(View v) {

				if (Tools.vibrator != null) {
					Tools.vibrator.vibrate(20);
				}

				// The target is Jugada or Maximo if one of them has focus; otherwise it is
				// Cliente, even when no field is focused.
				TextView textEdit = text_Jugada.hasFocus() ? text_Jugada
						: text_Maximo.hasFocus() ? text_Maximo : text_Cliente;
				int lenString = textEdit.length();
				// An empty field steps focus backwards: Jugada stays, an empty Maximo clears
				// Jugada and returns to it (whose focus listener also disables Maximo and
				// Cliente), and an empty Cliente returns to Maximo. A non-empty field loses its
				// last character, e.g. "123" becomes "12".
				if (text_Jugada.hasFocus() && lenString <= 0) {
					text_Jugada.requestFocus();
				} else if (text_Maximo.hasFocus() && lenString <= 0) {
					text_Jugada.setText("");
					text_Jugada.requestFocus();
				} else if (text_Cliente.hasFocus() && lenString <= 0) {
					text_Maximo.requestFocus();
				} else if (lenString <= 1) {
					// this makes it a zero length string
					textEdit.setText("");
				} else {
					/*
					 * This will get a string of one character less than the
					 * original string THEN, when set the text to be the new
					 * substring this kills the last character
					 */
					textEdit.setText(textEdit.getText().subSequence(0,
							lenString - 1));
					/*
					 * All that is left to make BACKSPACE functional is to make
					 * it gain back it's focus
					 */
					textEdit.requestFocus();
				}
			}
		});

		// Refreshes the grid and brings back the digit keypad; the Delete button's handler does
		// nothing.
		playAction_Keys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapterControles.refresh();
				showButtons();
			}
		});

		playAction_Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// buttonSuperpale.OnClick
		buttonSuperpale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TextView textEdit = text_Jugada;
				// Formats the current play as a super pale and moves straight to Maximo, the same
				// way Enter does for a normal play.
				superPale = true;
				String str_Jugada = Tools.formatPlay(text_Jugada.getText()
						.toString(), superPale);
				textEdit.setText(str_Jugada);

				text_Maximo.setEnabled(true);
				text_Maximo.requestFocus();
			}
		});

		// Jugada focus handling
		text_Jugada
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Set Super Pale disabled
						if (hasFocus) {
							// Gaining focus starts a fresh play: the flag is reset, the later
							// fields are locked until Enter opens them, and the text is cleared.
							// This is why Backspace on an empty Maximo and agregarControlGrid,
							// which both refocus Jugada, also wipe it.
							superPale = false;
							text_Maximo.setEnabled(false);
							text_Cliente.setEnabled(false);
							text_Jugada.setText("");
						}
						if (!hasFocus) {
							buttonSuperpale.setTextColor(Color.GRAY);
							buttonSuperpale.setEnabled(false);
						}
					}
				});

		// Check If jugada is pale (4 digitos)
		text_Jugada.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {

				// Dashes are ignored, so a four-digit play such as "12-34" enables super pale, but
				// only when the chosen lottery has a super pale id; any other length greys the
				// button out again.
				if (s.toString().replaceAll("-", "").length() == 4
						&& SETTSuperPaleId != 0) {
					buttonSuperpale.setTextColor(Color.RED);
					buttonSuperpale.setEnabled(true);
				} else {
					buttonSuperpale.setTextColor(Color.GRAY);
					buttonSuperpale.setEnabled(false);
				}
				// count is the number of characters inserted in this change, so this formats only
				// when six characters arrive at once, not when they are typed one at a time.
				if (count == 6) {
					String str_Jugada = Tools.formatPlay("" + s, false);
					text_Jugada.setText(str_Jugada);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
											int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 3-Limit to 6 characters the Bet Number
		text_Jugada.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
										int count) {
				TextView textEdit = text_Jugada;
				int lenString = textEdit.length();
				// This drops the last character once the play passes six digits, e.g. "1234567"
				// becomes "123456"; the dashes of a formatted tripleta ("12-34-56") don't count.
				// The inserted character is not what gets removed if it went in mid-text.
				if (textEdit.getText().toString().replace("-", "").length() > 6) {
					textEdit.setText(textEdit.getText().subSequence(0,
							lenString - 1));
					textEdit.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
											int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 4-Set Max Focus Listener
		text_Maximo
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// Selecting all on focus lets the next digit typed replace the old
							// value.
							text_Maximo.setSelectAllOnFocus(true);
						}
					}
				});

		// 5-Set Cliente Focus Listener
		text_Cliente
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							text_Cliente.setSelectAllOnFocus(true);
						}
					}
				});

		// 6 Button Enter On Click
		button_Enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Tools.vibrator != null) {
					Tools.vibrator.vibrate(20);
				}

				// Edit Fields
				if (text_Jugada.hasFocus()) {
					// Enter walks the fields in order: an empty field keeps focus; a filled Jugada
					// is formatted and Maximo is unlocked; a filled Maximo unlocks Cliente. Each
					// of these returns without adding anything.
					if (text_Jugada.length() < 1) {
						text_Jugada.requestFocus();
						return;
					} else {
						String str_Jugada = Tools.formatPlay(text_Jugada
								.getText().toString(), superPale);
						text_Jugada.setText(str_Jugada);

						text_Maximo.setEnabled(true);
						text_Maximo.requestFocus();
						return;
					}
				} else if (text_Maximo.hasFocus()) {
					if (text_Maximo.length() < 1) {
						text_Maximo.requestFocus();
						return;
					} else {
						text_Cliente.setEnabled(true);
						text_Cliente.requestFocus();
						return;
					}
				} else if (text_Cliente.hasFocus()) {
					// A filled Cliente, or no focused field at all, falls through to the full
					// check below.
					if (text_Cliente.length() < 1) {
						text_Cliente.requestFocus();
						return;
					}
				}
				// Validation
				if (text_Jugada.length() == 0) {
					text_Jugada.requestFocus();
				} else if (text_Maximo.length() == 0) {
					text_Maximo.requestFocus();
				} else if (text_Cliente.length() == 0) {
					text_Cliente.requestFocus();
				} else {
					agregarControlGrid();
				}
			}
		});

		// Grid Entry Change Listener
		gridControles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long rowId) {

				// Picking a row marks it selected in the adapter and switches the bottom area from
				// keypad to action buttons.
				DOM_ControlesAdapter.getInstance().setSelectedRow(position);
				hideButtons();
			}
		});

		// Web Service Controls Populate
		if (taskControlesLotteryAsync == null) {
			// The task comes from the class's getInstance(); a failing execute() is only logged,
			// which leaves the spinner without items.
			taskControlesLotteryAsync = DOM_ControlesLotteryAsyncTask.getInstance();
			try {
				taskControlesLotteryAsync.execute();
			} catch (Exception e) {
				Log.d("WinnerLotteryAsyncTask", "" + e.getMessage());
			}
		}
		// Clears any entries left in the shared adapter from an earlier time this screen was open.
		adapterControles = DOM_ControlesAdapter.getInstance();
		adapterControles.clear();
		addListenerOnSpinnerItemSelection();

		// The screen opens with neither keypad nor action bar in use; endGettingLotteryControls
		// shows the keypad after the lottery's controls load.
		tableLayout_Butttons.setVisibility(View.GONE);
		layoutAcctionHeight(5);
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void addListenerOnSpinnerItemSelection() {
		spinner_Lottery
				.setOnItemSelectedListener(new DOM_ControlesOnLotterySelectedListener());
	}

	/**
	 * Destroys the lottery task and clears the field, then binds the spinner to
	 * controlLottery_list, showing single-choice rows when it opens.
	 */
	public void addItemsOnSpinner() {
		// Terminate Async Task
		DOM_ControlesLotteryAsyncTask.destroy();
		taskControlesLotteryAsync = null;
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, controlLottery_list);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

		spinner_Lottery.setAdapter(dataAdapter);
	}

	/**
	 * On error every input and Enter are disabled, the grid is emptied and the action buttons are
	 * shown instead of the keypad. On success the adapter is asked to refresh and the inputs
	 * reopen.
	 */
	public void selectionLotteryProcess(boolean error) {
		if (error) {
			button_Enter.setEnabled(false);
			text_Jugada.setEnabled(false);
			text_Maximo.setEnabled(false);
			text_Cliente.setEnabled(false);
			adapterControles.clear();
			// Adjust Grid View
			hideButtons();
			layoutAcctionHeight(5);

		} else {
			adapterControles.requestRefresh();
			endGettingLotteryControls();
		}

	}

	/**
	 * Opens entry again: keypad visible, Enter enabled and focus on Jugada, which clears it
	 * through its focus listener.
	 */
	public void endGettingLotteryControls() {

		showButtons();
		button_Enter.setEnabled(true);
		text_Jugada.setEnabled(true);
		text_Jugada.requestFocus();
	}

	/**
	 * In super pale mode every "+" is removed from the play before it is named and sent; otherwise
	 * the string is returned unchanged.
	 */
	private String getStr_Jugada(String str_Jugada) {
		if (superPale) {
			str_Jugada = str_Jugada.replace("+", "");
		}
		return str_Jugada;
	}

	private void agregarControlGrid() {

		// While a previous update is still running the entry is kept so Enter can be pressed again.
		if (taskControlesUpdateAsync != null) {
			return;
		}

		// The name comes from the cleaned play and the flag, and the id is looked up by the
		// trimmed name.
		String str_Jugada = getStr_Jugada(text_Jugada.getText().toString());
		String bet_Name = Tools.getBet_name(str_Jugada, superPale);

		int bet_Id = Tools.getBetId(bet_Name.trim());
		// Both fields hold only digits from the keypad and were checked non-empty, but a value
		// above 2147483647 makes parseInt throw NumberFormatException.
		int intMaximo = Integer.parseInt(text_Maximo.getText().toString());
		int intCliente = Integer.parseInt(text_Cliente.getText().toString());
		DOM_ControlesResponse registry = new DOM_ControlesResponse(
				SETTLotteryId, bet_Id, bet_Name, str_Jugada, intMaximo,
				intCliente, 1);

		// Action 1 is used both for the request and for the row built above; the row is added to
		// the grid right away, without waiting for the request to finish.
		updateControls(1, bet_Id, str_Jugada,
				intMaximo, intCliente);

		adapterControles.add(registry);
		adapterControles.refresh();

		// Resets for the next play; refocusing Jugada also clears the flag again and locks Maximo
		// and Cliente.
		superPale = false;
		buttonSuperpale.setEnabled(false);
		text_Jugada.setText("");
		text_Jugada.requestFocus();
	}

	/**
	 * Starts a request only when none is running, so a call made while one is running is dropped.
	 * Every argument is sent as a string in the order action, lottery id, bet id, number, maximum,
	 * client maximum.
	 */
	public void updateControls(int accionId, int bet_Id, String str_Jugada,
								int MAX, int MAX_C) {
		// accion, sorteoId, betId, number, MAX, MAX_C

		if (taskControlesUpdateAsync == null) {
			taskControlesUpdateAsync = DOM_ControlesUpdateAsyncTask.getInstance();
			try {
				taskControlesUpdateAsync.execute(accionId + "", SETTLotteryId
						+ "", bet_Id + "", str_Jugada, MAX + "", MAX_C + "");
			} catch (Exception e) {
				Log.d("ControlesUpdateAsync", "" + e.getMessage());
			}
		}
	}

	/**
	 * Releases the update task so agregarControlGrid will accept the next entry; until this runs,
	 * Enter leaves the typed values in place.
	 */
	public void endUpdateControls() {
		// Terminate Async Task
		DOM_ControlesUpdateAsyncTask.destroy();
		taskControlesUpdateAsync = null;
	}
}
