/*
 * Hosts a hot-concern screen: the activity only wires up analytics and names its nested fragment,
 * and the fragment does the work. initUI finds the views and sends a hot-concern request.
 * doMessage handles the reply: code 1011060100 parses message.body.list, keeps at most three
 * entries, labels that many tabs and builds one DS_RDTabFragment per entry for the pager. Code
 * 1011060101 switches to a no-data layout. Tab clicks and page swipes share the fields tabIndex
 * and position_one to slide the underline and recolor the tabs. The list dSHotConcernList must be
 * filled before setHotConect is used.
 */
package com.selsalio.client.analysis.sanD.redian;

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
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.DSHotConcern;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReDianGuanZhuActivity extends QuShiBaseActivity {
    private static final String TAG = "ReDianGuanZhuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is set before createAcvityFragment, which receives it as the host.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is started here and closed in onPause, so the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        // The host builds its content from the fragment class named here.
        return ReDianGuanZhuFragment.class.getName();
    }

    public static class ReDianGuanZhuFragment extends AnalysisBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.ds_rdgz_shouye_activity, null);
            // The left title slot shows a back icon and slot 1 is hidden. This fragment receives
            // the title clicks, and processButtonFragment finishes the host on btnleft.
            titleView = (TitleView) view.findViewById(R.id.redianguanzhutitleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setTitleText("热点关注");
            titleView.setOnClick(this);

            return view;
        }


        @Override
        public void onResume() {
            super.onResume();
            // The title text serves as the analytics page name, so onPageEnd must use the same
            // text.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        /**
         * position_one is the pixel width of one tab slot and serves as the underline's step for
         * each tab. position_two is not read in this class.
         */
        int position_one;
        int position_two;
        private Resources resources;
        ArrayList<BaseActivity.BaseFragment> fragmentsList;
        View view;
        private TextView[] tvtab;
        private TextView dsHotConcernQuota;
        private LinearLayout tvTab;
        private TextView tvNumber, tvWho;
        MyViewPager mPager;
        private View line;
        private LinearLayout llnumber;
        private LinearLayout llNodata;
        private LinearLayout llCangone;

        ImageView ivBottomLine;
        int bottomLineWidth;
        int offset = 0;
        private int ivBottomLineWidth;
        private int screenW;

        private final int TAB_INIT_INDEX = 0;
        /**
         * Index of the selected tab. onPageSelected reads the old value before it overwrites it.
         */
        private int tabIndex = TAB_INIT_INDEX;
        private int[] tab_id = {R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3};
        private ArrayList<DSHotConcern> dSHotConcernList;

        @Override
        public void onScreenChange(boolean fullscreen) {
            // Fullscreen hides the header, tab area and title. The null checks cover calls that
            // arrive before the views or pages exist.
            if (view != null && llCangone != null) {
                if (fullscreen) {
                    llCangone.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                } else {
                    llCangone.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            // The pages exist only after a successful reply, so the change is forwarded only when
            // a current page is in range.
            if (fragmentsList != null && mPager != null && mPager.getCurrentItem() < fragmentsList.size()) {
                fragmentsList.get(mPager.getCurrentItem()).onScreenChange(fullscreen);
            }
        }

        @Override
        protected void lazyLoad() {

        }

        @Override
        public void initUI() {
            ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
            llNodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
            llCangone = (LinearLayout) view.findViewById(R.id.llcangone);
            resources = getResources();
            dsHotConcernQuota = (TextView) view.findViewById(R.id.ds_hot_concern_quota);
            initTabView();
            mPager = (MyViewPager) view.findViewById(R.id.pager);
            // Views are looked up before the request goes out, because doMessage uses them when
            // the reply arrives.
            mPager.setCanzuyouhuadong(false);

            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvWho = (TextView) view.findViewById(R.id.tvWho);
            llnumber = (LinearLayout) view.findViewById(R.id.llnumber);


            tvTab = (LinearLayout) view.findViewById(R.id.tv_tab);
            line = view.findViewById(R.id.line);

            // The code 1011060100 is the message code that doMessage matches for a successful
            // reply.
            DoNetWork.hotConcern(this, 1011060100, true, Constants.DS_LOT_3D);
        }

        private void setBottomLineLeftMargin(int count) {
            ivBottomLineWidth = ivBottomLine.getLayoutParams().width;//底部线条的宽度
            screenW = getMyBfa().getWindowManager().getDefaultDisplay().getWidth();// 获取分辨率宽度
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ivBottomLine.getLayoutParams();
            if (count == 3) {
                // Centers the underline in the first of count equal slots: leftMargin =
                // screenW/(2·count) − lineWidth/2. For example, with screenW 1080, a 60 px line
                // and count 3, the margin is 180−30 = 150 and position_one is 360. A count of 0
                // leaves the margin unchanged.
                mLayoutParams.leftMargin = (int) ((0.16666667F * screenW) - ivBottomLineWidth / 2F);
                position_one = screenW / 3;
            } else if (count == 2) {
                mLayoutParams.leftMargin = (int) ((0.25F * screenW) - ivBottomLineWidth / 2F);
                position_one = screenW / 2;
            } else if (count == 1) {
                mLayoutParams.leftMargin = (int) ((0.5F * screenW) - ivBottomLineWidth / 2F);
                position_one = screenW / 3;
            }
            ivBottomLine.setLayoutParams(mLayoutParams);
        }

        @Override
        public void processButtonFragment(int id) {
            super.processButtonFragment(id);
            switch (id) {
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;

            }
        }

        public void initTabView() {
            // Each listener carries its own tab index, so the three TextViews share one listener
            // class.
            tvtab = new TextView[tab_id.length];
            for (int i = 0; i < tab_id.length; i++) {
                tvtab[i] = (TextView) view.findViewById(tab_id[i]);
                tvtab[i].setOnClickListener(new MyOnClickListener(i));
            }
        }


        public class MyOnClickListener implements View.OnClickListener {
            private int index = 0;

            public MyOnClickListener(int i) {
                index = i;
            }

            @Override
            public void onClick(View v) {
                // A click on the tab that is already shown does nothing. Otherwise the number text
                // is updated and the pager change triggers onPageSelected for the animation and
                // recoloring.
                if (mPager.getCurrentItem() != index) {
                    setHotConect(index);
                    mPager.setCurrentItem(index);

                }
            }
        }

        private void InitViewPager() {
           changeFragments(tabIndex);
        }



        private void InitWidth(int count) {
            bottomLineWidth = ivBottomLine.getLayoutParams().width;
            DisplayMetrics metrics = new DisplayMetrics();
            getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            // One slot is the screen width divided by count. offset centers the line in a slot:
            // with 1080 px, 3 slots and a 60 px line, it is (360−60)/2 = 150.
            int item = screenWidth / count;
            offset = (item - bottomLineWidth) / 2;
            position_one = item;
            Animation animation;
            switch (count) {
                case 2:
                    // For two tabs, the underline moves from half a slot to (tabIndex − 0.5)
                    // slots.
                    animation = new TranslateAnimation(position_one * 0.5F, position_one * (tabIndex - 0.5f), 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(100);
                    ivBottomLine.startAnimation(animation);
                    ivBottomLine.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    animation = new TranslateAnimation(position_one * 1, position_one * 0, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(100);
                    ivBottomLine.startAnimation(animation);
                    ivBottomLine.setVisibility(View.VISIBLE);

                    break;

                default:
                    break;
            }

            // The selected tab gets c_text11 and the others get c_666666. The same loop appears in
            // onPageSelected.
            for (int i = 0; i < tab_id.length; i++) {
                if (i == tabIndex) {
                    tvtab[tabIndex].setTextColor(resources.getColor(R.color.c_text11));
                } else {
                    tvtab[i].setTextColor(resources.getColor(R.color.c_666666));
                }
            }
        }

        public void setHotConect(int index) {
            // Indexes outside the parsed list are ignored. The list itself must already exist,
            // because it is only created in doMessage.
            if (index < dSHotConcernList.size()) {


                tvNumber.setText(dSHotConcernList.get(index).kindNumber);
                tvWho.setText("关注" + dSHotConcernList.get(index).kindName + ":");


                // An analytics event is logged only when kindName equals one of three fixed
                // labels. Any other kind logs nothing.
                if (dSHotConcernList.get(index).kindName.equals("和值")) {
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowHeZhi");
                } else if (dSHotConcernList.get(index).kindName.equals("胆码")) {
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowDanMa");
                } else if (dSHotConcernList.get(index).kindName.equals("跨度")) {
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowKuaDu");
                }
            }
        }

        @Override
        public void doMessage(Message msg) {
            // Returns before touching views if the reply arrives after the fragment is detached.
            if (!isAdded()) {
                return;
            }
            super.doMessage(msg);
            switch (msg.what) {


                case 1011060100:

                    try {
                        String param = (String) msg.obj;
                        JSONObject obj = new JSONObject(param);
                        JSONObject msgbody = obj.getJSONObject("message");
                        JSONObject msgb = msgbody.getJSONObject("body");
                        JSONArray array = msgb.getJSONArray("list");
                        // There are only three tab views, so entries beyond the third are dropped.
                        // For example, a list of 5 yields count 3 and an empty list yields 0.
                        int count = array.length() > 3 ? 3 : array.length();
                        setBottomLineLeftMargin(count);
                        dSHotConcernList = new ArrayList<DSHotConcern>();
                        for (int i = 0; i < array.length(); i++) {
                            if (i < count) {
                                JSONObject json = (JSONObject) array.get(i);
                                DSHotConcern dsHotConcern = new DSHotConcern();
                                String kindId = json.getString("kindId");
                                String kindName = json.getString("kindName");
                                String content = json.getString("content");
                                String kindNumber = json.getString("kindNumber");
                                dsHotConcern.kindId = kindId;
                                dsHotConcern.kindName = kindName;
                                dsHotConcern.content = content;
                                dsHotConcern.kindNumber = kindNumber;
                                dSHotConcernList.add(dsHotConcern);

                                // Tabs from count onward keep whatever visibility the layout gives
                                // them.
                                tvtab[i].setVisibility(View.VISIBLE);
                                tvtab[i].setText(kindName);
                            }
                        }
                        llnumber.setVisibility(View.VISIBLE);
                        tvTab.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);

                        // Tab 0's number text is filled before the pager is built. If the list is
                        // empty, setHotConect skips it.
                        setHotConect(0);
                        String title = msgb.getString("title");
                        dsHotConcernQuota.setText(title);
                        fragmentsList = new ArrayList<BaseActivity.BaseFragment>();


                        for (int j = 0; j < dSHotConcernList.size(); j++) {

                            DS_RDTabFragment rdTabFragment = new DS_RDTabFragment();
                            Bundle mBundle = new Bundle();

                            DSHotConcern dsHotConcern1 = dSHotConcernList.get(j);
                            String zbid = dsHotConcern1.kindId;
                            String zbselectstr = dsHotConcern1.kindNumber;

                            mBundle.putString("zbselectstr", zbselectstr);
                            mBundle.putString("zbid", zbid);
                            // Kind id "6" is given play index 0 and every other id gets 1.
                            // DS_RDTabFragment uses this value to choose its query table.
                            if ("6".equals(zbid)) {
                                mBundle.putInt(NomenConstants.ARGS_WANFA, 0);
                            } else {
                                mBundle.putInt(NomenConstants.ARGS_WANFA, 1);
                            }
                            rdTabFragment.setArguments(mBundle);

                            fragmentsList.add(rdTabFragment);

                        }
                        mPager.setAdapter(new FragAdapter(this.getChildFragmentManager(), fragmentsList));
                        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                        // A limit of 3 keeps up to three pages alive while swiping.
                        mPager.setOffscreenPageLimit(3);
                        mPager.setCurrentItem(tabIndex);
                        // The first tab is prepared explicitly through changeFragments, while
                        // other start tabs rely on the page listener.
                        if (tabIndex == 0) {
                           changeFragments(tabIndex);
                        }
                        ivBottomLine.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1011060101:
                    // In the no-data case the title stays visible so back still works, while the
                    // tabs and pager are hidden.
                    llNodata.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    llCangone.setVisibility(View.GONE);
                    mPager.setVisibility(View.GONE);
                    break;
            }
        }



        public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Animation animation = new TranslateAnimation(position_one * (tabIndex - 0), position_one * (position + 0), 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(300);
                tabIndex = position;
                ivBottomLine.startAnimation(animation);
                for (int i = 0; i < tab_id.length; i++) {
                    if (i == tabIndex) {
                        tvtab[tabIndex].setTextColor(resources.getColor(R.color.c_text11));
                    } else {
                        tvtab[i].setTextColor(resources.getColor(R.color.c_666666));
                    }
                }
                ivBottomLine.startAnimation(animation);
                changeFragments(tabIndex);
            }
        }

        public void changeFragments(int position) {
        }


        @Override
        public int isKuai3() {
            return 2;
        }


    }

}
