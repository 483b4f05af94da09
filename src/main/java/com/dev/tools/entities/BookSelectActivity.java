/*
 * Lists configured servers as buttons and connects to the chosen one by running a GetBookAsyncTask
 * with its configured index. onCreate stores this instance in Tools.bookSelectActivity, sets the
 * title and calls init, which reads txtIndexN and txtNameN entries from ConfigManager for each
 * button position N when the Serializer reports existing data. The public methods
 * getBookMessageSent, processMessageWarning, showConnectionError and killApp turn outcomes into
 * UI: starting an InitAsyncTask, a toast, or a dialog whose closing finishes the activity and may
 * exit the app. The options menu and the back button offer closing and exiting.
 */
package com.dev.tools.entities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dev.tools.asynctask.GetBookAsyncTask;
import com.dev.tools.asynctask.InitAsyncTask;
import com.dev.tools.net.ConfigManager;
import com.dev.tools.net.LogicHandler;
import com.dev.tools.net.Serializer;
import com.dev.tools.response.MessageWarningResponse;
import com.dev.tools.util.Tools;
import com.dev.tools.util.UIHelper;

import java.util.ArrayList;

public class BookSelectActivity extends Activity{

	private LogicHandler logic;
	/**
	 * Ids given to the two menu items in onCreateOptionsMenu and matched in onOptionsItemSelected.
	 */
	private final  int MENU_CONFIG=1,MENU_SALIR=2;
	/**
	 * Kept in display order: the button at 1-based position N uses config keys txtIndexN and
	 * txtNameN, and ServerButtonHandler searches this list for the clicked button.
	 */
	private ArrayList<Button> buttons;
	private ConfigManager config;
	
	public void setLogic(LogicHandler logic) {
		this.logic = logic;
	}

	@Override
	protected void onCreate( Bundle icicle )
	{
		super.onCreate( icicle );
		 
		 Tools.bookSelectActivity = this; 
		 // The title is the fixed prefix plus Tools.version_Name, so a version name of "1.2" gives
		 // "Book Select. V.1.2".
		 this.setTitle( "Book Select. V." + Tools.version_Name);
		 
		 init();
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add( 0 , MENU_CONFIG, 1, "Configurar");
		
		menu.add( 0 , MENU_SALIR, 2, "Salir");
		
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// MENU_CONFIG finishes this activity. MENU_SALIR finishes it and exits the app.
		switch (item.getItemId())
		{
			case MENU_CONFIG:
				finish();
				break;
			case MENU_SALIR:
				finish();
				UIHelper.killApp(false);
				break;
		}

		// Returns true for every item, including ids that match neither case.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the back button cannot dismiss the prompt; the user has to pick a
		// button.
		builder.setMessage("\u00bfConfirma que desea salir?").setCancelable(false)
				.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// "No" only closes the prompt and leaves this activity open.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void init(){
		
		buttons = new ArrayList<Button>();
		
		config = ConfigManager.getInstance();
		Serializer serializer = Serializer.getInstance();
		// i is the 1-based position used in config keys and content descriptions; j counts only
		// buttons without a name, so with names "", "Main", "" the labels become "Server #1",
		// "Main", "Server #2".
		int i = 1;
		int j = 1;
		View.OnClickListener listener = new ServerButtonHandler();
		
		if(serializer.exists()){
			for (Button button : buttons) {
				// The position is stored as text so the click handler can rebuild the config key,
				// for example "3" becomes "txtIndex3".
				button.setContentDescription("" + (i));
				
				// A position whose txtIndex entry is empty is hidden and gets no listener, and it
				// does not advance j.
				if("".equals(config.get("txtIndex" + i))){
					button.setVisibility(View.GONE);
				}else{
					button.setOnClickListener(listener);
					
					if(!"".equals(config.get("txtName" + i))){
						button.setText((String) config.get("txtName" + i));
					}else{
						button.setText("Server #" + j);
						j++;
					}
				}
				// i advances for hidden and shown buttons alike, so positions stay aligned with
				// the config keys.
				i++;
			}
		}
			
	}
	
