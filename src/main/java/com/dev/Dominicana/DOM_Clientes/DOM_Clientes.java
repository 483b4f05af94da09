/*
 * Shows a grid of customers and, for the chosen customer, grids of pay settings (Pagos), Caida and
 * Bono, and lets the operator edit them in a four-section accordion panel. Each grid uses the
 * shared instance returned by its adapter's static getInstance. Tapping a customer row calls
 * requestRefresh on the Pagos adapter, and the UPDate button swaps the grids for the edit panel
 * and back. In edit mode, Enter in a text field or a spinner pick writes the new value into the
 * selected record and sends it through updateCustomerInfo as a section code, field id and value,
 * gated by is_UPDATE_Perfil.
 */
package com.dev.Dominicana.DOM_Clientes;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners built in onCreate and the SETTING methods all read and write the same fields, so
 * changing one handler can change what another sends; the Pagos handlers depend on lotteryId,
 * betId and Position having been set by the UPDate button or by the lottery and bet spinners.
 */
public class DOM_Clientes extends FragmentActivity {


    private static final String RESPUESTA_SI                = "Si";
    private static final String RESPUESTA_NO                = "No";

    private static final String STATUS_ACTIVO               = "Activo";
    private static final String STATUS_CANCELADO            = "Cancelado";

    private static final String CUSTOMER_REGULAR            = "Regular";
    private static final String CUSTOMER_LOCAL              = "Local";

    private static final String APPLAY_ONLY                 = "SOLO Loteria seleccionada";
    private static final String APPLAY_ALL                  = "TODAS Las Loterias";

    private static final String BET_DIRECTO                 = "Directo";
    private static final String BET_PALE                    = "Pale";
    private static final String BET_TRIPLETA                = "Tripleta";
    private static final String BET_SUPERPALE               = "Super Pale";

    private static final String CAIDA_TIENE                 = "TIENE";
    private static final String CAIDA_NOTIENE               = "NO Tiene";


    private static final String CAIDA_ROJO                  = "Rojo";
    private static final String CAIDA_AZUL                  = "Azul";

    /**
     * Besides labelling the period spinner, Diario, Quincenal and Mensual are stored as frequency
     * names when one of those periods is chosen.
     */
    private static final String CAIDA_DIARIO                = "Diario";
    private static final String CAIDA_SEMANAL               = "Semanal";
    private static final String CAIDA_QUINCENAL             = "Quincenal";
    private static final String CAIDA_MENSUAL               = "Mensual";

    private static final String CAIDA_DOMINGO               = "Domingo";
    private static final String CAIDA_LUNES                 = "Lunes";
    private static final String CAIDA_MARTES                = "Martes";
    private static final String CAIDA_MIERCOLES             = "Miercoles";
    private static final String CAIDA_JUEVES                = "Jueves";
    private static final String CAIDA_VIERNES               = "Viernes";
    private static final String CAIDA_SABADO                = "Sabado";

    private static final String BONO_TIENE                  = "Si, tiene";
    private static final String BONO_NOTIENE                = "No tiene";


    /**
     * Spinner order is the stored code: spinnerType sends position + 1, so Regular is 1 and Local
     * is 2.
     */
    private static final String[] NOTIFICATION_CUTSOTMER_TYPE = {CUSTOMER_REGULAR,
                                                                 CUSTOMER_LOCAL,
                                                                };

    /**
     * spinnerStatus sends position + 1, so Activo is 1 and Cancelado is 2; reordering this array
     * changes the codes sent.
     */
    private static final String[] NOTIFICATION_STATUS = {STATUS_ACTIVO,
                                                         STATUS_CANCELADO,
                                                        };

    /**
     * Si comes first here, and spinnerRegistrar sends the raw position, so Si is sent as 0 and No
     * as 1.
     */
    private static final String[] NOTIFICATION_REGISTRAR = {RESPUESTA_SI,
                                                            RESPUESTA_NO,
                                                           };

    /**
     * spinnerExcluirForce sends the raw position, so No is 0 and Si is 1, the reverse of
     * NOTIFICATION_REGISTRAR.
     */
    private static final String[] NOTIFICATION_EXCLUIRFORCE = {RESPUESTA_NO,
                                                               RESPUESTA_SI,
                                                              };

    /**
     * The chosen position becomes applayChange: 0 edits only the record of the selected lottery
     * and bet, 1 edits every record in the Pagos list with the same bet.
     */
    private static final String[] NOTIFICATION_APPLAY = {APPLAY_ONLY,
                                                         APPLAY_ALL,
                                                       };

    /**
     * betId is position + 1, giving Directo 1, Pale 2, Tripleta 3 and Super Pale 4; the UPDate
     * button selects position betId - 1, and the lottery and bet listeners fall back to Directo
     * when Super Pale meets a lottery whose lotteryIdSp is 0.
     */
    public static final String[] NOTIFICATION_BETS = {BET_DIRECTO,
                                                      BET_PALE,
                                                      BET_TRIPLETA,
                                                      BET_SUPERPALE,
                                                     };

    /**
     * The control and freezed spinners keep the raw position, so No is 0 and Si is 1, and
     * processUpdatePagos sends that number as field 2 or 3.
     */
    private static final String[] NOTIFICATION_CONTROL = {RESPUESTA_NO,
                                                          RESPUESTA_SI,
                                                         };

    private static final String[] NOTIFICATION_FREEZED = {RESPUESTA_NO,
                                                          RESPUESTA_SI,
                                                         };

    /**
     * Caida spinners send position + 1: NO Tiene is 1 and TIENE is 2 as field 1, and Rojo is 1 and
     * Azul is 2 as field 2.
     */
    private static final String[] NOTIFICATION_CAIDA = {CAIDA_NOTIENE,
                                                        CAIDA_TIENE,
                                                       };

    private static final String[] NOTIFICATION_Type = {CAIDA_ROJO,
                                                       CAIDA_AZUL,
                                                      };

    /**
     * Period codes are position + 1, Diario 1 to Mensual 4; choosing any period but Semanal also
     * sets the frequency to 8, 9 or 10 for Diario, Quincenal or Mensual.
     */
    private static final String[] NOTIFICATION_Period = {CAIDA_DIARIO,
                                                         CAIDA_SEMANAL,
                                                         CAIDA_QUINCENAL,
                                                         CAIDA_MENSUAL,
                                                        };

    /**
     * Weekday codes are position + 1, Domingo 1 to Sabado 7, and are used only with the Semanal
     * period; they stay clear of the 8 to 10 used for the other periods.
     */
    private static final String[] NOTIFICATION_Frecuencia = {CAIDA_DOMINGO,
                                                             CAIDA_LUNES,
                                                             CAIDA_MARTES,
                                                             CAIDA_MIERCOLES,
                                                             CAIDA_JUEVES,
                                                             CAIDA_VIERNES,
                                                             CAIDA_SABADO,
                                                            };

    /**
     * spinnerBono sends the raw position, so No tiene is 0 and Si, tiene is 1.
     */
    private static final String[] NOTIFICATION_BONO = {BONO_NOTIENE,
                                                       BONO_TIENE,
                                                      };

    /**
     * These numbers match the section code passed first to updateCustomerInfo: 1 for customer
     * fields, 2 for Pagos, 3 for Caida and 4 for Bono.
     */
    private static final int UPDATE_TYPE_Cliente    = 1;
    private static final int UPDATE_TYPE_Pagos      = 2;
    private static final int UPDATE_TYPE_Caida      = 3;
    private static final int UPDATE_TYPE_Bono       = 4;

    private Toolbar  toolbar;

