package standin.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (which can't be had): one small HTTP server on 127.0.0.1 for
 * the three endpoints the app posts to (/lotteryapp/serv.do, /client.do, /api/data/client), its
 * picture uploads ({@link Uploads}) and the pages and images its replies point at (see {@link Pages}). A POST is routed on
 * head.transactionType to the handler registered for that busiCode by one of the
 * {@link #families()} (a later family is one more class in this package, added there); replies are the
 * {"message":{"head":{resCode,message},"body":{...}}} envelope, DES-encrypted as the app's release
 * mode expects (system property standin.plain=true sends plain JSON). Sessions go by the
 * JSESSIONID cookie.
 *
 * <p>In-process use: {@code String base = StandInServer.start(0);} ... {@code StandInServer.stop();}
 * Alone: {@code java -cp <classes> standin.server.StandInServer [port]}.
 */
public final class StandInServer {
    /** The busiCode families; each start registers them afresh (so their state starts empty). */
    static Family[] families() {
        return new Family[] {new StartCodes(), new PortalCodes(), new AccountCodes(), new AwardCodes(), new K3Codes(), new SanDCodes(), new PayCodes()};
    }

    public static final String[] ENDPOINTS = {"/lotteryapp/serv.do", "/client.do", "/api/data/client"};

    private static ServerSocket server;
    private static ExecutorService pool;
    private static String base;
    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static Session anonymous;
    private static final Pattern SESSION_ID = Pattern.compile("JSESSIONID=([^;\\s]+)");

    private StandInServer() {
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) and returns the base URL "http://127.0.0.1:PORT". */
    public static synchronized String start(int port) throws IOException {
        if (server != null) return base;
        ROUTES.clear();
        SESSIONS.clear();
        anonymous = newSession();
        for (Family f : families()) f.register(ROUTES);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        ServerSocket listening = server;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket s = listening.accept();
                    pool.execute(() -> exchange(s));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    // closed by stop()
                }
            }
        });
        base = "http://127.0.0.1:" + server.getLocalPort();
        return base;
    }

    public static synchronized void stop() {
        if (server == null) return;
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
        server = null;
        base = null;
    }

    /** The base URL while running, else null. */
    public static synchronized String baseUrl() {
        return base;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** The running server's record of a user (accounts.json and what requests changed since), or null. */
    public static Map<String, Object> user(String userId) {
        return AccountCodes.current == null ? null : AccountCodes.current.users.get(userId);
    }

    /** The push registrations reported (300606): registration id → jpushAppKey, userId, mobile, platform, src. */
    public static Map<String, Map<String, Object>> pushDevices() {
        return AccountCodes.current == null ? new LinkedHashMap<>() : AccountCodes.current.pushDevices;
    }

    /** The busiCodes answered. */
    public static java.util.Set<String> codes() {
        return new java.util.TreeSet<>(ROUTES.keySet());
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + url + " (" + ROUTES.size() + " busiCodes)");
        Thread.currentThread().join();
    }

    private static void exchange(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            Exchange ex = new Exchange(s);
            try {
                boolean endpoint = false;
                for (String e : ENDPOINTS) endpoint |= ex.path.equals(e);
                if (endpoint && ex.method.equals("POST")) {
                    post(ex);
                } else if (ex.path.equals("/") && ex.method.equals("POST")) {
                    Uploads.put(ex);
                } else {
                    Pages.serve(ex, requestBase(ex));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex.send(500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void post(Exchange ex) throws IOException {
        String text = new String(ex.body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            String plain = Des.decrypt(text);
            if (!plain.isEmpty()) text = plain;
        }
        String cookie = ex.headers.get("cookie");
        Session session = null;
        if (cookie != null) {
            Matcher m = SESSION_ID.matcher(cookie);
            if (m.find()) session = SESSIONS.get(m.group(1));
        }
        if (session == null) {
            // The app sends its cookie only while logged in and keeps the Set-Cookie of whichever
            // reply came last, so every request without a known cookie shares one session: a late
            // reply then can't swap the session a login was recorded in for another one.
            session = anonymous;
            ex.header("Set-Cookie", "JSESSIONID=" + session.id + "; Path=/");
        }
        String base = requestBase(ex);
        Reply reply;
        String code = "";
        try {
            Map<String, Object> message = Data.map(Json.parseObject(text), "message");
            Map<String, Object> head = Data.map(message, "head");
            Map<String, Object> body = Data.map(message, "body");
            code = String.valueOf(head.getOrDefault("transactionType", ""));
            Handler h = ROUTES.get(code);
            if (h == null) {
                reply = Reply.error("9999", "暂不支持该业务（" + code + "）");
            } else {
                Object r = h.handle(new Call(code, head, body, session, base));
                reply = r instanceof Reply ? (Reply) r : Reply.ok(asBody(r));
            }
        } catch (IllegalArgumentException | ClassCastException e) {
            reply = Reply.error("9998", "请求格式错误");
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error("9999", "服务器繁忙，请稍后再试");
        }
        String json = Json.write(reply.envelope()).replace("${base}", base);
        if (Boolean.getBoolean("standin.plain")) {
            ex.send(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else {
            ex.send(200, "text/plain;charset=utf-8", Des.encrypt(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A new session, known by its id from now on. */
    private static Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        SESSIONS.put(s.id, s);
        return s;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asBody(Object r) {
        return r instanceof Map ? (Map<String, Object>) r : new LinkedHashMap<>();
    }

    private static String requestBase(Exchange ex) {
        String host = ex.headers.get("host");
        return host == null || host.isEmpty() ? base : "http://" + host;
    }
}
