/*
 * Backs a RecyclerView in which each row holds a MyGridView of one trend section's items, filled
 * by QuotaBasicGridViewAdapter. Binding chooses the grid's column count and attaches a
 * MyOnItemClickListener that wraps the outer OnItemBasicClickListener. A tap on a cell reaches the
 * outer listener with the tapped TrendItemDataBean. The outer listener is read when a row is
 * bound, so it should be set before the rows are bound.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selsalio.client.R;
import com.selsalio.client.analysis.k3.data.tongji.QuotaBean;
import com.selsalio.client.ui.MyGridView;

import java.util.List;

public class QuotaBasicTrendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<QuotaBean.TabDatasBean.TrendContentBean> trendContent;
    public QuotaBasicTrendItemAdapter(List<QuotaBean.TabDatasBean.TrendContentBean> trendContent){
        this.trendContent=trendContent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quota_item_gridview, parent, false);
        return new QuotaBasicTrendItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuotaBasicTrendItemViewHolder holder1 = (QuotaBasicTrendItemViewHolder) holder;
        List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData = trendContent.get(position).getTrendItemData();
        // A section with one item gets a single full-width column; any other count, zero included,
        // uses four columns, e.g. 6 items make one row of 4 and one of 2.
        if(trendItemData.size()==1){
            holder1.ds_k3_gridview.setNumColumns(1);
        }else{
            holder1.ds_k3_gridview.setNumColumns(4);
        }
        // A new grid adapter is built on every bind, so a recycled row always shows the items of
        // the position it is bound to.
        holder1.ds_k3_gridview.setAdapter(new QuotaBasicGridViewAdapter(trendItemData));
        // The wrapper captures the listener as it is at bind time; rows bound earlier keep the
        // listener they captured until they are bound again.
        onItemClickListener = new MyOnItemClickListener(onItemBasicClickListener);
        holder1.ds_k3_gridview.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return trendContent.size();
    }

    public static class QuotaBasicTrendItemViewHolder extends RecyclerView.ViewHolder{
        public MyGridView ds_k3_gridview;
        public QuotaBasicTrendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ds_k3_gridview = (MyGridView) itemView.findViewById(R.id.ds_k3_gridview);
        }
    }

    private OnItemBasicClickListener onItemBasicClickListener;
    private MyOnItemClickListener onItemClickListener;

    public void setOnItemBasicClickListener(OnItemBasicClickListener onItemBasicClickListener) {
        this.onItemBasicClickListener = onItemBasicClickListener;
    }
    /**
     * Static, so it holds no reference to the adapter; it casts the grid's item back to
     * TrendItemDataBean before forwarding, and does nothing when it was built with a null
     * listener.
     */
    private static class MyOnItemClickListener implements AdapterView.OnItemClickListener{
        private OnItemBasicClickListener onItemBasicClickListener;
        public MyOnItemClickListener(OnItemBasicClickListener onItemBasicClickListener) {
            this.onItemBasicClickListener=onItemBasicClickListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(onItemBasicClickListener!=null){
                QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean data= (QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean) parent.getItemAtPosition(position);
                onItemBasicClickListener.onItemBasicClick(parent,view,position,id,data);
            }
        }
    }

    public interface OnItemBasicClickListener{
        void onItemBasicClick(AdapterView<?> parent, View view, int position, long id, QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean data);
    }
    /**
     * Clears the adapter's references; grids that are already bound keep the wrappers they were
     * given.
     */
    public void removeListener(){
        this.onItemBasicClickListener = null;
        this.onItemClickListener=null;
    }

}
