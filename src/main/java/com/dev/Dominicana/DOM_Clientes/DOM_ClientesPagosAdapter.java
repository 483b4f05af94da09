/*
 * Backs a six-column grid whose row 0 is a header and whose later rows each show one
 * DOM_ClientesPagosResponse. Grid position p maps to row p / 6 and column p % 6, and data row r
 * reads pagosList entry r - 1. requestRefresh empties the list, shows a progress dialog and starts
 * the loading task. continueRequestRefresh takes the loaded list, closes the dialog and selects
 * the first data row. The selection methods take grid positions and push the chosen record's
 * values into fields and widgets of Tools.clientesActivity, which also serves as the adapter's
 * context.
 */
package com.dev.Dominicana.DOM_Clientes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dev.Dominicana.DOM_winnerRegistry.DOM_WinnerLotteryResponse;
import com.dev.tools.util.Tools;
import com.branezo.mobile.sysnote_android.R;

import java.util.ArrayList;

public class DOM_ClientesPagosAdapter extends BaseAdapter {

  /**
   * Singleton: the private constructor forces access through getInstance, and destroy lets the
   * next call build a fresh adapter that picks up the current activity as context.
   */
  private static DOM_ClientesPagosAdapter instance = null;
  private Activity context = Tools.clientesActivity;
  /**
   * One-based grid row of the highlighted record. The value -1 matches no row, because getView
   * compares it only with rows 1 and up.
   */
  private int selectedRow = -1;
  /**
   * Grid position of the first cell of the first data row, since 7 / 6 = 1.
   */
  public int FIRSTRECORD = 7;
  public int COLUMNS = 6;
  /**
   * Non-null only while a load is pending, which stops requestRefresh from starting a second task.
   */
  private DOM_ClientesAsyncTask taskClientesAsync = null;
  private ProgressDialog mProgressDialog = null;
  public ArrayList<DOM_ClientesPagosResponse> pagosList = new ArrayList<DOM_ClientesPagosResponse>();

  public ArrayList<DOM_ClientesPagosResponse> getPagosList() {
    return pagosList;
  }

  private DOM_ClientesPagosAdapter() {
  }

  public static synchronized DOM_ClientesPagosAdapter getInstance() {
    if (instance == null) {
      instance = new DOM_ClientesPagosAdapter();
    }
    return instance;
  }

  public static void destroy() {
    instance = null;
  }

  public void request() {
    this.notifyDataSetChanged();
  }

  public void requestRefresh() {
    clear();
    // A finishing activity cannot host a dialog, so the adapter first switches to the current
    // clientes activity.
    if (context.isFinishing())
      context = Tools.clientesActivity;
    if (!context.isFinishing()) {
      try {
        if (mProgressDialog != null && mProgressDialog.isShowing())
          mProgressDialog.dismiss();
        // Any earlier dialog is dismissed first so that two never stack. A failure here is only
        // logged, and the load still starts below.
        mProgressDialog = ProgressDialog.show(context, "Please wait...", "Retrieving data ...", true);
      } catch (Exception e) {
        Log.d("ClientesPagosAdapter", "" + e.getMessage());
      }
    }
    if (taskClientesAsync == null) {
      taskClientesAsync = DOM_ClientesAsyncTask.getInstance();
      try {
        taskClientesAsync.execute("2");
      } catch (Exception e) {
        Log.d("taskAcumuladosAsync", "" + e.getMessage());
      }
    }
    selectedRow = -1;
  }

  public void continueRequestRefresh(ArrayList<DOM_ClientesPagosResponse> pagosList) {
    selectedRow = -1;
    this.pagosList = pagosList;
    this.notifyDataSetChanged();
    // Clearing the task reference lets the next requestRefresh start a new task instead of reusing
    // one that has already run.
    DOM_ClientesAsyncTask.destroy();
    taskClientesAsync = null;
    if (mProgressDialog != null) {
      mProgressDialog.cancel();
      mProgressDialog.dismiss();
    }
    // An empty list gives getCount 6, so this branch runs only when at least one record arrived.
    // It selects grid position 7, the first data row, and then calls getCustomerCaida on the
    // activity.
    if (this.getCount() > FIRSTRECORD - 1) {
      setSelectedRow(FIRSTRECORD);
      Tools.clientesActivity.getCustomerCaida();
    }
  }

  public int getSelectedRow() {
    return selectedRow;
  }

