// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One-to-one calls: a voice call is a voice order (PUT voices), a video call a video order (PUT
 * videoorders/update). type 1 starts the call (the caller must hold at least one minute of the
 * callee's price: voicePrice or videoPrice in the profile, in diamonds per minute) and answers
 * the order with the RTC channel and its token; type 2 marks it answered, which starts the talk
 * time; PUT voices/over and videoorders/over end it: the caller pays every started minute of
 * talk (as much as the balance holds), the callee earns it, and the answer is the call's record.
 */
public class CallsArea implements Area {

    /** A call order. */
    public static class CallOrder {
        public final String orderNum;
        public final boolean video;
        public final long callerId;
        public final long calleeId;
        public final String channelName;
        public final long pricePerMinute;
        public final long createdAt = System.currentTimeMillis();
        /** When the callee answered (0: not answered). */
        public long connectedAt;
        /** When it ended (0: still going). */
        public long endedAt;
        public long duration;
        public long cost;

        CallOrder(String orderNum, boolean video, long callerId, long calleeId, String channelName, long pricePerMinute) {
            this.orderNum = orderNum;
            this.video = video;
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.channelName = channelName;
            this.pricePerMinute = pricePerMinute;
        }
    }

    private Store store;
    private int nextOrder = 1;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.put("voices", call -> update(call, false));
        router.put("videoorders/update", call -> update(call, true));
        router.put("voices/over", call -> over(call, false));
        router.put("videoorders/over", call -> over(call, true));
    }

    private Object update(Call call, boolean video) {
        Store.User caller = call.user();
        int type = call.integer("type", 1);
        if (type == 2) {
            CallOrder order = order(call, caller);
            if (order.endedAt == 0 && order.connectedAt == 0) {
                order.connectedAt = System.currentTimeMillis();
            }
            return Reply.ok(view(order));
        }
        long targetId = call.lng("targetUserId", 0);
        Store.User callee = store.user(targetId);
        if (callee == null) {
            throw new ApiError("用户不存在");
        }
        if (callee.id == caller.id) {
            throw new ApiError("不能呼叫自己");
        }
        long price = price(callee, video);
        if (caller.diamonds < price) {
            throw new ApiError("钻石余额不足，请先充值");
        }
        String channelName = call.str("channelName");
        if (channelName == null || channelName.isEmpty()) {
            channelName = "call_" + caller.id + "_" + callee.id + "_" + nextOrder;
        }
        CallOrder order = new CallOrder((video ? "VD" : "VC") + (100000 + nextOrder++), video, caller.id, callee.id,
                channelName, price);
        store.callOrders.put(order.orderNum, order);
        return Reply.ok(view(order));
    }

    private Object over(Call call, boolean video) {
        Store.User user = call.user();
        CallOrder order = order(call, user);
        if (order.endedAt != 0) {
            throw new ApiError("通话已结束");
        }
        order.endedAt = System.currentTimeMillis();
        if (order.connectedAt != 0) {
            order.duration = (order.endedAt - order.connectedAt) / 1000;
            long minutes = (order.endedAt - order.connectedAt + 59_999) / 60_000;
            Store.User caller = store.user(order.callerId);
            order.cost = Math.min(minutes * order.pricePerMinute, caller.diamonds);
            if (order.cost > 0) {
                store.ledger.pay(caller, order.cost, video ? "视频通话" : "语音通话");
                store.ledger.addIncome(store.user(order.calleeId), video ? "视频通话收益" : "语音通话收益", order.cost);
            }
        }
        return Reply.ok("通话已结束", view(order));
    }

    private CallOrder order(Call call, Store.User user) {
        CallOrder order = store.callOrders.get(call.required("orderNum", "订单号不能为空"));
        if (order == null || (order.callerId != user.id && order.calleeId != user.id)) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    private static long price(Store.User callee, boolean video) {
        Object price = callee.profile.get(video ? "videoPrice" : "voicePrice");
        if (price == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(String.valueOf(price));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** VoiceData / VideoOrderBean bean properties. */
    private static Map<String, Object> view(CallOrder order) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNum", order.orderNum);
        data.put("channelName", order.channelName);
        data.put("token", "rtc-token-" + order.orderNum);
        data.put("duration", order.duration);
        data.put("cost", String.valueOf(order.cost));
        return data;
    }
}
