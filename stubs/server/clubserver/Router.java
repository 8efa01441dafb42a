// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches each request below the API base ("/v1/") to the endpoint its areas registered for
 * that method and path. Requests are served one at a time against the shared Store.
 */
public class Router implements HttpHandler {

    static final String BASE_PATH = "/v1/";

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    Router(Store store) {
        this.store = store;
    }

    public void get(String path, Endpoint endpoint) {
        on("GET", path, endpoint);
    }

    public void post(String path, Endpoint endpoint) {
        on("POST", path, endpoint);
    }

    public void put(String path, Endpoint endpoint) {
        on("PUT", path, endpoint);
    }

    public void delete(String path, Endpoint endpoint) {
        on("DELETE", path, endpoint);
    }

    private void on(String method, String path, Endpoint endpoint) {
        if (endpoints.put(method + " " + path, endpoint) != null) {
            throw new IllegalStateException("two endpoints for " + method + " " + path);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String fullPath = exchange.getRequestURI().getPath();
            String path = fullPath.startsWith(BASE_PATH) ? fullPath.substring(BASE_PATH.length()) : fullPath;
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Endpoint endpoint = endpoints.get(method + " " + path);
            if (endpoint == null) {
                endpoint = underPrefix(method, path);
            }
            if (endpoint == null) {
                System.err.println("[clubserver] no endpoint for " + method + " " + fullPath);
                send(exchange, 404, Reply.of(404, "接口不存在: " + method + " " + path, null));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            byte[] bytes = readAll(exchange.getRequestBody());
            Call call = new Call(method, path, exchange.getRequestURI().getRawQuery(), headers,
                    new String(bytes, StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("Content-Type"), store);
            call.bytes = bytes;
            Object answer;
            synchronized (store) {
                try {
                    answer = endpoint.serve(call);
                } catch (ApiError refusal) {
                    answer = Reply.fail(refusal.getMessage());
                }
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, Reply.of(500, "服务器错误", null));
        } finally {
            exchange.close();
        }
    }

    /** The endpoint registered for "dir/*" that serves every path below dir/, or null. */
    private Endpoint underPrefix(String method, String path) {
        for (int slash = path.lastIndexOf('/'); slash > 0; slash = path.lastIndexOf('/', slash - 1)) {
            Endpoint endpoint = endpoints.get(method + " " + path.substring(0, slash) + "/*");
            if (endpoint != null) {
                return endpoint;
            }
        }
        return null;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        if (answer instanceof Reply.Raw) {
            Reply.Raw raw = (Reply.Raw) answer;
            exchange.getResponseHeaders().set("Content-Type", raw.contentType);
            exchange.sendResponseHeaders(raw.status, raw.bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.bytes);
            }
            return;
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
