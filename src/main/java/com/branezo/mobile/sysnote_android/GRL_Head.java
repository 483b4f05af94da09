/*
 * Main screen shown after login, acting as the hub to the other modules through a navigation
 * drawer. What it shows and allows depends on access flags in Tools.adminUserResponse. When the
 * profile's typeId is 1, customer data is shown at once; otherwise the user picks a customer from
 * a popup list, which asks the server for that customer's profile and then lets the user browse
 * and change the group's serials. A one-second thread shows the server time and sends a keep-alive
 * about every 32 ticks, and a second thread refreshes the server time every five minutes. Most
 * data lives in static fields of Tools and in this class's static selection lists, so the popups,
 * list adapters and async tasks share state with this activity rather than passing it around.
 */
package com.branezo.mobile.sysnote_android;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.Dominicana.DOM_Acumulados.DOM_Acumulados;
import com.dev.Dominicana.DOM_BalanceProceso.DOM_BalanceProceso;
import com.dev.Dominicana.DOM_Clientes.DOM_Clientes;
import com.dev.Dominicana.DOM_Controles.DOM_Controles;
import com.dev.Dominicana.DOM_Monitoreo.DOM_Monitoreo;
import com.dev.Dominicana.DOM_winnerRegistry.DOM_Winner_registry;
import com.dev.account.Entrada_diario.ACC_EntradaDiario;
import com.dev.account.Estado_cuenta.ACC_EstadoCuenta;
import com.dev.tools.asynctask.CustomerPerfilFromAdminAsyncTask;
import com.dev.tools.asynctask.GetCustomerAsyncTask;
import com.dev.tools.asynctask.GetGroupSerialListAsyncTask;
import com.dev.tools.asynctask.UpdGroupSerialAsyncTask;
import com.dev.tools.asynctask.UpdateAsyncTask;
import com.dev.tools.asynctask.stillConnectedAsync;
import com.dev.tools.util.Clock_TimeAsyncTask;
import com.dev.tools.util.Customer_list;
import com.dev.tools.util.GroupSerial_list;
import com.dev.tools.util.Time;
import com.dev.tools.util.Tools;
import com.dev.tools.util.UIHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

//************************************************************************************************************************
//************************************************************************************************************************
// MANEJO DE ACTIVITY
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
public class GRL_Head extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {

//************************************************************************************************************************
//************************************************************************************************************************
// DEFINICION DE CLASES Y VARIABLES
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    private static final String TAG = GRL_Head.class.getCanonicalName();

	    /**
	     * One flag per row of whichever popup list was built last. gettingCustomer and
	     * gettingBookSerialList both replace it, so the customer and serial popups share this
	     * array and each rebuild discards the previous selection.
	     */
	    public static boolean checkSelected[];

	    public EditText etSearch;

	    /**
	     * Static lists read by the popup OK handlers to learn which row the user picked. Only
	     * element 0 of customerGotFromList is used: both handlers copy the first entry and break,
	     * whether it names a customer or a serial.
	     */
	    public static ArrayList<String> customerGotFromList   = new ArrayList<String>();
	    public static ArrayList<String> customerGotFromListId = new ArrayList<String>();
	    public static ArrayList<String> customerGotFromListPosId = new ArrayList<String>();

	    /**
	     * Kept static so the popups can be dismissed from their own listeners; each call to
	     * initiatePopUp or popUpSerial_list replaces the previous instance.
	     */
	    public static PopupWindow popUpCustomerSelect;
	    public static PopupWindow popUpGroup_serialSelect;
	
    /**
     * Tick counter for the one-second clock thread, starting at -1. When it passes 30 a keep-alive
     * is sent and it drops back to -1, which spaces keep-alives 32 ticks apart.
     */
    private int count_ActiveConnection = -1;
    private int count_Test = -1;

    /**
     * Back asks for confirmation instead of leaving the screen. Only "Si" tears the app down; "No"
     * just closes the dialog and the activity stays in place.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Confirma que desea salir?")
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    // Exit order: Tools.exitActivity first, then each known activity is finished
                    // if its static reference is set, and only after that is UIHelper.killApp
                    // called. A null reference is skipped, so this works whether or not the login
                    // or init screens are still alive.
                    public void onClick(DialogInterface dialog, int id) {
                        // Salir de la aplicacion
                        Tools.exitActivity();
                        if (Tools.headActivity != null)
                        {
                            Tools.headActivity.finish();
                        }
                        if (Tools.loginActivity != null)
                        {
                            Tools.loginActivity.finish();
                        }
                        if (Tools.initActivity != null)
                        {
                            Tools.initActivity.finish();
                        }
                        UIHelper.killApp(true);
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
//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
	    final ArrayList<String> customerList = new ArrayList<String>();

	    final ArrayList<String> groupSerialList = new ArrayList<String>();


    /**
     * Handles to the running background tasks. A non-null value doubles as a "request in progress"
     * flag: getCustomers, the serial label and the customer popup start a task only when their
     * field is null, and the result handlers set it back to null.
     */
    private stillConnectedAsync GRL_stillConnectedAsync          = null;
    private GetCustomerAsyncTask taskGetCustomerAsyncTask       = null;
    private GetGroupSerialListAsyncTask taskGetGroupSerialListAsyncTask       = null;
	    private CustomerPerfilFromAdminAsyncTask taskCustomerPerfilFromAdminAsyncTask       = null;
	
	    //Creamos un objeto progressDialog que mostraremos mientras cargan los datos.
	    private ProgressDialog mProgressDialog=null;

	    /**
	     * Last customer figures, kept in fields so onResume can repaint the labels after a child
	     * activity returns. They stay 0 until balanceProcess copies them from Tools.customer. The
	     * percent is a double despite its int_ prefix.
	     */
	    public int int_customer_amount_available;
	    public int int_customer_amount_balance;
	    public int int_customer_amount_sold;
	    public double int_customer_amount_percent;

	    public TextView label_customer_amount_available;
	    public TextView label_customer_amount_balance;
	    public TextView label_customer_amount_sold;
	    public TextView label_customer_amount_percent;

    /**
     * Server-time refresh task started by the five-minute thread and closed by closeSelfClockTime
     * before each new round.
     */
    private Clock_TimeAsyncTask selfClockTime = null;

    public Time closeTime = null;
    /**
     * One-second display thread built in startMyOwnClock; it is interrupted by errorVerify or when
     * the network is gone, which ends its loop.
     */
    Thread myOwntime = null;
    /**
     * Five-minute server-time thread. onDestroy interrupts it so its sleep throws and the loop
     * exits.
     */
    private Thread myUPDATEOwntime = null;

