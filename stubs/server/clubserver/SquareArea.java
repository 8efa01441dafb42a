// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video square: the women whose video avatar passed review, with their video price, the
 * viewer left out. Higher charm first, then older accounts.
 */
public class SquareArea implements Area {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("videoorders/videoGirls", this::videoGirls);
    }

    private Object videoGirls(Call call) {
        Store.User viewer = call.userOrNull();
        List<Store.User> found = new ArrayList<>();
        for (Store.User user : store.users()) {
            ProfileArea.Profile profile = store.profiles.of(user);
            if (user.sex() == 2 && profile.videoAvatar != null && profile.videoAvatarStatus == 2
                    && (viewer == null || viewer.id != user.id)) {
                found.add(user);
            }
        }
        found.sort(Comparator.comparingInt((Store.User u) -> -CommunityArea.intOf(u.profile.get("charmLevel")))
                .thenComparingLong(u -> u.id));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.User user : found) {
            ProfileArea.Profile profile = store.profiles.of(user);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", String.valueOf(user.id));
            bean.put("nickname", user.nickname());
            bean.put("avatar", user.profile.get("avatar"));
            bean.put("charmLevel", CommunityArea.intOf(user.profile.get("charmLevel")));
            bean.put("videoAvatar", profile.videoAvatar);
            bean.put("videoAvatarCover", user.profile.getOrDefault("videoAvatarCover", user.profile.get("avatar")));
            bean.put("videoPrice", String.valueOf(user.profile.getOrDefault("videoPrice", "30")));
            out.add(bean);
        }
        return Reply.ok(out);
    }
}
