package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A reply with an explicit resCode and message (head) and a body. */
public final class Reply {
    public final String resCode;
    public final String message;
    public final Map<String, Object> body;
    /** More head fields, for the few error handlers that read only the head (login 0102298: mobile). */
    public final Map<String, Object> head = new LinkedHashMap<>();

    public Reply(String resCode, String message, Map<String, Object> body) {
        this.resCode = resCode;
        this.message = message;
        this.body = body == null ? new LinkedHashMap<>() : body;
    }

    public static Reply ok(Map<String, Object> body) {
        return new Reply("0", "", body);
    }

    /** An error the app shows (head.message) or reacts to by code. */
    public static Reply error(String resCode, String message) {
        return new Reply(resCode, message, null);
    }

    /** Code 3002: the session is not logged in or has expired; the app logs out (message 62). */
    public static Reply notLoggedIn() {
        return error("3002", "登录已失效，请重新登录");
    }

    Map<String, Object> envelope() {
        Map<String, Object> head = Json.obj("resCode", resCode, "message", message);
        head.putAll(this.head);
        return Json.obj("message", Json.obj("head", head, "body", body));
    }
}
