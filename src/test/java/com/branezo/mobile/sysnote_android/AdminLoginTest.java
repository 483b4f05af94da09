/*
 * Checks the administrator sign-in: which drawer items an account may see, the refusal of a wrong
 * password, and the device state shown on the head screen.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminLoginTest extends PhoneTest {

    @Test
    public void adminReachesTheHeadScreenWithTheDrawerItemsAllowed() {
        start(ACTIVE_DEVICE);
        // This account sees the estado, balance and monitoring items but none of diario,
        // ganadores, controles, acumulados or clientes.
        signIn("2002", "super", "8080");

        assertTrue(phone.top() instanceof GRL_Head);
        assertEquals("Luis Supervisor", text("Option_refresh"));
        assertEquals("SORTEO DIARIO 12/17/2026", text("label_draw"));
        Menu drawer = ((NavigationView) phone.find("navigation_head_view")).getMenu();
        assertTrue(drawer.findItem(R.id.action_estado).isVisible());
        assertTrue(drawer.findItem(R.id.action_DRBalanceProceso).isVisible());
        assertTrue(drawer.findItem(R.id.action_DRMonitoreo).isVisible());
        assertFalse(drawer.findItem(R.id.action_diario).isVisible());
        assertFalse(drawer.findItem(R.id.action_DRGanadores).isVisible());
        assertFalse(drawer.findItem(R.id.action_DRControles).isVisible());
        assertFalse(drawer.findItem(R.id.action_DRAcumulados).isVisible());
        assertFalse(drawer.findItem(R.id.action_DRClientes).isVisible());
    }

    @Test
    public void wrongPasswordEndsInInvalidAccess() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "1111");

        // A wrong password leaves the login screen on top under an "Invalid access" alert.
        assertEquals("Invalid access... ", shadowOf((AlertDialog) phone.dialog()).getTitle().toString());
        assertTrue(phone.top() instanceof GRL_loginActivity);
    }

    /** The admin sees the device's state: 1 Activo, 2 NOActivo, 5 New (a serial never seen is new). */
    @Test
    public void headShowsTheDeviceState() {
        // Each pair is a serial and the state expected for it; the last serial is one the server
        // has never seen.
        String[][] devices = {{ACTIVE_DEVICE, "Activo"}, {INACTIVE_DEVICE, "NOActivo"}, {NEW_DEVICE, "New"}, {"350000000000001", "New"}};
        for (String[] device : devices) {
            start(device[0]);
            signIn("2002", "admin", "9090");
            // The serial is the failure message, so a failed check names the device.
            assertEquals(device[0], device[1], text("serial_status"));
            // Killing the app before the next start makes each serial begin from a fresh launch.
            phone.kill();
        }
    }
}
