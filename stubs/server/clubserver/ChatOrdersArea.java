// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.JsonObject;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat orders. A user starts an order on a chat type of the home layout with a line of text: a
 * text summon (type 0), a pub order (type 1) or a voice order (type 2). A free card of the kind
 * pays for it, else its price in diamonds. The order waits a while for answers. The women taking
 * orders are offered the orders waiting, oldest first; one takes an order (using one of her day's
 * takes of that type, while the order has room for more answers) and then answers it in text or
 * voice: the answer reaches the one who ordered through the chat provider, counts on the order and
 * earns her the answer reward. She may pass on an order instead.
 */
public class ChatOrdersArea implements Area {

    public static final int TEXT = 0;
    public static final int PUB = 1;
    public static final int VOICE = 2;

    /** Answers an order takes at most. */
    public static final int MAX_ANSWERS = 5;
    public static final int MAX_TEXT_LENGTH = 100;
    /** Diamonds an order costs without a free card. */
    public static final int PRICE = 6;
    /** Income diamonds a woman earns for an answer. */
    public static final int ANSWER_REWARD = 2;
    /** Orders of each type (text, pub, voice) a woman may take a day. */
    public static final int[] DAILY_TAKES = {10, 5, 5};

    /** A card type paying for an order of each type: 2 chat order, 4 pub, 5 voice chat order. */
    private static final int[] CARD_TYPES = {2, 4, 5};

    /** One chat order. */
    public static class Order {
        public final String id;
        public final long userId;
        public final int type;
        public final int chatTypeId;
        public final String chatTypeName;
        public final String topicId;
        public final String content;
        public final long created = System.currentTimeMillis();
        public final long endTime;
        /** Who took it (by user id), in order; a taking waits for her answer until answered. */
        public final List<Taking> takings = new ArrayList<>();
        public final List<Long> passedBy = new ArrayList<>();

        Order(String id, long userId, int type, int chatTypeId, String chatTypeName, String topicId, String content, long endTime) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.chatTypeId = chatTypeId;
            this.chatTypeName = chatTypeName;
            this.topicId = topicId;
            this.content = content;
            this.endTime = endTime;
        }

        public int replyCount() {
            int count = 0;
            for (Taking taking : takings) {
                if (taking.answer != null) {
                    count++;
                }
            }
            return count;
        }

