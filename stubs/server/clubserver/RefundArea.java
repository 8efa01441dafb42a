// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Under-age refunds, in two parts that may come in either order (the app sends the guardian's and
 * child's details with one step and the material with the other): each part is checked and kept;
 * once both are there the request is under review (1) and the account is in refund mode. The
 * operators pass it (2, the money refunded) or refuse it with a reason (3,
 * Ledger.passRefund/refuseRefund), after which it may be submitted again. result tells the state
 * (0 while nothing complete has been submitted).
 */
public class RefundArea implements Area {

    /** The guardian's and the child's details. */
    private static final String[] DETAILS = {
            "guardianName", "guardianIdcard", "guardianRelation", "guardianPhone", "guardianIdcardInhand", "childName",
            "childIdcard"};
    /** The material: photos of the papers, the paying card and account, and the payment records. */
    private static final String[] MATERIAL = {
            "guardianIdcardPhoto1", "guardianIdcardPhoto2", "guardianHouseholdRegisterPhoto", "childHouseholdRegisterPhoto",
            "childBirthCertificate", "payerIdcard", "payerBankCard", "payBankStatementPhoto", "payAppRecordPhoto",
            "payAccountVerifyPhoto"};

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.post("underagerefunds/submitStep1", this::submit);
        router.post("underagerefunds/submitStep2", this::submit);
        router.get("underagerefunds/result", this::result);
    }

    private static boolean filled(Map<String, Object> data, String key) {
        Object value = data.get(key);
        if (value instanceof java.util.Collection) {
            return !((java.util.Collection<?>) value).isEmpty();
        }
        return value != null && !String.valueOf(value).trim().isEmpty();
    }

    private static boolean complete(Map<String, Object> data, String[] keys) {
        for (String key : keys) {
            if (!filled(data, key)) {
                return false;
            }
        }
        return true;
    }

    private Object submit(Call call) {
        Store.User user = call.user();
        Ledger.Account account = store.ledger.account(user.id);
        Ledger.Refund current = account.refund;
        if (current != null && (current.status == Ledger.REFUND_REVIEWING || current.status == Ledger.REFUND_PASSED)) {
            throw new ApiError(current.status == Ledger.REFUND_PASSED ? "退款已完成" : "退款申请审核中，请勿重复提交");
        }
        Map<String, Object> part = new Gson().fromJson(call.json().getAsJsonObject(), new TypeToken<Map<String, Object>>() {
        }.getType());
        boolean details = filled(part, "guardianName") || filled(part, "childName");
        if (details && !complete(part, DETAILS)) {
            throw new ApiError("请填写完整的监护人和孩子信息");
        }
        if (!details && !complete(part, MATERIAL)) {
            throw new ApiError("请补全退款材料");
        }
        if (details && !String.valueOf(part.get("guardianPhone")).matches("1\\d{10}")) {
            throw new ApiError("请输入正确的手机号格式");
        }
        Ledger.Refund refund = current;
        if (refund == null || refund.status == Ledger.REFUND_REFUSED) {
            refund = new Ledger.Refund();
            refund.status = 0;
            refund.submitData = new LinkedHashMap<>();
            if (current != null) {
                refund.refusedRecords.addAll(current.refusedRecords);
                refund.submitData.putAll(current.submitData);
            }
            account.refund = refund;
        }
        for (Map.Entry<String, Object> e : part.entrySet()) {
            if (filled(part, e.getKey())) {
                refund.submitData.put(e.getKey(), e.getValue());
            }
        }
        if (complete(refund.submitData, DETAILS) && complete(refund.submitData, MATERIAL)) {
            refund.status = Ledger.REFUND_REVIEWING;
            refund.time = System.currentTimeMillis();
            user.profile.put("inRefundMode", 1);
        }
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