	Menu menuOverFlow;

    private Toolbar toolbar;

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;

    private TextView group_Draw_name,textMyEventClock;
    public TextView customer_Name;

	    private TextView label_serial,label_serial_status,Option_esn_activate,Option_serial_selected,Option_refresh,Option_search;

	    private TextView module_logout,module_dominican,module_dominican_sold,module_state,module_state_sold,text_website;

	    private FloatingActionButton fab;

    private String[] activityTitles;

    private ActionBarDrawerToggle toggle;

    /**
     * Serial picked in the serial popup. -1 ids and empty strings mean nothing is selected, and
     * serialProcess_message and the popup Close button put them back to that state. proc_PosId is
     * set from the customer popup instead.
     */
    private String proc_SerialId;
    private int      proc_ItemId;
    private int      proc_PosId;
    private int      proc_StatusId;
    private String   proc_Status_name;
    private String   proc_Option_name;

    //************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
//// SOBREESCRITURA DE METODOS
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Opens the module matching the tapped drawer item and closes the drawer. Every branch
        // returns true, including unknown ids, so the item always counts as handled. Items the
        // user may not use are hidden in onCreate, so they can't reach this switch.
        Intent intent;

        // Handle navigation view item clicks here.
        switch (item.getItemId())
        {
            case R.id.action_DRGanadores:
                intent = new Intent(getApplicationContext(), DOM_Winner_registry.class);
                // The winners, account statement and journal screens receive the current draw date
                // under the "currentDate" extra; the other modules are started without extras.
                intent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            case R.id.action_estado:
                intent = new Intent(getApplicationContext(), ACC_EstadoCuenta.class);
                intent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            // The journal goes through a password dialog instead of being opened directly.
            case R.id.action_diario:
                show_EntradaDiario_login();
                drawer.closeDrawers();
                return true;

            case R.id.action_DRBalanceProceso:
                intent = new Intent(getApplicationContext(), DOM_BalanceProceso.class);
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            case R.id.action_DRMonitoreo:
                intent = new Intent(getApplicationContext(), DOM_Monitoreo.class);
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            case R.id.action_DRControles:
                intent = new Intent(getApplicationContext(), DOM_Controles.class);
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            case R.id.action_DRAcumulados:
                intent = new Intent(getApplicationContext(), DOM_Acumulados.class);
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            case R.id.action_DRClientes:
                intent = new Intent(getApplicationContext(), DOM_Clientes.class);
                startActivity(intent);
                drawer.closeDrawers();
                return true;

            // An unmatched id only closes the start drawer; nothing is launched.
            default:
                drawer.closeDrawer(GravityCompat.START);
                return true;
        } //end switch
    }//end onNavigationItemSelected

    //************************************************************************************************************************
//************************************************************************************************************************
// Entrada Diario
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private EditText mPassword;

    //Entrada diario Alertdialog
    private void show_EntradaDiario_login()
    {
        // Builds a password dialog from a custom layout. The OK button compares the trimmed input
        // with Tools.str_Password and opens ACC_EntradaDiario with the draw date only on an exact
        // match. mPassword is a field, so the click listener reads the view of the dialog shown
        // most recently.
        AlertDialog.Builder mBuider = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.acc_entradadiario_login,null);
        mPassword = (EditText) mView.findViewById(R.id.textPassword);
        final Button mOkey = (Button) mView.findViewById(R.id.buttonOkey);

        mBuider.setView(mView);

        final AlertDialog dialog = mBuider.create();

        mOkey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is exact and case-sensitive on the trimmed text. For example, "1234 "
                // passes when str_Password is "1234", but "1234x" does not.
                if (Tools.str_Password.equals(GRL_Head.this.mPassword.getText().toString().trim()))
                {
                    Intent intent = new Intent(getApplicationContext(), ACC_EntradaDiario.class);
                    intent.putExtra("currentDate", Tools.draw.getcurrentDate());
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(GRL_Head.this, "Password no autorizado..", Toast.LENGTH_LONG).show();
                    GRL_Head.this.mPassword.setText("");
                }
                // The dialog closes after either outcome, so a wrong password needs a new tap on
                // the menu item to try again.
                dialog.cancel();
            }
        });
        dialog.show();
    }

//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
    // Responsible for navigation drawer
    private void navigationSetting()
    {
        // Must run after fab, text_website and toolbar are assigned in onCreate, because it adds
        // listeners to them and builds the toggle from the toolbar.
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_head_view);

        //Acción al pulsar un elemento del NavigationView
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    // This method will trigger on item Click of navigation menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem)
                    {
                        menuItem.setChecked(true);
                        drawer.closeDrawers();
                        Toast.makeText(GRL_Head.this," Selected: "+menuItem.getTitle(), Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
        // The button starts hidden; its click shows a snackbar whose action displays a notice and
        // hides the button again.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Snackbar.make(findViewById(R.id.coordinator), "Mensaje disponible.", Snackbar.LENGTH_LONG).setAction("Ver Mensaje", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Toast.makeText(GRL_Head.this.getApplicationContext(), "...Mañana domingo 12, NOV no laboraremos.", Toast.LENGTH_LONG).show();
                        fab.setVisibility(View.GONE);
                    }
                }).show();

            }/*End ToOnClick*/
        });//End of onClickListener

        text_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(GRL_Head.this.getApplicationContext(), "Gracias anticipadas por contactarnos...", Toast.LENGTH_LONG).show();
                drawer.closeDrawer(GravityCompat.START);
            }
        });//End of onClickListener

        //Configurar el botón hamburguesa
        // ActionBarDrawerToggle es una clase que permite vincular los eventos del hamburger button con el NavigationDrawer:
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_head_layout);
        // The toggle links the toolbar's hamburger icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state. The toggle is kept in a field because
        // setMenuOverFlowEnable later switches its indicator on or off.
        drawer.addDrawerListener(toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close));
        toggle.syncState();
        // NavigationView keeps a single item listener, so registering the activity last makes
        // onNavigationItemSelected the handler for drawer taps.
        navigationView.setNavigationItemSelectedListener(this);
    }////////////////End navigation setting
//************************************************************************************************************************
//************************************************************************************************************************


