/*
 * Part of the server stand-in (see LotteryServer.java): the accounts. It answers the account
 * statements (the seller's DOM_EstadoCuenta, the administrator's ACC_EstadoCuenta) and the journal
 * entries of ACC_EntradaDiario, and keeps the customer's balance that the other screens show
 * (balance), from these tables of server-data.txt:
 *
 * movements: every account movement, one row each; journal lines, loan movements and whatever
 *   later posts to the accounts (a prize transfer) are rows of this one table.
 *   id          unique, ascending
 *   groupId     the group whose books see it
 *   customerId  the customer's account (0: an account of the group, such as the cash box)
 *   loanId      the loan it belongs to (0: the customer's current account)
 *   date        MM/dd/yyyy; balances run over the movements in date order, then id order
 *   entryId     the entry type (entries.entryId; 0 when it comes from no entry type)
 *   registryId  the registry of that entry type (0 likewise)
 *   registry    the name shown in the statements
 *   debit       whole amount; a debit lowers the balance
 *   credit      whole amount; a credit raises it
 *   folderId    the journal entry (journal.id) it is a line of, 0 for none
 *   rate        the customer's rate sent with a journal line
 * journal: the journal entries' headers: id (the entry number, and both the folder and the account
 *   id the app names it by), groupId, socioId, date, createDate and note.
 * entries: the entry types and their registries; typeId 1 debit, 2 credit, 3 either; accountType 1
 *   when a line needs a customer.
 * loans: id, groupId, customerId, name and date of each loan.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Accounts {

    /** The note the app sends for an empty one. */
    private static final String NO_NOTE = "N@:X:#D";

    private final LotteryServer server;

    Accounts(LotteryServer server) {
        this.server = server;
        server.commands.put("/GRL_GET_Estado_Cuenta_Detail_mobile", this::customerMovements);
        server.commands.put("/GRL_GET_Estado_Cuenta_Cliente_mobile_other", this::loans);
        server.commands.put("/ACC_GET_Estado_cuenta_balance_mobile", this::balances);
        server.commands.put("/GRL_GET_Account_Entry_registry_mobile", this::entryTypes);
        server.commands.put("/ACC_GET_Account_sequence", this::sequence);
        server.commands.put("/ACC_ADD_Account", this::addEntry);
        server.commands.put("/ACC_ADD_Account_note", this::note);
        server.commands.put("/ACC_ADD_Account_detail", this::addLine);
        server.commands.put("/GRL_GET_Account_diario_detail", this::entryLines);
    }

    /** start|end|: the current account of the connection's customer in that range, one row each. */
    private String customerMovements(LotteryServer.Session session, String[] request) {
        if (session.customer == null) {
            return "";
        }
        return statement(account(session, session.customer.get("id"), "0"), request[1], request[2]);
    }

    /** end|0|0: the customer's loans up to end; end|1|loanId: that loan's movements up to end. */
    private String loans(LotteryServer.Session session, String[] request) {
        if (session.customer == null) {
            return "";
        }
        String customerId = session.customer.get("id");
        if ("1".equals(request[2])) {
            return statement(account(session, customerId, request[3]), null, request[1]);
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> loan : server.inGroup("loans", session)) {
            if (loan.get("customerId").equals(customerId) && !after(loan.get("date"), request[1])) {
                int[] sums = sums(account(session, customerId, loan.get("id")), null, request[1]);
                rows.add(LotteryServer.join(loan.get("id"), loan.get("date"), loan.get("name"), "" + sums[0], "" + sums[1],
                        "" + sums[2], "" + sums[3], loan.get("date")));
            }
        }
        return String.join("\r\n", rows);
    }

    /** date: each customer's current account on that day (id 0), then each of their loans. */
    private String balances(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> customer : server.inGroup("customers", session)) {
            String id = customer.get("id");
            rows.add(balanceRow("0", customer.get("name"), account(session, id, "0"), request[1], id));
            for (Map<String, String> loan : server.inGroup("loans", session)) {
                if (loan.get("customerId").equals(id) && !after(loan.get("date"), request[1])) {
                    rows.add(balanceRow(loan.get("id"), loan.get("name"), account(session, id, loan.get("id")), request[1], id));
                }
            }
        }
        return String.join("\r\n", rows);
    }

    private String balanceRow(String id, String name, List<Map<String, String>> movements, String date, String customerId) {
        int[] sums = sums(movements, date, date);
        return LotteryServer.join(id, name, "" + sums[0], "" + sums[1], "" + sums[2], "" + sums[3], customerId);
    }

    /** entryId|registryId|entryName|registryName|typeId|accountType|line number (1 up, in list order). */
    private String entryTypes(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> entry : server.inGroup("entries", session)) {
            rows.add(LotteryServer.join(entry.get("entryId"), entry.get("registryId"), entry.get("entryName"),
                    entry.get("registryName"), entry.get("typeId"), entry.get("accountType"), "" + (rows.size() + 1)));
        }
        return String.join("\r\n", rows);
    }

    /** The number the next journal entry gets, and the day it is made on. */
    private String sequence(LotteryServer.Session session, String[] request) {
        return LotteryServer.join("" + Sales.nextId(server.tables.get("journal")), Sales.today(server));
    }

    /** date: a new journal entry; folderId|accountId, both its number. */
    private String addEntry(LotteryServer.Session session, String[] request) {
        Map<String, String> entry = new LinkedHashMap<>();
        String id = "" + Sales.nextId(server.tables.get("journal"));
        entry.put("id", id);
        entry.put("groupId", session.book.get("groupId"));
        entry.put("socioId", session.admin == null ? "0" : session.admin.get("socioId"));
        entry.put("date", request[1]);
        entry.put("createDate", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(server.now().getTime()));
        entry.put("note", "");
        server.tables.get("journal").add(entry);
        return LotteryServer.join(id, id);
    }

    /** 0|accountId|note stores the note (which may hold '|'); 1|accountId|none reads it back. */
    private String note(LotteryServer.Session session, String[] request) {
        Map<String, String> entry = journal(session, request[2]);
        if (entry == null) {
            return "";
        }
        if ("0".equals(request[1])) {
            String note = String.join("|", Arrays.copyOfRange(request, 3, request.length));
            entry.put("note", NO_NOTE.equals(note) ? "" : note);
        }
        return entry.get("note");
    }

    /**
     * ident|folderId|entryId|registryId|customerId|typeId|amount|rate: one line of a journal entry,
     * a movement on its date. The first line of a save (ident 0) replaces the entry's lines.
     */
    private String addLine(LotteryServer.Session session, String[] request) {
        Map<String, String> entry = journal(session, request[2]);
        if (entry == null) {
            return "-1";
        }
        List<Map<String, String>> movements = server.tables.get("movements");
        if ("0".equals(request[1])) {
            movements.removeIf(m -> m.get("folderId").equals(request[2]));
        }
        Map<String, String> type = server.find("entries", "registryId", request[4]);
        String amount = "" + Integer.parseInt(request[7].split("\\.")[0]);
        Map<String, String> line = new LinkedHashMap<>();
        line.put("id", "" + Sales.nextId(server.tables.get("movements")));
        line.put("groupId", entry.get("groupId"));
        line.put("customerId", request[5]);
        line.put("loanId", "0");
        line.put("date", entry.get("date"));
        line.put("entryId", request[3]);
        line.put("registryId", request[4]);
        line.put("registry", type == null ? "-" : type.get("registryName"));
        line.put("debit", "1".equals(request[6]) ? amount : "0");
        line.put("credit", "2".equals(request[6]) ? amount : "0");
        line.put("folderId", request[2]);
        line.put("rate", request[8]);
        movements.add(line);
        return "0";
    }

    /** accountId|socioId: the entry's lines, 16 columns each (see the app's parceEntryRegistred). */
    private String entryLines(LotteryServer.Session session, String[] request) {
        Map<String, String> entry = journal(session, request[1]);
        if (entry == null || !entry.get("socioId").equals(request[2])) {
            return "";
        }
        List<String> rows = new ArrayList<>();
        for (Map<String, String> m : server.inGroup("movements", session)) {
            if (m.get("folderId").equals(entry.get("id"))) {
                Map<String, String> customer = server.find("customers", "id", m.get("customerId"));
                Map<String, String> type = server.find("entries", "registryId", m.get("registryId"));
                boolean debit = Integer.parseInt(m.get("debit")) > 0;
                rows.add(LotteryServer.join(entry.get("id"), entry.get("createDate"), m.get("entryId"), m.get("registryId"),
                        m.get("customerId"), debit ? "1" : "2", entry.get("date"), debit ? m.get("debit") : m.get("credit"),
                        m.get("rate"), customer == null ? "-" : customer.get("name"), m.get("id"), m.get("registry"), entry.get("id"),
                        entry.get("socioId"), entry.get("groupId"), type == null ? "0" : type.get("accountType")));
            }
        }
        return String.join("\r\n", rows);
    }

    private Map<String, String> journal(LotteryServer.Session session, String id) {
        for (Map<String, String> entry : server.inGroup("journal", session)) {
            if (entry.get("id").equals(id)) {
                return entry;
            }
        }
        return null;
    }

    /** A customer's balance, the one every screen shows: the credits less the debits of its current account. */
    static int balance(LotteryServer server, Map<String, String> customer) {
        int balance = 0;
        for (Map<String, String> m : server.tables.get("movements")) {
            if (m.get("groupId").equals(customer.get("groupId")) && m.get("customerId").equals(customer.get("id")) && "0".equals(m.get("loanId"))) {
                balance += Integer.parseInt(m.get("credit")) - Integer.parseInt(m.get("debit"));
            }
        }
        return balance;
    }

    /** The movements of one account (a customer's current account or one loan), in date order. */
    private List<Map<String, String>> account(LotteryServer.Session session, String customerId, String loanId) {
        List<Map<String, String>> movements = new ArrayList<>();
        for (Map<String, String> m : server.inGroup("movements", session)) {
            if (m.get("customerId").equals(customerId) && m.get("loanId").equals(loanId)) {
                movements.add(m);
            }
        }
        movements.sort((a, b) -> !day(a.get("date")).equals(day(b.get("date"))) ? day(a.get("date")).compareTo(day(b.get("date")))
                : Integer.compare(Integer.parseInt(a.get("id")), Integer.parseInt(b.get("id"))));
        return movements;
    }

    /** The movements dated from..to (null: no bound), each with the balance before and after it. */
    private static String statement(List<Map<String, String>> movements, String from, String to) {
        List<String> rows = new ArrayList<>();
        int balance = 0;
        for (Map<String, String> m : movements) {
            int after = balance + Integer.parseInt(m.get("credit")) - Integer.parseInt(m.get("debit"));
            if ((from == null || !after(from, m.get("date"))) && (to == null || !after(m.get("date"), to))) {
                String entry = m.get("registry") + ("0".equals(m.get("folderId")) ? "" : " #" + m.get("folderId"));
                rows.add(LotteryServer.join(m.get("id"), m.get("date"), entry, "" + balance, m.get("debit"), m.get("credit"),
                        "" + after, from == null ? m.get("date") : from));
            }
            balance = after;
        }
        return String.join("\r\n", rows);
    }

    /** The balance before from, the debits and credits from..to, and the balance at the end of to. */
    private static int[] sums(List<Map<String, String>> movements, String from, String to) {
        int[] sums = new int[4];
        for (Map<String, String> m : movements) {
            int debit = Integer.parseInt(m.get("debit"));
            int credit = Integer.parseInt(m.get("credit"));
            if (from != null && after(from, m.get("date"))) {
                sums[0] += credit - debit;
            } else if (to == null || !after(m.get("date"), to)) {
                sums[1] += debit;
                sums[2] += credit;
            }
        }
        sums[3] = sums[0] + sums[2] - sums[1];
        return sums;
    }

    /** True when date a (MM/dd/yyyy) is a later day than b. */
    private static boolean after(String a, String b) {
        return day(a).compareTo(day(b)) > 0;
    }

    /** MM/dd/yyyy as yyyyMMdd, which sorts as the days do. */
    private static String day(String date) {
        String[] part = date.trim().split("/");
        return part[2] + part[0] + part[1];
    }
}
