package standin.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Accounts (user centre U and the account codes of T): registration switches 10020134, SMS codes
 * 10020107, register 10020101, log in 10020102, user info 10020121 / 10020124 / 300611, profile and
 * real name 10020104 / 300603, nickname 10020112, avatar 10020123, password 10020106, bind phone 10020119,
 * forgotten password 10020122 / 10021005 / 300612, messages 300608 / 300609 / 300610, push topics
 * 300605, feedback 300604, push registration 300606. It also registers the contest ({@link ContestCodes}), which shares its
 * users and its lock.
 *
 * <p>The users are those of accounts.json (copied at each start) and those registered since. No
 * SMS can be sent: a code is written to the server log, and only the code logged last for a mobile
 * (and its purpose) is accepted. A user whose record lists "devices" must confirm a login from
 * any other device with a LOGIN code (reply 0102298).
 */
final class AccountCodes implements Family {
    final Map<String, Map<String, Object>> users = new java.util.LinkedHashMap<>();
    /** mobile → {type, code} of the SMS code logged last. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Push registration id → the device's last report (300606). */
    final Map<String, Map<String, Object>> pushDevices = new HashMap<>();
    private final Random random = new Random();
    private ContestCodes contest;
    private int messageSeq;
    /** The instance registered last (the running server's), for the families that look users up. */
    static volatile AccountCodes current;

    @Override
    public void register(Map<String, Handler> r) {
        current = this;
        contest = new ContestCodes(this);
        for (Map<String, Object> seed : Data.list(Data.file("accounts.json"), "users")) {
            Map<String, Object> u = Json.parseObject(Json.write(seed));
            for (Map<String, Object> m : Data.list(u, "messages")) {
                m.put("messageId", "m" + (++messageSeq));
                m.put("MessageTime", ContestCodes.time(ContestCodes.daysAgo(m)));
                m.remove("daysAgo");
            }
            Data.list(u, "messages").sort((a, b) -> s(b, "MessageTime").compareTo(s(a, "MessageTime")));
            contest.seed(u);
            users.put(s(u, "userId"), u);
        }
        put(r, "10020134", this::switches);
        put(r, "10020107", this::smsCode);
        put(r, "10020101", this::registerUser);
        put(r, "10020102", this::login);
        put(r, "10020121", this::allInfo);
        put(r, "10020124", this::info);
        put(r, "300611", c -> Json.obj("url", s(byName(c.str("userName")), "headImgUrl")));
        put(r, "10020104", this::profile);
        put(r, "300603", this::profile);
        put(r, "10020112", this::nickname);
        put(r, "10020123", this::avatar);
        put(r, "10020106", this::password);
        put(r, "10020119", this::bindPhone);
        put(r, "10020122", this::checkForgotten);
        put(r, "10021005", this::newPassword);
        put(r, "300612", this::resetPassword);
        put(r, "300608", this::messages);
        put(r, "300609", this::latestMessage);
        put(r, "300610", this::markMessage);
        put(r, "300605", this::pushTopics);
        put(r, "300604", this::feedback);
        put(r, "300606", this::pushDevice);
        contest.register(r);
    }

    /** Registers a handler that runs under this family's lock (accounts and contest share state). */
    void put(Map<String, Handler> r, String code, Handler h) {
        r.put(code, c -> {
            synchronized (this) {
                return h.handle(c);
            }
        });
    }

    // ---- lookups -------------------------------------------------------------------------------

