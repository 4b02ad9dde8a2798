/*
 * Holds K3 analysis constants and maps a type code to its display label.
 */
package com.selsalio.client.analysis.k3;

/**
 * 常量类
 */

public class K3Constants {
    public static final String GeneralSwitch = "TongJi_Generalswitch";
    // 形态指标-奇偶、大小交集的key
    public static final String K3N_TongJi_XingTai_Quota = "奇偶、大小交集";
    // 智能导碑是否有权限
    public static boolean ishaveK3ZNDB = true;
    public static final int K3_SERVICE_HAVE = 1;// 该类方案购买了方案
    public static final int K3_SERVICE_N0 = 0;// 该类方案未购买方案


    /**
     * "900" to "904" map to fixed labels; any other code, such as "905", gives an empty string. A
     * null code throws, because a String switch calls hashCode.
     */
    public static String getTypeName(String typeCode) {
        switch (typeCode) {
            case "900":
                return "全部";
            case "901":
                return "三不同";
            case "902":
                return "二同号";
            case "903":
                return "三同号";
            case "904":
                return "三连号";
        }
        return "";
    }

}
