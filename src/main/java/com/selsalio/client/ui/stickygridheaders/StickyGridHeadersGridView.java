/*
 * Turns a sectioned adapter into a flat list of grid slots, each an item, a header or an empty
 * filler, and gives that list to the GridView in place of the original adapter. The layout of the
 * slots depends on the column count. They are therefore rebuilt when setNumColumns is called, when
 * a measure pass finds a different count, and when the wrapped adapter reports a change. Header
 * cells stretch to the grid's inner width. Filler cells copy the height of the view that getView
 * recorded as their row's first cell.
 */
package com.selsalio.client.ui.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with section headers. Given a StickyGridHeadersSimpleAdapter, each section starts on a
 * new row whose first cell holds the section header drawn across the whole row (the other cells of
 * that row are empty fillers), and a section's last row is filled up with empty cells. Headers
 * scroll with the grid; setAreHeadersSticky only records the wish.
 */
public class StickyGridHeadersGridView extends GridView {
    private static final int KIND_ITEM = 0;
    private static final int KIND_HEADER = 1;
    private static final int KIND_FILLER = 2;

    /**
     * The last count passed to setNumColumns, or 0 until then, in which case columns() asks the
     * GridView instead.
     */
    private int mNumColumns;
    private boolean areHeadersSticky = true;
    private SectionAdapter sectionAdapter;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mNumColumns = numColumns;
        if (sectionAdapter != null) {
            sectionAdapter.rebuild();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old wrapper stops listening first, so later changes in its adapter do not rebuild a
        // wrapper the grid no longer uses.
        if (sectionAdapter != null) {
            sectionAdapter.detach();
        }
        // Only a sectioned adapter gets wrapped; any other adapter is shown as plain cells with no
        // headers.
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            sectionAdapter = new SectionAdapter((StickyGridHeadersSimpleAdapter) adapter);
            super.setAdapter(sectionAdapter);
        } else {
            sectionAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * Clamped to at least 1, so the modulo steps in build and getView never divide by zero when
     * the grid reports a count that is not positive.
     */
    private int columns() {
        int n = mNumColumns > 0 ? mNumColumns : getNumColumns();
        return Math.max(1, n);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The real column count of an auto-fit grid is only known after measuring; if it differs
        // from the count the slots were built for, a rebuild realigns the headers to the row
        // starts.
        if (sectionAdapter != null && sectionAdapter.builtColumns != columns()) {
            sectionAdapter.rebuild();
        }
    }

    private class SectionAdapter extends BaseAdapter {
        private final StickyGridHeadersSimpleAdapter wrapped;
        /**
         * After each build the size is a whole multiple of builtColumns, so every row is full.
         */
        private final List<int[]> slots = new ArrayList<int[]>();
        /**
         * The first view of each row, keyed by grid position. getView writes it and FillerCell
         * reads it to size empty cells.
         */
        private final SparseArray<View> rowStarts = new SparseArray<View>();
        private DataSetObserver observer;
        int builtColumns;

        SectionAdapter(StickyGridHeadersSimpleAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        /**
         * Each slot is {kind, item position}: a header carries its section's first item.
         */
        private void build() {
            // Example with 3 columns and header ids A, A, B: the first row holds a header and two
            // fillers, then items 0 and 1 and a filler; then a header and two fillers; then item 2
            // and two fillers, making 12 slots in all.
            slots.clear();
            int cols = columns();
            builtColumns = cols;
            int count = wrapped.getCount();
            for (int i = 0; i < count; i++) {
                // Each header id is compared only with the previous item's, so equal ids that are
                // not adjacent start separate sections.
                if (i == 0 || wrapped.getHeaderId(i) != wrapped.getHeaderId(i - 1)) {
                    // These fillers close the previous section's last row, so each header lands in
                    // column 0.
                    while (slots.size() % cols != 0) {
                        slots.add(new int[]{KIND_FILLER, i - 1});
                    }
                    slots.add(new int[]{KIND_HEADER, i});
                    while (slots.size() % cols != 0) {
                        slots.add(new int[]{KIND_FILLER, i});
                    }
                }
                slots.add(new int[]{KIND_ITEM, i});
            }
            while (slots.size() % cols != 0) {
                // With no items the size is already 0, so this loop adds nothing and position -1
                // is never stored.
                slots.add(new int[]{KIND_FILLER, count - 1});
            }
        }

        /**
         * The slots are rebuilt before notifying, so the grid reads the new count when it
         * requeries.
         */
        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        void detach() {
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return slots.size();
        }

        @Override
        public Object getItem(int position) {
            int[] slot = slots.get(position);
            return slot[0] == KIND_ITEM ? wrapped.getItem(slot[1]) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] slot = slots.get(position);
            // Headers and fillers are never enabled, so taps on them are not reported as item
            // clicks.
            return slot[0] == KIND_ITEM && wrapped.isEnabled(slot[1]);
        }

        @Override
        public int getViewTypeCount() {
            // Two types are added after the wrapped ones: headers take the first free number and
            // fillers the next, so the grid never recycles a header or filler into an item.
            return wrapped.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] slot = slots.get(position);
            if (slot[0] == KIND_HEADER) {
                return wrapped.getViewTypeCount();
            }
            if (slot[0] == KIND_FILLER) {
                return wrapped.getViewTypeCount() + 1;
            }
            return wrapped.getItemViewType(slot[1]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] slot = slots.get(position);
            View view;
            if (slot[0] == KIND_HEADER) {
                HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                // A header already in the recycled cell is offered back to the wrapped adapter,
                // and the cell's child is swapped only if a different view is returned.
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                View header = wrapped.getHeaderView(slot[1], old, cell);
                if (header != old) {
                    cell.removeAllViews();
                    cell.addView(header);
                }
                view = cell;
            } else if (slot[0] == KIND_FILLER) {
                FillerCell filler = convertView instanceof FillerCell ? (FillerCell) convertView : new FillerCell(getContext());
                // Rounds the position down to the first cell of its row; with 3 columns, position
                // 7 gives 6.
                filler.rowStart = position - position % columns();
                view = filler;
            } else {
                view = wrapped.getView(slot[1], convertView, parent);
            }
            if (position % columns() == 0) {
                rowStarts.put(position, view);
            }
            return view;
        }

        /**
         * Returns null if no view has been recorded at that position yet, and the filler then
         * measures 0 tall.
         */
        View rowStart(int position) {
            return rowStarts.get(position);
        }
    }

    /**
     * Holds a section header and measures itself as wide as the grid, so the header spans its row.
     */
    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            StickyGridHeadersGridView grid = StickyGridHeadersGridView.this;
            // The grid's inner width. Before the grid has a width this is not positive, and the
            // cell keeps the spec it was given.
            int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Empty cell as tall as the first cell of its row, so the row keeps that height.
     */
    private class FillerCell extends View {
        int rowStart;

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View first = sectionAdapter == null ? null : sectionAdapter.rowStart(rowStart);
            // The height is 0 when the row start is unknown or is this same view. Otherwise it is
            // the row start's last measured height, which is current only if that view was
            // measured first.
            int height = first == null || first == this ? 0 : first.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
