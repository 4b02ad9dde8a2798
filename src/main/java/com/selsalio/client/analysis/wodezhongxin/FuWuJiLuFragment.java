/*
 * Shows the service-record page: a title bar with a back button over a ViewPager whose only page
 * is a FuWuJiLuShuJuFragment. initUI posts message 92 after 100 ms, and doMessage handles it. It
 * builds the page, passes it this fragment's arguments, and installs it in the pager through a
 * FragAdapter. It then calls changeFragments with tabIndex to make that page the child fragment.
 * The back button finishes the hosting activity.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

/**
 * 服务记录的Fragment
 */
public class FuWuJiLuFragment extends MyTabFragment {
    View view;
    TitleView tl;

    ViewPager mPager;              //页卡内容
    private int tabIndex = 0;            //索引页
    ArrayList<BaseActivity.BaseFragment> fragmentsList;    //fragment容器
    private Resources resources;        //图片资源

    public FuWuJiLuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        view = inflater.inflate(R.layout.ds_activity_sjfx_huojiangjilu, null);
        tl = (TitleView) view.findViewById(R.id.casaititleView);
        tl.setTitleText("服务记录");
        tl.setImageResource(0, R.drawable.back_ic);
        tl.setOnClick(this);
        return view;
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
    public void initUI() {
        resources = getResources();
        // mPager and fragmentsList stay null until message 92 arrives, so nothing that reads them
        // may run before then.
        sendMessageDelayed(92, 100);   //加载数据
    }

    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        // The base class gets the id first, before the local back-button case.
        super.processButtonFragment(id);
        switch (id) {
            case R.id.btnleft://返回
                getMyBfa().finish();
                break;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        // tabIndex is never changed from 0, so this always selects the single page built for
        // message 92.
        changeFragments(tabIndex);
    }

    /**
     * 改变Fragments的样式显示
     *
     * @param index 所选的Fragment索引值
     */

    public void changeFragments(int index) {
        // index must be a valid index into fragmentsList, and with one entry only 0 works. The cast
        // requires every entry to be a FuWuJiLuContentFragment.
        FuWuJiLuContentFragment fragment = (FuWuJiLuContentFragment) fragmentsList
                .get(index);
        setChildFragment(fragment);
        // isNetsuc is called only on a page already attached; a page that is not yet added is just
        // handed to setChildFragment.
        if (fragment.isAdded()) {
            fragment.isNetsuc();
        }
    }

    @Override
    public void doMessage(Message msg) {
        // Messages that arrive after detachment are dropped, because getChildFragmentManager needs
        // an attached fragment and would throw IllegalStateException.
        if (!isAdded()) return;
        super.doMessage(msg);
        switch (msg.what) {
            case 92:   //显示数据
                mPager = (ViewPager) view.findViewById(R.id.vPager2);
                FuWuJiLuShuJuFragment f3 = new FuWuJiLuShuJuFragment();
                // The data page gets the same arguments this fragment was created with.
                f3.setArguments(getArguments());
                fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
                fragmentsList.add(f3);
                mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
                InitViewPager();
                break;
        }
    }

    public static void initRight(int valueOf) {
    }


    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index captured at construction; onClick needs mPager, which exists only after
         * message 92.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }


}
