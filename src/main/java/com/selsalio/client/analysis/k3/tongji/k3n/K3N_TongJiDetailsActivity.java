/*
 * Shows a statistics table for one K3 indicator inside an activity whose only job is to host a
 * nested fragment and report page time to Umeng analytics. The fragment reads the mode and
 * indicator from the launching intent, builds the indicator model, the list with two header rows,
 * and a floating copy of the second header, then starts a refresh. Every refresh or load-more ends
 * in doNet, which empties the row lists and sends a request; the reply comes back to doMessage as
 * Request_TongJi, which refills resultList and its unsorted copy keepResultList and updates
 * footers and the bottom summary. Permission replies use the isLookMore and isClicklookTrend
 * flags, set just before the check, to choose between opening the trend dialog, reloading, or
 * opening purchase screens. Sorting and number filtering work only on rows already loaded, and
 * keepResultList is the source for restoring them.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean_Sort;
import com.selsalio.client.analysis.data.DS_K3_ZNTJandTJ_Request;
import com.selsalio.client.analysis.data.TongJiValue;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3MostClicksBean;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.data.K3ZhiBiao;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoNumberType;
import com.selsalio.client.analysis.k3.data.tongji.K3N_NumberFileBean;
import com.selsalio.client.analysis.k3.popdlg.DS_K3_QuShiInDlg;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_ZhiBiaoPop;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.K3n_NumberFilterPop;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.K3n_Tongji_DetailsAdapter;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.TongJi_Celling_Manage;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 快三统计详情页面
 */
public class K3N_TongJiDetailsActivity extends BaseActivity {

    /**
     * baseact is assigned before createAcvityFragment is called, because that call receives it;
     * the returned fragment is kept in details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    /**
     * Paired with MobclickAgent.onPause in onPause so that Umeng analytics can measure the time
     * spent on this page.
     */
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

    /**
     * Returns the fully qualified name of K3N_TongJiDetailsFragment, the nested class that carries
     * all of this screen's UI and logic.
     */
    @Override
    public String getInnerClassName() {
        return K3N_TongJiDetailsFragment.class.getName();
    }


    /**
     * Implements both SmartRefreshLayout listeners, so a pull-down (onRefresh) and a pull-up
     * (onLoadmore) both end in doNet. It is also registered as the click listener for the title
     * view and the toolbar and bottom buttons in initListener. Network and permission replies
     * arrive as Messages in doMessage.
     */
    public static class K3N_TongJiDetailsFragment extends AnalysisBaseFragment implements OnLoadmoreListener,
            OnRefreshListener {

        private ImageView back_ic;
        private ImageView ds_k3_rl_toolbar_arrows;
        private LinearLayout ds_k3_rl_toolbar_llshow;
        private TextView ds_k3_rl_toolbar_tvshow;
        private RelativeLayout ds_k3_rl_toolbar;
        private TextView ds_k3_rl_bottom_showcontent;
        private Button ds_k3_rl_bottom_select;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView tongji_recyclerview;
        private K3ZhiBiao curZhiBiao;
        private Button ds_k3_look_more;
        private DensityUtil densityUtil;

        /**
         * Mode name shown in the title. Together with typeCode, quota and quotaCode, it comes from
         * the intent and is replaced in clickPopItemRefreshData when another indicator is picked
         * from the popup.
         */
        private String type;
        private String typeCode;
        private String quota;
        private String quotaCode;
        private String issue;
        /**
         * List handed to TSWDoNetWork.doTongJi with each request; onRefresh empties it first, but
         * onLoadmore does not.
         */
        private ArrayList<TongJiValue> result;
        /**
         * Rows currently bound to the adapter. The adapter is built on this same list, which can
         * hold fewer rows than the reply (first five only), a filtered subset, or a sorted order.
         */
        private ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList;
        // TitleBar 的高度
        private int titleBarHeight;
        /**
         * Stored as a string because it is copied from the pageNo of the last row of a reply;
         * doNet sends it plus one, so "0" requests page "1".
         */
        private String pageNo = "0";
        /**
         * Number of issues, with offset, that doNet sends. Both start as 100 and 0 (500 in RYJM
         * mode) and are changed by the range buttons in MyOnItemClickListener.
         */
        private int limit = 100;
        private int offset = 0;
        // 布局管理器
        private LinearLayoutManager linearLayoutManager;
        private K3n_Tongji_DetailsAdapter mAdapter;
        // 是否是仁义礼智信统计页面
        private boolean isShowRYJM;
        /**
         * Copied from the global Constants.isTongJiPaySuccess in onResume, which then clears the
         * global so that one payment triggers only one reload.
         */
        private boolean isPaySuccess = false;
        /**
         * Mirrors the checkbox passed to clickWhichButton; it selects which day window the two-day
         * and three-day buttons query and is forwarded to the adapter.
         */
        private boolean isContainToday = false;
        private String clickCountStr;

        private String nowDate;
        /**
         * The string "0" means the service is not opened, and doMessage then keeps only the first
         * five rows of a paid indicator. It is set to "1" after a granted permission, a successful
         * payment, or the K3 LINGQU broadcast.
         */
        private String isExpired;

        private View view;
        private DS_K3_QuShiInDlg qushiInDlg;
        private K3_QS_ZhiBiaoPop zhibiaoPop;

        private View k3n_celling;
        /**
         * SPUtils key whose value is the JSON list of per-indicator click counters that
         * initMostClicks increments.
         */
        public static final String TongJi_MostClicks = "TongJiMostClicks";// 最近点击过的
        private K3ZhiBiaoNumberType numType;
        /**
         * Running sum of the vertical scroll distance, used to decide whether the floating header
         * is shown. It is reset to 0 on every handled message and whenever onScrolled reports dy
         * == 0.
         */
        private int scrollY = 0;
        private static final int Request_TongJi = 1013011300;// 统计详情请求
        private static final int Request_Permission = 1013010950;// 查询用户权限
        private static final int Request_Permission_FAILED = 1013010951;// 程序异常提示用户
        private static final int Request_Permission_NoRight = 1013010952;// 无权限，引导购买服务

        /**
         * Defaults to true when the intent lacks the extra. In the popup handler it becomes true
         * only for indicators whose secSection is 1, and only non-free indicators are cut to five
         * rows.
         */
        private boolean isFree;// 是否免费
        /**
         * Issue count typed on the custom keyboard, kept as a string for the adapter; every preset
         * range button sets it back to "".
         */
        private String etInputHowMuch = "";
        /**
         * There are two header managers, one for the floating header in the fragment layout and
         * one inside the list's header holder. Each click or sort on one is copied to the other so
         * that both show the same state.
         */
        private TongJi_Celling_Manage atActivityCellManager; // 在activity里面
        private TongJi_Celling_Manage atRecyclerViewHolderCellManager; // 在recyclerView holder里面
        private K3n_NumberFilterPop k3n_numberFilterPop;
        private View lastSelectButton;
        /**
         * Entries for the number filter popup, built from keepResultList only when the list is
         * empty. doNet clears it so that the next time the popup opens it is rebuilt from the new
         * rows.
         */
        private ArrayList<K3N_NumberFileBean> mNumberFileDatas;
        private K3N_NumberFileBean k3N_numberFileBean;
        /**
         * The rows of the last reply exactly as shown before any sort or filter. Sorting with
         * column -1 restores from it, and the number filter selects from it.
         */
        private ArrayList<DSK3_TongJiXiangQing_Data_Bean> keepResultList;
        /**
         * This flag and isClicklookTrend are set just before a permission request, so that
         * doMessage can tell which user action the reply belongs to.
         */
        private boolean isLookMore = false; // 是否点击了查看更多
        private boolean isClicklookTrend = false; // 是否点击了指标走势查看
        private DSK3_TongJiXiangQing_Data_Bean dsk3TongJiXiangQingDataBeanItemClick; // 用户点击的数据
        // 上次请求的指标编码
        private String lastQuotaCode = "";
        /**
         * Created lazily by the day-range buttons; getNowIssue uses its own local DBService
         * instead.
         */
        DBService dbService = null;
        /**
         * Index of the selected range button, which the adapter uses to highlight it: 3 (100
         * issues) in normal mode, 6 in RYJM mode.
         */
        private int checkWhichDay = 0;
        /**
         * Sent with every request. setAdapterIsShowWhich sets it to "1" for quota codes 43 to 47
         * and to "0" for all other codes.
         */
        public String isYiLouGenZongTJ = "0";
        /**
         * Top-level tab chosen in the RYJM header. 0 makes the bottom line count the rows with the
         * largest miss; any other value shows the text for tracking past seven times the
         * theoretical miss cycle.
         */
        private int clickRYJMWhichTab = 0;
        /**
         * Read from preferences in initZhiBiaoData only to choose the asset file for the indicator
         * menu. It is separate from isShowRYJM, which depends on the quota code.
         */
        private boolean isShowRenYiJm = false;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // The layout is inflated once and reused if onCreateView runs again, but the intent
            // extras and all UI setup below run again each time.
            if (view == null) {
                view = View.inflate(UILApplication.getContext(), R.layout.fragment_k3n__tongji_details, null);
            }
            Intent intent = getActivity().getIntent();
            quota = intent.getStringExtra("quota");
            quotaCode = intent.getStringExtra("quotaCode");
            type = intent.getStringExtra("type");
            // The title shows 全部 where the intent says 基本, and doNet turns it back before sending.
            // The intent must carry a "type" extra, since replace is called on it directly.
            type = type.replace("基本", "全部");
            typeCode = intent.getStringExtra("typeCode");
            isExpired = intent.getStringExtra("isExpired");
            // Starts equal to quotaCode, so a failed first request counts as the same indicator
            // and does not reach the branch that clears the lists.
            lastQuotaCode = quotaCode;
            isFree = intent.getBooleanExtra("isFree", true);

            densityUtil = new DensityUtil(UILApplication.getContext());
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.VISIBLE);
            titleView.setVisibility(2, View.GONE);
            titleView.setVisibility(1, View.GONE);
            titleView.setImageResource(0, R.drawable.k3_back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText(type + "-" + quota);
            // Analysis date, today by default. The two-day and three-day buttons move it back a
            // day when their checkbox is checked.
            nowDate = DateUtils.getTodayDate();
            // initTongJiUI ends by starting a refresh whose request reads type, quota and the
            // codes, so the intent fields and the indicator model must be ready before it runs.
            initZhiBiaoData();
            initTongJiUI();
            initMostClicks();
            return view;
        }

