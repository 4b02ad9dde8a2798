/*
 * Creates the view for a lottery type code: 1 gives ShuangSeQiuView, 2 gives SanDView, and other
 * codes default to ShuangSeQiuView.
 */
package com.selsalio.client.lottery;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.lottery.sand.SanDView;
import com.selsalio.client.lottery.ssq.ShuangSeQiuView;

/**
 * 创建彩票视图
 */
public abstract class LotteyViewFactory {
    public static BaseLotteyView getFactory(int lotteryType, BaseActivity context) {
        switch (lotteryType) {
            case 1:
                return new ShuangSeQiuView(context);
            case 2:
                return new SanDView(context);
        }
        return new ShuangSeQiuView(context);
    }
    public static BaseLotteyView getFactory(int lotteryType, BaseActivity.BaseFragment context) {
       // Uses the fragment's host activity cast to BaseActivity, so a fragment hosted by another
       // activity type throws ClassCastException.
       return getFactory(lotteryType, (BaseActivity)context.getActivity());
    }
}
