/*
 * Runs the withdrawal screen: the activity hosts the nested TiXianFragment, which fills the form
 * from the shared Constants.user record and validates the amount, card number and other fields. It
 * then sends the request through DoNetWork.doTiXian with message code 20140. doMessage handles
 * that reply by showing a locally reduced balance and requesting the personal info again under
 * code 20145, whose reply rewrites the balance from Constants.user. Bank-card input gets a space
 * after every four digits from the static watcher in bankCardNumAddSpace.
 */
package com.selsalio.client.geren;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.data.BankName;
import com.selsalio.client.data.ChongZhiInfo;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.panduan.BankEditTextTextChange;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shell activity whose only screen logic lives in TiXianFragment, plus the shared card-number
 * formatter and the page's analytics hooks.
 */
public class TiXianActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact is assigned before createAcvityFragment because the same reference is passed
        // into it.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public String getInnerClassName() {
        // Returns the fully qualified name of the nested fragment class below.
        return TiXianFragment.class.getName();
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

    // Formats a bank card number with a space after every 4 digits
    protected static void bankCardNumAddSpace(final EditText mEditText) {

        // The four-field state is shared across the three callbacks of one edit: beforeTextChanged
        // clears the buffer and counts the old spaces, onTextChanged copies the new text and
        // decides whether to reformat, and afterTextChanged rebuilds the string.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Also guards against re-entry: the setText in afterTextChanged fires this watcher
            // again, the nested onTextChanged sees true, resets it and returns, so the nested
            // afterTextChanged does nothing.
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips reformatting when the length did not change (for example, replacing one
                // character) or when the text is 3 characters or fewer, since no space is needed
                // before the fifth digit.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                // Spaces in the old text are counted so afterTextChanged can tell how many
                // separators the reformat adds and move the cursor past them.
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // All existing spaces are removed first so the grouping is recomputed from the
                    // bare digits regardless of where the user typed or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else
                            index++;
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions 4, 9, 14 and 19 in the growing buffer give blocks of four, so
                        // "12345678" becomes "1234 5678"; only the first 20 digits are grouped,
                        // and digits after that get no further spaces.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Example: typing the fifth digit of "12345" with the cursor at 5 gives 0 old
                    // and 1 new space, so the cursor moves to 6 and stays after the digit rather
                    // than before it.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped to the new text, because removed spaces can make the
                    // string shorter than the old selection end.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);

                    Selection.setSelection(mEditText.getText(), location);
                    isChanged = false;
                }

            }

        });
    }

    public static class TiXianFragment extends BaseFragment {
        /**
         * Bank-name field, set in initUI before setData runs and read by getData when the form is
         * submitted.
         */
        private EditTextLeft bankEditText;

        private String[] tixianyinhang;
        View view;
        ChongZhiInfo chongzhiInfo = null;
        BankName bankname = null;

        @Override
        public void onResume() {
            super.onResume();
            // 友盟
            MobclickAgent.onPageStart(this.titleView.getTitleText());
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(this.titleView.getTitleText());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.geren_activity_tixian, null);
            return view;
        }

        @Override
        public void initUI() {

            ((EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV)).setLeftText("奖金账户");

            // Both records are loaded from the hosting activity; bankname supplies the withdrawal
            // bank list read just below.
            bankname = BankName.load(getMyBfa());
            chongzhiInfo = ChongZhiInfo.load(getMyBfa());

            ((ImageTextButton) view.findViewById(R.id.Btntixiantijiao)).setOnClickListener(this);

            titleView = (TitleView) view.findViewById(R.id.titleView);
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setRightText("提现记录");

            titleView.setOnClick(this);
            titleView.setTitleText(R.string.tixianStr);

            tixianyinhang = bankname.get("withdrawal");

            bankEditText = (EditTextLeft) view.findViewById(R.id.jjet5);

            // Prefills the bank name stored on the user record, or an empty field when none is
            // stored.
            if (Constants.user.bankNameT.equals("")) {
                bankEditText.setText("");
            } else {
                bankEditText.setText(Constants.user.bankNameT);
            }
            // Runs last so the amount watcher and the per-field locking apply to views that
            // already exist.
            setData(getMyBfa());
        }

        @Override
        public void processButtonFragment(View v) {
            // The id is read before the base handler runs, and the switch then handles only this
            // screen's own buttons.
            int id = v.getId();
            super.processButtonFragment(v);
            switch (id) {
            case R.id.btnright: {
                startActivity(new Intent(getMyBfa(), TiXianJiLuActivity.class));
                break;
            }
            case R.id.Btntixiantijiao: {

                String[] data = getData();

                EditTextLeft et1 = (EditTextLeft) view.findViewById(R.id.jjet1);
                String money = Constants.user.getTTiXianJinE().toString();

                // Checks run in a fixed order: amount present and at least 5 ("4.99" fails), then
                // not above the available balance, then the card number, then every field; the
                // first failure shows a message and nothing is sent.
                if (et1.getText().toString().trim().equals("") || Float.valueOf(et1.getText().toString().trim()) < 5) {
                    getMyBfa().getFoucs("提现金额必须大于等于5元", et1.getEditText());
                } else {
                    if (Float.valueOf(et1.getText().toString().trim()) > Float.valueOf(money)) {
                        getMyBfa().getFoucs("可提现金额不足", et1.getEditText());
                    } else {
                        // data[7] has its spaces stripped in getData, so the 15-20 length check
                        // counts digits only; a formatted "1234 5678 9012 3456" counts as 16.
                        String bankId = data[7];
                        if (bankId.equals("")) {
                            showToast( Constants.toastinfoList.getValByKey("TC012007"));
                            return;
                        } else if (bankId.length() < 15 || bankId.length() > 20) {
                            showToast("银行卡号必须为15-20个字符");
                            return;
                        }

                        // Labels are indexed like the array from getData, so toptip[i] names the
                        // field data[i] holds in the message shown for an empty entry.
                        String[] toptip = { "用户名", "用户id", "开户行省份", "开户行地区", "银行名称", "身份证号", "持卡人姓名", "开户银行卡号", "提现金额" };
                        for (int i = 0; i < data.length; i++) {
                            if (!(data[i] != null && !data[i].equals(""))) {
                                createTiShiDialog(this, toptip[i] + "信息不完整，请补充完整！");
                                return;
                            }
                        }
                        // 20140 is the message code that doMessage handles when the withdrawal
                        // reply arrives.
                        DoNetWork.doTiXian(this, 20140, data, true);
                    }
                }
                break;
            }

            case R.id.btnleft:
                getMyBfa().finish();
                break;

            }
        }

        public void setData(BaseActivity baseact) {
            EditTextLeft map1 = (EditTextLeft) view.findViewById(R.id.jjet1);
            map1.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Limit the amount to two decimal places
                    String temp = s.toString();
                    if (temp.startsWith(".")) {
                        // A leading dot is turned into "0.", so ".5" becomes "0.5" before the
                        // decimal check.
                        s = s.replace(0, 1, "0.");
                        temp = s.toString();
                    }
                    int posDot = temp.indexOf(".");
                    // A dot at position 0 cannot remain after the replacement above, so this
                    // returns only when there is no dot.
                    if (posDot <= 0)
                        return;
                    // Example: "12.345" has its dot at 2 and 3 fraction digits, so the character
                    // at index 5 is deleted, leaving "12.34"; each deletion fires this watcher
                    // again, so a longer pasted fraction is trimmed one digit per pass.
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                        showToast("最多两位小数");
                    }
                }
            });

            // With a bound card, the card, name and ID are shown masked and locked, because
            // getData sends the stored values from Constants.user and never reads these fields.
            if (Constants.user.isBankBangDingT()) {
                EditTextLeft et1 = (EditTextLeft) view.findViewById(R.id.jjet1);

                EditTextLeft et2 = (EditTextLeft) view.findViewById(R.id.jjet2);
                String card = Constants.user.bankCardIdT;

                et2.setText(IOUtils.placeStarBankID(card));
                et2.setEnabled(false);
                et2.setFocusable(false);

                EditTextLeft et3 = (EditTextLeft) view.findViewById(R.id.jjet3);
                et3.setText(Constants.user.bankProvinceT);

                // Province and city stay editable unless the matching bankProvinceM or bankCityM
                // value is non-empty.
                if (!Constants.user.bankProvinceM.equals("")) {
                    et3.setEnabled(false);
                    et3.setFocusable(false);
                }
                EditTextLeft et4 = (EditTextLeft) view.findViewById(R.id.jjet4);
                et4.setText(Constants.user.bankCityT);
                if (!Constants.user.bankCityM.equals("")) {
                    et4.setEnabled(false);
                    et4.setFocusable(false);
                }
                EditTextLeft et6 = (EditTextLeft) view.findViewById(R.id.jjet6);
                String name = Constants.user.realname;
                et6.setText(IOUtils.placeStarRealName(name));

                et6.setEnabled(false);
                et6.setFocusable(false);
                EditTextLeft et7 = (EditTextLeft) view.findViewById(R.id.jjet7);
                String IDCard = Constants.user.idCard;
                et7.setText(IOUtils.placeStarIDCard(IDCard));

                et7.setEnabled(false);
                et7.setFocusable(false);
                EditTextLeft JiangjinTXT = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
                JiangjinTXT.setText(Constants.user.getTTiXianJinE().toString() + "元");

                JiangjinTXT.setEnabled(false);
                JiangjinTXT.setFocusable(false);
            } else {

                // Without a bound card, the card number is typed here: it is length-checked at
                // 15-20 and grouped with spaces, and getData reads it back from the field.
                EditTextLeft et1 = (EditTextLeft) view.findViewById(R.id.jjet1);
                et1.setEnabled(true);
                et1.setFocusable(true);

                EditTextLeft et2 = (EditTextLeft) view.findViewById(R.id.jjet2);
                et2.setText(Constants.user.bankCardIdT);
                et2.addTextChangedListener(new BankEditTextTextChange(baseact, et2.getEditText(), 15, 20, 0));
                LenEditTextMinMaxListener ltmmlistener = new LenEditTextMinMaxListener(baseact, 15, 20, 0, false, "银行卡号");
                ltmmlistener.setDeleteEditText(et2);
                et2.setOnFocusChangeListener(ltmmlistener);
                TiXianActivity.bankCardNumAddSpace(et2.getEditText());

                EditTextLeft et3 = (EditTextLeft) view.findViewById(R.id.jjet3);
                et3.setText(Constants.user.bankProvinceT);

                EditTextLeft et4 = (EditTextLeft) view.findViewById(R.id.jjet4);
                et4.setText(Constants.user.bankCityT);

                EditTextLeft et6 = (EditTextLeft) view.findViewById(R.id.jjet6);
                String name = Constants.user.realname;
                et6.setText(IOUtils.placeStarRealName(name));
                // Name and ID are masked but locked only for a complete profile; getData swaps any
                // text still containing "*" back to the stored value, so an untouched masked field
                // still submits the real data.
                if (Constants.user.isComplete()) {
                    et6.setEnabled(false);
                    et6.setFocusable(false);
                }

                EditTextLeft et7 = (EditTextLeft) view.findViewById(R.id.jjet7);
                String IDCard = Constants.user.idCard;
                et7.setText(IOUtils.placeStarIDCard(IDCard));
                if (Constants.user.isComplete()) {
                    et7.setEnabled(false);
                    et7.setFocusable(false);
                }

                EditTextLeft JiangjinTXT = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
                JiangjinTXT.setText(Constants.user.getTTiXianJinE().toString() + "元");
                JiangjinTXT.setEnabled(false);
                JiangjinTXT.setFocusable(false);

            }
            TextView shuoming = (TextView) view.findViewById(R.id.jjtvshuoming);
            // The tip text holds literal two-character "\n" sequences, and these are turned into
            // real line breaks before display.
            String str = Constants.toastinfoList.getValByKey("BC030004");
            int hhqq = str.indexOf("\\n");
            while (hhqq >= 0) {

                str = str.replace("\\n", "\n");
                hhqq = str.indexOf("\\n");
            }
            shuoming.setText(str);
        }

        @Override
        public void removeListener() {
            // Clears the focus listener set on the card field in setData; the null check covers a
            // layout without that field.
            EditTextLeft et2 = (EditTextLeft) getView().findViewById(R.id.jjet2);
            if (et2 != null)
                et2.setOnFocusChangeListener(null);
        }

        public String[] getData() {
            // Fixed layout: 0 user name, 1 user id, 2 province, 3 city, 4 bank name, 5 ID card, 6
            // holder name, 7 card number, 8 amount, matching the labels in processButtonFragment.
            String[] data = new String[9];
            data[0] = Constants.user.userName;
            data[1] = Constants.user.userid;

            if (Constants.user.isBankBangDingT()) {
                data[4] = Constants.user.bankNameT;
                // A bound card with no stored bank name falls back to whatever is typed in the
                // bank field.
                if (data[4].equals("")) {
                    data[4] = bankEditText.getText().toString().trim();
                }
                data[7] = Constants.user.bankCardIdT;
                data[2] = Constants.user.bankProvinceT;
                data[3] = Constants.user.bankCityT;
                data[6] = Constants.user.realname;
                data[5] = Constants.user.idCard;
            } else {
                data[2] = ((EditTextLeft) view.findViewById(R.id.jjet3)).getText().toString().trim();
                data[3] = ((EditTextLeft) view.findViewById(R.id.jjet4)).getText().toString().trim();
                data[4] = bankEditText.getText().toString().trim();
                data[5] = ((EditTextLeft) view.findViewById(R.id.jjet7)).getText().toString().trim();
                data[6] = ((EditTextLeft) view.findViewById(R.id.jjet6)).getText().toString().trim();
                // Spaces from the card formatter are removed so only digits are sent and
                // length-checked.
                data[7] = ((EditTextLeft) view.findViewById(R.id.jjet2)).getText().toString().trim().replaceAll(" ", "");
                if (data[6].indexOf("*") >= 0) {
                    data[6] = Constants.user.realname;
                }
                if (data[5].indexOf("*") >= 0) {
                    data[5] = Constants.user.idCard;
                }
            }
            data[8] = ((EditTextLeft) view.findViewById(R.id.jjet1)).getText().toString().trim();
            return data;
        }

        /**
         * Reads a JSON asset whose "list" member is an array of strings; on a parse error before
         * the array is read it returns null, and on an error inside the loop it returns the array
         * with null entries left.
         */
        public String[] getJsonA(String filename) {
            String jsonStr = Tools.getFromAssets(filename);
            JSONObject jsonObj;
            String[] tiShiXin = null;
            try {
                jsonObj = new JSONObject(jsonStr);
                String list = jsonObj.getString("list");
                JSONArray hhh = new JSONArray(list);
                tiShiXin = new String[hhh.length()];
                for (int i = 0; i < hhh.length(); i++) {
                    String xuanshang = hhh.getString(i);
                    tiShiXin[i] = xuanshang;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return tiShiXin;
        }

        /**
         * Shows a plain chooser over the given strings and writes the picked entry into the passed
         * view.
         */
        private void showListDialog(final TextView btn, final String[] data) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
            builder.setTitle("请选择");
            builder.setItems(data, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    btn.setText(data[which]);
                }

            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Returns the index of the last entry equal to or containing st, or 0 when none matches,
         * so a miss looks the same as a match at index 0; for {"A","AB","C"} and "A" it returns 1.
         */
        public int containsAny(String[] s, String st) {
            int yingzi = 0;
            for (int i = 0; i < s.length; i++) {
                if (st.equals(s[i])) {
                    yingzi = i;
                } else if (s[i].indexOf(st) != -1) {
                    yingzi = i;
                }
            }
            return yingzi;
        }

        @Override
        public void doMessage(final Message msg_obj) {
            // Replies can arrive after the fragment is detached, and the view lookups below need
            // it attached.
            if (!isAdded()) {
                return;
            }
            super.doMessage(msg_obj);
            switch (msg_obj.what) {
            // Reply to the personal-info refresh sent from the 20140 case, showing the balance
            // from Constants.user.
            case 20145:
                EditTextLeft JiangjinTXT = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
                JiangjinTXT.setText(Constants.user.getTTiXianJinE().toString() + "元");
                break;
            case 20140:
                String money = ((EditTextLeft) view.findViewById(R.id.jjet1)).getText().toString().trim();

                // Shows the expected balance at once as available minus the submitted amount,
                // rounded half-up to 2 places: 50.5 minus 20 gives "30.50".
                BigDecimal bd2 = Constants.user.getTTiXianJinE().subtract(new BigDecimal(money));
                String money2 = bd2.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

                JiangjinTXT = (EditTextLeft) view.findViewById(R.id.jjjiangjinjineTV);
                JiangjinTXT.setText(money2 + "元");

                // Then asks for the personal info again with code 20145, so the 20145 case
                // replaces the computed figure with the balance held in Constants.user.
                DoNetWork.doGetPersonalInfo(this, 20145, true, Constants.user.userName, Constants.user.userIdT);
                createTiShiDialog(getMyBfa(), (String) msg_obj.obj);
                break;

            default:
                break;
            }
        }

        @Override
        public void doDialogYesFragment(int requestCode) {
            super.doDialogYesFragment(requestCode);
        }
    }
}
