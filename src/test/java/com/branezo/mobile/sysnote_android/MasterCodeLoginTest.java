/*
 * Signs in with the day's master code as seller 501 and as supervisor. Then checks that a code
 * dated another day, or a wrong master password, is refused and leaves the login screen up.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day's master code is "group.type" and ".77.1712" (grlCode 77, day 17, month 12); its password Mx7Q. */
public class MasterCodeLoginTest extends PhoneTest {

    @Test
    public void masterCodeAndPasswordOpenTheSellerAndAdminScreens() {
        start(ACTIVE_DEVICE);
        signIn("10.1.77.1712", "501", "Mx7Q");
        assertTrue(phone.top() instanceof DOM_Event);
        assertEquals("Colmado La Esquina", text("label_Customer_name"));
        // Killing the app lets the next start begin again at the login screen.
        phone.kill();

        start(ACTIVE_DEVICE);
        signIn("10.2.77.1712", "super", "Mx7Q");
        assertTrue(phone.top() instanceof GRL_Head);
        assertEquals("Luis Supervisor", text("Option_refresh"));
    }

    @Test
    public void masterCodeOfAnotherDayOrWrongMasterPasswordIsRefused() {
        start(ACTIVE_DEVICE);
        // 1612 is day 16 of month 12, one day before the server's 12/17 clock.
        phone.type("textCodeId", "10.1.77.1612");
        phone.key("ENTER");
        assertEquals("Code no definido....", ShadowToast.getTextOfLatestToast());

        // Clearing the refused code keeps signIn from appending to it.
        phone.clear("textCodeId");
        signIn("10.2.77.1712", "super", "Mx7R");
        assertEquals("Invalid access... ", shadowOf((AlertDialog) phone.dialog()).getTitle().toString());
        assertTrue(phone.top() instanceof GRL_loginActivity);
    }
}
