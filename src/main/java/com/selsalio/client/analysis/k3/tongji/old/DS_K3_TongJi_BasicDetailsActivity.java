/*
 * Shows a table of statistics for one quota of the FC_K3 data. The activity only hosts the nested
 * fragment, which does all the work. The fragment reads the quota, type and membership flags from
 * the launching Intent and finds the newest issue for the saved province in the local database. It
 * then asks TSWDoNetWork.doTongJi for a page of rows. doMessage receives the reply, fills
 * resultList and its backup keepResultList, and MyAdapter draws them under two list headers. Three
 * tabs change which values each row shows, header cells sort the rows, and a settings dialog
 * changes the issue range and reloads. Scroll callbacks fade the toolbar and slide a pinned copy
 * of the tab row into place, using sizes that onResume measures after the first layout.
 */
package com.selsalio.client.analysis.k3.tongji.old;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean;
import com.selsalio.client.analysis.data.DSK3_TongJiXiangQing_Data_Bean_Sort;
import com.selsalio.client.analysis.data.DS_K3_TongJi_Details_Data;
import com.selsalio.client.analysis.data.DS_K3_ZNTJandTJ_Request;
import com.selsalio.client.analysis.data.TongJiValue;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.data.K3ProvinceList;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.popdlg.DS_K3_QuShiInDlg;
import com.selsalio.client.analysis.k3.tubiao.TuBiaoAndTongJiDialog;
import com.selsalio.client.jiekou.OnListViewMoveChangeListener;
import com.selsalio.client.net.TSWDoNetWork;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.LoadingProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.selsalio.client.analysis.db.DBManager;

/**
 * Thin host activity: onCreate keeps itself in baseact and passes it to createAcvityFragment, so
 * all layout, data and click handling live in the nested fragment named by getInnerClassName.
 */
