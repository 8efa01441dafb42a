/*
 * Gathers many app-wide configuration values into one mutable object. These cover update fields,
 * intro video links, a topic list, switches and counts held as ints, durations, and nested config
 * objects for intimacy, sharing, promotion and withdrawal. Every field is set and read through
 * plain accessors with no validation or cross-field rules, so ints default to 0 and Strings and
 * objects to null. IntimacyConfig, ShareRule and PromotionConfig are static nested classes, so
 * each can be built on its own and then attached through the matching setter.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.community.TopicData;

import java.util.List;

/**
 * App-wide settings the server sends at start (kept as JSON in prefs under "versionData").
 */
public class VersionData {
    /**
     * The intro video URL and cover are separate Strings, so either can be null while the other is
     * set.
     */
    private String introductionVideoUrl;
    private String introductionVideoCover;
    /**
     * sequence is kept as a String, so reading it as a number needs parsing.
     */
    private String sequence;
    /** The topics dynamics and summons can be put under. */
    private List<TopicData> topicList;

    public String getIntroductionVideoUrl() {
        return introductionVideoUrl;
    }

    public void setIntroductionVideoUrl(String introductionVideoUrl) {
        this.introductionVideoUrl = introductionVideoUrl;
    }

    public String getIntroductionVideoCover() {
        return introductionVideoCover;
    }

