/*
 * Builds the K3 home screen: a province picker in the title bar, a free hot-spot panel, a flipping
 * bulletin strip, a banner with an optional embedded web page, a two-row tool grid, and fixed
 * chart and statistics shortcuts. initUI_Lazy runs initUI1 once. That wires the views, registers a
 * broadcast receiver, picks a province from saved preferences or a location result, and posts
 * MSG_INIT_UI so the bulletin, banner and tips are built afterwards in doMessage. Each province
 * change goes through doDiZhiXuanZe, which saves the name and code under dsk3pn and dsk3pc and
 * broadcasts changecity; the receiver then calls changeCity, which reloads cached data for that
 * code and starts a pull-to-refresh. A refresh, or the page becoming visible, runs doNet. Its
 * replies come back as messages keyed by request code, and doMessage routes each one to the
 * matching panel. The values cityCode, freeReDianDataString, kbData and itemDataList hold the
 * state that these paths share and overwrite.
 */
package com.selsalio.client.analysis.k3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.GirdViewItemData;
import com.selsalio.client.analysis.k3.data.K3ProvinceList;
import com.selsalio.client.analysis.k3.gongju.DS_K3_HaoMaShuaiXuan_Activity;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.analysis.k3.popdlg.DiQuXuanZePopMenu;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.analysis.k3.tubiao.DS_K3_TuBiaoWebViewActivity;
import com.selsalio.client.analysis.k3.waring.DS_K3_Early_Waring_Activity;
import com.selsalio.client.data.KBItems;
import com.selsalio.client.data.KBListData;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.OnLoadNetDataListener;
import com.selsalio.client.jiekou.OnTabChangeListener;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ty.DoBannerView;
import com.selsalio.client.ui.NotifiableViewFlipper;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.ZhcwSmartRefreshLayout;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DS_K3_HomeFragment extends DSLazyTabFragment implements OnDoubleClickToTop,
        AdapterView.OnItemClickListener, OnTabChangeListener, OnRefreshListener {

    /**
     * Root view, inflated once in myCreateView and returned again on later create calls; every
     * findViewById in this class searches it.
     */
    private View view;

    /**
     * Index of the title-bar button that shows the chosen province name and anchors the province
     * popup.
     */
    private final int cityBtnIndex = 1;
    /**
     * Position of the chosen province in the province list, or -1 while none has been chosen;
     * doDiZhiXuanZe sets it only after a valid choice.
     */
    public int cityIndex = -1;
    public DiQuXuanZePopMenu dizhiPopmen;
    /**
     * Tab labels for the title bar: index 0 is this K3 page, index 1 is the other lottery that
     * onTabChanged hands over to.
     */
    private final int[] lotteryName = new int[]{R.string.ds_lotteryname_k3, R.string.ds_lotteryname_3d};

    NotifiableViewFlipper viewFligonggao = null;
    DS_K3_HomeReDian freeReDian = null;
    /**
     * Raw JSON of the free hot-spot data. An empty string hides the hot-spot panel in
     * showFreeReDian, and doNet reads its timeId so it asks only for newer data.
     */
    String freeReDianDataString = "";
    ScrollView sv1;
    ViewGroup llmain, llFreeReDian;
    ZhcwSmartRefreshLayout refreshLayout;
    /**
     * Map from tool kind id ("1" to "8") to a three-item list of name, login flag and default
     * icon, read with the localItem_TYPE_ indexes below.
     */
    private HashMap<String, ArrayList<String>> localItemData = new HashMap<>();
    /**
     * Positions inside each localItemData list: 0 is the name, 1 the needs-login flag, 2 the
     * default icon resource number stored as text.
     */
    private int localItem_TYPE_NAME = 0, localItem_TYPE_NEEDLOGIN = 1, localItem_TYPE_IMAGE = 2;

    LinearLayout ll_h5;
    QianRuWebView h5webview;
    DoBannerView doBanner;
    LayoutInflater inflater;
    DS_K3_HomeGongLue syGongLue = null;
    /**
     * Tools shown in the grid, in display order; rebuilt by getGirdViewData and read by position
     * in addTools and doToolClick.
     */
    private ArrayList<GirdViewItemData> itemDataList;

    /**
     * Unregisters the receiver that initUI1 registered and nulls it, so a second destroy does not
     * unregister it again. Also stops the banner and drops the cached province list, so it is
     * reloaded on next use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        if (doBanner != null) {
            doBanner.destory();
        }
        k3Province = null;
    }

    /**
     * Receiver for location, city-change and grid-switch broadcasts; created and registered in
     * initUI1, unregistered in onDestroy.
     */
    MyReceiver myReceiver;

    /**
     * Owning tab fragment, stored only through setParentFragment.
     */
    DS_K3_AllTabFragment parentFragment;

    public void setParentFragment(DS_K3_AllTabFragment parent) {
        this.parentFragment = parent;
    }

    public DS_K3_AllTabFragment getMyParentFragment() {
        return parentFragment;
    }

    /**
     * Creates the fragment with the given arguments. The parent parameter is not stored here, so
     * getMyParentFragment returns null until setParentFragment is called.
     */
    public static DS_K3_HomeFragment newInstance(Bundle args, DS_K3_AllTabFragment parent) {
        DS_K3_HomeFragment fragment = new DS_K3_HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the hot-spot JSON under xtDataString and lets the tips section add its own state to
     * the same bundle; onLoadInstanceState reads gonglueIndex from it, defaulting to 0.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putString("xtDataString", freeReDianDataString);
            if (syGongLue != null) {
                syGongLue.onSaveInstanceState(outState);
            }
        }
    }

    /**
     * Restores the values written by onSaveInstanceState. A missing xtDataString yields null,
     * which showFreeReDian treats like an empty string.
     */
    @Override
    public void onLoadInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            freeReDianDataString = savedInstanceState.getString("xtDataString");
            gonglueIndex = savedInstanceState.getInt("gonglueIndex", 0);
        }
    }

    /**
     * Returns the cached root when it exists, first detaching it from its old parent, because
     * Android refuses to add a view that already has a parent.
     */
    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        // Inflated without a parent, so no container layout parameters are applied to the root of
        // k3n_shouye.
        view = inflater.inflate(R.layout.k3n_shouye, null);
        sv1 = (ScrollView) view.findViewById(R.id.sv1);
        titleView = (TitleView) view.findViewById(R.id.titleview);
        // Title button 0 becomes a left-aligned back button with an icon; button 1 (cityBtnIndex)
        // is made visible to carry the province name.
        titleView.setVisibility(1, View.VISIBLE);
        titleView.setOnClick(this);
        titleView.setOnDoubleClickToTop(this);
        titleView.setBtnText(0, "首页");
        titleView.setBtnTextAlignment(0, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setImageResource(0, R.drawable.back_ic);
        titleView.setOnClick(this);

        // The left tab (index 0) is checked because this page is K3; choosing the right tab is
        // handled in onTabChanged.
        titleView.setTabLeftText(lotteryName[0]);
        titleView.setTabRightText(lotteryName[1]);
        titleView.setOnTabChangeListener(this);
        titleView.checkTab(0);
        titleView.setVisibility(1, View.VISIBLE);
        titleView.setRightImageResource(1, R.drawable.k3_home_ic_loca);
        return view;
    }

    /**
     * 图层教学引导
     */
    private void initTuCengJiaoXue() {
        // The flag defaults to false when it has never been stored.
        if (!getSharedPreferencesBoolean("isShowK3TuCengJiaoXue", false)) {
            getMyBfa();
        }
    }

    /**
     * Fetches fresh data each time the page becomes visible, but only after initUI1 has set the
     * loaded flag, because the reply handlers fill views that initUI1 creates.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isLoadUI()) {
            doNet();
        }
    }

    /**
     * Resumes the bulletin flipper and starts analytics timing for the page; onPause ends both.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewFligonggao != null) {
            viewFligonggao.onResume();
        }
        MobclickAgent.onPageStart("快3首页");
    }

    /**
     * Closes the province popup so it does not stay open over a paused screen, then pauses
     * flipping and ends the page timing.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissDiZhiPop();
        if (viewFligonggao != null) {
            viewFligonggao.onPause();
        }
        MobclickAgent.onPageEnd("快3首页");
    }

    /**
     * Shows the hot-spot panel only when there is JSON and the panel's own list is not empty;
     * otherwise the panel is hidden and llmain loses its top padding.
     */
    private void showFreeReDian() {
        if (freeReDianDataString == null || freeReDianDataString.equals("")) {

            llFreeReDian.setVisibility(View.GONE);
            llmain.setPadding(0, 0, 0, 0);
        } else {
            // The panel object is created here as well in case it has not been built yet.
            if (freeReDian == null) {
                freeReDian = new DS_K3_HomeReDian(this);
                freeReDian.initView(view);
            }
            if (freeReDian.getListSize() == 0) {
                llFreeReDian.setVisibility(View.GONE);
                llmain.setPadding(0, 0, 0, 0);
            } else {
                // The panel covers the top of llmain, so llmain is pushed down by 195 dp,
                // converted to pixels with dip2px.
                llFreeReDian.setVisibility(View.VISIBLE);
                DensityUtil densityUtil = new DensityUtil(UILApplication.getContext());
                float oldHeight = 195.0F;
                llmain.setPadding(0, densityUtil.dip2px(oldHeight), 0, 0);
            }

        }
    }


    /**
     * Builds the whole page once and is called from initUI_Lazy. The order matters: the refresh
     * layout and province popup are set up before the province logic below, because that logic can
     * call doDiZhiXuanZe, which uses dizhiPopmen and titleView.
     */
    public void initUI1() {
        // Layout resource handed to the base class before initKJView runs at the end of this
        // method.
        setKj5_resid(R.layout.ds_k3_popmenu_kj5_sy);
        llmain = (ViewGroup) view.findViewById(R.id.llmain);
        llFreeReDian = (ViewGroup) view.findViewById(R.id.llFreeReDian);
        freeReDian = new DS_K3_HomeReDian(this);
        freeReDian.initView(view);
        showFreeReDian();// 显示自由热点

        // Listens for location success and failure, city changes from any page, and the on-demand
        // switch; MyReceiver handles each action.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.selsalio.client.base.location.s");
        myIntentFilter.addAction("com.selsalio.client.base.location.e");
        myIntentFilter.addAction("com.selsalio.client.base.changecity");
        myIntentFilter.addAction("com.selsalio.client.k3.hidezndb");
        myReceiver = new MyReceiver();
        // Registered on the activity, so onDestroy must unregister it or Android reports a leaked
        // receiver.
        getMyBfa().registerReceiver(myReceiver, myIntentFilter);

        refreshLayout = (ZhcwSmartRefreshLayout) view.findViewById(R.id.llpulltorefresh);
        setRefreshType(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled; onRefresh runs doNet.
        refreshLayout.setEnableLoadmore(false);

        dizhiPopmen = new DiQuXuanZePopMenu(3, getMyBfa(), getK3ProvinceList().getProvinceName());
        // The popup opens below the header, so its offset is the header height, plus the status
        // bar height when the status bar is see-through.
        int offHeight = UILApplication.getDimensionPixelSize(R.dimen.header_height);
        if (Constants.isAlphaStatusBar) {
            offHeight += IOUtils.getStatusBarHeight(UILApplication.getContext());
        }
        dizhiPopmen.setOffHeight(offHeight);
        // Looks up the saved province name; -1 means no name was saved or it is not in the list,
        // and the popup then highlights the first entry.
        cityIndex = getK3ProvinceList().getProvinceIndex(getSharedPreferencesString("dsk3pn", ""));

        if (cityIndex == -1) {
            dizhiPopmen.setSelection(0);
        } else {
            dizhiPopmen.setSelection(cityIndex);
        }
        // Picking a province applies it; on success the stored location name dsk3ploc is cleared
        // so it is not matched again on the next start.
        dizhiPopmen.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position) {
                if (doDiZhiXuanZe(position, cityIndex)) {
                    saveSharedPreferencesString("dsk3ploc", "");
                }
            }
        });
        // If the popup closes with no province ever chosen, the first province is applied as a
        // fallback.
        dizhiPopmen.setOnDismissListener(new PopMenu.OnDismissListener() {

            @Override
            public void onPopMenuDismiss() {
                if (cityIndex == -1) {
                    if (doDiZhiXuanZe(0, cityIndex)) {
                        saveSharedPreferencesString("dsk3ploc", "");
                    }
                }
            }
        });
        // With a saved province, its name goes straight to the title button; initData with
        // isLoadNewFree false fetches nothing here.
        if (cityIndex != -1) {
            initData(getK3ProvinceList().getProvinceCode(cityIndex), false, false);
            initTuCengJiaoXue();
            String pro = getSharedPreferencesString("dsk3pn", "");
            titleView.setBtnText(cityBtnIndex, pro);
        } else {
            String proNew = getSharedPreferencesString("dsk3pn", "");
            String pro = getSharedPreferencesString("dsk3ploc");

            // Neither a chosen nor a located province exists: the popup is posted on the title
            // view with a 100 ms delay so it opens after the current layout pass.
            if (proNew.equals("") && pro.equals("")) {
                // 还没有定位和选择过
                titleView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showCitySelect(getMyBfa(), titleView.getBtn(cityBtnIndex));
                    }
                }, 100L);
            } else if (proNew.equals("") && !pro.equals("")) {
                // Only a located name is stored. The first province whose name equals it or is
                // contained in it is applied; for example, a located name that includes a listed
                // province's name picks that entry. With no match, the user sees a toast and the
                // popup opens.
                boolean isFind = false;
                int size = getK3ProvinceList().size();
                for (int i = 0; i < size; i++) {
                    String neDiqu = getK3ProvinceList().getProvinceName(i);

                    if (pro.equals(neDiqu) || pro.contains(neDiqu)) {
                        isFind = true;
                        if (doDiZhiXuanZe(i, cityIndex)) {
                            saveSharedPreferencesString("dsk3ploc", "");
                            showToast("根据定位服务，您所在省份玩法为“" + neDiqu
                                    + UILApplication.getResString(R.string.ds_lotteryname_k3) + "“！");
                        }
                        break;
                    }
                }
                if (isFind == false) {
                    showToast(Constants.getValByKey("ZTC5020002",
                            R.string.ds_k3_nocity));
                    showCitySelect(getMyBfa(), titleView.getBtn(cityBtnIndex));
                }
            }
        }

        // The grid list starts empty; changeCity fills it from the cache for the saved province
        // code dsk3pc.
        itemDataList = new ArrayList<GirdViewItemData>();
        cityCode = getSharedPreferencesString("dsk3pc", "");
        // With a code, changeCity loads the cached panels and starts a refresh; without one, the
        // hot-spot panel and grid stay hidden until a province is chosen.
        if (!cityCode.equals("")) {
            view.findViewById(R.id.gridView).setVisibility(View.GONE);
            changeCity(cityCode);
        } else {

            llFreeReDian.setVisibility(View.GONE);
            llmain.setPadding(0, 0, 0, 0);
            view.findViewById(R.id.gridView).setVisibility(View.GONE);
        }
        // The bulletin, banner and tips are built 50 ms later through doMessage(MSG_INIT_UI),
        // after this method returns.
        sendMessageDelayed(Constants.MSG_INIT_UI, 50L);
        initKJView(view, 1);
        // Marks the UI as loaded; setUserVisibleHint and MyReceiver check this before touching
        // views.
        setLoadUI(true);

    }

    /**
     * Position for the tips section, restored from saved state and passed to
     * DS_K3_HomeGongLue.init.
     */
    private int gonglueIndex = 0;

    /**
     * Runs from doMessage after initUI1. The banner and the tips both read the cached 600105 data,
     * and updateH5View reads doBanner, so doBanner must exist before that call.
     */
    private void initUIByMsg() {
        initGongGaoUI(view, true);

        FileOperation fo = new FileOperation(getActivity());
        String pop = fo.load("600105");
        doBanner = new DoBannerView(view, this);
        doBanner.setHomeFragment(this);
        doBanner.setImageCycleView(R.id.ad_view, R.id.lladview, 12);
        doBanner.setDataByJson(this, this, getMyBfa(), pop);
        updateH5View(view);
        syGongLue = new DS_K3_HomeGongLue(this);
        syGongLue.init(view, getMyBfa(), gonglueIndex, pop);
        initChongYongTuBiao();
        initChongYongTongJi();
    }

    /**
     * Fills two rows of four slots from itemDataList; slot i goes to row i / 4, so slot 5 lands in
     * row 1. Slots past the end of the list are still added, but invisible (see addTools), and
     * with equal weights the rows keep equal widths. An empty list hides the whole grid.
     */
    public void initGridView() {
        if (view == null)
            return;
        LinearLayout[] ll = new LinearLayout[]{(LinearLayout) view.findViewById(R.id.gridView1), (LinearLayout) view.findViewById(R.id.gridView2)};
        // Old slots are removed first, so repeated calls from doMessage or MyReceiver do not stack
        // extra rows.
        ll[0].removeAllViews();
        ll[1].removeAllViews();
        view.findViewById(R.id.gridView).setVisibility(View.GONE);
        if (itemDataList != null && itemDataList.size() != 0) {
            view.findViewById(R.id.gridView).setVisibility(View.VISIBLE);
            for (int i = 0; i < 2 * 4; i++) {
                int pos = i / 4;
                if (pos < ll.length) {
                    ll[pos].addView(addTools(i), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                }
            }
        } else {
            view.findViewById(R.id.gridView).setVisibility(View.GONE);
        }


    }

    public void initChongYongTuBiao() {
        view.findViewById(R.id.btn_tb1).setOnClickListener(this);
        view.findViewById(R.id.btn_tb2).setOnClickListener(this);
        view.findViewById(R.id.btn_tb3).setOnClickListener(this);
    }

    public void initChongYongTongJi() {
        view.findViewById(R.id.btn_tj1).setOnClickListener(this);
        view.findViewById(R.id.btn_tj2).setOnClickListener(this);
        view.findViewById(R.id.btn_tj3).setOnClickListener(this);
    }

    String h5Url = "";

    /**
     * The web page is set up only when the banner data carries a non-empty h5url. The web view is
     * created once and afterwards only given the new URL. The container is set to GONE in both
     * branches of this method.
     */
    public void updateH5View(View view) {
        ll_h5 = (LinearLayout) view.findViewById(R.id.ll_h5);

        if (doBanner.getData() != null && !doBanner.getData().getH5url().equals("")) {
            h5Url = doBanner.getData().getH5url();
            ll_h5.setVisibility(View.GONE);
            if (h5webview == null) {
                h5webview = new QianRuWebView(this, ll_h5, h5Url);
                h5webview.setErrorShowLoc(false);
            } else {
                h5webview.setURL(h5Url);
            }
        } else {
            ll_h5.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the cached grid JSON for the current province (key 10130407 plus cityCode) and
     * rebuilds itemDataList from it.
     */
    private void initGirlItemData(FileOperation fo) {
        localItemData = getGirdViewLocData();
        String pop9000 = fo.load("10130407" + cityCode);
        getGirdViewData(pop9000);
    }

    /**
     * 获取gridView数据
     */
    private String getGirdViewData(String pop9000) {
        // Rebuilds itemDataList and returns the server timeId, or -1 when the built-in list was
        // used or the JSON failed to parse.
        String refreshTime = "-1";
        try {
            if (itemDataList != null) {
                itemDataList.clear();
            } else {
                itemDataList = new ArrayList<GirdViewItemData>();
            }
            // No cached JSON: the built-in list is used for ids 1 to 8 in order. Id 6 is left out
            // while K3Constants.ishaveK3ZNDB is false, so seven tools fill the eight slots.
            if (pop9000 == null || pop9000.equals("")) {
                localItemData = getGirdViewLocData();
                for (int i = 0; i < localItemData.size(); i++) {
                    GirdViewItemData gridViewItemData = new GirdViewItemData();
                    if (localItemData.get("" + (i + 1)) != null) {
                        gridViewItemData.kindId = "" + (i + 1);// 类别ID
                        gridViewItemData.kindName = localItemData.get("" + (i + 1)).get(localItem_TYPE_NAME);// 类别名字
                        gridViewItemData.smallUrl = localItemData.get("" + (i + 1)).get(localItem_TYPE_IMAGE);// 小图片地址

                        if (!K3Constants.ishaveK3ZNDB) {
                            if (!gridViewItemData.kindId.equals("6")) {
                                itemDataList.add(gridViewItemData);
                            }
                        } else {
                            itemDataList.add(gridViewItemData);
                        }
                    }
                }
                return "-1";
            }
            // The expected shape is message.body holding a list array and a timeId. A missing key
            // throws JSONException, which is caught below, leaving itemDataList empty or partly
            // filled.
            JSONObject jb = new JSONObject(pop9000).getJSONObject("message").getJSONObject("body");
            JSONArray aary = jb.getJSONArray("list");
            // An empty server list also falls back to the built-in list.
            if (aary == null || aary.length() == 0) {
                localItemData = getGirdViewLocData();
                for (int i = 0; i < localItemData.size(); i++) {
                    GirdViewItemData gridViewItemData = new GirdViewItemData();
                    if (localItemData.get("" + (i + 1)) != null) {
                        gridViewItemData.kindId = "" + (i + 1);// 类别ID
                        gridViewItemData.kindName = localItemData.get("" + (i + 1)).get(localItem_TYPE_NAME);// 类别名字
                        gridViewItemData.smallUrl = localItemData.get("" + (i + 1)).get(localItem_TYPE_IMAGE);// 小图片地址
                        if (!K3Constants.ishaveK3ZNDB) {
                            if (!gridViewItemData.kindId.equals("6")) {
                                itemDataList.add(gridViewItemData);
                            }
                        } else {
                            itemDataList.add(gridViewItemData);
                        }
                    }
                }
                return "-1";
            }

            // Server entries are kept in server order, but only those whose modleFlag matches a
            // built-in id; unknown ids are dropped. Name and image come from the server, with the
            // built-in values as defaults, while the login flag always comes from the built-in
            // table.
            for (int i = 0; i < aary.length(); i++) {
                GirdViewItemData gridViewItemData = new GirdViewItemData();
                JSONObject jo = (JSONObject) aary.get(i);
                gridViewItemData.kindId = jo.getString("modleFlag");// 类别ID
                if (localItemData.get(gridViewItemData.kindId) != null) {
                    ArrayList<String> temp = localItemData.get(gridViewItemData.kindId);
                    gridViewItemData.kindName = JSonAPI.getString(jo, "modleName", temp.get(localItem_TYPE_NAME));// 类别名字
                    gridViewItemData.smallUrl = JSonAPI.getString(jo, "imageUrl", temp.get(localItem_TYPE_IMAGE));// 小图片地址
                    gridViewItemData.isLogin = localItemData.get("" + gridViewItemData.kindId).get(
                            localItem_TYPE_NEEDLOGIN);
                    if (!K3Constants.ishaveK3ZNDB) {
                        if (!gridViewItemData.kindId.equals("6")) {
                            itemDataList.add(gridViewItemData);
                        }
                    } else {
                        itemDataList.add(gridViewItemData);
                    }
                }
            }
            // The callers in this class ignore the returned timeId; doNet reads it again from the
            // cached JSON.
            return jb.getString("timeId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return refreshTime;
    }

    @Override
    public int isKuai3() {
        return 0;
    }

    /**
     * 转投别的玩法
     */
    TransferDataInFragment transferDataInFragment;

    /**
     * Switches every panel to a province code; an empty code is ignored. The hot-spot JSON and
     * bulletin list are read from the file cache under DS_LOT_K3 plus a request code plus the
     * province code, and the grid is rebuilt. 100 ms later the page scrolls to the top and starts
     * a refresh that fetches fresh data.
     */
    public void changeCity(String newCityCode) {
        if (newCityCode.equals("")) {
            return;
        }
        cityCode = newCityCode;
        setKjData(cityCode, UILApplication.getContext(), tv_kjdata);
        FileOperation fo = new FileOperation(getMyBfa());
        // Replaced even when the cache holds nothing, so the previous province's hot-spot data is
        // not shown for the new one.
        freeReDianDataString = fo.load(Constants.DS_LOT_K3 + "10130303" + cityCode);
        if (freeReDianDataString != null && !freeReDianDataString.equals("")) {

            if (freeReDian == null) {
                freeReDian = new DS_K3_HomeReDian(this);
                freeReDian.initView(view);
            }
            freeReDian.setXtDataString(freeReDianDataString);
        }
        showFreeReDian();// 显示自由热点
        view.findViewById(R.id.gridView).setVisibility(View.VISIBLE);
        initGirlItemData(fo);
        initGridView();
        // The bulletin cache key ends with an extra "0" after the code. The flipper exists only
        // after initUIByMsg; before that, the bulletin is drawn later by initGongGaoUI.
        kbData = new KBListData();
        kbData.init(getMyBfa(), Constants.DS_LOT_K3 + "10130305" + cityCode + "0", true, "list",
                "timeId");
        if (kbData != null) {
            if (viewFligonggao != null) {
                updateGongGaoUI(true);
            }
        }

        if (!cityCode.equals("")) {
            // Runs 100 ms later: scrolls to the top, then autoRefresh fires the refresh listener,
            // which is onRefresh and so doNet.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv1.scrollTo(0, 0);
                    refreshLayout.autoRefresh();
                }
            }, 100L);
        }
    }

    /**
     * 初始公告数据
     * <p>
     * isFirst 是否是第一次初始化 获取公告数据
     */
    public void initGongGaoUI(View view, boolean isFirst) {
        // The flipper is set up once: it gets its tip views, a 300000 ms (five-minute) interval,
        // and a listener whose startLoad requests new bulletin data. Later calls only redraw it.
        if (viewFligonggao == null) {
            viewFligonggao = (NotifiableViewFlipper) view.findViewById(R.id.flipper);
            viewFligonggao.tvGongGaoTip = (TextView) view.findViewById(R.id.tvtip);
            viewFligonggao.llGongGaoTip = (LinearLayout) view.findViewById(R.id.lltip);
            viewFligonggao.setTime(300000L);
            viewFligonggao.setOnLoadNetDataListener(new OnLoadNetDataListener() {

                @Override
                public void startLoad() {
                    getKBData();
                }

                @Override
                public void endLoadNetLoad(int type, Bundle bundle) {
                }
            });
        }
        updateGongGaoUI(isFirst);
    }

    public void getKBData() {
        // Passes the cached list's newFlag, or -1 when there is no list yet; the reply arrives in
        // doMessage as 1013030500.
        K3NewNetWork.getK3SY_KB(this, 1013030500, Constants.DS_LOT_K3, cityCode,
                kbData == null ? "-1" : kbData.getNewFlag(), "0", false);
    }

    /**
     * 更新界面 isFirst 是否是第一次初始化
     */
    public void updateGongGaoUI(boolean isFirst) {
        // Redraws on the first call or when the list is marked new. An empty list passes isInit 1
        // and a non-empty one passes 0; with null data on the first call, initGongGaoUI_ITEM shows
        // the welcome tip.
        if (kbData != null) {
            if (isFirst || kbData.isnew) {
                initGongGaoUI_ITEM(kbData, kbData.size() == 0 ? 1 : 0);
            }
        } else if (isFirst) {
            initGongGaoUI_ITEM(kbData, 1);
        }
    }

    /**
     * Null or empty data hides the flipper and shows a fixed welcome tip. Otherwise flipping stops
     * and the tip hides, and the lines are rebuilt only when isInit is 0.
     */
    public void initGongGaoUI_ITEM(KBListData data, int isInit) {
        if (data == null || data.size() == 0) {
            viewFligonggao.setVisibility(View.INVISIBLE);
            viewFligonggao.llGongGaoTip.setVisibility(View.VISIBLE);
            viewFligonggao.tvGongGaoTip.setText("欢迎使用快3选号助手，快速提升中奖率！");
            viewFligonggao.stopFlipping();
            return;
        }
        viewFligonggao.stopFlipping();
        viewFligonggao.llGongGaoTip.setVisibility(View.GONE);
        if (isInit == 0) {
            viewFligonggao.removeAllViews();
            iniGongGaoUI_ITEM(data);
        }
    }

    /**
     * Adds one text line per bulletin. Field 0 picks the format: type 1 fills it with fields 1
     * then 2, types 2 and 3 with fields 2 then 1, and any other type gives an empty line. Flipping
     * starts only with more than one line, since a single line has nothing to flip to.
     */
    public void iniGongGaoUI_ITEM(KBListData data) {
        viewFligonggao.removeAllViews();
        viewFligonggao.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            LinearLayout llitem = (LinearLayout) getInflater().inflate(R.layout.ds_k3_layout_kb_item, null);
            KBItems item = data.get(i);
            TextView tv = (TextView) llitem.findViewById(R.id.tv1);
            String temp = "";
            switch (item.getValue(0)) {
                case "1":
                    temp = String.format(UILApplication.getResString(R.string.ds_k3_str_kb1), item.getValue(1),
                            item.getValue(2));
                    break;
                case "2":
                    temp = String.format(UILApplication.getResString(R.string.ds_k3_str_kb2), item.getValue(2),
                            item.getValue(1));
                    break;
                case "3":
                    temp = String.format(UILApplication.getResString(R.string.ds_k3_str_kb3), item.getValue(2),
                            item.getValue(1));
                    break;
                default:
                    break;
            }
            tv.setText(temp);
            llitem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            viewFligonggao.addView(llitem, viewFligonggao.getChildCount());
        }
        if (!viewFligonggao.isFlipping()) {
            if (viewFligonggao.getChildCount() > 1) {
                viewFligonggao.startFlipping();
            }
        }
    }

    /**
     * Bulletin list for the current province, loaded from the cache in changeCity and replaced by
     * non-empty server replies in doMessage.
     */
    KBListData kbData;

    /**
     * 地址选择
     *
     * @param newIndex 新选择的省份下标
     * @param oldIndex 原省份下标
     * @return 是否切换成功
     */
    public boolean doDiZhiXuanZe(int newIndex, int oldIndex) {
        // The first choice ever (old index -1) runs the guide check.
        if (oldIndex == -1) {
            initTuCengJiaoXue();
        }
        // An out-of-range index or a nameless entry puts the popup back on the old index and
        // changes nothing; with a ten-entry list, index 10 is rejected.
        if ((newIndex < 0) || (newIndex >= getK3ProvinceList().size())) {
            dizhiPopmen.setSelection(oldIndex);
            return false;
        }
        String provinceName = getK3ProvinceList().getProvinceName(newIndex);
        if (provinceName.equals("")) {
            dizhiPopmen.setSelection(oldIndex);
            return false;
        }
        // Stored before the popup closes, so its dismiss listener, which checks cityIndex, does
        // not apply province 0 on top of this choice.
        cityIndex = newIndex;
        if (dizhiPopmen != null && dizhiPopmen.isShow()) {
            dizhiPopmen.dismiss();
        }
        titleView.setBtnText(cityBtnIndex, provinceName);

        String code = getK3ProvinceList().getProvinceCode(newIndex);

        // The broadcast also reaches this fragment's own MyReceiver, which calls changeCity with
        // the code; the name and code are saved for the next start.
        Intent intent = new Intent("com.selsalio.client.base.changecity");
        intent.putExtra("k3pc", code);
        getMyBfa().sendBroadcast(intent);
        saveSharedPreferences("dsk3pn", provinceName);
        saveSharedPreferences("dsk3pc", code);
        initData(code, false, true);
        return true;

    }

    /**
     * With isLoadNewFree false, as at startup, nothing is fetched; with true, updateK3KJNumber
     * runs for the code.
     */
    public void initData(String code, boolean isrefresh, boolean isLoadNewFree) {
        new FileOperation(getMyBfa());
        if (isLoadNewFree) {
            updateK3KJNumber(code, isrefresh, "");
        }
    }

    /**
     * Highlights the current province, or the first one when none is chosen, then shows the popup
     * below the anchor with a blurred background.
     */
    public void showCitySelect(BaseActivity act, View anchor) {
        if (dizhiPopmen != null) {
            if (cityIndex == -1) {
                dizhiPopmen.setSelection(0);
            } else {
                dizhiPopmen.setSelection(cityIndex);
            }
            dizhiPopmen.setAnimationStyle(R.style.popmenu_shareboard_animation);
            dizhiPopmen.setBlurBg(true);
            dizhiPopmen.showAsDropDown(act, anchor);
        }
    }

    public void dismissDiZhiPop() {
        if (dizhiPopmen != null && dizhiPopmen.isShow()) {
            dizhiPopmen.dismiss();
        }
    }

    /**
     * The right tab is never left selected: the left tab is checked again and the listener is told
     * to switch, with value 1, to the other lottery.
     */
    @Override
    public void onTabChanged(int tabIndex) {
        if (tabIndex == 1) {
            titleView.checkTab(0, false);
            if (transferDataInFragment != null) {
                transferDataInFragment.transferDataInFragment(1, null);
            }
        }
    }

    public void setTransferDataInFragment(TransferDataInFragment transferDataInFragment) {
        this.transferDataInFragment = transferDataInFragment;
    }

    /**
     * Click dispatch for the title buttons, the chart and statistics shortcuts, grid tools (the
     * tag holds the grid position) and tips (the tag holds the page address as a string).
     */
    @Override
    public void processButtonFragment(View clickChild) {
        super.processButtonFragment(clickChild);
        Intent it = new Intent();
        int id = clickChild.getId();
        switch (id) {
            case R.id.btnleft:
                finish();
                break;
            case R.id.btnright:
                showCitySelect(getMyBfa(), clickChild);
                break;
            // The three chart shortcuts open the same chart screen with different
            // whichPopTab/whichTab pairs: 0/0, 1/0 and 0/4.
            case R.id.btn_tb1:
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTB_JBZS");
                it = new Intent(UILApplication.getContext(), DS_K3_TuBiaoWebViewActivity.class);
                it.putExtra("whichPopTab", 0);
                it.putExtra("whichTab", 0);
                startActivity(it);
                break;
            case R.id.btn_tb2:
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTB_HZFB");

                it = new Intent(UILApplication.getContext(), DS_K3_TuBiaoWebViewActivity.class);
                it.putExtra("whichPopTab", 1);
                it.putExtra("whichTab", 0);
                startActivity(it);
                break;
            case R.id.btn_tb3:
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTB_KDZS");

                it = new Intent(UILApplication.getContext(), DS_K3_TuBiaoWebViewActivity.class);
                it.putExtra("whichPopTab", 0);
                it.putExtra("whichTab", 4);
                startActivity(it);
                break;
            // Statistics shortcuts 1 and 2 send users who are not logged in to login first;
            // shortcut 3 goes through doPermission with request code 1013010900 instead.
            case R.id.btn_tj1:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    break;
                }
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTJ_SC");

                it = new Intent(getMyBfa(), StatisticsDataMainActivity.class);
                it.putExtra("isTongji", true);
                startActivity(it);
                break;
            case R.id.btn_tj2:
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    break;
                }
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTJ_YM");

                // Preset for the basic one-number statistic, opened as free.
                Bundle bd = new Bundle();
                bd.putString("type", "基本");
                bd.putString("typeCode", "900");
                bd.putString("quota", "一码");
                bd.putString("quotaCode", "02");
                bd.putBoolean("isFree", true);
                gotoTongJi(bd, "0");
                break;
            case R.id.btn_tj3:

                // Preset for the two-number statistic, marked not free and passed to doPermission
                // rather than opened directly.
                Bundle bd1 = new Bundle();
                bd1.putString("type", "基本");
                bd1.putString("typeCode", "900");
                bd1.putString("quota", "两码");
                bd1.putString("quotaCode", "03");
                bd1.putBoolean("isFree", false);
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_CYTJ_LM");

                doPermission(this, 1013010900, Constants.user.userid, "FC_K3", 37,
                        bd1);

                break;
            case R.id.llbtn:// 小工具点击

                doToolClick((Integer) clickChild.getTag());
                break;
            case R.id.llitem_gonglue:// 小贴士
                gotoWebViewNone(getMyBfa(), (String) clickChild.getTag(), 1);
                break;

            default:
                break;
        }

    }

    /**
     * Request code 10130402 is the location-failed dialog from MyReceiver: yes broadcasts a
     * request for a new location, and cancel (below) opens the province popup.
     */
    @Override
    public void doDialogYesFragment(int reqCode) {
        super.doDialogYesFragment(reqCode);
        if (reqCode == 10130402) {
            Intent intent = new Intent("com.selsalio.client.base.location.R");
            getMyBfa().sendBroadcast(intent);
        }
    }

    @Override
    public void doDialogCanelFragment(int reqCode) {
        if (reqCode == 10130402) {
            showCitySelect(getMyBfa(), titleView.getBtn(cityBtnIndex));
        }
    }

    /**
     * Routes results by message code: MSG_INIT_UI builds the delayed parts, 60010500 the banner
     * and tips, 1013030300 the hot-spot data, 1013030500 the bulletins, 1013030502 a flipper
     * check, and 10130407 the tool grid.
     */
    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case Constants.MSG_INIT_UI:
                initUIByMsg();
                break;
            case 60010500:
                // Any exception while applying the banner reply is swallowed, leaving the banner
                // and tips as they were; the 600107 part of the same reply feeds the tips.
                try {
                    String newFlag = "newFlag";
                    doBanner.doNetData(this, this, (String) msg.obj, "dataList", newFlag);
                    updateH5View(view);
                    String s = JSonAPI.getMessage((String) msg.obj, "600107");
                    syGongLue.initGongLue(s);
                } catch (Exception e) {
                }
                break;
            case 1013030300:
                freeReDianDataString = (String) msg.obj;
                if (freeReDian != null) {
                    freeReDian.setXtDataString(freeReDianDataString);
                }
                showFreeReDian();// 显示自由热点
                break;
            // Redraws the hot-spot panel from the current string without replacing it.
            case 1013030302:

                if (freeReDian != null) {
                    freeReDian.setXtDataString(freeReDianDataString);
                }
                showFreeReDian();// 显示自由热点
                break;
            case 1013030500:
                // Only a non-empty reply replaces kbData, so an empty reply keeps the cached
                // bulletins; the new list is marked new so updateGongGaoUI(false) redraws it.
                KBListData data = new KBListData();
                data.init((String) msg.obj, true, "list", "timeId");
                if (data != null && data.size() > 0) {
                    kbData = data;
                    kbData.isnew = true;
                    updateGongGaoUI(false);
                }
                break;

            case 1013030502:// 滚动广告
                // Redraws only when the number of flipper lines differs from the list size.
                if (viewFligonggao.getChildCount() != kbData.size()) {
                    updateGongGaoUI(true);
                }
                break;

            case 10130407:// 九宫格
                // Rebuilds the grid from the reply JSON; the returned timeId is not used.
                getGirdViewData((String) msg.obj);
                initGridView();
                break;
            default:

                break;
        }
    }

    /**
     * Grid taps within 500 ms of the previous one, measured with the shared Constants.downtimeFra,
     * are ignored so one tool is not opened twice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long downtime = System.currentTimeMillis();
        if (downtime - Constants.downtimeFra > 500) {
            Constants.downtimeFra = downtime;
            doToolClick(position);
        }
    }

    /**
     * Handles the four actions registered in initUI1.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selsalio.client.base.location.s")) {// 地址获取成功

                // Location success: if a province is already chosen and the located name contains
                // it, nothing changes, and a toast is shown only when isdlg is true.
                String pro = intent.getStringExtra("k3p");
                boolean isdlgprompt = intent.getBooleanExtra("isdlg", false);
                String oldk3pn = getSharedPreferencesString("dsk3pn", "");
                String newk3pn = getSharedPreferencesString("dsk3pn", "");
                if (!newk3pn.equals("") && (pro.contains(newk3pn) || pro.contains(oldk3pn))) {
                    if (isdlgprompt) {
                        showToastLeng("根据定位服务，您所在省份玩法为“" + newk3pn
                                + UILApplication.getResString(R.string.ds_lotteryname_k3) + "“！");
                    }
                    return;
                }
                // Otherwise the first province whose name is contained in the located name is
                // applied; with no match, the toast is shown only when isdlg is true.
                boolean isFind = false;
                int size = getK3ProvinceList().size();
                for (int i = 0; i < size; i++) {
                    String neDiqu = getK3ProvinceList().getProvinceName(i);

                    if (pro.contains(neDiqu) || pro.contains(neDiqu)) {
                        isFind = true;
                        if (doDiZhiXuanZe(i, cityIndex)) {
                            saveSharedPreferencesString("dsk3ploc", "");
                            if (isdlgprompt) {
                                showToastLeng("根据定位服务，您所在省份玩法为“" + neDiqu
                                        + UILApplication.getResString(R.string.ds_lotteryname_k3) + "“！");
                            }
                        }
                        break;
                    }
                }
                if (!isFind && isdlgprompt) {// 是否弹出提示
                    showToastLeng(Constants.getValByKey("ZTC5020002",
                            R.string.ds_k3_nocity));
                }

            } else if (intent.getAction().equals("com.selsalio.client.base.location.e")) {
                // Location failure opens a confirm dialog with request code 10130402;
                // doDialogYesFragment and doDialogCanelFragment handle its buttons.
                createQueRenDialog(DS_K3_HomeFragment.this, "", "定位失败！", "重新定位", "选择地区",
                        10130402);
            } else if (intent.getAction().equals("com.selsalio.client.base.changecity")) {// 改变城市

                // City change from any sender, including doDiZhiXuanZe. The code is stored at
                // once, but the panels change only when the fragment is added and its UI is
                // loaded; otherwise initUI1 reads dsk3pc later.
                String code = intent.getStringExtra("k3pc");
                cityCode = code;
                if (isAdded() && isLoadUI()) {// 如果界面加载了
                    changeCity(cityCode);
                }
            } else if (intent.getAction().equals("com.selsalio.client.k3.hidezndb")) {// 智能点播开关变化，刷新九宫格
                // The on-demand switch changed: the grid is rebuilt from the cache so id 6 is
                // shown or hidden according to K3Constants.ishaveK3ZNDB.
                if (isAdded() && isLoadUI()) {// 如果已经加载了界面

                    FileOperation fo = new FileOperation(getMyBfa());

                    getGirdViewData(fo.load("10130407" + cityCode));
                    initGridView();

                }

            }
        }
    }

    /**
     * Cached province list, loaded on first use by getK3ProvinceList and cleared in onDestroy.
     */
    K3ProvinceList k3Province = null;

    /**
     * Loads the list from the k3provincelist and k3provincelist.txt sources only when no list is
     * cached.
     */
    public K3ProvinceList getK3ProvinceList() {
        if (k3Province == null) {
            k3Province = K3ProvinceList.loadK3ProvinceList(UILApplication.getContext(),
                    "k3provincelist",
                    "k3provincelist.txt");
        }
        return k3Province;

    }

    /**
     * Built-in tool table with ids 1 to 8, each holding a name, a login flag and a default icon
     * number as text; addTools parses the icon back with Integer.parseInt. Only id 2 is flagged as
     * needing login. A new map is built on every call.
     */
    public HashMap<String, ArrayList<String>> getGirdViewLocData() {
        HashMap<String, ArrayList<String>> item = new HashMap<String, ArrayList<String>>();
        if (item != null) {
            item.clear();
        }
        ArrayList<String> temp = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp.add("图表走势");// 0
        temp.add("0");// 1
        temp.add("2131165971");// 2
        item.put("1", temp);

        ArrayList<String> temp2 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp2.add("数据统计");// 0
        temp2.add("1");// 1
        temp2.add("2131165972");// 2
        item.put("2", temp2);

        ArrayList<String> temp3 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp3.add("趋势分析");// 0
        temp3.add("0");// 1
        temp3.add("2131165973");// 2
        item.put("3", temp3);

        ArrayList<String> temp4 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp4.add("实时热点");// 0
        temp4.add("0");// 1
        temp4.add("2131165974");// 2
        item.put("4", temp4);

        ArrayList<String> temp5 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp5.add("号码验证");// 0
        temp5.add("0");// 1
        temp5.add("2131165975");// 2
        item.put("5", temp5);


        ArrayList<String> temp6 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp6.add("智能点播");// 0
        temp6.add("0");// 1
        temp6.add("2131165976");// 2
        item.put("6", temp6);

        ArrayList<String> temp7 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp7.add("预警定制");// 0
        temp7.add("0");// 1
        temp7.add("2131165977");// 2
        item.put("7", temp7);

        ArrayList<String> temp8 = new ArrayList<String>();// 名称，是否需要登录，默认图标
        temp8.add("缩水组号");// 0
        temp8.add("0");// 1
        temp8.add("2131165978");// 2
        item.put("8", temp8);

        return item;
    }

    /**
     * 初始化一个工具按钮
     */
    public View addTools(int index) {
        // Builds one grid slot. An index within itemDataList shows the tool's name and loads
        // smallUrl, with the kind's built-in icon used for loading, empty and failed images. The
        // button is tagged with the index for doToolClick. An index past the end returns an
        // invisible slot.
        LayoutInflater inflater = LayoutInflater.from(getMyBfa());
        View child = inflater.inflate(R.layout.k3n_sy_gridview_item, null);

        if (index < itemDataList.size()) {

            TextView tvName = BaseViewHolder.get(child, R.id.tv_item);
            TextView tvInfo = BaseViewHolder.get(child, R.id.tv_info);
            ImageView ivItem = BaseViewHolder.get(child, R.id.iv_item);
            ImageView ivLogo = BaseViewHolder.get(child, R.id.iv_icon);

            ivLogo.setVisibility(View.GONE);
            tvName.setText(itemDataList.get(index).kindName);
            tvInfo.setVisibility(View.GONE);

            // The icon lookup finds every listed kind because getGirdViewData drops ids that are
            // not in localItemData.
            UILApplication.displayImage(itemDataList.get(index).smallUrl, ivItem,
                    initOptions(Integer.parseInt(this.localItemData.get("" + itemDataList.get(index).kindId).get(
                            localItem_TYPE_IMAGE))));
            child.findViewById(R.id.llbtn).setTag(index);
            child.findViewById(R.id.llbtn).setOnClickListener(this);
        } else {
            child.setVisibility(View.INVISIBLE);
        }
        return child;
    }

    /**
     * Uses the same image for loading, an empty URI and a failure, caches in memory and on disk,
     * and draws with a corner radius of 0.
     */
    public DisplayImageOptions initOptions(int resId) {
        return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId)
                .showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    /**
     * Opens the screen by the tapped tool's kind id rather than its position, so a reordered
     * server list still opens the right screen. Positions past the list are ignored. Only kind 2
     * checks login here.
     */
    public void doToolClick(int position) {
        if (position >= itemDataList.size()) {
            return;
        }
        String kindId = itemDataList.get(position).kindId;// 点击某一个大项
        Intent it = new Intent();

        switch (kindId) {
            case "7":// 预警定制

                it.setClass(getMyBfa(), DS_K3_Early_Waring_Activity.class);
                startActivity(it);
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_YJDZ");

                break;
            case "6":// 智能点播

                it.setClass(getMyBfa(), DS_K3_Intelligence_Plan_Activity.class);
                startActivity(it);
                break;
            case "5":// 号码验证

                it.setClass(getMyBfa(), DS_K3_ChaXunQuShiActivity.class);
                it.putExtra("titleStr", 1);
                it.putExtra("eventfrom", 6);
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_HMYZ");
                it.putExtra("isExpired", 0);
                startActivity(it);

                break;
            case "4":// 实时热点

                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_SSRD");
                it.setClass(getMyBfa(), DS_K3_ReDianActivity.class);
                it.putExtra("isExpired", 0);
                it.putExtra("freeReDian", freeReDianDataString);

                startActivity(it);
                break;
            case "2":// 数据统计
                if (!Constants.user.isDenglu) {
                    gotoDengLu(1);
                    break;
                }
                it = new Intent(getMyBfa(), StatisticsDataMainActivity.class);
                it.putExtra("isTongji", true);
                startActivity(it);

                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJM");
                break;
            case "3":// 趋势分析
                it = new Intent(getMyBfa(), StatisticsDataMainActivity.class);
                it.putExtra("isTongji", false);
                startActivity(it);
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSM");
                break;
            case "8":// 缩水组号
                Bundle b = new Bundle();
                it = new Intent(getMyBfa(), DS_K3_HaoMaShuaiXuan_Activity.class);
                it.putExtras(b);
                startActivity(it);
                break;
            case "1":// 图表走势
                it = new Intent(UILApplication.getContext(), DS_K3_TuBiaoWebViewActivity.class);
                it.putExtra("whichPopTab", -1);
                it.putExtra("whichTab", -1);
                startActivity(it);
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TBM");
                break;

        }
    }

    /**
     * Refresh path: draw numbers, hot-spot data newer than the cached timeId (or -1 for
     * everything), grid data newer than the cached grid's timeId, banner data and bulletins.
     * Replies come back to doMessage under the request codes passed here.
     */
    private void doNet() {
        updateK3KJNumber(cityCode, false, "");
        String updateTimeId = "-1";

        if (!freeReDianDataString.equals("")) {
            updateTimeId = JSonAPI.getMessage(freeReDianDataString, "timeId", "-1");
        }

        K3NewNetWork.getK3SY_QSFX(this, 1013030300, Constants.DS_LOT_K3, cityCode, updateTimeId,
                false);

        FileOperation fo = new FileOperation(getMyBfa());
        String data9000 = fo.load("10130407" + cityCode);

        String updateTimeId01 = JSonAPI.getMessage(data9000, "timeId", "-1");
        K3NewNetWork.getk3n_SYCmd(this, 10130407, Constants.DS_LOT_K3, cityCode, updateTimeId01, true);
        K3NewNetWork.getk3n_SYData(this, 60010500, false);

        getKBData();

    }

    @Override
    public void scrollToTop(View scrollView) {

    }

    @Override
    public void showToTopTip(int position) {


    }

    /**
     * With no network (type -1), the base handler is sent the network-settings message and the
     * refresh spinner is completed; otherwise doNet runs.
     */
    @Override
    public void onRefresh(RefreshLayout ref) {
        if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
            DoNetWork.sendNetSetMsg(getHandler());
            getRefreshType().doComplete(1);
            return;
        }
        doNet();

    }

    private void removeZNDB() {
    }

    /**
     * Builds the page through initUI1.
     */
    @Override
    public void initUI_Lazy() {
        initUI1();
    }
}
