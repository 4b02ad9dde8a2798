/*
 * Shows the digit counts as a three-column table (number, count, percentage) in a list.
 * onCreateView builds the header, an empty adapter, and a no-data panel. setData later swaps in
 * the count and percentage lists, rebuilds the adapter, and switches between the list and the
 * no-data panel depending on whether there are any rows. Rows are labelled 0-9 by position and
 * alternate their background colours.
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

public class DS_TongJiBiaoFragment extends BaseActivity.BaseFragment {

    /**
     * Row labels by position; the list can show at most these ten rows.
     */
    public String[] img_text = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
    private int tbIndex;
    private LinearLayout dsIvNoData;
    private View view;
    private MyListView listview;
    private MyListAdapter myAdapter;
    private ArrayList<String> cishuListResult; // 次数list
    private ArrayList<String> zanbiListResult; // 占比list

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_fragment_tongjibiao, null);

        initView();

        // The lists start empty, so the table shows no rows until setData supplies results.
        cishuListResult = new ArrayList<String>();
        zanbiListResult = new ArrayList<String>();

        listview = (MyListView) view.findViewById(R.id.listView2);
        listview.setDivider(getResources().getDrawable(R.color.c_e6e6e6));
        listview.setDividerHeight(1);

        myAdapter = new MyListAdapter(getMyBfa(), cishuListResult, zanbiListResult);
        listview.setAdapter(myAdapter);

        return view;
    }

    /** 绑定控件 */
    private void initView() {
        TextView tvFirst = (TextView) view.findViewById(R.id.ds_tv_first);
        TextView tvSecond = (TextView) view.findViewById(R.id.ds_tv_second);
        TextView tvThird = (TextView) view.findViewById(R.id.ds_tv_third);
        dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);

        tvFirst.setText("号码");
        tvSecond.setText("次数");
        tvThird.setText("占比");
    }

    /**
     * Needs onCreateView to have run, since dsIvNoData and listview are only found there. Both
     * lists are expected to have the same length, one entry per digit.
     */
    public void setData(ArrayList<String> cishuListResult, ArrayList<String> zanbiListResult) {
        this.cishuListResult = cishuListResult;
        this.zanbiListResult = zanbiListResult;
        this.tbIndex = tbIndex;
        // The results from sztjSuanfa always have ten entries, so the list is shown; the no-data
        // panel appears only for an empty list.
        if (cishuListResult.size() > 0) {
            dsIvNoData.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            dsIvNoData.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);

        }
        // A new adapter is built over the passed lists rather than updating the old one, so the
        // table shows exactly the lists given.
        myAdapter =  new MyListAdapter(getMyBfa(), cishuListResult, zanbiListResult);
        listview.setAdapter(myAdapter);
    }

    @Override
    public void initUI() {

    }

    public class MyListAdapter extends BaseAdapter {

        public String[] img_text = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
        private BaseActivity bfa;
        private ArrayList<String> cishuListResult; // 次数list
        private ArrayList<String> zanbiListResult; // 占比list
        private int tbIndex;

        public MyListAdapter(BaseActivity bfa, ArrayList<String> cishuListResult, ArrayList<String> zanbiListResult) {
            this.bfa = bfa;
            this.cishuListResult = cishuListResult;
            this.zanbiListResult = zanbiListResult;
        }

        @Override
        public int getCount() {
            // The row count comes from the count list; getView reads the same position from the
            // percentage list and the label array.
            return cishuListResult.size();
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
            if (convertView == null) {
                // A view is inflated only when there is none to reuse; otherwise the recycled row
                // is refilled below.
                convertView = View.inflate(getMyBfa(), R.layout.ds_sztj_tjb_listview_item, null);
            }
            TextView tvHaoma = BaseViewHolder.get(convertView, R.id.tvhaoma);
            TextView tvCishu = BaseViewHolder.get(convertView, R.id.tvcishu);
            TextView tvZanbi = BaseViewHolder.get(convertView, R.id.tvzanbi);
            LinearLayout itemLayout = BaseViewHolder.get(convertView, R.id.itembeijing);

            // Even rows use c_f3f3f3 and odd rows use c_bg02, giving alternating stripes.
            if (position % 2 == 0) {
                itemLayout.setBackgroundResource(R.color.c_f3f3f3);
            } else {
                itemLayout.setBackgroundResource(R.color.c_bg02);
            }

            tvHaoma.setText(img_text[position]);
            tvCishu.setText(cishuListResult.get(position));
            tvZanbi.setText(zanbiListResult.get(position));

            return convertView;
        }
    }

}
