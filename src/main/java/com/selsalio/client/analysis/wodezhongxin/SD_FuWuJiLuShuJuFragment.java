/*
 * Shows a user's service records as a dated timeline list, built on KS_KuaiSanContentFragment,
 * with a banner above it that offers to order, use or renew a service. Each resume calls DoNet(1).
 * A reply handled in doMessage as 1011010110 is parsed into resCode, list, status and info, and
 * then initchushihua1 decides which banner buttons are visible. Each page of records passed to
 * initListData gets showDate, showNian and lastItem flags, and setItemData reads those flags to
 * draw date headers, year separators and edge padding. Button taps go through
 * processButtonFragment, which checks the login and phone-binding flags on Constants.user before
 * navigating or opening the binding dialog.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSFuWuJiLu;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.ImageTextButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务记录数据
 */

public class SD_FuWuJiLuShuJuFragment extends KS_KuaiSanContentFragment {
    /**
     * Result code of the last status reply. initchushihua1 changes the banner only when this
     * equals "000000", so any other code leaves the banner as it was.
     */
    String resCode;
    /**
     * The list array from the last status reply. initchushihua1 checks whether it is null or empty
     * to choose the "new service" banner.
     */
    JSONArray list;
    /**
     * Copied from the list entries inside the parse loop, so after a reply they hold the values of
     * the last entry in list.
     */
    String status,info,serveEndTime,lotteryName;
    RelativeLayout rl_huojingxinxi;
    ImageTextButton bt_lijidinggou,bt_lijishiyong,bt_lijixufei;
    TextView tv_fuwuxiaoxi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the tab, page counters and list data come back from the bundle. state is
        // the tab index as text, so tabindex 2 gives "2".
        view = inflater.inflate(R.layout.ds_fragment_sd_fuwujilu, container, false);
        if(savedInstanceState != null){
            tabindex = savedInstanceState.getInt("tabindex");//上次点击的分页（全部 中奖等）
            state = tabindex + "";
            pageIndex = savedInstanceState.getInt("pageIndex");//当前页
            allPages = savedInstanceState.getInt("allPages");//总页数
            listData = (DSJiLuData) savedInstanceState.getSerializable("datajilu");//存放的数据
            isResume = true;//模拟onresume

        }else{
            isResume = false;//模拟onresume
        }
        return view;
    }

    @Override
    public void initUI() {
        // basebf is assigned before super.initUI() runs, so base setup that reads basebf already
        // sees this fragment.
        basebf = this;
        super.initUI();
    }

    /**
     * Sets the banner from the fields that doMessage filled. With resCode "000000" and an empty
     * list it shows use and order. Status "0" or "2" shows info with only order, status "1" shows
     * info with only renew, and any other status hides the banner. Listeners are attached on every
     * call, which just reassigns this fragment as the handler.
     */
    public void initchushihua1() {
        rl_huojingxinxi = (RelativeLayout) view.findViewById(R.id.rl_huojingxinxi);//服务信息布局
        bt_lijidinggou = (ImageTextButton) view.findViewById(R.id.bt_lijidinggou);//立即订购按钮
        bt_lijishiyong = (ImageTextButton) view.findViewById(R.id.bt_lijishiyong);//立即使用按钮
        bt_lijixufei = (ImageTextButton) view.findViewById(R.id.bt_lijixufei);//立即续费按钮

        tv_fuwuxiaoxi = (TextView) view.findViewById(R.id.tv_fuwuxiaoxi);//服务信息
        if ("000000".equals(resCode)) {
            if (list == null || list.length() == 0 || list.equals("")) {
                //list为空时  强制显示  立即使用和立即订购按钮
                rl_huojingxinxi.setVisibility(View.VISIBLE);
                tv_fuwuxiaoxi.setText("您有新的服务待领取！");
                bt_lijishiyong.setVisibility(View.VISIBLE);
                bt_lijidinggou.setVisibility(View.VISIBLE);
                bt_lijixufei.setVisibility(View.GONE);
            } else {
                if ("0".equals(status) || "2".equals(status)) {
                    rl_huojingxinxi.setVisibility(View.VISIBLE);
                    tv_fuwuxiaoxi.setText(info);
                    bt_lijidinggou.setVisibility(View.VISIBLE);
                    bt_lijishiyong.setVisibility(View.GONE);
                    bt_lijixufei.setVisibility(View.GONE);
                } else if ("1".equals(status)) {
                    rl_huojingxinxi.setVisibility(View.VISIBLE);
                    tv_fuwuxiaoxi.setText(info);
                    bt_lijidinggou.setVisibility(View.GONE);
                    bt_lijishiyong.setVisibility(View.GONE);
                    bt_lijixufei.setVisibility(View.VISIBLE);
                }else{
                    rl_huojingxinxi.setVisibility(View.GONE);
                }
            }
        }
        bt_lijixufei.setOnClickListener(this);
        bt_lijishiyong.setOnClickListener(this);
        bt_lijidinggou.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume issues DoNet(1), the same request that message 92 repeats in doMessage, so
        // the banner is refreshed after returning from another screen.
        DoNet(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void processButtonFragment(View view) {
        // All three buttons first require login: gotoDengLu(1) is called and the method returns.
        // Next they require a bound phone, and dialog() is shown if there is none. Renew and order
        // share one path, gotoGouMaiFuWu(0,0) plus the same analytics event. Use goes to
        // gotoGouMaiTiYan(0). super.processButtonFragment runs before the switch.
        int id = view.getId();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        super.processButtonFragment(view);
        switch (id) {
            case R.id.bt_lijishiyong:
                if (!Constants.user.isDenglu) {//未登录
                    gotoDengLu(1);
                    return;
                }
                if (Constants.user.mobilbing) {//已绑定手机
                    gotoGouMaiTiYan(0);
                } else {
                    dialog();
                }
                break;
            case R.id.bt_lijixufei:
                if (!Constants.user.isDenglu) {//未登录
                    gotoDengLu(1);
                    return;
                }
                if (Constants.user.mobilbing) {//已绑定手机
                    gotoGouMaiFuWu(0,0);
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_FW3D_GR");  //个人订购
                } else {
                    dialog();
                }
                break;
            // The default label sits before the order case, but Java matches case labels by value,
            // so taps on bt_lijidinggou still reach their own case.
            default:
                break;

            case R.id.bt_lijidinggou://立即订购
                if (!Constants.user.isDenglu) {//未登录
                    gotoDengLu(1);
                    return;
                }
                if (Constants.user.mobilbing) {//已绑定手机
                    gotoGouMaiFuWu(0,0);
                    MobclickAgent.onEvent(getMyBfa(), "DAK3_FW3D_GR");  //个人订购
                } else {
                    dialog();
                }
                break;
        }
    }

    /**
     * Builds the prompt to bind a phone number. The positive button dismisses the dialog and opens
     * GeRenBangDing, and the negative button only dismisses it. The dialog is stored in
     * getMyBfa().dlg, and an exception from show() is only printed.
     */
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage("请先绑定手机号码");
        builder.setTitle("提示");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), GeRenBangDing.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        getMyBfa().dlg = builder.create();
        try {
            getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doMessage(Message msg) {
        // Once the fragment is no longer added, the message is dropped before the base class or
        // any view is touched.
        if (!isAdded()){
            return;
        }
        super.doMessage(msg);//父类也要走的逻辑
        switch (msg.what) {
            // 92 asks for page 1 again, which leads back through the same request as onResume.
            case 92:
                DoNet(1);
                break;
            // A parse error is logged and clears resCode, so initchushihua1 only attaches the
            // listeners. An empty list leaves status and info from a previous response.
            case 1011010110:
                try {
                    String result = (String) msg.obj;//抓取的成功json数据
                    JSONObject msgObject = null;
                    // Expected shape is message → body → resCode and list, where each list entry
                    // has status, info, serveEndTime and lotteryName. resCode is assigned before
                    // list is read, so it only ends up null through the catch.
                    msgObject = new JSONObject(result).getJSONObject("message");
                    JSONObject body = (JSONObject) msgObject.get("body");
                    resCode = body.getString("resCode");

                    list = body.getJSONArray("list");
                    // With list [{status:"1"}, {status:"0"}], status ends as "0", so the banner
                    // reflects only the last entry. A missing key in one entry stops the loop
                    // there and keeps values from earlier entries.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jb = (JSONObject) list.get(i);
                        status = jb.getString("status");
                        info = jb.getString("info");
                        serveEndTime = jb.getString("serveEndTime");
                        lotteryName = jb.getString("lotteryName");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    resCode = null;
                }
                initchushihua1();
                break;
            // 10101010 gets only the base class handling from super.doMessage.
            case 10101010:
                break;
        }
    }

    @Override
    public void initView(KS_KuaiSanContentFragment.ZiJinListAdapter.ViewHolder viewHolde, int position,View v) {
        super.initView(viewHolde, position,v);
        // Looked up per row so that setItemData can toggle the top divider (xian_t) and set the
        // side padding of the row body (xian_b).
        viewHolde.xian_t = v.findViewById(R.id.xian_t);
        viewHolde.xian_b = (LinearLayout) v.findViewById(R.id.xian_b);
    }

    @Override
    public void initData() {
        super.initData();
        // setItemData uses holder.tv by these positions: 0 day, 1 month (plus year), 2 the line
        // under the month, 3 package name, 4 order id, 5 time of day, 6 amount, 7 validity.
        layoutid = R.layout.ds_activity_layout_fuwujilu_item;
        resid = new int[]{
                R.id.tveveryday,
                R.id.tvevermonth,
                R.id.hongqiu,
                R.id.tvdescription,
                R.id.tvamount,
                R.id.tvoprTime,
                R.id.tvamounts,
                R.id.tvvalidity
        };
        noData = Constants.toastinfoList.getValByKey("BC020001");
        // listType is 1 here, while SJFXJiangJinJiLuFragment sets it to 0.
        listType = 1;
    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void initListData(JSONArray jsonArray) {
        // Grouping continues across pages. The starting MM-dd and year come from the last stored
        // record, so a page that begins on that record's day repeats no header. With no stored
        // rows, mostdate is "" so the first row always shows its date, and nian starts from
        // IOUtils.getJinNian(). Times are read as "yyyy-MM-dd HH:mm:ss": substring(5,10) gives
        // MM-dd and substring(0,4) gives the year. A time shorter than 10 characters throws
        // StringIndexOutOfBoundsException, which the JSONException catch does not handle.
        try {
            //查json数据列表前要计算年月日的开头
            String mostdate = "";//最新日期
            String nian = IOUtils.getJinNian();//最新 年
            if (listData.getCount() != 0) {//如果有数据
                String endtime = listData.get(listData.getCount() - 1).getTime();//已有数据最后一条的时间
                mostdate = endtime.substring(5, 10);//最后那条数据的日期 比如06-02
                nian = listData.get(listData.getCount() - 1).getTime().substring(0, 4);//最后那条数据的 年
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                DSFuWuJiLu jiangqiziyuan = (DSFuWuJiLu) JSonAPI.JSonToDSFuWuJiLu(json);
                String gettime = jiangqiziyuan.getTime();// 这条记录的时间 比如2017-06-02 12:00:00
                // Example with an empty list and nian "2017", for rows 2017-06-02 12:00,
                // 2017-06-02 09:00 and 2017-06-01 18:00: showDate is true, false, true, and
                // showNian is false for all three.
                if (!mostdate.equals(gettime.substring(5, 10))) {//如果不一样 代表这条数据跟上一条数据不是同一天
                    mostdate = gettime.substring(5, 10);// 比如06-02  给最新时间赋值
                    jiangqiziyuan.setShowDate(true);// 这一行的item要显示时间控件
                }else
                    jiangqiziyuan.setShowDate(false);//隐藏时间控件

                if (!nian.equals(gettime.substring(0, 4))) {//如果不一样 代表这条数据跟上一条数据不是同一年
                    nian = gettime.substring(0, 4); //给 年 赋值，显示的时候要
                    jiangqiziyuan.setShowNian(true);// 这一行的item要显示 年 控件
                } else
                    jiangqiziyuan.setShowNian(false);

                // lastItem marks the final row of a day group. When a new group starts, the stored
                // row before it is set true; when a row continues a group, that stored row is set
                // false. In the example above, row 1 stays false, row 2 becomes true once row 3
                // opens 06-01, and row 3 is true as the last row of the page.
                if(jiangqiziyuan.isShowDate() || jiangqiziyuan.isShowNian()){//如果显示时间
                    jiangqiziyuan.setLastItem(false);//那么就是第一条数据不需要
                    if (listData.getCount() != 0)//如果有数据
                        listData.get(listData.getCount() - 1).setLastItem(true);//要把上一条设置
                } else if (listData.getCount() != 0)
                    listData.get(listData.getCount() - 1).setLastItem(false);

                // This runs after the group check, so the last row of each page ends up lastItem =
                // true even if it was just set false; a next page that continues its group clears it.
                if (i == length - 1) //每一页的最后一条时
                    jiangqiziyuan.setLastItem(true);//都设置LastItem等于true；这样就是透明色

                // The add comes after the flag updates, so on the next pass listData's last
                // element is this row, which the group check then adjusts.
                listData.add(jiangqiziyuan);//添加数据到app记录列表数据中

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setItemData(KS_KuaiSanContentFragment.ZiJinListAdapter.ViewHolder holder,int position) {

        // Splits the record time into day, month and year with a Calendar. If parsing fails, all
        // three stay 0, so the row shows "00" and "0月". A day of 3 is shown as "03".
        DSFuWuJiLu dsjilu = (DSFuWuJiLu) adapter.getItem(position);
       if (dsjilu != null) {
            int month = 0;
            int year = 0;
            int day = 0;
            String createTime = dsjilu.getTime().toString();//时间比如2017-03-14 00:00:00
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

            // There are three layouts. A year start shows day, month with year, the line and the
            // arrow, and shows the year separator except at position 0. A later row of the same
            // day makes day, month and arrow INVISIBLE so they keep their width, and removes the
            // top divider. A day start shows them all and shows the date separator except at
            // position 0.
            if (dsjilu.isShowNian()) {//假如显示年份；dsjilu.isShowNian()是一个布尔量
                holder.tv[0].setVisibility(View.VISIBLE);//显示的日期
                a2 = month + "月" + "\n" + year;//a2 等于月份 + 换行+年份
                holder.tv[1].setText(a2);//把月份布局设置为a2月（即1月\n2016）
                holder.tv[1].setVisibility(View.VISIBLE);//月份年份控件
                holder.tv[2].setVisibility(View.VISIBLE);//月份年份下方的线条控件
                holder.ivjiantou.setVisibility(View.VISIBLE);//月份下面的向下箭头控件
                holder.llfengexianriqi.setVisibility(View.GONE);//月份分割日期布局
                if (position == 0) {
                    holder.llfengexiannian.setVisibility(View.GONE);//假如当前item的位置是在第零位的话  那么年份布局也不显示
                } else
                    holder.llfengexiannian.setVisibility(View.VISIBLE);//否则显示出来
                holder.xian_t.setVisibility(View.VISIBLE);
            } else {
                holder.tv[0].setVisibility(View.VISIBLE);//显示日期
                holder.llfengexiannian.setVisibility(View.GONE);//隐藏年份布局
                if (dsjilu.isShowDate() == false) {
                    holder.xian_t.setVisibility(View.GONE);//不显示item的顶部分割线
                    holder.tv[0].setVisibility(View.INVISIBLE);
                    holder.tv[1].setVisibility(View.INVISIBLE);
                    holder.tv[2].setVisibility(View.GONE);
                    holder.ivjiantou.setVisibility(View.INVISIBLE);//向下箭头不显示，但是占用空间
                    holder.llfengexianriqi.setVisibility(View.GONE);
                } else {
                    holder.xian_t.setVisibility(View.VISIBLE);//显示item的顶部分割线
                    holder.tv[0].setVisibility(View.VISIBLE);
                    holder.tv[1].setVisibility(View.VISIBLE);
                    holder.tv[2].setVisibility(View.VISIBLE);
                    holder.ivjiantou.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        holder.llfengexianriqi.setVisibility(View.GONE);//假如是0 就不显示顶部整条线
                    } else
                        holder.llfengexianriqi.setVisibility(View.VISIBLE);//不是0显示它
                }
            }

            if (dsjilu.isLastItem()) {
                holder.xian_b.setPadding(0, 0, 0, 0);//边距设置为0；这样包含文字的白底是顶头了
            } else {
                holder.xian_b.setPadding(padding, 0, padding, 0);//边距设置为恒定padding值了，显示的包含文字的白底块是有空白框的
            }
            holder.tv[3].setText(dsjilu.getTcName());
            holder.tv[4].setText("订单号："+dsjilu.getOrderId());
            // Only the HH:mm:ss part of the stored time is shown in tv[5].
            String time = IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
                    dsjilu.getTime());
            holder.tv[5].setText(time);

            holder.tv[6].setText("¥"+ dsjilu.getAmounts());
            holder.tv[7].setText(dsjilu.getValidity());

        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {


    }

    @Override
    public void onComplete(int size) {

    }
}
