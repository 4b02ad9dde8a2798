/*
 * Runs the checkout screen for buying a VIP service. The activity hosts GouMaiZhiFuFragment, which
 * reads the item and amount from its arguments and builds one row for each third-party method
 * listed in a config key and allowed by Constants.payType. The user can pay from the account
 * balance, from one third-party method, or from both, and payZhiFu sends the order. doMessage
 * handles each server reply, either finishing at once or starting the provider's payment through
 * PayMethod. After the provider returns, the fragment queries the payment status under outTradeId,
 * triggered by onResume flags or by request code 1356 in onActivityResult, and opens the success
 * screen. Constants.WXCode and the two UILApplication pay flags are shared with other code; 100
 * means nothing is pending.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.fengqiang.pay.PayMethod;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the payment fragment and handles one provider result itself: request code 1356, whose
 * extras carry a JSON string under "result".
 */
public class DS_KS_VIP_GouMaiZhiFuActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // details keeps the created fragment; onActivityResult casts it to GouMaiZhiFuFragment to
        // read outTradeId and the menu type, so it must be an instance of that class.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; it must stay paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    @Override
    public String getInnerClassName() {
        // Gives the base activity the nested fragment's class name.
        return GouMaiZhiFuFragment.class.getName();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this request code with non-null data is parsed; every other result goes straight to
        // super at the end.
        if (1356 == requestCode&&data!=null) {
            JSONObject jsonObject;
            String payRes=null;
            String payAmount=null;
            String payTime=null;
            String payOrderId=null;
            // The keys are read in order, so a JSONException on a later key keeps the earlier
            // values. For example, if payTime is missing, payRes and payAmount are still set and a
            // success still triggers the status query.
            try {
                jsonObject = new JSONObject(data.getExtras().getString("result"));
                payRes = jsonObject.getString("allinpay_pay_res");
                payAmount=jsonObject.getString("payAmount");
                payTime=jsonObject.getString("payTime");
                payOrderId=jsonObject.getString("payOrderId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the exact value "allinpay_pay_success" leads to a server status query, sent
            // with what code 1011070400, and the fragment's doMessage handles the reply. A null or
            // any other value shows the failure dialog.
            if (payRes!=null && payRes.equals("allinpay_pay_success")) {
                DoNetWork.doChaXunZhiFuZhuangTai((GouMaiZhiFuFragment) details, 1011070400, Constants.user.userid, ((GouMaiZhiFuFragment) details).outTradeId, true, ((GouMaiZhiFuFragment) details).getmenuType());
            } else {
                createTiShiDialog("支付失败", "知道了");
            }
            // Logs all four fields, printing "null" for any that were not parsed.
            Log.d("payResult", "payRes: "+payRes+"  payAmount: "+payAmount+"  payTime: "+payTime+"  payOrderId: "+payOrderId);
        }
        // Called for every request code, including 1356 after it has been handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    public static class GouMaiZhiFuFragment extends AnalysisBaseFragment {
        LinearLayout llzhifu;
        private View view;
        /**
         * The has* flags record which third-party rows initZhifu actually inflated; setDataZhiFu
         * and payZhiFu use them to avoid touching checkboxes that were never looked up.
         * isHongbaozhifuSingleSelect is true when the balance alone covers the amount.
         */
        private boolean hasWeixinzhifu,hasAlipayzhifu,hasTongliankuaijiezhifu,isHongbaozhifuSingleSelect,haszhanglingzhifu;
        private CheckBox cbWeixinzhifu,cbAlipayzhifu,cbTongliankuaijiezhifu,cbzhanglingzhifu;
        private CheckBox cbHongbaozhifu;
        /**
         * Holds one checkbox per configured pay code, in display order. The click handlers use it
         * to clear every third-party choice at once, and setDataZhiFu checks index 0 by default.
         */
        private CheckBox cbSanfangzhifu[];
        public CheckBox cb_fuwuxieyi;
        public TextView tv_fuwuxieyi;



        /**
         * itemId and zhifuJine cache argument values. outTradeId is the order id from the order
         * reply and is reused by every status query.
         */
        String itemId = "";
        String zhifuJine = "0";
        String outTradeId = "";
        /**
         * payFlag, payType, hongbaoPay and ePay are filled by payZhiFu as request parameters.
         * doMessage reads payFlag and payType again to decide how to handle the order reply, so
         * they must not change between the request and its reply.
         */
        String payFlag = "";
        String payType = "0";
        String hongbaoPay = "";
        String ePay = "";
        @SuppressLint("NewApi")
        public String getitemId() {
            // The empty string means "not read yet", so a missing or empty argument is looked up
            // again on every call.
            if (!itemId.equals("")) {
                return itemId;
            }
            if (getArguments() == null) {
                itemId = "";
            } else {
                itemId = getArguments().getString("itemId", "");
            }
            return itemId;
        }

        @SuppressLint("NewApi")
        public String getzhifuJine() {
            // "0" means "not read yet". The comparison is on the string, so "0.00" counts as
            // loaded, while an argument of exactly "0" is re-read on every call.
            if (!zhifuJine.equals("0")) {
                return zhifuJine;
            }
            if (getArguments() == null) {
                zhifuJine = "0";
            } else {
                zhifuJine = getArguments().getString("zhifuJine", "0");
            }
            return zhifuJine;
        }

        /**
         * Not cached; returns null when there are no arguments or the key is absent, and the same
         * holds for the getters that follow.
         */
        public String getmenuType() {
            if (getArguments() != null)
                return getArguments().getString("menuType");
            return null;
        }

        public String getprovinceCode() {
            if (getArguments() != null)
                return getArguments().getString("provinceCode");
            return null;
        }

        public String getlottery() {
            if (getArguments() != null)
                return getArguments().getString("lottery");
            return null;
        }

        /***
         * @return 来源位置标识，用于友盟统计；null 表示未传入
         */
        public String isFromLocation(){
            if (getArguments()!=null){
              return  getArguments().getString("loc");
            }
            return null;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with no parent; the layout then supplies the title bar, the payment list
            // container and the buttons looked up below.
            view = inflater.inflate(R.layout.ds_goumaizhifu, null);
            titleView = (TitleView) view.findViewById(R.id.titleview);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText("支付");
            // Resets all three completion flags to 100, the "nothing pending" value onResume
            // checks. Without this, a result left over from an earlier payment would trigger a
            // status query on this fresh screen.
            Constants.WXCode = 100;
            ((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
            ((UILApplication)UILApplication.getContext()).setzlpayZhifu(100);
            // Cleared so that status queries use only an order id from this screen's order reply.
            outTradeId = "";
            // Builds the has* flags and cbSanfangzhifu, which setDataZhiFu depends on.
            initZhifu();
            return view;
        }

        private void initZhifu() {
            // Both strings are parsed as floats. For example, a balance of "30" against an amount
            // of "25" gives true, and "10" against "25" gives false, which is a mixed or
            // third-party-only payment. A non-numeric string throws NumberFormatException.
            if (Float.parseFloat(Constants.user.dsAccount) >= Float
                    .parseFloat(getzhifuJine())) {
                isHongbaozhifuSingleSelect = true;
            } else {
                isHongbaozhifuSingleSelect = false;
            }
            llzhifu = (LinearLayout) view.findViewById(R.id.llzhifu);
            hasWeixinzhifu=false;
            hasAlipayzhifu=false;
            hasTongliankuaijiezhifu=false;
            haszhanglingzhifu=false;
            View lastView=null;
            // The config value is a semicolon-separated list of pay codes, defaulting to "14;13".
            // Its order sets the row order and decides which method is cbSanfangzhifu[0].
            String localPayType=Constants.getValByKey("BC410010","14;13");
            String[] key=splitString(localPayType);
            // Each slot first gets a detached placeholder CheckBox. A code that passes splitString
            // but matches none of the cases keeps that placeholder, which sits in no layout.
            cbSanfangzhifu=new CheckBox[key.length];
            for (int i=0;i<key.length;i++){
                cbSanfangzhifu[i]=new CheckBox(getMyBfa());
                switch (key[i]){
                    case "1":
                        hasWeixinzhifu = true;
                        lastView = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_weixin, null);
                        llzhifu.addView(lastView);
                        // The lookup runs on the whole fragment view; it finds the new row because
                        // lastView has just been added under llzhifu.
                        cbWeixinzhifu = (CheckBox) view.findViewById(R.id.cbWeixinzhifu);
                        cbSanfangzhifu[i]=cbWeixinzhifu;
                        break;
                    case "2":
                        hasAlipayzhifu = true;
                        lastView = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_ailipay, null);
                        llzhifu.addView(lastView);
                        cbAlipayzhifu = (CheckBox) view.findViewById(R.id.cbAlipayzhifu);
                        TextView tvAlipayzhifuMsg = (TextView) view.findViewById(R.id.tvAlipayzhifuMsg);
                        tvAlipayzhifuMsg.setText(Constants.getValByKey("BC410006", "推荐支付宝用户使用"));
                        cbSanfangzhifu[i]=cbAlipayzhifu;
                        break;
                    case "13":
                        hasTongliankuaijiezhifu = true;
                        lastView = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_tongliankuaijie, null);
                        llzhifu.addView(lastView);
                        cbTongliankuaijiezhifu = (CheckBox) view.findViewById(R.id.cbTongliankuaijiezhifu);
                        TextView tvTongliankuaijiezhifuMsg = (TextView) view.findViewById(R.id.tvTongliankuaijiezhifuMsg);
                        tvTongliankuaijiezhifuMsg.setText(Constants.getValByKey("BC410003", "银行卡支付安全快捷"));
                        cbSanfangzhifu[i]=cbTongliankuaijiezhifu;
                        break;
                    case "14":
                        haszhanglingzhifu = true;
                        lastView = LayoutInflater.from(getMyBfa()).inflate(R.layout.ll_zhifu_item_zhangling, null);
                        llzhifu.addView(lastView);
                        cbzhanglingzhifu = (CheckBox) view.findViewById(R.id.cbzhanglingzhifu);
                        TextView tvZhangLingzhifuMsg = (TextView) view.findViewById(R.id.tvZhangLingzhifuMsg);
                        tvZhangLingzhifuMsg.setText(Constants.getValByKey("ZBC5020003", "推荐微信用户使用"));
                        cbSanfangzhifu[i]=cbzhanglingzhifu;
                        break;
                }
            }
            // Hides the divider of the last inflated row only. lastView stays null when no code
            // matched a case.
            if (lastView!=null)
            lastView.findViewById(R.id.linezhifu).setVisibility(View.GONE);

        }

        private String[] splitString(String paytype) {
            // Splits on ";" and keeps, in their original order, only the codes that
            // Constants.payType contains. For example, "14;13" with a payType holding "13" but not
            // "14" yields ["13"]; an empty result gives a zero-length array.
            String[] key =paytype.split(";");
            List<String>lists=new ArrayList<>();
            for (int i=0;i<key.length;i++){
                if (Constants.payType.contains(key[i])){
                    lists.add(key[i]);
                }
            }
            String s[]=lists.toArray(new String[lists.size()]);
            return s;
        }

        @Override
        public void initUI() {
            TextView tvzhifujine = (TextView) view.findViewById(R.id.tvzhifujine);
            // Shows the raw amount string from the arguments, unformatted.
            tvzhifujine.setText(getzhifuJine());

            // Runs after initZhifu so that the has* flags and cbSanfangzhifu are already filled.
            setDataZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
            cb_fuwuxieyi = (CheckBox) view.findViewById(R.id.cb_fuwuxieyi);//复选框
            /**服务协议点击事件**/
            tv_fuwuxieyi = (TextView) view.findViewById(R.id.tv_fuwuxieyi);
            tv_fuwuxieyi.setOnClickListener(this);
            /**服务及协议说明**/
            TextView tv_tip=(TextView)view.findViewById(R.id.tv_tip);
            // The text from config may hold a literal backslash followed by n. String.replace
            // converts every occurrence in one pass, so this loop body runs at most once.
            String tip=Constants.getValByKey("BC350026","说明：\n1、购买本次服务需同意《中彩网大数据服务协议》；\n2、确认付款后将转到微信支付页面；\n3、本服务付款成功后不可取消。\n4、所选服务自付款成功后开始使用。\n5、如用户已购买服务，最新购买服务自动接续之前服务。");
            while (tip.indexOf("\\n")>=0){
                tip=tip.replace("\\n","\n");
            }
            tv_tip.setText(tip);
            // processButtonFragment switches on this id, and on tv_fuwuxieyi, to submit the order
            // or open the agreement.
            view.findViewById(R.id.Btntijiao).setOnClickListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart(titleView.getTitleText());
            // WXCode leaves 100 once the weixin payment returns. -1 means failure, -2 means
            // cancel, and 0 starts a status query. It is reset to 100 afterwards so that each
            // result is handled only once.
            if (Constants.WXCode != 100) {
                switch (Constants.WXCode) {
                    case -1:
                        createTiShiDialog("支付失败", "知道了");
                        break;
                    case -2:
                        createTiShiDialog("支付取消", "知道了");
                        break;
                    case 0:
                        DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true, getmenuType());
                        break;
                }
                Constants.WXCode = 100;
            }
            // Any value other than 100 starts a status query whatever the outcome, so the server
            // reply decides success. The flag is then reset so that the query is not repeated on
            // the next resume.
            if (((UILApplication) UILApplication.getContext()).getAlipayZhifu() != 100) {
                DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true, getmenuType());
                ((UILApplication) UILApplication.getContext()).setAlipayZhifu(100);
            }
            // The same rule as the flag above, applied to the zl pay flag.
            if (((UILApplication)UILApplication.getContext()).getzlpayZhifu() != 100) {
                DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true, getmenuType());
                ((UILApplication)UILApplication.getContext()).setzlpayZhifu(100);
            }

        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        @Override
        public void finish() {
            // Finishes the host activity, not just the fragment, so the whole screen closes.
            getMyBfa().finish();
        }

        /**
         * Runs after the checkbox has already toggled, either by its own click or by the row
         * handler flipping it. With enough balance the box cannot stay unchecked, and checking it
         * clears every third-party box so that the balance pays alone. With a partial balance it
         * toggles freely, and any checked third-party box is kept for a mixed payment.
         */
        private void doHongbaozhifuClick() {
            if (!cbHongbaozhifu.isChecked()) {
                if (isHongbaozhifuSingleSelect) {
                    cbHongbaozhifu.setChecked(true);
                }
            } else {
                if (isHongbaozhifuSingleSelect) {
                    //多选只用红包支付
                    for (int i=0;i<cbSanfangzhifu.length;i++){
                        cbSanfangzhifu[i].setChecked(false);
                    }
                }
            }
        }

        /**
         * Runs after the toggle. If the box ended unchecked it is re-checked, so tapping the
         * selected method keeps it selected. Otherwise every third-party box is cleared and this
         * one is re-checked, so exactly one method stays chosen; the balance box is cleared only
         * when the balance alone would cover the amount.
         */
        private void doWeixinzhifuClick() {
            if (!cbWeixinzhifu.isChecked()) {
                cbWeixinzhifu.setChecked(true);
            } else {
                if (isHongbaozhifuSingleSelect) {//多选,只用微信支付
                    cbHongbaozhifu.setChecked(false);
                }

                for (int i=0;i<cbSanfangzhifu.length;i++){//多选三方支付只用微信支付
                    cbSanfangzhifu[i].setChecked(false);
                }

                cbWeixinzhifu.setChecked(true);
            }
        }

        /**
         * Follows the same rule as doWeixinzhifuClick, applied to cbAlipayzhifu.
         */
        private void doAlipayzhifuClick() {
            if (!cbAlipayzhifu.isChecked()) {
                cbAlipayzhifu.setChecked(true);
            } else {
                if (isHongbaozhifuSingleSelect) {//多选,只用支付宝支付
                    cbHongbaozhifu.setChecked(false);
                }
                for (int i=0;i<cbSanfangzhifu.length;i++){
                    cbSanfangzhifu[i].setChecked(false);
                }
                cbAlipayzhifu.setChecked(true);
            }
        }
        /**
         * Follows the same rule as doWeixinzhifuClick, applied to cbTongliankuaijiezhifu.
         */
        private void doTongliankuaijiezhifuClick() {
            if (!cbTongliankuaijiezhifu.isChecked()) {
                cbTongliankuaijiezhifu.setChecked(true);
            } else {
                if (isHongbaozhifuSingleSelect) {//多选,只用通联快捷支付
                    cbHongbaozhifu.setChecked(false);
                }
                for (int i=0;i<cbSanfangzhifu.length;i++){
                    cbSanfangzhifu[i].setChecked(false);
                }
                cbTongliankuaijiezhifu.setChecked(true);
            }
        }
        //掌灵
        private void doZhangLingzhifuClick() {
            // Follows the same rule as doWeixinzhifuClick, applied to cbzhanglingzhifu.
            if (!cbzhanglingzhifu.isChecked()) {
                cbzhanglingzhifu.setChecked(true);
            } else {
                if (isHongbaozhifuSingleSelect) {//多选,只用掌灵支付
                    cbHongbaozhifu.setChecked(false);
                }
                for (int i=0;i<cbSanfangzhifu.length;i++){
                    cbSanfangzhifu[i].setChecked(false);
                }
                cbzhanglingzhifu.setChecked(true);
            }
        }
        // 设置支付信息
        public void setDataZhiFu(float balance,float zhifuAccount) {
            // 红包支付
            cbHongbaozhifu = (CheckBox) view.findViewById(R.id.cbHongbaozhifu);
            // With a zero or negative balance, the balance row is hidden and left unchecked, so
            // payZhiFu takes the third-party-only branch. Any positive balance checks it by
            // default.
            if (balance <= 0) {
                view.findViewById(R.id.llhongbao).setVisibility(View.GONE);
                cbHongbaozhifu.setChecked(false);
            } else {
                view.findViewById(R.id.llhongbao).setVisibility(View.VISIBLE);
                cbHongbaozhifu.setChecked(true);
                // A tap on the checkbox has already toggled it, so the handler is called directly.
                // The row listener below flips the box by hand first, so both paths reach the
                // handler in the same state. Both act only when Tools.isCanClick() returns true.
                cbHongbaozhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()){
                            doHongbaozhifuClick();
                        }
                    }
                });
                view.findViewById(R.id.llhongbaozhifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            cbHongbaozhifu.setChecked(!cbHongbaozhifu.isChecked());
                            doHongbaozhifuClick();
                        }
                    }
                });
                TextView tvhongbaoyue = (TextView) view.findViewById(R.id.tvhongbaoyue);
                // The float goes through %s, so a balance of 12.5 shows as "(余额 12.5元)".
                tvhongbaoyue.setText(String.format("(余额 %1$s元)", balance));
            }

            // 微信支付
            if (hasWeixinzhifu) {
                cbWeixinzhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            doWeixinzhifuClick();
                        }
                    }
                });

                view.findViewById(R.id.llweixinzhifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            cbWeixinzhifu.setChecked(!cbWeixinzhifu.isChecked());
                            doWeixinzhifuClick();
                        }
                    }
                });
            }

            // 支付宝支付
            if (hasAlipayzhifu) {
                cbAlipayzhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            doAlipayzhifuClick();
                        }
                    }
                });
                view.findViewById(R.id.llalipayzhifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public  void onClick(View v) {
                        if (Tools.isCanClick()) {
                            cbAlipayzhifu.setChecked(!cbAlipayzhifu.isChecked());
                            doAlipayzhifuClick();
                        }
                    }
                });
            }

            // 通联快捷支付
            if (hasTongliankuaijiezhifu) {

                cbTongliankuaijiezhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            doTongliankuaijiezhifuClick();
                        }
                    }
                });
                view.findViewById(R.id.lltongliankuaijiezhifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            cbTongliankuaijiezhifu.setChecked(!cbTongliankuaijiezhifu.isChecked());
                            doTongliankuaijiezhifuClick();
                        }
                    }
                });
            }


            //掌灵支付
            if (haszhanglingzhifu) {
                cbzhanglingzhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            doZhangLingzhifuClick();
                        }
                    }
                });
                view.findViewById(R.id.llzhanglingzhifu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Tools.isCanClick()) {
                            cbzhanglingzhifu.setChecked(!cbzhanglingzhifu.isChecked());
                            doZhangLingzhifuClick();
                        }
                    }
                });
            }

            //红包余额不足时默认只选中第一个第三方支付
            if (!isHongbaozhifuSingleSelect){
                for (int i=0;i<cbSanfangzhifu.length;i++){
                    cbSanfangzhifu[i].setChecked(false);
                    cbSanfangzhifu[0].setChecked(true);
                }

            }
        }

        /**
         * Sets the order parameters from the checkbox state. Balance 30 and amount 25, with
         * balance checked, gives payFlag "0", hongbaoPay "25.0" and ePay "0". Balance 10 gives
         * payFlag "1", hongbaoPay "10.0" and ePay "15.0". With balance unchecked, the result is
         * payFlag "1" and ePay "25.0".
         */
        private void payZhiFu(float balance,float zhifuAccount) {
            payFlag = "0";
            payType = "0";
            hongbaoPay = "0";
            ePay = "0";
            //红包 支付判断
            if (cbHongbaozhifu.isChecked()) {//利用红包支付
                if (balance >= zhifuAccount) {//红包足够支付
                    payFlag = "0";
                    payType = "0";
                    hongbaoPay = zhifuAccount + "";
                    ePay = "0";
                } else {//红包与第三方混合支付
                    payFlag = "1";
                    // The first checked method wins, tested in the order 1, 2, 13, 14; if none is
                    // checked, payType stays "0".
                    if (hasWeixinzhifu && cbWeixinzhifu.isChecked()) {
                        payType = "1";
                    } else if (hasAlipayzhifu && cbAlipayzhifu.isChecked()) {
                        payType = "2";
                    }else if (hasTongliankuaijiezhifu &&cbTongliankuaijiezhifu.isChecked()) {
                        payType = "13";
                    }else if (haszhanglingzhifu &&cbzhanglingzhifu.isChecked()) {
                        payType = "14";
                    }
                    hongbaoPay = balance + "";
                    // sub goes through BigDecimal so that the remainder is rounded to cents rather
                    // than carrying float error.
                    ePay = sub(zhifuAccount, balance) + "";
                }
            } else {//没有利用红包支付
                payFlag = "1";
                if (hasWeixinzhifu && cbWeixinzhifu.isChecked()) {
                    payType = "1";
                } else if (hasAlipayzhifu && cbAlipayzhifu.isChecked()) {
                    payType = "2";
                }else if(hasTongliankuaijiezhifu &&cbTongliankuaijiezhifu.isChecked()) {
                    payType = "13";
                }else if(haszhanglingzhifu &&cbzhanglingzhifu.isChecked()) {
                    payType = "14";
                }
                hongbaoPay = "0";
                ePay = zhifuAccount + "";
            }

            // The bank-card method needs a kjUserId, so an empty one triggers registration first.
            // That reply (1002013500) calls payZhiFu again once an id is known.
            if (payType.equals("13")&&Constants.user.kjUserId.equals("")){
                DoNetWork.doZhuceTLKJ(DS_KS_VIP_GouMaiZhiFuActivity.GouMaiZhiFuFragment.this, 1002013500, true, Constants.user.userid);
            }else {
                // The reply arrives in doMessage as 1011070300, or as 1011070301 when the purchase
                // fails.
                LYHDoNetWork.doVIPGouMaiZhiFu(this, 1011070300, true, Constants.user.userid, getlottery(), getitemId(), getzhifuJine(), payFlag, ePay, hongbaoPay, getmenuType(), payType,getprovinceCode());

            }

        }

        @Override
        public void processButtonFragment(View view) {

            super.processButtonFragment(view);
            new Intent();
            switch (view.getId()) {
                case R.id.btnleft:
                    finish();
                    break;
                case R.id.Btntijiao:

                    // 需勾选服务协议
                    if (!cb_fuwuxieyi.isChecked()) {
                        showToast("请勾选《中彩网大数据服务协议》");
                        return;
                    }

                    //友盟统计 分析相关 点击事件
                    if (isFromLocation() != null) {
                        switch (isFromLocation()) {
                            case "1":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_MyTK_3");
                                break;
                            case "2":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIP_2");
                                break;
                            case "3":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_SSRD_VIP_2");
                                break;
                            case "4":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIPXF_3");
                                break;
                            case "5":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_VIP_RYZB_2");
                                break;
                            case "6":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_HMYZ_VIP_2");
                                break;
                            case "7":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_SSZH_VIP_2");
                                break;
                            case "9":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_TJ_VIP_RYCK_2");
                                break;
                            case "10":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_TJ_VIP_RYCK_CKGD_2");
                                break;
                            case "11":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_ZNDB_DQ_2");
                                break;
                            case "12":
                                MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_ZNDB_CQ_2");
                                break;
                            case "13":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_DLTK_3");
                                break;
                        }
                    }


                    // Re-parses dsAccount at submit time, since server replies on this screen may
                    // have updated it.
                    payZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
                    break;
                case  R.id.tv_fuwuxieyi:
                    // Opens the agreement page whose URL is stored in urlInfo under this key.
                    String url=Constants.urlInfo.getValByKey("H5中彩网大数据服务协议");
                    gotoWebViewNone(getMyBfa(), url, 1);
                    break;
            }

        }

        @Override
        public void doMessage(Message msg) {

            super.doMessage(msg);
            JSONObject jo, msgBody;
            String message, state;

            // msg.what is the request code passed to the network call, so each case handles the
            // reply to one kind of request.
            switch (msg.what) {
                case 1002013500:// 注册通联快捷用户
                    try {
                        jo = new JSONObject((String) msg.obj);
                        // Each reply is parsed as {"message":{"body":{...}}}, and the body is cast
                        // to JSONObject.
                        msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                        // If the reply has no kjUserId, the previous value is kept; payZhiFu runs
                        // again only once an id is known.
                        Constants.user.kjUserId = JSonAPI.getJSonString(msgBody, "kjUserId", Constants.user.kjUserId);
                        if (!Constants.user.kjUserId.equals(""))
                            payZhiFu(Float.parseFloat(Constants.user.dsAccount), Float.parseFloat(getzhifuJine()));
                        else
                            createTiShiDialog("支付失败", "知道了");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1011070300:// 购买vip附加服务
                    // payFlag "0" means the balance covered everything, so this reply is final:
                    // the balance is updated, the screen closes and the success activity receives
                    // the raw reply.
                    if (payFlag.equals("0")) {// 0：红包支付
                        try {
                            jo = new JSONObject((String) msg.obj);
                            msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                            Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "moneyBalance", Constants.user.dsAccount);
                            finish();
                            Intent intent = new Intent(getMyBfa(), DS_KS_VIPGouMaiChengGongActivity.class);
                            intent.putExtra("msg", (String) msg.obj);
                            getMyBfa().startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For third-party payments, each branch stores the new balance and the
                        // order id in outTradeId, which later status queries use, then hands one
                        // entry of the provider list to PayMethod.
                        if (payType.equals("1")) {// 1：微信支付
                            try {
                                jo = new JSONObject((String) msg.obj);
                                msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                                Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "moneyBalance", Constants.user.dsAccount);
                                 outTradeId = JSonAPI.getJSonString(msgBody, "orderId");
                                JSONArray wxList = msgBody.getJSONArray("wxList");
                                // The loop leaves msgBody as the last element of wxList. If the
                                // list is empty, msgBody stays the reply body itself.
                                for (int i = 0; i != wxList.length(); i++) {
                                    msgBody = wxList.getJSONObject(i);
                                }
                                PayMethod.weixinPay(getMyBfa(), msgBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (payType.equals("2")) {// 2：支付宝支付
                            try {
                                jo = new JSONObject((String) msg.obj);
                                msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                                Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "moneyBalance", Constants.user.dsAccount);
                                outTradeId = JSonAPI.getJSonString(msgBody, "orderId");
                                JSONArray aliPayList = msgBody.getJSONArray("aliPayList");
                                // The same loop as for wxList: the last aliPayList element, or the
                                // body if the list is empty.
                                for (int i = 0; i != aliPayList.length(); i++) {
                                    msgBody = aliPayList.getJSONObject(i);
                                }
                                PayMethod.aliPay(getMyBfa(), msgBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (payType.equals("13")) {// 13：通联快捷支付
                            try {
                                jo = new JSONObject((String) msg.obj);
                                msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                                Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "moneyBalance", Constants.user.dsAccount);
                                outTradeId = JSonAPI.getJSonString(msgBody, "orderId");
                                JSONArray tlkjPayList = msgBody.getJSONArray("tlkjPayList");
                                // The same loop pattern for tlkjPayList.
                                for (int i = 0; i != tlkjPayList.length(); i++) {
                                    msgBody = tlkjPayList.getJSONObject(i);
                                }
                                /**通联快捷支付**/
                                PayMethod.tongliankuaijiePay(getMyBfa(), msgBody,Constants.user.kjUserId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (payType.equals("14")){//14：掌灵
                            try {
                                jo = new JSONObject((String) msg.obj);
                                msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                                Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "moneyBalance", Constants.user.dsAccount);
                                outTradeId = JSonAPI.getJSonString(msgBody, "orderId");
                                // This reply key is spelled "zlPaylist", unlike the camel-case
                                // keys above; it must match what the server sends.
                                JSONArray zlPayList = msgBody.getJSONArray("zlPaylist");
                                for (int i = 0; i != zlPayList.length(); i++) {
                                    msgBody = zlPayList.getJSONObject(i);
                                }
                                PayMethod.ZhangLingPay(getMyBfa(),msgBody);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 1011070301:// 购买失败
                    createTiShiDialog((String) msg.obj, "知道了");
                    break;
                // Status "1", "2" and "3" are all treated as success: the balance is taken from
                // "redMoney" and the success screen opens. "0" offers a retry, and "8" shows the
                // server's message. Any other status does nothing.
                case 1011070400:// 查询支付状态
                    try {
                        jo = new JSONObject((String) msg.obj);
                        msgBody = (JSONObject) jo.getJSONObject("message").get("body");
                        state = JSonAPI.getJSonString(msgBody, "status");
                        if (state.equals("0")) {
                            // The dialog code 1011070450 comes back to doDialogYesFragment when
                            // the user chooses to retry.
                            createQueRenDialog(this, "", Constants.getValByKey("DC350034", "获取结果失败，请重新获取"), "重新获取", "取消", 1011070450);
                        } else if (state.equals("2")) {
                            Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "redMoney", Constants.user.dsAccount);
                            finish();
                            Intent intent = new Intent(getMyBfa(), DS_KS_VIPGouMaiChengGongActivity.class);
                            intent.putExtra("msg", (String) msg.obj);
                            getMyBfa().startActivity(intent);
                        } else if (state.equals("8")) {
                            message = JSonAPI.getJSonString(msgBody, "message");
                            createTiShiDialog(message, "知道了");
                        } else if (state.equals("1")) {
                            Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "redMoney", Constants.user.dsAccount);
                            finish();
                            Intent intent = new Intent(getMyBfa(), DS_KS_VIPGouMaiChengGongActivity.class);
                            intent.putExtra("msg", (String) msg.obj);
                            getMyBfa().startActivity(intent);
                        } else if (state.equals("3")) {
                            Constants.user.dsAccount = JSonAPI.getJSonString(msgBody, "redMoney", Constants.user.dsAccount);
                            finish();
                            Intent intent = new Intent(getMyBfa(), DS_KS_VIPGouMaiChengGongActivity.class);
                            intent.putExtra("msg", (String) msg.obj);
                            getMyBfa().startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1011070401:// 查询结果异常
                    // A failed query offers the same retry dialog as status "0".
                    createQueRenDialog(this, "", Constants.getValByKey("DC350034", "获取结果失败，请重新获取"), "重新获取", "取消", 1011070450);
                    break;

            }
        }


        @Override
        public void doDialogYesFragment(int state) {
            super.doDialogYesFragment(state);
            // A retry repeats the status query with the same outTradeId.
            if (state == 1011070450) {
                DoNetWork.doChaXunZhiFuZhuangTai(this, 1011070400, Constants.user.userid, outTradeId, true, getmenuType());
            }
        }

        /**
         * The float arguments widen to double, so 10.3f arrives as 10.300000190734863. Subtracting
         * it from 25.0 gives 14.699999809265137, which rounds HALF_UP at two decimal places to
         * 14.70 and returns 14.7f.
         */
        public static float sub(double v1, double v2) {
            BigDecimal b1 = new BigDecimal(v1 + "");
            BigDecimal b2 = new BigDecimal(v2 + "");
            BigDecimal b3 = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
            return b3.floatValue();
        }

        @Override
        protected void lazyLoad() {

        }

        @Override
        public int isKuai3() {
            return 1;
        }
    }

}
