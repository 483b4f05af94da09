/*
 * Stand-in for the printer maker's SDK (not served by any registry): a Bluetooth printer port that
 * only keeps its connection state. See README, "Stand-ins".
 */
package com.citizen.port.android;

import java.io.IOException;

public class BluetoothPort {

	private static final BluetoothPort instance = new BluetoothPort();
	private String address;

	public static BluetoothPort getInstance() {
		return instance;
	}

	public synchronized void connect(String address) throws IOException {
		if (address == null || address.trim().isEmpty()) {
			throw new IOException("No printer address");
		}
		this.address = address.trim();
	}

	public synchronized void disconnect() throws IOException {
		address = null;
	}

	public synchronized boolean isConnected() {
		return address != null;
	}
}
