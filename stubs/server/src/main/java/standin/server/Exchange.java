/*
 * Parses the request line, headers and body, fixed-length or chunked, in the constructor; replies
 * are then built by adding headers through header before send writes the status, headers and body.
 */
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP/1.1 request and its reply on a socket (one request per connection). Written here
 * rather than with com.sun.net.httpserver because that one rewrites header names ("Set-cookie"),
 * while the app looks for "Set-Cookie" exactly.
 */
final class Exchange {
    final String method;
    final String path;
    final String rawQuery;
    /** Request headers, names in lower case. */
    final Map<String, String> headers = new HashMap<>();
    final byte[] body;
    /** Reply headers, sent as written. */
    final List<String[]> replyHeaders = new ArrayList<>();
    private final OutputStream out;

    Exchange(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        String[] line = readLine(in).split(" ");
        if (line.length < 2) throw new IOException("bad request line");
        method = line[0];
        int q = line[1].indexOf('?');
        path = q < 0 ? line[1] : line[1].substring(0, q);
        rawQuery = q < 0 ? null : line[1].substring(q + 1);
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                readLine(in);
            }
            body = b.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0").trim()));
        }
    }

    void header(String name, String value) {
        replyHeaders.add(new String[] {name, value});
    }

    void send(int status, String type, byte[] bytes) throws IOException {
        // Only 200 and 404 get their usual reason phrases; any other status goes out with "Error".
        StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : status == 404 ? " Not Found" : " Error").append("\r\n");
        h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(bytes.length).append("\r\nConnection: close\r\n");
        for (String[] r : replyHeaders) h.append(r[0]).append(": ").append(r[1]).append("\r\n");
        out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!method.equals("HEAD")) out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                if (b.size() == 0) throw new IOException("connection closed");
                break;
            }
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.UTF_8);
    }
}
