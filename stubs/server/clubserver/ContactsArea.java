// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contacts: finding a user by id or nickname, finding friends by id, nickname or remark, and the
 * group message that goes to several users at once through the chat service.
 */
public class ContactsArea implements Area {

    /** One group message as the server sent it. */
    public static class GroupSending {
        public final long fromUserId;
        public final List<Long> toUserIds;
        /** The text, or the url of the picture or video. */
        public final String content;
        public final long diamonds;

        GroupSending(long fromUserId, List<Long> toUserIds, String content, long diamonds) {
            this.fromUserId = fromUserId;
            this.toUserIds = toUserIds;
            this.content = content;
            this.diamonds = diamonds;
        }
    }

    /** Words a group message may not carry (taking the talk off the platform), as private messages. */
    private static final String[] BANNED = {"微信", "vx", "加v"};
    /** A group message costs 1.5 diamonds: 3 half diamonds, the odd half carried to the next one. */
    static final int HALF_DIAMONDS_PER_SENDING = 3;
    static final int MIN_RECIPIENTS = 2;

    private Store store;
    /** Half diamonds each user still owes from an earlier group message. */
    private final Map<Long, Integer> owedHalves = new LinkedHashMap<>();
    public final List<GroupSending> sendings = new ArrayList<>();

    private static ContactsArea current;

    /** The area of the running server (for tests). */
    public static ContactsArea current() {
        return current;
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        current = this;
        router.get("users/search", this::searchUser);
        router.get("talks/searchFriends", this::searchFriends);
        router.post("pms/groupSendCheck", this::checkGroupMessage);
        router.post("pms/groupSend", this::sendGroupMessage);
    }

    /** GET users/search: the user with that id, else the first whose nickname holds the keyword. */
    private Object searchUser(Call call) {
        Store.User user = call.user();
        String keyword = call.required("keyword", "请输入用户ID或昵称").trim();
        Store.User found = null;
        try {
            found = store.user(Long.parseLong(keyword));
        } catch (NumberFormatException e) {
            // not an id
        }
        if (found == null) {
            for (Store.User other : store.users()) {
                if (other.nickname() != null && other.nickname().contains(keyword)) {
                    found = other;
                    break;
                }
            }
        }
        if (found == null || found.id == user.id) {
            return Reply.fail("未查到对应用户");
        }
        return Reply.ok(Views.userInfo(store, found, false));
    }

    /**
     * GET talks/searchFriends: the user's friends (as talks/friendList counts them) whose id holds
     * the keyword, or whose nickname or remark does.
     */
    private Object searchFriends(Call call) {
        Store.User user = call.user();
        String keyword = call.required("keyword", "请输入搜索内容").trim().toLowerCase();
        long friendAt = store.catalog().intimacyFor("becomeFriendValue");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<Long, Store.Relation> e : user.relations.entrySet()) {
            Store.User other = store.user(e.getKey());
            Store.Relation relation = e.getValue();
            if (other == null || (!relation.pub && relation.intimacy < friendAt)) {
                continue;
            }
            if (String.valueOf(other.id).contains(keyword)
                    || (other.nickname() != null && other.nickname().toLowerCase().contains(keyword))
                    || (relation.remark != null && relation.remark.toLowerCase().contains(keyword))) {
                found.add(Views.contact(other, relation));
            }
        }
        return Reply.ok(found);
    }

    /** POST pms/groupSendCheck: data 1 when the message may go out, 0 when it is refused. */
    private Object checkGroupMessage(Call call) {
        call.user();
        String content = call.str("content");
        if (content == null && call.str("imageUrl") == null) {
            throw new ApiError("消息内容不能为空");
        }
        return Reply.ok(content != null && banned(content) ? 0 : 1);
    }

    private static boolean banned(String content) {
        String lower = content.toLowerCase();
        for (String word : BANNED) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * POST pms/groupSend: pays the sending from the sender's diamonds, then delivers the message
     * (easemobContent, its attributes) to every user of groupIds through the chat service, each
     * as a message from the sender, and records it as a private message.
     */
    private synchronized Object sendGroupMessage(Call call) {
        Store.User user = call.user();
        String content = call.required("content", "消息内容不能为空");
        if (banned(content)) {
            throw new ApiError("消息涉嫌违规，发送失败");
        }
        Set<Long> ids = new LinkedHashSet<>();
        for (String part : call.required("groupIds", "请选择群发的好友").split(",")) {
            String id = part.trim().replace("co.user.", "");
            if (id.isEmpty()) {
                continue;
            }
            Store.User target;
            try {
                target = store.user(Long.parseLong(id));
            } catch (NumberFormatException e) {
                target = null;
            }
            if (target == null || target.id == user.id) {
                throw new ApiError("用户不存在");
            }
            ids.add(target.id);
        }
        if (ids.size() < MIN_RECIPIENTS) {
            throw new ApiError("请至少添加2个好友后群发");
        }
        int owed = owedHalves.getOrDefault(user.id, 0) + HALF_DIAMONDS_PER_SENDING;
        long diamonds = owed / 2;
        store.ledger.pay(user, diamonds, "群发消息");
        owedHalves.put(user.id, owed % 2);

        JsonObject attributes = null;
        String easemobContent = call.str("easemobContent");
        if (easemobContent != null && !easemobContent.isEmpty()) {
            try {
                attributes = JsonParser.parseString(easemobContent).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("消息格式错误");
            }
        }
        String type = attributes != null && attributes.has("message_type") ? attributes.get("message_type").getAsString() : "text";
        String text = type.contains("image") ? "[图片]" : type.contains("video") ? "[视频]" : content;
        // message_content as the chat rows read it: {"text": …}, or {"url": …, "online": …} for a picture or video
        JsonObject body = new JsonObject();
        if (type.contains("image") || type.contains("video")) {
            body.addProperty("url", content);
            if (attributes.has("online")) {
                body.add("online", attributes.get("online"));
            }
        } else {
            body.addProperty("text", content);
        }
        for (long id : ids) {
            AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + id);
            message.setFrom("co.user." + user.id);
            Views.attachSender(message, user, id);
            if (attributes != null) {
                for (Map.Entry<String, JsonElement> a : attributes.entrySet()) {
                    message.setAttribute(a.getKey(), a.getValue().isJsonPrimitive()
                            ? a.getValue().getAsString() : a.getValue().toString());
                }
            }
            message.setAttribute("message_content", body.toString());
            AdapterServer.getInstance().deliver(message);
            store.pms.add(new MessagesArea.Pm(user.id, id, content, easemobContent, null));
        }
        sendings.add(new GroupSending(user.id, new ArrayList<>(ids), content, diamonds));
        return Reply.ok("发送成功", null);
    }
}
