/*
 * Holds one lottery's description tables and its current Order. It counts bets, checks the cost,
 * picks random numbers and rebuilds an order from a play code and a number string. Every
 * index-free lookup reads the public tables touzhufangshi, wanfa, caipiaoti and playTypeStr using
 * the betting mode and play index stored in order. The abstract touZhuNum supplies the bet count.
 * Set the mode before the play index, because setWanFaindex reads the current play's row.
 * initAllBuyNum then sizes the order's areas, random picks or parsed numbers fill them, and
 * touZhuJinENum turns the bet count into a cost.
 */
package com.selsalio.client.lottery;

import com.selsalio.client.Utils.IOUtils;

import java.io.Serializable;
import java.util.Vector;

/**
 * 单式投注、手工投注、机选都在此完成
 */
public abstract class BaseLottey implements Serializable {

    private static final long serialVersionUID = 3723872523395581134L;

    // 自由选择
    public static final int TOUZHUFANGSHI_PT = 0;
    // 胆拖
    public static final int TOUZHUFANGSHI_DT = 1;

    /**
     * Static, so one cap is shared by every lottery instance and setMaxJinE changes it for all of
     * them; a value of -1 turns off the cap check in touZhuJinENum.
     */
    public static int maxJinE = 2000000;

    public boolean version33 = true;

    public static final int LEN = 19;
    /**
     * The C_ constants are the last index into a caipiaoti area row, as in
     * caipiaoti[mode][play][area][C_MINNUM]; every cell is a String, so numeric cells are parsed
     * with Integer.valueOf where they are used.
     */
    public static final int C_BIAOQIAN = 0;// 号码区标签
    public static final int C_ALLNUM = 1;// 最大选号数
    public static final int C_MINNUM = 2;// 最小选号数
    public static final int C_MAXNUM = 3;// 该区最大号码
    public static final int C_QIUTYPE = 4;// 球的类型（数字双色球1,传统彩票2）
    public static final int C_TIPTEXT = 5;// 提示文字
    public static final int C_STARTNUM = 6;// 起始号码
    public static final int C_QUSELNUM = 7;// 区已选号码个数
    public static final int C_QUNAME = 8;// 选号区名称
    public static final int C_HAVEJIXUAN = 9;// 是否有app机选
    public static final int C_DANTUO = 10;// 是否有胆拖投注
    public static final int C_HAVEZHINENG = 11;// 是否有app智能选号
    public static final int C_BEISHU = 12;// 是否有app倍数选号
    public static final int C_ZHUIQI = 13;// 是否有app追期选号
    public static final int C_ANNIUMING = 14;// 左侧按钮名称
    public static final int C_CANCHONGHAO = 15;// 机选号码是否可以重复
    public static final int C_numType = 16;// 高频排号类型
    public static final int C_QUCOLOR = 17;// 号码区颜色
    public static final int C_ZHUIJIA = 18;// 是否有追加
    public static final int C_YILOU = 19;// 是否有遗漏数据
    private boolean isSort = true;
    /**
     * Fixed limits returned by getMaxBeiShu and getMaxZhuiQi; nothing in this class applies them
     * to the order.
     */
    private final int maxBeiShu = 999, maxZhuiQi = 100;

    /**
     * 存放投注方式
     */
    public String[] touzhufangshi;

    /**
     * 彩票题面
     */
    public String[][][][] caipiaoti;

    /**
     * 玩法
     */
    public String[][] wanfa;

    /**
     * 玩法简介
     */
    public String[][][] wanfajieshao;

    /**
     * 玩法奖金
     */
    public String[][] wanfajiangjin = {{"2元可中1000万"}, {"优化方案增加中奖机率"}};

    /**
     * 玩法代码
     */
    public String[][][] playTypeStr = new String[][][]{{{"1", "1"}}};

    public String[][][] playTypeStrOld = new String[][][]{{{"1", "1"}}};

    /**
     * 追加时的玩法编码
     */
    public String[] zhuijiaPlayTypeStr = null;

    /**
     * 单注金额
     */
    protected int singleJinE = 2;

    private boolean isFootBall;

    private boolean isHaveTbzs = true;

    public boolean havekaijiang;

