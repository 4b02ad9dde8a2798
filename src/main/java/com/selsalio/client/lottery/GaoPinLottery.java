/*
 * Base for high-frequency number lotteries. Its constructor turns on the trend flag, draw results
 * and high-frequency mode, and turns off group buying.
 */
package com.selsalio.client.lottery;

public abstract class GaoPinLottery extends ShuZiLottery {
    private static final long serialVersionUID = 2018430914938086714L;

    public GaoPinLottery() {
        setHaveTbzs(true);
        // initData runs before initAllBuyNum because sizing the areas reads caipiaoti.
        initData();
        initAllBuyNum();
        havekaijiang = true;
        setGaopin(true);
        setHemai(false);
    }

    @Override
    public abstract void initData();
}
