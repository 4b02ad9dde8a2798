/*
 * Hosts a fragment that shows a row of tabs over a swipeable pager in one of two modes read from
 * the launching Intent: statistics mode, with a quick-lookup page followed by five quota pages, or
 * trend mode with only the five quota pages. onCreateView runs a fixed chain: it reads a stored
 * switch to pick the asset file, parses that file into quota beans, builds the page fragments and
 * tab titles, sizes the indicator line, and then builds the tab views. The fragment and its nested
 * page listener share tabNum, screenW, fragmentsIndex, indicateLine and tabView, so each must be
 * set before the listener is created. The activity itself only forwards lifecycle events to Umeng
 * analytics.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.data.tongji.QuotaBean;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDataMainActivity extends BaseActivity {

    public StatisticsDataMainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are filled here and nulled again in onDestroy, so they are only valid
        // between those two callbacks.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be paired on the same activity
        // instance.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        details = null;
        baseact = null;
    }


    @Override
    public String getInnerClassName() {
        // Returns the class name of the nested fragment below through the base activity hook.
        return StatisticsDataMainFragment.class.getName();
    }


    /**
     * Both the tab bar and the ViewPager are built from the same fragments list, so tab i always
     * selects page i.
     */
    public static class StatisticsDataMainFragment extends AnalysisBaseFragment {

        private View view;

        /**
         * Holds the mode: true for statistics (six pages, the first being SuChaFragment) and false
         * for trend analysis (five quota pages).
         */
        private boolean isTongji = true;

        public TextView[] tabView;


        /************
         * viewpager
         ***************************/
        private MyViewPager mViewPager;

        /**
         * Kept as a field so onDestroy can cut the listener's back reference to this fragment.
         */
        private OnMyViewPageChangeListener onMyViewPageChangeListener;
        private FragAdapter fragAdapter;
        private SuChaFragment suChaFragment;
        private ArrayList<BaseFragment> fragments;
        /**
         * Parsed from an asset file in initDatas; initFragments reads entries 0 to 4, so the file
         * must hold at least five entries.
         */
        private List<QuotaBean> quotaBeen;


        public boolean isTongji() {
            return isTongji;
        }

        public void setTongji(boolean isTongji) {
            this.isTongji = isTongji;
        }

        /**
         * Copied from the Intent and passed unchanged into every QuotaFragment's arguments.
         */
        private boolean isfinish = false;

        /**
         * 对应头部Tab按钮
         */
        private int[] tab_resid = {R.id.ds_tab_one, R.id.ds_tab_two, R.id.ds_tab_three, R.id.ds_tab_four, R.id.ds_tab_five, R.id.ds_tab_six};

        private LinearLayout title_contain;
        /***
         * tab栏
         */
        private String[] fiveStr = {"全部", "三不同", "二同号", "三同号", "三连号"};
        private String[] sixStr = {"速查", "全部", "三不同", "二同号", "三同号", "三连号"};
        /**
         * Overwritten by initFragments with fragments.size(), so it is 6 in statistics mode and 5
         * in trend mode; it can never exceed the six ids in tab_resid.
         */
        public int tabNum = 5;
        private String[] title = null;

        /**
         * tab底下的indicate
         */
        public ImageView indicateLine;
        /**
         * viewpager当前的index
         */
        public int fragmentsIndex = 0;
        /**
         * 屏幕宽度
         */
        public int screenW;

        /**
         * Set by initShowRenYiJM from the stored switch list; it chooses the statistics asset file
         * and is also passed to each QuotaFragment.
         */
        private boolean isShowRenYiJm = false;


        @Override
        public void onDestroy() {
            super.onDestroy();
            // The listener is static and holds this fragment in a field, so clearing it drops that
            // reference.
            onMyViewPageChangeListener.clear();
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setAdapter(null);
            mViewPager.removeAllViews();
            if(quotaBeen != null){
                quotaBeen.clear();
                quotaBeen = null;
            }

            // tabView has exactly fragments.size() entries because tabNum is set from that size,
            // so the indexes here stay in range; this must run before fragments.clear().
            for (int i = 0; i < fragments.size(); i++) {
                tabView[i].setOnClickListener(null);
            }
            fragments.clear();
            fragAdapter.destoryFragment();
            fragAdapter = null;
            suChaFragment = null;
            fragments = null;
            tabView = null;
            mViewPager = null;
            view = null;
            onMyViewPageChangeListener = null;
        }

        public StatisticsDataMainFragment() {
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The inflated view is cached, so a second onCreateView reuses it; initTabText
            // therefore removes old tab views before it adds new ones.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.ds_fragment_statisticsdata, null);
            }

            if (savedInstanceState != null) {
                isTongji = savedInstanceState.getBoolean("isTongji");
            }
            initKJView(view);
            initListenIssue();
            Intent intent = getActivity().getIntent();
            // The mode from the Intent is assigned after the saved-state value, so the Intent
            // value is the one used below.
            isTongji = intent.getBooleanExtra("isTongji", false);
            isfinish = intent.getBooleanExtra("isfinish", false);

            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.VISIBLE);
            if (isTongji) {
                titleView.setTitleText("数据统计");
                titleView.setImageResource(1, R.drawable.k3_tj_icon_share);
            } else {
                titleView.setTitleText("趋势分析");
                // In trend mode the ll_ks_qs_kj section is removed and title button 1 is hidden;
                // in statistics mode that button shows the share icon.
                view.findViewById(R.id.ll_ks_qs_kj).setVisibility(View.GONE);
                titleView.setVisibility(1, View.INVISIBLE);
            }
            titleView.setOnClick(this);

            title_contain = (LinearLayout) view.findViewById(R.id.title_contain);
            mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);


            // Order matters: initDatas needs isShowRenYiJm, initFragments needs quotaBeen,
            // initWidth needs tabNum, and initTabText needs both tabNum and title.
            initShowRenYiJM();
            initDatas();
            initFragments();
            initWidth();
            initTabText();

            fragAdapter = new FragAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(fragAdapter);
            // The listener copies screenW and tabNum in its constructor, so it is created only
            // after initWidth and initFragments have set them.
            onMyViewPageChangeListener = new OnMyViewPageChangeListener(this);
            mViewPager.setOnPageChangeListener(onMyViewPageChangeListener);
            mViewPager.setCurrentItem(fragmentsIndex);
            // A limit of five on each side keeps every page of this pager (at most six) alive, so
            // swiping never destroys a page.
            mViewPager.setOffscreenPageLimit(5);
            // Passing equal index values makes the current tab white; since 0 is not in the 2 to 5
            // range, no analytics event is logged here.
            updateTab(0, 0, tabView[fragmentsIndex]);
            return view;
        }

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v.getId());
            switch (v.getId()) {
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
                case R.id.btnright:
                    // The share button is only shown in statistics mode, and only then does
                    // suChaFragment exist; the call forwards sharing to both of its child pages.
                    if (isTongji) {
                        suChaFragment.setFenXiang();
                    }
                    break;
                case R.id.ds_tab_one:
                case R.id.ds_tab_two:
                case R.id.ds_tab_three:
                case R.id.ds_tab_four:
                case R.id.ds_tab_five:
                case R.id.ds_tab_six:
                    // initTabText stores each tab's index as a string tag, so it is parsed back to
                    // an int to pick the page.
                    int pos = Integer.parseInt((String) v.getTag());
                    changeFragment(pos);
                    break;
            }
        }

        @Override
        public void initUI() {
            super.initUI();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("isTongji", isTongji);
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        /**
         * Loads the cached general-switch response and sets isShowRenYiJm from the first list
         * entry whose type contains the stored city code: a value of "0" turns it off and any
         * other value turns it on. The result is also saved back to SPUtils.
         */
        private void initShowRenYiJM() {
            cityCode = getSharedPreferencesString("dsk3pc", "");
            String jsonBody = (String) SPUtils.get("TongJi_Generalswitch", "-1");
            // "-1" is the default when nothing has been stored; in that case the flag keeps its
            // default of false.
            if (!jsonBody.equals("-1")) {
                try {
                    String dataAnalyse = JSonAPI.getBody(jsonBody);
                    JSONObject dataAnaObj = new JSONObject(dataAnalyse);
                    JSONArray list = dataAnaObj.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObj = list.getJSONObject(i);
                        String dataType = jsonObj.getString("type");
                        if (dataType.contains(cityCode)) {
                            String value = jsonObj.getString("value");
                            if ("0".equals(value))
                                isShowRenYiJm = false;
                            else
                                isShowRenYiJm = true;
                            SPUtils.put("isShowRenYiJm", isShowRenYiJm);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON the flag keeps whatever value it had before the exception.
                    e.printStackTrace();
                }
            }
        }

        /**
         * 初始化数据
         */
        private void initDatas() {
            String dataStr = null;
            // Three asset files are possible: statistics mode with or without the extra option, or
            // the trend-analysis file; the parsed list defines the five quota pages.
            if (isTongji) {
                if (isShowRenYiJm)
                    dataStr = Tools.getFromAssets("ds/k3n/quota_fragment_data.txt");
                else {
                    dataStr = Tools.getFromAssets("ds/k3n/quota_fragment_data_noryjm.txt");
                }
            } else {
                dataStr = Tools.getFromAssets("ds/k3n/qushi_fenxi_data.txt");
            }
            quotaBeen = GsonUtil.GsonToList(dataStr, QuotaBean.class);
        }


        private void initFragments() {
            fragments = new ArrayList<BaseFragment>();
            // In statistics mode the quick-lookup page takes index 0, which shifts every quota
            // page one place to the right.
            if (isTongji) {
                suChaFragment = new SuChaFragment();
                fragments.add(suChaFragment);
            }
            QuotaFragment quotaFragment = new QuotaFragment();
            Bundle bundle_quota = new Bundle();
            // Each QuotaFragment gets one bean's tab data, type code and name, plus the three mode
            // flags; the five blocks below differ only in the bean index, 0 to 4.
            bundle_quota.putParcelableArrayList("data", (ArrayList) quotaBeen.get(0).getTabDatas());
            bundle_quota.putInt("typeCode", quotaBeen.get(0).getTypecode());
            bundle_quota.putString("typeName", quotaBeen.get(0).getTabName());
            bundle_quota.putBoolean("isfinish", isfinish);
            bundle_quota.putBoolean("isTongji", isTongji);
            bundle_quota.putBoolean("isShowRenYiJm", isShowRenYiJm);
            quotaFragment.setArguments(bundle_quota);

            QuotaFragment quota1Fragment = new QuotaFragment();
            Bundle bundle_quota1 = new Bundle();
            bundle_quota1.putParcelableArrayList("data", (ArrayList) quotaBeen.get(1).getTabDatas());
            bundle_quota1.putInt("typeCode", quotaBeen.get(1).getTypecode());
            bundle_quota1.putString("typeName", quotaBeen.get(1).getTabName());
            bundle_quota1.putBoolean("isfinish", isfinish);
            bundle_quota1.putBoolean("isTongji", isTongji);
            bundle_quota1.putBoolean("isShowRenYiJm", isShowRenYiJm);
            quota1Fragment.setArguments(bundle_quota1);

            QuotaFragment quota2Fragment = new QuotaFragment();
            Bundle bundle_quota2 = new Bundle();
            bundle_quota2.putParcelableArrayList("data", (ArrayList) quotaBeen.get(2).getTabDatas());
            bundle_quota2.putInt("typeCode", quotaBeen.get(2).getTypecode());
            bundle_quota2.putString("typeName", quotaBeen.get(2).getTabName());
            bundle_quota2.putBoolean("isfinish", isfinish);
            bundle_quota2.putBoolean("isTongji", isTongji);
            bundle_quota2.putBoolean("isShowRenYiJm", isShowRenYiJm);
            quota2Fragment.setArguments(bundle_quota2);

            QuotaFragment quota3Fragment = new QuotaFragment();
            Bundle bundle_quota3 = new Bundle();
            bundle_quota3.putParcelableArrayList("data", (ArrayList) quotaBeen.get(3).getTabDatas());
            bundle_quota3.putInt("typeCode", quotaBeen.get(3).getTypecode());
            bundle_quota3.putString("typeName", quotaBeen.get(3).getTabName());
            bundle_quota3.putBoolean("isfinish", isfinish);
            bundle_quota3.putBoolean("isTongji", isTongji);
            bundle_quota3.putBoolean("isShowRenYiJm", isShowRenYiJm);
            quota3Fragment.setArguments(bundle_quota3);

            QuotaFragment quota4Fragment = new QuotaFragment();
            Bundle bundle_quota4 = new Bundle();
            bundle_quota4.putParcelableArrayList("data", (ArrayList) quotaBeen.get(4).getTabDatas());
            bundle_quota4.putInt("typeCode", quotaBeen.get(4).getTypecode());
            bundle_quota4.putString("typeName", quotaBeen.get(4).getTabName());
            bundle_quota4.putBoolean("isfinish", isfinish);
            bundle_quota4.putBoolean("isTongji", isTongji);
            bundle_quota4.putBoolean("isShowRenYiJm", isShowRenYiJm);
            quota4Fragment.setArguments(bundle_quota4);

            fragments.add(quotaFragment);
            fragments.add(quota1Fragment);
            fragments.add(quota2Fragment);
            fragments.add(quota3Fragment);
            fragments.add(quota4Fragment);
            tabNum = fragments.size();
            // The title arrays line up with the pages: six titles when the quick-lookup page is
            // present, five otherwise.
            if (isTongji) {
                title = sixStr;
            } else {
                title = fiveStr;
            }
        }

        private void initWidth() {

            indicateLine = (ImageView) StatisticsDataMainFragment.this.view.findViewById(R.id.iv_bottom_line);
            //获取图片宽度
            int bmpW = indicateLine.getLayoutParams().width;
            //屏幕分辨率宽
            screenW = Constants.width;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) indicateLine.getLayoutParams(); //取控件当前的布局参数
            // This centres the indicator under the first tab. For example, with screenW 1080,
            // tabNum 6 and bmpW 60, each tab is 180 wide, and the margin is 1080/6/2 - 60/2 = 90 -
            // 30 = 60; integer division truncates each step.
            linearParams.leftMargin = screenW / tabNum / 2 - bmpW / 2;
            indicateLine.setLayoutParams(linearParams);
        }

        private void initTabText() {
            if (title_contain.getChildCount() > 0) {
                title_contain.removeAllViews();
            }
            LinearLayout.LayoutParams lm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lm.weight = 1;
            tabView = new TextView[tabNum];
            // Each tab has weight 1 in the container, so the tabs share its width equally, the
            // same equal split that the indicator arithmetic assumes.
            for (int i = 0; i < tabNum; i++) {
                tabView[i] = (TextView) View.inflate(getMyBfa(), R.layout.ds_tab_textview, null);
                // The id comes from tab_resid so that processButtonFragment's switch recognises
                // the click; this indexing is why tabNum must be 6 or less.
                tabView[i].setId(tab_resid[i]);
                tabView[i].setText(title[i]);
                tabView[i].setLayoutParams(lm);
                tabView[i].setTextColor(getResources().getColor(R.color.c_8790ed));
                tabView[i].setGravity(Gravity.CENTER);
                tabView[i].setTag("" + i);
                tabView[i].setOnClickListener(this);
                title_contain.addView(tabView[i]);
            }
        }

        /**
         * Only moves the pager; tab colours and the indicator are then updated by the page-change
         * listener callbacks.
         */
        public void changeFragment(int index) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index);
            }
        }


        /**
         * Sets tabtv to white when i equals last and to the inactive colour otherwise. It also
         * logs an analytics event keyed by last, but only for index values 2 to 5, with the event
         * id chosen by the mode.
         */
        public void updateTab(int i, int last, TextView tabtv) {
            switch (last) {
                case 2:
                    if (isTongji) {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_T901");
                    } else {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_T901");
                    }
                    break;
                case 3:
                    if (isTongji) {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_T902");
                    } else {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_T902");
                    }
                    break;
                case 4:
                    if (isTongji) {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_T903");
                    } else {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_T903");
                    }
                    break;
                case 5:
                    if (isTongji) {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_T904");
                    } else {
                        MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_T904");
                    }
                    break;
            }


            if (i == last) {
                tabtv.setTextColor(UILApplication.getContext().getResources().getColor(R.color.white));
            } else {
                tabtv.setTextColor(UILApplication.getContext().getResources().getColor(R.color.c_8790ed));
            }
        }

        @Override
        public int isKuai3() {
            return 1;
        }

        @Override
        protected void lazyLoad() {

        }


        /**
         * Static nested class, so its only link to the fragment is the field that clear() sets to
         * null.
         */
        private static class OnMyViewPageChangeListener implements ViewPager.OnPageChangeListener {
            private StatisticsDataMainFragment statisticsDataMainFragment;
            private int screenW;
            private int tabNum;

            public OnMyViewPageChangeListener(StatisticsDataMainFragment statisticsDataMainFragment) {
                this.statisticsDataMainFragment = statisticsDataMainFragment;
                screenW = statisticsDataMainFragment.screenW;
                tabNum = statisticsDataMainFragment.tabNum;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // The indicator moves one tab width (screenW / tabNum) per page. For example, with
                // 1080 and 6 that width is 180, so position 2 with offset 0.5 gives 90 + 360 = 450
                // pixels.
                int translationX = (int) (positionOffset * (screenW / tabNum));
                translationX += position * (screenW / tabNum);
                ViewHelper.setTranslationX(statisticsDataMainFragment.indicateLine, translationX);
            }

            @Override
            public void onPageSelected(int position) {
                // Title button 1 is shown only in statistics mode while page 0 is selected.
                if (position == 0 && statisticsDataMainFragment.isTongji) {
                    statisticsDataMainFragment.titleView.setVisibility(1, View.VISIBLE);
                } else {
                    statisticsDataMainFragment.titleView.setVisibility(1, View.GONE);
                }

                // The first call greys the previously selected tab (i differs from last). After
                // fragmentsIndex moves, the second call whitens the new tab (i equals last). Each
                // call may log an event for its own index.
                statisticsDataMainFragment.updateTab(position, statisticsDataMainFragment.fragmentsIndex, statisticsDataMainFragment.tabView[statisticsDataMainFragment.fragmentsIndex]);
                statisticsDataMainFragment.fragmentsIndex = position;
                statisticsDataMainFragment.updateTab(position, statisticsDataMainFragment.fragmentsIndex, statisticsDataMainFragment.tabView[statisticsDataMainFragment.fragmentsIndex]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            public void clear() {
                statisticsDataMainFragment = null;
            }
        }

    }
}
