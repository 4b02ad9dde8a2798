/*
 * Shows a two-page quick-lookup pager (SuCha_YiLouFragment and SuCha_CiShuFragment) with two
 * clickable text tabs and a sliding indicator view. onCreateView allocates the tab array, creates
 * both child pages, then wires the pager, the adapter and the page listener, and finally selects
 * page 0. The inner listener updates fragmentsIndex, the tab colours and the indicator offset.
 * setFenXiang forwards a share request to both child pages.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

public class SuChaFragment extends AnalysisBaseFragment {

    private View view;
    /**
     * Index of the selected page (0 or 1); the inner listener reads and updates it directly.
     */
    public int fragmentsIndex = 0;

    /***
     * tab栏
     */
    private int tabNum = 2;

    /**
     * 宽度
     */
    private int tabWidth;

    /**
     * tab底下的indicate
     */
    private View indicate_view;


    private DensityUtil densityUtil;


    /************
     * viewpager
     ***************************/

    private MyViewPager sucha_viewPager;
    private OnMyViewPageChangeListener onPageChangeListener;

    private SuCha_YiLouFragment suCha_yiLouFragment;
    private SuCha_CiShuFragment suCha_ciShuFragment;
    private ArrayList<BaseActivity.BaseFragment> fragments;

    private TextView tab_sucha_yilou;
    private TextView tab_sucha_cishu;
    private TextView[] tabView;


    public SuChaFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.fragment_sucha_content, null);
        }
        densityUtil = new DensityUtil(getContext());
        // initTabs must run before initSuChaView fills tabView, and initFragments must run before
        // the adapter is built from fragments.
        initTabs();
        initFragments();
        initSuChaView();
        sucha_viewPager.setCurrentItem(0);
        // Since both index values are 0, tab 0 turns white and the event for index 0 is logged
        // once.
        updateTab(0, 0, tabView[0]); //默认选中0号
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The child fragment list is cleared and the listeners detached, so the pager and tabs
        // keep no references to the destroyed pages.
        fragments.clear();
        tab_sucha_yilou.setOnClickListener(null);
        tab_sucha_cishu.setOnClickListener(null);
        sucha_viewPager.setOnPageChangeListener(null);
        sucha_viewPager.setAdapter(null);
        onPageChangeListener = null;
        suCha_yiLouFragment = null;
        suCha_ciShuFragment = null;
        fragments = null;
        view = null;
    }

    private void initTabs() {
        tabView = new TextView[2];
        tabWidth = UILApplication.getDimensionPixelSize(R.dimen.k3n_tj_sucha_tab_width);
    }

    private void initFragments() {
        fragments = new ArrayList<BaseActivity.BaseFragment>();
        suCha_yiLouFragment = new SuCha_YiLouFragment();
        suCha_ciShuFragment = new SuCha_CiShuFragment();
        fragments.add(suCha_yiLouFragment);
        fragments.add(suCha_ciShuFragment);
    }

    public void setFenXiang() {
        // Both children are created in onCreateView, so calling this earlier would find them null.
        suCha_yiLouFragment.setFenXiang();
        suCha_ciShuFragment.setFenXiang();
    }

    /**
     * 初始化速查的view
     */
    private void initSuChaView() {
        sucha_viewPager = (MyViewPager) view.findViewById(R.id.sucha_viewPager);
        sucha_viewPager.setCanzuyouhuadong(true);
        indicate_view = view.findViewById(R.id.indicate_view);

        tab_sucha_yilou = (TextView) view.findViewById(R.id.tab_sucha_yilou);
        tab_sucha_cishu = (TextView) view.findViewById(R.id.tab_sucha_cishu);
        tabView[0] = tab_sucha_yilou;
        tabView[1] = tab_sucha_cishu;

        tab_sucha_yilou.setOnClickListener(this);
        tab_sucha_cishu.setOnClickListener(this);

        FragAdapter fragAdapter = new FragAdapter(getChildFragmentManager(), fragments);
        sucha_viewPager.setAdapter(fragAdapter);
        onPageChangeListener = new OnMyViewPageChangeListener();
        sucha_viewPager.setOnPageChangeListener(onPageChangeListener);

    }

    @Override
    public void processButtonFragment(int i) {
        super.processButtonFragment(i);
        switch (i) {
            case R.id.tab_sucha_cishu:
                // Selecting a page here lets the pager's listener handle the colour, event and
                // indicator updates.
                sucha_viewPager.setCurrentItem(1);
                break;
            case R.id.tab_sucha_yilou:
                sucha_viewPager.setCurrentItem(0);
                break;

        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Sets tabtv to white when i equals last and to the inactive colour otherwise, and logs an
     * event for index 0 or 1 based on last.
     */
    private void updateTab(int i, int last, TextView tabtv) {

        switch (last) {
            case 0:
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_SC_YL");
                break;
            case 1:
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_SC_CS");
                break;
        }

        if (i == last) {
            tabtv.setTextColor(UILApplication.getContext().getResources().getColor(R.color.white));
        } else {
            tabtv.setTextColor(UILApplication.getContext().getResources().getColor(R.color.c_a8aff5));
        }
    }

    private class OnMyViewPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Each page step moves the indicator by tabWidth / tabNum. For example, a tabWidth of
            // 300 gives 150 per page, so position 0 with offset 0.4 gives 60 pixels.
            int translationX = (int) (positionOffset * (tabWidth / tabNum));
            translationX += position * (tabWidth / tabNum);
            ViewHelper.setTranslationX(indicate_view, translationX);
        }

        @Override
        public void onPageSelected(int position) {
            // The old tab is greyed before fragmentsIndex changes, then the new tab is whitened;
            // each call logs the event for its own index.
            updateTab(position, fragmentsIndex, tabView[fragmentsIndex]);
            fragmentsIndex = position;
            updateTab(position, fragmentsIndex, tabView[fragmentsIndex]);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}
