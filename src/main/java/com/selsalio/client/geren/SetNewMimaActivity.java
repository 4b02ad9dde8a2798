/*
 * A screen for setting a new password, hosted by the activity as SetNewMimaFragment through
 * getInnerClassName. The fragment reads its "type" argument to choose the title and hint strings,
 * and again after the server replies. On submit, the two trimmed entries must each be 6 to 16
 * characters and equal. Only then are they sent through DoNetWork.doSetNewMiMa together with the
 * "yanzhengma" and "mobile" arguments. The reply comes back as a Message to doMessage, which
 * updates a flag on Constants.user and shows a dialog that finishes the activity.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.keyboard.KeyboardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

/**
 * 类描述：设置新密码界面（登录密码或支付密码） 
 */
public class SetNewMimaActivity extends BaseActivity{

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact must be assigned before createAcvityFragment receives it.
        baseact = this;
        details = createAcvityFragment(savedInstanceState,baseact);
    }

    /**
     * 页面埋点，统计页面停留时间
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getInnerClassName() {
        return SetNewMimaFragment.class.getName();
    }

    /**
     * Sets a new login password when "type" is 0 (the forgotten-password flow, which passes no
     * type), and the pay password for any other value.
     */
    public static class SetNewMimaFragment extends BaseFragment {
        String psw2;
        String psw3;
        EditTextLeft etxin;
        EditTextLeft etxin1;
        KeyboardUtil kbu;
        View view = null;

        public int getType() {
            // Missing arguments and a missing "type" key both give 0, which selects the
            // set-password strings here and the login branch in doMessage.
            if (getArguments() == null) {
                return 0;
            }
            return getArguments().getInt("type", 0);
        }

        /**
         * 获得来自哪一个页面
         *
         * @return
         */
        public int getFromType() {
            // Follows the same default rule as getType: no arguments or no "fromType" key gives 0.
            if (getArguments() == null) {
                return 0;
            }
            return getArguments().getInt("fromType", 0);
        }

        public String getFormActivityName() {
            return getArguments().getString("formActivityName");
        }

        public void onResume() {
            super.onResume();
            // The page is tracked under the title chosen in onCreateView, so the start and end
            // names match.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.gengduo_activity_setnewmima, null);
            titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            // The right-hand title slot is made INVISIBLE instead of GONE, so it keeps its space
            // in the bar.
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);
            TextView tv = (TextView) view.findViewById(R.id.tv0);
            if (getType() == 0) {
                // 设置密码
                titleView.setTitleText(R.string.shezhimimaStr0);
                tv.setText(R.string.shezhimimahintStr0);
            } else {
                // 修改密码
                titleView.setTitleText(R.string.shezhimimaStr1);
                tv.setText(R.string.shezhimimahintStr1);
            }

            // The listeners are attached here because setEditTextListener fills etxin and etxin1,
            // which the submit handler and removeListener read later.
            setEditTextListener(view);

            return view;

        }

        @Override
        public void initUI() {
            ImageTextButton btntijiao = (ImageTextButton) view.findViewById(R.id.btntijiao);
            btntijiao.setOnClickListener(this);

            // The keyboard helper is built from the host activity and set up in initUI, after the
            // view exists.
            kbu = new KeyboardUtil(getMyBfa(), getMyBfa(), 0);
            kbu.InitImageView(getMyBfa());
            kbu.InitTextView(getMyBfa());
            kbu.InitViewPager(getMyBfa());

        }

        // 设置监听--新密码 确认密码
        public void setEditTextListener(View v) {
            // 设置新密码
            etxin = (EditTextLeft) v.findViewById(R.id.xinmimaEV);
            // 数字变色范围
            etxin.addTextChangedListener(new EditTextShuTextChange(getMyBfa(), etxin.getEditText(), 6, 16, 1, getMyBfa().getString(R.string.xinmimaStr), false));
            // 焦点变色范围,焦点在新密码输入框
            LenEditTextMinMaxListener listener = new LenEditTextMinMaxListener(getMyBfa(), 6, 16, 1, false, getMyBfa().getString(R.string.xinmimaStr));
            listener.setDeleteEditText(etxin);
            etxin.setOnFocusChangeListener(listener);
            // 验证新密码
            etxin1 = (EditTextLeft) v.findViewById(R.id.querenxinmimaEV);
            // 数字变色范围
            etxin1.addTextChangedListener(new EditTextShuTextChange(getMyBfa(), etxin1.getEditText(), 6, 16, 2, getMyBfa().getString(R.string.querenxinmimaStr), false));
            // 焦点变色范围,焦点在请再次输入投注密码框
            LenEditTextMinMaxListener listener1 = new LenEditTextMinMaxListener(getMyBfa(), 6, 16, 2, false, getMyBfa().getString(R.string.querenxinmimaStr));
            listener1.setDeleteEditText(etxin1);
            etxin1.setOnFocusChangeListener(listener1);

        }

        @Override
        public void removeListener() {
            // Each field is null-checked because it is only set once onCreateView has run.
            if (etxin != null) {
                etxin.setOnFocusChangeListener(null);
            }
            if (etxin1 != null) {
                etxin1.setOnFocusChangeListener(null);
            }
        }

        public void processButtonFragment(View v) {
            int id = v.getId();
            super.processButtonFragment(v);
            switch (id) {
                case R.id.btnleft:// 标题栏返回按钮监听
                    getMyBfa().finish();
                    break;
                case R.id.btntijiao:
                    // The text is trimmed before checking, so for example "  abc123  " becomes
                    // "abc123", whose length of 6 passes.
                    psw2 = etxin.getText().toString().trim();
                    psw3 = etxin1.getText().toString().trim();
                    // A length of 5 or of 17 fails and stops the submit with a toast; the
                    // confirmation field is checked the same way next.
                    if (!(psw2.length() >= 6 && psw2.length() <= 16)) {
                        showToast("新密码必须为6-16字符！");
                        return;
                    }
                    if (!(psw3.length() >= 6 && psw3.length() <= 16)) {
                        showToast("确认密码必须为6-16字符！");
                        return;
                    }
                    // The two entries are compared only after both pass the length checks, so a
                    // mismatch message never hides a length error.
                    if (!psw2.equals(psw3)) {
                        showToast("新密码与确认密码输入不一致！");
                        return;
                    }
                    // The request carries the new password plus the verification code and mobile
                    // number from the fragment's arguments, and an empty final argument. Its reply
                    // arrives in doMessage as MSG_SET_XINMIMA.
                    DoNetWork.doSetNewMiMa(this, Constants.MSG_SET_XINMIMA, psw2, getArguments().getString("yanzhengma"), getArguments().getString("mobile"), "");
                    break;
                default:
                    break;
            }
        }

        public void doDialogYesFragment(int id) {
            super.doDialogYesFragment(id);
        }

        public void doMessage(Message msg) {
            // A reply can arrive after the fragment has been detached, and returning early keeps
            // it away from getMyBfa and the dialogs.
            if (!isAdded()) {
                return;
            }
            super.doMessage(msg);
            switch (msg.what) {
                case Constants.MSG_SET_XINMIMA:
                    // Type 0 clears Constants.user.isDenglu; any other type sets isHavePayPW to 1.
                    // Both show the server's text in a dialog that finishes the activity.
                    if (getType() == 0) {
                        Constants.user.isDenglu =false;
                        getMyBfa().createTiShiDialog(getMyBfa(), getMyBfa().getString(R.string.tishiStr), (String) msg.obj, Constants.DLG_FINISH_ACTIVITY);
                    } else {
                        Constants.user.isHavePayPW = 1;
                        getMyBfa().createTiShiDialog(getMyBfa(), getMyBfa().getString(R.string.tishiStr), (String) msg.obj, Constants.DLG_FINISH_ACTIVITY);
                    }
                    break;
                case 3710185:
                    // This message shows a confirm dialog with the server's text, a continue
                    // button and a return-to-edit button, using the dialog id passed here.
                    String str = (String) msg.obj;
                    getMyBfa().createQueRenDialog(getMyBfa(), "提示", str, "继续操作", "返回修改", 3710180, -1);
                    break;
            }

        }
    }

}
