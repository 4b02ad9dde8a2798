/*
 * Static helpers that turn a plan's issue strings into the popup's range text, its remaining issue
 * count and its lowest prize. Each issue string is treated as a prefix plus a two-character in-day
 * part; the prefix joined with daySumIssuePlan gives that day's last issue. All issue arguments
 * must parse as int, or NumberFormatException is thrown.
 */
package com.selsalio.client.analysis.k3.intelligence;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.FilterNumber;

/**
 * 快三智能方案的计算类.
 */
public class DS_K3_PlanUtils {

    /**
     * 生成方案的期数范围文字
     */
    public static String calculateIssue(String tatalIssue, String daySumIssuePlan, String startIssue, String endIssue) {
        // 方案跨天时显示完整的结束期，否则只显示结束期的后两位（后两位为"00"时仍显示完整期号）
        int endIssueNum = Integer.parseInt(endIssue);
        int startIssueNum = Integer.parseInt(startIssue);
        // For example, start "50101" with daySumIssuePlan "82" gives the prefix "501" and the
        // day-end issue 50182.
        String datePrefix = startIssue.substring(0, startIssue.length() - 2);
        int dateEndNum = Integer.parseInt(datePrefix + daySumIssuePlan);
        String lastTwoEndIssue;
        // The full end issue is shown only when the day's last issue lies strictly between start
        // and end. Otherwise only its last two characters are shown: start 50101 and end 50120
        // give "10期：50101至20期".
        if (startIssueNum < dateEndNum && dateEndNum < endIssueNum) {
            lastTwoEndIssue = endIssue;
        } else {
            int length2 = endIssue.length();
            lastTwoEndIssue = endIssue.substring(length2 - 2, length2);
            // A suffix of "00" would read as no issue, so the full end issue is kept.
            if ("00".equals(lastTwoEndIssue)) {
                lastTwoEndIssue = endIssue;
            }
        }
        return tatalIssue + "期：" + startIssue + "至" + lastTwoEndIssue + "期";
    }

    /**
     * 计算方案的剩余期
     */
    public static int calculateRate(BaseActivity.BaseFragment baseFragment, String issue, String tatalIssue, String daySumIssuePlan, String startIssue, String endIssue) {
        // With the "dsk3pc" preference equal to "11", the result is simply end minus current.
        // Otherwise it is the total minus the issues already elapsed since start, minus one.
        int rate = 0;
        String sharedPreferencesString = baseFragment.getSharedPreferencesString("dsk3pc");
        int intIssue = Integer.parseInt(issue);
        int endIssueNum = Integer.parseInt(endIssue);
        if (!"11".equals(sharedPreferencesString)) {
            int totalIssue = Integer.parseInt(tatalIssue);
            int yuCeIssue = Integer.parseInt(startIssue);
            // Per the existing note, this value is subtracted once for each day boundary that the
            // current issue has passed.
            int dayGap = 1000 - Integer.parseInt(daySumIssuePlan);
            int nowIssue = 0;
            String datePrefix = startIssue.substring(0, startIssue.length() - 2);
            int dateEndNum = Integer.parseInt(datePrefix + daySumIssuePlan);
            datePrefix = endIssue.substring(0, endIssue.length() - 2);
            int dateLastEndNum = Integer.parseInt(datePrefix + daySumIssuePlan);
            // When start and end share a prefix, the second boundary is pushed 1000 beyond the
            // first, so a current issue inside the same day never matches it.
            if (dateLastEndNum == dateEndNum) {
                dateLastEndNum = dateEndNum + 1000;
            }
            if (intIssue >= yuCeIssue) {
                // 跨天时扣除期号中间的空缺
                if (intIssue <= dateEndNum) {
                    nowIssue = nowIssue + 0;
                } else if (intIssue > dateEndNum && intIssue <= dateLastEndNum) {
                    nowIssue = dayGap;
                } else if (intIssue > dateLastEndNum) {
                    nowIssue = dayGap * 2;
                }
                // Worked case with total 10, start 50101, end 50120, daySumIssuePlan "82" and
                // current 50105: the current issue is at most 50182, so nowIssue is 0. The result
                // is 10 - (50105 - 50101 - 0) - 1 = 5. A current issue before the start leaves the
                // total unchanged.
                totalIssue = totalIssue - (intIssue - yuCeIssue - nowIssue) - 1;
            }
            rate = totalIssue;
        } else {
            rate = endIssueNum - intIssue;
        }
        // Negative results, such as a plan already past its end, are clamped to 0.
        return rate < 0 ? 0 : rate;
    }

    /**
     * 获取最低奖金
     */
    public static int getLowestPrize(String content) {
        int[] zuXuan = FilterNumber.getZuXuanZhuShu(IOUtils.splitsQuChongArrayList(content, ",", true));
        // Each non-zero count adds its own decimal digit (1, 10, 100), so the highest set digit
        // selects the prize. For example, counts 1, 0, 2 give 101, which yields 40.
        int prizeType = 0;
        if (zuXuan[0] > 0) {
            prizeType = 1;
        }
        if (zuXuan[1] > 0) {
            prizeType += 10;
        }
        if (zuXuan[2] > 0) {
            prizeType += 100;
        }
        int prize = 0;
        if (prizeType >= 100) {
            // 含有三不同号
            prize = 40;
        } else if (prizeType >= 10) {
            // 含有二同号
            prize = 80;
        } else if (prizeType >= 1) {
            // 只有三同号
            prize = 240;
        }
        return prize;
    }
}
