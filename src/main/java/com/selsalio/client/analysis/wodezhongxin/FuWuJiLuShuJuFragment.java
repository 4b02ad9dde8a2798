/*
 * Shows the signed-in user's service records as a list grouped by date and year, topped by a
 * banner that offers to claim, buy or renew a service. onCreateView restores paging state from a
 * saved bundle and posts message 92, whose handler calls DoNet; onResume calls DoNet as well. The
 * reply, message 1011010110, is parsed into resCode, list and the fields of the list's last
 * element, and initchushihua1 then decides which banner text and buttons appear. List rows come
 * through base-class hooks: initData names the row layout and view ids, initListData appends
 * entries flagged for date and year headers and group ends, and setItemData draws a row from those
 * flags. All three banner buttons require login and a bound mobile number before they navigate.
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
import com.selsalio.client.ui.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuWuJiLuShuJuFragment extends FuWuJiLuContentFragment {
    ImageTextButton bt_lijidinggou, bt_lijishiyong, bt_lijixufei;
    /**
     * Only "000000" lets initchushihua1 change the banner; a failed parse resets it to null.
     */
    String resCode;
    JSONArray list;
    /**
     * Static, so it is shared by every instance; onDestroyView clears it.
     */
    static TitleView tl;
    /**
     * status, info, serveEndTime and lotteryName are overwritten once per list element, so they
     * hold the last element's values.
     */
    String status;

    String info;
    String serveEndTime;

    String lotteryName;

    RelativeLayout rl_huojingxinxi;
    TextView tv_fuwuxiaoxi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        view = inflater.inflate(R.layout.ds_fragment_fuwujilu, container, false);
        tl = (TitleView) view.findViewById(R.id.casaititleView);
        tl.setTitleText("服务记录");
        tl.setImageResource(0, R.drawable.back_ic);
        tl.setOnClick(this);
        // A saved bundle restores tab, paging and loaded records, and isResume records whether
        // that happened.
        if (bundle != null) {
            tabindex = bundle.getInt("tabindex");
            // state holds tabindex as a string, for example tab 2 gives "2".
            state = "" + tabindex;
            pageIndex = bundle.getInt("pageIndex");
            allPages = bundle.getInt("allPages");
            listData = (DSJiLuData) bundle.getSerializable("datajilu");
            isResume = true;
        } else {
            isResume = false;
        }
        // Message 92 runs DoNet 100 ms later; onResume also calls DoNet, so a fresh view triggers
        // it from both paths.
        sendMessageDelayed(92, 100);   //加载数据

        return view;
    }

    @Override
    public void initUI() {
        this.basebf = this;
        super.initUI();
    }


    /**
     * Picks banner content from the last reply. If resCode is not "000000", visibilities stay as
     * they were. A null or empty list shows the claim and buy buttons. Otherwise the last
     * element's status decides: "0" or "2" shows info with the buy button, "1" shows info with
     * renew, and any other value hides the banner.
     */
    public void initchushihua1() {
        rl_huojingxinxi = (RelativeLayout) view.findViewById(R.id.rl_huojingxinxi);
        bt_lijidinggou = (ImageTextButton) view.findViewById(R.id.bt_lijidinggou);
        bt_lijishiyong = (ImageTextButton) view.findViewById(R.id.bt_lijishiyong);
        bt_lijixufei = (ImageTextButton) view.findViewById(R.id.bt_lijixufei);
        tv_fuwuxiaoxi = (TextView) view.findViewById(R.id.tv_fuwuxiaoxi);

        if ("000000".equals(resCode)) {
            if(list==null|| list.length()==0||list.equals("")){
            	rl_huojingxinxi.setVisibility(View.VISIBLE);
                tv_fuwuxiaoxi.setText("您有新的服务待领取！");
                bt_lijishiyong.setVisibility(View.VISIBLE);
                bt_lijidinggou.setVisibility(View.VISIBLE);
                bt_lijixufei.setVisibility(View.GONE);
            }else{
                if("0".equals(status)||"2".equals(status)){ //展示
                	rl_huojingxinxi.setVisibility(View.VISIBLE);
                    tv_fuwuxiaoxi.setText(info);
                    bt_lijidinggou.setVisibility(View.VISIBLE);
                    bt_lijishiyong.setVisibility(View.GONE);
                    bt_lijixufei.setVisibility(View.GONE);
                }else if("1".equals(status)){ //展示
                	rl_huojingxinxi.setVisibility(View.VISIBLE);
                    tv_fuwuxiaoxi.setText(info);
                    bt_lijidinggou.setVisibility(View.GONE);
                    bt_lijishiyong.setVisibility(View.GONE);
                    bt_lijixufei.setVisibility(View.VISIBLE);
                }else{ //隐藏
                	rl_huojingxinxi.setVisibility(View.GONE);
                }
            } 
        } 
        // Listeners are set on every call, even when the banner stays hidden, so any button that
        // later becomes visible is handled.
        bt_lijixufei.setOnClickListener(this);
        bt_lijishiyong.setOnClickListener(this);
        bt_lijidinggou.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        DoNet();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the static title view so it does not outlive this view.
        tl = null;
    }

	@Override
	public void processButtonFragment(View v) {
		int id = v.getId(); 
        Intent intent = new Intent();
        Bundle bd = new Bundle();
        // The base class sees the click before the local switch.
        super.processButtonFragment(v);
        switch (id) {
            // All three buttons follow the same gate: not logged in goes to gotoDengLu(1), no
            // bound mobile opens the binding dialog, and otherwise the button navigates. Buy and
            // renew both call gotoGouMaiFuWu(0, 0) and log the same event.
            case R.id.bt_lijishiyong: //使用服务（领取）
                if (!Constants.user.isDenglu) {
                    this.gotoDengLu(1);
                } else {
                    if (!Constants.user.mobilbing) {
                        dialog();
                    } else {
                        this.gotoGouMaiTiYan(0);
                    }
                }
                break;
            case R.id.bt_lijidinggou: //去订阅服务（购买服务）
                if (!Constants.user.isDenglu) {
                    this.gotoDengLu(1);
                } else {
                    if (!Constants.user.mobilbing) {
                        dialog();
                    } else {
                        this.gotoGouMaiFuWu(0, 0);
                        MobclickAgent.onEvent(this.getMyBfa(), "DAK3_FW3D_GR");
                    }
                }
                break;
            case R.id.bt_lijixufei:  //续费服务
                if (!Constants.user.isDenglu) {
                    this.gotoDengLu(1);
                } else {
                    if (!Constants.user.mobilbing) {
                        dialog();
                    } else {
                        this.gotoGouMaiFuWu(0, 0);
                        MobclickAgent.onEvent(this.getMyBfa(), "DAK3_FW3D_GR");
                    }
                }
                break;
                
            case R.id.btnleft:
				this.getMyBfa().finish();
				break;				
        }

    }


    //绑定手机号dialog
    protected void dialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.getMyBfa());
        builder.setMessage("请先绑定手机号码");
        builder.setTitle("提示");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), GeRenBangDing.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is kept in the host activity's dlg field. show is guarded because Dialog.show
        // can throw, for example a BadTokenException when the activity window is gone.
        this.getMyBfa().dlg = builder.create();
        try {
            this.getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    后台返回数据
    @Override
    public void doMessage(Message msg) {
        // Replies for a detached fragment are ignored, since initchushihua1 touches views.
        if (!isAdded()) return;
        super.doMessage(msg);
        switch (msg.what) {
            case 10101010:
                break;
            case 92:    //网络请求
                DoNet();
                break;
            // Expects message.body.resCode and message.body.list. Any failure resets resCode,
            // including a missing key, a wrong cast or a non-string obj, and list may already hold
            // the new array by then. initchushihua1 runs either way.
            case 1011010110:			//服务记录列表
                try {
                    JSONObject jo1 = new JSONObject((String) msg.obj);
                    JSONObject jo2 = jo1.getJSONObject("message");
                    JSONObject jo3 = (JSONObject) jo2.get("body");
                    resCode = jo3.getString("resCode");
                    list = jo3.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jo4 = (JSONObject) list.get(i);
                        status = jo4.getString("status");
                        info = jo4.getString("info");
                        serveEndTime = jo4.getString("serveEndTime");
                        lotteryName = jo4.getString("lotteryName");
                    }
                } catch (Exception e) {
                    resCode = null;
                    e.printStackTrace();
                }
                initchushihua1();
                break;
        }
    }

    @Override
    public void initView(FuWuJiLuContentFragment.ZiJinListAdapter.ViewHolder holder, int position, View item) {
        super.initView(holder, position, item);
        // This row layout adds xian_t and xian_b, which setItemData shows, hides and pads.
        holder.xian_t = item.findViewById(R.id.xian_t);
        holder.xian_b = (LinearLayout) item.findViewById(R.id.xian_b);
    }

    @Override
    public void initData() {
        super.initData();
        layoutid = R.layout.ds_activity_layout_fuwujilu_item;
        // setItemData writes holder.tv[0] through holder.tv[7], the same eight slots as these ids.
        resid = new int[]{R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvdescription, R.id.tvamount, R.id.tvoprTime
                , R.id.tvamounts,R.id.tvvalidity
        };
        // Text for an empty list, looked up by key.
        noData = Constants.toastinfoList.getValByKey("BC020001");
        listType = 0;
    }

    /**
     * Appends one batch of records and sets each record's header and group-end flags. Times must
     * be at least 10 characters: characters 5 to 9 give the month-day key and 0 to 3 the year.
     * Only JSONException is caught, so a shorter time string still throws.
     */
    @Override
    public void initListData(JSONArray jsonList) {
        String time = "";
        String nian = IOUtils.getJinNian();
        try {
            // Grouping continues from the last stored record, so a later page that starts on that
            // same day gets no new header. With no stored records, nian starts from
            // IOUtils.getJinNian() and time from "", so the first record always shows its date.
            if (listData.getCount() != 0) {
                time = listData.get(listData.getCount() - 1).getTime().substring(5, 10);
                nian = listData.get(listData.getCount() - 1).getTime().substring(0, 4);
            }
            for (int i = 0; i < jsonList.length(); i++) {
                DSFuWuJiLu entry = (DSFuWuJiLu) JSonAPI.JSonToDSFuWuJiLu((JSONObject) jsonList.get(i));
                String time1 = entry.getTime().substring(5, 10);
                String nian1 = entry.getTime().substring(0, 4);
                if (!time.equals(time1)) {
                    time = time1;
                    entry.setShowDate(true);  //是否首次显示数据，显示时间
                } else {
                    entry.setShowDate(false);
                }
                if (!nian.equals(nian1)) {
                    nian = nian1;
                    entry.setShowNian(true);
                } else {
                    entry.setShowNian(false);
                }
                // When a new day or year begins, the new record opens the group and the previous
                // record is marked as its group's end. Otherwise the previous record's end flag is
                // cleared. For example, if three records share one day, only the third keeps
                // lastItem true.
                if (entry.isShowDate() || entry.isShowNian()) {
                    entry.setLastItem(false);
                    if (listData.getCount()!= 0) {
                        listData.get(listData.getCount()- 1).setLastItem(true);
                    }
                } else if (listData.getCount() != 0) {
                    listData.get(listData.getCount() - 1).setLastItem(false);
                }
                // Each batch's final record is marked last; if the next batch continues the same
                // day, the branch above clears that flag again.
                if (i == jsonList.length() - 1) {
                    entry.setLastItem(true);
                }
                listData.add(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setItemData(FuWuJiLuContentFragment.ZiJinListAdapter.ViewHolder holder, int position) {
        DSFuWuJiLu entry = (DSFuWuJiLu) adapter.getItem(position);
        if (entry == null) return;
        String time = entry.getTime();
        // If parsing fails, these stay 0, so the row shows "00" and "0月".
        int month = 0, year = 0, day = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is parsed in the device's default time zone.
        Calendar calendar = Calendar.getInstance();// 根据本地时区初始化
        try {
            calendar.setTime(df.parse(time));
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.tv[1].setText(month + "月");

        // The day is padded to two digits, so 7 shows as "07".
        if (day < 10) {
            holder.tv[0].setText("0" + day);
        } else {
            holder.tv[0].setText("" + day);
        }
        // A year-header row shows month and year on two lines. Its year divider is hidden on row
        // 0, so the list never opens with a divider.
        if (entry.isShowNian()) {
            holder.tv[0].setVisibility(View.VISIBLE);
            holder.tv[1].setText(month + "月" + "\n" + year);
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
            holder.tv[0].setVisibility(View.VISIBLE);
            holder.llfengexiannian.setVisibility(View.GONE);

            // Later rows of the same day hide the date column with INVISIBLE rather than GONE,
            // which keeps their text aligned with the header row.
            if (!entry.isShowDate()) {
                holder.xian_t.setVisibility(View.GONE);
                holder.tv[0].setVisibility(View.INVISIBLE);
                holder.tv[1].setVisibility(View.INVISIBLE);
                holder.tv[2].setVisibility(View.GONE);
                holder.ivjiantou.setVisibility(View.INVISIBLE);
                holder.llfengexianriqi.setVisibility(View.GONE);
            } else {
                holder.xian_t.setVisibility(View.VISIBLE);
                holder.tv[0].setVisibility(View.VISIBLE);
                holder.tv[1].setVisibility(View.VISIBLE);
                holder.tv[2].setVisibility(View.VISIBLE);
                holder.ivjiantou.setVisibility(View.VISIBLE);
                if (position == 0) {
                    holder.llfengexianriqi.setVisibility(View.GONE);
                } else {
                    holder.llfengexianriqi.setVisibility(View.VISIBLE);
                }
            }
        }
        // The row that closes a group draws its bottom line across the full width; other rows
        // inset it by padding on both sides.
        if (entry.isLastItem()) {
            holder.xian_b.setPadding(0, 0, 0, 0);

        } else {
            holder.xian_b.setPadding(padding, 0, padding, 0);

        }

        holder.tv[3].setText(entry.getTcName());
        holder.tv[4].setText("订单号："+entry.getOrderId());
        // Only the clock part of the time is shown here, since the date already appears in the
        // group header.
        holder.tv[5].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", entry.getTime()));
        holder.tv[6].setText("¥"+entry.getAmounts());
        holder.tv[7].setText(entry.getValidity());

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onStartPull() {

    }

    @Override
    public void onComplete(int msgid) {
    }
}
