/*
 * Part of the server stand-in (see LotteryServer.java): the sale screen's commands. A ticket is
 * opened by /DOM_ADD_Ticket, each of its lines is checked and stored by /DOM_GET_Customer_Available
 * (mode 0 only tells what a play may still take), /DOM_UPD_Ticket_Line deletes a line, and the
 * print and send commands read the ticket back. An administrator's customer check by POS number is
 * here too. Every reply comes from the tables below and the server's seed tables.
 *
 * Tables kept in LotteryServer.tables (created empty unless server-data.txt seeds them):
 *   tickets: id, groupId, customerId, sequence (the customer's n-th ticket of its date), linkId
 *            (the ticket's web link, upper case and digits), categoryId, origin (the user id the
 *            app sends: 502 a sale from the phone, an administrator's user id, 501/503 a copy, 509
 *            a paste), date (business date MM/dd/yyyy, the one the draw gives the app), time
 *            (hh:mm:ss AM), status (active, void), printed (1 once printed or sent: its lines stay).
 *   lines:   id (unique over all tickets), ticketId, lotteryId, betId (1 DIR NN, 2 PAL NN-NN, 3 TRI
 *            NN-NN-NN, 4 SPA super pale NN-NN), play, amount, bono (the part paid by the customer's
 *            bonus), line (the app's line number on its ticket), status (active, deleted).
 * A line counts in sales while it and its ticket are active (soldLines); sold(...) is what a
 * customer sold on the current business date, from which its balance reply is built.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Sales {

    /** What each bet type's play looks like. */
    private static final String[] PLAYS = {null, "\\d\\d", "\\d\\d-\\d\\d", "\\d\\d-\\d\\d-\\d\\d", "\\d\\d-\\d\\d"};

    private final LotteryServer server;

    Sales(LotteryServer server) {
        this.server = server;
        server.tables.putIfAbsent("tickets", new ArrayList<>());
        server.tables.putIfAbsent("lines", new ArrayList<>());
        server.commands.put("/DOM_ADD_Ticket", this::addTicket);
        server.commands.put("/DOM_GET_Customer_Available", this::available);
        server.commands.put("/DOM_UPD_Ticket_Line", this::deleteLine);
        server.commands.put("/DOM_GET_Ticket_print_header", this::printHeader);
        server.commands.put("/DOM_GET_Ticket_detail_toPrint_mobile", this::printLinesMobile);
        server.commands.put("/DOM_GET_Ticket_print_detail_mobile", this::printLines);
        server.commands.put("/DOM_GET_Request_link", (session, request) -> {
            Map<String, String> ticket = server.find("tickets", "id", request[1]);
            return ticket == null ? "NORECORD" : ticket.get("linkId");
        });
        server.commands.put("/SYS_ADD_Link", (session, request) -> {
            // The link went to the buyer, so the ticket is handed out as if printed.
            Map<String, String> ticket = server.find("tickets", "linkId", request[1]);
            if (ticket != null) {
                ticket.put("printed", "1");
            }
            return null;
        });
        // No pin card is ever in use (the app sends NO_USED): nothing on it.
        server.commands.put("/GRL_GET_recharge_info", (session, request) -> "0|0|0");
        server.commands.put("/ACC_GET_Customer_PosId_Check_mobile", this::customerByPos);
    }

    static String today(LotteryServer server) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(server.now().getTime());
    }

    /** The lines that count in sales on a date: the active lines of the group's active tickets. */
    static List<Map<String, String>> soldLines(LotteryServer server, String groupId, String date) {
        List<Map<String, String>> sold = new ArrayList<>();
        for (Map<String, String> line : server.tables.get("lines")) {
            Map<String, String> ticket = server.find("tickets", "id", line.get("ticketId"));
            if ("active".equals(line.get("status")) && "active".equals(ticket.get("status"))
                    && ticket.get("groupId").equals(groupId) && ticket.get("date").equals(date)) {
                sold.add(line);
            }
        }
        return sold;
    }

    /** What the customer sold on the current business date; the bonus part is not charged. */
    static int sold(LotteryServer server, Map<String, String> customer) {
        int sold = 0;
        for (Map<String, String> line : soldLines(server, customer.get("groupId"), today(server))) {
            if (server.find("tickets", "id", line.get("ticketId")).get("customerId").equals(customer.get("id"))) {
                sold += Integer.parseInt(line.get("amount")) - Integer.parseInt(line.get("bono"));
            }
        }
        return sold;
    }

    /** What the customer's group and the customer itself sold today on one play of a lottery and bet: {group, customer}. */
    static int[] soldOnPlay(LotteryServer server, Map<String, String> customer, String lotteryId, String betId, String play) {
        int[] sold = new int[2];
        for (Map<String, String> line : soldLines(server, customer.get("groupId"), today(server))) {
            if (line.get("lotteryId").equals(lotteryId) && line.get("betId").equals(betId) && line.get("play").equals(play)) {
                sold[0] += Integer.parseInt(line.get("amount"));
                boolean own = server.find("tickets", "id", line.get("ticketId")).get("customerId").equals(customer.get("id"));
                sold[1] += own ? Integer.parseInt(line.get("amount")) : 0;
            }
        }
        return sold;
    }

    /** What a play may still take: the customer's available amount (credit less what it sold). */
    private int playAvailable(Map<String, String> customer) {
        return Math.max(Integer.parseInt(customer.get("credit")) - sold(server, customer), 0);
    }

    /** /DOM_ADD_Ticket|categoryId|userId: ticketId|sequence|linkId. */
    private String addTicket(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = session.customer;
        if (customer == null) {
            return LotteryServer.NO_RECORDS;
        }
        List<Map<String, String>> tickets = server.tables.get("tickets");
        String date = today(server);
        int sequence = 1;
        for (Map<String, String> ticket : tickets) {
            if (ticket.get("customerId").equals(customer.get("id")) && ticket.get("date").equals(date)) {
                sequence++;
            }
        }
        String id = "" + nextId(tickets);
        Map<String, String> ticket = new LinkedHashMap<>();
        ticket.put("id", id);
        ticket.put("groupId", customer.get("groupId"));
        ticket.put("customerId", customer.get("id"));
        ticket.put("sequence", "" + sequence);
        // Upper case only: the app drops the letters j, o, s and e (lower case) from a link.
        ticket.put("linkId", "T" + id + Long.toString(server.now().getTimeInMillis(), 36).toUpperCase());
        ticket.put("categoryId", request[1]);
        ticket.put("origin", request[2]);
        ticket.put("date", date);
        ticket.put("time", new SimpleDateFormat("hh:mm:ss a", Locale.US).format(server.now().getTime()));
        ticket.put("status", "active");
        ticket.put("printed", "0");
        tickets.add(ticket);
        return LotteryServer.join(id, "" + sequence, ticket.get("linkId"));
    }

    /**
     * /DOM_GET_Customer_Available|mode|lotteryId|betId|play|addTime|userType|ticketId|lineNo|amount|
     * bono|pin|userId|multiple|pinCard. Mode 0 answers what the play may take; mode 1 stores the line
     * on the ticket, or refuses it (error id and text) when it is no play or more than is available.
     * Reply: error|lineId|amount|accumulated on the number|the customer's part of it|text|available|
     * balance|sold|credit|pin card balance|registry|consumption.
     */
    private String available(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = session.customer;
        Map<String, String> lottery = null;
        for (Map<String, String> row : server.inGroup("lotteries", session)) {
            lottery = row.get("id").equals(request[2]) ? row : lottery;
        }
        int betId = Integer.parseInt(request[3]);
        String play = request[4].replace("+", "");
        if (customer == null || lottery == null || betId < 1 || betId >= PLAYS.length || !play.matches(PLAYS[betId])
                || betId == 4 && "0".equals(lottery.get("spLotteryId"))) {
            return reply(session, "1", "0", 0, play, request, "Jugada no valida");
        }
        int available = Math.min(playAvailable(customer), Controls.left(server, customer, lottery.get("id"), "" + betId, play));
        if ("0".equals(request[1])) {
            return reply(session, "0", "0", available, play, request, "OK");
        }
        Map<String, String> ticket = server.find("tickets", "id", request[7]);
        int amount = Integer.parseInt(request[9]);
        int bono = Integer.parseInt(request[10]);
        boolean overLimitAllowed = session.admin != null && "1".equals(session.admin.get("venderMasDelMaximo"));
        if (ticket == null || !ticket.get("customerId").equals(customer.get("id")) || !"active".equals(ticket.get("status"))) {
            return reply(session, "3", "0", 0, play, request, "Ticket no existe");
        }
        if (amount - bono > available && !overLimitAllowed) {
            return reply(session, "2", "0", 0, play, request, "Monto mayor que el disponible");
        }
        List<Map<String, String>> lines = server.tables.get("lines");
        Map<String, String> line = new LinkedHashMap<>();
        line.put("id", "" + nextId(lines));
        line.put("ticketId", ticket.get("id"));
        line.put("lotteryId", lottery.get("id"));
        line.put("betId", "" + betId);
        line.put("play", play);
        line.put("amount", "" + amount);
        line.put("bono", "" + bono);
        line.put("line", request[8]);
        line.put("status", "active");
        lines.add(line);
        return reply(session, "0", line.get("id"), amount, play, request, "OK");
    }

    private String reply(LotteryServer.Session session, String error, String lineId, int amount, String play, String[] request, String text) {
        Map<String, String> c = session.customer;
        if (c == null) {
            return LotteryServer.join(error, lineId, "0", "0", "0", text, "0", "0", "0", "0", "0", "0", "0");
        }
        int[] onPlay = soldOnPlay(server, c, request[2], request[3], play);
        int sold = sold(server, c);
        int credit = Integer.parseInt(c.get("credit"));
        return LotteryServer.join(error, lineId, "" + amount, "" + onPlay[0], "" + onPlay[1], text, "" + (credit - sold),
                "" + Accounts.balance(server, c), "" + sold, "" + credit, "0", "0", "0");
    }

    /** /DOM_UPD_Ticket_Line|lineId: 0 deleted, 1 the ticket was printed (the line stays), -1 none. */
    private String deleteLine(LotteryServer.Session session, String[] request) {
        Map<String, String> line = server.find("lines", "id", request[1]);
        if (line == null) {
            return "-1";
        }
        if ("1".equals(server.find("tickets", "id", line.get("ticketId")).get("printed"))) {
            return "1";
        }
        line.put("status", "deleted");
        return "0";
    }

    /** The ticket's lines that are not deleted, by lottery in the lotteries' order. */
    static List<Map<String, String>> ticketLines(LotteryServer server, Map<String, String> ticket) {
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> lottery : server.tables.get("lotteries")) {
            for (Map<String, String> line : server.tables.get("lines")) {
                if (line.get("ticketId").equals(ticket.get("id")) && line.get("lotteryId").equals(lottery.get("id"))
                        && "active".equals(line.get("status"))) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** Who sold the ticket: the administrator whose user id it carries, else "Mobile". */
    static String origin(LotteryServer server, Map<String, String> ticket) {
        String origin = "Mobile";
        for (Map<String, String> admin : server.tables.get("admins")) {
            origin = admin.get("userId").equals(ticket.get("origin")) ? admin.get("name") : origin;
        }
        return origin;
    }

    /** /DOM_GET_Ticket_print_header|ticketId|date: the 15 columns of the receipt's head. */
    private String printHeader(LotteryServer.Session session, String[] request) {
        Map<String, String> t = server.find("tickets", "id", request[1]);
        if (t == null) {
            return LotteryServer.NO_RECORDS;
        }
        Map<String, String> customer = server.find("customers", "id", t.get("customerId"));
        Map<String, String> category = server.find("categories", "id", t.get("categoryId"));
        String socio = customer.get("socioTitle");
        return LotteryServer.join(t.get("sequence"), t.get("id"), t.get("date") + " " + t.get("time"), t.getOrDefault("voided", " "), t.get("date"),
                server.tables.get("draw").get(0).get("name") + " " + t.get("date"), "1", t.get("origin"), origin(server, t), "0", "0",
                category == null ? " " : category.get("name"), t.get("linkId"), "active".equals(t.get("status")) ? "1" : "2",
                socio.contains("N@Err") ? "@x@" : socio);
    }

    /**
     * /DOM_GET_Ticket_detail_toPrint_mobile|ticketId|date: per lottery a head row (name, pay text,
     * "$amount/plays", the ticket's "amount;plays;bono", the super pale partner or NOSP), then its
     * plays two to a row, or alone ("X" in the middle columns) when a play and its amount are longer
     * than 6 characters; a super pale ends in "+". Fetching it marks the ticket printed.
     */
    private String printLinesMobile(LotteryServer.Session session, String[] request) {
        Map<String, String> ticket = server.find("tickets", "id", request[1]);
        if (ticket == null) {
            return "";
        }
        ticket.put("printed", "1");
        List<Map<String, String>> lines = ticketLines(server, ticket);
        int total = 0;
        int bono = 0;
        for (Map<String, String> line : lines) {
            total += Integer.parseInt(line.get("amount"));
            bono += Integer.parseInt(line.get("bono"));
        }
        List<String> rows = new ArrayList<>();
        int order = 0;
        for (Map<String, String> lottery : server.tables.get("lotteries")) {
            List<Map<String, String>> ofLottery = new ArrayList<>();
            int amount = 0;
            String partner = "NOSP";
            for (Map<String, String> line : lines) {
                if (line.get("lotteryId").equals(lottery.get("id"))) {
                    ofLottery.add(line);
                    amount += Integer.parseInt(line.get("amount"));
                    partner = "4".equals(line.get("betId")) ? server.find("lotteries", "id", lottery.get("spLotteryId")).get("name") : partner;
                }
            }
            if (ofLottery.isEmpty()) {
                continue;
            }
            String id = lottery.get("id");
            rows.add(LotteryServer.join(id, lottery.get("orderId"), lottery.get("name"), lottery.get("payText"),
                    "$" + amount + "/" + ofLottery.size(), total + ";" + lines.size() + ";" + bono, partner));
            Map<String, String> waiting = null;
            for (Map<String, String> line : ofLottery) {
                // A super pale shows as on the sale screen, with a "+".
                line = new LinkedHashMap<>(line);
                line.put("play", line.get("play") + ("4".equals(line.get("betId")) ? "+" : ""));
                boolean alone = (line.get("play") + line.get("amount")).length() > 6;
                if (waiting != null && alone) {
                    rows.add(LotteryServer.join(id, "" + ++order, waiting.get("play"), "X", "X", waiting.get("amount"), "NOSP"));
                    waiting = null;
                }
                if (alone) {
                    rows.add(LotteryServer.join(id, "" + ++order, line.get("play"), "X", "X", line.get("amount"), "NOSP"));
                } else if (waiting == null) {
                    waiting = line;
                } else {
                    rows.add(LotteryServer.join(id, "" + ++order, waiting.get("play"), waiting.get("amount"), line.get("play"),
                            line.get("amount"), "NOSP"));
                    waiting = null;
                }
            }
            if (waiting != null) {
                rows.add(LotteryServer.join(id, "" + ++order, waiting.get("play"), "X", "X", waiting.get("amount"), "NOSP"));
            }
        }
        return String.join("\r\n", rows);
    }

    /** /DOM_GET_Ticket_print_detail_mobile|ticketId|date|flag: lotteryId|betId|play|amount|bono|pin. */
    private String printLines(LotteryServer.Session session, String[] request) {
        Map<String, String> ticket = server.find("tickets", "id", request[1]);
        if (ticket == null) {
            return "";
        }
        ticket.put("printed", "1");
        List<String> rows = new ArrayList<>();
        for (Map<String, String> line : ticketLines(server, ticket)) {
            rows.add(LotteryServer.join(line.get("lotteryId"), line.get("betId"), line.get("play"), line.get("amount"), line.get("bono"), "0"));
        }
        return String.join("\r\n", rows);
    }

    /** /ACC_GET_Customer_PosId_Check_mobile|posId: id|posId|name|category|rate|balance of the group's customer. */
    private String customerByPos(LotteryServer.Session session, String[] request) {
        for (Map<String, String> c : server.inGroup("customers", session)) {
            if (c.get("posId").equals(request[1].trim())) {
                Map<String, String> category = server.find("categories", "id", c.get("categoryId"));
                return LotteryServer.join(c.get("id"), c.get("posId"), c.get("name"), category == null ? " " : category.get("name"),
                        c.get("rate"), "" + Accounts.balance(server, c));
            }
        }
        return LotteryServer.NO_RECORDS;
    }

    static int nextId(List<Map<String, String>> table) {
        int id = 0;
        for (Map<String, String> row : table) {
            id = Math.max(id, Integer.parseInt(row.get("id")));
        }
        return id + 1;
    }
}
