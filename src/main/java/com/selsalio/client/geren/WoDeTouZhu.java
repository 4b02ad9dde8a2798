/*
 * Shows a paged list of betting records in a fragment built on CanSaiContentFrament, with a header
 * dropdown that switches between the "全部" (all) and "中奖" (won) filters. initData sets the row
 * layout and view ids, and initUI builds the header and the popup. initListData appends parsed
 * JSON records and flags which rows open a new day or year, and setItemData draws each row from
 * those flags. Picking a filter stores spinerIndex and calls requestDataByPage with 1 and the
 * index as text; message 26 then updates the header label and the state string. Saved instance
 * state brings back the user id, paging, loaded records and filter index, and sets isResume.
 */
package com.selsalio.client.geren;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.TouZhuJiLu;
import com.selsalio.client.data.TouZhuJiLuData;
import com.selsalio.client.data.ZhongCsData;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.spinerpop.AbstractSpinerAdapter;
import com.selsalio.client.ui.spinerpop.SpinerPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WoDeTouZhu extends CanSaiContentFrament implements AbstractSpinerAdapter.IOnItemSelectListener {
    /**
     * Filter labels. Their positions 0 and 1 are the values of spinerIndex, and they are sent as
     * text in each request.
     */
    final String[] mCountries = new String[]{"全部", "中奖"};
    /**
     * Filled from mCountries in initUI by appending. The header label and the popup both read it
     * by spinerIndex.
     */
    List<String> list = new ArrayList<String>();
    private SpinerPopWindow mSpinerPopWindow;
    private TextView mTView;

    @Override
    public void onStartPull() {

    }

    @Override
    public void onComplete(int tabindex) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_touzhu, container, false);
        // On a restore, state is rebuilt from the saved filter index, so later requests keep the
        // filter that was selected before; isResume records which of the two paths ran.
        if (savedInstanceState != null) {
            useridT = savedInstanceState.getString("userid");
            tabindex = savedInstanceState.getInt("tabindex");
            pageIndex = savedInstanceState.getInt("pageIndex");
            allPages = savedInstanceState.getInt("allPages");
            listData = (TouZhuJiLuData) savedInstanceState.getSerializable("datajilu");
            spinerIndex = savedInstanceState.getInt("spinerIndex");
            state = spinerIndex + "";
            isResume = true;
        } else {
            isResume = false;
        }
        return view;
    }

    @Override
    public void initUI() {
        super.initUI();
        // Kept as the requester that onItemClick(int) passes to requestDataByPage.
        basebf = this;

        View headView = mInflater.inflate(R.layout.touzhujilu_layout_header, null);
        // Measured with zero specs (unspecified mode) so the header has a size before the list
        // lays it out.
        headView.measure(0, 0);
        RelativeLayout rlShowSpin = (RelativeLayout) headView.findViewById(R.id.ll_lowwarn);
        // The fragment takes the click, and processButtonFragment opens the popup for this id.
        rlShowSpin.setOnClickListener(this);
        mTView = (TextView) rlShowSpin.findViewById(R.id.tv_value);
        ImageView btDropdown = (ImageView) rlShowSpin.findViewById(R.id.bt_dropdown);
        int len = mCountries.length;
        for (int i = 0; i < len; i++) {
            list.add(mCountries[i]);
        }
        // spinerIndex indexes the two filter labels, so it must be 0 or 1. Any other value throws.
        mTView.setText(list.get(spinerIndex));
        mSpinerPopWindow = new SpinerPopWindow(getMyBfa());
        // The popup gets the same labels and the current index, so it marks the selected filter.
        mSpinerPopWindow.refreshData(list, spinerIndex);
        mSpinerPopWindow.setItemListener(this);
        mSpinerPopWindow.setArrowsImg(btDropdown);
        // The header takes a list position ahead of the records, which is one reason onItemClick
        // offsets the position.
        listView.addHeaderView(headView);
    }

    /**
     * Opens the filter popup under the label, as wide as the label. The vertical offset is the
     * height of a drawable that is decoded only to read that height and then recycled.
     */
    private void showSpinWindow() {
        mSpinerPopWindow.setWidth(mTView.getWidth());
        int resLP = R.drawable.exper_img03;
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), resLP);
        int drawableHeight = backgroundBitmap.getHeight();
        mSpinerPopWindow.showAsDropDown(mTView, 0, drawableHeight);
        backgroundBitmap.recycle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Positions count the rows in front of the records. Subtracting 2 maps position 2 to
        // record 0, and any position that falls outside 0..count-1 is ignored.
        int newpos = position - 2;
        if (newpos >= 0 && newpos < listData.getCount()) {
            ZhongCsData data = listData.get(newpos);
            if (data != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), JiLuXiangQingActivity.class);
                // The detail screen gets the record, a false "touzhu" flag, the daigou type and
                // this list's listType (0, set in initData).
                intent.putExtra("data", data);
                intent.putExtra("touzhu", false);
                intent.putExtra("touzhutype", JiLuXiangQingActivity.JiLuXiangQingFragment.TOUZHU_TYPE_DAIGOU);
                intent.putExtra("ListType", listType);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        layoutid = R.layout.cansai_touzhu_item;
        // Nine view ids. setItemData uses holder.tv[0] through tv[8]: day, month, tv[2], lottery
        // name, time, issue, amount, tv[7] and score.
        resid = new int[]{R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvqiuzhonglei, R.id.tvqiuzhongleitime,
                R.id.tvqiuzhongleiqi, R.id.tvqian, R.id.tvzhongjiang, R.id.tvfen};
        // Message shown when there are no records: "no betting records in the last three months".
        noData = "近三个月内无投注记录";
        listType = 0;
    }

    @Override
    public void initListData(JSONArray datas) {
        try {
            // date holds "MM-dd" (characters 5 to 10 of a "yyyy-MM-dd HH:mm:ss" time), and year
            // holds "yyyy" (characters 0 to 4). Every data[0] must have at least 10 characters.
            String date = "";
            String year = IOUtils.getJinNian();
            // When records are already loaded, the comparison starts from the last one. A new page
            // that continues the same day then opens no new date group. With an empty list, date
            // is "", so the first record always shows its date, but it shows its year only if that
            // year differs from IOUtils.getJinNian().
            if (listData.getCount() != 0) {
                date = listData.get(listData.getCount() - 1).data[0].substring(5, 10);// 取得用于比较的月日
                year = listData.get(listData.getCount() - 1).data[0].substring(0, 4);// 取得用于比较的年
            }
            for (int i = 0; i < datas.length(); i++) {
                TouZhuJiLu zd = (TouZhuJiLu) JSonAPI.JSonToTouZhuJiLu((JSONObject) datas.get(i));
                if (!date.equals(zd.data[0].substring(5, 10))) {
                    date = zd.data[0].substring(5, 10);
                    zd.setShowDate(true);
                } else {
                    zd.setShowDate(false);
                }
                if (!year.equals(zd.data[0].substring(0, 4))) {
                    year = zd.data[0].substring(0, 4);
                    zd.setShowNian(true);
                } else {
                    zd.setShowNian(false);
                }
                // When the new record opens a day or year group, the previous record is marked as
                // last of its group, which makes setItemData draw its bottom line without padding.
                // Otherwise the previous record is cleared.
                if (zd.isShowDate() || zd.isShowNian()) {
                    if (listData.getCount() != 0) {
                        listData.get(listData.getCount() - 1).setLastItem(true);
                    }
                } else {
                    if (listData.getCount() != 0) {
                        listData.get(listData.getCount() - 1).setLastItem(false);
                    }
                }
                listData.add(zd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemData(CanSaiContentFrament.WoDeCanSaiAdapter.ViewHolder holder, final int position) {
        TouZhuJiLu data = (TouZhuJiLu) adapter.getItem(position);
        if (data != null) {
            int month = 0, day = 0, year = 0;
            String dataTime = data.data[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            try {
                // If parsing fails, month, day and year stay 0 and the row shows "0月" and "00".
                c.setTime(sdf.parse(dataTime));
                month = (c.get(Calendar.MONTH) + 1);// +1才可以
                day = (c.get(Calendar.DATE));
                year = c.get(Calendar.YEAR);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv[1].setText(month + "月");
            // Pads the day to two digits, so 5 shows as "05".
            if (day < 10) {
                holder.tv[0].setText("0" + day);
            } else {
                holder.tv[0].setText(day + "");
            }
            // A row that opens a year shows the year in tv[1] and hides the day. The year
            // separator is hidden only on the first row.
            if (data.isShowNian()) {// 显示年时候不显示日期
                holder.tv[0].setText("");
                holder.tv[0].setVisibility(View.GONE);
                holder.tv[1].setText(year + "");
                holder.tv[1].setVisibility(View.VISIBLE);
                holder.tv[2].setVisibility(View.VISIBLE);
                holder.ivjiantou.setVisibility(View.VISIBLE);
                holder.llfengexianriqi.setVisibility(View.GONE);
                if (position == 0) {
                    holder.llfengexiannian.setVisibility(View.GONE);
                } else {
                    holder.llfengexiannian.setVisibility(View.VISIBLE);
                }
                holder.xian_t.setVisibility(View.VISIBLE);
            } else {// 显示日期
                holder.tv[0].setVisibility(View.VISIBLE);
                holder.llfengexiannian.setVisibility(View.GONE);
                // A row on the same day as the one before it hides the date column. INVISIBLE
                // keeps the column's width so rows stay aligned, while tv[2] and the top line are
                // removed with GONE.
                if (!data.isShowDate()) {
                    holder.tv[0].setVisibility(View.INVISIBLE);
                    holder.tv[1].setVisibility(View.INVISIBLE);
                    holder.tv[2].setVisibility(View.GONE);
                    holder.ivjiantou.setVisibility(View.INVISIBLE);
                    holder.llfengexianriqi.setVisibility(View.GONE);
                    holder.xian_t.setVisibility(View.GONE);
                } else {
                    holder.xian_t.setVisibility(View.VISIBLE);
                    holder.tv[0].setVisibility(View.VISIBLE);
                    holder.tv[1].setVisibility(View.VISIBLE);
                    holder.tv[2].setVisibility(View.VISIBLE);
                    holder.ivjiantou.setVisibility(View.VISIBLE);
                    // The day separator is skipped on the first row, since nothing is above it.
                    if (position == 0) {
                        holder.llfengexianriqi.setVisibility(View.GONE);
                    } else {
                        holder.llfengexianriqi.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The last row of a group draws a full-width bottom line; other rows are inset by
            // padding on both sides.
            if (data.isLastItem()) {
                holder.xian_b.setPadding(0, 0, 0, 0);
            } else {
                holder.xian_b.setPadding(padding, 0, padding, 0);
            }
            // 彩种名称
            holder.tv[3].setText(Constants.getCaiPiaoName(holder.tv[3], data.data[1]));// 红球篮球
            // 时间
            holder.tv[4].setText(IOUtils.getFormatTime("HH:mm:ss", data.data[0]));// 10:54:44
            // 期号
            holder.tv[5].setText("第" + data.data[2] + "期");// 第303期
            // 投注金额
            holder.tv[6].setText("-" + data.data[3] + Constants.BUY_DANWEI);// -4元
            // 获得的分数
            int j = 0;
            // An empty score shows "--". A score that is not a number is still shown as text, but
            // j stays 0. For example, "5" gives j 5.
            if (!data.data[4].equals("")) {
                try {
                    j = Integer.parseInt(data.data[4]);
                } catch (Exception e1) {
                }
                holder.tv[8].setText("获得 " + data.data[4] + "分");
            } else {
                holder.tv[8].setText("获得 --分");
            }
            // With j at 0, tv[7] is hidden and the score uses c_text02; any other value shows
            // tv[7] and uses c_text12.
            if (j == 0) {
                holder.tv[7].setVisibility(View.GONE);
                holder.tv[8].setTextColor(getResources().getColor(R.color.c_text02));
            } else {
                holder.tv[7].setVisibility(View.VISIBLE);
                holder.tv[8].setTextColor(getResources().getColor(R.color.c_text12));
            }
        }
    }

    @Override
    public void processButtonFragment(int mID) {
        super.processButtonFragment(mID);
        // Only the header row's id opens the filter popup; other ids are left to the base class.
        if (mID == R.id.ll_lowwarn) {
            showSpinWindow();
        }
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            // Sent after a filter change. The label and state follow spinerIndex, which
            // onItemClick(int) has already set.
            case 26:
                mTView.setText(list.get(spinerIndex));//选择后设置已选择的item
                state = spinerIndex + "";
                break;
        }
    }

    /**
     * Popup selection: keeps the index and calls requestDataByPage with 1, reload flags and the
     * index as text.
     */
    @Override
    public void onItemClick(int pos) {
        spinerIndex = pos;
        requestDataByPage(basebf, 1, true, true, pos + "");
    }
}
