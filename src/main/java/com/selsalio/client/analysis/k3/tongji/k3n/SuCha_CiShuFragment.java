/*
 * Shows a pull-to-refresh list of count statistics rows, each holding its own nested list, and
 * lets the user pin a row to the top or change the day range a single row covers. A refresh sends
 * request 1013060300 through TSWDoNetWork, and doMessage copies the rows held by the
 * SuChaCiShuMoudleData singleton, sorts them with SuChaYiLouDataSort and hands them to
 * SuCiShuFragmetAdapter. Tapping a row's day area scrolls that row into place, then a popup grid
 * of day options opens under it; choosing an option asks the singleton for that range, and its
 * finish callback refills that row's nested adapter. initViews must run before the refresh, click,
 * share and teardown paths, because they all use the views and lists it creates.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.Utils.ViewToBitmapUtils;
import com.selsalio.client.adapter.BaseViewHolder;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3ProvinceList;
import com.selsalio.client.analysis.k3.data.tongji.K3N_NumberFileBean;
import com.selsalio.client.analysis.k3.data.tongji.SuChaCiShuMoudleData;
import com.selsalio.client.analysis.k3.data.tongji.SuChaDataBean;
import com.selsalio.client.analysis.k3.data.tongji.SuChaYiLouDataSort;
import com.selsalio.client.analysis.k3.tongji.k3n.adapters.SuChaAdapter;
import com.selsalio.client.analysis.view.AutofitTextView;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 遗漏fragment
 */
