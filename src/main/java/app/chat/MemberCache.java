/*
 * Holds, in one process-wide instance, the chat state of the logged-in chat user. The maps are
 * concurrent and keyed by bare user ids, so ids with or without the prefix reach the same entry.
 * Members, remarks, invite ids and pins are written as JSON to SharedPreferences under keys that
 * begin with the chat user, and initContactCache and loadUserSettings read them back.
 * Conversations are rebuilt from the SDK on every list request. init supplies the context and
 * starts the SDK; until it runs, preferences come through MyApplication.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterOptions;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BlackListUserInfoBean;
import com.norviza.clubprogram.entiy.LocalConversationBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;

/**
 * The app's cache around the chat SDK. It starts the SDK, and for the logged-in chat user keeps
 * the people met in chats (by bare user id, without "co.user."), friend remarks, the ids of pub
 * invite messages, the conversation list with its pins, the blacklist and the badge counters. Members, remarks,
 * invite ids and pins are stored per chat user, so a later login of the same user gets them back.
 */
public class MemberCache {
    /**
     * bare() strips this prefix from every user id before the id is used as a key.
     */
    private static final String PREFIX = "co.user.";
    /**
     * All users share this one preferences file and are told apart by the key prefix from key().
     */
    private static final String PREFS = "member_cache";
    /** Conversations of these accounts are shown on their own screens, not in the lists. */
    private static final Set<String> SYSTEM_CONVERSATIONS = new HashSet<>(java.util.Arrays.asList(
            "system_message", "system_cmd", "admin"));

    private static MemberCache instance;

    private final Gson gson = new Gson();
    /**
     * Members by bare user id, including the user's own profile put here by loadUserProfile.
     */
    private final Map<String, MemberData> members = new ConcurrentHashMap<>();
    private final Map<String, String> friendRemarks = new ConcurrentHashMap<>();
    private final Map<String, String> inviteMessageIds = new ConcurrentHashMap<>();
    /**
     * Holds the bare ids of pinned conversations. cacheConversation reads it to set each bean's
     * top flag.
     */
    private final Set<String> topConversations = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Cleared and refilled from the SDK on every getConversations call. A bean put by
     * saveConversation therefore lasts only until the next refresh, while its pin stays in
     * topConversations.
     */
    private final Map<String, LocalConversationBean> conversations = new ConcurrentHashMap<>();
    /**
     * Holds the bare ids from the server blacklist. loadBlacklist replaces the whole set, and only
     * after its paging loop ends.
     */
    private final Set<String> blacklist = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private Context context;
    private Handler handler;
    /**
     * The chat user whose preference keys are used. When it is null, key() asks the SDK.
     */
    private volatile String currentUser;
    /**
     * A nickname set here takes precedence over the profile's own nickname in loadUserProfile.
     */
    private volatile String nickname;
    private volatile int unreadCount;
    private volatile int noticeCount;
    private volatile int likeCount;
    private volatile int applyCount;
    private volatile int interactiveCount;

    private MemberCache() {
    }

    public static synchronized MemberCache getInstance() {
        if (instance == null) {
            instance = new MemberCache();
        }
        return instance;
    }

    /**
     * Starts the chat SDK for the app's main process. The user logged in last is logged in again.
     */
    public void init(Context context) {
        // The application context is kept in place of a passed Activity. If it is null, the given
        // context is used as it is.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        AdapterOptions options = new AdapterOptions();
        options.setAutoLogin(true);
        ChatManager.getInstance().init2(this.context, options);
        // The profile, stored contacts, settings and groups are loaded only when the SDK already
        // reports a login. Otherwise nothing is loaded here.
        if (AdapterClient.getInstance().isLoggedIn()) {
            loadUserProfile();
            initContactCache();
            loadUserSettings();
            loadGroupList();
        }
    }

    /** The looper on which {@link #logout} answers. */
    public void setLooper(Looper looper) {
        // Without this handler, answer runs callbacks on whichever thread the SDK answers on.
        handler = new Handler(looper);
    }

