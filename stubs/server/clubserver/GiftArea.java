// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts, wish lists and recharge: the gift templates by scene, sending a gift (its price in
 * diamonds leaves the sender's balance, the intimacy between both grows and a wish of the receiver
 * for that gift fills up), the wish list a user keeps, the recharge offers and the recharge orders
 * made for them. Orders are paid only when the payment provider's notice says so (POST
 * orders/notify); until then an order stays unpaid and the balance as it was. A gift's cartoon
 * (跑车's, a small APNG) is a file the server serves itself, below files/gifts/.
 */
public class GiftArea implements Area {

    /** The longest wish list a user may keep. */
    public static final int MAX_WISHES = 5;

    /** Where the gifts' cartoons are served: APNG files shipped with the server, beside this class. */
    static final String CARTOONS = "files/gifts/";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("giftTemplates/listByScene", this::scenes);
        router.post("giftTemplates/v6", this::sendGift);
        router.post("giftTemplates/pub", this::sendChatOrderGift);
        router.get("wishlists/getList", this::wishList);
        router.get("wishlists/thanksWays", call -> Reply.ok(new ArrayList<>(store.gifts.thanksWays)));
        router.post("wishlists/add", this::addWish);
        router.post("wishlists/deleteWishlist", this::deleteWish);
        router.get("liveGifts/list", call -> live(() -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Gift gift : store.gifts.gifts) {
                if (gift.scene.equals(store.gifts.scenes.get(0))) {
                    list.add(template(gift));
                }
            }
            return list;
        }));
        router.post("liveGifts/send", call -> live(() -> sendLiveGift(call)));
        router.get("payTemplates/summary", this::rechargeSummary);
        router.post("orders/v2", this::createOrder);
        router.post("orders/notify", this::paymentNotice);
        router.get(CARTOONS + "*", this::cartoon);
    }

    // ---------------------------------------------------------------- state

    /** A gift the operators offer: its GiftTemplateData bean properties and its scene. */
    public static class Gift {
        public final int giftTemplateId;
        public final String name;
        public final int diamond;
        public final String scene;
        public String logo;
        public String cartoonUrl = "";
        public String description = "";

        public Gift(int giftTemplateId, String name, int diamond, String scene) {
            this.giftTemplateId = giftTemplateId;
            this.name = name;
            this.diamond = diamond;
            this.scene = scene;
            this.logo = "https://app.club.example/static/gift-" + giftTemplateId + ".png";
        }
    }

    /** A gift one user sent another. */
    public static class SentGift {
        public final long fromUserId;
        public final String targetId;
        public final int targetType;
        public final Gift gift;
        public final int count;
        public final long chatOrderId;
        public final String easemobContent;

        SentGift(long fromUserId, String targetId, int targetType, Gift gift, int count, long chatOrderId,
                 String easemobContent) {
            this.fromUserId = fromUserId;
            this.targetId = targetId;
            this.targetType = targetType;
            this.gift = gift;
            this.count = count;
            this.chatOrderId = chatOrderId;
            this.easemobContent = easemobContent;
        }
    }

    /**
     * A wish: giftCount of a gift. Each giver fills it on their own: given counts what each one
     * sent towards it (never more than giftCount).
     */
    public static class Wish {
        public final String wishlistId;
        public final long userId;
        public final Gift gift;
        public final long giftCount;
        public final String waysToThank;
        public final Map<Long, Long> given = new LinkedHashMap<>();

        /** What giverId sent towards it; for the owner themself, what everyone sent. */
        public long completeCount(long giverId) {
            if (giverId == userId) {
                long all = 0;
                for (long count : given.values()) {
                    all += count;
                }
                return all;
            }
            return given.getOrDefault(giverId, 0L);
        }

        Wish(String wishlistId, long userId, Gift gift, long giftCount, String waysToThank) {
            this.wishlistId = wishlistId;
            this.userId = userId;
            this.gift = gift;
            this.giftCount = giftCount;
            this.waysToThank = waysToThank;
        }
    }

    /** A recharge offer (RechargeTemplate bean properties); firstPay ones are for a first recharge only. */
    public static class PayTemplate {
        public final int payTemplateId;
        public final int diamond;
        public final int plusDiamond;
        public final String money;
        public final String underlinedPrice;
        public final boolean firstPay;

        public PayTemplate(int payTemplateId, int diamond, int plusDiamond, String money, String underlinedPrice,
                           boolean firstPay) {
            this.payTemplateId = payTemplateId;
            this.diamond = diamond;
            this.plusDiamond = plusDiamond;
            this.money = money;
            this.underlinedPrice = underlinedPrice;
            this.firstPay = firstPay;
        }
    }

    /** A recharge order, paid (and its diamonds credited) only once the payment provider confirms it. */
    public static class Order {
        public final String orderNo;
        public final long userId;
        public final PayTemplate template;
        /** "1" Alipay, "2" WeChat Pay. */
        public final String payType;
        public boolean paid;

        Order(String orderNo, long userId, PayTemplate template, String payType) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.template = template;
            this.payType = payType;
        }
    }

    /** What this area keeps: Store.gifts. */
    public static class Gifts {
        /** Scene names in the order the gift panel shows them. */
        public final List<String> scenes = new ArrayList<>(Arrays.asList("热门", "守护"));
        public final List<Gift> gifts = new ArrayList<>();
        public final List<String> thanksWays = new ArrayList<>(Arrays.asList("语音感谢", "私信感谢", "视频感谢", "专属合照"));
        public final List<PayTemplate> payTemplates = new ArrayList<>();
        /** The offer of a user who registered with an invite code, until the first recharge. */
        public PayTemplate invitePrivilegePay;
        public final List<SentGift> sent = new ArrayList<>();
        public final List<Wish> wishes = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        private long nextWishId = 1;
        private long nextOrderNo = 1;

        Gifts() {
            gifts.add(new Gift(1, "棒棒糖", 10, "热门"));
            gifts.add(new Gift(2, "玫瑰花", 20, "热门"));
            gifts.add(new Gift(3, "么么哒", 52, "热门"));
            gifts.add(new Gift(4, "小蛋糕", 66, "热门"));
            gifts.add(new Gift(5, "香水", 188, "热门"));
            gifts.add(new Gift(6, "钻戒", 520, "热门"));
            Gift car = new Gift(7, "跑车", 1314, "热门");
            car.cartoonUrl = CARTOONS + "cartoon-7.png";
            gifts.add(car);
            gifts.add(new Gift(8, "城堡", 5200, "热门"));
            gifts.add(new Gift(9, "守护之心", 99, "守护"));
            gifts.add(new Gift(10, "守护天使", 999, "守护"));
            payTemplates.add(new PayTemplate(1, 120, 0, "6", "12", true));
            payTemplates.add(new PayTemplate(2, 600, 0, "30", "60", true));
            payTemplates.add(new PayTemplate(11, 60, 0, "6", "6", false));
            payTemplates.add(new PayTemplate(12, 300, 0, "30", "30", false));
            payTemplates.add(new PayTemplate(13, 680, 20, "68", "68", false));
            payTemplates.add(new PayTemplate(14, 1280, 60, "128", "128", false));
            payTemplates.add(new PayTemplate(15, 3280, 200, "328", "328", false));
            payTemplates.add(new PayTemplate(16, 6480, 500, "648", "648", false));
            invitePrivilegePay = new PayTemplate(21, 700, 0, "50", "70", false);
        }

        public Gift gift(int giftTemplateId) {
            for (Gift gift : gifts) {
                if (gift.giftTemplateId == giftTemplateId) {
                    return gift;
                }
            }
            return null;
        }

        public List<Wish> wishesOf(long userId) {
            List<Wish> list = new ArrayList<>();
            for (Wish wish : wishes) {
                if (wish.userId == userId) {
                    list.add(wish);
                }
            }
            return list;
        }

        /** A new wish of the user, as her wish list keeps it. */
        public Wish addWish(Store.User user, Gift gift, long giftCount, String waysToThank) {
            Wish wish = new Wish(String.valueOf(nextWishId++), user.id, gift, giftCount, waysToThank);
            wishes.add(wish);
            return wish;
        }

        public List<Order> ordersOf(long userId) {
            List<Order> list = new ArrayList<>();
            for (Order order : orders) {
                if (order.userId == userId) {
                    list.add(order);
                }
            }
            return list;
        }

        boolean hasRecharged(long userId) {
            for (Order order : ordersOf(userId)) {
                if (order.paid) {
                    return true;
                }
            }
            return false;
        }

        PayTemplate payTemplate(int payTemplateId) {
            for (PayTemplate template : payTemplates) {
                if (template.payTemplateId == payTemplateId) {
                    return template;
                }
            }
            return invitePrivilegePay != null && invitePrivilegePay.payTemplateId == payTemplateId
                    ? invitePrivilegePay : null;
        }
    }

    // ---------------------------------------------------------------- gifts

    /** GET giftTemplates/listByScene: the gifts grouped by scene (GiftSceneTemplateData). */
    private Object scenes(Call call) {
        List<Map<String, Object>> scenes = new ArrayList<>();
        for (String scene : store.gifts.scenes) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Gift gift : store.gifts.gifts) {
                if (gift.scene.equals(scene)) {
                    list.add(template(gift));
                }
            }
            if (!list.isEmpty()) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("collectionName", scene);
                data.put("list", list);
                scenes.add(data);
            }
        }
        // the lucky bags come last, as a scene of their own that the gift panel opens as bags
        List<Map<String, Object>> bags = new ArrayList<>();
        for (LuckyBagArea.Bag bag : LuckyBagArea.current().bags()) {
            Map<String, Object> data = template(bag.gift);
            data.put("giftType", 1);
            data.put("isLuck", 1);
            bags.add(data);
        }
        if (!bags.isEmpty()) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("collectionName", "福袋");
            data.put("list", bags);
            scenes.add(data);
        }
        return Reply.ok(scenes);
    }

    /** GET files/gifts/&lt;name&gt;: the cartoon of a gift, as a file server sends it. */
    private Object cartoon(Call call) {
        for (Gift gift : store.gifts.gifts) {
            if (call.path().equals(gift.cartoonUrl)) {
                try (InputStream in = GiftArea.class.getResourceAsStream(call.path().substring(CARTOONS.length()))) {
                    return Reply.raw("image/png", in.readAllBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return Reply.notFound();
    }

    static Map<String, Object> template(Gift gift) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("giftTemplateId", gift.giftTemplateId);
        data.put("name", gift.name);
        data.put("giftName", gift.name);
        data.put("diamond", gift.diamond);
        data.put("logo", gift.logo);
        // a cartoon the server serves itself is below its base address
        data.put("cartoonUrl", gift.cartoonUrl.startsWith(CARTOONS) ? ClubServer.baseUrl() + gift.cartoonUrl : gift.cartoonUrl);
        data.put("description", gift.description);
        // a lucky bag listed among the gifts is of type 1: the panel shows its description and detail
        data.put("giftType", LuckyBagArea.current().bag(gift.giftTemplateId) != null ? 1 : 0);
        data.put("isLuck", 0);
        return data;
    }

    /**
     * POST giftTemplates/v6: sends count of a gift (or lucky bag) to targetId; targetType 1 means a
     * user, 2 a dynamic (its author receives it), 3 a dynamic's comment, 5 a song order and 6 a song
     * order's comment (their maker receives it); other types are recorded against their id. The
     * price leaves the sender's balance; a user who receives it earns it and gains
     * intimacy with the sender and, when they wish for this gift, progress on that wish. Answers
     * GiftSendData, with the comment the gift leaves on a dynamic, a song order or a comment.
     */
    private Object sendGift(Call call) {
        Store.User sender = call.user();
        String targetId = call.required("targetId", "请选择送礼对象");
        int targetType = call.integer("targetType", 1);
        Gift gift = giftOf(call);
        int count = countOf(call);
        Store.User receiver = null;
        Community.Dynamic dynamic = targetType == 2 ? store.community.dynamic(targetId) : null;
        long maker = maker(targetType, call.lng("targetId", 0));
        if (targetType == 1) {
            receiver = receiver(sender, targetId);
        } else if (dynamic != null && dynamic.userId != sender.id) {
            // a gift on a dynamic is its author's
            receiver = store.user(dynamic.userId);
        } else if (maker != 0 && maker != sender.id) {
            receiver = store.user(maker);
        }
        charge(sender, gift, count);
        store.gifts.sent.add(new SentGift(sender.id, targetId, targetType, gift, count, 0, call.str("easemobContent")));
        Map<String, Object> result = opened(gift, sender, receiver, count);
        result.put("intimacy", receiver == null ? 0 : received(sender, receiver, gift, count));
        result.put("comment", comment(sender, targetType, call.lng("targetId", 0), gift, count));
        return Reply.ok("赠送成功", result);
    }

    /**
     * The comment a gift on a dynamic (2), a comment (3), a song order (5) or a song comment (6)
     * leaves by its sender, listed with that target's comments: top-level on the dynamic or song,
     * a reply under the comment; contentType 3, the gift as JSON. Its CommentData, or null.
     */
    private Map<String, Object> comment(Store.User sender, int targetType, long id, Gift gift, int count) {
        Map<String, Object> given = new LinkedHashMap<>();
        given.put("giftName", gift.name);
        given.put("giftCount", count);
        given.put("diamond", gift.diamond);
        String content = new Gson().toJson(given);
        Community.Comment parent = targetType == 3 ? store.community.comment(id) : null;
        Community.Dynamic dynamic = targetType == 2 || parent != null
                ? store.community.dynamic(String.valueOf(parent == null ? id : parent.dynamicId)) : null;
        if (dynamic != null) {
            Community.Comment comment = store.community.addComment(dynamic, sender, parent == null ? 0 : parent.id,
                    parent == null ? dynamic.userId : parent.userId, content, null, 3);
            return DynamicArea.commentBean(store, sender, dynamic, comment);
        }
        Community.SongComment songParent = targetType == 6 ? store.community.songComment(id) : null;
        Ledger.SongOrder song = targetType == 5 || songParent != null
                ? store.ledger.songOrder(songParent == null ? id : songParent.songOrderId) : null;
        if (song == null) {
            return null;
        }
        Community.SongComment comment = store.community.addSongComment(song.id, sender,
                songParent == null ? 0 : songParent.id, songParent == null ? song.singerId : songParent.userId, content, null, 3);
        return KtvArea.commentBean(store, sender, comment);
    }

    /** The diamonds of the gifts sent on a target (targetType, id): by everyone, or by from alone. */
    static long given(Store store, int targetType, long id, Store.User from) {
        long diamonds = 0;
        for (SentGift sent : store.gifts.sent) {
            if (sent.targetType == targetType && sent.targetId.trim().equals(String.valueOf(id))
                    && (from == null || sent.fromUserId == from.id)) {
                diamonds += (long) sent.gift.diamond * sent.count;
            }
        }
        return diamonds;
    }

    /** isSendGift of a target's bean: 1 when the viewer sent a gift on it. */
    static int sentBy(Store store, Store.User viewer, int targetType, long id) {
        return viewer != null && given(store, targetType, id, viewer) > 0 ? 1 : 0;
    }

    /** Who made a gift's target: a dynamic's comment (3), a song order (5) or its comment (6); 0 if none. */
    private long maker(int targetType, long id) {
        Community.Comment comment = targetType == 3 ? store.community.comment(id) : null;
        Ledger.SongOrder song = targetType == 5 ? store.ledger.songOrder(id) : null;
        Community.SongComment songComment = targetType == 6 ? store.community.songComment(id) : null;
        return comment != null ? comment.userId : song != null ? song.singerId : songComment != null ? songComment.userId : 0;
    }

    /**
     * The bags among what was sent open (LuckyBagArea.open): what the sender's gift panel shows
     * of them, bagGiftInfoList and totalFragmentsCount, empty for a plain gift.
     */
    private Map<String, Object> opened(Gift gift, Store.User sender, Store.User receiver, int count) {
        LuckyBagArea.Bag bag = LuckyBagArea.current().bag(gift.giftTemplateId);
        LuckyBagArea.Opened opened = bag != null && bag.gift == gift
                ? LuckyBagArea.current().open(bag, sender, receiver, count) : new LuckyBagArea.Opened();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bagGiftInfoList", opened.gifts);
        result.put("totalFragmentsCount", opened.fragments);
        return result;
    }

    /** POST giftTemplates/pub: a gift to a user within a chat order. Answers PubGiftResultBean. */
    private Object sendChatOrderGift(Call call) {
        Store.User sender = call.user();
        String targetId = call.required("targetId", "请选择送礼对象");
        Gift gift = giftOf(call);
        int count = countOf(call);
        Store.User receiver = receiver(sender, targetId);
        charge(sender, gift, count);
        store.gifts.sent.add(new SentGift(sender.id, targetId, 1, gift, count, call.lng("chatOrderId", 0),
                call.str("easemobContent")));
        received(sender, receiver, gift, count);
        return Reply.ok("赠送成功", opened(gift, sender, receiver, count));
    }

    private Gift giftOf(Call call) {
        Gift gift = store.gifts.gift(call.integer("giftTemplateId", 0));
        LuckyBagArea.Bag bag = LuckyBagArea.current().bag(call.integer("giftTemplateId", 0));
        if (bag != null) {
            // a bag is sent as the bag, from its own scene or from among the gifts
            gift = bag.gift;
        }
        if (gift == null) {
            throw new ApiError("礼物不存在");
        }
        return gift;
    }

    private static int countOf(Call call) {
        int count = call.integer("count", 1);
        if (count <= 0) {
            throw new ApiError("礼物数量错误");
        }
        return count;
    }

    private Store.User receiver(Store.User sender, String targetId) {
        Store.User receiver;
        try {
            receiver = store.user(Long.parseLong(targetId.trim()));
        } catch (NumberFormatException e) {
            receiver = null;
        }
        if (receiver == null) {
            throw new ApiError("用户不存在");
        }
        if (receiver.id == sender.id) {
            throw new ApiError("不能给自己送礼物");
        }
        return receiver;
    }

    /**
     * Takes the price of count gifts from the balance, noted in the sender's diamond records;
     * refuses when the balance does not cover it.
     */
    private void charge(Store.User sender, Gift gift, int count) {
        long price = (long) gift.diamond * count;
        store.ledger.pay(sender, price, "赠送礼物【" + gift.name + "】x" + count);
        WalletArea.addToTotal(store, sender, "totalConsumeDiamond", price);
    }

    private long received(Store.User sender, Store.User receiver, Gift gift, int count) {
        return received(store, sender, receiver, gift, count);
    }

    /**
     * The receiver's side of a gift: its price is the receiver's income and charm, the intimacy
     * both ways grows by it, and a wish of the receiver for this gift fills up (never past what
     * was wished for). Returns the new intimacy.
     */
    static long received(Store store, Store.User sender, Store.User receiver, Gift gift, int count) {
        long price = (long) gift.diamond * count;
        store.ledger.addIncome(receiver, "礼物收益", price);
        WalletArea.addToTotal(store, receiver, "charmValue", price);
        Store.Relation mine = store.relation(sender, receiver);
        Store.Relation theirs = store.relation(receiver, sender);
        mine.intimacy += price;
        theirs.intimacy += price;
        long left = count;
        for (Wish wish : store.gifts.wishesOf(receiver.id)) {
            long done = wish.completeCount(sender.id);
            if (left > 0 && wish.gift == gift && done < wish.giftCount) {
                long given = Math.min(left, wish.giftCount - done);
                wish.given.put(sender.id, done + given);
                left -= given;
            }
        }
        return mine.intimacy;
    }

    /** What a call of the live module answers: code 0 and the data, or code 1 and why not. */
    private interface LiveCall {
        Object serve();
    }

    private static Object live(LiveCall call) {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data = call.serve();
            body.put("code", 0);
            body.put("message", "成功");
            body.put("data", data);
        } catch (ApiError refusal) {
            body.put("code", 1);
            body.put("message", refusal.getMessage());
            body.put("data", null);
        }
        return body;
    }

    /**
     * POST liveGifts/send (body: liveStreamId, giftTemplateId, giftCount, combo): a gift to the
     * streamer of a stream on air, paid from the sender's balance.
     */
    private Object sendLiveGift(Call call) {
        Store.User sender = call.user();
        com.google.gson.JsonObject body = call.json().getAsJsonObject();
        String streamId = body.has("liveStreamId") ? body.get("liveStreamId").getAsString() : "";
        Map<String, Object> stream = null;
        for (Map<String, Object> onAir : store.liveStreams()) {
            if (streamId.equals(String.valueOf(onAir.get("id")))) {
                stream = onAir;
            }
        }
        if (stream == null) {
            throw new ApiError("直播已结束");
        }
        Gift gift = store.gifts.gift(body.has("giftTemplateId") ? body.get("giftTemplateId").getAsInt() : 0);
        if (gift == null) {
            throw new ApiError("礼物不存在");
        }
        int count = body.has("giftCount") ? body.get("giftCount").getAsInt() : 1;
        if (count <= 0) {
            throw new ApiError("礼物数量错误");
        }
        Store.User streamer = receiver(sender, String.valueOf(stream.get("userId")));
        charge(sender, gift, count);
        store.gifts.sent.add(new SentGift(sender.id, String.valueOf(streamer.id), 1, gift, count, 0, null));
        received(sender, streamer, gift, count);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("combo", body.has("combo") ? body.get("combo").getAsInt() : 1);
        result.put("assetDiamond", String.valueOf(sender.diamonds));
        return result;
    }

    // ---------------------------------------------------------------- wish lists

    /**
     * GET wishlists/getList: the wishes between the signed-in user and targetUserId (WishData),
     * oldest first. They are the woman's of the two (the target's when both are alike); each
     * shows what the other one of the pair gave towards it, or, on one's own list, what everyone
     * gave.
     */
    private Object wishList(Call call) {
        Store.User viewer = call.user();
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        Store.User owner = target.sex() != 2 && viewer.sex() == 2 ? viewer : target;
        Store.User giver = owner == target ? viewer : target;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Wish wish : store.gifts.wishesOf(owner.id)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wishlistId", wish.wishlistId);
            data.put("giftTemplate", template(wish.gift));
            data.put("giftCount", wish.giftCount);
            data.put("completeCount", wish.completeCount(giver.id));
            data.put("waysToThank", wish.waysToThank);
            list.add(data);
        }
        return Reply.ok(list);
    }

    /**
     * POST wishlists/add: a wish of the signed-in user; wish lists are women's, and a list holds
     * at most MAX_WISHES.
     */
    private Object addWish(Call call) {
        Store.User user = call.user();
        if (user.sex() != 2) {
            throw new ApiError("仅女生可以设置心愿单");
        }
        Gift gift = store.gifts.gift(call.integer("giftTemplateId", 0));
        if (gift == null) {
            throw new ApiError("礼物不存在");
        }
        long giftCount = call.lng("giftCount", 0);
        if (giftCount <= 0) {
            throw new ApiError("请选择礼物数量");
        }
        String waysToThank = call.required("waysToThank", "请选择感谢方式");
        if (store.gifts.wishesOf(user.id).size() >= MAX_WISHES) {
            throw new ApiError("心愿单最多添加" + MAX_WISHES + "个心愿");
        }
        store.gifts.addWish(user, gift, giftCount, waysToThank);
        return Reply.ok("心愿添加成功", null);
    }

    /** POST wishlists/deleteWishlist: removes one of the signed-in user's own wishes. */
    private Object deleteWish(Call call) {
        Store.User user = call.user();
        String wishlistId = call.required("wishlistId", "心愿不存在");
        for (Wish wish : store.gifts.wishes) {
            if (wish.wishlistId.equals(wishlistId) && wish.userId == user.id) {
                store.gifts.wishes.remove(wish);
                return Reply.ok("删除成功", null);
            }
        }
        throw new ApiError("心愿不存在");
    }

    // ---------------------------------------------------------------- recharge

    /**
     * GET payTemplates/summary: the regular offers; the first-recharge offer while the user has
     * never recharged; the invite offer while a user who came by an invite code has not either.
     */
    private Object rechargeSummary(Call call) {
        Store.User user = call.user();
        boolean recharged = store.gifts.hasRecharged(user.id);
        Map<String, Object> summary = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        PayTemplate firstPay = null;
        for (PayTemplate template : store.gifts.payTemplates) {
            if (!template.firstPay) {
                list.add(payTemplate(template));
            } else if (firstPay == null) {
                firstPay = template;
            }
        }
        summary.put("firstPay", firstPay == null || recharged ? null : payTemplate(firstPay));
        summary.put("invitePrivilegePay", store.gifts.invitePrivilegePay == null || recharged
                || user.usedInviteCode == null ? null : payTemplate(store.gifts.invitePrivilegePay));
        summary.put("list", list);
        return Reply.ok(summary);
    }

    private static Map<String, Object> payTemplate(PayTemplate template) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payTemplateId", template.payTemplateId);
        data.put("diamond", template.diamond);
        data.put("plusDiamond", template.plusDiamond);
        data.put("money", template.money);
        data.put("underlinedPrice", template.underlinedPrice);
        return data;
    }

    /**
     * POST orders/v2: an unpaid order for an offer, signed for the chosen provider (payType "1"
     * Alipay, "2" WeChat Pay). First-recharge offers are for users who never recharged.
     */
    private Object createOrder(Call call) {
        Store.User user = call.user();
        String payType = call.required("payType", "请选择支付方式");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new ApiError("不支持的支付方式");
        }
        PayTemplate template = store.gifts.payTemplate(call.integer("payTemplateId", 0));
        if (template == null) {
            throw new ApiError("充值套餐不存在");
        }
        if ((template.firstPay || template == store.gifts.invitePrivilegePay) && store.gifts.hasRecharged(user.id)) {
            throw new ApiError("您已享受过首充优惠");
        }
        Order order = new Order(String.format("R%08d", store.gifts.nextOrderNo++), user.id, template, payType);
        store.gifts.orders.add(order);
        String body = (template.diamond + template.plusDiamond) + "钻石";
        Map<String, Object> data = new LinkedHashMap<>();
        if (payType.equals("1")) {
            data.put("aliPayOrderStr", aliPayOrderStr(order.orderNo, template.money, body, "orders/notify"));
        } else {
            data.put("appId", "wx0000000000000000");
            data.put("partnerId", "1600000000");
            data.put("prepayId", "wx" + order.orderNo);
            data.put("nonceStr", Integer.toHexString((order.orderNo + user.id).hashCode()));
            data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("packageValue", "Sign=WXPay");
            data.put("sign", Integer.toHexString((order.orderNo + template.money).hashCode()).toUpperCase());
        }
        return Reply.ok(data);
    }

    /**
     * An Alipay app-pay order string for the order, its values url-encoded; notify_url is where
     * Alipay's notice of the payment goes (notifyPath below this server's API base).
     */
    static String aliPayOrderStr(String orderNo, String money, String subject, String notifyPath) {
        String base = ClubServer.baseUrl() == null ? "" : ClubServer.baseUrl();
        String biz = "{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + money + "\",\"subject\":\"" + subject + "\"}";
        return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + encode(biz)
                + "&notify_url=" + encode(base + notifyPath) + "&sign_type=RSA2&sign=" + Integer.toHexString(orderNo.hashCode());
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * POST orders/notify: the payment provider's notice (out_trade_no, trade_status, total_amount)
     * that a recharge order was paid. The order is paid once: its diamonds reach the balance and
     * the recharge counts towards the VIP level. Answers "success" as the provider expects.
     */
    private Object paymentNotice(Call call) {
        Order order = null;
        for (Order o : store.gifts.orders) {
            if (o.orderNo.equals(call.str("out_trade_no"))) {
                order = o;
            }
        }
        if (order == null || !"TRADE_SUCCESS".equals(call.str("trade_status"))
                || !order.template.money.equals(call.str("total_amount"))) {
            return Reply.raw("text/plain; charset=utf-8", "fail".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!order.paid) {
            order.paid = true;
            Store.User user = store.user(order.userId);
            long diamonds = order.template.diamond + order.template.plusDiamond;
            user.diamonds += diamonds;
            store.ledger.record(user, diamonds, "充值", Ledger.RECORD_IN);
            WalletArea.addToTotal(store, user, "totalPayMoney", Long.parseLong(order.template.money));
        }
        return Reply.raw("text/plain; charset=utf-8", "success".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
