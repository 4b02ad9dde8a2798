package standin.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

/**
 * The award code (码上奖, sysType M): feature switch 10020317, scanning a code 10020301, the
 * latest-winner ticker 10020308, win news 10020316, winner boards 10020307, records 10020302 /
 * 10020303, claiming a physical prize 10020117 / 10020114 / 10020115, the award account 10020103,
 * withdrawals 10020204 / 10020201 / 10020205 / 10020206 and their records 10020202 / 10020203. It
 * also registers the activity area ({@link ActivityCodes}), which shares its lock and reads the
 * award account balance.
 *
 * <p>A code is the 30 letters or digits after the ticket's QR prefix and can be scanned once. Its
 * prize follows from the code itself: CRC32(code) mod 1000 falls into one slot of the prize table
 * of awardcode.json (per mille), and its game is the next digits of that value. A red packet goes
 * straight to the award account; a physical prize waits for a mailing address. Withdrawals take
 * the money (and fee) off the balance at once and stay "waiting" (status 1): no money is moved.
 */
final class AwardCodes implements Family {
    /** userId → award account. */
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    /** Everybody's wins, newest first: board (the app's tabs: 1 iPhone and other goods, 2 Xiaomi phone, 3 red packet), userName, province, ticketNo, awardDesc, money, awardTime. */
    private final List<Map<String, Object>> winners = new ArrayList<>();
    private int seq = 1000;

    static final class Account {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        final List<Map<String, Object>> scans = new ArrayList<>();
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        Map<String, Object> post = new LinkedHashMap<>();
        Map<String, Object> bank = new LinkedHashMap<>();
        String alipay = "";
    }

    @Override
    public void register(Map<String, Handler> r) {
        Map<String, Object> f = Data.file("awardcode.json");
        for (Map<String, Object> w : Data.list(f, "winners")) {
            Map<String, Object> c = new LinkedHashMap<>(w);
            c.put("awardTime", ContestCodes.time(ContestCodes.daysAgo(w)));
            c.remove("daysAgo");
            winners.add(c);
        }
        for (Map.Entry<String, Object> e : Data.map(f, "users").entrySet()) seed(e.getKey(), Data.map(Data.map(f, "users"), e.getKey()));
        winners.sort((a, b) -> s(b, "awardTime").compareTo(s(a, "awardTime")));
        put(r, "10020317", c -> Json.obj("status", 1));
        put(r, "10020301", this::scan);
        put(r, "10020308", this::ticker);
        put(r, "10020316", this::news);
        put(r, "10020307", this::board);
        put(r, "10020302", c -> records(c, c.str("type").equals("1") ? "win" : "all"));
        put(r, "10020303", c -> records(c, "physical"));
        put(r, "10020117", this::lastPost);
        put(r, "10020114", this::claim);
        put(r, "10020115", this::claimDetail);
        put(r, "10020103", this::info);
        put(r, "10020204", this::rate);
        put(r, "10020201", c -> withdraw(c, "0", c.str("bankCardId")));
        put(r, "10020205", c -> withdraw(c, "1", c.str("alipayAccount")));
        put(r, "10020206", c -> own(c) != null ? own(c) : Json.obj("alipayAccount", account(c.session.userId).alipay));
        put(r, "10020202", this::ledger);
        put(r, "10020203", this::withdrawals);
        new ActivityCodes(this).register(r);
    }

