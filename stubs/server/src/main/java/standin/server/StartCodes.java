package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The start path: toast catalogue 10020406, URL catalogue 300308, splash image 10020507, activity
 * tab 10040706, 3D draw database update 10110501, contest issues 1054, update check 300607.
 */
final class StartCodes implements Family {
    static final String[] NATIONAL = {"FC_SSQ", "FC_3D", "FC_QLC"};

    @Override
    public void register(Map<String, Handler> r) {
        r.put("10020406", StartCodes::toasts);
        r.put("300308", StartCodes::urls);
        r.put("10020507", StartCodes::splash);
        r.put("10040706", StartCodes::tab);
        r.put("10110501", SanDCodes::update);
        r.put("1054", StartCodes::issues);
        r.put("300607", StartCodes::version);
    }

    /** JSonAPI.JSonToVersionReview: the newest version (config.json), isUpdate "y" when it is above the one the client sent. */
    static Object version(Call c) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(Data.map(Data.file("config.json"), "version"));
        v.put("isUpdate", Long.parseLong(String.valueOf(v.get("newVerison"))) > c.num("version", 0) ? "y" : "n");
        return v;
    }

    /** ToastInfoList reads body.timeId and tipsList [{tipsKey, tipsVal}]; an unchanged timeId sends no list. */
    static Object toasts(Call c) {
        List<Map<String, Object>> tips = Data.list(Data.file("catalog.json"), "tips");
        String timeId = Call.flag(tips);
        if (timeId.equals(c.str("timeId"))) return Json.obj("timeId", timeId, "tipsList", new ArrayList<>());
        return Json.obj("timeId", timeId, "tipsList", tips);
    }

    /** NativeUrlInfoList reads body.dataList [{name, url}]. */
    static Object urls(Call c) {
        List<Map<String, Object>> urls = Data.list(Data.file("catalog.json"), "urls");
        return Json.obj("timeId", Call.flag(urls), "dataList", urls);
    }

    /** JSonAPI.jsonGetSplashImage: hasNewImg (boolean), then description, startDate, endDate, imgUrl, timeId. */
    static Object splash(Call c) {
        Map<String, Object> s = Data.map(Data.file("config.json"), "splash");
        String timeId = Call.flag(s);
        if (timeId.equals(c.str("timeId"))) return Json.obj("hasNewImg", false, "timeId", timeId);
        String img = "${base}/img/" + s.get("img") + ".png?w=" + c.num("width", 480) + "&h=" + c.num("height", 800);
        return Json.obj("hasNewImg", true, "description", s.get("description"), "startDate", s.get("startDate"),
                "endDate", s.get("endDate"), "imgUrl", img, "timeId", timeId);
    }

    /** MainActivityFragment.changeToolBar: url, type (0 activity, 1 news, 2 web), normalImg, selectedImg, timeId, name. */
    static Object tab(Call c) {
        Map<String, Object> t = Data.map(Data.file("config.json"), "tab");
        Map<String, Object> b = Data.pick(t, "url", "type", "normalImg", "selectedImg", "name");
        b.put("timeId", Call.flag(t));
        return b;
    }

    /**
     * The current issue of each national lottery (PeriodManger.init): lotteryList [{lottery, issue,
     * startTime, endTime, countdownTime (seconds)}]. The issue is the year and the number of the
     * lottery's draw days in that year up to its next draw (e.g. 2024064); it closes at that
     * draw's hour. lottery may name one or several
     * (comma-separated); empty means all.
     */
    static Object issues(Call c) {
        java.util.List<String> only = java.util.Arrays.asList(c.str("lottery").split(","));
        List<Object> list = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String lottery : NATIONAL) {
            if (!c.str("lottery").isEmpty() && !only.contains(lottery)) continue;
            Map<String, Object> l = Data.map(Data.file("draws.json"), lottery);
            Date end = nextClose(l, new Date());
            Calendar start = Calendar.getInstance();
            start.setTime(end);
            do {
                start.add(Calendar.DAY_OF_MONTH, -1);
            } while (!drawDay(l, start));
            long countdown = Math.max(0, (end.getTime() - System.currentTimeMillis()) / 1000);
            list.add(Json.obj("lottery", lottery, "issue", issue(l, end), "startTime", f.format(start.getTime()),
                    "endTime", f.format(end), "countdownTime", String.valueOf(countdown)));
        }
        if (list.isEmpty()) return Reply.error("105401", "该彩种暂无在售期号");
        return Json.obj("lotteryList", list);
    }

    static Date nextClose(Map<String, Object> l, Date now) {
        String[] hm = String.valueOf(l.get("close")).split(":");
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        cal.set(Calendar.SECOND, hm.length > 2 ? Integer.parseInt(hm[2]) : 0);
        cal.set(Calendar.MILLISECOND, 0);
        while (!cal.getTime().after(now) || !drawDay(l, cal)) cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    static String issue(Map<String, Object> l, Date drawDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(drawDate);
        int year = cal.get(Calendar.YEAR);
        int n = 0;
        for (; cal.get(Calendar.YEAR) == year; cal.add(Calendar.DAY_OF_MONTH, -1)) if (drawDay(l, cal)) n++;
        return String.format("%d%03d", year, n);
    }

    /** days in draws.json count Monday = 1 ... Sunday = 7. */
    private static boolean drawDay(Map<String, Object> l, Calendar cal) {
        long day = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        for (Object d : (List<?>) l.get("days")) if (((Number) d).longValue() == day) return true;
        return false;
    }
}
