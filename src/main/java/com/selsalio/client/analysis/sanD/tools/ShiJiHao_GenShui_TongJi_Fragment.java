/*
 * Lists number rows in a table. Each row shows its first element, its full second element, and the
 * three single characters of that second element in separate columns. setData swaps in a new list,
 * switches between the list and the no-data view, and refreshes the adapter, which reads the
 * current list by position. onCreateView must run first, because it builds the adapter and finds
 * both views.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.view.MyListView;

import java.util.ArrayList;

public class ShiJiHao_GenShui_TongJi_Fragment extends BaseActivity.BaseFragment {
    private View view;
    private MyListAdapter myAdapter;
    private MyListView listview;
    private ArrayList<ArrayList<String>> numberArrayList;
    private LinearLayout dsIvNoData;

    @Override
    public void initUI() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_fragment_shijihao_tongji, null);
        // An empty list keeps getCount at zero until setData is called.
        numberArrayList = new ArrayList<>();
        initView();
        initData();
        return view;

    }

    private void initData() {
        myAdapter = new MyListAdapter();
        listview.setAdapter(myAdapter);
    }

    private void initView() {
        listview = (MyListView) view.findViewById(R.id.listView2);
        listview.setDivider(getResources().getDrawable(R.color.c_e6e6e6));
        listview.setDividerHeight(1);
        dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);

    }

    /**
     * The caller's list is kept by reference, so later changes to it appear on the next refresh.
     * An empty list hides the list view and shows the no-data view.
     */
    public void setData(ArrayList<ArrayList<String>> numberArrayList) {
        this.numberArrayList = numberArrayList;
        if(numberArrayList.size()>0){
            dsIvNoData.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }else{
            dsIvNoData.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        myAdapter.notifyDataSetChanged();
    }

    public class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return numberArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every text, background and visibility below
            // is set again to clear the previous row's values.
            if (convertView == null) {
                convertView = View.inflate(getMyBfa(), R.layout.ds_sztj_tjb_listview_item, null);
            }
            TextView tvhaoma = (TextView) BaseViewHolder.get(convertView, R.id.tvhaoma);
            TextView tvcishu = (TextView) BaseViewHolder.get(convertView, R.id.tvcishu);
            TextView zanbi = (TextView) BaseViewHolder.get(convertView, R.id.tvzanbi);
            TextView tvItemFour = (TextView) BaseViewHolder.get(convertView, R.id.ds_tv_item_four);
            TextView tvItemFive = (TextView) BaseViewHolder.get(convertView, R.id.ds_tv_item_five);
                tvItemFour.setVisibility(View.VISIBLE);
                tvItemFive.setVisibility(View.VISIBLE);
            LinearLayout itembeijing = (LinearLayout) BaseViewHolder.get(convertView, R.id.itembeijing);
            // Even positions get c_f3f3f3 and odd positions get c_bg02, which gives alternating
            // row shading.
            if (position % 2 == 0) {
                itembeijing.setBackgroundResource(R.color.c_f3f3f3);
            } else {
                itembeijing.setBackgroundResource(R.color.c_bg02);
            }
            tvhaoma.setText("" + numberArrayList.get(position).get(0));
            tvcishu.setText("" + numberArrayList.get(position).get(1));
            // For the second element "385", the three columns show "3", "8" and "5". The element
            // must have at least three characters.
            zanbi.setText("" + numberArrayList.get(position).get(1).substring(0, 1));
            tvItemFour.setText("" + numberArrayList.get(position).get(1).substring(1, 2));
            tvItemFive.setText("" + numberArrayList.get(position).get(1).substring(2));
            return convertView;
        }
    }
}