        /**
         * Registers the receiver only once, guarded by the null check, and onDestroy unregisters
         * it. Four actions are subscribed, but MyReceiver reacts only to the issue-draw and LINGQU
         * actions.
         */
        @Override
        public void initUI() {
            if (myReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.selsalio.client.base.issue.KAIJIANG");
                filter.addAction("com.selsalio.client.base.Login");
                filter.addAction("com.selsalio.client.base.Logout");
                filter.addAction("com.selsalio.client.base.K3.LINGQU");
                myReceiver = new MyReceiver();
                getMyBfa().registerReceiver(myReceiver, filter);
            }
        }


        /**
         * 累加当前指标的点击次数
         */
        private void initMostClicks() {
            // Counting applies only to mode 900, and only when String.contains finds quotaCode in
            // the comma-separated list below.
            if (typeCode.equals("900")) {
                clickCountStr = "03,04,06,09,14,22,23,24,15,16,17,38,36,37,43,44,45,999";
                if (clickCountStr.contains(quotaCode)) {
                    // quotaCode is copied into a final local because the task runs later on an
                    // executor thread, and the user may pick another indicator from the popup
                    // before it runs.
                    final String clickQuotaCode = quotaCode;
                    ExecuteUtils.getExecutors().execute(new Runnable() {
                        @Override
                        public void run() {
                            // "-1" means nothing is stored yet, so the default list bundled in
                            // assets is used as the starting counters. The updated list is always
                            // written back under the same key.
                            String jsonString = (String) SPUtils.get(TongJi_MostClicks, "-1");
                            if (jsonString.equals("-1")) {
                                jsonString = Tools.getFromAssets("ds/k3n/tongji_mostclicks.txt");
                            }
                            List<K3MostClicksBean> clickList = GsonUtil.GsonToList(jsonString, K3MostClicksBean.class);
                            // Increments every entry whose code equals the clicked one; if no
                            // entry matches, the list is saved back unchanged.
                            for (int i = 0; i < clickList.size(); i++) {
                                K3MostClicksBean data = clickList.get(i);
                                if (data.getQuotaCode().equals(clickQuotaCode)) {
                                    data.setClickCount(data.getClickCount() + 1);
                                }
                            }
                            SPUtils.put(TongJi_MostClicks, GsonUtil.GsonString(clickList));
                        }
                    });
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Consumes the global payment flag once: the reload runs with isExpired set to "1", so
            // doMessage shows every row.
            isPaySuccess = Constants.isTongJiPaySuccess;
            if (isPaySuccess) {
                isExpired = "1";  // 重新支付成功后,走权限验证分支，刷新正常状态
                refreshLayout.autoRefresh();
                Constants.isTongJiPaySuccess = false;
            }
        }

        /**
         * 初始化指标信息
         */
        public void initZhiBiaoData() {
            // numType is built only once per fragment, so if the preference changes afterwards,
            // the menu already loaded is kept.
            isShowRenYiJm = (boolean) SPUtils.get("isShowRenYiJm", false);
            if (numType == null) {
                String jsonStr = isShowRenYiJm ? "ds/k3n/tongji_pop_json.txt"
                        : "ds/k3n/tongji_pop_json_noryjm.txt";
                numType = new K3ZhiBiaoNumberType(getMyBfa(), jsonStr);
            }
            // setMoRen receives the numeric typeCode, which must parse as an int, and the
            // quotaCode before getZhiBiaoByIndex reads the current indicator. numType.issueNum is
            // fixed at 100 beforehand.
            numType.issueNum = 100;
            numType.setMoRen(Integer.parseInt(typeCode), quotaCode);
            curZhiBiao = numType.getZhiBiaoByIndex();
            // The selection list starts with exactly one entry, the item at the indicator's
            // initIndex in its context list.
            curZhiBiao.sectList = new ArrayList<>();
            curZhiBiao.sectList.add(curZhiBiao.context.get(curZhiBiao.initIndex));
        }

        private void initTongJiUI() {

            back_ic = (ImageView) view.findViewById(R.id.back_ic);
            ds_k3_rl_toolbar_arrows = (ImageView) view.findViewById(R.id.ds_k3_rl_toolbar_arrows);
            ds_k3_rl_toolbar_llshow = (LinearLayout) view.findViewById(R.id.ds_k3_rl_toolbar_llshow);
            ds_k3_rl_toolbar_tvshow = (TextView) view.findViewById(R.id.ds_k3_rl_toolbar_tvshow);
            ds_k3_rl_toolbar = (RelativeLayout) view.findViewById(R.id.ds_k3_rl_toolbar);
            ds_k3_rl_bottom_showcontent = (TextView) view.findViewById(R.id.ds_k3_rl_bottom_showcontent);
            ds_k3_rl_bottom_select = (Button) view.findViewById(R.id.ds_k3_rl_bottom_select);
            refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
            //统计详情列表
            tongji_recyclerview = (RecyclerView) view.findViewById(R.id.tongji_recyclerview);
            ds_k3_look_more = (Button) view.findViewById(R.id.ds_k3_look_more);

            // Pulls the floating header 15dp up with a negative top margin. Its visibility is then
            // controlled only by the scroll listener in initDataRecyclerView.
            k3n_celling = view.findViewById(R.id.k3n_celling);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) k3n_celling.getLayoutParams();
            layoutParams.topMargin = densityUtil.dip2px(-15);
            k3n_celling.setLayoutParams(layoutParams);
            qushiInDlg = new DS_K3_QuShiInDlg(this);
            // The order matters. initDataRecyclerView creates result and the row lists and sets
            // isShowRYJM, and initCellView reads isShowRYJM and creates atActivityCellManager.
            // onRefresh, started by autoRefresh, uses both of them.
            initListener();
            initDataRecyclerView();
            initCellView();
            refreshLayout.autoRefresh();
        }

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            refreshlayout.finishLoadmore();
            atActivityCellManager.setColumnIsASC(-1, false);
            atActivityCellManager.setIsNeedToSortUI("");
            if (atRecyclerViewHolderCellManager != null) {
                atRecyclerViewHolderCellManager.setIsNeedToSortUI("");
            }
            doNet();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            result.clear();
            refreshLayout.setEnableLoadmore(true);
            atActivityCellManager.setColumnIsASC(-1, false);
            atActivityCellManager.setIsNeedToSortUI("");
            if (atRecyclerViewHolderCellManager != null) {
                atRecyclerViewHolderCellManager.setIsNeedToSortUI("");
            }
            pageNo = "0";
            smoothMoveToPosition(tongji_recyclerview, 0);
            doNet();
        }

