/*
 * Asks for a piece of a serial in a one-field dialog and, on Buscar, passes the trimmed text to
 * the search of the screen held in Tools.headActivity; Cancelar only closes the dialog.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.dev.tools.util.Tools;

/**
 * Asks for part of a serial and hands it to the head screen's search.
 */
public class Serial_Search_DialogFragment extends DialogFragment {

    public Serial_Search_DialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registering here lets other code reach the open dialog; Tools.headActivity must already
        // be set before Buscar is pressed.
        Tools.serial_searchActivity = this;
        final EditText text_Search = new EditText(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setTitle("Buscar serial")
                .setView(text_Search)
                .setPositiveButton("Buscar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Tools.headActivity.buscarParteSerial(text_Search.getText().toString().trim());
                    }
                })
                .setNegativeButton("Cancelar", null)
                .create();
    }
}
