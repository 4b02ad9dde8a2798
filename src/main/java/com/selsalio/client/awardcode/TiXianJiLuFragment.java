/*
 * Shows a paged list of records, each with an order id, a status, three amounts, a description and
 * a creation time, grouped under day and year headers. The parent fragment class drives the flow:
 * initData sets the row layout, the view ids and the list type. Each JSON page goes through
 * initListData, which parses the items and marks where a new day or year starts. setItemData then
 * renders one row from those marks. onCreateView restores the page counters and the already loaded
 * list from a saved Bundle.
 */
package com.selsalio.client.awardcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.TiXianJiLu_MSJ;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiXianJiLuFragment extends ZiJinMingXiContentFragment {

    /**
     * 提现记录
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_huojiang, container, false);
        // A non-null Bundle means the fragment is being rebuilt, so the tab, the paging counters
        // and the loaded list come back from the saved keys, and isResume records that case.
        if (savedInstanceState != null) {
            tabindex = savedInstanceState.getInt("tabindex");
            // state holds the same tab index as a string.
            state = "" + tabindex;
            pageIndex = savedInstanceState.getInt("pageIndex");
            allPages = savedInstanceState.getInt("allPages");
            listData = (JiLuData) savedInstanceState.getSerializable("datajilu");
            isResume = true;
        } else {
            isResume = false;
        }
        return view;
    }

    @Override
    public void initUI() {
        // basebf is set before super.initUI(), so anything the parent reads from it during that
        // call already refers to this fragment.
        basebf = this;
        super.initUI();
    }

    @Override
    public void initView(ZiJinListAdapter.ViewHolder holder, int postion, View view) {
        super.initView(holder, postion, view);

        // These two row views are specific to this layout; setItemData shows or hides xian_t
        // depending on whether the row starts a new day or year.
        holder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
        holder.xian_t = view.findViewById(R.id.xian_t);
    }

    @Override
    public void initData() {
        super.initData();
        layoutid = R.layout.awardcode_layout_tixian_item;
        // The order of these ids should match the holder.tv indices used in setItemData: 0 day, 1
        // month or year, 2 the hongqiu view, 3 order id, 4 status, 5 to 7 amounts, 8 description,
        // 9 time.
        resid = new int[]{R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvdingdanhao, R.id.tvstate,
                R.id.tvfdaozhangjin, R.id.tvtixianjin, R.id.tvfee, R.id.tvinfo,R.id.tvtime};
        noData = Constants.toastinfoList.getValByKey("BC020001");
        listType = 6;
    }

    @Override
    public void initListData(JSONArray array) {
        try {
            String day = "";
            String nian = IOUtils.getJinNian();
            // 先获取最后之前的最后一个数据的时间
            if (listData.getCount() != 0) {
                day = listData.get(listData.getCount() - 1).getCreateTime()
                        .substring(5, 10);
                nian = listData.get(listData.getCount() - 1).getCreateTime()
                        .substring(0, 4);
            }
            for (int i = 0; i < array.length(); i++) {
                TiXianJiLu_MSJ info = (TiXianJiLu_MSJ) JSonAPI.JSonToTiXianJiLu_MSJ((JSONObject) array.get(i));
                String nTime = info.getCreateTime();
                // createTime is read as yyyy-MM-dd HH:mm:ss, so substring(5, 10) gives MM-dd and
                // substring(0, 4) gives yyyy. A flag is set only when the value differs from the
                // previous item's.
                if (!day.equals(nTime.substring(5, 10))) {
                    day = nTime.substring(5, 10);
                    info.setShowDate(true);
                } else {
                    info.setShowDate(false);
                }
                if (!nian.equals(nTime.substring(0, 4))) {
                    nian = nTime.substring(0, 4);
                    info.setShowNian(true);
                } else {
                    info.setShowNian(false);
                }

                listData.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemData(ZiJinListAdapter.ViewHolder holder, int position) {
        TiXianJiLu_MSJ wall = (TiXianJiLu_MSJ) adapter.getItem(position);
        if (wall != null) {
            int month = 0,day = 0,year = 0;
            String sourceTime = wall.getCreateTime();
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar=Calendar.getInstance();
            try{
                // If parsing fails, month, day and year stay 0, so the row shows "0月" and "00".
                calendar.setTime(sdf.parse(sourceTime));
                //这个月是从0开始算的 0为第一个月
                month = calendar.get(Calendar.MONTH)+1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                year = calendar.get(Calendar.YEAR);


            }catch(ParseException e){
                e.printStackTrace();
            }

            holder.tv[1].setText(String.valueOf(month)+"月");
            // Single-digit days are zero-padded, for example 7 becomes "07".
            if(day < 10){
                holder.tv[0].setText("0"+String.valueOf(day));
            }else{
                holder.tv[0].setText(String.valueOf(day));
            }

            // A year-start row shows the year in tv[1] and hides the day. The year separator is
            // hidden on the first row, since nothing comes above it.
            if (wall.isShowNian()) {
                holder.tv[0].setText("");
                holder.tv[0].setVisibility(View.GONE);
                holder.tv[1].setText(""+year);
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
            } else {
                // On other rows the day separator is hidden only at position 0. A repeated day
                // hides its labels with INVISIBLE, which keeps the column width, while tv[2] and
                // xian_t are GONE.
                holder.tv[0].setVisibility(View.VISIBLE);
                holder.llfengexiannian.setVisibility(View.GONE);
                if (position == 0) {
                    holder.llfengexianriqi.setVisibility(View.GONE);
                } else {
                    holder.llfengexianriqi.setVisibility(View.VISIBLE);
                }
                if (wall.isShowDate()) {
                    holder.xian_t.setVisibility(View.VISIBLE);
                    holder.tv[0].setVisibility(View.VISIBLE);
                    holder.tv[1].setVisibility(View.VISIBLE);
                    holder.tv[2].setVisibility(View.VISIBLE);
                    holder.ivjiantou.setVisibility(View.VISIBLE);
                } else {
                    holder.tv[0].setVisibility(View.INVISIBLE);
                    holder.tv[1].setVisibility(View.INVISIBLE);
                    holder.tv[2].setVisibility(View.GONE);
                    holder.ivjiantou.setVisibility(View.INVISIBLE);
                    holder.xian_t.setVisibility(View.GONE);
                }
            }

            holder.tv[3].setText(wall.getOrderId());

            // parseInt throws on a non-numeric status. Codes other than 2, 1 and 0 leave the label
            // empty.
            int status = Integer.parseInt(wall.getStatus());
            String statu = "";
            switch (status){
                case 2:
                    statu = "提现成功";
                    break;
                case 1:
                    statu = "等待处理";
                    break;
                case 0:
                    statu = "订单失败";
                    break;
            }
            holder.tv[4].setText(statu);
            holder.tv[5].setText(wall.getDaoZhangJinE());
            holder.tv[6].setText(wall.getTiXianJinE());
            holder.tv[7].setText(wall.getShouXuJinE());
            holder.tv[8].setText(wall.getDescription());
            // Only the HH:mm:ss part of createTime is shown, because the date is already carried
            // by the row headers.
            holder.tv[9].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", wall.getCreateTime()));
        }
    }

    /**
     * Row clicks, completion callbacks and the start of a pull all do nothing in this list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onComplete(int flag) {
    }

    @Override
    public void onStartPull() {

    }
}
