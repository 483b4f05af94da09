/*
 * Checks the app's launch. With the fake server up, the app reaches the login screen showing its
 * version. With the server stopped, the launcher shows a connection error dialog, and Ok ends the
 * app. The start also sets the day's code values held in static fields of Tools. Each test starts
 * its own Phone instead of using the base's start helper.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.tools.util.Tools;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends PhoneTest {

    @Test
    public void connectsThenOpensTheLoginScreen() {
        // Assigned to the base field so text() and the other helpers read this instance.
        phone = Phone.start(ACTIVE_DEVICE);

        assertTrue(phone.top() instanceof GRL_loginActivity);
        assertEquals("SYSNotes v02.22.2022.R22", text("labelBook_version"));
    }

    @Test
    public void withoutServerTheLauncherShowsItsConnectionError() throws Exception {
        // Stopped before the start, so the launcher's first connection fails.
        server.stop();
        phone = Phone.start(ACTIVE_DEVICE);

        GRL_initActivity launcher = (GRL_initActivity) phone.top();
        // The launcher's title is read by position, as the first child of the first view under the
        // content frame.
        ViewGroup screen = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("SYSNotes", ((TextView) screen.getChildAt(0)).getText().toString());
        AlertDialog error = (AlertDialog) phone.dialog();
        assertEquals("Connection Error", shadowOf(error).getTitle().toString());
        assertEquals("Could not connect to server", shadowOf(error).getMessage().toString());

        phone.button("Ok");
        assertTrue(phone.ended());
    }

    /** The code and password of the day come from the server's GRLCodeId and the date. */
    @Test
    public void decodesTheGroupCodeOfTheDay() {
        phone = Phone.start(ACTIVE_DEVICE);

        // The values are static fields set during start, so they are read from Tools right after
        // launch.
        assertEquals(".77.1712", Tools.STRValidateCodeId);
        // Written as a product so its factors stay visible; 17 and 12 are the day and month of the
        // server date.
        assertEquals(17 * 12 * 77, Tools.SETTINTDayMonth);
        assertEquals("Mx7Q", Tools.SETT_Maste_password);
    }
}