// MANEJO DE EVENTOS
//************************************************************************************************************************
//************************************************************************************************************************
    // Creador del Activity
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The layout must be set before any findViewById below. Orientation is then fixed to
        // portrait.
        setContentView(R.layout.dom_head);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

//************************************************************************************************************************
//************************************************************************************************************************
// Asignar Referencias a campos de componentes graficos
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        drawer            = (DrawerLayout) findViewById(R.id.drawer_head_layout);
        // The website link sits inside the drawer header view, so it is looked up there instead of
        // in the activity layout.
        navigationView    = (NavigationView) findViewById(R.id.navigation_head_view);
        navHeader         = navigationView.getHeaderView(0);

        text_website      = (TextView)  navHeader.findViewById(R.id.text_website);

        fab               = (FloatingActionButton) findViewById(R.id.fab);

        toolbar           = (Toolbar) findViewById(R.id.toolbar);

        textMyEventClock  = (TextView) findViewById(R.id.selftClockHead);

        // Starts the keep-alive and both clock threads. textMyEventClock is assigned just above
        // because the one-second thread writes to it.
        startMyOwnClock();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The action bar title is the group name of the current profile. getSupportActionBar is
        // only non-null because setSupportActionBar ran on the line before.
        actionBar.setTitle(Tools.currentCodePerfil.getgroupName());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Tools.headActivity is used elsewhere in this class as the context for the progress
        // dialog and the serial result dialogs, so it must point at this instance before those can
        // appear. navigationSetting follows and must run before setMenuOverFlowEnable, which needs
        // the toggle it creates.
        Tools.headActivity = this;

        //cargar Nav item
        navigationSetting();

//************************************************************************************************************************
//************************************************************************************************************************
// Asignar Referencias a campos de componentes graficos
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        group_Draw_name  = (TextView) findViewById(R.id.label_draw);
        customer_Name    = (TextView) findViewById(R.id.label_Customer_name);
        label_customer_amount_balance        = (TextView) findViewById(R.id.label_customer_amount_balance);
        label_customer_amount_sold           = (TextView) findViewById(R.id.label_customer_amount_sold);
        label_customer_amount_available      = (TextView) findViewById(R.id.label_customer_amount_available);
        label_customer_amount_percent        = (TextView) findViewById(R.id.label_customer_amount_percent);

        label_serial     = (TextView) findViewById(R.id.label_serial);
        label_serial_status = (TextView) findViewById(R.id.serial_status);

        module_dominican = (TextView) findViewById(R.id.dominican_module);
        module_state     = (TextView) findViewById(R.id.state_module);

        module_logout    = (TextView) findViewById(R.id.logout);

        Option_refresh            = (TextView) findViewById(R.id.Option_refresh);
        Option_serial_selected = (TextView) findViewById(R.id.Option_serial_selected);

        Option_esn_activate       = (TextView) findViewById(R.id.Option_esn_activate);
        // The serial action link stays hidden until a serial is picked in the serial popup. Its
        // label shows the profile's new_Device value in brackets.
        Option_esn_activate.setVisibility(View.INVISIBLE);
        Option_esn_activate.setText("serial Process (" + Tools.currentCodePerfil.getnew_Device() + ")");

        module_dominican_sold  = (TextView) findViewById(R.id.dominican_sold);
        module_state_sold      = (TextView) findViewById(R.id.state_sold);
        // Module links are shown or hidden from the admin user's access flags; INVISIBLE keeps
        // their space in the layout.
        module_dominican.setVisibility(((Tools.adminUserResponse.getIs_Access_Dominicana())?View.VISIBLE:View.INVISIBLE));
        module_dominican_sold.setVisibility(((Tools.adminUserResponse.getIs_Access_Dominicana())?View.VISIBLE:View.INVISIBLE));
        module_state.setVisibility(((Tools.adminUserResponse.getIs_Access_State())?View.INVISIBLE:View.INVISIBLE));
        module_state_sold.setVisibility(((Tools.adminUserResponse.getIs_Access_State())?View.INVISIBLE:View.INVISIBLE));

        Option_refresh.setText("");

        etSearch = (EditText)findViewById(R.id.etSearch);

        label_serial_status.setText(Tools.esnEstadoActual);
        label_serial_status.setTextColor(Color.BLUE);

        // Any status other than "Activo" turns the text red; the blue set above remains only for
        // "Activo".
        if (!("Activo".equals(label_serial_status.getText())))
        {
            label_serial_status.setTextColor(Color.RED);
        }

        Menu menu = navigationView.getMenu();
        // Each drawer item follows its own access flag, so a user sees only the modules allowed by
        // adminUserResponse.
        menu.findItem(R.id.action_DRGanadores).setVisible(Tools.adminUserResponse.getIs_Access_Ganadores());
        menu.findItem(R.id.action_estado).setVisible(Tools.adminUserResponse.getIs_Access_EstadoCuenta());
        menu.findItem(R.id.action_diario).setVisible(Tools.adminUserResponse.getIs_Access_EntradaDiario());
        menu.findItem(R.id.action_DRBalanceProceso).setVisible(Tools.adminUserResponse.getIs_Access_BalanceProceso());
        menu.findItem(R.id.action_DRMonitoreo).setVisible(Tools.adminUserResponse.getIs_Access_Monitoreo());
        menu.findItem(R.id.action_DRControles).setVisible(Tools.adminUserResponse.getIs_Access_Controles());
        menu.findItem(R.id.action_DRAcumulados).setVisible(Tools.adminUserResponse.getIs_Access_Acumulados());
        menu.findItem(R.id.action_DRClientes).setVisible(Tools.adminUserResponse.getIs_Access_Clientes());

