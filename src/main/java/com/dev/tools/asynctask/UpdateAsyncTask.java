/*
 * Checks whether a newer app version is published and tells the login activity which way to go.
 * doInBackground compares the version number given as the first argument with an integer read from
 * a remote text file. onPostExecute shows the new-version prompt on 0 and calls endUPDateAsync on
 * -1. getInstance shares one instance, and destroy drops it.
 */
package com.dev.tools.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.util.Tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Comprueba si hay una nueva version de la aplicacion
 * 
 */
public class UpdateAsyncTask extends AsyncTask<Integer, Integer, Integer> {

	private static UpdateAsyncTask instance;
	private static final String TAG = UpdateAsyncTask.class.getCanonicalName();

	public UpdateAsyncTask() {
		Log.d("creating", "creating init asynch task");
	}

	public static synchronized UpdateAsyncTask getInstance() {
		if (instance == null) {
			instance = new UpdateAsyncTask();
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	@Override
	protected void onPreExecute() {
	}

	// Get remote version_Name
	private int getRemoteVersion() {
		// This stays -1 when the fetch or the parse fails, and that -1 is also stored in
		// Tools.versionCurrent.
		int remoteVersion = -1;

		try {
			// File URL
			String address = "http://version.example/app_version.txt";

			URL url = new URL(address);

			// Get the stream
			URLConnection conn = url.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(conn
					.getInputStream()));
			String inputLine;
			StringBuffer buffer = new StringBuffer();

			try {
				// Lines are joined with no separator before parsing, so a body of "12" followed by
				// an empty line still parses as 12; any other text makes parseInt fail.
				while ((inputLine = in.readLine()) != null) {
					buffer.append(inputLine);
				}
			} finally {
				in.close();
			}
			remoteVersion = Integer.parseInt(buffer.toString());
		} catch (Exception e) {
			Log.e(TAG, "Error retrieving remote version_Name: " + e);
		}
		Tools.versionCurrent = remoteVersion;
		return remoteVersion;
		
	}

	// Should update?
	private boolean shouldUpdate(int currentVersion) {
		int remoteVersion = 0;
		boolean versionChange = false;

		remoteVersion = getRemoteVersion();

		// A failed fetch gives -1, which no non-negative current version is below, so an error
		// reads as no update. For example, current 12 with remote 13 gives true, and remote 12
		// gives false.
		if (currentVersion < remoteVersion)
			versionChange = true;
		else
			versionChange = false;
		return versionChange;
	}

	// Check for update
	@Override
	protected Integer doInBackground(Integer... params) {
		int currentVersion = params[0];
		if (shouldUpdate(currentVersion)) {
			return 0;
		} else {
			return -1;
		}
		
	}

	@Override
	protected void onPostExecute(Integer result) {
		if(result!=-1) {
			Tools.loginActivity.showNewVersion();
		} else {
			Tools.loginActivity.endUPDateAsync();
		}
	}

}
