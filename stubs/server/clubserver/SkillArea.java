// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Skills. A woman applies for the skill appraisal with a voice recording (skillChecks): it waits
 * for review (status 2) until the operators pass (3) or refuse (4) it. Once passed she puts skill
 * templates (summon types) on shelf or takes them off; others may then send her one, paying its
 * price. Her chat skills (voice price, on or off) are listed here and changed in CommunityArea.
 */
public class SkillArea implements Area {

    public static final int UNDER_REVIEW = 2;
    public static final int PASSED = 3;
    public static final int REFUSED = 4;

    /** The voice prices a chat skill may be set to. */
    static final long[] ALLOWED_VOICE_PRICES = {10, 20, 30, 50, 80};

    private Store store;
    private Community community;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.community = store.community;
        router.get("chatskills/list", this::chatSkills);
        router.post("skillChecks", this::apply);
        router.get("skillChecks/status", call -> {
            Store.User user = call.user();
            return Reply.ok(community.skillStatus(store, user));
        });
        router.post("skillChecks/shelf", this::shelf);
        router.get("skillTemplates", call -> Reply.ok(StartupArea.copies(community.skillTemplates)));
        router.post("skillTemplates/v4", this::send);
    }

    /** GET chatskills/list: every chat skill of the voice plaza with the user's own setting of it. */
    private Object chatSkills(Call call) {
        Store.User viewer = call.userOrNull();
        long targetId = call.lng("targetUserId", viewer == null ? 0 : viewer.id);
        Store.User user = store.user(targetId);
        if (user == null) {
            throw new ApiError("用户不存在");
        }
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> template : store.catalog().voicePlazaSkills) {
            long skillId = ((Number) template.get("chatSkillId")).longValue();
            Store.Skill own = user.skills.get(skillId);
            Map<String, Object> skill = new LinkedHashMap<>();
            skill.put("chatSkillId", skillId);
            skill.put("chatSkillName", template.get("title"));
            skill.put("isEnabled", own != null && own.enabled ? 1 : 0);
            skill.put("voicePrice", own == null ? ALLOWED_VOICE_PRICES[0] : own.voicePrice);
            skill.put("allowedVoicePrices", ALLOWED_VOICE_PRICES);
            skill.put("background", "");
            skills.add(skill);
        }
        return Reply.ok(skills);
    }

    /** POST skillChecks: the appraisal recording; the application waits for review. */
    private Object apply(Call call) {
        Store.User user = call.user();
        String voice = call.required("videoUrl", "请先录制语音");
        if (user.sex() != 2) {
            throw new ApiError("仅女生可以申请技能鉴定");
        }
        ProfileArea.Profile profile = store.profiles.of(user);
        if (profile.skillCheckStatus == UNDER_REVIEW) {
            throw new ApiError("鉴定审核中，请耐心等待");
        }
        if (profile.skillCheckStatus == PASSED) {
            throw new ApiError("已通过技能鉴定");
        }
        community.skillCheck(user.id).voiceUrl = voice;
        profile.skillCheckStatus = UNDER_REVIEW;
        return Reply.ok("提交成功，请等待审核", null);
    }

    /** The operators' decision on an appraisal. */
    public static void review(Store store, Store.User user, boolean pass) {
        store.profiles.of(user).skillCheckStatus = pass ? PASSED : REFUSED;
    }

    /** POST skillChecks/shelf: puts a skill template on shelf (status 1) or takes it off (0). */
    private Object shelf(Call call) {
        Store.User user = call.user();
        if (store.profiles.of(user).skillCheckStatus != PASSED) {
            throw new ApiError("技能鉴定通过后才能上架技能");
        }
        Map<String, Object> template = template(call.required("skillTemplateId", "技能不存在"));
        int summonType = Integer.parseInt(String.valueOf(template.get("summonType")));
        List<Integer> onShelf = community.skillCheck(user.id).onShelf;
        if (call.integer("status", 1) == 1) {
            if (!onShelf.contains(summonType)) {
                onShelf.add(summonType);
            }
        } else {
            onShelf.remove(Integer.valueOf(summonType));
        }
        return Reply.ok(community.skillStatus(store, user));
    }

    private Map<String, Object> template(String skillTemplateId) {
        for (Map<String, Object> template : community.skillTemplates) {
            if (String.valueOf(template.get("skillTemplateId")).equals(skillTemplateId)) {
                return template;
            }
        }
        throw new ApiError("技能不存在");
    }

    /** POST skillTemplates/v4: asks a woman for one of her skills on shelf, paying its price to her. */
    private Object send(Call call) {
        Store.User user = call.user();
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null || target == user) {
            throw new ApiError("用户不存在");
        }
        Map<String, Object> template = template(call.required("skillTemplateId", "技能不存在"));
        int summonType = Integer.parseInt(String.valueOf(template.get("summonType")));
        if (!community.skillCheck(target.id).onShelf.contains(summonType)) {
            throw new ApiError("对方暂未开通该技能");
        }
        long price = Long.parseLong(String.valueOf(template.get("diamond")));
        store.ledger.pay(user, price, "技能「" + template.get("name") + "」");
        store.ledger.addIncome(target, "技能收入", price);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("intimacy", 0);
        result.put("useAccost", 0);
        return Reply.ok("发送成功", result);
    }
}