//************************************************************************************************************************
//************************************************************************************************************************
// Eventos de los Componentes
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        module_dominican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the event module with the current draw date. Outside the typeId 1 path
                // this link is disabled until customerData runs for a chosen customer.
                Intent intent = new Intent(getApplicationContext(),DOM_Event.class);
                intent.putExtra("currentDate", Tools.draw.getcurrentDate());
                startActivity(intent);
            }
        });

        module_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(GRL_Head.this.getApplicationContext(), "Módulo en desarrollo, proximamente será activado.", Toast.LENGTH_LONG).show();
            }
        });

        // Logout uses the same teardown sequence as the confirmed back press, but without asking
        // first.
        module_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Salir de la aplicacion
                Tools.exitActivity();
                if (Tools.headActivity != null)
                {
                    Tools.headActivity.finish();
                }
                if (Tools.loginActivity != null)
                {
                    Tools.loginActivity.finish();
                }
                if (Tools.initActivity != null)
                {
                    Tools.initActivity.finish();
                }
                UIHelper.killApp(true);
            }
        });

        customer_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only profiles with typeId 2 can change the customer. The list is rebuilt from
                // Tools.customer_list on every tap, so the popup shows the data from the last
                // customer fetch with all rows unchecked.
                if (Tools.currentCodePerfil.gettypeId() == 2)
                {
                    gettingCustomer();
                    initiatePopUp(customerList);
                }//end if..
            }
        });

        // The serial label stays disabled until the customer popup matches a customer, so serials
        // can't be listed before a point of sale is known.
        label_serial.setEnabled(false);
        label_serial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A second tap while a list request is still held does nothing.
                // gettingBookSerialList clears the field and then opens the serial popup with the
                // results.
                if (taskGetGroupSerialListAsyncTask == null)
                {
                    taskGetGroupSerialListAsyncTask = GetGroupSerialListAsyncTask.getInstance();
                    try
                    {
                        taskGetGroupSerialListAsyncTask.execute();
                    }
                    catch (Exception e)
                    {
                        Log.d("GetGroupSerialListAsync", "" + e.getMessage());
                    }//end try
                }//end if
            }
        });

        // Opens the action dialog for the serial currently held in the proc_ fields.
        Option_esn_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                getSerialProcess();
            }
        });

//************************************************************************************************************************
//************************************************************************************************************************
// Asignacion de Valores y READY SHOT
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        group_Draw_name.setText(Tools.draw.getSorteo());

        module_dominican_sold.setText("");
        module_state_sold.setText("");

        label_customer_amount_balance.setText(  new DecimalFormat("###,###,###").format( 0 ) );
        label_customer_amount_sold.setText(     new DecimalFormat("###,###,###").format( 0 )  );
        label_customer_amount_percent.setText(  new DecimalFormat("###,###,##0.00").format( 0 ) );
        label_customer_amount_available.setText(new DecimalFormat("###,###,###").format( 0 ) );

        label_serial.setText(Tools.ESN);

        // typeId 1 shows the customer's own data at once and turns off the drawer indicator. Any
        // other type shows the admin name, disables the modules until a customer is chosen,
        // enables the indicator and starts loading the customer list.
        if (Tools.currentCodePerfil.gettypeId() == 1)
        {
            customerData();
            setMenuOverFlowEnable(false);
        }
        else
        {
            Option_refresh.setText(Tools.adminUserResponse.getname());
            customer_Name.setText(">>> Select customer ");
            module_dominican.setEnabled(false);
            module_state.setEnabled(false);
            setMenuOverFlowEnable(true);
            // Only starts the request; the customer popup opens on a tap of the customer name.
            getCustomers();
        }//end if..

    }//end onCreate

    //************************************************************************************************************************
//************************************************************************************************************************


