/*
 * Shows the 3D history-follow screen: the activity only hosts LiShiGenShuiFragment, and that
 * fragment does all the work. On creation a background task loads every draw row from the
 * database, newest first, and posts InitIssue so the UI thread can fill the issue range labels.
 * The user picks a category from the title menu (tbIndex), a value in the drop-down selector, and
 * an issue range, either as a preset count of newest draws or as two issues from the picker. The
 * search button runs FilterNumber on an executor thread, and a Search message returns the result
 * list. doMessage then passes it to the statistics page and, except for category 10, the
 * distribution page. Handler messages are the only way the background tasks hand results back to
 * the UI thread.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.selsalio.client.analysis.view.DS_SpinerView;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.MyViewPager;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 3D-历史跟随
 */
public class DS_LiShiGenShuiActivity extends QuShiBaseActivity
{

    /**
     * Handler message codes. InitIssue marks the end of the history load and Search carries the
     * follow results; each also keys the loading dialog shown while its task runs.
     */
    public static final int	InitIssue	= 96385200;
    public static final int	Search		= 96385201;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics library can measure each
        // visible period of the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 功能描述:获取组件fragment 的class名称
     */
    @Override
    public String getInnerClassName()
    {
        // Returns the name of the nested fragment class declared below, which holds all of this
        // screen's logic.
        return DS_LiShiGenShuiActivity.LiShiGenShuiFragment.class.getName();
    }

    /**
     * Keeps the whole query state: the loaded history list, the current range window and its
     * neighbouring rows, and the chosen category and value.
     */
    public static class LiShiGenShuiFragment extends BaseActivity.BaseFragment
    {
        private View					view;
        /**
         * Message code posted after the issue picker is confirmed; msg.obj is the chosen issue
         * string without the trailing "期".
         */
        public static final int			ShowQiHao	= 3214562;
        /**
         * Parallel to rb_qi: initListener looks up each id and stores the button at the same
         * index.
         */
        private int[]					rb_qi_resid	= { R.id.rb_100qi, R.id.rb_200qi, R.id.rb_500qi, R.id.rb_1000qi, R.id.rb_quanbuqici };
        private RadioButton[]			rb_qi		= new RadioButton[rb_qi_resid.length];

        /**
         * A position in this array is a tbIndex value, and initTbIndex has one case for each of
         * the 11 positions; the title shows the entry plus "历史跟随".
         */
        public String[]					tbStr		= { "百位", "十位", "个位", "奇偶", "大小", "质合", "和值", "和尾", "跨度", "012", "豹子" };
        public int						tbIndex		= 0;

