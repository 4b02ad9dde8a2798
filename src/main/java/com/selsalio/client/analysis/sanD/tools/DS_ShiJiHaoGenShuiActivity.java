/*
 * Lets the user type a three-digit trial number, pick an issue range and list the rows of the 3D
 * LotInfo table whose trynumer matches within that range. The activity only hosts the nested
 * fragment, and both report visits to the umeng MobclickAgent analytics library. The fragment
 * loads all issues on a worker thread at startup and posts them back as an InitData message.
 * doMessage stores them and sets a default 100-issue range. The range can then be changed by the
 * quick radio buttons or by a wheel dialog, and a search runs a second worker query whose (issue,
 * lotnumer) rows go to the two child fragments in the ViewPager.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.selsalio.client.analysis.db.DBManager;

/**
 * @ClassName DS_ShiJiHaoGenShuiActivity
 * @Description 试机号跟随
 */
public class DS_ShiJiHaoGenShuiActivity extends QuShiBaseActivity {
    /**
     * Message codes used both as msg.what and as the id given to setMessageid, so each doMessage
     * branch dismisses the loading dialog with the same code that created it.
     */
    public static final int InitData = 3214560;
    public static final int Search = 3214561;
    public static final int ShowQiHao = 3214562;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call below so umeng can time the activity session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        return ShiJiHaoGenShuiFragment.class.getName();
    }

    /**
     * Builds the two-tab screen, owns the issue range state and runs both database queries off the
     * calling thread, reacting to their results in doMessage.
     */
    public static class ShiJiHaoGenShuiFragment extends BaseActivity.BaseFragment {
        private View view;
        private DBService dbService;
        private MyOnTouchListener myAOnTouchListener;
        private DS_Num_KeyBoardUtil myKeyBoardUtil;
        private TextView tvTabTongjibiao, tvTabFenbutu;
        private MyViewPager viewPager;
        private ArrayList<BaseActivity.BaseFragment> fragmentsList;
        private FragAdapter mAdapter;
        private ShiJiHao_GenShui_TongJi_Fragment shiJiHao_GenShui_TongJi_Fragment;
        private ShiJiHao_GenShui_FenBu_Fragment shiJiHao_GenShui_FenBu_Fragment;
        private View indicateLine;
        private int indicateLineWidth, screenW;

        /**
         * Built on the startup worker from the issue list and used only by the wheel dialog, so it
         * stays null until that query finishes.
         */
        private Map<String, ArrayList<String>> issueWheeldata;
        /**
         * Newest issue first, because the startup query orders by lotdate descending; index 0 is
         * always the upper end of a quick range.
         */
        private ArrayList<String> issueList;
        private LinearLayout rootview1;
        private TextView tvLeftQihao, tvRightQihao;
        private int[] rb_qi_resid = {R.id.rb_100qi, R.id.rb_200qi, R.id.rb_500qi, R.id.rb_1000qi, R.id.rb_quanbuqici};
        private RadioButton[] rb_qi = new RadioButton[rb_qi_resid.length];
        /**
         * 100, 200, 500 or 1000 means that many latest issues, 0 means every issue, and -1 marks a
         * range picked in the dialog.
         */
        private int qicishu;
        /**
         * Bare issue strings without the trailing "期" that the two labels show; these are what the
         * search query compares against.
         */
        private String fromIssue, toIssue;
        private TextView dsTvResutlFind;
        private EditText dsEtLeft;
        private ImageTextButton dsSouSuo;
        private TextView dsTvZoushi;
        private RadioGroup dsRg;

        /**
         * IsLeftOrRight records which end the open dialog is editing; the confirm callback and the
         * ShowQiHao branch both read it.
         */
        private int Left = 0, Right = 1, IsLeftOrRight = Left;
        private MyOnCheckChangeListener myOnCheckChangeListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.ds_shijihao_genshui_fragment, null);
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setTitleText("试机号跟随");
            titleView.setResid(R.layout.activity_ui_header);
            titleView.setPopMenu(false);
            titleView.setOnClick(this);
            // Order matters: intiView looks up the views, initListener creates fragmentsList and
            // the adapter, and initData then adds pages to them, so reordering these calls leaves
            // null fields.
            intiView();
            initListener();
            initData();
            return view;
        }

        @Override
        public void onScreenChange(boolean isLastFull) {
            // In full-screen mode the llcangone block is hidden and the pager's setCanzuyouhuadong
            // is set to false; leaving full screen reverses both.
            if (view != null && view.findViewById(R.id.llcangone) != null) {
                if (isLastFull) {
                    view.findViewById(R.id.llcangone).setVisibility(View.GONE);
                    if (viewPager != null)
                        viewPager.setCanzuyouhuadong(false);
                } else {
                    view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
                    if (viewPager != null)
                        viewPager.setCanzuyouhuadong(true);
                }
            }
            // The size check skips forwarding while the page list is still shorter than the
            // current index.
            if (fragmentsList != null && viewPager != null && viewPager.getCurrentItem() < fragmentsList.size()) {
                fragmentsList.get(viewPager.getCurrentItem()).onScreenChange(isLastFull);
            }
        }

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            switch (v.getId()) {
                case R.id.btnleft:
                    finish();
                    break;

                case R.id.tv_tab_tongjibiao: {
                    viewPager.setCurrentItem(0);
                }
                break;
                case R.id.tv_tab_fenbutu: {
                    viewPager.setCurrentItem(1);
                }
                break;

                case R.id.ll_leftqihao: {
                    IsLeftOrRight = Left;
                    showSelectDialog(tvLeftQihao);
                }
                break;

                case R.id.ll_rightqihao: {
                    IsLeftOrRight = Right;
                    showSelectDialog(tvRightQihao);
                }
                break;

                case R.id.Btnshuaxin: {//查询

                    closeDSKeyBoard();
                    // The custom keyboard is closed first so it does not stay over the results
                    // whether or not the input passes the checks below.
                    final String str = dsEtLeft.getText().toString();
                    if (TextUtils.isEmpty(str)) {
                        showToast("请输入试机号");
                        return;
                    }
                    // Only exactly three digits pass, so "12" or "12a" is rejected before any
                    // query runs.
                    if (!(str.length() == 3) || !TextUtils.isDigitsOnly(str)) {
                        showToast("试机号输入有误");
                        return;
                    }
                    // Compared as integers, not as text, so "99" against "100" counts as in order.
                    if (Integer.parseInt(fromIssue) > Integer.parseInt(toIssue)) {
                        showToast("左边期号不能大于右边期号");
                        return;
                    }

                    // The dialog is keyed to Search, matching the dismiss in the Search branch of
                    // doMessage.
                    progressDialog = createLoadingDialog(getMyBfa());
                    progressDialog.setMessageid(this, Search);

                    ExecuteUtils.getExecutors().execute(new Runnable() {

                        @Override
                        public void run() {
                            String trynumer = str;
                            String fromStr = "\"" + fromIssue + "\"";
                            String toStr = "\"" + toIssue + "\"";
                            trynumer = "\"" + trynumer + "\"";
                            // Values are wrapped in double quotes and spliced into the text; str
                            // was limited to three digits above. dbService is assigned only by the
                            // startup worker, so this path depends on that load having run.
                            String sql = "select distinct issue,lotnumer from LotInfo where issue >= " + fromStr + " and issue <= " + toStr + " and " + "trynumer = " + trynumer + " " + "order by lotdate desc";
                            ArrayList<ArrayList<String>> objectsList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, 2, null);
                            // The rows go back as a message instead of being applied here, so
                            // views and child fragments are only touched in doMessage.
                            Message message = getHandler().obtainMessage(Search, objectsList);
                            sendMessage(message);
                        }
                    });

                }
                break;
                default:
                    break;
            }
        }

        /**
         * 展示 选择期号 弹出框
         */
        private void showSelectDialog(TextView tv) {
            showQiHaoSelectDialog(getMyBfa(), "请选择年份与期号", issueWheeldata, tv, new BaseActivity.BaseFragment.OnSelectDialogListener() {
                @Override
                public void clickConfirm(String qihao) {
                    // The label itself is updated later in the ShowQiHao branch; only the range
                    // fields are set directly in this callback.
                    Message message = getHandler().obtainMessage(ShowQiHao);
                    message.obj = qihao;
                    sendMessage(message);
                    //按当前显示的期号更新查询范围
                    String jz = tvRightQihao.getText().toString();
                    // The chosen issue is used for the end being edited, and the other end is read
                    // back from its label minus the last character, so "098期" becomes "098".
                    String to = IsLeftOrRight == Right ? qihao : jz.substring(0, jz.length() - 1);
                    String js = tvLeftQihao.getText().toString();
                    String from = IsLeftOrRight == Left ? qihao : js.substring(0, js.length() - 1);
                    fromIssue = from;
                    toIssue = to;
                    // Clearing the quick-range buttons shows that the range now comes from the
                    // dialog. The resulting check change arrives with no checked id and falls into
                    // the default case. qicishu is cleared so that the next quick-range tap
                    // always resets the range.
                    dsRg.clearCheck();//清空前面的选项；
                    qicishu = -1;
                }

            }, 0);
        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case InitData: {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.doDialogDismiss(InitData);
                    }
                    // The list is kept even when empty, so later range taps see an empty list and
                    // return early.
                    ArrayList<String> qihaoList = (ArrayList<String>) msg.obj;
                    issueList = qihaoList;
                    if (issueList.isEmpty()) {
                        break;
                    }
                    // With qicishu 100 and only 60 issues the index is 59, the oldest issue; with
                    // 300 issues it is 99, the 100th newest.
                    int fromIndex = Math.min(qicishu, issueList.size()) - 1;
                    fromIssue = issueList.get(fromIndex);
                    toIssue = issueList.get(0);
                    tvLeftQihao.setText(issueList.get(fromIndex) + "期");
                    tvRightQihao.setText(issueList.get(0) + "期");

                }
                break;

                case Search: {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.doDialogDismiss(Search);
                    }
                    ArrayList<ArrayList<String>> searchListRet = (ArrayList<ArrayList<String>>) msg.obj;
                    // Both pages receive the same list, and the distribution page is given the
                    // pager again.
                    shiJiHao_GenShui_TongJi_Fragment.setData(searchListRet);
                    shiJiHao_GenShui_FenBu_Fragment.setData(searchListRet);
                    shiJiHao_GenShui_FenBu_Fragment.setViewPager(viewPager);
                    // The prefix plus its space is six characters, so the spans cover 0–5 in grey,
                    // 6–9 in blue and the rest in grey. With a count of 12, offsets 6–8 are "12次"
                    // and the tail after index 9 is grey.
                    SpannableString spanString = new SpannableString("搜索结果有 " + searchListRet.size() + "次 类似走势");
                    final int length = spanString.length();
                    spanString.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color9E9E9E), 0, 5, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color438BED), 6, 9, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color9E9E9E), 9, length, Spanned
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    dsTvZoushi.setText(spanString, TextView.BufferType.SPANNABLE);
                }
                break;
                case ShowQiHao: {
                    String qihao = (String) msg.obj;
                    // IsLeftOrRight is read when the message is handled, so it picks whichever end
                    // was set when the dialog opened.
                    if (IsLeftOrRight == Left) {
                        tvLeftQihao.setText(qihao + "期");
                    } else {
                        tvRightQihao.setText(qihao + "期");
                    }
                }
                break;
                default:
                    break;
            }
        }

        /**
         * Resets both ends from qicishu and the newest-first issueList, then rewrites both labels
         * with the "期" suffix.
         */
        private void setIssueRange() {
            if (issueList.isEmpty()) {
                return;
            }
            // Zero takes the whole list: the last element is the oldest issue and element 0 the
            // newest.
            if (qicishu == 0) {
                fromIssue = issueList.get(issueList.size() - 1);
                toIssue = issueList.get(0);
            } else {
                // Capping at the list size keeps the index valid; 500 with 320 issues gives index
                // 319.
                fromIssue = issueList.get(Math.min(qicishu, issueList.size()) - 1);
                toIssue = issueList.get(0);
            }
            tvLeftQihao.setText(fromIssue + "期");
            tvRightQihao.setText(toIssue + "期");
        }

        private void initData() {
            // The InitData branch reads this value to choose the first range once the issues
            // arrive.
            qicishu = 100;//默认100期
            //初始化fragment容器
            shiJiHao_GenShui_TongJi_Fragment = new ShiJiHao_GenShui_TongJi_Fragment();
            fragmentsList.add(shiJiHao_GenShui_TongJi_Fragment);
            shiJiHao_GenShui_FenBu_Fragment = new ShiJiHao_GenShui_FenBu_Fragment();
            fragmentsList.add(shiJiHao_GenShui_FenBu_Fragment);

            // The pager is handed to the distribution page before any search; the Search branch
            // passes it again with the results.
            shiJiHao_GenShui_FenBu_Fragment.setViewPager(viewPager);

            updateTabs(0);
            // Pages are added after the adapter was built on the same list, so the adapter must be
            // told the list changed.
            mAdapter.notifyDataSetChanged();

            indicateLineWidth = indicateLine.getLayoutParams().width;
            screenW = getMyBfa().getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicateLine
                    .getLayoutParams();
            // With a 1080-pixel screen and a 60-pixel line the margin is 270 − 30 − 60 = 180.
            lp.leftMargin = screenW / 4 - indicateLineWidth / 2 - indicateLineWidth;
            indicateLine.setLayoutParams(lp);

            progressDialog = createLoadingDialog(getMyBfa());
            progressDialog.setMessageid(this, InitData);

            ExecuteUtils.getExecutors().execute(new Runnable() {

                @Override
                public void run() {
                    //期号信息 初始化数据
                    dbService = new DBService(getMyBfa());
                    String sql = "select DISTINCT issue from LotInfo order by lotdate desc";
                    ArrayList<String> stringsList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, null);
                    // The wheel data is built before the message is sent, so it is set by the time
                    // InitData is handled.
                    issueWheeldata = FilterNumber.getIssueWheelData((List) stringsList);
                    Message message = getHandler().obtainMessage(InitData, stringsList);
                    sendMessage(message);
                }
            });
        }

        private void initListener() {

            tvTabTongjibiao.setOnClickListener(this);
            tvTabFenbutu.setOnClickListener(this);

            fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
            // The adapter keeps this list, so pages added to it later in initData appear after
            // notifyDataSetChanged.
            mAdapter = new FragAdapter(getChildFragmentManager(), fragmentsList);
            viewPager.setAdapter(mAdapter);
            viewPager.setOnPageChangeListener(new OnVideoPageChangeListener());

            //选择期号
            view.findViewById(R.id.ll_leftqihao).setOnClickListener(this);
            view.findViewById(R.id.ll_rightqihao).setOnClickListener(this);
            //快速查找
            for (int i = 0; i < rb_qi_resid.length; i++) {
                rb_qi[i] = (RadioButton) view.findViewById(rb_qi_resid[i]);
            }
            dsSouSuo.setOnClickListener(this);
            myOnCheckChangeListener = new MyOnCheckChangeListener();
            dsRg.setOnCheckedChangeListener(myOnCheckChangeListener);
        }

        private void intiView() {
            viewPager = (MyViewPager) view.findViewById(R.id.vPager2);
            tvTabTongjibiao = (TextView) view.findViewById(R.id.tv_tab_tongjibiao);
            tvTabFenbutu = (TextView) view.findViewById(R.id.tv_tab_fenbutu);
            indicateLine = view.findViewById(R.id.main_indicate_line);
            tvLeftQihao = (TextView) view.findViewById(R.id.tv_leftqihao);
            tvRightQihao = (TextView) view.findViewById(R.id.tv_rightqihao);
            dsTvResutlFind = (TextView) view.findViewById(R.id.ds_tv_resutl_find);
            dsEtLeft = (EditText) view.findViewById(R.id.ds_et_left);
            dsSouSuo = (ImageTextButton) view.findViewById(R.id.Btnshuaxin);
            dsTvZoushi = (TextView) view.findViewById(R.id.ds_tv_zoushi);
            dsRg = (RadioGroup) view.findViewById(R.id.ds_rg);
            dsTvResutlFind.setText("试机号");
            //初始化自定义键盘
            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
            myKeyBoardUtil.initKeyBoard(view);
            myAOnTouchListener = new MyOnTouchListener();
            dsEtLeft.setOnTouchListener(myAOnTouchListener);
        }

        private void updateTab(int index, int targetIndex, TextView tabName) {

            if (index == targetIndex) {
                // The selected tab is drawn in c_e73030 and the other in c_666666.
                tabName.setTextColor(getResources().getColor(R.color.c_e73030));
            } else {
                tabName.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }

        private void updateTabs(int index) {
            updateTab(index, 0, tvTabTongjibiao);
            updateTab(index, 1, tvTabFenbutu);
        }

        private class OnVideoPageChangeListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so setLanJie1(false) is called once a
                // swipe has settled.
                if (state == 0) {
                    if (null != viewPager) {
                        viewPager.setLanJie1(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first term follows the finger across half a screen per page, and the second
                // puts the line's centre at a quarter or three quarters of the width. With screenW
                // 1080, width 60, page 0 and offset 0 the result is 240; page 1 gives 780.
                int move = (int) (positionOffset * (screenW / 2)) + (int) ((0.25d + 0.5d * position) * screenW - indicateLineWidth / 2);
                ViewHelper.setTranslationX(indicateLine, move);

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs whether the page changed by swipe or by a tab tap calling
                // setCurrentItem.
                updateTabs(position);
            }

        }

        @Override
        public void initUI() {

        }

        @Override
        public void onResume() {
            super.onResume();
            // Page-level umeng tracking under the screen title, paired with onPageEnd in onPause.
            MobclickAgent.onPageStart("试机号跟随"); //统计页面
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd("试机号跟随"); //统计页面
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            myOnCheckChangeListener = null;
        }

        public class MyOnTouchListener implements View.OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: {
                        // The helper is rebuilt on this view when it is missing or its isNull
                        // check is true, before being attached to the input field.
                        if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
                            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
                            myKeyBoardUtil.initKeyBoard(view);
                        }
                        myKeyBoardUtil.attachTo(dsEtLeft);
                    }
                    break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles it as
                // usual.
                return false;
            }
        }

        public class MyOnCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_100qi: {
                        // The range is reset only when the count actually changes; picking a
                        // range in the dialog clears qicishu, so the next tap always resets it.
                        if (qicishu != 100) {
                            qicishu = 100;
                            setIssueRange();
                        }
                    }
                    break;
                    case R.id.rb_200qi: {
                        if (qicishu != 200) {
                            qicishu = 200;
                            setIssueRange();
                        }
                    }
                    break;
                    case R.id.rb_500qi: {
                        if (qicishu != 500) {
                            qicishu = 500;
                            setIssueRange();
                        }
                    }
                    break;
                    case R.id.rb_1000qi: {
                        if (qicishu != 1000) {
                            qicishu = 1000;
                            setIssueRange();
                        }
                    }
                    break;

                    // Unlike the fixed counts, this case resets the range on every tap, even if
                    // qicishu is already 0.
                    case R.id.rb_quanbuqici: {
                        qicishu = 0;
                        setIssueRange();
                    }
                    break;

                    default:
                        break;
                }
            }
        }
    }
}
