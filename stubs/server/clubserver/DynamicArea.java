// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The community feed: publishing dynamics, the feeds (newest, recommended, videos, pinned, a
 * user's, a topic's), a dynamic's detail with its comments, comments and replies, likes and the
 * visibility switches, and the interactions a user is told of (each also as a chat notice). What
 * one call stores, the feeds and the detail return.
 */
public class DynamicArea implements Area {

    static final int COMMENTS_PER_PAGE = 20;

    private Store store;
    private Community community;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.community = store.community;
        store.catalog().version.put("topicList", community.topics);
        store.catalog().version.putIfAbsent("isRankOpen", 1);

        router.post("dynamics/v2", this::publish);
        router.get("dynamics/v6", this::detail);
        router.get("dynamics/friends", call -> Reply.ok(feed(call, d -> true)));
        router.get("dynamics/recommends", call -> Reply.ok(feed(call, this::recommended)));
        router.get("dynamics/videos", call -> Reply.ok(feed(call, d -> d.contentType == Community.CONTENT_VIDEO)));
        router.get("dynamics/top", call -> Reply.ok(list(call.userOrNull(), d -> d.top)));
        router.get("dynamics/byTime", this::byUser);
        router.get("topics/dynamics", this::topicPage);
        router.get("topics/top", call -> {
            String topicId = call.required("topicId", "话题不存在");
            return Reply.ok(list(call.userOrNull(), d -> d.top && topicId.equals(d.topicId)));
        });
        router.put("dynamics", this::toggleTop);
        router.delete("dynamics", this::deleteDynamic);
        router.post("dynamics/updateLike", this::like);
        router.post("dynamics/dynamicStatus", this::status);
        router.get("comments", this::comments);
        router.post("comments/v2", this::comment);
        router.delete("comments", this::deleteComment);
        router.get("dynamicDetails", this::interactions);
        router.get("activities", call -> Reply.ok(StartupArea.copies(community.activities)));
    }

    // ---------------------------------------------------------------- publishing

    /**
     * POST dynamics/v2: a dynamic of text with pictures, a voice clip or a video, on a topic or
     * none; a man pays for it with a dynamic card while he holds one, else with its price. With
     * redpacketAssignId, the user shares their own assignment of a club game's red packet, once,
     * as a game dynamic ("punishment|assignId").
     */
    private Object publish(Call call) {
        Store.User user = call.user();
        if (call.str("redpacketAssignId") != null) {
            Clubs.Grab grab = store.clubs().assignment(call.str("redpacketAssignId"));
            if (grab == null || grab.user.id != user.id || grab.packet.type == 1) {
                throw new ApiError("红包任务不存在");
            }
            if (grab.shared) {
                throw new ApiError("您已分享过该视频");
            }
            grab.shared = true;
            Community.Dynamic dynamic = community.addDynamic(user, grab.packet.punishmentContent + "|" + grab.assignId,
                    null, Community.CONTENT_PICTURES, "0", Community.TYPE_GAME);
            return Reply.ok("发布成功", publishData(dynamic));
        }
        String content = call.str("content") == null ? "" : call.str("content").trim();
        String photo = blankToNull(call.str("photo"));
        int contentType = call.integer("contentType", Community.CONTENT_PICTURES);
        if (contentType < Community.CONTENT_PICTURES || contentType > Community.CONTENT_VIDEO) {
            throw new ApiError("动态类型不正确");
        }
        if (content.isEmpty() && photo == null) {
            throw new ApiError("请输入动态内容");
        }
        if (content.length() > 500) {
            throw new ApiError("动态内容不能超过500字");
        }
        if (contentType != Community.CONTENT_PICTURES && photo == null) {
            throw new ApiError(contentType == Community.CONTENT_VOICE ? "请先录制语音" : "请先选择视频");
        }
        String topicId = call.str("topicId");
        if (topicId != null && !topicId.isEmpty() && !"0".equals(topicId) && topic(topicId) == null) {
            throw new ApiError("话题不存在");
        }
        if (user.sex() != 2) {
            Store.Card card = null;
            for (Store.Card held : WalletArea.validCards(user)) {
                if (card == null && held.type == Catalog.CARD_DYNAMIC) {
                    card = held;
                }
            }
            if (card != null) {
                card.used = true;
            } else {
                store.ledger.pay(user, store.catalog().dynamicPrice, "发布动态");
            }
        }
        Community.Dynamic dynamic = community.addDynamic(user, content, photo, contentType, topicId, Community.TYPE_DYNAMIC);
        return Reply.ok("发布成功", publishData(dynamic));
    }

    private static Map<String, Object> publishData(Community.Dynamic dynamic) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dynamicId", String.valueOf(dynamic.id));
        return data;
    }

    // ---------------------------------------------------------------- feeds

    /** A dynamic the viewer may see, or a refusal. */
    private Community.Dynamic visible(Call call, String dynamicId) {
        Community.Dynamic dynamic = community.dynamic(dynamicId);
        Store.User viewer = call.userOrNull();
        if (dynamic == null || !canSee(viewer, dynamic)) {
            throw new ApiError("动态不存在或已删除");
        }
        return dynamic;
    }

    private boolean canSee(Store.User viewer, Community.Dynamic dynamic) {
        if (dynamic.deleted) {
            return false;
        }
        if (viewer != null && viewer.id == dynamic.userId) {
            return true;
        }
        if (!dynamic.visible) {
            return false;
        }
        if (dynamic.onlyVisibleToFriend) {
            return viewer != null && viewer.relations.containsKey(dynamic.userId);
        }
        return true;
    }

    private boolean recommended(Community.Dynamic dynamic) {
        return dynamic.recommend || dynamic.likers.size() >= store.catalog().intVersion("dynamicHotLikeCount");
    }

    /** The dynamics (not summons) the viewer may see and the filter takes, newest first. */
    private List<Community.Dynamic> matching(Store.User viewer, Predicate<Community.Dynamic> filter) {
        List<Community.Dynamic> found = new ArrayList<>();
        for (Community.Dynamic dynamic : community.dynamics) {
            if (community.summonOf(dynamic) == null && canSee(viewer, dynamic) && filter.test(dynamic)) {
                found.add(dynamic);
            }
        }
        found.sort(Comparator.comparingLong((Community.Dynamic d) -> d.id).reversed());
        return found;
    }

    private List<Map<String, Object>> list(Store.User viewer, Predicate<Community.Dynamic> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Community.Dynamic dynamic : matching(viewer, filter)) {
            out.add(bean(viewer, dynamic));
        }
        return out;
    }

    /** A page of a feed after the cursor dynamicId ("0": from the newest). */
    private List<Map<String, Object>> feed(Call call, Predicate<Community.Dynamic> filter) {
        long cursor = call.lng("dynamicId", 0);
        Store.User viewer = call.userOrNull();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Community.Dynamic dynamic : matching(viewer, filter)) {
            if (cursor > 0 && dynamic.id >= cursor) {
                continue;
            }
            out.add(bean(viewer, dynamic));
            if (out.size() == Community.PAGE_SIZE) {
                break;
            }
        }
        return out;
    }

    /** GET dynamics/byTime: a user's dynamics (the viewer's own when no one is named), videos only if asked. */
    private Object byUser(Call call) {
        Store.User viewer = call.user();
        long targetId = call.lng("targetUserId", viewer.id);
        boolean videosOnly = call.integer("isVideo", 0) == 1;
        return Reply.ok(list(viewer, d -> d.userId == targetId && (!videosOnly || d.contentType == Community.CONTENT_VIDEO)));
    }

    /** GET topics/dynamics: one page (from 1) of a topic's dynamics. */
    private Object topicPage(Call call) {
        String topicId = call.required("topicId", "话题不存在");
        if (topic(topicId) == null) {
            throw new ApiError("话题不存在");
        }
        Store.User viewer = call.userOrNull();
        List<Map<String, Object>> all = list(viewer, d -> topicId.equals(d.topicId));
        return Reply.ok(Ledger.page(all, Math.max(1, call.integer("page", 1)), Community.PAGE_SIZE));
    }

    private Map<String, Object> topic(String topicId) {
        for (Map<String, Object> topic : community.topics) {
            if (String.valueOf(topic.get("topicId")).equals(topicId)) {
                return topic;
            }
        }
        return null;
    }

    /** GET dynamics/v6: a dynamic with the first page of its comments. */
    private Object detail(Call call) {
        Store.User viewer = call.userOrNull();
        Community.Dynamic dynamic = visible(call, call.str("dynamicId"));
        Map<String, Object> bean = bean(viewer, dynamic);
        List<Map<String, Object>> top = new ArrayList<>();
        for (Community.Comment comment : dynamic.liveComments()) {
            if (comment.parentId == 0) {
                top.add(commentBean(viewer, dynamic, comment));
            }
        }
        bean.put("commentList", Ledger.page(top, 1, COMMENTS_PER_PAGE));
        return Reply.ok(bean);
    }

    // ---------------------------------------------------------------- the author's switches

    private Community.Dynamic own(Call call) {
        Store.User user = call.user();
        Community.Dynamic dynamic = community.dynamic(call.str("dynamicId"));
        if (dynamic == null) {
            throw new ApiError("动态不存在或已删除");
        }
        if (dynamic.userId != user.id) {
            throw new ApiError("只能操作自己的动态");
        }
        return dynamic;
    }

    /** PUT dynamics: pins the author's dynamic to the top, or unpins it. */
    private Object toggleTop(Call call) {
        Community.Dynamic dynamic = own(call);
        dynamic.top = !dynamic.top;
        return Reply.ok(dynamic.top ? "已置顶" : "已取消置顶", null);
    }

    private Object deleteDynamic(Call call) {
        Community.Dynamic dynamic = own(call);
        dynamic.deleted = true;
        return Reply.ok("删除成功", null);
    }

    /** POST dynamics/dynamicStatus: the visibility switches the call names; the others stay. */
    private Object status(Call call) {
        Community.Dynamic dynamic = own(call);
        if (call.str("isVisible") != null) {
            dynamic.visible = call.integer("isVisible", 1) == 1;
        }
        if (call.str("isOnlyVisibleToFriend") != null) {
            dynamic.onlyVisibleToFriend = call.integer("isOnlyVisibleToFriend", 0) == 1;
        }
        if (call.str("isVisibleToCheckAccount") != null) {
            dynamic.visibleToCheckAccount = call.integer("isVisibleToCheckAccount", 1) == 1;
        }
        if (call.str("isRecommend") != null) {
            dynamic.recommend = call.integer("isRecommend", 0) == 1;
        }
        return Reply.ok("设置成功", bean(call.user(), dynamic));
    }

    /** POST dynamics/updateLike: likes (1) or unlikes (0); the author is told of a like. */
    private Object like(Call call) {
        Store.User user = call.user();
        Community.Dynamic dynamic = visible(call, call.str("dynamicId"));
        boolean like = call.integer("isLike", 1) == 1;
        if (like) {
            if (dynamic.likers.contains(user.id)) {
                throw new ApiError("已经点过赞了");
            }
            dynamic.likers.add(user.id);
            if (dynamic.userId != user.id) {
                Community.Interaction told = community.tell(dynamic.userId, user.id, Community.LIKED_DYNAMIC,
                        String.valueOf(dynamic.id), null, null, null);
                remark(told, dynamic, null);
                notice(told);
            }
            return Reply.ok("点赞成功", null);
        }
        if (!dynamic.likers.remove(user.id)) {
            throw new ApiError("还没有点过赞");
        }
        return Reply.ok("已取消点赞", null);
    }

    // ---------------------------------------------------------------- comments

    /** GET comments: one page (from 1) of a dynamic's comments, oldest first, each with its replies. */
    private Object comments(Call call) {
        Community.Dynamic dynamic = visible(call, call.str("dynamicId"));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Community.Comment comment : dynamic.liveComments()) {
            if (comment.parentId == 0) {
                top.add(commentBean(call.userOrNull(), dynamic, comment));
            }
        }
        return Reply.ok(Ledger.page(top, Math.max(1, call.integer("page", 1)), COMMENTS_PER_PAGE));
    }

    /**
     * POST comments/v2: a comment on a dynamic (type 1, targetId the dynamic) or a reply to a
     * comment (type 2, targetId the comment); contentType 1 text, 2 a voice clip's url. A woman's
     * answer to a summon is recorded as her taking it, and earns her the answer reward.
     */
    private Object comment(Call call) {
        Store.User user = call.user();
        String content = call.str("content") == null ? "" : call.str("content").trim();
        String photo = blankToNull(call.str("photo"));
        int contentType = call.integer("contentType", 1);
        if (content.isEmpty() && photo == null) {
            throw new ApiError("请输入评论内容");
        }
        if (content.length() > 200) {
            throw new ApiError("评论不能超过200字");
        }
        int type = call.integer("type", 1);
        Community.Dynamic dynamic;
        Community.Comment parent = null;
        if (type == 2) {
            parent = community.comment(call.lng("targetId", 0));
            if (parent == null) {
                throw new ApiError("评论不存在或已删除");
            }
            dynamic = visible(call, String.valueOf(parent.dynamicId));
        } else {
            dynamic = visible(call, call.str("targetId"));
        }
        Community.Summon summon = community.summonOf(dynamic);
        if (summon != null) {
            return SummonArea.answer(store, summon, user, content, contentType);
        }
        long targetUserId = parent == null ? dynamic.userId : parent.userId;
        Community.Comment comment = community.addComment(dynamic, user, parent == null ? 0 : parent.id, targetUserId,
                content, photo, contentType == 2 ? 2 : 1);
        if (targetUserId != user.id) {
            Community.Interaction told = community.tell(targetUserId, user.id,
                    parent == null ? Community.COMMENTED_DYNAMIC : Community.REPLIED_COMMENT,
                    String.valueOf(dynamic.id), String.valueOf(comment.id), String.valueOf(comment.id),
                    parent == null ? null : String.valueOf(parent.id));
            remark(told, dynamic, comment);
            notice(told);
        }
        Map<String, Object> grab = new LinkedHashMap<>();
        grab.put("result", "Comment");
        grab.put("finalGetDiamond", "0");
        grab.put("commentData", commentBean(user, dynamic, comment));
        return Reply.ok("评论成功", grab);
    }

    /** DELETE comments: by the comment's author or the dynamic's author. */
    private Object deleteComment(Call call) {
        Store.User user = call.user();
        Community.Comment comment = community.comment(call.lng("commentId", 0));
        if (comment == null) {
            throw new ApiError("评论不存在或已删除");
        }
        Community.Dynamic dynamic = community.dynamic(String.valueOf(comment.dynamicId));
        if (comment.userId != user.id && (dynamic == null || dynamic.userId != user.id)) {
            throw new ApiError("只能删除自己的评论");
        }
        comment.deleted = true;
        return Reply.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- interactions

    private static void remark(Community.Interaction told, Community.Dynamic dynamic, Community.Comment comment) {
        told.remark.put("dynamicContent", dynamic.content);
        told.remark.put("dynamicPhoto", dynamic.photo == null ? "null" : dynamic.photo);
        told.remark.put("commentContent", comment == null ? "null" : comment.content);
        told.remark.put("contentType", comment == null ? "1" : String.valueOf(comment.contentType));
        told.remark.put("deleted", "");
    }

    /**
     * Tells the user told of an interaction through the chat provider, as an interactive_notification
     * message that the app counts on its 互动消息 entry.
     */
    private static void notice(Community.Interaction told) {
        AdapterMessage message = AdapterMessage.createTxtSendMessage("", "co.user." + told.toUserId);
        message.setFrom("system_message");
        message.setAttribute("message_type", "interactive_notification");
        AdapterServer.getInstance().deliver(message);
    }

    /** GET dynamicDetails: one page (from 1) of what others did to the viewer's dynamics and comments. */
    private Object interactions(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Community.Interaction told : community.interactions) {
            if (told.toUserId != user.id) {
                continue;
            }
            Store.User from = store.user(told.fromUserId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("dynamicDetailId", told.detailId);
            bean.put("dynamicId", told.dynamicId);
            bean.put("remark", new Gson().toJson(told.remark));
            bean.put("selfId", told.selfId);
            bean.put("targetId", told.targetId);
            bean.put("type", told.type);
            bean.put("userBox", Views.userInfo(store, from, false));
            bean.put("userId", String.valueOf(from.id));
            mine.add(bean);
        }
        return Reply.ok(Ledger.page(mine, Math.max(1, call.integer("page", 1)), 20));
    }

    // ---------------------------------------------------------------- beans

    /** The DynamicData of a dynamic as the viewer sees it. */
    Map<String, Object> bean(Store.User viewer, Community.Dynamic dynamic) {
        return dynamicBean(store, viewer, dynamic);
    }

    static Map<String, Object> dynamicBean(Store store, Store.User viewer, Community.Dynamic dynamic) {
        Store.User author = store.user(dynamic.userId);
        Map<String, Object> bean = new LinkedHashMap<>();
        List<Community.Comment> live = dynamic.liveComments();
        bean.put("dynamicId", String.valueOf(dynamic.id));
        bean.put("userId", String.valueOf(dynamic.userId));
        bean.put("content", dynamic.content);
        bean.put("contentType", dynamic.contentType);
        bean.put("photo", dynamic.photo == null ? "null" : dynamic.photo);
        bean.put("type", dynamic.type);
        bean.put("topicId", dynamic.topicId);
        String topicTitle = "null";
        for (Map<String, Object> topic : store.community.topics) {
            if (String.valueOf(topic.get("topicId")).equals(dynamic.topicId)) {
                topicTitle = String.valueOf(topic.get("title"));
            }
        }
        bean.put("topicTitle", topicTitle);
        bean.put("gmtCreate", Community.time(dynamic.created));
        // A pinned dynamic's timestamp starts with 9, which the detail screen reads as pinned.
        bean.put("topTimestamp", (dynamic.top ? "9" : "") + dynamic.created);
        bean.put("likeCount", dynamic.likers.size());
        bean.put("isLike", viewer != null && dynamic.likers.contains(viewer.id) ? 1 : 0);
        bean.put("commentCount", live.size());
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Community.Comment comment : live) {
            if (comment.parentId == 0 && hot.size() < 2) {
                hot.add(commentBean(store, viewer, dynamic, comment));
            }
        }
        bean.put("hotCommentList", hot);
        bean.put("isRecommend", dynamic.recommend ? 1 : 0);
        bean.put("onlyVisibleToFriend", dynamic.onlyVisibleToFriend ? 1 : 0);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("isVisible", dynamic.visible ? 1 : 0);
        status.put("isOnlyVisibleToFriend", dynamic.onlyVisibleToFriend ? 1 : 0);
        status.put("isVisibleToCheckAccount", dynamic.visibleToCheckAccount ? 1 : 0);
        status.put("isRecommend", dynamic.recommend ? 1 : 0);
        bean.put("dynamicStatus", viewer != null && viewer.id == dynamic.userId ? status : null);
        bean.put("isHideIdentity", 0);
        bean.put("isCheck", 1);
        bean.put("isSendGift", GiftArea.sentBy(store, viewer, 2, dynamic.id));
        bean.put("receiveDiamond", String.valueOf(GiftArea.given(store, 2, dynamic.id, null)));
        bean.put("redpacketCount", 0);
        bean.put("sex", author.sex());
        bean.put("vip", author.profile.getOrDefault("vip", 0));
        bean.put("videoCover", dynamic.contentType == Community.CONTENT_VIDEO ? dynamic.photo : null);
        bean.put("userBox", Views.userInfo(store, author, false));
        return bean;
    }

    private Map<String, Object> commentBean(Store.User viewer, Community.Dynamic dynamic, Community.Comment comment) {
        return commentBean(store, viewer, dynamic, comment);
    }

    /** The CommentData of a comment as the viewer sees it, with its replies when it is a top-level one. */
    static Map<String, Object> commentBean(Store store, Store.User viewer, Community.Dynamic dynamic,
                                           Community.Comment comment) {
        Store.User author = store.user(comment.userId);
        Store.User target = store.user(comment.targetUserId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentId", String.valueOf(comment.id));
        bean.put("commentType", 1);
        bean.put("content", comment.content);
        bean.put("contentType", comment.contentType);
        bean.put("photo", comment.photo == null ? "null" : comment.photo);
        bean.put("isHideIdentity", 0);
        bean.put("isSendGift", GiftArea.sentBy(store, viewer, 3, comment.id));
        bean.put("receiveDiamond", String.valueOf(GiftArea.given(store, 3, comment.id, null)));
        bean.put("sex", author.sex());
        bean.put("vip", author.profile.getOrDefault("vip", 0));
        bean.put("userId", String.valueOf(author.id));
        bean.put("targetUserId", target == null ? null : String.valueOf(target.id));
        bean.put("targetNickname", target == null ? null : target.nickname());
        bean.put("userBox", Views.userInfo(store, author, false));
        List<Map<String, Object>> replies = new ArrayList<>();
        if (comment.parentId == 0) {
            for (Community.Comment reply : dynamic.liveComments()) {
                if (reply.parentId == comment.id) {
                    replies.add(commentBean(store, viewer, dynamic, reply));
                }
            }
        }
        bean.put("secondCommentList", replies);
        return bean;
    }

    static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value.trim()) ? null : value.trim();
    }
}
