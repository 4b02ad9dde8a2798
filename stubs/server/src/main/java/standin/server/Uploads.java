package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the picture storage the app uploads to through the Qiniu SDK: a form upload (multipart POST of
 * token, key and file to "/") keeps the file under its key (the file's SHA-1 when none is given) and answers with
 * the token's returnBody, "$(key)" filled in; GET /up/KEY serves the file back. The token is the one this server
 * handed out (access key : sign : URL-safe Base64 of the put policy), read for its deadline and returnBody.
 */
final class Uploads {
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private Uploads() {
    }

    static void put(Exchange ex) throws IOException {
        String type = ex.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            error(ex, 400, "not a form upload");
            return;
        }
        String token = null, key = null;
        byte[] file = null;
        // ISO-8859-1 keeps every byte as one char, so the file part converts back unchanged.
        String body = new String(ex.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (head.contains("name=\"token\"")) token = value;
            else if (head.contains("name=\"key\"")) key = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            else if (head.contains("name=\"file\"")) file = value.getBytes(StandardCharsets.ISO_8859_1);
        }
        String[] t = token == null ? new String[0] : token.split(":");
        Map<String, Object> policy;
        try {
            policy = Json.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            error(ex, 401, "bad token");
            return;
        }
        if (((Number) policy.getOrDefault("deadline", 0)).longValue() < System.currentTimeMillis() / 1000) {
            error(ex, 401, "expired token");
            return;
        }
        if (file == null || file.length == 0) {
            error(ex, 400, "file is empty");
            return;
        }
        if (key == null) key = sha1(file);
        FILES.put(key, file);
        String reply = String.valueOf(policy.getOrDefault("returnBody", "{\"key\":\"$(key)\"}")).replace("$(key)", key);
        ex.send(200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The file kept under key, or 404. */
    static void serve(Exchange ex, String key) throws IOException {
        byte[] file = FILES.get(key);
        if (file == null) {
            ex.send(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            boolean png = file.length > 3 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            ex.send(200, png ? "image/png" : "image/jpeg", file);
        }
    }

    private static void error(Exchange ex, int status, String text) throws IOException {
        ex.send(status, "application/json;charset=utf-8", Json.write(Json.obj("error", text)).getBytes(StandardCharsets.UTF_8));
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) s.append(String.format("%02x", x));
            return s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
