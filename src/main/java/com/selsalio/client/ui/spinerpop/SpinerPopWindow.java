/*
 * Wraps a ListView of strings in a focusable popup that closes on an outside touch. refreshData
 * must supply the items before the popup is shown. A row click marks that row as selected, closes
 * the popup and only then reports the position. The optional arrow image is turned by
 * showAsDropDown and reset by the dismiss listener, so it returns to rest however the popup
 * closes.
 */
package com.selsalio.client.ui.spinerpop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Drop-down list: picking a row closes it and tells the item listener the row's position. The
 * arrow image set with setArrowsImg points up while the list is open.
 */
public class SpinerPopWindow extends PopupWindow {
    private final AbstractSpinerAdapter<String> adapter;
    private AbstractSpinerAdapter.IOnItemSelectListener itemListener;
    private ImageView arrowsImg;
    /**
     * The same list given to the adapter, kept so a click can hand it back while re-marking the
     * selection.
     */
    private List<String> items;

    public SpinerPopWindow(Context context) {
        super(context);
        // An anonymous subclass is needed only because the adapter class is abstract; it adds
        // nothing to the base rows.
        adapter = new AbstractSpinerAdapter<String>(context) {
        };
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is re-marked before dismissing, so it shows as selected the next
                // time the popup opens.
                adapter.refreshData(items, position);
                dismiss();
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowsImg != null) {
                    // Runs on every kind of dismissal, including outside touches, and undoes the
                    // 180-degree turn made when the popup was shown.
                    arrowsImg.setRotation(0);
                }
            }
        });
    }

    public void refreshData(List<String> list, int selIndex) {
        items = list;
        adapter.refreshData(list, selIndex);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        itemListener = listener;
    }

    public void setArrowsImg(ImageView arrowsImg) {
        this.arrowsImg = arrowsImg;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (arrowsImg != null) {
            arrowsImg.setRotation(180);
        }
    }
}
