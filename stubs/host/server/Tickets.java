/*
 * Part of the server stand-in (see LotteryServer.java): the commands of the ticket screens
 * (DOM_Ticket: look up, copy and reprint; DOM_TicketVoid and DOM_Ticket's void mode). It reads the
 * tickets and lines that Sales stores: a date's tickets of the connection's customer, a ticket's
 * lines, the tickets still voidable, and a void, which marks the ticket void so that its lines
 * leave the sales, the balance and every later list.
 *
 * A ticket may be voided until the customer's void time (customers.voidTime, minutes) has passed
 * since it was sold, unless the request says the window does not apply (an administrator whose
 * isNoAvoid is 0). Columns this class adds to tickets: voided (when it was voided,
 * MM/dd/yyyy hh:mm AM), reprinted (1 once its lines were read by a user other than a master login,
 * whose reads the app marks with re_Impreso 0).
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Tickets {

    private final LotteryServer server;

    Tickets(LotteryServer server) {
        this.server = server;
        server.commands.put("/DOM_GET_Copyfrom_ticket_lookfor", (session, request) -> list(session, request[1], false));
        server.commands.put("/DOM_GET_Customer_ticket_toAvoid", (session, request) -> list(session, request[1], "1".equals(request[2])));
        server.commands.put("/DOM_GET_Copyfrom_ticket_detail", this::detail);
        server.commands.put("/DOM_UPD_Ticket_Avoid", this::avoid);
    }

    /**
     * The customer's active tickets of a date that have lines, or (toAvoid) those still voidable:
     * ticketId|sequence|time (sold at, or the void deadline)|time sold|origin|amount.
     */
    private String list(LotteryServer.Session session, String date, boolean toAvoid) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> ticket : server.tables.get("tickets")) {
            int amount = 0;
            for (Map<String, String> line : Sales.ticketLines(server, ticket)) {
                amount += Integer.parseInt(line.get("amount"));
            }
            if (session.customer == null || !ticket.get("customerId").equals(session.customer.get("id")) || !ticket.get("date").equals(date)
                    || !"active".equals(ticket.get("status")) || amount == 0 || toAvoid && deadline(ticket) < server.now().getTimeInMillis()) {
                continue;
            }
            String sold = ticket.get("time").substring(0, 5) + ticket.get("time").substring(8);
            String time = toAvoid ? new SimpleDateFormat("hh:mm a", Locale.US).format(deadline(ticket)) : sold;
            rows.add(LotteryServer.join(ticket.get("id"), ticket.get("sequence"), time, sold, Sales.origin(server, ticket), "" + amount));
        }
        return String.join("\r\n", rows);
    }

    /** When the customer's void time for the ticket runs out, in milliseconds. */
    private long deadline(Map<String, String> ticket) {
        Map<String, String> customer = server.find("customers", "id", ticket.get("customerId"));
        try {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(ticket.get("date") + " " + ticket.get("time")).getTime()
                    + Integer.parseInt(customer.get("voidTime")) * 60000L;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * /DOM_GET_Copyfrom_ticket_detail|ticketId|0|reImpreso: per line id|lottery code|order|lottery
     * name|lotteryId|close|close|short name|bet name|0|play|amount|digits|betId (no rows: empty).
     */
    private String detail(LotteryServer.Session session, String[] request) {
        Map<String, String> ticket = server.find("tickets", "id", request[1]);
        if (ticket == null) {
            return "";
        }
        if ("1".equals(request[3])) {
            ticket.put("reprinted", "1");
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> line : Sales.ticketLines(server, ticket)) {
            Map<String, String> l = server.find("lotteries", "id", line.get("lotteryId"));
            String play = line.get("play");
            rows.add(LotteryServer.join(line.get("id"), l.get("codId"), l.get("orderId"), l.get("name"), l.get("id"), l.get("closeTime"),
                    l.get("closeTime"), l.get("shortName"), Controls.BET_NAMES[Integer.parseInt(line.get("betId"))], "0", play, line.get("amount"),
                    "" + play.replace("-", "").length(), line.get("betId")));
        }
        return String.join("\r\n", rows);
    }

    /**
     * /DOM_UPD_Ticket_Avoid|ticketId: 0 voided; 1 when it is not the customer's active ticket or its
     * void time has passed (an administrator whose isNoAvoid is 0 has no such time).
     */
    private String avoid(LotteryServer.Session session, String[] request) {
        Map<String, String> ticket = server.find("tickets", "id", request[1]);
        boolean window = session.admin == null || "1".equals(session.admin.get("isNoAvoid"));
        if (ticket == null || session.customer == null || !ticket.get("customerId").equals(session.customer.get("id"))
                || !"active".equals(ticket.get("status")) || window && deadline(ticket) < server.now().getTimeInMillis()) {
            return "1";
        }
        ticket.put("status", "void");
        ticket.put("voided", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(server.now().getTime()));
        return "0";
    }
}
