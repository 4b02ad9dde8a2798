/*
 * Builds lottery number filters and multiple-betting plans. Two asynchronous methods run on the
 * shared executor and post their outcome to the main looper: one turns an assets JSON file into
 * title groups of selectable categories, the other turns the selected categories of such groups
 * plus a map of number-kind choices into one SQL query over the k3hm table and returns the
 * matching hm values. The betting planner dispatches synchronously to one of three loops that
 * raise the multiple period by period until a rate or profit target is met. All three loops clear,
 * refill and hand back one shared static list. Each worker method reports through DSK3GongJuResult
 * and calls onPre first.
 */
package com.selsalio.client.analysis.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selsalio.client.Utils.ExecuteUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.db.DBService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

public class DSK3_GongJu_Data {

    /**
     * Bound to the main looper, so each runnable posted here from an executor thread runs its
     * callback on the UI thread; it overrides nothing and only serves post().
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

    };

    /**
     * 号码筛选的回调接口
     *
     * @param <T>
     */
    public interface DSK3GongJuResult<T> {

        /**
         * Called on the caller's thread before any work starts: for the two executor-based methods
         * that is before the task is queued, and for the betting planners it is part of the same
         * synchronous call.
         */
        void onPre();

        void onError(String error);

        void onSuccess(T ds);
    }


