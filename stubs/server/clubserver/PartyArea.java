// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parties: the bars parties are held at, holding a party (its red packages are paid from the
 * host's balance at once), the host's parties and what the host does with applicants (pick,
 * confirm the meeting and pay the red package, send it back), the user's applications and
 * cancelling them.
 */
public class PartyArea implements Area {

    static final int PAGE_SIZE = 20;

    private Store store;
    private Clubs clubs;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.clubs = store.clubs();
        router.get("bars/provinces", call -> Reply.ok(StartupArea.copies(clubs.provinces)));
        router.post("partys", this::holdParty);
        router.post("partys/invite", this::inviteToParty);
        router.get("partys/mine", this::myParties);
        router.get("partyApplys/mine", this::myApplies);
        router.post("partys/cancel", this::cancelParty);
        router.post("partyApplys/accept", this::accept);
        router.post("partyApplys/confirmArrive", this::confirmArrive);
        router.post("partyApplys/returnRedPackage", this::returnRedPackage);
        router.post("partyApplys/cancel", this::cancelApply);
    }

    /** POST partys: holds a party for userCount guests at a bar on a day, paying diamond a guest. */
    private Object holdParty(Call call) {
        Store.User host = call.user();
        Map<String, Object> bar = bar(call);
        int day = day(call);
        int userCount = call.integer("userCount", 0);
        if (userCount < 1 || userCount > 20) {
            throw new ApiError("请选择人数");
        }
        int diamond = call.integer("diamond", 0);
        if (diamond < 1) {
            throw new ApiError("请选择红包");
        }
        payAll(host, (long) diamond * userCount);
        Clubs.Party party = clubs.addParty(host, bar, day, userCount, diamond);
        return Reply.ok("发布成功", partyView(party));
    }

    /** POST partys/invite: a party for one guest, the invited user, who is entered as applicant. */
    private Object inviteToParty(Call call) {
        Store.User host = call.user();
        Map<String, Object> bar = bar(call);
        int day = day(call);
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("用户不存在");
        }
        int diamond = call.integer("diamond", 0);
        if (diamond < 1) {
            throw new ApiError("请选择红包");
        }
        payAll(host, diamond);
        Clubs.Party party = clubs.addParty(host, bar, day, 1, diamond);
        clubs.addPartyApply(party, target);
        return Reply.ok("邀请成功", partyView(party));
    }

    /** GET partys/mine: the host's parties, status 0 those going on, 1 those finished or cancelled. */
    private Object myParties(Call call) {
        Store.User host = call.user();
        boolean over = call.integer("status", 0) == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Clubs.Party party : clubs.parties.values()) {
            if (party.host.id == host.id && over == (party.isFinish == 1 || party.status == 2)) {
                found.add(0, partyView(party));
            }
        }
        return Reply.ok(page(call, found));
    }

    /** GET partyApplys/mine: the user's applications, status 0 to parties going on, 1 to those over. */
    private Object myApplies(Call call) {
        Store.User user = call.user();
        boolean over = call.integer("status", 0) == 1;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Clubs.PartyApply apply : clubs.partyApplies.values()) {
            Clubs.Party party = apply.party;
            if (apply.user.id == user.id && over == (party.isFinish == 1 || party.status == 2 || apply.isCancel == 1)) {
                found.add(0, applyView(apply));
            }
        }
        return Reply.ok(page(call, found));
    }

    /** POST partys/cancel: before anyone was picked the host cancels; the red packages go back. */
    private Object cancelParty(Call call) {
        Clubs.Party party = hosted(call, clubs.parties.get(call.integer("partyId", 0)));
        if (party.status == 2) {
            throw new ApiError("聚会已取消");
        }
        if (party.picked() > 0) {
            throw new ApiError("已有报名者加入，不能取消");
        }
        party.status = 2;
        party.cancelTime = System.currentTimeMillis();
        party.host.diamonds += (long) party.diamond * party.userCount;
        return Reply.ok("聚会已取消，红包已退回", null);
    }

    /** POST partyApplys/accept: the host picks an applicant, while seats are left. */
    private Object accept(Call call) {
        Clubs.PartyApply apply = partyApply(call);
        Clubs.Party party = hosted(call, apply.party);
        if (party.status == 2) {
            throw new ApiError("聚会已取消");
        }
        if (apply.applyStatus == Clubs.PASSED) {
            throw new ApiError("已选择该报名者");
        }
        if (party.picked() >= party.userCount) {
            throw new ApiError("聚会人数已满");
        }
        apply.applyStatus = Clubs.PASSED;
        apply.checkTime = System.currentTimeMillis();
        return Reply.ok("选择成功", null);
    }

    /** POST partyApplys/confirmArrive: the host met the guest, who gets the red package. */
    private Object confirmArrive(Call call) {
        Clubs.PartyApply apply = partyApply(call);
        hosted(call, apply.party);
        if (apply.applyStatus != Clubs.PASSED) {
            throw new ApiError("对方未加入聚会");
        }
        if (apply.verifyArrive != 1) {
            throw new ApiError("红包已处理");
        }
        apply.verifyArrive = 2;
        apply.verifyTime = System.currentTimeMillis();
        apply.user.diamonds += apply.party.diamond;
        return Reply.ok("红包已发送", null);
    }

    /** POST partyApplys/returnRedPackage: the guest did not come; the red package goes back to the host. */
    private Object returnRedPackage(Call call) {
        Clubs.PartyApply apply = partyApply(call);
        Clubs.Party party = hosted(call, apply.party);
        String mobile = call.required("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (apply.verifyArrive != 1) {
            throw new ApiError("红包已处理");
        }
        apply.verifyArrive = 3;
        apply.sendbackReason = 1;
        apply.sendbackMobile = mobile;
        apply.verifyTime = System.currentTimeMillis();
        party.host.diamonds += party.diamond;
        return Reply.ok("红包已退回", null);
    }

    /** POST partyApplys/cancel: the applicant takes the application back before being picked. */
    private Object cancelApply(Call call) {
        Clubs.PartyApply apply = partyApply(call);
        if (apply.user.id != call.user().id) {
            throw new ApiError("没有权限");
        }
        if (apply.isCancel == 1) {
            throw new ApiError("已取消报名");
        }
        if (apply.applyStatus == Clubs.PASSED) {
            throw new ApiError("已加入聚会，不能取消");
        }
        apply.isCancel = 1;
        apply.applyCancelTime = System.currentTimeMillis();
        return Reply.ok("已取消报名", null);
    }

    // ---------------------------------------------------------------- views

    /** A party as PartyListData, with its applicants. */
    static Map<String, Object> partyView(Clubs.Party party) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("partyId", party.partyId);
        data.put("barName", party.barName);
        data.put("barLogo", party.barLogo);
        data.put("day", party.day);
        data.put("diamond", party.diamond);
        data.put("userCount", party.userCount);
        data.put("status", party.status);
        data.put("isFinish", party.isFinish);
        data.put("isFull", party.picked() >= party.userCount ? 1 : 0);
        data.put("cancelTime", party.cancelTime);
        data.put("finishTime", party.finishTime);
        List<Map<String, Object>> applies = new ArrayList<>();
        for (Clubs.PartyApply apply : party.applies) {
            if (apply.isCancel == 1) {
                continue;
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("partyApplyId", apply.partyApplyId);
            a.put("partyId", party.partyId);
            a.put("userId", (int) apply.user.id);
            a.put("nickname", apply.user.nickname());
            a.put("avatar", apply.user.profile.getOrDefault("avatar", ""));
            a.put("charmValue", apply.user.profile.getOrDefault("charmLevel", 0));
            a.put("applyStatus", apply.applyStatus);
            a.put("checkTime", apply.checkTime);
            a.put("isArrive", apply.isArrive);
            a.put("arriveTime", apply.arriveTime);
            a.put("verifyArrive", apply.verifyArrive);
            a.put("verifyTime", apply.verifyTime);
            a.put("sendbackReason", apply.sendbackReason);
            a.put("boyIsReport", ReportArea.reportedMissed(party.host.id, apply.partyApplyId) ? 1 : 0);
            a.put("gmtCreate", new SimpleDateFormat("MM/dd HH:mm").format(new Date(apply.createdAt)));
            applies.add(a);
        }
        data.put("partyApplyList", applies);
        return data;
    }

    /** An application as PartyApplyData: the application, its party and its host. */
    static Map<String, Object> applyView(Clubs.PartyApply apply) {
        Clubs.Party party = apply.party;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("partyApplyId", apply.partyApplyId);
        data.put("userId", (int) party.host.id);
        data.put("nickname", party.host.nickname());
        data.put("avatar", party.host.profile.getOrDefault("avatar", ""));
        data.put("vip", party.host.profile.getOrDefault("vip", 0));
        data.put("partyId", party.partyId);
        data.put("barId", party.barId);
        data.put("barName", party.barName);
        data.put("barLogo", party.barLogo);
        data.put("day", party.day);
        data.put("diamond", party.diamond);
        data.put("userCount", party.userCount);
        data.put("status", party.status);
        data.put("isFinish", party.isFinish);
        data.put("isFull", party.picked() >= party.userCount ? 1 : 0);
        data.put("cancelTime", party.cancelTime);
        data.put("finishTime", party.finishTime);
        data.put("applyStatus", apply.applyStatus);
        data.put("checkTime", apply.checkTime);
        data.put("isArrive", apply.isArrive);
        data.put("arriveTime", apply.arriveTime);
        data.put("verifyArrive", apply.verifyArrive);
        data.put("verifyTime", apply.verifyTime);
        data.put("sendbackReason", apply.sendbackReason);
        data.put("isCancel", apply.isCancel);
        data.put("girlIsReport", ReportArea.reportedMissed(apply.user.id, apply.partyApplyId) ? 1 : 0);
        data.put("applyCancelTime", apply.applyCancelTime);
        data.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(apply.createdAt)));
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> bar(Call call) {
        String barId = call.required("barId", "请选择聚会地址");
        Map<String, Object> bar;
        try {
            bar = clubs.bar(Integer.parseInt(barId));
        } catch (NumberFormatException e) {
            bar = null;
        }
        if (bar == null) {
            throw new ApiError("聚会地址不存在");
        }
        return bar;
    }

    /** The party day (yyyyMMdd), today or later. */
    private static int day(Call call) {
        String day = call.required("day", "请选择聚会时间");
        if (!day.matches("\\d{8}")) {
            throw new ApiError("聚会时间不正确");
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (day.compareTo(today) < 0) {
            throw new ApiError("聚会时间不能早于今天");
        }
        return Integer.parseInt(day);
    }

    /** All the party's red packages are paid at once; a short balance says how much it takes. */
    private static void payAll(Store.User host, long total) {
        if (host.diamonds < total) {
            throw new ApiError("本次需消耗" + total + "钻，余额不足");
        }
        host.diamonds -= total;
    }

    private Clubs.PartyApply partyApply(Call call) {
        Clubs.PartyApply apply = clubs.partyApplies.get(call.integer("partyApplyId", 0));
        if (apply == null) {
            throw new ApiError("报名不存在");
        }
        return apply;
    }

    private static Clubs.Party hosted(Call call, Clubs.Party party) {
        if (party == null) {
            throw new ApiError("聚会不存在");
        }
        if (party.host.id != call.user().id) {
            throw new ApiError("没有权限");
        }
        return party;
    }

    private static List<Map<String, Object>> page(Call call, List<Map<String, Object>> found) {
        int page = Math.max(1, call.integer("page", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < found.size() && i < page * PAGE_SIZE; i++) {
            out.add(found.get(i));
        }
        return out;
    }
}
