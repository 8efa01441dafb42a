// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Ranks, computed from what was earned and sent: the voice rank (income from voice calls), the
 * chat rank (income from chats, replies and summon answers), the gift rank and the weekly star
 * (diamonds of the gifts received), and the game income rank of the activity page. Each rank
 * lists the top users of the period with their value, and the viewer's own value.
 */
public class RankArea implements Area {

    public static final int VOICE = 1;
    public static final int CHAT = 2;
    public static final int GIFT = 3;

    static final int RANK_SIZE = 20;
    static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("ranks/rankByType", this::rankByType);
        router.get("ranks/weeklyRankByType", this::weekly);
        router.get("ranks/activityRank", this::activityRank);
        router.get("ranks/gameRankList", this::gameRanks);
    }

    private static Predicate<String> incomeOf(int type) {
        switch (type) {
            case VOICE:
                return title -> title.contains("语音");
            case CHAT:
                return title -> title.contains("聊天") || title.contains("回复") || title.contains("召唤");
            default:
                return title -> title.contains("礼物");
        }
    }

    /** Each user's value of the kind between from and to (milliseconds). */
    private Map<Long, Long> values(int type, long from, long to) {
        Map<Long, Long> values = new LinkedHashMap<>();
        Predicate<String> counts = incomeOf(type);
        for (Store.User user : store.users()) {
            for (Ledger.Income income : store.ledger.account(user.id).incomes) {
                if (income.time >= from && income.time < to && counts.test(income.title)) {
                    values.merge(user.id, income.diamonds, Long::sum);
                }
            }
        }
        return values;
    }

    /** The RankItemBean list of the values, highest first. */
    private List<Map<String, Object>> rankList(Map<Long, Long> values) {
        List<Map.Entry<Long, Long>> entries = new ArrayList<>(values.entrySet());
        entries.removeIf(e -> e.getValue() <= 0);
        entries.sort((a, b) -> !a.getValue().equals(b.getValue()) ? Long.compare(b.getValue(), a.getValue())
                : Long.compare(a.getKey(), b.getKey()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : entries) {
            if (list.size() == RANK_SIZE) {
                break;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user", Views.userInfo(store, store.user(entry.getKey()), false));
            item.put("value", String.valueOf(entry.getValue()));
            list.add(item);
        }
        return list;
    }

    /** GET ranks/rankByType: today's and yesterday's rank of a kind (1 voice, 2 chat, 3 gift). */
    private Object rankByType(Call call) {
        int type = call.integer("type", VOICE);
        if (type < VOICE || type > GIFT) {
            throw new ApiError("榜单不存在");
        }
        Store.User viewer = call.userOrNull();
        long today = Community.dayStart(System.currentTimeMillis());
        Map<Long, Long> todayValues = values(type, today, today + DAY_MILLIS);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rankDesc", new String[]{"", "语音收益榜", "聊天收益榜", "收礼榜"}[type]);
        result.put("rewardImage", "");
        result.put("todayRankList", rankList(todayValues));
        result.put("yesterdayRankList", rankList(values(type, today - DAY_MILLIS, today)));
        result.put("todayUserValue", String.valueOf(viewer == null ? 0 : todayValues.getOrDefault(viewer.id, 0L)));
        return Reply.ok(result);
    }

    /** GET ranks/weeklyRankByType: this week's and last week's star (gifts received), weeks from Monday. */
    private Object weekly(Call call) {
        Store.User viewer = call.userOrNull();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(Community.dayStart(System.currentTimeMillis()));
        int daysSinceMonday = (calendar.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        long weekStart = calendar.getTimeInMillis() - daysSinceMonday * DAY_MILLIS;
        Map<Long, Long> thisWeek = values(GIFT, weekStart, weekStart + 7 * DAY_MILLIS);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rankDesc", "周星榜");
        result.put("rewardImage", "");
        result.put("thisWeekRankList", rankList(thisWeek));
        result.put("lastWeekRankList", rankList(values(GIFT, weekStart - 7 * DAY_MILLIS, weekStart)));
        result.put("thisWeekUserValue", String.valueOf(viewer == null ? 0 : thisWeek.getOrDefault(viewer.id, 0L)));
        return Reply.ok(result);
    }

    private Map<Long, Long> gameIncome(long from, long to) {
        Map<Long, Long> values = new LinkedHashMap<>();
        for (Store.User user : store.users()) {
            for (Ledger.Income income : store.ledger.account(user.id).incomes) {
                if (income.time >= from && income.time < to && income.title.contains("游戏")) {
                    values.merge(user.id, income.diamonds, Long::sum);
                }
            }
        }
        return values;
    }

    /** GET ranks/activityRank: today's game income rank of the running activity. */
    private Object activityRank(Call call) {
        long today = Community.dayStart(System.currentTimeMillis());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : rankList(gameIncome(today, today + DAY_MILLIS))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> user = (Map<String, Object>) item.get("user");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("userId"));
            row.put("nickname", user.get("nickname"));
            row.put("avatar", user.get("avatar"));
            row.put("gameIncome", item.get("value"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("gameRankList", rows);
        return Reply.ok(data);
    }

    /** GET ranks/gameRankList: the game income rank, today's and yesterday's. */
    private Object gameRanks(Call call) {
        Store.User viewer = call.userOrNull();
        long today = Community.dayStart(System.currentTimeMillis());
        Map<Long, Long> todayValues = gameIncome(today, today + DAY_MILLIS);
        Map<String, Object> rank = new LinkedHashMap<>();
        rank.put("gameName", "游戏收益榜");
        rank.put("rankDesc", "游戏收益榜");
        rank.put("rewardImage", "");
        rank.put("todayRankList", rankList(todayValues));
        rank.put("yesterdayRankList", rankList(gameIncome(today - DAY_MILLIS, today)));
        rank.put("todayUserValue", String.valueOf(viewer == null ? 0 : todayValues.getOrDefault(viewer.id, 0L)));
        List<Map<String, Object>> ranks = new ArrayList<>();
        ranks.add(rank);
        return Reply.ok(ranks);
    }
}
