/*
 * Holds one user's profile as a flat set of fields: identity, display data, money and level
 * values, privacy and feature flags, tags, location and body data, club links and credentials.
 * There is no logic. Getters return the stored values themselves and setters overwrite them, so
 * lists handed out can be changed by the caller. The class is Serializable, and so is the nested
 * JoinOpenClubBean, which serializing a UserInfo with joinOpenClub set requires.
 */
package com.norviza.clubprogram.entiy.login;

import com.norviza.clubprogram.entiy.my.LabelData;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server sends it, for the signed-in user and for others (userBox, user).
 */
public class UserInfo implements Serializable {
    /**
     * Diamond and money amounts here are Strings (assetDiamond, totalConsumeDiamond,
     * totalPayMoney, videoPrice, voicePrice), while nextVipNeedDiamond and nextVipNeedMoney are
     * ints. Mixing them in arithmetic needs parsing first.
     */
    private String assetDiamond;
    private String avatar;
    /**
     * avatarFrame, messageDecoration and voiceMsgSkin are plain Strings, and this class does not
     * check their contents.
     */
    private String avatarFrame;
    /**
     * charmLevel and charmValue are ints while newCharmValue is a String. The three are set
     * independently, and none is derived from another.
     */
    private int charmLevel;
    /**
     * A String, so date comparisons need parsing; loginTimestamp, by contrast, is a long.
     */
    private String gmtCreate;
    private int inRefundMode;
    /**
     * Tags are stored twice: interestTagList as LabelData objects and interestTagIds as one
     * String. Nothing here keeps the list and the id String in step.
     */
    private List<LabelData> interestTagList;
    /**
     * ipLocationName, cityName and inputCityName are three separate location Strings, and the
     * class picks none over the others.
     */
    private String ipLocationName;
    /**
     * The is-prefixed fields are ints as received rather than booleans, so each check must compare
     * against the number the data uses. This class defines no constants for them.
     */
    private int isAcceptVideoChat;
    /**
     * isAvi and isAvmi are ints like the other flags, and this class gives them no meaning.
     */
    private int isAvi;
    private int isCommunityCertification;
    private int isHidePush;
    private int isIdCardCertification;
    private int isTalkRelation;
    private int isVideoOpen;
    private int isVoiceChampion;
    /**
     * isVoiceOpen, isVideoOpen, isVoiceMatchOpen and isVideoAvatarOpen are separate switches.
     * voicePrice and videoPrice are stored regardless of them.
     */
    private int isVoiceOpen;
    private String mobile;
    /** The user's own invite code, which others enter when they register. */
    private String inviteCode;
    private String newCharmValue;
    private String nickname;
    private int nicknameChangeColor;
    private int openHouseStatus;
    /**
     * nickname, realNickName and remark are three separate name Strings; which one a screen shows
     * is decided outside this class.
     */
    private String realNickName;
    private String remark;
    /**
     * Same pairing as the interest tags: selfTagList holds LabelData objects and selfTagIds holds
     * a single String, and they are set independently.
     */
    private List<LabelData> selfTagList;
    /**
     * Stored as the int the data sends; no mapping to named values is defined here.
     */
    private int sex;
    /**
     * Kept as a plain String on the profile, like any other field.
     */
    private String teenModePassword;
    /**
     * token and userSig live on the profile like any other field, so copying or serializing a
     * UserInfo carries them along.
     */
    private String token;
    private String totalConsumeDiamond;
    /**
     * A long, separate from the String userId; neither is derived from the other.
     */
    private long uniqueCode;
    private String userId;
    private String userSig;
    /**
     * videoAvatar and videoAvatarCover are stored separately, and nothing here checks that one is
     * set whenever the other is.
     */
    private String videoAvatar;
    private String videoAvatarCover;
    private String videoPrice;
    private int vip;
    private String voiceIntroduce;
    private String voicePrice;
    /**
     * age is an int while height, weight and measurement are Strings, so numeric use of height,
     * weight and measurement needs parsing first.
     */
    private int age;
    private int charmValue;
    /**
     * The only double field; it reads 0.0 when unset.
     */
    private double intimacy;
    private int isAcceptGameChat;
    /**
     * isInMyBlacklist, isFriend and isTalkRelation are plain int snapshots. Nothing here refreshes
     * them, so a kept UserInfo can hold outdated values.
     */
    private int isInMyBlacklist;
    private String messageDecoration;
    private int type;
    private String voiceMsgSkin;
    private String interestTagIds;
    private int isAvmi;
    private int isVoiceMatchOpen;
    private String selfTagIds;
    private int accountHealthLevel;
    /**
     * beautyCover and beautyVideo also exist in FaceData; these are independent copies.
     */
    private String beautyCover;
    private String beautyVideo;
    private int chatOrderReplyLevel;
    private String cityName;
    /**
     * clubApplyId, isApplyClub, isInviteClub, isJoinClub and joinOpenClub each describe club state
     * on their own, and nothing here checks that they agree.
     */
    private int clubApplyId;
    /**
     * count has no meaning fixed in this class; it is stored and returned as given.
     */
    private int count;
    private String height;
    private String inputCityName;
    private int isAcceptGameMatch;
    private int isAcceptVideoOrder;
    private int isApply;
    private int isApplyClub;
    private int isBeautyCertification;
    private int isFriend;
    private int isGuardOpen;
    private int isHideBeauty;
    private int isHideIdentity;
    private int isHideOnline;
    private int isHidePosition;
    private int isInvite;
    private int isInviteClub;
    private int isJoinClub;
    /**
     * isApply, isInvite and isOrder are ints with no link to the club fields beyond their names.
     */
    private int isOrder;
    /**
     * UserData has its own isSucBeauty. The two are separate fields, and setting one leaves the
     * other unchanged.
     */
    private int isSucBeauty;
    private int isVideoAvatarOpen;
    /**
     * Null until set. It is the only nested object field, and its type is declared below.
     */
    private JoinOpenClubBean joinOpenClub;
    /**
     * locationBarId and locationBarName are set independently, and nothing checks that the name
     * matches the id.
     */
    private int locationBarId;
    private String locationBarName;
    /**
     * A long here, but SummonListData keeps loginTimestamp as a String, so moving the value
     * between them needs conversion.
     */
    private long loginTimestamp;
    private String measurement;
    /**
     * Both next-VIP amounts are ints and can be used in arithmetic directly, unlike the String
     * amounts.
     */
    private int nextVipNeedDiamond;
    private int nextVipNeedMoney;
    private String profession;
    /**
     * sign, profession and voiceIntroduce are free Strings with no length or content checks here.
     */
    private String sign;
    /**
     * An int minute count. This class never adds to it, so it changes only through
     * setTodayVoiceOrderMinutes.
     */
    private int todayVoiceOrderMinutes;
    private String totalPayMoney;
    private String weight;

