/*
 * Builds a vertical table: a horizontal title row, then a ListView that fills the remaining
 * height. An inner adapter builds each list row by asking the table adapter for every cell. Rows
 * only appear after setAdapter. That call measures each title once at its natural width and keeps
 * the width as the column weight that every row reuses. A tap on a content row is passed to the
 * table adapter together with the tapped row view.
 */
package com.selsalio.client.ui.vhtableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Table of an adapter's cells: an optional title row, then one list row per content row and an
 * optional footer text under the rows. Each column takes a share of the width in proportion to
 * its title's width, so cells line up under their titles.
 */
public class VHTableView extends LinearLayout {
    public ListView listView;
    private final LinearLayout titleRow;
    private final TextView footerView;
    private VHBaseAdapter adapter;
    private final ContentAdapter contentAdapter = new ContentAdapter();
    /**
     * One weight per column, filled by setAdapter; the array stays empty until then.
     */
    private float[] columnWeights = new float[0];
    private boolean showTitle = true;
    private boolean needFooter = false;
    private boolean firstColumnIsMove = true;

    public VHTableView(Context context) {
        this(context, null);
    }

    public VHTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the content-row count belong to the footer, so they are not
                // passed on to the adapter.
                if (adapter != null && position < adapter.getContentRows()) {
                    adapter.OnClickContentRowItem(position, view);
                }
            }
        });
        // Zero height with weight 1 makes the list take whatever height the title row leaves.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerView = new TextView(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setTextColor(0xff999999);
        footerView.setTextSize(12);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        titleRow.setVisibility(showTitle ? VISIBLE : GONE);
    }

    /**
     * Whether the first column scrolls with the others; the table here is as wide as the view, so
     * all columns stay in place either way.
     */
    public void setFirstColumnIsMove(boolean firstColumnIsMove) {
        this.firstColumnIsMove = firstColumnIsMove;
    }

    public void setNeedFooter(boolean needFooter) {
        this.needFooter = needFooter;
    }

    public void setFooterText(String text) {
        footerView.setText(text);
    }

    public void setAdapter(VHBaseAdapter adapter) {
        this.adapter = adapter;
        titleRow.removeAllViews();
        int columns = adapter.getContentColumn();
        columnWeights = new float[columns];
        for (int c = 0; c < columns; c++) {
            View title = adapter.getTitleView(c, titleRow);
            // Measured with no constraint, so each title reports its natural width before it has a
            // parent.
            title.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // At least 1, so a title measuring zero wide still gets a share. For example, titles
            // 100 and 300 px wide give the second column three quarters of the width.
            columnWeights[c] = Math.max(1, title.getMeasuredWidth());
            titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnWeights[c]));
        }
        titleRow.setVisibility(showTitle ? VISIBLE : GONE);
        // The footer is added once, on a setAdapter call made while needFooter is true, and it is
        // not selectable; later calls find it present and skip it.
        if (listView.getFooterViewsCount() == 0 && needFooter) {
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(contentAdapter);
    }

    /**
     * Rebuilds the rows from the adapter's current data.
     */
    public void updateContentAdapter() {
        // This only notifies the list. Titles and weights stay as setAdapter measured them, so a
        // change in column count needs setAdapter again.
        contentAdapter.notifyDataSetChanged();
    }

    private class ContentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getContentRows();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView
                    : new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setMinimumHeight((int) (36 * getResources().getDisplayMetrics().density));
            // A recycled row is emptied because every cell is requested again below.
            row.removeAllViews();
            for (int c = 0; c < columnWeights.length; c++) {
                // No view is offered for conversion, so the table adapter builds each cell anew on
                // every row bind.
                View cell = adapter.getTableCellView(position, c, null, row);
                // These are the same weights as the title row, so each cell matches its title's
                // width.
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, columnWeights[c]));
            }
            return row;
        }
    }
}
