/*
 * Backs a drop-down list of checkable lottery rows. The check marks live in the shared
 * Tools.mainActivity.checkSelected array, indexed by row position, so that array must be at least
 * as long as the item list. getView binds each row to that array and sends clicks on the box or
 * the label to requestProcess. requestProcess toggles the row through setText, rebuilds
 * lotteryGotFromList and isMultyLottery, and the click handler then redraws the list. setText
 * rebuilds the summary label and the close-time display from every checked item, and each item is
 * read as text of the form "SHORT >- FULL >> CLOSE".
 */
package com.branezo.mobile.sysnote_android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dev.tools.util.Time;
import com.dev.tools.util.TimeHelper;
import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_Event_lottery_list extends BaseAdapter {
	private ArrayList<String> mListItems;
	private LayoutInflater mInflater;
	/**
	 * Count of checked rows, raised or lowered by setText and reset by the constructor; being
	 * static, it is shared by every instance of this adapter.
	 */
	private static int selectedCount = 0;
	private Button action_Ok;
	private Button action_Close;
	private TextView mSelected_lottery;
	private TextView mSelected_lottery_close;
	private static String selected="";
	
	
	public static String getSelected() {
		return selected;
	}


	/**
	 * Assigns the static field through this, so the new value is seen by every instance.
	 */
	public void setSelected(String selected) {
		this.selected = selected;
	}


	/**
	 * Clears every flag in the shared array, not just the first items.size(), and copies the items
	 * into a new list so later changes to the caller's list don't show here.
	 */
	public DOM_Event_lottery_list(Context context,ArrayList<String> items,
									TextView label_Lottery, TextView label_Lottery_close) {
		
		Tools.mainActivity.lotterySeleted=false; 
		
		for (int i=0; i<Tools.mainActivity.checkSelected.length; i++) {
			Tools.mainActivity.checkSelected[i] = false;
		}
		
		mListItems = new ArrayList<String>();
		mListItems.addAll(items);
		mInflater = LayoutInflater.from(context);
		mSelected_lottery=label_Lottery;
		mSelected_lottery_close=label_Lottery_close;
		selectedCount=0;
		Tools.mainActivity.lotterySeleted=false;
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are identified only by position, so no item object or id is handed out.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private class ViewHolder {
		TextView label_Lottery_close;
		TextView label_Lottery;
		CheckBox chkbox;
	}

	private ViewHolder holder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each bind installs new listeners with the current position, so a recycled row acts on
		// the item it now shows.
		int clickPosition=position;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dom_lottery_list_row_drop_down, null);
			holder = new ViewHolder();
			holder.label_Lottery = (TextView) convertView.findViewById(R.id.SelectOption);
	        holder.chkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label_Lottery.setText(mListItems.get(position));

        // The box is reset from the shared array on every bind because a recycled view still
        // carries the previous row's checked state.
        if (Tools.mainActivity.checkSelected[position]) {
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
		
		holder.label_Lottery.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				requestProcess(clickPosition);
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Toggle first, so the rebuild sees the new state; then collect the short name of each checked
	 * item in array order, e.g. "A >- B >> C" gives "A", and isMultyLottery becomes true only when
	 * two or more are checked.
	 */
	private void requestProcess(int position){
		setText(position);
		Tools.mainActivity.lotteryGotFromList.clear();
		Tools.mainActivity.isMultyLottery=false;
		for(int i=0;i<Tools.mainActivity.checkSelected.length;i++){
			if (Tools.mainActivity.checkSelected[i]){
				String LotteryNameShortPart = mListItems.get(i);
		        // With no ">-" in the text, parts[0] is the whole item, trimmed.
		        String[] parts = LotteryNameShortPart.split(">-");
		         
		        // Extracting parts
		        LotteryNameShortPart = parts[0].trim();       
		        Tools.mainActivity.lotteryGotFromList.add(LotteryNameShortPart);
		        }
		}
			if(Tools.mainActivity.lotteryGotFromList.size()>1){
					Tools.mainActivity.isMultyLottery=true;
			}
	}
	

	
	/**
	 * Toggles one position and adjusts the count; if any row stays checked, it joins the
	 * upper-cased short names with "; ", e.g. "A" and "d" give "A; D", otherwise it restores the
	 * empty-selection display.
	 */
	private void setText(int position){
        if (!Tools.mainActivity.checkSelected[position]) {
            Tools.mainActivity.checkSelected[position] = true;
            selectedCount=selectedCount+1;
            
        } else {
            Tools.mainActivity.checkSelected[position] = false;
            selectedCount=selectedCount-1;
        }
        
        String selected_lottery="";
        String lottery_close="";
        Tools.mainActivity.lotterySeleted=false; 
        
        
        if(selectedCount>0){
        for (int i=0;i<Tools.mainActivity.checkSelected.length;i++) {
            if (Tools.mainActivity.checkSelected[i]){
        		mSelected_lottery.setTextColor(Color.BLACK);
        		String LotteryNameShortPart = mListItems.get(i);
                // Each checked item needs both ">>" and ">-" or the index into the split result
                // throws; lottery_close keeps the close part of the last checked item in array
                // order.
                String[] partsx = LotteryNameShortPart.split(">>");
                 
                // Extracting parts
                LotteryNameShortPart = partsx[0].trim();
                lottery_close= partsx[1].trim();
                
                String[] parts = LotteryNameShortPart.split(">-");
                 
                // Extracting parts
                String lottery_full_name=parts[1].trim();
                LotteryNameShortPart = parts[0].trim();
                
                Tools.mainActivity.lotterySeleted=true; 
            	
            	if (selected_lottery.length()!=0)
            		{
            		selected_lottery=selected_lottery + "; ";	
            		}
                selected_lottery=selected_lottery + LotteryNameShortPart.toUpperCase();
            	}
            }
        
	        // Shows the count in parentheses, e.g. "(2)".
	        Tools.mainActivity.selectTotalLotterySelected.setText("(" + selectedCount +")");
			// With several lotteries checked, limitedTimeBetMultiple handles the time limit; with
			// one, that item's parsed close time is copied field by field into the shared
			// closeTime.
			if(selectedCount>1){
		    	Tools.mainActivity.limitedTimeBetMultiple();
		    }else{
            Time hora_Cierre= TimeHelper.parseClosingTime(lottery_close);
            System.out.println("ALEX: " + hora_Cierre.getHours());
            Tools.mainActivity.closeTime.setHours(hora_Cierre.getHours());
            Tools.mainActivity.closeTime.setMinutes(hora_Cierre.getMinutes());
            Tools.mainActivity.closeTime.setSeconds(hora_Cierre.getSeconds());
            Tools.mainActivity.closeTime.setHours24(hora_Cierre.getHours24());
		    }
            
			
	        Tools.mainActivity.countDownStarted=false;
	        
	        // Even with several rows checked, this label shows only the last checked item's close
	        // text.
	        Tools.mainActivity.label_Lottery_close.setText(lottery_close);
	        
		 // Sets the text for the display box
			mSelected_lottery.setText(selected_lottery);
	        }else{
	        	// Nothing is checked: show the placeholder string in red and blank both close-time
	        	// labels.
	        	Tools.haveLotterySelected(false);
	        	mSelected_lottery.setText(R.string.select_string);
	    		mSelected_lottery.setTextColor(Color.RED);
	        	mSelected_lottery_close.setText("");
	        	Tools.mainActivity.label_Lottery_close.setText("");
	        }
	}
	
}
