/*
 * Checks the save-credentials switch across restarts. After a sign-in with the switch on, the next
 * start fills code, user and password, and Access works. Turning the switch off before another
 * restart leaves the fields empty, with Access disabled.
 */
package com.branezo.mobile.sysnote_android;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SavedCredentialsTest extends PhoneTest {

    /** Signs the seller in with the switch on, then starts the app again. */
    private void signInSavingCredentialsAndRestart() {
        start(ACTIVE_DEVICE);
        enterCodeAndUser("1001", "501");
        phone.type("textPassword", "4321");
        // The switch is turned on before Access, so this sign-in is the one saved.
        phone.tap("switchCredentials");
        phone.tap("CMDAccess");
        phone.restart();
    }

    @Test
    public void nextStartFillsTheFieldsAndReachesAcceder() {
        signInSavingCredentialsAndRestart();

        assertEquals("1001", text("textCodeId"));
        assertEquals("501", text("textUserId"));
        assertEquals("4321", text("textPassword"));
        assertEquals("Grupo Central", text("labelBook_name"));
        // Access is already enabled because the saved code was filled in at start.
        assertTrue(phone.find("CMDAccess").isEnabled());
        phone.tap("CMDAccess");
        assertTrue(phone.top() instanceof DOM_Event);
    }

    @Test
    public void switchingOffForgetsThem() {
        signInSavingCredentialsAndRestart();

        // Tapping the switch again on the filled screen turns it off.
        phone.tap("switchCredentials");
        phone.restart();

        assertEquals("", text("textCodeId"));
        assertEquals("", text("textUserId"));
        assertTrue(phone.find("textCodeId").isEnabled());
        // With no code in the field, Access stays disabled.
        assertFalse(phone.find("CMDAccess").isEnabled());
    }
}
