/*
 * Shows a trend chart for lottery numbers that are filtered by one chosen indicator. The outer
 * Activity only hosts a nested fragment and forwards transferred data to it. In initUI the
 * fragment loads the distinct issues from the 3D database and sets the default range to the last
 * 100 issues. It resolves the indicator index from arguments, saved state or shared preferences,
 * then draws that indicator either as inline ball buttons or as a summary row that opens an edit
 * dialog. Ball taps and dialog confirmations change the shared qsZhiBiao model; the trend button
 * filters numbers through FilterNumber and setHaveData passes them to a child
 * Charts_KLineFragment.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.base.DataAnalysisDialog;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.data.SanDQuShiZhiBiao;
import com.selsalio.client.analysis.data.SanDZhiBiao;
import com.selsalio.client.analysis.data.SanDZhiBiaoQu;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.view.AnalysisQiuButton;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.FenZuPopMenu;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import com.selsalio.client.analysis.db.DBManager;

/**
 * Hosts the nested fragment. onCreate builds it through the base class's createAcvityFragment, and
 * transferDataInFragment passes each request on to the fragment held in details.
 */
public class DS_ZhiBiaoQuShiActivity extends QuShiBaseActivity  implements TransferDataInFragment {


    /**
     * Fragment that edits one indicator and charts the numbers that pass it. It reports ball taps
     * as AnalysisQiuButton.AnalysisQiuStateListener and dialog results as
     * DataAnalysisDialog.ZhiBiaoListener.
     */
    public static class DS_ZhiBiaoQuShiFragment extends AnalysisBaseFragment
            implements
            DataAnalysisDialog.ZhiBiaoListener,
            AnalysisQiuButton.AnalysisQiuStateListener {
        /**
         * The three no-data views are looked up in initUI, so setHaveData can only run after
         * initUI.
         */
        ImageView ivNoData;

        LinearLayout llNoData;

        TextView tvNoData;

        /**
         * Created lazily on the first successful setHaveData and reused afterwards. Later results
         * are pushed into it through setters or re-added arguments rather than a new instance.
         */
        Charts_KLineFragment kLineFragment;

        LayoutInflater inflater;

        /**
         * Last filtered result from buildNumber; it stays null until the trend button succeeds.
         * doDialogYesFragment reads it when copying.
         */
        ArrayList<String> number = null;

        private boolean isHaveData = false;

        /**
         * Ball size and gap in pixels. initQiuWidth recomputes them for each region before its
         * buttons are built, and initZhiBiao resets the left, top and bottom paddings to 0.
         */
        private int qiuWidth = 32;

        private int qiuHeight = 32;

        private int paddingLeft = 0;

        private int paddingRight = 3;

        private int paddingTop = 0;

        private int paddingBottom = 0;

        /**
         * Indexed by the button's ball type, so only types 0 and 1 have a background.
         */
        private int[] qiuTypebg = {R.drawable.ds_zuhao_zhibiao_qiu, R.drawable.ds_zuhao_zhibiao_qiu_text};

        public PopMenu zhibiaoPopMenu;

        /**
         * -1 means not yet resolved. It is filled from arguments, saved state or shared
         * preferences, and then a menu pick can change it.
         */
        private int popmenuIndex = -1;

        private TextView tv_leftqihao;

        private TextView tv_rightqihao;

        /**
         * The range start, end and issue list are written to the saved state so a recreated
         * fragment keeps the same range without querying again.
         */
        private String startIssue = "";
        private String endIssue = "";
        /**
         * Filled from the newest draw when the indicator with id 8 opens its dialog, and passed to
         * buildNumberSingleZhiBiao.
         */
        private String zfNumber = "";// 最新那期最终的中奖号码
        private ArrayList<String> issueList;

        /**
         * Inflated once and cached, so onCreateView can hand back the same tree after the
         * fragment's view is destroyed.
         */
        private View view;

        DBService dbService;

        SanDQuShiZhiBiao qsZhiBiao;

        public String lotteryNo;

        public boolean onZhiBiaoDlgMidlet(
                Vector<Vector<AnalysisQiuButton>> qiuvectors, SanDZhiBiao testeb) {
            return true;
        }

        @Override
        public void transferDataInFragment(int requestCode, Bundle bundle) {
        }

        protected void lazyLoad() {
        }

        /**
         * In full screen the llcangone block is hidden so the chart gets the space, and the flag
         * is passed on to the child chart if it exists.
         */
        @Override
        public void onScreenChange(boolean isFullScreen) {
            if (view != null && view.findViewById(R.id.llcangone) != null) {
                if (isFullScreen) {
                    view.findViewById(R.id.llcangone).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
                }
            }
            if (kLineFragment != null) {
                kLineFragment.onScreenChange(isFullScreen);
            }
        }


        public int isKuai3() {
            return 2;
        }

        /**
         * Reads "popindex" from the arguments only while the cached value is -1. If the key is
         * absent the value stays -1, so the arguments are read again on the next call.
         */
        public int getPopMenuIndex() {
            if (this.popmenuIndex == -1) {
                if (this.getArguments() != null) {
                    return this.popmenuIndex = this.getArguments().getInt(
                            "popindex", -1);
                }
                return -1;
            }
            return this.popmenuIndex;
        }

        /**
         * Caches the "lotteryNo" argument; while it is null, each call tries the arguments again.
         * The value prefixes the shared-preferences key of the chosen indicator.
         */
        public String getLotteryNo() {
            if (this.lotteryNo == null) {
                if (this.getArguments() != null) {
                    this.lotteryNo = this.getArguments().getString(
                            "lotteryNo");
                }
            }
            return this.lotteryNo;
        }

        /**
         * Set in onAttach to the host cast to the callback interface.
         */
        TransferDataInFragment mcallback;

        /**
         * The caller's Bundle becomes the arguments. setHaveData later adds chart keys into this
         * same Bundle and hands it to the child chart.
         */
        public static DS_ZhiBiaoQuShiFragment newInstance(Bundle data) {
            DS_ZhiBiaoQuShiFragment fragment = new DS_ZhiBiaoQuShiFragment();
            fragment.setArguments(data);
            return fragment;
        }

        /**
         * The keys written here are the ones onCreateView reads back when savedInstanceState is
         * non-null.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("popindex", this.popmenuIndex);
            outState.putString("zfNumber", this.zfNumber);
            outState.putString("sissue", this.startIssue);
            outState.putString("eissue", this.endIssue);
            outState.putStringArrayList("issue", this.issueList);
        }

        /**
         * When the view is cached it is first detached from its old parent, because a View that
         * already has a parent cannot be added to another container. On that path the saved state
         * is not read again.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            this.inflater = inflater;
            if (view != null) {
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null) {
                    p.removeView(view);
                }
                return view;
            }
            view = inflater.inflate(R.layout.ds_qushi_zhibiao, null);


            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, 4);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setOnClick(this);
            // Reads the argument index first, so the saved-state value below, when present,
            // overrides it.
            getPopMenuIndex();
            titleView.setPopMenu(true);
            if (savedInstanceState != null) {
                this.popmenuIndex = savedInstanceState.getInt("popindex");
                this.zfNumber = savedInstanceState.getString("zfNumber");
                this.startIssue = savedInstanceState.getString("sissue");
                this.endIssue = savedInstanceState.getString("eissue");
                this.issueList = savedInstanceState.getStringArrayList("issue");
            }

            return view;
        }


        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // This makes sure that the container activity has implemented
            // the callback interface. If not, it throws an exception
            try {
                // The cast fails at attach time if the host does not implement
                // TransferDataInFragment, and the exception is rethrown with the host's name.
                mcallback = (TransferDataInFragment) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnHeadlineSelectedListener");
            }
        }


        /**
         * Order matters here. dbService must exist before initIssue queries it, and popmenuIndex
         * must be resolved before setTitleText, the pop menu and getZhiBiao read it. The stored
         * index is looked up under lotteryNo plus "qszbindex" and defaults to 0.
         */
        public void initUI() {
            this.dbService = new DBService(this.getMyBfa());
            this.qsZhiBiao = new SanDQuShiZhiBiao(this.getMyBfa());

            this.initIssue();
            if (this.popmenuIndex == -1) {
                this.popmenuIndex = this.getSharedPreferencesInt(
                        this.getLotteryNo() + "qszbindex", 0);
            }

            this.setTitleText();
            this.zhibiaoPopMenu = this.showZhiBiaoXuanZe();
            llNoData = (LinearLayout) view.findViewById(R.id.ll_nodata);
            ivNoData = (ImageView) view.findViewById(R.id.iv_nodata);
            tvNoData = (TextView) view.findViewById(R.id.tv_nodata);
            view.findViewById(R.id.btn_kanqushi).setOnClickListener(this);
            view.findViewById(R.id.ll_leftqihao).setOnClickListener(this);
            view.findViewById(R.id.ll_select).setOnClickListener(this);
            this.tv_leftqihao = (TextView) view.findViewById(R.id.tv_leftqihao);
            this.tv_rightqihao = (TextView) view.findViewById(R.id.tv_rightqihao);
            // Both range labels show issue ids with the "期" suffix. setHaveData strips that suffix
            // again to find the start issue in issueList.
            tv_leftqihao.setText(startIssue + "期");
            tv_rightqihao.setText(endIssue + "期");
            tv_leftqihao.setTag(100);
            SanDZhiBiao zhibiao = this.qsZhiBiao.getZhiBiao(this.popmenuIndex);
            this.initZhiBiao(this.view, zhibiao);
            // number is still null on first build, so the chart area starts in the no-data state.
            if (number == null || number.size() == 0) {
                this.setHaveData(false, this.number, 0);// 设置无数据
            }

        }

        /**
         * Queries only when no list was restored, so a recreated fragment keeps its range. The
         * list is ordered by draw date. With 500 issues, the start is index 400 and the end is
         * index 499, which gives a default window of the last 100 issues.
         */
        public void initIssue() {
            if (issueList == null || issueList.size() == 0) {
                String sql = "select DISTINCT  issue from LotInfo order by lotdate";
                issueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, null);

                startIssue = issueList.get(issueList.size() - 100);
                endIssue = issueList.get(issueList.size() - 1);
            }
        }

