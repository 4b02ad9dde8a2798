package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The draws of the data-analysis lotteries, continuing those of the app's bundled databases
 * (data/k3db/LotInfo.csv and data/LotteryDb_3d/LotInfo.csv, read when found; the system property
 * standin.data names their folder). K3 (provinces 11, 32, 64): issue yyMMdd + 3-digit number of
 * the day, a draw every 10 minutes from 08:40 to 22:10 (82 a day), numbers "a,b,c" ascending. 3D:
 * issue yyyy + 3-digit number of the draw day in the year, one draw a day at 21:15, number and
 * test number of three digits. No draws during the Spring Festival breaks of analysis.json. Draws
 * that the files do not hold are fixed by the issue (a seeded hash), so every start gives the same.
 */
final class Lots {
    static final String[] PROVINCES = {"11", "32", "64"};
    static final int K3_PER_DAY = 82;

    private static final Map<String, String> K3_FILE = new HashMap<>();
    private static final Map<String, String[]> SD_FILE = new HashMap<>();
    private static volatile boolean loaded;

    private Lots() {
    }

    /** One draw: issue, numbers as shown ("1,3,5" / "283"), its test number (3D), time, dice. */
    static final class Draw {
        final String issue;
        final String number;
        final String test;
        final Date time;
        final int[] n;

        Draw(String issue, String number, String test, Date time) {
            this.issue = issue;
            this.number = number;
            this.test = test;
            this.time = time;
            String digits = number.replace(",", "");
            n = new int[digits.length()];
            for (int k = 0; k < n.length; k++) n[k] = digits.charAt(k) - '0';
        }

        /** K3 combination "135" (ascending digits), 3D number "283". */
        String hm() {
            return number.replace(",", "");
        }
    }

