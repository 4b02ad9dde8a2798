/*
 * Builds SQL query text for the local K3 tables: draw results in LotInfo, timeIds in k3timeid,
 * user quota counts in cyzb and quota content in tb_ai_cycle. String arguments go through literal
 * and are placed inside single quotes. Numbers and inString are inserted exactly as given.
 */
package com.selsalio.client.analysis.k3;

/**
 * 快3 SQL 语句
 */

public class K3SQLString {

    /**
     * Doubles each single quote so the value stays one SQL literal; for example, O'x becomes O''x
     * inside the quotes. A null returns null, which both concatenation and String.format write as
     * the text null.
     */
    private static String literal(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 根据查询近5期开奖。
     */
    public static String getKJ5QiString(String provinceid) {
        // Newest five issues for the province, newest first; limit 0,5 skips none and takes five,
        // and replace strips the commas from the numbers.
        return "select issue,replace(lotnumer,',','') from LotInfo where provi= '" +
                literal(provinceid) + "'  order by issue desc limit 0,5";
    }


    /**
     * 获取开奖最新一期
     */
    public static String getFirstIssueString(String provinceid) {
        // Only the single newest issue number for the province.
        return "select issue from LotInfo where provi= '" +
                literal(provinceid) + "'  order by issue desc limit 0,1";
    }

    /**
     * 获取当前最新的一期
     *
     * @param provinceid
     */
    public static String getNewKjString(String provinceid) {
        return "select issue, replace(lotnumer,',','') from LotInfo  where provi= '" +
                literal(provinceid) + "'  order by issue desc limit 0,1";

    }

    /**
     * 获取当前开奖的-根据期次
     *
     * @param provinceid
     */
    public static String getKjStringByIssueNum(String provinceid, int qishu) {
        // The inner query takes the newest qishu issues and the outer one re-sorts them ascending.
        // With qishu 3 and issues 101 to 105, it returns 103, 104 and 105 in that order.
        return "select * from (select DISTINCT issue,replace(lotnumer,',','')  from LotInfo where provi =  '"
                + literal(provinceid) + "'  order by issue desc limit 0, " + qishu + ") order by issue";
    }


    /**
     * 获取当前开奖的-根据日期
     *
     * @param provinceid
     */
    public static String getKjStringByDay(String provinceid, String issue1, String issue2) {
        // Keeps the issues between issue1 and issue2 inclusive, removes duplicates, and returns
        // them oldest first.
        return "select * from (select DISTINCT issue,replace(lotnumer,',','')  from LotInfo where provi =  '"
                + literal(provinceid) + "' and issue>= '" + literal(issue1) + "' and issue<= '" + literal(issue2) + "' order by issue desc ) order by issue";
    }

    public static String getK3timeidString(String provi) {
        return "select timeId, exTimeId  from k3timeid where provi= '" +
                literal(provi) + "'";
    }

    /**
     * 取前3条
     *
     * @param userid
     */
    public static String getCYZBSQL3(String userid) {
        // The user's top three type-900 quotas by number, with ties broken by the latest
        // updatetime.
        return "select typeCode,quotaCode from cyzb   where  userid = '" +
                literal(userid) + "' and typeCode = '900'  order by number desc,updatetime desc  limit 0,3 ";
    }


    /**
     * 最多取3条，排除已取到的
     *
     * @param userid
     */
    public static String getCYZBSQL(String userid, String inString, int SQLNumber) {
        // Fills up to three rows in total: with SQLNumber 1 the limit is 2. inString goes unquoted
        // inside not in (...), so it must already be a quoted, comma-separated list.
        return "select typeCode,quotaCode from cyzb  where  userid = '" +
                literal(userid) + "' and typeCode = '900'  and  quotaCode not in ("
                + inString + ")order by number desc,updatetime desc  limit 0," + (3 - SQLNumber);
    }

    /**
     * 获取quotaVaule
     *
     * @param typeCode
     * @param quotaCode
     */
    public static String getQuatoVaule(String typeCode, String quotaCode) {
        // All QUOTA_VALUE rows for one type and quota, in ascending order.
        return "select QUOTA_VALUE from tb_ai_cycle where TYPE_CODE = ('" +
                literal(typeCode) + "') and QUOTA_CODE = ('" + literal(quotaCode) + "') order by QUOTA_VALUE ASC";
    }

    public static String getContextByQuatoVaule(String typeId, String typecode, String quotaVaule, String orderKey) {
        return String.format("select tb_ai_cycle.CONTENT  from tb_ai_cycle where TYPE_CODE ='%1$s' and QUOTA_CODE ='%2$s' and QUOTA_VALUE ='%3$s'",
                literal(typeId), literal(typecode), literal(quotaVaule), orderKey);
    }

    public static String getQuatoValueByQuatoCode(String typeId, String typecode){
        return String.format("select QUOTA_VALUE  from tb_ai_cycle where TYPE_CODE ='%1$s' and QUOTA_CODE ='%2$s'",
                literal(typeId), literal(typecode));
    }

    /**
     * 直接通过指标读码表格字段
     *
     * @param typecode
     * @param quotaVaule
     */
    public static String getContextBaoHan(String typecode, String quotaVaule) {
        // Matches on quota code and value only, across every TYPE_CODE.
        return String.format("select tb_ai_cycle.CONTENT  from tb_ai_cycle where  QUOTA_CODE ='%1$s' and QUOTA_VALUE ='%2$s'",
                literal(typecode), literal(quotaVaule));
    }

    /**
     * 组出号码依据
     *
     * @param quotaCode
     * @param quotaVaule
     * @param type
     */
    public static String getZuChuHaoMaResultByCode(String quotaCode, String quotaVaule, String type) {
        return String.format("select QUOTA , QUOTA_VALUE ,CONTENT from tb_ai_cycle where QUOTA_CODE = '%1$s' and QUOTA_VALUE  ='%2$s' and TYPE_CODE ='%3$s'",
                literal(quotaCode), literal(quotaVaule), literal(type));
    }

    /**
     * 组出号码依据
     *
     * @param quotaStr
     * @param quotaVaule
     * @param type
     */
    public static String getZuChuHaoMaResultByQuota(String quotaStr, String quotaVaule, String type) {
        // Like getZuChuHaoMaResultByCode, but filters on QUOTA and TYPE instead of QUOTA_CODE and
        // TYPE_CODE, and returns only CONTENT.
        return String.format("select CONTENT from tb_ai_cycle where QUOTA = '%1$s' and QUOTA_VALUE  ='%2$s' and TYPE ='%3$s'",
                literal(quotaStr), literal(quotaVaule), literal(type));
    }
}
