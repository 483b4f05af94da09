/*
 * Shows a dialog where the user types a phone number or picks one from the device contacts, then
 * hands that number to a background task that sends the ticket in Tools.ticket_INProcess. Typing
 * into text_cellnumber rewrites text_formatphone with the formatted number. The buttons validate
 * text_formatphone, and requestSendTicketByText stores its value in Tools.cellNumberTOSendTicket.
 * The contact list is loaded once and cached in Tools.NOTIFICATION_Contacts, so later dialogs
 * reuse it without querying again.
 */
package com.branezo.mobile.sysnote_android;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.asynctask.DOM_GetLinkIdAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

import java.util.ArrayList;
import java.util.Arrays;

public class Send_DialogFragment extends DialogFragment {

    private final static String TAG = Send_DialogFragment.class.getCanonicalName();

    private ProgressDialog mProgressDialog = null;

    private boolean fistTime;
    private boolean running;
    private boolean ended;
    private LogicHandler logic;
    private static int typeSendId = -1;
    EditText text_cellnumber;
    EditText text_formatphone;
    private LinearLayout layoutSpinner;
    private Button button_Contact;
    public Spinner spinnerContacts;
    private ArrayList<String> allContacts = new ArrayList<String>();
    /**
     * Placeholder entry placed first in the contact list; it contains the " <<>> " separator so
     * the spinner's split still yields two parts for it.
     */
    private String contactPatron = "..Select contact.. <<>>  ...";
    private String cellNumber;
    private final String LOG_TAG = Send_DialogFragment.class.getSimpleName();

