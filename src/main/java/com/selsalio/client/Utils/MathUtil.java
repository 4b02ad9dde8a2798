package com.selsalio.client.Utils;

import java.math.BigDecimal;

/**
 * Float.toString gives the short decimal form, so rounding works on what was typed. For example,
 * 2.665f becomes "2.665" rather than its binary expansion.
 */
public class MathUtil {
    /***
     * float 转 BigDecimal 转 String
     * 
     * @param data
     * @param newScale
     * @return String
     */
    public static String formatFloat(float data, int newScale, boolean isRound) {
        BigDecimal bigData = null;
        if (isRound) {
            bigData = new BigDecimal(Float.toString(data)).setScale(newScale,
                    BigDecimal.ROUND_HALF_UP);
        } else {
            // Halves still round here, but to the even digit: 2.665 at scale 2 gives 2.66, while
            // the HALF_UP branch gives 2.67.
            bigData = new BigDecimal(Float.toString(data)).setScale(newScale,
                    BigDecimal.ROUND_HALF_EVEN);
        }

        return bigData.toString();
    }

    /***
     * float 转 BigDecimal 转 int
     * 
     * @param data
     * @param newScale
     * @return int
     */
    public static int formatInt(float data, int newScale, boolean isRound) {
        BigDecimal bigData = null;
        if (isRound) {
            // 四舍五入
            bigData = new BigDecimal(Float.toString(data)).setScale(newScale,
                    BigDecimal.ROUND_HALF_UP);
        } else {
            bigData = new BigDecimal(Float.toString(data)).setScale(newScale,
                    BigDecimal.ROUND_HALF_EVEN);

        }
        // intValue() drops any fraction left after scaling. At scale 0, 2.5f gives 3 with isRound
        // and 2 without.
        return bigData.intValue();
    }
}
