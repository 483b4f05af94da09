package com.branezo.mobile.sysnote_android;

import com.dev.tools.net.ConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Printing on a paired Bluetooth printer: the receipt reaches the printer stand-in. */
public class PrintTest extends PhoneTest {

    private static final String CITIZEN = "00:11:22:33:44:55";
    private static final String STAR = "00:11:22:33:44:66";

    /** Seller 501 with two paired printers, the first connected from the printer question. */
    private void sellerWithTwoPrinters() {
        start(ACTIVE_DEVICE);
        phone.pair(CITIZEN, "Citizen CMP-20");
        phone.pair(STAR, "Star SM-L200");
        signIn("1001", "501", "4321");
        phone.button("Si...");
        phone.row("ListView01", 0);
    }

    /** The first printer question connects a paired printer; Print sends the receipt and starts a new ticket. */
    @Test
    public void printSendsTheReceiptToThePrinterAndStartsANewTicket() {
        sellerWithTwoPrinters();
        assertEquals("Bluetooth Connected", ShadowToast.getTextOfLatestToast());
        assertEquals(CITIZEN, ConfigManager.getInstance().get("printer"));

        sell("12", "100");
        phone.tap("buttonPrint");
        String receipt = phone.printed();
        assertTrue(receipt, receipt.contains("Colmado La Esqu             Id.1\n"));
        assertTrue(receipt, receipt.contains("\n12           100\n"));
        assertTrue(receipt, receipt.contains("\nPAGAR RD$100\n"));
        assertEquals(0, lines().size());
        assertEquals("", text("label_ticketId"));
        assertEquals("1", server.tables.get("tickets").get(0).get("printed"));
    }

    /**
     * Per lottery a head with its total, pay text and super pale partner, then plays two to a line,
     * a play that is too long for half a line alone; then the ticket's total and what to pay.
     */
    @Test
    public void theReceiptLaysOutEachLotteryAndTheTotal() {
        sellerWithTwoPrinters();
        phone.tap("label_Lottery");
        phone.row("dropDownList", 0);
        phone.row("dropDownList", 1);
        phone.tap("button_Ok");
        sell("12", "100");
        sell("34", "50");
        sell("563412", "5");
        keys("1234");
        phone.tap("buttonSuperpale");
        phone.tap("buttonEnter");
        phone.tap("buttonPrint");

        String receipt = phone.printed();
        String[] lottery = {"1ra 60 - 2da 8 - 3ra 4", "--------------------------------",
                "12  100  34   50", "12-34-56       5", "12-34+         5"};
        String expected = String.join("\n", "--------------------------------", "Loteria Nacional          $160/4", lottery[0],
                "SPALE CON: Leidsa", lottery[1], lottery[2], lottery[3], lottery[4], "--------------------------------",
                "Leidsa                    $160/4", lottery[0], "SPALE CON: Loteria Nacional", lottery[1], lottery[2], lottery[3],
                lottery[4], "================================", "0008 GENERAL (RD$)          $320", "--------------------------------",
                "PAGAR RD$320");
        assertTrue(receipt, receipt.contains("Colmado La Esqu             Id.1\n" + expected + "\n"));
    }

    /** A kept printer reconnects from the drawer at the next print; "New Printer" picks another one. */
    @Test
    public void theDrawerReconnectsTheKeptPrinterOrTakesANewOne() {
        sellerWithTwoPrinters();

        phone.restart();
        signIn("1001", "501", "4321");
        phone.button("No...");
        sell("12", "100");
        phone.drawer("action_printerreconnect");
        phone.button("Si...");
        phone.tap("buttonPrint");
        assertTrue(phone.printed().contains("\n12           100\n"));

        phone.drawer("action_printerreconnect");
        phone.button("New Printer");
        phone.row("ListView01", 1);
        assertEquals(STAR, ConfigManager.getInstance().get("printer"));
    }

    /** Logout is refused while the ticket has an amount; with its lines deleted, it prints the ticket, then ends. */
    @Test
    public void logoutPrintsTheOpenTicketBeforeTheAppEnds() {
        sellerWithTwoPrinters();
        sell("12", "100");
        try {
            phone.menu("action_logout");
            fail("logout with an amount on the ticket");
        } catch (IllegalStateException refused) {
            assertEquals("action_logout is disabled", refused.getMessage());
        }
        phone.row("gridJugadas", 5);
        phone.tap("playAction_delete");
        phone.menu("action_logout");
        phone.button("Si");
        assertTrue(phone.ended());
        String receipt = phone.printed();
        assertTrue(receipt, receipt.contains("Colmado La Esqu             Id.1\n"));
        assertTrue(receipt, receipt.contains("\na PAGAR RD$0\n"));
        assertEquals("deleted", server.tables.get("lines").get(0).get("status"));
    }
}
