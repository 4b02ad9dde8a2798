/*
 * Lets the user pick how many draws, or which day's draws, a chart or statistics view should
 * cover, and reports the choice back through OnSelectHowMuchIssue. showDiaLog builds the dialog,
 * initDialogView looks up its views and restores the earlier choice, and the positive button turns
 * the final state into one string. The eight check boxes share one rule: a box's selected flag
 * marks the box toggled last, and its checked flag is the visible tick. A preset counts only when
 * it is both selected and checked; otherwise the typed count is used. getTongjiRange works both
 * ways, writing a choice into the views or passing it to the callback.
 */
package com.selsalio.client.analysis.k3.tubiao;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.ui.CustomDialog;

public class TuBiaoAndTongJiDialog {
    private LinearLayout ds_k3_dialog_zhexian_ll;
    private LinearLayout ds_k3_dialog_yilou_ll;
    private LinearLayout ds_k3_dialog_rg_qishu_top;
    private LinearLayout ds_k3_dialog_rg_qishu_bottom;
    private EditText ds_k3_dialog_et;
    /**
     * The fixed indexes in getTongjiRange depend on this order: index 0 is the "今天" box and index
     * 7 is the "1000期" box. ds_k3_dialog_cb_View must follow the same order.
     */
    private int[] ds_k3_dialog_cb_ID = new int[]{R.id.ds_k3_dialog_rb_today, R.id.ds_k3_dialog_rb_yesterday, R.id.ds_k3_dialog_rb_tomorrow,
            R.id.ds_k3_dialog_rb_100, R.id.ds_k3_dialog_rb_200, R.id.ds_k3_dialog_rb_300,
            R.id.ds_k3_dialog_rb_500, R.id.ds_k3_dialog_rb_1000};

    private CheckBox ds_k3_dialog_cb_today;
    private CheckBox ds_k3_dialog_cb_yesterday;
    private CheckBox ds_k3_dialog_cb_tomorrow;
    private CheckBox ds_k3_dialog_cb_100;
    private CheckBox ds_k3_dialog_cb_200;
    private CheckBox ds_k3_dialog_cb_300;
    private CheckBox ds_k3_dialog_cb_500;
    private CheckBox ds_k3_dialog_cb_1000;
    /**
     * initDialogView fills each slot with the view found for the id at the same index in
     * ds_k3_dialog_cb_ID. Any code that reads a slot before then gets the value the array was
     * built with.
     */
    private CheckBox[] ds_k3_dialog_cb_View = new CheckBox[]{ds_k3_dialog_cb_today, ds_k3_dialog_cb_yesterday, ds_k3_dialog_cb_tomorrow,
            ds_k3_dialog_cb_100, ds_k3_dialog_cb_200, ds_k3_dialog_cb_300,
            ds_k3_dialog_cb_500, ds_k3_dialog_cb_1000};

    /**
     * 点击编辑框取消次期选中
     */
    private boolean isClickEt = false;


