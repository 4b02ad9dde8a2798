/*
 * Shows a paged, pull-to-refresh list of goods with a header that holds a rotating banner, header
 * buttons, a flipping list of winner entries and an optional embedded web view, plus a tab toolbar
 * that exists twice: once in the header and once as a floating copy. initUI wires the views, loads
 * cached market data and starts network requests. Each request carries a numeric code, and
 * doMessage switches on that code when the reply arrives to update market, the adapter and the
 * header. The shared SuperMarket field market backs both the adapter and item clicks, so it must
 * be non-null before any adapter or header code runs. A row's button goes through
 * processButtonFragment, an optional server check in doMessage, and the CanYuBoard popup, whose
 * dialogs return through doDialogYesFragment and doDialogCanelFragment.
 */
package com.selsalio.client.fengqiang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MainActivity;
import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenListener;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.fengkuangshaidan.FengKuangShaiDanActivity;
import com.selsalio.client.fengqiang.data.GoodTypeList;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.SuperMarket;
import com.selsalio.client.fengqiang.data.ZJInfo;
import com.selsalio.client.jiaoxue.TuCengJiaoXue;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.XunFuViewStateChange;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.NotifiableViewFlipper;
import com.selsalio.client.ui.SpringProgressView;
import com.selsalio.client.ui.TitleView;