        public Taking takingOf(long userId) {
            for (Taking taking : takings) {
                if (taking.userId == userId) {
                    return taking;
                }
            }
            return null;
        }
    }

    /** A woman took an order; answer is null until she answered (contentType 1 text, 2 voice). */
    public static class Taking {
        public final long userId;
        public final long time = System.currentTimeMillis();
        public String answer;
        public int contentType;
        public String photo;

        Taking(long userId) {
            this.userId = userId;
        }
    }

    /** A chat type of the home layout with its topics. */
    public static class ChatType {
        public final int id;
        public final String name;
        public final List<String> topics = new ArrayList<>();

        ChatType(int id, String name, String... topics) {
            this.id = id;
            this.name = name;
            this.topics.addAll(java.util.Arrays.asList(topics));
        }
    }

    /** The chat orders the server holds. */
    public static class ChatOrders {
        public final List<Order> orders = new ArrayList<>();
        public final List<ChatType> chatTypes = new ArrayList<>();
        public long orderMillis = 10 * 60 * 1000L;
        int nextId = 1;

        ChatOrders() {
            chatTypes.add(new ChatType(1, "找人聊天", "今晚有点无聊，谁来陪我聊聊天", "分享一下你今天遇到的开心事"));
            chatTypes.add(new ChatType(2, "情感倾诉", "失恋了，想找个人说说话"));
            chatTypes.add(new ChatType(3, "听声音", "想听好听的声音哄我睡觉"));
        }

        public synchronized List<Order> of(Store.User user) {
            List<Order> mine = new ArrayList<>();
            for (Order order : orders) {
                if (order.userId == user.id) {
                    mine.add(order);
                }
            }
            return mine;
        }

        public synchronized Order order(String id) {
            for (Order order : orders) {
                if (order.id.equals(id)) {
                    return order;
                }
            }
            return null;
        }

        ChatType chatType(int id) {
            for (ChatType type : chatTypes) {
                if (type.id == id) {
                    return type;
                }
            }
            return null;
        }

        /** Orders of the type the woman took today. */
        synchronized int takenToday(Store.User woman, int type) {
            long today = Community.dayStart(System.currentTimeMillis());
            int count = 0;
            for (Order order : orders) {
                Taking taking = order.takingOf(woman.id);
                if (order.type == type && taking != null && taking.time >= today) {
                    count++;
                }
            }
            return count;
        }

        /** Orders of the type the woman may still take today. */
        public int takesLeft(Store.User woman, int type) {
            return Math.max(0, DAILY_TAKES[type] - takenToday(woman, type));
        }
    }

    private Store store;
    private ChatOrders chatOrders;

    /** An order the user started earlier on the chat type (paid for), as a test seeds it. */
    public static Order start(Store store, Store.User user, int type, int chatTypeId, String content) {
        synchronized (store.chatOrders) {
            ChatType chatType = store.chatOrders.chatType(chatTypeId);
            Order order = new Order(String.valueOf(store.chatOrders.nextId++), user.id, type, chatTypeId,
                    chatType == null ? "小酒馆" : chatType.name, null, content,
                    System.currentTimeMillis() + store.chatOrders.orderMillis);
            store.chatOrders.orders.add(order);
            offer(store, order);
            return order;
        }
    }

    /**
     * Tells the women a new order is offered to (those GET chatOrders lists it for) through the chat
     * provider: an ETM_SendSummonOrder command, delivered to those online, that lights their order badge.
     */
    static void offer(Store store, Order order) {
        for (Store.User woman : new ArrayList<>(store.users())) {
            if (woman.sex() == 2 && woman.id != order.userId && store.chatOrders.takesLeft(woman, order.type) > 0) {
                AdapterMessage command = AdapterMessage.createTxtSendMessage("", "co.user." + woman.id);
                command.setFrom("system_cmd");
                command.setAttribute("message_type", "cmd");
                command.setAttribute("action", "ETM_SendSummonOrder");
                command.deliverOnlineOnly(true);
                AdapterServer.getInstance().deliver(command);
            }
        }
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.chatOrders = store.chatOrders;
        router.get("chatTypes/homeLayout", call -> Reply.ok(homeLayout()));
        router.post("chatOrders", this::create);
        router.get("chatOrders", this::waiting);
        router.get("chatOrders/ongoing", this::ongoing);
        router.post("chatOrders/accept", this::accept);
        router.post("chatOrders/ignore", this::ignore);
        router.post("chatReplys", this::reply);
        router.get("users/todayIncome", this::todayIncome);
        router.get("voiceTemplates", call -> Reply.ok(voiceTemplates()));
        router.get("accosts/listByType", this::accostList);
    }

    /** The day's takes a woman has left, as UserData carries them at log in. */
    static void ownData(Store store, Store.User user, Map<String, Object> data) {
        boolean woman = user.sex() == 2;
        data.put("todayRemainReplyChatOrderCount", woman ? store.chatOrders.takesLeft(user, TEXT) : 0);
        data.put("todayRemainReplyPubOrderCount", woman ? store.chatOrders.takesLeft(user, PUB) : 0);
        data.put("todayRemainReplyVoiceOrderCount", woman ? store.chatOrders.takesLeft(user, VOICE) : 0);
    }

    /**
     * The summon home's entries, in rows of up to four (layoutType 6): one text summon entry per
     * chat type (with its topics); the voice order, the pub, heart voice search and the blind box.
     */
    private List<Map<String, Object>> homeLayout() {
        List<Map<String, Object>> summons = new ArrayList<>();
        for (ChatType type : chatOrders.chatTypes) {
            Map<String, Object> entry = entry(1, type.id);
            List<Map<String, Object>> topics = new ArrayList<>();
            for (int i = 0; i < type.topics.size(); i++) {
                Map<String, Object> topic = new LinkedHashMap<>();
                topic.put("chatTopicId", String.valueOf(type.id * 100 + i + 1));
                topic.put("name", type.topics.get(i));
                topics.add(topic);
            }
            entry.put("chatTopicList", topics);
            summons.add(entry);
        }
        List<Map<String, Object>> others = new ArrayList<>();
        Map<String, Object> voice = entry(2, chatOrders.chatTypes.get(chatOrders.chatTypes.size() - 1).id);
        voice.put("chatTopicList", new ArrayList<>());
        others.add(voice);
        others.add(entry(3, 0));
        others.add(entry(4, 0));
        others.add(entry(5, 0));
        List<Map<String, Object>> layout = new ArrayList<>();
        layout.add(layout("召唤心动女生", 6, summons));
        layout.add(layout("更多玩法", 6, others));
        return layout;
    }

    private static Map<String, Object> entry(int entryType, int chatTypeId) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("entryType", entryType);
        entry.put("chatTypeId", chatTypeId);
        entry.put("background", "https://cdn.example/home/entry" + entryType + "_" + chatTypeId + ".png");
        return entry;
    }

    private static Map<String, Object> layout(String title, int layoutType, List<Map<String, Object>> entries) {
        Map<String, Object> layout = new LinkedHashMap<>();
        layout.put("title", title);
        layout.put("layoutType", layoutType);
        layout.put("entries", entries);
        return layout;
    }

    private static boolean running(Order order, long now) {
        return order.endTime > now && order.replyCount() < MAX_ANSWERS;
    }

    /** POST chatOrders: a new order; the user's running order of the same type must end first. */
    private Object create(Call call) {
        Store.User user = call.user();
        int type = call.integer("type", TEXT);
        if (type < TEXT || type > VOICE) {
            throw new ApiError("订单类型错误");
        }
        String content = call.required("chatTopicName", "请输入召唤文字哦！");
        if (content.length() > MAX_TEXT_LENGTH) {
            throw new ApiError("召唤内容不能超过" + MAX_TEXT_LENGTH / 2 + "字");
        }
        synchronized (chatOrders) {
            long now = System.currentTimeMillis();
            for (Order order : chatOrders.of(user)) {
                if (order.type == type && running(order, now)) {
                    throw new ApiError("你的召唤还在进行中");
                }
            }
            ChatType chatType = type == PUB ? null : chatOrders.chatType(call.integer("chatTypeId", 0));
            if (type != PUB && chatType == null) {
                throw new ApiError("请选择召唤类型");
            }
            Store.Card card = freeCard(user, type, call.str("cardId"), now);
            if (card != null) {
                card.used = true;
            } else {
                store.ledger.pay(user, PRICE, type == PUB ? "小酒馆召唤" : "召唤心动女生");
            }
            Order order = new Order(String.valueOf(chatOrders.nextId++), user.id, type,
                    chatType == null ? 0 : chatType.id, chatType == null ? "小酒馆" : chatType.name,
                    call.str("chatTopicId"), content, now + chatOrders.orderMillis);
            chatOrders.orders.add(order);
            offer(store, order);
            return Reply.ok("召唤成功", bean(order));
        }
    }

    private static Store.Card freeCard(Store.User user, int type, String cardId, long now) {
        if (cardId == null) {
            return null;
        }
        for (Store.Card card : user.cards) {
            if (card.cardId.equals(cardId) && card.type == CARD_TYPES[type] && card.valid(now)) {
                return card;
            }
        }
        return null;
    }

    private static Map<String, Object> bean(Order order) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("chatOrderId", order.id);
        bean.put("chatTypeName", order.chatTypeName);
        bean.put("chatTopicName", order.content);
        bean.put("endTime", order.endTime);
        bean.put("replyCount", order.replyCount());
        bean.put("type", order.type);
        return bean;
    }

    private static Store.User woman(Call call) {
        Store.User woman = call.user();
        if (woman.sex() != 2) {
            throw new ApiError("只有女生可以接单");
        }
        return woman;
    }

    /**
     * GET chatOrders: the orders waiting that she may take, oldest first: running, not hers, not
     * taken or passed on by her, of a type she has takes left of today.
     */
    private Object waiting(Call call) {
        Store.User woman = woman(call);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (chatOrders) {
            long now = System.currentTimeMillis();
            for (Order order : chatOrders.orders) {
                if (running(order, now) && order.userId != woman.id && order.takingOf(woman.id) == null
                        && !order.passedBy.contains(woman.id) && order.takings.size() < MAX_ANSWERS
                        && chatOrders.takesLeft(woman, order.type) > 0) {
                    list.add(bean(order));
                }
            }
        }
        return Reply.ok(list);
    }

    /** GET chatOrders/ongoing: the user's own order of the type still running, or none. */
    private Object ongoing(Call call) {
        Store.User user = call.user();
        int type = call.integer("type", TEXT);
        Order latest = null;
        synchronized (chatOrders) {
            long now = System.currentTimeMillis();
            for (Order order : chatOrders.of(user)) {
                if (order.type == type && running(order, now)) {
                    latest = order;
                }
            }
            return Reply.ok(latest == null ? null : bean(latest));
        }
    }

    private Order order(Call call) {
        Order order = chatOrders.order(call.required("chatOrderId", "订单不存在"));
        if (order == null) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    /** POST chatOrders/accept: she takes the order, using one of her day's takes of its type. */
    private Object accept(Call call) {
        Store.User woman = woman(call);
        synchronized (chatOrders) {
            Order order = order(call);
            if (order.userId == woman.id) {
                throw new ApiError("不能接自己的单");
            }
            if (order.takingOf(woman.id) != null) {
                throw new ApiError("你已经接过这一单");
            }
            if (!running(order, System.currentTimeMillis())) {
                throw new ApiError("接单超时，该单已结束");
            }
            if (order.takings.size() >= MAX_ANSWERS) {
                throw new ApiError("来晚了，单子被抢走啦~");
            }
            if (chatOrders.takesLeft(woman, order.type) <= 0) {
                throw new ApiError("今日接单次数已用完");
            }
            order.takings.add(new Taking(woman.id));
            return Reply.ok("接单成功", null);
        }
    }

    /** POST chatOrders/ignore: she passes on the order; it is not offered to her again. */
    private Object ignore(Call call) {
        Store.User woman = woman(call);
        synchronized (chatOrders) {
            Order order = order(call);
            if (!order.passedBy.contains(woman.id)) {
                order.passedBy.add(woman.id);
            }
            return Reply.ok("已跳过", null);
        }
    }

    /**
     * POST chatReplys: her answer to an order she took, once, while it runs. It reaches the one
     * who ordered as a chat message carrying the order's type and content (which the app takes as
     * the mark of an order reply), and earns her the answer reward.
     */
    private Object reply(Call call) {
        Store.User woman = woman(call);
        String content = call.required("content", "请输入文字或语音内容");
        int contentType = call.integer("contentType", 1);
        Order order;
        synchronized (chatOrders) {
            order = order(call);
            Taking taking = order.takingOf(woman.id);
            if (taking == null) {
                throw new ApiError("请先接单");
            }
            if (taking.answer != null) {
                throw new ApiError("你已经回复过这一单");
            }
            if (order.endTime <= System.currentTimeMillis()) {
                throw new ApiError("回复超时，该单已结束");
            }
            if (contentType == 1 && content.length() > MAX_TEXT_LENGTH) {
                throw new ApiError("回复内容不能超过" + MAX_TEXT_LENGTH / 2 + "字");
            }
            taking.answer = content;
            taking.contentType = contentType;
            taking.photo = call.str("photo");
        }
        store.ledger.addIncome(woman, "召唤回复", ANSWER_REWARD);
        AdapterMessage message = AdapterMessage.createTxtSendMessage(contentType == 2 ? "[语音]" : content,
                "co.user." + order.userId);
        message.setFrom("co.user." + woman.id);
        message.setAttribute("message_type", "text");
        Views.attachSender(message, woman, order.userId);
        message.setAttribute("chat_order_type", String.valueOf(order.type));
        message.setAttribute("chat_order_id", order.id);
        message.setAttribute("chat_order_content", order.content);
        if (call.str("easemobContent") != null) {
            message.setAttribute("message_content", call.str("easemobContent"));
        } else {
            JsonObject text = new JsonObject();
            text.addProperty("text", content);
            message.setAttribute("message_content", text.toString());
        }
        AdapterServer.getInstance().deliver(message);
        return Reply.ok("回复成功", null);
    }

    /** GET users/todayIncome: the income diamonds she earned today. */
    private Object todayIncome(Call call) {
        Store.User user = call.user();
        long today = Community.dayStart(System.currentTimeMillis());
        long total = 0;
        for (Ledger.Income income : store.ledger.account(user.id).incomes) {
            if (income.time >= today) {
                total += income.diamonds;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("todayIncome", String.valueOf(total));
        return Reply.ok(bean);
    }

    /** The price levels of call orders. */
    private static List<Map<String, Object>> voiceTemplates() {
        List<Map<String, Object>> templates = new ArrayList<>();
        String[][] levels = {{"1", "普通档 10钻石/分钟", "10"}, {"2", "高级档 20钻石/分钟", "20"}, {"3", "尊享档 30钻石/分钟", "30"}};
        for (String[] level : levels) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("voiceTemplateId", Integer.parseInt(level[0]));
            template.put("name", level[1]);
            template.put("upDiamond", level[2]);
            templates.add(template);
        }
        return templates;
    }

    /** Users of the accost lists by how long ago they registered: 3 within a day, 1 within a week, 2 earlier. */
    public static final int NEWEST = 3;
    public static final int NEW = 1;
    public static final int OLD = 2;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * GET accosts/listByType: the users of the other sex the user may start a chat with, of one
     * list (by registration time), newest first, each marked when the user greeted them today;
     * the list holds for five minutes.
     */
    private Object accostList(Call call) {
        Store.User me = call.user();
        int type = call.integer("type", NEW);
        long now = System.currentTimeMillis();
        java.util.Set<Long> greeted = new java.util.HashSet<>();
        if (AccostArea.current() != null) {
            long today = Community.dayStart(now);
            for (AccostArea.Accost accost : new ArrayList<>(AccostArea.current().accosts())) {
                if (accost.fromUserId == me.id && accost.time >= today) {
                    greeted.add(accost.toUserId);
                }
            }
        }
        List<Store.User> users = new ArrayList<>(store.users());
        java.util.Collections.reverse(users);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User user : users) {
            if (user.id == me.id || user.sex() == me.sex() || user.sex() == 0) {
                continue;
            }
            long age = now - registered(user);
            int listOf = age < DAY ? NEWEST : age < 7 * DAY ? NEW : OLD;
            if (listOf != type && !(type == NEW && listOf == NEWEST)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", String.valueOf(user.id));
            row.put("nickname", user.nickname());
            row.put("avatar", user.profile.get("avatar"));
            row.put("vip", CommunityArea.intOf(user.profile.get("vip")));
            row.put("ipLocationName", user.profile.getOrDefault("ipLocationName", ""));
            row.put("hasAccost", greeted.contains(user.id) ? 1 : 0);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("resultExpireClientTimestamp", now + 5 * 60 * 1000L);
        return Reply.ok(data);
    }

    /** When the user registered (gmtCreate), or long ago when it is not known. */
    static long registered(Store.User user) {
        Object created = user.profile.get("gmtCreate");
        if (created == null) {
            return 0;
        }
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(created.toString()).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
