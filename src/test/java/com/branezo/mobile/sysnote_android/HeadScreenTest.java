/*
 * Signs in as administrator before each test, then works the head screen's customer and serial
 * popups: choosing a customer fills its amounts, and choosing a serial enables its activation
 * actions. Serial changes are checked by reopening the serial list, read through popupRows as the
 * text of each row. chooseCustomerAndSerial is the shared path into a serial, and passing -1
 * leaves the list open for a search.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's head screen: the customer popup, the device serials and the way out. */
public class HeadScreenTest extends PhoneTest {

    @Before
    public void signInAsAdmin() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
    }

    @Test
    public void chosenCustomerShowsTheirAmountsAndTheirSaleScreen() {
        phone.tap("label_Customer_name");
        // The popup lists the three seeded customers in this order, so index 0 is the first.
        assertEquals(Arrays.asList("Colmado La Esquina", "Farmacia Del Sol", "Super Mercado Rio"), popupRows());
        phone.row("dropDownList", 0);
        phone.tap("action_Ok");

        assertEquals("Colmado La Esquina", text("label_Customer_name"));
        assertEquals("2,500", text("label_customer_amount_balance"));
        assertEquals("0", text("label_customer_amount_sold"));
        assertEquals("20.50", text("label_customer_amount_percent"));
        assertEquals("15,000", text("label_customer_amount_available"));

        // The sale screen opened from here keeps the chosen customer.
        phone.tap("dominican_module");
        assertTrue(phone.top() instanceof DOM_Event);
        assertEquals("Colmado La Esquina", text("label_Customer_name"));
    }

    /** Activar turns an inactive device active; ReAsignar gives an active one to the chosen customer. */
    @Test
    public void serialChangesShowWhenTheListIsReadAgain() {
        // Customer 1 with serial row 1 reaches the inactive device.
        chooseCustomerAndSerial(1, 1);
        assertEquals(INACTIVE_DEVICE + " - NOActivo", text("Option_serial_selected"));
        phone.tap("Option_esn_activate");
        phone.button("Activar");
        assertEquals("Serial " + INACTIVE_DEVICE + " fue Activado satisfactoriamente.", ShadowToast.getTextOfLatestToast());

        phone.tap("label_serial");
        // A row is the serial padded with spaces, then its state between "|  " marks, with the
        // customer at the end.
        assertTrue(popupRows().get(1), popupRows().get(1).startsWith(INACTIVE_DEVICE + "        |  Activo  |"));
        assertTrue(popupRows().get(0), popupRows().get(0).endsWith("|  Colmado La Esquina"));
        // The first serial, which is active, is then reassigned to the chosen customer, as the
        // ending of the reread row shows.
        phone.row("dropDownList", 0);
        phone.tap("action_Ok");
        phone.tap("Option_esn_activate");
        phone.button("ReAsignar");

        phone.tap("label_serial");
        assertTrue(popupRows().get(0), popupRows().get(0).endsWith("|  Farmacia Del Sol"));
    }

    @Test
    public void searchKeepsTheSerialsThatStartWithTheText() {
        chooseCustomerAndSerial(0, -1);
        // The text is the start of the inactive serial, so the list shrinks to that one row.
        phone.type("etSearch", "35693803564381");
        phone.tap("action_search");

        List<String> rows = popupRows();
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith(INACTIVE_DEVICE));
        phone.row("dropDownList", 0);
        phone.tap("action_Ok");
        assertEquals(INACTIVE_DEVICE + " - NOActivo", text("Option_serial_selected"));
    }

    /** A new device needs a licence, which the server never grants: the device stays new. */
    @Test
    public void newDeviceIsRefusedForWantOfALicence() {
        // Serial row 2 of the first customer is the new device.
        chooseCustomerAndSerial(0, 2);
        phone.tap("Option_esn_activate");
        phone.button("Asignar");
        String message = shadowOf((AlertDialog) phone.dialog()).getMessage().toString();
        assertTrue(message, message.startsWith("No tiene disponibilidad para Activar nuevos Seriales."));
        phone.button("Ok");

        phone.tap("label_serial");
        // After the refusal the new device is still listed as New.
        assertTrue(popupRows().get(2), popupRows().get(2).startsWith(NEW_DEVICE + "        |  New  |"));
    }

    @Test
    public void backAsksFirstAndLogoutCloses() {
        phone.back();
        phone.button("No");
        assertTrue(phone.top() instanceof GRL_Head);
        // Logout ends the app without a question, unlike Back.
        phone.tap("logout");
        assertTrue(phone.ended());
    }

    /** Chooses customer n of the popup, opens the serial list and, unless serial is -1, picks that row. */
    private void chooseCustomerAndSerial(int customer, int serial) {
        phone.tap("label_Customer_name");
        phone.row("dropDownList", customer);
        phone.tap("action_Ok");
        phone.tap("label_serial");
        // With -1 the serial list stays open for the caller to search or read.
        if (serial >= 0) {
            phone.row("dropDownList", serial);
            phone.tap("action_Ok");
        }
    }

    private List<String> popupRows() {
        ListView list = (ListView) phone.find("dropDownList");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The adapter builds each row view and its SelectOption text is taken, so rows off
            // screen are read too.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.SelectOption)).getText().toString());
        }
        return rows;
    }
}