//************************************************************************************************************************
//************************************************************************************************************************
// SERIALS Controls
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void getSerialProcess()
    {
        label_serial_status.getText().toString().trim().toUpperCase();

        AlertDialog.Builder builder1 = new AlertDialog.Builder(GRL_Head.this);
        builder1.setTitle("Qué quieres hacer. usando?");

        // The message lists the point-of-sale name, the selected serial and its status name in
        // angle brackets.
        String message = "\nPos name: " + customer_Name.getText() + "\n" + "\nSerial No. : " + proc_SerialId + " \n<" + " "  + proc_Status_name + " "  + ">" + "\n\n";

        builder1.setMessage(message);

        builder1.setCancelable(true);
        builder1.setPositiveButton("Exit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // The neutral button label depends on the status id: 1 gives "DesActivar", 2 gives
        // "Activar", 5 gives "Asignar", and any other id gives an empty label. AlertDialog hides a
        // button whose label is empty, so for status 2, for example, only Exit and Activar appear.
        builder1.setNeutralButton((proc_StatusId==1?"DesActivar":(proc_StatusId==2?"Activar":(proc_StatusId==5?"Asignar":""))),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The past-tense wording is stored before the request goes out so that
                        // serialProcess_message can build the success toast, for example "Serial X
                        // fue Activado satisfactoriamente." The neutral button always sends option
                        // 3.
                        GRL_Head.this.proc_Option_name = (proc_StatusId==1?"fue DesActivado":(proc_StatusId==2?"fue Activado":(proc_StatusId==5?"fue Asignado":"")));
                        GRL_Head.this.getSerialProcess_option(3);
                        dialog.cancel();
                    }
                });

        // Only status 1 gets a visible "ReAsignar" button, which sends option 2 with its own
        // wording.
        builder1.setNegativeButton( (proc_StatusId==1?"ReAsignar":""),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GRL_Head.this.proc_Option_name = "fue ReAsignado";
                        GRL_Head.this.getSerialProcess_option(2);
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }//end getSerialProcess

    // -------------------------------------------------------
    // Control de Option in getSerialProcess
    // -------------------------------------------------------
    private void getSerialProcess_option(int intOption)
    {
                    // Every value is sent as a string in the order item id, option, status id, pos
                    // id. For example, item 57 with status 1 and pos 4, deactivated with the
                    // neutral button, gives execute("57", "3", "1", "4").
                    new UpdGroupSerialAsyncTask().execute("" + proc_ItemId, "" + intOption, "" + proc_StatusId, "" + proc_PosId);

    }//end getSerialProcess_option

    /**
     * Reports the result of a serial change by code: -1 shows an error dialog, 1 shows a dialog
     * saying no licences are free, and any other value shows a success toast. The dialogs use
     * Tools.headActivity as their context.
     */
    public void serialProcess_message(int errorId)
    {
        if (errorId == -1)
        {
            new AlertDialog.Builder(Tools.headActivity)
                    .setTitle("Error")
                    .setMessage("Hubo problemas al tratar de registrar el Nuevo Serial (#" + proc_SerialId + "). No retornor cantidad de Licencias disponibles." + "       \n\n\nEOLine_mobile.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
            // The early return skips the reset below, so after -1 the same serial is still
            // selected and can be retried from its link.
            return;
        }
        else if (errorId == 1)
        {
            new AlertDialog.Builder(Tools.headActivity)
                    .setTitle("Aviso")
                    .setMessage("No tiene disponibilidad para Activar nuevos Seriales. Debe desactivar los que no esten en uso o adquirir un bloque adicional e intentelo de Nuevo. " + "\b" + "EOLine_mobile.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
        }
        else
        {
            Toast.makeText(this, "Serial " + proc_SerialId + " " + proc_Option_name + " satisfactoriamente.", Toast.LENGTH_SHORT).show();
        }

        Option_serial_selected.setText("");

        // After a notice or a success, the selection returns to its empty state and the action
        // link is hidden; the user has to pick a serial again.
        proc_ItemId   = -1;
        proc_SerialId = "";
        proc_StatusId = -1;
        proc_Status_name = "";
        Option_esn_activate.setVisibility(View.INVISIBLE);

    }//end serialProcess_message


//************************************************************************************************************************
//************************************************************************************************************************
// Metodos de Activity :Inicio, Restart, Delete,etc.
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onDestroy()
    {
        // Interrupting makes the sleeping thread throw InterruptedException, which ends its loop
        // before the activity goes away.
        if (myUPDATEOwntime != null)
        {
            myUPDATEOwntime.interrupt();
            myUPDATEOwntime = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Repaints from the stored fields so the figures survive a round trip to a child activity.
        // Available is clamped so a negative value shows as 0. The pattern groups thousands, so
        // 1234567 shows as "1,234,567", and the percent pattern keeps two decimals, so 12.5 shows
        // as "12.50".
        label_customer_amount_balance.setText(  new DecimalFormat("###,###,###").format( int_customer_amount_balance ) );
        label_customer_amount_sold.setText(     new DecimalFormat("###,###,###").format( int_customer_amount_sold ) );
        label_customer_amount_percent.setText(  new DecimalFormat("###,###,##0.00").format( int_customer_amount_percent ) );
        label_customer_amount_available.setText( new DecimalFormat("###,###,###").format( (int_customer_amount_available > 0?int_customer_amount_available:0) ) );
    }


    //************************************************************************************************************************
//************************************************************************************************************************
// Metodos de Activity : Obteniendo datos de customer
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void customerData()
    {
        // Clearing the task and its field lets a later customer pick in the popup start a new
        // profile request, because the popup only starts one when this field is null.
        CustomerPerfilFromAdminAsyncTask.destroy();
        taskCustomerPerfilFromAdminAsyncTask = null;

        customer_Name.setText(Tools.customer.getSETT_Name());

        balanceProcess();

        // Re-enables the module links that the popup disabled while the profile was loading.
        module_dominican.setEnabled(true);
        module_state.setEnabled(true);

        // The progress dialog only exists when the data was requested from the customer popup
        if (mProgressDialog != null)
        {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }
    }

    public void balanceProcess()
    {
        // Copies the four figures from Tools.customer into fields first, so onResume can show them
        // again, then formats them. For example, an available value of -300 is stored as -300 but
        // shown as 0.
        int_customer_amount_balance = Tools.customer.getSETT_Balance();
        int_customer_amount_sold    = Tools.customer.getSETT_Sold();
        int_customer_amount_percent = Tools.customer.getSETT_Percent();
        int_customer_amount_available = Tools.customer.getSETT_Available();

        label_customer_amount_balance.setText(  new DecimalFormat("###,###,###").format( int_customer_amount_balance ) );
        label_customer_amount_sold.setText(     new DecimalFormat("###,###,###").format( int_customer_amount_sold ) );
        label_customer_amount_percent.setText(  new DecimalFormat("###,###,##0.00").format( int_customer_amount_percent ) );
        label_customer_amount_available.setText( new DecimalFormat("###,###,###").format( (int_customer_amount_available > 0?int_customer_amount_available:0) ) );

    }

    public void setMenuOverFlowEnable(boolean status)
    {
        // Shows or hides the hamburger indicator; calling it before navigationSetting would fail
        // because toggle is still null.
        toggle.setDrawerIndicatorEnabled(status);
    }
//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// CONTROLES ASYNCTASK
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void getCustomers()
    {
        // Starts the customer fetch only when no task reference is held. An exception from execute
        // is only logged, and the field stays set, so later calls do nothing until gettingCustomer
        // clears it.
        if (taskGetCustomerAsyncTask == null)
        {
            taskGetCustomerAsyncTask = GetCustomerAsyncTask.getInstance();
            try
            {
                taskGetCustomerAsyncTask.execute();
            }
            catch (Exception e)
            {
                Log.d("GetCustomerAsyncTask", "" + e.getMessage());
            }//end try
        }//end if
    }//end getCustomers


    // Builds the customer list received from the server
        public void gettingCustomer()
    {
        // Runs Tools.settingGetCustomer first, then drops the task so a new fetch can start, then
        // rebuilds the names from Tools.customer_list. Positions in customerList match positions
        // in checkSelected.
        Tools.settingGetCustomer();
        GetCustomerAsyncTask.destroy();
        taskGetCustomerAsyncTask = null;

        // The list is cleared before refilling, so repeated taps don't duplicate names.
        customerList.clear();
            GRL_Head.checkSelected = null;

        for (Customer_list customer : Tools.customer_list)
        {
            customerList.add(customer.getName());
        }//end for

        // One flag per name, all false. The array length always equals the list size, which the
        // popup's OK loop relies on.
        GRL_Head.checkSelected = new boolean[customerList.size()];
        for (int i = 0; i < GRL_Head.checkSelected.length; i++)
        {
            GRL_Head.checkSelected[i] = false;
        }//end for
    }//end gettingCustomer

    // Builds the group serial list received from the server and shows it
    public void gettingBookSerialList()
    {
        // Releases the serial-list task so the next tap on the serial label can start a new fetch,
        // then builds one display string per serial and opens the popup.
        GetGroupSerialListAsyncTask.destroy();
        taskGetGroupSerialListAsyncTask = null;

        groupSerialList.clear();
        GRL_Head.checkSelected = null;

        for (GroupSerial_list groupSerial_List : Tools.groupSerial_list)
        {
            // Each entry has two lines: the serial id, wide padding, "|", the status name and "|";
            // then the trimmed last-connection text, " |  " and the customer name. For a serial
            // "A1" with status "Activo", the first line reads "A1        |  Activo  |".
            groupSerialList.add(String.format(groupSerial_List.getSerial_Id().trim()) + "        |  "
                    + String.format(groupSerial_List.getStatus_name()) + "  |\n"
                    + String.format(groupSerial_List.getLast_connection().trim()) + " |  "
                    + groupSerial_List.getCustomer_name());
        }//end for

        GRL_Head.checkSelected = new boolean[groupSerialList.size()];
        for (int i = 0; i < GRL_Head.checkSelected.length; i++)
        {
            GRL_Head.checkSelected[i] = false;
        }//end for

        // The popup is opened only after checkSelected has been resized to the new list.
        popUpSerial_list(groupSerialList);
    }//end gettingBookSerialList

    //****************************************************************************************************************
//****************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// CONTROLES PopUp
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //**********************************************************************************
//**********************************************************************************
// Iniciar PopUp de Customer List
//**********************************************************************************
private void initiatePopUp(ArrayList<String> items)
{
    // The customer popup inflates its own layout and is anchored on the PINCard_info view. The OK
    // button resolves the chosen name to a customer, then asks for that customer's profile while
    // showing a progress dialog that customerData closes.
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dom_customer_list_pop_up, (ViewGroup)findViewById(R.id.PopUpView));
    LinearLayout layout1 = (LinearLayout)findViewById(R.id.PINCard_info);

    popUpCustomerSelect = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
    // -1 is the value of MATCH_PARENT, so the popup takes the full height despite the WRAP_CONTENT
    // passed to the constructor.
    popUpCustomerSelect.setHeight(-1);
    popUpCustomerSelect.setTouchable(true);
    popUpCustomerSelect.setOutsideTouchable(true);
    // A background drawable is set together with outside-touchable so that taps outside the popup
    // reach it; the touch interceptor below then dismisses it on ACTION_OUTSIDE.
    popUpCustomerSelect.setBackgroundDrawable(new ShapeDrawable());
    popUpCustomerSelect.setFocusable(true);
    popUpCustomerSelect.setContentView(layout);
    popUpCustomerSelect.showAsDropDown(layout1);
    popUpCustomerSelect.showAtLocation(layout1, Gravity.CENTER, 0, layout1.getBottom());

    Button action_Ok = (Button)layout.findViewById(R.id.action_Ok);
    Button action_Close = (Button)layout.findViewById(R.id.action_close);

    action_Ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            String customerName = "";
            Boolean haveCustomer = false;

            // OK with nothing checked just closes the popup and keeps the current customer.
            for (int i = 0; i < GRL_Head.checkSelected.length; i++)
            {
                if (GRL_Head.checkSelected[i])
                {
                    haveCustomer = true;
                }//end if
            }//end for

            if (!haveCustomer)
            {
                popUpCustomerSelect.dismiss();
                return;
            }

            // Only the first entry of customerGotFromList is used; with an empty list the name
            // stays "" and no customer will match below.
            for (int i = 0; i < GRL_Head.customerGotFromList.size(); i++)
            {
                customerName = GRL_Head.customerGotFromList.get(i).trim();
                break;
            }//end for

            GRL_Head.this.customer_Name.setText(customerName);

            int customerId = 0;
            int posId      = 0;
            String esnId = Tools.ESN;

            // The first customer whose name equals the chosen text wins. With no match, customerId
            // and posId stay 0, those zeros are still sent below, and the serial label stays
            // disabled.
            for (Customer_list customer : Tools.customer_list)
            {
                if (customerName.equals(customer.getName()))
                {
                    customerId = customer.getId();
                    posId = customer.getposId();
                    GRL_Head.this.proc_PosId = customer.getposId();
                    GRL_Head.this.label_serial.setEnabled(true);
                    break;
                }//end if
            }//end for

            // Modules stay disabled and the progress dialog stays up until customerData runs for
            // the new profile.
            GRL_Head.this.module_dominican.setEnabled(false);
            GRL_Head.this.module_state.setEnabled(false);
            GRL_Head.this.mProgressDialog = ProgressDialog.show(Tools.headActivity, "Please wait...", "Retrieving data ...", true);
            // If a profile request is still held, no new one starts and the progress dialog stays
            // open until the pending one finishes through customerData. The request sends the
            // customer id, pos id and device ESN as strings.
            if (GRL_Head.this.taskCustomerPerfilFromAdminAsyncTask == null)
            {
                GRL_Head.this.taskCustomerPerfilFromAdminAsyncTask = CustomerPerfilFromAdminAsyncTask.getInstance();
                try
                {
                    GRL_Head.this.taskCustomerPerfilFromAdminAsyncTask.execute("" + customerId, "" + posId, esnId);
                }
                catch (Exception e)
                {
                    Log.d("CustomerPerfilFromAdmin", "" + e.getMessage());
                }//end try
            }//end if
            // The popup closes whether or not the request could be started.
            popUpCustomerSelect.dismiss();
        }
    });

    action_Close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            popUpCustomerSelect.dismiss();
        }
    });

    ListView list = (ListView)layout.findViewById(R.id.dropDownList);
    // The adapter gets the same list object built in gettingCustomer, so row positions match
    // checkSelected.
    DOM_Head_customer_list adapter = new DOM_Head_customer_list(this, items);

    list.setAdapter(adapter);

    // Taps outside close the popup; any other touch returns false so it still reaches the list and
    // buttons.
    popUpCustomerSelect.setTouchInterceptor(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popUpCustomerSelect.dismiss();
                return true;
            }
            return false;
        }
    });

    popUpCustomerSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {

        public void onDismiss() {
        }
    });

}//end initiatePopUp
//**********************************************************************************

