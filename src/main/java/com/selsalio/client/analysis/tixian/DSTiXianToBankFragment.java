/*
 * Collects and submits a cash withdrawal from the data account to a bank card. It also shows the
 * account balance and the amount that may be withdrawn. setData prefills the form from
 * Constants.user, either locked (DSflag "1") or editable with picker dialogs for bank, province
 * and city. The submit button validates the form, then requests the fee with message code
 * 1010010500. doMessage shows the fee breakdown in a confirm dialog, whose OK button sends the
 * withdrawal built by getData with code 1010010600. The reply to that request writes the new
 * balance and limits back into Constants.user.
 */
package com.selsalio.client.analysis.tixian;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.awardcode.data.ProvinceList;
import com.selsalio.client.awardcode.data.YinHangList;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.panduan.BankEditTextTextChange;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:数据帐户取款银行卡
 **/
public class DSTiXianToBankFragment extends BaseActivity.BaseFragment {


    /**
     * Static, so a pick outlives this fragment and is shared by every instance. Only the picker
     * dialogs assign these three, next to the text views that getData reads; the city picker
     * reads the province.
     */
    private static String strYinhangName = null;
    private static String strKaihusheng = null;
    private static String strKaihushi = null;

    /**
     * Labels for the picked bank, province and city and for the balance. The submit check and
     * getData read the first three as the form's values.
     */
    private TextView tvQxzyh;
    private TextView tvKaihusheng;
    private TextView tvKaihushi;
    private TextView tv_zhanghu_yu_e;

    /**
     * Shows Constants.user.drawLimit. The submit check compares the typed amount against this
     * label's text, not against the stored field.
     */
    private TextView jjjiangjinjineTV;

    /**
     * Custom numeric keyboard. It is created lazily by showBoardTxEdittext and is shared by the
     * amount and card fields.
     */
    private DS_Num_KeyBoardUtil myKeyBoardUtil;

    /**
     * Hint line, filled in setData from a config key with a fallback text.
     */
    private TextView tv_tishi;

    public void addListener() {

    }

    @Override
    public void removeListener() {

    }

    /**
     * Root of the inflated layout. Every findViewById in this class goes through it, so nothing
     * can run before onCreateView has set it.
     */
    View view;

    /**
     * Marks the fragment visible on resume and hidden on pause. The override below only forwards
     * to super.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root layout params are not applied against
        // the container.
        view = inflater.inflate(R.layout.ds_tixian_bank, null);

        return view;
    }

    /**
     * Province/city list and bank list, loaded in initUI. Each picker reloads its list if it is
     * still null.
     */
    ProvinceList provinceListMSJ = null;
    YinHangList yinhangList = null;

    /**
     * Reads the view that onCreateView inflated, so it depends on that having run. It registers
     * this fragment as click handler for the three picker rows and the submit button, then
     * prefills the form through setData.
     */
    @Override
    public void initUI() {
        // The province list is loaded from a cache key with a bundled text file name. The same
        // call is repeated in the pickers as a lazy fallback.
        provinceListMSJ = ProvinceList.load(UILApplication.getContext(), "provincelistmsj", "provincelist.txt");
        yinhangList = YinHangList.load(UILApplication.getContext());
        // 取款银行
        view.findViewById(R.id.ll_qxzyh).setOnClickListener(this);// 选择银行名称
        tvQxzyh = (TextView) view.findViewById(R.id.tv_qxzyh);
        // 开户省
        view.findViewById(R.id.ll_kaihusheng).setOnClickListener(this);
        // 开户市
        view.findViewById(R.id.ll_kaihushi).setOnClickListener(this);
        tvKaihusheng = (TextView) view.findViewById(R.id.tv_kaihusheng);
        tvKaihushi = (TextView) view.findViewById(R.id.tv_kaihushi);

        // 提现按钮
        ImageTextButton itbtixiantijiao = (ImageTextButton) view.findViewById(R.id.Btntixiantijiao);
        itbtixiantijiao.setOnClickListener(this);

        jjjiangjinjineTV = (TextView) view.findViewById(R.id.jjjiangjinjineTV);

        //需要显示账号余额
        tv_zhanghu_yu_e = (TextView) view.findViewById(R.id.tv_zhanghu_yu_e);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        // Must come after the text views above are bound, because setData writes into tv_tishi,
        // tvQxzyh, tvKaihusheng, tvKaihushi and the balance labels.
        setData(getMyBfa());
    }


