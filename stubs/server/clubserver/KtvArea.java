// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The KTV: the singers (users SingerArea made singers) and a user's singer card, the song dynamics (song orders a singer
 * has sung, newest first, as SingerArea's ledger keeps them), a song dynamic's detail, and the
 * comments and replies on it.
 */
public class KtvArea implements Area {

    private static final int SINGERS_PER_PAGE = 20;

    private Store store;
    private Community community;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.community = store.community;
        router.get("singers/singerList", this::singers);
        router.get("singers/targetSingerInfo", call -> {
            call.user();
            Store.User target = store.user(call.lng("targetUserId", 0));
            if (target == null) {
                throw new ApiError("用户不存在");
            }
            // the singer card of a user's page: none (null) for a user who is not a singer
            return Reply.ok(SingerArea.singerStatus(target) == 2 ? singerBean(target) : null);
        });
        router.get("songorders/plaza", this::plaza);
        router.get("songorders/detail", call -> Reply.ok(songBean(call.userOrNull(), sung(call.lng("songOrderId", 0)), false)));
        router.get("songordercomments/list", this::comments);
        router.post("songordercomments/pubComment", this::comment);
        router.post("songordercomments/delete", this::deleteComment);
    }

    /** GET singers/singerList: one page (from 1) of the singers, those with most orders sung first. */
    private Object singers(Call call) {
        List<Store.User> singers = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (SingerArea.singerStatus(user) == 2) {
                singers.add(user);
            }
        }
        singers.sort((a, b) -> sungCount(b) != sungCount(a) ? sungCount(b) - sungCount(a) : Long.compare(a.id, b.id));
        List<Map<String, Object>> beans = new ArrayList<>();
        for (Store.User singer : singers) {
            beans.add(singerBean(singer));
        }
        return Reply.ok(Ledger.page(beans, Math.max(1, call.integer("page", 1)), SINGERS_PER_PAGE));
    }

    /** A singer as SingerInfoBean: who they are, their song and price. */
    private Map<String, Object> singerBean(Store.User singer) {
        Map<String, Object> bean = singerFields(singer);
        Map<String, Object> info = store.ledger.account(singer.id).singer;
        bean.put("songName", info.get("songName"));
        bean.put("songRecording", info.get("songRecording"));
        bean.put("songList", info.getOrDefault("songList", ""));
        bean.put("songOrderPrice", info.getOrDefault("songOrderPrice", SingerArea.DEFAULT_PRICE));
        return bean;
    }

    private int sungCount(Store.User singer) {
        int count = 0;
        for (Ledger.SongOrder order : store.ledger.songOrders) {
            if (order.singerId == singer.id && order.status == Ledger.SONG_SUNG) {
                count++;
            }
        }
        return count;
    }

    private Map<String, Object> singerFields(Store.User singer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", String.valueOf(singer.id));
        bean.put("nickname", singer.nickname());
        bean.put("avatar", singer.profile.get("avatar"));
        bean.put("sex", singer.sex());
        bean.put("vip", singer.profile.getOrDefault("vip", 0));
        bean.put("charmLevel", singer.profile.getOrDefault("charmLevel", 0));
        bean.put("isVoiceChampion", singer.profile.getOrDefault("isVoiceChampion", 0));
        bean.put("voiceMsgSkin", singer.profile.get("voiceMsgSkin"));
        bean.put("ipLocationName", singer.profile.getOrDefault("ipLocationName", "未知"));
        bean.put("singerLevel", store.ledger.account(singer.id).singer.getOrDefault("singerLevel", 1));
        bean.put("orderTimes", sungCount(singer));
        return bean;
    }

    private Ledger.SongOrder sung(long songOrderId) {
        Ledger.SongOrder order = store.ledger.songOrder(songOrderId);
        if (order == null || order.status != Ledger.SONG_SUNG || community.hiddenSongOrders.contains(order.id)) {
            throw new ApiError("点唱动态不存在");
        }
        return order;
    }

    /** GET songorders/plaza: the song dynamics after the cursor songOrderId (0: from the newest). */
    private Object plaza(Call call) {
        long cursor = call.lng("songOrderId", 0);
        List<Map<String, Object>> page = new ArrayList<>();
        for (Ledger.SongOrder order : store.ledger.songOrders) {
            if (order.status != Ledger.SONG_SUNG || community.hiddenSongOrders.contains(order.id)
                    || (cursor > 0 && order.id >= cursor)) {
                continue;
            }
            page.add(songBean(call.userOrNull(), order, true));
            if (page.size() == Community.PAGE_SIZE) {
                break;
            }
        }
        return Reply.ok(page);
    }

    /** The SongDynamicBean (SongOrderDynamicData without the hot comments) of a sung order, as the viewer sees it. */
    private Map<String, Object> songBean(Store.User viewer, Ledger.SongOrder order, boolean withHotComments) {
        Store.User singer = store.user(order.singerId);
        Store.User placer = store.user(order.placerId);
        Map<String, Object> bean = singerFields(singer);
        Map<String, Object> info = store.ledger.account(singer.id).singer;
        bean.put("songOrderId", order.id);
        bean.put("songName", order.songName);
        bean.put("songRecording", order.recording);
        bean.put("songList", info.getOrDefault("songList", ""));
        bean.put("songOrderPrice", order.price);
        bean.put("orderNickname", placer.nickname());
        bean.put("receiveDiamond", String.valueOf(order.price + GiftArea.given(store, 5, order.id, null)));
        bean.put("isSendGift", GiftArea.sentBy(store, viewer, 5, order.id));
        bean.put("avatarFrame", null);
        List<Community.SongComment> live = liveComments(community, order.id);
        bean.put("commentCount", live.size());
        if (withHotComments) {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Community.SongComment comment : live) {
                if (comment.parentId == 0 && hot.size() < 2) {
                    hot.add(commentBean(store, viewer, comment));
                }
            }
            bean.put("hotCommentList", hot);
        }
        return bean;
    }

    private static List<Community.SongComment> liveComments(Community community, long songOrderId) {
        List<Community.SongComment> live = new ArrayList<>();
        for (Community.SongComment comment : community.songComments) {
            if (comment.songOrderId == songOrderId && !comment.deleted) {
                live.add(comment);
            }
        }
        return live;
    }

    /** The SongOrderCommentData of a comment as the viewer sees it, with its replies when it is a top-level one. */
    static Map<String, Object> commentBean(Store store, Store.User viewer, Community.SongComment comment) {
        Store.User author = store.user(comment.userId);
        Store.User target = store.user(comment.targetUserId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("commentId", comment.id);
        bean.put("songOrderId", comment.songOrderId);
        bean.put("commentType", comment.parentId == 0 ? 1 : 2);
        bean.put("content", comment.content);
        bean.put("contentType", comment.contentType);
        bean.put("photo", comment.photo == null ? "null" : comment.photo);
        bean.put("isSendGift", GiftArea.sentBy(store, viewer, 6, comment.id));
        bean.put("receiveDiamond", String.valueOf(GiftArea.given(store, 6, comment.id, null)));
        bean.put("userId", String.valueOf(author.id));
        bean.put("userBox", Views.userInfo(store, author, false));
        bean.put("targetUserId", target == null ? null : String.valueOf(target.id));
        bean.put("targetNickname", target == null ? null : target.nickname());
        List<Map<String, Object>> replies = new ArrayList<>();
        if (comment.parentId == 0) {
            for (Community.SongComment reply : liveComments(store.community, comment.songOrderId)) {
                if (reply.parentId == comment.id) {
                    replies.add(commentBean(store, viewer, reply));
                }
            }
        }
        bean.put("secondLevelComments", replies);
        return bean;
    }

    /** GET songordercomments/list: one page (from 1) of a song dynamic's comments, each with its replies. */
    private Object comments(Call call) {
        Ledger.SongOrder order = sung(call.lng("songOrderId", 0));
        List<Map<String, Object>> top = new ArrayList<>();
        for (Community.SongComment comment : liveComments(community, order.id)) {
            if (comment.parentId == 0) {
                top.add(commentBean(store, call.userOrNull(), comment));
            }
        }
        return Reply.ok(Ledger.page(top, Math.max(1, call.integer("page", 1)), 20));
    }

    /**
     * POST songordercomments/pubComment: a comment on the song dynamic (targetCommentId 0) or a
     * reply to one of its comments; contentType 1 text, 2 a voice clip's url. The singer (or the
     * comment's author) is told.
     */
    private Object comment(Call call) {
        Store.User user = call.user();
        Ledger.SongOrder order = sung(call.lng("songOrderId", 0));
        String content = call.str("content") == null ? "" : call.str("content").trim();
        if (content.isEmpty()) {
            throw new ApiError("请输入评论内容");
        }
        if (content.length() > 200) {
            throw new ApiError("评论不能超过200字");
        }
        long parentId = call.lng("targetCommentId", 0);
        Community.SongComment parent = null;
        if (parentId != 0) {
            for (Community.SongComment comment : liveComments(community, order.id)) {
                if (comment.id == parentId) {
                    parent = comment;
                }
            }
            if (parent == null) {
                throw new ApiError("评论不存在或已删除");
            }
            if (parent.parentId != 0) {
                parent = findComment(parent.parentId);
            }
        }
        long targetUserId = parent == null ? order.singerId : (parentId == parent.id ? parent.userId : findComment(parentId).userId);
        Community.SongComment comment = community.addSongComment(order.id, user, parent == null ? 0 : parent.id,
                targetUserId, content, DynamicArea.blankToNull(call.str("photo")), call.integer("contentType", 1) == 2 ? 2 : 1);
        if (targetUserId != user.id) {
            Community.Interaction told = community.tell(targetUserId, user.id,
                    parent == null ? Community.COMMENTED_SONG_ORDER : Community.REPLIED_SONG_ORDER_COMMENT,
                    String.valueOf(order.id), String.valueOf(comment.id), String.valueOf(comment.id),
                    parent == null ? null : String.valueOf(parent.id));
            told.remark.put("commentContent", content);
            told.remark.put("contentType", String.valueOf(comment.contentType));
            told.remark.put("dynamicContent", order.songName);
            told.remark.put("deleted", "");
        }
        Map<String, Object> grab = new LinkedHashMap<>();
        grab.put("commentData", commentBean(store, user, comment));
        return Reply.ok("评论成功", grab);
    }

    private Community.SongComment findComment(long id) {
        for (Community.SongComment comment : community.songComments) {
            if (comment.id == id && !comment.deleted) {
                return comment;
            }
        }
        throw new ApiError("评论不存在或已删除");
    }

    /** A comment of the user on a sung song order, as pubComment stores it (the singer is told). */
    public static Community.SongComment comment(Store store, Store.User user, long songOrderId, String content) {
        Ledger.SongOrder order = store.ledger.songOrder(songOrderId);
        Community.SongComment comment = store.community.addSongComment(songOrderId, user, 0, order.singerId, content, null, 1);
        Community.Interaction told = store.community.tell(order.singerId, user.id, Community.COMMENTED_SONG_ORDER,
                String.valueOf(songOrderId), String.valueOf(comment.id), String.valueOf(comment.id), null);
        told.remark.put("commentContent", content);
        told.remark.put("contentType", "1");
        told.remark.put("dynamicContent", order.songName);
        told.remark.put("deleted", "");
        return comment;
    }

    /** POST songordercomments/delete: by the comment's author or the singer. */
    private Object deleteComment(Call call) {
        Store.User user = call.user();
        Community.SongComment comment = findComment(call.lng("commentId", 0));
        Ledger.SongOrder order = store.ledger.songOrder(comment.songOrderId);
        if (comment.userId != user.id && (order == null || order.singerId != user.id)) {
            throw new ApiError("只能删除自己的评论");
        }
        comment.deleted = true;
        return Reply.ok("删除成功", null);
    }
}