//**********************************************************************************
//Iniciar PopUp de Serial_list
//**********************************************************************************
private void popUpSerial_list(ArrayList<String> serial_items)
{
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

    // Built the same way as the customer popup and anchored on the same view. OK copies the chosen
    // serial into the proc_ fields, Search filters the list through the adapter, and Close clears
    // the selection.
    LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dom_group_serial_list_pop_up, (ViewGroup)findViewById(R.id.PopUpView));
    LinearLayout layout1 = (LinearLayout)findViewById(R.id.PINCard_info);

    popUpGroup_serialSelect = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
    popUpGroup_serialSelect.setHeight(-1);
    popUpGroup_serialSelect.setTouchable(true);
    popUpGroup_serialSelect.setOutsideTouchable(true);
    popUpGroup_serialSelect.setBackgroundDrawable(new ShapeDrawable());
    popUpGroup_serialSelect.setFocusable(true);
    popUpGroup_serialSelect.setContentView(layout);
    popUpGroup_serialSelect.showAsDropDown(layout1);
    popUpGroup_serialSelect.showAtLocation(layout1, Gravity.CENTER, 0, layout1.getBottom());

    ListView list = (ListView)layout.findViewById(R.id.dropDownList);
    DOM_Head_group_serial_list adapter = new DOM_Head_group_serial_list(this, serial_items);
    list.setAdapter(adapter);

    Button action_Ok = (Button)layout.findViewById(R.id.action_Ok);
    Button action_Close = (Button)layout.findViewById(R.id.action_close);
    Button action_Search = (Button)layout.findViewById(R.id.action_search);

    action_Ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            String serialNameId = "";

            // The chosen serial id is read from element 0 of customerGotFromList, the same static
            // list the customer popup uses.
            for (int i = 0; i < GRL_Head.customerGotFromList.size(); i++)
            {
                serialNameId = GRL_Head.customerGotFromList.get(i).trim();
                break;
            }//end for

            // The selection is emptied before the search so a stale serial from an earlier pick
            // isn't kept when the new id matches nothing.
            GRL_Head.this.proc_ItemId   = -1;
            GRL_Head.this.proc_SerialId = "";
            GRL_Head.this.proc_StatusId = -1;
            GRL_Head.this.proc_Status_name = "";

            // The id must equal getSerial_Id exactly, untrimmed. The first matching serial fills
            // all four proc_ fields and the label shows "id - status".
            for (GroupSerial_list groupSerial_List : Tools.groupSerial_list)
            {
                if (serialNameId.equals(groupSerial_List.getSerial_Id()))
                {
                    GRL_Head.this.Option_serial_selected.setText(groupSerial_List.getSerial_Id() + " - " + groupSerial_List.getStatus_name());

                    GRL_Head.this.proc_ItemId   = groupSerial_List.getItem_Id();
                    GRL_Head.this.proc_SerialId = groupSerial_List.getSerial_Id();
                    GRL_Head.this.proc_StatusId = groupSerial_List.getStatus_Id();
                    GRL_Head.this.proc_Status_name = groupSerial_List.getStatus_name();
                    // The action link appears only after a serial was matched here.
                    GRL_Head.this.Option_esn_activate.setVisibility(View.VISIBLE);
                    break;
                }//end if
            }//end for
            popUpGroup_serialSelect.dismiss();

        }
    });

    action_Search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Narrows the list on screen to the serials that start with the text typed in etSearch.
            String text_Search = etSearch.getText().toString().trim();
            adapter.serialSearch(text_Search);
        }
    });

    action_Close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Close works as a cancel: it clears the shown serial, resets the proc_ fields to
            // their empty values and hides the action link.
            GRL_Head.this.Option_serial_selected.setText("");

            proc_ItemId = -1;
            proc_SerialId = "";
            proc_StatusId = -1;
            proc_Status_name = "";
            Option_esn_activate.setVisibility(View.INVISIBLE);

            popUpGroup_serialSelect.dismiss();
        }
    });

    popUpGroup_serialSelect.setTouchInterceptor(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popUpGroup_serialSelect.dismiss();
                return true;
            }
            return false;
        }
    });

    popUpGroup_serialSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {

        public void onDismiss() {
        }
    });
}//end popUpSerial_list

    /**
     * Shows the serial search dialog through the framework FragmentManager, using the tag from
     * R.string.dialog_tag.
     */
    private void searchSerial()
    {
        Serial_Search_DialogFragment dialogFrag = new Serial_Search_DialogFragment();
        FragmentManager fm = getFragmentManager();
        dialogFrag.show(fm, getString(R.string.dialog_tag));
    }

    /**
     * Only echoes the given text in a toast.
     */
    public void buscarParteSerial( String text_Search )
    {
        Toast.makeText(this," Selected: "+text_Search, Toast.LENGTH_LONG).show();
    }//end buscarParteSerial

    //************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// Rutinas de UPDATE
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //************************************************************************************************************************
//************************************************************************************************************************
// Control de Version
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void checkForUpdates()
    {
        // Sends the app's version number from Tools.getIntVersion to the update check.
        new UpdateAsyncTask().execute(Tools.getIntVersion());
    }
    //************************************************************************************************************************
