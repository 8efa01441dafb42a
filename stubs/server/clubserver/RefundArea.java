// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Under-age refunds: a guardian submits the refund material (step 1), or submits it again after
 * it was refused (step 2); the account is in refund mode from then on. The operators pass the
 * request (with the money refunded) or refuse it with a reason (Ledger.passRefund/refuseRefund);
 * result tells the state (0 none yet, 1 under review, 2 passed, 3 refused).
 */
public class RefundArea implements Area {

    private static final String[] REQUIRED = {
            "guardianIdcardPhoto1", "guardianIdcardPhoto2", "childIdcardPhoto1", "childIdcardPhoto2", "payerBankCard",
            "payerIdcard"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.post("underagerefunds/submitStep1", call -> submit(call, false));
        router.post("underagerefunds/submitStep2", call -> submit(call, true));
        router.get("underagerefunds/result", this::result);
    }

    private Object submit(Call call, boolean again) {
        Store.User user = call.user();
        Ledger.Account account = store.ledger.account(user.id);
        Ledger.Refund current = account.refund;
        if (current != null && current.status != Ledger.REFUND_REFUSED) {
            throw new ApiError(current.status == Ledger.REFUND_PASSED ? "退款已完成" : "退款申请审核中，请勿重复提交");
        }
        if (again && current == null) {
            throw new ApiError("请先提交退款申请");
        }
        JsonObject body = call.json().getAsJsonObject();
        Map<String, Object> data = new Gson().fromJson(body, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> submitted = again && current.submitData != null ? new LinkedHashMap<>(current.submitData)
                : new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            if (e.getValue() != null) {
                submitted.put(e.getKey(), e.getValue());
            }
        }
        for (String key : REQUIRED) {
            Object value = submitted.get(key);
            if (value == null || String.valueOf(value).trim().isEmpty()) {
                throw new ApiError("请补全退款材料");
            }
        }
        Ledger.Refund refund = new Ledger.Refund();
        if (current != null) {
            refund.refusedRecords.addAll(current.refusedRecords);
        }
        refund.submitData = submitted;
        account.refund = refund;
        user.profile.put("inRefundMode", 1);
        return Reply.ok("提交成功", null);
    }

    private Object result(Call call) {
        Ledger.Refund refund = store.ledger.account(call.user().id).refund;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("refundStatus", refund == null ? 0 : refund.status);
        if (refund != null) {
            result.put("refundMoney", refund.refundMoney);
            result.put("refundTime", Ledger.time(refund.time));
            result.put("refuseReason", refund.refuseReason);
            result.put("refusedRecords", refund.refusedRecords);
            result.put("submitData", refund.submitData);
        }
        return Reply.ok(result);
    }
}
