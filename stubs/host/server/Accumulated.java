/*
 * Part of the server stand-in (see LotteryServer.java): the administrator's Acumulados screen. For
 * a business date it sums what the group sold on a play (Acumulado: that play of that bet type) or
 * on its combinations (Combinado: every play of any bet type that holds all of its numbers, such as
 * the pales and tripletas with 12 for the directo 12), per lottery, bet type and play, from the
 * lines that count in sales (Sales.soldLines). Its details are Monitoreo's "who sold" rows.
 * /SYSGETLinkcontrol is a switch that has the screen log the administrator's look-ups
 * (/SYSGETLinkcontrolActivity) and, at 8, hide its results; this stand-in keeps it off (0).
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Accumulated {

    private final LotteryServer server;

    Accumulated(LotteryServer server) {
        this.server = server;
        server.commands.put("/SYSGETLinkcontrol", (session, request) -> "0");
        server.commands.put("/DOM_GET_Acumulado_number_mobile", this::accumulated);
        server.commands.put("/DOM_GET_Acumulado_number_combination_mobile", this::accumulated);
    }

    /**
     * /DOM_GET_Acumulado_number_mobile|date|lotteryId (0: all)|betId|play|0, and
     * /DOM_GET_Acumulado_number_combination_mobile with 1 for the combinations:
     * lotteryId|betId|lottery|bet|play|amount, by lottery, bet type and play.
     */
    private String accumulated(LotteryServer.Session session, String[] request) {
        boolean combined = "1".equals(request[5]);
        List<String> numbers = Arrays.asList(request[4].split("-"));
        Map<String, Integer> amounts = new LinkedHashMap<>();
        for (Map<String, String> lottery : server.inGroup("lotteries", session)) {
            for (int bet = 1; bet < Controls.BET_NAMES.length; bet++) {
                if (!combined && !request[3].equals("" + bet) || !"0".equals(request[2]) && !lottery.get("id").equals(request[2])) {
                    continue;
                }
                for (Map<String, String> line : Monitoring.sold(server, session, request[1], lottery.get("id"), "" + bet)) {
                    String play = line.get("play");
                    if (combined ? Arrays.asList(play.split("-")).containsAll(numbers) : play.equals(request[4])) {
                        amounts.merge(LotteryServer.join(lottery.get("id"), "" + bet, lottery.get("name"), Controls.BET_NAMES[bet], play),
                                Integer.parseInt(line.get("amount")), Integer::sum);
                    }
                }
            }
        }
        List<String> rows = new ArrayList<>();
        amounts.forEach((key, amount) -> rows.add(LotteryServer.join(key, "" + amount)));
        return String.join("\r\n", rows);
    }
}
