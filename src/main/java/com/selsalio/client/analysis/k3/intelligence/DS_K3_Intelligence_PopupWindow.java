/*
 * Builds a focusable popup for one intelligent-plan entry: its plan numbers, bet count, issue
 * range, and either the remaining issues or the scheme id and win status, plus a list of
 * multiple-bet results. The constructor inflates one of two layouts by type and calls setViewData.
 * That call fills the text views and sets betZs, rate, prize, startIssue and endIssue.
 * setAdapterData then reads those fields to build a DS_K3_BeiTouGongJu_Condition, so the two calls
 * must keep that order. Results come back through a callback into mResultList, which the adapter
 * shares. The popup closes on a tap above the content, on the close area or on the back key.
 */
package com.selsalio.client.analysis.k3.intelligence;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSK3_GongJu_Data;
import com.selsalio.client.analysis.data.DS_K3_BeiTouGongJu_Condition;
import com.selsalio.client.analysis.data.DS_K3_BeiTouGongJu_Result;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Intelligence_Pop_Adapter;
import com.selsalio.client.analysis.k3.data.IntelligenceEntity;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.analysis.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DS_K3_Intelligence_PopupWindow extends PopupWindow {

    private View popupWindow;
    private BaseActivity activity;
    private LinearLayout pop_layout;
    private ScrollView pop_scrollView;
    private RelativeLayout pop_close_rl;
    private LinearLayout pop_win_num_ll;
    private Button pop_reset_plan_bnt;
    private View pop_win_num_v;
    private MyListView pop_listView;
    private DS_K3_Intelligence_Pop_Adapter adapter;

    /**
     * Copied from body in setViewData; read later by setAdapterData, by the adapter and by the
     * button's click listener.
     */
    private String tatalIssue;
    String startIssue;
    String endIssue;
    String betZs;
    private DensityUtil densityUtil;
    /**
     * Passed unchanged to DS_K3_PlanUtils and to the adapter, which use it to build each day's
     * last issue number.
     */
    private String daySumIssuePlan;
    private IntelligenceEntity.MessageBean.BodyBean.ListBean body;
    private String issue;
    /**
     * Remaining issues from calculateRate (never below 0) for type 0; for type 1 it is overwritten
     * with the plan's total issue count. It is used both as the condition's issue count and as the
     * "qishu" extra.
     */
    int rate;
    /**
     * Lowest prize from getLowestPrize: 40, 80, 240, or 0 when the content yields no counts.
     */
    int prize;

    public DS_K3_Intelligence_PopupWindow(BaseActivity activity, int type,
                                          IntelligenceEntity.MessageBean.BodyBean.ListBean body,
                                          String issue, String daySumIssuePlan) {
        super(activity);
        this.activity = activity;
        this.body = body;
        // A null or empty issue becomes "0" so that Integer.parseInt in calculateRate does not
        // throw; an issue of 0 is below any start issue, so the full total is shown as remaining.
        this.issue = TextUtils.isEmpty(issue) ? "0" : issue;
        this.daySumIssuePlan = daySumIssuePlan;

        densityUtil = new DensityUtil(this.activity.getApplicationContext());
        LayoutInflater inflater = activity.getLayoutInflater();
        // Type 0 uses the plan layout with the reset button; any other value uses the second
        // layout, and setViewData switches on type == 1 for the win-status view.
        if (type == 0)
            popupWindow = inflater.inflate(R.layout.ds_k3_intelligence_issue_plan_pop, null);
        else popupWindow = inflater.inflate(R.layout.ds_k3_intelligence_issue_plan_pop1, null);

        // Both spans must exist before setViewData runs, because getNumColor applies them while
        // the type 1 text is built.
        GMJLSSbetZsAndSchemeIdColor = new ForegroundColorSpan(UILApplication.getResColor(R.color.c_132485));
        foregroundColorSpan = new ForegroundColorSpan(Color.RED);

        pop_scrollView = (ScrollView) popupWindow.findViewById(R.id.pop_scrollView);
        pop_layout = (LinearLayout) popupWindow.findViewById(R.id.pop_ll);
        pop_close_rl = (RelativeLayout) popupWindow.findViewById(R.id.pop_close_rl);
        pop_win_num_ll = (LinearLayout) popupWindow.findViewById(R.id.pop_win_num_ll);
        pop_reset_plan_bnt = (Button) popupWindow.findViewById(R.id.pop_reset_plan_bnt);
        pop_win_num_v = popupWindow.findViewById(R.id.pop_win_num_v);
        pop_listView = (MyListView) popupWindow.findViewById(R.id.pop_listView);

        // 初始化数据
        setViewData(popupWindow, body, type);
        // Must run after setViewData, since it reads rate, betZs, prize, startIssue and endIssue
        // from fields that setViewData fills.
        setAdapterData(activity, type);
        // The 100 ms delay lets the list and texts lay out first, so the reset to the top is not
        // undone by later content growth.
        pop_scrollView.postDelayed(new Runnable() {
            public void run() {
                pop_scrollView.scrollTo(0, 0);
            }        // 指定要移动到的位置（e.g.顶部：0,0；底部：0,computeVerticalScrollRange()）
        }, 100);

        setContentView(popupWindow);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Translucent black (alpha 0x2b) drawn behind the content area.
        ColorDrawable color = new ColorDrawable(0x2b000000);
        setBackgroundDrawable(color);

        // On ACTION_UP, a touch whose y lies above pop_layout's top, in the dimmed area, dismisses
        // the popup. Returning true consumes every touch on the root view.
        popupWindow.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = pop_layout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        DS_K3_Intelligence_PopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        pop_close_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Fills the text views from body and computes the values that the button and setAdapterData
     * reuse.
     */
    private void setViewData(View popupWindow, IntelligenceEntity.MessageBean.BodyBean.ListBean body, int type) {
        TextView pop_plan_num_tv = (TextView) popupWindow.findViewById(R.id.pop_plan_num_tv);
        TextView pop_win_num_tv = (TextView) popupWindow.findViewById(R.id.pop_win_num_tv);
        TextView pop_plan_number_tv = (TextView) popupWindow.findViewById(R.id.pop_plan_number_tv);
        TextView pop_plan_issue_tv = (TextView) popupWindow.findViewById(R.id.pop_plan_issue_tv);
        TextView pop_plan_rate_tv = (TextView) popupWindow.findViewById(R.id.pop_plan_rate_tv);
        TextView pop_plan_title_rate_tv = (TextView) popupWindow.findViewById(R.id.pop_plan_title_rate_tv);

        String awardNum = body.getAwardNum();
        String content = body.getContent();
        betZs = body.getBetZs();
        String contentZs = body.getContentZs();
        // Only non-empty text gets the ": " prefix; a null contentZs is printed as "" below. For
        // example, betZs "6" with contentZs "abc" gives "6注: abc".
        if (!TextUtils.isEmpty(contentZs)) {
            contentZs = ": " + contentZs;
        }
        pop_plan_number_tv.setText(body.getBetZs() + "注" + (contentZs == null ? "" : contentZs));
        tatalIssue = body.getTatalIssue();
        startIssue = body.getStartIssue();
        endIssue = body.getEndIssue();
        pop_plan_issue_tv.setText(DS_K3_PlanUtils.calculateIssue(tatalIssue, daySumIssuePlan, startIssue, endIssue));

        rate = DS_K3_PlanUtils.calculateRate(activity.getFragment(), issue, tatalIssue, daySumIssuePlan, startIssue, endIssue);
        prize = DS_K3_PlanUtils.getLowestPrize(body.getContent());
        // Type 1 shows a finished plan: the win row is visible, the reset button is hidden, and
        // the rate view shows the scheme id instead of the remaining issues.
        if (type == 1) {
            pop_win_num_ll.setVisibility(View.VISIBLE);
            pop_win_num_v.setVisibility(View.VISIBLE);
            pop_reset_plan_bnt.setVisibility(View.GONE);
            // Award status "1" shows the issue count at which the plan won; any other value shows
            // the not-won text.
            if ("1".equals(this.body.getAwardStatus())) {
                pop_win_num_tv.setText("第" + this.body.getAwardIssueCount() + "期中出");
            } else pop_win_num_tv.setText("未中出");
            // Integer.parseInt throws NumberFormatException if tatalIssue is null or not numeric.
            rate = Integer.parseInt(tatalIssue);
            pop_plan_title_rate_tv.setText("方案编号");
            pop_plan_rate_tv.setText(body.getSchemeId());
            pop_plan_num_tv.setText(getNumColor(content, awardNum));
        } else {
            // Type 0 shows the plain numbers with commas turned into spaces, without highlighting.
            pop_plan_num_tv.setText(content.replaceAll(",", " "));
            pop_plan_rate_tv.setText("剩余" + rate + "期");
        }

        // 跳转到倍投工具，带入注数、期数和奖金
        pop_reset_plan_bnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bt = new Intent(activity, DS_K3_BeiTouGongJu_Activity.class);
                // 标记不是以tab方式进入倍投工具
                bt.putExtra(Constants.isTab, false);
                // betZs is parsed at click time, so a non-numeric bet count only fails when the
                // button is pressed.
                bt.putExtra("zhushu", Integer.parseInt(betZs));
                bt.putExtra("qishu", rate);
                bt.putExtra("jiangjin", prize);
                activity.startActivity(bt);
            }
        });
    }

    private ForegroundColorSpan foregroundColorSpan, GMJLSSbetZsAndSchemeIdColor;

    /**
     * 将投注号中与开奖号相同的号码标红
     */
    private SpannableString getNumColor(String contentStr, String awardNum) {
        // For each token equal to awardNum, a fresh SpannableString replaces the previous one, so
        // only the last match stays red. The range 4*i to 4*i+3 assumes every token is three
        // characters followed by one space. For example, "123,456" with awardNum "456" becomes
        // "123 456"; i = 1 colours characters 4 to 7. With no match, the whole text gets the
        // c_132485 colour.
        SpannableString spanContent = null;

        String content = contentStr.replaceAll(",", " ");
        String[] cons = content.split(" ");

        for (int i = 0; i < cons.length; i++) {
            if (cons[i].equals(awardNum)) {
                spanContent = new SpannableString(content);
                spanContent.setSpan(foregroundColorSpan, 4 * i, 4 * i + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (spanContent == null) {
            spanContent = new SpannableString(content);
            spanContent.setSpan(GMJLSSbetZsAndSchemeIdColor, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanContent;
    }

    @Override
    public void dismiss() {
        if (this != null && this.isShowing()) {
        }
        super.dismiss();
    }

    /**
     * Handed to the adapter by reference; the success callback refills this same list so that the
     * adapter sees the new rows.
     */
    private List<DS_K3_BeiTouGongJu_Result> mResultList;

    /**
     * Builds a one-times condition from the plan and asynchronously requests the multiple-bet rows
     * shown in pop_listView.
     */
    private void setAdapterData(BaseActivity activity, int type) {
        DS_K3_BeiTouGongJu_Condition condition = new DS_K3_BeiTouGongJu_Condition();
        condition.dsK3EtQishu = rate;
        condition.dsK3EtBeishu = 1;
        condition.dsK3EtZhushu = Integer.parseInt(betZs);
        condition.dsK3EtJiangjin = prize;
        condition.whichExpectProfit = 1;
        // zuXuan holds three counts computed from the deduplicated content. The first part's issue
        // count is 216 divided by (1*zuXuan[0] + 3*zuXuan[1] + 6*zuXuan[2]) using integer
        // division. For example, counts 0, 0, 2 give 216 / 12 = 18. All three counts must not be
        // zero, or the division throws ArithmeticException.
        int[] zuXuan = FilterNumber.getZuXuanZhuShu(IOUtils.splitsQuChongArrayList(body.getContent(), ",", true));
        condition.dsK3EtPreviousPartQishu = 216 / (1 * zuXuan[0] + 3 * zuXuan[1] + 6 * zuXuan[2]);
        condition.dsK3EtPreviousPartRate = 30;
        condition.dsK3EtLatterPartRate = 10;
        if (TextUtils.isEmpty(issue)) {
            issue = "0";
        }
        mResultList = new ArrayList<>();
        adapter = new DS_K3_Intelligence_Pop_Adapter(activity, mResultList, issue, daySumIssuePlan, startIssue, endIssue, type);
        pop_listView.setAdapter(adapter);
        // 倍投计划数据
        DSK3_GongJu_Data.getBeiTouResult(condition, new DSK3_GongJu_Data.DSK3GongJuResult<ArrayList<DS_K3_BeiTouGongJu_Result>>() {
            // onPre and onError do nothing, so a failed request leaves the list empty without any
            // message.
            @Override
            public void onPre() {

            }

            @Override
            public void onError(String obj) {

            }

            @Override
            public void onSuccess(ArrayList<DS_K3_BeiTouGongJu_Result> bbResult) {
                // The list is cleared and refilled in place instead of replaced, which keeps the
                // adapter's reference valid before notifyDataSetChanged.
                if (mResultList != null) {
                    mResultList.clear();
                    mResultList.addAll(bbResult);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

}
