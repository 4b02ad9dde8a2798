/*
 * Backs a RecyclerView whose rows are either transparent spacers or grids of trend items, chosen
 * by each section's getHowManyColumns value, which is used directly as the view type. Grid rows
 * are filled by QuotaVIPGridViewAdapter and get a MyOnItemClickListener that forwards taps to the
 * outer OnItemVIPClickListener with the tapped TrendItemDataBean. Binding checks the column value
 * again to decide whether the holder is a grid row or a Touming spacer. The outer listener is read
 * at bind time, so it should be set before the rows are bound.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.analysis.k3.data.tongji.QuotaBean;
import com.selsalio.client.ui.MyGridView;

import java.util.List;

public class QuotaVIPTrendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values; they equal the section's getHowManyColumns result, so 0 makes a spacer and
     * 1 or 3 makes a grid row.
     */
    public static final int zeroColumnsItem=0;
    public static final int oneColumnsItem=1;
    public static final int threeColumnsItem=3;
    private List<QuotaBean.TabDatasBean.TrendContentBean> trendContent;
    public QuotaVIPTrendItemAdapter(List<QuotaBean.TabDatasBean.TrendContentBean> trendContent) {
        this.trendContent=trendContent;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the column value itself, so RecyclerView recycles spacer rows and grid
        // rows in separate pools.
        return trendContent.get(position).getHowManyColumns();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //无列数 是透明
        if(viewType==zeroColumnsItem){
            // Zero columns gives a spacer row built from the touming layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.touming, null, false);
            return new Touming(view);
        //一列数 是--的样式
        }else if(viewType==oneColumnsItem){
            // One column and the fall-through case below inflate the same grid layout; the actual
            // column count is chosen when the row is bound.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quota_item_gridview, null, false);
            return new QuotaVIPTrendItemViewHolder(view);
        //三列数 是网格的样式
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quota_item_gridview, null, false);
            return new QuotaVIPTrendItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //是-- 或者 网格样式
        if(trendContent.get(position).getHowManyColumns()==threeColumnsItem || trendContent.get(position).getHowManyColumns()==oneColumnsItem){
            // Grid path, taken for column values 1 and 3, the same values onCreateViewHolder gives
            // a grid holder for.
            QuotaVIPTrendItemViewHolder holder1 = (QuotaVIPTrendItemViewHolder) holder;
            List<QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean> trendItemData = trendContent.get(position).getTrendItemData();
            // The column count follows the number of items, not getHowManyColumns: one item gives
            // one column and any other count gives three, e.g. a type-1 section with 5 items is
            // still laid out in rows of 3.
            if(trendItemData.size()==1){
                holder1.ds_k3_gridview.setNumColumns(1);
            }else{
                holder1.ds_k3_gridview.setNumColumns(3);
            }
            // A new grid adapter on each bind, so a recycled row shows the items of its new
            // position.
            holder1.ds_k3_gridview.setAdapter(new QuotaVIPGridViewAdapter(trendItemData));
            // The wrapper captures the listener as it is when the row is bound; a later
            // setOnItemVIPClickListener reaches only rows bound after it.
            onItemClickListener = new MyOnItemClickListener(onItemVIPClickListener);
            holder1.ds_k3_gridview.setOnItemClickListener(onItemClickListener);
        }else{
            // Spacer path, used when the column value is 0.
            Touming holder1 = (Touming) holder;
            // The spacer's container is made transparent on every bind.
            holder1.fengexian.setBackgroundColor(UILApplication.getResColor(R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return trendContent.size();
    }

    /**
     * Holder for a spacer row; it keeps only the fengexian container so bind can set its
     * background.
     */
    public static class Touming extends RecyclerView.ViewHolder{
        private LinearLayout fengexian;
        public Touming(@NonNull View itemView) {
            super(itemView);
            fengexian = (LinearLayout) itemView.findViewById(R.id.fengexian);
        }
    }
    /**
     * Holder for a grid row; the grid is looked up once here and reused on every bind.
     */
    public static class QuotaVIPTrendItemViewHolder extends RecyclerView.ViewHolder{
        public MyGridView ds_k3_gridview;
        public QuotaVIPTrendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ds_k3_gridview = (MyGridView) itemView.findViewById(R.id.ds_k3_gridview);
        }
    }




    private OnItemVIPClickListener onItemVIPClickListener;
    private MyOnItemClickListener onItemClickListener;

    public void setOnItemVIPClickListener(OnItemVIPClickListener onItemVIPClickListener) {
        this.onItemVIPClickListener = onItemVIPClickListener;
    }
    /**
     * Static wrapper with no reference to the adapter; it casts the tapped grid item to
     * TrendItemDataBean and forwards it, and does nothing if it was built with a null listener.
     */
    private static class MyOnItemClickListener implements AdapterView.OnItemClickListener{
        private OnItemVIPClickListener onItemVIPClickListener;
        public MyOnItemClickListener(OnItemVIPClickListener onItemVIPClickListener) {
            this.onItemVIPClickListener=onItemVIPClickListener;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(onItemVIPClickListener!=null){
                QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean data= (QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean) parent.getItemAtPosition(position);
                onItemVIPClickListener.onItemVIPClick(parent,view,position,id,data);
            }
        }
    }

    public interface OnItemVIPClickListener{
        void onItemVIPClick(AdapterView<?> parent, View view, int position, long id, QuotaBean.TabDatasBean.TrendContentBean.TrendItemDataBean data);
    }
    /**
     * Drops both references held by the adapter; grids bound earlier still hold the wrapper they
     * were given until they are bound again.
     */
    public void removeListener(){
        this.onItemVIPClickListener = null;
        this.onItemClickListener=null;
    }
}
