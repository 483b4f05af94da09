/*
 * Exercises the sale screen end to end for seller 501. Each test reaches the screen and enters
 * plays through the keypad helpers. It then checks both the screen's grid, through lines(), and
 * the rows the fake server stored in its tables. lines() lists the newest line first, so the last
 * play sold sits at index 0. Screen amounts carry a thousands comma, while stored amounts do not.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.SlowReplies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sale screen's lotteries, plays and line actions, sold by seller 501 (credit 15,000). */
public class SaleTest extends PhoneTest {

    /** At 1 PM Loteria Real (12:55 PM) is closed: not offered, while the others can be picked, one or several. */
    @Test
    public void theFirstOpenLotteryIsChosenAndThePickerChangesIt() {
        // Set before the sale screen opens, so its lottery list is built at 1 PM.
        server.setClock("12/17/2026 01:00:00 PM");
        sellerAtSale();
        assertEquals("LOTERIA NACIONAL", text("label_Lottery"));

        phone.tap("label_Lottery");
        // Three rows remain because the closed lottery is left out of the picker.
        assertEquals(3, ((ListView) phone.find("dropDownList")).getCount());
        phone.row("dropDownList", 1);
        // Rows 1 and 2 are both checked: the label joins their short names with "; " and
        // select_Lottery shows the count in brackets.
        phone.row("dropDownList", 2);
        phone.tap("button_Ok");
        assertEquals("LEI; NY", text("label_Lottery"));
        assertEquals("(2)", text("select_Lottery"));
        sell("12", "10");
        // One play on two lotteries makes one line per lottery, NY first because it is the newer.
        assertEquals("[NY, DIR, 12, 10, 10, Reg]", lines().get(0).toString());
        assertEquals("[LEI, DIR, 12, 10, 10, Reg]", lines().get(1).toString());
    }

    @Test
    public void aPlayIsCheckedStoredAndCountedSuperPaleToo() {
        sellerAtSale();
        sell("12", "100");
        assertEquals("#00000001", text("label_ticketId"));
        assertEquals("[NAC, DIR, 12, 100, 100, Reg]", lines().get(0).toString());
        assertEquals("100", text("label_amount_ticket"));
        assertEquals("100", text("label_customer_amount_sold"));
        // 15,000 credit minus the 100 just sold.
        assertEquals("14,900", text("label_customer_amount_available"));

        // 3412 is typed, but the play shows the lower number first, and the superpale button adds
        // the trailing "+".
        keys("3412");
        phone.tap("buttonSuperpale");
        assertEquals("12-34+", text("text_directo_one"));
        assertEquals("SPA", text("label_bet_name"));
        phone.tap("buttonEnter");
        assertEquals("[NAC, SPA, 12-34+, 100, 100, Reg]", lines().get(0).toString());
        assertEquals("200", text("label_amount_ticket"));

        List<Map<String, String>> stored = server.tables.get("lines");
        // One stored row per play; the superpale row has betId 4, and its play is stored without
        // the "+".
        assertEquals(2, stored.size());
        assertEquals("1|1|12|100", stored.get(0).get("lotteryId") + "|" + stored.get(0).get("betId") + "|"
                + stored.get(0).get("play") + "|" + stored.get(0).get("amount"));
        assertEquals("4|12-34", stored.get(1).get("betId") + "|" + stored.get(1).get("play"));
    }

