package com.dev.tools.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Ends the app's process once its screens have been finished.
 */
public class UIHelper {

	/**
	 * killSafely lets the UI work already queued (the finish of each screen) run before the
	 * process ends; otherwise the process ends at once.
	 */
	public static void killApp(boolean killSafely) {
		if (killSafely) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Process.killProcess(Process.myPid());
				}
			});
		} else {
			Process.killProcess(Process.myPid());
		}
	}
}
