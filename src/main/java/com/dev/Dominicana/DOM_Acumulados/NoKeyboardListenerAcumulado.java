/*
 * Handles touches on a text field without letting the view run its own touch handling. Touching
 * the play field while it lacks focus empties it. While an activity is set, each touch also asks
 * the acumulados activity to show its buttons. Returning true consumes every event.
 */
package com.dev.Dominicana.DOM_Acumulados;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dev.tools.util.Tools;

public class NoKeyboardListenerAcumulado implements View.OnTouchListener {

	private TextView text;
	/**
	 * Only checked for null; showButtons is called on Tools.acumuladosActivity, not on this
	 * reference.
	 */
	private Activity activity;
	
	
	public NoKeyboardListenerAcumulado(TextView text, Activity activity) {
		super();

		this.text = text;
		this.activity = activity;
		
	} //NoKeyboardListenerAcumulado



	/**
	 * Returning true marks the event consumed, so the touched view's own touch handling, such as
	 * taking focus, does not run.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
		// Clear the play field when it is touched without focus
		if(Tools.acumuladosActivity.getJugada() == v)
			if (!Tools.acumuladosActivity.getJugada().hasFocus() )
				Tools.acumuladosActivity.getJugada().setText("");

		
		// With a null activity, touches still clear the play field but show no buttons.
		if(activity != null ) {
			Tools.acumuladosActivity.showButtons();			
		} //if
		
		return true;
	} //onTouch



	public Activity getActivity() {
		return activity;
	} //getActivity



	public void setActivity(Activity activity) {
		this.activity = activity;
	} //setActivity

	
} //NoKeyboardListenerAcumulado
