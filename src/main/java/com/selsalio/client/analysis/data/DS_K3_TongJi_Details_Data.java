/*
 * Builds detail statistics for a set of quota values by checking each value's combination string
 * against recent draw numbers, giving appearance counts, theoretical cycle and probability,
 * miss-based indexes, a running deviation, and one hot and one cold pick. getZhiBiao2 drives it.
 * It gets descriptor rows from getTongJiXiangQingArrayList, which builds them in memory for the
 * 任意N组 quotas and otherwise reads them from tb_ai_cycle. It then reads up to max(864, limit) draws
 * for a province up to a date and pairs each row with the TongJiValue whose quotaValue matches.
 * The beans are reordered to TongJiList order, getReHao and getLengHao write the static pick
 * fields, and the list and picks are posted to the main thread through ZhiBiaoResult.
 */
package com.selsalio.client.analysis.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsalio.client.Utils.MathUtil;
import com.selsalio.client.analysis.db.DBService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import com.selsalio.client.analysis.db.DBManager;

public class DS_K3_TongJi_Details_Data {
    /**
     * Hot and cold picks shared by every call; getZhiBiao2 clears them just before getReHao and
     * getLengHao overwrite them, and they keep their values until the next clear.
     */
    private static String reHao = "";
    private static String lengHao = "";


    /**
     * Maps a type label to its code; any label not listed yields an empty string, and a null label
     * throws NullPointerException from the string switch.
     */
    private static String getTypeCode(String type) {
        String typeCode = "";
        switch (type) {
            case "基本":
                typeCode = "900";
                break;
            case "三不同":
                typeCode = "901";
                break;
            case "二同号":
                typeCode = "902";
                break;

        }
        return typeCode;
    }

    /**
     * Maps the five 任意N组 labels to codes 43 to 47; any other label yields an empty string.
     */
    private static String getQuotaCode(String quota) {
        String quotaCode = "";
        switch (quota) {
            case "任意两组":
                quotaCode = "43";
                break;
            case "任意三组":
                quotaCode = "44";
                break;
            case "任意四组":
                quotaCode = "45";
                break;
            case "任意五组":
                quotaCode = "46";
                break;
            case "任意六组":
                quotaCode = "47";
                break;
        }
        return quotaCode;
    }

