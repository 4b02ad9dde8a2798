package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paid services and the data-analysis account (A, DA): balance 10100201, withdrawal account
 * 10100205, fund details 10100203, withdrawals 10100105 / 10100106 / 10100202, balance to beans
 * 10100107, on-demand count history 10100208, top-up 10100113 / 10100206, quick-pay registration
 * 10020135, inviter code 10020137; K3 VIP status 10130107, packages 10130210 / 10130212, purchase
 * information (the 3D or K3 packages of the purchase page) 10130201, on-demand
 * cards 10130207, purchases 10130202 / 10130208 / 10130211 and their status 10130203 / 10130209,
 * free uses 10130205 and the free package 10130206, package and on-demand records 10130102 /
 * 10130101.
 *
 * <p>No payment ever completes: a purchase paid from the balance alone is refused, any other is
 * an order left unpaid (its status query answers 0, not paid), top-ups stay pending, free uses
 * and claims are refused. So no VIP, package, card or service is ever held, and the records of
 * them stay empty. The balance (seeded in analysis.json) only goes down, by withdrawals and bean
 * exchanges, each kept in the fund details.
 */
final class PayCodes implements Family {
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private int seq;

    @Override
    public void register(Map<String, Handler> r) {
        put(r, "10100201", this::balance);
        put(r, "10100205", this::bankInfo);
        put(r, "10100203", this::details);
        put(r, "10100202", this::withdrawals);
        put(r, "10100105", this::fee);
        put(r, "10100106", this::withdraw);
        put(r, "10100107", this::toBeans);
        put(r, "10100208", c -> own(c) != null ? own(c) : empty(c));
        put(r, "10100113", this::topUp);
        put(r, "10100206", this::topUpStatus);
        put(r, "10020135", c -> own(c) != null ? own(c) : Json.obj("kjUserId", "KJ" + c.session.userId));
        put(r, "10020137", this::inviter);
        put(r, "10130107", this::vipStatus);
        put(r, "10130210", this::packages);
        put(r, "10130212", this::packages);
        put(r, "10130201", this::purchaseInfo);
        put(r, "10130207", this::cards);
        put(r, "10130202", c -> purchase(c, "tcId"));
        put(r, "10130208", c -> purchase(c, "dsctId"));
        put(r, "10130211", c -> purchase(c, "tcId"));
        put(r, "10130203", this::orderStatus);
        put(r, "10130209", this::orderStatus);
        put(r, "10130205", c -> own(c) != null ? own(c) : Reply.error("101302", "您的免费点播次数已用完"));
        put(r, "10130206", c -> own(c) != null ? own(c) : Reply.error("101306", "暂无可领取的礼包"));
        put(r, "10130102", c -> own(c) != null ? own(c) : empty(c));
        put(r, "10130101", c -> own(c) != null ? own(c) : empty(c));
    }

