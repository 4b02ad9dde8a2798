/*
 * Holds the state for one lottery. Per-play zone tables live in caipiaoti, a numbered value list
 * lives in CaiPiaoHao, and sectList keeps the current picks, one vector per zone of the selected
 * play. Subclasses fill the tables in initData and count tickets in touZhuNum. Choosing a play
 * with setWanFaindex rebuilds empty pick lists and reads the play's number type. allSelect and
 * fanSelect then fill zones from CaiPiaoHao using each zone's count and start offset. Factorial,
 * permutation and combination helpers support the ticket count.
 */
package com.selsalio.client.analysis.data;

import com.selsalio.client.Utils.IOUtils;

import java.io.Serializable;
import java.util.Vector;

public abstract class AnalysisBaseLottey implements Serializable {
    private static final long serialVersionUID = 3723872523395581134L;

    /**
     * Column indices into each zone row caipiaoti[play][zone]; every row value is a string and is
     * parsed with Integer.valueOf where a number is needed.
     */
    public static final int C_ALLNUM = 0, C_MINNUM = 1, C_MAXNUM = 2, C_QIUTYPE = 3, C_STARTNUM = 4, C_QUNAME = 5,
            C_CANCHONGHAO = 6, C_numType = 7, C_DBNAME = 8, LEN = 8;

    /**
     * Compared with numType; DOUBLEZHUSHU selects permutation counting in the subclass touZhuNum,
     * and any other value selects combinations.
     */
    public static final int DOUBLEZHUSHU = 2, HEZHI = 4;

    private int wanFaindex = 0;

    private String lotteryName; // 彩种名

    private String lotteryNo;

    private boolean isSort = true;
    // 0 从小到大， 1从大到小
    private int sortType = 0;

    /* 号码 */
    public String[] CaiPiaoHao = {
            "01",
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
            "13",
            "14",
            "15",
            "16",
            "17",
            "18",
            "19",
            "20",
            "21",
            "22",
            "23",
            "24",
            "25",
            "26",
            "27",
            "28",
            "29",
            "30",
            "31",
            "32",
            "33",
            "34",
            "35"
                };
    /* 号码盘 */
    public String[][][] caipiaoti;
    
    /**
     * Play names; subclasses size caipiaoti's first dimension from this array, and wanfaInfo is
     * indexed by the same play index.
     */
    public String[] wanfa;
    public String[]wanfaInfo;

    /**
     * Null until initAllBuyNum or setSectList runs; size() and get() depend on it.
     */
    private Vector<Vector<String>> sectList;// list 从选号collection
    /**
     * Last count stored by touZhuNum, or 0 after a failed range check.
     */
    private long zhuShu = 0;
    int numType;
    /* 初始化彩票各项数据 */

    public abstract void initData();
    
    public abstract void initData(int type);

    public void setLotteryName(String lotteryName) {
        this.lotteryName = lotteryName;
    }

    public String getLotteryName() {
        return this.lotteryName;
    }

    // 获取号码组数
    public int getQuCount(int quIndex, int wanFaindex) {
        // Returns the length of one zone's row, not a zone count; note the play index is the
        // second argument.
        return caipiaoti[wanFaindex][quIndex].length;
    }

    /**
     * Number of zones in the currently selected play, used as the pick-list count everywhere.
     */
    public int getQuCount() {
        return caipiaoti[getWanFaindex()].length;
    }

    public int getWanFaCount() {
        return wanfa.length;
    }

    // 获取玩法名
    public String getWanFa(int index) {
        return wanfa[index];
    }

    public String getWanFa() {
        return wanfa[getWanFaindex()];
    }

    // 获取号码盘描述
    public String getCurWanFaCaiPiaoQu(int quIndex, int pos) {
        return caipiaoti[getWanFaindex()][quIndex][pos];
    }

    public String getCurWanFaCaiPiaoQu(int wanFaIndex, int quIndex, int pos) {
        return caipiaoti[wanFaIndex][quIndex][pos];
    }

    // 获取号码字符串
    public String getCaiPiao(int wanFaIndex, int unionIndex, int quIndex, int pos) {
        // unionIndex 标注当前id
        return caipiaoti[wanFaIndex][quIndex][pos];
    }

    // 获取 caiPiaoQu 中指定字符串数组
    public String[] getCurWanFaCaiPiaoQu(int quIndex) {
        return caipiaoti[getWanFaindex()][quIndex];
    }

    /**
     * Replaces an existing slot, so the index must already exist after initAllBuyNum.
     */
    public void set(int index, Vector<String> buyList) {
        getSectList().set(index, buyList);
    }

    public int size() {
        // 获得选择号码最大区域
        return getSectList().size();
    }

    public int sizeQu(int index) {
        // 获得当前区中已选择的号码
        return getSectList().get(index).size();
    }

    public Vector<String> get(int i) {
        return getSectList().get(i);
    }

    /* 投注号码操作 */
    public void initAllBuyNum() {
        // caipiaoti must already be built, as getQuCount reads it for the current play.
        setSectList(new Vector<Vector<String>>());
        for (int i = 0; i < getQuCount(); i++) {
            getSectList().add(new Vector<String>());
        }
    }

