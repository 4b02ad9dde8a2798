/*
 * Shows a full-screen popup with a grid of selectable filter items and reports the user's picks to
 * a listener. The caller hands in a list of K3N_NumberFileBean and a quota string through
 * setNumberFilterData, and the inner MyAdapter draws that list straight from the fields. Item
 * clicks flip each bean's select flag in place, with a "全部" item that selects or clears everything
 * at once. The confirm button passes the same list object back through OnNumberFilterListener, but
 * only if at least one item is selected, and then closes the popup.
 */
package com.selsalio.client.analysis.k3.tongji.k3n.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.data.DS_K3_TongJi_Details_Data;
import com.selsalio.client.analysis.k3.data.tongji.K3N_NumberFileBean;

import java.util.ArrayList;

public class K3n_NumberFilterPop implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final View numberFilterPopView;
    private final PopupWindow popupWindow;
    private final TranslateAnimation animation;
    private TextView ds_k3n_yes;
    private GridView ds_k3n_gridview;
    /**
     * Held by reference, so the select flags that clicks set are written onto the caller's own
     * beans, and the same list object is what the listener gets back.
     */
    private ArrayList<K3N_NumberFileBean> numberFileDatas;
    private K3N_NumberFileBean k3N_numberFileBean;
    private MyAdapter myAdapter;
    /**
     * True only while the last "全部" click left every item selected; the next click on a single
     * item uses it to clear all flags first.
     */
    private boolean isClickAll=false;
    private OnNumberFilterListener onNumberFilterListener;
    /**
     * Picks how MyAdapter labels cells; it is set together with the data, and the list starts
     * empty, so getView does not run before it has a value.
     */
    private String quota;

    /**
     * MyAdapter reads numberFileDatas on every call, so swapping the field and notifying is enough
     * to redraw the grid with the new items.
     */
    public void setNumberFilterData(ArrayList<K3N_NumberFileBean> numberFileDatas,String quota) {
        this.quota=quota;
        this.numberFileDatas = numberFileDatas;
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        } else {
            myAdapter = new MyAdapter();
            ds_k3n_gridview.setAdapter(myAdapter);
        }
    }

    public K3n_NumberFilterPop(BaseActivity activity) {
        numberFilterPopView = View.inflate(UILApplication.getContext(), R.layout.k3n_numberfilterpop, null);
        popupWindow = new PopupWindow(numberFilterPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the content or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Y runs from 1.0 to 0.0 of the parent's height, so the content slides up from below its
        // final place; the 50 ms duration with acceleration makes it almost instant.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(50);
        initView();
    }

    /**
     * x and y are offsets from the bottom-center anchor, and the slide animation restarts on every
     * show.
     */
    public void showPop(View view, int x, int y) {
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        numberFilterPopView.startAnimation(animation);
    }

    /**
     * Starts with an empty list and an attached adapter, so the grid shows nothing until
     * setNumberFilterData supplies items.
     */
    private void initView() {
        ds_k3n_gridview = (GridView) numberFilterPopView.findViewById(R.id.ds_k3n_gridview);
        ds_k3n_yes = (TextView) numberFilterPopView.findViewById(R.id.ds_k3n_yes);
        ds_k3n_yes.setOnClickListener(this);
        numberFileDatas = new ArrayList<>();
        myAdapter = new MyAdapter();
        ds_k3n_gridview.setAdapter(myAdapter);
        ds_k3n_gridview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ds_k3n_yes:
                if (onNumberFilterListener != null) {
                    // Stops at the first selected item: the listener gets the whole list, not just
                    // the selected items, and is called once.
                    for (int i = 0; i < numberFileDatas.size(); i++) {
                        if (numberFileDatas.get(i).isSelect()) {
                            onNumberFilterListener.onNumberFilterResult(numberFileDatas);
                            popupWindow.dismiss();
                            return;
                        }
                    }
                }
                // Reached when there is no listener or nothing is selected; the popup closes
                // without reporting.
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The bean comes from the adapter, so the list is non-empty here and reading index 0 below
        // is within range.
        K3N_NumberFileBean clickedBean = (K3N_NumberFileBean) adapterView.getItemAtPosition(i);
        //当前点击的为全部
        if("全部".equals(clickedBean.getQuota())){
            //判断集合中第一个是否为选中状态
            boolean select = numberFileDatas.get(0).isSelect();
            //如果第一个为选中状态 则将其他全部改为未选中状态
            for (int j = 0; j < numberFileDatas.size(); j++) {
                // Every item gets the negation of the first item's state, so the first item
                // decides the result: if item 0 was on, all go off; if it was off, all go on, even
                // items that were already on.
                numberFileDatas.get(j).setSelect(!select);
            }
            //如果第一个为选中状态全部变为选中  要是不是全部变为未选中
            if(numberFileDatas.get(0).isSelect()){
                // Item 0 now being on means the loop above turned every item on.
                isClickAll=true;
            }else{
                isClickAll=false;
            }
            myAdapter.notifyDataSetChanged();
            return;
        }
        //当点击全部时  集合中的全部变为没点全部的状态
        if(isClickAll){
            // Example: after "全部" has selected all, clicking "3" clears every flag here, then the
            // loop below turns on only "3", so one item ends up selected instead of all but "3".
            isClickAll=false;
            for (int j = 0; j < numberFileDatas.size(); j++) {
                numberFileDatas.get(j).setSelect(false);
            }
        }
        // Matches by quota text, so every bean with the same quota as the clicked one toggles
        // together.
        for (int j = 0; j < numberFileDatas.size(); j++) {
            K3N_NumberFileBean k3N_NumberFileBeanI = numberFileDatas.get(j);
            String quota_i = k3N_NumberFileBeanI.getQuota();
            String quota = clickedBean.getQuota();
            if (quota.equals(quota_i)) {
                k3N_NumberFileBeanI.setSelect(!k3N_NumberFileBeanI.isSelect());
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    public void setOnNumberFilterListener(OnNumberFilterListener onNumberFilterListener) {
        this.onNumberFilterListener = onNumberFilterListener;
    }

    public interface OnNumberFilterListener {
        void onNumberFilterResult(ArrayList<K3N_NumberFileBean> numberFileDatas);
    }

    /**
     * Inner class with no list of its own; each call reads numberFileDatas and quota from the
     * popup at the time of the call.
     */
    public class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return numberFileDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return numberFileDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View view1 = view;
            if (view1 == null) {
                view1 = View.inflate(UILApplication.getContext(), R.layout.item_quota_basic_item_gridview_item, null);
            }
            TextView ds_k3_tongji_gridview_item = BaseViewHolder.get(view1, R.id.ds_k3_tongji_gridview_item);
            View ds_k3_tongji_gridview_fengexian = BaseViewHolder.get(view1, R.id.ds_k3_tongji_gridview_fengexian);
            isShowLine(i,ds_k3_tongji_gridview_fengexian);
            K3N_NumberFileBean o = (K3N_NumberFileBean) getItem(i);
            // For these four quota values the cell text comes from
            // DS_K3_TongJi_Details_Data.getNum on the item's quota; for any other value the item's
            // quota is shown as it is.
            if(quota.equals("三组") || quota.equals("四组") || quota.equals("五组") || quota.equals("通选")){
                //TODO 数字的筛选按钮上显示汉字
                ds_k3_tongji_gridview_item.setText(DS_K3_TongJi_Details_Data.getNum(o.getQuota()));
            }else {
                ds_k3_tongji_gridview_item.setText(o.getQuota());
            }

            //设置选中状态
            ds_k3_tongji_gridview_item.setSelected(o.isSelect());
            return view1;
        }

        private void isShowLine(int i, View ds_k3_tongji_gridview_fengexian) {
            // Hides the separator on cells 0, 4, 8 and so on, and shows it on every other cell;
            // INVISIBLE keeps its space, so all cells keep the same width.
            if(i%4==0){
                ds_k3_tongji_gridview_fengexian.setVisibility(View.INVISIBLE);
            }else{
                ds_k3_tongji_gridview_fengexian.setVisibility(View.VISIBLE);
            }
        }
    }
}
