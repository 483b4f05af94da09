package com.dev.tools.net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import phone.Phone;

import static org.junit.Assert.assertEquals;

/** Reply framing: whole multi-row replies, empty replies, "" on a timeout or a lost link. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private ServerSocket listener;
    private Socket peer;
    private BufferedReader requests;
    private OutputStream replies;
    private SocketManager socket;

    @Before
    public void connect() throws Exception {
        Phone.freshProcess();
        listener = new ServerSocket(0);
        System.setProperty("sysnote.server", "localhost:" + listener.getLocalPort());
        socket = SocketManager.getInstance();
        socket.connect();
        peer = listener.accept();
        requests = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
        replies = peer.getOutputStream();
    }

    @After
    public void close() throws Exception {
        peer.close();
        listener.close();
        Phone.freshProcess();
    }

    private void reply(String text) throws Exception {
        replies.write((text + "\u0004").getBytes(StandardCharsets.UTF_8));
        replies.flush();
    }

    @Test
    public void oneRequestALineOneReplyAFrame() throws Exception {
        socket.sendMessage("/ACC_ADD_Account_note|0|7|pago\nde lunes");
        assertEquals("/ACC_ADD_Account_note|0|7|pago de lunes", requests.readLine());
        reply("1|Nacional|NAC\r\n2|Leidsa|LEI");
        assertEquals("1|Nacional|NAC\r\n2|Leidsa|LEI", socket.getMessage());

        socket.sendMessage("/DOM_GET_Request_link|5");
        requests.readLine();
        reply("");
        assertEquals("", socket.getMessage());

        reply("Año|ñandú");
        assertEquals("Año|ñandú", socket.getMessage());
    }

    @Test
    public void noReplyGivesEmptyAfterTheTimeoutAndALateOneIsNotTakenForTheNext() throws Exception {
        socket.sendMessage("/GET_ServerDateTime");
        assertEquals("", socket.getMessage());
        reply("late");
        Thread.sleep(200);

        socket.sendMessage("/STILLConnected");
        reply("OK");
        assertEquals("OK", socket.getMessage());
    }

    @Test
    public void lostLinkGivesEmpty() throws Exception {
        peer.close();
        socket.sendMessage("/STILLConnected");
        assertEquals("", socket.getMessage());
    }
}
