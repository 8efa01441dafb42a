/*
 * Robolectric tests that start the app, sign a user in and drive the contact screens and group
 * sending, then check both the views and the in-process server state. Each test seeds users,
 * intimacy and diamonds in ClubServer.store(), logs in and works the UI through clicks, typing and
 * touches. It then asserts on rows, toasts, dialogs, diamond balances, ledger accounts and the
 * messages AdapterServer holds. The send service is never started by Robolectric itself, so each
 * startSending call must be followed by runSendService, which takes the recorded intent and runs
 * the service's start command by hand. The private helpers read rows, messages and send flags back
 * for those checks.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.contact.view.ContactFragment;
import com.norviza.clubprogram.contact.view.SearchFriendActivity;
import com.norviza.clubprogram.service.GroupSendingService;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.my.activity.ContactSearchActivity;
import com.norviza.clubprogram.view.my.activity.DressUpMallActivity;
import com.norviza.clubprogram.view.my.activity.SendAvatarContactSearchActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.SideBar;


import clubserver.ClubServer;
import clubserver.ContactsArea;
import clubserver.Ledger;
import clubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group sending and contacts, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ contacts

    @Test
    public void contactListGroupsFriendsByLetterAndTheSideBarJumpsToALetter() {
        // The 26 letters times two friends at intimacy 150 give the 52 close rows waited for
        // below; Nina at 20 is the only row of the normal tab, and Stranger at 1 shows in neither
        // list, as the counts assert.
        Store.User me = knownUser("13912000001", "小周", 1);
        for (char c = 'A'; c <= 'Z'; c++) {
            // Each letter gets an Alice row and an Andy row, so letter number k (A is 0) starts at
            // position 2k, which is how E lands at 8.
            friend(me, c + "lice" + c, 150);
            friend(me, c + "ndy" + c, 150);
        }
        friend(me, "Nina", 20);
        friend(me, "Stranger", 1);
        MainActivity main = logIn("13912000001");

        // The list loads itself and once more when the forwarding state comes; the requests run in
        // turn, so both answers are in before the tab is switched.
        ContactFragment contacts = new ContactFragment();
        // The trampoline runs io work on the calling thread; resetting the handler to null in
        // finally restores the real scheduler for later tests even when the wait fails.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.trampoline());
        try {
            // commitNow attaches the fragment at once, so getView() is not null when the wait
            // first polls it.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
            waitUntil("the close friends", () -> {
                RecyclerView shown = contacts.getView().findViewById(R.id.rv_contact);
                return shown.getAdapter() != null && shown.getAdapter().getItemCount() == 52;
            });
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        }
        RecyclerView list = contacts.getView().findViewById(R.id.rv_contact);
        layOut(main);
        // Alice sorts before Andy within a letter, and only the first row of a letter shows its
        // header, so row 1's header is hidden and row 2 opens B.
        assertEquals("Alice" + "A", nameAt(list, 0));
        assertEquals("A", letterAt(list, 0));
        assertEquals("Andy" + "A", nameAt(list, 1));
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_letter).isShown());
        assertEquals("B", letterAt(list, 2));

        SideBar sideBar = contacts.getView().findViewById(R.id.sidebar);
        // Four letters with two rows each lie before E, so after the jump the first visible
        // position must be 8.
        touch(sideBar, 4, 26); // E
        layOut(main);
        assertEquals(8, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("E", letterAt(list, 8));

        // Switching to the normal tab reloads the list; only Nina's intimacy of 20 puts her there.
        click(contacts.getView(), R.id.normal_friend_tv);
        waitUntil("the normal friends", () -> list.getAdapter().getItemCount() == 1);
        layOut(main);
        assertEquals("Nina", nameAt(list, 0));
    }

    @Test
    public void searchFriendFindsAUserByIdOrNicknameAndOpensTheirPage() {
        knownUser("13912000002", "小吴", 1);
        Store.User her = knownUser("13912000003", "晚风", 2);
        logIn("13912000002");

        // setup() takes the activity through create, start and resume, so its views exist before
        // the search is typed.
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        // The first search uses the numeric id and the second only part of the nickname; the
        // second wait looks for the "ID:" label so it proves the nickname search found the same
        // user.
        searchFor(search, String.valueOf(her.id));
        waitUntil("the user found by id", () -> shows(search, "晚风"));
        searchFor(search, "晚");
        waitUntil("the user found by nickname", () -> shows(search, "ID:" + her.id));

        // The click must start UserHomepageActivity; the id is only checked as text inside the
        // extras, so no extra key is assumed.
        click(search.getWindow().getDecorView(), R.id.ll_user_info);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getExtras().toString().contains(String.valueOf(her.id)));
    }

    @Test
    public void searchFriendSaysSoWhenNobodyMatches() {
        knownUser("13912000004", "小郑", 1);
        logIn("13912000004");
        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class).setup().get();
        // A keyword that matches nobody must give the toast and leave the user panel GONE.
        searchFor(search, "没有这个人");
        waitUntil("the refusal", () -> "未查到对应用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, search.findViewById(R.id.ll_user_info).getVisibility());
    }

    @Test
    public void contactSearchListsFriendsAndFindsThemByNicknameOrRemark() {
        Store.User me = knownUser("13912000005", "小王", 1);
        Store.User lin = friend(me, "林夕", 150);
        friend(me, "Coco", 30);
        Store.User mia = friend(me, "Mia", 30);
        // The remark sits on the relation from me to Mia, so the search for it below can only
        // match through the remark, never the nickname.
        ClubServer.store().relation(me, mia).remark = "同事小米";
        // At intimacy 1 this user stays out of the list, leaving three rows: 林夕, Coco and Mia.
        friend(me, "路人", 1);
        logIn("13912000005");

        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.contact_list);
        waitUntil("all friends", () -> list.getAdapter().getItemCount() == 3);

        // With an empty keyword the list keeps its three rows; the next wait only passes once the
        // count drops to 1.
        click(search.getWindow().getDecorView(), R.id.confirm_tv); // no keyword: nothing is asked
        type(search, R.id.ed_keyword, "林");
        click(search.getWindow().getDecorView(), R.id.confirm_tv);
        waitUntil("the friend found by nickname", () -> list.getAdapter().getItemCount() == 1);
        layOut(search);
        assertEquals("林夕", nameAt(list, 0));

        type(search, R.id.ed_keyword, "同事");
        click(search.getWindow().getDecorView(), R.id.confirm_tv);
        // nameIn lays the list out itself and returns null while the row is unbound, so it can sit
        // inside a polled condition where nameAt would fail its assertion.
        waitUntil("the friend found by remark", () -> list.getAdapter().getItemCount() == 1
                && "Mia".equals(nameIn(list, 0)));

        // The friend's numeric id is searched as text as well.
        type(search, R.id.ed_keyword, String.valueOf(lin.id));
        click(search.getWindow().getDecorView(), R.id.confirm_tv);
        waitUntil("the friend found by id", () -> "林夕".equals(nameIn(list, 0)));
    }

    @Test
    public void aFrameFromTheMallIsGivenToAFriendPickedInTheSearch() {
        Store.User me = knownUser("13912000006", "小陈", 2);
        // Starting from 500 diamonds, the balance after the gift must be 500 minus the first
        // frame's price.
        me.diamonds = 500;
        Store.User him = friend(me, "阿杰", 150);
        Ledger.Decoration frame = ClubServer.store().ledger.avatarFrames.get(0);
        logIn("13912000006");

        DressUpMallActivity mall = Robolectric.buildActivity(DressUpMallActivity.class).setup().get();
        waitUntil("the frames on sale", () -> shows(mall, frame.name));
        // Picking the first row selects the first frame for sale; tv_send then starts the friend
        // picker, which next() takes from the mall.
        clickRow(mall, R.id.recycler_view, 0);
        click(mall.getWindow().getDecorView(), R.id.tv_send);
        SendAvatarContactSearchActivity send = next(mall, SendAvatarContactSearchActivity.class);
        RecyclerView list = send.findViewById(R.id.contact_list);
        // 阿杰 is the only friend, so the picker shows one row.
        waitUntil("the friends", () -> list.getAdapter().getItemCount() == 1);
        layOut(send);
        // Row buttons are reached through the laid-out holder; the gift is only made after
        // confirmDialog presses dialog_ok.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_message).performClick();
        confirmDialog();

        waitUntil("the gift", () -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500 - frame.diamond, me.diamonds);
        assertTrue(ClubServer.store().ledger.account(him.id).frames.containsKey(frame.id));
        // The notice is looked up in his conversation with me, so it must reach the receiver's
        // side.
        waitUntil("the notice in his chat", () -> holds("co.user." + him.id, "co.user." + me.id,
                "我赠送了你一个" + frame.name + "头像框"));
    }

    @Test
    public void aGiftWithoutEnoughDiamondsAsksAManToRecharge() {
        Store.User me = knownUser("13912000007", "小李", 1);
        me.profile.put("gmtCreate", "2026-01-01 10:00:00"); // as his registration left it (the recharge dialog reads it)
        // With no diamonds the bubble cannot be paid for, so the recharge dialog appears and her
        // account must stay without bubbles.
        me.diamonds = 0;
        Store.User her = friend(me, "可可", 150);
        Ledger.Decoration bubble = ClubServer.store().ledger.bubbles.get(0);
        logIn("13912000007");

        // The extras give the picker the bubble to send directly, without passing through the
        // mall.
        Intent start = new Intent().putExtra("type", "bubble").putExtra("bubbleId", bubble.id)
                .putExtra("name", bubble.name).putExtra("diamond", bubble.diamond).putExtra("expireDays", bubble.expireDays);
        SendAvatarContactSearchActivity send = Robolectric.buildActivity(SendAvatarContactSearchActivity.class, start).setup().get();
        type(send, R.id.ed_keyword, "可");
        // This screen's confirm button is tv_confirm, not confirm_tv as in ContactSearchActivity.
        click(send.getWindow().getDecorView(), R.id.tv_confirm);
        RecyclerView list = send.findViewById(R.id.contact_list);
        waitUntil("the friend found", () -> list.getAdapter().getItemCount() == 1);
        layOut(send);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_message).performClick();
        confirmDialog();

        dialog(send, RechargeDialogFragment.class);
        assertTrue(ClubServer.store().ledger.account(her.id).ownedBubbles.isEmpty());
    }

    // ------------------------------------------------------------------ group sending

    @Test
    public void aGroupMessageReachesEveryUserItIsGivenAndIsPaidFor() throws Exception {
        Store.User me = knownUser("13912000008", "小赵", 2);
        // Ten diamonds cover the sending; the group ids are a comma-separated string of user ids
        // set on the application before the service starts.
        me.diamonds = 10;
        Store.User a = friend(me, "阿明", 150);
        Store.User b = friend(me, "阿亮", 150);
        MainActivity main = logIn("13912000008");

        MyApplication.getInstance().setGroupIds(a.id + "," + b.id);
        // startSending only records a service intent; runSendService runs it.
        GroupSendingService.startSending(main, groupMessage(me, "周末一起去唱歌"), 0, "周末一起去唱歌", null, null);
        runSendService(main);
        // Each group send is recorded once in ContactsArea, whatever its number of receivers, so
        // the count goes to 1 here and to 2 after the picture.
        waitUntil("the message at both", () -> ContactsArea.current().sendings.size() == 1);
        assertTrue(holds("co.user." + a.id, "co.user." + me.id, "周末一起去唱歌"));
        assertTrue(holds("co.user." + b.id, "co.user." + me.id, "周末一起去唱歌"));
        assertEquals(9, me.diamonds); // 1.5 diamonds a sending: one now, the half carried
        // One private message is stored for each of the two receivers.
        assertEquals(2, ClubServer.store().pms.size());
        // and a picture to the group
        String picture = ClubServer.store().storeFile(me, "pm/images", "party.png", png());
        GroupSendingService.startSending(main, groupMessage(me, "[图片]"), 1, "image", picture, "0");
        runSendService(main);
        waitUntil("the picture at both", () -> ContactsArea.current().sendings.size() == 2);

        // 阿明 logs in on the phone after it: the message's row on her message tab reads the sender's nickname.
        MainActivity hers = switchUser(main, a.mobile);
        android.widget.ListView rows = messageTab(hers).findViewById(R.id.list);
        waitUntil("the sender's nickname on the message", () -> rows.getChildCount() == 1
                && "小赵".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_conversation_name)).getText()));
        // She opens the chat from it: the text reads, and the picture shows as a picture.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        com.norviza.clubprogram.view.club.activity.ChatActivity chat = next(hers, com.norviza.clubprogram.view.club.activity.ChatActivity.class);
        // The message list is found inside the first fragment of the chat screen.
        android.widget.ListView messages = ((com.norviza.clubprogram.easemob.widget.EaseChatMessageList)
                chat.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.message_list)).getListView();
        waitUntil("the text and the picture", () -> {
            // Laying out inside the poll lets rows for newly loaded messages exist before they are
            // searched.
            layOut(messages);
            return find(messages, v -> v.getId() == R.id.tv_chatcontent && v.isShown()
                    && "周末一起去唱歌".contentEquals(((TextView) v).getText())) != null
                    && find(messages, v -> v.getId() == R.id.chat_message_image_layout && v.isShown()) != null;
        });
    }

    @Test
    public void aGroupMessageIsRefusedForTooFewUsersForbiddenWordsOrNoDiamonds() {
        Store.User me = knownUser("13912000009", "小钱", 2);
        Store.User a = friend(me, "阿强", 150);
        Store.User b = friend(me, "阿伟", 150);
        MainActivity main = logIn("13912000009");

        // A single id is too few users, which the service marks with send_fail 2; forbidden words
        // below are marked with 1.
        MyApplication.getInstance().setGroupIds(String.valueOf(a.id));
        AdapterMessage one = groupMessage(me, "你好");
        GroupSendingService.startSending(main, one, 0, "你好", null, null);
        runSendService(main);
        waitUntil("too few users", () -> sendFail(me, one) == 2);

        MyApplication.getInstance().setGroupIds(a.id + "," + b.id);
        AdapterMessage banned = groupMessage(me, "加我微信");
        GroupSendingService.startSending(main, banned, 0, "加我微信", null, null);
        runSendService(main);
        waitUntil("the forbidden words", () -> sendFail(me, banned) == 1);

        // With no diamonds, the refusal arrives as a message in my conversation with myself; no
        // sending is recorded and 阿强 receives nothing.
        me.diamonds = 0;
        GroupSendingService.startSending(main, groupMessage(me, "在吗"), 0, "在吗", null, null);
        runSendService(main);
        waitUntil("the recharge prompt", () -> holds("co.user." + me.id, "co.user." + me.id, "每次群发仅需1.5钻石，请前往充值"));
        assertTrue(ContactsArea.current().sendings.isEmpty());
        assertTrue(AdapterServer.getInstance().messagesOf("co.user." + a.id, "co.user." + me.id).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** A user the signed-in user talks with, at the given intimacy (10 a friend, 100 a close one). */
    private static Store.User friend(Store.User me, String nickname, long intimacy) {
        // The mobile is 139 followed by 20000000 plus the current user count, e.g. with 3 users it
        // is 13920000003, so numbers stay unique while users are only added.
        Store.User other = knownUser("139" + (20000000 + ClubServer.store().users().size()), nickname, 2);
        ClubServer.store().relation(me, other).intimacy = intimacy;
        return other;
    }

    /** The message the group sending shows in the user's own conversation, as the send screen keeps it. */
    private static AdapterMessage groupMessage(Store.User me, String text) {
        // The message is saved on the client before the service runs, under my own id as
        // conversation.
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + me.id);
        AdapterClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    /**
     * Returns 0 when the message is not stored yet or has no flag, so a wait for 1 or 2 keeps
     * polling.
     */
    private static int sendFail(Store.User me, AdapterMessage message) {
        for (AdapterMessage m : AdapterServer.getInstance().messagesOf("co.user." + me.id, "co.user." + me.id)) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return m.getIntAttribute("send_fail", 0);
            }
        }
        return 0;
    }

    /**
     * Matches the whole text exactly against every message the user holds in that conversation.
     */
    private static boolean holds(String user, String conversationId, String text) {
        for (AdapterMessage m : AdapterServer.getInstance().messagesOf(user, conversationId)) {
            if (text.equals(m.getText())) {
                return true;
            }
        }
        return false;
    }

    private static void runSendService(Activity from) {
        // getNextStartedService removes the intent it returns, so each startSending needs exactly
        // one call here; without one the assertion fails.
        Intent started = shadowOf(from.getApplication()).getNextStartedService();
        assertNotNull("GroupSendingService started", started);
        assertEquals(GroupSendingService.class.getName(), started.getComponent().getClassName());
        // Runs create and then one start command with flags 0 and start id 1, as the system would.
        Robolectric.buildService(GroupSendingService.class, started).create().startCommand(0, 1);
    }

    private static void searchFor(SearchFriendActivity search, String keyword) {
        EditText edit = search.findViewById(R.id.edit_friend_id);
        edit.setText(keyword);
        // Firing the search action stands in for the keyboard's search key; idling the main looper
        // then runs the work the handler posted.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(SideBar sideBar, int index, int count) {
        // The touch lands in the middle of the letter's band: for a height of 260 and 26 letters,
        // index 4 gives y = 4.5 × 10 = 45.
        float y = (index + 0.5f) * sideBar.getHeight() / count;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        // Idling 20 ms lets delayed callbacks of the touch run before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void confirmDialog() {
        // Waits until a dialog is actually showing, because it may be posted after the click that
        // opens it.
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.dialog_ok);
    }

    private static String nameAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        // Unlike nameIn, this fails at once when the row is not bound.
        return ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    private static String nameIn(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1600 makes the RecyclerView bind rows, so a
        // holder can be found without an activity pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** The letter header of a row, or null when the row has none. */
    private static String letterAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        TextView letter = holder.itemView.findViewById(R.id.tv_letter);
        // A header that is GONE or INVISIBLE counts as none.
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
    }

    private static void clickRow(Activity activity, int listId, int position) {
        layOut(activity);
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        enableBoundClicks();
        // The click is followed by idling so the work it posts, such as selecting the row, has run
        // when the method returns.
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity activity, String text) {
        // The decor view is laid out first so list rows exist, then searched for a shown TextView
        // with exactly this text.
        layOut(activity);
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) != null;
    }

    private static void layOut(Activity activity) {
        layOut(activity.getWindow().getDecorView());
    }

}