//************************************************************************************************************************

    //************************************************************************************************************************
//************************************************************************************************************************
// Conexion Perdida
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void bloquear()
    {
        // The dialog can't be cancelled and has only the update button, so the user can only leave
        // it by starting updateVersion.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Debe Actualizar su VERSION?")
                .setCancelable(false)
                .setPositiveButton("UPDate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Update App Version
                        updateVersion();
                    }//end of dialog.DialogInterface...
                });//END of dialog.setPositiveButton.
        AlertDialog alert = builder.create();
        alert.show();
    } //end bloquear

    public void errorVerify()
    {
        // Marks the connection as lost, drops the keep-alive task and stops the one-second clock
        // thread before telling the user. Accepting calls Tools.exitActivity and finishes this
        // screen.
        Tools.SETT_Lost_Connection = true;
        stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;
        myOwntime.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Ha Perdido la Conexion al Servidor. \nReIngrese a SYSNotes mobile...")
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Tools.exitActivity();
                        finish();
                    }//end of dialog.DialogInterface...
                });//END of dialog.setPositiveButton.
        AlertDialog alert = builder.create();
        alert.show();
    } //end errorVerify
//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// Conexion Viva
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void sentVerifyConnection()
    {
        // Destroying the previous keep-alive before getInstance makes each call start a new
        // request instead of reusing one that may already have run.
        stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;
        GRL_stillConnectedAsync = stillConnectedAsync.getInstance();

        try
        {
            // The path and the "Head" tag are passed to the keep-alive task; an exception is only
            // logged and the next tick schedules another attempt.
            GRL_stillConnectedAsync.execute("/STILLConnected", "Head");
        }
        catch (Exception e)
        {
            Log.d("GRL_stillConnectedAsync", "" + e.getMessage());
        }//end try
    }//end sentVerifyConnection

    /**
     * Releases the keep-alive task and its reference once a check is finished.
     */
    public void endSentVerify()
    {
        stillConnectedAsync.destroy();
        GRL_stillConnectedAsync = null;

        stillConnectedAsync.destroy();
    }//end endSentVerify