        /**
         * Empties resultList, keepResultList and the filter entries before sending, so that a slow
         * or failed reply never leaves rows from the previous query on screen.
         */
        private void doNet() {
            resultList.clear();
            keepResultList.clear();
            if (mNumberFileDatas != null) {
                mNumberFileDatas.clear();
            }
            String timeId = getSharedPreferencesString("k3_tongji_timeid", "-1");
            DS_K3_ZNTJandTJ_Request zntj = new DS_K3_ZNTJandTJ_Request();
            zntj.userId = Constants.user.userid;
            zntj.lotteryName = "FC_K3";
            zntj.provinceCode = cityCode; // 这里的省份编码，使用的是在基类中赋的值
            zntj.typeCode = typeCode;
            // Except for the two quotas named here, 两组 in the quota name is sent as 二组.
            if (quota.equals("两组两码") || quota.equals("任意两组")) {
                zntj.quota = quota;
            } else {
                zntj.quota = quota.replace("两组", "二组");
            }
            // The code 999 is sent as the list "39,40,41,42"; all other codes are sent unchanged.
            zntj.quotaCode = quotaCode.replace("999","39,40,41,42");
            // Takes the newest issue stored locally for the province; when none is stored, the
            // request goes out with an empty issue.
            zntj.issue = getNowIssue(cityCode);
            zntj.nowDate = nowDate; // 默认是今天
            zntj.type = type.replace("全部","基本");
            zntj.limit = limit;
            zntj.offset = offset;
            zntj.timeId = timeId;
            zntj.isYiLouGenZongTJ = isYiLouGenZongTJ;
            // Example: the last reply's row carried pageNo "2", so this request asks for page "3".
            zntj.pageNo = (Integer.parseInt(pageNo) + 1) + ""; // 这里统计是从0 开始
            TSWDoNetWork.doTongJi(this, Request_TongJi, false, zntj, result);
        }

        /**
         * Scrolls so that the item at position is at the top. Above the first visible child it
         * uses smoothScrollToPosition. Inside the visible range it scrolls by that child's top
         * offset, because smoothScrollToPosition does not move an item that is already visible.
         * Example: first 10, last 20, position 12 gives child index 2, and the list scrolls by
         * that child's getTop().
         */
        private void smoothMoveToPosition(RecyclerView rv, int position) {
            int firstItem = rv.getChildLayoutPosition(rv.getChildAt(0));
            int lastItem = rv.getChildLayoutPosition(rv.getChildAt(rv.getChildCount() - 1));
            if (position < firstItem) {
                rv.smoothScrollToPosition(position);
            } else if (position <= lastItem) {
                int movePosition = position - firstItem;
                if (movePosition >= 0 && movePosition < rv.getChildCount()) {
                    int top = rv.getChildAt(movePosition).getTop();
                    rv.smoothScrollBy(0, top);
                }
            } else {
                rv.smoothScrollToPosition(position);
            }
        }

        /**
         * Builds the manager for the floating header with the fragment-side flag and the current
         * isShowRYJM. The listener instance is stored in a field, while the holder-side manager
         * later gets its own instance in doMessage.
         */
        private void initCellView() {
            atActivityCellManager = new TongJi_Celling_Manage(k3n_celling, isShowRYJM, quota, TongJi_Celling_Manage.THIS_CELL_IS_IN_FTAGMENT);
            myOnHeaderTwoClickListener = new MyOnHeaderTwoClickListener();
            atActivityCellManager.setOnHeaderTwoClickListener(myOnHeaderTwoClickListener);
        }


        private void initTitleView() {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ds_k3_rl_toolbar.getLayoutParams();
            titleBarHeight = lp.height;
            if (Constants.isAlphaStatusBar) {
                lp.topMargin = IOUtils.getStatusBarHeight(UILApplication.getContext());
                ds_k3_rl_toolbar.setLayoutParams(lp);
                titleBarHeight = titleBarHeight + lp.topMargin;
            }
        }

