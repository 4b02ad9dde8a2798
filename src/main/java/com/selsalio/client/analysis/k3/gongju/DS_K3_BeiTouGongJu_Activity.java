/*
 * An Android screen that builds a multiplying-bet plan from the numbers the user enters and shows
 * it as a table. The activity only creates its hosted fragment and reports analytics sessions; all
 * the work is in the nested fragment. The fragment inflates its layout and reads default values
 * from the launching intent in myCreateView, then builds the input header, list, listeners and
 * number keyboard later in initUI1. Pressing the generate button runs getResult, which validates
 * the fields, packs them into a condition object and calls DSK3_GongJu_Data.getBeiTouResult. A
 * successful result replaces the contents of mResultList, which MyAdapter renders one row per plan
 * entry.
 */
package com.selsalio.client.analysis.k3.gongju;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.MathUtil;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.data.DSK3_GongJu_Data;
import com.selsalio.client.analysis.data.DS_K3_BeiTouGongJu_Condition;
import com.selsalio.client.analysis.data.DS_K3_BeiTouGongJu_Result;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

/**
 * @Description: K3倍投工具
 */
public class DS_K3_BeiTouGongJu_Activity extends BaseActivity {

    /**
     * baseact is set before createAcvityFragment because that call takes it as an argument; its
     * return value is kept in details.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.baseact = this;
        this.details = createAcvityFragment(savedInstanceState, this.baseact);
    }

    /**
     * Resumes the analytics session for this activity; onPause below ends it, so the two calls
     * stay paired.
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
     * Reports the nested fragment class below by Class.getName, which gives the fully qualified
     * name with '$' before the nested part.
     */
    @Override
    public String getInnerClassName() {
        return DS_K3_BeiTouGongJuFragment.class.getName();
    }


    /**
     * Holds every view and value of the calculator. It implements OnTouchListener so all ten
     * numeric fields send their touches to one handler, which attaches the custom number keyboard
     * to the touched field.
     */
    public static class DS_K3_BeiTouGongJuFragment extends DSLazyTabFragment implements View.OnTouchListener {
        private View view;
        private ListView ds_k3_listview;
        private View ds_k3_xuanfu;
        private View listview_header;
        private View listview_xuanfu_header;
        /**
         * Backing list for MyAdapter, created in initUI1 before the adapter is set; getCount reads
         * it directly, and each successful result replaces its contents in place.
         */
        private ArrayList<DS_K3_BeiTouGongJu_Result> mResultList;
        /**
         * Guards the second list header so it is added once, on the first successful result, and
         * never again.
         */
        private boolean isAddHeadXuanFuview = false;
        private MyAdapter myAdapter;
        /**
         * Filled in by getResult, passed to getBeiTouResult, then set back to null;
         * doDialogYesFragment sends whatever this field holds at that moment.
         */
        private DS_K3_BeiTouGongJu_Condition dSK3BeiTouGongJuCondition;
        private DS_Num_KeyBoardUtil myKeyBoardUtil;
        private LinearLayout rootview;
        private TextView tab_is_true;
        private TextView tab_is_false;
        private View indicate_view_left;
        private View indicate_view_right;
        private LinearLayout ds_k3_ll_already_invest_money;
        /**
         * Set by the yes/no tabs in processButtonFragment; only when true does getResult copy the
         * already-invested amount into the condition.
         */
        private boolean isPlusAlerdyInvestMoney = false;
        private EditText ds_k3_et_qishu;     // 期数
        private EditText ds_k3_et_beishu;    // 倍数
        private EditText ds_k3_et_zhushu;    // 注数
        private EditText ds_k3_et_jiangjin;  // 奖金
        private EditText ds_k3_et_alerdy_invest_money;// 已投入金额
        private EditText ds_k3_et_all_lowest_rate;    // 全程最低盈利率
        private EditText ds_k3_et_previous_part_qishu;     // 前部期数
        private EditText ds_k3_et_previous_part_rate;      // 前部盈利率
        private EditText ds_k3_et_latter_part_rate;        // 后部盈利率
        private EditText ds_k3_et_all_lowest_profit;   // 全程最低盈利
        private LinearLayout ds_k3_ll_all_lowest_rate;          //预期盈利 全程最低盈利率
        private LinearLayout ds_k3_ll_previous_part_qishu;      //预期盈利 前部期数
        private LinearLayout ds_k3_ll_all_lowest_profit;        //预期盈利 全程最低盈利
        private CheckBox ds_k3_cb_all_lowest_rate;          // 全程最低盈利率
        private CheckBox ds_k3_cb_previous_part_qishu;      // 前部期数
        private CheckBox ds_k3_cb_all_lowest_profit;        // 全程最低盈利
        private View k3_bt_listview_content;    // listview的内容,主要是设置键盘的模式是区域，隐藏时候的
        /**
         * zhushu, qishu and jiangjin hold the intent extras read in myCreateView and are written
         * into the fields by initUI1.
         */
        private int zhushu;
        private int qishu;
        private int jiangjin;
        private LinearLayout k3n_bt_header;

