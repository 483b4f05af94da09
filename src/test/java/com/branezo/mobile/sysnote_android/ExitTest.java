package com.branezo.mobile.sysnote_android;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

        phone.restart();
        phone.back();
        phone.button("Si");
        assertTrue(phone.ended());
    }
}