    public int getAccountHealthLevel() {
        return accountHealthLevel;
    }

    /**
     * Returns 0 for a profile whose age was never set, which callers cannot tell apart from a real
     * 0.
     */
    public int getAge() {
        return age;
    }

    public String getAssetDiamond() {
        return assetDiamond;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public String getBeautyCover() {
        return beautyCover;
    }

    public String getBeautyVideo() {
        return beautyVideo;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getChatOrderReplyLevel() {
        return chatOrderReplyLevel;
    }

    public String getCityName() {
        return cityName;
    }

    public int getClubApplyId() {
        return clubApplyId;
    }

    public int getCount() {
        return count;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getHeight() {
        return height;
    }

    public int getInRefundMode() {
        return inRefundMode;
    }

    public String getInputCityName() {
        return inputCityName;
    }

    public String getInterestTagIds() {
        return interestTagIds;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * profile.
     */
    public List<LabelData> getInterestTagList() {
        return interestTagList;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public String getIpLocationName() {
        return ipLocationName;
    }

    public int getIsAcceptGameChat() {
        return isAcceptGameChat;
    }

    public int getIsAcceptGameMatch() {
        return isAcceptGameMatch;
    }

    public int getIsAcceptVideoChat() {
        return isAcceptVideoChat;
    }

    public int getIsAcceptVideoOrder() {
        return isAcceptVideoOrder;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsApplyClub() {
        return isApplyClub;
    }

    public int getIsAvi() {
        return isAvi;
    }

    public int getIsAvmi() {
        return isAvmi;
    }

    public int getIsBeautyCertification() {
        return isBeautyCertification;
    }

    public int getIsCommunityCertification() {
        return isCommunityCertification;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsGuardOpen() {
        return isGuardOpen;
    }

    public int getIsHideBeauty() {
        return isHideBeauty;
    }

    public int getIsHideIdentity() {
        return isHideIdentity;
    }

    public int getIsHideOnline() {
        return isHideOnline;
    }

    public int getIsHidePosition() {
        return isHidePosition;
    }

    public int getIsHidePush() {
        return isHidePush;
    }

    public int getIsIdCardCertification() {
        return isIdCardCertification;
    }

    public int getIsInMyBlacklist() {
        return isInMyBlacklist;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsInviteClub() {
        return isInviteClub;
    }

    public int getIsJoinClub() {
        return isJoinClub;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public int getIsSucBeauty() {
        return isSucBeauty;
    }

    public int getIsTalkRelation() {
        return isTalkRelation;
    }

    public int getIsVideoAvatarOpen() {
        return isVideoAvatarOpen;
    }

    public int getIsVideoOpen() {
        return isVideoOpen;
    }

    public int getIsVoiceChampion() {
        return isVoiceChampion;
    }

    public int getIsVoiceMatchOpen() {
        return isVoiceMatchOpen;
    }

    public int getIsVoiceOpen() {
        return isVoiceOpen;
    }

    public JoinOpenClubBean getJoinOpenClub() {
        return joinOpenClub;
    }

    public int getLocationBarId() {
        return locationBarId;
    }

    public String getLocationBarName() {
        return locationBarName;
    }

    public long getLoginTimestamp() {
        return loginTimestamp;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getMessageDecoration() {
        return messageDecoration;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * getInviteCode and setInviteCode sit apart from the sorted accessors but behave like every
     * other pair.
     */
    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNewCharmValue() {
        return newCharmValue;
    }

    public int getNextVipNeedDiamond() {
        return nextVipNeedDiamond;
    }

    public int getNextVipNeedMoney() {
        return nextVipNeedMoney;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameChangeColor() {
        return nicknameChangeColor;
    }

    public int getOpenHouseStatus() {
        return openHouseStatus;
    }

    public String getProfession() {
        return profession;
    }

    public String getRealNickName() {
        return realNickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelfTagIds() {
        return selfTagIds;
    }

    /**
     * Like getInterestTagList, this hands out the stored list itself; it is null until set.
     */
    public List<LabelData> getSelfTagList() {
        return selfTagList;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getTeenModePassword() {
        return teenModePassword;
    }

    public int getTodayVoiceOrderMinutes() {
        return todayVoiceOrderMinutes;
    }

    /**
     * Returns the token kept on this profile. It changes only through setToken, so a newly issued
     * token must be set here for readers of this object to see it.
     */
    public String getToken() {
        return token;
    }

    public String getTotalConsumeDiamond() {
        return totalConsumeDiamond;
    }

    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public int getType() {
        return type;
    }

    public long getUniqueCode() {
        return uniqueCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getVideoAvatar() {
        return videoAvatar;
    }

    public String getVideoAvatarCover() {
        return videoAvatarCover;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public int getVip() {
        return vip;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public String getVoiceMsgSkin() {
        return voiceMsgSkin;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setAccountHealthLevel(int accountHealthLevel) {
        this.accountHealthLevel = accountHealthLevel;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAssetDiamond(String assetDiamond) {
        this.assetDiamond = assetDiamond;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setBeautyCover(String beautyCover) {
        this.beautyCover = beautyCover;
    }

    public void setBeautyVideo(String beautyVideo) {
        this.beautyVideo = beautyVideo;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setChatOrderReplyLevel(int chatOrderReplyLevel) {
        this.chatOrderReplyLevel = chatOrderReplyLevel;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setClubApplyId(int clubApplyId) {
        this.clubApplyId = clubApplyId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setInRefundMode(int inRefundMode) {
        this.inRefundMode = inRefundMode;
    }

    public void setInputCityName(String inputCityName) {
        this.inputCityName = inputCityName;
    }

    public void setInterestTagIds(String interestTagIds) {
        this.interestTagIds = interestTagIds;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through this
     * profile. interestTagIds is left untouched.
     */
    public void setInterestTagList(List<LabelData> interestTagList) {
        this.interestTagList = interestTagList;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setIpLocationName(String ipLocationName) {
        this.ipLocationName = ipLocationName;
    }

    public void setIsAcceptGameChat(int isAcceptGameChat) {
        this.isAcceptGameChat = isAcceptGameChat;
    }

    public void setIsAcceptGameMatch(int isAcceptGameMatch) {
        this.isAcceptGameMatch = isAcceptGameMatch;
    }

    public void setIsAcceptVideoChat(int isAcceptVideoChat) {
        this.isAcceptVideoChat = isAcceptVideoChat;
    }

    public void setIsAcceptVideoOrder(int isAcceptVideoOrder) {
        this.isAcceptVideoOrder = isAcceptVideoOrder;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setIsApplyClub(int isApplyClub) {
        this.isApplyClub = isApplyClub;
    }

    public void setIsAvi(int isAvi) {
        this.isAvi = isAvi;
    }

    public void setIsAvmi(int isAvmi) {
        this.isAvmi = isAvmi;
    }

    public void setIsBeautyCertification(int isBeautyCertification) {
        this.isBeautyCertification = isBeautyCertification;
    }

    public void setIsCommunityCertification(int isCommunityCertification) {
        this.isCommunityCertification = isCommunityCertification;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsGuardOpen(int isGuardOpen) {
        this.isGuardOpen = isGuardOpen;
    }

    public void setIsHideBeauty(int isHideBeauty) {
        this.isHideBeauty = isHideBeauty;
    }

    public void setIsHideIdentity(int isHideIdentity) {
        this.isHideIdentity = isHideIdentity;
    }

    public void setIsHideOnline(int isHideOnline) {
        this.isHideOnline = isHideOnline;
    }

    public void setIsHidePosition(int isHidePosition) {
        this.isHidePosition = isHidePosition;
    }

    public void setIsHidePush(int isHidePush) {
        this.isHidePush = isHidePush;
    }

    public void setIsIdCardCertification(int isIdCardCertification) {
        this.isIdCardCertification = isIdCardCertification;
    }

    public void setIsInMyBlacklist(int isInMyBlacklist) {
        this.isInMyBlacklist = isInMyBlacklist;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public void setIsInviteClub(int isInviteClub) {
        this.isInviteClub = isInviteClub;
    }

    public void setIsJoinClub(int isJoinClub) {
        this.isJoinClub = isJoinClub;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsSucBeauty(int isSucBeauty) {
        this.isSucBeauty = isSucBeauty;
    }

    public void setIsTalkRelation(int isTalkRelation) {
        this.isTalkRelation = isTalkRelation;
    }

    public void setIsVideoAvatarOpen(int isVideoAvatarOpen) {
        this.isVideoAvatarOpen = isVideoAvatarOpen;
    }

    public void setIsVideoOpen(int isVideoOpen) {
        this.isVideoOpen = isVideoOpen;
    }

    public void setIsVoiceChampion(int isVoiceChampion) {
        this.isVoiceChampion = isVoiceChampion;
    }

    public void setIsVoiceMatchOpen(int isVoiceMatchOpen) {
        this.isVoiceMatchOpen = isVoiceMatchOpen;
    }

    public void setIsVoiceOpen(int isVoiceOpen) {
        this.isVoiceOpen = isVoiceOpen;
    }

    public void setJoinOpenClub(JoinOpenClubBean joinOpenClub) {
        this.joinOpenClub = joinOpenClub;
    }

    public void setLocationBarId(int locationBarId) {
        this.locationBarId = locationBarId;
    }

    public void setLocationBarName(String locationBarName) {
        this.locationBarName = locationBarName;
    }

    /**
     * Overwrites the stored time without any check on ordering, so an older value can replace a
     * newer one.
     */
    public void setLoginTimestamp(long loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public void setMessageDecoration(String messageDecoration) {
        this.messageDecoration = messageDecoration;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewCharmValue(String newCharmValue) {
        this.newCharmValue = newCharmValue;
    }

    public void setNextVipNeedDiamond(int nextVipNeedDiamond) {
        this.nextVipNeedDiamond = nextVipNeedDiamond;
    }

    public void setNextVipNeedMoney(int nextVipNeedMoney) {
        this.nextVipNeedMoney = nextVipNeedMoney;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameChangeColor(int nicknameChangeColor) {
        this.nicknameChangeColor = nicknameChangeColor;
    }

    public void setOpenHouseStatus(int openHouseStatus) {
        this.openHouseStatus = openHouseStatus;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRealNickName(String realNickName) {
        this.realNickName = realNickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelfTagIds(String selfTagIds) {
        this.selfTagIds = selfTagIds;
    }

    /**
     * Leaves selfTagIds untouched, so after this call the list and the id String may describe
     * different tags.
     */
    public void setSelfTagList(List<LabelData> selfTagList) {
        this.selfTagList = selfTagList;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTeenModePassword(String teenModePassword) {
        this.teenModePassword = teenModePassword;
    }

    public void setTodayVoiceOrderMinutes(int todayVoiceOrderMinutes) {
        this.todayVoiceOrderMinutes = todayVoiceOrderMinutes;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalConsumeDiamond(String totalConsumeDiamond) {
        this.totalConsumeDiamond = totalConsumeDiamond;
    }

    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUniqueCode(long uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setVideoAvatar(String videoAvatar) {
        this.videoAvatar = videoAvatar;
    }

    public void setVideoAvatarCover(String videoAvatarCover) {
        this.videoAvatarCover = videoAvatarCover;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    /**
     * vip is a plain int, and nothing here ties it to nextVipNeedDiamond or nextVipNeedMoney.
     */
    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public void setVoiceMsgSkin(String voiceMsgSkin) {
        this.voiceMsgSkin = voiceMsgSkin;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Static nested and Serializable, so it can be built on its own and serializes as part of
     * UserInfo. It carries only incomeDiamond.
     */
    public static class JoinOpenClubBean implements Serializable {
        /**
         * Another diamond amount kept as a String, so any caller that needs a number must parse
         * it.
         */
        private String incomeDiamond;

        public String getIncomeDiamond() {
            return incomeDiamond;
        }

        public void setIncomeDiamond(String incomeDiamond) {
            this.incomeDiamond = incomeDiamond;
        }
    }
}
