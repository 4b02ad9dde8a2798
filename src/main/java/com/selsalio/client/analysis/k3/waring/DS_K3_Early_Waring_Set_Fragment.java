/*
 * Lets the user pick a number combination for one of six play types, shows its miss statistics
 * fetched from the server, and saves an early warning whose threshold is either a count of missed
 * periods or a count of theoretical cycles. Choosing a play type opens a popup; its result fills
 * the typeCode, quotaCode and quotaValue fields, shows the numbers and requests the miss data,
 * whose reply arrives in doMessage under the same request code. The warning button reads whichever
 * checkbox mode is active, validates it and then creates a new warning or updates an existing one.
 * Edit mode starts when a JSON body stored under the "modifyBody" preference is found while the
 * fragment is visible; it fills the form from that body and blocks choosing another play type
 * until the form is reset.
 */
package com.selsalio.client.analysis.k3.waring;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.data.WaringEntity;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.SuperTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

public class DS_K3_Early_Waring_Set_Fragment extends AnalysisBaseFragment {

    private TextView war_explain_tv;// 说明
    private TextView zhi_tv;
    private TextView war_set_num_hint_tv;
    private SuperTextView war_set_num_tv;// 显示所选号码
    View war_set_leave_out_value_line;
    private TextView war_set_leave_out_value_tv;// 遗漏情况
    private TextView wan_type_0_tv, wan_type_1_tv, wan_type_2_tv, wan_type_3_tv, wan_type_4_tv, wan_type_5_tv;//玩法类型

    View view;

    private CheckBox leave_out_cb, leave_out_period_cb;
    private EditText leave_out_et, leave_out_period_et;
    /**
     * True selects missed-period mode (sent as type "0"), false selects cycle mode (type "1");
     * only a checkbox becoming checked changes it.
     */
    private boolean checkBox_leave_out = true;

