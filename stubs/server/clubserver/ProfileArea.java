// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The my page and its settings: the talk blacklist, the club and music tag templates, the call
 * and video settings, the video application (video check and video avatar) with its review
 * state, the face verification and the album's photos.
 */
public class ProfileArea implements Area {

    /** The per-user state this area keeps (Store.profiles). */
    public static class Profiles {
        private final Map<Long, Profile> byUser = new LinkedHashMap<>();
        public final List<Map<String, Object>> clubTags = new ArrayList<>();
        public final List<Map<String, Object>> musicTags = new ArrayList<>();

        Profiles() {
            String[] club = {"蹦迪", "清吧", "夜店", "livehouse", "KTV", "桌游"};
            for (int i = 0; i < club.length; i++) {
                clubTags.add(tag(201 + i, club[i]));
            }
            String[] music = {"流行", "摇滚", "民谣", "电子", "说唱", "古风"};
            for (int i = 0; i < music.length; i++) {
                musicTags.add(tag(301 + i, music[i]));
            }
        }

        private static Map<String, Object> tag(int id, String name) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("tagTemplateId", id);
            tag.put("name", name);
            return tag;
        }

        public Profile of(Store.User user) {
            return byUser.computeIfAbsent(user.id, k -> new Profile());
        }
    }

    /** What one user has here. Review states: 0 none, 1 under review, 2 passed, 3 refused. */
    public static class Profile {
        /** The users this one blocked, in the order they were blocked. */
        public final Set<Long> blacklist = new LinkedHashSet<>();
        public String checkVideo;
        public int videoCheckStatus;
        public String videoCheckReason;
        public String videoAvatar;
        public int videoAvatarStatus;
        public String videoAvatarFailReason;
        public String faceUrl;
        public int faceStatus;
        public int skillCheckStatus;
        /** The album: photo id to url, oldest first. */
        public final Map<String, String> photos = new LinkedHashMap<>();
    }

    /** The allowed video prices (diamonds a minute). */
    static final int MIN_VIDEO_PRICE = 1;
    static final int MAX_VIDEO_PRICE = 1000;
    static final int BLACKLIST_PAGE_SIZE = 20;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("tagTemplates/clubAndMusic", this::clubAndMusicTags);
        router.get("talkblacklist/list", this::blacklist);
        router.post("talkblacklist/add", this::block);
        router.post("talkblacklist/remove", this::unblock);
        router.post("videochecks/submit", this::submitVideoCheck);
        router.get("videochecks/status", this::videoCheckStatus);
        router.post("videochecks/submitVideoAvatar", this::submitVideoAvatar);
        router.post("videochecks/updateVideoOpenStatus", this::videoOpenStatus);
        router.post("videochecks/updateVideoPrice", this::videoPrice);
        router.post("games/updateAcceptGameStatus", this::gameStatus);
        router.post("faces", this::submitFace);
        router.delete("photos", this::deletePhoto);
        router.post("photos", this::addPhoto);
        router.post("talks", this::startTalk);
        router.delete("talks", this::endTalk);
        router.post("dynamics/reward", this::reward);
        router.get("talks/intimacy", this::intimacy);
    }

    /** Diamonds one reward of a dynamic costs; they go to its author. */
    static final long REWARD_DIAMONDS = 2;

    /** The UserData fields only the user sees of themselves: face and voice (skill) verification. */
    static void ownData(Store store, Store.User user, Map<String, Object> data) {
        Profile profile = store.profiles.of(user);
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("faceUrl", profile.faceUrl);
        face.put("status", profile.faceStatus);
        data.put("faceData", face);
        data.put("skillCheck", store.community.skillStatus(store, user));
    }

    /**
     * Fields of a user's page as the app reads them whoever looks: the user's own name
     * (realNickName, whatever remark the viewer gave), and "null" for a page without a voice
     * introduction (the pages test for that text before they parse the url).
     */
    static void pageFields(Map<String, Object> info) {
        info.put("realNickName", info.get("nickname"));
        Object intro = info.get("voiceIntroduce");
        if (intro == null || intro.toString().isEmpty()) {
            info.put("voiceIntroduce", "null");
        }
    }

    /** What a viewer's page of another user shows of their relation: whether the viewer blocked them. */
    static void seenBy(Store store, Store.User viewer, Store.User user, Map<String, Object> info) {
        info.put("isInMyBlacklist", store.profiles.of(viewer).blacklist.contains(user.id) ? 1 : 0);
        // The pages read the viewer's remark as text; no remark is an empty one.
        info.putIfAbsent("remark", "");
    }

    private Object clubAndMusicTags(Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clubTagTemplateList", StartupArea.copies(store.profiles.clubTags));
        data.put("musicTagTemplateList", StartupArea.copies(store.profiles.musicTags));
        return Reply.ok(data);
    }

    private Store.User target(Call call) {
        Store.User user = call.user();
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        if (target.id == user.id) {
            throw new ApiError("不能对自己操作");
        }
        return target;
    }

    /** GET talkblacklist/list: one page (from 1) of the users the caller blocked, last blocked first. */
    private Object blacklist(Call call) {
        Store.User user = call.user();
        List<Long> ids = new ArrayList<>(store.profiles.of(user).blacklist);
        java.util.Collections.reverse(ids);
        int page = Math.max(1, call.integer("page", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * BLACKLIST_PAGE_SIZE; i < ids.size() && i < page * BLACKLIST_PAGE_SIZE; i++) {
            Store.User blocked = store.user(ids.get(i));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", String.valueOf(blocked.id));
            bean.put("nickname", blocked.nickname());
            bean.put("avatar", blocked.profile.get("avatar"));
            bean.put("sex", blocked.sex());
            bean.put("vip", CommunityArea.intOf(blocked.profile.get("vip")));
            bean.put("charmLevel", CommunityArea.intOf(blocked.profile.get("charmLevel")));
            out.add(bean);
        }
        return Reply.ok(out);
    }

    private Object block(Call call) {
        Store.User target = target(call);
        if (!store.profiles.of(call.user()).blacklist.add(target.id)) {
            throw new ApiError("已在黑名单中");
        }
        return Reply.ok("已加入黑名单", null);
    }

    private Object unblock(Call call) {
        Store.User target = target(call);
        if (!store.profiles.of(call.user()).blacklist.remove(target.id)) {
            throw new ApiError("对方不在黑名单中");
        }
        return Reply.ok("已移出黑名单", null);
    }

    /**
     * POST videochecks/submit: a woman whose voice is verified applies with a video; the
     * application waits for review (status 1). One under review or passed cannot be sent again.
     */
    private Object submitVideoCheck(Call call) {
        Store.User user = call.user();
        String video = call.required("video", "请先录制视频");
        Profile profile = store.profiles.of(user);
        if (user.sex() != 2) {
            throw new ApiError("仅女生可以申请");
        }
        if (profile.skillCheckStatus != 3) {
            throw new ApiError("请先通过语音认证");
        }
        if (profile.videoCheckStatus == 1) {
            throw new ApiError("申请审核中，请耐心等待");
        }
        if (profile.videoCheckStatus == 2) {
            throw new ApiError("已通过审核");
        }
        profile.checkVideo = video;
        profile.videoCheckStatus = 1;
        profile.videoCheckReason = null;
        mirror(user, profile);
        return Reply.ok("申请成功", null);
    }

    private Object videoCheckStatus(Call call) {
        Profile profile = store.profiles.of(call.user());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", profile.videoCheckStatus);
        data.put("reason", profile.videoCheckReason);
        data.put("videoAvatar", profile.videoAvatar);
        data.put("videoAvatarStatus", profile.videoAvatarStatus);
        data.put("videoAvatarFailReason", profile.videoAvatarFailReason);
        return Reply.ok(data);
    }

    /** POST videochecks/submitVideoAvatar: only a passed video applicant; it waits for review. */
    private Object submitVideoAvatar(Call call) {
        Store.User user = call.user();
        String videoAvatar = call.required("videoAvatar", "请先上传视频");
        Profile profile = store.profiles.of(user);
        if (profile.videoCheckStatus != 2) {
            throw new ApiError("请先通过视频女神审核");
        }
        if (profile.videoAvatarStatus == 1) {
            throw new ApiError("视频形象审核中，请耐心等待");
        }
        profile.videoAvatar = videoAvatar;
        profile.videoAvatarStatus = 1;
        profile.videoAvatarFailReason = null;
        mirror(user, profile);
        return Reply.ok("提交成功", null);
    }

    /** Keeps the UserExtInfo the app reads in step with the review states. */
    static void mirror(Store.User user, Profile profile) {
        user.ext.put("videoCheckStatus", profile.videoCheckStatus);
        user.ext.put("videoAvatarStatus", profile.videoAvatarStatus);
    }

    /** The operators' review of a video application (as the backend's admin does it). */
    public static void reviewVideoCheck(Store store, Store.User user, boolean pass, String reason) {
        Profile profile = store.profiles.of(user);
        profile.videoCheckStatus = pass ? 2 : 3;
        profile.videoCheckReason = pass ? null : reason;
        mirror(user, profile);
    }

    /** The operators' review of a video avatar. */
    public static void reviewVideoAvatar(Store store, Store.User user, boolean pass, String reason) {
        Profile profile = store.profiles.of(user);
        profile.videoAvatarStatus = pass ? 2 : 3;
        profile.videoAvatarFailReason = pass ? null : reason;
        mirror(user, profile);
    }

    /** POST videochecks/updateVideoOpenStatus: the three video switches, each 0 or 1. */
    private Object videoOpenStatus(Call call) {
        Store.User user = call.user();
        int chat = flag(call, "isAcceptVideoChat");
        int order = flag(call, "isAcceptVideoOrder");
        int avatar = flag(call, "isVideoAvatarOpen");
        Profile profile = store.profiles.of(user);
        if ((order == 1 || avatar == 1) && profile.videoCheckStatus != 2) {
            throw new ApiError("请先通过视频女神审核");
        }
        if (avatar == 1 && profile.videoAvatarStatus != 2) {
            throw new ApiError("请先上传视频形象");
        }
        user.profile.put("isAcceptVideoChat", chat);
        user.profile.put("isAcceptVideoOrder", order);
        user.profile.put("isVideoAvatarOpen", avatar);
        return Reply.ok("设置成功", null);
    }

    private Object videoPrice(Call call) {
        Store.User user = call.user();
        long price = call.lng("videoPrice", -1);
        if (price < MIN_VIDEO_PRICE || price > MAX_VIDEO_PRICE) {
            throw new ApiError("价格不正确");
        }
        if (store.profiles.of(user).videoCheckStatus != 2) {
            throw new ApiError("请先通过视频女神审核");
        }
        user.profile.put("videoPrice", String.valueOf(price));
        return Reply.ok("设置成功", null);
    }

    /** POST games/updateAcceptGameStatus: the two game call switches, each 0 or 1. */
    private Object gameStatus(Call call) {
        Store.User user = call.user();
        user.profile.put("isAcceptGameChat", flag(call, "isAcceptGameChat"));
        user.profile.put("isAcceptGameMatch", flag(call, "isAcceptGameMatch"));
        return Reply.ok("设置成功", null);
    }

    private static int flag(Call call, String name) {
        int value = call.integer(name, -1);
        if (value != 0 && value != 1) {
            throw new ApiError("参数错误：" + name);
        }
        return value;
    }

    /**
     * POST faces: the photo taken of the user's face (the account's own mobile) waits for review;
     * answers the user's data with the face record.
     */
    private Object submitFace(Call call) {
        Store.User user = call.user();
        String mobile = call.required("mobile", "请输入手机号");
        if (!mobile.equals(user.mobile)) {
            throw new ApiError("手机号与账号不符");
        }
        String faceUrl = call.required("faceUrl", "请先拍摄人脸照片");
        Profile profile = store.profiles.of(user);
        if (profile.faceStatus == 2) {
            throw new ApiError("已通过人脸认证");
        }
        profile.faceUrl = faceUrl;
        profile.faceStatus = 1;
        return Reply.ok("提交成功", Views.loginData(store, user));
    }

    /**
     * GET talks/intimacy?targetUserId: how close the caller is to the user (IntimacyData): the
     * intimacy and, for each step the configuration names, whether it is reached and what it takes.
     */
    private Object intimacy(Call call) {
        Store.User user = call.user();
        Store.User target = target(call);
        Store.Relation relation = user.relations.get(target.id);
        long value = relation == null ? 0 : relation.intimacy;
        Catalog catalog = store.catalog();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("intimacy", value);
        step(data, "friend", value, catalog.intimacyFor("becomeFriendValue"), "成为好友");
        step(data, "closeFriend", value, catalog.intimacyFor("becomeCloseFriendValue"), "成为挚友");
        step(data, "imageMsg", value, catalog.intimacyFor("imageMsgUnlockValue"), "解锁图片消息");
        step(data, "voiceMsg", value, catalog.intimacyFor("voiceMsgUnlockValue"), "解锁语音消息");
        step(data, "videoMsg", value, catalog.intimacyFor("videoMsgUnlockValue"), "解锁视频消息");
        List<String> rules = new ArrayList<>();
        rules.add("互相聊天、送礼物可以增加亲密度");
        data.put("ruleDescList", rules);
        return Reply.ok(data);
    }

    private static void step(Map<String, Object> data, String name, long value, long needed, String what) {
        data.put(name + "Unlock", value >= needed);
        data.put(name + "Title", "亲密度达到" + needed + "可" + what);
    }

    /** POST photos?photo: adds an uploaded picture or video to the caller's album. */
    private Object addPhoto(Call call) {
        Store.User user = call.user();
        String photo = call.required("photo", "请先上传图片");
        Profile profile = store.profiles.of(user);
        String id = String.valueOf(++photoIds);
        profile.photos.put(id, photo);
        return Reply.ok("已提交审核", id);
    }

    private long photoIds;

    /** POST talks?targetUserId: the caller starts talking with the user (they become contacts). */
    private Object startTalk(Call call) {
        Store.User target = target(call);
        Store.User user = call.user();
        if (store.profiles.of(target).blacklist.contains(user.id)) {
            throw new ApiError("对方已将你拉黑");
        }
        store.relation(user, target);
        return Reply.ok("添加成功", null);
    }

    /** DELETE talks?targetUserId: the caller stops talking with the user, both ways. */
    private Object endTalk(Call call) {
        Store.User target = target(call);
        Store.User user = call.user();
        if (user.relations.remove(target.id) == null) {
            throw new ApiError("对方不是你的好友");
        }
        target.relations.remove(user.id);
        return Reply.ok("删除成功", null);
    }

    /**
     * POST dynamics/reward?dynamicId&count&targetUserId: the caller pays count rewards to the
     * dynamic's author.
     */
    private Object reward(Call call) {
        Store.User user = call.user();
        Store.User author = target(call);
        call.required("dynamicId", "动态不存在");
        long count = call.lng("count", 1);
        if (count < 1) {
            throw new ApiError("参数错误：count");
        }
        long price = REWARD_DIAMONDS * count;
        if (user.diamonds < price) {
            throw new ApiError("钻石余额不足");
        }
        user.diamonds -= price;
        author.diamonds += price;
        return Reply.ok("打赏成功", null);
    }

    /** DELETE photos?photoId: removes a photo of the caller's own album. */
    private Object deletePhoto(Call call) {
        Store.User user = call.user();
        String photoId = call.required("photoId", "请选择照片");
        if (store.profiles.of(user).photos.remove(photoId) == null) {
            throw new ApiError("照片不存在");
        }
        return Reply.ok("删除成功", null);
    }
}
