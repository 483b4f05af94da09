package com.branezo.mobile.sysnote_android;

import android.support.design.widget.NavigationView;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The seller's reports from the sale screen's drawer, against the seed's results: on 12/16/2026
 * Loteria Nacional drew 12-34-56 and its super pale with Leidsa (07-45-89) is 07-12; on 12/15 it
 * drew 45-02-77 and Leidsa 33-18-09. Seller 501's pays on Loteria Nacional: Directo 60/8/4, Pale
 * 1000/1000/100, Tripleta 20000/100, Super Pale 2000, each with 20% for the seller.
 */
public class ReportsTest extends PhoneTest {

    /** A directo on the 1st (50 x 60) and a pale on 2nd and 3rd (50 x 100): the date's results and their print. */
    @Test
    public void resultsOfADateShowEachLotterysNumbersAndFiguresAndPrint() {
        server.setClock("12/16/2026 10:00:00 AM");
        sellerWithPrinter();
        sell("12", "50");
        sell("3456", "50");
        phone.drawer("action_result");
        pickDate("text_date", "12/16/2026");

        assertEquals(Arrays.asList("TOTAL|100|20|0|8,000|-7,920", "Loteria Nacional|12-34-56|07-12|||",
                "Loteria Nacional|100|20|0|8,000|-7,920", "Leidsa|07-45-89|07-12|||", "Loteria Real|23-05-61||||",
                "New York Noche|90-11-34||||"), rows("gridResult").subList(1, 7));

        phone.printed();
        phone.tap("button_Result");
        String printed = phone.printed();
        assertTrue(printed, printed.contains("RESULTADOS\nDE FECHA: 12/16/2026\n"));
        assertTrue(printed, printed.contains("TOTAL GENERAL          \n--------------------------------\n       100    20   8,000 -7,920\n"));
        assertTrue(printed, printed.contains("Loteria Nacional     12-34-56   07-12\n--------------------------------\nLot    100    20   8,000 -7,920\n"));
        assertTrue(printed, printed.contains("Leidsa     07-45-89   07-12\n--------------------------------\n   "));
    }

    /** By date and by lottery over a range, the void left out; the drawer offers it only where the customer's access allows it. */
    @Test
    public void resultsOverAPeriodByDateAndByLotteryWhereTheAccessAllowsIt() {
        stored("12/15/2026", "active", "1 1 45 10", "2 1 18 20");
        stored("12/16/2026", "active", "1 1 56 10");
        stored("12/16/2026", "void", "1 1 12 10");
        sellerAtSale();
        assertTrue(periodOffered());
        phone.drawer("action_result_period");
        pickDate("text_desde", "12/14/2026");
        pickDate("text_hasta", "12/16/2026");
        phone.tap("button_process");

        assertEquals(Arrays.asList("12/15/2026|30|6|0|760|-736", "12/16/2026|10|2|0|40|-32", "TOTAL|40|8|0|800|-768"),
                rows("gridResultDetail").subList(1, 4));
        assertEquals(Arrays.asList("Loteria Nacional|20|4|0|640|-624", "Leidsa|20|4|0|160|-144", "|40|8|0|800|-768"),
                rows("gridResultResume").subList(1, 4));

        server.tables.get("customers").get(0).put("access", "001111");
        phone.restart();
        signIn("1001", "501", "4321");
        phone.button("No...");
        assertFalse(periodOffered());
    }

    /**
     * Sales by lottery and bet, a lottery's plays on a tap (none on the header), and the prints; a
     * deleted line and a voided ticket leave the sales.
     */
    @Test
    public void soldByLotteryAndItsPlaysLessVoidsAndDeletedLinesAndPrint() {
        sellerWithPrinter();
        sell("12", "100");
        sell("3456", "20");
        sell("78", "30");
        phone.row("gridJugadas", 5);
        phone.tap("playAction_delete");
        stored("12/17/2026", "void", "1 1 12 500");
        phone.drawer("action_sold");
        pickDate("text_date", "12/17/2026");

        assertEquals(Arrays.asList("TOTAL|Total|120|0|0|24", "Loteria Nacional|Directo|100|0|0|20", "Loteria Nacional|Pale|20|0|0|4",
                "Loteria Nacional|Total|120|0|0|24"), rows("gridSoldByLottery").subList(1, 5));
        phone.row("gridSoldByLottery", 2);
        assertFalse(phone.find("gridSoldByPlay").isShown());
        phone.row("gridSoldByLottery", 12);
        assertEquals(Arrays.asList("Loteria Nacional|Sold|Bono|PinCard|Percent", "12|100|0|0|20", "34-56|20|0|0|4"),
                rows("gridSoldByPlay"));

        phone.printed();
        phone.tap("button_Print");
        String printed = phone.printed();
        assertTrue(printed, printed.contains("TOTAL GENERAL\n--------------------------------\n       120     0       0      24\n"
                + "Loteria Nacional\n--------------------------------\nDir    100     0       0      20\nPal     20     0       0       4\n"
                + "--------------------------------\n       120     0       0      24\n"));
        phone.tap("button_byBets");
        printed = phone.printed();
        assertTrue(printed, printed.contains("NAC - LOTERIA NACIONAL\n--------------------------------\n12  100         \n"
                + "--------------------------------\nTOTAL >               $100 / 1\n"));
        assertTrue(printed, printed.contains("34-56         20\n--------------------------------\nTOTAL >                $20 / 1\n"));
    }

