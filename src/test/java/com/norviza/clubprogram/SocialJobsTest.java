/*
 * Drives the app's social screens end to end under Robolectric, from intimacy and guards through
 * reports, system notifications, missed-appointment reports, the message agent privilege, platform
 * messages and order replies. Each test seeds users and their relations straight into the
 * in-process ClubServer store and logs in through the real start screen. It then opens the screen
 * under test with the intent extras that screen reads and polls until the asynchronous server
 * answer is rendered. Finally it checks both the view tree and the store. The store and the chat
 * client are singletons shared by every screen in a test, so a test's assertions on either see
 * what the screens wrote there. Each test creates its users under its own mobile numbers.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.ForwardPlatformMsgListActivity;
import com.norviza.clubprogram.view.club.activity.MyPartyActivity;
import com.norviza.clubprogram.view.club.activity.OrderReplyListActivity;
import com.norviza.clubprogram.view.club.activity.ReportMissAppointmentActivity;
import com.norviza.clubprogram.view.club.dialog.ReportMissAppointmentDialog;
import com.norviza.clubprogram.view.my.activity.MessageAgentDetailActivity;
import com.norviza.clubprogram.view.my.activity.MessageAgentListActivity;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.OrderFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import clubserver.Clubs;
import clubserver.ForwardArea;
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

import clubserver.ChatOrdersArea;
import clubserver.ClubServer;
import clubserver.Store;

/**
 * The social jobs: intimacy and guards, reports, notifications, group sending and contacts, each driven
 * from the app's start (the real login) against the in-process server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Activity from, Class<T> type, Intent extras) {
        // Builds an explicit intent from the caller's context to the wanted class, so the activity
        // gets a real launch intent to read its extras from.
        Intent intent = new Intent(from, type);
        if (extras != null) {
            // putExtras with an Intent copies only the extras, so the carrier intent's own action
            // or component never matter; a null carrier leaves the launch intent bare.
            intent.putExtras(extras);
        }
        // setup() runs the activity through create, start and resume, so its views exist on
        // return. Because it is built here rather than started by the caller, the launch is not
        // recorded among the caller's started activities.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // The cast throws when the id names no view or a view that is not a TextView. The text is
        // read once, so tests call this inside a wait whenever the server sets it later.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Counts every adapter item, headers and footers included. A list whose adapter is not set
        // yet counts as zero, so polling before the first load does not throw.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Whether a visible text in the view tree contains the words. */
    static boolean shows(View root, String words) {
        // Only the view's own visibility flag is checked, so a visible text inside a GONE parent
        // still matches. The match is by substring: looking for 守护值：300 would also match 守护值：3000.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && ((TextView) root).getText().toString().contains(words)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first walk that stops at the first match; a leaf that is not a TextView simply
            // falls through to false.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ intimacy and guard

    @Test
    public void intimacyScreenShowsTheIntimacyTheServerKeeps() {
        // The third argument to knownUser is passed as 1 or 2 throughout this class and is used
        // here as given.
        Store.User me = knownUser("13900001101", "阿明", 1);
        Store.User her = knownUser("13900001102", "小雅", 2);
        // The intimacy lives only on the store's relation record, so the screen can show 88 only
        // by fetching it from the server.
        ClubServer.store().relation(me, her).intimacy = 88;
        MainActivity main = logIn(me.mobile);

        // Avatars are passed empty, and the target id goes as a string extra because that is the
        // form the screen reads it in.
        Intent extras = new Intent().putExtra("targetUserId", String.valueOf(her.id))
                .putExtra("myAvatar", "").putExtra("othersAvatar", "");
        IntimacyValueActivity screen = open(main, IntimacyValueActivity.class, extras);
        // startsWith accepts anything the label shows after the value, so only the prefix and the
        // number are pinned.
        waitUntil("the intimacy", () -> text(screen, R.id.intimacy_value_tv).startsWith("心动值: 88"));
    }

    /**
     * With the guard feature on for her and a single guard of 600, he holds the top value, so the
     * detail shows him as guardian and offers nothing to buy.
     */
    @Test
    public void guardDetailShowsTheGuardianOfAWomanWithTheGuardOn() {
        Store.User me = knownUser("13900001111", "阿明", 1);
        Store.User her = knownUser("13900001112", "小雅", 2);
        her.profile.put("isGuardOpen", 1);
        ClubServer.store().guards.of(me.id, her.id).value = 600;
        MainActivity main = logIn(me.mobile);

        GuardDetailActivity detail = open(main, GuardDetailActivity.class,
                new Intent().putExtra("targetId", String.valueOf(her.id)).putExtra("avatar", ""));
        // The wait covers both the guard time and the value, so the GONE check that follows reads
        // the screen after the server's answer has been applied.
        waitUntil("the guard value", () -> detail.findViewById(R.id.tv_guard_time).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：600"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
    }

    /**
     * The rival holds 1000 against his 300, so he is below the top value and the detail must show
     * the confirm button.
     */
    @Test
    public void belowTheGuardianValueTheDetailOffersToGuard() {
        Store.User me = knownUser("13900001121", "阿明", 1);
        Store.User her = knownUser("13900001122", "小雅", 2);
        her.profile.put("isGuardOpen", 1);
        Store.User rival = knownUser("13900001123", "阿强", 1);
        // Guard records are keyed by guard id then guarded id; both point at her, so the two
        // values compete for the same woman.
        ClubServer.store().guards.of(rival.id, her.id).value = 1000;
        ClubServer.store().guards.of(me.id, her.id).value = 300;
        MainActivity main = logIn(me.mobile);

        GuardDetailActivity detail = open(main, GuardDetailActivity.class,
                new Intent().putExtra("targetId", String.valueOf(her.id)).putExtra("avatar", ""));
        waitUntil("the offer to guard", () -> detail.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：300"));
    }

    /**
     * The gift costs 999, as the diamond check at the end shows: 300 + 999 = 1299, which passes
     * the rival's 1000 and makes him her guardian.
     */
    @Test
    public void aGuardGiftFromTheDetailMakesHimHerGuardian() {
        Store.User me = knownUser("13900001171", "阿明", 1);
        // Starts him with enough diamonds for the gift, so the purchase is not refused for lack of
        // funds.
        me.diamonds = 2000;
        Store.User her = knownUser("13900001172", "小雅", 2);
        her.profile.put("isGuardOpen", 1);
        Store.User rival = knownUser("13900001173", "阿强", 1);
        ClubServer.store().guards.of(rival.id, her.id).value = 1000;
        ClubServer.store().guards.of(me.id, her.id).value = 300;
        MainActivity main = logIn(me.mobile);

        GuardDetailActivity detail = open(main, GuardDetailActivity.class,
                new Intent().putExtra("targetId", String.valueOf(her.id)).putExtra("avatar", ""));
        waitUntil("the offer to guard", () -> detail.findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：300"));
        // Tapping confirm opens a gift panel as a dialog fragment; the panel's own window is
        // searched, not the activity's.
        click(detail.getWindow().getDecorView(), R.id.tv_confirm);
        View panel = dialog(detail, com.norviza.clubprogram.view.microphone.GiftDialogFragment.class)
                .getDialog().getWindow().getDecorView();
        // The gift list loads asynchronously, so the label is searched for again on every poll
        // until it appears.
        waitUntil("the guard gifts", () -> guardText(panel, "守护天使") != null);
        View gift = guardText(panel, "守护天使");
        // The label itself is not clickable, so the walk climbs to the first clickable ancestor,
        // the gift cell. If none exists, the climb ends in an exception at the top of the tree.
        while (!gift.isClickable()) {
            gift = (View) gift.getParent();
        }
        gift.performClick();
        // The gift is sent only after it is selected, so the order of the two clicks matters.
        click(panel, R.id.btn_send_gift);

        // 1299 is the 300 he had plus the 999 gift.
        waitUntil("him to be her guardian", () -> detail.findViewById(R.id.tv_guard_time).getVisibility() == View.VISIBLE
                && text(detail, R.id.tv_guard_value).equals("守护值：1299"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_confirm).getVisibility());
        // 2000 - 999 = 1001 diamonds must remain, so the charge is deducted in the store exactly
        // once.
        assertEquals(2000 - 999, me.diamonds);
    }

    /** The visible text view in the tree that reads the words. */
    private static View guardText(View root, String words) {
        // isShown requires the view and every ancestor to be visible, unlike shows. contentEquals
        // requires the whole text to match, not a part. The result is null when no view matches,
        // which is what the waits test for.
        return find(root, view -> view instanceof TextView && view.isShown() && words.contentEquals(((TextView) view).getText()));
    }

    /** The guards a guard list shows: its adapter's rows, without the load-more footer. */
    private static int guardRows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // getData().size() counts only the data rows. The cast requires a BaseQuickAdapter, and a
        // missing adapter counts as zero.
        return list.getAdapter() == null ? 0
                : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * He guards two women at 900 and 200. Row 0 holds the 900 guard, so the list puts the higher
     * value first.
     */
    @Test
    public void guardWhoReleasesAGuardAndTheListFollows() {
        Store.User me = knownUser("13900001131", "阿明", 1);
        Store.User ya = knownUser("13900001132", "小雅", 2);
        Store.User li = knownUser("13900001133", "小丽", 2);
        ClubServer.store().guards.of(me.id, ya.id).value = 900;
        ClubServer.store().guards.of(me.id, li.id).value = 200;
        MainActivity main = logIn(me.mobile);

        // GuardWhoActivity reads no extras; the logged-in user alone decides whose guards are
        // listed.
        GuardWhoActivity list = open(main, GuardWhoActivity.class, null);
        waitUntil("both guards", () -> guardRows(list, R.id.recycle_View) == 2);
        assertTrue(shows(row(list, R.id.recycle_View, 0), "守护值：900"));

        // Release asks first, so nothing changes until the dialog's OK is tapped on the next line.
        row(list, R.id.recycle_View, 0).findViewById(R.id.guard_who_release_tv).performClick();
        // The latest dialog is the release confirmation just opened by the row's button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitUntil("the guard to be released", () -> guardRows(list, R.id.recycle_View) == 1);
        assertTrue(shows(row(list, R.id.recycle_View, 0), "小丽"));
        // A released guard stays in the store with a value of zero rather than being removed, and
        // the list then drops it.
        assertEquals(0, ClubServer.store().guards.of(me.id, ya.id).value);
    }

    @Test
    public void guardWhoMakesAGuardAnonymous() {
        Store.User me = knownUser("13900001141", "阿明", 1);
        Store.User ya = knownUser("13900001142", "小雅", 2);
        ClubServer.store().guards.of(me.id, ya.id).value = 900;
        MainActivity main = logIn(me.mobile);

        GuardWhoActivity list = open(main, GuardWhoActivity.class, null);
        waitUntil("the guard", () -> guardRows(list, R.id.recycle_View) == 1);
        // Keeps the very item object the adapter holds. The waits below poll that object, so they
        // pass only if the screen updates the item in place.
        GuardInfoData shown = (GuardInfoData) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) list.findViewById(R.id.recycle_View)).getAdapter()).getItem(0);
        // The eye switches it, and so does its label.
        row(list, R.id.recycle_View, 0).findViewById(R.id.tv_distribution).performClick();
        // The server flag is checked after the screen flips, so both the local item and the stored
        // guard must agree.
        waitUntil("the guard shown anonymous", () -> shown.getIsAnonymous() == 1);
        assertEquals(1, ClubServer.store().guards.of(me.id, ya.id).isAnonymous);
        // The whisper label toggles the same flag back to 0.
        row(list, R.id.recycle_View, 0).findViewById(R.id.guard_who_whisper_tv).performClick();
        waitUntil("the guard shown by name again", () -> shown.getIsAnonymous() == 0);
        assertEquals(0, ClubServer.store().guards.of(me.id, ya.id).isAnonymous);
    }

    /**
     * Three guards are seeded, but the one at value 0 is not listed, so two rows remain with the
     * 800 guard first.
     */
    @Test
    public void guardMeListsWhoGuardsHerHighestFirst() {
        Store.User me = knownUser("13900001151", "小雅", 2);
        Store.User ming = knownUser("13900001152", "阿明", 1);
        Store.User qiang = knownUser("13900001153", "阿强", 1);
        Store.User gone = knownUser("13900001154", "阿伟", 1);
        ClubServer.store().guards.of(ming.id, me.id).value = 300;
        ClubServer.store().guards.of(qiang.id, me.id).value = 800;
        ClubServer.store().guards.of(gone.id, me.id).value = 0;
        MainActivity main = logIn(me.mobile);

        GuardMeActivity list = open(main, GuardMeActivity.class, null);
        // This layout uses recycle_view, a different id from the guard-who list.
        waitUntil("the guards", () -> guardRows(list, R.id.recycle_view) == 2);
        View first = row(list, R.id.recycle_view, 0);
        assertTrue(shows(first, "阿强") && shows(first, "守护值：800"));
    }

    /**
     * Her profile starts with no isGuardOpen entry, which the screen shows as off.
     */
    @Test
    public void guardSettingSwitchesTheGuardFeatureOnTheServer() {
        Store.User me = knownUser("13900001161", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        GuardSettingActivity setting = open(main, GuardSettingActivity.class, null);
        // Checked right after setup with no wait, so the initial label must be set while the
        // screen is created.
        assertEquals("守护功能已关闭", text(setting, R.id.video_chat_status_tv));
        click(setting.getWindow().getDecorView(), R.id.video_chat_switch);
        // Integer.valueOf(1).equals tolerates an absent map entry, which would make a direct
        // unboxing throw.
        waitUntil("the guard feature to be on", () -> Integer.valueOf(1).equals(me.profile.get("isGuardOpen")));
        // Besides the server profile, the app's cached user info must carry the new state, since
        // other screens read it from there.
        waitUntil("the app to store the answer",
                () -> MyApplication.getInstance().getUserInfo().getIsGuardOpen() == 1);
        assertEquals("守护功能已开启", text(setting, R.id.video_chat_status_tv));

        // A second tap must turn the feature off again on the server and flip the label back.
        click(setting.getWindow().getDecorView(), R.id.video_chat_switch);
        waitUntil("the guard feature to be off", () -> Integer.valueOf(0).equals(me.profile.get("isGuardOpen")));
        waitUntil("the screen to follow", () -> text(setting, R.id.video_chat_status_tv).equals("守护功能已关闭"));
    }

    // ------------------------------------------------------------------ reports

    private ReportActivity openReport(Activity from, Store.User target) {
        // The target's id goes both as targetUserId and as targetId, and type is passed as 4 as
        // the screen expects it.
        Intent extras = new Intent().putExtra("targetUserId", String.valueOf(target.id))
                .putExtra("reportTargetNickName", target.nickname()).putExtra("type", 4)
                .putExtra("targetId", String.valueOf(target.id));
        ReportActivity report = open(from, ReportActivity.class, extras);
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        // Returns only once one reason view per server template is shown, so callers can tap a
        // reason by index right away.
        waitUntil("the reasons", () -> reasons.getChildCount() == ClubServer.store().reports.templates.size());
        return report;
    }

    /**
     * The reasons come from the server's templates; the third one is picked and sent with a
     * remark.
     */
    @Test
    public void reportSendsTheChosenReasonToTheServer() {
        Store.User me = knownUser("13900001201", "阿明", 1);
        Store.User her = knownUser("13900001202", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        ReportActivity report = openReport(main, her);
        ViewGroup reasons = report.findViewById(R.id.layout_report_type_container);
        // Child index 2 is the third reason, and the template id asserted below is 3, so with the
        // seeded templates the id is the index plus one.
        assertEquals("诈骗广告", ((TextView) reasons.getChildAt(2)).getText().toString());
        reasons.getChildAt(2).performClick();
        type(report, R.id.et_report_remark, "让我转账");
        click(report.getWindow().getDecorView(), R.id.tv_submit);

        waitUntil("the report", () -> ClubServer.store().reports.received.size() == 1);
        // Only one report may arrive, and it carries the chosen template, the typed remark and the
        // target as a string id.
        assertEquals(3, ClubServer.store().reports.received.get(0).reportTemplateId);
        assertEquals("让我转账", ClubServer.store().reports.received.get(0).remark);
        assertEquals(String.valueOf(her.id), ClubServer.store().reports.received.get(0).targetUserId);
        // The thanks toast follows the server's answer, hence the wait.
        waitUntil("the thanks", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Submitting with no reason chosen must be caught on the screen before any request goes out.
     */
    @Test
    public void aReportWithoutAReasonIsRefusedByTheScreen() {
        Store.User me = knownUser("13900001211", "阿明", 1);
        Store.User her = knownUser("13900001212", "小雅", 2);
        MainActivity main = logIn(me.mobile);

        ReportActivity report = openReport(main, her);
        click(report.getWindow().getDecorView(), R.id.tv_submit);
        // Asserted with no wait, so the refusal toast is shown synchronously on the tap.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        assertTrue(ClubServer.store().reports.received.isEmpty());
    }

    // ------------------------------------------------------------------ notifications

    private static void notify(Store.User to, String text) {
        // The receiver is addressed by its chat id, co.user plus the store id, the form the chat
        // client is logged in under.
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + to.id);
        message.setFrom("system_message");
        // The JSON is built by concatenation without escaping, so the text passed must contain no
        // quote or backslash.
        message.setAttribute("message_content", "{\"text\":\"" + text + "\"}");
        // deliver hands the message to the in-process chat server, which passes it to the
        // logged-in client.
        AdapterServer.getInstance().deliver(message);
    }

    @Test
    public void systemNotificationsListWhatTheUserHoldsNewestFirstAndAreRead() {
        Store.User me = knownUser("13900001301", "阿明", 1);
        MainActivity main = logIn(me.mobile);
        notify(me, "您的头像审核已通过");
        notify(me, "恭喜登上魅力榜");
        // Both messages must reach the system_message conversation before the list is opened, or
        // the list could load only one.
        waitUntil("the notifications to arrive",
                () -> AdapterClient.getInstance().chatManager().getConversation("system_message").getUnreadMsgCount() == 2);

        SystemNotificationActivity list = open(main, SystemNotificationActivity.class, null);
        waitUntil("the notifications", () -> rows(list, R.id.rv_system_notification) == 2);
        // The second message sent is row 0, so the list puts the newest first.
        assertTrue(shows(row(list, R.id.rv_system_notification, 0), "恭喜登上魅力榜"));
        assertTrue(shows(row(list, R.id.rv_system_notification, 1), "您的头像审核已通过"));
        // The unread count is zero as soon as the rows are shown, so opening the list marks the
        // conversation read.
        assertEquals(0, AdapterClient.getInstance().chatManager().getConversation("system_message").getUnreadMsgCount());
    }

    // ------------------------------------------------------------------ missed appointments

    /** A fragment anywhere below the activity (dialogs of fragments are their child fragments). */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Checks each fragment before descending into its children, so the shallowest match in
        // list order wins; the result is null when none matches.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched below, because asking a fragment that is not
            // attached for its child manager throws.
            T below = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    private static View laidOut(View root) {
        // Forces an exact 1080 by 1920 measure and layout on every call, so lists bind their rows
        // before the tree is searched. Being called inside a wait, it lays out again after each
        // new answer.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The host's party at a bar where the applicant did not come. */
    private static Clubs.PartyApply missedParty(Store.User host, Store.User guest) {
        // Builds the party and application straight in the store, skipping the screens that would
        // create them.
        Clubs clubs = ClubServer.store().clubs();
        // Today as a yyyyMMdd integer in the default time zone, so the party counts as today's.
        int today = Integer.parseInt(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
        // The host's party at bar 1; the other arguments are passed as addParty takes them.
        Clubs.Party party = clubs.addParty(host, clubs.bar(1), today, 2, 12000);
        Clubs.PartyApply apply = clubs.addPartyApply(party, guest);
        // A passed application with verifyArrive 3 and a verify time of now is the state the party
        // list shows as 对方失约 in the test below.
        apply.applyStatus = Clubs.PASSED;
        apply.verifyArrive = 3;
        apply.verifyTime = System.currentTimeMillis();
        return apply;
    }

    @Test
    public void aMissedAppointmentIsReportedWithItsPicture() throws Exception {
        Store.User host = knownUser("13900001401", "大刘", 1);
        Store.User guest = knownUser("13900001402", "小红", 2);
        Clubs.PartyApply apply = missedParty(host, guest);
        logIn(host.mobile);

        // The party screen is built without extras; it lists the logged-in host's parties.
        MyPartyActivity mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        waitUntil("the missed appointment", () -> shows(laidOut(root), "对方失约"));
        // The report entry is found by its raw numeric id. The test needs only that it is visible
        // here and gone once the report is kept.
        View report = root.findViewById(2131297113);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // The prompt is a dialog fragment whose dialog is created later, so the wait checks both
        // the fragment and its dialog.
        waitUntil("the report prompt", () -> fragment(mine.getSupportFragmentManager(), ReportMissAppointmentDialog.class) != null
                && fragment(mine.getSupportFragmentManager(), ReportMissAppointmentDialog.class).getDialog() != null);
        click(fragment(mine.getSupportFragmentManager(), ReportMissAppointmentDialog.class).getDialog().getWindow().getDecorView(),
                R.id.tv_confirm);
        // next returns the report screen started by the party screen, which carries the party's
        // data.
        ReportMissAppointmentActivity screen = next(mine, ReportMissAppointmentActivity.class);
        assertEquals(apply.party.barName, text(screen, R.id.tv_party_address));
        assertEquals("x1000/人", text(screen, R.id.tv_party_reward));

        // The add button starts a picker for result; pick answers it with the given pictures.
        click(screen.getWindow().getDecorView(), R.id.image_add_pic);
        ViewGroup pictures = screen.findViewById(R.id.layout_report_pic_container);
        pick(screen, picture());
        waitUntil("the picture to upload", () -> ClubServer.store().files.size() == 1);
        // The container holds the pictures plus the add slot, so one picture makes two children.
        waitUntil("the picture on the screen", () -> pictures.getChildCount() == 2);
        type(screen, R.id.edit_remark, "等了两个小时没来");
        click(screen.getWindow().getDecorView(), R.id.tv_submit_report);

        waitUntil("the report", () -> ClubServer.store().reports.received.size() == 1);
        clubserver.ReportArea.Report sent = ClubServer.store().reports.received.get(0);
        assertEquals(String.valueOf(guest.id), sent.targetUserId);
        // Missed-appointment reports use template id 99, apart from the ordinary reasons.
        assertEquals(99, sent.reportTemplateId);
        // targetId is the application's id, not the party's, so the report names the exact
        // appointment.
        assertEquals(String.valueOf(apply.partyApplyId), sent.targetId);
        assertEquals("等了两个小时没来", sent.remark);
        // The photo field starts with the uploaded file's url, so anything the screen appends
        // after it is accepted.
        assertTrue(sent.photo.startsWith(ClubServer.store().files.get(0).url));
        // The screen closes with RESULT_OK only after the server has taken the report.
        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // the server keeps it: the party list no longer offers to report
        MyPartyActivity again = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        // A fresh party screen reloads from the server, so the GONE entry proves the store kept
        // the report.
        View list = again.getWindow().getDecorView();
        waitUntil("the party again", () -> shows(laidOut(list), "对方失约"));
        assertEquals(View.GONE, list.findViewById(2131297113).getVisibility());
    }

    /**
     * Opens the report screen directly with a hand-built request, skipping the party list.
     */
    private static ReportMissAppointmentActivity reportScreen(Activity from, Store.User target, int partyApplyId) {
        PartyReportReqData data = new PartyReportReqData();
        data.setBarName("西湖酒吧");
        // The day is a yyyyMMdd integer, which the screen shows with slashes.
        data.setDay(20260101);
        data.setRewardDiamond(12000);
        // The store id is a long and the request takes an int, so the id is narrowed.
        data.setTargetUserId((int) target.id);
        data.setPartyApplyId(partyApplyId);
        Intent extras = new Intent().putExtra("partyReportReqData", data);
        return open(from, ReportMissAppointmentActivity.class, extras);
    }

    /**
     * Nine is the limit: the first picker may take 9, after two it may take 9 - 2 = 7, and after
     * seven more the add button goes.
     */
    @Test
    public void theReportScreenKeepsToNinePicturesAndShowsTheDayOfTheParty() throws Exception {
        Store.User host = knownUser("13900001411", "大刘", 1);
        Store.User guest = knownUser("13900001412", "小红", 2);
        MainActivity main = logIn(host.mobile);
        ReportMissAppointmentActivity screen = reportScreen(main, guest, 7);
        assertEquals("2026/01/01", text(screen, R.id.tv_party_time));

        click(screen.getWindow().getDecorView(), R.id.image_add_pic);
        Intent first = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // maxCount carries the room left, which the screen works out from the pictures it holds.
        assertEquals(9, first.getIntExtra("maxCount", 0));
        pick(screen, picture(), picture());
        ViewGroup pictures = screen.findViewById(R.id.layout_report_pic_container);
        waitUntil("two pictures", () -> pictures.getChildCount() == 3);

        click(screen.getWindow().getDecorView(), R.id.image_add_pic);
        Intent second = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(7, second.getIntExtra("maxCount", 0));
        pick(screen, picture(), picture(), picture(), picture(), picture(), picture(), picture());
        // Nine pictures plus the add slot make ten children; the slot stays in the container while
        // GONE.
        waitUntil("nine pictures", () -> pictures.getChildCount() == 10);
        assertEquals(View.GONE, screen.findViewById(R.id.image_add_pic).getVisibility());
    }

    /**
     * The host reports himself, which the server refuses.
     */
    @Test
    public void aReportTheServerRefusesShowsWhyAndTheScreenStays() {
        Store.User host = knownUser("13900001421", "大刘", 1);
        MainActivity main = logIn(host.mobile);
        // Party apply id 8 is not in the store; the refusal asserted is the one for reporting
        // oneself.
        ReportMissAppointmentActivity screen = reportScreen(main, host, 8);
        click(screen.getWindow().getDecorView(), R.id.tv_submit_report);
        waitUntil("the refusal", () -> "不能举报自己".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ClubServer.store().reports.received.isEmpty());
        // On a refusal the toast shows the server's reason and the screen stays open with its
        // input.
        assertTrue(!screen.isFinishing());
    }

    // ------------------------------------------------------------------ message agent, platform messages, order replies

    /** A message from another user to me. */
    private static void arrive(Store.User from, Store.User to, String type, String text) {
        // Same addressing as notify, but the sender is another user's chat id and the message_type
        // attribute is set.
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + to.id);
        message.setFrom("co.user." + from.id);
        // The text is concatenated into JSON unescaped, so it must contain no quote or backslash.
        message.setAttribute("message_type", type);
        message.setAttribute("message_content", "{\"text\":\"" + text + "\"}");
        AdapterServer.getInstance().deliver(message);
    }

    /** His order, answered by her on her order page; then he logs in on the phone after her. His main screen. */
    private static MainActivity answered(Store.User him, Store.User her, String answer) {
        // The order must exist in the store before she logs in, so her order list loads it.
        ChatOrdersArea.Order order = ChatOrdersArea.start(ClubServer.store(), him, ChatOrdersArea.TEXT, 1, "陪我聊聊");
        // She logs in first because the reply has to come from her order page, not from the store.
        MainActivity main = logIn(her.mobile);
        click(main.getWindow().getDecorView(), R.id.tab_list);
        waitUntil("his order", () -> fragment(main.getSupportFragmentManager(), OrderFragment.class) != null
                && find(laidOut(fragment(main.getSupportFragmentManager(), OrderFragment.class).getView()),
                        view -> view instanceof TextView && "他：陪我聊聊".contentEquals(((TextView) view).getText())) != null);
        // The reply button opens a dialog fragment whose view is only ready later, hence the wait
        // that follows.
        click(fragment(main.getSupportFragmentManager(), OrderFragment.class).getView(), R.id.tv_replay_right);
        waitUntil("the answer dialog", () -> fragment(main.getSupportFragmentManager(), SummonReplyDialogFragment.class) != null
                && fragment(main.getSupportFragmentManager(), SummonReplyDialogFragment.class).getView() != null);
        // The answer is set directly on the field rather than typed, then sent.
        View reply = fragment(main.getSupportFragmentManager(), SummonReplyDialogFragment.class).getView();
        ((TextView) reply.findViewById(R.id.et_content)).setText(answer);
        // The order's reply count in the store confirms the reply reached the server before he
        // takes the phone over.
        click(reply, R.id.tv_replay);
        waitUntil("her answer", () -> order.replyCount() == 1);
        // switchUser logs him in on the same device, so the conversation with her belongs to his
        // client from here on.
        return switchUser(main, him.mobile);
    }

    private static int unread(Store.User from) {
        // Conversations are keyed by chat id, co.user plus the store id.
        com.imadapter.chat.AdapterConversation c = AdapterClient.getInstance().chatManager().getConversation("co.user." + from.id);
        // -1 means no conversation at all, as after deletion; 0 means one exists with everything
        // read.
        return c == null ? -1 : c.getUnreadMsgCount();
    }

    /** Opens the row of the conversation list, as a tap on it does. */
    private static void open(EaseConversationList list, int position) {
        // Builds the row through the adapter without a recycled view, so no layout pass is needed
        // before clicking.
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick calls the list's item listener with the row's position and id, as a
        // real tap would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    private static MyFragment openMyTab(MainActivity main) {
        // The my page is added as the fragment tagged tab4 only after its tab is tapped.
        click(main.getWindow().getDecorView(), R.id.tab_my);
        // The wait needs both the fragment and its view, because menuEntry searches that view.
        waitUntil("the my page", () -> main.getSupportFragmentManager().findFragmentByTag("tab4") instanceof MyFragment
                && main.getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    /** The my page's menu entry showing the words, as a row of its grid. */
    private static View menuEntry(MyFragment my, String words) {
        // Gathers every text reading the words exactly, then keeps the first one that sits inside
        // a RecyclerView.
        java.util.List<View> found = new ArrayList<>();
        collect(my.getView(), words, found);
        for (View v : found) {
            View child = v;
            // Climbs until the parent is a RecyclerView or is no longer a View, so the walk stops
            // at the top of the tree.
            while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
                child = (View) child.getParent();
            }
            // A text outside any RecyclerView is skipped, and the result is null when no match is
            // in a list.
            if (child.getParent() instanceof RecyclerView) {
                return child;
            }
        }
        return null;
    }

    private static void collect(View root, String words, java.util.List<View> into) {
        // Unlike shows, visibility is ignored and the whole text must match. Matches are added in
        // depth-first order.
        if (root instanceof TextView && words.contentEquals(((TextView) root).getText())) {
            into.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), words, into);
            }
        }
    }

    /**
     * A woman with the privilege not yet opened sees the detail screen first and, after opening
     * it, her sub-account.
     */
    @Test
    public void aWomanOpensTheMessageAgentPrivilegeFromHerPageAndSeesHerSubAccount() {
        Store.User me = knownUser("13900001501", "小雅", 2);
        // messageForwardStatus 1 in the catalog makes the 代收消息 entry appear on her page.
        ClubServer.store().catalog().version.put("messageForwardStatus", 1);
        MainActivity main = logIn(me.mobile);
        MyFragment my = openMyTab(main);
        waitUntil("the 代收消息 entry", () -> menuEntry(my, "代收消息") != null);
        menuEntry(my, "代收消息").performClick();

        MessageAgentDetailActivity detail = next(main, MessageAgentDetailActivity.class);
        // The open button is visible because her receiver has not been opened before.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_tv).getVisibility());
        click(detail.getWindow().getDecorView(), R.id.confirm_tv);
        MessageAgentListActivity list = next(detail, MessageAgentListActivity.class);
        // Opening moves on to the list and finishes the detail screen, so back does not return to
        // it.
        assertTrue(detail.isFinishing());

        ForwardArea.Receiver receiver = ClubServer.store().forwards.of(me);
        assertEquals(ForwardArea.OPEN, receiver.status);
        // The sub-account's login code comes from the receiver the server created for her, so the
        // two must agree.
        waitUntil("the sub-account", () -> text(list, R.id.code_tv).equals("验证码：" + receiver.loginCode));
        assertEquals("账号：" + me.mobile, text(list, R.id.phone_tv));
        assertTrue(text(list, R.id.title_info_tv).contains("甜心平台子账号信息"));
        assertEquals(1, rows(list, R.id.rv_list));
        assertTrue(shows(row(list, R.id.rv_list, 0), "甜心"));

        // 下载 opens the platform's download page.
        click(row(list, R.id.rv_list, 0), R.id.download_tv);
        Intent download = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app.example/download/sweet", download.getDataString());
    }

    /**
     * A receiver seeded as already open makes the entry go straight to the list.
     */
    @Test
    public void closingTheMessageAgentPrivilegeIsForGoodOnTheServer() {
        Store.User me = knownUser("13900001511", "小雅", 2);
        ForwardArea.Receiver receiver = ClubServer.store().forwards.of(me);
        // The state is seeded directly on the store's receiver, so the test skips the opening
        // flow.
        receiver.status = ForwardArea.OPEN;
        receiver.loginMobile = me.mobile;
        receiver.loginCode = "123456";
        ClubServer.store().catalog().version.put("messageForwardStatus", 1);
        MainActivity main = logIn(me.mobile);
        MyFragment my = openMyTab(main);
        waitUntil("the 代收消息 entry", () -> menuEntry(my, "代收消息") != null);
        menuEntry(my, "代收消息").performClick();
        // With the privilege open, the entry starts the list screen directly, not the detail.
        MessageAgentListActivity list = next(main, MessageAgentListActivity.class);
        waitUntil("the sub-account", () -> text(list, R.id.code_tv).equals("验证码：123456"));

        click(list.getWindow().getDecorView(), R.id.close_tv);
        // Closing asks first; the latest dialog is that confirmation.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        waitUntil("the privilege to close", () -> receiver.status == ForwardArea.CLOSED);
        waitUntil("the screen to close", list::isFinishing);

        // it cannot be opened again
        MessageAgentDetailActivity detail = open(main, MessageAgentDetailActivity.class, null);
        click(detail.getWindow().getDecorView(), R.id.confirm_tv);
        // Once closed, the server refuses to open it again and the screen shows the server's
        // reason.
        waitUntil("the refusal", () -> "代收消息特权已关闭，无法再次开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ForwardArea.CLOSED, receiver.status);
        assertTrue(!detail.isFinishing());
    }

    /**
     * A message from another user is listed under platform 1 and opens the chat with that platform
     * kept.
     */
    @Test
    public void platformMessagesListTheConversationsOfThePlatformAndOpenTheChat() {
        Store.User me = knownUser("13900001521", "阿明", 1);
        Store.User her = knownUser("13900001522", "小雅", 2);
        MainActivity main = logIn(me.mobile);
        arrive(her, me, "text", "平台转来的消息");
        // Waiting for the unread count makes sure the message is stored before the list loads.
        waitUntil("the message", () -> unread(her) == 1);

        Intent extras = new Intent().putExtra("platformId", 1L);
        ForwardPlatformMsgListActivity platform = open(main, ForwardPlatformMsgListActivity.class, extras);
        EaseConversationList list = platform.findViewById(R.id.list);
        waitUntil("the conversation", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The list reports the bare store id as the conversation id, while unread() looks up the
        // co.user form.
        assertEquals(String.valueOf(her.id), list.getConversation(0).getConversationId());
        assertEquals(View.GONE, platform.findViewById(R.id.layout_no_data).getVisibility());

        open(list, 0);
        ChatActivity chat = next(platform, ChatActivity.class);
        // The chat receives the platform id the list was opened with.
        assertEquals(1L, chat.getIntent().getLongExtra("platformId", 0));
        waitUntil("the conversation to be read", () -> unread(her) == 0);
    }

    /**
     * An unknown platform id makes the list finish itself during setup.
     */
    @Test
    public void aPlatformTheAppDoesNotKnowClosesTheList() {
        Store.User me = knownUser("13900001531", "阿明", 1);
        MainActivity main = logIn(me.mobile);
        Intent extras = new Intent().putExtra("platformId", 99L);
        ForwardPlatformMsgListActivity platform = open(main, ForwardPlatformMsgListActivity.class, extras);
        // Checked right after setup, so the screen finishes while it is being created.
        assertTrue(platform.isFinishing());
    }

    /**
     * Only the conversation that holds a reply to his order is listed; a plain message from
     * another user is left out.
     */
    @Test
    public void orderRepliesListTheRepliesToMySummonsAndOpeningOneReadsIt() {
        Store.User me = knownUser("13900001541", "阿明", 1);
        Store.User her = knownUser("13900001542", "小雅", 2);
        Store.User other = knownUser("13900001543", "小红", 2);
        MainActivity main = answered(me, her, "我来接单啦");
        arrive(other, me, "text", "你好");
        // Both conversations hold one unread message, so the list's count of one is its own
        // filtering, not a lack of messages.
        waitUntil("the messages", () -> unread(her) == 1 && unread(other) == 1);

        OrderReplyListActivity replies = open(main, OrderReplyListActivity.class, null);
        EaseConversationList list = replies.findViewById(R.id.list);
        // The list builds its rows asynchronously, so the wait checks the adapter before its
        // count.
        waitUntil("the reply", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(String.valueOf(her.id), list.getConversation(0).getConversationId());

        open(list, 0);
        next(replies, ChatActivity.class);
        waitUntil("the reply to be read", () -> unread(her) == 0);
        // Opening the reply reads only that conversation; the other stays unread.
        assertEquals(1, unread(other));
    }

    /**
     * Clearing asks for confirmation, then deletes the reply conversations entirely.
     */
    @Test
    public void clearingOrderRepliesDeletesThemAfterConfirming() {
        Store.User me = knownUser("13900001551", "阿明", 1);
        Store.User her = knownUser("13900001552", "小雅", 2);
        MainActivity main = answered(me, her, "我来接单啦");
        waitUntil("the message", () -> unread(her) == 1);

        OrderReplyListActivity replies = open(main, OrderReplyListActivity.class, null);
        EaseConversationList list = replies.findViewById(R.id.list);
        waitUntil("the reply", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        click(replies.getWindow().getDecorView(), R.id.iv_clean);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok).performClick();
        waitUntil("the replies to go", () -> list.getAdapter().getCount() == 0);
        // -1 shows the conversation itself is gone, not merely read.
        assertEquals(-1, unread(her));
        // This screen's empty layout uses the id layoutNoData, unlike the platform list's
        // layout_no_data.
        assertEquals(View.VISIBLE, replies.findViewById(R.id.layoutNoData).getVisibility());
    }
}
