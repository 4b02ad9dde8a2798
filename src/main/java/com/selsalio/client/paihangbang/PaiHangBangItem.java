/*
 * Holds one leaderboard row as strings; it is Serializable so whole boards can go into the
 * fragment's saved state.
 */
package com.selsalio.client.paihangbang;

import java.io.Serializable;

/**
 * 排行榜数据
 * */
public class PaiHangBangItem implements Serializable {

    private static final long serialVersionUID = -3545828110287488958L;
    /** 当前排名 */
    public String curRank;
    /** 用户id */
    public String userId;
    /** 用户名，中奖了就有名字，没有中奖的就是匿名 */
    public String userName;
    /** 名次变化，上升为正，下降为负 */
    public String rankChange;
    /** 得分，可能是排名，也可能是中奖金额 */
    public String rankVal;
    /** 几连中 */
    public String prizeCount;

}
