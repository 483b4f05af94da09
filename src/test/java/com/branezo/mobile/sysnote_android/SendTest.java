/*
 * Sells a ticket and sends its link by SMS to a typed number, then sells a second and sends it to
 * WhatsApp for a stored contact, checking the phone's recorded events against texts built from the
 * server's link ids.
 */
package com.branezo.mobile.sysnote_android;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Send by cell: the ticket's link goes by SMS to a typed number, or to WhatsApp for a contact. */
public class SendTest extends PhoneTest {

    @Test
    public void theTicketLinkGoesBySmsOrToWhatsApp() {
        start(ACTIVE_DEVICE);
        // The contact is stored before sign-in, so the contact list already holds it when the send
        // dialog opens.
        phone.contact("18095550101", "Maria Perez");
        signIn("1001", "501", "4321");
        phone.button("No...");
        sell("12", "100");
        phone.tap("buttonBorrar");
        phone.type("text_phone", "8095550100");
        phone.tap("pos_button");
        List<Map<String, String>> tickets = server.tables.get("tickets");
        String link = "http://tickets.example/tk" + tickets.get(0).get("linkId") + ".htm";
        // The typed ten digits go out dashed as 809-555-0100.
        assertTrue(phone.events().contains("SMS to 809-555-0100: Gracias por preferirnos. / Grupo Central   /  / " + link));
        assertEquals("1", tickets.get(0).get("printed"));
        // Sending marks the ticket printed and clears the grid for the next ticket.
        assertEquals(0, lines().size());

        sell("34", "100");
        phone.tap("buttonBorrar");
        phone.tap("button_Contact");
        phone.row("spinnerContacts", 1);
        // The contact's eleven digits are shown as 1-809-555-0101.
        assertEquals("1-809-555-0101", text("text_formatphone"));
        phone.tap("neutral_button");
        // WhatsApp gets the same greeting, group and link as the SMS, but joined by newlines
        // instead of " / ".
        String whatsApp = "outside intent: android.intent.action.VIEW http://api.whatsapp.com/send?phone=1-809-555-0101&text=Gracias por preferirnos.\n"
                + "Grupo Central  \n\nhttp://tickets.example/tk" + tickets.get(1).get("linkId") + ".htm\n\n\n";
        assertTrue(phone.events().contains(whatsApp));
    }
}
