// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the backend's operators configure rather than what users make: the app's remote
 * configuration (VersionData), tag templates, forward platforms, chat skills, card kinds and
 * prices. Areas read it; a test may change it before the app asks.
 */
public class Catalog {

    /** Card kinds, as the app's AppUtils.getCard(type) asks for them. */
    public static final int CARD_TALK = 1;
    public static final int CARD_CHAT_ORDER = 2;
    public static final int CARD_DYNAMIC = 3;
    public static final int CARD_PUB = 4;
    public static final int CARD_VOICE_CHAT_ORDER = 5;

    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /** Red point types the app's screens look for. */
    public static final String[] RED_POINT_TYPES = {
            "giver_shop_order:no_read",
            "received_song_order:wait_for_accept",
            "pubed_song_order:bean_accept",
    };

    /** The remote configuration answered by GET version (VersionData bean properties). */
    public final Map<String, Object> version = new LinkedHashMap<>();
    public final List<Map<String, Object>> selfTags = new ArrayList<>();
    public final List<Map<String, Object>> interestTags = new ArrayList<>();
    public final List<Map<String, Object>> forwardPlatforms = new ArrayList<>();
    /** Chat skills offered in the voice plaza: chatSkillId and title. */
    public final List<Map<String, Object>> voicePlazaSkills = new ArrayList<>();
    public final Map<Integer, String> cardNames = new LinkedHashMap<>();
    public long cardValidMillis = 7 * DAY_MILLIS;
    public int freeNicknameChanges = 1;
    public int nicknameChangeDiamonds = 100;
    /** Voice users answered per page by the call-square lists. */
    public int pageSize = 20;
    /**
     * The one level table: what each level (its index) needs. A man's VIP level counts the yuan
     * he recharged, a woman's the diamonds she spent over vipDiamondsPerYuan; a charm level counts
     * the charm value (the diamonds of the gifts received).
     */
    public final long[] levelThresholds = {0, 100, 1000, 3000, 6000, 10000, 20000, 50000, 100000, 200000, 500000};
    public int vipDiamondsPerYuan = 12;
    /** What a dynamic costs a man without a dynamic card. */
    public long dynamicPrice = 6;
    /** The gift a pub invite sends (pubs/sendOpenInvite). */
    public String pubInviteGiftName = "鸡尾酒";
    public String pubInviteGiftImage = "https://app.club.example/static/gift-cocktail.png";
    public long pubInviteGiftPrice = 66;

    Catalog() {
        Map<String, Object> intimacy = new LinkedHashMap<>();
        intimacy.put("becomeFriendValue", 10);
        intimacy.put("becomeCloseFriendValue", 100);
        intimacy.put("imageMsgUnlockValue", 20);
        intimacy.put("voiceMsgUnlockValue", 30);
        intimacy.put("videoMsgUnlockValue", 50);
        intimacy.put("overrideMinVip", 3);
        Map<String, Object> shareRule = new LinkedHashMap<>();
        shareRule.put("ruleDialogPic", "https://app.club.example/static/share-rule.png");
        Map<String, Object> promotion = new LinkedHashMap<>();
        promotion.put("name", "邀请有礼");
        promotion.put("url", "https://app.club.example/background/promotion.html");
        Map<String, Object> withdraw = new LinkedHashMap<>();
        withdraw.put("diamondExchangeRatio", 10);

        version.put("chatReplyDesc", "回复消息可获得收益");
        version.put("checkLevel", 0);
        version.put("chatOrderMinutes", 10);
        version.put("deleteRelationBlockHours", 24);
        version.put("dynamicHotLikeCount", 20);
        version.put("intimacyConfig", intimacy);
        version.put("messageForwardStatus", 0);
        version.put("promotionConfig", promotion);
        version.put("registerGivingTalkCardCount", 3);
        version.put("registerGivingChatOrderCardCount", 1);
        version.put("registerGivingVoiceChatOrderCardCount", 1);
        version.put("shareRule", shareRule);
        version.put("showNewerAccostList", 1);
        version.put("supportGameVoice", 1);
        version.put("supportHeartbeatChallenge", 1);
        version.put("supportLiveStreamHost", 1);
        version.put("syncRemoteMessageMaxSeconds", 7 * 24 * 3600L);
        version.put("systemNotificationBarContent", "{\"isPmSystemNotificationOpen\":0,\"pmSystemNotificationTitle\":\"\",\"pmSystemNotificationUrl\":null}");
        version.put("videoChatMinVip", 0);
        version.put("voiceChampionMinutes", 30);
        version.put("withdrawConfig", withdraw);
        version.put("wxPayCustomerServiceId", "");
        version.put("wxPayMethod", 1);
        version.put("payBackground", "https://image.app.example/static/first-recharge.png");

        String[] self = {"温柔", "可爱", "御姐", "阳光", "幽默", "高冷", "文艺", "运动"};
        for (int i = 0; i < self.length; i++) {
            selfTags.add(tag(i + 1, self[i]));
        }
        String[] interest = {"唱歌", "游戏", "电影", "旅行", "美食", "健身", "摄影", "读书"};
        for (int i = 0; i < interest.length; i++) {
            interestTags.add(tag(101 + i, interest[i]));
        }

        Map<String, Object> own = new LinkedHashMap<>();
        own.put("platformId", 1L);
        own.put("platformName", "俱乐部");
        own.put("longIdBase", 0L);
        forwardPlatforms.add(own);

        String[] skills = {"聊天", "唱歌", "哄睡", "游戏陪玩"};
        for (int i = 0; i < skills.length; i++) {
            Map<String, Object> skill = new LinkedHashMap<>();
            skill.put("chatSkillId", (long) (i + 1));
            skill.put("title", skills[i]);
            voicePlazaSkills.add(skill);
        }

        cardNames.put(CARD_TALK, "聊天卡");
        cardNames.put(CARD_CHAT_ORDER, "召唤卡");
        cardNames.put(CARD_DYNAMIC, "动态卡");
        cardNames.put(CARD_PUB, "派对卡");
        cardNames.put(CARD_VOICE_CHAT_ORDER, "语音召唤卡");
    }

    private static Map<String, Object> tag(int id, String name) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("tagTemplateId", id);
        tag.put("name", name);
        tag.put("logo", "");
        return tag;
    }

    /** The tag templates with the given ids ("1,3"), self and interest alike, in that order. */
    public List<Map<String, Object>> tagsByIds(String ids) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty()) {
            return found;
        }
        for (String id : ids.split(",")) {
            for (List<Map<String, Object>> list : List.of(selfTags, interestTags)) {
                for (Map<String, Object> tag : list) {
                    if (String.valueOf(tag.get("tagTemplateId")).equals(id.trim())) {
                        found.add(tag);
                    }
                }
            }
        }
        return found;
    }

    /** The highest level whose threshold the total reaches. */
    public int level(long total) {
        int level = 0;
        while (level + 1 < levelThresholds.length && total >= levelThresholds[level + 1]) {
            level++;
        }
        return level;
    }

    public int intVersion(String key) {
        Object value = version.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public long intimacyFor(String key) {
        Object value = ((Map<String, Object>) version.get("intimacyConfig")).get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
