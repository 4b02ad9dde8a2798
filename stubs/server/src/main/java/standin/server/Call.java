package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** One POSTed request: its busiCode, head and body (values as the app sent them), the session and the base URL. */
public final class Call {
    public final String code;
    public final Map<String, Object> head;
    public final Map<String, Object> body;
    public final Session session;
    /** e.g. "http://127.0.0.1:PORT", for the links and images in replies. */
    public final String base;

    Call(String code, Map<String, Object> head, Map<String, Object> body, Session session, String base) {
        this.code = code;
        this.head = head;
        this.body = body;
        this.session = session;
        this.base = base;
    }

    /** null when the session is logged in, else the 3002 reply (the app logs out and says why). */
    public Reply loginRequired() {
        return session.isLoggedIn() ? null : Reply.notLoggedIn();
    }

    /** A body value as text, or def when absent or empty. */
    public String str(String key, String def) {
        Object v = body.get(key);
        return v == null || v.toString().isEmpty() ? def : v.toString();
    }

    public String str(String key) {
        return str(key, "");
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * One page of items as the list parsers read it: totalPage, pageNo (ints) and dataList. The page
     * number and size come from the first of the given body keys present (pageNo/pageIndex/curPage,
     * pageSize/pageAmount/pageCount...).
     */
    public Map<String, Object> page(List<?> items, String pageKey, String sizeKey, String listKey) {
        int size = Math.max(1, num(sizeKey, 10));
        int total = Math.max(1, (items.size() + size - 1) / size);
        int no = Math.max(1, num(pageKey, 1));
        List<Object> part = new ArrayList<>();
        for (int k = (no - 1) * size; k < Math.min(items.size(), no * size); k++) part.add(items.get(k));
        return Json.obj("totalPage", total, "pageNo", no, listKey, part);
    }

    public Map<String, Object> page(List<?> items) {
        return page(items, "pageNo", "pageSize", "dataList");
    }

    /** A change flag (newFlag/timeId) that changes whenever the content changes. */
    public static String flag(Object content) {
        return Integer.toHexString(Json.write(content).hashCode() & 0x7fffffff);
    }

    public static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