    // ---- the logged-in user ----

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Takes the chat user of the login and puts the user's own profile among the members. */
    public void loadUserProfile() {
        // The chat user is taken from the SDK and replaces any set by setCurrentUser, so the
        // storage keys follow the actual login.
        currentUser = AdapterClient.getInstance().getCurrentUser();
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Without a user id there is nothing to key the profile by, so the members are left
        // unchanged.
        if (info == null || info.getUserId() == null || info.getUserId().isEmpty()) {
            return;
        }
        String name = nickname != null ? nickname : info.getNickname();
        members.put(bare(info.getUserId()), new MemberData(info.getUserId(), name, info.getAvatar(),
                info.getSex(), info.getCharmLevel(), info.getVip()));
    }

    /** Reads back the invite message ids and pinned conversations stored for this user. */
    public void loadUserSettings() {
        // Cleared first so that invite ids loaded for a previous user are replaced, not merged.
        inviteMessageIds.clear();
        inviteMessageIds.putAll(readMap("invites", new TypeToken<HashMap<String, String>>() {
        }));
        topConversations.clear();
        // Pins are stored as a JSON set. A missing entry parses to null and leaves the set empty.
        Set<String> tops = gson.fromJson(prefs().getString(key("tops"), null), new TypeToken<HashSet<String>>() {
        }.getType());
        if (tops != null) {
            topConversations.addAll(tops);
        }
    }

    /** Reads back the members and friend remarks stored for this user. */
    public void initContactCache() {
        // Stored members are merged in without clearing first, so the profile from loadUserProfile
        // stays, though a stored entry with the same id replaces it.
        members.putAll(readMap("members", new TypeToken<HashMap<String, MemberData>>() {
        }));
        friendRemarks.clear();
        friendRemarks.putAll(readMap("remarks", new TypeToken<HashMap<String, String>>() {
        }));
    }

    public void loadFriends() {
        initContactCache();
    }

    /** Loads the chat groups the user is in. */
    public void loadGroupList() {
        AdapterClient.getInstance().groupManager().loadAllGroups();
    }

    public void loadGroups() {
        loadGroupList();
    }

    /** Builds the conversation list from the chat SDK's conversations. */
    public void loadConversations() {
        // Cleared first so that conversations gone from the SDK disappear. Pins survive in
        // topConversations and are applied again to each bean.
        conversations.clear();
        for (AdapterConversation conversation : AdapterClient.getInstance().chatManager().getAllConversations().values()) {
            cacheConversation(conversation);
        }
    }

    /**
     * Loads the user's blacklist from the app's server, page by page, off the calling thread.
     * Conversations with blacklisted users are left out of the lists.
     */
    public void loadBlacklist() {
        // Runs on an RxJava io thread, so the caller returns at once and the blacklist changes
        // later.
        Schedulers.io().scheduleDirect(() -> {
            Set<String> loaded = new HashSet<>();
            try {
                // Requests pages from 1 until the server answers with a code other than 1, no data
                // or an empty page. For example, two full pages and an empty third take three
                // requests.
                for (int page = 1; ; page++) {
                    BaseData<List<BlackListUserInfoBean>> data = BasePresenter.api().getBlacklist(page).blockingFirst();
                    if (data.getCode() != 1 || data.getData() == null || data.getData().isEmpty()) {
                        break;
                    }
                    for (BlackListUserInfoBean user : data.getData()) {
                        loaded.add(bare(user.getUserId()));
                    }
                }
            } catch (RuntimeException e) {
                // unreachable server: keep what was loaded before
                return;
            }
            // Replaced only after the loop, so readers keep seeing the old set for the whole load.
            blacklist.clear();
            blacklist.addAll(loaded);
        });
    }

    /** Ends the chat login and the app's login, and forgets what was kept for the user in memory. */
    public void logout(AdapterCallBack callback) {
        // Memory is cleared only after the SDK reports success. On error everything is kept, and
        // the callback gets the SDK's code and message.
        AdapterClient.getInstance().logout(true, new AdapterCallBack() {
            @Override
            public void onSuccess() {
                members.clear();
                friendRemarks.clear();
                inviteMessageIds.clear();
                topConversations.clear();
                conversations.clear();
                blacklist.clear();
                interactiveCount = 0;
                currentUser = null;
                nickname = null;
                // The app's own logout runs after the cache is cleared and before the caller is
                // answered.
                MyApplication.getInstance().logout();
                answer(callback, true, 0, null);
            }

            @Override
            public void onError(int code, String error) {
                answer(callback, false, code, error);
            }
        });
    }

