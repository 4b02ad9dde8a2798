/*
 * Builds a centered DataAnalysisDialog whose body is a grid of AnalysisQiuButton toggles generated
 * from a SanDZhiBiao, with one block for each region returned by zhibiao.get(i). ZhiBiaoDlgBuilder
 * is a fluent builder: setZhiBiao and setZhiBiaoListener go first, then create(type) builds the
 * base view through the inherited builder, wires the clear, invert and select-all buttons, and
 * lays out the grid in initZhiBiaoView. The builder listens to every toggle in onStateChange and
 * writes each change back into the same SanDZhiBiao, undoing any choice the indicator rejects.
 * qiuVector and chuxianVector are shared by the grid and the OK, cancel and middle button
 * handlers, which pass them to ZhiBiaoListener; its boolean result, together with isNeeddiss(),
 * decides whether the dialog closes.
 */
package com.selsalio.client.analysis.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.data.SanDZhiBiao;
import com.selsalio.client.analysis.data.SanDZhiBiaoQu;
import com.selsalio.client.analysis.view.AnalysisQiuButton;
import com.selsalio.client.ui.CustomDialog;

import java.util.Vector;

public class DataAnalysisDialog extends CustomDialog {

    public DataAnalysisDialog(Context context) {
        super(context);
    }

    /**
     * The builders in this file always pass R.style.customdialog as the theme.
     */
    public DataAnalysisDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Callbacks raised by ZhiBiaoDlgBuilder. For the three button callbacks, a true result allows
     * the dialog to close, and it closes only if isNeeddiss() is also true. The result of
     * onShowErrorText is ignored by the shown code.
     */
    public interface ZhiBiaoListener {
        public boolean onShowErrorText(String text);

        public boolean onZhiBiaoDlgOkDismiss(
                Vector<Vector<AnalysisQiuButton>> mVector,
                SanDZhiBiao mSanDZhiBiao);

        /**
         * Unlike the other callbacks, this one also receives chuxianVector, the occurrence-count
         * toggles, which the OK and middle callbacks never get.
         */
        public boolean onZhiBiaoDlgCanncel(
                Vector<Vector<AnalysisQiuButton>> mVector,
                Vector<Vector<AnalysisQiuButton>> mVector2,
                SanDZhiBiao mSanDZhiBiao);

        public boolean onZhiBiaoDlgMidlet(
                Vector<Vector<AnalysisQiuButton>> mVector,
                SanDZhiBiao mSanDZhiBiao);
    }

    /**
     * Implements AnalysisQiuStateListener so that every generated toggle reports back to this
     * builder. Layout fields such as qiuWidth and paddingRight are overwritten for each region
     * while the grid is built, so they only hold meaningful values during initZhiBiaoView.
     */
    public static class ZhiBiaoDlgBuilder extends Builder implements AnalysisQiuButton.AnalysisQiuStateListener {
        // 每行球数默认值 若没有设置则以此为准
        private int qiuWidth = 32;
        private int qiuHeight = 32;
        /**
         * paddingLeft, paddingTop and paddingBottom are applied to every cell wrapper; initZhiBiao
         * resets them to 0 before each build.
         */
        private int paddingLeft = 0;
        private int paddingTop = 0;
        private int paddingBottom = 0;
        /**
         * Gap to the right of each cell. It keeps this default only until initQiuWidth recomputes
         * it for a region.
         */
        private int paddingRight = 3;
        /**
         * Background for a toggle, chosen by indexing with its qiuType, so qiuType must be 0 or 1
         * to stay inside this two-entry array.
         */
        private int[] qiuTypebg = new int[]{R.drawable.ds_zuhao_zhibiao_qiu,
                R.drawable.ds_zuhao_zhibiao_qiu_text};

        /**
         * When this is set, it replaces the standard DialogInterface listeners in all three button
         * handlers.
         */
        private ZhiBiaoListener zhiBiaoListener;

