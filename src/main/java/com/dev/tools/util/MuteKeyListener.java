/*
 * Logs every key code and returns false for Back and Menu so they reach normal handling; it
 * returns true for every other key, which consumes it.
 */
package com.dev.tools.util;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class MuteKeyListener implements View.OnKeyListener{

	

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		Log.d("keyCode", keyCode+""); 
		
		if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU){
			return false;
		}else{
			return true;
		}
		
	}
	
	
	
}
