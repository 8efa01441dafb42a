// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guards (心动守护): a user's guard value towards another grows with the gifts sent to her; the
 * one with the highest value, at least BECOME_GUARDIAN_VALUE, is her guardian while her guard
 * feature is open (profile isGuardOpen 1). A guard can be made anonymous or released, which
 * clears its value.
 */
public class GuardArea implements Area {

    static final long BECOME_GUARDIAN_VALUE = 520;
    private static final int PAGE_SIZE = 20;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** One user's guard of another. */
    public static class Guard {
        public final long guardianId;
        public final long targetId;
        /** Guard value given outside gifts (and carried over); gifts since giftsFrom add to it. */
        public long value;
        public int isAnonymous;
        public long since = System.currentTimeMillis();
        /** Gifts sent before this index of the store's sent list no longer count. */
        int giftsFrom;

        Guard(long guardianId, long targetId) {
            this.guardianId = guardianId;
            this.targetId = targetId;
        }
    }

    /** The guards the server keeps, by "guardian:target". */
    public static class Guards {
        public final Map<String, Guard> byPair = new LinkedHashMap<>();

        /** The guard of guardian towards target, made on first use. */
        public Guard of(long guardianId, long targetId) {
            return byPair.computeIfAbsent(guardianId + ":" + targetId, k -> new Guard(guardianId, targetId));
        }
    }

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("guards/guardInfo", this::guardInfo);
        router.get("guards/getGuardMeUserList", this::guardMe);
        router.get("guards/getMyGuardUserList", this::myGuards);
        router.post("guards/updateGuardIsAnonymous", this::anonymous);
        router.post("guards/deleteGuard", this::release);
        router.post("guards/updateGuardOpenSetting", this::openSetting);
    }

    /** The guard's value: what was given plus the diamonds of the gifts sent since it began. */
    long value(Guard guard) {
        long value = guard.value;
        List<GiftArea.SentGift> sent = store.gifts.sent;
        String target = String.valueOf(guard.targetId);
        for (int i = guard.giftsFrom; i < sent.size(); i++) {
            GiftArea.SentGift gift = sent.get(i);
            if (gift.fromUserId == guard.guardianId && target.equals(gift.targetId)) {
                value += (long) gift.gift.diamond * gift.count;
            }
        }
        return value;
    }

    private List<Guard> guardsOf(long targetId) {
        List<Guard> list = new ArrayList<>();
        for (Guard guard : store.guards.byPair.values()) {
            if (guard.targetId == targetId && value(guard) > 0) {
                list.add(guard);
            }
        }
        list.sort((a, b) -> Long.compare(value(b), value(a)));
        return list;
    }

    /** The target's guardian, or null: the highest guard of at least the needed value. */
    private Guard guardianOf(Store.User target) {
        if (!isOpen(target)) {
            return null;
        }
        List<Guard> guards = guardsOf(target.id);
        return guards.isEmpty() || value(guards.get(0)) < BECOME_GUARDIAN_VALUE ? null : guards.get(0);
    }

    private static boolean isOpen(Store.User user) {
        Object open = user.profile.get("isGuardOpen");
        return open instanceof Number && ((Number) open).intValue() == 1;
    }

    private static int days(Guard guard) {
        return (int) ((System.currentTimeMillis() - guard.since) / DAY) + 1;
    }

    private Store.User target(Call call) {
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        return target;
    }

    /** GET guards/guardInfo?targetUserId: the target's guardian and the caller's own guard of her (GuardInfoData). */
    private Object guardInfo(Call call) {
        Store.User user = call.user();
        Store.User target = target(call);
        Guard guardian = guardianOf(target);
        Guard own = store.guards.byPair.get(user.id + ":" + target.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("becomeGuardianValue", String.valueOf(BECOME_GUARDIAN_VALUE));
        data.put("showGuard", guardian == null ? 0 : 1);
        if (guardian != null) {
            Store.User g = store.user(guardian.guardianId);
            data.put("userId", String.valueOf(g.id));
            data.put("nickname", g.nickname());
            data.put("avatar", g.profile.get("avatar"));
            data.put("guardValue", String.valueOf(value(guardian)));
            data.put("isAnonymous", guardian.isAnonymous);
            data.put("totalGuardDays", days(guardian));
        }
        data.put("selfIsGuardian", guardian != null && guardian.guardianId == user.id ? 1 : 0);
        data.put("selfGuardValue", String.valueOf(own == null ? 0 : value(own)));
        data.put("selfTotalGuardDays", own == null ? 0 : days(own));
        return Reply.ok(data);
    }

    private Map<String, Object> row(Store.User other, Guard guard) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("userId", String.valueOf(other.id));
        row.put("nickname", other.nickname());
        row.put("avatar", other.profile.get("avatar"));
        row.put("vip", other.profile.getOrDefault("vip", 0));
        row.put("charmLevel", other.profile.getOrDefault("charmLevel", 0));
        row.put("guardValue", String.valueOf(value(guard)));
        row.put("isAnonymous", guard.isAnonymous);
        row.put("totalGuardDays", days(guard));
        return row;
    }

    private static <T> List<T> page(List<T> all, Call call) {
        int page = (int) Math.max(1, call.lng("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** GET guards/getGuardMeUserList?page: who guards the caller, highest value first. */
    private Object guardMe(Call call) {
        Store.User user = call.user();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Guard guard : guardsOf(user.id)) {
            rows.add(row(store.user(guard.guardianId), guard));
        }
        return Reply.ok(page(rows, call));
    }

    /** GET guards/getMyGuardUserList?page: whom the caller guards, highest value first. */
    private Object myGuards(Call call) {
        Store.User user = call.user();
        List<Guard> mine = new ArrayList<>();
        for (Guard guard : store.guards.byPair.values()) {
            if (guard.guardianId == user.id && value(guard) > 0) {
                mine.add(guard);
            }
        }
        mine.sort((a, b) -> Long.compare(value(b), value(a)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Guard guard : mine) {
            rows.add(row(store.user(guard.targetId), guard));
        }
        return Reply.ok(page(rows, call));
    }

    private Guard ownGuard(Call call) {
        Store.User user = call.user();
        Store.User target = target(call);
        Guard guard = store.guards.byPair.get(user.id + ":" + target.id);
        if (guard == null || value(guard) <= 0) {
            throw new ApiError("你没有守护TA");
        }
        return guard;
    }

    /** POST guards/updateGuardIsAnonymous?targetUserId&isAnonymous */
    private Object anonymous(Call call) {
        Guard guard = ownGuard(call);
        long anonymous = call.lng("isAnonymous", -1);
        if (anonymous != 0 && anonymous != 1) {
            throw new ApiError("参数错误");
        }
        guard.isAnonymous = (int) anonymous;
        return Reply.ok("设置成功", null);
    }

    /** POST guards/deleteGuard?targetUserId: releases the guard; its value goes back to 0. */
    private Object release(Call call) {
        Guard guard = ownGuard(call);
        guard.value = 0;
        guard.isAnonymous = 0;
        guard.giftsFrom = store.gifts.sent.size();
        guard.since = System.currentTimeMillis();
        return Reply.ok("已解除守护", null);
    }

    /** POST guards/updateGuardOpenSetting?isGuardOpen: switches the caller's guard feature. */
    private Object openSetting(Call call) {
        Store.User user = call.user();
        long open = call.lng("isGuardOpen", -1);
        if (open != 0 && open != 1) {
            throw new ApiError("参数错误");
        }
        user.profile.put("isGuardOpen", (int) open);
        return Reply.ok("设置成功", null);
    }
}
