package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;

import org.junit.Test;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The administrator's winner registry (Ganadores): a date's lotteries and their state, the numbers
 * registered and voided, what the seller then sees, each customer's winners, and the transfer to
 * the accounts. Seller 501's pays on Loteria Nacional: Directo 60/8/4, Pale 1000/1000/100, 20% for
 * the seller; seller 502's Directo on Leidsa 60/8/4, 18%.
 */
public class WinnersTest extends PhoneTest {

    /**
     * A directo 12 and a pale 34-56 on Loteria Nacional: registered 12-34-56 they win 3,000 and
     * 5,000, which the seller's results show at once; registered again as 12-34-57 only the
     * directo wins; each Anular takes the numbers away.
     */
    @Test
    public void registeredNumbersShowToTheSellerAndAnularUndoesThem() throws IOException {
        sold("501", "1 1 12 50", "1 2 34-56 50");
        registry("12/16/2026");
        assertEquals("12", text("text_directo_one"));
        pickDate("current_Date", "12/17/2026");
        assertEquals("", text("text_directo_one"));
        assertEquals(Arrays.asList("TOTAL||100|20.00|0|80.00", "NAC||100|20.00|0|80.00"), rows("gridResume").subList(1, 3));

        register("12", "34", "56");
        assertEquals(Arrays.asList("TOTAL||100|20.00|8,000|-7,920.00", "NAC|12-34-56|100|20.00|8,000|-7,920.00", "LEI||0|0.00|0|0.00"),
                rows("gridResume").subList(1, 4));
        assertEquals(Arrays.asList("Venta|100|||Error % +/- 1|100.00", "% Caida Bono|||||20.00", "Premios||3,000||5,000|8,000.00",
                "Directo|50|3,000|||-2,960.00", "Pale|50|||5,000|-4,960.00"), rows("gridDetails").subList(1, 6));
        assertEquals("<Ana Admin>  P1: 12-34  P2: 12-56  P3: 34-56  T1: 12-34-56  SP: X", text("label_Winner_number"));
        assertTrue(sellersResults(), sellersResults().contains("1|0|Loteria Nacional|12-34-56|0|0|0|0\r\n1|1|Loteria Nacional|100|20|0|8000|-7920"));

        phone.tap("buttonAnular");
        assertEquals("NAC||100|20.00|0|80.00", rows("gridResume").get(2));
        assertFalse(sellersResults(), sellersResults().contains("12-34-56"));

        register("12", "34", "57");
        assertEquals("NAC|12-34-57|100|20.00|3,000|-2,920.00", rows("gridResume").get(2));
        phone.tap("buttonAnular");
        assertEquals("NAC||100|20.00|0|80.00", rows("gridResume").get(2));
        assertTrue(sellersResults(), sellersResults().startsWith("0|9|TOTAL|100|20|0|0|80\r\n1|0|Loteria Nacional|0|0|0|0|0\r\n"));
    }

    /**
     * On 12/16 every lottery is registered (the seed): the customers' winners and one's detail, then
     * the transfer posts each one's result to its account, and a number registered afterwards goes
     * to the lottery on screen.
     */
    @Test
    public void theCustomersWinnersAndTheTransferToTheirAccounts() throws IOException {
        server.setClock("12/16/2026 10:00:00 AM");
        sold("501", "1 1 12 50", "1 2 34-56 50");
        sold("502", "2 1 07 10");
        server.setClock("12/17/2026 10:00:00 AM");
        registry("12/16/2026");
        assertTrue(phone.find("buttonTransferir").isShown());

        phone.tap("buttonVerCliente");
        assertEquals(Arrays.asList("Colmado La Esquina|100|20.00|0|8,000|-7,920.00", "Farmacia Del Sol|10|1.00|0|600|-591.00",
                "TOTAL|110|21.00|0|8,600|-8,511.00"), rows("gridWinnerCustomer").subList(1, 4));
        phone.row("gridWinnerCustomer", 2);
        assertNull(phone.dialog());
        phone.row("gridWinnerCustomer", 8);
        assertEquals(Arrays.asList("Loteria Nacional|100|20.00|0|8,000|-7,920.00", "TOTAL|100|20.00|0|8,000|-7,920.00"),
                rows("gridWinnerCustomerDetails").subList(1, 3));
        phone.back();

        phone.tap("buttonTransferir");
        assertEquals("Transferencia a contabilidad ha finalizado, Verifique....", shadowOf((AlertDialog) phone.dialog()).getMessage().toString());
        phone.button("Continuar...");
        assertFalse(phone.find("buttonTransferir").isShown());
        // 2,500 before; 80 of sales (less 20%) and 8,000 of prizes. 502: 9 and 600 on its -300.
        assertEquals(Arrays.asList("0|Colmado La Esquina|2500|80|8000|10420|21", "1|Prestamo equipo|-3000|0|0|-3000|21",
                "0|Farmacia Del Sol|-300|9|600|291|22", "0|Super Mercado Rio|0|0|0|0|23"),
                Arrays.asList(admin("/ACC_GET_Estado_cuenta_balance_mobile|12/16/2026").split("\r\n")));

        phone.clear("text_directo_three");
        phone.type("text_directo_three", "57");
        phone.tap("buttonRegistrar");
        assertEquals(Arrays.asList("NAC|12-34-57|100|20.00|3,000|-2,920.00", "LEI|07-45-89|10|1.00|600|-591.00",
                "REAL|23-05-61|0|0.00|0|0.00", "NY|90-11-34|0|0.00|0|0.00"), rows("gridResume").subList(2, 6));
        assertTrue(phone.find("buttonTransferir").isShown());
    }

