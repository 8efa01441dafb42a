// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Map;
import java.util.Set;

/**
 * Lucky bags: a bag is a gift that opens into one of its gifts. Sending one gives both sides heart
 * fragments of that bag; the sender's fragments are exchanged in the bag's shop for rewards. A
 * user's bag page shows which of the bag's gifts they have got.
 */
public class LuckyBagArea implements Area {

    /** A bag, known by its gift template id; it is sent as a gift of its price (gift). */
    public static class Bag {
        public final long giftTemplateId;
        public final String name;
        public String description;
        public String backgroundColor = "#FFFF3399";
        public final List<Map<String, Object>> gifts = new ArrayList<>();
        public final List<ShopItem> shop = new ArrayList<>();
        public final GiftArea.Gift gift;

        Bag(long giftTemplateId, String name, int diamond, String description) {
            this.giftTemplateId = giftTemplateId;
            this.name = name;
            this.description = description;
            this.gift = new GiftArea.Gift((int) giftTemplateId, name, diamond, "福袋");
            this.gift.description = description;
        }
    }

    /** What the bag's shop gives for fragments: goodsType 1 gift, 2 avatar frame, 4 card. */
    public static class ShopItem {
        public final long id;
        public final String remark;
        public final int fragments;
        public final int goodsType;
        public final int expirationDays;

        ShopItem(long id, String remark, int fragments, int goodsType, int expirationDays) {
            this.id = id;
            this.remark = remark;
            this.fragments = fragments;
            this.goodsType = goodsType;
            this.expirationDays = expirationDays;
        }
    }

    /** A user's fragments of one bag, with their records. */
    public static class Holding {
        public long fragments;
        public final List<Map<String, Object>> fragmentRecords = new ArrayList<>();
        public final List<Map<String, Object>> rewardRecords = new ArrayList<>();
        public final Set<String> giftsGot = new LinkedHashSet<>();
    }

    private final Map<Long, Bag> bags = new LinkedHashMap<>();
    private final Map<String, Holding> holdings = new HashMap<>();
    private long nextShopItemId = 1;
    private final Random random = new Random();

    private static LuckyBagArea current;

    /** The area of the server running now (for tests and for the gift areas that fill bags). */
    public static synchronized LuckyBagArea current() {
        return current;
    }

    public LuckyBagArea() {
        Bag bag = addBag(9001L, "心动福袋", 66, "赠送心动福袋，随机开出其中一件礼物");
        addGift(bag, "玫瑰", "1", 0.6, 1);
        addGift(bag, "爱心气球", "52", 0.3, 5);
        addGift(bag, "浪漫游艇", "520", 0.1, 20);
        addShopItem(bag, "爱心气球", 10, 1, 0);
        addShopItem(bag, "心动头像框", 30, 2, 7);
        addShopItem(bag, "聊天卡", 5, 4, 7);
    }

    @Override
    public void register(Router router, Store store) {
        synchronized (LuckyBagArea.class) {
            current = this;
        }
        router.get("giftTemplates/bagDetail", call -> Reply.ok(detail(bag(call, "giftTemplateId"))));
        router.get("giftTemplates/userBagDetail", call -> {
            Bag bag = bag(call, "giftTemplateId");
            Holding holding = holding(call.user(), bag);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> gift : bag.gifts) {
                Map<String, Object> item = new LinkedHashMap<>(gift);
                item.put("isGet", holding.giftsGot.contains((String) gift.get("name")) ? 1 : 0);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bagUserDetailList", list);
            return Reply.ok(data);
        });
        router.get("fragmentsShop", call -> {
            Bag bag = bag(call, "bagTemplateId");
            List<Map<String, Object>> shop = new ArrayList<>();
            for (ShopItem item : bag.shop) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("giftFragmentsShopId", item.id);
                bean.put("remark", item.remark);
                bean.put("fragmentsCount", String.valueOf(item.fragments));
                bean.put("goodsType", item.goodsType);
                bean.put("expirationDays", item.expirationDays);
                bean.put("iconUrl", "");
                shop.add(bean);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("shopInfoList", shop);
            data.put("userFragmentsCount", String.valueOf(holding(call.user(), bag).fragments));
            return Reply.ok(data);
        });
        router.get("userFragmentsDetail", call ->
                Reply.ok(StartupArea.copies(holding(call.user(), bag(call, "bagTemplateId")).fragmentRecords)));
        router.get("exchangeDetail", call ->
                Reply.ok(StartupArea.copies(holding(call.user(), bag(call, "bagTemplateId")).rewardRecords)));
        router.get("exchangeDetail/getExchangeRewardTips", call -> {
            Store.User user = call.user();
            ShopItem item = shopItem(call.lng("giftFragmentsShopId", 0));
            Bag bag = bagOf(item);
            if (holding(user, bag).fragments < item.fragments) {
                throw new ApiError("心动碎片不足，还差" + (item.fragments - holding(user, bag).fragments) + "个");
            }
            return Reply.ok("确定使用" + item.fragments + "个心动碎片兑换【" + item.remark + "】吗？");
        });
        router.post("exchangeDetail/exchangeReward", call -> {
            Store.User user = call.user();
            Bag bag = bag(call, "bagTemplateId");
            ShopItem item = shopItem(call.lng("giftFragmentsShopId", 0));
            if (!bag.shop.contains(item)) {
                throw new ApiError("兑换商品不存在");
            }
            Holding holding = holding(user, bag);
            if (holding.fragments < item.fragments) {
                throw new ApiError("心动碎片不足");
            }
            holding.fragments -= item.fragments;
            holding.fragmentRecords.add(0, record("giftName", "兑换" + item.remark, "fragmentsCount", String.valueOf(-item.fragments)));
            holding.rewardRecords.add(0, record("rewardName", item.remark, null, null));
            return Reply.ok("兑换成功", null);
        });
    }

