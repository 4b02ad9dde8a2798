/*
 * Builds, in code, a horizontal row of label, single-line input and clear button, and maps the
 * standard text, hint, maxLength and inputType XML attributes onto the label and the input. One
 * internal watcher on the input drives everything that reacts to typing: it empties linked fields,
 * refreshes the clear button and recomputes the strength bar. Most public setters forward to the
 * inner EditText, and the focus, focusable and enabled overrides redirect those calls to the input
 * once it exists. Callers' own watchers should go through addTextChangedListener so they can later
 * be removed as a group.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Input row of the forms: a label on the left (android:text), the input field (android:hint,
 * android:inputType, android:maxLength) and a button that clears it. It can drive a password
 * strength bar and clear linked fields when its own text changes.
 */
public class EditTextLeft extends LinearLayout {
    /**
     * Indices read from the TypedArray follow this order: 0 label text, 1 hint, 2 max length, 3
     * input type.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.maxLength, android.R.attr.inputType};

    private final TextView leftText;
    private final EditText edt_text_input;
    private final ImageView delBtn;
    /**
     * Holds only watchers added by callers; the internal watcher set up in the constructor is not
     * in this list, so it survives removeTextChangedListener.
     */
    private final List<TextWatcher> watchers = new ArrayList<TextWatcher>();
    /**
     * Fields emptied on every change of this field's text; setGuanlianEdit keeps nulls and
     * duplicates out.
     */
    private final List<EditText> guanlianEdit = new ArrayList<EditText>();
    /**
     * Null until setSafeStatusBar is called; strength updates are skipped while it is null.
     */
    private SafeStatusBar safeStatusBar;
    /**
     * The caller's wish to show the clear button; the button also needs text and an enabled input
     * before it appears.
     */
    private boolean delBtnOn = false;

    public EditTextLeft(Context context) {
        this(context, null);
    }

    public EditTextLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        leftText = new TextView(context);
        leftText.setTextColor(0xff333333);
        leftText.setTextSize(15);
        leftText.setPadding(0, 0, (int) (10 * density), 0);
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        edt_text_input = new EditText(context);
        edt_text_input.setSingleLine(true);
        edt_text_input.setTextSize(15);
        edt_text_input.setBackgroundColor(0x00000000);
        // Zero width with weight 1 lets the input take all the space left by the label and the
        // button.
        addView(edt_text_input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        delBtn = new ImageView(context);
        delBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Stays hidden until showDelBtn(true) has been called and the field holds text.
        delBtn.setVisibility(GONE);
        delBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_text_input.setText("");
            }
        });
        int size = (int) (24 * density);
        addView(delBtn, new LayoutParams(size, size));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence text = a.getText(0);
            leftText.setText(text);
            // A missing or empty label collapses, so the input starts at the left edge.
            leftText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
            edt_text_input.setHint(a.getText(1));
            // -1 marks an absent attribute; only a present maxLength installs a length filter, and
            // that filter replaces any filters the input had.
            int maxLength = a.getInt(2, -1);
            if (maxLength >= 0) {
                edt_text_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            // Without the attribute the EditText keeps its default input type.
            int inputType = a.getInt(3, -1);
            if (inputType != -1) {
                edt_text_input.setInputType(inputType);
            }
            a.recycle();
        } else {
            leftText.setVisibility(GONE);
        }

        edt_text_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (EditText et : guanlianEdit) {
                    // Only non-empty fields are reset, so fields that are already empty do not get
                    // a setText that would fire their own watchers.
                    if (et.length() > 0) {
                        et.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelBtn();
                // Runs after the edit is final, so the strength is counted on the full new value.
                updateSafeStatusBar(s.toString());
            }
        });
    }

    public EditText getEditText() {
        return edt_text_input;
    }

    /**
     * Returns the same inner EditText as getEditText.
     */
    public EditText getEdt_text_input() {
        return edt_text_input;
    }

    public Editable getText() {
        return edt_text_input.getText();
    }

    public String getEdtText() {
        return edt_text_input.getText().toString();
    }

    public void setText(String text) {
        edt_text_input.setText(text);
    }

    public void setHint(String hint) {
        edt_text_input.setHint(hint);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setInputType(int type) {
        edt_text_input.setInputType(type);
    }

    public void setTransformationMethod(TransformationMethod method) {
        edt_text_input.setTransformationMethod(method);
    }

    public void setFilters(InputFilter[] filters) {
        edt_text_input.setFilters(filters);
    }

    /**
     * The watcher is kept so that removeTextChangedListener() can take it off again.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        watchers.add(watcher);
        edt_text_input.addTextChangedListener(watcher);
    }

    /**
     * Takes off every watcher added through addTextChangedListener.
     */
    public void removeTextChangedListener() {
        for (TextWatcher w : watchers) {
            edt_text_input.removeTextChangedListener(w);
        }
        watchers.clear();
    }

    /**
     * A linked field is cleared whenever this field's text changes (a new mobile number clears
     * its password or check code).
     */
    public void setGuanlianEdit(EditText et) {
        if (et != null && !guanlianEdit.contains(et)) {
            guanlianEdit.add(et);
        }
    }

    /**
     * Shows this field's password strength on the bar while it holds text.
     */
    public void setSafeStatusBar(SafeStatusBar bar) {
        safeStatusBar = bar;
        // Evaluates the current text at once, so a bar attached to an empty field is hidden
        // immediately.
        updateSafeStatusBar(getEdtText());
    }

    /**
     * Shows the clear button while isOn is true and the field holds text.
     */
    public void showDelBtn(boolean isOn) {
        delBtnOn = isOn;
        updateDelBtn();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The field is still null while the superclass constructor runs, so a call made then lands
        // on this layout itself.
        if (edt_text_input == null) {
            super.setOnFocusChangeListener(l);
            return;
        }
        edt_text_input.setOnFocusChangeListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The enabled state is copied to the input; the clear button reads it only on the next
        // text change or showDelBtn call.
        if (edt_text_input != null) {
            edt_text_input.setEnabled(enabled);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Same guard as setOnFocusChangeListener; afterwards focus in both touch and non-touch
        // mode is set on the input.
        if (edt_text_input == null) {
            super.setFocusable(focusable);
            return;
        }
        edt_text_input.setFocusable(focusable);
        edt_text_input.setFocusableInTouchMode(focusable);
    }

    private void updateDelBtn() {
        delBtn.setVisibility(delBtnOn && edt_text_input.length() > 0 && edt_text_input.isEnabled() ? VISIBLE : GONE);
    }

    /**
     * Strength counts the kinds of characters used (digits, letters, others): one kind is weak,
     * two medium, three strong.
     */
    private void updateSafeStatusBar(String text) {
        if (safeStatusBar == null) {
            return;
        }
        // An empty field hides the bar instead of showing a level.
        if (text.length() == 0) {
            safeStatusBar.setVisibility(GONE);
            return;
        }
        boolean digit = false, letter = false, other = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Character.isLetter also counts letters outside the Latin alphabet, such as CJK
            // characters.
            if (Character.isDigit(c)) {
                digit = true;
            } else if (Character.isLetter(c)) {
                letter = true;
            } else {
                other = true;
            }
        }
        // Example: "abc123" has letters and digits, kinds 2, so changeStatus gets 1; "a1!" gives
        // 2, and "1234" gives 0.
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        safeStatusBar.changeStatus(kinds - 1);
        safeStatusBar.setVisibility(VISIBLE);
    }
}
