package com.dev.Dominicana.DOM_Clientes;

import android.os.AsyncTask;

import com.dev.tools.net.LogicHandler;
import com.dev.tools.util.Tools;

/**
 * Passes a client's edited payment settings to LogicHandler.updateClientesInfo off the UI thread.
 * It then tells the clientes activity on the UI thread that the update finished. It is a singleton
 * like the other tasks, so destroy must run before it can execute again.
 */
public class DOM_ClientesUpdatePerfilAsyncTask extends AsyncTask<String, Integer, Integer> {

  private static DOM_ClientesUpdatePerfilAsyncTask instance = null;
  private LogicHandler logic = null;

  public static synchronized DOM_ClientesUpdatePerfilAsyncTask getInstance() {
    if (instance == null)
      instance = new DOM_ClientesUpdatePerfilAsyncTask();
    return instance;
  }

  public static void destroy() {
    instance = null;
  }

  @Override
  protected void onPreExecute() {
    this.logic = LogicHandler.getInstance();
  }

  @Override
  protected Integer doInBackground(String... strings) {
    // Expects at least eight strings in this order, all passed on unchanged as text. Fewer than
    // eight throws ArrayIndexOutOfBoundsException before any update call is made. The result is
    // always 0.
    Integer result = 0;
    String id = strings[0];
    String time = strings[1];
    String control = strings[2];
    String controlFreezed = strings[3];
    String maximo_local = strings[4];
    String primera = strings[5];
    String segunda = strings[6];
    String tercera = strings[7];
    logic.updateClientesInfo(id, time, control, controlFreezed, maximo_local, primera, segunda, tercera);

    publishProgress(result);
    return result;
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    // Runs only after updateClientesInfo has returned, because publishProgress is called after it.
    Tools.clientesActivity.endUpdateCustomerInfo();
  }

  @Override
  protected void onPostExecute(Integer result) {
  }
}
