/*
 * Feedback screen. The activity creates its fragment through createAcvityFragment, and
 * MobclickAgent tracks the activity and the page. The fragment shows a title bar and a text box
 * with a live character count capped at 200. On confirm it sends the text with request code
 * 300604, using the user id when logged in and an empty id otherwise. doMessage shows success or
 * failure from the JSON reply, or shows the text carried by code 300605.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJianFanKuiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is set before createAcvityFragment, which receives it.
        baseact = this;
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
        return YiJianFanKuiFragment.class.getName();
    }

    public static class YiJianFanKuiFragment extends BaseFragment {

        private EditText etWoxiangshuo;
        private TextView numberCount;
        /**
         * Character limit. number2 is what remains under it, temp is the latest text from
         * onTextChanged, and the selection fields hold the cursor range read in afterTextChanged.
         */
        private int number = 200;
        private int number2;
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        TextView textnumber2;

        /**
         * Left empty because the views are set up in init, called from onCreateView.
         */
        @Override
        public void initUI() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.activity_geren_yijianfankui, null);
            init(v);
            return v;
        }

        private void init(View root) {
            root.findViewById(R.id.btnleft).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleView = (TitleView) root.findViewById(R.id.yijianfankuititleView);
            titleView.setTitleText("意见反馈");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE); // 设置是否隐藏title

            etWoxiangshuo = (EditText) root.findViewById(R.id.et_woxiangshuo);
            numberCount = (TextView) root.findViewById(R.id.hdusdu2);
            // The fragment is the click listener, and onClick handles this confirm button.
            root.findViewById(R.id.bt_queding).setOnClickListener(this);
            textnumber2 = (TextView) root.findViewById(R.id.textnumber2);
            edittext();
        }

        @Override
        public void onResume() {
            super.onResume();
            // The title text names the page, so onPageStart and onPageEnd use the same name.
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
                case R.id.bt_queding:
                    String woqingshuo = etWoxiangshuo.getText().toString();
                    // Empty text is not sent; a toast says feedback cannot be empty.
                    if (woqingshuo != null && woqingshuo.length() != 0) {
                        // Without login the user id is sent as an empty string.
                        if (!Constants.user.isDenglu) {
                            DoNetWork.getYiJianFanKui(this, 300604, true,
                                    woqingshuo, "");
                        } else {
                            DoNetWork.getYiJianFanKui(this, 300604, true,
                                    woqingshuo, Constants.user.userid);
                        }
                    } else {
                        showToast("反馈内容不能为空！");
                    }
                    break;
                default:
                    break;
            }
        }

        public void edittext() {
            etWoxiangshuo.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    temp = s;

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The shown count is |(200 - length) - 200|, which is the length while number
                    // is 200. For example, 150 characters gives number2 50 and shows "150".
                    number2 = number - s.length();
                    numberCount.setText("" + Math.abs(number2 - 200));
                    selectionStart = etWoxiangshuo.getSelectionStart();
                    selectionEnd = etWoxiangshuo.getSelectionEnd();


                    // Over the limit, the one character before the cursor is removed and the text
                    // is set back. For example, typing a 201st character at the end deletes the
                    // range 200..201, which leaves 200.
                    if (temp.length() > number) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionEnd;
                        // setText re-enters the watcher and updates temp to the trimmed text
                        etWoxiangshuo.setText(s);
                        etWoxiangshuo.setSelection(tempSelection);
                        // At exactly 200 characters the user is told that feedback cannot exceed
                        // 200; otherwise textnumber2 is recolored to c_text00.
                        if (temp.length() == 200) {
                            ToastUtils.showToast("反馈内容不可以超过200字");
                        } else {
                            textnumber2.setTextColor(UILApplication.getGResources().getColor(
                                    R.color.c_text00));
                        }
                    }
                }
            });
        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            switch (msg.what) {
                case 300604:
                    try {
                        // The reply is read as message.body.resCode, and only "0000" counts as
                        // sent. JSON that does not parse is logged and shown as a failure.
                        JSONObject data = new JSONObject(msg.obj.toString());
                        JSONObject body = (JSONObject) data.getJSONObject("message").get("body");
                        if (body.getString("resCode").equals("0000")) {
                            // On success, a notice dialog reading "sent" is shown.
                            createTiShiDialog(this, "发送成功", 0);
                        } else {
                            showToast("发送失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("发送失败");
                    }
                    break;
                case 300605:
                    // For this code, msg.obj carries text that is shown as it is.
                    showToast(msg.obj.toString());
                    break;
            }
        }
    }

}
