// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Summons and order taking. A user summons the women taking orders with a line of text, on a
 * topic or none: it is free while free summons are left (a newcomer's first, then one a day for
 * VIP 1 and three a day above), else it costs its price. The summon waits a while for answers.
 * A woman taking orders is shown the summons in turn; she answers one with a text or voice
 * comment (comments/v2), which records her as having taken it and earns her the answer reward,
 * up to her daily number of orders; she may pass on one instead.
 */
public class SummonArea implements Area {

    private Store store;
    private Community community;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.community = store.community;
        router.post("summons", this::summon);
        router.get("summons/detail", this::detail);
        router.get("summons/order", this::order);
        router.post("summons/skip", this::skip);
    }

    /** Free summons the user has left now. */
    int freeLeft(Store.User user) {
        int vip = CommunityArea.intOf(user.profile.get("vip"));
        long today = Community.dayStart(System.currentTimeMillis());
        int usedToday = 0;
        int usedEver = 0;
        for (Community.Summon summon : community.summons) {
            if (summon.dynamic.userId == user.id && summon.free) {
                usedEver++;
                if (summon.dynamic.created >= today) {
                    usedToday++;
                }
            }
        }
        if (vip <= 0) {
            return Math.max(0, community.newcomerFreeSummons - usedEver);
        }
        return Math.max(0, (vip == 1 ? 1 : 3) - usedToday);
    }

    /** POST summons: a new summon; the user's one still waiting ends. */
    private Object summon(Call call) {
        Store.User user = call.user();
        String content = call.required("content", "请输入召唤内容");
        if (content.length() > 100) {
            throw new ApiError("召唤内容不能超过100字");
        }
        return Reply.ok("召唤成功", summonDetail(summon(store, user, content, call.str("topicId"))));
    }

    /** Sends a summon for the user, free while free summons are left, else paid for. */
    public static Community.Summon summon(Store store, Store.User user, String content, String topicId) {
        SummonArea area = new SummonArea();
        area.store = store;
        area.community = store.community;
        return area.send(user, content, topicId);
    }

    private Community.Summon send(Store.User user, String content, String topicId) {
        boolean free = freeLeft(user) > 0;
        if (!free) {
            store.ledger.pay(user, community.summonPrice, "召唤小姐姐");
        }
        long now = System.currentTimeMillis();
        for (Community.Summon earlier : community.summons) {
            if (earlier.dynamic.userId == user.id && earlier.expireTime > now && earlier.answers.isEmpty()) {
                earlier.dynamic.deleted = true;
            }
        }
        // A summon is answered by voice, whatever its topic.
        Community.Dynamic dynamic = community.addDynamic(user, content, null, Community.CONTENT_PICTURES, topicId,
                Community.TYPE_SUMMON);
        Community.Summon summon = new Community.Summon(dynamic, now + community.summonMillis, free);
        community.summons.add(summon);
        return summon;
    }

    private static Map<String, Object> summonDetail(Community.Summon summon) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("content", summon.dynamic.content);
        detail.put("topicId", summon.dynamic.topicId);
        detail.put("expireTime", summon.expireTime);
        detail.put("commentCount", summon.answers.size());
        return detail;
    }

    /**
     * GET summons/detail: the user's latest summon (null when there is none yet), the answers it
     * got and the free summons left.
     */
    private Object detail(Call call) {
        Store.User user = call.user();
        Community.Summon latest = null;
        for (Community.Summon summon : community.summons) {
            if (summon.dynamic.userId == user.id && !summon.dynamic.deleted) {
                latest = summon;
            }
        }
        List<Map<String, Object>> answers = new ArrayList<>();
        for (Community.Answer answer : latest == null ? new ArrayList<Community.Answer>() : latest.answers) {
            Store.User woman = store.user(answer.userId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", String.valueOf(woman.id));
            row.put("nickname", woman.nickname());
            row.put("avatar", woman.profile.get("avatar"));
            row.put("sex", woman.sex());
            row.put("age", CommunityArea.intOf(woman.profile.get("age")));
            row.put("charmValue", CommunityArea.intOf(woman.profile.get("charmValue")));
            row.put("cityName", woman.profile.getOrDefault("cityName", "null"));
            row.put("inputCityName", woman.profile.getOrDefault("inputCityName", "null"));
            row.put("profession", woman.profile.getOrDefault("profession", "null"));
            row.put("loginTimestamp", String.valueOf(answer.time));
            row.put("content", answer.content);
            answers.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("summon", latest == null ? null : summonDetail(latest));
        data.put("commentList", answers);
        data.put("freeCount", freeLeft(user));
        return Reply.ok(data);
    }

    private int answeredToday(Store.User woman) {
        long today = Community.dayStart(System.currentTimeMillis());
        int count = 0;
        for (Community.Summon summon : community.summons) {
            for (Community.Answer answer : summon.answers) {
                if (answer.userId == woman.id && answer.time >= today) {
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean answeredBy(Community.Summon summon, long userId) {
        for (Community.Answer answer : summon.answers) {
            if (answer.userId == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET summons/order: how many summons she may still answer today, and the oldest summon still
     * waiting that she has neither answered nor passed on (none while she paused taking orders).
     */
    private Object order(Call call) {
        Store.User woman = call.user();
        if (woman.sex() != 2) {
            throw new ApiError("只有女生可以接单");
        }
        int remaining = Math.max(0, community.dailyOrders - answeredToday(woman));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("todayRemainOrderCount", remaining);
        boolean paused = "0".equals(String.valueOf(woman.profile.get("isOrder")));
        List<Long> skipped = community.skipped.getOrDefault(woman.id, new ArrayList<>());
        long now = System.currentTimeMillis();
        if (remaining > 0 && !paused) {
            for (Community.Summon summon : community.summons) {
                if (summon.expireTime > now && !summon.dynamic.deleted && summon.dynamic.userId != woman.id
                        && !answeredBy(summon, woman.id) && !skipped.contains(summon.dynamic.id)) {
                    data.put("dynamic", DynamicArea.dynamicBean(store, woman, summon.dynamic));
                    break;
                }
            }
        }
        return Reply.ok(data);
    }

    /** POST summons/skip: she passes on the summon; it is not offered to her again. */
    private Object skip(Call call) {
        Store.User woman = call.user();
        Community.Dynamic dynamic = community.dynamic(call.str("dynamicId"));
        if (dynamic == null || community.summonOf(dynamic) == null) {
            throw new ApiError("召唤不存在或已结束");
        }
        community.skipped.computeIfAbsent(woman.id, k -> new ArrayList<>()).add(dynamic.id);
        return Reply.ok("已跳过", null);
    }

    /**
     * A woman's answer to a summon (a comment on its dynamic): she takes it, once, while it waits
     * and her orders of the day last; she earns the answer reward. Answers the GrabData.
     */
    static Object answer(Store store, Community.Summon summon, Store.User woman, String content, int contentType) {
        Community community = store.community;
        if (summon.dynamic.userId == woman.id) {
            throw new ApiError("不能回复自己的召唤");
        }
        if (woman.sex() != 2) {
            throw new ApiError("只有女生可以接单");
        }
        if (summon.expireTime <= System.currentTimeMillis()) {
            throw new ApiError("召唤已结束");
        }
        if (answeredBy(summon, woman.id)) {
            throw new ApiError("你已经回复过这条召唤");
        }
        SummonArea area = new SummonArea();
        area.community = community;
        if (area.answeredToday(woman) >= community.dailyOrders) {
            throw new ApiError("今日接单已满");
        }
        Community.Answer answer = new Community.Answer(woman.id, content, contentType, community.answerReward);
        summon.answers.add(answer);
        store.ledger.addIncome(woman, "召唤回复", community.answerReward);
        Community.Comment comment = community.addComment(summon.dynamic, woman, 0, summon.dynamic.userId, content, null,
                contentType == 2 ? 2 : 1);
        Map<String, Object> grab = new LinkedHashMap<>();
        grab.put("result", "Success");
        grab.put("finalGetDiamond", String.valueOf(community.answerReward));
        grab.put("commentData", DynamicArea.commentBean(store, woman, summon.dynamic, comment));
        return Reply.ok("回复成功", grab);
    }
}
