// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The community's state, shared by DynamicArea, SummonArea, KtvArea, SkillArea, RankArea and
 * SquareArea: dynamics with their comments and likes, the interactions users are told of, topics,
 * summons and who answered them, song order comments and users' skill appraisals.
 */
public class Community {

    /** Content types of a dynamic (the publish screen's mediaType). */
    public static final int CONTENT_PICTURES = 1;
    public static final int CONTENT_VOICE = 2;
    public static final int CONTENT_VIDEO = 3;

    /** Dynamic types: 1 a dynamic (on a topic or none), 2 a summon, 3 a club game's assignment shared. */
    public static final int TYPE_DYNAMIC = 1;
    public static final int TYPE_SUMMON = 2;
    public static final int TYPE_GAME = 3;

    /** Interaction types, as the interaction list shows them. */
    public static final int LIKED_DYNAMIC = 1;
    public static final int COMMENTED_DYNAMIC = 4;
    public static final int REPLIED_COMMENT = 5;
    public static final int COMMENTED_SONG_ORDER = 10;
    public static final int REPLIED_SONG_ORDER_COMMENT = 11;

    public static final int PAGE_SIZE = 10;

    /** One dynamic (or summon). */
    public static class Dynamic {
        public final long id;
        public final long userId;
        public final String content;
        /** Picture urls joined by ";", the voice clip or the video, or null. */
        public final String photo;
        public final int contentType;
        /** "0" when the dynamic is on no topic. */
        public final String topicId;
        public final int type;
        public final long created;
        public boolean visible = true;
        public boolean onlyVisibleToFriend;
        public boolean visibleToCheckAccount = true;
        public boolean recommend;
        public boolean top;
        public boolean deleted;
        public final List<Long> likers = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();

        Dynamic(long id, long userId, String content, String photo, int contentType, String topicId, int type) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.photo = photo;
            this.contentType = contentType;
            this.topicId = topicId;
            this.type = type;
            this.created = System.currentTimeMillis();
        }

