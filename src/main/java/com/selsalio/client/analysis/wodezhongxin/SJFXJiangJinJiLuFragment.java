/*
 * Shows a user's bonus and fund records as the same kind of dated timeline list, built on
 * SJFXZiJinMingXiContentFragment. initData picks the row layout and the ids of the row's text
 * views. Each page passed to initListData is turned into DSZhijinMingXiJiLu records whose
 * createTime sets the showDate, showNian and lastItem flags. setItemData draws date headers and
 * separators from those flags, and the record's direction sets the sign and color of the amount.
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
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.analysis.data.DSZhijinMingXiJiLu;
import com.selsalio.client.net.JSonAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖金记录界面
 */

public class SJFXJiangJinJiLuFragment extends SJFXZiJinMingXiContentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the tab, page counters and list data come back from the bundle. state
        // holds the tab index as text.
        view = inflater.inflate(R.layout.fragment_huojiang, container, false);
        if(savedInstanceState != null){
            tabindex = savedInstanceState.getInt("tabindex");//上次点击的分页（全部 中奖等）
            state = tabindex + "";
            pageIndex = savedInstanceState.getInt("pageIndex");//当前页
            allPages = savedInstanceState.getInt("allPages");//总页数
            listData = (DSJiLuData) savedInstanceState.getSerializable("datajilu");//存放数据源
            isResume = true;//模拟onresume
        }else
            isResume = false;
        return view;
    }

    @Override
    public void initUI() {
        // basebf is set before super.initUI() so that base setup reading it sees this fragment.
        basebf = this;
        super.initUI();
    }

    @Override
    public void initView(ZiJinListAdapter.ViewHolder viewHolde, int position,View v) {
        super.initView(viewHolde, position,v);
        viewHolde.xian_t = v.findViewById(R.id.xian_t);//分割线
        viewHolde.xian_b = (LinearLayout) v.findViewById(R.id.xian_b);//包含数据的白底条（即椭圆圆角显示白色的布局）
    }

    @Override
    public void initData() {
        super.initData();
        // setItemData uses holder.tv by these positions: 0 day, 1 month (plus year), 2 the line
        // under the month, 3 description, 4 signed amount, 5 balance, 6 time of day.
        layoutid = R.layout.ds_layout_zijinmingxi_item;
        resid = new int[]{
                R.id.tveveryday,
                R.id.tvevermonth,
                R.id.hongqiu,
                R.id.tvdescription,
                R.id.tvamount,
                R.id.tvprizeAcnt,
                R.id.tvoprTime
        };
        noData = Constants.toastinfoList.getValByKey("BC020001");
        listType = 0;
    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void initListData(JSONArray jsonArray) {
        try {
            //查json数据列表前要计算年月日的开头
            String mostdate = "";
            String nian = IOUtils.getJinNian();//最新 年
            if (listData.getCount() != 0) {//如果有数据
                String endtime = ((DSZhijinMingXiJiLu) listData.get(listData.getCount() - 1)).getCreateTime();//记录数据的最后一条 createTime
                mostdate = endtime.substring(5, 10);//比如06-02
                nian = ((DSZhijinMingXiJiLu) listData.get(listData.getCount() - 1)).getCreateTime().substring(0, 4);//记录数据最后一条的年
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                DSZhijinMingXiJiLu jiangqiziyuan = (DSZhijinMingXiJiLu) JSonAPI.JSonToDSMingXiJiLu(json);
                String gettime = jiangqiziyuan.getCreateTime();// 这条记录的创建时间 比如2017-06-02 12:00:00
                // Example: 2016-12-31 then 2017-12-31 share the MM-dd "12-31", so the second row
                // has showDate false but showNian true, which still counts as a group start below.
                if (!mostdate.equals(gettime.substring(5, 10))) {//代表这条数据跟上一条数据不是同一天
                    mostdate = gettime.substring(5, 10);// 06-02  给时间赋值
                    jiangqiziyuan.setShowDate(true);// 这一行的item要显示时间控件
                }else
                    jiangqiziyuan.setShowDate(false);//隐藏时间控件

                if (!nian.equals(gettime.substring(0, 4))) {//代表这条数据跟上一条数据不是同一年
                    nian = gettime.substring(0, 4); //给 年 赋值，显示的时候要
                    jiangqiziyuan.setShowNian(true);// 这一行的item要显示 年 控件
                } else
                    jiangqiziyuan.setShowNian(false);//不显示 年

                // A group start marks the stored row before it as the end of its group. A row that
                // continues the group clears that mark on the stored row.
                if(jiangqiziyuan.isShowDate() || jiangqiziyuan.isShowNian()){
                    jiangqiziyuan.setLastItem(false);//那么就是第一条数据不需要是底部透明色
                    if (listData.getCount() != 0)//如果有数据
                        listData.get(listData.getCount() - 1).setLastItem(true);//要把上一条设置成底部透明色
                } else if (listData.getCount() != 0)
                    listData.get(listData.getCount() - 1).setLastItem(false);

                // Runs after the group check, so each page's final row ends with lastItem = true
                // until a next page continues its group.
                if (i == length - 1) //每一页的最后一条时
                    jiangqiziyuan.setLastItem(true);//都设置LastItem等于true；这样就是透明色

                // Added after the flags are set, so the next pass treats this row as the previous
                // one.
                listData.add(jiangqiziyuan);//添加数据到app记录列表数据中

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充一条记录的视图
     *
     * @param holder   视图viewholder
     * @param position 要更新的条目
     */
    @Override
    public void setItemData(ZiJinListAdapter.ViewHolder holder, int position) {

        // If createTime fails to parse, day, month and year stay 0, so the row shows "00" and
        // "0月". Days below 10 get a leading zero.
        DSZhijinMingXiJiLu dsjilu = (DSZhijinMingXiJiLu) adapter.getItem(position);
        if (dsjilu != null) {

            int month = 0;
            int year = 0;
            int day = 0;
            String createTime = dsjilu.getCreateTime().toString();//时间比如2017-03-14 00:00:00
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sdf.parse(createTime));//给cal赋值
                month = cal.get(Calendar.MONTH) + 1;//给month赋值
                day = cal.get(Calendar.DATE);//给day赋值
                year = cal.get(Calendar.YEAR);//给year赋值
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String a2 = month + "月";//a2用来保存月份
            holder.tv[1].setText(a2);//把显示的月份 设置为a2月份

            if (day < 10) {
                holder.tv[0].setText("0" + day);//显示的日期
            } else
                holder.tv[0].setText(day + "");//显示的日期

            // Uses the same three layouts as the service list: year start, a later row of the same
            // day, and day start. Separators are hidden at position 0.
            if (dsjilu.isShowNian()) {//假如显示年份；dsjilu.isShowNian()是一个布尔量
                holder.tv[0].setVisibility(View.VISIBLE);//显示的日期
                a2 = month + "月" + "\n" + year;//a2 等于月份 + 换行+年份
                holder.tv[1].setText(a2);//把月份布局设置为a2月（即1月\n2016）
                holder.tv[1].setVisibility(View.VISIBLE);//显示左侧月份年份
                holder.tv[2].setVisibility(View.VISIBLE);//显示月份年份下方的线条控件
                holder.ivjiantou.setVisibility(View.VISIBLE);//显示月份下面的向下箭头控件
                holder.llfengexianriqi.setVisibility(View.GONE);//隐藏月份分割日期布局
                if (position == 0) {
                    holder.llfengexiannian.setVisibility(View.GONE);//假如当前item的位置是在第零位的话  那么年份分割布局也不显示
                } else
                    holder.llfengexiannian.setVisibility(View.VISIBLE);//否则显示年份分割布局
                holder.xian_t.setVisibility(View.VISIBLE);//显示顶部分割线
            } else {
                holder.tv[0].setVisibility(View.VISIBLE);//显示日期
                holder.llfengexiannian.setVisibility(View.GONE);//隐藏年份分割布局
                if (!dsjilu.isShowDate()) {
                    holder.xian_t.setVisibility(View.GONE);//不显示item的顶部分割线
                    holder.tv[0].setVisibility(View.INVISIBLE);//同一天的后续记录不显示左侧的日期月份，只留线
                    holder.tv[1].setVisibility(View.INVISIBLE);
                    holder.tv[2].setVisibility(View.GONE);//隐藏月份年份下方的线条控件
                    holder.ivjiantou.setVisibility(View.INVISIBLE);//向下箭头不显示，但是占用空间
                    holder.llfengexianriqi.setVisibility(View.GONE);//隐藏月份分割日期布局
                } else {
                    holder.xian_t.setVisibility(View.VISIBLE);//显示item的顶部分割线
                    holder.tv[0].setVisibility(View.VISIBLE);//显示日期控件
                    holder.tv[1].setVisibility(View.VISIBLE);//显示月份
                    holder.tv[2].setVisibility(View.VISIBLE);//显示月份下方的线条
                    holder.ivjiantou.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.llfengexianriqi.setVisibility(View.GONE);//假如是0 就不显示顶部整条线
                    } else{
                        holder.llfengexianriqi.setVisibility(View.VISIBLE);//不是0显示它
                    }

                }
            }
            if (dsjilu.isLastItem()) {
                holder.xian_b.setPadding(0, 0, 0, 0);//边距设置为0；这样包含文字的白底是顶头了
            } else {
                holder.xian_b.setPadding(padding, 0, padding, 0);//边距设置为恒定padding值了，显示的包含文字的白底块是有空白框的
            }

            holder.tv[3].setText(dsjilu.getDescription());//描述
            // "-1" shows a minus sign in c_text_green. "1" and "3" both show a plus sign in
            // c_text11. Any other direction leaves tv[4]'s text and color as they were before this
            // call.
            if(dsjilu.getDirection().equals("-1") ){//-1是支
                holder.tv[4].setTextColor(getResources().getColor(R.color.c_text_green));
                holder.tv[4].setText("-" + dsjilu.getAmount());
            }
            else if(dsjilu.getDirection().equals("1")){//1是收
                holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
                holder.tv[4].setText("+" + dsjilu.getAmount());
            }else if(dsjilu.getDirection().equals("3")) {//3也是收
                holder.tv[4].setTextColor(getResources().getColor(R.color.c_text11));
                holder.tv[4].setText("+" + dsjilu.getAmount());
            }
            // Balance after the entry, shown with a 元 suffix.
            holder.tv[5].setText(dsjilu.getSubAfBalance()+"元");
            String time = IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss",dsjilu.getCreateTime());
            holder.tv[6].setText(time);//如15:22:32

        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

    }

    @Override
    public void onComplete(int size) {

    }

}
