// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Private messages as the app server records them beside the chat SDK: a message sent to a user
 * (pms/pmAndEasemob, which may use a talk card and raises the intimacy of both), a man opening a
 * chat relation with a woman (talks/request) and a first message paid for with one of the day's
 * accosts (pms/accost).
 */
public class MessagesArea implements Area {

    /** One private message the server recorded. */
    public static class Pm {
        public final long fromUserId;
        public final long toUserId;
        /** The text, or the url of a picture or video. */
        public final String content;
        /** The chat message as JSON. */
        public final String easemobContent;
        public final String cardId;
        public final long time;

        Pm(long fromUserId, long toUserId, String content, String easemobContent, String cardId) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.content = content;
            this.easemobContent = easemobContent;
            this.cardId = cardId;
            this.time = System.currentTimeMillis();
        }
    }

    /** Words a message may not carry (taking the talk off the platform). */
    private static final String[] BANNED = {"微信", "vx", "加v"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.post("pms/pmAndEasemob", this::send);
        router.post("talks/request", this::requestChat);
        router.post("pms/accost", this::accost);
    }

    /**
     * POST pms/pmAndEasemob: records the message; a cardId must be one of the sender's valid talk
     * cards, which it uses up. Answers MessageResultBean (the intimacy now).
     */
    private Object send(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        String content = call.required("content", "消息内容不能为空");
        checkWords(content);
        String cardId = call.str("cardId");
        if (cardId != null && !cardId.isEmpty()) {
            Store.Card card = null;
            for (Store.Card c : user.cards) {
                if (c.cardId.equals(cardId) && c.type == 1 && c.valid(System.currentTimeMillis())) {
                    card = c;
                }
            }
            if (card == null) {
                throw new ApiError("聊天卡不可用");
            }
            card.used = true;
        }
        store.pms.add(new Pm(user.id, target.id, content, call.str("easemobContent"), cardId));
        Store.Relation relation = store.relation(user, target);
        relation.intimacy++;
        store.relation(target, user).intimacy++;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("intimacy", relation.intimacy);
        result.put("useAccost", 0);
        return Reply.ok("发送成功", result);
    }

    /** POST talks/request: a man opens a chat relation with a woman. */
    private Object requestChat(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        if (user.sex() != 1 || target.sex() != 2) {
            throw new ApiError("仅男性对女性建立聊天");
        }
        store.relation(user, target);
        return Reply.ok("示好成功", String.valueOf(target.id));
    }

    /** POST pms/accost: a first message to a user with no relation uses one of the day's accosts. */
    private Object accost(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        AccostArea accosts = AccostArea.current();
        if (accosts.remaining(user) <= 0) {
            throw new ApiError("今日搭讪次数已用完");
        }
        accosts.accosts().add(new AccostArea.Accost(user.id, target.id, 0, "", null));
        store.relation(user, target);
        return Reply.ok("搭讪成功", String.valueOf(accosts.remaining(user)));
    }

    /** Refuses a message that carries a banned word (the private chat's and the pub chat's rule). */
    static void checkWords(String content) {
        String lower = content.toLowerCase();
        for (String word : BANNED) {
            if (lower.contains(word)) {
                throw new ApiError("消息涉嫌违规，发送失败");
            }
        }
    }

    private Store.User target(Call call, Store.User user) {
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        if (target.id == user.id) {
            throw new ApiError("不能给自己发消息");
        }
        return target;
    }
}
