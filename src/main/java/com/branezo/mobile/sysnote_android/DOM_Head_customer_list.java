/*
 * Drives a customer picker in which one row at a time is checked, using the shared
 * Tools.headActivity.checkSelected array as the check state. Tapping a row's checkbox or label
 * calls requestProcess. That method clears every flag, toggles the tapped row on, and refills
 * customerGotFromList with that row's trimmed text. The handler then calls notifyDataSetChanged so
 * getView redraws each box from the array.
 */
package com.branezo.mobile.sysnote_android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_Head_customer_list extends BaseAdapter {
	private ArrayList<String> mListItems;
	private LayoutInflater mInflater;
	private TextView mSelected_lottery;
	private TextView mSelected_lottery_close;
	/**
	 * Static count of checked rows, shared across instances and zeroed in the constructor.
	 */
	private static int selectedCount = 0;
	private Button action_Ok;
	private Button action_Close;
	private static String selected="";
	
	
	public static String getSelected() {
		return selected;
	}


	public void setSelected(String selected) {
		this.selected = selected;
	}


	/**
	 * Resets every flag in the shared array and copies the items, so the list starts unchecked and
	 * is unaffected by later edits to the caller's list.
	 */
	public DOM_Head_customer_list(Context context,ArrayList<String> items
			) {
		
		for (int i=0; i<Tools.headActivity.checkSelected.length; i++) {
			Tools.headActivity.checkSelected[i] = false;
		}
		
		mListItems = new ArrayList<String>();
		mListItems.addAll(items);
		mInflater = LayoutInflater.from(context);
		
		selectedCount=0;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class ViewHolder {
		TextView label_Lottery_close;
		TextView label_Customer;
		CheckBox chkbox;
	}

	private ViewHolder holder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Captured per bind so each new listener targets the row's current position after view
		// recycling.
		int clickPosition=position;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dom_customer_list_row_drop_down, null);
			holder = new ViewHolder();
			holder.label_Customer = (TextView) convertView.findViewById(R.id.SelectOption);
	        holder.chkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label_Customer.setText(mListItems.get(position));

        // Set on every bind because a reused view otherwise shows the checked state of whatever
        // row it last held.
        if (Tools.headActivity.checkSelected[position]) {
            holder.chkbox.setChecked(true);
        }
        else{
            holder.chkbox.setChecked(false);
        }
        
		holder.chkbox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				requestProcess(clickPosition);
				notifyDataSetChanged();
			}
		});
		
		holder.label_Customer.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				requestProcess(clickPosition);
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Clearing all flags before the toggle means the tapped row is always switched on, never off;
	 * customerGotFromList is then refilled with just that row's text, trimmed, e.g. " X7 " gives
	 * "X7".
	 */
	private void requestProcess(int position){
		for (int i=0; i<Tools.headActivity.checkSelected.length; i++) {
			Tools.headActivity.checkSelected[i] = false;
		}
		setText(position);
			
		
		Tools.headActivity.customerGotFromList.clear();
		for(int i=0;i<Tools.headActivity.checkSelected.length;i++){
			if (Tools.headActivity.checkSelected[i]){
				String customerNameShortPart = mListItems.get(i).trim();
		        Tools.headActivity.customerGotFromList.add(customerNameShortPart);
		        }
		}
	}
	
	/**
	 * Inverts the flag at position and adjusts the count to match; after requestProcess's clear,
	 * only the switch-on branch runs.
	 */
	private void setText(int position){
        if (!Tools.headActivity.checkSelected[position]) {
            Tools.headActivity.checkSelected[position] = true;
            selectedCount=selectedCount+1;
            
        } else {
            Tools.headActivity.checkSelected[position] = false;
            selectedCount=selectedCount-1;
        }
  
	}
	
}
