/*
 * Serves the activity area's request codes from in-memory state that register builds once from
 * activity.json before any handler runs: members with beans, SMS counts and addresses, every goods
 * item's rounds played out through seedItem, the seeded show-off posts, and each member's bean
 * ledger rebuilt oldest first. Rounds are kept by issueId, with the open round of each item kept
 * by itemId. join is the one place that adds orders, and when it closes a round it records the win
 * and opens the next round. Most handlers return AwardCodes.own's refusal first, then read or
 * change the calling user's Member, the wins and the shares. The Random has a fixed seed, so the
 * roster fills come out the same on every start.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The activity area (全民疯抢, sysType F; its banners 310801 / 310802 are the portal's): goods, rounds and
 * taking part with beans, announcements and how a winner is computed, my records, claiming prizes,
 * delivery addresses, show-off posts, the bean ledger and the SMS information service. Registered
 * by {@link AwardCodes} (same lock; maAccount is its award balance).
 *
 * <p>Every goods item runs one round (issue) after another; one bean buys one person-time and one
 * number (10000001 upwards, in buying order). When a round is full its winner is fixed: the
 * HHmmssSSS values of the times of its last 50 orders are added up (valueA), and the number
 * valueA mod (person-times) + 10000001 wins; it is announced announceSeconds later, and the next
 * round opens at once. Other participants come from the roster of activity.json; past rounds are
 * played out at start. Money never comes in: a third-party payment or top-up stays unpaid (status
 * 3), and the award balance can't be spent here.
 */
final class ActivityCodes {
    private final AwardCodes award;
    private final Map<String, Round> rounds = new LinkedHashMap<>();
    private final Map<String, Round> current = new LinkedHashMap<>();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Map<String, Object>> wins = new LinkedHashMap<>();
    private final List<Map<String, Object>> shares = new ArrayList<>();
    private final Map<String, Map<String, Object>> payOrders = new HashMap<>();
    private final Random random = new Random(20240101);
    private int issueSeq = 1000, orderSeq = 50000, winSeq = 300, shareSeq = 100, addressSeq = 10, paySeq;

    static final class Round {
        Map<String, Object> item;
        int issueId;
        int issueName;
        final List<Map<String, Object>> orders = new ArrayList<>();
        int bought;
        long fillTime;
        long endTime;
        long valueA;
        int lucky;
        Map<String, Object> winner;
        String winId = "";
        final List<Object> calc = new ArrayList<>();

        int total() {
            return ((Number) item.get("itemPeoTimes")).intValue();
        }

        /** 0 open, 1 full and being announced, 2 announced. */
        String state() {
            return fillTime == 0 ? "0" : System.currentTimeMillis() < endTime ? "1" : "2";
        }
    }

    static final class Member {
        int bean;
        int count;
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
    }

    ActivityCodes(AwardCodes award) {
        this.award = award;
    }

    void register(Map<String, Handler> r) {
        Map<String, Object> f = Data.file("activity.json");
        Map<String, Object> users = Data.map(f, "users");
        for (String id : users.keySet()) {
            Member m = member(id);
            Map<String, Object> u = Data.map(users, id);
            m.bean = ((Number) u.get("bean")).intValue();
            m.count = ((Number) u.get("count")).intValue();
            for (Map<String, Object> a : Data.list(u, "addresses")) {
                Map<String, Object> copy = new LinkedHashMap<>(a);
                copy.put("id", String.valueOf(++addressSeq));
                copy.put("userId", id);
                m.addresses.add(copy);
            }
        }
        for (Map<String, Object> item : Data.list(f, "goods")) seedItem(item);
        for (Map<String, Object> s : Data.list(f, "shares")) {
            for (Round rd : rounds.values()) {
                if (rd.item.get("itemId").equals(s.get("itemId")) && rd.issueName == ((Number) s.get("round")).intValue() && rd.winner != null) {
                    Map<String, Object> share = share(wins.get(rd.winId), AwardCodes.s(s, "content"), new String[] {"", "", ""}, ContestCodes.daysAgo(s).getTime());
                    for (int k = 0; k < ((Number) s.get("likes")).intValue(); k++) ((Set<String>) share.get("likes")).add("r" + k);
                }
            }
        }
        for (String id : users.keySet()) {
            // The seed's grant comes first; the running balance is then rebuilt oldest first.
            Member m = member(id);
            int spent = 0, target = num(Data.map(users, id), "bean");
            for (Map<String, Object> e : m.ledger) spent += AwardCodes.s(e, "operType").equals("1") ? Integer.parseInt(AwardCodes.s(e, "opeCount")) : 0;
            bean(m, spent + target, "0", "活动赠送彩豆", ContestCodes.daysAgo(Data.map(users, id)).getTime());
            m.bean = target;
            m.ledger.sort((a, b) -> AwardCodes.s(a, "createTime").compareTo(AwardCodes.s(b, "createTime")));
            int run = 0;
            for (Map<String, Object> e : m.ledger) {
                run += (AwardCodes.s(e, "operType").equals("1") ? -1 : 1) * Integer.parseInt(AwardCodes.s(e, "opeCount"));
                e.put("remainNum", String.valueOf(run));
            }
            Collections.reverse(m.ledger);
        }
        AwardCodes a = award;
        a.put(r, "10040201", this::market);
        a.put(r, "10040202", this::ticker);
        a.put(r, "10040408", this::info);
        a.put(r, "10040101", this::goodsInfo);
        a.put(r, "10040102", this::limit);
        a.put(r, "10040301", this::myNumbers);
        a.put(r, "10040307", this::allOrders);
        a.put(r, "10040305", this::check);
        a.put(r, "10040306", this::pay);
        a.put(r, "10040416", this::payStatus);
        a.put(r, "10040410", this::topUp);
        a.put(r, "10040302", this::myOrders);
        a.put(r, "10040303", this::orderNumbers);
        a.put(r, "10040203", this::announced);
        a.put(r, "10040206", this::calculation);
        a.put(r, "10040304", this::records);
        a.put(r, "10040401", c -> claimPost(c, true));
        a.put(r, "10040402", c -> claimPost(c, false));
        a.put(r, "10040403", this::claimTopUp);
        a.put(r, "10040418", this::claimBeans);
        a.put(r, "10040404", this::claimDetail);
        a.put(r, "10040405", this::claimDetail);
        a.put(r, "10040411", this::addresses);
        a.put(r, "10040412", c -> saveAddress(c, null));
        a.put(r, "10040413", c -> saveAddress(c, c.str("acceptAddressId")));
        a.put(r, "10040414", this::defaultAddress);
        a.put(r, "10040415", this::deleteAddress);
        a.put(r, "10040406", this::wall);
        a.put(r, "10040419", this::wall);
        a.put(r, "10040407", this::post);
        a.put(r, "10040417", this::like);
        a.put(r, "10040409", this::beanLedger);
        a.put(r, "10040503", this::sms);
    }

