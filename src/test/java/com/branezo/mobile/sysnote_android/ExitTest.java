/*
 * Checks that Salir and Back both ask before closing, that No keeps the app running, and that exit
 * still works when the login opens without a network.
 */
package com.branezo.mobile.sysnote_android;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitTest extends PhoneTest {

    @Test
    public void salirAndBackConfirmBeforeClosing() {
        start(ACTIVE_DEVICE);
        phone.tap("CMDExit");
        phone.button("No");
        assertFalse(phone.ended());
        phone.back();
        phone.button("No");
        assertFalse(phone.ended());

        phone.tap("CMDExit");
        phone.button("Si");
        assertTrue(phone.ended());

        // After the app ends it is started again, so Back can be checked on a fresh launch.
        phone.restart();
        phone.back();
        phone.button("Si");
        assertTrue(phone.ended());
    }

    /** Opened without a network, the login screen says so and its buttons still answer. */
    @Test
    public void salirWorksWhenTheLoginOpensWithoutNetwork() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(ACTIVE_DEVICE);
        // Waiting lets the no-network handling that follows the opening run before Salir is
        // tapped.
        phone.waitSeconds(1.5);
        phone.tap("CMDExit");
        phone.button("Si");
        assertTrue(phone.ended());
    }
}
