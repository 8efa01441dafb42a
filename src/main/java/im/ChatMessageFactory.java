/*
 * Every public builder funnels into message(), which stamps the type, the JSON content and the
 * sender attributes. The result then goes either to send(), which hooks the status callback and
 * hands the message to the SDK's chat manager, or to save(), which stores it and reports success
 * at once. Many public methods are plain aliases that delegate to another, so a change to a helper
 * reaches every alias. The reading methods work back from those attributes and fall back to
 * defaults when an attribute or its JSON is missing.
 */
package im;

import chat.ChatMessageSender;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.club.HeartBeatChallengeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the app's chat messages and hands them to the chat SDK. Every message is a text message
 * of the SDK whose attributes say what it is: "message_type" (text, image, video, voice, skill,
 * gift, custom_tip), "message_content" (a JSON text: {"text"}, {"url","online"}, ...),
 * "message_userinfo" (the signed-in user as an {@link EaseUser} in JSON) and "intimacy" (see
 * {@link ChatMessageSender#attachSender}), which the chat rows and {@code ChatManager} read. The
 * EaseUser the screens pass is the peer's profile; it is not put on the message. Voice messages
 * are voice messages of the SDK with the same attributes.
 * "send..."/"create..." with a callback send at once; tips and the local copies of failed media
 * are only stored on this device. Peers are addressed as "co.user." plus the user id (a bare
 * numeric id gets the prefix).
 */
public final class ChatMessageFactory {
    /**
     * peer() adds this only to all-digit ids; an id that already carries the prefix contains
     * letters and passes unchanged.
     */
    private static final String PREFIX = "co.user.";

    private ChatMessageFactory() {
    }

    // ---- reading ----

    /** The reason a system notice gives ("reason", else "text" of its content). */
    public static String getReason(AdapterMessage message, String defaultValue) {
        // content() returns null for a missing or malformed message_content, and the default
        // covers both.
        JSONObject content = content(message);
        if (content == null) {
            return defaultValue;
        }
        // An empty value counts as absent: {"reason":"","text":"x"} yields "x", and with both
        // empty or missing the default is returned.
        String reason = content.optString("reason", "");
        if (reason.isEmpty()) {
            reason = content.optString("text", "");
        }
        return reason.isEmpty() ? defaultValue : reason;
    }

    /** "0" unless the message asks to prune the conversation's old messages. */
    public static String getSyncFlag(AdapterMessage message) {
        // An absent attribute reads as "0".
        return message.getStringAttribute("sync_flag", "0");
    }

    /** The state a media message was sent with ("2": sent by an accost). */
    public static String getMessageState(AdapterMessage message) {
        return message.getStringAttribute("message_state", "0");
    }

    /** How this device sent the message ("2": by an accost). */
    public static String getMessageFlag(AdapterMessage message) {
        // Unlike getMessageState, this reads the local attribute map, not the message attributes;
        // "0" when absent.
        return message.getLocalStringAttribute("send_type", "0");
    }

    // ---- text ----

    /** Builds and sends a text message. */
    public static void createTextMessage(String to, String text, AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // Sends at once through send(); a null callback means the outcome is not reported.
        send(textMessage(to, text, sender), callback);
    }

    /**
     * Alias of the sending createTextMessage.
     */
    public static void sendTextMessage(String to, String text, AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        createTextMessage(to, text, callback, sender);
    }

    /** A text message, not sent yet. */
    public static AdapterMessage createTextMessage(String to, String text, int sourceType, EaseUser sender) {
        // Returned unsent; source_type is stored as an int attribute beside the standard ones.
        AdapterMessage message = textMessage(to, text, sender);
        message.setAttribute("source_type", sourceType);
        return message;
    }

    /** A text message, not sent yet, with the text an offline push shows. */
    public static AdapterMessage createTextMessage(String to, String text, String pushText, int sourceType, EaseUser sender) {
        // Builds on the three-argument overload, so source_type is set as well as push_content.
        AdapterMessage message = createTextMessage(to, text, sourceType, sender);
        message.setAttribute("push_content", pushText);
        return message;
    }

    /** A custom (tagged) text message, not sent yet. */
    public static AdapterMessage createCustomMessage(String to, String text, int sourceType, EaseUser sender) {
        // Same as the sourceType createTextMessage: the message type stays "text", nothing marks
        // it as custom.
        return createTextMessage(to, text, sourceType, sender);
    }

    // ---- media ----

    /** Builds and sends an image ({@code image}) or video message of an uploaded file. */
    public static void createMediaMessage(boolean image, String to, String url, String online,
                                          AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // image true gives type "image", false gives "video"; the message is sent immediately.
        send(mediaMessage(image, to, url, online, sender), callback);
    }

    /**
     * Alias of createMediaMessage.
     */
    public static void sendMediaMessage(boolean image, String to, String url, String online,
                                        AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        createMediaMessage(image, to, url, online, callback, sender);
    }

    /** An image or video message with its state and source, to be addressed and sent later. */
    public static AdapterMessage createImageMessage(boolean image, String url, String online, int sourceType, String state,
                                                    EaseUser sender) {
        // to is null here; peer(null) returns null, and sendMessage sets the receiver later.
        AdapterMessage message = mediaMessage(image, null, url, online, sender);
        message.setAttribute("source_type", sourceType);
        // The state is stored as a string, which getMessageState reads back with "0" as default.
        message.setAttribute("message_state", state);
        return message;
    }

    /** As {@link #createMediaMessage}, with the state it is sent in ({@link #getMessageState}). */
    public static void sendMediaMessage(boolean image, String to, String url, String online, String state,
                                        AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // The state is set before send(), so it travels with the message.
        AdapterMessage message = mediaMessage(image, to, url, online, sender);
        message.setAttribute("message_state", state);
        send(message, callback);
    }

    /** Keeps on this device a media message that could not be sent, with its status (2: failed). */
    public static void sendCallStatus(boolean image, String to, String path, String online, int status,
                                      AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // Nothing is sent: the status is set first so it is stored with the message, and save()
        // reports success without waiting.
        AdapterMessage message = mediaMessage(image, to, path, online, sender);
        message.setStatus(status);
        save(message, callback);
    }

    public static void saveLocalMediaMessage(boolean image, String to, String path, String online, int status,
                                             AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // Alias of sendCallStatus.
        sendCallStatus(image, to, path, online, status, callback, sender);
    }

    /** Builds and sends a voice message: {@code url} the uploaded file ("...?duration=seconds"). */
    public static void createVoiceMessage(String url, String path, String to, AdapterValueCallback<AdapterMessage> callback,
                                          EaseUser sender) {
        // The argument order here (url, path, to) differs from the unsent overload below, which
        // takes to first.
        send(voiceMessage(to, url, path, sender), callback);
    }

    /**
     * Alias of the sending createVoiceMessage.
     */
    public static void sendVoiceMessage(String url, String path, String to, AdapterValueCallback<AdapterMessage> callback,
                                        EaseUser sender) {
        createVoiceMessage(url, path, to, callback, sender);
    }

    /** A voice message, not sent yet. */
    public static AdapterMessage createVoiceMessage(String to, String url, String path, int sourceType, EaseUser sender) {
        // Returned unsent, with source_type added; the local path is kept as in the sending
        // variant.
        AdapterMessage message = voiceMessage(to, url, path, sender);
        message.setAttribute("source_type", sourceType);
        return message;
    }

    // ---- skills ----

    /** A skill message (dice, finger guessing, ...) to {@code toUserId}, not sent yet. */
    public static AdapterMessage buildSkillMessage(String toUserId, JSONObject content, EaseUser sender) {
        // The SDK body is the literal "skill"; the data lives in the content JSON, serialized when
        // built, so later changes to that JSONObject do not reach the message.
        return message(AdapterMessage.createTxtSendMessage("skill", peer(toUserId)), "skill", content, sender);
    }

    /**
     * Same name as the text custom builder but a different overload: this one makes a skill
     * message.
     */
    public static AdapterMessage createCustomMessage(String toUserId, JSONObject content, EaseUser sender) {
        return buildSkillMessage(toUserId, content, sender);
    }

    /**
     * Delegates to sendMessage, which does not use fromUserId.
     */
    public static void sendCustomMessage(AdapterMessage message, String toUserId, String fromUserId,
                                         AdapterValueCallback<AdapterMessage> callback) {
        sendMessage(message, toUserId, fromUserId, callback);
    }

    /** Sends the heartbeat challenge drawn for the chat with {@code to}. */
    public static void send(String to, HeartBeatChallengeBean challenge) {
        // The challenge's icon and type id go into the content alongside the display text.
        JSONObject content = new JSONObject();
        try {
            content.put("text", "抽到" + challenge.getName() + "挑战");
            content.put("challenge_icon", challenge.getIcon());
            content.put("challenge_type_id", challenge.getChallengeTypeId());
        } catch (JSONException ignored) {
            // keys are not null
        }
        // The SDK body is the challenge name, and no callback is given, so the result of this send
        // is reported to no one.
        send(message(AdapterMessage.createTxtSendMessage(challenge.getName(), peer(to)), "heartbeat_challenge", content, null), null);
    }

    /**
     * Another alias of sendMessage; fromUserId is not used.
     */
    public static void createSkillMessage(AdapterMessage message, String toUserId, String fromUserId,
                                          AdapterValueCallback<AdapterMessage> callback) {
        sendMessage(message, toUserId, fromUserId, callback);
    }

    // ---- sending a built message ----

    /** Sends a message built before to {@code toUserId}. */
    public static void sendMessage(AdapterMessage message, String toUserId, String fromUserId,
                                   AdapterValueCallback<AdapterMessage> callback) {
        // Overwrites any receiver the message was built with, adding the prefix to a numeric id.
        message.setTo(peer(toUserId));
        send(message, callback);
    }

    // ---- tips, kept on this device ----

    /** A tip shown in a chat list, not stored. */
    public static AdapterMessage createTipMessage(String text, EaseUser sender) {
        // userId is null, so the tip has no receiver; it is neither saved nor sent here.
        return tipMessage(null, text, sender);
    }

    public static void addSystemTip(String userId, String text, AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        // Stored on this device through save(), which reports success without any SDK result.
        save(tipMessage(userId, text, sender), callback);
    }

    /**
     * Same as addSystemTip; the method name does not change the message.
     */
    public static void createWechatTip(String userId, String text, AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        save(tipMessage(userId, text, sender), callback);
    }

    /**
     * Same stored tip as addSystemTip; nothing is sent.
     */
    public static void sendTipMessage(String userId, String text, AdapterValueCallback<AdapterMessage> callback, EaseUser sender) {
        save(tipMessage(userId, text, sender), callback);
    }

    /**
     * Same stored tip as addSystemTip.
     */
    public static void createInsufficientMessage(String userId, String text, AdapterValueCallback<AdapterMessage> callback,
                                                 EaseUser sender) {
        save(tipMessage(userId, text, sender), callback);
    }

    // ---- pub invites ----

    /** Sends a pub user the gift that invites them to open a chat. */
    public static void sendPubInviteMessage(String giftName, String giftImage, String giftPrice, int count, String pubUserId,
                                            EaseUser sender, AdapterValueCallback<AdapterMessage> callback) {
        // An invite is a plain gift message with no cartoon.
        sendGiftMessage(giftName, giftImage, giftPrice, count, null, pubUserId, sender, callback);
    }

    /** Sends a gift chat message; the receiver's chat plays its cartoonUrl, if any. */
    public static void sendGiftMessage(String giftName, String giftImage, String giftPrice, int count, String cartoonUrl,
                                       String toUserId, EaseUser sender, AdapterValueCallback<AdapterMessage> callback) {
        JSONObject content = new JSONObject();
        try {
            content.put("gift_name", giftName);
            content.put("gift_url", giftImage);
            content.put("gift_diamond", giftPrice);
            // count is sent as text (3 becomes "3"), like the price, which arrives as a string.
            content.put("count", String.valueOf(count));
            // A null cartoonUrl leaves the key out, since org.json's put with a null value removes
            // the mapping.
            content.put("cartoonUrl", cartoonUrl);
        } catch (JSONException ignored) {
            // keys are not null
        }
        // The SDK body is the gift name; the receiver reads the details from the content.
        send(message(AdapterMessage.createTxtSendMessage(giftName, peer(toUserId)), "gift", content, sender), callback);
    }

    public static void sendInviteGiftMessage(String giftName, String giftImage, String giftPrice, int count, String pubUserId,
                                             EaseUser sender, AdapterValueCallback<AdapterMessage> callback) {
        // Alias of sendPubInviteMessage.
        sendPubInviteMessage(giftName, giftImage, giftPrice, count, pubUserId, sender, callback);
    }

    /** Notes in the conversation with the pub user that the invite was accepted. */
    public static void sendPubAcceptMessage(String pubUserId, String fromUserId, AdapterValueCallback<AdapterMessage> callback,
                                            EaseUser sender) {
        // Only stored locally: the pub user receives nothing from this call, and fromUserId is not
        // used.
        save(tipMessage(pubUserId, "tips:对方已接受邀请", sender), callback);
    }

    public static void sendInviteAcceptMessage(String pubUserId, String fromUserId, AdapterValueCallback<AdapterMessage> callback,
                                               EaseUser sender) {
        // Alias of sendPubAcceptMessage.
        sendPubAcceptMessage(pubUserId, fromUserId, callback, sender);
    }

    // ---- helpers ----

    private static AdapterMessage textMessage(String to, String text, EaseUser sender) {
        JSONObject content = new JSONObject();
        try {
            content.put("text", text);
        } catch (JSONException ignored) {
            // key is not null
        }
        // The text appears twice: as the SDK body and inside the content under "text".
        return message(AdapterMessage.createTxtSendMessage(text, peer(to)), "text", content, sender);
    }

    private static AdapterMessage mediaMessage(boolean image, String to, String url, String online, EaseUser sender) {
        JSONObject content = new JSONObject();
        try {
            content.put("url", url);
            content.put("online", online);
        } catch (JSONException ignored) {
            // keys are not null
        }
        String type = image ? "image" : "video";
        // The SDK body is a fixed placeholder per kind, while the url and online value live in the
        // content.
        return message(AdapterMessage.createTxtSendMessage(image ? "[图片]" : "[视频]", peer(to)), type, content, sender);
    }

    private static AdapterMessage voiceMessage(String to, String url, String path, EaseUser sender) {
        JSONObject content = new JSONObject();
        try {
            // Only the uploaded url goes into the content; the local path is kept apart from it.
            content.put("url", url);
        } catch (JSONException ignored) {
            // key is not null
        }
        AdapterMessage message = message(AdapterMessage.createVoiceSendMessage(peer(to)), "voice", content, sender);
        // the recorded file stays on this device
        message.setLocalAttribute("local_path", path);
        return message;
    }

    private static AdapterMessage tipMessage(String userId, String text, EaseUser sender) {
        JSONObject content = new JSONObject();
        try {
            content.put("text", text);
        } catch (JSONException ignored) {
            // key is not null
        }
        // Built as a text message like the others; the type custom_tip is what sets it apart.
        return message(AdapterMessage.createTxtSendMessage(text, peer(userId)), "custom_tip", content, sender);
    }

    private static AdapterMessage message(AdapterMessage message, String type, JSONObject content, EaseUser sender) {
        // The sender parameter is not read; attachSender adds the sender attributes after type and
        // content are set.
        message.setAttribute("message_type", type);
        message.setAttribute("message_content", content.toString());
        ChatMessageSender.attachSender(message);
        return message;
    }

    private static void send(AdapterMessage message, AdapterValueCallback<AdapterMessage> callback) {
        // The status callback is attached before the message is handed over, and a null callback
        // makes both branches do nothing.
        message.setMessageStatusCallback(new AdapterCallBack() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    // Success hands back the very message that was built.
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    private static void save(AdapterMessage message, AdapterValueCallback<AdapterMessage> callback) {
        // No SDK result is awaited: success is reported right after saveMessage returns.
        AdapterClient.getInstance().chatManager().saveMessage(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    private static JSONObject content(AdapterMessage message) {
        try {
            // A missing attribute reads as "", which JSONObject rejects, so missing and malformed
            // content both come back as null.
            return new JSONObject(message.getStringAttribute("message_content", ""));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String peer(String userId) {
        // "42" becomes "co.user.42"; "co.user.42", "" and null come back unchanged, since "\\d+"
        // needs one or more digits and nothing else.
        return userId != null && userId.matches("\\d+") ? PREFIX + userId : userId;
    }
}
