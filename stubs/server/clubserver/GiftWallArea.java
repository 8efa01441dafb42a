// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gift walls: the gifts a user received (GiftArea's sent gifts), collected per gift scene; a gift
 * lights up once received. A completed collection earns its reward; users are ranked by how many
 * gifts they lit up. Custom gift requests are kept for the operators.
 */
public class GiftWallArea implements Area {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("giftDetails/collection", call -> Reply.ok(collections(target(call))));
        router.get("giftDetails/board", call -> Reply.ok(board(target(call))));
        router.get("giftDetails/collectionRewards", call -> Reply.ok(rewards(target(call))));
        router.get("ranks/giftCollectionRank", call -> rank(call));
        router.post("giftDetails/submitGiftCustom", this::submitCustomGift);
    }

    private Store.User target(Call call) {
        String id = call.str("targetUserId");
        Store.User user = id == null || id.isEmpty() ? call.user() : store.user(Long.parseLong(id));
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        return user;
    }

    /** How many of each gift template the user received. */
    private Map<Integer, Integer> received(Store.User user) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (GiftArea.SentGift sent : store.gifts.sent) {
            if (String.valueOf(user.id).equals(sent.targetId)) {
                counts.merge(sent.gift.giftTemplateId, sent.count, Integer::sum);
            }
        }
        return counts;
    }

    private List<GiftArea.Gift> scene(String scene) {
        List<GiftArea.Gift> gifts = new ArrayList<>();
        for (GiftArea.Gift gift : store.gifts.gifts) {
            if (scene.equals(gift.scene)) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /** GiftCollectionData per scene: the gifts lit up (received) and those still locked. */
    private List<Map<String, Object>> collections(Store.User user) {
        Map<Integer, Integer> received = received(user);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String scene : store.gifts.scenes) {
            List<Map<String, Object>> unlocked = new ArrayList<>();
            List<Map<String, Object>> locked = new ArrayList<>();
            for (GiftArea.Gift gift : scene(scene)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("logo", gift.logo);
                item.put("shadowLogo", gift.logo);
                item.put("count", received.getOrDefault(gift.giftTemplateId, 0));
                (received.containsKey(gift.giftTemplateId) ? unlocked : locked).add(item);
            }
            Map<String, Object> collection = new LinkedHashMap<>();
            collection.put("collectionName", scene + "系列");
            collection.put("totalCount", unlocked.size() + locked.size());
            collection.put("unlockedCount", unlocked.size());
            collection.put("unlockedList", unlocked);
            collection.put("lockedList", locked);
            list.add(collection);
        }
        return list;
    }

    private int unlockedCount(Store.User user) {
        return lit(user, store.gifts.gifts);
    }

    /** BaseGiftInfoData: gifts received and sent, how many templates lit up, and the place in the rank. */
    private Map<String, Object> board(Store.User user) {
        int receivedCount = 0;
        for (int count : received(user).values()) {
            receivedCount += count;
        }
        int sentCount = 0;
        for (GiftArea.SentGift sent : store.gifts.sent) {
            if (sent.fromUserId == user.id) {
                sentCount += sent.count;
            }
        }
        Map<String, Object> board = new LinkedHashMap<>();
        board.put("receivedGiftCount", receivedCount);
        board.put("sentGiftCount", sentCount);
        board.put("totalGiftTemplateCount", store.gifts.gifts.size());
        board.put("unlockedGiftTemplateCount", unlockedCount(user));
        List<Store.User> ranked = ranked();
        board.put("giftCollectionRank", ranked.contains(user) ? ranked.indexOf(user) + 1 : 0);
        return board;
    }

    /**
     * CollectionRewardsData per scene: completing the collection earns its reward, claimed with a
     * custom gift request (0 not reached yet, 2 reached and waiting to be claimed, 1 claimed).
     */
    private List<Map<String, Object>> rewards(Store.User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String scene : store.gifts.scenes) {
            List<GiftArea.Gift> gifts = scene(scene);
            int lit = lit(user, gifts);
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("title", "点亮" + scene + "系列全部礼物");
            rule.put("subTitle", "已点亮" + lit + "/" + gifts.size());
            List<Map<String, Object>> rules = new ArrayList<>();
            rules.add(rule);
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("rewardDesc", scene + "系列收藏家头像框");
            reward.put("receiveStatus", !gifts.isEmpty() && lit == gifts.size() ? claimed(user, scene) ? 1 : 2 : 0);
            reward.put("rules", rules);
            list.add(reward);
        }
        return list;
    }

    private int lit(Store.User user, List<GiftArea.Gift> gifts) {
        Map<Integer, Integer> received = received(user);
        int lit = 0;
        for (GiftArea.Gift gift : gifts) {
            if (received.containsKey(gift.giftTemplateId)) {
                lit++;
            }
        }
        return lit;
    }

    /** Whether the user's custom gift request claimed the collection's reward. */
    private boolean claimed(Store.User user, String scene) {
        for (Map<String, Object> request : store.ledger.customGifts) {
            if (request.get("userId").equals(user.id) && scene.equals(request.get("collectionName"))) {
                return true;
            }
        }
        return false;
    }

    /** Users who lit up gifts, most first. */
    private List<Store.User> ranked() {
        List<Store.User> users = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (unlockedCount(user) > 0) {
                users.add(user);
            }
        }
        users.sort((a, b) -> unlockedCount(b) - unlockedCount(a));
        return users;
    }

    private Object rank(Call call) {
        Store.User viewer = call.user();
        List<Map<String, Object>> today = new ArrayList<>();
        for (Store.User user : ranked()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user", Views.userInfo(store, user, false));
            item.put("value", String.valueOf(unlockedCount(user)));
            today.add(item);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("rankDesc", "按点亮的礼物数排名");
        result.put("rewardImage", "");
        result.put("todayRankList", today);
        result.put("todayUserValue", String.valueOf(unlockedCount(viewer)));
        result.put("yesterdayRankList", new ArrayList<>());
        return Reply.ok(result);
    }

    /**
     * POST giftDetails/submitGiftCustom: a custom gift request (name, description, pictures) for
     * the operators; it claims the reward of the user's first completed collection not claimed yet.
     */
    private Object submitCustomGift(Call call) {
        Store.User user = call.user();
        Map<String, Object> request = new Gson().fromJson(call.json(), new TypeToken<Map<String, Object>>() {
        }.getType());
        Object name = request.get("customGiftName");
        if (name == null || String.valueOf(name).trim().isEmpty()) {
            throw new ApiError("请输入礼物名称");
        }
        request.put("userId", user.id);
        for (String scene : store.gifts.scenes) {
            List<GiftArea.Gift> gifts = scene(scene);
            if (!request.containsKey("collectionName") && !gifts.isEmpty() && lit(user, gifts) == gifts.size()
                    && !claimed(user, scene)) {
                request.put("collectionName", scene);
            }
        }
        store.ledger.customGifts.add(request);
        return Reply.ok("提交成功", null);
    }

    /**
     * Notes that one user gave another count of a gift (what GiftArea records when a gift is
     * sent, the receiver's side included).
     */
    public static void giftReceived(Store store, Store.User from, Store.User to, int giftTemplateId, int count) {
        GiftArea.Gift gift = store.gifts.gift(giftTemplateId);
        if (gift == null) {
            throw new IllegalArgumentException("no gift " + giftTemplateId);
        }
        store.gifts.sent.add(new GiftArea.SentGift(from.id, String.valueOf(to.id), 1, gift, count, 0, null));
        GiftArea.received(store, from, to, gift, count);
    }
}