        /**
         * Runs before initUI_Lazy, and the view it inflates is the one initUI1 searches, so the
         * fields it fills must be in place first.
         */
        @Override
        public View myCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = View.inflate(getMyBfa(), R.layout.ds_k3_beitougongju_fragment, null);

            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, 4);
            titleView.setTitleText("倍投计算器");
            titleView.setOnClick(this);

            Intent intent = getActivity().getIntent();
            // The fallback 101 lies outside the 1 to 100 range that initUI1 accepts, so when no
            // "zhushu" extra is passed the bet-count field is left with the layout's own text.
            zhushu = intent.getIntExtra("zhushu", 101);
            qishu = intent.getIntExtra("qishu", 10);
            jiangjin = intent.getIntExtra("jiangjin", 40);

            // The left title button is shown unless the fragment's arguments hold "showLeft" set
            // to false.
            if (isShowLeftBtn()) {
                titleView.setVisibility(0, 0);
            } else {
                titleView.setVisibility(0, 4);
            }
            return view;
        }

        /**
         * The keyboard helper is released before anything else. The detach calls sit in a try
         * block because, if initUI_Lazy never ran, listview_header and the fields are still null
         * and the first call would throw.
         */
        @Override
        public void onDestroy() {
            if (myKeyBoardUtil != null) {
                myKeyBoardUtil.onDestory();
                myKeyBoardUtil = null;
            }
            try {
                listview_header.findViewById(R.id.ds_k3_build_scenarios).setOnClickListener(null);
                ds_k3_listview.setOnScrollListener(null);
                tab_is_true.setOnClickListener(null);
                tab_is_false.setOnClickListener(null);
                ds_k3_et_qishu.setOnTouchListener(null);
                ds_k3_et_beishu.setOnTouchListener(null);
                ds_k3_et_zhushu.setOnTouchListener(null);
                ds_k3_et_jiangjin.setOnTouchListener(null);
                ds_k3_et_alerdy_invest_money.setOnTouchListener(null);
                ds_k3_et_all_lowest_rate.setOnTouchListener(null);
                ds_k3_et_previous_part_qishu.setOnTouchListener(null);
                ds_k3_et_previous_part_rate.setOnTouchListener(null);
                ds_k3_et_latter_part_rate.setOnTouchListener(null);
                ds_k3_et_all_lowest_profit.setOnTouchListener(null);
                ds_k3_listview.setAdapter(null);
            } catch (Exception e) {
            }
            // Dropping the adapter and the root view lets them be collected once the fragment is
            // gone.
            myAdapter = null;
            view = null;
            super.onDestroy();
        }

        @Override
        public void onLoadInstanceState(Bundle savedInstanceState) {
        }

        /**
         * Lazy hook; all view lookups and wiring wait until here instead of running in
         * myCreateView.
         */
        @Override
        public void initUI_Lazy() {
            initUI1();
        }

        /**
         * Needs the view inflated by myCreateView. The input form lives in listview_header, a
         * separate inflated layout added as the list's first header, so the form scrolls with the
         * result rows.
         */
        public void initUI1() {
            ds_k3_listview = (ListView) view.findViewById(R.id.ds_k3_listview);
            ds_k3_xuanfu = view.findViewById(R.id.ds_k3_xuanfu);
            listview_header = View.inflate(getMyBfa(), R.layout.ds_k3_beitougongju_header, null);
            listview_xuanfu_header = View.inflate(getMyBfa(), R.layout.ds_k3_beitougongju_xuanfu, null);
            k3_bt_listview_content = view.findViewById(R.id.k3_bt_listview_content);
            indicate_view_left = listview_header.findViewById(R.id.indicate_view_left);
            indicate_view_right = listview_header.findViewById(R.id.indicate_view_right);
            tab_is_true = (TextView) listview_header.findViewById(R.id.tab_is_true);
            tab_is_false = (TextView) listview_header.findViewById(R.id.tab_is_false);
            // 点击是或者否的时候,布局
            ds_k3_ll_already_invest_money = (LinearLayout) listview_header.findViewById(R.id.ds_k3_ll_already_invest_money);
            // 获取期数、倍数、注数、奖金和已投入金额
            ds_k3_et_qishu = (EditText) listview_header.findViewById(R.id.ds_k3_et_qishu);
            ds_k3_et_beishu = (EditText) listview_header.findViewById(R.id.ds_k3_et_beishu);
            ds_k3_et_zhushu = (EditText) listview_header.findViewById(R.id.ds_k3_et_zhushu);
            ds_k3_et_jiangjin = (EditText) listview_header.findViewById(R.id.ds_k3_et_jiangjin);
            ds_k3_et_alerdy_invest_money = (EditText) listview_header.findViewById(R.id.ds_k3_et_alerdy_invest_money);
            // 获取全程最低盈利率,前部期数和前部盈利率以及后部盈利率,全程最低盈（利）
            ds_k3_et_all_lowest_rate = (EditText) listview_header.findViewById(R.id.ds_k3_et_all_lowest_rate);
            ds_k3_et_previous_part_qishu = (EditText) listview_header.findViewById(R.id.ds_k3_et_previous_part_qishu);//前部期数
            ds_k3_et_previous_part_rate = (EditText) listview_header.findViewById(R.id.ds_k3_et_previous_part_rate); // 前部盈利率
            ds_k3_et_latter_part_rate = (EditText) listview_header.findViewById(R.id.ds_k3_et_latter_part_rate); // 后部盈利率
            ds_k3_et_all_lowest_profit = (EditText) listview_header.findViewById(R.id.ds_k3_et_all_lowest_profit);

            ds_k3_ll_all_lowest_rate = (LinearLayout) listview_header.findViewById(R.id.ds_k3_ll_all_lowest_rate);
            ds_k3_ll_previous_part_qishu = (LinearLayout) listview_header.findViewById(R.id.ds_k3_ll_previous_part_qishu);//前部期数布局
            ds_k3_ll_all_lowest_profit = (LinearLayout) listview_header.findViewById(R.id.ds_k3_ll_all_lowest_profit);

            rootview = (LinearLayout) view.findViewById(R.id.rootview);
            ds_k3_cb_all_lowest_rate = (CheckBox) listview_header.findViewById(R.id.ds_k3_cb_all_lowest_rate);
            ds_k3_cb_previous_part_qishu = (CheckBox) listview_header.findViewById(R.id.ds_k3_cb_previous_part_qishu);
            ds_k3_cb_all_lowest_profit = (CheckBox) listview_header.findViewById(R.id.ds_k3_cb_all_lowest_profit);
            // Leaves the all-lowest-rate box unclickable and disabled, the same state
            // onCheckChangeListener gives a box once it is checked, so from here the user can only
            // move to one of the other two boxes.
            ds_k3_cb_all_lowest_rate.setClickable(false);
            ds_k3_cb_all_lowest_rate.setEnabled(false);
            ds_k3_listview.addHeaderView(listview_header);
            // The list exists before the adapter is made because MyAdapter reads it on every call.
            mResultList = new ArrayList<DS_K3_BeiTouGongJu_Result>();
            myAdapter = new MyAdapter();
            ds_k3_listview.setAdapter(myAdapter);
            // Resets the tab state to "no", matching the invested-money row being hidden on the
            // next line.
            isPlusAlerdyInvestMoney = false;
            //已投入金额布局
            ds_k3_ll_already_invest_money.setVisibility(View.GONE);
            // Only a count from 1 to 100 is shown, the same bounds getResult enforces, so an
            // out-of-range extra never appears in the field.
            if (zhushu > 0 && zhushu < 101) {
                ds_k3_et_zhushu.setText("" + zhushu);
            }
            // Period count and prize are written as they are, so with no extras the fields show 10
            // and 40.
            ds_k3_et_qishu.setText("" + qishu);
            ds_k3_et_jiangjin.setText("" + jiangjin);
            // Listeners are attached only after every field and the adapter exist, since they
            // reference them.
            initListener();

            // 友盟
            MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_GJ_BTJSQ");
        }

        /**
         * The base class handles the id first; this override then reacts to the back button and
         * the two tabs. The tabs switch between two states: "yes" shows the invested-money row,
         * whites the yes label and shows the left indicator, while "no" does the reverse.
         */
        @Override
        public void processButtonFragment(int id) {
            super.processButtonFragment(id);
            switch (id) {
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
                case R.id.tab_is_true:
                    // getResult reads this flag to decide whether the invested amount goes into
                    // the condition.
                    isPlusAlerdyInvestMoney = true;
                    ds_k3_ll_already_invest_money.setVisibility(View.VISIBLE);
                    tab_is_true.setTextColor(UILApplication.getResColor(R.color.white));
                    tab_is_false.setTextColor(UILApplication.getResColor(R.color.c_a8aff5));
                    indicate_view_left.setVisibility(View.VISIBLE);
                    indicate_view_right.setVisibility(View.GONE);
                    break;
                case R.id.tab_is_false:
                    isPlusAlerdyInvestMoney = false;
                    ds_k3_ll_already_invest_money.setVisibility(View.GONE); // 已投入金额布局
                    tab_is_true.setTextColor(UILApplication.getResColor(R.color.c_a8aff5));
                    tab_is_false.setTextColor(UILApplication.getResColor(R.color.white));
                    indicate_view_left.setVisibility(View.GONE);
                    indicate_view_right.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * 设置监听事件
         */
        private void initListener() {
            // Tapping the generate button runs getResult only when Tools.isCanClick() returns
            // true.
            listview_header.findViewById(R.id.ds_k3_build_scenarios).setOnClickListener(new View.OnClickListener() {
                // 生成表格信息
                @Override
                public void onClick(View v) {
                    if (Tools.isCanClick()) {
                        getResult();
                    }
                }
            });

            // Drives the floating view ds_k3_xuanfu by scroll position: position 0 is the input
            // header, so while it is the first visible item the floating view stays hidden, and at
            // position 1 or more it ends up visible.
            ds_k3_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (firstVisibleItem >= 1) {
                        ds_k3_xuanfu.setVisibility(View.GONE);
                        ds_k3_xuanfu.setVisibility(View.VISIBLE);
                    } else {
                        ds_k3_xuanfu.setVisibility(View.GONE);
                    }
                }
            });

            // 选中一项 CheckBox 时取消其他两项的选中状态
            onCheckChangeListener(ds_k3_cb_all_lowest_rate, ds_k3_cb_previous_part_qishu, ds_k3_cb_all_lowest_profit);
            // Each call puts a listener on its first argument only, so these three calls give
            // every box a listener that clears the other two.
            onCheckChangeListener(ds_k3_cb_previous_part_qishu, ds_k3_cb_all_lowest_rate, ds_k3_cb_all_lowest_profit);
            onCheckChangeListener(ds_k3_cb_all_lowest_profit, ds_k3_cb_all_lowest_rate, ds_k3_cb_previous_part_qishu);

            // 初始化数字键盘
            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
            // The keyboard is bound to k3_bt_listview_content, the same view onTouch binds it to
            // again when the helper reports isNull.
            myKeyBoardUtil.initKeyBoard(k3_bt_listview_content, 2);

            // All ten input fields share this fragment's onTouch, which is why onTouch can cast
            // the touched view to EditText.
            ds_k3_et_qishu.setOnTouchListener(this);
            ds_k3_et_beishu.setOnTouchListener(this);
            ds_k3_et_zhushu.setOnTouchListener(this);
            ds_k3_et_jiangjin.setOnTouchListener(this);
            ds_k3_et_alerdy_invest_money.setOnTouchListener(this);
            ds_k3_et_all_lowest_rate.setOnTouchListener(this);
            ds_k3_et_previous_part_qishu.setOnTouchListener(this);
            ds_k3_et_previous_part_rate.setOnTouchListener(this);
            ds_k3_et_latter_part_rate.setOnTouchListener(this);
            ds_k3_et_all_lowest_profit.setOnTouchListener(this);

            // The tab ids are the ones handled in processButtonFragment.
            tab_is_true.setOnClickListener(this);
            tab_is_false.setOnClickListener(this);
        }

        /**
         * If the keyboard helper reports isNull, it is bound to the content view again through
         * getInstance. On ACTION_UP the keyboard is attached to the touched field; other actions
         * only go through that check. Returning false lets the field's own touch handling, such as
         * focus and cursor placement, still run.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (myKeyBoardUtil.isNull()) {
                DS_Num_KeyBoardUtil.getInstance().initKeyBoard(k3_bt_listview_content, 2);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    EditText currentEt = (EditText) v;
                    myKeyBoardUtil.attachTo(currentEt);
            }
            return false;
        }

        /**
         * 选中 checkBoxOne 时取消其他两项，并设置对应的 EditText 是否可输入
         */
        public void onCheckChangeListener(final CheckBox checkBoxOne, final CheckBox checkBoxTwo, final CheckBox checkBoxThree) {
            checkBoxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking does nothing, so clearing the other two boxes fires their
                    // listeners with false and starts no chain of changes.
                    if (isChecked) {
                        checkBoxTwo.setChecked(false);
                        checkBoxThree.setChecked(false);
                        int id = checkBoxOne.getId();
                        if (id == ds_k3_cb_all_lowest_rate.getId()) {
                            // Each mode enables only its own fields: for example, the
                            // previous-part box enables the previous-part period count, the
                            // previous-part rate and the latter-part rate, and disables
                            // all-lowest-rate and all-lowest-profit.
                            setIsClickable(true, false, false, false, false);
                        } else if (id == ds_k3_cb_previous_part_qishu.getId()) {
                            setIsClickable(false, true, true, true, false);
                        } else if (id == ds_k3_cb_all_lowest_profit.getId()) {
                            setIsClickable(false, false, false, false, true);
                        }

                        checkBoxOne.setClickable(false);
                        checkBoxOne.setEnabled(false);
                        checkBoxTwo.setClickable(true);
                        checkBoxTwo.setEnabled(true);
                        checkBoxThree.setClickable(true);
                        checkBoxThree.setEnabled(true);
                    }
                }
            });
        }

        /**
         * 根据 CheckBox的状态 设置对应的 EditText是否可输入
         *
         * @param allLowestRate
         * @param previousPartQishu
         * @param previousPartRate
         * @param latterPartRate
         * @param allLowestProfit
         */
        private void setIsClickable(boolean allLowestRate, boolean previousPartQishu,
                                    boolean previousPartRate, boolean latterPartRate, boolean allLowestProfit) {

            ds_k3_et_all_lowest_rate.setFocusable(allLowestRate);
            ds_k3_et_all_lowest_rate.setFocusableInTouchMode(allLowestRate);
            ds_k3_et_all_lowest_rate.setEnabled(allLowestRate);
            ds_k3_et_previous_part_qishu.setFocusable(previousPartQishu);
            ds_k3_et_previous_part_qishu.setFocusableInTouchMode(previousPartQishu);
            ds_k3_et_previous_part_qishu.setEnabled(previousPartQishu);
            ds_k3_et_previous_part_rate.setFocusable(previousPartRate);
            ds_k3_et_previous_part_rate.setFocusableInTouchMode(previousPartRate);
            ds_k3_et_previous_part_rate.setEnabled(previousPartRate);
            ds_k3_et_latter_part_rate.setFocusable(latterPartRate);
            ds_k3_et_latter_part_rate.setFocusableInTouchMode(latterPartRate);
            ds_k3_et_latter_part_rate.setEnabled(latterPartRate);
            ds_k3_et_all_lowest_profit.setFocusable(allLowestProfit);
            ds_k3_et_all_lowest_profit.setFocusableInTouchMode(allLowestProfit);
            ds_k3_et_all_lowest_profit.setEnabled(allLowestProfit);
        }

        /**
         * 获取生成方案方法
         */
        private void getResult() {
            String dsK3EtQishu = ds_k3_et_qishu.getText().toString().trim();
            String dsK3EtBeishu = ds_k3_et_beishu.getText().toString().trim();
            String dsK3EtZhushu = ds_k3_et_zhushu.getText().toString().trim();
            String dsK3EtJiangjin = ds_k3_et_jiangjin.getText().toString().trim();
            String dsK3EtAlerdyInvestMoney = ds_k3_et_alerdy_invest_money.getText().toString().trim();
            if (TextUtils.isEmpty(dsK3EtQishu)) {
                showToast("追号期数不能为空");
                return;
            }
            if (TextUtils.isEmpty(dsK3EtBeishu)) {
                showToast("初始倍数不能为空");
                return;
            }
            if (TextUtils.isEmpty(dsK3EtZhushu)) {
                showToast("单期注数不能为空");
                return;
            }
            if (TextUtils.isEmpty(dsK3EtJiangjin)) {
                showToast("单注奖金不能为空");
                return;
            }
            if (TextUtils.isEmpty(dsK3EtAlerdyInvestMoney)) {
                showToast("已投入金额不能为空");
                return;
            }
            // Long.parseLong throws NumberFormatException on text that is not a whole number; no
            // handler for it exists here.
            long dsK3EtQishuInt = Long.parseLong(dsK3EtQishu);
            long dsK3EtBeishuInt = Long.parseLong(dsK3EtBeishu);
            long dsK3EtZhushuInt = Long.parseLong(dsK3EtZhushu);
            long dsK3EtJiangjinInt = Long.parseLong(dsK3EtJiangjin);
            long dsK3EtAlerdyInvestMoneyInt = Long.parseLong(dsK3EtAlerdyInvestMoney);
            // For example, a period count of "0" or "201" gives a toast and stops, while "1" and
            // "200" pass.
            if (dsK3EtQishuInt > 200 || dsK3EtQishuInt < 1) {
                showToast("追号期数最大200，最小1");
                return;
            }
            if (dsK3EtBeishuInt > 1000 || dsK3EtBeishuInt < 1) {
                showToast("初始倍数最大1000，最小1");
                return;
            }
            if (dsK3EtZhushuInt > 100 || dsK3EtZhushuInt < 1) {
                showToast("单期注数最大100，最小1");
                return;
            }
            if (dsK3EtJiangjinInt > 999 || dsK3EtJiangjinInt < 1) {
                showToast("单注奖金最大999，最小1");
                return;
            }
            // Zero is allowed here, unlike the other four fields, so a plan with nothing invested
            // yet is accepted.
            if (dsK3EtAlerdyInvestMoneyInt > 99999 || dsK3EtAlerdyInvestMoneyInt < 0) {
                showToast("已投入金额最大99999，最小0");
                return;
            }
            dSK3BeiTouGongJuCondition = new DS_K3_BeiTouGongJu_Condition();
            dSK3BeiTouGongJuCondition.dsK3EtQishu = (int) dsK3EtQishuInt;
            dSK3BeiTouGongJuCondition.dsK3EtBeishu = (int) dsK3EtBeishuInt;
            dSK3BeiTouGongJuCondition.dsK3EtZhushu = (int) dsK3EtZhushuInt;
            dSK3BeiTouGongJuCondition.dsK3EtJiangjin = (int) dsK3EtJiangjinInt;
            // When the "no" tab is active, the amount is still validated above but nothing is set
            // on the condition here.
            if (isPlusAlerdyInvestMoney) {
                dSK3BeiTouGongJuCondition.dsK3EtAlerdyInvestMoney = (int) dsK3EtAlerdyInvestMoneyInt;
                dSK3BeiTouGongJuCondition.isPlusAlerdyInvestMoney = isPlusAlerdyInvestMoney;
            }
            // The mode is encoded in whichExpectProfit: 0 for all-lowest-rate, 1 for
            // previous/latter part, 2 for all-lowest-profit. The final branch runs whenever
            // neither of the first two boxes is checked, including when none is checked.
            if (ds_k3_cb_all_lowest_rate.isChecked()) {
                String dsK3EtAllLowestRate = ds_k3_et_all_lowest_rate.getText().toString().trim();
                if (TextUtils.isEmpty(dsK3EtAllLowestRate)) {
                    showToast("预期盈利全程最低盈利率不能为空");
                    return;
                }
                // The rate is read as a float, unlike the integer inputs, so decimal rates are
                // accepted.
                float dsK3EtAllLowestRateFloat = Float.parseFloat(dsK3EtAllLowestRate);
                dSK3BeiTouGongJuCondition.whichExpectProfit = 0;
                dSK3BeiTouGongJuCondition.dsK3EtAllLowestRate = dsK3EtAllLowestRateFloat;

            } else if (ds_k3_cb_previous_part_qishu.isChecked()) {
                String dsK3EtPreviousPartQishu = ds_k3_et_previous_part_qishu.getText().toString().trim();
                String dsK3EtPreviousPartRate = ds_k3_et_previous_part_rate.getText().toString().trim();
                String dsK3EtLatterPartRate = ds_k3_et_latter_part_rate.getText().toString().trim();
                if (TextUtils.isEmpty(dsK3EtPreviousPartQishu)) {
                    showToast("预期盈利期数不能为空");
                    return;
                }
                if (TextUtils.isEmpty(dsK3EtPreviousPartRate) || TextUtils.isEmpty(dsK3EtLatterPartRate)) {
                    showToast("预期盈利盈利率不能为空");
                    return;
                }
                // The previous-part period count gets no range check here, unlike the base period
                // count.
                int dsK3EtPreviousPartQishuinteger = Integer.parseInt(dsK3EtPreviousPartQishu);
                float dsK3EtPreviousPartRateFloat = Float.parseFloat(dsK3EtPreviousPartRate);
                float dsK3EtLatterPartRateFloat = Float.parseFloat(dsK3EtLatterPartRate);
                dSK3BeiTouGongJuCondition.whichExpectProfit = 1;
                dSK3BeiTouGongJuCondition.dsK3EtPreviousPartQishu = dsK3EtPreviousPartQishuinteger;
                dSK3BeiTouGongJuCondition.dsK3EtPreviousPartRate = dsK3EtPreviousPartRateFloat;
                dSK3BeiTouGongJuCondition.dsK3EtLatterPartRate = dsK3EtLatterPartRateFloat;
            } else {
                String dsK3EtAllLowestProfit = ds_k3_et_all_lowest_profit.getText().toString().trim();
                if (TextUtils.isEmpty(dsK3EtAllLowestProfit)) {
                    showToast("全程最低盈利率不能为空");
                    return;
                }
                int dsK3EtAllLowestProfitInteger = Integer.parseInt(dsK3EtAllLowestProfit);
                dSK3BeiTouGongJuCondition.whichExpectProfit = 2;
                dSK3BeiTouGongJuCondition.dsK3EtAllLowestProfit = dsK3EtAllLowestProfitInteger;
            }
            // On success, the second header is added once, the rows are replaced and the list is
            // told to redraw. setSelection(1) scrolls so position 1 is at the top: position 0 is
            // the input header and position 1 the second header, with result rows after them.
            DSK3_GongJu_Data.getBeiTouResult(dSK3BeiTouGongJuCondition, new DSK3_GongJu_Data.DSK3GongJuResult<ArrayList<DS_K3_BeiTouGongJu_Result>>() {
                @Override
                public void onSuccess(ArrayList<DS_K3_BeiTouGongJu_Result> result) {
                    if (!isAddHeadXuanFuview) {
                        // 加载方案中选部分
                        ds_k3_listview.addHeaderView(listview_xuanfu_header);
                        isAddHeadXuanFuview = true;
                    }
                    // 方案数据改变
                    if (mResultList != null) {
                        mResultList.clear();
                        mResultList.addAll(result);
                    }
                    // mResultList is the adapter's own list, so this notify is what makes the new
                    // rows appear.
                    myAdapter.notifyDataSetChanged();
                    ds_k3_listview.setSelection(1);
                }

                @Override
                public void onError(String message) {
                    // An error is only shown as a toast; the previous rows stay in the list.
                    showToast(message);
                }

                @Override
                public void onPre() {
                }
            });
            // The field is cleared right after the request is handed over; the callback above does
            // not read it.
            dSK3BeiTouGongJuCondition = null;
        }

        /**
         * For DS_K3_BeiTouGongJu_Dialog_YES, sends the request again with the current
         * dSK3BeiTouGongJuCondition and the same success and error handling as getResult, then
         * clears the field. Any other request code goes to the base class.
         */
        @Override
        public void doDialogYesFragment(int mRequestCode) {
            switch (mRequestCode) {
                case Constants.DS_K3_BeiTouGongJu_Dialog_YES:
                    DSK3_GongJu_Data.getBeiTouResult(dSK3BeiTouGongJuCondition, new DSK3_GongJu_Data.DSK3GongJuResult<ArrayList<DS_K3_BeiTouGongJu_Result>>() {
                        @Override
                        public void onSuccess(ArrayList<DS_K3_BeiTouGongJu_Result> result) {
                            if (!isAddHeadXuanFuview) {
                                // 加载方案中选部分
                                ds_k3_listview.addHeaderView(listview_xuanfu_header);
                                isAddHeadXuanFuview = true;
                            }
                            // 方案数据改变
                            if (mResultList != null) {
                                mResultList.clear();
                                mResultList.addAll(result);
                            }
                            myAdapter.notifyDataSetChanged();
                            ds_k3_listview.setSelection(1);
                        }

                        @Override
                        public void onError(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onPre() {
                        }
                    });
                    dSK3BeiTouGongJuCondition = null; // 置为空
                    break;
                default:
                    super.doDialogYesFragment(mRequestCode);
                    break;
            }
        }

        @Override
        public void onResume() {
            // Starts analytics page tracking for this screen; onPause ends it with the same page
            // name.
            super.onResume();
            MobclickAgent.onPageStart("K3倍投工具");
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("K3倍投工具");
        }

        public boolean isShowLeftBtn() {
            // Missing arguments and a missing "showLeft" key both give true, so the back button
            // shows by default.
            return getArguments() != null ? getArguments().getBoolean("showLeft", true) : true;
        }

        /**
         * The bundle becomes the fragment's arguments, which isShowLeftBtn reads later.
         */
        public static DS_K3_BeiTouGongJuFragment newInstance(Bundle mBundle) {
            DS_K3_BeiTouGongJuFragment tyFragment = new DS_K3_BeiTouGongJuFragment();
            tyFragment.setArguments(mBundle);
            return tyFragment;
        }

        /**
         * Caches one row's views so a recycled row is not searched again. If the view passed in is
         * null, every field stays null; otherwise each text column is limited to one line.
         */
        public class ViewHolder {
            public TextView dsTvInvestmentnum;
            public TextView dsTvNumtimes;
            public TextView dsTvNummoney;
            public TextView dsTvTotalmoney;
            public TextView dsTvProfit;
            public TextView dsTvYield;
            public LinearLayout dsItemBeijing;

            public ViewHolder(View view) {
                if (view != null) {
                    dsTvInvestmentnum = (TextView) view.findViewById(R.id.ds_tv_investmentnum);
                    dsTvNumtimes = (TextView) view.findViewById(R.id.ds_tv_numtimes);
                    dsTvNummoney = (TextView) view.findViewById(R.id.ds_tv_nummoney);
                    dsTvTotalmoney = (TextView) view.findViewById(R.id.ds_tv_totalmoney);
                    dsTvProfit = (TextView) view.findViewById(R.id.ds_tv_profit);
                    dsTvYield = (TextView) view.findViewById(R.id.ds_tv_yield);
                    dsItemBeijing = (LinearLayout) view.findViewById(R.id.ds_item_beijing);
                    dsTvInvestmentnum.setMaxLines(1);
                    dsTvNumtimes.setMaxLines(1);
                    dsTvNummoney.setMaxLines(1);
                    dsTvTotalmoney.setMaxLines(1);
                    dsTvProfit.setMaxLines(1);
                    dsTvYield.setMaxLines(1);
                }
            }
        }

        /**
         * Serves the result rows from mResultList. The positions it receives count only result
         * rows, because ListView wraps it with the headers in front; the row id is simply the
         * position.
         */
        public class MyAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                return mResultList.size();
            }

            @Override
            public Object getItem(int i) {
                return mResultList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * A recycled row reuses the holder stored in its tag; a new row is inflated and
             * tagged. Rows alternate background by position, so i = 0 gets c_e2e2ee and i = 1 gets
             * c_eeeef5.
             */
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder viewHolder = null;
                if (view == null) {
                    view = View.inflate(getMyBfa(), R.layout.ds_k3_beitougongju_item, null);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                if (i % 2 == 0) {
                    viewHolder.dsItemBeijing.setBackgroundResource(R.color.c_e2e2ee);
                } else {
                    viewHolder.dsItemBeijing.setBackgroundResource(R.color.c_eeeef5);
                }
                // Each column shows one field of the result at i: period, multiple, this period's
                // stake, total stake, profit and rate.
                viewHolder.dsTvInvestmentnum.setText("" + mResultList.get(i).qiShu);
                viewHolder.dsTvNumtimes.setText("" + mResultList.get(i).beiShu);
                viewHolder.dsTvNummoney.setText("" + mResultList.get(i).currentInvest);
                viewHolder.dsTvTotalmoney.setText("" + mResultList.get(i).allInvest);
                viewHolder.dsTvProfit.setText("" + mResultList.get(i).profit);
                // Only the rate goes through MathUtil.formatFloat with 2 decimals; the other
                // columns are printed as they are.
                viewHolder.dsTvYield.setText("" + MathUtil.formatFloat(mResultList.get(i).rate, 2, true));
                return view;
            }
        }

        /**
         * Answers the base class's isKuai3 query with 1.
         */
        @Override
        public int isKuai3() {
            return 1;
        }
    }
}