    /**
     * Scope of Pagos edits, set from spinnerAplicarCambios: 0 for the selected lottery and bet
     * only, 1 for every record of the same bet; it is also sent to the task as the apply argument.
     */
    public int applayChange;
    public Spinner  spinnerType;
    public Spinner  spinnerStatus;
    public Spinner  spinnerRegistrar;
    public Spinner  spinnerExcluirForce;
    public Spinner  spinnerAplicarCambios;
    public Spinner  spinnerLettery;
    public Spinner  spinnerBet;
    public Spinner  spinnerControl;
    public Spinner  spinnerMaximoFreezed;
    public Spinner  spinnerCaida;
    public Spinner  spinnerCaidaType;
    public Spinner  spinnerCaidaPeriodo;
    public Spinner  spinnerCaidaFrecuencia;
    public Spinner  spinnerBono;

    public TextView label_CaidaFrecuencia;

    public EditText text_Name;
    public EditText text_Password;
    public EditText text_VoidTime;
    public EditText text_Credit;
    public EditText text_CreditTemp;
    public EditText text_TicketMessage;

    public EditText text_AddTime;
    public EditText text_ControlMaximo;
    public EditText text_MaximoLocalMas;
    public EditText text_Porciento;
    public EditText text_PagoPrimera;
    public EditText text_PagoSegunda;
    public EditText text_PagoTercera;
    public EditText text_PagoCliente;

    public EditText text_CaidaPorciento;
    public EditText text_CaidaBalance;

    public EditText text_BonoDivisible;
    public EditText text_BonoFactor;
    public EditText text_BonoBanca;

    public Button   button_UPDate;

    public DOM_ClientesAdapter         adapterClientes;
    public DOM_ClientesPagosAdapter    adapterPagos;
    public DOM_ClientesCaidaAdapter    adapterCaida;
    public DOM_ClientesBonoAdapter     adapterBono;

    /**
     * Sent as the first task argument by updateCustomerInfo; it starts at -1.
     */
    public int SETTCusotmerId = -1;
    /**
     * Together with betId this keys the Pagos record being edited; getRecords turns the pair into
     * Position.
     */
    public int lotteryId;
    /**
     * Nonzero when the lottery allows Super Pale; when it is 0, bet 4 is replaced by bet 1.
     */
    public int lotteryIdSp;
    public int betId;

    /**
     * Raw positions of the control and freezed spinners, 0 for No and 1 for Si.
     */
    public int isControl;
    public int isFreezed;

    /**
     * True while the edit panel is showing. Every listener, updateCustomerInfo and each header
     * setter return early when it is false, so selections made by code while it is false are
     * neither stored nor sent.
     */
    public boolean is_UPDATE_Perfil = false;

    /**
     * Items of spinnerLettery; the lottery listener matches the chosen text against the trimmed
     * names in Tools.winner_Lottery, and the UPDate button selects by index in that list, so both
     * must be in the same order.
     */
    public List<String> clientesLottery_list = new ArrayList<String>();

    private GridView gridClientes;
    private GridView gridPagos;
    private GridView gridCaida;
    private GridView gridBono;

    private LinearLayout layout_Update;
    private LinearLayout layout_AllView;

    // Layouts Acordeon //
    private LinearLayout layout_CustomerUpdate;
    private LinearLayout layout_PagosUpdate;
    private LinearLayout layout_CaidaUpdate;
    private LinearLayout layout_BonoUpdate;

    private LinearLayout layout_CustomerLabel;
    private LinearLayout layout_PagosLabel;
    private LinearLayout layout_CaidaLabel;
    private LinearLayout layout_BonoLabel;

    /**
     * Held while the lottery-list task runs; getClientesLottery starts a task only when this is
     * null, and addItemsOnSpinner clears it.
     */
    private DOM_ClientesLotteryAsyncTask taskClienteLotteryAsync = null;
    private DOM_ClientesUpdatePerfilAsyncTask taskClientesUpdatePerfilAsync = null;

    /**
     * Records from the adapters' lists that the edit handlers change in place; each is fetched
     * again from the adapter's current row just before a change.
     */
    private DOM_ClientesResponse      clienteHeader;
    private DOM_ClientesPagosResponse pagosHeader;
    private DOM_ClientesCaidaResponse caidaHeader;
    private DOM_ClientesBonoResponse  bonoHeader;

    // Valor anterior del campo en edicion
    private String previousValueString;
    /**
     * Adapter position of the Pagos record, from getRecords; processUpdatePagos turns it into a
     * list index using the grid's FIRSTRECORD and COLUMNS.
     */
    public  int    Position = 0;

    /**
     * Reused by layoutAcctionHeight for each resize.
     */
    private ViewGroup.LayoutParams params;

    /**
     * Sets a layout's height in pixels through its LayoutParams; setting them back on the view is
     * what makes it lay out again. Labels are 120 when their section is collapsed and 55 when it
     * is open.
     */
    private void layoutAcctionHeight(LinearLayout layout_Height, int nHeight){
        params = layout_Height.getLayoutParams();
        params.height = nHeight;
        layout_Height.setLayoutParams(params);
    }
    
