/*
 * Static state and helpers shared across a lottery betting app: public static fields hold
 * references to the running activities, session and server data, and the current ticket, and
 * static methods format numbers, bet plays and printed columns, parse input and read screen
 * metrics. exitActivity walks those activity references to finish them and, outside an admin
 * session, calls UIHelper.killApp. firstLotteryAvailable reads lotteries through lotteryLista,
 * compares each close time with the main activity's server time, and drives DOM_Event's labels and
 * bet panel through haveLotterySelected. getScreenSize, dpToPixel, haveLotterySelected and
 * firstLotteryAvailable all dereference mainActivity, so it must be assigned before they run.
 * formatPlay, getBet_name and getBetId chain: a normalized play gives a bet code, and the code
 * maps to a numeric id.
 */
package com.dev.tools.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dev.Dominicana.DOM_Acumulados.DOM_Acumulados;
import com.dev.Dominicana.DOM_BalanceProceso.DOM_BalanceProceso;
import com.dev.Dominicana.DOM_Clientes.DOM_Clientes;
import com.dev.Dominicana.DOM_Controles.DOM_Controles;
import com.dev.Dominicana.DOM_EstadoCuenta.DOM_EstadoCuenta;
import com.dev.Dominicana.DOM_Monitoreo.DOM_Monitoreo;
import com.dev.Dominicana.DOM_Result.DOM_Result;
import com.dev.Dominicana.DOM_Resultado_periodo.Dom_ResultPeriod;
import com.dev.Dominicana.DOM_Sold.DOM_Sold;
import com.dev.Dominicana.DOM_TicketVoid.DOM_TicketVoid;
import com.dev.Dominicana.DOM_Winner.DOM_Winner;
import com.dev.Dominicana.DOM_WinnerTicket.DOM_WinnerTicket;
import com.dev.Dominicana.DOM_Winner_number.DOM_Winner_number;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerNumberResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerResumenByLotteryResponse;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_Winner_customer;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_Winner_registry;
import com.dev.account.Entrada_diario.ACC_EntradaDiario;
import com.dev.account.Entrada_diario.ACC_EntradaDiarioEntryResponse;
import com.dev.account.Entrada_diario.ACC_EntradaDiarioResponse;
import com.dev.account.Estado_cuenta.ACC_EstadoCuenta;
import com.dev.tools.adapter.Play;
import com.dev.tools.citizen.app.port.bluetooth.BluetoothConnectMenu;
import com.dev.tools.entities.BookSelectActivity;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.response.AdminUserResponse;
import com.dev.tools.response.CodePerfil;
import com.dev.tools.response.Customer;
import com.dev.tools.response.DOM_printTicketDetail;
import com.dev.tools.response.DOM_printTicketDetailMobile;
import com.dev.tools.response.DOM_printTicketDetailOut;
import com.dev.tools.response.DOM_printTicketFooter;
import com.dev.tools.response.DOM_printTicketHeader;
import com.dev.tools.response.DOM_printTicketLottery;
import com.dev.tools.response.Draw;
import com.dev.tools.response.EsnAuthResponse;
import com.dev.tools.response.ServerDateTime;
import com.branezo.mobile.sysnote_android.DOM_Event;
import com.branezo.mobile.sysnote_android.DOM_Ticket;
import com.branezo.mobile.sysnote_android.GRL_Head;
import com.branezo.mobile.sysnote_android.GRL_galleryItems;
import com.branezo.mobile.sysnote_android.GRL_initActivity;
import com.branezo.mobile.sysnote_android.GRL_loginActivity;
import com.branezo.mobile.sysnote_android.R;
import com.branezo.mobile.sysnote_android.Send_Contact_list;
import com.branezo.mobile.sysnote_android.Send_DialogFragment;
import com.branezo.mobile.sysnote_android.Serial_Search_DialogFragment;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Some common utilities
 */
public class Tools {

