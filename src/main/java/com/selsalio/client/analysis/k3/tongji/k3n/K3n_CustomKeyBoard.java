/*
 * Shows a numeric keypad in a bottom popup over an EditText that keeps the system keyboard from
 * appearing, and reports the number entered to an OnInputHowMuchListener. The constructor inflates
 * the keypad, builds the popup and its slide-in animation, and wires every key to onClick.
 * showCustomBoard clears the field, shows the popup and plays the animation. Confirming a value
 * from 1 to 5000 sets isClickYes before the listener gets the number, so the dismiss callback does
 * not also send -1. Every other way of closing reaches the dismiss callback with the flag false,
 * and the listener then gets -1.
 */
package com.selsalio.client.analysis.k3.tongji.k3n;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.ToastUtils;

import java.lang.reflect.Method;

/**
 * Handles clicks for all thirteen keys itself, so onClick tells them apart by view id.
 */
public class K3n_CustomKeyBoard implements View.OnClickListener {

    private TextView customboard_one;
    private TextView customboard_two;
    private TextView customboard_three;
    private TextView customboard_four;
    private TextView customboard_five;
    private TextView customboard_six;
    private TextView customboard_seven;
    private TextView customboard_eight;
    private TextView customboard_nine;
    private TextView customboard_zero;
    private TextView customboard_yes;
    private ImageView customboard_hide;
    private ImageView customboard_delete;
    private EditText customboard_et;
    private PopupWindow popupWindow;
    private View customKeyboardView;
    private BaseActivity activity;
    private TranslateAnimation animation;
    private OnInputHowMuchListener onInputHowMuchListener;
    /**
     * Set only when confirm has just delivered a valid value; MyOnDismissListener reads it to tell
     * a confirmed close from a cancel, then clears it.
     */
    private boolean isClickYes = false;//点击确认