public class DS_K3_TongJi_BasicDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is assigned before createAcvityFragment runs because the same reference is
        // passed to it as the host.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the MobclickAgent call in onPause, so the analytics agent sees each time
        // this page comes to the front and each time it leaves.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        // Returns the nested fragment's class name, so this activity's content is the fragment
        // below and not a layout of its own.
        return DS_K3_TongJi_BasicDetailsFragment.class.getName();
    }

    /**
     * Statistics fragment. It implements the pull-to-refresh listener so DropRefreshListView calls
     * onRefresh and onLoadMore on it. YI_LOU, CHI_SHU and ZHI_SHU are the only values tabPositon
     * takes, and they decide both the header labels and which bean fields each row shows.
     */
    public static class DS_K3_TongJi_BasicDetailsFragment extends AnalysisBaseFragment implements DropRefreshListView.OnRefreshListener {
        //遗漏
        private static final int YI_LOU = 0;
        //次数
        private static final int CHI_SHU = 1;
        //指数
        private static final int ZHI_SHU = 2;
        private DS_K3_QuShiInDlg qushiInDlg;
        private DropRefreshListView listview;
        private View view;
        /**
         * quota, quotaCode, type and typeCode come from the Intent in onCreateView and are sent
         * unchanged with every request. quota also labels the first header cell, and it decides
         * how doMessage formats the hot and cold numbers.
         */
        private String quota;
        private String quotaCode;
        private String type;
        private String typeCode;
        //是否过期
        private String isExpired;
        //是否高级会员
        private boolean isHighGrade;
        private TextView ds_k3_tv_tongji, ds_k3_bar_tv_yilou, ds_k3_bar_tv_cishu, ds_k3_bar_tv_zhishu;
        private LinearLayout ds_k3_bar_ll_tab, ds_k3_list_ll_tab, ds_k3_ll_re_leng;
        private RelativeLayout ds_k3_rl_toolbar, ds_k3_buttom_rl;
        private ImageView back_ic;
        private TextView ds_k3_quota, ds_k3_quota_size;
        private TextView ds_k3_newest_issue;
        private ImageView iv_shezhi;
        private Button ds_k3_look_more;
        private TuBiaoAndTongJiDialog tuBiaoAndTongJiDialog;
        private MyAdapter myAdapter;
        private DensityUtil densityUtil;
        private LinearLayout.LayoutParams averageWidthLP,
                notAverageWidthLP, notAverageFirstColumnLP;
        private boolean headViewIsAverageWidth;
        private View headerView, headerTwoView, footView;
        private TextView ds_k3_list_tv_yilou, ds_k3_list_tv_cishu, ds_k3_list_tv_zhishu, ds_k3_rehao, ds_k3_lenghao;
        private LinearLayout ds_k3_header_one_column_ll, ds_k3_header_two_column_ll, ds_k3_header_three_column_ll, ds_k3_header_four_column_ll, ds_k3_header_five_column_ll,
                ds_k3_header_six_column_ll, ds_k3_header_seven_column_ll;
        /**
         * The ID arrays and view arrays run in parallel over the seven header cells: index 0 is
         * the quota column and 1 to 6 are the value columns. The view arrays are built from fields
         * that are still null, so their slots are empty until the loop in initUI fills each one by
         * findViewById.
         */
        private int[] dsK3LLHeaderIDS = {R.id.ds_k3_header_one_column_ll, R.id.ds_k3_header_two_column_ll,
                R.id.ds_k3_header_three_column_ll, R.id.ds_k3_header_four_column_ll, R.id.ds_k3_header_five_column_ll,
                R.id.ds_k3_header_six_column_ll, R.id.ds_k3_header_seven_column_ll};
        private LinearLayout[] dsK3LLHeaderViews = {ds_k3_header_one_column_ll, ds_k3_header_two_column_ll,
                ds_k3_header_three_column_ll, ds_k3_header_four_column_ll, ds_k3_header_five_column_ll,
                ds_k3_header_six_column_ll, ds_k3_header_seven_column_ll};
        private TextView ds_k3_header_one_column_tv, ds_k3_header_two_column_tv, ds_k3_header_three_column_tv, ds_k3_header_four_column_tv, ds_k3_header_five_column_tv,
                ds_k3_header_six_column_tv, ds_k3_header_seven_column_tv;
        private int[] dsK3TVHeaderIDS = {R.id.ds_k3_header_one_column_tv, R.id.ds_k3_header_two_column_tv,
                R.id.ds_k3_header_three_column_tv, R.id.ds_k3_header_four_column_tv, R.id.ds_k3_header_five_column_tv,
                R.id.ds_k3_header_six_column_tv, R.id.ds_k3_header_seven_column_tv};
        private TextView[] dsK3TVHeaderViews = {ds_k3_header_one_column_tv, ds_k3_header_two_column_tv,
                ds_k3_header_three_column_tv, ds_k3_header_four_column_tv, ds_k3_header_five_column_tv,
                ds_k3_header_six_column_tv, ds_k3_header_seven_column_tv};
        private ImageView ds_k3_header_one_column_iv, ds_k3_header_two_column_iv, ds_k3_header_three_column_iv, ds_k3_header_four_column_iv, ds_k3_header_five_column_iv,
                ds_k3_header_six_column_iv, ds_k3_header_seven_column_iv;
        private int[] dsK3IVHeaderIDS = {R.id.ds_k3_header_one_column_iv, R.id.ds_k3_header_two_column_iv,
                R.id.ds_k3_header_three_column_iv, R.id.ds_k3_header_four_column_iv, R.id.ds_k3_header_five_column_iv,
                R.id.ds_k3_header_six_column_iv, R.id.ds_k3_header_seven_column_iv};
        private ImageView[] dsK3IVHeaderViews = {ds_k3_header_one_column_iv, ds_k3_header_two_column_iv,
                ds_k3_header_three_column_iv, ds_k3_header_four_column_iv, ds_k3_header_five_column_iv,
                ds_k3_header_six_column_iv, ds_k3_header_seven_column_iv};
        /**
         * Labels for header cells 1 onward. The first two sets have six entries, one per value
         * cell. On the zhishu tab initHeaderTwoView uses only the first four entries and hides
         * cell 5.
         */
        private String[] tabYiLouHeaderDatas = new String[]{"当前\n遗漏", "理论\n周期", "上期\n遗漏", "最大\n遗漏", "平均\n遗漏", "趋势\n分析"};
        private String[] tabCiShuHeaderDatas = new String[]{"出现\n次数", "理论\n次数", "次数\n偏差", "出现\n概率", "理论\n概率", "趋势\n分析"};
        private String[] tabZhiShuHeaderDatas = new String[]{"K线\n指数", "风险\n指数", "欲出\n几率", "投资\n指数", "趋势\n分析"};
        /**
         * These scroll sizes are set once, in the global layout listener that onResume adds, and
         * stay zero until that first layout has run.
         */
        private float tabRightFactor;
        private int tabTop;
        private int ds_k3_bar_ll_tabHeight;
        private int barHeight;
        private int toolbarHeight;
        //上次移动的位置
        private int oldTop = 0;
        private int tabPaddingRight, tabCurrentPaddingRight;
        //遮盖住的距离
        private int mMinHeaderTranslation;
        //页码
        private String pageNo = "0";
        private String proviCode;
        private String explain;
        //当前显示表格的位置
        private int tabPositon = YI_LOU;
        //默认显示期数
        private String diaLogStr = "";
        //返回结果
        private ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultList;
        //备份返回结果
        private ArrayList<DSK3_TongJiXiangQing_Data_Bean> keepResultList;
        //判断布局是否操作过
        private boolean isViewTreeObserver;
        private String nowDate;
        //tongji参数
        private String issue = "";
        private String firstIssue = "";
        private String newIssue = "";

        /**
         * limit starts at 100. A date choice sets it to that day's issue count and offset to the
         * newest issue minus one; a count choice sets limit to the number chosen. Both are sent as
         * they are in the request.
         */
        private int offset = 0;
        private int limit = 100;
        private boolean isLoadMore = false;
        TextPaint newPaint = null;
        private float averageWidth;
        private float firstColumnWidth;
        private float firstColumnHeight;
        private boolean isInit = false;
        /**
         * isSerialClick flips on each repeat click of the same column to alternate the sort
         * direction. clickWhatColumn is the header cell sorted last, with -1 meaning none.
         * sortWhichQuota is the comparator key that the repeat clicks reuse.
         */
        private boolean isSerialClick = true;
        private int clickWhatColumn = -1;
        private int sortWhichQuota = -1;
        private TextView ds_k3_noitem_tv;
        private ImageView ds_k3_noitem_iv;
        private View noDataView;
        /**
         * The row tapped last. When the result for code 1013010900 arrives, doMessage builds the
         * trend dialog's data from this row.
         */
        private DSK3_TongJiXiangQing_Data_Bean dsk3TongJiXiangQingDataBeanItemClick;
        /**
         * The list handed to doTongJi along with each request. It is cleared whenever the range
         * changes or a request fails, so that later replies do not carry old rows.
         */
        private ArrayList<TongJiValue> result;
        //是否支付成功
        private boolean isPaySuccess = false;
        /**
         * Cached province list: getK3ProvinceList loads it lazily and onDestroy drops it.
         */
        K3ProvinceList k3Province;

        @Override
        public void onDestroy() {
            // Clearing the cache means a new fragment instance reloads the province list on its
            // first use.
            k3Province = null;
            super.onDestroy();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the layout and keeps the root in view for initUI's lookups. It also reads
            // the Intent extras here, because initUI and the first request rely on quota and
            // isExpired already being set.
            view = View.inflate(getMyBfa(), R.layout.ds_k3_tongji_basicdetails_fragment, null);
            densityUtil = new DensityUtil(getMyBfa().getApplicationContext());
            qushiInDlg = new DS_K3_QuShiInDlg(this);
            Intent intent2 = getActivity().getIntent();
            quota = intent2.getStringExtra("quota");
            quotaCode = intent2.getStringExtra("quotaCode");
            type = intent2.getStringExtra("type");
            typeCode = intent2.getStringExtra("typeCode");
            isExpired = intent2.getStringExtra("isExpired");
            // A missing isHighGrade extra counts as true.
            isHighGrade = intent2.getBooleanExtra("isHighGrade", true);
            return view;
        }

        @Override
        public void processButtonFragment(int id) {
            super.processButtonFragment(id);
            switch (id) {
                case R.id.ds_k3_bar_tv_yilou:
                case R.id.ds_k3_list_tv_yilou:
                    // Clicking the tab that is already active returns early, leaving the adapter,
                    // the sort icons and the loading dialog untouched.
                    if (tabPositon == YI_LOU) {
                        return;
                    }
                    isLoadMore = false;
                    // An index of -1 matches no cell, so all value cells get the neutral sort icon
                    // before the tab changes. The zhishu case resets only cells 1 to 4, because it
                    // has one fewer value column.
                    initImageDataSort(-1, 5);
                    setTabData(YI_LOU);
                    break;
                case R.id.ds_k3_bar_tv_cishu:
                case R.id.ds_k3_list_tv_cishu:
                    if (tabPositon == CHI_SHU) {
                        return;
                    }
                    isLoadMore = false;
                    initImageDataSort(-1, 5);
                    setTabData(CHI_SHU);
                    break;
                case R.id.ds_k3_bar_tv_zhishu:
                case R.id.ds_k3_list_tv_zhishu:
                    if (tabPositon == ZHI_SHU) {
                        return;
                    }
                    isLoadMore = false;
                    initImageDataSort(-1, 4);
                    setTabData(ZHI_SHU);
                    break;
                case R.id.ds_k3_look_more:
                    Bundle bundle2 = new Bundle();
                    // Asks for permission 38 with code 1013010900. The case for that code below
                    // then sets isExpired to "1" and reloads.
                    doPermission(this, 1013010900, Constants.user.userid, "FC_K3", 38,
                            bundle2);
                    break;
                case R.id.ds_k3_header_one_column_ll:
                    // Instead of sorting, the first column brings back the reply order from
                    // keepResultList. It sets clickWhatColumn to 0, so the next click on a value
                    // column starts a fresh descending sort. The adapter is created here if no
                    // reply has built one yet.
                    clickWhatColumn = 0;
                    resultList.clear();
                    resultList.addAll(keepResultList);
                    setNorImageSort();
                    if (myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    } else {
                        myAdapter = new MyAdapter();
                        listview.setAdapter(myAdapter);
                    }
                    break;
                case R.id.ds_k3_header_two_column_ll:
                    // Cells 1 to 5 sort through sortResultList. Cell 6 has a click listener but no
                    // case here, so clicking it does nothing.
                    sortResultList(1);
                    break;
                case R.id.ds_k3_header_three_column_ll:
                    sortResultList(2);
                    break;
                case R.id.ds_k3_header_four_column_ll:
                    sortResultList(3);
                    break;
                case R.id.ds_k3_header_five_column_ll:
                    sortResultList(4);
                    break;
                case R.id.ds_k3_header_six_column_ll:
                    sortResultList(5);
                    break;
                case R.id.back_ic:
                    getMyBfa().finish();
                    break;
                case 1013010900:
                    // Treats the user as not expired, which lifts the five-row cap and enables the
                    // explain text on the last row. onRefresh then reloads from page one.
                    isExpired = "1";
                    onRefresh();
                    break;
                case R.id.iv_shezhi:
                    // The dialog object is created on first use and reused for later clicks.
                    if (tuBiaoAndTongJiDialog == null) {
                        tuBiaoAndTongJiDialog = new TuBiaoAndTongJiDialog();
                    }
                    tuBiaoAndTongJiDialog.showDiaLog(getMyBfa(), diaLogStr, "统计设置", false,
                            new TuBiaoAndTongJiDialog.OnSelectHowMuchIssue() {

                                @Override
                                public void selectIssueResult(String itemStr) {

                                    // Dropping the adapter makes the next reply build a new one,
                                    // which relabels the headers, re-measures the column widths
                                    // and scrolls to the top. initToolBarTap puts the toolbar and
                                    // tab back to their unscrolled state.
                                    myAdapter = null;
                                    initToolBarTap();
                                    diaLogStr = itemStr;
                                    pageNo = "0";
                                    // Each of the three date labels selects every issue stored for
                                    // that day and province, newest first. limit becomes the
                                    // count, issue the newest, firstIssue the oldest and offset
                                    // the newest minus one. For example, issues "20" down to "1"
                                    // give limit 20, issue "20", offset 19 and firstIssue "1".
                                    switch (diaLogStr) {
                                        case "今天":
                                            DBService dbService = new DBService(UILApplication.getContext());
                                            String todayDate = DateUtils.getTodayDate(getMyBfa());
                                            nowDate = todayDate;
                                            String selectSql = "select issue from Lotinfo where lotdate like '%" + todayDate + "%' " +
                                                    "and provi = '" + proviCode + "' order by issue desc";
                                            ArrayList<String> nums = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, selectSql, null);
                                            // If the day has no stored issues, limit becomes 0
                                            // while issue and offset keep their old values.
                                            // initData then sees limit 0 and shows the empty view
                                            // without sending a request.
                                            limit = nums.size();
                                            if (limit != 0) {
                                                offset = Integer.parseInt(nums.get(0)) - 1;
                                                issue = nums.get(0);
                                                firstIssue = nums.get(limit - 1);
                                            }
                                            break;
                                        case "昨天":
                                            DBService dbService2 = new DBService(getMyBfa());
                                            String yesterodayDate = DateUtils.getYesterodayDate(getMyBfa());
                                            nowDate = yesterodayDate;
                                            String selectSql2 = "select issue from Lotinfo where lotdate like '%" + yesterodayDate + "%' " +
                                                    "and provi = '" + proviCode + "' order by issue desc ";
                                            ArrayList<String> nums2 = dbService2.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, selectSql2, null);
                                            limit = nums2.size();
                                            if (limit != 0) {
                                                offset = Integer.parseInt(nums2.get(0)) - 1;
                                                issue = nums2.get(0);
                                                firstIssue = nums2.get(limit - 1);
                                            }
                                            break;
                                        case "前天":
                                            DBService dbService3 = new DBService(getMyBfa());
                                            String beforeYesterdayDate = DateUtils.getBeforeYesterdayDate(getMyBfa());
                                            nowDate = beforeYesterdayDate;
                                            String selectSql3 = "select issue from Lotinfo where lotdate like '%" + beforeYesterdayDate + "%' " +
                                                    "and provi = '" + proviCode + "' order by issue desc";
                                            ArrayList<String> nums3 = dbService3.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, selectSql3, null);
                                            limit = nums3.size();
                                            if (limit != 0) {
                                                offset = Integer.parseInt(nums3.get(0)) - 1;
                                                issue = nums3.get(0);
                                                firstIssue = nums3.get(limit - 1);
                                            }
                                            break;
                                        // Any other choice is a count. When it contains 期, the
                                        // last character is cut off before parsing, so "30期" and
                                        // "30" both give limit 30. The issue goes back to the
                                        // newest in the database and nowDate to today.
                                        default:
                                            nowDate = DateUtils.getTodayDate(getMyBfa());
                                            issue = getNowIssue(proviCode);
                                            if (diaLogStr.contains("期")){
                                                limit = Integer.parseInt(diaLogStr.substring(0,diaLogStr.length()-1));
                                            }else {
                                                limit = Integer.parseInt(diaLogStr);
                                            }
                                            break;
                                    }
                                    // All three lists are emptied before initData, so the reply
                                    // for the new range does not mix with rows from the old one.
                                    resultList.clear();
                                    keepResultList.clear();
                                    result.clear();
                                    initData();
                                }

                                @Override
                                public void clickCancle(DialogInterface dialog) {

                                }
                            });
                    break;
            }
        }

        /**
         * Switches tabs without a network request: the rows stay and only their shown fields
         * change. A new adapter is built because its constructor relabels the headers and
         * recomputes the widths for eight or six columns. The loading dialog opens and closes
         * within this call.
         */
        private void setTabData(int tabPositon) {
            progressDialog = LoadingProgressDialog.show(getActivity(), getMyBfa().getText(R.string.qingshaodengStr), getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
            // With clickWhatColumn at -1 no column counts as sorted, so the next header click
            // sorts afresh. The rows keep the order they already have.
            isInit = false;
            clickWhatColumn = -1;
            this.tabPositon = tabPositon;
            if (myAdapter != null){
                myAdapter = null;
            }
            myAdapter = new MyAdapter();
            listview.setAdapter(myAdapter);
            initToolBarTap();
            updateTabs(this.tabPositon);
            progressDialog.setDismissMessage(null);
            progressDialog.dismiss();
        }


        /**
         * Loads the province list on first call and returns the cached copy after that, until
         * onDestroy clears it.
         */
        public K3ProvinceList getK3ProvinceList() {
            if (k3Province == null) {
                k3Province = K3ProvinceList.loadK3ProvinceList(UILApplication.getContext(),
                        "k3provincelist", "k3provincelist.txt");
            }
            return k3Province;
        }

        @Override
        public void initUI() {
            ds_k3_rl_toolbar = (RelativeLayout) view.findViewById(R.id.ds_k3_rl_toolbar);
            back_ic = (ImageView) view.findViewById(R.id.back_ic);
            iv_shezhi = (ImageView) view.findViewById(R.id.iv_shezhi);
            ds_k3_tv_tongji = (TextView) view.findViewById(R.id.ds_k3_tv_tongji);
            ds_k3_bar_ll_tab = (LinearLayout) view.findViewById(R.id.ds_k3_bar_ll_tab);
            ds_k3_bar_tv_yilou = (TextView) view.findViewById(R.id.ds_k3_bar_tv_yilou);
            ds_k3_bar_tv_cishu = (TextView) view.findViewById(R.id.ds_k3_bar_tv_cishu);
            ds_k3_bar_tv_zhishu = (TextView) view.findViewById(R.id.ds_k3_bar_tv_zhishu);
            ds_k3_buttom_rl = (RelativeLayout) view.findViewById(R.id.ds_k3_buttom_rl);
            ds_k3_quota = (TextView) view.findViewById(R.id.ds_k3_quota);
            ds_k3_quota_size = (TextView) view.findViewById(R.id.ds_k3_quota_size);
            ds_k3_rl_toolbar.setFocusable(true);
            ds_k3_rl_toolbar.setFocusableInTouchMode(true);
            ds_k3_rl_toolbar.requestFocus();

            listview = (DropRefreshListView) view.findViewById(R.id.lvlist);
            ds_k3_newest_issue = (TextView) view.findViewById(R.id.ds_k3_newest_issue);
            listview.setmLoadMoreTextViewTextColor(getResources().getColor(R.color.c_576c89));
            listview.setFooterViewTextColor(getResources().getColor(R.color.c_576c89));
            listview.setHeaderViewTextColor(new int[]{getResources().getColor(R.color.c_576c89), getResources().getColor(R.color.c_576c89)});
            // The in-list tab row and the hot and cold number area live in the list's first extra
            // header; the sortable column headings live in the second.
            headerView = listview.getOtherHeaderView();
            listview.setOnRefreshListener(this);
            listview.setNoDataNoFooter(true);
            ds_k3_list_ll_tab = (LinearLayout) headerView.findViewById(R.id.ds_k3_list_ll_tab);
            ds_k3_ll_re_leng = (LinearLayout) headerView.findViewById(R.id.ds_k3_ll_re_leng);
            ds_k3_list_tv_yilou = (TextView) headerView.findViewById(R.id.ds_k3_list_tv_yilou);
            ds_k3_list_tv_cishu = (TextView) headerView.findViewById(R.id.ds_k3_list_tv_cishu);
            ds_k3_list_tv_zhishu = (TextView) headerView.findViewById(R.id.ds_k3_list_tv_zhishu);
            ds_k3_rehao = (TextView) headerView.findViewById(R.id.ds_k3_rehao);
            ds_k3_lenghao = (TextView) headerView.findViewById(R.id.ds_k3_lenghao);

            headerTwoView = listview.getOtherTwoHeaderView();
            // Fills the three parallel header arrays by ID. Each cell's click comes back to this
            // fragment, and processButtonFragment switches on these cell IDs.
            for (int i = 0; i < dsK3LLHeaderIDS.length; i++) {
                dsK3LLHeaderViews[i] =
                        (LinearLayout) headerTwoView.findViewById(dsK3LLHeaderIDS[i]);
                dsK3TVHeaderViews[i] =
                        (TextView) headerTwoView.findViewById(dsK3TVHeaderIDS[i]);
                dsK3IVHeaderViews[i] =
                        (ImageView) headerTwoView.findViewById(dsK3IVHeaderIDS[i]);
                dsK3LLHeaderViews[i].setOnClickListener(this);
            }
            ds_k3_quota.setText(quota);
            ds_k3_tv_tongji.setText(quota);
            initHeaderTwoView();

            // The province code comes from the "dsk3pc" preference. If the database has no issue
            // for it, getNowIssue returns "" and initData shows the empty view.
            proviCode = getSharedPreferencesString("dsk3pc", "");
            explain = getK3ProvinceList().getProvinceExtraInfo(proviCode);
            // Commas in the province's extra info become line breaks for the footer and the
            // last-row explain text.
            explain  =explain.replace(",", "\n");

            // Only a high-grade user who is not expired gets the footer with the look-more button
            // and the explain text.
            if (isHighGrade && isExpired.equals("0")) {
                footView = View.inflate(getActivity(), R.layout.ds_k3_tongji_footview, null);
                ds_k3_look_more = (Button) footView.findViewById(R.id.ds_k3_look_more);
                ds_k3_tj_foot_explain = (TextView) footView.findViewById(R.id.ds_k3_tj_foot_explain);
                ds_k3_tj_foot_explain.setText(explain);
                ds_k3_look_more.setOnClickListener(this);
                listview.addFooterView(footView);
                listview.removeFooterViewF();
            }
            //报数背景底图
            int mCostomProjectKaiJiangTopBGHeight = Tools.getImageNewHeight(getMyBfa(),
                    R.drawable.ds_k3_tongji_basc);
            // Sizes the hot and cold area to the scaled height of its background drawable and
            // centres it.
            LinearLayout.LayoutParams ds_k3_ll_re_leng_LP = (LinearLayout.LayoutParams) ds_k3_ll_re_leng
                    .getLayoutParams();
            ds_k3_ll_re_leng_LP.height = mCostomProjectKaiJiangTopBGHeight;

            ds_k3_ll_re_leng_LP.gravity = Gravity.CENTER;

            ds_k3_ll_re_leng.setLayoutParams(ds_k3_ll_re_leng_LP);
            // The empty-state view is built once. setNoDataView adds it as a footer and
            // removeNoDataView takes it off; onResume's layout listener sets its height.
            noDataView = View.inflate(getMyBfa(),R.layout.ds_k3_zhinengtuijian_noitem,null);
            ds_k3_noitem_iv = (ImageView) noDataView.findViewById(R.id.ds_k3_noitem_iv);
            ds_k3_noitem_iv.setImageResource(R.drawable.k3_tj_wsj);
            ds_k3_noitem_tv = (TextView) noDataView.findViewById(R.id.ds_k3_noitem_tv);
            ds_k3_noitem_tv.setText("无符合设置的数据\n请更换设置试试");

            initListener();
            // The lists are created here, before updateTabs, initData or any reply can touch them.
            resultList = new ArrayList<>();
            keepResultList = new ArrayList<>();
            result = new ArrayList<>();
            updateTabs(tabPositon);
            // issue and newIssue both start at the newest stored issue, and nowDate at today,
            // before the first request.
            issue = getNowIssue(proviCode);
            newIssue = issue;
            ds_k3_newest_issue.setText(newIssue);
            nowDate = DateUtils.getTodayDate(getMyBfa());
            initData();
        }

        /**
         * Ends the list's pending state, passing 1 after a load-more and 0 otherwise. It then
         * replaces the list's own footer with noDataView, shows the current row count, and blanks
         * the hot and cold numbers.
         */
        public void setNoDataView() {
            if (isLoadMore) {
                listview.doComplete(1);
            } else {
                listview.doComplete(0);
            }
            listview.removeFooterViewF();
            listview.addFooterView(noDataView);
            ds_k3_quota_size.setText("" + resultList.size());

            ds_k3_rehao.setText("");
            ds_k3_lenghao.setText("");
        }

        public void removeNoDataView() {
            // Called at the start of every initData, so the empty view does not stay under rows
            // from a successful reply.
            listview.removeFooterView(noDataView);
        }

        /**
         * Sends no request and shows the empty view when limit is 0 or issue is empty. Otherwise
         * it builds the request from the current fields and sends it; the reply comes back to
         * doMessage as message 1013011300, which dismisses the loading dialog shown here.
         */
        public void initData() {
            removeNoDataView();
            if (limit == 0 || TextUtils.isEmpty(issue)) {
                setNoDataView();
                return;
            }
            // The time filter comes from the "k3_tongji_timeid" preference, and "-1" is sent when
            // it was never saved.
            String timeId = getSharedPreferencesString("k3_tongji_timeid", "-1");
            progressDialog = LoadingProgressDialog.show(getActivity(), getMyBfa().getText(R.string.qingshaodengStr), getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
            DS_K3_ZNTJandTJ_Request request = new DS_K3_ZNTJandTJ_Request();
            request.userId = Constants.user.userid;
            request.lotteryName = "FC_K3";
            request.provinceCode = proviCode;
            request.typeCode = typeCode;
            request.quotaCode = quotaCode;
            request.quota = quota;
            request.issue = issue;
            request.nowDate = nowDate;
            request.type = type;
            request.limit = limit;
            request.offset = offset;
            request.timeId = timeId;
            // Asks for the page after the last one received: pageNo "0" asks for "1", and after
            // page 2 arrives a load-more asks for "3".
            request.pageNo = (Integer.parseInt(pageNo) + 1) + "";

            TSWDoNetWork.doTongJi(this, 1013011300, false, request, result);
        }

        /**
         * Returns the newest issue stored for the province, read from the top of a descending
         * query. When none is found it starts updateK3KJNumber and returns "", which initData
         * treats as no data for now.
         */
        private String getNowIssue(String proviCode) {
            DBService dbservice = new DBService(getMyBfa());
            String selectSql = "select issue from LotInfo  " +
                    "where provi= '" + proviCode + "'  order by issue desc limit 0,1";
            ArrayList<String> issues = dbservice.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, selectSql, null);
            // 查询错误 或者说 查询不到期号的时候 就会 重新检测
            if (issues.size() == 0) {
                // 查询期号
                this.updateK3KJNumber(proviCode, false, "");
                return "";
            }
            return issues.get(0);
        }


        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 1013011300:
                    // The new rows arrive in reply order, so every sort icon goes back to neutral.
                    setNorImageSort();
                    if (msg.arg1 == 0) {
                        // Each successful response replaces the rows: doTongJi keeps every page
                        // loaded so far in result, so the reply already lists them all.
                        resultList.clear();
                        keepResultList.clear();
                        Bundle bundle = (Bundle) msg.obj;
                        ArrayList<DSK3_TongJiXiangQing_Data_Bean> resultListLoadMore = bundle.getParcelableArrayList("resultList");
                        String hotNum = bundle.getString("hotNum");
                        String coldNum = bundle.getString("coldNum");
                        // Text size is chosen from the raw hot and cold strings, before any of the
                        // formatting below changes them.
                        setHotAndColdTextSize(hotNum, coldNum);
                        // For these four quotas the numbers pass through
                        // DS_K3_TongJi_Details_Data.getNum. For the four two-part hot labels
                        // listed next, the comma becomes a line break so each part gets its own
                        // line.
                        if (quota.equals("三组") || quota.equals("四组")
                                || quota.equals("五组") || quota.equals("通选")) {
                            hotNum = DS_K3_TongJi_Details_Data.getNum(hotNum);
                            coldNum = DS_K3_TongJi_Details_Data.getNum(coldNum);
                        } else if (hotNum.equals("两奇一偶,两大一小") || hotNum.equals("两奇一偶,两小一大")
                                || hotNum.equals("两偶一奇,两大一小") || hotNum.equals("两偶一奇,两小一大")) {
                            hotNum = hotNum.replace(",", "\n");
                            coldNum = coldNum.replace(",", "\n");
                        }
                        ds_k3_newest_issue.setText(newIssue);
                        ds_k3_rehao.setText(hotNum);
                        ds_k3_lenghao.setText(coldNum);
                        // Only a high-grade user with isExpired "0" is capped at the first five
                        // rows; every other case adds all rows. keepResultList copies what is
                        // shown, so restoring the order never brings back rows that were cut.
                        if (isHighGrade) {
                            if (isExpired.equals("0")) {
                                if (resultListLoadMore.size() > 5) {
                                    List<DSK3_TongJiXiangQing_Data_Bean> subList = resultListLoadMore.subList(0, 5);
                                    resultList.addAll(subList);
                                } else {
                                    resultList.addAll(resultListLoadMore);
                                }
                            } else {
                                resultList.addAll(resultListLoadMore);
                            }
                        } else {
                            resultList.addAll(resultListLoadMore);
                        }
                        keepResultList.addAll(resultList);
                        int size = resultList.size();
                        if (size == 0) {
                            setNoDataView();
                        } else {
                            //分页信息，获取当前页码  总行数  总页数
                            DSK3_TongJiXiangQing_Data_Bean dsk3_tongJiXiangQing_data_bean = resultList.get(size - 1);
                            pageNo = dsk3_tongJiXiangQing_data_bean.pageNo;
                            String totalPage = dsk3_tongJiXiangQing_data_bean.pageTotal;
                            int pageNoInt = Integer.parseInt(pageNo);
                            //总行数值
                            String totalRows = dsk3_tongJiXiangQing_data_bean.totalNum;
                            ds_k3_quota_size.setText(totalRows);
                            // An existing adapter is only notified, which keeps the scroll
                            // position on load-more and refresh. A new one, after a tab or range
                            // change, also jumps to the top.
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            } else {
                                myAdapter = new MyAdapter();
                                listview.setAdapter(myAdapter);
                                listview.setSelection(0);
                            }
                            if (pageNoInt >= Integer.parseInt(totalPage)) {
                                listview.setAllLoad(true, pageNoInt);
                            } else {
                                listview.setAllLoad(false, pageNoInt);
                            }
                        }
                        listview.doComplete(0);
                    } else {
                        // On failure all three lists are emptied and the empty view is shown. The
                        // count label then reads 0 and the hot and cold numbers are blanked.
                        removeNoDataView();
                        resultList.clear();
                        keepResultList.clear();
                        result.clear();
                        setNoDataView();

                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        } else {
                            myAdapter = new MyAdapter();
                            listview.setAdapter(myAdapter);
                            listview.setSelection(0);
                        }
                        ds_k3_quota_size.setText("" + resultList.size());


                        ds_k3_rehao.setText("");
                        ds_k3_lenghao.setText("");
                        listview.doComplete(0);
                    }
                    // Both branches dismiss the dialog that initData opened before sending the
                    // request.
                    progressDialog.setDismissMessage(null);
                    progressDialog.dismiss();
                    break;
                case 1013010900:
                    // Runs only after a row was tapped. It joins the row's quota values with
                    // commas and turns every "/" into a comma too, so ["1/2", "3"] becomes
                    // "1,2,3". It then opens the trend dialog with the row's issue range and
                    // limit.
                    if (dsk3TongJiXiangQingDataBeanItemClick != null){
                        K3QuShiChartsData.ChartMoreData chartMoreData = new K3QuShiChartsData.ChartMoreData();
                        chartMoreData.typeCode = dsk3TongJiXiangQingDataBeanItemClick.typeCode;
                        chartMoreData.quotaName = quota;
                        chartMoreData.quotaCode = dsk3TongJiXiangQingDataBeanItemClick.quotaCode;
                        ArrayList<String> quotaValues = dsk3TongJiXiangQingDataBeanItemClick.quotaValues;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < quotaValues.size(); i++) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(",");
                            }
                            stringBuilder.append(quotaValues.get(i));
                        }
                        chartMoreData.quotaValue = stringBuilder.toString().replace("/", ",");
                        chartMoreData.isDanTuo = dsk3TongJiXiangQingDataBeanItemClick.flag;
                        chartMoreData.curMiss = dsk3TongJiXiangQingDataBeanItemClick.currentMiss;
                        chartMoreData.maxMiss = dsk3TongJiXiangQingDataBeanItemClick.mostMiss;
                        chartMoreData.provinceCode = getSharedPreferencesString("dsk3pc");
                        chartMoreData.maxConnect = dsk3TongJiXiangQingDataBeanItemClick.maxConnect;
                        qushiInDlg.createZhiBiaoQushiDialogByDay(chartMoreData, dsk3TongJiXiangQingDataBeanItemClick.firstIssue, dsk3TongJiXiangQingDataBeanItemClick.lastIssue, dsk3TongJiXiangQingDataBeanItemClick.limit, false);

                    }


            }
        }

        /**
         * Sizes the hot and cold text views separately, each from its own string.
         */
        private void setHotAndColdTextSize(String hotNum, String coldNum) {
            setHotOrColdTextSize(hotNum, ds_k3_rehao);
            setHotOrColdTextSize(coldNum, ds_k3_lenghao);
        }

        private void setHotOrColdTextSize(String numStr, TextView tv) {
            if (numStr.length() < 4) {
                String pattern = "[\u4e00-\u9fa5]";
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(numStr);
                int count = 0;
                while (matcher.find()) {//匹配条件下有多少个符合条件的子字符串
                    for (int i = 0; i <= matcher.groupCount(); i++) {
                        count++;
                    }
                }
                if (count >= 2) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_tj_etsize10));
                } else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_tj_etsize16));
                }
            } else if (numStr.length() <= 7 && numStr.length() >= 4) {

                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_tj_etsize12));
            } else {

                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_tj_etsize10));
            }

        }

        /**
         * Relabels the header cells for the current tab and recolours the tab texts. Cell 0 shows
         * the quota with its commas turned into line breaks. The yilou and cishu tabs make cell 5
         * visible again, because the zhishu tab hides it.
         */
        private void initHeaderTwoView() {
            updateTabs(tabPositon);
            switch (tabPositon) {
                case YI_LOU:
                    dsK3LLHeaderViews[dsK3TVHeaderViews.length - 2].setVisibility(View.VISIBLE);
                    for (int i = 0; i < dsK3TVHeaderViews.length; i++) {
                        if (i == 0) {
                            dsK3TVHeaderViews[i].setText(quota.replace(",", "\n"));
                        } else {
                            dsK3TVHeaderViews[i].setText(tabYiLouHeaderDatas[i - 1]);
                        }
                    }
                    break;
                case CHI_SHU:
                    dsK3LLHeaderViews[dsK3TVHeaderViews.length - 2].setVisibility(View.VISIBLE);
                    for (int i = 0; i < dsK3TVHeaderViews.length; i++) {
                        if (i == 0) {
                            dsK3TVHeaderViews[i].setText(quota.replace(",", "\n"));
                        } else {
                            dsK3TVHeaderViews[i].setText(tabCiShuHeaderDatas[i - 1]);
                        }
                    }
                    break;
                case ZHI_SHU:
                    for (int i = 0; i < dsK3TVHeaderViews.length - 1; i++) {
                        if (i == 0) {
                            dsK3TVHeaderViews[i].setText(quota.replace(",", "\n"));
                        } else {
                            if (i == dsK3TVHeaderViews.length - 2) {
                                dsK3LLHeaderViews[i].setVisibility(View.GONE);
                                continue;
                            }
                            dsK3TVHeaderViews[i].setText(tabZhiShuHeaderDatas[i - 1]);
                        }
                    }
                    break;
            }
        }

        /**
         * Applies scroll position 0 to the tab and toolbar effects, giving the unscrolled look
         * used after a tab or range change.
         */
        private void initToolBarTap() {
            zoomandtranslationtab(0, 0);
            alphaToolbar(0, 0);
        }

        /**
         * Computes column widths in pixels. The screen width is divided by 8, or by 6 on the
         * zhishu tab; the division is on ints, so 1000 px over 6 gives 166, not 166.67. The first
         * column's width is the text width at 14sp. If the average fits it, all seven header cells
         * get the average width. Otherwise the first cell gets its measured width and the others
         * share the rest: (1080 - 300) / 7 gives 111.
         */
        private void initViewWidth(String firstColumnValue1) {
            firstColumnValue1 = firstColumnValue1.replace(",", "\n");
            //屏幕宽度
            int screenWidth = Constants.width;
            //判断 当前有多少列
            int columns = 8;
            if (tabPositon == ZHI_SHU) {
                columns = 6;
            }
            averageWidth = screenWidth / columns * 1.0f;

            newPaint = new TextPaint();
            float scaleDensity = UILApplication.getGResources().getDisplayMetrics().scaledDensity;
            float oldSize = 14 * scaleDensity;
            newPaint.setTextSize(oldSize);
            Paint.FontMetrics fm = newPaint.getFontMetrics();
            firstColumnHeight = (float) Math.ceil(fm.descent - fm.ascent); //此处写意为向上取整  防止精度丢失
            // When quota has a comma, only the row value is measured, after its commas became line
            // breaks; otherwise the wider of the value and quota is used.
            if (quota.contains(",")) {
                firstColumnWidth = newPaint.measureText(firstColumnValue1);
            } else if (newPaint.measureText(firstColumnValue1) > newPaint.measureText(quota)) {
                firstColumnWidth = newPaint.measureText(firstColumnValue1);
            } else {
                firstColumnWidth = newPaint.measureText(quota);
            }
            //平均宽度 大于 等于第一列宽度
            if (averageWidth >= firstColumnWidth) {
                headViewIsAverageWidth = true;
                averageWidthLP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                averageWidthLP.gravity = Gravity.CENTER;
                averageWidthLP.width = (int) averageWidth;
                averageWidthLP.height = densityUtil.dip2px(51);

                for (int i = 0; i < dsK3LLHeaderViews.length; i++) {
                    dsK3LLHeaderViews[i].setLayoutParams(averageWidthLP);
                }
            } else {
                headViewIsAverageWidth = false;
                float notAverageWidth = (screenWidth - firstColumnWidth) / (columns - 1) * 1.0f;

                //第一列宽度
                notAverageFirstColumnLP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                notAverageFirstColumnLP.width = (int) firstColumnWidth;
                notAverageFirstColumnLP.height = densityUtil.dip2px(51);
                //其他列宽度
                notAverageWidthLP = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                notAverageWidthLP.width = (int) notAverageWidth;
                notAverageWidthLP.height = densityUtil.dip2px(51);

                for (int i = 0; i < dsK3LLHeaderViews.length; i++) {
                    if (i == 0) {
                        dsK3LLHeaderViews[i].setLayoutParams(notAverageFirstColumnLP);
                    } else {
                        dsK3LLHeaderViews[i].setLayoutParams(notAverageWidthLP);
                    }
                }
            }

        }

        /**
         * Clicking the column that was sorted last flips the direction; clicking another column
         * sorts it with the single-argument comparator and shows the descending icon.
         * isSerialClick is reset when the column changes, so the next click sorts ascending.
         * myAdapter must already exist when this runs.
         */
        private void sortResultList(int index) {
            if (clickWhatColumn == index) {
                //判断是否都是正常排序  升序 降序交替
                if (isSerialClick) {
                    // A repeat click keeps the same comparator key: the first repeat passes 123
                    // and shows the ascending icon, the next passes 124 and shows the descending
                    // icon, and so on alternately.
                    dsK3IVHeaderViews[index].setImageResource(R.drawable.data_sort_asc);
                    isSerialClick = false;
                    Collections.sort(resultList,
                            new DSK3_TongJiXiangQing_Data_Bean_Sort(sortWhichQuota, 123));
                } else {
                    dsK3IVHeaderViews[index].setImageResource(R.drawable.data_sort_des);
                    isSerialClick = true;
                    Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(sortWhichQuota, 124));
                }
            } else {
                // Maps each cell to a comparator key per tab: yilou cells 1 to 5 use 1, 2, 15, 4
                // and 5; cishu uses 6 to 10; zhishu uses 11 to 14. For example, cishu cell 3 sorts
                // with key 8. The sort is in place on resultList, so keepResultList keeps the
                // reply order.
                isSerialClick = true;
                switch (tabPositon) {
                    case YI_LOU:
                        if (index == 1) {
                            sortWhichQuota = 1;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(1));
                        } else if (index == 2) {
                            sortWhichQuota = 2;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(2));
                        } else if (index == 3) {
                            sortWhichQuota = 15;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(15));
                        } else if (index == 4) {
                            sortWhichQuota = 4;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(4));
                        } else if (index == 5) {
                            sortWhichQuota = 5;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(5));
                        }
                        initImageDataSort(index, 5);
                        break;
                    case CHI_SHU:
                        if (index == 1) {
                            sortWhichQuota = 6;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(6));
                        } else if (index == 2) {
                            sortWhichQuota = 7;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(7));
                        } else if (index == 3) {
                            sortWhichQuota = 8;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(8));
                        } else if (index == 4) {
                            sortWhichQuota = 9;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(9));
                        } else if (index == 5) {
                            sortWhichQuota = 10;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(10));
                        }
                        initImageDataSort(index, 5);
                        break;
                    case ZHI_SHU:
                        if (index == 1) {
                            sortWhichQuota = 11;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(11));
                        } else if (index == 2) {
                            sortWhichQuota = 12;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(12));
                        } else if (index == 3) {
                            sortWhichQuota = 13;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(13));
                        } else if (index == 4) {
                            sortWhichQuota = 14;
                            Collections.sort(resultList, new DSK3_TongJiXiangQing_Data_Bean_Sort(14));
                        }
                        initImageDataSort(index, 4);
                        break;
                }
            }
            // Remembers the sorted cell, so the next click on it flips direction instead of
            // sorting afresh.
            clickWhatColumn = index;
            myAdapter.notifyDataSetChanged();
        }

        /**
         * Cells 1 to length: the clicked one gets the descending icon and the rest the neutral
         * icon; index -1 leaves them all neutral. Cell 0 and any cell above length keep their
         * current icon.
         */
        private void initImageDataSort(int index, int length) {
            for (int i = 1; i <= length; i++) {
                if (index == i) {
                    dsK3IVHeaderViews[i].setImageResource(R.drawable.data_sort_des);
                } else {
                    dsK3IVHeaderViews[i].setImageResource(R.drawable.data_sort_nor);
                }
            }

        }

        /**
         * Resets all seven cells, the first column included, to the neutral icon.
         */
        private void setNorImageSort() {
            for (int i = 0; i < dsK3IVHeaderViews.length; i++) {
                dsK3IVHeaderViews[i].setImageResource(R.drawable.data_sort_nor);
            }
        }

        /**
         * Tab labels in both copies of the tab row, and the settings and back icons, all route to
         * processButtonFragment through this fragment.
         */
        private void initListener() {
            ds_k3_bar_tv_yilou.setOnClickListener(this);
            ds_k3_bar_tv_cishu.setOnClickListener(this);
            ds_k3_bar_tv_zhishu.setOnClickListener(this);
            ds_k3_list_tv_yilou.setOnClickListener(this);
            ds_k3_list_tv_cishu.setOnClickListener(this);
            ds_k3_list_tv_zhishu.setOnClickListener(this);
            iv_shezhi.setOnClickListener(this);
            back_ic.setOnClickListener(this);

            // Each scroll callback passes the new offset together with the one before it, so the
            // padding can follow the delta. oldTop is updated only after both effects have used
            // the old value.
            listview.setOnListViewMoveChangeListener(new OnListViewMoveChangeListener() {
                @Override
                public void onListViewMove(int i, int l) {
                    zoomandtranslationtab(l, oldTop);
                    alphaToolbar(l, oldTop);
                    oldTop = l;
                }

                @Override
                public boolean isListViewMoveEnd(int i) {
                    return true;
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //前三项为列表头部，不响应点击
                    if (position >= 3) {
                        // Ignores a tap within 500 ms of the last accepted one, using the shared
                        // Constants.downtimeFra; a tap at 1000 ms followed by one at 1300 ms drops
                        // the second. An accepted tap stores the row and requests permission 37
                        // with code 1013010900, which doMessage handles.
                        long currentTimeMillis = System.currentTimeMillis();
                        long time = currentTimeMillis - Constants.downtimeFra;
                        if (time>500){
                            Constants.downtimeFra = currentTimeMillis;
                            // getItemAtPosition goes through the list's own adapter, which counts
                            // the header positions, so it returns the row object itself.
                            dsk3TongJiXiangQingDataBeanItemClick = (DSK3_TongJiXiangQing_Data_Bean) parent
                                    .getItemAtPosition(position);
                            doPermission(DS_K3_TongJi_BasicDetailsFragment.this, 1013010900, Constants.user.userid, "FC_K3", 37, new Bundle());
                        }
                    }
                }
            });
        }

        private TextView ds_k3_tj_foot_explain;

        //缩放及平移tab
        private void zoomandtranslationtab(int y, int lastScrollY) {
            if (y > mMinHeaderTranslation) {
                tabCurrentPaddingRight = tabPaddingRight;
                changTabPadding(tabCurrentPaddingRight);

                float translationY = toolbarHeight / 2.0f + ds_k3_bar_ll_tabHeight / 2.0f - (y - mMinHeaderTranslation);
                if (y <= mMinHeaderTranslation + toolbarHeight && translationY > 0) {
                    ds_k3_bar_ll_tab.setTranslationY(translationY);
                    ds_k3_bar_ll_tab.setVisibility(View.VISIBLE);
                } else {
                    if (y > mMinHeaderTranslation) {
                        ds_k3_bar_ll_tab.setVisibility(View.VISIBLE);
                        ds_k3_bar_ll_tab.setTranslationY(0);
                    }
                }

                ds_k3_rl_toolbar.setBackgroundColor(getResources().getColor(R.color.c_1a2473));
            }

            if (y >= 0 && y <= mMinHeaderTranslation) {
                ds_k3_bar_ll_tab.setVisibility(View.GONE);
                float alpha = 1.0f - Math.max((mMinHeaderTranslation - y) * 1.0f / mMinHeaderTranslation * 1.0f, 0);
                ds_k3_rl_toolbar.setBackgroundColor(Color.argb((int) (alpha * 255), 26, 36, 115));
                // Padding grows by the scroll delta times tabRightFactor. It is clamped at 0, and
                // forced to 0 at the very top so rounding does not leave an offset.
                tabCurrentPaddingRight = (int) (tabCurrentPaddingRight + (y - lastScrollY) * tabRightFactor);
                tabCurrentPaddingRight = tabCurrentPaddingRight > 0 ? tabCurrentPaddingRight : 0;
                if (y == 0) {
                    tabCurrentPaddingRight = 0;
                }
                changTabPadding(tabCurrentPaddingRight);
            }

        }

        /**
         * Applies only a third of the value as right padding, so 300 gives 100 px; the other sides
         * keep their padding.
         */
        private void changTabPadding(int tabCurrentPaddingRight) {
            ds_k3_list_ll_tab.setPadding(ds_k3_list_ll_tab.getPaddingLeft(),
                    ds_k3_list_ll_tab.getPaddingTop(), tabCurrentPaddingRight / 3,
                    ds_k3_list_ll_tab.getPaddingBottom());
        }

        //设置透明
        private void alphaToolbar(int scrollY, int lastScrollY) {
            if (scrollY >= mMinHeaderTranslation) {
                ds_k3_tv_tongji.setAlpha(0f);
                back_ic.setAlpha(0f);
            }
            if (scrollY >= 0 && scrollY <= mMinHeaderTranslation) {
                ds_k3_tv_tongji.setAlpha(1 - (scrollY * 1.0f / mMinHeaderTranslation));
                back_ic.setAlpha(1 - (scrollY * 1.0f / mMinHeaderTranslation));
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // The payment flag lives in Constants and is cleared after use, so it triggers the
            // not-expired switch, footer removal and refresh only once.
            isPaySuccess = Constants.isTongJiPaySuccess;
            if (isPaySuccess) {
                isExpired = "1";
                listview.removeFooterView(footView);
                listview.startRefresh();
                Constants.isTongJiPaySuccess = false;
            }
            // The sizes used for scrolling exist only after layout, so they are read in a global
            // layout listener. Each listener removes itself after its first call, and
            // isViewTreeObserver lets only the first call do any work.
            ds_k3_list_ll_tab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (!isViewTreeObserver) {
                        ds_k3_bar_ll_tab.setVisibility(View.VISIBLE);
                        ds_k3_rl_toolbar.setVisibility(View.VISIBLE);
                        // The toolbar height is read before initStatusBar, because that method
                        // builds the toolbar's new height from it. It is read again afterwards.
                        toolbarHeight = ds_k3_rl_toolbar.getHeight();
                        initStatusBar();
                        tabTop = ds_k3_list_ll_tab.getTop();
                        tabPaddingRight = ds_k3_list_ll_tab.getRight();
                        toolbarHeight = ds_k3_rl_toolbar.getHeight();
                        // For example, tabTop 600, toolbar 150 and status bar 50 give a threshold
                        // of 400 px of scroll.
                        mMinHeaderTranslation = tabTop - toolbarHeight - barHeight;
                        ds_k3_bar_ll_tabHeight = ds_k3_list_ll_tab.getHeight();

                        // Padding added per pixel scrolled, so the full right edge is reached at
                        // the threshold. A right edge of 1080 and a threshold of 400 give 2.7 per
                        // pixel, and changTabPadding shows a third of that total, 360 px.
                        tabRightFactor = tabPaddingRight * 1.0f / mMinHeaderTranslation;
                        // The pinned tab row starts just below the toolbar and status bar, with
                        // the same padding the in-list row has at the threshold.
                        ds_k3_bar_ll_tab.setTranslationY(toolbarHeight + barHeight);
                        ds_k3_bar_ll_tab.setPadding(ds_k3_bar_ll_tab.getPaddingLeft(),
                                ds_k3_bar_ll_tab.getPaddingTop(), tabPaddingRight / 3,
                                ds_k3_bar_ll_tab.getPaddingBottom());
                        int headerHeight = headerView.getHeight();
                        int headerTwoHeight = headerTwoView.getHeight();
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                        int start_end_length = (int) getResources().getDimension(R.dimen.drop_down_list_footer_button_height);
                        // The empty view fills the screen height left under both headers and one
                        // footer-button height: 1920 - 500 - 200 - 150 gives 1070 px.
                        layoutParams.height = Constants.height - headerHeight - start_end_length - headerTwoHeight;
                        layoutParams.width = AbsListView.LayoutParams.MATCH_PARENT;
                        noDataView.setLayoutParams(layoutParams);
                        isViewTreeObserver = true;
                    }
                    // Removes itself after every call, so each onResume adds one listener that
                    // runs once.
                    ds_k3_list_ll_tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });

        }

        /**
         * Reads the status bar height from the platform's internal dimen class through reflection,
         * falling back to 30 px if that fails. When the window's status bar is not translucent the
         * content already starts below it, so barHeight becomes 0. The toolbar then gets its
         * measured height plus barHeight.
         */
        private void initStatusBar() {
            //barHeight
            try {
                Class<?> c
                        = Class.forName("com.android.internal.R$dimen");
                Object obj
                        = c.newInstance();
                Field field
                        = null;
                field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                barHeight = UILApplication.getGResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
                barHeight = 30;
            }
            //是否需要加状态栏
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            int flag = attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (flag != WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                barHeight = 0;
            }

            RelativeLayout.LayoutParams toobarRel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight);
            toobarRel.height = toolbarHeight + barHeight;
            ds_k3_rl_toolbar.setLayoutParams(toobarRel);
        }


        /**
         * Each tab appears twice, once in the list header and once in the pinned row, and both
         * copies are coloured so the active one stands out in red.
         */
        private void updateTabs(int position) {
            updateTab(position, YI_LOU, ds_k3_list_tv_yilou);
            updateTab(position, YI_LOU, ds_k3_bar_tv_yilou);
            updateTab(position, CHI_SHU, ds_k3_list_tv_cishu);
            updateTab(position, CHI_SHU, ds_k3_bar_tv_cishu);
            updateTab(position, ZHI_SHU, ds_k3_list_tv_zhishu);
            updateTab(position, ZHI_SHU, ds_k3_bar_tv_zhishu);
        }

        private void updateTab(int position, int tabPosition, TextView textView) {
            if (position == tabPosition) {
                textView.setTextColor(UILApplication.getResColor(R.color.c_ff3b3b));
            } else {
                textView.setTextColor(UILApplication.getResColor(R.color.white));
            }
        }


        @Override
        public int isKuai3() {
            return 1;
        }

        @Override
        public void onComplete(int completeType) {

        }

        @Override
        public void onStartPull() {

        }

        @Override
        public void onRefresh() {
            isLoadMore = false;
            pageNo = "0";

            switch (diaLogStr) {
                case "昨天":
                case "前天":
                    break;
                default:
                    issue = getNowIssue(proviCode);
                    break;
            }
            newIssue = getNowIssue(proviCode);
            initData();
        }

        private void cleraList() {
            if (!resultList.isEmpty() || !result.isEmpty()
                    || !keepResultList.isEmpty()) {
                resultList.clear();
                result.clear();
                keepResultList.clear();
            }
        }

        @Override
        public void onLoadMore() {
            isLoadMore = true;
            newIssue = getNowIssue(proviCode);
            initData();
        }

        @Override
        protected void lazyLoad() {

        }

        /**
         * Building a new adapter is how the table re-lays out: the constructor relabels the
         * headers and measures the first column from the first row's last quota value, or from
         * quota when there are no rows. The viewHolder field is shared across calls, so
         * setItemText works on whichever row initConvertView bound last.
         */
        public class MyAdapter extends BaseAdapter {

            LinearLayout.LayoutParams firstColumnHeightAndWidthLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView = null;
            ViewHolder viewHolder = null;
            private String quotaValue;
            private TextPaint textViewPaint;

            public MyAdapter() {
                textViewPaint = new TextPaint();
                initHeaderTwoView();
                if (resultList.size() != 0) {
                    ArrayList<String> quotaValuesLength = resultList.get(0).quotaValues;
                    //默认最后一位
                    quotaValue = quotaValuesLength.get(quotaValuesLength.size() - 1);
                    initViewWidth(quotaValue);
                } else {
                    initViewWidth(quota);
                }
            }

            @Override
            public int getCount() {
                // Reads resultList directly, so clear and addAll elsewhere show up at the next
                // notifyDataSetChanged.
                return resultList.size();
            }

            public Object getItem(int position) {
                return resultList.get(position);
            }


            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return initConvertView(position, convertView);


            }

            private View initConvertView(int position, View convertView) {
                DSK3_TongJiXiangQing_Data_Bean dsk3_tongJiXiangQing_data_bean = resultList.get(position);
                ArrayList<String> quotaValues = dsk3_tongJiXiangQing_data_bean.quotaValues;
                // Widths and the first-column height are set each time a row is bound. Rows
                // inflated for one adapter are not reused by the next, because a new adapter is
                // set whenever the widths change.
                if (convertView == null) {
                    if (!isInit) {

                        isInit = true;
                    }

                    convertView = View.inflate(getActivity(), R.layout.ds_k3_tongji_xiangqing_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Widths are applied on every bind, because a recycled row may have been sized for
                // a different first-column value count.
                initItemWidth(viewHolder, quotaValues);
                //设置背景色 不同颜色
                if (position % 2 == 0) {
                    viewHolder.ds_k3_item_beijing.setBackgroundResource(R.color.c_181b32);
                } else {
                    viewHolder.ds_k3_item_beijing.setBackgroundResource(R.color.c_191d37);
                }

                // First every number cell and the image are hidden. Then one cell is shown per
                // value, up to three; a fourth value shows the image instead. So ["1","2","3","4"]
                // shows three texts and the image, and ["5"] shows one text.
                for (int i = 0; i < viewHolder.itemLLTextViews.length; i++) {
                    viewHolder.itemLLTextViews[i].setVisibility(View.GONE);
                }
                viewHolder.ds_k3_item_one_column_iv.setVisibility(View.GONE);
                //第一列号码 赋值
                for (int i = 0; i < quotaValues.size(); i++) {
                    if (i < 3) {
                        viewHolder.itemLLTextViews[i].setText(quotaValues.get(i));
                        viewHolder.itemLLTextViews[i].setVisibility(View.VISIBLE);

                    } else if (i == 3) {
                        viewHolder.ds_k3_item_one_column_iv.setVisibility(View.VISIBLE);
                    }
                }

                //item数值赋值
                setItemText(dsk3_tongJiXiangQing_data_bean);
                // Only the last row shows the divider, plus the explain text when isExpired is
                // "1".
                if (position == resultList.size() - 1) {
                    viewHolder.ds_k3_tongji_item_line.setVisibility(View.VISIBLE);
                    if (isExpired.equals("1")) {
                        viewHolder.ds_k3_tj_item_explain.setText(explain);
                        viewHolder.ds_k3_tj_item_explain.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ds_k3_tj_item_explain.setVisibility(View.GONE);
                    }

                } else {
                    viewHolder.ds_k3_tongji_item_line.setVisibility(View.GONE);
                    viewHolder.ds_k3_tj_item_explain.setVisibility(View.GONE);
                }

                return convertView;
            }

            /**
             * Fills five value cells from the bean fields for the current tab. The zhishu tab
             * fills four and hides the fifth. The remaining two cells are not set here.
             */
            private void setItemText(DSK3_TongJiXiangQing_Data_Bean dsk3_tongJiXiangQing_data_bean) {
                switch (tabPositon) {
                    case YI_LOU:
                        viewHolder.itemTextViews[0].setText(dsk3_tongJiXiangQing_data_bean.currentMiss);
                        viewHolder.itemTextViews[1].setText(dsk3_tongJiXiangQing_data_bean.theoryCycle);
                        viewHolder.itemTextViews[2].setText(dsk3_tongJiXiangQing_data_bean.beforeShowMiss);
                        viewHolder.itemTextViews[3].setText(dsk3_tongJiXiangQing_data_bean.mostMiss);
                        viewHolder.itemTextViews[4].setText(dsk3_tongJiXiangQing_data_bean.averageMiss);
                        break;
                    case CHI_SHU:
                        viewHolder.itemTextViews[0].setText(dsk3_tongJiXiangQing_data_bean.appearTimes);
                        viewHolder.itemTextViews[1].setText(dsk3_tongJiXiangQing_data_bean.theoryTimes);
                        viewHolder.itemTextViews[2].setText(dsk3_tongJiXiangQing_data_bean.deviationTimes);
                        viewHolder.itemTextViews[3].setText(dsk3_tongJiXiangQing_data_bean.appearProba);
                        viewHolder.itemTextViews[4].setText(dsk3_tongJiXiangQing_data_bean.theoryProba);
                        break;
                    case ZHI_SHU:
                        viewHolder.itemTextViews[0].setText(dsk3_tongJiXiangQing_data_bean.kLineIndex);
                        viewHolder.itemTextViews[1].setText(dsk3_tongJiXiangQing_data_bean.riskIndex);
                        viewHolder.itemTextViews[2].setText(dsk3_tongJiXiangQing_data_bean.theoryAppearProba);
                        viewHolder.itemTextViews[3].setText(dsk3_tongJiXiangQing_data_bean.investIndex);
                        viewHolder.itemTextViews[4].setVisibility(View.GONE);
                        break;
                }
            }


            /**
             * Rows reuse the layout params objects that initViewWidth built for the header,
             * setting their height to 41dp before use. The branch follows the header's equal-width
             * decision.
             */
            public void initItemWidth(ViewHolder viewHolder, ArrayList<String> quotaValues) {
                if (headViewIsAverageWidth) {
                    averageWidthLP.height = densityUtil.dip2px(41);
                    setOneColumnHeightAndWidth(viewHolder, (int) averageWidth, averageWidthLP, quotaValues);
                    for (int i = 0; i < viewHolder.itemTextViews.length; i++) {
                        viewHolder.itemTextViews[i].setLayoutParams(averageWidthLP);
                    }
                } else {
                    notAverageFirstColumnLP.height = densityUtil.dip2px(41);
                    notAverageWidthLP.height = densityUtil.dip2px(41);
                    setOneColumnHeightAndWidth(viewHolder, (int) firstColumnWidth, notAverageFirstColumnLP, quotaValues);
                    for (int i = 0; i < viewHolder.itemTextViews.length; i++) {
                        viewHolder.itemTextViews[i].setLayoutParams(notAverageWidthLP);
                    }
                }
            }

            /**
             * With more than one value, the first column is as tall as one 14sp text line per
             * value, counting up to four. For a 38 px line and three values that is 114 px. A
             * single value uses the row's shared params instead.
             */
            private void setOneColumnHeightAndWidth(ViewHolder viewHolder, int width, LinearLayout.LayoutParams PLP,
                                                    ArrayList<String> quotaValues) {
                if (quotaValues.size() > 1) {
                    firstColumnHeightAndWidthLP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    float textViewHeightBefore = 0.0f;
                    for (int i = 0; i < quotaValues.size(); i++) {
                        if (i < 4) {
                            float scaleDensity = UILApplication.getGResources().getDisplayMetrics().scaledDensity;
                            float oldSize = 14 * scaleDensity;
                            textViewPaint.setTextSize(oldSize);
                            Paint.FontMetrics fm = textViewPaint.getFontMetrics();
                            float newHeight = (float) Math.ceil(fm.descent - fm.ascent);
                            textViewHeightBefore += newHeight;
                            firstColumnHeightAndWidthLP.width = width;
                            firstColumnHeightAndWidthLP.height = (int) (textViewHeightBefore);
                            viewHolder.ds_k3_item_one_column_ll.setLayoutParams(firstColumnHeightAndWidthLP);
                        }
                    }
                } else {
                    viewHolder.ds_k3_item_one_column_ll.setLayoutParams(PLP);
                }
            }

            public class MyPopWindowItemClickListener implements AdapterView.OnItemClickListener {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            }

            /**
             * Caches the cell views of one row. itemTextViews covers the seven value cells and
             * itemLLTextViews the three number cells of the first column; both start with null
             * slots that the constructor fills by ID.
             */
            public class ViewHolder {

                public TextView ds_k3_item_two_column_tv, ds_k3_item_three_column_tv, ds_k3_item_four_column_tv,
                        ds_k3_item_five_column_tv, ds_k3_item_six_column_tv, ds_k3_item_seven_column_tv,
                        ds_k3_item_eight_column_tv;
                public int[] itemTextViewIDs = {R.id.ds_k3_item_two_column_tv,
                        R.id.ds_k3_item_three_column_tv, R.id.ds_k3_item_four_column_tv, R.id.ds_k3_item_five_column_tv, R.id.ds_k3_item_six_column_tv,
                        R.id.ds_k3_item_seven_column_tv, R.id.ds_k3_item_eight_column_tv};
                public TextView[] itemTextViews = {ds_k3_item_two_column_tv, ds_k3_item_three_column_tv, ds_k3_item_four_column_tv,
                        ds_k3_item_five_column_tv, ds_k3_item_six_column_tv,
                        ds_k3_item_seven_column_tv, ds_k3_item_eight_column_tv};
                //  ds_k3_item_one_column_ll_tvcontent内容
                public TextView ds_k3_item_one_column_1tv, ds_k3_item_one_column_2tv, ds_k3_item_one_column_3tv;
                public int[] itemLLTextViewIDs = {R.id.ds_k3_item_one_column_1tv, R.id.ds_k3_item_one_column_2tv, R.id.ds_k3_item_one_column_3tv};
                public TextView[] itemLLTextViews = {ds_k3_item_one_column_1tv, ds_k3_item_one_column_2tv, ds_k3_item_one_column_3tv};

                public LinearLayout ds_k3_item_one_column_ll,
                        ds_k3_item_one_column_ll_tvcontent;
                public LinearLayout ds_k3_item_beijing;
                public ImageView ds_k3_item_one_column_iv;
                private View ds_k3_tongji_item_line;
                private TextView ds_k3_tj_item_explain;


                public ViewHolder(View convertView) {
                    if (convertView != null) {
                        ds_k3_item_one_column_ll = (LinearLayout) convertView.findViewById(R.id.ds_k3_item_one_column_ll);
                        ds_k3_item_one_column_ll_tvcontent = (LinearLayout) convertView.findViewById(R.id.ds_k3_item_one_column_ll_tvcontent);
                        ds_k3_item_beijing = (LinearLayout) convertView.findViewById(R.id.ds_k3_item_beijing);
                        ds_k3_item_one_column_iv = (ImageView) convertView.findViewById(R.id.ds_k3_item_one_column_iv);
                        ds_k3_tongji_item_line = convertView.findViewById(R.id.ds_k3_tongji_item_line);
                        //动态加载
                        for (int i = 0; i < itemTextViews.length; i++) {
                            itemTextViews[i] = (TextView) convertView.findViewById(itemTextViewIDs[i]);
                        }
                        for (int i = 0; i < itemLLTextViews.length; i++) {
                            itemLLTextViews[i] = (TextView) convertView.findViewById(itemLLTextViewIDs[i]);
                        }

                        ds_k3_item_one_column_1tv = (TextView) convertView.findViewById(R.id.ds_k3_item_one_column_1tv);
                        ds_k3_item_one_column_2tv = (TextView) convertView.findViewById(R.id.ds_k3_item_one_column_2tv);
                        ds_k3_item_one_column_3tv = (TextView) convertView.findViewById(R.id.ds_k3_item_one_column_3tv);

                        ds_k3_tj_item_explain = (TextView) convertView
                                .findViewById(R.id.ds_k3_tj_item_explain);
                    }
                }
            }
        }

    }

}