    public Send_DialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.send_dialog_content, container, false);
        Tools.send_DialogSMSActivity = this;
        spinnerContacts = (Spinner) rootView.findViewById(R.id.spinnerContacts);

        layoutSpinner = (LinearLayout) rootView.findViewById(R.id.layout_Spinner);
        layoutSpinner.setVisibility(View.INVISIBLE);

        text_cellnumber = (EditText) rootView.findViewById(R.id.text_phone);
        text_formatphone = (EditText) rootView.findViewById(R.id.text_formatphone);
        text_cellnumber.setText("");
        text_cellnumber.requestFocus();
        Tools.mainActivity.showSoftKeyboard(text_cellnumber);
        // Numeric keypad with the password variation, so typed digits are masked here while
        // text_formatphone shows them readable and formatted.
        text_cellnumber.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        text_cellnumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each change rewrites the mirror field with PhoneNumberUtils.formatNumber applied to
            // the whole current text, keeping the two fields in step.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                text_formatphone.setText(PhoneNumberUtils.formatNumber(text_cellnumber.getText().toString()));
            }
        });

        text_cellnumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                Tools.loginActivity.showSoftKeyboard(text_cellnumber);
                Tools.loginActivity.showSoftKeyboard(text_cellnumber);
            }
        });

        button_Contact = (Button) rootView.findViewById(R.id.button_Contact);
        button_Contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                findContacts();
            }
        });

        spinnerContacts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // getSelectedView is the collapsed spinner row, so only the shown selection is
                // recoloured.
                TextView tv = (TextView) spinnerContacts.getSelectedView();
                tv.setTextColor(getResources().getColor(R.color.colorBlue));
                String lotteryName = parentView.getSelectedItem().toString();

                // Each entry is "name <<>> number", so index 1 is the number. The placeholder
                // splits into "..Select contact.." and " ...", so it briefly writes " ..." and the
                // check below clears it.
                String cellNumber = lotteryName.split(" <<>> ")[1];
                text_cellnumber.setText(cellNumber);
                if (contactPatron.equals(lotteryName)) {
                    text_cellnumber.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        final Button buttonPos = (Button) rootView.findViewById(R.id.pos_button);
        buttonPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path requires a non-empty formatted number but does not check its first
                // digit.
                if ("".equals(text_formatphone.getText().toString().trim())) {
                    showToast("SELECCIONAR No. de Contacto por Favor...");
                    return;
                }

                // Records which button started the send before the task is launched, since
                // requestSendTicketByText passes only the ticket id.
                Tools.typeSendId = 1;
                requestSendTicketByText();
                getDialog().cancel();
                dismiss();
            }
        });

        final Button buttonNeutral = (Button) rootView.findViewById(R.id.neutral_button);
        buttonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field passes this check and is sent as is; a non-empty one must start
                // with 1, tested on the untrimmed text.
                if (!"".equals(text_formatphone.getText().toString().trim()) && !"1".equals(text_formatphone.getText().toString().substring(0, 1))) {
                    showToast("No. Contacto debe comenzar con el # UNO (1)");
                    return;
                }

                Tools.typeSendId = 2;
                requestSendTicketByText();
                getDialog().cancel();
                dismiss();
            }
        });

        Button buttonNeg = (Button) rootView.findViewById(R.id.neg_button);
        buttonNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When shown as a dialog, cancel closes it and runs onCancel; when embedded as a
                // plain fragment, dismiss removes it.
                if (getShowsDialog()) {
                    getDialog().cancel();
                } else {
                    dismiss();
                }
            }
        });

        return rootView;
    }

    /**
     * The first call loads contacts synchronously on the main thread while the progress dialog is
     * up, then caches them. Every call rebinds the spinner to the cache and clears the typed
     * number.
     */
    private void findContacts() {
        if (Tools.NOTIFICATION_Contacts == null) {
            mProgressDialog = ProgressDialog.show(getActivity(), "Please wait...", "Retrieving data ...",
                    true);
            showToast("Retrieving contacts. Please wiat...");
            button_Contact.setText("Waiting..");
            button_Contact.setTextColor(Color.RED);
            button_Contact.refreshDrawableState();
            getContacts();
            String[] tempObj = new String[allContacts.size()];
            String tmp = "";
            for (int i = 0; i < allContacts.size(); i++) {
                tmp = allContacts.get(i);
                tempObj[i] = tmp;
            }
            Tools.NOTIFICATION_Contacts = tempObj;
            // Plain string order; the placeholder begins with '.', which sorts before digits and
            // letters, so it normally stays at the top.
            Arrays.sort(Tools.NOTIFICATION_Contacts);
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }

        layoutSpinner.setVisibility(View.VISIBLE);

        ArrayAdapter<CharSequence> adapter_Contacts = new ArrayAdapter<CharSequence>(Tools.mainActivity,
                android.R.layout.simple_spinner_item, Tools.NOTIFICATION_Contacts);
        adapter_Contacts.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerContacts.setAdapter(adapter_Contacts);
        text_cellnumber.setText("");
    }

    /**
     * Walks all contacts and, for each with HAS_PHONE_NUMBER above zero, queries its phone rows
     * and keeps one as "name <<>> number". The placeholder is added only when at least one contact
     * exists. Results append to allContacts, which is not cleared here.
     */
    private void getContacts() {
        ContentResolver cr = Tools.mainActivity.getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        if (cursor.moveToFirst()) {
            allContacts.add(contactPatron);
            do {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                if (Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds
                                    .Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    while (pCur.moveToNext()) {
                        String phoneNo = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
                        String name = pCur.getString(pCur.getColumnIndex(Phone.DISPLAY_NAME));
                        allContacts.add(name + " <<>> " + phoneNo);
                        // Stops after the first phone row, so each contact contributes a single
                        // number.
                        break;
                    }
                    pCur.close();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        button_Contact.setText("Contacts...");
        button_Contact.setTextColor(Color.BLUE);
    }

    private void requestSendTicketByText() {
        cellNumber = PhoneNumberUtils.formatNumber(text_cellnumber.getText().toString());
        // The number sent is the formatted field's text, trimmed; the TextWatcher keeps that field
        // in step with text_cellnumber.
        cellNumber = text_formatphone.getText().toString();
        Tools.cellNumberTOSendTicket = cellNumber.trim();
        // The ticket id is passed as the string form of Tools.ticket_INProcess.
        new DOM_GetLinkIdAsyncTask().execute(Tools.ticket_INProcess + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(LOG_TAG, "onResume");
        if (getShowsDialog()) {
            int dialogWidth = 0;

            DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
            // Uses the shorter screen side so the dialog fits in either orientation; a 1080 by
            // 1920 screen gives a 1080-pixel-wide dialog in both.
            dialogWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Log.v(LOG_TAG, "onCancel");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.v(LOG_TAG, "onDismiss");
    }

    /**
     * Shows the given text in the host activity for Toast.LENGTH_LONG.
     */
    private void showToast(String buttonName) {
        Toast.makeText(getActivity(), buttonName, Toast.LENGTH_LONG).show();
    }

    public void requestSendTicketSMS() {
    }
}
