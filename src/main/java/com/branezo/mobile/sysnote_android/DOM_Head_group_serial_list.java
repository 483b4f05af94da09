/*
 * Shows a list of serial strings as rows with a label and a checkbox, and lets one row at a time
 * be picked. Selection state lives in the shared static array GRL_Head.checkSelected, indexed by
 * row position. The picked row's leading token is copied into GRL_Head.customerGotFromList. Both
 * serialSearch and the Filter narrow the rows by case-insensitive prefix match, then replace
 * checkSelected with a fresh all-false array sized to the new list, so the array and mListItems
 * keep the same length.
 */
package com.branezo.mobile.sysnote_android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dev.tools.util.Tools;

import java.util.ArrayList;

public class DOM_Head_group_serial_list extends BaseAdapter implements Filterable {
    LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Static, so toggles counted through setText are shared by every instance; the constructor
     * resets it to zero.
     */
    private static int selectedCount = 0;
    private ArrayList<String> mListItems;
    private ArrayList<String> mOriginalValues;
    private ArrayList<String> mDisplayedValues;
    private Button action_Ok;
    private Button action_Close;
    /**
     * Static, so a value stored through setSelected is visible to every instance and to
     * getSelected without a reference.
     */
    private static String selected = "";
    private EditText etSearch;
    EditText text_etSearch;
    private LayoutInflater mInflater;

    public static String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        DOM_Head_group_serial_list.selected = selected;
    }


    /**
     * Matches against the current rows, not the full set, so repeated calls narrow the list
     * further. For rows "AB12" and "X9", searching "ab" keeps only "AB12", since the trimmed row
     * is lower-cased before the prefix test.
     */
    public void serialSearch(String eSearch) {

        mOriginalValues = new ArrayList<String>();
        String filterText = eSearch.toString().toLowerCase();

        for (int i = 0; i < mListItems.size(); i++) {

            String data = mListItems.get(i).trim();
            System.out.println("JOSE: " + data + "    " + filterText);
            if (data.toLowerCase().startsWith(filterText.toString())) {
                System.out.println("JOSE: " + data);
                mOriginalValues.add(data);
            }
        }

        // The matches become both the shown rows and the Filter's source list. checkSelected is
        // rebuilt to the new size so getView never reads past its end, and every row starts
        // unchecked.
        mListItems = new ArrayList<String>();
        mListItems.addAll(mOriginalValues);
        GRL_Head.checkSelected = new boolean[mListItems.size()];
        for (int i = 0; i < GRL_Head.checkSelected.length; i++) {
            GRL_Head.checkSelected[i] = false;
        }

        notifyDataSetChanged();
    }

    public DOM_Head_group_serial_list(Context context, ArrayList<String> items) {

        // Clears the existing flags but does not resize the array; getView reads
        // GRL_Head.checkSelected[position], so the array must already be at least as long as
        // items.
        for (int i = 0; i < GRL_Head.checkSelected.length; i++) {
            GRL_Head.checkSelected[i] = false;
        }

        mListItems = new ArrayList<String>();
        mListItems.addAll(items);
        mOriginalValues = new ArrayList<String>();
        mOriginalValues.addAll(items);
        mDisplayedValues = new ArrayList<String>();
        mDisplayedValues.addAll(items);
        mInflater = LayoutInflater.from(context);
        selectedCount = 0;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view is offered; its ViewHolder rides in the tag
        // so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.dom_group_serial_list_row_drop_down, null);
            holder = new ViewHolder();
            holder.label_SerialId = (TextView) convertView.findViewById(R.id.SelectOption);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label_SerialId.setText(mListItems.get(position));

        // Set on every bind because a recycled row still shows the checkbox state of the position
        // it last displayed.
        if (GRL_Head.checkSelected[position]) {
            holder.chkbox.setChecked(true);
        } else {
            holder.chkbox.setChecked(false);
        }

        // Listeners are replaced on each bind so they capture the current position; tapping either
        // the checkbox or the label selects the row.
        holder.chkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestProcess(position);
                notifyDataSetChanged();
            }
        });

        holder.label_SerialId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestProcess(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Clearing every flag first means setText always finds the clicked position unchecked and
     * marks it, so exactly one row ends up selected. The list of picked values is then rebuilt
     * from the flags.
     */
    private void requestProcess(int position) {
        for (int i = 0; i < GRL_Head.checkSelected.length; i++) {
            GRL_Head.checkSelected[i] = false;
        }
        setText(position);
        GRL_Head.customerGotFromList.clear();
        for (int i = 0; i < GRL_Head.checkSelected.length; i++) {
            if (GRL_Head.checkSelected[i]) {
                // split takes a regular expression, and " | " matches a single space; for the row
                // "1234 | North" the stored value is "1234".
                String[] serialParts = mListItems.get(i).trim().split(" | ");
                String serialId = serialParts[0];
                GRL_Head.customerGotFromList.add(serialId);
            }
        }
    }


    private void setText(int position) {

        if (!GRL_Head.checkSelected[position]) {
            GRL_Head.checkSelected[position] = true;
            selectedCount++;
        } else {
            GRL_Head.checkSelected[position] = false;
            selectedCount--;
        }

        if (selectedCount > 0) {
            for (int i = 0; i < GRL_Head.checkSelected.length; i++) {
                boolean satatus = GRL_Head.checkSelected[i];
            }
        }
    }

    @Override
    public Filter getFilter() {

        // performFiltering runs off the main thread and publishResults runs back on it, so only
        // publishResults changes the shown rows and the flags.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mDisplayedValues = (ArrayList<String>) results.values;
                mListItems = new ArrayList<String>(mDisplayedValues);
                // A new boolean array is all false, so each filter pass drops the current
                // selection.
                GRL_Head.checkSelected = new boolean[mListItems.size()];
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<String> FilteredArrList = new ArrayList<String>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<String>(mDisplayedValues);
                }

                // A null or empty constraint returns the whole source list instead of
                // prefix-matching.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).trim();
                        if (data.toLowerCase().startsWith(constraint.toString())) {

                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }

                return results;
            }
        };
        return filter;
    }


    /**
     * Caches a row's child views so getView can rebind without searching the layout again.
     */
    private class ViewHolder {
        TextView label_Lottery_close;
        TextView label_SerialId;
        CheckBox chkbox;
        EditText text_etSearch;
    }
}
