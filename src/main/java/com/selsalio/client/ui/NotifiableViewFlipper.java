/*
 * Flips through notice views and asks a load listener for fresh data. The load happens when
 * showNext lands on the last child, or, when setTime gives a positive delay, on a repeating
 * Handler message 100. startFlipping, stopFlipping, onResume and onPause keep that message
 * scheduled only while wanted. The view tag holds a Boolean recording whether onPause stopped
 * flipping.
 */
package com.selsalio.client.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selsalio.client.R;
import com.selsalio.client.jiekou.OnLoadNetDataListener;

public class NotifiableViewFlipper extends ViewFlipper {
    private OnFlipListener onFlipListener;
    private OnLoadNetDataListener dataLoadListener;
    public TextView tvGongGaoTip = null;
    public LinearLayout llGongGaoTip = null;
    private long time = 0;

    public NotifiableViewFlipper(Context context) {
        super(context);
        init();
    }

    public NotifiableViewFlipper(Context context,AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public NotifiableViewFlipper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    /**
     * 当应用恢复到前台调用该方法
     */
    public void onResume() {
        // A true tag means onPause stopped flipping, so flipping restarts, which also reschedules
        // the reload; otherwise a positive time restarts the reload countdown from its full delay.
        if ((Boolean) getTag() && !isFlipping()) {
            setTag(false);
            startFlipping();
        } else if (time > 0) {
            mHandler.removeMessages(100);
            mHandler.sendEmptyMessageDelayed(100, time);
        }
    }

    /**
     * 当应用挂起到后台时调用该方法
     */
    public void onPause() {
        if (isFlipping()) {
            setTag(true);
            stopFlipping();
        } else if (time > 0) {
            mHandler.removeMessages(100);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        // Any later setOnFlipListener call replaces this default listener, which removes the load
        // on reaching the last child.
        setOnFlipListener(new OnFlipListener() {

            @Override
            public void onShowPrevious(NotifiableViewFlipper Flipper) {
            }

            @Override
            public void onShowNext(NotifiableViewFlipper Flipper) {
                // With 4 children, showing index 3 triggers a load, but only while time is not
                // positive, so this path stands in for the timed reload.
                if (Flipper.getDisplayedChild() >= (Flipper.getChildCount() - 1) && time <= 0) {
                    if (getOnLoadNetDataListener() != null) {
                        getOnLoadNetDataListener().startLoad();
                    }
                }
            }
        });
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out));
        // Starting false means onResume does not start flipping unless onPause stopped it.
        setTag(false);
    }

    public OnLoadNetDataListener getOnLoadNetDataListener() {
        return dataLoadListener;
    }

    public void setOnLoadNetDataListener(OnLoadNetDataListener dataLoadListener) {
        this.dataLoadListener = dataLoadListener;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (hasFlipListener()) {
            onFlipListener.onShowPrevious(this);
        }
    }

    @Override
    public void showNext() {
        super.showNext();
        if (hasFlipListener()) {
            onFlipListener.onShowNext(this);
        }
    }

    /**
     * 是否有监听
     */
    private boolean hasFlipListener() {
        return onFlipListener != null;
    }

    public interface OnFlipListener {
        void onShowPrevious(NotifiableViewFlipper Flipper);

        void onShowNext(NotifiableViewFlipper Flipper);
    }

    /**
     * 设置自动刷新时间 此为毫秒
     *
     * @param time
     */
    public void setTime(long time) {
        this.time = time;
        // Clearing first keeps at most one pending reload, and a zero or negative time leaves
        // none.
        mHandler.removeMessages(100);
        if (time > 0)
            mHandler.sendEmptyMessageDelayed(100, time);
    }

    /**
     * Created without a Looper, it runs messages on the thread that builds the view. Each reload
     * schedules the next after time ms, so the chain stops once no load listener is set.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (getOnLoadNetDataListener() != null) {
                    getOnLoadNetDataListener().startLoad();
                    mHandler.sendEmptyMessageDelayed(100, time);
                }
            }
        }
    };

    @Override
    public void stopFlipping() {
        super.stopFlipping();
        mHandler.removeMessages(100);
    }


    @Override
    public void startFlipping() {
        super.startFlipping();
        // Removing before resending restarts the countdown instead of queueing a second reload.
        mHandler.removeMessages(100);
        if (time > 0)
            mHandler.sendEmptyMessageDelayed(100, time);
    }

}