        /**
         * 选中的球 按区从上到下存放
         */
        private Vector<Vector<AnalysisQiuButton>> qiuVector, chuxianVector;

        public ZhiBiaoDlgBuilder(Context context) {
            super(context);

        }

        /**
         * Every override in this chain only delegates to Builder and returns this, typed as
         * ZhiBiaoDlgBuilder, so a chained call can still reach setZhiBiao and setZhiBiaoListener
         * afterwards.
         */
        public ZhiBiaoDlgBuilder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        public ZhiBiaoDlgBuilder setMessageGravity(int alignment) {
            super.setMessageGravity(alignment);
            return this;
        }

        public ZhiBiaoDlgBuilder setMessage(int message) {
            super.setMessage(message);
            return this;
        }

        public ZhiBiaoDlgBuilder setTitle(int title) {
            super.setTitle(title);
            return this;
        }

        public ZhiBiaoDlgBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public ZhiBiaoDlgBuilder setLeftString(int leftString) {
            super.setLeftString(leftString);
            return this;
        }

        public ZhiBiaoDlgBuilder setLeftString(String leftString) {
            super.setLeftString(leftString);
            return this;
        }

        public ZhiBiaoDlgBuilder setHint(int hint) {
            super.setHint(hint);
            return this;
        }

        public ZhiBiaoDlgBuilder setHint(String hint) {
            super.setHint(hint);
            return this;
        }

        /**
         * createMessage uses this view only when no message text is set, because the message takes
         * precedence.
         */
        public ZhiBiaoDlgBuilder setContentView(View v) {
            super.setContentView(v);
            return this;
        }

        public ZhiBiaoDlgBuilder setXieyiclick(OnXieYiClickListener xieyiclick) {
            super.setXieyiclick(xieyiclick);
            return this;
        }

        public ZhiBiaoDlgBuilder setStateCheck(OnCheckStateListener stateCheckClick) {
            super.setStateCheck(stateCheckClick);
            return this;
        }

        public ZhiBiaoDlgBuilder setPositiveButton(int positiveButtonText,
                                                   DialogInterface.OnClickListener listener) {
            super.setPositiveButton(positiveButtonText, listener);
            return this;
        }

        public ZhiBiaoDlgBuilder setPositiveButton(String positiveButtonText,
                                                   DialogInterface.OnClickListener listener) {
            super.setPositiveButton(positiveButtonText, listener);
            return this;
        }

        public ZhiBiaoDlgBuilder setNegativeButton(int negativeButtonText,
                                                   DialogInterface.OnClickListener listener) {
            super.setNegativeButton(negativeButtonText, listener);
            return this;
        }

        public ZhiBiaoDlgBuilder setNegativeButton(String negativeButtonText,
                                                   DialogInterface.OnClickListener listener) {
            super.setNegativeButton(negativeButtonText, listener);
            return this;
        }

        public ZhiBiaoDlgBuilder setMidletButton(int midletButtonText,
                                                 DialogInterface.OnClickListener listener) {
            super.setMidletButton(midletButtonText, listener);
            return this;
        }

        public ZhiBiaoDlgBuilder setMidletButton(String midletButtonText,
                                                 DialogInterface.OnClickListener listener) {
            super.setMidletButton(midletButtonText, listener);
            return this;
        }

        /**
         * The indicator that both drives the grid layout and receives every selection change made
         * in onStateChange.
         */
        private SanDZhiBiao zhibiao;

        /**
         * Must be called before create(type). Without it, create skips initZhiBiao and no toggles
         * are generated.
         */
        public ZhiBiaoDlgBuilder setZhiBiao(SanDZhiBiao mSanDZhiBiao) {
            zhibiao = mSanDZhiBiao;
            return this;
        }

        public ZhiBiaoDlgBuilder setZhiBiaoListener(ZhiBiaoListener mListener) {
            zhiBiaoListener = mListener;
            return this;
        }