    /** Registers a handler that runs under this family's lock (award code and activity share state). */
    void put(Map<String, Handler> r, String code, Handler h) {
        r.put(code, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String s(Map<String, Object> m, String key) {
        return AccountCodes.s(m, key);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    Account account(String userId) {
        return accounts.computeIfAbsent(userId, k -> new Account());
    }

    /** The award balance of a user, as the activity area shows it (maAccount). */
    String balance(String userId) {
        return money(account(userId).balance);
    }

    /** The session's user record (from the account family), or null when logged out. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(Call c) {
        Object u = c.session.data.get("user");
        return c.session.userId == null || !(u instanceof Map) ? null : (Map<String, Object>) u;
    }

    /** null when the session is logged in as the body's userId (when it names one), else 3002. */
    static Reply own(Call c) {
        String id = c.str("userId");
        if (user(c) == null || (!id.isEmpty() && !id.equals("null") && !id.equals(c.session.userId))) return Reply.notLoggedIn();
        return null;
    }

    static String mask(String name) {
        return name.length() <= 1 ? name + "*" : name.charAt(0) + "**" + name.charAt(name.length() - 1);
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean today(String time) {
        return time.startsWith(ContestCodes.time(new Date()).substring(0, 10));
    }

    // ---- seeding ----------------------------------------------------------------------------------

    /** The seeded history of one user, applied oldest first through the same steps a request takes. */
    private void seed(String userId, Map<String, Object> seed) {
        Account a = account(userId);
        String name = "";
        for (Map<String, Object> u : Data.list(Data.file("accounts.json"), "users")) if (userId.equals(u.get("userId"))) name = s(u, "userName");
        List<Map<String, Object>> events = new ArrayList<>(Data.list(seed, "scans"));
        events.addAll(Data.list(seed, "withdrawals"));
        events.sort((x, y) -> Long.compare(((Number) y.get("daysAgo")).longValue(), ((Number) x.get("daysAgo")).longValue()));
        for (Map<String, Object> e : events) {
            Date when = ContestCodes.daysAgo(e);
            if (e.containsKey("code")) {
                Map<String, Object> rec = award(a, s(e, "code"), when, name);
                if (e.containsKey("claim")) post(a, rec, Data.map(e, "claim"), when);
            } else {
                debit(a, s(e, "optType"), s(e, "account"), amount(s(e, "money")), when).put("Status", s(e, "status"));
            }
        }
    }

    // ---- scanning -----------------------------------------------------------------------------------

    private Object scan(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        if (s(user(c), "mobile").isEmpty()) return Reply.error("030104", "请先绑定手机号后再扫码兑奖");
        String code = c.str("awardCode").trim();
        if (!code.matches("[0-9A-Za-z]{30}")) return Reply.error("030102", "兑奖码无效，请扫描彩票上的兑奖二维码");
        if (usedCodes.contains(code)) return Reply.error("030103", "该兑奖码已兑过奖，不能重复兑奖");
        Account a = account(c.session.userId);
        Map<String, Object> rec = award(a, code, new Date(), s(user(c), "userName"));
        boolean won = s(rec, "isPrized").equals("1");
        return Json.obj("resultType", won ? 1 : 0, "prizeType", won ? Integer.parseInt(s(rec, "prizeType")) : -1,
                "awardMoney", s(rec, "awardMoney"), "awardDesc", s(rec, "prizeDesc"), "totalPrize", money(a.total),
                "prizeAcnt", money(a.balance), "previewDesc", won ? "恭喜您获得" + s(rec, "prizeDesc") : "再接再厉，下次好运");
    }

    /** Marks the code used, records the scan and its prize, credits a red packet and adds a win to the boards. */
    private Map<String, Object> award(Account a, String code, Date when, String userName) {
        CRC32 crc = new CRC32();
        crc.update(code.getBytes(StandardCharsets.UTF_8));
        long v = crc.getValue();
        Map<String, Object> f = Data.file("awardcode.json");
        List<Map<String, Object>> games = Data.list(f, "games");
        Map<String, Object> game = games.get((int) (v / 1000 % games.size()));
        Map<String, Object> prize = null;
        long slot = v % 1000;
        for (Map<String, Object> p : Data.list(f, "prizes")) {
            prize = p;
            slot -= ((Number) p.get("per")).longValue();
            if (slot < 0) break;
        }
        usedCodes.add(code);
        String type = s(prize, "prizeType");
        String time = ContestCodes.time(when);
        Map<String, Object> rec = Json.obj("gameId", game.get("gameId"), "gameName", game.get("gameName"), "amount", game.get("amount"),
                "ticketNum", code, "isPrized", type.isEmpty() ? "0" : "1", "prizeType", type, "awardMoney", s(prize, "money"),
                "prizeTime", time, "prizeDesc", s(prize, "desc"), "isGet", type.equals("0") ? "1" : "0");
        a.scans.add(0, rec);
        if (type.equals("0")) {
            BigDecimal m = amount(s(prize, "money"));
            a.balance = a.balance.add(m);
            a.total = a.total.add(m);
            a.ledger.add(0, Json.obj("prizeAcnt", money(a.balance), "oprTime", time, "amount", money(m), "description", "扫码中奖" + s(prize, "desc"),
                    "fee", "0.00", "oprType", "1", "ticketNum", code));
        }
        if (!type.isEmpty()) {
            winners.add(0, Json.obj("board", type.equals("0") ? 3 : s(prize, "desc").contains("小米") ? 2 : 1, "userName", userName, "province", "", "ticketNo", code,
                    "awardDesc", s(prize, "desc"), "money", s(prize, "money"), "awardTime", time));
        }
        return rec;
    }

    /** NewWinData: list [{name, lotteryName, awardMoney, awardTime}] of the newest wins; an unchanged timeId sends an empty list. */
    private Object ticker(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> w : winners.subList(0, Math.min(10, winners.size()))) {
            list.add(Json.obj("name", mask(s(w, "userName")), "lotteryName", "码上奖", "awardMoney", s(w, "awardDesc"), "awardTime", s(w, "awardTime")));
        }
        String timeId = Call.flag(list);
        return Json.obj("timeId", timeId, "list", timeId.equals(c.str("timeId")) ? new ArrayList<>() : list);
    }

    /** KuaiBaoData: how many iPhones and Xiaomi phones and how much red-packet money were won, in all and today. */
    private Object news(Call c) {
        int ip = 0, ipToday = 0, mi = 0, miToday = 0;
        BigDecimal money = BigDecimal.ZERO, moneyToday = BigDecimal.ZERO;
        for (Map<String, Object> w : winners) {
            boolean t = today(s(w, "awardTime"));
            if (s(w, "awardDesc").contains("iPhone")) {
                ip++;
                if (t) ipToday++;
            } else if (s(w, "awardDesc").contains("小米")) {
                mi++;
                if (t) miToday++;
            } else if (String.valueOf(w.get("board")).equals("3")) {
                money = money.add(amount(s(w, "money")));
                if (t) moneyToday = moneyToday.add(amount(s(w, "money")));
            }
        }
        Map<String, Object> b = Json.obj("iPhoneTotal", String.valueOf(ip), "iPhoneToday", String.valueOf(ipToday), "miTotal", String.valueOf(mi),
                "miToday", String.valueOf(miToday), "moneyTotal", money(money), "moneyToday", money(moneyToday));
        b.putAll(Data.map(Data.file("awardcode.json"), "tips"));
        return b;
    }

    /** The "more winners" board of one type (1 iPhone and other goods, 2 Xiaomi phone, 3 red packet, whose awardDesc is the sum in yuan): totalPage, pageNo, list. */
    private Object board(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> w : winners) {
            if (!String.valueOf(w.get("board")).equals(c.str("type"))) continue;
            String t = s(w, "ticketNo");
            rows.add(Json.obj("userName", mask(s(w, "userName")), "headPhoto", "${base}/img/avatar-" + Integer.toHexString(s(w, "userName").hashCode()) + ".png?w=96&h=96",
                    "province", s(w, "province"), "ticketNo", t.length() > 8 ? t.substring(0, 4) + "****" + t.substring(t.length() - 4) : t,
                    "awardDesc", c.str("type").equals("3") ? s(w, "money") : s(w, "awardDesc"), "awardTime", s(w, "awardTime")));
        }
        return c.page(rows, "pageNo", "pageAmount", "list");
    }

    // ---- records and claiming -------------------------------------------------------------------------

    /** awardList of the user's scans: all, wins only, or physical wins only; totalPage, pageNo. */
    private Object records(Call c, String which) {
        Reply no = own(c);
        if (no != null) return no;
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> rec : account(c.session.userId).scans) {
            if (which.equals("all") || (s(rec, "isPrized").equals("1") && (which.equals("win") || s(rec, "prizeType").equals("1")))) {
                Map<String, Object> row = new LinkedHashMap<>(rec);
                row.remove("claim");
                rows.add(row);
            }
        }
        return c.page(rows, "pageNo", "pageAmount", "awardList");
    }

    private Map<String, Object> scanOf(Call c, String ticket) {
        for (Map<String, Object> rec : account(c.session.userId).scans) if (ticket.equals(rec.get("ticketNum"))) return rec;
        return null;
    }

    /** The mailing data given last (cell, name, idCard, province, city, address, postCode), empty when none. */
    private Object lastPost(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> p = account(c.session.userId).post;
        Map<String, Object> b = new LinkedHashMap<>();
        for (String k : new String[] {"cell", "name", "idCard", "province", "city", "address", "postCode"}) b.put(k, s(p, k));
        return b;
    }

    /** Claims a physical prize of the user's scans with a mailing address; the prize is then sent (isGet 1). */
    private Object claim(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> rec = scanOf(c, c.str("ticketNum"));
        if (rec == null || !s(rec, "prizeType").equals("1")) return Reply.error("011401", "未找到该实物奖品");
        if (s(rec, "isGet").equals("1")) return Reply.error("011402", "该奖品已领取，请勿重复提交");
        // the app's address form sends no ID card (idCard "")
        for (String k : new String[] {"name", "cell", "province", "city", "address"}) {
            if (c.str(k).trim().isEmpty()) return Reply.error("011403", "请填写完整的领奖信息");
        }
        if (!c.str("cell").matches("1\\d{10}")) return Reply.error("011404", "请填写正确的手机号码");
        post(account(c.session.userId), rec, c.body, new Date());
        return Json.obj("message", "领奖信息提交成功，" + s(rec, "prizeDesc") + "将在15个工作日内寄出，请保持电话畅通");
    }

    private void post(Account a, Map<String, Object> rec, Map<String, Object> data, Date when) {
        Map<String, Object> p = new LinkedHashMap<>();
        for (String k : new String[] {"cell", "name", "idCard", "province", "city", "address", "postCode"}) p.put(k, s(data, k).trim());
        a.post = p;
        Map<String, Object> claim = new LinkedHashMap<>(p);
        claim.put("getTime", ContestCodes.time(when));
        rec.put("isGet", "1");
        rec.put("claim", claim);
    }

    /** The mailing data and time of a claimed prize. */
    private Object claimDetail(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> rec = scanOf(c, c.str("ticketNum"));
        if (rec == null || !rec.containsKey("claim")) return Reply.error("011501", "未找到该奖品的领取信息");
        return Data.map(rec, "claim");
    }

    // ---- award account and withdrawals ----------------------------------------------------------------

    /** JSonToUserInfo_M: the profile (from the account family), the bank card used last and the balance. */
    private Object info(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> u = user(c);
        Account a = account(c.session.userId);
        Map<String, Object> b = Json.obj("userName", s(u, "userName"), "isCompUserName", s(u, "isCompUserName"), "realName", s(u, "realName"),
                "headImgUrl", s(u, "headImgUrl"), "idCard", s(u, "idCard"),
                "isComplete", s(u, "realName").isEmpty() || s(u, "idCard").isEmpty() ? "n" : "y", "cell", s(u, "mobile"));
        for (String k : new String[] {"province", "city", "bankName", "bankCardId", "branchBankName"}) b.put(k, s(a.bank, k));
        b.put("isBinding", a.bank.isEmpty() ? "0" : "1");
        b.put("prizeAcnt", money(a.balance));
        b.put("totalPrize", money(a.total));
        return b;
    }

    /** The reason a withdrawal of amount by optType (0 bank, 1 Alipay) can't be made, or null. */
    private static String refusal(Account a, String optType, BigDecimal amount) {
        Map<String, Object> rule = Data.map(Data.map(Data.file("awardcode.json"), "withdraw"), optType);
        if (rule.isEmpty()) return "提现方式有误";
        if (amount == null || amount.scale() > 2 || amount.compareTo(amount(s(rule, "min"))) < 0) return "提现金额须不少于" + s(rule, "min") + "元";
        if (amount.compareTo(a.balance) > 0) return "提现金额超过奖金余额" + money(a.balance) + "元";
        if (amount.compareTo(amount(s(rule, "fee"))) <= 0) return "提现金额须大于手续费";
        return null;
    }

    /** amount, fee, actualAmount of a withdrawal (optType 0 bank, 1 Alipay). */
    private Object rate(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        String optType = c.str("optType"), why = refusal(account(c.session.userId), optType, amount(c.str("amount")));
        if (why != null) return Reply.error("020401", why);
        BigDecimal m = amount(c.str("amount")), fee = amount(s(Data.map(Data.map(Data.file("awardcode.json"), "withdraw"), optType), "fee"));
        return Json.obj("amount", money(m), "fee", money(fee), "actualAmount", money(m.subtract(fee)));
    }

    /** A withdrawal to the real-name owner's bank card or Alipay account; the money waits for processing (status 1). */
    private Object withdraw(Call c, String optType, String to) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> u = user(c);
        Account a = account(c.session.userId);
        if (s(u, "realName").isEmpty() || !s(u, "realName").equals(c.str("realName").trim()) || !s(u, "idCard").equalsIgnoreCase(c.str("idCard").trim())) {
            return Reply.error("020101", "姓名或身份证号与实名信息不符");
        }
        if (optType.equals("0") && !to.replace(" ", "").matches("\\d{16,19}")) return Reply.error("020102", "请填写正确的银行卡号");
        if (to.trim().isEmpty()) return Reply.error("020103", "请填写收款账号");
        String why = refusal(a, optType, amount(c.str("money")));
        if (why != null) return Reply.error("020104", why);
        if (optType.equals("0")) a.bank = Data.pick(c.body, "province", "city", "bankName", "bankCardId", "branchBankName");
        debit(a, optType, to.trim(), amount(c.str("money")), new Date());
        return Json.obj("prizeMoney", money(a.balance), "message", "提现申请已提交，预计1-3个工作日到账");
    }

