package com.dev.account.Entrada_diario;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dev.tools.util.Tools;

/**
 * Adds the digit of a pressed on-screen key to whichever of the given fields has focus, after a
 * short vibration.
 */
public class NumKeyboardListenerEntry implements View.OnClickListener {
	private static final String TAG = NumKeyboardListenerEntry.class.getCanonicalName(); 

	private EditText[] texts;
	
	//Constructor
	public NumKeyboardListenerEntry(EditText... texts) {
		this.texts = texts;
	}
	
	public void onClick(View v) {
		Button button = (Button) v;
		
		if (Tools.vibrator != null) Tools.vibrator.vibrate(20);
		
		for (EditText text : texts) {
			if (text.hasFocus()) {

				// When the selection end is past the start, the field is emptied before the digit
				// is added.
				if(text.getSelectionEnd()>0)
				{
					text.setText("");
				}
				// Only single-character labels from 0 to 9 add a digit, and only the first focused
				// field is changed.
				if (button.getText().length() < 2 ) {
					char digit = button.getText().charAt(0);
					
					if (digit >= '0' && digit <= '9') {
						Editable etext = text.getText();
						Selection.setSelection(etext, text.getText().length());
						text.setText(""+text.getText()+String.valueOf(digit));
					}
				}
				break;
			}
		}
	}
}
