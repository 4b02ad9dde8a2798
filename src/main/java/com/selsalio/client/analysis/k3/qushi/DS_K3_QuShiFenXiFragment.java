/*
 * Shows a list of trend rows for one selected K3 indicator, one row per indicator value, each with
 * a chart pager, miss statistics and a button that adds the value to a saved basket. A pull
 * refresh or a broadcast starts network requests whose results return through doMessage, which
 * parses them into qsNetData and derives listData, the ordered values the adapter shows. Filter
 * popups for numbers, issue count, indicator and display options rewrite this shared state and
 * then reset or refresh the list. Row views are cached per value in itemView, and their charts
 * load only while the list is not scrolling. Login and isExpired decide whether the llvip panel is
 * shown.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.adapter.K3_ChartsBaseViewPageAdapter;
import com.selsalio.client.analysis.k3.data.K3MostClicksBean;
import com.selsalio.client.analysis.k3.data.K3ProvinceList;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.data.K3QuShiData;
import com.selsalio.client.analysis.k3.data.K3QuShiDataList;
import com.selsalio.client.analysis.k3.data.K3ZhiBiao;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoLian;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoNumberType;
import com.selsalio.client.analysis.k3.popdlg.K3_IssuePopMenu;
import com.selsalio.client.analysis.k3.popdlg.K3_PopupWindow_ContainNumber;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_GaoJiPop;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_NumberPopMenu;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_ZhiBiaoPop;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.EllipsisTextView;
import com.selsalio.client.ui.IDLELoadListView;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.RiseNumberTextView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.ZhcwSmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DS_K3_QuShiFenXiFragment extends DSLazyTabFragment implements OnRefreshListener {
    /**
     * 每日趋势最热数据key
     */
    public static final String QuShi_MostClicks = "QuShiMostClicks";
    View view;

    /**
     * Filled in initUI from tv_resid and iv_resid, index for index. Entry 0 belongs to the number
     * filter, entry 1 to the issue filter whose label updateIssue rewrites, and entry 2 to the
     * advanced filter. The arrows go to hmPop, issuePop and gjPop in that order.
     */
    TextView[] tvContidon;
    ImageView[] ivArrow;
    private int[] tv_resid = {R.id.tv_qs_hm, R.id.tv_qs_qs, R.id.tv_gj,};
    private int[] iv_resid = {R.id.iv_qs_hm, R.id.iv_qs_qs, R.id.iv_qs_gj,};
    TextView tv_zbl_num = null;

    IDLELoadListView listview;
    protected DBService dbService;
    ChartsListAdapter adapter;
    EllipsisTextView zhibiaoValueTextView;
    K3_QS_GaoJiPop gjPop;
    View btn_zbl;
    ZhcwSmartRefreshLayout refreshLayout;
    K3_QS_ZhiBiaoPop zhibiaoPop;
    /**
     * Indicator values the adapter shows, in display order; getDataCount and getItem read it. Most
     * rebuilds assign a fresh list, but refreshList and an indicator switch clear it in place.
     */
    ArrayList<String> listData = new ArrayList<String>();

    K3_QS_NumberPopMenu hmPop;
    K3_PopupWindow_ContainNumber bbhPop;
    K3_IssuePopMenu issuePop;

    K3ProvinceList k3Province;
    K3ZhiBiaoNumberType numType;    //趋势类型
    K3ZhiBiaoLian zblData;            //组号列表
    /**
     * Parsed rows for the current indicator. Each K3QuShiData carries quotaValue, xtTypeIndex,
     * basketStatus and per-tab miss arrays. Every list rebuild reads the values and their order
     * from here.
     */
    K3QuShiDataList qsNetData;
    DensityUtil du = null;
    /**
     * The selected indicator. Its context holds the values that can be picked, initIndex marks the
     * default one, and sectList holds the values chosen in the number popup.
     */
    K3ZhiBiao curZhiBiao;
    public int tabIndex = 0;

    LinearLayout llvip;
    LinearLayout rlbg = null;
    ImageView ivJiaoQiao1, ivJiaoQiao2;
    /**
     * True while the tip icons are in their expanded state. showJiQiao sets it and hideJiQiao
     * clears it, so a hide only animates after a show has run.
     */
    boolean isShowJiQiao = false;
    /**
     * -1 means not read yet, and getisExpired fills it from the arguments. doMessage and
     * MyReceiver later overwrite it with 0 or 1. The UI code only tests for 0, so for a logged-in
     * user any other value hides llvip.
     */
    private int isExpired = -1;
    /**
     * Filled from the permission result handled in doMessage and passed on to gotoBuyK3Vip when
     * the VIP button is pressed.
     */
    private int isGo = -1;

    /**
     * Reads lazily and caches. Missing arguments or a missing "data" bundle both give 0 and store
     * it, so later calls skip the bundle lookup.
     */
    public int getisExpired() {
        if (isExpired == -1) {
            if (getArguments() != null) {
                Bundle bd = getArguments().getBundle("data");
                if (bd == null) {
                    return (isExpired = 0);
                }
                isExpired = bd.getInt("isExpired", 0);
            } else {
                return (isExpired = 0);
            }
        }
        return isExpired;
    }

    @Override
    public void onDestroy() {
        // Detaching listeners sits in a try block, so a missing view cannot stop the cleanup steps
        // that follow.
        try {
            view.findViewById(R.id.btnvip).setOnClickListener(null);
            view.findViewById(R.id.btb_jiqiao).setOnClickListener(null);
            getMyView().findViewById(R.id.btn_qs_hm).setOnClickListener(null);
            getMyView().findViewById(R.id.btn_qs_qs).setOnClickListener(null);
            getMyView().findViewById(R.id.btn_gj).setOnClickListener(null);
            btn_zbl.setOnClickListener(null);
            listview.setOnScrollListener(null);
        } catch (Exception e) {
        }

        if (refreshLayout != null) {
            setRefreshType(null);
            refreshLayout.setOnRefreshListener((OnRefreshListener) null);
            refreshLayout.setOnLoadmoreListener(null);
        }
        // The receiver is unregistered once and set to null, so a second pass through here does
        // not unregister it again.
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        bbhPop = null;
        zhibiaoPop = null;
        hmPop = null;
        zblData = null;
        issuePop = null;
        gjPop = null;

        // Each cached row owns its own chart objects. They are destroyed and unlinked from this
        // fragment before the map is dropped, the same teardown an indicator switch performs.
        for (Map.Entry<String, View> curVal : itemView.entrySet()) {
            View view = curVal.getValue();
            if (view != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder != null) {
                    for (int k = 0; k < holder.viewLists.size(); k++) {
                        if (holder.viewLists.get(k) != null) {
                            holder.viewLists.get(k).onDestory();
                            holder.viewLists.get(k).setFragment(null);
                        }
                    }
                }
                view.setTag(null);
            }
        }

        if (itemView != null) {
            itemView.clear();
            itemView = null;
        }

        adapter.mInflater = null;

        adapter = null;
        k3Province = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * Reads "zhibiaoid" from the nested "data" bundle and gives "" when there are no arguments.
     * Together with getInitTypeCode it selects the starting indicator and the click counting.
     */
    public String getInitQuotaCode() {
        return getArguments() != null ? getArguments().getBundle("data").getString("zhibiaoid") : "";
    }

    /**
     * Defaults to 900 without arguments, the only type code that initMostClicks counts.
     */
    public int getInitTypeCode() {
        return getArguments() != null ? getArguments().getBundle("data").getInt("typecode") : 900;
    }

    public static DS_K3_QuShiFenXiFragment newInstance(Bundle bundle) {
        DS_K3_QuShiFenXiFragment f = new DS_K3_QuShiFenXiFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Uses the same keys onSaveInstanceState writes. initZhiBiaoData creates numType only when the
     * field is null, so a numType restored before it runs is kept.
     */
    @Override
    public void onLoadInstanceState(Bundle params) {
        if (params != null) {
            numType = (K3ZhiBiaoNumberType) params.getSerializable("numType");
            qsNetData = (K3QuShiDataList) params.getParcelable("data");
            listData = params.getStringArrayList("listData");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("numType", numType);
            outState.putParcelable("data", qsNetData);
            outState.putStringArrayList("listData", listData);
        }
    }

    @Override
    public void onScreenChange(boolean hideKey) {
        super.onScreenChange(hideKey);
    }

    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset each time the view is created, so a recreated view starts on the first tab index.
        tabIndex = 0;
        view = inflater.inflate(R.layout.ds_k3_qushi, null);
        return view;
    }

    /**
     * <p>在本地存储中对每日趋势最热进行统计
     * <p>统计跟getInitQuotaCode(即zhibiaoid)有关，修改或者重写此方法可以统计其他项
     */
    private String clickCountStr = "03,04,06,09,14,22,23,24,15,16,17";

    /**
     * Called once from initUI with the codes from the arguments. An indicator switch calls the
     * two-argument form with the newly chosen codes.
     */
    private void initMostClicks() {
        initMostClicks(getInitTypeCode(), getInitQuotaCode());
    }

    private void initMostClicks(final int typeCode, final String quotaCode) {
        // Counting is limited to type 900 and to quota codes found in clickCountStr by a substring
        // test on the comma-separated string.
        if (typeCode == 900 && clickCountStr.contains(quotaCode)) {
            ExecuteUtils.getExecutors().execute(new Runnable() {
                @Override
                public void run() {
                    // "-1" is the default that marks nothing stored yet. In that case the seed
                    // list comes from the bundled asset file. For example, a stored count of 4 for
                    // the opened code becomes 5 and the whole list is written back.
                    String data = (String) SPUtils.get(QuShi_MostClicks, "-1");
                    String json = data.equals("-1") ? Tools.getFromAssets("ds/k3n/qushi_mostclicks.txt") : data;
                    List<K3MostClicksBean> mostClicksBeans = GsonUtil.GsonToList(json, K3MostClicksBean.class);
                    for (int i = 0; i < mostClicksBeans.size(); i++) {
                        K3MostClicksBean bean = mostClicksBeans.get(i);
                        if (bean.getQuotaCode().equals(quotaCode)) {
                            bean.setClickCount(bean.getClickCount() + 1);
                        }
                    }

                    SPUtils.put(QuShi_MostClicks, GsonUtil.GsonString(mostClicksBeans));
                }
            });
        }
    }

    @Override
    public void onResume() {
        // On each return, reloads the basket count from storage and rechecks access without
        // forcing a login.
        super.onResume();
        resumeZblNum();
        doQuanXian(false);
    }

    public void initListAllDataLoc(boolean isInit) {
        // Placeholder rows come from the indicator's own values when isInit is set or no data
        // exists yet. When context has more than one entry, index 0 is skipped: a context of size
        // 4 yields entries 1 to 3. These rows carry only quotaValue, so their miss fields stay
        // unset.
        if (isInit || qsNetData == null) {
            qsNetData = new K3QuShiDataList();
            listData = new ArrayList<String>();
            for (int i = (curZhiBiao.context.size() == 1 ? 0 : 1); i < curZhiBiao.context.size(); i++) {
                K3QuShiData data = new K3QuShiData();
                data.quotaValue = curZhiBiao.context.get(i);
                listData.add(data.quotaValue);
                qsNetData.add(data);
            }
        }
        initListDataByHM(listData);
    }

    /**
     * Takes values in network order, then filters them by the number-popup selection when sectList
     * has entries, or else by all network values.
     */
    public void initListDataNet() {
        listData = new ArrayList<String>();
        for (int i = 0; i < qsNetData.size(); i++) {
            K3QuShiData data = qsNetData.get(i);
            listData.add(data.quotaValue);
        }

        if (curZhiBiao != null && curZhiBiao.sectList != null && curZhiBiao.sectList.size() > 0) {
            initListDataByHM(curZhiBiao.sectList);
        } else {
            initListDataByHM(listData);
        }
    }

    /**
     * Filters qsNetData by the chosen values (hmData) and by the state filter numType.xtStr, then
     * reorders the result to match the network order.
     */
    public void initListDataByHM(ArrayList<String> hmData) {
        listData = new ArrayList<String>();
        ArrayList<String> temp = new ArrayList<String>();
        // When the state filter is "全部", an empty selection or a lone "全部" keeps every network
        // value. Any other selection is taken as it stands.
        if (numType.xtStr.equals("全部")) {
            if (hmData.size() == 0 || (hmData.size() == 1 && hmData.get(0).equals("全部"))) {
                for (int i = 0; i < qsNetData.size(); i++) {
                    temp.add(qsNetData.get(i).quotaValue);
                }
            } else {
                temp.addAll(hmData);
            }
        } else if (hmData.size() == 1 && hmData.get(0).equals("全部")) {
            for (int i = 0, length = qsNetData.size(); i < length; i++) {
                K3QuShiData data = qsNetData.get(i);
                if (numType.xtStr.equals(xtNet[data.xtTypeIndex])) {
                    temp.add(data.quotaValue);
                }
            }
        } else {
            int size = hmData.size();
            int lengthA = qsNetData.size();
            temp = new ArrayList<String>();
            // Intersects the selection with the rows of the chosen state. A value is added once
            // for each matching row.
            for (int j = 0; j < size; j++) {
                String hm = hmData.get(j);
                for (int i = 0; i < lengthA; i++) {
                    K3QuShiData data = qsNetData.get(i);
                    if (hm.equals(data.quotaValue) && numType.xtStr.equals(xtNet[data.xtTypeIndex])) {
                        temp.add(hm);
                    }
                }
            }
        }

        listData = new ArrayList<String>();

        // keep the order of the network data
        for (K3QuShiData data : qsNetData.qsNetData) {
            for (String s : temp) {
                if (data.quotaValue.equals(s)) {
                    listData.add(s);
                }
            }
        }

    }

    public void initListViewCharts() {
        // Must run after the view is inflated. autoRefresh in initUI relies on the listener set
        // here, and onDestroy relies on the list and refresh layout found here.
        refreshLayout = (ZhcwSmartRefreshLayout) view.findViewById(R.id.llpulltorefresh);
        setRefreshType(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                // When the header finishes, the tips expand again only if they are collapsed and
                // llvip is gone; passing false keeps that check.
                showJiQiao(false);
            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {
                hideJiQiao();
            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        listview = (IDLELoadListView) getMyView().findViewById(R.id.lv_k3_list);
        // The list turns off its own refresh and load-more because the surrounding refresh layout
        // handles pulling.
        listview.setNoDataNoFooter(true);
        listview.setNeedLoadMore(false);
        listview.setNeedRefresh(false);
        listview.setFocusable(false);
        listview.setClickable(false);
        listview.setHeaderViewTextColor(Color.WHITE, Color.WHITE);
        listview.setFocusableInTouchMode(false);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                listview.onScrollStateChanged(view, scrollState);
                // 0, 1 and 2 are the platform's idle, touch-scroll and fling states. On idle, a
                // redraw is posted for 500 ms later as message 1011050100. Rows drawn then see
                // isScrollState false and load their charts. Each state first removes any pending
                // redraw, so at most one stays queued.
                switch (scrollState) {
                    case 0:
                        listview.setScrollState(false);
                        getHandler().removeMessages(1011050100);
                        sendMessageDelayed(1011050100, 500);
                        break;
                    case 1:
                        listview.setScrollState(true);
                        getHandler().removeMessages(1011050100);
                        hideJiQiao();
                        break;
                    case 2:
                        listview.setScrollState(true);
                        getHandler().removeMessages(1011050100);
                        break;
                    default:
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                listview.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        });
        // Starts with error type 1. The adapter constructor also replaces itemView with a new
        // empty map.
        adapter = new ChartsListAdapter(1);
        listview.setAdapter(adapter);
        // Passing true runs the expand animation whatever the current tip state or llvip
        // visibility is.
        showJiQiao(true);
    }

    public void initZhiBiaoData() {
        if (numType == null) {
            numType = new K3ZhiBiaoNumberType(getMyBfa());
        }
        // Sets the default issue count to 100, the first entry of qs. updateIssue compares against
        // this value.
        numType.issueNum = 100;
        numType.setMoRen(getInitTypeCode(), getInitQuotaCode());
        curZhiBiao = numType.getZhiBiaoByIndex();
        curZhiBiao.sectList = new ArrayList<String>();
        // The starting selection is the indicator's default value. initHmPopMenu later overwrites
        // sectList when the number popup is first built.
        curZhiBiao.sectList.add(curZhiBiao.context.get(curZhiBiao.initIndex));
        curZhiBiao = numType.getZhiBiaoByIndex();
        // "全部" is shown on the label as "全部号码"; any other value is shown as it is.
        if (curZhiBiao.context.get(curZhiBiao.initIndex).equals("全部")) {
            zhibiaoValueTextView.setMyText("全部号码");
        } else {
            zhibiaoValueTextView.setMyText(curZhiBiao.context.get(curZhiBiao.initIndex));
        }
    }

    @Override
    public void initUI() {
        getisExpired();
        // du must exist before initJiaoQiaoUI, which uses it on the next line.
        du = new DensityUtil(UILApplication.getContext());
        initJiaoQiaoUI();
        initKJView(view);
        llvip = (LinearLayout) view.findViewById(R.id.ll_vip);
        view.findViewById(R.id.btnvip).setOnClickListener(this);
        view.findViewById(R.id.btb_jiqiao).setOnClickListener(this);
        initListenIssue();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        iFilter.addAction("com.selsalio.client.base.Login");
        iFilter.addAction("com.selsalio.client.base.Logout");
        iFilter.addAction("com.selsalio.client.base.K3.LINGQU");
        myReceiver = new MyReceiver();
        // From API 33, a runtime receiver must declare whether it is exported. NOT_EXPORTED limits
        // it to broadcasts sent within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getMyBfa().registerReceiver(myReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getMyBfa().registerReceiver(myReceiver, iFilter);
        }
        tvContidon = new TextView[3];
        ivArrow = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            tvContidon[i] = (TextView) getMyView().findViewById(tv_resid[i]);
            ivArrow[i] = (ImageView) getMyView().findViewById(iv_resid[i]);

        }
        // This is the same view as tvContidon[0]. It must be assigned before initZhiBiaoData
        // writes the selected value into it.
        zhibiaoValueTextView = (EllipsisTextView) getMyView().findViewById(tv_resid[0]);
        // Order matters here. initZhiBiaoData sets numType and curZhiBiao, and initMostClicks,
        // initTitleView and initUIByExpired all read them.
        initZhiBiaoData();
        initMostClicks();
        initTitleView();
        initUIByExpired();
        dbService = new DBService(getMyBfa());
        // The city code must be read before the basket load and the network calls, because both
        // pass it along.
        cityCode = getSharedPreferencesString("dsk3pc");
        getMyView().findViewById(R.id.btn_qs_hm).setOnClickListener(this);
        getMyView().findViewById(R.id.btn_qs_qs).setOnClickListener(this);
        getMyView().findViewById(R.id.btn_gj).setOnClickListener(this);
        btn_zbl = getMyView().findViewById(R.id.btn_zbl);
        btn_zbl.setOnClickListener(this);
        // The basket is loaded per city and user only when logged in. Otherwise an empty basket
        // stands in, and its size fills the badge.
        if (Constants.user.isDenglu) {
            zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), cityCode, Constants.user.userid);
        } else {
            zblData = new K3ZhiBiaoLian();
        }
        rlbg = (LinearLayout) getMyView().findViewById(R.id.rlbg);
        tv_zbl_num = (TextView) getMyView().findViewById(R.id.tv_zbl_num);
        itemView = new HashMap<String, View>();
        setZBLNum(false, zblData.getNetSize());
        initListViewCharts();
        initUIByExpired();
        // Starts the first load through the refresh listener set in initListViewCharts, which
        // leads to onRefresh and then doNet(true).
        refreshLayout.autoRefresh();

    }

    /**
     * Sets the collapsed pose (scale 0.6, rotation -40, shifted right, second icon transparent)
     * that showJiQiao animates from and hideJiQiao returns to.
     */
    public void initJiaoQiaoUI() {
        ivJiaoQiao1 = (ImageView) view.findViewById(R.id.iv_jiqiao1);
        ivJiaoQiao2 = (ImageView) view.findViewById(R.id.iv_jiqiao2);
        ivJiaoQiao1.setScaleX(0.6f);
        ivJiaoQiao1.setScaleY(0.6f);
        ivJiaoQiao1.setRotation(-40);
        ivJiaoQiao1.setTranslationX(du.dip2px(67) / 2);
        ivJiaoQiao2.setAlpha(0f);
    }

    public void resumeZblNum() {
        // Remembers the old basket size so the code can tell whether the reload below changed it.
        int zblnum = zblData != null ? zblData.getNetSize() : 0;
        if (Constants.user.isDenglu) {
            zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), cityCode, Constants.user.userid);
            setZBLNum(false, zblData.getNetSize());
            tv_zbl_num.setVisibility(View.VISIBLE);
            // Runs only when the size changed. Rows whose value is no longer in the basket get
            // basketStatus false. Rows are never set back to true here.
            if (zblnum != zblData.getNetSize()) {
                if (qsNetData != null) {
                    for (int i = 0, len = qsNetData.size(); i < len; i++) {
                        K3QuShiData qsData = qsNetData.get(i);
                        if (!zblData.isHave("" + numType.get(numType.typeIndex).typecode, curZhiBiao.getQuotaCode(), qsData.quotaValue)) {
                            qsData.basketStatus = false;
                            qsNetData.set(i, qsData);
                        }

                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Logged-out users do not see the basket count badge.
            tv_zbl_num.setVisibility(View.GONE);
        }

    }

    /**
     * 设置组值栏数字
     *
     * @param anim 是否使用动画
     * @param num  数量
     */

    public void setZBLNum(boolean anim, int num) {
        // Counts above 99 show as "99+", 0 shows as "0", and only 1 to 99 can animate. For
        // example, 120 shows "99+" and 5 with anim runs setZblAnim(5).
        if (Constants.user.isDenglu) {
            if (num > 99) {
                tv_zbl_num.setText("99+");
            } else if (num == 0) {
                tv_zbl_num.setText("0");
            } else {
                if (anim) {
                    setZblAnim(num);
                } else {
                    tv_zbl_num.setText("" + num);
                }
            }
        } else {
            tv_zbl_num.setText("0");
        }

    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        // Handles animation starts, network results and redraws, all keyed by msg.what.
        switch (msg.what) {
            // msg.obj holds either a RotateAnimation or an ObjectAnimator, and the matching one is
            // started on this handler.
            case -101010:
                if (msg.obj instanceof RotateAnimation) {
                    RotateAnimation a = (RotateAnimation) msg.obj;

                    if (a != null) {
                        a.start();
                    }
                    return;
                }
                ObjectAnimator animator = (ObjectAnimator) msg.obj;
                if (animator != null) {
                    animator.start();
                }
                break;
            // Sent by MyReceiver on the KAIJIANG broadcast. It reloads with isPull false, so doNet
            // skips the cache.
            case 94:
                doNet(false);
                break;
            // Posted 500 ms after scrolling stops. The redraw makes visible rows load their
            // charts.
            case 1011050100:
                adapter.notifyDataSetChanged();
                break;
            // The trend list arrived. Tab types parse with the current type index and others with
            // 0. An empty result falls back to placeholder rows from the indicator's values.
            case 1013010600:
                isContenting = false;
                String result = (String) msg.obj;
                qsNetData = new K3QuShiDataList();

                if (numType.get(numType.typeIndex).isTab) {
                    qsNetData.init(result, numType.typeIndex);
                } else {
                    qsNetData.init(result, 0);
                }
                if (qsNetData.size() == 0) {
                    initListAllDataLoc(true);
                } else {
                    initListDataNet();
                }
                // Cached rows are marked for reload, so their charts redraw with the new issue
                // data and maxMiss.
                resetLoad();
                if (adapter != null) {
                    adapter.setErrorType(0);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Request failed. Existing data is kept, and placeholders appear only when nothing
            // loaded. msg.arg1 becomes the adapter's error type.
            case 1013010601:
                isContenting = false;
                if (qsNetData == null || qsNetData.size() == 0) {
                    initListAllDataLoc(true);
                }
                if (adapter != null) {
                    adapter.setErrorType(msg.arg1);
                    adapter.notifyDataSetChanged();
                }
                break;
            // 1013010950 is the request code doQuanXian passes to doPermission. Setting isExpired
            // to 1 hides llvip for logged-in users.
            case 1013010900:
            case 1013010950:

                isExpired = 1;
                initUIByExpired();
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1013010952:
                // Marks access as expired, keeps the isGo value for the buy flow, and shows llvip
                // again.
                isExpired = 0;
                isGo = msg.getData().getInt("isGo");
                initUIByExpired();
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                        progressDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 1013011110:
                // The basket total from the server. When "totalNum" is missing, the current size
                // is kept. The total is saved and shown without animation.
                String result11 = (String) msg.obj;
                int totalSize = JSonAPI.getMessageInt(result11, "totalNum", zblData.getNetSize());
                zblData.setNetSize(totalSize);
                zblData.save(UILApplication.getContext(), cityCode, Constants.user.userid);
                setZBLNum(false, zblData.getNetSize());
                break;
            case 1013011200:
                // Result of doZBLBtn. arg1 uses the same values it sends: 8 removes the value and
                // 1 adds it. The row, the qsData flag and the basket are updated together, then
                // saved, and the count animates.
                String quotaValue = (String) msg.obj;
                View lvItem = itemView.get(quotaValue);
                ViewHolder holder = (ViewHolder) lvItem.getTag();
                K3QuShiData qsData = qsNetData.getByValue(quotaValue);
                if (msg.arg1 == 8) {
                    qsData.basketStatus = false;
                    holder.addicon.setVisibility(View.VISIBLE);
                    holder.tvadd.setText(R.string.ds_k3_zbl);
                    zblData.remove("" + numType.get(numType.typeIndex).typecode, curZhiBiao.getQuotaCode(), quotaValue);
                    // Only the stored size changes by one here. The next basket list response
                    // overwrites it with the server total.
                    zblData.setNetSize(zblData.getNetSize() - 1);
                    holder.btnAddZhiBiao.setEnabled(true);
                } else if (msg.arg1 == 1) {
                    qsData.basketStatus = true;
                    holder.addicon.setVisibility(View.INVISIBLE);
                    holder.tvadd.setText("已加入");
                    holder.btnAddZhiBiao.setEnabled(false);
                    zblData.add("" + numType.get(numType.typeIndex).typecode, curZhiBiao.getQuotaCode(), quotaValue, curZhiBiao.getName(), "0");
                    zblData.setNetSize(zblData.getNetSize() + 1);
                }

                zblData.save(UILApplication.getContext(), cityCode, Constants.user.userid);
                setZBLNum(true, zblData.getNetSize());

                break;
            case 1013011201:
                showNetMessage((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * The old count slides out in 200 ms. At the end of that animation the text changes and the
     * new count slides in, also in 200 ms. Clearing any running animation first keeps the two from
     * overlapping.
     */
    public void setZblAnim(final int num) {
        Animation outAnim = AnimationUtils.loadAnimation(getMyBfa(), R.anim.push_up_out);
        outAnim.setDuration(200);
        final Animation inAnim = AnimationUtils.loadAnimation(getMyBfa(), R.anim.push_up_in);
        inAnim.setDuration(200);
        Animation.AnimationListener listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_zbl_num.setText("" + num);
                tv_zbl_num.setAnimation(null);
                tv_zbl_num.startAnimation(inAnim);
            }
        };
        tv_zbl_num.setAnimation(null);
        outAnim.setAnimationListener(listener);
        tv_zbl_num.startAnimation(outAnim);
    }

    public void initUIByExpired() {
        // An indicator with secSection 1 never shows llvip. Otherwise llvip is shown for
        // logged-out users and for isExpired 0, and hidden once access is confirmed.
        if (curZhiBiao.secSection == 1) {
            llvip.setVisibility(View.GONE);
        } else {
            if (!Constants.user.isDenglu) {
                llvip.setVisibility(View.VISIBLE);
            } else if (getisExpired() == 0) {
                llvip.setVisibility(View.VISIBLE);
                hideJiQiao();
            } else {
                llvip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same rules as initUIByExpired, but also acts on them. When logged out it can
     * open login, and when isExpired is 0 it requests permission, with the result returned as
     * message 1013010950.
     */
    public void doQuanXian(boolean go2login) {
        if (curZhiBiao.secSection == 1) {
            llvip.setVisibility(View.GONE);
        } else {
            if (!Constants.user.isDenglu) {
                llvip.setVisibility(View.VISIBLE);
                if (go2login) {
                    gotoDengLu(1);
                }
                hideJiQiao();
            } else if (getisExpired() == 0) {
                llvip.setVisibility(View.VISIBLE);
                doPermission(this, 1013010950, Constants.user.userid, "FC_K3", 32, new Bundle(), true, true, true);
                hideJiQiao();
            } else {
                llvip.setVisibility(View.GONE);
            }
        }
    }

    public void initK3_QS_ZhiBiaoPop() {
        // Built with the current type and indicator indexes, so the popup opens with the current
        // choice marked.
        zhibiaoPop = new K3_QS_ZhiBiaoPop(getMyBfa(), numType, numType.typeIndex, numType.zhibiaoIndex);
        zhibiaoPop.setArrowsImg((ImageView) getMyView().findViewById(R.id.pulldown_header_arrow));
        zhibiaoPop.setOnK3ZhiBiaoItemClickListener(new K3_QS_ZhiBiaoPop.OnK3ZhiBiaoItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, int groupPosition, String name) {
                // Picking the item already selected does nothing. A real change rebuilds
                // everything that depends on the indicator.
                if (numType.typeIndex != groupPosition || numType.zhibiaoIndex != childPosition) {
                    numType.typeIndex = groupPosition;
                    numType.zhibiaoIndex = childPosition;
                    // Dropping hmPop makes the next showHMPop rebuild the number grid from the new
                    // indicator's values.
                    hmPop = null;
                    curZhiBiao = numType.getZhiBiaoByIndex();
                    initMostClicks(numType.get(numType.typeIndex).typecode, curZhiBiao.getQuotaCode());
                    if (curZhiBiao.context.get(curZhiBiao.initIndex).equals("全部")) {
                        zhibiaoValueTextView.setMyText("全部号码");
                    } else {
                        zhibiaoValueTextView.setMyText(curZhiBiao.context.get(curZhiBiao.initIndex));
                    }

                    // Cached rows were built for the old indicator. Their charts are destroyed and
                    // the map is emptied before the reload.
                    Iterator iter = itemView.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        View view2 = (View) entry.getValue();
                        if (view2 != null) {
                            ViewHolder holder = (ViewHolder) view2.getTag();
                            if (holder != null) {
                                for (int k = 0; k < holder.viewLists.size(); k++) {
                                    if (holder.viewLists.get(k) != null) {
                                        holder.viewLists.get(k).onDestory();
                                        holder.viewLists.get(k).setFragment(null);
                                    }
                                }
                            }
                            view2.setTag(null);
                        }
                    }
                    itemView.clear();
                    listData.clear();
                    itemView = new HashMap<String, View>();

                    // Clears the data and requests the new indicator's trends. sectList is then
                    // reset to the new default value.
                    refreshList();
                    curZhiBiao.sectList = new ArrayList<String>();
                    curZhiBiao.sectList.add(curZhiBiao.context.get(curZhiBiao.initIndex));
                    // Analytics for a change of indicator are sent only for group 0;
                    // onItemTypeClick covers the other groups.
                    if (groupPosition == 0) {
                        MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_Q" + numType.get(groupPosition).typecode + "_" + curZhiBiao.getQuotaCode());
                    }
                    titleView.setTitleText(numType.get(numType.typeIndex).numberName + "-" + name);
                    // The popup refreshes and closes 100 ms later, after the click has been
                    // handled.
                    DS_K3_QuShiFenXiFragment.this.view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zhibiaoPop.notifyDataSetChanged();
                            zhibiaoPop.dismiss();
                        }
                    }, 100);

                    doQuanXian(true);
                }
            }

            @Override
            public void onItemTypeClick(AdapterView<?> parent, View view, int groupPosition) {
                // Sends analytics only for a group index from 1 up to size minus 1.
                if (numType != null && groupPosition > 0 && groupPosition < numType.size()) {
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_T" + numType.get(groupPosition).typecode);
                }
            }
        });
    }

    public void showContainNumberPop(View view) {
        // Built once. The offset is the header height, plus the status bar when it is translucent,
        // plus du.dip2px(41). With 144, 72 and 123 px, that gives 339.
        if (bbhPop == null) {
            bbhPop = initContainNumberPopMenu(view);
            int headerHeightValue = UILApplication.getDimensionPixelSize(R.dimen.header_height);
            if (Constants.isAlphaStatusBar) {
                int mStatusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
                headerHeightValue = headerHeightValue + mStatusBarHeight;
            }
            headerHeightValue += du.dip2px(41);
            bbhPop.setOffHeight(headerHeightValue);
        }
        if (bbhPop != null) {
            // A second tap while the popup is showing closes it. The popup gets the tapped
            // button's tag, which is the row's quota value.
            if (!bbhPop.isShowing()) {
                bbhPop.setclickView(view);
                bbhPop.setBlurBg(0);
                bbhPop.setData(curZhiBiao.getName(), curZhiBiao.getQuotaCode(), (String) view.getTag());
                bbhPop.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
                bbhPop.showAtLocation(getMyBfa().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                bbhPop.dismiss();
            }
        }
    }

    public K3_PopupWindow_ContainNumber initContainNumberPopMenu(View view) {
        K3_PopupWindow_ContainNumber hmPop = new K3_PopupWindow_ContainNumber(getMyBfa(), view);
        return hmPop;
    }

    public void showZhiBiaoPop(View view) {
        // Built on first use with the same header offset sum as the other popups.
        if (zhibiaoPop == null) {
            initK3_QS_ZhiBiaoPop();
            int headerHeightValue = UILApplication.getDimensionPixelSize(R.dimen.header_height);
            if (Constants.isAlphaStatusBar) {
                int mStatusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
                headerHeightValue = headerHeightValue + mStatusBarHeight;
            }
            headerHeightValue += du.dip2px(41);
            zhibiaoPop.setOffHeight(headerHeightValue);
        }
        if (zhibiaoPop != null) {
            zhibiaoPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
            zhibiaoPop.setBlurBg(true);
            zhibiaoPop.showAsDropDown(view);
        }
    }

    public void showHMPop(View view) {
        if (hmPop == null) {
            hmPop = initHmPopMenu(0);
            int headerHeightValue = UILApplication.getDimensionPixelSize(R.dimen.header_height);
            if (Constants.isAlphaStatusBar) {
                int mStatusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
                headerHeightValue = headerHeightValue + mStatusBarHeight;
            }
            headerHeightValue += du.dip2px(41);
            hmPop.setOffHeight(headerHeightValue);
        }
        // The current sectList is passed in every time, so the grid shows the latest selection
        // even when the popup is reused.
        hmPop.setCheckData(curZhiBiao.sectList);
        hmPop.setArrowsImg(ivArrow[0]);
        hmPop.setBlurBg(true);
        hmPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
        hmPop.showAsDropDown(view);
    }

    public void initTitleView() {
        titleView = (TitleView) view.findViewById(R.id.titleview);
        // numType and curZhiBiao must already exist, because the title joins the type name and the
        // indicator name.
        titleView.setVisibility(1, 0);

        titleView.setImageResource(0, R.drawable.k3_back_ic);
        titleView.setImageResource(2, R.drawable.k3_analysis_notes_ic);

        titleView.setBtnText(1, "号码验证");
        titleView.setOnClick(this);
        titleView.setTitleText(numType.get(numType.typeIndex).numberName + "-" + curZhiBiao.getName());
    }


    public void showJiQiao(final boolean isFirst) {
        // When isFirst is false, the tips expand only if they are collapsed and llvip is gone.
        if (isFirst || (!isShowJiQiao && llvip.getVisibility() == View.GONE)) {
            isShowJiQiao = true;
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ivJiaoQiao1, "rotation", -40f, 0f);
            rotate.setDuration(500);
            ObjectAnimator sx = ObjectAnimator.ofFloat(ivJiaoQiao1, "scaleX", 0.6f, 1f);
            sx.setDuration(500);
            ObjectAnimator sy = ObjectAnimator.ofFloat(ivJiaoQiao1, "scaleY", 0.6f, 1f);
            sy.setDuration(500);
            // Measuring with UNSPECIFIED gives a width even before layout, so the slide starts
            // from half the icon width.
            int ws = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int hs = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);


            ivJiaoQiao1.measure(ws, hs);
            ObjectAnimator x = ObjectAnimator.ofFloat(ivJiaoQiao1, "translationX", ivJiaoQiao1.getMeasuredWidth() / 2, 0f);
            x.setDuration(500);
            final AnimatorSet set = new AnimatorSet();
            set.play(rotate).with(sx).with(sy).with(x);
            set.setInterpolator(new DecelerateInterpolator());
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the first icon expands, it fades out while the second fades in, over
                    // 500 ms.
                    ObjectAnimator o1 = ObjectAnimator.ofFloat(ivJiaoQiao1, "alpha", 1f, 0f);
                    o1.setDuration(500);
                    ObjectAnimator o2 = ObjectAnimator.ofFloat(ivJiaoQiao2, "alpha", 0f, 1f);
                    o2.setDuration(500);
                    AnimatorSet set = new AnimatorSet();
                    set.play(o2).with(o1);
                    set.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        }
    }

    public void hideJiQiao() {
        // Plays showJiQiao in reverse: the two icons swap back by fading, then the first icon
        // shrinks, rotates and slides back to the collapsed pose.
        if (isShowJiQiao) {
            isShowJiQiao = false;
            ObjectAnimator o1 = ObjectAnimator.ofFloat(ivJiaoQiao1, "alpha", 0f, 1f);
            o1.setDuration(500);
            ObjectAnimator o2 = ObjectAnimator.ofFloat(ivJiaoQiao2, "alpha", 1f, 0f);
            o2.setDuration(500);
            AnimatorSet set = new AnimatorSet();
            set.play(o1).with(o2);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(ivJiaoQiao1, "rotation", 0f, -40f);
                    rotate.setDuration(500);
                    ObjectAnimator sx = ObjectAnimator.ofFloat(ivJiaoQiao1, "scaleX", 1f, 0.6f);
                    sx.setDuration(500);
                    ObjectAnimator sy = ObjectAnimator.ofFloat(ivJiaoQiao1, "scaleY", 1f, 0.6f);
                    sy.setDuration(500);
                    int ws = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int hs = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);


                    ivJiaoQiao1.measure(ws, hs);
                    ObjectAnimator x = ObjectAnimator.ofFloat(ivJiaoQiao1, "translationX", 0f, ivJiaoQiao1.getMeasuredWidth() / 2);
                    x.setDuration(500);

                    AnimatorSet set = new AnimatorSet();
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(rotate).with(sx).with(sy).with(x);
                    set.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }

    }

    @Override
    public void processButtonFragment(View v) {
        super.processButtonFragment(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // When the tips are expanded, the button opens the tips list. Otherwise it expands
            // them.
            case R.id.btb_jiqiao:
                if (isShowJiQiao) {
                    gotoJiaoQiaoList();
                } else {
                    showJiQiao(true);
                }
                break;
            case R.id.btnleft:
                finish();
                break;
            // The basket screen needs login. Its data comes from the host activity, which must be
            // a DS_K3_QuShiFenXiActivity for the cast to work.
            case R.id.btn_zbl:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    return;
                }
                intent = new Intent(getActivity(), DS_K3_ZBLActivity.class);
                intent.putExtra("zbldata", ((DS_K3_QuShiFenXiActivity) getMyBfa()).getZblData());
                startActivity(intent);
                MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_ZBL");
                break;
            case R.id.btnright:
                intent = new Intent(getMyBfa(), DS_K3_ChaXunQuShiActivity.class);
                intent.putExtra("titleStr", 1);
                intent.putExtra("eventfrom", 6);
                intent.putExtra("isExpired", 0);
                startActivity(intent);

                break;
            // The popup is reused, and each time it gets the adapter's current display flags.
            case R.id.btn_gj:
                if (gjPop == null) {
                    gjPop = initGaoJiPopMenu();
                }
                gjPop.setBlurBg(true);
                gjPop.setData(adapter.isshow);
                gjPop.setArrowsImg(ivArrow[2]);
                gjPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
                gjPop.showAsDropDown(v);
                break;
            case R.id.btn_qs_hm:
                // The number and issue filters do nothing until some data has loaded.
                if (qsNetData == null) {
                    return;
                }
                showHMPop(v);
                MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_SHM");
                break;
            case R.id.btnvip:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    break;
                }
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSFX_VIP_RYZB");
                gotoBuyK3Vip(isGo, 5);
                break;
            case R.id.llcenter:
                showZhiBiaoPop(v);
                break;
            case R.id.btn_qs_qs:
                if (qsNetData == null) {
                    return;
                }
                if (issuePop == null) {
                    issuePop = initIssuePopMenu(0);
                    int headerHeightValue = UILApplication.getDimensionPixelSize(R.dimen.header_height);
                    if (Constants.isAlphaStatusBar) {
                        int mStatusBarHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
                        headerHeightValue = headerHeightValue + mStatusBarHeight;
                    }
                    headerHeightValue += du.dip2px(41);
                    issuePop.setOffHeight(headerHeightValue);
                }

                issuePop.setBlurBg(true);
                issuePop.setArrowsImg(ivArrow[1]);
                issuePop.setAnimationStyle(R.style.popmenu_shareboard_animation);
                issuePop.showAsDropDown(v);
                MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_SQS");
                break;
            case R.id.btn3:
                // Uses the province's own note when one exists, and the configured default text
                // otherwise.
                String curProvinceCode = getSharedPreferencesString("dsk3pc", "");
                String tipText = getK3ProvinceList().getProvinceExtraInfo(curProvinceCode);
                if (TextUtils.isEmpty(tipText)) {
                    tipText = Constants.getValByKey("ZDC5020001", "快3开奖数据请以福彩官方为准。");
                }
                getMyBfa().createTiShiDialog(getMyBfa(), "", tipText, UILApplication.getResString(R.string.str_zhidaole), 1, 3);
                break;
            default:
                break;
        }

    }

    /**
     * Loaded from storage on first use and reused afterwards.
     */
    public K3ProvinceList getK3ProvinceList(){
        if(k3Province == null){
            k3Province = K3ProvinceList.loadK3ProvinceList(UILApplication.getContext(), "k3provincelist", "k3provincelist.txt");
        }
        return k3Province;
    }

    @Override
    public void doDialogYesFragment(int requestCode) {
        super.doDialogYesFragment(requestCode);
        // Confirming the basket dialog opens the same screen as the basket button.
        if (requestCode == NomenConstants.DLG_DS_K3_GOZBL) {
            Intent intent = new Intent(getActivity(), DS_K3_ZBLActivity.class);
            intent.putExtra("zbldata", ((DS_K3_QuShiFenXiActivity) getMyBfa()).getZblData());
            startActivity(intent);
        }

    }

    @Override
    public void doDialogCanelFragment(int requestCode) {
        super.doDialogCanelFragment(requestCode);
    }

    public boolean isShowIssuePop() {
        if (issuePop == null) {
            return false;
        }


        if (issuePop.isShow()) {
            return true;
        }
        return false;
    }

    /**
     * True only when the issue popup is showing and its board is also up.
     */
    public boolean isShowIssuePopShowKey() {
        if (issuePop == null) {
            return false;
        }


        return issuePop.isShow() && issuePop.isShowBoard();
    }

    public void dismisIssuePop() {
        if (issuePop == null) {
            return;
        }
        if (issuePop.isShow()) {
            issuePop.dismiss();
        }
    }

    public K3_QS_NumberPopMenu initHmPopMenu(int position) {
        // Copies the indicator's values into an array. A single value turns off multi-select
        // (isMore false).
        String temSZ[] = new String[curZhiBiao.context.size()];
        for (int i = 0; i < temSZ.length; i++) {
            temSZ[i] = curZhiBiao.context.get(i);
        }
        boolean isMore = temSZ.length == 1 ? false : true;
        final K3_QS_NumberPopMenu popMenu = new K3_QS_NumberPopMenu(getMyBfa(), R.layout.ds_k3_qs_popmenu_hm, isMore);
        popMenu.setItem_resid(R.layout.ds_k3_qs_pop_gridview_item_hm);
        popMenu.initPopMenu(curZhiBiao.cols, temSZ, curZhiBiao.initIndex);
        popMenu.resetInheng();
        // Seeds sectList from the popup's initial selection, replacing the default that
        // initZhiBiaoData set.
        curZhiBiao.sectList = new ArrayList<String>();
        curZhiBiao.sectList.addAll(popMenu.clickTemp);
        popMenu.setOnK3NumberclickListener(new K3_QS_NumberPopMenu.OnK3NumberclickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, ArrayList<String> list) {
                // An empty pick keeps the popup open with a message. Otherwise the values are
                // joined with commas for the label: "3","5" gives "3,5". A lone "全部" shows "全部号码".
                int size = list == null ? 0 : list.size();

                if (size == 0) {
                    showToast("至少选择一个");
                } else {
                    String xtstr = "";
                    for (int i = 0; i < size; i++) {
                        xtstr += list.get(i) + ",";
                    }
                    if (xtstr.length() > 0) {
                        xtstr = xtstr.substring(0, xtstr.length() - 1);
                    }
                    if (xtstr.equals("全部")) {
                        zhibiaoValueTextView.setMyText("全部号码");
                    } else {
                        zhibiaoValueTextView.setMyText(xtstr);
                    }
                    curZhiBiao.sectList = new ArrayList<String>();
                    curZhiBiao.sectList.addAll(list);
                    initListDataByHM(list);
                    adapter.notifyDataSetChanged();
                    popMenu.dismiss();

                }
            }
        });
        return popMenu;
    }

    /**
     * Positions 0 to 4 are issue counts. Position 5 is the custom entry, which the label-only
     * click does not parse.
     */
    String[] qs = {"100", "200", "300", "500", "1000", "自定义|(最大5000期)"};

    public K3_IssuePopMenu initIssuePopMenu(int position) {
        final K3_IssuePopMenu popMenu = new K3_IssuePopMenu(getMyBfa(), R.layout.ds_k3_qs_popmenu_issue, 0);
        popMenu.initPopMenu(4, qs, 0);
        popMenu.setOnK3IssueItemClickListener(new K3_IssuePopMenu.OnK3IssueItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, int issue) {
                updateIssue(issue);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position) {
                // Fixed entries are parsed from qs, so position 2 gives 300. The custom entry
                // reports its count through the other onItemClick.
                if (position <= 4) {
                    int issue = Integer.parseInt(qs[position]);
                    updateIssue(issue);
                }
                popMenu.dismiss();
            }
        });
        return popMenu;
    }

    /**
     * xtNet and resid_shape_bg are both indexed by xtTypeIndex, from 0 to 3. Index 0 has no label,
     * so setShapeUI hides the tag and uses the first background.
     */
    String xtNet[] = {"", "回补态", "冷态", "热态"};
    String xt[] = {"全部", "热态", "回补态", "冷态"};
    private int resid_shape_bg[] = {R.drawable.ds_k3_bg_hmtype_pt, R.drawable.ds_k3_bg_hmtype_hbt, R.drawable.ds_k3_bg_hmtype_lt,
            R.drawable.ds_k3_bg_hmtype_rt};
    /**
     * The order sets holder.tv indexes. 0 is the state label and 1 to 6 are rate, current miss,
     * kValue, max miss, average miss and max run, as setMoreData fills them.
     */
    private int itemtv_resid[] = {R.id.tv_k3_num_xt, R.id.tv1, R.id.tv2, R.id.tvmore1, R.id.tvmore2, R.id.tvmore3, R.id.tvmore4};
    /**
     * The three tab buttons stand for type indexes 0, 1 and 2.
     */
    private int itemtab_resid[] = {R.id.btn_tab1, R.id.btn_tab2, R.id.btn_tab3,};


    /**
     * Maps each quota value to its row view, whose tag is its ViewHolder. Listeners and callbacks
     * look up rows by value here instead of by list position.
     */
    Map<String, View> itemView = null;

    /**
     * Marks every cached row for a fresh chart load. llmain is tagged "0", each chart gets
     * isLoadData false, and maxMiss is taken from the current network data or "".
     */
    public void resetLoad() {
        if (itemView != null) {
            for (int i = 0; i < qsNetData.size(); i++) {
                K3QuShiData data = qsNetData.get(i);
                View view = itemView.get(data.quotaValue + "");
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    holder.llmain.setTag("0");
                    for (int k = 0; k < holder.viewLists.size(); k++) {
                        holder.viewLists.get(k).isLoadData = false;
                        if (data.maxMiss == null) {
                            holder.viewLists.get(k).getChartsData().moreData.maxMiss = "";
                        } else {
                            // maxMiss is indexed by the chart position k, which is the tab index
                            // for tab types.
                            holder.viewLists.get(k).getChartsData().moreData.maxMiss = data.maxMiss[k] == null ? "" : data.maxMiss[k];
                        }
                    }
                    view.setTag(holder);
                    itemView.remove(data.quotaValue + "");
                    itemView.put(data.quotaValue + "", view);
                }
            }
        }

    }

    public void updateIssue(int issue) {
        // An unchanged count does nothing. A change reloads every row's chart and sets the issue
        // label, for example "200期".
        if (numType.issueNum != issue) {
            numType.issueNum = issue;
            resetLoad();
            adapter.notifyDataSetChanged();
            tvContidon[1].setText(issue + "期");
        }
    }

    public K3_QS_GaoJiPop initGaoJiPopMenu() {
        K3_QS_GaoJiPop pop = new K3_QS_GaoJiPop(getMyBfa());
        pop.setOnK3GaoJiItemClickListener(new K3_QS_GaoJiPop.OnK3GaoJiItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    boolean[] value) {
                // The popup's flags replace isshow. Rows reload so the charts redraw with them,
                // and isshow[1] also sets the chart height.
                adapter.isshow = value;
                resetLoad();
                adapter.notifyDataSetChanged();
            }
        });

        return pop;
    }

    public void setChartData(ViewHolder holder, int index) {

        // Loads only when the row is marked "0", has no mark yet, or its current tab's chart has
        // not loaded. Otherwise the chart already drawn is kept.
        if (holder.llmain.getTag() == null || holder.llmain.getTag().equals("0") || !holder.viewLists.get(holder.tabIndex).isLoadData) {

            ArrayList<String> nums = getZhiBiaoTouZhuNumber(index, holder.position);
            ArrayList<String> nums1 = null;
            if (nums != null && nums.size() != 0) {
                String numstr = nums.get(0);
                // Only the first database row is used. It is split on commas into the numbers the
                // chart is given.
                nums1 = IOUtils.splitsQuChongArrayList(numstr, ",", false);
            }
            if (nums1 != null) {
                // Each chart is loaded with the current issue count and display flags. The "1"
                // mark then stops reloads until resetLoad clears it.
                holder.viewLists.get(holder.tabIndex).initData(nums1, numType.issueNum, adapter.isshow, false);
                holder.llmain.setTag("1");
            }
        }

    }

    public ArrayList<String> getZhiBiaoTouZhuNumber(int index, int listposition) {
        // Builds the query from the type at index, the indicator code and the value at
        // listposition in listData. That position must still be valid in listData.
        String typecode = numType.get(index).typecode + "";
        String quatoCode = curZhiBiao.getQuotaCode() + "";
        String str3QuotaValue = listData.get(listposition);

        String sqlstr = K3SQLString.getContextByQuatoVaule(typecode, quatoCode, str3QuotaValue, "0");
        ArrayList<String> numbers = dbService.getZuHaoNumberArrayList(
                1, sqlstr, null);
        if (Constants.isLog) {
            System.out.println("趋势分析" + "  str3QuotaValue " + str3QuotaValue + " listposition " + listposition + " sqlstr=" + sqlstr + " lottery=" + numbers);
        }
        return numbers;
    }

    public void setShowContainNumber(ViewHolder holder) {

        holder.btnContainNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last one, counted through the shared
                // Constants.downtimeFra, are ignored.
                long time = System.currentTimeMillis();
                if (time - Constants.downtimeFra > 500) {
                    Constants.downtimeFra = time;
                    v.setSelected(!v.isSelected());
                    showContainNumberPop(v);
                }
            }
        });
    }

    public void setShowMore(ViewHolder holder) {
        holder.btnShowMiss.setOnTouchListener(new ShowMissOnTouchListener());
    }

    public void setShapeUI(View view, ViewHolder holder) {
        LinearLayout llmain = (LinearLayout) view.findViewById(R.id.ll1);
        K3QuShiData data = qsNetData.getByValue(listData.get(holder.position));
        // A state label appears only for xtTypeIndex 1 to 3.
        if (data != null && data.xtTypeIndex != 0) {
            holder.tv[0].setVisibility(View.VISIBLE);
            holder.tv[0].setText(xtNet[data.xtTypeIndex]);
        } else {
            holder.tv[0].setVisibility(View.GONE);
        }
        llmain.setBackgroundResource(resid_shape_bg[data.xtTypeIndex]);
    }

    public void setAllNumberUI(View view, ViewHolder holder) {

        // The full-number line appears only for non-tab types with typecode 903 or above. Type 904
        // shows the value itself. Other types show the chart's lottery numbers, or query them when
        // the chart has none.
        if (!numType.get(numType.typeIndex).isTab) {
            if (numType.get(numType.typeIndex).typecode >= 903) {
                view.findViewById(R.id.llallNumber).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tvtypeName)).setText(numType.get(numType.typeIndex).numberName);
                TextView tvallNumber = ((TextView) view.findViewById(R.id.tvallNumber));

                if (numType.get(numType.typeIndex).typecode == 904) {
                    tvallNumber.setText("" + listData.get(holder.position));
                } else {
                    if (holder.viewLists != null && holder.viewLists.get(0) != null && holder.viewLists.get(0).getLotteryNumber() != null) {
                        tvallNumber.setText(FilterNumber.numberArrayToString(holder.viewLists.get(0).getLotteryNumber(), ","));
                    } else {
                        ArrayList<String> nums = getZhiBiaoTouZhuNumber(numType.typeIndex, holder.position);
                        tvallNumber.setText(FilterNumber.numberArrayToString(nums, ","));
                    }

                }

            } else {
                view.findViewById(R.id.llallNumber).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.llallNumber).setVisibility(View.GONE);
        }
    }

    public void initView(LayoutInflater factory, ViewHolder holder, int index, View view) {

        holder.tv = new TextView[itemtv_resid.length];
        holder.tvnum = (RiseNumberTextView) view.findViewById(R.id.tv_k3_num);
        // Type 903 collapses each repeated triple to one digit, so "111,222" shows as "1,2".
        if (numType.get(numType.typeIndex).typecode == 903) {
            String str = listData.get(index);
            str = str.replace("111", "1");
            str = str.replace("222", "2");
            str = str.replace("333", "3");
            str = str.replace("444", "4");
            str = str.replace("555", "5");
            str = str.replace("666", "6");
            holder.tvnum.setText(str);
        } else {
            holder.tvnum.setText("" + listData.get(index));
        }
        holder.viewpager = (MyViewPager) view.findViewById(R.id.vp_charts);
        holder.viewpager.setMoveChange(true);

        for (int k = 0; k < holder.tv.length; k++) {
            holder.tv[k] = (TextView) view.findViewById(itemtv_resid[k]);
        }
        holder.ivjiantou = (ImageView) view.findViewById(R.id.ivjiantou);
        holder.llmain = (LinearLayout) view.findViewById(R.id.llmain);

        holder.llmore = (LinearLayout) view.findViewById(R.id.llmore);

        holder.llmore.setVisibility(View.GONE);
        holder.llmore.setTag("0");
        holder.setJianTou((ImageView) view.findViewById(R.id.ivarrow));
        holder.btnmore = (LinearLayout) view.findViewById(R.id.btn_more);
        holder.btnmore.setTag("" + listData.get(index));
        // Ids are 10000 plus the position, keeping each row's button id distinct.
        holder.btnmore.setId(10000 + index);
        holder.btnShowMiss = (Button) view.findViewById(R.id.btn_showmiss);
        holder.btnShowMiss.setTag("" + listData.get(index));
        setShowMore(holder);
        holder.btnContainNumber = (Button) view.findViewById(R.id.btn_containNumber);
        holder.btnContainNumber.setTag("" + listData.get(index));
        setShowContainNumber(holder);

        holder.btnAddZhiBiao = (LinearLayout) view.findViewById(R.id.btn_zbl);
        holder.addicon = (ImageView) holder.btnAddZhiBiao.getChildAt(0);
        holder.tvadd = (TextView) holder.btnAddZhiBiao.getChildAt(1);
        setZBLStutas(holder);
        holder.btnAddZhiBiao.setOnTouchListener(new AddZhiBiaoOnTouchListener());

        // Non-tab types get one chart. Tab types get three, one per type index, and start on the
        // current type.
        int tabCount = 1;
        if (!numType.get(numType.typeIndex).isTab) {
            view.findViewById(R.id.lltab).setVisibility(View.GONE);
            holder.tabIndex = 0;

            setAllNumberUI(view, holder);
        } else {
            view.findViewById(R.id.llallNumber).setVisibility(View.GONE);
            holder.tabIndex = numType.typeIndex;

            tabCount = 3;
            holder.tabBtn = new TextView[itemtab_resid.length];
            for (int k = 0; k < holder.tabBtn.length; k++) {
                holder.tabBtn[k] = (TextView) view.findViewById(itemtab_resid[k]);
                holder.tabBtn[k].setTag(listData.get(index));
                // The id encodes position and tab. Position 3, tab 2 gives 10302, and
                // tabBtnOnTouchListener takes the tab back as 10302 % 100 = 2.
                holder.tabBtn[k].setId(index * 100 + 10000 + k);
                ArrayList<String> nums = getZhiBiaoTouZhuNumber(k, holder.position);
                // A tab is disabled when the database has no numbers for its type.
                if (nums == null || nums.size() == 0) {
                    holder.tabBtn[k].setEnabled(false);
                } else {
                    holder.tabBtn[k].setEnabled(true);
                }
                holder.tabBtn[k].setOnTouchListener(new tabBtnOnTouchListener());
            }
        }
        K3QuShiData data = qsNetData.getByValue(listData.get(holder.position));
        // Charts are built once per holder and stay with the cached row until it is destroyed.
        if (holder.viewLists == null) {
            holder.viewLists = new ArrayList<K3_ChartsBase>();
            for (int k = 0; k < tabCount; k++) {
                K3_ChartsBase base = new K3_ChartsBase(getMyBfa());
                base.setFragment(this);
                K3QuShiChartsData.ChartMoreData chartMoreData = new K3QuShiChartsData.ChartMoreData();
                base.setChartHighLightView(view.findViewById(R.id.llchart_info));
                // A single chart uses the current type's code, and a tab chart uses type k's code.
                if(tabCount == 1) {
                    chartMoreData.typeCode = numType.get(numType.typeIndex).typecode + "";
                }else {
                    chartMoreData.typeCode = numType.get(k).typecode + "";
                }
                chartMoreData.quotaName = curZhiBiao.getName();
                chartMoreData.quotaCode = curZhiBiao.getQuotaCode();
                chartMoreData.quotaValue = listData.get(holder.position);
                // The miss arrays are read at index k, one slot per chart. Without data, the
                // values are empty strings.
                chartMoreData.curMiss = data == null ? "" : data.curMiss[k];
                chartMoreData.maxMiss = data == null ? "" : data.maxMiss[k];
                chartMoreData.maxConnect = data == null ? "" : data.maxConnect[k];
                chartMoreData.provinceCode = cityCode;
                chartMoreData.isDanTuo = "0";
                base.setChartMoreData(chartMoreData);
                // Both listeners carry the row's value, so their callbacks find the row through
                // itemView.
                base.setHightlightListener(new InListHightLightListener(chartMoreData.quotaValue));
                base.loadDataListener = new InListLoadDataListener(chartMoreData.quotaValue, k);
                holder.viewLists.add(base);
            }
        }
        holder.adapter = new K3_ChartsBaseViewPageAdapter(holder.viewLists);
        holder.viewpager.setAdapter(holder.adapter);

        holder.viewpager.setMoveChange(false);
        holder.viewpager.setCanzuyouhuadong(false);
        // One chart keeps no extra page and three charts keep two, so all tabs stay alive.
        holder.viewpager.setOffscreenPageLimit(tabCount - 1);
        holder.viewpager.setCurrentItem(holder.tabIndex);
    }

    /**
     * While a chart highlights a point, the row's rate strip is hidden. It reappears when the
     * highlight ends.
     */
    public class InListHightLightListener implements K3_ChartsBase.HightLightListener {
        public String tagStr = "";
        public int tabindex;

        public InListHightLightListener(String key) {
            tagStr = key;
        }

        @Override
        public void showHigghtLight(String issue, String kj, String value) {
            View view = null;
            if (itemView != null) {
                view = itemView.get(tagStr);
                if (view != null) {
                    view.findViewById(R.id.llrate).setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void hideHigghtLight() {
            View view = null;
            if (itemView != null) {
                view = itemView.get(tagStr);
                if (view != null) {
                    view.findViewById(R.id.llrate).setVisibility(View.VISIBLE);
                }

            }

        }
    }

    /**
     * When a chart finishes loading, locally or from the network, it writes the chart's summary
     * numbers into the row found by quota value. Rows no longer cached are skipped.
     */
    public class InListLoadDataListener implements K3_ChartsBase.LoadDataListener {
        public String tagStr = "";
        public int tabindex;

        public InListLoadDataListener(String key, int index) {
            tagStr = key;
            tabindex = index;
        }

        @Override
        public void startLoad() {
        }

        @Override
        public void endLocalLoad(K3QuShiChartsData.ChartMoreData data) {
            if (itemView != null) {
                View view = itemView.get(data.quotaValue);
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null) {

                        setMoreData(holder, data);
                    }
                }
            }
        }

        @Override
        public void endNetLoad(K3QuShiChartsData.ChartMoreData data) {
            if (itemView != null) {
                View view = itemView.get(data.quotaValue);
                if (view != null) {
                    ViewHolder holder = (ViewHolder) view.getTag();
                    if (holder != null) {

                        setMoreData(holder, data);

                    }
                }
            }
        }

    }

    public void setMoreData(ViewHolder holder, K3QuShiChartsData.ChartMoreData data) {
        // An empty value shows "--". For max miss and max run, "0" also shows "--".
        if (data.rate.equals("")) {
            holder.tv[1].setText("--");
        } else {
            holder.tv[1].setText(data.rate);
        }

        if (data.curMiss.equals("")) {
            holder.tv[2].setText("--");
        } else {
            holder.tv[2].setText(data.curMiss);
        }
        holder.tv[3].setText(data.kValue);
        if (data.maxMiss.equals("") || data.maxMiss.equals("0")) {
            holder.tv[4].setText("--");
        } else {
            holder.tv[4].setText(data.maxMiss);
        }
        holder.tv[5].setText(data.averageMIss);
        if (data.maxConnect.equals("") || data.maxConnect.equals("0")) {
            holder.tv[6].setText("--");
        } else {
            holder.tv[6].setText(data.maxConnect);
        }

    }

    public void setItemData(ViewHolder holder, int position, boolean doData) {
        // Tab rows mark the selected tab button and load that tab's chart. Single-chart rows load
        // the chart for the current type.
        if (holder.viewLists.size() > 1) {
            for (int k = 0; k < holder.viewLists.size(); k++) {
                if (k == holder.tabIndex) {
                    holder.tabBtn[k].setSelected(true);
                } else {
                    holder.tabBtn[k].setSelected(false);
                }

            }
            if (doData) {
                setChartData(holder, holder.tabIndex);
            }
        } else {
            if (doData) {
                setChartData(holder, numType.typeIndex);
            }
        }
    }

    public void doZBLBtn(String curQuotavalue, View v) {
        // The basket needs login. An added value is removed (8), and a new value is added (1)
        // unless the basket already holds 99 or more. The result returns as message 1013011200.
        if (!Constants.user.isDenglu) {
            gotoDengLu(1);
            return;
        }
        K3QuShiData qsData = qsNetData.getByValue(curQuotavalue);
        if (qsData != null) {
            int msg1 = qsData.basketStatus ? 8 : 1;
            String quatoCode = curZhiBiao.getQuotaCode();
            if (msg1 == 1 && zblData.getNetSize() >= 99) {
                showToast(UILApplication.getResString(R.string.ds_k3_zbl) + "已满！");
                return;
            }
            K3NewNetWork.doK3ZhiBiaoLan(DS_K3_QuShiFenXiFragment.this, 1013011200, Constants.user.userid, Constants.DS_LOT_K3, cityCode,
                    quatoCode, curQuotavalue, "0", msg1);
        }
    }

    public void setZBLStutas(ViewHolder holder) {
        // The button is active only when the row's tab type has code 900. "三同号" and "三连号" still
        // show it disabled in the 0xFFBDBFC9 style. Otherwise basketStatus decides between "已加入"
        // and the add state.
        if (numType.get(holder.tabIndex).typecode == 900) {
            holder.btnAddZhiBiao.setEnabled(true);
            holder.btnAddZhiBiao.setTag("" + listData.get(holder.position));
            String tempstr = numType.getNumberTypeName()[numType.typeIndex];
            if ("三同号".equals(tempstr) || "三连号".equals(tempstr)) {
                holder.btnAddZhiBiao.setVisibility(View.VISIBLE);
                holder.btnAddZhiBiao.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl2);
                holder.addicon.setVisibility(View.VISIBLE);
                holder.tvadd.setText(R.string.ds_k3_zbl);
                holder.tvadd.setTextColor(0xFFBDBFC9);
                holder.btnAddZhiBiao.setEnabled(false);
            } else {
                holder.btnAddZhiBiao.setVisibility(View.VISIBLE);
                K3QuShiData qsData = qsNetData.getByValue(listData.get(holder.position));
                if(qsData != null){
                    if (qsData.basketStatus) {
                        holder.btnAddZhiBiao.setBackgroundResource(R.drawable.k3n_bg_qsxq_k10ffffff_r17);
                        holder.addicon.setVisibility(View.GONE);
                        holder.tvadd.setText("已加入");
                        holder.tvadd.setTextColor(Color.WHITE);
                        holder.btnAddZhiBiao.setEnabled(false);
                    } else {
                        holder.btnAddZhiBiao.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl);
                        holder.addicon.setVisibility(View.VISIBLE);
                        holder.btnAddZhiBiao.setEnabled(true);
                        holder.tvadd.setText(R.string.ds_k3_zbl);
                        holder.tvadd.setTextColor(Color.WHITE);
                    }
                }else {
                    holder.btnAddZhiBiao.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl);
                    holder.addicon.setVisibility(View.VISIBLE);
                    holder.btnAddZhiBiao.setEnabled(true);
                    holder.tvadd.setText(R.string.ds_k3_zbl);
                    holder.tvadd.setTextColor(Color.WHITE);
                }

            }
        } else {
            holder.btnAddZhiBiao.setVisibility(View.VISIBLE);
            holder.btnAddZhiBiao.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl2);
            holder.addicon.setVisibility(View.VISIBLE);
            holder.tvadd.setText(R.string.ds_k3_zbl);
            holder.tvadd.setTextColor(0xFFBDBFC9);
            holder.btnAddZhiBiao.setEnabled(false);
        }
    }

    /**
     * True from a trend request until its success or failure message. While it is set, another
     * request skips the cache.
     */
    boolean isContenting = false;

    @Override
    public int isKuai3() {
        return 1;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network, a settings prompt is sent and the refresh is finished with code 1
        // instead of loading.
        if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
            DoNetWork.sendNetSetMsg(getHandler());
            getRefreshType().doComplete(1);
        } else
            doNet(true);
    }

    private void doNet(boolean isPull) {
        if (adapter != null && adapter.getDataCount() == 0) {
            adapter.setErrorType(1);
            adapter.notifyDataSetChanged();
        }
        // Each load also asks for the latest draw numbers for this city.
        updateK3KJNumber(cityCode, false, "");
        // The cache is allowed for secSection 1 or for a logged-in user whose isExpired is not 0.
        // It is never used while a request is in flight, and only on a pull. For example, logged
        // in with isExpired 1 gives true on a pull and false from message 94.
        boolean usecache = curZhiBiao.secSection == 1 || (Constants.user.isDenglu && getisExpired() != 0);
        if (isContenting) {
            usecache = false;
        }
        isContenting = true;
        usecache = usecache && isPull ? true : false;
        // Logged-in users also fetch the basket total. Logged-out users get a zero badge. The two
        // cases send the trend request with different service codes.
        if (Constants.user.isDenglu) {
            K3NewNetWork.getK3ZBLList(DS_K3_QuShiFenXiFragment.this, 1013011110, Constants.DS_LOT_K3, cityCode, Constants.user.userid, "1", "1", false);
            K3NewNetWork.getK3QuShiFenXiList(DS_K3_QuShiFenXiFragment.this, 1013010600, "10130106", Constants.user.userid,
                    numType.get(numType.typeIndex).typecode + "", curZhiBiao.getQuotaCode(), "", cityCode, 1, 60, usecache);
        } else {
            setZBLNum(false, 0);
            K3NewNetWork.getK3QuShiFenXiList(DS_K3_QuShiFenXiFragment.this, 1013010600, "10130605", Constants.user.userid, numType.get(numType.typeIndex).typecode + "", curZhiBiao.getQuotaCode(), "", cityCode, 1, 60, usecache);
        }
    }

    /**
     * Used on an indicator switch. It clears both lists before requesting, with the same cache
     * rule as doNet but without the pull condition.
     */
    public void refreshList() {
        if (listData != null)
            listData.clear();

        if (qsNetData != null)
            qsNetData.clear();

        if (adapter != null && adapter.getDataCount() == 0) {
            adapter.setErrorType(1);
            adapter.notifyDataSetChanged();
        }
        boolean usecache = curZhiBiao.secSection == 1 || (Constants.user.isDenglu && getisExpired() != 0);
        if (isContenting)
            usecache = false;
        isContenting = true;
        if (Constants.user.isDenglu) {

            K3NewNetWork.getK3ZBLList(DS_K3_QuShiFenXiFragment.this, 1013011110, Constants.DS_LOT_K3, cityCode, Constants.user.userid, "1", "1",false);
            K3NewNetWork.getK3QuShiFenXiList(DS_K3_QuShiFenXiFragment.this, 1013010600, "10130106", Constants.user.userid,
                    numType.get(numType.typeIndex).typecode + "", curZhiBiao.getQuotaCode(), "", cityCode, 1, 60, usecache);
        } else {

            setZBLNum(false, 0);
            K3NewNetWork.getK3QuShiFenXiList(DS_K3_QuShiFenXiFragment.this, 1013010600, "10130605", Constants.user.userid, numType.get(numType.typeIndex).typecode + "", curZhiBiao.getQuotaCode(), "", cityCode, 1, 60, usecache);
        }
    }

    private class ShowMissOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Claiming the down event stops the list from taking the gesture, so the up event
                // reaches this button.
                case MotionEvent.ACTION_DOWN:
                    listview.requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_UP:
                    listview.requestDisallowInterceptTouchEvent(false);
                    long time = System.currentTimeMillis();

                    if (time - Constants.downtimeFra > 500) {
                        Constants.downtimeFra = time;
                    } else {
                        return true;
                    }

                    // The button tag is the row's value. The row's detail panel toggles and the
                    // list redraws to show the new height.
                    String key = (String) v.getTag();
                    View view = itemView.get(key);
                    ViewHolder holder = (ViewHolder) view.getTag();
                    v.setSelected(!v.isSelected());
                    if (!holder.showMore) {
                        holder.llmore.setVisibility(View.VISIBLE);
                        holder.showMore = true;
                    } else {
                        holder.llmore.setVisibility(View.GONE);
                        holder.showMore = false;
                    }
                    view.setTag(holder);
                    itemView.put((String)v.getTag(),view);
                    adapter.notifyDataSetChanged();

                    return true;
            }
            listview.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }

    private class AddZhiBiaoOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listview.requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_UP:
                    listview.requestDisallowInterceptTouchEvent(false);
                    long time = System.currentTimeMillis();
                    if (time - Constants.downtimeFra > 500) {
                        Constants.downtimeFra = time;
                    } else {
                        return true;
                    }
                    String quotaValue = (String) v.getTag();

                    doZBLBtn(quotaValue, v);
                    return true;
            }
            listview.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }



    private class tabBtnOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Recovers the tab from the id set in initView. The id is position*100 + 10000 + k, so
            // taking it modulo 100 leaves k.
            int tabindex = v.getId() % 100;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listview.requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis();

                    if (time - Constants.downtimeFra > 500) {
                        Constants.downtimeFra = time;
                    } else {
                        listview.requestDisallowInterceptTouchEvent(false);
                        return true;
                    }

                    View view = itemView.get((String) v.getTag());
                    ViewHolder holder = (ViewHolder) view.getTag();
                    // A tab that is already selected does nothing. Otherwise the chart loads only
                    // when the list is idle and the row is marked "0" or that chart has not
                    // loaded.
                    if (holder.tabIndex != tabindex) {
                        holder.tabIndex = tabindex;
                        if (holder.viewLists.size() == 1) {

                            if (!listview.isScrollState() && (holder.llmain.getTag().equals("0") || !holder.viewLists.get(0).isLoadData)) {
                                setChartData(holder, numType.typeIndex);
                            }
                        } else {
                            for (int k = 0; k < holder.viewLists.size(); k++) {
                                if (k == tabindex) {
                                    holder.tabBtn[k].setSelected(true);

                                    if (!listview.isScrollState() && (holder.llmain.getTag().equals("0") || !holder.viewLists.get(k).isLoadData)) {
                                        setChartData(holder, k);
                                    }

                                } else {
                                    holder.tabBtn[k].setSelected(false);
                                }

                            }
                            // The summary numbers switch to the new tab's chart.
                            setMoreData(holder, holder.viewLists.get(tabindex).getChartsData().moreData);
                        }
                        // The basket button state depends on the tab's type, so it is refreshed
                        // with the tab.
                        setZBLStutas(holder);
                        holder.viewpager.setCurrentItem(tabindex);
                        view.setTag(holder);
                        itemView.put((String) v.getTag(), view);

                    }

                    listview.requestDisallowInterceptTouchEvent(false);
                    return true;
            }
            listview.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }

    /**
     * Holds one cached row's views and state. tabIndex picks the visible chart in viewLists,
     * position is the row's latest list index, and showMore keeps the detail panel open across
     * redraws.
     */
    final class ViewHolder {
        private boolean showMore = false;
        public int tabIndex = 0;
        public TextView[] tv;
        public RiseNumberTextView tvnum;
        public ImageView ivjiantou;
        public int position = 0;
        public LinearLayout llmore;
        public LinearLayout btnAddZhiBiao;
        public LinearLayout btnmore;
        public LinearLayout llmain;
        public Button btnShowMiss;
        public Button btnContainNumber;
        public TextView[] tabBtn;
        public ImageView ivmoreJianTou;
        ObjectAnimator rotate1, rotate2;
        public MyViewPager viewpager;
        public List<K3_ChartsBase> viewLists;
        public TextView tvadd;
        public ImageView addicon;
        public K3_ChartsBaseViewPageAdapter adapter;

        /**
         * Builds a 0° to 180° and a 180° to 0° rotation, 250 ms each. Each frame redraws the list.
         * The ends show or hide llmore.
         */
        public void setJianTou(ImageView ivmoreJianTou) {
            this.ivmoreJianTou = ivmoreJianTou;
            rotate1 = ObjectAnimator.ofFloat(this.ivmoreJianTou, "rotation", 0f, 180f);
            rotate1.setDuration(250);
            rotate1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (listview != null)
                        listview.invalidateViews();
                }
            });
            rotate1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llmore.setVisibility(View.VISIBLE);
                    if (listview != null)
                        listview.invalidateViews();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            rotate2 = ObjectAnimator.ofFloat(this.ivmoreJianTou, "rotation", 180f, 0f);
            rotate2.setDuration(250);
            rotate2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (listview != null)
                        listview.invalidateViews();
                }
            });
            rotate2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llmore.setVisibility(View.GONE);
                    if (listview != null)
                        listview.invalidateViews();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
    }

    /**
     * A list adapter that serves cached row views by value. It shows a custom empty view sized to
     * the screen when there is no data.
     */
    public class ChartsListAdapter extends MyBaseAdapter {

        public boolean[] isshow;

        public ChartsListAdapter(int errorType) {
            this();
            setErrorType(errorType);
        }

        public ChartsListAdapter() {
            super(DS_K3_QuShiFenXiFragment.this.getMyBfa());
            // Replaces the fragment's row cache, so creating an adapter drops any cached rows.
            itemView = new HashMap<String, View>();
            // Display flags from the advanced popup, all false at first. Index 1 selects the
            // taller chart height.
            isshow = new boolean[3];
            for (int i = 0; i < isshow.length; i++) {
                isshow[i] = false;
            }
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }


        @Override
        public View initNoDataView(View view) {
            // Error type 1 uses the base adapter's view. Any other type shows this no-data view
            // with a "try other conditions" message.
            if (getErrorType() == 1) {
                return super.initNoDataView(view);
            }
            view = mInflater.inflate(R.layout.ds_k3_nodata, null);
            if (loadFailHeight == -1) {
                loadFailHeight = getLoadFailHeight();
            }
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, loadFailHeight);
            view.setLayoutParams(lp);
            view.measure(0, 0);
            TextView tvMessage = (TextView) view.findViewById(R.id.tv1);
            ImageView iv = (ImageView) view.findViewById(R.id.ds_k3_noitem_iv);
            iv.setImageResource(R.drawable.k3_tj_wsj02);
            tvMessage.setText("无符合条件的趋势\n换个条件试试！");
            tvMessage.setTextColor(getResources().getColor(R.color.c_ffffff));
            tvMessage.setAlpha(0.3f);
            return view;
        }

        @Override
        public View initErrorView(View view) {
            return initNoDataView(view);
        }

        private View initListView(ViewHolder holder, int position, View view, ViewGroup parent) {
            ViewHolder holder1 = null;
        // item views are cached per quota value in itemView
        if (itemView.get((String) getItem(position) + "") == null) {
            holder1 = new ViewHolder();
            view = mInflater.inflate(R.layout.ds_k3_qushi_list_item, null);
            holder1.position = position;
            initView(mInflater, holder1, position, view);
            view.setTag(holder1);
            itemView.put((String) getItem(position), view);
        } else {
            view = itemView.get((String) getItem(position) + "");
            holder1 = (ViewHolder) view.getTag();
            holder1.position = position;
            view.setTag(holder1);
            holder1.viewLists.get(holder1.tabIndex).notifyDataSetChanged();
            itemView.put((String) getItem(position) + "", view);
        }
        setZBLStutas(holder1);
        setShapeUI(view, holder1);
        setAllNumberUI(view, holder1);
        setMoreData(holder1, holder1.viewLists.get(holder1.tabIndex).getChartsData().moreData);
        if (holder1.showMore) {
            holder1.llmore.setVisibility(View.VISIBLE);
        } else {
            holder1.llmore.setVisibility(View.GONE);
        }
        // When idle, the row loads its chart and is marked "1". While scrolling, a row not yet
        // loaded is marked "0", so the idle redraw loads it.
        if (!listview.isScrollState()) {
            setItemData(holder1, position, true);
            holder1.llmain.setTag("1");
        } else {

            if (holder1.llmain.getTag() == null || !holder1.viewLists.get(holder1.tabIndex).isLoadData) {
                holder1.llmain.setTag("0");
            }
        }
        // With isshow[1] set the chart pager is du.dip2px(205) tall, and otherwise du.dip2px(130).
        if (isshow[1]) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder1.viewpager.getLayoutParams();
            lp.height = du.dip2px(205);
            holder1.viewpager.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder1.viewpager.getLayoutParams();
            lp.height = du.dip2px(130);
            holder1.viewpager.setLayoutParams(lp);
        }
        return view;
    }

        @Override
        public int getDataCount() {
            return listData.size();
        }

        public int getLoadFailHeight() {
            try {
                Rect outRect = new Rect();
                getMyBfa().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                // Height is the visible frame height minus the header, du.dip2px(41) and
                // du.dip2px(48). For example, 1920 − 144 − 123 − 144 = 1509. On any exception it
                // returns -1.
                int h = outRect.bottom - outRect.top;

                loadFailHeight = h - getResources().getDimensionPixelSize(R.dimen.header_height) - du.dip2px(41) - du.dip2px(48);
                return loadFailHeight;
            } catch (Exception e) {
                return -1;
            }

        }

        @Override
        public View getListView(int position, View convertView,
                                ViewGroup parent) {
            return initListView(null, position, convertView, parent);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

    @Override
    public void initUI_Lazy() {

    }

    MyReceiver myReceiver;


    /**
     * On the KAIJIANG action it posts message 94 to reload. On the LINGQU action it marks access
     * as granted and hides llvip at once.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {

                sendEmptyMessage(94);
            } else if (intent.getAction().equals("com.selsalio.client.base.K3.LINGQU")) {

                isExpired = 1;
                llvip.setVisibility(View.GONE);
            }

        }

    }

}
