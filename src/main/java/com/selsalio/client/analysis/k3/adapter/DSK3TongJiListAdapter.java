/*
 * Builds the statistics list from beans whose type picks the row layout: 0 is a large title, 1 is
 * a small title, and 2, 3 or 4 is a grid of quota cells with that many columns. Grid rows get a
 * new DSK3TongJiGridAdapter on every bind. All grids share one MyOnItemClickListener, which is
 * created from the first bean once a non-empty list is supplied. Grid clicks go through that
 * shared listener to the OnGridViewItemClickListener set by the host. Title rows are disabled, so
 * only grid cells react to taps.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.data.DS_K3_TongJi_MainBean;
import com.selsalio.client.analysis.data.DS_K3_TongJi_MainDatasBean;
import com.selsalio.client.analysis.k3.tongji.old.DS_k3_TongJiMainFragment;
import com.selsalio.client.ui.MyGridView;

import java.util.ArrayList;

public class DSK3TongJiListAdapter extends BaseAdapter {

    private DS_k3_TongJiMainFragment mTjMainFragment;
    private ArrayList<DS_K3_TongJi_MainBean> dsK3TongJiarrayList;
    private Context context;
    private DensityUtil densityUtil;
    /**
     * This is a single instance shared by every grid row, and it is created at most once. If both
     * the constructor and setTongJiarrayList receive an empty or null list, it stays null.
     */
    private MyOnItemClickListener myOnItemClickListener;

    /**
     * The context comes from the fragment's activity, so the fragment must already be attached
     * when the adapter is built. DensityUtil uses this context to convert dp values for the title
     * margins.
     */
    public DSK3TongJiListAdapter(DS_k3_TongJiMainFragment tjMainFragment, ArrayList<DS_K3_TongJi_MainBean>
            dsK3TongJiarrayList) {
        this.mTjMainFragment = tjMainFragment;
        this.context = mTjMainFragment.getActivity();
        densityUtil = new DensityUtil(context);
        this.dsK3TongJiarrayList = dsK3TongJiarrayList;
        if(myOnItemClickListener==null){
            if(dsK3TongJiarrayList!=null &&dsK3TongJiarrayList.size()>0){
                myOnItemClickListener=new MyOnItemClickListener((dsK3TongJiarrayList.get(0).getQuotaDatas()));
            }
        }
    }
    /**
     * Replaces the backing list and redraws the list. A listener created earlier is kept, and a
     * new one is created only if none exists yet.
     */
    public void setTongJiarrayList(ArrayList<DS_K3_TongJi_MainBean>
                                           dsK3TongJiarrayList) {

        this.dsK3TongJiarrayList = dsK3TongJiarrayList;
        if(myOnItemClickListener==null){
            if(dsK3TongJiarrayList!=null &&dsK3TongJiarrayList.size()>0){
                myOnItemClickListener=new MyOnItemClickListener(dsK3TongJiarrayList.get(0).getQuotaDatas());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dsK3TongJiarrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dsK3TongJiarrayList == null ? null : dsK3TongJiarrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return dsK3TongJiarrayList == null ? null : position;
    }

    /**
     * Picks the layout from the row's bean type. Title rows read their text from the first entry
     * of that bean's quota data, so that list must not be empty.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View mView;
        MyGridView gridView;
        switch (getItemViewType(i)) {
            case 0:
                if (view == null) {
                    view = View.inflate(context,
                            R.layout.ds_k3_tongji_listview_item_bigtitle, null);
                }
                TextView mTextView = (TextView) BaseViewHolder.get(view,
                        R.id.ds_k3_tongji_bigtitle);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();

                // Only the first big title gets 13dp of vertical margin. Every other big title is
                // reset to 0 explicitly, because a recycled view may still carry the 13dp margin.
                if (i == 0) {
                    layoutParams.bottomMargin=densityUtil.dip2px(13);
                    layoutParams.topMargin=densityUtil.dip2px(13);
                }else{
                    layoutParams.bottomMargin=densityUtil.dip2px(0);
                    layoutParams.topMargin=densityUtil.dip2px(0);
                }
                DS_K3_TongJi_MainDatasBean mainDatasBean = dsK3TongJiarrayList.get(i).getQuotaDatas().get(0);
                mTextView.setText(mainDatasBean.bigTitle);

                // High-grade titles use the yellow colour at text size ts_16. Others use the
                // translucent white at ts_14. The size is applied in pixels because
                // getDimensionPixelSize already returns pixels.
                if (mainDatasBean.isHighGrade) {
                    mTextView.setTextColor(UILApplication.getResColor(R.color.c_ffe507));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication
                            .getDimensionPixelSize(R.dimen.ts_16));
                } else {
                    mTextView.setTextColor(UILApplication.getResColor(R.color.c_75ffffff));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication
                            .getDimensionPixelSize(R.dimen.ts_14));
                }


                break;
            case 1:
                if (view == null) {
                    view = View.inflate(context, R.layout.ds_k3_tongji_listview_item_smalltitle, null);
                }
                TextView mTextView1 = (TextView) BaseViewHolder.get(view, R.id.ds_k3_tongji_smalltitle);
                DS_K3_TongJi_MainDatasBean mainDatasBeans = dsK3TongJiarrayList.get(i).getQuotaDatas().get(0);
                mTextView1.setText(mainDatasBeans.samllTitle);
                break;
            case 4:

                if (view == null) {
                    view = View.inflate(context, R.layout.ds_k3_tongji_listview_item_gridview, null);
                }
                gridView = (MyGridView) BaseViewHolder.get(view, R.id.ds_k3_tongji_gridview);

                View gridViewLineView = BaseViewHolder.get(view, R.id.ds_k3_gridview_bottom_line);

                // The bean's isShowLine flag decides whether the divider under the grid is shown
                // or removed from the layout (GONE).
                if (dsK3TongJiarrayList.get(i).isShowLine()) {
                    gridViewLineView.setVisibility(View.VISIBLE);
                } else {
                    gridViewLineView.setVisibility(View.GONE);
                }

                // The column count passed to the grid adapter must equal setNumColumns, so that
                // the adapter hides the separator on the first cell of each row.
                gridView.setNumColumns(4);
                gridView.setAdapter(new DSK3TongJiGridAdapter(4, context,
                        dsK3TongJiarrayList.get(i).getQuotaDatas()));
                // The shared listener is handed this row's quota list. Because every grid row
                // shares the listener, it holds the list of the grid bound most recently.
                myOnItemClickListener.setTongJiName(dsK3TongJiarrayList.get(i).getQuotaDatas());
                gridView.setOnItemClickListener(myOnItemClickListener);
                break;

            case 3:
                if (view == null) {
                    view = View.inflate(context, R.layout.ds_k3_tongji_listview_item_gridview, null);
                }
                gridView = (MyGridView) BaseViewHolder.get(view, R.id.ds_k3_tongji_gridview);
                View gridViewLineViews = BaseViewHolder.get(view, R.id.ds_k3_gridview_bottom_line);
                if (dsK3TongJiarrayList.get(i).isShowLine()) {
                    gridViewLineViews.setVisibility(View.VISIBLE);
                } else {
                    gridViewLineViews.setVisibility(View.GONE);
                }

                gridView.setNumColumns(3);
                gridView.setAdapter(new DSK3TongJiGridAdapter(3, context,
                        dsK3TongJiarrayList.get(i).getQuotaDatas()));
                myOnItemClickListener.setTongJiName(dsK3TongJiarrayList.get(i).getQuotaDatas());
                gridView.setOnItemClickListener(myOnItemClickListener);
                break;
            case 2:
                if (view == null) {
                    view = View.inflate(context, R.layout.ds_k3_tongji_listview_item_gridview, null);
                }
                gridView = (MyGridView) BaseViewHolder.get(view, R.id.ds_k3_tongji_gridview);

                View gridViewLine = BaseViewHolder.get(view, R.id.ds_k3_gridview_bottom_line);
                if (dsK3TongJiarrayList.get(i).isShowLine()) {
                    gridViewLine.setVisibility(View.VISIBLE);
                } else {
                    gridViewLine.setVisibility(View.GONE);
                }
                gridView.setNumColumns(2);
                gridView.setAdapter(new DSK3TongJiGridAdapter(2, context,
                        dsK3TongJiarrayList.get(i).getQuotaDatas()));
                myOnItemClickListener.setTongJiName(dsK3TongJiarrayList.get(i).getQuotaDatas());
                gridView.setOnItemClickListener(myOnItemClickListener);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if(dsK3TongJiarrayList != null && position < dsK3TongJiarrayList.size()){
            return dsK3TongJiarrayList.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
            case 1:
                return false;
        }
        return super.isEnabled(position);
    }
    @Override
    public int getViewTypeCount() {
        return DS_K3_TongJi_MainBean.TYPE_COUNT;
    }


    /**
     * Receives clicks from every grid and passes each one on unchanged. The adapterView argument
     * tells the receiver which grid was tapped, and i is the cell position within that grid.
     */
    public class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private ArrayList<DS_K3_TongJi_MainDatasBean> name;

        public MyOnItemClickListener(ArrayList<DS_K3_TongJi_MainDatasBean> name) {

            this.name = name;
        }

        public void setTongJiName(ArrayList<DS_K3_TongJi_MainDatasBean> name) {
            this.name = name;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A click is dropped if the host has not registered a listener yet. The field is read
            // at click time, so a listener registered after the grids are bound still receives
            // clicks.
            if(onGridViewItemClickListener!=null){
                onGridViewItemClickListener.onItemClick(adapterView,view,i,l);
            }
        }
    }
    public void setOnGridViewItemClickListener(OnGridViewItemClickListener onGridViewItemClickListener) {
        this.onGridViewItemClickListener = onGridViewItemClickListener;
    }

    private OnGridViewItemClickListener onGridViewItemClickListener;

    public interface OnGridViewItemClickListener{
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }
}
