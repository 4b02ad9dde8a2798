package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fucai 3D data analysis (S, HOST_URL_S), computed from the 3D draws of {@link Lots}: draw
 * database update 10110501 ({@link #update}, registered by StartCodes) and the 3D chart pages
 * ({@link #chartDraws}, for Pages and the chart flag) from the same draws, home menu 10110301, latest draw 10110201, service gate 10110707 (never
 * enabled), hot concern 10110601, service info 10110101, number groups saved and published
 * 10110401 / 10110402 / 10110403, their prizes 10110404, service records 10110701 (none: no
 * service is ever bought). The groups of each user are kept in memory.
 */
final class SanDCodes implements Family {
    /** userId → groups {bigId, issue, numberContent, selectType, bets, published, time}. */
    private final Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
    private int groupSeq;

    @Override
    public void register(Map<String, Handler> r) {
        put(r, "10110301", SanDCodes::menu);
        put(r, "10110201", SanDCodes::latest);
        put(r, "10110707", SanDCodes::gate);
        put(r, "10110601", SanDCodes::hotConcern);
        put(r, "10110101", c -> Json.obj("isExpiredId", "", "myAnalysis", "0", "nowDate", Call.now("yyyy-MM-dd HH:mm:ss")));
        put(r, "10110401", this::save);
        put(r, "10110402", this::list);
        put(r, "10110403", this::delete);
        put(r, "10110404", this::prizes);
        put(r, "10110701", c -> c.loginRequired() != null ? c.loginRequired() : Json.obj("pageNo", "1", "pageTotal", "0", "list", new ArrayList<>()));
    }

    private void put(Map<String, Handler> r, String code, Handler h) {
        r.put(code, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    private static List<Lots.Draw> draws(int max) {
        return Lots.sdLatest(max, "", new Date());
    }

    /**
     * BaseActivity.BaseFragment.updateDB_3d: the draws after the issue sent (the newest in the
     * local LotInfo; empty = all, at most 2000) as dataList [{issue, lotnumer, trynumer, lotdate,
     * status "1"}]; timeId = the latest issue. An unchanged timeId sends an empty list.
     */
    static Object update(Call c) {
        List<Lots.Draw> latest = draws(1);
        String timeId = latest.isEmpty() ? "-1" : latest.get(0).issue;
        List<Object> list = new ArrayList<>();
        if (!timeId.equals(c.str("timeId")) || c.str("issue").isEmpty()) {
            String after = c.str("issue").matches("\\d{7}") ? c.str("issue") : "";
            for (Lots.Draw d : Lots.sdLatest(2000, after, new Date())) {
                list.add(Json.obj("issue", d.issue, "lotnumer", d.number, "trynumer", d.test,
                        "lotdate", Lots.fmt("yyyy-MM-dd", d.time), "status", "1"));
            }
        }
        return Json.obj("timeId", timeId, "dataList", list);
    }

    /** The rows of the 3D chart pages (/chart/3D/TYPE.html): the draws of {@link #update}, newest first, as the draw lists give them. */
    static List<Map<String, Object>> chartDraws() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Lots.Draw d : Lots.sdLatest(2000, "", new Date())) {
            rows.add(0, Json.obj("kjIssue", d.issue, "kjdate", Lots.fmt("yyyy-MM-dd", d.time), "kjznum", String.join(" ", d.number.split(""))));
        }
        return rows;
    }

    /** DS_3D_MainFragment.getMenuData: list [{kindId, isLogin, isService, kindName, smallUrl, lottery}], timeId. */
    static Object menu(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : Data.list(Lots.config(), "sdMenu")) {
            Map<String, Object> item = new LinkedHashMap<>(m);
            item.put("smallUrl", "${base}/img/ds-3d-" + m.get("kindId") + ".png?w=96&h=96");
            item.put("lottery", "FC_3D");
            list.add(item);
        }
        return Json.obj("timeId", Call.flag(list), "list", list);
    }

    /** initHotSpotData: lottery (shown), issue, number (three digits), hotspot (its description). */
    static Object latest(Call c) {
        List<Lots.Draw> d = draws(1);
        if (d.isEmpty()) return Reply.error("101102", "暂无开奖信息");
        Lots.Draw last = d.get(0);
        int[] n = last.n;
        int sum = n[0] + n[1] + n[2];
        int span = Math.max(n[0], Math.max(n[1], n[2])) - Math.min(n[0], Math.min(n[1], n[2]));
        String form = n[0] == n[1] && n[1] == n[2] ? "豹子" : n[0] == n[1] || n[1] == n[2] || n[0] == n[2] ? "组三" : "组六";
        return Json.obj("lottery", "福彩3D", "issue", last.issue, "number", last.number,
                "hotspot", "和值" + sum + "，跨度" + span + "，" + form + "，试机号" + last.test);
    }

    /**
     * The 3D service gate of a module: isEnabled "0" (not entitled) for everybody, since no
     * service purchase or trial ever completes; isExpired "1" sends the user to the purchase page.
     */
    static Object gate(Call c) {
        Reply r = c.loginRequired();
        if (r != null) return r;
        return Json.obj("isEnabled", "0", "isExpired", "1", "isExpiredId", "", "modelId", c.str("modelId"));
    }

    /**
     * ReDianGuanZhuActivity: title and up to three tabs {kindId, kindName, content, kindNumber}: the
     * most frequent 012 route (1), sums (2) and spans (3) of the last 30 draws and the digits (4).
     */
    static Object hotConcern(Call c) {
        List<Lots.Draw> draws = draws(30);
        if (draws.isEmpty()) return Reply.error("101106", "暂无热点数据");
        String[][] kinds = {{"1", "012路"}, {"2", "和值"}, {"4", "胆码"}};
        List<Object> list = new ArrayList<>();
        for (String[] k : kinds) {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (Lots.Draw d : draws) {
                int[] n = d.n;
                List<String> values = new ArrayList<>();
                if (k[0].equals("1")) {
                    int[] m = {n[0] % 3, n[1] % 3, n[2] % 3};
                    Arrays.sort(m);
                    values.add("" + m[0] + m[1] + m[2]);
                } else if (k[0].equals("2")) {
                    values.add("" + (n[0] + n[1] + n[2]));
                } else {
                    for (int x : n) if (!values.contains("" + x)) values.add("" + x);
                }
                for (String v : values) count.merge(v, 1, Integer::sum);
            }
            List<Map.Entry<String, Integer>> top = new ArrayList<>(count.entrySet());
            top.sort((a, b) -> b.getValue() - a.getValue());
            List<String> pick = new ArrayList<>();
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, Integer> e : top.subList(0, Math.min(3, top.size()))) {
                pick.add(e.getKey());
                content.append(content.length() == 0 ? "" : "，").append(e.getKey()).append("出现").append(e.getValue()).append("次");
            }
            list.add(Json.obj("kindId", k[0], "kindName", k[1], "content", "近30期" + k[1] + "热点：" + content, "kindNumber", String.join(",", pick)));
        }
        return Json.obj("title", "近30期热点（截至" + draws.get(draws.size() - 1).issue + "期）", "list", list);
    }

    // ---- number groups --------------------------------------------------------------------------

    private List<Map<String, Object>> groups(Call c) {
        return groups.computeIfAbsent(c.session.userId, k -> new ArrayList<>());
    }

    /** The issue now on sale: the one after the latest draw. */
    private static String nextIssue() {
        List<Lots.Draw> d = draws(1);
        java.util.Calendar day = Lots.cal(new Date());
        for (int k = 0; k < 30; k++, day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Lots.Draw s = Lots.sd(day);
            if (s != null && (d.isEmpty() || s.issue.compareTo(d.get(0).issue) > 0)) return s.issue;
        }
        return "";
    }

    /**
     * actionType 0 saves a group (直选 selectType 0: 20–200 numbers, 组选 1: 8–40) for the issue on
     * sale; 1 publishes one, which needs the 3D service: refused, since no service is ever
     * entitled.
     */
    private Object save(Call c) {
        Reply r = c.loginRequired();
        if (r != null) return r;
        if (c.str("actionType").equals("1")) return Reply.error("101104", "您的数据服务已过期，请购买后再发布");
        List<String> numbers = Arrays.asList(c.str("numberContent").split(","));
        boolean group = c.str("selectType").equals("1");
        for (String n : numbers) if (!n.matches("\\d{3}")) return Reply.error("101101", "号码格式错误");
        if (group ? numbers.size() < 8 || numbers.size() > 40 : numbers.size() < 20 || numbers.size() > 200) {
            return Reply.error("101102", group ? "组选大底必须为8-40注" : "直选大底必须为20-200注");
        }
        groups(c).add(0, Json.obj("bigId", "G" + (++groupSeq), "issue", nextIssue(), "numberContent", String.join(",", numbers),
                "selectType", group ? "1" : "0", "bets", String.valueOf(numbers.size()), "published", false,
                "time", Call.now("yyyy-MM-dd HH:mm:ss")));
        return Json.obj("message", "保存成功，可在我的大底记录中查看");
    }

    /** A group as DSDaDiJiLu: its issue's draw (number), state 0 waiting / 1 hit / 2 missed, ratio. */
    private static Map<String, Object> row(Map<String, Object> g) {
        Lots.Draw draw = null;
        for (Lots.Draw d : draws(10)) if (d.issue.equals(g.get("issue"))) draw = d;
        String state = "0", ratio = "";
        if (draw != null) {
            boolean hit = false;
            for (String n : ((String) g.get("numberContent")).split(",")) {
                hit |= "1".equals(g.get("selectType")) ? sorted(n).equals(sorted(draw.number)) : n.equals(draw.number);
            }
            state = hit ? "1" : "2";
            ratio = hit ? String.format("%.2f", 100.0 / Integer.parseInt((String) g.get("bets"))) : "0.00";
        }
        Map<String, Object> row = Data.pick(g, "bigId", "issue", "numberContent", "bets", "selectType", "time");
        row.put("number", draw == null ? "" : draw.number);
        row.put("stateId", state);
        row.put("stateName", state.equals("0") ? "等待开奖" : state.equals("1") ? "命中" : "未命中");
        row.put("ratio", ratio);
        row.put("showPushBtn", Boolean.TRUE.equals(g.get("published")) || !state.equals("0") ? "1" : "0");
        return row;
    }

    private static String sorted(String n) {
        char[] ch = n.toCharArray();
        Arrays.sort(ch);
        return new String(ch);
    }

    /** type 1 the published groups, 0 the saved ones; pageTotal, pageNo, list, last30Ratio, monthRanking. */
    private Object list(Call c) {
        Reply r = c.loginRequired();
        if (r != null) return r;
        boolean published = c.str("type").equals("1");
        List<Object> rows = new ArrayList<>();
        int hits = 0, done = 0;
        for (Map<String, Object> g : groups(c)) {
            if (Boolean.TRUE.equals(g.get("published")) != published) continue;
            Map<String, Object> row = row(g);
            rows.add(row);
            if (!"0".equals(row.get("stateId"))) done++;
            if ("1".equals(row.get("stateId"))) hits++;
        }
        Map<String, Object> body = page(c, rows);
        body.put("last30Ratio", done == 0 ? "0%" : (hits * 100 / done) + "%");
        body.put("monthRanking", "--");
        return body;
    }

    static Map<String, Object> page(Call c, List<Object> rows) {
        int size = Math.max(1, c.num("pageAmount", 20)), no = Math.max(1, c.num("pageNo", 1));
        List<Object> part = new ArrayList<>();
        for (int k = (no - 1) * size; k < Math.min(rows.size(), no * size); k++) part.add(rows.get(k));
        return Json.obj("pageNo", String.valueOf(no), "pageTotal", String.valueOf((rows.size() + size - 1) / size), "list", part);
    }

    private Object delete(Call c) {
        Reply r = c.loginRequired();
        if (r != null) return r;
        if (!groups(c).removeIf(g -> c.str("bigId").equals(g.get("bigId")))) return Reply.error("101103", "该大底不存在");
        return Json.obj("message", "删除成功");
    }

    /** HuoJiangJiLu: the published groups that hit, {activity, prize, time}. */
    private Object prizes(Call c) {
        Reply r = c.loginRequired();
        if (r != null) return r;
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> g : groups(c)) {
            Map<String, Object> row = row(g);
            if (Boolean.TRUE.equals(g.get("published")) && "1".equals(row.get("stateId"))) {
                rows.add(Json.obj("activity", "福彩3D大底第" + g.get("issue") + "期命中", "prize", "精准系数" + row.get("ratio"), "time", g.get("time")));
            }
        }
        return page(c, rows);
    }
}