    private DS_K3_Early_Waring_Set_PopupWindow popupWindow;// 弹出选号对话框
    private DBService dbService;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loading needs bound views, so it runs here only after initUI has set
		// war_set_num_hint_tv; initUI handles the case where the fragment was already visible
		// before binding.
		if(isVisibleToUser){
			if (war_set_num_hint_tv != null) {
				loadModifyBody();
			}
		}else{
			// Leaving the page drops edit mode and any selection, so a half-edited warning is not
			// kept across tabs.
			isModify = false;
			resetView();
		}
	}

	private void loadModifyBody() {
		String body = getSharedPreferencesString("modifyBody");
		// The preference is cleared before the body is applied, so each stored body opens edit
		// mode at most once; an empty body leaves create mode as it is.
		saveSharedPreferencesString("modifyBody", "");
		if (!TextUtils.isEmpty(body)) {
			isModify = true;
			modify(body);
		}
	}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and the same View is returned on later calls, so widget
        // references bound in initUI keep pointing into the view that is shown.
        if (view == null) {
            view = View.inflate(getContext(), R.layout.ds_k3_early_waring_set_fragment, null);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initUI() {
        // cityCode and dbService are set before super.initUI(); cityCode goes out with the miss
        // request and the new-warning request, and dbService serves getZuChuHaoMaResult.
        cityCode = getSharedPreferencesString("dsk3pc");
        dbService = new DBService(getMyBfa());
        super.initUI();
        zhi_tv = view.findViewById(R.id.zhi_tv);
        war_set_num_tv = view.findViewById(R.id.war_set_num_tv);
        initTypeView();
        // Covers the case where setUserVisibleHint(true) ran before the views existed and skipped
        // loading.
        if (getUserVisibleHint()) {
            loadModifyBody();
        }
    }

    private void initTypeView() {

        wan_type_0_tv = view.findViewById(R.id.wan_type_0_tv);
        wan_type_1_tv = view.findViewById(R.id.wan_type_1_tv);
        wan_type_2_tv = view.findViewById(R.id.wan_type_2_tv);
        wan_type_3_tv = view.findViewById(R.id.wan_type_3_tv);
        wan_type_4_tv = view.findViewById(R.id.wan_type_4_tv);
        wan_type_5_tv = view.findViewById(R.id.wan_type_5_tv);

        wan_type_0_tv.setOnClickListener(this);
        wan_type_1_tv.setOnClickListener(this);
        wan_type_2_tv.setOnClickListener(this);
        wan_type_3_tv.setOnClickListener(this);
        wan_type_4_tv.setOnClickListener(this);
        wan_type_5_tv.setOnClickListener(this);

        leave_out_cb = view.findViewById(R.id.leave_out_cb);
        leave_out_period_cb = view.findViewById(R.id.leave_out_period_cb);
        // The two checkboxes act as a radio pair: checking one unchecks the other and updates
        // checkBox_leave_out, while unchecking does nothing, so the flag keeps the last checked
        // mode even if neither box stays checked.
        leave_out_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox_leave_out = true;
                    leave_out_period_cb.setChecked(false);
                }
            }
        });
        leave_out_period_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox_leave_out = false;
                    leave_out_cb.setChecked(false);
                }
            }
        });

        leave_out_et = view.findViewById(R.id.leave_out_et);
        leave_out_period_et = view.findViewById(R.id.leave_out_period_et);
        // 遗漏期数
        leave_out_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down any open keyboard is hidden, the custom numeric keyboard is
                // attached to this field and it takes focus; returning false lets the EditText
                // still handle the touch.
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    closeBoard();
                    showBoard(leave_out_et);
                    leave_out_et.requestFocus();
                }
                return false;
            }
        });
        // 遗漏周期
        leave_out_period_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    closeBoard();
                    showBoard(leave_out_period_et);
                    leave_out_period_et.requestFocus();
                }
                return false;
            }
        });
        // Limits are enforced while typing: missed periods 1 to 2000, cycles 1 to 99, with a toast
        // when the upper limit is hit. For example, typing 2500 turns into 2000. setWaring also
        // rejects fewer than 3 missed periods.
        leave_out_et.addTextChangedListener(new MyValueMinMaxListener(getMyBfa(), 1, 2000, 0, true, "遗漏期数"));
        leave_out_period_et.addTextChangedListener(new MyValueMinMaxListener(getMyBfa(), 1, 99, 1, true, "遗漏理论周期数"));

        // 设置预警
        view.findViewById(R.id.war_set_bnt).setOnClickListener(this);
        war_set_leave_out_value_line = view.findViewById(R.id.war_set_leave_out_value_line);
        war_set_leave_out_value_tv = view.findViewById(R.id.war_set_leave_out_value_tv);
        war_explain_tv = view.findViewById(R.id.war_explain_tv);
        war_set_num_hint_tv = view.findViewById(R.id.war_set_num_hint_tv);

        // The text comes from a keyed lookup with this default; literal backslash-n pairs in the
        // returned text are turned into real line breaks.
        war_explain_tv.setText(Constants.getValByKey("ZBC5100001",
                "说明:\n1、每位用户均可设置3个遗漏提醒条件。 \n2、遗漏提醒请参考当前遗漏与最大遗漏进行设置。 " +
                        "\n3、设置成功后，用户将收到推送信息提醒。").replace("\\n","\n"));
    }

    @Override
    public void closeBoard() {
        // The custom keyboard is hidden only if an instance exists and is showing; the system soft
        // keyboard is then hidden for this fragment's window when its view exists.
        if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()) {
            if (myKeyBoardUtil.keyBoardIsShow()) {
                myKeyBoardUtil.hideKeyboard();
                myKeyBoardUtil.canlce();
            }
        }
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) UILApplication.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private DS_Num_KeyBoardUtil myKeyBoardUtil;

    public void showBoard(EditText editText) {
        // 初始化自定义键盘
        if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
            myKeyBoardUtil.initKeyBoard(view, 2);
        }
        myKeyBoardUtil.attachTo(editText);
    }

    /**
     * Focus changes do nothing here, so limits are applied only as text changes.
     */
    class MyValueMinMaxListener extends ValueMinMaxListener {
        public MyValueMinMaxListener(BaseActivity activity, int minlen, int maxlen, int id, boolean needshow, String strtip) {
            super(activity, minlen, maxlen, id, needshow, strtip);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped so the field can be cleared. Values above maxlen become
            // maxlen, with a toast when needshow was set; values below minlen become minlen
            // silently. For example, "0" in the cycle field becomes "1". The replace calls
            // afterTextChanged again, but the new value is in range, so it ends there.
            if (!s.toString().equals("")) {
                if (parseValue(s.toString()) > maxlen) {
                    s.replace(0, s.length(), maxlen + "");
                    if (isNeedshow()) {
                        ToastUtils.showToast(strTip + "最大为" + maxlen + "！");
                    }
                } else if (parseValue(s.toString()) < minlen) {
                    s.replace(0, s.length(), minlen + "");
                }
            }
        }
    }

    @Override
    public void processButtonFragment(int resId) {
        super.processButtonFragment(resId);
        switch (resId) {
            case R.id.wan_type_0_tv:
            case R.id.wan_type_1_tv:
            case R.id.wan_type_2_tv:
            case R.id.wan_type_3_tv:
            case R.id.wan_type_4_tv:
            case R.id.wan_type_5_tv:
                closeBoard();
                // In edit mode the combination is locked to the loaded warning, so no popup opens;
                // the keyboard is still closed first.
                if(isModify){
                    return;
                }
                // Only the five-argument onSuccess does any work; the other callbacks are empty.
                popupWindow = new DS_K3_Early_Waring_Set_PopupWindow(getMyBfa(), resId, new DS_K3_Early_Waring_Set_PopupWindow.DSK3GongJuResult<ArrayList<String>>() {
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onSuccess(ArrayList<String> str) {

                    }

                    @Override
                    public void onSuccess(String str, String typecode, String quotacode, String quotavalue, ArrayList<String> numbers) {
                        String strnum = "";
                        StringBuilder sb = new StringBuilder();
                        int size = numbers.size();
                        // The hint is hidden only when at least one number was chosen.
                        if (size > 0) {
                            war_set_num_hint_tv.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < size; i++) {
                            sb.append(numbers.get(i));
                            if (i != size - 1) {
                                sb.append(",");
                            }
                        }
                        typeCode = typecode;
                        quotaCode = quotacode;
                        quotaValue = quotavalue;
                        // Numbers are joined with commas and the commas then become spaces. For
                        // example, ["1","2","3"] shows as "label: 1 2 3".
                        strnum = sb.toString().replaceAll(",", " ");
                        war_set_num_tv.setText(str + ": " + strnum);
                        war_set_leave_out_value_line.setVisibility(View.VISIBLE);
                        // Placeholders stay on screen until the miss reply arrives, and also if
                        // that reply cannot be parsed.
                        setLeaveOutValue("-", "-", "-");
                        // 取遗漏值
                        requestLeaveOut();
                    }

                    @Override
                    public void onError(String str) {

                    }
                });
                // The popup is anchored directly below zhi_tv.
                popupWindow.showAsDropDown(zhi_tv, 0, 0);
                break;
            case R.id.war_set_bnt://设置预警
                setWaring();
                break;
            default:
                break;
        }
    }

    /**
     * These fields stay null until a popup selection or modify() sets them, and resetView clears
     * them again; setWaring treats an empty quotaValue as no selection.
     */
    private String typeCode, quotaCode, quotaValue;

    // 获取遗漏
    private void requestLeaveOut(){
        // Both branches use reply code 1013010600; only the second string argument changes with
        // login state.
        if (Constants.user.isDenglu) {
            K3NewNetWork.getK3QuShiFenXiList(getContext(), getHandler(), 1013010600,
                    "10130106", Constants.user.userid, typeCode, quotaCode, quotaValue, cityCode);
        } else {
            K3NewNetWork.getK3QuShiFenXiList(getContext(), getHandler(), 1013010600,
                    "10130605", Constants.user.userid, typeCode, quotaCode, quotaValue, cityCode);
        }
    }

    // 设置预警
    private void setWaring() {
        // Checks run in this order: selection, mode minimum, empty value, unchanged edit, login,
        // and only then the network call.
        if(TextUtils.isEmpty(quotaValue)){
            showToast("请设置预警指标");
            return;
        }
        // This local typeCode hides the field of the same name; it carries the threshold mode, not
        // the play-type code from the popup.
        String typeCode, value;
        // 取值
        if (checkBox_leave_out) {
            typeCode = "0";
            value = leave_out_et.getText().toString().trim();
            if(!TextUtils.isEmpty(value)){
                // Empty text passes this check and is caught by the empty test below. For example,
                // "2" in period mode fails here and "" fails there.
                if(Integer.parseInt(value) < 3){
                    ToastUtils.showToast("遗漏期数最小为3！");
                    return;
                }
            }
        } else {
            typeCode = "1";
            value = leave_out_period_et.getText().toString().trim();
            if(!TextUtils.isEmpty(value)){
                if(Integer.parseInt(value) < 1){
                    ToastUtils.showToast("遗漏理论周期数最小为1！");
                    return;
                }
            }
        }
        if(TextUtils.isEmpty(value)){
            showToast("请设置遗漏期数或遗漏理论周期");
            return;
        }
        // In edit mode, resubmitting the loaded type and value is refused as unchanged.
        if(isModify && typeCode.equals(oldType) && value.equals(oldValue)){
            showToast("预警期数未改动，请重新填写！");
            return;
        }
        // Login is checked after validation, so input errors are shown before the user is sent to
        // log in.
        if (!Constants.user.isDenglu) {
            gotoDengLu(1);// 去登陆
            return;
        }
        // A new warning sends the combination and city. An update sends only the stored id with
        // the new type and value, and clears oldValue so the unchanged check no longer matches the
        // loaded value.
        if(!isModify){
            K3NewNetWork.newWaring(this, 1013011800, true,
                    Constants.user.userid, "FC_K3", cityCode, typeCode, quotaCode, quotaValue, value);
        } else {
            oldValue = "";
            K3NewNetWork.updateWaring(this, 1013012200, true, Constants.user.userid,
                    id, typeCode, value);
        }
    }


    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            // The reply is read at message.body.list[0]; a missing key or an empty list lands in
            // the catch, which leaves the placeholders shown.
            case 1013010600:// 遗漏
                try {
                    String response = (String) msg.obj;
                    JSONObject body = new JSONObject(response).getJSONObject("message").getJSONObject("body");
                    JSONObject data = body.getJSONArray("list").getJSONObject(0);
                    JSonAPI.getJSonString(data, "maxConnect", "");
                    String maxMiss = JSonAPI.getJSonString(data, "maxMiss", "");
                    String nowMiss = JSonAPI.getJSonString(data, "nowMiss", "");
                    String cycle = JSonAPI.getJSonString(data, "cycle", "");
                    war_set_leave_out_value_line.setVisibility(View.VISIBLE);
                    setLeaveOutValue(maxMiss, nowMiss, cycle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // On success of either a create or an update, the server message is shown, the form is
            // cleared (which also ends edit mode) and an analytics event is logged.
            case 1013011800:// 设置预警
            case 1013012200: // 修改
                showBodyMessage(msg);
                resetView();
                MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_YJDZ_LJSZ");
                break;
            // Each error code is its success code plus one; msg.obj holds the text to show.
            case 1013011801:// 设置预警 error
            case 1013012201:// 修改 error
                showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
    // 显示遗漏值
    private void setLeaveOutValue(String max, String now, String cycle) {
        String template = getResources().getString(R.string.war_set_leave_out_value_str);
        // Arguments fill the template in the order cycle, now, max, which is not the order of the
        // parameters.
        String nextTime = String.format(template, cycle, now, max);
        war_set_leave_out_value_tv.setText(nextTime);
    }

    // 重置
    private void resetView(){
        // May run from setUserVisibleHint before initUI has bound the views; the null check skips
        // the view reset in that case. Checkbox state is not reset here.
        typeCode = null;
        quotaCode = null;
        quotaValue = null;
        // Clearing isModify happens only once views are bound; setUserVisibleHint clears it on its
        // own beforehand. Emptying the EditTexts passes through their watchers, which skip empty
        // text.
        if (war_set_num_tv != null) {
            if(isModify){
                isModify = false;
            }
            war_set_num_hint_tv.setVisibility(View.VISIBLE);
            war_set_num_tv.setText("");
            war_set_leave_out_value_line.setVisibility(View.GONE);
            war_set_leave_out_value_tv.setText("");
            leave_out_et.setText("");
            leave_out_period_et.setText("");
        }
    }

    private void showBodyMessage(Message msg) {
        try {
            String response = (String) msg.obj;
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonMessage = jsonObject.getJSONObject("message");
            JSONObject body = (JSONObject) jsonMessage.get("body");
            body.getString("resCode");
            String message = body.getString("message");
            // A plain "成功" from the server is replaced by a fuller success text, and any other
            // message is shown as it is; JSON errors are printed and show no toast.
            message = ("成功".equals(message))?"设置成功！":message;
            showToast(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Edit-mode state: id names the warning for updateWaring, and oldValue and oldType hold the
     * loaded threshold for the unchanged check.
     */
    boolean isModify = false;
    private String id;
	String oldValue = "";
	String oldType = "";
	private void modify(String body) {
        if (war_set_num_tv != null) {
            war_set_num_tv.setText("");
        }
        Gson gson = new Gson();
        // The stored body is parsed as a single list item from the warnings response.
        WaringEntity.MessageBean.BodyBean.ListBean entity = gson.fromJson(body, WaringEntity.MessageBean.BodyBean.ListBean.class);
        if(entity != null){
            // The play-type code is fixed to "900" for a loaded warning; it feeds both the local
            // number lookup and the miss request.
            typeCode = "900";
            quotaCode = entity.getQuotaCode();
            quotaValue = entity.getQuotaValue();
            war_set_num_hint_tv.setVisibility(View.GONE);
            war_set_num_tv.setText(getZuChuHaoMaResult(quotaCode, quotaValue, typeCode));
            // 取遗漏值
            requestLeaveOut();

            String typeValue = entity.getType();
            String gotValue = entity.getValue();
            oldType = typeValue;
            oldValue = gotValue;
            // Type "0" selects missed-period mode and any other type selects cycle mode. Checking
            // the box fires its listener, which unchecks the other box and sets
            // checkBox_leave_out, then the stored value is put in that field with the caret at its
            // end.
            if("0".equals(typeValue)){
                leave_out_cb.setChecked(true);
                leave_out_et.setText(gotValue);
                leave_out_et.setSelection(gotValue.length());
                leave_out_et.requestFocus();
            } else {
                leave_out_period_cb.setChecked(true);
                leave_out_period_et.setText(gotValue);
                leave_out_period_et.setSelection(gotValue.length());
                leave_out_period_et.requestFocus();
            }
            id = entity.getId();
        }
    }

    public String getZuChuHaoMaResult(String combinecode, String numbercon, String typecode) {
        // The SQL is built from the combination code, its value and the type code, and the first
        // string returned by the local K3 database query is used as the display text.
        String sql = K3SQLString.getZuChuHaoMaResultByCode(combinecode, numbercon, typecode);
        return dbService.getZuHaoNumberArrayList3(DBManager.DB_TYPE_K3, sql, null).get(0);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int isKuai3() {
        return 1;
    }

}