  public void setSelectedRow(int selectedColumn) {
    // Integer division turns the grid position into a row: positions 6 to 11 give row 1, which
    // reads pagosList index 0.
    this.selectedRow = selectedColumn / COLUMNS;
    DOM_ClientesPagosResponse pagoresponse = (DOM_ClientesPagosResponse) pagosList.get(selectedRow - 1);
    Tools.clientesActivity.lotteryId  = pagoresponse.getLotteryId();
    Tools.clientesActivity.betId  = pagoresponse.getBetId();

    String lotteryName = pagoresponse.getLotteryName();
    // lotteryIdSp keeps its previous value when no entry in Tools.winner_Lottery has the same
    // name.
    for(DOM_WinnerLotteryResponse lotteries : Tools.winner_Lottery){
      if(lotteryName.equals(lotteries.getname())){
        Tools.clientesActivity.lotteryIdSp = lotteries.getLotteryIdSP();
        break;
      }
    }

    this.notifyDataSetChanged();
  }

  public ArrayList<DOM_ClientesPagosResponse> getSelectedPagosList() {
    return pagosList;
  }

  /**
   * Works as the inverse of the position arithmetic. index rises before the check, so a match in
   * the first entry gives index 1 and returns 6 * 1 + 1 = 7. Without a match, index ends at the
   * list size and points at the last row. An empty list returns 1, which is a header cell.
   */
  public int getRecords(int lotteryId, int betId) {
    int index = 0;
    for (DOM_ClientesPagosResponse pagosResponse : pagosList) {
      index++;
      if (lotteryId == pagosResponse.getLotteryId() && betId == pagosResponse.getBetId())
        break;
    }
    // grid position inside the matching row; row 0 is the header
    return COLUMNS * index + 1;
  }

  /**
   * Uses the same row arithmetic as setSelectedRow but leaves the highlight alone, copying the
   * record's numbers into the activity's text fields and spinners.
   */
  public void getSelectedRow(int selectedColumn) {
    DOM_ClientesPagosResponse pagoresponse = (DOM_ClientesPagosResponse) pagosList.get((selectedColumn / COLUMNS) - 1);
    Tools.clientesActivity.text_ControlMaximo.setText("" + pagoresponse.getMaximo());
    Tools.clientesActivity.text_MaximoLocalMas.setText("" + pagoresponse.getMaximoLocal());
    Tools.clientesActivity.text_Porciento.setText("" + pagoresponse.getPorciento());
    Tools.clientesActivity.text_AddTime.setText("" + pagoresponse.getAddTime());
    Tools.clientesActivity.text_PagoPrimera.setText("" + pagoresponse.getPrimera());
    Tools.clientesActivity.text_PagoSegunda.setText("" + pagoresponse.getSegunda());
    Tools.clientesActivity.text_PagoTercera.setText("" + pagoresponse.getTercera());
    Tools.clientesActivity.text_PagoCliente.setText("" + pagoresponse.getCientePaga());

    // Bet ids are taken to start at 1, so bet 1 selects spinner position 0. The two control ids
    // below are used as spinner positions directly.
    Tools.clientesActivity.spinnerBet.setSelection(pagoresponse.getBetId() - 1);

    Tools.clientesActivity.spinnerControl.setSelection(pagoresponse.getControlId());
    Tools.clientesActivity.spinnerMaximoFreezed.setSelection(pagoresponse.getControlFreezedId());

    // set permiso para actualizar cliente
    Tools.clientesActivity.is_UPDATE_Perfil = true;
    this.notifyDataSetChanged();
  }

  /**
   * (non-Javadoc)
   *
   * @see android.widget.Adapter#getCount()
   */
  public int getCount() {
    // Counts one header row plus one row per record, six cells each; for example, 3 records give
    // 24 cells.
    return (pagosList.size() + 1) * COLUMNS;
  }

  /**
   * (non-Javadoc)
   *
   * @see android.widget.Adapter#getItem(int)
   */
  public Object getItem(int position) {
    return pagosList.get(position);
  }

  /**
   * (non-Javadoc)
   *
   * @see android.widget.Adapter#getItemId(int)
   */
  public long getItemId(int position) {
    return position;
  }

