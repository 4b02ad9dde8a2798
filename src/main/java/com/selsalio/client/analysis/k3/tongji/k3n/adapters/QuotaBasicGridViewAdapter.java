/*
 * Fills a grid with the quota names of one trend row's items, one text cell each, using the basic
 * item layout. Cells are recycled through convertView, and a separator view is hidden at the start
 * of every group of four cells.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.k3.data.tongji.QuotaBean;

import java.util.List;

public class QuotaBasicGridViewAdapter extends BaseAdapter {
    /**
     * Keeps the caller's list, not a copy; changes to it show up only after the grid redraws.
     */
    public QuotaBasicGridViewAdapter(List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData) {
        this.trendItemData=trendItemData;
    }
    private List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData;
    @Override
    public int getCount() {
        return trendItemData.size();
    }

    @Override
    public Object getItem(int position) {
        return trendItemData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView=view;
        if(convertView==null){
            // A new cell is inflated only when there is no recycled view; otherwise the old view
            // is reused and its text and separator are reset below.
            convertView=View.inflate(UILApplication.getContext(), R.layout.item_quota_basic_item_gridview_item,null);
        }
        TextView ds_k3_tongji_gridview_item = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_item);
        View ds_k3_tongji_gridview_fengexian = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_fengexian);
        isShowLine(position,ds_k3_tongji_gridview_fengexian);
        ds_k3_tongji_gridview_item.setText(trendItemData.get(position).getQuotaName());
        return convertView;
    }

    private void isShowLine(int position,View ds_k3_tongji_gridview_fengexian) {
        // Positions 0, 4, 8 and so on hide the separator; 1, 2, 3, 5 and so on show it.
        if(position%4==0){
            ds_k3_tongji_gridview_fengexian.setVisibility(View.INVISIBLE);
        }else{
            ds_k3_tongji_gridview_fengexian.setVisibility(View.VISIBLE);
        }
    }
}
