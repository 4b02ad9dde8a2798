/*
 * Cart for high-frequency lotteries that formats stored orders as display text and fills the three
 * text views of a cart row.
 */
package com.selsalio.client.lottery;

import android.widget.TextView;

import java.util.Vector;

public class GaoPinCart extends BaseCart {
    private static final long serialVersionUID = -6191089646775497918L;

    public GaoPinCart() {
    }

    @Override
    public void initData() {
        // Sets inherited BaseCart flags: high-frequency, with a cart, and without draw details.
        gaopin = true;
        haveCart = true;
        kaijiangxiangqing = false;
    }

    /**
     * 获取购彩车中显示的号码
     */
    @Override
    public String getGouCaiCheString(int speid, BaseLottey lottery) {
        // A single-area order uses the one-area formatter. Otherwise each section's numbers are
        // joined without separators and each section ends in a space; for example, sections {1,2}
        // and {3} give "12 3 ".
        if (get(speid).size() == 1)
            return getQuGouCaiCheString(speid, 0, lottery);
        Vector<Vector<String>> sectList = get(speid).getSectList();
        String temp = "";
        for (int i = 0; i < sectList.size(); i++) {
            Vector<String> sect = sectList.get(i);
            for (int j = 0; j < sect.size(); j++) {
                temp += sect.get(j);
            }
            temp += " ";
        }
        return temp;
    }

    @Override
    public void initOrderInCart(int position, TextView[] text,
                                BaseLottey bllotery) {
        String title = bllotery.getWanFa(get(position).getTouzhufangshi(),
                get(position).getWanFaindex())
                + bllotery.getTouZhuFangShiStr(get(position).getTouzhufangshi());

        // Mode 1 shows area 0 followed by area 1; text must hold at least three views.
        if (get(position).getTouzhufangshi() == 1) {// 胆拖
            text[0].setText(getQuGouCaiCheString(position, 0, bllotery)
                    + getQuGouCaiCheString(position, 1, bllotery));
            text[1].setText("");
        } else {
            text[0].setText(getGouCaiCheString(position, bllotery));
            text[1].setText("");
        }
        text[2].setText(title + get(position).getGouCaiCheString());
    }
}
