/*
 * Robolectric tests drive the club, red packet, game, task and party screens end to end against
 * the in-process ClubServer store. Each test seeds users, clubs and records straight into
 * ClubServer.store(), logs in through the app, opens a screen with Robolectric, clicks its views,
 * and then checks both what the screen shows and what the store now holds. Server replies arrive
 * asynchronously, so every check that depends on one goes through waitUntil rather than a direct
 * assert. The private helpers at the end find views by their exact text, the list row holding such
 * text, and dialogs that are actually showing. They search nested fragment managers, so dialogs
 * opened by child fragments are found too.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ApplyActivity;
import com.norviza.clubprogram.view.club.activity.ClubGameActivity;
import com.norviza.clubprogram.view.club.activity.ClubTaskActivity;
import com.norviza.clubprogram.view.club.activity.CreateGameActivity;
import com.norviza.clubprogram.view.club.activity.DailyRedpacketActivity;
import com.norviza.clubprogram.view.club.activity.GroupDetailsActivity;
import com.norviza.clubprogram.view.club.activity.GroupPickContactsActivity;
import com.norviza.clubprogram.view.club.activity.GroupRemoveMembersActivity;
import com.norviza.clubprogram.view.club.activity.JoinClubActivity;
import com.norviza.clubprogram.view.club.activity.MyPartyActivity;
import com.norviza.clubprogram.view.club.activity.PickAtUserActivity;
import com.norviza.clubprogram.view.club.activity.RedPacketDetailActivity;
import com.norviza.clubprogram.view.club.activity.SelectAdminActivity;
import com.norviza.clubprogram.view.club.dialog.ApplyClubDialog;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.club.dialog.EditClubNameDialogFragment;
import com.norviza.clubprogram.view.club.dialog.JoinClubMessageDialogFragment;
import com.norviza.clubprogram.view.club.dialog.RedPacketSendDialog;
import com.norviza.clubprogram.view.club.dialog.RedpacketDialogFragment;
import com.norviza.clubprogram.view.club.fragment.ClubGameFragment;
import com.norviza.clubprogram.view.club.fragment.ClubNewFragment;
import com.norviza.clubprogram.view.fun.activity.FunPartyChooseAddressActivity;
import com.norviza.clubprogram.view.fun.activity.HoldFunPartyActivity;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyCustomRedPackageDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditChooseDateDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;
import clubserver.Clubs;
import clubserver.Store;
import presenter.BasePresenter;

/**
 * The club jobs: clubs and groups, red packets, club games and tasks and parties,
 * each from the app's start and a real log in; then the checks those screens make before
 * anything is sent and the server's refusals they show.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ clubs and groups

    @Test
    public void theClubListsShowTheServersClubsAndAnApplicationReachesTheOwner() {
        Store.User owner = knownUser("13700000001", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        club(knownUser("13700000002", "月哥", 1), "月光俱乐部");
        Store.User me = knownUser("13700000003", "小红", 2);
        // Without this profile flag the apply button only shows the certification toast and opens
        // no dialog, as applyingNeedsCertification checks.
        me.profile.put("isSucBeauty", 1);
        logIn("13700000003");

        JoinClubActivity join = Robolectric.buildActivity(JoinClubActivity.class).setup().get();
        waitUntil("the clubs", () -> shows(root(join), "星光俱乐部") && shows(root(join), "月光俱乐部"));

        // The apply button is looked up inside the club's own row, so the click goes to 星光俱乐部 and
        // not to the other club in the list.
        row(root(join), "星光俱乐部").findViewById(R.id.apply_text).performClick();
        JoinClubMessageDialogFragment message = shownDialog(join, JoinClubMessageDialogFragment.class);
        ((TextView) root(message).findViewById(R.id.et_apply_message)).setText("我喜欢唱歌");
        click(root(message), R.id.tv_submit);

        // The store lookup sits inside waitUntil because the submit reaches the server
        // asynchronously. The same latest(...) call with 3 instead of 2 finds an invitation in
        // theOwnerInvitesAFriendWhoIsNotYetAMember.
        waitUntil("the application", () -> ClubServer.store().clubs().latest(2, star, me) != null);
        assertEquals("我喜欢唱歌", ClubServer.store().clubs().latest(2, star, me).content);
        // The row's text changes only after the server answered, so it is awaited too; the toast
        // is read after that, once the reply has been handled.
        waitUntil("the row to wait", () -> shows(root(join), "等待通过"));
        assertEquals("俱乐部申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClubPageShowsTheTopClubAndAPaidJoinGoesToThePaymentWhichAnswersUnpaid() {
        Store.User owner = knownUser("13700000011", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        star.totalDiamond = 500;
        club(knownUser("13700000012", "月哥", 1), "月光俱乐部");
        Store.User me = knownUser("13700000013", "大刘", 1);
        MainActivity main = logIn("13700000013");

        // commitNow attaches the fragment synchronously, so its views are inside main's window
        // before the first lookup. The top club is recognised by its name together with the
        // introduction that club() sets to the name plus 欢迎你.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, new ClubNewFragment(), "club").commitNow();
        waitUntil("the top club", () -> shows(root(main), "星光俱乐部") && shows(root(main), "星光俱乐部欢迎你"));

        click(root(main), R.id.tv_boy_status);
        ApplyClubDialog pay = shownDialog(main, ApplyClubDialog.class);
        assertTrue(shows(root(pay), "直接加入俱乐部"));
        // The subscriber is registered before the click, so the payment's answer on the default
        // EventBus cannot be posted before anyone listens. It is unregistered once exactly one
        // answer has come in.
        PayAnswers answers = new PayAnswers();
        org.greenrobot.eventbus.EventBus.getDefault().register(answers);
        click(root(pay), R.id.tv_apply);

        // The first click places one order; its amount and payType travel as strings in the order
        // map.
        waitUntil("the order", () -> ClubServer.store().clubs().orders.size() == 1);
        Map<String, Object> order = ClubServer.store().clubs().orders.get(0);
        assertEquals("2178", order.get("amount"));
        assertEquals("1", order.get("payType"));
        waitUntil("the payment's answer", () -> answers.actions.size() == 1);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(answers);
        // After the unpaid answer the dialog stays added with its apply button enabled, so the
        // same button is pressed a second time below. The order map holds the Boolean false, and
        // nobody has joined.
        assertTrue(root(pay).findViewById(R.id.tv_apply).isEnabled());
        assertEquals(false, order.get("paid"));
        assertTrue(pay.isAdded());
        assertNull(star.member(me));

        // paid (as the test has Alipay answer): the server learns it from Alipay's notice, the
        // diamonds arrive, and the application that follows the payment joins him at once
        com.alipay.sdk.app.PayTask.answerNextPayment("9000");
        // The second press places a second order, which is why the paid flag is read from
        // orders.get(1) and not from the first.
        click(root(pay), R.id.tv_apply);
        // This time the member record is what is awaited, and it must have the plain MEMBER type.
        waitUntil("the member", () -> star.member(me) != null);
        assertEquals(Clubs.MEMBER, star.member(me).type);
        assertEquals(true, ClubServer.store().clubs().orders.get(1).get("paid"));
        // After the paid order the user's diamonds equal the order's amount of 2178, and his
        // profile's totalPayMoney is stored as the string 198.
        assertEquals(2178, me.diamonds);
        assertEquals("198", me.profile.get("totalPayMoney"));
    }

    @Test
    public void theOwnerApprovesAnApplicationAndTheApplicantBecomesAMember() {
        Store.User owner = knownUser("13700000021", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User applicant = knownUser("13700000022", "小兰", 2);
        // The application is seeded straight into the store with kind 2, the kind the join
        // dialog's submit creates in the first test, so ApplyActivity lists it as a request to
        // join.
        ClubServer.store().clubs().addApply(2, star, applicant, null, "想加入", null);
        logIn("13700000021");

        ApplyActivity apply = Robolectric.buildActivity(ApplyActivity.class).setup().get();
        waitUntil("the application", () -> shows(root(apply), "小兰") && shows(root(apply), "请求加入您的俱乐部"));
        // The pass button is taken from the applicant's row. The member record is awaited in the
        // store before the row's changed text and the toast are checked.
        row(root(apply), "小兰").findViewById(R.id.pass_text).performClick();

        waitUntil("the new member", () -> star.member(applicant) != null);
        assertEquals(Clubs.MEMBER, star.member(applicant).type);
        waitUntil("the row to show it", () -> shows(root(apply), "已通过"));
        assertEquals("同意加入俱乐部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClubPageShowsItsMembersAndTheOwnerRemovesOne() {
        Store.User owner = knownUser("13700000031", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000032", "小红");
        member(star, "13700000033", "小兰");
        MainActivity main = logIn("13700000031");

        // details() returns only once the club page is visible and shows the owner, so the member
        // names can be asserted at once.
        GroupDetailsActivity details = details(main, star);
        assertTrue(shows(root(details), "小红") && shows(root(details), "小兰"));

        click(root(details), R.id.im_delete_member);
        GroupRemoveMembersActivity remove = next(details, GroupRemoveMembersActivity.class);
        // The owner himself is not offered for removal.
        assertFalse(shows(root(remove), "星哥"));
        // Clicking a row selects that member; the finish button then sends the removal.
        row(root(remove), "小红").performClick();
        click(root(remove), R.id.tv_title_finish);

        // The screen finishes only after the server's reply, so isFinishing is what is awaited. Of
        // the three members (owner, 小红, 小兰) two remain, and RESULT_OK is the code the calling page
        // receives.
        waitUntil("the removal", remove::isFinishing);
        assertNull(star.member(red));
        assertEquals(2, star.members.size());
        assertEquals(Activity.RESULT_OK, shadowOf(remove).getResultCode());
    }

    @Test
    public void theOwnerMakesAMemberTheSecretary() {
        Store.User owner = knownUser("13700000041", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000042", "小红");
        member(star, "13700000043", "小兰");
        MainActivity main = logIn("13700000041");
        GroupDetailsActivity details = details(main, star);
        // 未设置 is shown while the club has no secretary.
        assertTrue(shows(root(details), "未设置"));

        click(root(details), R.id.layout_club_admin);
        SelectAdminActivity select = next(details, SelectAdminActivity.class);
        row(root(select), "小红").performClick();
        click(root(select), R.id.tv_confirm);

        // The wait ends when the picker finishes after the reply. The result intent carries the
        // user's id as a String under targetUserId, hence String.valueOf for the comparison.
        waitUntil("the secretary", select::isFinishing);
        assertEquals(Clubs.SECRETARY, star.member(red).type);
        assertEquals(String.valueOf(red.id), shadowOf(select).getResultIntent().getStringExtra("targetUserId"));
        assertEquals("小红", shadowOf(select).getResultIntent().getStringExtra("targetUserName"));
    }

    @Test
    public void theOwnerInvitesAFriendWhoIsNotYetAMember() {
        Store.User owner = knownUser("13700000051", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User friend = knownUser("13700000052", "小美", 2);
        // Three users get an intimacy of 20 with the owner: the non-member 小美, the member 安安 and
        // the non-member 白白. The loop below walks three positions of the friend list.
        ClubServer.store().relation(owner, friend).intimacy = 20;
        ClubServer.store().relation(owner, member(star, "13700000053", "安安")).intimacy = 20;
        ClubServer.store().relation(owner, knownUser("13700000054", "白白", 2)).intimacy = 20;
        MainActivity main = logIn("13700000051");
        GroupDetailsActivity details = details(main, star);

        click(root(details), R.id.im_add_member);
        GroupPickContactsActivity pick = next(details, GroupPickContactsActivity.class);
        waitUntil("the friends", () -> shows(root(pick), "小美"));
        // in a list a row high, the member's row (A) is bound over for 小美 (X) and no longer
        // shows her as selected
        RecyclerView friends = pick.findViewById(R.id.recycle_view);
        // With no view cache and a list only 10 pixels high, one row fits at a time. Each scroll
        // detaches the previous row's holder, which can come back only through the recycled pool.
        // Measure and layout are called by hand so that each scroll position is actually laid out.
        friends.setItemViewCacheSize(0);
        RecyclerView.ViewHolder first = null;
        for (int position = 0; position < 3; position++) {
            friends.scrollToPosition(position);
            friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
            friends.layout(0, 0, 1080, 10);
            // Only the holder found at position 0 in the first pass is kept. The assertion after
            // the loop checks that this same holder object now sits at position 2.
            first = first == null ? friends.findViewHolderForAdapterPosition(0) : first;
        }
        assertEquals(first, friends.findViewHolderForAdapterPosition(2));
        // The resource the checkbox's button drawable was created from is read through its shadow
        // and compared with the selected mipmap.
        assertNotEquals(R.mipmap.xuanzhong, shadowOf(((android.widget.CheckBox) first.itemView.findViewById(R.id.checkbox))
                .getButtonDrawable()).getCreatedFromResId());
        // After the recycling check, 小美's row is clicked to select her, and the finish button
        // sends the invitation.
        row(root(pick), "小美").performClick();
        click(root(pick), R.id.tv_title_finish);

        waitUntil("the invitation", pick::isFinishing);
        // The invitation is found with the same latest lookup as an application but kind 3, and
        // its from field must be the owner.
        Clubs.Apply invite = ClubServer.store().clubs().latest(3, star, friend);
        assertNotNull(invite);
        assertEquals(owner.id, invite.from.id);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberIsPickedToMentionInTheChatAndTheMoreButtonListsAllMembers() {
        Store.User owner = knownUser("13700000061", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000062", "小红");
        MainActivity main = logIn("13700000061");

        GroupDetailsActivity details = details(main, star);
        // The more button opens the full list titled 俱乐部成员, which includes the signed-in owner
        // himself.
        click(root(details), R.id.iv_more_members);
        PickAtUserActivity all = next(details, PickAtUserActivity.class);
        assertTrue(shows(root(all), "俱乐部成员"));
        assertTrue(shows(root(all), "星哥") && shows(root(all), "小红"));

        // Started with a members extra instead, the same activity becomes the picker titled 选择用户.
        Intent mention = new Intent(main, PickAtUserActivity.class);
        mention.putExtra("members", new ArrayList<>(clubData(star).getMemberList()));
        PickAtUserActivity pick = Robolectric.buildActivity(PickAtUserActivity.class, mention).setup().get();
        assertTrue(shows(root(pick), "选择用户"));
        assertFalse("the user does not mention himself", shows(root(pick), "星哥"));
        row(root(pick), "小红").performClick();

        // A click on a row finishes the picker at once with no server call, so no wait is needed.
        // The chosen MemberData comes back as a Serializable extra.
        assertTrue(pick.isFinishing());
        MemberData picked = (MemberData) shadowOf(pick).getResultIntent().getSerializableExtra("memberData");
        assertEquals(String.valueOf(red.id), picked.getUserId());

        // asked for the women among the others, the club's own member list stays whole
        ClubData club = clubData(star);
        int members = club.getMemberList().size();
        // The first fragment in main's manager stands as the caller, with 16 as the request code.
        // Only the member list's size before and after the call is compared.
        PickAtUserActivity.startForResult(main.getSupportFragmentManager().getFragments().get(0), club, 16);
        assertEquals(members, club.getMemberList().size());
    }

    @Test
    public void aMemberLeavesTheClubThroughItsConfirmDialog() {
        Store.User owner = knownUser("13700000071", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000072", "小红");
        // The member, not the owner, logs in here, and she is the one who leaves.
        MainActivity main = logIn("13700000072");
        GroupDetailsActivity details = details(main, star);

        click(root(details), R.id.tv_exit_club);
        // The confirm dialog is opened over the details screen. tv_confirm sends the exit, after
        // which the page finishes and the store no longer lists her.
        ClubCommonDialogFragment confirm = shownDialog(details, ClubCommonDialogFragment.class);
        assertTrue(shows(root(confirm), "是否退出此俱乐部？"));
        click(root(confirm), R.id.tv_confirm);

        waitUntil("the exit", details::isFinishing);
        assertNull(star.member(red));
    }

    @Test
    public void applyingNeedsCertification() {
        // No isSucBeauty flag is set, so the click stops at the certification toast. No message
        // dialog is found, no application is stored, and the club still has only its owner.
        Clubs.Club star = club(knownUser("13700000081", "星哥", 1), "星光俱乐部");
        knownUser("13700000082", "小红", 2);
        logIn("13700000082");
        JoinClubActivity join = Robolectric.buildActivity(JoinClubActivity.class).setup().get();
        waitUntil("the clubs", () -> shows(root(join), "星光俱乐部"));

        row(root(join), "星光俱乐部").findViewById(R.id.apply_text).performClick();
        assertEquals("认证后解锁功能", ShadowToast.getTextOfLatestToast());
        assertNull(find(join, JoinClubMessageDialogFragment.class));
        assertTrue(ClubServer.store().clubs().applies.isEmpty());
        assertEquals(1, star.members.size());
    }

    @Test
    public void anApplicationNeedsAMessage() {
        club(knownUser("13700000083", "星哥", 1), "星光俱乐部");
        Store.User me = knownUser("13700000084", "小红", 2);
        me.profile.put("isSucBeauty", 1);
        logIn("13700000084");
        JoinClubActivity join = Robolectric.buildActivity(JoinClubActivity.class).setup().get();
        waitUntil("the clubs", () -> shows(root(join), "星光俱乐部"));

        row(root(join), "星光俱乐部").findViewById(R.id.apply_text).performClick();
        JoinClubMessageDialogFragment message = shownDialog(join, JoinClubMessageDialogFragment.class);
        // Submitting with the message field untouched gives the toast asking for application text.
        // The dialog stays added and nothing reaches the store.
        click(root(message), R.id.tv_submit);
        assertEquals("请输入申请语", ShadowToast.getTextOfLatestToast());
        assertTrue(message.isAdded());
        assertTrue(ClubServer.store().clubs().applies.isEmpty());
    }

    @Test
    public void theOwnerRenamesTheClubButNotToNothingAndRemovingNeedsAChoice() {
        Store.User owner = knownUser("13700000091", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000092", "小红");
        MainActivity main = logIn("13700000091");
        GroupDetailsActivity details = details(main, star);

        click(root(details), R.id.layout_user_name);
        EditClubNameDialogFragment edit = shownDialog(details, EditClubNameDialogFragment.class);
        ((TextView) root(edit).findViewById(R.id.et_club_name)).setText("");
        click(root(edit), R.id.tv_confirm);
        assertEquals("请输入俱乐部名称", ShadowToast.getTextOfLatestToast());
        ((TextView) root(edit).findViewById(R.id.et_club_name)).setText("银河俱乐部");
        click(root(edit), R.id.tv_confirm);
        waitUntil("the new name", () -> shows(root(details), "银河俱乐部"));
        assertEquals("银河俱乐部", star.name);

        click(root(details), R.id.im_delete_member);
        GroupRemoveMembersActivity remove = next(details, GroupRemoveMembersActivity.class);
        // Finishing with no row selected is refused with a toast: the screen stays open and both
        // members remain.
        click(root(remove), R.id.tv_title_finish);
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        assertFalse(remove.isFinishing());
        assertEquals(2, star.members.size());
    }

    // ------------------------------------------------------------------ red packets

    @Test
    public void aRedPacketIsSentAndTheSendersBalanceFalls() {
        Store.User owner = knownUser("13700000101", "星哥", 1);
        // This balance of 100 is what the dialog shows as 余额：100, and it is the amount the 30 are
        // taken from.
        owner.diamonds = 100;
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000102", "小红");
        member(star, "13700000103", "小兰");
        MainActivity main = logIn("13700000101");

        // A lambda cannot assign local variables, so the callback writes the greeting and the
        // packet id into this array. sent[1] turning non-null is the sign that the send completed.
        String[] sent = new String[2];
        // newInstance gets the member count, 3 here, which caps the number of shares, as the
        // 人数不能超过2 check further down shows with a cap of 2.
        RedPacketSendDialog send = RedPacketSendDialog.newInstance(star.clubId, star.members.size());
        send.setCallback((text, id) -> {
            sent[0] = text;
            sent[1] = id;
        });
        send.show(main.getSupportFragmentManager(), "redPacket");
        shownDialog(main, RedPacketSendDialog.class);
        assertTrue(shows(root(send), "余额：100"));
        ((TextView) root(send).findViewById(R.id.et_diamond_number)).setText("30");
        ((TextView) root(send).findViewById(R.id.et_red_number)).setText("3");
        // switch_voice_match is this dialog's send button.
        click(root(send), R.id.switch_voice_match);

        waitUntil("the red packet", () -> sent[1] != null);
        // No greeting was typed, so the callback gets the default text. The id arrives as a string
        // and is parsed back to look the packet up in the store.
        assertEquals("恭喜发财，大吉大利", sent[0]);
        Clubs.Redpacket packet = ClubServer.store().clubs().redpackets.get(Integer.parseInt(sent[1]));
        assertEquals(30, packet.totalDiamond);
        assertEquals(3, packet.count);
        // 100 - 30 = 70 is left on the server, and the app's cached user info shows the same
        // balance as the string 70.
        assertEquals(70, owner.diamonds);
        assertEquals("70", com.norviza.clubprogram.application.MyApplication.getInstance().getUserInfo().getAssetDiamond());
    }

    @Test
    public void aMemberGrabsAShareAndTheDetailListsWhoGotWhat() {
        Store.User owner = knownUser("13700000111", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User me = member(star, "13700000112", "小红");
        // The packet is seeded with 30 diamonds in 3 shares, as 1/3个被领取 later reflects. The
        // greeting argument is empty, yet the dialog is expected to show the default greeting.
        Clubs.Redpacket packet = ClubServer.store().clubs().addRedpacket(1, star, owner, 30, 3, "", 0);
        MainActivity main = logIn("13700000112");

        RedpacketDialogFragment open = RedpacketDialogFragment.newInstance(packet.redpacketId, true);
        open.show(main.getSupportFragmentManager(), "open");
        shownDialog(main, RedpacketDialogFragment.class);
        waitUntil("the red packet", () -> shows(root(open), "星哥") && shows(root(open), "恭喜发财，大吉大利"));
        // Opening the packet grabs a share and leads on to RedPacketDetailActivity, started from
        // main.
        click(root(open), R.id.layout_packet);

        RedPacketDetailActivity detail = next(main, RedPacketDetailActivity.class);
        waitUntil("who got what", () -> shows(root(detail), "小红"));
        // The share's size is read back from the stored grab rather than fixed in the test. It is
        // then compared with the user's balance and with the amount shown, both formatted through
        // AppUtils.formatAmount as on screen.
        int share = packet.grabOf(me).diamond;
        assertEquals(share, me.diamonds);
        assertTrue(shows(root(detail), "星哥的俱乐部"));
        assertTrue(shows(root(detail), "1/3个被领取，总金额￥" + app.util.AppUtils.formatAmount("30")));
        assertTrue(shows(root(detail), "¥ " + app.util.AppUtils.formatAmount(String.valueOf(share))));
    }

    @Test
    public void theDailyRedPacketIsSetForTheClub() {
        Store.User owner = knownUser("13700000121", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000122", "小红");
        member(star, "13700000123", "小兰");
        MainActivity main = logIn("13700000121");
        GroupDetailsActivity details = details(main, star);
        // Before anything is set the page shows 5 per person at 20:00.
        assertTrue(shows(root(details), "X 5/人"));
        assertTrue(shows(root(details), "每日20:00"));

        click(root(details), R.id.layout_daliy_redpacket);
        DailyRedpacketActivity daily = next(details, DailyRedpacketActivity.class);
        assertTrue(shows(root(daily), "当前有2位成员，请设置人均红包金额"));
        assertTrue(shows(root(daily), "20:00"));
        ViewGroup tiles = daily.findViewById(R.id.fl_red_package);
        // Six amount tiles are offered, and the second one (index 1) is chosen.
        assertEquals(6, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        // With 2 members and the chosen tile, the expected total text is 2 × 12 × 10 = 240.
        assertTrue(shows(root(daily), String.valueOf(2 * 12 * 10)));
        click(root(daily), R.id.tv_add_redpackage);

        waitUntil("the settings", daily::isFinishing);
        assertEquals(2 * 5 * 12, star.dayDiamond);
        assertEquals(20, star.diamondSendHour);
        // The result intent carries the per-person amount as the string 10.
        assertEquals("10", shadowOf(daily).getResultIntent().getStringExtra("dayDiamond"));
    }

    @Test
    public void theDailyRedPacketCanBeSetForTheLastHourOfTheDay() {
        Store.User owner = knownUser("13700000124", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000125", "小红");
        MainActivity main = logIn("13700000124");
        GroupDetailsActivity details = details(main, star);
        click(root(details), R.id.layout_daliy_redpacket);
        DailyRedpacketActivity daily = next(details, DailyRedpacketActivity.class);

        // the hour wheel is dragged to its end and that hour chosen
        click(root(daily), R.id.layout_redpacket_time);
        SelectListDialogFragment hours = dialog(daily, SelectListDialogFragment.class);
        View wheel = hours.getView().findViewById(R.id.wheel_view);
        // The drag starts at y = 1000 and ends at y = -100000, far past the wheel's length, so the
        // wheel stops at its last hour. The screen then shows that hour as 23:00, and it is saved
        // as 23.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, -100000, 0));
        click(hours.getView(), R.id.tv_confirm);
        assertTrue(shows(root(daily), "23:00"));
        click(root(daily), R.id.tv_add_redpackage);

        waitUntil("the settings", daily::isFinishing);
        assertEquals(23, star.diamondSendHour);
    }

    @Test
    public void redPacketAmountsAreCheckedAndTheServerRefusesMoreThanTheBalance() {
        Store.User owner = knownUser("13700000131", "星哥", 1);
        // With 20 diamonds and a dialog capped at 2 shares, each local check can be met in turn.
        // The callback throws if anything is ever sent.
        owner.diamonds = 20;
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000132", "小红");
        MainActivity main = logIn("13700000131");

        RedPacketSendDialog send = RedPacketSendDialog.newInstance(star.clubId, 2);
        send.setCallback((text, id) -> {
            throw new AssertionError("nothing may be sent");
        });
        send.show(main.getSupportFragmentManager(), "redPacket");
        shownDialog(main, RedPacketSendDialog.class);
        View dialog = root(send);
        TextView diamonds = dialog.findViewById(R.id.et_diamond_number);
        TextView number = dialog.findViewById(R.id.et_red_number);

        // The checks come in order: no amount, then no count, then a count of 3 above the cap of
        // 2, then 1 diamond for 2 shares. Each toast names the first rule that fails.
        click(dialog, R.id.switch_voice_match);
        assertEquals("请输入钻石个数", ShadowToast.getTextOfLatestToast());
        diamonds.setText("10");
        click(dialog, R.id.switch_voice_match);
        assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());
        number.setText("3");
        click(dialog, R.id.switch_voice_match);
        assertEquals("人数不能超过2", ShadowToast.getTextOfLatestToast());
        diamonds.setText("1");
        number.setText("2");
        click(dialog, R.id.switch_voice_match);
        assertEquals("钻石个数不能小于人数", ShadowToast.getTextOfLatestToast());

        // 50 diamonds for 2 shares passes every local check, so the request reaches the server.
        // The server refuses it against the balance of 20, and the balance and the packet list
        // stay unchanged.
        diamonds.setText("50");
        click(dialog, R.id.switch_voice_match);
        waitUntil("the refusal", () -> "钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, owner.diamonds);
        assertTrue(ClubServer.store().clubs().redpackets.isEmpty());
    }

    @Test
    public void aRedPacketWhoseSharesAreTakenSaysSoAndTheServerRefusesAnotherGrab() {
        Store.User owner = knownUser("13700000141", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000142", "小红");
        member(star, "13700000143", "小兰");
        // A single share of 5 is already taken through the seeded owner grab, so nothing is left
        // and the dialog shows 红包已领完 from the start.
        Clubs.Redpacket packet = ClubServer.store().clubs().addRedpacket(1, star, owner, 5, 1, "", 0);
        packet.grabs.add(new Clubs.Grab(owner, 5));
        MainActivity main = logIn("13700000142");

        RedpacketDialogFragment open = RedpacketDialogFragment.newInstance(packet.redpacketId, true);
        open.show(main.getSupportFragmentManager(), "open");
        shownDialog(main, RedpacketDialogFragment.class);
        waitUntil("the used-up red packet", () -> shows(root(open), "红包已领完"));
        // Clicking still sends a grab. The wait holds until the stored grabs are still only the
        // owner's one and the dialog keeps the same text; 小红 then has no share and no diamonds.
        click(root(open), R.id.layout_packet);
        waitUntil("the refusal", () -> ClubServer.store().clubs().redpackets.get(packet.redpacketId).grabs.size() == 1
                && shows(root(open), "红包已领完"));
        assertNull(packet.grabOf(red));
        assertEquals(0, red.diamonds);
    }

    // ------------------------------------------------------------------ club games and tasks

    @Test
    public void theGamesListTruthAndDareTemplatesAndAPunishmentIsSent() {
        Store.User owner = knownUser("13700000151", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000152", "小红");
        logIn("13700000152");

        Intent intent = new Intent();
        // ClubGameActivity reads the club from the clubData extra, fetched through the app's API
        // as the signed-in member sees it.
        intent.putExtra("clubData", clubData(star));
        ClubGameActivity games = Robolectric.buildActivity(ClubGameActivity.class, intent).setup().get();
        // Both pages are awaited separately: the dare page (type 3) must have its templates
        // loaded, while the truth page (type 2) only has to exist.
        waitUntil("the dare games", () -> gamePage(games, 3) != null && shows(gamePage(games, 3).getView(), "用方言唱一首歌"));
        waitUntil("the truth games", () -> gamePage(games, 2) != null);

        // Confirming on the dare page sends the shown template as the punishment. The store's
        // first punishment holds that text with type 3.
        click(gamePage(games, 3).getView(), R.id.tv_confirm);
        waitUntil("the punishment", games::isFinishing);
        Clubs.Punishment punishment = ClubServer.store().clubs().punishments.values().iterator().next();
        assertEquals("用方言唱一首歌", punishment.content);
        assertEquals(3, punishment.type);
        // The result intent carries the punishment's id under the redpacketId key, together with
        // the game type and the content.
        Intent result = shadowOf(games).getResultIntent();
        assertEquals(3, result.getIntExtra("gameType", 0));
        assertEquals(String.valueOf(punishment.punishmentId), result.getStringExtra("redpacketId"));
        assertEquals("用方言唱一首歌", result.getStringExtra("content"));
    }

    @Test
    public void aGameIsMadeOnTheServerAndItsRedPacketShowsThePunishment() {
        Store.User owner = knownUser("13700000161", "星哥", 1);
        owner.diamonds = 1000;
        Clubs.Club star = club(owner, "星光俱乐部");
        // Members 2 to 5 get mobiles ending in 162 to 165, so with the owner the club has the 5
        // people the page reports.
        for (int i = 2; i <= 5; i++) {
            member(star, "1370000016" + i, "成员" + i);
        }
        MainActivity main = logIn("13700000161");

        // game(star, 201) builds the extras the game list would pass for a dare from template 201.
        CreateGameActivity create = Robolectric.buildActivity(CreateGameActivity.class, game(star, 201)).setup().get();
        assertTrue(shows(root(create), "俱乐部共5人"));
        assertTrue(shows(root(create), "600"));
        click(root(create), R.id.tv_hold_party);

        waitUntil("the game", create::isFinishing);
        String id = shadowOf(create).getResultIntent().getStringExtra("redpacketId");
        Clubs.Redpacket packet = ClubServer.store().clubs().redpackets.get(Integer.parseInt(id));
        // Holding the game stores a type 3 red packet of 600 diamonds in 5 shares, leaving the
        // owner 1000 - 600 = 400.
        assertEquals(3, packet.type);
        assertEquals(600, packet.totalDiamond);
        assertEquals(5, packet.count);
        assertEquals(400, owner.diamonds);

        // launchById starts the detail screen from main, so next(main, ...) picks it up. Its title
        // names the owner as the one who started the dare.
        RedPacketDetailActivity.launchById(main, packet.redpacketId);
        RedPacketDetailActivity detail = next(main, RedPacketDetailActivity.class);
        waitUntil("the game red packet", () -> shows(root(detail), "用方言唱一首歌"));
        assertTrue(shows(root(detail), "星哥发起的大冒险"));

        // his own share of the game is his assignment: shared from its video, once, as a game dynamic
        RedpacketDialogFragment open = RedpacketDialogFragment.newInstance(packet.redpacketId, true);
        open.show(main.getSupportFragmentManager(), "open");
        shownDialog(main, RedpacketDialogFragment.class);
        waitUntil("the red packet", () -> shows(root(open), "星哥"));
        click(root(open), R.id.layout_packet);
        // The owner grabs a share of his own game. Its assignId names the assignment that the
        // video share refers to.
        waitUntil("his share", () -> packet.grabOf(owner) != null);
        String assignId = String.valueOf(packet.grabOf(owner).assignId);
        com.norviza.clubprogram.view.main.activity.VideoActivity.launchWithAssignment(main,
                ClubServer.baseUrl() + "files/dynamic/dare.mp4", 1, assignId, 2, 1);
        com.norviza.clubprogram.view.main.activity.VideoActivity video =
                next(main, com.norviza.clubprogram.view.main.activity.VideoActivity.class);
        // The share is stored as a community dynamic of TYPE_GAME whose content is the template
        // text, a pipe and the assignId.
        click(root(video), R.id.layout_share);
        waitUntil("the shared assignment", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        clubserver.Community.Dynamic shared = ClubServer.store().community.dynamics.get(0);
        assertEquals("用方言唱一首歌|" + assignId, shared.content);
        assertEquals(clubserver.Community.TYPE_GAME, shared.type);
        // A second share of the same video is refused with a toast and adds no dynamic.
        click(root(video), R.id.layout_share);
        waitUntil("the refusal", () -> "您已分享过该视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ClubServer.store().community.dynamics.size());
    }

    @Test
    public void theTaskOfTheDayIsSavedAsCustomTextOrFromTheTemplates() {
        Store.User owner = knownUser("13700000171", "星哥", 1);
        Clubs.Club star = club(owner, "星光俱乐部");
        Store.User red = member(star, "13700000172", "小红");
        MainActivity main = logIn("13700000171");
        GroupDetailsActivity details = details(main, star);

        click(root(details), R.id.layout_club_task);
        ClubTaskActivity task = next(details, ClubTaskActivity.class);
        assertTrue(shows(root(task), "小红"));
        // Clicking the member's row sets her isWhite flag in the store to 1.
        row(root(task), "小红").performClick();
        waitUntil("the white list", () -> star.member(red).isWhite == 1);

        // One click on tv_change_task leads to the custom text field, as the second half of this
        // test uses it, so two clicks return to a template. The template text is awaited because
        // it is loaded asynchronously.
        click(root(task), R.id.tv_change_task);
        click(root(task), R.id.tv_change_task);
        waitUntil("a task template", () -> !((TextView) task.findViewById(R.id.tv_task_content)).getText().toString().isEmpty());
        String shown = ((TextView) task.findViewById(R.id.tv_task_content)).getText().toString();
        click(root(task), R.id.tv_confirm);
        waitUntil("the template task", task::isFinishing);
        // A template task is stored as "A" with its template id kept separately, and that id's
        // name must equal the text the screen showed.
        assertEquals("A", star.todayTask);
        assertEquals(shown, templateName(star.taskTemplateId));

        // A fresh screen is built from the club's current data through taskIntent. A custom task
        // is stored as "B" followed by the text, and the same string comes back in the result
        // intent.
        ClubTaskActivity again = Robolectric.buildActivity(ClubTaskActivity.class, taskIntent(star)).setup().get();
        click(root(again), R.id.tv_change_task);
        type(again, R.id.et_task_content, "每人唱一首歌");
        click(root(again), R.id.tv_confirm);
        waitUntil("the custom task", again::isFinishing);
        assertEquals("B每人唱一首歌", star.todayTask);
        assertEquals("B每人唱一首歌", shadowOf(again).getResultIntent().getStringExtra("todayTask"));
    }

    @Test
    public void aGameNeedsTheDiamondsAndACustomTaskNeedsText() {
        Store.User owner = knownUser("13700000181", "星哥", 1);
        owner.diamonds = 100;
        Clubs.Club star = club(owner, "星光俱乐部");
        member(star, "13700000182", "小红");
        logIn("13700000181");

        CreateGameActivity create = Robolectric.buildActivity(CreateGameActivity.class, game(star, 201)).setup().get();
        // A 600-diamond dare with only 100 on hand is refused by the server: the screen stays
        // open, the balance is kept, and no packet is made.
        click(root(create), R.id.tv_hold_party);
        waitUntil("the refusal", () -> "钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(create.isFinishing());
        assertEquals(100, owner.diamonds);
        assertTrue(ClubServer.store().clubs().redpackets.isEmpty());

        ClubTaskActivity task = Robolectric.buildActivity(ClubTaskActivity.class, taskIntent(star)).setup().get();
        click(root(task), R.id.tv_change_task);
        // Text of spaces only counts as empty. The toast appears at once, and the stored task
        // stays "A".
        type(task, R.id.et_task_content, "   ");
        click(root(task), R.id.tv_confirm);
        assertEquals("请输入自定义任务内容", ShadowToast.getTextOfLatestToast());
        assertEquals("A", star.todayTask);
    }

    // ------------------------------------------------------------------ parties

    @Test
    public void myPartiesListThePartiesIHold() {
        Store.User host = knownUser("13700000191", "大刘", 1);
        Store.User guest = knownUser("13700000192", "小红", 2);
        Clubs clubs = ClubServer.store().clubs();
        // The party is seeded directly with the host, the store's bar 1, today's date, 2 guests to
        // pick and 12000 diamonds, plus one application from 小红.
        Clubs.Party party = clubs.addParty(host, clubs.bar(1), today(), 2, 12000);
        clubs.addPartyApply(party, guest);
        logIn("13700000191");

        MyPartyActivity mine = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        // Logged in as the host, the list shows the party under its bar name.
        waitUntil("my party", () -> shows(root(mine), "西湖酒吧"));
        assertTrue(shows(root(mine), "x 1000/人"));
        assertTrue(shows(root(mine), "从报名者中选择2个加入聚会"));
    }

    @Test
    public void myPartiesListThePartiesIAppliedToAndAnApplicationIsCancelled() {
        Store.User host = knownUser("13700000193", "大刘", 1);
        Store.User guest = knownUser("13700000194", "小红", 2);
        Clubs clubs = ClubServer.store().clubs();
        Clubs.Party party = clubs.addParty(host, clubs.bar(1), today(), 2, 12000);
        clubs.addPartyApply(party, guest);
        logIn("13700000194");

        // Logged in as the applicant, the same screen lists the party she applied to, together
        // with the host's name.
        MyPartyActivity applied = Robolectric.buildActivity(MyPartyActivity.class).setup().get();
        waitUntil("my application", () -> shows(root(applied), "西湖酒吧") && shows(root(applied), "大刘"));
        // The cancel button is taken from the party's row. The party's first application is then
        // marked cancelled with 1.
        row(root(applied), "西湖酒吧").findViewById(R.id.tv_cancel_apply).performClick();
        waitUntil("the cancelled application", () -> party.applies.get(0).isCancel == 1);
    }

    @Test
    public void aPartyIsHeldAtABarChosenFromTheListAndItsRedPackagesArePaid() {
        Store.User host = knownUser("13700000201", "大刘", 1);
        host.diamonds = 50000;
        logIn("13700000201");

        HoldFunPartyActivity hold = Robolectric.buildActivity(HoldFunPartyActivity.class).setup().get();
        // The default red package total of 12000 is shown before any choice is made.
        assertTrue(shows(root(hold), "X 12000"));
        click(root(hold), R.id.ll_party_address);
        FunPartyChooseAddressActivity address = next(hold, FunPartyChooseAddressActivity.class);
        waitUntil("the bars", () -> shows(root(address), "西湖酒吧") && shows(root(address), "浙江"));
        row(root(address), "西湖酒吧").performClick();
        assertTrue(address.isFinishing());
        // Robolectric does not deliver the chooser's result to the screen that started it. The
        // result code and intent the chooser finished with are therefore handed to the hold screen
        // by hand.
        shadowOf(hold).receiveResult(new Intent(hold, FunPartyChooseAddressActivity.class),
                shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertTrue(shows(root(hold), "西湖酒吧"));

        click(root(hold), R.id.tv_hold_party);
        waitUntil("the party", hold::isFinishing);
        // The store's first party is checked. Held with the default settings, it has one guest,
        // 12000 diamonds and today's date, and 50000 - 12000 = 38000 diamonds are left.
        Clubs.Party party = ClubServer.store().clubs().parties.values().iterator().next();
        assertEquals("西湖酒吧", party.barName);
        assertEquals(1, party.userCount);
        assertEquals(12000, party.diamond);
        assertEquals(today(), party.day);
        assertEquals(50000 - 12000, host.diamonds);
    }

    @Test
    public void aShortBalanceOpensTheRechargeDialogAndNothingIsHeld() {
        Store.User host = knownUser("13700000211", "大刘", 1);
        // 100 diamonds is less than the default 12000, so holding stops at the dialog that points
        // to recharging.
        host.diamonds = 100;
        logIn("13700000211");
        HoldFunPartyActivity hold = Robolectric.buildActivity(HoldFunPartyActivity.class).setup().get();
        click(root(hold), R.id.ll_party_address);
        FunPartyChooseAddressActivity address = next(hold, FunPartyChooseAddressActivity.class);
        waitUntil("the bars", () -> shows(root(address), "西湖酒吧"));
        row(root(address), "西湖酒吧").performClick();
        shadowOf(hold).receiveResult(new Intent(hold, FunPartyChooseAddressActivity.class),
                shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        click(root(hold), R.id.tv_hold_party);
        HoldPartyBalanceNotEnoughDialogFragment shortOf = shownDialog(hold, HoldPartyBalanceNotEnoughDialogFragment.class);
        TextView content = root(shortOf).findViewById(R.id.contentText);
        // The dialog's text is passed as the assertion message, so a failure shows what it said.
        // No party is stored, the balance stays 100 and the screen stays open.
        assertTrue(content.getText().toString(), content.getText().toString().contains("余额不足，请前往充值"));
        assertTrue(ClubServer.store().clubs().parties.isEmpty());
        assertEquals(100, host.diamonds);
        assertFalse(hold.isFinishing());
    }

    @Test
    public void aPartyNeedsAnAddressAndACustomRedPackageOfAtLeastAThousand() {
        Store.User host = knownUser("13700000221", "大刘", 1);
        host.diamonds = 100000;
        logIn("13700000221");
        // The controller is kept so that the screen's state can be saved later.
        ActivityController<HoldFunPartyActivity> screen = Robolectric.buildActivity(HoldFunPartyActivity.class).setup();
        HoldFunPartyActivity hold = screen.get();

        // With no address chosen, the refusal comes as a toast and no party is stored.
        click(root(hold), R.id.tv_hold_party);
        waitUntil("the refusal", () -> "请选择聚会地址".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ClubServer.store().clubs().parties.isEmpty());

        click(root(hold), R.id.item_red_package_custom);
        HoldPartyCustomRedPackageDialogFragment custom = shownDialog(hold, HoldPartyCustomRedPackageDialogFragment.class);
        ((TextView) root(custom).findViewById(R.id.et_input)).setText("500");
        // A custom amount of 500 is refused for being under 1000. 2000 is then accepted, and the
        // screen shows both the new total 24000 and the chosen X2000.
        click(root(custom), R.id.tv_confirm);
        assertEquals("钻戒不能少于1000", ShadowToast.getTextOfLatestToast());
        ((TextView) root(custom).findViewById(R.id.et_input)).setText("2000");
        click(root(custom), R.id.tv_confirm);
        assertTrue(shows(root(hold), "X 24000"));
        assertTrue(shows(root(hold), "X2000"));

        // the date wheel, made again after a rotation, closes rather than come back as a birthday's
        click(root(hold), R.id.ll_party_time);
        shownDialog(hold, EditChooseDateDialogFragment.class);
        Bundle state = new Bundle();
        // The saved state is taken while the date dialog shows. A new activity is set up from it,
        // and settle runs before the check that no date dialog is showing over it.
        screen.saveInstanceState(state);
        HoldFunPartyActivity again = Robolectric.buildActivity(HoldFunPartyActivity.class).setup(state).get();
        settle();
        assertNull(find(again, EditChooseDateDialogFragment.class));
    }

    // ------------------------------------------------------------------ seeds and screens

    /** What the payment answered, as the app's screens hear it. */
    public static class PayAnswers {
        /**
         * Collects the action of each payment answer in arrival order; the test waits for its size
         * to reach 1.
         */
        final List<String> actions = new ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(event.PayResultEvent event) {
            actions.add(event.getAction());
        }
    }

    private static Clubs.Club club(Store.User owner, String name) {
        // The introduction is set to the name plus 欢迎你, which the club page test looks for beside
        // the name.
        Clubs.Club club = ClubServer.store().clubs().createClub(owner, name);
        club.introduce = name + "欢迎你";
        return club;
    }

    private static Store.User member(Clubs.Club club, String mobile, String nickname) {
        // Each member is seeded with 2 as the third argument and joined with the MEMBER type
        // directly in the store, without any application.
        Store.User user = knownUser(mobile, nickname, 2);
        ClubServer.store().clubs().join(club, user, Clubs.MEMBER);
        return user;
    }

    /** The club as the app's API answers it to the signed-in user. */
    private static ClubData clubData(Clubs.Club club) {
        // blockingFirst waits for the API's first answer, so the helper returns the parsed club
        // synchronously.
        return BasePresenter.api().getClubDetail(club.clubId).blockingFirst().getData();
    }

    /** The club page, opened as a club chat opens it: the club's id and its chat group. */
    private static GroupDetailsActivity details(Activity from, Clubs.Club club) {
        // Both extras are passed: clubId for the club's data and easemobId for its chat group.
        Intent intent = new Intent(from, GroupDetailsActivity.class);
        intent.putExtra("clubId", club.clubId);
        intent.putExtra("easemobId", club.easemobGroupId);
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class, intent).setup().get();
        // The page is returned only once its scroll view is visible and it shows the owner's
        // nickname, that is, after the club's details have arrived.
        waitUntil("the club page", () -> details.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && shows(root(details), club.owner.nickname()));
        return details;
    }

    /** A dare game of a template, as the game list starts the amount page. */
    private static Intent game(Clubs.Club club, int templateId) {
        // type 3 is the dare type, as on the game list's pages. isCustom 0 selects the template
        // given by templateId, and memberNum is the club's size at call time.
        Intent intent = new Intent();
        intent.putExtra("clubId", club.clubId);
        intent.putExtra("type", 3);
        intent.putExtra("isCustom", 0);
        intent.putExtra("punishmentTemplateId", templateId);
        intent.putExtra("memberNum", club.members.size());
        return intent;
    }

    /** The task page's extras, as ClubTaskActivity.start puts them. */
    private static Intent taskIntent(Clubs.Club club) {
        // members, clubId and todayTask come from a fresh API read, so a second task screen starts
        // from the task saved by the first.
        ClubData data = clubData(club);
        Intent intent = new Intent();
        intent.putExtra("members", new ArrayList<>(data.getMemberList()));
        intent.putExtra("clubId", data.getClubId());
        intent.putExtra("todayTask", data.getTodayTask());
        return intent;
    }

    private static String templateName(Integer taskTemplateId) {
        // The templates are maps, so the id is read as a Number and compared by intValue; when no
        // template matches, the result is null.
        for (Map<String, Object> template : ClubServer.store().clubs().taskTemplates) {
            if (((Number) template.get("taskTemplateId")).intValue() == taskTemplateId) {
                return (String) template.get("name");
            }
        }
        return null;
    }

    private static int today() {
        // Today's local date as the number yyyyMMdd, the form party.day is compared with.
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

    /** The game list's page of a game type (2 truth, 3 dare), once the list arrived. */
    private static ClubGameFragment gamePage(FragmentActivity activity, int type) {
        // The layout pass runs before the search. Until a page of the given type has a view the
        // result is null, so callers wrap this in waitUntil.
        layOut(root(activity));
        for (Fragment fragment : all(activity.getSupportFragmentManager())) {
            // Only pages that have a view count, and the type is read from their arguments.
            if (fragment instanceof ClubGameFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("type") == type) {
                return (ClubGameFragment) fragment;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ views

    private static View root(Activity activity) {
        // The activity's decor view holds its whole window, fragments included, but not dialogs,
        // which have windows of their own.
        return activity.getWindow().getDecorView();
    }

    private static View root(DialogFragment dialog) {
        // A dialog fragment draws in its own window, so its views are searched from that window's
        // decor view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static boolean shows(View root, String text) {
        // The match is on the whole text, and only views currently shown count, so hidden views
        // and partial matches are ignored.
        layOut(root);
        return find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null;
    }

    /** The list row (the item view of a RecyclerView) that shows the text. */
    private static View row(View root, String text) {
        layOut(root);
        // Only text views inside a RecyclerView item qualify, so the same text in a title or
        // header is skipped. A missing row fails the test with the text in the message.
        View found = find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())
                && rowOf(v) != null);
        assertNotNull("a row showing " + text, found);
        return rowOf(found);
    }

    private static View rowOf(View view) {
        View child = view;
        // Climbs from the view until its parent is a RecyclerView and returns that item view;
        // reaching the top of the hierarchy gives null.
        while (child.getParent() instanceof View) {
            if (child.getParent() instanceof RecyclerView) {
                return child;
            }
            child = (View) child.getParent();
        }
        return null;
    }

    /** Every fragment of the manager and, in turn, of the fragments' own managers. */
    private static List<Fragment> all(FragmentManager manager) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            found.add(fragment);
            // Only added fragments are descended into, since a fragment that is not attached has
            // no usable child manager. The list is depth first, with each parent before its
            // children.
            if (fragment.isAdded()) {
                found.addAll(all(fragment.getChildFragmentManager()));
            }
        }
        return found;
    }

    private static <T extends DialogFragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : all(activity.getSupportFragmentManager())) {
            // Only a dialog fragment whose dialog exists and is showing counts, so one that is
            // dismissed or not yet shown gives null.
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The dialog of the type that shows over the activity, from whichever fragment opened it. */
    private static <T extends DialogFragment> T shownDialog(FragmentActivity activity, Class<T> type) {
        // find runs again after the wait to return the instance; the wait is labelled with the
        // type's simple name.
        waitUntil(type.getSimpleName() + " to show", () -> find(activity, type) != null);
        return find(activity, type);
    }
}
