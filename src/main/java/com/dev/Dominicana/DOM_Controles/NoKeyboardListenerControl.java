/*
 * Touch handler that empties the getJugada field when it is touched without focus, then shows the
 * screen's buttons if an activity is attached.
 */
package com.dev.Dominicana.DOM_Controles;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dev.tools.util.Tools;

public class NoKeyboardListenerControl implements View.OnTouchListener{

	private Activity activity;
	private TextView text;
	
	public NoKeyboardListenerControl(TextView text, Activity viewWait) {
		this.text = text;
		this.activity = viewWait;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(Tools.controlesActivity.getJugada() == v) {
            if(!Tools.controlesActivity.getJugada().hasFocus()) {
                Tools.controlesActivity.getJugada().setText("");
            }
        }

        if(activity != null)
            Tools.controlesActivity.showButtons();
        // Returning true consumes the touch, so the view's own touch handling, such as focusing or
        // opening a soft keyboard, does not run.
        return true;
    }

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
