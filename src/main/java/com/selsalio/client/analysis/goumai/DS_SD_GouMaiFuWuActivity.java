/*
 * Shows the paid service packages for the FC_3D lottery and lets the user pick one, with an
 * optional hot-point add-on, before paying. onCreateView parses the "data" argument into
 * goumaiData. initUI then builds one radio button per package, wires the hot-point toggle and the
 * buttons, and runs initData and updateDate. Package clicks change taocan_index, and the toggle
 * changes isShowredian; both rerun updateDate, which recomputes the amount into hejijine.
 * Submitting first sends a network request, and doMessage, on that reply, stores the balance, logs
 * an analytics event chosen by "loc", and starts DS_GouMaiZhiFuActivity with the selected package
 * and hejijine.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.MoneyTextSize;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 3D
 * 购买的服务界面
 */
public class DS_SD_GouMaiFuWuActivity extends BaseActivity {
    /**
     * baseact is assigned before createAcvityFragment receives it, and the returned value is kept
     * in details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = this.createAcvityFragment(savedInstanceState, baseact);
    }

    /**
     * Reports the nested fragment class defined below as this activity's inner class name.
     */
    @Override
    public String getInnerClassName() {
        return SD_GouMaiFuWuFragment.class.getName();
    }
    /**
     * Paired with onPause so Umeng session tracking sees each resume and pause of this activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    public static class SD_GouMaiFuWuFragment extends AnalysisBaseFragment {
        /**
         * Filled in onCreateView from the "data" argument; initUI and updateDate read every
         * package field from it.
         */
        private GouMaiData1 goumaiData;
        /**
         * Zero-based index of the selected package; each radio button's id is this index plus one.
         */
        private int taocan_index = 0;
        /**
         * Whether the hot-point add-on is shown and included in the total; initUI sets it, the
         * tb_redian toggle changes it, and doMessage sends it as "HotPoint".
         */
        private boolean isShowredian = true;
        String data = "";
        String ServiceType = "";
        /**
         * Holds the package buttons in the same order as the package list, so position i is
         * package i.
         */
        Vector<CompoundButton> taocanCb = new Vector<CompoundButton>();
        private String[] topBanner;
        private View view;
        private final int lineNum = 3;
        /**
         * Caches the "data" argument; while the cache is still empty it re-reads the arguments on
         * each call, and it returns an empty string when there are no arguments.
         */
        @SuppressLint("NewApi")
        public String getData() {
            if (!data.equals("")) {
                return data;
            }
            if (getArguments() == null) {
                data = "";
            } else {
                return data = getArguments().getString("data", "");
            }
            return data;
        }
        /**
         * Same caching as getData, for the "ServiceType" argument.
         */
        @SuppressLint("NewApi")
        public String getServiceType() {
            if (!ServiceType.equals("")) {
                return ServiceType;
            }
            if (getArguments() == null) {
                ServiceType = "";
            } else {
                return ServiceType = getArguments().getString("ServiceType", "");
            }
            return ServiceType;
        }
        /**
         * Returns the "loc" argument, or null without arguments; doMessage uses it to choose an
         * analytics event and forwards it to the payment screen.
         */
        public String isFromLocation() {
            if (getArguments() != null) {
                return getArguments().getString("loc");
            }
            return null;
        }
        /**
         * Returns the "type" argument, or null without arguments.
         */
        public String isType(){
            if(getArguments() != null){
                return getArguments().getString("type");
            }
            return null;
        }
        public SD_GouMaiFuWuFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.ds_ty_goumaifuwu, null);
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, 4);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText("付费服务");
            // Parsing has to happen here because initUI reads goumaiData immediately, and an empty
            // data string is passed on unchanged.
            goumaiData = new GouMaiData1();
            goumaiData.init(this.getData());
            return view;
        }
        /**
         * Each button is a third of Constants.width wide, so three fit on a row; for example, a
         * width of 1080 gives 360 each. The inflated LinearLayout wrapper is what gets added to
         * parent, so the RadioButton is not a direct child of the RadioGroup. Because of that, the
         * group does not make the choices exclusive, and MytaocanOnClickListener does it by hand.
         */
        public RadioButton initRadioButton(ViewGroup parent, String data, int id) {
            LayoutInflater inflater = LayoutInflater.from(getMyBfa());
            LinearLayout rb = (LinearLayout) inflater.inflate(R.layout.ds_goumai_taocan_rb, null);
            int whith = (Constants.width - 0 - 0) / 3;
            if (id % 3 != 0) {
                rb.setPadding(0, 0, 0, 0);
            }
            RadioButton rb1 = (RadioButton) rb.findViewById(R.id.rb);
            rb1.setTypeface(Tools.getTypeface(getMyBfa().getApplicationContext(), R.string.ds_k3_str_font_str));
            rb1.setLayoutParams(new LinearLayout.LayoutParams(whith, LinearLayout.LayoutParams.MATCH_PARENT));
            parent.addView(rb);
            // Callers pass the package index plus one as id, and the click listener subtracts one
            // to recover the index.
            rb1.setId(id);
            MoneyTextSize.priceTextSize(data, rb1, 29);
            rb1.setOnClickListener(new MytaocanOnClickListener());
            return rb1;
        }
        /**
         * The last checked button wins; with defaults "0","1","1" the index becomes 2, and with
         * none checked it stays 0. All buttons are then cleared and only that one is rechecked, so
         * exactly one stays selected. With an empty list nothing is checked.
         */
        private void initData() {
            taocan_index = 0;
            for (int i = 0; i < taocanCb.size(); i++) {
                if (taocanCb.get(i).isChecked()) {
                    taocan_index = i;
                }
            }

            for (int i = 0; i < taocanCb.size(); i++) {
                taocanCb.get(i).setChecked(false);
            }
            if (taocan_index < taocanCb.size()) {
                taocanCb.get(taocan_index).setChecked(true);
            }
        }
        /**
         * Redraws every price and date for the package at taocan_index. giveDays and days must be
         * integer strings, since Integer.valueOf throws NumberFormatException on anything else.
         */
        @SuppressWarnings("deprecation")
        private void updateDate() {
            ((TextView) view.findViewById(R.id.tv_fuwuqi)).setText(goumaiData.getStartTime(2, taocan_index)
                    + " 至 " + goumaiData.getEndTime(2, taocan_index));
            final View allView = view;
            final TextView zengView = (TextView) allView.findViewById(R.id.tv_zengsong);
            String giveDays = goumaiData.getGiveDays(2, taocan_index);
            String days = goumaiData.getDays(2, taocan_index);
            int int_giveDays = Integer.valueOf(giveDays);
            int int_days = Integer.valueOf(days);
            // Picks one of four bonus texts; for example, giveDays 30 and days 7 give
            // "(赠30天+免费体验赠7天)", and both zero hide the line.
            if (int_days > 0 && int_giveDays > 0) {
                view.findViewById(R.id.tv_zengsong).setVisibility(View.VISIBLE);
                zengView.setText("(赠"+ giveDays + "天+免费体验赠" + days + "天)");
            } else if(int_giveDays > 0) {
                view.findViewById(R.id.tv_zengsong).setVisibility(View.VISIBLE);
                zengView.setText("(赠"+ giveDays + "天)");
            } else if(int_days > 0) {
                view.findViewById(R.id.tv_zengsong).setVisibility(View.VISIBLE);
                zengView.setText("(免费体验赠"+ days + "天)");
            } else {
                view.findViewById(R.id.tv_zengsong).setVisibility(View.GONE);
            }
            TextView shangpinView = (TextView) allView.findViewById(R.id.tv_shangpinjine);
            MoneyTextSize.priceTextSize("¥" + goumaiData.getMoney(2, taocan_index),
                    shangpinView, 14);
            TextView zhekouView = (TextView) allView.findViewById(R.id.tv_zhekou);
            MoneyTextSize.jian_priceTextSize("-¥" + goumaiData.getRebateMoney(2, taocan_index),
                    zhekouView, 14);
            // In the add-on branch, the total is (money − rebate) + (hotMoney − hotRebate). For
            // example, 100, 10, 20 and 5 give "105.00" as the payable amount, with "15.00" as the
            // discount.
            if (isShowredian) {
                TextView redianView = (TextView) allView.findViewById(R.id.tv_hotMoney);
                redianView.setTypeface(Tools.getTypeface(getMyBfa().getApplicationContext(), R.string.ds_k3_str_font_str));
                MoneyTextSize.priceTextSize("¥" + goumaiData.getHotMoney(2, taocan_index),
                        redianView, 29);
                ((TextView) allView.findViewById(R.id.tv_hotRemainIssue))
                        .setText(goumaiData.getName(2, taocan_index) + " / "
                                + goumaiData.getHotRemainIssue(2, taocan_index));
                ((TextView) allView.findViewById(R.id.tv_hotName))
                        .setText(goumaiData.getHotName(2, taocan_index));
                ((TextView) allView.findViewById(R.id.tv_redianfuwuqi)).setText(goumaiData.getHotStartTime(2, taocan_index)
                        + " 至 " + goumaiData.getHotEndTime(2, taocan_index));
                TextView redianzhekouView = (TextView) allView.findViewById(R.id.tv_redianzhekou);
                MoneyTextSize.jian_priceTextSize("-¥" + goumaiData.getHotRebateMoney(2, taocan_index),
                        redianzhekouView, 14);
                TextView redianjineView = (TextView) allView.findViewById(R.id.tv_redianjine);
                MoneyTextSize.priceTextSize("¥" + goumaiData.getHotMoney(2, taocan_index),
                        redianjineView, 14);
                TextView youhuiView = (TextView) allView.findViewById(R.id.tv_youhui);
                youhuiView.setText("¥" + goumaiData.getRebateMoney(2, taocan_index));
                // The combined discount replaces the single-package rebate written into tv_youhui
                // just above.
                hejizhekoujine = add(goumaiData.getHotRebateMoney(2, taocan_index), goumaiData.getRebateMoney(2, taocan_index));
                youhuiView.setText("¥" + hejizhekoujine);
                TextView hejiView = (TextView) allView.findViewById(R.id.tv_hejijine);
                TextView yingfuView = (TextView) allView.findViewById(R.id.tv_yingfujine);
                // hejijine is kept in a field because doMessage sends it as the payment amount, so
                // it always matches the most recent redraw.
                hejijine = add(sub(goumaiData.getMoney(2, taocan_index), goumaiData.getRebateMoney(2, taocan_index)), sub(goumaiData.getHotMoney(2, taocan_index), goumaiData.getHotRebateMoney(2, taocan_index)));
                MoneyTextSize.priceTextSize("¥" + hejijine,
                        hejiView, 18);
                MoneyTextSize.priceTextSize("¥" + hejijine,
                        yingfuView, 22);
            } else {
                TextView youhuiView = (TextView) allView.findViewById(R.id.tv_youhui);
                youhuiView.setText("¥" + goumaiData.getRebateMoney(2, taocan_index));
                TextView hejiView = (TextView) allView.findViewById(R.id.tv_hejijine);
                TextView yingfuView = (TextView) allView.findViewById(R.id.tv_yingfujine);
                // Without the add-on, the total is only money − rebate; for example, 100 and 10
                // give "90.00".
                hejijine = sub(goumaiData.getMoney(2, taocan_index), goumaiData.getRebateMoney(2, taocan_index));
                MoneyTextSize.priceTextSize("¥" + hejijine,
                        hejiView, 18);
                MoneyTextSize.priceTextSize("¥" + hejijine,
                        yingfuView, 22);
            }
        }
        private ValueMinMaxListener textListener;
        @Override
        public void initUI() {
            // Package 0 drives the header: an empty title hides it, and states "0" and "1" both
            // show the red image and text. State "2" shows the grey one and also decides the
            // submit analytics event.
            if(goumaiData.getTitle(2, 0).equals("")){
                view.findViewById(R.id.ll_yincangtop).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.ll_yincangtop).setVisibility(View.VISIBLE);
                final TextView headinfo =(TextView) view.findViewById(R.id.tv_headinfo21);
                headinfo.setText(goumaiData.getTitle(2, 0));
                if(goumaiData.getState(2, 0).equals("0")){
                    ((ImageView)view.findViewById(R.id.iv_headinfo)).setImageResource(R.drawable.ks_buy_img_01);
                    headinfo.setTextColor(getResources().getColor(R.color.c_ef302c));
                }else if(goumaiData.getState(2, 0).equals("1")){
                    ((ImageView)view.findViewById(R.id.iv_headinfo)).setImageResource(R.drawable.ks_buy_img_01);
                    headinfo.setTextColor(getResources().getColor(R.color.c_ef302c));
                }else if(goumaiData.getState(2, 0).equals("2")){
                    ((ImageView)view.findViewById(R.id.iv_headinfo)).setImageResource(R.drawable.k3_buy_img_02);
                    headinfo.setTextColor(getResources().getColor(R.color.c_666666));
                }
            }
            RadioGroup parent = (RadioGroup) view.findViewById(R.id.rgtaocan);
            // A fresh vector keeps taocanCb aligned with the buttons created in this pass.
            taocanCb = new Vector<CompoundButton>();
            for (int i = 0; i < goumaiData.getGouMaiListSize(2); ++i) {
                String info = "¥" + goumaiData.getMoney(2, i) + "\n\n" + goumaiData.getName(2, i);
                RadioButton rb = this.initRadioButton(parent, info, i + 1);
                taocanCb.add(rb);
                // Any default-select value other than "0" checks the button; initData later
                // reduces several checked buttons to one.
                taocanCb
                        .get(i)
                        .setChecked(
                                !goumaiData.getDefaultSelect(2, i)
                                        .equals("0") ? true : false);
            }
            // Type "1" on package 0 hides all hot-point rows and leaves the add-on out of the
            // total; any other value shows the section.
            isShowredian = true;
            if (goumaiData.getType(2, 0).equals("1")) {//如果热点不显示
                isShowredian = false;
                view.findViewById(R.id.ll_goumairedian)
                        .setVisibility(View.GONE);
                view.findViewById(R.id.ll_redianzhekou)
                        .setVisibility(View.GONE);
                view.findViewById(R.id.ll_redianjine)
                        .setVisibility(View.GONE);
            } else {//热点显示
                view.findViewById(R.id.ll_goumairedian).setVisibility(View.VISIBLE);
            }

            ToggleButton tb = ((ToggleButton)view.findViewById(R.id.tb_redian));
            // The toggle switches the hot-point detail rows and then recalculates, so the total
            // and the "HotPoint" flag follow the switch.
            tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {// 开
                        isShowredian = true;
                        view.findViewById(R.id.ll_showredian).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_redianzhekou).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.ll_redianjine).setVisibility(View.VISIBLE);
                        updateDate();
                    } else {
                        isShowredian = false;
                        view.findViewById(R.id.ll_showredian).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_redianzhekou).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_redianjine).setVisibility(View.GONE);
                        updateDate();
                    }
                }
            });
            view.findViewById(R.id.iv_info_rd).setOnClickListener(this);
            view.findViewById(R.id.Btntijiao).setOnClickListener(this);
            // initData has to run first, because updateDate reads taocan_index.
            initData();
            updateDate();
        }
        @Override
        public void onResume() {
            super.onResume();
            // Umeng page tracking uses the title text as the page name, paired with onPageEnd in
            // onPause.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }
        @Override
        public void finish() {
            getMyBfa().finish();
        }
        @Override
        public void processButtonFragment(View view) {
            super.processButtonFragment(view);
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btnleft:
                    finish();
                    break;
                case R.id.iv_info_rd:
                    // The dialog text is looked up from Constants by key, with an empty string as
                    // the default.
                    createTiShiDialog(Constants.getValByKey("BC350025", ""));
                    break;
                case R.id.Btntijiao:
                    // Submitting does not open payment directly. It requests the account info with
                    // request code 1010020100, and the payment screen is started in doMessage when
                    // the reply with that code arrives.
                    LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100, true, Constants.user.userid);
                    if (goumaiData.getState(2, 0).equals("2")) {
                        MobclickAgent.onEvent(getMyBfa(), "DAK3_FW3D_XF");
                    } else {
                        MobclickAgent.onEvent(getMyBfa(), "DAK3_FW3D_ZF");
                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * 处理收到的服务器返回结果
         */
        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 1010020100:
                    String str = (String) msg.obj;
                    String moneyStr=null;
                    try {
                        JSONObject json = new JSONObject(str);
                        JSONObject message = json.getJSONObject("message");
                        JSONObject body = (JSONObject) message.get("body");
                        // Reads message.body.moneyBalance and passes the current dsAccount as the
                        // fallback. If parsing throws, the trace is printed, the balance is left
                        // as it was, and the payment screen still opens.
                        moneyStr=JSonAPI.getJSonString(body, "moneyBalance", Constants.user.dsAccount);
                        Constants.user.dsAccount = moneyStr;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Values "1" to "10" each log their own Umeng event; any other loc logs
                    // nothing. The switch on String compares with equals.
                    if(isFromLocation() != null){
                        switch (isFromLocation()) {
                            case "1": //个人中心
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_UserCenterFFFWSelGoPay");
                                break;
                            case "2": //炸箱续订
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_BombBoxReNewFFFWSelGoPay"); //炸箱续订选作套餐立即支付
                                break;
                            case "3": //销售地区及开奖号码
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_KJNumOtherFFFWSelGoPay");
                                break;
                            case "4": //走势图
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJTrendChaKanFFFWSelGoPay");
                                break;
                            case "5":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJTrendChaKanFFFWGoPay");
                                break;
                            case "6":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZBTrendFFFWSelGoPay");
                                break;
                            case "7":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SXTrendFFFWSelGoPay");
                                break;
                            case "8":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendFFFWSelGoPay");
                                break;
                            case "9":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendDaDiFaBuFFFWSelGoPay"); ///组号走势大底发布
                                break;
                            case "10":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowFFFWSelGoPay"); //人气推荐
                                break;
                        }
                    }


                    // Passes the selected package's menu id, the total from the last updateDate,
                    // "1" or "0" for the add-on, and FC_3D as the lottery.
                    Intent intent = new Intent(getMyBfa(), DS_GouMaiZhiFuActivity.class);
                    intent.putExtra("itemId", goumaiData.getMenuId(2, taocan_index));
                    intent.putExtra("zhifuJine", hejijine);
                    intent.putExtra("HotPoint", isShowredian ? "1" : "0");
                    intent.putExtra("menuType", "0");
                    intent.putExtra("loc", isFromLocation());
                    intent.putExtra("provinceCode", "");
                    intent.putExtra("lottery","FC_3D");
                    getMyBfa().startActivity(intent);
                    break;
            }
        }

        /**
         * Null until updateDate first runs.
         */
        String hejijine ;
        String hejizhekoujine;
        ArrayList<String> list1;
        @Override
        protected void lazyLoad() {

        }

        /**
         * Clears every package button and rechecks the clicked one, which is needed because the
         * buttons sit in wrappers outside RadioGroup control. It recalculates only when the index
         * actually changes, so clicking the current package redraws nothing.
         */
        public class MytaocanOnClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                CompoundButton rb = (CompoundButton) view;
                if (rb.isChecked()) {
                    for (int i = 0; i < taocanCb.size(); i++) {
                        taocanCb.get(i).setChecked(false);
                    }
                    rb.setChecked(true);
                    if (taocan_index != rb.getId() - 1) {
                        taocan_index = rb.getId() - 1;
                        updateDate();
                    }
                }
            }
        }
        /**
         * 相加
         */
        public static String add(String value1, String value2) {
            BigDecimal numValue1 = new BigDecimal(value1);
            BigDecimal numValue2 = new BigDecimal(value2);
            BigDecimal result = numValue1.add(numValue2);
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(result);
        }
        /**
         * 相减
         */
        public static String sub(String value1, String value2) {
            BigDecimal numValue1 = new BigDecimal(value1);
            BigDecimal numValue2 = new BigDecimal(value2);
            BigDecimal result = numValue1.subtract(numValue2);
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(result);
        }
        /**
         * 乘法运算
         */
        public static String mul(String value1, String value2) {
            BigDecimal numValue1 = new BigDecimal(value1);
            BigDecimal numValue2 = new BigDecimal(value2);
            BigDecimal result = numValue1.multiply(numValue2);
            result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(result);
        }

        @Override
        public int isKuai3() {
            return 2;
        }

    }
}
