// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Clubs: the club lists, a club's detail and the viewer's standing in it, applications and
 * invitations and their approval, the owner's and secretary's settings, members (remove, white
 * list, secretary), the task of the day, the paid direct join order, red packets (send, grab,
 * detail) and club games (templates, punishments, game red packets).
 */
public class ClubArea implements Area {

    /** Clubs answered per page of a club list. */
    static final int PAGE_SIZE = 20;

    private Store store;
    private Clubs clubs;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.clubs = store.clubs();
        router.get("clubs/list", this::list);
        router.get("clubs/detail", call -> Reply.ok(clubView(club(call), call.userOrNull(), true)));
        router.get("clubs/status", call -> Reply.ok(clubView(club(call), call.user(), false)));
        router.post("clubApplys", this::apply);
        router.get("clubApplys", this::applyList);
        router.post("clubApplys/agree", this::agree);
        router.post("clubInvites/accept", this::acceptInvite);
        router.post("clubs/invite", this::invite);
        router.post("clubs/joinOpen", this::joinOpen);
        router.post("clubs/exit", this::exit);
        router.post("clubs/secretary", this::setSecretary);
        router.post("clubs/cancelSecretary", this::cancelSecretary);
        router.post("clubs/hideMember", call -> {
            manager(call).isHide = flag(call, "isHide");
            return Reply.ok("设置成功", null);
        });
        router.post("clubs/realPhoto", call -> {
            manager(call).isRealphoto = flag(call, "isRealphoto");
            return Reply.ok("设置成功", null);
        });
        router.post("clubs/openDay", this::openDay);
        router.post("clubs/name", call -> {
            manager(call).name = call.required("name", "请输入俱乐部名称");
            return Reply.ok("修改成功", null);
        });
        router.post("clubs/introduce", call -> {
            manager(call).introduce = call.required("introduce", "请输入俱乐部介绍");
            return Reply.ok("修改成功", null);
        });
        router.post("clubs/removeMembers", this::removeMembers);
        router.post("clubs/memberWhite", this::memberWhite);
        router.post("clubs/dailyRedpacket", this::dailyRedpacket);
        router.get("clubTasks/templates", call -> Reply.ok(StartupArea.copies(clubs.taskTemplates)));
        router.post("clubTasks/today", this::todayTask);
        router.post("orders/club", this::clubOrder);
        router.post("orders/club/notify", this::clubOrderNotice);
        router.post("redpackets", this::sendRedpacket);
        router.get("redpackets/detail", call -> Reply.ok(redpacketView(redpacket(call, "redpacketId"), call.user())));
        router.post("redpackets/grab", call -> grab(call, false));
        router.post("redpackets/open", call -> grab(call, true));
        router.get("clubGames/templates", call -> {
            Map<String, Object> games = new LinkedHashMap<>();
            games.put("trueWordsTagTemplateList", StartupArea.copies(clubs.truthTemplates));
            games.put("crazyAdventureTagTemplateList", StartupArea.copies(clubs.dareTemplates));
            return Reply.ok(games);
        });
        router.post("clubGames/punishment", this::punishment);
        router.post("clubGames", this::createGame);
    }

    // ---------------------------------------------------------------- lists and views

    /**
     * GET clubs/list: a page (the sequence, from 1) of clubs of a kind: 1 the most active (most
     * diamonds given out), 2 the newest, 3 those with the most members.
     */
    private Object list(Call call) {
        Store.User viewer = call.userOrNull();
        int type = call.integer("type", 1);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(call.str("sequence") == null ? "1" : call.str("sequence").trim()));
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：sequence");
        }
        List<Clubs.Club> found = new ArrayList<>(clubs.clubs.values());
        if (type == 2) {
            found.sort(Comparator.comparingLong((Clubs.Club c) -> -c.createdAt).thenComparingInt(c -> -c.clubId));
        } else if (type == 3) {
            found.sort(Comparator.comparingInt((Clubs.Club c) -> -c.members.size()).thenComparingInt(c -> c.clubId));
        } else {
            found.sort(Comparator.comparingInt((Clubs.Club c) -> -c.totalDiamond).thenComparingInt(c -> c.clubId));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            out.add(clubView(found.get(i), viewer, false));
        }
        return Reply.ok(out);
    }

    /** A club as ClubData, as the viewer sees it; with detail, its members and member videos too. */
    Map<String, Object> clubView(Clubs.Club club, Store.User viewer, boolean detail) {
        long now = System.currentTimeMillis();
        Map<String, Object> data = new LinkedHashMap<>();
        Store.User owner = club.owner;
        data.put("clubId", club.clubId);
        data.put("name", club.name);
        data.put("introduce", club.introduce);
        data.put("userId", String.valueOf(owner.id));
        data.put("avatar", owner.profile.getOrDefault("avatar", ""));
        data.put("vip", owner.profile.getOrDefault("vip", 0));
        data.put("isHideIdentity", owner.profile.getOrDefault("isHideIdentity", 0));
        data.put("easemobGroupId", club.easemobGroupId);
        data.put("dayDiamond", club.dayDiamond);
        data.put("diamondSendHour", club.diamondSendHour);
        data.put("totalDiamond", club.totalDiamond);
        data.put("isHide", club.isHide);
        data.put("isRealphoto", club.isRealphoto);
        data.put("todayTask", club.todayTask);
        Clubs.Member member = club.member(viewer);
        data.put("isJoin", member != null && member.type != Clubs.GUEST ? 1 : 0);
        if (member != null) {
            Map<String, Object> clubUser = new LinkedHashMap<>();
            clubUser.put("type", member.type);
            data.put("clubUser", clubUser);
            data.put("clubUserType", member.type);
        }
        if (viewer != null) {
            Clubs.Apply apply = clubs.latest(2, club, viewer);
            data.put("isApply", apply != null && apply.pending(now) ? 1 : 0);
            data.put("isFirstJoinClub", apply == null ? 1 : 0);
            if (apply != null) {
                Map<String, Object> applyBean = new LinkedHashMap<>();
                applyBean.put("status", apply.status);
                applyBean.put("expireTime", apply.expireTime);
                data.put("apply", applyBean);
            }
            Clubs.Apply invite = clubs.latest(3, club, viewer);
            data.put("isInvite", invite != null && invite.pending(now) ? 1 : 0);
            data.put("clubInviteId", invite != null && invite.pending(now) ? invite.applyId : 0);
        }
        if (club.openEndTime != 0) {
            Map<String, Object> open = new LinkedHashMap<>();
            open.put("clubId", club.clubId);
            open.put("readyTime", club.openReadyTime);
            open.put("endTime", club.openEndTime);
            data.put("open", open);
        }
        List<Map<String, Object>> girls = new ArrayList<>();
        List<Map<String, Object>> members = new ArrayList<>();
        for (Clubs.Member m : club.members.values()) {
            if (detail) {
                members.add(memberView(m));
            }
            if (m.user.sex() == 2) {
                girls.add(girlView(m.user));
            }
        }
        if (detail) {
            data.put("memberList", members);
        }
        data.put("randGirlList", girls);
        data.put("randVideoList", new ArrayList<>());
        return data;
    }

    /** A member as MemberData. */
    static Map<String, Object> memberView(Clubs.Member member) {
        Store.User user = member.user;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(user.id));
        data.put("nickname", user.nickname());
        data.put("avatar", user.profile.getOrDefault("avatar", ""));
        data.put("sex", user.sex());
        data.put("vip", user.profile.getOrDefault("vip", 0));
        data.put("charmValue", user.profile.getOrDefault("charmLevel", 0));
        data.put("isWhite", member.isWhite);
        data.put("type", member.type);
        return data;
    }

    /** A woman of the club as the UserInfo of the club page's video strip. */
    private static Map<String, Object> girlView(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(user.id));
        data.put("nickname", user.nickname());
        data.put("sex", user.sex());
        data.put("age", user.profile.getOrDefault("age", 0));
        data.put("profession", String.valueOf(user.profile.getOrDefault("profession", "null")));
        data.put("inputCityName", String.valueOf(user.profile.getOrDefault("inputCityName", "null")));
        data.put("beautyVideo", String.valueOf(user.profile.getOrDefault("beautyVideo", "")));
        data.put("avatar", user.profile.getOrDefault("avatar", ""));
        return data;
    }

    // ---------------------------------------------------------------- applications and invitations

    /** POST clubApplys: applies to join a club, with a message and, for a photo club, a photo. */
    private Object apply(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        Clubs.Member member = club.member(user);
        if (member != null && member.type != Clubs.GUEST) {
            throw new ApiError("你已经是俱乐部成员了");
        }
        Clubs.Apply last = clubs.latest(2, club, user);
        if (last != null && last.pending(System.currentTimeMillis())) {
            throw new ApiError("已申请，请等待通过");
        }
        String photo = call.str("photo");
        if (club.isRealphoto == 1 && (photo == null || photo.trim().isEmpty())) {
            throw new ApiError("该俱乐部需要拍照申请");
        }
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            content = "申请加入";
        }
        Clubs.Apply apply = clubs.addApply(2, club, user, null, content.trim(), photo);
        Map<String, Object> paid = paidJoin(user, club);
        if (paid != null) {
            // the direct join was paid for: the application passes at once
            paid.put("used", true);
            passAndJoin(apply);
            return Reply.ok("加入成功", applyView(apply));
        }
        return Reply.ok("申请已发送", applyView(apply));
    }

    /** A paid direct join order of the user not used yet, for this club or for none named. */
    private Map<String, Object> paidJoin(Store.User user, Clubs.Club club) {
        for (Map<String, Object> order : clubs.orders) {
            Object clubId = order.get("clubId");
            if (order.get("userId").equals(user.id) && Boolean.TRUE.equals(order.get("paid"))
                    && !Boolean.TRUE.equals(order.get("used"))
                    && (clubId == null || clubId.equals(String.valueOf(club.clubId)))) {
                return order;
            }
        }
        return null;
    }

    /**
     * GET clubApplys: one page (from 1) of what waits for the user, newest first: applications to
     * the clubs the user runs (owner or secretary) and invitations to the user.
     */
    private Object applyList(Call call) {
        Store.User user = call.user();
        int page = Math.max(1, call.integer("page", 1));
        List<Clubs.Apply> found = new ArrayList<>();
        for (Clubs.Apply apply : clubs.applies.values()) {
            boolean forMe = apply.type == 3 ? apply.user.id == user.id : runs(apply.club, user);
            if (forMe) {
                found.add(0, apply);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            out.add(applyView(found.get(i)));
        }
        return Reply.ok(out);
    }

    /** An application (shown with the applicant) or invitation (shown with the inviter) as ApplyData. */
    private static Map<String, Object> applyView(Clubs.Apply apply) {
        Store.User shown = apply.type == 3 ? apply.from : apply.user;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("applyId", apply.applyId);
        data.put("type", apply.type);
        data.put("status", apply.status);
        data.put("userId", String.valueOf(shown.id));
        data.put("nickname", shown.nickname());
        data.put("avatar", shown.profile.getOrDefault("avatar", ""));
        data.put("sex", shown.sex());
        data.put("vip", shown.profile.getOrDefault("vip", 0));
        data.put("charmValue", shown.profile.getOrDefault("charmLevel", 0));
        data.put("content", apply.content);
        // the app reads a missing photo or gift as the text "null"
        data.put("photo", apply.photo == null || apply.photo.isEmpty() ? "null" : apply.photo);
        data.put("diamond", "0");
        data.put("giftTemplateName", "null");
        data.put("expireTime", apply.expireTime);
        data.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(apply.createdAt)));
        return data;
    }

    /**
     * POST clubApplys/agree: the club's owner or secretary passes an application (the applicant
     * joins), or the one invited accepts an invitation (joins).
     */
    private Object agree(Call call) {
        Store.User user = call.user();
        Clubs.Apply apply = clubs.applies.get(call.integer("applyId", 0));
        if (apply == null) {
            throw new ApiError("申请不存在");
        }
        boolean allowed = apply.type == 3 ? apply.user.id == user.id : runs(apply.club, user);
        if (!allowed) {
            throw new ApiError("没有权限");
        }
        passAndJoin(apply);
        return Reply.ok("已同意", null);
    }

    private void passAndJoin(Clubs.Apply apply) {
        if (apply.status != Clubs.PENDING) {
            throw new ApiError("该申请已处理");
        }
        if (apply.expireTime < System.currentTimeMillis()) {
            throw new ApiError("申请已过期");
        }
        apply.status = Clubs.PASSED;
        clubs.join(apply.club, apply.user, Clubs.MEMBER);
    }

    /** POST clubInvites/accept: the one invited takes the invitation and joins. */
    private Object acceptInvite(Call call) {
        Store.User user = call.user();
        Clubs.Apply invite = clubs.applies.get(call.integer("clubInviteId", 0));
        if (invite == null || invite.type != 3 || invite.user.id != user.id) {
            throw new ApiError("邀请不存在");
        }
        passAndJoin(invite);
        return Reply.ok("加入成功", null);
    }

    /** POST clubs/invite: the owner or secretary invites a user who is not a member yet. */
    private Object invite(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        if (!runs(club, user)) {
            throw new ApiError("只有群主和秘书可以邀请成员");
        }
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        Clubs.Member member = club.member(target);
        if (member != null && member.type != Clubs.GUEST) {
            throw new ApiError(target.nickname() + "已经是俱乐部成员");
        }
        Clubs.Apply last = clubs.latest(3, club, target);
        if (last != null && last.pending(System.currentTimeMillis())) {
            throw new ApiError("已邀请过" + target.nickname());
        }
        clubs.addApply(3, club, target, user, "邀请你加入俱乐部", null);
        return Reply.ok("邀请成功", null);
    }

    /** POST clubs/joinOpen: during the club's open day anyone may come in as a guest. */
    private Object joinOpen(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        if (!club.openNow(System.currentTimeMillis())) {
            throw new ApiError("请在开放日尝试");
        }
        if (club.member(user) == null) {
            clubs.join(club, user, Clubs.GUEST);
        }
        return Reply.ok("加入成功", null);
    }

    private Object exit(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        Clubs.Member member = club.member(user);
        if (member == null) {
            throw new ApiError("你不是俱乐部成员");
        }
        if (member.type == Clubs.OWNER) {
            throw new ApiError("群主不能退出俱乐部");
        }
        club.members.remove(user.id);
        return Reply.ok("已退出俱乐部", null);
    }

    /** POST clubs/secretary: the owner makes a member the secretary; the former one is a member again. */
    private Object setSecretary(Call call) {
        Clubs.Club club = owned(call);
        Clubs.Member target = club.members.get(call.lng("targetUserId", 0));
        if (target == null || target.type == Clubs.OWNER || target.type == Clubs.GUEST) {
            throw new ApiError("请选择俱乐部成员");
        }
        for (Clubs.Member m : club.members.values()) {
            if (m.type == Clubs.SECRETARY) {
                m.type = Clubs.MEMBER;
            }
        }
        target.type = Clubs.SECRETARY;
        return Reply.ok("设置成功", null);
    }

    /** POST clubs/cancelSecretary: the owner leaves the club without a secretary, or the secretary steps down. */
    private Object cancelSecretary(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        Clubs.Member member = club.member(user);
        if (member == null || (member.type != Clubs.OWNER && member.type != Clubs.SECRETARY)) {
            throw new ApiError("没有权限");
        }
        for (Clubs.Member m : club.members.values()) {
            if (m.type == Clubs.SECRETARY) {
                m.type = Clubs.MEMBER;
            }
        }
        return Reply.ok("已取消秘书", null);
    }

    /** POST clubs/openDay: the owner opens the club to everyone for a day. */
    private Object openDay(Call call) {
        Clubs.Club club = owned(call);
        long now = System.currentTimeMillis();
        if (club.openNow(now)) {
            throw new ApiError("开放日已开启");
        }
        club.openReadyTime = now;
        club.openEndTime = now + Clubs.DAY_MILLIS;
        return Reply.ok("开启成功", null);
    }

    /** POST clubs/removeMembers: the owner or secretary removes members (never the owner, never oneself). */
    private Object removeMembers(Call call) {
        Store.User user = call.user();
        Clubs.Club club = manager(call);
        String ids = call.required("targetUserIds", "请选择成员");
        List<Long> removed = new ArrayList<>();
        for (String id : ids.split(",")) {
            long targetId;
            try {
                targetId = Long.parseLong(id.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("参数错误：targetUserIds");
            }
            Clubs.Member target = club.members.get(targetId);
            if (target == null) {
                throw new ApiError("成员不存在");
            }
            if (target.type == Clubs.OWNER || targetId == user.id) {
                throw new ApiError("不能移除群主或自己");
            }
            removed.add(targetId);
        }
        for (Long id : removed) {
            club.members.remove(id);
        }
        return Reply.ok("移除成功", null);
    }

    /** POST clubs/memberWhite: a white-listed member is excused from the task of the day. */
    private Object memberWhite(Call call) {
        Clubs.Club club = manager(call);
        Clubs.Member target = club.members.get(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("成员不存在");
        }
        target.isWhite = flag(call, "isWhite");
        return Reply.ok("设置成功", null);
    }

    /** POST clubs/dailyRedpacket: the daily red packet of 5 to 30 diamonds a member (option 1 to 6) and its hour. */
    private Object dailyRedpacket(Call call) {
        Clubs.Club club = manager(call);
        int count = call.integer("count", 0);
        if (count < 1 || count > 6) {
            throw new ApiError("请选择红包金额");
        }
        int hour = call.integer("diamondSendHour", -1);
        if (hour < 0 || hour > 23) {
            throw new ApiError("请选择发布时间");
        }
        club.dayDiamond = count * 5 * 12;
        club.diamondSendHour = hour;
        return Reply.ok("设置成功", null);
    }

    /** POST clubTasks/today: "A" a task from the templates, or "B" followed by the owner's own text. */
    private Object todayTask(Call call) {
        Clubs.Club club = manager(call);
        String task = call.required("todayTask", "请输入任务内容");
        if (task.startsWith("B")) {
            if (task.substring(1).trim().isEmpty()) {
                throw new ApiError("请输入自定义任务内容");
            }
            club.taskTemplateId = null;
        } else if (task.equals("A")) {
            int templateId = call.integer("taskTemplateId", 0);
            boolean known = false;
            for (Map<String, Object> template : clubs.taskTemplates) {
                known |= ((Number) template.get("taskTemplateId")).intValue() == templateId;
            }
            if (!known) {
                throw new ApiError("任务不存在");
            }
            club.taskTemplateId = templateId;
        } else {
            throw new ApiError("任务格式不正确");
        }
        club.todayTask = task;
        return Reply.ok("保存成功", null);
    }

    /**
     * POST orders/club: an order paying for a direct club join: amount diamonds, at eleven
     * diamonds a yuan; the payment app pays it (or not).
     */
    private Object clubOrder(Call call) {
        Store.User user = call.user();
        String amount = call.required("amount", "金额不正确");
        if (!amount.matches("\\d+")) {
            throw new ApiError("金额不正确");
        }
        String payType = call.required("payType", "请选择支付方式");
        if (!payType.equals("1") && !payType.equals("2")) {
            throw new ApiError("支付方式不正确");
        }
        String orderNo = "CLUB" + System.currentTimeMillis() + clubs.orders.size();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("userId", user.id);
        order.put("amount", amount);
        order.put("payType", payType);
        order.put("targetUserId", call.str("targetUserId"));
        order.put("clubId", call.str("clubId"));
        order.put("paid", false);
        clubs.orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        order.put("money", String.valueOf(Long.parseLong(amount) / 11));
        data.put("aliPayOrderStr", GiftArea.aliPayOrderStr(orderNo, (String) order.get("money"), amount + "钻石",
                "orders/club/notify"));
        // The WeChat Pay fields are fixed texts or local values here (app id, partner id, the
        // order number as prepay id, the word "unsigned" as sign). WeChat Pay's app payment
        // instead expects a prepay id issued by WeChat's order API and a sign computed over these
        // fields with the merchant's key, so this answer does not start a real WeChat payment.
        data.put("appId", "wxclub");
        data.put("partnerId", "club");
        data.put("prepayId", orderNo);
        data.put("nonceStr", Long.toHexString(System.nanoTime()));
        data.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("packageValue", "Sign=WXPay");
        data.put("sign", "unsigned");
        return Reply.ok(data);
    }

    /**
     * POST orders/club/notify: the payment provider's notice (out_trade_no, trade_status,
     * total_amount) that a direct join order was paid. Once: its diamonds reach the balance, the
     * money counts towards the VIP level, and the user joins the order's club, or, when it named
     * none, the club the user applies to next. Answers "success" as the provider expects.
     */
    private Object clubOrderNotice(Call call) {
        Map<String, Object> order = null;
        for (Map<String, Object> o : clubs.orders) {
            if (o.get("orderNo").equals(call.str("out_trade_no"))) {
                order = o;
            }
        }
        if (order == null || !"TRADE_SUCCESS".equals(call.str("trade_status"))
                || !order.get("money").equals(call.str("total_amount"))) {
            return Reply.raw("text/plain; charset=utf-8", "fail".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if (!Boolean.TRUE.equals(order.get("paid"))) {
            order.put("paid", true);
            Store.User user = store.user((Long) order.get("userId"));
            long diamonds = Long.parseLong((String) order.get("amount"));
            user.diamonds += diamonds;
            store.ledger.record(user, diamonds, "充值", Ledger.RECORD_IN);
            WalletArea.addToTotal(store, user, "totalPayMoney", Long.parseLong((String) order.get("money")));
            Clubs.Club club = order.get("clubId") == null ? null : clubs.club(Integer.parseInt((String) order.get("clubId")));
            if (club != null) {
                order.put("used", true);
                clubs.join(club, user, Clubs.MEMBER);
            }
        }
        return Reply.raw("text/plain; charset=utf-8", "success".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- red packets and games

    /** POST redpackets: a member sends diamonds to the club in shares; the sender's balance falls. */
    private Object sendRedpacket(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        if (club.member(user) == null) {
            throw new ApiError("你不是俱乐部成员");
        }
        int total = positive(call, "totalDiamond", "请输入钻石个数");
        int count = positive(call, "count", "请输入人数");
        if (total < count) {
            throw new ApiError("钻石个数不能小于人数");
        }
        pay(user, total);
        club.totalDiamond += total;
        Clubs.Redpacket packet = clubs.addRedpacket(1, club, user, total, count, "", 0);
        return Reply.ok("发送成功", String.valueOf(packet.redpacketId));
    }

    /** POST clubGames: a game red packet (truth 2 or dare 3) for peopleCount members, paid by its maker. */
    private Object createGame(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        if (club.member(user) == null) {
            throw new ApiError("你不是俱乐部成员");
        }
        int type = call.integer("type", 0);
        if (type != 2 && type != 3) {
            throw new ApiError("游戏类型不正确");
        }
        int people = positive(call, "peopleCount", "请选择人数");
        int punish = positive(call, "punishCount", "请选择惩罚人数");
        if (punish > people) {
            throw new ApiError("惩罚人数超过了抢红包人数");
        }
        int total = positive(call, "totalDiamond", "请选择游戏金额");
        if (total < people) {
            throw new ApiError("钻石个数不能小于人数");
        }
        String content;
        if (call.integer("isCustom", 0) == 1) {
            content = call.required("punishmentContent", "请输入自定义内容");
        } else {
            content = templateName(type, call.integer("punishmentTemplateId", 0));
        }
        pay(user, total);
        club.totalDiamond += total;
        Clubs.Redpacket packet = clubs.addRedpacket(type, club, user, total, people, content, punish);
        return Reply.ok("发布成功", String.valueOf(packet.redpacketId));
    }

    /** POST clubGames/punishment: a member sends a punishment of a template, or a custom one for review. */
    private Object punishment(Call call) {
        Store.User user = call.user();
        Clubs.Club club = club(call);
        if (club.member(user) == null) {
            throw new ApiError("你不是俱乐部成员");
        }
        int type = call.integer("type", 0);
        int mode = call.integer("mode", 0);
        String content;
        String templateId = call.str("punishmentTemplateId");
        if (mode == 1) {
            content = call.required("content", "请输入自定义内容");
        } else {
            int id;
            try {
                id = Integer.parseInt(call.required("punishmentTemplateId", "请选择惩罚"));
            } catch (NumberFormatException e) {
                throw new ApiError("请选择惩罚");
            }
            content = templateName(type, id);
        }
        Clubs.Punishment punishment = clubs.addPunishment(club, user, type, mode, call.str("diamond"), content, templateId);
        return Reply.ok(mode == 1 ? "等待群主审核" : "发送成功", String.valueOf(punishment.punishmentId));
    }

    private String templateName(int type, int templateId) {
        for (Map<String, Object> template : type == 2 ? clubs.truthTemplates : clubs.dareTemplates) {
            if (((Number) template.get("punishmentTemplateId")).intValue() == templateId) {
                return (String) template.get("name");
            }
        }
        throw new ApiError("惩罚不存在");
    }

    /**
     * POST redpackets/grab (club red packets) and redpackets/open (game red packets): a member
     * takes the next share, which goes to the member's balance.
     */
    private Object grab(Call call, boolean game) {
        Store.User user = call.user();
        Clubs.Redpacket packet = redpacket(call, "redpacketId");
        if ((packet.type != 1) != game) {
            throw new ApiError(game ? "不是游戏红包" : "请打开游戏红包");
        }
        if (packet.club.member(user) == null) {
            throw new ApiError("你不是俱乐部成员");
        }
        if (packet.grabOf(user) != null) {
            throw new ApiError("你已经领取过了");
        }
        if (packet.expireTime < System.currentTimeMillis()) {
            throw new ApiError("红包已过期");
        }
        if (packet.grabs.size() >= packet.count) {
            throw new ApiError("红包已领完");
        }
        int share = clubs.grab(packet, user).diamond;
        user.diamonds += share;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finalGetDiamond", String.valueOf(share));
        data.put("result", "success");
        return Reply.ok("领取成功", data);
    }

    /** A red packet as RedpacketData: the packet, who got what, and whether the viewer got a share. */
    private static Map<String, Object> redpacketView(Clubs.Redpacket packet, Store.User viewer) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("avatar", packet.sender.profile.getOrDefault("avatar", ""));
        bean.put("nickname", packet.sender.nickname());
        bean.put("count", packet.count);
        bean.put("expireTime", packet.expireTime);
        bean.put("punishmentContent", packet.punishmentContent);
        bean.put("totalDiamond", String.valueOf(packet.totalDiamond));
        bean.put("type", packet.type);
        List<Map<String, Object>> grabs = new ArrayList<>();
        for (Clubs.Grab grab : packet.grabs) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("userId", String.valueOf(grab.user.id));
            g.put("nickname", grab.user.nickname());
            g.put("avatar", grab.user.profile.getOrDefault("avatar", ""));
            g.put("singleDiamond", String.valueOf(grab.diamond));
            g.put("assignTimestamp", grab.timestamp);
            grabs.add(g);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("redpacket", bean);
        data.put("grabList", grabs);
        data.put("isGrab", packet.grabOf(viewer) != null ? 1 : 0);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private Clubs.Club club(Call call) {
        Clubs.Club club = clubs.club(call.integer("clubId", 0));
        if (club == null) {
            throw new ApiError("俱乐部不存在");
        }
        return club;
    }

    private Clubs.Redpacket redpacket(Call call, String name) {
        Clubs.Redpacket packet = clubs.redpackets.get(call.integer(name, 0));
        if (packet == null) {
            throw new ApiError("红包不存在");
        }
        return packet;
    }

    /** Whether the user runs the club: its owner or secretary. */
    private static boolean runs(Clubs.Club club, Store.User user) {
        Clubs.Member member = club.member(user);
        return member != null && (member.type == Clubs.OWNER || member.type == Clubs.SECRETARY);
    }

    /** The club of the call, which its user runs (owner or secretary). */
    private Clubs.Club manager(Call call) {
        Clubs.Club club = club(call);
        if (!runs(club, call.user())) {
            throw new ApiError("没有权限");
        }
        return club;
    }

    /** The club of the call, which its user owns. */
    private Clubs.Club owned(Call call) {
        Clubs.Club club = club(call);
        Clubs.Member member = club.member(call.user());
        if (member == null || member.type != Clubs.OWNER) {
            throw new ApiError("只有群主可以操作");
        }
        return club;
    }

    private static int flag(Call call, String name) {
        int value = call.integer(name, -1);
        if (value != 0 && value != 1) {
            throw new ApiError("参数错误：" + name);
        }
        return value;
    }

    private static int positive(Call call, String name, String whenMissing) {
        int value;
        try {
            value = Integer.parseInt(call.required(name, whenMissing));
        } catch (NumberFormatException e) {
            throw new ApiError(whenMissing);
        }
        if (value < 1) {
            throw new ApiError(whenMissing);
        }
        return value;
    }

    /** Takes diamonds from the user's balance, refusing when it is short. */
    static void pay(Store.User user, long diamonds) {
        if (user.diamonds < diamonds) {
            throw new ApiError("钻石余额不足");
        }
        user.diamonds -= diamonds;
    }
}
