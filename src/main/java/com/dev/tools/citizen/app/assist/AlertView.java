/*
 * Shows a titled error box with the given message; its OK button only closes it.
 */
package com.dev.tools.citizen.app.assist;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message dialogs of the printer connection screens.
 */
public class AlertView {

	public static void showError(String message, Context context) {
		new AlertDialog.Builder(context)
				.setTitle("Error")
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