public class SuCha_CiShuFragment extends DSLazyTabFragment implements OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Grid inside the popup that lists the day options for the clicked row; this fragment is its
     * item click listener.
     */
    private MyGridView ds_sucha_cishu_gridview;
    private MyWhichDayClick onWhichDayClickListener;
    private MyToTopClick onToTopClickListener;
    public static final String SUCHA_TOP = "SUCHA_CISHU_TOP";
    private DensityUtil densityUtil;
    //弹出PopuWindow的是哪一天的数据
    private int whichDayPosition = 0;
    /**
     * Set after a day tap so the scroll listener opens the popup once scrolling stops;
     * showWhichDayData clears it.
     */
    private boolean isClickWhichDaySmoothMove = false;
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * Preference key for the cache id sent with each refresh request.
     */
    public static final String SuCha_YiLou_10130603_1 = "101306031TimeId";
    private View view;
    /**
     * Kept from setUserVisibleHint; setFenXiang does nothing while this is false.
     */
    private boolean isVisibleToUser;
    private RecyclerView suchaYilouRecyclerview;
    private LinearLayoutManager linearLayoutManager;
    private SuCiShuFragmetAdapter suCiShuFragmetAdapter;
    private MyPopupWindowGridViewAdapter myPopupWindowGridViewAdapter;
    /**
     * The fragment's own row list; it is passed to the adapter, cleared and refilled in place on
     * each result, and re-sorted after a pin.
     */
    private ArrayList<SuChaDataBean> suchaCiShuLists;
    private View popupWindowContentView;
    private PopupWindow popupWindow;
    //被点击的条目的类型
    private String clickPopPupItemWhichDayAsLeiXing = "";
    private SmartRefreshLayout refreshLayout;
    /**
     * Static so the static FooterViewHolder can read it; set in initYiLouData before any footer is
     * created.
     */
    private static String explain;
    /**
     * Must differ from every row type returned by getItemType, because onCreateViewHolder checks
     * footer types first.
     */
    private static final int ITEM_TYPE_FOOTER = 200002;
    /**
     * Day options for the popup; the grid adapter works on a clone of it made in setDataList.
     */
    private ArrayList<K3N_NumberFileBean> popWhichDayList;
    /**
     * Label and nested list of the row whose day area was last tapped, taken from that row's
     * holder in showWhichDayData.
     */
    private TextView showWhichDay;
    private RecyclerView itemRecyclerviewshowWhichDay;
    K3ProvinceList k3Province;
    private String proviCode;
    private MyReceiver myReceiver;
    private MyRecycleViewScrollListener myRecycleViewScrollListener;
    /**
     * 被点击的pop的ItemWhichDay
     */
    private String clickPopPupItemWhichDay = "";

    /**
     * Undoes what initViews set up; the adapter null check skips view teardown for a tab whose
     * views were never built.
     */
    @Override
    public void onDestroy() {
        // The receiver is registered in initViews, so it is only present once the tab has been
        // shown.
        if (myReceiver != null) {
            getMyBfa().unregisterReceiver(myReceiver);
            myReceiver = null;
        }
        // A tab never shown has not run initUI_Lazy, so it has nothing to detach.
        if (suCiShuFragmetAdapter != null) {
            // The scroll listener is removed before its clear() call, so onScrollStateChanged
            // cannot run against a cleared reference.
            suchaYilouRecyclerview.removeOnScrollListener(myRecycleViewScrollListener);
            suCiShuFragmetAdapter.removeListener();
            suchaYilouRecyclerview.setAdapter(null);
            ds_sucha_cishu_gridview.setAdapter(null);
            myRecycleViewScrollListener.clear();
            ds_sucha_cishu_gridview.setOnItemClickListener(null);
            refreshLayout.setOnRefreshListener(null);
        }
        // Clears the finish callbacks on the shared network helper and on the shared count data,
        // so a late callback cannot reach this fragment.
        TSWDoNetWork.clearMyOnParseDataFinish();
        SuChaCiShuMoudleData.getInstance().setOnParseDataFinish(null);

        // Drops the references to helpers and listeners once they have been detached above.
        k3Province = null;
        myRecycleViewScrollListener = null;
        myPopupWindowGridViewAdapter = null;
        onToTopClickListener = null;
        onWhichDayClickListener = null;
        suCiShuFragmetAdapter = null;
        super.onDestroy();
    }

    /**
     * Inflates the layout once and returns the same view each time the base class asks for it.
     */
    @Override
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getContext(), R.layout.fragment_sucha, null);
        }
        return view;
    }

    @Override
    public void onLoadInstanceState(Bundle outState) {
    }

    /**
     * Entry point the base class calls to build the tab; all view and data setup happens in
     * initViews.
     */
    @Override
    public void initUI_Lazy() {
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
        myReceiver = new MyReceiver();
        getMyBfa().registerReceiver(myReceiver, intentFilter);
        // The popup and its grid are built before the list so they exist by the time a row's day
        // area can be tapped.
        initPopupWindow();
        suchaYilouRecyclerview = (RecyclerView) view.findViewById(R.id.sucha_yilou_recyclerview);
        suchaYilouRecyclerview.setNestedScrollingEnabled(false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        // Must run before the adapter is created: it makes the list the adapter is given and sets
        // the footer's explain text.
        initYiLouData();
        //线性管理器
        linearLayoutManager = new LinearLayoutManager(getContext());
        suchaYilouRecyclerview.setLayoutManager(linearLayoutManager);
        suCiShuFragmetAdapter = new SuCiShuFragmetAdapter(suchaCiShuLists);
        // Registered up front so a footer row is shown before the first result arrives; doMessage
        // adds or removes it per result.
        suCiShuFragmetAdapter.addFootView(ITEM_TYPE_FOOTER, R.layout.k3n_tongji_sucha_footer);
        suchaYilouRecyclerview.setAdapter(suCiShuFragmetAdapter);
        //向上点击事件
        onToTopClickListener = new MyToTopClick();
        suCiShuFragmetAdapter.setOnToTopClickListener(onToTopClickListener);
        //哪一天被点击了
        onWhichDayClickListener = new MyWhichDayClick();
        suCiShuFragmetAdapter.setOnWhichDayClickListener(onWhichDayClickListener);
        myRecycleViewScrollListener = new MyRecycleViewScrollListener(this);
        suchaYilouRecyclerview.addOnScrollListener(myRecycleViewScrollListener);
        // Starts the refresh animation, which calls onRefresh and sends the first request.
        refreshLayout.autoRefresh();
    }


    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        densityUtil = new DensityUtil(UILApplication.getContext());
        popupWindowContentView = LayoutInflater.from(getMyBfa()).inflate(R.layout.popupwindow_sucha_cishu, null, false);
        // Only the size is set here; the content view, background and touch settings are applied
        // each time showWhichDaySelect opens it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ds_sucha_cishu_gridview = (MyGridView) popupWindowContentView.findViewById(R.id.ds_sucha_cishu_gridview);
        popWhichDayList = new ArrayList<>();
        // The adapter starts on this same list; each later setDataList swaps in a clone.
        myPopupWindowGridViewAdapter = new MyPopupWindowGridViewAdapter(popWhichDayList);
        ds_sucha_cishu_gridview.setAdapter(myPopupWindowGridViewAdapter);
        ds_sucha_cishu_gridview.setOnItemClickListener(this);
    }

    /**
     * 移动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        //第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        //最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Picks one of three ways to move, from the laid-out range. For example, with rows 3 to 7
        // on screen, target 1 uses smoothScrollToPosition, target 5 scrolls by the top of child 2
        // so row 5 reaches the top, and target 10 scrolls until row 10 comes into view.
        if (position < firstItem) {
            //如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //跳转位置在第一个可见项之后，最后一个可见项之前
            //smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Guards the child index before reading a child's top offset.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * 使Fragment知道自己被选中的状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read by setFenXiang to decide whether to build a share image.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * 生成分享图片并分享
     */
    public void setFenXiang() {
        // Skips the whole share when this tab is not the one on screen.
        if (isVisibleToUser) { //已经展示
            progressDialog = LoadingProgressDialog.show(getActivity(), getMyBfa().getText(R.string.qingshaodengStr),
                    getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
            View inflate = View.inflate(UILApplication.getContext(), R.layout.k3n_tj_fenxiang, null);
            TextView k3n_share_city = (TextView) inflate.findViewById(R.id.k3n_share_city);
            TextView k3n_share_issue = (TextView) inflate.findViewById(R.id.k3n_share_issue);
            // The title joins the stored province name preference with a fixed suffix.
            k3n_share_city.setText(getSharedPreferencesString("dsk3pn") + "快3遗漏数据速查");
            DBService dbService = new DBService(getMyBfa());
            // Asks the local K3 database for the newest stored issue of the current province.
            String sql = "select issue from Lotinfo where  provi = '" + proviCode + "' order by issue desc limit 1";
            StringBuilder issueStr = new StringBuilder(50);
            List zuHaoNumberArrayList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, sql, null);
            issueStr.append("截止期号:");
            // Uses the first row of the query; with no stored row the issue is left blank.
            if (!zuHaoNumberArrayList.isEmpty()) {
                issueStr.append((String) zuHaoNumberArrayList.get(0));
            }
            k3n_share_issue.setText(issueStr.toString());
            // Captures the whole row list as one bitmap, then places it with a QR image in the
            // share layout.
            Bitmap bitmap = ViewToBitmapUtils.getRecyclerViewOneBitmap(suchaYilouRecyclerview);
            Bitmap erWeiMa = ViewToBitmapUtils.createQR();
            //缩放倍数
            float indexNumber = 720 / (float) bitmap.getWidth();
            ImageView k3n_tj_qr = (ImageView) inflate.findViewById(R.id.k3n_tj_qr);
            ImageView k3n_fenxiang_re = (ImageView) inflate.findViewById(R.id.k3n_fenxiang_re);
            k3n_tj_qr.setImageBitmap(erWeiMa);
            k3n_fenxiang_re.setImageBitmap(bitmap);
            Bitmap scaleBitmap = Tools.scaleBitmap(bitmap, indexNumber);
            k3n_fenxiang_re.setImageBitmap(scaleBitmap);
            // Renders the filled share layout, title, issue, list image and QR image, into the
            // single bitmap that is shared.
            Bitmap inflateViewBitmap = ViewToBitmapUtils.getViewShareBitmap(inflate);
            UMengShare myUMengShare = new UMengShare(getMyBfa(), this);
            myUMengShare.postShare(inflateViewBitmap, Constants.getValByKey("BC000009", "你的好友喊你领快3福利！"), Constants.getValByKey("BC000010", "10天超长免费服务特权，中奖就靠它，快来试试吧！"), "http://share.example/");
            // The loading dialog is closed after postShare returns.
            progressDialog.setDismissMessage(null);
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化有遗漏结果的数据
     */
    private void initYiLouData() {
        suchaCiShuLists = new ArrayList<>();
        // Province code from preferences, with an empty default when none is stored.
        proviCode = getSharedPreferencesString("dsk3pc", "");
        // Turns each comma of the province's extra text into a line break for the footer, so "a,b"
        // becomes "a" and "b" on two lines.
        explain = getK3ProvinceList().getProvinceExtraInfo(proviCode).replace(",", "\n");
    }


    /**
     * Loads the province list on first use and keeps it until onDestroy drops it.
     */
    public K3ProvinceList getK3ProvinceList() {
        if (k3Province == null) {
            k3Province = K3ProvinceList.loadK3ProvinceList(UILApplication
                    .getContext(), "k3provincelist", "k3provincelist.txt");
        }
        return k3Province;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Cache id saved under the fragment's key; a null or empty stored value falls back to
        // "-1".
        String cache = (String) SPUtils.get(SuCha_YiLou_10130603_1, "-1");
        if (TextUtils.isEmpty(cache)) {
            cache = "-1";
        }
        // The request code 1013060300 is the one doMessage checks for when the result comes back.
        TSWDoNetWork.doStatisticsData(this, 1013060300, false, proviCode, "0", "1", cache);
    }

    @Override
    public void doMessage(Message message) {
        super.doMessage(message);
        if (message.what == 1013060300) {
            // Clears and refills the same list object so the adapter and the fragment keep sharing
            // one list.
            suchaCiShuLists.clear();
            List<SuChaDataBean> suchaYiLouLists = SuChaCiShuMoudleData.getInstance().getSuchaYiLouLists();
            // An empty result removes the footer type, and a non-empty result registers it again.
            if (suchaYiLouLists.size() == 0) {
                suCiShuFragmetAdapter.removeFooter(ITEM_TYPE_FOOTER);
            } else {
                suCiShuFragmetAdapter.addFootView(ITEM_TYPE_FOOTER, R.layout.k3n_tongji_sucha_footer);
            }
            suchaCiShuLists.addAll(suchaYiLouLists);
            Collections.sort(suchaCiShuLists, new SuChaYiLouDataSort());
            suCiShuFragmetAdapter.setResultList(suchaCiShuLists);
            // arg1 2, 3 and 4 end the refresh as failed; 0 ends it as successful only when rows
            // arrived; any other value leaves the refresh running.
            switch (message.arg1) {
                case 2:
                case 3:
                case 4:
                    refreshLayout.finishRefresh(false);
                    break;
                case 0:
                    if (suchaCiShuLists.size() == 0) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishRefresh(true);
                    }
                    break;
            }
        }
    }

    /**
     * 显示WhichDay停下的数据
     */
    private void showWhichDayData(RecyclerView recyclerView) {
        // whichDayPosition comes from a data row, so the holder here is a blue or red row, never
        // the footer. A missing holder, for a row that is not laid out, is skipped.
        RecyclerView.ViewHolder viewHolderForLayoutPosition = recyclerView.findViewHolderForLayoutPosition(whichDayPosition);
        if (viewHolderForLayoutPosition instanceof SuCiShuFragmetAdapter.BlueViewHolder) {
            SuCiShuFragmetAdapter.BlueViewHolder blueViewHolder = (SuCiShuFragmetAdapter.BlueViewHolder) viewHolderForLayoutPosition;
            showWhichDay = blueViewHolder.showWhichDay;
            itemRecyclerviewshowWhichDay = blueViewHolder.item_recyclerview;
            showWhichDaySelect(blueViewHolder.ll_now_day);
        } else if (viewHolderForLayoutPosition instanceof SuCiShuFragmetAdapter.RedViewHolder) {
            SuCiShuFragmetAdapter.RedViewHolder redViewHolder = (SuCiShuFragmetAdapter.RedViewHolder) viewHolderForLayoutPosition;
            showWhichDay = redViewHolder.showWhichDay;
            itemRecyclerviewshowWhichDay = redViewHolder.item_recyclerview;
            showWhichDaySelect(redViewHolder.ll_now_day);
        }
        // Cleared even when no holder was found, so a later scroll stop does not open the popup
        // for this tap.
        isClickWhichDaySmoothMove = false;
    }

    /**
     * Fills the day options for the clicked row's type, then opens the popup below the row's day
     * area.
     */
    private void showWhichDaySelect(View parentView) {
        // Rebuilds the list or the adapter if either is missing, then reuses the list by clearing
        // it.
        if (popWhichDayList == null) {
            popWhichDayList = new ArrayList<K3N_NumberFileBean>();
        } else {
            popWhichDayList.clear();
        }
        if (myPopupWindowGridViewAdapter == null) {
            myPopupWindowGridViewAdapter = new MyPopupWindowGridViewAdapter(popWhichDayList);
            ds_sucha_cishu_gridview.setAdapter(myPopupWindowGridViewAdapter);
        }
        // The row type picks the option set. The row type matching sucha_cishu_item_santhdx gives
        // 3 columns and 5 options, the one matching sucha_cishu_item_lx gives 4 columns and 4
        // options, and any other type gives 4 columns and 8 options.
        String leixing = suchaCiShuLists.get(whichDayPosition).getLeixing();
        if (leixing.equals(UILApplication.getResString(R.string.sucha_cishu_item_santhdx))) {
            ds_sucha_cishu_gridview.setNumColumns(3);
            myPopupWindowGridViewAdapter.setNumColumns(3);
            initWhichDayList(0, popWhichDayList);
        } else if (leixing.equals(UILApplication.getResString(R.string.sucha_cishu_item_lx))) {
            ds_sucha_cishu_gridview.setNumColumns(4);
            myPopupWindowGridViewAdapter.setNumColumns(4);
            initWhichDayList(1, popWhichDayList);
        } else {
            ds_sucha_cishu_gridview.setNumColumns(4);
            myPopupWindowGridViewAdapter.setNumColumns(4);
            initWhichDayList(2, popWhichDayList);
        }
        // Hands the grid a copy, so the clear() on the next popup does not empty the grid before
        // it is refilled.
        myPopupWindowGridViewAdapter.setDataList(popWhichDayList);

        popupWindow.setContentView(popupWindowContentView);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        // 设置PopupWindow是否能响应点击事件
        popupWindow.setTouchable(true);
        // 显示PopupWindow，其中：
        // 第一个参数是PopupWindow的锚点，第二和第三个参数分别是PopupWindow相对锚点的x、y偏移
        popupWindow.showAsDropDown(parentView, 0, -densityUtil.dip2px(7));
    }

    /**
     * pop列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        popupWindow.dismiss();
        K3N_NumberFileBean item = (K3N_NumberFileBean) parent.getItemAtPosition(position);
        // The chosen label is kept for the callback, which writes it into the row's day label.
        clickPopPupItemWhichDay = item.getQuota();
        progressDialog = LoadingProgressDialog.show(getActivity(), getText(R.string.qingshaodengStr),
                getText(R.string.shujuxiazaizhongStr), true);
        //这里需要解析数据
        String whichDay = "";
        boolean isSelectDay = true;
        // Maps the label to a date offset from today. "当天" and "昨天" also clear isSelectDay, while
        // the other labels keep it true; for example "前3天" gives DateUtils.getDate(-3) with
        // isSelectDay true. A label not listed leaves whichDay empty.
        switch (clickPopPupItemWhichDay) {
            case "当天":
                whichDay = DateUtils.getTodayDate();
                isSelectDay = false;
                break;
            case "昨天":
                whichDay = DateUtils.getDate(-1);
                isSelectDay = false;
                break;
            case "前2天":
                whichDay = DateUtils.getDate(-2);
                break;
            case "前3天":
                whichDay = DateUtils.getDate(-3);
                break;
            case "前4天":
                whichDay = DateUtils.getDate(-4);
                break;
            case "前5天":
                whichDay = DateUtils.getDate(-5);
                break;
            case "前6天":
                whichDay = DateUtils.getDate(-6);
                break;
            case "前7天":
                whichDay = DateUtils.getDate(-7);
                break;
            case "前9天":
                whichDay = DateUtils.getDate(-9);
                break;
            case "前12天":
                whichDay = DateUtils.getDate(-12);
                break;
        }
        // The callback is registered before the request below is made, so the finish for this
        // request reaches it; onDestroy clears it.
        SuChaCiShuMoudleData.getInstance().setOnParseDataFinish(new SuChaCiShuMoudleData.OnParseDataFinish() {
            @Override
            public void onFinish(List<SuChaDataBean.DataListBean> dataList) {
                // Posts to the UI thread because the callback touches views and the dialog.
                getMyBfa().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        showWhichDay.setText(clickPopPupItemWhichDay);
                        RecyclerView.Adapter mAdapter = itemRecyclerviewshowWhichDay.getAdapter();
                        // A nested adapter that is not the blue type is cast to the red type, the
                        // only other kind onBindViewHolder creates.
                        if (mAdapter instanceof SuChaAdapter.SuChaCiShuItemBlueAdapter) {
                            SuChaAdapter.SuChaCiShuItemBlueAdapter suChaCiShuItemBlueAdapter = (SuChaAdapter
                                    .SuChaCiShuItemBlueAdapter) mAdapter;
                            suChaCiShuItemBlueAdapter.setDataList(dataList);
                        } else {
                            SuChaAdapter.SuChaCiShuItemRedAdapter suChaCiShuItemRedAdapter = (SuChaAdapter
                                    .SuChaCiShuItemRedAdapter) mAdapter;
                            suChaCiShuItemRedAdapter.setDataList(dataList);
                        }
                    }
                });
            }
        });
        // Chooses the singleton setter from the tapped row's type text, whose line break is part
        // of the match.
        switch (clickPopPupItemWhichDayAsLeiXing) {
            case "三不同号\n单选":
                SuChaCiShuMoudleData.getInstance().setSanBTHDanX(whichDay, isSelectDay);
                break;
            case "类型":
                SuChaCiShuMoudleData.getInstance().setChuHLX(whichDay, isSelectDay);
                break;
            case "三同号\n单选":
                SuChaCiShuMoudleData.getInstance().setSanTHDanX(whichDay, isSelectDay);
                break;
            case "二同号\n单选":
                SuChaCiShuMoudleData.getInstance().setErTHDanX(whichDay, isSelectDay);
                break;
            case "二同号\n复选":
                SuChaCiShuMoudleData.getInstance().setErTHFX(whichDay, isSelectDay);
                break;
        }
    }

    /**
     * 初始化可选天数列表
     *
     * @param type 初始化哪一个WhichDayList
     */
    private void initWhichDayList(int type, ArrayList<K3N_NumberFileBean> popWhichDayList) {
        // Reads the label of the last tapped row, so showWhichDayData must have assigned
        // showWhichDay first.
        String whichDay = showWhichDay.getText().toString().trim();
        switch (type) {
            case 0:
                popWhichDayList.add(new K3N_NumberFileBean("当天", "当天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前3天", "前3天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前6天", "前6天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前9天", "前9天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前12天", "前12天".equals(whichDay)));
                break;
            case 1:
                popWhichDayList.add(new K3N_NumberFileBean("当天", "当天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("昨天", "昨天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前2天", "前2天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前3天", "前3天".equals(whichDay)));
                break;
            case 2:
                popWhichDayList.add(new K3N_NumberFileBean("当天", "当天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("昨天", "昨天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前2天", "前2天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前3天", "前3天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前4天", "前4天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前5天", "前5天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前6天", "前6天".equals(whichDay)));
                popWhichDayList.add(new K3N_NumberFileBean("前7天", "前7天".equals(whichDay)));
                break;
        }
    }

    /**
     * Records the tapped row and its type, scrolls to it, and opens the popup now if the list is
     * idle; otherwise the scroll listener opens it once scrolling stops.
     */
    public class MyWhichDayClick implements SuCiShuFragmetAdapter.OnWhichDayClickListener {
        @Override
        public void onWhichDayClick(View view, int position) {
            whichDayPosition = position;
            SuChaDataBean suChaDataBean = suchaCiShuLists.get(position);
            clickPopPupItemWhichDayAsLeiXing = suChaDataBean.getLeixing();
            smoothMoveToPosition(suchaYilouRecyclerview, position);
            // Set after the scroll call so the idle check below and the scroll listener both know
            // a day tap is pending.
            isClickWhichDaySmoothMove = true;
            if (suchaYilouRecyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) { //滚动结束
                showWhichDayData(suchaYilouRecyclerview);
            }
        }
    }

    /**
     * Moves the tapped row to rank 1 and stores every row's rank under its type code, then
     * re-sorts and scrolls to the top.
     */
    public class MyToTopClick implements SuCiShuFragmetAdapter.OnToTopClickListener {
        @Override
        public void onToTopCLick(View view, int position) {
            for (int i = 0; i < suchaCiShuLists.size(); i++) {
                SuChaDataBean suChaDataBean = suchaCiShuLists.get(i);
                // Rows above the tapped one move down one rank and rows below keep theirs. For
                // example, with four rows and position 2 tapped, the ranks become 2, 3, 1, 4.
                if (i == position) {
                    suChaDataBean.setIsTop(1);
                    SPUtils.put(suChaDataBean.getLeixingCode(), 1);
                } else if (i < position) {
                    suChaDataBean.setIsTop(i + 2);
                    SPUtils.put(suChaDataBean.getLeixingCode(), i + 2);
                } else {
                    suChaDataBean.setIsTop(i + 1);
                    SPUtils.put(suChaDataBean.getLeixingCode(), i + 1);
                }
            }
            Collections.sort(suchaCiShuLists, new SuChaYiLouDataSort());
            suCiShuFragmetAdapter.setResultList(suchaCiShuLists);
            smoothMoveToPosition(suchaYilouRecyclerview, 0);
        }
    }

    /**
     * Binds rows as blue or red holders by their item type and appends one footer per registered
     * footer type; clicks on a row's pin or day area are forwarded through the two listener
     * interfaces.
     */
    public static class SuCiShuFragmetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_BLUE = 0;
        private static final int TYPE_RED = 1;
        private static final int TYPE_IS_TO_TOP = 2;
        private static final int TYPE_IS_DAY = 3;
        /**
         * The same list object the fragment refills, unless replaced through setResultList.
         */
        private ArrayList<SuChaDataBean> resultList;
        private SuChaAdapter.SuChaCiShuItemRedAdapter suChaCiShuItemRedAdapter;
        private SuChaAdapter.SuChaCiShuItemBlueAdapter suChaCiShuItemBlueAdapter;
        private LinearLayoutManager adapterLinearLayoutManager;
        private MyToTopClickListener myToTopClickListener;
        private MyWhichDayClickListener myWhichDayClickListener;
        private OnWhichDayClickListener onWhichDayClickListener;
        private OnToTopClickListener onToTopClickListener;
        private View view;
        /**
         * Maps each footer view type to its layout id; keys are taken in order for the positions
         * after the data rows.
         */
        private SparseArrayCompat<Integer> mFootViewIDs = new SparseArrayCompat<>();

        public SuCiShuFragmetAdapter(ArrayList<SuChaDataBean> resultList) {
            this.resultList = resultList;
        }

        public void addFootView(int itemType, int layoutViewID) {
            mFootViewIDs.put(itemType, layoutViewID);
        }


        public int getFootersCount() {
            return mFootViewIDs.size();
        }

        /**
         * Any position at or past the data count is a footer.
         */
        private boolean isFooterViewPos(int position) {
            return position >= resultList.size();
        }

        /**
         * 不再显示底部数据
         */
        public void removeFooter(int type) {
            // No notify here; doMessage calls setResultList right after, which notifies the
            // change.
            mFootViewIDs.remove(type);
        }

        /**
         * A null list is ignored and the current one kept.
         */
        public void setResultList(ArrayList<SuChaDataBean> resultList) {
            if (resultList != null) {
                this.resultList = resultList;
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Footer types are matched first; among other types, 0 makes a blue row and any other
            // value a red row.
            if (mFootViewIDs.get(viewType) != null) {
                View view = LayoutInflater.from(UILApplication.getContext()).inflate(mFootViewIDs.get(viewType), parent, false);
                return new FooterViewHolder(view);
            } else {
                if (viewType == TYPE_BLUE) { //蓝色
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sucha_blue, parent,
                            false);
                    BlueViewHolder blueViewHolder = new BlueViewHolder(view);
                    return blueViewHolder;
                } else {  //红色
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sucha_red, parent, false);
                    RedViewHolder redViewHolder = new RedViewHolder(view);
                    return redViewHolder;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Footers need no binding, since their text is set when the holder is created.
            if (isFooterViewPos(position))
                return;
            SuChaDataBean suChaDataBean = resultList.get(position);
            //初始化线性管理器
            adapterLinearLayoutManager = new LinearLayoutManager(UILApplication.getContext());
            if (holder instanceof BlueViewHolder) {
                BlueViewHolder blueViewHolder = (BlueViewHolder) holder;
                // The pin control is hidden on the row ranked 1, which is already on top.
                if (suChaDataBean.getIsTop() == 1) {
                    blueViewHolder.set_to_top.setVisibility(View.GONE);
                } else {
                    blueViewHolder.set_to_top.setVisibility(View.VISIBLE);
                }
                //向上事件
                myToTopClickListener = new MyToTopClickListener(position);
                blueViewHolder.set_to_top.setOnClickListener(myToTopClickListener);
                // 哪一天事件
                myWhichDayClickListener = new MyWhichDayClickListener(position);
                blueViewHolder.ll_now_day.setOnClickListener(myWhichDayClickListener);
                //视图内容设置
                String leixing = suChaDataBean.getLeixing();
                // Builds the title from the type text without line breaks, adding a prefix for
                // type text containing "类型"; for example "二同号\n单选" becomes "二同号单选统计".
                leixing = leixing.contains("类型") ? "出号" + leixing.replace("\n", "") + "统计" : leixing.replace("\n", "") + "统计";
                blueViewHolder.number_type.setText(leixing);
                // Every bind resets the day label to "当天" and rebuilds the nested adapter from the
                // row's own data.
                blueViewHolder.showWhichDay.setText("当天");
                //设置布局管理器
                blueViewHolder.item_recyclerview.setLayoutManager(adapterLinearLayoutManager);
                //设置适配器  传递数据
                suChaCiShuItemBlueAdapter = new SuChaAdapter.SuChaCiShuItemBlueAdapter(suChaDataBean
                        .getDataList());
                blueViewHolder.item_recyclerview.setAdapter(suChaCiShuItemBlueAdapter);
            } else {
                RedViewHolder redViewHolder = (RedViewHolder) holder;
                if (suChaDataBean.getIsTop() == 1) {
                    redViewHolder.set_to_top.setVisibility(View.GONE);
                } else {
                    redViewHolder.set_to_top.setVisibility(View.VISIBLE);
                }
                //向上事件
                myToTopClickListener = new MyToTopClickListener(position);
                redViewHolder.set_to_top.setOnClickListener(myToTopClickListener);
                // 哪一天事件
                myWhichDayClickListener = new MyWhichDayClickListener(position);
                redViewHolder.ll_now_day.setOnClickListener(myWhichDayClickListener);
                //视图设置
                redViewHolder.showWhichDay.setText("当天");
                String leixing1 = suChaDataBean.getLeixing();
                leixing1 = leixing1.contains("类型") ? "出号" + leixing1.replace("\n", "") + "统计" : leixing1.replace("\n", "") + "统计";
                redViewHolder.number_type.setText(leixing1);
                // 设置布局管理器
                redViewHolder.item_recyclerview.setLayoutManager(adapterLinearLayoutManager);
                //设置适配器
                suChaCiShuItemRedAdapter = new SuChaAdapter.SuChaCiShuItemRedAdapter(suChaDataBean.getDataList());
                redViewHolder.item_recyclerview.setAdapter(suChaCiShuItemRedAdapter);
            }
        }

        @Override
        public int getItemCount() {
            // Data rows plus one item per registered footer type.
            return resultList.size() + getFootersCount();
        }

        @Override
        public int getItemViewType(int position) {
            //最后一个应该显示footer
            if (isFooterViewPos(position))
                return mFootViewIDs.keyAt(position - resultList.size());
            // The row's own item type selects blue or red in onCreateViewHolder.
            return resultList.get(position).getItemType();
        }

        /**
         * 蓝色条目
         */
        private static class BlueViewHolder extends RecyclerView.ViewHolder {

            private TextView number_type;
            private TextView set_to_top;
            private TextView showWhichDay;
            /**
             * Anchor for the day popup and target of the day click listener.
             */
            private LinearLayout ll_now_day;
            private ImageView nowday_arrow;
            /**
             * Nested list whose adapter the day choice callback refills.
             */
            private RecyclerView item_recyclerview;

            public BlueViewHolder(View view) {
                super(view);
                number_type = (TextView) view.findViewById(R.id.number_type);
                set_to_top = (TextView) view.findViewById(R.id.set_to_top);
                showWhichDay = (TextView) view.findViewById(R.id.showWhichDay);
                ll_now_day = (LinearLayout) view.findViewById(R.id.ll_now_day);
                nowday_arrow = (ImageView) view.findViewById(R.id.nowday_arrow);
                item_recyclerview = (RecyclerView) view.findViewById(R.id.item_recyclerview);
            }
        }

        /**
         * 红色条目
         */
        private static class RedViewHolder extends RecyclerView.ViewHolder {

            private TextView number_type;
            private TextView set_to_top;
            private TextView showWhichDay;
            private LinearLayout ll_now_day;
            private ImageView nowday_arrow;
            private RecyclerView item_recyclerview;

            public RedViewHolder(View view) {
                super(view);
                number_type = (TextView) view.findViewById(R.id.number_type);
                set_to_top = (TextView) view.findViewById(R.id.set_to_top);
                showWhichDay = (TextView) view.findViewById(R.id.showWhichDay);
                ll_now_day = (LinearLayout) view.findViewById(R.id.ll_now_day);
                nowday_arrow = (ImageView) view.findViewById(R.id.nowday_arrow);
                item_recyclerview = (RecyclerView) view.findViewById(R.id.item_recyclerview);
            }
        }

        /**
         * Forwards a pin tap with the position captured at bind time.
         */
        public class MyToTopClickListener implements View.OnClickListener {
            private int position;

            public MyToTopClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // The null check keeps taps that come after removeListener from doing anything.
                if (SuCiShuFragmetAdapter.this.onToTopClickListener != null) {
                    SuCiShuFragmetAdapter.this.onToTopClickListener.onToTopCLick(view, position);
                }
            }
        }

        /**
         * Forwards a day area tap with the position captured at bind time.
         */
        public class MyWhichDayClickListener implements View.OnClickListener {
            private int position;

            public MyWhichDayClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                if (SuCiShuFragmetAdapter.this.onWhichDayClickListener != null) {
                    SuCiShuFragmetAdapter.this.onWhichDayClickListener.onWhichDayClick(view, position);
                }
            }
        }

        /**
         * Clears every listener so taps after teardown are not forwarded.
         */
        public void removeListener() {
            myToTopClickListener = null;
            myWhichDayClickListener = null;
            onToTopClickListener = null;
            onWhichDayClickListener = null;
        }

        public void setOnWhichDayClickListener(OnWhichDayClickListener onWhichDayClickListener) {
            this.onWhichDayClickListener = onWhichDayClickListener;
        }

        public void setOnToTopClickListener(OnToTopClickListener onToTopClickListener) {
            this.onToTopClickListener = onToTopClickListener;
        }

        /**
         * 哪一天被点击
         */
        public interface OnWhichDayClickListener {
            void onWhichDayClick(View view, int position);
        }

        /**
         * 置顶被点击的事件
         */
        public interface OnToTopClickListener {
            void onToTopCLick(View view, int position);
        }

        /**
         * Reads the static explain text once, when the holder is created, and shows it on one
         * auto-fitted line.
         */
        private static class FooterViewHolder extends RecyclerView.ViewHolder {

            public FooterViewHolder(View view) {
                super(view);
                AutofitTextView k3n_tongji_sucha_explain = (AutofitTextView) view.findViewById(R.id
                        .k3n_tongji_sucha_explain);
                k3n_tongji_sucha_explain.setMaxLines(1);
                k3n_tongji_sucha_explain.setText(explain);

            }
        }
    }

    /**
     * Popup grid adapter; getView uses numColumns, so setNumColumns must run before the grid is
     * drawn.
     */
    public class MyPopupWindowGridViewAdapter extends BaseAdapter {
        private int numColumns;
        private ArrayList<K3N_NumberFileBean> popWhichDayLists;

        public MyPopupWindowGridViewAdapter() {
        }

        public MyPopupWindowGridViewAdapter(ArrayList<K3N_NumberFileBean> popWhichDayList) {
            this.popWhichDayLists = popWhichDayList;
        }


        @Override
        public int getCount() {
            return popWhichDayLists.size();
        }

        @Override
        public Object getItem(int position) {
            return popWhichDayLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a cell only when none is being reused.
                convertView = View.inflate(UILApplication.getContext(), R.layout.item_sucha_cishu_popwindow, null);
            }
            TextView tvGridViewItem = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_item);
            View fengexianView = BaseViewHolder.get(convertView, R.id.ds_k3_tongji_gridview_fengexian);
            isShowLine(position, fengexianView);
            K3N_NumberFileBean k3N_numberFileBean = popWhichDayLists.get(position);
            String quota = k3N_numberFileBean.getQuota();
            tvGridViewItem.setText(quota);
            // The option's selected flag drives the cell's selected look.
            tvGridViewItem.setSelected(k3N_numberFileBean.isSelect());
            return convertView;
        }

        public void setDataList(ArrayList<K3N_NumberFileBean> popWhichDayList) {
            // Keeps a copy so changes to the fragment's list do not alter what the grid shows.
            this.popWhichDayLists = (ArrayList<K3N_NumberFileBean>) popWhichDayList.clone();
            notifyDataSetChanged();
        }

        /**
         * 每行第一列不显示分割线
         *
         * @param position
         * @param fengexianView
         */
        private void isShowLine(int position, View fengexianView) {
            // Hides the divider on the first cell of each row; with 4 columns, positions 0 and 4
            // hide it. With 0 columns the modulo throws.
            if ((position % numColumns) == 0) {
                fengexianView.setVisibility(View.INVISIBLE);
            } else {
                fengexianView.setVisibility(View.VISIBLE);
            }
        }

        public void setNumColumns(int numColumn) {
            this.numColumns = numColumn;
        }
    }

    /**
     * 内部类使用弱引用,避免内存泄露
     */
    public static class MyRecycleViewScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Weak so the listener does not keep the fragment in memory.
         */
        private WeakReference<SuCha_CiShuFragment> suCha_ciShuFragment;

        public MyRecycleViewScrollListener(SuCha_CiShuFragment suCha_ciShuFragment) {
            this.suCha_ciShuFragment = new WeakReference<>(suCha_ciShuFragment);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Opens the popup only for a pending day tap once scrolling has stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && suCha_ciShuFragment.get().isClickWhichDaySmoothMove) {//滚动结束
                suCha_ciShuFragment.get().showWhichDayData(recyclerView);
            }
        }

        /**
         * Only called in onDestroy after this listener has been removed from the list.
         */
        public void clear() {
            suCha_ciShuFragment = null;
        }
    }

    /**
     * Starts a new refresh when the action registered in initViews is broadcast.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The same action string is used in the filter, so other actions are ignored.
            if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                refreshLayout.autoRefresh();
            }
        }

    }

}
