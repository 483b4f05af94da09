package com.branezo.mobile.sysnote_android;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import server.LotteryServer;
import update.UpdateSite;

/**
 * Runs the app on a phone against the server and update-site stand-ins, started in-process on
 * free ports, with the server's clock at 10 AM on 12/17/2026.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

    static final String ACTIVE_DEVICE = "356938035643809";
    static final String INACTIVE_DEVICE = "356938035643817";
    static final String NEW_DEVICE = "356938035643825";

    LotteryServer server;
    UpdateSite updateSite;
    Path publishedVersion;
    Phone phone;

    @Before
    public void startStandIns() throws Exception {
        server = new LotteryServer(0, "stubs/host/server/server-data.txt");
        server.setClock("12/17/2026 10:00:00 AM");
        publishedVersion = Files.createTempFile("app_version", ".txt");
        Files.write(publishedVersion, "8".getBytes(StandardCharsets.US_ASCII));
        updateSite = new UpdateSite(0, publishedVersion.toString());
        System.setProperty("sysnote.server", "localhost:" + server.getPort());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + updateSite.getPort());
    }

    @After
    public void stopAll() throws Exception {
        if (phone != null) {
            phone.kill();
        }
        server.stop();
        updateSite.stop();
    }

    /** Starts the app and, when it asks, lets it read the device's serial. */
    Phone start(String imei) {
        phone = Phone.start(imei);
        if (phone.askedPermissions() != null) {
            phone.permission(true);
        }
        return phone;
    }

    /** Types the book code, then the user (after answering the SMS permission). */
    void enterCodeAndUser(String code, String user) {
        phone.type("textCodeId", code);
        phone.key("ENTER");
        if (phone.askedPermissions() != null) {
            phone.permission(true);
        }
        phone.type("textUserId", user);
        phone.key("ENTER");
    }

    void signIn(String code, String user, String password) {
        enterCodeAndUser(code, user);
        phone.type("textPassword", password);
        phone.tap("CMDAccess");
    }

    String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The rows of the sale screen's play grid, newest first: lottery, bet, play, accumulated, amount, state. */
    List<List<String>> lines() {
        GridView grid = (GridView) phone.find("gridJugadas");
        List<List<String>> rows = new ArrayList<>();
        for (int cell = 0; cell < grid.getCount(); cell++) {
            if (cell % 6 == 0) {
                rows.add(new ArrayList<>());
            }
            rows.get(rows.size() - 1).add(((TextView) grid.getAdapter().getView(cell, null, grid)).getText().toString().trim());
        }
        return rows;
    }

    /** Seller 501 on the sale screen, without a printer. */
    void sellerAtSale() {
        start(ACTIVE_DEVICE);
        signIn("1001", "501", "4321");
        phone.button("No...");
    }

    /** Seller 501 with a paired printer, connected from the first printer question. */
    void sellerWithPrinter() {
        start(ACTIVE_DEVICE);
        phone.pair("00:11:22:33:44:55", "Citizen CMP-20");
        signIn("1001", "501", "4321");
        phone.button("Si...");
        phone.row("ListView01", 0);
    }

    /** Presses the sale screen's digit keys. */
    void keys(String digits) {
        press(digits);
        phone.settle();
    }

    /** Enters a play and, in place of the amount kept from the last line, its amount. */
    void sell(String play, String amount) {
        press(play);
        if (play.length() == 6) {
            phone.settle();
        } else {
            phone.tap("buttonEnter");
        }
        for (int kept = text("text_amount_bet").length(); kept > 0; kept--) {
            phone.find("buttonBorrar").performClick();
        }
        press(amount);
        phone.tap("buttonEnter");
    }

    private void press(String digits) {
        for (char digit : digits.toCharArray()) {
            phone.find("button" + digit).performClick();
        }
    }

    /**
     * Sells one ticket of lines ("lotteryId betId play amount") as the seller with that POS number
     * would from another device, through the server's sale commands; the lines' replies.
     */
    List<String> sold(String posId, String... lines) throws IOException {
        try (Socket socket = new Socket("localhost", server.getPort())) {
            ask(socket, "/SYS_GETBook|1001");
            ask(socket, "/GRL_GET_Group_esn|" + ACTIVE_DEVICE + "|" + posId + "|8");
            String ticket = ask(socket, "/DOM_ADD_Ticket|1|502").split("\\|")[0];
            List<String> replies = new ArrayList<>();
            for (int i = 0; i < lines.length; i++) {
                String[] line = lines[i].split(" ");
                replies.add(ask(socket, String.join("|", "/DOM_GET_Customer_Available|1", line[0], line[1], line[2], "0|0", ticket,
                        "" + (i + 1), line[3], "0|0|502|1|0")));
            }
            return replies;
        }
    }

    /** Sends one request and reads its reply, up to the end-of-reply byte. */
    static String ask(Socket socket, String request) throws IOException {
        socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
        InputStream in = socket.getInputStream();
        StringBuilder reply = new StringBuilder();
        for (int c = in.read(); c != 4 && c != -1; c = in.read()) {
            reply.append((char) c);
        }
        return reply.toString();
    }

    /** Opens a date picker from a field and picks the date (MM/dd/yyyy). */
    void pickDate(String field, String date) {
        phone.tap(field);
        phone.date(date);
    }

    /** A grid's rows as shown, cells joined by "|". */
    List<String> rows(String id) {
        GridView grid = (GridView) phone.find(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i += grid.getNumColumns()) {
            StringBuilder row = new StringBuilder();
            for (int c = i; c < i + grid.getNumColumns(); c++) {
                row.append(c > i ? "|" : "").append(((TextView) grid.getAdapter().getView(c, null, grid)).getText().toString().trim());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