    public static String ESN;
    /**
     * vibrate() does nothing while this is null, so callers need not check it.
     */
    public static Vibrator vibrator;
    /**
     * Cache for getScreenSize; it is filled on the first call and then returned as is, so later
     * display changes are not picked up.
     */
    private static Point size = null;
    private static final String TAG = Tools.class.getCanonicalName();
    public static BookSelectActivity bookSelectActivity;
    public static boolean printActivate = false;
    public static BluetoothConnectMenu btMenu = null;
    /**
     * Read by getScreenSize, dpToPixel, haveLotterySelected and firstLotteryAvailable, none of
     * which check it for null before use.
     */
    public static DOM_Event mainActivity = null;
    public static DOM_Ticket ticketActivity = null;
    public static DOM_Sold soldActivity = null;
    public static DOM_Winner winnerdActivity = null;
    public static DOM_Result resultActivity = null;
    public static DOM_WinnerTicket winnerticketActivity = null;
    public static GRL_Head headActivity = null;
    public static GRL_initActivity initActivity = null;
    public static GRL_loginActivity loginActivity = null;
    public static DOM_EstadoCuenta estadocuentaActivity = null;
    public static GRL_galleryItems galleryItems = null;
    public static DOM_TicketVoid avoidActivity = null;
    public static DOM_Winner_number winnernumberActivity = null;
    public static DOM_Winner_registry winnerRegistryActivity = null;
    public static DOM_Winner_customer winnerCustomerActivity = null;
    public static Dom_ResultPeriod result_periodActivity = null;
    public static ACC_EntradaDiario accEntradaDiario = null;
    public static ACC_EstadoCuenta accEstadoCuenta = null;
    public static DOM_BalanceProceso balanceprocesoActivity = null;
    public static DOM_Monitoreo monitoreoActivity = null;
    public static DOM_Controles controlesActivity = null;
    public static DOM_Acumulados acumuladosActivity = null;
    public static DOM_Clientes clientesActivity = null;

    public static String linkId = "";
    public static int linkTypeOut = -1;
    /**
     * Starts as "-1", so getIntVersion returns -1 until a numeric name is stored here.
     */
    public static String version_Name = "-1";
    public static int versionApp = -1;
    public static int versionCurrent = -1;
    public static int groupId = -1;
    public static int productId = 1;
    public static int adminPosId = -1;
    /**
     * Built once when the class loads, using the default locale at that moment; a later
     * Locale.setDefault call, such as the one in doubleFormatter, does not change it.
     */
    public static NumberFormat formatter = NumberFormat.getCurrencyInstance();
    public static boolean startNewTicket = false;
    /**
     * Source list for lottery selection; settingGetLotteryList copies this reference into
     * lotteryLista, so it must be set before firstLotteryAvailable runs.
     */
    public static ArrayList<Lottery> lotteries;
    /**
     * Starts empty but is replaced by the lotteries reference in settingGetLotteryList, after
     * which both fields name the same list object.
     */
    public static ArrayList<Lottery> lotteryLista = new ArrayList<Lottery>();
    private static ArrayList<String> items = new ArrayList<String>();
    private static ArrayList<String> items_close = new ArrayList<String>();

    public static boolean connected = false;
    public static boolean esnAutorizado = false;
    // this is data received from authentication response
    public static EsnAuthResponse esnData;

    public static ArrayList<GroupSerial_list> groupSerialList = new ArrayList<GroupSerial_list>();
    public static ArrayList<GroupSerial_list> groupSerial_list;
    public static ArrayList<Customer_list> customer_list;
    /**
     * Starts empty; settingGetCustomer points it at the same list object as customer_list.
     */
    public static ArrayList<Customer_list> customerList = new ArrayList<Customer_list>();
    public static ArrayList<Lottery_registered> lottery_registered;
    public static Customer customer;
    public static CodePerfil currentCodePerfil;

    public static String esnEstadoActual;
    public static int esnEstadoActualId;

    public static ArrayList<DOM_WinnerResumenByLotteryResponse> winner_Resumen;
    public static ArrayList<DOM_WinnerLotteryResponse> winner_Lottery;
    public static ArrayList<DOM_WinnerNumberResponse> winner_Number;

    public static ArrayList<ACC_EntradaDiarioResponse> registryList;
    public static ArrayList<ACC_EntradaDiarioEntryResponse> entryRegistry;

    //SMS
    public static String sms_SendTicketText = "";
    public static String cellNumberTOSendTicket;
    public static Send_DialogFragment send_DialogSMSActivity;
    public static Serial_Search_DialogFragment serial_searchActivity;
    /**
     * Changes three paths: exitActivity keeps the head, login and init screens and skips killApp;
     * differenceTimeStatus reports "00:00:" instead of "CLOSE"; and firstLotteryAvailable uses its
     * admin branch.
     */
    public static boolean is_AdminSeccion = false;
    public static boolean is_VenderMasDelMaximo = false;