    /**
     * Destroys the four adapter instances before finishing and does not call super, so the screen
     * closes only through Tools.clientesActivity, which onCreate sets to this activity.
     */
    @Override
    public void onBackPressed (){
        DOM_ClientesAdapter.getInstance().destroy();
        DOM_ClientesPagosAdapter.getInstance().destroy();
        DOM_ClientesCaidaAdapter.getInstance().destroy();
        DOM_ClientesBonoAdapter.getInstance().destroy();
        Tools.clientesActivity.finish();
    }
    /**
     * Order matters: the activity is registered in Tools, views are looked up and adapters
     * attached, the four SETTING methods bind each section, and only then are the grid, button and
     * label listeners set and the customer list requested.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dom_clientes);

        // Static reference used by the back and toolbar handlers to finish the screen.
        Tools.clientesActivity = this;

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle("Clientes");

        // Layouts del Acordeon

        layout_Update = (LinearLayout) findViewById(R.id.layout_Update);
        // The edit panel starts hidden; the UPDate button shows it and hides layout_AllView, and
        // Return reverses that.
        layout_Update.setVisibility(View.INVISIBLE);
        layout_AllView = (LinearLayout) findViewById(R.id.layout_AllView);

        layout_CustomerUpdate = (LinearLayout) findViewById(R.id.layout_CustomerUpdate);
        layout_PagosUpdate = (LinearLayout) findViewById(R.id.layout_PagosUpdate);
        layout_CaidaUpdate = (LinearLayout) findViewById(R.id.layout_CaidaUpdate);
        layout_BonoUpdate = (LinearLayout) findViewById(R.id.layout_BonoUpdate);

        layout_CustomerLabel = (LinearLayout) findViewById(R.id.layout_CustomerLabel);
        layout_PagosLabel = (LinearLayout) findViewById(R.id.layout_PagosLabel);
        layout_CaidaLabel = (LinearLayout) findViewById(R.id.layout_CaidaLabel);
        layout_BonoLabel = (LinearLayout) findViewById(R.id.layout_BonoLabel);

        // Only the customer section starts open: the other three labels get the collapsed height
        // and their bodies are taken out of layout with GONE.
        layoutAcctionHeight(layout_PagosLabel, 120);
        layoutAcctionHeight(layout_CaidaLabel, 120);
        layoutAcctionHeight(layout_BonoLabel, 120);

        layout_PagosUpdate.setVisibility(View.GONE);
        layout_CaidaUpdate.setVisibility(View.GONE);
        layout_BonoUpdate.setVisibility(View.GONE);

        button_UPDate = (Button) findViewById(R.id.button_UPDate);

        gridClientes = (GridView) findViewById(R.id.gridClientes);
        // The activity's adapter fields are filled separately, by getCustomerList and the
        // getCustomer methods, not here.
        gridClientes.setAdapter(DOM_ClientesAdapter.getInstance());

        gridPagos = (GridView) findViewById(R.id.gridPagos);
        gridPagos.setAdapter(DOM_ClientesPagosAdapter.getInstance());

        gridCaida = (GridView) findViewById(R.id.gridCaida);
        gridCaida.setAdapter(DOM_ClientesCaidaAdapter.getInstance());

        gridBono = (GridView) findViewById(R.id.gridBono);
        gridBono.setAdapter(DOM_ClientesBonoAdapter.getInstance());

        // is_UPDATE_Perfil is still false here, so the header calls inside these methods return at
        // once; they only look up views and attach adapters and listeners.
        SETTINGCustomer();
        SETTINGPagos();
        SETTINGCaida();
        SETTINGBono();

        // Tapping the toolbar closes the screen the same way back does, calling the static destroy
        // on each adapter class.
        toolbar.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v)
        {
            DOM_ClientesAdapter.destroy();
            DOM_ClientesPagosAdapter.destroy();
            DOM_ClientesCaidaAdapter.destroy();
            DOM_ClientesBonoAdapter.destroy();
            Tools.clientesActivity.finish();
            }
        });

        // Grid Cliente Select Item //
        gridClientes.setOnItemClickListener(new GridView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // adapterClientes was assigned by getCustomerList at the end of onCreate, before
                // any row can be tapped; getCustomerPagos then calls requestRefresh on the Pagos
                // adapter for the newly selected customer.
                adapterClientes.setSelectedRow(position);
                getCustomerPagos();

            }});

        // Grid Pagos Select Item //
        gridPagos.setOnItemClickListener(new GridView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // getInstance is static, so calling it through adapterPagos reaches the shared
                // instance even before getCustomerPagos has assigned the field.
                adapterPagos.getInstance().setSelectedRow(position);

            }});

        // Grid Caida Select Item //
        gridCaida.setOnItemClickListener(new GridView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // adapterCaida is assigned only by getCustomerCaida; the static getInstance call
                // still works while the field is null.
                adapterCaida.getInstance().setSelectedRow(position);

            }});

        // Grid Bono Select Item //
        gridBono.setOnItemClickListener(new GridView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

                // Same as the Caida grid; adapterBono is assigned only by getCustomerBono.
                adapterBono.getInstance().setSelectedRow(position);

            }});


        button_UPDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The button's text doubles as the mode: UPDate means the grids are showing and
                // this press opens the edit panel; any other text means it closes it.
                if("UPDate".equals(button_UPDate.getText())){

                    // xlt tracks the index of the current entry in Tools.winner_Lottery and is
                    // used as the spinner position; starting at -1 and incrementing first makes
                    // the first entry 0.
                    int xlt = -1;
                    is_UPDATE_Perfil = false;

                    for(DOM_WinnerLotteryResponse lottery: Tools.winner_Lottery) {

                        xlt++;
                        if(lotteryId != lottery.getid()) continue;

                        spinnerLettery.setSelection(xlt);
                        // betId runs 1 to 4 while spinner positions run 0 to 3.
                        spinnerBet.setSelection(betId-1);

                        lotteryIdSp = lottery.getLotteryIdSP();

                        // Stores the position in the field read by processUpdatePagos.
                        Position = adapterPagos.getRecords(lotteryId,betId);
                        // adapterPagos must already be assigned here, which happens through
                        // getCustomerPagos when a customer row is tapped.
                        adapterPagos.getSelectedRow(Position);

                        break;

                    }

                    // Picks the customer record that the following edits will change.
                    setClienteHeader();

                    button_UPDate.setText("Return");
                    layout_Update.setVisibility(View.VISIBLE);
                    layout_AllView.setVisibility(View.GONE);
                    // Set last, after the panel is visible, so the listeners accept changes only
                    // from here on.
                    is_UPDATE_Perfil = true;


                } else {

                    // Calls request on the customer adapter, hides the keyboard through the
                    // panel's window token and restores the grid view.
                    adapterClientes.getInstance().request();
                    hideKeyboard(layout_Update);
                    button_UPDate.setText("UPDate");
                    layout_AllView.setVisibility(View.VISIBLE);
                    layout_Update.setVisibility(View.INVISIBLE);
                    is_UPDATE_Perfil = false;
                }
            }
        });

        // Each section label toggles its body: opening shrinks the label to 55 and shows the body,
        // closing hides the body and gives the label 120. The four handlers differ only in which
        // layouts they touch.
        layout_CustomerLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layout_CustomerUpdate.getVisibility() == View.VISIBLE) {
                    layout_CustomerUpdate.setVisibility(View.GONE);

                    layoutAcctionHeight(layout_CustomerLabel, 120);

                } else {
                    layoutAcctionHeight(layout_CustomerLabel, 55);
                    layout_CustomerUpdate.setVisibility(View.VISIBLE);
                }
            }
        });
        layout_PagosLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layout_PagosUpdate.getVisibility() == View.VISIBLE) {
                    layoutAcctionHeight(layout_PagosLabel, 120);
                    layout_PagosUpdate.setVisibility(View.GONE);
                } else {
                    layoutAcctionHeight(layout_PagosLabel, 55);
                    layout_PagosUpdate.setVisibility(View.VISIBLE);
                }
            }
        });
        layout_CaidaLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layout_CaidaUpdate.getVisibility() == View.VISIBLE) {
                    layoutAcctionHeight(layout_CaidaLabel, 120);
                    layout_CaidaUpdate.setVisibility(View.GONE);
                } else {
                    layoutAcctionHeight(layout_CaidaLabel, 55);
                    layout_CaidaUpdate.setVisibility(View.VISIBLE);
                }
            }
        });
        layout_BonoLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (layout_BonoUpdate.getVisibility() == View.VISIBLE) {
                    layoutAcctionHeight(layout_BonoLabel, 120);
                    layout_BonoUpdate.setVisibility(View.GONE);
                } else {
                    layoutAcctionHeight(layout_BonoLabel, 55);
                    layout_BonoUpdate.setVisibility(View.VISIBLE);
                }
            }
        });

        // Assigns adapterClientes and calls requestRefresh on it, so the customer grid has data
        // before any row is tapped.
        getCustomerList();
        gridClientes.callOnClick();
    }

    /**
     * Any view attached to this window can supply the token; flag 0 hides the keyboard with no
     * extra conditions.
     */
    public void hideKeyboard(View view)  {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stores the shared instance in the field and calls requestRefresh; the other three
     * getCustomer methods do the same for their grids. Because getInstance is static, the call
     * works while the field is still null.
     */
    private void getCustomerList(){
        adapterClientes = adapterClientes.getInstance();
        adapterClientes.getInstance().requestRefresh();
    }

    public void getCustomerPagos(){
        adapterPagos = adapterPagos.getInstance();
        adapterPagos.getInstance().requestRefresh();
    }

    public void getCustomerCaida(){
        adapterCaida = adapterCaida.getInstance();
        adapterCaida.getInstance().requestRefresh();
    }

    public void getCustomerBono(){
        adapterBono = adapterBono.getInstance();
        adapterBono.getInstance().requestRefresh();
    }

    /**
     * Sends one change to the task as eight strings: customer id, section code, field id, scope,
     * lottery, bet, numeric value and text. For example, renaming customer 12 to NuevoNombre
     * passes 12, 1, 1, 0, 0, 0, 0, NuevoNombre. Nothing is sent while is_UPDATE_Perfil is false.
     */
    private void updateCustomerInfo(int type, int id, int applay, int lottery, int bet, int value, String descripcion){
        if(!is_UPDATE_Perfil) return;
        // Each change gets its own task, so a change made while an earlier one is still being sent
        // is queued behind it rather than dropped.
        taskClientesUpdatePerfilAsync = new DOM_ClientesUpdatePerfilAsyncTask();

        try {
            // Exceptions from execute are logged, not rethrown; adding an empty string turns a
            // null message into the text null for the log.
            taskClientesUpdatePerfilAsync.execute(SETTCusotmerId+"", type+"", id+"", applay+"", lottery+"", bet+"", value+"", descripcion);
        } catch (Exception e) {
            Log.d("UpdatePerfilAsync", e.getMessage() + "");
        }
    }
    /**
     * Clears the held task once its update has been sent.
     */
    public void endUpdateCustomerInfo(){

        taskClientesUpdatePerfilAsync = null;
        DOM_ClientesUpdatePerfilAsyncTask.destroy();

    }

    /**
     * The adapter's selected row counts from 1 relative to the customer list, so row 3 reads
     * element 2. In view mode or with no row selected, clienteHeader keeps the record it held
     * before.
     */
    private void setClienteHeader(){
        if(!is_UPDATE_Perfil) return;
        if(adapterClientes.getInstance().getSelectedRow() < 0) return ;
        int idx = adapterClientes.getInstance().getSelectedRow();
        ArrayList<DOM_ClientesResponse> customerList = adapterClientes.getInstance().getSelectedCustomerList();
        clienteHeader = customerList.get(idx - 1);
    }

    /**
     * Binds the customer section. Each text field remembers its value on focus; on Enter an empty
     * entry is put back, an unchanged one is ignored, and a change is written to clienteHeader and
     * sent as section 1 with its field id: name 1, password 2, type 3, status 4, credit 5,
     * temporary credit 6, registrar 7, exclude 8, void time 9, ticket message 10.
     */
    private void SETTINGCustomer(){

        // Configuracion del cliente
        setClienteHeader();

        spinnerType           = (Spinner)findViewById(R.id.spinnerType);
        spinnerStatus         = (Spinner)findViewById(R.id.spinnerStatus);
        spinnerRegistrar      = (Spinner)findViewById(R.id.spinnerRegistrar);
        spinnerExcluirForce   = (Spinner)findViewById(R.id.spinnerExcluirForce);

        text_Name            = (EditText) findViewById(R.id.text_Name);
        text_Password        = (EditText) findViewById(R.id.text_Password);
        text_VoidTime        = (EditText) findViewById(R.id.text_VoidTime);
        text_Credit          = (EditText) findViewById(R.id.text_Credit);
        text_CreditTemp      = (EditText) findViewById(R.id.text_CreditTemp);
        text_TicketMessage   = (EditText) findViewById(R.id.text_TicketMessage);


        //Type of Customer Regular/Local
        ArrayAdapter<CharSequence> adapter_Type = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_CUTSOTMER_TYPE);
        adapter_Type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerType.setAdapter(adapter_Type);

        //Type of Status Activo/Cancelado
        ArrayAdapter<CharSequence> adapter_Status = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_STATUS);
        adapter_Status.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerStatus.setAdapter(adapter_Status);

