/*
 * Part of the server stand-in (see LotteryServer.java): the administrator's Balance en Proceso
 * screen, the balance of each of the group's customers with the current business date's sales in
 * it. A customer with sales that day gets: balance (its account balance), sold (the amounts of its
 * lines that count, Reports.figures), commission (sold times its percent), the bonus part, net
 * sales (sold less both), prizes, the day's result (net less prizes) and the balance in process
 * (balance less that result: what it collected for the group lowers what the group owes it). The
 * prizes are those of its lines that the day's registered results hit (Reports.figures). A customer
 * without sales that day gets the date of its last ticket (or "-"), the days since, and its balance.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Balances {

    private final LotteryServer server;

    Balances(LotteryServer server) {
        this.server = server;
        server.commands.put("/DOM_Customer_With_Sold_current", this::balances);
    }

    /** /DOM_Customer_With_Sold_current|type|socioId|zonaId: type 1 the customers with sales today, 0 those without. */
    private String balances(LotteryServer.Session session, String[] request) {
        String today = Sales.today(server);
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : server.inGroup("customers", session)) {
            int[] figures = Reports.figures(server, c, today, null, null);
            int sold = figures[Reports.SOLD];
            String lastSale = null;
            for (Map<String, String> ticket : server.tables.get("tickets")) {
                if (ticket.get("customerId").equals(c.get("id")) && "active".equals(ticket.get("status"))
                        && (lastSale == null || days(lastSale, ticket.get("date")) > 0)) {
                    lastSale = ticket.get("date");
                }
            }
            int balance = Accounts.balance(server, c);
            if ("1".equals(request[1]) && sold > 0) {
                int commission = (int) Math.round(sold * Double.parseDouble(c.get("percent")) / 100);
                int net = sold - commission - figures[Reports.BONO];
                int result = net - Reports.prizes(figures);
                rows.add(LotteryServer.join(c.get("name"), lastSale, "" + balance, "" + sold, "" + commission, "" + figures[Reports.BONO], "" + net,
                        "" + Reports.prizes(figures), "" + result, "" + (balance - result)));
            } else if ("0".equals(request[1]) && sold == 0) {
                rows.add(LotteryServer.join(c.get("name"), lastSale == null ? "-" : lastSale, lastSale == null ? "0" : "" + days(lastSale, today),
                        "" + balance));
            }
        }
        return String.join("\r\n", rows);
    }

    /** The days from one date (MM/dd/yyyy) to another. */
    private static long days(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        try {
            return Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / 86400000.0);
        } catch (ParseException e) {
            throw new IllegalArgumentException(from + " " + to, e);
        }
    }
}
