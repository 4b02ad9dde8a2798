/*
 * Wraps a chart child fragment that plots the digit statistics under the title "数字统计分布图". initUI
 * creates the chart with isTab set to false, places it into R.id.content, and hands it the
 * parent's pager. setData shows a no-data panel for empty input. Otherwise it sets x labels "0" to
 * "9", passes the given list as y values, and refreshes the chart. Screen-mode changes and pager
 * updates are forwarded to the chart once it exists.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.sanD.qushi.Charts_TongJiFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

public class FenBuTuFragment extends BaseActivity.BaseFragment {

    private LinearLayout dsIvNoData;
    private MyViewPager viewpager;

    private ArrayList<String> xDataList;

    private Charts_TongJiFragment chartsTongJiFragment;

    TextView tvfenbutu;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_fragment_fenbutu, null);

        xDataList = new ArrayList<String>();
        dsIvNoData =  (LinearLayout)view.findViewById(R.id.ds_iv_no_data);
        return view;
    }

    public void setData(ArrayList<String> listStr) {
        // An empty list shows the no-data panel, hides the chart view and stops before touching
        // the chart data.
        if (listStr.size() == 0) {
            dsIvNoData.setVisibility(View.VISIBLE);
            chartsTongJiFragment.getMyView().setVisibility(View.GONE);
            return;
        } else {
            dsIvNoData.setVisibility(View.GONE);
            chartsTongJiFragment.getMyView().setVisibility(View.VISIBLE);
        }

        // The labels are rebuilt on every call; clearing first keeps them at exactly ten instead
        // of growing by ten each time.
        if (xDataList != null) {
            xDataList.clear();
        }

        for(int i = 0; i < 10; i++) {
            xDataList.add(i+"");
        }
        chartsTongJiFragment.setXNumber(xDataList);
        // The list is passed to the chart as given; the x labels stay fixed at the ten digits.
        chartsTongJiFragment.setYNumber(listStr);
        chartsTongJiFragment.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        super.onScreenChange(isFullScreen);
        if (chartsTongJiFragment != null) {
            chartsTongJiFragment.onScreenChange(isFullScreen);
        }
    }

    @Override
    public void initUI() {
        // setData and onScreenChange depend on this chart instance; onScreenChange checks it for
        // null, while setData uses it directly.
        chartsTongJiFragment = new Charts_TongJiFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.isTab, false);
        chartsTongJiFragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Places the chart into R.id.content, replacing any fragment already there, and commits
        // the transaction.
        transaction.replace(R.id.content, chartsTongJiFragment);
        transaction.commit();

        // Passes along whatever pager has been set so far; setViewPager forwards a later pager
        // once the chart exists.
        chartsTongJiFragment.setViewPager(getViewPager());
        chartsTongJiFragment.setTongjiName("数字统计分布图");
    }


    public MyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * May be called before initUI has created the chart, so the pager is stored here and forwarded
     * only when the chart is already present.
     */
    public void setViewPager(MyViewPager viewpager) {
        this.viewpager = viewpager;
        if (chartsTongJiFragment != null) {
            chartsTongJiFragment.setViewPager(getViewPager());
        }
    }

}
