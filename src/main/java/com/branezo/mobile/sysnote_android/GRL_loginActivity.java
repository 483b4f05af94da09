/*
 * Runs the login screen, where the user enters a code, then a user id, then a password, and each
 * step unlocks the next. Background tasks do the checks, and this activity's public methods carry
 * the chain forward: getValidate_esn releases the book task and starts ESN validation,
 * getValidate_check starts the clock and opens user-id entry, startPassWordFocus enables the
 * password field, and callMainActivity opens the next screen once login has started
 * StartMainAsyncTask. Shared state lives in static Tools fields (this activity, the ESN, the
 * current profile, the admin flag, esnData) and in the ConfigManager entries savepassword, codeid,
 * userid and password, which hold saved credentials. onCreate reads the version and device id,
 * wires the listeners, then runs checkForUpdates and loginSETTING in that order. Two threads show
 * the server time and keep checking the connection.
 */
package com.branezo.mobile.sysnote_android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.tools.asynctask.AdminValidationAsyncTask;
import com.dev.tools.asynctask.GetBookAsyncTask;
import com.dev.tools.asynctask.GetPasswordAsyncTask;
import com.dev.tools.asynctask.GetValidateEsnAsyncTask;
import com.dev.tools.asynctask.InitAsyncTask;
import com.dev.tools.asynctask.StartMainAsyncTask;
import com.dev.tools.asynctask.UpdateAsyncTask;
import com.dev.tools.asynctask.stillConnectedAsync;
import com.dev.tools.net.ConfigManager;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.CodePerfil;
import com.dev.tools.util.Clock_TimeAsyncTask;
import com.dev.tools.util.Time;
import com.dev.tools.util.Tools;
import com.dev.tools.util.UIHelper;

import java.lang.reflect.Method;

/**
 * onCreate publishes the instance through Tools.loginActivity, so tasks and the clock runnable
 * reach its views and serverTime through that field. Each task field is non-null only while its
 * task is in use, and several methods start a task only when its field is null.
 */
public class GRL_loginActivity extends Activity {

    /* *********************************************************************************
     * ****** PARAMETROS Y VARIABLES GENERALES
     * ********************************************************************************* */
    private boolean accessGranted = false;
    private final static String TAG = GRL_loginActivity.class.getCanonicalName();
    /**
     * Login-screen timer. OPENLoginClock creates it with "OPENLogIN". getValidate_esn starts it
     * only if it is still null. The exit paths destroy it.
     */
    private Clock_TimeAsyncTask selfCloseTime = null;
    /**
     * Stays non-null until getValidate_esn destroys it, so validate_Enter_CodeId cannot start a
     * second book lookup while one is pending.
     */
    private GetBookAsyncTask getBookAsyncTask = null;
    /**
     * Set in validate_Enter_UserId for profile type 1 and released by startPassWordFocus or
     * endAsyncTask; the null check there blocks a second start.
     */
    private InitAsyncTask initAsyncTask = null;
    /**
     * Used for profiles other than type 1 and released by startPassWordFocus, with the same
     * start-once guard as initAsyncTask.
     */
    private GetPasswordAsyncTask getPasswordAsyncTask = null;

    /**
     * Used only in admin sessions by the access button, created lazily and released through
     * endAsyncTask.
     */
    private AdminValidationAsyncTask adminValidationAsyncTask = null;
    /**
     * Created once by login and released in callMainActivity before the next screen opens.
     */
    private StartMainAsyncTask startMainAsyncTask = null;
    /**
     * Started by checkForUpdates; endUPDateAsync clears the field and calls the class-level
     * destroy.
     */
    private UpdateAsyncTask taskUpdateAsyncTask = null;
    /**
     * Started by getValidate_esn with Tools.ESN and cleared in getValidate_check.
     */
    private GetValidateEsnAsyncTask esnAsyncTask;

    private TextView labelBook_esn, labelBook_name, labelBook_version, txtPassword, txtCodeId, CMDUpdate;
    private TextView txtUserId, txtSelftClock;
    private CheckBox chkSaveCredentials;
    public Switch switchCredentials;
    private Button btnAcceder, btnCancelar;
    private View dividerButton;
    private int intentos;
    public String stringBook_name;

    private ConfigManager config;
    /**
     * True only when config "savepassword" equals "s". Many branches use it to choose between
     * auto-filled, locked fields and step-by-step manual entry.
     */
    public boolean credentialsSave = false;
    public boolean updatePendiente;
    /**
     * Makes sure the one-second clock starts only once, whether OPENClockStartLogin or
     * getValidate_check gets there first.
     */
    private boolean clockStarted = false;
    /**
     * The clock runnable calls tick() on this every second and does not check it for null, so it
     * must hold a value before the first second after startMyOwnClock.
     */
    public Time serverTime;
    /**
     * The one-second display thread. It is interrupted on lost network, in errorVerify and before
     * the event screen opens.
     */
    Thread myOwntime = null;
    /**
     * The five-minute server-time refresh thread. startUPDATEMyOwnClock replaces it, and onDestroy
     * interrupts it.
     */
    private Thread myUPDATEOwntime = null;

    private stillConnectedAsync GRL_stillConnectedAsync = null;
    /**
     * Seconds counter for the periodic connection check. It starts at -1, so the first tick brings
     * it to 0; see the trace in startMyOwnClock.
     */
    private int count_ActiveConnection = -1;


    private LogicHandler logic;
    private CodePerfil perfil;
    /**
     * Cleared in callMainActivity, after which the clock runnable stops sending periodic
     * connection checks.
     */
    private boolean startLoginActivity = true;
    /**
     * A separate timer instance used only by the five-minute refresh; each round destroys the
     * previous one before starting a new one.
     */
    private Clock_TimeAsyncTask selfClockTime = null;

