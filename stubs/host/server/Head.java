/*
 * Part of the server stand-in (see LotteryServer.java): the head screen's device serial commands.
 * It lists the group's device registry and runs the serial process on it: deactivate or activate a
 * device, reassign it to the customer the administrator chose, or take a new device into use.
 * A new device needs a licence from /SYS_GET_Group_device_count, which this stand-in never grants,
 * so taking one into use is always refused ("1", no licence available).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Head {

    /** The device states the app knows: 1 active, 2 inactive, 5 new. */
    private static final String[][] STATUS_NAMES = {{"1", "Activo"}, {"2", "NOActivo"}, {"5", "New"}};
    /** Shown for a device that no customer of the group holds (the reply has no empty fields). */
    private static final String NO_CUSTOMER = "Sin asignar";

    private final LotteryServer server;

    Head(LotteryServer server) {
        this.server = server;
        server.commands.put("/GRL_GET_Group_serial_list", this::serialList);
        server.commands.put("/GRL_UPD_Group_serial", this::updateSerial);
    }

    /** itemId|serial|posId|customer|last connection|status name|statusId; the item id is the device's place in the registry. */
    private String serialList(LotteryServer.Session session, String[] request) {
        List<String> rows = new ArrayList<>();
        List<Map<String, String>> devices = server.tables.get("devices");
        for (int i = 0; i < devices.size(); i++) {
            Map<String, String> device = devices.get(i);
            if (!ours(session, device)) {
                continue;
            }
            Map<String, String> customer = customer(session, device.get("posId"));
            String status = device.get("statusId");
            String statusName = status;
            for (String[] name : STATUS_NAMES) {
                statusName = name[0].equals(status) ? name[1] : statusName;
            }
            rows.add(LotteryServer.join("" + (i + 1), device.get("serial"), device.get("posId"),
                    customer == null ? NO_CUSTOMER : customer.get("name"), device.get("lastConnection"), statusName, status));
        }
        return String.join("\r\n", rows);
    }

    /**
     * /GRL_UPD_Group_serial|item|option|status|posId|licence: option 3 deactivates an active device,
     * activates an inactive one or takes a new one into use; option 2 reassigns an active device to
     * posId. 0 done, 1 no licence for a new device, -1 error.
     */
    private String updateSerial(LotteryServer.Session session, String[] request) {
        List<Map<String, String>> devices = server.tables.get("devices");
        int item = Integer.parseInt(request[1]) - 1;
        if (item < 0 || item >= devices.size() || !ours(session, devices.get(item))) {
            return "-1";
        }
        Map<String, String> device = devices.get(item);
        String status = device.get("statusId");
        if ("5".equals(status)) {
            // Taking a new device into use needs a licence, and this stand-in has none to give.
            return "1";
        }
        if ("2".equals(request[2]) && "1".equals(status)) {
            if (customer(session, request[4]) == null) {
                return "-1";
            }
            device.put("posId", request[4]);
        } else if ("3".equals(request[2]) && ("1".equals(status) || "2".equals(status))) {
            device.put("statusId", "1".equals(status) ? "2" : "1");
        } else {
            return "-1";
        }
        return "0";
    }

    private static boolean ours(LotteryServer.Session session, Map<String, String> device) {
        return session.book != null && session.book.get("groupId").equals(device.get("groupId"));
    }

    private Map<String, String> customer(LotteryServer.Session session, String posId) {
        for (Map<String, String> customer : server.inGroup("customers", session)) {
            if (customer.get("posId").equals(posId)) {
                return customer;
            }
        }
        return null;
    }
}
