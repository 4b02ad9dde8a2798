/*
 * Shows a pop-up menu of items in a grid split by section headers, each header showing a group
 * name. initPopMenu copies the items into menuData, sets the column count and attaches the
 * StickyGridAdapter, which reads menuData for every cell and header. A button click reports the
 * cell's position through the base menu's listener and then marks that cell as selected.
 * initPopMenu must run before the grid draws, since cell padding is computed modulo NumColumns.
 */
package com.selsalio.client.ui.popmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.ui.stickygridheaders.StickyGridHeadersGridView;
import com.selsalio.client.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.Vector;

public class FenZuPopMenu extends BlurPopMenu {


    FenZuMenuData menuData;

    /**
     * Needs gridView to exist after the base constructor and to be a StickyGridHeadersGridView, or
     * the cast throws. The sectioned adapter replaces the base one, headers scroll with the
     * content, and a transparent selector hides the grid's own press highlight.
     */
    public FenZuPopMenu(BaseActivity context, int layoutResId) {
        super(context, layoutResId);
        menuData = new FenZuMenuData(context);
        gridView.setFocusable(false);
        gridView.setClickable(false);
        adapter = new StickyGridAdapter(context);
        ((StickyGridHeadersGridView) gridView).setAreHeadersSticky(false);
        gridView.setSelector(new ColorDrawable(0));
    }

    public FenZuPopMenu(BaseActivity context) {
        this(context,R.layout.popmenu_fenzu);
        menuData = new FenZuMenuData(context);
    }

    public void setGridViewItemSpacing(int horizontalSpacing, int verticalSpacing) {
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);
    }

    public void setGridViewPadding(int left, int top, int right, int bottom) {
        gridView.setPadding(left, top, right, bottom);
    }

    /**
     * Copies the element references of data into menuData, so the caller's Vector itself is not
     * shared. NumColumns is set before the adapter is attached because getView takes positions
     * modulo it. clickTemp is the position drawn as selected.
     */
    public void initPopMenu(int NumColumns, Vector<FenZuPopMenuItem> data, int clickTemp) {
        menuData.clear();
        menuData.add(data);
        this.NumColumns = NumColumns;
        gridView.setNumColumns(NumColumns);
        gridView.setAdapter(adapter);
        adapter.setSeclection(clickTemp);
        data.size();
    }


    /**
     * Read only when a new cell or header view is inflated, so changing them after the grid has
     * drawn affects only views created later.
     */
    private int item_resid = R.layout.popmenu_fenzu_gridview_item;
    private int head_resid = R.layout.popmenu_fenzu_gridview_head;

    @Override
    public int getItem_resid() {
        return item_resid;
    }

    @Override
    public void setItem_resid(int item_resid) {
        this.item_resid = item_resid;
    }

    public int getHead_resid() {
        return head_resid;
    }

    public void setHead_resid(int head_resid) {
        this.head_resid = head_resid;
    }

    public class ViewHolder {
        public Button btn;
        public LinearLayout llbtn;
    }

    public class HeaderViewHolder {
        public TextView mTextView;
    }

    public class StickyGridAdapter extends PopMenu.AppsAdapter implements StickyGridHeadersSimpleAdapter {
        Context context;


        public StickyGridAdapter(Context context) {
            super(context);
            padding = context.getResources().getDimensionPixelOffset(R.dimen.dimens02);
            this.context = context;
        }

        int padding = 0;
        int[] paddingbtn = null;

        @Override
        public int getCount() {
            return menuData.size();
        }


        @Override
        public FenZuPopMenuItem getItem(int position) {
            return menuData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(getItem_resid(), parent, false);
                holder.btn = (Button) convertView.findViewById(R.id.btn_item);
                holder.llbtn = (LinearLayout) convertView.findViewById(R.id.ll_item);
                // The padding of the first inflated item layout is kept as left, top, right,
                // bottom and used as the base for every cell, so repeated binds don't compound
                // padding.
                if (paddingbtn == null) {
                    paddingbtn = new int[4];
                    paddingbtn[0] = holder.llbtn.getPaddingLeft();
                    paddingbtn[1] = holder.llbtn.getPaddingTop();
                    paddingbtn[2] = holder.llbtn.getPaddingRight();
                    paddingbtn[3] = holder.llbtn.getPaddingBottom();
                }
                // The button id is set to the cell position further down. A click therefore passes
                // that position to the listener and, when it is inside the list, makes it the
                // selected cell and redraws. Nothing happens without a listener.
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(gridView, v, v.getId());
                            if (v.getId() < menuData.size()) {
                                adapter.setSeclection(v.getId());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 通过popmenuitem获取对应的section来重新设置Padding
            int ttt = (getItem(position).section / 2 + position) % NumColumns;
            // This is the cell's column once each item is shifted by half its section number: with
            // 3 columns, section 2 and position 4, (1 + 4) % 3 = 2, which is the last column.
            if (ttt == 0) {
                holder.llbtn.setPadding(paddingbtn[0], paddingbtn[2], paddingbtn[1], paddingbtn[3]);
            } else if (ttt == NumColumns - 1) {
                holder.llbtn.setPadding(paddingbtn[1], paddingbtn[2], paddingbtn[0], paddingbtn[3]);
            } else {
                holder.llbtn.setPadding(paddingbtn[1], paddingbtn[2], paddingbtn[1], paddingbtn[3]);
            }
            // Sets the cell's final padding from the saved base, using the same shifted position
            // as above.
            initItemPadding(holder.llbtn, position + getItem(position).section / 2, paddingbtn[0], paddingbtn[1],
                    paddingbtn[2], paddingbtn[3]);
            holder.btn.setTag(position);
            holder.btn.setId(position);
            holder.btn.setText(getItem(position).getName());
            // Every rebind resets the selected state, so recycled views don't keep it.
            if (clickTemp == position) {
                holder.btn.setSelected(true);
            } else {
                holder.btn.setSelected(false);
            }
            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                holder = new HeaderViewHolder();
                convertView = mInflater
                        .inflate(getHead_resid(), parent, false);
                holder.mTextView = (TextView) convertView.findViewById(R.id.tvpname);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
                // A recycled view without a header holder is dropped and a new header is inflated.
                if (holder == null) {
                    holder = new HeaderViewHolder();
                    convertView = mInflater
                            .inflate(getHead_resid(), parent, false);
                    holder.mTextView = (TextView) convertView.findViewById(R.id.tvpname);
                    convertView.setTag(holder);
                }
            }
            holder.mTextView.setText(getItem(position).fzName);
            return convertView;
        }

        /**
         * Grouping follows section, not fzName, so items that share a name but have different
         * sections get separate headers.
         */
        @Override
        public long getHeaderId(int position) {
            return menuData.get(position).section;
        }
    }

    /**
     * Pads a cell by its column, position % NumColumns, which needs NumColumns above zero. With
     * base left 10 and right 4: the first column gets 10 left and 4 right, the last gets 4 left
     * and 10 right, and a middle one gets 4 on both sides. With one column, every cell takes the
     * first branch.
     */
    public void initItemPadding(LinearLayout llbtn, int position, int left, int top, int right, int bottom) {
        int usePosition = position % NumColumns;
        if (usePosition == 0) {
            llbtn.setPadding(left, top, right, bottom);
        } else if (usePosition == NumColumns - 1) {
            llbtn.setPadding(right, top, left, bottom);
        } else {
            llbtn.setPadding(right, top, right, bottom);
        }
    }


}