    public static AdminUserResponse adminUserResponse;
    /**
     * firstLotteryAvailable runs its admin selection only while this is 0; any other value in an
     * admin session leaves no lottery selected.
     */
    public static int Admin_AddTime = 0;

    public static int lineNumberId;
    public static boolean SETT_Lost_Connection = false;
    public static boolean SETT_Master_password_active = false;
    public static String SETT_Maste_password;
    public static String SETTLanguageCode;
    public static int SETTINTDayMonth;
    public static String STRValidateCodeId;
    //Password group
    public static String GroupPassword;

    //NOTIFICATION
    public static String[] NOTIFICATION_Contacts;
    public static Draw draw;
    public static ServerDateTime serverDateTime;


    //ticket
    public static ArrayList<DOM_printTicketDetail> printTicketDetail;
    public static ArrayList<Play> playListCurrent;
    public static ArrayList<DOM_printTicketDetailMobile> printTicketDetailMobile;
    public static ArrayList<DOM_printTicketDetailOut> printTicketDetailOut;
    public static ArrayList<DOM_printTicketFooter> printTicketMessage;
    public static DOM_printTicketHeader printTicketHeader;
    public static ArrayList<DOM_printTicketLottery> printTicketLottery;

    public static String currentServerDateTime;
    public static String dom_currentDrawDate;
    public static String dom_currentServerDate;
    public static String sold_Lottery_name;
    public static boolean printerReconnect;

    /**
     * Assigned only by loadBetNames, which leaves the map empty.
     */
    private static HashMap<Integer, String> betNames;
    public static int bet_Minimum;
    public static int ticket_INProcess;
    public static int ticket_number_TODetail;
    public static int ticketTOLint = -1;
    public static int typeSendId = -1;
    public static String bookName;

    private static LogicHandler logic;

    private static Clock_TimeAsyncTask selfClockTime = null;
    /**
     * Scratch value written by firstLotteryAvailable for every lottery it checks; after the loop
     * it holds the close time last computed or chosen.
     */
    private static Time closeTime = null;
    public static String str_Password = "";

    public static int versionAppEnProceso = 8;
    public static ArrayList<Send_Contact_list> contactList = null;

    /**
     * When is_AdminSeccion is false, the head, login and init activities are finished first. Every
     * other registered screen that is non-null is finished in either mode, and killApp runs last,
     * again only outside an admin session. The fields are not reset to null here, so they still
     * refer to the finished activities afterwards.
     */
    public static void exitActivity() {
        if (!is_AdminSeccion) {
            if (headActivity != null) {
                headActivity.finish();
            }
            if (loginActivity != null) {
                loginActivity.finish();
            }
            if (initActivity != null) {
                initActivity.finish();
            }
        }
        // closing events
        if (mainActivity != null) {
            mainActivity.finish();
        }
        if (btMenu != null) {
            btMenu.finish();
        }
        if (ticketActivity != null) {
            ticketActivity.finish();
        }
        if (soldActivity != null) {
            soldActivity.finish();
        }
        if (winnerdActivity != null) {
            winnerdActivity.finish();
        }
        if (resultActivity != null) {
            resultActivity.finish();
        }
        if (winnerticketActivity != null) {
            winnerticketActivity.finish();
        }

        if (estadocuentaActivity != null) {
            estadocuentaActivity.finish();
        }

        if (galleryItems != null) {
            galleryItems.finish();
        }

        if (avoidActivity != null) {
            avoidActivity.finish();
        }

        if (winnernumberActivity != null) {
            winnernumberActivity.finish();
        }

        if (winnerRegistryActivity != null) {
            winnerRegistryActivity.finish();
        }

        if (winnerCustomerActivity != null) {
            winnerCustomerActivity.finish();
        }

        if (result_periodActivity != null) {
            result_periodActivity.finish();
        }

        if (accEntradaDiario != null) {
            accEntradaDiario.finish();
        }

        if (accEstadoCuenta != null) {
            accEstadoCuenta.finish();
        }

        if (balanceprocesoActivity != null) {
            balanceprocesoActivity.finish();
        }

        if (monitoreoActivity != null) {
            monitoreoActivity.finish();
        }

        if (controlesActivity != null) {
            controlesActivity.finish();
        }

        if (acumuladosActivity != null) {
            acumuladosActivity.finish();
        }

        if (clientesActivity != null) {
            clientesActivity.finish();
        }

        if (!is_AdminSeccion) {
            UIHelper.killApp(true);
        }
    }

