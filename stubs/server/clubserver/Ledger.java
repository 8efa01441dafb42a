// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The books of the wallet, the mall and the song orders: each user's income, diamond records,
 * withdrawals, owned decorations, delivery addresses and refund request; the decorations and
 * commodities on sale; shop orders and song orders. WalletArea, DressUpArea, ShopArea,
 * InviteArea, SingerArea, RefundArea and GiftWallArea read and change it; what the operators do
 * (ship an order, decide a refund) is done through its methods.
 */
public class Ledger {

    public static final int RECORD_IN = 1;
    public static final int RECORD_OUT = 2;

    /** Shop orders: a gift waiting for its receiver, refused, timed out, paid (to ship), shipped, received. */
    public static final int ORDER_WAITING_RECEIVER = 10;
    public static final int ORDER_REFUSED = 11;
    public static final int ORDER_TIMED_OUT = 12;
    public static final int ORDER_TO_SHIP = 20;
    public static final int ORDER_SHIPPED = 30;
    public static final int ORDER_RECEIVED = 100;

    /** Song orders: waiting for the singer, sung, refused (or expired). */
    public static final int SONG_WAITING = 1;
    public static final int SONG_SUNG = 2;
    public static final int SONG_REFUSED = 3;

    /** Refund requests: under review, refunded, refused. */
    public static final int REFUND_REVIEWING = 1;
    public static final int REFUND_PASSED = 2;
    public static final int REFUND_REFUSED = 3;

    /** Diamonds withdrawn per yuan, and the yuan a withdrawal must be a multiple of. */
    public int diamondExchangeRatio = 10;
    public int firstTimeWithdrawMoney = 1;
    public int normalWithdrawMoney = 10;

    /** A song order must be sung within this long after it was placed. */
    public long songOrderAnswerMillis = 24 * 60 * 60 * 1000L;

    public final List<Decoration> avatarFrames = new ArrayList<>();
    public final List<Decoration> bubbles = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<SongOrder> songOrders = new ArrayList<>();
    public final List<Map<String, Object>> customGifts = new ArrayList<>();
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private long nextId = 1;

    Ledger() {
        avatarFrames.add(decoration("星光头像框", 120, 7, 1));
        avatarFrames.add(decoration("玫瑰头像框", 300, 30, 1));
        Decoration rank = decoration("周榜冠军头像框", 0, 7, 3);
        rank.activityDesc = "周收益榜第一名获得";
        avatarFrames.add(rank);
        bubbles.add(decoration("粉色泡泡", 100, 7, 1));
        bubbles.add(decoration("星空气泡", 200, 30, 1));
        Product bear = product("毛绒小熊", new String[][]{{"棕色", "520", "0", "20"}, {"白色", "520", "0", "0"}});
        products.add(bear);
        products.add(product("香薰蜡烛", new String[][]{{"玫瑰", "199", "10", "50"}, {"檀香", "229", "10", "50"}}));
    }

    // ---------------------------------------------------------------- accounts

    /** One user's books. */
    public static class Account {
        public final long userId;
        public final List<Income> incomes = new ArrayList<>();
        public final List<Map<String, Object>> diamondRecords = new ArrayList<>();
        public final List<Withdraw> withdraws = new ArrayList<>();
        /** Income diamonds already withdrawn. */
        public long incomeWithdrawn;
        /** Decorations owned: id to the time they expire. */
        public final Map<Long, Long> frames = new LinkedHashMap<>();
        public final Map<Long, Long> ownedBubbles = new LinkedHashMap<>();
        public long usingFrame;
        public long usingBubble;
        public final List<Address> addresses = new ArrayList<>();
        /** The singer profile (MySingerInfoBean properties); empty until the user applied. */
        public final Map<String, Object> singer = new LinkedHashMap<>();
        public Refund refund;

        Account(long userId) {
            this.userId = userId;
        }

        public long totalIncome() {
            long total = 0;
            for (Income income : incomes) {
                total += income.diamonds;
            }
            return total;
        }

        /** The income diamonds that can still be withdrawn. */
        public long incomeBalance() {
            return totalIncome() - incomeWithdrawn;
        }
    }

    public Account account(long userId) {
        return accounts.computeIfAbsent(userId, Account::new);
    }

    /** Income diamonds a user earned, from a source (title) such as song orders or gifts. */
    public static class Income {
        public final String title;
        public final long diamonds;
        public final long time;

        Income(String title, long diamonds, long time) {
            this.title = title;
            this.diamonds = diamonds;
            this.time = time;
        }
    }

    /** Credits income to a user; areas call it when a user earns (a song sung, a gift received...). */
    public Income addIncome(Store.User user, String title, long diamonds) {
        Income income = new Income(title, diamonds, System.currentTimeMillis());
        account(user.id).incomes.add(income);
        record(user, diamonds, title, RECORD_IN);
        return income;
    }

