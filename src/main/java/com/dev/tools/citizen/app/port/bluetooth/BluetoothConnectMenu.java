package com.dev.tools.citizen.app.port.bluetooth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.citizen.port.android.BluetoothPort;
import com.citizen.request.android.RequestHandler;
import com.dev.tools.citizen.app.assist.AlertView;
import com.dev.tools.net.ConfigManager;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Bluetooth sibling of WiFiConnectMenu: connects the shared BluetoothPort to a paired printer
 * picked from a list and keeps its address under the config key "printer". When
 * Tools.printerReconnect is set and a printer is kept, it reconnects to that one without asking,
 * on opening or at the next print.
 * The connection outlives this screen, so printing works after it closes.
 */
public class BluetoothConnectMenu extends Activity {

	private static boolean connected;
	private static Thread hThread;
	private static final String TAG = "BluetoothConnectMenu";
	private ArrayList<String> addresses = new ArrayList<String>();

	/**
	 *  Get Connection status. A kept printer marked for reconnection (Tools.printerReconnect, set by
	 *  the drawer's "reconnect") is connected again here, when a print asks.
	 *
	 * @return connected (true if connected, false otherwise)
	 */
	public static boolean isConnected() {
		String printer = (String) ConfigManager.getInstance().get("printer");
		if (!connected && Tools.printerReconnect && printer != null && !"".equals(printer)) {
			try {
				BluetoothPort.getInstance().connect(printer);
				if (hThread == null || !hThread.isAlive()) {
					hThread = new Thread(new RequestHandler());
					hThread.start();
				}
				connected = true;
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return connected;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_menu);
		Tools.btMenu = this;

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			AlertView.showError("Bluetooth not supported", this);
			return;
		}
		ArrayList<String> devices = new ArrayList<String>();
		for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
			devices.add(device.getName() + "\n" + device.getAddress());
			addresses.add(device.getAddress());
		}
		ListView deviceList = (ListView) findViewById(R.id.ListView01);
		deviceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, devices));
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				new connTask().execute(addresses.get(position));
			}
		});

		String printer = (String) ConfigManager.getInstance().get("printer");
		if (Tools.printerReconnect && printer != null && !"".equals(printer)) {
			new connTask().execute(printer);
		}
	}

	public class connTask extends AsyncTask<String, Void, Integer> {
		private final ProgressDialog dialog = new ProgressDialog(BluetoothConnectMenu.this);
		private String address;

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Bluetooth");
			dialog.setMessage("Connecting");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(String... params) {
			address = params[0];
			try {
				BluetoothPort.getInstance().connect(address);
				return 0;
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			if (result == 0) {
				if (hThread == null || !hThread.isAlive()) {
					hThread = new Thread(new RequestHandler());
					hThread.start();
				}
				connected = true;
				ConfigManager config = ConfigManager.getInstance();
				config.add("printer", address);
				config.save();
				Toast.makeText(BluetoothConnectMenu.this, "Bluetooth Connected", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				AlertView.showError("Bluetooth Not Connected", BluetoothConnectMenu.this);
			}
		}
	}
}
