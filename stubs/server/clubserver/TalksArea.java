// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks between users: the friend list built from chat relations, and the remarks a user gives
 * the people they talk with.
 */
public class TalksArea implements Area {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("talks/friendList", this::friendList);
        router.post("remarks", this::setRemark);
        router.post("remarks/pub", this::setRemark);
    }

    /**
     * GET talks/friendList: relations from a pub are pub friends; others count once their
     * intimacy reaches the configured becomeFriendValue, and are close friends from
     * becomeCloseFriendValue on. The platform filter is accepted; every user here is on the
     * app's own platform.
     */
    private Object friendList(Call call) {
        Store.User user = call.user();
        long friendAt = store.catalog().intimacyFor("becomeFriendValue");
        long closeAt = store.catalog().intimacyFor("becomeCloseFriendValue");
        List<Map<String, Object>> normal = new ArrayList<>();
        List<Map<String, Object>> close = new ArrayList<>();
        List<Map<String, Object>> pub = new ArrayList<>();
        for (Map.Entry<Long, Store.Relation> e : user.relations.entrySet()) {
            Store.User other = store.user(e.getKey());
            Store.Relation relation = e.getValue();
            if (other == null) {
                continue;
            }
            if (relation.pub) {
                pub.add(Views.contact(other, relation));
            } else if (relation.intimacy >= closeAt) {
                close.add(Views.contact(other, relation));
            } else if (relation.intimacy >= friendAt) {
                normal.add(Views.contact(other, relation));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("normalFriends", normal);
        data.put("closeFriends", close);
        data.put("pubFriends", pub);
        return Reply.ok(data);
    }

    /** POST remarks and remarks/pub: the name this user sees for another; empty clears it. */
    private Object setRemark(Call call) {
        Store.User user = call.user();
        long targetId = call.lng("targetUserId", 0);
        Store.User target = store.user(targetId);
        if (target == null || target.id == user.id) {
            throw new ApiError("用户不存在");
        }
        String name = call.str("name");
        if (name != null && name.trim().length() > 12) {
            throw new ApiError("备注最多12个字");
        }
        store.relation(user, target).remark = name == null || name.trim().isEmpty() ? null : name.trim();
        return Reply.ok("设置成功", null);
    }
}
