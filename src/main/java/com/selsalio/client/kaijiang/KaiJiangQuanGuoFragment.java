/*
 * Shows the national lottery results as three tabs over a ViewPager, one child page per lottery
 * type, with an underline image that slides under the selected tab. initUI finds the tabs, takes
 * the tab width from the screen width and builds the three pages with LotteryType 1, 2 and 3. It
 * then places the underline and posts MSG_INIT_KAIJIANG_QUANGUO, and doMessage attaches the
 * adapter and page listener and opens the page in currIndex. Page changes, whether from a tab tap,
 * a swipe or setCurFragment, reach changeFragment through the page listener. changeFragment moves
 * the underline, updates the static currIndex, starts the page's network load if it has not yet
 * succeeded and recolors the tabs.
 */
package com.selsalio.client.kaijiang;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;

/**
 * 开奖--全国
 * 包括双色球、福彩3D、七乐彩
 */

public class KaiJiangQuanGuoFragment extends BaseActivity.BaseFragment {

    private ViewPager mPager;//页卡内容
    private ArrayList<BaseActivity.BaseFragment> fragmentsList;

    private ImageView ivBottomLine;
    private int bottomLineWidth;
    private int offset = 0;//动画图片偏移量
    /**
     * Width of one tab in pixels, which is the distance the underline moves between neighbouring
     * tabs.
     */
    private int position_one;//偏移量
    private final int TAB_INIT_INDEX = 1;
    /**
     * Static, so the selected tab is shared by every instance of this fragment as well as being
     * kept in saved state.
     */
    public static int currIndex;//当前选中的彩种页索引
    /**
     * Tab view ids in page order: index i here is page i in fragmentsList and in the pager.
     */
    private int tab_id[] =
            new int[]{
                    R.id.tv_tab_shuangseqiu,
                    R.id.tv_tab_fucaisandi,
                    R.id.tv_tab_qilecai,
            };
    private TextView tvtab[];

