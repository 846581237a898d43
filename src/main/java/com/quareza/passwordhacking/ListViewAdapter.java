/*
 * Adapts a list of ObjectData rows to a ListView. Count and item lookups read the list directly,
 * and the item id is just the position. getView fills seven text fields of one row layout, each
 * from one of the object's numbers.
 */
package com.quareza.passwordhacking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list by reference, so later edits to that list are what the adapter reads
     * on its next call.
     */
    private ArrayList<ObjectData> data;
    private LayoutInflater lInflater;

    public ListViewAdapter(Context context, ArrayList<ObjectData> data) {
        this.context = context;
        this.data = data;
        // Fetched once here so that getView can reuse it for every row.
        this.lInflater = (LayoutInflater) context. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id only names the same object while the list order
        // stays unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row already has the layout, so only a null view is inflated; false stops the
        // parent from attaching it, since the list adds rows itself.
        if (view == null) {
            view = lInflater.inflate(R.layout.item_list_view, viewGroup, false);
        }

        // The cast is needed because getItem returns Object; each value below goes through
        // String.valueOf, so numbers show as decimal text.
        ObjectData od = (ObjectData) getItem(i);

        ((TextView) view.findViewById(R.id.textViewItem)).setText(String.valueOf(od.getNumber()));
        ((TextView) view.findViewById(R.id.textViewItem2)).setText(String.valueOf(od.getFirstNumber()));
        ((TextView) view.findViewById(R.id.textViewItem3)).setText(String.valueOf(od.getSecondNumber()));
        ((TextView) view.findViewById(R.id.textViewItem4)).setText(String.valueOf(od.getThirdNumber()));
        ((TextView) view.findViewById(R.id.textViewItem5)).setText(String.valueOf(od.getFourthNumber()));
        ((TextView) view.findViewById(R.id.textViewItem6)).setText(String.valueOf(od.getCorrectlyNumber()));
        ((TextView) view.findViewById(R.id.textViewItem7)).setText(String.valueOf(od.getInplaceNumber()));

        return view;
    }
}