    /**
     * getZhiBiao2 reads rows from either branch by position: index 2 quota code, 4 type code, 7
     * content, 8 matching key, 9 flag.
     */
    public static ArrayList<ArrayList<String>> getTongJiXiangQingArrayList(Context mContext,
                                                                           String type, String quota,
                                                                           ArrayList<TongJiValue> list) {
        ArrayList<ArrayList<String>> beanList = new ArrayList<>();
        String sql;
        // For the 任意N组 quotas nothing is read from the database: each TongJiValue becomes a row
        // whose cycle and probability come from how many combinations its comma-separated value
        // expands to.
        if (quota.equals("任意两组") || quota.equals("任意三组") || quota.equals("任意四组") || quota.equals("任意五组") || quota.equals("任意六组")) {
            for (int i = 0; i < list.size(); i++) {
                String quotaValue = list.get(i).quotaValue;

                ArrayList<String> valuesList = new ArrayList<>();
                ArrayList<String> arrayList = new ArrayList<>();

                String[] strings = quotaValue.split(",");
                for (int j = 0; j < strings.length; j++) {
                    valuesList.add(strings[j]);
                }

                int zhuShu = FilterNumber.getNumberZhuanHuan(valuesList, 1).size();
                String quotaCode = getQuotaCode(quota);
                String typeCode = getTypeCode(type);
                // With zhuShu 6 the cycle is "36.0" and the probability about 0.0278; zhuShu 0 is
                // float division by zero, so cycle becomes "Infinity" instead of throwing.
                String cycle = 216f / zhuShu + "";
                String proba = zhuShu * 1f / 216 + "";

                // Index 0 stays empty and index 9 holds flag "0"; the value is stored twice, at 7
                // as the content searched in draws and at 8 as the key matched against TongJiList.
                arrayList.add("");
                arrayList.add(quota);//名称
                arrayList.add(quotaCode);//编号
                arrayList.add(type);//类型
                arrayList.add(typeCode);//类型编号
                arrayList.add(cycle);//循环周期
                arrayList.add(proba);//理论概率
                arrayList.add(quotaValue);//字符串
                arrayList.add(quotaValue);
                arrayList.add("0");

                beanList.add(arrayList);
            }
            return beanList;
        } else {
            DBService dbService = new DBService(mContext);
            //奇偶、大小交集
            if (quota.equals("奇偶、大小交集")) {
                // The combined odd/even and big/small label fetches all four intersecting QUOTA
                // rows at once; type and quota are spliced into the SQL text unchanged.
                sql = "select * from tb_ai_cycle where TYPE = '" + type + "' and " +
                        "(QUOTA = '两偶一奇,两小一大' or QUOTA = '两偶一奇,两大一小' or QUOTA = '两奇一偶,两小一大' or QUOTA = '两奇一偶,两大一小')";
            } else {
                sql = "select * from tb_ai_cycle where TYPE = '" + type + "' and QUOTA = '" + quota + "'";
            }
            return dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, sql, 10, null);
        }
    }

    /**
     * Computes one bean per matched row and delivers the reordered list and the picks through the
     * callback on the main thread; the method itself returns the unordered outList, and on any
     * exception the callback still fires with whatever outList held.
     */
    public static ArrayList<DSK3_TongJiXiangQing_Data_Bean> getZhiBiao2(Context mContext, DS_K3_ZNTJandTJ_Request request1,
                                                                        ArrayList<TongJiValue> TongJiList, ZhiBiaoResult mMHZuHaoCenterBaoJiZhiBiao) {
        ArrayList<DSK3_TongJiXiangQing_Data_Bean> outList = new ArrayList<>();

        try {
            String type = request1.type;
            String quota = request1.quota;
            int limit = request1.limit;
            ArrayList<ArrayList<String>> tongJiXiangQingArrayList = getTongJiXiangQingArrayList(mContext, type, quota, TongJiList);
            DBService dbService = new DBService(mContext);
            // At least 864 draws are fetched even when limit is smaller, so the hot and cold
            // windows, up to four theoretical cycles long, can reach past limit; limit 30 reads
            // 864 rows, limit 1000 reads 1000.
            int maxLine = 864 < limit ? limit : 864;
            ArrayList<ArrayList<String>> dataList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, "select issue , replace(lotnumer,',','') from LotInfo " +
                    " where replace(substr(lotdate,0,11),\"" + "-" + "\",\"" + "" + "\") <= '" + request1.nowDate.replace("-", "") + "'  and provi = '" + request1.provinceCode + "' order by issue desc  " +
                    " limit " + maxLine, 2, null);
            // limit is clamped to the rows found, so a short history shrinks every per-window
            // figure; limit 100 with 60 rows becomes 60.
            if (limit > dataList.size()) {
                limit = dataList.size();
            }
            String firstIssue = "";//第一期
            String lastIssue = "";//最后一期
            // Rows are newest first, so index 0 is the latest issue and limit-1 the oldest inside
            // the window; with no rows both stay empty.
            if (limit > 0) {
                lastIssue = dataList.get(0).get(0);
                firstIssue = dataList.get(limit - 1).get(0);
            }

            LinkedHashMap<String, DS_K3_HotNum> hotMaps = new LinkedHashMap<>();
            LinkedHashMap<String, DS_K3_ColdNum> coldMaps = new LinkedHashMap<>();
            // A row yields a bean for each TongJiValue whose quotaValue equals index 8, so
            // duplicate values give duplicate beans, while the hot and cold maps, keyed by value,
            // keep only the last one.
            for (int p = 0; p < tongJiXiangQingArrayList.size(); p++) {
                ArrayList<String> arrayList = tongJiXiangQingArrayList.get(p);
                String quotaValue = arrayList.get(8);
                for (int l = 0; l < TongJiList.size(); l++) {
                    TongJiValue value = TongJiList.get(l);
                    if (value.quotaValue.equals(quotaValue)) {

                        //热号
                        DS_K3_HotNum hotNum = new DS_K3_HotNum();
                        DS_K3_ColdNum coldNum = new DS_K3_ColdNum();

                        ArrayList<String> appearLineList = new ArrayList<>(); //出现的期号列表
                        DSK3_TongJiXiangQing_Data_Bean bean = new DSK3_TongJiXiangQing_Data_Bean();

                        ArrayList<String> validList = new ArrayList<>();

                        String quotaCode = arrayList.get(2);
                        String typeCode = arrayList.get(4);
                        String content = arrayList.get(7);
                        String flag = arrayList.get(9);

                        // Theoretical figures come from the combination count out of 216; 6
                        // combinations give cycle 36 and probability 1/36.
                        float validlines = FilterNumber.getNumberZhuanHuan(getZhiXuanList(content), 1).size();
                        float theroyCycle = 216f / validlines;             //理论周期

                        float theroyProba = validlines * 1f / 216f * 1f; //理论概率
                        // The hot window is the first theoretical cycle of draws and the cold
                        // window the first four cycles, both turned into whole draw counts by
                        // MathUtil.formatInt.
                        int intTheoryCycle = MathUtil.formatInt(theroyCycle, 0, true);
                        int intHotCycle = MathUtil.formatInt(theroyCycle * 4, 0, true);

                        // Passing 顺子通选 as the quota sends getQuotaValues to its last branch, which
                        // keeps the value whole instead of splitting it by the request quota.
                        if (quotaValue.equals("顺子通选")) {
                            getQuotaValues(mContext, "顺子通选", TongJiList, validList, l); //顺子通选特殊处理
                        } else {
                            getQuotaValues(mContext, quota, TongJiList, validList, l);
                        }

                        float kRange = 0f;
                        int appearCount = 0;
                        int oneCycleAppearCount = 0;
                        // Walks every fetched draw, not just limit, because the windows are sized
                        // by the cycle; a hit means content contains the comma-free draw number as
                        // a substring.
                        for (int i = 0; i < dataList.size(); i++) {
                            ArrayList<String> dataListStr = dataList.get(i);

                            String issue = dataListStr.get(0);
                            String number = dataListStr.get(1);

                            // Draws inside the first cycle count toward both hot and cold totals;
                            // a value gets a hot entry only when intTheoryCycle is above zero and
                            // at least one draw exists.
                            if (i < intTheoryCycle) {
                                if (content.contains(number) || content.equals(number)) {
                                    oneCycleAppearCount++;
                                    appearCount++;
                                }

                                hotNum.count = oneCycleAppearCount;
                                hotNum.currentMiss = value.nowMiss;
                                hotNum.quota = quotaValue;
                                hotMaps.put(quotaValue, hotNum);
                                coldNum.count = appearCount;
                                coldNum.currentMiss = value.nowMiss;
                                coldNum.quota = quotaValue;
                                coldMaps.put(quotaValue, coldNum);
                            } else if (i < intHotCycle && i >= intTheoryCycle) {
                                if (content.contains(number)) {
                                    appearCount++;
                                }
                                coldNum.count = appearCount;
                                coldNum.currentMiss = value.nowMiss;
                                coldNum.quota = quotaValue;
                                coldMaps.put(quotaValue, coldNum);

                            }
                            // Only the newest limit draws feed the appearance list and kRange,
                            // which adds 1 - p per hit and -p per miss, ending at hits minus limit
                            // times p; p 1/36, limit 72 and 5 hits give 3.0.
                            if (i < limit) {
                                if (content.contains(number)) {
                                    appearLineList.add(issue);
                                    kRange += 1 - theroyProba;
                                } else {
                                    kRange += 0 - theroyProba;
                                }
                            }
                        }


                        bean.firstIssue = firstIssue;
                        bean.lastIssue = lastIssue;
                        bean.limit = limit;
                        // Slashes become commas so the value compares equal to the replaced
                        // TongJiList values in the reordering step.
                        bean.quotaValue = quotaValue.replace("/", ",");
                        bean.maxConnect = value.maxConnect;
                        bean.currentMiss = value.nowMiss;
                        bean.mostMiss = value.maxMiss;
                        bean.beforeShowMiss = value.beforeShowMiss;
                        bean.pageTotal = TongJiList.get(l).pageTotal;
                        bean.pageNo = TongJiList.get(l).pageNo;
                        bean.totalNum = TongJiList.get(l).totalNum;
                        bean.timeId = TongJiList.get(l).timeId;
                        bean.quotaValues = validList;
                        bean.quotaCode = quotaCode;
                        bean.typeCode = typeCode;
                        bean.theoryCycle = MathUtil.formatFloat(theroyCycle, 1, true);
                        bean.theoryProba = MathUtil.formatFloat(theroyProba * 100f, 2, true);
                        bean.content = content;
                        bean.flag = flag;
                        bean.oneTheoryCycleAppearTimes = oneCycleAppearCount + "";
                        bean.kLineIndex = MathUtil.formatFloat(kRange, 2, true);

                        int appearTime = appearLineList.size();//出现次数


                        //7、出现次数
                        bean.appearTimes = appearTime + "";
                        //8、理论次数
                        float theoryTimes = limit * 1f / theroyCycle;
                        // Expected hits in the window are limit over the cycle, e.g. 72 / 36 =
                        // 2.0, so 5 actual hits give a deviation of 3.0.
                        bean.theoryTimes = MathUtil.formatFloat(theoryTimes, 1, true);

                        //偏差次数
                        float deviationTimes = Math.abs(appearTime - theoryTimes);
                        bean.deviationTimes = MathUtil.formatFloat(deviationTimes, 1, true);

                        //2、平均遗漏
                        float averageMiss = 0;
                        // With no hits the average miss is the whole window; otherwise it is
                        // misses per hit, so limit 100 with 4 hits gives 24.0.
                        if (appearTime == 0) {
                            averageMiss = limit * 1f;
                            bean.averageMiss = averageMiss + "";
                        } else {
                            averageMiss = (limit - appearTime) * 1f / (appearTime * 1f);
                            bean.averageMiss = MathUtil.formatFloat(averageMiss, 1, true);

                        }

                        //平均出现率
                        bean.appearProba = MathUtil.formatFloat(appearTime * 1f / limit * 1f * 100f, 2, true);

                        //4、下挫指数
                        if (averageMiss != 0) {
                            // Risk index is 1 - 1/averageMiss, about 0.96 for 24; averageMiss is 0
                            // only when every draw in the window hit or limit is 0, and then the
                            // index is 1.
                            bean.riskIndex = MathUtil.formatFloat(1 - 1f / averageMiss, 2, true);
                        } else {
                            bean.riskIndex = MathUtil.formatFloat(1f, 2, true);
                        }

                        //平均出现概率
                        // 5、投注指数
                        if (!bean.currentMiss.equals("-")) {
                            if (averageMiss != 0) {
                                // Ratio of current miss to average miss, e.g. 30 / 24 = 1.25; a
                                // currentMiss other than "-" must parse as an integer or the whole
                                // call falls to the catch.
                                bean.theoryAppearProba = MathUtil.formatFloat(Integer.parseInt(bean.currentMiss) / averageMiss, 2, true);
                            } else {
                                bean.theoryAppearProba = MathUtil.formatFloat(Integer.parseInt(bean.currentMiss) / (limit * 1f), 2, true);
                            }
                            // Invest index is current miss over the theoretical cycle, e.g. 30 /
                            // 36 ≈ 0.83.
                            bean.investIndex = MathUtil.formatFloat(Integer.parseInt(bean.currentMiss) * 1f / theroyCycle, 2, true);
                        } else {
                            bean.theoryAppearProba = "-";
                            bean.investIndex = "-";
                        }

                        outList.add(bean);
                    }
                }
            }

            // Rebuilds the beans in TongJiList order; a bean whose value matches several
            // TongJiList entries is added once per match.
            ArrayList<DSK3_TongJiXiangQing_Data_Bean> newList = new ArrayList<>();

            for (int i = 0; i < TongJiList.size(); i++) {
                String replace = TongJiList.get(i).quotaValue.replace("/", ",");
                for (int j = 0; j < outList.size(); j++) {
                    DSK3_TongJiXiangQing_Data_Bean bean = outList.get(j);
                    if (replace.equals(bean.quotaValue)) {
                        newList.add(bean);
                    }
                }
            }
            // The picks are cleared only here, so a failure before this point makes the catch
            // report picks left by an earlier call.
            reHao = "";
            lengHao = "";
            getReHao(newList, hotMaps);
            getLengHao(newList, coldMaps);
            setResultList(mMHZuHaoCenterBaoJiZhiBiao, newList, reHao, lengHao);

        } catch (Exception e) {
            e.printStackTrace();
            // The fallback passes outList in match order, not TongJiList order.
            setResultList(mMHZuHaoCenterBaoJiZhiBiao, outList, reHao, lengHao);
        }

        return outList;
    }


    /**
     * Picks the cold value: the entry with the largest current miss, ties going to the lower
     * four-cycle count; a currentMiss of "-" throws NumberFormatException into getZhiBiao2's
     * catch.
     */
    private static void getLengHao(ArrayList<DSK3_TongJiXiangQing_Data_Bean> quotaDatas, LinkedHashMap<String, DS_K3_ColdNum> freeMaps) {
        int num = -1;
        DS_K3_ColdNum preBean = null;
        for (Map.Entry<String, DS_K3_ColdNum> map : freeMaps.entrySet()) {
            DS_K3_ColdNum value = map.getValue();
            int count = value.count;
            String quota = value.quota;
            int curMiss = Integer.parseInt(value.currentMiss);

            if (curMiss > num) {
                num = curMiss;
                lengHao = quota;
                preBean = value;
            } else if (num == curMiss) {
                if (count < preBean.count) {
                    lengHao = quota;
                } else {
                    lengHao = preBean.quota;
                }
            }
            // With a single bean this check overrides the comparison on each pass, so the last
            // entry decides: cold only if it never appeared in four cycles, else no cold pick.
            if (quotaDatas.size() == 1) {
                // 只有一条数据时,未出现过才算冷号
                if (count <= 0) {
                    lengHao = quota;
                } else {
                    lengHao = "";
                }
            }
        }
    }

    /**
     * Mirror of getLengHao for the hot value: the smallest current miss wins, ties going to the
     * higher one-cycle count; starting at 100000 lets any smaller miss take the first pick.
     */
    private static void getReHao(ArrayList<DSK3_TongJiXiangQing_Data_Bean> quotaDatas, LinkedHashMap<String, DS_K3_HotNum> hotMaps) {
        int num = 100000;
        DS_K3_HotNum preBean = null;

        for (Map.Entry<String, DS_K3_HotNum> map : hotMaps.entrySet()) {
            DS_K3_HotNum value = map.getValue();
            int count = value.count;
            String quota = value.quota;
            int curMiss = Integer.parseInt(value.currentMiss);

            if (curMiss < num) {
                num = curMiss;
                reHao = quota;
                preBean = value;
            } else if (num == curMiss) {
                if (count > preBean.count) {
                    reHao = quota;
                } else {
                    reHao = preBean.quota;
                }
            }
            // With a single bean the last entry is hot only with at least three hits in its first
            // cycle, otherwise there is no hot pick.
            if (quotaDatas.size() == 1) {
                // 只有一条数据时,至少出现三次才算热号
                if (count >= 3) {
                    reHao = quota;
                } else {
                    reHao = "";
                }
            }
        }
    }


    /**
     * Splits a comma-separated combination string into a list; String.split keeps empty pieces
     * between commas but drops trailing ones.
     */
    private static ArrayList<String> getZhiXuanList(String codes) {
        ArrayList<String> list = new ArrayList<>();
        String[] strings = codes.split(",");
        for (int i = 0; i < strings.length; i++) {
            list.add(strings[i]);
        }
        return list;
    }


    /**
     * Fills validList with display pieces of TongJiList entry p, chosen by quota: the four
     * odd/even-size combos split on commas, the group quotas pair values up, anything else is kept
     * whole.
     */
    private static void getQuotaValues(Context mContext, String quota, ArrayList<TongJiValue> TongJiList, ArrayList<String> validList, int p) {
        if (quota.equals("两奇一偶,两大一小") || quota.equals("两奇一偶,两小一大") || quota.equals("两偶一奇,两大一小") || quota.equals("两偶一奇,两小一大")) {
            String[] split = TongJiList.get(p).quotaValue.split(",");
            for (int o = 0; o < split.length; o++) {
                validList.add(split[o]);
            }
        } else if (quota.equals("两组") || quota.equals("三组") || quota.equals("四组") || quota.equals("五组") || quota.equals("通选")) {
            // Slashes and commas are treated alike, then pieces pair back as a/b with any leftover
            // single; "1/2,3/4,5" gives 1/2, 3/4 and 5, and a count outside 2 to 6 adds nothing.
            String[] split = TongJiList.get(p).quotaValue.replace("/", ",").split(",");

            switch (split.length) {
                case 2://一组:和值,一组:连号
                    validList.add(split[0] + "/" + split[1]);
                    break;
                case 3://一组:和值,一组:连号,一般号码
                    validList.add(split[0] + "/" + split[1]);
                    validList.add(split[2]);
                    break;
                case 4://两组
                    validList.add(split[0] + "/" + split[1]);
                    validList.add(split[2] + "/" + split[3]);
                    break;
                case 5://两组,一般号码
                    validList.add(split[0] + "/" + split[1]);
                    validList.add(split[2] + "/" + split[3]);
                    validList.add(split[4]);
                    break;
                case 6://三组
                    validList.add(split[0] + "/" + split[1]);
                    validList.add(split[2] + "/" + split[3]);
                    validList.add(split[4] + "/" + split[5]);
                    break;
            }
        } else {
            validList.add(TongJiList.get(p).quotaValue);
        }
    }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread
     * getZhiBiao2 runs on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * The picks are passed as parameters, so the posted task keeps their values at posting even if
     * the static fields change before it runs; the list is passed by reference.
     */
    private static void setResultList(ZhiBiaoResult zhiBiao, ArrayList<DSK3_TongJiXiangQing_Data_Bean> data, String reHao, String lengHao) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                zhiBiao.onSuccess(data, reHao, lengHao);
            }
        });
    }

    /**
     * Formats a value for display with pairs joined by a slash and each pair or leftover on its
     * own line; "1/2,3/4" becomes 1/2 and 3/4 on two lines, and counts other than 3 to 6 return
     * the input unchanged.
     */
    public static String getNum(String str) {
        String[] split = str.replace("/", ",").split(",");
        StringBuilder sb = new StringBuilder();
        switch (split.length) {
            case 3:
                sb.append(split[0] + "/");
                sb.append(split[1]);
                sb.append("\n");
                sb.append(split[2]);
                break;
            case 4:
                sb.append(split[0] + "/");
                sb.append(split[1]);
                sb.append("\n");
                sb.append(split[2] + "/");
                sb.append(split[3]);
                break;
            case 5:
                sb.append(split[0] + "/");
                sb.append(split[1]);
                sb.append("\n");
                sb.append(split[2] + "/");
                sb.append(split[3]);
                sb.append("\n");
                sb.append(split[4]);
                break;
            case 6:
                sb.append(split[0] + "/");
                sb.append(split[1]);
                sb.append("\n");
                sb.append(split[2] + "/");
                sb.append(split[3]);
                sb.append("\n");
                sb.append(split[4] + "/");
                sb.append(split[5]);
                break;
            default:
                sb.append(str);
                break;
        }

        return sb.toString();
    }


    /**
     * Callback for the finished statistics; getZhiBiao2 calls onSuccess on the main thread with
     * the reordered beans and the hot and cold picks.
     */
    public interface ZhiBiaoResult {
        void onPre();

        void onSuccess(ArrayList<DSK3_TongJiXiangQing_Data_Bean> beans, String reHao, String lengHao);
    }
}
