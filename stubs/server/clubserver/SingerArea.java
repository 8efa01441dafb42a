// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singers and song orders. A user applies with a recording (singer status 1, under review); the
 * operators make them a singer (2) or refuse (3). A singer sets their song, song list, price and
 * whether they take orders. A song order is paid when placed and waits for the singer, who sings
 * it (the recording is kept, the price becomes their income) or refuses it (the diamonds go back).
 */
public class SingerArea implements Area {

    private static final int PAGE_SIZE = 20;
    public static final long DEFAULT_PRICE = 100;
    private static final String RECEIVED_POINT = "received_song_order:wait_for_accept";
    private static final String SUNG_POINT = "pubed_song_order:bean_accept";

    private Store store;
    private Ledger ledger;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.ledger = store.ledger;
        router.post("singers/apply", this::apply);
        router.get("singers/info", call -> Reply.ok(singerInfo(call.user())));
        router.post("singers/updateIsSongOrder", call -> update(call, "isSongOrder", call.integer("isSongOrder", 0)));
        router.post("singers/updateSongOrderPrice", call -> update(call, "songOrderPrice", (long) call.integer("songOrderPrice", 0)));
        router.post("singers/updateSongList", call -> update(call, "songList", call.required("songList", "请输入歌单")));
        router.post("singers/updateSongRecording", call -> {
            update(call, "songName", call.required("songName", "请输入歌名"));
            return update(call, "songRecording", call.required("songRecording", "请先录制歌曲"));
        });
        router.post("songorders/pub", this::placeOrder);
        router.get("songorders/receivedOrders", call -> orders(call, true));
        router.get("songorders/pubedOrders", call -> orders(call, false));
        router.post("songorders/accept", this::accept);
        router.post("songorders/reject", this::reject);
    }

    public static int singerStatus(Store.User user) {
        Object status = user.ext.get("singerStatus");
        return status instanceof Number ? ((Number) status).intValue() : 0;
    }

    /** POST singers/apply: the song the user sings and its recording; the application waits for review. */
    private Object apply(Call call) {
        Store.User user = call.user();
        if (singerStatus(user) == 2) {
            throw new ApiError("您已经是歌手了");
        }
        if (singerStatus(user) == 1) {
            throw new ApiError("申请审核中，请耐心等待");
        }
        Map<String, Object> singer = ledger.account(user.id).singer;
        singer.put("songName", call.required("songName", "请输入歌名"));
        singer.put("songRecording", call.required("songRecording", "请先录制歌曲"));
        singer.put("songList", call.str("songList") == null ? "" : call.str("songList"));
        user.ext.put("singerStatus", 1);
        return Reply.ok("申请已提交，请等待审核", null);
    }

    /** The operators' decision on an application: pass makes the user a singer who takes orders. */
    public static void review(Store store, Store.User user, boolean pass) {
        user.ext.put("singerStatus", pass ? 2 : 3);
        if (pass) {
            Map<String, Object> singer = store.ledger.account(user.id).singer;
            singer.putIfAbsent("singerLevel", 1);
            singer.putIfAbsent("songOrderPrice", DEFAULT_PRICE);
            singer.putIfAbsent("isSongOrder", 1);
        }
    }

    private Map<String, Object> singerInfo(Store.User user) {
        if (singerStatus(user) != 2) {
            throw new ApiError("您还不是歌手");
        }
        return new LinkedHashMap<>(ledger.account(user.id).singer);
    }

    private Object update(Call call, String key, Object value) {
        Store.User user = call.user();
        singerInfo(user);
        if (key.equals("songOrderPrice") && ((Long) value) <= 0) {
            throw new ApiError("请选择点唱价格");
        }
        ledger.account(user.id).singer.put(key, value);
        return Reply.ok("修改成功", null);
    }

    /** POST songorders/pub: orders a song from a singer who takes orders, paying their price at once. */
    private Object placeOrder(Call call) {
        Store.User placer = call.user();
        Store.User singer = store.user(call.lng("targetUserId", 0));
        if (singer == null || singerStatus(singer) != 2) {
            throw new ApiError("该用户不是歌手");
        }
        if (singer == placer) {
            throw new ApiError("不能给自己点唱");
        }
        Map<String, Object> info = ledger.account(singer.id).singer;
        if (!Integer.valueOf(1).equals(info.get("isSongOrder"))) {
            throw new ApiError("该歌手暂未开启点唱");
        }
        Ledger.SongOrder order = orderSong(store, placer, singer, call.required("songName", "请输入歌名"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("songOrderId", order.id);
        return Reply.ok("点唱成功", result);
    }

    /** Orders whose time to be sung ran out are refused, and the diamonds go back. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (Ledger.SongOrder order : ledger.songOrders) {
            if (order.status == Ledger.SONG_WAITING && order.acceptEndTime <= now) {
                order.status = Ledger.SONG_REFUSED;
                ledger.refund(store.user(order.placerId), order.price, "点唱【" + order.songName + "】超时未唱，退回");
            }
        }
    }

    /** GET songorders/receivedOrders (the singer's) and pubedOrders (the placer's), of one status. */
    private Object orders(Call call, boolean received) {
        expire();
        Store.User user = call.user();
        int status = call.integer("status", Ledger.SONG_WAITING);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger.SongOrder order : ledger.songOrders) {
            if ((received ? order.singerId : order.placerId) != user.id || order.status != status) {
                continue;
            }
            list.add(received ? inBean(order) : outBean(order));
        }
        return Reply.ok(Ledger.page(list, call.integer("page", 1), PAGE_SIZE));
    }

    /** SongOrderInBean: the order as its singer sees it, with who placed it. */
    private Map<String, Object> inBean(Ledger.SongOrder order) {
        Store.User placer = store.user(order.placerId);
        Map<String, Object> bean = common(order);
        bean.put("userId", placer.id);
        bean.put("nickname", placer.nickname());
        bean.put("avatar", placer.profile.get("avatar"));
        bean.put("sex", placer.sex());
        bean.put("vip", placer.profile.getOrDefault("vip", 0));
        bean.put("charmLevel", placer.profile.getOrDefault("charmLevel", 0));
        return bean;
    }

    /** SongOrderOutBean: the order as its placer sees it, with the singer. */
    private Map<String, Object> outBean(Ledger.SongOrder order) {
        Store.User singer = store.user(order.singerId);
        Map<String, Object> bean = common(order);
        bean.put("singerUserId", singer.id);
        bean.put("singerNickname", singer.nickname());
        bean.put("singerAvatar", singer.profile.get("avatar"));
        bean.put("singerSex", singer.sex());
        bean.put("singerVip", singer.profile.getOrDefault("vip", 0));
        bean.put("singerCharmLevel", singer.profile.getOrDefault("charmLevel", 0));
        bean.put("singerLevel", ledger.account(singer.id).singer.getOrDefault("singerLevel", 1));
        return bean;
    }

    private static Map<String, Object> common(Ledger.SongOrder order) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("songOrderId", order.id);
        bean.put("songName", order.songName);
        bean.put("songRecording", order.recording == null ? "" : order.recording);
        bean.put("gmtCreate", Ledger.time(order.created));
        bean.put("acceptEndTime", order.acceptEndTime);
        return bean;
    }

    private Ledger.SongOrder singersOrder(Call call) {
        expire();
        Store.User singer = call.user();
        Ledger.SongOrder order = ledger.songOrder(call.lng("songOrderId", 0));
        if (order == null || order.singerId != singer.id) {
            throw new ApiError("点唱订单不存在");
        }
        if (order.status != Ledger.SONG_WAITING) {
            throw new ApiError("该点唱已处理");
        }
        return order;
    }

    /** POST songorders/accept: the singer sings the order with the recording; its price is their income. */
    private Object accept(Call call) {
        Ledger.SongOrder order = singersOrder(call);
        order.recording = call.required("songRecording", "请先录制歌曲");
        order.status = Ledger.SONG_SUNG;
        Store.User singer = call.user();
        ledger.addIncome(singer, "点唱收入", order.price);
        store.addRedPoint(store.user(order.placerId), SUNG_POINT, 1);
        return Reply.ok("已接单", new LinkedHashMap<>());
    }

    /** POST songorders/reject: the singer refuses the order; the diamonds go back to who placed it. */
    private Object reject(Call call) {
        Ledger.SongOrder order = singersOrder(call);
        ledger.refund(store.user(order.placerId), order.price, "点唱【" + order.songName + "】被拒绝，退回");
        order.status = Ledger.SONG_REFUSED;
        return Reply.ok("已拒绝", new LinkedHashMap<>());
    }

    /** The placer orders a song from the singer at the singer's price, paid at once; the singer is told by a red point. */
    public static Ledger.SongOrder orderSong(Store store, Store.User placer, Store.User singer, String songName) {
        Map<String, Object> info = store.ledger.account(singer.id).singer;
        long price = ((Number) info.getOrDefault("songOrderPrice", DEFAULT_PRICE)).longValue();
        store.ledger.pay(placer, price, "点唱【" + songName + "】");
        Ledger.SongOrder order = store.ledger.newSongOrder(placer, singer, songName, price);
        store.addRedPoint(singer, RECEIVED_POINT, 1);
        return order;
    }
}
