/*
 * Formats lottery tickets and daily reports into fixed-width text lines and sends each line, with
 * printer command prefixes in front, to one ESCPOSPrinter through a single print method that first
 * checks for a Bluetooth adapter. The request methods only start a CurrentTimeGetterAsyncTask with
 * a tag string, an id, a draw date and a type. The print methods fetch rows from LogicHandler
 * (and, for tickets, from static Tools fields), often first regroup them into
 * DOM_printTicketDetailOut rows, and then emit header, body, totals and footer in that order.
 * Every report ends with five blank lines. The methods share the instance's data-source fields,
 * one StringBuilder used for padding, and several Tools statics that the ticket methods overwrite
 * on each call.
 */
package com.dev.tools.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.Log;

import com.citizen.jpos.printer.ESCPOSPrinter;
import com.dev.Dominicana.DOM_EstadoCuenta.Dom_EstadoCuentaResponse;
import com.dev.Dominicana.DOM_Result.Dom_ResultByLotteryResponse;
import com.dev.Dominicana.DOM_Sold.Dom_SoldLotteryByBetResponse;
import com.dev.Dominicana.DOM_Sold.Dom_SoldLotteryResponse;
import com.dev.Dominicana.DOM_WinnerTicket.Dom_WinnerTicketResponse;
import com.dev.tools.asynctask.CurrentTimeGetterAsyncTask;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.DOM_printTicketDetail;
import com.dev.tools.response.DOM_printTicketDetailMobile;
import com.dev.tools.response.DOM_printTicketDetailOut;
import com.dev.tools.response.DOM_printTicketFooter;
import com.dev.tools.response.DOM_printTicketLottery;

import java.util.ArrayList;

/**
 * Lazily created singleton. Every report goes through the same printer object and the same padding
 * builder, so one report's lines reach the printer in the order the print calls are made.
 */
public class PrintManager {

    /**
     * Request code passed with the enable-Bluetooth intent, so the activity's result callback can
     * recognise the reply.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Width of a normal line in characters. The dash and equals separators and the font-1 case of
     * formatRow use the same 32 as literals.
     */
    private static final int COLS = 32;
    /**
     * Six is also the limit, written as a literal in printTicket, for how long number plus amount
     * may be before a bet gets a line of its own.
     */
    private static final int MAXLength = 6;

    public static PrintManager instance;
    /**
     * Stays null on devices without Bluetooth. In that case print logs an error and skips every
     * line.
     */
    private BluetoothAdapter mBluetoothAdapter;

    //Commands to printer

    private final char ESC = 0x1B;
    private final char LF = 0x0a;
    /**
     * Used only by getSpaces. It is cleared on each call, and the padding string is copied out
     * with toString before the next call reuses it.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Command prefixes begin with ESC and are put in front of a line's text. The print methods
     * chain several of them, for example alignment, then height, then bold, before the text
     * itself.
     */
    private String prn_Condens = ESC + "|cC";
    private String prn_HNormal = ESC + "|1C";
    private String prn_HSingle = ESC + "|2C";
    private String prn_HDouble = ESC + "|4C";
    private String prn_Bold = ESC + "|bC";
    private String prn_Under = ESC + "|uC";
    private String prn_Left = ESC + "|lA";
    private String prn_Center = ESC + "|cA";
    private String prn_Right = ESC + "|rA";
    private String prn_Cut = ESC + "|100fP";

    //Iniciando instancia del jpos
    private ESCPOSPrinter printer = new ESCPOSPrinter();

    //Data sources
    private ArrayList<Dom_WinnerTicketResponse> winnerTicket;
    /**
     * Like winnerTicket, each list is replaced by a fresh LogicHandler query at the start of its
     * report. The result and summary reports also rename the first element in place.
     */
    private ArrayList<Dom_EstadoCuentaResponse> estadoCuenta;
    private ArrayList<Dom_ResultByLotteryResponse> resultByLottery;
    private ArrayList<Dom_SoldLotteryResponse> soldByLottery;
    private ArrayList<Dom_SoldLotteryByBetResponse> soldByLotteryByBet;

    /**
     * Private, so instances come only from getInstance. The Bluetooth check runs once, when the
     * singleton is first created.
     */
    private PrintManager() {
        initBlueTooth();
    }

    /**
     * Synchronized, so two threads calling this for the first time at once still end up with a
     * single instance. Tools.mainActivity has to be set beforehand, because initBlueTooth may use
     * it.
     */
    public static synchronized PrintManager getInstance() {
        if (instance == null) {
            instance = new PrintManager();
        }
        return instance;
    }

    /**
     * Sends one already formatted string, command prefixes included, to the printer. An exception
     * from printNormal is only logged, so the calling report carries on with its next line instead
     * of stopping.
     */
    public void print(String msg) {
        if (mBluetoothAdapter == null) {
            Log.e("print-error", "ERROR: Bluetooth not available");
            return;
        }
        // The adapter address, the enabled flag and whether the bonded-device set is null are only
        // logged. None of them stops the print.
        String address = mBluetoothAdapter.getAddress();

        Log.d("BLUETOOTH_ENABLE", mBluetoothAdapter.isEnabled() + "");
        Log.d("BLUETOOTH_ADDRESS", mBluetoothAdapter.getAddress() + "");
        Log.d("BLUETOOTH_ADDRESS", address + "");

        Log.d("BLUETOOTH_DEVICES", (mBluetoothAdapter.getBondedDevices() == null) + "");
        try {
            printer.printNormal(msg);
        } catch (Exception e) {
            Log.e("print-error", "ERROR: " + e.getMessage());
        }
    }

