/*
 * Lets the user withdraw their prize balance to an Alipay account in two server round trips.
 * initUI wires the submit button and the agreement checkbox, then setData fills the form from
 * Constants.user and the fragment arguments. On submit, processButtonFragment validates the form
 * and requests the fee with code 100202040. doMessage shows that quote in a confirmation dialog,
 * and confirming it sends the withdrawal with code 100202050. The reply updates the shared
 * Constants.user balance. The inflated view must exist before any of these methods run, because
 * each of them looks its fields up in it.
 */
package com.selsalio.client.awardcode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianToZhiFuBaoFragment extends BaseActivity.BaseFragment {
    /**
     * Found in the host activity, not in the inflated view; the submit only goes ahead while it is
     * checked, otherwise a toast is shown.
     */
    public CheckBox cbSave;
    /**
     * Layout inflated in onCreateView; initUI, setData, getData and processButtonFragment all find
     * their fields in it.
     */
    View view;

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tixian_zhifubao, null);
        return view;
    }

    /**
     * Returns null when the arguments lack "alipayAccount"; setData turns that null into an empty
     * account field.
     */
    private String getAlipayAccount() {
        Bundle args = getArguments();
        return args.getString("alipayAccount");
    }

    public void initUI() {
        ((ImageTextButton) view.findViewById(R.id.Btntixiantijiao)).setOnClickListener(this);
        cbSave = (CheckBox) getMyBfa().findViewById(R.id.cbSave);
        cbSave.setText(Constants.toastinfoList.getValByKey("BC012003"));
        // Runs after the listener and checkbox are set up, filling the form once per initUI call.
        setData(getMyBfa());
    }

    public void processButtonFragment(View v) {
        int viewId = v.getId();
        // Base handling runs first for every click; only the submit button id is handled here.
        super.processButtonFragment(v);
        if (viewId == R.id.Btntixiantijiao) {//提交

            if (cbSave.isChecked()) {

                EditTextLeft etTixianJine = (EditTextLeft) view.findViewById(R.id.jjet1);
                EditTextLeft etzhifubaozhanghao = (EditTextLeft) view
                        .findViewById(R.id.jjet5);
                EditTextLeft etzhifubaoshimingrenzheng_realname = (EditTextLeft) view
                        .findViewById(R.id.jjet6);
                EditTextLeft etzhifubaoshimingrenzheng_IdCard = (EditTextLeft) view
                        .findViewById(R.id.jjet7);
                // Total withdrawable amount, parsed as a float below as the upper bound for the
                // entered amount.
                String money = Constants.user.getMTiXianAllJinE().toString();

                // Checks run in a fixed order and stop at the first failure, which focuses the
                // failing field with its message. Example: a balance of "50.00" and an input of
                // "60" pass the empty and positive checks, then fail 60 > 50 with the TC012001
                // message on the amount field.
                if (etTixianJine.getText().toString().trim().equals("")) {
                    getMyBfa().getFoucs("提现金额不能为空", etTixianJine.getEditText());
                } else if (Float.valueOf(etTixianJine.getText().toString().trim()) <= 0) {
                    getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC030008", "提现金额必须大于0元"), etTixianJine.getEditText());
                } else if (Float.valueOf(etTixianJine.getText().toString().trim()) > Float.valueOf(money)) {
                    getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012001"), etTixianJine.getEditText());
                } else if (etzhifubaozhanghao.getText().toString().trim().equals("")) {
                    getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012011"), etzhifubaozhanghao.getEditText());
                } else if (etzhifubaoshimingrenzheng_realname.getText().toString().trim().equals("")) {
                    getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC006002"), etzhifubaoshimingrenzheng_realname.getEditText());
                } else if (etzhifubaoshimingrenzheng_IdCard.getText().toString().trim().equals("")) {
                    getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC012005"), etzhifubaoshimingrenzheng_IdCard.getEditText());
                } else {
                    // Only asks the server for the fee on this amount and moves no money; the
                    // reply arrives in doMessage under 100202040.
                    DoNetWork.getWithdrawRate(this, 100202040, true, "1", etTixianJine.getText().toString().trim());
                }
            } else
                showToast(Constants.toastinfoList.getValByKey("DC030002"));
        }
    }

    /**
     * 添加数据
     *
     * @param bfa
     */
    public void setData(BaseActivity bfa) {
        EditTextLeft etTixianJine = (EditTextLeft) view.findViewById(R.id.jjet1);
        // Keeps the amount field a valid decimal with at most two decimal places while the user
        // types.
        etTixianJine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (str.startsWith(".")) {
                    // A leading dot becomes "0.", so ".5" turns into "0.5" before the decimal
                    // check runs.
                    s.replace(0, 1, "0.");
                    str = s.toString();
                }
                int index = str.indexOf(".");
                // Returns early when there is no dot (index -1); the dot can no longer be first
                // after the replacement above.
                if (index <= 0) {
                    return;
                }
                //"."后面最多有两位
                if (str.length() - index - 1 > 2) {
                    // Removes one character after the second decimal, e.g. "1.234" has dot index 1
                    // and length 5, 5-1-1=3 > 2, so index 4 is deleted giving "1.23"; one
                    // character per change matches typing one at a time.
                    s.delete(index + 3, index + 4);
                    showToast("最多两位小数");
                }
            }
        });

        EditTextLeft etTotalMoney = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
        // The total is shown read-only with a "元" suffix.
        etTotalMoney.setText(Constants.user.getMTiXianAllJinE().toString() + "元");
        etTotalMoney.setEnabled(false);
        etTotalMoney.setFocusable(false);

        etTixianJine = (EditTextLeft) view.findViewById(R.id.jjet1);
        etTixianJine.setHint(Constants.toastinfoList.getValByKey("BC030007", "请输入提现金额"));
        etTixianJine.setEnabled(true);
        etTixianJine.setFocusable(true);

        EditTextLeft etzhifubaozhanghao = (EditTextLeft) view.findViewById(R.id.jjet5);
        etzhifubaozhanghao.setHint(Constants.toastinfoList.getValByKey("BC012004"));
        if (getAlipayAccount() == null) {
            etzhifubaozhanghao.setText("");
        } else {
            etzhifubaozhanghao.setText(getAlipayAccount());
        }

        EditTextLeft etzhifubaoshimingrenzheng_realname = (EditTextLeft) view.findViewById(R.id.jjet6);
        etzhifubaoshimingrenzheng_realname.setHint(Constants.toastinfoList.getValByKey("BC019002"));
        // Name and ID are shown masked through IOUtils; when isComplete is "y" they are locked,
        // and getData then sends the unmasked values from Constants.user instead of this masked
        // text.
        etzhifubaoshimingrenzheng_realname.setText(IOUtils.placeStarRealName(Constants.user.realname));
        if (Constants.user.isComplete.equals("y")) {
            etzhifubaoshimingrenzheng_realname.setEnabled(false);
            etzhifubaoshimingrenzheng_realname.setFocusable(false);
        }

        EditTextLeft etzhifubaoshimingrenzheng_IdCard = (EditTextLeft) view.findViewById(R.id.jjet7);
        etzhifubaoshimingrenzheng_IdCard.setHint(Constants.toastinfoList.getValByKey("BC019003"));
        etzhifubaoshimingrenzheng_IdCard.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
        if (Constants.user.isComplete.equals("y")) {
            etzhifubaoshimingrenzheng_IdCard.setEnabled(false);
            etzhifubaoshimingrenzheng_IdCard.setFocusable(false);
        }

        TextView tv = (TextView) view.findViewById(R.id.jjtvshuoming);
        String note = Constants.toastinfoList.getValByKey("BC012002");
        // Turns each literal backslash-n pair in the loaded text into a real line break before
        // display.
        int first = note.indexOf("\\n");
        while (first >= 0) {
            note = note.replace("\\n", "\n");
            first = note.indexOf("\\n");
        }
        tv.setText(note);
    }

    /**
     * Layout: [0] user id, [1] Alipay account, [2] real name, [3] ID number, [4] amount. It is
     * used both for the confirmation text and for the withdrawal request.
     */
    public String[] getData() {
        String[] s = new String[5];
        s[0] = Constants.user.userid;
        s[1] = ((EditTextLeft) view.findViewById(R.id.jjet5)).getText()
                .toString().trim();
        if (Constants.user.isComplete.equals("y")) {
            s[2] = Constants.user.realname;
            s[3] = Constants.user.idCard;
        } else {
            s[2] = ((EditTextLeft) view.findViewById(R.id.jjet6)).getText()
                    .toString().trim();
            s[3] = ((EditTextLeft) view.findViewById(R.id.jjet7)).getText()
                    .toString().trim();
        }
        s[4] = ((EditTextLeft) view.findViewById(R.id.jjet1)).getText()
                .toString().trim();
        return s;
    }

    public void doMessage(Message msg) {
        // Replies that arrive after the fragment is detached are dropped, since both cases use the
        // view or the host activity.
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 100202040:
                String[] s0 = getData();
                String result0 = (String) msg.obj;
                JSONObject jsonObject0 = null;
                try {
                    jsonObject0 = new JSONObject(result0)
                            .getJSONObject("message");
                    JSONObject jsonO = (JSONObject) jsonObject0.get("body");
                    // Shows amount, fee and actualAmount from the reply body with the account and
                    // name from getData; a JSON error is only printed, so no dialog appears and
                    // nothing is sent.
                    Dialog("转入支付宝金额:" + JSonAPI.getJSonString(jsonO, "amount") + "元\n手续费：" + JSonAPI.getJSonString(jsonO, "fee") + "元\n实际到账：" + JSonAPI.getJSonString(jsonO, "actualAmount") + "元\n支付宝账户：" + s0[1] + "\n真实姓名：" + s0[2]);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 100202050:
                String result = (String) msg.obj;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result)
                            .getJSONObject("message");
                    JSONObject jsonO = (JSONObject) jsonObject.get("body");
                    // Stores the new prize balance from "prizeMoney" on the shared user before
                    // showing the server's message.
                    Constants.user.prizeAcntM = JSonAPI.getJSonString(jsonO,
                            "prizeMoney");


                    createTiShiDialog(this,
                            JSonAPI.getJSonString(jsonO, "message"), 0);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    // If the reply cannot be parsed, the outcome is unknown, so the user is told
                    // to check the account records instead of retrying.
                    showToast("提现结果未知，请查询账户记录后再操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation step between the fee quote and the actual withdrawal; only the positive button
     * sends a request.
     */
    protected void Dialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // getData is read again at confirm time, so the request carries the form
                        // contents as they are when the user confirms.
                        DoNetWork.getWithdrawToAlipay(TiXianToZhiFuBaoFragment.this, 100202050, getData(), true);
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

}
