/*
 * Shows a paged list of plan order records: each row has the plan type, scheme, numbers, issue
 * progress, status, win and payment details. The base list fragment drives the flow. initData
 * supplies the row layout and text view ids, initView adds this screen's extra row views to the
 * holder, initListData appends each downloaded JSON page to listData, and setItemData binds one
 * record to a row. onCreateView restores the tab, the paging fields and the serialized list from
 * saved state, and it shares these with the superclass. Row buttons open a trend chart dialog, a
 * betting calculator activity, or an enlarged number popup.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.analysis.data.KSDianBoJiLu;
import com.selsalio.client.analysis.k3.data.K3QuShiChartsData;
import com.selsalio.client.analysis.k3.gongju.DS_K3_BeiTouGongJu_Activity;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_PlanUtils;
import com.selsalio.client.analysis.k3.popdlg.DS_K3_QuShiInDlg;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_DianBoFuWuFragment extends
        KS_DianBoJiLuContentFragment {
    private SpannableString GMJLSSbetZsAndSchemeId;
    private ForegroundColorSpan GMJLSSbetZsAndSchemeIdColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.ks_fragment_dianbofuwu, container,
                false);
        TitleView title = (TitleView) view.findViewById(R.id.casaititleView);
        title.setTitleText("点播记录");
        // Image slot 0 shows the back icon, and clicks go to this fragment, where
        // processButtonFragment finishes the host activity for btnleft.
        title.setImageResource(0, R.drawable.back_ic);
        title.setOnClick(this);
        GMJLSSbetZsAndSchemeIdColor = new ForegroundColorSpan(UILApplication.getResColor(R.color.c_171717));

        // A fresh start keeps tab 0 and sets isResume to false. When saved state exists, the tab,
        // page index, page count and the serialized record list are restored, and state mirrors
        // the tab as text, so tab 1 gives "1".
        tabindex = 0;
        if (savedInstanceState != null) {
            tabindex = savedInstanceState.getInt("tabindex");
            state = "" + tabindex;
            pageIndex = savedInstanceState.getInt("pageIndex");
            allPages = savedInstanceState.getInt("allPages");
            listData = (DSJiLuData) savedInstanceState.getSerializable("datajilu");
            isResume = true;
        } else {
            isResume = false;
        }
        return this.view;

    }

    @Override
    public void initUI() {
        // basebf is assigned before super.initUI runs, so the base setup already sees this
        // fragment in that field.
        basebf = this;
        super.initUI();
    }

    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        // The base class handles the click first; only the left title button then closes the host
        // activity.
        super.processButtonFragment(v);
        if (id == R.id.btnleft) {
            getMyBfa().finish();

        }
    }

    @Override
    public void initView(KS_DianBoJiLuContentFragment.ZiJinListAdapter.ViewHolder holder, int pos, View convertView) {
        super.initView(holder, pos, convertView);
        holder.bthaomafangda = (ImageView) convertView
                .findViewById(R.id.item_plan_num_iv);
        holder.btbeitoujishuanqi = (Button) convertView
                .findViewById(R.id.item_plan_bnt);
        holder.item_plan_trend_bnt = (Button) convertView
                .findViewById(R.id.item_plan_trend_bnt);
        holder.ivstatus = (ImageView) convertView
                .findViewById(R.id.item_plan_tag_ll);
        holder.item_plan_win_rl = (RelativeLayout) convertView
                .findViewById(R.id.item_plan_win_rl);
        holder.llyincangfangdabeitou = (LinearLayout) convertView
                .findViewById(R.id.item_plan_can_check_btn_ll);
        holder.ll_dangqianjindu = (LinearLayout) convertView
                .findViewById(R.id.ll_dangqianjindu);
        holder.item_plan_can_check_line_v = convertView
                .findViewById(R.id.item_plan_can_check_line_v);

    }

    @Override
    public void initData() {
        super.initData();
        // The order of resid sets the index of each holder.tv entry used in setItemData: tv[0] is
        // item_plan_tv, tv[2] item_plan_num_tv, tv[5] item_plan_rate_tv, and tv[11]
        // item_buy_time_tv. Reordering this array changes which view each value is written to.
        layoutid = R.layout.ks_activity_layout_dianbofuwu_item;
        resid = new int[]{R.id.item_plan_tv, R.id.item_plan_expression_tv,
                R.id.item_plan_num_tv, R.id.item_plan_number_tv,
                R.id.item_plan_issue_tv, R.id.item_plan_rate_tv,
                R.id.item_plan_order_tv, R.id.item_buy_lottery_name_tv,
                R.id.item_buy_lottery_money_tv, R.id.item_buy_lottery_order_tv,
                R.id.item_plan_win_tv, R.id.item_buy_time_tv,};
        noData = Constants.toastinfoList.getValByKey(
                "BC020001");

        listType = 0;

    }

    @Override
    public void initListData(JSONArray datas) {
        try {
            // The group trackers start from the last record already in the list, so date headers
            // continue across pages. getTime is read as "yyyy-MM-dd…", where substring(5,10) is
            // month-day and substring(0,4) the year. On an empty list oldDate is empty, so the
            // first record always shows its date, and it shows the year only if that differs from
            // the current year.
            String oldDate = "";
            String oldYear = IOUtils.getJinNian();
            if (listData.getCount() != 0) {
                oldDate = listData.get(listData.getCount() - 1).getTime()
                        .substring(5, 10);
                oldYear = listData.get(listData.getCount() - 1).getTime()
                        .substring(0, 4);
            }
            for (int i = 0; i < datas.length(); i++) {
                KSDianBoJiLu item = (KSDianBoJiLu) JSonAPI.JSonToKSDianBoJiLu((JSONObject) datas.get(i));
                String ddate = item.getTime();
                // Each record compares its month-day and year with the previous record's, and the
                // tracker then moves on. A header flag is set only on the first record of each new
                // day or year.
                if (!oldDate.equals(ddate.substring(5, 10))) {
                    oldDate = ddate.substring(5, 10);
                    item.setShowDate(true);
                } else {
                    item.setShowDate(false);
                }
                if (!oldYear.equals(ddate.substring(0, 4))) {
                    oldYear = ddate.substring(0, 4);
                    item.setShowNian(true);
                } else {
                    item.setShowNian(false);
                }

                // lastItem marks the final record of each date group. A record that opens a new
                // group clears its own flag and flags the record before it. A record that
                // continues a group clears the previous record's flag.
                if (item.isShowDate() || item.isShowNian()) {
                    item.setLastItem(false);
                    if (listData.getCount() != 0) {
                        listData.get(listData.getCount() - 1).setLastItem(true);
                    }
                } else if (listData.getCount() != 0) {
                    listData.get(listData.getCount() - 1).setLastItem(false);
                }
                // The last record of each page is flagged for now; if the next page's first record
                // continues the same day, the check above clears that flag again.
                if (i == datas.length() - 1) {
                    item.setLastItem(true);
                }

                // 添加内容到列表
                listData.add(item);
            }
        } catch (JSONException e) {
            // A JSONException ends the loop, and the records already added stay in listData.
            e.printStackTrace();
        }
    }

    @Override
    public void doMessage(Message msg) {
        // Every message is handled by the base class, since the switch here has only a default.
        super.doMessage(msg);
        switch (msg.what) {

            default:
                break;
        }
    }

    @Override
    public void setItemData(final KS_DianBoJiLuContentFragment.ZiJinListAdapter.ViewHolder holder, final int position) {
        final KSDianBoJiLu item = (KSDianBoJiLu) adapter.getItem(position);
        if (item != null) {
            String date = item.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar cal = Calendar.getInstance();  //使用日历类
            int month = 0;
            int day = 0;
            int y = 0;
            try {
                // On a ParseException, month, day and year stay 0 and are shown as zeros.
                cal.setTime(sdf.parse(date));    // Date
                month = (cal.get(Calendar.MONTH) + 1);    //Calendar.MONTH为0~11
                day = (cal.get(Calendar.DAY_OF_MONTH));
                y = cal.get(Calendar.YEAR);
            } catch (ParseException e) {      //格式转换发生异常
                e.printStackTrace();
            }
            // Only the day is zero-padded: month 3 and day 7 give "3月07日", with the year in front
            // when the record starts a new year.
            if (item.isShowNian()) {
                if (day < 10) {
                    holder.tv[11].setText(y + "年" + month + "月" + "0" + day + "日");
                } else {
                    holder.tv[11].setText(y + "年" + month + "月" + day + "日");
                }
            } else {
                if (day < 10) {
                    holder.tv[11].setText(month + "月" + "0" + day + "日");
                } else {
                    holder.tv[11].setText(month + "月" + day + "日");
                }
            }

            // Type codes "1" to "4" map to their plan type names; "0" and any other code show
            // "全部".
            if (item.getTypeCode().equals("0")) {
                holder.tv[0].setText(
                        "全部");
            } else if (item.getTypeCode().equals("1")) {
                holder.tv[0].setText(
                        "综合");
            } else if (item.getTypeCode().equals("2")) {
                holder.tv[0].setText(
                        "三不同");
            } else if (item.getTypeCode().equals("3")) {
                holder.tv[0].setText(
                        "二同号");
            } else if (item.getTypeCode().equals("4")) {
                holder.tv[0].setText(
                        "三同号");
            } else {
                holder.tv[0].setText(
                        "全部");
            }
            holder.tv[1].setText(
                    item.getSchemeName());

            // An empty contentZs shows only the count, so "5" gives "5注". Otherwise the contents
            // follow a colon.
            if (item.getContentZs().equals("")) {
                holder.tv[3].setText(
                        item.getBetZs() + "注");
            } else {
                holder.tv[3].setText(
                        item.getBetZs() + "注："
                                + item.getContentZs());
            }

            String ts = DS_K3_PlanUtils.calculateIssue(item.getTatalIssue(),
                    item.getDaySumIssue(), item.getStartIssue(),
                    item.getEndIssue());

            holder.tv[4].setText(
                    ts);
            holder.tv[6].setText(
                    item.getSchemeId());
            holder.tv[7].setText(
                    item.getProviceName() + item.getLotteryName());
            holder.tv[9].setText("订单号：" + item.getOrderId());
            // Status "0" shows the in-progress image, the calculator row and the progress row, and
            // the remaining issue count from calculateRate. Status "2" shows the ended image and
            // hides those views. Any other status leaves these views and tv[5] as they were set
            // before.
            if (item.getStatus().equals(
                    "0")) {
                holder.ivstatus
                        .setBackgroundResource(R.drawable.k3_on_demand_img_ing);
                holder.llyincangfangdabeitou.setVisibility(View.VISIBLE);
                holder.item_plan_can_check_line_v.setVisibility(View.VISIBLE);
                holder.ll_dangqianjindu.setVisibility(View.VISIBLE);

                int rate = DS_K3_PlanUtils.calculateRate(getMyBfa()
                                .getFragment(), item.getissue(), item.getTatalIssue(),
                        item.getDaySumIssue(), item.getStartIssue(),
                        item.getEndIssue());

                holder.tv[5].setText(
                        "剩余" + rate + "期");

            } else if (item.getStatus().equals(
                    "2")) {
                holder.ivstatus
                        .setBackgroundResource(R.drawable.k3_on_demand_img_end);
                holder.llyincangfangdabeitou.setVisibility(View.GONE);
                holder.item_plan_can_check_line_v.setVisibility(View.GONE);
                holder.ll_dangqianjindu.setVisibility(View.GONE);
            }

            // The win row is shown only when awardStatus is "1", with the winning issue count, for
            // example "第3期".
            if ("1".equals(item.getAwardStatus())) {
                holder.item_plan_win_rl.setVisibility(View.VISIBLE);
                holder.tv[10].setText(
                        "第" + item.getAwardIssueCount() + "期");
            } else {
                holder.item_plan_win_rl.setVisibility(View.GONE);
            }
            // Pay type "0" adds the amount before the pay info, for example "（¥10 info）"; other
            // types show only the info.
            if (item.getPayType().equals(
                    "0")) {
                holder.tv[8].setText(
                        "（¥" + item.getPayMoney() + " " + item.getPayInfo() + "）");
            } else {
                holder.tv[8].setText(
                        "（" + item.getPayInfo() + "）");
            }

            // Commas become spaces, and only the first occurrence of the award number is wrapped
            // in a red font tag and rendered by Html.fromHtml. For example, content "1,2,3" with
            // award "3" becomes "1 2 <font color=#FF0000>3</font>".
            String content = item.getContent().replaceAll(
                    ",", " ").trim();

            String awardnum = item.getAwardNum();
            if (content != null && content.contains(awardnum)) {
                int indexs = content.indexOf(awardnum);
                int alen = awardnum.length();
                int lens = content.length();

                String yuyan = content.substring(0, indexs)
                        +

                        "<font color=#FF0000>" + content
                        .substring(indexs, alen + indexs) + "</font>"
                        + content.substring(alen + indexs, lens);
                holder.tv[2].setText(Html.fromHtml(yuyan));
            } else {
                holder.tv[2].setText(content);
            }

            holder.item_plan_trend_bnt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The trend dialog gets the plan numbers with "/" turned into ",", the
                    // province code saved under "dsk3pc", and the de-duplicated list of those
                    // numbers split on commas.
                    DS_K3_QuShiInDlg aDialog = new DS_K3_QuShiInDlg(KS_DianBoFuWuFragment.this);
                    K3QuShiChartsData.ChartMoreData chartMoreData = new K3QuShiChartsData.ChartMoreData();
                    chartMoreData.quotaName = "";
                    chartMoreData.quotaValue = item.getContent().replace("/", ",");
                    chartMoreData.provinceCode = getSharedPreferencesString("dsk3pc");
                    aDialog.createZhiBiaoQushiDialogByNumber(chartMoreData,
                            IOUtils.splitsQuChongArrayList(item.getContent(), ",", true), 100, true);
                }
            });

            holder.btbeitoujishuanqi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            getMyBfa(),
                            DS_K3_BeiTouGongJu_Activity.class);
                    // Integer.parseInt needs betZs to be a plain integer string; any other value
                    // throws a NumberFormatException from this click.
                    int betzhushu = Integer.parseInt(item.getBetZs());
                    // The calculator receives the bet count, the remaining issue count, computed
                    // the same way as the "剩余" label, and the lowest prize for the plan contents,
                    // with the tab flag set to false.
                    int betqishu = DS_K3_PlanUtils
                            .calculateRate(getMyBfa().getFragment(),
                                    item.getissue(), item.getTatalIssue(),
                                    item.getDaySumIssue(), item.getStartIssue(),
                                    item.getEndIssue());
                    intent.putExtra(
                            "zhushu",
                            betzhushu);
                    intent.putExtra(
                            "qishu",
                            betqishu);
                    int jiangjin = DS_K3_PlanUtils.getLowestPrize(item.getContent());
                    intent.putExtra("jiangjin", jiangjin);
                    intent.putExtra(Constants.isTab, false);
                    startActivity(intent);
                }
            });

            holder.bthaomafangda.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The popup gets the same space-separated content and award number as the row,
                    // and it appears at the top of the host activity's R.id.main view.
                    String content = item.getContent().replaceAll(",",
                            " ").trim();
                    String awardnum = item.getAwardNum();
                    menuWindow = new DSFangDaPopupWindow(
                            KS_DianBoFuWuFragment.this, content, itemsOnClick,
                            awardnum);
                    menuWindow.showAtLocation(
                            (View) getActivity().findViewById(R.id.main),
                            Gravity.TOP, 0, 0);
                }

            });

        }

    }

    /**
     * Holds the popup opened most recently, so itemsOnClick can dismiss it; each tap on an enlarge
     * button replaces it.
     */
    DSFangDaPopupWindow menuWindow;

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any click inside the popup first closes the popup stored in menuWindow.
            menuWindow.dismiss();
            switch (v.getId()) {
            }

        }

    };

    /**
     * Pull start, list item clicks and completion callbacks do nothing here; rows respond only
     * through their own buttons.
     */
    @Override
    public void onStartPull() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onComplete(int what) {

    }

}