        //Type of Status Si/No
        ArrayAdapter<CharSequence> adapter_Registrar = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_REGISTRAR);
        adapter_Registrar.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerRegistrar.setAdapter(adapter_Registrar);

        //Type of Status No/Si
        ArrayAdapter<CharSequence> adapter_ExluirForce = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_EXCLUIRFORCE);
        adapter_ExluirForce.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerExcluirForce.setAdapter(adapter_ExluirForce);

        // On focus the cursor moves to the end and the trimmed value is kept for comparison on
        // Enter.
        text_Name.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    text_Name.setSelection(text_Name.getText().length());
                    previousValueString = text_Name.getText().toString().trim();
                }
            }
        });

        text_Name.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so this runs on both press and release of Enter;
                // after the first pass previousValueString already equals the text, so the second
                // pass sends nothing.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    hideKeyboard(text_Name);

                    // An empty name is not sent; the previous value is put back and the key is
                    // consumed.
                    if("".equals(text_Name.getText().toString().trim())){
                        text_Name.setText(previousValueString);
                        return true;
                    }
                    if(!previousValueString.equals(text_Name.getText().toString().trim())) {

                        // Fetches the selected customer again so the change lands on the current
                        // record.
                        setClienteHeader();
                        clienteHeader.setPosName(text_Name.getText().toString().trim());

                        // Text fields send 0 as the numeric value and their text as the
                        // description.
                        updateCustomerInfo(1, 1, 0, 0, 0, 0, text_Name.getText().toString().trim());
                        Toast.makeText(getApplicationContext(), "CAMBIO Name: {" + previousValueString + " }      \npor -> " + text_Name.getText().toString(), Toast.LENGTH_SHORT).show();
                        // Storing the new value makes a repeated Enter do nothing until the text
                        // changes again.
                        previousValueString = text_Name.getText().toString().trim();

                    }

                    return true;
                }
                return false;
            }

        });
        text_Password.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_Password.getText().toString().trim();
                }
            }
        });

        text_Password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {

                    hideKeyboard(text_Password);

                    // Same steps as the name field with field id 2; the comparison and the sent
                    // value both use the trimmed text.
                    if("".equals(text_Password.getText().toString().trim())){
                        text_Password.setText(previousValueString);
                        return true;
                    }
                    if(!previousValueString.equals(text_Password.getText().toString().trim())) {
                        setClienteHeader();
                        clienteHeader.setPassword(text_Password.getText().toString().trim());

                        updateCustomerInfo(1, 2, 0, 0, 0, 0, text_Password.getText().toString().trim());
                        Toast.makeText(getApplicationContext(), "CAMBIO Password: { " + previousValueString + " }      \npor -> " + text_Password.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_Password.getText().toString().trim();

                    }

                    return true;
                }
                return false;
            }
        });

        text_Credit.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_Credit.getText().toString();
                }
            }
        });

        text_Credit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The unchanged check comes before the empty check here, so Enter on a field
                    // that was empty at focus and is still empty only consumes the key.
                    // Integer.parseInt reads the untrimmed text, so only an optional sign followed
                    // by digits parses; anything else throws NumberFormatException.
                    if(!previousValueString.equals(text_Credit.getText().toString().trim())) {

                        if("".equals(text_Credit.getText().toString().trim())){
                            text_Credit.setText(previousValueString);
                            return true;
                        }
                        setClienteHeader();
                        clienteHeader.setCredito(Integer.parseInt(text_Credit.getText().toString()));

                        // Numeric customer fields send their number in the value slot and an empty
                        // description; credit is field 5.
                        updateCustomerInfo(1, 5, 0, 0, 0, Integer.parseInt(text_Credit.getText().toString()), "");
                        Toast.makeText(getApplicationContext(), "CAMBIO Credito: { " + previousValueString + " }      \npor -> " + text_Credit.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_Credit.getText().toString();
                        hideKeyboard(text_Credit);
                    }

                    return true;

                } return false;
            }
        });

        text_CreditTemp.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_CreditTemp.getText().toString().trim();
                }
            }
        });

        text_CreditTemp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_CreditTemp.getText().toString().trim())) {

                        if("".equals(text_CreditTemp.getText().toString().trim())){
                            text_CreditTemp.setText(previousValueString);
                            return true;
                        }

                        setClienteHeader();
                        // Temporary credit is field 6, with the same checks and parsing as credit.
                        clienteHeader.setCreditoTemporal(Integer.parseInt(text_CreditTemp.getText().toString()));

                        updateCustomerInfo(1, 6, 0, 0, 0, Integer.parseInt(text_CreditTemp.getText().toString()), "");
                        Toast.makeText(getApplicationContext(), "CAMBIO Credito Temporal: { " + previousValueString + " }      \npor -> " + text_CreditTemp.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_CreditTemp.getText().toString().trim();
                        hideKeyboard(text_CreditTemp);
                    }

                    return true;

                } return false;
            }
        });

        text_VoidTime.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_VoidTime.getText().toString();
                }
            }
        });

        text_VoidTime.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_VoidTime.getText().toString().trim())) {

                        if("".equals(text_VoidTime.getText().toString().trim())){
                            text_VoidTime.setText(previousValueString);
                            return true;
                        }

                        setClienteHeader();
                        // Void time is field 9; previousValueString keeps the untrimmed text from
                        // focus, while the comparison uses the trimmed text.
                        clienteHeader.setVoidTime(Integer.parseInt(text_VoidTime.getText().toString()));

                        updateCustomerInfo(1, 9, 0, 0, 0, Integer.parseInt(text_VoidTime.getText().toString()), "");
                        Toast.makeText(getApplicationContext(), "CAMBIO Void time: { " + previousValueString + " }      \npor -> " + text_VoidTime.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_VoidTime.getText().toString();
                        hideKeyboard(text_VoidTime);

                    }

                    return true;

                } return false;
            }
        });

        text_TicketMessage.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    text_TicketMessage.setSelection(text_TicketMessage.getText().length());
                    previousValueString = text_TicketMessage.getText().toString().trim();
                }
            }
        });

        text_TicketMessage.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // With no empty check, an emptied message is sent as field 10 like any other
                    // change; the stored and sent text is untrimmed, though the comparison is
                    // trimmed.
                    if(!previousValueString.equals(text_TicketMessage.getText().toString().trim())) {

                        setClienteHeader();
                        clienteHeader.setTicketMessage(text_TicketMessage.getText().toString());

                        updateCustomerInfo(1, 10, 0, 0, 0, 0, text_TicketMessage.getText().toString());
                        Toast.makeText(getApplicationContext(), "CAMBIO Message: { " + previousValueString + " }      \npor -> " + text_TicketMessage.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_TicketMessage.getText().toString().trim();
                        hideKeyboard(text_TicketMessage);
                    }

                    return true;

                } return false;
            }
        });

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Spinner listeners also fire for selections made by code; this check keeps those
                // from being stored or sent.
                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerStatus.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                setClienteHeader();
                // The status code is position + 1, so Cancelado at position 1 stores and sends 2
                // as field 4; the name is copied from the spinner text after sending.
                clienteHeader.setStatusId(position+1);

                updateCustomerInfo(1, 4, 0, 0, 0, position+1, "");
                clienteHeader.setStatusName(parent.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerType.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                setClienteHeader();
                // The type code is position + 1, sent as field 3; Local at position 1 sends 2.
                clienteHeader.setTypeId(position+1);

                updateCustomerInfo(1, 3, 0, 0, 0, position+1, "");
                clienteHeader.setTypeName(parent.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerRegistrar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerRegistrar.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                setClienteHeader();
                // Registrar keeps the raw position, so with Si listed first, choosing Si sends 0
                // as field 7.
                clienteHeader.setRegistrarId(position);

                updateCustomerInfo(1, 7, 0, 0, 0, position, "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerExcluirForce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerExcluirForce.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                setClienteHeader();
                // Exclude keeps the raw position and is field 8: No sends 0, Si sends 1.
                clienteHeader.setExcluirForceId(position);

                updateCustomerInfo(1, 8, 0, 0, 0, position, "");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // Obtener lista de todas las loterias, que estan disponible por este cliente //
    private void getClientesLottery(){

        // Only one lottery-list request is started at a time; addItemsOnSpinner clears the field
        // so a later call can start another. An exception from execute, such as a second execute
        // on the same AsyncTask, is logged.
        if (taskClienteLotteryAsync == null) {

            taskClienteLotteryAsync = DOM_ClientesLotteryAsyncTask.getInstance();

            try {
                taskClienteLotteryAsync.execute();
            } catch (Exception e) {
                Log.d("taskClienteLotteryAsync", e.getMessage() + "");
            }
        }

    }
    /**
     * Rebuilds the lottery spinner from clientesLottery_list and releases the task so
     * getClientesLottery may run again. It uses spinnerLettery, so it must run after SETTINGPagos
     * has looked that spinner up.
     */
    public void addItemsOnSpinner() {

        DOM_ClientesLotteryAsyncTask.destroy();
        taskClienteLotteryAsync = null;
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, clientesLottery_list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerLettery.setAdapter(dataAdapter);

    }

    /**
     * Binds the Pagos section. The lottery list is requested before spinnerLettery is looked up,
     * which relies on the result arriving later. Text fields hand each change to
     * processUpdatePagos with a field id: add time 1, control 2, freezed 3, maximum 4, local
     * maximum 5, percent 6, first 7, second 8, third 9, customer pay 10.
     */
    private void SETTINGPagos() {

        setClienteHeader();
        getClientesLottery();

        spinnerAplicarCambios = (Spinner) findViewById(R.id.spinnerAplicarCambios);
        spinnerLettery        = (Spinner) findViewById(R.id.spinnerLottery);
        spinnerBet            = (Spinner) findViewById(R.id.spinnerBet);
        spinnerControl        = (Spinner) findViewById(R.id.spinnerControl);
        spinnerMaximoFreezed  = (Spinner) findViewById(R.id.spinnerMaximoFreezed);

        spinnerAplicarCambios.setSelection(0);

        text_ControlMaximo    = (EditText) findViewById(R.id.text_ControlMaximo);
        text_MaximoLocalMas   = (EditText) findViewById(R.id.text_MaximoLocalMas);
        text_Porciento        = (EditText) findViewById(R.id.text_PagoPorciento);
        text_AddTime          = (EditText) findViewById(R.id.text_AddTime);
        text_PagoPrimera      = (EditText) findViewById(R.id.text_PagoPrimera);
        text_PagoSegunda      = (EditText) findViewById(R.id.text_PagoSegunda);
        text_PagoTercera      = (EditText) findViewById(R.id.text_PagoTercera);
        text_PagoCliente      = (EditText) findViewById(R.id.text_PagoCliente);

        //Aplicar cambios: solo la loteria seleccionada / todas
        ArrayAdapter<CharSequence> adapter_Type = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_APPLAY);
        adapter_Type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerAplicarCambios.setAdapter(adapter_Type);

        //Jugadas Directo/Pale/Tripleta/Super Pale
        ArrayAdapter<CharSequence> adapter_Status = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_BETS);
        adapter_Status.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerBet.setAdapter(adapter_Status);

        //Type of Status No/Si
        ArrayAdapter<CharSequence> adapter_Registrar = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_CONTROL);
        adapter_Registrar.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerControl.setAdapter(adapter_Registrar);

        //Type of Status No/Si
        ArrayAdapter<CharSequence> adapter_ExluirForce = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_FREEZED);
        adapter_ExluirForce.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerMaximoFreezed.setAdapter(adapter_ExluirForce);

        text_ControlMaximo.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_ControlMaximo.getText().toString();
                }
            }
        });

        // The new trimmed value is stored in previousValueString before processUpdatePagos runs,
        // because that method reads the value to apply from previousValueString, not from the
        // field; swapping those two steps would send the old value.
        text_ControlMaximo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_ControlMaximo.getText().toString().trim())) {

                        if("".equals(text_ControlMaximo.getText().toString().trim())){
                            text_ControlMaximo.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Maximo { " + previousValueString + " }      \npor -> " + text_ControlMaximo.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_ControlMaximo.getText().toString().trim();
                        processUpdatePagos(4, text_ControlMaximo);
                    }

                    return true;

                } return false;
            }
        });

        text_MaximoLocalMas.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_MaximoLocalMas.getText().toString();
                }
            }
        });

        text_MaximoLocalMas.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_MaximoLocalMas.getText().toString().trim())) {

                        if("".equals(text_MaximoLocalMas.getText().toString().trim())){
                            text_MaximoLocalMas.setText(previousValueString);
                            return true;
                        }

                        // Local maximum is field 5; as with the maximum field, previousValueString
                        // must hold the new value before the call.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Maximo Local { " + previousValueString + " }      \npor -> " + text_MaximoLocalMas.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_MaximoLocalMas.getText().toString().trim();
                        processUpdatePagos(5, text_MaximoLocalMas);
                    }

                    return true;

                } return false;
            }
        });

        text_Porciento.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_Porciento.getText().toString();
                }
            }
        });

        text_Porciento.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_Porciento.getText().toString().trim())) {

                        if("".equals(text_Porciento.getText().toString().trim())){
                            text_Porciento.setText(previousValueString);
                            return true;
                        }

                        // Percent is field 6, following the same order of steps as the maximum
                        // field.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Porciento { " + previousValueString + " }      \npor -> " + text_Porciento.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_Porciento.getText().toString().trim();
                        processUpdatePagos(6, text_Porciento);

                    }

                    return true;

                } return false;
            }
        });

        text_AddTime.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_AddTime.getText().toString();
                }
            }
        });

        text_AddTime.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_AddTime.getText().toString().trim())) {

                        if("".equals(text_AddTime.getText().toString().trim())){
                            text_AddTime.setText(previousValueString);
                            return true;
                        }

                        // Add time is field 1, the lowest Pagos field id even though it is bound
                        // after the others.
                        Toast.makeText(getApplicationContext(), "CAMBIO: ADD Time - Close { " + previousValueString + " }      \npor -> " + text_AddTime.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_AddTime.getText().toString().trim();
                        processUpdatePagos(1, text_AddTime);

                    }

                    return true;

                } return false;
            }
        });

        text_PagoPrimera.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_PagoPrimera.getText().toString();
                }
            }
        });

        text_PagoPrimera.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_PagoPrimera.getText().toString().trim())) {

                        if("".equals(text_PagoPrimera.getText().toString().trim())){
                            text_PagoPrimera.setText(previousValueString);
                            return true;
                        }

                        // First place pay is field 7.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Pago Primera { " + previousValueString + " }      \npor -> " + text_PagoPrimera.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_PagoPrimera.getText().toString().trim();
                        processUpdatePagos(7, text_PagoPrimera);

                    }

                    return true;

                } return false;
            }
        });

        text_PagoSegunda.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_PagoSegunda.getText().toString();
                }
            }
        });

        text_PagoSegunda.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_PagoSegunda.getText().toString().trim())) {

                        if("".equals(text_PagoSegunda.getText().toString().trim())){
                            text_PagoSegunda.setText(previousValueString);
                            return true;
                        }

                        // Second place pay is field 8.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Pago Segunda { " + previousValueString + " }      \npor -> " + text_PagoSegunda.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_PagoSegunda.getText().toString().trim();
                        processUpdatePagos(8, text_PagoSegunda);

                    }

                    return true;

                } return false;
            }
        });

        text_PagoTercera.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_PagoTercera.getText().toString();
                }
            }
        });

        text_PagoTercera.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_PagoTercera.getText().toString().trim())) {

                        if("".equals(text_PagoTercera.getText().toString().trim())){
                            text_PagoTercera.setText(previousValueString);
                            return true;
                        }

                        // Third place pay is field 9.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Pago Tercera { " + previousValueString + " }      \npor -> " + text_PagoTercera.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_PagoTercera.getText().toString().trim();
                        processUpdatePagos(9, text_PagoTercera);

                    }

                    return true;

                } return false;
            }
        });

        text_PagoCliente.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_PagoCliente.getText().toString();
                }
            }
        });

        text_PagoCliente.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_PagoCliente.getText().toString().trim())) {

                        if("".equals(text_PagoCliente.getText().toString().trim())){
                            text_PagoCliente.setText(previousValueString);
                            return true;
                        }

                        // Customer pay is field 10, the last of the Pagos field ids.
                        Toast.makeText(getApplicationContext(), "CAMBIO: Pago Cliente { " + previousValueString + " }      \npor -> " + text_PagoCliente.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_PagoCliente.getText().toString().trim();
                        processUpdatePagos(10, text_PagoCliente);

                    }

                    return true;

                } return false;
            }
        });

        spinnerAplicarCambios.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                // Only stores the scope; the next Pagos edit uses it, and the toast states which
                // records that edit will touch.
                applayChange = position;
                ((TextView) spinnerAplicarCambios.getSelectedView()).setTextColor(getResources().getColor(R.color.colorAccent));
                String avisoCambios = "AVISO!!! Los Cambios seran aplicados a: \n\n" + (position == 0 ? "SOLO Loteria y la Jugada seleccionada" : "TODAS las Loterias y con la misma Jugada.");
                Toast.makeText(getApplicationContext(), avisoCambios, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerLettery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerLettery.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // The selected text is matched to Tools.winner_Lottery by trimmed name to find the
                // lottery's id and its lotteryIdSp.
                String lotteryName = parent.getSelectedItem().toString();

                for (DOM_WinnerLotteryResponse lottery: Tools.winner_Lottery) {

                    if(!lotteryName.equals(lottery.getname().trim())) continue;

                    lotteryId = lottery.getid();
                    lotteryIdSp = lottery.getLotteryIdSP();

                    // Super Pale needs a lottery with a nonzero lotteryIdSp. For example, with
                    // betId 4 and lotteryIdSp 0, the bet spinner goes to position 0 and betId
                    // becomes 1 before the record is looked up.
                    if (betId == 4 && lotteryIdSp == 0) {
                        spinnerBet.setSelection(0);
                        betId = 1;
                    }

                    // With the flag cleared, every listener and updateCustomerInfo return early
                    // while the pay fields are refilled; getSelectedRow sets it again.
                    is_UPDATE_Perfil = false;

                    // Looks up the adapter position for this lottery and bet, keeps it in Position
                    // for processUpdatePagos, and hands it to getSelectedRow.
                    Position = adapterPagos.getRecords(lotteryId,betId);
                    adapterPagos.getSelectedRow(Position);

                    break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerBet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id){

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerBet.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                betId = position + 1; // 1,2,3,4
                // Same rule as the lottery listener; getSelectedRow then moves the spinner to the
                // bet of the record found.
                if(betId == 4 && lotteryIdSp == 0) betId = 1;

                // As in the lottery listener, the flag is cleared while the pay fields are
                // refilled; getSelectedRow sets it again.
                is_UPDATE_Perfil = false;

                // Only the bet part of the key changes here; for example, lotteryId 7 with Pale
                // looks up getRecords(7, 2).
                Position = adapterPagos.getRecords(lotteryId,betId);
                adapterPagos.getSelectedRow(Position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerControl.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // processUpdatePagos reads its value from previousValueString, so the position is
                // stored there as text: choosing Si gives 1, stored with setControlId and sent as
                // field 2. text_PagoCliente is passed only so the keyboard can be hidden.
                isControl = position;
                previousValueString = isControl + "";
                processUpdatePagos(2, text_PagoCliente);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerMaximoFreezed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerMaximoFreezed.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // Same as the control spinner, with field 3 and setControlFreezedId.
                isFreezed = position;
                previousValueString = isFreezed + "";
                processUpdatePagos(3, text_PagoCliente);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Unlike the customer, Caida and Bono headers, idx here is already a 0-based list index
     * computed by processUpdatePagos. The row check only confirms a row is selected; in view mode
     * pagosHeader is left as it was.
     */
    private void setPagosHeader(int idx){

        if(!is_UPDATE_Perfil) return;
        if(adapterPagos.getInstance().getSelectedRow() < 0) return ;

        ArrayList<DOM_ClientesPagosResponse> pagosList = adapterPagos.getInstance().getSelectedPagosList();
        pagosHeader = pagosList.get(idx);

    }

    /**
     * Applies a Pagos change to the adapter's records and sends it. The value is parsed from
     * previousValueString, which every caller sets to the new value first; a non-numeric string
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void processUpdatePagos(int id, EditText text) {

        int idx;

        hideKeyboard(text);
        // The EditText passed in is used only to hide the keyboard.
        String text_FromInput = previousValueString;

        if(applayChange == 0){

            // Obtenemos informacion del Grid - FirstRecord | Colunms //
            int firstRecord = adapterPagos.getInstance().FIRSTRECORD;
            int colunms = adapterPagos.getInstance().COLUMNS;
            // Position is an adapter position; subtracting FIRSTRECORD and dividing by COLUMNS
            // gives the list row. For example, with FIRSTRECORD 5, COLUMNS 5 and Position 20, (20
            // - 5) / 5 = 3, so list element 3; integer division maps every column of a row to the
            // same index.
            int idxRow = (Position-firstRecord)/colunms; // Posicion Selecionada en el GRID.


            idx = idxRow;

            setPagosHeader(idx);

            // Only one of these ten branches matches; the field id decides which setter receives
            // the value.
            if(id == 1) pagosHeader.setAddTime(Integer.parseInt(text_FromInput));
            if(id == 2) pagosHeader.setControlId(Integer.parseInt(text_FromInput));
            if(id == 3) pagosHeader.setControlFreezedId(Integer.parseInt(text_FromInput));
            if(id == 4) pagosHeader.setMaximo(Integer.parseInt(text_FromInput));
            if(id == 5) pagosHeader.setMaximoLocal(Integer.parseInt(text_FromInput));
            if(id == 6) pagosHeader.setPorciento(Integer.parseInt(text_FromInput));
            if(id == 7) pagosHeader.setPrimera(Integer.parseInt(text_FromInput));
            if(id == 8) pagosHeader.setSegunda(Integer.parseInt(text_FromInput));
            if(id == 9) pagosHeader.setTercera(Integer.parseInt(text_FromInput));
            if(id == 10) pagosHeader.setClientePaga(Integer.parseInt(text_FromInput));

        } else {

            // The loop variable shadows the pagosHeader field, which this branch leaves unchanged.
            // Records are changed whatever their lottery, as long as their bet equals betId.
            for (DOM_ClientesPagosResponse pagosHeader: adapterPagos.getInstance().getSelectedPagosList()) {

                if(betId != pagosHeader.getBetId()) continue; // Solo UPDATE la jugada seleccionada //

                if(id == 1) pagosHeader.setAddTime(Integer.parseInt(text_FromInput));
                if(id == 2) pagosHeader.setControlId(Integer.parseInt(text_FromInput));
                if(id == 3) pagosHeader.setControlFreezedId(Integer.parseInt(text_FromInput));
                if(id == 4) pagosHeader.setMaximo(Integer.parseInt(text_FromInput));
                if(id == 5) pagosHeader.setMaximoLocal(Integer.parseInt(text_FromInput));
                if(id == 6) pagosHeader.setPorciento(Integer.parseInt(text_FromInput));
                if(id == 7) pagosHeader.setPrimera(Integer.parseInt(text_FromInput));
                if(id == 8) pagosHeader.setSegunda(Integer.parseInt(text_FromInput));
                if(id == 9) pagosHeader.setTercera(Integer.parseInt(text_FromInput));
                if(id == 10) pagosHeader.setClientePaga(Integer.parseInt(text_FromInput));

            }
        }

        // Sent as section 2 together with the scope, lottery and bet, after which request is
        // called on the Pagos adapter.
        updateCustomerInfo(2, id, applayChange, lotteryId, betId, Integer.parseInt(text_FromInput), "");
        adapterPagos.getInstance().request();
    }

    /**
     * Binds the Caida section. Text edits and spinner picks go to processUpdateCaida with a field
     * id: has caida 1, color type 2, period 3, frequency 4, percent 5, balance 6. Spinner labels
     * travel through previousValueString, which processUpdateCaida stores as the name.
     */
    private void SETTINGCaida() {

        spinnerCaida = (Spinner) findViewById(R.id.spinnerCaida);
        spinnerCaidaType = (Spinner) findViewById(R.id.spinnerCaidaType);
        spinnerCaidaPeriodo = (Spinner) findViewById(R.id.spinnerCaidaPeriodo);
        spinnerCaidaFrecuencia = (Spinner) findViewById(R.id.spinnerCaidaFrecuencia);

        text_CaidaPorciento = (EditText) findViewById(R.id.text_CaidaPorciento);
        text_CaidaBalance = (EditText) findViewById(R.id.text_CaidaBalance);

        label_CaidaFrecuencia = (TextView) findViewById(R.id.label_CaidaFrecuencia);

        ArrayAdapter<CharSequence> adapter_Caida = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_CAIDA);
        adapter_Caida.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerCaida.setAdapter(adapter_Caida);

        ArrayAdapter<CharSequence> adapter_Type = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_Type);
        adapter_Type.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerCaidaType.setAdapter(adapter_Type);

        ArrayAdapter<CharSequence> adapter_Periodo = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_Period);
        adapter_Periodo.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerCaidaPeriodo.setAdapter(adapter_Periodo);

        ArrayAdapter<CharSequence> adapter_Frecuencia = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_Frecuencia);
        adapter_Frecuencia.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerCaidaFrecuencia.setAdapter(adapter_Frecuencia);

        text_CaidaPorciento.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_CaidaPorciento.getText().toString();
                }
            }
        });

        text_CaidaPorciento.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_CaidaPorciento.getText().toString().trim())) {

                        if("".equals(text_CaidaPorciento.getText().toString().trim())){
                            text_CaidaPorciento.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Porciento { " + previousValueString + " }      \npor -> " + text_CaidaPorciento.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_CaidaPorciento.getText().toString().trim();
                        // Unlike the Pagos fields, the value is parsed from the field text and
                        // passed directly; previousValueString is used as a name only for fields 1
                        // to 4.
                        processUpdateCaida(5,Integer.parseInt(text_CaidaPorciento.getText().toString()));
                        hideKeyboard(text_CaidaPorciento);

                    }

                    return true;

                } return false;
            }
        });

        text_CaidaBalance.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_CaidaBalance.getText().toString();
                }
            }
        });

        text_CaidaBalance.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_CaidaBalance.getText().toString().trim())) {

                        // Balance may be negative, so a lone minus sign and -0 are treated like an
                        // empty entry and the previous text is restored; a lone minus would
                        // otherwise reach Integer.parseInt and throw.
                        if("".equals(text_CaidaBalance.getText().toString().trim()) ||
                           "-".equals(text_CaidaBalance.getText().toString().trim()) ||
                           "-0".equals(text_CaidaBalance.getText().toString().trim())){
                            text_CaidaBalance.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Balance { " + previousValueString + " }      \npor -> " + text_CaidaBalance.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_CaidaBalance.getText().toString().trim();
                        processUpdateCaida(6, Integer.parseInt(text_CaidaBalance.getText().toString()));
                        hideKeyboard(text_CaidaBalance);

                    }

                    return true;

                } return false;
            }
        });


        spinnerCaida.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerCaida.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // The label becomes the stored name and position + 1 the code, so TIENE at
                // position 1 sends 2 as field 1.
                previousValueString = parent.getSelectedItem().toString();
                processUpdateCaida(1, position+1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerCaidaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerCaidaType.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // Color type is field 2: Rojo sends 1 and Azul sends 2.
                previousValueString = parent.getSelectedItem().toString();
                processUpdateCaida(2, position+1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCaidaPeriodo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerCaidaPeriodo.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                // A period change sends two updates: the period as field 3 here and a frequency as
                // field 4 below.
                previousValueString = parent.getSelectedItem().toString();
                processUpdateCaida(3, position+1);

                // The weekday picker is shown first and hidden again for every period except
                // Semanal at position 1.
                label_CaidaFrecuencia.setVisibility(View.VISIBLE);
                spinnerCaidaFrecuencia.setVisibility(View.VISIBLE);

                if(position != 1) {
                    label_CaidaFrecuencia.setVisibility(View.INVISIBLE);
                    spinnerCaidaFrecuencia.setVisibility(View.INVISIBLE);
                    // Other periods get fixed frequency codes named after the period: Diario 8,
                    // Quincenal 9, Mensual 10. For example, Quincenal at position 2 sends period 3
                    // and then frequency 9 named Quincenal.
                    previousValueString = position==0?CAIDA_DIARIO:position==2?CAIDA_QUINCENAL:CAIDA_MENSUAL;

                    processUpdateCaida(4, position==0?8:position==2?9:10);

                } else {

                    // Semanal starts on Domingo: the frequency is set to 1 with that name and the
                    // weekday spinner moves to its first item.
                    previousValueString = NOTIFICATION_Frecuencia[0];
                    processUpdateCaida(4, 0+1);
                    spinnerCaidaFrecuencia.setSelection(0);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCaidaFrecuencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerCaidaFrecuencia.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                previousValueString = parent.getSelectedItem().toString();
                // The weekday code is position + 1, so Miercoles at position 3 sends 4 as field 4.
                processUpdateCaida(4, position+1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * As with the customer header, the adapter row counts from 1, so row 1 reads element 0; in
     * view mode or with no row selected, caidaHeader keeps its previous record.
     */
    private void setCaidaHeader(){
        if(!is_UPDATE_Perfil) return;
        if(adapterCaida.getInstance().getSelectedRow() < 0) return ;

        int idx = adapterCaida.getInstance().getSelectedRow();

        ArrayList<DOM_ClientesCaidaResponse> caidaList = adapterCaida.getInstance().getSelectedCaidaList();
        caidaHeader = caidaList.get(idx-1);

    }

    /**
     * Fields 1 to 4 store both the code and the name held in previousValueString; fields 5 and 6
     * store only the number. The change is sent as section 3 with scope, lottery and bet all 0,
     * and request is then called on the Caida adapter.
     */
    private void processUpdateCaida(int id, int value) {

        setCaidaHeader();
        if (id == 1) caidaHeader.setTypeId(value);
        if (id == 1) caidaHeader.setTypeName(previousValueString);
        if (id == 2) caidaHeader.setClaseId(value);
        if (id == 2) caidaHeader.setClaseName(previousValueString);
        if (id == 3) caidaHeader.setPeriodId(value);
        if (id == 3) caidaHeader.setPeriodName(previousValueString);
        if (id == 4) caidaHeader.setFrecuencId(value);
        if (id == 4) caidaHeader.setFrecuencName(previousValueString);
        if (id == 5) caidaHeader.setPorciento(value);
        if (id == 6) caidaHeader.setBalance(value);

        updateCustomerInfo(3, id, 0, 0, 0, value, "");
        adapterCaida.getInstance().request();

    }

    /**
     * Binds the Bono section: the spinner sends field 1 with the raw position, and the three text
     * fields send divisible 2, factor 3 and bank percent 4 through processUpdateBono, using the
     * same focus and Enter steps as the Caida fields.
     */
    private void SETTINGBono() {

        spinnerBono = (Spinner) findViewById(R.id.spinnerBono);

        text_BonoDivisible = (EditText) findViewById(R.id.text_BonoDivisible);
        text_BonoFactor = (EditText) findViewById(R.id.text_BonoFactor);
        text_BonoBanca = (EditText) findViewById(R.id.text_BonoBanca);


        ArrayAdapter<CharSequence> adapter_Bono = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NOTIFICATION_BONO);
        adapter_Bono.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerBono.setAdapter(adapter_Bono);

        spinnerBono.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!is_UPDATE_Perfil) return;

                ((TextView) spinnerBono.getSelectedView()).setTextColor(getResources().getColor(R.color.colorBlue));

                previousValueString = parent.getSelectedItem().toString();
                // Raw position: No tiene sends 0, Si, tiene sends 1.
                processUpdateBono(1, position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        text_BonoDivisible.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_BonoDivisible.getText().toString();
                }
            }
        });

        text_BonoDivisible.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_BonoDivisible.getText().toString().trim())) {

                        if("".equals(text_BonoDivisible.getText().toString().trim())){
                            text_BonoDivisible.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Porciento { " + previousValueString + " }      \npor -> " + text_BonoDivisible.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_BonoDivisible.getText().toString().trim();
                        // Parsed from the field text; previousValueString serves only the toast
                        // and the next comparison.
                        processUpdateBono(2,Integer.parseInt(text_BonoDivisible.getText().toString()));
                        hideKeyboard(text_BonoDivisible);

                    }

                    return true;

                } return false;
            }
        });

        text_BonoFactor.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_BonoFactor.getText().toString();
                }
            }
        });

        text_BonoFactor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_BonoFactor.getText().toString().trim())) {

                        if("".equals(text_BonoFactor.getText().toString().trim())){
                            text_BonoFactor.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Balance { " + previousValueString + " }      \npor -> " + text_BonoFactor.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_BonoFactor.getText().toString().trim();
                        // Factor is field 3, parsed from the field text like divisible.
                        processUpdateBono(3, Integer.parseInt(text_BonoFactor.getText().toString()));
                        hideKeyboard(text_CaidaBalance);

                    }

                    return true;

                } return false;
            }
        });

        text_BonoBanca.setOnFocusChangeListener(new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean focused) {
                if(focused) {
                    previousValueString = text_BonoBanca.getText().toString();
                }
            }
        });

        text_BonoBanca.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if(!previousValueString.equals(text_BonoBanca.getText().toString().trim())) {

                        if("".equals(text_BonoBanca.getText().toString().trim())){
                            text_BonoBanca.setText(previousValueString);
                            return true;
                        }

                        Toast.makeText(getApplicationContext(), "CAMBIO: Balance { " + previousValueString + " }      \npor -> " + text_BonoBanca.getText().toString(), Toast.LENGTH_SHORT).show();
                        previousValueString = text_BonoBanca.getText().toString().trim();
                        // Bank percent is field 4, the last Bono field id.
                        processUpdateBono(4, Integer.parseInt(text_BonoBanca.getText().toString()));
                        hideKeyboard(text_BonoBanca);

                    }

                    return true;

                } return false;
            }
        });

    }

    /**
     * Reads the selected Bono record into bonoHeader; in view mode or with no row selected it
     * keeps the previous one.
     */
    private void setBonoHeader(){
        if(!is_UPDATE_Perfil) return;
        if(adapterBono.getInstance().getSelectedRow() < 0) return ;
        int idx = adapterBono.getInstance().getSelectedRow();
        ArrayList<DOM_ClientesBonoResponse> caidaList = adapterBono.getInstance().getSelectedBonoList();
        // As in setCaidaHeader, the selected row is offset by one.
        bonoHeader = caidaList.get(idx-1);
    }

    /**
     * Writes the value to one of four Bono fields of the selected record, sends it as section 4
     * with scope, lottery and bet all 0, and then calls request on the Bono adapter.
     */
    private void processUpdateBono(int id, int value) {

        setBonoHeader();
        if (id == 1) bonoHeader.setBonoId(value);
        if (id == 2) bonoHeader.setDivisible(value);
        if (id == 3) bonoHeader.setFactor(value);
        if (id == 4) bonoHeader.setPorcientoBanca(value);

        updateCustomerInfo(4, id, 0, 0, 0, value, "");
        adapterBono.getInstance().request();

    }

}
