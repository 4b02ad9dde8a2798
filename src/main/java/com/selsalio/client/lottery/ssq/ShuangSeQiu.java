/*
 * Sets up the Shuang Se Qiu number lottery model with two play modes. The constructor runs
 * initData and then initAllBuyNum. initData fills parallel tables indexed first by play mode:
 * wanfa holds the mode names, touzhufangshi a suffix per mode, playTypeStr the play codes and
 * caipiaoti one text row per ball-selection area. The other overrides build the combined mode
 * list, the limit hint and the random-pick title from these tables and from inherited lookups.
 */
package com.selsalio.client.lottery.ssq;

import com.selsalio.client.lottery.ShuZiLottery;

import java.util.Vector;

public class ShuangSeQiu extends ShuZiLottery {
    private static final long serialVersionUID = -5659162973020481195L;

    public ShuangSeQiu() {
        initData();
        initAllBuyNum();
    }

    @Override
    public void initData() {
        setLotteryType(1);
        wanfa = new String[][]{{"普通投注"},
                {"胆拖投注"}};
        wanfajiangjin = new String[][]{{"2元可中1000万"},
                {"优化方案增加中奖机率"}};
        touzhufangshi = new String[]{"", ""};
        playTypeStr = new String[][][]{{{"40010001", "40010002"}},
                {{"40010003", "40010003"}}};
        // Shape is caipiaoti[mode][subPlay][area][field]. Each mode has one sub-play because each
        // wanfa row holds one name. Mode 0 has two areas and mode 1 has three.
        caipiaoti = new String[2][][][];
        caipiaoti[0] = new String[wanfa[0].length][][];
        caipiaoti[0][0] = new String[2][19];
        //xuanzhubiao
        caipiaoti[0][0][0] = new String[]{"请选（6-16个）", "33", "6", "16", "0",
                "红球还需选", "0", "2", "红球：", "1", "1", "0", "50", "50",
                "随机红球", "true", "1", "ffe73030", "0", "1"};
        caipiaoti[0][0][1] = new String[]{"请选（1-16个）", "16", "1", "16",
                "1", "蓝球还需选", "0", "2", "蓝球：", "1", "1", "0", "50", "50",
                "随机蓝球", "true", "1", "ff1290e3", "0", "1"};

        caipiaoti[1] = new String[wanfa[1].length][][];
        caipiaoti[1][0] = new String[3][19];
        //xuanzhubiao
        caipiaoti[1][0][0] = new String[]{"请选（1-5个，胆+拖大于6个）", "33", "1",
                "5", "0", "红球胆码还需选", "0", "3", "红球胆码：", "1", "5", "0",
                "50", "50", "", "true", "1", "ffe73030", "0", "1"};

        caipiaoti[1][0][1] = new String[]{"请选（2-18个）", "33", "6", "18",
                "0", "红球胆+拖大于", "0", "3", "红球拖码：", "1", "6", "0", "50",
                "50", "", "true", "1", "ffe73030", "0", "1"};
        caipiaoti[1][0][2] = new String[]{"请选（1-16个）", "16", "1", "16", "1",
                "蓝球还需选", "0", "3", "蓝球：", "1", "1", "0", "50", "50", "",
                "true", "1", "ff1290e3", "0", "1"};

    }

    @Override
    public String[] getZongWanFaString() {
        Vector<String> array = new Vector<String>();
        // The outer bound is touzhufangshi.length, so wanfa needs at least that many rows. With
        // both suffixes empty, the result is just the two mode names in order.
        for (int g = 0; g < touzhufangshi.length; g++) {
            for (int i = 0; i < wanfa[g].length; i++) {
                array.add(wanfa[g][i] + touzhufangshi[g]);
            }
        }
        return array.toArray(new String[0]);
    }

    @Override
    public String zuiduokexuanwenzitishi(int playTypeIndex, int max) {
        String temp = getCurWanFaCaiPiaoQu(playTypeIndex, C_QUNAME);
        String dw = getCurWanFaCaiPiaoQu(playTypeIndex, 10);
        if (dw.equals(6 + "")) {
            // Drops the final character of the area name and appends the limit, so a name "X："
            // with max 16 becomes "X最多可选16个".
            return temp.substring(0, temp.length() - 1) + "最多可选" + max + "个";
        } else {
            return temp.substring(0, temp.length() - 1) + "最多可选" + max + "个";
        }
    }

    @Override
    public void initData(int d) {


    }

    @Override
    public String shuijiqiugeshutitle(int wanfaIndex) {
        // Index 0 gets the red-ball title; every other index gets the blue-ball title.
        if (wanfaIndex == 0) {
            return "选择红球个数";
        } else {
            return "选择蓝球个数";
        }

    }

}
