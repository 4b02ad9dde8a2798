/*
 * Lets the user type or paste three-digit bets into an input field driven by a custom numeric
 * keyboard. It shows a live bet count and an amount of two per bet as the text changes. The
 * buttons validate the text with isRules, then draw the trend chart, compare the bets with stored
 * draws, show a number dialog or copy the text. isRules and showTvHowMuch both write the inherited
 * number list through setJieGuoText, and the chart, comparison and dialog paths read that list
 * afterwards. initUI_Lazy must run before any click or text change, because it wires the views,
 * the keyboard and the database service.
 */
package com.selsalio.client.analysis.sanD.qushi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.DataAnalysisDialog;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.jiekou.MyDialogOnClickListener;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

/**
 * -用户输入的历史走势
 */
public class DS_SXTabQuShiFragment extends DS_TabQuShiFragment {

    /**
     * etInput, tvzhushu and tvJinE are assigned in initUI_Lazy and stay null until then.
     */
    EditText etInput;
    TextView tvzhushu;
    TextView tvJinE;
    /**
     * Kept as a field so onDestroy can remove the same watcher instance from etInput.
     */
    private MyTextWatcher myTextWatcher;
    DBService dbService;
    /**
     * Taken from DS_Num_KeyBoardUtil.getInstance(). It is replaced in the touch listener when
     * isNull() reports true, and set to null in onDestroy.
     */
    private DS_Num_KeyBoardUtil myKeyBoardUtil;

    /**
     * Both getWanFaIndex and getLotteryNumber read these arguments later, and initCharts writes
     * the play index and the number list back into the same Bundle.
     */
    public static DS_SXTabQuShiFragment newInstance(Bundle args) {
        DS_SXTabQuShiFragment mf = new DS_SXTabQuShiFragment();
        mf.setArguments(args);
        return mf;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the custom keyboard whenever this tab stops being visible, so it does not stay
        // open over another page.
        if (!isVisibleToUser) {
            hideKeyboard();
        }
    }

    @Override
    public int isKuai3() {
        return 2;
    }