    /** 1 or 2 digits make a directo, 3 or 4 a pale (lower number first), 5 or 6 a tripleta; 7 is no play. */
    @Test
    public void theBetTypeComesFromTheDigitCount() {
        sellerAtSale();
        // Each row holds the typed digits, the play as the field shows it, and the bet name; "7"
        // is shown padded to "07".
        String[][] plays = {{"7", "07", "DIR"}, {"4512", "12-45", "PAL"}, {"563412", "12-34-56", "TRI"}};
        for (String[] play : plays) {
            keys(play[0]);
            // Enter is skipped only for the six-digit play.
            if (play[0].length() != 6) {
                phone.tap("buttonEnter");
            }
            assertEquals(play[0], play[1], text("text_directo_one"));
            assertEquals(play[0], play[2], text("label_bet_name"));
            phone.tap("buttonBorrar");
        }
        // Seven digits are typed straight into the field and refused on Enter, and no line reaches
        // the server.
        phone.type("text_directo_one", "1234567");
        phone.tap("buttonEnter");
        assertEquals("Jugada no valida", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        assertTrue(server.tables.get("lines").isEmpty());
    }

    /**
     * The screen refuses more than the play's available amount; on a ticket for two lotteries, the
     * server refuses the line that goes over what the first one left, and the screen says so.
     */
    @Test
    public void anAmountOverTheAvailableIsRefused() {
        sellerAtSale();
        // 15,001 is one over the 15,000 credit, so the screen refuses it and the grid stays empty.
        sell("12", "15001");
        assertEquals("Monto no puede ser mayor el disponible.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) phone.find("gridJugadas")).getCount());

        phone.tap("label_Lottery");
        phone.row("dropDownList", 0);
        phone.row("dropDownList", 1);
        phone.tap("button_Ok");
        assertEquals("NAC; LEI", text("label_Lottery"));
        // On NAC and LEI, the first 8000 line leaves 7,000 available, so the second 8000 line goes
        // over; only the NAC line is shown and stored.
        sell("34", "8000");
        assertEquals("Hubo error en jugada, por favor, verifique su ticket..", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        assertEquals(1, lines().size());
        assertEquals("[NAC, DIR, 34, 8000, 8000, Reg]", lines().get(0).toString());
        assertEquals(1, server.tables.get("lines").size());
        assertEquals("7,000", text("label_customer_amount_available"));
    }

    /** The total, sold and available follow a deleted line; with none left, "Clean grid" starts a new ticket. */
    @Test
    public void deletedLinesLeaveTheTotalAndCleanGridStartsANewTicket() {
        sellerAtSale();
        sell("12", "100");
        sell("34", "250");
        phone.row("gridJugadas", 5);
        phone.tap("playAction_delete");
        // A deleted line stays in the grid with zero amounts and status deleted, and the totals
        // fall back to the 100 line.
        assertEquals("[NAC, DIR, 34, 0, 0, deleted]", lines().get(0).toString());
        assertEquals("100", text("label_amount_ticket"));
        assertEquals("100", text("label_customer_amount_sold"));
        assertEquals("14,900", text("label_customer_amount_available"));
        // Stored index 1 is the 34 line, the second play sold.
        assertEquals("deleted", server.tables.get("lines").get(1).get("status"));

        phone.row("gridJugadas", 11);
        phone.tap("playAction_delete");
        // With no live line left, the total label's hint becomes "Clean grid"; tapping it empties
        // the grid and the ticket id.
        assertEquals("Clean grid", ((android.widget.TextView) phone.find("label_amount_ticket")).getHint().toString());
        phone.tap("label_amount_ticket");
        assertEquals(0, lines().size());
        assertEquals("", text("label_ticketId"));
    }

    @Test
    public void copyToAnotherLotteryMixAndQuickPick() {
        sellerAtSale();
        sell("12", "50");
        sell("34", "50");
        phone.row("gridJugadas", 5);
        phone.tap("playAction_all");
        phone.tap("playAction_mix");
        phone.button("Next");
        phone.tap("paste_Button");
        // Mix joins the two checked directos 12 and 34 into the pale 12-34, pasted with amount 1.
        assertEquals("[NAC, PAL, 12-34, 1, 1, Reg]", lines().get(0).toString());

        phone.row("gridJugadas", 5);
        phone.tap("playAction_copy");
        phone.button("LEI >- Leidsa");
        phone.button("Paste");
        assertEquals("[LEI, PAL, 12-34, 1, 1, Reg]", lines().get(0).toString());
        // 50 + 50 for the directos plus 1 + 1 for the two pales.
        assertEquals("102", text("label_amount_ticket"));

        phone.tap("buttonSuperpale");
        phone.button("Tripleta");
        // Superpale with an empty field offers a quick pick; the tripleta is random, so only its
        // shape is checked.
        assertTrue(text("text_directo_one"), text("text_directo_one").matches("\\d\\d-\\d\\d-\\d\\d"));
        assertEquals("TRI", text("label_bet_name"));
        // 15,000 minus the 102 on the ticket.
        assertEquals("14,898", text("label_available"));
    }

    /** The first line waits for its ticket even when the server is slow to open it. */
    @Test
    public void theFirstLineWaitsForASlowlyOpenedTicket() {
        sellerAtSale();
        // Holds the ticket-opening reply back 800 ms; the first line must still land under ticket
        // #00000001.
        SlowReplies.delay(server, "/DOM_ADD_Ticket", 800);
        sell("12", "100");
        assertEquals("#00000001", text("label_ticketId"));
        assertEquals("[NAC, DIR, 12, 100, 100, Reg]", lines().get(0).toString());
    }
}