    public synchronized Bag addBag(long giftTemplateId, String name, int diamond, String description) {
        Bag bag = new Bag(giftTemplateId, name, diamond, description);
        bags.put(giftTemplateId, bag);
        return bag;
    }

    public synchronized Bag bag(long giftTemplateId) {
        return bags.get(giftTemplateId);
    }

    public synchronized List<Bag> bags() {
        return new ArrayList<>(bags.values());
    }

    /**
     * count bags sent from sender to receiver open, each into one of its gifts by their chances;
     * both sides get the gifts and their fragments. Answers the gifts opened (GiftTemplateData,
     * with how many of each) and the fragments each side got.
     */
    public synchronized Opened open(Bag bag, Store.User sender, Store.User receiver, int count) {
        Map<Map<String, Object>, Integer> got = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            double draw = random.nextDouble();
            Map<String, Object> gift = bag.gifts.get(bag.gifts.size() - 1);
            for (Map<String, Object> candidate : bag.gifts) {
                draw -= ((Number) candidate.get("winningPrecent")).doubleValue();
                if (draw < 0) {
                    gift = candidate;
                    break;
                }
            }
            got.merge(gift, 1, Integer::sum);
        }
        Opened opened = new Opened();
        for (Map.Entry<Map<String, Object>, Integer> e : got.entrySet()) {
            String name = (String) e.getKey().get("name");
            int fragments = Integer.parseInt((String) e.getKey().get("fragmentsCount")) * e.getValue();
            for (Store.User user : receiver == null ? List.of(sender) : List.of(sender, receiver)) {
                bagOpened(user, bag.giftTemplateId, name, fragments);
            }
            Map<String, Object> info = new LinkedHashMap<>(e.getKey());
            info.put("diamond", Integer.parseInt((String) e.getKey().get("diamond")));
            info.put("count", e.getValue());
            opened.gifts.add(info);
            opened.fragments += fragments;
        }
        return opened;
    }

    /** What open answers. */
    public static class Opened {
        public final List<Map<String, Object>> gifts = new ArrayList<>();
        public long fragments;
    }

    public synchronized void addGift(Bag bag, String name, String diamond, double chance, int fragments) {
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("name", name);
        gift.put("diamond", diamond);
        gift.put("winningPrecent", chance);
        gift.put("fragmentsCount", String.valueOf(fragments));
        gift.put("logo", "");
        gift.put("shadowLogo", "");
        gift.put("labelUrl", "");
        gift.put("cartoonUrl", "");
        bag.gifts.add(gift);
    }

    public synchronized ShopItem addShopItem(Bag bag, String remark, int fragments, int goodsType, int expirationDays) {
        ShopItem item = new ShopItem(nextShopItemId++, remark, fragments, goodsType, expirationDays);
        bag.shop.add(item);
        return item;
    }

    /** A bag was opened for the user into the named gift: the gift is got and fragments given. */
    public synchronized void bagOpened(Store.User user, long giftTemplateId, String giftName, int fragments) {
        Bag bag = bags.get(giftTemplateId);
        if (bag == null) {
            throw new ApiError("福袋不存在");
        }
        Holding holding = holding(user, bag);
        holding.giftsGot.add(giftName);
        holding.fragments += fragments;
        holding.fragmentRecords.add(0, record("giftName", giftName, "fragmentsCount", String.valueOf(fragments)));
    }

    public synchronized Holding holding(Store.User user, Bag bag) {
        return holdings.computeIfAbsent(user.id + ":" + bag.giftTemplateId, k -> new Holding());
    }

    private Map<String, Object> detail(Bag bag) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bagName", bag.name);
        data.put("bagDescription", bag.description);
        data.put("backgroundColor", bag.backgroundColor);
        data.put("mainBackgroundUrl", "");
        data.put("nameBackgroundUrl", "");
        data.put("giftBagDetailList", StartupArea.copies(bag.gifts));
        return data;
    }

    private Bag bag(Call call, String param) {
        Bag bag = bag(call.lng(param, 0));
        if (bag == null) {
            throw new ApiError("福袋不存在");
        }
        return bag;
    }

    private ShopItem shopItem(long id) {
        for (Bag bag : bags.values()) {
            for (ShopItem item : bag.shop) {
                if (item.id == id) {
                    return item;
                }
            }
        }
        throw new ApiError("兑换商品不存在");
    }

    private Bag bagOf(ShopItem item) {
        for (Bag bag : bags.values()) {
            if (bag.shop.contains(item)) {
                return bag;
            }
        }
        throw new ApiError("兑换商品不存在");
    }

    private static Map<String, Object> record(String k1, String v1, String k2, String v2) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(k1, v1);
        if (k2 != null) {
            r.put(k2, v2);
        }
        r.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }
}
