/*
 * Builds a cart for a lottery type code: 1 gives a ShuangSeQiuCart and 2 gives a SanDCart.
 */
package com.selsalio.client.lottery;

import com.selsalio.client.lottery.sand.SanDCart;
import com.selsalio.client.lottery.ssq.ShuangSeQiuCart;

/**
 * 创建购彩车
 */
public class CartFactory {
    public static BaseCart getFactory(int lotteryType) {
        switch (lotteryType) {
            case 1:
                return new ShuangSeQiuCart();
            case 2:
                return new SanDCart();
        }
        // Any other code falls back to ShuangSeQiuCart, so this never returns null.
        return new ShuangSeQiuCart();
    }
}
