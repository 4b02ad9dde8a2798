/*
 * Feeds a ListView one row per reminder record: freshData swaps in a first page and moreData
 * appends later pages, both redrawing the list, while getView recycles rows through a ViewHolder
 * kept in each row's tag.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.analysis.k3.data.WaringListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 遗漏预警提醒列表适配器：每次提醒一行（期号、当时遗漏、提醒时间）。
 */
public class DS_K3_Check_ListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The adapter owns this list: the callers' lists are copied into it, so later changes to them
     * reach the rows only through the next freshData or moreData call.
     */
    private List<WaringListEntity.MessageBean.BodyBean.ListBean> mList = new ArrayList<>();

    public DS_K3_Check_ListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void freshData(List<WaringListEntity.MessageBean.BodyBean.ListBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page.
     */
    public void moreData(List<WaringListEntity.MessageBean.BodyBean.ListBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after freshData the same id can belong to a different reminder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has none to recycle; the holder stored in the tag
        // lets recycled rows skip the three findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ds_k3_early_waring_check_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WaringListEntity.MessageBean.BodyBean.ListBean bean = mList.get(position);
        // The issue gets the 期 suffix, e.g. issue 20190101012 shows as "20190101012期".
        holder.issue_tv.setText(bean.getIssue() + "期");
        holder.miss_tv.setText(bean.getMiss());
        holder.time_tv.setText(bean.getCreateTime());
        return convertView;
    }

    static class ViewHolder {
        TextView issue_tv;
        TextView miss_tv;
        TextView time_tv;

        ViewHolder(View itemView) {
            issue_tv = (TextView) itemView.findViewById(R.id.check_issue_tv);
            miss_tv = (TextView) itemView.findViewById(R.id.check_miss_tv);
            time_tv = (TextView) itemView.findViewById(R.id.check_time_tv);
        }
    }
}
