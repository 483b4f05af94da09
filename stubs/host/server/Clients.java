/*
 * Part of the server stand-in (see LotteryServer.java): the customer profiles of the
 * administrator's Clientes screen. It lists the group's lotteries, the customers, and for one
 * customer the pay settings per lottery and bet, the drop (caida) and the bonus, and stores the
 * profile edits of /DOM_UPD_mobile_Customer_perfil, which get no reply. Name, password, type,
 * status, credit, void time, ticket message and the bonus live in [customers], so the customer's
 * other screens see the edits too; the rest lives in [customerProfiles], [customerPays] and
 * [customerCaida].
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Clients {

    // Names of the ids, as the app's profile screen lists them.
    private static final String[] CUSTOMER_TYPES = {"Regular", "Local"};
    private static final String[] CUSTOMER_STATUS = {"Activo", "Cancelado"};
    private static final String[] BETS = {"Directo", "Pale", "Tripleta", "Super Pale"};
    private static final String[] CAIDA_TYPES = {"NO Tiene", "TIENE"};
    private static final String[] CAIDA_CLASSES = {"Rojo", "Azul"};
    private static final String[] CAIDA_PERIODS = {"Diario", "Semanal", "Quincenal", "Mensual"};
    private static final String[] CAIDA_FREQUENCIES = {"Domingo", "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado",
            "Diario", "Quincenal", "Mensual"};

    /** The column each field id of an edit changes, per edit type (1 customer, 2 pays, 3 caida, 4 bonus). */
    private static final String[][] FIELDS = {
            {"name", "password", "typeId", "statusId", "credit", "creditTemp", "registrarId", "excluirForceId", "voidTime", "message"},
            {"addTime", "controlId", "controlFreezedId", "maximo", "maximoLocal", "porciento", "primera", "segunda", "tercera", "clientePaga"},
            {"typeId", "claseId", "periodId", "frecuencId", "porciento", "balance"},
            {"isBono", "amountEach", "amountBono", "bonoBanca"}};

    private final LotteryServer server;

    Clients(LotteryServer server) {
        this.server = server;
        server.commands.put("/DOM_GET_Group_lottery_list_mobile", this::lotteries);
        server.commands.put("/DOM_GET_mobile_Customer_List", this::customerList);
        server.commands.put("/DOM_UPD_mobile_Customer_perfil", this::update);
    }

    /** A first row that picks no lottery (id 0), then id|name|super pale partner|short name. */
    private String lotteries(LotteryServer.Session session, String[] request) {
        return LotteryServer.join("0", "Seleccione Loteria", "0", "-") + "\r\n"
                + LotteryServer.rows(server.inGroup("lotteries", session), "id", "name", "spLotteryId", "shortName");
    }

    /** /DOM_GET_mobile_Customer_List|type|customerId: 1 the customers, 2 pays, 3 caida, 4 bonus of one customer. */
    private String customerList(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : server.inGroup("customers", session)) {
            Map<String, String> p = server.find("customerProfiles", "customerId", c.get("id"));
            if ("1".equals(request[1])) {
                rows.add(LotteryServer.join(c.get("id"), c.get("posId"), c.get("name"), c.get("typeId"), name(CUSTOMER_TYPES, c.get("typeId")),
                        c.get("password"), c.get("statusId"), name(CUSTOMER_STATUS, c.get("statusId")), c.get("credit"), p.get("creditTemp"),
                        p.get("registrarId"), p.get("excluirForceId"), c.get("voidTime"), c.get("message").isEmpty() ? "N/M" : c.get("message")));
            } else if (c.get("id").equals(request[2]) && "2".equals(request[1])) {
                for (Map<String, String> pay : rows("customerPays", c)) {
                    Map<String, String> lottery = server.find("lotteries", "id", pay.get("lotteryId"));
                    rows.add(LotteryServer.join(pay.get("id"), lottery.get("id"), lottery.get("name"), lottery.get("shortName"), pay.get("betId"),
                            name(BETS, pay.get("betId")), pay.get("addTime"), pay.get("controlId"), pay.get("controlFreezedId"), pay.get("maximo"),
                            pay.get("maximoLocal"), pay.get("porciento"), pay.get("primera"), pay.get("segunda"), pay.get("tercera"),
                            pay.get("clientePaga")));
                }
            } else if (c.get("id").equals(request[2]) && "3".equals(request[1])) {
                for (Map<String, String> caida : rows("customerCaida", c)) {
                    rows.add(LotteryServer.join(caida.get("id"), caida.get("typeId"), name(CAIDA_TYPES, caida.get("typeId")), caida.get("claseId"),
                            name(CAIDA_CLASSES, caida.get("claseId")), caida.get("periodId"), name(CAIDA_PERIODS, caida.get("periodId")),
                            caida.get("frecuencId"), name(CAIDA_FREQUENCIES, caida.get("frecuencId")), caida.get("porciento"), caida.get("balance")));
                }
            } else if (c.get("id").equals(request[2]) && "4".equals(request[1])) {
                rows.add(LotteryServer.join(c.get("id"), c.get("isBono"), c.get("amountEach"), c.get("amountBono"), p.get("bonoBanca")));
            }
        }
        return String.join("\r\n", rows);
    }

    /**
     * /DOM_UPD_mobile_Customer_perfil|customerId|type|field|apply|lotteryId|betId|value[|text]: the
     * name, password and ticket message come as text, every other field as value. A pay setting
     * changes the row of that lottery and bet, or with apply 1 the rows of that bet in every lottery.
     */
    private String update(LotteryServer.Session session, String[] request) {
        Map<String, String> customer = null;
        for (Map<String, String> c : server.inGroup("customers", session)) {
            customer = c.get("id").equals(request[1]) ? c : customer;
        }
        int type = Integer.parseInt(request[2]);
        int field = Integer.parseInt(request[3]);
        if (customer == null || type < 1 || type > FIELDS.length || field < 1 || field > FIELDS[type - 1].length) {
            return null;
        }
        String column = FIELDS[type - 1][field - 1];
        String text = request.length > 8 ? request[8] : "";
        List<Map<String, String>> changed = new ArrayList<>();
        if (type == 1 || type == 4) {
            changed.add(customer.containsKey(column) ? customer : server.find("customerProfiles", "customerId", customer.get("id")));
        } else if (type == 2) {
            for (Map<String, String> pay : rows("customerPays", customer)) {
                if (pay.get("betId").equals(request[6]) && ("1".equals(request[4]) || pay.get("lotteryId").equals(request[5]))) {
                    changed.add(pay);
                }
            }
        } else {
            changed.addAll(rows("customerCaida", customer));
        }
        for (Map<String, String> row : changed) {
            row.put(column, type == 1 && (field == 1 || field == 2 || field == 10) ? text : request[7]);
        }
        return null;
    }

    private List<Map<String, String>> rows(String table, Map<String, String> customer) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : server.tables.get(table)) {
            if (row.get("customerId").equals(customer.get("id"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The name of an id that counts from 1. */
    private static String name(String[] names, String id) {
        int i = Integer.parseInt(id) - 1;
        return i >= 0 && i < names.length ? names[i] : id;
    }
}
