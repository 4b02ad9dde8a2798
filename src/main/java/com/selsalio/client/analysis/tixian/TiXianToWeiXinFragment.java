/*
 * Drives a cash-withdrawal screen: the user types an amount, it is checked against the available
 * balance, and then a chain of network requests runs, each answered in doMessage by its request
 * code. Submitting first asks for user info (1002010300). An authorised account then gets a fee
 * quote (100202040) to confirm; any other account gets a dialog that offers to copy an account id
 * to the clipboard. Confirming sends the withdrawal (100202070), whose reply updates the stored
 * balance and refreshes the label. The view and clipboard set in onCreateView are shared by every
 * later step.
 */
package com.selsalio.client.analysis.tixian;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianToWeiXinFragment extends BaseActivity.BaseFragment {

    /**
     * Root of the inflated layout; every later callback finds its widgets through it, so
     * onCreateView must have run before initUI, doMessage or the dialogs.
     */
    View view;
    /**
     * Clipboard service fetched once in onCreateView and used only by the copy button in Dialog2.
     */
    ClipboardManager clip;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ds_tixian_weixin, null);
        // Fetched here so the copy button in Dialog2 can use it later without a context lookup.
        clip = (ClipboardManager) getMyBfa().getSystemService(Context.CLIPBOARD_SERVICE);
        return view;
    }

    @Override
    public void initUI() {
        // Taps on the submit button reach processButtonFragment through this fragment acting as
        // the click listener.
        ImageTextButton tjBtn = (ImageTextButton) view.findViewById(R.id.Btntixiantijiao);
        tjBtn.setOnClickListener(this);

        // Sets up the amount field's input filter, the read-only balance label and the help text.
        setData(getMyBfa());
    }

    @Override
    public void processButtonFragment(View v) {
        int vId = v.getId();
        // The base handler runs before the submit check, so any shared button handling happens on
        // every tap.
        super.processButtonFragment(v);
        if (vId == R.id.Btntixiantijiao) {
            EditTextLeft et1 = (EditTextLeft) view.findViewById(R.id.jjet1);
            // 先进行判断
            String money = Constants.user.getMTiXianAllJinE().toString();// 本账户可用资金
            String pwd = et1.getText().toString().trim();
            // An empty field gets the same "must be greater than 0" message as a zero amount.
            if (pwd.equals("")) {
                getMyBfa().getFoucs(Constants.getValByKey("TC030008", "提现金额必须大于0元"), et1.getEditText());
            } else {
                Float dalt = 0f;
                // The text watcher turns a lone "." into "0.", so parsing sees, for example, "0."
                // and gets 0, which fails this check.
                if (Float.valueOf(et1.getText().toString().trim()) <= dalt) {
                    getMyBfa().getFoucs(Constants.getValByKey("TC030008", "提现金额必须大于0元"), et1.getEditText());
                } else if (Float.valueOf(et1.getText().toString().trim()) > Float.valueOf(money)) {
                    getMyBfa().getFoucs(Constants.getValByKey("TC012001", "您的红包账户余额不足"), et1.getEditText());
                } else {

                    // Sends no amount; the amount is read again from the field when the reply
                    // arrives in doMessage.
                    DoNetWork.getUserInfo_M(this, 1002010300, true,Constants.user.userid);
                }
            }
            // Runs after every submit tap, whether a validation message was shown or the request
            // was sent.
            closeBoard();
        }
    }

    @Override
    public void initJinEData() {
        // Refreshes the balance label. doMessage also calls it after a withdrawal reply.
        EditTextLeft jjevTV = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
        jjevTV.setText(Constants.user.getMTiXianAllJinE().toString() + "元");

    }

    public void setData(final BaseActivity myBfa) {

        final EditTextLeft jetA = (EditTextLeft) view.findViewById(R.id.jjet1);
        jetA.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, which
                    // is over 2, so the text is cut to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        // setText fires this watcher again; the corrected text fails every
                        // condition here, so the second pass changes nothing.
                        jetA.getEditText().setText(s);
                        // Puts the cursor back at the end, because setText would otherwise move
                        // it.
                        jetA.getEditText().setSelection(s.length());
                        showToast("最多两位小数");
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only when the field
                // holds exactly ".".
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    jetA.getEditText().setText(s);
                    // Places the cursor after "0.", ready for the digits after the point.
                    jetA.getEditText().setSelection(2);
                }


                // Blocks leading zeros. "05" is cut back to "0", while "0.5" is kept because its
                // second character is the point.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    jetA.getEditText().setText(s.subSequence(0, 1));
                    jetA.getEditText().setSelection(1);
                    return;
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        EditTextLeft jjevTV = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
        jjevTV.setText(Constants.user.getMTiXianAllJinE().toString() + "元");
        // The balance is display-only, so the user cannot focus or edit it.
        jjevTV.setEnabled(false);
        jjevTV.setFocusable(false);
        EditTextLeft jinEv = (EditTextLeft) view.findViewById(R.id.jjet1);
        jinEv.setHint(Constants.getValByKey("BC030007", "请输入提现金额"));
        jinEv.setEnabled(true);
        jinEv.setFocusable(true);
        TextView shuoming = (TextView) view.findViewById(R.id.jjtvshuoming);
        String shuomingText = Constants.getValByKey("BC101107");
        // The text holds a literal backslash followed by n. String.replace swaps every such pair
        // for a real newline, so the loop ends after one pass.
        int findData = shuomingText.indexOf("\\n");
        while (findData >= 0) {
            shuomingText = shuomingText.replace("\\n", "\n");
            findData = shuomingText.indexOf("\\n");
        }
        shuoming.setText(shuomingText);
    }

    /**
     * Builds the withdrawal request as [user id, trimmed amount text]. It is read when the confirm
     * button is clicked, not when the fee was quoted.
     */
    public String[] getData() {
        EditTextLeft jinEet = (EditTextLeft) view.findViewById(R.id.jjet1);

        String[] ret = new String[2];
        ret[0] = Constants.user.userid;
        ret[1] = jinEet.getText().toString().trim();
        return ret;
    }

    @Override
    public void doMessage(Message msg) {
        // Replies can arrive after the fragment is detached; the view lookups below would then
        // fail, so they are skipped.
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {
            case 1002010300:
                EditTextLeft jinEet = (EditTextLeft) view.findViewById(R.id.jjet1);
                String mpassword = jinEet.getText().toString().trim();
                // Only an isAuth value of exactly "1" goes on to the fee quote; any other value
                // shows the copy-account dialog.
                if (Constants.user.isAuth.equals("1")) {
                    // Passes the literal "2" and the entered amount; the reply comes back as case
                    // 100202040.
                    DoNetWork.getWithdrawRate(this, 100202040, true, "2", mpassword);// 得到手续费
                } else {
                    String tishi = Constants.getValByKey("DC101108","根据微信提现要求，需先关注示例平台官方微信公众号（examplewx），并进行授权方可提现，点击“复制”按钮，打开微信>添加朋友搜索栏>可直接粘贴，点击搜索，即可找到示例平台官微。如需帮助可拨打客服热线：400-000-0000");
                    Dialog2(tishi);
                }
                break;
            case 1002010301:

                createTiShiDialog(Constants.getValByKey("DC026001"));
                break;
            case 100202070:
                // Both JSON replies nest their data as message → body.
                String body = (String) msg.obj;
                try {
                    JSONObject ms = new JSONObject(body);
                    JSONObject m2 = ms.getJSONObject("message");
                    JSONObject aBack = (JSONObject) m2.get("body");

                    // Keeps the current prizeAcntM as the fallback when the reply has no
                    // prizeMoney, then redraws the balance label.
                    Constants.user.prizeAcntM = JSonAPI.getJSonString(aBack, "prizeMoney", Constants.user.prizeAcntM);
                    initJinEData();
                    showNetMessage(JSonAPI.getJSonString(aBack, "message"), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure does not show whether the withdrawal went through, so the
                    // user is told to check the account records first.
                    showToast("提现结果未知，请查询账户记录后再操作");
                }
                break;
            case 100202040:
                String body2 = (String) msg.obj;
                try {
                    JSONObject ms = new JSONObject(body2);
                    JSONObject m2 = ms.getJSONObject("message");
                    JSONObject aBack = (JSONObject) m2.get("body");
                    // The quoted amount, the fee and the actual amount are all shown as returned,
                    // with no local arithmetic.
                    String txAllJinE = JSonAPI.getJSonString(aBack, "amount");
                    String mFeeRate = JSonAPI.getJSonString(aBack, "fee");

                    StringBuilder strtsBuilder = new StringBuilder();
                    strtsBuilder.append("本次提现:").append(txAllJinE).append("元");
                    strtsBuilder.append("\n").append("实际到账：")
                            .append(JSonAPI.getJSonString(aBack, "actualAmount"))
                            .append("元");
                    strtsBuilder.append("\n").append("手续费：").append(mFeeRate)
                            .append("元");

                    Dialog(strtsBuilder.toString());


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Confirmation dialog for the fee quote. Only the positive button sends the withdrawal; cancel
     * just closes the dialog.
     */
    protected void Dialog(String mPwd) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(mPwd);
        builder.setTitle("提示");

        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The reply comes back to doMessage as case 100202070.
                        DoNetWork.getWithdrawToWeiXin(
                                TiXianToWeiXinFragment.this, 100202070, getData(), true);
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 提示
     */
    protected void Dialog2(String str) {
        // Copy-account dialog shown to accounts that are not authorised; this step sends no
        // request.
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(str);
        builder.setTitle("提示");

        builder.setPositiveButton("复制",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Uses the BC101109 value, or the given default when no value is
                        // configured for that key.
                        clip.setText(Constants.getValByKey("BC101109", "examplewx"));
                        showToast("复制成功");
                    }
                });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
