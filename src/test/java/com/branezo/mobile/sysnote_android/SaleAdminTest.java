package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An administrator on the sale screen changes the customer by POS number or from the list, and sells for it. */
public class SaleAdminTest extends PhoneTest {

    @Test
    public void theAdminChangesTheCustomerByPosNumberOrFromTheList() {
        adminAtSale();
        assertEquals("Colmado La Esquina", text("label_Customer_name"));

        phone.tap("label_Customer_name");
        keys("99");
        phone.tap("buttonEnter");
        assertEquals("No. Cliente no esta disponible, verifique..", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        phone.button("OK");
        phone.tap("buttonBorrar");
        phone.tap("buttonBorrar");
        phone.tap("buttonEnter");
        phone.button("Farmacia Del Sol");
        phone.button("S e l e c t");
        assertEquals("502", text("text_Customer"));
        phone.tap("buttonEnter");
        assertEquals("Farmacia Del Sol", text("label_Customer_name"));
        assertEquals("-300", text("label_customer_amount_balance"));
        assertEquals("8,000", text("label_customer_amount_available"));

        sell("12", "100");
        Map<String, String> ticket = server.tables.get("tickets").get(0);
        assertEquals("22|601", ticket.get("customerId") + "|" + ticket.get("origin"));
        assertEquals("7,900", text("label_customer_amount_available"));
    }

    /** At 9 PM, when NAC, LEI and REAL have closed, the admin's sale screen starts on New York Noche. */
    @Test
    public void theAdminStartsOnALotteryStillOpen() {
        server.setClock("12/17/2026 09:00:00 PM");
        adminAtSale();
        assertEquals("NEW YORK NOCHE", text("label_Lottery"));
    }

    /** The admin picks the first customer and opens the sale screen without a printer. */
    private void adminAtSale() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.tap("label_Customer_name");
        phone.row("dropDownList", 0);
        phone.tap("action_Ok");
        phone.tap("dominican_module");
        phone.button("No...");
    }
}
