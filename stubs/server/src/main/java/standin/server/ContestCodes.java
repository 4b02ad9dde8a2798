package standin.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The betting contest with virtual points (T): bets 1050, bet records 1071 and details 1074, the
 * contest account 1004, prizes 2013 / 5083, rankings 2001–2004 and their stages 2014, withdrawals
 * 1080 / 5082. Issues and countdowns are StartCodes' 1054. Registered by {@link AccountCodes},
 * whose users hold the state: points per lottery, orders (with their tickets), prizes (real money
 * awarded to the best players) and withdrawals. A bet costs 2 points a bet line; the points of
 * an order's winning bets are its winMoney (its "score"). Bets placed here stay undrawn
 * (prizeStatus 0); the seeded orders of accounts.json carry their results (5 not won, 6 won).
 */
final class ContestCodes {
    static final List<String> LOTTERIES = Arrays.asList("FC_SSQ", "FC_3D");
    private final AccountCodes accounts;
    private int orderSeq;

    ContestCodes(AccountCodes accounts) {
        this.accounts = accounts;
    }

    void register(Map<String, Handler> r) {
        accounts.put(r, "1050", this::bet);
        accounts.put(r, "1071", this::records);
        accounts.put(r, "1074", this::detail);
        accounts.put(r, "1004", this::contestAccount);
        accounts.put(r, "2013", c -> {
            Map<String, Object> u = accounts.users.get(c.str("userId"));
            if (u == null) return Reply.error("201301", "用户不存在");
            return Json.obj("totalScore", String.valueOf(score(u, "")), "realPrizeTimes", String.valueOf(Data.list(u, "prizes").size()));
        });
        accounts.put(r, "5083", this::prizes);
        accounts.put(r, "1080", this::withdraw);
        accounts.put(r, "5082", this::withdrawals);
        for (String code : new String[] {"2001", "2002", "2003", "2004"}) accounts.put(r, code, this::ranking);
        accounts.put(r, "2014", this::stage);
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** The seed's "daysAgo" as a time that many days (and an hour) before now. */
    static Date daysAgo(Map<String, Object> m) {
        return new Date(System.currentTimeMillis() - (AccountCodes.s(m, "daysAgo").isEmpty() ? 0
                : Long.parseLong(AccountCodes.s(m, "daysAgo"))) * 86400000L - 3600000L);
    }

    private static Map<String, Object> lottery(String lottery) {
        return Data.map(Data.file("draws.json"), lottery);
    }

    /**
     * Completes a seeded or new user: starting points less the cost of its orders, each order's
     * issue, time, ticket counts and money from its tickets, the prizes' times, no withdrawals.
     */
    void seed(Map<String, Object> u) {
        Map<String, Object> points = new LinkedHashMap<>(Data.map(Data.file("accounts.json"), "points"));
        for (Map<String, Object> o : Data.list(u, "orders")) {
            Date t = daysAgo(o);
            String lot = AccountCodes.s(o, "lottery");
            long unit = 0;
            for (Map<String, Object> ticket : Data.list(o, "tickets")) {
                long n = count(AccountCodes.s(ticket, "codePlay"), AccountCodes.s(ticket, "codeContent"));
                ticket.putAll(Json.obj("codeNumbers", String.valueOf(n), "codeMultiple", "1", "codeMoney", String.valueOf(2 * n)));
                unit += 2 * n;
            }
            long money = unit * Long.parseLong(AccountCodes.s(o, "multiple"));
            order(o, lot, StartCodes.issue(lottery(lot), StartCodes.nextClose(lottery(lot), t)), t, unit, money);
            o.put("winMoney", AccountCodes.s(o, "winMoney"));
            o.put("multiple", AccountCodes.s(o, "multiple"));
            o.remove("daysAgo");
            points.put(lot, ((Number) points.get(lot)).longValue() - money);
        }
        for (Map<String, Object> p : Data.list(u, "prizes")) {
            Date t = daysAgo(p);
            p.putAll(Json.obj("prizeId", "P" + (++orderSeq), "userId", u.get("userId"), "tempPrize", p.get("realPrize"),
                    "logTime", time(t), "flag", "1", "year", time(t).substring(0, 4), "month", time(t).substring(5, 7),
                    "stage", time(t).substring(0, 7)));
            p.remove("daysAgo");
        }
        Data.list(u, "orders").sort((a, b) -> AccountCodes.s(b, "createTime").compareTo(AccountCodes.s(a, "createTime")));
        u.put("points", points);
        u.put("withdrawals", new ArrayList<>());
    }

    private void order(Map<String, Object> o, String lot, String issue, Date t, long unit, long money) {
        o.putAll(Json.obj("orderId", "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(t) + String.format("%04d", ++orderSeq),
                "lottery", lot, "lotteryName", lottery(lot).get("name"), "issue", issue, "createTime", time(t),
                "unitMoney", String.valueOf(unit), "money", String.valueOf(money), "status", "1"));
        o.putIfAbsent("prizeStatus", "0");
    }

    // ---- balances ------------------------------------------------------------------------------

    private static long points(Map<String, Object> u, String lot) {
        return ((Number) Data.map(u, "points").get(lot)).longValue();
    }

    /** The points won (sum of winMoney) in one lottery, or in all when lot is "". */
    static long score(Map<String, Object> u, String lot) {
        long sum = 0;
        for (Map<String, Object> o : Data.list(u == null ? new LinkedHashMap<>() : u, "orders")) {
            String win = AccountCodes.s(o, "winMoney");
            if ((lot.isEmpty() || lot.equals(o.get("lottery"))) && !win.isEmpty()) sum += Long.parseLong(win);
        }
        return sum;
    }

    /** The real money awarded in one lottery (or all, lot ""). */
    private static BigDecimal prizeMoney(Map<String, Object> u, String lot) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> p : Data.list(u, "prizes")) {
            if (lot.isEmpty() || lot.equals(p.get("lotteryId"))) sum = sum.add(new BigDecimal(AccountCodes.s(p, "realPrize")));
        }
        return sum.setScale(2);
    }

    /** Awarded money less what was withdrawn. */
    private static BigDecimal withdrawable(Map<String, Object> u) {
        BigDecimal sum = prizeMoney(u, "");
        for (Map<String, Object> w : Data.list(u, "withdrawals")) sum = sum.subtract(new BigDecimal(AccountCodes.s(w, "amount")));
        return sum.setScale(2);
    }

    /** The login reply's contest fields (JSonToDengLu). */
    void balances(Map<String, Object> u, Map<String, Object> b) {
        for (String[] k : new String[][] {{"SSQ", "FC_SSQ"}, {"D3", "FC_3D"}}) {
            b.put(k[0] + "BetAcnt", String.valueOf(points(u, k[1])));
            b.put(k[0] + "FreezeAcnt", "0");
            b.put(k[0] + "PrizeAcnt", String.valueOf(score(u, k[1])));
            b.put(k[0] + "TotalPrizeMoney", prizeMoney(u, k[1]).toString());
        }
    }

    /** The contest account as JSonToUserInfo_T (and the T part of JSonToUserInfo) read it. */
    void account(Map<String, Object> u, Map<String, Object> b) {
        b.put("SSQBetAcnt", String.valueOf(points(u, "FC_SSQ")));
        b.put("D3BetAcnt", String.valueOf(points(u, "FC_3D")));
        b.put("realPrizeMoney", withdrawable(u).toString());
    }

    /** 1004: the bank card of the last withdrawal and the balances, for the session's own user only. */
    private Object contestAccount(Call c) {
        Map<String, Object> u = accounts.me(c);
        if (u == null || !u.get("userId").equals(c.str("userId"))) return Json.obj();
        Map<String, Object> b = Json.obj("province", AccountCodes.s(u, "province"), "city", AccountCodes.s(u, "city"),
                "bankName", AccountCodes.s(u, "bankName"), "bankCardId", AccountCodes.s(u, "bankCardId"), "banktype", AccountCodes.s(u, "banktype"));
        account(u, b);
        return b;
    }

    // ---- bets ------------------------------------------------------------------------------------

    /** C(n, k). */
    private static long choose(int n, int k) {
        if (k < 0 || n < k) return 0;
        long r = 1;
        for (int i = 1; i <= k; i++) r = r * (n - k + i) / i;
        return r;
    }

    /** The distinct numbers of a zone ("01,05,09"), or null when one is out of range or repeated. */
    private static Set<Integer> zone(String zone, int min, int max) {
        Set<Integer> set = new HashSet<>();
        for (String n : zone.split(",")) {
            if (!n.trim().matches("\\d{1,2}")) return null;
            int v = Integer.parseInt(n.trim());
            if (v < min || v > max || !set.add(v)) return null;
        }
        return set;
    }

    /**
     * The bet lines of a ticket, or 0 when its content doesn't fit its play: SSQ 40010001/2
     * "reds|blues", 40010003 "bankers|others|blues"; 3D 40020101/2 "hundreds|tens|units",
     * 40020201/2 (group 3) and 40020301/2 (group 6) one zone of digits.
     */
    static long count(String play, String content) {
        String[] z = content.split("\\|", -1);
        List<Set<Integer>> s = new ArrayList<>();
        boolean ssq = play.startsWith("4001");
        for (int i = 0; i < z.length; i++) s.add(zone(z[i], ssq ? 1 : 0, ssq ? (i == z.length - 1 ? 16 : 33) : 9));
        if (s.contains(null)) return 0;
        switch (play) {
            case "40010001": case "40010002":
                return z.length == 2 ? choose(s.get(0).size(), 6) * s.get(1).size() : 0;
            case "40010003":
                if (z.length != 3 || s.get(0).size() > 5 || s.get(0).stream().anyMatch(s.get(1)::contains)) return 0;
                return choose(s.get(1).size(), 6 - s.get(0).size()) * s.get(2).size();
            case "40020101": case "40020102":
                return z.length == 3 ? (long) s.get(0).size() * s.get(1).size() * s.get(2).size() : 0;
            case "40020201": case "40020202":
                return z.length == 1 ? (long) s.get(0).size() * (s.get(0).size() - 1) : 0;
            case "40020301": case "40020302":
                return z.length == 1 ? choose(s.get(0).size(), 3) : 0;
            default:
                return 0;
        }
    }

    /** The issue on sale now (StartCodes' 1054), or null. */
    @SuppressWarnings("unchecked")
    private static String currentIssue(Call c, String lot) {
        Object r = StartCodes.issues(new Call("1054", c.head, Json.obj("lottery", lot), c.session, c.base));
        return r instanceof Reply ? null : AccountCodes.s(Data.list((Map<String, Object>) r, "lotteryList").get(0), "issue");
    }

    /**
     * 1050: the issue must be the one on sale, every ticket's codeNumbers and codeMoney must match
     * its content, planMoney must be their money times multiple, and the lottery's points must cover planMoney
     * (else 999901). The order is stored, the points taken; the reply gives the balances
     * (JSonTouZhuYeE: lottery, betAcnt, freezeAcnt, prizeAcnt) and planId.
     */
    @SuppressWarnings("unchecked")
    private Object bet(Call c) {
        Reply no = accounts.own(c);
        if (no != null) return no;
        Map<String, Object> u = accounts.me(c);
        String lot = c.str("lottery");
        if (!LOTTERIES.contains(lot)) return Reply.error("105011", "该彩种不在投注大赛之列");
        String issue = currentIssue(c, lot);
        if (issue == null || !issue.equals(c.str("issue"))) return Reply.error("105012", "第" + c.str("issue") + "期已截止或不存在，当前在售第" + issue + "期");
        int multiple = c.num("multiple", 0);
        if (multiple < 1 || multiple > 99) return Reply.error("105013", "倍数须为1-99");
        List<Map<String, Object>> tickets = new ArrayList<>();
        long unit = 0;
        Object list = c.body.get("ticketList");
        for (Object t : list instanceof List ? (List<Object>) list : new ArrayList<>()) {
            Map<String, Object> ticket = t instanceof Map ? (Map<String, Object>) t : Json.obj();
            String play = AccountCodes.s(ticket, "codePlay"), content = AccountCodes.s(ticket, "codeContent");
            long n = count(play, content);
            if (n == 0 || !play.startsWith(lot.equals("FC_SSQ") ? "4001" : "4002")) return Reply.error("105014", "投注号码有误：" + content);
            if (!String.valueOf(n).equals(AccountCodes.s(ticket, "codeNumbers")) || !String.valueOf(2 * n).equals(AccountCodes.s(ticket, "codeMoney"))) {
                return Reply.error("105015", "注数或金额与号码不符：" + content);
            }
            tickets.add(Json.obj("codePlay", play, "codeNumbers", String.valueOf(n), "codeMultiple", "1", "codeMoney", String.valueOf(2 * n), "codeContent", content));
            unit += 2 * n;
        }
        if (tickets.isEmpty()) return Reply.error("105016", "请至少选择一注");
        long plan = c.num("planMoney", -1);
        if (plan != unit * multiple) return Reply.error("105017", "投注金额与注数、倍数不符");
        long have = points(u, lot);
        String name = AccountCodes.s(lottery(lot), "name");
        if (have < plan) return Reply.error("999901", "您的" + name + "投注点数不足（剩余" + have + "点，本次需" + plan + "点）");
        Data.map(u, "points").put(lot, have - plan);
        Map<String, Object> o = Json.obj("multiple", String.valueOf(multiple), "winMoney", "", "tickets", tickets);
        order(o, lot, issue, new Date(), plan / multiple, plan);
        Data.list(u, "orders").add(0, o);
        accounts.message(u, "投注成功", "您已投注" + name + "第" + issue + "期，共" + plan + "点，订单号" + o.get("orderId") + "。");
        return Json.obj("lottery", lot, "planId", o.get("orderId"), "issue", issue, "money", String.valueOf(plan),
                "betAcnt", String.valueOf(have - plan), "freezeAcnt", "0", "prizeAcnt", String.valueOf(score(u, lot)));
    }

    private static boolean within(String time, String begin, String end) {
        if (end.length() == 10) end += " 23:59:59";
        return (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
    }

    /** One page of rows (1-based page number, page size). */
    private static List<Object> page(List<?> rows, int no, int size) {
        size = Math.max(1, size);
        no = Math.max(1, no);
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (no - 1) * size), Math.min(rows.size(), no * size)));
    }

    /** 1071: a player's orders, newest first (status 1: won only), as TouZhuJiLu reads them; total and pageNo as text. */
    private Object records(Call c) {
        Map<String, Object> u = accounts.users.get(c.str("userId"));
        if (u == null) return Reply.error("107101", "用户不存在");
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : Data.list(u, "orders")) {
            if (!c.str("lottery").isEmpty() && !c.str("lottery").equals(o.get("lottery"))) continue;
            if (c.str("status").equals("1") && score(Json.obj("orders", List.of(o)), "") <= 0) continue;
            if (!within(AccountCodes.s(o, "createTime"), c.str("beginTime"), c.str("endTime"))) continue;
            Map<String, Object> row = Data.pick(o, "createTime", "lottery", "issue", "money", "winMoney", "orderId", "lotteryName");
            row.putAll(Json.obj("status", o.get("prizeStatus"), "userName", u.get("userName"), "cell", AccountCodes.star(AccountCodes.s(u, "mobile"))));
            rows.add(row);
        }
        int no = Math.max(1, c.num("pageNo", 1));
        return Json.obj("total", String.valueOf(rows.size()), "pageNo", String.valueOf(no), "ticketList", page(rows, no, c.num("pageAmount", 10)));
    }

    /** 1074: one order by orderId, as TouZhuJiLuXiangQing reads it (money is per multiple). */
    private Object detail(Call c) {
        for (Map<String, Object> u : accounts.users.values()) {
            for (Map<String, Object> o : Data.list(u, "orders")) {
                if (!o.get("orderId").equals(c.str("orderId"))) continue;
                Map<String, Object> b = Data.pick(o, "lottery", "issue", "winMoney", "prizeStatus", "status", "createTime", "orderId", "multiple");
                b.putAll(Json.obj("totalPrizeMoney", String.valueOf(score(u, "")), "userName", u.get("userName"),
                        "cell", AccountCodes.star(AccountCodes.s(u, "mobile")), "money", o.get("unitMoney"), "playMethod", "",
                        "headPhoto", u.get("headImgUrl"), "userId", u.get("userId"), "ticketList", o.get("tickets")));
                return b;
            }
        }
        return Reply.error("107401", "订单不存在");
    }

    // ---- prizes and withdrawals ----------------------------------------------------------------------

    /** 5083: a player's prizes (HuoJiangJiLu), newest first; count as text. */
    private Object prizes(Call c) {
        Map<String, Object> u = accounts.users.get(c.str("userId"));
        if (u == null) return Reply.error("508301", "用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Data.list(u, "prizes")) {
            if ((c.str("lotteryId").isEmpty() || c.str("lotteryId").equals(p.get("lotteryId")))
                    && within(AccountCodes.s(p, "logTime"), c.str("startTime"), c.str("endTime"))) rows.add(p);
        }
        rows.sort((a, b) -> AccountCodes.s(b, "logTime").compareTo(AccountCodes.s(a, "logTime")));
        return Json.obj("count", String.valueOf(rows.size()), "prizeHistoryList", page(rows, c.num("pageIndex", 1), c.num("pageCount", 10)));
    }

    /**
     * 1080: withdraws awarded money (5 yuan or more, at most the withdrawable sum) to a bank card of
     * the user's own real name; recorded as pending (status 0) with its card, which 1004 then shows.
     */
    private Object withdraw(Call c) {
        Reply no = accounts.own(c);
        if (no != null) return no;
        Map<String, Object> u = accounts.me(c);
        if (AccountCodes.s(u, "realName").isEmpty()) return Reply.error("108001", "请先完成实名认证");
        if (!c.str("realName").equals(u.get("realName")) || !c.str("cardId").equalsIgnoreCase(AccountCodes.s(u, "idCard"))) {
            return Reply.error("108002", "持卡人姓名或身份证号与实名信息不符");
        }
        if (!c.str("cardNum").matches("\\d{15,20}")) return Reply.error("108003", "银行卡号须为15-20位数字");
        if (c.str("bankName").isEmpty() || c.str("province").isEmpty() || c.str("city").isEmpty()) return Reply.error("108004", "请填写开户银行及所在地");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("amount")).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Reply.error("108005", "请输入提现金额");
        }
        if (amount.compareTo(new BigDecimal(5)) < 0) return Reply.error("108006", "提现金额必须大于等于5元");
        if (amount.compareTo(withdrawable(u)) > 0) return Reply.error("108007", "您可提现的金额不足");
        String card = c.str("cardNum");
        u.putAll(Json.obj("province", c.str("province"), "city", c.str("city"), "bankName", c.str("bankName"), "bankCardId", card, "banktype", "UNIOPAY"));
        String desc = "提现至" + c.str("bankName") + "（尾号" + card.substring(card.length() - 4) + "）";
        Data.list(u, "withdrawals").add(0, Json.obj("orderId", "W" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq),
                "amount", amount.toString(), "fee", "0.00", "crTime", time(new Date()), "description", desc, "status", "0", "pfee", "0.00"));
        accounts.message(u, "提现申请已受理", desc + " " + amount + "元，等待审核。");
        return Json.obj("message", "提现申请已提交，金额" + amount + "元，请等待审核");
    }

    /** 5082: the session user's withdrawals (TiXianJiLu_TZ), newest first; totalCount as text. */
    private Object withdrawals(Call c) {
        Reply no = accounts.own(c);
        if (no != null) return no;
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : Data.list(accounts.me(c), "withdrawals")) {
            if (within(AccountCodes.s(w, "crTime"), c.str("startTime"), c.str("endTime"))) rows.add(w);
        }
        return Json.obj("totalCount", String.valueOf(rows.size()), "chargeList", page(rows, c.num("pageIndex", 1), c.num("pageCount", 10)));
    }

    // ---- rankings ------------------------------------------------------------------------------------

    /**
     * 2014: the stage a board of a lottery shows: dataType 1 the latest issue with results, 2 the
     * quarter ("2024-2"), 3 the month ("2024-06"), both of now.
     */
    private Object stage(Call c) {
        String lot = c.str("lotteryId");
        if (!LOTTERIES.contains(lot)) return Reply.error("201401", "该彩种暂无排行");
        String now = time(new Date());
        switch (c.str("dataType")) {
            case "1":
                String issue = "";
                for (Map<String, Object> u : accounts.users.values()) {
                    for (Map<String, Object> o : Data.list(u, "orders")) {
                        if (lot.equals(o.get("lottery")) && !"0".equals(o.get("prizeStatus")) && AccountCodes.s(o, "issue").compareTo(issue) > 0) issue = AccountCodes.s(o, "issue");
                    }
                }
                return issue.isEmpty() ? Reply.error("201402", "暂无已开奖的期次") : Json.obj("stage", issue);
            case "2":
                return Json.obj("stage", now.substring(0, 4) + "-" + ((Integer.parseInt(now.substring(5, 7)) + 2) / 3));
            default:
                return Json.obj("stage", now.substring(0, 7));
        }
    }

    /**
     * 2001 (type 3/2 all, 5/4 SSQ, 7/6 3D; even types rank awarded money, odd ones points won),
     * 2002 (issue), 2003 (type 12 quarter, 13 month, in curDate), 2004 (3D month): list of
     * {userId, userName, rankVal, curRank, rankChange, prizeCount}, curPage, total (text).
     */
    private Object ranking(Call c) {
        String type = c.str("type"), lot = c.str("lotteryId"), period = c.str("curDate");
        if (c.code.equals("2001")) lot = type.matches("[54]") ? "FC_SSQ" : type.matches("[76]") ? "FC_3D" : "";
        if (c.code.equals("2004") && lot.isEmpty()) lot = "FC_3D";
        boolean money = c.code.equals("2001") && type.matches("[246]");
        List<Object[]> ranked = new ArrayList<>();
        for (Map<String, Object> u : accounts.users.values()) {
            if (money) {
                int n = 0;
                for (Map<String, Object> p : Data.list(u, "prizes")) if (lot.isEmpty() || lot.equals(p.get("lotteryId"))) n++;
                if (n > 0) ranked.add(new Object[] {u, prizeMoney(u, lot), n});
                continue;
            }
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> o : Data.list(u, "orders")) {
                String t = AccountCodes.s(o, "createTime");
                String quarter = t.substring(0, 4) + "-" + ((Integer.parseInt(t.substring(5, 7)) + 2) / 3);
                boolean in = (lot.isEmpty() || lot.equals(o.get("lottery"))) && !"0".equals(o.get("prizeStatus"))
                        && (!c.code.equals("2002") || c.str("issue").equals(o.get("issue")))
                        && (!c.code.equals("2003") || !type.equals("12") || quarter.equals(period))
                        && (!(c.code.equals("2004") || type.equals("13")) || t.startsWith(period));
                if (in) mine.add(o);
            }
            int won = 0;
            for (Object o : mine) if (score(Json.obj("orders", List.of(o)), "") > 0) won++;
            if (!mine.isEmpty()) ranked.add(new Object[] {u, BigDecimal.valueOf(score(Json.obj("orders", mine), "")), won});
        }
        ranked.sort((a, b) -> ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]));
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            @SuppressWarnings("unchecked") Map<String, Object> u = (Map<String, Object>) ranked.get(i)[0];
            rows.add(Json.obj("userId", u.get("userId"), "userName", u.get("userName"), "rankVal", ranked.get(i)[1].toString(),
                    "curRank", String.valueOf(i + 1), "rankChange", "0", "prizeCount", String.valueOf(ranked.get(i)[2])));
        }
        int no = Math.max(1, c.num("curPage", 1));
        return Json.obj("curPage", no, "total", String.valueOf(rows.size()), "list", page(rows, no, c.num("pageCount", 10)));
    }
}