    /**
     * Runs the outcome on the looper given to setLooper when the current thread has a different
     * looper, and runs it in place otherwise. A null callback is ignored.
     */
    private void answer(AdapterCallBack callback, boolean success, int code, String error) {
        if (callback == null) {
            return;
        }
        Runnable result = success ? callback::onSuccess : () -> callback.onError(code, error);
        // Looper.myLooper() is null on a thread without a looper, which also differs from the
        // handler's looper, so the result is posted.
        if (handler != null && handler.getLooper() != Looper.myLooper()) {
            handler.post(result);
        } else {
            result.run();
        }
    }

    // ---- badge counters ----

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public int getInteractiveCount() {
        return interactiveCount;
    }

    public void setInteractiveCount(int interactiveCount) {
        this.interactiveCount = interactiveCount;
    }

    // ---- members ----

    public Map<String, MemberData> getMembers() {
        return members;
    }

    public Map<String, MemberData> getMemberMap() {
        return members;
    }

    public void saveMember(MemberData member) {
        members.put(bare(member.getUserId()), member);
        // Every change rewrites the whole members map to preferences under the current user's key.
        writeMap("members", members);
    }

    public void addMember(MemberData member) {
        saveMember(member);
    }

    public void addMember(MemberData member, String avatarFrame) {
        // The frame is set on the given object itself, and that same object is then stored.
        member.setAvatarFrame(avatarFrame);
        saveMember(member);
    }

    public void cacheMember(MemberData member, String avatarFrame, int nicknameChangeColor) {
        member.setNicknameChangeColor(nicknameChangeColor);
        addMember(member, avatarFrame);
    }

    public void removeMember(String userId) {
        members.remove(bare(userId));
        writeMap("members", members);
    }

    public void updateIntimacy(String userId, int intimacy) {
        // An id not yet cached is ignored, so no intimacy is recorded for an uncached user.
        MemberData member = members.get(bare(userId));
        if (member != null) {
            member.setIntimacy(intimacy);
            writeMap("members", members);
        }
    }

    /** Friend remarks by bare user id, as the friend list gives them. */
    public void setFriendRemarks(Map<String, String> remarks) {
        // Replaces all remarks. Entries with a null remark are dropped and keys are made bare, so
        // "co.user.7" and "7" become one entry.
        friendRemarks.clear();
        for (Map.Entry<String, String> entry : remarks.entrySet()) {
            if (entry.getValue() != null) {
                friendRemarks.put(bare(entry.getKey()), entry.getValue());
            }
        }
        writeMap("remarks", friendRemarks);
    }

    /** An empty remark removes it. */
    public void updateRemark(String userId, String remark) {
        if (remark == null || remark.isEmpty()) {
            friendRemarks.remove(bare(userId));
        } else {
            friendRemarks.put(bare(userId), remark);
        }
        writeMap("remarks", friendRemarks);
    }

    // ---- pub invites ----

    public String getInviteMessageId(String userId) {
        return inviteMessageIds.get(bare(userId));
    }

    public void saveInviteMessageId(String userId, String msgId) {
        inviteMessageIds.put(bare(userId), msgId);
        writeMap("invites", inviteMessageIds);
    }

    public void removeInviteMessageId(String userId) {
        inviteMessageIds.remove(bare(userId));
        writeMap("invites", inviteMessageIds);
    }

    // ---- conversations ----

    /** Takes the state of a chat SDK conversation into the conversation list. */
    public LocalConversationBean cacheConversation(AdapterConversation conversation) {
        // The bare id keys the bean, so the SDK's prefixed conversation id and a plain user id
        // reach the same entry.
        String id = bare(conversation.conversationId());
        LocalConversationBean bean = conversations.get(id);
        if (bean == null) {
            bean = new LocalConversationBean();
            bean.setConversationId(id);
            conversations.put(id, bean);
        }
        // The pin and the unread count are refreshed on every call, for both new and existing
        // beans.
        bean.setTop(topConversations.contains(id));
        bean.setUnreadCount(conversation.getUnreadMsgCount());
        AdapterMessage last = conversation.getLastMessage();
        if (last != null) {
            // The time, type and text are left unchanged when the conversation has no last
            // message.
            bean.setLastUpdateTime(last.getMsgTime());
            // "1": the last message answers the user's order (it carries chat_order_content), else "2"
            bean.setLastMsgType(last.getStringAttribute("chat_order_content", "").isEmpty() ? "2" : "1");
            bean.setMsgShow(showText(last));
        }
        return bean;
    }

