/*
 * Cart for lottery type 1. It writes each stored order into three text views and marks banker
 * picks in result details. initOrderInCart reads order i's betting mode and play index. It fills
 * the first two views with ball areas from getQuGouCaiCheString and the third with the play name
 * plus the order summary.
 */
package com.selsalio.client.lottery.ssq;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.lottery.BaseLottey;

public class ShuangSeQiuCart extends BaseCart {
    private static final long serialVersionUID = -1046356482183171203L;

    public ShuangSeQiuCart() {
        initData();
        setLotteryType(1);
    }

    @Override
    public void initData() {
        haveCart = true;
        kaijiangxiangqing = true;
    }

    @Override
    public void initOrderInCart(int i, TextView[] tvs, BaseLottey ps) {
        String wanfa = ps.getWanFa(get(i).getTouzhufangshi(), get(i)
                .getWanFaindex());
        wanfa += ps.getTouZhuFangShiStr(get(i).getTouzhufangshi());
        // Mode 1 has three areas, so both red areas share the first view and blue goes in the
        // second. Other modes show area 0 and area 1. tvs needs at least three views.
        if (get(i).getTouzhufangshi() == 1) {
            tvs[0].setText(getQuGouCaiCheString(i, 0, ps)
                    + getQuGouCaiCheString(i, 1, ps));
            tvs[1].setText(getQuGouCaiCheString(i, 2, ps));
        } else {
            tvs[0].setText(getQuGouCaiCheString(i, 0, ps));
            tvs[1].setText(getQuGouCaiCheString(i, 1, ps));
        }
        tvs[2].setText(wanfa + get(i).getGouCaiCheString());
    }

    @Override
    public SpannableStringBuilder getContentInXiangQing(String name,
                                                        String wanfaid, String wanfatype) {
        if ("SSQ_DT".equals(wanfatype)) {
            SpannableStringBuilder temp = super.getContentInXiangQing(name,
                    wanfaid, wanfatype);
            // Inserting "[胆" shifts the separator from m to m+2, where it becomes "]". For
            // example, "01 02|03" gives m=5 and becomes "[胆01 02]03". The text must contain "|".
            int m = temp.toString().indexOf("|");
            temp = temp.insert(0, "[胆").replace(m + 2, m + 3, "]");
            return temp;
        }
        return super.getContentInXiangQing(name, wanfaid, wanfatype);
    }
}
