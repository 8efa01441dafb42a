// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Community: the call square's voice users (voice girls, voice champions, girls by chat skill),
 * the chat skills a user offers there, and the live streams recommended on air.
 */
public class CommunityArea implements Area {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("voices/voiceGirls", call ->
                Reply.ok(page(call, u -> true, null)));
        router.get("voices/voiceChampions", call ->
                Reply.ok(page(call, u -> intOf(u.profile.get("isVoiceChampion")) == 1, null)));
        router.get("liveStream/recommendList", call ->
                Reply.ok(StartupArea.copies(store.liveStreams())));
        router.get("chatskills/listInVoicePlaza", call ->
                Reply.ok(StartupArea.copies(store.catalog().voicePlazaSkills)));
        router.get("chatskills/girlsWithChatSkill", call -> {
            long skillId = call.lng("chatSkillId", 0);
            return Reply.ok(page(call, u -> {
                Store.Skill skill = u.skills.get(skillId);
                return skill != null && skill.enabled;
            }, skillId));
        });
        router.post("chatskills/update", call -> {
            Store.User user = call.user();
            long skillId = call.lng("chatSkillId", 0);
            if (!skillExists(skillId)) {
                throw new ApiError("技能不存在");
            }
            long price = call.lng("voicePrice", 0);
            if (price < 0) {
                throw new ApiError("价格不正确");
            }
            Store.Skill skill = user.skills.computeIfAbsent(skillId, k -> new Store.Skill());
            skill.enabled = call.lng("isEnabled", 0) == 1;
            skill.voicePrice = price;
            return Reply.ok("设置成功", null);
        });
    }

    private boolean skillExists(long skillId) {
        for (Map<String, Object> skill : store.catalog().voicePlazaSkills) {
            if (((Number) skill.get("chatSkillId")).longValue() == skillId) {
                return true;
            }
        }
        return false;
    }

    /**
     * One page (from 1) of the women who take voice calls: they have recorded a voice
     * introduction and not turned voice invites off (isAvi 0), the viewer left out. Higher charm
     * first, then older accounts. With a skill id, the price is that of the skill.
     */
    private List<Map<String, Object>> page(Call call, Predicate<Store.User> also, Long skillId) {
        Store.User viewer = call.userOrNull();
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users()) {
            Object intro = u.profile.get("voiceIntroduce");
            if (u.sex() == 2 && u.type() == 1 && intro != null && !intro.toString().isEmpty()
                    && intOf(u.profile.getOrDefault("isAvi", 1)) != 0
                    && (viewer == null || viewer.id != u.id) && also.test(u)) {
                found.add(u);
            }
        }
        found.sort(Comparator.comparingInt((Store.User u) -> -intOf(u.profile.get("charmLevel")))
                .thenComparingLong(u -> u.id));
        int size = store.catalog().pageSize;
        int page = Math.max(1, call.integer("page", 1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            Store.User u = found.get(i);
            Object price = skillId == null ? u.profile.getOrDefault("voicePrice", "0") : u.skills.get(skillId).voicePrice;
            out.add(Views.voiceUser(u, price));
        }
        return out;
    }

    static int intOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