        /**
         * nextListQiHao holds the row one draw newer than the searched range and previousListQiHao
         * the row one draw older; either stays empty when no such row exists, and both are passed
         * to FilterNumber.
         */
        private ArrayList<String>		nextListQiHao		= new ArrayList<String>();
        private ArrayList<String>		previousListQiHao	= new ArrayList<String>();
        /**
         * A subList view of liShiGenShuiList (or the list itself for all draws), newest row first;
         * it is the history range FilterNumber searches.
         */
        private List<ArrayList<String>>	queryliShiGenShuiList;
        /**
         * Size of the preset window: 100, 200, 500 or 1000 newest draws, 0 for all draws, and -1
         * after a range is picked by hand.
         */
        private int						qicishu;
        /**
         * Maps element 0 of each row, the issue number, to its row, so a picked issue string can
         * be turned back into a list position.
         */
        private Map<String, ArrayList<String>>	liShiGenShuiListMap;
        /**
         * Every loaded row, ordered by lotdate descending, so index 0 is the newest draw.
         */
        private ArrayList<ArrayList<String>>	liShiGenShuiList;
        private Map<String, ArrayList<String>>	issueWheeldata;// 期号选择数据
        private DBService	dbService;        // 数据库访问服务
        /**
         * Oldest and newest issue of a preset or all-draws range; the branches that parse the
         * labels declare a local toIssue that hides this field.
         */
        private String		fromIssue;
        private String		toIssue;
        private TextView	tvLeftQihao;
        private TextView	tvRightQihao;
		/**
		 * Indicator width from the layout and screen width in pixels; both feed the tab indicator
		 * position in initData and onPageScrolled.
		 */
		private int		indicateLineWidth;
		private View	indicateLine;
		private int		screenW;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args)
        {
            // The order matters: intiView binds the views, initListener creates fragmentsList and
            // the adapter, and initData needs both, since initFragmentList does nothing while
            // fragmentsList is null.
            view = inflater.inflate(R.layout.ds_genshui_fragment, null);
            intiView();
            initListener();
            initData();
            // The saved category is read after initData, so initTbIndex rebuilds the selector
            // options and pages for it. This replaces the defaults that initData set up for
            // category 0.
            tbIndex = getSharedPreferencesInt("3d_lishigenshui_tbIndex", 0);
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText(tbStr[tbIndex] + "历史跟随");
            initTbIndex();

            // 标题菜单初始化
            popMenu = new PopMenu(getActivity(), R.layout.popmenu4);
            // Uses at most three columns; with the 11 entries in tbStr that gives a grid of three
            // columns.
            popMenu.initPopMenu((tbStr.length <= 3 ? tbStr.length : 3), tbStr, tbIndex);
            popMenu.setItem_resid(R.layout.popmenu_item4);
            popMenu.setPopBg(R.color.c_f3f3f3, true);
            popMenu.setOnPopMenuItemClickListener(popMenuItemListener);
            mHeaderArrowView = (ImageView) view.findViewById(R.id.pulldown_header_arrow);
            popMenu.setArrowsImg(mHeaderArrowView);
            return view;
        }