    /** Notes a diamond movement of the user (DiamondDetailListData properties), newest first. */
    public void record(Store.User user, long diamonds, String remark, int status) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("avatar", "diamond");
        record.put("diamond", String.valueOf(diamonds));
        record.put("gmtCreate", time(System.currentTimeMillis()));
        record.put("remark", remark);
        record.put("status", status);
        account(user.id).diamondRecords.add(0, record);
    }

    /** Takes diamonds from the user's balance, refusing when there are not enough. */
    public void pay(Store.User user, long diamonds, String remark) {
        if (user.diamonds < diamonds) {
            throw new ApiError("钻石余额不足，请先充值");
        }
        user.diamonds -= diamonds;
        record(user, diamonds, remark, RECORD_OUT);
    }

    public void refund(Store.User user, long diamonds, String remark) {
        user.diamonds += diamonds;
        record(user, diamonds, remark, RECORD_IN);
    }

    /** A withdrawal request; status 1 under review, 2 paid, 3 failed. */
    public static class Withdraw {
        public final long time;
        public final long diamonds;
        public final String money;
        public final String alipayAccount;
        public final boolean fromIncome;
        public int status = 1;

        Withdraw(long time, long diamonds, String money, String alipayAccount, boolean fromIncome) {
            this.time = time;
            this.diamonds = diamonds;
            this.money = money;
            this.alipayAccount = alipayAccount;
            this.fromIncome = fromIncome;
        }
    }

    Withdraw addWithdraw(Store.User user, long diamonds, String money, boolean fromIncome) {
        Withdraw withdraw = new Withdraw(System.currentTimeMillis(), diamonds, money, user.alipayAccount, fromIncome);
        account(user.id).withdraws.add(0, withdraw);
        return withdraw;
    }

    // ---------------------------------------------------------------- decorations

    /** An avatar frame or chat bubble: type 1 bought with diamonds, 2 won in an activity, 3 from a rank. */
    public static class Decoration {
        public final long id;
        public final String name;
        public final String image;
        public final int diamond;
        public final int expireDays;
        public final int type;
        public String activityDesc = "";
        public String activityUrl = "";
        public String descNote = "";

        Decoration(long id, String name, String image, int diamond, int expireDays, int type) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.diamond = diamond;
            this.expireDays = expireDays;
            this.type = type;
        }
    }

    private Decoration decoration(String name, int diamond, int expireDays, int type) {
        long id = nextId++;
        return new Decoration(id, name, "https://app.club.example/static/decoration-" + id + ".png", diamond, expireDays, type);
    }

    public Decoration decoration(List<Decoration> list, long id) {
        for (Decoration d : list) {
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- shop

    public static class Product {
        public final long id;
        public final String name;
        public final List<String> scrollImages = new ArrayList<>();
        public final List<String> detailImages = new ArrayList<>();
        public final List<Sku> skus = new ArrayList<>();

        Product(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public String mainImage() {
            return scrollImages.isEmpty() ? "" : scrollImages.get(0);
        }

        public long minPrice() {
            long min = 0;
            for (Sku sku : skus) {
                if (min == 0 || sku.saleDiamond < min) {
                    min = sku.saleDiamond;
                }
            }
            return min;
        }
    }

    public static class Sku {
        public final long id;
        public final Product product;
        public final String name;
        public final String image;
        public final int saleDiamond;
        public final int carriageDiamond;
        public int stock;

        Sku(long id, Product product, String name, String image, int saleDiamond, int carriageDiamond, int stock) {
            this.id = id;
            this.product = product;
            this.name = name;
            this.image = image;
            this.saleDiamond = saleDiamond;
            this.carriageDiamond = carriageDiamond;
            this.stock = stock;
        }
    }

    /** A commodity with its SKUs, each {name, sale diamonds, carriage diamonds, stock}. */
    public Product product(String name, String[][] skus) {
        Product product = new Product(nextId++, name);
        for (int i = 1; i <= 2; i++) {
            product.scrollImages.add("https://app.club.example/static/product-" + product.id + "-" + i + ".png");
            product.detailImages.add("https://app.club.example/static/product-" + product.id + "-detail-" + i + ".png");
        }
        for (String[] sku : skus) {
            long id = nextId++;
            product.skus.add(new Sku(id, product, sku[0], "https://app.club.example/static/sku-" + id + ".png",
                    Integer.parseInt(sku[1]), Integer.parseInt(sku[2]), Integer.parseInt(sku[3])));
        }
        return product;
    }

    public Product product(long id) {
        for (Product product : products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public Sku sku(long id) {
        for (Product product : products) {
            for (Sku sku : product.skus) {
                if (sku.id == id) {
                    return sku;
                }
            }
        }
        return null;
    }

    /** A delivery address (OrderAddressBean properties). */
    public static class Address {
        public final long id;
        public String province;
        public String city;
        public String area;
        public String street;
        public String detailAddress;
        public String receiverName;
        public String receiverMobile;
        public int isDefault;

        Address(long id) {
            this.id = id;
        }

        public Address copy() {
            Address copy = new Address(id);
            copy.province = province;
            copy.city = city;
            copy.area = area;
            copy.street = street;
            copy.detailAddress = detailAddress;
            copy.receiverName = receiverName;
            copy.receiverMobile = receiverMobile;
            copy.isDefault = isDefault;
            return copy;
        }
    }

    public Address newAddress(Store.User user) {
        Address address = new Address(nextId++);
        account(user.id).addresses.add(address);
        return address;
    }

    /** A shop order: bought for oneself (orderType 1) or given to another user (orderType 2). */
    public static class Order {
        public final long id;
        public final String orderNo;
        public final int orderType;
        public final long buyerId;
        public final long receiverId;
        public final Sku sku;
        public final int number;
        public final long created;
        public int status;
        /** Where it is shipped to: a copy of the receiver's address when it was given. */
        public Address address;
        public String courierCompanyName;
        public String courierNumber;
        /** Logistics steps, newest first: {time, context}. */
        public final List<String[]> logistics = new ArrayList<>();

        Order(long id, int orderType, long buyerId, long receiverId, Sku sku, int number, long created) {
            this.id = id;
            this.orderNo = "SO" + created + id;
            this.orderType = orderType;
            this.buyerId = buyerId;
            this.receiverId = receiverId;
            this.sku = sku;
            this.number = number;
            this.created = created;
        }

        public long orderDiamond() {
            return (long) sku.saleDiamond * number;
        }

        public long payDiamond() {
            return orderDiamond() + sku.carriageDiamond;
        }
    }

    Order newOrder(int orderType, Store.User buyer, Store.User receiver, Sku sku, int number) {
        Order order = new Order(nextId++, orderType, buyer.id, receiver.id, sku, number, System.currentTimeMillis());
        orders.add(0, order);
        return order;
    }

    public Order order(long id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    /** The operators ship an order that waits to be shipped: it gets its courier and first logistics step. */
    public void ship(Order order, String courierCompanyName, String courierNumber) {
        if (order.status != ORDER_TO_SHIP) {
            throw new IllegalStateException("order " + order.id + " is not waiting to be shipped");
        }
        order.status = ORDER_SHIPPED;
        order.courierCompanyName = courierCompanyName;
        order.courierNumber = courierNumber;
        order.logistics.add(0, new String[]{time(System.currentTimeMillis()), "【" + courierCompanyName + "】商家已发货"});
    }

    /** A logistics step the courier reports for a shipped order. */
    public void logistics(Order order, String context) {
        order.logistics.add(0, new String[]{time(System.currentTimeMillis()), context});
    }

    // ---------------------------------------------------------------- song orders

    /** A song one user ordered from a singer, paid in advance. */
    public static class SongOrder {
        public final long id;
        public final long placerId;
        public final long singerId;
        public final String songName;
        public final long price;
        public final long created;
        public final long acceptEndTime;
        public int status = SONG_WAITING;
        public String recording;

        SongOrder(long id, long placerId, long singerId, String songName, long price, long created, long acceptEndTime) {
            this.id = id;
            this.placerId = placerId;
            this.singerId = singerId;
            this.songName = songName;
            this.price = price;
            this.created = created;
            this.acceptEndTime = acceptEndTime;
        }
    }

    SongOrder newSongOrder(Store.User placer, Store.User singer, String songName, long price) {
        long now = System.currentTimeMillis();
        SongOrder order = new SongOrder(nextId++, placer.id, singer.id, songName, price, now, now + songOrderAnswerMillis);
        songOrders.add(0, order);
        return order;
    }

    public SongOrder songOrder(long id) {
        for (SongOrder order : songOrders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- refunds

    /** An under-age refund request, as submitted, and what the operators decided. */
    public static class Refund {
        public Map<String, Object> submitData;
        public int status = REFUND_REVIEWING;
        public long time = System.currentTimeMillis();
        public String refuseReason;
        public String refundMoney;
        public final List<Map<String, Object>> refusedRecords = new ArrayList<>();
    }

    /** The operators refund the request of the user: the money (yuan) goes back. */
    public void passRefund(Store.User user, String refundMoney) {
        Refund refund = account(user.id).refund;
        refund.status = REFUND_PASSED;
        refund.refundMoney = refundMoney;
        refund.time = System.currentTimeMillis();
    }

    /** The operators refuse the request of the user; it may be submitted again. */
    public void refuseRefund(Store.User user, String reason) {
        Refund refund = account(user.id).refund;
        refund.status = REFUND_REFUSED;
        refund.refuseReason = reason;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("refuseReason", reason);
        record.put("refuseTime", time(System.currentTimeMillis()));
        refund.refusedRecords.add(0, record);
    }

    // ---------------------------------------------------------------- helpers

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The page (1-based) of a list, size rows a page. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
