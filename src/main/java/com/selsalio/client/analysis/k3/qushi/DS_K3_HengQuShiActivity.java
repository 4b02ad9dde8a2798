/*
 * Runs a full-screen landscape K3 trend screen: the activity hosts one fragment, which draws trend
 * charts in a ViewPager either for a quota value (chartType 0) or for a plain list of numbers (any
 * other chartType). The fragment reads its settings lazily from its arguments and defers its real
 * setup through a 50 ms MSG_INIT_UI message, so that doMessage runs initUIDelayed and then
 * initChartView. Network replies, and a draw broadcast relayed as message 94, come back through
 * doMessage keyed by the message ids passed to K3NewNetWork. The fields curZhiBiao, quotaValue,
 * tabIndex, qsNetData, zblData and viewLists are shared by the popups, the page listener and the
 * message handler, and each of them keeps the others in step.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.adapter.K3_ChartsBaseViewPageAdapter;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.data.K3QuShiData;
import com.selsalio.client.analysis.k3.data.K3QuShiDataList;
import com.selsalio.client.analysis.k3.data.K3ZhiBiao;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoLian;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoNumberType;
import com.selsalio.client.analysis.k3.popdlg.K3_IssuePopMenu;
import com.selsalio.client.analysis.k3.popdlg.K3_PopupWindow_ContainNumber;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_HengMoreDataPop;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_Legend;
import com.selsalio.client.analysis.k3.popdlg.K3_QS_NumberPopMenu;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.MarqueeText;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.RiseNumberTextView;
import com.selsalio.client.ui.ZhcwSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import com.selsalio.client.analysis.db.DBManager;

/**
 * Forces a full-screen landscape window and sends the back key and activity results on to the
 * fragment stored in details.
 */
public class DS_K3_HengQuShiActivity extends QuShiBaseActivity {