    // 排列数算法 n个里面取k个
    public long paiLieNum(long n, long k) {
        // n!/(n-k)!, so n = 5 and k = 2 give 120/6 = 20. The factorials exceed long beyond 20!.
        if (n <= 0 || k <= 0 || k > n) {
            return 0;
        }
        return jieCheng(n) / jieCheng(n - k);
    }

    // 组合数算法 n个里面取k个
    public long zuHeNum(int n, int k) {
        // Multiplies the top k factors, then divides by 1..k in turn, which stays exact. For n =
        // 10 and k = 3: 720, then 720, 360, 120. k = 0 gives 1.
        if (n < 0 || k < 0) {
            return 0;
        } else if (n < k) {
            return 0;
        } else if (k == 1) {
            return n;
        } else {
            long zuhe = 1;
            int i = n;
            for (; i >= n - k + 1; i--) {
                zuhe *= i;
            }
            for (int j = 1; j <= k; j++) {
                zuhe /= j;
            }
            return zuhe;
        }
    }

    /**
     * Recursive; any n below 2, negatives included, returns 1.
     */
    public long jieCheng(long n) {
        if (n < 2) {
            return 1;
        } else {
            return n * jieCheng(n - 1);

        }
    }

    // 看是否有重复号
    public boolean panduanchonghao(Vector<String> chooseHm, String name) {
        // True when name is not yet in the list, meaning it may be added.
        return !chooseHm.contains(name);
    }

    public abstract long touZhuNum();

    /**
     * Each zone gets C_ALLNUM values taken from CaiPiaoHao starting at C_STARTNUM; a zone of 10
     * starting at 0 gets entries 0 through 9.
     */
    public void allSelect() {
        for (int i = 0; i < getQuCount(); i++) {
            // 根据选择区数，计算每区号码个数，并将数添加
            // 获取每区最多选择数
            int max = Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_ALLNUM));
            Vector<String> selectZu = new Vector<String>();
            for (int j = 0; j < max; j++) {
                // 当前玩法当前区将所有所有结果都添加入队
                selectZu.add(CaiPiaoHao[j + Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_STARTNUM))]);
            }

            getSectList().set(i, selectZu);
        }
    }

    public boolean RefreshPeriodAndEndtime() {
        return false;
    }

    /**
     * Picks are copied first because sectList is overwritten below. Each zone is rebuilt in table
     * order, keeping only offered numbers that were not picked.
     */
    public void fanSelect() {
        Vector<Vector<String>> selectNum = new Vector<Vector<String>>();
        for (int i = 0; i < getQuCount(); i++) {
            Vector<String> fanzu = new Vector<String>();
            for (int j = 0; j < getSectList().get(i).size(); j++) {
                fanzu.add(getSectList().get(i).get(j));
            }
            selectNum.add(fanzu);
        }

        for (int i = 0; i < getQuCount(); i++) {
            // 根据选择区数，计算每区号码个数，并将数添加
            // 获取每区最多选择数
            int max = Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_ALLNUM));
            Vector<String> selectZu = new Vector<String>();
							/* 检索Vector选中集合中是否就已选号 */
            Vector<String> select = selectNum.get(i);
            // Picks {1, 5} in a 10-value zone starting at 0 leave the other eight values, in table
            // order.
            for (int j = 0; j < max; j++) {
                String str = CaiPiaoHao[j + Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_STARTNUM))];

                if (!select.contains(str)) {
                    selectZu.add(str);
                }
            }

            getSectList().set(i, selectZu);
        }
    }

    /**
     * The index is stored before initAllBuyNum, because the zone count comes from the new play.
     * Any existing picks are discarded, and numType is read from zone 0's C_numType column.
     */
    public void setWanFaindex(int wanFaindex) {
        this.wanFaindex = wanFaindex;
        initAllBuyNum();
        // 设置普通类型
        setNumType(Integer.valueOf(getCurWanFaCaiPiaoQu(wanFaindex, 0, C_numType)));
    }

    /**
     * Returns the wanfaInfo text of the current play, not a number.
     */
    public String getWanFaIndex() {
        return wanfaInfo[wanFaindex];
    }
    public int getWanFaindex() {
        return wanFaindex;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setZhuShu(long zhuShu) {
        this.zhuShu = zhuShu;
    }

    public long getZhuShu() {
        return zhuShu;
    }

    public void setNumType(int numType) {
        this.numType = numType;
    }

    public int getNumType() {
        return numType;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean isSort) {
        this.isSort = isSort;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Delegates to IOUtils.vectorSort with the list's size and the current sortType.
     */
    public Vector<String> Sort(Vector<String> list, int id) {
        return IOUtils.vectorSort(list, list.size(), getSortType());
    }
    public Vector<Vector<String>> getSectList() {
        return sectList;
    }

    /**
     * False only when every zone holds exactly its C_ALLNUM count, as after allSelect; any other
     * count returns true.
     */
    public boolean isSelect() {
        for(int i= 0;i< getSectList().size();i++) {
            //设置逐个位数的选中标签
            if(getSectList().get(i).size()!=Integer.valueOf(getCurWanFaCaiPiaoQu(i, C_ALLNUM))){
                return true;
             }
        }
        return false;
    }
    public void setSectList(Vector<Vector<String>> vector1) {
        this.sectList = vector1;
    }
}
