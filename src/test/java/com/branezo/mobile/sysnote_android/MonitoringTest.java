package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The administrator's monitoring modules (Balance en Proceso, Monitoreo, Controles, Acumulados) on
 * tickets that other selling devices sold through the server, and the limits that bound a sale.
 */
public class MonitoringTest extends PhoneTest {

    @Test
    public void balanceInProcessOfTheCustomersWithAndWithoutSales() throws IOException {
        server.setClock("12/15/2026 10:00:00 AM");
        sold("502", "1 1 12 10");
        server.setClock("12/17/2026 10:00:00 AM");
        sold("501", "1 1 12 150", "2 2 12-34 50");
        // Loteria Nacional's numbers of the day: the directo 12 wins 150 x 60 in first place.
        Map<String, String> result = new HashMap<>(server.tables.get("results").get(0));
        result.put("date", "12/17/2026");
        result.put("primera", "12");
        server.tables.get("results").add(result);
        adminSignIn();
        phone.drawer("action_DRBalanceProceso");

        // 200 sold at 20.5%: 41 commission, 159 net, less the 9,000 prize: -8,841, which raises the balance of 2,500.
        assertEquals(Arrays.asList("Name|Balance|Venta|ComBon|Premio|Current", "Colmado La Esquina|2,500|200|41|9,000|11,341"),
                rows("gridBalanceProceso"));
        assertEquals(Arrays.asList("Name|Date|Days|Balance", "Farmacia Del Sol|12/15/2026|2|-300", "Super Mercado Rio|-|0|0"),
                rows("gridBalanceProcesoNOVenta"));
    }

    /** The most played first, a tie by number; the excedent is what went over the number's limit; who sold it. */
    @Test
    public void mostPlayedNumbersOfALotteryAndWhoSoldOne() throws IOException {
        sold("501", "1 1 12 50", "1 1 34 80", "1 2 12-34 20", "2 1 56 500");
        sold("502", "1 1 07 80", "1 1 12 40");
        admin("/DOM_UPD_Lottery_number_control|1|1|1|12|60|60");
        adminSignIn();
        phone.drawer("action_DRMonitoreo");
        pickDate("text_date", "12/17/2026");
        assertEquals("Loteria Nacional", item("spinnerLottery"));
        phone.tap("button_process");

        assertEquals(Arrays.asList("Number|Amount|Excedent", "12|90|30", "07|80|0", "34|80|0"), rows("gridBets"));
        assertEquals("Who bet #12", text("button_who"));
        phone.tap("button_who");
        List<String> who = rows("gridWho");
        assertEquals("NAC|#12|Time|Origen|Amount", who.get(0));
        assertTrue(who.get(1), who.get(1).matches("Colmado La\\|1\\|10:00:\\d\\d AM\\|Mobile\\|50\\.00"));
        assertTrue(who.get(2), who.get(2).matches("Farmacia D\\|2\\|10:00:\\d\\d AM\\|Mobile\\|40\\.00"));
        assertEquals(3, who.size());
    }

    /** Limits added with the keypad (a super pale and a tripleta too), one replaced and one deleted, read back. */
    @Test
    public void limitsAreAddedReplacedAndDeleted() {
        adminSignIn();
        phone.drawer("action_DRControles");
        phone.row("spinnerLottery", 1);
        limit("12", "buttonEnter", "500", "100");
        limit("3412", "buttonSuperPale", "300", "50");
        limit("123456", "buttonEnter", "9", "9");
        limit("12", "buttonEnter", "200", "80");
        assertEquals(Arrays.asList("DIR {deleted}|12|500|100", "SPA|12-34|300|50", "TRI|12-34-56|9|9", "DIR|12|200|80"),
                rows("gridControles"));
        phone.row("gridControles", 4);
        phone.tap("playActionDelete");

        phone.back();
        phone.drawer("action_DRControles");
        phone.row("spinnerLottery", 1);
        assertEquals(Arrays.asList("DIR {deleted}|12|500|100", "SPA {deleted}|12-34|300|50", "TRI|12-34-56|9|9", "DIR|12|200|80"),
                rows("gridControles"));
        phone.row("spinnerLottery", 2);
        assertEquals(0, ((GridView) phone.find("gridControles")).getCount());
    }

