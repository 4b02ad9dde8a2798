/*
 * Inflates a tab page that shows only a title bar with a fixed title and right-side text, with
 * title clicks routed back to this fragment. initUI adds nothing further.
 */
package com.selsalio.client.awardcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.ui.TitleView;

public class MainZhouQiJiangFragment extends MyTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_homepage_zhouqijiang, null);
        titleView = (TitleView) view.findViewById(R.id.titleView);
        titleView.setVisibility(View.VISIBLE, View.INVISIBLE);
        titleView.setRightText("资讯");
        titleView.setOnClick(this);
        titleView.setTitleText("周期奖开奖");
        return view;
    }

    @Override
    public void initUI() {

    }
}
