/*
 * For each statistic value in canshu_list_reslut, ComputeResult scans the draw records in
 * canshu_list and collects the records that match. The match test depends on the method: digits,
 * pairs, sum, span, parity, size, prime or composite, residue mod 3, difference from the next
 * record, one position, sorted form or the exact number. Around each collected hit it calls
 * clacToIssue and clacFromIssue, which store a slice of hits in the two static fields. The slice
 * then feeds the mean omission (ComputDivYL, formatted by div) and the longest run
 * (ComputMaxSeries). The current, previous and longest omissions (ComputMaxInterval) are taken
 * from all hits. The Tran helpers turn one number into the labels that some methods compare
 * against.
 */
package com.selsalio.client.analysis.sanD.tongji;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most members read the first three characters of a TongjiNumber with substring and parse them
 * with Integer.valueOf. A number shorter than three characters, or one with non-digit characters,
 * throws.
 */
public class ComputeMethodLib {

    /**
     * These are the window bounds into chuxian_list for the value being scanned, and -1 means list
     * end. They are static, reset for each statistic value and read right after its
     * scan, so calls to ComputeResult must not run at the same time.
     */
    public static int filterData_fromIssue = -1;
    /**
     * ComputeResult reads filterData_toIssue as the inclusive start of the hit slice and this
     * field as its exclusive end.
     */
    public static int filterData_toIssue = -1;

    /**
     * 计算出现号码的期数间隔
     */
    public static int ComputMaxInterval(List<LotInfo> chuxian_list, int tongjiQiShu_start,
                                        int tongjiQiShu_end, Map<Integer, String> emap) {

        // 间隔记录在本地表中，传入的表不被修改
        Map<Integer, String> intervalMap = new HashMap<>();
        // Longest omission. It is the largest of the gap from the last hit to tongjiQiShu_end,
        // every gap between neighbouring hits and the gap from tongjiQiShu_start to the first
        // hit, and the hits must be in ascending Temp_No order. Example: hits 2, 5 and 6 with
        // start 1 and end 10 give gaps 4, 0, 2 and 1, so the result is 4. One hit returns the
        // larger of its two gaps, and no hits return end - start - 1.
        int max = 0;
        if (chuxian_list.size() > 0) {
            if (chuxian_list.size() > 1) {
                int k2 = tongjiQiShu_end
                        - chuxian_list.get(chuxian_list.size() - 1).Temp_No;
                if (k2 > 0) {
                    max = k2;
                }

                // When the last hit sits exactly on tongjiQiShu_end its trailing gap is 0, the
                // same value k2 would give.
                if (chuxian_list.get(chuxian_list.size() - 1).Temp_No == tongjiQiShu_end) {
                    intervalMap.put(0, "0");
                } else {
                    intervalMap.put(0, "" + k2);
                }
                int k = 1;
                for (int i = 1; i < chuxian_list.size(); i++) {
                    // Gaps are walked from the newest end backwards: i = 1 pairs the last two
                    // hits, i = size - 1 pairs the first two. Each gap subtracts one so that
                    // adjacent Temp_No values give 0.
                    int k3 = chuxian_list.get(chuxian_list.size() - i).Temp_No
                            - chuxian_list.get(chuxian_list.size() - i - 1).Temp_No - 1;
                    intervalMap.put(k, "" + k3);
                    if (k3 > max) {
                        max = k3;
                    }
                    k++;
                }
            } else {
                int k3 = tongjiQiShu_end - chuxian_list.get(0).Temp_No;
                intervalMap.put(0, "" + k3);
                max = k3;
            }
            // Unlike the gaps between hits, the leading gap is not reduced by one, so a first hit
            // exactly at tongjiQiShu_start contributes 0.
            int k0 = chuxian_list.get(0).Temp_No - tongjiQiShu_start;
            if (k0 > max) {
                max = k0;
            }
        } else {
            int k3 = tongjiQiShu_end - tongjiQiShu_start - 1;
            intervalMap.put(0, "" + k3);
            max = k3;
        }
        return max;
    }

