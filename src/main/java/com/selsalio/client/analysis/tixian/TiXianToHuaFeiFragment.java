/*
 * Recharges a mobile phone number from the amount returned by Constants.user.getMTiXianAllJinE.
 * initUI builds four preset amount buttons and the help text, and the user types the phone number
 * twice. Watchers on both phone fields exist only while setUserVisibleHint reports the fragment
 * visible, and onResume and onPause feed that flag as well. processButtonFragment validates the
 * preset and both numbers, then opens a confirmation dialog whose positive button sends getData
 * through DoNetWork.getWithdrawToHuaFei. doMessage handles the reply by updating prizeAcntM and
 * rebuilding the presets.
 */
package com.selsalio.client.analysis.tixian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianToHuaFeiFragment extends BaseActivity.BaseFragment {
    public TiXianToHuaFeiFragment() {
    }

    View view;
    /**
     * Preset buttons per row, used for the gap arithmetic in initRadioButton.
     */
    private final int lineNum = 4;
    /**
     * Preset buttons in display order; the checked one is the recharge amount read by
     * getHuaFeiJinE.
     */
    Vector<CompoundButton> chuanCb = new Vector<>();

    /**
     * Resume counts as becoming visible, so the phone-field watchers are attached here.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    /**
     * Pause counts as hidden, so the watchers are removed here.
     */
    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    /**
     * true attaches new EditTextShuTextChange watchers to both phone fields and false removes
     * them; each true call creates new instances.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            addListener();
        } else {
            removeListener();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_tixian_huafei, null);
        return view;
    }

    @Override
    public void initUI() {
        ImageTextButton BtnRight1 = (ImageTextButton) view
                .findViewById(R.id.Btntixiantijiao);
        BtnRight1.setOnClickListener(this);
        initDuiHuan();
        setData(getMyBfa());
    }

    public RadioButton initRadioButton(ViewGroup root, String rbtext, int rbId) {
        DensityUtil density = new DensityUtil(getMyBfa());
        LinearLayout rb = (LinearLayout) LayoutInflater.from(getMyBfa())
                .inflate(R.layout.duihuan_chuan_rb, null);
        int rbWidth = getResources().getDimensionPixelSize(
                R.dimen.duihuan_chuan_width);
        Integer disWidth = (Constants.width - density.dip2px(60) - rbWidth
                * lineNum)
                / (lineNum - 1);
        disWidth = disWidth < 0 ? 1 : disWidth;
        if (rbId % 4 != 0) {
            rb.setPadding(0, 0, disWidth, 0);
        }
        RadioButton rdb = (RadioButton) rb.findViewById(R.id.gb1);
        root.addView(rb);
        rdb.setId(rbId);
        rdb.setText(rbtext);
        rdb.setOnClickListener(new MyChuanOnClickListener());
        return rdb;
    }

    /**
     * Does nothing until onCreateView has set view. Each phone field gets its own watcher, built
     * around its inner EditText and given back the EditTextLeft through setDeleteEditText.
     */
    public void addListener() {
        if (view != null) {
            EditTextLeft jjjiangjinjineTV1 = (EditTextLeft) view.findViewById(R.id.mobileEV1);
            EditTextShuTextChange etsjje1 = new EditTextShuTextChange(getMyBfa(), jjjiangjinjineTV1.getEditText(), 11, 11, 1, "手机号码", true);
            etsjje1.setDeleteEditText(jjjiangjinjineTV1);
            jjjiangjinjineTV1.addTextChangedListener(etsjje1);
            EditTextLeft jjjiangjinjineTV2 = (EditTextLeft) view.findViewById(R.id.mobileEV2);
            EditTextShuTextChange etsjje2 = new EditTextShuTextChange(getMyBfa(), jjjiangjinjineTV2.getEditText(), 11, 11, 1, "手机号码", true);
            etsjje2.setDeleteEditText(jjjiangjinjineTV2);
            jjjiangjinjineTV2.addTextChangedListener(etsjje2);
        }
    }

    /**
     * Clears the focus listener and text watchers of each phone field. A field is skipped if it is
     * not found in the layout.
     */
    @Override
    public void removeListener() {
        if (view != null) {
            EditTextLeft jjjiangjinjineTV1 = (EditTextLeft) view.findViewById(R.id.mobileEV1);
            if (jjjiangjinjineTV1 != null) {
                jjjiangjinjineTV1.setOnFocusChangeListener(null);
                jjjiangjinjineTV1.removeTextChangedListener();
            }
            EditTextLeft jjjiangjinjineTV2 = (EditTextLeft) view.findViewById(R.id.mobileEV2);
            if (jjjiangjinjineTV2 != null) {
                jjjiangjinjineTV2.setOnFocusChangeListener(null);
                jjjiangjinjineTV2.removeTextChangedListener();
            }
        }
    }

    /**
     * Refreshes only the balance label from getMTiXianAllJinE.
     */
    @Override
    public void initJinEData() {
        EditTextLeft jjjiangjinjineTV = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
        jjjiangjinjineTV.setText(Constants.user.getMTiXianAllJinE().toString() + "元");
    }

    /**
     * Rebuilds the presets 10, 20, 50 and 100 from scratch. The first preset is pre-checked when
     * the balance exceeds 10: 35.5 checks the 10元 button, while 10 or less leaves all unchecked.
     * The test uses aryCode[0] on every pass, so all four passes give the same answer.
     */
    private void initDuiHuan() {
        EditTextLeft jjjiangjinjineTV = (EditTextLeft) view
                .findViewById(R.id.jjjiangjinjineTV);
        jjjiangjinjineTV.setText(Constants.user.getMTiXianAllJinE().toString() + "元");
        jjjiangjinjineTV.setEnabled(false);
        jjjiangjinjineTV.setFocusable(false);

        RadioGroup rgbtnzhudan = (RadioGroup) view
                .findViewById(R.id.rgjine);
        rgbtnzhudan.removeAllViews();
        chuanCb = new Vector<>();
        String[] aryCode = {"10元", "20元", "50元", "100元"};
        String trye = Constants.user.getMTiXianAllJinE().toString();
        for (int i = 0; i < aryCode.length; i++) {
            String rbstr = aryCode[i];
            RadioButton rb = initRadioButton(rgbtnzhudan, rbstr,
                    i + 1);
            chuanCb.add(rb);
            if (Float.valueOf(aryCode[0].replace("元", "")) < Float.valueOf(trye)) {
                chuanCb.get(0).setChecked(true);
            }
        }
    }

    /**
     * Returns the text of the first checked preset, such as "50元", or "0" when none is checked.
     * Callers strip 元 before parsing, and "0" parses to 0, which processButtonFragment treats as
     * no amount chosen.
     */
    private String getHuaFeiJinE() {
        for (int zi = 0; zi < chuanCb.size(); zi++) {
            if (chuanCb.get(zi).isChecked()) {
                return chuanCb.get(zi).getText().toString();
            }
        }
        return "0";
    }

    /**
     * Checks in order: a preset is chosen, the first number has 11 characters, the confirmation
     * number has 11 characters, and the two match. Only then does it ask for confirmation, showing
     * the amount and number; the keyboard is closed whatever the outcome.
     */
    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        super.processButtonFragment(v);
        if (id == R.id.Btntixiantijiao) { // 兑换
            EditTextLeft jjjiangjinjineTV1 = (EditTextLeft) view.findViewById(R.id.mobileEV1);
            String str1 = jjjiangjinjineTV1.getText().toString().trim();
            EditTextLeft jjjiangjinjineTV2 = (EditTextLeft) view.findViewById(R.id.mobileEV2);
            String str2 = jjjiangjinjineTV2.getText().toString().trim();

            if (Float.valueOf(getHuaFeiJinE().replace("元", "")) > 0) {
                if (str1.length() != 11) {
                    showToast("请输入11位手机号码");
                } else if (str2.length() != 11) {
                    showToast("请输入确认号码");
                } else if (!str1.equals(str2)) {
                    showToast("手机号码两次输入不一致");
                } else {
                    Dialog("使用红包账户" + getHuaFeiJinE() + "为" + str1 + "充值？");
                }
            } else {
                showToast("请选择充值金额");
            }
            closeBoard();
        }
    }

    /**
     * Uses the configured text for key BC101119 if there is one, otherwise the built-in text.
     */
    public void setData(BaseActivity act) {
        TextView jjtvshuoming = (TextView) view
                .findViewById(R.id.jjtvshuoming);

        String shuoming = Constants.getValByKey("BC101119", "说明：\n" +
                "1、填写充值手机号码并提交后，系统将自动为此号码进行充值。\n" +
                "2、如发现提交后24小时未到账，请与联系客服进行查询，客服电话:4000000000。");
        // turn literal "\n" sequences from the configured text into line breaks
        int ibdh = shuoming.indexOf("\\n");
        while (ibdh >= 0) {
            shuoming = shuoming.replace("\\n", "\n");
            ibdh = shuoming.indexOf("\\n");
        }
        jjtvshuoming.setText(shuoming);
    }

    /**
     * Builds the request parameters in order: phone number from the first field, user id, preset
     * amount without 元, and the current balance string. It is called from the dialog's positive
     * button, after processButtonFragment has checked the fields.
     */
    public String[] getData() {
        EditTextLeft jjjiangjinjineTV2 = (EditTextLeft) view
                .findViewById(R.id.mobileEV1);
        String str2 = jjjiangjinjineTV2.getText().toString().trim();

        return new String[]{str2, Constants.user.userid, getHuaFeiJinE().replace("元", ""),
                Constants.user.getMTiXianAllJinE().toString()};
    }

    /**
     * Code 100605080 is the one the dialog passes to getWithdrawToHuaFei. On success, maAccount
     * from message.body goes into prizeAcntM (keeping the old value as fallback), the presets are
     * rebuilt and the server message is shown. If parsing fails, a toast says the result is
     * unknown.
     */
    @Override
    public void doMessage(Message msg) {
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 100605080:
                try {
                    JSONObject jsonmessage = new JSONObject((String) msg.obj)
                            .getJSONObject("message");
                    JSONObject body = (JSONObject) jsonmessage.get("body");
                    Constants.user.prizeAcntM = JSonAPI.getJSonString(body,
                            "maAccount", Constants.user.prizeAcntM);
                    initDuiHuan();
                    showNetMessage(
                            JSonAPI.getJSonString(body, "message"), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提现结果未知，请查询账户记录后再操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * A preset stays checked only when its amount is strictly below the balance. With a balance of
     * 50, the 10 and 20 buttons are accepted, but 50 is unchecked again with the
     * insufficient-balance toast. An accepted click unchecks the other presets, because their
     * wrapper layouts keep the RadioGroup from doing it.
     */
    public class MyChuanOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CompoundButton r = (CompoundButton) v;
            String dje = Constants.user.getMTiXianAllJinE().toString();
            if (r.isChecked()) { // 选中的话
                String rstr = r.getText().toString().replace("元", "");
                if (Float.valueOf(rstr) < Float.valueOf(dje)) {
                    for (int zi = 0; zi < chuanCb.size(); zi++) {
                        chuanCb.get(zi).setChecked(false);
                    }
                    r.setChecked(true);
                } else { // 余额不足
                    r.setChecked(false);
                    showToast(Constants.getValByKey("TC012001", "您的红包账户余额不足"));
                }
            }

        }

    }

    /**
     * The positive button calls getData when it is clicked, so the request carries the field
     * values as they are at that moment.
     */
    protected void Dialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                DoNetWork.getWithdrawToHuaFei(TiXianToHuaFeiFragment.this, 100605080, getData(), true);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