    /**
     * Returns false when there is no active network at all, not only when the network is down.
     * Used at startup and on every clock tick.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * SHOW_IMPLICIT asks the input method for the keyboard without forcing it, so the system may
     * decline.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Flag 0 hides the keyboard tied to the view's window in every case.
     */
    public  void showSoftKeyboardOFF(View view) {
        InputMethodManager imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /* *********************************************************************************
     * *******  PANTALLA:
     * ********************************************************************************* */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Published first, because the permission calls, the Toasts and the tasks started below
        // all go through Tools.loginActivity.
        Tools.loginActivity = this;
          /* *** Info Version: */
        PackageManager pm = this.getPackageManager();
        // versionApp is later passed to UpdateAsyncTask. If the package lookup fails, the Tools
        // fields keep whatever values they already had.
        try {
            PackageInfo pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            Tools.version_Name = pInfo.versionName;
            Tools.versionApp = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }


        // Singleton store holding the saved-credential keys read in loginSETTING and written by
        // the access button and reset_credentials.
        config = ConfigManager.getInstance();
        ((TextView) findViewById(R.id.textCodeId)).setTransformationMethod(new HiddenPassTransformationMethod());
        ((TextView) findViewById(R.id.textUserId)).setTransformationMethod(new HiddenPassTransformationMethod());
        ((TextView) findViewById(R.id.textPassword)).setTransformationMethod(new HiddenPassTransformationMethod());

        labelBook_esn = (TextView)findViewById(R.id.labelBook_esn);
        labelBook_name = (TextView)findViewById(R.id.labelBook_name);

        labelBook_version = (TextView)findViewById(R.id.labelBook_version);
        txtCodeId =((TextView)findViewById(R.id.textCodeId));
        txtUserId =((TextView)findViewById(R.id.textUserId));
        txtPassword = ((TextView)findViewById(R.id.textPassword));
        btnAcceder = (Button)findViewById(R.id.CMDAccess);
        btnCancelar = (Button)findViewById(R.id.CMDExit);
        CMDUpdate = (TextView) findViewById(R.id.CMDUpdate);
        // The update link is visible from the start, not only after showNewVersion.
        CMDUpdate.setVisibility(View.VISIBLE);
        dividerButton = (View)findViewById(R.id.dividerButton);

        switchCredentials = (Switch) findViewById(R.id.switchCredentials);
        txtSelftClock = ((TextView)findViewById(R.id.selft_Clock));

        txtCodeId.setHint(" Code");

        // Starts blank; gettingESN fills it when the phone-state permission is already held, or
        // after it is granted.
        labelBook_esn.setText("");
        String appName = getResources().getString(R.string.app_name);
        // Builds a label of the form app name, then " v", then the version name.
        labelBook_version.setText(appName + " v" + Tools.version_Name);


           /* ***********************************************************************
            * Cargando ESN por primera vez */
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // The rationale Toast only appears after an earlier denial. Request code 124 routes
            // the answer to onRequestPermissionsResult, which reads the ESN once permission is
            // granted.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Tools.loginActivity,
                    Manifest.permission.READ_PHONE_STATE)) {
                Toast.makeText(Tools.loginActivity, "Se requiere permiso de telefono para obtener el ESN.", Toast.LENGTH_LONG).show();
            }

            ActivityCompat.requestPermissions(Tools.loginActivity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    124);

        } else {
            // Permission is already held, so the ESN is read at once and the device is marked
            // authorized without asking.
            gettingESN();
            Tools.esnAutorizado =true;
        }

        // With no network the app only warns and moves focus to the code field; the rest of setup
        // still runs.
        if(!isNetworkAvailable()) {
            Toast.makeText(Tools.loginActivity, "....Mobile haven't internet....", Toast.LENGTH_LONG).show();
            txtCodeId.requestFocus();
        }

            /* **************************************
             * Control acceso Por OnCLick Boton... */
    btnAcceder.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View v) {

        // Normal sessions check the password here on the device. Admin sessions hand the user id
        // and password to AdminValidationAsyncTask.
        if (!Tools.is_AdminSeccion) {

            // esnData comes from the earlier ESN validation. Without it there is no customer
            // password to compare, so the click only shows a Toast.
            if (Tools.esnData == null) {
                Toast.makeText(Tools.loginActivity, "Nulo...", Toast.LENGTH_LONG).show();
                return;
            }

                /* **********************************************************************************
                 * ****** PASSWORD: - MASTER  & INDIVIDUAL */
            if ( (( Tools.SETT_Master_password_active ) &&
                    ( Tools.SETT_Maste_password.equals(txtPassword.getText().toString().trim())) ) ||
                    ( !"".equals(txtPassword.getText().toString().trim()) &&

                            ( Tools.esnData.getCustomerPassword().equals(
                                    txtPassword.getText().toString().trim())

                            )

                    )
                    )

                    {
                // Reached when the master password is active and matches the trimmed input, or
                // when a non-empty trimmed input equals esnData's customer password. With the
                // switch on, the three fields are stored with flag "s"; with it off, every stored
                // value is wiped.
                if (switchCredentials.isChecked()) {
                    config.add("savepassword", "s");
                    config.add("codeid", txtCodeId.getText().toString().trim());
                    config.add("userid", txtUserId.getText().toString().trim());
                    config.add("password", txtPassword.getText().toString().trim());
                    config.save();
                } else {
                    reset_credentials();
                }

                // Reads the flag back so credentialsSave matches what was just written: "s" after
                // saving, or "n" after reset_credentials, which gives false.
                try {
                    String strsavepassword = (String) config.get("savepassword");
                    String strcodeid = (String) config.get("codeid");
                    String struserid = (String) config.get("userid");
                    String strpassword = (String) config.get("password");

                    if (strsavepassword != null) {
                        credentialsSave = "s".equals(strsavepassword);
                    }
                } catch (Exception e) {
                    Log.d("config", "" + e.getMessage());
                    credentialsSave = false;
                }
                // login hides the keyboard and starts StartMainAsyncTask; opening the next screen
                // waits for callMainActivity.
                login();
            }
            else {

                Toast.makeText(Tools.loginActivity, "Password incorrecto, verifique.", Toast.LENGTH_LONG).show();

                // With saved credentials, everything stored is wiped and the user starts again at
                // the code field. Otherwise only the user id is cleared, and focusing it also
                // clears the password.
                if (credentialsSave) {
                    reset_credentials();

                    txtCodeId.setEnabled(true);
                    txtCodeId.requestFocus();

                } else {
                    txtUserId.setText("");
                    txtUserId.requestFocus();
                }

            }

        } else {

            // The instance is kept between clicks. Any exception from execute is only logged, so a
            // failed start gives the user no visible response.
            if (adminValidationAsyncTask == null)
                adminValidationAsyncTask = AdminValidationAsyncTask.getInstance();

            try {
                adminValidationAsyncTask.execute(txtUserId.getText().toString().trim(),
                        txtPassword.getText().toString().trim());
            } catch (Exception e) {
                Log.d("adminValidationAsyncTas", "" + e.getMessage());
            }
        }
    }
    });

        /* **************************************
         * Salida Por OnCLick Boton... */
    btnCancelar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            cancelar();
        }
    });

        /* **************************************
         * Actualizar version... */
    CMDUpdate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            updateVersion();
        }
    });

        /* **************************************
         * Desactivar credenciales guardadas: OnClick switch... */
    switchCredentials.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Turning the switch off wipes the stored credentials at once and unlocks the code
            // field for manual entry.
            if (!switchCredentials.isChecked()) {
                reset_credentials();

                txtCodeId.setEnabled(true);
                txtCodeId.requestFocus();
            }
        }
    });
        /* **************************************
         * Lim.. Password: ONFocus code... */
    txtCodeId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Focusing the code field resets the whole form unless credentials are saved: labels,
            // all three fields, the disabled user and password fields, the access button and the
            // stored credentials. Each later step then has to be re-enabled by its own validation.
            if (hasFocus) {
                if (!credentialsSave) {
                    labelBook_name.setText(getResources().getString(R.string.app_name));
                    labelBook_esn.setText("");

                    txtCodeId.setText("");
                    txtUserId.setText("");
                    txtPassword.setText("");
                    txtUserId.setEnabled(false);

                    txtPassword.setEnabled(false);
                    disablebtnAcceder();

                    reset_credentials();
                }
            }
        }
    });

    txtCodeId.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Runs on both key-down and key-up of Enter. The getBookAsyncTask null check in
            // validate_Enter_CodeId keeps that double call from starting two lookups. Returning
            // false lets the view still handle the key.
            if ((KeyEvent.KEYCODE_ENTER == keyCode)) {
                validate_Enter_CodeId();
            }
            return false;
        }
    });
        /* **************************************
         * Lim.. Password: ONFocus userid... */
    txtUserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Focusing the user id clears it and the password, locks the password field, and wipes
            // the stored credentials.
            if (hasFocus) {
                txtUserId.setText("");
                txtPassword.setText("");
                txtPassword.setEnabled(false);
                disablebtnAcceder();
                reset_credentials();
                showSoftKeyboard(txtUserId);
            }
        }
    });


       txtUserId.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View v, int keyCode, KeyEvent event) {
               // Like the code field, Enter fires twice, and the task null checks in
               // validate_Enter_UserId absorb the second call.
               if ((KeyEvent.KEYCODE_ENTER == keyCode)) {
                   validate_Enter_UserId();
               }
               return false;
           }
       });



        /* **************************************
     * Lim.. Password: ONFocus Password... */
    txtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Focusing the password clears it, disables access and wipes the stored credentials,
            // so a saved set never survives manual editing.
            if (hasFocus) {
                txtPassword.setText("");
                disablebtnAcceder();
                reset_credentials();
                showSoftKeyboard(txtPassword);
            }

        }
    });

    txtPassword.setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // Any key release with a non-empty password enables access and shows the switch,
            // except in admin sessions, and consumes the event. So for Enter, key-down runs the
            // else branch and the Enter check below, and then key-up re-enables the button.
            if (event.getAction() == KeyEvent.ACTION_UP &&
                    !"".equals(txtPassword.getText().toString().trim())) {
                btnAcceder.setVisibility(View.VISIBLE);
                btnAcceder.setTextColor(Color.BLUE);
                btnAcceder.setEnabled(true);
                btnAcceder.setTypeface(null, Typeface.BOLD);

                switchCredentials.setVisibility((Tools.is_AdminSeccion) ? View.GONE : View.VISIBLE);

                // The default shows the saved state in gray italic; the branch below replaces it
                // with a bold blue invitation when nothing is saved.
                switchCredentials.setText("Credentials saved");
                switchCredentials.setTextColor(Color.GRAY);
                switchCredentials.setTypeface(null, Typeface.ITALIC);
                if (!credentialsSave) {
                    switchCredentials.setText("Save credentials");
                    switchCredentials.setTextColor(Color.BLUE);
                    switchCredentials.setTypeface(null, Typeface.BOLD);
                }
                return true;
            } else {
                // Covers key-down events and an empty field: access is disabled and the switch
                // hidden until a key release with text.
                disablebtnAcceder();
                switchCredentials.setVisibility(View.GONE);
            }


            // Enter only checks the password in normal sessions; admin sessions validate through
            // the access button.
            if ((KeyEvent.KEYCODE_ENTER == keyCode) && (!Tools.is_AdminSeccion)) {
                validate_Enter_PassWord();
            }
            return false;
        }
    });

        /* *****************************
         *       Init MAIN.. */
        checkForUpdates();
        // checkForUpdates is started first. The "Ahora no" button in showNewVersion calls
        // loginSETTING again, which re-reads the credentials and restarts the login timer.
        loginSETTING();

    }

    /**
     * This method is to check if gps is enabled or not
     */
    public void statusLocationCheck() {
        // If the system returns no location service, an AssertionError is thrown. If the GPS
        // provider is off, the user is asked to enable it.
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE );
        if (manager == null) {
            throw new AssertionError();
        }
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            buildAlertMessageNoGps();
        }
    }
    /**
     * This is alert method to open alert to user if gps is disabled ask to enable it
     */
    private void buildAlertMessageNoGps() {
        // "Yes" opens the location settings and also opens the exit confirmation; "No" only closes
        // the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setMessage( "Your GPS seems to be disabled, do you want to enable it?" )
                .setCancelable( false )
                .setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        cancelar();
                    }
                } )
                .setNegativeButton( "No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                } );
        final AlertDialog alert = builder.create();
        alert.show();
    }

