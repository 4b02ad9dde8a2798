/*
 * Shows a screen of shared activity posts in a tab fragment that pages content fragments through a
 * ViewPager, and reports sessions and page views to Umeng analytics. The activity stores the
 * created fragment in details, and the back key first closes an open image zoom in the first
 * content fragment. The fragment inflates its title bar in onCreateView and sets up the tab
 * underline and tab clicks in initUI. It then passes message code 92 and 100 to
 * sendMessageDelayed, and doMessage answers code 92 by building the page list, attaching the
 * adapter and page listener, and loading the current tab. The static title bar lets content
 * fragments show or hide its right item through initRight.
 */
package com.selsalio.client.fengkuangshaidan;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

public class FengKuangShaiDanActivity  extends  BaseActivity{
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onKeyDown casts details to FengKuangShaiDanFragment, so the fragment created here must
        // be of that type, as named by getInnerClassName.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public String getInnerClassName() {
        return FengKuangShaiDanFragment.class.getName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the first content fragment has an image zoom that is zoomed;
        // that zoom is cancelled and the activity stays open. Every other case, including no page
        // list yet, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FengKuangShaiDanFragment fragment = (FengKuangShaiDanFragment) details;
            FengKuangShaiDanJiLuFragment fkjl = fragment.getCurFragment();
            if(fkjl!=null){
                if(fkjl.imagezoom!=null){
                    if (fkjl.imagezoom.isZoom()) {
                        fkjl.imagezoom.cancelZoomView();
                        return true;
                    }else {
                        return super.onKeyDown(keyCode, event);
                    }
                }else {
                    return super.onKeyDown(keyCode, event);
                }
            }else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Holds the title bar, the two tab labels with a sliding underline, and the ViewPager of
     * content fragments. tabIndex selects the page to load.
     */
    public static class FengKuangShaiDanFragment extends MyTabFragment{
        View view;
        private  Resources resources;
        TextView tvjiangjin;
        TextView tvtixian;
        ImageView ivBottomLine;
        int bottomLineWidth;
        int offset = 0;
        int position_one;
        int position_two;
        /**
         * Static so that the static initRight, called from the content fragments, can reach the
         * title bar. It holds the bar of the most recently created or resumed view, and is
         * cleared when that view is destroyed.
         */
        static TitleView tl;
        /**
         * Stays null until doMessage handles code 92 and fills it with one record fragment.
         */
        ArrayList<BaseFragment> fragmentsList;
        ViewPager mPager;
        private UMengShare share;
        /**
         * Reads the flag from the arguments, so arguments must be set; a missing key gives false.
         */
        public boolean isFengKuangShaiDan(){
            return getArguments().getBoolean("isFengKuangShaiDan");
        }
        @SuppressLint("NewApi")
        public String getItemID() {
            return getArguments().getString("itemid", "");
        }
        /**
         * Always returns the first page whatever tab is selected, and null before the list has
         * been built.
         */
        public FengKuangShaiDanJiLuFragment getCurFragment(){
            if (fragmentsList == null) {
                return null;
            }
            return (FengKuangShaiDanJiLuFragment)fragmentsList.get(0);
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.activity_awardcode_zijinmingxi,
                    null);
            tl = (TitleView) view.findViewById(R.id.casaititleView);
            // When the flag is set, the title changes and the right item (index 1) starts hidden;
            // initRight shows it once a list has rows. Index 0 always gets the back icon.
            if (isFengKuangShaiDan()) {//活动分享
                tl.setTitleText("活动分享");
                tl.setVisibility(1, View.INVISIBLE);
            }
            tl.setImageResource(0, R.drawable.back_ic);
            tl.setOnClick(this);
            return view;
        }
        /**
         * 设置右侧显示
         * @param size
         */
        public static void initRight(int size) {
            // Skips when no view of this fragment is alive, because content fragments can still
            // receive replies after the view is destroyed.
            if (tl == null) return;
            // A count of 0 hides the right item, and any other count, such as 5, shows it.
            if (size == 0) {
                tl.setVisibility(1, View.INVISIBLE);
            } else {
                tl.setVisibility(1, View.VISIBLE);
            }
        }

