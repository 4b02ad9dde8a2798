package com.selsalio.client.analysis.sanD.tongji;

import java.util.HashMap;
import java.util.Map;

public class DataStati_ret_model {
    /**
     * @param cTjz:         统计值
     * @param cDqyl:        当前遗漏
     * @param cscyl:        上次遗漏
     * @param czdyl:        最大遗漏
     * @param cyljz:        遗漏均值
     * @param czdlc:        最大连出
     * @param ccxcs:        出现次数
     * @param c100:         100期出次
     * @param c200:         200期出次
     * @param c300:         300期出次
     * @param cpjbq:        占比
     **/
    public String cTjz = "0";
    /**
     * This is the only numeric field. Its default of 100 matches czdyl's "100".
     */
    public long cDqyl = 100;
    public String cscyl = "0";
    public String czdyl = "100";
    public String cyljz = "0";
    public String czdlc = "0";
    public String ccxcs = "0";
    public String c100 = "0";
    public String c200 = "0";
    public String c300 = "0";
    public String cpjbq = "0";
    public Map<Integer, String> cjstxt = new HashMap<Integer, String>();
    public String cknumer="0";

    @Override
    public String toString() {
        // cjstxt and cknumer are left out of this text.
        return  "统计值=" + cTjz + " "+"当前遗漏=" + cDqyl +" "+"上次遗漏=" + cscyl +" "+"最大遗漏=" + czdyl +" "+"平均遗漏=" + cyljz +" "+"最大连出="
                + czdlc +" "+ "出现次数=" + ccxcs +" "+"100期出次="
                + c100 +" "+"200期出次=" + c200 +" "+"300期出次=" + c300 +" "+"占比=" + cpjbq;
    }
}
