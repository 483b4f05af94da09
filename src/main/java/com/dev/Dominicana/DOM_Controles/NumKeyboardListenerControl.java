/*
 * Click handler for on-screen key buttons that types a digit into whichever of the given fields
 * has focus.
 */
package com.dev.Dominicana.DOM_Controles;

import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dev.tools.util.Tools;

public class NumKeyboardListenerControl implements View.OnClickListener {
	
	private static final String TAG = NumKeyboardListenerControl.class.getCanonicalName();
	private EditText[] texts;
	
	public NumKeyboardListenerControl(EditText... texts) {
        this.texts = texts;
    }

	public void onClick(View v) {
	    Button b = (Button) v;

        if (Tools.vibrator != null){
			Tools.vibrator.vibrate(20);
		}

        for (EditText text : texts) {
            if (text.hasFocus()) {
                // A focused field with its selection end past position 0 is emptied first, for any
                // key, so a digit key replaces the content rather than extending it.
                if (text.getSelectionEnd() > 0) {
                    text.setText("");
                }
                // Only labels of one character are typed, and only digits 0 to 9.
                if(b.getText().length() < 2) {
                    char character = b.getText().charAt(0);
                    if (character >= '0' && character <= '9') {
                        Editable etext = text.getText();
                        Selection.setSelection(etext, text.getText().length());
                        text.setText(text.getText() + String.valueOf(character));
                    }
                }
                // Only the first focused field is handled.
                break;
            }
        }
    }
}
