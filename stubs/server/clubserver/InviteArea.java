// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Invites: the users who registered with the signed-in user's invite code, yesterday's (type 1)
 * or all of them (type 2), with what the inviter earned from each (income titled "邀请收入:" and
 * the invitee's id), and a search among them by nickname or id.
 */
public class InviteArea implements Area {

    /** The title of an inviter's income from one invitee: this prefix and the invitee's id. */
    public static final String INCOME_PREFIX = "邀请收入:";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("invites/summary", this::summary);
        router.get("invites/search", this::search);
    }

    /** The users who registered with this user's invite code, newest first. */
    private List<Store.User> invitees(Store.User inviter) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (inviter.inviteCode.equals(user.usedInviteCode)) {
                list.add(0, user);
            }
        }
        return list;
    }

    private long incomeFrom(Store.User inviter, Store.User invitee) {
        long total = 0;
        for (Ledger.Income income : store.ledger.account(inviter.id).incomes) {
            if (income.title.equals(INCOME_PREFIX + invitee.id)) {
                total += income.diamonds;
            }
        }
        return total;
    }

    private static long registeredAt(Store.User user) {
        Object created = user.profile.get("gmtCreate");
        try {
            return created == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(created)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private Map<String, Object> item(Store.User inviter, Store.User invitee) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", invitee.id);
        bean.put("nickname", invitee.nickname());
        bean.put("avatar", invitee.profile.get("avatar"));
        bean.put("sex", invitee.sex());
        bean.put("vip", invitee.profile.getOrDefault("vip", 0));
        bean.put("charmLevel", invitee.profile.getOrDefault("charmLevel", 0));
        bean.put("inviteTime", invitee.profile.getOrDefault("gmtCreate", ""));
        bean.put("inviteIncome", String.valueOf(incomeFrom(inviter, invitee)));
        // men count once they recharged, women once they are certified
        boolean done = invitee.sex() == 1 ? Boolean.TRUE.equals(invitee.profile.get("recharged")) : invitee.realName != null;
        bean.put("rechargeOrVerified", done ? 1 : 0);
        return bean;
    }

    private Object summary(Call call) {
        Store.User inviter = call.user();
        int type = call.integer("type", 2);
        ZoneId zone = ZoneId.systemDefault();
        long today = LocalDate.now().atStartOfDay(zone).toInstant().toEpochMilli();
        long yesterday = LocalDate.now().minusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
        List<Map<String, Object>> list = new ArrayList<>();
        long income = 0;
        for (Store.User invitee : invitees(inviter)) {
            long at = registeredAt(invitee);
            if (type == 1 && (at < yesterday || at >= today)) {
                continue;
            }
            list.add(item(inviter, invitee));
            income += incomeFrom(inviter, invitee);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteUserCount", list.size());
        data.put("inviteTotalIncome", String.valueOf(income));
        data.put("list", Ledger.page(list, call.integer("page", 1), 20));
        return Reply.ok(data);
    }

    private Object search(Call call) {
        Store.User inviter = call.user();
        String keyword = call.required("search", "请输入搜索内容");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User invitee : invitees(inviter)) {
            String nickname = invitee.nickname() == null ? "" : invitee.nickname();
            if (nickname.contains(keyword) || String.valueOf(invitee.id).equals(keyword)) {
                list.add(item(inviter, invitee));
            }
        }
        return Reply.ok(list);
    }
}
