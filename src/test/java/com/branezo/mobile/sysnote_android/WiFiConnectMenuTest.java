/*
 * Checks that one button on the Wi-Fi screen toggles the printer port: the first tap connects to
 * the typed address and the second disconnects, each with its toast.
 */
package com.branezo.mobile.sysnote_android;

import com.citizen.port.android.WiFiPort;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Wi-Fi printer screen, which the phone opens by name, connects and disconnects the printer port. */
public class WiFiConnectMenuTest extends PhoneTest {

    @Test
    public void connectAndDisconnectThePrinterPort() {
        start(ACTIVE_DEVICE);
        phone.open("com.dev.tools.citizen.app.port.wifi.WiFiConnectMenu");
        phone.type("EditText01", "192.168.1.50");
        phone.tap("Button01");
        assertEquals("Wi-Fi Connected", ShadowToast.getTextOfLatestToast());
        // The same button now reads Disconnect, so the next tap of Button01 takes the disconnect
        // path.
        assertEquals("Disconnect", text("Button01"));
        // The port's state is read through getInstance, apart from the screen.
        assertTrue(WiFiPort.getInstance().isConnected());

        phone.tap("Button01");
        assertEquals("Wi-Fi Disconnected", ShadowToast.getTextOfLatestToast());
        assertFalse(WiFiPort.getInstance().isConnected());
    }
}
