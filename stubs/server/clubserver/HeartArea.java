// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The heart games of the voice square: the heartbeat challenge two chatting users draw from, the
 * heart blind box that draws a woman to chat with, and the heart voice search that lists women's
 * voice introductions. Women play free; men pay in diamonds once their free draws are used.
 */
public class HeartArea implements Area {

    public static final long CHALLENGE_PRICE = 3;
    public static final long BLIND_BOX_PRICE = 2;
    public static final int FREE_BLIND_BOXES_A_DAY = 3;

    /** One challenge drawn between two users. */
    public static class Draw {
        public final long userId;
        public final long targetUserId;
        public final int challengeTypeId;

        Draw(long userId, long targetUserId, int challengeTypeId) {
            this.userId = userId;
            this.targetUserId = targetUserId;
            this.challengeTypeId = challengeTypeId;
        }
    }

    /** The challenges on offer (HeartBeatChallengeBean properties). */
    public final List<Map<String, Object>> challenges = new ArrayList<>();
    private final List<Draw> draws = new ArrayList<>();
    /** Blind boxes opened, by user and day. */
    private final Map<String, Integer> boxesOpened = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Store store;

    private static HeartArea current;

    public static synchronized HeartArea current() {
        return current;
    }

    public HeartArea() {
        String[] names = {"真心话", "唱首歌", "学猫叫", "夸夸对方", "讲个笑话", "说句情话", "绕口令", "模仿秀", "自我介绍"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("challengeTypeId", i + 1);
            c.put("name", names[i]);
            c.put("icon", "");
            challenges.add(c);
        }
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        synchronized (HeartArea.class) {
            current = this;
        }
        router.get("heartbeatChallenge/list", call -> Reply.ok(StartupArea.copies(challenges)));
        router.post("heartbeatChallenge/doChallenge", this::doChallenge);
        router.post("users/openHeartBlinkBox", this::openBlindBox);
        router.get("users/heartVoiceSearch", this::voiceSearch);
    }

    public synchronized List<Draw> draws() {
        return draws;
    }

    /** POST heartbeatChallenge/doChallenge: draws one challenge for the two; men pay for it. */
    private Object doChallenge(Call call) {
        Store.User user = call.user();
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null || target.id == user.id) {
            throw new ApiError("用户不存在");
        }
        if (challenges.isEmpty()) {
            throw new ApiError("暂无心动挑战");
        }
        if (user.sex() != 2) {
            pay(user, CHALLENGE_PRICE);
        }
        Map<String, Object> drawn = challenges.get(random.nextInt(challenges.size()));
        draws.add(new Draw(user.id, target.id, ((Number) drawn.get("challengeTypeId")).intValue()));
        return Reply.ok(new LinkedHashMap<>(drawn));
    }

    /** Free blind boxes left today. */
    public synchronized int freeBoxesLeft(Store.User user) {
        return Math.max(0, FREE_BLIND_BOXES_A_DAY - boxesOpened.getOrDefault(user.id + ":" + today(), 0));
    }

    /** POST users/openHeartBlinkBox: draws a woman with a voice introduction, not the user. */
    private Object openBlindBox(Call call) {
        Store.User user = call.user();
        List<Store.User> women = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (u.id != user.id && u.sex() == 2 && u.type() == 1) {
                women.add(u);
            }
        }
        if (women.isEmpty()) {
            throw new ApiError("暂时没有可以抽取的对象");
        }
        if (freeBoxesLeft(user) <= 0) {
            pay(user, BLIND_BOX_PRICE);
        }
        boxesOpened.merge(user.id + ":" + today(), 1, Integer::sum);
        Store.User girl = women.get(random.nextInt(women.size()));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("girl", Views.userInfo(store, girl, false));
        result.put("leftFreeHeartBlindBoxTime", freeBoxesLeft(user));
        return Reply.ok(result);
    }

    /** GET users/heartVoiceSearch: women who recorded a voice introduction, newest first. */
    private Object voiceSearch(Call call) {
        Store.User user = call.user();
        AccostArea accosts = AccostArea.current();
        List<Store.User> all = new ArrayList<>(store.users());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Store.User u = all.get(i);
            Object intro = u.profile.get("voiceIntroduce");
            if (u.id == user.id || u.sex() != 2 || u.type() != 1 || intro == null || intro.toString().isEmpty()) {
                continue;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", String.valueOf(u.id));
            bean.put("nickname", u.nickname());
            bean.put("avatar", u.profile.getOrDefault("avatar", ""));
            bean.put("voiceIntroduce", intro);
            bean.put("hasAccostToday", accosts != null && accosts.greetedToday(user, u) ? 1 : 0);
            out.add(bean);
        }
        return Reply.ok(out);
    }

    private static void pay(Store.User user, long diamonds) {
        if (user.diamonds < diamonds) {
            throw new ApiError("钻石余额不足，请先充值");
        }
        user.diamonds -= diamonds;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