        public List<Comment> liveComments() {
            List<Comment> live = new ArrayList<>();
            for (Comment comment : comments) {
                if (!comment.deleted) {
                    live.add(comment);
                }
            }
            return live;
        }
    }

    /** A comment on a dynamic, or a reply to a comment (parentId set). */
    public static class Comment {
        public final long id;
        public final long dynamicId;
        public final long userId;
        /** The comment replied to, or 0. */
        public final long parentId;
        public final long targetUserId;
        public final String content;
        public final String photo;
        /** 1 text, 2 voice, 3 a gift (as JSON). */
        public final int contentType;
        public final long created;
        public boolean deleted;

        Comment(long id, long dynamicId, long userId, long parentId, long targetUserId, String content, String photo,
                int contentType) {
            this.id = id;
            this.dynamicId = dynamicId;
            this.userId = userId;
            this.parentId = parentId;
            this.targetUserId = targetUserId;
            this.content = content;
            this.photo = photo;
            this.contentType = contentType;
            this.created = System.currentTimeMillis();
        }
    }

    /** Something a user did to another's dynamic, comment or song order, as the other sees it. */
    public static class Interaction {
        public final long id;
        /** Who is told. */
        public final long toUserId;
        /** Who did it. */
        public final long fromUserId;
        public final int type;
        public final String dynamicId;
        public final String detailId;
        public final String selfId;
        public final String targetId;
        public final Map<String, Object> remark = new LinkedHashMap<>();

        Interaction(long id, long toUserId, long fromUserId, int type, String dynamicId, String detailId,
                    String selfId, String targetId) {
            this.id = id;
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.type = type;
            this.dynamicId = dynamicId;
            this.detailId = detailId;
            this.selfId = selfId;
            this.targetId = targetId;
        }
    }

    /** A comment on a sung song order, or a reply to one. */
    public static class SongComment {
        public final long id;
        public final long songOrderId;
        public final long userId;
        public final long parentId;
        public final long targetUserId;
        public final String content;
        public final String photo;
        public final int contentType;
        public boolean deleted;

        SongComment(long id, long songOrderId, long userId, long parentId, long targetUserId, String content,
                    String photo, int contentType) {
            this.id = id;
            this.songOrderId = songOrderId;
            this.userId = userId;
            this.parentId = parentId;
            this.targetUserId = targetUserId;
            this.content = content;
            this.photo = photo;
            this.contentType = contentType;
        }
    }

    /** A woman's answer to a summon: who took it and what she said (a voice clip or text). */
    public static class Answer {
        public final long userId;
        public final String content;
        public final int contentType;
        public final long diamonds;
        public final long time;

        Answer(long userId, String content, int contentType, long diamonds) {
            this.userId = userId;
            this.content = content;
            this.contentType = contentType;
            this.diamonds = diamonds;
            this.time = System.currentTimeMillis();
        }
    }

    /** A summon: the dynamic women see in order taking, and the answers they gave. */
    public static class Summon {
        public final Dynamic dynamic;
        public final long expireTime;
        public final boolean free;
        public final List<Answer> answers = new ArrayList<>();

        Summon(Dynamic dynamic, long expireTime, boolean free) {
            this.dynamic = dynamic;
            this.expireTime = expireTime;
            this.free = free;
        }
    }

    /**
     * A user's skills: the voice recording of the appraisal and the summon types on shelf. The
     * appraisal status itself (0 not applied, 2 under review, 3 passed, 4 refused) is the voice
     * verification status ProfileArea keeps.
     */
    public static class SkillCheck {
        public String voiceUrl;
        public final List<Integer> onShelf = new ArrayList<>();
    }

    public final List<Dynamic> dynamics = new ArrayList<>();
    public final List<Interaction> interactions = new ArrayList<>();
    public final List<SongComment> songComments = new ArrayList<>();
    /** Song orders taken off the KTV plaza (songorders/hide). */
    public final java.util.Set<Long> hiddenSongOrders = new java.util.HashSet<>();
    public final List<Summon> summons = new ArrayList<>();
    /** Topics (TopicData properties), as the configuration lists them. */
    public final List<Map<String, Object>> topics = new ArrayList<>();
    /** Banner activities (ActivityBean properties). */
    public final List<Map<String, Object>> activities = new ArrayList<>();
    /** Skill templates (SkillTemplateData properties). */
    public final List<Map<String, Object>> skillTemplates = new ArrayList<>();
    public final Map<Long, SkillCheck> skillChecks = new LinkedHashMap<>();
    /** Summons each woman passed on, by her id. */
    public final Map<Long, List<Long>> skipped = new LinkedHashMap<>();
    /** Diamonds a summon costs when it is not free. */
    public long summonPrice = 6;
    /** Summons a woman may answer a day. */
    public int dailyOrders = 10;
    /** Diamonds a woman earns for answering a summon. */
    public long answerReward = 2;
    /** How long a summon waits for answers. */
    public long summonMillis = 10 * 60 * 1000L;
    /** Free summons a user without VIP gets (once, as a newcomer). */
    public int newcomerFreeSummons = 1;
    public final Map<Long, Integer> summonsUsed = new LinkedHashMap<>();

    private long nextId = 1;

    Community() {
        String[][] topicRows = {
                {"1", "今日份心情", "分享你今天的心情", "0"},
                {"2", "虚拟女友", "想要一个温柔的她陪你聊聊天", "6"},
                {"3", "陪玩游戏", "找个小姐姐一起开黑", "7"},
                {"4", "哄睡安眠", "睡不着？听听她的声音", "8"},
        };
        for (String[] row : topicRows) {
            Map<String, Object> topic = new LinkedHashMap<>();
            topic.put("topicId", row[0]);
            topic.put("title", row[1]);
            topic.put("content", row[2]);
            topic.put("summonType", row[3]);
            topics.add(topic);
        }
        String[][] skillRows = {
                {"6", "虚拟女友", "20", "次"}, {"7", "陪玩游戏", "30", "局"}, {"8", "哄睡安眠", "20", "次"},
                {"9", "起床叫醒", "10", "次"}, {"10", "小黑屋", "50", "次"},
        };
        for (String[] row : skillRows) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("skillTemplateId", row[0]);
            template.put("summonType", row[0]);
            template.put("name", row[1]);
            template.put("title", row[1]);
            template.put("diamond", row[2]);
            template.put("unit", row[3]);
            template.put("description", "为对方提供「" + row[1] + "」服务");
            template.put("openCondition", "通过技能鉴定后上架");
            skillTemplates.add(template);
        }
    }

    synchronized long nextId() {
        return nextId++;
    }

    public Dynamic addDynamic(Store.User user, String content, String photo, int contentType, String topicId, int type) {
        Dynamic dynamic = new Dynamic(nextId(), user.id, content, photo, contentType,
                topicId == null || topicId.isEmpty() ? "0" : topicId, type);
        dynamics.add(dynamic);
        return dynamic;
    }

    public Dynamic dynamic(String id) {
        long value;
        try {
            value = Long.parseLong(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        for (Dynamic dynamic : dynamics) {
            if (dynamic.id == value && !dynamic.deleted) {
                return dynamic;
            }
        }
        return null;
    }

    public Comment comment(long id) {
        for (Dynamic dynamic : dynamics) {
            for (Comment comment : dynamic.comments) {
                if (comment.id == id && !comment.deleted) {
                    return comment;
                }
            }
        }
        return null;
    }

    public Comment addComment(Dynamic dynamic, Store.User user, long parentId, long targetUserId, String content,
                              String photo, int contentType) {
        Comment comment = new Comment(nextId(), dynamic.id, user.id, parentId, targetUserId, content, photo, contentType);
        dynamic.comments.add(comment);
        return comment;
    }

    public Interaction tell(long toUserId, long fromUserId, int type, String dynamicId, String detailId, String selfId,
                            String targetId) {
        Interaction interaction = new Interaction(nextId(), toUserId, fromUserId, type, dynamicId, detailId, selfId, targetId);
        interactions.add(0, interaction);
        return interaction;
    }

    public SongComment addSongComment(long songOrderId, Store.User user, long parentId, long targetUserId,
                                      String content, String photo, int contentType) {
        SongComment comment = new SongComment(nextId(), songOrderId, user.id, parentId, targetUserId, content, photo,
                contentType);
        songComments.add(comment);
        return comment;
    }

    public SongComment songComment(long id) {
        for (SongComment comment : songComments) {
            if (comment.id == id && !comment.deleted) {
                return comment;
            }
        }
        return null;
    }

    public Summon summonOf(Dynamic dynamic) {
        for (Summon summon : summons) {
            if (summon.dynamic == dynamic) {
                return summon;
            }
        }
        return null;
    }

    public SkillCheck skillCheck(long userId) {
        return skillChecks.computeIfAbsent(userId, k -> new SkillCheck());
    }

    /** The SkillStatus bean of a user. */
    public Map<String, Object> skillStatus(Store store, Store.User user) {
        SkillCheck check = skillCheck(user.id);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("skillCheckStatus", store.profiles.of(user).skillCheckStatus);
        status.put("summonTypeListOnShelves", new ArrayList<>(check.onShelf));
        return status;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Start of the day the time falls in (the server's time zone), in milliseconds. */
    static long dayStart(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
