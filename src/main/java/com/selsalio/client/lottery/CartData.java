/*
 * Holds the lottery type code and display name of one shopping cart, which by its field note
 * carries a single lottery type.
 */
package com.selsalio.client.lottery;

public class CartData {
    /**
     * 每个购彩车中只有一种类型的彩票
     */
    private int lotteryType;

    /**
     * 彩种名称
     */
    private String lotteryName;

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getLotteryName() {
        return lotteryName;
    }
}
