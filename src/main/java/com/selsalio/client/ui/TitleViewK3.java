/*
 * Adds an animated indicator line under the tabs of a TitleView. init schedules InitWidth so it
 * runs after the views exist. InitWidth finds iv_bottom_line and sets its left margin from
 * Constants.width, the current tab's width and the line's width. initTabView listens on the tab
 * radio group, moves the selected state between tab texts, reports the change, and can slide the
 * line. moveLine2 runs a 300 ms ValueAnimator that sets the line's translationX, while
 * mPlayingState and stop keep only one animation driving it.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;

public class TitleViewK3 extends TitleView {

    private View indicateLine;
    private int indicateLineWidth;
    /**
     * When false, the check listener reports tab changes without moving the line.
     */
    private boolean ownerMove = true;

    ValueAnimator valueAnimator;
    private static final int STOPPED = 0;
    private static final int RUNNING = 1;
    /**
     * Holds STOPPED or RUNNING; update callbacks act only while it is RUNNING.
     */
    private int mPlayingState = 0;

    public TitleViewK3(Context context) {
        super(context);
    }

    public TitleViewK3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        // Deferred by 10 ms because getWidth on a view returns 0 until it has been laid out.
        postDelayed(new Runnable() {
            public void run() {
                InitWidth();
            }
        }, 10);
    }

    private void InitWidth() {
        indicateLine = (ImageView) findViewById(R.id.iv_bottom_line);
        indicateLineWidth = indicateLine.getLayoutParams().width;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicateLine
                .getLayoutParams();
        int fW = getTabTextView(getTabindex()).getWidth();

        params.leftMargin =
                Constants.width / 2 - fW / 2 - indicateLineWidth / 2;
        indicateLine.setLayoutParams(params);
    }

    public void setOwnerMove(boolean ownerMove) {
        this.ownerMove = ownerMove;
    }

    public void checkTab(int position) {
        if (getRgType() != null) {
            // position must be a valid child index of the group, or getChildAt yields null.
            getRgType().check(getRgType().getChildAt(position).getId());
        }
    }

    public void initTabView() {
        getRgType()
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId != -1) {
                            RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                            if (radioButton != null && radioButton.isChecked()) {
                                // Each radio button's tag must be a String holding an integer, or
                                // the cast or parse throws.
                                int position = Integer.parseInt((String) group
                                        .findViewById(checkedId).getTag());
                                // Clears selection on the old tab before the index changes, then
                                // marks the new tab selected below.
                                getTabTextView()[getTabindex()].setSelected(false);
                                setTabindex(position);
                                if (getTabChange() != null) {
                                    // When tab changes are blocked, the change is swallowed once
                                    // and the flag is reset to true, with no callback, no line
                                    // move and no lastTabIndex update.
                                    if (isCanTabChange()) {
                                        getTabChange().onTabChanged(getTabindex());
                                        if (ownerMove) {
                                            moveLine(lastTabIndex, getTabindex());
                                        }
                                        lastTabIndex = getTabindex();
                                    } else {
                                        setCanTabChange(true);
                                    }
                                }
                                getTabTextView()[getTabindex()].setSelected(true);
                            }

                        }
                    }
                });
    }

    public boolean isRunning() {
        if (mPlayingState == RUNNING) {
            return true;
        }
        return false;
    }

    public void stop() {
        if (isRunning()) {
            mPlayingState = STOPPED;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
        }
    }

    public void moveLine(final int fromNumber, int targetNumber) {
        // A null line means InitWidth has not run yet, so it is run first, after a 10 ms delay.
        if (indicateLine == null) {
            postDelayed(new Runnable() {
                public void run() {
                    InitWidth();
                    moveLine2(fromNumber);
                }
            }, 10);
        } else {
            moveLine2(fromNumber);
        }
    }

    public void moveLine2(final int fromNumber) {
        // Cancels any running animation so two animators never set the translation at once.
        stop();
        mPlayingState = RUNNING;
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int line_i = RUNNING;
                if (mPlayingState == line_i) {
                    int fW = getTabTextView(getTabindex()).getWidth();
                    double value =
                            Double.parseDouble(animator.getAnimatedValue().toString());
                    // The line slides one tab width; e.g. fW 360 at value 0.5 gives 180 for
                    // fromNumber 0 (0 + 180) and for fromNumber 1 (360 - 180).
                    int leftMargin = (int) (fW * value);

                    int fromMoveX = fW * fromNumber;

                    if (fromNumber == 0) {
                        fromMoveX = fromMoveX + leftMargin;
                    } else {
                        fromMoveX = fromMoveX - leftMargin;
                    }

                    ViewHelper.setTranslationX(indicateLine, fromMoveX);

                    // Marks the run finished on the last frame so isRunning turns false.
                    if (animator.getAnimatedFraction() >= 1) {
                        mPlayingState = STOPPED;
                    }
                }

            }
        });

        valueAnimator.start();

    }
}