    private void put(Map<String, Handler> r, String code, Handler h) {
        r.put(code, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    // ---- accounts -------------------------------------------------------------------------------

    /** null when logged in as the body's userId (when it names one), else 3002. */
    private static Reply own(Call c) {
        if (!c.session.isLoggedIn() || (!c.str("userId").isEmpty() && !c.str("userId").equals(c.session.userId))) return Reply.notLoggedIn();
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(Call c) {
        Object u = c.session.data.get("user");
        return u instanceof Map ? (Map<String, Object>) u : new LinkedHashMap<>();
    }

    /** The user's account: balance (BigDecimal), details and withdrawals (newest first), bank. */
    private Map<String, Object> account(Call c) {
        return accounts.computeIfAbsent(c.session.userId, id -> {
            Map<String, Object> seed = Data.map(Data.map(Lots.config(), "accounts"), id);
            BigDecimal balance = new BigDecimal(String.valueOf(seed.getOrDefault("balance", "0.00")));
            List<Map<String, Object>> details = new ArrayList<>();
            BigDecimal before = balance;
            for (Map<String, Object> d : Data.list(seed, "details")) before = before.subtract(new BigDecimal((String) d.get("amount")));
            for (Map<String, Object> d : Data.list(seed, "details")) {
                before = before.add(new BigDecimal((String) d.get("amount")));
                Date t = new Date(System.currentTimeMillis() - ((Number) d.get("daysAgo")).longValue() * 86400000L);
                details.add(0, detail(t, (String) d.get("amount"), "1", (String) d.get("description"), before));
            }
            return Json.obj("balance", balance, "details", details, "withdrawals", new ArrayList<>(), "bank", new LinkedHashMap<>());
        });
    }

    private static Map<String, Object> detail(Date t, String amount, String direction, String description, BigDecimal after) {
        return Json.obj("prizeAcnt", "0.00", "createTime", Lots.fmt("yyyy-MM-dd HH:mm:ss", t), "amount", amount, "description", description,
                "fee", "0.00", "direction", direction, "subAfBalance", money(after));
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal balanceOf(Map<String, Object> a) {
        return (BigDecimal) a.get("balance");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> a, String key) {
        return (List<Map<String, Object>>) a.get(key);
    }

    private static Object empty(Call c) {
        return Json.obj("pageNo", String.valueOf(Math.max(1, c.num("pageNo", 1))), "pageTotal", "0", "list", new ArrayList<>());
    }

    /** moneyBalance, drawLimit (what may be withdrawn now), discountTimes (free on-demand uses: none). */
    private Object balance(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        String b = money(balanceOf(account(c)));
        return Json.obj("moneyBalance", b, "drawLimit", b, "discountTimes", "0");
    }

    /**
     * JSonToUserInfo_DS: the withdrawal account and balance; needs the real name. flag "1" with the
     * bank of the last bank withdrawal (the form shows it locked), "0" while no bank is on file
     * (the form's pickers and fields are filled in).
     */
    private Object bankInfo(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Map<String, Object> u = user(c);
        if (AccountCodes.s(u, "realName").isEmpty() || AccountCodes.s(u, "idCard").isEmpty()) return Reply.error("101020", "请先完成实名认证");
        Map<String, Object> a = account(c);
        @SuppressWarnings("unchecked") Map<String, Object> bank = (Map<String, Object>) a.get("bank");
        Map<String, Object> body = Json.obj("type", c.str("type", "0"), "flag", bank.isEmpty() ? "0" : "1", "bankName", "", "bankProvince", "", "bankCity", "",
                "bankSubName", "", "bankCard", "", "thirdAcc", "", "payWayId", "");
        body.putAll(bank);
        body.put("moneyBalance", money(balanceOf(a)));
        return body;
    }

    private Object details(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        return SanDCodes.page(c, new ArrayList<>(list(account(c), "details")));
    }

    private Object withdrawals(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        return SanDCodes.page(c, new ArrayList<>(list(account(c), "withdrawals")));
    }

    /** A withdrawal amount: a positive number of at least withdrawMin and at most the balance, else the refusal. */
    private Object amount(Call c) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("amount").trim());
        } catch (NumberFormatException e) {
            return Reply.error("101001", "请输入正确的金额");
        }
        if (amount.signum() <= 0) return Reply.error("101001", "提现金额必须大于0元");
        if (amount.compareTo(new BigDecimal(String.valueOf(Lots.config().get("withdrawMin")))) < 0) {
            return Reply.error("101002", "单笔提现金额不能少于" + Lots.config().get("withdrawMin") + "元");
        }
        if (amount.compareTo(balanceOf(account(c))) > 0) return Reply.error("101003", "余额不足");
        return amount;
    }

    /** The fee of a bank withdrawal: amount, chargeMoney, performAmount. */
    private Object fee(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Object a = amount(c);
        if (a instanceof Reply) return a;
        BigDecimal fee = new BigDecimal(String.valueOf(Lots.config().get("withdrawFee")));
        return Json.obj("amount", money((BigDecimal) a), "chargeMoney", money(fee), "performAmount", money(((BigDecimal) a).subtract(fee)));
    }

    /** A bank withdrawal: takes the amount from the balance and records it as being processed (status 1). */
    private Object withdraw(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Object a = amount(c);
        if (a instanceof Reply) return a;
        if (!c.str("bankCard").replace(" ", "").matches("\\d{15,20}")) return Reply.error("101004", "银行卡号必须为15-20位数字");
        if (!c.str("realName").equals(AccountCodes.s(user(c), "realName"))) return Reply.error("101005", "持卡人须与实名认证信息一致");
        Map<String, Object> acc = account(c);
        @SuppressWarnings("unchecked") Map<String, Object> bank = (Map<String, Object>) acc.get("bank");
        for (String k : new String[] {"bankName", "bankProvince", "bankCity", "bankSubName", "bankCard", "payWayId"}) bank.put(k, c.str(k));
        BigDecimal fee = new BigDecimal(String.valueOf(Lots.config().get("withdrawFee")));
        String id = take(c, (BigDecimal) a, "提现到银行卡");
        list(acc, "withdrawals").add(0, Json.obj("drawId", id, "amount", money((BigDecimal) a), "performAmount", money(((BigDecimal) a).subtract(fee)),
                "fee", money(fee), "remark", c.str("bankName") + " " + c.str("bankCard"), "createTime", Call.now("yyyy-MM-dd HH:mm:ss"),
                "status", "1", "drawType", "银行卡"));
        String b = money(balanceOf(acc));
        return Json.obj("moneyBalance", b, "drawLimit", b, "discountTimes", "0", "message", "提现申请已提交，请等待处理");
    }

    /** Takes an amount from the balance with a fund detail; returns the order id. */
    private String take(Call c, BigDecimal amount, String description) {
        Map<String, Object> acc = account(c);
        acc.put("balance", balanceOf(acc).subtract(amount));
        list(acc, "details").add(0, detail(new Date(), money(amount), "-1", description, balanceOf(acc)));
        return "D" + Call.now("yyyyMMddHHmmss") + (++seq);
    }

    /** Balance to 彩豆 beans: the amount leaves the balance. */
    private Object toBeans(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.str("amount").trim());
        } catch (NumberFormatException e) {
            return Reply.error("101001", "请输入正确的金额");
        }
        if (amount.signum() <= 0) return Reply.error("101001", "兑换金额必须大于0元");
        if (amount.compareTo(balanceOf(account(c))) > 0) return Reply.error("101003", "余额不足");
        take(c, amount, "兑换彩豆");
        return Json.obj("moneyBalance", money(balanceOf(account(c))), "message", "兑换成功");
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** A third-party payment order: orderId / depoOrderId and the parameters of every channel, all pointing at a stand-in cashier page. */
    private Map<String, Object> order(Call c, String kind, String item, String amount) {
        String id = (kind.equals("DEPO") ? "C" : "P") + Call.now("yyyyMMddHHmmss") + (++seq);
        orders.put(id, Json.obj("userId", c.session.userId, "kind", kind, "item", item, "amount", amount, "status", kind.equals("DEPO") ? "1" : "0"));
        String cashier = "${base}/h5/pay/" + id + ".html";
        Map<String, Object> wx = Json.obj("appid", "standin", "partnerid", "standin", "prepayid", id, "package", "Sign=WXPay",
                "noncestr", Integer.toHexString(id.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "");
        Map<String, Object> h5 = Json.obj("h5url", cashier, "h5Url", cashier, "amount", amount, "mchntOrderNo", id, "order_no", id,
                "returnUrl", cashier, "return_url", cashier, "subject", item, "body", item, "goods_name", item);
        Map<String, Object> body = Json.obj("orderId", id, "depoOrderId", id, "moneyBalance", money(balanceOf(account(c))));
        body.put("wxList", java.util.Collections.singletonList(wx));
        body.put("aliPayList", java.util.Collections.singletonList(Json.obj("tokenId", cashier)));
        body.put("tlkjPayList", java.util.Collections.singletonList(Json.obj("orderNo", id, "amount", amount, "kjUserId", "KJ" + c.session.userId)));
        body.put("zlPaylist", java.util.Collections.singletonList(h5));
        return body;
    }

    /**
     * A purchase (package tcId / card dsctId): refused when paid from the balance alone (payFlag
     * 0), since it would complete at once; else an unpaid order to pay outside.
     */
    private Object purchase(Call c, String itemKey) {
        Reply r = own(c);
        if (r != null) return r;
        if (c.str(itemKey).isEmpty()) return Reply.error("101320", "请选择要购买的服务");
        if (c.str("payFlag").equals("0")) return Reply.error("101321", "暂不支持余额支付，请选择其他支付方式");
        BigDecimal pay;
        try {
            pay = new BigDecimal(c.str("payMoney", "0"));
        } catch (NumberFormatException e) {
            return Reply.error("101322", "支付金额错误");
        }
        if (pay.signum() <= 0) return Reply.error("101322", "支付金额错误");
        return order(c, "BUY", c.str(itemKey), money(pay));
    }

    /** status 0: not paid (the only state a purchase order ever has). */
    private Object orderStatus(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Map<String, Object> o = orders.get(c.str("orderId"));
        if (o == null || !c.session.userId.equals(o.get("userId"))) return Reply.error("101323", "订单不存在");
        return Json.obj("orderId", c.str("orderId"), "status", o.get("status"), "message", "订单尚未支付",
                "redMoney", money(balanceOf(account(c))), "moneyBalance", money(balanceOf(account(c))));
    }

    /** A top-up order: stays accepted and pending (status 1); the balance never grows. */
    private Object topUp(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        BigDecimal money;
        try {
            money = new BigDecimal(c.str("money").trim());
        } catch (NumberFormatException e) {
            return Reply.error("101130", "请输入正确的充值金额");
        }
        if (money.signum() <= 0) return Reply.error("101130", "请输入正确的充值金额");
        return order(c, "DEPO", "充值", money(money));
    }

    private Object topUpStatus(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Map<String, Object> o = orders.get(c.str("orderId"));
        if (o == null || !c.session.userId.equals(o.get("userId"))) return Reply.error("101131", "充值订单不存在");
        return Json.obj("status", o.get("status"), "message", "充值处理中", "moneyBalance", money(balanceOf(account(c))));
    }

    // ---- services -------------------------------------------------------------------------------

    /** VIP status per lottery (resCode 000000, list of held services): none is ever held (nor by a guest). */
    private Object vipStatus(Call c) {
        Reply r = own(c);
        if (r != null && !c.str("userId").isEmpty()) return r;
        return Json.obj("resCode", "000000", "list", new ArrayList<>());
    }

    /** XinTaoCanGouMaiData: the K3 VIP packages {menuId, name, money, actType 0 (no offer), content, recommendType, tipType}. */
    private Object packages(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : Data.list(Lots.config(), "vipPackages")) {
            Map<String, Object> item = Data.pick(p, "menuId", "name", "money", "content", "recommendType");
            item.putAll(Json.obj("actType", "0", "actMoney", "0", "actPic", "", "actStatus", "1", "actContent", "", "tipType", "1"));
            list.add(item);
        }
        return Json.obj("timeId", Call.flag(list), "list", list);
    }