    /**
     * Handles the submit button. It checks the fields in a fixed order and shows only the first
     * failure. Example: amount 50, limit label 100, balance 30 passes the limit check but stops at
     * the balance check with key TC012001.
     */
    @Override
    public void processButtonFragment(final View v) {
        int id = v.getId();
        // The id is read before calling super. Everything else runs after the base handling.
        super.processButtonFragment(v);
        if (id == R.id.Btntixiantijiao) {// 提现并费率
            EditText jjet1 = (EditText) view.findViewById(R.id.jjet1);// 提现金额

            // The balance is read as a string and parsed as a float in the balance check below.
            final String strZhanghuYue = Constants.user.dsAccount;// 数据帐户余额

            // Re-binds the three labels from the view before reading them.
            tvQxzyh = (TextView) view.findViewById(R.id.tv_qxzyh);// 取款银行
            tvKaihusheng = (TextView) view.findViewById(R.id.tv_kaihusheng);
            tvKaihushi = (TextView) view.findViewById(R.id.tv_kaihushi);

            EditTextLeft bankid = (EditTextLeft) view.findViewById(R.id.jjet8);// 开户支行
            EditText DSBankCardET = (EditText) view.findViewById(R.id.jjet2);// 提现帐户
            EditTextLeft name = (EditTextLeft) view.findViewById(R.id.jjet6);// 姓名
            EditTextLeft idcardet = (EditTextLeft) view.findViewById(R.id.jjet7);// 身份证

            // All spaces are stripped, so the 15–20 length rule counts digits only. For example,
            // "6222 0000 1111 2222" becomes 16 characters. In the locked branch the field holds
            // the starred card text from setData, and that text is what gets checked here.
            final String BankCardstr = DSBankCardET.getText().toString().trim().replaceAll(" ", "");//银行卡号
            if (jjet1.getText().toString().trim().equals("")) {// 提现金额为空
                getMyBfa().getFoucs("提现金额不能为空", jjet1);
            } else if (Float.parseFloat(jjet1.getText().toString().trim()) > Float.parseFloat(jjjiangjinjineTV.getText().toString().trim())) {
                showToast(Constants.toastinfoList.getValByKey("ZTC5020011", "您可提现的金额不足"));
            } else if (Float.valueOf(jjet1.getText().toString().trim()) <= 0) {//当输入金额小于等于0时的处理
                getMyBfa().getFoucs(Constants.toastinfoList.getValByKey("TC030008", "提现金额必须大于0元"), jjet1);
            } else if (Float.valueOf(jjet1.getText().toString().trim()) > Float.valueOf(strZhanghuYue)) {//当输入金额大于账户余额
                showToast(Constants.toastinfoList.getValByKey("TC012001"));
            } else if (tvQxzyh.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012006"));
            } else if (tvKaihusheng.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012009"));
            } else if (tvKaihushi.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012010"));
            } else if (bankid.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012008"));
            } else if (BankCardstr.equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012007"));
            } else if (BankCardstr.length() < 15 || BankCardstr.length() > 20) {
                showToast("银行卡号必须为15-20个字符");
            } else if (name.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC006002"));
            } else if (idcardet.getText().toString().trim().equals("")) {
                showToast(Constants.toastinfoList.getValByKey("TC012005"));
            } else {
                // Only a fully valid form gets here. It asks for the fee on the trimmed amount
                // under code 1010010500, which doMessage handles. The withdrawal itself is sent
                // only after the user confirms the fee dialog.
                LYHDoNetWork.getTiXianFeiLv(this, 1010010500, true,
                        jjet1.getText().toString().trim(), Constants.user.userid, "", "DRAW_X_SQ_BANKONLINE", "X");
            }
        }
    }

