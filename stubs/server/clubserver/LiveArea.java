// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The live show's streamer side: creating a stream (which then is on air and listed by
 * liveStream/recommendList), the check for one still on air, ending it, and what the set-up
 * screen fills in from the streamer's last stream (its interactive gifts and introduction).
 * A streamer has at most one stream on air.
 */
public class LiveArea implements Area {

    /** One live stream. */
    public static class Stream {
        public final String id;
        public final long streamerId;
        public final String title;
        public final int ticketPrice;
        public final int isAnonymous;
        public final String coverImage;
        public final String description;
        public final String previewStartTime;
        public final String previewEndTime;
        /** The interactive gifts: giftTemplateId and programName. */
        public final List<Map<String, Object>> interactGifts;
        public final String channelName;
        public final String agoraToken;
        public final String liveGroupId;
        public boolean onAir = true;

        Stream(String id, long streamerId, JsonObject body, List<Map<String, Object>> interactGifts) {
            this.id = id;
            this.streamerId = streamerId;
            this.title = string(body, "title").trim();
            this.ticketPrice = body.has("ticketPrice") ? body.get("ticketPrice").getAsInt() : 0;
            this.isAnonymous = body.has("isAnonymous") ? body.get("isAnonymous").getAsInt() : 0;
            this.coverImage = string(body, "coverImage");
            this.description = string(body, "description");
            this.previewStartTime = string(body, "previewStartTime");
            this.previewEndTime = string(body, "previewEndTime");
            this.interactGifts = interactGifts;
            this.channelName = "live_" + id;
            this.agoraToken = UUID.randomUUID().toString().replace("-", "");
            this.liveGroupId = "live_group_" + id;
        }
    }

    private final List<Stream> streams = new ArrayList<>();
    private long nextStreamId = 1;
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.live = this;
        router.get("liveStream/checkStatus", this::checkStatus);
        router.post("liveStream/end", this::end);
        router.post("liveStream/create", this::create);
        router.get("liveStream/interactGiftsByStreamer", this::lastGifts);
        router.get("liveStream/last", call -> {
            Stream last = last(call.user());
            if (last == null) {
                return Reply.ok(null);
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", last.id);
            bean.put("title", last.title);
            bean.put("description", last.description);
            return Reply.ok(bean);
        });
        router.get("liveStream/myInfo", call -> {
            Store.User user = call.user();
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", String.valueOf(user.id));
            bean.put("nickname", user.nickname());
            bean.put("avatar", user.profile.get("avatar"));
            return Reply.ok(bean);
        });
    }

    public List<Stream> streams() {
        return streams;
    }

    /** The user's stream on air, or null. */
    public Stream onAir(Store.User user) {
        for (Stream stream : streams) {
            if (stream.streamerId == user.id && stream.onAir) {
                return stream;
            }
        }
        return null;
    }

    private Stream last(Store.User user) {
        for (int i = streams.size() - 1; i >= 0; i--) {
            if (streams.get(i).streamerId == user.id) {
                return streams.get(i);
            }
        }
        return null;
    }

    /** GET liveStream/checkStatus (CheckLiveStatusBean). */
    private Object checkStatus(Call call) {
        Store.User user = call.user();
        Stream stream = onAir(user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("hasLiveStream", stream != null);
        if (stream != null) {
            room(bean, user, stream);
        }
        return Reply.ok(bean);
    }

    /** POST liveStream/end?liveStreamId: the streamer's own stream goes off air. */
    private Object end(Call call) {
        Store.User user = call.user();
        String id = call.required("liveStreamId", "直播不存在");
        Stream stream = onAir(user);
        if (stream == null || !stream.id.equals(id)) {
            throw new ApiError("直播不存在或已结束");
        }
        stream.onAir = false;
        store.liveStreams().removeIf(s -> id.equals(s.get("id")));
        return Reply.ok("直播已结束", null);
    }

    /** POST liveStream/create with CreateLiveRequestBean as JSON; answers CreateLiveResponseBean. */
    private Object create(Call call) {
        Store.User user = call.user();
        JsonElement json = call.json();
        if (!json.isJsonObject()) {
            throw new ApiError("参数错误");
        }
        JsonObject body = json.getAsJsonObject();
        if (string(body, "title").trim().isEmpty()) {
            throw new ApiError("请输入直播标题");
        }
        int price = body.has("ticketPrice") ? body.get("ticketPrice").getAsInt() : 0;
        if (price < 0 || price > 1000) {
            throw new ApiError("门票价格需在0-1000之间");
        }
        if (string(body, "coverImage").isEmpty()) {
            throw new ApiError("请上传封面图片");
        }
        if (onAir(user) != null) {
            throw new ApiError("您有未结束的直播");
        }
        List<Map<String, Object>> gifts = new ArrayList<>();
        if (body.has("interactGifts") && body.get("interactGifts").isJsonArray()) {
            JsonArray array = body.getAsJsonArray("interactGifts");
            for (JsonElement e : array) {
                JsonObject g = e.getAsJsonObject();
                int giftId = g.get("giftTemplateId").getAsInt();
                if (gift(giftId) == null) {
                    throw new ApiError("礼物不存在");
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftTemplateId", giftId);
                item.put("programName", string(g, "programName"));
                gifts.add(item);
            }
        }
        Stream stream = new Stream(String.valueOf(nextStreamId++), user.id, body, gifts);
        streams.add(stream);
        Map<String, Object> listed = new LinkedHashMap<>();
        listed.put("id", stream.id);
        listed.put("title", stream.title);
        listed.put("coverImage", stream.coverImage);
        listed.put("ticketPrice", stream.ticketPrice);
        listed.put("userId", String.valueOf(user.id));
        listed.put("nickname", user.nickname());
        listed.put("avatar", user.profile.get("avatar"));
        listed.put("channelName", stream.channelName);
        store.liveStreams().add(0, listed);
        Map<String, Object> bean = new LinkedHashMap<>();
        room(bean, user, stream);
        return Reply.ok("创建成功", bean);
    }

    /** GET liveStream/interactGiftsByStreamer: the gifts of the streamer's last stream. */
    private Object lastGifts(Call call) {
        Stream last = last(call.user());
        List<Map<String, Object>> out = new ArrayList<>();
        if (last != null) {
            for (Map<String, Object> item : last.interactGifts) {
                Map<String, Object> bean = new LinkedHashMap<>(item);
                GiftArea.Gift gift = gift(((Number) item.get("giftTemplateId")).intValue());
                bean.put("name", gift.name);
                bean.put("image", gift.logo);
                bean.put("diamond", String.valueOf(gift.diamond));
                out.add(bean);
            }
        }
        return Reply.ok(out);
    }

    private GiftArea.Gift gift(int giftTemplateId) {
        for (GiftArea.Gift gift : store.gifts.gifts) {
            if (gift.giftTemplateId == giftTemplateId) {
                return gift;
            }
        }
        return null;
    }

    private static void room(Map<String, Object> bean, Store.User user, Stream stream) {
        bean.put("id", stream.id);
        bean.put("agoraToken", stream.agoraToken);
        bean.put("agoraUid", (int) user.id);
        bean.put("channelName", stream.channelName);
        bean.put("liveGroupId", stream.liveGroupId);
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
