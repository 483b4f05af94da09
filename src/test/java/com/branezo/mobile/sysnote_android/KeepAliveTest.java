/*
 * Checks that the clock on the login screen and the administrator's head screen follows the
 * in-process server's 10 AM clock. It also checks that stopping the server brings up a
 * lost-connection dialog once enough simulated time passes.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clocks show the server's time (10 AM); a lost server ends the session within ~32 s. */
public class KeepAliveTest extends PhoneTest {

    @Test
    public void loginScreenShowsServerTimeAndNoticesTheLostServer() throws Exception {
        start(ACTIVE_DEVICE);
        phone.waitSeconds(2);
        // The pattern allows minutes 00 to 09 and any seconds, since the clock keeps running after
        // the server's 10:00:00.
        assertTrue(text("selft_Clock"), text("selft_Clock").matches("10:0\\d:\\d\\d AM"));

        server.stop();
        // Waiting 36 seconds leaves a margin over the roughly 32 seconds the class comment gives
        // for noticing the loss.
        phone.waitSeconds(36);
        assertEquals("Ha Perdido la Conexion al Servidor. \nSeccion ha expirado.\nIngrese de nuevo a SYSNotes mobile..",
                shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        phone.button("Aceptar");
        assertTrue(phone.ended());
    }

    @Test
    public void headScreenShowsServerTimeAndNoticesTheLostServer() throws Exception {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.waitSeconds(2);
        assertTrue(text("selftClockHead"), text("selftClockHead").matches("10:0\\d:\\d\\d AM"));

        server.stop();
        phone.waitSeconds(36);
        assertTrue(shadowOf((AlertDialog) phone.dialog()).getMessage().toString().startsWith("Ha Perdido la Conexion al Servidor."));
    }
}
