/*
 * Covers the login outcomes against the fake server. These are: a seller reaching the sale screen
 * with the customer's figures, the code and password toasts, devices refused at the code step, and
 * two refusals after the user step, the second of which ends the app. Each case starts the app
 * with a device serial and reads the result from a toast, a dialog or the top activity.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SellerLoginTest extends PhoneTest {

    @Test
    public void sellerReachesTheSaleScreen() {
        start(ACTIVE_DEVICE);
        signIn("1001", "501", "4321");

        assertTrue(phone.top() instanceof DOM_Event);
        assertEquals("Colmado La Esquina", text("label_Customer_name"));
        assertEquals("2,500", text("label_customer_amount_balance"));
        assertEquals("15,000", text("label_customer_amount_available"));
        assertEquals("SORTEO DIARIO 12/17/2026", text("Group_draw"));
        assertEquals("LOTERIA NACIONAL", text("label_Lottery"));
        // The close time, until the screen's one-second ticker shows the time left to it instead.
        assertTrue(text("label_lottery_close"), text("label_lottery_close").matches("08:55 PM|10:5\\d:\\d\\d"));
    }

    @Test
    public void wrongCodeOrPasswordEndsInItsMessage() {
        start(ACTIVE_DEVICE);
        phone.type("textCodeId", "9999");
        // Enter on the code field checks the code at once, before any user is typed.
        phone.key("ENTER");
        assertEquals("Code no definido....", ShadowToast.getTextOfLatestToast());

        // The bad code is cleared so the valid one can be entered in its place.
        phone.clear("textCodeId");
        enterCodeAndUser("1001", "501");
        phone.type("textPassword", "1111");
        phone.tap("CMDAccess");
        assertEquals("Password incorrecto, verifique.", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the login screen on top.
        assertTrue(phone.top() instanceof GRL_loginActivity);
    }

    @Test
    public void deviceNotActiveOrNotRegisteredIsRefused() {
        // An inactive device, a new device and a serial absent from the constants all get the same
        // toast; the first argument names the failing one.
        for (String device : new String[] {INACTIVE_DEVICE, NEW_DEVICE, "350000000000001"}) {
            start(device);
            phone.type("textCodeId", "1001");
            phone.key("ENTER");

            assertEquals(device, "Serial no registrado o no activado...", ShadowToast.getTextOfLatestToast());
            // The user field stays disabled, so sign-in cannot go on.
            assertTrue(device, !phone.find("textUserId").isEnabled());
            // Killed so the next loop's start begins from a fresh app.
            phone.kill();
        }
    }

    @Test
    public void deviceNotActivatedForTheUserOrGroupWithoutAccessEndsTheApp() {
        start(ACTIVE_DEVICE);
        // User 502 on this device is refused with a dialog; Aceptar closes it before the app is
        // killed and started again.
        enterCodeAndUser("1001", "502");
        AlertDialog refused = (AlertDialog) phone.dialog();
        assertEquals("Invalid Device.  Control de Acceso.", shadowOf(refused).getTitle().toString());
        assertEquals("\nSerial no activado a este usuario. Verifique..!!", shadowOf(refused).getMessage().toString());
        phone.button("Aceptar...");
        phone.kill();

        start(ACTIVE_DEVICE);
        // User 503 belongs to a group without access; Continuar ends the app.
        enterCodeAndUser("1001", "503");
        assertEquals("Cliente pertenece a Grupo no autorizado a usar SYSNotes_mobile....",
                shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        phone.button("Continuar...");
        assertTrue(phone.ended());
    }
}
