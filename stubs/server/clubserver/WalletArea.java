// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts and wallet: the cards a user holds (talk, chat order, pub and voice chat order cards),
 * listed one by one and as bag entries per kind; income and its summaries, the diamond records,
 * real-name and Alipay certification, and withdrawals (from the income or the diamond balance) to
 * the bound Alipay account.
 */
public class WalletArea implements Area {

    @Override
    public void register(Router router, Store store) {
        @SuppressWarnings("unchecked")
        Map<String, Object> withdrawConfig = (Map<String, Object>) store.catalog().version.get("withdrawConfig");
        withdrawConfig.put("diamondExchangeRatio", store.ledger.diamondExchangeRatio);
        withdrawConfig.put("firstTimeWithdrawMoney", store.ledger.firstTimeWithdrawMoney);
        withdrawConfig.put("normalWithdrawMoney", store.ledger.normalWithdrawMoney);
        router.get("cards/vaild", call -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Store.Card card : validCards(call.user())) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("cardId", card.cardId);
                bean.put("type", card.type);
                bean.put("name", store.catalog().cardNames.get(card.type));
                bean.put("expireTimestamp", card.expireTimestamp);
                cards.add(bean);
            }
            return Reply.ok(cards);
        });
        router.get("cards/getCardList", call -> {
            Map<Integer, Map<String, Object>> byType = new LinkedHashMap<>();
            for (Store.Card card : validCards(call.user())) {
                Map<String, Object> bag = byType.get(card.type);
                if (bag == null) {
                    bag = new LinkedHashMap<>();
                    bag.put("type", card.type);
                    bag.put("name", store.catalog().cardNames.get(card.type));
                    bag.put("imageUrl", "https://app.club.example/static/card-" + card.type + ".png");
                    bag.put("number", 0);
                    bag.put("expireTimestamp", card.expireTimestamp);
                    byType.put(card.type, bag);
                }
                bag.put("number", (Integer) bag.get("number") + 1);
            }
            return Reply.ok(new ArrayList<>(byType.values()));
        });
        router.get("users/incomeSummary", call -> incomeSummary(store, call));
        router.get("diamondDetails", call -> Reply.ok(Ledger.page(store.ledger.account(call.user().id).diamondRecords,
                call.integer("page", 1), call.integer("rows", 20))));
        router.post("certifications", call -> certify(call));
        router.get("withdraws", call -> withdrawList(store, call));
        router.post("withdraws", call -> withdraw(store, call, true));
        router.post("withdraws/v2", call -> withdraw(store, call, false));
    }

    /** The unused, unexpired cards, those expiring first first. */
    static List<Store.Card> validCards(Store.User user) {
        long now = System.currentTimeMillis();
        List<Store.Card> valid = new ArrayList<>();
        for (Store.Card card : user.cards) {
            if (card.valid(now)) {
                valid.add(card);
            }
        }
        valid.sort(Comparator.comparingLong(c -> c.expireTimestamp));
        return valid;
    }

    /**
     * GET users/incomeSummary: type 1 today's income, type 2 all income, each in total and per
     * source (MyIncomeBean).
     */
    private static Object incomeSummary(Store store, Call call) {
        int type = call.integer("type", 1);
        long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Map<String, Long> bySource = new LinkedHashMap<>();
        long total = 0;
        for (Ledger.Income income : store.ledger.account(call.user().id).incomes) {
            if (type == 1 && income.time < dayStart) {
                continue;
            }
            bySource.merge(income.title, income.diamonds, Long::sum);
            total += income.diamonds;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : bySource.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", e.getKey());
            row.put("income", String.valueOf(e.getValue()));
            rows.add(row);
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("totalIncome", String.valueOf(total));
        summary.put("incomeList", rows);
        return Reply.ok(summary);
    }

    /**
     * POST certifications: with cardNo and realName it certifies the user's real name; with
     * alipayAccount it binds (or changes) the Alipay account of a certified user.
     */
    private static Object certify(Call call) {
        Store.User user = call.user();
        String alipayAccount = call.str("alipayAccount");
        if (alipayAccount != null) {
            if (user.realName == null) {
                throw new ApiError("请先完成实名认证");
            }
            if (alipayAccount.trim().isEmpty()) {
                throw new ApiError("请输入支付宝账号");
            }
            user.alipayAccount = alipayAccount.trim();
            return Reply.ok("支付宝账号已绑定", null);
        }
        String realName = call.required("realName", "请输入真实姓名");
        String cardNo = call.required("cardNo", "请输入身份证号");
        if (!cardNo.matches("\\d{17}[\\dXx]")) {
            throw new ApiError("身份证号格式不正确");
        }
        user.realName = realName;
        user.cardNo = cardNo.toUpperCase();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isok", true);
        result.put("reason", "");
        return Reply.ok("认证成功", result);
    }

    private static Object withdrawList(Store store, Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Ledger.Withdraw w : store.ledger.account(call.user().id).withdraws) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("gmtCreate", Ledger.time(w.time));
            bean.put("status", w.status);
            bean.put("withdrawMoney", w.money);
            list.add(bean);
        }
        return Reply.ok(Ledger.page(list, call.integer("page", 1), 20));
    }

    /**
     * POST withdraws (from the income) and withdraws/v2 (from the diamond balance): an amount of
     * diamonds that is a whole multiple of the withdrawal unit (the first withdrawal's or the
     * normal one, in yuan, times the exchange ratio), not more than the balance, paid to the bound
     * Alipay account.
     */
    private static Object withdraw(Store store, Call call, boolean fromIncome) {
        Store.User user = call.user();
        Ledger ledger = store.ledger;
        Ledger.Account account = ledger.account(user.id);
        if (user.alipayAccount == null) {
            throw new ApiError("请先绑定支付宝账号");
        }
        long diamonds = call.lng("withdrawDiamond", 0);
        if (diamonds <= 0) {
            throw new ApiError("提现钻石数不能为空");
        }
        boolean first = account.withdraws.isEmpty();
        long unit = (long) (first ? ledger.firstTimeWithdrawMoney : ledger.normalWithdrawMoney) * ledger.diamondExchangeRatio;
        if (diamonds % unit != 0) {
            throw new ApiError("提现钻石数须为" + unit + "的整数倍");
        }
        long balance = fromIncome ? account.incomeBalance() : user.diamonds;
        if (diamonds > balance) {
            throw new ApiError("余额不足");
        }
        if (fromIncome) {
            account.incomeWithdrawn += diamonds;
        } else {
            user.diamonds -= diamonds;
        }
        String money = String.valueOf(diamonds / ledger.diamondExchangeRatio);
        ledger.addWithdraw(user, diamonds, money, fromIncome);
        ledger.record(user, diamonds, "提现", Ledger.RECORD_OUT);
        return Reply.ok("提现申请已提交", new LinkedHashMap<>());
    }

    /**
     * What a user's own UserInfo carries of the wallet and the mall: the income balance, the
     * totals the VIP page measures, the decorations in use and the invite code.
     */
    static void ownFields(Store store, Store.User user, Map<String, Object> info) {
        Ledger.Account account = store.ledger.account(user.id);
        Map<String, Object> club = new LinkedHashMap<>();
        club.put("incomeDiamond", String.valueOf(account.incomeBalance()));
        info.put("joinOpenClub", club);
        info.putIfAbsent("totalPayMoney", "0");
        info.putIfAbsent("totalConsumeDiamond", "0");
        info.putIfAbsent("charmValue", 0);
        Ledger.Decoration frame = store.ledger.decoration(store.ledger.avatarFrames, account.usingFrame);
        info.put("avatarFrame", frame == null ? "" : frame.image);
        Ledger.Decoration bubble = store.ledger.decoration(store.ledger.bubbles, account.usingBubble);
        info.put("messageDecoration", bubble == null ? "" : bubble.image);
    }

    /**
     * The user's levels from their totals, on the catalog's one level table: the VIP level (a
     * man's by the yuan recharged, a woman's by the diamonds spent), what the next VIP level needs
     * in yuan and in diamonds, and the charm level.
     */
    static void levels(Store store, Store.User user) {
        Catalog catalog = store.catalog();
        Map<String, Object> p = user.profile;
        long paid = (long) Double.parseDouble(String.valueOf(p.getOrDefault("totalPayMoney", "0")));
        long spent = Long.parseLong(String.valueOf(p.getOrDefault("totalConsumeDiamond", "0")));
        int vip = catalog.level(user.sex() == 1 ? paid : spent / catalog.vipDiamondsPerYuan);
        long next = catalog.levelThresholds[Math.min(vip + 1, catalog.levelThresholds.length - 1)];
        p.put("vip", vip);
        p.put("nextVipNeedMoney", next);
        p.put("nextVipNeedDiamond", next * catalog.vipDiamondsPerYuan);
        p.put("charmLevel", catalog.level(CommunityArea.intOf(p.get("charmValue"))));
    }

    /** Adds to a total the levels are measured by (totalPayMoney, totalConsumeDiamond, charmValue). */
    static void addToTotal(Store store, Store.User user, String total, long amount) {
        long now = (long) Double.parseDouble(String.valueOf(user.profile.getOrDefault(total, "0"))) + amount;
        user.profile.put(total, total.equals("charmValue") ? Integer.valueOf((int) now) : String.valueOf(now));
        levels(store, user);
    }

    /**
     * What a user's own UserData carries of the wallet: the certification, whether a withdrawal was
     * made, and the first-recharge offer of a user in the first day after registering who never recharged.
     */
    static void ownData(Store store, Store.User user, Map<String, Object> data) {
        if (user.realName != null) {
            Map<String, Object> certification = new LinkedHashMap<>();
            certification.put("realName", user.realName);
            certification.put("cardNo", user.cardNo);
            certification.put("alipayAccount", user.alipayAccount);
            data.put("certification", certification);
        }
        data.put("isFirstWithdraw", store.ledger.account(user.id).withdraws.isEmpty() ? 1 : 0);
        data.put("showFirstPayPromo", System.currentTimeMillis() - ChatOrdersArea.registered(user) <= Catalog.DAY_MILLIS
                && !store.gifts.hasRecharged(user.id) ? 1 : 0);
    }
}
