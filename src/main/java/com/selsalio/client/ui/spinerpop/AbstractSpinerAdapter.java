/*
 * Renders a list of items as padded text rows and colours the row at the stored index differently.
 * refreshData swaps in the items and the index and notifies the list. getView reuses a recycled
 * TextView when one is passed in.
 */
package com.selsalio.client.ui.spinerpop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a SpinerPopWindow: one text row per item, the selected one in red.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> items = new ArrayList<T>();
    /**
     * -1 matches no position, so no row is marked until refreshData sets an index.
     */
    private int selectIndex = -1;

    public AbstractSpinerAdapter(Context context) {
        this.context = context;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    public void refreshData(List<T> items, int selectIndex) {
        // A null list becomes an empty one, so getCount and getView never read null; any other
        // list is kept by reference, not copied.
        this.items = items == null ? new ArrayList<T>() : items;
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Ten density-independent pixels converted to pixels; at density 2.0 this gives 20.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(15);
        // String.valueOf shows a null item as the text "null" instead of throwing.
        tv.setText(String.valueOf(items.get(position)));
        tv.setTextColor(position == selectIndex ? 0xffe73030 : 0xff333333);
        return tv;
    }
}