    /**
     * 高频彩
     */
    private boolean gaopin = false;

    /**
     * 合买
     */
    private boolean hemai = true;

    /**
     * 号码排序方式
     */
    private int sortType = 0;

    /**
     * Every getter without index parameters reads the betting mode and play index from this
     * object, so replacing it through setOrder changes which table rows those getters use.
     */
    public Order order;

    public BaseLottey() {
        order = new Order();
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * 设置投注种类
     *
     * @param lotteryType
     */
    public void setLotteryType(int lotteryType) {
        order.setLotteryType(lotteryType);
    }

    /**
     * 获取投注种类
     */
    public int getLotteryType() {
        return order.getLotteryType();
    }

    /**
     * 获取号码区的个数
     */
    public int getQuCount(int wanFaIndex, int touZhuFangShi) {
        // Indexing goes mode first, then play, even though the parameters are passed in the other
        // order.
        return caipiaoti[touZhuFangShi][wanFaIndex].length;
    }

    /**
     * 获取号码区的个数
     */
    public int getQuCount() {
        return caipiaoti[order.getTouzhufangshi()][order
                .getWanFaindex()].length;
    }

    /**
     * 获取玩法的个数
     */
    public int getWanFaCount() {
        return wanfa[order.getTouzhufangshi()].length;
    }

    /**
     * Counts plays across all betting modes; for example, wanfa rows of 3 and 2 plays give 5.
     */
    public int getZongWanFaCount() {
        int count = 0;
        for (int i = 0; i < wanfa.length; i++)
            count += wanfa[i].length;
        return count;
    }

    public int getZongWanFaCount(int index) {
        // Counts only the plays of modes before index, which is the offset of that mode's first
        // play in the flat list built by getZongWanFaString.
        int count = 0;
        for (int i = 0; i < wanfa.length && i < index; i++)
            count += wanfa[i].length;
        return count;
    }

    /**
     * 获取总共玩法
     */
    public String[] getZongWanFaString() {
        Vector<String> vct = new Vector<String>();

        // Flattens mode by mode and names each entry as play name followed by mode name, in the
        // same order that getPopMenuIndex counts.
        for (int i = 0; i < wanfa.length; i++)
            for (int j = 0; j < wanfa[i].length; j++)
                vct.add(wanfa[i][j] + touzhufangshi[i]);

        return vct.toArray(new String[0]);
    }

    /**
     * 获取总共玩法奖金
     */
    public String[] getZongWanFaJiangJinString() {
        Vector<String> vct = new Vector<String>();

        // wanfajiangjin must have at least as many rows as wanfa, and at least as many entries per
        // row as that mode has plays, because it is read with wanfa's bounds.
        for (int i = 0; i < wanfa.length; i++)
            for (int j = 0; j < wanfa[i].length; j++)
                vct.add(wanfajiangjin[i][j]);

        return vct.toArray(new String[0]);
    }

    /**
     * 获取投注方式的个数
     */
    public int getTouZhuFangShiCount() {
        return caipiaoti.length;
    }

    /**
     * 获取当前玩法
     */
    public String getWanFa(int touZhuFangShi, int wanFaIndex) {
        return wanfa[touZhuFangShi][wanFaIndex];
    }

    /**
     * 获取当前玩法
     */
    public String[] getWanFa(int touZhuFangShi) {
        return wanfa[touZhuFangShi];
    }

    /**
     * 获取投注方式名称
     */
    public String[] getTouZhuFangShiStr() {
        return touzhufangshi;
    }

    public String getTouZhuFangShiStr(int touZhuFangShi) {
        return touzhufangshi[touZhuFangShi];
    }

    /**
     * 获取当前投注方式
     */
    public int getTouZhuFangShi() {
        return order.getTouzhufangshi();
    }

    /**
     * 设置投注方式
     */
    public void setTouZhuFangShi(int touZhuFangShi) {
        order.setTouzhufangshi(touZhuFangShi);
    }

    /**
     * 获取当前玩法
     */
    public String getWanFa() {
        return wanfa[order.getTouzhufangshi()][order.getWanFaindex()];
    }

    /**
     * 获取当前玩法
     */
    public String getWanFaByCode(String code) {
        return wanfa[order.getTouzhufangshi()][order.getWanFaindex()];
    }

    // 获取当前玩法某区域的某项题面
    public String getCurWanFaCaiPiaoQu(int qu, int lable) {
        // Reads one cell of one area in the current mode and play; lable is one of the C_
        // constants.
        return caipiaoti[order.getTouzhufangshi()][order.getWanFaindex()][qu][lable];
    }

    /**
     * 获取彩票题面
     */
    public String getCaiPiao(int wanFaIndex, int touZhuFangShi, int quIndex,
                             int lable) {
        return caipiaoti[touZhuFangShi][wanFaIndex][quIndex][lable];
    }

    /**
     * 获取当前玩法某一区域的题面
     */
    public String[] getCurWanFaCaiPiaoQu(int index) {
        return caipiaoti[order.getTouzhufangshi()][order.getWanFaindex()][index];
    }

    /**
     * 返回最高可投注金额
     */
    public int getMaxJinE() {
        return maxJinE;
    }

    public void setMaxJinE(int maxjine) {
        maxJinE = maxjine;
    }

    /**
     * 是否为足彩
     */
    public void setFootBall(boolean isFootBall) {
        this.isFootBall = isFootBall;
    }

    /**
     * 是否为足彩
     */
    public boolean isFootBall() {
        return isFootBall;
    }

    /**
     * 选号数组排序
     */
    public Vector<String> Sort(Vector<String> selectNum, int quIndex) {
        // Sorts the whole vector with the current sortType through IOUtils and returns that call's
        // result.
        return IOUtils.vectorSort(selectNum, selectNum.size(), getSortType());
    }

    /**
     * 设置投注的每个号码区的选择内容
     */
    public void set(int index, Vector<String> selectNum) {
        order.set(index, selectNum);
    }

    /**
     * 返回投注数据中有几个号码区间内容
     */
    public int size() {
        return order.size();
    }

    /**
     * 返回投注数据中某个号码区间内选的号码有几个
     */
    public int sizeQu(int quIndex) {
        return order.get(quIndex).size();
    }

    /**
     * 获取投注数据
     */
    public Vector<String> get(int quIndex) {
        return order.get(quIndex);
    }

    /**
     * 根据彩票题面初始化投注记录内容 包括普通投注和胆拖投注的内容
     */
    public void initAllBuyNum() {
        // Sizes the order's areas from the current mode and play, so store both before calling it.
        order.initAllBuyNum(getQuCount());
    }

    /**
     * 设置倍数
     */
    public void setBuyamount(int buyamount) {
        order.setBuyamount(buyamount);
    }

    /**
     * 设置中奖状态
     */
    public void setIsHit(int isHit) {
        order.setIsHit(isHit);
    }

    /**
     * 设置是否追加
     */
    public void setZj(boolean zj) {
        order.setZj(zj);
    }

    /**
     * 设置追期期数
     */
    public void setZqamount(int zqamount) {
        order.setZqamount(zqamount);
    }

    /**
     * 返回投注的总金额
     */
    public long touZhuJinENum() {
        // Uses the multiple, period count and add-on flag already stored in the order.
        return touZhuJinENum(order.getBuyamount(), order.getZqamount(),
                order.isZj());
    }

    /**
     * 返回投注的总金额
     */
    public long touZhuJinENum(int beishu, int qi, boolean zhuijia) {
        // A single bet price of zero or less gives a cost of 0 before the bet count is even
        // computed.
        if (singleJinE <= 0)
            return 0;
        long zhushu = touZhuNum();
        // More than 1000000 bets returns the code -98, and a zero or negative count is returned
        // unchanged, so callers must treat any result of 0 or below as having no valid cost.
        if (zhushu > 1000000)
            return -98;
        if (zhushu <= 0)
            return zhushu;
        long jine = 0;
        long danzhujine = singleJinE;

        // An add-on raises the single bet price by 1.
        if (zhuijia)
            danzhujine += 1;

        // Example: 5 bets at price 2 plus 1 for the add-on, with multiple 2 over 3 periods, gives
        // 5*3*2*3 = 90.
        if (zhushu > 0)
            jine = zhushu * danzhujine * beishu * qi;
        // Returns -99 when the total exceeds maxJinE, unless the cap is -1.
        if (maxJinE != -1 && jine > maxJinE)
            return -99;
        return jine;
    }

    /**
     * 注数公式Cn~m=n!/m!(n-m)! Pn~m=n!/(n-m)!
     */

    /**
     * 计算从N个数中不放回的选M个的排列数目 length - 已选号码个数
     */
    public long paiLieNum(long length, long selectnum) {
        long result = 0;
        // Computes permutations as n!/(n-m)!; for example, length 5 and selectnum 2 give 120/6 =
        // 20, and any argument of zero or below gives 0.
        if (length > 0 && selectnum > 0) {
            result = jieCheng(length) / jieCheng(length - selectnum);
        }
        return result;
    }

    /**
     * 从N个数中不放回的选M个的组合数 两区分别为n,r
     */
    public long zuHeNum(int n, int r) {
        if (n < 0 || r < 0) {
            return 0;
        }
        // Fewer numbers than needed gives 0, and r of 1 returns n directly.
        if (n < r) {
            return 0;
        } else if (r == 1) {
            return n;
        } else {
            // Multiplies the r largest factors, then divides by 1..r in turn. Each division is
            // exact, because a product of r consecutive integers is divisible by every i! up to
            // r!. Example: n 5 and r 2 give 5*4 = 20, then 20/1/2 = 10; r of 0 leaves k at 1.
            long k = 1;
            for (long i = n; i >= n - r + 1; i--) {
                k *= i;
            }
            for (long i = 1; i <= r; i++) {
                k /= i;
            }
            return k;
        }
    }

    /**
     * 阶乘 n的阶乘
     */
    public long jieCheng(long n) {
        // Recursive; 0, 1 and negative inputs all give 1.
        if (n < 2) {
            return 1;
        } else {
            return n * jieCheng(n - 1);
        }
    }

    /**
     * 计算注数
     */
    public abstract long touZhuNum();

    /**
     * 机选
     */
    public void jixuan() {
        jixuan(order.getWanFaindex(), order.getTouzhufangshi());
    }

    public Order jixuanOrder() {
        return jixuanOrder(order.getWanFaindex(),
                order.getTouzhufangshi());
    }

    /**
     * 机选
     */
    public Order jixuanOrder(int wanFaIndex, int touZhuFangShi) {
        // Stores the mode before the play index because setWanFaindex reads the current mode's
        // table. Both must be stored before jixuan, because its per-area picks read the current
        // play through getCurWanFaCaiPiaoQu.
        setTouZhuFangShi(touZhuFangShi);
        setWanFaindex(wanFaIndex);
        jixuan(wanFaIndex, touZhuFangShi);
        touZhuNum();
        return getOrder();
    }

    /**
     * 机选
     */
    public void jixuan(int wanFaIndex, int touZhuFangShi) {
        // Plays whose first area marks random picking as "0" are skipped, and the order is left
        // untouched.
        if (getCaiPiao(wanFaIndex, touZhuFangShi, 0,
                C_HAVEJIXUAN).equals("0"))
            return;

        // 初始化投注数据
        initAllBuyNum();

        // The area count comes from the passed indices, while initAllBuyNum and jixuanQu use the
        // order's current ones, so callers other than jixuanOrder must keep the two equal.
        int count = getQuCount(wanFaIndex, touZhuFangShi);

        // 每个号码区机选 最小选号数个号码
        for (int i = 0; i < count; i++) {
            // Each area gets its minimum number of picks, in area order, so later areas see
            // earlier picks when duplicates across areas are forbidden.
            order.set(i, jixuanQu(i, Integer.valueOf(getCaiPiao(
                    wanFaIndex, touZhuFangShi, i, C_MINNUM))));
        }
    }

    /**
     * 判断是否符合机选条件 是否可以重复 进行合法性检测
     *
     * @param strVec  拼接后的机选号码
     * @param strTemp 新机选号码
     * @return 若已有号码中不存在该机选号码 则返回true
     */
    public boolean panduanchonghao(Vector<String> strVec, String strTemp) {
        return !strVec.contains(strTemp);
    }

    /**
     * 给机选 补充号码
     *
     * @param strVec 拼接后的机选号码
     * @param tem    重复的机选号码
     * @param clas   随机范围
     * @return 不重复的机选号码
     */
    public String getBuChongHao(Vector<String> strVec, String tem, int clas) {
        // Rerolls from the first clas labels of CaiPiaoHao until the value is absent from strVec;
        // unlike jixuanQu, no start offset is added.
        String strTemp = tem;
        while (strVec.contains(strTemp)) {
            int clas2;
            // 重新随机一个号码
            clas2 = (int) ((Math.random() * 1000) % (clas));
            strTemp = CaiPiaoHao[clas2];
        }
        return strTemp;
    }

    /**
     * 具体某一区域的机选
     *
     * @param index 区域的第n个区域
     * @param jixuan_ge 机选号码的个数
     */
    public Vector<String> jixuanQu(int index, int jixuan_ge) {
        // clas is the area's C_ALLNUM value and sets how many labels the random index spans.
        int clas = Integer.valueOf(getCurWanFaCaiPiaoQu(index, C_ALLNUM));
        Vector<String> strVec = new Vector<String>();
        String strTemp = "";
        int clas2 = 0;
        double rand_num = Math.random();
        for (int k = 0; k < jixuan_ge; k++) {
            // 随机产生号码
            clas2 = (int) ((Math.random() * 1000) % (clas))
                    + Integer.valueOf(getCurWanFaCaiPiaoQu(
                            index, C_STARTNUM));
            // Example: clas 33 with start 0 gives indexes 0..32, that is labels "01" to "33"; clas
            // plus start must stay within the 35 labels of CaiPiaoHao.
            strTemp = CaiPiaoHao[clas2];
            // The repeat flag is always read from area 0 of the current play. "false" means a
            // number may not appear in any area of the order, nor twice in this area.
            if (getCurWanFaCaiPiaoQu(0, C_CANCHONGHAO).equals("false")) {
                Vector<String> allNum = new Vector<String>();
                // Rebuilt on every pick from all areas already stored in the order.
                for (int i = 0; i < size(); i++) {
                    int qucount = get(i).size();
                    for (int j = 0; j < qucount; j++) // 收集各区已选号码
                    {
                        allNum.add(get(i).get(j));
                    }
                }
                if (panduanchonghao(allNum, strTemp)
                        && panduanchonghao(strVec, strTemp)) {
                    strVec.add(strTemp);
                } else {
                    // Merges this area's picks into the list so that one check covers both sets
                    // while rerolling.
                    allNum.addAll(strVec);
                    while (!panduanchonghao(allNum, strTemp)) {
                        clas2 = (int) ((Math.random() * 1000) % (clas))
                                + Integer.valueOf(getCurWanFaCaiPiaoQu(
                                        index, C_STARTNUM));
                        strTemp = CaiPiaoHao[clas2];
                    }
                    strVec.add(strTemp);
                }
                continue;
            } else {
                // Otherwise duplicates are excluded only within this area.
                while (!panduanchonghao(strVec, strTemp)) {
                    clas2 = (int) ((Math.random() * 1000) % (clas))
                            + Integer.valueOf(getCurWanFaCaiPiaoQu(
                                    index, C_STARTNUM));
                    strTemp = CaiPiaoHao[clas2];
                }
                strVec.add(strTemp);
            }
        }
        // When sorting is on, the picks and their count are passed to IOUtils.vectorSort before
        // returning.
        if (isSort())
            IOUtils.vectorSort(strVec, jixuan_ge, getSortType());
        return strVec;
    }

    /**
     * 存储当前玩法索引
     *
     * @param wanFaindex 索引
     */
    public void setWanFaindex(int wanFaindex) {
        order.setWanFaindex(wanFaindex);
        // Also pushes the whole play code table to the order and parses the current play's number
        // type from area 0. The mode must therefore already be set, and that cell must hold an
        // integer, or Integer.valueOf throws NumberFormatException.
        order.setPlayType(this.playTypeStr);
        String numType = getCurWanFaCaiPiaoQu(0, C_numType);
        order.setNumType(Integer.valueOf(numType));
    }

    /**
     * 获取当前玩法索引
     *
     * @return 索引
     */
    public int getWanFaindex() {
        return order.getWanFaindex();
    }

    /**
     * 获取已选号码是否合法检查错误字符串
     *
     * @param quIndex 区域下标
     * @param count 注数
     * @return 错误字符串
     */
    public abstract String zuiduokexuanwenzitishi(int quIndex, int count);

    public int getPopMenuIndex() {
        // Flat index of the current play: the plays of all earlier modes plus the play index. For
        // example, 3 plays in mode 0, then mode 1 play 2, gives 5.
        int touzhuIndex = getTouZhuFangShi();
        int wanfaIndex = getWanFaindex();
        int count = 0;
        for (int i = 0; i < touzhuIndex; i++)
            count += wanfa[i].length;
        count += wanfaIndex;
        return count;
    }

    /**
     * 设置彩期
     */
    public void setLotteryNo(String qihao) {
        order.setLotteryNo(qihao);
    }

    /**
     * 获取彩期
     */
    public String getLotteryNo() {
        return order.getLotteryNo();
    }

    public abstract void initData(int wanFaIndex);

    public abstract void initData();

    /**
     * 号码对照
     *
     * @return -1 不对照
     */
    public int initDuiZhen(String alldatawf, String tarposition) {
        // The base version returns -1, meaning no matching.
        return -1;
    }

    /**
     * 投注确认提示语
     *
     * @param order 订单
     */
    public abstract String touZhuQueRenInfo(Order order);


    /**
     * 投注内容转为提交字符串
     */
    public abstract String touzhutoNetString(Order order);

    /**
     * 最大追期
     */
    public int getMaxZhuiQi() {
        return maxZhuiQi;
    }

    /**
     * 最大倍数
     */
    public int getMaxBeiShu() {
        return maxBeiShu;
    }

    /**
     * 获取期号
     */
    public String getQiHao() {
        return getOrder().getPeriod();
    }

    /**
     * The base version reports no refresh.
     */
    public boolean RefreshPeriodAndEndtime() {
        return false;
    }

    /**
     * 设置是否开启排序功能
     */
    public void setSort(boolean isSort) {
        this.isSort = isSort;
    }

    /**
     * 是否开启排序功能
     */
    public boolean isSort() {
        return isSort;
    }

    /**
     * 设置号码排序方式
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * 获取号码排序方式
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * 是否开启投注走势
     */
    public void setHaveTbzs(boolean isHaveTbzs) {
        this.isHaveTbzs = isHaveTbzs;
    }

    /**
     * 是否开启投注走势
     */
    public boolean isHaveTbzs() {
        return isHaveTbzs;
    }

    /**
     * 机选个数标题
     */
    public abstract String shuijiqiugeshutitle(int touzhushu);

    /**
     * 根据玩法编码和号码生成订单
     */
    public Order getOrder(String playType, String number) {
        // Commas and spaces both separate numbers, and | separates areas. For example, "01,02|03"
        // becomes areas {01, 02} and {03}; an empty area gets an empty vector.
        String numberFenGe = number.replaceAll(",", " ");
        int[] playtype = getPlayIndexByType(playType);
        // The mode is set before the play index for setWanFaindex, and initAllBuyNum runs after
        // both. Multiple and periods reset to 1, and the add-on flag follows the third element of
        // the lookup.
        setTouZhuFangShi(playtype[1]);
        setWanFaindex(playtype[0]);
        initAllBuyNum();
        setBuyamount(1);
        setZqamount(1);
        setZj(playtype[2] == 1);
        Vector<String> numLst = IOUtils.splits(numberFenGe, "|");
        for (int i = 0; i < numLst.size(); i++) {
            if (!numLst.get(i).equals(""))
                set(i, IOUtils.splits(numLst.get(i), " "));
            else
                set(i, new Vector<String>());
        }
        // The result is discarded; the call runs touZhuNum on the freshly filled order when the
        // single price is positive.
        touZhuJinENum();
        // touzhutoNetString is applied to the object returned by copy(), and its content is stored
        // on that object.
        Order order = getOrder().copy();
        order.setContent(touzhutoNetString(order));
        return order;
    }

    public int getPlayIndex(String wanFaName, int touzhuIndex) {
        // A mode with one play returns 0 without checking the name; no match gives -1.
        if (wanfa[touzhuIndex].length == 1)
            return 0;
        for (int i = 0; i < wanfa[touzhuIndex].length; i++) {
            if (wanfa[touzhuIndex][i].equals(wanFaName)) {
                return i;
            }

        }
        return -1;
    }

    /**
     * 根据玩法编码获取玩法索引
     */
    public int getPlayIndexByType(String type, int ttmsType, int dOrt) {
        // A mode with one play returns 0. In dantuo mode, a code match is mapped through
        // dantuoToputong to the matching normal play index; otherwise the match index i is
        // returned, or -1 when nothing matches.
        if (wanfa[ttmsType].length == 1)
            return 0;
        for (int i = 0; i < playTypeStr[ttmsType].length; i++) {
            for (int j = 0; j < playTypeStr[ttmsType][i].length; j++) {
                if (dOrt == TOUZHUFANGSHI_DT) {
                    if (type.equals(playTypeStr[dOrt][i][j])) {
                        return dantuoToputong[i];
                    }
                } else if (type.equals(playTypeStr[ttmsType][i][j])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 根据玩法编码获取玩法索引、投注方式和是否追加
     */
    public int[] getPlayIndexByType(String type) {
        // Add-on codes are checked first. A match returns play 0 with add-on 1, in the normal mode
        // for the first two entries and in dantuo mode for later ones.
        if (zhuijiaPlayTypeStr != null) {
            for (int i = 0; i < zhuijiaPlayTypeStr.length; i++) {
                if (zhuijiaPlayTypeStr[i].equals(type)) {
                    int wanfaindex = 0;
                    int touzhufangshi = TOUZHUFANGSHI_DT;
                    int isZhuiJia = 1;
                    if (i <= 1) {
                        touzhufangshi = TOUZHUFANGSHI_PT;
                    }
                    return new int[]{wanfaindex, touzhufangshi, isZhuiJia};
                }
            }
        }
        // Otherwise returns {play index, mode, 0} for the first code found anywhere in
        // playTypeStr, or null when no code matches, so callers must handle null.
        for (int k = 0; k < playTypeStr.length; k++) {
            for (int i = 0; i < playTypeStr[k].length; i++) {
                for (int j = 0; j < playTypeStr[k][i].length; j++) {
                    if (playTypeStr[k][i][j].equals(type)) {
                        return new int[]{i, k, 0};
                    }
                }
            }
        }
        return null;
    }

    protected boolean isKuaiSan;

    public void setKuaiSan(boolean isKuaiSan) {
        this.isKuaiSan = isKuaiSan;
    }

    public boolean isKuaiSan() {
        return isKuaiSan;
    }

    public String getPalyTypeCode(int index) {
        // Reads the index-th code of the current mode and play.
        return playTypeStr[order.getTouzhufangshi()][order
                .getWanFaindex()][index];
    }

    public void setGaopin(boolean gaopin) {
        this.gaopin = gaopin;
    }

    public boolean isGaopin() {
        return gaopin;
    }

    public void setHemai(boolean hemai) {
        this.hemai = hemai;
    }

    public boolean isHemai() {
        return hemai;
    }

    /**
     * The base dantuo hooks do nothing, and getDan returns null.
     */
    public void setDan(String danma) {
    }

    public Vector<String> getDan() {
        return null;
    }

    public void clearDan() {
    }

    // 5为胆码, 6为拖码
    public static final String TUOMA = "6";
    public static final String DANMA = "5";

    public static final int DOUBLEZHUSHU = 2;
    public static final int HEZHI = 4;
    /**
     * Maps a dantuo play index to the normal play index returned by getPlayIndexByType; the
     * default covers a single play.
     */
    public int[] dantuoToputong = new int[]{0};
    /**
     * Labels picked by random index, where each label's index is its value minus one.
     */
    public String[] CaiPiaoHao = new String[]{"01", "02", "03", "04", "05",
            "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
            "28", "29", "30", "31", "32", "33", "34", "35"};
    public int[][] hezhijieguo = null;
}
