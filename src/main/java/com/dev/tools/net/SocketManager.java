package com.dev.tools.net;

import android.util.Log;

import com.dev.tools.util.Tools;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The one TCP connection to the server. A request is one line ending in '\n'; line breaks inside
 * user text go out as spaces. A reply is its text, rows separated by "\r\n", closed by one
 * END_OF_REPLY byte, so a reply may be empty or hold many rows. Commands whose reply is never read
 * get none. The server's address is the setting "sysnote.server" (host:port, a system property),
 * by default this machine.
 */
public class SocketManager {

	public static final int END_OF_REPLY = 0x04;
	private static final String TAG = SocketManager.class.getSimpleName();
	private static final int TIMEOUT = 5000;
	private static SocketManager instance;

	private InputStream in;
	private OutputStream out;

	public static synchronized SocketManager getInstance() {
		if (instance == null) {
			instance = new SocketManager();
		}
		return instance;
	}

	public void connect() throws IOException {
		String[] address = System.getProperty("sysnote.server", "localhost:7070").split(":");
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), TIMEOUT);
		socket.setSoTimeout(TIMEOUT);
		in = new BufferedInputStream(socket.getInputStream());
		out = socket.getOutputStream();
		Tools.connected = true;
	}

	public void sendMessage(String message) {
		try {
			// A reply that came after its request timed out would otherwise answer this one.
			while (in.available() > 0) {
				in.skip(in.available());
			}
			out.write((message.replace('\r', ' ').replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (Exception e) {
			Log.e(TAG, "send failed: " + e);
		}
	}

	/**
	 * Returns the whole reply, or "" when none comes within the timeout or the link is lost.
	 */
	public String getMessage() {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		try {
			int b;
			while ((b = in.read()) != END_OF_REPLY) {
				if (b == -1) {
					Tools.connected = false;
					return "";
				}
				reply.write(b);
			}
			return new String(reply.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.e(TAG, "no reply: " + e);
			return "";
		}
	}
}