    /**
     * Through the protocol: a date's registration is made once; a lottery's numbers registered
     * again replace the earlier ones and its undo leaves the other lotteries; a transfer ends the
     * pending state and a second one replaces the movements of the first.
     */
    @Test
    public void aRegistrationIsReplacedOrUndoneByLotteryAndATransferPostsOnce() throws IOException {
        try (Socket socket = new Socket("localhost", server.getPort())) {
            ask(socket, "/SYS_GETBook|2002");
            assertEquals("0", ask(socket, "/DOM_GET_Ganadores_registered|12/17/2026"));
            String item = ask(socket, "/DOM_ADD_Ganadores_registered|12/17/2026");
            assertEquals(item, ask(socket, "/DOM_GET_Ganadores_registered|12/17/2026"));
            assertEquals(item, ask(socket, "/DOM_ADD_Ganadores_registered|12/17/2026"));
            for (String numbers : new String[] {"1 1 11", "1 2 22", "1 3 33", "2 1 44", "2 2 55", "2 3 66", "1 3 34"}) {
                String[] n = numbers.split(" ");
                send(socket, String.join("|", "/DOM_ADD_Ganadores_registered_number", item, n[0], n[1], n[2], "601"));
            }
            send(socket, "/DOM_ADD_Ganadores_registered_number|" + item + "|1|4|11-44|601");
            assertEquals(Arrays.asList(item + "|9|12/17/2026|1|11|22|34|11-44|601|2|Ana Admin|Loteria Nacional",
                    item + "|10|12/17/2026|2|44|55|66|X|601|1|Ana Admin|Leidsa"),
                    Arrays.asList(ask(socket, "/DOM_GET_Ganadores_registered_number|" + item).split("\r\n")));
            send(socket, "/DOM_DEL_Ganadores_registered_number|" + item + "|12/17/2026|1");
            assertTrue(ask(socket, "/DOM_GET_Ganadores_registered_number|" + item).matches(item + "\\|10\\|[^\r\n]*Leidsa"));

            sold("502", "2 1 44 10");
            assertEquals(item + "|1", ask(socket, "/DOM_GET_Ganadores_transfer_check|" + item + "|0"));
            send(socket, "/DOM_GET_Ganadores_transferencia|" + item + "|12/17/2026|601");
            assertEquals(item + "|0", ask(socket, "/DOM_GET_Ganadores_transfer_check|" + item + "|0"));
            send(socket, "/DOM_GET_Ganadores_transfer_check|" + item + "|1");
            send(socket, "/DOM_GET_Ganadores_transferencia|" + item + "|12/17/2026|601");
            assertTrue(admin("/ACC_GET_Estado_cuenta_balance_mobile|12/17/2026"),
                    admin("/ACC_GET_Estado_cuenta_balance_mobile|12/17/2026").contains("0|Farmacia Del Sol|-300|9|600|291|22"));
        }
    }

    /** The administrator on the winner registry, at a date. */
    private void registry(String date) {
        start(ACTIVE_DEVICE);
        signIn("2002", "admin", "9090");
        phone.drawer("action_DRGanadores");
        pickDate("current_Date", date);
    }

    /** Types the three numbers of the lottery on screen and registers them. */
    private void register(String first, String second, String third) {
        phone.type("text_directo_one", first);
        phone.type("text_directo_two", second);
        phone.type("text_directo_three", third);
        phone.tap("buttonRegistrar");
    }

    /** Seller 501's results of 12/17/2026, as its DOM_Result screen asks for them. */
    private String sellersResults() throws IOException {
        try (Socket socket = new Socket("localhost", server.getPort())) {
            ask(socket, "/SYS_GETBook|1001");
            ask(socket, "/GRL_GET_Group_esn|" + ACTIVE_DEVICE + "|501|8");
            return ask(socket, "/DOM_GET_Customer_Resultado_mobile|12/17/2026|0");
        }
    }

    /** The reply to a request of an administrator of book 2002 on another device. */
    private String admin(String request) throws IOException {
        try (Socket socket = new Socket("localhost", server.getPort())) {
            ask(socket, "/SYS_GETBook|2002");
            return ask(socket, request);
        }
    }

    /** Sends a request whose reply the app never reads (none comes). */
    private static void send(Socket socket, String request) throws IOException {
        socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
