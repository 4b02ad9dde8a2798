/*
 * Concrete award-record tab: it supplies the item layout and six text view ids, parses each reply
 * page into DSHuoJiangJiLu rows, and binds each row. Parsing compares each row's timestamp with
 * the row before it to flag where a new day or year starts and which row closes a group. Binding
 * turns those flags into date headers, year headers and divider insets. onCreateView restores
 * saved paging and rows, and the base initUI then keeps them instead of reloading.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSHuoJiangJiLu;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获奖记录--数据展示类
 */
public class HuoJiangJiLuShuJuFragment extends HuoJiangJiLuContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_huojiang, container, false);
        // Reads back what onSaveInstanceState stored and sets isResume, so initData keeps these
        // paging values and the cached file is not reloaded.
        if (savedInstanceState != null) {
            tabindex = savedInstanceState.getInt("tabindex");
            state = tabindex + "";
            pageIndex = savedInstanceState.getInt("pageIndex");
            allPages = savedInstanceState.getInt("allPages");
            listData = (DSJiLuData) savedInstanceState.getSerializable("datajilu");
            isResume = true;
        } else {
            isResume = false;
        }
        return view;
    }

    @Override
    public void initUI() {
        // basebf must be set before super.initUI, which dispatches parsing and binding through it.
        this.basebf = this;
        super.initUI();
    }

    @Override
    public void initData() {
        super.initData();
        layoutid = R.layout.ds_activity_layout_huojiangjilu_item;

        // setItemData addresses these as tv[0] to tv[5] in this order: day, month with optional
        // year, a marker it only shows or hides, prize, activity name and time.
        resid = new int[6];
        resid[0] = R.id.tveveryday;
        resid[1] = R.id.tvevermonth;
        resid[2] = R.id.hongqiu;
        resid[3] = R.id.tvdescription;
        resid[4] = R.id.tvamount;
        resid[5] = R.id.tvoprTime;

        noData = Constants.toastinfoList.getValByKey("BC020001");
        // listType 0 selects the paging branch in requestDataByPage and initListData.
        listType = 0;
    }

    @Override
    public void initView(ZiJinListAdapter.ViewHolder holder, int postion, View view) {
        super.initView(holder, postion, view);
        holder.xian_t = view.findViewById(R.id.xian_t);
        holder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
    }

    @Override
    public void initListData(JSONArray jo) {
        try {
            String curday = ""; // 保存上一条的月日
            // Timestamps are read as yyyy-MM-dd HH:mm:ss: characters 0 to 4 are the year and 5 to
            // 10 are MM-dd. Starting from the current year means the first row shows a year header
            // only when it falls in another year.
            String curyear = IOUtils.getJinNian();

            // When a later page is appended, comparison starts from the last stored row, so a page
            // that continues the same day opens without a new date header.
            if (listData.getCount() != 0) {
                curday = listData.get(listData.getCount() - 1).getShiJian().substring(5, 10);
                curyear = listData.get(listData.getCount() - 1).getShiJian().substring(0, 4);
            }
            for (int i = 0; i < jo.length(); i++) {

                JSONObject jo2 = (JSONObject) jo.get(i);
                DSHuoJiangJiLu dshjj = (DSHuoJiangJiLu) JSonAPI.JSonToDSHuoJiangJiLu(jo2);
                String nd = dshjj.getShiJian();


                // Example: rows dated day A, day A, day B get showDate true, false, true.
                if (!curday.equals(nd.substring(5, 10))) {
                    curday = nd.substring(5, 10);
                    dshjj.setShowDate(true); // 与上一条日期不同时显示日期

                } else {
                    dshjj.setShowDate(false);
                }
                if (!curyear.equals(nd.substring(0, 4))) {
                    curyear = nd.substring(0, 4);
                    dshjj.setShowNian(true); // 与上一条年份不同时显示年份

                } else {
                    dshjj.setShowNian(false);
                }

                /* 如果显示了分隔线，就在显示分隔线的前一个设置好标志 */
                if (dshjj.isShowDate() || dshjj.isShowNian()) {
                    dshjj.setLastItem(false);
                    if (listData.getCount() != 0) {
                        listData.get(listData.getCount() - 1).setLastItem(true);
                    }
                } else if (listData.getCount() != 0) {
                    listData.get(listData.getCount() - 1).setLastItem(false);
                }
                // The final row of each page is flagged last; a next page that continues the same
                // date clears it again.
                if (i == jo.length() - 1) {
                    dshjj.setLastItem(true);
                }
                listData.add(dshjj);

            }
        } catch (JSONException e) {
            // A malformed row stops the loop; rows already added stay in listData.
            e.printStackTrace();
        }

    }

    @Override
    public void setItemData(ZiJinListAdapter.ViewHolder viewHoler, int position) {
        // The row comes through the adapter, which returns null when listData is empty.
        DSHuoJiangJiLu shujiyugu = (DSHuoJiangJiLu) adapter.getItem(position);
        if (shujiyugu != null) {
            String date = shujiyugu.getShiJian();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar ca = Calendar.getInstance();
            int month = 0;
            int day = 0;
            int year = 0;
            // If parsing fails, month, day and year stay 0 and the row still binds.
            try {
                ca.setTime(sdf.parse(date));
                month = ca.get(Calendar.MONTH) + 1; // 月份
                day = ca.get(Calendar.DAY_OF_MONTH); // 日
                year = ca.get(Calendar.YEAR); // 年
            } catch (ParseException e) {
                e.printStackTrace();
            }
            viewHoler.tv[1].setText(month + "月");
            // Days below 10 are zero-padded, e.g. 7 shows as 07.
            if (day < 10) {
                viewHoler.tv[0].setText("0" + day);
            } else {
                viewHoler.tv[0].setText(day + "");
            }
            // A row that starts a year shows the full date header with the year under the month,
            // plus a year divider except on the first row, where nothing sits above it.
            if (shujiyugu.isShowNian()) {
                viewHoler.tv[0].setVisibility(View.VISIBLE);
                viewHoler.tv[1].setText(month + "月" + "\n" + year);
                viewHoler.tv[1].setVisibility(View.VISIBLE);
                viewHoler.tv[2].setVisibility(View.VISIBLE);
                viewHoler.ivjiantou.setVisibility(View.VISIBLE);

                viewHoler.llfengexianriqi.setVisibility(View.GONE);

                if (position == 0) {
                    viewHoler.llfengexiannian.setVisibility(View.GONE);
                } else {
                    viewHoler.llfengexiannian.setVisibility(View.VISIBLE);
                }
                viewHoler.xian_t.setVisibility(View.VISIBLE);

            } else {
                viewHoler.tv[0].setVisibility(View.VISIBLE);
                viewHoler.llfengexiannian.setVisibility(View.GONE);
                // A row continuing the same day hides its date with INVISIBLE rather than GONE, so
                // the date columns keep their space and the row content stays aligned.
                if (!shujiyugu.isShowDate()) {
                    viewHoler.xian_t.setVisibility(View.GONE);
                    viewHoler.tv[0].setVisibility(View.INVISIBLE);
                    viewHoler.tv[1].setVisibility(View.INVISIBLE);
                    viewHoler.tv[2].setVisibility(View.GONE);
                    viewHoler.ivjiantou.setVisibility(View.INVISIBLE);
                    viewHoler.llfengexianriqi.setVisibility(View.GONE);
                } else {
                    viewHoler.xian_t.setVisibility(View.VISIBLE);
                    viewHoler.tv[0].setVisibility(View.VISIBLE);
                    viewHoler.tv[1].setVisibility(View.VISIBLE);
                    viewHoler.tv[2].setVisibility(View.VISIBLE);
                    viewHoler.ivjiantou.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        viewHoler.llfengexianriqi.setVisibility(View.GONE);
                    } else {
                        viewHoler.llfengexianriqi.setVisibility(View.VISIBLE);
                    }

                }
            }

            // The last row of a group gets a full-width bottom divider; other rows are inset by
            // padding on both sides.
            if (shujiyugu.isLastItem()) {
                viewHoler.xian_b.setPadding(0, 0, 0, 0);
            } else {
                viewHoler.xian_b.setPadding(padding, 0, padding, 0);
            }
            viewHoler.tv[3].setText(shujiyugu.getJiangPin());

            viewHoler.tv[4].setText(shujiyugu.getHuoDongMing());
            // The time column shows only the HH:mm:ss part of the full timestamp.
            viewHoler.tv[5].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", shujiyugu.getShiJian()));

        }

    }

    @Override
    public void onComplete(int resultcode) {

    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