public class FengQiangMainFragment extends FengQiangBaseFragment implements XunFuViewStateChange,
        FQ_ShouYeToolBar.ShouYeToolBarChange, OnDoubleClickToTop, ScreenListener.ScreenStateListener,
        AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

    public String noData = "";
    /**
     * Holds the text of the latest list-load failure taken from msg.obj; when it is empty, the
     * failure toast falls back to the default no-goods text.
     */
    public String errorData = "";
    /**
     * Row layout and its three TextView ids. initlistItemView and setItemData read them by index,
     * so tv[0], tv[1] and tv[2] receive the item name, the item's people-times and its remaining
     * times, in that order.
     */
    public int layoutid = R.layout.fengqiang_market_list_item;
    public int[] resid = new int[]{R.id.tvgoodsname, R.id.tvzong, R.id.tvsheng};
    DropRefreshListView listview;
    private View view;
    private View headView;
    public FengQiangMarkeyAdapter adapter;
    private View xuanfulltoolbar;
    private View xuanfulltoolbarSrc;
    TextView tvGongGaoTip = null;
    LinearLayout llGongGaoTip = null;
    private ImageCycleView mAdView;
    protected DisplayImageOptions options;
    LinearLayout llheaderbtn = null;
    LayoutInflater inflater;
    SuperMarket market;
    TextView tv_weilingqu_num;
    /**
     * The embedded-page URL and its newFlag, first read from the local file "310802" in initUI.
     * The flag is sent with each request so that the 31080200 reply can be compared against it;
     * "-1" means nothing is cached.
     */
    String h5Url = "";
    String h5newFlag = "-1";
    com.selsalio.client.ui.QianRuWebView h5webview;
    CanYuBoard canyu;
    FQ_ShouYeToolBar toolbar;
    /**
     * Index into goodTypeList, used to label the toolbar and filter tab 0 requests. It comes from
     * the "goodTypeIndex" argument, from saved state, or from the type picker's result in
     * onActivityResult.
     */
    private int goodTypeIndex;
    private GoodTypeList goodTypeList;
    /**
     * bannerlistiner 广告条的监听事件
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(NewsItem info, int position, View imageView) {
            // A banner URL such as "FQ_123" opens the details screen for item id "123" with an
            // empty issue id. The exact value "shujufenxi_shouye" opens data analysis, and any
            // other URL opens in a web view.
            if (info.url.startsWith("FQ_")) {
                Goods goods = new Goods();
                goods.setItemId(info.url.substring("FQ_".length()));
                goods.setIssueId("");
                goToXiangQing(true, goods);
            } else if (info.url.equals("shujufenxi_shouye")) {
                gotoDataAnalysis(0);
            } else {
                gotoWebViewZiXun(getMyBfa(), info.url, 1);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options) {
            UILApplication.displayImage(imageURL, imageView, options);
        }

    };
    NotifiableViewFlipper viewFligonggao = null;

    public static FengQiangMainFragment newInstance(Bundle args) {
        FengQiangMainFragment fragment = new FengQiangMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", market);
        outState.putInt("gtypeIndex", goodTypeIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fengqiang_main, null);
        this.view = view;
        this.inflater = inflater;
        this.titleView = (TitleView) view.findViewById(R.id.casaititleView);
        // Both title slots are shown. Slot 0's icon depends on Constants.tab_huodong_type, which
        // also decides what btnleft does in processButtonFragment.
        titleView.setVisibility(0, View.VISIBLE);
        titleView.setVisibility(1, View.VISIBLE);
        titleView.setTitleText(R.string.quanmingfengqiang);
        titleView.setImageResource(1, R.drawable.onebuy_my_buy);
        if (Constants.tab_huodong_type.equals("0")) {
            titleView.setImageResource(0, R.drawable.hyhd__activity);
        } else {
            titleView.setImageResource(0, R.drawable.back_ic);
        }
        titleView.setOnClick(this);
        titleView.setOnDoubleClickToTop(this);
        // The argument arrives as a string. Any parse failure, such as a missing or non-numeric
        // value, falls back to type index 0.
        if (getArguments() != null) {
            try {
                goodTypeIndex = Integer.parseInt(getArguments().getString("goodTypeIndex"));
            } catch (Exception e) {
                goodTypeIndex = 0;
            }
        }
        // Saved state is applied after the arguments, so a restored index and market take
        // precedence over the ones passed at creation.
        if (savedInstanceState != null) {
            market = (SuperMarket) savedInstanceState.getParcelable("data");
            goodTypeIndex = savedInstanceState.getInt("gtypeIndex");
        }
        if (goodTypeList == null) {
            goodTypeList = new GoodTypeList();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under the title text; onPause ends it under the same text.
        MobclickAgent.onPageStart(titleView.getTitleText());
        if (mAdView != null) {
            mAdView.startImageCycle();
        }

        // The flipper's tag records whether onPause stopped a running flip. Flipping restarts only
        // in that case, and the tag is cleared afterwards. initGongGaoUI sets the tag to false
        // when it creates the flipper, so the Boolean cast here always finds a value.
        if (viewFligonggao != null) {
            boolean isstart = (Boolean) viewFligonggao.getTag();
            if (isstart && !viewFligonggao.isFlipping()) {
                viewFligonggao.setTag(false);
                viewFligonggao.startFlipping();
            }
        }
        // Calls TuCengJiaoXue.isIsshow() only when the current activity is MainActivity and its
        // fragment reports tab index 1.
        Activity activity = ScreenManager.getScreenManager().currentActivity();
        if (activity instanceof MainActivity) {
            MainActivityFragment main = ((MainActivityFragment) ((MainActivity) ScreenManager.getScreenManager().currentActivity()).details);
            if (main.getTabIndex() == 1) {
                TuCengJiaoXue.isIsshow();
            }
        }
        changeSkill();
        // A logged-in user's info is re-fetched, and the reply (1004040850) refreshes the
        // unreceived badge. Otherwise the badge is hidden. tv_weilingqu_num is assigned in
        // initListViewHeadUI, so that method must have run first.
        if (Constants.user.isDenglu) {
            DoNetWork.getUserInfo_F(this, 1004040850, false,
                    Constants.user.userid);
        } else {
            tv_weilingqu_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeSkill() {
        super.changeSkill();
        if (headView != null) {
            boolean isHuoDong = IOUtils.isChunJieHuanFu();
            // llheaderbtn's tag holds "0" or "1" for the button layout currently shown and must
            // already be a numeric string. Comparing against it keeps the header from being
            // rebuilt when it is already in the wanted mode.
            int flag = Integer.parseInt((String) llheaderbtn.getTag());
            if (isHuoDong) {
                if (flag != 1) {
                    // In this mode the inflated buttons are removed and nothing is added back.
                    // Click listeners are bound to whichever views with these ids remain in
                    // headView, including llxinxifuwu and Btn_fengqiangjilu.
                    llheaderbtn.removeAllViews();
                    llheaderbtn.setTag("1");
                    headView.findViewById(R.id.llnew).setOnClickListener(this);
                    headView.findViewById(R.id.llcaidou).setOnClickListener(this);
                    headView.findViewById(R.id.llshaidan).setOnClickListener(this);
                    headView.findViewById(R.id.llhelp).setOnClickListener(this);
                    headView.findViewById(R.id.llxinxifuwu)
                            .setOnClickListener(this);
                    headView.findViewById(R.id.Btn_fengqiangjilu)
                            .setOnClickListener(this);
                }
            } else {
                if (flag != 0) {
                    llheaderbtn.removeAllViews();
                    llheaderbtn.setTag("0");
                    // The button row is inflated into llheaderbtn at full width (-1, MATCH_PARENT)
                    // and wrapped height (-2, WRAP_CONTENT). The new views replace the old ones,
                    // so the listeners for the four buttons have to be bound again.
                    View viewbtn = inflater.inflate(
                            R.layout.fengqiang_market_header_btn, null);
                    llheaderbtn.addView(viewbtn, new LinearLayout.LayoutParams(
                            -1, -2));
                    headView.findViewById(R.id.llnew).setOnClickListener(this);
                    headView.findViewById(R.id.llcaidou).setOnClickListener(this);
                    headView.findViewById(R.id.llshaidan).setOnClickListener(this);
                    headView.findViewById(R.id.llhelp).setOnClickListener(this);

                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner cycling that onResume restarts with startImageCycle.
        if (mAdView != null) {
            mAdView.pushImageCycle();
        }
        if (viewFligonggao != null) {
            if (viewFligonggao.isFlipping()) {
                viewFligonggao.setTag(true);
                viewFligonggao.stopFlipping();
            }
        }
        // Hides the back-to-top tip and clears the list's matching flag, as scrollToTop does, so
        // the tip doesn't stay visible after returning.
        if (titleView != null && titleView.isShowToTip()) {
            titleView.setToTopTipVisibility(View.GONE);
            listview.setShowToTop(false);
        }
        MobclickAgent.onPageEnd(titleView.getTitleText());
    }

    public void initListDataLoc() {
        // Picks the cache key for the current tab. Tab 0 uses filename + the selected type's index
        // + "0". Tab 2, for example, uses filename + "0" + "1". getMartkeyList sends the same pair
        // of values to the server.
        if (toolbar.getTabIndex() == 0) {
            market = new SuperMarket(getMyBfa(), SuperMarket.filename + goodTypeList.get(goodTypeIndex).index + "0");
        } else {
            market = new SuperMarket(getMyBfa(), SuperMarket.filename + "0"
                    + (toolbar.getTabIndex() - 1));
        }
    }

    @Override
    public void initUI() {
        // The order matters here. toolbar must exist before initListDataLoc reads its tab index,
        // market must be set before the adapter and header use it, and the adapter must exist
        // before isLoadAll calls getCount.
        xuanfulltoolbar = view.findViewById(R.id.lllxuanfuview);
        headView = inflater.inflate(R.layout.fengqiang_market_list_header, null);
        listview = (DropRefreshListView) view.findViewById(R.id.lvlist);
        xuanfulltoolbarSrc = headView.findViewById(R.id.ll_shouye_toolbar);
        toolbar = new FQ_ShouYeToolBar(this, xuanfulltoolbarSrc, 0);
        setGoodsType();
        listview.setXuanfuChange(this);
        listview.setXuanFu(true);
        listview.setXuanfuView(xuanfulltoolbar);
        listview.setXuanfuViewSrc(xuanfulltoolbarSrc);
        listview.setOnItemClickListener(this);
        listview.setOnDoubleClickToTop(this);
        setRefreshType(listview);
        listview.setOnRefreshListener(this);
        // Only loads cached data when nothing came from saved state in onCreateView.
        if (market == null) {
            initListDataLoc();
        }
        adapter = new FengQiangMarkeyAdapter(this);
        listview.setAdapter(adapter);
        listview.setNoDataNoFooter(true);
        isLoadAll();
        initListViewHeadUI();
        //本地缓存
        FileOperation file = new FileOperation(getMyBfa());
        String result = file.load("310802");
        if (!result.equals("")) {
            h5Url = JSonAPI.getMessage(result, "url", "");
            h5newFlag = JSonAPI.getMessage(result, "newFlag", "-1");
        } else {
            h5Url = "";
            h5newFlag = "-1";
        }
        LinearLayout ll_qianru = (LinearLayout) view.findViewById(R.id.ll_h5);
        if (h5Url == null || h5Url.equals("")) {
            ll_qianru.setVisibility(View.GONE);
        } else {
            h5webview = new com.selsalio.client.ui.QianRuWebView(this, ll_qianru, h5Url);
        }
        canyu = new CanYuBoard(getMyBfa(), this);
        // Starts the first round of requests. Each reply comes back to doMessage under the code
        // passed here: H5 info, page 1 of goods, winner entries, banner (sent with its current
        // newFlg) and user info.
        NomenDoNetWork.getFengQiangMainH5(this, 31080200, h5newFlag, h5Url);
        getMartkeyList(1, false);
        getZJGongGao();
        NomenDoNetWork.getFengQiangBannerInfo(this, 3108010, market.getBanner().newFlg, false);
        if (Constants.user.isDenglu) {
            DoNetWork.getUserInfo_F(this, 1004040850, false,
                    Constants.user.userid);
        }
        // With a transparent status bar, the root view's height is adjusted to the visible window
        // area.
        final View decorView = getMyBfa().getWindow().getDecorView();
        if (Constants.isAlphaStatusBar) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    // The visible-frame gap is the part of the window that is covered, for example
                    // by a soft keyboard. With a root height of 1920 and a visible bottom of 1200,
                    // the gap is 720, so the view, and the board if it is showing, get
                    // Constants.height - 720.
                    int heightDifference = decorView.getRootView().getHeight() - r.bottom;
                    // requestLayout triggers another global layout pass and calls this listener
                    // again. Resizing only when the gap changes keeps that pass from repeating
                    // forever.
                    if (lastHeightDifference != heightDifference) {
                        lastHeightDifference = heightDifference;
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        lp.height = Constants.height - heightDifference;
                        view.requestLayout();
                        if (canyu != null && canyu.isShowing()) {
                            lp = canyu.getContentView().getLayoutParams();
                            lp.height = Constants.height - heightDifference;
                            canyu.getContentView().requestLayout();
                        }
                    }
                }
            });
        }
    }

    public void isLoadAll() {
        // The list is marked fully loaded when market is empty or the adapter reports a single
        // row, or when the current page has reached the total. For example, pageNo 3 with
        // totalPage 3 gives setAllLoad(true, 3), while pageNo 2 of 5 leaves more to load.
        if (market.size() == 0 || adapter.getCount() == 1) {
            listview.setAllLoad(true, 1);
        } else if (market.getTotalPage() <= market.getPageNo()) {
            listview.setAllLoad(true, market.getPageNo());
        } else {
            listview.setAllLoad(false, market.getPageNo());
        }

    }

    @Override
    public void onRefresh() {
        // Without a network connection, a message is sent to the handler and no request is made.
        if (NetworkUtil.getNetworkType(getMyBfa()) == NetworkUtil.NO_NET_CONNECT) {
            DoNetWork.sendNetSetMsg(getHandler());
            return;
        }
        if (market == null) {
            market = new SuperMarket();
        }
        // A refresh re-requests the same set of data as initUI, starting again from page 1.
        getMartkeyList(1, false);
        getZJGongGao();
        NomenDoNetWork.getFengQiangBannerInfo(this, 3108010, market.getBanner().newFlg, false);
        if (Constants.user.isDenglu) {
            DoNetWork.getUserInfo_F(this, 1004040850, false,
                    Constants.user.userid);
        }
        NomenDoNetWork.getFengQiangMainH5(this, 31080200, h5newFlag, h5Url);
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.getNetworkType(getMyBfa()) == NetworkUtil.NO_NET_CONNECT) {
            DoNetWork.sendNetSetMsg(getHandler());
            return;
        }
        // Asks for the page after the last loaded one: a market on page 2 requests page 3. A
        // missing market starts at page 1.
        int i = 1;
        if (market == null) {
            market = new SuperMarket();
        } else {
            i += market.getPageNo();
        }
        getMartkeyList(i, false);
    }

    public void getMartkeyList(int pageNo, boolean isloadFail) {
        // Requests 20 goods per page. Tab 0 filters by the selected goods type with "0" as the
        // second value. Other tabs send "0" as the type and the tab index minus one, so tab 2
        // sends "1". The reply arrives as 100402010, or as 100402011 on failure.
        if (toolbar.getTabIndex() == 0) {
            NomenDoNetWork.getMarketInfo(this,
                    100402010, pageNo, 20,
                    goodTypeList.get(goodTypeIndex).index, "0", isloadFail);
        } else {
            NomenDoNetWork.getMarketInfo(this,
                    100402010, pageNo, 20, "0",
                    (toolbar.getTabIndex() - 1) + "", isloadFail);
        }
    }

    @Override
    public void processButtonFragment(View v) {
        super.processButtonFragment(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btncanyu:// 参与
                if (Constants.user.isDenglu) {
                    // The row's position was stored in the button's tag by setItemData.
                    int position = (Integer) v.getTag();
                    Goods good = (Goods) adapter.getItem(position);
                    if (good != null) {
                        // Goods with eachPartNum above 1, or with a user issue limit of "0", open
                        // the board right away. Any other goods are first checked with the server,
                        // and the 1004010200 reply in doMessage decides.
                        if (good.getEachPartNum() > 1) {
                            postCanYu(good);
                            MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_canyu");
                        } else {
                            if (good.getUserIssueLimit() != null
                                    && good.getUserIssueLimit().equals("0")) {
                                postCanYu(good);
                                MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_canyu");
                            } else {
                                NomenDoNetWork.getUserIssueLimit(this,
                                        1004010200, Constants.user.userid,
                                        good.getItemId(), good.getIssueName(), position);
                            }
                        }
                    }
                } else {
                    gotoDengLu(1);
                }
                break;
            case R.id.btnleft:
                // When tab_huodong_type is "0", the left button behaves like llcaidou. Otherwise
                // it shows the back icon and finishes the activity.
                if (Constants.tab_huodong_type.equals("0")) {
                    if (Constants.user.isDenglu) {
                        MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_caidou");
                        DoNetWork.getUserInfo_F(this, 1004040800, true, Constants.user.userid);
                    } else {
                        gotoDengLu(1);
                    }
                } else {
                    getMyBfa().finish();
                }
                break;
            case R.id.btnright:
                startActivity(new Intent(getActivity(), WoDeFengQiangActivity.class));
                MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_MyFengQiang");
                break;
            case R.id.llnew:
                intent.setClass(getMyBfa(), ZuiXinOrWangQiJieXiaoActivity.class);
                intent.putExtra("isWangQi", false);
                startActivity(intent);
                MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_zuixinjiexiao");
                break;
            case R.id.llcaidou:
                if (Constants.user.isDenglu) {
                    MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_caidou");
                    DoNetWork.getUserInfo_F(this, 1004040800, true, Constants.user.userid);
                } else {
                    gotoDengLu(1);
                }
                break;
            case R.id.llhelp:
                gotoWebViewNone(getMyBfa(), Constants.urlInfo
                        .getValByKey("玩法规则"), "玩法规则", 1);
                break;
            case R.id.llshaidan:
                Intent a = new Intent();
                a.setClass(getMyBfa(), FengKuangShaiDanActivity.class);
                a.putExtra("isFengKuangShaiDan", true);
                a.putExtra("itemid", "");
                startActivity(a);
                MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_shaidan");
                break;
            case R.id.llxinxifuwu:
                if (Constants.user.isDenglu) {
                    startActivity(new Intent(getMyBfa(), DuanXingSheZiActivity.class));
                } else {
                    gotoDengLu(1);
                }
                break;
            case R.id.Btn_fengqiangjilu:
                if (Constants.user.isDenglu) {
                    intent.setClass(getMyBfa(), WoDeFengQiangJiLuListActivity.class);
                    intent.putExtra("isYiQiangDao", false);
                    // tabindex picks both the opened tab and its list type from toggleBtns. A
                    // positive unreceived count opens tab 3, which has ListType 4. Otherwise tab 0
                    // opens with ListType 0.
                    int toggleBtns[] = new int[]{0, 1, 3, 4};
                    int tabindex = 0;
                    if (Constants.user.unReciveNum != null && !Constants.user.unReciveNum.equals("")
                            && Integer.parseInt(Constants.user.unReciveNum) > 0) {
                        tabindex = 3;
                    } else {
                        tabindex = 0;
                    }
                    intent.putExtra("tabindex", tabindex);
                    intent.putExtra("ListType", toggleBtns[tabindex]);
                    startActivity(intent);
                } else {
                    gotoDengLu(1);
                }
                break;
        }
    }

    /**
     * Last covered-area height applied by the layout listener in initUI. It starts at 0, so
     * nothing is resized until a non-zero gap appears.
     */
    private int lastHeightDifference;

    public void postCanYu(Goods goods) {
        // A single board is reused for every row; later calls only swap in the new goods.
        if (canyu == null) {
            canyu = new CanYuBoard(getMyBfa(), this, goods);
        } else {
            canyu.setGoods(goods);
        }
        canyu.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
        // Slides the board up from the bottom of the window's decor view.
        canyu.showAtLocation(getMyBfa().getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void doDialogYesFragment(int messageId) {
        super.doDialogYesFragment(messageId);
        switch (messageId) {
            // Accepting this dialog takes the goods' temporary remaining times as the real value,
            // caps the board's count at it, and checks again.
            case 100403053:
                Goods good = canyu.getGoods();
                good.setItemRemainTimes(good
                        .getTemPitemRemainTimes());
                canyu.setMaxCanYunNum(good.getItemRemainTimes());
                canyu.setCanYunNum(good
                        .getItemRemainTimes());
                canyu.doCheck();
                break;
            // These dialogs end the flow: the board closes and the list reloads.
            case 100403051:
            case 100403054:
            case 100403055:
                canyu.dismiss();
                listview.startRefresh();
                break;
            // Accepting this dialog moves the goods to its temporary issue name and checks again.
            case 100403052:
                good = canyu.getGoods();
                good.setIssueName(good.getTempIssueName());
                canyu.doCheck();
                break;
        }
    }

    @Override
    public void doDialogCanelFragment(int messageId) {
        switch (messageId) {
            // Declining either confirmation closes the board and reloads the list.
            case 100403053:
                listview.startRefresh();
                canyu.dismiss();
                break;
            case 100403052:
                canyu.dismiss();
                listview.startRefresh();
                break;
        }
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case 100402010:
                if (market == null) {
                    market = new SuperMarket();
                }
                market.init((String) msg.obj);
                // A successful page load clears any error state. The adapter is rebuilt only if it
                // is missing; otherwise it is told the data changed.
                if (adapter == null) {
                    adapter = new FengQiangMarkeyAdapter(this);
                    adapter.setErrorType(0);
                    listview.setAdapter(adapter);
                } else {
                    adapter.setErrorType(0);
                    adapter.notifyDataSetChanged();
                }
                isLoadAll();
                break;
            case 100402011:
                errorData = (String) msg.obj;
                if (adapter == null) {
                    adapter = new FengQiangMarkeyAdapter(this, msg.arg1);
                    listview.setAdapter(adapter);
                } else if (market.size() == 0) {
                    adapter.setErrorType(msg.arg1);
                    adapter.notifyDataSetChanged();
                }
                showToast(errorData.equals("") ? Constants.toastinfoList
                                .getValByKey("BC040034",
                                        UILApplication.getGResources()
                                                .getString(R.string.fengqiang_no_goods))
                        : errorData);
                break;
            case 100403050:
                // Both check replies are read against the goods and count currently held by the
                // board.
                canYuCheck0((String) msg.obj, canyu.getGoods(), canyu.getCanYuNum());
                break;
            case 100403051:
                String json = (String) msg.obj;
                String str = canYuCheckNot0(json, canyu.getGoods(), canyu.getCanYuNum());
                // Each result code from canYuCheckNot0 maps to a dialog, and its id returns
                // through doDialogYesFragment or doDialogCanelFragment. For "403052", an empty
                // temporary issue name means there is no newer issue to offer, so only a notice is
                // shown.
                if (str.equals("403051")) {
                    String message = JSonAPI.getMessage(json, "message", String
                            .format("该期仅剩%1$s人次", canyu.getGoods().getTemPitemRemainTimes()));
                    createQueRenDialog(this, message, 100403053);
                } else if (str.equals("403052")) {
                    if (canyu.getGoods().getTempIssueName().equals("")) {
                        createTiShiDialog(JSonAPI.getMessage(json, "message",
                                "该礼品暂停参与活动"), 100403051);
                    } else {
                        createQueRenDialog(this,
                                JSonAPI.getMessage(json, "message", "该期人次已满，是否参与最新一期"),
                                100403052);
                    }

                } else if (str.equals("403056")) {
                    createTiShiDialog(JSonAPI.getMessage(json, "message"), 100403054);
                } else if (str.equals("403057")) {
                    createTiShiDialog(JSonAPI.getMessage(json, "message"), 100403055);
                } else if (str.equals("403058")) {
                    createTiShiDialog(JSonAPI.getMessage(json, "message"), 100403055);
                } else {
                    String message = JSonAPI.getMessage((String) msg.obj, "message");
                    createTiShiDialog(message);
                }
                break;
            case 100403052:
                String message = (String) msg.obj;
                createTiShiDialog(message);
                break;
            // New winner entries are stored on market. updateGongGaoUI(false) rebuilds the flipper
            // only when the ZJInfo reports them as new.
            case 100402020:
                if (market == null) {
                    market = new SuperMarket();
                }
                market.setZhongjiang((String) msg.obj);
                updateGongGaoUI(false);
                break;
            // Banner data is parsed into market's banner, and the banner view is refreshed.
            case 3108010:
                market.getBanner().init((String) msg.obj);
                initBanner();
                break;
            case 31080200:
                //更新信息并保存本地文件
                String result = (String) msg.obj;
                String newflag = JSonAPI.getMessage(result, "newFlag", "-1");
                // The reply is saved to "310802", where initUI reads it, only when its newFlag
                // differs from the cached one. Then the container is hidden, or the page is shown
                // or updated with the current URL.
                if (!newflag.equals(h5newFlag)) {
                    FileOperation file = new FileOperation(getMyBfa());
                    file.save("310802", result);
                    h5newFlag = newflag;
                    h5Url = JSonAPI.getMessage(result, "url", "");
                }
                LinearLayout ll_qianru = (LinearLayout) view.findViewById(R.id.ll_h5);
                if (h5Url == null || h5Url.equals("")) {
                    ll_qianru.setVisibility(View.GONE);
                } else {
                    //更新UI
                    if (h5webview == null) {
                        h5webview = new com.selsalio.client.ui.QianRuWebView(this, ll_qianru, h5Url);
                    } else {
                        h5webview.setURL(h5Url);
                    }
                }
                break;
            case 1004040850:
                setWeiLingQuNum();
                break;
            // The reply is split on "+" into three fields: [0] the user issue limit, [1] its RD
            // value and [2] the issue name. msg.arg1 carries the row position sent with the
            // request.
            case 1004010200:
                int p = msg.arg1;
                String nResult = (String) msg.obj;
                String splits[] = IOUtils.splitsToArray(nResult, "+");
                Goods mGoods = (Goods) adapter.getItem(p);
                if (mGoods == null) {
                    break;
                }
                // An empty issue name stops the flow with a toast and a reload.
                if (splits[2].equals("")) {
                    showToast(Constants.toastinfoList
                            .getValByKey("TC040075", UILApplication
                                    .getResString(R.string.def_str_TC040075)));
                    listview.startRefresh();
                    break;
                }
                // Limits are stored only when the reply refers to the row's current issue; a
                // different issue name means the list is out of date, so it is reloaded.
                if (splits[2].equals(mGoods.getIssueName())) {
                    mGoods.setUserIssueLimit(splits[0]);
                    mGoods.setUserIssueLimitRD(splits[1]);
                    // A non-zero limit together with an RD value of "0" blocks the board and shows
                    // a toast instead.
                    if (splits[0] != null
                            && !splits[0].equals("0") && splits[1] != null && splits[1].equals("0")) {
                        showToast(Constants.toastinfoList
                                .getValByKey("TC040074", UILApplication
                                        .getResString(R.string.def_str_TC040074)));
                        break;
                    }
                    postCanYu(mGoods);
                    MobclickAgent.onEvent(getMyBfa(), "fengqiang_click_canyu");
                } else {
                    showToast(Constants.toastinfoList
                            .getValByKey("TC040076", UILApplication
                                    .getResString(R.string.def_str_TC040076)));
                    listview.startRefresh();
                }

                break;
        }
    }

    /**
     * Fills the header badge from Constants.user.unReciveNum. For example, "150" shows "99+" on
     * background 3, "42" shows "42" on background 2 and "7" shows "7" on background 1. A count of
     * 0, a null value or an empty value hides the badge.
     */
    public void setWeiLingQuNum() {
        if (Constants.user.unReciveNum != null && !Constants.user.unReciveNum.equals("")) {
            int num = Integer.parseInt(Constants.user.unReciveNum);
            if (num >= 100) {
                tv_weilingqu_num.setText("99+");
                tv_weilingqu_num.setBackgroundResource(R.drawable.bg_messige_number_3);
            } else if (num < 10) {
                tv_weilingqu_num.setText(num + "");
                tv_weilingqu_num.setBackgroundResource(R.drawable.bg_messige_number_1);
            } else {
                tv_weilingqu_num.setText(num + "");
                tv_weilingqu_num.setBackgroundResource(R.drawable.bg_messige_number_2);
            }
            if(num == 0){
                tv_weilingqu_num.setVisibility(View.GONE);
            }else{
                tv_weilingqu_num.setVisibility(View.VISIBLE);
            }
        } else {
            tv_weilingqu_num.setVisibility(View.GONE);
        }
    }

    @Override
    public int canYuKind() {
        return 0;
    }

    /**
     * Looks up the row's views once per inflated row. The fragment itself is the button's click
     * listener, so taps reach processButtonFragment.
     */
    public void initlistItemView(FengQiangMarkeyAdapter.ViewHolder viewHolder, int position, View view) {
        viewHolder.tv = new TextView[resid.length];
        for (int i = 0; i < viewHolder.tv.length; i++) {
            viewHolder.tv[i] = (TextView) view.findViewById(resid[i]);
        }
        viewHolder.pro = (SpringProgressView) view.findViewById(R.id.progressbar);
        viewHolder.btncanyu = (ImageTextButton) view.findViewById(R.id.btncanyu);
        viewHolder.btncanyu.setOnClickListener(this);
        viewHolder.ivicon = (ImageView) view.findViewById(R.id.ivicon);
    }

    /**
     * The progress bar's maximum is the item's people-times and its current value is the bought
     * count. The position tag on the button links a tap back to this row.
     */
    public void setItemData(FengQiangMarkeyAdapter.ViewHolder viewHolder, int position) {
        Goods data = (Goods) adapter.getItem(position);
        if (data != null) {
            UILApplication.displayImage(data.getItemIconUrl(), viewHolder.ivicon, options);
            viewHolder.tv[0].setText(data.getItemName());
            viewHolder.tv[1].setText(data.getItemPeoTimes());
            viewHolder.tv[2].setText(data.getItemRemainTimes());
            viewHolder.btncanyu.setTag(position);
            viewHolder.pro.setMaxCount(data.getItemPeoTimes());
            viewHolder.pro.setCurrentCount(data.getItemBought());
        }
    }

    /**
     * 初始化banner
     */
    public void initBanner() {
        // The banner is shown only when market has at least one banner entry; otherwise it is
        // hidden.
        mAdView = (ImageCycleView) headView.findViewById(R.id.ad_view);
        mAdView.setAdType(10);
        if (market != null && market.getBanner() != null && market.getBanner().size() > 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageResources(market.getBanner(), mAdCycleViewListener);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void initListViewHeadUI() {
        llheaderbtn = (LinearLayout) headView.findViewById(R.id.llfq_btn);
        initBanner();
        // Adding headView is skipped when two headers are already present, so a repeated initUI
        // doesn't add it twice.
        if (listview.getHeaderViewsCount() < 2) {
            listview.addHeaderView(headView);
        }
        // changeSkill runs before the listeners are bound here, so the buttons it may have just
        // inflated receive them too.
        changeSkill();
        headView.findViewById(R.id.llnew).setOnClickListener(this);
        headView.findViewById(R.id.llcaidou).setOnClickListener(this);
        headView.findViewById(R.id.llshaidan).setOnClickListener(this);
        headView.findViewById(R.id.llhelp).setOnClickListener(this);
        headView.findViewById(R.id.llxinxifuwu).setOnClickListener(this);
        headView.findViewById(R.id.Btn_fengqiangjilu).setOnClickListener(this);
        // This is the only place the badge view is assigned, and onResume and setWeiLingQuNum use
        // it afterwards.
        tv_weilingqu_num = (TextView) headView.findViewById(R.id.tv_weilingqu_num);
        setWeiLingQuNum();
        initGongGaoUI(headView, true);
    }

    /**
     * Does the same as initBanner but without looking the view up, so initBanner must have set
     * mAdView first.
     */
    public void updateBannerUI() {
        if (market != null && market.getBanner() != null && market.getBanner().size() > 0) {
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageResources(market.getBanner(), mAdCycleViewListener);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    public void initGongGaoUI(View view, boolean initDate) {
        viewFligonggao = (NotifiableViewFlipper) view
                .findViewById(R.id.flipper);
        tvGongGaoTip = (TextView) view.findViewById(R.id.tvtip);
        llGongGaoTip = ((LinearLayout) view.findViewById(R.id.lltip));
        viewFligonggao
                .setOnFlipListener(new NotifiableViewFlipper.OnFlipListener() {

                    @Override
                    public void onShowPrevious(NotifiableViewFlipper flip) {


                    }

                    @Override
                    public void onShowNext(NotifiableViewFlipper flip) {

                        // When the last entry is reached, the next batch of winner entries is
                        // requested, and its reply (100402020) refills the flipper.
                        if (flip.getDisplayedChild() >= (flip.getChildCount() - 1)) {
                            getZJGongGao();
                        }

                    }
                });
        viewFligonggao.setInAnimation(AnimationUtils.loadAnimation(
                viewFligonggao.getContext(), R.anim.push_up_in));
        viewFligonggao.setOutAnimation(AnimationUtils.loadAnimation(
                viewFligonggao.getContext(), R.anim.push_up_out));
        // The tag starts as false, meaning not stopped by onPause, for the resume logic.
        viewFligonggao.setTag(false);
        // With no ZJInfo on market, the whole announcement area is hidden and nothing is filled.
        if (market.getZhongjiang() == null) {
            view.findViewById(R.id.llgonggao).setVisibility(View.GONE);
            return;

        } else {
            view.findViewById(R.id.llgonggao).setVisibility(View.VISIBLE);
            updateGongGaoUI(initDate);
        }

    }

    /**
     * Requests 20 entries after the stored timeid. It reads market.getZhongjiang(), so market and
     * its ZJInfo must already exist.
     */
    public void getZJGongGao() {

        NomenDoNetWork.getFengQiangZJInfo(this, 100402020,
                market.getZhongjiang().timeid, 20);
    }

    public void updateGongGaoUI(boolean isIniXUI) {
        ZJInfo zhongjiang = market.getZhongjiang();
        // The UI is rebuilt on first setup, or later only when the entries are marked new. Type 1
        // marks an empty list, which shows the tip in gray.
        if ((zhongjiang != null && (isIniXUI || zhongjiang.isnew))) {
            if (zhongjiang != null) {
                initGongGaoUI_ITEM(zhongjiang, zhongjiang.size() == 0 ? 1 : 0);
            }
        }
    }

    public void initGongGaoUI_ITEM(ZJInfo zjinfo, int type) {

        // With no entries, the flipper is made invisible, keeping its space, flipping stops and
        // the tip is shown. With entries, the tip is hidden and, for type 0, the flipper is
        // refilled.
        if (zjinfo.size() == 0) {

            viewFligonggao.setVisibility(View.INVISIBLE);
            int tipcolor = type == 1 ? R.color.color_9e9e9e : R.color.color_333333;
            llGongGaoTip.setVisibility(View.VISIBLE);
            tvGongGaoTip.setTextColor(tvGongGaoTip.getResources().getColor(tipcolor));
            viewFligonggao.stopFlipping();

        } else {
            llGongGaoTip.setVisibility(View.GONE);
            if (type == 0) {
                viewFligonggao.removeAllViews();
                iniGongGaoUI_ITEM(zjinfo);
            }

        }
    }

    public void iniGongGaoUI_ITEM(ZJInfo zjinfo) {

        // Adds one row per entry, showing the winner's user name and the item name. Tapping a row
        // opens that goods' details when Tools.isCanClick() allows it. Flipping starts if it isn't
        // already running.
        viewFligonggao.removeAllViews();
        viewFligonggao.setVisibility(View.VISIBLE);
        for (int i = 0; i < zjinfo.size(); i++) {

            LinearLayout ll2 = (LinearLayout) inflater
                    .inflate(R.layout.fengqiang_layout_gonggao_item, null);
            final Goods data = zjinfo
                    .get(i);
            TextView tvname = (TextView) ll2.findViewById(R.id.tvname);
            tvname.setText(data.getZjuserName());
            TextView tvgoodsname = (TextView) ll2
                    .findViewById(R.id.tvitemname);
            tvgoodsname.setText(data.getItemName());
            ll2.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            ll2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Tools.isCanClick()) {
                        goToXiangQing(true, data);
                    }

                }
            });
            viewFligonggao.addView(ll2, viewFligonggao.getChildCount());
        }
        if (!viewFligonggao.isFlipping()) {
            viewFligonggao.startFlipping();
        }

    }

    /**
     * Opens the goods details screen with the goods as a Parcelable and the isFirst flag in the
     * extras.
     */
    public void goToXiangQing(boolean isFirst, Goods data) {
        Intent intent = new Intent(getMyBfa(), GoodsXiangQingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFirst", isFirst);
        bundle.putParcelable("Goods", data);
        intent.putExtras(bundle);
        getMyBfa().startActivity(intent);
    }

    /**
     * Uses the same icon while loading, for an empty URI and on failure, and caches in memory and
     * on disk. Corner radius 0 gives square images. The adapter's constructor calls this, so
     * options exist before any row is bound.
     */
    public void initOptions(int iconid) {
        options = new DisplayImageOptions.Builder().showImageOnLoading(iconid)
                .showImageForEmptyUri(iconid).showImageOnFail(iconid)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions count the first two rows as headers. Position 2 maps to the first goods in
        // market, and smaller positions are ignored.
        int p = position - 2;
        if (p >= 0) {
            Goods data = market.getGoods(p);
            if (data != null) {
                goToXiangQing(true, data);
            }

        }
    }

    /**
     * 屏幕关闭
     */
    @Override
    public void onScreenOff() {

    }

    /**
     * 屏幕打开
     */
    @Override
    public void onScreenOn() {

    }

    @Override
    public void onUserPresent() {

    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void onComplete(int flag) {
    }

    /**
     * 取消参与
     */
    @Override
    public void cancelCanYu() {

        if (canyu != null) {
            canyu.dismiss();
        }

    }

    @Override
    public void doRefresh() {

        if (listview != null) {
            listview.startRefresh();
        }
    }

    /**
     * Binds market's goods to the list rows. Row views are built and filled by the outer
     * fragment's initlistItemView and setItemData.
     */
    public class FengQiangMarkeyAdapter extends MyBaseAdapter {
        public FengQiangMainFragment fragment;

        public FengQiangMarkeyAdapter(FengQiangMainFragment fragment) {
            super(fragment.getActivity());
            this.fragment = fragment;
            initOptions(R.drawable.ob_default_s);
            setNoData(Constants.toastinfoList
                    .getValByKey("BC020001", UILApplication
                            .getGResources().getString(
                                    R.string.refresh_footer_nodata)));
        }

        public FengQiangMarkeyAdapter(FengQiangMainFragment fragment, int type) {
            this(fragment);
            setErrorType(type);
        }

        @Override
        public int getDataCount() {
            // Returns market's size in both branches; an empty market gives 0.
            return market.size() == 0 ? 0 : market.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null while market is empty, which callers check before using the result.
            return market.size() == 0 ? null : market.getGoods(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getListView(int position, View convertView, ViewGroup parent) {
            return initListView(null, position, convertView, parent);
        }

        /**
         * A recycled view is reused only when its tag holds a ViewHolder. The no-data view sets
         * its tag to null, so when it comes back as convertView a fresh row is inflated instead.
         */
        private View initListView(ViewHolder holder, int position,
                                  View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(layoutid, null);
                view.setTag(viewHolder);
                initlistItemView(viewHolder, position, view);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    viewHolder = new ViewHolder();
                    view = mInflater.inflate(layoutid, null);
                    initlistItemView(viewHolder, position, view);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                }
            }

            setItemData(viewHolder, position);
            return view;
        }

        @Override
        public View initNoDataView(View nodata) {
            View view = mInflater.inflate(R.layout.fengqiang_market_nodata, null);
            ((TextView) view.findViewById(R.id.tvjlwz)).setText(Constants.toastinfoList
                    .getValByKey("BC040034", UILApplication
                            .getGResources().getString(
                                    R.string.fengqiang_no_goods)));
            view.setTag(null);
            return view;
        }

        @Override
        public View initErrorView(View errorview) {
            errorview = mInflater.inflate(R.layout.layout_loadingfail, null);
            // The error view's height is computed once and kept in loadFailHeight; -1 means it
            // hasn't been computed yet.
            if (loadFailHeight == -1) {
                loadFailHeight = getLoadFailHeight();
            }
            AbsListView.LayoutParams LP = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, loadFailHeight);
            errorview.setLayoutParams(LP);
            errorview.measure(0, 0);
            View viewBtn = errorview.findViewById(R.id.clickshuaxin);
            viewBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Tools.isCanClick()) {
                        listview.startRefresh();
                    }
                }
            });
            return errorview;
        }

        @Override
        public int getLoadFailHeight() {
            try {
                Rect frame = new Rect();
                fragment.getActivity().getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                // The visible frame's height minus the header height. For example, a frame from 0
                // to 1800 with a 150-pixel header gives 1650. Any exception returns -1.
                loadFailHeight = frame.bottom - frame.top
                        - getResources().getDimensionPixelSize(R.dimen.header_height);
                return loadFailHeight;

            } catch (Exception e) {
                return -1;
            }
        }

        final class ViewHolder {
            public TextView[] tv;
            public ImageTextButton btncanyu;
            public SpringProgressView pro;
            public ImageView ivicon;
        }

    }


    @Override
    public void scrollToTop(View lastview) {
        // Scrolls back to the first row and hides the back-to-top tip together with the list's
        // matching flag.
        listview.smoothScrollToPosition(0, 0);
        if (titleView != null && titleView.isShowToTip()) {
            titleView.setToTopTipVisibility(View.GONE);
            listview.setShowToTop(false);
        }
    }

    @Override
    public void showToTopTip(int visible) {
        if (titleView != null) {
            titleView.setToTopTipVisibility(visible);
        }
    }

    @Override
    public void tabchange(int mNTab, int initTab, int tabCount) {
        // Tapping tab 0 while it is both the current and the initial tab opens the goods type
        // picker, whose result comes back under request 333. Any other change loads that tab's
        // cached market and requests page 1.
        if (mNTab == initTab && mNTab == 0) {
            Intent numberIntent = new Intent();
            numberIntent.setClass(getMyBfa(), FQ_GoodsTypeActivity.class);
            numberIntent.putExtra("index", goodTypeIndex);
            startActivityForResult(numberIntent, 333);
        } else {
            initListDataLoc();
            adapter.notifyDataSetChanged();
            isLoadAll();
            getMartkeyList(1, true);
        }
    }

    @Override
    public void stateChange(boolean showLast) {
        // The toolbar is bound to the floating copy when the list reports it showing, and to the
        // in-header copy otherwise.
        if (showLast) {// 显示浮动的
            toolbar.reset(xuanfulltoolbar);
        } else {// 显示小的
            toolbar.reset(xuanfulltoolbarSrc);
        }

    }

    /**
     * Writes the selected type's name into both toolbar copies so they match whichever one is
     * visible.
     */
    public void setGoodsType() {
        TextView tv_1 = (TextView) xuanfulltoolbar.findViewById(R.id.tv_toolbar_1);
        tv_1.setText(goodTypeList.get(goodTypeIndex).name);
        tv_1 = (TextView) xuanfulltoolbarSrc.findViewById(R.id.tv_toolbar_1);
        tv_1.setText(goodTypeList.get(goodTypeIndex).name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the type picker is handled: the new index updates the
        // labels and page 1 is requested for it.
        if (resultCode == Activity.RESULT_OK && 333 == requestCode) {
            if (data != null) {
                goodTypeIndex = data.getExtras().getInt("index");
                setGoodsType();
                getMartkeyList(1, true);
            }
        }
    }
}
