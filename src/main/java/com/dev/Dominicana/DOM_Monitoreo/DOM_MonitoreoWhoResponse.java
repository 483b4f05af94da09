/*
 * Holds one immutable result row for the monitoring grid and derives its display strings: a ticket
 * id with a trailing space, an origin label, and a name cut to ten characters.
 */
package com.dev.Dominicana.DOM_Monitoreo;

/**
 * Row data shown by {@link DOM_MonitoreoWhoAdapter}
 *
 */
public class DOM_MonitoreoWhoResponse {

    private final String posName;
    private final String ticketId;
    private final String tipoName;
    private final String origenName;
    private final int Amount;
    private final int afterClose;
    private final String horaEmision;

    public DOM_MonitoreoWhoResponse(String pos_name, String ticketid, String tipo_name, String origen_name, int amount, int afterclose,
            String horaemision) {

        posName = pos_name;
        ticketId = ticketid;
        tipoName = tipo_name;
        origenName = origen_name;
        Amount = amount;
        afterClose = afterclose;
        horaEmision = horaemision;
    }

    public String getposName() {
        return posName;
    }

    public String getticketId() {
        return ticketId + " ";
    }

    public String gettipoName() {
        return tipoName;
    }

    public String getorigenName() {
        return origenName;
    }

    public int getAmount() {
        return Amount;
    }

    public int getafterClose() {
        return afterClose;
    }

    public String gethoraEmision() {
        return horaEmision;
    }

    /**
     * Puts a single space before the origin when tipoName is "Cust" and " USR/" otherwise, so an
     * origin of "12" on any other type gives " USR/12".
     */
    public String getTipoOrigen() {
        String s;

        if ("Cust".equals(tipoName))
            s = " ";
        else
            s = " USR/";

        s += origenName;
        return s;
    }

    public String getCustomerName() {
        // The length is measured after trimming, but the cut is taken from the untrimmed name, so
        // a 15-character name yields its first 10 characters.
        if (getposName().trim().length() > 10)
            return posName.substring(0, 10);
        else
            return posName;
    }
}
