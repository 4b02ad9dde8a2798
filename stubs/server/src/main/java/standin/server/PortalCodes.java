package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The portal (Z, HOST_URL_Z): home 300100/300105, news 300201–300211 and 310701, draws
 * 300301–300307, URL catalogue 300308 (in StartCodes), analysis articles and trend charts
 * 300501–300505, activity banners 310801/310802 and the data-analysis banners and strategy pages
 * 600101–600113.
 */
final class PortalCodes implements Family {
    private static final String[] NEWS_LISTS = {"300203", "300205", "300207", "300209", "300210", "300211", "310701"};
    private static final String[] NEWS_BANNERS = {"300202", "300204", "300206", "300208"};

    @Override
    public void register(Map<String, Handler> r) {
        r.put("300100", PortalCodes::home);
        r.put("300105", PortalCodes::homeDraws);
        r.put("300201", c -> Json.obj("url", "${base}/h5/search.html"));
        for (String code : NEWS_BANNERS) r.put(code, c -> flagged("dataList", banners(c.code)));
        for (String code : NEWS_LISTS) r.put(code, c -> c.page(articles(news("channels", c.code))));
        r.put("300301", c -> draws(c, c.str("lottery")));
        r.put("300306", c -> draws(c, c.str("czId")));
        r.put("300304", c -> flagged("dataList", Data.list(Data.file("local.json"), "regions")));
        r.put("300305", PortalCodes::area);
        r.put("300307", c -> Json.obj("url", "${base}/h5/video/" + c.str("lottery") + "-" + c.str("issueNo") + ".html"));
        r.put("300501", c -> recommend(c, 1));
        r.put("300502", c -> recommend(c, Integer.MAX_VALUE));
        r.put("300504", c -> chart(c, c.str("lottery"), "timeid"));
        r.put("300505", c -> chart(c, c.str("lotteryName"), "timeId"));
        r.put("310801", c -> flagged("dataList", banners("fengqiang")));
        r.put("310802", c -> Json.obj("newFlag", Call.flag(config("fengqiangH5Url")), "url", config("fengqiangH5Url")));
        r.put("600101", c -> flagged("list", banners(c.str("type"))));
        r.put("600103", c -> flagged("list", banners("default")));
        r.put("600104", c -> strategy("jtList", "jqList", "cjwtList"));
        r.put("600105", c -> Json.obj("600106", k3Banner(), "600107", strategy("gljqList", "cjwtList")));
        r.put("600106", c -> flagged("list", banners("default")));
        r.put("600107", c -> strategy("gljqList", "cjwtList"));
        r.put("600108", c -> flagged("dataList", banners("default")));
        for (String code : new String[] {"600109", "600110", "600111"}) r.put(code, c -> c.page(articles(news("channels", "k3"))));
        r.put("600113", c -> flagged("dataList", banners("default")));
    }

    /** ZhuYeData.init: body keyed by section code; list sections carry dataList, the others their fields; each has newFlag. */
    static Object home(Call c) {
        Map<String, Object> body = Json.obj();
        for (Map.Entry<String, Object> e : Data.file("home.json").entrySet()) body.put(e.getKey(), new java.util.LinkedHashMap<>((Map<?, ?>) e.getValue()));
        body.put("300104", Json.obj("dataList", articles(news("channels", "300203")).subList(0, 5)));
        body.put("300107", Json.obj("dataList", articles(news("channels", "tj_FC_SSQ"))));
        for (Object section : body.values()) {
            @SuppressWarnings("unchecked") Map<String, Object> s = (Map<String, Object>) section;
            s.put("newFlag", Call.flag(s));
        }
        return body;
    }

    /** ZhuYeData.initKaiJiang: sysdate and the latest draw of each national lottery. */
    static Object homeDraws(Call c) {
        List<Object> list = new ArrayList<>();
        for (String lottery : StartCodes.NATIONAL) {
            Map<String, Object> d = draws(lottery).get(0);
            Map<String, Object> item = Json.obj("lottery", lottery);
            item.putAll(Data.pick(d, "kjIssue", "kjdate", "kjznum", lottery.equals("FC_3D") ? "sjhnums" : "kjtnum"));
            list.add(item);
        }
        return Json.obj("sysdate", Call.now("yyyy-MM-dd HH:mm"), "dataList", list);
    }