    /**
     * tiqu is the earlier choice to show again, and may be empty. When isZhexian is false, two
     * rows are hidden. The callback receives either the chosen range or the cancel event.
     */
    public void showDiaLog(final BaseActivity context, final String tiqu, String title, boolean isZhexian, final OnSelectHowMuchIssue onSelectHowMuchIssue) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        final DensityUtil densityUtil = new DensityUtil(context);
        builder.setTitle(title)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        isClickEt = false;
                        String mStr = "";
                        // Reads the selected flag together with the checked flag. setSelectCheckBox keeps
                        // at most one box selected, and tapping the edit text clears them all, so
                        // an empty mStr means the typed count is used.
                        for (int i = 0; i < ds_k3_dialog_cb_ID.length; i++) {
                            if (ds_k3_dialog_cb_View[i].isSelected() && ds_k3_dialog_cb_View[i].isChecked()) {
                                mStr = ds_k3_dialog_cb_View[i].getText().toString().trim();
                            }
                        }
                        if (!TextUtils.isEmpty(mStr)) {
                            getTongjiRange(mStr, false, onSelectHowMuchIssue);
                            dialog.dismiss();
                        } else {
                            // No box is both selected and checked, so the typed count is used
                            // instead.
                            String qishu = ds_k3_dialog_et.getText().toString().trim();
                            if (TextUtils.isEmpty(qishu)) {
                                ToastUtils.showToast(UILApplication.getContext(), "请输入正确期数");
                                return;
                            } else {
                                // "5000" passes this check. "5001" shows a toast and returns
                                // before dismiss, so this code leaves the dialog open.
                                if (Integer.parseInt(qishu) > 5000) {
                                    ToastUtils.showToast(UILApplication.getContext(), "最大可输入5000期");
                                    return;
                                } else {
                                    // Typed digits match none of the preset labels, so
                                    // getTongjiRange takes its default branch and reports the
                                    // trimmed text.
                                    getTongjiRange(qishu, false, onSelectHowMuchIssue);
                                    dialog.dismiss();
                                }
                            }
                        }

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onSelectHowMuchIssue.clickCancle(dialog);
                // The keyboard is toggled only when the edit text was tapped while the dialog was
                // open.
                if (isClickEt) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(2, 0);
                }
                isClickEt = false;
            }
        });
        CustomDialog mDialog = builder.create(R.layout.ds_k3_dialog, false);
        // This call must come after create, because it finds views in the dialog's layout, and
        // before show, so that the restored choice is there when the dialog appears.
        initDialogView(mDialog, isZhexian, tiqu, onSelectHowMuchIssue);

        WindowManager.LayoutParams ps = mDialog.getWindow().getAttributes();
        // The width is 332 dp converted to pixels for this screen's density. The height is not
        // changed.
        ps.width = densityUtil.dip2px(332.0F);

        mDialog.getWindow().setAttributes(ps);
        mDialog.show();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isClickEt = false;
            }
        });
    }


    private void initDialogView(final CustomDialog mDialog, boolean isZhexian, String tiqu, OnSelectHowMuchIssue onSelectHowMuchIssue) {

        ds_k3_dialog_et = (EditText) mDialog.findViewById(R.id.ds_k3_dialog_et);
        ds_k3_dialog_zhexian_ll = (LinearLayout) mDialog.findViewById(R.id.ds_k3_dialog_zhexian_ll);
        ds_k3_dialog_yilou_ll = (LinearLayout) mDialog.findViewById(R.id.ds_k3_dialog_yilou_ll);

        ds_k3_dialog_rg_qishu_top = (LinearLayout) mDialog.findViewById(R.id.ds_k3_dialog_rg_qishu_top);
        ds_k3_dialog_rg_qishu_bottom = (LinearLayout) mDialog.findViewById(R.id.ds_k3_dialog_rg_qishu_bottom);


        // Each box gets its own listener instance. They all run the same logic, keyed on the id of
        // the toggled view.
        for (int j = 0; j < ds_k3_dialog_cb_ID.length; j++) {
            ds_k3_dialog_cb_View[j] = (CheckBox) mDialog.findViewById(ds_k3_dialog_cb_ID[j]);
            ds_k3_dialog_cb_View[j].setOnCheckedChangeListener(new MyCBOnCheckedChangeListener());

        }
        // With no earlier choice, this ticks index 3, the "100期" box. setChecked fires the
        // listener, which marks that box as selected, so confirming at once reports "100期".
        if (TextUtils.isEmpty(tiqu)) {
            ds_k3_dialog_cb_View[3].setChecked(true);
        } else {
            // In display mode this ticks the matching box, or puts a custom count into the edit
            // text.
            getTongjiRange(tiqu, true, onSelectHowMuchIssue);
        }


        // Tapping the edit text clears every selected flag. Any boxes still ticked are then
        // ignored on confirm, so the typed count wins.
        ds_k3_dialog_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickEt = true;
                //点击编辑框取消次期选中
                for (int i = 0; i < ds_k3_dialog_cb_ID.length; i++) {
                    ds_k3_dialog_cb_View[i].setSelected(false);
                }
            }
        });


        if (!isZhexian) {
            //false 表示不显示折线和遗漏
            ds_k3_dialog_zhexian_ll.setVisibility(View.GONE);
            ds_k3_dialog_yilou_ll.setVisibility(View.GONE);
        }

        CharSequence oldHint = ds_k3_dialog_et.getHint();
        SpannableString ss = new SpannableString(oldHint);//定义hint的值
        // The size comes from a dimension resource in pixels; false means the value is not in dip.
        // The span covers the whole hint, so the hint gets its own size, separate from the size of
        // typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(UILApplication.getDimensionPixelSize(R.dimen.ds_k3_tongji_dialog_et), false);
        ds_k3_dialog_et.setHintTextColor(UILApplication.getResColor(R.color.username_color));
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss1 = new SpannedString(ss);
        ds_k3_dialog_et.setHint(ss1);
    }

    /**
     * Display mode (isxianshi true) ticks the box whose index matches the label, or writes any
     * other value into the edit text. Report mode hands the value to the callback. In report mode
     * every branch passes the input itself, trimmed only in the default branch: "300期" reports
     * "300期", and " 42 " reports "42".
     */
    private void getTongjiRange(String tiqu, boolean isxianshi, OnSelectHowMuchIssue onSelectHowMuchIssue) {
        switch (tiqu) {
            case "今天":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[0].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("今天");
                }
                break;
            case "昨天":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[1].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("昨天");
                }
                break;
            case "前天":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[2].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("前天");
                }
                break;
            case "100期":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[3].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("100期");
                }
                break;
            case "200期":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[4].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("200期");
                }
                break;
            case "300期":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[5].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("300期");
                }
                break;
            case "500期":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[6].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("500期");
                }
                break;
            case "1000期":
                if (isxianshi) {
                    ds_k3_dialog_cb_View[7].setChecked(true);
                } else {
                    onSelectHowMuchIssue.selectIssueResult("1000期");
                }
                break;
            // Any value that is not one of the eight labels is treated as a custom number of
            // draws.
            default:
                if (isxianshi) {
                    ds_k3_dialog_et.setText(tiqu);
                } else {
                    onSelectHowMuchIssue.selectIssueResult(tiqu.trim());
                }
                break;
        }
    }


    /**
     * 选定期数
     */
    public interface OnSelectHowMuchIssue {
        void selectIssueResult(String issueResult);

        void clickCancle(DialogInterface di);
    }

    /**
     * One listener class serves all eight boxes. Ids outside the array fall to the default branch
     * and change nothing.
     */
    private class MyCBOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.ds_k3_dialog_rb_today:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_today);
                    break;
                case R.id.ds_k3_dialog_rb_yesterday:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_yesterday);
                    break;
                case R.id.ds_k3_dialog_rb_tomorrow:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_tomorrow);
                    break;
                case R.id.ds_k3_dialog_rb_100:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_100);
                    break;
                case R.id.ds_k3_dialog_rb_200:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_200);
                    break;
                case R.id.ds_k3_dialog_rb_300:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_300);
                    break;
                case R.id.ds_k3_dialog_rb_500:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_500);
                    break;
                case R.id.ds_k3_dialog_rb_1000:
                    setSelectCheckBox(R.id.ds_k3_dialog_rb_1000);
                    break;

                default:
                    break;
            }
        }

        /**
         * @param viewId 进行筛选哪个不选中
         */
        private void setSelectCheckBox(int viewId) {
            // When viewId is one of the array's ids, exactly one box ends up selected. Any other
            // id clears them all.
            for (int i = 0; i < ds_k3_dialog_cb_ID.length; i++) {
                if (ds_k3_dialog_cb_ID[i] == viewId) {
                    ds_k3_dialog_cb_View[i].setSelected(true);
                } else {
                    ds_k3_dialog_cb_View[i].setSelected(false);
                }
            }
        }
    }

}
