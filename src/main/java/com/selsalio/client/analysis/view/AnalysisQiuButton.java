package com.selsalio.client.analysis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Ball button of the analysis number pickers. A tap toggles it; every change of its checked state
 * is reported to the state listener with the button's area (quIndex) and ball index (qiuIndex).
 * Its text takes color_select while checked and color_normal otherwise.
 */
public class AnalysisQiuButton extends CompoundButton {
    private int qiuType = 0;
    private int quIndex = 0;
    private int qiuIndex = 0;
    private int color_select = 0xffffffff;
    private int color_normal = 0xff333333;
    private AnalysisQiuStateListener stateListener;

    public AnalysisQiuButton(Context context) {
        super(context);
        updateColor();
    }

    public AnalysisQiuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateColor();
    }

    public interface AnalysisQiuStateListener {
        void onStateChange(AnalysisQiuButton button, boolean selected, int quIndex, int qiuIndex);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        setSelected(checked);
        updateColor();
        if (changed && stateListener != null) {
            stateListener.onStateChange(this, checked, quIndex, qiuIndex);
        }
    }

    /**
     * Shows the button as selected or not without changing its checked state.
     */
    public void setSelect(boolean select) {
        setSelected(select);
        updateColor();
    }

    private void updateColor() {
        setTextColor(isSelected() ? color_select : color_normal);
    }

    public void setStateListener(AnalysisQiuStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public int getQiuType() {
        return qiuType;
    }

    public void setQiuType(int qiuType) {
        this.qiuType = qiuType;
    }

    public int getQuIndex() {
        return quIndex;
    }

    public void setQuIndex(int quIndex) {
        this.quIndex = quIndex;
    }

    public int getQiuIndex() {
        return qiuIndex;
    }

    public void setQiuIndex(int qiuIndex) {
        this.qiuIndex = qiuIndex;
    }

    public void setColor_select(int color_select) {
        this.color_select = color_select;
        updateColor();
    }

    public void setColor_normal(int color_normal) {
        this.color_normal = color_normal;
        updateColor();
    }
}