    /**
     * One page of draw records (JSonAPI.JSonGetKJJiLuData / JSonToKaiJiangJiLuQuanGuo or ...DiFang):
     * totalPage, pageNo, lottery, url and textTitle of the live page, dataList of {kjIssue, kjdate,
     * kjznum, kjtnum[, sjhnums], bonus [{zname, znum, money}], mlist [{mname}]}.
     */
    static Object draws(Call c, String lottery) {
        List<Map<String, Object>> draws = draws(lottery);
        if (draws.isEmpty()) return Reply.error("300301", "暂无该彩种的开奖信息");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> d : draws) {
            Map<String, Object> item = new java.util.LinkedHashMap<>(d);
            item.putIfAbsent("kjtnum", "");
            items.add(item);
        }
        Map<String, Object> body = c.page(items);
        Map<String, Object> national = Data.map(Data.file("draws.json"), lottery);
        String live = String.valueOf(national.getOrDefault("live", ""));
        body.put("lottery", lottery);
        body.put("url", live.isEmpty() ? "" : "${base}/h5/live/" + lottery + ".html");
        body.put("textTitle", live);
        return body;
    }

    /** Analysis articles of a lottery (JianHaoListData): the newest one (300501) or all, paged (300502). */
    static Object recommend(Call c, int max) {
        List<Object> list = articles(news("channels", "tj_" + c.str("lottery")));
        if (list.isEmpty()) return Reply.error("300501", "暂无该彩种的推荐");
        return c.page(list.subList(0, Math.min(max, list.size())));
    }

    /** KaiJiangDiFangListJiLuData: dqname and the local lotteries of the area with their latest draw. */
    static Object area(Call c) {
        String dqId = c.str("dqId");
        String dqname = "";
        for (Map<String, Object> region : Data.list(Data.file("local.json"), "regions")) {
            for (Map<String, Object> city : Data.list(region, "city")) if (dqId.equals(city.get("dqId"))) dqname = (String) city.get("name");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : Data.map(Data.file("local.json"), "lotteries").entrySet()) {
            @SuppressWarnings("unchecked") Map<String, Object> l = (Map<String, Object>) e.getValue();
            if (!dqId.equals(l.get("dqId"))) continue;
            Map<String, Object> item = Json.obj("czId", e.getKey(), "czname", l.get("czname"));
            item.putAll(Data.pick(Data.list(l, "draws").get(0), "kjIssue", "kjdate", "kjznum"));
            item.put("kjtnum", Data.list(l, "draws").get(0).getOrDefault("kjtnum", ""));
            list.add(item);
        }
        if (dqname.isEmpty()) return Reply.error("300305", "地区不存在");
        return Json.obj("dqname", dqname, "dataList", list);
    }

    /** The trend-chart page of a lottery and chart type; the flag key is "timeid" for 300504, "timeId" for 300505. */
    static Object chart(Call c, String lottery, String flagKey) {
        String type = c.str("type");
        return Json.obj(flagKey, Call.flag(draws(lottery)) + type, "url", "${base}/chart/" + lottery + "/" + type + ".html");
    }

    /** The draws of a national lottery (draws.json), those of the 3D analysis ("3D", as its screens name it), a local one by czId, or "FC_K3" (the first K3 lottery). */
    static List<Map<String, Object>> draws(String lottery) {
        if (lottery.equals("3D")) return SanDCodes.chartDraws();
        Map<String, Object> national = Data.map(Data.file("draws.json"), lottery);
        if (!national.isEmpty()) return Data.list(national, "draws");
        Map<String, Object> local = Data.map(Data.file("local.json"), "lotteries");
        if (lottery.equals("FC_K3")) lottery = "101";
        return Data.list(Data.map(local, lottery), "draws");
    }

    private static List<Map<String, Object>> news(String part, String key) {
        return Data.list(Data.map(Data.file("news.json"), part), key);
    }

    /** News items as the list parsers read them: url, title, logoFile, publishDate, summary. */
    static List<Object> articles(List<Map<String, Object>> items) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> n : items) {
            list.add(Json.obj("url", "${base}/h5/news/" + n.get("id") + ".html", "title", n.get("title"),
                    "logoFile", "${base}/img/" + n.get("id") + ".png", "publishDate", n.get("publishDate"), "summary", n.get("summary")));
        }
        return list;
    }

    /** Banner items {logoFile, url, title}: news banners by code, or config.json banners by type (else "default"). */
    static List<Map<String, Object>> banners(String key) {
        List<Map<String, Object>> news = Data.list(Data.map(Data.file("news.json"), "banners"), key);
        if (!news.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : news) {
                list.add(Json.obj("logoFile", "${base}/img/banner-" + b.get("id") + ".png", "url", "${base}/h5/news/" + b.get("id") + ".html", "title", b.get("title")));
            }
            return list;
        }
        Map<String, Object> all = Data.map(Data.file("config.json"), "banners");
        return Data.list(all, all.containsKey(key) ? key : "default");
    }

    /** A list under its key with the newFlag the client compares with the one it holds. */
    static Map<String, Object> flagged(String listKey, List<?> list) {
        return Json.obj("newFlag", Call.flag(list), listKey, list);
    }

    private static Object config(String key) {
        return Data.file("config.json").get(key);
    }

    /** The K3 home banner section (DoBannerView / BannerNews.initNotBody): newFlag, h5Url, dataList. */
    private static Map<String, Object> k3Banner() {
        Map<String, Object> b = flagged("dataList", banners("default"));
        b.put("h5Url", config("k3H5Url"));
        return b;
    }

    /** K3 strategy lists (DS_K3_HomeGongLue): article lists under the given keys, with newFlag. */
    private static Map<String, Object> strategy(String... keys) {
        List<Object> all = articles(news("channels", "k3"));
        Map<String, Object> body = Json.obj("newFlag", Call.flag(all));
        for (int k = 0; k < keys.length; k++) body.put(keys[k], k == keys.length - 1 ? all.subList(all.size() - 1, all.size()) : all.subList(0, all.size() - 1));
        return body;
    }
}
