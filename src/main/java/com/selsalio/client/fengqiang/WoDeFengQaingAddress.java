/*
 * Shows an address form used in three modes chosen by launch arguments: adding a saved address,
 * editing one, or filling in the delivery address for a won item, where an exchange option may
 * also appear. The activity only records analytics and lets the base class build the nested
 * fragment from its class name. In the fragment, onCreateView copies the arguments into fields,
 * initUI sets the title and any prefilled values, and button clicks validate the input and open a
 * confirmation dialog tagged with a numeric code. doDialogYesFragment turns that code into a
 * network request, and doMessage parses the reply by its result code and shows the returned
 * message. A three-wheel province, city and district picker fills the shared province, city and qu
 * fields and the area text that the requests send.
 */
package com.selsalio.client.fengqiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.octopus.wheelview.widget.ArrayWheelAdapter;
import cn.org.octopus.wheelview.widget.OnWheelChangedListener;
import cn.org.octopus.wheelview.widget.WheelView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.PostData;
import com.selsalio.client.awardcode.data.ProvinceList;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin host activity: the form lives in the nested fragment, and getInnerClassName gives
 * BaseActivity that fragment's class name.
 */
public class WoDeFengQaingAddress extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking; each onResume call here is paired with MobclickAgent.onPause in
        // onPause below.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is assigned before createAcvityFragment, which receives it as the host; the
        // returned value is kept in details.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public String getInnerClassName() {
        return WoDeFengQaingAddressFragment.class.getName();
    }

    /**
     * The mode comes only from which arguments are non-null. initUI checks tianjia, then bianji,
     * then windid to pick the title, while the submit button checks bianji first, then windid,
     * then tianjia.
     */
    public static class WoDeFengQaingAddressFragment extends BaseFragment {
        EditTextLeft tvshoujihaoma;// 手机号码
        EditTextLeft tvyonghuname;// 用户名
        EditTextLeft tvaddress;// 详细地址
        TextView tvarea;
        LinearLayout shifouzhichi;
        TextView tvshuoming;// 说明
        ImageTextButton itb;
        /**
         * Built from the form on a valid add or won-item submit; the requests themselves read the
         * text views directly.
         */
        PostData postData;
        View view;
        /**
         * Province, city and county tree loaded in initUI; the area click loads it again if it is
         * still null, and the picker arrays are built from it.
         */
        ProvinceList provinceListFQ = null;
        /**
         * Position supplied by the caller and returned unchanged in the result Intent; it stays -1
         * if the argument is absent.
         */
        int index = -1;
        String itemExchNum;
        String itemExchSta;
        String ticketNum = "";
        String cell = "";
        String name = "";
        /**
         * Province and city are written only by the picker's confirm button and checked by
         * checkInput, so add and won-item submits need the picker to have been used; qu holds the
         * chosen district.
         */
        String province = "";
        String city = "";
        String qu = "";
        String address = "";
        String windid = "";
        /**
         * Mode markers copied from the arguments; only whether they are null is tested, never
         * their content.
         */
        String bj = "";
        String tj = "";
        /**
         * Values of the address being edited. cellbj, accpterbj, addressbj and areabj prefill the
         * form, and idbj and isdefault are sent back unchanged with the edit request.
         */
        String idbj = "";
        String cellbj = "";
        String isdefault = "";
        String accpterbj = "";
        String addressbj = "";
        String areabj = "";
        /**
         * Add-mode flag; the add request sends "1" when it equals "1" and "0" otherwise.
         */
        String first;
        LinearLayout dh;
        /**
         * Set to true only after init has read every field without a parse error.
         */
        private boolean hasLastPostData = false;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.activity_wodefengqiangadresstx,
                    null);
            // getString returns null for an absent key, and those nulls are what select the mode
            // and the prefill later in initUI.
            index = getArguments().getInt("index", -1);
            itemExchNum = getArguments().getString("itemExchNum");
            itemExchSta = getArguments().getString("itemExchSta");
            tj = getArguments().getString("tianjia");
            bj = getArguments().getString("bianji");
            windid = getArguments().getString("windid");
            idbj = getArguments().getString("acceptAddressId");
            cellbj = getArguments().getString("cell");
            isdefault = getArguments().getString("isDefault");
            accpterbj = getArguments().getString("accepter");
            addressbj = getArguments().getString("address");
            areabj = getArguments().getString("area");
            first = getArguments().getString("first");
            return view;
        }

        /**
         * Reads a reply shaped message.body{cell,name,province,city,address} into the shared
         * fields. If parsing throws, the trace is printed and hasLastPostData is not set, though
         * fields read before the failure keep their new values.
         */
        public void init(String json) {
            try {
                JSONObject jsb = new JSONObject(json);
                JSONObject body = (JSONObject) jsb
                        .getJSONObject("message").get("body");
                cell = JSonAPI.getJSonString(body, "cell");
                name = JSonAPI.getJSonString(body, "name");
                province = JSonAPI.getJSonString(body, "province");
                city = JSonAPI.getJSonString(body, "city");
                address = JSonAPI.getJSonString(body, "address");
                hasLastPostData = true;
            } catch (JSONException e1) {

                e1.printStackTrace();
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            // The current title text is used as the page name, so titleView must already be set by
            // initUI; the same text ends the page in onPause.
            MobclickAgent.onPageStart(titleView
                    .getTitleText());

        }
        @Override
        public void onPause() {
            super.onPause();

            MobclickAgent.onPageEnd(titleView
                    .getTitleText());

        }
        @Override
        public void initUI() {
            // Same arguments as the lazy reload in processButtonFragment, so both paths produce
            // the same list.
            provinceListFQ = ProvinceList.load(UILApplication.getContext(),
                    "provincelistfq", "provincelist.txt");
            titleView = (TitleView) view.findViewById(R.id.addresstxtitle);
            // Won-item mode is the only branch that sets up the exchange row; the other modes
            // leave shifouzhichi and dh unset.
            if (tj != null) {
                titleView.setTitleText("添加地址");
            } else if (bj != null) {
                titleView.setTitleText("修改地址");
            } else if (windid != null) {
                titleView.setTitleText("填写地址");
                shifouzhichi = (LinearLayout) view
                        .findViewById(R.id.shifouzhichi2);
                // itemExchSta "1" shows the exchange row and routes its clicks here; "0" hides it;
                // any other value, null included, keeps the layout's default visibility.
                if (itemExchSta != null) {
                    if (itemExchSta.equals("1")) {
                        shifouzhichi.setVisibility(View.VISIBLE);
                        dh = (LinearLayout) view
                                .findViewById(R.id.Btnshiwuxuanzeduihuan2);
                        dh.setOnClickListener(this);
                    } else if (itemExchSta.equals("0")) {
                        shifouzhichi.setVisibility(View.GONE);
                    }
                }
            }
            // The left slot gets the back icon, which arrives as R.id.btnleft; the element at
            // index 1 is hidden.
            titleView.setImageResource(0, R.drawable.back_ic);

            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);
            tvshoujihaoma = (EditTextLeft) view
                    .findViewById(R.id.tvshoujihaoma1);
            // Hints come from the Constants.toastinfoList text table, and the check methods below
            // reuse the same keys as toasts, so an empty field is reported with its own hint text.
            tvshoujihaoma.setHint(Constants.toastinfoList
                    .getValByKey("TC040011"));
            tvyonghuname = (EditTextLeft) view.findViewById(R.id.tvyonghuname1);
            tvyonghuname.setHint(Constants.toastinfoList
                    .getValByKey("TC040010"));
            tvaddress = (EditTextLeft) view.findViewById(R.id.tvaddress1);
            tvaddress.setHint(Constants.toastinfoList
                    .getValByKey("TC040013"));
            itb = (ImageTextButton) view.findViewById(R.id.Btn_tijiao1);
            itb.setOnClickListener(this);
            tvshuoming = (TextView) view.findViewById(R.id.tvshuoming1);
            String shuoming = Constants.toastinfoList.getValByKey("BC040033");
            // The text stores line breaks as a backslash followed by n, and they are turned into
            // real newlines. String.replace already replaces every occurrence, so the loop ends
            // after one pass; for example, a\nb\nc written with literal backslashes becomes three
            // lines.
            int left = shuoming.indexOf("\\n");
            while (left >= 0) {
                shuoming = shuoming.replace("\\n", "\n");
                left = shuoming.indexOf("\\n");
            }
            tvshuoming.setText(shuoming);
            tvarea = (TextView) view.findViewById(R.id.tvarea1);
            // Add and won-item modes start with an empty area and a hint. Edit mode prefills all
            // four views, but province and city stay empty unless the picker is used, which is why
            // edit mode validates with checkInput2.
            if (bj == null) {
                tvarea.setHint(Constants.toastinfoList
                        .getValByKey("TC040012"));
            } else {
                tvshoujihaoma.setText(cellbj);
                tvyonghuname.setText(accpterbj);
                tvaddress.setText(addressbj);
                tvarea.setText(areabj);
            }
            // The whole area row opens the picker, and its clicks arrive as R.id.llarea1.
            view.findViewById(R.id.llarea1).setOnClickListener(this);
            addListener();
        }

        @Override
        public void processButtonFragment(View v) {
            // The id is read before the base class handles the click; the switch then covers back,
            // area, submit and exchange.
            int id = v.getId();
            super.processButtonFragment(v);
            switch (id) {
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
                case R.id.llarea1:
                    if (provinceListFQ == null) {
                        provinceListFQ = ProvinceList.load(
                                UILApplication.getContext(), "provincelistfq",
                                "provincelist.txt");
                    }
                    // Flattens the province list into parallel arrays for the picker: left[i] is
                    // province i, center[i] its cities, and right[i][j] the counties of city j.
                    // For example, two provinces with 3 and 1 cities give center lengths 3 and 1,
                    // and right[0] holds 3 county arrays.
                    String[] left = new String[provinceListFQ.size()];
                    for (int i = 0; i < left.length; ++i) {

                        left[i] = provinceListFQ.getProvinceName(i);
                    }

                    String[][] center = new String[left.length][];
                    for (int i = 0; i < center.length; ++i) {
                        center[i] = provinceListFQ.getProvince(i)
                                .getAllCityName();

                    }

                    String[][][] right = new String[left.length][][];
                    for (int i = 0; i < left.length; ++i) {
                        right[i] = new String[center[i].length][];

                        for (int j = 0; j < center[i].length; ++j) {
                            right[i][j] = provinceListFQ.getProvince(i)
                                    .getCity(j).getAllCountryName();
                        }
                    }
                    showSelectDialog(getMyBfa(), "请选择所在地区", left, center, right);
                    break;
                case R.id.Btn_tijiao1:
                    String userNamt = tvyonghuname.getText().toString();
                    String cellName = tvshoujihaoma.getText().toString();
                    String addressName = tvaddress.getText().toString();
                    // Edit mode checks only name, phone and address, because the prefilled area
                    // never sets province or city.
                    if (bj != null) {
                        if (checkInput2(userNamt, cellName, addressName)) {
                            String msg = Constants.toastinfoList
                                    .getValByKey("DC040036");
                            // This code matches the doDialogYesFragment case that sends the edit
                            // request.
                            createQueRenDialog(this, msg, 1004041310);
                        }
                    } else {
                        // Checks stop at the first invalid field, so only one toast is shown;
                        // postData is built only after every check passes.
                        if (checkInput(userNamt, cellName, province, city,
                                addressName)) {
                            postData = new PostData(userNamt, cellName, "",
                                    province, city, addressName, "");
                            String msg = Constants.toastinfoList
                                    .getValByKey("DC040036");
                            // windid takes precedence over tianjia; if neither is set, validation
                            // runs but no dialog opens.
                            if (windid != null) {
                                createQueRenDialog(this, msg,
                                        1004040210);
                            } else if (tj != null) {
                                createQueRenDialog(this, msg,
                                        1004041210);
                            }
                        }
                    }
                    break;
                case R.id.Btnshiwuxuanzeduihuan2:
                    // The prompt is built from two text-table entries, each with a built-in
                    // default, placed around itemExchNum.
                    String duihuan = Constants.toastinfoList.getValByKey(
                            "DC040077", "将礼品兑换为")
                            + itemExchNum
                            + Constants.toastinfoList.getValByKey("DC040078",
                            "个彩豆到您的账户中");
                    createQueRenDialog(this, duihuan,
                            100404180);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void doDialogYesFragment(int dialog) {
            super.doDialogYesFragment(dialog);
            switch (dialog) {
                case 1004040210:
                    DoNetWork.doLingTianXieDiZhi(this, 1004040200, true,
                            Constants.user.userid,
                            StringFilterbai(tvyonghuname.getText().toString()),
                            tvshoujihaoma.getText().toString(), tvarea.getText()
                                    .toString(), StringFilterbai(tvaddress
                                    .getText().toString()), windid);
                    break;
                // Reached after the won-item address or exchange success tips, which use this
                // code; returns index with requestCode 11 as RESULT_OK and closes the screen.
                case 101019:
                    Intent mIntent = new Intent();
                    // 设置结果，并进行传送
                    mIntent.putExtra("index", index);
                    mIntent.putExtra("requestCode", 11);
                    getMyBfa().setResult(Activity.RESULT_OK, mIntent);
                    getMyBfa().finish();
                    break;
                case 100404180:
                    // The request reuses the dialog code 100404180 as its result code, so
                    // doMessage's 100404180 case handles the reply.
                    DoNetWork.getChongZhiDuiCaiDou(this, 100404180, true,
                            Constants.user.userid, windid);
                    break;
                case 1004041210:
                    // first must be non-null here; any value other than "1" sends "0".
                    DoNetWork.doTianJiaDiZhi(this, 1004041200, true,
                            Constants.user.userid,
                            StringFilterbai(tvyonghuname.getText().toString()),
                            tvshoujihaoma.getText().toString(), tvarea.getText()
                                    .toString(), StringFilterbai(tvaddress
                                    .getText().toString()), first.equals("1") ? "1" : "0");
                    break;
                case 1004041310:
                    // The edit request also carries the original isDefault flag and address id
                    // taken from the arguments.
                    DoNetWork.doXiuGaiDiZhi(this, 1004041300, true,
                            Constants.user.userid,
                            StringFilterbai(tvyonghuname.getText().toString()),
                            tvshoujihaoma.getText().toString(), tvarea.getText()
                                    .toString(), StringFilterbai(tvaddress
                                    .getText().toString()), isdefault, idbj);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void doMessage(Message msg) {

            super.doMessage(msg);
            switch (msg.what) {
                case 1004040200:
                    String text200 = (String) msg.obj;
                    try {
                        JSONObject jsb200 = new JSONObject(text200);
                        JSONObject body200 = (JSONObject) jsb200
                                .getJSONObject("message").get("body");
                        String consult = JSonAPI.getJSonString(body200, "message");
                        // Tip code 101019 matches the doDialogYesFragment case that returns the
                        // result and closes the screen.
                        createTiShiDialog(consult, "知道了", 101019);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004040201:
                    String text201 = (String) msg.obj;
                    try {
                        JSONObject jsb201 = new JSONObject(text201);
                        String consult = JSonAPI.getJSonString(jsb201, "message");
                        createTiShiDialog(consult, "知道了");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004041200:
                    String text210 = (String) msg.obj;
                    try {
                        JSONObject jsb210 = new JSONObject(text210);
                        JSONObject body210 = (JSONObject) jsb210
                                .getJSONObject("message").get("body");
                        String consult = JSonAPI.getJSonString(body210, "message");
                        // Code 0 matches no case in doDialogYesFragment's switch, so after a
                        // successful add the form stays open.
                        createTiShiDialog(consult, "知道了", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004041201:
                    String text211 = (String) msg.obj;
                    try {
                        JSONObject jsb211 = new JSONObject(text211);
                        String consult = JSonAPI.getJSonString(jsb211, "message");
                        createTiShiDialog(consult, "知道了");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004041300:
                    String text230 = (String) msg.obj;
                    try {
                        JSONObject jsb230 = new JSONObject(text230);
                        JSONObject body230 = (JSONObject) jsb230
                                .getJSONObject("message").get("body");
                        String consult = JSonAPI.getJSonString(body230, "message");
                        // As with adding, an edit success keeps the screen open.
                        createTiShiDialog(consult, "知道了", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004041301:
                    String text231 = (String) msg.obj;
                    try {
                        JSONObject jsb231 = new JSONObject(text231);
                        String consult = JSonAPI.getJSonString(jsb231, "message");
                        createTiShiDialog(consult, "知道了");
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    break;
                case 100404180:
                    String chongzhi = (String) msg.obj;
                    try {
                        JSONObject jsb140 = new JSONObject(chongzhi);
                        JSONObject body140 = (JSONObject) jsb140
                                .getJSONObject("message").get("body");
                        String consult = JSonAPI.getJSonString(body140, "message");
                        createTiShiDialog(consult, "知道了", 101019);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    break;
                case 100404181:
                    String chongzhijieg = (String) msg.obj;
                    try {
                        JSONObject jsb141 = new JSONObject(chongzhijieg);
                        String consult = JSonAPI.getJSonString(jsb141, "message");
                        createTiShiDialog(consult, "知道了");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        /**
         * Checks run in the order name, phone, province, city, address and stop at the first
         * failure, so only that field's toast appears.
         */
        public boolean checkInput(String name, String cell, String province,
                                  String city, String address) {
            return checkNameInput(name) && checkCellInput(cell)
                    && checkProvinceInput(province) && checkCityInput(city)
                    && checkAddInput(address);
        }

        /**
         * Edit-mode variant of checkInput without province and city, whose fields are empty unless
         * the picker was used.
         */
        public boolean checkInput2(String name, String cell, String address) {
            return checkNameInput(name) && checkCellInput(cell)
                    && checkAddInput(address);
        }

        /**
         * Removes every % character and then trims surrounding whitespace; for example, "  50%off%
         * " becomes "50off". The pattern is a fixed character class, so compiling it does not
         * fail.
         */
        public static String StringFilterbai(String str)
                throws PatternSyntaxException {
            String regEx = "[%]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            return m.replaceAll("").trim();
        }

        public boolean checkNameInput(String name) {
            // TextUtils.isEmpty treats null and "" as empty, but text made only of spaces passes.
            if (TextUtils.isEmpty(name)) {
                showToast(Constants.toastinfoList.getValByKey("TC040010"));
                return false;
            }
            return true;
        }

        public boolean checkIdCardInput(String idCard) {
            if (TextUtils.isEmpty(idCard)) {
                showToast(Constants.toastinfoList.getValByKey("TC012005"));
                return false;
            }
            return true;
        }

        /**
         * An empty value and a bad format show different messages; the format rules are in
         * IOUtils.checkPhoneNumberInput.
         */
        public boolean checkCellInput(String cell) {
            if (TextUtils.isEmpty(cell)) {
                showToast(Constants.toastinfoList.getValByKey("TC040011"));
                return false;
            } else if (!IOUtils.checkPhoneNumberInput(cell)) {
                showToast(Constants.toastinfoList.getValByKey("TC003002"));
                return false;
            }
            return true;
        }

        /**
         * Province and city share key TC040012, the area hint, because both come from the same
         * picker.
         */
        public boolean checkProvinceInput(String province) {
            if (TextUtils.isEmpty(province)) {
                showToast(Constants.toastinfoList.getValByKey("TC040012"));
                return false;
            }
            return true;
        }

        public boolean checkCityInput(String city) {
            if (TextUtils.isEmpty(city)) {
                showToast(Constants.toastinfoList.getValByKey("TC040012"));
                return false;
            }
            return true;
        }

        public boolean checkAddInput(String address) {
            if (TextUtils.isEmpty(address)) {
                showToast(Constants.toastinfoList.getValByKey("TC040013"));
                return false;
            }
            return true;
        }

        /**
         * Attaches a separate EditTextShuTextChange helper to each input found in the layout and
         * skips any view that is null; the address field uses its own numeric settings.
         */
        public void addListener() {

            if (tvshoujihaoma != null) {

                final EditTextShuTextChange etTextChange = new EditTextShuTextChange(getMyBfa(),
                        null, 100, 200, 1);
                etTextChange.setDeleteEditText(tvshoujihaoma);
            }
            if (tvyonghuname != null) {
                final EditTextShuTextChange etTextChange = new EditTextShuTextChange(getMyBfa(),
                        null, 100, 200, 1);
                etTextChange.setDeleteEditText(tvyonghuname);
            }
            if (tvaddress != null) {
                final EditTextShuTextChange etTextChange = new EditTextShuTextChange(getMyBfa(),
                        null, 300, 100, 1);
                etTextChange.setDeleteEditText(tvaddress);
            }
        }

        /**
         * Builds a dialog with province, city and county wheels over the arrays from
         * processButtonFragment. It writes the choice into province, city, qu and tvarea only when
         * the positive button is pressed.
         */
        private void showSelectDialog(final Context context, String title,
                                      final String[] left, final String[][] center, final String[][][] right) {
            try {
                final AlertDialog AlertDialog = new AlertDialog.Builder(context)
                        .create();
                AlertDialog.setTitle(title);
                final LinearLayout LLContent = new LinearLayout(context);
                LLContent.setOrientation(LinearLayout.HORIZONTAL);
                final WheelView wheelLeft = new WheelView(context);
                // Each wheel shows five rows and stops at its ends instead of wrapping.
                wheelLeft.setVisibleItems(5);
                wheelLeft.setCyclic(false);
                wheelLeft.setAdapter(new ArrayWheelAdapter<String>(left));
                final WheelView wheelCenter = new WheelView(context);
                wheelCenter.setVisibleItems(5);
                wheelCenter.setCyclic(false);
                // The wheels start at the first province's cities and its first city's counties,
                // so every level needs at least one entry; an empty level throws and is handled by
                // the catch block below.
                wheelCenter
                        .setAdapter(new ArrayWheelAdapter<String>(center[0]));
                final WheelView wheelRight = new WheelView(context);
                wheelRight.setVisibleItems(5);
                wheelRight.setCyclic(false);
                wheelRight.setAdapter(new ArrayWheelAdapter<String>(
                        right[0][0]));

                // Equal weight 1 splits the width evenly among the three wheels.
                LinearLayout.LayoutParams paramsleft = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                paramsleft.gravity = Gravity.LEFT;

                LinearLayout.LayoutParams paramscenter = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                paramscenter.gravity = Gravity.CENTER_HORIZONTAL;

                LinearLayout.LayoutParams paramsright = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                paramsright.gravity = Gravity.RIGHT;
                LLContent.addView(wheelLeft, paramsleft);
                LLContent.addView(wheelCenter, paramscenter);
                LLContent.addView(wheelRight, paramsright);

                // Changing the province replaces both lower wheels and resets them to the top, so
                // the city and county indexes stay valid for the new province.
                wheelLeft.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {

                        wheelCenter.setAdapter(new ArrayWheelAdapter<String>(
                                center[newValue]));
                        wheelCenter.setCurrentItem(0);
                        wheelRight.setAdapter(new ArrayWheelAdapter<String>(
                                right[newValue][0]));
                        wheelRight.setCurrentItem(0);

                    }
                });

                // Changing the city reloads the counties for the current province; reading
                // wheelLeft here keeps the province and city indexes consistent.
                wheelCenter.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {
                        wheelRight
                                .setAdapter(new ArrayWheelAdapter<String>(
                                        right[wheelLeft.getCurrentItem()][newValue]));
                        wheelRight.setCurrentItem(0);
                    }
                });
                wheelRight.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue,
                                          int newValue) {
                    }
                });
                AlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Indexes are read fresh from the wheels, with the current
                                // province always used for the lower levels; for example,
                                // positions 1, 2, 0 give left[1], center[1][2] and right[1][2][0].
                                int item = wheelLeft.getCurrentItem();
                                String leftStr = left[item];
                                item = wheelCenter.getCurrentItem();
                                String centerStr = center[wheelLeft
                                        .getCurrentItem()][item];
                                item = wheelRight.getCurrentItem();
                                String rightStr = right[wheelLeft
                                        .getCurrentItem()][wheelCenter
                                        .getCurrentItem()][item];
                                province = leftStr;
                                city = centerStr;
                                qu = rightStr;
                                // When the province and city names are equal, the name is shown
                                // once: province A, city A, district B shows AB; otherwise the
                                // area shows province, city and district in order.
                                if (province.equals(city)) {
                                    tvarea.setText(province + qu);
                                } else {
                                    tvarea.setText(province + city + qu);
                                }

                                dialog.dismiss();
                            }
                        });
                AlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                // The three wheels become the dialog's whole content view.
                AlertDialog.setView(LLContent);
                if (!AlertDialog.isShowing()) {
                    AlertDialog.show();
                }
            } catch (Exception e) {
                // Any failure while building the dialog is printed, and the list is reloaded from
                // the local provincelist.txt through loadLocal, so the next tap on the area row
                // builds the arrays from that list.
                e.printStackTrace();
                provinceListFQ = ProvinceList.loadLocal("provincelist.txt");
            }

        }
    }

}
