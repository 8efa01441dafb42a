// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Users and log in: verification codes, log in by code, register, invite codes, the signed-in
 * user's own info (basic, ext, asset), profile changes and account deletion.
 */
public class UsersArea implements Area {

    /** The profile fields PUT users may set, as ClubApiService names them. */
    private static final String[] PROFILE_KEYS = {
            "avatar", "sign", "age", "nickname", "clubTagIds", "musicTagIds", "height", "weight",
            "measurement", "isHidePush", "isHidePosition", "isHideOnline", "isHideIdentity",
            "profession", "isHideBeauty", "isOrder", "isAvi", "cityCode", "voicePrice",
            "voiceIntroduce", "selfTagIds", "interestTagIds", "isAvmi", "profileCover"};

    /** Those of them the beans read as numbers. */
    private static final Set<String> NUMBER_KEYS = new HashSet<>(Arrays.asList(
            "age", "height", "weight", "isHidePush", "isHidePosition", "isHideOnline", "isHideIdentity",
            "isHideBeauty", "isOrder", "isAvi", "isAvmi"));

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("verfications", this::sendCode);
        router.post("verfications", this::loginByCode);
        router.post("verfications/verifyCode", this::verifyCode);
        router.post("users/register/v3", this::registerUser);
        router.get("users/verifyInviteCode", this::verifyInviteCode);
        router.get("users/basicInfo", call -> Reply.ok(Views.userInfo(store, call.user(), true)));
        router.get("users/asset", call -> Reply.ok(Views.userInfo(store, call.user(), true)));
        router.get("users/getExtInfo", this::extInfo);
        router.post("users/useLevelUpCard", this::useLevelUpCard);
        router.get("users/profileModifyConfig", this::profileModifyConfig);
        router.post("users/modifyAvatar", this::modifyAvatar);
        router.post("users/modifyNickname", this::modifyNickname);
        router.put("users", this::updateProfile);
        router.get("users/v6", this::userDetail);
        router.put("users/deleteWithVercode", this::deleteAccount);
    }

    static String checkedMobile(Call call) {
        String mobile = call.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        return mobile;
    }

    /** GET verfications: makes a code for the mobile and sends it by SMS. */
    private Object sendCode(Call call) {
        String mobile = checkedMobile(call);
        store.sendCode(mobile, call.integer("type", 0));
        return Reply.ok("验证码已发送", null);
    }

    /**
     * POST verfications: logs in by the code sent to the mobile. A known user gets a new token
     * and isUserExist "1"; an unknown mobile gets isUserExist "0" (with the invite code checked
     * for it, if any) and keeps its code for registering.
     */
    private Object loginByCode(Call call) {
        String mobile = checkedMobile(call);
        String code = call.required("vercode", "请输入验证码");
        store.checkCode(mobile, code);
        Store.User user = store.userByMobile(mobile);
        if (user == null) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isUserExist", "0");
            data.put("usedInviteCode", store.rememberedInviteCode(mobile));
            return Reply.ok("请完善资料", data);
        }
        store.useCode(mobile);
        store.renewToken(user);
        user.profile.put("loginTimestamp", System.currentTimeMillis());
        rememberDevice(user, call);
        store.startSession(user);
        return Reply.ok("登录成功", Views.loginData(store, user));
    }

    /** POST verfications/verifyCode: checks a code sent to the signed-in user's mobile. */
    private Object verifyCode(Call call) {
        Store.User user = call.user();
        store.checkCode(user.mobile, call.required("vercode", "请输入验证码"));
        return Reply.ok("验证成功", null);
    }

    /** POST users/register/v3: makes the user of a mobile whose code checks out. */
    private Object registerUser(Call call) {
        String mobile = checkedMobile(call);
        String code = call.required("vercode", "请输入验证码");
        store.checkCode(mobile, code);
        if (store.userByMobile(mobile) != null) {
            throw new ApiError("该手机号已注册，请直接登录");
        }
        String nickname = call.required("nickname", "请输入昵称");
        int sex = call.integer("sex", 0);
        if (sex != 1 && sex != 2) {
            throw new ApiError("请选择性别");
        }
        String inviteCode = call.str("inviteCode");
        if (inviteCode == null || inviteCode.trim().isEmpty()) {
            inviteCode = store.rememberedInviteCode(mobile);
        }
        Store.User inviter = null;
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            inviter = store.userByInviteCode(inviteCode);
            if (inviter == null) {
                throw new ApiError("邀请码无效");
            }
        }

        Store.User user = store.createUser(mobile);
        user.usedInviteCode = inviter == null ? null : inviter.inviteCode;
        user.freeNicknameChangesLeft = store.catalog().freeNicknameChanges;
        Map<String, Object> p = user.profile;
        p.put("nickname", nickname);
        p.put("avatar", call.str("avatar") == null ? "" : call.str("avatar"));
        p.put("sex", sex);
        p.put("type", 1);
        if (call.str("beautyVideo") != null) {
            p.put("beautyVideo", call.str("beautyVideo"));
        }
        p.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("loginTimestamp", System.currentTimeMillis());
        p.put("inRefundMode", 0);
        WalletArea.levels(store, user);
        p.put("isAvi", 1);
        p.put("isAvmi", 1);
        user.ext.put("singerStatus", 0);
        user.ext.put("videoAvatarStatus", 0);
        user.ext.put("videoCheckStatus", 0);
        // The cards the configuration gives at registration; only men spend cards.
        if (sex == 1) {
            Catalog catalog = store.catalog();
            give(user, Catalog.CARD_TALK, catalog.intVersion("registerGivingTalkCardCount"));
            give(user, Catalog.CARD_CHAT_ORDER, catalog.intVersion("registerGivingChatOrderCardCount"));
            give(user, Catalog.CARD_VOICE_CHAT_ORDER, catalog.intVersion("registerGivingVoiceChatOrderCardCount"));
        }
        rememberDevice(user, call);
        store.useCode(mobile);
        store.startSession(user);
        return Reply.ok("注册成功", Views.loginData(store, user));
    }

    private void give(Store.User user, int type, int count) {
        for (int i = 0; i < count; i++) {
            store.giveCard(user, type, store.catalog().cardValidMillis);
        }
    }

    private void rememberDevice(Store.User user, Call call) {
        for (String key : new String[]{"deviceId", "deviceSystemInfo", "sourceFor", "imei", "oaid", "ua"}) {
            if (call.str(key) != null) {
                user.device.put(key, call.str(key));
            }
        }
    }

    /**
     * GET users/verifyInviteCode: the code must be some user's own invite code. It is kept for
     * the mobile, so that its log in and registration carry it.
     */
    private Object verifyInviteCode(Call call) {
        String inviteCode = call.required("inviteCode", "请输入邀请码");
        Store.User inviter = store.userByInviteCode(inviteCode);
        if (inviter == null) {
            throw new ApiError("邀请码无效");
        }
        String mobile = call.str("mobile");
        if (mobile != null && !mobile.trim().isEmpty()) {
            if (mobile.trim().equals(inviter.mobile)) {
                throw new ApiError("不能使用自己的邀请码");
            }
            store.rememberInviteCode(mobile.trim(), inviter.inviteCode);
        }
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("inviteCode", inviter.inviteCode);
        check.put("userId", inviter.id);
        check.put("nickname", inviter.nickname());
        return Reply.ok(check);
    }

    private Object extInfo(Call call) {
        return Reply.ok(new LinkedHashMap<>(call.user().ext));
    }

    /** How long a level-up card runs once used. */
    static final long LEVEL_UP_CARD_MILLIS = 24 * 60 * 60 * 1000L;

    /** POST users/useLevelUpCard: an unused card (status 1) runs (status 2) until levelUpCardExpiredAt, in millis. */
    private Object useLevelUpCard(Call call) {
        Store.User user = call.user();
        if (CommunityArea.intOf(user.ext.get("levelUpCardStatus")) != 1) {
            throw new ApiError("没有可使用的升级卡");
        }
        user.ext.put("levelUpCardStatus", 2);
        user.ext.put("levelUpCardExpiredAt", System.currentTimeMillis() + LEVEL_UP_CARD_MILLIS);
        return Reply.ok("使用成功", null);
    }

    private Object profileModifyConfig(Call call) {
        Store.User user = call.user();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("freeModifyNicknameTimesLeft", user.freeNicknameChangesLeft);
        config.put("modifyNicknameDiamonds", store.catalog().nicknameChangeDiamonds);
        return Reply.ok(config);
    }

    private Object modifyAvatar(Call call) {
        Store.User user = call.user();
        String avatar = call.required("avatar", "请上传头像");
        user.profile.put("avatar", avatar);
        return Reply.ok("修改成功", avatar);
    }

    /** POST users/modifyNickname: free while free changes are left, then paid in diamonds. */
    private Object modifyNickname(Call call) {
        Store.User user = call.user();
        String nickname = call.required("nickname", "请输入昵称");
        if (nickname.equals(user.nickname())) {
            throw new ApiError("新昵称与原昵称相同");
        }
        if (user.freeNicknameChangesLeft > 0) {
            user.freeNicknameChangesLeft--;
        } else {
            long price = store.catalog().nicknameChangeDiamonds;
            if (user.diamonds < price) {
                throw new ApiError("钻石余额不足");
            }
            user.diamonds -= price;
        }
        user.profile.put("nickname", nickname);
        return Reply.ok("修改成功", nickname);
    }

    /** PUT users: sets each profile field the app sent; those left out stay as they were. */
    private Object updateProfile(Call call) {
        Store.User user = call.user();
        for (String key : PROFILE_KEYS) {
            String value = call.str(key);
            if (value == null) {
                continue;
            }
            if (key.equals("nickname") && value.trim().isEmpty()) {
                throw new ApiError("昵称不能为空");
            }
            if (NUMBER_KEYS.contains(key)) {
                try {
                    user.profile.put(key, Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError("参数错误：" + key);
                }
            } else {
                user.profile.put(key, value);
            }
        }
        return Reply.ok("修改成功", null);
    }

    /** GET users/v6: a user's detail page, as the viewer sees it. */
    private Object userDetail(Call call) {
        Store.User viewer = call.user();
        long targetId = call.lng("targetUserId", viewer.id);
        Store.User target = store.user(targetId);
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        return Reply.ok(Views.userDetail(store, viewer, target));
    }

    /**
     * PUT users/deleteWithVercode: closes the account after checking the code sent to its mobile.
     * The user is no longer type 1; logging in again leads to the withdrawn-user screen.
     */
    private Object deleteAccount(Call call) {
        Store.User user = call.user();
        store.checkCode(user.mobile, call.required("vercode", "请输入验证码"));
        store.useCode(user.mobile);
        user.profile.put("type", 2);
        return Reply.ok("账号已注销", null);
    }
}
