/*
 * Lets the user connect to and disconnect from a Wi-Fi port at the host typed in the text box,
 * using one button that toggles on the static connected flag. A click while disconnected starts a
 * connTask, which shows a progress dialog and gets the WiFiPort instance on the UI thread, then
 * connects on a background thread. When that connect succeeds, the task starts a RequestHandler
 * thread, sets connected, relabels the button and locks the text box. wifiDisConn undoes these
 * steps in the same fields, and onDestroy disconnects and stops the thread on its own.
 */
package com.dev.tools.citizen.app.port.wifi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.citizen.port.android.WiFiPort;
import com.citizen.request.android.RequestHandler;
import com.dev.tools.citizen.app.assist.AlertView;
import com.branezo.mobile.sysnote_android.R;

import java.io.IOException;

public class WiFiConnectMenu extends Activity{
	
	private WiFiPort wifiPort;
	private EditText ipTextBox;
	/**
	 * Static, so isConnected() can read it without an instance; every instance shares it, which is
	 * why onCreate resets it to false.
	 */
	private static boolean connected;
	private Button connectButton;
	/**
	 * Set only after a successful connect; wifiDisConn is reached only while connected is true, so
	 * by then this thread has been started.
	 */
	private Thread hThread;
	private static final String TAG = "WiFiConnectMenu";
	private Context context;
	
	/**
	 * Returns as soon as the task is queued, before the connection result is known; connTask
	 * updates the UI and the flag later.
	 */
	private void wifiConn(String host) throws IOException{
		new connTask().execute(host);
	}
	
	private void wifiDisConn() throws IOException{
		// Runs first: if disconnect throws, the rest is skipped, so the button keeps "Disconnect",
		// the thread keeps running and connected stays true.
		wifiPort.disconnect();
		connectButton.setText("Connect");
		ipTextBox.setEnabled(true);
		hThread.interrupt();	
		
		connected = false;
		
		CharSequence cmsg = "Wi-Fi Disconnected";
		Toast toast = Toast.makeText( context, cmsg, Toast.LENGTH_SHORT );
		toast.show();		
	}
	
	/**
	 *  Get Connection status
	 *   
	 * @return connected (true if connected, false otherwise)
	 */
	public static boolean isConnected(){
		return connected;
	}	
		
	/**
	 *  Runs when this activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disconnect errors are only logged so that the thread cleanup below still runs.
		try {
		if ( wifiPort != null ) wifiPort.disconnect();
		} catch (IOException e) { Log.e( TAG, e.getMessage(), e ); }
		
		if (hThread != null) { 
			// A thread that has already ended is neither interrupted nor cleared from the field.
			if (hThread.isAlive()){
				hThread.interrupt();
				hThread = null;
			}
		}

	}
	
	/** Called when this activity is created */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.wifi_menu);

		context = this;
		
		connected = false;
		
		ipTextBox = (EditText) findViewById(R.id.EditText01);
		
		connectButton = (Button) findViewById(R.id.Button01);
		connectButton.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {

				try {
					// The flag decides the action, so the same button connects when false and
					// disconnects when true.
					if (connected){
						wifiDisConn();	
					}else{
						// The text is passed as typed, with no trimming or check; an empty box
						// sends an empty host to connect.
						String ipAddress = ipTextBox.getText().toString();
						wifiConn(ipAddress);
					}
				
				} catch (IOException e) { 
					Log.e( TAG, e.getMessage(), e ); 
				}

			}
		});
	}		

	public class connTask extends AsyncTask<String, Void, Integer> {
		/**
		 * Bound to the enclosing activity; an AsyncTask runs only once, so each click creates a
		 * new task and a new dialog.
		 */
		private final ProgressDialog dialog = new ProgressDialog(WiFiConnectMenu.this);

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {

			dialog.setTitle("Wi-Fi");
			dialog.setMessage("Connecting");
			dialog.show();

			// Assigned here, on the UI thread before doInBackground, so the background connect and
			// the later disconnects all use this instance.
			wifiPort = WiFiPort.getInstance();

			super.onPreExecute();

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Integer doInBackground(String... params) {
			Integer retVal;
			try {
				// params[0] is the host from wifiConn; the result is 0 on success and -1 when
				// connect throws IOException.
				wifiPort.connect(params[0]);
				retVal = new Integer(0);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
				retVal = new Integer(-1);
			}
			return retVal;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Integer result) {

			// On -1 nothing changes: the button, text box and flag keep their disconnected state.
			if (result.intValue() == 0) {
				
				RequestHandler rh = new RequestHandler();				
				hThread=new Thread(rh);
				hThread.start();
				
				connected = true;

				connectButton.setText("Disconnect");

				ipTextBox.setEnabled(false);

			}
			
			if (dialog.isShowing()) {

				dialog.dismiss();
				// The flag is true only if the block above ran, because a connect is started only
				// while it is false.
				if (connected){
					
					CharSequence cmsg = "Wi-Fi Connected";				
					Toast toast = Toast.makeText( context, cmsg, Toast.LENGTH_SHORT );
					toast.show();
				}else{
					
					String cmsg = "Wi-Fi Not Connected";
					AlertView.showError(cmsg, context);
				}
			}

			super.onPostExecute(result);

		}

	}
}