        /**
         * Builds the view with the inherited create(type, dialog) before adding the clear, invert
         * and select-all handlers, because those look up ids inside that view.
         */
        @Override
        public DataAnalysisDialog create(int type) {
            DataAnalysisDialog dialog = new DataAnalysisDialog(getMyContext(), R.style.customdialog);
            View v = create(type, dialog);
            dialog.setContentView(v);
            // These handlers loop over qiuVector when clicked, not when attached, so they act on
            // whatever grid initZhiBiao has built by then.
            initBtnListener(dialog, v);
            // 初始化指标
            if (zhibiao != null) {
                initZhiBiao(dialog, v, zhibiao);
            }
            // 修改宽度，并且居中
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // The window width is Constants.width minus padding_3 on each side. createNumberDialog
            // uses padding_21 instead, which makes its window narrower.
            lp.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_3) * 2; // 宽度
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Same window setup as create(type), but no clear, invert or select-all handlers and no
         * indicator grid are added here.
         */
        public DataAnalysisDialog createNumberDialog(int type) {
            DataAnalysisDialog dialog = new DataAnalysisDialog(getMyContext(), R.style.customdialog);
            View v = create(type, dialog);
            dialog.setContentView(v);
            // 修改宽度，并且居中
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_21) * 2; // 宽度
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            // 是否消失
            setNeeddiss(false);
            return dialog;
        }

