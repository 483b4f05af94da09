/*
 * Part of the server stand-in (see LotteryServer.java): the administrator's Monitoreo screen. For
 * a business date it lists the group's lotteries, ranks the plays of a lottery and bet type by the
 * amount sold on them (most played first; the excedent is what was sold over the play's limit, see
 * Controls), and tells who sold a play: one row per sold line, which Acumulados' details read too.
 * Every figure comes from the lines that count in sales (Sales.soldLines).
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Monitoring {

    private final LotteryServer server;

    Monitoring(LotteryServer server) {
        this.server = server;
        server.commands.put("/DOM_GET_Ganadores_lottery", (session, request) ->
                LotteryServer.rows(server.inGroup("lotteries", session), "id", "name", "spLotteryId", "shortName"));
        server.commands.put("/DOM_GET_Number_mas_jugados", this::mostPlayed);
        server.commands.put("/DOM_GET_Monitoreo_Who_sold_number", this::whoSold);
    }

    /** The group's sold lines of a date, of a lottery (0: every lottery) and bet type. */
    static List<Map<String, String>> sold(LotteryServer server, LotteryServer.Session session, String date, String lotteryId, String betId) {
        List<Map<String, String>> lines = new ArrayList<>();
        if (session.book != null) {
            for (Map<String, String> line : Sales.soldLines(server, session.book.get("groupId"), date)) {
                if (("0".equals(lotteryId) || line.get("lotteryId").equals(lotteryId)) && line.get("betId").equals(betId)) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /** /DOM_GET_Number_mas_jugados|date|lotteryId|betId: lotteryId|betId|lottery|bet|play|amount|excedent, most played first. */
    private String mostPlayed(LotteryServer.Session session, String[] request) {
        Map<String, Integer> amounts = new LinkedHashMap<>();
        for (Map<String, String> line : sold(server, session, request[1], request[2], request[3])) {
            amounts.merge(line.get("play"), Integer.parseInt(line.get("amount")), Integer::sum);
        }
        List<String> plays = new ArrayList<>(amounts.keySet());
        plays.sort((a, b) -> amounts.get(a).equals(amounts.get(b)) ? a.compareTo(b) : amounts.get(b) - amounts.get(a));
        Map<String, String> lottery = server.find("lotteries", "id", request[2]);
        List<String> rows = new ArrayList<>();
        for (String play : plays) {
            Map<String, String> control = Controls.active(server, session.book.get("groupId"), request[2], request[3], play);
            int excedent = control == null ? 0 : Math.max(amounts.get(play) - Integer.parseInt(control.get("max")), 0);
            rows.add(LotteryServer.join(request[2], request[3], lottery.get("shortName"), Controls.BET_NAMES[Integer.parseInt(request[3])],
                    play, "" + amounts.get(play), "" + excedent));
        }
        return String.join("\r\n", rows);
    }

    /**
     * /DOM_GET_Monitoreo_Who_sold_number|date|lotteryId|betId|play: per sold line, customer|ticket|
     * sequence|Cust or Usr|origin (Mobile, or the administrator who sold it)|amount|bono|1 when sold
     * after the lottery's close|time.
     */
    private String whoSold(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> line : sold(server, session, request[1], request[2], request[3])) {
            if (!line.get("play").equals(request[4])) {
                continue;
            }
            Map<String, String> ticket = server.find("tickets", "id", line.get("ticketId"));
            Map<String, String> admin = server.find("admins", "userId", ticket.get("origin"));
            Map<String, String> lottery = server.find("lotteries", "id", line.get("lotteryId"));
            boolean afterClose = minutes(ticket.get("time"), "hh:mm:ss a")
                    > minutes(lottery.get("closeTime"), "h:mm a") + Integer.parseInt(lottery.get("addMinutes"));
            rows.add(LotteryServer.join(server.find("customers", "id", ticket.get("customerId")).get("name"), ticket.get("id"),
                    ticket.get("sequence"), admin == null ? "Cust" : "Usr", admin == null ? "Mobile" : admin.get("login"), line.get("amount"),
                    line.get("bono"), afterClose ? "1" : "0", ticket.get("time")));
        }
        return String.join("\r\n", rows);
    }

    /** The minute of the day of a time of day. */
    private static int minutes(String time, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
