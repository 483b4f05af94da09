/*
 * Touch listener that moves focus between the main activity's entry fields itself on each press
 * and consumes every touch.
 */
package com.dev.tools.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class NoKeyboardListener implements View.OnTouchListener {

	private TextView text;
	private Activity activity;
	
	public NoKeyboardListener(TextView text, Activity activity) {
		this.text = text;
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Moves, lifts and other actions are swallowed, so only ACTION_DOWN acts.
		if(event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
		
		// Touching the Jugada field while it is unfocused and not empty clears it before it takes
		// focus.
		if(Tools.mainActivity.getTxtJugada() == v && !Tools.mainActivity.getTxtJugada().hasFocus() && Tools.mainActivity.getTxtJugada().length()>0)
		Tools.mainActivity.getTxtJugada().setText("");
		
		// The Monto field cannot take focus while Jugada is empty: the device vibrates for 300 ms
		// and focus goes to Jugada instead.
		if(text == Tools.mainActivity.getTxtMonto() && Tools.mainActivity.getTxtJugada().getText().length() < 1) {
			if(Tools.vibrator != null) {
				Tools.vibrator.vibrate(300);
			}
			Tools.mainActivity.getTxtJugada().requestFocus();
		} else {
			text.requestFocus();
		}
		
		// showButtons runs only when an activity was supplied.
		if(activity != null) {
			Tools.mainActivity.showButtons();	
		}
		
		return true;
	}
	
	public Activity getActivity() {
		return activity;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
