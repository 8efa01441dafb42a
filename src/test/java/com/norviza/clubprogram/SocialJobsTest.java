package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.GuardDetailActivity;
import com.norviza.clubprogram.view.club.activity.IntimacyValueActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;
import com.norviza.clubprogram.view.my.activity.GuardMeActivity;
import com.norviza.clubprogram.view.my.activity.GuardSettingActivity;
import com.norviza.clubprogram.view.my.activity.GuardWhoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;

import clubserver.ClubServer;
import clubserver.Store;

/**
 * Issue 11: intimacy and guards, reports, notifications, group sending and contacts, each driven
 * from the app's start (the real login) against the in-process server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Activity from, Class<T> type, Intent extras) {
        Intent intent = new Intent(from, type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view at the adapter position, laid out as the list shows it. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether a visible text in the view tree contains the words. */
    static boolean shows(View root, String words) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().toString().contains(words)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ J25 intimacy and guard

    @Test
    public void intimacyScreenShowsTheIntimacyTheServerKeeps() {
        Store.User me = knownUser("13900001101", "阿明", 1);
        Store.User her = knownUser("13900001102", "小雅", 2);
        ClubServer.store().relation(me, her).intimacy = 88;
        MainActivity main = logIn(me.mobile);

        Intent extras = new Intent().putExtra("targetUserId", String.valueOf(her.id))
                .putExtra("myAvatar", "").putExtra("othersAvatar", "");
        IntimacyValueActivity screen = open(main, IntimacyValueActivity.class, extras);
        waitUntil("the intimacy", () -> text(screen, R.id.intimacy_value_tv).startsWith("心动值: 88"));
    }

    @Test
    public void guardDetailShowsTheGuardianOfAWomanWithTheGuardOn() {
        Store.User me = knownUser("13900001111", "阿明", 1);
        Store.User her = knownUser("13900001112", "小雅", 2);
        her.profile.put("isGuardOpen", 1);
        ClubServer.store().guards.of(me.id, her.id).value = 600;
        MainActivity main = logIn(me.mobile);

        GuardDetailActivity detail = open(main, GuardDetailActivity.class,
                new Intent().putExtra("targetId", String.valueOf(her.id)).putExtra("avatar", ""));
        waitUntil("the guard value", () -> detail.findViewById(R.id.tv_guard_time).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：600"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void belowTheGuardianValueTheDetailOffersToGuard() {
        Store.User me = knownUser("13900001121", "阿明", 1);
        Store.User her = knownUser("13900001122", "小雅", 2);
        her.profile.put("isGuardOpen", 1);
        Store.User rival = knownUser("13900001123", "阿强", 1);
        ClubServer.store().guards.of(rival.id, her.id).value = 1000;
        ClubServer.store().guards.of(me.id, her.id).value = 300;
        MainActivity main = logIn(me.mobile);

        GuardDetailActivity detail = open(main, GuardDetailActivity.class,
                new Intent().putExtra("targetId", String.valueOf(her.id)).putExtra("avatar", ""));
        waitUntil("the offer to guard", () -> detail.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：300"));
    }




    @Test
    public void guardSettingSwitchesTheGuardFeatureOnTheServer() {
        Store.User me = knownUser("13900001161", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        GuardSettingActivity setting = open(main, GuardSettingActivity.class, null);
        assertEquals("守护功能已关闭", text(setting, R.id.video_chat_status_tv));
        click(setting.getWindow().getDecorView(), R.id.video_chat_switch);
        waitUntil("the guard feature to be on", () -> Integer.valueOf(1).equals(me.profile.get("isGuardOpen")));
        waitUntil("the screen to follow", () -> text(setting, R.id.video_chat_status_tv).equals("守护功能已开启"));
    }

    // ------------------------------------------------------------------ J26 reports

    private ReportActivity openReport(Activity from, Store.User target) {
        Intent extras = new Intent().putExtra("targetUserId", String.valueOf(target.id))
                .putExtra("reportTargetNickName", target.nickname()).putExtra("type", 4)
                .putExtra("targetId", String.valueOf(target.id));
        ReportActivity report = open(from, ReportActivity.class, extras);
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        waitUntil("the reasons", () -> reasons.getChildCount() == ClubServer.store().reports.templates.size());
        return report;
    }

    @Test
    public void reportSendsTheChosenReasonToTheServer() {
        Store.User me = knownUser("13900001201", "阿明", 1);
        Store.User her = knownUser("13900001202", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        ReportActivity report = openReport(main, her);
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        assertEquals("诈骗广告", ((TextView) reasons.getChildAt(2)).getText().toString());
        reasons.getChildAt(2).performClick();
        type(report, R.id.et_report_remark, "让我转账");
        click(report.getWindow().getDecorView(), R.id.tv_submit);

        waitUntil("the report", () -> ClubServer.store().reports.received.size() == 1);
        assertEquals(3, ClubServer.store().reports.received.get(0).reportTemplateId);
        assertEquals("让我转账", ClubServer.store().reports.received.get(0).remark);
        assertEquals(String.valueOf(her.id), ClubServer.store().reports.received.get(0).targetUserId);
        waitUntil("the thanks", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportWithoutAReasonIsRefusedByTheScreen() {
        Store.User me = knownUser("13900001211", "阿明", 1);
        Store.User her = knownUser("13900001212", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        ReportActivity report = openReport(main, her);
        click(report.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(ClubServer.store().reports.received.isEmpty());
    }

    // ------------------------------------------------------------------ J27 notifications

    private static void notify(Store.User to, String text) {
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + to.id);
        message.setFrom("system_message");
        message.setAttribute("message_content", "{\"text\":\"" + text + "\"}");
        AdapterServer.getInstance().deliver(message);
    }

}