/* **********************************************************************************
     * ****** LOGIN: Validacion de USUARIOS:
           * ****** */
    private void loginSETTING() {

        // Starts from "not saved" with empty strings. If reading the config fails, the flag stays
        // false and the form falls back to manual entry.
        credentialsSave = false;
        String strcodeid = "";
        String struserid = "";
        String strpassword = "";

        try {
            String strsavepassword = (String) config.get("savepassword");
            strcodeid = (String) config.get("codeid");
            struserid = (String) config.get("userid");
            strpassword = (String) config.get("password");

            if (strsavepassword != null) {
                credentialsSave = "s".equals(strsavepassword);
            }

        } catch (Exception e) {
            Log.d("login-savepassword", "" + e.getMessage());
            credentialsSave = false;
        }

        switchCredentials.setText("Credentials saved");
        switchCredentials.setTextColor(Color.GRAY);
        switchCredentials.setTypeface(null, Typeface.ITALIC);

        // When nothing is saved, the stored values are also wiped, so leftover partial entries
        // cannot be used later.
        if (!credentialsSave) {
            switchCredentials.setText("Save credentials");
            switchCredentials.setTextColor(Color.BLUE);
            switchCredentials.setTypeface(null, Typeface.BOLD);
            reset_credentials();
        }
        switchCredentials.setChecked(credentialsSave);

        if (!credentialsSave) {
            txtCodeId.setEnabled(true);
            txtCodeId.requestFocus();
        } else {

            // Saved credentials fill and lock all three fields, enable access, and start the same
            // code validation as pressing Enter, so the whole task chain runs with no typing.
            txtCodeId.setText(strcodeid);
            txtCodeId.setEnabled(false);
            txtUserId.setText((struserid));
            txtUserId.setEnabled(false);
            txtPassword.setText((strpassword));
            txtPassword.setEnabled(false);
            btnAcceder.setVisibility(View.VISIBLE);
            btnAcceder.setTextColor(Color.BLUE);
            btnAcceder.setEnabled(true);
            btnAcceder.setTypeface(null, Typeface.BOLD);
            switchCredentials.setVisibility(View.VISIBLE);

            validate_Enter_CodeId();
        }

        // Runs in both branches, so the login timer starts whenever the settings are applied,
        // including again after "Ahora no".
        OPENLoginClock();

    }

    private void OPENLoginClock() {
        selfCloseTime = null;
        // Gets a fresh instance each call; an exception from execute is only logged.
        selfCloseTime = Clock_TimeAsyncTask.getInstance();
        try {
            selfCloseTime.execute("OPENLogIN");
        } catch (Exception e) {
            Log.d("timer-selfCloseTime", "" + e.getMessage());
        }
    }

    /**
     * Public entry that shows the clock and starts it, and sets clockStarted so getValidate_check
     * won't start a second one.
     */
    public void OPENClockStartLogin() {

        txtSelftClock.setVisibility(View.VISIBLE);
        startMyOwnClock();
        clockStarted = true;
    }



    /**
     * The button stays visible but grayed and disabled until a non-empty password is released in
     * the password field.
     */
    private void disablebtnAcceder() {
        btnAcceder.setTextColor(Color.GRAY);
        btnAcceder.setVisibility(View.VISIBLE);
        btnAcceder.setEnabled(false);
        btnAcceder.setTypeface(null, Typeface.NORMAL);
    }

    private String validateCodeGroup(final String STRCodeId) {
        String STRGroupType;
        String STRTotalGroupId;
        String STRTotalType_Id;
        String STRNewCode;
        int INTGroupId, INTUserTypeId, INTTotalGroupId, INTTotalType_Id, INTIndex;
        int INT_Index;

        // Cleared on every call, so an earlier grouped code cannot leave the master password
        // active for a plain code.
        Tools.SETT_Master_password_active = false;

        INTIndex = STRCodeId.indexOf(Tools.STRValidateCodeId);
        if (INTIndex > 0) {
            STRGroupType = STRCodeId.substring(0, INTIndex);
            INT_Index = STRGroupType.indexOf('.');
            // A prefix without '.' makes indexOf return -1 and substring throw.
            // validate_Enter_CodeId catches that and logs it, so no lookup starts.
            INTGroupId = Integer.parseInt(STRGroupType.substring(0, INT_Index));
            INTUserTypeId = Integer.parseInt(STRGroupType.substring(INT_Index + 1, INTIndex));
            INTTotalGroupId = Tools.SETTINTDayMonth * INTGroupId;
            INTTotalType_Id = Tools.SETTINTDayMonth * INTUserTypeId;

            STRTotalGroupId = "" + INTTotalGroupId;
            STRTotalType_Id = "" + INTTotalType_Id;
            // The digit count of the group total sits right after "@@" and marks where the group
            // part ends and the type part begins.
            STRNewCode = "@@" + STRTotalGroupId.length() + STRTotalGroupId.trim() + STRTotalType_Id.trim();
            Tools.SETT_Master_password_active = true;
            return STRNewCode;
        }
        return STRCodeId;
    }


    private void validate_Enter_CodeId() {
        // An empty code only returns focus to the field. Otherwise the possibly rewritten code
        // goes to a new book lookup, unless one is still pending.
        if ("".equals(txtCodeId.getText().toString().trim())) {
            txtCodeId.setText("");
            txtCodeId.requestFocus();
        } else {
            try {
                final String GroupPassword = validateCodeGroup(txtCodeId.getText().toString().trim());
                if (getBookAsyncTask == null) {
                    getBookAsyncTask = GetBookAsyncTask.getInstance();
                    try {
                        getBookAsyncTask.execute(GroupPassword);
                    } catch (Exception e) {
                        Log.d("getBookAsyncTask", "" + e.getMessage());
                    }

                }
            } catch (Exception e) {
                Log.e("Error Getting Book", "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the flag, unchecks and hides the switch, writes "n" and empty strings, and saves.
     * Every field's focus listener calls it, so editing anything discards the persisted
     * credentials.
     */
    private void reset_credentials() {
        credentialsSave = false;
        switchCredentials.setChecked(false);
        switchCredentials.setVisibility(View.GONE);
        config.add("savepassword", "n");
        config.add("codeid", "");
        config.add("userid", "");
        config.add("password", "");
        config.save();
    }

    /* ***************************************************
     * Validacion de CODE acceso cliente  *  */
    private void validate_Enter_UserId() {
        final String str_UserId;

        // An empty user id with saved credentials drops the flag and sends the user back to the
        // code field; without saved credentials it just refocuses the user id.
        if ("".equals(txtUserId.getText().toString().trim())) {
            if (credentialsSave) {
                credentialsSave = false;
                txtCodeId.setEnabled(true);
                txtCodeId.requestFocus();
            } else {
                txtUserId.requestFocus();
            }
        } else {
            str_UserId = txtUserId.getText().toString();
            // Tools.currentCodePerfil must already be set here. Type 1 sends the raw, untrimmed
            // user id to InitAsyncTask; other types start GetPasswordAsyncTask with no arguments.
            if (Tools.currentCodePerfil.gettypeId() == 1) {
                if (initAsyncTask == null) {
                    initAsyncTask = InitAsyncTask.getInstance();
                    try {
                        initAsyncTask.execute(str_UserId);
                    } catch (Exception e) {
                        Log.d("timer-initAsyncTask", "" + e.getMessage());
                    }
                }
            } else {
                if (getPasswordAsyncTask == null) {
                    getPasswordAsyncTask = GetPasswordAsyncTask.getInstance();
                    try {
                        getPasswordAsyncTask.execute();
                    } catch (Exception e) {
                        Log.d("timer-initAsyncTask", "" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Only reports a mismatch or an empty password; a match does nothing here, so login still goes
     * through the access button.
     */
    private void validate_Enter_PassWord() {

        if ("".equals(txtPassword.getText().toString().trim()) ||
                !Tools.esnData.getCustomerPassword().equals(
                        txtPassword.getText().toString().trim())) {

            Toast.makeText(Tools.loginActivity, "Password incorrecto, verifique.", Toast.LENGTH_LONG).show();
            if (credentialsSave) {
                credentialsSave = false;
                txtCodeId.setEnabled(true);
                txtCodeId.requestFocus();

            } else {
                txtUserId.setText("");
                txtUserId.requestFocus();

            }
        }

    }

    public void getValidate_esn(final boolean error) {

        // Releases the finished book lookup first, so a later Enter on the code field can start a
        // new one.
        if (getBookAsyncTask != null) {
            getBookAsyncTask.destroy();
            getBookAsyncTask = null;
        }

        if (!error) {

            // The timer is normally already running from OPENLoginClock; it is started here with
            // "LogIN" only if nothing holds it.
            if (selfCloseTime == null) {
                selfCloseTime = Clock_TimeAsyncTask.getInstance();
                try {
                    selfCloseTime.execute("LogIN");
                } catch (Exception e) {
                    Log.d("timer-selfCloseTime", "" + e.getMessage());
                }
            }

            // Shows the group from the current profile and the device ESN, then validates that
            // ESN, starting at most one task.
            labelBook_name.setText(Tools.currentCodePerfil.getgroupName());
            labelBook_esn.setText(Tools.ESN);

            if (esnAsyncTask == null) {
                esnAsyncTask = GetValidateEsnAsyncTask.getInstance();
                try {
                    esnAsyncTask.execute(Tools.ESN);
                } catch (Exception e) {
                    Log.d("timer-esnAsyncTask", "" + e.getMessage());
                }
            }

        } else {
            // On error the code step is reopened for input and the saved-credential flag is
            // dropped, so the next attempt is manual.
            Toast.makeText(this, "Code no definido....", Toast.LENGTH_SHORT).show();
            credentialsSave = false;
            txtCodeId.setEnabled(true);
            txtCodeId.requestFocus();
        }
    }

    public void getValidate_check(final boolean error) {
        // The clock and its connection checks start here unless OPENClockStartLogin has already
        // started them.
        if (!clockStarted) {

            startMyOwnClock();
            clockStarted  = true;
        }

        // Uses the class-level destroy, then clears the field so getValidate_esn can start a new
        // ESN check next time.
        GetValidateEsnAsyncTask.destroy();
        esnAsyncTask = null;

        if (!error) {
            // Only SEND_SMS is checked, but both SMS and contacts are requested under code 123;
            // the result only changes which Toast is shown.
            if (ContextCompat.checkSelfPermission(Tools.loginActivity, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(Tools.loginActivity,
                        new String[]{Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS},
                        123);
            }
            // Manual entry unlocks the user id. With saved credentials the next step runs at once,
            // since the field is already filled.
            if (!credentialsSave) {
                txtUserId.setEnabled(true);
                txtUserId.requestFocus();
            } else {
                validate_Enter_UserId();
            }
        } else {
            Toast.makeText(this, "Serial no registrado o no activado...", Toast.LENGTH_SHORT).show();
            credentialsSave = false;
            txtCodeId.setEnabled(true);
            txtCodeId.requestFocus();
        }
    }

    public void setLogic(final LogicHandler logic) {
        this.logic = logic;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 123 is the SMS and contacts request and 124 the phone-state request. Only the first
        // result in each answer is checked.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Tools.loginActivity, "Permiso enviar tecket a Cell." , Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Tools.loginActivity, "NO enviará ticket a Cell." , Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case 124: {

                // Granting phone state reads the ESN now and marks it authorized. Denial leaves
                // Tools.esnAutorizado false, which changes the title in killApp.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Tools.esnAutorizado = true;
                    gettingESN();
                    Toast.makeText(Tools.loginActivity, "Getting esn.", Toast.LENGTH_SHORT).show();
                } else {
                     Tools.esnAutorizado = false;
                    Toast.makeText(Tools.loginActivity, "ESN denied.", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Tries several device identifiers in turn and moves to the next only while the value is null,
     * "unknown" or empty: getDeviceId, getImei on API 26 and up, the subscriber id, Build.SERIAL,
     * a system property, then ANDROID_ID through Secure and then through System. An exception from
     * the outer calls stops the chain and shows whatever value was reached.
     */
    private void gettingESN(){
        /* **************************************************************************************
         * ESN: (Electronic Serial Number)  IMEI (International Mobile Equipment Identity Number). */
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            Tools.ESN = telephonyManager.getDeviceId();
            if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Tools.ESN = telephonyManager.getImei();
                }

                if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                    Tools.ESN = telephonyManager.getSubscriberId();
                }

                if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                    String serial = Build.SERIAL;
                    Tools.ESN = serial;
                }

                if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                    try {
                        Class<?> c = Class.forName("android.os.SystemProperties");
                        Method get = c.getMethod("get", String.class, String.class);
                        // SystemProperties is reached by reflection because it is not public API.
                        // The "unknown" default makes the next check move on when the property is
                        // missing.
                        Tools.ESN = (String) get.invoke(c, "ro.seriafl.no", "unknown");
                    } catch (Exception ex) {
                        Log.e("ESN ERROR", "error:" + ex.getMessage());
                    }
                }

                if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                    try {
                        Tools.ESN = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        Log.e("ESN-ERROR", "Error while capturing ESN" + e);
                    }
                }

                if (((null == Tools.ESN) || "unknown".equals(Tools.ESN) || "".equals(Tools.ESN))) {
                    try {
                        Tools.ESN = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception e) {
                        Log.e("ESN-ERROR", "Error while capturing ESN" + e);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("error", "Message" + e.getMessage());
            e.printStackTrace();
        }
        labelBook_esn.setText(Tools.ESN);
    }

    public void startPassWordFocus() {

        // Releases both user-id tasks, whichever one ran. The password field is unlocked only for
        // manual entry, because saved credentials already filled it.
        if (getPasswordAsyncTask != null) {
            getPasswordAsyncTask.destroy();
            getPasswordAsyncTask = null;
        }

        if (initAsyncTask != null) {
            initAsyncTask.destroy();
            initAsyncTask = null;
        }

        if (!credentialsSave) {
            txtPassword.setEnabled(true);
            txtPassword.requestFocus();
        }
    }

    /**
     * Releases the init and admin validation tasks before a blocking dialog, so a later attempt
     * can create new ones.
     */
    private void endAsyncTask() {
        if (initAsyncTask != null) {
            initAsyncTask.destroy();
            initAsyncTask = null;
        }

        if (adminValidationAsyncTask != null) {
            adminValidationAsyncTask.destroy();
            adminValidationAsyncTask = null;
        }
    }
    /**
     * The only button stops the login timer and exits the app. The dialog is cancelable, so Back
     * dismisses it and leaves the login screen open.
     */
    public void posGrupoNoAutorizado(){
        endAsyncTask();
        final AlertDialog.Builder builder1 = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        builder1.setTitle("Aviso..");
        builder1.setMessage("Cliente pertenece a Grupo no autorizado a usar SYSNotes_mobile....");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Continuar...",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        if (selfCloseTime != null) {
                            selfCloseTime.destroy();
                        }
                        Tools.exitActivity();
                        UIHelper.killApp(true);
                        dialog.cancel();
                    }
                });

        final AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Shows the rejection dialog without leaving the screen. Aceptar moves focus to the code
     * field, whose focus listener clears the form unless credentials are saved.
     */
    public void killApp() {
        endAsyncTask();
        final AlertDialog alert = (new AlertDialog.Builder(this)).create();
        if (!Tools.is_AdminSeccion) {
            alert.setTitle("Invalid Device. " + ((Tools.esnAutorizado) ? " Control de Acceso." : ""));
            alert.setMessage("\nSerial no activado a este usuario. Verifique..!!");
        } else {
            alert.setTitle("Invalid access... ");
            alert.setMessage("\nUser Id and Password no found..!!");
        }
        alert.setButton("Aceptar...", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                txtCodeId.requestFocus();
            }
        });
        alert.show();
    }

    /**
     * Keeps the group name in a public field for other code and shows it in the header label.
     */
    public void setGroup_name(final String grpName) {
        stringBook_name = grpName;
        labelBook_name.setText(grpName);
    }

    /* *********************************************************************************
     * *******  PANTALLA:  SALIDA  ** salida...
     * ********************************************************************************* */

    private void cancelar() {
        // "Si" stops the login timer and exits through Tools and UIHelper; "No" only closes the
        // dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\ufffdConfirma que desea salir?").setCancelable(false).setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                if (selfCloseTime != null) {
                    selfCloseTime.destroy();
                }
                Tools.exitActivity();
                UIHelper.killApp(true);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Hides the keyboard and marks access as granted. The main task is created once and then
     * executed; an exception from execute is only logged, yet the launch Toast is still shown.
     */
    public void login() {

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtPassword.getWindowToken(), 0);

        accessGranted = true;

        if (startMainAsyncTask == null) {
            startMainAsyncTask = StartMainAsyncTask.getInstance();
        }
        try {
            startMainAsyncTask.execute();
        } catch (Exception e) {
            Log.d("startMainAsyncTask", "" + e.getMessage());
        }
        Toast.makeText(this, "Launching SYSNotes mobile...", Toast.LENGTH_SHORT).show();
    }

    public void callMainActivity() {
        if (startMainAsyncTask != null) {
            startMainAsyncTask.destroy();
            startMainAsyncTask = null;
        }

        // Admin sessions go to GRL_Head. Other sessions go to DOM_Event and first stop the
        // one-second clock and the login timers.
        Intent mainIntent = new Intent(this, GRL_Head.class);
        if (!Tools.is_AdminSeccion) {
            mainIntent = new Intent(this, DOM_Event.class);

                myOwntime.interrupt();
                selfCloseTime = null;
                Clock_TimeAsyncTask.destroy();
                Clock_TimeAsyncTask.destroy();


        }

        // Stops the periodic connection checks in the clock runnable. The activity is not
        // finished, so it stays on the back stack.
        startLoginActivity = false;
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtPassword.getWindowToken(), 0);
        startActivity(mainIntent);

    }

    @Override
    public void onBackPressed() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // "Si" kills the app's own process immediately; "No" only closes the dialog.
        builder.setMessage("\ufffdConfirma que desea salir?").setCancelable(false).setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                android.os.Process.killProcess(android.os.Process.myPid());
                if (selfCloseTime != null) {
                    selfCloseTime.destroy();
                }
                Tools.exitActivity();
                UIHelper.killApp(true);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    

    /* ***********************************
     * VERIFICANDO  ACTUALIZACIONES: */
    private void checkForUpdates() {
        // Created once and executed with the installed version code; an exception from execute is
        // only logged.
        if (taskUpdateAsyncTask == null) {
            taskUpdateAsyncTask = UpdateAsyncTask.getInstance();
        }
        try {
            taskUpdateAsyncTask.execute(Tools.versionApp);
        } catch (Exception e) {
            Log.d("taskUpdateAsyncTask", "" + e.getMessage());
        }

    }

    /**
     * Clears the field before the class-level destroy, so the activity no longer holds the update
     * task.
     */
    public void endUPDateAsync() {
        taskUpdateAsyncTask = null;
        UpdateAsyncTask.destroy();
    }

    public void showNewVersion() {
        endUPDateAsync();
        // For example, versionApp 12 and versionCurrent 14 produce "Actuar: 12.0" and "Actualizar
        // a: 14.0 Version." in the message.
        String strVersionChange = "Debe Actualizar su VERSION." + "\n\n" +
                "   Actuar: " + Tools.versionApp + ".0" + "\n" +
                "   Actualizar a: " + Tools.versionCurrent + ".0 Version.";

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled. "..Actualizar.." opens the download page; "..Ahora no.."
        // marks the update as pending, shows the update link and reapplies the login settings.
        builder.setMessage(strVersionChange).setCancelable(false).setNeutralButton("..Actualizar..", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                updateVersion();
            }
        }).setPositiveButton("..Ahora no..", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                updatePendiente = true;
                CMDUpdate.setVisibility(View.VISIBLE);
                loginSETTING();
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    public void updateVersion() {
        // Sends a view intent for a fixed download page to whatever app handles web links.
        Intent updateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://updates.example/download.html"));
        startActivity(updateIntent);
    }

    /* *****************************************************************
     * ******** -- verifica si la conexion sigue vigente.
     *  -- Si pierde conexion muestra mensaje de alerta y se auto cierra... */
    public void errorVerify() {
        // Marks the connection as lost, stops the checker and the one-second clock, then shows a
        // dialog whose only button exits and finishes the activity.
        Tools.SETT_Lost_Connection = true;

        closeVerifyConnection();

        myOwntime.interrupt();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ha Perdido la Conexion al Servidor. \n" + "Seccion ha expirado.\n" + "Ingrese de nuevo a SYSNotes mobile..").setCancelable(false).setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                Tools.exitActivity();
                finish();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void closeVerifyConnection() {
        // Clears the field after destroy, so sentVerifyConnection always starts from a fresh
        // instance.
        GRL_stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;

    }

    private void sentVerifyConnection() {
        // Any previous checker is closed first, so at most one connection check is held at a time.
        closeVerifyConnection();

        GRL_stillConnectedAsync = stillConnectedAsync.getInstance();
        try {
            GRL_stillConnectedAsync.execute("/STARTLogin", "LOGIn");
        } catch (Exception e) {
            Log.d("GRL_stillConnectedAsync", "" + e.getMessage());
        }

    }

    /* *****************************************************************
     * ******** -- STARTMyOwnClock..
     * -- Reloj local que muestra la hora del servidor y verifica la conexion... */
    private void startMyOwnClock() {
        // The order is a connection check, then the five-minute refresh thread, then the
        // one-second ticker. The ticker keeps going until it is interrupted, either from outside
        // or by itself when the network drops.
        sentVerifyConnection();
        startUPDATEMyOwnClock();

        txtSelftClock.setVisibility(View.VISIBLE);

        myOwntime = new Thread() {
            @Override
            public void run() {
                try {
                    /* *** Loop que controla el tiempo ***
                    * y concluye el tiempo cuando se interrumpe el hilo */

                    while (!isInterrupted()) {
                        /* **********************************************************************
                         * *** Cada segundo actualiza los valores de las pantallas
                         * por los del Time */
                        Thread.sleep(1000);
                        // View updates and Toasts must run on the UI thread, so each second's work
                        // is posted there while the background thread only sleeps.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                serverTime.tick();
                                // The time is built from serverTime's hours, minutes and seconds
                                // through Tools.addZeros, plus the AM/PM marker read through
                                // Tools.loginActivity.
                                String strReloj = Tools.addZeros(serverTime.getHours()) + ":" + Tools.addZeros(serverTime.getMinutes()) + ":" + Tools.addZeros(serverTime.getSeconds()) + " " + Tools.loginActivity.serverTime.getAmPm();
                                txtSelftClock.setText(strReloj);
                                if (!isNetworkAvailable()) {
                                    Toast.makeText(Tools.loginActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();

                                    Tools.SETT_Lost_Connection = true;

                                    closeVerifyConnection();
                                    // Inside the runnable this interrupts the ticking thread
                                    // itself, so the loop ends at its next sleep or isInterrupted
                                    // check.
                                    myOwntime.interrupt();
                                } else {
                                    if (startLoginActivity) {
                                        // Starting from -1, each tick adds 1. After 32 ticks the
                                        // value is 31, so on tick 33 a check is sent and the count
                                        // goes back to -1 and then 0. After that a check is sent
                                        // every 32 seconds while the login screen is active.
                                        if (count_ActiveConnection > 30) {
                                            count_ActiveConnection = -1;
                                            sentVerifyConnection();
                                        }
                                        ++count_ActiveConnection;
                                    }
                                }
                            }
                        });
                    }
                } catch (final InterruptedException ignored) {
                }
            }
        };
        myOwntime.start();
    }

    /* ********************************************************************************
     * *** STARTUPDATEMyOwnClock.() *   *** Cada 5 min. actualiza la hora del servidor
     * ******************************************************************** */
    public void startUPDATEMyOwnClock() {

        // Interrupts any previous refresh thread before starting a new one, so repeated calls
        // don't leave several five-minute loops running.
        if (myUPDATEOwntime != null) {
            myUPDATEOwntime.interrupt();
        }
        myUPDATEOwntime = new Thread() {
            @Override
            public void run() {
                try {
                    /* *** Loop que controla el tiempo ***
                    * y concluye el tiempo cuando se interrumpe el hilo */

                    while (!isInterrupted()) {
                        // 300000 ms is five minutes between server-time refreshes.
                        Thread.sleep(300000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each round destroys the previous timer before starting another.
                                // Offline rounds start none and show the warning through
                                // Tools.initActivity.
                                if (selfClockTime != null) {
                                    selfClockTime.destroy();
                                    selfClockTime = null;
                                }

                                if (!isNetworkAvailable()) {
                                    Toast.makeText(Tools.initActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();
                                } else {
                                    selfClockTime = Clock_TimeAsyncTask.getInstance();
                                    try {
                                        selfClockTime.execute("SERVERTimeUPDATE");
                                    } catch (Exception e) {
                                        Log.d("SERVERTimeUPDATE", "" + e.getMessage());
                                    }
                                }
                            }
                        });
                    }

                } catch (final InterruptedException ignored) {
                }
            }
        };

        myUPDATEOwntime.start();
    }

    @Override
    protected void onDestroy() {
        // Stops only the refresh thread; the one-second clock is stopped in callMainActivity,
        // errorVerify or on lost network.
        if (myUPDATEOwntime != null) {
            myUPDATEOwntime.interrupt();
            myUPDATEOwntime = null;
        }
        super.onDestroy();
    }


    /* *******************************************
     * ******** - Generic File Provider */
    public class GenericFileProvider extends FileProvider {
    }


    /**
     * Applied to all three input fields in onCreate. It replaces every shown character with a
     * bullet, while the real text stays in the field for reading and saving.
     */
    private class HiddenPassTransformationMethod implements TransformationMethod {

        /**
         * U+2022, the bullet character, returned for every position.
         */
        private char DOT = '\u2022';

        @Override
        public CharSequence getTransformation(final CharSequence charSequence, final View view) {
            // The wrapper is created on every call and reads the live text, so the masked length
            // follows edits.
            return new PassCharSequence(charSequence);
        }

        @Override
        public void onFocusChanged(final View view, final CharSequence charSequence, final boolean b, final int i, final Rect rect) {

        }

        /**
         * charAt ignores the index, but length and subSequence go to the real text, so cursor and
         * selection positions still match what was typed.
         */
        private class PassCharSequence implements CharSequence {

            private final CharSequence charSequence;

            public PassCharSequence(final CharSequence charSequence) {

                this.charSequence = charSequence;
            }

            @Override
            public char charAt(final int index) {
                return DOT;
            }

            @Override
            public int length() {
                return charSequence.length();
            }

            @Override
            public CharSequence subSequence(final int start, final int end) {
                // Sub-ranges are wrapped again, so any slice the view takes stays masked.
                return new PassCharSequence(charSequence.subSequence(start, end));
            }
        }
    }
}