    public void setIntroductionVideoCover(String introductionVideoCover) {
        this.introductionVideoCover = introductionVideoCover;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * chatReplyDesc and the other Strings below start null; the int switches and counts start at
     * 0, so a value never set reads the same as an explicit 0.
     */
    private String chatReplyDesc;
    /**
     * checkLevel is an int with no range check.
     */
    private int checkLevel;
    /**
     * Three duration fields carry different units in their names (hours, minutes, seconds);
     * nothing here converts between them, so each must be scaled by the caller, for example 2
     * hours becomes 7200 seconds.
     */
    private int deleteRelationBlockHours;
    /**
     * dynamicHotLikeCount is an int count with no lower bound here, so a negative value is stored
     * as given.
     */
    private int dynamicHotLikeCount;
    /**
     * intimacyConfig, shareRule, promotionConfig and withdrawConfig are object references that
     * stay null until set, so callers must check them before reading their fields.
     */
    private IntimacyConfig intimacyConfig;
    /**
     * messageForwardStatus, supportLiveStreamHost, supportGameVoice and the other support and
     * is-prefixed fields are ints, not booleans; any int is accepted, and unset ones read 0.
     */
    private int messageForwardStatus;
    private int supportLiveStreamHost;
    private ShareRule shareRule;
    private int supportGameVoice;
    /**
     * Because this is a long, multiplying it by 1000 for milliseconds stays in long arithmetic;
     * done in int, any value above 2147483 seconds would overflow.
     */
    private long syncRemoteMessageMaxSeconds;
    private String systemNotificationBarContent;
    /**
     * videoChatMinVip is a plain int with no range limit here and reads 0 when unset.
     */
    private int videoChatMinVip;
    private int voiceChampionMinutes;
    /** The page of the user's tasks (opened with user_id and token added). */
    private String userTaskPage;
    /**
     * wxPayCustomerServiceId is a String and wxPayMethod an int; this class attaches no meaning to
     * wxPayMethod's values.
     */
    private String wxPayCustomerServiceId;
    private int wxPayMethod;
    private int chatOrderMinutes;
    private int gameAwardUserCount;
    private String gameBackgroudUrl;
    private String gameDes;
    private String indexTitleButton;
    private int isRankOpen;
    private String payBackground;
    private PromotionConfig promotionConfig;
    /**
     * The three registerGiving counts are ints that default to 0, so a count never set reads as 0.
     */
    private int registerGivingChatOrderCardCount;
    private int registerGivingTalkCardCount;
    private int registerGivingVoiceChatOrderCardCount;
    private int showNewerAccostList;
    private int supportHeartbeatChallenge;
    private WithdrawConfigBean withdrawConfig;
    /**
     * appApkUrls holds a single String; this class does no splitting into separate URLs.
     */
    private String appApkUrls;
    private String appUpdateLog;
    private String appVersionName;
    /**
     * forceAppUpdateFlag is an int with no limited set of values here, and appVersionCode is an
     * int stored as is; neither is checked against the appVersionName String.
     */
    private int forceAppUpdateFlag;
    private int appVersionCode;

    public String getAppApkUrls() {
        return appApkUrls;
    }

    public String getAppUpdateLog() {
        return appUpdateLog;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public int getChatOrderMinutes() {
        return chatOrderMinutes;
    }

    public String getChatReplyDesc() {
        return chatReplyDesc;
    }

    public int getCheckLevel() {
        return checkLevel;
    }

    public int getDeleteRelationBlockHours() {
        return deleteRelationBlockHours;
    }

    public int getDynamicHotLikeCount() {
        return dynamicHotLikeCount;
    }

    public int getForceAppUpdateFlag() {
        return forceAppUpdateFlag;
    }

    public int getGameAwardUserCount() {
        return gameAwardUserCount;
    }

    public String getGameBackgroudUrl() {
        return gameBackgroudUrl;
    }

    public String getGameDes() {
        return gameDes;
    }

    public String getIndexTitleButton() {
        return indexTitleButton;
    }

    /**
     * Returns the nested config object itself, so changes made through it change this VersionData
     * too; null if never set.
     */
    public IntimacyConfig getIntimacyConfig() {
        return intimacyConfig;
    }

    public int getIsRankOpen() {
        return isRankOpen;
    }

    public int getMessageForwardStatus() {
        return messageForwardStatus;
    }

    public int getSupportLiveStreamHost() {
        return supportLiveStreamHost;
    }

    public void setSupportLiveStreamHost(int supportLiveStreamHost) {
        this.supportLiveStreamHost = supportLiveStreamHost;
    }

    public String getPayBackground() {
        return payBackground;
    }

    public PromotionConfig getPromotionConfig() {
        return promotionConfig;
    }

    public int getRegisterGivingChatOrderCardCount() {
        return registerGivingChatOrderCardCount;
    }

    public int getRegisterGivingTalkCardCount() {
        return registerGivingTalkCardCount;
    }

    public int getRegisterGivingVoiceChatOrderCardCount() {
        return registerGivingVoiceChatOrderCardCount;
    }

    /**
     * Like getIntimacyConfig, this returns the shared ShareRule instance or null.
     */
    public ShareRule getShareRule() {
        return shareRule;
    }

    public int getShowNewerAccostList() {
        return showNewerAccostList;
    }

    public int getSupportGameVoice() {
        return supportGameVoice;
    }

    public int getSupportHeartbeatChallenge() {
        return supportHeartbeatChallenge;
    }

    public long getSyncRemoteMessageMaxSeconds() {
        return syncRemoteMessageMaxSeconds;
    }

    public String getSystemNotificationBarContent() {
        return systemNotificationBarContent;
    }

    public int getVideoChatMinVip() {
        return videoChatMinVip;
    }

    public int getVoiceChampionMinutes() {
        return voiceChampionMinutes;
    }

    /**
     * Returns the stored WithdrawConfigBean reference unchanged, or null if never set.
     */
    public WithdrawConfigBean getWithdrawConfig() {
        return withdrawConfig;
    }

    public String getWxPayCustomerServiceId() {
        return wxPayCustomerServiceId;
    }

    public int getWxPayMethod() {
        return wxPayMethod;
    }

    public void setAppApkUrls(String appApkUrls) {
        this.appApkUrls = appApkUrls;
    }

    public void setAppUpdateLog(String appUpdateLog) {
        this.appUpdateLog = appUpdateLog;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setChatOrderMinutes(int chatOrderMinutes) {
        this.chatOrderMinutes = chatOrderMinutes;
    }

    public void setChatReplyDesc(String chatReplyDesc) {
        this.chatReplyDesc = chatReplyDesc;
    }

    public void setCheckLevel(int checkLevel) {
        this.checkLevel = checkLevel;
    }

    public void setDeleteRelationBlockHours(int deleteRelationBlockHours) {
        this.deleteRelationBlockHours = deleteRelationBlockHours;
    }

    public void setDynamicHotLikeCount(int dynamicHotLikeCount) {
        this.dynamicHotLikeCount = dynamicHotLikeCount;
    }

    public void setForceAppUpdateFlag(int forceAppUpdateFlag) {
        this.forceAppUpdateFlag = forceAppUpdateFlag;
    }

    public void setGameAwardUserCount(int gameAwardUserCount) {
        this.gameAwardUserCount = gameAwardUserCount;
    }

    public void setGameBackgroudUrl(String gameBackgroudUrl) {
        this.gameBackgroudUrl = gameBackgroudUrl;
    }

    public void setGameDes(String gameDes) {
        this.gameDes = gameDes;
    }

    public void setIndexTitleButton(String indexTitleButton) {
        this.indexTitleButton = indexTitleButton;
    }

    public void setIntimacyConfig(IntimacyConfig intimacyConfig) {
        this.intimacyConfig = intimacyConfig;
    }

    public void setIsRankOpen(int isRankOpen) {
        this.isRankOpen = isRankOpen;
    }

    public void setMessageForwardStatus(int messageForwardStatus) {
        this.messageForwardStatus = messageForwardStatus;
    }

    public void setPayBackground(String payBackground) {
        this.payBackground = payBackground;
    }

    public void setPromotionConfig(PromotionConfig promotionConfig) {
        this.promotionConfig = promotionConfig;
    }

    public void setRegisterGivingChatOrderCardCount(int registerGivingChatOrderCardCount) {
        this.registerGivingChatOrderCardCount = registerGivingChatOrderCardCount;
    }

    public void setRegisterGivingTalkCardCount(int registerGivingTalkCardCount) {
        this.registerGivingTalkCardCount = registerGivingTalkCardCount;
    }

    public void setRegisterGivingVoiceChatOrderCardCount(int registerGivingVoiceChatOrderCardCount) {
        this.registerGivingVoiceChatOrderCardCount = registerGivingVoiceChatOrderCardCount;
    }

    public void setShareRule(ShareRule shareRule) {
        this.shareRule = shareRule;
    }

    public void setShowNewerAccostList(int showNewerAccostList) {
        this.showNewerAccostList = showNewerAccostList;
    }

    public void setSupportGameVoice(int supportGameVoice) {
        this.supportGameVoice = supportGameVoice;
    }

    public void setSupportHeartbeatChallenge(int supportHeartbeatChallenge) {
        this.supportHeartbeatChallenge = supportHeartbeatChallenge;
    }

    public void setSyncRemoteMessageMaxSeconds(long syncRemoteMessageMaxSeconds) {
        this.syncRemoteMessageMaxSeconds = syncRemoteMessageMaxSeconds;
    }

    public void setSystemNotificationBarContent(String systemNotificationBarContent) {
        this.systemNotificationBarContent = systemNotificationBarContent;
    }

    public void setVideoChatMinVip(int videoChatMinVip) {
        this.videoChatMinVip = videoChatMinVip;
    }

    public void setVoiceChampionMinutes(int voiceChampionMinutes) {
        this.voiceChampionMinutes = voiceChampionMinutes;
    }

    public void setWithdrawConfig(WithdrawConfigBean withdrawConfig) {
        this.withdrawConfig = withdrawConfig;
    }

    public void setWxPayCustomerServiceId(String wxPayCustomerServiceId) {
        this.wxPayCustomerServiceId = wxPayCustomerServiceId;
    }

    public void setWxPayMethod(int wxPayMethod) {
        this.wxPayMethod = wxPayMethod;
    }

    /**
     * IntimacyConfig is a static nested class, so it needs no VersionData instance to exist; its
     * six int values all start at 0.
     */
    public static class IntimacyConfig {
        /**
         * The value fields are plain ints with no ordering enforced; nothing here requires
         * becomeCloseFriendValue to be above becomeFriendValue.
         */
        private int becomeCloseFriendValue;
        private int becomeFriendValue;
        private int imageMsgUnlockValue;
        /**
         * overrideMinVip is an int alongside the unlock values; this class gives it no link to
         * videoChatMinVip in the outer class.
         */
        private int overrideMinVip;
        private int videoMsgUnlockValue;
        private int voiceMsgUnlockValue;

        public int getBecomeCloseFriendValue() {
            return becomeCloseFriendValue;
        }

        public int getBecomeFriendValue() {
            return becomeFriendValue;
        }

        public int getImageMsgUnlockValue() {
            return imageMsgUnlockValue;
        }

        public int getOverrideMinVip() {
            return overrideMinVip;
        }

        public int getVideoMsgUnlockValue() {
            return videoMsgUnlockValue;
        }

        public int getVoiceMsgUnlockValue() {
            return voiceMsgUnlockValue;
        }

        public void setBecomeCloseFriendValue(int becomeCloseFriendValue) {
            this.becomeCloseFriendValue = becomeCloseFriendValue;
        }

        public void setBecomeFriendValue(int becomeFriendValue) {
            this.becomeFriendValue = becomeFriendValue;
        }

        public void setImageMsgUnlockValue(int imageMsgUnlockValue) {
            this.imageMsgUnlockValue = imageMsgUnlockValue;
        }

        public void setOverrideMinVip(int overrideMinVip) {
            this.overrideMinVip = overrideMinVip;
        }

        public void setVideoMsgUnlockValue(int videoMsgUnlockValue) {
            this.videoMsgUnlockValue = videoMsgUnlockValue;
        }

        public void setVoiceMsgUnlockValue(int voiceMsgUnlockValue) {
            this.voiceMsgUnlockValue = voiceMsgUnlockValue;
        }
    }

    /**
     * ShareRule wraps one String, ruleDialogPic, which is null until set.
     */
    public static class ShareRule {
        private String ruleDialogPic;

        public String getRuleDialogPic() {
            return ruleDialogPic;
        }

        public void setRuleDialogPic(String ruleDialogPic) {
            this.ruleDialogPic = ruleDialogPic;
        }
    }

    /**
     * PromotionConfig pairs a name with a url String; neither is checked, so either may be null or
     * empty independently of the other.
     */
    public static class PromotionConfig {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Returns the stored list of TopicData itself, not a copy, so edits by a caller change this
     * object's topics; null if never set.
     */
    public List<TopicData> getTopicList() {
        return topicList;
    }

    /**
     * Keeps the caller's list reference directly, so later changes to that list show up here.
     */
    public void setTopicList(List<TopicData> topicList) {
        this.topicList = topicList;
    }

    /**
     * userTaskPage has this getter but no matching setter in the class.
     */
    public String getUserTaskPage() {
        return userTaskPage;
    }
}