    /**
     * Each bet type hits by its rule and pays its amount times the pay of the position it hits:
     * Directo 34 on the 2nd (10 x 8), 56 on the 3rd (10 x 4); Pale 12-34 on 1st and 2nd (2 x 1000),
     * 12-56 on 1st and 3rd (5 x 1000); Tripleta of all three (1 x 20000), of two (1 x 100); Super
     * Pale 07-12 (3 x 2000). Lines that miss, and another seller's, win nothing. The winning tickets
     * list each hit, and print.
     */
    @Test
    public void winnersPayEachBetTypeByThePositionItHitsAndTheWinningTicketsPrint() {
        stored("12/16/2026", "active", "1 1 34 10", "1 1 56 10", "1 1 99 10", "1 2 12-34 2", "1 2 12-56 5", "1 2 34-99 5");
        stored("12/16/2026", "active", "1 3 12-34-56 1", "1 3 12-56-99 1", "1 3 12-98-99 1", "1 4 07-12 3", "1 4 12-45 3");
        stored("12/16/2026", "active", "2 1 07 10").put("customerId", "22");
        sellerWithPrinter();
        phone.drawer("action_won");
        pickDate("text_date", "12/16/2026");

        assertEquals(Arrays.asList("TOTAL|42|28000|5,180|40|-33,178", "Loteria Nacional|12-34-56|07-12|||",
                "Directo|24|0|80|40|-96", "Pale|10|2000|5,000|0|-6,990", "Tripleta|3|20000|100|0|-20,097", "Super Pale|5|6000|0|0|-5,995",
                "Total|42|28000|5,180|40|-33,178"), rows("gridWinner").subList(1, 8));

        phone.back();
        phone.drawer("action_wonticket");
        pickDate("text_date", "12/16/2026");
        assertEquals(Arrays.asList("TOTAL||32|33,220", "#100 NAC 09:30:00 AM|34 2da|10|80", "#100 NAC 09:30:00 AM|56 3ra|10|40",
                "#100 NAC 09:30:00 AM|12-34 1ra|2|2,000", "#100 NAC 09:30:00 AM|12-56 2da|5|5,000", "#101 NAC 09:30:00 AM|12-34-56 1ra|1|20,000",
                "#101 NAC 09:30:00 AM|12-56-99 2da|1|100", "#101 NAC 09:30:00 AM|07-12+ 1ra|3|6,000"), rows("gridWinnerTicket").subList(1, 9));
        phone.printed();
        phone.tap("button_Print");
        String printed = phone.printed();
        assertTrue(printed, printed.contains("TOTAL            32    33,220\n--------------------------------\n                                \n"
                + "#100  12/16/2026 09:30:00 AM\n--------------------------------\nNAC 34 2da         10       80\n"));
        assertTrue(printed, printed.contains("#101  12/16/2026 09:30:00 AM\n--------------------------------\nNAC 12-34-56 1ra    1   20,000\n"));
    }

    /**
     * Stores a ticket of seller 501 on a date straight in the server's tables, with its lines
     * ("lotteryId betId play amount"), as the sale screen stores them.
     */
    private Map<String, String> stored(String date, String status, String... lines) {
        List<Map<String, String>> tickets = server.tables.get("tickets");
        Map<String, String> ticket = new LinkedHashMap<>();
        ticket.put("id", "" + (100 + tickets.size()));
        ticket.put("groupId", "10");
        ticket.put("customerId", "21");
        ticket.put("date", date);
        ticket.put("time", "09:30:00 AM");
        ticket.put("status", status);
        tickets.add(ticket);
        for (String line : lines) {
            String[] value = line.split(" ");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", "" + (100 + server.tables.get("lines").size()));
            row.put("ticketId", ticket.get("id"));
            row.put("lotteryId", value[0]);
            row.put("betId", value[1]);
            row.put("play", value[2]);
            row.put("amount", value[3]);
            row.put("bono", "0");
            row.put("status", "active");
            server.tables.get("lines").add(row);
        }
        return ticket;
    }

    /** Whether the sale screen's drawer offers the results of a range. */
    private boolean periodOffered() {
        return ((NavigationView) phone.find("navigation_view")).getMenu().findItem(R.id.action_result_period).isVisible();
    }
}
