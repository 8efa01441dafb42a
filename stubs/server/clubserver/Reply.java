// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The BaseData shape every answer takes: {"code":1,"msg":"...","data":...}. Code 1 means done;
 * any other code is a refusal whose msg the app shows.
 */
public final class Reply {

    public static final int OK = 1;
    public static final int FAILED = 0;

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        return of(OK, msg, data);
    }

    public static Map<String, Object> fail(String msg) {
        return of(FAILED, msg, null);
    }

    /** An answer that is not BaseData but the bytes of a file, as a file server sends them. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static Raw raw(String contentType, byte[] bytes) {
        return new Raw(200, contentType, bytes);
    }

    public static Raw notFound() {
        return new Raw(404, "text/plain; charset=utf-8", "not found".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Map<String, Object> of(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
