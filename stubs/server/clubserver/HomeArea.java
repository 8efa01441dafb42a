// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page: the users recommended to a viewer (men see women and women see men, each with
 * the face card they show), and the viewer's own face card with its review state.
 */
public class HomeArea implements Area {

    /** Users in one batch of the recommendation. */
    public static final int BATCH = 50;

    /** Face card review: 0 none, 1 under review, 2 passed, 3 refused. */
    private final Map<Long, Integer> cardStatus = new HashMap<>();
    private Store store;

    private static HomeArea current;

    public static synchronized HomeArea current() {
        return current;
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        synchronized (HomeArea.class) {
            current = this;
        }
        store.catalog().version.putIfAbsent("introductionVideoUrl", "https://app.club.example/static/introduction.mp4");
        store.catalog().version.putIfAbsent("introductionVideoCover", "https://app.club.example/static/introduction.jpg");
        router.get("users/recommendList", this::recommend);
        router.get("users/faceCard", call -> Reply.ok(faceCard(call.user())));
        router.post("users/faceCard", this::saveFaceCard);
        router.post("users/faceCard/compare", this::compare);
    }

    /** Sets a user's face card, as an earlier upload and review would have left it. */
    public synchronized void setFaceCard(Store.User user, String beautyVideo, String beautyCover, int status) {
        user.profile.put("beautyVideo", beautyVideo);
        if (beautyCover != null) {
            user.profile.put("beautyCover", beautyCover);
        }
        cardStatus.put(user.id, status);
    }

    public synchronized int faceCardStatus(Store.User user) {
        return cardStatus.getOrDefault(user.id, user.profile.get("beautyVideo") == null ? 0 : 1);
    }

    /**
     * GET users/recommendList: one batch (sequence "1", "2", ...) of the users shown to the
     * viewer. Type 4 lists the newest accounts first; the others the most charming first.
     */
    private Object recommend(Call call) {
        Store.User viewer = call.user();
        int batch;
        try {
            batch = Math.max(1, Integer.parseInt(call.required("sequence", "参数错误：sequence").split(",")[0].trim()));
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误：sequence");
        }
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store.users()) {
            if (u.id != viewer.id && u.type() == 1 && u.sex() != 0 && (viewer.sex() == 0 || u.sex() != viewer.sex())
                    && CommunityArea.intOf(u.profile.get("isHideBeauty")) != 1) {
                found.add(u);
            }
        }
        if ("4".equals(call.str("type"))) {
            found.sort(Comparator.comparingLong((Store.User u) -> -u.id));
        } else {
            found.sort(Comparator.comparingInt((Store.User u) -> -CommunityArea.intOf(u.profile.get("charmValue")))
                    .thenComparingLong(u -> u.id));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (batch - 1) * BATCH; i < found.size() && i < batch * BATCH; i++) {
            out.add(card(viewer, found.get(i)));
        }
        return Reply.ok(out);
    }

    /** A recommended user as UserInfo, with what the card shows filled in. */
    private Map<String, Object> card(Store.User viewer, Store.User u) {
        Map<String, Object> info = Views.userInfo(store, u, false);
        Object video = u.profile.get("beautyVideo");
        info.put("beautyVideo", video == null ? String.valueOf(u.profile.getOrDefault("avatar", "")) : video);
        info.putIfAbsent("cityName", "");
        info.putIfAbsent("isHidePosition", 0);
        info.putIfAbsent("isHideIdentity", 0);
        info.putIfAbsent("isBeautyCertification", faceCardStatus(u) == 2 ? 1 : 0);
        return info;
    }

    private Map<String, Object> faceCard(Store.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        Object video = user.profile.get("beautyVideo");
        data.put("beautyVideo", video == null ? "" : video);
        data.put("beautyCover", user.profile.get("beautyCover"));
        data.put("status", faceCardStatus(user));
        return data;
    }

    /** POST users/faceCard: a new photo or video becomes the card, to be reviewed again. */
    private Object saveFaceCard(Call call) {
        Store.User user = call.user();
        String video = plain(call.required("beautyVideo", "请上传颜值卡"));
        String cover = call.str("beautyCover");
        if (faceCardStatus(user) == 1 && user.profile.get("beautyVideo") != null) {
            throw new ApiError("颜值卡审核中，请耐心等待");
        }
        setFaceCard(user, video, cover == null ? null : plain(cover), 1);
        if (cover == null) {
            user.profile.remove("beautyCover");
        }
        return Reply.ok("提交成功，等待审核", null);
    }

    /** POST users/faceCard/compare: a card photo is taken only from a user who passed the face check. */
    private Object compare(Call call) {
        Store.User user = call.user();
        call.required("faceUrl", "请上传真人头像");
        if (store.profiles.of(user).faceStatus != 2) {
            throw new ApiError("请先完成真人认证");
        }
        return Reply.ok("对比成功", null);
    }

    /** The app sends urls encoded once more than the query needs. */
    private static String plain(String url) {
        return url.contains("%") ? URLDecoder.decode(url, StandardCharsets.UTF_8) : url;
    }
}
