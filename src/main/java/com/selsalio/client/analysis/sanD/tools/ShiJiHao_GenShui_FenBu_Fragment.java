/*
 * Draws a distribution chart for one digit position of each number. setData takes rows whose
 * second element is a three-character number string. It picks the hundreds, tens or units
 * character according to the checked radio button and passes those digits as Y values, with X
 * labels 0 to 9, to a child Charts_TongJiFragment that initUI creates. Changing the radio
 * selection extracts the digits again from the stored rows and refreshes the chart. Both
 * onCreateView and initUI must run before setData, which uses the no-data view, the radio buttons
 * and the chart fragment.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.sanD.qushi.Charts_TongJiFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

public class ShiJiHao_GenShui_FenBu_Fragment extends BaseActivity.BaseFragment {
    View view;
    private RadioGroup rg;
    private RadioButton baiwei, shiwei, gewei;
    private MyOnCheckedChangeListener myOnCheckedChangeListener;
    private Charts_TongJiFragment chartsTongJiFragment;
    /**
     * Rows last passed to setData; element 1 of each row needs at least three characters for the
     * digit extraction. onCreateView sets it to an empty list, so a radio change before any data
     * gives an empty Y list.
     */
    private ArrayList<ArrayList<String>> zuHaoNumberArrayList;
    private LinearLayout dsIvNoData;
    private MyViewPager viewpager;

    public MyViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Stores the pager and forwards it to the chart if initUI has already created it. initUI
     * forwards it again, so the chart gets the pager whichever call comes first.
     */
    public void setViewPager(MyViewPager viewpager) {
        this.viewpager = viewpager;
        if (chartsTongJiFragment != null) {
            chartsTongJiFragment.setViewPager(getViewPager());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initUI() {
        // The chart gets isTab false and goes into R.id.content as a child fragment. commit only
        // schedules the transaction, so the chart's view may not exist yet when this method
        // returns.
        chartsTongJiFragment = new Charts_TongJiFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(Constants.isTab, false);
        chartsTongJiFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.content, chartsTongJiFragment);
        beginTransaction.commit();
        chartsTongJiFragment.setViewPager(getViewPager());
        chartsTongJiFragment.setTongjiName("试机号跟随分布图");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.ds_fenbutu_fragment, null);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        baiwei = (RadioButton) view.findViewById(R.id.baiwei);
        shiwei = (RadioButton) view.findViewById(R.id.shiwei);
        gewei = (RadioButton) view.findViewById(R.id.gewei);

        myOnCheckedChangeListener = new MyOnCheckedChangeListener();
        rg.setOnCheckedChangeListener(myOnCheckedChangeListener);
        zuHaoNumberArrayList = new ArrayList<>();
        dsIvNoData = (LinearLayout) view.findViewById(R.id.ds_iv_no_data);
        return view;
    }

    public class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the Y values are replaced here; the X labels 0 to 9 that setData set stay on
            // the chart. For the row number "385", hundreds gives "3", tens gives "8" and units
            // gives "5".
            ArrayList<String> yNumber = new ArrayList<>();
            switch (checkedId) {
                case R.id.baiwei:
                    for (int i = 0; i < zuHaoNumberArrayList.size(); i++) {
                        yNumber.add(zuHaoNumberArrayList.get(i).get(1).substring(0, 1));
                    }
                    chartsTongJiFragment.setYNumber(yNumber);
                    chartsTongJiFragment.notifyDataSetChanged();
                    break;
                case R.id.shiwei:
                    for (int i = 0; i < zuHaoNumberArrayList.size(); i++) {
                        yNumber.add(zuHaoNumberArrayList.get(i).get(1).substring(1, 2));
                    }
                    chartsTongJiFragment.setYNumber(yNumber);
                    chartsTongJiFragment.notifyDataSetChanged();
                    break;
                case R.id.gewei:
                    for (int i = 0; i < zuHaoNumberArrayList.size(); i++) {
                        yNumber.add(zuHaoNumberArrayList.get(i).get(1).substring(2));
                    }
                    chartsTongJiFragment.setYNumber(yNumber);
                    chartsTongJiFragment.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        super.onScreenChange(isFullScreen);
        // llcangone is hidden in full screen and shown again otherwise; the same change is also
        // passed on to the chart.
        if (view!=null&&view.findViewById(R.id.llcangone)!=null){
            if(isFullScreen) {
                view.findViewById(R.id.llcangone).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
            }
        }
        if (chartsTongJiFragment!=null){
            chartsTongJiFragment.onScreenChange(isFullScreen);
        }
        // If no listener exists yet, one is created and attached here; this needs rg, which
        // onCreateView sets.
        if (myOnCheckedChangeListener == null) {
            myOnCheckedChangeListener = new MyOnCheckedChangeListener();
            rg.setOnCheckedChangeListener(myOnCheckedChangeListener);
        }
    }

    public void setData(ArrayList<ArrayList<String>> zuHaoNumberArrayList) {
        this.zuHaoNumberArrayList = zuHaoNumberArrayList;
        ArrayList<String> xNumber = new ArrayList<>();
        for(int i=0;i<10;i++){
            xNumber.add(""+i);
        }
        ArrayList<String> yNumber = new ArrayList<>();
        // An empty list shows the no-data view, hides the chart and returns before the chart's X
        // and Y values are touched, so the chart keeps its old values.
        if(zuHaoNumberArrayList.size()==0){
            dsIvNoData.setVisibility(View.VISIBLE);
            chartsTongJiFragment.getMyView().setVisibility(View.GONE);
            return;
        }
        dsIvNoData.setVisibility(View.GONE);
        chartsTongJiFragment.getMyView().setVisibility(View.VISIBLE);
        // If no radio button is checked, the else branch runs, so units (index 2) is the default.
        if (baiwei.isChecked()) {
            setData(xNumber, yNumber, 0);
        } else if (shiwei.isChecked()) {
            setData(xNumber, yNumber, 1);
        } else {
            setData(xNumber, yNumber, 2);
        }
    }

    /**
     * Appends the character at index from each row to yNumber, then sets both axes and refreshes
     * the chart; index 0, 1 or 2 selects hundreds, tens or units.
     */
    private void setData(ArrayList<String> xNumber, ArrayList<String> yNumber, int index) {
        for (int i = 0; i < zuHaoNumberArrayList.size(); i++) {
            yNumber.add(zuHaoNumberArrayList.get(i).get(1).substring(index, index + 1));
        }
        chartsTongJiFragment.setXNumber(xNumber);
        chartsTongJiFragment.setYNumber(yNumber);
        chartsTongJiFragment.notifyDataSetChanged();
    }
}
