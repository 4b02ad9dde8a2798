/*
 * Backs a list view of lottery plan entries, drawing every row in one of four layouts chosen by a
 * single type shared by the whole adapter: plans on offer, history plans, bought plans, or a
 * placeholder shown when there is no data. freshData replaces the entries and moreDate appends to
 * them. Both also overwrite the shared type, current issue, plan price, daily issue count and flag
 * that every row reads when getView binds it. Each init method fills a view holder from one
 * ListBean, works out issue ranges and remaining issues through DS_K3_PlanUtils, colours the
 * number text with getNumColor, and wires its buttons to report an action keyword to the
 * TabItemClick listener.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.MathUtil;
import com.selsalio.client.analysis.k3.data.IntelligenceEntity;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_PlanUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows all share the layout picked by the type field, so a list cannot mix plan,
 * history, bought and no-data rows at the same time.
 */
public class DS_K3_Intelligence_Adapter extends BaseAdapter {
    /**
     * Used to inflate layouts and build text styles, and its getFragment() result is passed to
     * DS_K3_PlanUtils.calculateRate when remaining issues are counted.
     */
    private BaseActivity mContext;
    /**
     * 数据集合
     */
    private List<IntelligenceEntity.MessageBean.BodyBean.ListBean> list;
    //点击事件监听
    private TabItemClick tabItemClick;
    /**
     * Row-type codes compared against type in getView; the caller passes one of these values to
     * freshData or moreDate.
     */
    private int PLAN_TYPE = 0;
    private int HISTORY_TYPE = 1;
    private int BUY_TYPE = 2;
    /**
     * Public so callers can pass it to freshData; rows of this type still read list.get(position),
     * so the list must hold at least one entry for the placeholder to appear.
     */
    public int NODATA_TYPE = 3;
    /**
     * Set by the latest freshData or moreDate call and applied to every row, including rows that
     * were loaded earlier.
     */
    private int type;
    private String issue;//当前的期号
    private String menuMoney;//点播方案的价格
    private String daySumIssuePlan;//方案专用的期数,当天总的期数
    /**
     * Compared with "1" and "0" when plan rows are bound, and with "0" when history rows are
     * bound; any other value leaves those label views as the layout defines them.
     */
    private String flag;

    public TabItemClick getTabItemClick() {
        return tabItemClick;
    }

    /**
     * Must be set before any row button is clicked, because every click listener calls it without
     * a null check.
     */
    public void setTabItemClick(TabItemClick tabItemClick) {
        this.tabItemClick = tabItemClick;
    }

    /**
     * The list starts empty, never null, so getCount and getItem work before the first freshData
     * call.
     */
    public DS_K3_Intelligence_Adapter(BaseActivity context) {
        this.list = new ArrayList<>();
        mContext = context;
        // Both spans are created once and shared by every row that getNumColor colours.
        foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        GMJLSSbetZsAndSchemeIdColor = new ForegroundColorSpan(UILApplication.getResColor(R.color.c_132485));
    }

    private ForegroundColorSpan foregroundColorSpan;

    private ForegroundColorSpan GMJLSSbetZsAndSchemeIdColor;

    /**
     * Receives every row action: html is the action keyword, issue is the adapter's current issue
     * for plan, history and no-data rows but the entry's own issue for bought rows, and
     * counterRate is the remaining-issue count as text, filled only for the "counter" action.
     */
    public interface TabItemClick {
        //        type : 当前列表类型
        //        html : "hotNode"、"magnify"、"check"、"buy"、"trend"、"counter"、"plan"
        //        message : 按钮说明文字
        //        objectInfo: 当前对象
        //        issue : 当前的期号
        //        counterRate: 倍投计算器所需要的剩余期数
        void planListener(int type, int positon, String html, String message, IntelligenceEntity.MessageBean.BodyBean.ListBean objectInfo,
                          String issue, String counterRate);
    }

