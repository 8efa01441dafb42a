// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dress-up: avatar frames and chat bubbles on sale, bought with diamonds for a number of days
 * (buying again adds the days), given to another user, and worn one at a time. The frame or bubble
 * worn shows in the user's info (avatarFrame, messageDecoration).
 */
public class DressUpArea implements Area {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        Ledger ledger = store.ledger;
        router.get("decorations/avatarFrameStore", call -> Reply.ok(shop(call.user(), ledger.avatarFrames, true)));
        router.get("decorations/myAvatarFrame", call -> Reply.ok(owned(call.user(), ledger.avatarFrames, true)));
        router.post("decorations/buyAvatarFrame", call -> buy(call, call.user(), "avatarFrameId", true));
        router.post("decorations/sendAvatarFrame", call -> buy(call, target(call), "avatarFrameId", true));
        router.post("decorations/useAvatarFrame", call -> use(call, "avatarFrameId", true));
        router.get("messageDecoration/messageDecorationsStore", call -> Reply.ok(shop(call.user(), ledger.bubbles, false)));
        router.get("messageDecoration/myMessageDecoration", call -> Reply.ok(owned(call.user(), ledger.bubbles, false)));
        router.post("messageDecoration/buyMessageDecoration", call -> buy(call, call.user(), "messageDecorationId", false));
        router.post("messageDecoration/sendMessageDecoration", call -> buy(call, target(call), "messageDecorationId", false));
        router.post("messageDecoration/useMessageDecoration", call -> use(call, "messageDecorationId", false));
    }

    private Map<Long, Long> ownedOf(Store.User user, boolean frames) {
        Ledger.Account account = store.ledger.account(user.id);
        return frames ? account.frames : account.ownedBubbles;
    }

    /** AvatarFrameBean / DecorationBean of one decoration as the user sees it. */
    private Map<String, Object> bean(Store.User user, Ledger.Decoration d, boolean frames) {
        Ledger.Account account = store.ledger.account(user.id);
        Long expires = ownedOf(user, frames).get(d.id);
        long using = frames ? account.usingFrame : account.usingBubble;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put(frames ? "avatarFrameId" : "messageDecorationId", d.id);
        bean.put("name", d.name);
        bean.put("image", d.image);
        bean.put("diamond", d.diamond);
        bean.put("expireDays", d.expireDays);
        bean.put("type", d.type);
        bean.put("activityDesc", d.activityDesc);
        bean.put("activityUrl", d.activityUrl);
        bean.put("descNote", d.descNote);
        bean.put("labelUrl", "");
        bean.put("ownedExpiredTime", expires == null ? 0 : expires);
        bean.put("using", using == d.id ? 1 : 0);
        return bean;
    }

    private List<Map<String, Object>> shop(Store.User user, List<Ledger.Decoration> list, boolean frames) {
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Ledger.Decoration d : list) {
            beans.add(bean(user, d, frames));
        }
        return beans;
    }

    /** The decorations the user owns and that have not expired, the one worn first. */
    private List<Map<String, Object>> owned(Store.User user, List<Ledger.Decoration> list, boolean frames) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Ledger.Decoration d : list) {
            Long expires = ownedOf(user, frames).get(d.id);
            if (expires != null && expires > now) {
                Map<String, Object> bean = bean(user, d, frames);
                if (Integer.valueOf(1).equals(bean.get("using"))) {
                    beans.add(0, bean);
                } else {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    private Store.User target(Call call) {
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        return target;
    }

    /** Buys a decoration for the receiver (the buyer or the one it is given to), paid by the buyer. */
    private Object buy(Call call, Store.User receiver, String idParam, boolean frames) {
        Store.User buyer = call.user();
        Ledger.Decoration d = store.ledger.decoration(frames ? store.ledger.avatarFrames : store.ledger.bubbles,
                call.lng(idParam, 0));
        if (d == null) {
            throw new ApiError(frames ? "头像框不存在" : "聊天气泡不存在");
        }
        if (d.type != 1) {
            throw new ApiError("该装扮不能购买");
        }
        String what = (frames ? "头像框【" : "聊天气泡【") + d.name + "】";
        store.ledger.pay(buyer, d.diamond, receiver == buyer ? "购买" + what : "赠送" + what);
        Map<Long, Long> owned = ownedOf(receiver, frames);
        long now = System.currentTimeMillis();
        long from = Math.max(now, owned.getOrDefault(d.id, 0L));
        owned.put(d.id, from + d.expireDays * DAY);
        return Reply.ok(receiver == buyer ? "购买成功" : "赠送成功", null);
    }

    /** Wears an owned decoration; id 0 takes the one worn off. */
    private Object use(Call call, String idParam, boolean frames) {
        Store.User user = call.user();
        long id = call.lng(idParam, 0);
        Ledger.Account account = store.ledger.account(user.id);
        if (id != 0) {
            Long expires = ownedOf(user, frames).get(id);
            if (expires == null || expires <= System.currentTimeMillis()) {
                throw new ApiError("请先购买该装扮");
            }
        }
        if (frames) {
            account.usingFrame = id;
        } else {
            account.usingBubble = id;
        }
        return Reply.ok("佩戴成功", null);
    }
}
