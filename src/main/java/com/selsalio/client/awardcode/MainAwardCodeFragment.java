/*
 * Hosts three tab pages in a pager behind a splash that is shown once. initUI sets up the splash
 * and starts a thread that, on first launch only, loads app data and starts the analytics and push
 * libraries, then posts message 8889. doMessage answers 8889 with initMainUI, which builds the
 * pager, the tab buttons and the child pages. mCurSelectTabIndex is the shared selection: it is
 * restored from saved state or arguments, changed by setCurrentItem, saved on rotation and used to
 * forward activity results to the current page.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.awardcode.scanner.CaptureActivity;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainAwardCodeFragment extends MyTabFragment{

    FragAdapter adapter;
    LinearLayout splash;
    /**
     * Index into both tab_resid and fragments, so it must be 0, 1 or 2. It defaults to 1, the
     * middle tab.
     */
    private int mCurSelectTabIndex = 1;
    /**
     * Tab button ids in the same order as the pages added in initViews, so index i names both a
     * button and its page.
     */
    private final int tab_resid[] = {
            R.id.btn_toolbar_kuaibo,
            R.id.btn_toolbar_saoma,
            R.id.btn_toolbar_mashangjiang,
    };

    public void getArgumentsCurSelectTabIndex() {
        // Without arguments the index keeps its value; without a "tindex" entry it becomes 1.
        if(getArguments() != null) mCurSelectTabIndex = getArguments().getInt("tindex",1);//默认扫码页面
    }

    public int getCurSelectTabIndex() {
        return mCurSelectTabIndex;
    }

    public boolean isMaShangJiang(){
        // When this is false, initMainUI hides the tab bar and clears the pager padding.
        if(getArguments() != null) return getArguments().getBoolean("isMSJ",true);//默认显示底部标签
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the page at the current index. While the list is still empty,
        // before initMainUI has run, they are not forwarded.
        if(fragments.size() >= 1){
            fragments.get(mCurSelectTabIndex).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Filled by initViews in tab order; the pager adapter is built on this list.
     */
    public List<BaseActivity.BaseFragment> fragments = new ArrayList<BaseActivity.BaseFragment>();
    private MyViewPager viewPager;
    private View currentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        currentView = inflater.inflate(R.layout.logic_layout_awardcode, null);
        // Saved state takes priority over arguments, so a recreated fragment reopens on the tab it
        // had.
        if (savedInstanceState != null) {
            mCurSelectTabIndex = savedInstanceState.getInt("tabindex");
        }else{
            getArgumentsCurSelectTabIndex();
        }
        splash = (LinearLayout) currentView.findViewById(R.id.bgsplash);
        return currentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tabindex", mCurSelectTabIndex);
    }


    /**
     * 首页初始化
     */
    @Override
    public void initUI() {

        // setSplash runs only while the splash has not yet been shown; showSplash then picks
        // whether the splash or the content is visible.
        if(!Constants.isShowSplash)setSplash(splash);
        strartTimer();
        showSplash();
    }

    public void initMainUI() {
        initViews();
        setCurrentItem(mCurSelectTabIndex);
        setFragment();
        if(!isMaShangJiang()){
            currentView.findViewById(R.id.lltab).setVisibility(View.GONE);
            viewPager.setPadding(0,0,0,0);
        }
    }


    /**
     * Runs on a new thread. On first launch it loads app data, clears Constants.first so later
     * calls skip that work, and starts the libraries. Either way it ends by posting 8889, with a
     * delay argument of 100 or 10, which leads to initMainUI.
     */
    public void strartTimer() {
        new Thread() {
            @Override
            public void run() {
                if (Constants.first) {
                    getMyBfa().initData(getMyBfa());
                    Constants.first = false;
                    initLib();
                    sendEmptyMessage(8889, 100);
                } else {
                    sendEmptyMessage(8889, 10);
                }
            }
        }.start();
    }

    /**
     * 当前选中的页面
     */
    public BaseActivity.BaseFragment getFragment() {
        // Returns null until initViews has built the adapter.
        if(adapter== null){
            return null;
        }
        BaseActivity.BaseFragment fragment = (BaseActivity.BaseFragment)adapter.getFragment(mCurSelectTabIndex);
        return fragment;
    }

    public void initLib() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        // The channel label is "channelid" followed by the first piece of Constants.CHANNELID
        // split on "|".
        MobclickAgent.startWithConfigure( new MobclickAgent.UMAnalyticsConfig(getMyBfa(), AnalyticsConfig.getAppkey(getMyBfa()), "channelid" + IOUtils.splits(Constants.CHANNELID, "|").get(0))); //渠道统计
        JPushInterface.init(getMyBfa().getApplicationContext());
    }

    /**
     * 显示splash页面
     */
    public void showSplash() {
        // On the first display the splash is shown and MSG_GONE_FLASH is posted with delay 3000.
        // Once Constants.isShowSplash is true, the content shows straight away.
        if(!Constants.isShowSplash){
            currentView.findViewById(R.id.slidingpane_content).setVisibility(View.GONE);
            currentView.findViewById(R.id.bgsplash).setVisibility(View.VISIBLE);
            sendEmptyMessage(Constants.MSG_GONE_FLASH, 3000);
        }else{
            currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
            currentView.findViewById(R.id.slidingpane_content).setVisibility(View.VISIBLE);
        }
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
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        viewPager = (MyViewPager) currentView.findViewById(R.id.pager);
        viewPager.setCanzuyouhuadong(false);
        // Each tab button gets its own listener, which holds that tab's index.
        for (int i = 0; i < tab_resid.length; i++) {
            currentView.findViewById(tab_resid[i]).setOnClickListener(new MyOnClickListener(i));
        }
        ((LinearLayout) currentView.findViewById(tab_resid[1])).setTag(true);
        if (Constants.isMaShangJiang == 2) {
            fragments.add(new ZhongJiangKuaiBaoFragment());   //即时开奖
            fragments.add(new CaptureActivity.CaptureFragment()); //扫描
            fragments.add(new MainWoDeFragment());   //我的
        } else {
            fragments.add(new ZhongJiangKuaiBaoFragment());   //即时开奖
            fragments.add(new CaptureActivity.CaptureFragment()); //扫描
            fragments.add(new MainWoDeFragment());   //我的
        }
        // The pager adapter is created with the hosting activity's fragment manager.
        adapter = new FragAdapter(getMyBfa().getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // When leaving for a page other than the middle one, while the tag is true and
                // isMaShangJiang is 2, the middle tab's background and label color change and the
                // tag becomes false, so this runs only once.
                if (i != 1) {
                    LinearLayout linearLayout = (LinearLayout) currentView.findViewById(tab_resid[1]);
                    boolean isShow = (Boolean) linearLayout.getTag();
                    if (isShow && Constants.isMaShangJiang == 2) {
                        linearLayout.setBackgroundResource(R.drawable.toolbar_timely);
                        linearLayout.setTag(false);
                        if (Constants.isMaShangJiang == 2) {
                            ((TextView) linearLayout.getChildAt(0)).setTextColor(UILApplication.getGResources().getColor(R.color.tab_normal_color));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // With isMaShangJiang 2, the middle tab only shows a prompt text from toastinfoList
            // and does not switch pages. In every other mode any tab switches pages, and the
            // middle one also logs an analytics event.
            if (Constants.isMaShangJiang == 2) {
                if (index == 1) {
                    createTiShiDialog(Constants.toastinfoList.getValByKey("DC030012"));   //扫描页面
                } else {
                    setCurrentItem(index);
                }
            } else {
                setCurrentItem(index);
                if(index == 1){
                    MobclickAgent.onEvent(getMyBfa(), "msj_click_scanMsj");       //统计扫描页面点击
                }
            }
        }
    }

    /**
     * Fragment 处理Message
     *
     * @param msg
     */
    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case Constants.MSG_GONE_FLASH://开奖通显示，调用后台，去掉splash
                // Marks the splash as shown, stores the result of getNetData in
                // Constants.isloading, then swaps the splash for the content.
                Constants.isShowSplash = true;
                Constants.isloading = getNetData(getMyBfa());
                currentView.findViewById(R.id.bgsplash).setVisibility(View.GONE);
                currentView.findViewById(R.id.slidingpane_content).setVisibility(View.VISIBLE);
                break;
            case 8889:
                initMainUI();
                break;
            case 100203175:
                // Switches to the middle tab.
                setCurrentItem(1);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setFragment() {
        setChildFragment((BaseActivity.BaseFragment) adapter.getFragment(mCurSelectTabIndex));
    }

    public int getTabIndex() {
        return mCurSelectTabIndex;
    }

    /**
     * Clears the old tab button's selection before the index changes, then selects the new one,
     * moves the pager and passes the page to setChildFragment. initViews must have run first, and
     * index must be 0 to 2. Index 0 also calls firstEnter on its page.
     */
    public void setCurrentItem(int index) {
        currentView.findViewById(tab_resid[mCurSelectTabIndex]).setSelected(false);
        mCurSelectTabIndex = index;
        currentView.findViewById(tab_resid[mCurSelectTabIndex]).setSelected(true);
        viewPager.setCurrentItem(mCurSelectTabIndex);
        setFragment();
        if(mCurSelectTabIndex == 0){
            ((ZhongJiangKuaiBaoFragment)adapter.getFragment(mCurSelectTabIndex)).firstEnter();
        }
    }

}