        /**
         * All three handlers act only on qiuVector, the region toggles. Occurrence-count toggles
         * in chuxianVector are never touched. Each setChecked call goes through the toggle, which
         * may trigger onStateChange.
         */
        public void initBtnListener(final CustomDialog dialog, View v) {
            v.findViewById(R.id.btn_zh_qiu_clear).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < qiuVector.size(); i++) {
                                for (int j = 0; j < qiuVector.get(i).size(); j++) {
                                    qiuVector.get(i).get(j).setChecked(false);
                                }
                            }
                        }
                    });
            v.findViewById(R.id.btn_zh_qiu_fanxuan).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < qiuVector.size(); i++) {
                                for (int j = 0; j < qiuVector.get(i).size(); j++) {
                                    // Inverts each toggle on its own. For example, if 2 of 5
                                    // toggles in a region are checked, 3 are checked afterwards,
                                    // each re-checked toggle going through the condition test in
                                    // onStateChange.
                                    qiuVector.get(i)
                                            .get(j)
                                            .setChecked(
                                                    !qiuVector.get(i).get(j)
                                                            .isChecked());
                                }
                            }
                        }
                    });
            v.findViewById(R.id.btn_zh_qiu_quanxuan).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < qiuVector.size(); i++) {
                                for (int j = 0; j < qiuVector.get(i).size(); j++) {
                                    qiuVector.get(i).get(j).setChecked(true);
                                }
                            }
                        }
                    });
        }

        /**
         * Overrides the Builder title hook. It special-cases the indicator whose getZhiBiaoId() is
         * 8.
         */
        @Override
        public void setTitle(View v) {
            TextView tvTitle = (TextView) v.findViewById(R.id.title);
            if (zhibiao != null && zhibiao.getZhiBiaoId() == 8) {
                // For id 8, the title gets text size ts_14, left and vertical-center alignment,
                // and padding_3 on the left and padding_30 on the right.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_14));
                tvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tvTitle.setPadding(UILApplication.getDimensionPixelSize(R.dimen.padding_3), 0,
                        UILApplication.getDimensionPixelSize(R.dimen.padding_30), 0);
                // toString() drops any spans from the title, so the id-8 title shows as plain
                // text. The else branch keeps the spans.
                tvTitle.setText(getSpannableStringTitle().toString());
            } else {
                tvTitle.setText(getSpannableStringTitle());
            }
        }

        /**
         * Hides the positive button when no text is set. createCancel later reads that visibility,
         * so this hook must run before it.
         */
        @Override
        public void createOKBtn(final CustomDialog dialog, View v) {
            if (getPositiveButtonText() != null) {
                final Button btn = (Button) v.findViewById(R.id.positiveButton);
                btn.setText(getPositiveButtonText());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a ZhiBiaoListener, the listener decides: the dialog closes only if
                        // the listener returns true and isNeeddiss() holds, and the standard
                        // positive listener is never called.
                        if (zhiBiaoListener != null) {
                            if (zhiBiaoListener.onZhiBiaoDlgOkDismiss(qiuVector,
                                    zhibiao) && isNeeddiss()) {
                                dialog.dismiss();
                            }

                        } else {
                            // Without a ZhiBiaoListener, the dialog is dismissed before the
                            // standard listener runs. The button is then made unclickable so a
                            // second tap cannot fire the listener again on a dismissed dialog.
                            if (isNeeddiss()) {
                                dialog.dismiss();
                            }
                            if (getPositiveButtonClickListener() != null) {
                                getPositiveButtonClickListener().onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                            if (isNeeddiss()) {
                                btn.setClickable(false);
                            }
                        }
                    }
                });
            } else {
                v.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

        }

        /**
         * Mirrors createOKBtn, but the listener callback also gets chuxianVector. It also resizes
         * whichever of the two buttons is left alone.
         */
        @Override
        public void createCancel(final CustomDialog dialog, View v) {
            if (getNegativeButtonText() != null) {
                final Button btn = (Button) v.findViewById(R.id.negativeButton);
                btn.setText(getNegativeButtonText());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zhiBiaoListener != null) {
                            if (zhiBiaoListener.onZhiBiaoDlgCanncel(qiuVector,
                                    chuxianVector, zhibiao) && isNeeddiss()) {
                                dialog.dismiss();
                            }

                        } else {
                            if (isNeeddiss()) {
                                dialog.dismiss();
                            }
                            if (getNegativeButtonClickListener() != null) {
                                getNegativeButtonClickListener().onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                            if (isNeeddiss()) {
                                btn.setClickable(false);
                            }
                        }
                    }
                });
                // If the positive button was hidden by createOKBtn, the negative button is the
                // only one left, so it gets the fixed ds_zh_zhibiao_width by button_height_dlg
                // size.
                if(v.findViewById(R.id.positiveButton).getVisibility() == View.GONE){
                    btn.setLayoutParams(new LinearLayout.LayoutParams(UILApplication.getDimensionPixelSize(R.dimen.ds_zh_zhibiao_width),
                            UILApplication.getDimensionPixelSize(R.dimen.button_height_dlg)));
                }
            } else {
                // In the reverse case the positive button is the only one left and gets the same
                // fixed size.
                v.findViewById(R.id.negativeButton).setVisibility(View.GONE);
                v.findViewById(R.id.positiveButton).setLayoutParams(new LinearLayout.LayoutParams(UILApplication.getDimensionPixelSize(R.dimen.ds_zh_zhibiao_width),
                        UILApplication.getDimensionPixelSize(R.dimen.button_height_dlg)));
            }
        }

        /**
         * The middle control is an ImageButton, so getMidletButtonText() only acts as a presence
         * flag and is never shown. The null checks let layouts that have no midletButton or lloff
         * view share this hook.
         */
        @Override
        public void createMidletBtn(final CustomDialog dialog, View v) {
            final ImageButton iv = (ImageButton) v
                    .findViewById(R.id.midletButton);
            if (getMidletButtonText() != null && iv != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dismissal rule as the OK button; the fallback listener receives
                        // BUTTON_NEUTRAL.
                        if (zhiBiaoListener != null) {
                            if (zhiBiaoListener.onZhiBiaoDlgMidlet(qiuVector,
                                    zhibiao) && isNeeddiss()) {
                                dialog.dismiss();
                            }

                        } else {
                            if (isNeeddiss()) {
                                dialog.dismiss();
                            }
                            if (getMidletButtonClickListener() != null) {
                                getMidletButtonClickListener().onClick(dialog,
                                        DialogInterface.BUTTON_NEUTRAL);
                            }
                            if (isNeeddiss()) {
                                iv.setClickable(false);
                            }
                        }
                    }
                });
            } else {
                if (iv != null) {
                    iv.setVisibility(View.GONE);
                }
                // lloff is hidden together with the missing middle button.
                if (v.findViewById(R.id.lloff) != null) {
                    v.findViewById(R.id.lloff).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Message text wins over a custom content view; if both are null, llmessage keeps whatever
         * the layout already holds.
         */
        @Override
        public void createMessage(CustomDialog dialog, View v) {
            // set the dialog message
            if (getMessage() != null) {
                TextView tvMessage = (TextView) v.findViewById(R.id.message);
                // -1 means no gravity was set, so the layout's own gravity is kept.
                if (getMessageTextGravity() != -1) {
                    tvMessage.setGravity(getMessageTextGravity());
                }
                tvMessage.setText(getMessage());
            } else if (getContentView() != null) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.llmessage);
                // Removes the layout's default children so the custom view alone fills llmessage.
                ll.removeAllViews();
                ll.addView(getContentView(), new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * Resets the shared cell paddings to 0 before building. Note that initZhiBiaoView reads
         * the builder's zhibiao field, not this parameter, so the two must refer to the same
         * indicator.
         */
        public void initZhiBiao(final DataAnalysisDialog dialog, View v, SanDZhiBiao zhibiao) {
            paddingLeft = 0;
            paddingTop = 0;
            paddingBottom = 0;
            initZhiBiaoView(dialog, v);
        }

        /**
         * Builds one vertical block per region. Each block has a title, rows of AnalysisQiuButton
         * toggles and, for isDanMaZu indicators, a row of occurrence-count toggles. qiuVector and
         * chuxianVector are rebuilt from scratch so their index i matches region i.
         */
        private void initZhiBiaoView(final DataAnalysisDialog dialog, View v) {
            LinearLayout llZhiBiao = (LinearLayout) v
                    .findViewById(R.id.llzhibiao);
            // 指标选择器
            LayoutInflater factory = (LayoutInflater) dialog.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout llqiubtn = (LinearLayout) v.findViewById(R.id.llqiubtn);

            // For isDanMaZu indicators llqiubtn is hidden; otherwise it is shown, and indicator id
            // 1 also gets the ds_zh_lm_kill radio group.
            if (zhibiao.isDanMaZu()) {
                llqiubtn.setVisibility(View.GONE);
            } else {
                if (zhibiao.getZhiBiaoId() == 1) {
                    LinearLayout llxuanze = (LinearLayout) v.findViewById(R.id.llxuanze);
                    llxuanze.removeAllViews();
                    RadioGroup rgkill = (RadioGroup) factory.inflate(R.layout.ds_zh_lm_kill, null);
                    llxuanze.addView(rgkill);
                    // 取消监听
                    rgkill.setOnCheckedChangeListener(null);
                    // 清空选择
                    rgkill.clearCheck();
                    if (zhibiao.isKill()) {
                        // Child 1 stands for isKill() true and child 0 for false. The listener
                        // below maps them back through each button's tag.
                        rgkill.check(rgkill.getChildAt(1).getId());
                    } else {
                        rgkill.check(rgkill.getChildAt(0).getId());
                    }
                    rgkill.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // clearCheck reports -1, and a button that is not checked is ignored,
                            // so only a real selection updates zhibiao.
                            if (checkedId == -1) {
                                return;
                            }
                            RadioButton mRadioButton = (RadioButton) group.findViewById(checkedId);
                            if (mRadioButton == null || !mRadioButton.isChecked()) {
                                return;
                            }
                            View v = group.findViewById(checkedId);
                            // The tag must be a numeric String; a tag of 1 sets kill to true and
                            // any other number sets it to false.
                            int mTag = Integer.parseInt((String) v.getTag());
                            zhibiao.setKill(mTag == 1);
                        }
                    });
                }
                llqiubtn.setVisibility(View.VISIBLE);
            }

            // If the indicator has zero regions, both vectors stay empty and no blocks are added,
            // so the clear, invert and select-all buttons do nothing.
            int qushu = zhibiao.size();
            qiuVector = new Vector<Vector<AnalysisQiuButton>>();
            chuxianVector = new Vector<Vector<AnalysisQiuButton>>();
            if (qushu != 0) {
                for (int i = 0; i < qushu; i++) { // 区数 对应的选号部分是一个竖向的排列
                    Vector<AnalysisQiuButton> mQu = new Vector<AnalysisQiuButton>();
                    Vector<AnalysisQiuButton> mQuChuxian = new Vector<AnalysisQiuButton>();
                    LinearLayout ll = (LinearLayout) factory.inflate(
                            R.layout.ds_dialog_zhibiao_qu, null);
                    TextView tvQu = (TextView) ll.findViewById(R.id.tv_qutitle);
                    tvQu.setText(zhibiao.get(i).getQuInfo());
                    int columns = zhibiao.get(i).getLineNum();
                    // Recomputes qiuWidth, qiuHeight and paddingRight for this region, so the
                    // values differ from region to region.
                    initQiuWidth(v, columns, zhibiao.get(i).getQiuType());// 设置横向球数和间距
                    // Ceiling division. For example, 10 toggles in 4 columns gives (10 + 3) / 4 =
                    // 3 rows.
                    int rows = (zhibiao.get(i).getQiuCount() + columns - 1) / columns; // 行数
                    int baseQiuCount = zhibiao.get(i).getQiuCount();
                    for (int j = 0; j < rows; j++) { // 行数
                        ViewGroup.LayoutParams scrollParams = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout mHScrollView = new LinearLayout(getMyContext());
                        mHScrollView.setOrientation(LinearLayout.HORIZONTAL);
                        mHScrollView.setLayoutParams(scrollParams);

                        mHScrollView.setGravity(Gravity.CENTER);
                        //行间距 行数大于1时 最后一行不需要间距
                        if (rows > 1 && j < rows - 1) {
                            mHScrollView.setPadding(0, 0, 0, UILApplication.getDimensionPixelSize(R.dimen.padding_10));
                        }
                        for (int k = 0; k < columns; k++) { // 列数
                            // Position in row-major order. In the 10-toggle, 4-column example, row
                            // 2 covers indexes 8 to 11, and only 8 and 9 pass the check below, so
                            // the last row is shorter.
                            int qiuiIndex = j * columns + k; // 取到下标
                            if (qiuiIndex + 1 <= baseQiuCount) {// +1不>baseQiuCount
                                AnalysisQiuButton rb = (AnalysisQiuButton) factory.inflate(R.layout.ds_qiu,
                                        null);
                                rb.setQiuType(zhibiao.get(i).getQiuType());
                                // Type 0 toggles are square, qiuWidth by qiuHeight with text
                                // ts_12. Other types keep the computed width but use a fixed
                                // height_30 with text ts_15.
                                if (rb.getQiuType() == 0) {
                                    rb.setLayoutParams(new ViewGroup.LayoutParams(qiuWidth, qiuHeight));
                                    rb.setPadding(0, 0, 0, 0);
                                    rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_12));
                                } else {
                                    rb.setLayoutParams(new ViewGroup.LayoutParams(qiuWidth,
                                            UILApplication.getDimensionPixelSize(R.dimen.height_30)));
                                    rb.setPadding(0, 0, 0, 0);
                                    rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_15));
                                }
                                // 记录球按钮所在的区和下标
                                rb.setQuIndex(i);
                                rb.setQiuIndex(qiuiIndex);
                                rb.setGravity(Gravity.CENTER);
                                rb.setText(zhibiao.get(i).getQiuText(qiuiIndex));
                                rb.setBackgroundResource(qiuTypebg[rb.getQiuType()]);

                                // 按已选列表设置选中状态
                                if (zhibiao.get(i).getSelectList()
                                        .contains(rb.getText().toString())) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                                // Registered after setChecked, so setting the initial state does
                                // not go through onStateChange.
                                rb.setStateListener(this);


                                LinearLayout mRelativeLayout = new LinearLayout(dialog.getContext());
                                // 每行最后一个球右边不留间距
                                int padding = ((qiuiIndex + 1) % columns == 0 && qiuiIndex + 1 != 0) ? 0
                                        : paddingRight;
                                mRelativeLayout.setPadding(paddingLeft, paddingTop, padding, paddingBottom);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                mRelativeLayout.setLayoutParams(param);
                                mRelativeLayout.addView(rb);
                                mHScrollView.addView(mRelativeLayout);
                                mQu.add(rb);
                            }
                        }
                        ll.addView(mHScrollView);
                    }
                    llZhiBiao.addView(ll);
                    // 胆码
                    if (zhibiao.isDanMaZu()) {
                        LinearLayout mHScrollView = (LinearLayout) factory.inflate(
                                R.layout.ds_danmazu_times, null);
                        LinearLayout mRelativeLayout = (LinearLayout) mHScrollView
                                .findViewById(R.id.lldanmazu);
                        int chuxianpadding = UILApplication.getDimensionPixelSize(R.dimen.padding_24);
                        // 次数选择
                        for (int j = 0; j < zhibiao.get(i).getChuXianNum()
                                .size(); j++) {
                            String str = zhibiao.get(i).getChuXianNum().get(j);
                            AnalysisQiuButton btn = (AnalysisQiuButton) factory
                                    .inflate(R.layout.ds_qiu, null);
                            btn.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, qiuHeight));
                            btn.setPadding(0, 0, 0, 0);
                            // 起始值为负数，从1开始，-1下标为0，-2下标为1
                            btn.setQuIndex(-i - 1);
                            btn.setQiuIndex(j);
                            btn.setGravity(Gravity.CENTER);
                            btn.setColor_select(UILApplication.getResColor(R.color.c_e73030));
                            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_15));
                            // The label adds 次 to the raw value, so the selection check below
                            // compares the raw value str, not the label.
                            btn.setText(str + "次");
                            btn.setBackgroundResource(R.drawable.ds_zuhao_btn2);
                            // 按已选出现次数设置选中状态
                            if (zhibiao.get(i).getChuXianSelectList()
                                    .contains(str)) {
                                btn.setChecked(true);
                            } else {
                                btn.setChecked(false);
                            }
                            btn.setStateListener(this);

                            LinearLayout relativeLayout = new LinearLayout(dialog.getContext());
                            // The last count toggle gets no right gap; the others get padding_24.
                            int padding = j == zhibiao.get(i).getChuXianNum().size() - 1 ? 0
                                    : chuxianpadding;
                            relativeLayout.setPadding(paddingLeft, paddingTop, padding, paddingBottom);
                            relativeLayout
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                            relativeLayout.addView(btn);
                            mRelativeLayout.addView(relativeLayout);
                            mQuChuxian.add(btn);
                        }
                        ll.addView(mHScrollView);
                        // 最后一行不显示分割线
                        if (i == qushu - 1) {
                            mHScrollView.findViewById(R.id.llxian).setVisibility(
                                    View.GONE);
                        }
                    }
                    // Added even when empty, so chuxianVector.get(i) always belongs to region i.
                    chuxianVector.add(mQuChuxian);
                    qiuVector.add(mQu);
                }
            }
        }

        /**
         * Width per column is the width left after subtracting padding_8 and padding_3 on each
         * side of Constants.width, and it always makes toggles square. For type 0 the toggle width
         * is fixed and the leftover space becomes the gaps; for other types the gap is fixed and
         * the leftover space becomes the width. The local paddingLeft is separate from the field.
         */
        public void initQiuWidth(View v, int columns, int type) {
            // 每一列的宽度 = （最外层宽度 - 最左边到屏幕的marginleft -
            // 最左边到最右边的边界 * 2 ） / 列数
            int paddingLeft = UILApplication.getDimensionPixelSize(R.dimen.padding_3);
            int movewidth = Constants.width - UILApplication.getDimensionPixelSize(R.dimen.padding_8) * 2 - paddingLeft * 2;
            if (type == 0) {
                qiuWidth = UILApplication.getDimensionPixelSize(R.dimen.height_30);
                // For example, with movewidth 600, qiuWidth 60 and 5 columns, the gap is (600 -
                // 300) / 4 = 75 pixels. There are columns - 1 gaps because the last toggle in a
                // row gets none.
                paddingRight = (movewidth - qiuWidth * columns) / (columns - 1);
            } else {

                paddingRight = UILApplication.getDimensionPixelSize(R.dimen.padding_15);
                // For example, with movewidth 600, a gap of 30 and 4 columns, (600 - 90) / 4 = 127
                // after integer division, and one less gives a width of 126.
                qiuWidth = ((movewidth - (columns - 1) * paddingRight) / columns) - 1;
            }
            // For types other than 0, qiuHeight does not set the toggle height, which is fixed at
            // height_30. It still sets the height of the occurrence-count toggles.
            qiuHeight = qiuWidth;


        }

        /**
         * Keeps the indicator in step with each toggle: i of 0 or more is a region and j a toggle
         * index within it, while a negative i marks an occurrence-count toggle.
         */
        @Override
        public void onStateChange(AnalysisQiuButton button, boolean isActived, int i,
                                  int j) {
            // i 代表第几区，j代表第几个球
            // 分类 设置选中的情况
            if (zhibiao == null) {
                return;
            }
            if (i >= 0) {
                SanDZhiBiaoQu zhibiaoqu = zhibiao.get(i);
                if (isActived) {
                    zhibiaoqu.addSelect(j);
                    // The selection is added first so isSatisfyCondition can test it. An empty
                    // message means it passes; any other message undoes the add and unchecks the
                    // toggle, so the indicator and the grid stay consistent.
                    String msg = zhibiao.isSatisfyCondition(true);
                    if (!msg.equals("")) {
                        zhibiaoqu.removeSelect(j);
                        button.setChecked(false);
                        button.setSelect(false);
                        // The error is only shown when a listener is set; without one the rejected
                        // toggle is unchecked silently.
                        if (zhiBiaoListener != null) {
                            zhiBiaoListener.onShowErrorText(msg);
                        }
                    }
                } else {
                    zhibiaoqu.removeSelect(j);
                }
            } else {
                // Decodes the quIndex set when the grid was built: -1 becomes region 0 and -3
                // becomes region 2. Count selections are not checked against any condition.
                int yu = -i - 1;
                SanDZhiBiaoQu zhibiaoqu = zhibiao.get(yu);
                if (isActived) {
                    zhibiaoqu.addSectChuXianList(j);
                } else {
                    zhibiaoqu.removeSectChuXianList(j);
                }
            }
        }
    }

    /**
     * Re-declares AnalysisQiuStateListener, which it already inherits. Its only addition is a
     * SpannableString title setter that returns NumberDlgBuilder, so chained calls keep this type.
     */
    public static class NumberDlgBuilder extends ZhiBiaoDlgBuilder implements
            AnalysisQiuButton.AnalysisQiuStateListener {
        public NumberDlgBuilder(Context context) {
            super(context);
        }

        @Override
        public NumberDlgBuilder setTitle(SpannableString str) {
            super.setTitle(str);
            return this;
        }

    }

}
