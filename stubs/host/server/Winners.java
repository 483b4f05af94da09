/*
 * Part of the server stand-in (see LotteryServer.java): the administrator's winner registry
 * (DOM_Winner_registry and DOM_Winner_customer). The drawn numbers it registers are rows of the
 * results table (Reports), which the seller's result and winner reports read at once; the figures
 * are those of Reports.figures, summed over the group's customers. A transfer posts each customer's
 * result of the date to its account, as rows of the movements table (Accounts).
 *
 *   winnerItems: the registration of a group's date, one row each: id (the app's itemId), groupId,
 *                date, pending (1 while something was registered since the last transfer). A date
 *                whose results were registered before there was an item (the seed) gets one, pending,
 *                when it is first asked for.
 *
 * The prizes are computed when read (Reports.winners), so the registry's steps that compute the
 * prizes by bet type and the winning lines store nothing. A transfer adds, per customer with sales
 * or prizes on the date, one movement "Ganadores": the sales less its percent and bonus as a debit
 * (what it collected for the group), its prizes as a credit, marked with the item (winnerItemId);
 * another transfer of the date replaces them.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Winners {

    /** The results column of each registered position; 4 is the super pale. */
    private static final String[] COLUMNS = {null, "primera", "segunda", "tercera", "superPale"};

    private final LotteryServer server;

    Winners(LotteryServer server) {
        this.server = server;
        server.tables.putIfAbsent("winnerItems", new ArrayList<>());
        server.commands.put("/DOM_GET_Ganadores_registered", (session, request) -> {
            Map<String, String> item = item(session, request[1], false);
            return item == null ? "0" : item.get("id");
        });
        server.commands.put("/DOM_ADD_Ganadores_registered", (session, request) -> item(session, request[1], true).get("id"));
        server.commands.put("/DOM_GET_Ganadores_transfer_check", this::transferCheck);
        server.commands.put("/DOM_DEL_Ganadores_registered_number", (session, request) -> {
            server.tables.get("results").remove(Reports.result(server, session.book.get("groupId"), request[2], request[3]));
            return null;
        });
        server.commands.put("/DOM_ADD_Ganadores_registered_number", this::addNumber);
        server.commands.put("/DOM_GET_Ganadores_registered_number", this::numbers);
        // Prizes and winning lines are computed when read; what the sold and super pale steps
        // answer (the lottery's sales, its super pale hits) the app does not use.
        server.commands.put("/DOM_GET_Ganadores_monto_premio", (session, request) -> null);
        server.commands.put("/DOM_ADD_Ganadores_registered_line", (session, request) -> null);
        server.commands.put("/DOM_ADD_Ganadores_registered_sold", (session, request) ->
                "" + figures(session, request[2], request[3], null)[Reports.SOLD]);
        server.commands.put("/DOM_ADD_Ganadores_registered_line_mobile", (session, request) ->
                "" + Reports.winners(server, session.book.get("groupId"), request[2], request[3]).stream()
                        .filter(winner -> winner.get("betId").equals(request[4])).count());
        server.commands.put("/DOM_GET_Ganadores_byLottery_resumen_mobile", this::summary);
        server.commands.put("/DOM_GET_Ganadores_byLottery_detail_mobile", this::detail);
        server.commands.put("/DOM_GET_Ganadores_resumen_cliente_mobile", this::customers);
        server.commands.put("/DOM_GET_Ganadores_transferencia", this::transfer);
    }

    /** The group's registration of a date; a new one when asked to create it or when the date has results. */
    private Map<String, String> item(LotteryServer.Session session, String date, boolean create) {
        String groupId = session.book.get("groupId");
        for (Map<String, String> item : server.inGroup("winnerItems", session)) {
            if (item.get("date").equals(date)) {
                return item;
            }
        }
        boolean registered = false;
        for (Map<String, String> result : server.tables.get("results")) {
            registered |= result.get("groupId").equals(groupId) && result.get("date").equals(date);
        }
        if (!create && !registered) {
            return null;
        }
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", "" + Sales.nextId(server.tables.get("winnerItems")));
        item.put("groupId", groupId);
        item.put("date", date);
        item.put("pending", "1");
        server.tables.get("winnerItems").add(item);
        return item;
    }

    private Map<String, String> item(LotteryServer.Session session, String id) {
        for (Map<String, String> item : server.inGroup("winnerItems", session)) {
            if (item.get("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** item|1 marks the registration pending (no reply); item|0 asks: item|1 while pending, else item|0. */
    private String transferCheck(LotteryServer.Session session, String[] request) {
        Map<String, String> item = item(session, request[1]);
        if ("1".equals(request[2])) {
            if (item != null) {
                item.put("pending", "1");
            }
            return null;
        }
        return LotteryServer.join(request[1], item == null ? "0" : item.get("pending"));
    }

    /** item|lotteryId|position|number|userId: the number at that position (4: the super pale) of the lottery on the item's date. */
    private String addNumber(LotteryServer.Session session, String[] request) {
        Map<String, String> item = item(session, request[1]);
        if (item == null) {
            return null;
        }
        Map<String, String> result = Reports.result(server, item.get("groupId"), item.get("date"), request[2]);
        if (result == null) {
            result = new LinkedHashMap<>();
            result.put("id", "" + Sales.nextId(server.tables.get("results")));
            result.put("groupId", item.get("groupId"));
            result.put("date", item.get("date"));
            result.put("lotteryId", request[2]);
            result.put("primera", "");
            result.put("segunda", "");
            result.put("tercera", "");
            result.put("superPale", "X");
            server.tables.get("results").add(result);
        }
        result.put(COLUMNS[Integer.parseInt(request[3])], request[4]);
        result.put("userId", request[5]);
        return null;
    }

    /**
     * item: per registered lottery item|resultId|date|lotteryId|primera|segunda|tercera|super pale
     * (X none)|userId|its super pale partner|who registered it|lottery.
     */
    private String numbers(LotteryServer.Session session, String[] request) {
        Map<String, String> item = item(session, request[1]);
        if (item == null) {
            return "";
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            Map<String, String> result = Reports.result(server, item.get("groupId"), item.get("date"), lottery.get("id"));
            if (complete(result)) {
                Map<String, String> admin = server.find("admins", "userId", result.get("userId"));
                rows.add(LotteryServer.join(item.get("id"), result.get("id"), result.get("date"), result.get("lotteryId"),
                        result.get("primera"), result.get("segunda"), result.get("tercera"), result.get("superPale"),
                        result.get("userId"), lottery.get("spLotteryId"), admin == null ? result.get("userId") : admin.get("name"),
                        lottery.get("name")));
            }
        }
        return String.join("\r\n", rows);
    }

    private static boolean complete(Map<String, String> result) {
        return result != null && !result.get("primera").isEmpty() && !result.get("segunda").isEmpty() && !result.get("tercera").isEmpty();
    }

    /** The figures of the group's customers on a date, of a lottery and bet (null: all), summed. */
    private int[] figures(LotteryServer.Session session, String date, String lotteryId, String betId) {
        int[] total = new int[Reports.FIGURES];
        for (Map<String, String> customer : server.inGroup("customers", session)) {
            Reports.add(total, Reports.figures(server, customer, date, lotteryId, betId));
        }
        return total;
    }

    /**
     * date: the total first (lottery 0), then each of the group's lotteries:
     * n|registered (1 with its three numbers)|lotteryId|name|sold|percent and bono|prizes|result|numbers (X none).
     */
    private String summary(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        rows.add(summaryRow("0", "0", "0", "TOTAL", figures(session, request[1], null, null), "X"));
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            Map<String, String> result = Reports.result(server, session.book.get("groupId"), request[1], lottery.get("id"));
            rows.add(summaryRow("" + rows.size(), complete(result) ? "1" : "0", lottery.get("id"), lottery.get("shortName"),
                    figures(session, request[1], lottery.get("id"), null), complete(result) ? Reports.drawn(result) : "X"));
        }
        return String.join("\r\n", rows);
    }

    private static String summaryRow(String n, String registered, String lotteryId, String name, int[] f, String numbers) {
        String[] columns = Reports.resultColumns(f);
        return LotteryServer.join(n, registered, lotteryId, name, columns[0], "" + (f[Reports.PERCENT] + f[Reports.BONO]), columns[3],
                columns[4], numbers);
    }

    /**
     * date|lotteryId: the lottery's sales, percent and bono, and prizes by position (id 0 to 2, item
     * 0), then each bet sold or won (item = betId): id|item|name|sold|prize 1st|2nd|3rd|total.
     */
    private String detail(LotteryServer.Session session, String[] request) {
        int[] f = figures(session, request[1], request[2], null);
        List<String> rows = new ArrayList<>();
        rows.add(LotteryServer.join("0", "0", "Venta", "" + f[Reports.SOLD], "0", "0", "0", "" + f[Reports.SOLD]));
        rows.add(LotteryServer.join("1", "0", "% Caida Bono", "0", "0", "0", "0", "" + (f[Reports.PERCENT] + f[Reports.BONO])));
        rows.add(detailRow("2", "0", "Premios", 0, f, Reports.prizes(f)));
        for (int bet = 1; bet < Reports.BETS.length; bet++) {
            int[] b = figures(session, request[1], request[2], "" + bet);
            if (b[Reports.SOLD] > 0 || Reports.prizes(b) > 0) {
                rows.add(detailRow("" + (2 + bet), "" + bet, Reports.BETS[bet], b[Reports.SOLD], b,
                        b[Reports.SOLD] - b[Reports.PERCENT] - b[Reports.BONO] - Reports.prizes(b)));
            }
        }
        return String.join("\r\n", rows);
    }

    private static String detailRow(String id, String item, String name, int sold, int[] f, int total) {
        return LotteryServer.join(id, item, name, "" + sold, "" + f[Reports.PRIZE], "" + f[Reports.PRIZE + 1], "" + f[Reports.PRIZE + 2],
                "" + total);
    }

    /**
     * date|0: each customer with sales or prizes on the date, then the total (id 0); date|customerId:
     * that customer's lotteries, then its total: id|name|sold|percent|bono|prizes|result.
     */
    private String customers(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        int[] total = new int[Reports.FIGURES];
        Map<String, String> customer = server.find("customers", "id", request[2]);
        for (Map<String, String> row : server.inGroup(customer == null ? "customers" : "lotteries", session)) {
            int[] f = customer == null ? Reports.figures(server, row, request[1], null, null)
                    : Reports.figures(server, customer, request[1], row.get("id"), null);
            if (f[Reports.SOLD] > 0 || Reports.prizes(f) > 0) {
                rows.add(LotteryServer.join(row.get("id"), row.get("name"), LotteryServer.join(Reports.resultColumns(f))));
                Reports.add(total, f);
            }
        }
        rows.add(LotteryServer.join("0", "TOTAL", LotteryServer.join(Reports.resultColumns(total))));
        return String.join("\r\n", rows);
    }

    /** item|date|userId: each customer's result of the item's date to its account; the registration is no longer pending. */
    private String transfer(LotteryServer.Session session, String[] request) {
        Map<String, String> item = item(session, request[1]);
        if (item == null) {
            return null;
        }
        List<Map<String, String>> movements = server.tables.get("movements");
        movements.removeIf(m -> item.get("id").equals(m.get("winnerItemId")) && item.get("groupId").equals(m.get("groupId")));
        for (Map<String, String> customer : server.inGroup("customers", session)) {
            int[] f = Reports.figures(server, customer, item.get("date"), null, null);
            if (f[Reports.SOLD] == 0 && Reports.prizes(f) == 0) {
                continue;
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", "" + Sales.nextId(server.tables.get("movements")));
            m.put("groupId", item.get("groupId"));
            m.put("customerId", customer.get("id"));
            m.put("loanId", "0");
            m.put("date", item.get("date"));
            m.put("entryId", "0");
            m.put("registryId", "0");
            m.put("registry", "Ganadores");
            m.put("debit", "" + (f[Reports.SOLD] - f[Reports.PERCENT] - f[Reports.BONO]));
            m.put("credit", "" + Reports.prizes(f));
            m.put("folderId", "0");
            m.put("rate", "1.0");
            m.put("winnerItemId", item.get("id"));
            movements.add(m);
        }
        item.put("pending", "0");
        return null;
    }
}