    /**
     * 刷新数据
     */
    public void freshData(List<IntelligenceEntity.MessageBean.BodyBean.ListBean> list, int type, String issue, String menuMoney, String daySumIssuePlan, String flag) {
        // The settings are stored before the list changes, so the redraw started by
        // notifyDataSetChanged binds rows against the new values.
        this.type = type;
        this.issue = issue;
        this.menuMoney = menuMoney;
        this.daySumIssuePlan = daySumIssuePlan;
        this.flag = flag;
        // The entries are copied into the adapter's own list, so the caller's list is not kept; a
        // null argument would fail on addAll.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends one more page of entries, keeps what is already loaded and replaces the shared
     * settings, so older rows are redrawn with the new type, issue and price.
     */
    public void moreDate(List<IntelligenceEntity.MessageBean.BodyBean.ListBean> list, int type, String issue, String menuMoney, String daySumIssuePlan, String flag) {
        this.type = type;
        this.issue = issue;
        this.menuMoney = menuMoney;
        this.daySumIssuePlan = daySumIssuePlan;
        this.flag = flag;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is never null after construction, so this check only guards against later
        // changes to the field.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size minus 1 throw from List.get, because only the null case is
        // guarded.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call builds a new RelativeLayout wrapper and never reads convertView, so every row
        // is bound from a freshly inflated layout.
        RelativeLayout layout = new RelativeLayout(mContext);
        // The layout is chosen by the adapter-wide type, not by the entry at this position.
        if (type == PLAN_TYPE) {
            PlanViewHolder holder;
            // The wrapper was just created, so this lookup finds no child, and the inflate branch
            // runs to attach a new row and tag it with its holder.
            View planView = layout.findViewById(R.id.ds_tab_item_plan);
            if (planView == null) {
                planView = View.inflate(mContext, R.layout.ds_k3_intelligence_item, null);
                holder = new PlanViewHolder(planView);
                planView.setId(R.id.ds_tab_item_plan);
                layout.addView(planView);
                planView.setTag(R.id.ds_tab_item_plan, holder);
            } else {
                holder = (PlanViewHolder) planView.getTag(R.id.ds_tab_item_plan);
            }
            // Entries are read by position, so list size and getCount stay in step.
            final IntelligenceEntity.MessageBean.BodyBean.ListBean bean = list.get(position);
            initPlanView(holder, position, bean);
        } else if (type == HISTORY_TYPE) {
            HistoryViewHolder holder;
            View historyView = layout.findViewById(R.id.ds_tab_item_history);
            if (historyView == null) {
                historyView = View.inflate(mContext, R.layout.ds_k3_intelligence_history_item, null);
                holder = new HistoryViewHolder(historyView);
                historyView.setId(R.id.ds_tab_item_history);
                layout.addView(historyView);
                historyView.setTag(R.id.ds_tab_item_history, holder);
            } else {
                holder = (HistoryViewHolder) historyView.getTag(R.id.ds_tab_item_history);
            }
            IntelligenceEntity.MessageBean.BodyBean.ListBean bean = list.get(position);
            initHistoryView(holder, position, bean);
        } else if (type == BUY_TYPE) {
            BuyViewHolder holder;
            View buyView = layout.findViewById(R.id.ds_tab_item_buy);
            if (buyView == null) {
                buyView = View.inflate(mContext, R.layout.ds_k3_intelligence_buy_item, null);
                holder = new BuyViewHolder(buyView);
                buyView.setId(R.id.ds_tab_item_buy);
                layout.addView(buyView);
                buyView.setTag(R.id.ds_tab_item_buy, holder);
            } else {
                holder = (BuyViewHolder) buyView.getTag(R.id.ds_tab_item_buy);
            }
            IntelligenceEntity.MessageBean.BodyBean.ListBean bean = list.get(position);
            initBuyView(holder, position, bean);
        } else if (type == NODATA_TYPE) {
            NoDataViewHolder holder;
            View noDataView = layout.findViewById(R.id.ds_tab_item_no_data);
            if (noDataView == null) {
                noDataView = View.inflate(mContext, R.layout.ds_k3_intelligence_plan_noitem, null);
                holder = new NoDataViewHolder(noDataView);
                noDataView.setId(R.id.ds_tab_item_no_data);
                layout.addView(noDataView);
                noDataView.setTag(R.id.ds_tab_item_no_data, holder);
            } else {
                holder = (NoDataViewHolder) noDataView.getTag(R.id.ds_tab_item_no_data);
            }
            IntelligenceEntity.MessageBean.BodyBean.ListBean bean = list.get(position);
            initNoDataView(holder, position, bean);
        } else {
            // An unknown type returns an empty wrapper, so the row takes up space but shows
            // nothing.
            layout.removeAllViews();
        }
        return layout;
    }

    /*
     *方案类型 0 暂无方案 1综合方案 2三不同 3二同号 4三同号
     */
    private String typeCode(String status) {
        // Codes "0" and any code not listed map to an empty label, so the type TextView shows
        // nothing; for example "3" gives the two-same-number label.
        String statusNumber = "";
        if ("0".equals(status)) {
            statusNumber = "";
        } else if ("1".equals(status)) {
            statusNumber = "综合方案";
        } else if ("2".equals(status)) {
            statusNumber = "三不同方案";
        } else if ("3".equals(status)) {
            statusNumber = "二同号方案";
        } else if ("4".equals(status)) {
            statusNumber = "三同号方案";
        }
        return statusNumber;
    }

    /**
     * The texts are fixed; the only action is the "hotNode" callback with an empty counterRate.
     */
    private void initNoDataView(NoDataViewHolder holder, final int position, final IntelligenceEntity.MessageBean.BodyBean.ListBean bean) {
        holder.ds_k3_noitem_tv.setText("最棒的方案正在筛选当中...");
        holder.no_data_tv.setText("先去看看热点关注");
        holder.ds_k3_noitem_expression_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                tabItemClick.planListener(type, position, "hotNode", "看热点关注", bean, issue, "");
            }
        });
    }

    /**
     * Binds a bought plan. Visibility switches only ever show views, and the row was freshly
     * inflated, so a row that is not in progress or not won keeps its layout defaults.
     */
    private void initBuyView(BuyViewHolder holder, final int positon, final IntelligenceEntity.MessageBean.BodyBean.ListBean bean) {
        String awardStatus = bean.getAwardStatus();//,是否中奖0：未开奖1 已中奖 2未中奖
        // Status "0" marks a plan in progress: it shows the button bar, the remaining-issue
        // section and the in-progress tag image.
        if ("0".equals(bean.getStatus())) {
            holder.changStatusResult(mContext, false);//false:进行中
        }
        // Only award status "1" shows the win banner; "0" and "2" leave it hidden as inflated.
        if ("1".equals(awardStatus)) {
            holder.changStatusWin(true);//true:是否中奖
        }

        holder.item_plan_win_tv.setText("第" + bean.getAwardIssueCount() + "期");//开奖期次
        holder.item_plan_tv.setText(typeCode(bean.getTypeCode()));//方案类型
        holder.item_plan_expression_tv.setText(bean.getSchemeName());//方案名称
        String awardNum = bean.getAwardNum();//开奖号码

        String content = bean.getContent();
        holder.item_plan_num_tv.setText(getNumColor(content, awardNum));//购买号码
        String contentZs = bean.getContentZs();
        // The separator is added only when there is text, so an entry with 5 bets and no note
        // reads "5注", and with note "abc" reads "5注: abc".
        if (!TextUtils.isEmpty(contentZs)) {
            contentZs = ": " + contentZs;
        }
        holder.item_plan_number_tv.setText(bean.getBetZs() + "注" + (contentZs == null ? "" : contentZs));//注数
        String tatalIssue = bean.getTatalIssue();//总期数
        String daySumIssue = bean.getDaySumIssue();//当天总期数
        String startIssue = bean.getStartIssue();//开始期号
        String endIssue = bean.getEndIssue();//结束期号
        // Bought rows take the daily issue count from the entry, whereas plan and history rows use
        // the adapter's daySumIssuePlan.
        String temp = DS_K3_PlanUtils.calculateIssue(tatalIssue, daySumIssue, startIssue, endIssue);
        String personalIssue = bean.getIssue();//个人方案用
        // Counted from the entry's own issue rather than the adapter's current issue; the result
        // feeds both the remaining-issue text and the "counter" callback.
        int sumIssue = DS_K3_PlanUtils.calculateRate(mContext.getFragment(), personalIssue, tatalIssue, daySumIssue, startIssue, endIssue);
        holder.item_plan_issue_tv.setText(temp);//购买期数
        holder.item_plan_rate_tv.setText("剩余" + sumIssue + "期");//剩余期数
        holder.item_plan_order_tv.setText(bean.getSchemeId());//订单号

        holder.item_buy_lottery_name_tv.setText(bean.getProviceName() + bean.getLotteryNameCn());//彩种名称

        //payMoney=消费金额（有些彩票没钱）,payInfo=消费信息
        String payMoney = bean.getPayMoney();
        // A value that parses but is zero or below, or one that does not parse at all, becomes "",
        // so only the pay info appears in brackets; an empty value is left as it is.
        try {
            if (!TextUtils.isEmpty(payMoney)) {
                double v = Double.parseDouble(payMoney.trim());
                if (v > 0) {
                    // The untrimmed original is prefixed, so "12.5" shows as "(¥12.5" followed by
                    // the pay info and ")".
                    payMoney = "¥" + bean.getPayMoney();
                } else {
                    payMoney = "";
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            payMoney = "";
        }

        holder.item_buy_lottery_money_tv.setText("(" + payMoney + bean.getPayInfo() + ")");//金额详情
        holder.item_buy_lottery_order_tv.setText("订单号：" + bean.getOrderId());//订单号

        //获取今天是哪一年
        String today = DateUtils.getTodayDate(mContext);
        // Expects DateUtils.getTodayDate to return a string that starts with a four-digit year.
        String todayYear = today.substring(0, 4);
        String buyDatetime = bean.getBuyDate();
        StringBuilder ftydBuytime = new StringBuilder();

        if (TextUtils.isEmpty(buyDatetime)) {
            holder.item_buy_time_tv.setText("");
        } else {
            //设置当前的年份
            String itemYear = buyDatetime.substring(0, 4);
            // The buy date must be laid out as yyyy-MM-dd at its start (at least 10 characters),
            // because year, month and day are cut at fixed offsets 0-4, 5-7 and 8-10; the year is
            // only prefixed when it differs from today's.
            if (!itemYear.equals(todayYear)) {//只有跨年的数据会看到年
                ftydBuytime.append(itemYear + "年");
            }
            String monthBefore = buyDatetime.substring(5, 7);
            ftydBuytime.append(monthBefore + "月");
            String dayBefore = buyDatetime.substring(8, 10);
            ftydBuytime.append(dayBefore + "日");
            holder.item_buy_time_tv.setText(ftydBuytime);
        }

        // The three bought-row buttons all pass personalIssue; only "counter" adds the remaining
        // issues as text.
        holder.item_plan_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到你购买的号码点击放大
                tabItemClick.planListener(type, positon, "magnify", "点击放大", bean, personalIssue, "");
            }
        });
        holder.item_plan_trend_bnt.setOnClickListener(new View.OnClickListener() {//走势图按钮
            @Override
            public void onClick(View v) {
                //跳转到点击方案的走势图按钮
                tabItemClick.planListener(type, positon, "trend", "趋势图", bean, personalIssue, "");
            }
        });
        holder.item_plan_bnt.setOnClickListener(new View.OnClickListener() {//倍投计算器
            @Override
            public void onClick(View view) {
                //跳转到我的方案的倍投计算器
                tabItemClick.planListener(type, positon, "counter", "倍投计算器", bean, personalIssue, sumIssue + "");
            }
        });
    }

    /**
     * Binds a history plan row. It has no remaining-issue count, and its one button reports "plan"
     * with the adapter's current issue.
     */
    private void initHistoryView(HistoryViewHolder holder, final int positon, final IntelligenceEntity.MessageBean.BodyBean.ListBean bean) {
        String awardStatus = bean.getAwardStatus();//,是否中奖0：未开奖1 已中奖 2未中奖
        if ("1".equals(awardStatus)) {
            holder.changStatus(true);
        }
        // With flag "0" only the type label is hidden; the name view stays visible, unlike plan
        // rows, which switch to a separate view.
        if ("0".equals(flag)) {//没有方案
            holder.nullExpression(true);
        }
        //方案类型,方案号,开奖号，购买号码，开奖号码，注数，剩余期数，购买期数
        holder.item_plan_tv.setText(typeCode(bean.getTypeCode()));
        holder.item_plan_win_tv.setText("第" + bean.getAwardIssueCount() + "期");
        holder.item_plan_expression_tv.setText(bean.getName());
        String awardNum = bean.getAwardNum();//开奖号码
        String content = bean.getContent();
        holder.item_plan_num_tv.setText(getNumColor(content, awardNum));//购买号码
        String contentZs = bean.getContentZs();
        if (!TextUtils.isEmpty(contentZs)) {
            contentZs = ": " + contentZs;
        }
        holder.item_plan_number_tv.setText(bean.getBetZs() + "注" + (contentZs == null ? "" : contentZs));//注数
        String tatalIssue = bean.getTatalIssue();//总期数
        String startIssue = bean.getStartIssue();//开始期号
        String endIssue = bean.getEndIssue();//结束期号
        // Uses the adapter-wide daily issue count passed to freshData or moreDate, so every
        // history row is computed with the same daily total.
        String temp = DS_K3_PlanUtils.calculateIssue(tatalIssue, daySumIssuePlan, startIssue, endIssue);
        holder.item_plan_issue_tv.setText(temp);//购买期数
        holder.item_plan_order_tv.setText(bean.getSchemeId());
        holder.item_plan_bnt.setOnClickListener(new View.OnClickListener() {//参考计划
            @Override
            public void onClick(View view) {
                //跳转到我的方案的参考计划按钮
                tabItemClick.planListener(type, positon, "plan", "参考计划", bean, issue, "");
            }
        });
    }

    /**
     * Every caller passes the entry's content as awardNum and its award number as choiseNum, so
     * content is the text shown and the award number is what gets highlighted within it.
     */
    private SpannableString getNumColor(String awardNum, String choiseNum) {

        if (!TextUtils.isEmpty(awardNum)) {
            //将逗号改成空格
            awardNum = awardNum.replaceAll(",", " ");
            String[] split = awardNum.split(" ");
            SpannableString spannableString = null;
            // A new SpannableString is created on each match, so if several tokens match, only the
            // last one keeps the red span.
            for (int i = 0; i < split.length; i++) {
                if (split[i].equals(choiseNum)) {
                    spannableString = new SpannableString(awardNum);
                    // The offsets assume every token is three characters followed by one
                    // separator: for "123 456 789" with choiseNum "456", i is 1 and characters 4
                    // to 7 ("456") turn red.
                    spannableString.setSpan(foregroundColorSpan, i * 4, i * 4 + 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (spannableString == null) {
                spannableString = new SpannableString(awardNum);
                // Without a match, the whole text gets the second colour.
                spannableString.setSpan(GMJLSSbetZsAndSchemeIdColor, 0, awardNum.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        // Empty or null content gives null, which TextView.setText shows as empty text.
        return null;
    }

    /**
     * Binds a plan on offer: viewing state, name placement by flag, hit rate, numbers, issue
     * range, remaining issues, price label and five action buttons.
     */
    private void initPlanView(PlanViewHolder holder, final int position, final IntelligenceEntity.MessageBean.BodyBean.ListBean bean) {
//        是否可查看0：不可以1：可以，等于0则显示可查看按钮
        if ("0".equals(bean.getType())) {
            // Type "0" switches the row to its viewable state: it shows the buy text, the number
            // area and the action bar, and hides the locked area and its button.
            holder.changStatus(true);
        }
        String stringExpression = bean.getName();
        // Flag "1" puts the name in the normal expression view; flag "0" hides that view and the
        // type label and shows the name in the separate null-expression view.
        if ("1".equals(flag)) {
            holder.item_plan_expression_tv.setText(stringExpression);
        } else if ("0".equals(flag)) {
            holder.nullExpression(true);
            holder.item_plan_null_expression_tv.setText(stringExpression);
        }

//        未点播前展示命中率
        String hitRate = bean.getHitRate();
        float rate;
        // An empty rate counts as 0, but text that is not a number throws NumberFormatException,
        // since this parse is not caught.
        if (!TextUtils.isEmpty(hitRate)) {
            rate = Float.parseFloat(hitRate);
        } else {
            rate = 0;
        }
//        命中率小数点后一位
        hitRate = MathUtil.formatFloat(rate, 1, true) + "%";
        // The last character of the formatted text is the "%" sign that was just appended.
        SpannableString spannableString = new SpannableString(hitRate);
        int length = spannableString.length();

        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(mContext, R.style.font_Size14_ColoreFFFFFF);
        // Every character but the "%" gets the Size14 style and the "%" alone gets the Size11
        // style, so "85.0%" puts "85.0" in the first style and "%" in the second.
        spannableString.setSpan(appearanceSpan, 0, length - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan appearanceSpan1 = new TextAppearanceSpan(mContext, R.style.font_Size11_ColoreFFFFFF);
        spannableString.setSpan(appearanceSpan1, length - 1, length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.item_plan_title_rate_tv.setText(spannableString, TextView.BufferType.SPANNABLE);
        String awardNum = bean.getAwardNum();//中奖号码
        String content = bean.getContent();
        holder.item_plan_num_tv.setText(getNumColor(content, awardNum));//购买号码
        String contentZs = bean.getContentZs();
        if (!TextUtils.isEmpty(contentZs)) {
            contentZs = ": " + contentZs;
        }
        holder.item_plan_number_tv.setText(bean.getBetZs() + "注" + (contentZs == null ? "" : contentZs));//注数

        String tatalIssue = bean.getTatalIssue();//总期数
        String startIssue = bean.getStartIssue();//开始期号
        String endIssue = bean.getEndIssue();//结束期号
        String temp = DS_K3_PlanUtils.calculateIssue(tatalIssue, daySumIssuePlan, startIssue, endIssue);
        // Remaining issues are counted from the adapter's current issue and daily issue count; the
        // same number is sent as counterRate on "counter" clicks.
        int sumIssue = DS_K3_PlanUtils.calculateRate(mContext.getFragment(), issue, tatalIssue, daySumIssuePlan, startIssue, endIssue);
        holder.item_plan_tv.setText(typeCode(bean.getTypeCode()));
        holder.item_plan_issue_tv.setText(temp);//购买期数
        holder.item_plan_rate_tv.setText("剩余" + sumIssue + "期");//剩余期数
        holder.item_plan_order_tv.setText(bean.getSchemeId());//计划号


        // An empty price falls back to "2.00" and is written back into menuMoney, so every later
        // row uses that value until the next freshData or moreDate call.
        if (TextUtils.isEmpty(menuMoney)) {
            menuMoney = "2.00";
        }
        // A price that is not a number throws here; a value of "3" becomes the label " ¥3.00 点播方案"
        // through the two-decimal format.
        float money = Float.parseFloat(menuMoney);
        DecimalFormat df = new DecimalFormat("0.00");
        String labtext = " ¥" + df.format(money) + " 点播方案";
        holder.item_plan_buy_bnt.setText(labtext);//点播按钮

        // All five plan-row buttons pass the adapter's current issue; only "counter" adds the
        // remaining issues, as text.
        holder.item_plan_num_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到方案的查看
                tabItemClick.planListener(type, position, "magnify", "点击放大", bean, issue, "");
            }
        });
        // Tapping the locked area reports "check", so the host can offer viewing after purchase.
        holder.item_plan_cannot_check_click.setOnClickListener(new View.OnClickListener() {
            //点播后查看
            @Override
            public void onClick(View view) {
                tabItemClick.planListener(type, position, "check", "点播后查看", bean, issue, "");
            }
        });
        holder.item_plan_buy_bnt.setOnClickListener(new View.OnClickListener() {//点播按钮
            @Override
            public void onClick(View view) {
                //跳转到点击方案的点播按钮
                tabItemClick.planListener(type, position, "buy", "购买点播方案", bean, issue, "");
            }
        });
        holder.item_plan_trend_bnt.setOnClickListener(new View.OnClickListener() {//走势图按钮
            @Override
            public void onClick(View view) {
                //跳转到点击方案的走势图按钮
                tabItemClick.planListener(type, position, "trend", "趋势图", bean, issue, "");
            }
        });
        holder.item_plan_counter_bnt.setOnClickListener(new View.OnClickListener() {//倍投计算器
            @Override
            public void onClick(View view) {
                //跳转到点击方案的倍投计算器
                tabItemClick.planListener(type, position, "counter", "倍投计算器", bean, issue, sumIssue + "");
            }
        });
        holder.item_plan_bnt.setOnClickListener(new View.OnClickListener() {//参考计划
            @Override
            public void onClick(View v) {
                tabItemClick.planListener(type, position, "plan", "参考计划", bean, issue, "");
            }
        });
    }

    /**
     * Looks up every plan-row view once at inflation. Its two methods only ever show or hide in
     * one direction, relying on the freshly inflated layout for the opposite state.
     */
    static class PlanViewHolder {
        TextView item_plan_tv;
        TextView item_plan_expression_tv;
        TextView item_plan_buy_tv;
        LinearLayout item_plan_cannot_check_ll;
        LinearLayout item_plan_cannot_check_click;
        RelativeLayout item_plan_cannot_check_btn_rl;
        Button item_plan_buy_bnt;
        LinearLayout item_plan_can_check_ll;
        TextView item_plan_num_tv;
        ImageView item_plan_num_iv;
        LinearLayout item_plan_can_check_btn_ll;
        Button item_plan_trend_bnt;
        Button item_plan_counter_bnt;
        Button item_plan_bnt;
        TextView item_plan_number_tv;
        TextView item_plan_issue_tv;
        TextView item_plan_rate_tv;//剩余期数
        TextView item_plan_order_tv;
        TextView item_plan_title_rate_tv;//右上角点播后展示的命中率
        TextView item_plan_title_rate_expression_tv;//右上角点播后展示的命中率
        TextView item_plan_null_expression_tv;

        /**
         * 初始化VIew
         *
         * @param convertView
         */
        public PlanViewHolder(View convertView) {
            item_plan_tv = (TextView) convertView.findViewById(R.id.item_plan_tv);
            item_plan_expression_tv = (TextView) convertView.findViewById(R.id.item_plan_expression_tv);
            item_plan_buy_tv = (TextView) convertView.findViewById(R.id.item_plan_buy_tv);
            item_plan_cannot_check_ll = (LinearLayout) convertView.findViewById(R.id.item_plan_cannot_check_ll);
            item_plan_cannot_check_click = (LinearLayout) convertView.findViewById(R.id.item_plan_cannot_check_click);
            item_plan_cannot_check_btn_rl = (RelativeLayout) convertView.findViewById(R.id.item_plan_cannot_check_btn_rl);
            item_plan_buy_bnt = (Button) convertView.findViewById(R.id.item_plan_buy_bnt);
            item_plan_can_check_ll = (LinearLayout) convertView.findViewById(R.id.item_plan_can_check_ll);
            item_plan_num_tv = (TextView) convertView.findViewById(R.id.item_plan_num_tv);
            item_plan_num_iv = (ImageView) convertView.findViewById(R.id.item_plan_num_iv);
            item_plan_can_check_btn_ll = (LinearLayout) convertView.findViewById(R.id.item_plan_can_check_btn_ll);
            item_plan_trend_bnt = (Button) convertView.findViewById(R.id.item_plan_trend_bnt);
            item_plan_counter_bnt = (Button) convertView.findViewById(R.id.item_plan_counter_bnt);
            item_plan_bnt = (Button) convertView.findViewById(R.id.item_plan_bnt);
            item_plan_number_tv = (TextView) convertView.findViewById(R.id.item_plan_number_tv);
            item_plan_issue_tv = (TextView) convertView.findViewById(R.id.item_plan_issue_tv);
            item_plan_rate_tv = (TextView) convertView.findViewById(R.id.item_plan_rate_tv);
            item_plan_order_tv = (TextView) convertView.findViewById(R.id.item_plan_order_tv);
            item_plan_title_rate_tv = (TextView) convertView.findViewById(R.id.item_plan_title_rate_tv);
            item_plan_title_rate_expression_tv = (TextView) convertView.findViewById(R.id.item_plan_title_rate_expression_tv);
            item_plan_null_expression_tv = (TextView) convertView.findViewById(R.id.item_plan_null_expression_tv);
        }

        /**
         * Passing false does nothing, so the locked layout from inflation stays in place.
         */
        void changStatus(boolean is) {
            if (is) {
                item_plan_buy_tv.setVisibility(View.VISIBLE);
                item_plan_can_check_ll.setVisibility(View.VISIBLE);
                item_plan_cannot_check_ll.setVisibility(View.GONE);
                item_plan_can_check_btn_ll.setVisibility(View.VISIBLE);
                item_plan_cannot_check_btn_rl.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the separate name view and hides both the type label and the normal name view;
         * false does nothing.
         */
        void nullExpression(boolean is) {
            if (is) {
                item_plan_null_expression_tv.setVisibility(View.VISIBLE);
                item_plan_tv.setVisibility(View.GONE);
                item_plan_expression_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * History rows only need the type label, name, numbers, bet count, issue range, plan id, win
     * banner and draw count.
     */
    static class HistoryViewHolder {
        TextView item_plan_tv;//方案类型
        TextView item_plan_expression_tv;//历史方案名
        TextView item_plan_num_tv;//购买号码
        Button item_plan_bnt;
        TextView item_plan_number_tv;//注数
        TextView item_plan_issue_tv;//购买期数
        TextView item_plan_order_tv;//方案号
        RelativeLayout item_plan_win_rl;//是否显示中奖
        TextView item_plan_win_tv;//开奖期次

        public HistoryViewHolder(View convertView) {
            item_plan_tv = (TextView) convertView.findViewById(R.id.item_plan_tv);
            item_plan_expression_tv = (TextView) convertView.findViewById(R.id.item_plan_expression_tv);
            item_plan_num_tv = (TextView) convertView.findViewById(R.id.item_plan_num_tv);
            item_plan_bnt = (Button) convertView.findViewById(R.id.item_plan_bnt);
            item_plan_number_tv = (TextView) convertView.findViewById(R.id.item_plan_number_tv);
            item_plan_issue_tv = (TextView) convertView.findViewById(R.id.item_plan_issue_tv);
            item_plan_order_tv = (TextView) convertView.findViewById(R.id.item_plan_order_tv);
            item_plan_win_rl = (RelativeLayout) convertView.findViewById(R.id.item_plan_win_rl);
            item_plan_win_tv = (TextView) convertView.findViewById(R.id.item_plan_win_tv);
        }

        /**
         * Only shows the win banner; false does nothing.
         */
        void changStatus(boolean is) {
            if (is) {
                item_plan_win_rl.setVisibility(View.VISIBLE);//是否显示窗体
            }
        }

        /**
         * Hides the type label only; false does nothing.
         */
        void nullExpression(boolean is) {
            if (is) {
                item_plan_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bought rows add lottery name, payment, order id, buy date and a status tag image to the plan
     * fields, and keep the remaining-issue section hidden until the plan is marked in progress.
     */
    static class BuyViewHolder {
        TextView item_plan_tv;//方案类型
        TextView item_plan_expression_tv;//历史方案名
        TextView item_plan_num_tv;//购买号码
        ImageView item_plan_num_iv;//购买号码放大
        LinearLayout item_plan_can_check_btn_ll;//点播后
        Button item_plan_trend_bnt;
        Button item_plan_bnt;
        TextView item_plan_number_tv;//注数
        TextView item_plan_issue_tv;//购买期数
        TextView item_plan_rate_tv;//隐藏的剩余期数
        TextView item_plan_order_tv;//方案号
        LinearLayout item_plan_rate_ll;//隐藏的剩余期数全部部分
        View item_plan_rate_v;//隐藏的剩余期数之间的紫色条
        View item_plan_can_check_line_v;//可以查看按钮

        TextView item_buy_lottery_name_tv;//彩种名称
        TextView item_buy_lottery_money_tv;//购买金额等详情
        TextView item_buy_lottery_order_tv;//订单号
        ImageView item_plan_tag_ll;
        RelativeLayout item_plan_win_rl;//是否显示中奖
        TextView item_plan_win_tv;//开奖期次
        TextView item_buy_time_tv;

        public BuyViewHolder(View convertView) {
            item_plan_tv = (TextView) convertView.findViewById(R.id.item_plan_tv);
            item_plan_expression_tv = (TextView) convertView.findViewById(R.id.item_plan_expression_tv);
            item_plan_num_tv = (TextView) convertView.findViewById(R.id.item_plan_num_tv);
            item_plan_num_iv = (ImageView) convertView.findViewById(R.id.item_plan_num_iv);
            item_plan_can_check_btn_ll = (LinearLayout) convertView.findViewById(R.id.item_plan_can_check_btn_ll);
            item_plan_trend_bnt = (Button) convertView.findViewById(R.id.item_plan_trend_bnt);
            item_plan_bnt = (Button) convertView.findViewById(R.id.item_plan_bnt);
            item_plan_number_tv = (TextView) convertView.findViewById(R.id.item_plan_number_tv);
            item_plan_issue_tv = (TextView) convertView.findViewById(R.id.item_plan_issue_tv);
            item_plan_rate_tv = (TextView) convertView.findViewById(R.id.item_plan_rate_tv);
            item_plan_order_tv = (TextView) convertView.findViewById(R.id.item_plan_order_tv);
            item_plan_rate_ll = (LinearLayout) convertView.findViewById(R.id.item_plan_rate_ll);
            item_plan_rate_v = convertView.findViewById(R.id.item_plan_rate_v);
            item_plan_can_check_line_v = convertView.findViewById(R.id.item_plan_can_check_line_v);

            item_buy_lottery_name_tv = (TextView) convertView.findViewById(R.id.item_buy_lottery_name_tv);
            item_buy_lottery_money_tv = (TextView) convertView.findViewById(R.id.item_buy_lottery_money_tv);
            item_buy_lottery_order_tv = (TextView) convertView.findViewById(R.id.item_buy_lottery_order_tv);
            item_plan_tag_ll = (ImageView) convertView.findViewById(R.id.item_plan_tag_ll);
            item_plan_win_rl = (RelativeLayout) convertView.findViewById(R.id.item_plan_win_rl);
            item_plan_win_tv = (TextView) convertView.findViewById(R.id.item_plan_win_tv);
            item_buy_time_tv = (TextView) convertView.findViewById(R.id.item_buy_time_tv);
        }

        void changStatusWin(boolean is) {
            if (is) {
                item_plan_win_rl.setVisibility(View.VISIBLE);//是否显示窗体
            }
        }

        /**
         * true sets the tag image for an ended plan; false reveals the button bar, its divider,
         * the remaining-issue section and its bar, and sets the in-progress tag image. This
         * adapter only calls it with false.
         */
        void changStatusResult(Context mContext, boolean is) {
            if (is) {
                item_plan_tag_ll.setBackgroundResource(R.drawable.k3_on_demand_img_end);
            } else {
                item_plan_can_check_btn_ll.setVisibility(View.VISIBLE);
                item_plan_can_check_line_v.setVisibility(View.VISIBLE);
                item_plan_rate_ll.setVisibility(View.VISIBLE);
                item_plan_rate_v.setVisibility(View.VISIBLE);
                item_plan_tag_ll.setBackgroundResource(R.drawable.k3_on_demand_img_ing);
            }
        }
    }

    /**
     * Holds the placeholder texts and the tappable block that reports "hotNode".
     */
    static class NoDataViewHolder {
        TextView ds_k3_noitem_tv;//方案筛选提示
        ImageView ds_k3_noitem_iv;
        LinearLayout ds_k3_noitem_expression_ll;//先去看看热点关注
        TextView no_data_tv;

        public NoDataViewHolder(View convertView) {
            ds_k3_noitem_tv = (TextView) convertView.findViewById(R.id.ds_k3_noitem_tv);
            ds_k3_noitem_iv = (ImageView) convertView.findViewById(R.id.ds_k3_noitem_iv);
            ds_k3_noitem_expression_ll = (LinearLayout) convertView.findViewById(R.id.ds_k3_noitem_expression_ll);
            no_data_tv = (TextView) convertView.findViewById(R.id.no_data_tv);
        }
    }
}