    /**
     * The purchase page's packages: FC_3D as GouMaiData1 (state 0 never bought, no title, type 0
     * offers the hot-point add-on; each package from today for its days), else the K3 VIP packages.
     * The trial (type 0) offers no entry: no trial is ever given.
     */
    @SuppressWarnings("unchecked")
    private Object purchaseInfo(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Map<String, Object> body = Json.obj("state", "0", "title", "", "type", "0");
        if (!c.str("lotteryName").equals("FC_3D")) {
            body.putAll((Map<String, Object>) packages(c));
            return body;
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : c.str("type").equals("0") ? new ArrayList<Map<String, Object>>() : Data.list(Lots.config(), "sdPackages")) {
            Map<String, Object> item = new LinkedHashMap<>(p);
            long from = System.currentTimeMillis(), days = ((Number) p.get("serviceDays")).longValue();
            String start = Lots.fmt("yyyy-MM-dd", new Date(from)), end = Lots.fmt("yyyy-MM-dd", new Date(from + (days - 1) * 86400000L));
            item.remove("serviceDays");
            item.putAll(Json.obj("startTime", start, "endTime", end, "hotStartTime", start, "hotEndTime", end, "status", "0"));
            list.add(item);
        }
        body.put("list", list);
        return body;
    }

    /** The on-demand cards {dsctId, dsctName, money, newMoney, dsctTimes, image}, with the balance when logged in. */
    private Object cards(Call c) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> card : Data.list(Lots.config(), "cards")) {
            Map<String, Object> item = new LinkedHashMap<>(card);
            item.put("image", "${base}/img/card-" + card.get("dsctId") + ".png?w=300&h=120");
            list.add(item);
        }
        Map<String, Object> body = Json.obj("timeId", Call.flag(list), "list", list);
        if (c.session.isLoggedIn()) body.put("moneyBalance", money(balanceOf(account(c))));
        return body;
    }

    /** The inviter (agent) code: another user's invitation code (AccountCodes.inviteCode); sets agentCell. */
    private Object inviter(Call c) {
        Reply r = own(c);
        if (r != null) return r;
        Map<String, Object> agent = null;
        AccountCodes users = AccountCodes.current;
        if (users != null) {
            synchronized (users) {
                for (Map<String, Object> u : users.users.values()) if (c.str("agentCode").equalsIgnoreCase(AccountCodes.inviteCode(u.get("userId")))) agent = u;
            }
        }
        if (agent == null) return Reply.error("102013", "邀请码不存在");
        if (c.session.userId.equals(agent.get("userId"))) return Reply.error("102014", "不能填写自己的邀请码");
        Map<String, Object> me = user(c);
        if (!AccountCodes.s(me, "agentCell").isEmpty()) return Reply.error("102015", "您已设置过邀请人");
        me.put("agentCell", agent.get("mobile"));
        return Json.obj("agentCell", agent.get("mobile"), "message", "邀请人设置成功");
    }
}
