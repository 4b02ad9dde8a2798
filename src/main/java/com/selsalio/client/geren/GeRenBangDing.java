/*
 * A phone-binding screen. GeRenBangDingFragment checks the phone number, then requests an SMS code
 * (reply 337004). The reply disables the phone field and the button and starts a 60-second
 * countdown by posting MSG_YANZHENGMA_DAOJISHI messages to itself once a second. Binding checks
 * both fields and sends 100201190. On that reply it reloads user info and shows a tip dialog with
 * code -10; confirming that dialog returns RESULT_OK with a "suc" extra and finishes. Other reply
 * codes show their message text in a dialog. An optional "loc" argument picks which Umeng event
 * the bind tap records.
 */
package com.selsalio.client.geren;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.LenChangeListener;
import com.selsalio.client.panduan.MyMoblieFocusChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */
public class GeRenBangDing extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = GeRenBangDing.this;
        // As in the other screens, baseact is set before createAcvityFragment because it is passed
        // to it.
        details = createAcvityFragment(savedInstanceState, baseact);
    }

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

    @Override
    public String getInnerClassName() {
        return GeRenBangDingFragment.class.getName();
    }

    public static class GeRenBangDingFragment extends BaseFragment {
        View view;
        public EditTextLeft etphone;
        public EditTextLeft etchecknumber;
        ImageTextButton getyanzhegnma;
        ImageTextButton sure;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the root's layout attributes are not resolved
            // against the container.
            view = inflater.inflate(R.layout.activity_geren_bangdingshouji, null);
            return view;
        }

        @Override
        public void initUI() {
            titleView = (TitleView) view.findViewById(R.id.bangdingtitleView);
            titleView.setTitleText("绑定手机");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);
            etphone = (EditTextLeft) view.findViewById(R.id.etphonenumber);
            etchecknumber = (EditTextLeft) view.findViewById(R.id.etcheckphone);
            getyanzhegnma = (ImageTextButton) view.findViewById(R.id.BtngetYanZhengma2);
            getyanzhegnma.setOnClickListener(this);
            sure = (ImageTextButton) view.findViewById(R.id.Btnbangding);
            sure.setOnClickListener(this);
            // initUI must run after onCreateView has set view, and the listeners can only be
            // attached once both fields have been looked up.
            setEditTextListener(getMyBfa());

        }


        /**
         * This returns the "loc" string argument, or null when the fragment has no arguments;
         * callers must null-check it before switching on it.
         */
        public String isFromLocation() {
            if (getArguments() != null)
                return getArguments().getString("loc");
            else
                return null;
        }

        @Override
        public void onResume() {
            super.onResume();
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        /**
         * This undoes what setEditTextListener attached. The null checks cover calls that come
         * before initUI has looked the fields up.
         */
        @Override
        public void removeListener() {
            if (etphone != null) {
                etphone.setOnFocusChangeListener(null);
                etphone.removeTextChangedListener();
            }
            if (etchecknumber != null) {
                etchecknumber.setOnFocusChangeListener(null);
                etchecknumber.removeTextChangedListener();
            }
        }

        public void setEditTextListener(BaseActivity activity) {
            // The phone field gets a focus listener and a text watcher, both labelled "手机号码" and
            // both passed 11. setDeleteEditText links each one to its EditTextLeft.
            MyMoblieFocusChange mobileFocus = new MyMoblieFocusChange(activity, 11, 0, false, "手机号码");
            mobileFocus.setDeleteEditText(etphone);
            etphone.setOnFocusChangeListener(mobileFocus);
            EditTextShuTextChange mobileTextChange = new EditTextShuTextChange(
                    activity, etphone.getEditText(), 11, 11, 1,
                    "手机号码", true);
            mobileTextChange.setDeleteEditText(etphone);
            etphone.addTextChangedListener(mobileTextChange);
            // The verification-code watchers are attached only when that field exists in the
            // layout. Their 6 matches the exact-length check in processButtonFragment.
            if (etchecknumber != null) {
                etphone.setGuanlianEdit(etchecknumber.getEditText());
                EditTextShuTextChange yanzhengmaTextChange = new EditTextShuTextChange(
                        activity, etchecknumber.getEditText(),
                        6, 6, 1, "验证码", false);
                yanzhengmaTextChange.setDeleteEditText(etchecknumber);
                etchecknumber.addTextChangedListener(yanzhengmaTextChange);
                LenChangeListener yanzhengmaFocus = new LenChangeListener(
                        getMyBfa(), 6, 0, false, "验证码");
                yanzhengmaFocus.setDeleteEditText(etchecknumber);
                etchecknumber.setOnFocusChangeListener(yanzhengmaFocus);
            }
        }

        @Override
        public void processButtonFragment(View v) {
            super.processButtonFragment(v);
            switch (v.getId()) {
                case R.id.BtngetYanZhengma2:
                    // Both buttons check the phone number the same way, first for empty and then
                    // with IOUtils.checkPhoneNumberInput, and each failure shows its own toast key
                    // and stops.
                    String phoneNumbers = etphone.getText().toString();
                    if (phoneNumbers == null || phoneNumbers.length() == 0) {
                        showToast(Constants.toastinfoList.getValByKey("TC003001"));
                        return;
                    }
                    if (!IOUtils.checkPhoneNumberInput(phoneNumbers)) {
                        showToast(Constants.toastinfoList.getValByKey("TC003002"));
                        return;
                    }
                    // The reply comes back to doMessage as 337004, which starts the countdown.
                    DoNetWork.getCheckCode(this, 337004, true, "BM", phoneNumbers);
                    break;
                case R.id.Btnbangding:
                    // The checks run in order: empty phone, invalid phone, empty code, then a code
                    // that is not exactly 6 characters. For example, phone valid and code "12345"
                    // (length 5) stops at the TC003005 toast.
                    String phone = etphone.getText().toString();
                    if (phone == null || phone.length() == 0) {
                        showToast(Constants.toastinfoList.getValByKey("TC003001"));
                        return;
                    }

                    if (!IOUtils.checkPhoneNumberInput(phone)) {
                        showToast(Constants.toastinfoList.getValByKey("TC003002"));
                        return;
                    }
                    String yan = etchecknumber.getText().toString();
                    if (yan == null || yan.length() == 0) {
                        showToast(Constants.toastinfoList.getValByKey("TC005005"));
                        return;
                    }

                    if (yan.length() != 6) {
                        showToast(Constants.toastinfoList.getValByKey("TC003005"));
                        return;
                    }
                    // The result arrives as 100201190 in doMessage.
                    DoNetWork.doBangDingShouJi(this, 100201190, true, phone, yan);
                    // The null check is needed because switching on a null String throws
                    // NullPointerException. A "loc" value not listed records no event.
                    if (isFromLocation() != null)
                        switch (isFromLocation()) {
                            //这里写友盟的统计
                            case "2":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJBindMobile");
                                break;
                            case "3":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJBindMobile");
                                break;
                            case "4":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZBTrendBindMobile");
                                break;
                            case "5":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SXTrendBindMobile");
                                break;
                            case "6":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendBindMobile");
                                break;
                            case "7":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_HotFollowBindMobile");
                                break;
                            case "12":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendChaKanBindMobile");
                                break;
                            case "16":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZHTJTrendChaKanBindMobile");
                                break;
                            case "17":
                                MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_NMTJTrendChaKanBindMobile");
                                break;
                        }
                    break;
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
            }

        }

        @Override
        public void doMessage(Message msg) {
            // Replies can arrive after the fragment is detached. Then getResources and the views
            // below are not usable, so the message is dropped.
            if (!isAdded()) return;
            super.doMessage(msg);
            switch (msg.what) {
                case 100201190:
                    // The server text at message.body.message replaces the default "绑定成功". If any
                    // of those keys is missing or the JSON is invalid, the default is kept.
                    String result = msg.obj.toString();
                    String showmessage = "绑定成功";
                    try {
                        JSONObject json = new JSONObject(result);
                        showmessage = json.getJSONObject("message").getJSONObject("body")
                                .getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // User info is requested again before the tip is shown, so that Constants.user
                    // picks up the new binding.
                    DoNetWork.getUserInfo_U(this, Constants.MSG_GEREN_ALLXINXI, true, Constants.user.userid);
                    // The -10 code is what doDialogYesFragment matches to return the result and
                    // close the screen.
                    createTiShiDialog(this, showmessage, -10);
                    break;
                case 337004:
                    String result2 = msg.obj.toString();
                    String tip;
                    // The tip comes from message.body.message. If parsing fails, the TC003006
                    // toast text is used instead, and the countdown starts either way.
                    try {
                        JSONObject json = new JSONObject(result2);
                        tip = json.getJSONObject("message").getJSONObject("body")
                                .getString("message");
                    } catch (JSONException e) {
                        tip = Constants.toastinfoList.getValByKey("TC003006");
                        e.printStackTrace();
                    }
                    this.showToast(tip);
                    // The phone field and the button stay disabled until the countdown reaches 0.
                    etphone.setEnabled(false);
                    getyanzhegnma.setEnabled(false);
                    String shengDaiStr = getResources().getString(R.string.sdnmStr);
                    // The button first shows 60 formatted into sdnmStr. The first tick, one second
                    // later, carries 59.
                    getyanzhegnma.setText(String.format(shengDaiStr, 60));
                    this.sendMessageDelayed(this.getHandler().obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI, 59), 1000);
                    break;
                case Constants.MSG_YANZHENGMA_DAOJISHI:
                    // A tick acts only while the button label starts with "稍等". Any other label
                    // makes a pending tick a no-op, which ends the loop.
                    if (getyanzhegnma.getText().toString().startsWith("稍等")) {
                        String shengDaiStr2 = getResources().getString(R.string.sdnmStr);
                        // msg.obj holds the remaining seconds as an Integer. It was set by the
                        // 337004 branch or by the previous tick.
                        int delayCount = (Integer) msg.obj;
                        getyanzhegnma.setText(String.format(shengDaiStr2, delayCount));
                        // At 0 the formatted text is overwritten at once by cxhqStr, and both
                        // controls are enabled again. So the sequence shown is 60, 59, …, 1 over
                        // about 60 seconds.
                        if (delayCount == 0) {
                            getyanzhegnma.setText(R.string.cxhqStr);
                            getyanzhegnma.setEnabled(true);
                            etphone.setEnabled(true);
                        } else {
                            // The count is decremented before it is posted, so a tick carrying 5
                            // schedules 4 one second later.
                            this.sendMessageDelayed(this.getHandler().obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI, --delayCount), 1000);
                        }
                    }
                    break;
                case 337008:
                    // An empty message text gets the fixed "too many SMS" wording; otherwise the
                    // server's text is shown.
                    if ((msg.obj.toString() == null) || (msg.obj.toString().equals(""))) {
                        createTiShiDialog(this, "短信下发次数过多，请稍候再试！");
                    } else {
                        createTiShiDialog(this, msg.obj.toString());
                    }
                    break;
                case 114:
                    createTiShiDialog(this, msg.obj.toString());
                    break;
                case 100201191:
                    String errorinfo = msg.obj.toString();
                    // An empty error text falls back to "验证码错误".
                    if (errorinfo.equals("")) {
                        errorinfo = "验证码错误";
                    }
                    createTiShiDialog(errorinfo);
                    break;

            }
        }


        @Override
        public void doDialogYesFragment(int what) {
            super.doDialogYesFragment(what);
            // This runs only for the success tip opened with -10. The activity that started this
            // one for a result (GeRenAnQuanView uses request code 10) receives RESULT_OK with
            // suc=true.
            if (what == -10) {
                Intent intent = new Intent();
                intent.putExtra("suc", true);
                getMyBfa().setResult(RESULT_OK, intent);
                getMyBfa().finish();

            }
        }
    }
}
