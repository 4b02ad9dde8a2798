/*
 * Shows a strategy list with a cycling banner header and four tabs, and loads each tab's items
 * page by page over the network. A tab is selected by a click or by a one-shot preference read in
 * changeTab, and the selection runs tabSelectListener. That method moves the underline, clears the
 * list and starts a pull refresh; onRefresh then reloads the banner and the first page, and
 * onLoadMore fetches later pages. Replies arrive as Handler messages in doMessage, which parses
 * them into the adapter, while the shared fields indexTab, pageNo and codes tie each reply to its
 * tab and page. Tab 2 is filled locally with one placeholder row and never requests pages.
 */
package com.selsalio.client.analysis.k3.gonglue;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvivel.imagecycleview.ImageCycleView;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.BannerNews;
import com.selsalio.client.analysis.k3.DS_K3_AllTabFragment;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Strategy_Adapter;
import com.selsalio.client.analysis.k3.data.StrategyEntity;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.fengqiang.data.BannerData;
import com.selsalio.client.jiekou.XunFuViewStateChange;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.DropRefreshIntelligenceListView;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DS_K3_Strategy_Fragment extends DSLazyTabFragment implements
        DropRefreshListView.OnRefreshListener, DS_K3_Strategy_Adapter.TabItemClick {
    View view;
    /**
     * Used while the list is in its floating (xuanfu) state; ds_k3_list_ll_tab_src is the
     * container inside the list header, and tab_header moves between the two.
     */
    private LinearLayout ds_k3_list_ll_tab;
    private LinearLayout ds_k3_list_ll_tab_src;
    private LinearLayout tab_header;
    private LinearLayout head_tab_ll;
    private List<StrategyEntity.MessageBean.BodyBean.DataListBean> list;
    TextView[] tabView;
    private ImageView iv_bottom_line;
    private DensityUtil densityUtil;

    private View headerView;
    private DropRefreshIntelligenceListView listview;
    private BannerNews banner;
    private String bannerStr;
    private ImageCycleView mAdView;

    /**
     * The current tab's page, starting at 1. It is reset on refresh, raised on load-more and
     * lowered again if that load fails.
     */
    private int pageNo = 1;
    /**
     * indexTab is the selected tab, 0 to 3, and indexOld is the tab last styled by tabStatus, -1
     * before the first. lastFromX is the underline's last target x, and codes is the current tab's
     * request code, 0 for tab 2.
     */
    private int indexTab = 0;
    int indexOld = -1;
    float lastFromX = 0;
    int codes = 0;

    DS_K3_AllTabFragment parentFragment;

    public void setParentFragment(DS_K3_AllTabFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public DS_K3_AllTabFragment getMyParentFragment() {
        return parentFragment;
    }

    private DS_K3_Strategy_Adapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void lazyDoUI() {
        super.lazyDoUI();

        changeTab();
    }

    private void changeTab() {
        // One-shot hint: the value is read and then cleared to -1, so it selects a tab only once.
        // A value of 1 selects tab 3 and 0 selects tab 0; any other value leaves the tab
        // unchanged. The selection is posted 300 ms later as message 60010911.
        int index = getSharedPreferencesInt("gonglueIndex", -1);
        // 清除指定tag信息
        saveSharedPreferencesInt("gonglueIndex", -1);
        if (index == 1) {
            // Skipped when that tab is already the current one, so the tab is not reloaded.
            if (indexTab != 3) {
                indexTab = 3;
                sendMessageDelayed(60010911, 300);
            }

        } else if (index == 0) {
            if (indexTab != 0) {
                indexTab = 0;
                sendMessageDelayed(60010911, 300);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdView stays null until initViewAndData runs in the lazy init, hence the checks here
        // and in onPause.
        if (mAdView != null) {
            mAdView.startImageCycle();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pushImageCycle();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_k3_strategy_fragment, null);
        // The tab strip is inflated on its own, with no parent, so tabChange can move it between
        // the two containers.
        tab_header = (LinearLayout) inflater.inflate(R.layout.ds_k3_strategy_tab_header,
                null);
        iv_bottom_line = tab_header.findViewById(R.id.iv_bottom_line);
        densityUtil = new DensityUtil(UILApplication.getContext());

        return view;
    }

    @Override
    public void initUI_Lazy() {
        initViewAndData();
        // Runs once the views exist, so a pending gonglueIndex hint can switch tabs on first show.
        changeTab();
    }

    public void initViewAndData() {

        titleView = (TitleView) view.findViewById(R.id.titleView);
        titleView.setVisibility(View.VISIBLE, View.GONE);
        titleView.setTitleText("攻略");

        listview = (DropRefreshIntelligenceListView) view
                .findViewById(R.id.lvlist);

        listview.setmLoadMoreTextViewTextColor(0x75FFFFFF);
        listview.setFooterViewTextColor(0x75FFFFFF);
        listview.setHeaderViewTextColor(
                UILApplication.getResColor(R.color.c_576c89),
                UILApplication.getResColor(R.color.c_1c2262));

        ds_k3_list_ll_tab = view.findViewById(R.id.ds_k3_list_ll_tab);

        headerView = listview.getIntelligenceHeaderView();

        ds_k3_list_ll_tab_src = headerView
                .findViewById(R.id.ds_k3_list_ll_tab_head);

        // Both containers are handed to the list and floating is enabled, so the list can report
        // state changes to the listener set in tabChange.
        listview.setXuanfuView(ds_k3_list_ll_tab);
        listview.setXuanfuViewSrc(ds_k3_list_ll_tab_src);
        listview.setXuanFu(true);
        listview.setOnRefreshListener(this);
        setRefreshType(listview);
        initTabView();

        tabChange();

        // list is created before tabSelectListener clears it. The first call does select indexTab
        // because indexOld is still -1.
        list = new ArrayList<>();
        adapter = new DS_K3_Strategy_Adapter(getMyBfa());
        adapter.setTabItemClick(this);
        listview.setAdapter(adapter);
        tabSelectListener(indexTab);

        mAdView = headerView.findViewById(R.id.ad_view);
        mAdView.setAdType(17);
    }

    private void requestBanner() {
        // Cached banner JSON is read under key 600108. A new banner object starts with newFlag -2,
        // which becomes -1 when there is no cache, and the flag is sent with the cache to the
        // network call.
        bannerStr = new FileOperation(getMyBfa())
                .load("600108");
        if (banner == null) {
            banner = new BannerNews();
            banner.setNewFlag("-2");
        }
        // When a cache exists, message 60010801 shows it after 100 ms, but only if the network
        // reply has not already filled the banner.
        if (!bannerStr.equals("")) {
            sendMessageDelayed(60010801, 100);
        } else {
            banner.newFlag = "-1";
        }

        K3NewNetWork.getDS_K3_BannerData(this, 60010800, banner.newFlag,
                false, bannerStr);
    }

    private void tabChange() {
        listview.setXuanfuChange(new XunFuViewStateChange() {

            @Override
            public void stateChange(boolean isXuanFu) {
                // The strip is removed from both containers before it is added to one, because an
                // Android view can have only one parent and addView throws otherwise. While
                // floating, the strip goes to the outer container and the banner cycle runs;
                // otherwise the strip returns to the list header and the cycle pauses.
                if (isXuanFu) {
                    if (ds_k3_list_ll_tab.getChildCount() > 0) {
                        ds_k3_list_ll_tab.removeAllViews();
                    }
                    if (ds_k3_list_ll_tab_src.getChildCount() > 0) {
                        ds_k3_list_ll_tab_src.removeAllViews();
                    }
                    ds_k3_list_ll_tab.addView(tab_header);
                    if (mAdView != null) {
                        mAdView.startImageCycle();
                    }
                } else {
                    if (ds_k3_list_ll_tab.getChildCount() > 0) {
                        ds_k3_list_ll_tab.removeAllViews();
                    }
                    if (ds_k3_list_ll_tab_src.getChildCount() > 0) {
                        ds_k3_list_ll_tab_src.removeAllViews();
                    }
                    ds_k3_list_ll_tab_src.addView(tab_header);
                    if (mAdView != null) {
                        mAdView.pushImageCycle();
                    }
                }
            }
        });
    }

    private void initTabView() {
        head_tab_ll = tab_header.findViewById(R.id.head_tab_ll);

        // The order 0 to 3 here sets the tab index used by processButtonFragment, tabStatus and
        // requestData.
        tabView = new TextView[4];
        tabView[0] = (TextView) tab_header.findViewById(R.id.tab_skill_tv);
        tabView[0].setOnClickListener(this);
        tabView[1] = (TextView) tab_header
                .findViewById(R.id.tab_classroom_tv);
        tabView[1].setOnClickListener(this);
        tabView[2] = (TextView) tab_header
                .findViewById(R.id.tab_basic_tv);
        tabView[2].setOnClickListener(this);
        tabView[3] = (TextView) tab_header
                .findViewById(R.id.tab_problem_tv);
        tabView[3].setOnClickListener(this);
    }

    public void tabStatus(int index) {
        // Selecting the current tab again does nothing.
        if (index == indexOld) {
            return;
        }
        TextView ll = tabView[index];
        float fromX = lastFromX;
        // Centres the underline under the tab. The widths are ints, so the halving is integer
        // division: a 101 px tab and a 40 px line give 30. A result of 0, as when both widths are
        // still 0, falls back to 10 dp.
        float space = (ll.getMeasuredWidth() - iv_bottom_line.getMeasuredWidth()) / 2;
        if (space == 0) {
            space = densityUtil.dip2px(10);
        }
        // The target adds the tab's own x and a fixed 21 dp. It is saved so the next animation
        // starts from here; the first animation starts from x 0.
        lastFromX = space + ll.getX() + densityUtil.dip2px(21);

        float toX = lastFromX;

        ValueAnimator oa1 = ObjectAnimator.ofFloat(iv_bottom_line, "x", fromX, toX);
        oa1.setDuration(150);
        oa1.start();

        // Only the previously styled tab is reset, so at most one tab shows white.
        tabView[index].setTextColor(getResources().getColor(R.color.white));
        if (indexOld != -1) {
            tabView[indexOld].setTextColor(getResources()
                    .getColor(R.color.c_8790ed));
        }
        indexOld = index;
    }

    void tabSelectListener(int index) {
        if (index == indexOld) {
            return;
        }

        // Analytics events are sent for tabs 0, 2 and 3; tab 1 sends none.
        if(index == 0){
            MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_GLM");
        }else if(index == 2){
            MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_GJ_JCSZB");
        } else if (index == 3) {
            MobclickAgent.onEvent(UILApplication.getContext(), "SJFX_Click_Tab_GL_CJWT");
        }
        tabStatus(index);
        // Clears the rows and resets the adapter to the new tab's mode before any data arrives.
        list.clear();
        adapter.freshData(list, index);

        listview.setLoadNoData(true);

        // The refresh starts 50 ms later through the view's queue, not within this call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview.startRefresh();
            }
        }, 50);

    }

    /**
     * 加载更多
     */
    private void moreGLData(int selection) {
        // pageNo is raised even for tab 2, which sends no request; responseErrorData lowers it
        // again when a later page fails.
        pageNo++;
        if (selection != 2) {
            requestData("more", selection);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshGLData(int selection) {

        // Tab 2 has no remote data: it shows one empty DataListBean row and sets codes to 0, so
        // replies with another code are dropped, then ends the refresh at once.
        pageNo = 1;
        if (selection == 2) {
            codes = 0;
            list.clear();
            list.add(new StrategyEntity.MessageBean.BodyBean.DataListBean());
            adapter.freshData(list, selection);
            listview.setLoadNoData(true);
            listview.setSelection(0);
            listview.doComplete(0);
        } else {

            requestData("refresh", selection);
        }

    }

    private void requestData(String state, int index) {
        // Tabs 0, 1 and 3 map to request codes 600109, 600110 and 600111. Index 2 leaves codes
        // unchanged, but only other tabs reach this method. Pages of 10 are requested, with pageNo
        // sent as text.
        if (index == 0) {
            codes = 600109;
        }
        if (index == 1) {
            codes = 600110;
        }
        if (index == 3) {
            codes = 600111;
        }

        K3NewNetWork.doGongLue(state, this, 60010900, codes, false, "10", pageNo + "");

    }

    @Override
    public void processButtonFragment(int id) {
        super.processButtonFragment(id);

        switch (id) {

            // Each tab view's id maps to its position in tabView.
            case R.id.tab_skill_tv:
                clickIndex(0);
                break;
            case R.id.tab_classroom_tv:
                clickIndex(1);
                break;
            case R.id.tab_basic_tv:
                clickIndex(2);
                break;
            case R.id.tab_problem_tv:
                clickIndex(3);
                break;
            default:
                break;
        }

    }

    private void clickIndex(final int index) {
        // indexTab is set first because tabSelectListener and later replies read it.
        indexTab = index;
        tabSelectListener(indexTab);
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);

        switch (msg.what) {
            // Deferred tab selection posted by changeTab.
            case 60010911:
                tabSelectListener(indexTab);
                break;
            // 60010900 and 60010901 lead to the refresh success and error handlers, and 60010906
            // and 60010907 to the load-more ones. Each case then ends the list's loading state.
            case 60010900:
                responseData("refresh", msg, msg.what);
                listComplete();
                break;
            case 60010901:
                responseErrorData("refresh", msg, msg.what);
                listComplete();
                break;
            case 60010906:
                responseData("more", msg, msg.what);
                listComplete();
                break;
            case 60010907:
                responseErrorData("more", msg, msg.what);
                listComplete();
                break;

            case 60010800:
                // The network banner replaces whatever the cache showed.
                banner.init((String) msg.obj, true, "dataList", "newFlag");

                updateBannerUI();
                break;
            case 60010801:
                // The cached banner is used only while the banner is still empty.
                if (banner.size() < 1) {
                    banner.init(bannerStr, true, "dataList",
                            "newFlag");
                    updateBannerUI();
                }

                break;
        }
    }

    private void listComplete() {
        // Both completion indices are cleared because the same handler cases serve refresh and
        // load-more.
        listview.doComplete(0);
        listview.doComplete(1);
    }

    private void responseErrorData(String state, Message msg, int index) {
        // A reply whose arg2 differs from the current codes is ignored, such as one for a tab left
        // earlier.
        if (codes != msg.arg2) {
            return;
        }

        // A failed page is undone so the next load-more asks for it again. A failed refresh shows
        // the message text as the only row.
        if ("more".equals(state)) {
            pageNo--;
        } else {
            noDataView((String) msg.obj);
        }
    }

    private void noDataView(String txt) {
        // Shows txt as the title of a single row in the adapter's no-data mode and marks the list
        // as having no more data.
        StrategyEntity.MessageBean.BodyBean.DataListBean listBean = new StrategyEntity.MessageBean.BodyBean.DataListBean();
        listBean.setTitle(txt);
        list.clear();
        list.add(listBean);

        adapter.freshData(list, adapter.NODATA_TYPE);
        listview.setLoadNoData(true);
        listview.doComplete(0);
    }

    private void responseData(String state, Message msg, int index) {
        if (codes != msg.arg2) {
            return;
        }
        if (listview.isAllLoad()) {
            listview.setLoadNoData(false);
        }

        if (msg.obj != null) {

            Gson gson = new Gson();
            StrategyEntity entity = gson.fromJson((String) msg.obj, StrategyEntity.class);

            StrategyEntity.MessageBean.BodyBean body = entity.getMessage().getBody();
            List<StrategyEntity.MessageBean.BodyBean.DataListBean> data = body.getDataList();
            int totalPage = body.getTotalPage();
            // Non-empty pages are appended on load-more, or replace the list on refresh and scroll
            // to the top. When pageNo equals totalPage the list is marked fully loaded; for
            // example, totalPage 3 is reached after one refresh and two load-mores.
            if (data != null && data.size() > 0) {
                if ("more".equals(state)) {
                    adapter.moreDate(data, indexTab);
                } else {
                    adapter.freshData(data, indexTab);
                    listview.setSelection(0);
                }

                if (pageNo == totalPage) {
                    listview.setAllLoad(true, 1);
                }
            } else {
                // An empty refresh shows a no-data row; an empty load-more changes nothing.
                if ("refresh".equals(state)) {
                    noDataView("暂无相关数据");
                }
            }

        }

    }

    private void updateBannerUI() {
        // With no banner items, the cycle view still gets one empty NewsItem to display.
        if (banner != null && banner.size() > 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageResources(
                    banner,
                    new MyImageCycleViewListener(getMyBfa().getFragment(),
                            this));
        } else {
            BannerData bannerData = new BannerData();
            NewsItem newsItem = new NewsItem();
            bannerData.add(newsItem);
            mAdView.setImageResources(
                    bannerData,
                    new MyImageCycleViewListener(getMyBfa().getFragment(),
                            this));
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh reloads the banner and then the current tab's first page.
        requestBanner();
        refreshGLData(indexTab);

    }

    @Override
    public void onLoadMore() {
        // With no network (-1), a network settings message goes to the host fragment's handler and
        // loading ends without changing pageNo.
        if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
            K3NewNetWork.sendNetSetMsg(getMyBfa().getFragment()
                    .getHandler());
            listComplete();
            return;
        }

        moreGLData(indexTab);
    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void onLoadInstanceState(Bundle outState) {

    }

    @Override
    public void onComplete(int index) {

    }

    @Override
    public int isKuai3() {
        return 1;
    }

    @Override
    public void strategyListener(String url) {
        // Adapter callback that opens the tapped item's url in a web view.
        gotoWebViewNone_K3(getMyBfa(), url, "", 1);

    }


}
