package com.branezo.mobile.sysnote_android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.dev.tools.asynctask.ConnectionStarterAsyncTask;
import com.dev.tools.util.Tools;
import com.dev.tools.util.UIHelper;

/**
 * Launcher: connects to the server, then opens the login screen. It stays in the back stack,
 * because the exit paths finish it and the settings file is written through it.
 */
public class GRL_initActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        Tools.initActivity = this;
        Tools.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ConnectionStarterAsyncTask.getInstance().execute();
    }

    public void openLoginActivity() {
        ConnectionStarterAsyncTask.destroy();
        startActivity(new Intent(this, GRL_loginActivity.class));
    }

    public void showConnectionError() {
        ConnectionStarterAsyncTask.destroy();
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Connection Error");
        alert.setMessage("Could not connect to server");
        alert.setCancelable(false);
        alert.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                UIHelper.killApp(true);
            }
        });
        alert.show();
    }
}
