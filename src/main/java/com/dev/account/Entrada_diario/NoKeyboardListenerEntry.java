/*
 * Handles touches on the activity's entry fields without opening a soft keyboard, moving focus
 * between the customer, debit and credit fields. Debit or credit touched while customer is empty
 * sends focus back to customer. Touching one amount field clears the other, so only one side holds
 * a value. Every event is consumed.
 */
package com.dev.account.Entrada_diario;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dev.tools.util.Tools;

public class NoKeyboardListenerEntry implements View.OnTouchListener {
	private TextView text;
	private Activity activity;
	
	public NoKeyboardListenerEntry(TextView text, Activity activity) {
		this.text = text;
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Events other than a first touch are consumed as well, so the field never handles them.
		if(event.getActionMasked() != MotionEvent.ACTION_DOWN) return true;
		
		// Touching an unfocused customer field that holds text clears it for a fresh entry.
		if (Tools.accEntradaDiario.getCustomer() == v && !Tools.accEntradaDiario.getCustomer().hasFocus() && Tools.accEntradaDiario.getCustomer().length() > 0) {
			Tools.accEntradaDiario.getCustomer().setText("");
		}
		
		// The focus requests run one after another, so the last one executed decides where focus
		// ends up.
		if (Tools.accEntradaDiario.getDebito() == v && !Tools.accEntradaDiario.getDebito().hasFocus() && Tools.accEntradaDiario.getCustomer().length() < 1) {
			if (Tools.vibrator != null) Tools.vibrator.vibrate(300);
			Tools.accEntradaDiario.getCustomer().requestFocus();
		} else text.requestFocus();
		if (Tools.accEntradaDiario.getCredito() == v && !Tools.accEntradaDiario.getCredito().hasFocus() && Tools.accEntradaDiario.getCustomer().length() < 1) {
			if (Tools.vibrator != null) Tools.vibrator.vibrate(300);
			Tools.accEntradaDiario.getCustomer().requestFocus();
		} else text.requestFocus();
		
		if (Tools.accEntradaDiario.getDebito() == v && !Tools.accEntradaDiario.getDebito().hasFocus() && Tools.accEntradaDiario.getCredito().length() > 0) {
			Tools.accEntradaDiario.getCredito().setText("");
			Tools.accEntradaDiario.getDebito().requestFocus();
		} else text.requestFocus();
		if (Tools.accEntradaDiario.getCredito() == v && !Tools.accEntradaDiario.getCredito().hasFocus() && Tools.accEntradaDiario.getDebito().length() > 0) {
			Tools.accEntradaDiario.getDebito().setText("");
			Tools.accEntradaDiario.getCredito().requestFocus();
		} else text.requestFocus();
		
		// The activity's buttons are shown only when an activity was supplied.
		if (activity != null) {
			Tools.accEntradaDiario.showButtons();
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