    static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (!mobile.isEmpty() && mobile.equals(u.get("mobile"))) return u;
        return null;
    }

    Map<String, Object> byName(String name) {
        for (Map<String, Object> u : users.values()) if (!name.isEmpty() && name.equals(u.get("userName"))) return u;
        return null;
    }

    /** The session's user, or null when logged out. */
    Map<String, Object> me(Call c) {
        return c.session.userId == null ? null : users.get(c.session.userId);
    }

    /** null when the session is logged in as the body's userId (when it names one), else 3002. */
    Reply own(Call c) {
        Map<String, Object> u = me(c);
        if (u == null || (!c.str("userId").isEmpty() && !c.str("userId").equals(u.get("userId")))) return Reply.notLoggedIn();
        return null;
    }

    /** A user's invitation code: "Y" and the user id to 8 characters, the length the app's forms accept. */
    static String inviteCode(Object userId) {
        return String.format("Y%07d", Long.parseLong(String.valueOf(userId)));
    }

    static String star(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String complete(Map<String, Object> u) {
        return s(u, "realName").isEmpty() || s(u, "idCard").isEmpty() ? "n" : "y";
    }

    private static String bingtype(Map<String, Object> u) {
        return s(u, "mobile").isEmpty() ? "0" : "1";
    }

    /** Adds a message to the user's message centre. */
    void message(Map<String, Object> u, String title, String detail) {
        Data.list(u, "messages").add(0, Json.obj("messageId", "m" + (++messageSeq), "title", title, "detail", detail,
                "H5Url", "", "messageState", "0", "MessageTime", ContestCodes.time(new Date())));
    }

    // ---- SMS codes ------------------------------------------------------------------------------

    /** type REG / BM need a mobile not yet used, LOGIN the right password, LoginPW / PayPW a known user. */
    private Object smsCode(Call c) {
        String type = c.str("type"), mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) return Reply.error("100701", "请输入正确的手机号码");
        Map<String, Object> u = byMobile(mobile);
        if (type.equals("REG") && u != null) return Reply.error("100702", "该手机号已注册，请直接登录");
        if (type.equals("BM") && u != null) return Reply.error("100703", "该手机号已被绑定");
        if (type.equals("LOGIN") && (u == null || !c.str("password").equals(u.get("password")))) {
            return Reply.error("100704", "手机号或密码错误");
        }
        if (!type.equals("REG") && !type.equals("BM") && u == null) return Reply.error("100705", "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[] {type, code});
        System.out.println("[stand-in server] SMS " + type + " code for " + mobile + ": " + code);
        return Json.obj("message", "验证码已发送至" + star(mobile) + "，请注意查收", "checkCode", md5(code));
    }

    /** The type of the code logged for mobile when code matches it and is one of types, else null. */
    private String codeType(String mobile, String code, boolean take, String... types) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || code.isEmpty() || !sent[1].equals(code)) return null;
        for (String t : types) {
            if (t.equals(sent[0])) {
                if (take) smsCodes.remove(mobile);
                return t;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- registration and login -------------------------------------------------------------------

    /** getSwitchFlg: list [{code}] → list [{code, value}] of the switches accounts.json knows. */
    private Object switches(Call c) {
        Map<String, Object> known = Data.map(Data.file("accounts.json"), "switches");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> item : Data.list(c.body, "list")) {
            if (known.containsKey(s(item, "code"))) list.add(Json.obj("code", s(item, "code"), "value", known.get(s(item, "code"))));
        }
        return Json.obj("count", String.valueOf(list.size()), "list", list);
    }

    private Object registerUser(Call c) {
        String mobile = c.str("mobile"), password = c.str("password"), invite = c.str("inviteCode");
        if (!mobile.matches("1\\d{10}")) return Reply.error("101011", "请输入正确的手机号码");
        if (byMobile(mobile) != null) return Reply.error("101012", "该手机号已注册，请直接登录");
        if (password.length() < 6 || password.length() > 16) return Reply.error("101013", "密码须为6-16位");
        Map<String, Object> agent = null;
        for (Map<String, Object> u : users.values()) if (invite.equalsIgnoreCase(inviteCode(u.get("userId")))) agent = u;
        if (!invite.isEmpty() && agent == null) return Reply.error("101015", "邀请码不存在");
        if ("1".equals(Data.map(Data.file("accounts.json"), "switches").get("U_REGCODE_O"))) {
            if (c.str("checkCode").isEmpty()) return Reply.error("600004", "请输入短信验证码");
            if (codeType(mobile, c.str("checkCode"), true, "REG") == null) return Reply.error("101014", "短信验证码错误");
        }
        int id = 10001;
        while (users.containsKey(String.valueOf(id))) id++;
        Map<String, Object> u = Json.obj("userId", String.valueOf(id), "mobile", mobile, "password", password,
                "userName", "彩友" + mobile.substring(7), "isCompUserName", "n", "realName", "", "idCard", "", "sex", "",
                "email", "", "headImgUrl", "", "agentCell", agent == null ? "" : agent.get("mobile"),
                "orders", new ArrayList<>(), "prizes", new ArrayList<>(), "messages", new ArrayList<>());
        contest.seed(u);
        users.put(s(u, "userId"), u);
        message(u, "欢迎注册", "注册成功！您已获得双色球、福彩3D投注大赛各" + Data.map(Data.file("accounts.json"), "points").get("FC_SSQ") + "点。");
        return Json.obj("userId", u.get("userId"), "mobile", mobile, "userName", u.get("userName"));
    }

    /** cell (mobile or user name), userPwd, identCode (after 0102298). Codes 100201 not registered, 100202 wrong password. */
    private Object login(Call c) {
        String cell = c.str("cell");
        Map<String, Object> u = byMobile(cell);
        if (u == null) u = byName(cell);
        if (u == null) return Reply.error("100201", "该账号尚未注册，是否马上注册？");
        if (!c.str("userPwd").equals(u.get("password"))) return Reply.error("100202", "用户名或密码错误");
        @SuppressWarnings("unchecked") List<Object> devices = (List<Object>) u.get("devices");
        String device = String.valueOf(c.head.getOrDefault("deviceId", ""));
        if (devices != null && !devices.isEmpty() && !devices.contains(device)) {
            if (c.str("identCode").isEmpty()) {
                Reply r = Reply.error("0102298", "检测到您在其他设备登录，请使用已绑定的手机号验证");
                r.head.put("mobile", u.get("mobile"));
                r.body.put("mobile", u.get("mobile"));
                return r;
            }
            if (codeType(s(u, "mobile"), c.str("identCode"), true, "LOGIN") == null) return Reply.error("100206", "短信验证码错误");
            devices.add(device);
        }
        c.session.userId = s(u, "userId");
        c.session.data.put("user", u);
        return loginBody(c, u);
    }

    /** JSonAPI.JSonToDengLu. */
    private Map<String, Object> loginBody(Call c, Map<String, Object> u) {
        String id = s(u, "userId");
        Map<String, Object> b = Json.obj("userId", id, "userName", u.get("userName"), "realname", u.get("realName"),
                "headImgUrl", u.get("headImgUrl"), "mobile", u.get("mobile"), "isCompUserName", u.get("isCompUserName"),
                "isComplete", complete(u), "tokenRy", "standin-ry-" + id, "tokenQn", qiniuToken(c, id), "kjUserId", id, "tUserId", id);
        contest.balances(u, b);
        b.putAll(Json.obj("jpushAppKey", "", "jpushRegistrationID", "", "bingtype", bingtype(u), "prizeAcnt", "0.00",
                "totalPrize", "0.00", "invitedCode", inviteCode(id), "agentCell", s(u, "agentCell")));
        return b;
    }

    /** An upload token in Qiniu's form (access key : sign : put policy); its returnBody gives the picture URL as "pic". */
    private static String qiniuToken(Call c, String id) {
        String policy = Json.write(Json.obj("scope", "standin-pic", "deadline", System.currentTimeMillis() / 1000 + 3600,
                "returnBody", "{\"pic\":\"" + c.base + "/up/$(key)\"}"));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        return "standin:" + b64.encodeToString(md5(policy).getBytes(StandardCharsets.UTF_8)) + ":"
                + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
    }

    // ---- user info and profile ----------------------------------------------------------------------

    /** JSonAPI.JSonToUserInfo (type "T": the contest account). */
    private Object allInfo(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> u = me(c);
        Map<String, Object> b = Json.obj("type", "T", "invitedCode", inviteCode(u.get("userId")), "realName", u.get("realName"),
                "idCard", u.get("idCard"), "accountName", u.get("userName"), "cell", u.get("mobile"), "headImgUrl", u.get("headImgUrl"),
                "sex", u.get("sex"), "email", u.get("email"), "isCompUserName", u.get("isCompUserName"), "isComplete", complete(u),
                "tprovince", s(u, "province"), "tcity", s(u, "city"), "tbankName", s(u, "bankName"), "tbankCardId", s(u, "bankCardId"),
                "banktype", s(u, "banktype"), "bingtype", bingtype(u));
        contest.account(u, b);
        return b;
    }

    /** JSonAPI.JSonToUserInfo_U. */
    private Object info(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> u = me(c);
        return Json.obj("realName", u.get("realName"), "idCard", u.get("idCard"), "cell", u.get("mobile"),
                "headImgUrl", u.get("headImgUrl"), "sex", u.get("sex"), "userName", u.get("userName"),
                "isCompUserName", u.get("isCompUserName"), "isComplete", complete(u), "bingtype", bingtype(u), "email", u.get("email"));
    }

    /** type "1": sex only; otherwise the real name and ID card number (fixed once given). */
    private Object profile(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        Map<String, Object> u = me(c);
        if (c.str("type").equals("1")) {
            if (!c.str("sex").matches("[01]")) return Reply.error("100401", "性别有误");
            u.put("sex", c.str("sex"));
            return Json.obj("message", "性别修改成功");
        }
        String name = c.str("realName").trim(), card = c.str("idCard").trim().toUpperCase();
        if (name.isEmpty() || !card.matches("\\d{15}|\\d{17}[\\dX]")) return Reply.error("100402", "请填写正确的姓名和身份证号");
        if (complete(u).equals("y") && !(name.equals(u.get("realName")) && card.equals(u.get("idCard")))) {
            return Reply.error("100403", "您已完成实名认证，实名信息不能修改");
        }
        u.put("realName", name);
        u.put("idCard", card);
        if (c.str("sex").matches("[01]")) u.put("sex", c.str("sex"));
        return Json.obj("message", "实名信息已保存");
    }

    /** Letters, digits, _ and Chinese, 4–16 wide (a Chinese character counts 2), not used by another user. */
    private Object nickname(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        String name = c.str("userName").trim();
        int width = 0;
        for (char ch : name.toCharArray()) width += ch > 0xff ? 2 : 1;
        if (!name.matches("[\\w\\u4e00-\\u9fa5]+") || width < 4 || width > 16) return Reply.error("101121", "昵称须为4-16个字符，只能含字母、数字、下划线和汉字");
        Map<String, Object> other = byName(name);
        if (other != null && other != me(c)) return Reply.error("101122", "该昵称已被使用");
        me(c).put("userName", name);
        me(c).put("isCompUserName", "y");
        return Json.obj("message", "昵称修改成功");
    }

    private Object avatar(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        if (c.str("headImgUrl").isEmpty()) return Reply.error("101231", "头像地址为空");
        me(c).put("headImgUrl", c.str("headImgUrl"));
        return Json.obj("message", "头像修改成功");
    }

    private Object password(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        if (!c.str("password").equals(me(c).get("password"))) return Reply.error("101061", "原密码错误");
        String pwd = c.str("newPwd");
        if (pwd.length() < 6 || pwd.length() > 16) return Reply.error("101062", "新密码须为6-16位");
        me(c).put("password", pwd);
        return Json.obj("message", "密码修改成功");
    }

    /** mobileEmail with a BM code logged for it. */
    private Object bindPhone(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        String mobile = c.str("mobileEmail");
        Map<String, Object> other = byMobile(mobile);
        if (other != null && other != me(c)) return Reply.error("101191", "该手机号已被绑定");
        if (codeType(mobile, c.str("checkCode"), true, "BM") == null) return Reply.error("101192", "短信验证码错误");
        me(c).put("mobile", mobile);
        return Json.obj("message", "手机号绑定成功");
    }

    // ---- forgotten password ------------------------------------------------------------------------

    /** Checks a LoginPW / PayPW code (kept for the next step) and remembers the mobile as verified in the session. */
    private Object checkForgotten(Call c) {
        Map<String, Object> u = byMobile(c.str("mobile"));
        if (u == null) return Reply.error("101221", "该手机号尚未注册");
        if (codeType(c.str("mobile"), c.str("checkCode"), false, "LoginPW", "PayPW") == null) return Reply.error("101222", "短信验证码错误");
        c.session.data.put("verifiedMobile", c.str("mobile"));
        return Json.obj("isCompUserName", u.get("isCompUserName"));
    }

    /** A LoginPW code sets the login password; a PayPW code the payment password (the ID card must match). */
    private Object newPassword(Call c) {
        Map<String, Object> u = byMobile(c.str("mobile"));
        if (u == null) return Reply.error("110051", "该手机号尚未注册");
        String pwd = c.str("newPwd");
        if (pwd.length() < 6 || pwd.length() > 16) return Reply.error("110052", "密码须为6-16位");
        String type = codeType(c.str("mobile"), c.str("checkCode"), false, "LoginPW", "PayPW");
        if (type == null) return Reply.error("110053", "短信验证码错误");
        if (type.equals("PayPW") && (s(u, "idCard").isEmpty() || !s(u, "idCard").equalsIgnoreCase(c.str("idCard")))) {
            return Reply.error("110054", "身份证号与实名信息不符");
        }
        codeType(c.str("mobile"), c.str("checkCode"), true, type);
        u.put(type.equals("PayPW") ? "payPwd" : "password", pwd);
        return Json.obj("message", type.equals("PayPW") ? "支付密码设置成功" : "登录密码重置成功");
    }

    /** A new random password (body checkCode) for a user whose mobile this session verified with 10020122. */
    private Object resetPassword(Call c) {
        Map<String, Object> u = users.get(c.str("userId"));
        if (u == null) u = byName(c.str("accountName"));
        if (u == null) return Reply.error("361201", "用户不存在");
        if (!s(u, "mobile").equals(c.session.data.get("verifiedMobile"))) return Reply.error("361202", "请先验证手机号");
        c.session.data.remove("verifiedMobile");
        String pwd = String.format("%06d", random.nextInt(1000000));
        u.put("password", pwd);
        return Json.obj("checkCode", pwd);
    }

    // ---- messages, push topics, feedback -----------------------------------------------------------

    /** XiaoXiList: messageList, each item with its page (pageNumber, allPageNumber). messageState 1 marks all read, 2 clears all. */
    private Object messages(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        List<Map<String, Object>> all = Data.list(me(c), "messages");
        if (c.str("messageState").equals("2")) all.clear();
        if (c.str("messageState").equals("1")) for (Map<String, Object> m : all) m.put("messageState", "1");
        int size = Math.max(1, c.num("pageCount", 20)), pages = Math.max(1, (all.size() + size - 1) / size);
        int page = Math.min(Math.max(1, c.num("pageNumber", 1)), pages);
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
            Map<String, Object> m = new java.util.LinkedHashMap<>(all.get(k));
            m.put("pageNumber", page);
            m.put("allPageNumber", pages);
            list.add(m);
        }
        return Json.obj("messageList", list);
    }

    /** messageTime of the newest message ("" when none) and the number unread. */
    private Object latestMessage(Call c) {
        Map<String, Object> u = users.get(c.str("userId"));
        List<Map<String, Object>> all = u == null ? new ArrayList<>() : Data.list(u, "messages");
        int unread = 0;
        for (Map<String, Object> m : all) if ("0".equals(m.get("messageState"))) unread++;
        return Json.obj("messageTime", all.isEmpty() ? "" : s(all.get(0), "MessageTime"), "newNum", String.valueOf(unread));
    }

    /** messageState 1: messageId read; 2: all messages deleted. */
    private Object markMessage(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        List<Map<String, Object>> all = Data.list(me(c), "messages");
        if (c.str("messageState").equals("2")) {
            all.clear();
        } else {
            Map<String, Object> found = null;
            for (Map<String, Object> m : all) if (m.get("messageId").equals(c.str("messageId"))) found = m;
            if (found == null) return Reply.error("306101", "消息不存在");
            found.put("messageState", "1");
        }
        return Json.obj("message", "操作成功");
    }

    /** flag 1 reads, flag 0 saves key (the switched-off topics joined by "|"); body resCode "0000" as TuiSongActivity reads it. */
    private Object pushTopics(Call c) {
        Reply no = own(c);
        if (no != null) return no;
        if (c.str("flag").equals("0")) me(c).put("pushKey", c.str("key"));
        return Json.obj("resCode", "0000", "key", s(me(c), "pushKey"));
    }

    /** A device's push registration, with the session's user when one is named (it must be the one logged in). */
    private Object pushDevice(Call c) {
        if (c.str("jpushRegistrationID").isEmpty()) return Reply.error("306061", "缺少推送注册号");
        Reply no = c.str("userId").isEmpty() ? null : own(c);
        if (no != null) return no;
        pushDevices.put(c.str("jpushRegistrationID"), Data.pick(c.body, "jpushAppKey", "userId", "mobile", "platform", "src"));
        return Json.obj("message", "操作成功");
    }

    private Object feedback(Call c) {
        String text = c.str("content").trim();
        if (text.isEmpty() || text.length() > 500) return Reply.error("306041", "反馈内容须为1-500字");
        feedback.add(Json.obj("userId", c.str("userId"), "content", text, "platForm", c.str("platForm"), "time", ContestCodes.time(new Date())));
        System.out.println("[stand-in server] feedback from user " + c.str("userId") + ": " + text);
        return Json.obj("resCode", "0000", "message", "感谢您的反馈");
    }
}