    /**
     * The window flags and requestWindowFeature come before super.onCreate because Android accepts
     * a window feature request only before any content is set. The fragment built by
     * createAcvityFragment is kept in details, which onKeyDown and onActivityResult then cast to
     * DS_K3_HengQuShiFragment.
     */
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        baseact = this;
        this.details = createAcvityFragment(savedInstanceState, this.baseact);
    }

    /**
     * Asks for landscape again on every resume and opens the MobclickAgent session that onPause
     * closes.
     */
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Names the fragment class this activity hosts; details is cast to that type elsewhere in the
     * activity.
     */
    public String getInnerClassName() {
        return DS_K3_HengQuShiFragment.class.getName();
    }

    /**
     * Only the back key is consumed: it calls the fragment's exitActiviy, which finishes the
     * activity, and returning true stops the default back handling. Every other key goes to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        ((DS_K3_HengQuShiFragment) this.details).exitActiviy();
        return true;
    }

    /**
     * Passes results on to the fragment so that its share object can finish a share flow; the null
     * check covers a result that arrives before details is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DS_K3_HengQuShiFragment fragment = (DS_K3_HengQuShiFragment) this.details;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the chart pages, the footer controls and the popups, and answers pull-to-refresh
     * through onRefresh. Most accessors read a value from the arguments once and cache it in a
     * field whose sentinel is -1 or null.
     */
    public static class DS_K3_HengQuShiFragment extends AnalysisBaseFragment implements OnRefreshListener {
        public K3_ChartsBaseViewPageAdapter adapter;
        ImageView addicon;
        K3_PopupWindow_ContainNumber bbhPop;
        LinearLayout btn_zbl;
        K3ZhiBiao curZhiBiao;
        protected DBService dbService;
        EditText etInput;
        FrameLayout fl;
        K3_QS_NumberPopMenu hmPop;
        LayoutInflater inflater;
        K3_IssuePopMenu issuePop;
        K3_QS_Legend legendPop;
        LinearLayout llfooter;
        LinearLayout lltype1;
        LinearLayout lltype2;
        MyValueMinMaxListener maxlistener;
        K3_QS_HengMoreDataPop moreDataPop;
        private DS_Num_KeyBoardUtil myKeyBoardUtil;
        MyReceiver myReceiver;
        K3ZhiBiaoNumberType numType;
        K3QuShiDataList qsNetData;
        ZhcwSmartRefreshLayout refreshLayout;
        private UMengShare share;
        TextView tvCurMiss;
        MarqueeText tvNumber;
        TextView tvRate;
        TextView tvXingTai;
        TextView tvZBName;
        TextView tvZBValue;
        TextView tvadd;
        View view;
        /**
         * One chart page per tab: three when the initial type code is a tab type, otherwise one.
         * Its index matches tabIndex, tabBtn and the index given to each MyLoadDataListener.
         */
        public List<K3_ChartsBase> viewLists;
        public MyViewPager viewpager;
        K3ZhiBiaoLian zblData;
        /**
         * Filled lazily from ARGS_NUMBER; in quota mode setChartsDataByType replaces it with
         * numbers read from the database.
         */
        private ArrayList<String> number = null;
        public TextView[] tabBtn = null;
        /**
         * Stays -1 until initChartView picks the starting page; getCurTypeCode indexes
         * typeCodeArray with it.
         */
        public int tabIndex = -1;
        private int[] itemtab_resid = {R.id.tv_type1, R.id.tv_type2, R.id.tv_type3};
        int shapeInt = -1;
        String quotaCode = null;
        String quotaValue = null;
        String typeCode = null;
        int chartType = -1;
        /**
         * Type code for each tab position, so tab 1 maps to "902" and tab 2 to "901". The tab
         * buttons' tags and the pages' typeCode come from this array.
         */
        public int[] typeCodeArray = {900, 902, 901};
        int issueNum = -1;
        RiseNumberTextView tv_zbl_num = null;
        ImageView ivZBArrows = null;
        ImageView ivMoreArrows = null;
        DensityUtil du = null;
        /**
         * Read together with resid_shape_bg by the same shape index from 1 to 3; index 0 stands
         * for no shape, and setShapeText hides the label for it.
         */
        private String[] shapeStr = {"", "回补态", "冷态", "热态"};
        private int[] resid_shape_bg = {-1, R.drawable.ds_k3_bg_hmtype_hbt, R.drawable.ds_k3_bg_hmtype_lt, R.drawable.ds_k3_bg_hmtype_rt};
        private int chartsHeight = 0;
        private int initChartsHeight = 0;
        /**
         * Three chart option checkboxes; their checked states go to K3_ChartsBase.initData as a
         * boolean array, and cb[1] also makes the pager taller.
         */
        CheckBox[] cb = new CheckBox[3];
        /**
         * Issue counts shown in the issue popup. The last entry is the custom one and is not
         * numeric, so only positions 0 to 4 may go through Integer.parseInt.
         */
        String[] qs = {"100", "200", "300", "500", "1000", "自定义|(最大5000期)"};

        /**
         * Listener removal sits in a try block, so a failure there (for example btn_zbl still null
         * because initUIDelayed never ran) is swallowed and the rest of the teardown still runs.
         * The receiver is unregistered only if it was registered, and each chart page gets
         * onDestory before super.onDestroy.
         */
        public void onDestroy() {
            try {
                this.btn_zbl.setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.btn_zbvalue).setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.btn_gozbl).setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.btn_more).setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.btn_containNumber).setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.btn_qs_qs).setOnClickListener((View.OnClickListener) null);
                this.view.findViewById(R.id.iv_help).setOnClickListener((View.OnClickListener) null);
            } catch (Exception e) {
            }
            this.inflater = null;
            if (this.myReceiver != null) {
                getMyBfa().unregisterReceiver(this.myReceiver);
                this.myReceiver = null;
            }
            this.bbhPop = null;
            this.hmPop = null;
            this.zblData = null;
            this.issuePop = null;
            if (this.share != null) {
                this.share.onDestroy();
                this.share = null;
            }
            this.hmPop = null;
            this.moreDataPop = null;
            for (int i = 0; this.viewLists != null && i < this.viewLists.size(); i++) {
                if (this.viewLists.get(i) != null) {
                    this.viewLists.get(i).onDestory();
                }
            }
            super.onDestroy();
        }

        /**
         * Reads "chartType" once (default 0) and caches it. 0 selects quota mode, and any other
         * value selects number mode; many branches in this class switch on that.
         */
        public int isZhiBiaoChartType() {
            if (this.chartType == -1) {
                if (getArguments() != null) {
                    this.chartType = getArguments().getInt("chartType", 0);
                } else {
                    this.chartType = 0;
                }
            }
            return this.chartType;
        }

        /**
         * Gives 100 when the argument or the arguments bundle is missing. updateIssue later
         * overwrites issueNum, and after that the arguments are never consulted again.
         */
        public int isInitChartIssueNum() {
            if (this.issueNum == -1) {
                if (getArguments() != null) {
                    this.issueNum = getArguments().getInt(NomenConstants.ARGS_ISSUENUM, 100);
                } else {
                    this.issueNum = 100;
                }
            }
            return this.issueNum;
        }

        /**
         * Not cached: the argument is read on every call. When true, initUIDelayed turns off the
         * quota value picker.
         */
        public boolean isOnlyOneValue() {
            if (getArguments() != null) {
                return getArguments().getBoolean("oneValue", false);
            }
            return false;
        }

        /**
         * If the bundle holds no "quotaCode", getString gives null, the field stays null and the
         * next call reads the arguments again; "" is cached only when there are no arguments at
         * all.
         */
        public String getQuotaCode() {
            if (this.quotaCode == null) {
                if (getArguments() != null) {
                    this.quotaCode = getArguments().getString("quotaCode");
                } else {
                    this.quotaCode = "";
                }
            }
            return this.quotaCode;
        }

        /**
         * Bundle.getInt gives 0 for a missing "xtstr", so a missing value means no shape; the
         * cached value is read again only if it is -1.
         */
        public int getShape() {
            if (this.shapeInt == -1) {
                if (getArguments() != null) {
                    this.shapeInt = getArguments().getInt("xtstr");
                } else {
                    this.shapeInt = 0;
                }
            }
            return this.shapeInt;
        }

        /**
         * Returns the cached value once it is set; setQuotaVaule replaces it when the user picks
         * numbers, so from then on the argument is ignored.
         */
        public String getQuotaVaule() {
            if (this.quotaValue == null) {
                if (getArguments() != null) {
                    this.quotaValue = getArguments().getString("quotaValue");
                } else {
                    this.quotaValue = "";
                }
            }
            return this.quotaValue;
        }

        public void setQuotaVaule(String quotaValue) {
            this.quotaValue = quotaValue;
        }

        /**
         * The type code the screen was opened with. It decides whether tabs exist (through
         * numType.getByCode(...).isTab) and whether the basket button is active ("900").
         */
        public String getInitTypeCode() {
            if (this.typeCode == null) {
                if (getArguments() != null) {
                    this.typeCode = getArguments().getString("typeCode");
                } else {
                    this.typeCode = "";
                }
            }
            return this.typeCode;
        }

        /**
         * Reads the arguments only while the field is null, so after setChartsDataByType stores
         * null in quota mode, the next call falls back to the ARGS_NUMBER list.
         */
        public ArrayList<String> getLotteryNumber() {
            if (this.number == null && getArguments() != null) {
                this.number = getArguments().getStringArrayList(NomenConstants.ARGS_NUMBER);
            }
            return this.number;
        }

        public void setLotteryNumber(ArrayList<String> number) {
            this.number = number;
        }

        public static DS_K3_HengQuShiFragment newInstance(Bundle bundle) {
            DS_K3_HengQuShiFragment fragment = new DS_K3_HengQuShiFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (this.share != null) {
                this.share.onActivityResult(requestCode, resultCode, data);
            }
        }

        /**
         * Saves the number type table and the parsed shape list; onCreateView restores them only
         * when it inflates a fresh view.
         */
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if (outState != null) {
                outState.putSerializable("numType", this.numType);
                outState.putParcelable("data", this.qsNetData);
            }
        }

        /**
         * The inflated view is cached. On a second call it is detached from its old parent first,
         * because Android throws when a view that already has a parent is added to another one.
         * Saved state is read only on the first inflate, so the cached fields win after that.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.inflater = inflater;
            if (this.view != null) {
                ViewGroup parent = (ViewGroup) this.view.getParent();
                if (parent != null) {
                    parent.removeView(this.view);
                }
                return this.view;
            }
            this.view = inflater.inflate(R.layout.ds_k3_qushi_heng, null);
            if (savedInstanceState != null) {
                this.numType = (K3ZhiBiaoNumberType) savedInstanceState.getSerializable("numType");
                this.qsNetData = (K3QuShiDataList) savedInstanceState.getParcelable("data");
            }
            return this.view;
        }

        /**
         * Looks up the quota entry for typecode and the quota code in numType, so numType must
         * already exist (callers run getNumType first). When nothing matches, it builds an entry
         * with 4 columns whose values come from the database. If no quota value is set, the first
         * value is used, skipping a leading "全部": for context ["全部","3","4"] the value becomes
         * "3". context therefore needs at least one entry, and two when the first is "全部".
         */
        public void initCurZhiBiaoAndValue(String typecode) {
            this.curZhiBiao = this.numType.getZhiBiaoById(typecode, getQuotaCode());
            if (this.curZhiBiao == null) {
                this.curZhiBiao = new K3ZhiBiao();
                this.curZhiBiao.initIndex = 0;
                this.curZhiBiao.quotaCode = getQuotaCode();
                this.curZhiBiao.cols = 4;
                this.curZhiBiao.context = this.dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, K3SQLString.getQuatoValueByQuatoCode(typecode, getQuotaCode()), null);
            }
            if (getQuotaVaule() == null || getQuotaVaule().equals("")) {
                if (this.curZhiBiao.context.get(0).equals("全部")) {
                    setQuotaVaule(this.curZhiBiao.context.get(1));
                } else {
                    setQuotaVaule(this.curZhiBiao.context.get(0));
                }
            }
        }

        /**
         * Only caches the issue count and the density helper; the view work runs later in
         * initUIDelayed and initChartView, when MSG_INIT_UI reaches doMessage 50 ms on.
         */
        public void initUI() {
            isInitChartIssueNum();
            this.du = new DensityUtil(UILApplication.getContext());
            sendMessageDelayed(Constants.MSG_INIT_UI, 50L);
        }

        /**
         * Built on first use and never replaced, except by the saved-state copy that onCreateView
         * restores.
         */
        private K3ZhiBiaoNumberType getNumType() {
            if (this.numType == null) {
                this.numType = new K3ZhiBiaoNumberType(getMyBfa());
            }
            return this.numType;
        }

        /**
         * Builds the footer and the header for the current mode and starts the first network
         * requests. chartsHeight is the screen height minus two 48 dp bars: on a 1080 px high
         * screen at density 3, 1080 - 2 * 144 = 792 px. The draw receiver is registered here and
         * unregistered in onDestroy.
         */
        private void initUIDelayed() {
            this.dbService = new DBService(getMyBfa());
            this.chartsHeight = getMyBfa().getWindowManager().getDefaultDisplay().getHeight() - (this.du.dip2px(48) * 2);
            this.cityCode = getSharedPreferencesString("dsk3pc", "");
            this.llfooter = (LinearLayout) this.view.findViewById(R.id.llfooter);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.selsalio.client.base.issue.KAIJIANG");
            this.myReceiver = new MyReceiver();
            getMyBfa().registerReceiver(this.myReceiver, intentFilter);
            // A logged-in user's basket data is loaded from local storage keyed by city code and
            // user id; otherwise an empty K3ZhiBiaoLian is used, so later isHave and getNetSize
            // calls have an object to work on.
            if (Constants.user.isDenglu) {
                this.zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), this.cityCode, Constants.user.userid);
            } else {
                this.zblData = new K3ZhiBiaoLian();
            }
            this.refreshLayout = (ZhcwSmartRefreshLayout) this.view.findViewById(R.id.llshare);
            this.refreshLayout.setOnRefreshListener((OnRefreshListener) this);
            this.refreshLayout.setEnableLoadmore(false);
            setRefreshType(this.refreshLayout);
            this.lltype1 = (LinearLayout) this.view.findViewById(R.id.lltype1);
            this.lltype2 = (LinearLayout) this.view.findViewById(R.id.lltype2);
            this.btn_zbl = (LinearLayout) this.view.findViewById(R.id.btn_zbl);
            this.addicon = (ImageView) this.btn_zbl.getChildAt(0);
            this.tvadd = (TextView) this.btn_zbl.getChildAt(1);
            this.btn_zbl.setOnClickListener(this);
            // Quota mode: getNumType must run before initCurZhiBiaoAndValue, which dereferences
            // numType, and addZhiBiaoCY runs only for type "900", before the quota entry is looked
            // up.
            if (isZhiBiaoChartType() == 0) {
                this.view.findViewById(R.id.llcontainNumber).setVisibility(View.VISIBLE);
                this.lltype1.setVisibility(View.VISIBLE);
                this.lltype2.setVisibility(View.GONE);
                getNumType();
                if (getInitTypeCode().equals("900")) {
                    addZhiBiaoCY(this.dbService, getInitTypeCode(), getQuotaCode());
                }
                initCurZhiBiaoAndValue(getInitTypeCode());
                this.tvZBName = (TextView) this.view.findViewById(R.id.tv_zbname);
                this.tvXingTai = (TextView) this.view.findViewById(R.id.tv_xingtai);
                setShapeText(getShape());
                this.tvZBValue = (TextView) this.view.findViewById(R.id.tv_zbvaule);
                this.ivZBArrows = (ImageView) this.view.findViewById(R.id.ivarrow1);
                if (this.curZhiBiao == null || this.curZhiBiao.context == null) {
                    this.tvZBName.setText("");
                } else {
                    this.view.findViewById(R.id.btn_zbvalue).setOnClickListener(this);
                    this.tvZBName.setText(this.curZhiBiao.getName());
                }
                this.tvZBValue.setText(getQuotaVaule());
                // Reads the typeCode field directly; getInitTypeCode above has already filled it.
                setZBLBtnStatus(getInitTypeCode(), this.zblData.isHave(this.typeCode, getRealZhiBiaoID(), getQuotaVaule()));
                // With a single quota value the picker arrow is hidden, clicks on the value are
                // cleared, and the right padding drops to 0 so the text no longer leaves room for
                // the arrow.
                if (isOnlyOneValue()) {
                    this.ivZBArrows.setVisibility(View.GONE);
                    this.view.findViewById(R.id.btn_zbvalue).setOnClickListener((View.OnClickListener) null);
                    this.tvZBValue.setPadding(this.tvZBValue.getPaddingLeft(), this.tvZBValue.getPaddingTop(), 0, this.tvZBValue.getPaddingBottom());
                }
            } else {
                // Number mode hides the quota controls and the basket button, and shows the number
                // list joined with commas in the marquee text.
                this.view.findViewById(R.id.llcontainNumber).setVisibility(View.INVISIBLE);
                this.lltype1.setVisibility(View.GONE);
                this.lltype2.setVisibility(View.VISIBLE);
                this.btn_zbl.setVisibility(View.GONE);
                getLotteryNumber();
                this.tvNumber = (MarqueeText) this.view.findViewById(R.id.tv_number);
                this.tvNumber.setText(FilterNumber.numberArrayToString(getLotteryNumber(), ","));
            }
            this.view.findViewById(R.id.btn_gozbl).setOnClickListener(this);
            this.view.findViewById(R.id.btn_more).setOnClickListener(this);
            this.view.findViewById(R.id.btn_containNumber).setOnClickListener(this);
            this.view.findViewById(R.id.btn_qs_qs).setOnClickListener(this);
            this.view.findViewById(R.id.iv_help).setOnClickListener(this);
            this.ivMoreArrows = (ImageView) this.view.findViewById(R.id.ivarrow);
            this.tvRate = (TextView) this.view.findViewById(R.id.tv1);
            this.tvCurMiss = (TextView) this.view.findViewById(R.id.tv2);
            this.view.findViewById(R.id.btnleft).setOnClickListener(this);
            this.view.findViewById(R.id.btnright).setOnClickListener(this);
            this.view.findViewById(R.id.btn_zb_legend_h).setOnClickListener(this);
            this.tv_zbl_num = (RiseNumberTextView) this.view.findViewById(R.id.tv_zbl_num);
            this.share = new UMengShare(getMyBfa(), this);
            // Asks for the shape list in quota mode; the reply comes back as 1013010600 in
            // doMessage.
            getXingTaiFromNet(true);
            // A logged-in user first sees the stored basket count; the server count then arrives
            // as 1013011110 and replaces it. Otherwise the count is 0.
            if (Constants.user.isDenglu) {
                setZBLNum(false, this.zblData.getNetSize());
                K3NewNetWork.getK3ZBLList(this, 1013011110, Constants.DS_LOT_K3, this.cityCode, Constants.user.userid, "1", "1", false);
                return;
            }
            setZBLNum(false, 0);
        }

        /**
         * Finds the label lazily because a server reply can arrive before initUIDelayed has stored
         * it. Indexes below 1 hide the label, and indexes 1 to 3 pick the text and background from
         * the parallel arrays.
         */
        public void setShapeText(int shapeIndex) {
            if (this.tvXingTai == null && this.view != null) {
                this.tvXingTai = (TextView) this.view.findViewById(R.id.tv_xingtai);
            }
            if (this.tvXingTai != null) {
                if (shapeIndex < 1) {
                    this.tvXingTai.setVisibility(View.GONE);
                    return;
                }
                this.tvXingTai.setText(this.shapeStr[shapeIndex]);
                this.tvXingTai.setBackgroundResource(this.resid_shape_bg[shapeIndex]);
                this.tvXingTai.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only type "900" can be put in the basket. For it the button is visible and tagged with
         * the current quota value: when already in the basket it shows "已加入" and is disabled,
         * otherwise it shows the add text and is enabled. Any other type shows the add text in a
         * different colour and is disabled.
         */
        public void setZBLBtnStatus(String typecode, boolean haveInZbl) {
            if (typecode.equals("900")) {
                this.btn_zbl.setEnabled(true);
                this.btn_zbl.setTag("" + getQuotaVaule());
                this.btn_zbl.setVisibility(View.VISIBLE);
                if (haveInZbl) {
                    this.btn_zbl.setBackgroundResource(R.drawable.k3n_bg_qsxq_k10ffffff_r17);
                    this.addicon.setVisibility(View.GONE);
                    this.tvadd.setText("已加入");
                    this.tvadd.setTextColor(Color.WHITE);
                    this.btn_zbl.setEnabled(false);
                    return;
                }
                this.btn_zbl.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl);
                this.addicon.setVisibility(View.VISIBLE);
                this.btn_zbl.setEnabled(true);
                this.tvadd.setText(R.string.ds_k3_zbl);
                this.tvadd.setTextColor(Color.WHITE);
                return;
            }
            this.btn_zbl.setBackgroundResource(R.drawable.ds_bg_k3_qsxq_addzbl2);
            this.addicon.setVisibility(View.VISIBLE);
            this.btn_zbl.setVisibility(View.VISIBLE);
            this.tvadd.setText(R.string.ds_k3_zbl);
            this.tvadd.setTextColor(-4341815);
            this.btn_zbl.setEnabled(false);
        }

        /**
         * Maps the count to the label: logged out or 0 gives "0", above 99 gives "99+" (120 shows
         * "99+"), and 1 to 99 shows the number, animated when isAnim is true.
         */
        private void setZBLNum(boolean isAnim, int netsize) {
            if (!Constants.user.isDenglu) {
                this.tv_zbl_num.setText("0");
            } else if (netsize > 99) {
                this.tv_zbl_num.setText("99+");
            } else if (netsize == 0) {
                this.tv_zbl_num.setText("0");
            } else if (isAnim) {
                setZblAnim(netsize);
            } else {
                this.tv_zbl_num.setText(netsize + "");
            }
        }

        /**
         * Slides the old number out for 200 ms, sets the new text only when that animation ends,
         * then slides it in for 200 ms, so the change happens while the label is off screen.
         * setAnimation(null) clears any animation still attached before the next one starts.
         */
        public void setZblAnim(final int size) {
            Animation pushUpOutAnim = AnimationUtils.loadAnimation(getMyBfa(), R.anim.push_up_out);
            pushUpOutAnim.setDuration(200);
            final Animation pushUpInAnim = AnimationUtils.loadAnimation(getMyBfa(), R.anim.push_up_in);
            pushUpInAnim.setDuration(200);
            pushUpOutAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    DS_K3_HengQuShiFragment.this.tv_zbl_num.setText("" + size);
                    DS_K3_HengQuShiFragment.this.tv_zbl_num.setAnimation(null);
                    DS_K3_HengQuShiFragment.this.tv_zbl_num.startAnimation(pushUpInAnim);
                }
            });
            this.tv_zbl_num.setAnimation(null);
            this.tv_zbl_num.startAnimation(pushUpOutAnim);
        }

        public void doMessage(Message msg) {
            // Messages that arrive after the fragment was removed are dropped, since every case
            // touches views or the fragment's host.
            if (isAdded() && !isDetached()) {
                super.doMessage(msg);
                switch (msg.what) {
                    case Constants.MSG_INIT_UI:
                        // initUIDelayed must run first: initChartView uses the database service,
                        // numType, curZhiBiao and the footer views that it sets up.
                        initUIDelayed();
                        initChartView();
                        return;
                    case 94:
                        // a new draw was announced: reload shapes and charts
                        getXingTaiFromNet(true);
                        if (this.viewLists != null) {
                            for (int i = 0; i < this.viewLists.size(); i++) {
                                if (this.viewLists.get(i) != null) {
                                    // Clearing maxMiss and isLoadData on every page makes the
                                    // other pages reload when selected, while setChartsDataByType
                                    // with refresh true reloads the visible page now.
                                    this.viewLists.get(i).getChartMoreData().maxMiss = "";
                                    this.viewLists.get(i).isLoadData = false;
                                }
                            }
                            setChartsDataByType(this.tabIndex, true);
                        }
                        return;
                    // Parses the shape list with the current type index, then looks up the entry
                    // for the current quota value. When found, the basket button and the shape
                    // label follow the server state; when missing, the shape label is hidden.
                    case 1013010600:
                        String ret = (String) msg.obj;
                        if (this.qsNetData == null) {
                            this.qsNetData = new K3QuShiDataList();
                        }
                        getNumType();
                        this.qsNetData.init(ret, this.numType.typeIndex);
                        K3QuShiData value = this.qsNetData.getByValue(getQuotaVaule());
                        if (value != null) {
                            setZBLBtnStatus(getCurTypeCode(), value.basketStatus);
                            setShapeText(value.xtTypeIndex);
                            return;
                        }
                        setShapeText(0);
                        return;
                    case 1013010601:
                        showNetMessage((String) msg.obj);
                        return;
                    // Takes "totalNum" from the reply and falls back to the stored count when the
                    // field is absent, then saves the count locally so that resumeZblNum sees it.
                    case 1013011110:
                        String zblRet = (String) msg.obj;
                        if (this.zblData == null) {
                            this.zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), this.cityCode, Constants.user.userid);
                        }
                        int zblnetSize = JSonAPI.getMessageInt(zblRet, "totalNum", this.zblData == null ? 0 : this.zblData.getNetSize());
                        this.zblData.setNetSize(zblnetSize);
                        this.zblData.save(UILApplication.getContext(), this.cityCode, Constants.user.userid);
                        setZBLNum(false, this.zblData.getNetSize());
                        return;
                    // Result of doZBLBtn. arg1 8 marks the quota as removed, and 1 marks it as
                    // added; each updates the button, the local basket and the count by one in
                    // either direction. The count is saved and shown with the slide animation.
                    case 1013011200:
                        if (this.qsNetData == null) {
                            return;
                        }
                        String quota = (String) msg.obj;
                        K3QuShiData data = this.qsNetData.getByValue(quota);
                        if (this.zblData == null) {
                            this.zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), this.cityCode, Constants.user.userid);
                        }
                        if (msg.arg1 == 8) {
                            data.basketStatus = false;
                            this.addicon.setVisibility(View.VISIBLE);
                            this.tvadd.setText(R.string.ds_k3_zbl);
                            this.tvadd.setTextColor(Color.WHITE);
                            this.btn_zbl.setEnabled(true);
                            this.zblData.remove("" + getCurTypeCode(), getRealZhiBiaoID(), quota);
                            this.zblData.setNetSize(this.zblData.getNetSize() - 1);
                        } else if (msg.arg1 == 1) {
                            data.basketStatus = true;
                            this.addicon.setVisibility(View.INVISIBLE);
                            this.tvadd.setText("已加入");
                            this.tvadd.setTextColor(-1996488705);
                            this.btn_zbl.setEnabled(false);
                            this.zblData.add("" + getCurTypeCode(), getRealZhiBiaoID(), quota, this.curZhiBiao.getName(), "0");
                            this.zblData.setNetSize(this.zblData.getNetSize() + 1);
                        }
                        this.zblData.save(UILApplication.getContext(), this.cityCode, Constants.user.userid);
                        setZBLNum(true, this.zblData.getNetSize());
                        return;
                    case 1013011201:
                        showNetMessage((String) msg.obj);
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * In number mode, or for a type without tabs, every tab is disabled. Otherwise a tab is
         * enabled only when the database returns at least one number for its type code and the
         * current quota value.
         */
        public void resetTabBtn(String typeCode) {
            if (isZhiBiaoChartType() != 0) {
                for (int i = 0; i < this.tabBtn.length; i++) {
                    this.tabBtn[i].setEnabled(false);
                }
            } else if (getNumType().getByCode(typeCode) == null || !getNumType().getByCode(typeCode).isTab) {
                for (int i2 = 0; i2 < this.tabBtn.length; i2++) {
                    this.tabBtn[i2].setEnabled(false);
                }
            } else {
                for (int i3 = 0; i3 < this.tabBtn.length; i3++) {
                    ArrayList<String> array = getZhiBiaoTouZhuNumber("" + this.typeCodeArray[i3]);
                    if (array == null || array.size() == 0) {
                        this.tabBtn[i3].setEnabled(false);
                    } else {
                        this.tabBtn[i3].setEnabled(true);
                    }
                }
            }
        }

        /**
         * Splits chartsHeight between the miss chart and the K chart in proportion to their
         * dimension sizes, and gives the third chart half the K chart height. With chartsHeight
         * 792 and dimensions 100 and 300: miss 792*100/400 = 198, K 594, third 297. Integer
         * division truncates. The pager gets 792, or 792 + 297 when cb[1] is checked.
         */
        public void initChartViewHeight() {
            this.initChartsHeight = UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_misschart_height) + UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_kchart_height);
            int misschartheight = (this.chartsHeight * UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_misschart_height)) / this.initChartsHeight;
            int kchartheight = (this.chartsHeight * UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_kchart_height)) / this.initChartsHeight;
            for (int i = 0; i < this.viewLists.size(); i++) {
                K3_ChartsBase base = this.viewLists.get(i);
                base.setCanFull(false);
                base.setInHeng(true);
                base.setFragment(this);
                LinearLayout.LayoutParams missparams = (LinearLayout.LayoutParams) base.llChartView[0].getLayoutParams();
                missparams.height = misschartheight;
                base.llChartView[0].setLayoutParams(missparams);
                LinearLayout.LayoutParams kparams = (LinearLayout.LayoutParams) base.llChartView[1].getLayoutParams();
                kparams.height = kchartheight;
                base.llChartView[1].setLayoutParams(kparams);
                LinearLayout.LayoutParams vparams = (LinearLayout.LayoutParams) base.llChartView[2].getLayoutParams();
                vparams.height = kchartheight / 2;
                base.llChartView[2].setLayoutParams(vparams);
            }
            int chartSize = this.chartsHeight;
            if (this.cb[1].isChecked()) {
                chartSize += kchartheight / 2;
            }
            LinearLayout.LayoutParams viewpagerplp = (LinearLayout.LayoutParams) this.viewpager.getLayoutParams();
            viewpagerplp.height = chartSize;
            this.viewpager.setLayoutParams(viewpagerplp);
        }

        /**
         * Recomputes only the pager height with the same formula as initChartViewHeight, for when
         * cb[1] is toggled; the chart rows keep their sizes.
         */
        public void resetViewPagerHeight() {
            this.initChartsHeight = UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_misschart_height) + UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_kchart_height);
            int kchartheight = (this.chartsHeight * UILApplication.getDimensionPixelSize(R.dimen.k3n_hqs_kchart_height)) / this.initChartsHeight;
            int chartviewHeight = this.chartsHeight;
            if (this.cb[1].isChecked()) {
                chartviewHeight += kchartheight / 2;
            }
            LinearLayout.LayoutParams viewpagerplp = (LinearLayout.LayoutParams) this.viewpager.getLayoutParams();
            viewpagerplp.height = chartviewHeight;
            this.viewpager.setLayoutParams(viewpagerplp);
        }

        public void initChartView() {
            int chart_size;
            String provinceCode = getSharedPreferencesString("dsk3pc");
            int[] chartcb_resid = {R.id.charts_cb1, R.id.charts_cb2, R.id.charts_cb3};
            // A change to any checkbox marks every page unloaded and reloads the current page with
            // the new set of flags; cb[1] also resizes the pager first.
            for (int i = 0; i < 3; i++) {
                this.cb[i] = (CheckBox) this.view.findViewById(chartcb_resid[i]);
                this.cb[i].setTag(i + "");
                this.cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (buttonView.getId() == R.id.charts_cb2) {
                            DS_K3_HengQuShiFragment.this.resetViewPagerHeight();
                        }
                        DS_K3_HengQuShiFragment.this.resetChartsLoadData();
                        DS_K3_HengQuShiFragment.this.viewLists.get(DS_K3_HengQuShiFragment.this.tabIndex).initData(DS_K3_HengQuShiFragment.this.getLotteryNumber(), DS_K3_HengQuShiFragment.this.issueNum, new boolean[]{DS_K3_HengQuShiFragment.this.cb[0].isChecked(), DS_K3_HengQuShiFragment.this.cb[1].isChecked(), DS_K3_HengQuShiFragment.this.cb[2].isChecked()}, false);
                    }
                });
            }
            this.viewpager = (MyViewPager) this.view.findViewById(R.id.vp_charts);
            this.viewpager.setMoveChange(true);
            // Picks one page, or three pages when the initial type is a tab type. Each tab
            // button's id is replaced by its index * 100, so after this the layout ids in
            // itemtab_resid no longer find these views.
            if (isZhiBiaoChartType() == 0) {
                if (getNumType().getByCode(getInitTypeCode()) == null || !getNumType().getByCode(getInitTypeCode()).isTab) {
                    this.tabIndex = 0;
                    this.tabBtn = new TextView[this.itemtab_resid.length];
                    for (int i2 = 0; i2 < this.tabBtn.length; i2++) {
                        this.tabBtn[i2] = (TextView) this.view.findViewById(this.itemtab_resid[i2]);
                        this.tabBtn[i2].setId(i2 * 100);
                        this.tabBtn[i2].setTag("" + this.typeCodeArray[i2]);
                        this.tabBtn[i2].setEnabled(false);
                    }
                    chart_size = 1;
                } else {
                    this.tabIndex = 0;
                    this.tabBtn = new TextView[this.itemtab_resid.length];
                    for (int i3 = 0; i3 < this.tabBtn.length; i3++) {
                        if (getInitTypeCode().equals("" + this.typeCodeArray[i3])) {
                            // The starting page is the tab whose type code equals the initial type
                            // code; it stays 0 when none matches.
                            this.tabIndex = i3;
                        }
                        this.tabBtn[i3] = (TextView) this.view.findViewById(this.itemtab_resid[i3]);
                        this.tabBtn[i3].setId(i3 * 100);
                        this.tabBtn[i3].setTag("" + this.typeCodeArray[i3]);
                        this.tabBtn[i3].setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                long uptime = System.currentTimeMillis();
                                // Clicks less than 500 ms after the last one are ignored; the time
                                // is kept in the shared Constants.downtimeFra, so that window also
                                // covers other screens that use the field.
                                if (uptime - Constants.downtimeFra > 500) {
                                    Constants.downtimeFra = uptime;
                                    // the tab's id holds its index * 100
                                    DS_K3_HengQuShiFragment.this.viewpager.setCurrentItem(v.getId() / 100);
                                }
                            }
                        });
                        ArrayList<String> array = getZhiBiaoTouZhuNumber("" + this.typeCodeArray[i3]);
                        if (array == null || array.size() == 0) {
                            this.tabBtn[i3].setEnabled(false);
                        } else {
                            this.tabBtn[i3].setEnabled(true);
                        }
                    }
                    chart_size = 3;
                }
            } else {
                this.tabIndex = 0;
                this.tabBtn = new TextView[this.itemtab_resid.length];
                for (int i4 = 0; i4 < this.tabBtn.length; i4++) {
                    this.tabBtn[i4] = (TextView) this.view.findViewById(this.itemtab_resid[i4]);
                    this.tabBtn[i4].setId(i4 * 100);
                    this.tabBtn[i4].setTag("" + this.typeCodeArray[i4]);
                    this.tabBtn[i4].setEnabled(false);
                }
                chart_size = 1;
            }
            // Each page gets its own ChartMoreData. In quota mode it carries the page's type code
            // (the tab code, or the initial code when there are no tabs) along with the quota
            // name, value and code; number mode uses typeCode "-1".
            this.viewLists = new ArrayList<>();
            for (int i5 = 0; i5 < chart_size; i5++) {
                K3_ChartsBase chartsBase = new K3_ChartsBase(getMyBfa(), R.layout.ds_k3_qushi_charts_inheng);
                K3QuShiChartsData.ChartMoreData moreData = new K3QuShiChartsData.ChartMoreData();
                if (isZhiBiaoChartType() == 0) {
                    if (getNumType().getByCode(getInitTypeCode()) == null || !getNumType().getByCode(getInitTypeCode()).isTab) {
                        moreData.typeCode = "" + getInitTypeCode();
                    } else {
                        moreData.typeCode = "" + this.typeCodeArray[i5];
                    }
                    moreData.quotaName = this.curZhiBiao.getName();
                    moreData.quotaValue = getQuotaVaule();
                    moreData.quotaCode = getQuotaCode();
                    moreData.isDanTuo = "0";
                } else {
                    moreData.typeCode = "-1";
                }
                moreData.provinceCode = provinceCode;
                chartsBase.setChartMoreData(moreData);
                // The listener is bound to the page index, so each finished load stores its result
                // on the right page.
                chartsBase.loadDataListener = new MyLoadDataListener(i5);
                this.viewLists.add(chartsBase);
            }
            this.adapter = new K3_ChartsBaseViewPageAdapter(this.viewLists);
            this.viewpager.setAdapter(this.adapter);
            this.viewpager.setMoveChange(false);
            this.viewpager.setCanzuyouhuadong(false);
            this.viewpager.setCurrentItem(this.tabIndex);
            this.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int tabIndex) {
                    // Ignores a re-selection of the same page. The order matters: tabIndex changes
                    // first because getCurTypeCode reads it, then the tab buttons, the basket
                    // button, the quota entry, the page data and the footer values follow. The
                    // page tag is null until that page has loaded, and setMoreData then shows
                    // "--".
                    if (DS_K3_HengQuShiFragment.this.tabIndex != tabIndex) {
                        DS_K3_HengQuShiFragment.this.tabIndex = tabIndex;
                        DS_K3_HengQuShiFragment.this.resetTabBtn(DS_K3_HengQuShiFragment.this.getCurTypeCode());
                        DS_K3_HengQuShiFragment.this.setZBLBtnStatus(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.zblData.isHave(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.getRealZhiBiaoID(), DS_K3_HengQuShiFragment.this.getQuotaVaule()));
                        DS_K3_HengQuShiFragment.this.initCurZhiBiaoAndValue(DS_K3_HengQuShiFragment.this.getCurTypeCode());
                        DS_K3_HengQuShiFragment.this.setChartsDataByType(DS_K3_HengQuShiFragment.this.tabIndex, false);
                        DS_K3_HengQuShiFragment.this.setMoreData((K3QuShiChartsData.ChartMoreData) DS_K3_HengQuShiFragment.this.viewLists.get(DS_K3_HengQuShiFragment.this.tabIndex).getTag());
                        for (int i = 0; i < DS_K3_HengQuShiFragment.this.viewLists.size(); i++) {
                            if (i == tabIndex) {
                                DS_K3_HengQuShiFragment.this.tabBtn[i].setSelected(true);
                            } else {
                                DS_K3_HengQuShiFragment.this.tabBtn[i].setSelected(false);
                            }
                        }
                    }
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageScrollStateChanged(int state) {
                }
            });
            ((TextView) this.view.findViewById(R.id.tv_qs_qs)).setText(this.issueNum + "期");
            // Loads the starting page, then sizes the charts; initChartViewHeight needs viewLists
            // and the checkboxes set up above.
            this.tabBtn[this.tabIndex].setSelected(true);
            setChartsDataByType(this.tabIndex, false);
            initChartViewHeight();
        }

        /**
         * Does nothing when the page is loaded and no refresh is asked for. In quota mode the
         * numbers come from the first database row for the current type and quota, split on
         * commas; when the database has none, the number list becomes null. The last initData
         * argument is false in quota mode and true in number mode.
         */
        public void setChartsDataByType(int tab, boolean isRefresh) {
            if (isRefresh || !this.viewLists.get(tab).isLoadData) {
                if (isZhiBiaoChartType() == 0) {
                    ArrayList<String> array = getZhiBiaoTouZhuNumber(getCurTypeCode());
                    if (array == null || array.size() == 0) {
                        setLotteryNumber(null);
                    } else {
                        setLotteryNumber(IOUtils.splitsQuChongArrayList(array.get(0), ",", false));
                    }
                } else {
                    getLotteryNumber();
                }
                boolean[] chartsValues = {this.cb[0].isChecked(), this.cb[1].isChecked(), this.cb[2].isChecked()};
                if (isZhiBiaoChartType() == 0) {
                    this.viewLists.get(tab).initData(getLotteryNumber(), this.issueNum, chartsValues, false);
                } else {
                    this.viewLists.get(tab).initData(getLotteryNumber(), this.issueNum, chartsValues, true);
                }
            }
        }

        /**
         * Queries the local database by type code, quota code and current quota value with "0" as
         * the last argument; callers treat a null or empty result as "no numbers".
         */
        public ArrayList<String> getZhiBiaoTouZhuNumber(String typeCode) {
            return this.dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, K3SQLString.getContextByQuatoVaule("" + typeCode, "" + getQuotaCode(), getQuotaVaule(), "0"), null);
        }

        /**
         * tv_zbl_num is set only after initUIDelayed, so the count is refreshed only on resumes
         * after setup.
         */
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart("横屏趋势");
            if (this.tv_zbl_num != null) {
                resumeZblNum();
            }
        }

        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("横屏趋势");
        }

        /**
         * Reloads the basket from local storage, because another screen may have changed it. Only
         * when the stored count differs from the one in memory does it redraw the label, clear
         * basketStatus for shape entries no longer in the basket and notify the pager adapter; it
         * never sets a flag to true.
         */
        public void resumeZblNum() {
            int zblsize = this.zblData != null ? this.zblData.getNetSize() : 0;
            if (Constants.user.isDenglu) {
                this.tv_zbl_num.setVisibility(View.VISIBLE);
                this.zblData = K3ZhiBiaoLian.load(UILApplication.getContext(), this.cityCode, Constants.user.userid);
                if (zblsize != this.zblData.getNetSize()) {
                    setZBLNum(false, this.zblData.getNetSize());
                    if (this.qsNetData != null) {
                        for (int i = 0; i < this.qsNetData.size(); i++) {
                            K3QuShiData quShiData = this.qsNetData.get(i);
                            if (!this.zblData.isHave("" + getCurTypeCode(), getRealZhiBiaoID(), quShiData.quotaValue)) {
                                quShiData.basketStatus = false;
                                this.qsNetData.set(i, quShiData);
                            }
                        }
                    }
                    if (this.adapter != null) {
                        this.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                this.tv_zbl_num.setVisibility(View.GONE);
            }
        }

        public void doDialogCanelFragment(int msgid) {
            super.doDialogCanelFragment(msgid);
        }

        public void doDialogYesFragment(int msgid, String value) {
            super.doDialogYesFragment(msgid);
        }

        /**
         * Returns the fixed value 1 on each call.
         */
        public int isKuai3() {
            return 1;
        }

        public void transferDataInFragment(int msgid, Bundle args) {
        }

        protected void lazyLoad() {
        }

        public void exitActiviy() {
            finish();
        }

        /**
         * Makes sure curZhiBiao exists, then returns the quota code.
         */
        public String getRealZhiBiaoID() {
            if (this.curZhiBiao == null) {
                initCurZhiBiaoAndValue("" + getCurTypeCode());
            }
            return getQuotaCode();
        }

        /**
         * For a tab type it returns the type code of the current tab (tabIndex 1 gives "902"), so
         * tabIndex must already be set; otherwise it returns the initial type code.
         */
        public String getCurTypeCode() {
            if (getNumType().getByCode(getInitTypeCode()) == null || !getNumType().getByCode(getInitTypeCode()).isTab) {
                return getInitTypeCode();
            }
            return "" + this.typeCodeArray[this.tabIndex];
        }

        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            switch (v.getId()) {
                case R.id.btn_containNumber:
                    // Built once, with a vertical offset of the header height, plus the status bar
                    // when it is translucent, plus 41 dp. Each click toggles the popup, and the
                    // button's selected state follows it.
                    if (this.bbhPop == null) {
                        this.bbhPop = new K3_PopupWindow_ContainNumber(getMyBfa(), v, R.layout.ds_k3_popmenu_bhh);
                        int dimensionPixelSize = UILApplication.getDimensionPixelSize(R.dimen.header_height);
                        if (Constants.isAlphaStatusBar) {
                            dimensionPixelSize += IOUtils.getStatusBarHeight(UILApplication.getContext());
                        }
                        this.bbhPop.setOffHeight(dimensionPixelSize + this.du.dip2px(41.0f));
                    }
                    if (this.bbhPop != null) {
                        if (!this.bbhPop.isShowing()) {
                            this.bbhPop.setclickView(v);
                            this.bbhPop.setBlurBg(0);
                            this.bbhPop.setData(this.curZhiBiao.getName(), this.curZhiBiao.getQuotaCode(), getQuotaVaule());
                            this.bbhPop.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
                            int[] loc = new int[2];
                            v.setSelected(true);
                            this.llfooter.getLocationOnScreen(loc);
                            // Places the popup's bottom edge on the top of the footer: x is the
                            // footer's left edge and y is its top minus the popup height.
                            this.bbhPop.showAtLocation(this.llfooter, Gravity.NO_GRAVITY, loc[0], loc[1] - this.bbhPop.getHeight());
                            return;
                        }
                        this.bbhPop.dismiss();
                        v.setSelected(false);
                        return;
                    }
                    return;
                case R.id.btnleft:
                    exitActiviy();
                    return;
                case R.id.btnright:
                    if (this.share == null) {
                        this.share = new UMengShare(getMyBfa(), this);
                    }
                    // Shares an image of the current page in quota mode and of page 0 in number
                    // mode; nothing happens while the share panel is already showing.
                    if (!this.share.isShowing()) {
                        this.share.setShareType(StyleUtil.IMAGELOCAL);
                        if (isZhiBiaoChartType() == 0) {
                            String shareTitle = this.curZhiBiao.getName() + "[" + getQuotaVaule() + "]";
                            this.share.postShareK3_hengPing(getMyBfa(), this.viewLists.get(this.tabIndex), Constants.user.isDenglu);
                            return;
                        } else {
                            String shareTitle = "号码趋势[" + FilterNumber.numberArrayToString(getLotteryNumber(), ",", 10) + "]";
                            this.share.postShareK3_hengPing(getMyBfa(), this.viewLists.get(0), Constants.user.isDenglu);
                            return;
                        }
                    } else {
                        return;
                    }
                case R.id.btn_gozbl:
                    // Logged-out users are sent to login, and logged-in users to the basket
                    // screen.
                    if (!Constants.user.isDenglu) {
                        gotoDengLu(1);
                        return;
                    } else {
                        startActivity(new Intent(getActivity(), DS_K3_ZBLActivity.class));
                        return;
                    }
                case R.id.btn_more:
                    // The layout depends on the mode and is picked only when the popup is first
                    // built. Its data is refreshed on each open from the current page's tag, which
                    // may still be null.
                    if (this.moreDataPop == null) {
                        if (isZhiBiaoChartType() == 0) {
                            this.moreDataPop = new K3_QS_HengMoreDataPop(getMyBfa(), R.layout.ds_k3_qs_popmenu_more);
                        } else {
                            this.moreDataPop = new K3_QS_HengMoreDataPop(getMyBfa(), R.layout.ds_k3_qs_popmenu_more1);
                        }
                        this.moreDataPop.setItem_resid(R.layout.ds_k3_qs_pop_gridview_item_hm);
                        this.moreDataPop.initPopMenu(3, new String[]{""}, 0);
                        this.moreDataPop.setOffHeight(UILApplication.getDimensionPixelSize(R.dimen.padding_48));
                    }
                    this.moreDataPop.setBlurBg(true);
                    this.moreDataPop.setData((K3QuShiChartsData.ChartMoreData) this.viewLists.get(this.tabIndex).getTag());
                    this.moreDataPop.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
                    this.moreDataPop.setClickView(v);
                    v.setSelected(true);
                    int[] moreLoc = new int[2];
                    this.llfooter.getLocationOnScreen(moreLoc);
                    this.moreDataPop.showAtLocation(this.llfooter, Gravity.NO_GRAVITY, moreLoc[0], moreLoc[1] - this.moreDataPop.getHeight());
                    return;
                case R.id.btn_qs_qs:
                    // Built once. The starting selection is the position of the current issue
                    // count in qs: 300 gives 2, and a custom count such as 750 matches nothing and
                    // selects the last entry.
                    if (this.issuePop == null) {
                        int cur = -1;
                        int i = 0;
                        while (true) {
                            if (i >= this.qs.length) {
                                break;
                            } else if (this.qs[i].equals("" + this.issueNum)) {
                                cur = i;
                                break;
                            } else {
                                i++;
                            }
                        }
                        // an issue count not in the list selects the custom entry
                        if (cur == -1) {
                            cur = this.qs.length - 1;
                        }
                        if (Build.VERSION.SDK_INT >= 24) {
                            this.issuePop = initIssuePopMenu(R.layout.ds_k3_qs_popmenu_issue_inheng, cur);
                        } else {
                            this.issuePop = initIssuePopMenu(R.layout.ds_k3_qs_popmenu_issue_inheng, cur);
                        }
                        this.issuePop.setClickView(this.view.findViewById(R.id.tv_qs_qs));
                        int dimensionPixelSize = UILApplication.getDimensionPixelSize(R.dimen.header_height);
                        if (Constants.isAlphaStatusBar) {
                            dimensionPixelSize += IOUtils.getStatusBarHeight(UILApplication.getContext());
                        }
                        this.issuePop.setOffHeight(dimensionPixelSize + this.du.dip2px(41.0f));
                    }
                    ImageView ivQs = (ImageView) this.view.findViewById(R.id.iv_qs_qs);
                    this.issuePop.setBlurBg(true);
                    this.issuePop.setArrowsImg(ivQs);
                    this.issuePop.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
                    int[] issueLoc = new int[2];
                    this.llfooter.getLocationOnScreen(issueLoc);
                    // From API 24 the popup is shown as a drop-down from the footer with a
                    // negative y offset equal to the footer's screen top; older versions place it
                    // above the footer with showAtLocation.
                    if (Build.VERSION.SDK_INT >= 24) {
                        this.issuePop.showAsDropDown(this.llfooter, issueLoc[0], -issueLoc[1]);
                        return;
                    } else {
                        this.issuePop.showAtLocation(this.llfooter, Gravity.NO_GRAVITY, issueLoc[0], issueLoc[1] - this.issuePop.getHeight());
                        return;
                    }
                case R.id.btn_zb_legend_h:
                    // A new legend popup is created on every click.
                    this.legendPop = null;
                    this.legendPop = new K3_QS_Legend(getMyBfa());
                    this.legendPop.showAsDropDown(v);
                    return;
                case R.id.btn_zbl:
                    if (!Constants.user.isDenglu) {
                        gotoDengLu(1);
                        return;
                    } else {
                        doZBLBtn(getQuotaVaule(), v);
                        return;
                    }
                case R.id.btn_zbvalue:
                    if (this.hmPop == null) {
                        this.hmPop = initHmPopMenu();
                        this.hmPop.setTabindex(this.tabIndex);
                        this.hmPop.setOffHeight(UILApplication.getDimensionPixelSize(R.dimen.padding_48));
                    } else if (this.hmPop.getTabindex() != this.tabIndex) {
                        ArrayList<String> temp = this.hmPop.clickTemp;
                        this.hmPop = initHmPopMenu();
                        this.hmPop.setTabindex(this.tabIndex);
                        this.curZhiBiao.sectList = temp;
                    }
                    this.hmPop.setCheckData(this.curZhiBiao.sectList);
                    this.hmPop.setBlurBg(true);
                    this.hmPop.setArrowsImg(this.ivZBArrows);
                    this.hmPop.setAnimationStyle(R.style.popmenu_shareboard_animation);
                    this.hmPop.showAsDropDown(v);
                    return;
                case R.id.iv_help:
                    gotoJiaoQiaoList();
                    return;
                default:
                    return;
            }
        }

        /**
         * Two callbacks: the one carrying an issue count applies it directly, and the one carrying
         * a position parses the fixed entries of qs and then closes the popup.
         */
        public K3_IssuePopMenu initIssuePopMenu(int resid_rootview, int selectindex) {
            final K3_IssuePopMenu pop = new K3_IssuePopMenu(getMyBfa(), resid_rootview, 0);
            pop.initPopMenu(6, this.qs, selectindex);
            pop.setOnK3IssueItemClickListener(new K3_IssuePopMenu.OnK3IssueItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View v, int position, int issue) {
                    DS_K3_HengQuShiFragment.this.updateIssue(issue);
                }

                public void onItemClick(AdapterView<?> adapterView, View v, int position) {
                    // only the fixed entries carry a number; the last one is the custom entry
                    if (position <= 4) {
                        DS_K3_HengQuShiFragment.this.updateIssue(Integer.parseInt(DS_K3_HengQuShiFragment.this.qs[position]));
                    }
                    pop.dismiss();
                }
            });
            return pop;
        }

        /**
         * Does nothing when the count is unchanged. Otherwise it updates the label, marks every
         * page unloaded and reloads only the current page, so the other pages reload when they are
         * selected.
         */
        public void updateIssue(int issue) {
            if (this.issueNum != issue) {
                this.issueNum = issue;
                ((TextView) this.view.findViewById(R.id.tv_qs_qs)).setText(this.issueNum + "期");
                resetChartsLoadData();
                setChartsDataByType(this.tabIndex, true);
            }
        }

        /**
         * Removes the quota when its entry is already in the basket, and adds it otherwise. Adds
         * are refused once the count reaches 99, which matches the "99+" cap in setZBLNum. A quota
         * missing from qsNetData, or a null qsNetData, sends nothing; the reply is handled as
         * 1013011200 in doMessage.
         */
        public void doZBLBtn(String quota, View v) {
            if (!Constants.user.isDenglu) {
                gotoDengLu(1);
            } else if (this.qsNetData != null) {
                K3QuShiData data = this.qsNetData.getByValue(quota);
                if (data != null) {
                    // 1 adds to the basket, 8 removes from it
                    int optype = 1;
                    if (data.basketStatus) {
                        optype = 8;
                    }
                    String zhiBiaoID = getQuotaCode();
                    if (optype == 1 && this.zblData.getNetSize() >= 99) {
                        showToast(UILApplication.getResString(R.string.ds_k3_zbl) + "已满！");
                        return;
                    }
                    K3NewNetWork.doK3ZhiBiaoLan(this, 1013011200, Constants.user.userid, Constants.DS_LOT_K3, this.cityCode, zhiBiaoID, quota, "0", optype);
                }
            }
        }

        /**
         * Runs only in quota mode and uses a different request code string for logged-in and
         * logged-out users. The request's own progress display is asked for only when no progress
         * dialog is showing.
         */
        public void getXingTaiFromNet(boolean isProcess) {
            if (isZhiBiaoChartType() == 0) {
                boolean showProgress = this.progressDialog == null || !this.progressDialog.isShowing();
                if (Constants.user.isDenglu) {
                    K3NewNetWork.getK3QuShiFenXiList(this, 1013010600, "10130106", Constants.user.userid, getInitTypeCode(), getQuotaCode(), "", this.cityCode, 1, 60, showProgress);
                } else {
                    K3NewNetWork.getK3QuShiFenXiList(this, 1013010600, "10130605", Constants.user.userid, getInitTypeCode(), getQuotaCode(), "", this.cityCode, 1, 60, showProgress);
                }
            }
        }

        /**
         * Builds the number picker from the quota values without "全部". startInx is the last index
         * whose value equals the current quota value, and 0 when none does.
         */
        public K3_QS_NumberPopMenu initHmPopMenu() {
            final K3_QS_NumberPopMenu popMenu = new K3_QS_NumberPopMenu(getMyBfa(), R.layout.ds_k3_qs_popmenu_hm, false);
            LinearLayout llhm = (LinearLayout) popMenu.getRootView().findViewById(R.id.ll_pop_main1);
            LinearLayout.LayoutParams llmainparams = (LinearLayout.LayoutParams) llhm.getLayoutParams();
            llmainparams.topMargin = 0;
            llhm.setLayoutParams(llmainparams);
            Vector<String> hmArray = new Vector<>();
            for (int i = 0; i < this.curZhiBiao.context.size(); i++) {
                if (!this.curZhiBiao.context.get(i).equals("全部")) {
                    hmArray.add(this.curZhiBiao.context.get(i));
                }
            }
            int startInx = 0;
            String[] nums = new String[hmArray.size()];
            int maxLen = 0;
            for (int i2 = 0; i2 < nums.length; i2++) {
                nums[i2] = hmArray.get(i2);
                maxLen = Math.max(maxLen, hmArray.get(i2).length());
                if (nums[i2].equals(getQuotaVaule())) {
                    startInx = i2;
                }
            }
            // Column count: twice the entry's cols, capped at the number of values; labels of 19
            // or more characters force 3, and 6 or more columns with labels of 9 or more
            // characters drop to 4. With cols 4 and 10 values whose longest label has 10
            // characters: 8 columns, then 4.
            int col = this.curZhiBiao.cols * 2;
            if (hmArray.size() < col) {
                col = hmArray.size();
            }
            if (maxLen >= 19) {
                col = 3;
            }
            if (col >= 6 && maxLen >= 9) {
                col = 4;
            }
            popMenu.setItem_resid(R.layout.ds_k3_qs_pop_gridview_item_hm);
            popMenu.initPopMenu(col, nums, startInx);
            // Seeds sectList with the popup's initial selection, which the btn_zbvalue branch
            // passes back to setCheckData.
            this.curZhiBiao.sectList = new ArrayList<>();
            this.curZhiBiao.sectList.addAll(popMenu.clickTemp);
            popMenu.setOnK3NumberclickListener(new K3_QS_NumberPopMenu.OnK3NumberclickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, ArrayList<String> nums) {
                    int len = 0;
                    if (nums != null) {
                        len = nums.size();
                    }
                    // An empty selection is rejected with a toast and the popup stays open.
                    if (len == 0) {
                        DS_K3_HengQuShiFragment.this.showToast("至少选择一个");
                        return;
                    }
                    String number = "";
                    // Joins the picks with commas and removes the trailing comma: ["3","5"]
                    // becomes "3,5".
                    for (int i = 0; i < len; i++) {
                        number = number + nums.get(i) + ",";
                    }
                    if (number.length() > 0) {
                        number = number.substring(0, number.length() - 1);
                    }
                    // For type "903" the label collapses tripled digits, so "111,222" shows as
                    // "1,2", while the stored quota value keeps the full form.
                    if (DS_K3_HengQuShiFragment.this.getCurTypeCode().equals("903")) {
                        DS_K3_HengQuShiFragment.this.tvZBValue.setText(number.replace("111", "1").replace("222", "2").replace("333", "3").replace("444", "4").replace("555", "5").replace("666", "6"));
                    } else {
                        DS_K3_HengQuShiFragment.this.tvZBValue.setText(number);
                    }
                    DS_K3_HengQuShiFragment.this.setQuotaVaule(number);
                    DS_K3_HengQuShiFragment.this.curZhiBiao.sectList = new ArrayList<>();
                    DS_K3_HengQuShiFragment.this.curZhiBiao.sectList.addAll(nums);
                    // All three paths mark every page unloaded. Without shape data, or with no
                    // entry for the new value, the shape is hidden and the basket state comes from
                    // the local basket. With an entry, shape and basket state come from the
                    // server, and in quota mode each page gets fresh ChartMoreData for the new
                    // value.
                    if (DS_K3_HengQuShiFragment.this.qsNetData == null) {
                        DS_K3_HengQuShiFragment.this.setZBLBtnStatus(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.zblData.isHave(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.getRealZhiBiaoID(), DS_K3_HengQuShiFragment.this.getQuotaVaule()));
                        DS_K3_HengQuShiFragment.this.setShapeText(0);
                        for (int i2 = 0; i2 < DS_K3_HengQuShiFragment.this.viewLists.size(); i2++) {
                            DS_K3_HengQuShiFragment.this.viewLists.get(i2).isLoadData = false;
                        }
                    } else {
                        K3QuShiData data = DS_K3_HengQuShiFragment.this.qsNetData.getByValue(number);
                        if (data == null) {
                            DS_K3_HengQuShiFragment.this.setShapeText(0);
                            for (int i3 = 0; i3 < DS_K3_HengQuShiFragment.this.viewLists.size(); i3++) {
                                DS_K3_HengQuShiFragment.this.viewLists.get(i3).isLoadData = false;
                            }
                            DS_K3_HengQuShiFragment.this.setZBLBtnStatus(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.zblData.isHave(DS_K3_HengQuShiFragment.this.getCurTypeCode(), DS_K3_HengQuShiFragment.this.getRealZhiBiaoID(), DS_K3_HengQuShiFragment.this.getQuotaVaule()));
                        } else {
                            DS_K3_HengQuShiFragment.this.setShapeText(data.xtTypeIndex);
                            DS_K3_HengQuShiFragment.this.setZBLBtnStatus(DS_K3_HengQuShiFragment.this.getCurTypeCode(), data.basketStatus);
                            for (int i4 = 0; i4 < DS_K3_HengQuShiFragment.this.viewLists.size(); i4++) {
                                DS_K3_HengQuShiFragment.this.viewLists.get(i4).isLoadData = false;
                                if (DS_K3_HengQuShiFragment.this.isZhiBiaoChartType() == 0) {
                                    K3QuShiChartsData.ChartMoreData moreData = new K3QuShiChartsData.ChartMoreData();
                                    moreData.typeCode = DS_K3_HengQuShiFragment.this.getCurTypeCode();
                                    moreData.quotaName = DS_K3_HengQuShiFragment.this.curZhiBiao.getName();
                                    moreData.quotaValue = DS_K3_HengQuShiFragment.this.getQuotaVaule();
                                    moreData.quotaCode = DS_K3_HengQuShiFragment.this.getQuotaCode();
                                    moreData.isDanTuo = "0";
                                    moreData.provinceCode = DS_K3_HengQuShiFragment.this.cityCode;
                                    DS_K3_HengQuShiFragment.this.viewLists.get(i4).setChartMoreData(moreData);
                                }
                            }
                        }
                    }
                    // Tab availability depends on the new quota value, so it is recomputed before
                    // the current page reloads with refresh true.
                    DS_K3_HengQuShiFragment.this.resetTabBtn(DS_K3_HengQuShiFragment.this.getCurTypeCode());
                    DS_K3_HengQuShiFragment.this.setChartsDataByType(DS_K3_HengQuShiFragment.this.tabIndex, true);
                    popMenu.dismiss();
                }
            });
            return popMenu;
        }

        public void doDialogYesFragment(int msgid) {
            super.doDialogYesFragment(msgid);
            // On confirmation of the DLG_DS_K3_GOZBL dialog, opens the basket screen.
            if (msgid == NomenConstants.DLG_DS_K3_GOZBL) {
                startActivity(new Intent(getActivity(), DS_K3_ZBLActivity.class));
            }
        }

        public boolean isShowBoard() {
            // The keyboard helper counts as absent when it was never created or when isNull
            // reports it empty; either case reads as "not shown".
            if (this.myKeyBoardUtil == null || this.myKeyBoardUtil.isNull()) {
                return false;
            }
            return this.myKeyBoardUtil.keyBoardIsShow();
        }

        public void closeBoard(View view) {
            if (this.myKeyBoardUtil != null && !this.myKeyBoardUtil.isNull() && this.myKeyBoardUtil.keyBoardIsShow()) {
                this.myKeyBoardUtil.hideKeyboard();
                this.myKeyBoardUtil.canlce();
            }
        }

        /**
         * Creates the shared keyboard helper on first use, or when it is empty, and attaches it to
         * etInput.
         */
        public void showBoard(View view, ViewGroup container) {
            if (this.myKeyBoardUtil == null || this.myKeyBoardUtil.isNull()) {
                this.myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
                this.myKeyBoardUtil.initKeyBoard(getView(), container);
            }
            this.myKeyBoardUtil.attachTo(this.etInput);
        }

        /**
         * The charts reload first, even without a network. Offline, a network settings message is
         * sent and the refresh ends as failed. Online, draw numbers are updated; logged-in users
         * also request the basket count, with progress shown only in number mode; logged-out users
         * see a count of 0, and the refresh ends as successful here only in number mode.
         */
        public void onRefresh(RefreshLayout refreshlayout) {
            if (this.viewLists != null) {
                for (int i = 0; i < this.viewLists.size(); i++) {
                    if (this.viewLists.get(i) != null) {
                        this.viewLists.get(i).getChartMoreData().maxMiss = "";
                        this.viewLists.get(i).isLoadData = false;
                    }
                }
                setChartsDataByType(this.tabIndex, true);
            }
            if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
                DoNetWork.sendNetSetMsg(getHandler());
                refreshlayout.finishRefresh(false);
                return;
            }
            updateK3KJNumber(this.cityCode, false, "");
            boolean isProcess = this.progressDialog == null || !this.progressDialog.isShowing();
            if (Constants.user.isDenglu) {
                K3NewNetWork.getK3ZBLList(this, 1013011110, Constants.DS_LOT_K3, this.cityCode, Constants.user.userid, "1", "1", isZhiBiaoChartType() != 0 && isProcess);
                return;
            }
            if (isZhiBiaoChartType() != 0) {
                refreshlayout.finishRefresh(true);
            }
            setZBLNum(false, 0);
        }

        /**
         * Marks every page for reload without loading any; callers then call setChartsDataByType
         * for the visible page.
         */
        public void resetChartsLoadData() {
            for (int i = 0; this.viewLists != null && i < this.viewLists.size(); i++) {
                if (this.viewLists.get(i) != null) {
                    this.viewLists.get(i).isLoadData = false;
                }
            }
        }

        /**
         * A null result, such as a page not loaded yet, shows "--" for rate and current miss and
         * hides the shape. An empty curMiss also shows "--". The more-data popup, when built,
         * receives the same data.
         */
        public void setMoreData(K3QuShiChartsData.ChartMoreData moreData) {
            if (moreData == null) {
                this.tvRate.setText("--");
                this.tvCurMiss.setText("--");
                setShapeText(0);
            } else {
                this.tvRate.setText("" + moreData.rate);
                if (moreData.curMiss.equals("")) {
                    this.tvCurMiss.setText("--");
                } else {
                    this.tvCurMiss.setText("" + moreData.curMiss);
                }
                setShapeText(moreData.shape);
            }
            if (this.moreDataPop != null) {
                this.moreDataPop.setData(moreData);
            }
        }

        /**
         * Stores each page's loaded ChartMoreData as that page's tag, which the page-change
         * listener and btn_more read back, and copies it to the footer; local and network loads
         * are handled alike.
         */
        public class MyLoadDataListener implements K3_ChartsBase.LoadDataListener {
            public int tabindex;

            public MyLoadDataListener(int tabindex) {
                this.tabindex = tabindex;
            }

            public void startLoad() {
            }

            public void endNetLoad(K3QuShiChartsData.ChartMoreData moreData) {
                DS_K3_HengQuShiFragment.this.viewLists.get(this.tabindex).setTag(moreData);
                DS_K3_HengQuShiFragment.this.setMoreData(moreData);
            }

            public void endLocalLoad(K3QuShiChartsData.ChartMoreData moreData) {
                DS_K3_HengQuShiFragment.this.viewLists.get(this.tabindex).setTag(moreData);
                DS_K3_HengQuShiFragment.this.setMoreData(moreData);
            }
        }

        /**
         * Hands the draw broadcast to the handler as message 94, so the reload runs in doMessage
         * behind its attached check.
         */
        public class MyReceiver extends BroadcastReceiver {
            public MyReceiver() {
            }

            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {
                    DS_K3_HengQuShiFragment.this.sendEmptyMessage(94);
                }
            }
        }

        /**
         * Bounds an issue count typed into etInput and closes the custom keyboard when the field
         * loses focus.
         */
        class MyValueMinMaxListener extends ValueMinMaxListener {
            public MyValueMinMaxListener(BaseActivity baseAtcy, int minlen, int maxlen, int type, boolean isNeedShow, String strTip) {
                super(baseAtcy, minlen, maxlen, type, isNeedShow, strTip);
            }

            public void afterTextChanged(Editable s) {
                // Empty text is left as it is, so the field can be cleared while typing.
                if (!s.toString().equals("")) {
                    // Input above maxlen is replaced with maxlen, e.g. 6000 becomes 5000 when
                    // maxlen is 5000. The text must hold only digits.
                    if (parseValue(s.toString()) > this.maxlen) {
                        s.replace(0, s.length(), "" + this.maxlen);
                        if (isNeedshow()) {
                            ToastUtils.showToast(this.strTip + "最大为" + this.maxlen + "！");
                            return;
                        }
                        return;
                    }
                    int inx1 = (int) parseValue(s.toString());
                    int i = this.minlen;
                }
            }

            /**
             * Gaining focus makes the field visible; losing it hides the keyboard.
             */
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setVisibility(View.VISIBLE);
                    return;
                }
                DS_K3_HengQuShiFragment.this.closeBoard(DS_K3_HengQuShiFragment.this.etInput);
            }
        }

        /**
         * Validates the custom issue count from the dialog. Taps less than 500 ms after the last
         * one are ignored through the shared Constants.downtimeFra. Dialog types other than 0 go
         * to the base handler.
         */
        private class MyIssueNumDialog extends MyDialogOnClickListener {
            public MyIssueNumDialog(BaseActivity.BaseFragment fragment, int msgid, int type) {
                super(fragment, msgid, type);
            }

            public void onClick(DialogInterface dialog, int which, String value) {
                long uptime = System.currentTimeMillis();
                if (uptime - Constants.downtimeFra > 500) {
                    Constants.downtimeFra = uptime;
                    if (getType() != 0) {
                        super.onClick(dialog, which, value);
                    } else if (value == null || value.equals("")) {
                        DS_K3_HengQuShiFragment.this.showToast("请输入正确期数！");
                    } else if (Integer.parseInt(value) == 0) {
                        DS_K3_HengQuShiFragment.this.showToast("请输入正确期数！");
                    } else {
                        getFragment().doDialogYesFragment(getMsgid(), value);
                        if (isOkDissDlg()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }
}