    // ---- state ----------------------------------------------------------------------------------------

    Member member(String userId) {
        return members.computeIfAbsent(userId, k -> new Member());
    }

    private static String s(Map<String, Object> m, String key) {
        return AwardCodes.s(m, key);
    }

    private static int num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).intValue();
    }

    private static String time(long ms) {
        return ContestCodes.time(new Date(ms));
    }

    private Round open(Map<String, Object> item) {
        Round r = new Round();
        r.item = item;
        r.issueId = ++issueSeq;
        Round last = current.get(s(item, "itemId"));
        r.issueName = last == null ? 1 : last.issueName + 1;
        rounds.put(String.valueOf(r.issueId), r);
        current.put(s(item, "itemId"), r);
        return r;
    }

    /** Plays out the seeded rounds of an item (the seeded user taking "mine" of them first) and part of its current one. */
    private void seedItem(Map<String, Object> item) {
        String id = Data.map(Data.file("activity.json"), "users").keySet().iterator().next();
        Map<String, Object> seedUser = new HashMap<>();
        for (Map<String, Object> u : Data.list(Data.file("accounts.json"), "users")) if (id.equals(u.get("userId"))) seedUser = u;
        open(item);
        for (Map<String, Object> spec : Data.list(item, "rounds")) {
            Round r = current.get(s(item, "itemId"));
            long end = ContestCodes.daysAgo(spec).getTime();
            long t = end - 3600000L;
            int mine = num(spec, "mine");
            if (mine > 0) {
                join(r, id, s(seedUser, "userName"), s(seedUser, "headImgUrl"), "", "127.0.0.1", mine, t);
                bean(member(id), mine, "1", "参与" + s(item, "itemName") + "第" + r.issueName + "期", t);
            }
            fillFromRoster(r, r.total() - r.bought, t, end);
        }
        long now = System.currentTimeMillis();
        fillFromRoster(current.get(s(item, "itemId")), num(item, "current"), now - 3600000L, now - 60000L);
    }

    /** Roster users take times person-times in chunks, spread evenly from just after from up to to. */
    private void fillFromRoster(Round r, int times, long from, long to) {
        List<Map<String, Object>> roster = Data.list(Data.file("activity.json"), "roster");
        int part = num(r.item, "eachPartNum");
        List<Integer> chunks = new ArrayList<>();
        while (times > 0) {
            int n = Math.min(times, part * (1 + random.nextInt(Math.max(1, r.total() / 8 / part))));
            chunks.add(n);
            times -= n;
        }
        for (int k = 0; k < chunks.size(); k++) {
            long t = from + (to - from) * (k + 1) / chunks.size() - (k + 1 < chunks.size() ? random.nextInt(997) : 0);
            int who = random.nextInt(roster.size());
            Map<String, Object> p = roster.get(who);
            join(r, "r" + who, s(p, "userName"), "${base}/img/avatar-r" + who + ".png?w=96&h=96", s(p, "city"), s(p, "addressIp"), chunks.get(k), t);
        }
    }

    /** Adds an order of times person-times at ms; a round that becomes full gets its winner and the item a new round. */
    private Map<String, Object> join(Round r, String userId, String userName, String head, String city, String ip, int times, long ms) {
        Map<String, Object> o = Json.obj("orderId", String.valueOf(++orderSeq), "userId", userId, "userName", userName, "userHeadUrl", head,
                "city", city, "addressIp", ip, "itemBought", String.valueOf(times), "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(ms)),
                "ms", ms, "first", 10000001 + r.bought, "issueId", r.issueId);
        r.orders.add(o);
        r.bought += times;
        if (r.bought >= r.total()) {
            r.fillTime = ms;
            r.endTime = ms + 1000L * num(Data.file("activity.json"), "announceSeconds");
            List<Map<String, Object>> last = r.orders.subList(Math.max(0, r.orders.size() - 50), r.orders.size());
            for (int k = last.size() - 1; k >= 0; k--) {
                Map<String, Object> e = last.get(k);
                long v = Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date((Long) e.get("ms"))));
                r.valueA += v;
                r.calc.add(Json.obj("createTime", e.get("createTime"), "num", String.valueOf(v), "userName", AwardCodes.mask(s(e, "userName"))));
            }
            r.lucky = (int) (r.valueA % r.total()) + 10000001;
            for (Map<String, Object> e : r.orders) {
                int first = num(e, "first");
                if (r.lucky >= first && r.lucky < first + Integer.parseInt(s(e, "itemBought"))) r.winner = e;
            }
            r.winId = String.valueOf(++winSeq);
            wins.put(r.winId, Json.obj("winId", r.winId, "issueId", String.valueOf(r.issueId), "userId", s(r.winner, "userId"), "status", "0"));
            open(r.item);
        }
        return o;
    }

    /** A bean movement: operType 1 spends, 0 and 3 add; the ledger keeps the balance after it. */
    private void bean(Member m, int count, String operType, String desc, long ms) {
        m.bean += operType.equals("1") ? -count : count;
        m.ledger.add(0, Json.obj("remainNum", String.valueOf(m.bean), "createTime", time(ms), "opeCount", String.valueOf(count), "desc", desc,
                "fee", "0", "operType", operType, "ticketNum", ""));
    }

    private int mine(Round r, String userId) {
        int n = 0;
        for (Map<String, Object> o : r.orders) if (userId.equals(o.get("userId"))) n += Integer.parseInt(s(o, "itemBought"));
        return n;
    }

    /** One page in the activity's form: pageTotal (0 when empty), pageNo and the rows under listKey. */
    private static Map<String, Object> page(Call c, List<?> rows, String listKey) {
        int size = Math.max(1, c.num("pageAmount", 20)), no = Math.max(1, c.num("pageNo", 1));
        List<Object> part = new ArrayList<>();
        for (int k = (no - 1) * size; k < Math.min(rows.size(), no * size); k++) part.add(rows.get(k));
        return Json.obj("pageTotal", (rows.size() + size - 1) / size, "pageNo", no, listKey, part);
    }

    private static String itemUrl(Map<String, Object> item) {
        return "${base}/img/goods-" + s(item, "itemId") + ".png?w=300&h=300";
    }

    /** The fields of a round as the market list (Goods.initByMarket) reads them. */
    private static Map<String, Object> row(Round r) {
        Map<String, Object> i = r.item;
        return Json.obj("itemUrl", itemUrl(i), "issueName", String.valueOf(r.issueName), "itemId", s(i, "itemId"), "issueId", String.valueOf(r.issueId),
                "itemName", s(i, "itemName"), "itemDescript", s(i, "itemDescript"), "itemPeoTimes", String.valueOf(r.total()),
                "itemBought", String.valueOf(Math.min(r.bought, r.total())), "itemRemainTimes", String.valueOf(Math.max(0, r.total() - r.bought)),
                "userIssueLimit", String.valueOf(num(i, "userIssueLimit")), "eachPartNum", num(i, "eachPartNum"));
    }

    private String timeDown(Round r) {
        return r.state().equals("1") ? String.valueOf(Math.max(1, (r.endTime - System.currentTimeMillis()) / 10)) : "0";
    }

    // ---- market and goods ---------------------------------------------------------------------------

    /** itemTypes: category (0 all); sequenceType: 0 most bought, 1 furthest along, 2 fewest person-times. */
    private Object market(Call c) {
        List<Round> list = new ArrayList<>();
        for (Round r : current.values()) if (c.str("itemTypes", "0").equals("0") || c.str("itemTypes").equals(s(r.item, "category"))) list.add(r);
        String sort = c.str("sequenceType", "0");
        list.sort((a, b) -> sort.equals("1") ? Double.compare((double) b.bought / b.total(), (double) a.bought / a.total())
                : sort.equals("2") ? Integer.compare(a.total(), b.total()) : Integer.compare(b.bought, a.bought));
        List<Object> rows = new ArrayList<>();
        for (Round r : list) rows.add(row(r));
        Map<String, Object> p = page(c, rows, "itemList");
        p.put("totalNum", rows.size());
        return p;
    }

    /** ZJInfo: the newest announced winners. */
    private Object ticker(Call c) {
        List<Round> done = announcedRounds("", "");
        List<Object> list = new ArrayList<>();
        for (Round r : done) {
            if (r.state().equals("2") && list.size() < c.num("pageAmount", 10)) {
                list.add(Json.obj("issueId", String.valueOf(r.issueId), "issueName", String.valueOf(r.issueName), "itemName", s(r.item, "itemName"),
                        "userName", AwardCodes.mask(s(r.winner, "userName"))));
            }
        }
        return Json.obj("timeId", Call.flag(list), "list", list);
    }

    /** JSonToUserInfo_F (also the SMS count): beans, award balance, SMS count, wins, unclaimed wins, upload token. */
    private Object info(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Member m = member(c.session.userId);
        int won = 0, open = 0;
        for (Map<String, Object> w : wins.values()) {
            if (c.session.userId.equals(w.get("userId")) && rounds.get(s(w, "issueId")).state().equals("2")) {
                won++;
                if (s(w, "status").equals("0")) open++;
            }
        }
        return Json.obj("bean", String.valueOf(m.bean), "maAccount", award.balance(c.session.userId), "count", String.valueOf(m.count),
                "prizedCount", String.valueOf(won), "unReciveNum", String.valueOf(open), "qnToken", uploadToken(c));
    }

    /** An upload token in Qiniu's form (access key : sign : put policy) whose returnBody gives the picture URL as "pic". */
    private static String uploadToken(Call c) {
        String policy = Json.write(Json.obj("scope", "standin-share", "deadline", System.currentTimeMillis() / 1000 + 3600,
                "returnBody", "{\"pic\":\"" + c.base + "/up/$(key)\"}"));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        return "standin:" + b64.encodeToString(Integer.toHexString(policy.hashCode()).getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    /** type 1: the round issueId; otherwise the item's current round (issueId when the item is unknown). */
    private Object goodsInfo(Call c) {
        Round r = c.str("type").equals("1") ? rounds.get(c.str("issueId")) : current.get(c.str("itemId"));
        if (r == null) r = rounds.get(c.str("issueId"));
        if (r == null) return Reply.error("401011", "该商品不存在或已下架");
        Map<String, Object> b = row(r);
        String id = s(r.item, "itemId");
        b.put("currIssueId", String.valueOf(current.get(id).issueId));
        b.put("issueState", r.state());
        b.put("endTime", r.fillTime == 0 ? "" : time(r.endTime));
        b.put("timeDown", timeDown(r));
        b.put("itemH5Url", "${base}/h5/fq/goods-" + id + ".html");
        b.put("itemType", s(r.item, "itemType"));
        for (int k = 1; k <= 3; k++) b.put("itemImg" + k, "${base}/img/goods-" + id + "-" + k + ".png?w=720&h=480");
        boolean shown = r.state().equals("2");
        b.put("city", shown ? s(r.winner, "city") : "");
        b.put("userId", shown ? s(r.winner, "userId") : "");
        b.put("userName", shown ? AwardCodes.mask(s(r.winner, "userName")) : "");
        b.put("userHeadUrl", shown ? s(r.winner, "userHeadUrl") : "");
        b.put("userItemBought", shown ? String.valueOf(mine(r, s(r.winner, "userId"))) : "");
        b.put("encashNum", shown ? String.valueOf(r.lucky) : "");
        return b;
    }

    /** userIssueLimit (0 none), userIssueLimitRD (what the user may still take in the current round, -1 without a limit), currentIssue. */
    private Object limit(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Round r = current.get(c.str("itemId"));
        if (r == null) return Reply.error("401021", "该商品不存在或已下架");
        int lim = num(r.item, "userIssueLimit");
        return Json.obj("userIssueLimit", String.valueOf(lim), "userIssueLimitRD", lim == 0 ? "-1" : String.valueOf(Math.max(0, lim - mine(r, c.session.userId))),
                "currentIssue", String.valueOf(r.issueName));
    }

    /** encashTotal and the numbers the user holds in a round. */
    private Object myNumbers(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Round r = rounds.get(c.str("issueId"));
        List<Object> list = new ArrayList<>();
        if (r != null) for (Map<String, Object> o : r.orders) if (c.session.userId.equals(o.get("userId"))) list.addAll(numbers(o));
        return Json.obj("encashTotal", list.size(), "list", list);
    }

    private static List<Object> numbers(Map<String, Object> o) {
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < Integer.parseInt(s(o, "itemBought")); k++) list.add(Json.obj("encashNum", String.valueOf(num(o, "first") + k)));
        return list;
    }

    private static Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> m = Data.pick(o, "orderId", "userName", "userHeadUrl", "addressIp", "itemBought", "createTime");
        m.put("userName", o.get("userId").toString().startsWith("r") ? AwardCodes.mask(s(o, "userName")) : s(o, "userName"));
        return m;
    }

    /** Everybody's orders in a round, newest first. */
    private Object allOrders(Call c) {
        Round r = rounds.get(c.str("issueId"));
        if (r == null) return Reply.error("403071", "该期不存在");
        List<Object> rows = new ArrayList<>();
        for (int k = r.orders.size() - 1; k >= 0; k--) rows.add(orderRow(r.orders.get(k)));
        return page(c, rows, "list");
    }

    // ---- taking part -------------------------------------------------------------------------------------

    /** Why timeNumber person-times can't be taken in the item's round issueName, as a reply with the head fields the screens read; null when they can. */
    private Reply refusal(Call c, String timeNumber, boolean paying) {
        Round r = current.get(c.str("itemId"));
        Member m = member(c.session.userId);
        String balance = award.balance(c.session.userId);
        Reply e;
        int n;
        try {
            n = Integer.parseInt(timeNumber.trim());
        } catch (NumberFormatException x) {
            n = 0;
        }
        if (r == null) {
            e = Reply.error("403056", "该礼品已下架");
        } else if (!String.valueOf(r.issueName).equals(c.str("issueName"))) {
            e = Reply.error(paying ? "403062" : "403052", "第" + c.str("issueName") + "期人次已满，是否参与最新的第" + r.issueName + "期？");
            e.head.put("curIssue", String.valueOf(r.issueName));
        } else if (n <= 0 || n % num(r.item, "eachPartNum") != 0) {
            e = Reply.error("403058", "该礼品每次须参与" + num(r.item, "eachPartNum") + "人次的整数倍");
            e.head.put("eachPartNum", num(r.item, "eachPartNum"));
        } else if (num(r.item, "userIssueLimit") > 0 && mine(r, c.session.userId) + n > num(r.item, "userIssueLimit")) {
            int rd = Math.max(0, num(r.item, "userIssueLimit") - mine(r, c.session.userId));
            e = Reply.error("403057", "每人每期限参与" + num(r.item, "userIssueLimit") + "人次，您本期还可参与" + rd + "人次");
            e.head.put("userIssueLimitRd", String.valueOf(rd));
        } else if (r.total() - r.bought < n) {
            e = Reply.error(paying ? "403061" : "403051", "该期仅剩" + (r.total() - r.bought) + "人次，是否继续参与？");
            e.head.put("remain", String.valueOf(r.total() - r.bought));
        } else {
            return null;
        }
        e.head.put("maAccount", balance);
        e.head.put("account", String.valueOf(m.bean));
        return e;
    }

    private Object check(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Reply e = refusal(c, c.str("timeNumber"), false);
        return e != null ? e : Json.obj("maAccount", award.balance(c.session.userId), "account", String.valueOf(member(c.session.userId).bean));
    }

    /**
     * payFlag 0 pays with beans alone (account = timeNumber): the order is placed. The award balance
     * (maAccount) can't be spent, and a third-party part (payFlag 1) only opens an unpaid order.
     */
    private Object pay(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Reply e = refusal(c, c.str("timeNumber"), true);
        if (e != null) return e;
        int n = Integer.parseInt(c.str("timeNumber").trim());
        Round r = current.get(c.str("itemId"));
        if (!c.str("payFlag", "0").equals("0")) return unpaid(c, "1", c.str("payType"), c.str("ePay"), String.valueOf(r.issueId));
        if (amount(c.str("maAccount")) > 0) return Reply.error("403063", "奖金账户暂不能用于参与活动，请使用彩豆参与");
        Member m = member(c.session.userId);
        if (amount(c.str("account")) != n) return Reply.error("403064", "支付彩豆数与参与人次不符");
        if (m.bean < n) return Reply.error("403065", "彩豆余额不足，请先兑换彩豆");
        Map<String, Object> u = AwardCodes.user(c);
        long now = System.currentTimeMillis();
        Map<String, Object> o = join(r, c.session.userId, s(u, "userName"), s(u, "headImgUrl"), "", "127.0.0.1", n, now);
        bean(m, n, "1", "参与" + s(r.item, "itemName") + "第" + r.issueName + "期", now);
        m.count++;
        String first = s(o, "first"), last = String.valueOf(num(o, "first") + n - 1);
        return Json.obj("account", String.valueOf(m.bean), "maAccount", award.balance(c.session.userId), "count", String.valueOf(m.count),
                "issueId", String.valueOf(r.issueId), "message", "参与成功！您获得" + n + "个参与号码（" + (n == 1 ? first : first + "至" + last)
                + "），并获赠1条信息服务短信。");
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An order waiting for a third-party payment that never comes: resCode 100000, outTradeId and the channel's list. */
    private Object unpaid(Call c, String kind, String channel, String money, String issueId) {
        String id = "FQ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++paySeq);
        payOrders.put(id, Json.obj("userId", c.session.userId, "kind", kind, "money", money));
        String key = channel.equals("1") ? "wxList" : channel.equals("2") ? "aliPayList" : channel.equals("13") ? "tlkjPayList" : "ttfPayList";
        List<Object> list = new ArrayList<>();
        list.add(Json.obj("outTradeId", id, "amount", money));
        return Json.obj("resCode", "100000", "outTradeId", id, "issueId", issueId, key, list);
    }

    /** status 3 (not paid) for every order: no payment ever arrives. */
    private Object payStatus(Call c) {
        Map<String, Object> o = payOrders.get(c.str("outTradeId"));
        String why = o == null ? "订单不存在" : "订单尚未支付，" + (s(o, "kind").equals("1") ? "未能参与本期活动" : "彩豆未到账");
        return Json.obj("status", "3", "message", why, "count", "", "type", "", "chaType", "", "chaCount", "");
    }

    /** Buying beans (type 1, or 2 with the award balance): only an unpaid order; type 0 (award balance alone) is not offered. */
    private Object topUp(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        if (c.num("count", 0) <= 0) return Reply.error("404101", "请输入兑换的彩豆数量");
        if (c.str("type").equals("0")) return Reply.error("404102", "奖金账户暂不能兑换彩豆，请选择其他支付方式");
        return unpaid(c, "0", c.str("chaType"), c.str("chaCount"), "");
    }

    /** The user's orders in a round. */
    private Object myOrders(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Round r = rounds.get(c.str("issueId"));
        List<Object> rows = new ArrayList<>();
        if (r != null) for (Map<String, Object> o : r.orders) if (c.session.userId.equals(o.get("userId"))) rows.add(0, orderRow(o));
        return page(c, rows, "list");
    }

    /** The numbers of one of the user's orders. */
    private Object orderNumbers(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        for (Round r : rounds.values()) {
            for (Map<String, Object> o : r.orders) {
                if (o.get("orderId").equals(c.str("orderId")) && c.session.userId.equals(o.get("userId"))) return page(c, numbers(o), "list");
            }
        }
        return Reply.error("403031", "未找到该参与记录");
    }

    // ---- announcements ------------------------------------------------------------------------------------

    /** Full rounds, newest first, of an item (or all) and an issue name (or all). */
    private List<Round> announcedRounds(String itemId, String issueName) {
        List<Round> list = new ArrayList<>();
        for (Round r : rounds.values()) {
            if (r.fillTime > 0 && (itemId.isEmpty() || itemId.equals(r.item.get("itemId"))) && (issueName.isEmpty() || issueName.equals(String.valueOf(r.issueName)))) list.add(r);
        }
        list.sort((a, b) -> Long.compare(b.fillTime, a.fillTime));
        return list;
    }

    private Object announced(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Round r : announcedRounds(c.str("itemId"), c.str("issueName"))) {
            boolean shown = r.state().equals("2");
            if (!c.str("issueStatus").isEmpty() && !c.str("issueStatus").equals(r.state())) continue;
            rows.add(Json.obj("issueId", String.valueOf(r.issueId), "issueName", String.valueOf(r.issueName), "status", r.state(),
                    "endTime", time(r.endTime), "timeDown", timeDown(r), "itemName", s(r.item, "itemName"), "itemUrl", itemUrl(r.item),
                    "city", shown ? s(r.winner, "city") : "", "userName", shown ? AwardCodes.mask(s(r.winner, "userName")) : "",
                    "imgUrl", shown ? s(r.winner, "userHeadUrl") : "", "itemBought", shown ? String.valueOf(mine(r, s(r.winner, "userId"))) : "",
                    "encashNum", shown ? String.valueOf(r.lucky) : ""));
        }
        return page(c, rows, "issueList");
    }

    /** How the winner was computed: encashNum, valueA and the times of the last 50 orders. */
    private Object calculation(Call c) {
        Round r = rounds.get(c.str("issueId"));
        if (r == null || r.fillTime == 0) return Reply.error("402061", "该期尚未满员，暂无计算结果");
        if (!r.state().equals("2")) return Reply.error("402062", "该期正在揭晓，请稍后查看计算结果");
        return Json.obj("encashNum", String.valueOf(r.lucky), "valueA", String.valueOf(r.valueA), "list", r.calc);
    }

    // ---- my records and claims -------------------------------------------------------------------------

    /** type 0 all, 1 running (not announced), 2 announced, 3 won, 4 won and not claimed; newest first. */
    private Object records(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        String me = c.session.userId, type = c.str("type", "0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Round r : rounds.values()) {
            int n = mine(r, me);
            if (n == 0) continue;
            Map<String, Object> w = r.state().equals("2") && me.equals(s(r.winner, "userId")) ? wins.get(r.winId) : null;
            boolean keep = type.equals("0") || (type.equals("1") && !r.state().equals("2")) || (type.equals("2") && r.state().equals("2"))
                    || (type.equals("3") && w != null) || (type.equals("4") && w != null && s(w, "status").equals("0"));
            if (!keep) continue;
            String last = "";
            for (Map<String, Object> o : r.orders) if (me.equals(o.get("userId"))) last = s(o, "createTime").substring(0, 19);
            boolean shared = w != null && w.containsKey("shareId");
            Map<String, Object> i = r.item;
            rows.add(Json.obj("issueName", String.valueOf(r.issueName), "issueId", String.valueOf(r.issueId), "issueState", r.state(),
                    "itemId", s(i, "itemId"), "itemName", s(i, "itemName"), "itemType", s(i, "itemType"), "itemValue", s(i, "itemValue"),
                    "itemUrl", itemUrl(i), "itemBought", String.valueOf(n), "winId", w == null ? "" : r.winId, "winStatus", w == null ? "" : s(w, "status"),
                    "shareStatus", w == null ? "" : shared ? "2" : "1", "shareDesc", shared ? "已晒单" : "晒单", "createTime", last,
                    "itemValueCD", s(i, "itemValueCD"), "itemExchSta", s(i, "itemExchNum").equals("0") ? "0" : "1", "itemExchNum", s(i, "itemExchNum")));
        }
        rows.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
        return page(c, rows, "list");
    }

    /** The user's announced win winId, or the reply refusing it. */
    private Object win(Call c, boolean unclaimed) {
        Map<String, Object> w = wins.get(c.str("winId"));
        if (w == null || !c.session.userId.equals(w.get("userId")) || !rounds.get(s(w, "issueId")).state().equals("2")) {
            return Reply.error("404011", "未找到该中奖记录");
        }
        if (unclaimed && !s(w, "status").equals("0")) return Reply.error("404012", "该奖品已领取，请勿重复领取");
        return w;
    }

    @SuppressWarnings("unchecked")
    private Object claimPost(Call c, boolean saved) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Object o = win(c, true);
        if (o instanceof Reply) return o;
        Map<String, Object> w = (Map<String, Object>) o, a = null;
        Round r = rounds.get(s(w, "issueId"));
        if (!s(r.item, "itemType").equals("1")) return Reply.error("404013", "虚拟奖品请选择充值或兑换彩豆");
        if (saved) {
            for (Map<String, Object> x : member(c.session.userId).addresses) if (x.get("id").equals(c.str("addressId"))) a = x;
            if (a == null) return Reply.error("404014", "请选择收货地址");
        } else {
            a = Data.pick(c.body, "accepter", "cell", "area", "address");
            if (s(a, "accepter").trim().isEmpty() || s(a, "area").trim().isEmpty() || s(a, "address").trim().isEmpty()) return Reply.error("404021", "请填写完整的收货信息");
            if (!s(a, "cell").matches("1\\d{10}")) return Reply.error("404022", "请填写正确的手机号码");
        }
        w.putAll(Json.obj("status", "1", "pullType", "1", "accepter", s(a, "accepter"), "cell", s(a, "cell"), "address", s(a, "area") + s(a, "address"),
                "sendItemDesc", "奖品已登记，等待发货", "createTime", ContestCodes.time(new Date()), "rechargeCell", ""));
        return Json.obj("message", "领取成功！" + s(r.item, "itemName") + "将寄往" + s(a, "area") + s(a, "address"));
    }

    @SuppressWarnings("unchecked")
    private Object claimTopUp(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Object o = win(c, true);
        if (o instanceof Reply) return o;
        Map<String, Object> w = (Map<String, Object>) o;
        Round r = rounds.get(s(w, "issueId"));
        if (!s(r.item, "itemType").equals("2")) return Reply.error("404031", "实物奖品请填写收货地址领取");
        if (!c.str("cell").matches("1\\d{10}")) return Reply.error("404032", "请填写正确的手机号码");
        w.putAll(Json.obj("status", "1", "pullType", "1", "rechargeCell", c.str("cell"), "createTime", ContestCodes.time(new Date())));
        return Json.obj("message", "领取成功！" + s(r.item, "itemName") + "将在24小时内充值到" + c.str("cell"));
    }

    /** Exchanges a won prize for beans: a card for itemValueCD, goods for itemExchNum (when offered). */
    @SuppressWarnings("unchecked")
    private Object claimBeans(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Object o = win(c, true);
        if (o instanceof Reply) return o;
        Map<String, Object> w = (Map<String, Object>) o;
        Round r = rounds.get(s(w, "issueId"));
        int n = Integer.parseInt(s(r.item, s(r.item, "itemType").equals("2") ? "itemValueCD" : "itemExchNum"));
        if (n <= 0) return Reply.error("404181", "该奖品不支持兑换彩豆");
        bean(member(c.session.userId), n, "3", s(r.item, "itemName") + "兑换彩豆", System.currentTimeMillis());
        w.putAll(Json.obj("status", "1", "pullType", "2", "rechargeCell", "兑换" + n + "个彩豆", "createTime", ContestCodes.time(new Date()),
                "sendItemDesc", "已兑换为" + n + "个彩豆"));
        return Json.obj("message", "兑换成功！" + n + "个彩豆已存入您的账户");
    }

    /** WoDeFengQiangAddressInfo: how a won prize was taken. */
    @SuppressWarnings("unchecked")
    private Object claimDetail(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Object o = win(c, false);
        if (o instanceof Reply) return o;
        Map<String, Object> w = (Map<String, Object>) o;
        if (s(w, "status").equals("0")) return Reply.error("404041", "该奖品尚未领取");
        Map<String, Object> b = Json.obj("itemName", s(rounds.get(s(w, "issueId")).item, "itemName"));
        for (String k : new String[] {"pullType", "rechargeCell", "cell", "accepter", "address", "sendItemDesc", "createTime"}) b.put(k, s(w, k));
        return b;
    }

    // ---- addresses -------------------------------------------------------------------------------------

    private Object addresses(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        return Json.obj("list", member(c.session.userId).addresses);
    }

    private Map<String, Object> address(Call c, String id) {
        for (Map<String, Object> a : member(c.session.userId).addresses) if (a.get("id").equals(id)) return a;
        return null;
    }

    private static void makeDefault(List<Map<String, Object>> list, Map<String, Object> a) {
        for (Map<String, Object> x : list) x.put("isDefault", x == a ? "1" : "0");
    }

    /** Adds (id null) or edits an address; isDefault 1 makes it the default, and the first address is always the default. */
    private Object saveAddress(Call c, String id) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        List<Map<String, Object>> list = member(c.session.userId).addresses;
        if (c.str("accepter").trim().isEmpty() || c.str("area").trim().isEmpty() || c.str("address").trim().isEmpty()) return Reply.error("404121", "请填写完整的收货信息");
        if (!c.str("cell").matches("1\\d{10}")) return Reply.error("404122", "请填写正确的手机号码");
        Map<String, Object> a = id == null ? Json.obj("id", String.valueOf(++addressSeq), "userId", c.session.userId, "isDefault", "0") : address(c, id);
        if (a == null) return Reply.error("404131", "该地址不存在");
        if (id == null && list.size() >= 10) return Reply.error("404123", "最多保存10个收货地址");
        for (String k : new String[] {"accepter", "cell", "area", "address"}) a.put(k, c.str(k).trim());
        if (id == null) list.add(a);
        if (c.str("isDefault").equals("1") || list.size() == 1) makeDefault(list, a);
        return Json.obj("message", id == null ? "收货地址添加成功" : "收货地址修改成功");
    }

    private Object defaultAddress(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Map<String, Object> a = address(c, c.str("acceptAddressId"));
        if (a == null) return Reply.error("404141", "该地址不存在");
        makeDefault(member(c.session.userId).addresses, a);
        return Json.obj("message", "默认地址设置成功");
    }

    private Object deleteAddress(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        List<Map<String, Object>> list = member(c.session.userId).addresses;
        Map<String, Object> a = address(c, c.str("acceptAddressId"));
        if (a == null) return Reply.error("404151", "该地址不存在");
        list.remove(a);
        if (s(a, "isDefault").equals("1") && !list.isEmpty()) makeDefault(list, list.get(0));
        return Json.obj("message", "收货地址已删除");
    }

    // ---- show-off posts -----------------------------------------------------------------------------------

    private Map<String, Object> share(Map<String, Object> w, String content, String[] urls, long ms) {
        Round r = rounds.get(s(w, "issueId"));
        Map<String, Object> sh = Json.obj("shareId", String.valueOf(++shareSeq), "itemId", s(r.item, "itemId"), "city", s(r.winner, "city"),
                "createTime", time(ms), "issueName", String.valueOf(r.issueName), "itemName", s(r.item, "itemName"),
                "userName", AwardCodes.mask(s(r.winner, "userName")), "userHeadUrl", s(r.winner, "userHeadUrl"), "shareContent", content,
                "issueId", String.valueOf(r.issueId), "URLS1", urls[0], "URLS2", urls[1], "URLS3", urls[2], "likes", new HashSet<String>());
        shares.add(0, sh);
        w.put("shareId", sh.get("shareId"));
        return sh;
    }

    /** The wall (of an item when itemId is given), newest first; praisedStatus 1 where this user liked it. */
    @SuppressWarnings("unchecked")
    private Object wall(Call c) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> sh : shares) {
            if (!c.str("itemId").isEmpty() && !c.str("itemId").equals(sh.get("itemId"))) continue;
            Set<String> likes = (Set<String>) sh.get("likes");
            Map<String, Object> row = new LinkedHashMap<>(sh);
            row.remove("likes");
            row.put("praisedStatus", c.session.userId != null && likes.contains(c.session.userId) ? "1" : "0");
            row.put("praised", String.valueOf(likes.size()));
            rows.add(row);
        }
        return page(c, rows, "list");
    }

    @SuppressWarnings("unchecked")
    private Object post(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        Object o = win(c, false);
        if (o instanceof Reply) return o;
        Map<String, Object> w = (Map<String, Object>) o;
        if (w.containsKey("shareId")) return Reply.error("404071", "该奖品已晒过单");
        String text = c.str("content").trim();
        if (text.isEmpty() || text.length() > 500) return Reply.error("404072", "晒单内容须为1-500字");
        share(w, text, new String[] {c.str("URLS1"), c.str("URLS2"), c.str("URLS3")}, System.currentTimeMillis());
        return Json.obj("resCode", "000000", "message", "晒单成功");
    }

    @SuppressWarnings("unchecked")
    private Object like(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        for (Map<String, Object> sh : shares) {
            if (sh.get("shareId").equals(c.str("shareId"))) {
                if (!((Set<String>) sh.get("likes")).add(c.session.userId)) return Reply.error("404171", "您已经赞过了");
                return Json.obj("resCode", "000000", "message", "点赞成功");
            }
        }
        return Reply.error("404172", "该晒单不存在");
    }

    // ---- beans and SMS --------------------------------------------------------------------------------

    private Object beanLedger(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        return page(c, member(c.session.userId).ledger, "List");
    }

    /** Sends one information SMS per ticked service type (type "1,3") to the bound mobile, from the SMS count. */
    private Object sms(Call c) {
        Reply no = AwardCodes.own(c);
        if (no != null) return no;
        String mobile = s(AwardCodes.user(c), "mobile");
        if (mobile.isEmpty()) return Reply.error("405031", "请先绑定手机号");
        List<String> types = new ArrayList<>();
        for (String t : c.str("type").split(",")) if (!t.trim().isEmpty()) types.add(t.trim());
        Member m = member(c.session.userId);
        if (types.isEmpty()) return Reply.error("405032", "请选择信息服务");
        if (types.size() > m.count) return Reply.error("405033", "剩余短信条数不足");
        m.count -= types.size();
        System.out.println("[stand-in server] information SMS " + types + " to " + mobile);
        return Json.obj("resCode", "000000", "message", "已发送" + types.size() + "条信息服务短信至" + AccountCodes.star(mobile), "times", String.valueOf(m.count));
    }
}
