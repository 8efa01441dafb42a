// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The message-agent privilege (代收消息): a woman opens it once to receive the messages users of
 * the partner platforms send her, gets a sub-account to log in to those platforms, and may close
 * it for good.
 */
public class ForwardArea implements Area {

    /** Never opened. */
    public static final int NONE = 0;
    /** Open: the sub-account works. */
    public static final int OPEN = 2;
    /** Closed by the user; it cannot be opened again. */
    public static final int CLOSED = 3;

    /** One user's privilege. */
    public static class Receiver {
        public int status = NONE;
        public String loginMobile;
        public String loginCode;
    }

    /** The partner platforms and each user's privilege (by user id). */
    public static class Forwards {
        public final List<Map<String, Object>> platforms = new ArrayList<>();
        public final Map<Long, Receiver> receivers = new LinkedHashMap<>();

        Forwards() {
            Map<String, Object> sweet = new LinkedHashMap<>();
            sweet.put("platformId", 2L);
            sweet.put("platformName", "甜心");
            sweet.put("logoUrl", "");
            sweet.put("downloadPageUrl", "https://app.example/download/sweet");
            platforms.add(sweet);
        }

        public Receiver of(Store.User user) {
            return receivers.computeIfAbsent(user.id, id -> new Receiver());
        }
    }

    private final Random random = new Random();
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("messageForward/status", this::status);
        router.post("messageForward/applyAsReceiver", this::apply);
        router.post("messageForward/closeAsReceiver", this::close);
    }

    /** GET messageForward/status: ForwardPlatformStatusData of the caller. */
    private Object status(Call call) {
        Receiver receiver = store.forwards.of(call.user());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", receiver.status);
        data.put("loginMobile", receiver.loginMobile);
        data.put("loginCode", receiver.loginCode);
        List<Map<String, Object>> platforms = new ArrayList<>();
        for (Map<String, Object> platform : store.forwards.platforms) {
            Map<String, Object> info = new LinkedHashMap<>(platform);
            info.put("status", receiver.status);
            platforms.add(info);
        }
        data.put("platforms", platforms);
        return Reply.ok(data);
    }

    /** POST messageForward/applyAsReceiver: opens the privilege and makes the sub-account. */
    private Object apply(Call call) {
        Store.User user = call.user();
        if (user.sex() != 2) {
            throw new ApiError("仅女用户可开通代收消息特权");
        }
        Receiver receiver = store.forwards.of(user);
        if (receiver.status == OPEN) {
            throw new ApiError("已开通代收消息特权");
        }
        if (receiver.status == CLOSED) {
            throw new ApiError("代收消息特权已关闭，无法再次开启");
        }
        receiver.status = OPEN;
        receiver.loginMobile = user.mobile;
        receiver.loginCode = String.format("%06d", random.nextInt(1000000));
        return Reply.ok("开通成功", null);
    }

    /** POST messageForward/closeAsReceiver: closes the privilege for good; the sub-account stops. */
    private Object close(Call call) {
        Receiver receiver = store.forwards.of(call.user());
        if (receiver.status != OPEN) {
            throw new ApiError("未开通代收消息特权");
        }
        receiver.status = CLOSED;
        receiver.loginCode = null;
        return Reply.ok("已关闭", null);
    }
}
