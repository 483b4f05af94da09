/*
 * Stand-in for the printer maker's SDK (not served by any registry). The printer is a device: this
 * class appends each printed text, without its ESC|... format codes, to a text file that a run can
 * read back (system property citizen.printer.file, default target/printer-out.txt). It prints
 * only while a Wi-Fi or Bluetooth port is connected. See README, "Stand-ins".
 */
package com.citizen.jpos.printer;

import com.citizen.port.android.BluetoothPort;
import com.citizen.port.android.WiFiPort;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ESCPOSPrinter {

	/** Returns 0 once printed, -1 with no connected port or when the output fails. */
	public int printNormal(String data) {
		if (!WiFiPort.getInstance().isConnected() && !BluetoothPort.getInstance().isConnected()) {
			return -1;
		}
		String text = data.replaceAll("\u001B\\|\\d*[a-z]?[A-Z]", "");
		synchronized (ESCPOSPrinter.class) {
			try (OutputStream out = new FileOutputStream(System.getProperty("citizen.printer.file", "target/printer-out.txt"), true)) {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				return -1;
			}
		}
		return 0;
	}
}
