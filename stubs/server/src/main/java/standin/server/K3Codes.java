package standin.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * K3 (快三) data analysis (DA, HOST_URL_DS), computed from the draws of {@link Lots}: general switch
 * 10130401, current issue 10130302, draws 10130301, free hot spots 10130303, announcements 10130305,
 * tool grid 10130407, province list 10130402, permission 10130109 (never granted), trend lists
 * 10130106 / 10130605, indicator bar 10130111 / 10130112, statistics 10130113, hot spots 10130123 /
 * 10130604, smart plans 10130117 / 10130309 / 10130310, omission warnings 10130118 – 10130125,
 * omission and count tables 10130602 / 10130603. The indicator bars and warnings of each user are
 * kept in memory.
 */
final class K3Codes implements Family {
    private static final int MAX_DRAWS = 1000;
    /** userId:province → indicator bar entries {quotaCode, quotaValue, dtFlag}. */
    private final Map<String, List<Map<String, Object>>> bars = new LinkedHashMap<>();
    /** userId → warnings {id, province, type, quotaCode, quotaValue, value, status, created}. */
    private final Map<String, List<Map<String, Object>>> warnings = new LinkedHashMap<>();
    private final Map<String, String> pushes = new LinkedHashMap<>();
    private int warningSeq;

    @Override
    public void register(Map<String, Handler> r) {
        put(r, "10130401", this::generalSwitch);
        put(r, "10130302", this::currentIssue);
        put(r, "10130301", this::draws);
        put(r, "10130303", c -> hotSpots(c, province(c, "proviCode")));
        put(r, "10130305", this::announcements);
        put(r, "10130407", this::grid);
        put(r, "10130402", this::provinces);
        put(r, "10130109", this::permission);
        put(r, "10130106", this::trend);
        put(r, "10130605", this::trend);
        put(r, "10130111", this::barList);
        put(r, "10130112", this::barEdit);
        put(r, "10130113", this::statistics);
        put(r, "10130123", this::hotShape);
        put(r, "10130604", this::hotShape);
        put(r, "10130117", this::plans);
        put(r, "10130309", this::plans);
        put(r, "10130310", this::planRates);
        put(r, "10130118", this::newWarning);
        put(r, "10130119", this::warningList);
        put(r, "10130120", this::warningDetail);
        put(r, "10130121", this::setWarning);
        put(r, "10130122", this::updateWarning);
        put(r, "10130124", this::setPush);
        put(r, "10130125", c -> login(c) != null ? login(c) : Json.obj("value", pushes.getOrDefault(c.session.userId, "1")));
        put(r, "10130602", this::notComeOut);
        put(r, "10130603", this::countTable);
    }