  /**
   * (non-Javadoc)
   *
   * @see android.widget.Adapter#getView(int, View, ViewGroup)
   */
  public View getView(int position, View convertView, ViewGroup parent) {

    // A new TextView is built for every cell and convertView is not reused, so each call sets
    // colour, size and background from scratch.
    TextView tv = new TextView(context);
    tv.setTextColor(Color.WHITE);

    int column = position % COLUMNS;
    int row = position / COLUMNS;

    // for heading
    if (row == 0) {
      tv.setTextAppearance(Tools.clientesActivity.getApplicationContext(), R.style.boldText);
      tv.setGravity(Gravity.CENTER);
      tv.setBackgroundResource(R.drawable.header_cell_short);
      switch (column) {
        case 0:
          tv.setText("Lottery");
          break;
        case 1:
          tv.setText("Type");
          break;
        case 2:
          tv.setText("Percent");
          break;
        case 3:
          tv.setText("First");
          break;
        case 4:
          tv.setText("Second");
          break;
        case 5:
          tv.setText("Third");
          break;
        default:
          break;
      }
      // normal row
    } else {

      DOM_ClientesPagosResponse pagoresponse = (DOM_ClientesPagosResponse) pagosList.get(row - 1);
      tv.setGravity(Gravity.CENTER_VERTICAL);
      tv.setTextSize(14);

      // The selected row is drawn red on the selected background and other data rows blue. Column
      // 0 then replaces the colour with the lottery's own.
      if (row == selectedRow) {
        tv.setTextColor(Color.RED);
        tv.setBackgroundResource(R.drawable.selected_grid_cell);
      } else {
        tv.setTextColor(Color.BLUE);
        tv.setBackgroundResource(R.drawable.grid_cell);
      }

      switch (column) {
        case 0:
          tv.setTextSize(14);
          int color = getLotteryColor(pagoresponse.getLotteryId());
          tv.setTextColor(color);
          tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
          tv.setText(" " + pagoresponse.getLotteryShortName());
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          break;
        case 1:
          tv.setTextSize(12);
          tv.setText(" " + pagoresponse.getBetName().trim());
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          break;
        case 2:
          tv.setTextSize(14);
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
          // Columns 2 to 5 are right-aligned numbers formatted by Tools.priceWithoutDecimal, with
          // a trailing space as padding.
          tv.setText(Tools.priceWithoutDecimal(pagoresponse.getPorciento()) + " ");
          break;
        case 3:
          tv.setTextSize(14);
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
          tv.setText(Tools.priceWithoutDecimal(pagoresponse.getPrimera()) + " ");
          break;
        case 4:
          tv.setTextSize(14);
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
          tv.setText(Tools.priceWithoutDecimal(pagoresponse.getSegunda()) + " ");
          break;
        case 5:
          tv.setTextSize(14);
          tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
          tv.setText(Tools.priceWithoutDecimal(pagoresponse.getTercera()) + " ");
          break;
        default:
          break;
      }
    }
    return tv;
  }

  /**
   * Check the empty status.
   *
   * @return true, if is empty
   */
  public boolean isEmpty() {
    // Checks the records rather than getCount, which never drops below 6 because of the header
    // row.
    return pagosList.isEmpty();
  }

  /**
   * Clear all the items from collection.
   */
  public void clear() {
    // Clears in place whatever list continueRequestRefresh last stored, so a caller still holding
    // that list or the result of getPagosList sees it emptied.
    pagosList.clear();
    this.notifyDataSetChanged();
  }

  /**
   * Maps lottery ids 1 to 10 to their colour resources. Any other id returns 0, which as an ARGB
   * colour is fully transparent text.
   */
  public int getLotteryColor(int lotteryId) {

    int color = 0;
    switch (lotteryId) {
      case 1:
        color = ContextCompat.getColor(context, R.color.colorLottery01);
        break;
      case 2:
        color = ContextCompat.getColor(context, R.color.colorLottery02);
        break;
      case 3:
        color = ContextCompat.getColor(context, R.color.colorLottery03);
        break;
      case 4:
        color = ContextCompat.getColor(context, R.color.colorLottery04);
        break;
      case 5:
        color = ContextCompat.getColor(context, R.color.colorLottery05);
        break;
      case 6:
        color = ContextCompat.getColor(context, R.color.colorLottery06);
        break;
      case 7:
        color = ContextCompat.getColor(context, R.color.colorLottery07);
        break;
      case 8:
        color = ContextCompat.getColor(context, R.color.colorLottery08);
        break;
      case 9:
        color = ContextCompat.getColor(context, R.color.colorLottery09);
        break;
      case 10:
        color = ContextCompat.getColor(context, R.color.colorLottery10);
        break;
      default:
        break;
    }
    return color;
  }

}
