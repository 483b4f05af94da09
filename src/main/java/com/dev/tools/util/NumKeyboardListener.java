package com.dev.tools.util;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * On-screen keypad that appends digits to whichever of the given fields has focus. Only the first
 * focused field in the array is changed.
 */
public class NumKeyboardListener implements View.OnClickListener {

	private static final String TAG = NumKeyboardListener.class.getCanonicalName();

	private EditText[] texts;
	private TextView lottery_State;

	/**
	 * texts may hold any number of fields; with none, a press only vibrates.
	 */
	public NumKeyboardListener(TextView lotteryState, EditText... texts) {
		this.texts = texts;
		this.lottery_State = lotteryState;
	}

	@Override
	public void onClick(View v) {
		Button button = (Button) v;

		/*
		 * Vibrate when a button is pressed.
		 */
		if (Tools.vibrator != null) {
			Tools.vibrator.vibrate(20);
		}

		//validar que el sorteo este abierto
		if ("CLOSE".equals(this.lottery_State.getText().toString().trim())) {
			return;
		}
		for (EditText text : texts) {
			if (text.hasFocus()) {
				if (text.getSelectionEnd() > 0) {  //este IF limpia el campo de texto si el cursor no esta al inicio
					text.setText("");
				}
				if (button.getText().length() == 1) {  //este IF es para aceptar solo botones de un caracter
					char digit = button.getText().charAt(0);

					if (digit >= '0' && digit <= '9') {  //este IF es para revisar q no existan caracteres no deseados
						Editable etext = text.getText();
						Selection.setSelection(etext, text.getText().length());  //este setea el cursor al final del string
						text.setText(text.getText() + String.valueOf(digit));  //este concatena y setea el valor del teclado al textField 
					}
				}
				
				break;
			}
		}

	}

}
