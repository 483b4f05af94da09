/*
 * Runs the ticket-sale screen, where the user picks lotteries, types plays on an on-screen keypad
 * and sends them to the server as ticket lines. Pressing Enter on a play asks the server what
 * amount is available for it. Enter on the amount then sends one line per selected lottery through
 * DOM_AddTicketDetailAsyncTask. The replies come back through getTicketMessageSent, which passes
 * them to processAvailableFromPlay or addTicketDetails; these fill the PlayListAdapter grid and
 * adjust the customer, pin-card and bonus figures. Tools.mainActivity points at this instance so
 * the async tasks can call back, and the ticket id stays -1 until the first line creates a ticket.
 * A one-second thread ticks serverTime to drive the close countdown, and start_Views resets every
 * per-ticket field for the next ticket.
 */
package com.branezo.mobile.sysnote_android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.Dominicana.DOM_EstadoCuenta.DOM_EstadoCuenta;
import com.dev.Dominicana.DOM_Result.DOM_Result;
import com.dev.Dominicana.DOM_Resultado_periodo.Dom_ResultPeriod;
import com.dev.Dominicana.DOM_Sold.DOM_Sold;
import com.dev.Dominicana.DOM_TicketVoid.DOM_TicketVoid;
import com.dev.Dominicana.DOM_Winner.DOM_Winner;
import com.dev.Dominicana.DOM_WinnerTicket.DOM_WinnerTicket;
import com.dev.tools.adapter.Play;
import com.dev.tools.adapter.PlayListAdapter;
import com.dev.tools.asynctask.DOM_AddTicketAsyncTask;
import com.dev.tools.asynctask.DOM_AddTicketDetailAsyncTask;
import com.dev.tools.asynctask.DOM_CustomerPerfilFromEventAsyncTask;
import com.dev.tools.asynctask.DOM_EventPosIdCheckAsyncTask;
import com.dev.tools.asynctask.DeleteTicketLineAsyncTask;
import com.dev.tools.asynctask.GetCustomerCurrentSoldBalance;
import com.dev.tools.asynctask.GetLotteryAsyncTask;
import com.dev.tools.asynctask.balanceCustomerAsyncTask;
import com.dev.tools.asynctask.stillConnectedAsync;
import com.dev.tools.citizen.app.port.bluetooth.BluetoothConnectMenu;
import com.dev.tools.net.ConfigManager;
import com.dev.tools.response.Dom_TicketDetailResponse;
import com.dev.tools.util.Clock_TimeAsyncTask;
import com.dev.tools.util.Customer_list;
import com.dev.tools.util.Lottery;
import com.dev.tools.util.MuteKeyListener;
import com.dev.tools.util.NoKeyboardListener;
import com.dev.tools.util.NumKeyboardListener;
import com.dev.tools.util.PrintManager;
import com.dev.tools.util.Time;
import com.dev.tools.util.TimeHelper;
import com.dev.tools.util.Tools;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DOM_Event extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both lists are rebuilt together in gettingLotteries, one entry per open lottery, so index i
     * means the same lottery in each and in checkSelected. This one holds the popup text with the
     * closing time; lotteryListTemp holds "SHORT >- Name" strings that become lotteryToCopy for
     * the copy dialog.
     */
    final ArrayList<String> lotteryList = new ArrayList<String>();
    final ArrayList<String> lotteryListTemp = new ArrayList<String>();
    public static final String CURRENT_ANDROID_RELEASE = android.os.Build.VERSION.RELEASE;
    private static final String TAG = DOM_Event.class.getCanonicalName();

    private static boolean cambioTexto = false;
    /**
     * Static flag for bonus mode. While it is true, a line's amount goes out as the bonus amount,
     * it is taken from SETTBono_amount, and it is not charged to the pin card or to the customer's
     * sold and available figures. start_Views turns it off.
     */
    public static boolean aplicarBono = false;
    /**
     * Holds the lotteryToCopy entries ticked in the copy dialog. onChangeSelectedLottery turns
     * them into the bare short names in lotterySelectToPaste, which the Paste button walks.
     */
    protected ArrayList<CharSequence> selectedLottery = new ArrayList<CharSequence>();
    public CharSequence[] lotteryToCopy;
    public List<String> lotterySelectToPaste = new ArrayList<String>();
    private ProgressDialog mProgressDialog = null;

    /**
     * Static selection flag for the lottery popup. gettingLotteries and the popup's Close button
     * set it to false, and when the popup is dismissed while it is false,
     * Tools.firstLotteryAvailable is called.
     */
    public static boolean lotterySeleted = false;

    /**
     * Short names of the lotteries the ticket is being sold for. Every path that sends lines loops
     * over it and matches each name, trimmed, against Tools.lotteryLista by short name.
     */
    public static ArrayList<String> lotteryGotFromList = new ArrayList<String>();

    /**
     * Local copies of the customer's figures. They are seeded from Tools.customer, replaced by
     * server figures in getCustomerBalances and GETtext_jugadaFocus, and moved by each added or
     * cancelled line; validar_Enter_en_Amount checks amounts against customer_amount_available.
     */
    public int customer_amount_available;
    public int customer_amount_sold;
    public double customer_amount_percent;
    private int customer_amount_balance;

    /**
     * "NO_USED" means no pin card is in use, and start_Views resets it to that value. Any other
     * value makes each non-bonus line send its amount as the pin-card amount and reduce
     * customer_pinCart_Balance.
     */
    public  String customer_pinCart_Id;

    /**
     * Static so that code outside this instance can reach the play field; the SUPER Pale handler
     * reads it as DOM_Event.text_jugada.
     */
    public static EditText text_jugada;

    private EditText text_amount_bet;
    private EditText text_amount_reventado;
    private EditText textCustomer_Select;

    public static PopupWindow popUpLotterySelect;

    private static String[] entryNameToShow;

    private static String[] customerListToShow;

    private TextView text_website;

    private int montoBonoAplicado = 0;

    /**
     * -1 means no ticket exists yet. The list overload of requestAvailableAmount creates one
     * before sending lines when it finds -1, and start_Views puts -1 back for each new ticket.
     */
    private int ticketId = -1;
    /**
     * The ticket's sequence number shown to the user. requesAddPlayToPlayList pads it to eight
     * digits, so 42 is shown as "#00000042".
     */
    private int secuenciaId = -1;
    private String LinkId = "";
    private int lineNumber = 0;
    public boolean isLotteryMulple = false;
    /**
     * Set by the SUPER Pale button. While it is true, Tools.formatPlay and Tools.getBet_name treat
     * the play as super pale, getStr_Jugada strips "+", and the play's text watcher does nothing.
     */
    private boolean superPale = false;


    private boolean isBonoActivado = false;

    /**
     * Raised by addTicketDetails when a line comes back with an error or with less than was asked
     * for. showPlayErrorAfterReplies reads it once per batch and clears it.
     */
    private boolean playErrorTicket = false;
    /**
     * True until the first start_Views call. That first call loads the lottery list instead of
     * re-enabling the menu, because the overflow menu may not exist yet.
     */
    private boolean firstCicle = true;
    private boolean isNewTicket = true;

    /**
     * Multi-lottery mode. The play check skips the availability request, lines go out with
     * multiplePlay 1, and the availability checks in validar_Enter_en_Amount are relaxed.
     */
    public boolean isMultyLottery = false;

    /**
     * Bonus still to be given on this ticket. processApplyAmountBet recomputes it from the ticket
     * total while bonus mode is off and subtracts each bonus line while it is on.
     */
    public int SETTBono_amount = 0;
    public boolean isPasteCopyTicket = false;

    private TextView label_customer_name;
    private TextView label_customer_amount_balance;

    public TextView label_customer_amount_sold;

    public TextView label_customer_amount_available;
    private TextView label_customer_amount_percent;
    private TextView label_bet_name;
    private TextView label_available;
    private TextView label_ticket_number;

    private TextView group_Name;
    private TextView group_Draw_name;

    public static TextView label_Lottery;

    private TextView label_PinCardId;




    public TextView textMyEventClock;
    public TextClock textClock;

    /**
     * Static and shared with the keypad listener and the lottery list adapter. Its text is a
     * countdown, "CLOSE", "00:00" or empty, and the key handlers, the clock thread and
     * requestCancelLine all branch on that text.
     */
    public static TextView label_Lottery_close;
    private static TextView countdownTimerText;
    private static CountDownTimer countDownTimer;
    /**
     * Extra minutes of the lottery being checked. getCurretnLotteryId sets it, and the reventado
     * line in addTicketDetails sends it.
     */
    private static int addTime = 0;

    private TextView label_amount_ticket;
    private boolean customer_has_bono = false;

    /**
     * Bonus rule: every customer_bono_factor of ticket total earns customer_bono_amount, using
     * integer division; see processApplyAmountBet.
     */
    private int customer_bono_factor = 0;
    private int customer_bono_amount = 0;

    private Toolbar toolbar;
    /**
     * One flag per lotteryList entry. gettingLotteries recreates it all false whenever the list is
     * reloaded.
     */
    public static boolean[] checkSelected;

    /**
     * Shared grid adapter holding the ticket's plays. Added lines go in through pla.add, the
     * ticket total comes from getTotalTicket, and start_Views empties it.
     */
    public PlayListAdapter pla;
    private GridView gridJugadas;


    private Button buttonBono;
    private Button buttonSuperpale;
    private Button buttonEnter;
    private Button buttonBorrar;
    private Button buttonPrint;

    public Button playAction_all;
    public Button playAction_delete;
    public Button playAction_home;
    public Button playAction_mix;
    public Button playAction_copy;

    // Navigation View Header
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;
    private ActionBarDrawerToggle toggle;
    public String str_Categoria;
    public String str_Name;
    public String str_Customer_name;

    /**
     * Arguments of the last requestPrintTicket call. They are kept in fields because the dialog
     * buttons that use them run after that method has returned.
     */
    private  int prnTickeId = 0;
    private  String prnDrawDate = "";
    private  int prnTypeId = 0;
    /**
     * True while the reply being handled belongs to a reventado line. requesAddPlayToPlayList then
     * labels the play "REV", and addTicketDetails does not chain a further reventado line.
     */
    boolean reventadoExists = false;
    /**
     * Line number of the play that the next reventado line belongs to. requesAddPlayToPlayList
     * records it for the original play and attaches it to the reventado play.
     */
    int reventadoItemId = 0;

    /**
     * Handles of the background tasks. Each start method runs its task only while its field is
     * null, and the matching callback (gettingLotteries, GETtext_jugadaFocus, processPosId,
     * customerData, closerequestCurrentBalance) destroys the task and sets the field back to null.
     */
    private GetLotteryAsyncTask  lotteryListTaskAsync = null;
    private balanceCustomerAsyncTask taskBalanceCustomerAsync = null;
    private DOM_EventPosIdCheckAsyncTask taskDOM_PosIdCheckAsyncTask= null;
    private DOM_CustomerPerfilFromEventAsyncTask taskCustomerPerfilFromAdminAsyncTask= null;
    private GetCustomerCurrentSoldBalance taskGetCustomerCurrentSoldBalance = null;

    private int laptoTimeUpdate = 0;
    /**
     * Closing time of the selected lottery. The one-second clock thread subtracts serverTime from
     * it to show the countdown, and limitedTimeBetMultiple moves it to five minutes after the
     * server time.
     */
    public Time closeTime = null;
    /**
     * Local copy of the server clock, advanced one second per tick by myOwntime. OPENLoginClock
     * sets it to null until the clock task fills it.
     */
    public Time serverTime = null;
    private Clock_TimeAsyncTask selfCloseTime = null;
    private Clock_TimeAsyncTask selfClockTime = null;

    /**
     * Once true, text changes on label_Lottery_close no longer start the "LOTCloseIN" clock task,
     * so the countdown task starts at most once per screen.
     */
    public boolean countDownStarted = false;

    private LinearLayout  layoutCustomer;

    private String[] activityTitles;

    /**
     * Customer chosen in the admin customer dialog. It is sent, with int_PosId, to the profile
     * task started in processPosId.
     */
    public int int_CustomerId =0;
    public int int_PosId =0;
    public int int_Balance =0;
    public Double double_Rate =1.0;

    /**
     * Filled by getContactsList with "name <<>> number" strings, one per contact that has a phone
     * number.
     */
    public String[] NOTIFICATION_Contacts;

    private FloatingActionButton fab;

    /**
     * Asks for confirmation; "Si" runs Tools.exitActivity and then finishes this activity, and
     * "No" only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Confirma que desea salir?")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Tools.exitActivity();
                        DOM_Event.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Kept so that setMenuOverFlowEnable can reach the logout item later through
     * Tools.mainActivity.
     */
    Menu menuOverFlow;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menuOverFlow = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dom_event_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Hides the reprint and sold entries each time the menu is prepared. The null checks cover
        // a menu resource that does not contain them.
        super.onPrepareOptionsMenu(menuOverFlow);
        if (menuOverFlow.findItem(R.id.action_reprint) != null) {
            menuOverFlow.findItem(R.id.action_reprint).setVisible(false);
        }
        if (menuOverFlow.findItem(R.id.action_sold) != null) {
            menuOverFlow.findItem(R.id.action_sold).setVisible(false);
        }
        return  true;
    }

    /**
     * handling menu item select event
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only logout is handled here; every item also goes on to the superclass.
        switch (item.getItemId()) {
            case R.id.action_logout:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Desea cerrar la aplicacion?")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Prints before exiting only when the grid has plays and a
                                // Bluetooth printer is connected. get() blocks this click handler
                                // until the print task ends, and any exception is only logged, so
                                // the exit always goes ahead.
                                if ( PlayListAdapter.getInstance().getPlayList().size()  > 0 ) {
                                    // The print finishes before the exit below ends the process.
                                    if (BluetoothConnectMenu.isConnected()) {
                                        try {
                                            PrintManager.getInstance().requestPrintTicket(Tools.mainActivity.getTicketId(), Tools.draw.getcurrentDate(), 0).get();
                                        } catch (Exception e) {
                                            Log.d("requestPrintTicket", "" + e.getMessage());
                                        }
                                    }
                                }
                                // In an admin session, this empties the shared play list, closes
                                // the sale screen, copies the customer name back to the head
                                // activity and has it reload its balance.
                                if (Tools.is_AdminSeccion) {
                                    PlayListAdapter.destroy();
                                    Tools.mainActivity.finish();
                                    Tools.headActivity.customer_Name.setText(label_customer_name.getText());
                                    Tools.headActivity.balanceProcess();
                                }

                                // Stops the one-second clock thread. startMyOwnClock creates it,
                                // so it must have run before logout is chosen.
                                myOwntime.interrupt();
                                Tools.exitActivity();
                                DOM_Event.this.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

                break;

            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Once the connection is marked lost, no drawer item opens. The drawer closes and
        // returning false leaves the item unselected.
        if ( this.lost_Connection() ) {
            drawer.closeDrawers();
            return false;
        }
        // Each report item opens its screen with the current draw date in the "currentDate" extra,
        // then closes the drawer and returns.
        switch (item.getItemId()) {

            case R.id.action_account:
                Intent i = new Intent(getApplicationContext(), DOM_EstadoCuenta.class);
                i.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(i);

                drawer.closeDrawers();
                return true;

            case R.id.action_avoid:
                Intent iv = new Intent(getApplicationContext(), DOM_TicketVoid.class);
                iv.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(iv);

                drawer.closeDrawers();
                return true;

            // Unlike confirmarAccesoPrinter, the reconnect dialog is not skipped when
            // Tools.printActivate is set, so the user can always reach the printer choice from
            // here.
            case R.id.action_printerreconnect:
                drawer.closeDrawers();
                confirmarAccesoPrinterReconectar();
                return true;

            case R.id.action_reprint:
                Intent ir = new Intent(getApplicationContext(), DOM_Ticket.class);
                ir.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(ir);

                drawer.closeDrawers();
                return true;

            case R.id.action_result:
                Intent resultIntent = new Intent(getApplicationContext(), DOM_Result.class);
                resultIntent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(resultIntent);

                drawer.closeDrawers();
                return true;

            case R.id.action_result_period:
                Intent resultIntentPeriod = new Intent(getApplicationContext(), Dom_ResultPeriod.class);
                resultIntentPeriod.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(resultIntentPeriod);

                drawer.closeDrawers();
                return true;

            case R.id.action_won:
                Intent wonIntent = new Intent(getApplicationContext(), DOM_Winner.class);
                wonIntent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(wonIntent);

                drawer.closeDrawers();
                return true;

            case R.id.action_wonticket:
                Intent wonTIntent = new Intent(getApplicationContext(), DOM_WinnerTicket.class);
                wonTIntent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(wonTIntent);

                drawer.closeDrawers();
                return true;

            case R.id.action_sold:
                Intent soldIntent = new Intent(getApplicationContext(), DOM_Sold.class);
                soldIntent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(soldIntent);

                drawer.closeDrawers();
                return true;

            // Same confirmation as onBackPressed; only "Si" leaves the screen.
            case R.id.action_return:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Confirma que desea salir?")
                        .setCancelable(false)
                        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Tools.exitActivity();
                                DOM_Event.this.finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                break;

            default:

        }

        //Closing drawer on item click
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /***
     * Configure drawer behavior
     */
    private void navigationSetting(){
        // Wires the drawer's warnings, message button, website label and toggle. The call to
        // setNavigationItemSelectedListener(this) at the end replaces the toast listener set here
        // on the same view, so drawer clicks are handled by onNavigationItemSelected.
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {

                        menuItem.setChecked(true);
                        drawer.closeDrawers();

                        Toast.makeText(DOM_Event.this, " Selected: " + menuItem.getTitle(),Toast.LENGTH_LONG).show();
                        return true;
                    }
                });

        // The general warning appears when the screen is created, only outside admin sessions and
        // only when its text differs from "@x@".
        if ( ! "@x@".equals(Tools.customer.getgrlWarning()) && ! Tools.is_AdminSeccion){
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, 2);
            builder1.setTitle("Aviso..");
            builder1.setMessage(Tools.customer.getgrlWarning());
            builder1.setCancelable(true);

            builder1.setPositiveButton(
                    "Continuar...",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();
        }

        // The message button starts hidden and appears only for a non-admin session whose customer
        // warning differs from "@x@". Its snackbar action hides the button again and shows the
        // warning through showWarnignMessage.
        fab.setVisibility(View.GONE);
        if (! Tools.is_AdminSeccion && ! "@x@".equals(Tools.customer.getcusWarning())) {
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(findViewById(R.id.coordinator), "Mensaje disponible.", Snackbar.LENGTH_LONG)
                            .setAction("Ver Mensaje", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fab.setVisibility(View.GONE);
                                    showWarnignMessage();
                                }
                            }).show();
                }
            });
        }

        text_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"Gracias anticipadas por contactarnos..." , Toast.LENGTH_LONG).show();
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        // This local drawer hides the field of the same name. The toggle ties the toolbar's drawer
        // icon to the drawer, and syncState draws the icon for the current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigation_view = (NavigationView) findViewById(R.id.navigation_view);
        navigation_view.setNavigationItemSelectedListener(this);
    }

    /**
     * Returns the locally tracked available amount, which processApplyAmountBet lowers as lines
     * are added.
     */
    public int getCustomerAvailable(){

        return customer_amount_available;
    }

    /**
     * Shows the customer warning text that the message button's snackbar action asks for.
     */
    private void showWarnignMessage() {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, 5);
        builder1.setTitle("Aviso..");
        builder1.setMessage(Tools.customer.getcusWarning());
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Continuar...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * Views are bound and listeners installed before start_Views, because start_Views writes to
     * buttons and labels created in settingTextViewLayout and SETUPButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_event);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        text_website = (TextView) navHeader.findViewById(R.id.text_website);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(Tools.currentCodePerfil.getgroupName());

        // The soft keyboard is kept hidden; input comes from the on-screen keypad set up in
        // SETUPNumKeyListener.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Set before anything starts a task, because the clock, lottery and balance tasks started
        // below report back through Tools.mainActivity.
        Tools.mainActivity = this;

        if (! Tools.is_AdminSeccion) {
            // split("") breaks the access string into one-character strings. Positions 1 and 3
            // holding "0" hide period results and the account statement; position 4 holding "0"
            // shows the bonus percent label and any other value hides it.
            String[] SETTAccess = Tools.customer.getSETT_Access().split("");
            Menu nav_Menu = navigationView.getMenu();
            nav_Menu.findItem(R.id.action_result_period).setVisible(! "0".equals(SETTAccess[1]) );
            nav_Menu.findItem(R.id.action_account).setVisible(! "0".equals(SETTAccess[3]) );
            findViewById(R.id.label_customer_amount_bono).setVisibility("0".equals(SETTAccess[4]) ? View.VISIBLE : View.INVISIBLE );
            // The Mix button appears only when the customer's mix status is 1; getPlayCombinations
            // makes the same check.
            findViewById(R.id.playAction_mix).setVisibility(Tools.customer.getMix_Status() == 1 ? View.VISIBLE : View.GONE  );
        }
        navigationSetting();
        settingTextViewLayout();
        SETUPButton();

        start_Views();
        // Asks about the printer at most once per process, because confirmarAccesoPrinter returns
        // early once Tools.printActivate is set.
        confirmarAccesoPrinter();

        text_amount_bet.setText("");
        text_jugada.requestFocus();

    }

    private void createArray() {
    }

    /**
     * Builds NOTIFICATION_Contacts from the device contacts. For each contact with a phone number
     * it takes the first phone row and stores "name <<>> number". The array is replaced only when
     * the contacts query returns at least one row.
     */
    public void getContactsList(){
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cursor.moveToFirst())
        {
            ArrayList<String> alContacts = new ArrayList<String>();
            do
            {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = cursor.getString(cursor.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER ));

                // HAS_PHONE_NUMBER is stored as a numeric string, so a value above 0 means the
                // contact has at least one phone row.
                if ( Integer.parseInt(hasPhone) > 0 )
                {
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                    if (phones.moveToNext())
                    {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        alContacts.add(contactName + " <<>> " + phoneNumber);
                    }
                    phones.close();
                }
            } while (cursor.moveToNext()) ;

            NOTIFICATION_Contacts = new String[alContacts.size()];
            for (int i = 0; i < alContacts.size(); i++)
            {
                NOTIFICATION_Contacts[i] = alContacts.get(i);
            }
        }
        cursor.close();
    }

    private void autoConnectPrinter(){

        ConfigManager config = ConfigManager.getInstance();
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

        String printerInfo = "|" + (String) config.get("printer");

        String printer =  (String) config.get("printer");
        if ( !"".equals(printer)) {
            Tools.printerReconnect = true;
        }
        Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
        startActivity(intent);
    }

    /**
     * Turns the drawer icon and the logout item on or off together. It reads menuOverFlow, so
     * onCreateOptionsMenu must already have run.
     */
    public void setMenuOverFlowEnable(boolean status){
        toggle.setDrawerIndicatorEnabled(status);
        Tools.mainActivity.menuOverFlow.findItem(R.id.action_logout).setEnabled(status);
    }

    /**
     * Sets isPasteCopyTicket; start_Views clears it again for each new ticket.
     */
    public void activateRestrictionFromPasteCopyProcess(){

        isPasteCopyTicket = true;
    }

    private void connectToPrinter() {

        ConfigManager config = ConfigManager.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String printer =  (String) config.get("printer");
        if ( "".equals(printer)) {
            confirmarAccesoPrinter();
        }else {
            Tools.printerReconnect = true;
            Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
            startActivity(intent);
        }
    }

    /**
     * Asks once whether to print. "Si" reconnects to the saved printer, "New Printer" clears the
     * saved printer so that BluetoothConnectMenu starts with a fresh choice, and "No" closes.
     * Tools.printActivate is set as soon as the dialog shows, whatever the answer, so later calls
     * return at the first check.
     */
    private void confirmarAccesoPrinter() {

        if (Tools.printActivate) {
            return;
        }
        if (Tools.vibrator != null) {
            Tools.vibrator.vibrate(100);
        }
        final ConfigManager config = ConfigManager.getInstance();
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Print..");
        builder1.setMessage("\nDesea usar printer?");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Si...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Android 8 (API 26) and later
                        if ( Build.VERSION.SDK_INT >= 26 ) {
                            // On API 26 and later, the GPS setting is checked before the printer
                            // menu opens.
                            statusLocationCheck();
                        }

                        // An empty saved printer leaves Tools.printerReconnect unchanged, so
                        // BluetoothConnectMenu opens without the reconnect flag.
                        String printer =  (String) config.get("printer");
                        if ( !"".equals(printer)) {
                            Tools.printerReconnect = true;
                        }
                        Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
                        startActivity(intent);
                        return;
                    }
                });

        builder1.setNeutralButton(
                "New Printer",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        config.add("printer", "");
                        config.save();
                        Tools.printerReconnect = false;

                        Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
                        startActivity(intent);
                    }
                });

        builder1.setNegativeButton(
                "No...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        return;
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        Tools.printActivate = true;

    }

    /**
     * Throws AssertionError when the location service is missing, and offers to open location
     * settings when the GPS provider is off.
     */
    public void statusLocationCheck(){
        LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        if ( manager == null )
            throw new AssertionError();
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) )
            buildAlertMessageNoGps();
    }

    /**
     * "Yes" opens the location settings and then exits this activity, so the user comes back
     * through the screens before this one; "No" keeps the screen.
     */
    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, final int id) {

                                startActivity( new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS ) );
                                Tools.exitActivity();
                                DOM_Event.this.finish();

                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            public void onClick(final DialogInterface dialog, final int id) {

                                dialog.cancel();

                            }
                        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reconnect version of the printer dialog, reached from the drawer. With a saved printer, "Si"
     * only sets the reconnect and active flags and opens no menu; without one, it opens
     * BluetoothConnectMenu to pick a printer.
     */
    private void confirmarAccesoPrinterReconectar() {

        if (Tools.vibrator != null) {
            Tools.vibrator.vibrate(100);
        }

        final ConfigManager config = ConfigManager.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String printerInfo = "|" + (String) config.get("printer");

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Print..");
        builder1.setMessage("\nDesea usar printer?");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Si...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String printer =  (String) config.get("printer");
                        if ( ! "".equals(printer)) {
                            Tools.printerReconnect = true;
                            Tools.printActivate = true;

                        } else {

                            Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
                            startActivity(intent);
                        }
                    }
                });

        builder1.setNeutralButton(
                "New Printer",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        config.add("printer", "");
                        config.save();
                        Tools.printerReconnect = false;

                        Intent intent = new Intent(getApplicationContext(), BluetoothConnectMenu.class);
                        startActivity(intent);
                    }
                });

        builder1.setNegativeButton(
                "No...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        Tools.printActivate = true;

    }

    /**
     * Blue text when Enter is enabled and light gray when it is disabled, so the state shows on
     * the keypad.
     */
    private void setbuttonEnterEnabled(boolean status) {
        buttonEnter.setEnabled(status);
        buttonEnter.setTextColor(  (( status ) ? Color.BLUE : Color.LTGRAY ) );
    }

    /**
     * Hides the soft keyboard using the play field's window token; start_Views calls it last.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(text_jugada.getWindowToken(), 0);
    }

    /**
     * Binds the sale views, seeds the balance labels from Tools.customer and starts the server
     * clock request. The NoKeyboardListener touch listeners and MuteKeyListener key listeners on
     * the four input fields let text come only from the on-screen keypad.
     */
    private void settingTextViewLayout(){

        pla = PlayListAdapter.getInstance();
        layoutPlayAction = (LinearLayout) findViewById(R.id.layoutPlayAction);
        layoutCustomer = (LinearLayout) findViewById(R.id.layoutCustomer);
        label_Lottery = (TextView) findViewById(R.id.label_Lottery);

        gridJugadas = (GridView) findViewById(R.id.gridJugadas);
        gridJugadas.setAdapter(pla);

        text_jugada = (EditText) findViewById(R.id.text_directo_one);
        text_amount_bet = (EditText) findViewById(R.id.text_amount_bet);
        text_amount_reventado = (EditText) findViewById(R.id.text_amount_reventado);
        label_available = (TextView) findViewById(R.id.label_available);
        label_customer_amount_percent = (TextView) findViewById(R.id.label_customer_amount_bono);
        label_bet_name = (TextView) findViewById(R.id.label_bet_name);

        label_Lottery_close = (TextView) findViewById(R.id.label_lottery_close);
        // Both fields point at the same view, so the countdown and the CLOSE marker share one
        // label.
        countdownTimerText = (TextView) findViewById(R.id.label_lottery_close);
        label_amount_ticket = (TextView) findViewById(R.id.label_amount_ticket);
        textCustomer_Select = (EditText) findViewById(R.id.text_Customer);
        textCustomer_Select.setVisibility(View.GONE);

        text_jugada.setOnTouchListener(new NoKeyboardListener(text_jugada,DOM_Event.this));
        text_amount_bet.setOnTouchListener(new NoKeyboardListener(text_amount_bet,DOM_Event.this));
        text_amount_reventado.setOnTouchListener(new NoKeyboardListener(text_amount_reventado,DOM_Event.this));
        textCustomer_Select.setOnTouchListener(new NoKeyboardListener(textCustomer_Select,DOM_Event.this));

        group_Draw_name = (TextView) findViewById(R.id.Group_draw);
        label_customer_amount_balance = (TextView) findViewById(R.id.label_customer_amount_balance);
        label_customer_amount_sold = (TextView) findViewById(R.id.label_customer_amount_sold);
        label_customer_amount_available = (TextView) findViewById(R.id.label_customer_amount_available);
        label_customer_name = (TextView) findViewById(R.id.label_Customer_name);
        label_PinCardId = (TextView) findViewById(R.id.label_PinCardId);

        TextView labelVerison = (TextView) findViewById(R.id.labelVerison);
        labelVerison.setText( "  v" + Tools.version_Name );

        label_ticket_number =  (TextView) findViewById(R.id.label_ticketId);
        textMyEventClock = (TextView) findViewById(R.id.textMyEventClock);

        CMDUpdate = (Button) findViewById(R.id.CMDUpdate);
        CMDUpdate.setTextColor(Color.BLUE);
        // The update button shows when the customer's default product is 8, or when login flagged
        // an update as pending.
        CMDUpdate.setVisibility((Tools.customer.getSETT_Product_default() == 8) ? View.VISIBLE : View.INVISIBLE );
        if (Tools.loginActivity.updatePendiente) {
            CMDUpdate.setVisibility(View.VISIBLE );
        }
        CMDUpdate.setOnClickListener(new View.OnClickListener()  {
            public void onClick(View v) {
                updateVersion();
            }
        });

        // Starts the "OPENEvents" clock task; its answer leads to the one-second clock through
        // OPENClockStartLogin.
        OPENLoginClock();
        group_Draw_name.setText(Tools.draw.getSorteo());
        // Seeds the local figures from the logged-in customer; getCustomerBalances replaces them
        // once the server answers.
        customer_amount_balance = Tools.customer.getSETT_Balance();
        customer_amount_sold = Tools.customer.getSETT_Sold();
        customer_amount_available = Tools.customer.getSETT_Available();
        customer_amount_percent = Tools.customer.getSETT_Percent();
        customer_has_bono = Tools.customer.getSETT_Is_Bono();
        customer_bono_factor = Tools.customer.getSETT_AmountEach();
        customer_bono_amount = Tools.customer.getSETT_AmountBono();

        setCurrentBalance(customer_amount_balance,customer_amount_sold,customer_amount_available,customer_amount_percent);
        // Shows at most the first 20 characters of the customer name.
        int nameLenght = Tools.customer.getSETT_Name().trim().length() ;
        label_customer_name.setText(Tools.customer.getSETT_Name().substring(0 , ((nameLenght < 20) ? nameLenght : 20) ));

        MuteKeyListener mute = new MuteKeyListener();
        text_jugada.setCursorVisible(false);
        text_jugada.setOnKeyListener(mute);

        text_amount_bet.setCursorVisible(false);
        text_amount_bet.setOnKeyListener(mute);

        text_amount_reventado.setCursorVisible(false);
        text_amount_reventado.setOnKeyListener(mute);

        textCustomer_Select.setCursorVisible(false);
        textCustomer_Select.setOnKeyListener(mute);
        textCustomer_Select.setText("");

        buttonBono = (Button) findViewById(R.id.buttonBono);
        buttonBono.setTextColor(Color.GRAY);
        buttonBono.setEnabled(false);
        // The bonus button is only a status label here: gray and disabled, reading "Bono" for
        // customers with a bonus and "@" for the rest.
        buttonBono.setText(( customer_has_bono )? "Bono" : "@" );

        buttonSuperpale = (Button) findViewById(R.id.buttonSuperpale);
        buttonSuperpale.setTextColor(Color.GRAY);
        buttonSuperpale.setEnabled(false);
        label_amount_ticket.setText("0");
        SETTBono_amount = 0;
        settingBono(SETTBono_amount);
        gridJugadas.setBackgroundColor(Color.WHITE);
    }

    /**
     * Opens the download page in the browser through an ACTION_VIEW intent.
     */
    public void updateVersion(){

        Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://downloads.example/sysnotes.html"));
        startActivity(updateIntent);
    }

    public TextView getTxtMonto() {
        return text_amount_bet;
    }

    public TextView getTxtJugada() {
        return text_jugada;
    }

    public TextView getTextMontoReventado() {
        return text_amount_reventado;
    }

    public TextView gettextCustomerSelect() {
        return textCustomer_Select;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }
    public int getTicketId() {
        return this.ticketId;
    }

    public void setSecuenciaId(int secuenciaId) {
        this.secuenciaId = secuenciaId;
    }
    public int getSecuenciaId() {
        return this.secuenciaId;
    }

    public void setLinkId(String LinkId) {
        this.LinkId = LinkId;
    }
    public String getLinkId() {
        return this.LinkId;
    }

    public static void setCurrentLotteryId(int currentLotteryId) {
    }

    /**
     * Enables or disables the ten digits and the four action keys. getTicketMessageSent turns them
     * back on whenever a reply arrives.
     */
    public void enableButtons(boolean enabled) {
        findViewById(R.id.button0).setEnabled(enabled);
        findViewById(R.id.button1).setEnabled(enabled);
        findViewById(R.id.button2).setEnabled(enabled);
        findViewById(R.id.button3).setEnabled(enabled);
        findViewById(R.id.button4).setEnabled(enabled);
        findViewById(R.id.button5).setEnabled(enabled);
        findViewById(R.id.button6).setEnabled(enabled);
        findViewById(R.id.button7).setEnabled(enabled);
        findViewById(R.id.button8).setEnabled(enabled);
        findViewById(R.id.button9).setEnabled(enabled);
        findViewById(R.id.buttonBono).setEnabled(enabled);
        findViewById(R.id.buttonSuperpale).setEnabled(enabled);
        findViewById(R.id.buttonEnter).setEnabled(enabled);
        findViewById(R.id.buttonBorrar).setEnabled(enabled);
    }

    /**
     * Swaps the keypad for the play-action row (Copy, Mix, Keys) while a grid cell is in use;
     * showButtons does the reverse.
     */
    public void hideButtons() {

        layoutPlayAction.setVisibility(View.VISIBLE);
        findViewById(R.id.button0).setVisibility(View.GONE);
        findViewById(R.id.button1).setVisibility(View.GONE);
        findViewById(R.id.button2).setVisibility(View.GONE);
        findViewById(R.id.button3).setVisibility(View.GONE);
        findViewById(R.id.button4).setVisibility(View.GONE);
        findViewById(R.id.button5).setVisibility(View.GONE);
        findViewById(R.id.button6).setVisibility(View.GONE);
        findViewById(R.id.button7).setVisibility(View.GONE);
        findViewById(R.id.button8).setVisibility(View.GONE);
        findViewById(R.id.button9).setVisibility(View.GONE);
        findViewById(R.id.buttonBono).setVisibility(View.GONE);
        findViewById(R.id.buttonSuperpale).setVisibility(View.GONE);
        buttonEnter.setVisibility(View.GONE);
        buttonBorrar.setVisibility(View.GONE);
        buttonPrint.setVisibility(View.GONE);

    }

    public void showButtons() {

        layoutPlayAction.setVisibility(View.GONE);
        findViewById(R.id.button0).setVisibility(View.VISIBLE);
        findViewById(R.id.button1).setVisibility(View.VISIBLE);
        findViewById(R.id.button2).setVisibility(View.VISIBLE);
        findViewById(R.id.button3).setVisibility(View.VISIBLE);
        findViewById(R.id.button4).setVisibility(View.VISIBLE);
        findViewById(R.id.button5).setVisibility(View.VISIBLE);
        findViewById(R.id.button6).setVisibility(View.VISIBLE);
        findViewById(R.id.button7).setVisibility(View.VISIBLE);
        findViewById(R.id.button8).setVisibility(View.VISIBLE);
        findViewById(R.id.button9).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonBono).setVisibility(View.VISIBLE);
        findViewById(R.id.buttonSuperpale).setVisibility(View.VISIBLE);
        buttonEnter.setVisibility(View.VISIBLE);
        buttonBorrar.setVisibility(View.VISIBLE);
        buttonPrint.setVisibility(View.VISIBLE);

    }

    /**
     * One NumKeyboardListener serves all ten digits. It gets the close label and the four input
     * fields so it can tell where each digit goes.
     */
    private void SETUPNumKeyListener() {
        NumKeyboardListener num = new NumKeyboardListener(label_Lottery_close,text_jugada, text_amount_bet,text_amount_reventado,textCustomer_Select);
        findViewById(R.id.button0).setOnClickListener(num);
        findViewById(R.id.button1).setOnClickListener(num);
        findViewById(R.id.button2).setOnClickListener(num);
        findViewById(R.id.button3).setOnClickListener(num);
        findViewById(R.id.button4).setOnClickListener(num);
        findViewById(R.id.button5).setOnClickListener(num);
        findViewById(R.id.button6).setOnClickListener(num);
        findViewById(R.id.button7).setOnClickListener(num);
        findViewById(R.id.button8).setOnClickListener(num);
        findViewById(R.id.button9).setOnClickListener(num);
    }

    private LinearLayout layoutPlayAction;

    /**
     * Installs every listener of the sale screen. It expects gridJugadas and the text fields to be
     * bound already, which is why onCreate calls settingTextViewLayout first.
     */
    private void SETUPButton() {
        superPale = false;
        SETUPNumKeyListener();

        gridJugadas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // In bonus mode, grid taps only send focus back to the play field.
                if (aplicarBono ) {
                    text_jugada.requestFocus();
                    return;
                }
                hideButtons();
                pla.buttongridViewState();

                // six grid cells per play row
                int row = position/6;
                // Positions count from 0 with six cells per row. Position 12 gives row 2 and
                // (12+1)%6 == 1, the row's first cell, which marks row 2 for cancelling; position
                // 17 gives (17+1)%6 == 0, the row's last cell.
                if ( ((position + 1) % 6) == 1 ) {
                    pla.selectToCancel(row);
                }else if ( ( (position + 1) % 6) == 0 ) {
                    // The last cell acts only on the row already marked. It stops when a bonus
                    // amount is applied or when the reverse play for that row has status 0.
                    if ( row == pla.getSelectedToCancel() ) {
                        if (montoBonoAplicado > 0 ) return;
                        Play play = pla.getReverse(row);
                        if ( play.getStatus() == 0 ) {
                            return;
                        }
                    }
                }
            }
        });

        // Paints the total red with the hint "Clean grid" when a ticket number is shown but the
        // total is 0. Commas are removed before parsing because the total is formatted "###,###",
        // so "1,250" parses as 1250.
        label_amount_ticket.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setbuttonEnterEnabled(true);
                int betAmount = 0;
                if ( ! "".equals(label_amount_ticket.getText().toString().trim()) ) {
                    betAmount = Integer.parseInt(label_amount_ticket.getText().toString().replace(",",""));
                }
                label_amount_ticket.setBackgroundColor(Color.WHITE);
                label_amount_ticket.setHint("");
                if ( betAmount == 0 &&  ! "".equals(label_ticket_number.getText().toString().trim())) {
                    label_amount_ticket.setBackgroundColor(Color.RED);
                    label_amount_ticket.setHint("Clean grid");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the total in that red state starts a new ticket through start_Views; with no
        // total and no ticket number the tap does nothing.
        label_amount_ticket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( "".equals(label_amount_ticket.getText().toString().trim()) && "".equals(label_ticket_number.getText().toString().trim()) ) {
                    return;
                }
                int betAmount = 0;
                if ( ! "".equals(label_amount_ticket.getText().toString().trim())) {
                    betAmount = Integer.parseInt(label_amount_ticket.getText().toString().replace(",",""));
                }

                if ( betAmount == 0 && !"".equals(label_ticket_number.getText().toString().trim())) {
                    start_Views();
                }
            }
        });

        buttonBono = (Button) findViewById(R.id.buttonBono);
        buttonBono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In "NEG" mode, which the amount field sets up for admins of customers allowed
                // negative sales, the button writes "-" so the amount is entered as a negative
                // bet. Otherwise, if bonus remains, it switches to bonus mode and locks the button
                // until processApplyAmountBet resets it.
                if ( "NEG".equals(buttonBono.getText()) ) {
                    text_amount_bet.setText("-");
                    settingBono(SETTBono_amount);
                }else if ( SETTBono_amount != 0 ) {
                    aplicarBono = true;
                    settingBono(SETTBono_amount);
                    buttonBono.setTextColor(Color.BLUE);
                    buttonBono.setEnabled(false);
                    Toast.makeText(DOM_Event.this,"Proceso para aplicar BONO, fue activado.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        buttonSuperpale = (Button) findViewById(R.id.buttonSuperpale);
        buttonEnter = (Button) findViewById(R.id.buttonEnter);
        buttonBorrar = (Button) findViewById(R.id.buttonBorrar);
        buttonPrint = (Button) findViewById(R.id.buttonPrint);

        // This button's meaning depends on its tag: "1" is SUPER Pale, "2" is QUICK Pick and "3"
        // is REVENTADO. The play field's focus and text listeners change the tag as input changes.
        buttonSuperpale.setText("2");
        buttonSuperpale.setTextColor(Color.BLUE);
        buttonSuperpale.setEnabled(true);

        playAction_copy = (Button) findViewById(R.id.playAction_copy);
        playAction_mix = (Button) findViewById(R.id.playAction_mix);

        playAction_home = (Button) findViewById(R.id.playAction_home);


        playAction_copy.setText("Copy");
        playAction_mix.setText("Mix");
        playAction_home.setText("Keys");

        playAction_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showButtons();
                pla.unCheckPlay();
            }
        }) ;

        playAction_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectLotteryDialog();
            }
        });

        playAction_mix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayCombinations();
            }
        }) ;
        buttonPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                printTicket();
            }
        });

        buttonSuperpale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Marks the play as super pale, reformats it in that mode and asks the server for
                // its availability.
                if ( "1".equals(buttonSuperpale.getTag()) ) {

                    TextView textJugadaSP =  DOM_Event.text_jugada;
                    superPale = true;
                    String str_Jugada = Tools.formatPlay(textJugadaSP.getText().toString(), superPale);
                    textJugadaSP.setText(str_Jugada);

                    getAmountAvailablePlay("UI_VERIFICATION");

                }else if ( "2".equals(buttonSuperpale.getTag()) ) {
                    // Opens the quick-pick dialog.
                    getQuickPick();
                }else if ( "3".equals(buttonSuperpale.getTag()) ) {

                    // REVENTADO needs a selected lottery with a reventado id and an amount that
                    // passes validar_Enter_en_Amount. It then opens the second amount field, whose
                    // Enter sends the original line; addTicketDetails chains the reventado line
                    // after that line's reply.
                    if (! is_Reventado || reventado_Id == 0  ) return;
                    if ( validar_Enter_en_Amount() ) return;

                    is_Reventado_Activado = true;
                    label_bet_name.setText("R");
                    text_amount_reventado.setVisibility(View.VISIBLE);
                    text_amount_reventado.requestFocus();
                }
            }
        });

        // In an admin session the customer strip turns blue, and tapping the customer name lets
        // the admin switch customer.
        if (Tools.is_AdminSeccion) {
            layoutCustomer.setBackgroundColor(Color.BLUE);
            label_customer_name.setBackgroundColor(Color.WHITE);
        }
        // Focus or typing in the customer field enables Enter, so the entered number can be
        // submitted.
        textCustomer_Select.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ( hasFocus) {
                    setbuttonEnterEnabled(true);
                }
            }
        });

        textCustomer_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCustomer_Select.setText("");
                setbuttonEnterEnabled(true);
            }
        });

        textCustomer_Select.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setbuttonEnterEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The admin can change customer only while the ticket is empty. A non-zero total blocks
        // it, and so does a zero total with a ticket number shown: "0" with "#00000042" does not
        // switch.
        label_customer_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Tools.is_AdminSeccion) {

                    int betAmount = 0;
                    boolean enabledCustomer  = true;
                    if ( ! "".equals(label_amount_ticket.getText().toString().trim()) ) {
                        betAmount = Integer.parseInt(label_amount_ticket.getText().toString().replace(",",""));
                    }
                    if ( betAmount != 0 ) {
                        enabledCustomer  = false;
                    }

                    if ( betAmount == 0 &&  ! "".equals(label_ticket_number.getText().toString().trim())) {
                        enabledCustomer  = false;
                    }
                    if ( enabledCustomer ) {
                        setbuttonEnterEnabled(true);
                        layoutCustomer.setBackgroundColor(Color.BLUE);
                        label_customer_name.setVisibility(View.GONE);
                        textCustomer_Select.setVisibility(View.VISIBLE);
                        textCustomer_Select.requestFocus();
                    }
                }
            }
        });

        // Any focus change on the play field restores the keypad, disables Enter and hides the
        // reventado amount. Gaining focus also clears the play and its labels and puts QUICK Pick
        // back on the multipurpose button.
        text_jugada.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                showButtons();
                pla.buttonPrintState();
                setbuttonEnterEnabled(false);
                reventadoItemId = 0;
                text_amount_reventado.setVisibility(View.GONE);

                // Losing focus greys out the multipurpose button.
                if ( ! hasFocus) {
                    buttonSuperpale.setTextColor(Color.GRAY);
                    buttonSuperpale.setEnabled(false);
                }else {
                    label_customer_name.setVisibility(View.VISIBLE);
                    textCustomer_Select.setVisibility(View.GONE);

                    buttonSuperpale.setTag("2");
                    buttonSuperpale.setText("QUICK Pick");
                    buttonSuperpale.setTextColor(Color.BLUE);
                    buttonSuperpale.setEnabled(true);
                    superPale = false;
                    text_jugada.setText("");
                    label_bet_name.setText("");
                    label_available.setText("");
                    // Rechecks whether Back should turn into the send-by-cell button for a
                    // finished ticket.
                    buttonBackSpaceOrSendbyCell();
                }
            }
        });

        text_jugada.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning true consumes the key event, so further handling of the key stops for
                // admins while a countdown is shown.
                if ( ! "".equals(label_Lottery_close.getText().toString().trim()) && Tools.is_AdminSeccion ) {
                    return  true;
                }
                // With no lottery selected, or with the lottery closed, any key clears the play
                // and disables Enter.
                if ( "".equals(label_Lottery_close.getText().toString().trim()) || "CLOSE".equals(label_Lottery_close.getText().toString().trim()) ) {
                    text_jugada.setText("");
                    setbuttonEnterEnabled(false);
                }
                return false;
            }
        });

        // Sets the multipurpose button from each edit and verifies a play when six characters
        // arrive at once. Tools.formatPlay's output must not itself be a six-character insert, or
        // the setText below would call this handler again.
        text_jugada.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While a super pale is set, the text written by its handler is left as it is.
                if (superPale) return;

                String str_Jugada_Temp = s.toString();
                // Counts digits only: "12-34" gives 4.
                int betLength = str_Jugada_Temp.replaceAll("-","").length();

                buttonBackSpaceOrSendbyCell();
                setbuttonEnterEnabled(true);

                // Four digits allow SUPER Pale only when enableSuperPale finds no selected lottery
                // without a super pale lottery id.
                if ( betLength == 4 && enableSuperPale()  ) {
                    buttonSuperpale.setTag("1");
                    buttonSuperpale.setText("SUPER Pale");
                    buttonSuperpale.setTextColor(Color.RED);
                    buttonSuperpale.setEnabled(true);
                }else if ( count == 0 ) {
                    // count 0 means characters were removed, so QUICK Pick returns and Enter is
                    // disabled until more input arrives.
                    buttonSuperpale.setTag("2");
                    buttonSuperpale.setText("QUICK Pick");
                    buttonSuperpale.setTextColor(Color.BLUE);
                    setbuttonEnterEnabled(false);
                }else{
                    buttonSuperpale.setTag("1");
                    buttonSuperpale.setText("SUPER Pale");
                    buttonSuperpale.setTextColor(Color.GRAY);
                    buttonSuperpale.setEnabled(false);
                }

                // Six characters inserted in one edit, such as a whole play written at once, are
                // formatted and verified immediately.
                if ( count ==  6 ) {

                    String strJugadaOriginal = "" + s;
                    String str_Jugada = Tools.formatPlay(strJugadaOriginal, false);
                    text_jugada.setText(str_Jugada);
                    getAmountAvailablePlay("UI_VERIFICATION");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Amount-field keys pass through for admins while a countdown is shown; with no lottery,
        // or a closed one, a key clears the amount and disables Enter.
        text_amount_bet.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ( ! "".equals(label_Lottery_close.getText().toString().trim()) && Tools.is_AdminSeccion ) {
                    return  false;
                }
                if ( "".equals(label_Lottery_close.getText().toString().trim()) || "CLOSE".equals(label_Lottery_close.getText().toString().trim()) ) {
                    text_amount_bet.setText("");
                    setbuttonEnterEnabled(false);
                }
                return false;
            }
        });

        // Entering the amount field refreshes the bet name, resets the reventado state, offers
        // REVENTADO when it applies and offers NEG to admins of customers allowed negative sales.
        text_amount_bet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                setbuttonEnterEnabled(true);
                if ( ! hasFocus) {
                    buttonSuperpale.setTextColor(Color.GRAY);
                    buttonSuperpale.setEnabled(false);
                }else {
                    if (text_amount_bet.getText().toString().trim().length() == 0 ) {
                        setbuttonEnterEnabled(false);
                    }
                    // With "UI_ADDPLAY", getAmountAvailablePlay only updates the bet-name label
                    // and sends no request.
                    getAmountAvailablePlay("UI_ADDPLAY");
                    String str_Jugada = getStr_Jugada(text_jugada.getText().toString().trim());
                    String playjugadaName = Tools.getBet_name(str_Jugada,superPale);
                    int bet_Id = Tools.getBetId(playjugadaName);

                    text_amount_reventado.setVisibility(View.GONE);
                    is_Reventado = false;
                    reventado_Id = 0;
                    is_Reventado_Activado = false;

                    // Only bet id 1 on a single-lottery, non-bonus ticket can be made reventado.
                    // The inner loop stops at the first short-name match; the outer loop goes
                    // through every selected lottery, so any of them with a reventado id enables
                    // the button, and reventado_Id ends as the last one found.
                    if (bet_Id == 1 && ! isMultyLottery && ! aplicarBono ) {
                        for (int i = 0; i < lotteryGotFromList.size(); i++) {
                            String lottery_selected = lotteryGotFromList.get(i).trim();
                            for (Lottery lottery : Tools.lotteryLista) {
                                String lottery_short = lottery.getShortName().trim();
                                if (lottery_selected.equals(lottery_short)) {
                                    int reventado_Id_Current = lottery.getreventadoId();
                                    if ( reventado_Id_Current != 0 ) {
                                        is_Reventado = true;
                                        reventado_Id = reventado_Id_Current;
                                        buttonSuperpale.setTag("3");
                                        buttonSuperpale.setText("REVENTADO");
                                        buttonSuperpale.setTextColor(Color.RED);
                                        buttonSuperpale.setEnabled(true);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    if ( (Tools.is_AdminSeccion && Tools.customer.getSETT_Is_Negative()) ) {
                        buttonBono.setTag(2);
                        buttonBono.setText("NEG");
                        buttonBono.setTextColor(Color.RED);
                        buttonBono.setEnabled(true);
                    }
                }
            }
        });

        // Enter stays enabled only while the amount has text; each edit also redraws the bonus
        // button from SETTBono_amount.
        text_amount_bet.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                settingBono(SETTBono_amount);
                setbuttonEnterEnabled(true);
                if ( text_amount_bet.getText().length() == 0 ) {
                    setbuttonEnterEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Back deletes one character from the focused field. When the button is tagged "SendText"
        // and the ticket total is non-zero, it sends the ticket by text instead.
        buttonBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( "SendText".equals(buttonBorrar.getTag()) && pla.getTotalTicket() != 0 ) {
                    sendTicketByText();
                    return;
                }
                if (Tools.vibrator != null) {
                    Tools.vibrator.vibrate(20);
                }
                TextView textTOEdit = null;

                // The focused field decides the target; with none of the three focused, the
                // customer field is edited.
                if (text_jugada.hasFocus()) {
                    textTOEdit = text_jugada;
                } else if (text_amount_bet.hasFocus()) {
                    textTOEdit = text_amount_bet;
                } else if (text_amount_reventado.hasFocus()) {
                    textTOEdit = text_amount_reventado;
                } else {
                    textTOEdit = textCustomer_Select;
                }
                int lenString = textTOEdit.length();

                // An already empty field moves focus back one step: amount to play, reventado to
                // amount, and customer to play with the customer field hidden.
                if ( text_amount_bet.hasFocus() && lenString <= 0 ) {
                    text_jugada.requestFocus();
                    return;
                }

                if ( text_amount_reventado.hasFocus() && lenString <= 0 ) {
                    text_amount_bet.requestFocus();
                    return;
                }

                if ( textCustomer_Select.hasFocus() && lenString <= 0 ) {
                    textCustomer_Select.setVisibility(View.GONE);
                    text_jugada.requestFocus();
                    return;
                }

                // Deleting the last character also clears the bet name and availability when the
                // play is edited, and disables Enter.
                if (lenString <= 1) {
                    textTOEdit.setText("");
                    if (text_jugada.hasFocus() || text_amount_bet.hasFocus()) {
                        if (text_jugada.hasFocus()) {
                            superPale = false;
                            label_bet_name.setText("");
                            label_available.setText("");
                        }
                        if (!textCustomer_Select.hasFocus()) {
                            setbuttonEnterEnabled(false);
                        }
                    }
                } else {
                    if (text_jugada.hasFocus()) {
                        label_bet_name.setText("");
                        label_available.setText("");
                    }
                    // Removes the final character: "1234" becomes "123".
                    textTOEdit.setText(textTOEdit.getText().subSequence(0, lenString - 1));
                }
            }
        });

        // Enter acts on whichever field has focus. The customer number starts a pos-id check, the
        // play is verified, the amount sends lines for every selected lottery, and the reventado
        // amount is checked and then sends the original line.
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty customer number or 0 opens the customer list instead. Any other number
                // shows a progress dialog that processPosId, customerData or processPosIdError
                // closes once the check answers.
                if (textCustomer_Select.hasFocus()) {

                    if ( "".equals(textCustomer_Select.getText().toString().trim())) {
                        showCustomerAvaliable();
                        return;
                    }

                    if ( Integer.parseInt(textCustomer_Select.getText().toString()) == 0) {
                        showCustomerAvaliable();
                        return;
                    }
                    mProgressDialog = ProgressDialog.show(Tools.mainActivity, "Please wait...", "Retrieving data ...", true);

                    if (taskDOM_PosIdCheckAsyncTask== null) {
                        taskDOM_PosIdCheckAsyncTask= DOM_EventPosIdCheckAsyncTask.getInstance();
                        try {
                            taskDOM_PosIdCheckAsyncTask.execute(textCustomer_Select.getText().toString());
                        } catch (Exception e) {
                            Log.d("DOM_PosIdCheckAsyncTask", "" + e.getMessage());
                        }
                    }
                    return;
                }

                // With no entry field focused, Enter only sends focus to the play field.
                if ((!text_jugada.hasFocus() && !text_amount_bet.hasFocus() && !text_amount_reventado.hasFocus() ) ) {
                    setbuttonEnterEnabled(false);
                    text_jugada.requestFocus();
                    return;
                }


                if (text_jugada.getText().length() == 0) {
                    Tools.vibrator.vibrate(200);
                    enableButtons(true);
                    setbuttonEnterEnabled(false);
                    Toast.makeText(DOM_Event.this, "La jugada de estar en blanco.", Toast.LENGTH_LONG).show();
                    text_jugada.requestFocus();
                } else if (text_jugada.hasFocus()) {

                    // Formats the play for the current super pale mode, then asks for its
                    // availability; the reply moves focus to the amount.
                    String str_Jugada = Tools.formatPlay(text_jugada.getText().toString(), superPale);
                    text_jugada.setText(str_Jugada);
                    getAmountAvailablePlay("UI_VERIFICATION");
                } else if (text_amount_bet.hasFocus())  {

                    // validar_Enter_en_Amount returns true on rejection, after it has already
                    // shown the reason.
                    if ( validar_Enter_en_Amount() ) return;
                    setbuttonEnterEnabled(false);

                    int bet_amount = Integer.parseInt(text_amount_bet.getText().toString());
                    String bet_Name = label_bet_name.getText().toString().trim();
                    String str_Jugada = getStr_Jugada(text_jugada.getText().toString().trim());

                    // procError true makes a multi-lottery send refresh the balance and report a
                    // line error once. Focus then returns to the play field, whose focus listener
                    // clears it for the next play.
                    requestAvailableAmount(lotteryGotFromList, bet_Name, str_Jugada, bet_amount, ((isMultyLottery) ? 1 : 0),true);
                    text_jugada.requestFocus();

                }
                // Reached only when the reventado field had focus, because the amount branch above
                // has already moved focus to the play field.
                if (text_amount_reventado.hasFocus()) {

                    if (text_amount_reventado.getText().length() == 0) {
                        Tools.vibrator.vibrate(200);
                        enableButtons(true);
                        text_amount_reventado.selectAll();
                        Toast.makeText(DOM_Event.this, "Monto jugada incorrecto.", Toast.LENGTH_LONG).show();
                        text_amount_reventado.requestFocus();
                        return;
                    }

                    // Checks in order: amount present, non-zero, at least Tools.bet_Minimum and at
                    // most the original amount; an original of 50 with a reventado of 60 is
                    // refused.
                    int bet_amount_rev = Integer.parseInt(text_amount_reventado.getText().toString());

                    if (bet_amount_rev == 0) {
                        Tools.vibrator.vibrate(200);
                        enableButtons(true);
                        text_amount_reventado.selectAll();
                        Toast.makeText(DOM_Event.this, "Monto jugada no puede ser cero.", Toast.LENGTH_LONG).show();
                        text_amount_reventado.requestFocus();
                        return;
                    }

                    if (bet_amount_rev < Tools.bet_Minimum) {
                        Tools.vibrator.vibrate(200);
                        enableButtons(true);
                        text_amount_reventado.selectAll();
                        Toast.makeText(DOM_Event.this, "Monto no puede ser Menor al Minimo.", Toast.LENGTH_LONG).show();
                        text_amount_reventado.requestFocus();
                        return;
                    }

                    int bet_amount = Integer.parseInt(text_amount_bet.getText().toString());

                    if (bet_amount_rev > bet_amount) {
                        Tools.vibrator.vibrate(200);
                        enableButtons(true);
                        text_amount_reventado.selectAll();
                        Toast.makeText(DOM_Event.this, "Monto no puede ser Mayor que el Original.", Toast.LENGTH_LONG).show();
                        text_amount_reventado.requestFocus();
                        return;
                    }

                    setbuttonEnterEnabled(false);

                    String bet_Name = label_bet_name.getText().toString().trim();
                    String str_Jugada = getStr_Jugada(text_jugada.getText().toString().trim());

                    // Sends the original amount; the reventado amount is read again from its field
                    // when addTicketDetails chains the extra line.
                    requestAvailableAmount(lotteryGotFromList, bet_Name, str_Jugada, bet_amount, ((isMultyLottery) ? 1 : 0),true);
                    text_jugada.requestFocus();
                }
            }
        });

        // Starts the "LOTCloseIN" clock task the first time the label shows a real closing time.
        // The empty, "CLOSE" and "00:00" values start nothing, and countDownStarted prevents a
        // restart.
        label_Lottery_close.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ( countDownStarted ) {
                    return;
                }
                if ( "".equals(label_Lottery_close.getText().toString().trim()) || "CLOSE".equals(label_Lottery_close.getText().toString().trim()) || "00:00".equals(label_Lottery_close.getText().toString().trim()) ) {
                    return;
                }

                if ( label_Lottery_close.getText().toString().trim().equals("") || label_Lottery_close.getText().toString().trim().equals("CLOSE") || label_Lottery_close.getText().toString().trim().equals("00:00")) {
                } else {

                    // Any earlier clock task is destroyed before a new instance is taken and run
                    // with the label's text.
                    closeSelfClockTime();
                    selfClockTime = Clock_TimeAsyncTask.getInstance();
                    try {
                        countDownStarted = true;
                        selfClockTime.execute("LOTCloseIN", label_Lottery_close.getText().toString().trim());
                    } catch (Exception e) {
                        Log.d("ClockTime-LOTCloseIN", "" + e.getMessage());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true when the amount is refused, after vibrating, showing the reason and refocusing
     * the amount; callers stop on true. The checks run in a fixed order: missing, lone "-", zero,
     * negative without permission, below minimum, above play availability, above customer limit,
     * above pin card, and above remaining bonus.
     */
    private boolean validar_Enter_en_Amount() {

        int bet_available = 0;
        String available = label_available.getText().toString().replace(",","");

        // Play availability is read from the label, without commas, on single-lottery tickets
        // only: "1,500" gives 1500. On multi-lottery tickets it stays 0.
        if ( (label_available.getText().length() != 0) && ! isMultyLottery ) {
            bet_available = Integer.parseInt(available.toString());
        }

        if (text_amount_bet.getText().length() == 0) {
            Tools.vibrator.vibrate(200);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Monto jugada incorrecto.", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        // A lone "-" left by the NEG button is not a number, so it is cleared and refused.
        if ("-".equals(text_amount_bet.getText().toString())) {
            text_amount_bet.setText("");
            return true;
        }

        int bet_amount = Integer.parseInt(text_amount_bet.getText().toString());
        if (bet_amount == 0) {
            Tools.vibrator.vibrate(200);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Monto jugada no puede ser cero.", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        if (bet_amount < 0 && ! Tools.customer.getSETT_Is_Negative() )  {
            Tools.vibrator.vibrate(200);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Cliente no permite Jugada Negativa..", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        // The minimum applies only to positive amounts; negative amounts are checked only by the
        // permission test above.
        if (bet_amount < Tools.bet_Minimum && bet_amount > 0 ) {
            Tools.vibrator.vibrate(200);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Monto no puede ser Menor al Minimo.", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        // Availability limits non-admin single-lottery sales; admins are limited only when they
        // may not sell above the maximum.
        if ( ( (bet_amount > bet_available) && ! Tools.is_AdminSeccion && ! isMultyLottery ) ||
                ( (bet_amount > bet_available) && Tools.is_AdminSeccion && ! Tools.is_VenderMasDelMaximo ) ) {
            Tools.vibrator.vibrate(200);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Monto no puede ser mayor el disponible.", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        // The customer limit does not apply to bonus lines, because bonus lines leave the sold and
        // available figures unchanged.
        if ( ( (bet_amount > customer_amount_available) && ! Tools.is_AdminSeccion  && ! aplicarBono) ||
                ( (bet_amount > bet_available) && Tools.is_AdminSeccion  && ! Tools.is_VenderMasDelMaximo) ) {
            Tools.vibrator.vibrate(300);
            enableButtons(true);
            text_amount_bet.selectAll();
            Toast.makeText(DOM_Event.this, "Monto no puede ser mayor que Limite DISPONIBLE.", Toast.LENGTH_LONG).show();
            text_amount_bet.requestFocus();
            return true;
        }

        // With a pin card in use, a non-bonus amount cannot exceed the pin card's balance.
        if (! ("NO_USED".equals(customer_pinCart_Id) ) && ! aplicarBono  ) {
            if ( bet_amount > customer_pinCart_Balance ) {
                Tools.vibrator.vibrate(200);
                enableButtons(true);
                Toast.makeText(DOM_Event.this, "Monto mayor que PINCard disponible.", Toast.LENGTH_LONG).show();
                text_amount_bet.selectAll();
                text_amount_bet.requestFocus();
                return true;
            }
        }


        String bet_Name = label_bet_name.getText().toString().trim();
        String str_Jugada = getStr_Jugada(text_jugada.getText().toString().trim());


        // The bonus covers the amount once per selected lottery. The count is read from the "(n)"
        // label: "(3)" with 20 makes 60, which is refused when 50 remains.
        if (aplicarBono && SETTBono_amount != 0) {

            String char1 = selectTotalLotterySelected.getText().toString().replace("(","");
            String char2 = char1.toString().replace(")","");

            int totalLotteryToApplyBono = Integer.parseInt(char2);

            if ((bet_amount * totalLotteryToApplyBono)   > SETTBono_amount ) {
                Tools.vibrator.vibrate(200);
                text_amount_bet.selectAll();
                Toast.makeText(DOM_Event.this, "BONO \nNo puede ser mayor que el monto restante.", Toast.LENGTH_LONG).show();
                text_amount_bet.requestFocus();
                return true;
            }
        }

        return false;
    }

    /**
     * Puts the red bold "CLOSE" marker on the label, which the key listeners and requestCancelLine
     * treat as a closed lottery.
     */
    public void closeLottery() {

        label_Lottery_close.setText("CLOSE");
        label_Lottery_close.setTextColor(Color.RED);
        label_Lottery_close.setTypeface(null,Typeface.BOLD);
    }

    private void openWhatsApp() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone="+ "15555550100" +"&text=" + URLEncoder.encode("Esta es una Prueba sin abrir WhatsApp", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A non-zero bonus shows as enabled red text, with tag 1: 1200 reads "Bono ON\n > 1,200 <".
     * Zero returns to the disabled gray label, with tag 0.
     */
    private void settingBono(int intBono) {

        if ( intBono != 0 ) {
            buttonBono.setTag(1);
            String labelBono = "Bono ON\n > " + new DecimalFormat("###,###").format(intBono) + " <";
            buttonBono.setText(labelBono );
            buttonBono.setTextColor(Color.RED);
            buttonBono.setEnabled(true);
        }else {
            buttonBono.setTag(0);
            buttonBono.setTextColor(Color.GRAY);
            buttonBono.setText(( customer_has_bono ) ? "Bono" : "@" );
            buttonBono.setEnabled(false);
        }
    }

    /**
     * Starts the balance task unless one is already running; its reply lands in
     * GETtext_jugadaFocus, which clears the handle.
     */
    public void getBalanceCustomer(){

        if (taskBalanceCustomerAsync== null) {
            taskBalanceCustomerAsync= balanceCustomerAsyncTask.getInstance();
            try {
                taskBalanceCustomerAsync.execute();
            } catch (Exception e) {
                Log.d("getBalanceCustomer", "" + e.getMessage());
            }
        }
    }

    /**
     * Balance callback. It releases the task, reloads the four figures from Tools.customer,
     * redraws them and returns focus to the play.
     */
    public void GETtext_jugadaFocus() {
        balanceCustomerAsyncTask.destroy();
        taskBalanceCustomerAsync = null;
        customer_amount_balance = Tools.customer.getSETT_Balance();
        customer_amount_sold = Tools.customer.getSETT_Sold();
        customer_amount_available = Tools.customer.getSETT_Available();
        customer_amount_percent = Tools.customer.getSETT_Percent();

        setCurrentBalance(customer_amount_balance,customer_amount_sold,customer_amount_available,customer_amount_percent);
        text_jugada.requestFocus();
    }

    /**
     * Only resets the screen for a new ticket.
     */
    public void sendTicketbyCell(String text_cellnumber) {

        start_Views();
    }

    /**
     * Marks the current ticket as the one to send (link type 1) and opens the send dialog.
     * sendProcessTicketByText later resets the screen for link type 1.
     */
    public void sendTicketByText(){

        Tools.linkTypeOut = 1;
        Tools.ticket_INProcess = Tools.mainActivity.getTicketId();

        // Create an instance of the dialog fragment and show it
        Send_DialogFragment dialogFrag = new Send_DialogFragment();
        FragmentManager fm = getFragmentManager();

        dialogFrag.show(fm,  getString(R.string.dialog_tag));
    }


    /**
     * Prints the current ticket when a printer is connected and starts a new ticket whether or not
     * it printed.
     */
    private void printTicket(){

        Tools.linkId = Tools.clearLinkId(getLinkId());
        otherRequestPrintTicket(getTicketId(),Tools.draw.getcurrentDate(), 0);
        start_Views();
    }

    /**
     * Offers a reprint on the printer or by phone for the given ticket, using the values saved in
     * the prn fields.
     */
    public void requestPrintTicket(int ticketId, String drawDate, int typeId ,String source){

        prnTickeId =  ticketId;
        prnDrawDate = drawDate;
        prnTypeId = typeId;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Cómo desea ReImprimir?")
                .setCancelable(false)
                .setPositiveButton("Printer", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        otherRequestPrintTicket( prnTickeId, prnDrawDate, prnTypeId);
                    }
                })
                .setNegativeButton("Send by Cell", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sendTicketByText();
                        // The reprinted ticket goes, as a reprint's link (3), not the sale screen's ticket.
                        Tools.ticket_INProcess = prnTickeId;
                        Tools.linkTypeOut = 3;
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Does nothing unless the Bluetooth printer is connected.
     */
    public void otherRequestPrintTicket(int ticketId, String drawDate, int typeId) {

        if (BluetoothConnectMenu.isConnected()) {
            PrintManager.getInstance().requestPrintTicketMobile(ticketId, drawDate,typeId);
        }
    }

    /**
     * Back is the default. With an empty play and a non-zero ticket total, the button turns into
     * the send-by-cell icon tagged "SendText", which the Back handler checks.
     */
    public void buttonBackSpaceOrSendbyCell() {
        buttonBorrar.setBackgroundResource(R.drawable.button_round);
        buttonBorrar.setText("Back");
        buttonBorrar.setTag("Borrar");

        if ( text_jugada.getText().toString().trim().length() == 0 && label_amount_ticket.length() != 0 ) {
            int bet_amount = Integer.parseInt(label_amount_ticket.getText().toString().replace(",",""));

            if (bet_amount != 0) {
                buttonBorrar.setText("");
                buttonBorrar.setBackgroundResource(R.drawable.sendbycell);
                buttonBorrar.setTag("SendText");
            }
            text_jugada.requestFocus();
        }
    }

    /**
     * Quick-pick dialog. Its three buttons pass 1, 3 and 2 to Tools.strRandom for Directo,
     * Tripleta and Pale.
     */
    private void getQuickPick() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Fast play..");
        builder1.setMessage("\nSelect QUICK Pick type:");
        builder1.setCancelable(true);

        builder1.setPositiveButton(
                "Directo",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        assignQuickPick(Tools.strRandom(1));
                        dialog.cancel();
                    }
                });

        builder1.setNeutralButton(
                "Tripleta",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        assignQuickPick(Tools.strRandom(3));
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "...Pale...",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        assignQuickPick(Tools.strRandom(2));
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }


    /**
     * Writes the random play, defaults an empty amount to 1 and verifies the play as if the user
     * had pressed Enter.
     */
    private void assignQuickPick(String qpPlay) {

        String str_Jugada = Tools.formatPlay(qpPlay, false);
        text_jugada.setText(str_Jugada);
        if (text_amount_bet.getText().length() == 0) {
            text_amount_bet.setText("1");
        }
        getAmountAvailablePlay("UI_VERIFICATION");
    }

    /**
     * Super pale plays go to the server without "+": "12+34" becomes "1234".
     */
    private String getStr_Jugada(String str_Jugada) {

        String strJugada = str_Jugada;
        if (superPale) {
            strJugada = strJugada.replace("+", "");
        }
        return strJugada;
    }

    /**
     * Sets the bet name from the play and, for "UI_VERIFICATION" only, sends an availability check
     * for the first selected lottery. Any other type only updates the bet name.
     */
    private synchronized void getAmountAvailablePlay(String upDateType) {

        cambioTexto = false;
        String str_Jugada = getStr_Jugada(text_jugada.getText().toString());
        String jugada_Name = Tools.getBet_name(str_Jugada, superPale);
        label_bet_name.setText(jugada_Name);

        // Multi-lottery tickets skip the check and go straight to the amount.
        if (isMultyLottery && "UI_VERIFICATION".equals(upDateType)) {
            text_amount_bet.requestFocus();
            return;
        }

        int lotteryId = -1;
        int bet_Id = Tools.getBetId(label_bet_name.getText().toString());
        int bet_amount = 0;
        addTime = 0;

        if ("UI_VERIFICATION".equals(upDateType)) {
            // getCurretnLotteryId returns 0 rather than -1 when no name matches, so the loop stops
            // at the first selected lottery; only an empty selection leaves -1 and sends nothing.
            for (int i = 0; i < lotteryGotFromList.size(); i++) {
                String lottery_seleted = lotteryGotFromList.get(i).trim();
                lotteryId = getCurretnLotteryId(lottery_seleted);
                if (lotteryId != -1) break;
            }

            if (lotteryId == -1) return;
            requestAvailableAmount(0, 0, 0, 0, 502, lotteryId, str_Jugada, bet_Id, bet_amount, addTime, upDateType, "", "", 0, 0,  ((isMultyLottery) ? 1 : 0));
        }
    }

    /**
     * Sends one "UI_ADDLINE" line per selected lottery for the same play and amount, creating the
     * ticket first when needed. Holding the instance lock keeps line numbering and ticket creation
     * in one piece while other synchronized methods handle replies.
     */
    private void requestAvailableAmount(ArrayList<String> lotteryGotFromList,String bet_Name, String str_Jugada, int bet_amount, int multiLottery, boolean procError) {

        synchronized (this) {

            String playjugadaName = Tools.getBet_name(str_Jugada, superPale);
            int bet_Id = Tools.getBetId(playjugadaName);
            playErrorTicket = false;
            int amount_bono = 0;
            int amount_PinCard = 0;
            // Non-admin lines carry the fixed user id 502; admin lines carry the admin's own user
            // id.
            int user_Id = 502;
            String upDateType = "UI_ADDLINE";

            // A bonus line sends its amount as the bonus amount, and a pin-card line sends it as
            // the pin-card amount; a line is never both.
            if (aplicarBono) {
                amount_bono = bet_amount;
            }

            if (!("NO_USED".equals(customer_pinCart_Id)) && !aplicarBono) {
                amount_PinCard = bet_amount;
            }

            if (Tools.is_AdminSeccion) {
                user_Id = Tools.adminUserResponse.getuserId();
            }

            int userCategoryId = Tools.customer.getSETT_Category_Id();

            if ( Tools.mainActivity.getTicketId() == -1) {
                try {
                    // This holds the calling thread until the ticket-creation task has stored
                    // the new ticket's id, which the detail lines below read through getTicketId().
                    new DOM_AddTicketAsyncTask().execute("" + user_Id, "" + userCategoryId).get();
                }catch(Exception e){
                }
            }

            for (int i = 0; i < lotteryGotFromList.size(); i++) {
                String lottery_seleted = lotteryGotFromList.get(i).trim();

                for (Lottery lottery : Tools.lotteryLista) {
                    String lottery_short = lottery.getShortName().trim();

                    // Super pale lines go only to lotteries with a super pale lottery id; other
                    // plays go to every matched lottery.
                    if (lottery_seleted.equals(lottery_short)) {
                        int playlotteryId = lottery.getId();
                        int addTime = lottery.getadictionalTime();


                        if (lottery.getspLotteryId() != 0  || ! superPale ) {

                            int settTicketId = getTicketId();
                            // Pre-increment, so the lines of one call are numbered consecutively
                            // after the last line sent.
                            int lineNumber = ++this.lineNumber;
                            // Cleared for each line, so its reply is free to chain a reventado
                            // line.
                            reventadoExists = false;
                            requestAvailableAmount(settTicketId, lineNumber, amount_bono, amount_PinCard, user_Id, playlotteryId, str_Jugada, bet_Id, bet_amount, addTime, upDateType, lottery_short, playjugadaName, 0, 1, multiLottery);
                        }
                    }
                }
            }

            // Multi-lottery batches refresh the balance and report a line error once, after all
            // lines are answered. Callers that batch further pass procError false and do both
            // themselves.
            if (multiLottery == 1 && procError ) {
                requestCurrentBalance();
                showPlayErrorAfterReplies("P.Err.003");
            }
        }
    }

    /**
     * Shows the batch's line error, if any, once the replies to the lines sent so far are in. The
     * line tasks run one after another and each hands its reply to the UI thread before the next
     * starts, so this check, queued behind them, reads playErrorTicket after the last reply.
     */
    private void showPlayErrorAfterReplies(final String code) {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (playErrorTicket) {
                            Tools.showMessage("Hubo error en jugada, por favor, verifique su ticket..", code, DOM_Event.this);
                            playErrorTicket = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a single detail line. The arguments go to DOM_AddTicketDetailAsyncTask as strings in a
     * fixed order, with the user type, the customer category and the pin-card label text added.
     */
    public synchronized boolean requestAvailableAmount(int ticketId, int lineId, int amountBono, int amountPinCard, int userId, int lotteryId, String str_Jugada, int betId, int betAmount, int addTime, String upDateType, String lottery_short, String bet_Name, int CheckId, int StatusId,  int multiplePlay) {

        int userTypeId = Tools.currentCodePerfil.gettypeId();
        int userCategoryId = Tools.customer.getSETT_Category_Id();

        new DOM_AddTicketDetailAsyncTask().execute(upDateType, "" + lotteryId, "" + betId, "" + str_Jugada, "" + addTime, "" + userTypeId, "" + ticketId, "" + lineId, "" + betAmount, "" + amountBono, "" + amountPinCard, "" + userId, "" + multiplePlay, "" + userCategoryId, ""+label_PinCardId.getText().toString().trim(), ""+lottery_short, ""+ bet_Name, ""+CheckId, ""+StatusId );

        return isNewTicket;
    }

    /**
     * Reply handler for detail lines. It re-enables the keypad, then passes result 0
     * (availability) to processAvailableFromPlay and result 1 (line added) to addTicketDetails; an
     * error shows S.Err.001.
     */
    public synchronized void getTicketMessageSent(boolean error, int result, Dom_TicketDetailResponse ticketResponse, int ismultiLottery,int betId) {

        Tools.mainActivity.enableButtons(true);
        if (!error) {
            switch (result) {
                case 0:
                    processAvailableFromPlay(ticketResponse);
                    break;
                case 1:
                    addTicketDetails(ticketResponse,ismultiLottery,betId);
                    break;
                default:
            }
        } else {
            Tools.showMessage("Play did not return records...", "S.Err.001", this);
        }
    }

    /**
     * Puts a line reply on the ticket. A single-lottery reply stops on an error, or on a non-admin
     * with nothing available. Otherwise the play is added at the granted amount, the figures are
     * adjusted, and a reventado line is chained when one is due.
     */
    public synchronized void addTicketDetails(Dom_TicketDetailResponse ticketResponse,int ismultiLottery, int betId) {

        int intError = ticketResponse.getErrorId();
        int intAmountBetReal = ticketResponse.getamountBetReal();
        int bet_amount = ticketResponse.getplayamountBet();

        if (ismultiLottery != 1) {
            if (intError != 0) {
                Tools.showMessage(ticketResponse.getError(), "P.Err.003", this);
                text_jugada.requestFocus();
                text_jugada.selectAll();
                return;
            }

            if (!Tools.is_AdminSeccion && intAmountBetReal <= 0 ) {
                Tools.showMessage("No hay disponible para esta Jugada.", "P.Err.004", this);
                text_jugada.requestFocus();
                text_jugada.selectAll();
                return;
            }
        }

        // In a multi-lottery ticket or a batch line, an error only raises playErrorTicket, so the
        // batch reports errors once rather than per line.
        if (intError != 0) {
            playErrorTicket = true;
            return;
        }

        // A line granted less than it asked for is still added, at the granted amount, but it
        // flags the batch: asking 100 and getting 60 adds 60 and sets playErrorTicket.
        if (intAmountBetReal != bet_amount) {
            playErrorTicket = true;
        }

        requesAddPlayToPlayList(ticketResponse.getplaylotteryName(), ticketResponse.getplayjugadaName(), ticketResponse.getplaystrJugada(), ticketResponse.getAcumuladoCliente(), intAmountBetReal, ticketResponse.getplaylotteryId(), betId,ticketResponse.getplayplayStatus(),ticketResponse.getplayplayCheck(),ticketResponse.getLineId(), ticketResponse.getplayAddTime(),ticketResponse.getlotteryClose());

        // Every line added on a multi-lottery ticket moves the close time to five minutes after
        // the current server time.
        if (isMultyLottery) {
            limitedTimeBetMultiple();
        }



        processApplyAmountBet(intAmountBetReal,ticketResponse);

        buttonBackSpaceOrSendbyCell();

        // Chains the reventado line once, after the original line's reply. Finding the lottery
        // whose id equals reventado_Id sets reventadoExists, so the reventado line's own reply
        // labels its play "REV" and chains nothing.
        if (! reventadoExists && is_Reventado && is_Reventado_Activado && reventado_Id != 0) {
            int user_Id= 502;
            if (Tools.is_AdminSeccion) {
                user_Id = Tools.adminUserResponse.getuserId();
            }
            String lottery_short  = "";

            for (Lottery rev_lottery : Tools.lotteryLista) {
                if (rev_lottery.getId() == reventado_Id ) {
                    lottery_short = rev_lottery.getShortName();
                    reventadoExists = true;
                    break;
                }
            }

            if ( reventadoExists) {
                lineNumber++;
                int settTicketId = getTicketId();
                int amount_bono = 0;
                int amount_PinCard = 0;
                // The reventado amount is read from its field when the original reply arrives; the
                // line goes out with the same play and bet id, with no bonus or pin-card amount
                // and multiplePlay 0.
                int bet_amount1 = Integer.parseInt(text_amount_reventado.getText().toString());

                String upDateType = "UI_ADDLINE";
                String str_Jugada = ticketResponse.getplaystrJugada();
                String playjugadaName = ticketResponse.getplayjugadaName();

                requestAvailableAmount(settTicketId, lineNumber, amount_bono, amount_PinCard, user_Id, reventado_Id, str_Jugada, betId, bet_amount1, addTime, upDateType, lottery_short, playjugadaName, 0, 1, 0);
            }

        }
    }

    /**
     * Adds one play to the grid and shows the ticket number. Bet id 4 gets "+" on its play text.
     * The reventado fields link an original play and its reventado play through the original's
     * line number.
     */
    public void requesAddPlayToPlayList(String lottery_Name, String bet_Name, String jugana_Name, int amount_Customer, int amount_Bet, int lotteryId, int betId, int statusId, int checkId, int line_Number, int addTime,String lotteryClose) {
        String tickInfo = "#" + new DecimalFormat("00000000").format(getSecuenciaId());
        label_ticket_number.setText(tickInfo);

        if ( reventadoExists) {
            bet_Name = "REV";
        }

        Play play;
        play = new Play(lottery_Name, bet_Name, jugana_Name + ((betId == 4) ? "+" : ""), amount_Bet, lotteryId, statusId, checkId,betId);
        play.setlotteryClose(lotteryClose);
        play.setLineNumber(line_Number);
        play.setbetId(betId);
        play.setCustomerAccumulated(amount_Customer);
        play.setlotteryShort(lottery_Name);
        play.setaddTime(addTime);
        play.setReventadoId(0);
        play.setReventadoLineId(0);
        play.setReventadoItemId(0);

        // Original play of a reventado pair: it records reventado_Id and leaves its line number in
        // reventadoItemId for the reventado line.
        if (! reventadoExists && is_Reventado && is_Reventado_Activado && reventado_Id != 0) {
            play.setReventadoId(reventado_Id);
            reventadoItemId = line_Number;
        }

        if (reventadoExists && is_Reventado && is_Reventado_Activado && reventado_Id != 0) {
            play.setReventadoItemId(reventadoItemId);
        }

        pla.add(play);
        pla.buttonPrintState();
        // After the reventado play is added, the adapter links it to the original line through
        // procesarReventado.
        if (reventadoExists && is_Reventado && is_Reventado_Activado && reventado_Id != 0) {
            pla.procesarReventado(lotteryId, reventadoItemId, line_Number);
        }
    }

    /**
     * Starts the balance refresh unless one is already running; closerequestCurrentBalance clears
     * the handle so the next refresh can start.
     */
    public synchronized void requestCurrentBalance() {

        if (taskGetCustomerCurrentSoldBalance== null) {
            taskGetCustomerCurrentSoldBalance= GetCustomerCurrentSoldBalance.getInstance();
            try {
                taskGetCustomerCurrentSoldBalance.execute(customer_pinCart_Id);
            } catch (Exception e) {
                Log.d("GetCustomerCurrentSold", "" + e.getMessage());
            }
        }
    }

    public void closerequestCurrentBalance(){

        GetCustomerCurrentSoldBalance.destroy();
        taskGetCustomerCurrentSoldBalance = null;
    }

    /**
     * Availability reply. An error also cancels super pale mode; otherwise the amount is shown,
     * 12500 as "12,500", and focus moves to the amount.
     */
    public synchronized void processAvailableFromPlay(Dom_TicketDetailResponse ticketResponse) {

        int intError = ticketResponse.getErrorId();
        int intAvailable = ticketResponse.getamountBetReal();

        if (intError != 0) {
            Tools.showMessage(ticketResponse.getError(), "P.Err.001", this);
            superPale = false;
            text_jugada.requestFocus();
            text_jugada.selectAll();
            return;
        }

        // Admins may go on with zero or negative availability; other users get P.Err.002.
        if (!Tools.is_AdminSeccion && intAvailable <= 0) {
            Tools.showMessage("No hay disponible para esta Jugada.", "P.Err.002", this);
            text_jugada.requestFocus();
            text_jugada.selectAll();
            return;
        }

        buttonBackSpaceOrSendbyCell();
        label_available.setText(new DecimalFormat("###,###,###").format(intAvailable));
        text_amount_bet.requestFocus();
    }

    /**
     * Applies server figures. The pin-card line reads "id   Re.r   Co.c   Ba.b". The customer
     * figures are replaced, so local adjustments made since the last refresh are discarded.
     */
    public synchronized void getCustomerBalances(int posPinCardRegistry, int posPinCardBalance, int posPinCardConsumption, int posBalance, int posSold, int posAvailable, double posPercent) {

        if (!("NO_USED".equals(customer_pinCart_Id)) && !aplicarBono) {
            String pinInfo = customer_pinCart_Id + "   Re." + posPinCardRegistry + "   Co." + posPinCardConsumption + "   Ba." + posPinCardBalance;
            label_PinCardId.setText(pinInfo);
            customer_pinCart_Balance = posPinCardBalance;
            customer_pinCart_Registry = posPinCardRegistry;
            customer_pinCart_Consumption = posPinCardConsumption;
        }

        // The figures the next lines are counted from, as GETtext_jugadaFocus keeps them.
        customer_amount_balance = posBalance;
        customer_amount_sold = posSold;
        customer_amount_available = posAvailable;
        customer_amount_percent = posPercent;
        setCurrentBalance(posBalance,posSold, posAvailable, posPercent);
        buttonBackSpaceOrSendbyCell();
    }

    /**
     * Formats the labels, the percent with two decimals (12.5 shows as "12.50"). In an admin
     * session the head activity's copies of the figures are updated too.
     */
    private void setCurrentBalance(int balance, int vendido,int disponible, double percent) {

        label_customer_amount_balance.setText(new DecimalFormat("###,###").format(balance));
        label_customer_amount_sold.setText(new DecimalFormat("###,###").format(vendido));
        label_customer_amount_available.setText(new DecimalFormat("###,###").format(disponible));
        label_customer_amount_percent.setText(new DecimalFormat("###,##0.00").format(percent));

        if (Tools.is_AdminSeccion) {
            Tools.headActivity.int_customer_amount_balance = balance;
            Tools.headActivity.int_customer_amount_sold = vendido;
            Tools.headActivity.int_customer_amount_percent = percent;
            Tools.headActivity.int_customer_amount_available = disponible;
        }
    }

    /**
     * Returns 0 when no lottery matches. It also stores the matched lottery's extra time in the
     * static addTime.
     */
    private int getCurretnLotteryId(String lottery_seleted) {

        int lotteryId = 0;
        for (Lottery lottery : Tools.lotteryLista) {
            String lottery_short = lottery.getShortName().trim();

            if (lottery_seleted.equals(lottery_short)) {
                lotteryId = lottery.getId();
                addTime = lottery.getadictionalTime();
                break;
            }
        }
        return lotteryId;
    }

    /**
     * Applies a granted line amount to the pin card, the customer figures or the remaining bonus,
     * then redraws the total and recomputes the bonus. With a pin card, a balance of 500 and a bet
     * of 60 leave a balance of 440, with registry down by 60 and consumption up by 60.
     */
    public void processApplyAmountBet(int bet_amount, Dom_TicketDetailResponse ticketResponse) {
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        int ticket_Total = pla.getTotalTicket();

        if (! ("NO_USED".equals(customer_pinCart_Id)) && ! aplicarBono) {

            customer_pinCart_Balance = customer_pinCart_Balance - bet_amount;
            customer_pinCart_Registry = customer_pinCart_Registry - bet_amount;
            customer_pinCart_Consumption = customer_pinCart_Consumption + bet_amount;

            String pinInfo = customer_pinCart_Id + "   Re." + customer_pinCart_Registry + "   Co." + customer_pinCart_Consumption + "   Ba." + customer_pinCart_Balance;
            label_PinCardId.setText(pinInfo);
        }

        // Available can go below zero internally, but the label shows at least 0: -20 shows "0".
        if (! aplicarBono) {
            customer_amount_sold += bet_amount;
            customer_amount_available -= bet_amount;

            if (Tools.is_AdminSeccion) {
                Tools.headActivity.int_customer_amount_sold = customer_amount_sold;
                Tools.headActivity.int_customer_amount_available = customer_amount_available;
            }

            label_customer_amount_sold.setText(new DecimalFormat("###,###,###").format(customer_amount_sold));
            label_customer_amount_available.setText(formatter.format((customer_amount_available > 0 ) ? customer_amount_available : 0 ));
        }

        if ( aplicarBono ) {
            SETTBono_amount  -=  bet_amount;
            settingBono(SETTBono_amount);
        }

        if (ticket_Total != 0) {
            label_amount_ticket.setText(new DecimalFormat("###,###").format(ticket_Total));
        }else {
            label_amount_ticket.setText("");
        }

        buttonBono.setTextColor(Color.GRAY);
        buttonBono.setText(( customer_has_bono ) ? "Bono" : "@" );

        buttonBono.setEnabled(false);

        // The bonus is recomputed from the whole ticket each time: a total of 1,250 with factor
        // 500 and amount 50 gives (1250/500)*50 = 100. The "Bono disponible" toast appears once
        // per ticket.
        if (!aplicarBono && customer_has_bono && customer_bono_factor > 0) {

            if (ticket_Total > 0) {
                SETTBono_amount  =  ((ticket_Total / customer_bono_factor) * customer_bono_amount);
                settingBono(SETTBono_amount);
            }

            if (SETTBono_amount != 0 && !isBonoActivado) {
                Toast.makeText(DOM_Event.this, "Bono disponible....", Toast.LENGTH_SHORT).show();
                isBonoActivado = true;
            }
        }

        // When bonus mode has used up the whole bonus, the user must finish the ticket by printing
        // or sending.
        if ( aplicarBono   && SETTBono_amount == 0  ) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Fin de los bonos. Como desea finalizar?")
                    .setCancelable(false)
                    .setPositiveButton("Printer", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                           printTicket();
                        }
                    })
                    .setNegativeButton("Send by Cell", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            sendTicketByText();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Non-admins cannot cancel lines while the lottery shows "CLOSE"; otherwise the line id and
     * amount go to DeleteTicketLineAsyncTask.
     */
    public synchronized void requestCancelLine(int lineId, int amount) {

        if ( ! Tools.is_AdminSeccion ) {
            if ("CLOSE".equals(label_Lottery_close.getText())) {
                Tools.showMessage("Loteria Cerrada", "No puede cancelar jugadas de una loteria cerrada", this);
                return;
            }
        }
        new DeleteTicketLineAsyncTask().execute(""+lineId, ""+amount);
    }

    /**
     * Cancel reply. Result 1 means the ticket was already printed, so only a warning appears.
     * Otherwise the amount is applied with the same signs as a sale, so the value passed in
     * decides whether the totals rise or fall, and the bonus and total are recomputed.
     */
    public synchronized void processApplyAmountBet(int amount, int result) {

        if ( result == 1 ){
            Tools.showMessage("Jugadas Borradas Siguen ACTIVAS EN EL TICKET... VERIFIQUE..","TICKET FUE Impreso", this);
            return;
        }

        if (! ("NO_USED".equals(customer_pinCart_Id)) && ! aplicarBono) {

            customer_pinCart_Balance = customer_pinCart_Balance - amount;
            customer_pinCart_Registry = customer_pinCart_Registry - amount;
            customer_pinCart_Consumption = customer_pinCart_Consumption + amount;

            String pinInfo = customer_pinCart_Id + "   Re." + customer_pinCart_Registry + "   Co." + customer_pinCart_Consumption + "   Ba." + customer_pinCart_Balance;
            label_PinCardId.setText(pinInfo);
        }

        DecimalFormat formatter = new DecimalFormat("###,###,###");
        int ticket_Total = pla.getTotalTicket();
        buttonBono.setTextColor(Color.GRAY);
        buttonBono.setEnabled(false);

        if (!aplicarBono && customer_has_bono && customer_bono_factor > 0) {

            if (ticket_Total > 0) {
                SETTBono_amount  =  ((ticket_Total / customer_bono_factor) * customer_bono_amount);
                settingBono(SETTBono_amount);
            }

            if (SETTBono_amount != 0 && !isBonoActivado) {
                Toast.makeText(DOM_Event.this, "Bono disponible....", Toast.LENGTH_LONG).show();
                isBonoActivado = true;
            }
        }

        customer_amount_sold += amount;
        customer_amount_available -= amount;

        if (Tools.is_AdminSeccion) {
            Tools.headActivity.int_customer_amount_sold = customer_amount_sold;
            Tools.headActivity.int_customer_amount_available = customer_amount_available;
        }

        label_customer_amount_sold.setText(new DecimalFormat("###,###,###").format(customer_amount_sold));
        label_customer_amount_available.setText(formatter.format((customer_amount_available > 0 ) ? customer_amount_available : 0 ));

        if (ticket_Total != 0) {
            label_amount_ticket.setText(new DecimalFormat("###,###").format(ticket_Total));
        }else {
            label_amount_ticket.setText("");
        }
        buttonBackSpaceOrSendbyCell();
    }

    /**
     * Resets every per-ticket field for a new ticket and ends by requesting fresh balances.
     * firstCicle is read before it is cleared, and Tools.firstLotteryAvailable runs before
     * isMultyLottery is reset.
     */
    private void start_Views() {

        Tools.mainActivity.setLinkId("");
        setbuttonEnterEnabled(false);
        isPasteCopyTicket = false;

        if (! firstCicle ) {
            setMenuOverFlowEnable(true);
        }else {

            initializeLotteryList();
        }

        if ( isMultyLottery ) {
            Tools.firstLotteryAvailable();
        }

        firstCicle = false;
        pla.clear();
        isBonoActivado = false;
        playErrorTicket = false;
        superPale = false;
        isMultyLottery = false;
        isNewTicket = true;
        setTicketId(-1);
        setSecuenciaId(-1);
        lineNumber = 0;
        customer_pinCart_Id = "NO_USED";
        label_PinCardId.setText("NO_USED");

        label_ticket_number.setText("");
        pla.buttonPrintState();
        text_jugada.setText("");
        text_jugada.setCursorVisible(false);
        text_amount_bet.setCursorVisible(false);
        textCustomer_Select.setCursorVisible(false);

        buttonBono.setText("Bono");
        buttonBono.setTextColor(Color.GRAY);
        buttonBono.setText(( ! customer_has_bono ) ? "@" : "Bono" );

        buttonBono.setEnabled(false);
        aplicarBono = false;
        buttonBorrar.setBackgroundResource(R.drawable.button_round);
        buttonBorrar.setText("Back");
        buttonBorrar.setTag("Borrar");
        // The total shows "0", not an empty text, which the total's tap and watcher handlers read
        // as a cleared ticket.
        DecimalFormat formatter = new DecimalFormat("###,###");
        label_amount_ticket.setText(formatter.format(0));
        SETTBono_amount = 0;
        settingBono(SETTBono_amount);
        text_amount_bet.setText("");

        getBalanceCustomer();
        hideKeyboard();
    }

    /**
     * Runs once per screen: it loads the lotteries without the popup, binds the lottery count
     * label that validar_Enter_en_Amount reads, and makes both labels open the popup.
     */
    private void initializeLotteryList() {

        label_Lottery.setText(R.string.select_string);
        label_Lottery_close.setText("");
        getLotteries("NOPOPUPLottery");
        selectTotalLotterySelected = (TextView) findViewById(R.id.select_Lottery);
        label_Lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLotteries("POPUPLottery");
            }
        });

        selectTotalLotterySelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLotteries("POPUPLottery");
            }
        });
    }

    /**
     * Starts a new lottery task every time; gettingLotteries is the callback that destroys it.
     * STRPOPup is passed through and decides whether the popup opens.
     */
    public void getLotteries(String STRPOPup) {

        if ( lotteryListTaskAsync != null ) {
            lotteryListTaskAsync = null;
        }
        lotteryListTaskAsync = GetLotteryAsyncTask.getInstance();
        try {

            lotteryListTaskAsync.execute(STRPOPup);
        } catch (Exception e) {
            Log.d("selfClockTime", "" + e.getMessage());
        }
    }

    /**
     * With no open lottery, the label says so and the countdown is cleared instead of opening an
     * empty popup.
     */
    private void initiatePopUpLottery() {

        if (lotteryList.size() <=0 ) {
            label_Lottery.setText( "..NO HAY SORTEO DISPONIBLE..");
            label_Lottery_close.setText("");
        }else {

            label_Lottery.setText(R.string.select_string);
            initiatePopUp(lotteryList, label_Lottery);
        }
    }

    /**
     * Rebuilds the open-lottery lists. It skips revStatusId 3 and every lottery whose closing time
     * is not after the server time, except that admins with Admin_AddTime 0 see closed lotteries
     * too.
     */
    public void gettingLotteries(String STRPOPup){

        GetLotteryAsyncTask.destroy();
        lotteryListTaskAsync = null;

        Tools.settingGetLotteryList();

        lotteryList.clear();
        lotteryListTemp.clear();
        lotterySeleted = false;

        checkSelected =  null;

        for (Lottery lottery : Tools.lotteries) {

            if ( lottery.getrevStatusId() ==  3) {
                continue;
            }

            // A close at 2:00:00 PM against a server time of 2:05 PM gives a negative difference,
            // so that lottery is left out.
            Time close_Time = TimeHelper.parseClosingTime(lottery.getCloseId().trim());

            if ( serverTime == null ) {
                selfClockTime = null;
                selfClockTime = Clock_TimeAsyncTask.getInstance();
                try {
                    selfClockTime.execute("OPENEventsUPDATE");
                } catch (Exception e) {
                    Log.d("OPENEventsUPDATE", "" + e.getMessage());
                }
            }

            boolean procesarLottery = true;
            Time difference = close_Time.getDifference(serverTime);
            if (difference.getHours() <= 0 && difference.getMinutes() == 0 && difference.getSeconds() == 0) {
                procesarLottery = false;
            } else if (difference.getHours() < 0 || difference.getMinutes() < 0 || difference.getSeconds() < 0) {
                procesarLottery = false;
            }

            if ( ! procesarLottery && Tools.is_AdminSeccion && Tools.Admin_AddTime == 0 ) {
                procesarLottery = true;
            }

            if (procesarLottery) {
                // "%-35s" pads "SHORT >- Name" to 35 characters before the closing time, which
                // goes on its own line.
                lotteryList.add(String.format("%-35s" + " \n >> %s", lottery.getShortName().toString().trim() + " >- " +lottery.getName(),Tools.CloseWithAdictionalTime(lottery.getCloseId(),lottery.getadictionalTime())));
                lotteryListTemp.add(lottery.getShortName().toString().trim() + " >- " + lottery.getName().toString().trim() );
            }
        }

        lotteryToCopy = lotteryListTemp.toArray(new CharSequence[lotteryListTemp.size()]);
        checkSelected = new boolean[lotteryList.size()];
        for (int i = 0; i < checkSelected.length; i++) {
            checkSelected[i] = false;
        }

        if ("POPUPLottery".equals(STRPOPup)) {
            initiatePopUpLottery();
        }

        // A silent load clears the selection and then picks the first available lottery.
        if("NOPOPUPLottery".equals(STRPOPup)){
            Tools.haveLotterySelected(false);
            Tools.firstLotteryAvailable();
        }
    }

    /**
     * Full-height popup listing items through DOM_Event_lottery_list. OK reports the current
     * selection flag, Close clears it, an outside touch dismisses, and any dismiss without a
     * selection falls back to the first available lottery.
     */
    private void initiatePopUp(ArrayList<String> items, TextView label_Lottery) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dom_lottery_list_pop_up, (ViewGroup)findViewById(R.id.PopUpView));
        LinearLayout layout1 = (LinearLayout) findViewById(R.id.PINCard_info);

        popUpLotterySelect = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popUpLotterySelect.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popUpLotterySelect.setTouchable(true);
        popUpLotterySelect.setOutsideTouchable(true);
        popUpLotterySelect.setBackgroundDrawable(new ShapeDrawable());
        popUpLotterySelect.setFocusable(true);
        popUpLotterySelect.setContentView(layout);

        popUpLotterySelect.showAsDropDown(layout1);
        popUpLotterySelect.showAtLocation(layout1, Gravity.CENTER, 0, layout1.getBottom());

        Button action_Ok = (Button) layout.findViewById(R.id.button_Ok);
        Button action_Close = (Button) layout.findViewById(R.id.button_Close);
        action_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.haveLotterySelected(lotterySeleted);
                popUpLotterySelect.dismiss();
            }
        });

        action_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                lotterySeleted = false;
                popUpLotterySelect.dismiss();
            }
        });

        ListView list = (ListView) layout.findViewById(R.id.dropDownList);
        DOM_Event_lottery_list adapter = new DOM_Event_lottery_list(this, items, label_Lottery,label_Lottery_close);
        list.setAdapter(adapter);

        popUpLotterySelect.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Tools.haveLotterySelected(lotterySeleted);
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    popUpLotterySelect.dismiss();
                    return true;
                }
                return false;
            }
        });

        popUpLotterySelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if ( ! lotterySeleted ) {
                    Tools.firstLotteryAvailable();
                }
            }
        });
    }

    /**
     * Keeps only the short name of each ticked entry: "AB >- Lottery Name" becomes "AB".
     */
    protected void onChangeSelectedLottery() {

        StringBuilder stringBuilder = new StringBuilder();
        lotterySelectToPaste.clear();
        for ( CharSequence lotteryName   : selectedLottery ) {

            String lottery_Name = lotteryName.toString();
            String[] arrayLottery = lottery_Name.split(">-");
            lotterySelectToPaste.add(arrayLottery[0].trim());
        }
    }

    /**
     * Copy dialog. The user ticks target lotteries, and Paste re-sends the checked, active plays
     * to them. The dialog uses lotteryToCopy as it stands when getLotteries returns.
     */
    protected void showSelectLotteryDialog() {

        getLotteries("NOPOPUPLottery");
        boolean[] checkedLottery = new boolean[lotteryToCopy.length];
        int count = lotteryToCopy.length;

        // Removing every current entry and then testing contains leaves all boxes unticked when
        // the dialog opens.
        for(int i = 0; i < count; i++)
            selectedLottery.remove(lotteryToCopy[i]);

        for(int i = 0; i < count; i++)
            checkedLottery[i] = selectedLottery.contains(lotteryToCopy[i]);

        DialogInterface.OnMultiChoiceClickListener lotteryDialogListener = new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                if(isChecked)
                    selectedLottery.add(lotteryToCopy[which]);
                else
                    selectedLottery.remove(lotteryToCopy[which]);

                onChangeSelectedLottery();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_string);

        // Copies each checked (checkId 1), active (status 1), non-reventado play to every chosen
        // lottery as a new multi-lottery line. Super pale plays (bet 4) are skipped for lotteries
        // without a super pale id. The balance refresh and the error message come once, after the
        // loop.
        builder.setNeutralButton("Paste",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                boolean addedPlays = false;
                ArrayList<Play> playList = pla.getPlayList();
                List<Play> toCopy = new ArrayList<Play>(playList);
                playErrorTicket = false;

                for (String lotteryNameCheck : lotterySelectToPaste) {
                    int lotteryId = 0;
                    int spLotteryId = 0;

                    for (Lottery lottery : Tools.lotteryLista) {
                        String lottery_short = lottery.getShortName().toString().trim();
                        if ( lottery_short.equals(lotteryNameCheck.toString().trim())) {
                            lotteryId = lottery.getId();
                            spLotteryId = lottery.getspLotteryId();
                            break;
                        }
                    }

                    for (Play play : toCopy) {
                        if ( play.getcheckId() != 1 || play.getStatus() != 1 || play.getReventadoItemId() != 0) {
                            continue;
                        }
                        addedPlays = true;

                        int settTicketId = getTicketId();
                        String lotteryName = lotteryNameCheck.toString().trim();
                        String bet_Name = play.getType();
                        String str_Jugada = play.getPlay();
                        int amount_bono = 0;
                        int amount_PinCard = 0;
                        int user_Id = 502;
                        String upDateType = "UI_ADDLINE";
                        int bet_amount = play.getAmount();
                        int addTime = play.getaddTime();
                        int bet_Id = play.getbetId();
                        int playCheck = 0;
                        int playStatus = 1;

                        if (aplicarBono) {
                            amount_bono = bet_amount;
                        }

                        if (!("NO_USED".equals(customer_pinCart_Id)) && ! aplicarBono) {
                            amount_PinCard = bet_amount;
                        }

                        if (Tools.is_AdminSeccion) {
                            user_Id = Tools.adminUserResponse.getuserId();
                        }

                        if (spLotteryId == 0 && bet_Id == 4  ) {
                            continue;
                        }

                        // The field is incremented and then copied into a local of the same name,
                        // so each pasted line gets the next ticket line number.
                        lineNumber++;
                        int lineNumber = DOM_Event.this.lineNumber;
                        requestAvailableAmount(settTicketId, lineNumber, amount_bono, amount_PinCard, user_Id, lotteryId, str_Jugada, bet_Id, bet_amount, addTime, upDateType, lotteryName,bet_Name,playCheck ,playStatus ,1) ;
                    }
                }

                if (addedPlays) {
                    requestCurrentBalance();
                    showButtons();
                    pla.unCheckPlay();
                }
                dialog.cancel();
                showPlayErrorAfterReplies("P.Err.004");
            }
        });

        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder.setMultiChoiceItems(lotteryToCopy, checkedLottery, lotteryDialogListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Offers pairs of the checked, active DIR plays as combined plays. When more plays qualify
     * than getMix_Numbers allows, nothing opens.
     */
    private void getPlayCombinations(){

        if(Tools.customer.getMix_Status() != 1) return;

        ArrayList<Play> playList = pla.getPlayList();
        List<String> toCombinate = new ArrayList<String>();
        List<String> toCombinated = new ArrayList<String>();
        int plays_Count = 0;

        for (Play play : playList) {
            if (play.getcheckId() != 1 || play.getStatus() != 1 || ! "DIR".equals(play.getType()) || play.getReventadoItemId() != 0) {
                continue;
            }
            plays_Count++;
            toCombinate.add(play.getPlay());
        }

        if ( plays_Count > Tools.customer.getMix_Numbers()){return;}

        // Each play pairs with every later one, so n plays give n(n-1)/2 combinations: 4 plays
        // give 6. Each pair is joined and formatted as one play.
        for (int nItem=0; nItem < toCombinate.size(); nItem++ ) {
            String firstString = toCombinate.get(nItem);
            for (int mItem = nItem + 1; mItem < toCombinate.size() ; mItem++ ){
                String secondString = toCombinate.get(mItem);
                toCombinated.add(Tools.formatPlay(firstString + secondString,false));
            }
        }

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(DOM_Event.this);
        builderSingle.setTitle("Combineds..{ " + toCombinated.size() +" )");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(DOM_Event.this, android.R.layout.select_dialog_item);

        for (int nItem=0; nItem < toCombinated.size(); nItem++ ) {
            arrayAdapter.add(toCombinated.get(nItem));
        }
        builderSingle.setNeutralButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getPlayCombinationsAmount(toCombinated);
            }
        });
        builderSingle.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = arrayAdapter.getItem(which);
            }
        });
        builderSingle.show();
    }

    /**
     * Asks the amount for every combination on a 1..N picker; N is 30, or the customer's mix
     * maximum for group 42.
     */
    private void getPlayCombinationsAmount(final List<String> toCombinated){

        if (toCombinated.size() < 0 ){
            return;
        }

        LayoutInflater li = LayoutInflater.from(DOM_Event.this);
        View promptView = li.inflate(R.layout.dom_mix_amount, null);
        AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(DOM_Event.this);

        alertDialogBuilder.setView(promptView);
        final TextView editText = (TextView) promptView.findViewById(R.id.text_amountMixed);
        final Button pasteButton = (Button) promptView.findViewById(R.id.paste_Button);
        final Button cancelButton = (Button) promptView.findViewById(R.id.cancel_Button);
        final NumberPicker numberPicker = (NumberPicker) promptView.findViewById(R.id.numberPicker);

        int numsToBet_max = 30;
        if (Tools.groupId == 42) {
            numsToBet_max = Tools.customer.getMix_Amount_max();
        }

        // The picker shows the strings "1".."N", so value v displays numsToBet[v-1], and the text
        // mirrors the choice.
        final String[] numsToBet = new String[numsToBet_max];
        for (int i = 0; i < numsToBet.length; i++) {
            numsToBet[i] = Integer.toString(i + 1);
        }

        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(numsToBet_max);
        numberPicker.setWrapSelectorWheel(true);
        numberPicker.setDisplayedValues(numsToBet);

        editText.setText(numsToBet[0]);

        final AlertDialog alertrequestAmount = alertDialogBuilder.create();
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                editText.setText(numsToBet[newVal - 1]);
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An amount above the customer's mix maximum only closes the dialog; otherwise
                // every combination is sent at that amount.
                if (Tools.parseInt(editText.getText().toString()) > Tools.customer.getMix_Amount_max()) {

                    alertrequestAmount.dismiss();

                }else if (editText.getText().toString().trim() != "") {

                    processCombinations(toCombinated, Integer.parseInt(editText.getText().toString()));
                }
                alertrequestAmount.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                alertrequestAmount.dismiss();
            }
        });

        alertrequestAmount.show();
    }

    /**
     * Each combination goes out as a PAL line for all selected lotteries, with multiLottery 1 and
     * procError false. The balance refresh and the error message then happen once, after the loop,
     * the message when all its lines are answered.
     */
    private void processCombinations(List<String> toCombinated, int amountMixed) {

        boolean addedPlays = false;
        for (int nItem=0; nItem < toCombinated.size(); nItem++ ) {
            addedPlays = true;
            String bet_Name = "PAL";
            String str_Jugada = toCombinated.get(nItem);
            int bet_amount = amountMixed;

            requestAvailableAmount(lotteryGotFromList , bet_Name, str_Jugada, bet_amount, 1, false);
        }
        requestCurrentBalance();
        showPlayErrorAfterReplies("P.Err.005");
        if (addedPlays) {
            showButtons();
            pla.unCheckPlay();
        }
    }

    /**
     * True for multi-lottery tickets. Otherwise it is false as soon as any selected lottery has no
     * super pale lottery id.
     */
    private boolean enableSuperPale() {

        boolean tfReturn = true;
        if (! isMultyLottery) {
            for (int i = 0; i < lotteryGotFromList.size(); i++) {
                String lottery_seleted = lotteryGotFromList.get(i).trim();

                for (Lottery lottery : Tools.lotteryLista) {
                    String lottery_short = lottery.getShortName().trim();

                    if (lottery_seleted.equals(lottery_short)) {
                        if (lottery.getspLotteryId() == 0) {
                            tfReturn = false;
                        }
                        break;
                    }
                }
            }
        }
        return tfReturn;
    }

    public  void showSoftKeyboard(View view){

        InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
    }

    /**
     * Builds the thanks message with the group name and the ticket page address (view address,
     * file prefix, link id and ".htm"), then sends it by SMS for type 1 or by WhatsApp for type 2.
     * Link type 4 sends nothing. Only link type 1, the ticket on screen, resets the screen; a
     * reprint (type 3) keeps it.
     */
    public void sendProcessTicketByText(){

        if (Tools.linkTypeOut == 4 ) return;

        String mssg = "Gracias por preferirnos.\n" + Tools.currentCodePerfil.getgroupName().trim() + "  \n\n";
        String message = mssg + Tools.currentCodePerfil.gethtmlviewaddress().trim()+Tools.currentCodePerfil.gethtmlfileinitial().trim()+ Tools.linkId.trim() + ".htm\n\n\n";

        switch (Tools.typeSendId) {
            case 1:
                snedTicketBySMS(message);
                break;
            case 2:
                openWhatsApp(message);
                break;
        }

        if ( Tools.linkTypeOut == 1 ){
            start_Views();
        }
    }

    public void sendTicketBySMSError(){
        Toast.makeText(DOM_Event.this, " ..Ticket no pudo ser Enviado.. ", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends one SMS to Tools.cellNumberTOSendTicket with no sent or delivery callbacks.
     */
    private void snedTicketBySMS(String message){

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(Tools.cellNumberTOSendTicket, null, message,null,null);
    }

    /**
     * Opens the WhatsApp send page for the stored number with the message as text; any failure is
     * only printed.
     */
    private void openWhatsApp(String message) {

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone="+ Tools.cellNumberTOSendTicket +"&text=" + message));
            startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Called on a lost connection. It marks the loss, stops the check task and both clock threads,
     * and forces the user out through a dialog that cannot be cancelled.
     */
    public void errorVerify(){
        Tools.SETT_Lost_Connection = true;
        endSentVerify();
        myOwntime.interrupt();
        if (myUPDATEOwntime != null) {
            myUPDATEOwntime.interrupt();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ha Perdido la Conexion al Servidor. \nReIngrese a SYSNotes mobile...")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Tools.exitActivity();
                        DOM_Event.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Connection-check task, rerun from the clock tick every 32 seconds.
     */
    private stillConnectedAsync GRL_stillConnectedAsync = null;
    /**
     * Tick counter for the connection check. Starting at -1, it reaches 31 after 32 ticks; the
     * next tick resets it to -1, runs a check and counts up to 0 again, so after the first cycle a
     * check runs every 32 ticks.
     */
    private int count_ActiveConnection = -1;
    private int count_Test = -1;

    /**
     * Destroys any previous check task before running a new "/STILLConnected" request for
     * "Events".
     */
    private void sentVerifyConnection(){

        stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;
        GRL_stillConnectedAsync = stillConnectedAsync.getInstance();
        try {
            GRL_stillConnectedAsync.execute("/STILLConnected", "Events");
        } catch (Exception e) {
            Log.d("GRL_stillConnectedAsync", "" + e.getMessage());
        }
    }

    public void endSentVerify(){

        stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;
        stillConnectedAsync.destroy();
    }

    /**
     * Destroys the clock task only when this screen has one recorded.
     */
    public void closeSelfClockTime(){
        if ( this.selfClockTime != null) {
            Clock_TimeAsyncTask.destroy();
            selfClockTime = null;
        }
    }

    /**
     * Clears the server time and starts the "OPENEvents" clock task; OPENClockStartLogin is the
     * follow-up that starts the local clock.
     */
    private  void OPENLoginClock(){

        serverTime = null;
        selfCloseTime = null;
        Clock_TimeAsyncTask.destroy();
        selfCloseTime = Clock_TimeAsyncTask.getInstance();
        try {
            selfCloseTime.execute("OPENEvents");
        } catch (Exception e) {
            Log.d("selfCloseTime", "" + e.getMessage());
        }
    }

    /**
     * Releases the login clock task and starts the local one-second clock.
     */
    public  void OPENClockStartLogin(){

        Clock_TimeAsyncTask.destroy();
        selfCloseTime = null;

        startMyOwnClock();
    }

    /**
     * Starts one connection check, the five-minute resync thread and the one-second clock thread.
     * Each tick runs on the UI thread, so serverTime and the labels change only there.
     */
    public void startMyOwnClock(){

        GRL_stillConnectedAsync = stillConnectedAsync.getInstance();
        try {
            GRL_stillConnectedAsync.execute("/STILLConnected", "Events");
        } catch (Exception e) {
            Log.d("GRL_stillConnectedAsync", "" + e.getMessage());
        }

        closeSelfClockTime();
        startUPDATEMyOwnClock();
        myOwntime = new Thread() {

            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Nothing happens until the clock task has set serverTime.
                                if ( serverTime != null ) {
                                    serverTime.tick();

                                    String strReloj =  Tools.addZeros(serverTime.getHours()) + ":"
                                            + Tools.addZeros(serverTime.getMinutes()) + ":"
                                            + Tools.addZeros(serverTime.getSeconds()) + " "
                                            + serverTime.getAmPm(); // AM or PM
                                    textMyEventClock.setText(strReloj );

                                    // When hours and minutes both read 00, the clock stops and the
                                    // draw-change notice appears.
                                    if ("00".equals(Tools.addZeros(serverTime.getHours())) && "00".equals(Tools.addZeros(serverTime.getMinutes()))) {
                                        myOwntime.interrupt();
                                        drawChanged();
                                    }

                                    // Without a network, the loss is flagged, one check is sent
                                    // and the clock thread stops.
                                    if ( ! isNetworkAvailable() ) {
                                        Toast.makeText(Tools.mainActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();
                                        Tools.SETT_Lost_Connection = true;

                                        sentVerifyConnection();
                                        stillConnectedAsync.destroy();
                                        GRL_stillConnectedAsync = null;
                                        myOwntime.interrupt();

                                    }else {

                                        if( count_ActiveConnection > 30 ) {
                                            count_ActiveConnection = -1;
                                            sentVerifyConnection();
                                        }
                                        count_ActiveConnection++;
                                    }

                                    // The countdown runs only while the label shows a real
                                    // countdown, not while it is empty, "CLOSE" or "00:00".
                                    if (! (label_Lottery_close.getText().toString().trim().equals("") || label_Lottery_close.getText().toString().trim().equals("CLOSE") || label_Lottery_close.getText().toString().trim().equals("00:00"))) {

                                        Time difference = closeTime.getDifference(serverTime);
                                        // A difference of zero or below closes the lottery:
                                        // non-admins see "CLOSE" and get a new empty ticket;
                                        // admins see "00:00".
                                        if ((difference.getDays() <= 0 && difference.getHours() <= 0 && difference.getMinutes() == 0 && difference.getSeconds() == 0)) {

                                            label_Lottery_close.setTextColor(Color.RED);
                                            label_Lottery_close.setText( (Tools.is_AdminSeccion ) ? "00:00" : "CLOSE");
                                            ticketClose();
                                        } else if (difference.getDays() < 0 || difference.getHours() < 0 || difference.getMinutes() < 0 || difference.getSeconds() < 0) {
                                            label_Lottery_close.setTextColor(Color.RED);
                                            label_Lottery_close.setText( (Tools.is_AdminSeccion ) ? "00:00" : "CLOSE");
                                            ticketClose();
                                        } else {

                                            label_Lottery_close.setTextColor(Color.BLACK);
                                            // Within 30 minutes, the countdown shows mm:ss in red:
                                            // 12 minutes 5 seconds reads "12:05".
                                            if ( difference.getDays() == 0 && difference.getHours() == 0 && difference.getMinutes() <= 30){

                                                label_Lottery_close.setTextColor(Color.RED);
                                                String strCloseTime = Tools.addZeros(difference.getMinutes()) + ":" + Tools.addZeros(difference.getSeconds());
                                                label_Lottery_close.setText(strCloseTime);
                                            }else {

                                                // Otherwise day and hour parts are left out when
                                                // zero: 2 h 5 m 9 s reads "02:05:09".
                                                String strCloseTime = ((difference.getDays() == 0) ? "" : Tools.addZeros(difference.getDays()) + ":") + ((difference.getHours() == 0) ? "" : Tools.addZeros(difference.getHours()) + ":") + Tools.addZeros(difference.getMinutes()) + ":" + Tools.addZeros(difference.getSeconds());

                                                label_Lottery_close.setText(strCloseTime);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }catch(InterruptedException e){
                }
            }
        };
        myOwntime.start();
    }

    /**
     * Non-admins lose the ticket being built when the lottery closes; admins keep it.
     */
    private void ticketClose() {

        if (! Tools.is_AdminSeccion) {
            start_Views();
        }
    }

    /**
     * Draw-change notice whose only button exits through toastThanks.
     */
    private void drawChanged() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cambio de Sorteo.");
        builder.setMessage("\nPreparando próximo Sorteo....\n\n>> Ingrese en unos minutos...")
                .setCancelable(false)
                .setPositiveButton(".. Exit ..", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        toastThanks();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sleeps 500 ms on the UI thread after the toast, clears the admin flag and exits.
     */
    private void toastThanks(){
        Toast.makeText(Tools.mainActivity,  "Thank you!", Toast.LENGTH_LONG).show();
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }
        Tools.is_AdminSeccion = false;
        Tools.exitActivity();
    }

    /**
     * Replaces any running resync thread with one that refreshes the server time every 300000 ms
     * (5 minutes), or stops the clock thread when there is no network.
     */
    public void startUPDATEMyOwnClock(){

        if (myUPDATEOwntime != null) {
            myUPDATEOwntime.interrupt();
        }
        myUPDATEOwntime = new Thread() {
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(300000);
                        runOnUiThread(new Runnable() {
                            public void run() {
                            closeSelfClockTime();
                                if ( ! isNetworkAvailable() ) {
                                    Toast.makeText(Tools.mainActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();
                                    Tools.SETT_Lost_Connection = true;
                                    myOwntime.interrupt();
                                }else {
                                    selfClockTime = Clock_TimeAsyncTask.getInstance();
                                    try {
                                        selfClockTime.execute("OPENEventsUPDATE");
                                    } catch (Exception e) {
                                        Log.d("OPENEventsUPDATE", "" + e.getMessage());
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };
        myUPDATEOwntime.start();
    }

    /**
     * Only the resync thread is stopped here; the one-second clock is stopped by logout,
     * errorVerify or its own checks.
     */
    @Override
    protected void onDestroy() {
        if (myUPDATEOwntime != null) {
            myUPDATEOwntime.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Moves the close time to 300 seconds after the server time. From 2:58:40, seconds 40+300 =
     * 340 give 5 minutes and 40 seconds, and minutes 58+5 = 63 wrap to 3 with the hour going to 3,
     * giving 3:03:40. The 24-hour field is copied from server time as it is.
     */
    public void limitedTimeBetMultiple() {
        int intTimeTOMultipleSeconds = 300;

        int n_seconds  =  (serverTime.getSeconds());
        int n_minutes =  (serverTime.getMinutes());
        int n_hours   = (serverTime.getHours());
        int n_hours24   =  (serverTime.getHours24());

        int m_Minutes =  (n_seconds + intTimeTOMultipleSeconds)/ 60 ;
        int m_Seconds =  (n_seconds + intTimeTOMultipleSeconds) % 60;
        n_seconds = m_Seconds;
        n_minutes = n_minutes + m_Minutes;
        if (n_minutes >= 60 ) {
            n_minutes = n_minutes % 60;
            n_hours = n_hours + 1 ;
        }

        Tools.mainActivity.closeTime.setHours(n_hours);
        Tools.mainActivity.closeTime.setMinutes(n_minutes);
        Tools.mainActivity.closeTime.setSeconds(n_seconds);
        Tools.mainActivity.closeTime.setHours24(n_hours24);

    }




    private String customer_Selected;
    public TextView selectTotalLotterySelected;

    Thread myOwntime = null;
    private Thread myUPDATEOwntime = null;
    private Button CMDUpdate;

    /**
     * is_Reventado: a selected lottery offers reventado. reventado_Id: the lottery id the extra
     * line goes to. is_Reventado_Activado: the user pressed REVENTADO.
     */
    private boolean is_Reventado = false;
    int reventado_Id = 0;
    boolean is_Reventado_Activado = false;
    /**
     * Pin-card figures shown as Ba., Re. and Co.; server replies set them and each sale or cancel
     * moves them.
     */
    private int customer_pinCart_Balance;
    private int customer_pinCart_Registry;
    private int customer_pinCart_Consumption;

    /**
     * Copies the customer names into the array used by the customer dialog.
     */
    private void gettingCustomer() {

        customerListToShow =  new String[(Tools.customer_list.size())];

        int indext = 0;
        for (Customer_list customer : Tools.customer_list) {
            customerListToShow[indext++] = customer.getName();
        }
    }

    /**
     * Opens with the first customer preselected. Select writes that customer's pos id into the
     * field and keeps its customer id; the user then presses Enter to check it.
     */
    public void showCustomerAvaliable() {

        if (Tools.customer_list == null || Tools.customer_list.isEmpty()) return;
        gettingCustomer();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select customer");
        int checkedItem = 0;
        customer_Selected = customerListToShow[checkedItem];

        builder.setSingleChoiceItems(customerListToShow, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                customer_Selected = customerListToShow[which];
            }
        });

        builder.setPositiveButton("  S e l e c t  ", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                for (Customer_list customer : Tools.customer_list) {

                    if (customer.getName().trim().equals(customer_Selected.trim())) {
                        textCustomer_Select.setText("" + customer.getposId());
                        int_CustomerId = customer.getId();
                        break;
                    }
                }
            }
        });
        builder.setNeutralButton("E x i t", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        ListView listView = dialog.getListView();

        listView.setDivider(new ColorDrawable(Color.RED));
        listView.setDividerHeight(2);
        dialog.show();
    }

    /**
     * Failed pos-id check. It closes the progress dialog, releases both tasks and returns the user
     * to the customer field with its text selected.
     */
    public void processPosIdError() {
        mProgressDialog.cancel();
        mProgressDialog.dismiss();

        DOM_EventPosIdCheckAsyncTask.destroy();
        this.taskDOM_PosIdCheckAsyncTask = null;
        if (taskCustomerPerfilFromAdminAsyncTask != null) {
            DOM_CustomerPerfilFromEventAsyncTask.destroy();
            this.taskCustomerPerfilFromAdminAsyncTask = null;
        }

        Tools.showMessage("No. Cliente no esta disponible, verifique..", "Error..", Tools.mainActivity);
        label_customer_name.setText("");
        label_customer_name.setVisibility(View.GONE);
        textCustomer_Select.setVisibility(View.VISIBLE);
        textCustomer_Select.selectAll();
        textCustomer_Select.requestFocus();
    }

    /**
     * Successful pos-id check. It shows str_Name and starts the profile task with the customer id,
     * the pos id and "xyz"; customerData is its completion step.
     */
    public void processPosId() {

        DOM_EventPosIdCheckAsyncTask.destroy();
        this.taskDOM_PosIdCheckAsyncTask = null;

        label_customer_name.setText(str_Name.trim());
        label_customer_name.setVisibility(View.VISIBLE);
        textCustomer_Select.setVisibility(View.GONE);

        if (taskCustomerPerfilFromAdminAsyncTask== null) {
            taskCustomerPerfilFromAdminAsyncTask= DOM_CustomerPerfilFromEventAsyncTask.getInstance();
            try {

                taskCustomerPerfilFromAdminAsyncTask.execute(""+int_CustomerId ,""+int_PosId ,"xyz");

            } catch (Exception e) {
                Log.d("CustomerPerfilFromAdmin", "" + e.getMessage());
            }
        }
        return;
    }

    /**
     * Profile loaded. It clears the entry field, releases the task, refreshes the balance and
     * closes the progress dialog that the Enter handler opened.
     */
    public void customerData() {

        textCustomer_Select.setText("");
        DOM_CustomerPerfilFromEventAsyncTask.destroy();
        this.taskCustomerPerfilFromAdminAsyncTask = null;
        requestCurrentBalance();

        mProgressDialog.cancel();
        mProgressDialog.dismiss();

        return;
    }

    /**
     * Shows a toast when the connection is marked lost, and returns that flag.
     */
    private boolean lost_Connection(){

        if (Tools.SETT_Lost_Connection){
            Toast.makeText(Tools.mainActivity, "Perdió la Conexión a Internet... Sign In..", Toast.LENGTH_LONG).show();
        }
        return  Tools.SETT_Lost_Connection;
    }

    /**
     * Opens the shared progress dialog; wiating_MessageOFF closes it, so the two calls must come
     * in pairs.
     */
    public void wiating_MessageON() {

        mProgressDialog = ProgressDialog.show(Tools.mainActivity, "Please wait...", "Retrieving data ...", true);
    }

    public void wiating_MessageOFF() {

        mProgressDialog.cancel();
        mProgressDialog.dismiss();
    }

}
