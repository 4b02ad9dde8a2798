/*
 * Shows a paged list of DSDaDiJiLu records as a YiFaBuContentFragment subclass, supplying the row
 * layout and view ids in initData and binding each row in setItemData. Records arrive as JSON
 * arrays in initListData, which appends them to listData and sets each record's showDate, showNian
 * and lastItem flags by comparing its time with the record before it, so setItemData can draw day
 * and year headers and separators from the record alone. A handler message with what 26 fills the
 * header area from Constants.user and wires the Btn_huojiangjilu button. Restored instance state
 * refills paging fields and listData in onCreateView, and share results are forwarded in
 * onActivityResult.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSDaDiJiLu;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.ImageTextButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiFaBuJiLuFragment extends YiFaBuContentFragment {

    ImageTextButton Btn_huojiangjilu;

    RelativeLayout rl_huojingxinxi;
    TextView benyuexishu, benyuepaiming;

    /**
     * Holds the popup opened by the last row click, so itemsOnClick can dismiss it; it stays null
     * until a row is clicked.
     */
    DSFangDaPopupWindow menuWindow;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every item click closes the popup first; the switch has only a default branch, so no
            // id gets further handling.
            menuWindow.dismiss();
            switch (v.getId()) {
                default:
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_fragment_yifabu, container, false);
        share = new UMengShare(getMyBfa(), this);
        // A non-null bundle means the fragment is being re-created: tab, paging position and the
        // already loaded listData are read back under the keys below, and isResume records whether
        // that restore happened.
        if (savedInstanceState != null) {
            tabindex = savedInstanceState.getInt("tabindex");
            // state holds the same tab index as a string, e.g. tabindex 2 gives "2".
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
        // basebf is assigned before the superclass initUI runs, so it already refers to this
        // fragment during that call.
        basebf = this;
        super.initUI();
    }

    public void initbuju() {

        rl_huojingxinxi = (RelativeLayout) view.findViewById(R.id.rl_huojingxinxi);

        benyuexishu = (TextView) view.findViewById(R.id.benyuexishu);
        benyuepaiming = (TextView) view.findViewById(R.id.benyuepaiming);

        // An empty value in Constants.user is shown as "--" instead of a blank field.
        benyuexishu.setText(Constants.user.last30Ratio.equals("") ? "--" : Constants.user.last30Ratio);
        benyuepaiming.setText(Constants.user.monthRanking.equals("") ? "--" : Constants.user.monthRanking);

        Btn_huojiangjilu = (ImageTextButton) view.findViewById(R.id.Btn_huojiangjilu);

        Btn_huojiangjilu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens HuoJiangJiLuActivity from the activity returned by getMyBfa().
                Intent intent = new Intent(getMyBfa(), HuoJiangJiLuActivity.class);
                getMyBfa().startActivity(intent);

            }
        });

    }

    @Override
    public void initView(YiFaBuContentFragment.ZiJinListAdapter.ViewHolder holder, int i, View convertView) {
        super.initView(holder, i, convertView);
        // Looks up the row views that this class's setItemData reads, so each must exist in the
        // item layout.
        holder.llhaomaneirong = (LinearLayout) convertView.findViewById(R.id.llhaomaneirong);
        holder.btshanchu = (Button) convertView.findViewById(R.id.btshanchu);
        holder.btfabu = (Button) convertView.findViewById(R.id.btfabu);
        holder.btfenxiang = (Button) convertView.findViewById(R.id.btfenxiang);
        holder.xian_t = convertView.findViewById(R.id.xian_t);
        holder.xian_b = (LinearLayout) convertView.findViewById(R.id.xian_b);
        holder.shifouzhongjiang = (ImageView) convertView.findViewById(R.id.shifouzhongjiang);
    }

    @Override
    public void initData() {
        super.initData();
        // setItemData uses tv[0] through tv[10], the same count as the eleven ids listed here.
        layoutid = R.layout.ds_activity_layout_yifabu_item;
        resid = new int[]{R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvdescription, R.id.tvamount
                , R.id.tvgoodsname, R.id.tvbets, R.id.tvselectType, R.id.tvoprTime
                , R.id.tvjingzhunxishu, R.id.tvstateName};
        // The empty-list text is looked up by key in Constants.toastinfoList.
        noData = Constants.toastinfoList.getValByKey("BC020001");
        listType = 0;
    }

    @Override
    public void initListData(JSONArray jsonArray) {
        try {
            // day starts empty, so the first record added to an empty list always gets showDate;
            // nian starts at IOUtils.getJinNian(), so that record gets showNian only when its year
            // differs from it. When listData already holds records, both start from its last
            // record instead, so a new page continues the grouping of the previous one.
            String day = "";
            String nian = IOUtils.getJinNian();
            if (listData.getCount() != 0) {
                // Times are in yyyy-MM-dd HH:mm:ss form: characters 5 to 10 are the MM-dd part and
                // 0 to 4 the yyyy part.
                day = listData.get(listData.getCount() - 1).getTime().substring(5, 10);
                nian = listData.get(listData.getCount() - 1).getTime().substring(0, 4);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                DSDaDiJiLu data = (DSDaDiJiLu) JSonAPI.JSonToDSDaDiJiLu((JSONObject) jsonArray.get(i));
                String date = data.getTime();
                String date_day = date.substring(5, 10);
                if (!day.equals(date_day)) {
                    day = date_day;
                    data.setShowDate(true);
                } else {
                    data.setShowDate(false);
                }
                String date_nian = date.substring(0, 4);
                if (!nian.equals(date_nian)) {
                    nian = date_nian;
                    data.setShowNian(true);
                } else {
                    data.setShowNian(false);
                }
                // lastItem marks the final record of each day or year group. Example: the list
                // ends with A, the batch is B (same day as A) then C (new day). B has no flag, so
                // A is reset to false. C has showDate, so B becomes lastItem and C starts false; C
                // is the batch's last, so it is set true, and a following batch that starts on C's
                // day clears it again.
                if (data.isShowDate() || data.isShowNian()) {
                    data.setLastItem(false);
                    if (listData.getCount() != 0)
                        listData.get(listData.getCount() - 1).setLastItem(true);
                } else if (listData.getCount() != 0) {
                    listData.get(listData.getCount() - 1).setLastItem(false);
                }
                if (i == jsonArray.length() - 1) {
                    data.setLastItem(true);
                }
                listData.add(data);

            }
        } catch (JSONException e) {
            // A JSON error stops the loop; records added before it stay in listData.
            e.printStackTrace();
        }
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        // Only code 26 is handled here; all other codes go only to the superclass call above.
        switch (msg.what) {
            case 26:
                initbuju();
                break;

        }
    }

    @Override
    public void setItemData(final YiFaBuContentFragment.ZiJinListAdapter.ViewHolder viewHolder, int i) {
        // A null item leaves the row as it was.
        final DSDaDiJiLu mo = (DSDaDiJiLu) adapter.getItem(i);
        if (mo == null)
            return;
        String date = mo.getTime();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar begincal = Calendar.getInstance();
        int month = 0;
        int day = 0;
        int nian = 0;
        // If parsing fails, month, day and year stay 0 and the row shows "0月" and "00".
        try {
            begincal.setTime(dfs.parse(date));
            month = begincal.get(Calendar.MONTH) + 1;
            day = begincal.get(Calendar.DAY_OF_MONTH);
            nian = begincal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.tv[1].setText(month + "月");
        // The day is padded to two digits, e.g. 7 becomes "07" while 15 stays "15".
        if (day < 10) {
            viewHolder.tv[0].setText("0" + day);
        } else {
            viewHolder.tv[0].setText(day + "");
        }
        // First record of a new year: the date column shows and tv[1] gets month and year on two
        // lines; the year separator appears above every such row except position 0.
        if (mo.isShowNian()) {
            viewHolder.tv[0].setVisibility(View.VISIBLE);
            viewHolder.tv[1].setText(month + "月\n" + nian);
            viewHolder.tv[1].setVisibility(View.VISIBLE);
            viewHolder.tv[2].setVisibility(View.VISIBLE);
            viewHolder.ivjiantou.setVisibility(View.VISIBLE);
            viewHolder.llfengexianriqi.setVisibility(View.GONE);
            if (i == 0) {
                viewHolder.llfengexiannian.setVisibility(View.GONE);
            } else {
                viewHolder.llfengexiannian.setVisibility(View.VISIBLE);
            }
            viewHolder.xian_t.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv[0].setVisibility(View.VISIBLE);
            viewHolder.llfengexiannian.setVisibility(View.GONE);
            // A later record of the same day hides its date column with INVISIBLE rather than
            // GONE, so the column still takes its space in the layout.
            if (!mo.isShowDate()) {
                viewHolder.xian_t.setVisibility(View.GONE);
                viewHolder.tv[0].setVisibility(View.INVISIBLE);
                viewHolder.tv[1].setVisibility(View.INVISIBLE);
                viewHolder.tv[2].setVisibility(View.GONE);
                viewHolder.ivjiantou.setVisibility(View.INVISIBLE);
                viewHolder.llfengexianriqi.setVisibility(View.GONE);
            } else {
                viewHolder.xian_t.setVisibility(View.VISIBLE);
                viewHolder.tv[0].setVisibility(View.VISIBLE);
                viewHolder.tv[1].setVisibility(View.VISIBLE);
                viewHolder.tv[2].setVisibility(View.VISIBLE);
                viewHolder.ivjiantou.setVisibility(View.VISIBLE);
                // The day separator is likewise skipped for position 0.
                if (i == 0) {
                    viewHolder.llfengexianriqi.setVisibility(View.GONE);
                } else {
                    viewHolder.llfengexianriqi.setVisibility(View.VISIBLE);
                }
            }

        }
        // The last record of a group gets xian_b with no padding; other rows inset it by padding
        // on left and right.
        if (mo.isLastItem()) {
            viewHolder.xian_b.setPadding(0, 0, 0, 0);
        } else {
            viewHolder.xian_b.setPadding(padding, 0, padding, 0);
        }

        // stateId picks the state icon; values other than "0", "1" and "2" set no background in
        // this method.
        if (mo.getStateId().equals("0")) {
            viewHolder.shifouzhongjiang.setBackgroundResource(R.drawable.data_my_ddjl_wait);
        } else if (mo.getStateId().equals("1")) {
            viewHolder.shifouzhongjiang.setBackgroundResource(R.drawable.data_my_ddjl_win);
        } else if (mo.getStateId().equals("2")) {
            viewHolder.shifouzhongjiang.setBackgroundResource(R.drawable.data_my_ddjl_nothing);
        }

        viewHolder.tv[10].setVisibility(View.GONE);
        viewHolder.tv[9].setVisibility(View.VISIBLE);

        // For stateId "0" the label shows the state name instead of the ratio.
        if (mo.getStateId().equals("0"))
            viewHolder.tv[9].setText("精准系数：" + mo.getStateName());
        else
            viewHolder.tv[9].setText("精准系数：" + mo.getRatio());

        viewHolder.btshanchu.setVisibility(View.GONE);
        viewHolder.btfabu.setVisibility(View.GONE);

        viewHolder.tv[3].setText("期号：" + mo.getIssue());


        // An empty number is shown as it is; otherwise it is wrapped in the bracketed label.
        if (mo.getNumber().equals("")) {

            viewHolder.tv[4].setText(mo.getNumber());

        } else {

            viewHolder.tv[4].setText(" (开奖号码：" + mo.getNumber() + ")");
        }


        viewHolder.tv[5].setText(mo.getNumberContent());
        viewHolder.tv[6].setText("共" + mo.getBets() + "注");
        // Any selectType other than "0" gets the second label.
        if (mo.getSelectType().equals("0")) {
            viewHolder.tv[7].setText("直选");

        } else {
            viewHolder.tv[7].setText("组选");
        }
        // Only the HH:mm:ss part of the time is shown here; day and month are in tv[0] and tv[1].
        viewHolder.tv[8].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", mo.getTime()));

        // Listeners are set again on every bind and each captures this row's mo, so a reused row
        // view acts on the record it currently shows.
        viewHolder.llhaomaneirong.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (getMyBfa() != null) {
                    getMyBfa().onVibrator();
                }
                // The clipboard gets numberContent unchanged, commas included, unlike the popup,
                // which gets a space-separated form.
                ClipboardManager cmbs = (ClipboardManager) getMyBfa().getSystemService(getActivity().CLIPBOARD_SERVICE);
                //将拷贝的内容添加到剪切板
                cmbs.setText(mo.getNumberContent());
                showToast("已复制到剪贴板");
                return true;
            }
        });
        viewHolder.llhaomaneirong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String numberContent = mo.getNumberContent();
                // e.g. "01,05,09" becomes "01 05 09".
                numberContent = numberContent.replaceAll(",", " ").trim();
                String number = mo.getNumber();

                // The new popup replaces menuWindow, so itemsOnClick dismisses the latest one; it
                // is placed at the top of the activity's R.id.main view.
                menuWindow = new DSFangDaPopupWindow(YiFaBuJiLuFragment.this, numberContent, itemsOnClick, number);
//显示窗口
                menuWindow.showAtLocation((View) YiFaBuJiLuFragment.this.getActivity().findViewById(R.id.main), Gravity.TOP, 0, 0); //设置layout在PopupWindow中显示的位置

            }
        });

        viewHolder.btfenxiang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Title and text come from Constants by key, with the quoted strings as fallbacks,
                // plus the share_pk image.
                share.setShareType(StyleUtil.WEB11);
                share.postShare(Constants.getValByKey("BC350036", "欢迎PK我的“比拼”战绩"), Constants.getValByKey("BC350037", "我的大底比拼战绩又刷新了，要来PK一下吗？还能赢高端数码好礼哦。"), "http://share.example/mobile/", R.drawable.share_pk);
            }
        });


    }

    /**
     * Created in onCreateView; used by the share button and by onActivityResult.
     */
    private UMengShare share;

    @Override
    public void onStartPull() {

    }

    @Override
    public void onComplete(int requestId) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Results go to the superclass first, then to share when it exists, so a share flow started
     * from a row can receive its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (share != null) {
            share.onActivityResult(requestCode, resultCode, data);
        }
    }
}
