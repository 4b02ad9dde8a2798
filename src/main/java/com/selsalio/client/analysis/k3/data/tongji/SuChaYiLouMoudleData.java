/*
 * Converts JSON statistics responses into display sections that are collected in one shared static
 * list. setNotComeOutData and setStatisticsData each parse their JSON and call parseData, which
 * takes a class-level lock. For the statistics response, parseData sorts entries into four groups
 * by quotaCode, and each group's parser builds one SuChaDataBean. That bean holds a header row
 * plus one row per value pair, and it is appended to the list only when it has rows. Sections pile
 * up across calls until clearSuchaYiLouLists empties the list.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import com.selsalio.client.Utils.GsonUtil;
import com.selsalio.client.Utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SuChaYiLouMoudleData {

    /**
     * The constructor is private, so getInstance is the only way to get an instance.
     */
    private SuChaYiLouMoudleData() {
    }

    /**
     * Returns the instance held by the nested holder class. The JVM creates it the first time the
     * holder class is initialised, which happens on first use.
     */
    public static SuChaYiLouMoudleData getInstance() {
        return SuChaYiLouMoudleDataInstance.SuChaYiLouMoudleData;
    }


    /**
     * The holder keeps both the singleton and the shared section list. Every instance method
     * therefore reads and writes the same static list, whatever instance it is called on.
     */
    private static class SuChaYiLouMoudleDataInstance {
        private static SuChaYiLouMoudleData SuChaYiLouMoudleData = new SuChaYiLouMoudleData();
        /**
         * This is the live list of sections in the order they were appended. getSuchaYiLouLists
         * returns this same object, so a caller sees later additions and clears.
         */
        private static List<SuChaDataBean> suchaYiLouLists = new ArrayList<>();
    }

    public void clearSuchaYiLouLists() {
        SuChaYiLouMoudleDataInstance.suchaYiLouLists.clear();
    }

    public List<SuChaDataBean> getSuchaYiLouLists() {
        return SuChaYiLouMoudleDataInstance.suchaYiLouLists;
    }

    /**
     * GsonUtil.GsonToBean parses the JSON as a NotComeOutDataBean. parseData is then called with
     * only the first argument set, so only the not-come-out section is built.
     */
    public void setNotComeOutData(String json) {

        NotComeOutDataBean consultDataBean = GsonUtil.GsonToBean(json, NotComeOutDataBean.class);
        parseData(consultDataBean, null);
    }

    /**
     * Parses the JSON as a SuChaResponseBean and passes only the second argument to parseData.
     * That builds up to four sections, one for each quota-code group present.
     */
    public void setStatisticsData(String json) {
        SuChaResponseBean suChaResponseBean = GsonUtil.GsonToBean(json, SuChaResponseBean.class);
        parseData(null, suChaResponseBean);
    }

    /**
     * Appends run under a lock on the class object, so two calls never interleave the sections
     * they add. Either argument may be null, and a null argument's branch is skipped.
     */
    private void parseData(NotComeOutDataBean consultDataBean, SuChaResponseBean suChaResponseBean) {
        synchronized (SuChaYiLouMoudleData.class) {
            if (consultDataBean != null) {
                parseNotComeOutData(consultDataBean);
            }
            if (suChaResponseBean != null) {
                HashMap<String, SuChaResponseBean.ListBean> map903 = new HashMap<>();
                HashMap<String, SuChaResponseBean.ListBean> map900 = new HashMap<>();
                HashMap<String, SuChaResponseBean.ListBean> map900_4_1 = new HashMap<>();
                HashMap<String, SuChaResponseBean.ListBean> map901_902_43 = new HashMap<>();
                // Each entry is routed by an exact match on quotaCode, and codes outside the
                // listed sets are ignored. Each group map is keyed by code, so if the same code
                // appears twice, the later entry replaces the earlier one.
                List<SuChaResponseBean.ListBean> list = suChaResponseBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    SuChaResponseBean.ListBean listBean = list.get(i);
                    String quotaCode = listBean.getQuotaCode();

                    // The first code of each pair becomes the left three columns of its section
                    // and the second code becomes the right three.
                    if (quotaCode.equals("903-01-01-01") || quotaCode.equals("900-03-01-01")) {
                        map903.put(quotaCode, listBean);
                    } else if (quotaCode.equals("900-03-01-02") || quotaCode.equals("902-03-02-02")) {
                        map900.put(quotaCode, listBean);
                    } else if (quotaCode.equals("900-04-01-09")) {
                        map900_4_1.put(quotaCode, listBean);
                    } else if (quotaCode.equals("901-43-01-43") || quotaCode.equals("902-43-01-43") ||
                            quotaCode.equals("901-44-01-44") || quotaCode.equals("902-44-01-44") ||
                            quotaCode.equals("901-45-01-45") || quotaCode.equals("902-45-01-45") ||
                            quotaCode.equals("901-46-01-46") || quotaCode.equals("902-46-01-46") ||
                            quotaCode.equals("901-47-01-47") || quotaCode.equals("902-47-01-47")) {
                        map901_902_43.put(quotaCode, listBean);
                    }
                }

                // Sections are appended in this fixed order: same-number, two-code, sum and
                // any-code. A parser runs only when its group received at least one code. It then
                // looks up both codes of each pair, so it relies on the whole pair being present.
                if (map903.size() != 0) {
                    parseSanTHandErTHdata(map903);
                }
                if (map900.size() != 0) {
                    parseLiangMandBKBdata(map900);
                }
                if (map900_4_1.size() != 0) {
                    parseHeZhi(map900_4_1);
                }

                if (map901_902_43.size() != 0) {
                    parseRenYJM(map901_902_43);
                }
            }
        }
    }


    /**
     * 任意几码统计
     */
    private void parseRenYJM(HashMap<String, SuChaResponseBean.ListBean> map901_902_43) {

        // The ten codes form five pairs (43 to 47), and each pair puts a 901 code on the left and
        // a 902 code on the right.
        SuChaResponseBean.ListBean listBean_901_43 = map901_902_43.get("901-43-01-43");
        SuChaResponseBean.ListBean listBean_902_43 = map901_902_43.get("902-43-01-43");

        SuChaResponseBean.ListBean listBean_901_44 = map901_902_43.get("901-44-01-44");
        SuChaResponseBean.ListBean listBean_902_44 = map901_902_43.get("902-44-01-44");

        SuChaResponseBean.ListBean listBean_901_45 = map901_902_43.get("901-45-01-45");
        SuChaResponseBean.ListBean listBean_902_45 = map901_902_43.get("902-45-01-45");

        SuChaResponseBean.ListBean listBean_901_46 = map901_902_43.get("901-46-01-46");
        SuChaResponseBean.ListBean listBean_902_46 = map901_902_43.get("902-46-01-46");

        SuChaResponseBean.ListBean listBean_901_47 = map901_902_43.get("901-47-01-47");
        SuChaResponseBean.ListBean listBean_902_47 = map901_902_43.get("902-47-01-47");

        SuChaDataBean suChaDataBean = new SuChaDataBean();
        // The stored top-section name defaults to the not-come-out title. isTop is 0 only when the
        // stored name equals this section's title; otherwise it is 1.
        String sp_suchayilou_top_name = (String) SPUtils.get("SUCHA_YILOU_TOP", "未出号码统计");
        if (sp_suchayilou_top_name.equals("任意几码统计")) {
            suChaDataBean.setIsTop(0);
        } else {
            suChaDataBean.setIsTop(1);
        }
        suChaDataBean.setLeixing("任意几码统计");
        // itemType 2 sets this section apart from the not-come-out section (0) and the three
        // two-column sections (1).
        suChaDataBean.setItemType(2);
        ArrayList<SuChaDataBean.DataListBean> arrayList = new ArrayList<>();

        // Only the first pair's header row gets columnType 2; the other four headers get 0. All
        // five pairs write into one shared row list, in order from 43 to 47.
        setRenYJMDataList(listBean_901_43, listBean_902_43, arrayList, 2);
        setRenYJMDataList(listBean_901_44, listBean_902_44, arrayList, 0);
        setRenYJMDataList(listBean_901_45, listBean_902_45, arrayList, 0);
        setRenYJMDataList(listBean_901_46, listBean_902_46, arrayList, 0);
        setRenYJMDataList(listBean_901_47, listBean_902_47, arrayList, 0);
        suChaDataBean.setDataList(arrayList);
        if (arrayList.size() != 0) {
            SuChaYiLouMoudleDataInstance.suchaYiLouLists.add(suChaDataBean);
        }
    }

    /**
     * Iterates over the 901 list's length and reads the same index from the 902 list, so the 902
     * list must be at least as long. A header row is added only at index 0, so an empty 901 list
     * adds no rows, not even a header. The header uses the given column type; value rows always
     * use 1.
     */
    private void setRenYJMDataList(SuChaResponseBean.ListBean listBean_901, SuChaResponseBean.ListBean listBean_902, ArrayList<SuChaDataBean.DataListBean> arrayList, int canGuanClickBg) {

        for (int i = 0; i < listBean_901.getValueList().size(); i++) {

            SuChaResponseBean.ListBean.ValueListBean valueListBean_901 = listBean_901.getValueList().get(i);
            SuChaResponseBean.ListBean.ValueListBean valueListBean_902 = listBean_902.getValueList().get(i);
            if (i == 0) {
                SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                dataListBean.setColumnType(canGuanClickBg);
                dataListBean.setColumnOne(listBean_901.getQuotaName());
                dataListBean.setColumnTwo("最大\n遗漏");
                dataListBean.setColumnThree("当前\n遗漏");
                dataListBean.setColumnFour(listBean_902.getQuotaName());
                dataListBean.setColumnFive("最大\n遗漏");
                dataListBean.setColumnSix("当前\n遗漏");
                arrayList.add(dataListBean);
            }

            SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
            dataListBean.setColumnType(1);


            // Rejoins the comma-split values and breaks the line after the 2nd and 4th items. For
            // example, "1,2,3,4,5" becomes "1,2\n3,4\n5", "1,2,3" becomes "1,2\n3", "1,2,3,4"
            // becomes "1,2\n3,4", and "1,2" stays "1,2". No separator follows the last item.
            String[] split_901 = valueListBean_901.getQuotaVaue().split(",");
            StringBuilder buider_901 = new StringBuilder();
            for (int j = 0; j < split_901.length; j++) {
                buider_901.append(split_901[j]);
                if (split_901.length > 2 && (j == 1 || (j == 3 && split_901.length > 4))) {
                    buider_901.append("\n");
                } else {
                    if (j != split_901.length - 1) {
                        buider_901.append(",");
                    }
                }
            }
            dataListBean.setColumnOne(buider_901.toString());
            dataListBean.setColumnTwo(valueListBean_901.getMaxMiss());
            dataListBean.setColumnThree(valueListBean_901.getNowMiss());


            // Applies the same comma and line-break layout to the 902 value for the right-hand
            // column.
            String[] split_902 = valueListBean_902.getQuotaVaue().split(",");
            StringBuilder buider_902 = new StringBuilder();
            for (int j = 0; j < split_902.length; j++) {
                buider_902.append(split_902[j]);
                if (split_902.length > 2 && (j == 1 || (j == 3 && split_902.length > 4))) {
                    buider_902.append("\n");
                } else {
                    if (j != split_902.length - 1) {
                        buider_902.append(",");
                    }
                }
            }
            dataListBean.setColumnFour(buider_902.toString());
            dataListBean.setColumnFive(valueListBean_902.getMaxMiss());
            dataListBean.setColumnSix(valueListBean_902.getNowMiss());


            arrayList.add(dataListBean);
        }

    }


    /**
     * 和值统计
     */
    private void parseHeZhi(HashMap<String, SuChaResponseBean.ListBean> map900_4_1) {
        // One quota code supplies both halves of the table: its value list is split down the
        // middle to form the left and right columns.
        SuChaResponseBean.ListBean listBean900_4_1_09 = map900_4_1.get("900-04-01-09");
        SuChaDataBean suChaDataBean = new SuChaDataBean();
        String sp_suchayilou_top_name = (String) SPUtils.get("SUCHA_YILOU_TOP", "未出号码统计");
        if (sp_suchayilou_top_name.equals("和值统计")) {
            suChaDataBean.setIsTop(0);
        } else {
            suChaDataBean.setIsTop(1);
        }
        suChaDataBean.setLeixing("和值统计");
        suChaDataBean.setItemType(1);
        ArrayList<SuChaDataBean.DataListBean> arrayList = new ArrayList<>();

        // half = size / 2, and the loop runs over the first half. Row i pairs item i with item i +
        // half. With 14 values, item 0 sits beside item 7. With 5 values, half is 2, the rows pair
        // 0 with 2 and 1 with 3, and the fifth value is not shown. subList returns views onto the
        // original list, so nothing is copied.
        List<SuChaResponseBean.ListBean.ValueListBean> valueList = listBean900_4_1_09.getValueList();
        int size = valueList.size();
        int half = size / 2;
        List<SuChaResponseBean.ListBean.ValueListBean> valueListBean900_4_1_01 = valueList.subList(0, half);
        List<SuChaResponseBean.ListBean.ValueListBean> valueListBean900_4_1_02 = valueList.subList(half, size);
        for (int i = 0; i < valueListBean900_4_1_01.size(); i++) {
            SuChaResponseBean.ListBean.ValueListBean valueListBean_01 = valueListBean900_4_1_01.get(i);
            SuChaResponseBean.ListBean.ValueListBean valueListBean_02 = valueListBean900_4_1_02.get(i);

            if (i == 0) {
                SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                // Both header columns show the same quota name because both halves come from one
                // code. The header uses columnType 2 and the value rows use 3.
                dataListBean.setColumnType(2);
                dataListBean.setColumnOne(listBean900_4_1_09.getQuotaName());
                dataListBean.setColumnTwo("最大\n遗漏");
                dataListBean.setColumnThree("当前\n遗漏");
                dataListBean.setColumnFour(listBean900_4_1_09.getQuotaName());
                dataListBean.setColumnFive("最大\n遗漏");
                dataListBean.setColumnSix("当前\n遗漏");
                arrayList.add(dataListBean);
            }

            SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
            dataListBean.setColumnType(3);
            dataListBean.setColumnOne(valueListBean_01.getQuotaVaue());
            dataListBean.setColumnTwo(valueListBean_01.getMaxMiss());
            dataListBean.setColumnThree(valueListBean_01.getNowMiss());
            dataListBean.setColumnFour(valueListBean_02.getQuotaVaue());
            dataListBean.setColumnFive(valueListBean_02.getMaxMiss());
            dataListBean.setColumnSix(valueListBean_02.getNowMiss());
            arrayList.add(dataListBean);
        }
        suChaDataBean.setDataList(arrayList);
        if (arrayList.size() != 0) {
            SuChaYiLouMoudleDataInstance.suchaYiLouLists.add(suChaDataBean);
        }
    }

    /**
     * 两码及背靠背统计
     */
    private void parseLiangMandBKBdata(HashMap<String, SuChaResponseBean.ListBean> map900) {
        // The 900 code fills the left columns and the 902 code fills the right. Rows are indexed
        // by the 900 list's length, so the 902 list must have at least that many entries.
        SuChaResponseBean.ListBean listBean900 = map900.get("900-03-01-02");
        SuChaResponseBean.ListBean listBean900_03 = map900.get("902-03-02-02");
        SuChaDataBean suChaDataBean = new SuChaDataBean();
        String sp_suchayilou_top_name = (String) SPUtils.get("SUCHA_YILOU_TOP", "未出号码统计");
        if (sp_suchayilou_top_name.equals("两码及背靠背统计")) {
            suChaDataBean.setIsTop(0);
        } else {
            suChaDataBean.setIsTop(1);
        }
        suChaDataBean.setLeixing("两码及背靠背统计");
        suChaDataBean.setItemType(1);
        ArrayList<SuChaDataBean.DataListBean> arrayList = new ArrayList<>();
        for (int i = 0; i < listBean900.getValueList().size(); i++) {
            SuChaResponseBean.ListBean.ValueListBean valueListBean900 = listBean900.getValueList().get(i);
            SuChaResponseBean.ListBean.ValueListBean valueListBean902 = listBean900_03.getValueList().get(i);
            if (i == 0) {
                SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                // The header row uses columnType 0 and the value rows use 1, the same as in the
                // same-number section.
                dataListBean.setColumnType(0);
                dataListBean.setColumnOne(listBean900.getQuotaName());
                dataListBean.setColumnTwo("最大\n遗漏");
                dataListBean.setColumnThree("当前\n遗漏");
                dataListBean.setColumnFour(listBean900_03.getQuotaName());
                dataListBean.setColumnFive("最大\n遗漏");
                dataListBean.setColumnSix("当前\n遗漏");
                arrayList.add(dataListBean);
            }

            SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
            dataListBean.setColumnType(1);
            dataListBean.setColumnOne(valueListBean900.getQuotaVaue());
            dataListBean.setColumnTwo(valueListBean900.getMaxMiss());
            dataListBean.setColumnThree(valueListBean900.getNowMiss());
            dataListBean.setColumnFour(valueListBean902.getQuotaVaue());
            dataListBean.setColumnFive(valueListBean902.getMaxMiss());
            dataListBean.setColumnSix(valueListBean902.getNowMiss());
            arrayList.add(dataListBean);
        }
        suChaDataBean.setDataList(arrayList);
        if (arrayList.size() != 0) {
            SuChaYiLouMoudleDataInstance.suchaYiLouLists.add(suChaDataBean);
        }
    }

    /**
     * 三同号和二同号
     */
    private void parseSanTHandErTHdata(HashMap<String, SuChaResponseBean.ListBean> map903) {
        // The 903 code fills the left columns and the 900-03-01-01 code fills the right. Row count
        // follows the 903 list, and the 900 list is read at the same index.
        SuChaResponseBean.ListBean listBean903 = map903.get("903-01-01-01");
        SuChaResponseBean.ListBean listBean900 = map903.get("900-03-01-01");
        SuChaDataBean suChaDataBean = new SuChaDataBean();
        String sp_suchayilou_top_name = (String) SPUtils.get("SUCHA_YILOU_TOP", "未出号码统计");
        if (sp_suchayilou_top_name.equals("三同号及二同号统计")) {
            suChaDataBean.setIsTop(0);
        } else {
            suChaDataBean.setIsTop(1);
        }
        suChaDataBean.setLeixing("三同号及二同号统计");
        suChaDataBean.setItemType(1);
        ArrayList<SuChaDataBean.DataListBean> arrayList = new ArrayList<>();
        for (int i = 0; i < listBean903.getValueList().size(); i++) {
            SuChaResponseBean.ListBean.ValueListBean valueListBean903 = listBean903.getValueList().get(i);
            SuChaResponseBean.ListBean.ValueListBean valueListBean900 = listBean900.getValueList().get(i);
            if (i == 0) {
                SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
                dataListBean.setColumnType(0);
                dataListBean.setColumnOne(listBean903.getQuotaName());
                dataListBean.setColumnTwo("最大\n遗漏");
                dataListBean.setColumnThree("当前\n遗漏");
                dataListBean.setColumnFour(listBean900.getQuotaName());
                dataListBean.setColumnFive("最大\n遗漏");
                dataListBean.setColumnSix("当前\n遗漏");
                arrayList.add(dataListBean);
            }

            SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
            dataListBean.setColumnType(1);
            dataListBean.setColumnOne(valueListBean903.getQuotaVaue());
            dataListBean.setColumnTwo(valueListBean903.getMaxMiss());
            dataListBean.setColumnThree(valueListBean903.getNowMiss());
            dataListBean.setColumnFour(valueListBean900.getQuotaVaue());
            dataListBean.setColumnFive(valueListBean900.getMaxMiss());
            dataListBean.setColumnSix(valueListBean900.getNowMiss());
            arrayList.add(dataListBean);
        }
        suChaDataBean.setDataList(arrayList);
        if (arrayList.size() != 0) {
            SuChaYiLouMoudleDataInstance.suchaYiLouLists.add(suChaDataBean);
        }
    }

    /**
     * 未出号统计
     */
    private void parseNotComeOutData(NotComeOutDataBean consultDataBean) {
        SuChaDataBean suChaDataBean = new SuChaDataBean();
        String status = consultDataBean.getStatus();
        List<NotComeOutDataBean.ListBean> list = consultDataBean.getList();
        // Sorts the response's own list in place with NotComeOutDataBeanSort before building rows,
        // so rows come out in that comparator's order.
        Collections.sort(list, new NotComeOutDataBeanSort());
        String sp_suchayilou_top_name = (String) SPUtils.get("SUCHA_YILOU_TOP", "未出号码统计");
        if (sp_suchayilou_top_name.equals("未出号码统计")) {
            suChaDataBean.setIsTop(0);
        } else {
            suChaDataBean.setIsTop(1);
        }
        // itemType 0 marks this as the single-text-per-row section. Its rows set day and content
        // instead of the six columns.
        suChaDataBean.setItemType(0);
        suChaDataBean.setLeixing("未出号码统计");
        // One builder is reused for every entry and emptied at the start of each loop pass, so no
        // text carries over between days.
        StringBuilder builder = new StringBuilder();
        ArrayList<SuChaDataBean.DataListBean> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            NotComeOutDataBean.ListBean listBean = list.get(i);
            builder.delete(0, builder.length());
            int day = listBean.getDay();
            List<NotComeOutDataBean.ListBean.ValueListBean> valueList = listBean.getValueList();
            for (int j = 0; j < valueList.size(); j++) {
                NotComeOutDataBean.ListBean.ValueListBean valueListBean = valueList.get(j);
                String color = valueListBean.getColor();
                String miss = valueListBean.getMiss();
                String value = valueListBean.getValue();

                // Two spaces separate consecutive values, and none comes before the first.
                if (j != 0) {
                    builder.append("  ");
                }
                // The format depends on the day. Day 0 shows the value alone; days 1 and 2 show
                // "color-value"; any other day adds the miss count. For example, color "A", value
                // "12" and miss "7" give "A-12(7)".
                if (day == 0) {
                    builder.append(value);
                } else if (day == 1 || day == 2) {
                    builder.append(color);
                    builder.append("-");
                    builder.append(value);
                } else {
                    builder.append(color);
                    builder.append("-");
                    builder.append(value);
                    builder.append("(");
                    builder.append(miss);
                    builder.append(")");
                }
            }
            SuChaDataBean.DataListBean dataListBean = new SuChaDataBean.DataListBean();
            // Day labels: 0 gives "当天", 6 gives "6天+", and any other day gives the number followed
            // by 天, e.g. 3 gives "3天". For day 0 with status "0", the built text is replaced by a
            // fixed update notice. equals called on the literal also works when status is null.
            if (day == 0) {
                dataListBean.setDay("当天");
                if ("0".equals(status)) {
                    builder.delete(0, builder.length());
                    builder.append("16:00更新统计数据");
                }
            } else if (day == 6) {
                dataListBean.setDay("6天+");
            } else {
                dataListBean.setDay(day + "天");
            }
            dataListBean.setContent(builder.toString());
            // columnType -1 sets these rows apart from the 0 to 3 values used for header and value
            // rows in the other sections.
            dataListBean.setColumnType(-1);
            arrayList.add(dataListBean);
        }
        suChaDataBean.setDataList(arrayList);
        // An empty response list produces no rows, so no section is added. The same rule holds in
        // every parser here.
        if (arrayList.size() != 0) {
            SuChaYiLouMoudleDataInstance.suchaYiLouLists.add(suChaDataBean);
        }
    }
}
