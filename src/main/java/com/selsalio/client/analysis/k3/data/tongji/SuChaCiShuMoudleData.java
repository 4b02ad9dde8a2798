/*
 * Builds quick-lookup statistics tables for five kinds of entries, each comparing how often
 * matching numbers were drawn with a theoretical count, and collects them in one shared singleton
 * list. setStatisticsData parses the server JSON, files each entry by quota code into one map per
 * kind, and then calls the five set methods with today's date. Any set method can later be called
 * alone with a date range. Each set method builds a LotInfo draw query and passes it to parseData.
 * parseData fills that kind's SuChaDataBean on a background executor, swaps the bean into the
 * shared list, and fires the callback once the list holds at least five beans.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DateUtils;
import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.MathUtil;
import com.selsalio.client.Utils.SPUtils;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

public class SuChaCiShuMoudleData {

    /**
     * Holder idiom: the singleton and its result list are created when getInstance,
     * clearSuchaYiLouLists or getSuchaYiLouLists first touches this class. Every caller then
     * shares the same list.
     */
    private static class SuChaCiShuMoudleDataInstance {
        private static SuChaCiShuMoudleData suChaCiShuMoudleData = new SuChaCiShuMoudleData();
        /**
         * Each single list call is atomic. parseData also groups its remove, add and size check
         * under a lock on SuChaCiShuMoudleData.class.
         */
        private static List<SuChaDataBean> suchaCiShuLists = Collections.synchronizedList(new ArrayList<>());
    }

    private SuChaCiShuMoudleData() {

    }

    public static SuChaCiShuMoudleData getInstance() {
        return SuChaCiShuMoudleDataInstance.suChaCiShuMoudleData;
    }

    public void clearSuchaYiLouLists() {
        SuChaCiShuMoudleDataInstance.suchaCiShuLists.clear();
    }

    /**
     * Returns the live shared list itself, so callers see beans that background tasks add later.
     * Under the Collections.synchronizedList contract, iterating it needs a block synchronized on
     * the list.
     */
    public List<SuChaDataBean> getSuchaYiLouLists() {
        return SuChaCiShuMoudleDataInstance.suchaCiShuLists;
    }

    /**
     * Set by setStatisticsData or setOnParseDataFinish and read inside the background tasks.
     * Replacing it also redirects tasks that are already running.
     */
    private OnParseDataFinish onParseDataFinish;

    /**
     * 获取网络接口传值
     */
    HashMap<String, SuChaResponseBean.ListBean> sanBTHDanX = null;
    /**
     * Each of these maps holds at most one entry, keyed by its kind's quota code, and a repeated
     * code in the response keeps only the last entry. They stay null until the first
     * setStatisticsData call, so calling a set method earlier throws NullPointerException.
     */
    HashMap<String, SuChaResponseBean.ListBean> erTHFX = null;
    HashMap<String, SuChaResponseBean.ListBean> erTHDanX = null;
    HashMap<String, SuChaResponseBean.ListBean> sanTHDanX = null;
    HashMap<String, SuChaResponseBean.ListBean> chuHLX = null;

    /**
     * 三不同号单选
     */
    private String sanBTHDanXStr = UILApplication.getResString(R.string.sucha_cishu_item_sanbutong);
    /**
     * This code is matched against each response entry's quotaCode and is also the SPUtils key for
     * this kind's order value. parseData switches on literal code strings, so the order and
     * counting rules specific to this kind apply only if the resource equals one of those
     * literals.
     */
    private String sanBTHDanXStrCode = UILApplication.getResString(R.string.sucha_cishu_item_sanbutong_quotacode);
    /**
     * Reused on every refresh. It is removed from the shared list via List.remove, which uses
     * equals, before being rebuilt.
     */
    private SuChaDataBean suChaCiShuSanBTHDanX = null;

    /**
     * 二同号复选
     */
    private SuChaDataBean suChaCiShuErTHFX = null;
    String erTongHaoFX = UILApplication.getResString(R.string.sucha_cishu_item_erthfx);
    String erTongHaoFXCode = UILApplication.getResString(R.string.sucha_cishu_item_erthfx_quotacode);

    /**
     * 二同号单选
     */
    private SuChaDataBean suChaCiShuErTHDanX = null;
    String erTHDanXStr = UILApplication.getResString(R.string.sucha_cishu_item_erthdx);
    String erTHDanXStrCode = UILApplication.getResString(R.string.sucha_cishu_item_erthdx_quotacode);

    /**
     * 三同号单选
     */
    private SuChaDataBean suChaCiShuSanTHDanX = null;
    String sanTHDanXStr = UILApplication.getResString(R.string.sucha_cishu_item_santhdx);
    String sanTHDanXStrCode = UILApplication.getResString(R.string.sucha_cishu_item_santhdx_quotacode);

    /**
     * 号码类型（三不同、二同号、三同号、三连号）
     */
    private SuChaDataBean suChaCiShuChuHLX = null;
    String chuHLXStr = UILApplication.getResString(R.string.sucha_cishu_item_lx);
    String chuHLXStrCode = UILApplication.getResString(R.string.sucha_cishu_item_lx_quotacode);

    /**
     * 获取速查次数网络传值
     *
     * @param json
     * @param onParseDataFinish
     */
    public void setStatisticsData(String json, OnParseDataFinish onParseDataFinish) {

        // 仅在全部排序值都未保存时写入默认排序
        if (!SPUtils.contains(sanBTHDanXStrCode) && !SPUtils.contains(erTongHaoFXCode)
                && !SPUtils.contains(erTHDanXStrCode) && !SPUtils.contains(sanTHDanXStrCode)
                && !SPUtils.contains(chuHLXStrCode)) {
            // Defaults 1 to 5 are written only when none of the five keys exists. If just some
            // keys are saved, the missing ones fall back to the same defaults in parseData's
            // switch.
            SPUtils.put(sanBTHDanXStrCode, 1);
            SPUtils.put(erTongHaoFXCode, 2);
            SPUtils.put(erTHDanXStrCode, 3);
            SPUtils.put(sanTHDanXStrCode, 4);
            SPUtils.put(chuHLXStrCode, 5);
        }

        this.onParseDataFinish = onParseDataFinish;

        // The parsed response and its list are used without null checks.
        SuChaResponseBean suChaResponseBean = GsonUtil.GsonToBean(json,
                SuChaResponseBean.class);
        // The maps are created on the first call and cleared on later calls. A kind missing from
        // the new response therefore has no entry, and its set method drops its old bean.
        if (sanBTHDanX == null || erTHFX == null || erTHDanX == null || sanTHDanX == null || chuHLX == null) {
            sanBTHDanX = new HashMap<>();
            erTHFX = new HashMap<>();
            erTHDanX = new HashMap<>();
            sanTHDanX = new HashMap<>();
            chuHLX = new HashMap<>();
        } else {
            sanBTHDanX.clear();
            erTHFX.clear();
            erTHDanX.clear();
            sanTHDanX.clear();
            chuHLX.clear();
        }

        List<SuChaResponseBean.ListBean> list = suChaResponseBean.getList();
        // Entries whose code matches none of the five kinds are ignored.
        for (int i = 0; i < list.size(); i++) {
            SuChaResponseBean.ListBean listBean = list.get(i);
            String quotaCode = listBean.getQuotaCode();
            if (quotaCode.equals(sanBTHDanXStrCode)) {
                sanBTHDanX.put(quotaCode, listBean);
            } else if (quotaCode.equals(erTongHaoFXCode)) {
                erTHFX.put(quotaCode, listBean);
            } else if (quotaCode.equals(erTHDanXStrCode)) {
                erTHDanX.put(quotaCode, listBean);
            } else if (quotaCode.equals(sanTHDanXStrCode)) {
                sanTHDanX.put(quotaCode, listBean);
            } else if (quotaCode.equals(chuHLXStrCode)) {
                chuHLX.put(quotaCode, listBean);
            }
        }

        // Each call below submits one background task, so completion order is not call order.
        // setChuHLX runs last and is the only method that reports an absent entry through the
        // callback.
        String now = DateUtils.getTodayDate();
        setSanBTHDanX(now, false);
        setErTHFX(now, false);
        setErTHDanX(now, false);
        setSanTHDanX(now, false);
        setChuHLX(now, false);
    }

    /**
     * 直选转换
     *
     * @param str
     */
    private static ArrayList<String> getZhiXuanList(String str) {
        // For example, "1,2,3" becomes ["1","2","3"]. A trailing comma adds no empty element
        // because String.split drops trailing empty strings.
        ArrayList<String> zhiXuanStr = new ArrayList<>();
        String[] split = str.split(",");
        for (int i = 0; i < split.length; i++) {
            zhiXuanStr.add(split[i]);
        }
        return zhiXuanStr;
    }

    /**
     * 三不同号单选
     *
     * @param dateStr
     * @param isFooter
     */
    public void setSanBTHDanX(String dateStr, boolean isFooter) {
        // With no entry for this kind, the old bean is taken off the list. On the very first run
        // the bean is still null, and remove(null) just finds nothing.
        SuChaResponseBean.ListBean listBean = sanBTHDanX.get(sanBTHDanXStrCode);
        if (listBean == null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuSanBTHDanX);
            return;
        }

        // The old bean is removed now, so the list stops showing stale rows while the task
        // rebuilds it. parseData removes it again before adding, so the bean never appears twice.
        if (suChaCiShuSanBTHDanX != null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuSanBTHDanX);
        } else {
            suChaCiShuSanBTHDanX = new SuChaDataBean();
        }
        // The date part of lotdate, with dashes stripped, is compared to dateStr with dashes
        // stripped, so a yyyy-MM-dd value becomes yyyyMMdd. The province filter value comes from
        // SPUtils. Rows are draw numbers without commas, newest issue first.
        String selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") = '" + dateStr.replace("-", "") + "'  and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";

        if (isFooter) {

            // Footer mode covers every date from dateStr through DateUtils.getDate(-1), both ends
            // included. This works because both sides are fixed-width digit strings compared as
            // text.
            selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") <= '" + DateUtils.getDate(-1).replace("-", "") + "' and replace(substr(lotdate,0,11),\"-\",\"\") >= '" + dateStr.replace("-", "") + "' and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";
        }
        // This kind passes itemType 0. Both 二同号 kinds pass 1.
        parseData(selQIhao, sanBTHDanXStrCode, sanBTHDanXStr, suChaCiShuSanBTHDanX, listBean, 0);
    }

    /**
     * 二同号复选
     */
    public void setErTHFX(String dateStr, boolean isFooter) {

        // Same flow as setSanBTHDanX, but for the 二同号复选 entry.
        SuChaResponseBean.ListBean listBean = erTHFX.get(erTongHaoFXCode);
        if (listBean == null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuErTHFX);
            return;
        }

        if (suChaCiShuErTHFX != null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuErTHFX);
        } else {
            suChaCiShuErTHFX = new SuChaDataBean();
        }

        String selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") = '" + dateStr.replace("-", "") + "'  and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";

        if (isFooter) {
            selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") <= '" + DateUtils.getDate(-1).replace("-", "") + "' and replace(substr(lotdate,0,11),\"-\",\"\") >= '" + dateStr.replace("-", "") + "' and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";
        }

        // This kind passes itemType 1.
        parseData(selQIhao, erTongHaoFXCode, erTongHaoFX, suChaCiShuErTHFX, listBean, 1);
    }

    /**
     * 二同号单选
     */
    public void setErTHDanX(String dateStr, boolean isFooter) {
        // Same flow as setSanBTHDanX, but for the 二同号单选 entry.
        SuChaResponseBean.ListBean listBean = erTHDanX.get(erTHDanXStrCode);
        if (listBean == null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuErTHDanX);
            return;
        }

        if (suChaCiShuErTHDanX != null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuErTHDanX);
        } else {
            suChaCiShuErTHDanX = new SuChaDataBean();
        }
        String selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") = '" + dateStr.replace("-", "") + "'  and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";

        if (isFooter) {
            selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") <= '" + DateUtils.getDate(-1).replace("-", "") + "' and replace(substr(lotdate,0,11),\"-\",\"\") >= '" + dateStr.replace("-", "") + "' and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";
        }

        parseData(selQIhao, erTHDanXStrCode, erTHDanXStr, suChaCiShuErTHDanX, listBean, 1);
    }

    /**
     * 三同号单选
     */
    public void setSanTHDanX(String dateStr, boolean isFooter) {
        // Same flow as setSanBTHDanX, but for the 三同号单选 entry.
        SuChaResponseBean.ListBean listBean = sanTHDanX.get(sanTHDanXStrCode);
        if (listBean == null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuSanTHDanX);
            return;
        }
        if (suChaCiShuSanTHDanX != null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuSanTHDanX);
        } else {
            suChaCiShuSanTHDanX = new SuChaDataBean();
        }

        String selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") = '" + dateStr.replace("-", "") + "'  and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";

        if (isFooter) {
            selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") <= '" + DateUtils.getDate(-1).replace("-", "") + "' and replace(substr(lotdate,0,11),\"-\",\"\") >= '" + dateStr.replace("-", "") + "' and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";
        }

        parseData(selQIhao, sanTHDanXStrCode, sanTHDanXStr, suChaCiShuSanTHDanX, listBean, 0);
    }

    /**
     * 号码类型（三不同、二同号、三同号、三连号）
     */
    public void setChuHLX(String dateStr, boolean isFooter) {
        // When this entry is absent, the callback gets an empty list right away on the calling
        // thread, because no background task will reach the five-bean check.
        SuChaResponseBean.ListBean listBean = chuHLX.get(chuHLXStrCode);
        if (listBean == null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuChuHLX);
            if (onParseDataFinish != null) {
                onParseDataFinish.onFinish(new ArrayList<>());
            }
            return;
        }

        if (suChaCiShuChuHLX != null) {
            SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaCiShuChuHLX);
        } else {
            suChaCiShuChuHLX = new SuChaDataBean();
        }

        String selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") = '" + dateStr.replace("-", "") + "'  and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";

        if (isFooter) {
            selQIhao = "select  replace(lotnumer,',','') from LotInfo  where replace(substr(lotdate,0,11),\"-\",\"\") <= '" + DateUtils.getDate(-1).replace("-", "") + "' and replace(substr(lotdate,0,11),\"-\",\"\") >= '" + dateStr.replace("-", "") + "' and (provi = '" + (String) SPUtils.get("dsk3pc", "64") + "') order by issue desc ";
        }

        // Its code maps to leiXingStr "999" in parseData, which counts by number category instead
        // of by listed numbers.
        parseData(selQIhao, chuHLXStrCode, chuHLXStr, suChaCiShuChuHLX, listBean, 0);
    }


    /**
     * 归属开奖号码取号码两码、三码、单式
     *
     * @param quotaStrs
     * @param quotaType
     */
    private ArrayList<String> getQuotaList(ArrayList<String> quotaStrs, String quotaType) {
        // Keeps, in their original order, the strings for which FilterNumber.judgementNumberType
        // returns quotaType.
        ArrayList<String> quotaList = new ArrayList<>();
        for (int i = 0; i < quotaStrs.size(); i++) {
            String zuHao = quotaStrs.get(i);
            if (quotaType.equals(FilterNumber.judgementNumberType(zuHao))) {
                quotaList.add(zuHao);
            }
        }
        return quotaList;
    }

    /**
     * Runs on ExecuteUtils' executor. It fills suChaDataBean with one header row plus one row per
     * value in listBean, then publishes the bean to the shared list.
     */
    private void parseData(String selQIhao, String leiXingCode, String leiXing, SuChaDataBean suChaDataBean, SuChaResponseBean.ListBean listBean, int itemType) {
        ExecuteUtils.getExecutors().execute(new Runnable() {
            @Override
            public void run() {

                String leiXingStr = "";
                String QUOTA = "";
                int isTop;
                // 排序值，未保存时取默认顺序
                switch (leiXingCode) {
                    case "901-01-01-01":
                        QUOTA = "单选";
                        leiXingStr = "901";
                        isTop = (int) SPUtils.get(leiXingCode, 1);
                        break;
                    case "900-03-01-01":
                        QUOTA = "两码";
                        leiXingStr = "900";
                        isTop = (int) SPUtils.get(leiXingCode, 2);
                        break;
                    case "902-01-01-03":
                        QUOTA = "单选";
                        leiXingStr = "902";
                        isTop = (int) SPUtils.get(leiXingCode, 3);
                        break;
                    case "903-01-01-04":
                        QUOTA = "单选";
                        leiXingStr = "903";
                        isTop = (int) SPUtils.get(leiXingCode, 4);
                        break;
                    case "999-01-01-05":
                        leiXingStr = "999";
                        isTop = (int) SPUtils.get(leiXingCode, 5);
                        break;
                    default:
                        isTop = 1;
                        break;
                }
                suChaDataBean.setIsTop(isTop);
                suChaDataBean.setLeixing(leiXing);
                suChaDataBean.setLeixingCode(leiXingCode);
                suChaDataBean.setItemType(itemType);
                ArrayList<SuChaDataBean.DataListBean> listBeans = new ArrayList<>();
                List<SuChaResponseBean.ListBean.ValueListBean> valueList = listBean.getValueList();
                DBService dbService = new DBService(UILApplication.getContext());
                for (int i = 0; i < valueList.size(); i++) {
                    SuChaResponseBean.ListBean.ValueListBean valueListBean = valueList.get(i);
                    String quotaVaue = valueListBean.getQuotaVaue();
                    String zuhaoStr = "";
                    int zuhaoNum = 0;
                    // For type 999, the value's category picks a fixed group count and a resource
                    // title, and zuhaoStr becomes that title. An unrecognized value leaves
                    // zuhaoNum at 0, so 216f / 0 is Infinity and the theoretical count becomes
                    // 0.0.
                    if (leiXingStr.equals("999")) {
                        String title;
                        if (quotaVaue.contains("三不同")) {
                            zuhaoNum = 120;
                            title = UILApplication.getResString(R.string.tongji_sucha_yilou_sbth);
                        } else if (quotaVaue.equals("二同号")) {
                            zuhaoNum = 90;
                            title = UILApplication.getResString(R.string.tongji_sucha_yilou_eth);
                        } else if (quotaVaue.equals("三同号")) {
                            zuhaoNum = 6;
                            title = UILApplication.getResString(R.string.tongji_sucha_yilou_sth);
                        } else if (quotaVaue.equals("三连号")) {
                            zuhaoNum = 24;
                            title = UILApplication.getResString(R.string.tongji_sucha_yilou_slh);
                        } else {
                            title = "";
                        }
                        zuhaoStr = title;
                    } else if (leiXingStr.equals("901") || leiXingStr.equals("902") || leiXingStr.equals("903")) {
                        // For direct-selection types, the value is a comma list. Its group count
                        // is the size of the list FilterNumber.getNumberZhuanHuan returns for it.
                        zuhaoNum = FilterNumber.getNumberZhuanHuan(getZhiXuanList(quotaVaue), 1).size();
                        zuhaoStr = quotaVaue;
                    } else {
                        // For other types, the numbers come from the first CONTENT row that
                        // matches type, quota and value. Single quotes are doubled to keep the SQL
                        // literal intact. An empty result makes get(0) throw
                        // IndexOutOfBoundsException inside the task.
                        ArrayList<String> numberArrayList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, "select CONTENT from tb_ai_cycle where TYPE_CODE= '" + leiXingStr + "' and QUOTA='" + QUOTA + "' and QUOTA_VALUE = '" + (quotaVaue == null ? null : quotaVaue.replace("'", "''")) + "'", null);
                        zuhaoStr = numberArrayList.get(0);
                        zuhaoNum = FilterNumber.getNumberZhuanHuan(getZhiXuanList(zuhaoStr), 1).size();
                    }

                    String maxLost = valueListBean.getMaxMiss();
                    String currentLost = valueListBean.getNowMiss();
                    // The same draw query is run again for every value row.
                    ArrayList<String> numberArrayList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, selQIhao, null);
                    int cishu = 0;
                    // A draw counts when its comma-free number string occurs anywhere in zuhaoStr.
                    for (int j = 0; j < numberArrayList.size(); j++) {
                        if (zuhaoStr.contains(numberArrayList.get(j))) {
                            cishu++;
                        }
                    }
                    // 理论次数 = 开奖期数 / (216 / 组号数)
                    float f_cishu = numberArrayList.size() * 1f / (216f / zuhaoNum);
                    // The header row is added once, just before the first value row. An empty
                    // valueList yields an empty data list with no header.
                    if (i == 0) {
                        SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                        dataListBean.setColumnType(0);
                        dataListBean.setColumnOne(leiXing);
                        dataListBean.setColumnTwo("出现\n次数");
                        dataListBean.setColumnThree("理论\n次数");
                        dataListBean.setColumnFour("次数\n偏差");
                        dataListBean.setColumnFive("最大\n遗漏");
                        dataListBean.setColumnSix("当前\n遗漏");
                        listBeans.add(dataListBean);
                    }
                    SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                    dataListBean.setColumnType(1);
                    dataListBean.setColumnOne(quotaVaue);
                    dataListBean.setColumnTwo(cishu + "");
                    dataListBean.setColumnThree(MathUtil.formatFloat(f_cishu, 1, true));
                    dataListBean.setColumnFour(MathUtil.formatFloat(Math.abs(cishu - f_cishu), 1, true));
                    dataListBean.setColumnFive(maxLost);
                    dataListBean.setColumnSix(currentLost);
                    listBeans.add(dataListBean);
                }
                // The finished rows replace the bean's data list, and the bean then goes into the
                // shared list below.
                suChaDataBean.setDataList(listBeans);

                // The remove and add leave exactly one copy of the bean, at the end, so list order
                // follows task completion. SuChaYiLouDataSort reorders the list by isTop. Once all
                // five beans are present, every later refresh of a single kind also reaches the
                // callback. The callback gets only this kind's rows.
                synchronized (SuChaCiShuMoudleData.class) {
                    SuChaCiShuMoudleDataInstance.suchaCiShuLists.remove(suChaDataBean);
                    SuChaCiShuMoudleDataInstance.suchaCiShuLists.add(suChaDataBean);
                    if (SuChaCiShuMoudleDataInstance.suchaCiShuLists.size() >= 5) {
                        if (onParseDataFinish != null)
                            onParseDataFinish.onFinish(listBeans);
                    }
                }
            }
        });

    }

    /**
     * Called from inside the executor task, or directly from setChuHLX when that kind is absent.
     */
    public interface OnParseDataFinish {
        void onFinish(List<SuChaDataBean.DataListBean> listBeans);
    }

    /**
     * Replaces the callback used by every later task and by any task still running.
     */
    public void setOnParseDataFinish(OnParseDataFinish onParseDataFinish) {
        this.onParseDataFinish = onParseDataFinish;
    }
}
