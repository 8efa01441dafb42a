// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The voice square's lists of users: men see the women there and women the men, the viewer left
 * out; type 1 lists the newest accounts first, type 2 the recommended (most charming) first. A
 * man's first page starts with the entry to the summons.
 */
public class VoiceSquareArea implements Area {

    public static final int PAGE_SIZE = 20;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("users/voiceSquare", this::users);
    }

    private Object users(Call call) {
        Store.User viewer = call.user();
        String type = call.required("type", "参数错误：type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new ApiError("参数错误：type");
        }
        int page = call.integer("page", 1);
        if (page < 1) {
            throw new ApiError("page有误");
        }
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (u.id != viewer.id && u.type() == 1 && u.sex() != 0 && (viewer.sex() == 0 || u.sex() != viewer.sex())) {
                found.add(u);
            }
        }
        if (type.equals("1")) {
            found.sort(Comparator.comparingLong((Store.User u) -> -u.id));
        } else {
            found.sort(Comparator.comparingInt((Store.User u) -> -CommunityArea.intOf(u.profile.get("charmLevel")))
                    .thenComparingLong(u -> u.id));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (page == 1 && viewer.sex() == 1) {
            // a man's first page starts with the summon entry (the row of user "0")
            Map<String, Object> summon = new LinkedHashMap<>();
            summon.put("userId", "0");
            summon.put("voiceIntroduce", "null");
            out.add(summon);
        }
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            Map<String, Object> info = Views.userInfo(store, found.get(i), false);
            info.putIfAbsent("voiceIntroduce", "null");
            out.add(info);
        }
        return Reply.ok(out);
    }
}