	/**
	 * Set when OK is pressed; because dismissing also follows an OK click, the dismiss listener
	 * checks it to avoid exiting the app on that path.
	 */
	private boolean pushedOkButton = false;
	
	public void getInitData(){
		
	}
	
	public void startApp() {
	}
	 
	/**
	 * Alert Dialog for connection errors
	 */
	public void showConnectionError() {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("Connection Error");
		alert.setMessage("Could not connect to server");
		alert.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BookSelectActivity.this.finish();
				pushedOkButton = true;
			}
		});
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Dismissal without OK finishes the activity and exits the app; the cancel
				// listener below does the same for the back button.
				if(!pushedOkButton){
					BookSelectActivity.this.finish();
					UIHelper.killApp(false);
				}
			}
		});
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				BookSelectActivity.this.finish();
				UIHelper.killApp(false);				
			}
		});
		alert.show();
	}

	/**
	 * Starts initialization when the book request was sent, otherwise shows an error
	 * 
	 * @param error
	 */
	public void getBookMessageSent(boolean error) {
		Log.d("getBookMessageSent", "entered");
		// On success InitAsyncTask runs with an empty argument array; on failure only a toast
		// appears and the activity stays open.
		if(!error){
			new InitAsyncTask().execute(new String[0]);
			Log.d("getBookMessageSent", "no errors");
		}
		else{
			Toast.makeText(this, "No se pudo conectar con servidor", Toast.LENGTH_SHORT).show();
			Log.d("getBookMessageSent", "errors found");
		}
	}

	/**
	 * Finishes on status 0, otherwise shows a warning and exits the app
	 * 
	 * @param message
	 */
	public void processMessageWarning(MessageWarningResponse message) {
		// Status 0 just closes the activity; any other status shows an alert whose OK, dismiss and
		// cancel paths all finish and exit the app.
		if(message.getStatus() == 0)
			this.finish();
		else
		{		
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Llamar a la administracion");
			// getTypeName() is appended right after the period with no space between.
			alert.setMessage("Favor comunicarse con la administracion."+message.getTypeName());
			alert.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			 BookSelectActivity.this.finish();
			 UIHelper.killApp(false);
			}
			});
			alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				 BookSelectActivity.this.finish();
				 UIHelper.killApp(false);
			}
			});
			alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					 BookSelectActivity.this.finish();
					 UIHelper.killApp(false);				
				}
			});
			alert.show();
		}
	}
	
	/**
	 * Shows invalid device dialog and exits the app
	 */
	public void killApp(){
		// Every way of closing this dialog, whether OK, dismiss or cancel, finishes the activity
		// and exits the app.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle("Invalid Device");
		alert.setMessage("This device is not registered in our database");
		alert.setButton("OK", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
			 BookSelectActivity.this.finish();
			 UIHelper.killApp(false);
		 }
		});
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			 BookSelectActivity.this.finish();
			 UIHelper.killApp(false);
		}
		});
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				 BookSelectActivity.this.finish();
				 UIHelper.killApp(false);				
			}
		});
		alert.show();
	}
	
	/**
	 * Handles connecting to a server of the configured list
	 */
	private class ServerButtonHandler implements View.OnClickListener{

		public void onClick(View view) {
			Button btnClicked = (Button) view;
			// A duration of 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(BookSelectActivity.this, "Conectando a " +btnClicked.getText()+" ...", 0).show();
			
			for (Button button : buttons) {
				// Matches by identity; the content description, for example "2", builds the key
				// "txtIndex2", whose config value becomes the single task argument.
				if(button == btnClicked){
					new GetBookAsyncTask().execute(new String[]{(String) config.get("txtIndex" + btnClicked.getContentDescription())});
				}
			}
		}
	}
	
}
