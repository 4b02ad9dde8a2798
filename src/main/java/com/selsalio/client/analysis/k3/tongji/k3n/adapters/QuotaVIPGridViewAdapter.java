/*
 * Fills a grid with the quota names of one trend row's items, using the VIP item layout and
 * recycling cells through convertView. The separator view is hidden at the start of every group of
 * three cells, matching the three-column layout set by QuotaVIPTrendItemAdapter.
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

public class QuotaVIPGridViewAdapter extends BaseAdapter {
    private List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData;

    public QuotaVIPGridViewAdapter(List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData) {
        this.trendItemData = trendItemData;
    }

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
        View convertView = view;
        if (convertView == null) {
            // Inflates only when nothing is recycled; a reused view gets its text and separator
            // set again below.
            convertView = View.inflate(UILApplication.getContext(), R.layout.item_quota_vip_item_gridview_item, null);
        }
        TextView ds_k3_tongji_gridview_item = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_item);
        View ds_k3_tongji_gridview_fengexian = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_fengexian);
        isShowLine(position, ds_k3_tongji_gridview_fengexian);
        ds_k3_tongji_gridview_item.setText(trendItemData.get(position).getQuotaName());
        return convertView;
    }

    private void isShowLine(int position, View ds_k3_tongji_gridview_fengexian) {
        // Positions 0, 3, 6 and so on hide the separator, and all others show it, e.g. position 4
        // shows it and position 6 hides it.
        if (position % 3 == 0) {
            ds_k3_tongji_gridview_fengexian.setVisibility(View.INVISIBLE);
        } else {
            ds_k3_tongji_gridview_fengexian.setVisibility(View.VISIBLE);
        }
    }
}
