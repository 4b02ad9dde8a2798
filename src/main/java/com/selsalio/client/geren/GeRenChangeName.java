/*
 * Activity shell around a fragment that changes the user's name once, through a confirm-then-send
 * flow. The fragment checks the typed name on the submit click, opens a confirmation dialog tagged
 * 100201121, and sends the change request from doDialogYesFragment under code 100201120. doMessage
 * reads the reply under that same code, shows the server's message and asks for fresh user info.
 * onCreateView builds the views and initUI attaches the input listeners, so initUI relies on the
 * view field set in onCreateView.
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
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.panduan.UserNameEditTextChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class GeRenChangeName extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the next call because baseact is the argument passed to createAcvityFragment.
        baseact = this;
        details = createAcvityFragment(savedInstanceState,baseact);
    }

    @Override
    public String getInnerClassName() {
        return GeRenChangeNameFragment.class.getName();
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


    /**
     * fragment additional class
     */
    public static class GeRenChangeNameFragment extends BaseFragment {

        /**
         * Submit button; its clicks reach onClick through this fragment.
         */
        ImageTextButton bt;

        /**
         * Assigned in onCreateView and looked up again from the same view in setEditTextListener.
         */
        EditTextLeft etName;
        TextView tvtishi;
        TextView tvshuoming;
        /**
         * Inflated root, kept so initUI can find the input field after onCreateView returns.
         */
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated with a null parent, so the XML root's layout parameters are not resolved
            // against the container.
            view = inflater.inflate(R.layout.activity_geren_changename, null);

            titleView = (TitleView) view.findViewById(R.id.changenametitleView);
            titleView.setTitleText("修改用户名");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            // Title clicks come back to onClick, where R.id.btnleft finishes the hosting activity.
            titleView.setOnClick(this);


            bt = (ImageTextButton) view.findViewById(R.id.Btchanggename);
            bt.setOnClickListener(this);//点击提交按钮

            etName = (EditTextLeft) view.findViewById(R.id.nameEV);
            etName.setLeftText("用户名");
            etName.getEdt_text_input().setTextColor(getResources().getColor(R.color.c_text02));

            tvtishi = (TextView) view.findViewById(R.id.tvtishi);
            tvtishi.setText("用户名作为账号的唯一标识，只能修改一次");
            tvshuoming = (TextView) view.findViewById(R.id.tvshuoming);
            tvshuoming.setText("支持4-16个字符，可以是字母、汉字、数字和下划线，不能全部为数字。");
            return view;
        }


        @Override
        public void onResume() {
            super.onResume();
            // The title text names the page, and onPause ends it with the same text so start and
            // end match.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.Btchanggename:

                    String name = etName.getText().toString();

                    // The length comes from IOUtils.calculateLength, not String.length, so the 4
                    // and 16 bounds are counted in that method's units.
                    int nameLN = (int) IOUtils.calculateLength(name);
                    // Checks run in order: empty, under 4, over 16, all numeric. For example,
                    // "abc" (length 3) gives TC001001, "12345" gives TC001002, and "abc_1" opens
                    // the confirmation.
                    if (nameLN == 0) {
                        showToast(Constants.toastinfoList.getValByKey("TC030003"));
                    } else if (nameLN < 4) {
                        showToast(Constants.toastinfoList.getValByKey("TC001001"));
                    } else if (nameLN > 16) {
                        showToast(Constants.toastinfoList.getValByKey("TC001001"));
                    } else {
                        if (IOUtils.isNumeric(name)) {
                            showToast(Constants.toastinfoList.getValByKey("TC001002"));
                        } else {
                            // Nothing is sent here. The result code 100201121 comes back through
                            // doDialogYesFragment, which issues the request.
                            createQueRenDialog(this,"用户名只能修改一次，确定提交？",100201121);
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
        public void doDialogYesFragment(int resultCode) {
            super.doDialogYesFragment(resultCode);
            switch (resultCode) {
                case 100201121:
                    // The name is read again when the dialog is confirmed. Code 100201120 is the
                    // value doMessage matches for the reply.
                    DoNetWork.getChangeUserName(this,100201120,true,Constants.user.userid,etName.getText().toString());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void initUI() {
            setEditTextListener(view);

        }

        public void setEditTextListener(View v) {


            etName = (EditTextLeft) v.findViewById(R.id.nameEV);
            // Uses the same 4 to 16 bounds as onClick, so live feedback and the submit check
            // agree.
            etName.addTextChangedListener(new UserNameEditTextChange(getMyBfa(), etName.getEditText(), 4, 16, 0, getString(R.string.wanshanyonghumingtip3Str)));
            LenEditTextMinMaxListener listener = new LenEditTextMinMaxListener(getMyBfa(), 4, 16, 0, false, "用户名", true);
            listener.setDeleteEditText(etName);
            // The focus listener set here is the one removeListener clears.
            etName.setOnFocusChangeListener(listener);

        }


        @Override
        public void removeListener() {
            // Guards the case where removeListener runs before setEditTextListener has found the
            // field.
            if (etName != null) {
                etName.setOnFocusChangeListener(null);
            }
        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 100201120:

                    String json = (String) msg.obj;
                    try {

                        // Expects a reply shaped {"message":{"body":{"message":...}}}, with body a
                        // JSON object. A JSONException is printed and skips both the dialog and
                        // the refresh.
                        JSONObject j1 = new JSONObject(json);
                        JSONObject j2 = j1.getJSONObject("message");
                        String body = JSonAPI.getJSonString((JSONObject) j2
                                .get("body"), "message");
                        createTiShiDialog(this,body,0);
                        // After a reply, user info is requested under 100201030, a code that this
                        // switch does not handle.
                        DoNetWork.getUserInfo_U(this,100201030,false,Constants.user.userid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }
}
