/*
 * Shows lottery results on two pages, national and local, in a pager switched by two buttons in a
 * header bar. The header grows by the status bar height when that bar is translucent. onCreateView
 * inflates the layout, restores the chosen page and sizes the header. initUI then builds both
 * child pages, wires the buttons and shows the page held in selectType. Button taps pass a time
 * filter shared through Constants, then initChildFragment recolors the buttons and moves the pager
 * before selectType changes. The page index is saved with the instance state, and page start and
 * end go to Umeng analytics on resume and pause.
 */
package com.selsalio.client.kaijiang;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

public class KaiJiangFragment extends BaseActivity.BaseFragment implements FragmentViewPagerAdapter.OnExtraPageChangeListener {

    /**
     * setTabColor casts the first two children to Button, so this container must hold the left and
     * right buttons in that order.
     */
    public LinearLayout rgType = null;
    /**
     * Written only after initChildFragment has run, so check and the click listener compare the
     * requested index against the page shown before the switch.
     */
    public int selectType = 0;//0-全国，1-地方
    public MyViewPager mPager;//页卡内容
    private ArrayList<BaseActivity.BaseFragment> fragmentsList;
    View view;

    /**
     * Reads the "touzhu" flag from this fragment's arguments and treats a missing key as true.
     */
    public Boolean getCanTouZhu() {
        boolean touzhu = this.getArguments().getBoolean("touzhu", true);
        return touzhu;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment reopens on the same page rather than page 0.
        outState.putInt("selectType", selectType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_homepage_kaijiang, null);
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getInt("selectType");
        }
        int h = UILApplication.getDimensionPixelSize(R.dimen.header_height);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.llheader);
        // With a translucent status bar on KitKat or later, the header is made taller by the
        // status bar height so its content sits below that bar. For example, a 48 px header and a
        // 24 px status bar give 72 px.
        if (Constants.isAlphaStatusBar && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int he = IOUtils.getStatusBarHeight(UILApplication.getContext());
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h + he));
        } else {
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        }
        return view;
    }

    /**
     * Registered as the adapter's extra page-change listener in initUI. None of the three
     * callbacks acts on page changes.
     */
    @Override
    public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onExtraPageSelected(int position) {

    }

    @Override
    public void onExtraPageScrollStateChanged(int state) {

    }


    @Override
    public void initUI() {
        // The order here fixes the page indices: 0 is the national page and 1 the local one,
        // matching selectType and the button indices below.
        fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
        KaiJiangQuanGuoFragment kaiJiangQuanGuoFragment = new KaiJiangQuanGuoFragment();
        KaiJiangDiFangFragment kaiJiangDiFangFragment = new KaiJiangDiFangFragment();
        fragmentsList.add(kaiJiangQuanGuoFragment);
        fragmentsList.add(kaiJiangDiFangFragment);
        mPager = (MyViewPager) view.findViewById(R.id.vkjPager);
        mPager.setCanzuyouhuadong(false);
        // The adapter gets the child fragment manager, the pager and the page list, and this
        // fragment receives its extra page-change callbacks.
        FragmentViewPagerAdapter ft = new FragmentViewPagerAdapter(this.getChildFragmentManager(), mPager, fragmentsList);
        ft.setOnExtraPageChangeListener(this);
        rgType = (LinearLayout) view.findViewById(R.id.rgtype);
        rgType.findViewById(R.id.btncenterleft).setOnClickListener(new MyOnClickListener(0));
        rgType.findViewById(R.id.btncenterright).setOnClickListener(new MyOnClickListener(1));
        // The restored or default selectType decides both the page shown and which button is
        // highlighted.
        mPager.setCurrentItem(selectType);
        initChildFragment(selectType);
    }

    /**
     * Switches to the page at index unless it is already shown. It acts like a button tap but
     * skips the time filter and the analytics event.
     */
    public void check(int index) {
        if (selectType == index) return;
        initChildFragment(index);
        selectType = index;
    }

    /**
     * Position 0 gives the left button the _1 background with c_text11 text and the right button
     * the _2 background with c_text_w text; any other position swaps them. requestLayout and
     * invalidate make each change appear at once.
     */
    public void setTabColor(int position) {
        if (position == 0) {
            Button b = (Button) rgType.getChildAt(0);
            b.setBackgroundResource(R.drawable.xml_kaijiang_rb_left_1);
            b.setTextColor(UILApplication.getResColor(R.color.c_text11));
            b.requestLayout();
            b.invalidate();
            Button b1 = (Button) rgType.getChildAt(1);
            b1.setBackgroundResource(R.drawable.xml_kaijiang_rb_right_2);
            b1.setTextColor(UILApplication.getResColor(R.color.c_text_w));
            b1.requestLayout();
            b1.invalidate();
        } else {
            Button b = (Button) rgType.getChildAt(0);
            b.setBackgroundResource(R.drawable.xml_kaijiang_rb_left_2);
            b.setTextColor(UILApplication.getResColor(R.color.c_text_w));
            b.requestLayout();
            b.invalidate();
            Button b1 = (Button) rgType.getChildAt(1);
            b1.setBackgroundResource(R.drawable.xml_kaijiang_rb_right_1);
            b1.setTextColor(UILApplication.getResColor(R.color.c_text11));
            b1.requestLayout();
            b1.invalidate();
        }
    }

    /**
     * Recolors the buttons before moving the pager. It needs initUI to have assigned rgType and
     * mPager.
     */
    public void initChildFragment(int selectcheck) {
        setTabColor(selectcheck);
        mPager.setCurrentItem(selectcheck);
    }

    /**
     * Adds a hide for each child page to the given transaction, skipping null entries.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (fragmentsList.get(0) != null) {
            ft.hide(fragmentsList.get(0));
        }
        if (fragmentsList.get(1) != null) {
            ft.hide(fragmentsList.get(1));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same label as onResume so that the start and end of the page view pair up.
        MobclickAgent.onPageEnd("开奖");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("开奖");
    }

    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        super.processButtonFragment(v);
    }

    @Override
    public void doMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped before the base class
        // sees them.
        if (!this.isAdded())
            return;
        super.doMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }

    public KaiJiangQuanGuoFragment getQuanguo() {
        return (KaiJiangQuanGuoFragment) fragmentsList.get(0);
    }

    public void doNetWork(KaiJiangFragment fragment) {


    }

    /**
     * Handles one header button; index is the page that button selects.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Constants.downtimeFra is a static time shared with the tab listener in
            // KaiJiangQuanGuoFragment. A tap on either screen within Constants.clickedtime ms of
            // the last accepted tap is ignored.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - Constants.downtimeFra) > Constants.clickedtime) {
                // 连续点击的第一次
                Constants.downtimeFra = currentTime;
            } else {
                return;
            }
            if (selectType == index) return;
            if (selectType != index) {
                // The page and colors are switched first, then selectType is updated and an event
                // named after the new page is logged to Umeng.
                initChildFragment(index);
                selectType = index;
                switch (selectType) {
                    case 0:
                        MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_country");
                        break;
                    case 1:
                        MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_diFang");
                        break;
                    default:
                        break;
                }
            }


        }

    }
}
