// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the loading screen and the app's start read and report: the remote configuration
 * (GET version), tag templates, forward platforms, and the device and client events the app
 * uploads.
 */
public class StartupArea implements Area {

    @Override
    public void register(Router router, Store store) {
        Catalog catalog = store.catalog();
        router.get("version", call -> Reply.ok(new LinkedHashMap<>(catalog.version)));
        router.get("tagTemplates/self", call -> Reply.ok(copies(catalog.selfTags)));
        router.get("tagTemplates/interest", call -> Reply.ok(copies(catalog.interestTags)));
        router.get("messageForward/platforms", call -> Reply.ok(copies(catalog.forwardPlatforms)));
        router.post("event/active", call -> {
            store.addDeviceReport(pick(call, "imei", "oaid", "deviceId", "model", "sourceFor", "ua", "androidId"));
            return Reply.ok(null);
        });
        router.post("event/clientEvent", call -> {
            call.required("eventType", "缺少事件类型");
            Map<String, String> event = pick(call, "eventType", "eventParam", "targetId");
            Store.User user = call.userOrNull();
            if (user != null) {
                event.put("userId", String.valueOf(user.id));
            }
            store.addClientEvent(event);
            return Reply.ok(null);
        });
    }

    private static Map<String, String> pick(Call call, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            if (call.str(key) != null) {
                picked.put(key, call.str(key));
            }
        }
        picked.put("time", String.valueOf(System.currentTimeMillis()));
        return picked;
    }

    /** Copies, so that a client's view never shares the catalog's own maps. */
    static List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list) {
            out.add(new LinkedHashMap<>(item));
        }
        return out;
    }
}
