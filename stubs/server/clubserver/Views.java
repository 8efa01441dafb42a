// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.imadapter.chat.AdapterMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns stored users into the JSON objects the app's beans read (UserInfo, UserData,
 * ContactMemberData, VoiceUserData), under their bean property names.
 */
public final class Views {

    private Views() {
    }

    /**
     * The UserInfo of a user. Their own (self) also carries the session fields: token, userSig,
     * mobile and the diamond balance.
     */
    public static Map<String, Object> userInfo(Store store, Store.User user, boolean self) {
        WalletArea.levels(store, user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", String.valueOf(user.id));
        info.put("uniqueCode", user.id);
        info.putAll(user.profile);
        info.put("selfTagList", store.catalog().tagsByIds((String) user.profile.get("selfTagIds")));
        info.put("interestTagList", store.catalog().tagsByIds((String) user.profile.get("interestTagIds")));
        if (self) {
            info.put("token", user.token);
            info.put("userSig", user.userSig);
            info.put("mobile", user.mobile);
            info.put("inviteCode", user.inviteCode);
            info.put("assetDiamond", String.valueOf(user.diamonds));
            WalletArea.ownFields(store, user, info);
        } else {
            info.remove("teenModePassword");
        }
        return info;
    }

    /** The UserData answered by log in and register; isUserExist is "1" for a known user. */
    public static Map<String, Object> loginData(Store store, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isUserExist", "1");
        data.put("usedInviteCode", user.usedInviteCode);
        data.put("userInfo", userInfo(store, user, true));
        WalletArea.ownData(store, user, data);
        ProfileArea.ownData(store, user, data);
        ChatOrdersArea.ownData(store, user, data);
        data.put("todayRemainAccostCount", AccostArea.current() == null
                ? user.profile.getOrDefault("todayRemainAccostCount", 0) : AccostArea.current().remaining(user));
        data.put("leftFreeHeartBlindBoxTime", HeartArea.current() == null ? 0 : HeartArea.current().freeBoxesLeft(user));
        return data;
    }

    /** The UserData of another user's detail page. */
    public static Map<String, Object> userDetail(Store store, Store.User viewer, Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> info = userInfo(store, user, viewer != null && viewer.id == user.id);
        if (viewer != null && viewer.id != user.id) {
            Store.Relation relation = viewer.relations.get(user.id);
            info.put("isTalkRelation", relation == null ? 0 : 1);
            info.put("intimacy", relation == null ? 0 : relation.intimacy);
            if (relation != null && relation.remark != null) {
                info.put("remark", relation.remark);
            }
            ProfileArea.seenBy(store, viewer, user, info);
        }
        ProfileArea.pageFields(info);
        if (viewer != null && viewer.id == user.id) {
            // one's own page carries all that the login gives, since the app keeps it in its place
            data.putAll(loginData(store, user));
        }
        data.put("userInfo", info);
        data.put("userId", user.id);
        data.put("nickname", user.nickname());
        data.put("avatar", user.profile.get("avatar"));
        data.put("sex", user.sex());
        return data;
    }

    /** One friend in the friend list, as ContactMemberData. */
    public static Map<String, Object> contact(Store.User friend, Store.Relation relation) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userId", friend.id);
        member.put("nickname", friend.nickname());
        member.put("avatar", friend.profile.get("avatar"));
        member.put("sex", friend.sex());
        member.put("charmLevel", friend.profile.getOrDefault("charmLevel", 0));
        member.put("vip", friend.profile.getOrDefault("vip", 0));
        member.put("intimacy", relation.intimacy);
        member.put("remark", relation.remark);
        member.put("pub", relation.pub);
        member.put("letter", letterOf(relation.remark != null && !relation.remark.isEmpty() ? relation.remark : friend.nickname()));
        return member;
    }

    /** One user of the call square (VoiceUserData). */
    public static Map<String, Object> voiceUser(Store.User user, Object voicePrice) {
        Map<String, Object> voice = new LinkedHashMap<>();
        voice.put("userId", user.id);
        voice.put("nickname", user.nickname());
        voice.put("avatar", user.profile.get("avatar"));
        voice.put("sex", user.sex());
        voice.put("charmLevel", user.profile.getOrDefault("charmLevel", 0));
        voice.put("nicknameChangeColor", user.profile.getOrDefault("nicknameChangeColor", 0));
        voice.put("voicePrice", String.valueOf(voicePrice));
        voice.put("voiceIntroduce", user.profile.get("voiceIntroduce"));
        voice.put("voiceStatus", user.profile.getOrDefault("voiceStatus", 1));
        voice.put("isVoiceChampion", user.profile.getOrDefault("isVoiceChampion", 0));
        return voice;
    }

    /**
     * Puts the sender on a chat message as the app's own messages carry it: the user as an EaseUser
     * in JSON ("message_userinfo") and the intimacy between both ("intimacy").
     */
    public static void attachSender(AdapterMessage message, Store.User from, long to) {
        Map<String, Object> sender = new LinkedHashMap<>();
        sender.put("userId", String.valueOf(from.id));
        sender.put("nickname", from.nickname());
        sender.put("sex", String.valueOf(from.sex()));
        sender.put("avatar", from.profile.get("avatar"));
        sender.put("vip", String.valueOf(CommunityArea.intOf(from.profile.get("vip"))));
        sender.put("charmLevel", String.valueOf(CommunityArea.intOf(from.profile.get("charmLevel"))));
        sender.put("type", "0");
        message.setAttribute("message_userinfo", new Gson().toJson(sender));
        Store.Relation relation = from.relations.get(to);
        message.setAttribute("intimacy", String.valueOf(relation == null ? 0 : relation.intimacy));
    }

    /** The index letter of a name: its first Latin letter upper-cased, else "#". */
    static String letterOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
