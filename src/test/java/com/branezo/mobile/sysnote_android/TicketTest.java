package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ticket screens (drawer "reprint": DOM_Ticket, drawer "avoid": DOM_TicketVoid) on tickets
 * that seller 501 (credit 15,000, void time 10 minutes) sold on the sale screen in the same run.
 */
public class TicketTest extends PhoneTest {

    /** This machine's date, which the ticket screens open on; the server's business date is set to it. */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    private static final String PHONE = "8095550100";

    @Before
    public void sellOnTheScreensDate() {
        server.setClock(TODAY + " 10:00:00 AM");
    }

    /** Sells the plays (play, amount, play, amount, …) on one ticket and prints it. */
    private void soldTicket(String... plays) {
        for (int i = 0; i < plays.length; i += 2) {
            sell(plays[i], plays[i + 1]);
        }
        phone.tap("buttonPrint");
    }

    /** On DOM_Ticket, checks the first play of ticket 1 and pastes it to the lotteries picked in the dialog. */
    private void copyTheFirstPlayTo(String... lotteries) {
        phone.drawer("action_reprint");
        phone.row("gridTickets", 4);
        phone.row("gridTicketDetails", 9);
        phone.tap("playAction_copy");
        for (String lottery : lotteries) {
            phone.button(lottery);
        }
        phone.button("Paste");
    }

    private String message() {
        return shadowOf((AlertDialog) phone.dialog()).getMessage().toString();
    }

    /** Sends the open send dialog's ticket by SMS; the link of the ticket with this id went. */
    private void sendsBySms(int ticket) {
        phone.type("text_phone", PHONE);
        phone.tap("pos_button");
        String link = server.tables.get("tickets").get(ticket - 1).get("linkId");
        assertTrue(phone.events().contains("SMS to 809-555-0100: Gracias por preferirnos. / Grupo Central   /  / http://tickets.example/tk" + link + ".htm"));
    }

    /** Today's tickets first, another date's from the picker, and a ticket's lines on a tap. */
    @Test
    public void theTicketsOfADateAndATicketsLines() {
        sellerAtSale();
        soldTicket("12", "50", "3456", "25");
        sell("78", "10");
        phone.drawer("action_reprint");
        assertEquals(Arrays.asList("No.|Create|Source|Amount", "1|10:00 AM|Mobile|75", "2|10:00 AM|Mobile|10"),
                rows("gridTickets"));

        phone.tap("text_date");
        phone.date("01/05/2025");
        assertEquals(Arrays.asList("No.|Create|Source|Amount"), rows("gridTickets"));
        phone.tap("text_date");
        phone.date(TODAY);
        phone.row("gridTickets", 4);
        assertEquals(Arrays.asList("#1|Bet|Play|Amount|Check", "NAC|DIR|12|50|", "NAC|PAL|34-56|25|"),
                rows("gridTicketDetails"));
    }

    /** Paste copies a whole ticket into a new one on the sale screen; Copy sends the checked plays to the chosen lotteries. */
    @Test
    public void pasteCopiesTheTicketAndCopySendsTheCheckedPlaysToOtherLotteries() {
        sellerAtSale();
        soldTicket("12", "50", "34", "20");
        phone.drawer("action_reprint");
        phone.row("gridTickets", 4);
        phone.tap("button_ticket_paste");
        assertEquals("#00000002", text("label_ticketId"));
        assertEquals("[NAC, DIR, 12, 100, 50, Reg]", lines().get(0).toString());
        assertEquals("[NAC, DIR, 34, 40, 20, Reg]", lines().get(1).toString());
        assertEquals("140", text("label_customer_amount_sold"));
        phone.tap("buttonPrint");

        copyTheFirstPlayTo("LEI >- Leidsa", "NY >- New York Noche");
        assertEquals("[NY, DIR, 12, 50, 50, Reg]", lines().get(0).toString());
        assertEquals("[LEI, DIR, 12, 50, 50, Reg]", lines().get(1).toString());
        assertEquals(2, lines().size());
        List<Map<String, String>> stored = server.tables.get("lines");
        assertEquals(6, stored.size());
        assertEquals("3|2|12|50", stored.get(4).get("ticketId") + "|" + stored.get(4).get("lotteryId") + "|"
                + stored.get(4).get("play") + "|" + stored.get(4).get("amount"));
        assertEquals("240", text("label_customer_amount_sold"));
    }

    /** A lottery picked and then left with Exit is cleared: Paste from the reopened picker, with nothing checked, sends nothing. */
    @Test
    public void copyForgetsALotteryLeftWithExit() {
        sellerAtSale();
        soldTicket("12", "50");
        phone.drawer("action_reprint");
        phone.row("gridTickets", 4);
        phone.row("gridTicketDetails", 9);
        phone.tap("playAction_copy");
        phone.button("LEI >- Leidsa");
        phone.button("Exit");
        phone.tap("playAction_copy");
        phone.button("Paste");
        assertEquals(0, lines().size());
        assertEquals(1, server.tables.get("lines").size());
    }

