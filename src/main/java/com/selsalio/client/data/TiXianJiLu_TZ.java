/*
 * Maps one withdrawal row into the string array data, whose slots follow jsonHead: order ID 0,
 * amount 1, fee 2, time 3, description 4, status 5, pfee 6. The getters read fixed slots, the
 * money helpers append 元, and the overrides this record cannot fill return null.
 */
package com.selsalio.client.data;

import java.math.BigDecimal;

/**
 * 作用：提现记录
 */
public class TiXianJiLu_TZ extends ZhongCsData {
    /**
     * 序列id
     */
    private static final long serialVersionUID = 6982429324969005177L;

    // 提现ID 提现金额 手续费 提现时间 描述 状态
    public static String[] head = {};
    /**
     * The order of this array fixes every index used below; inserting a key shifts all of them.
     */
    public static String[] jsonHead = { "orderId", "amount", "fee", "crTime",
            "description", "status", "pfee" };

    /**
     * Gives data one slot per jsonHead key, seven in all.
     */
    public TiXianJiLu_TZ() {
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
    public String getData(int index) {
        return data[index];
    }

    public String getLotteryNo() {
        return data[1];
    }

    public String getOrderId() {
        return data[0];
    }

    public String getIssue() {
        return data[2];
    }

    public String getCreateTime() {
        return data[3];
    }

    @Override
    public String getTouZhuMoney() {
        return data[3];
    }

    @Override
    public String getWinMoney() {
        return data[4];
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getMobile() {
        return null;
    }

    public String getStatus() {
        return data[5];
    }

    /**
     * Subtracts the fee from the amount and rounds half-up to two places. For example, amount 100
     * and fee 2.005 give 97.995, which becomes "98.00元". A null slot becomes the text "null",
     * which BigDecimal rejects with NumberFormatException.
     */
    public String getDaoZhangJinE() {

        BigDecimal b1 = new BigDecimal("" + data[1]);
        BigDecimal b2 = new BigDecimal("" + data[2]);

        b1 = b1.subtract(b2);
        b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);

        return b1.toString() + "元";
    }

    public String getTiXianJinE() {
        return (data[1]) + "元";
    }
    
    public String getShouXuJinE() {
        return data[2] + "元";
    }
    
    public String getDescription() {
        return data[4];
    }

	@Override
	public String getUserID() {
		return null;
	}

	@Override
	public String getTickerStatus() {
		return null;
	}

	@Override
	public String getPrizeStatus() {
		return null;
	}

	@Override
	public String getMultiple() {
		return null;
	}

	@Override
	public String getLotteryName() {
		return null;
	}
}
