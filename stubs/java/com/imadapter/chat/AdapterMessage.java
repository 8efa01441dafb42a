// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its message (EMMessage).
package com.imadapter.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.imadapter.AdapterCallBack;
import com.imadapter.exceptions.AdapterException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One chat message of the in-process chat SDK. Attributes travel with the message to its
 * recipient; local attributes stay on this device. {@link #getStatus()} is 0 while the message is
 * fine and 2 once its sending failed (callers use other values for their own states).
 */
public class AdapterMessage implements Parcelable {

    public enum Type {TXT, VOICE}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    /** Error code of an attribute that is missing or of another kind. */
    static final int ATTRIBUTE_NOT_FOUND = 500;

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000);

    private String msgId;
    private String from;
    private String to;
    private Type type;
    private Direct direct;
    private ChatType chatType = ChatType.Chat;
    private long msgTime;
    private int status;
    private boolean unread;
    private boolean onlineOnly;
    private String text;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final Map<String, Object> localAttributes = new LinkedHashMap<>();
    private transient AdapterCallBack statusCallback;

    AdapterMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = String.valueOf(NEXT_ID.incrementAndGet());
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the logged-in user to {@code to}. */
    public static AdapterMessage createTxtSendMessage(String content, String to) {
        AdapterMessage message = new AdapterMessage(Type.TXT, Direct.SEND);
        message.text = content;
        message.from = AdapterClient.getInstance().getCurrentUser();
        message.to = to;
        return message;
    }

    /** A voice message from the logged-in user to {@code to}; its file travels in its attributes. */
    public static AdapterMessage createVoiceSendMessage(String to) {
        AdapterMessage message = new AdapterMessage(Type.VOICE, Direct.SEND);
        message.from = AdapterClient.getInstance().getCurrentUser();
        message.to = to;
        return message;
    }

    /** The copy of a sent message that the recipient keeps. */
    AdapterMessage copyForRecipient() {
        AdapterMessage copy = new AdapterMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.msgTime = msgTime;
        copy.text = text;
        copy.attributes.putAll(attributes);
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The conversation this message belongs to, seen from its owner. */
    public String conversationId() {
        if (chatType != ChatType.Chat) {
            return to;
        }
        return direct == Direct.SEND ? to : from;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    void setDirection(Direct direct) {
        this.direct = direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getStatus() {
        // This stub keeps a bare int that any caller can set; the SDK answers with a status enum
        // (created, in progress, success, fail).
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Whether the server hands the message only to recipients logged in when it is sent, keeping none for later. */
    public void deliverOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    public boolean isDeliverOnlineOnly() {
        return onlineOnly;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** Text of a text message. */
    public String getText() {
        return text;
    }

    public void setMessageStatusCallback(AdapterCallBack callback) {
        this.statusCallback = callback;
    }

    AdapterCallBack getMessageStatusCallback() {
        return statusCallback;
    }

    // ---- attributes ----

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    /** Stored with this message on this device only; observers of the message are told. */
    public void setLocalAttribute(String key, Object value) {
        localAttributes.put(key, value);
        AdapterClient.getInstance().chatManager().onMessageChanged(this);
    }

    private Object find(String key) {
        return attributes.get(key);
    }

    public String getLocalStringAttribute(String key, String defaultValue) {
        Object value = localAttributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getLocalIntAttribute(String key, int defaultValue) {
        Object value = localAttributes.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public boolean getLocalBooleanAttribute(String key, boolean defaultValue) {
        Object value = localAttributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public String getStringAttribute(String key) throws AdapterException {
        Object value = find(key);
        if (value == null) {
            throw new AdapterException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " not found");
        }
        return String.valueOf(value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = find(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    private int getIntAttribute(String key) throws AdapterException {
        Object value = find(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        throw new AdapterException(ATTRIBUTE_NOT_FOUND, "int attribute " + key + " not found");
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return getIntAttribute(key);
        } catch (AdapterException e) {
            return defaultValue;
        }
    }

    public boolean getBooleanAttribute(String key) throws AdapterException {
        Object value = find(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.parseBoolean((String) value);
        }
        throw new AdapterException(ATTRIBUTE_NOT_FOUND, "boolean attribute " + key + " not found");
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(type.name());
        dest.writeString(direct.name());
        dest.writeString(chatType.name());
        dest.writeLong(msgTime);
        dest.writeInt(status);
        dest.writeInt(unread ? 1 : 0);
        dest.writeString(text);
        dest.writeMap(attributes);
        dest.writeMap(localAttributes);
    }

    protected AdapterMessage(Parcel in) {
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        type = Type.valueOf(in.readString());
        direct = Direct.valueOf(in.readString());
        chatType = ChatType.valueOf(in.readString());
        msgTime = in.readLong();
        status = in.readInt();
        unread = in.readInt() == 1;
        text = in.readString();
        in.readMap(attributes, AdapterMessage.class.getClassLoader());
        in.readMap(localAttributes, AdapterMessage.class.getClassLoader());
    }

    public static final Creator<AdapterMessage> CREATOR = new Creator<AdapterMessage>() {
        @Override
        public AdapterMessage createFromParcel(Parcel in) {
            return new AdapterMessage(in);
        }

        @Override
        public AdapterMessage[] newArray(int size) {
            return new AdapterMessage[size];
        }
    };
}
