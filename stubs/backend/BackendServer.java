// Stand-in for the app's one HTTP backend (every made-up host in the app's URLs means this server).
// Plain Java: the JDK's com.sun.net.httpserver plus Gson (and zxing for the promotion QR code); state lives in memory (Store) and is lost on stop.
// Each path answers {"status":1,"msg":...,"data":...} as the app's ResponseBean reads it, or
// {"status":<error>,"msg":...,"data":null} when a Handler throws ApiError. Params come from the query string,
// form-urlencoded or multipart/form-data bodies; the login token from the "token" header.
// Files (uploads, generated images, the update package) are served under /files/<name>.
// Run: java -cp <gson jar>:<zxing core jar>:<classes> backend.BackendServer [port]   (default 8080)
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store = new Store();
    /** The path groups that keep state of their own (tests reach them through TaskApi / PointsApi / ShopApi). */
    final TaskApi tasks;
    final PointsApi points;
    final ShopApi shop;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.url());
        System.out.println("Demo account: account demo / mobile 13800000000, password 123456");
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store.baseUrl = url();
        server.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(executor);
        IndexApi.register(this);
        AccountApi.register(this);
        tasks = TaskApi.register(this);
        points = PointsApi.register(this);
        shop = ShopApi.register(this);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves path (matched without regard to case) with h. */
    public void route(String path, Handler h) {
        synchronized (routes) {
            routes.put(path.toLowerCase(Locale.ROOT), h);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] bytes = store.file(path.substring("/files/".length()));
                if (bytes == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, contentType(path), bytes);
                }
                return;
            }
            Handler handler;
            synchronized (routes) {
                handler = routes.get(path.toLowerCase(Locale.ROOT).replaceAll("/+$", ""));
            }
            int httpCode = 200;
            int status = 0;
            String msg;
            Object data = null;
            if (handler == null) {
                httpCode = 404;
                msg = "no such path: " + path;
            } else {
                Call call = new Call(path, exchange.getRequestHeaders().getFirst("token"), store);
                readParams(exchange, call);
                try {
                    synchronized (store) {
                        data = handler.handle(call);
                    }
                    status = 1;
                    msg = call.msg;
                } catch (ApiError e) {
                    status = e.status;
                    msg = e.getMessage();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    httpCode = 500;
                    msg = "服务器错误";
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", status);
            answer.put("msg", msg);
            answer.put("data", data);
            send(exchange, httpCode, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void readParams(HttpExchange exchange, Call call) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), call);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""), call);
        } else if (type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), call);
        }
    }

    private static void parseForm(String form, Call call) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            call.params.put(key, value);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headerEnd + 4)];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                call.files.put(name, content);
                call.fileNames.put(name, fileName);
            } else {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
