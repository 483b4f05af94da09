/*
 * Stand-in for the printer maker's SDK (not served by any registry): a Wi-Fi printer port that
 * only keeps its connection state. See README, "Stand-ins".
 */
package com.citizen.port.android;

import java.io.IOException;

public class WiFiPort {

	private static final WiFiPort instance = new WiFiPort();
	private String host;

	public static WiFiPort getInstance() {
		return instance;
	}

	public synchronized void connect(String host) throws IOException {
		if (host == null || host.trim().isEmpty()) {
			throw new IOException("No printer address");
		}
		this.host = host.trim();
	}

	public synchronized void disconnect() throws IOException {
		host = null;
	}

	public synchronized boolean isConnected() {
		return host != null;
	}
}