    /**
     * Runs once from the constructor. On a device with no adapter, mBluetoothAdapter stays null
     * and the user sees a message. If the adapter is present but switched off, the system enable
     * dialog is started from Tools.mainActivity.
     */
    private void initBlueTooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Tools.showMessage("Bluetooth not supported", "This device does not support BlueTooth", Tools.btMenu);
            return;
        }
        // The enable request is asynchronous. The adapter is kept either way, and print does not
        // check isEnabled again later.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            Tools.mainActivity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Builds a string of numSpace blanks, for example 3 gives three spaces. Zero or a negative
     * count gives an empty string, so text that is too long simply runs into its neighbour without
     * padding.
     */
    private String getSpaces(int numSpace) {
        sb.setLength(0);
        for (int i = 0; i < numSpace; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    //Method that generates the format lines you requiere
    private String formatRow(String leftTxt, String rightTxt, int font) {
        String row = "";

        int spaces = 0;
        // Font 1 pads the row to 32 characters and font 2 to 16. Any other font value leaves
        // spaces at 0, so the two texts are joined directly.
        switch (font) {
            case 1:
                // Example: "Central" (7) and "Id.1234" (7) leave 32 - 14 = 18 spaces, which gives
                // a 32-character row.
                spaces = 32 - (leftTxt.length() + rightTxt.length());
                break;
            case 2:
                spaces = 16 - (leftTxt.length() + rightTxt.length());
                break;
            default:
                break;
        }
        //print the spaces calculated between the given strings
        row = leftTxt + getSpaces(spaces) + rightTxt;

        return row;
    }

    //Returns the parts after the first double-space separator of a date string
    private String splitDate(String dateEnter) {
        String outDate = "";
        try {
            // The separator is two spaces, not one. With "A  B  C" the parts are A, B and C, and
            // the method returns "B C".
            String partes[] = dateEnter.split("  ");

            // If the separator is not found there is only one part, and the result is an empty
            // string. Any parts after the third are dropped.
            if (partes.length > 1) {
                outDate = partes[1];
            }
            if (partes.length > 2) {
                outDate += " " + partes[2];
            }
        } catch (Exception e) {
            Log.e("error-parsing-date", "ERROR: " + e.getMessage());
        }
        return outDate;
    }

    // print request for mobile ticket print.
    public void requestPrintTicketMobile(int ticketId, String drawDate, int typeId) {
        CurrentTimeGetterAsyncTask currTimeTask = new CurrentTimeGetterAsyncTask();
        currTimeTask.execute("TICKETPRINTMOBILE", "" + ticketId, drawDate, "" + typeId);
    }

    // print request for ticket print.
    public CurrentTimeGetterAsyncTask requestPrintTicket(int ticketId, String drawDate, int typeId) {
        // Unlike the other request methods, this one returns the started task, so the caller can
        // follow its status or wait for it. Ids and the type are passed as strings because execute
        // takes String arguments.
        CurrentTimeGetterAsyncTask currTimeTask = new CurrentTimeGetterAsyncTask();
        currTimeTask.execute("TICKETPRINT", "" + ticketId, drawDate, "" + typeId);
        return currTimeTask;
    }

    // print request for sold report.
    public void requestSoldPrint(String drawDate, int lotteryId, int typeId) {
        CurrentTimeGetterAsyncTask currTimeTask = new CurrentTimeGetterAsyncTask();
        currTimeTask.execute("SOLDPRINT", "" + lotteryId, drawDate, "" + typeId);
    }

    // print request for results print.
    public void requestResultPrint(String drawDate) {
        CurrentTimeGetterAsyncTask currTimeTask = new CurrentTimeGetterAsyncTask();
        // The result and winner requests have no id or type, so they pass "0" in both slots and
        // keep the same four-argument layout.
        currTimeTask.execute("RESULTPRINT", "0", drawDate, "0");
    }

    // print request for winner ticket.
    public void requestTicketPrintWinner(String drawDate) {
        CurrentTimeGetterAsyncTask currTimeTask = new CurrentTimeGetterAsyncTask();
        currTimeTask.execute("WINNERPRINT", "0", drawDate, "0");
    }

    //Method add final jumps lines
    private void insertBlankLines() {
        // Each blank line is a separate print call, so each one goes through the adapter check and
        // the exception logging on its own.
        print("\n");
        print("\n");
        print("\n");
        print("\n");
        print("\n");
    }

    //Method print winner ticket
    public void printWinnerTicket(String currTime, String dateData) {
        LogicHandler logicHandler = LogicHandler.getInstance();
        //Catching data
        winnerTicket = logicHandler.getCustomerWinnerTicket(dateData);

        // A left-aligned line of blanks opens every report before the centred group-name heading.
        print(prn_Left + "    \n");
        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(Tools.currentCodePerfil.getgroupName()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("TICKETS GANADORES").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("DE FECHA: ").append(dateData).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(currTime.trim()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("Desc  Premio       Monto   Pagar").append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        // Starts at -1 so that the first record always differs from the stored ticket id.
        int ticketId = -1;
        boolean startProcess = true;
        // The first record is treated as a summary. Its lottery name and amounts go on the line
        // directly under the column header, and its ticket id is not stored. Because of that, the
        // second record always opens a "#ticket date" group even if it has the same id. Later
        // groups open whenever the ticket id changes.
        for (Dom_WinnerTicketResponse printWinner : winnerTicket) {
            if (ticketId != printWinner.getticketId()) {
                if (startProcess) {
                    print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printWinner.getlotteryName()).append(getSpaces(9)).append(Tools.alignRight(Tools.priceWithoutDecimal(printWinner.getamount()), 4)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printWinner.getamountPay()), 8)).append("\n").toString());
                    print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
                    startProcess = false;
                } else {
                    // The blank separator line comes before each ticket group except the summary
                    // line.
                    print(new StringBuilder().append(prn_Center).append("                                ").append(prn_Left).append("\n").toString());
                    print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("#").append(printWinner.getticketId()).append("  ").append(printWinner.getcreateDate()).append("\n").toString());
                    print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
                    startProcess = false;
                    ticketId = printWinner.getticketId();
                }
            }
            // Pads the prime to 12 characters. For example, a prime of 5 characters after trimming
            // gets 7 spaces before the amount columns.
            int numSpaceOne = 12 - printWinner.getprime().trim().length();

            // Records whose ticket id or lottery id is 0 add no detail line, although they can
            // still open a group above.
            if (printWinner.getticketId() != 0 && printWinner.getlotteryId() != 0) {
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printWinner.getlotteryName()).append(" ").append(printWinner.getprime()).append(getSpaces(numSpaceOne)).append(Tools.alignRight(Tools.priceWithoutDecimal(printWinner.getamount()), 4)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printWinner.getamountPay()), 7)).append("\n").toString());
            }
        }
        // The equals rule closes the report after all records have been printed.
        print(new StringBuilder().append(prn_Center).append("================================").append(prn_Left).append("\n").toString());

        insertBlankLines();
    }

    //Method print result
    public void printResult(String currTime, String dateData) {
        LogicHandler logicHandler = LogicHandler.getInstance();

        //Catching data
        resultByLottery = logicHandler.getCustomerResultByLottery(dateData, 1);

        print(prn_Left + "    \n");
        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(Tools.currentCodePerfil.getgroupName()).append("\n").toString());

        // The customer name from settings is printed trimmed under the group name, between two
        // center prefixes.
        String gPrefix = Tools.customer.getSETT_Name().trim();
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Bold).append(gPrefix).append(prn_Center).append("\n").toString());

        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("RESULTADOS").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("DE FECHA: ").append(dateData).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(currTime.trim()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());

        // Header for the detail rows below: the name, then four numeric columns passed to
        // Tools.alignRight with widths 6, 4, 6 and 6.
        print(new StringBuilder().append(prn_Center).append("Name Venta  %Cabo  Premio Result").append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        // Starts at -1 so that the first record always opens a heading.
        int lotteryId = -1;
        boolean startProcess = true;
        for (Dom_ResultByLotteryResponse printResult : resultByLottery) {
            // Records are expected to be grouped by lottery id. A heading is printed each time the
            // id changes, so a lottery that comes back later gets a second heading.
            if (lotteryId != printResult.getlotteryId()) {
                if (startProcess) {
                    // The first record is renamed in place to "TOTAL GENERAL", so its heading and
                    // its detail row, which uses the first three letters "TOT", present it as the
                    // overall total.
                    printResult.setlotteryName("TOTAL GENERAL");
                    startProcess = false;
                } else {
                    // Every heading after the first is set apart from the previous group by a
                    // blank line.
                    print(new StringBuilder().append(prn_Center).append("                                ").append(prn_Left).append("\n").toString());
                }
                // The heading shows the sold and percent values as text. A value of "0" prints as
                // two blanks, and a row with itemId 9 prints a single blank in place of each
                // value.
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printResult.getlotteryName()).append("     ").append("0".equals(printResult.getamountSold().trim()) ? "  " : printResult.getitemId() != 9 ? printResult.getamountSold() : " ").append("   ").append("0".equals(printResult.getamountPercent().trim()) ? "  " : printResult.getitemId() != 9 ? printResult.getamountPercent() : " ").append('\n').toString());
                print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
                lotteryId = printResult.getlotteryId();
            }
            // Also clears the flag for the first record when its lottery id happens to be -1, so
            // no second record is ever renamed.
            startProcess = false;

            // Rows with itemId 9 get a separator line above them. In the row below they print
            // blanks in place of the name.
            if (printResult.getlotteryId() != 0 && printResult.getitemId() == 9) {
                print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
            }
            // Rows with itemId 0 print only a possible heading. The other rows need a name of at
            // least three characters, and sold and percent strings that Integer.parseInt accepts.
            if (printResult.getitemId() != 0) {
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printResult.getitemId() != 9 ? printResult.getlotteryName().substring(0, 3) : "   ").append(Tools.alignRight(Tools.priceWithoutDecimal(Integer.parseInt(printResult.getamountSold())), 6)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(Integer.parseInt(printResult.getamountPercent())), 4)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printResult.getamountPremio()), 6)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printResult.getamountResult()), 6)).append('\n').toString());
            }
        }
        print(new StringBuilder().append(prn_Center).append("================================").append(prn_Left).append("\n").toString());

        insertBlankLines();
    }

    //Method print sold loterry resumen
    public void printSoldResumen(String currTime, String dateData) {
        LogicHandler logicHandler = LogicHandler.getInstance();

        //Catching data
        soldByLottery = logicHandler.getCustomerSoldByLottery(dateData, 0);

        print(prn_Left + "    \n");
        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(Tools.currentCodePerfil.getgroupName()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("RESUMEN DE VENTA").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("DE FECHA: ").append(dateData).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(currTime.trim()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());

        print(new StringBuilder().append(prn_Center).append("Name Amount Bono   Card  Percent").append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        int lotteryId = -1;
        boolean startProcess = true;
        // Same grouping as the result report: a heading whenever the lottery id changes. Here,
        // though, every record also prints a detail row, with no filter on the id.
        for (Dom_SoldLotteryResponse printSoldResumen : soldByLottery) {
            if (lotteryId != printSoldResumen.getlotteryId()) {
                if (startProcess) {
                    // The first record is relabelled in place as the grand total.
                    printSoldResumen.setlotteryName("TOTAL GENERAL");
                    // "-> " is exactly three characters, so the substring(0, 3) in the detail row
                    // prints it unchanged.
                    printSoldResumen.setbetName("-> ");
                    startProcess = false;
                }
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printSoldResumen.getlotteryName()).append("\n").toString());
                print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
                lotteryId = printSoldResumen.getlotteryId();
            }
            startProcess = false;

            // Rows with betId 9 are set apart by a rule and print three blanks in place of the bet
            // name. Every other bet name needs at least three characters.
            if (printSoldResumen.getlotteryId() != 0 && printSoldResumen.getbetId() == 9) {
                print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
            }
            // Each row has a 3-character name followed by sold, bonus, card and percent, passed to
            // Tools.alignRight with widths 6, 4, 6 and 6.
            print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(printSoldResumen.getbetId() != 9 ? printSoldResumen.getbetName().substring(0, 3) : "   ").append(Tools.alignRight(Tools.priceWithoutDecimal(printSoldResumen.getamountSold()), 6)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printSoldResumen.getamountBono()), 4)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printSoldResumen.getamountPinCard()), 6)).append(" ").append(Tools.alignRight(Tools.priceWithoutDecimal(printSoldResumen.getamountPercent()), 6)).append('\n').toString());
        }
        print(new StringBuilder().append(prn_Center).append("================================").append(prn_Left).append("\n").toString());
        // A note line under the closing rule, printed at the end of every summary report.
        print(new StringBuilder().append(prn_Center).append("* El % genera diferencia..").append("\n").toString());

        insertBlankLines();
    }

    //Method print sold loterry by bet
    public void printSoldbyBet(String currTime, String dateData, int lotteryId) {

        LogicHandler logicHandler = LogicHandler.getInstance();
        // Phase one regroups these rows into printSoldLotteryByBetOut. Phase two prints that list
        // with a subtotal per bet and one grand total.
        soldByLotteryByBet = logicHandler.getCustomerSoldByLotteryByBet(dateData, lotteryId);

        // The four strings of each row are read back in the print loop as columns one to four:
        // bet-1 rows hold play/amount in one and two, and play/amount in three and four. Other
        // bets hold the play in column one and the amount in column four.
        ArrayList<DOM_printTicketDetailOut> printSoldLotteryByBetOut = new ArrayList<DOM_printTicketDetailOut>();

        int totalLottery_amount = 0;
        int totalLottery_item = 0;

        // Column 1 or 2 of the current bet-1 row that the next bet-1 play fills.
        int colunmId = 1;

        int totalGeneral_amount = 0;
        int totalGeneral_item = 0;

        int betId = 0;
        String colunmOneValueOne = "";
        String colunmOneValueTwo = "";
        String colunmTwoValueOne = "";
        String colunmTwoValueTwo = "";

        // Bet id written into the rows built for the current play, including a half-filled bet-1
        // row that is completed later.
        int betSaved = 0;

        // True while a bet-1 row holds only its left pair and still waits for a partner.
        boolean betInProcess = false;
        for (Dom_SoldLotteryByBetResponse printSoldLotteryByBet : soldByLotteryByBet) {
            boolean addRecord = false;
            betId = printSoldLotteryByBet.getbetId();

            // Worked example: plays 05/10, 12/20 and 33/5 under bet 1, then 05-12/15 under bet 2.
            // The result is the row "05 10 | 12 20", the half row "33 5", flushed when bet 2
            // arrives, and the row "05-12 ... 15".
            String colunmValueOne = printSoldLotteryByBet.getplayName().toString().trim();
            String colunmValueTwo = ("" + printSoldLotteryByBet.getamountSold()).toString().trim();

            // Bet 1 pairs two plays per printed row. Any other bet gives each play a full row of
            // its own.
            if (betId == 1) {
                betSaved = betId;
                if (colunmId == 1) {
                    colunmOneValueOne = colunmValueOne;
                    colunmOneValueTwo = colunmValueTwo;
                    colunmId = 2;
                    betInProcess = true;
                } else {
                    colunmTwoValueOne = colunmValueOne;
                    colunmTwoValueTwo = colunmValueTwo;
                    addRecord = true;
                    betInProcess = false;
                }
            } else {
                // flush the half-filled row of the previous bet first
                if (betInProcess) {
                    // A different bet arrives while a bet-1 row is half full, so that row is saved
                    // first under betSaved, which is still 1, before the new bet's values
                    // overwrite the columns.
                    printSoldLotteryByBetOut.add(new DOM_printTicketDetailOut(
                            0
                            , betSaved
                            , 0
                            , colunmOneValueOne
                            , colunmOneValueTwo
                            , colunmTwoValueOne
                            , colunmTwoValueTwo));
                }
                // Columns two and three stay empty in this row, so only column four is counted and
                // printed as the amount.
                betSaved = betId;
                colunmOneValueOne = colunmValueOne;
                colunmOneValueTwo = "";
                colunmTwoValueOne = "";
                colunmTwoValueTwo = colunmValueTwo;
                addRecord = true;
                betInProcess = false;
            }
            // Every completed row resets the columns and the column counter, so the next bet-1
            // play starts a new left pair.
            if (addRecord) {
                printSoldLotteryByBetOut.add(new DOM_printTicketDetailOut(
                        0
                        , betSaved
                        , 0
                        , colunmOneValueOne
                        , colunmOneValueTwo
                        , colunmTwoValueOne
                        , colunmTwoValueTwo));
                colunmId = 1;

                colunmOneValueOne = "";
                colunmOneValueTwo = "";
                colunmTwoValueOne = "";
                colunmTwoValueTwo = "";
            }
        }

        // A trailing half row can only come from bet 1. betInProcess is true only when the last
        // play read was a bet-1 play in column one, so betId is 1 here.
        if (betInProcess) {
            printSoldLotteryByBetOut.add(new DOM_printTicketDetailOut(
                    0
                    , betId
                    , 0
                    , colunmOneValueOne
                    , colunmOneValueTwo
                    , colunmTwoValueOne
                    , colunmTwoValueTwo));
        }

        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(Tools.currentCodePerfil.getgroupName()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("VENTA POR LOTERIA").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("DE FECHA: ").append(dateData.trim()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(currTime.trim()).append("\n").toString());

        // Used when lotteryId is not found in Tools.lottery_registered, giving "N/D - " followed
        // by this text.
        String lottery_Name = "Lopttery N/D";
        String lottery_Short = "N/D";
        // The loop does not stop at the first match, so if several registered lotteries share the
        // id, the last one supplies the name.
        for (Lottery_registered lottery : Tools.lottery_registered) {
            if (lotteryId == lottery.getId()) {
                lottery_Name = lottery.getName();
                lottery_Short = lottery.getShortName();
            }
        }
        // Example: short "NY" and name "New York Noche" become "NY - NEW YORK NOCHE". Anything
        // longer than 30 characters is then cut to its first 30.
        lottery_Name = (lottery_Short + " - " + lottery_Name).trim().toUpperCase();
        lottery_Name = lottery_Name.substring(0, lottery_Name.length() <= 30 ? lottery_Name.length() : 30);

        print(new StringBuilder().append(prn_Center).append("                                ").append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(lottery_Name).append(prn_Left).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        // The first row only records its bet id. After that, each change of bet id prints the
        // subtotal of the previous bet, starting from -1, and resets the per-bet counters.
        int currentBetId = -1;
        boolean startProcess = true;
        for (DOM_printTicketDetailOut printDetail : printSoldLotteryByBetOut) {
            if (!startProcess && currentBetId != printDetail.getbetId()) {
                // The subtotal line is "TOTAL > " (8 characters), the padding, "$", the amount, "
                // / " and the item count. That comes to 8 + 18 + 1 + 3 = 30 characters whenever
                // the padding is not negative.
                int numSpaceOne = 18 - (Tools.priceWithoutDecimal(totalLottery_amount).length() + Tools.priceWithoutDecimal(totalLottery_item).length());
                print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("TOTAL > ").append(getSpaces(numSpaceOne)).append("$").append(Tools.priceWithoutDecimal(totalLottery_amount)).append(" / ").append(Tools.priceWithoutDecimal(totalLottery_item)).append("\n").toString());
                print(new StringBuilder().append(prn_Center).append("                                ").append(prn_Left).append("\n").toString());
                totalLottery_item = 0;
                totalLottery_amount = 0;
                currentBetId = printDetail.getbetId();
            }
            if (startProcess) {
                startProcess = false;
                currentBetId = printDetail.getbetId();
            }
            // Empty amount columns are skipped, so a half row adds one play and a full bet-1 row
            // adds two. Non-empty amounts have to be plain integers for Integer.parseInt.
            if (!"".equals(printDetail.getcolunmTwo())) {
                totalLottery_amount += Integer.parseInt(printDetail.getcolunmTwo());
                totalLottery_item += 1;
                totalGeneral_amount += Integer.parseInt(printDetail.getcolunmTwo());
                totalGeneral_item += 1;
            }
            if (!"".equals(printDetail.getcolunmFour())) {
                totalLottery_amount += Integer.parseInt(printDetail.getcolunmFour());
                totalLottery_item += 1;
                totalGeneral_amount += Integer.parseInt(printDetail.getcolunmFour());
                totalGeneral_item += 1;
            }
            // Rows of other bets are 16 characters wide, underlined: the play on the left and the
            // amount pushed to the right.
            if (printDetail.getbetId() != 1) {
                int numSpaceOne = 16 - (printDetail.getcolunmOne().length() + printDetail.getcolunmFour().length());
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_Under).append(printDetail.getcolunmOne()).append(getSpaces(numSpaceOne)).append(printDetail.getcolunmFour()).append("\n").toString());
            } else {
                // Bet-1 rows are two 7-character halves with 2 blanks between them. For example
                // "05" and "10" get 7 - 4 = 3 spaces, so the row is 7 + 2 + 7 = 16 characters.
                int numSpaceOne = 7 - (printDetail.getcolunmOne().length() + printDetail.getcolunmTwo().length());
                int numSpaceTwo = 7 - (printDetail.getcolunmThree().length() + printDetail.getcolunmFour().length());
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(printDetail.getcolunmOne()).append(getSpaces(numSpaceOne)).append(printDetail.getcolunmTwo()).append(getSpaces(2)).append(printDetail.getcolunmThree()).append(getSpaces(numSpaceTwo)).append(printDetail.getcolunmFour()).append("\n").toString());
            }
        }
        // The loop prints a subtotal only when the bet changes, so the last bet's subtotal is
        // printed here after the loop. With no rows at all, this prints zeros.
        print(new StringBuilder().append(prn_Center).append("--------------------------------").append(prn_Left).append("\n").toString());
        int numSpaceOne = 18 - (Tools.priceWithoutDecimal(totalLottery_amount).length() + Tools.priceWithoutDecimal(totalLottery_item).length());
        print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("TOTAL > ").append(getSpaces(numSpaceOne)).append("$").append(Tools.priceWithoutDecimal(totalLottery_amount)).append(" / ").append(Tools.priceWithoutDecimal(totalLottery_item)).append("\n").toString());

        print(new StringBuilder().append(prn_Center).append("================================").append(prn_Left).append("\n").toString());
        numSpaceOne = 18 - (Tools.priceWithoutDecimal(totalGeneral_amount).length() + Tools.priceWithoutDecimal(totalGeneral_item).length());
        print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("GENERAL > ").append(getSpaces(numSpaceOne)).append("$").append(Tools.priceWithoutDecimal(totalGeneral_amount)).append(" / ").append(Tools.priceWithoutDecimal(totalGeneral_item)).append("\n").toString());

        insertBlankLines();
    }

    //Method print ticket
    public void printTicket(int ticketId, String currTime, String dateData, int typeId) {
        LogicHandler logicHandler = LogicHandler.getInstance();

        // The header and detail are stored in Tools statics and overwrite any previous ticket. The
        // header supplies the draw, dates, ticket id, category and origin used below.
        Tools.printTicketHeader = logicHandler.getTicketPrintHeader(ticketId, dateData);
        // A typeId of 0 or 1 asks for detail with flag 1. Any higher typeId asks with flag 0.
        Tools.printTicketDetail = logicHandler.getPrintTicketDetail(ticketId, dateData, (typeId <= 1) ? 1 : 0);

        // Output row types: 0 is a lottery heading (name, pay description, and "$ TOTAL $" that is
        // later replaced by "$amount/items"), 1 is a row holding two number/amount pairs, and 2 is
        // a single number/amount row for entries too long to pair.
        ArrayList<DOM_printTicketDetailOut> printTicketDetailOut = new ArrayList<DOM_printTicketDetailOut>();

        int colunmId = 1;
        // Type given to the next row added through addRecord. It is set to 2 for a long entry in
        // column 1 and set back to 1 after each row.
        int typeLineId = 0;
        int lotteryId = 0;
        int betId = 0;

        int totalLottery_amount = 0;
        int totalLottery_item = 0;

        boolean addRecord = false;
        String colunmOneValueOne = "";
        String colunmOneValueTwo = "";
        String colunmTwoValueOne = "";
        String colunmTwoValueTwo = "";

        int totalGeneral_amount = 0;
        int totalGeneral_item = 0;
        int totalGeneral_bono = 0;

        boolean betInProcess = false;
        boolean startProcess = true;

        // Rows are expected to be grouped by lottery id. Each change of lottery closes the
        // previous one (flushes any half row and fills in its heading total) and then opens the
        // next one.
        for (DOM_printTicketDetail printTicketDetail : Tools.printTicketDetail) {
            if (lotteryId != printTicketDetail.getlotteryId()) {
                if (!startProcess) {
                    // A lone left pair is flushed with "<End>" in column three and an empty
                    // amount. It prints as the last pair of that lottery.
                    if (betInProcess) {
                        printTicketDetailOut.add(new DOM_printTicketDetailOut(lotteryId, betId, 1, colunmOneValueOne, colunmOneValueTwo, "<End>", colunmTwoValueTwo));
                        betInProcess = false;
                    }
                    // The heading row was added before any detail rows of its lottery and carries
                    // the lottery id, so the first row matching that id is the heading. Its
                    // placeholder becomes, for example, "$35/3".
                    for (DOM_printTicketDetailOut printLotteryRegistred : printTicketDetailOut) {
                        if (lotteryId == printLotteryRegistred.getId()) {
                            printLotteryRegistred.setcolunmFour(("$" + totalLottery_amount + "/" + totalLottery_item + "").trim());
                            break;
                        }
                    }
                }
                // Starting lotteryId at 0 means a first row with lottery id 0 opens no heading.
                // The startProcess flag keeps the first real change from closing a lottery that
                // never existed.
                lotteryId = printTicketDetail.getlotteryId();
                addRecord = false;
                colunmId = 1;
                startProcess = false;

                colunmOneValueOne = "";
                colunmOneValueTwo = "";
                colunmTwoValueOne = "";
                colunmTwoValueTwo = "";
                typeLineId = 1;
                // A heading row is added only if the lottery is found in Tools.printTicketLottery.
                // Without one, the totals written later at 522 or 646 land on that lottery's first
                // detail row.
                for (DOM_printTicketLottery printLottery : Tools.printTicketLottery) {
                    if (lotteryId == printLottery.getId()) {
                        colunmOneValueOne = printLottery.getlotteryName();
                        colunmOneValueTwo = printLottery.getpayDescription();
                        colunmTwoValueOne = "";
                        colunmTwoValueTwo = "$ TOTAL $";
                        printTicketDetailOut.add(new DOM_printTicketDetailOut(printLottery.getId(), 0, 0, colunmOneValueOne, colunmOneValueTwo, colunmTwoValueOne, colunmTwoValueTwo));
                        colunmOneValueOne = "";
                        colunmOneValueTwo = "";
                        colunmTwoValueOne = "";
                        colunmTwoValueTwo = "";
                        break;
                    }
                }
                totalLottery_item = 0;
                totalLottery_amount = 0;
            }
            // The per-lottery and grand totals count every bet, whatever layout the bet is given
            // below. The bonus is summed only for the grand total.
            betId = printTicketDetail.getbetId();
            totalLottery_amount += printTicketDetail.getamountBet();
            totalLottery_item += 1;

            totalGeneral_amount += printTicketDetail.getamountBet();
            totalGeneral_item += 1;
            totalGeneral_bono += printTicketDetail.getamountBono();

            // Layout example for one lottery: "12"/10 has length 4, at most 6, so it is held.
            // "45"/5 fills the row "12 10 | 45 5". "123456"/20 has length 8, so it gets a type-2
            // row. The heading then reads "$35/3".
            String colunmValueOne = printTicketDetail.getnumber().toString().trim();
            String colunmValueTwo = (printTicketDetail.getamountBet() + "").toString().trim();
            int colLength = colunmValueOne.length() + colunmValueTwo.length();
            // colunmId says whether this bet would go into the left pair (1) or the right pair (2)
            // of a type-1 row.
            switch (colunmId) {
                case 1:
                    // A long bet in column 1 gets a full-width type-2 row at once, through
                    // addRecord below.
                    if (colLength > 6) {
                        typeLineId = 2;
                        colunmOneValueOne = colunmValueOne;
                        colunmOneValueTwo = "";
                        colunmTwoValueOne = "";
                        colunmTwoValueTwo = colunmValueTwo;
                        addRecord = true;
                    } else {
                        // A short bet is held as the left pair until a partner arrives, the
                        // lottery changes, or the loop ends.
                        colunmId = 2;
                        colunmOneValueOne = colunmValueOne;
                        colunmOneValueTwo = colunmValueTwo;
                        addRecord = false;
                        betInProcess = true;
                    }
                    break;
                case 2:
                    // A long bet that arrives while a left pair is held splits that pair into its
                    // own type-2 row, added first so the order of play is kept, and then adds the
                    // long bet as a type-2 row too.
                    if (colLength > 6) {
                        printTicketDetailOut.add(new DOM_printTicketDetailOut(
                                printTicketDetail.getlotteryId()
                                , printTicketDetail.getbetId()
                                , 2
                                , colunmOneValueOne
                                , ""
                                , ""
                                , colunmOneValueTwo));
                        printTicketDetailOut.add(new DOM_printTicketDetailOut(
                                printTicketDetail.getlotteryId()
                                , printTicketDetail.getbetId()
                                , 2
                                , colunmValueOne
                                , ""
                                , ""
                                , colunmValueTwo));

                        colunmId = 1;
                        colunmOneValueOne = "";
                        colunmOneValueTwo = "";
                        colunmTwoValueOne = "";
                        colunmTwoValueTwo = "";
                        addRecord = false;
                        typeLineId = 1;
                        betInProcess = false;

                    } else {
                        colunmTwoValueOne = colunmValueOne;
                        colunmTwoValueTwo = colunmValueTwo;
                        addRecord = true;
                        betInProcess = false;
                    }
                    break;
                default:
                    break;
            }

            // Adding the row resets every column and sets typeLineId and colunmId back to their
            // defaults, so the next bet starts a new left pair.
            if (addRecord) {
                printTicketDetailOut.add(new DOM_printTicketDetailOut(
                        printTicketDetail.getlotteryId()
                        , printTicketDetail.getbetId()
                        , typeLineId
                        , colunmOneValueOne
                        , colunmOneValueTwo
                        , colunmTwoValueOne
                        , colunmTwoValueTwo));
                colunmOneValueOne = "";
                colunmOneValueTwo = "";
                colunmTwoValueOne = "";
                colunmTwoValueTwo = "";
                addRecord = false;
                typeLineId = 1;
                colunmId = 1;
            }
        }

        // These are the same closing steps as at a change of lottery, for the last lottery of the
        // ticket.
        if (betInProcess) {
            printTicketDetailOut.add(new DOM_printTicketDetailOut(lotteryId, betId, 1, colunmOneValueOne, colunmOneValueTwo, "<End>", colunmTwoValueTwo));
        }

        for (DOM_printTicketDetailOut printLotteryRegistred : printTicketDetailOut) {
            if (lotteryId == printLotteryRegistred.getId()) {
                printLotteryRegistred.setcolunmFour(("$" + totalLottery_amount + "/" + totalLottery_item + "").trim());
                break;
            }
        }

        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(Tools.currentCodePerfil.getgroupName()).append("\n").toString());
        // Footer messages with id 1 are printed under the group name. Those with id 2 are printed
        // near the end of the ticket.
        for (DOM_printTicketFooter printTicketFooter : Tools.printTicketMessage) {
            if (printTicketFooter.getId() == 1) {
                print(new StringBuilder().append(prn_Center).append(printTicketFooter.getmessageName().toString().trim()).append("\n").toString());
            }
        }

        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(prn_Under).append(Tools.printTicketHeader.getdrawName()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(Tools.printTicketHeader.getstartCreatingDate()).append("\n").toString());
        String currPrefix = "";
        // Names shorter than 15 characters are used trimmed. Longer ones are cut to their first 15
        // characters before trimming, so the row keeps room for "Id." and the ticket id within 32
        // columns.
        if (Tools.customer.getSETT_Name().trim().length() < 15) {
            currPrefix = Tools.customer.getSETT_Name().trim();
        } else {
            currPrefix = Tools.customer.getSETT_Name().substring(0, 15);
        }
        print(new StringBuilder().append(prn_Left).append(prn_HNormal).append(prn_Bold).append(formatRow(currPrefix, "Id." + Tools.printTicketHeader.getticketId(), 1)).append(prn_Center).append("\n").toString());
        // typeId 0 prints no banner. typeId 1 prints the current time and the copy banner. Any
        // other nonzero typeId prints the header's getAvoidDate and the NULA banner.
        if (typeId != 0) {
            String accionName = "";
            if (typeId == 1) {
                accionName = ">COPY COPY COPY<";
            } else {
                accionName = "* NULA <> NULA *";
            }
            print(new StringBuilder().append(prn_Center).append(typeId == 1 ? currTime : Tools.printTicketHeader.getAvoidDate()).append('\n').toString());
            print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HSingle).append(accionName).append("\n").toString());
        }

        for (DOM_printTicketDetailOut printDetail : printTicketDetailOut) {
            if (printDetail.gettypeId() == 0) {
                print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("--------------------------------").append(prn_Left).append("\n").toString());
                String lottery_Name = "";
                // Lottery names are cut to 17 characters and trimmed, so the heading line stays
                // within the width.
                if (printDetail.getcolunmOne().trim().length() <= 17) {
                    lottery_Name = printDetail.getcolunmOne().trim();
                } else {
                    lottery_Name = printDetail.getcolunmOne().substring(0, 17).trim();
                }
                // The heading is the name, " > ", the padding and the total. Name + 3 + (28 - name
                // - total) + total comes to 31 characters. For example "NACIONAL" (8) and "$35/3"
                // (5) get 15 spaces.
                int numSpaceOne = (25 - (lottery_Name.length() + printDetail.getcolunmFour().length())) + 3;
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(lottery_Name).append(" > ").append(getSpaces(numSpaceOne)).append(printDetail.getcolunmFour()).append("\n").toString());

                // The pay description in column two is printed centred and underlined only when it
                // is not empty.
                if (!"".equals(printDetail.getcolunmTwo())) {
                    int padding = (32 - printDetail.getcolunmTwo().trim().length()) / 2;
                    print(new StringBuilder().append(prn_Center).append(prn_Under).append(prn_Bold).append(printDetail.getcolunmTwo()).append("\n").toString());
                }
                print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Bold).append("--------------------------------").append(prn_Left).append("\n").toString());
            } else if (printDetail.gettypeId() == 2) {
                // Type-2 rows put the number on the left and the amount at the end of a
                // 16-character row, for example "123456" and "20" with 8 spaces between them.
                int numSpaceOne = 16 - (printDetail.getcolunmOne().length() + printDetail.getcolunmFour().length());
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_Under).append(printDetail.getcolunmOne()).append(getSpaces(numSpaceOne)).append(printDetail.getcolunmFour()).append("\n").toString());
            } else {
                // Type-1 rows are two 7-character halves with 2 blanks between them. An "<End>"
                // half has an empty amount, so it gets 7 - 5 = 2 spaces.
                int numSpaceOne = 7 - (printDetail.getcolunmOne().length() + printDetail.getcolunmTwo().length());
                int numSpaceTwo = 7 - (printDetail.getcolunmThree().length() + printDetail.getcolunmFour().length());
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(printDetail.getcolunmOne()).append(getSpaces(numSpaceOne)).append(printDetail.getcolunmTwo()).append(getSpaces(2)).append(printDetail.getcolunmThree()).append(getSpaces(numSpaceTwo)).append(printDetail.getcolunmFour()).append("\n").toString());
            }
        }
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("================================").append(prn_Left).append("\n").toString());


        // getLeftCero pads the item count to four digits. When the category text is 5 characters,
        // the left part is 4 + 9 + 5 = 18, and the 32 - (amount text + 18) padding makes the line
        // exactly 32 characters.
        String total_name = "  $" + Tools.priceWithoutDecimal(totalGeneral_amount);
        String item_name = getLeftCero(totalGeneral_item);
        int numSpaceOne = (32 - (total_name.length() + 18));

        print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(item_name).append(" GENERAL ").append(Tools.printTicketHeader.getCategory()).append(getSpaces(numSpaceOne)).append("  $").append(Tools.priceWithoutDecimal(totalGeneral_amount)).append("\n").toString());

        // The bonus line appears only when some bet carried a bonus. Its label is 18 characters
        // long, and 18 + (32 - (3 + b) - 17) + 2 + b comes to 32 characters for a bonus text of b
        // characters.
        if (totalGeneral_bono != 0) {
            numSpaceOne = (32 - (("  $" + Tools.priceWithoutDecimal(totalGeneral_bono)).length() + 17));
            print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("       menos BONO:").append(getSpaces(numSpaceOne)).append("  ").append(Tools.priceWithoutDecimal(totalGeneral_bono)).append("\n").toString());
        }

        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("--------------------------------").append(prn_Left).append("\n").toString());
        // Parentheses are removed from the category, and what is left is put before the amount
        // due, which is the general total minus the bonus.
        String categoryName = Tools.printTicketHeader.getCategory().replaceAll("\\(", "").replaceAll("\\)", "");
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_Bold).append("a PAGAR ").append(categoryName).append(Tools.priceWithoutDecimal(totalGeneral_amount - totalGeneral_bono)).append("\n").toString());
        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        String byName = "by " + Tools.printTicketHeader.getorigenName();
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(byName).append("\n").toString());
        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        for (DOM_printTicketFooter printTicketFooter : Tools.printTicketMessage) {
            if (printTicketFooter.getId() == 2) {
                print(new StringBuilder().append(prn_Center).append(prn_Bold).append(printTicketFooter.getmessageName().toString().trim()).append("\n").toString());
            }
        }

        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Under).append("                                ").append(prn_Left).append("\n").toString());
        // A right-aligned mark ends the ticket, followed by the usual blank lines.
        print(new StringBuilder().append(prn_Right).append("SYSNotes.mobile").append("\n").toString());

        insertBlankLines();
    }

    //Method print ticket for mobile
    public void printTicketMobile(int ticketId, String currTime, String dateData, int typeId) {

        LogicHandler logicHandler = LogicHandler.getInstance();

        // Unlike printTicket, no regrouping is done here. The mobile detail rows come already laid
        // out, with a heading row at each change of lottery followed by rows of two number/amount
        // pairs.
        Tools.printTicketHeader = logicHandler.getTicketPrintHeader(ticketId, dateData);
        Tools.printTicketDetailMobile = logicHandler.getPrintTicketDetailMobile(ticketId, dateData);

        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());

        String socioPrefix = "";
        // An empty socio name falls back to the group name for the top heading.
        if ("".equals(Tools.printTicketHeader.getsocioName())) {
            socioPrefix = Tools.currentCodePerfil.getgroupName();
        } else {
            socioPrefix = Tools.printTicketHeader.getsocioName();
        }

        print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HDouble).append(socioPrefix).append("\n").toString());
        for (DOM_printTicketFooter printTicketFooter : Tools.printTicketMessage) {
            if (printTicketFooter.getId() == 1) {
                print(new StringBuilder().append(prn_Center).append(printTicketFooter.getmessageName().toString().trim()).append("\n").toString());
            }
        }

        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(prn_Under).append(Tools.printTicketHeader.getdrawName()).append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(Tools.printTicketHeader.getstartCreatingDate()).append("\n").toString());
        String currPrefix = "";
        if (Tools.customer.getSETT_Name().trim().length() < 15) {
            currPrefix = Tools.customer.getSETT_Name().trim();
        } else {
            currPrefix = Tools.customer.getSETT_Name().substring(0, 15);
        }

        print(new StringBuilder().append(prn_Left).append(prn_HNormal).append(prn_Bold).append(formatRow(currPrefix, "Id." + Tools.printTicketHeader.getticketId(), 1)).append(prn_Center).append("\n").toString());
        String accionName = "";


        // When the master-password flag is on, no banner is printed, and accionName stays empty,
        // so the doubled NULA lines further down are skipped as well.
        if (typeId != 0 && !Tools.SETT_Master_password_active) {

            accionName = typeId == 1 ? ">COPY COPY COPY<" : "* NULA <> NULA *";
            print(new StringBuilder().append(prn_Center).append(typeId == 1 ? currTime : Tools.printTicketHeader.getAvoidDate()).append('\n').toString());
            print(new StringBuilder().append(prn_Center).append(prn_Bold).append(prn_HSingle).append(accionName).append("\n").toString());
        }


        // Starts at 0, so the first row opens a heading unless its lottery id is 0.
        int lotteryId = 0;
        String STRTotal_final = "";
        for (DOM_printTicketDetailMobile printDetail : Tools.printTicketDetailMobile) {

            // In a heading row, colNumber_One holds the lottery name, colNumber_Two the right-hand
            // text, colAmount_One an optional subtitle, and colAmount_Two the ticket totals.
            if (lotteryId != printDetail.getlotteryId()) {
                print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("--------------------------------").append(prn_Left).append("\n").toString());

                String lottery_Name = "";
                // The length test uses the trimmed name, but the cut takes the first 20 characters
                // of the raw name. The result is trimmed afterwards, and the line is padded out to
                // 32 characters.
                if (printDetail.getcolNumber_One().trim().length() <= 20) {
                    lottery_Name = printDetail.getcolNumber_One();
                } else {
                    lottery_Name = printDetail.getcolNumber_One().substring(0, 20);
                }
                lottery_Name = lottery_Name.trim();
                int numSpaceOne = 32 - (lottery_Name.length() + printDetail.getcolNumber_Two().length());

                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(lottery_Name).append(getSpaces(numSpaceOne)).append(printDetail.getcolNumber_Two()).append("\n").toString());

                if (!"".equals(printDetail.getcolAmount_One())) {
                    print(new StringBuilder().append(prn_Center).append(prn_Under).append(prn_Bold).append(printDetail.getcolAmount_One()).append("\n").toString());
                }
                // Any value other than "NOSP" is printed as a "SPALE CON:" line under the heading.
                if (!"NOSP".equals(printDetail.getsuperPaleName())) {
                    print(new StringBuilder().append(prn_Center).append(prn_Under).append(prn_Bold).append("SPALE CON: ").append(printDetail.getsuperPaleName()).append("\n").toString());
                }
                print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Bold).append("--------------------------------").append(prn_Left).append("\n").toString());

                // A voided ticket (typeId above 1) repeats its banner twice on one line under each
                // lottery heading.
                if (!"".equals(accionName) && typeId > 1) {
                    print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Bold).append(accionName).append(accionName).append(prn_Left).append("\n").toString());
                }

                // Each heading overwrites this value, so the totals come from the last heading
                // read. That text must be three semicolon-separated integers: amount, items and
                // bonus.
                STRTotal_final = printDetail.getcolAmount_Two();
                lotteryId = printDetail.getlotteryId();
            } else {
                // A normal row is two 7-character halves with two blanks between them, the same
                // layout as type-1 rows in printTicket.
                int numSpaceOne = 7 - (printDetail.getcolNumber_One().length() + printDetail.getcolAmount_One().length());
                int numSpaceTwo = 7 - (printDetail.getcolNumber_Two().length() + printDetail.getcolAmount_Two().length());
                int numSpaceThree = 2;

                // An "X" in either middle column turns the row into one number and one amount. For
                // example, "12-34-56" (8 characters) gets no padding and one blank, and "25" gets
                // 5 spaces, so the row is 16 characters.
                if ("X".equals(printDetail.getcolAmount_One()) || "X".equals(printDetail.getcolNumber_Two())) {

                    if (printDetail.getcolNumber_One().length() >= 7) {
                        numSpaceThree = 1;
                    }
                    numSpaceOne = numSpaceTwo = 0;

                    if (printDetail.getcolNumber_One().length() < 7) {
                        numSpaceOne = 7 - printDetail.getcolNumber_One().length();
                    }
                    if (printDetail.getcolAmount_Two().length() < 7) {
                        numSpaceTwo = 7 - printDetail.getcolAmount_Two().length();
                    }
                    // The middle columns are cleared in the stored record itself, so the row
                    // prints only the outer two fields.
                    printDetail.setcolAmount_One("");
                    printDetail.setcolNumber_Two("");
                }
                print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_Under).append(printDetail.getcolNumber_One()).append(getSpaces(numSpaceOne)).append(printDetail.getcolAmount_One()).append(getSpaces(numSpaceThree)).append(printDetail.getcolNumber_Two()).append(getSpaces(numSpaceTwo)).append(printDetail.getcolAmount_Two()).append("\n").toString());


            }
        }

        // The banner is repeated once more after the last lottery for voided tickets.
        if (!"".equals(accionName) && typeId > 1) {
            print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Bold).append(accionName).append(accionName).append(prn_Left).append("\n").toString());
        }

        // Splits the last heading's total text. For example "350;7;50" gives amount 350, 7 items
        // and bonus 50, so the amount due printed below is 300.
        String[] genaral_result = STRTotal_final.split(";");
        int totalGeneral_amount = Integer.parseInt(genaral_result[0]);
        int totalGeneral_item = Integer.parseInt(genaral_result[1]);
        int totalGeneral_bono = Integer.parseInt(genaral_result[2]);

        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("================================").append(prn_Left).append("\n").toString());

        String total_name = "  $" + Tools.priceWithoutDecimal(totalGeneral_amount);
        String item_name = getLeftCero(totalGeneral_item);
        // Same 32-column total line as printTicket: the left part is 18 characters when the item
        // count has four digits and the category has five characters.
        int numSpaceOne = (32 - (total_name.length() + 18));

        print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(item_name).append(" GENERAL ").append(Tools.printTicketHeader.getCategory()).append(getSpaces(numSpaceOne)).append("  $").append(Tools.priceWithoutDecimal(totalGeneral_amount)).append("\n").toString());

        // The label here is also 18 characters long, so the bonus line fills 32 columns just as it
        // does in printTicket.
        if (totalGeneral_bono != 0) {
            numSpaceOne = (32 - (("  $" + Tools.priceWithoutDecimal(totalGeneral_bono)).length() + 17));
            print(new StringBuilder().append(prn_Left).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append("   (*) menos BONO:").append(getSpaces(numSpaceOne)).append("  ").append(Tools.priceWithoutDecimal(totalGeneral_bono)).append("\n").toString());
        }

        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("--------------------------------").append(prn_Left).append("\n").toString());
        String categoryName = Tools.printTicketHeader.getCategory().replaceAll("\\(", "").replaceAll("\\)", "");
        // Voided tickets (typeId above 1) label the net amount "ANULADO". All others label it
        // "PAGAR".
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_Bold).append(typeId > 1 ? "ANULADO " : "PAGAR ").append(categoryName).append(Tools.priceWithoutDecimal(totalGeneral_amount - totalGeneral_bono)).append('\n').toString());
        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        String byName = "by " + Tools.printTicketHeader.getorigenName();
        print(new StringBuilder().append(prn_Center).append(prn_HSingle).append(prn_HNormal).append(prn_Bold).append(byName).append("\n").toString());
        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        for (DOM_printTicketFooter printTicketFooter : Tools.printTicketMessage) {
            if (printTicketFooter.getId() == 2) {
                print(new StringBuilder().append(prn_Center).append(prn_Bold).append(printTicketFooter.getmessageName().toString().trim()).append("\n").toString());
            }
        }

        print(new StringBuilder().append(prn_Left).append("    ").append("\n").toString());
        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append(prn_Under).append("                                ").append(prn_Left).append("\n").toString());
        // With the master-password flag off, the app's version name and ESN are printed. With it
        // on, the version and ESN come from the customer settings.
        if (!Tools.SETT_Master_password_active) {
            print(new StringBuilder().append(prn_Center).append("v").append(Tools.version_Name).append(" ").append(Tools.ESN.toUpperCase()).append("\n").toString());
        } else {
            print(new StringBuilder().append(prn_Center).append(Tools.customer.getSETT_Version_name()).append(" ").append(Tools.customer.getSETT_EsnId()).append("\n").toString());
        }

        print(new StringBuilder().append(prn_Center).append(prn_HNormal).append("                                ").append(prn_Left).append("\n").toString());

        print(new StringBuilder().append(prn_Right).append("SYSNotes.mobile").append("\n").toString());

        insertBlankLines();

    }

    /**
     * Pads a count to four digits with leading zeros. For example 7 becomes "0007" and 42 becomes
     * "0042", while counts of five digits or more are left as they are.
     */
    private String getLeftCero(int item) {
        String item_name = item + "";
        // The length of the decimal text picks how many zeros to add, so 999 becomes "0999" and
        // 1000 stays "1000".
        switch (item_name.length()) {
            case 1:
                item_name = "000" + item;
                break;
            case 2:
                item_name = "00" + item;
                break;
            case 3:
                item_name = "0" + item;
                break;
            default:
                item_name = "" + item;
                break;
        }
        return item_name;
    }

}
