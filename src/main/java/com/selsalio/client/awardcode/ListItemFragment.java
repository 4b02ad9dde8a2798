/*
 * Shows a paged list of award-code records on top of ListContentFragment, groups the rows under
 * day and year headers, and offers a claim button on prize rows. initListData appends each parsed
 * JSON page to listData and flags the rows that start a new day or a new year. setItemData turns
 * those flags and the prize fields into each row's texts and visibilities. A claim tap opens a
 * password prompt. A match sends a network request whose reply reaches doMessage, which starts a
 * post-data activity for a result. onActivityResult then marks the returned row as claimed.
 */
package com.selsalio.client.awardcode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.AwardCodeJiLu;
import com.selsalio.client.awardcode.data.AwardCodeJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListItemFragment extends ListContentFragment {
    /**
     * Prize kind taken from the prize description: 0, 1 or 2 for the three matched substrings.
     * Both setItemData and doMessage overwrite it. When no substring matches, it keeps its
     * previous value, so doMessage passes on whatever value it last held.
     */
    private int phoneType = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_huojiang, container, false);
        // A non-null bundle means the fragment is being recreated. The tab, the page counters and
        // the loaded list are read back, state is set to the tab index as a string, and isResume
        // records which path was taken.
        if (savedInstanceState != null) {
            tabindex = savedInstanceState.getInt("tabindex");
            state = tabindex +"";
            pageIndex = savedInstanceState.getInt("pageIndex");
            allPages = savedInstanceState.getInt("allPages");
            listData = ((AwardCodeJiLuData) savedInstanceState.getSerializable("datajilu"));
            isResume = true;
        } else {
            isResume = false;
        }
        return view;
    }


    @Override
    public void initUI() {
        // Assigned before super.initUI() so the base setup already sees this fragment in basebf.
        basebf = this;
        super.initUI();
    }

    @Override
    public void initView(AwardCodeListAdapter.ViewHolder holder, int position, View view) {
        super.initView(holder, position, view);
        holder.btnlingqu = (Button)view.findViewById(R.id.tvlingqu);
        // Tags the claim button with the row position, stored as a string.
        holder.btnlingqu.setTag(position+"");
        holder.lllingqu = (LinearLayout)view.findViewById(R.id.lllingqu);
    }

    @Override
    public void initData() {
        super.initData();
        // layoutid and resid tell the base list which row layout and which text views to use for
        // each item.
        layoutid = R.layout.awardcode_layout_jishijiang_item;
        // setItemData reads holder.tv[0] as the day number, [1] as month or year, [3] as amount,
        // [4] as order id, [5] as time, [6] as prize text and [7] as lottery name; [2] only has
        // its visibility toggled.
        resid =new int[]{R.id.tveveryday,R.id.tvevermonth,R.id.hongqiu,R.id.award,R.id.ticket,R.id.time,R.id.detail,R.id.tvmtc};
        noData = Constants.toastinfoList.getValByKey("BC020001");
    }

    @Override
    public void initListData(JSONArray array) {
        try {
            String tempDay = "";
            String tempYear = "";
            int size = array.length();
            // Seeds the running day and year from the last row already loaded. A new page that
            // starts on the same day as the previous page therefore gets no new header. createTime
            // is cut by position: characters 0 to 3 are the year and 5 to 9 are the MM-dd part.
            if(listData.getCount() != 0){
                tempDay = listData.get(listData.getCount() - 1).getCreateTime().substring(5, 10);
                tempYear = listData.get(listData.getCount() - 1).getCreateTime().substring(0,4);
            }else{
                // On the first page tempDay stays empty and never equals a five-character day, so
                // the first row always gets the day flag. tempYear is the current year from
                // IOUtils.getJinNian, so the first row gets the year flag only when it is from
                // another year.
                tempYear = IOUtils.getJinNian();
            }
            for (int i = 0; i < size; i++) {
                AwardCodeJiLu awardCodeJiLu = (AwardCodeJiLu)JSonAPI.JSonToAwardCodeJiLu((JSONObject)array.get(i));
                String day = awardCodeJiLu.getCreateTime();
                // Each row is compared with the one before it. A changed MM-dd sets showDate and
                // becomes the new reference, so rows on days A, A, B get true, false, true.
                if(!tempDay.equals(day.substring(5, 10))){
                    tempDay = day.substring(5,10);
                    awardCodeJiLu.setShowDate(true);
                }else{
                    awardCodeJiLu.setShowDate(false);
                }
                // The year check runs on its own, so a row can carry both flags. setItemData gives
                // the year flag priority.
                if(!tempYear.equals(day.substring(0,4))){
                    tempYear = day.substring(0,4);
                    awardCodeJiLu.setShowNian(true);
                }else{
                    awardCodeJiLu.setShowNian(false);
                }
                listData.add(awardCodeJiLu);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemData(final AwardCodeListAdapter.ViewHolder holder,final int position) {
        // When the adapter returns null, nothing in the row is changed.
        final AwardCodeJiLu data = (AwardCodeJiLu) adapter.getItem(position);
        if(data != null){
            int month = 0;
            int day = 0;
            int year = 0;
            String time = data.getCreateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            // If createTime fails to parse, month, day and year stay 0, so the row shows month 0
            // and day "00".
            try {
                c.setTime(sdf.parse(time));
                month = c.get(Calendar.MONTH)+1;
                day = c.get(Calendar.DAY_OF_MONTH);
                year = c.get(Calendar.YEAR);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv[1].setText(month+"月");
            // Zero-pads the day to two digits: 7 becomes "07" and 15 stays "15".
            if(day<10){
                holder.tv[0].setText("0"+day);
            }else{
                holder.tv[0].setText(""+day);
            }
            // A year-header row hides the day number, puts the year in tv[1] and hides the day
            // divider. The year divider is shown on every row except position 0.
            if(data.isShowNian()){
                holder.tv[0].setText("");
                holder.tv[0].setVisibility(View.GONE);
                holder.tv[1].setText(""+year);
                holder.tv[1].setVisibility(View.VISIBLE);
                holder.tv[2].setVisibility(View.VISIBLE);
                holder.ivjiantou.setVisibility(View.VISIBLE);
                holder.llfengexianriqi.setVisibility(View.GONE);
                if(position == 0){
                    holder.llfengexiannian.setVisibility(View.GONE);
                }else{
                    holder.llfengexiannian.setVisibility(View.VISIBLE);
                }
            }else{
                // Other rows either blank the date column, when they fall on the same day as the
                // row before, or show it with a day divider on every row but the first. INVISIBLE
                // keeps the column's space while hiding its text.
                holder.tv[0].setVisibility(View.VISIBLE);
                holder.llfengexiannian.setVisibility(View.GONE);
                if(!data.isShowDate()){
                    holder.tv[0].setVisibility(View.INVISIBLE);
                    holder.tv[1].setVisibility(View.INVISIBLE);
                    holder.tv[2].setVisibility(View.GONE);
                    holder.ivjiantou.setVisibility(View.INVISIBLE);
                    holder.llfengexianriqi.setVisibility(View.GONE);
                }else{
                    holder.tv[0].setVisibility(View.VISIBLE);
                    holder.tv[1].setVisibility(View.VISIBLE);
                    holder.tv[2].setVisibility(View.VISIBLE);
                    holder.ivjiantou.setVisibility(View.VISIBLE);
                    if(position == 0){
                        holder.llfengexianriqi.setVisibility(View.GONE);
                    }else{
                        holder.llfengexianriqi.setVisibility(View.VISIBLE);
                    }
                }
            }
            holder.tv[7].setText(data.getLotteryName());
            holder.tv[3].setText(data.getTouZhuMoney());
            holder.tv[4].setText(data.getOrderId());
            String timeData = IOUtils.getFormatTime("HH:mm:ss","yyyy-MM-dd HH:mm:ss", data.getCreateTime());
            holder.tv[5].setText(timeData);
            // The claim area starts hidden. It is shown only for prizeType "1" below, or for
            // listType 7.
            holder.lllingqu.setVisibility(View.GONE);
            // prizeStatus "0" gets fixed text and the sweep_record_04 icon. Status "1" with
            // prizeType "0" shows winMoney; with prizeType "1" it shows the description, an icon
            // picked by substring and the claim area. Any other status leaves tv[6] as it was.
            if(data.getPrizeStatus().equals("0")){
                holder.tv[6].setTextColor(getResources().getColor(R.color.c_text01));
                holder.tv[6].setText("未中奖");
                holder.logoFile.setBackgroundResource(R.drawable.sweep_record_04);
            }else if(data.getPrizeStatus().equals("1")){
                holder.tv[6].setTextColor(getResources().getColor(R.color.c_text11));
                if(data.getPrizeType().equals("0")){
                    holder.tv[6].setText("红包"+data.getWinMoney());
                    holder.logoFile.setBackgroundResource(R.drawable.sweep_record_02);
                }else if(data.getPrizeType().equals("1")){
                    holder.tv[6].setText(data.getPrizeDesc());
                    // phoneType is also set while binding, so its value depends on the row drawn
                    // last. doMessage recomputes it from the clicked row before use.
                    if (data.getPrizeDesc().contains("iPhone6")){
                        phoneType = 0;
                        holder.logoFile.setBackgroundResource(R.drawable.sweep_record_01);
                    }else if (data.getPrizeDesc().contains("小米")){
                        phoneType = 1;
                        holder.logoFile.setBackgroundResource(R.drawable.sweep_record_03);
                    }else if (data.getPrizeDesc().contains("山地车")){
                        phoneType = 2;
                        holder.logoFile.setBackgroundResource(R.drawable.sweep_record_06);
                    }
                    holder.lllingqu.setVisibility(View.VISIBLE);
                    // isGet "0" wires the button to the password prompt. isGet "1" requests claim
                    // details for this order id, and the reply comes back to doMessage as message
                    // 100201150.
                    if(data.getIsGet().equals("0")){
                        holder.btnlingqu.setBackgroundResource(R.drawable.xml_btn_color_btn01_round);
                        holder.btnlingqu.setText("立即领取");
                        holder.btnlingqu.setTextColor(getResources().getColor(R.color.c_text_w));
                        holder.btnlingqu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Constants.user.password is read at click time and becomes the
                                // value the typed text is compared with.
                                dialog(Constants.user.password, position);
                            }
                        });
                    }else if(data.getIsGet().equals("1")){
                        holder.btnlingqu.setBackgroundResource(R.drawable.xml_btn_color_btn02_round);
                        holder.btnlingqu.setText("领取详情");
                        holder.btnlingqu.setTextColor(getResources().getColor(R.color.c_text01));
                        holder.btnlingqu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DoNetWork.getReceiveDetail(ListItemFragment.this, 100201150, true, Constants.user.userid, data.getOrderId());
                            }
                        });
                    }
                }
            }
            // For listType 7 the claim area is shown whatever prizeStatus is, and tv[6] is
            // replaced by the prize description. The button wiring repeats the isGet branches
            // above.
            if(listType ==7){
                holder.tv[6].setTextColor(getResources().getColor(R.color.c_text11));
                holder.tv[6].setText(data.getPrizeDesc());
                holder.lllingqu.setVisibility(View.VISIBLE);
                if(data.getIsGet().equals("0")){
                    holder.btnlingqu.setBackgroundResource(R.drawable.xml_btn_color_btn01_round);
                    holder.btnlingqu.setText("立即领取");
                    holder.btnlingqu.setTextColor(getResources().getColor(R.color.c_text_w));
                    holder.btnlingqu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog(Constants.user.password,position);
                        }
                    });
                }else if(data.getIsGet().equals("1")){
                    holder.btnlingqu.setBackgroundResource(R.drawable.xml_btn_color_btn02_round);
                    holder.btnlingqu.setText("领取详情");
                    holder.btnlingqu.setTextColor(getResources().getColor(R.color.c_text01));
                    holder.btnlingqu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DoNetWork.getReceiveDetail(ListItemFragment.this, 100201150, true, Constants.user.userid, data.getOrderId());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void doMessage(Message msg) {
        // startActivity and getResources need an attached fragment, so replies that arrive after
        // detaching are dropped.
        if(this.isAdded()){  /*fragment解绑问题*/
            super.doMessage(msg);
            Intent intentk;
            switch (msg.what){
                // Reply to the claim-details request from a row button. The string payload is
                // handed on unchanged.
                case 100201150:
                    intentk = new Intent(getMyBfa(), AwardCodeReceiveDetailActivity.class);
                    intentk.putExtra("data", (String) msg.obj);
                    startActivity(intentk);
                    break;
                // msg.arg1 is read as a row position. It indexes the adapter for the order id and
                // description, and is sent as "index", which onActivityResult reads back to know
                // which row to update.
                case 100201170:
                case 100201171:
                    intentk = new Intent(getMyBfa(), AwardCodeReceivePostDataActivity.class);
                    intentk.putExtra("data", (String) msg.obj);
                    intentk.putExtra("index", msg.arg1);
                    intentk.putExtra("ticketNum", ((AwardCodeJiLu) adapter.getItem(msg.arg1)).getOrderId());
                    String desc = ((AwardCodeJiLu) adapter.getItem(msg.arg1)).getPrizeDesc();
                    if (desc != null && desc.contains("iPhone6")){
                        phoneType = 0;
                    }else if (desc != null && desc.contains("小米")){
                        phoneType = 1;
                    }else if (desc != null && desc.contains("山地车")){
                        phoneType = 2;
                    }
                    intentk.putExtra("phoneType", phoneType);
                    // Request code 11 is the one onActivityResult checks before marking the row
                    // claimed.
                    startActivityForResult(intentk, 11);
                    break;
            }
        }
    }

    /**
     * The pull, item-click and completion callbacks are left empty here; row actions go only
     * through the claim button.
     */
    @Override
    public void onStartPull() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onComplete(int state) {

    }

    @Override
    public void doDialogYesFragment(int id) {
        super.doDialogYesFragment(id);
        // 328 is the id given to the wrong-password dialog in dialog(). Confirming it reopens the
        // password prompt for the row saved in tempposition.
        if (id == 328) {
            dialog(Constants.user.password,tempposition);
        }
    }

    /**
     * Row whose password check last failed, kept so the retry reopens the prompt for that same
     * row. It is -1 until a failure happens.
     */
    int tempposition = -1 ;
    /**
     * Builds a password prompt and compares the typed text with pword using exact, case-sensitive
     * equals. A match closes the prompt and requests the row's post data as message 100201170 for
     * doMessage. A mismatch stores the row and shows a confirm dialog with id 328.
     */
    public void dialog(final String pword, final int position){
        final CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage("为保证你的账号安全，领取前需进行密码验证");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(builder.getInputText2().equals(pword)){
                            dialog.dismiss();
                            DoNetWork.getLastPostData(ListItemFragment.this, 100201170, true, Constants.user.userid, position);
                        }else{
                            dialog.dismiss();
                            tempposition = position;
                            createQueRenDialog(ListItemFragment.this,"","密码输入有误","重新输入","取消",328);
                        }
                    }
                });
        builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.createInput().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 11 with RESULT_OK and non-null data are used. The returned
        // "index" selects the row whose isGet becomes "1", so on redraw its button switches to the
        // details style.
        if(requestCode == 11 && resultCode == Activity.RESULT_OK && data != null){
            int index = data.getExtras().getInt("index");
            // An index of -1 or a missing adapter leaves the list unchanged.
            if(index != -1 && adapter != null){
                AwardCodeJiLu awardCodeJiLu = (AwardCodeJiLu) adapter.getItem(index);
                if(awardCodeJiLu != null){
                    awardCodeJiLu.setIsGet("1");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
