/*
 * Activity shell around a fragment that changes the login password, then syncs the new value into
 * memory and the local store. The fragment wires an old-password field (edit) with a custom
 * keyboard and a new-password field (edit2) with a show/hide toggle. A submit click runs
 * checkInput, then the length checks, then sends the request under code 100201060. doMessage
 * parses the reply, writes the new password into Constants.user and the first locally stored
 * record, and asks for fresh user info. The activity's back key first closes the custom keyboard
 * if it is showing.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.LocalAccessor;
import com.selsalio.client.keyboard.KeyboardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.InputerNoCNFilter;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.SafeStatusBar;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登陆密码
 *
 */
public class GeRenChangePass extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        // baseact is assigned first because it is the argument to createAcvityFragment.
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public String getInnerClassName() {
        return GeRenChangePassFragment.class.getName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the custom keyboard is up, the back key only hides it and is consumed. Otherwise
        // the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Assumes details holds this fragment and that initUI has already created kbu.
            GeRenChangePassFragment bf = (GeRenChangePassFragment) details;
            if (bf.getKeyboardUtil().isShow) {
                bf.getKeyboardUtil().hideKeyboard();
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * fragment additional class
     */
    public static class GeRenChangePassFragment extends BaseFragment {

        /**
         * Old password field: its text is pass1, compared with Constants.user.password.
         */
        EditTextLeft edit;
        /**
         * New password field: its text is pass2 and, after a successful reply, the stored
         * password.
         */
        EditTextLeft edit2;
        ImageTextButton bt;
        /**
         * Custom keyboard, created in initUI and bound to the old-password field.
         */
        KeyboardUtil kbu;
        ToggleButton tbMiMaKeJian;
        View view;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Only inflates the layout here; initUI looks up and wires every view.
            view = inflater.inflate(R.layout.activity_geren_changepass, null);
            return view;

        }

        public KeyboardUtil getKeyboardUtil() {
            return kbu;
        }


        @Override
        public void onResume() {
            super.onResume();
            // titleView is set in initUI, so this relies on initUI having run before the fragment
            // resumes.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }


        @Override
        public void initUI() {
            LinearLayout xiugaikey = (LinearLayout) view.findViewById(R.id.xiugaikey);

            titleView = (TitleView) view.findViewById(R.id.changepasstitleView);
            titleView.setTitleText("修改登录密码");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);

            edit = (EditTextLeft) view.findViewById(R.id.tvoldpass);
            edit2 = (EditTextLeft) view.findViewById(R.id.tvnewpass);
            bt = (ImageTextButton) view.findViewById(R.id.Btchangpass);
            bt.setOnClickListener(this);

            // The keyboard is bound to edit only; edit2 uses its own filter and status bar below.
            kbu = new KeyboardUtil(getMyBfa(), getMyBfa(), edit, 0);
            // Both fields start masked, but the toggle below changes edit2 alone.
            edit2.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            edit.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

            // The 6 to 16 bounds match the length check in processButtonFragment.
            edit.addTextChangedListener(new EditTextShuTextChange(getMyBfa(), edit.getEditText(), 6, 16, 1,
                    getMyBfa().getString(R.string.querenxinmimaStr), false));
            new LenEditTextMinMaxListener(getMyBfa(), 6, 16, 1, false, getMyBfa().getString(R.string.xinmimaStr)).setDeleteEditText(edit);

            edit2.addTextChangedListener(new EditTextShuTextChange(getMyBfa(), edit2.getEditText(), 6, 16, 2,
                    getMyBfa().getString(R.string.xinmimaStr), false));
            new LenEditTextMinMaxListener(getMyBfa(), 6, 16, 2, false, getMyBfa().getString(R.string.querenxinmimaStr)).setDeleteEditText(edit2);

            // This replaces any filters edit2 already had with the single InputerNoCNFilter.
            edit2.setFilters(new InputFilter[]{new InputerNoCNFilter(getMyBfa(), edit2.getEdt_text_input())});
            SafeStatusBar ssb = (SafeStatusBar) view.findViewById(R.id.safebar);
            edit2.setSafeStatusBar(ssb);
            kbu.InitImageView(getMyBfa());
            kbu.InitTextView(getMyBfa());
            kbu.InitViewPager(getMyBfa());//初始化键盘
            //设置密码是否可见
            tbMiMaKeJian  = (ToggleButton) view.findViewById(R.id.tbmimakejian2);
            tbMiMaKeJian.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked shows the new password as plain text; unchecked masks it again.
                    if (isChecked) {
                        edit2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edit2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    edit2.getEdt_text_input().setSelection(edit2.getText().length());
                }
            });
        }


        @Override
        public void removeListener() {
            // Each field is checked for null separately, since removeListener may run before
            // initUI has assigned them.
            if (edit != null)
                edit.setOnFocusChangeListener(null);
            if (edit2 != null)
                edit2.setOnFocusChangeListener(null);
        }

        @Override
        public void processButtonFragment(View ibt) {
            // The id is read before the base class handles the click.
            int id = ibt.getId();
            super.processButtonFragment(ibt);
            switch (id) {
                case R.id.Btchangpass:
                    String pass1 = edit.getEdtText();
                    String pass2 = edit2.getEdtText();

                    // checkInput shows its own toast on failure, so this branch only handles input
                    // that passed it.
                    if (checkInput(pass1, pass2)) {
                        int pass1LN = (int) IOUtils.calculateLength(pass1);
                        int pass2LN = (int) IOUtils.calculateLength(pass2);

                        // The old password must be at least 6 long even when it matched the stored
                        // one. The new one must be 6 to 16: "abc12" (5) gives TC005003, while
                        // "abcdef" sends the request.
                        if (pass1LN < 6) {
                            showToast("原密码大于等于6位");
                            break;
                        }

                        if (pass2LN >= 6 && pass2LN <= 16) {
                            // 100201060 is the code doMessage matches for the reply.
                            DoNetWork.getChangePassword(this, 100201060, true, Constants.user.userid, pass1, pass2);
                        } else {
                            showToast(Constants.toastinfoList.getValByKey("TC005003"));
                        }
                    }
                    break;

                case R.id.btnleft:
                    //返回按钮
                    getActivity().finish();
                    break;
            }
        }


        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 1215616:
                    String info = (String) msg.obj;
                    // An empty string shows the generic data-error resource; any other text is
                    // shown as received.
                    if (info.equals("")) {
                        showToast(R.string.shujucuowuStr);
                    } else {
                        showToast(info);
                    }
                    break;
                case 100201060:
                // Both codes share one handler: parse the reply, update the password, then
                // refresh.
                case 1215615:
                    String json = (String) msg.obj;
                    try {
                        // The reply is read as {"message":{"body":{"message":...}}}. A
                        // JSONException skips the password update and the refresh.
                        JSONObject j1 = new JSONObject(json);
                        JSONObject j2 = j1.getJSONObject("message");
                        String body = JSonAPI.getJSonString((JSONObject) j2
                                .get("body"), "message");
                        createTiShiDialog(this,body,0);
                        /**修改密码成功自动更新数据库密码*/
                        Constants.user.isChange = true;
                        // Taken from edit2 when the reply arrives, not when the request was sent.
                        Constants.user.password = edit2.getEdtText();
                        // The inner catch keeps a local-store failure from blocking the user-info
                        // refresh that follows.
                        try {
                            //开始记录数据库
                            if (!LocalAccessor.getInstance(UILApplication.getContext()).isPhoneIDEmpty()) {
                                String[] sue = LocalAccessor.getInstance(UILApplication.getContext()).getPhoneIDe(0);
                                // Only the first stored record is touched. It is left alone when
                                // its third column contains "0", and otherwise rewritten with the
                                // same first and third values and the new password.
                                if (!sue[2].contains("0")) {
                                    LocalAccessor.getInstance(UILApplication.getContext()).updatePhoneID(sue[0], Constants.user.password, sue[2], 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Refreshes user info under Constants.MSG_GEREN_ALLXINXI, which this
                        // switch does not handle.
                        DoNetWork.getUserInfo_U(this,Constants.MSG_GEREN_ALLXINXI,true,Constants.user.userid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }


        /**
         * Checks run in order: empty old password, old password not matching the stored one, empty
         * new password, new password equal to the stored one. For example, with the stored
         * password "abc123", entering "abc123" for both gives TC030005.
         */
        private boolean checkInput(String pass1, String pass2) {
            if (TextUtils.isEmpty(pass1)) {
                //原密码为空
                showToast(Constants.toastinfoList.getValByKey("TC005001"));
                return false;
            } else if (!Constants.user.password.equals(pass1)) {
                //原登陆密码与当前登陆密码不一致
                showToast(Constants.toastinfoList.getValByKey("TC030007"));
                return false;
            } else if (TextUtils.isEmpty(pass2)) {
                //新密码为空
                showToast("请输入新密码");
                return false;
            } else if (Constants.user.password.equals(pass2)) {
                //原登陆密码与新登陆密码一致
                showToast(Constants.toastinfoList.getValByKey("TC030005"));
                return false;
            }
            return true;
        }
    }
}
