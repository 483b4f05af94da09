/*
 * Part of the server stand-in (see LotteryServer.java): the seller's reports of the sale screen's
 * drawer, for the connection's customer: results of a date (DOM_Result) and of a range
 * (Dom_ResultPeriod), sales (DOM_Sold), winners (DOM_Winner) and winning tickets (DOM_WinnerTicket).
 * Every figure is computed from the lines that count in sales (Sales.soldLines: voids and deleted
 * lines left out), the registered results and the pay table:
 *
 *   results: the registered numbers of a lottery on a date, one row each (seeded in
 *            server-data.txt; the administrator's winner registry writes here too): id, groupId,
 *            date (MM/dd/yyyy), lotteryId, primera, segunda, tercera (NN each), superPale (NN-NN:
 *            its primera with the primera of its super pale partner, lower first; X for none),
 *            userId (who registered them).
 *   customerPays (server-data.txt; the Clientes screen edits it, see Clients): the pay table, per
 *            customer, lottery and bet: primera, segunda and tercera, what one unit played pays on a
 *            hit at that position, and porciento, the customer's percent of what it sold. A line
 *            whose customer has no row for its lottery and bet earns no percent and wins nothing.
 *
 * A line hits a result a-b-c with super pale s, by its bet type:
 *   1 Directo NN: position 1, 2 and 3 for each of a, b, c that it is;
 *   2 Pale NN-NN: position 1 when it is a and b, 2 when a and c, 3 when b and c;
 *   3 Tripleta NN-NN-NN: position 1 with all three of a, b, c, 2 with two of them;
 *   4 Super Pale NN-NN: position 1 when it is s.
 * The prize of a hit is the line's amount times the pay of its position. winners(...) gives the
 * winning lines of a date (and lottery). The figures of a lottery and bet on a date: sold (the
 * lines' amounts), bono (the part the customer's bonus paid), percent (sold times porciento / 100),
 * the prizes by position, and the result: sold less percent, bono and prizes. The drop (caida) is
 * settled over its period, which no report here covers, so the "Caida Bono" column holds the bono.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class Reports {

    static final String[] BETS = {null, "Directo", "Pale", "Tripleta", "Super Pale"};
    static final String[] POSITIONS = {null, "primera", "segunda", "tercera"};
    private static final String[] POSITION_NAMES = {null, "1ra", "2da", "3ra"};
    /** The columns of a figures array. */
    static final int SOLD = 0, BONO = 1, PERCENT = 2, PRIZE = 3, FIGURES = 6;

    private final LotteryServer server;

    Reports(LotteryServer server) {
        this.server = server;
        server.tables.putIfAbsent("results", new ArrayList<>());
        server.commands.put("/DOM_GET_Customer_Resultado_mobile", this::results);
        server.commands.put("/DOM_GET_Customer_Resultado_Periodo_mobile", this::resultsOfPeriod);
        server.commands.put("/DOM_GET_Customer_Venta_Detail_mobile", this::sold);
        server.commands.put("/DOM_GET_Customer_Ganadores_mobile", this::winnersByLottery);
        server.commands.put("/DOM_GET_Customer_Ticket_Ganador_mobile", this::winningTickets);
    }

    /** The registered result of a lottery on a date, or null. */
    static Map<String, String> result(LotteryServer server, String groupId, String date, String lotteryId) {
        for (Map<String, String> result : server.tables.get("results")) {
            if (result.get("groupId").equals(groupId) && result.get("date").equals(date) && result.get("lotteryId").equals(lotteryId)) {
                return result;
            }
        }
        return null;
    }

    /** The customer's pay settings for a lottery and bet, or null. */
    static Map<String, String> pays(LotteryServer server, String customerId, String lotteryId, String betId) {
        for (Map<String, String> pay : server.tables.get("customerPays")) {
            if (pay.get("customerId").equals(customerId) && pay.get("lotteryId").equals(lotteryId) && pay.get("betId").equals(betId)) {
                return pay;
            }
        }
        return null;
    }

    /** The numbers of a play or result, lowest first, joined by "-": the same pair or set reads the same. */
    static String numbers(String... numbers) {
        String[] sorted = numbers.clone();
        Arrays.sort(sorted);
        return String.join("-", sorted);
    }

    /** The positions (1 to 3) at which a play of a bet type hits a result, by the rules above. */
    static List<Integer> hits(String betId, String play, Map<String, String> result) {
        String[] drawn = {result.get("primera"), result.get("segunda"), result.get("tercera")};
        List<Integer> positions = new ArrayList<>();
        switch (betId) {
            case "1":
                for (int i = 0; i < 3; i++) {
                    if (play.equals(drawn[i])) {
                        positions.add(i + 1);
                    }
                }
                break;
            case "2":
                String[][] pairs = {{drawn[0], drawn[1]}, {drawn[0], drawn[2]}, {drawn[1], drawn[2]}};
                for (int i = 0; i < 3; i++) {
                    if (numbers(play.split("-")).equals(numbers(pairs[i]))) {
                        positions.add(i + 1);
                    }
                }
                break;
            case "3":
                List<String> left = new ArrayList<>(Arrays.asList(drawn));
                int found = 0;
                for (String number : play.split("-")) {
                    found += left.remove(number) ? 1 : 0;
                }
                if (found >= 2) {
                    positions.add(found == 3 ? 1 : 2);
                }
                break;
            case "4":
                if (numbers(play.split("-")).equals(result.get("superPale"))) {
                    positions.add(1);
                }
                break;
            default:
        }
        return positions;
    }

    /**
     * The winning lines of a date, of one lottery (null: all): one copy of the line per hit, with
     * its customerId, position and prize (the amount times the pay of that position).
     */
    static List<Map<String, String>> winners(LotteryServer server, String groupId, String date, String lotteryId) {
        List<Map<String, String>> winners = new ArrayList<>();
        for (Map<String, String> line : Sales.soldLines(server, groupId, date)) {
            Map<String, String> result = result(server, groupId, date, line.get("lotteryId"));
            if (result == null || lotteryId != null && !lotteryId.equals(line.get("lotteryId"))) {
                continue;
            }
            String customerId = server.find("tickets", "id", line.get("ticketId")).get("customerId");
            Map<String, String> pay = pays(server, customerId, line.get("lotteryId"), line.get("betId"));
            for (int position : hits(line.get("betId"), line.get("play"), result)) {
                Map<String, String> winner = new LinkedHashMap<>(line);
                winner.put("customerId", customerId);
                winner.put("position", "" + position);
                winner.put("prize", "" + (pay == null ? 0 : Integer.parseInt(line.get("amount")) * Integer.parseInt(pay.get(POSITIONS[position]))));
                winners.add(winner);
            }
        }
        return winners;
    }

    /**
     * The customer's figures on a date for a lottery and bet (null: all of them): sold, bono,
     * percent, then the prizes at positions 1, 2 and 3.
     */
    static int[] figures(LotteryServer server, Map<String, String> customer, String date, String lotteryId, String betId) {
        int[] figures = new int[FIGURES];
        for (Map<String, String> lottery : server.tables.get("lotteries")) {
            for (int bet = 1; bet < BETS.length; bet++) {
                if (lotteryId != null && !lotteryId.equals(lottery.get("id")) || betId != null && !betId.equals("" + bet)) {
                    continue;
                }
                int sold = 0;
                for (Map<String, String> line : lines(server, customer, date, lottery.get("id"), "" + bet)) {
                    sold += Integer.parseInt(line.get("amount"));
                    figures[BONO] += Integer.parseInt(line.get("bono"));
                }
                Map<String, String> pay = pays(server, customer.get("id"), lottery.get("id"), "" + bet);
                figures[SOLD] += sold;
                figures[PERCENT] += pay == null ? 0 : (int) (sold * Double.parseDouble(pay.get("porciento")) / 100);
            }
        }
        for (Map<String, String> winner : winners(server, customer.get("groupId"), date, lotteryId)) {
            if (winner.get("customerId").equals(customer.get("id")) && (betId == null || betId.equals(winner.get("betId")))) {
                figures[PRIZE + Integer.parseInt(winner.get("position")) - 1] += Integer.parseInt(winner.get("prize"));
            }
        }
        return figures;
    }

    /** The customer's lines that count on a date, of a lottery and bet. */
    private static List<Map<String, String>> lines(LotteryServer server, Map<String, String> customer, String date, String lotteryId, String betId) {
        List<Map<String, String>> lines = new ArrayList<>();
        for (Map<String, String> line : Sales.soldLines(server, customer.get("groupId"), date)) {
            if (line.get("lotteryId").equals(lotteryId) && line.get("betId").equals(betId)
                    && server.find("tickets", "id", line.get("ticketId")).get("customerId").equals(customer.get("id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    static int prizes(int[] figures) {
        return figures[PRIZE] + figures[PRIZE + 1] + figures[PRIZE + 2];
    }

    /** sold|percent|caida bono|prizes|result. */
    static String[] resultColumns(int[] f) {
        return new String[] {"" + f[SOLD], "" + f[PERCENT], "" + f[BONO], "" + prizes(f), "" + (f[SOLD] - f[PERCENT] - f[BONO] - prizes(f))};
    }

    static void add(int[] total, int[] figures) {
        for (int i = 0; i < total.length; i++) {
            total[i] += figures[i];
        }
    }

    /** The drawn numbers a-b-c, or 0 while none are registered. */
    static String drawn(Map<String, String> result) {
        return result == null ? "0" : result.get("primera") + "-" + result.get("segunda") + "-" + result.get("tercera");
    }

    private static String superPale(Map<String, String> result) {
        return result == null || "X".equals(result.get("superPale")) ? "0" : result.get("superPale");
    }

    /**
     * /DOM_GET_Customer_Resultado_mobile|date|type (0 screen, 1 print): the total first (lottery 0,
     * item 9), then per lottery with sales or a result a head (item 0: its numbers and super pale)
     * and, with sales, its figures (item 1): lotteryId|item|name|sold|percent|caida bono|prizes|result.
     */
    private String results(LotteryServer.Session session, String[] request) {
        if (session.customer == null) {
            return "";
        }
        List<String> rows = new ArrayList<>();
        int[] total = new int[FIGURES];
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            int[] f = figures(server, session.customer, request[1], lottery.get("id"), null);
            Map<String, String> result = result(server, session.customer.get("groupId"), request[1], lottery.get("id"));
            if (f[SOLD] == 0 && result == null) {
                continue;
            }
            rows.add(LotteryServer.join(lottery.get("id"), "0", lottery.get("name"), drawn(result), superPale(result), "0", "0", "0"));
            if (f[SOLD] > 0) {
                rows.add(LotteryServer.join(lottery.get("id"), "1", lottery.get("name"), LotteryServer.join(resultColumns(f))));
                add(total, f);
            }
        }
        rows.add(0, LotteryServer.join("0", "9", "TOTAL", LotteryServer.join(resultColumns(total))));
        return String.join("\r\n", rows);
    }

    /**
     * /DOM_GET_Customer_Resultado_Periodo_mobile|start|end|type: type 0 one row per date with sales
     * (n|1|date|...), type 1 one per lottery (lotteryId|1|name|...), then the total (0|0|TOTAL|...);
     * the columns after the name as in the results of a date.
     */
    private String resultsOfPeriod(LotteryServer.Session session, String[] request) {
        if (session.customer == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar day = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        try {
            day.setTime(format.parse(request[1]));
            end.setTime(format.parse(request[2]));
        } catch (ParseException e) {
            return "";
        }
        List<String> dates = new ArrayList<>();
        for (; !day.after(end); day.add(Calendar.DATE, 1)) {
            dates.add(format.format(day.getTime()));
        }
        List<String> rows = new ArrayList<>();
        int[] total = new int[FIGURES];
        if ("0".equals(request[3])) {
            for (String date : dates) {
                int[] f = figures(server, session.customer, date, null, null);
                if (f[SOLD] > 0) {
                    rows.add(LotteryServer.join("" + (rows.size() + 1), "1", date, LotteryServer.join(resultColumns(f))));
                    add(total, f);
                }
            }
        } else {
            for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
                int[] sum = new int[FIGURES];
                for (String date : dates) {
                    add(sum, figures(server, session.customer, date, lottery.get("id"), null));
                }
                if (sum[SOLD] > 0) {
                    rows.add(LotteryServer.join(lottery.get("id"), "1", lottery.get("name"), LotteryServer.join(resultColumns(sum))));
                    add(total, sum);
                }
            }
        }
        rows.add(LotteryServer.join("0", "0", "TOTAL", LotteryServer.join(resultColumns(total))));
        return String.join("\r\n", rows);
    }

    /**
     * /DOM_GET_Customer_Venta_Detail_mobile|date|0: the total first (lottery 0, bet 9), then per
     * lottery a row per bet sold and the lottery's total (bet 9):
     * lotteryId|lottery|bet|sold|bono|pin card|percent|betId. With a lotteryId in place of 0: that
     * lottery's plays, by bet: play|sold|bono|pin card|percent|betId.
     */
    private String sold(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = session.customer;
        if (customer == null) {
            return "";
        }
        String date = request[1];
        List<String> rows = new ArrayList<>();
        if (!"0".equals(request[2])) {
            for (int bet = 1; bet < BETS.length; bet++) {
                Map<String, Integer> plays = new TreeMap<>();
                Map<String, Integer> bonos = new TreeMap<>();
                for (Map<String, String> line : lines(server, customer, date, request[2], "" + bet)) {
                    plays.merge(line.get("play"), Integer.parseInt(line.get("amount")), Integer::sum);
                    bonos.merge(line.get("play"), Integer.parseInt(line.get("bono")), Integer::sum);
                }
                Map<String, String> pay = pays(server, customer.get("id"), request[2], "" + bet);
                for (Map.Entry<String, Integer> play : plays.entrySet()) {
                    int percent = pay == null ? 0 : (int) (play.getValue() * Double.parseDouble(pay.get("porciento")) / 100);
                    rows.add(LotteryServer.join(play.getKey(), "" + play.getValue(), "" + bonos.get(play.getKey()), "0", "" + percent, "" + bet));
                }
            }
            return String.join("\r\n", rows);
        }
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            int[] f = figures(server, customer, date, lottery.get("id"), null);
            if (f[SOLD] == 0) {
                continue;
            }
            for (int bet = 1; bet < BETS.length; bet++) {
                int[] ofBet = figures(server, customer, date, lottery.get("id"), "" + bet);
                if (ofBet[SOLD] > 0) {
                    rows.add(soldRow(lottery.get("id"), lottery.get("name"), BETS[bet], ofBet, "" + bet));
                }
            }
            rows.add(soldRow(lottery.get("id"), lottery.get("name"), "Total", f, "9"));
        }
        rows.add(0, soldRow("0", "TOTAL", "Total", figures(server, customer, date, null, null), "9"));
        return String.join("\r\n", rows);
    }

    private static String soldRow(String lotteryId, String lottery, String bet, int[] f, String betId) {
        return LotteryServer.join(lotteryId, lottery, bet, "" + f[SOLD], "" + f[BONO], "0", "" + f[PERCENT], betId);
    }

    /**
     * /DOM_GET_Customer_Ganadores_mobile|date: the total first (lottery 0, item 9), then per lottery
     * with sales or a result a head (item 0: its numbers and super pale), a row per bet sold (item =
     * betId) and the lottery's total (item 9):
     * lotteryId|item|name|sold|net (sold less percent and bono)|prize 1st|prize 2nd|prize 3rd|result.
     */
    private String winnersByLottery(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = session.customer;
        if (customer == null) {
            return "";
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            int[] f = figures(server, customer, request[1], lottery.get("id"), null);
            Map<String, String> result = result(server, customer.get("groupId"), request[1], lottery.get("id"));
            if (f[SOLD] == 0 && result == null) {
                continue;
            }
            rows.add(LotteryServer.join(lottery.get("id"), "0", lottery.get("name"), "0", drawn(result), superPale(result), "0", "0", "0"));
            for (int bet = 1; bet < BETS.length && f[SOLD] > 0; bet++) {
                int[] ofBet = figures(server, customer, request[1], lottery.get("id"), "" + bet);
                if (ofBet[SOLD] > 0) {
                    rows.add(winnerRow(lottery.get("id"), "" + bet, BETS[bet], ofBet));
                }
            }
            if (f[SOLD] > 0) {
                rows.add(winnerRow(lottery.get("id"), "9", "Total", f));
            }
        }
        rows.add(0, winnerRow("0", "9", "TOTAL", figures(server, customer, request[1], null, null)));
        return String.join("\r\n", rows);
    }

    private static String winnerRow(String lotteryId, String item, String name, int[] f) {
        int net = f[SOLD] - f[PERCENT] - f[BONO];
        return LotteryServer.join(lotteryId, item, name, "" + f[SOLD], "" + net, "" + f[PRIZE], "" + f[PRIZE + 1], "" + f[PRIZE + 2],
                "" + (net - prizes(f)));
    }

    /**
     * /DOM_GET_Customer_Ticket_Ganador_mobile|date: the total of the winning lines first (ticket and
     * lottery 0), then each hit by ticket: ticketId|lotteryId|position|lottery|time|play and
     * position|amount|prize|date and time of the ticket.
     */
    private String winningTickets(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = session.customer;
        if (customer == null) {
            return "";
        }
        List<String> rows = new ArrayList<>();
        int amount = 0;
        int prize = 0;
        for (Map<String, String> winner : winners(server, customer.get("groupId"), request[1], null)) {
            if (!winner.get("customerId").equals(customer.get("id"))) {
                continue;
            }
            Map<String, String> ticket = server.find("tickets", "id", winner.get("ticketId"));
            String play = winner.get("play") + ("4".equals(winner.get("betId")) ? "+" : "");
            rows.add(LotteryServer.join(ticket.get("id"), winner.get("lotteryId"), winner.get("position"),
                    server.find("lotteries", "id", winner.get("lotteryId")).get("shortName"), ticket.get("time"),
                    play + " " + POSITION_NAMES[Integer.parseInt(winner.get("position"))], winner.get("amount"), winner.get("prize"),
                    ticket.get("date") + " " + ticket.get("time")));
            amount += Integer.parseInt(winner.get("amount"));
            prize += Integer.parseInt(winner.get("prize"));
        }
        // Sales.soldLines gives the lines in the order they were stored; the print wants them by ticket.
        rows.sort((a, b) -> Integer.parseInt(a.split("\\|")[0]) - Integer.parseInt(b.split("\\|")[0]));
        rows.add(0, LotteryServer.join("0", "0", "9", "TOTAL", "X", "X", "" + amount, "" + prize, request[1]));
        return String.join("\r\n", rows);
    }
}