    /** Stores a conversation's pin; {@code save} also keeps it for later logins. */
    public void saveConversation(LocalConversationBean bean, boolean save) {
        String id = bare(bean.getConversationId());
        conversations.put(id, bean);
        // The pin set follows the bean's flag but is written to preferences only with save, so an
        // unsaved pin lasts until the next loadUserSettings or logout.
        if (bean.isTop()) {
            topConversations.add(id);
        } else {
            topConversations.remove(id);
        }
        if (save) {
            prefs().edit().putString(key("tops"), gson.toJson(topConversations)).apply();
        }
    }

    /**
     * The conversation list, refreshed from the chat SDK and sorted by the beans' own order. The
     * system accounts' conversations are left out unless {@code includeSystem}.
     */
    public List<LocalConversationBean> getConversations(boolean includeSystem) {
        // Refreshes from the SDK first, so the list reflects the current conversations and unread
        // counts.
        loadConversations();
        List<LocalConversationBean> list = new ArrayList<>();
        for (LocalConversationBean bean : conversations.values()) {
            // Blacklisted ids are skipped even when includeSystem is true.
            if (blacklist.contains(bean.getConversationId())) {
                continue;
            }
            if (includeSystem || !SYSTEM_CONVERSATIONS.contains(bean.getConversationId())) {
                list.add(bean);
            }
        }
        Collections.sort(list);
        return list;
    }

    public List<LocalConversationBean> queryConversations(boolean includeSystem) {
        return getConversations(includeSystem);
    }

    public List<LocalConversationBean> queryConversationList(boolean includeSystem) {
        return getConversations(includeSystem);
    }

    /** Drops a conversation from the list (its pin goes too). */
    public void removeConversation(String userId) {
        String id = bare(userId);
        conversations.remove(id);
        // Preferences are rewritten only when a pin was actually removed.
        if (topConversations.remove(id)) {
            prefs().edit().putString(key("tops"), gson.toJson(topConversations)).apply();
        }
    }

    public void removeConversationCache(String userId) {
        removeConversation(userId);
    }

    public void deleteConversation(String userId) {
        removeConversation(userId);
    }

    public void removeUser(String userId) {
        removeConversation(userId);
    }

    public void evict(String userId) {
        removeConversation(userId);
    }

    public void clearMember(String userId) {
        removeConversation(userId);
    }

    // ---- helpers ----

    /** The text a list shows for a message: its content's "text", else its own text. */
    private static String showText(AdapterMessage message) {
        // The text field of the message_content JSON is used. JSON without that field falls
        // through to the message's own text, and content that is not JSON is shown raw.
        String content = message.getStringAttribute("message_content", null);
        if (content != null) {
            try {
                String text = new JSONObject(content).optString("text", null);
                if (text != null) {
                    return text;
                }
            } catch (Exception ignored) {
                return content;
            }
        }
        return message.getText();
    }

    private static String bare(String userId) {
        // Removes the prefix wherever it occurs, so "co.user.42" becomes "42" and "42" stays as it
        // is. Null passes through.
        return userId == null ? null : userId.replace(PREFIX, "");
    }

    private String key(String table) {
        // The user and the table are joined with a dot, so user "u1" and table "tops" give
        // "u1.tops".
        String user = currentUser != null ? currentUser : AdapterClient.getInstance().getCurrentUser();
        return (user == null ? "" : user) + "." + table;
    }

    private SharedPreferences prefs() {
        // Falls back to the application instance when init has not supplied a context.
        Context ctx = context != null ? context : MyApplication.getInstance();
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private <V> Map<String, V> readMap(String table, TypeToken<HashMap<String, V>> type) {
        Map<String, V> map = gson.fromJson(prefs().getString(key(table), null), type.getType());
        // A missing entry yields an empty, modifiable map, so callers can use putAll without a
        // null check.
        return map == null ? new HashMap<>() : map;
    }

    private void writeMap(String table, Map<String, ?> map) {
        prefs().edit().putString(key(table), gson.toJson(map)).apply();
    }
}
