/*
 * Checks the app's update prompt. A published version above the running one brings up a dialog:
 * its update button opens the download page, and its other button lets the app go on to sign in.
 * An equal version shows no dialog.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;

import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends PhoneTest {

    @Test
    public void higherPublishedVersionAsksToUpdate() throws Exception {
        Files.write(publishedVersion, Collections.singletonList("9"));
        start(ACTIVE_DEVICE);

        assertEquals("Debe Actualizar su VERSION.\n\n   Actuar: 8.0\n   Actualizar a: 9.0 Version.",
                shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        // Drains the start-up events so the next check sees only what the update button caused.
        phone.events();
        phone.button("..Actualizar..");
        assertTrue(phone.events().contains("outside intent: android.intent.action.VIEW http://updates.example/download.html"));

        // The published version is still 9 after the restart, so the same dialog comes back for
        // the decline path.
        phone.restart();
        phone.button("..Ahora no..");
        assertNull(phone.dialog());
        phone.type("textCodeId", "1001");
        phone.key("ENTER");
        assertEquals("Grupo Central", text("labelBook_name"));
    }

    @Test
    public void samePublishedVersionAsksNothing() {
        start(ACTIVE_DEVICE);

        assertNull(phone.dialog());
    }
}
