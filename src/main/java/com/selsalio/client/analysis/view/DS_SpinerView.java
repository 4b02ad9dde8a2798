/*
 * Builds a PopupWindow around a ListView of strings. Each constructor sets up the list, its
 * adapter and its click listener, then hands the content view to init, which makes the window wrap
 * its content, take focus and close on outside touches. Showing the popup is left to the caller
 * through PopupWindow's own methods.
 */
package com.selsalio.client.analysis.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list of texts for the analysis tools. Picking a row calls the item click listener;
 * the listener closes the popup. The second form shows the list inside a given content view
 * (its first ListView, or the view itself gets one) with rows of the given item layout (its first
 * TextView shows the text).
 */
public class DS_SpinerView extends PopupWindow {

    public DS_SpinerView(Activity activity, List<String> items, AdapterView.OnItemClickListener listener) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xffffffff);
        // ArrayAdapter keeps the given list itself, so later changes to items need
        // notifyDataSetChanged on the adapter.
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
        init(listView);
    }

    public DS_SpinerView(final Activity activity, View contentView, final int itemLayout, List<String> items,
                         AdapterView.OnItemClickListener listener) {
        super(activity);
        // Depth-first search: the first ListView in child order wins, so a layout with two lists
        // fills only the first.
        ListView listView = findListView(contentView);
        if (listView == null) {
            listView = new ListView(activity);
            // With no list inside, a ViewGroup gets the new list appended as its last child with
            // default layout params. Any other view is replaced by the list and is not shown.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).addView(listView);
            } else {
                contentView = listView;
            }
        }
        // getView is overridden, so the item layout may be any view tree, not only the bare
        // TextView that ArrayAdapter's own getView needs; rows are reused through convertView.
        listView.setAdapter(new ArrayAdapter<String>(activity, itemLayout, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : LayoutInflater.from(activity).inflate(itemLayout, parent, false);
                TextView tv = findTextView(row);
                // A row layout with no TextView is shown without text instead of failing.
                if (tv != null) {
                    tv.setText(getItem(position));
                }
                return row;
            }
        });
        listView.setOnItemClickListener(listener);
        init(contentView);
    }

    private void init(View contentView) {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key input and the back key closes it. The transparent
        // background lets outside touches dismiss it, which older PopupWindow versions only do
        // when a background is set.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