        /**
         * 指标
         *
         * @return
         */
        public PopMenu showZhiBiaoXuanZe() {
            ImageView headImage = (ImageView) this.view
                    .findViewById(R.id.pulldown_header_arrow);
            FenZuPopMenu menu = new FenZuPopMenu(
                    this.getMyBfa(), R.layout.ds_qszb_pop_fenzu);
            menu.initPopMenu(3, this.qsZhiBiao.getData(),
                    this.popmenuIndex);
            menu.setItem_resid(R.layout.ds_qszb_pop_gridview_item);
            menu.setHead_resid(R.layout.ds_qszb_pop_fenzu_gridview_head);
            menu.setArrowsImg(headImage);
            menu.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int pos) {
                    // A new pick updates the title and clears that indicator's selections. It
                    // stores the index in preferences and rebuilds the indicator area, then blanks
                    // the chart using the indicator's section. Finally it opens the edit dialog,
                    // which createZhiBiaoDialog shows only for dialog-style indicators.
                    if (DS_ZhiBiaoQuShiFragment.this.popmenuIndex != pos) {
                        DS_ZhiBiaoQuShiFragment.this.popmenuIndex = pos;

                        DS_ZhiBiaoQuShiFragment.this.setTitleText();
                        qsZhiBiao.getZhiBiao(pos).clear();
                        saveSharedPreferencesInt(getLotteryNo()
                                + "qszbindex", popmenuIndex);
                        initZhiBiao(view, qsZhiBiao
                                .getZhiBiao(pos));
                        setHaveData(false, null, qsZhiBiao.getZhiBiao(pos).section);
                        createZhiBiaoDialog(pos);

                    } else {
                        // Picking the current indicator again reopens the dialog only for
                        // dialog-style indicators and keeps its selections.
                        if (qsZhiBiao.getZhiBiao(pos).isInDlg()) {
                            createZhiBiaoDialog(pos);
                        }
                    }

                    menu.dismiss();
                    // After the menu closes, sends the analytics event that matches the
                    // indicator's name. Names not in this chain send no event.
                    if (qsZhiBiao.get(popmenuIndex).getName().equals(
                            "胆码")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrendDanMa");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("两码")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrend2Ma");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("和值")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrendHeZhi");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("跨度")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrendKuaDu");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("奇偶")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrendJiOu");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("大小")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrendDaXiao");
                    } else if (qsZhiBiao.get(popmenuIndex).getName()
                            .equals("012路")) {
                        MobclickAgent.onEvent(getMyBfa(),
                                "SJFX_Click_ZBTrend012");
                    }
                }
            });

            return menu;
        }

        /**
         * A section of 0 gives the title prefix "直选"; any other section gives "组选". The
         * indicator's name and "趋势" follow the prefix.
         */
        public void setTitleText() {
            if (this.qsZhiBiao.get(this.popmenuIndex).section == 0) {
                titleView.setTitleText("直选"
                        + this.qsZhiBiao.get(this.popmenuIndex).getName()
                        + "趋势");
            } else {
                titleView.setTitleText("组选"
                        + this.qsZhiBiao.get(this.popmenuIndex).getName()
                        + "趋势");
            }

        }

        // 友盟统计需要用到
        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart("指标趋势");
        }

        // 友盟统计需要用到
        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("指标趋势");
        }


        /**
         * Dispatches clicks from the title bar and the controls registered in initUI.
         */
        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btnleft:
                    // Closes the screen through finish, inherited from the base class.
                    finish();
                    break;
                case R.id.llcenter:
                    if (this.zhibiaoPopMenu != null) {
                        this.zhibiaoPopMenu.showAsDropDown(v);
                    }// 指标
                    break;
                case R.id.ll_select:
                    // Reopens the dialog for the current indicator, but only when it is
                    // dialog-style.
                    createZhiBiaoDialog(this.popmenuIndex);
                    break;
                case R.id.ll_leftqihao: {
                    // subList's end is exclusive, so the wheel offers indices 0 through size-100.
                    // With 500 issues the latest selectable start is index 400, which is the
                    // default start, so at least 100 issues always remain up to the newest one.
                    Map<String, ArrayList<String>> issue4Wheel = FilterNumber
                            .getIssueWheelData(issueList.subList(0,
                                    issueList.size() - 100 + 1));
                    showQiHaoSelectDialog(getMyBfa(), "请选择年份与期号",
                            issue4Wheel, tv_leftqihao, 100);
                }
                break;
                case R.id.btn_kanqushi:
                    buildNumber();
                    break;
                default:
                    break;
            }

        }

        /**
         * Requires at least one selection, then filters numbers for this single indicator.
         * zfNumber is passed along as well. An empty or null result shows a toast and leaves the
         * chart as it was.
         */
        private void buildNumber() {
            SanDZhiBiao zhibiao = this.qsZhiBiao.getZhiBiao(this.popmenuIndex);
            if (!zhibiao.isSelect()) {
                this.showToast("请选择指标内容！");
                return;
            }

            this.number = FilterNumber.buildNumberSingleZhiBiao(
                    zhibiao, this.dbService, this.zfNumber);
            if (number == null || number.size() == 0) {
                this.showToast("无法生成数据，请重新选择指标条件！");

                return;
            }

            // Passes the indicator's section so the chart's play type matches the title.
            this.setHaveData(true, number, zhibiao.section);
            MobclickAgent.onEvent(this.getMyBfa(), "SJFX_Click_ZBTrendChaKan");

        }

        /**
         * On the dialog flag DLG_DS_ZHQS_FZ, joins the last result into one string and hands it to
         * FilterNumber.fuzhi, then shows the tip.
         */
        @Override
        public void doDialogYesFragment(int flag) {
            super.doDialogYesFragment(flag);
            if (flag == NomenConstants.DLG_DS_ZHQS_FZ) {
                FilterNumber
                        .fuzhi(FilterNumber.numberArrayToString(this.number));
                this.showToast(R.string.ds_str_fuzhi_tip);// 复制成功
            }
        }

        @Override
        public void doDialogCanelFragment(int flag) {

        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }

        /**
         * The dialog edits a copy, so the stored indicator changes only when onZhiBiaoDlgOkDismiss
         * writes it back. Indicators that are not dialog-style open nothing.
         */
        public void createZhiBiaoDialog(int ckbIndex) {
            SanDZhiBiao copy = this.qsZhiBiao.getZhiBiao(ckbIndex).copy();
            if (copy.isInDlg()) {
                // For the indicator with id 8, update3DKJNumber runs first. Then the newest row
                // (highest issue, limit 0,1) gives the issue and its number, which is stored in
                // zfNumber and appended to the dialog title. get(0) needs at least one row.
                if (copy.getZhiBiaoId() == 8) {
                    this.update3DKJNumber();
                    ArrayList<ArrayList<String>> kuai3List = this.dbService
                            .getZuHaoNumberArrayList(
                                    DBManager.DB_TYPE_3D,
                                    "select issue,lotnumer from LotInfo order by issue desc limit 0,1",
                                    2, null);

                    this.zfNumber = kuai3List.get(0).get(1);
                    String msg = String.format(":（当前最新期数为%1$s期开奖号%2$s）", kuai3List.get(0).get(0), kuai3List.get(0).get(1));

                    this.createZFDialog(this.getMyBfa(),
                            copy.getName() + msg, "确定", "清空",
                            "", copy, this);
                } else {
                    this.createZhiBiaoDialog(this.getMyBfa(),
                            copy.getName(), "确定", "清空",
                            "", copy, this);
                }
            }
        }

        /**
         * Builds the indicator dialog with this fragment as listener and stores it in the host's
         * dlg field. Any exception from show is printed and otherwise ignored.
         */
        public void createZFDialog(Activity activity, String title,
                                   String posText, String negText, String midlet, SanDZhiBiao zhibiao,
                                   DataAnalysisDialog.ZhiBiaoListener listener) {
            this.getMyBfa().dlg = new DataAnalysisDialog.ZhiBiaoDlgBuilder(activity)
                    .setZhiBiao(zhibiao).setZhiBiaoListener(listener)
                    .setTitle(title).setMessage(null)
                    .setPositiveButton(posText, null)
                    .setMidletButton("", null).create(
                            R.layout.ds_dialog_zhibiao);
            try {
                this.getMyBfa().dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds the dialog the same way as createZFDialog. The two differ only in the title their
         * caller passes.
         */
        public void createZhiBiaoDialog(Activity activity, String title,
                                        String posText, String negText, String midlet, SanDZhiBiao zhibiao,
                                        DataAnalysisDialog.ZhiBiaoListener listener) {
            this.getMyBfa().dlg = new DataAnalysisDialog.ZhiBiaoDlgBuilder(activity)
                    .setZhiBiao(zhibiao).setZhiBiaoListener(listener)
                    .setTitle(title).setMessage(null)
                    .setPositiveButton(posText, null)
                    .setMidletButton("", null).create(
                            R.layout.ds_dialog_zhibiao);
            try {
                this.getMyBfa().dlg.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isHaveData() {
            return this.isHaveData;
        }

        /**
         * true shows the chart and false shows the no-data panel. The issue count is the list size
         * minus the start issue's position: with 500 issues and a start at index 400 the chart
         * covers 100 issues, the end issue included.
         */
        public void setHaveData(boolean isHaveData, ArrayList<String> number,
                                int section) {
            this.isHaveData = isHaveData;
            if (this.isHaveData()) {
                this.llNoData.setVisibility(View.GONE);

                // First show. The number list, issue count and section go into this fragment's own
                // argument Bundle, which becomes the new chart's arguments, with the tab bar
                // turned off.
                if (kLineFragment == null) {
                    Bundle data = this.getArguments();
                    data.putStringArrayList(NomenConstants.ARGS_NUMBER, number);
                    int coun = issueList.size()
                            - issueList.indexOf(tv_leftqihao.getText()
                            .toString().replace("期", ""));
                    data.putInt(NomenConstants.ARGS_ISSUENUM, coun);
                    data.putInt(NomenConstants.ARGS_WANFA, section);
                    data.putBoolean(Constants.isTab, false);// 是否显示tab
                    kLineFragment = Charts_KLineFragment.newInstance(data);
                    this.addChildFragment(this.getChildFragmentManager(), kLineFragment, R.id.details_layout);
                } else {

                    // Chart already attached: clear it and push the new count, section and numbers
                    // through setters instead of re-adding it.
                    if (kLineFragment.isAdded()) {
                        if (kLineFragment != null) {
                            kLineFragment.clearData();
                        }

                        int coun = issueList.size()
                                - issueList.indexOf(tv_leftqihao.getText()
                                .toString().replace("期", ""));
                        kLineFragment.setIssueNumber(coun);
                        kLineFragment.setWanFaIndex(section);
                        kLineFragment.setLotteryNumber(number);

                    } else {
                        // Chart instance exists but is not attached: refresh its arguments with
                        // the same keys and add it again.
                        Bundle data = this.getArguments();
                        data.putStringArrayList(NomenConstants.ARGS_NUMBER, number);
                        int coun = issueList.size()
                                - issueList.indexOf(tv_leftqihao.getText()
                                .toString().replace("期", ""));
                        data.putInt(NomenConstants.ARGS_ISSUENUM, coun);
                        data.putInt(NomenConstants.ARGS_WANFA, section);
                        data.putBoolean(Constants.isTab, false);// 是否显示tab
                        kLineFragment.setArguments(data);
                        this.addChildFragment(this.getChildFragmentManager(), kLineFragment, R.id.details_layout);
                    }

                }
            } else {

                // Clears any existing chart before the no-data panel covers the area.
                if (kLineFragment != null) {
                    kLineFragment.clearData();
                }
                this.llNoData.setVisibility(View.VISIBLE);
                this.tvNoData.setText(R.string.ds_str_charts_nodata1);
            }
        }

        /**
         * Chooses between the summary row for dialog-style indicators and inline ball buttons for
         * the rest.
         */
        public void initZhiBiao(View view, SanDZhiBiao zhibiao) {
            this.paddingLeft = 0;
            this.paddingTop = 0;
            this.paddingBottom = 0;
            if (zhibiao.isInDlg()) {
                this.initZhiBiaoViewInDlg(view, zhibiao);
            } else {
                this.initZhiBiaoViewNotInDlg(view, zhibiao);
            }
        }

        /**
         * Hides the ball area. The summary shows the selection string centred with the edit label
         * when something is selected; otherwise it shows the left-aligned "请选择" placeholder and
         * the arrow.
         */
        private void initZhiBiaoViewInDlg(View view, SanDZhiBiao zhibiao) {
            LinearLayout llqiu = (LinearLayout) view
                    .findViewById(R.id.llqiu);
            llqiu.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_qutitle)).setText(zhibiao
                    .getName());
            TextView select = (TextView) view.findViewById(R.id.tv_select);
            ((LinearLayout) select.getParent()).setVisibility(View.VISIBLE);
            if (zhibiao.isSelect()) {
                select.setText(zhibiao.getSelectString(true));
                select.setGravity(Gravity.CENTER);
                view.findViewById(R.id.ivxiugaijiantou).setVisibility(View.GONE);
                view.findViewById(R.id.tvxiugai).setVisibility(View.VISIBLE);
            } else {
                select.setText("请选择");
                select.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                view.findViewById(R.id.ivxiugaijiantou).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tvxiugai).setVisibility(View.GONE);

            }

        }

        /**
         * Rebuilds the ball area from scratch for each region of the indicator. Each button
         * carries its region and ball index so onStateChange can map a tap back to the model.
         */
        private void initZhiBiaoViewNotInDlg(View view, SanDZhiBiao zhibiao) {
            LinearLayout llqiu = (LinearLayout) view
                    .findViewById(R.id.llqiu);
            llqiu.setVisibility(View.VISIBLE);
            llqiu.removeAllViews();
            ((TextView) view.findViewById(R.id.tv_qutitle)).setText(zhibiao
                    .get(0).getQuInfo());
            TextView select = (TextView) view.findViewById(R.id.tv_select);
            ((LinearLayout) select.getParent()).setVisibility(View.GONE);
            int soudancount = zhibiao.size();
            if (soudancount == 0) {
                return;
            }
            for (int k = 0; k < soudancount; k++) {

                int spanl = zhibiao.get(k).getLineNum();

                this.initQiuWidth(view, spanl, zhibiao.get(k).getQiuType());
                int qiucount = zhibiao.get(k).getQiuCount();
                // Ceiling division gives the row count: 10 balls at 4 per line give (10+3)/4 = 3
                // rows holding 4, 4 and 2 balls.
                int row = (qiucount + spanl - 1) / spanl;
                for (int i = 0; i < row; i++) {
                    LinearLayout llt = new LinearLayout(this.getActivity());

                    llt.setOrientation(LinearLayout.HORIZONTAL);
                    llt.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    llt.setGravity(Gravity.CENTER);
                    // Every row except the last gets bottom padding, which spaces the rows apart.
                    if (row > 1 && i >= 0 && i < (row - 1)) {
                        llt.setPadding(0, 0, 0, UILApplication.getDimensionPixelSize(R.dimen.padding_10));
                    }
                    for (int geshu = 0; geshu < spanl; geshu++) {
                        int index = i * spanl + geshu;
                        // Stops the last row at qiucount, so a short row has only its remaining
                        // balls.
                        if ((index + 1) <= qiucount) {
                            AnalysisQiuButton mqiu = (AnalysisQiuButton) inflater
                                    .inflate(R.layout.ds_qiu, null);

                            mqiu.setQiuType(zhibiao.get(k).getQiuType());
                            // Type 0 balls are square at the computed size; other types keep the
                            // computed width with a fixed height_30 height and larger text.
                            if (mqiu.getQiuType() == 0) {
                                mqiu.setLayoutParams(new ViewGroup.LayoutParams(
                                        this.qiuWidth, this.qiuHeight));
                                mqiu.setPadding(0, 0, 0, 0);
                                mqiu.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        UILApplication.getDimensionPixelSize(R.dimen.ts_12));
                            } else {
                                mqiu.setLayoutParams(new ViewGroup.LayoutParams(
                                        this.qiuWidth, UILApplication.getDimensionPixelSize(R.dimen.height_30)));
                                mqiu.setPadding(0, 0, 0, 0);
                                mqiu.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        UILApplication.getDimensionPixelSize(R.dimen.ts_15));
                            }

                            mqiu.setQuIndex(k);
                            mqiu.setQiuIndex(index);
                            mqiu.setGravity(Gravity.CENTER);
                            mqiu.setText(zhibiao.get(k).getQiuText(index));
                            mqiu.setBackgroundResource(this.qiuTypebg[mqiu
                                    .getQiuType()]);
                            // A button starts checked when its text appears in the region's
                            // selection list.
                            if (zhibiao
                                    .get(k)
                                    .getSelectList()
                                    .contains(
                                            mqiu.getText()
                                                    .toString())) {
                                mqiu.setChecked(true);
                            } else {
                                mqiu.setChecked(false);
                            }

                            mqiu.setStateListener(this);
                            LinearLayout ll = new LinearLayout(this.getActivity());

                            int right = this.paddingRight;
                            // The last ball of a full line gets no right gap. index 3 with 4 per
                            // line gives 4 % 4 == 0, so right becomes 0.
                            if ((index + 1) % spanl == 0 && (index + 1) != 0) {
                                right = 0;// 整除
                            }
                            ll.setPadding(this.paddingLeft, this.paddingTop, right, this.paddingBottom);
                            android.widget.LinearLayout.LayoutParams lays = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            ll.setLayoutParams(lays);

                            ll.addView(mqiu);
                            llt.addView(ll);
                        }
                    }

                    llqiu.addView(llt);
                }
            }
        }

        /**
         * The usable width is the screen width minus two padding_12 margins. Type 0 keeps the ball
         * at height_30 and spreads the leftover as gaps: width 1000, ball 90 and 10 per line give
         * (1000-900)/9 = 11. The other type fixes the gap at padding_15 and sizes the ball: width
         * 1000, gap 45 and 4 per line give (1000-135)/4 - 1 = 215.
         */
        public void initQiuWidth(View siv, int qiuLineNum, int qiuType) {
            int width = Constants.width - (UILApplication.getDimensionPixelSize(R.dimen.padding_12) * 2);

            if (qiuType == 0) {// 小球
                this.qiuWidth = UILApplication.getDimensionPixelSize(R.dimen.height_30);
                this.paddingRight = (width - this.qiuWidth * qiuLineNum)
                        / (qiuLineNum - 1);
            } else {// 大球
                this.paddingRight = UILApplication.getDimensionPixelSize(R.dimen.padding_15);

                this.qiuWidth = (width - this.paddingRight * (qiuLineNum - 1))
                        / qiuLineNum - 1;

            }

            // Height mirrors the width. Type 1 buttons override it with height_30 when they are
            // built.
            this.qiuHeight = this.qiuWidth;
        }

        /**
         * 对指标里面内容更改
         */
        @Override
        public void onStateChange(AnalysisQiuButton qiubtn, boolean select, int quIndex, int qiuIndex) {
            SanDZhiBiao zhibiao = this.qsZhiBiao.getZhiBiao(this.popmenuIndex);
            if (zhibiao == null) {
                return;
            }
            SanDZhiBiaoQu qu = zhibiao.get(quIndex);
            if (select) {
                qu.addSelect(qiuIndex);
                String content = zhibiao.isSatisfyCondition(true);
                if (!content.equals("")) {// 不满足条件
                    qu.removeSelect(qiuIndex);
                    qiubtn.setChecked(false);
                    qiubtn.setSelect(false);
                    this.showToast(content);
                }
            } else {
                qu.removeSelect(qiuIndex);
            }

        }

        @Override
        public boolean onShowErrorText(String content) {
            this.showToast(content);
            return false;
        }

        @Override
        public boolean onZhiBiaoDlgCanncel(
                Vector<Vector<AnalysisQiuButton>> qiuvectors,
                Vector<Vector<AnalysisQiuButton>> noChecks, SanDZhiBiao settedZhiBiao) {
            return true;
        }


        @Override
        public boolean onZhiBiaoDlgOkDismiss(
                Vector<Vector<AnalysisQiuButton>> qiuvectors, SanDZhiBiao testear) {
            String content;
            if (testear != null) {
                content = testear.isSatisfyCondition(false);
                if (!content.equals("")) {// 不满足条件
                    this.showToast(content);
                    return false;
                }
                int index = this.qsZhiBiao.getIndexByZhiBiao(testear);
                if (index >= 0) {
                    this.qsZhiBiao.setZhiBiao(index, testear.copy());
                    this.initZhiBiao(this.view, testear);
                }
            }

            return true;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent can time the Activity session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void transferDataInFragment(int requestCode, Bundle bundle) {
        details.transferDataInFragment(requestCode, bundle);
    }

    @Override
    public String getInnerClassName() {
        return DS_ZhiBiaoQuShiFragment.class.getName();
    }
}
