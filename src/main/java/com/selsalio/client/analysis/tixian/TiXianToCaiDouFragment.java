/*
 * Converts a whole-yuan amount from the Constants.user.dsAccount balance through
 * LYHDoNetWork.doZhuanCaiDou. initUI wires the submit button. initDuiHuan then fills the read-only
 * balance label, sets up the amount editor etgeshu with a 1 to 100000 range, and builds four
 * preset amount buttons; setData shows the help text. A preset click copies its amount into the
 * editor, while typing in the editor or pressing its plus/minus buttons unchecks every preset.
 * processButtonFragment checks the amount against the balance before sending, and doMessage
 * applies the reply, rebuilds the controls and shows a result dialog.
 */
package com.selsalio.client.analysis.tixian;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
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
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.JiaJianEditText;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every lookup in initUI, initJinEData, initDuiHuan and setData goes through view, so onCreateView
 * must have run before any of them.
 */
public class TiXianToCaiDouFragment extends BaseActivity.BaseFragment {
    public TiXianToCaiDouFragment() {
    }

    View view;
    /**
     * Preset buttons per row; initRadioButton uses it to split the spare screen width into lineNum
     * − 1 gaps.
     */
    private final int lineNum = 4;
    /**
     * Preset buttons in display order. initDuiHuan replaces the Vector on every rebuild, so
     * listeners always read the current set through this field.
     */
    Vector<CompoundButton> chuanCb = new Vector<>();
    JiaJianEditText etgeshu;
    String type = "";
    String chaType = "";
    /**
     * The editor that already carries the range-check watcher. initDuiHuan runs again after each
     * successful exchange, and this keeps it from stacking a second watcher on the same view.
     */
    private JiaJianEditText watchedEtgeshu;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inflates with no parent and keeps the root in view for the later findViewById calls.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_tixian_caidou, null);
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

    /**
     * Inflates one wrapper layout, adds it to root and returns the RadioButton inside it with id
     * rbId. The gap is (screen width − 60dp − 4 × button width) / 3. For example, 1080 px, 180 px
     * for 60dp and 200 px buttons give (1080 − 180 − 800) / 3 = 33 px; a negative result becomes
     * 1. Ids 1 to 3 get that right padding and id 4 gets none, so the row ends flush.
     */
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
     * Refreshes only the balance label and leaves the editor and presets as they are.
     */
    @Override
    public void initJinEData() {
        EditTextLeft jjjiangjinjineTV = (EditTextLeft) view
                .findViewById(R.id.jjjiangjinjineTV);
        jjjiangjinjineTV.setText(Constants.user.dsAccount + "元");
    }

    /**
     * Rebuilds the whole exchange area. Because initUI and a successful exchange both call it, the
     * amount is reset to 1 each time.
     */
    private void initDuiHuan() {
        EditTextLeft jjjiangjinjineTV = (EditTextLeft) view
                .findViewById(R.id.jjjiangjinjineTV);
        jjjiangjinjineTV.setText(Constants.user.dsAccount + "元");
        // The balance is display-only, so the user cannot edit it.
        jjjiangjinjineTV.setEnabled(false);
        jjjiangjinjineTV.setFocusable(false);
        etgeshu = (JiaJianEditText) view.findViewById(R.id.etgeshu);
        etgeshu.setHint("1");
        etgeshu.setText("1");
        etgeshu.setSelection();
        // These bounds match the 1 and 100000 passed to the watcher below, so a change here needs
        // the same change there.
        etgeshu.setMin(1);
        etgeshu.setMax(100000);
        etgeshu.setBf(this);
        etgeshu.setTip("兑换金额%1$s%2$s");
        etgeshu.setNeedshow(false);
        etgeshu.setMinTipStr("兑换金额至少为1");
        etgeshu.setMaxTipStr(Constants.getValByKey("TC040049", "兑换金额不可超过10万"));
        etgeshu.setInputType(InputType.TYPE_CLASS_NUMBER);
        etgeshu.setGravity(Gravity.CENTER);
        if (watchedEtgeshu != etgeshu) {
        watchedEtgeshu = etgeshu;
        etgeshu.addTextChangedListener(new ValueMinMaxListener(getMyBfa(), 1,
                100000, 0, true, "兑换金额") {

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("")) {
                    if (s.toString().startsWith("0") && s.toString().length() > 1) {
                        s.replace(0, 1, "");
                    }
                    if (parseValue(s.toString()) > 100000) {
                        s.replace(0, s.length(), "100000");
                        getMyBfa().getFoucs(
                                Constants.getValByKey("TC040049", "兑换金额不可超过10万"), null,
                                false);
                        etgeshu.setText(etgeshu.getMax() + "");
                    } else if (parseValue(s.toString()) < 1) {
                        etgeshu.setText("");
                        getMyBfa().getFoucs("兑换金额至少为1", null, false);
                    }
                }
                etgeshu.setSelection();
                etgeshu.getText().equals("");
            }
        });
        }

        // Tapping the editor to type a custom amount unchecks every preset, so no preset stays
        // checked while the text differs from it.
        etgeshu.getEditText().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                for (int zi = 0; zi < chuanCb.size(); zi++) {
                    chuanCb.get(zi).setChecked(false);
                }
            }

        });

        // Plus and minus change the amount away from any preset, so both uncheck all of them.
        etgeshu.setOnBtnJiaJianlistener(new JiaJianEditText.OnBtnJiaJianListener(){
            @Override
            public void btnJia(String value) {
                for (int zi = 0; zi < chuanCb.size(); zi++) {
                    chuanCb.get(zi).setChecked(false);
                }
            }

            @Override
            public void btnJian(String value) {
                for (int zi = 0; zi < chuanCb.size(); zi++) {
                    chuanCb.get(zi).setChecked(false);
                }
            }
        });

        RadioGroup rgbtnzhudan = (RadioGroup) view
                .findViewById(R.id.rgjine);
        // The old buttons and their list are dropped together, which keeps chuanCb indexes
        // matching the buttons in the group.
        rgbtnzhudan.removeAllViews();
        chuanCb = new Vector<>();
        String[] aryCode = {"5元", "10元", "50元", "100元"};
        for (int i = 0; i < aryCode.length; i++) {
            String rbstr = aryCode[i];
            RadioButton rb = initRadioButton(rgbtnzhudan, rbstr,
                    i + 1);
            chuanCb.add(rb);
            // Checks a preset only when the editor text equals its number with 元 removed, for
            // example "50" for the 50元 button.
            if (etgeshu.getText().toString().equals(aryCode[i].replace("元", ""))) {
                chuanCb.get(i).setChecked(true);
            }
        }
    }

    /**
     * Parses the editor text as int and the dsAccount balance as float. It sends only when the
     * balance is positive and the amount is not above it; for example, a balance of 30.5 allows 30
     * but refuses 31 with the insufficient-balance toast. The amount goes out as a decimal string
     * under message code 1004041000, which doMessage handles.
     */
    private void payDuiHuan() {
        int gezhushu = Integer.parseInt(etgeshu.getText());
        float zfje = Float.parseFloat(Constants.user.dsAccount);
        if (zfje > 0) {
            if (gezhushu <= zfje) {
                //兑换操作&短流程
                String money = gezhushu + "";
                LYHDoNetWork.doZhuanCaiDou(this, 1004041000, true, Constants.user.userid, money);
            } else {
                showToast(Constants.getValByKey("TC012001", "您的红包账户余额不足"));
            }
        } else {
            showToast(Constants.getValByKey("TC012001", "您的红包账户余额不足"));
        }
    }

    /**
     * Reads the id before the base handler runs. An empty editor only gets a prompt, and the
     * keyboard is closed in both branches.
     */
    @Override
    public void processButtonFragment(View v) {
        int id = v.getId();
        super.processButtonFragment(v);
        if (id == R.id.Btntixiantijiao) { // 兑换
            if (etgeshu.getText().equals("")) {
                showToast(Constants.getValByKey("TC040050", "请选择兑换金额"));
            } else {
                payDuiHuan();
            }
            closeBoard();

        }
    }

    /**
     * Uses the configured text for key BC101065 if there is one, otherwise the built-in text.
     */
    public void setData(BaseActivity act) {
        TextView jjtvshuoming = (TextView) view
                .findViewById(R.id.jjtvshuoming);
        String shuoming = Constants.getValByKey("BC101065", "说明：\n " +
                "1.此活动是示例平台推出的会员回馈活动，用户支付1元兑换1次信息服务，赠送1个彩豆（兑换成功后无法退回）。\n" +
                "2.用户可凭彩豆参与相应数量的人次。礼品的总需人次已满后，系统将根据规则计算一个幸运编码。持该幸运编码的用户可直接获得该礼品。\n" +
                "3.兑换的信息服务需要下载示例平台手机客户端后使用。");
        // turn literal "\n" sequences from the configured text into line breaks
        int ibdh = shuoming.indexOf("\\n");
        while (ibdh >= 0) {
            shuoming = shuoming.replace("\\n", "\n");
            ibdh = shuoming.indexOf("\\n");
        }
        jjtvshuoming.setText(shuoming);
    }

    /**
     * Drops messages once the fragment is detached, because both cases touch its views. On success
     * it reads message.body, stores moneyBalance into dsAccount (passing the current balance as
     * the fallback), rebuilds the controls and shows the server message in the dialog. If parsing
     * fails, a toast says the result is unknown. Code 1004041001 shows the server's message field,
     * or the raw reply when it is not JSON.
     */
    @Override
    public void doMessage(Message msg) {
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 1004041000: // 兑换彩豆提现
                try {
                    JSONObject body = (JSONObject) new JSONObject((String) msg.obj)
                            .getJSONObject("message").get("body");
                    Constants.user.dsAccount = JSonAPI.getJSonString(body,
                            "moneyBalance", Constants.user.dsAccount);
                    // The rebuild refreshes the balance label from the new dsAccount and resets
                    // the editor to 1.
                    initDuiHuan();
                    Dialog(getNetMessage(JSonAPI.getJSonString(body, "message")));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提现结果未知，请查询账户记录后再操作");
                }
                break;
            case 1004041001: {// 兑换失败
                try {
                    showNetMessage(JSonAPI.getJSonString(new JSONObject(
                            (String) msg.obj), "message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNetMessage((String) msg.obj);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each button sits in its own wrapper LinearLayout rather than directly in the RadioGroup, so
     * the group does not uncheck the others and this listener does it instead. A checked click
     * unchecks all presets, rechecks this one, writes its amount without 元 into the editor and
     * puts the cursor at the end.
     */
    public class MyChuanOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CompoundButton r = (CompoundButton) v;
            if (r.isChecked()) { // 选中的话

                for (int zi = 0; zi < chuanCb.size(); zi++) {
                    chuanCb.get(zi).setChecked(false);
                }
                r.setChecked(true);

                JiaJianEditText etgeshu = (JiaJianEditText) view.findViewById(R.id.etgeshu);
                etgeshu.setText(r.getText().toString().replace("元", ""));
                etgeshu.getEditText().setSelection(etgeshu.getText().toString().length());
                closeBoard();
            }

        }

    }

    /**
     * The positive button dismisses the dialog and calls gotoFengQiang(0); the negative button
     * only dismisses.
     */
    protected void Dialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("去参与", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                gotoFengQiang(0);
            }
        });

        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
}
