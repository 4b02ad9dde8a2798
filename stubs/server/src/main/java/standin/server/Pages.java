package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The GET addresses that replies point at: /up/KEY (an uploaded picture, see {@link Uploads}), /img/NAME.png (a generated solid PNG, ?w=&amp;h= for
 * its size), /h5/... (simple pages: news articles from news.json, other pages titled from the URL
 * catalogue, live pages from draws.json), /chart/LOTTERY/TYPE.html and /k3/... (trend tables
 * built from the draw data; /chart/3D/, the 3D analysis' charts, from the draws of its database update).
 */
final class Pages {
    private Pages() {
    }

    static void serve(Exchange ex, String base) throws IOException {
        String path = ex.path;
        Map<String, String> q = query(ex.rawQuery);
        if (path.startsWith("/up/")) {
            Uploads.serve(ex, path.substring(4));
            return;
        }
        if (path.startsWith("/img/")) {
            String name = path.substring(5);
            ex.send(200, "image/png", png(name, num(q.get("w"), 320), num(q.get("h"), 160)));
            return;
        }
        String html;
        if (path.startsWith("/h5/news/")) {
            html = news(path.substring(9).replace(".html", ""));
        } else if (path.startsWith("/h5/live/")) {
            String lottery = path.substring(9).replace(".html", "");
            html = chart(lottery, String.valueOf(Data.map(Data.file("draws.json"), lottery).get("live")));
        } else if (path.startsWith("/h5/")) {
            html = page(title(base + path), "");
        } else if (path.startsWith("/chart/")) {
            String[] p = path.substring(7).replace(".html", "").split("/");
            html = chart(p[0], p.length > 1 ? p[1] : "");
        } else if (path.startsWith("/k3/")) {
            html = chart("FC_K3", q.getOrDefault("act", ""));
        } else if (path.equals("/") || path.equals("/index.html")) {
            html = page("stand-in server", "<p>busiCodes: " + StandInServer.codes() + "</p>");
        } else {
            ex.send(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.send(200, "text/html;charset=utf-8", html.replace("${base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private static String title(String url) {
        for (Map<String, Object> u : Data.list(Data.file("catalog.json"), "urls")) {
            if (String.valueOf(u.get("url")).replace("${base}", "").equals(url.replaceFirst("^https?://[^/]+", ""))) {
                return String.valueOf(u.get("name"));
            }
        }
        return "页面";
    }

    private static String news(String id) {
        for (Object channel : Data.map(Data.file("news.json"), "channels").values()) {
            for (Object o : (List<?>) channel) {
                Map<?, ?> n = (Map<?, ?>) o;
                if (id.equals(String.valueOf(n.get("id")))) {
                    return page(String.valueOf(n.get("title")), "<p>" + n.get("publishDate") + "</p><p>" + n.get("summary") + "</p>");
                }
            }
        }
        return page("资讯", "<p>内容不存在</p>");
    }

    private static String chart(String lottery, String type) {
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr><th>期号</th><th>开奖日期</th><th>开奖号码</th></tr>");
        for (Map<String, Object> d : PortalCodes.draws(lottery)) {
            b.append("<tr><td>").append(d.get("kjIssue")).append("</td><td>").append(d.get("kjdate"))
                    .append("</td><td>").append(d.get("kjznum")).append(' ').append(d.getOrDefault("kjtnum", "")).append("</td></tr>");
        }
        return page(lottery + " " + type, b.append("</table>").toString());
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>";
    }

    /** A solid PNG whose colour follows the name, so different images look different. */
    static byte[] png(String name, int w, int h) throws IOException {
        w = Math.min(Math.max(w, 1), 1080);
        h = Math.min(Math.max(h, 1), 1920);
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                raw[k++] = (byte) (rgb >> 16);
                raw[k++] = (byte) (rgb >> 8);
                raw[k++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[] {8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        o.write(t);
        o.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt((int) crc.getValue());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new java.util.HashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            int e = p.indexOf('=');
            if (e > 0) m.put(p.substring(0, e), URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }
}