    private void put(Map<String, Handler> r, String code, Handler h) {
        r.put(code, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The province of the request (11, 32 or 64); anything else is refused by the callers. */
    static String province(Call c, String key) {
        String p = c.str(key);
        for (String known : Lots.PROVINCES) if (known.equals(p)) return p;
        return "";
    }

    private static Reply noProvince() {
        return Reply.error("101303", "暂不支持该地区");
    }

    private static Reply login(Call c) {
        return c.loginRequired();
    }

    static List<Lots.Draw> history(String provi, int max) {
        return Lots.k3Latest(provi, max, "", new Date());
    }

    private static String latestIssue(String provi) {
        Lots.Draw d = Lots.k3Last(provi, new Date());
        return d == null ? "-1" : d.issue;
    }

    private static Map<String, Object> hot(String typeCode, String quotaCode, String value, int shape) {
        return Json.obj("typeCode", typeCode, "shape", String.valueOf(shape), "quota", Lots.quotaName(typeCode, quotaCode),
                "quotaCode", quotaCode, "quotaValue", value);
    }

    /**
     * The basic indicator values (type 900) for a shape (1 rebound, 2 cold, 3 hot), the strongest
     * first: hot by how often seen in the last 30 draws against its share, cold by its current
     * miss against its cycle, rebound (values of the latest draw) by the miss that draw ended
     * against its cycle. Only those whose trend has that shape ({@link Lots#shape}), so that a
     * value's chart shows the shape it is listed under.
     */
    private static List<Map<String, Object>> shaped(List<Lots.Draw> draws, int shape) {
        List<Object[]> found = new ArrayList<>();
        List<Lots.Draw> recent = draws.subList(Math.max(0, draws.size() - 30), draws.size());
        for (String q : Lots.quotaCodes("900")) {
            for (Map.Entry<String, List<String>> v : Lots.values("900", q).entrySet()) {
                int[] s = Lots.stats(draws, v.getValue());
                if (Lots.shape(draws, v.getValue()) != shape) continue;
                double cycle = 1 / Lots.proba(v.getValue());
                double strength = shape == 3 ? Lots.stats(recent, v.getValue())[4] * cycle / 30 : (shape == 2 ? s[0] : s[3]) / cycle;
                found.add(new Object[] {strength, hot("900", q, v.getKey(), shape)});
            }
        }
        found.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : found) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) f[1];
            list.add(m);
        }
        return list;
    }

    private static Map<String, Object> pageOf(Call c, List<?> items, String sizeKey, int defSize) {
        int size = Math.max(1, c.num(sizeKey, defSize));
        int no = Math.max(1, c.num("pageNo", 1));
        List<Object> part = new ArrayList<>();
        for (int k = (no - 1) * size; k < Math.min(items.size(), no * size); k++) part.add(items.get(k));
        int total = (items.size() + size - 1) / size;
        return Json.obj("pageNo", String.valueOf(no), "pageTotal", String.valueOf(total), "totalNum", String.valueOf(items.size()), "list", part);
    }

    // ---- issues and draws -----------------------------------------------------------------------

    /** AnalysisMainFragment: head.timeStamp (the server date) and which provinces show 任意键码 statistics. */
    private Object generalSwitch(Call c) {
        List<Object> list = new ArrayList<>();
        for (String p : Lots.PROVINCES) list.add(Json.obj("type", p, "value", "1"));
        Reply reply = Reply.ok(Json.obj("list", list));
        reply.head.put("timeStamp", Call.now("yyyyMMddHHmmss"));
        return reply;
    }

    /** K3IssueService: the issue on sale, its sale start and close, the server time; timeId = the issue. */
    private Object currentIssue(Call c) {
        if (province(c, "proviCode").isEmpty()) return noProvince();
        String[] cur = Lots.k3Current(new Date());
        return Json.obj("issue", cur[0], "startTime", cur[1], "endTime", cur[2], "nowTime", Call.now("yyyy-MM-dd HH:mm:ss"),
                "timeId", cur[0]);
    }

    /**
     * K3IssueService.updateDB_k3: the draws after the issue sent (the newest stored; empty = none
     * stored), at most 1000, each {issue, awardNum "a,b,c", awardTime}; exlist (corrections) empty;
     * timeId = the latest issue.
     */
    private Object draws(Call c) {
        String p = province(c, "proviCode");
        if (p.isEmpty()) return noProvince();
        int max = Math.min(MAX_DRAWS, c.num("pageAmount", MAX_DRAWS) > 0 ? c.num("pageAmount", MAX_DRAWS) : MAX_DRAWS);
        String after = c.str("issue").matches("\\d{9}") ? c.str("issue") : "";
        List<Object> list = new ArrayList<>();
        for (Lots.Draw d : Lots.k3Latest(p, max, after, new Date())) {
            list.add(Json.obj("issue", d.issue, "awardNum", d.number, "awardTime", Lots.fmt("yyyy-MM-dd HH:mm:ss", d.time)));
        }
        return Json.obj("type", "0", "timeId", latestIssue(p), "exTimeId", "0", "list", list, "exlist", new ArrayList<>());
    }

    /** DS_K3_HomeReDian: the strongest rebound, cold and hot basic indicator values (shape 1, 2, 3; one no value has is left out). */
    private Object hotSpots(Call c, String p) {
        if (p.isEmpty()) return noProvince();
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        List<Object> list = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (int shape = 1; shape <= 3; shape++) {
            for (Map<String, Object> h : shaped(draws, shape)) {
                Object key = h.get("quotaCode") + ":" + h.get("quotaValue");
                if (seen.contains(key)) continue;
                seen.add(key);
                list.add(h);
                break;
            }
        }
        return Json.obj("timeId", latestIssue(p), "list", list);
    }

    /**
     * KBListData (list, timeId): type 0 (home) the province's last draws as "{province}{issue}期
     * 中奖{numbers}" (item type 1); type 1 (smart plans) the short plans of the last 10 windows that
     * hit, as "{issue}期{kind}方案 点播命中，收益{prize less cost}" (item type 2).
     */
    private Object announcements(Call c) {
        String p = province(c, "proviCode");
        if (p.isEmpty()) return noProvince();
        String name = String.valueOf(Data.map(Lots.config(), "provinces").get(p));
        List<Object> list = new ArrayList<>();
        if (c.str("type").equals("1")) {
            List<Lots.Draw> draws = history(p, MAX_DRAWS);
            String start = windowStart(Lots.k3Current(new Date())[0], 3);
            for (int w = 0; w < 10; w++) {
                start = windowStart(previous(start), 3);
                for (String kind : new String[] {"2", "3", "4"}) {
                    Map<String, Object> plan = plan(p, kind, start, 3, draws, null);
                    if (!"1".equals(plan.get("awardStatus"))) continue;
                    int prize = kind.equals("2") ? 40 : kind.equals("3") ? 80 : 240;
                    int cost = 2 * Integer.parseInt((String) plan.get("betZs")) * Integer.parseInt((String) plan.get("awardIssueCount"));
                    list.add(Json.obj("type", "2", "numValue", (prize - cost) + "元", "issueCell", plan.get("endIssue") + "期" + plan.get("schemeName")));
                }
            }
        } else {
            List<Lots.Draw> draws = history(p, 5);
            for (int k = draws.size() - 1; k >= 0; k--) {
                list.add(Json.obj("type", "1", "numValue", name + draws.get(k).issue + "期", "issueCell", draws.get(k).number));
            }
        }
        Map<String, Object> body = pageOf(c, list, "pageAmount", 100);
        body.put("timeId", latestIssue(p) + "-" + c.str("type", "0"));
        return body;
    }

    /** DS_K3_HomeFragment grid: list [{modleFlag, modleName}], timeId. */
    private Object grid(Call c) {
        List<Map<String, Object>> grid = Data.list(Lots.config(), "k3Grid");
        return Json.obj("timeId", Call.flag(grid), "list", grid);
    }

    private Object provinces(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : Data.map(Lots.config(), "provinces").entrySet()) {
            list.add(Json.obj("prvinceName", e.getValue(), "prvinceCode", e.getKey(), "info", "注：数据请以官方为准,每日08:40至22:10开奖,每10分钟一期,每日82期"));
        }
        return Json.obj("timeId", Call.flag(list), "list", list);
    }

    /**
     * The K3 VIP gate: isExpired 0 (no permission) for everybody, since no VIP purchase or claim
     * ever completes; type 1 sends the user to the purchase page (no free package is offered).
     */
    private Object permission(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        return Json.obj("isExpired", "0", "type", "1", "lotteryName", c.str("lotteryName"), "modeType", c.str("modeType"));
    }

    // ---- trends, indicator bar, statistics ------------------------------------------------------

    /**
     * K3QuShiDataList / K3_ChartsBase: for the indicator (typeCode, quotaCode) each value (or the
     * one asked) with shape, basketStatus (1 = in the user's indicator bar), nowMiss, maxMiss,
     * maxConnect, cycle (draws per hit); focusStatus.
     */
    private Object trend(Call c) {
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        String type = c.str("typeCode", "900"), quota = c.str("quotaCode");
        Map<String, List<String>> values = Lots.values(type, quota);
        if (values.isEmpty()) return Reply.error("101306", "指标不存在");
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        List<Map<String, Object>> bar = c.session.isLoggedIn() ? bar(c.session.userId, p) : new ArrayList<>();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> v : values.entrySet()) {
            if (!c.str("quotaValue").isEmpty() && !c.str("quotaValue").equals(v.getKey())) continue;
            int[] s = Lots.stats(draws, v.getValue());
            list.add(Json.obj("quotaValue", v.getKey(), "shape", String.valueOf(Lots.shape(draws, v.getValue())),
                    "basketStatus", inBar(bar, quota, v.getKey()) ? "1" : "2", "nowMiss", String.valueOf(s[0]),
                    "maxMiss", String.valueOf(s[1]), "maxConnect", String.valueOf(s[2]),
                    "cycle", String.valueOf(Math.round(1 / Lots.proba(v.getValue())))));
        }
        return Json.obj("focusStatus", "2", "timeId", latestIssue(p), "list", list);
    }

    private List<Map<String, Object>> bar(String userId, String p) {
        return bars.computeIfAbsent(userId + ":" + p, k -> new ArrayList<>());
    }

    private static boolean inBar(List<Map<String, Object>> bar, String quota, String value) {
        for (Map<String, Object> b : bar) if (quota.equals(b.get("quotaCode")) && value.equals(b.get("quotaValue"))) return true;
        return false;
    }

    /** K3ZhiBiaoLian: pageTotal, pageNo, totalNum and list [{quota, quotaCode, quotaValue, dtFlag, shape}]. */
    private Object barList(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> b : bar(c.session.userId, p)) {
            String q = (String) b.get("quotaCode"), v = (String) b.get("quotaValue");
            List<String> combos = Lots.values("900", q).get(v);
            items.add(Json.obj("quota", Lots.quotaName("900", q), "quotaCode", q, "quotaValue", v, "dtFlag", b.get("dtFlag"),
                    "shape", String.valueOf(combos == null ? 0 : Lots.shape(draws, combos))));
        }
        return pageOf(c, items, "pageAmount", 20);
    }

    /** type 1 adds the value to the bar (at most 99), 8 removes it, 9 clears the bar. */
    private Object barEdit(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        List<Map<String, Object>> bar = bar(c.session.userId, p);
        String q = c.str("quotaCode"), v = c.str("quotaValue");
        switch (c.str("type")) {
            case "1":
                if (Lots.values("900", q).get(v) == null) return Reply.error("101312", "指标不存在");
                if (inBar(bar, q, v)) return Reply.error("101313", "该指标已在指标栏中");
                if (bar.size() >= 99) return Reply.error("101314", "指标栏已满");
                bar.add(Json.obj("quotaCode", q, "quotaValue", v, "dtFlag", c.str("dtFlag", "0")));
                break;
            case "8":
                if (!bar.removeIf(b -> q.equals(b.get("quotaCode")) && v.equals(b.get("quotaValue")))) return Reply.error("101315", "该指标不在指标栏中");
                break;
            case "9":
                bar.clear();
                break;
            default:
                return Reply.error("101316", "操作类型错误");
        }
        return Json.obj("totalNum", String.valueOf(bar.size()));
    }

    /**
     * TSWDoNetWork.doTongJi: each value of the indicator (typeCode; quotaCode, or several joined
     * by commas) over the draws up to the issue sent (the last 1000), with nowMiss, maxMiss,
     * maxConnect, beforeShowMiss; paged by pageAmount. An indicator without values gives an empty
     * list.
     */
    private Object statistics(Call c) {
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        String type = c.str("typeCode", "900"), upTo = c.str("issue");
        List<Lots.Draw> draws = new ArrayList<>();
        for (Lots.Draw d : history(p, MAX_DRAWS)) if (!upTo.matches("\\d{9}") || d.issue.compareTo(upTo) <= 0) draws.add(d);
        List<Object> items = new ArrayList<>();
        for (String quota : c.str("quotaCode").split(",")) {
            for (Map.Entry<String, List<String>> v : Lots.values(type, quota.trim()).entrySet()) {
                int[] s = Lots.stats(draws, v.getValue());
                items.add(Json.obj("quotaValue", v.getKey(), "nowMiss", String.valueOf(s[0]), "maxMiss", String.valueOf(s[1]),
                        "maxConnect", String.valueOf(s[2]), "beforeShowMiss", String.valueOf(s[3])));
            }
        }
        Map<String, Object> body = pageOf(c, items, "pageAmount", 100);
        body.put("timeId", latestIssue(p) + "-" + type + c.str("quotaCode"));
        return body;
    }

    /** K3ReDianList: the indicator values for the shape asked (1 rebound, 2 cold, 3 hot), the 20 strongest. */
    private Object hotShape(Call c) {
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        int shape = c.num("shape", 3);
        List<Map<String, Object>> list = shaped(history(p, MAX_DRAWS), shape);
        return Json.obj("timeId", latestIssue(p) + "-" + shape, "list", list.subList(0, Math.min(20, list.size())));
    }

    // ---- smart plans ----------------------------------------------------------------------------

    /**
     * Plans (IntelligenceEntity): for type (tab) 0 the plans running now and 2 (方案回顾) the
     * finished ones, short term (flag 1: windows of 3 issues) or long term (flag 0: 6 issues), one
     * plan per window and kind (typeCode 2 三不同, 3 二同号, 4 三同号): the coldest single numbers
     * of the kind before the window; a finished plan shows its numbers and whether a draw of its
     * window hit them, a running one hides them (they are sold, and nobody has bought one: type 1,
     * where the app shows a plan of type 0 as bought). Purchase records are 10130101's.
     */
    private Object plans(Call c) {
        String p = province(c, "proviCode");
        if (p.isEmpty()) return noProvince();
        if (c.code.equals("10130117") && login(c) != null) return login(c);
        List<Object> list = new ArrayList<>();
        int len = c.str("flag").equals("0") ? 6 : 3;
        String tab = c.str("type", "0");
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        String[] cur = Lots.k3Current(new Date());
        String start = windowStart(cur[0], len);
        for (int w = 0; w < (tab.equals("0") ? 1 : 10); w++) {
            if (!tab.equals("0")) start = windowStart(previous(start), len);
            for (String kind : new String[] {"2", "3", "4"}) {
                list.add(plan(p, kind, start, len, draws, tab.equals("0") ? cur[0] : null));
            }
        }
        Map<String, Object> body = pageOf(c, list, "pageAmount", 20);
        body.put("issue", cur[0]);
        body.put("menuMoney", Lots.config().get("planPrice"));
        body.put("daySumIssue", String.valueOf(Lots.K3_PER_DAY));
        body.put("rebeat", "0");
        body.put("timeId", latestIssue(p) + "-" + tab + c.str("flag") + "-" + c.str("pageNo"));
        return body;
    }

    /** The first issue of the plan window (of len issues, counted from the day's first) holding the issue. */
    private static String windowStart(String issue, int len) {
        int n = Integer.parseInt(issue.substring(6));
        return issue.substring(0, 6) + String.format("%03d", (n - 1) / len * len + 1);
    }

    private static Map<String, Object> plan(String p, String kind, String start, int len, List<Lots.Draw> draws, String running) {
        String type = kind.equals("2") ? "901" : kind.equals("3") ? "902" : "903";
        int n = Integer.parseInt(start.substring(6));
        String end = start.substring(0, 6) + String.format("%03d", Math.min(Lots.K3_PER_DAY, n + len - 1));
        List<Lots.Draw> before = new ArrayList<>(), window = new ArrayList<>();
        for (Lots.Draw d : draws) {
            if (d.issue.compareTo(start) < 0) before.add(d);
            else if (d.issue.compareTo(end) <= 0) window.add(d);
        }
        List<Object[]> cold = new ArrayList<>();
        for (Map.Entry<String, List<String>> v : Lots.values(type, "01").entrySet()) {
            cold.add(new Object[] {Lots.stats(before, v.getValue())[0], v.getKey()});
        }
        cold.sort((a, b) -> Integer.compare((Integer) b[0], (Integer) a[0]));
        List<String> pick = new ArrayList<>();
        for (int k = 0; k < Math.min(kind.equals("4") ? 2 : 3, cold.size()); k++) pick.add((String) cold.get(k)[1]);
        String hit = "", awardStatus = running != null ? "0" : "2";
        int count = window.size();
        for (int k = 0; k < window.size(); k++) {
            if (pick.contains(window.get(k).hm())) {
                hit = window.get(k).number;
                awardStatus = "1";
                count = k + 1;
                break;
            }
        }
        return Json.obj("schemeId", p + start + kind + len, "schemeName", typeName(type) + (len == 3 ? "短期" : "长期") + "方案",
                "type", "1", "typeCode", kind, "status", running != null ? "0" : "1",
                "content", running != null ? "" : String.join(",", pick), "contentZs", "", "betZs", String.valueOf(pick.size()),
                "awardNum", hit, "awardStatus", awardStatus, "awardIssueCount", String.valueOf(count),
                "startIssue", start, "endIssue", end, "tatalIssue", String.valueOf(len), "daySumIssue", String.valueOf(Lots.K3_PER_DAY),
                "issue", running != null ? running : end, "hitRate", "", "name", "", "proviceName", Data.map(Lots.config(), "provinces").get(p),
                "lotteryNameCn", "快3", "payMoney", "", "payInfo", "", "orderId", "", "buyDate", "");
    }

    private static String typeName(String type) {
        return type.equals("901") ? "三不同" : type.equals("902") ? "二同号" : "三同号";
    }

    /** The K3 issue before (the 1st of a day follows the 82nd of the draw day before). */
    private static String previous(String issue) {
        int n = Integer.parseInt(issue.substring(6));
        if (n > 1) return issue.substring(0, 6) + String.format("%03d", n - 1);
        java.util.Calendar day = Lots.k3Day(issue);
        do {
            day.add(java.util.Calendar.DAY_OF_MONTH, -1);
        } while (Lots.pause(day));
        return Lots.k3Issue(day, Lots.K3_PER_DAY);
    }

    /** IntelligenceRateEntity: hit rates (percent) of the last 30 finished 三不同 plans, short and long, and the longest run of long hits. */
    private Object planRates(Call c) {
        String p = province(c, "proviCode");
        if (p.isEmpty()) return noProvince();
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        String[] cur = Lots.k3Current(new Date());
        float[] rate = new float[2];
        int longest = 0;
        for (int t = 0; t < 2; t++) {
            int len = t == 0 ? 3 : 6, hits = 0, run = 0;
            String start = windowStart(cur[0], len);
            for (int w = 0; w < 30; w++) {
                start = windowStart(previous(start), len);
                boolean hit = "1".equals(plan(p, "2", start, len, draws, null).get("awardStatus"));
                hits += hit ? 1 : 0;
                run = hit ? run + 1 : 0;
                if (t == 1) longest = Math.max(longest, run);
            }
            rate[t] = Math.round(hits * 1000f / 30) / 10f;
        }
        return Json.obj("timeId", latestIssue(p), "shortHitRate", rate[0], "longHitRate", rate[1], "histShortHitRate", rate[0],
                "histLongHitRate", rate[1], "longMaxCount", longest);
    }

    // ---- omission warnings ----------------------------------------------------------------------

    private List<Map<String, Object>> warnings(Call c) {
        return warnings.computeIfAbsent(c.session.userId, k -> new ArrayList<>());
    }

    private Map<String, Object> warning(Call c) {
        for (Map<String, Object> w : warnings(c)) if (c.str("id").equals(w.get("id"))) return w;
        return null;
    }

    /**
     * A warning on the omission of a basic (900) indicator value; type is the kind of threshold: 0
     * fires when its miss reaches value issues, 1 when it reaches value of its cycles. The set
     * fragment reads body resCode and message.
     */
    private Object newWarning(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        String p = province(c, "proviCode");
        if (p.isEmpty()) return noProvince();
        String type = c.str("type", "0"), q = c.str("quotaCode"), v = c.str("quotaValue");
        if (Lots.values("900", q).get(v) == null) return Reply.error("101318", "指标不存在");
        if (c.num("value", 0) < 1) return Reply.error("101318", "请输入正确的预警期数");
        for (Map<String, Object> w : warnings(c)) {
            if (p.equals(w.get("province")) && type.equals(w.get("type")) && q.equals(w.get("quotaCode")) && v.equals(w.get("quotaValue"))) {
                return Reply.error("101319", "该指标已设置预警");
            }
        }
        warnings(c).add(0, Json.obj("id", "W" + (++warningSeq), "province", p, "type", type, "quotaCode", q, "quotaValue", v,
                "value", String.valueOf(c.num("value", 0)), "status", "0", "created", Call.now("yyyy-MM-dd HH:mm:ss")));
        return Json.obj("resCode", "0000", "message", "预警设置成功");
    }

    /** The times the warning's value reached its omission threshold over the recent draws: {issue, miss, createTime}. */
    private static List<Object> fired(Map<String, Object> w) {
        List<Object> list = new ArrayList<>();
        List<String> combos = Lots.values("900", (String) w.get("quotaCode")).get(w.get("quotaValue"));
        int limit = Integer.parseInt((String) w.get("value")), miss = 0;
        if (combos == null) return list;
        if ("1".equals(w.get("type"))) limit = (int) Math.round(limit / Lots.proba(combos));
        for (Lots.Draw d : history((String) w.get("province"), MAX_DRAWS)) {
            miss = combos.contains(d.hm()) ? 0 : miss + 1;
            if (miss == limit) list.add(0, Json.obj("issue", d.issue, "miss", String.valueOf(miss), "createTime", Lots.fmt("yyyy-MM-dd HH:mm:ss", d.time)));
        }
        return list;
    }

    /** WaringEntity: the user's warnings of the province with count (times fired), cycle, maxMiss, updateTime (last hit). */
    private Object warningList(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        String p = province(c, "proviCode");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> w : warnings(c)) {
            if (!p.isEmpty() && !p.equals(w.get("province"))) continue;
            List<String> combos = Lots.values("900", (String) w.get("quotaCode")).get(w.get("quotaValue"));
            List<Lots.Draw> draws = history((String) w.get("province"), MAX_DRAWS);
            int[] s = Lots.stats(draws, combos);
            String last = s[5] < 0 ? "" : Lots.fmt("yyyy-MM-dd HH:mm:ss", draws.get(s[5]).time);
            Map<String, Object> item = Data.pick(w, "id", "quotaCode", "quotaValue", "type", "value", "status");
            item.put("count", String.valueOf(fired(w).size()));
            item.put("cycle", String.valueOf(Math.round(1 / Lots.proba(combos))));
            item.put("maxMiss", String.valueOf(s[1]));
            item.put("updateTime", last);
            items.add(item);
        }
        return pageOf(c, items, "pageAmount", 20);
    }

    private Object warningDetail(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        Map<String, Object> w = warning(c);
        if (w == null) return Reply.error("101320", "预警不存在");
        return pageOf(c, fired(w), "pageAmount", 20);
    }

    /** type 0 opens, 1 cancels, 2 deletes the warning (all of them when id is empty). */
    private Object setWarning(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        String type = c.str("type");
        if (!type.matches("[012]")) return Reply.error("101321", "操作类型错误");
        List<Map<String, Object>> all = warnings(c);
        List<Map<String, Object>> which = new ArrayList<>();
        if (c.str("id").isEmpty()) which.addAll(all);
        else if (warning(c) != null) which.add(warning(c));
        else return Reply.error("101320", "预警不存在");
        for (Map<String, Object> w : which) {
            if (type.equals("2")) all.remove(w);
            else w.put("status", type);
        }
        return Json.obj("message", "操作成功");
    }

    private Object updateWarning(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        Map<String, Object> w = warning(c);
        if (w == null) return Reply.error("101320", "预警不存在");
        if (c.num("value", 0) < 1) return Reply.error("101322", "请输入正确的预警期数");
        w.put("value", String.valueOf(c.num("value", 0)));
        return Json.obj("resCode", "0000", "message", "修改成功");
    }

    private Object setPush(Call c) {
        Reply r = login(c);
        if (r != null) return r;
        if (!c.str("value").matches("[01]")) return Reply.error("101324", "参数错误");
        pushes.put(c.session.userId, c.str("value"));
        return Json.obj("value", c.str("value"));
    }

    // ---- omission and count tables (SuCha) ------------------------------------------------------

    /**
     * NotComeOutDataBean (SuChaYiLouMoudleData): the combinations not drawn today, by day 0 (当天:
     * last drawn the draw day before), 1–5 (that many more draw days without it) and 6 (6天+),
     * each with its current miss; status 0 (before 16:00: the app shows when the day's figures
     * come) or 1.
     */
    private Object notComeOut(Call c) {
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        List<Lots.Draw> draws = history(p, Lots.K3_PER_DAY * 8);
        String today = Lots.fmt("yyMMdd", new Date());
        List<String> days = new ArrayList<>();
        for (int k = draws.size() - 1; k >= 0; k--) {
            String d = draws.get(k).issue.substring(0, 6);
            if (!d.equals(today) && !days.contains(d)) days.add(d);
        }
        List<List<Object>> buckets = new ArrayList<>();
        for (int day = 0; day <= 6; day++) buckets.add(new ArrayList<>());
        for (String hm : Lots.COMBOS) {
            String last = null;
            for (int k = draws.size() - 1; k >= 0 && last == null; k--) if (draws.get(k).hm().equals(hm)) last = draws.get(k).issue.substring(0, 6);
            if (today.equals(last)) continue;
            int day = last == null || days.indexOf(last) < 0 ? 6 : Math.min(6, days.indexOf(last));
            buckets.get(day).add(Json.obj("value", hm, "miss", String.valueOf(Lots.stats(draws, java.util.Collections.singletonList(hm))[0]), "color", "0"));
        }
        List<Object> list = new ArrayList<>();
        for (int day = 0; day <= 6; day++) list.add(Json.obj("day", day, "valueList", buckets.get(day)));
        String status = Lots.cal(new Date()).get(java.util.Calendar.HOUR_OF_DAY) >= 16 ? "1" : "0";
        return Json.obj("status", status, "timeId", latestIssue(p) + "-" + status, "list", list);
    }

    /**
     * SuChaResponseBean: per indicator code "type-quota-…" its values with maxMiss and nowMiss over
     * the last 1000 draws. type 0 (omission tables): 三同号 903-01-01-01 beside 两码 900-03-01-01,
     * 两码 900-03-01-02 beside 二同号 902-03-02-02, 和值 900-04-01-09. type 1 (count tables):
     * 三不同 901-01-01-01, 两码 900-03-01-01, 二同号 902-01-01-03, 三同号 903-01-01-04 and the number
     * classes 999-01-01-05 (三不同, 二同号, 三同号, 三连号).
     */
    private Object countTable(Call c) {
        String p = province(c, "provinceCode");
        if (p.isEmpty()) return noProvince();
        List<Lots.Draw> draws = history(p, MAX_DRAWS);
        String[][] codes = c.str("type").equals("1")
                ? new String[][] {{"901-01-01-01", "901", "01", "三不同"}, {"900-03-01-01", "900", "03", "两码"},
                    {"902-01-01-03", "902", "01", "二同号"}, {"903-01-01-04", "903", "01", "三同号"}, {"999-01-01-05", "999", "", "号码类型"}}
                : new String[][] {{"903-01-01-01", "903", "01", "三同号"}, {"900-03-01-01", "900", "03", "两码"},
                    {"900-03-01-02", "900", "03", "两码"}, {"902-03-02-02", "902", "01", "二同号"}, {"900-04-01-09", "900", "04", "和值"}};
        List<Object> list = new ArrayList<>();
        for (String[] code : codes) {
            Map<String, List<String>> values = code[1].equals("999") ? classes() : Lots.values(code[1], code[2]);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<String>> v : values.entrySet()) {
                int[] s = Lots.stats(draws, v.getValue());
                rows.add(Json.obj("quotaVaue", v.getKey(), "maxMiss", String.valueOf(s[1]), "nowMiss", String.valueOf(s[0])));
            }
            list.add(Json.obj("quotaCode", code[0], "quotaName", code[3], "valueList", rows));
        }
        return Json.obj("timeId", latestIssue(p) + "-" + c.str("type"), "list", list);
    }

    /** The number classes: 三不同, 二同号, 三同号, 三连号 (123, 234, 345, 456). */
    private static Map<String, List<String>> classes() {
        Map<String, List<String>> m = new LinkedHashMap<>();
        for (String[] t : new String[][] {{"三不同", "901"}, {"二同号", "902"}, {"三同号", "903"}}) {
            List<String> combos = new ArrayList<>();
            for (List<String> l : Lots.values(t[1], "01").values()) combos.addAll(l);
            m.put(t[0], combos);
        }
        m.put("三连号", java.util.Arrays.asList("123", "234", "345", "456"));
        return m;
    }
}
