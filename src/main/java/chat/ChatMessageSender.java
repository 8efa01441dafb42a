/*
 * Builds outgoing chat messages with createTxtSendMessage, tags each with a "message_type"
 * attribute, adds sender data through attachExtras and hands the message to the chat manager's
 * sendMessage. Group notices also set the GroupChat chat type, and a prompt kept on this device
 * goes to saveMessage instead. attachExtras always calls attachSender first, so every sent message
 * carries the sender profile, the intimacy and the push title. Per-conversation data lives in
 * ConstantPrefs under keys made by key(). Every method that sends reads the signed-in user from
 * MyApplication and expects one to be present.
 */
package chat;

import app.chat.MemberCache;
import app.util.ConstantPrefs;

import com.google.gson.Gson;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the message send services around a message going out through the chat SDK: the
 * sender's profile and push title on the message, and what this device keeps per conversation
 * (its latest message text and flags such as "type_chat", a chat relation being opened).
 */
public final class ChatMessageSender {

    private ChatMessageSender() {
    }

    /**
     * Puts the sender ({@link #attachSender}) and the push title ("em_apns_ext": nickname, a colon
     * and body) on the message.
     */
    public static void attachExtras(AdapterMessage message, String body) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        attachSender(message);
        JSONObject push = new JSONObject();
        try {
            push.put("em_push_title", userInfo.getNickname() + ":" + body);
        } catch (JSONException e) {
            // the key is not null
        }
        // The push data is stored as a JSON string, for example {"em_push_title":"Nick:hello"}.
        message.setAttribute("em_apns_ext", push.toString());
    }

    /**
     * Puts what the receiving app reads of the sender on the message: the signed-in user (as an
     * EaseUser in JSON, "message_userinfo") and the intimacy this device holds with the receiver
     * ("intimacy", 0 when it holds none).
     */
    public static void attachSender(AdapterMessage message) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The sender's sex, vip and charm level are turned into strings, and a fixed "0" fills the
        // last field.
        EaseUser sender = new EaseUser(userInfo.getUserId(), userInfo.getNickname(),
                String.valueOf(userInfo.getSex()), userInfo.getAvatar(),
                String.valueOf(userInfo.getVip()), String.valueOf(userInfo.getCharmLevel()), "0");
        message.setAttribute("message_userinfo", new Gson().toJson(sender));
        // The recipient is looked up with the "co.user." prefix removed, so "co.user.42" is looked
        // up as "42". Group ids, which lack the prefix, are looked up as they are. No recipient or
        // an unknown member gives intimacy "0".
        MemberData receiver = message.getTo() == null ? null
                : MemberCache.getInstance().getMembers().get(message.getTo().replace("co.user.", ""));
        message.setAttribute("intimacy", String.valueOf(receiver == null ? 0 : receiver.getIntimacy()));
    }

    /** The text shown as the conversation's latest message. */
    public static void saveLatestMessage(String conversationId, String text) {
        // Keys look like "conversation_<id>_latest_message". A second save for the same
        // conversation overwrites the first.
        ConstantPrefs.putString(key(conversationId, "latest_message"), text);
    }

    public static void setConversationFlag(String conversationId, String flag, boolean value) {
        // Uses the same key scheme with the flag name as the suffix, for example
        // "conversation_<id>_type_chat".
        ConstantPrefs.putBoolean(key(conversationId, flag), value);
    }

    /** Forgets what is kept about a conversation (its latest message), e.g. once the friend is deleted. */
    public static void clearConversation(String conversationId) {
        // Only the latest message is removed; flags set through setConversationFlag stay stored.
        ConstantPrefs.remove(key(conversationId, "latest_message"));
    }

    private static String key(String conversationId, String name) {
        return "conversation_" + conversationId + "_" + name;
    }

    /** Sends a text message from the signed-in user to a user ("co.user." and the user id). */
    public static void sendTextMessage(String text, String to) {
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, to);
        // The push title uses the same text as the body.
        message.setAttribute("message_type", "text");
        attachExtras(message, text);
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Tells a user ("co.user." and the user id) of something done for them, as a notice message;
     * isFriend marks the two as friends (same sex), whose chat shows it as a plain note.
     */
    public static void sendNotification(String text, String to, boolean isFriend) {
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, to);
        message.setAttribute("message_type", "notification");
        // is_friend is stored as the number 1 or 0, not as a boolean.
        message.setAttribute("is_friend", isFriend ? 1 : 0);
        attachExtras(message, text);
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    /** sendTextMessage(text, to), under the name some callers use. */
    public static void sendText(String text, String to) {
        sendTextMessage(text, to);
    }

    /**
     * Tells a club's chat group what a member did ("name action", e.g. "小王退出了俱乐部"); type
     * names the change ("club_exit", "set_secret", ...) in the message's "message_type".
     */
    public static void sendGroupNotice(String name, String action, String groupId, String type) {
        // Name and action are joined with nothing between them, so the action must bring its own
        // spacing.
        String text = name + action;
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, groupId);
        // Set before sendMessage so the message goes out as a group message to groupId.
        message.setChatType(AdapterMessage.ChatType.GroupChat);
        message.setAttribute("message_type", type);
        attachExtras(message, text);
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    /** Tells a club's chat group that a custom game punishment waits for the owner's review. */
    public static void sendGroupNotice(String groupId) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The signed-in user's nickname is the name, and the type "punishment_review" lets
        // receivers tell this notice apart.
        sendGroupNotice(userInfo.getNickname(), "发起了自定义惩罚，等待群主审核", groupId, "punishment_review");
    }

    /** Tells a club's chat group that its secretary changed, so an open club page of the old one closes. */
    public static void notifySecretaryChanged(String groupId) {
        // The text is fixed here, and the same text goes into the push title.
        AdapterMessage message = AdapterMessage.createTxtSendMessage("俱乐部秘书已变更", groupId);
        message.setChatType(AdapterMessage.ChatType.GroupChat);
        message.setAttribute("message_type", "remove_secret");
        attachExtras(message, "俱乐部秘书已变更");
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    /** Notes that a group message went out (GroupSendingService): the time of the latest one. */
    public static void markSent() {
        // Keeps only the latest time in milliseconds; each call overwrites the one before.
        ConstantPrefs.putLong("group_sending_time", System.currentTimeMillis());
    }

    /**
     * A prompt of the given type (e.g. "groupsending") in the conversation with a user ("co.user."
     * and the user id): send true sends it to them; false keeps it on this device only, shown as
     * a tip in that conversation.
     */
    public static void sendPrompt(String type, String to, boolean send, String text) {
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, to);
        message.setAttribute("message_type", type);
        if (send) {
            attachExtras(message, text);
            AdapterClient.getInstance().chatManager().sendMessage(message);
            return;
        }
        // A prompt that is not sent gets no sender or push extras and is only stored in the local
        // conversation.
        AdapterClient.getInstance().chatManager().saveMessage(message);
    }
}