    /**
     * Sets up the amount field's two-decimal limit and the custom keyboard for the amount and card
     * fields. It then fills the form in one of two modes. With DSflag "1" every bank and identity
     * field is filled from stored data and locked, and the picker arrows are hidden. Otherwise the
     * fields stay editable, with name and ID card locked only when isComplete is "y". Both modes
     * show the balance and the withdrawable limit, and both end by loading the explanation text.
     */
    public void setData(final BaseActivity activity) {
        tv_tishi.setText(Constants.getValByKey("ZBC5020008", "仅分享返利活动的返佣可进行提现"));

        final EditText editTextTXJE = (EditText) view.findViewById(R.id.jjet1);
        // Keeps the amount to at most two decimals while the user types.
        editTextTXJE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();

                // A leading dot is turned into "0.", so ".5" becomes "0.5". After that, a dot
                // found at index 0 is impossible.
                if (str.startsWith(".")) {
                    s = s.replace(0, 1, "0.");
                    str = s.toString();
                }
                // With no dot, indexOf gives -1 and the method returns early, so whole numbers are
                // left alone.
                int dian = str.indexOf(".");
                if (dian <= 0)
                    return;
                // Counts the digits after the dot. Typing "1.234" gives dian 1 and length 3, so
                // delete(4, 5) removes the third decimal, leaves "1.23" and shows a toast.
                int length = str.length() - dian - 1;
                if (length > 2) {
                    s.delete(dian + 3, dian + 4);
                    showToast("最多两位小数");
                }
            }
        });
        // 提现账户是数据还是统一
        if (Constants.user.DSflag.equals("1"))// 数据账户
        {
            // Gaining focus opens the custom numeric keyboard, and losing it closes the keyboard.
            // The card field below gets the same pair.
            editTextTXJE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showBoardTxEdittext(editTextTXJE);
                    } else {
                        closeBoard(editTextTXJE);
                    }

                }
            });

            editTextTXJE.setHint(Constants.toastinfoList.getValByKey("BC030007", "请输入提现金额"));
            final EditText editTextYHKH = (EditText) view.findViewById(R.id.jjet2);
            editTextYHKH.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showBoardTxEdittext(editTextYHKH);
                    } else {
                        closeBoard(editTextYHKH);
                    }

                }
            });

            // The card number is shown starred, which is why getData takes the real number from
            // Constants.user in this mode.
            editTextYHKH.setText(IOUtils.placeStarBankID(Constants.user.DSbankCard));

            LinearLayout ll_kaihushi = (LinearLayout) view.findViewById(R.id.ll_kaihushi);
            tvKaihushi.setText(Constants.user.DSbankCity);
            // Province and city rows are disabled here. Their arrows are hidden, so the pickers in
            // onClick cannot be opened in this mode.
            ll_kaihushi.setEnabled(false);
            ll_kaihushi.setFocusable(false);
            ImageView imgdw1 = (ImageView) view.findViewById(R.id.tv_xiaojiantou3);
            imgdw1.setVisibility(View.GONE);

            LinearLayout ll_kaihusheng = (LinearLayout) view.findViewById(R.id.ll_kaihusheng);

            tvKaihusheng.setText(Constants.user.DSbankProvince);
            ll_kaihusheng.setEnabled(false);
            ll_kaihusheng.setFocusable(false);
            ImageView imgdw2 = (ImageView) view.findViewById(R.id.tv_xiaojiantou2);
            imgdw2.setVisibility(View.GONE);

            EditTextLeft nameEditText = (EditTextLeft) view.findViewById(R.id.jjet6);
            // Name and ID card are shown starred and locked. getData sends the stored values, not
            // this text.
            nameEditText.setText(IOUtils.placeStarRealName(Constants.user.realname));
            nameEditText.setEnabled(false);
            nameEditText.setFocusable(false);

            EditTextLeft idcardEditText = (EditTextLeft) view.findViewById(R.id.jjet7);
            idcardEditText.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
            idcardEditText.setEnabled(false);
            idcardEditText.setFocusable(false);

            LinearLayout ll_qxzyh = (LinearLayout) view.findViewById(R.id.ll_qxzyh);// 选择银行名称
            // The bank name comes from stored data, and its row is disabled like the province and
            // city rows.
            tvQxzyh.setText(Constants.user.DSbankName);
            ImageView imgdw3 = (ImageView) view.findViewById(R.id.tv_xiaojiantou1);
            imgdw3.setVisibility(View.GONE);
            ll_qxzyh.setEnabled(false);
            ll_qxzyh.setFocusable(false);


            EditTextLeft bankzhiEditText = (EditTextLeft) view.findViewById(R.id.jjet8);
            bankzhiEditText.setText(Constants.user.DSbankSubName);
            bankzhiEditText.setEnabled(false);
            bankzhiEditText.setFocusable(false);

            // 余额
            tv_zhanghu_yu_e.setText("数据账户余额：" + Constants.user.dsAccount);
            tv_zhanghu_yu_e.setEnabled(false);
            tv_zhanghu_yu_e.setFocusable(false);

            // 可提金额
            jjjiangjinjineTV.setText(Constants.user.drawLimit);
            // Balance and limit labels are display-only in both modes. The submit check reads the
            // limit label's text.
            jjjiangjinjineTV.setEnabled(false);
            jjjiangjinjineTV.setFocusable(false);
        }
        // 统一账户
        else {
            editTextTXJE.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showBoardTxEdittext(editTextTXJE);
                    } else {
                        closeBoard(editTextTXJE);
                    }
                }
            });
            editTextTXJE.setHint(Constants.toastinfoList.getValByKey("BC030007", "请输入提现金额"));

            final EditText editTextYHKH = (EditText) view.findViewById(R.id.jjet2);
            editTextYHKH.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showBoardTxEdittext(editTextYHKH);
                    } else {
                        closeBoard(editTextYHKH);
                    }

                }
            });

            // Editable mode: the card field gets a hint and the stored number unmasked. It also
            // gets a watcher constructed with 15 and 20, which match the length rule in the submit
            // check.
            editTextYHKH.setHint(Constants.toastinfoList.getValByKey("BC012009"));
            editTextYHKH.setText(Constants.user.DSbankCard);
            editTextYHKH.addTextChangedListener(new BankEditTextTextChange(activity, editTextYHKH, 15, 20, 0));

            // Adds the digit-group spaces that the submit check and getData strip out again.
            SJFXTiXianActivity.bankCardNumAddSpace(editTextYHKH);// 银行卡加空格
            // Province and city labels are prefilled, but the static strKaihusheng is still unset.
            // The city row therefore asks for a province first until the province picker is used.
            tvKaihushi.setText(Constants.user.DSbankCity);
            tvKaihusheng.setText(Constants.user.DSbankProvince);

            EditTextLeft nameEditText = (EditTextLeft) view.findViewById(R.id.jjet6);
            nameEditText.setHint(Constants.toastinfoList.getValByKey("BC019002"));
            nameEditText.setText(IOUtils.placeStarRealName(Constants.user.realname));
            // Only a completed profile locks the name field. Otherwise the user may type over the
            // starred text.
            if (Constants.user.isComplete.equals("y")) {
                nameEditText.setEnabled(false);
                nameEditText.setFocusable(false);
            }

            EditTextLeft idcardEditText = (EditTextLeft) view.findViewById(R.id.jjet7);
            idcardEditText.setHint(Constants.toastinfoList.getValByKey("BC019003"));
            idcardEditText.setText(IOUtils.placeStarIDCard(Constants.user.idCard));

            if (Constants.user.isComplete.equals("y")) {
                idcardEditText.setEnabled(false);
                idcardEditText.setFocusable(false);
            }

            tvQxzyh.setText(Constants.user.DSbankName);

            EditTextLeft bankzhiEditText = (EditTextLeft) view.findViewById(R.id.jjet8);
            bankzhiEditText.setHint(Constants.toastinfoList.getValByKey("BC012008"));
            bankzhiEditText.setText(Constants.user.DSbankSubName);

            tv_zhanghu_yu_e.setText("数据账户余额：" + Constants.user.dsAccount);
            tv_zhanghu_yu_e.setEnabled(false);
            tv_zhanghu_yu_e.setFocusable(false);

            // 可提金额
            jjjiangjinjineTV.setText(Constants.user.drawLimit);
            jjjiangjinjineTV.setEnabled(false);
            jjjiangjinjineTV.setFocusable(false);
        }

        // The configured explanation may contain the two characters backslash and n. They are
        // turned into real line breaks; String.replace swaps all of them at once, so the loop ends
        // after one pass.
        String msg = Constants.toastinfoList.getValByKey("BC012001");
        TextView jjtvshuoming = (TextView) view.findViewById(R.id.jjtvshuoming);
        int i = msg.indexOf("\\n");
        while (i >= 0) {
            msg = msg.replace("\\n", "\n");
            i = msg.indexOf("\\n");
        }
        jjtvshuoming.setText(msg);
    }


    /**
     * The keyboard is hidden and cancelled only if it exists and is showing. The field's focus is
     * always cleared.
     */
    public void closeBoard(EditText editText) {
        if (myKeyBoardUtil != null && !myKeyBoardUtil.isNull()) {
            if (myKeyBoardUtil.keyBoardIsShow()) {
                myKeyBoardUtil.hideKeyboard();
                myKeyBoardUtil.canlce();
            }
        }
        // When this runs from a focus-loss callback, the field has already lost focus and this
        // call does nothing more.
        editText.clearFocus();
    }

    /**
     * Hides the system soft keyboard first, so only the custom numeric keyboard shows. It then
     * creates that keyboard once and attaches it to the field passed in.
     */
    public void showBoardTxEdittext(final EditText showBoardTxEdittext) {//提现金额输入框
        InputMethodManager imm = (InputMethodManager) getMyBfa().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system keyboard is hidden only when some view holds focus, since the window token
        // comes from that view. The soft input mode is then set to hidden for the window.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // The keyboard comes from getInstance and is set up on the fragment's root view. The
        // dismiss listener is registered only here, so it clears focus on the field that was
        // passed in when the keyboard was first created.
        if (myKeyBoardUtil == null || myKeyBoardUtil.isNull()) {
            myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
            myKeyBoardUtil.initNumKeyBoard(getView());
            myKeyBoardUtil.setKeyBoardDismissListener(new DS_Num_KeyBoardUtil.KeyBoardDismissListener() {
                @Override
                public void onKeyBoardDismiss(boolean isShowing) {
                    showBoardTxEdittext.clearFocus();
                }
            });
        }

        // Attaching on every call lets the amount and card fields share the one keyboard.
        myKeyBoardUtil.attachTo(showBoardTxEdittext);

    }

    /**
     * Builds the nine values for the withdrawal request. In order they are user id, bank name,
     * branch, card number without spaces, real name, ID card, amount, province and city. Locked
     * mode takes everything but the amount from Constants.user. Editable mode reads the form.
     */
    public String[] getData() {
        String data[] = new String[9];
        data[0] = Constants.user.userid;//用户编号
        // Locked mode uses the stored values because the form shows starred card, name and ID
        // text.
        if (Constants.user.DSflag.equals("1")) {
            data[1] = Constants.user.DSbankName;//银行名称
            data[2] = Constants.user.DSbankSubName;//银行支行名称
            data[3] = Constants.user.DSbankCard;//银行卡号
            data[3] = data[3].replaceAll(" ", "");//银行卡号去空格
            data[4] = Constants.user.realname; //真实姓名
            data[5] = Constants.user.idCard;//身份证号
            data[6] = ((EditText) view.findViewById(R.id.jjet1)).getText().toString().trim();//提现金额
            data[7] = Constants.user.DSbankProvince;//开户省
            data[8] = Constants.user.DSbankCity;//开户市
        } else {
            // Bank, province and city come from the text views, which setData prefills and the
            // pickers set, as the submit check reads them.
            data[1] = tvQxzyh.getText().toString().trim();// 银行名称

            data[2] = ((EditTextLeft) view.findViewById(R.id.jjet8)).getText().toString().trim();// 开户行
            data[3] = ((EditText) view.findViewById(R.id.jjet2)).getText().toString().trim();// 银行卡号
            data[3] = data[3].replaceAll(" ", "");//银行卡号去空格
            // With a completed profile the name and ID fields show locked starred text, so the
            // stored values are sent instead.
            if (Constants.user.isComplete.equals("y")) {
                data[4] = Constants.user.realname;
                data[5] = Constants.user.idCard;
            } else {
                data[4] = ((EditTextLeft) view.findViewById(R.id.jjet6)).getText().toString().trim();// 姓名
                data[5] = ((EditTextLeft) view.findViewById(R.id.jjet7)).getText().toString().trim();// 身份证

            }
            data[6] = ((EditText) view.findViewById(R.id.jjet1)).getText().toString().trim();// 提现金额
            data[7] = tvKaihusheng.getText().toString().trim();// 开户省
            data[8] = tvKaihushi.getText().toString().trim();// 开户市

        }
        return data;

    }

    /**
     * Routes network replies by message code. It returns early when the fragment is no longer
     * added, so a late reply does not touch a detached view.
     */
    @Override
    public void doMessage(Message msg) {
        if (!isAdded()) {
            return;
        }
        super.doMessage(msg);
        switch (msg.what) {

            // Fee reply: takes amount, chargeMoney and performAmount from message.body. It builds
            // a three-line summary of withdrawal, amount received and fee, and passes it to the
            // confirm dialog. On a JSON error no dialog is shown and the withdrawal is not sent.
            case 1010010500:// 提现费率

                getData();
                String ysvalue = (String) msg.obj;
                try {
                    JSONObject dataobj = new JSONObject(ysvalue);
                    JSONObject o = (JSONObject) dataobj.getJSONObject("message").get("body");
                    String amount = JSonAPI.getJSonString(o, "amount");
                    String fee = JSonAPI.getJSonString(o, "chargeMoney");
                    String mingxi = "本次提现:" + amount + "元" + "\n" +
                            "实际到账：" + JSonAPI.getJSonString(o, "performAmount") + "元" + "\n" +
                            "手续费：" + fee + "元";
                    Dialog(mingxi);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Withdrawal reply: writes the new balance, withdrawable limit and discountTimes into
            // Constants.user. Limit and discountTimes pass their current values as the fallback
            // argument. The server's message is then shown in a prompt dialog.
            case 1010010600:// 取款

                String strzhuce = (String) msg.obj;
                try {
                    JSONObject dataobj = new JSONObject(strzhuce);
                    JSONObject o = (JSONObject) dataobj.getJSONObject("message").get("body");
                    Constants.user.dsAccount = JSonAPI.getJSonString(o, "moneyBalance");
                    Constants.user.drawLimit = JSonAPI.getJSonString(o, "drawLimit", Constants.user.drawLimit);//本期可提金额
                    Constants.user.discountTimes = JSonAPI.getJSonString(o, "discountTimes", Constants.user.discountTimes);//可提现返佣的本金倍数

                    String remsg = JSonAPI.getJSonString(o, "message");
                    createTiShiDialog(this, remsg, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the reply cannot be parsed, the toast tells the user the result is
                    // unknown and to check the account records before trying again.
                    showToast("提现结果未知，请查询账户记录后再操作");
                }
                break;

        }

    }

    /**
     * Confirm dialog for the fee summary. Only its OK button sends the withdrawal request, with
     * code 1010010600. getData is called at click time, so the form values are read at that
     * moment.
     */
    protected void Dialog(String msg) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
        builder.setMessage(msg);

        builder.setTitle("提示");
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                LYHDoNetWork.getTiXianShenQing(DSTiXianToBankFragment.this,
                        1010010600, getData(), true, "DRAW_X_SQ_BANKONLINE", Constants.user.DSpayWayId, "", "X");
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

    /**
     * Bank list dialog: a pick sets the label, which getData and the submit check read, and the
     * static bank name.
     */
    private void showList2Dialog(final TextView btn, final String[] data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
        builder.setTitle("请选择");
//data为二级对话框中选择项目的list
        builder.setItems(data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label, which getData sends, and the static both take the chosen bank name.
                btn.setText(data[which]);
                strYinhangName = data[which];

            }
        });

        builder.create().show();
    }


    private void showyinhangDialog(final TextView tv_text) {
        final String[] yinhangmingchen;
        // Loads the bank list if initUI has not, then copies every name into an array for the
        // dialog. An empty list shows a prompt dialog instead of a picker.
        if (yinhangList == null) {
            yinhangList = YinHangList.load(UILApplication.getContext());
        }

        YinHangList yinhangListCopy = yinhangList;
        yinhangmingchen = new String[yinhangListCopy.size()];
        for (int i = 0; i < yinhangmingchen.length; i++) {
            yinhangmingchen[i] = yinhangListCopy.getYinHangName(i);
        }

        if (yinhangmingchen == null || yinhangmingchen.length == 0) {
            createTiShiDialog("请重新选择银行！");
            return;
        }
        showList2Dialog(tv_text, yinhangmingchen);
    }


    /**
     * Province list dialog. A pick sets the province label and static, then resets the city label
     * and static to that province's first city. Example: picking a province whose city list starts
     * with C shows C at once, so a stale city from another province is replaced.
     */
    private void showListDialog(final TextView btn, final String[] data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
        builder.setTitle("请选择");
//data为二级对话框中选择项目的list
        builder.setItems(data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                btn.setText(data[which]);
                strKaihusheng = data[which];
                tvKaihushi.setText(provinceListMSJ.getProvinceByName(strKaihusheng)
                        .getCityName(0));
                strKaihushi = provinceListMSJ.getProvinceByName(strKaihusheng)
                        .getCityName(0);

            }
        });

        builder.create().show();
    }


    /**
     * Copies every province name into an array for the picker. With an empty list it shows a
     * prompt dialog and opens no picker.
     */
    private void showProvinceDialog(final TextView tv_text) {
        String[] arr;
        if (provinceListMSJ == null) {
            provinceListMSJ = ProvinceList.load(UILApplication.getContext(),
                    "provincelistmsj", "provincelist.txt");
        }

        arr = new String[provinceListMSJ.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = provinceListMSJ.getProvinceName(i);
        }
        if (arr == null || arr.length == 0) {
            createTiShiDialog("请重新选择地区！");
            return;
        }
        showListDialog(tv_text, arr);
    }


    /**
     * Looks up the cities of the province held in the static strKaihusheng, not the label text.
     * onClick opens this only after that static has been set by the province picker.
     */
    private void showCityDialog(final TextView tv_text) {
        if (provinceListMSJ == null) {
            provinceListMSJ = ProvinceList.load(UILApplication.getContext(),
                    "provincelistmsj", "provincelist.txt");
        }
        String[] arr = new String[provinceListMSJ.getProvinceByName(strKaihusheng).size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = provinceListMSJ.getProvinceByName(strKaihusheng).getCityName(i);
        }
        if (arr == null || arr.length == 0) {
            createTiShiDialog("请重新选择地区！");
            return;
        }
        showList1Dialog(tv_text, arr);
    }


    /**
     * City list dialog; a pick sets only the city label and its static.
     */
    private void showList1Dialog(final TextView btn, final String[] data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getMyBfa());
        builder.setTitle("请选择");
//data为二级对话框中选择项目的list
        builder.setItems(data, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                btn.setText(data[which]);
                // The label, which getData sends, and the static both take the chosen city.
                strKaihushi = data[which];

            }
        });

        builder.create().show();
    }

    /**
     * Opens the matching picker for the three selector rows after the base click handling. In
     * locked mode those rows are disabled in setData.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_qxzyh:
                showyinhangDialog(tvQxzyh);
                break;
            case R.id.ll_kaihusheng:
                showProvinceDialog(tvKaihusheng);
                break;
            case R.id.ll_kaihushi:
                // Until a province has been chosen through the picker, the city row shows a toast
                // and opens nothing.
                if (strKaihusheng == null) {
                    showToast("请先选择开户行省份");
                    break;
                }
                showCityDialog(tvKaihushi);
                break;
        }
    }
}