    @Override
    @SuppressLint("InflateParams")
    public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, which is why the lint warning is suppressed.
        return inflater.inflate(R.layout.ds_qushi_shouxuan, null);
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        super.onScreenChange(isFullScreen);
        // Both checks skip the call when the root view is not created yet or the layout has no
        // llcangone view.
        if (getMyView() != null && getMyView().findViewById(R.id.llcangone) != null) {
            if (isFullScreen) {
                getMyView().findViewById(R.id.llcangone).setVisibility(View.GONE);
            } else {
                getMyView().findViewById(R.id.llcangone).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a toast and returns false when the text is blank, when it is not numeric once its
     * blanks are replaced by an empty string, or when parsing yields no bets. On success it
     * replaces number with the deduplicated bets, converts them first for play index 1, and
     * refreshes the count.
     */
    private boolean isRules(String inputstr) {
        if (inputstr.trim().length() <= 0) {
            showToast("请输入分析号码");
            return false;
        }
        if (!Tools.isNumeric(Tools.replaceBlank(inputstr, ""))) {
            showToast("当前输入内容有误，每注号码由三个数字组成，每注之间使用空格分隔");
            return false;
        }

        number = FilterNumber.stringToArrayList(Tools.replaceBlank(inputstr, " "));
        if (number == null || number.size() == 0) {
            showToast("当前输入内容有误，每注号码由三个数字组成，每注之间使用空格分隔");
            return false;
        }
        number = FilterNumber.removeDuplicate(number); // 去重


        // For play index 1 the bets are stored converted with mode 0; kaijiangbidui applies mode 1
        // to this stored list before matching draws.
        if (getWanFaIndex() == 1) {
            number = FilterNumber.getNumberZhuanHuan(number, 0);
        }

        // setJieGuoText also assigns the list to number, which initCharts, kaijiangbidui and the
        // number dialog then read.
        setJieGuoText(number);
        return true;

    }


    @Override
    public void processButtonFragment(View v) {
        super.processButtonFragment(v);

        Intent intent = new Intent();

        if (etInput != null) {
            etInput.clearFocus();
        }

        switch (v.getId()) {
            case R.id.btn_kanqushi: // 查看走势
                // Only valid input gets this far. A user who is not logged in is sent to
                // gotoDengLu(1) and no chart is drawn, but the keyboard is hidden in both cases.
                if (isRules(etInput.getText().toString().trim())) {

                    if (Constants.user.isDenglu == false) {
                        gotoDengLu(1);
                    } else {
                        // An existing chart is cleared before initCharts passes it the new list;
                        // when there is no chart yet, initCharts creates one.
                        if (myChartsFragment != null) {
                            //		将旧数据清空 重绘
                            myChartsFragment.clearData();
                        }

                        initCharts(number);

                        MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_SXTrendChaKan");
                    }
                    hideKeyboard();

                }
                break;
            case R.id.btn_jieguoclear: // 清空

                // The toast appears only when there was text. The reset still runs every time, and
                // setJieGuoText(null) leaves number null after the watcher has set it to an empty
                // list.
                if (etInput.getText().toString().length() > 0) {
                    showToast("内容已清空");
                }

                etInput.setText("");
                setJieGuoText(null);
                break;
            case R.id.btn_zhantie: // 粘贴
                // Only the first clip item is read, and items whose getText() is null are ignored.
                ClipboardManager clipboard = (ClipboardManager) getMyBfa().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboard.getPrimaryClip();
                if (clipData != null) {
                    int count = clipData.getItemCount();
                    if (count > 0) {
                        ClipData.Item item = clipData.getItemAt(0);

                        CharSequence str = item.getText();
                        // Clipboard text is appended after a blank, not substituted, so the last
                        // bet and the first pasted one stay apart. The caret moves to the end,
                        // and the watcher recounts.
                        if (str != null) {
                            etInput.append(TextUtils.isEmpty(etInput.getText()) ? str : " " + str);
                            etInput.setSelection(etInput.getText().length());
                            showToast(R.string.ds_str_zhantie_tip);
                        }

                    }

                }
                break;
            case R.id.btn_fuzhi: // 复制
                String fuzhi = etInput.getText().toString();
                // An empty field returns without the toast isRules would show. The untrimmed text
                // is copied, though it is validated in trimmed form.
                if (TextUtils.isEmpty(fuzhi)) {
                    return;
                }
                if (isRules(fuzhi.trim())) {
                    FilterNumber.fuzhi(fuzhi);
                    showToast(R.string.ds_str_fuzhi_tip);
                }
                break;
            case R.id.btn_kaijiangduibi: // 开奖对比
                // update3DKJNumber runs before validation, so it also runs when the input is
                // rejected.
                update3DKJNumber();
                if (isRules(etInput.getText().toString().trim())) {
                    hideKeyboard();
                    this.kaijiangbidui();
                }
                break;
            case R.id.btn_haomaxiangqing: // 号码详情
                // getLotteryNumber returns the list isRules has just stored, so the fragment
                // arguments are not consulted here.
                if (isRules(etInput.getText().toString().trim())) {
                    hideKeyboard();
                    // DLG_DS_ZHQS_FZ is matched in doDialogYesFragment, where the dialog's copy button is
                    // handled.
                    createNumberDialog(getLotteryNumber(), NomenConstants.DLG_DS_ZHQS_FZ);

                }

                break;
        }

    }


    /**
     * Does nothing before initUI_Lazy or after onDestroy, when the keyboard field is null.
     */
    public void hideKeyboard() {
        if (myKeyBoardUtil != null) {
            myKeyBoardUtil.hideKeyboard();
        }
    }

    public boolean isShowKeyboard() {
        if (myKeyBoardUtil != null) {
            return myKeyBoardUtil.keyBoardIsShow();
        }
        return false;
    }


    /**
     * Walks the draws from the end of the lotdate-ordered list towards its start, keeping rows
     * whose number is among the bets. Each kept row is issue, number and the count of draws
     * skipped since the previous kept row. Example: with draws A, B, C, D in lotdate order and
     * only D and A matching, D gets 0, and B and C are skipped, so A gets 2. Needs number to be
     * set, as isRules does beforehand.
     */
    public void kaijiangbidui() {
        int wanFaIndex = getWanFaIndex();

        ArrayList<String> NuShu = new ArrayList<String>();
        // For play index 1 the stored bets go through getNumberZhuanHuan mode 1 before the
        // comparison; otherwise the stored list is compared as it is.
        if (wanFaIndex == 1) {
            NuShu = FilterNumber.getNumberZhuanHuan(number, 1);
        } else {
            NuShu = number;
        }

        String selectSql = "select DISTINCT   issue,lotnumer  from LotInfo order by lotdate";
        // Each row holds two columns in select order, so get(0) is the issue and get(1) the drawn
        // number.
        ArrayList<ArrayList<String>> kjlist = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, selectSql, 2, null);
        ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

        int lx = 0;
        int last = kjlist.size() - 1;
        for (int i = last; i >= 0; i--) {
            ArrayList<String> tempList = new ArrayList<String>();
            if (NuShu.contains(kjlist.get(i).get(1))) {
                tempList.add(kjlist.get(i).get(0));
                tempList.add(kjlist.get(i).get(1));
                tempList.add("" + lx);
                list.add(tempList);
                // Resetting after each match makes every gap count only the draws since the last
                // match.
                lx = 0;
            } else {
                lx++;
            }
        }

        // With no match a toast is shown instead of an empty dialog.
        if (list.size() == 0) {
            showToast("暂无开奖对比数据");
        } else {
            createNumberBiDuiDialog(list);
        }
    }

    /**
     * Stores the list in number and shows its size and size times two. Example: three bets give
     * 共3注 and 6元.
     */
    private void setJieGuoText(ArrayList<String> inputstr) {
        number = inputstr;
        String jinE = "";
        if (inputstr == null || inputstr.size() == 0) {
            tvzhushu.setText("共0注");
            jinE = (0 * 2) + "元";
        } else {
            tvzhushu.setText("共" + inputstr.size() + "注");
            jinE = (inputstr.size() * 2) + "元";
        }

        SpannableString ss = new SpannableString(jinE);
        int length = ss.length();

        TextAppearanceSpan span = new TextAppearanceSpan(getMyBfa(), R.style.font_Size15_Colore73030);
        if (length > 0) {
            // The span runs to length - 1, so the trailing unit character keeps the default style:
            // for 6元 (length 2) only the 6 is styled.
            ss.setSpan(span, 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvJinE.setText(ss, TextView.BufferType.SPANNABLE);
        }
    }


    @Override
    public void initUI_Lazy() {
        // The superclass call creates the chart from getLotteryNumber, so myChartsFragment is not
        // null by the next call.
        super.initUI_Lazy();

        dbService = new DBService(getMyBfa());

        myChartsFragment.setNoDataString(UILApplication.getResString(R.string.ds_str_charts_nodata2));

        getMyView().findViewById(R.id.btn_jieguoclear).setOnClickListener(this); // 清空
        getMyView().findViewById(R.id.btn_zhantie).setOnClickListener(this); // 粘贴
        getMyView().findViewById(R.id.btn_fuzhi).setOnClickListener(this); // 复制
        getMyView().findViewById(R.id.btn_haomaxiangqing).setOnClickListener(this); // 号码详情
        getMyView().findViewById(R.id.btn_kaijiangduibi).setOnClickListener(this); // 开奖对比
        getMyView().findViewById(R.id.btn_kanqushi).setOnClickListener(this); // 走势

        etInput = (EditText) getMyView().findViewById(R.id.et_input);
        // The keyboard is initialised with this fragment's root view here, but it is attached to
        // the input only on touch.
        myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
        myKeyBoardUtil.initKeyBoard(getMyView());
        MyOnTouchListener myTouch = new MyOnTouchListener(etInput);
        etInput.setOnTouchListener(myTouch);

        tvzhushu = (TextView) getMyView().findViewById(R.id.tv_zhushu);
        tvJinE = (TextView) getMyView().findViewById(R.id.tv_jine);
        // The count is reset before the watcher is added, so setText("") below does not reach
        // showTvHowMuch.
        setJieGuoText(null);
        etInput.setText("");

        myTextWatcher = new MyTextWatcher();
        etInput.addTextChangedListener(myTextWatcher);

        initEditTextHint(etInput);

    }

    /**
     * Sets the hint to 14 dip, because the second AbsoluteSizeSpan argument is true, and sets the
     * hint colour to c_9e9e9e.
     */
    private void initEditTextHint(EditText editText) {
        CharSequence hint = editText.getHint();
        SpannableString ss = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        editText.setHintTextColor(getResources().getColor(R.color.c_9e9e9e));
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString sspan = new SpannedString(ss);
        editText.setHint(sspan);
    }

    public class MyOnTouchListener implements View.OnTouchListener {
        private EditText et;

        public MyOnTouchListener(EditText et) {
            this.et = et;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Attaches the keyboard only on ACTION_UP. Returning false lets the EditText still
            // handle the touch itself.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // When the shared keyboard reports isNull, it is fetched and initialised again
                // with the root view before it is attached.
                if (myKeyBoardUtil.isNull()) {
                    myKeyBoardUtil = DS_Num_KeyBoardUtil.getInstance();
                    myKeyBoardUtil.initKeyBoard(getMyView());
                }
                myKeyBoardUtil.attachTo(et);
            }
            return false;
        }

    }

    public class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit recounts, including programmatic ones such as paste and clear.
            String edString = s.toString();
            showTvHowMuch(edString);

        }
    }

    /**
     * A gentler live version of isRules that shows no toast and counts only tokens of exactly
     * three characters. A token still being typed, such as 45, is therefore left out.
     */
    public void showTvHowMuch(String edString) {
        ArrayList<String> list = new ArrayList<>();
        // Empty text shows zero and leaves number as an empty list, not null.
        if (TextUtils.isEmpty(edString)) {
            setJieGuoText(list);
            return;
        }
        if (!Tools.isNumeric(Tools.replaceBlank(edString, ""))) {
            // Text that is not numeric returns early, so the count and number keep their previous
            // values.
            return;
        }
        List<String> items = Arrays.asList(Tools.replaceBlank(edString, " ").split(" "));
        if (edString.endsWith(" ")) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).length() == 3) {
                    TextUtils.isEmpty(items.get(i));
                }
                if (items.get(i).length() == 3) {
                    list.add(items.get(i));
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).length() == 3) {
                    list.add(items.get(i));
                }
            }
        }

        // Applies the same mode-0 conversion as isRules, so the live count matches what the
        // buttons use.
        if (this.getWanFaIndex() == 1) {
            list = FilterNumber.getNumberZhuanHuan(list, 0);
        }

        //去重
        list = FilterNumber.removeDuplicate(list);

        // This overwrites number on every keystroke, before any button validates the input.
        setJieGuoText(list);

    }


    /**
     * Copy button of the number-detail dialog, which is opened with DLG_DS_ZHQS_FZ. The trimmed input text
     * is copied.
     */
    @Override
    public void doDialogYesFragment(int requestcode) {
        super.doDialogYesFragment(requestcode);
        if (requestcode == NomenConstants.DLG_DS_ZHQS_FZ) {
            FilterNumber.fuzhi(etInput.getText().toString().trim());
            showToast(R.string.ds_str_fuzhi_tip);
        }
    }


    /**
     * Holds the three TextViews of one comparison row, stored as the row view's tag.
     */
    public final class ViewHolder {
        public TextView[] tv;
    }

    /**
     * Lists the rows built by kaijiangbidui, each holding issue, drawn number and gap.
     */
    public class MyAdapter extends BaseAdapter {
        ArrayList<ArrayList<String>> listData;

        public MyAdapter(ArrayList<ArrayList<String>> listData) {
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getInflater().inflate(R.layout.ds_layout_kjbidui_item, null);
                viewHolder.tv = new TextView[3];

                viewHolder.tv[0] = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.tv[1] = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.tv[2] = (TextView) convertView.findViewById(R.id.tv3);

                convertView.setTag(viewHolder);
            } else {
                // 如果容器已经存在就获得convertView中的viewHolder对象
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Even and odd rows get alternating background colours.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(UILApplication.getResColor(R.color.color_f7f7f7));
            } else {
                convertView.setBackgroundColor(UILApplication.getResColor(R.color.color_ffffff));
            }
            int length = listData.get(position).size();
            // Fills as many TextViews as the row has entries; rows from kaijiangbidui have three,
            // matching the array.
            for (int i = 0; i < length; i++) {
                viewHolder.tv[i].setText(listData.get(position).get(i));
            }
            return convertView;
        }


    }

    public void createNumberBiDuiDialog(ArrayList<ArrayList<String>> list) {
        // The middle button's listener gets request code -11 and mode 2. The dialog is stored in
        // getMyBfa().dlg, and a failing show() only prints the stack trace.
        int requestEnum = -11;

        MyDialogOnClickListener yesListener = new MyDialogOnClickListener(this, requestEnum, 2);

        ListView listview = (ListView) getInflater().inflate(R.layout.ds_layout_kjbidui, null);

        MyAdapter myAdapter = new MyAdapter(list);
        listview.setAdapter(myAdapter);
        listview.setVerticalFadingEdgeEnabled(true);

        getMyBfa().dlg = new DataAnalysisDialog.NumberDlgBuilder(getMyBfa()).setTitle("手选号与开奖号对比").setMessage(null).setContentView(listview).setMidletButton("", yesListener).createNumberDialog(R.layout.ds_dialog_kjbidui);

        try {
            getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createNumberDialog(ArrayList<String> listData, int requestCode) {
        int otherColor = UILApplication.getResColor(R.color.c_333333);
        int colorWhite = UILApplication.getResColor(R.color.c_e73030);
        // The title format receives the bet count and count times two.
        String temp = "手选结果" + String.format(UILApplication.getResString(R.string.ds_str_dlg_number_title), "" + listData.size(), "" + (listData.size() * 2));
        // Five colours alternate between c_333333 and c_e73030 and are passed with the separator #
        // to IOUtils.getSpannableString.
        int[] color3 = new int[]{otherColor, colorWhite, otherColor, colorWhite, otherColor};
        SpannableString titleSS = IOUtils.getSpannableString(temp, "#", color3);

        String leftButton = "复制";

        createNumberDialog(getMyBfa(), titleSS, leftButton, listData, requestCode);
    }

    public void createNumberDialog(Activity activity, SpannableString title, String leftButton, ArrayList<String> listData, int requestcode) {

        // The copy listener sends requestcode to doDialogYesFragment, which copies the input text
        // when the code is DLG_DS_ZHQS_FZ.
        MyDialogOnClickListener yesListener = new MyDialogOnClickListener(this, requestcode, 0); // 复制


        // setOkDissDlg(false) is set on the copy listener only.
        yesListener.setOkDissDlg(false);


        MyDialogOnClickListener cancelListener = new MyDialogOnClickListener(this, requestcode, 2);
        getMyBfa().dlg = new DataAnalysisDialog.NumberDlgBuilder(activity).setTitle(title).setMessage(FilterNumber.numberArrayToString(listData)).setPositiveButton(leftButton, yesListener).setMidletButton("", cancelListener)
                .createNumberDialog(R.layout.ds_dialog_number);

        try {
            getMyBfa().dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void doDialogCanelFragment(int requestcode) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // canlce is called on the shared instance, and the field is cleared so hideKeyboard and
        // isShowKeyboard become no-ops.
        DS_Num_KeyBoardUtil.getInstance().canlce();
        myKeyBoardUtil = null;

        if (myTextWatcher != null) {
            etInput.removeTextChangedListener(myTextWatcher);
        }

    }

    @Override
    public void onLoadInstanceState(Bundle bundle) {

    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
    }

}