    // ---- the bundled files ----------------------------------------------------------------------

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Path dir = dataDir();
        if (dir == null) return;
        try {
            for (String line : Files.readAllLines(dir.resolve("k3db/LotInfo.csv"), StandardCharsets.UTF_8)) {
                String[] f = csv(line);
                if (f.length >= 4 && f[0].matches("\\d{9}")) K3_FILE.put(f[3] + ":" + f[0], f[1]);
            }
            for (String line : Files.readAllLines(dir.resolve("LotteryDb_3d/LotInfo.csv"), StandardCharsets.UTF_8)) {
                String[] f = csv(line);
                if (f.length >= 4 && f[0].matches("\\d{7}")) SD_FILE.put(f[0], new String[] {f[1], f[2], f[3]});
            }
        } catch (IOException e) {
            K3_FILE.clear();
            SD_FILE.clear();
        }
    }

    private static Path dataDir() {
        String p = System.getProperty("standin.data");
        if (p != null) return Paths.get(p);
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.isRegularFile(d.resolve("data/k3db/LotInfo.csv"))) return d.resolve("data");
        }
        return null;
    }

    private static String[] csv(String line) {
        List<String> f = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean quoted = false;
        for (char ch : line.toCharArray()) {
            if (ch == '"') quoted = !quoted;
            else if (ch == ',' && !quoted) {
                f.add(b.toString());
                b.setLength(0);
            } else b.append(ch);
        }
        f.add(b.toString());
        return f.toArray(new String[0]);
    }

    // ---- calendar -------------------------------------------------------------------------------

    static Map<String, Object> config() {
        return Data.file("analysis.json");
    }

    private static java.util.Set<Integer> breaks;

    /** A Spring Festival break day (no draws). */
    static synchronized boolean pause(Calendar day) {
        if (breaks == null) {
            breaks = new java.util.HashSet<>();
            int days = ((Number) config().getOrDefault("breakDays", 7L)).intValue();
            for (Object start : (List<?>) config().get("breaks")) {
                Calendar c = cal(parse("yyyy-MM-dd", String.valueOf(start)));
                for (int k = 0; k < days; k++, c.add(Calendar.DAY_OF_MONTH, 1)) breaks.add(key(c));
            }
        }
        return breaks.contains(key(day));
    }

    private static int key(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text);
        }
    }

    static Calendar cal(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    private static Calendar dayStart(Date d) {
        Calendar c = cal(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Draw time of the n-th K3 issue (1..82) of a day: 08:40 + (n-1) × 10 minutes. */
    static Date k3Time(Calendar day, int n) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 40);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, (n - 1) * 10);
        return c.getTime();
    }

    static String k3Issue(Calendar day, int n) {
        return fmt("yyMMdd", day.getTime()) + String.format("%03d", n);
    }

    /** The day and number of a K3 issue. */
    static Calendar k3Day(String issue) {
        return dayStart(parse("yyMMdd", issue.substring(0, 6)));
    }

    /** The K3 issue on sale at a moment: {issue, sale start, draw time}. */
    static String[] k3Current(Date now) {
        Calendar day = dayStart(now);
        for (int guard = 0; guard < 400; guard++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (pause(day)) continue;
            for (int n = 1; n <= K3_PER_DAY; n++) {
                Date t = k3Time(day, n);
                if (t.after(now)) {
                    Date start = new Date(t.getTime() - 600000L);
                    return new String[] {k3Issue(day, n), fmt("yyyy-MM-dd HH:mm:ss", start), fmt("yyyy-MM-dd HH:mm:ss", t)};
                }
            }
        }
        throw new IllegalStateException("no K3 issue");
    }

    /** The K3 draw of a province and issue. */
    static Draw k3(String provi, String issue) {
        load();
        Calendar day = k3Day(issue);
        Date t = k3Time(day, Integer.parseInt(issue.substring(6)));
        String number = K3_FILE.get(provi + ":" + issue);
        if (number == null) {
            long h = mix(Long.parseLong(provi) * 1000000000L + Long.parseLong(issue));
            int[] d = {dice(h, 0), dice(h, 1), dice(h, 2)};
            java.util.Arrays.sort(d);
            number = d[0] + "," + d[1] + "," + d[2];
        }
        return new Draw(issue, number, "", t);
    }

    /**
     * The latest K3 draws of a province, oldest first: at most max, drawn by now, after the issue
     * given (empty: no bound).
     */
    static List<Draw> k3Latest(String provi, int max, String after, Date now) {
        List<Draw> back = new ArrayList<>();
        Calendar day = dayStart(now);
        String first = String.valueOf(config().get("k3First"));
        outer:
        for (int guard = 0; guard < 2000 && back.size() < max; guard++, day.add(Calendar.DAY_OF_MONTH, -1)) {
            if (pause(day)) continue;
            for (int n = K3_PER_DAY; n >= 1 && back.size() < max; n--) {
                String issue = k3Issue(day, n);
                if (issue.compareTo(first) < 0 || (!after.isEmpty() && issue.compareTo(after) <= 0)) break outer;
                if (k3Time(day, n).after(now)) continue;
                back.add(k3(provi, issue));
            }
        }
        java.util.Collections.reverse(back);
        return back;
    }

    /** The latest K3 draw of a province. */
    static Draw k3Last(String provi, Date now) {
        List<Draw> l = k3Latest(provi, 1, "", now);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The 3D draw of a day (null when there is none), with its issue. */
    static Draw sd(Calendar day) {
        if (pause(day)) return null;
        load();
        int n = day.get(Calendar.DAY_OF_YEAR);
        for (int b : breaks) if (b / 10000 == day.get(Calendar.YEAR) && b < key(day)) n--;
        String issue = day.get(Calendar.YEAR) + String.format("%03d", n);
        Calendar t = (Calendar) day.clone();
        t.set(Calendar.HOUR_OF_DAY, 21);
        t.set(Calendar.MINUTE, 15);
        String[] f = SD_FILE.get(issue);
        if (f != null) return new Draw(issue, f[0], f[1], t.getTime());
        long h = mix(Long.parseLong(issue) * 7919L);
        String number = "" + digit(h, 0) + digit(h, 1) + digit(h, 2);
        String test = "" + digit(h, 3) + digit(h, 4) + digit(h, 5);
        return new Draw(issue, number, test, t.getTime());
    }

    /** The latest 3D draws, oldest first: at most max, drawn by now, after the issue given (empty: no bound). */
    static List<Draw> sdLatest(int max, String after, Date now) {
        List<Draw> back = new ArrayList<>();
        Calendar day = dayStart(now);
        Date first = parse("yyyy-MM-dd", String.valueOf(config().get("sdFirst")));
        for (; back.size() < max && !day.getTime().before(first); day.add(Calendar.DAY_OF_MONTH, -1)) {
            Draw d = sd(day);
            if (d == null || d.time.after(now)) continue;
            if (!after.isEmpty() && d.issue.compareTo(after) <= 0) break;
            back.add(d);
        }
        java.util.Collections.reverse(back);
        return back;
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }

    private static int dice(long h, int k) {
        return (int) Math.floorMod(mix(h + k * 0x9E3779B97F4A7C15L), 6L) + 1;
    }

    private static int digit(long h, int k) {
        return (int) Math.floorMod(mix(h + k * 0x9E3779B97F4A7C15L), 10L);
    }

    // ---- K3 indicators (as data/k3db/data.sql builds tb_ai_cycle) -------------------------------

    /** The 56 combinations, ascending digits ("111" ... "666"). */
    static final List<String> COMBOS = new ArrayList<>();
    /** typeCode + "-" + quotaCode → value → combinations. */
    private static final Map<String, Map<String, List<String>>> QUOTAS = new LinkedHashMap<>();
    static final Map<String, String> QUOTA_NAMES = new LinkedHashMap<>();

    static {
        for (int a = 1; a <= 6; a++) for (int b = a; b <= 6; b++) for (int c = b; c <= 6; c++) COMBOS.add("" + a + b + c);
        String[] names = {"02", "一码", "03", "两码", "04", "和值", "05", "和尾", "06", "跨度", "07", "奇偶", "08", "大小",
            "09", "大中小", "10", "奇偶、大小交集", "14", "012路"};
        for (int k = 0; k < names.length; k += 2) QUOTA_NAMES.put(names[k], names[k + 1]);
        for (String hm : COMBOS) {
            int a = hm.charAt(0) - '0', b = hm.charAt(1) - '0', c = hm.charAt(2) - '0';
            for (int d = 1; d <= 6; d++) if (hm.indexOf('0' + d) >= 0) add("900-02", "" + d, hm);
            for (int x = 1; x <= 6; x++) for (int y = x + 1; y <= 6; y++) if (hm.indexOf('0' + x) >= 0 && hm.indexOf('0' + y) >= 0) add("900-03", "" + x + y, hm);
            add("900-04", "" + (a + b + c), hm);
            add("900-05", "" + (a + b + c) % 10, hm);
            add("900-06", "" + (c - a), hm);
            String jo = new String[] {"全偶", "两偶一奇", "两奇一偶", "全奇"}[a % 2 + b % 2 + c % 2];
            String dx = new String[] {"全小", "两小一大", "两大一小", "全大"}[(a >= 4 ? 1 : 0) + (b >= 4 ? 1 : 0) + (c >= 4 ? 1 : 0)];
            add("900-07", jo, hm);
            add("900-08", dx, hm);
            int ca = (a + 1) / 2, cb = (b + 1) / 2, cc = (c + 1) / 2;
            String s = "小中大";
            add("900-09", ca != cb && cb != cc ? "大中小" : "" + s.charAt(ca - 1) + s.charAt(cb - 1) + s.charAt(cc - 1), hm);
            if ((jo.startsWith("两")) && dx.startsWith("两")) add("900-10", jo + "," + dx, hm);
            int[] m = {a % 3, b % 3, c % 3};
            java.util.Arrays.sort(m);
            add("900-14", "" + m[0] + m[1] + m[2], hm);
            add(typeOf(hm) + "-01", hm, hm);
        }
    }

    private static void add(String quota, String value, String hm) {
        QUOTAS.computeIfAbsent(quota, k -> new LinkedHashMap<>()).computeIfAbsent(value, k -> new ArrayList<>()).add(hm);
    }

    /** 901 三不同, 902 二同号, 903 三同号. */
    static String typeOf(String hm) {
        char a = hm.charAt(0), b = hm.charAt(1), c = hm.charAt(2);
        return a == c ? "903" : a == b || b == c ? "902" : "901";
    }

    static int weight(String hm) {
        String t = typeOf(hm);
        return t.equals("901") ? 6 : t.equals("902") ? 3 : 1;
    }

    /** The values of an indicator and their combinations (empty for an unknown one). */
    static Map<String, List<String>> values(String typeCode, String quotaCode) {
        Map<String, List<String>> v = QUOTAS.get(typeCode + "-" + quotaCode);
        return v == null ? new LinkedHashMap<>() : v;
    }

    /** The quota codes of a type, e.g. 900 → 02 ... 14. */
    static List<String> quotaCodes(String typeCode) {
        List<String> l = new ArrayList<>();
        for (String k : QUOTAS.keySet()) if (k.startsWith(typeCode + "-")) l.add(k.substring(4));
        return l;
    }

    static String quotaName(String typeCode, String quotaCode) {
        return typeCode.equals("900") ? QUOTA_NAMES.getOrDefault(quotaCode, "") : "单选";
    }

    /** Probability of a value per draw (its combinations' weights / 216). */
    static double proba(List<String> combos) {
        int w = 0;
        for (String hm : combos) w += weight(hm);
        return w / 216.0;
    }

    /**
     * Miss statistics of a value over draws (oldest first): nowMiss, maxMiss, maxConnect,
     * beforeShowMiss (the miss ended by the latest hit), times, lastHit (index or -1).
     */
    static int[] stats(List<Draw> draws, List<String> combos) {
        int now = 0, maxMiss = 0, run = 0, maxRun = 0, before = 0, times = 0, last = -1, gap = 0;
        for (int k = 0; k < draws.size(); k++) {
            if (combos.contains(draws.get(k).hm())) {
                times++;
                run++;
                maxRun = Math.max(maxRun, run);
                before = gap;
                gap = 0;
                last = k;
            } else {
                run = 0;
                gap++;
                maxMiss = Math.max(maxMiss, gap);
            }
        }
        now = gap;
        return new int[] {now, maxMiss, maxRun, before, times, last};
    }

    /**
     * The trend shape of a value: 3 hot (seen more than twice its share in the last 30 draws), 2
     * cold (missing for more than twice its cycle), 1 rebound (just seen after more than its
     * cycle), else 0.
     */
    static int shape(List<Draw> draws, List<String> combos) {
        double p = proba(combos), cycle = 1 / p;
        int[] s = stats(draws, combos);
        int recent = stats(draws.subList(Math.max(0, draws.size() - 30), draws.size()), combos)[4];
        if (recent > 2 * 30 * p && recent >= 2) return 3;
        if (s[0] > 2 * cycle) return 2;
        if (s[0] == 0 && s[3] > cycle) return 1;
        return 0;
    }
}