    /** Super Pale takes a play of four digits only: a fifth digit turns it off. */
    @Test
    public void superPaleTakesFourDigitsOnly() {
        adminSignIn();
        phone.drawer("action_DRControles");
        phone.row("spinnerLottery", 1);
        keys("1234");
        assertTrue(phone.find("buttonSuperPale").isEnabled());
        keys("5");
        assertFalse(phone.find("buttonSuperPale").isEnabled());
    }

    /**
     * A limit of 100 on NAC's 12, 80 for each customer: another customer's 90 is refused, its 70
     * leaves 30 to the seller, whose screen refuses 40, takes 30 and then has nothing left.
     */
    @Test
    public void aLimitBoundsWhatTheSaleScreenAccepts() throws IOException {
        admin("/DOM_UPD_Lottery_number_control|1|1|1|12|100|80");
        assertEquals("2", sold("502", "1 1 12 90").get(0).split("\\|")[0]);
        assertEquals("0", sold("502", "1 1 12 70").get(0).split("\\|")[0]);
        sellerAtSale();
        keys("12");
        phone.tap("buttonEnter");
        assertEquals("30", text("label_available"));
        keys("40");
        phone.tap("buttonEnter");
        assertEquals("Monto no puede ser mayor el disponible.", ShadowToast.getTextOfLatestToast());
        phone.tap("buttonBorrar");
        phone.tap("buttonBorrar");
        keys("30");
        phone.tap("buttonEnter");
        assertEquals("[NAC, DIR, 12, 30, 30, Reg]", lines().get(0).toString());

        keys("12");
        phone.tap("buttonEnter");
        assertEquals("No hay disponible para esta Jugada.", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
    }

    /** What was sold on a number in each lottery and its details; combined, every play that holds it. */
    @Test
    public void accumulatedOnANumberAndItsCombinations() throws IOException {
        sold("501", "1 1 12 50", "1 2 12-34 20", "2 1 12 30", "1 3 12-34-56 10", "1 1 34 5");
        adminSignIn();
        phone.drawer("action_DRAcumulados");
        pickDate("text_date", "12/17/2026");
        keys("12");
        phone.tap("buttonEnter");
        assertEquals(Arrays.asList("Lottery|Type|Number|Amount", "Loteria Naciona|DIR|12|50", "Leidsa|DIR|12|30"),
                rows("gridAcumuladoResumen"));

        phone.row("gridAcumuladoResumen", 8);
        phone.tap("button_who");
        List<String> details = rows("gridDetail");
        assertEquals("Leidsa|DIR|#12|Origen|Amount", details.get(0));
        assertTrue(details.get(1), details.get(1).matches("Colmado La\\|1\\|10:00:\\d\\d AM\\|Mobile\\|30\\.00"));

        phone.touch("text_Jugada");
        phone.tap("buttonAcumulado");
        phone.tap("buttonEnter");
        assertEquals(Arrays.asList("Lottery|Type|Number|Amount", "Loteria Naciona|DIR|12|50", "Loteria Naciona|PAL|12-34|20",
                "Loteria Naciona|TRI|12-34-56|10", "Leidsa|DIR|12|30"), rows("gridAcumuladoResumen"));
    }

    private void adminSignIn() {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
    }

    /** Sends an administrator's command that gets no reply, from another device of book 2002. */
    private void admin(String command) throws IOException {
        try (Socket socket = new Socket("localhost", server.getPort())) {
            ask(socket, "/SYS_GETBook|2002");
            socket.getOutputStream().write((command + "\n").getBytes(StandardCharsets.UTF_8));
            ask(socket, "/STILLConnected");
        }
    }

    /** Enters a limit with the keypad: the play, then the button that takes it, the maximum and the customer's, Enter after each. */
    private void limit(String play, String button, String max, String maxCustomer) {
        keys(play);
        phone.tap(button);
        keys(max);
        phone.tap("buttonEnter");
        keys(maxCustomer);
        phone.tap("buttonEnter");
    }

    private String item(String spinner) {
        return ((android.widget.Spinner) phone.find(spinner)).getSelectedItem().toString();
    }
}