    /** A reprint reaches the printer under the copy banner, or goes by SMS. */
    @Test
    public void aReprintIsPrintedAsACopyOrSentByCell() {
        sellerWithPrinter();
        soldTicket("12", "50");
        assertTrue(phone.printed().contains("\nPAGAR RD$50\n"));
        phone.drawer("action_reprint");
        phone.row("gridTickets", 4);
        phone.tap("button_ticket_reprint");
        assertEquals("Cómo desea ReImprimir #1?", message());
        phone.button("Printer");
        String copy = phone.printed();
        assertTrue(copy, copy.contains("\n>COPY COPY COPY<\n--------------------------------\nLoteria Nacional           $50/1\n"));
        assertTrue(copy, copy.contains("\nPAGAR RD$50\n"));
        assertEquals("1", server.tables.get("tickets").get(0).get("reprinted"));

        phone.row("gridTickets", 4);
        phone.tap("button_ticket_reprint");
        phone.button("Send by Cell");
        sendsBySms(1);
    }

    /** DOM_Ticket's void mode: the voidable tickets with a countdown, Void after Si, then the void receipt by cell. */
    @Test
    public void theVoidModeVoidsATicketAndSendsItsReceipt() {
        sellerAtSale();
        soldTicket("12", "50");
        phone.drawer("action_reprint");
        phone.tap("button_ticket_process_avoid");
        assertEquals(Arrays.asList("No.|Left Time|Source|Amount", "1|10:10 AM|Mobile|50"), rows("gridTickets"));
        String title = ((android.support.v7.widget.Toolbar) phone.find("toolbar")).getTitle().toString();
        assertTrue(title, title.matches("VOID Tickets, {2}Time: \\(00:[0-5]\\d\\) .*"));
        phone.row("gridTickets", 4);
        phone.tap("button_ticket_paste");
        assertEquals("-Seguro de querer Anular el ticket #1?", message());
        phone.button("Si");
        assertEquals("void", server.tables.get("tickets").get(0).get("status"));
        assertEquals(1, rows("gridTickets").size());
        assertEquals("Cómo desea ReImprimir?", message());
        phone.button("Send by Cell");
        phone.back();
        sendsBySms(1);
        assertEquals("0", text("label_customer_amount_sold"));
    }

    /** DOM_TicketVoid: Void prints the void receipt; its Reprint prints a copy or sends a ticket by cell. */
    @Test
    public void theVoidScreenVoidsPrintsAndReprints() {
        sellerWithPrinter();
        soldTicket("12", "50");
        soldTicket("34", "20");
        phone.printed();
        phone.drawer("action_avoid");
        assertEquals(Arrays.asList("No.|Left Time|Source|Amount", "1|10:10 AM|Mobile|50", "2|10:10 AM|Mobile|20"),
                rows("gridTickets"));
        phone.row("gridTickets", 4);
        assertEquals(Arrays.asList("#1|Bet|Play|Amount|Check", "NAC|DIR|12|50|TOVoid"), rows("gridTicketDetails"));
        phone.tap("button_ticket_reprint");
        phone.button("Printer");
        assertTrue(phone.printed().contains("\n>COPY COPY COPY<\n"));

        phone.row("gridTickets", 4);
        phone.tap("button_ticket_paste");
        phone.button("Si");
        String receipt = phone.printed();
        assertTrue(receipt, receipt.contains("\n* NULA <> NULA *\n"));
        assertTrue(receipt, receipt.contains("\nANULADO RD$50\n"));
        assertEquals(Arrays.asList("No.|Left Time|Source|Amount", "2|10:10 AM|Mobile|20"), rows("gridTickets"));

        phone.row("gridTickets", 4);
        phone.tap("button_ticket_reprint");
        phone.button("Send by Cell");
        sendsBySms(2);
        phone.tap("button_ticket_process_avoid");
        assertEquals("20", text("label_customer_amount_sold"));
    }

    /**
     * A ticket is voidable for the customer's void time (10 minutes) after its sale; a void takes it
     * out of the voidable list, the ticket list and the customer's sold and available amounts.
     */
    @Test
    public void aTicketIsVoidableForTheVoidTimeAndAVoidLeavesTheSales() {
        sellerAtSale();
        soldTicket("12", "100");
        server.setClock(TODAY + " 10:06:00 AM");
        soldTicket("34", "200");
        server.setClock(TODAY + " 10:12:00 AM");
        phone.drawer("action_avoid");
        assertEquals(Arrays.asList("No.|Left Time|Source|Amount", "2|10:16 AM|Mobile|200"), rows("gridTickets"));
        phone.row("gridTickets", 4);
        phone.tap("button_ticket_paste");
        phone.button("Si");
        assertEquals(1, rows("gridTickets").size());
        phone.tap("button_ticket_process_avoid");
        assertEquals("100", text("label_customer_amount_sold"));
        assertEquals("14,900", text("label_customer_amount_available"));

        phone.drawer("action_reprint");
        assertEquals(Arrays.asList("No.|Create|Source|Amount", "1|10:00 AM|Mobile|100"), rows("gridTickets"));
    }

    /** A copy that goes over the customer's available amount is refused, whole or to other lotteries. */
    @Test
    public void aCopyOverTheAvailableAmountIsRefused() {
        sellerAtSale();
        soldTicket("12", "8000");
        phone.drawer("action_reprint");
        phone.row("gridTickets", 4);
        phone.tap("button_ticket_paste");
        assertEquals(0, lines().size());

        copyTheFirstPlayTo("LEI >- Leidsa");
        assertEquals("Hubo error en jugada, por favor, verifique su ticket..", message());
        phone.button("OK");
        assertEquals("NO Tiene Balance Disponible para Esta Juagada..", message());
        assertEquals(0, lines().size());
        assertEquals(1, server.tables.get("lines").size());
        assertEquals("7,000", text("label_customer_amount_available"));
    }
}