    /**
     * Removes every lowercase 'j', 'o', 's' and 'e' from the string. For example, "12js3" becomes
     * "123". A null argument throws.
     */
    public static String clearLinkId(String strLink) {
        return strLink.replace("j", "").replace("o", "").replace("s", "").replace("e", "");
    }

    /**
     * Groups the digits with the default locale's grouping symbol and shows no decimals. For
     * example, 1234567 becomes "1,234,567" in an English locale.
     */
    public static String priceWithoutDecimal(int price) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(price);
    }

    /**
     * Sets the process-wide default locale to English before formatting, and that setting stays in
     * place for the rest of the app. The "#0.00" pattern always gives two decimals and at least
     * one integer digit, so 5 becomes "5.00" and 0.5 becomes "0.50".
     */
    public static String doubleFormatter(double number) {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        NumberFormat formatter = new DecimalFormat("#0.00");
        String formattedNumber = formatter.format(number);
        return formattedNumber;
    }

    /**
     * The code first asks for a SHA1PRNG generator from the SUN provider; if either lookup throws,
     * sr stays the default SecureRandom made just above it. Type 1 returns 0 to 98 without
     * padding. Type 2 pads a value in 0..999998 to six digits and keeps the last four, so 4321
     * becomes "004321" and then "4321". Type 3 pads to eight digits and keeps the last six. Any
     * other typeId returns an empty string.
     */
    public static String strRandom(int typeId) {
        SecureRandom sr = new SecureRandom();
        try {
            sr = SecureRandom.getInstance("SHA1PRNG", "SUN");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        String strRandom = "";
        switch (typeId) {
            case 1:
                strRandom = String.valueOf((sr.nextInt(99)));
                break;
            case 2:
                int intRandom = sr.nextInt(999999);
                strRandom = new DecimalFormat("000000").format(intRandom).substring(2);
                break;
            case 3:
                intRandom = sr.nextInt(99999999);
                strRandom = new DecimalFormat("00000000").format(intRandom).substring(2);
                break;
        }
        return strRandom;
    }

    public static void settingGetCustomer() {
        // Assigns the reference only, so later changes through either field are visible through
        // both.
        customerList = customer_list;
    }

    /**
     * Returns -1 when version_Name is null or not an integer, and also for the starting value
     * "-1".
     */
    public static int getIntVersion() {
        int version = -1;
        try {
            version = Integer.parseInt(version_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Masks the screenLayout size bits and treats both the extra-large class (literal 4) and the
     * large class as a tablet; normal and small screens return false.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Null or malformed input is logged and turns into 0, so a real "0" cannot be told apart from
     * a failure. For example, "12" gives 12 and "1.5" gives 0.
     */
    public static int parseInt(String number) {
        int parsed = 0;
        try {
            parsed = Integer.parseInt(number);
        } catch (Exception e) {
            Log.e(TAG, "Could not parse integer: " + number);
        }
        return parsed;
    }

    /**
     * Works like parseInt: null or unparseable text gives 0.0f after a log line, and "2.5" gives
     * 2.5f.
     */
    public static float parseFloat(String number) {
        float parsed = 0.0f;
        try {
            parsed = Float.parseFloat(number);
        } catch (Exception e) {
            Log.e(TAG, "Could not parse float: " + number);
        }
        return parsed;
    }

    public static void vibrate(int time) {
        if (vibrator != null) {
            vibrator.vibrate(time);
        }
    }

    /**
     * The first call reads the default display through mainActivity's WindowManager and stores it
     * in size. Later calls return that same Point object, so a caller that changes it also changes
     * the cached value.
     */
    public static Point getScreenSize() {
        if (size == null) {
            size = new Point();
            WindowManager wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getSize(size);
            Log.e("SCREEN-SIZE-HEIGH", "" + size.y);
            Log.e("SCREEN-SIZE-WIDTH", "" + size.x);
        }
        return size;
    }

    /**
     * Any non-zero value, including negatives, maps to true.
     */
    public static boolean intToBoolean(int num) {
        return num != 0;
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dpToPixel(int dp) {
        // Converts with the display density of mainActivity's resources and truncates toward zero.
        // At density 1.5, 10 dp gives 15.0 px and then 15. Any exception, such as mainActivity
        // being null, is logged and yields 0.
        int result = 0;
        try {
            Resources resources = mainActivity.getResources();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
            result = (int) (px);
        } catch (Exception e) {
            Log.d("dp-to-px-error", e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the dialog before returning it, so the caller gets a visible dialog it can dismiss
     * early; the single OK button only dismisses it.
     */
    public static AlertDialog showMessage(String message, String title, Activity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Reads the last character of play before any length check, so play must be non-empty. A play
     * that does not end in '.' or '+' always matches. Otherwise it matches only when pattern ends
     * in that same character; for example, "12." matches "34." but not "34+".
     */
    private static boolean matchDigits(String play, String pattern) {
        if (play.charAt(play.length() - 1) != '.' && play.charAt(play.length() - 1) != '+') {
            return true;
        }
        return play.length() > 0 && pattern.length() > 0 &&
                play.charAt(play.length() - 1) == pattern.charAt(pattern.length() - 1);
    }

    /**
     * A difference of zero or fewer days and hours and exactly zero minutes and seconds counts as
     * closed. Otherwise, if hours, minutes and seconds are all non-negative, closeId is returned
     * unchanged to mean open, and days are not checked in that case. For example, 0d 1h 5m 0s
     * returns closeId, and 0d 0h -3m returns the closed marker ("00:00:" for an admin, "CLOSE"
     * otherwise).
     */
    public static String differenceTimeStatus(Time difference, String closeId) {
        String returnResult;

        if (difference.getDays() <= 0 && difference.getHours() <= 0 && difference.getMinutes() == 0 && difference.getSeconds() == 0) {
            returnResult = is_AdminSeccion ? "00:00:" : "CLOSE";
        } else if (difference.getHours() >= 0 && difference.getMinutes() >= 0 && difference.getSeconds() >= 0) {
            returnResult = closeId;
        } else {
            returnResult = is_AdminSeccion ? "00:00:" : "CLOSE";
        }
        return returnResult;
    }

    public static void settingGetLotteryList() {
        // Aliases lotteryLista to lotteries; a null lotteries makes the size() call in
        // firstLotteryAvailable throw.
        lotteryLista = lotteries;
    }

    public static void haveLotterySelected(Boolean status) {
        // True enables the main buttons, makes the Bet_info panel visible and enabled, and moves
        // focus to the play field. False disables the buttons and sets the panel to GONE, so it
        // takes no layout space. A null Boolean throws when it is unboxed.
        if (status) {
            // with a lottery selected we can play as usual.
            mainActivity.enableButtons(true);
            ((LinearLayout) mainActivity.findViewById(R.id.Bet_info)).setVisibility(View.VISIBLE);
            ((LinearLayout) mainActivity.findViewById(R.id.Bet_info)).setEnabled(true);
            //we set the cursor focous to the textfield
            DOM_Event.text_jugada.requestFocus();
        } else {
            // without a selected lottery the bet panel is hidden
            mainActivity.enableButtons(false);
            ((LinearLayout) mainActivity.findViewById(R.id.Bet_info)).setVisibility(View.GONE);
            ((LinearLayout) mainActivity.findViewById(R.id.Bet_info)).setEnabled(false);
        }
    }

    public static void firstLotteryAvailable() {
        // Clears the previous selection first, so the list holds at most the one short name added
        // below.
        DOM_Event.lotteryGotFromList.clear();

        settingGetLotteryList();
        // With no lotteries, the label shows the no-draw text, the bet panel is hidden through
        // haveLotterySelected(false), and the selected count reads "(0)".
        if (lotteryLista.size() == 0) {
            mainActivity.countDownStarted = true;
            DOM_Event.lotterySeleted = false;
            DOM_Event.label_Lottery.setText("...NO HAY SORTEO DISPONIBLE...");
            DOM_Event.label_Lottery_close.setText("");

            haveLotterySelected(DOM_Event.lotterySeleted);
            mainActivity.selectTotalLotterySelected.setText("(0)");
            return;
        }
        boolean adminProcess = false;
        // Walks the lotteries in list order and stops at the first one it selects. If every
        // lottery is skipped or closed, no label or panel is changed and lotteryGotFromList stays
        // empty.
        for (Lottery lottery : lotteryLista) {
            // lotteries with status 3 are skipped
            if (lottery.getrevStatusId() == 3) {
                continue;
            }
            // The close time is the parsed close text plus the lottery's extra minutes, and it is
            // compared with mainActivity.serverTime to get the open or closed status.
            closeTime = TimeHelper.parseClosingTime(lottery.getCloseId().trim());
            closeTime.addAditionalMinutes(lottery.getadictionalTime());
            boolean procesarLottery = false;
            Time difference = closeTime.getDifference(mainActivity.serverTime);
            String getMinutes = differenceTimeStatus(difference, lottery.getCloseId());

            // Outside an admin session, the first lottery whose status is neither empty nor
            // "CLOSE" is marked for selection. In an admin session this test always fails because
            // of the admin check, whatever the status.
            if ((getMinutes.equals("") == false) && ((getMinutes.equals("CLOSE") == false) && (is_AdminSeccion == false))) {
                procesarLottery = true;
                mainActivity.countDownStarted = false;
            } else {
                // Admin branch, taken only while Admin_AddTime is 0: it scans the whole list again
                // from the start to find the first open lottery. Closed lotteries give "00:00:" in
                // admin mode, which is why that value is excluded below.
                if ((getMinutes.equals("") == false) && ((is_AdminSeccion == true) && (Admin_AddTime == 0))) {
                    procesarLottery = true;
                    for (Lottery lottery_2 : lotteryLista) {
                        if (lottery_2.getrevStatusId() == 3) {
                            continue;
                        }
                        mainActivity.countDownStarted = false;
                        procesarLottery = true;
                        Time closeTime_2 = TimeHelper.parseClosingTime(lottery_2.getCloseId().trim());
                        closeTime_2.addAditionalMinutes(lottery_2.getadictionalTime());
                        difference = closeTime_2.getDifference(mainActivity.serverTime);
                        String getMinutes_2 = differenceTimeStatus(difference, lottery_2.getCloseId());
                        // If no lottery passes this test, procesarLottery stays true from the loop
                        // body, so the outer lottery is still selected further down with its own
                        // close time.
                        if ((getMinutes_2.equals("CLOSE") == false) && (getMinutes_2.length() != 0) && (getMinutes_2.equals("00:00:") == false)) {
                            // Only an open lottery_2 replaces the outer lottery's close time.
                            closeTime = closeTime_2;
                            // Formats the time as two-digit hour and minute followed by getAmPm's
                            // value; for example, hours 7 and minutes 5 give "07:05" plus that
                            // marker.
                            String strCloseHour = addZeros(closeTime.getHours()) + ":" + addZeros(closeTime.getMinutes()) + " " + closeTime.getAmPm();
                            DOM_Event.setCurrentLotteryId(lottery_2.getId());
                            DOM_Event.lotteryGotFromList.add(lottery_2.getShortName());
                            DOM_Event.lotterySeleted = true;
                            DOM_Event.label_Lottery.setText(lottery_2.getName().toUpperCase());
                            DOM_Event.label_Lottery_close.setText(strCloseHour);
                            //Time calculation that is used to validate that close time
                            Time hora_Cierre = TimeHelper.parseClosingTime(strCloseHour);
                            if (mainActivity == null) {
                                //We set the time seccion
                                mainActivity.closeTime.setHours(hora_Cierre.getHours());
                                mainActivity.closeTime.setMinutes(hora_Cierre.getMinutes());
                                mainActivity.closeTime.setSeconds(hora_Cierre.getSeconds());
                                mainActivity.closeTime.setHours24(hora_Cierre.getHours24());
                            }
                            //we show the panel with text_jugada to play on it
                            haveLotterySelected(DOM_Event.lotterySeleted);
                            // Clearing procesarLottery and setting adminProcess sends the outer
                            // loop to the adminProcess block, which copies the chosen close time
                            // into mainActivity.
                            procesarLottery = false;
                            adminProcess = true;
                            break;
                        }
                    }
                }
            }

            if (adminProcess == true) {
                //For admin section, just the First open lottery is considered
                String strCloseHour = addZeros(closeTime.getHours()) + ":" + addZeros(closeTime.getMinutes()) + " " + closeTime.getAmPm();
                // The first time, a new Time object is created; after that, the parsed fields are
                // copied into the existing mainActivity.closeTime object instead of replacing it.
                if (mainActivity.closeTime == null) {
                    mainActivity.closeTime = TimeHelper.parseClosingTime(strCloseHour);
                } else {
                    //We set the time seccion
                    Time hora_Cierre = TimeHelper.parseClosingTime(strCloseHour);
                    mainActivity.closeTime.setHours(hora_Cierre.getHours());
                    mainActivity.closeTime.setMinutes(hora_Cierre.getMinutes());
                    mainActivity.closeTime.setSeconds(hora_Cierre.getSeconds());
                    mainActivity.closeTime.setHours24(hora_Cierre.getHours24());
                }
                break;
            }
            // Regular selection: records the lottery id and short name, shows its name in upper
            // case and its close time, updates mainActivity.closeTime in the same way as the admin
            // block, shows the bet panel and sets the count to "(1)".
            if (procesarLottery == true) {
                String strCloseHour = addZeros(closeTime.getHours()) + ":" + addZeros(closeTime.getMinutes()) + " " + closeTime.getAmPm();
                mainActivity.countDownStarted = false;
                DOM_Event.setCurrentLotteryId(lottery.getId());
                DOM_Event.lotteryGotFromList.add(lottery.getShortName());
                DOM_Event.lotterySeleted = true;
                DOM_Event.label_Lottery.setText(lottery.getName().toUpperCase());
                DOM_Event.label_Lottery_close.setText(strCloseHour);

                if (mainActivity.closeTime == null) {
                    mainActivity.closeTime = TimeHelper.parseClosingTime(strCloseHour);
                } else {
                    //We set the time seccion
                    Time hora_Cierre = TimeHelper.parseClosingTime(strCloseHour);
                    mainActivity.closeTime.setHours(hora_Cierre.getHours());
                    mainActivity.closeTime.setMinutes(hora_Cierre.getMinutes());
                    mainActivity.closeTime.setSeconds(hora_Cierre.getSeconds());
                    mainActivity.closeTime.setHours24(hora_Cierre.getHours24());
                }
                //we show the panel with text_jugada to play on it
                haveLotterySelected(DOM_Event.lotterySeleted);
                //Shows the count of selected lotteries
                mainActivity.selectTotalLotterySelected.setText("(1)");
                break;
            }
        }
    }

    //***Builds the close time with the additional minutes
    public static String CloseWithAdictionalTime(String lotteryClosetime, int adictionalTime) {
        // Expects text shaped like "h:mm X", with a colon and a single space; other shapes throw
        // on the array index or on parseInt.
        String closeTime = "";
        String partesOne[] = lotteryClosetime.split(" ");
        String partesTwo[] = partesOne[0].split(":");
        // Adds the extra minutes and pads a single digit to two, so "7:03 PM" plus 2 gives "05". A
        // sum over 59 is not carried into the hour; the original minutes are kept, so "7:50 PM"
        // plus 15 stays "7:50 PM", while plus 5 gives "7:55 PM".
        String minutes = String.valueOf(Integer.parseInt(partesTwo[1]) + adictionalTime);
        minutes = minutes.length() < 2 ? "0" + minutes : minutes;

        if (Integer.parseInt(minutes) > 59) {
            minutes = partesTwo[1];
        }
        closeTime = partesTwo[0] + ":" + minutes + " " + partesOne[1];

        return closeTime;
    }

    // This map is to keep a mapping between id and short name of the bets
    private static void loadBetNames() {
        // Replaces betNames with a new empty map; nothing in this method fills it.
        betNames = new HashMap<Integer, String>();
    }

    /**
     * Removes dashes, remembers a trailing '.' or '+', then strips every '.' and '+'. An odd digit
     * count gets a leading zero, so lengths 1, 3 and 5 become 2, 4 and 6; "123" becomes "0123".
     * The digits are then read as two-digit numbers, so they must be numeric or parseInt throws.
     * Empty input, or input made only of dashes, returns "".
     */
    public static String formatPlay(String play, boolean isSUPERPale) {
        String formated = play.replaceAll("-", "");
        if (formated.length() < 1) {
            return "";
        }
        char special = '\0';
        if (formated.charAt(formated.length() - 1) == '.' || formated.charAt(formated.length() - 1) == '+') {
            special = formated.charAt(formated.length() - 1);
        }
        String numbers = formated.replaceAll("\\.", "");
        numbers = numbers.replaceAll("\\+", "");
        if (numbers.length() == 1) {
            numbers = "0" + numbers;
        } else if (numbers.length() == 3) {
            numbers = "0" + numbers.substring(0, 2) + numbers.substring(2, 3);
        } else if (numbers.length() == 5) {
            numbers = "0" + numbers.substring(0, 4) + numbers.substring(4, 5);
        }
        switch (numbers.length()) {
            case 2:
                // A single number is returned without any '.' or '+' it had; for example, "5"
                // becomes "05".
                formated = numbers;
                break;
            case 4:
                int primer = Integer.parseInt(numbers.substring(0, 2));
                int segundo = Integer.parseInt(numbers.substring(2, 4));
                int aux;
                // Pale numbers are always put in ascending order, so "4512" becomes "12-45", and
                // with isSUPERPale it becomes "12-45+".
                if (primer > segundo) {
                    aux = primer;
                    primer = segundo;
                    segundo = aux;
                }
                formated = addSimpleZero(primer) + "-" + addSimpleZero(segundo);
                if (isSUPERPale) {
                    formated = addSimpleZero(primer) + "-" + addSimpleZero(segundo) + "+";
                }

                break;
            case 6:
                int[] numeros = new int[]{
                        Integer.parseInt(numbers.substring(0, 2)),
                        Integer.parseInt(numbers.substring(2, 4)),
                        Integer.parseInt(numbers.substring(4, 6))
                };
                // Triplets are sorted only when no '.' or '+' ended the input, so "302010" becomes
                // "10-20-30" but "302010." keeps its order as "30-20-10", and the suffix is
                // dropped either way.
                if (special == '\0') {
                    Arrays.sort(numeros);
                }
                formated = addSimpleZero(numeros[0]) + "-" + addSimpleZero(numeros[1]) + "-" + addSimpleZero(numeros[2]);
                break;
            default:
                // Any other length returns the dash-free input with its '.' or '+' still in it;
                // for example, "1234567+" comes back unchanged.
                break;
        }
        return formated;
    }

    public static String getBet_name(String play, boolean SPale) {
        // Strips dashes and '+' but not '.', so formatPlay's outputs such as "12-45+" count four
        // digits; a play that still has a '.' counts it and can end up as "Err".
        String numbers = play.replaceAll("-", "").replaceAll("\\+", "");
        int play_length = numbers.length();
        switch (play_length) {
            case 2:
                return "DIR";
            case 4:
                if (SPale) {
                    return "SPA";
                } else {
                    return "PAL";
                }
            case 6:
                return "TRI";
            default:
                break;
        }
        return "Err";
    }

    /**
     * Turns the codes from getBet_name into ids 1 to 4; "Err" and any other text give 0.
     */
    public static int getBetId(String betName) {
        switch (betName) {
            case "DIR":
                return 1;
            case "PAL":
                return 2;
            case "TRI":
                return 3;
            case "SPA":
                return 4;
            default:
                break;
        }
        return 0;
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07" and 12 stays "12"; for every int it gives the
     * same result as addZeros.
     */
    public static String addSimpleZero(int num) {
        if (num <= 9) {
            return "0" + num;
        }
        return "" + num;
    }

    /**
     * Pads on the right. The loop runs from size to limite inclusive, adding limite − size + 1
     * spaces, so "ab" with limit 5 gets four spaces and a width of 6. Text at or above the limit
     * comes back unchanged, without being cut.
     */
    public static String alignLeft(String value, int limite) {
        int size = value.length();
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        if (size < limite) {
            for (int i = size; i <= limite; i++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * The mirror of alignLeft: the same number of spaces goes before the value, so "ab" with limit
     * 5 becomes four spaces followed by "ab".
     */
    public static String alignRight(String value, int limite) {
        int size = value.length();
        StringBuilder sb = new StringBuilder();
        if (size < limite) {
            for (int i = size; i <= limite; i++) {
                sb.append(" ");
            }
        }
        sb.append(value);
        return sb.toString();
    }

    public static String alignRight(String value) {
        // Shorter values are padded to a width of 10, since the inclusive loop adds one more space
        // than the limit of 9.
        return alignRight(value, 9);
    }


    /*Add a leading zero if number is smaller than 10 */
    public static String addZeros(int num) {
        // Same rule as addSimpleZero: values above 9 are printed as they are and everything else
        // gets a leading "0", so 5 becomes "05".
        return (num > 9) ? num + "" : "0" + num;
    }


}
