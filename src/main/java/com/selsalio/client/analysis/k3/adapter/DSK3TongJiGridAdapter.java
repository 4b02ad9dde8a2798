/*
 * Shows a list of quota beans as grid cells, one text cell per bean, and draws a separator line on
 * every cell except the first of each row. The column count passed to the constructor (2, 3 or 4)
 * is used only to decide which cells start a row, so it must match the column count set on the
 * grid itself. getView reuses a recycled cell when one is given and otherwise inflates the cell
 * layout.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.data.DS_K3_TongJi_MainDatasBean;

import java.util.ArrayList;

public class DSK3TongJiGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DS_K3_TongJi_MainDatasBean> mName;
    private int itemViewType;

    public DSK3TongJiGridAdapter(ArrayList<DS_K3_TongJi_MainDatasBean> name) {

    }

    public DSK3TongJiGridAdapter(int itemType, Context context, ArrayList<DS_K3_TongJi_MainDatasBean> mName) {

        this.itemViewType = itemType;
        this.context = context;
        this.mName = mName;
    }

    @Override
    public int getCount() {
        return mName.size();
    }

    @Override
    public Object getItem(int i) {
        return mName.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(this.context, R.layout.ds_k3_tongji_gridview_item, null);
        }

        TextView mTextView = (TextView) BaseViewHolder.get(view,
                R.id.ds_k3_tongji_gridview_item);

        View mFengexian= BaseViewHolder.get(view,
                R.id.ds_k3_tongji_gridview_fengexian);
        // Visibility is set on every bind because a recycled cell keeps whatever visibility it was
        // last given.
        isShowLine(i,mFengexian);
        String quota = mName.get(i).quota;
        quota = quota.replace(",", "\n");

        if("二组".equals(quota)){
            quota = "两组";
        }
        mTextView.setText(quota);
        return view;
    }

    /**
     * Hides the separator when the position is a multiple of the column count. With 3 columns,
     * positions 0, 3 and 6 hide it and 1, 2, 4 and 5 show it. Any other itemViewType leaves the
     * separator's visibility unchanged.
     */
    private void isShowLine(int position,View view) {
        switch (itemViewType) {
            case 2:
                if (position % 2 == 0) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (position % 3 == 0) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (position % 4 == 0) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
