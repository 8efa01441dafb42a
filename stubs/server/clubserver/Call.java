// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the areas see it: method, path below the API base, the query parameters (with
 * those of a form body merged in), the raw body, and the user it is made for.
 */
public class Call {

    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final String body;
    private final Store store;
    /** The body as sent, byte for byte (a file upload's content). */
    byte[] bytes = new byte[0];

    Call(String method, String path, String rawQuery, Map<String, String> headers, String body,
         String contentType, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body == null ? "" : body;
        this.store = store;
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(rawQuery, p);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(this.body, p);
        }
        this.params = Collections.unmodifiableMap(p);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public Map<String, String> params() {
        return params;
    }

    public String body() {
        return body;
    }

    public byte[] bytes() {
        return bytes;
    }

    /** A request header as sent (name in any case), or null. */
    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The body parsed as JSON, for the @Body calls. */
    public JsonElement json() {
        if (body.trim().isEmpty()) {
            throw new ApiError("请求内容为空");
        }
        return JsonParser.parseString(body);
    }

    /** The parameter as sent, or null when the app left it out. */
    public String str(String name) {
        return params.get(name);
    }

    /** A parameter the call cannot do without. */
    public String required(String name, String messageWhenMissing) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(messageWhenMissing);
        }
        return value.trim();
    }

    public long lng(String name, long whenMissing) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return whenMissing;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：" + name);
        }
    }

    public int integer(String name, int whenMissing) {
        return (int) lng(name, whenMissing);
    }

    /**
     * The signed-in user this call is made for. The app sends userId and token in the query of
     * the session-bound calls; a client may also send them as headers. A call that carries
     * neither is taken to come from the device's current session: the user who last logged in
     * or registered (the app runs one account at a time).
     */
    public Store.User user() {
        Store.User user = userOrNull();
        if (user == null) {
            throw new ApiError("请先登录");
        }
        return user;
    }

    /** As user(), but null when nobody is signed in; a stale token is still refused. */
    public Store.User userOrNull() {
        String userId = firstOf(params.get("userId"), headers.get("userid"));
        String token = firstOf(params.get("token"), headers.get("token"));
        if (token != null) {
            Store.User user = store.userByToken(token);
            if (user == null || (userId != null && !userId.equals(String.valueOf(user.id)))) {
                throw new ApiError("登录已失效，请重新登录");
            }
            return user;
        }
        return store.currentSession();
    }

    private static String firstOf(String a, String b) {
        if (a != null && !a.isEmpty()) {
            return a;
        }
        return b != null && !b.isEmpty() ? b : null;
    }
}
