/*
 * Holds one record as sixteen string slots whose order is set by jsonHead, and exposes them
 * through overrides of the parent's getters. The constructor sizes data to match jsonHead, and
 * each getter reads one fixed slot, so reordering jsonHead shifts what every getter returns.
 */
package com.selsalio.client.data;

public class ZhongJiangJiLuXiangQing extends ZhongCSDataJiLuXiangQing {
    private static final long serialVersionUID = -4210761639646434054L;
    public static String[] head = new String[0];//不用行解析

    /**
     * Slot order for data: getOrderId reads slot 10 because "orderId" is the eleventh name here,
     * and each fixed index below follows the same rule.
     */
    public static String[] jsonHead = new String[] { "totalPrizeMoney",
            "userName",
            "cell",
            "lottery",
            "issue",
            "money",
            "winMoney",
            "prizeStatus",
            "status",
            "createTime",
            "orderId",
            "multiple", "playMethod", "headPhoto", "userId", "ticketList"
    };

    public ZhongJiangJiLuXiangQing() {
        data = new String[jsonHead.length];
    }

    @Override
    public String[] getJSonHead() {
        return jsonHead;
    }

    @Override
    public String[] getData() {
        return data;
    }

    @Override
    public String[] getHead() {
        return head;
    }

    @Override
    public int getDataSize() {
        return data.length;
    }

    @Override
    public String getData(int col) {
        return data[col];
    }

    @Override
    public String getOrderId() {
        return data[10];
    }

    @Override
    public String getMultiple() {
        return data[11];
    }

    @Override
    public String getLotteryNo() {
        return data[3];
    }

    @Override
    public String getIssue() {
        return data[4];
    }

    @Override
    public String getCreateTime() {
        return data[9];
    }

    @Override
    public String getTouZhuMoney() {
        return data[5];
    }

    @Override
    public String getWinMoney() {
        // Empty or whitespace-only winnings show as "--"; any other value comes back trimmed, e.g.
        // " 12.5 " gives "12.5".
        return data[6].trim().equals("") ? "--" : data[6].trim();
    }

    @Override
    public String getTickerStatus() {
        // Prize status "5", "6" and "7" each yield an empty string; any other value, including an
        // empty one, yields the fixed label below.
        if (data[7].equals("5")) {
            return "";
        } else if (data[7].equals("6")) {
            return "";
        } else if (data[7].equals("7")) {
            return "";
        } else {
            return "未开奖";
        }
    }

    @Override
    public String getPrizeStatus() {
        return data[7];
    }

    @Override
    public String getUserID() {
        return data[14];
    }

    @Override
    public String getUserName() {
        return data[1];
    }

    @Override
    public String getMobile() {
        return data[2];
    }

    @Override
    public String getLotteryKaiJiangNumbers() {
        return "";
    }

    @Override
    public String getLotteryName() {
        return null;
    }
}
