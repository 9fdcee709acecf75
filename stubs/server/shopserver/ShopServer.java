// Stand-in for the shop's HTTP server (api.shop.example), which can't be had: a small working
// replacement on 127.0.0.1 (JDK httpserver + fastjson). This file: HTTP, body parsing, routing,
// generated pictures and uploads; the state and the endpoints are in Shop.java.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    private final HttpServer http;
    private final Shop shop;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        shop = new Shop("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 chooses a free one. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return shop.url;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code VERIFY sent to this phone (also printed as "SMS to <tel>: <code>"). */
    public String lastSmsCode(String tel) {
        return shop.code(tel);
    }

    /** The live seed data (hours, launch_ads, home_ads, products …): a test may change it. */
    public JSONObject data() {
        return shop.seed;
    }

    /** Moves an order on as the shop's staff would (paid → accepted → delivering → …). */
    public void orderState(String oId, String state) {
        shop.orderState(oId, state);
    }

    /** The live order (a test may change its fields, e.g. an old timescode). */
    public JSONObject order(String oId) {
        return shop.order(oId);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in: " + server.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(name));
            } else if (path.startsWith("/upload/")) {
                byte[] image = shop.upload(name);
                send(ex, image == null ? 404 : 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image == null ? new byte[0] : image);
            } else if (path.startsWith("/api.php/")) {
                String json = shop.call(path.substring("/api.php/".length()), parse(ex));
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /** The body: urlencoded form, multipart form (files kept as bytes) or JSON. */
    private static Shop.Req parse(HttpExchange ex) throws IOException {
        Shop.Req req = new Shop.Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                String name = split < 0 ? null : attr(part.substring(0, split), "name");
                if (name == null) {
                    continue;
                }
                String data = part.substring(split + 4);
                byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(StandardCharsets.ISO_8859_1);
                String file = attr(part.substring(0, split), "filename");
                if (file != null) {
                    req.files.put(name, bytes);
                }
                req.p.put(name, file != null ? file : new String(bytes, StandardCharsets.UTF_8));
            }
        } else if (type.toLowerCase().contains("json")) {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (json != null) {
                json.forEach((k, v) -> req.p.put(k, v == null ? null : String.valueOf(v)));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), req.p);
        }
        return req;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A 64×64 PNG in one colour derived from the name (RGB, no filter, zlib-deflated rows). */
    static byte[] png(String name) throws IOException {
        int hash = name.hashCode(), size = 64;
        byte[] rgb = {(byte) (96 + (hash >>> 16 & 0x7f)), (byte) (96 + (hash >>> 8 & 0x7f)), (byte) (96 + (hash & 0x7f))};
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] typed = (type + new String(data, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typed);
        d.writeInt(data.length);
        d.write(typed);
        d.writeInt((int) crc.getValue());
    }
}