//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// Actualizando Server TIME
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void closeSelfClockTime()
    {
        // Does nothing while no refresh task is held, so it is safe to call before the first
        // five-minute round.
        if (selfClockTime != null)
        {
            Clock_TimeAsyncTask.destroy();
            selfClockTime = null;
        }//end if
    }//end closeSelfClockTime

    /**
     * The order matters: a keep-alive goes out at once, any old time task is closed, the
     * five-minute thread starts, and only then does the one-second display thread start.
     */
    public void startMyOwnClock()
    {
        // This first keep-alive is why the tick counter can wait 32 ticks before the next one.
        sentVerifyConnection();
        closeSelfClockTime();
        startUPDATEMyOwnClock();

        myOwntime = new Thread() {

            @Override
            public void run()
            {
                try
                {
                    // The loop ends either through the interrupted flag or through
                    // InterruptedException from sleep; the empty catch simply lets run return.
                    while (!isInterrupted())
                    {
                        Thread.sleep(1000);
                        // Each tick is posted to the UI thread because only that thread may change
                        // views. While Tools.loginActivity.serverTime is null nothing is shown and
                        // the counter does not advance.
                        GRL_Head.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // update TextView here
                                if (Tools.loginActivity.serverTime != null)
                                {
                                    // Builds the time text from hours, minutes and seconds passed
                                    // through Tools.addZeros, joined with colons, then the am/pm
                                    // text. The thread only shows what serverTime holds; it does
                                    // not add the elapsed second itself.
                                    String strReloj = Tools.addZeros(Tools.loginActivity.serverTime.getHours()) + ":" + Tools.addZeros(Tools.loginActivity.serverTime.getMinutes()) + ":" + Tools.addZeros(Tools.loginActivity.serverTime.getSeconds()) + " " + Tools.loginActivity.serverTime.getAmPm();
                                    GRL_Head.this.textMyEventClock.setText("" + strReloj);

                                    // Without a network the clock thread stops itself, drops the
                                    // keep-alive and sets the lost-connection flag, so the display
                                    // stops updating from then on.
                                    if (!GRL_Head.this.isNetworkAvailable())
                                    {
                                        Toast.makeText(Tools.mainActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();
                                        Tools.SETT_Lost_Connection = true;
                                        stillConnectedAsync.destroy();
                                        GRL_Head.this.GRL_stillConnectedAsync = null;
                                        GRL_Head.this.myOwntime.interrupt();
                                    }
                                    else
                                    {
                                        // The check comes before the increment. From -1, the 33rd
                                        // tick sees 31 and sends a keep-alive, the counter goes to
                                        // -1 and then 0, and the next send comes 32 ticks later.
                                        if (GRL_Head.this.count_ActiveConnection > 30)
                                        {
                                            GRL_Head.this.count_ActiveConnection = -1;
                                            GRL_Head.this.sentVerifyConnection();
                                        }//end if

                                        GRL_Head.this.count_ActiveConnection = GRL_Head.this.count_ActiveConnection + 1;
                                    }//end if
                                }//end
                            }
                        });//

                    }//end while
                }
                catch (InterruptedException e)
                {
                }//end try

            }//end run

        };//end myOwntime

        myOwntime.start();

    }//end startMyOwnClock


    /**
     * A device with no active network gives null here, which counts as offline just like a network
     * that exists but is not connected.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }//end isNetworkAvailable

    /**
     * Refreshes the server time every five minutes through Clock_TimeAsyncTask. The first refresh
     * comes after the first full sleep, not at start.
     */
    public void startUPDATEMyOwnClock()
    {
        myUPDATEOwntime = new Thread() {

            @Override
            public void run()
            {
                try
                {
                    while (!isInterrupted())
                    {
                        // 300000 ms is 5 × 60 × 1000, so one refresh every five minutes.
                        Thread.sleep(300000); // 5 minutos de UPDATE Viva

                        GRL_Head.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The previous refresh task is closed before a new one is
                                // requested, so at most one is held.
                                GRL_Head.this.closeSelfClockTime();

                                if (!GRL_Head.this.isNetworkAvailable())
                                {
                                    Toast.makeText(Tools.mainActivity, ".....Mobile haven't internet.....", Toast.LENGTH_LONG).show();
                                    Tools.SETT_Lost_Connection = true;
                                    // Going offline stops the one-second clock but not this
                                    // thread, which keeps waking every five minutes and checks the
                                    // network again.
                                    GRL_Head.this.myOwntime.interrupt();
                                }
                                else
                                {
                                    // An exception from execute is only logged; the next round
                                    // closes this task and tries again.
                                    GRL_Head.this.selfClockTime = Clock_TimeAsyncTask.getInstance();
                                    try
                                    {
                                        GRL_Head.this.selfClockTime.execute("SERVERTimeUPDATE");
                                    }
                                    catch (Exception e)
                                    {
                                        Log.d("SERVERTimeUPDATE", "" + e.getMessage());
                                    }//end try
                                }//end if
                            }
                        });//

                    }//end while
                }
                catch (InterruptedException e)
                {
                }//end try

            }//end run

        };//end myUPDATEOwntime

        myUPDATEOwntime.start();

    }//end startUPDATEMyOwnClock
//************************************************************************************************************************
//************************************************************************************************************************

//************************************************************************************************************************
//************************************************************************************************************************
// Upddate App version.
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void updateVersion()
    {
        new Intent(Intent.ACTION_VIEW);

        // Install main app
		File file = getFileStreamPath("EOLine_version.apk");
		// The package file is looked up in the app's private files directory; the logs record
		// whether it exists and where it is.
		Log.d(TAG, "FIle exists " + file.exists());
		Log.d(TAG, "FIle space " + file.getTotalSpace());
		Log.d(TAG, "FIle path " + file.getAbsolutePath());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

			// Uses Tools.initActivity as the context for both the provider lookup and
			// startActivity, so that activity must still be set when an update runs.
			Uri apkUri = FileProvider.getUriForFile(Tools.initActivity, Tools.initActivity.getApplicationContext().getPackageName() + ".my.package.name.provider", file);

			Intent intent2 = new Intent(Intent.ACTION_INSTALL_PACKAGE);
			intent2.setData(apkUri);
			intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			Tools.initActivity.startActivity(intent2);

		} else {
			// Before Android 7 a plain file URI with the package-archive MIME type is handed to a
			// viewer. FLAG_ACTIVITY_NEW_TASK starts the installer as its own task.
			Uri apkUri = Uri.fromFile(file);
			Intent intent5 = new Intent(Intent.ACTION_VIEW);
			intent5.setDataAndType(apkUri, "application/vnd.android.package-archive");
			intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Tools.initActivity.startActivity(intent5);
		}

        getFileStreamPath("EOLine_version.apk");

    } //end updateVersion()


//************************************************************************************************************************
//************************************************************************************************************************

    public class GenericFileProvider extends FileProvider {}

}
