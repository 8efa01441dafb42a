// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Red points: the per-user badge counts other areas raise (Store.addRedPoint) and the app reads
 * at start and resets once the user has looked.
 */
public class RedPointsArea implements Area {

    @Override
    public void register(Router router, Store store) {
        router.get("redpoints/all", call -> {
            Store.User user = call.user();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String type : Catalog.RED_POINT_TYPES) {
                counts.put(type, 0);
            }
            counts.putAll(user.redPoints);
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                points.add(point(e.getKey(), e.getValue()));
            }
            return Reply.ok(points);
        });
        router.post("redpoints/reset", call -> {
            Store.User user = call.user();
            String type = call.required("type", "缺少红点类型");
            user.redPoints.put(type, 0);
            return Reply.ok(point(type, 0));
        });
    }

    private static Map<String, Object> point(String type, int count) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("type", type);
        point.put("count", count);
        return point;
    }
}