    /** Takes a withdrawal off the balance and records it (status 1, waiting); returns the withdrawal record. */
    private Map<String, Object> debit(Account a, String optType, String to, BigDecimal m, Date when) {
        BigDecimal fee = amount(s(Data.map(Data.map(Data.file("awardcode.json"), "withdraw"), optType), "fee"));
        String way = s(Data.map(Data.map(Data.file("awardcode.json"), "withdraw"), optType), "name");
        String id = "TX" + new java.text.SimpleDateFormat("yyyyMMdd").format(when) + (++seq);
        if (optType.equals("1")) a.alipay = to;
        a.balance = a.balance.subtract(m);
        String tail = optType.equals("0") && to.length() > 4 ? "尾号" + to.substring(to.length() - 4) : to;
        Map<String, Object> w = Json.obj("orderId", id, "amount", money(m), "inAmount", money(m.subtract(fee)), "fee", money(fee),
                "description", "提现至" + way + "(" + tail + ")", "oprTime", ContestCodes.time(when), "Status", "1");
        a.withdrawals.add(0, w);
        a.ledger.add(0, Json.obj("prizeAcnt", money(a.balance), "oprTime", ContestCodes.time(when), "amount", money(m),
                "description", "提现至" + way, "fee", money(fee), "oprType", "0", "ticketNum", ""));
        return w;
    }

    /** accountList of the award account's entries (oprType filters when given); totalPage, pageNo. */
    private Object ledger(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> e : account(c.session.userId).ledger) if (c.str("oprType").isEmpty() || c.str("oprType").equals(e.get("oprType"))) rows.add(e);
        return c.page(rows, "pageNo", "pageAmount", "accountList");
    }

    private Object withdrawals(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        return c.page(account(c.session.userId).withdrawals, "pageNo", "pageAmount", "list");
    }
}
