package standin.server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The content files beside the server (resources standin/server/*.json), read once. Text values
 * may hold "${base}", replaced by the server's base URL when a reply is written.
 */
public final class Data {
    private static final Map<String, Map<String, Object>> FILES = new ConcurrentHashMap<>();

    private Data() {
    }

    public static Map<String, Object> file(String name) {
        return FILES.computeIfAbsent(name, n -> {
            try (InputStream in = Data.class.getResourceAsStream("/standin/server/" + n)) {
                if (in == null) throw new IllegalStateException("missing data file " + n);
                return Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** A shallow copy keeping only the given keys that are present. */
    public static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : keys) if (m.containsKey(k)) r.put(k, m.get(k));
        return r;
    }
}
