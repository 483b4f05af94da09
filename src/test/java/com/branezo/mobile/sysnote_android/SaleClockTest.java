/*
 * Drives the sale screen's one-second clock through server times set a few seconds before an
 * event. Each test signs seller 501 in at the chosen time. It then polls in half-second steps
 * until the label changes or a fixed number of steps pass. The caps (10, 20 or 30 steps, so 5 to
 * 15 seconds) make a clock that never ticks fail on the assertion instead of hanging the run.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sale screen's clock: the countdown to the lottery's close, the draw change at midnight; Back asks first. */
public class SaleClockTest extends PhoneTest {

    private void sellerAtSaleAt(String serverTime) {
        start(ACTIVE_DEVICE);
        enterCodeAndUser("1001", "501");
        phone.type("textPassword", "4321");
        // The clock is set after code and user are entered but before Access, so the sale screen
        // reads this time when it opens.
        server.setClock(serverTime);
        phone.tap("CMDAccess");
        phone.button("No...");
    }

    @Test
    public void theCountdownClosesTheLotteryAndItsKeysBackAsksFirst() {
        sellerAtSaleAt("12/17/2026 10:29:52 PM");
        assertEquals("NEW YORK NOCHE", text("label_Lottery"));
        phone.back();
        phone.button("No");
        // Opened eight seconds before the close, the countdown must read 00:0 and one digit; the
        // first argument shows the actual text on failure.
        assertTrue(text("label_lottery_close"), text("label_lottery_close").matches("00:0\\d"));
        for (int i = 0; i < 20 && !"CLOSE".equals(text("label_lottery_close")); i++) {
            phone.waitSeconds(0.5);
        }
        assertEquals("CLOSE", text("label_lottery_close"));
        // After the close, keypad digits no longer reach the play field, and the screen stays
        // open.
        keys("12");
        assertEquals("", text("text_directo_one"));
        assertFalse(phone.ended());
    }

    @Test
    public void theClockTurnsFromTwelveToOneAfterNoon() {
        sellerAtSaleAt("12/17/2026 12:59:52 PM");
        // The pattern also matches an empty text, so the loop keeps waiting while the clock is
        // blank or still shows the 12 o'clock hour.
        for (int i = 0; i < 30 && text("textMyEventClock").matches("(12:.*)?"); i++) {
            phone.waitSeconds(0.5);
        }
        // 12:59 PM must roll over to 01:00 PM, not to 13:00 or back to 12:00.
        assertTrue(text("textMyEventClock"), text("textMyEventClock").matches("01:00:0\\d PM"));
    }

    @Test
    public void theDrawChangeAtMidnightEndsTheSession() {
        sellerAtSaleAt("12/17/2026 11:59:55 PM");
        for (int i = 0; i < 20 && phone.dialog() == null; i++) {
            phone.waitSeconds(0.5);
        }
        assertEquals("Cambio de Sorteo.", shadowOf((AlertDialog) phone.dialog()).getTitle().toString());
        assertEquals("00:00:00 Am", text("textMyEventClock"));
        phone.button(".. Exit ..");
        assertTrue(phone.ended());
    }

    @Test
    public void afterMidnightTheCountdownRunsToTheEveningClose() {
        sellerAtSaleAt("12/18/2026 12:30:00 AM");
        assertEquals("LOTERIA NACIONAL", text("label_Lottery"));
        // The label first holds a close time ending in AM or PM until the ticker replaces it with
        // the time left; from 12:30 AM to the 8:55 PM close that is 20:25 and some seconds.
        for (int i = 0; i < 10 && text("label_lottery_close").endsWith("M"); i++) {
            phone.waitSeconds(0.5);
        }
        assertTrue(text("label_lottery_close"), text("label_lottery_close").matches("20:2\\d:\\d\\d"));
    }
}