        /**
         * 功能描述: 标题菜单点击事件监听
         */
        private PopMenu.OnPopMenuItemClickListener	popMenuItemListener	= new PopMenu.OnPopMenuItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position)
            {
                // The menu position is used directly as tbIndex, so the menu order must match
                // tbStr and the cases in initTbIndex. Saving it restores the same category next
                // time.
                tbIndex = position;
                saveSharedPreferencesInt("3d_lishigenshui_tbIndex", tbIndex);
                titleView.setTitleText(tbStr[tbIndex] + "历史跟随");
                popMenu.dismiss();
                initTbIndex();
                // initTbIndex installs a new adapter, so the first tab is highlighted to match the
                // rebuilt pager.
                updateTabs(0);
            }

        };

        @Override
        public void processButtonFragment(View view)
        {
            super.processButtonFragment(view);
            switch (view.getId())
            {
                case R.id.llcenter:
                    popMenu.showAsDropDown(view);
                    break;
                case R.id.tv_tab_tongjibiao:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab_fenbutu:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.ds_tv_left:
                    // The popup is 12 px wider than the selector and shifted 6 px left, so it
                    // overhangs 6 px on each side; for a 200 px selector it is 212 px wide.
                    mSpinerPopWindow.setWidth(dsTVLeft.getWidth() + 12);
                    // On API 24 and later the height is set to the space from the bottom of the
                    // tapped view to the bottom of the display, e.g. 1920 - 600 = 1320; no height
                    // is set when that space is zero.
                    if (Build.VERSION.SDK_INT >= 24)
                    {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                        if (h != 0)
                        {
                            mSpinerPopWindow.setHeight(h);
                        }
                    }
                    mSpinerPopWindow.showAsDropDown(dsTVLeft, -6, 12);
                    break;
                case R.id.ll_leftqihao:
                    // Records which label the picker edits; the ShowQiHao branch reads it to
                    // choose the TextView to update.
                    IsLeftOrRight = Left;
                    showSelectDialog(tvLeftQihao);
                    break;
                case R.id.ll_rightqihao:
                    IsLeftOrRight = Right;
                    showSelectDialog(tvRightQihao);
                    break;
                case R.id.Btnshuaxin:
                    closeDSKeyBoard();
                    // Each label is the issue plus one trailing "期" character, so dropping the
                    // last character leaves the number, e.g. "123期" gives 123. The search is
                    // refused when the left issue is greater than the right one.
                    String righttext = tvRightQihao.getText().toString();
                    String toIssue = righttext.substring(0, righttext.length() - 1);
                    String leftttext = tvLeftQihao.getText().toString();
                    String qi = leftttext.substring(0, leftttext.length() - 1);
                    if (Integer.parseInt(qi) > Integer.parseInt(toIssue))
                    {// 期号判断
                        showToast("左边期号不能大于右边期号");
                        return;
                    }
                    // The dialog keyed on Search is dismissed in the Search branch of doMessage
                    // once the results arrive.
                    createLoadingDialog(getMyBfa()).setMessageid(this, Search);
                    ExecuteUtils.getExecutors().execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Runs on an executor thread. The result goes back through the
                            // handler, so the pages are only updated on the UI thread; the
                            // selector text is the value to follow.
                            String nums = dsTVLeft.getText().toString();// 获取选中的值

                            // 获取跟随结果
                            List<ArrayList<String>> reslist = FilterNumber.getNowGenShuiResult(tbIndex, nums, queryliShiGenShuiList, previousListQiHao, nextListQiHao);
                            Message msg = getHandler().obtainMessage(Search, reslist);
                            sendMessage(msg);
                        }
                    });
                    break;
                case R.id.btnleft:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void doMessage(Message msg)
        {
            super.doMessage(msg);
            List<ArrayList<String>> reslist;
            String issueQiHao;
            switch (msg.what)
            {
                case InitIssue:
                    // The history is loaded, so the labels and neighbour rows are set for the
                    // default window of qicishu newest draws.
                    setIssueRange();
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.doDialogDismiss(Search);
                    }
                    break;
                case Search:
                    reslist = (List<ArrayList<String>>) msg.obj;
                    // Takes no arguments and is called after getNowGenShuiResult has run for this
                    // search in the Search task.
                    List<ArrayList<String>> nextReslist = FilterNumber.getNextGenShuiResult();// 获取下期跟随结果
                    liShiGenShui_TongJi_Fragment.setData(reslist, nextReslist, tbIndex);
                    // Category 10 is built with only the statistics page
                    // (initFragmentList(false)), so the distribution page is only given data for
                    // the other categories.
                    if (tbIndex != 10)
                    {
                        liShiGenShui_FenBu_Fragment.setData(reslist, nextReslist, tbIndex, spinnerDataList);
                        liShiGenShui_FenBu_Fragment.setViewPager(viewPager);
                    }
                    // The spans assume a one-digit count. For 3 results the text is "搜索结果有 3次
                    // 类似走势": indices 0-5 are the grey prefix, 6-9 cover "3次 " in blue, and the
                    // rest is grey. A count of 12 puts "12次" in the blue span instead.
                    SpannableString msp = new SpannableString("搜索结果有 " + reslist.size() + "次 类似走势");
                    int end = msp.length();
                    msp.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color9E9E9E), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color438BED), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new TextAppearanceSpan(getMyBfa(), R.style.font_Size12_Color9E9E9E), 9, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ds_tv_zoushi.setText(msp, TextView.BufferType.SPANNABLE);
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.doDialogDismiss(Search);
                    }
                    break;
                case ShowQiHao:
                    issueQiHao = (String) msg.obj;
                    // IsLeftOrRight was set when the picker was opened, so only that label gets
                    // the chosen issue.
                    if (IsLeftOrRight == Left)
                    {
                        tvLeftQihao.setText(issueQiHao + "期");
                    } else
                    {
                        tvRightQihao.setText(issueQiHao + "期");
                    }

                    String righttext = tvRightQihao.getText().toString();
                    String toIssue = righttext.substring(0, righttext.length() - 1);
                    String leftttext = tvLeftQihao.getText().toString();
                    String qi = leftttext.substring(0, leftttext.length() - 1);
                    // Setting -1 makes any later preset tap differ from qicishu, so tapping 100,
                    // 200, 500 or 1000 rebuilds its window after a hand-picked range. An inverted
                    // range returns before the query list is changed.
                    qicishu = -1;
                    if (Integer.parseInt(qi) > Integer.parseInt(toIssue))
                    {// 期号判断
                        return;
                    }
                    ArrayList<String> low1 = liShiGenShuiListMap.get(qi);
                    ArrayList<String> hign1 = liShiGenShuiListMap.get(toIssue);
                    // The list is newest first, so the right (newer) issue has the smaller index.
                    // With the right issue at 2 and the left at 10, subList(2, 11) holds rows 2 to
                    // 10 inclusive.
                    int lowindex = liShiGenShuiList.indexOf(low1);
                    int highindex = liShiGenShuiList.indexOf(hign1);
                    queryliShiGenShuiList = liShiGenShuiList.subList(highindex, lowindex + 1);
                    if (nextListQiHao != null)
                    {
                        nextListQiHao.clear();
                        // The row just newer than the range (index 1 in that example) becomes
                        // nextListQiHao, and the row just older (index 11) becomes
                        // previousListQiHao. Each is set only if it exists in the list.
                        if (highindex > 0)
                        {
                            nextListQiHao.addAll(liShiGenShuiList.get(highindex - 1));
                        }
                    }
                    if (previousListQiHao != null)
                    {
                        previousListQiHao.clear();
                        if (lowindex < liShiGenShuiList.size() - 1)
                        {
                            previousListQiHao.addAll(liShiGenShuiList.get(lowindex + 1));
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScreenChange(boolean fullScreen)
        {// 屏幕翻转
            // Full screen hides the llcangone section and stops paging by swipe; leaving full
            // screen restores both.
            if (view != null && view.findViewById(R.id.llcangone) != null)
            {
                if (fullScreen)
                {
                    view.findViewById(R.id.llcangone).setVisibility(View.GONE);
                    if (viewPager != null)
                        viewPager.setCanzuyouhuadong(false);
                } else
                {
                    view.findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
                    if (viewPager != null)
                        viewPager.setCanzuyouhuadong(true);
                }
            }
            // The change is forwarded only to the page currently shown, and only when its index is
            // inside fragmentsList.
            if (fragmentsList != null && viewPager != null)
                if (viewPager.getCurrentItem() < fragmentsList.size())
                {
                    fragmentsList.get(viewPager.getCurrentItem()).onScreenChange(fullScreen);
                }
        }

        /**
         * Picks the option set for tbIndex, shows its first option in the selector and rebuilds
         * the pages. Cases 3, 4, 6, 8 and 9 also log an analytics event.
         */
        private void initTbIndex()
        {
            switch (tbIndex)
            {
                case 0:
                    initSpinnerData(strs09);
                    dsTVLeft.setText(strs09[0]);
                    initFragmentList(true);
                    break;
                case 1:
                    initSpinnerData(strs09);
                    dsTVLeft.setText(strs09[0]);
                    initFragmentList(true);
                    break;
                case 2:
                    initSpinnerData(strs09);
                    dsTVLeft.setText(strs09[0]);
                    initFragmentList(true);
                    break;
                case 3:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllowJiOu");
                    initSpinnerData(oddStrs);
                    dsTVLeft.setText(oddStrs[0]);
                    initFragmentList(true);
                    break;
                case 4:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllowDaXiao");
                    initSpinnerData(smallBigStrs);
                    dsTVLeft.setText(smallBigStrs[0]);
                    initFragmentList(true);
                    break;
                case 5:
                    initSpinnerData(primeCompositeStrs);
                    dsTVLeft.setText(primeCompositeStrs[0]);
                    initFragmentList(true);
                    break;
                case 6:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllowHeZhi");
                    initSpinnerData(sumStrs);
                    dsTVLeft.setText(sumStrs[0]);
                    initFragmentList(true);
                    break;
                case 7:
                    initSpinnerData(strs09);
                    dsTVLeft.setText(strs09[0]);
                    initFragmentList(true);
                    break;
                case 8:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllowKuaDu");
                    initSpinnerData(strs09);
                    dsTVLeft.setText(strs09[0]);
                    initFragmentList(true);
                    break;
                case 9:
                    MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_FZGJ_HistoryFllow012");
                    initSpinnerData(strs012);
                    dsTVLeft.setText(strs012[0]);
                    initFragmentList(true);
                    break;
                case 10:
                    initSpinnerData(leopard);
                    dsTVLeft.setText(leopard[0]);
                    // Only category 10 is built without the distribution page, which also hides
                    // its tab and the indicator.
                    initFragmentList(false);
                    break;
            }
        }

        private void showSelectDialog(TextView v)
        {
            // On confirm the chosen issue is posted as ShowQiHao. clearCheck unchecks the preset
            // buttons and calls the listener with -1, which matches no case, so the picked range
            // is not reset.
            showQiHaoSelectDialog(getMyBfa(), "请选择年份与期号", issueWheeldata, v, new OnSelectDialogListener()
            {
                @Override
                public void clickConfirm(String ret)
                {
                    Message msg = getHandler().obtainMessage(ShowQiHao);
                    msg.obj = ret;
                    sendMessage(msg);
                    dsRg.clearCheck();
                }
            }, 0);
        }

        private void initData()
        {
            // qicishu must be 100 before initIssue starts, because its background task takes
            // subList(0, qicishu).
            qicishu = 100;
            initFragmentList(true);
            updateTabs(0);
            indicateLineWidth = indicateLine.getLayoutParams().width;
    		
    		screenW = getMyBfa().getWindowManager().getDefaultDisplay().getWidth();
    		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) indicateLine.getLayoutParams();
    		// With screenW 1080 and an indicator 60 px wide this gives 270 - 30 - 60 = 180 px.
    		mLayoutParams.leftMargin = screenW / 2 / 2 - (indicateLineWidth / 2) - indicateLineWidth;
    		indicateLine.setLayoutParams(mLayoutParams);
            initIssue();
            initSpinnerData(strs09);
        }

        private FragAdapter			mAdapter;
        private ArrayList<BaseActivity.BaseFragment>	fragmentsList;
        /**
         * Does nothing until initListener has created fragmentsList. Each call creates new page
         * instances, and the distribution page is added only when ishavbefenbu is true.
         */
        private void initFragmentList(boolean ishavbefenbu)
		{
			if (fragmentsList != null)
			{
				fragmentsList.clear();
				liShiGenShui_TongJi_Fragment = new LiShiGenShui_TongJi_Fragment();
				fragmentsList.add(liShiGenShui_TongJi_Fragment);
				liShiGenShui_TongJi_Fragment.setArguments(null);

				if (ishavbefenbu)
				{
					liShiGenShui_FenBu_Fragment = new LiShiGenShui_FenBu_Fragment();
					fragmentsList.add(liShiGenShui_FenBu_Fragment);
					liShiGenShui_FenBu_Fragment.setArguments(null);
					tvTabFenbutu.setVisibility(View.VISIBLE);
					indicateLine.setVisibility(View.VISIBLE);
				} else
				{
					tvTabFenbutu.setVisibility(View.GONE);
					indicateLine.setVisibility(View.GONE);
				}
				// A new adapter is installed so the pager drops the old page instances.
				mAdapter = new FragAdapter(getChildFragmentManager(), fragmentsList);
				viewPager.setAdapter(mAdapter);
				// The result summary returns to its default text until the next search.
				ds_tv_zoushi.setText(getResources().getString(R.string.ds_howmuch_genshui));
			}
        }

        private void setIssueRange()
        {
            // With qicishu 100 the window is rows 0 to 99: the left label shows row 99, the right
            // label row 0, and row 100 becomes previousListQiHao. The list needs more than qicishu
            // rows.
            nextListQiHao.clear();
            previousListQiHao.clear();
            previousListQiHao.addAll(liShiGenShuiList.get(qicishu));
            fromIssue = liShiGenShuiList.get(qicishu - 1).get(0);
            toIssue = liShiGenShuiList.get(0).get(0);
            tvLeftQihao.setText(fromIssue + "期");
            tvRightQihao.setText(toIssue + "期");

        }

        /**
         * 功能描述: 节码期号初始化
         */
        private void initIssue()
        {
            // This dialog is dismissed in the InitIssue branch of doMessage after setIssueRange
            // runs.
            createLoadingDialog(getMyBfa()).setMessageid(this, InitIssue);

            ExecuteUtils.getExecutors().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    dbService = new DBService(getMyBfa());
                    // The query returns one row per issue and lotnumer pair, newest lotdate first;
                    // every index-based range in this class relies on that order.
                    liShiGenShuiList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, "select DISTINCT issue,lotnumer from LotInfo order by lotdate desc", 2, null);
                    issueWheeldata = FilterNumber.getIssueWheelData(liShiGenShuiList);
                    queryliShiGenShuiList = liShiGenShuiList.subList(0, qicishu);

                    Message msg = getHandler().obtainMessage(InitIssue);
                    sendMessage(msg);
                    // The issue map is filled after the InitIssue message is posted; in the shown
                    // code only the ShowQiHao branch reads it.
                    liShiGenShuiListMap = new HashMap<String, ArrayList<String>>();
                    for (ArrayList<String> issueRow : liShiGenShuiList)
                    {
                        liShiGenShuiListMap.put(issueRow.get(0), issueRow);
                    }
                }
            });

        }

        private void initListener()
        {
            // 选项卡切换监听
            tvTabTongjibiao.setOnClickListener(this);
            tvTabFenbutu.setOnClickListener(this);
            // fragmentsList is created here, which lets later initFragmentList calls build pages.
            fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
            mAdapter = new FragAdapter(getChildFragmentManager(), fragmentsList);
            viewPager.setAdapter(mAdapter);
            viewPager.setOnPageChangeListener(new OnVideoPageChangeListener());

            view.findViewById(R.id.ll_leftqihao).setOnClickListener(this);
            view.findViewById(R.id.ll_rightqihao).setOnClickListener(this);

            for (int i = 0; i < rb_qi_resid.length; i++)
            {
                // The preset buttons also send clicks to processButtonFragment, where no case
                // matches their ids; range changes come from the dsRg listener.
                rb_qi[i] = (RadioButton) view.findViewById(rb_qi_resid[i]);
                rb_qi[i].setOnClickListener(this);
            }
            dsSouSuo.setOnClickListener(this);
            dsTVLeft.setOnClickListener(this);
            myOnCheckChangeListener = new MyOnCheckChangeListener();
            dsRg.setOnCheckedChangeListener(myOnCheckChangeListener);
        }

        private void intiView()
        {
            viewPager = (MyViewPager) view.findViewById(R.id.vPager2);
            tvTabTongjibiao = (TextView) view.findViewById(R.id.tv_tab_tongjibiao);
            tvTabFenbutu = (TextView) view.findViewById(R.id.tv_tab_fenbutu);
            indicateLine = view.findViewById(R.id.main_indicate_line);
            tvLeftQihao = (TextView) view.findViewById(R.id.tv_leftqihao);
            tvRightQihao = (TextView) view.findViewById(R.id.tv_rightqihao);
            ds_et_left = (EditText) view.findViewById(R.id.ds_et_left);
            dsSouSuo = (ImageTextButton) view.findViewById(R.id.Btnshuaxin);
            ds_tv_zoushi = (TextView) view.findViewById(R.id.ds_tv_zoushi);
            dsRg = (RadioGroup) view.findViewById(R.id.ds_rg);
            dsTVLeft = (TextView) view.findViewById(R.id.ds_tv_left);
            dsTVLeft.setVisibility(View.VISIBLE);
            // The free-text field stays hidden; values are chosen only through the dsTVLeft
            // selector.
            ds_et_left.setVisibility(View.GONE);
        }

        /**
         * The same list object is refilled and a new popup is built on it each time.
         * itemClickListener reads spinnerDataList by position, so the list and the popup must hold
         * the same options.
         */
        private void initSpinnerData(String[] strs)
        {
            if (spinnerDataList != null)
            {
                spinnerDataList.clear();
            } else
            {
                spinnerDataList = new ArrayList<String>();
            }

            for (int i = 0; i < strs.length; i++)
            {
                spinnerDataList.add(strs[i]);
            }
            mSpinerPopWindow = new DS_SpinerView(getMyBfa(), spinnerDataList, itemClickListener);// 创建
            mSpinerPopWindow.setOnDismissListener(dismissListener);// 监听
        }

        /**
         * 功能描述: 根据选中的index设置tab的文字颜色
         */
        private void updateTab(int idx, int kind, TextView textView)
        {

            // The tab whose kind equals the selected page index turns red (c_e73030) and the other
            // turns grey (c_666666).
            if (idx == kind)
            {
                textView.setTextColor(getResources().getColor(R.color.c_e73030));
            } else
            {
                textView.setTextColor(getResources().getColor(R.color.c_666666));
            }

        }

        private void updateTabs(int idx)
        {
            updateTab(idx, 0, tvTabTongjibiao);
            updateTab(idx, 1, tvTabFenbutu);
        }

        private class OnVideoPageChangeListener implements ViewPager.OnPageChangeListener
        {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
        		// With screenW 1080 and a width of 60, page 0 at rest gives 270 - 30 = 240,
        		// halfway to page 1 adds 0.5 * 540 = 270 for 510, and page 1 at rest gives 810 -
        		// 30 = 780.
        		int moveX = (int) (positionOffset * (screenW / 2));
        		int leftMargin = (int) ((0.25 + 0.5 * position) * screenW - (indicateLineWidth / 2)) + moveX;
        		ViewHelper.setTranslationX(indicateLine, leftMargin);
            }

            @Override
            public void onPageSelected(int index)
            {
                updateTabs(index);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            	// State 0 is the idle state, reached when a swipe has settled.
            	if(state==0)
            	{
                    if (viewPager != null)
                        viewPager.setLanJie1(false);
            	}
            }
        }

        public class MyOnCheckChangeListener implements RadioGroup.OnCheckedChangeListener
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int ischeck)
            {
                switch (ischeck)
                {
                    // Each preset applies only when it differs from the current qicishu, so
                    // tapping the same count again keeps the current range. A hand-picked range
                    // sets qicishu to -1, so a later preset always applies.
                    case R.id.rb_100qi:
                        if (qicishu != 100)
                        {
                            qicishu = 100;
                            queryliShiGenShuiList = liShiGenShuiList.subList(0, qicishu);
                            setIssueRange();
                        }
                        break;
                    case R.id.rb_200qi:
                        if (qicishu != 200)
                        {
                            qicishu = 200;
                            queryliShiGenShuiList = liShiGenShuiList.subList(0, qicishu);
                            setIssueRange();
                        }
                        break;
                    case R.id.rb_500qi:
                        if (qicishu != 500)
                        {
                            qicishu = 500;
                            queryliShiGenShuiList = liShiGenShuiList.subList(0, qicishu);
                            setIssueRange();
                        }
                        break;
                    case R.id.rb_1000qi:
                        if (qicishu != 1000)
                        {
                            qicishu = 1000;
                            queryliShiGenShuiList = liShiGenShuiList.subList(0, qicishu);
                            setIssueRange();
                        }
                        break;
                    case R.id.rb_quanbuqici:
                        // All draws: the left label shows the oldest row and the right the newest.
                        // There are no neighbour rows, so both neighbour lists are emptied.
                        qicishu = 0;
                        tvLeftQihao.setTag(qicishu);
                        fromIssue = liShiGenShuiList.get(liShiGenShuiList.size() - 1).get(0);
                        toIssue = liShiGenShuiList.get(0).get(0);
                        queryliShiGenShuiList = liShiGenShuiList;
                        tvLeftQihao.setText(fromIssue + "期");
                        tvRightQihao.setText(toIssue + "期");
                        previousListQiHao.clear();
                        nextListQiHao.clear();
                        break;
                }
            }
        }

        @Override
        public void onResume()
        {
            super.onResume();
            // Page name reported to analytics; paired with onPageEnd in onPause.
            MobclickAgent.onPageStart("历史跟随");
        }

        @Override
        public void onPause()
        {
            super.onPause();
            MobclickAgent.onPageEnd("历史跟随");
        }

        @Override
        public void onDestroy()
        {
            super.onDestroy();
            myOnCheckChangeListener = null;
        }

        private PopupWindow.OnDismissListener	dismissListener	= new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
            }
        };
        private DS_SpinerView				mSpinerPopWindow;
        private AdapterView.OnItemClickListener	itemClickListener	= new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The chosen option becomes the selector text, which the search task reads as the
                // value to follow.
                mSpinerPopWindow.dismiss();
                dsTVLeft.setText(spinnerDataList.get(position));
            }
        };
        private List<String>				spinnerDataList;								// 选择数据源
        private ImageView					mHeaderArrowView;
        private PopMenu						popMenu;
        private MyOnCheckChangeListener		myOnCheckChangeListener;

        private TextView					tvTabFenbutu;
        private TextView					tvTabTongjibiao;
        private MyViewPager					viewPager;												// 滑动页

        private EditText					ds_et_left;
        private TextView					dsTVLeft;
        private RadioGroup					dsRg;
        private ImageTextButton				dsSouSuo;
        private TextView					ds_tv_zoushi;

        /**
         * Values for IsLeftOrRight, telling ShowQiHao which issue label to update.
         */
        private final static int			Left		= 0;
        private final static int			Right		= 1;
        private int							IsLeftOrRight;
        private LiShiGenShui_FenBu_Fragment	liShiGenShui_FenBu_Fragment;
        private LiShiGenShui_TongJi_Fragment	liShiGenShui_TongJi_Fragment;
        /**
         * Option sets for the selector: strs09 has 10 digits, sumStrs 28 values (0 to 27), strs012
         * 27 three-digit patterns and leopard 10 triples; initTbIndex picks one per category.
         */
        String[]							strs09		= { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

        String[] oddStrs = { "奇奇奇", "奇奇偶", "奇偶奇", "奇偶偶", "偶奇奇", "偶奇偶", "偶偶奇", "偶偶偶" };
        String[] smallBigStrs = { "小小小", "小小大", "小大小", "小大大", "大小小", "大小大", "大大小", "大大大" };
        String[] primeCompositeStrs = { "质质质", "质质合", "质合质", "质合合", "合质质", "合质合", "合合质", "合合合" };
        String[] sumStrs = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27" };
        String[] strs012 = { "000", "001", "002", "010", "011", "012", "020", "021", "022", "100", "101", "102", "110", "111", "112", "120", "121", "122", "200", "201", "202", "210", "211", "212", "220", "221",
                "222" };
        String[] leopard = { "000", "111", "222", "333", "444", "555", "666", "777", "888", "999" };


		@Override
        public void initUI()
        {
        }

    }

}