    /**
     * 最大连出次数
     */
    public static int ComputMaxSeries(List<LotInfo> chuxian_list) {
        // Counts runs of hits whose Temp_No values step by exactly one. For Temp_No 3, 4, 5, 8, 9
        // the runs are 3 and 2, so the result is 3. An empty list gives 0 and a single hit gives
        // 1.
        int Max_Linch_times = 0;
        if (chuxian_list.size() > 0) {
            Max_Linch_times = 1;
            int Cur_Lianci = 1;
            for (int i = 0; i < chuxian_list.size() - 1; i++) {
                if (chuxian_list.get(i).Temp_No + 1 == chuxian_list.get(i + 1).Temp_No) {
                    Cur_Lianci += 1;
                    if (Cur_Lianci > Max_Linch_times) {
                        Max_Linch_times = Cur_Lianci;
                    }
                } else {
                    Cur_Lianci = 1;
                }
            }
        }
        return Max_Linch_times;
    }

    /**
     * 统计
     *
     * @param canshu_list         开奖号码列表
     * @param contineQiShu        连续期数
     * @param tongjiQiShu         统计期数
     * @param tjMethodValue       统计方式
     * @param weiShu              0：按位统计，其他：按组合统计
     * @param daxiaoType          振幅统计的位置（0、1、2）
     * @param jianzhouType        直选方式（0：不限，1：组三形态，其他：组六形态）
     * @param canshu_list_reslut  统计值列表
     * @param fullResultListMap   振幅统计时保存各统计值的出现记录
     * @return 表体数据
     */
    public static List<DataStati_ret_model> ComputeResult(List<LotInfo> canshu_list, int contineQiShu, int tongjiQiShu,
                                                          String tjMethodValue, int weiShu, int daxiaoType, int jianzhouType, List<String> canshu_list_reslut,
                                                          Map<String, List<LotInfo>> fullResultListMap) {

        // These two scratch lists are reused for every record and cleared before each use, so
        // nothing carries over between records or values.
        List<DataStati_ret_model> retList = new ArrayList<>();
        List<String> detail1 = new ArrayList<>();
        List<String> detail2 = new ArrayList<>();
        //如果是在‘振幅’页面刷新数据，清空数据源
        if (tjMethodValue.equals("振幅")) {
            fullResultListMap.clear();
        }
        // Any exception from parsing or substring is printed, and the rows finished so far are
        // returned. Values after the failing one get no row.
        try {
            for (int i4 = 0; i4 < canshu_list_reslut.size(); i4++) {
                DataStati_ret_model ret_model = new DataStati_ret_model();
                List<LotInfo> chuxian_list = new ArrayList<>();
                Map<Integer, String> period_map = new HashMap<>();
                // Both window fields must be reset here, because clacToIssue and clacFromIssue
                // only write while a field is still -1. Example with contineQiShu 2, tongjiQiShu 5
                // and hits at record indices 0, 3, 5 and 7: start becomes 1 and end becomes 3, so
                // the slice holds the hits at records 3 and 5.
                filterData_fromIssue = -1;
                filterData_toIssue = -1;
                if (tjMethodValue.equals("胆码") || tjMethodValue.equals("一码")) {// 胆码、一码
                    for (int i = 0; i < canshu_list.size(); i++) {
                        // This is a substring test, so a one-digit value matches any number that
                        // has that digit in any place.
                        if (canshu_list.get(i).TongjiNumber.contains(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("两码")) {// 两码
                    // With weiShu 0 only the three pairs in positional order count. For "123"
                    // these are 12, 23 and 13, so "21" matches only in the other branch, which
                    // adds the reversed pairs.
                    if (weiShu == 0) {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            detail1.clear();
                            detail1.add(bai + shi);
                            detail1.add(shi + ge);
                            detail1.add(bai + ge);
                            if (detail1.contains(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    } else {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            detail1.clear();
                            detail1.add(bai + shi);
                            detail1.add(shi + bai);
                            detail1.add(shi + ge);
                            detail1.add(ge + shi);
                            detail1.add(bai + ge);
                            detail1.add(ge + bai);
                            if (detail1.contains(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    }
                } else if (tjMethodValue.equals("和值")) {// 和值
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                        String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                        String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                        // The digit sum is compared as text. "359" gives "17".
                        int hz = (Integer.valueOf(bai) + Integer.valueOf(shi) + Integer.valueOf(ge));
                        if ((hz + "").equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("和尾")) {// 和尾
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                        String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                        String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                        int hz = (Integer.valueOf(bai) + Integer.valueOf(shi) + Integer.valueOf(ge));
                        // Only the last digit of the sum is kept. "359" gives 17, which gives "7".
                        if ((hz % 10 + "").equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("跨度")) {// 跨度
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                        String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                        String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                        detail1.clear();
                        detail1.add(bai);
                        detail1.add(shi);
                        detail1.add(ge);
                        // Sorting the one-character strings orders them like the digits they hold,
                        // so get(2) - get(0) is the span. "359" gives 6.
                        Collections.sort(detail1);
                        if (("" + (Integer.valueOf(detail1.get(2)) - Integer.valueOf(detail1.get(0)))).equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("奇偶")) {// 奇偶
                    for (int i = 0; i < canshu_list.size(); i++) {
                        // weiShu chooses between the positional label and the count label; see
                        // TranJiOu.
                        String TongjiNumber_jiou = TranJiOu(canshu_list.get(i).TongjiNumber, weiShu);
                        if (TongjiNumber_jiou.equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("大小")) {// 大小
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String TongjiNumber_daxiao = TranBigSmall(canshu_list.get(i).TongjiNumber, weiShu);
                        if (TongjiNumber_daxiao.equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("质合")) {// 质合
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String TongjiNumber_zhihe = TranZhiHe(canshu_list.get(i).TongjiNumber, weiShu);
                        if (TongjiNumber_zhihe.equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("振幅")) {// 振幅：与下一期在同一位置上的差值
                    // Any daxiaoType other than 0 or 1 selects index 2.
                    int index = daxiaoType == 0 ? 0 : (daxiaoType == 1 ? 1 : 2);
                    if (weiShu != 0) {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            // The last record is paired with itself, so its difference is always 0
                            // and it matches only the value "0".
                            int next = i + 1 > canshu_list.size() - 1 ? i : i + 1;
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            detail1.clear();
                            detail1.add(bai);
                            detail1.add(shi);
                            detail1.add(ge);
                            Collections.sort(detail1);
                            String next_bai = canshu_list.get(next).TongjiNumber.substring(0, 1);
                            String next_shi = canshu_list.get(next).TongjiNumber.substring(1, 2);
                            String next_ge = canshu_list.get(next).TongjiNumber.substring(2, 3);
                            detail2.clear();
                            detail2.add(next_bai);
                            detail2.add(next_shi);
                            detail2.add(next_ge);
                            Collections.sort(detail2);
                            // Here index picks a place in the sorted digits, not a position. For
                            // "385" then "129" the sorted forms are "358" and "129"; index 0 gives
                            // |3 - 1| = 2 and index 2 gives |8 - 9| = 1.
                            if (("" + Math.abs(Integer.valueOf(detail1.get(index)) - Integer.valueOf(detail2.get(index)))).equals(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    } else {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            int next = i + 1 > canshu_list.size() - 1 ? i : i + 1;
                            // Positional form: with index 0, "385" followed by "129" gives |3 - 1|
                            // = 2.
                            String cur = canshu_list.get(i).TongjiNumber.substring(index, index + 1);
                            String nextNum = canshu_list.get(next).TongjiNumber.substring(index, index + 1);
                            if (("" + Math.abs(Integer.valueOf(cur) - Integer.valueOf(nextNum))).equals(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    }
                } else if (tjMethodValue.equals("012路")) {// 012路
                    if (weiShu == 0) {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);

                            String bai_012 = Tran012(bai);
                            String shi_012 = Tran012(shi);
                            String ge_012 = Tran012(ge);
                            // Each digit is replaced by its residue mod 3 in place order. "385"
                            // gives "022" and "583" gives "220".
                            String key = bai_012 + shi_012 + ge_012;

                            if (key.equals(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    } else {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            detail1.clear();
                            detail1.add(Tran012(bai));
                            detail1.add(Tran012(shi));
                            detail1.add(Tran012(ge));
                            // Sorting the residues ignores place, so "385" and "583" both give
                            // "022".
                            Collections.sort(detail1);
                            String key = detail1.get(0) + detail1.get(1) + detail1.get(2);
                            if (key.equals(canshu_list_reslut.get(i4))) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    }
                } else if (tjMethodValue.equals("百位") || tjMethodValue.equals("十位") || tjMethodValue.equals("个位")) {// 位
                    String wei;
                    if (tjMethodValue.equals("百位")) {
                        wei = "0";
                    } else if (tjMethodValue.equals("十位")) {
                        wei = "1";
                    } else {
                        wei = "2";
                    }
                    for (int i = 0; i < canshu_list.size(); i++) {
                        // The place character is turned into a substring offset: 百位 reads offset
                        // 0, 十位 offset 1, and 个位 offset 2.
                        String pos = canshu_list.get(i).TongjiNumber.substring(Integer.valueOf(wei), Integer.valueOf(wei) + 1);
                        if (pos.equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("组三") || tjMethodValue.equals("组六")) {// 组三与组六
                    for (int i = 0; i < canshu_list.size(); i++) {
                        String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                        String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                        String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                        detail1.clear();
                        detail1.add(bai);
                        detail1.add(shi);
                        detail1.add(ge);
                        Collections.sort(detail1);
                        // The value is compared with the digits sorted ascending, so "385", "538"
                        // and "853" all match "358".
                        if ((detail1.get(0) + detail1.get(1) + detail1.get(2)).equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else if (tjMethodValue.equals("豹子") || tjMethodValue.equals("号码遗漏")) {// 豹子、号码遗漏
                    for (int i = 0; i < canshu_list.size(); i++) {
                        // Only the full number string counts here, with its digits in the same
                        // order.
                        if (canshu_list.get(i).TongjiNumber.equals(canshu_list_reslut.get(i4))) {
                            clacToIssue(i, contineQiShu, chuxian_list);
                            chuxian_list.add(canshu_list.get(i));
                            clacFromIssue(i, tongjiQiShu, chuxian_list);
                        }
                    }
                } else {//直选 判断号码的百位、十位、个位是否都在统计值里面，在则挑出来
                    // Each digit must appear somewhere in the value string, with repeats allowed.
                    // With value "123", "121" and "111" both pass when jianzhouType is 0.
                    if (jianzhouType == 0) {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            if (canshu_list_reslut.get(i4).contains(bai) &&
                                    canshu_list_reslut.get(i4).contains(shi) &&
                                    canshu_list_reslut.get(i4).contains(ge)) {
                                clacToIssue(i, contineQiShu, chuxian_list);
                                chuxian_list.add(canshu_list.get(i));
                                clacFromIssue(i, tongjiQiShu, chuxian_list);
                            }
                        }
                    } else if (jianzhouType == 1) {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            // This keeps numbers with exactly two equal digits, so for value "123"
                            // the number "121" passes and "111" does not.
                            if ((bai.equals(shi) && !bai.equals(ge)) || (shi.equals(ge) && !shi.equals(bai)) || (bai.equals(ge) && !bai.equals(shi))) {
                                if (canshu_list_reslut.get(i4).contains(bai) &&
                                        canshu_list_reslut.get(i4).contains(shi) &&
                                        canshu_list_reslut.get(i4).contains(ge)) {
                                    clacToIssue(i, contineQiShu, chuxian_list);
                                    chuxian_list.add(canshu_list.get(i));
                                    clacFromIssue(i, tongjiQiShu, chuxian_list);
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < canshu_list.size(); i++) {
                            String bai = canshu_list.get(i).TongjiNumber.substring(0, 1);
                            String shi = canshu_list.get(i).TongjiNumber.substring(1, 2);
                            String ge = canshu_list.get(i).TongjiNumber.substring(2, 3);
                            // This keeps numbers whose three digits are all different.
                            if (!bai.equals(shi) && !shi.equals(ge) && !bai.equals(ge)) {
                                if (canshu_list_reslut.get(i4).contains(bai) &&
                                        canshu_list_reslut.get(i4).contains(shi) &&
                                        canshu_list_reslut.get(i4).contains(ge)) {
                                    clacToIssue(i, contineQiShu, chuxian_list);
                                    chuxian_list.add(canshu_list.get(i));
                                    clacFromIssue(i, tongjiQiShu, chuxian_list);
                                }
                            }
                        }
                    }
                }

                if (tjMethodValue.equals("振幅")) {
                    // The map keeps the sliced view of this value's own chuxian_list. A new list
                    // is created for every value, so the views of different values do not affect
                    // each other.
                    fullResultListMap.put(canshu_list_reslut.get(i4), chuxian_list.subList(filterData_toIssue == -1 ? chuxian_list.size() : filterData_toIssue, filterData_fromIssue == -1 ? chuxian_list.size() : filterData_fromIssue));
                }
                ret_model.cTjz = canshu_list_reslut.get(i4);

                // With no hits, the current omission equals the record count. The mean is that
                // count over 1, so 30 records give "30.00".
                if (chuxian_list.size() <= 0) {
                    ret_model.cDqyl = canshu_list.size();
                    ret_model.cscyl = "--";
                    ret_model.czdyl = "--";
                    ret_model.cyljz = div(canshu_list.size(), 1);
                    ret_model.czdlc = "0";
                } else {
                    // The current omission is the first hit's Temp_No minus one, so a hit at
                    // Temp_No 1 gives 0.
                    ret_model.cDqyl = chuxian_list.get(0).Temp_No - 1;
                    if (chuxian_list.size() == 1) {
                        // With one hit, the previous omission is the records after it: size - 1 -
                        // cDqyl. With 30 records and a hit at Temp_No 4 this gives 26.
                        ret_model.cscyl = (canshu_list.size() - 1 - ret_model.cDqyl) + "";
                    } else {
                        // The gap between the first two hits. Temp_No 3 and 7 give 3.
                        ret_model.cscyl = (chuxian_list.get(1).Temp_No - chuxian_list.get(0).Temp_No - 1) + "";
                    }

                    // The longest omission spans all hits and the whole Temp_No range of
                    // canshu_list, not just the slice.
                    ret_model.czdyl = ComputMaxInterval(chuxian_list, canshu_list.get(0).Temp_No, canshu_list.get(canshu_list.size() - 1).Temp_No, period_map) + "";
                    int from = filterData_toIssue == -1 ? chuxian_list.size() : filterData_toIssue;
                    int end = filterData_fromIssue == -1 ? chuxian_list.size() : filterData_fromIssue;
                    // tongjiQiShu is passed into ComputDivYL's contineQiShu parameter. mr adds one
                    // to the divisor for the open gap before the first hit, except when that gap
                    // is 0.
                    ret_model.cyljz = ComputDivYL(canshu_list, chuxian_list, tongjiQiShu, from, end, ret_model.cDqyl == 0 ? 0 : 1);
                    // The longest run is counted only over the sliced hits.
                    ret_model.czdlc = ComputMaxSeries(chuxian_list.subList(from, end)) + "";
                }
                retList.add(ret_model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }

    /**
     * This is called before the append, so the stored size is the index the new hit will take.
     * That index is the first hit at a record index of contineQiShu or higher.
     */
    public static void clacToIssue(int i, int contineQiShu, List<LotInfo> chuxian_list) {
        if (filterData_toIssue == -1 && i >= contineQiShu) {
            filterData_toIssue = chuxian_list.size();
        }
    }

    /**
     * This is called after the append. A hit exactly at tongjiQiShu is kept by storing the new
     * size. The first hit beyond tongjiQiShu is left out by storing size - 1. If no hit reaches
     * tongjiQiShu, the field stays -1 and the slice runs to the list end.
     */
    public static void clacFromIssue(int i, int tongjiQiShu, List<LotInfo> chuxian_list) {
        if (filterData_fromIssue == -1) {
            if (i == tongjiQiShu) {
                filterData_fromIssue = chuxian_list.size();
            } else if (i > tongjiQiShu) {
                filterData_fromIssue = chuxian_list.size() - 1;
            }
        }
    }

    /**
     * 遗漏均值
     **/
    public static String ComputDivYL(List<LotInfo> data, List<LotInfo> data1, int contineQiShu, int from, int to, int mr) {
        // Sums the omissions that belong to the slice data1[from, to) and divides by the slice
        // size plus mr. For a nonempty data1, from must be below data1.size() or equal to it.
        List<LotInfo> sub = data1.subList(from, to);
        int forlog = 0;
        // When the slice's last hit is on the record at index contineQiShu, no trailing gap is
        // added. Otherwise the trailing gap runs to the next hit after the slice, minus one, or,
        // if there is none, to the last record of data without subtracting one.
        if (sub.size() > 0 && data.get(contineQiShu).Temp_No != sub.get(sub.size() - 1).Temp_No) {
            if (to < data1.size()) {
                forlog = data1.get(to).Temp_No - sub.get(sub.size() - 1).Temp_No - 1;
            } else {
                forlog = data.get(data.size() - 1).Temp_No - data1.get(data1.size() - 1).Temp_No;
            }
        }
        // Adds each gap between neighbouring hits inside the slice, minus one. 2, 5, 6 give 2 + 0.
        for (int i = sub.size() - 1; i > 0; i--) {
            forlog = forlog + (sub.get(i).Temp_No - sub.get(i - 1).Temp_No - 1);
        }
        // With from 0 the leading gap counts from Temp_No 1. Otherwise it is the gap to the hit
        // just before the window. A window past the last hit takes the run from that hit to the
        // last entry of data.
        if (from == data1.size()) {
            forlog = forlog + (data.get(data.size() - 1).Temp_No - data1.get(from - 1).Temp_No);
        } else if (from > 0) {
            forlog = forlog + (data1.get(from).Temp_No - data1.get(from - 1).Temp_No - 1);
        } else {
            forlog = forlog + (data1.get(from).Temp_No - 1);
        }

        // Example with data Temp_No 1 to 10, hits 2, 5 and 6, from 0, to 3, contineQiShu 9 and mr
        // 1: trailing 10 - 6 = 4, inner gaps 2 and 0, leading 2 - 1 = 1. That is 7 / 4 = "1.75".
        return div(forlog, sub.size() + mr);
    }

    public static String div(double v1, double v2) {
        // The number of decimals depends on the size of the quotient. 1000 or more shows none, so
        // 1234.5 gives "1235". From 100 it shows one, so 250 / 2 gives "125.0". Below that it
        // shows two with a leading zero, so 100 / 3 gives "33.33".
        double v = v1 / v2;
        DecimalFormat showF;
        if (v >= 1000) {
            showF = new DecimalFormat("#");
        } else if (v >= 100) {
            showF = new DecimalFormat("#.0");
        } else {
            showF = new DecimalFormat("#0.00");
        }
        // HALF_UP rounds exact halves away from zero, so the shown value of a .5 case goes up.
        showF.setRoundingMode(RoundingMode.HALF_UP);
        return showF.format(v);
    }

    /**
     * 奇偶
     * weiShu 0:就是从百、十、个方式统计，1：奇偶方式统计
     **/
    public static String TranJiOu(String TongjiNumber, int weiShu) {
        String bai = TongjiNumber.substring(0, 1);
        String shi = TongjiNumber.substring(1, 2);
        String ge = TongjiNumber.substring(2, 3);
        // oucount counts even digits. The three labels start as 奇 and are always overwritten
        // below.
        int oucount = 0;

        String bai_jou = "奇";
        String shi_jou = "奇";
        String ge_jou = "奇";
        if (Integer.valueOf(bai) % 2 == 1) {
            bai_jou = "奇";
        } else {
            bai_jou = "偶";
            oucount = oucount + 1;
        }

        if (Integer.valueOf(shi) % 2 == 1) {
            shi_jou = "奇";
        } else {
            shi_jou = "偶";
            oucount = oucount + 1;
        }

        if (Integer.valueOf(ge) % 2 == 1) {
            ge_jou = "奇";
        } else {
            ge_jou = "偶";
            oucount = oucount + 1;
        }
        // "385" gives 奇偶奇 positionally. In count form, 0, 1, 2 and 3 even digits give 全奇, 2奇1偶,
        // 2偶1奇 and 全偶. "385" has one even digit, so it gives 2奇1偶.
        if (weiShu == 0) {
            return bai_jou + shi_jou + ge_jou;
        } else {
            if (oucount == 0) {
                return "全奇";
            } else if (oucount == 1) {
                return "2奇1偶";
            } else if (oucount == 2) {
                return "2偶1奇";
            } else {
                return "全偶";
            }
        }
    }

    /**
     * 大小
     * weiShu 0:就是从百、十、个方式统计，1：大小方式统计
     **/
    public static String TranBigSmall(String TongjiNumber, int weiShu) {
        String bai = TongjiNumber.substring(0, 1);
        String shi = TongjiNumber.substring(1, 2);
        String ge = TongjiNumber.substring(2, 3);
        // Despite its name, oucount here counts big digits, 5 to 9. Digits 0 to 4 are small.
        int oucount = 0;

        String bai_jou = "大";
        String shi_jou = "大";
        String ge_jou = "大";

        if (Integer.valueOf(bai) < 5) {
            bai_jou = "小";
        } else {
            bai_jou = "大";
            oucount = oucount + 1;
        }

        if (Integer.valueOf(shi) < 5) {
            shi_jou = "小";
        } else {
            shi_jou = "大";
            oucount = oucount + 1;
        }

        if (Integer.valueOf(ge) < 5) {
            ge_jou = "小";
        } else {
            ge_jou = "大";
            oucount = oucount + 1;
        }
        // "385" gives 小大大 positionally. Two big digits give 2大1小 in count form.
        if (weiShu == 0) {
            return bai_jou + shi_jou + ge_jou;
        } else {
            if (oucount == 0) {
                return "全小";
            } else if (oucount == 1) {
                return "2小1大";
            } else if (oucount == 2) {
                return "2大1小";
            } else {
                return "全大";
            }
        }

    }

    /**
     * 质合
     * weiShu 0:就是从百、十、个方式统计，1：质合方式统计
     **/
    public static String TranZhiHe(String TongjiNumber, int weiShu) {
        // Digits 1, 2, 3, 5 and 7 are labelled 质. Every other digit is counted as 合 in ozcount.
        String[] zhiArray = {"1",
                "2",
                "3",
                "5",
                "7"};
        int ozcount = 0;
        String bai = TongjiNumber.substring(0, 1);
        String shi = TongjiNumber.substring(1, 2);
        String ge = TongjiNumber.substring(2, 3);
        String bai_zhihe = "合";
        String shi_zhihe = "合";
        String ge_zhihe = "合";
        if (Arrays.<String>asList(zhiArray).contains(bai)) {
            bai_zhihe = "质";
        } else {
            bai_zhihe = "合";
            ozcount = ozcount + 1;
        }

        if (Arrays.<String>asList(zhiArray).contains(shi)) {
            shi_zhihe = "质";
        } else {
            shi_zhihe = "合";
            ozcount = ozcount + 1;
        }

        if (Arrays.<String>asList(zhiArray).contains(ge)) {
            ge_zhihe = "质";
        } else {
            ge_zhihe = "合";
            ozcount = ozcount + 1;
        }
        // "385" gives 质合质 positionally. With one 合 digit the count form is 2质1合, and three give
        // 全合.
        if (weiShu == 0) {
            return bai_zhihe + shi_zhihe + ge_zhihe;
        } else {
            if (ozcount == 0) {
                return "全质";
            } else if (ozcount == 1) {
                return "2质1合";
            } else if (ozcount == 2) {
                return "2合1质";
            } else {
                return "全合";
            }
        }

    }

    /**
     * 012路
     **/
    public static String Tran012(String TongjiNumber) {
        // Returns the residue mod 3 as a string. 8 gives "2" and 9 gives "0". Any text
        // Integer.valueOf accepts works, not only one digit.
        if (Integer.valueOf(TongjiNumber) % 3 == 0) {
            return "0";
        } else if (Integer.valueOf(TongjiNumber) % 3 == 1) {
            return "1";
        } else {
            return "2";
        }
    }


}