    /**
     * The activity is kept for its window, whose soft input mode is changed in
     * initCustomKeyboardView.
     */
    public K3n_CustomKeyBoard(BaseActivity activity) {

        this.activity = activity;
        customKeyboardView = View.inflate(UILApplication.getContext(), R.layout.k3n_custom_keyboard, null);
        popupWindow = new PopupWindow(customKeyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with setOutsideTouchable, lets a touch outside the
        // popup dismiss it; that path runs MyOnDismissListener and reports -1.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new MyOnDismissListener());

        // Moves the keypad from one parent height below its place (y from 1 to 0) over 50 ms, so
        // it slides up from the bottom edge.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(50);

        initCustomKeyboardView();
    }

    /**
     * Drops the popup, view, listener and animation; call it only once the board is no longer
     * needed, because showCustomBoard and onClick use these fields.
     */
    public void cancle() {
        customKeyboardView = null;
        popupWindow = null;
        onInputHowMuchListener = null;
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    private void initCustomKeyboardView() {
        customboard_zero = (TextView) customKeyboardView.findViewById(R.id.customboard_zero);
        customboard_one = (TextView) customKeyboardView.findViewById(R.id.customboard_one);
        customboard_three = (TextView) customKeyboardView.findViewById(R.id.customboard_three);
        customboard_two = (TextView) customKeyboardView.findViewById(R.id.customboard_two);
        customboard_four = (TextView) customKeyboardView.findViewById(R.id.customboard_four);
        customboard_five = (TextView) customKeyboardView.findViewById(R.id.customboard_five);
        customboard_six = (TextView) customKeyboardView.findViewById(R.id.customboard_six);
        customboard_seven = (TextView) customKeyboardView.findViewById(R.id.customboard_seven);
        customboard_eight = (TextView) customKeyboardView.findViewById(R.id.customboard_eight);
        customboard_nine = (TextView) customKeyboardView.findViewById(R.id.customboard_nine);
        customboard_yes = (TextView) customKeyboardView.findViewById(R.id.customboard_yes);
        customboard_hide = (ImageView) customKeyboardView.findViewById(R.id.customboard_hide);
        customboard_delete = (ImageView) customKeyboardView.findViewById(R.id.customboard_delete);
        customboard_et = (EditText) customKeyboardView.findViewById(R.id.customboard_et);

        customboard_zero.setOnClickListener(this);
        customboard_one.setOnClickListener(this);
        customboard_two.setOnClickListener(this);
        customboard_three.setOnClickListener(this);
        customboard_four.setOnClickListener(this);
        customboard_five.setOnClickListener(this);
        customboard_six.setOnClickListener(this);
        customboard_seven.setOnClickListener(this);
        customboard_eight.setOnClickListener(this);
        customboard_nine.setOnClickListener(this);
        customboard_hide.setOnClickListener(this);
        customboard_delete.setOnClickListener(this);
        customboard_yes.setOnClickListener(this);

        //设置不调用系统键盘
        if (Build.VERSION.SDK_INT <= 10) {
            customboard_et.setInputType(InputType.TYPE_NULL);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // setShowSoftInputOnFocus(false) is looked up by reflection; if the lookup or call
                // throws, the stack trace is printed and the hidden-window mode set above still
                // applies.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(customboard_et, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Editable editable;
        editable = customboard_et.getText();
        // Digits are inserted at the cursor, not appended, so typing with the cursor moved to the
        // front of "34" and pressing 1 gives "134".
        int start = customboard_et.getSelectionStart();
        switch (v.getId()) {
            case R.id.customboard_zero:
                editable.insert(start, "0");
                break;
            case R.id.customboard_one:
                editable.insert(start, "1");
                break;
            case R.id.customboard_two:
                editable.insert(start, "2");
                break;
            case R.id.customboard_three:
                editable.insert(start, "3");
                break;
            case R.id.customboard_four:
                editable.insert(start, "4");
                break;
            case R.id.customboard_five:
                editable.insert(start, "5");
                break;
            case R.id.customboard_six:
                editable.insert(start, "6");
                break;
            case R.id.customboard_seven:
                editable.insert(start, "7");
                break;
            case R.id.customboard_eight:
                editable.insert(start, "8");
                break;
            case R.id.customboard_nine:
                editable.insert(start, "9");
                break;
            case R.id.customboard_delete:
                // Removes the character just before the cursor; with the cursor at position 0
                // nothing is deleted even when the text is not empty.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            case R.id.customboard_yes:
                String content = customboard_et.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    int value;
                    try {
                        // Any parse failure is mapped to Integer.MAX_VALUE, so for example
                        // "99999999999" is handled as a value above the limit.
                        value = Integer.parseInt(content);
                    } catch (NumberFormatException e) {
                        // too many digits to fit an int: treat as over the limit
                        value = Integer.MAX_VALUE;
                    }
                    // Above 5000 a toast is shown and the popup stays open for correction; 0 (for
                    // example "000") closes it as a cancel, and 1 to 5000 is delivered.
                    if (value > 5000) {
                        ToastUtils.showToast(UILApplication.getContext(), "最大只能输入5000期");
                        return;
                    } else if (value <= 0) {
                        popupWindow.dismiss();
                    } else {
                        if (onInputHowMuchListener != null) {
                            // The flag must be set before dismiss(), because dismiss runs the
                            // dismiss callback, which would otherwise send -1 right after the real
                            // value.
                            isClickYes = true;
                            onInputHowMuchListener.inputHowMuch(value);
                        }
                        popupWindow.dismiss();
                    }
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.customboard_hide:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Resets the flag and empties the field first, so a value or an unsent confirm left from an
     * earlier showing cannot affect this one.
     */
    public void showCustomBoard(View v) {
        isClickYes = false;
        customboard_et.setText("");
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        customKeyboardView.startAnimation(animation);
    }

    public void setOnInputHowMuchListener(OnInputHowMuchListener onInputHowMuchListener) {
        this.onInputHowMuchListener = onInputHowMuchListener;
    }

    public interface OnInputHowMuchListener {
        void inputHowMuch(int howMuch);
    }

    public class MyOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Reached on hide, an outside touch, an empty confirm or a zero value; in each of
            // these cases the listener gets -1. The flag is then reset for the next showing.
            if (!isClickYes) {//点击关闭
                onInputHowMuchListener.inputHowMuch(-1);
            }
            isClickYes = false;
        }
    }
}
