/*
 * Holds app-wide currency, VAT rate and branch details, plus a static sales list and
 * printer-connection flag shared by all code that reads them.
 */
package com.dev.tools.bluetooth;

import java.util.ArrayList;

public class StaticValue {
    public static final String CURRENCY = "EUR";
    public static final double VAT = 10;
    public static final String BRANCH_ADDRESS = "12345, Exampletown, Examplestan";
    public static final String VAT_REGISTRATION_NUMBER = "0000AA0000";

    public static ArrayList<SalesModel> arrayListSalesModel = new ArrayList<>();

    public static boolean isPrinterConnected = false;

}
