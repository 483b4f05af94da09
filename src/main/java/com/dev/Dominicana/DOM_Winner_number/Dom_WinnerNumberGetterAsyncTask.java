/*
 * Background task, fetched through a static singleton, that delivers the winner list.
 * doInBackground publishes one progress value of 0 and returns it. onProgressUpdate, on the UI
 * thread, passes winner_Number to Dom_WinnerNumberAdapter.refresh. That call destroys the
 * singleton, so the next getInstance builds a new task, because an AsyncTask runs only once.
 */
package com.dev.Dominicana.DOM_Winner_number;

import android.os.AsyncTask;
import android.util.Log;

import com.dev.tools.net.LogicHandler;

import java.util.ArrayList;

public class Dom_WinnerNumberGetterAsyncTask extends AsyncTask<String, Integer, Integer>
{
    private boolean running;
    private LogicHandler logic;
    private ArrayList<Winner_number> winner_Number;
    private boolean ended;

    public boolean isEnded()
    {
        return ended;
    }
    public boolean isRunning ()
    {
        return running;
    }
    private static Dom_WinnerNumberGetterAsyncTask instance;
    public static synchronized Dom_WinnerNumberGetterAsyncTask getInstance()
    { if (instance == null)
    { instance = new Dom_WinnerNumberGetterAsyncTask ();
    }
        return instance;
    }
    public Dom_WinnerNumberGetterAsyncTask() {
        Log.d("creating","creating Reimpresion init asynch task" );
    }

    public static void destroy ()
    { instance = null;
    }
    @Override
    protected void onPreExecute ()
    { logic = LogicHandler.getInstance();
        running = true;
    }
    @Override
    protected Integer doInBackground(String... params) {
        Integer[] valuesToPush = { 0 };
        publishProgress (valuesToPush);
        return valuesToPush[0] ;

    }
    @Override
    protected void onProgressUpdate (Integer... values)
    { Dom_WinnerNumberAdapter.getInstance().refresh (winner_Number);
    }
    @Override
    protected void onPostExecute ( Integer result )
    {
        // The flags are set only after the adapter has received its data.
        running = false;
        ended = true;
    }
}