    /**
     * 根据筛选条件查询号码
     *
     * @param context
     * @param titleList 各标题的筛选数据
     * @param aDefault  号码类别的选择
     * @param result    回调接口
     * @param <T>
     */
    public static <T> void getZuChuHaoMaResult(final Context context, final ArrayList<DS_K3_HaoMaShaiXuan_Data> titleList, final HashMap<String, String> aDefault, final DSK3GongJuResult<T> result) {
        result.onPre();
        // Everything below runs on an executor thread, and context, titleList and aDefault are
        // read from there, so they should not change until a callback arrives.
        ExecuteUtils.getExecutors().execute(new Runnable() {
            @Override
            public void run() {
                // 拼接Sql
                StringBuilder sql = new StringBuilder();
                // danma joins the selected 胆码 categories with '%' for a LIKE pattern, while
                // quota_danma holds the same values quoted and comma-separated for IN lists; e.g.
                // picks 1 and 3 give "1%3" and "'1','3'".
                StringBuilder danma = new StringBuilder();
                StringBuilder quota_danma = new StringBuilder();
                StringBuilder tuoma = new StringBuilder();
                // Each expect_* builder becomes one parenthesised OR group that starts with "and
                // ("; its closing " )" is added only when the group is attached to the query near
                // the end.
                StringBuilder expect_HMLB_sql = new StringBuilder();
                StringBuilder expect_HEZ_sql = new StringBuilder();
                StringBuilder expect_KD_sql = new StringBuilder();
                StringBuilder expect_DX_sql = new StringBuilder();
                StringBuilder expect_JO_sql = new StringBuilder();
                StringBuilder expect_ZB012_sql = new StringBuilder();
                StringBuilder expect_DZX_sql = new StringBuilder();

                // 获取期望开号类别
                if (!aDefault.isEmpty()) {
                    // Every map entry adds one OR alternative to the same group, so choosing
                    // several kinds matches a row of any of them; e.g. the single entry 三同号 → 三同号
                    // yields "and ( hmlb = '三同号' " before the group is closed.
                    for (Map.Entry<String, String> entry : aDefault.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if (expect_HMLB_sql.length() == 0) { // 第一个条件
                            expect_HMLB_sql.append("and (");
                        } else {
                            expect_HMLB_sql.append(" or ");
                        }

                        switch (key) {
                            // 添加是否开号类别的Sql
                            case "二同号":
                                // A value that differs from the key narrows the kind by z6lb as
                                // well, so this alternative becomes an hmlb test and a z6lb test
                                // joined with and.
                                if (!value.equals("二同号")) { // 不是默认值
                                    expect_HMLB_sql.append(" hmlb = '二同号' and  z6lb = '" + value + "' ");
                                } else {
                                    expect_HMLB_sql.append(" hmlb = '" + value + "' ");
                                }
                                break;
                            case "三不同":
                                if (!value.equals("三不同")) {
                                    expect_HMLB_sql.append(" hmlb = '三不同' and z6lb = '" + value + "' ");
                                } else {
                                    expect_HMLB_sql.append(" hmlb = '" + value + "' ");
                                }
                                break;
                            case "三同号":
                                expect_HMLB_sql.append(" hmlb = '" + value + "' ");
                                break;
                            // This kind is matched by z6lb alone and ignores the map value.
                            case "三连号":
                                expect_HMLB_sql.append(" z6lb = '顺子' ");
                                break;
                        }
                    }
                }

                // Walks every title group and every selected category, routing each by its group
                // title into the builder for that column; the "类型" group and titles not listed
                // here add nothing.
                for (int l = 0; l < titleList.size(); l++) {

                    DS_K3_HaoMaShaiXuan_Data ds_k3_haoMaShaiXuan_data = titleList.get(l);
                    String title = ds_k3_haoMaShaiXuan_data.title;
                    ArrayList<DS_K3_HaoMaShaiXuan_Category> data = ds_k3_haoMaShaiXuan_data.data;

                    for (int i = 0; i < data.size(); i++) {

                        DS_K3_HaoMaShaiXuan_Category ds_k3_haoMaShaiXuan_category = data.get(i);
                        boolean isSelete = ds_k3_haoMaShaiXuan_category.isSelete;

                        if (isSelete) {
                            switch (title) {
                                case "胆码":
                                    if (danma.length() > 0) {
                                        danma.append("%");
                                    }
                                    danma.append(ds_k3_haoMaShaiXuan_category.category);
                                    if (quota_danma.length() > 0) {
                                        quota_danma.append(",");
                                    }
                                    quota_danma.append("'");
                                    quota_danma.append(ds_k3_haoMaShaiXuan_category.category);
                                    quota_danma.append("'");
                                    break;
                                case "类型":
                                    break;
                                // 拖码 values go only into a quoted list and never join the LIKE
                                // pattern.
                                case "拖码":
                                    if (tuoma.length() > 0) {
                                        tuoma.append(",");
                                    }
                                    tuoma.append("'");
                                    tuoma.append(ds_k3_haoMaShaiXuan_category.category);
                                    tuoma.append("'");
                                    break;
                                // This and the following groups each OR one equality per selected
                                // category on their own column (hez, kd, dx, jo, zb012, dzx),
                                // comparing the category text as a quoted string.
                                case "和值":
                                    if (expect_HEZ_sql.length() == 0) { // 第一个条件
                                        expect_HEZ_sql.append("and (");
                                    } else {
                                        expect_HEZ_sql.append(" or ");
                                    }
                                    expect_HEZ_sql.append(" hez = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                                case "跨度":
                                    if (expect_KD_sql.length() == 0) { // 第一个条件
                                        expect_KD_sql.append("and (");
                                    } else {
                                        expect_KD_sql.append(" or ");
                                    }
                                    expect_KD_sql.append(" kd = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                                case "大小":
                                    if (expect_DX_sql.length() == 0) { // 第一个条件
                                        expect_DX_sql.append("and (");
                                    } else {
                                        expect_DX_sql.append(" or ");
                                    }
                                    expect_DX_sql.append(" dx = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                                case "奇偶":
                                    if (expect_JO_sql.length() == 0) { // 第一个条件
                                        expect_JO_sql.append("and (");
                                    } else {
                                        expect_JO_sql.append(" or ");
                                    }
                                    expect_JO_sql.append(" jo = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                                case "012":
                                    if (expect_ZB012_sql.length() == 0) { // 第一个条件
                                        expect_ZB012_sql.append("and (");
                                    } else {
                                        expect_ZB012_sql.append(" or ");
                                    }
                                    expect_ZB012_sql.append(" zb012 = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                                case "大中小":
                                    if (expect_DZX_sql.length() == 0) { // 第一个条件
                                        expect_DZX_sql.append("and (");
                                    } else {
                                        expect_DZX_sql.append(" or ");
                                    }
                                    expect_DZX_sql.append(" dzx = '" + ds_k3_haoMaShaiXuan_category.category + "' ");
                                    break;
                            }
                        }
                    }
                }

                // With no kind-map entries and no selected category in any group, the error is
                // posted to the main thread and no query runs; sql is still empty at this point,
                // so that term always holds.
                if (aDefault.isEmpty() && sql.length() <= 0 && danma.length() <= 0 && quota_danma.length() <= 0 && tuoma.length() <= 0 && expect_HMLB_sql.length() <= 0 && expect_HEZ_sql.length() <= 0 && expect_KD_sql.length() <= 0 && expect_DX_sql.length() <= 0 && expect_JO_sql.length() <= 0 && expect_ZB012_sql.length() <= 0 && expect_DZX_sql.length() <= 0) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onError("请选择筛选条件！");
                        }
                    });
                    return;
                }


                // The core clause requires hm to contain the 胆码 values in selection order and each
                // of bw, sw and gw to lie in the union of 拖码 and 胆码; e.g. 胆码 1 and 3 with 拖码 2 and
                // 5 gives hm like '%1%3%' and bw in ('2','5','1','3'), and the same list for sw
                // and gw.
                sql.append("select hm from k3hm where (hm like '%");
                sql.append(danma);
                sql.append("%' and  bw in (");
                sql.append(tuoma);
                // The separating comma is added only when both lists have values, so either list
                // on its own still forms a comma-correct IN list.
                if (quota_danma.length() > 0) {
                    if (!TextUtils.isEmpty(tuoma)) {
                        sql.append(",");
                    }
                    sql.append(quota_danma);
                }
                sql.append(") and  sw in (");
                sql.append(tuoma);
                if (quota_danma.length() > 0) {
                    if (!TextUtils.isEmpty(tuoma)) {
                        sql.append(",");
                    }
                    sql.append(quota_danma);
                }
                sql.append(") and  gw  in (");
                sql.append(tuoma);
                if (quota_danma.length() > 0) {
                    if (!TextUtils.isEmpty(tuoma)) {
                        sql.append(",");
                    }
                    sql.append(quota_danma);
                }
                sql.append(")");

                // The count of quoted 胆码 parts picks the extra rule; an empty quota_danma still
                // splits into one empty part, and since every string contains the empty string the
                // single-胆 test then adds nothing.
                String[] quota_dm_parts = quota_danma.toString().split(",");

                // One 胆码 that does not occur in a non-empty 拖码 list excludes the number kind 三同号.
                if (quota_dm_parts.length == 1) {
                    if (!tuoma.toString().contains(danma.toString()) && !TextUtils.isEmpty(tuoma.toString())) { // 单胆,过滤生成Sql
                        sql.append(" and  hmlb not in ('三同号')");
                    }
                } else if (quota_dm_parts.length == 2) { // 双胆

                    // With two 胆码: if neither quoted value occurs in a non-empty 拖码 list, 二同号 is
                    // excluded; if exactly one occurs, the branches below add a replace rule; if
                    // both occur nothing is added. Three or more 胆码 add no rule at all.
                    if (!tuoma.toString().contains(quota_dm_parts[0]) && !tuoma.toString().contains(quota_dm_parts[1]) && !TextUtils.isEmpty(tuoma.toString())) { // 拖码不包含任何胆码
                        sql.append(" and  hmlb not in ('二同号')");
                    } else if ((tuoma.toString().contains(quota_dm_parts[0]) || tuoma.toString().contains(quota_dm_parts[1])) && !TextUtils.isEmpty(tuoma.toString())) { // 拖码包含胆码

                        // The 胆码 missing from 拖码 is removed from hm and the remainder must not
                        // equal any listed value; e.g. 胆码 1 and 3 with 拖码 '3','5' appends and not
                        // (replace (hm,'1','') in ('3','5','1','3')).
                        if (!tuoma.toString().contains(quota_dm_parts[0])) { // 只包含第二个胆码
                            sql.append(" and  not (replace (hm," + quota_dm_parts[0] + ",'') in (");
                            sql.append(tuoma);
                            if (quota_danma.length() > 0) {
                                sql.append(",");
                                sql.append(quota_danma);
                            }
                            sql.append("))");
                        } else if (!tuoma.toString().contains(quota_dm_parts[1])) { // 只包含第一个胆码
                            sql.append(" and not (replace (hm," + quota_dm_parts[1] + ",'') in (");
                            sql.append(tuoma);
                            if (quota_danma.length() > 0) {
                                sql.append(",");
                                sql.append(quota_danma);
                            }
                            sql.append("))");
                        }
                    }
                }


                // Closes the parenthesis opened after where, so each extra rule above stays inside
                // the core clause and the groups below are ANDed outside it.
                StringBuilder stringBuilder = sql.append(")");


                // Each non-empty group receives its closing parenthesis here and is ANDed to the
                // query, so separate groups narrow the result while values within one group widen
                // it.
                if (expect_HMLB_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_HMLB_sql.append(" )"));
                }
                if (expect_HEZ_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_HEZ_sql.append(" )"));
                }
                if (expect_KD_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_KD_sql.append(" )"));
                }

                if (expect_DX_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_DX_sql.append(" )"));
                }
                if (expect_JO_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_JO_sql.append(" )"));
                }
                if (expect_ZB012_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_ZB012_sql.append(" )"));
                }
                if (expect_DZX_sql.length() > 0) { // 有筛选条件
                    stringBuilder.append(expect_DZX_sql.append(" )"));
                }

                DBService dbService = new DBService(context);

                // The query runs on the executor thread, and the returned list is cast unchecked
                // to T, so a T that is not a list type only fails where the callback uses the
                // value.
                final ArrayList issueList = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, stringBuilder.toString(), null);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onSuccess((T) issueList);
                    }
                });
            }
        });
    }

    /**
     * 获取筛选号码的Json数据
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param result   回调接口
     */
    public static <T> void getHaoMaShaiXuanJson(final Context context, final String fileName, final DSK3GongJuResult<T> result) {
        /**
         * 前置回调
         */
        result.onPre();

        // 开启子线程做数据转换问题
        ExecuteUtils.getExecutors().execute(new Runnable() {
            @Override
            public void run() {
                // The list is built completely before it is posted, so the main thread only
                // receives the finished result.
                final ArrayList<DS_K3_HaoMaShaiXuan_Data> dataArrayList = new ArrayList<>();
                try {

                    // Reads through Tools.getFromAssets, not the local helper below; the text must
                    // hold an obj array of groups, each with type, title and a data array of
                    // categories carrying category, isSelete and a members array of strings.
                    String json = Tools.getFromAssets(fileName);

                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray obj = jsonObject.getJSONArray("obj");


                    for (int i = 0; i < obj.length(); i++) {

                        ArrayList<DS_K3_HaoMaShaiXuan_Category> categoriesArrayList = new ArrayList<>();
                        DS_K3_HaoMaShaiXuan_Data data = new DS_K3_HaoMaShaiXuan_Data();

                        // A missing key or a value of the wrong JSON type raises JSONException,
                        // which is reported as the parse error below.
                        JSONObject option = (JSONObject) obj.get(i);

                        int type = option.getInt("type");
                        String title = option.getString("title");

                        data.type = type;
                        data.title = title;

                        JSONArray options = (JSONArray) option.get("data");

                        for (int j = 0; j < options.length(); j++) {

                            ArrayList<String> category_arrayList = new ArrayList<>();


                            JSONObject categories = (JSONObject) options.get(j);

                            String category = categories.getString("category");
                            boolean isSelete = categories.getBoolean("isSelete");
                            JSONArray members = categories.getJSONArray("members");

                            for (int k = 0; k < members.length(); k++) {
                                category_arrayList.add(members.getString(k));
                            }

                            DS_K3_HaoMaShaiXuan_Category ds_k3_haoMaShaiXuan_category = new DS_K3_HaoMaShaiXuan_Category();
                            ds_k3_haoMaShaiXuan_category.category = category;
                            ds_k3_haoMaShaiXuan_category.isSelete = isSelete;
                            ds_k3_haoMaShaiXuan_category.members = category_arrayList;

                            categoriesArrayList.add(ds_k3_haoMaShaiXuan_category);
                        }

                        data.data = categoriesArrayList;

                        dataArrayList.add(data);
                    }

                    // 主线程数据返回
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onSuccess((T) dataArrayList);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a JSONException the partly built list is dropped and only the error text
                    // reaches the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onError("Json解析错误");
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads an asset synchronously on the caller's thread and concatenates the lines with their
     * line breaks removed, which suits formats such as JSON; try-with-resources closes both
     * readers.
     */
    public static String getFromAssets(Context context, String fileName) {
        try (InputStreamReader inputReader =
                     new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String Result = "";
            while ((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Shared by all three planners: each call clears and refills this one instance and passes the
     * same reference to onSuccess, so rows from an earlier plan change under any caller still
     * holding them.
     */
    private static ArrayList<DS_K3_BeiTouGongJu_Result> resultList;

    /**
     * 获取倍投结果
     *
     * @param condition 条件
     * @param result    回调结果
     * @param <T>
     */
    public static <T> void getBeiTouResult(DS_K3_BeiTouGongJu_Condition condition, final DSK3GongJuResult<T> result) {

        // Runs on the caller's thread and finishes before returning; a whichExpectProfit outside 0
        // to 2 triggers no callback at all.
        switch (condition.whichExpectProfit) {
            case 0: // 第一种预期回报
                getExpectProFitFirstResult(condition, result);
                break;
            case 1: // 第二种预期回报
                getExpectProFitSecondResult(condition, result);
                break;
            case 2: // 第三种预期回报
                getExpectProFitThirdResult(condition, result);
                break;

        }
    }

    /**
     * 获取预期回报第一种结果
     *
     * @param condition 回报条件
     * @param result    返回结果
     * @param <T>
     */
    private static <T> void getExpectProFitFirstResult(DS_K3_BeiTouGongJu_Condition condition, final DSK3GongJuResult<T> result) {

        result.onPre();

        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }

        int dsK3EtQishu = condition.dsK3EtQishu; // 期数
        int dsK3EtBeishu = condition.dsK3EtBeishu;
        int dsK3EtZhushu = condition.dsK3EtZhushu;
        int dsK3EtJiangjin = condition.dsK3EtJiangjin; // 奖金
        int dsK3EtAlerdyInvestMoney = condition.dsK3EtAlerdyInvestMoney; // 已投入金额
        // The percentage from the condition becomes a fraction to compare with profit over total
        // spend, e.g. 50 becomes 0.5.
        float dsK3EtAllLowestRate = condition.dsK3EtAllLowestRate / 100.0F; // 最低回报率
        // 本期投入
        int currentInvest = 0;
        // 累计投入
        int allInvest = 0;
        // 本期盈利
        int profit = 0;
        // 回报率
        float rate = 0f;

        // Each bet is counted twice, so the cost per multiple is twice dsK3EtZhushu; e.g. 1 bet at
        // multiple 1 costs 2.
        int danzhuzhushu = 2;
        int zhushu = dsK3EtZhushu * danzhuzhushu; // 注数

        currentInvest = zhushu * dsK3EtBeishu;
        // When set, the earlier spend seeds the running total, so every rate and profit below is
        // taken against it too.
        if (condition.isPlusAlerdyInvestMoney) { // 已包含累计投入
            allInvest = dsK3EtAlerdyInvestMoney;
        }


        // Example with 1 bet, multiple 1, prize 10 and target 50: periods 1 to 3 cost 2 each,
        // giving totals 2, 4, 6, profits 8, 6, 4 and rates 4.0, 1.5, 0.67; in period 4 multiple 1
        // gives total 8, profit 2 and rate 0.25, so the multiple rises to 2 with cost 4, total 10,
        // profit 10 and rate 1.0.
        for (int i = 0; i < dsK3EtQishu; i++) {

            // 本期的累计投入，以上期累计投入为基数
            int currentAllInvest = allInvest + currentInvest;
            // Profit is the prize times the current multiple minus everything spent so far, this
            // period included; currentInvest carries over from the last period, so once raised the
            // multiple never drops.
            profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
            // A zero total makes this float division give Infinity or NaN instead of throwing; NaN
            // fails the comparison and so sends the loop into raising the multiple.
            rate = profit * 1.0F / currentAllInvest;
            if (rate >= dsK3EtAllLowestRate) {
                allInvest = currentAllInvest;
            } else {
                boolean flag = true;
                // Raises the multiple one step at a time until the rate target is met, rebuilding
                // this period's cost and total on top of the spend accumulated by earlier periods.
                while (flag) {
                    dsK3EtBeishu++;
                    // Above 10000, or still below 1 after a step, the plan stops: onError reports
                    // the i completed periods and onSuccess then still delivers those i rows, so
                    // both callbacks fire in that order.
                    if (dsK3EtBeishu > 10000 || dsK3EtBeishu < 1) {
                        result.onError("由于倍数过大，只能为您生成" + i + "期方案！");
                        result.onSuccess((T) resultList);
                        return;
                    }
                    currentInvest = dsK3EtBeishu * zhushu;
                    currentAllInvest = allInvest + currentInvest;
                    profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
                    rate = profit * 1.0F / currentAllInvest;
                    if (rate >= dsK3EtAllLowestRate) {
                        flag = false;
                    }
                }
                allInvest = currentAllInvest;
            }

            DS_K3_BeiTouGongJu_Result ds_k3_beiTouGongJu_result = new DS_K3_BeiTouGongJu_Result();

            // Periods are numbered from 1, and the rate stored below is a percentage, e.g. 1.0
            // becomes 100.
            ds_k3_beiTouGongJu_result.qiShu = i + 1;
            ds_k3_beiTouGongJu_result.beiShu = dsK3EtBeishu;
            // 倍投的本期投入
            ds_k3_beiTouGongJu_result.currentInvest = currentInvest;
            // 倍投的累计投入
            ds_k3_beiTouGongJu_result.allInvest = allInvest;
            // 本期盈利
            ds_k3_beiTouGongJu_result.profit = profit;
            // 回报率
            ds_k3_beiTouGongJu_result.rate = rate * 100;

            resultList.add(ds_k3_beiTouGongJu_result);
        }

        // Delivered synchronously on the caller's thread, unlike the two executor-based methods.
        result.onSuccess((T) resultList);
    }

    /**
     * @param condition 回报条件
     * @param result    返回结果
     * @param <T>
     */
    private static <T> void getExpectProFitSecondResult(DS_K3_BeiTouGongJu_Condition condition, final DSK3GongJuResult<T> result) {

        result.onPre();

        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }

        int dsK3EtQishu = condition.dsK3EtQishu; // 期数
        int dsK3EtBeishu = condition.dsK3EtBeishu;
        int dsK3EtZhushu = condition.dsK3EtZhushu;
        int dsK3EtJiangjin = condition.dsK3EtJiangjin; // 奖金
        int dsK3EtAlerdyInvestMoney = condition.dsK3EtAlerdyInvestMoney; // 已投入金额
        int dsK3EtPreviousPartQishu = condition.dsK3EtPreviousPartQishu; // 前期期数
        float dsK3EtAllLowestRate = condition.dsK3EtAllLowestRate; // 全程最低回报率

        // Both targets become fractions; indexes below dsK3EtPreviousPartQishu use the earlier one
        // and the rest the later one, e.g. with 3 there, periods 1 to 3 aim for the first rate and
        // period 4 onward for the second.
        float dsK3EtPreviousPartRate = condition.dsK3EtPreviousPartRate / 100.0F; // 前半程回报率
        float dsK3EtLatterPartRate = condition.dsK3EtLatterPartRate / 100.0F; // 后半程回报率

        // 本期投入
        int currentInvest = 0;
        // 累计投入
        int allInvest = 0;
        // 本期盈利
        int profit = 0;
        // 回报率
        float rate = 0f;

        int danzhuzhushu = 2;
        int zhushu = dsK3EtZhushu * danzhuzhushu; // 注数

        currentInvest = zhushu * dsK3EtBeishu;
        if (condition.isPlusAlerdyInvestMoney) { // 已包含累计投入
            allInvest = dsK3EtAlerdyInvestMoney;
        }


        // Same growth loop as the single-rate planner, except that each period compares against
        // the matchRate chosen for it.
        for (int i = 0; i < dsK3EtQishu; i++) {

            float matchRate = 0f;
            if (i < dsK3EtPreviousPartQishu) {
                matchRate = dsK3EtPreviousPartRate;
            } else {
                matchRate = dsK3EtLatterPartRate;
            }

            // 本期的累计投入，以上期累计投入为基数
            int currentAllInvest = allInvest + currentInvest;
            profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
            rate = profit * 1.0F / currentAllInvest;
            if (rate >= matchRate) {
                allInvest = currentAllInvest;
            } else {
                boolean flag = true;
                while (flag) {
                    dsK3EtBeishu++;
                    // The same limit of 10000 ends the plan early and fires both callbacks with
                    // the rows built so far.
                    if (dsK3EtBeishu > 10000 || dsK3EtBeishu < 1) {
                        result.onError("由于倍数过大，只能为您生成" + i + "期方案！");
                        result.onSuccess((T) resultList);
                        return;
                    }

                    currentInvest = dsK3EtBeishu * zhushu;
                    currentAllInvest = allInvest + currentInvest;
                    profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
                    rate = profit * 1.0F / currentAllInvest;
                    if (rate >= matchRate) {
                        flag = false;
                    }
                }
                allInvest = currentAllInvest;
            }

            DS_K3_BeiTouGongJu_Result ds_k3_beiTouGongJu_result = new DS_K3_BeiTouGongJu_Result();

            ds_k3_beiTouGongJu_result.qiShu = i + 1;
            ds_k3_beiTouGongJu_result.beiShu = dsK3EtBeishu;
            // 倍投的本期投入
            ds_k3_beiTouGongJu_result.currentInvest = currentInvest;
            // 倍投的累计投入
            ds_k3_beiTouGongJu_result.allInvest = allInvest;
            // 本期盈利
            ds_k3_beiTouGongJu_result.profit = profit;
            // 回报率
            ds_k3_beiTouGongJu_result.rate = rate * 100;

            resultList.add(ds_k3_beiTouGongJu_result);
        }

        result.onSuccess((T) resultList);
    }

    private static <T> void getExpectProFitThirdResult(DS_K3_BeiTouGongJu_Condition condition, final DSK3GongJuResult<T> result) {

        result.onPre();

        if (resultList == null) {
            resultList = new ArrayList<>();
        } else {
            resultList.clear();
        }

        int dsK3EtQishu = condition.dsK3EtQishu; // 期数
        int dsK3EtBeishu = condition.dsK3EtBeishu;
        int dsK3EtZhushu = condition.dsK3EtZhushu;
        int dsK3EtJiangjin = condition.dsK3EtJiangjin; // 奖金
        int dsK3EtAlerdyInvestMoney = condition.dsK3EtAlerdyInvestMoney; // 已投入金额
        // The target here is an absolute profit in the same units as the prize and the costs, not
        // a rate.
        int dsK3EtAllLowestProfit = condition.dsK3EtAllLowestProfit; // 全程最低盈利

        // 本期投入
        int currentInvest = 0;
        // 累计投入
        int allInvest = 0;
        // 本期盈利
        int profit = 0;
        // 回报率
        float rate = 0f;

        int danzhuzhushu = 2;
        int zhushu = dsK3EtZhushu * danzhuzhushu; // 注数

        currentInvest = zhushu * dsK3EtBeishu;
        if (condition.isPlusAlerdyInvestMoney) { // 已包含累计投入
            allInvest = dsK3EtAlerdyInvestMoney;
        }


        for (int i = 0; i < dsK3EtQishu; i++) {

            // 本期的累计投入，以上期累计投入为基数
            int currentAllInvest = allInvest + currentInvest;
            profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
            rate = profit * 1.0F / currentAllInvest;
            // Only profit decides whether the multiple rises, and rate is still computed for the
            // row; e.g. prize 10, 1 bet, multiple 1, minimum 5: period 1 total 2, profit 8; period
            // 2 total 4, profit 6; period 3 at multiple 1 gives profit 4, so multiple 2 gives cost
            // 4, total 8, profit 12.
            if (profit >= dsK3EtAllLowestProfit) {
                allInvest = currentAllInvest;
            } else {
                boolean flag = true;
                // Profit here equals the multiple times the prize minus the cost per multiple,
                // less earlier spend, so when the prize does not exceed the cost per multiple
                // raising it never helps and the loop runs into the 10000 limit.
                while (flag) {
                    dsK3EtBeishu++;
                    if (dsK3EtBeishu > 10000 || dsK3EtBeishu < 1) {
                        result.onError("由于倍数过大，只能为您生成" + i + "期方案！");
                        result.onSuccess((T) resultList);
                        return;
                    }

                    currentInvest = dsK3EtBeishu * zhushu;
                    currentAllInvest = allInvest + currentInvest;
                    profit = dsK3EtBeishu * dsK3EtJiangjin - currentAllInvest;
                    rate = profit * 1.0F / currentAllInvest;
                    if (profit >= dsK3EtAllLowestProfit) {
                        flag = false;
                    }

                }
                allInvest = currentAllInvest;
            }

            DS_K3_BeiTouGongJu_Result ds_k3_beiTouGongJu_result = new DS_K3_BeiTouGongJu_Result();

            ds_k3_beiTouGongJu_result.qiShu = i + 1;
            ds_k3_beiTouGongJu_result.beiShu = dsK3EtBeishu;
            // 倍投的本期投入
            ds_k3_beiTouGongJu_result.currentInvest = currentInvest;
            // 倍投的累计投入
            ds_k3_beiTouGongJu_result.allInvest = allInvest;
            // 本期盈利
            ds_k3_beiTouGongJu_result.profit = profit;
            // 回报率
            ds_k3_beiTouGongJu_result.rate = rate * 100;

            resultList.add(ds_k3_beiTouGongJu_result);
        }

        // Like the other planners, the shared list is delivered synchronously on the caller's
        // thread.
        result.onSuccess((T) resultList);
    }
}