        private void initDataRecyclerView() {
            // The province code is read from the "dsk3pc" preference and reused in the SQL queries
            // and the request. The second read just below overwrites it using the one-argument
            // overload.
            cityCode = getSharedPreferencesString(
                    "dsk3pc", "");
            issue = getNowIssue(cityCode);
            result = new ArrayList<>();
            resultList = new ArrayList<>();
            keepResultList = new ArrayList<>();
            linearLayoutManager = new LinearLayoutManager(getContext());
            tongji_recyclerview.setLayoutManager(linearLayoutManager);
            cityCode = getSharedPreferencesString("dsk3pc");
            // Load-more stays off until the first onRefresh turns it on.
            refreshLayout.setEnableLoadmore(false);
            mAdapter = new K3n_Tongji_DetailsAdapter(resultList, analysisBaseFragment);
            // Has to run before the limit branch below, because it is what sets isShowRYJM from
            // the quota code.
            setAdapterIsShowWhich();

            // RYJM mode requests 500 issues, highlights button 6 and hides the number filter
            // button. Normal mode requests 100 issues and highlights button 3.
            if (isShowRYJM) {
                limit = 500;
                checkWhichDay = 6;
                ds_k3_rl_bottom_select.setVisibility(View.GONE);
            } else {
                limit = 100;
                checkWhichDay = 3;
                ds_k3_rl_bottom_select.setVisibility(View.VISIBLE);
            }
            // 添加头部两个默认布局
            mAdapter.addHeaderView(R.layout.k3n_tongji_header_one);
            mAdapter.addHeaderView(R.layout.k3n_tongji_header_two);
            tongji_recyclerview.setAdapter(mAdapter);

            // Height of the first header row, 159.5dp; once the list has scrolled at least this
            // far, the floating header replaces the list's second header.
            final int k3nTongjiHeaderOneHeight = densityUtil.dip2px(159.5f);
            tongji_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollY += dy;
                    if (scrollY >= k3nTongjiHeaderOneHeight) { // 大于等于 headerOne 的高度
                        k3n_celling.setVisibility(View.VISIBLE);
                    } else {
                        k3n_celling.setVisibility(View.GONE);
                    }
                    // RecyclerView calls onScrolled with dy 0 after a layout pass, for example
                    // after a data reload, so the running total is reset and the floating header
                    // hidden to match the new content.
                    if (dy == 0) {
                        k3n_celling.setVisibility(View.GONE);
                        scrollY = 0;
                    }
                }

            });
            mAdapter.setOnItemClickListener(new MyOnItemClickListener());
        }

        private void setAdapterIsShowWhich() {
            // Quota codes 43 to 47 switch the adapter, both headers and the request to the RYJM
            // variant; every other code uses the normal layout.
            if (quotaCode.equals("43") || quotaCode.equals("44") || quotaCode.equals("45") || quotaCode.equals("46") || quotaCode.equals("47")) {
                isShowRYJM = true;
                isYiLouGenZongTJ = "1";// 走仁义礼智信理论
            } else {
                isShowRYJM = false;
                isYiLouGenZongTJ = "0";// 不走仁义礼智信理论
            }
            mAdapter.setIsShowRYJM(isShowRYJM);
            // Resets the adapter to tab (0, 0) on every indicator change. The headers are updated
            // only after the holder-side manager exists, which happens from the first handled
            // reply on.
            mAdapter.setWhichTab(0, 0);
            mAdapter.setTitleOne(quota);
            if (atRecyclerViewHolderCellManager != null && atActivityCellManager != null) {
                atRecyclerViewHolderCellManager.setHeaderTwoChange(quota, isShowRYJM);
                atActivityCellManager.setHeaderTwoChange(quota, isShowRYJM);
            }
        }

        /**
         * 获取期号
         */
        private String getNowIssue(String cityCode) {
            // Opens a new DBService on each call and reads the single highest issue for the
            // province from LotInfo.
            DBService dbService = new DBService(getMyBfa());
            ArrayList<String> issueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, "select issue from LotInfo " + " " +
                    "where provi= '" + cityCode + "' " + " order by issue desc limit 0,1", null);
            // When no issue is stored locally, it asks for the draw numbers to be updated and
            // returns "", so the caller proceeds with an empty issue.
            if (issueList.size() == 0) {
                // 本地没有期号则请求期号
                updateK3KJNumber(cityCode, false, "");
                return "";
            } else {
                return issueList.get(0);
            }
        }

        private MyOnHeaderTwoClickListener myOnHeaderTwoClickListener;

        private void initListener() {
            back_ic.setOnClickListener(this);
            ds_k3_rl_toolbar_llshow.setOnClickListener(this);
            ds_k3_rl_bottom_select.setOnClickListener(this);
            ds_k3_look_more.setOnClickListener(this);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadmoreListener(this);
        }

        @Override
        public void processButtonFragment(View v) {
            // The base class handles the click first. btnleft closes the screen, llcenter opens
            // the indicator menu, and the bottom select button opens the number filter.
            super.processButtonFragment(v);
            int i = v.getId();
            if (i == R.id.btnleft) {
                finish();

            } else if (i == R.id.llcenter) {
                showZhiBiaoPop(v);

            } else if (i == R.id.ds_k3_rl_bottom_select) {
                setNumberFilter(v);
            }
        }

        @Override
        public void doMessage(Message msg) {
            // Every message, including permission replies, resets the scroll total, because the
            // list content may change.
            scrollY = 0;
            switch (msg.what) {
                case Request_TongJi:
                    // arg1 == 0 marks a successful statistics reply, whose rows arrive in the
                    // Bundle under "resultList".
                    if (msg.arg1 == 0) {
                        lastQuotaCode = quotaCode;
                        Bundle bundle = (Bundle) msg.obj;
                        ArrayList<DSK3_TongJiXiangQing_Data_Bean> list = bundle.getParcelableArrayList("resultList");
                        mAdapter.setHotAndColdNum("", "");
                        // Only a paid indicator that is not yet opened (isExpired "0") is cut
                        // short. Example: with 12 rows, 5 are shown and the look-more footer is
                        // added. With 5 rows or fewer, all are shown and the footer is removed.
                        // Free or opened indicators always show every row.
                        if (!isFree) {
                            if (isExpired.equals("0")) {   // 未开通时最多只显示5条
                                if (list.size() > 5) {
                                    resultList.addAll(list.subList(0, 5));
                                    mAdapter.addFootView(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_LOOKMORE, R.layout.k3n_tongji_item_lookmore);
                                } else {
                                    mAdapter.removeFooter(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_LOOKMORE);
                                    resultList.addAll(list);
                                }
                            } else {
                                mAdapter.removeFooter(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_LOOKMORE);
                                resultList.addAll(list);
                            }

                        } else {
                            mAdapter.removeFooter(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_LOOKMORE);
                            resultList.addAll(list);
                        }
                        // The copy holds only what is displayed, so after a cut to five rows, sort
                        // and filter also work on those five.
                        keepResultList.addAll(resultList);
                        if (mAdapter != null) {
                            String totalNum = "0";
                            // When there are no rows, the no-data footer is added and paging
                            // restarts at "0". Otherwise the paging cursor and the total count are
                            // taken from the last row, for example pageNo "2" and totalNum "36".
                            if (resultList.size() == 0) {
                                mAdapter.addFootView(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_NODATA, R.layout.k3n_tongji_nodata);
                                pageNo = "0";
                            } else {
                                mAdapter.removeFooter(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_NODATA);
                                DSK3_TongJiXiangQing_Data_Bean model = resultList.get(resultList.size() - 1);
                                pageNo = model.pageNo;
                                totalNum = model.totalNum;
                            }
                            // Normal mode shows the total count from the reply and the filter
                            // button. RYJM mode hides the button and describes the current tab,
                            // counting the rows actually shown.
                            if (!isShowRYJM) {
                                ds_k3_rl_bottom_showcontent.setText(quota + ":" + "共" + totalNum + "个数值");
                                ds_k3_rl_bottom_select.setVisibility(View.VISIBLE);
                            } else {
                                ds_k3_rl_bottom_select.setVisibility(View.GONE);
                                if (clickRYJMWhichTab == 0) {
                                    ds_k3_rl_bottom_showcontent.setText(quota + ":" + "遗漏最大的" + resultList.size() +
                                            "个号码组合");
                                } else {
                                    ds_k3_rl_bottom_showcontent.setText(quota + ":" + "跟踪超遗漏7倍理论周期后开出的号码组合");
                                }
                            }
                            mAdapter.setResultList(resultList, checkWhichDay, isContainToday, etInputHowMuch);
                        }
                    } else {
                        // The same error dialog is shown either way. When the indicator changed
                        // since the last handled reply, result and the row lists are also cleared,
                        // so no data from the previous indicator remains.
                        if (quotaCode.equals(lastQuotaCode)) {
                            createTiShiDialog(this, UILApplication.getResString(R.string.wlcsStr));
                        } else {
                            createTiShiDialog(this, UILApplication.getResString(R.string.wlcsStr));
                            resultList.clear(); // 清空统计数据
                            keepResultList.clear();
                            result.clear();
                        }
                        // After a failure, the look-more footer is always removed, and the no-data
                        // footer is added when no rows remain.
                        if (mAdapter != null) {
                            if (resultList.size() == 0) {
                                mAdapter.addFootView(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_NODATA, R.layout.k3n_tongji_nodata);
                            }
                            mAdapter.removeFooter(K3n_Tongji_DetailsAdapter.BASE_ITEM_TYPE_FOOTER_LOOKMORE);
                            mAdapter.setResultList(resultList, checkWhichDay, isContainToday, etInputHowMuch);
                        }

                        if (!isShowRYJM) {
                            ds_k3_rl_bottom_showcontent.setText(quota + ":" + "共0个数值");
                            ds_k3_rl_bottom_select.setVisibility(View.VISIBLE);
                        } else {
                            ds_k3_rl_bottom_select.setVisibility(View.GONE);
                            if (clickRYJMWhichTab == 0) {
                                ds_k3_rl_bottom_showcontent.setText(quota + ":" + "遗漏最大的" + resultList.size() +
                                        "个号码组合");
                            } else {
                                ds_k3_rl_bottom_showcontent.setText(quota + ":" + "跟踪超遗漏7倍理论周期后开出的号码组合");
                            }
                        }
                    }
                    lastQuotaCode = quotaCode;
                    // Load-more is disabled after every reply, success or failure, and only the
                    // next onRefresh enables it again. This block also stops whichever animation
                    // is still running.
                    refreshLayout.setEnableLoadmore(false);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh();
                    } else if (refreshLayout.isLoadmoreFinished()) {
                        refreshLayout.finishLoadmore();
                    }
                    // The holder-side header manager is looked up once, on the first handled
                    // reply, and kept. It receives its own listener instance, but both instances
                    // act on the same fragment fields.
                    if (atRecyclerViewHolderCellManager == null) {
                        atRecyclerViewHolderCellManager = mAdapter.getTongJiItemCeilingViewHolder().getTongJiCellingManage();
                        atRecyclerViewHolderCellManager.setOnHeaderTwoClickListener(new MyOnHeaderTwoClickListener());
                    }
                    lastSelectButton = mAdapter.getLastSelectButton();
                    break;

                case Request_Permission:
                    // Permission granted. A pending trend click opens the trend dialog for the
                    // stored row and stops there without reloading. Any other granted check marks
                    // the service opened and reloads, so that all rows appear.
                    if (isClicklookTrend) {
                        isClicklookTrend = false;
                        if (dsk3TongJiXiangQingDataBeanItemClick != null)
                            gotoQuShi();
                        break;
                    }

                    if (isLookMore) {
                        isLookMore = false;
                    }
                    isExpired = "1";
                    refreshLayout.autoRefresh();
                    break;
                case Request_Permission_NoRight:
                    // With neither flag set, the reply belongs to the check made when a paid
                    // indicator was chosen. The service is marked not opened and the list reloads,
                    // showing only five rows.
                    if (!isLookMore && !isClicklookTrend) {
                        isExpired = "0";
                        refreshLayout.autoRefresh();
                        break;
                    }

                    boolean isTrendClick = isClicklookTrend;
                    // A trend click on a free indicator opens the trend dialog without a purchase
                    // prompt and returns early, so super.doMessage is not reached on this path.
                    if (isClicklookTrend) {
                        isClicklookTrend = false;
                        if (isFree) {
                            gotoQuShi();
                            return;
                        }
                    }

                    // Mode passed to the purchase screen for the FC_K3 key: 0 by default, 10 after
                    // look-more, and 9 after a trend click, which wins when both flags were set.
                    int modeType = 0;
                    if (isLookMore) {
                        modeType = 10;
                    }

                    if (isTrendClick) {
                        modeType = 9;
                    }

                    Bundle bundle = msg.getData();
                    // msg.obj carries the lottery key. For FC_K3, isGo 0 opens the claim dialog
                    // and any other value opens the purchase screen with the local modeType. Other
                    // keys use the Bundle's own modeType.
                    String key = (String) msg.obj;
                    if (key.equals("FC_K3")) {
                        if (bundle.getInt("isGo") == 0) {
                            createLiJiLingQuDialog(this, 1000000,
                                    "", 0);
                        } else {
                            gotoGouMaiFuWu(modeType, 1);
                        }
                    } else {
                        if (bundle.getInt("isGo") == 0) {
                            gotoGouMaiTiYan(0);
                        } else {
                            gotoGouMaiFuWu(bundle.getInt("modeType"), 0);
                        }
                    }

                    // Clears the look-more flag here; the trend flag was already cleared above, so
                    // the next permission reply starts with both flags clear.
                    isLookMore = false;
                    break;
                case Request_Permission_FAILED:
                    showToast("网络连接失败");
                    break;
                default:
                    break;
            }
            // The base class sees every message except the free-trend path, which returns early
            // above.
            super.doMessage(msg);
        }

        /**
         * 跳转走势图
         */
        private void gotoQuShi() {
            K3QuShiChartsData.ChartMoreData data = new K3QuShiChartsData.ChartMoreData();
            data.typeCode = dsk3TongJiXiangQingDataBeanItemClick.typeCode;
            data.quotaName = quota;
            data.quotaCode = dsk3TongJiXiangQingDataBeanItemClick.quotaCode;
            ArrayList<String> values = dsk3TongJiXiangQingDataBeanItemClick.quotaValues;
            StringBuilder builder = new StringBuilder();
            // Joins the values with commas and then turns every "/" into a comma. Example: ["1/2",
            // "3"] becomes "1/2,3" and then "1,2,3".
            for (int y = 0; y < values.size(); y++) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(values.get(y));
            }
            data.quotaValue = builder.toString().replace("/", ",");
            data.isDanTuo = dsk3TongJiXiangQingDataBeanItemClick.flag;
            data.curMiss = dsk3TongJiXiangQingDataBeanItemClick.currentMiss;
            data.maxMiss = dsk3TongJiXiangQingDataBeanItemClick.mostMiss;
            data.provinceCode = getSharedPreferencesString("dsk3pc");
            data.maxConnect = dsk3TongJiXiangQingDataBeanItemClick.maxConnect;
            qushiInDlg.createZhiBiaoQushiDialogByDay(data, dsk3TongJiXiangQingDataBeanItemClick.firstIssue,
                    dsk3TongJiXiangQingDataBeanItemClick.lastIssue,
                    dsk3TongJiXiangQingDataBeanItemClick.limit, false);
        }

        /**
         * The popup and its listener are created only once. The listener rebuilds resultList from
         * keepResultList, keeping the rows whose quotaValue equals a selected entry's quota,
         * grouped in the order of the entries. Example: selecting "3" and then "5" lists all "3"
         * rows before all "5" rows.
         */
        private void setNumberFilter(View view) {
            if (k3n_numberFilterPop == null) {
                k3n_numberFilterPop = new K3n_NumberFilterPop(getMyBfa());
                k3n_numberFilterPop.setOnNumberFilterListener(new K3n_NumberFilterPop.OnNumberFilterListener() {
                    @Override
                    public void onNumberFilterResult(ArrayList<K3N_NumberFileBean> mNumberFileDatas) {
                        resultList.clear();
                        for (int i = 0; i < mNumberFileDatas.size(); i++) {
                            K3N_NumberFileBean bean = mNumberFileDatas.get(i);
                            if (bean.isSelect()) {
                                String quota = bean.getQuota();
                                for (int j = 0; j < keepResultList.size(); j++) {
                                    DSK3_TongJiXiangQing_Data_Bean item = keepResultList.get(j);
                                    if (quota.equals(item.quotaValue)) {
                                        resultList.add(item);
                                    }
                                }
                            }
                        }
                        mAdapter.setResultList(resultList, checkWhichDay, isContainToday, etInputHowMuch);
                    }
                });
            }

            if (mNumberFileDatas == null) {
                mNumberFileDatas = new ArrayList<>();
            }
            // Built only when empty: a leading 全部 entry, then one entry per kept row, all
            // unselected. Repeated quotaValues give repeated entries, and an empty keepResultList
            // adds nothing, not even 全部.
            if (mNumberFileDatas.size() == 0) {
                for (int i = 0; i < keepResultList.size(); i++) {
                    if (i == 0) {
                        k3N_numberFileBean = new K3N_NumberFileBean();
                        k3N_numberFileBean.setSelect(false);
                        k3N_numberFileBean.setQuota("全部");
                        mNumberFileDatas.add(k3N_numberFileBean);
                    }
                    DSK3_TongJiXiangQing_Data_Bean item = keepResultList.get(i);
                    k3N_numberFileBean = new K3N_NumberFileBean();
                    k3N_numberFileBean.setSelect(false);
                    k3N_numberFileBean.setQuota(item.quotaValue);
                    mNumberFileDatas.add(k3N_numberFileBean);
                }
            }
            k3n_numberFilterPop.setNumberFilterData(mNumberFileDatas, quota);
            // Opens the popup below the view that was clicked, 41dp down.
            k3n_numberFilterPop.showPop(view, 0, densityUtil.dip2px(41));
        }

        public void showZhiBiaoPop(View anchor) {
            // Built once. The vertical offset is the header height, plus the status bar height
            // when it is translucent, plus 41dp.
            if (zhibiaoPop == null) {
                initK3_QS_ZhiBiaoPop();
                int heightHome = UILApplication.getDimensionPixelSize(R.dimen.header_height);
                if (Constants.isAlphaStatusBar) {
                    heightHome = heightHome + IOUtils.getStatusBarHeight(UILApplication.getContext());
                }
                DensityUtil densityUtil = new DensityUtil(UILApplication.getContext());
                heightHome = heightHome + densityUtil.dip2px(41);
                zhibiaoPop.setOffHeight(heightHome);
            }
            if (zhibiaoPop != null) {
                zhibiaoPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
                zhibiaoPop.setBlurBg(true);
                zhibiaoPop.showAsDropDown(anchor);
            }
        }

        MyReceiver myReceiver;

        /**
         * Handles only two of the four registered actions. A draw posts message 94 to the base
         * handler, which reaches super.doMessage. A LINGQU broadcast marks the service opened and
         * reloads. Login and logout are received but ignored.
         */
        public class MyReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                    sendEmptyMessage(94);
                } else if (intent.getAction().equals("com.selsalio.client.base.K3.LINGQU")) {
                    isExpired = "1";
                    refreshLayout.autoRefresh();
                }
            }
        }

        @Override
        public void onDestroy() {
            // Unregistered before super.onDestroy, and the field is set to null so that a later
            // initUI would register a new receiver.
            if (myReceiver != null) {
                getMyBfa().unregisterReceiver(myReceiver);
                myReceiver = null;
            }
            super.onDestroy();
        }

        public void initK3_QS_ZhiBiaoPop() {
            // The menu opens on the current mode and indicator indexes held by numType.
            zhibiaoPop = new K3_QS_ZhiBiaoPop(getMyBfa(), numType, numType.typeIndex,
                    numType.zhibiaoIndex);
            zhibiaoPop.setArrowsImg((ImageView) view.findViewById(R.id.pulldown_header_arrow));
            zhibiaoPop.setOnK3ZhiBiaoItemClickListener(new K3_QS_ZhiBiaoPop.OnK3ZhiBiaoItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int son, int parent_index, String text) {
                    // Picking the indicator that is already selected does nothing. A new pick
                    // updates the numType indexes first, then reads the mode name, type code and
                    // quota code back from numType.
                    if (numType.typeIndex != parent_index
                            || numType.zhibiaoIndex != son) {
                        etInputHowMuch = "";
                        numType.typeIndex = parent_index;
                        numType.zhibiaoIndex = son;
                        curZhiBiao = numType.getZhiBiaoByIndex();
                        String type = numType.get(numType.typeIndex).numberName; // 统计模式
                        int typeCode = numType.get(numType.typeIndex).typecode;
                        String quotaCode = ((K3ZhiBiao) numType.get(numType.typeIndex).get(numType.zhibiaoIndex)).getQuotaCode(); // 走势图请求的参数
                        // The fields are set before any refresh, because doNet reads them; the
                        // click is then counted for the new quota code.
                        clickPopItemRefreshData(type, typeCode + "", text, quotaCode);
                        initMostClicks();
                        // secSection 1 marks a free indicator, which reloads directly. A paid one
                        // reloads directly only if the service is already opened; otherwise the
                        // permission check runs first and its reply triggers the reload.
                        if (curZhiBiao.secSection == 1) {
                            isFree = true;
                            refreshLayout.autoRefresh();
                        } else {
                            isFree = false;
                            // 未开通时先走权限查询的验证
                            if (isExpired.equals("0")) {
                                validatePermission(text, type, typeCode + "", quotaCode, false);
                            } else {
                                refreshLayout.autoRefresh();
                            }
                        }


                        // 重置Adapter 并且刷新Topbar 的属性
                        zhibiaoPop.notifyDataSetChanged();
                        titleView.setTitleText(type + "-" + text);
                        // The menu is refreshed at once and again 100ms later, just before it is
                        // dismissed.
                        K3N_TongJiDetailsFragment.this.view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                zhibiaoPop.notifyDataSetChanged();
                                zhibiaoPop.dismiss();
                            }
                        }, 100);
                    }
                }

                @Override
                public void onItemTypeClick(AdapterView<?> parent, View view, int position) {
                    // Sends an analytics event for each mode tab tapped, except position 0, when
                    // the position is within numType.
                    if (numType != null && position > 0 && position < numType.size()) {
                        MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_T" + numType.get(position).typecode);
                    }
                }
            });
        }

        /**
         * 查询用户查看所选指标的权限
         *
         * @param quota
         * @param type
         * @param typeCode
         * @param quotaCode
         * @param isFirst
         */
        private void validatePermission(String quota, String type, String typeCode, String quotaCode, boolean isFirst) {
            Bundle data = new Bundle();
            data.putString("type", type);
            data.putString("typeCode", typeCode);
            data.putString("quota", quota);
            data.putString("quotaCode", quotaCode);
            data.putBoolean("isFree", isFirst);
            doPermission(this, Request_Permission,
                    Constants.user.userid, "FC_K3", 37, data);
        }

        /**
         * 走势图页面重新配置 View
         *
         * @param type
         * @param typeCode
         * @param quota
         * @param quotaCode
         */
        public void clickPopItemRefreshData(String type, String typeCode, String quota, String quotaCode) {
            // Only updates state and does not fetch; the popup handler starts the refresh
            // afterwards. setAdapterIsShowWhich must run before the branch below, because it
            // decides isShowRYJM.
            this.type = type;
            this.typeCode = typeCode;
            this.quota = quota;
            this.quotaCode = quotaCode;

            setAdapterIsShowWhich();
            if (isShowRYJM) {
                limit = 500;
                checkWhichDay = 6;
                ds_k3_rl_bottom_select.setVisibility(View.GONE);
            } else {
                limit = 100;
                checkWhichDay = 3;
                ds_k3_rl_bottom_select.setVisibility(View.VISIBLE);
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
         * Handles the range buttons in the list header, the look-more footer and the per-row trend
         * action. The last two only set a flag and ask for permission, and doMessage acts on the
         * reply.
         */
        public class MyOnItemClickListener implements K3n_Tongji_DetailsAdapter.OnItemClickListener {
            private K3n_CustomKeyBoard k3n_customKeyBoard;

            @Override
            public void clickWhichButton(int whichButton, View view, CheckBox checkBox, boolean isChecked) {
                // 切换筛选按钮
                isContainToday = isChecked;
                checkWhichDay = whichButton;
                switch (whichButton) {
                    case 0:
                        // 今天
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        if (dbService == null) {
                            dbService = new DBService(
                                    UILApplication.getContext());
                        }
                        nowDate = DateUtils.getTodayDate();
                        // Finds today's issues for the province in the local table, newest first.
                        // Example: 30 issues where the newest is "1234" gives limit 30 and offset
                        // 1233. With no issues today, limit becomes 0 and offset keeps its old
                        // value.
                        String getAllSql = "select issue from" + " " + "Lotinfo" + " " + "where" + " " + "lotdate like"
                                + " " + "'%" + nowDate + "%'" + " and" + " " + "provi"
                                + " = " + "'" + cityCode + "' order by issue desc";
                        ArrayList<String> issueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, getAllSql, null);
                        limit = issueList.size();
                        if (limit != 0) {
                            offset = Integer.parseInt(issueList.get(0)) - 1;
                            K3N_TongJiDetailsFragment.this.issue = issueList.get(0); // 把当前最后一期作为传递给走势图的期号
                        }

                        refreshLayout.autoRefresh();
                        break;
                    case 1:
                        // 近2天
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        if (dbService == null) {
                            dbService = new DBService(
                                    UILApplication.getContext());
                        }
                        String yesterday = DateUtils.getYesterodayDate(getMyBfa());
                        String getYesterdayIsue = null;
                        // The checkbox moves the two-day window back one day. Unchecked, it covers
                        // today and yesterday, and the analysis date is today. Checked, it covers
                        // yesterday and the day before, and the analysis date is yesterday.
                        if (!isChecked) {
                            // 分析模式的的日期
                            nowDate = DateUtils.getTodayDate();
                            getYesterdayIsue = "select issue from" + " " + "Lotinfo" + " " + "where" + " "
                                    + "(lotdate like" + " " + "'%" + DateUtils.getTodayDate() + "%'" + " "
                                    + "or lotdate like" + " '%" + yesterday + "%')" + " and" + " "
                                    + "provi" + " = " + "'" + cityCode + "'" + " " + "order by " +
                                    "issue desc ";
                        } else {
                            // 分析模式的的日期
                            nowDate = yesterday;
                            String beforeYesDay = DateUtils.getBeforeYesterdayDate(getMyBfa());
                            getYesterdayIsue = "select issue from" + " " + "Lotinfo" + " " + "where" + " "
                                    + "(lotdate like" + " " + "'%" + yesterday + "%'" + " "
                                    + "or lotdate like" + " '%" + beforeYesDay + "%')" + " and" + " "
                                    + "provi" + " = " + "'" + cityCode + "'" + " " + "order by " +
                                    "issue desc ";
                        }
                        ArrayList<String> issue2 = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, getYesterdayIsue,
                                null);
                        limit = issue2.size();
                        if (limit != 0) {
                            offset = Integer.parseInt(issue2.get(0)) - 1;
                            // With the checkbox checked, the issue passed on is the newest stored
                            // for the province rather than the newest in the window. This query
                            // cannot come back empty here, because limit != 0 already proved that
                            // rows exist.
                            if (isChecked) {
                                String lastIssue = "select issue from" + " " + "Lotinfo where " + " provi"
                                        + " = " + "'" + cityCode + "'" + " " + "order by issue desc limit " +
                                        "1";
                                ArrayList<String> lastIssueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, lastIssue, null);
                                K3N_TongJiDetailsFragment.this.issue = lastIssueList.get(0);
                            } else {
                                K3N_TongJiDetailsFragment.this.issue = issue2.get(0); // 把当前最后一期作为传递给走势图的期号
                            }
                        }
                        refreshLayout.autoRefresh();
                        break;
                    case 2:
                        // 近3天
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        if (dbService == null) {
                            dbService = new DBService(
                                    UILApplication.getContext());
                        }
                        String yesterday2 = DateUtils.getBeforeYesterdayDate(getMyBfa());
                        String getYesterdayIsue2 = null;
                        // Same rule for three days. Unchecked, it covers today and the two days
                        // before. Checked, it covers yesterday through three days ago, and the
                        // analysis date is yesterday.
                        if (!isChecked) {
                            // 分析模式的的日期
                            nowDate = yesterday2;
                            nowDate = DateUtils.getTodayDate();
                            getYesterdayIsue2 = "select issue from" + " " + "Lotinfo" + " " + "where" + " "
                                    + "(lotdate like" + " " + "'%" + DateUtils.getTodayDate() + "%'" + " "
                                    + "or lotdate like" + " '%" + DateUtils.getYesterodayDate(getMyBfa()) + "%'" + " "
                                    + "or lotdate like" + " '%" + yesterday2 + "%')" + " and" + " " + "provi"
                                    + " = " + "'" + cityCode + "'" + " " + "order by issue desc ";
                        } else {
                            // 分析模式的的日期
                            nowDate = DateUtils.getYesterodayDate(getMyBfa());
                            getYesterdayIsue2 = "select issue from" + " " + "Lotinfo" + " " + "where" + " " + "(lotdate " +
                                    "like" + " " + "'%" + DateUtils.getYesterodayDate(getMyBfa()) + "%'" + " " + "or " +
                                    "lotdate like" + " '%" + yesterday2 + "%'" + " " + "or lotdate like" + " '%" + DateUtils.getDate(-3) + "%')" + " and" + " " + "provi"
                                    + " = " + "'" + cityCode + "'" + " " + "order by issue desc ";
                        }
                        ArrayList<String> issue5 = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, getYesterdayIsue2,
                                null);
                        limit = issue5.size();
                        if (limit != 0) {
                            offset = Integer.parseInt(issue5.get(0)) - 1;
                            if (isChecked) {
                                String lastIssue = "select issue from" + " " + "Lotinfo where " + " provi"
                                        + " = " + "'" + cityCode + "'" + " " + "order by issue desc limit " +
                                        "1";
                                ArrayList<String> lastIssueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, lastIssue, null);
                                K3N_TongJiDetailsFragment.this.issue = lastIssueList.get(0);
                            } else {
                                K3N_TongJiDetailsFragment.this.issue = issue5.get(0); // 把当前最后一期作为传递给走势图的期号
                            }
                        }
                        refreshLayout.autoRefresh();
                        break;
                    case 3:
                        // 最近100期
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        nowDate = DateUtils.getTodayDate();
                        issue = getNowIssue(cityCode);
                        limit = 100;
                        offset = 0;
                        refreshLayout.autoRefresh();
                        break;
                    case 4:
                        // 最近200期
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        nowDate = DateUtils.getTodayDate();
                        issue = getNowIssue(cityCode);
                        limit = 200;
                        offset = 0;
                        refreshLayout.autoRefresh();
                        break;
                    case 5:
                        // 最近300期
                        etInputHowMuch = "";
                        lastSelectButton = view;
                        nowDate = DateUtils.getTodayDate();
                        issue = getNowIssue(cityCode);
                        limit = 300;
                        offset = 0;
                        refreshLayout.autoRefresh();
                        break;
                    case 6:
                        // In RYJM mode, button 6 requests the latest 500 issues. Otherwise it
                        // opens the custom count keyboard, which is created only once.
                        if (isShowRYJM) {
                            nowDate = DateUtils.getTodayDate();
                            issue = getNowIssue(cityCode);
                            limit = 500;
                            refreshLayout.autoRefresh();
                        } else {
                            if (k3n_customKeyBoard == null) {
                                k3n_customKeyBoard = new K3n_CustomKeyBoard(getMyBfa());
                                k3n_customKeyBoard.setOnInputHowMuchListener(new K3n_CustomKeyBoard.OnInputHowMuchListener() {
                                    @Override
                                    public void inputHowMuch(int howMuch) {
                                        // -1 means the input was cancelled. The previous button is
                                        // selected again, and if it differs from this one, this
                                        // one is deselected; the checkbox is checked again when
                                        // the restored button reads 近2天 or 近3天.
                                        if (howMuch == -1) {
                                            // 取消输入，恢复上次选中的按钮
                                            if (lastSelectButton != null) {
                                                lastSelectButton.setSelected(true);
                                                if (!lastSelectButton.equals(view)) {
                                                    view.setSelected(false);
                                                    if (lastSelectButton instanceof Button) {
                                                        if (((Button) lastSelectButton).getText().equals("近2天")
                                                                || ((Button) lastSelectButton).getText().equals("近3天")) {
                                                            checkBox.setChecked(true);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // A typed count becomes the issue limit, and it is
                                            // kept as a string for the adapter's label.
                                            lastSelectButton = view;
                                            etInputHowMuch = howMuch + "";
                                            nowDate = DateUtils.getTodayDate();
                                            issue = getNowIssue(cityCode);
                                            limit = howMuch;
                                            refreshLayout.autoRefresh();
                                        }
                                    }
                                });
                            }
                            k3n_customKeyBoard.showCustomBoard(K3N_TongJiDetailsFragment.this.view);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void looMore(View view) {
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_VIP_RYCK_CKGD");
                isLookMore = true;
                doPermission(K3N_TongJiDetailsFragment.this, Request_Permission,
                        Constants.user.userid, "FC_K3", 38, new Bundle());
            }

            @Override
            public void lookTrend(View view, DSK3_TongJiXiangQing_Data_Bean model) {
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_TJ_VIP_RYCK");
                dsk3TongJiXiangQingDataBeanItemClick = model;
                isClicklookTrend = true;
                doPermission(K3N_TongJiDetailsFragment.this, Request_Permission,
                        Constants.user.userid, "FC_K3", 37, new Bundle());
            }
        }

        /**
         * Mirrors tab and sort clicks between the two header managers and maps a 1-based column
         * index to the sort type used by DSK3_TongJiXiangQing_Data_Bean_Sort. Example: normal
         * mode, whichChoose 0, column 3 gives normalYLSortType[2] = 15.
         */
        public class MyOnHeaderTwoClickListener implements TongJi_Celling_Manage.OnHeaderTwoClickListener {
            /**
             * Sort types for the five columns of the normal header. A column index outside 1 to 5
             * would throw ArrayIndexOutOfBoundsException.
             */
            private int[] normalYLSortType = {1, 2, 15, 4, 5};

            private int[] normalCSSortType = {6, 7, 8, 9, 10};

            /**
             * The RYJM headers have six columns, so these arrays have one more entry than the
             * normal ones.
             */
            private int[] ryjm_YLSortType = {1, 2, 15, 16, 4, 5};

            private int[] rryjm_CSSortType = {6, 17, 7, 8, 9, 10};

            @Override
            public void onSelectWhich(int whichHeader, boolean isRYJM, int clickRYJM, int whichTab, String filter) {
                // whichHeader is the flag of the header that was tapped; the other header is set to match.
                if (isRYJM) {
                    // RYJM: the other header is set to the same tab. Choosing a different
                    // top-level tab reloads, while the same tab just redraws. The bottom text uses
                    // the old row count until the reply's doMessage rewrites it.
                    if (whichHeader == TongJi_Celling_Manage.THIS_CELL_IS_ITEM) {
                        atActivityCellManager.clickTabRYJM(clickRYJM, whichTab);
                    } else {
                        atRecyclerViewHolderCellManager.clickTabRYJM(clickRYJM, whichTab);
                    }
                    mAdapter.setWhichTab(clickRYJM, whichTab);
                    if (clickRYJM == clickRYJMWhichTab) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.autoRefresh();
                    }
                    clickRYJMWhichTab = clickRYJM;
                    if (clickRYJMWhichTab == 0) {
                        ds_k3_rl_bottom_showcontent.setText(quota + ":" + "遗漏最大的" + resultList.size() +
                                "个号码组合");
                    } else {
                        ds_k3_rl_bottom_showcontent.setText(quota + ":" + "跟踪超遗漏7倍理论周期后开出的号码组合");
                    }
                } else {
                    // Normal mode never reloads on a tab change: the other header is synced, and
                    // the adapter redraws the rows already loaded.
                    clickRYJMWhichTab = clickRYJM;
                    if (whichHeader == TongJi_Celling_Manage.THIS_CELL_IS_ITEM) {
                        atActivityCellManager.clickTabNormal(clickRYJM, whichTab, filter);
                    } else {
                        atRecyclerViewHolderCellManager.clickTabNormal(clickRYJM, whichTab, filter);
                    }
                    mAdapter.setWhichTab(clickRYJM, whichTab);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // whichType 0 代表吸顶栏的表头，其他代表列表中的表头
            @Override
            public void onSortWhcihColumn(int whichType, boolean isRYJM, int clickRYJM, int whichChoose, int
                    sortedColumn, boolean isAsc) {
                // Shows the sort mark on the header that was not tapped, so that both stay the
                // same.
                if (whichType == TongJi_Celling_Manage.THIS_CELL_IS_ITEM) {
                    atActivityCellManager.setColumSort(sortedColumn, isAsc);
                } else {
                    atRecyclerViewHolderCellManager.setColumSort(sortedColumn, isAsc);
                }

                // Column -1 clears sorting by refilling resultList from keepResultList, which also
                // drops any number filter applied before.
                if (sortedColumn == -1) {
                    // 恢复没有排序的状态
                    resultList.clear();
                    resultList.addAll(keepResultList);
                    mAdapter.sortResultList(resultList);
                } else {
                    // 123 is passed to the comparator unless isAsc is true, which passes 124.
                    int orderType = 123;
                    if (isAsc)
                        orderType = 124;
                    // In RYJM mode, tabs 0 and 1 use the same arrays. With any other tab,
                    // resultList keeps its current order, but the adapter still receives it.
                    if (isRYJM) {
                        if (clickRYJM == 0) {
                            if (whichChoose == 0) {
                                int type = ryjm_YLSortType[sortedColumn - 1];
                                Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                            } else {
                                int type = rryjm_CSSortType[sortedColumn - 1];
                                Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                            }
                        } else if (clickRYJM == 1) {
                            if (whichChoose == 0) {
                                int type = ryjm_YLSortType[sortedColumn - 1];
                                Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                            } else {
                                int type = rryjm_CSSortType[sortedColumn - 1];
                                Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                            }
                        }
                    } else {
                        int type;
                        if (whichChoose == 0) {
                            type = normalYLSortType[sortedColumn - 1];
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                        } else {
                            type = normalCSSortType[sortedColumn - 1];
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(type, orderType));
                        }
                    }
                    // The sort runs in place on resultList, so a filtered list is sorted only
                    // within its filtered rows.
                    mAdapter.sortResultList(resultList);
                }
            }


        }
    }


}