    View view;
    private Resources resources;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currIndex", currIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.kaijiang_quanguo_ui, null);
        resources = view.getResources();
        if (savedInstanceState != null) {
            currIndex = savedInstanceState.getInt("currIndex");
        }
        return view;
    }

    @Override
    public void initUI() {
        // InitTextView must run first, because the color loop below indexes tvtab.
        InitTextView();
        InitWidth();
        InitViewPager();
        // Offsets are relative to the underline's laid-out spot, which the formula treats as the
        // middle tab, so index i shifts by (i - 1) tab widths. With 360 px tabs, index 0 moves to
        // -360 and index 2 to +360.
        TranslateAnimation animation = new TranslateAnimation(position_one * 0, (currIndex - 1) * position_one, 0, 0);
        for (int i = 0; i < tab_id.length; i++) {
            if (i == currIndex) {
                tvtab[currIndex].setTextColor(resources.getColor(R.color.c_text11));
            } else {
                tvtab[i].setTextColor(resources.getColor(R.color.c_text01));
            }
        }
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        ivBottomLine.startAnimation(animation);
        // Adapter setup is posted with a 10 ms delay and finished in doMessage.
        sendMessageDelayed(Constants.MSG_INIT_KAIJIANG_QUANGUO, 10);
    }

    /**
     * 设置底部滚动条的宽度
     */
    private void InitWidth() {
        ivBottomLine = (ImageView) view
                .findViewById(R.id.iv_bottom_line);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 px screen and a 120 px line give tab 360.0, offset (360 - 120) / 2 = 120
        // and position_one 360.
        int screenW = dm.widthPixels;
        double tab = screenW / 3.0;
        offset = (int) ((tab - bottomLineWidth) / 2);
        position_one = (int) (tab);// 两个相邻页面的偏移量
    }

    private void InitTextView() {
        tvtab = new TextView[tab_id.length];
        for (int i = 0; i < tab_id.length; i++) {
            tvtab[i] = (TextView) view.findViewById(tab_id[i]);
            tvtab[i].setOnClickListener(new MyOnClickListener(i));
        }
    }

    //设置adapter
    private void InitViewPager() {
        // Pages are created in tab order, and each one is told its lottery type through the
        // LotteryType argument.
        setmPager((ViewPager) view.findViewById(R.id.vkjqgPager));
        fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
        Bundle args = new Bundle();
        args.putInt("LotteryType", 1);
        KJShuangSeQiuFragment ssfragment = new KJShuangSeQiuFragment();
        ssfragment.setArguments(args);

        Bundle args1 = new Bundle();
        args1.putInt("LotteryType", 2);
        KJFuCaiSanDiFragment caisdfragment = new KJFuCaiSanDiFragment();
        caisdfragment.setArguments(args1);

        Bundle qlcargs1 = new Bundle();
        qlcargs1.putInt("LotteryType", 3);
        KJQiLeCaiFragment qlcfragment = new KJQiLeCaiFragment();
        qlcfragment.setArguments(qlcargs1);

        fragmentsList.add(ssfragment);
        fragmentsList.add(caisdfragment);
        fragmentsList.add(qlcfragment);

    }

    /**
     * 设置默认选中的Fragment(供外界调用)
     */
    public void setCurFragment(int position) {
        // Valid only after initUI has set mPager. The resulting page change reaches changeFragment
        // only once doMessage has installed the page listener.
        getmPager().setCurrentItem(position);
    }

    /**
     * 从当前页切换到指定的彩种页
     */
    public void changeFragment(int item) {
        // Uses the static currIndex as the old tab, so the underline starts where it last stopped.
        changeFragment(KaiJiangQuanGuoFragment.currIndex, item);
    }


    public void changeFragment(int oldItem, int item) {
        // Uses the same (index - 1) tab-width rule as initUI. For example, going from 0 to 2 with
        // 360 px tabs animates from -360 to +360.
        Animation animation = new TranslateAnimation(position_one * (oldItem - 1), position_one * (item - 1), 0, 0);
        currIndex = item;
        // Each page must be a KaiJiangContentFragment, or this cast throws ClassCastException.
        KaiJiangContentFragment fragment = (KaiJiangContentFragment) fragmentsList.get(currIndex);
        setChildFragment(fragment);
        // The load starts only for an attached page whose earlier load has not succeeded, so
        // returning to a loaded tab does not fetch again.
        if (fragment.isAdded() && !fragment.isNetsuc()) {
            fragment.doNet();
        }

        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        ivBottomLine.startAnimation(animation);

        for (int i = 0; i < tab_id.length; i++) {
            if (i == currIndex) {
                tvtab[currIndex].setTextColor(resources.getColor(R.color.c_text11));
            } else {
                tvtab[i].setTextColor(resources.getColor(R.color.c_text01));
            }
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;

        }

        @Override
        public void onClick(View v) {
            // Uses the same static Constants.downtimeFra as the buttons in KaiJiangFragment, so
            // taps on both screens share one time window.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - Constants.downtimeFra) > Constants.clickedtime) {
                // 连续点击的第一次
                Constants.downtimeFra = currentTime;
            } else {
                return;
            }
            if (index != mPager.getCurrentItem()) {
                // onPageSelected logs the event when the page changes
                mPager.setCurrentItem(index);
                return;
            }
            // Tapping the tab already shown gives no page change, so the event is logged here
            // instead.
            switch (index) {
                case 0:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_SSQ");
                    break;
                case 1:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3D");
                    break;
                case 2:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_QLC");
                    break;
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            // Runs for swipes and for setCurrentItem calls alike. changeFragment reads currIndex
            // as the old tab before replacing it.
            changeFragment(i);
            switch (i) {
                case 0:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_SSQ");
                    break;
                case 1:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_3D");
                    break;
                case 2:
                    MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_QLC");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        super.processButtonFragment(v);
    }

    @Override
    public void doMessage(Message msg) {
        if (!this.isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case Constants.MSG_INIT_KAIJIANG_QUANGUO:
                // The adapter is given the activity's fragment manager, not the child manager used
                // in KaiJiangFragment. The listener is set before setCurrentItem so that call
                // reaches changeFragment.
                FragmentViewPagerAdapter ft = new FragmentViewPagerAdapter(getMyBfa().getSupportFragmentManager(), mPager, fragmentsList);
                mPager.setOnPageChangeListener(new MyOnPageChangeListener());

                // The pager starts on item 0, so selecting 0 causes no page change. changeFragment
                // is therefore called directly to load and highlight that page; any other index
                // reaches it through the listener.
                if (currIndex == 0) {
                    changeFragment(currIndex);//注意是0
                }
                mPager.setCurrentItem(currIndex);
                break;

        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * KaiJiangTubiaoListViewHolder
     * ---------------------------------------------------------------------------------------------
     */
    final class KaiJiangTubiaoListViewHolder {
        public ImageView img;
        public LinearLayout llcon;
        public TextView tvcaipiaoname;
    }

    public ViewPager getmPager() {
        return mPager;
    }

    public void setmPager(ViewPager mPager) {
        this.mPager = mPager;
    }

    public void doNetWork(KaiJiangQuanGuoFragment llpagerFragment) {


    }

}