        // 统计打开的页面
        public void onResume() {
            super.onResume();
            // Takes over the static field again, because another instance may have replaced it
            // while this one was in the background.
            tl = (TitleView) view.findViewById(R.id.casaititleView);
            MobclickAgent.onPageStart(tl.getTitleText());
        }
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the field only while it still points at this view's bar, so a bar belonging
            // to a newer view stays.
            if (view != null && tl == view.findViewById(R.id.casaititleView)) tl = null;
        }
        // 打开的页面 当前这个frament
        public void onPause() {
            super.onPause();
            // The page name sent here is the title text, which must match the name given to
            // onPageStart for the page to be paired.
            MobclickAgent.onPageEnd(tl.getTitleText());
        }
        /**
         * 初始化控件
         */
        @Override
        public void initUI() {
            // resources must be set before any page change, because the page listener reads
            // colours from it. InitWidth must also run before tabs or pages are used.
            resources = getResources();
            InitWidth();
            initTabView();
            share = new UMengShare(getMyBfa(), this);
            sendMessageDelayed(92, 100);
        }


        /**
         * 设置点击按钮事件
         */
        @Override
        public void processButtonFragment(View view) {
            final int id = view.getId();
            // The base handling runs first, and the left button then closes the hosting activity.
            super.processButtonFragment(id);
            if (id == R.id.btnleft) {
                getMyBfa().finish();
            }
        }

        public void showFenXiangPopMenu(View v) {
            share.setShareType(StyleUtil.IMAGELOCAL);
            share.postShare(-5);
        }

        public void initTabView() {
            tvjiangjin = (TextView) view.findViewById(R.id.tv_tab_jiangjinjilu);
            tvtixian = (TextView) view.findViewById(R.id.tv_tab_tixianjilu);
            // Tab 0 and tab 1 select pager pages 0 and 1. Clicks do nothing until message 92 has
            // set mPager.
            tvjiangjin.setOnClickListener(new MyOnClickListener(0));
            tvtixian.setOnClickListener(new MyOnClickListener(1));
        }

        private void InitViewPager() {
            changeFragments(tabIndex);
        }

        /**
         * 初始化图片的位移像素
         */
        private void InitWidth() {
            ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
            bottomLineWidth = ivBottomLine.getLayoutParams().width;
            DisplayMetrics dm = new DisplayMetrics();
            getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
            double screenW = dm.widthPixels;
            // The offset centres the underline inside one half of the screen. For example, a 1080
            // px wide screen and a 100 px line give offset (540 - 100) / 2 = 220 and position_one
            // 540.
            offset = (int) ((screenW / 2.0 - bottomLineWidth) / 2.0);
            position_one = (int) (screenW / 2.0);
            position_two = position_one * 2;
        }

        public class MyOnClickListener implements View.OnClickListener {
            private int index = 0;

            public MyOnClickListener(int i) {
                index = i;
            }

            @Override
            public void onClick(View v) {
                if (mPager != null) mPager.setCurrentItem(index);
            }

        }

        public class MyOnPageChangeListener implements
                ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The underline slides only when the selected tab changes. On a 1080 px screen it
                // moves from x 540 to 0 going back to tab 0, and from 0 to 540 going to tab 1. The
                // old tab's text turns to c_text01 and the new one to c_text11.
                Animation animation = null;
                switch (position) {
                    case 0:
                        if (tabIndex == 1) {
                            animation = new TranslateAnimation(position_one, 0, 0,
                                    0);
                            tvtixian.setTextColor(resources
                                    .getColor(R.color.c_text01));
                        }
                        tvjiangjin.setTextColor(resources
                                .getColor(R.color.c_text11));
                        break;
                    case 1:
                        if (tabIndex == 0) {
                            animation = new TranslateAnimation(0, position_one, 0,
                                    0);
                            tvjiangjin.setTextColor(resources
                                    .getColor(R.color.c_text01));
                        }
                        tvtixian.setTextColor(resources
                                .getColor(R.color.c_text11));
                        break;
                    default:
                        break;
                }
                // tabIndex is updated before changeFragments, so the newly selected page is the
                // one that is loaded.
                tabIndex = position;
                animation.setFillAfter(true);
                animation.setDuration(300);
                ivBottomLine.startAnimation(animation);
                changeFragments(tabIndex);
            }

        }
        /**
         * A request is sent only when the page is attached and has not yet had a successful reply,
         * so going back to a loaded tab does not fetch it again.
         */
        public void changeFragments(int index) {
            FengKuangShaiDanContentFragment f = (FengKuangShaiDanContentFragment) fragmentsList
                    .get(index);
            setChildFragment(f);
            if (f.isAdded() && !f.isNetsuc()) {
                f.DoNet(index);
            }
        }

        @Override
        public void doMessage(Message msg) {
            // Ignored once the fragment is detached, because the handling below uses the view and
            // the child fragment manager.
            if (!isAdded()) {
                return;
            }
            super.doMessage(msg);
            switch (msg.what) {
                case 92:
                    mPager = (ViewPager) view.findViewById(R.id.vPager2);
                    if(isFengKuangShaiDan()){
                        // The single record page gets this fragment's arguments, so it sees the
                        // same itemid and flag.
                        FengKuangShaiDanJiLuFragment  jiangjinmingxi = new FengKuangShaiDanJiLuFragment();
                        jiangjinmingxi.setArguments(getArguments());
                        fragmentsList = new ArrayList<BaseFragment>();
                        fragmentsList.add(jiangjinmingxi);
                    }

                    mPager.setAdapter(new FragAdapter(
                            getChildFragmentManager(), fragmentsList));
                    mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                    // Runs after the adapter is set so that the page for tabIndex (0 at first)
                    // starts loading right away.
                    changeFragments(tabIndex);
                    break;
                default:
                    break;
            }
        }
        private int tabIndex = 0;

    }

}
