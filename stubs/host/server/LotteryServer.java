/*
 * Stand-in for the app's backend server, which can't be had. It speaks the app's protocol on one
 * TCP port: a request is one line ("/COMMAND|arg|arg"), a reply is its text (rows joined by
 * "\r\n") followed by one EOT byte (0x04), and commands whose reply the app never reads get none.
 * Its tables live in memory, seeded from server-data.txt beside this file, and each reply is built
 * from them and from what the connection sent before (the book, device and user it logged in
 * with). It answers only the commands that the app's login, sale-screen opening and head-screen
 * opening send. See README, "Stand-ins".
 *
 * The commands of the later screens live in the other classes of this package, each of which
 * registers its handlers in commands.
 *
 * Run: javac -d target/server stubs/host/server/*.java && java -cp target/server server.LotteryServer
 * [port] [data file]   (default 7070, the file beside this one). The setting server.clock
 * ("MM/dd/yyyy hh:mm:ss AM") sets its clock.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LotteryServer {

    static final char END_OF_REPLY = '\u0004';
    static final String NO_RECORDS = "NO_RECORDS";

    /** Table name to rows; each row maps a column name to its value. */
    public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** The handlers of the commands that the other classes of this package answer. */
    final Map<String, Command> commands = new HashMap<>();
    private final ServerSocket listener;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    /** How far the server's clock runs from this machine's. */
    private long clockOffset;

    /** The reply to one request, or null for the commands that get none. */
    interface Command {
        String answer(Session session, String[] request);
    }

    /** What one connection has told the server so far. */
    static class Session {
        Map<String, String> book;
        Map<String, String> customer;
        Map<String, String> admin;
        String serial;
        String version;
    }

    public LotteryServer(int port, String dataFile) throws IOException {
        load(dataFile);
        new Head(this);
        new Clients(this);
        new Accounts(this);
        new Winners(this);
        new Sales(this);
        new Balances(this);
        new Monitoring(this);
        new Controls(this);
        new Accumulated(this);
        new Reports(this);
        new Tickets(this);
        if (System.getProperty("server.clock") != null) {
            setClock(System.getProperty("server.clock"));
        }
        listener = new ServerSocket(port);
        Thread acceptor = new Thread(this::accept, "server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** Sets the server's clock, which then runs on from there ("MM/dd/yyyy hh:mm:ss AM"). */
    public void setClock(String dateTime) {
        try {
            clockOffset = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(dateTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            throw new IllegalArgumentException("server.clock: " + dateTime, e);
        }
    }

    Calendar now() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return now;
    }

    /** Closes the port and every open connection, as a server that goes away. */
    public void stop() throws IOException {
        listener.close();
        for (Socket socket : connections) {
            socket.close();
        }
    }

    private void load(String dataFile) throws IOException {
        List<Map<String, String>> rows = null;
        String[] columns = null;
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.indexOf(']')), rows);
                columns = null;
            } else if (columns == null) {
                columns = line.split("\\|");
            } else {
                String[] values = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    row.put(columns[i], i < values.length ? values[i] : "");
                }
                rows.add(row);
            }
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = listener.accept();
                connections.add(socket);
                Thread thread = new Thread(() -> serve(socket), "server-connection");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // the port was closed
        }
    }

    private void serve(Socket socket) {
        Session session = new Session();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = socket.getOutputStream()) {
            String request;
            while ((request = in.readLine()) != null) {
                String reply = answer(session, request.split("\\|", -1));
                if (reply != null) {
                    out.write((reply + END_OF_REPLY).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app went away
        } finally {
            connections.remove(socket);
        }
    }

    /** The reply to one request, or null for the commands that get none. */
    synchronized String answer(Session session, String[] request) {
        switch (request[0]) {
            case "/SYSGET_ServerDateTime":
            case "/GET_ServerDateTime":
                return serverDateTime();
            case "/STARTLogin":
            case "/STILLConnected":
                return "OK";
            case "/SYS_GETBook":
                return book(session, request[1]);
            case "/GRL_Mobile_Validate_esn":
                return deviceStatus(session, request[1]);
            case "/GRL_GET_Group_esn":
                session.serial = request[1];
                session.version = request[3];
                return deviceUser(session, request[1], request[2]);
            case "/GRL_Group_user_access_mobile":
                return adminAccess(session, request[1], request[2], request[3]);
            case "/SET_CustomerIDsFromAdmin":
                // An administrator (or the account screen) works for this customer from now on.
                for (Map<String, String> customer : inGroup("customers", session)) {
                    if (customer.get("id").equals(request[1])) {
                        session.customer = customer;
                    }
                }
                return null;
            case "/DOM_GET_Current_Draw":
                return currentDraw();
            case "/DOM_GET_customer_Start_up":
                return customerStartUp(session);
            case "/DOM_GET_Group_perfil_message_ticket":
                return rows(inGroup("messages", session), "id", "text");
            case "/DOM_GET_Ticket_lottery_pay_mobile":
                return rows(inGroup("lotteries", session), "id", "name", "payText");
            case "/DOM_GET_Customer_total_venta_balance":
                return customerBalance(session);
            case "/DOM_GET_Customer_lottery_mobile":
                return customerLotteries(session, Integer.parseInt(request[2]));
            case "/DOM_GET_Lottery_all":
                return rows(inGroup("lotteries", session), "id", "codId", "name", "shortName");
            case "/SYS_GET_Group_device_count":
                // A new device licence: a licence check, which this stand-in never grants.
                return "0";
            case "/GRL_GET_Customer_List":
                return rows(inGroup("customers", session), "id", "posId", "name");
            default:
                Command command = commands.get(request[0]);
                if (command != null) {
                    return command.answer(session, request);
                }
                System.err.println("server: no handler for " + request[0]);
                return null;
        }
    }

    private String serverDateTime() {
        Calendar now = now();
        String code = find("system", "key", "grlCode").get("value");
        String password = find("system", "key", "masterPassword").get("value");
        // The group code and master password go length-prefixed in one field.
        return join("" + now.getTimeInMillis(), new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(now.getTime()),
                "" + now.get(Calendar.DAY_OF_WEEK), code.length() + code + password.length() + password,
                find("system", "key", "language").get("value"));
    }

    private String book(Session session, String code) {
        Map<String, String> book = code.startsWith("@@") ? masterBook(code) : find("books", "code", code);
        if (book == null) {
            return NO_RECORDS;
        }
        session.book = book;
        session.customer = null;
        session.admin = null;
        int newDevices = 0;
        for (Map<String, String> device : inGroup("devices", session)) {
            if ("5".equals(device.get("statusId"))) {
                newDevices++;
            }
        }
        return join(book.get("bookName"), book.get("bookId"), book.get("groupId"), book.get("groupName"), book.get("typeId"),
                book.get("groupStatusId"), book.get("zoneName"), "" + newDevices, book.get("htmlViewAddress"),
                book.get("htmlFileInitial"), book.get("betMinimum"));
    }

    /**
     * The book that a master code of the day stands for, computed as the app computes it: "@@", the
     * length of G, G and T, where G and T are the book's group and type times day × month × grlCode.
     */
    private Map<String, String> masterBook(String code) {
        Calendar now = now();
        int dayMonth = now.get(Calendar.DAY_OF_MONTH) * (now.get(Calendar.MONTH) + 1)
                * Integer.parseInt(find("system", "key", "grlCode").get("value"));
        for (Map<String, String> book : tables.get("books")) {
            String group = "" + Integer.parseInt(book.get("groupId")) * dayMonth;
            if (code.equals("@@" + group.length() + group + Integer.parseInt(book.get("typeId")) * dayMonth)) {
                return book;
            }
        }
        return null;
    }

    /** 1 active, 2 inactive, 5 new; a serial seen for the first time is registered as new. */
    private String deviceStatus(Session session, String serial) {
        Map<String, String> device = find("devices", "serial", serial);
        if (device == null) {
            if (session.book == null) {
                return "0";
            }
            device = new LinkedHashMap<>();
            device.put("serial", serial);
            device.put("groupId", session.book.get("groupId"));
            device.put("statusId", "5");
            device.put("posId", "0");
            tables.get("devices").add(device);
        }
        device.put("lastConnection", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(now().getTime()));
        return device.get("statusId");
    }

    /** The device's status for this user (1 when it is active and assigned to them), and the user. */
    private String deviceUser(Session session, String serial, String posId) {
        Map<String, String> customer = null;
        for (Map<String, String> row : inGroup("customers", session)) {
            if (row.get("posId").equals(posId.trim())) {
                customer = row;
            }
        }
        if (customer == null) {
            return NO_RECORDS;
        }
        session.customer = customer;
        Map<String, String> device = find("devices", "serial", serial);
        String deviceStatus = device == null ? "0"
                : "1".equals(device.get("statusId")) && !device.get("posId").equals(posId.trim()) ? "2" : device.get("statusId");
        return join(deviceStatus, customer.get("id"), customer.get("posId"), customer.get("password"), customer.get("statusId"),
                customer.get("mobileAccess"));
    }

    /** With master 1 the password is the system's master password, which stands for the user's. */
    private String adminAccess(Session session, String login, String password, String master) {
        for (Map<String, String> admin : inGroup("admins", session)) {
            String expected = "1".equals(master) ? find("system", "key", "masterPassword").get("value") : admin.get("password");
            if (admin.get("login").equals(login) && expected.equals(password)) {
                session.admin = admin;
                return join(admin.get("userId"), admin.get("name"), admin.get("socioId"), admin.get("isNoAvoid"),
                        admin.get("isAvoid"), admin.get("addTime"), admin.get("venderMasDelMaximo"), admin.get("particadaDoble"),
                        admin.get("updateEntrada"), admin.get("estadoCuenta"), admin.get("entradaDiario"), admin.get("ganadores"),
                        admin.get("balanceProceso"), admin.get("monitoreo"), admin.get("controles"), admin.get("acumulados"),
                        admin.get("clientes"), admin.get("dominicana"), admin.get("state"), admin.get("zonaId"));
            }
        }
        return NO_RECORDS;
    }

    /** drawId|name|type|title shown on screen|business date|time of day. */
    private String currentDraw() {
        Map<String, String> draw = tables.get("draw").get(0);
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now().getTime());
        return join(draw.get("drawId"), draw.get("name"), draw.get("type"), draw.get("name") + " " + today, today, draw.get("time"));
    }

    private String customerStartUp(Session session) {
        Map<String, String> c = session.customer;
        if (c == null) {
            return NO_RECORDS;
        }
        return join(c.get("id"), c.get("name"), c.get("typeId"), c.get("productDefault"), c.get("message"), c.get("voidTime"),
                c.get("isBono"), c.get("amountEach"), c.get("amountBono"), c.get("credit"), c.get("isCredit"), c.get("rate"),
                c.get("isRecharge"), c.get("rechargePercent"), c.get("categoryId"), c.get("dominicana"), c.get("deporte"),
                c.get("estado"), c.get("sgMas"), c.get("isNegative"), c.get("cusWarning"), c.get("grlWarning"),
                "@x@", "@x@", "@x@", "@x@", "@x@", "@x@", "@x@", "@x@",
                c.get("access"), session.serial, session.version, session.book.get("groupId"), c.get("socioTitle"),
                c.get("mixNumbers"), c.get("mixAmountMax"), c.get("mixStatusId"));
    }

    /** available|balance|sold|credit limit|percent; sold comes from the stored lines (Sales). */
    private String customerBalance(Session session) {
        Map<String, String> c = session.customer;
        if (c == null) {
            return NO_RECORDS;
        }
        int sold = Sales.sold(this, c);
        int credit = Integer.parseInt(c.get("credit"));
        return join("" + (credit - sold), "" + Accounts.balance(this, c), "" + sold, "" + credit, c.get("percent"));
    }

    /** One row of 15 columns per lottery; the close time is "h:mm AM" and again as hhmm. */
    private String customerLotteries(Session session, int addTime) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> l : inGroup("lotteries", session)) {
            String[] close = l.get("closeTime").split("[: ]");
            int hour = Integer.parseInt(close[0]) % 12 + ("PM".equals(close[2]) ? 12 : 0);
            rows.add(join(l.get("id"), tables.get("draw").get(0).get("drawId"), l.get("orderId"), l.get("name"), l.get("shortName"),
                    l.get("closeTime"), "" + (hour * 100 + Integer.parseInt(close[1])),
                    "" + (Integer.parseInt(l.get("addMinutes")) + addTime), l.get("isReventado"), l.get("spLotteryId"), "0", "0",
                    l.get("isReventado"), l.get("reventadoId"), l.get("revStatusId")));
        }
        return String.join("\r\n", rows);
    }

    Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : tables.get(table)) {
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    /** The rows of a table that belong to the group of the book the connection chose. */
    List<Map<String, String>> inGroup(String table, Session session) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : tables.get(table)) {
            if (session.book != null && session.book.get("groupId").equals(row.get("groupId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String rows(List<Map<String, String>> table, String... columns) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> row : table) {
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            rows.add(join(values));
        }
        return String.join("\r\n", rows);
    }

    static String join(String... values) {
        return String.join("|", values);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        String data = args.length > 1 ? args[1] : "stubs/host/server/server-data.txt";
        LotteryServer server = new LotteryServer(port, data);
        System.out.println("server stand-in listening on port " + server.getPort());
        Thread.currentThread().join();
    }
}
