// Stands in for the app's backend server (the API behind club.ellazo.ClubApiService); see ClubServer.
package clubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reports: the reasons a user may pick, and the reports users send about others. */
public class ReportArea implements Area {

    /** One report as it was sent. */
    public static class Report {
        public final long reporterId;
        public final String targetUserId;
        public final int reportTemplateId;
        public final String photo;
        public final String remark;
        public final String targetId;
        public final int type;

        Report(long reporterId, String targetUserId, int reportTemplateId, String photo, String remark,
               String targetId, int type) {
            this.reporterId = reporterId;
            this.targetUserId = targetUserId;
            this.reportTemplateId = reportTemplateId;
            this.photo = photo;
            this.remark = remark;
            this.targetId = targetId;
            this.type = type;
        }
    }

    /** The report reasons (by reportTemplateId) and the reports received, oldest first. */
    public static class Reports {
        public final Map<Integer, String> templates = new LinkedHashMap<>();
        public final List<Report> received = new ArrayList<>();

        Reports() {
            templates.put(1, "色情低俗");
            templates.put(2, "政治敏感");
            templates.put(3, "诈骗广告");
            templates.put(4, "辱骂攻击");
            templates.put(5, "冒用他人");
            templates.put(6, "其他");
        }
    }

    /** The reason ReportMissAppointmentActivity sends: a party partner did not come. */
    static final int MISSED_APPOINTMENT = 99;

    private Store store;

    /** Whether the reporter reported the party application (targetId) as a missed appointment. */
    static boolean reportedMissed(long reporterId, int partyApplyId) {
        for (Report report : ClubServer.store().reports.received) {
            if (report.reporterId == reporterId && report.reportTemplateId == MISSED_APPOINTMENT
                    && String.valueOf(partyApplyId).equals(report.targetId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.get("reportTemplates", this::templates);
        router.post("reports", this::report);
    }

    /** GET reportTemplates: the reasons (ReportTemlateData). */
    private Object templates(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : store.reports.templates.entrySet()) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("reportTemplateId", String.valueOf(e.getKey()));
            template.put("name", e.getValue());
            list.add(template);
        }
        return Reply.ok(list);
    }

    /** POST reports: a report of a user (or of one of their things, by targetId and type) for a reason. */
    private Object report(Call call) {
        Store.User user = call.user();
        String targetUserId = call.required("targetUserId", "举报对象不存在");
        Store.User target = store.user(call.lng("targetUserId", 0));
        if (target == null) {
            throw new ApiError("举报对象不存在");
        }
        if (target.id == user.id) {
            throw new ApiError("不能举报自己");
        }
        int templateId = (int) call.lng("reportTemplateId", -1);
        if (!store.reports.templates.containsKey(templateId) && templateId != MISSED_APPOINTMENT) {
            throw new ApiError("请选择举报类型");
        }
        store.reports.received.add(new Report(user.id, targetUserId, templateId, call.str("photo"), call.str("remark"),
                call.str("targetId"), (int) call.lng("type", 1)));
        return Reply.ok("举报成功", null);
    }
}
