// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pub (小酒馆): chats between users who met there. Each message is recorded and counted
 * (pms/pubPmAndEasemob); once enough were exchanged a man may send an open invite with a gift
 * (pubs/sendOpenInvite, the gift's price leaves his balance), which the other side accepts or
 * refuses (pubs/handleOpenInvite); accepting makes them chat friends. pubs/info tells one side
 * where the chat stands (the remark is the one remarks/pub, in TalksArea, set).
 */
public class PubArea implements Area {
    static final int INVITE_TALK_COUNT = 5;

    /** The pub chat of two users. */
    public static class PubChat {
        public int talkCount;
        /** 0 none, 1 sent and waiting, 2 refused, 3 accepted. */
        public int openInviteStatus;
        public long inviterId;
        /** What the invite's gift cost when it was sent. */
        public long inviteGiftPrice;
        /** The messages' texts, oldest first. */
        public final List<String> messages = new ArrayList<>();
    }

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("pubs/info", this::info);
        router.post("pms/pubPmAndEasemob", this::message);
        router.post("pubs/sendOpenInvite", this::sendInvite);
        router.post("pubs/handleOpenInvite", this::handleInvite);
    }

    static String key(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    private PubChat chat(Store.User a, Store.User b) {
        return store.pubChats.computeIfAbsent(key(a.id, b.id), k -> new PubChat());
    }

    private Store.User target(Call call, Store.User user) {
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null || target.id == user.id) {
            throw new ApiError("用户不存在");
        }
        return target;
    }

    /** GET pubs/info: PubUserInfoBean, the other side as this user sees the pub chat. */
    private Object info(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        PubChat chat = chat(user, target);
        Store.Relation relation = store.relation(user, target);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("targetUserId", target.id);
        info.put("targetUserRealId", String.valueOf(target.id));
        info.put("targetUserNickname", target.nickname());
        info.put("targetUserAvatar", target.profile.get("avatar"));
        info.put("targetSex", target.sex());
        info.put("targetUserRemark", relation.remark);
        info.put("targetVoicePrice", String.valueOf(target.profile.getOrDefault("voicePrice", "0")));
        info.put("targetVoiceOpen", CommunityArea.intOf(target.profile.getOrDefault("isAvi", 1)) != 0 ? 1 : 0);
        info.put("userAvtar", user.profile.get("avatar"));
        info.put("talkCount", chat.talkCount);
        info.put("openInviteStatus", chat.openInviteStatus);
        info.put("openInviteTalkCount", INVITE_TALK_COUNT);
        Catalog catalog = store.catalog();
        info.put("openInviteGiftName", catalog.pubInviteGiftName);
        info.put("openInviteGiftImage", catalog.pubInviteGiftImage);
        info.put("openInviteGiftPrice", String.valueOf(catalog.pubInviteGiftPrice));
        info.put("openInviteAcceptLeftSeconds", chat.openInviteStatus == 1 ? 300 : 0);
        // the other side closed their account
        info.put("deleted", target.type() == 2 ? 1 : 0);
        return Reply.ok(info);
    }

    /**
     * POST pms/pubPmAndEasemob: records a pub message (one with a banned word is refused as in the
     * private chat); answers the chat's message count.
     */
    private Object message(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        String content = call.required("content", "消息内容不能为空");
        MessagesArea.checkWords(content);
        PubChat chat = chat(user, target);
        chat.messages.add(content);
        chat.talkCount++;
        return Reply.ok("发送成功", chat.talkCount);
    }

    /** POST pubs/sendOpenInvite: a man invites the other side, once enough messages were exchanged. */
    private Object sendInvite(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        PubChat chat = chat(user, target);
        if (chat.talkCount < INVITE_TALK_COUNT) {
            throw new ApiError("消息数达到" + INVITE_TALK_COUNT + "条后才能邀请");
        }
        if (chat.openInviteStatus == 1 || chat.openInviteStatus == 3) {
            throw new ApiError("已发送过邀请");
        }
        store.ledger.pay(user, store.catalog().pubInviteGiftPrice, "小酒馆邀请礼物");
        chat.openInviteStatus = 1;
        chat.inviterId = user.id;
        chat.inviteGiftPrice = store.catalog().pubInviteGiftPrice;
        return Reply.ok("邀请已发送", null);
    }

    /** POST pubs/handleOpenInvite: the invited side accepts (type 1) or refuses (2). */
    private Object handleInvite(Call call) {
        Store.User user = call.user();
        Store.User target = target(call, user);
        PubChat chat = chat(user, target);
        if (chat.openInviteStatus != 1 || chat.inviterId == user.id) {
            throw new ApiError("邀请已失效");
        }
        if (call.integer("type", 0) == 1) {
            chat.openInviteStatus = 3;
            store.relation(user, target).pub = true;
            store.relation(target, user).pub = true;
            store.ledger.addIncome(user, "小酒馆邀请礼物", chat.inviteGiftPrice);
        } else {
            chat.openInviteStatus = 2;
            store.ledger.refund(store.user(chat.inviterId), chat.inviteGiftPrice, "小酒馆邀请被拒绝");
        }
        return Reply.ok(null);
    }
}
