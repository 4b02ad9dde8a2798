package standin.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Server-side state of one client, found by its JSESSIONID cookie. */
public final class Session {
    public final String id;
    /** Set by the login handler; null while logged out. */
    public volatile String userId;
    /** Free per-session state for the families. */
    public final Map<String, Object> data = new ConcurrentHashMap<>();

    Session(String id) {
        this.id = id;
    }

    public boolean isLoggedIn() {
        return userId != null;
    }
}
