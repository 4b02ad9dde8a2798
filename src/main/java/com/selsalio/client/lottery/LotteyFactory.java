/*
 * Creates a lottery model from a type code: 1 gives ShuangSeQiu, 2 gives SanD, and any other code
 * falls back to ShuangSeQiu.
 */
package com.selsalio.client.lottery;

import com.selsalio.client.lottery.sand.SanD;
import com.selsalio.client.lottery.ssq.ShuangSeQiu;

/**
 * 创建彩票
 */
public abstract class LotteyFactory {
    public static BaseLottey getFactory(int lotteryType) {
        switch (lotteryType) {
            case 1:
                return new ShuangSeQiu();
            case 2:
                return new SanD();
        }
        return new ShuangSeQiu();
    }
}
