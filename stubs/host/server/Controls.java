/*
 * Part of the server stand-in (see LotteryServer.java): the per-number sales limits of the
 * administrator's Controles screen. A limit (control) bounds what a lottery may sell on one play of
 * one bet type in a business day: max for all the group's customers together, maxCliente for each
 * one. /DOM_UPD_Lottery_number_control (no reply) adds a limit, which replaces the active one of
 * the same lottery, bet and play, or deletes it; a deleted limit stays listed as deleted. The sale
 * screen's check (Sales) bounds a play by left(...), and Monitoreo's excedent is what was sold over
 * max.
 *
 * Table kept in LotteryServer.tables (created empty unless server-data.txt seeds it):
 *   controls: groupId, lotteryId, betId (1 DIR, 2 PAL, 3 TRI, 4 SPA), play (NN, NN-NN or
 *             NN-NN-NN, as Sales stores it), max, maxCliente, status (1 active, 0 deleted).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Controls {

    /** The bet types' names, as the app writes them, by bet id. */
    static final String[] BET_NAMES = {"Err", "DIR", "PAL", "TRI", "SPA"};

    private final LotteryServer server;

    Controls(LotteryServer server) {
        this.server = server;
        server.tables.putIfAbsent("controls", new ArrayList<>());
        server.commands.put("/DOM_GET_Lottery_number_control_mobile", this::controls);
        server.commands.put("/DOM_UPD_Lottery_number_control", this::update);
    }

    /** The active limit of a group's play, or null. */
    static Map<String, String> active(LotteryServer server, String groupId, String lotteryId, String betId, String play) {
        for (Map<String, String> control : server.tables.get("controls")) {
            if (control.get("groupId").equals(groupId) && control.get("lotteryId").equals(lotteryId) && control.get("betId").equals(betId)
                    && control.get("play").equals(play) && "1".equals(control.get("status"))) {
                return control;
            }
        }
        return null;
    }

    /**
     * What the limit of a play still leaves the customer today: the least of max less what the
     * group sold on it and maxCliente less what the customer sold on it; without a limit, no bound.
     */
    static int left(LotteryServer server, Map<String, String> customer, String lotteryId, String betId, String play) {
        Map<String, String> control = active(server, customer.get("groupId"), lotteryId, betId, play);
        if (control == null) {
            return Integer.MAX_VALUE;
        }
        int[] sold = Sales.soldOnPlay(server, customer, lotteryId, betId, play);
        return Math.max(Math.min(Integer.parseInt(control.get("max")) - sold[0], Integer.parseInt(control.get("maxCliente")) - sold[1]), 0);
    }

    /** /DOM_GET_Lottery_number_control_mobile|lotteryId: lotteryId|betId|bet name|play|max|maxCliente|status, oldest first. */
    private String controls(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : server.inGroup("controls", session)) {
            if (c.get("lotteryId").equals(request[1])) {
                rows.add(LotteryServer.join(c.get("lotteryId"), c.get("betId"), BET_NAMES[Integer.parseInt(c.get("betId"))], c.get("play"),
                        c.get("max"), c.get("maxCliente"), c.get("status")));
            }
        }
        return String.join("\r\n", rows);
    }

    /** /DOM_UPD_Lottery_number_control|action|lotteryId|betId|play|max|maxCliente: 1 adds (and replaces), 0 deletes. */
    private String update(LotteryServer.Session session, String[] request) {
        if (session.book == null) {
            return null;
        }
        String groupId = session.book.get("groupId");
        Map<String, String> old = active(server, groupId, request[2], request[3], request[4]);
        if (old != null) {
            old.put("status", "0");
        }
        if ("1".equals(request[1])) {
            Map<String, String> control = new LinkedHashMap<>();
            control.put("groupId", groupId);
            control.put("lotteryId", request[2]);
            control.put("betId", request[3]);
            control.put("play", request[4]);
            control.put("max", request[5]);
            control.put("maxCliente", request[6]);
            control.put("status", "1");
            server.tables.get("controls").add(control);
        }
        return null;
    }
}
