/*
 * Drives the app under Robolectric from a real login through gift sending, lucky bags, wish lists
 * and recharge. Each test checks both what the screens show and what ClubServer's store records.
 * Tests seed users into the shared ClubServer.store() with knownUser or member, log in, then open
 * a chat or show a dialog fragment directly. They act through tap and click and poll with
 * waitUntil, because the server's answers arrive asynchronously. The helpers at the bottom find
 * added fragments anywhere in an activity's fragment tree, wait for a dialog fragment's window,
 * and turn a tap on a label into a click on its nearest clickable ancestor. The store is mutated
 * directly both before login and mid-test, and a few blocks hold its monitor to catch a screen
 * before its data arrives.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.LuckyBagDetailActivity;
import com.norviza.clubprogram.view.microphone.GiftChooseDialogFragment;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.WishListDialogFragment;
import com.norviza.clubprogram.view.microphone.WishListNumChooseDialogFragment;
import com.norviza.clubprogram.view.microphone.WishListReplyChooseDialogFragment;
import com.norviza.clubprogram.widget.FirstRechargeDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.SendClubGiftDialogFragment;
import com.norviza.clubprogram.widget.SendGiftDialogFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubserver.ClubServer;
import clubserver.GiftArea;
import clubserver.LuckyBagArea;
import clubserver.Store;

/**
 * Gifts, wish lists and recharge: gifts (the gift dialogs list the server's gifts; a gift is paid
 * from the balance and reaches the chat as a gift message; too low a balance leads to recharge; a
 * woman's wish list is kept by the server and filled by the gifts given towards it) and recharge (the
 * recharge dialogs list the server's offers and hand the order to the payment, which does not pay:
 * the balance stays and the app says so). Each starts from the app's start with the real login.
 * The dialogs whose openers belong to other screens are opened the way those screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest extends AppTestSupport {

    // ---------------------------------------------------------------- gifts

    @Test
    public void aGiftSentInTheChatIsPaidFromTheBalanceAndShownAsAGiftMessage() {
        // the operators also offer the lucky bag among the 守护 gifts
        LuckyBagArea.Bag bag = LuckyBagArea.current().bag(9001L);
        // Builds a gift from lucky bag 9001 with the bag's template id, name and diamond price,
        // filed under the 守护 scene. It is added to the store before login, so the gift panel
        // loaded later lists it there.
        GiftArea.Gift offered = new GiftArea.Gift((int) bag.giftTemplateId, bag.name, bag.gift.diamond, "守护");
        offered.description = bag.description;
        ClubServer.store().gifts.gifts.add(offered);
        // She is a known user of sex 2, and he is a member holding 500 diamonds, the balance that
        // every later figure in this test is measured from.
        Store.User her = knownUser("13900000002", "小美", 2);
        Store.User me = member("13900000001", "阿强", 1, 500);
        ChatActivity chat = openChat(logIn("13900000001"), her);
        View screen = chat.getWindow().getDecorView();
        waitUntil("the chat to show her", () -> find(screen, "小美") != null);

        // As the panel opens, before its gifts come (the server answers once it stands open): the
        // grid, and no bag buttons or bag description over it.
        View panel;
        // Holding the store's monitor keeps any server work that locks the same store waiting, so
        // these assertions see the panel after it opens but before its gifts arrive.
        synchronized (ClubServer.store()) {
            panel = root(openGiftMenu(chat, "小美"));
            assertTrue(panel.findViewById(R.id.recycle_View).isShown());
            assertFalse(panel.findViewById(R.id.btn_lucky_bag_1).isShown() || panel.findViewById(R.id.luckyBagDesTv).isShown());
        }
        // Once the lock is released the gifts load; the bag controls must still stay hidden on the
        // default tab, which shows only the grid.
        waitUntil("the server's gifts", () -> find(panel, "玫瑰花") != null);
        assertFalse(panel.findViewById(R.id.btn_lucky_bag_1).isShown() || panel.findViewById(R.id.luckyBagDesTv).isShown());
        tap(find(panel, "玫瑰花"));
        click(panel, R.id.btn_send_gift);

        // Waiting for exactly one recorded send also catches a double send from a single tap.
        waitUntil("the gift to be recorded", () -> ClubServer.store().gifts.sent.size() == 1);
        // 500 minus the rose's price of 20 gives 480; the same 20 appears below as her income.
        assertEquals(480, me.diamonds);
        GiftArea.SentGift sent = ClubServer.store().gifts.sent.get(0);
        assertEquals("玫瑰花", sent.gift.name);
        assertEquals(String.valueOf(her.id), sent.targetId);
        // The conversation id has the same "co.user." plus user id form that openChat uses to
        // start the chat.
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id);
        waitUntil("the gift message in the chat", () -> giftMessage(conversation) != null);
        assertEquals("co.user." + her.id, giftMessage(conversation).getTo());
        waitUntil("the chat to show the gift", () -> find(screen, v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().contains("玫瑰花")) != null);
        // The app's cached user info is refreshed on its own schedule, separately from the
        // server's balance, so this waits until its diamond string reads 480 as well.
        waitUntil("the balance shown", () -> "480".equals(MyApplication.getInstance().getUserInfo().getAssetDiamond()));
        // the price is her income; his diamond records show what he gave
        assertEquals(20, ClubServer.store().ledger.account(her.id).incomeBalance());
        assertEquals("赠送礼物【玫瑰花】x1", ClubServer.store().ledger.account(me.id).diamondRecords.get(0).get("remark"));

        // the panel's bag page: a lucky bag opens into one of its gifts, with fragments for both sides
        tap(find(screen, v -> v instanceof TextView && "礼物".contentEquals(((TextView) v).getText()) && v.isShown()));
        View bags = root(shown(chat, GiftDialogFragment.class));
        RecyclerView tabs = bags.findViewById(R.id.tab_title);
        // Three scenes are expected: the default gifts at position 0, 守护 at 1 and 福袋 at 2, the
        // positions the taps below rely on.
        waitUntil("the scenes", () -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 3);

        // a plain gift has no bag description; the lucky bag among the 守护 gifts shows its own, which opens its detail
        View description = bags.findViewById(R.id.luckyBagDes);
        assertFalse(description.isShown());
        // Scrolling and then laying out makes the tab list bind the holder at that position;
        // without the layout pass findViewHolderForAdapterPosition can return null.
        tabs.scrollToPosition(1);
        layOut(bags);
        tap(find(tabs.findViewHolderForAdapterPosition(1).itemView, "守护"));
        waitUntil("the 守护 gifts", () -> find(bags, bag.name) != null);
        // a gift tab shows the grid and the send button, not the bag buttons
        assertTrue(bags.findViewById(R.id.recycle_View).isShown() && bags.findViewById(R.id.btn_send_gift).isShown());
        assertFalse(bags.findViewById(R.id.btn_lucky_bag_1).isShown());
        // Selecting the bag gift, not a plain gift, is what brings up the description row with the
        // bag's own text.
        tap(find(bags, bag.name));
        assertTrue(description.isShown());
        assertEquals(bag.description, ((TextView) bags.findViewById(R.id.luckyBagDesTv)).getText().toString());
        tap(description);
        // next returns the activity the chat starts when the description is tapped.
        View detail = next(chat, LuckyBagDetailActivity.class).getWindow().getDecorView();
        waitUntil("the bag's detail", () -> find(detail, bag.description) != null);

        tabs.scrollToPosition(2);
        layOut(bags);
        tap(find(tabs.findViewHolderForAdapterPosition(2).itemView, "福袋"));
        // the 福袋 tab shows the bag buttons, not the grid, the send button or a bag description
        assertTrue(bags.findViewById(R.id.btn_lucky_bag_1).isShown());
        assertFalse(bags.findViewById(R.id.recycle_View).isShown() || bags.findViewById(R.id.btn_send_gift).isShown()
                || description.isShown());
        // Opening the bag charges him and ends in a reward dialog that names the fragments he
        // received.
        click(bags, R.id.btn_lucky_bag_1);
        waitUntil("the bag to open", () -> ShadowDialog.getLatestDialog() instanceof app.dialog.GiftRewardDialog);
        // Both sides hold the same number of heart fragments after one opening, and that count
        // must be positive.
        long fragments = LuckyBagArea.current().holding(me, bag).fragments;
        assertTrue(fragments > 0);
        assertEquals(fragments, LuckyBagArea.current().holding(her, bag).fragments);
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), fragments + "个心动碎片和以下礼物"));
        // 480 less the 66 charged for opening gives 414, and her income grows by the same 66, from
        // 20 to 86.
        assertEquals(480 - 66, me.diamonds);
        assertEquals(20 + 66, ClubServer.store().ledger.account(her.id).incomeBalance());
    }

    /** Robolectric's setting that marks the windows added from now on as visible. */
    private static final String WINDOWS_VISIBLE = "robolectric.areWindowsMarkedVisible";

    /**
     * Clearing the property after every test keeps windows visible only in the test that sets it.
     */
    @After
    public void windowsAsBefore() {
        System.clearProperty(WINDOWS_VISIBLE);
    }

    /**
     * He holds 2000 diamonds, enough for the car; the test expects the send to raise their
     * intimacy to 1314 and both chats to show the cartoon.
     */
    @Test
    public void aGiftsCartoonPlaysOnceOnBothSidesAndThenTheChatShowsTheNewIntimacy() {
        Store.User her = knownUser("13900000102", "小美", 2);
        Store.User me = member("13900000101", "阿强", 1, 2000);
        MainActivity main = logIn("13900000101");
        ChatActivity chat = openChat(main, her);
        // windows shown count as visible, as on a device, so that an animated picture plays
        System.setProperty(WINDOWS_VISIBLE, "true");
        // Set after the chat opens, so the gift panel and everything added later count as visible
        // and the APNG animation runs.
        View panel = root(openGiftMenu(chat, "小美"));
        waitUntil("the server's gifts", () -> find(panel, "跑车") != null);
        tap(find(panel, "跑车"));
        click(panel, R.id.btn_send_gift);

        // the car's cartoon, the server's own APNG, plays one pass; then the panel closes by itself
        waitUntil("the cartoon to show", () -> panel.findViewById(R.id.cartoonImg).isShown());
        // search returns null once the dialog fragment is no longer added, which is how the
        // panel's self-closing is observed.
        waitUntil("the panel to close", () -> search(chat.getSupportFragmentManager(), GiftDialogFragment.class) == null);
        assertEquals(1314, ClubServer.store().relation(me, her).intimacy);
        TextView intimacy = chat.findViewById(R.id.intimacy_value_tv);
        // The chat header must show the server's new value, 1314, with its unit.
        waitUntil("the chat's new intimacy", () -> "心动值: 1314°C".contentEquals(intimacy.getText()));

        // her tap on his car in her chat plays its cartoon, which hides after its pass
        View hers = openChat(switchUser(main, "13900000102"), me).getWindow().getDecorView();
        View cartoon = hers.findViewById(R.id.cartoon_img);
        // Laying out on every poll lets the message list bind the arriving gift message; requiring
        // isShown picks the bound, visible gift row.
        waitUntil("his car in her chat", () -> {
            layOut(hers);
            return find(hers, v -> v.getId() == R.id.chat_gift_name && v.isShown()) != null;
        });
        assertFalse(cartoon.isShown());
        tap(find(hers, v -> v.getId() == R.id.chat_gift_name && v.isShown()));
        // Checked right after the tap, whose trailing 16 ms idle is shorter than the cartoon's
        // pass; the wait below then sees it hide.
        assertTrue("the cartoon plays", cartoon.isShown());
        waitUntil("the cartoon to end", () -> !cartoon.isShown());
    }

    @Test
    public void aManRechargedFromTheChatOpensItsGiftsAndABalanceTooLowForTheGiftOpensRechargeAndTakesNothing() {
        Store.User her = knownUser("13900000012", "小美", 2);
        // Five diamonds is too few for the castle, and totalPayMoney "0" overrides the "100" that
        // member writes.
        Store.User me = member("13900000011", "阿强", 1, 5);
        me.profile.put("totalPayMoney", "0"); // not VIP yet
        ChatActivity chat = openChat(logIn("13900000011"), her);

        // the gift cell sends him to the chat's recharge panel, where he pays ￥128 (VIP1)
        tapGiftCell(chat, "小美");
        waitUntil("the way to recharge", () -> ShadowDialog.getLatestDialog() instanceof app.dialog.TwoButtonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        View recharge = root(shown(chat, RechargeDialogFragment.class));
        ViewGroup grid = recharge.findViewById(R.id.gridLayout_recharge);
        // The six offers come from the server; the child at index 3 is the ￥128 offer named above.
        waitUntil("the server's offers", () -> grid.getChildCount() == 6);
        grid.getChildAt(3).performClick();
        ((CheckBox) recharge.findViewById(R.id.checkbox)).setChecked(true);
        // This sets the payment result for the next order only, using the same answer as the paid
        // case in the recharge test.
        PayTask.answerNextPayment("9000");
        click(recharge, R.id.btn_recharge);
        // After paying ￥128 the reloaded user info reports VIP level 1, which is what lets the
        // gift cell open the gifts.
        waitUntil("the app's user reloaded", () -> MyApplication.getInstance().getUserInfo().getVip() == 1);

        // the same cell, still open, now opens the gifts
        View screen = chat.getWindow().getDecorView();
        tap(find(screen, v -> v instanceof TextView && "礼物".contentEquals(((TextView) v).getText()) && v.isShown()));
        View panel = root(shown(chat, GiftDialogFragment.class));
        waitUntil("the server's gifts", () -> find(panel, "城堡") != null);
        tap(find(panel, "城堡"));
        click(panel, R.id.btn_send_gift);

        // Sending the castle with too small a balance brings the recharge panel back instead of
        // sending.
        shown(chat, RechargeDialogFragment.class);
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // 5 plus 1280 and 60 from the ￥128 offer; nothing is taken for the refused castle.
        assertEquals(5 + 1280 + 60, me.diamonds);
        assertTrue(ClubServer.store().gifts.sent.isEmpty());
    }

    @Test
    public void theClubInviteGiftDialogListsTheGiftsAndSendsTheChosenOne() {
        Store.User her = knownUser("13900000022", "小美", 2);
        Store.User me = member("13900000021", "阿强", 1, 100);
        MainActivity main = logIn("13900000021");
        // As the club screens open it: type 1 (invite), the club and the invited user.
        SendGiftDialogFragment dialog = new SendGiftDialogFragment();
        android.os.Bundle args = new android.os.Bundle();
        // Type 1 with a club id and the invited user's id are the arguments the club screens pass;
        // clubId 8 is only a value the dialog carries.
        args.putInt("type", 1);
        args.putInt("clubId", 8);
        args.putString("targetUserId", String.valueOf(her.id));
        dialog.setArguments(args);
        dialog.show(main.getSupportFragmentManager(), "SendGiftDialogFragment");
        View panel = root(shown(main, SendGiftDialogFragment.class));

        waitUntil("the server's gifts", () -> find(panel, "么么哒") != null);
        // The gifts are split over two pages of the ViewPager2.
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) panel.findViewById(R.id.vp_gift)).getAdapter().getItemCount());
        assertEquals("余额：100", ((TextView) panel.findViewById(R.id.tv_balance)).getText().toString());
        tap(find(panel, "么么哒"));
        // The send button is found by its shown 赠送 text, not by id.
        tap(find(panel, v -> v instanceof TextView && "赠送".contentEquals(((TextView) v).getText()) && v.isShown()));

        waitUntil("the gift to be recorded", () -> ClubServer.store().gifts.sent.size() == 1);
        // 100 minus the 么么哒 price of 52 leaves 48, which the app's cached balance must show once
        // the dialog closes.
        assertEquals(48, me.diamonds);
        assertEquals(String.valueOf(her.id), ClubServer.store().gifts.sent.get(0).targetId);
        waitUntil("the dialog to close", () -> !dialog.isAdded());
        assertEquals("48", MyApplication.getInstance().getUserInfo().getAssetDiamond());
    }

    @Test
    public void theMemberGiftDialogSendsToTheMemberAndTellsItsCaller() {
        Store.User her = knownUser("13900000032", "小美", 2);
        Store.User me = member("13900000031", "阿强", 1, 100);
        MainActivity main = logIn("13900000031");
        List<String> confirmed = new ArrayList<>();
        // The member handed to newInstance is the target the gift goes to and the one reported
        // back through the callback.
        SendClubGiftDialogFragment dialog = SendClubGiftDialogFragment.newInstance(1,
                new MemberData(String.valueOf(her.id), "小美", "", 2, 0, 0));
        // The callback only records "gift->nickname" strings; onCancelled stays empty because this
        // test never cancels.
        dialog.setSendCallback(new SendClubGiftDialogFragment.GiftSendCallback() {
            @Override
            public void onCancelled() {
            }

            @Override
            public void onGiftSendConfirmed(GiftTemplateData gift, MemberData member) {
                confirmed.add(gift.getName() + "->" + member.getNickname());
            }
        });
        dialog.show(main.getSupportFragmentManager(), "SendClubGiftDialogFragment");
        View panel = root(shown(main, SendClubGiftDialogFragment.class));

        // The dialog's header names the member before any gift loads.
        assertEquals("小美", ((TextView) panel.findViewById(R.id.tv_name)).getText().toString());
        waitUntil("the server's gifts", () -> find(panel, "小蛋糕") != null);
        tap(find(panel, "小蛋糕"));
        tap(find(panel, v -> v instanceof TextView && "赠送".contentEquals(((TextView) v).getText()) && v.isShown()));

        waitUntil("the member to be told", () -> confirmed.contains("小蛋糕->小美"));
        // 100 minus the 小蛋糕 price of 66 leaves 34.
        assertEquals(34, me.diamonds);
        assertEquals(String.valueOf(her.id), ClubServer.store().gifts.sent.get(0).targetId);
    }

    /**
     * Opens the wish list of the chat with that user and returns its view. Before her list comes
     * (the server answers once the dialog stands open), none of its three states shows.
     */
    private static View openWishList(MainActivity main, Store.User with) {
        // As in the chat gift test, holding the store's monitor lets the dialog open while the
        // server's wish-list answer waits. This way none of the three layouts may be visible yet.
        synchronized (ClubServer.store()) {
            WishListDialogFragment.newInstance(String.valueOf(with.id)).show(main.getSupportFragmentManager(), "WishListDialogFragment");
            View list = root(shown(main, WishListDialogFragment.class));
            assertFalse(list.findViewById(R.id.femaleNoWishLayout).isShown() || list.findViewById(R.id.addingWishLayout).isShown()
                    || list.findViewById(R.id.hasWishLayout).isShown());
            return list;
        }
    }

    @Test
    public void aWomanSetsAWishThatTheServerKeepsAndHerListShows() {
        Store.User him = knownUser("13900000042", "阿强", 1);
        Store.User me = knownUser("13900000041", "小美", 2);
        MainActivity main = logIn("13900000041");
        // As her chat with him opens it from the 心愿单 menu.
        View list = openWishList(main, him);
        // getVisibility is read rather than isShown so the check holds whatever the parents'
        // state; the empty layout must be VISIBLE and the list layout GONE.
        waitUntil("the empty list", () -> list.findViewById(R.id.femaleNoWishLayout).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.hasWishLayout).getVisibility() == View.GONE);
        // one state at a time: the empty list offers adding, then the form shows alone
        assertTrue(list.findViewById(R.id.addWishButton).isShown());
        assertFalse(list.findViewById(R.id.giftChooseView).isShown() || list.findViewById(R.id.recyclerView).isShown());

        click(list, R.id.addWishButton);
        assertTrue(list.findViewById(R.id.giftChooseView).isShown());
        assertFalse(list.findViewById(R.id.addWishButton).isShown() || list.findViewById(R.id.recyclerView).isShown());
        // A wish needs a gift, a count and a way to thank.
        click(list, R.id.sendView);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        click(list, R.id.giftChooseView);
        // The gift chooser is a separate fragment; confirming a pick there writes the gift's name
        // back into the wish form.
        GiftChooseDialogFragment choose = shown(main, GiftChooseDialogFragment.class);
        waitUntil("the server's gifts", () -> find(root(choose), "香水") != null);
        tap(find(root(choose), "香水"));
        click(root(choose), R.id.tv_confirm);
        assertEquals("香水", ((TextView) list.findViewById(R.id.giftNameTv)).getText().toString());

        click(list, R.id.numChooseView);
        View numbers = root(shown(main, WishListNumChooseDialogFragment.class));
        // The number chooser closes on a pick and writes only the digits, 10, into the form.
        tap(find(numbers, "10（十全十美）"));
        assertEquals("10", ((TextView) list.findViewById(R.id.giftNumTv)).getText().toString());

        click(list, R.id.thanksChooseView);
        View ways = root(shown(main, WishListReplyChooseDialogFragment.class));
        waitUntil("the server's ways to thank", () -> find(ways, "语音感谢") != null);
        tap(find(ways, "语音感谢"));
        click(list, R.id.sendView);

        // wishesOf returns the server's wishes for her; exactly one must appear with the chosen
        // gift, count and way to thank.
        waitUntil("the wish to be kept", () -> ClubServer.store().gifts.wishesOf(me.id).size() == 1);
        GiftArea.Wish wish = ClubServer.store().gifts.wishesOf(me.id).get(0);
        assertEquals("香水", wish.gift.name);
        assertEquals(10, wish.giftCount);
        assertEquals("语音感谢", wish.waysToThank);
        waitUntil("her list to show it", () -> find(list, "香水x10个") != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.hasWishLayout).getVisibility());
        assertFalse(list.findViewById(R.id.sendView).isShown() || list.findViewById(R.id.addWishButton).isShown());
        // Nothing has been given yet, so the wish's progress reads 0 of 10.
        assertEquals("0/10", ((TextView) find(list, "0/10")).getText().toString());
    }

    @Test
    public void withOnlyLuckyBagsOnOfferTheWishGiftPanelOpensWithNothingToPick() {
        Store.User him = knownUser("13900000044", "阿强", 1);
        knownUser("13900000043", "小美", 2);
        // The operator offers no ordinary gifts: the server's one scene is the lucky bags, which the
        // wish's gift panel leaves out.
        ClubServer.store().gifts.scenes.clear();
        MainActivity main = logIn("13900000043");
        View list = openWishList(main, him);
        waitUntil("the empty list", () -> list.findViewById(R.id.femaleNoWishLayout).getVisibility() == View.VISIBLE);
        click(list, R.id.addWishButton);
        // What the app would crash on reaches RxJava's error handler here.
        List<Throwable> uncaught = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected instead of crashing; reset in
        // finally restores default handling for later tests even if a step fails.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(uncaught::add);
        GiftChooseDialogFragment choose;
        View panel;
        try {
            click(list, R.id.giftChooseView);
            choose = shown(main, GiftChooseDialogFragment.class);
            panel = root(choose);
            // waitUntil is used as a two-second pause: its condition only becomes true when the
            // time is up, giving the server's scenes and any error time to arrive.
            long end = System.currentTimeMillis() + 2000;
            waitUntil("the server's scenes", () -> System.currentTimeMillis() >= end);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
        // Comparing against an empty list puts any collected throwables in the failure message.
        assertEquals(new ArrayList<Throwable>(), uncaught);
        assertTrue(choose.isAdded());
        assertEquals(null, find(panel, "福袋"));

        // Tapping the chooser's background leaves it without a pick, so sending is still refused
        // for want of a gift.
        click(panel, R.id.dialogBackgroundView);
        click(list, R.id.sendView);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManSeesHerWishesAndHisGiftFillsTheOneHeSupports() {
        Store.User her = knownUser("13900000052", "小美", 2);
        Store.User me = member("13900000051", "阿强", 1, 1000);
        // Template 2 is the rose, as the list's "玫瑰花x3个" shows; she wishes for three of them.
        wishOf(her, 2, 3);
        MainActivity main = logIn("13900000051");
        View list = openWishList(main, her);
        waitUntil("her wish", () -> find(list, "玫瑰花x3个") != null);
        // then her list alone: neither the empty state's adding nor the form
        assertTrue(list.findViewById(R.id.hasWishLayout).isShown());
        assertFalse(list.findViewById(R.id.addWishButton).isShown() || list.findViewById(R.id.giftChooseView).isShown());
        // A man viewing her list sees the prompt to fulfil her wish.
        assertEquals("帮她实现心愿", ((TextView) list.findViewById(R.id.tipTv)).getText().toString());

        // The row's visible tv_trace control opens a count dialog, picked up as the latest dialog.
        tap(find(list, v -> v.getId() == R.id.tv_trace && v.isShown()));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.dialog_gift_count)).setText("2");
        count.findViewById(R.id.dialog_ok).performClick();

        // completeCount counts the gifts this user gave toward the wish; two roses must be
        // credited to him.
        waitUntil("the wish to fill", () -> ClubServer.store().gifts.wishesOf(her.id).get(0).completeCount(me.id) == 2);
        // 1000 minus two roses at 20 each gives 960, and the app's cached balance must match.
        assertEquals(960, me.diamonds);
        waitUntil("the progress shown", () -> find(list, "2/3") != null);
        assertEquals("960", MyApplication.getInstance().getUserInfo().getAssetDiamond());
    }

    /** Her wish for count of the gift, as her own list would have made it. */
    private static void wishOf(Store.User her, int giftTemplateId, long count) {
        // Adds the wish directly in the store, bypassing the dialog, always with 私信感谢 as the way
        // to thank.
        GiftArea.Gifts gifts = ClubServer.store().gifts;
        gifts.addWish(her, gifts.gift(giftTemplateId), count, "私信感谢");
    }

    @Test
    public void wishRulesTheDialogChecksAndTheServerKeeps() {
        Store.User him = knownUser("13900000062", "阿强", 1);
        Store.User me = knownUser("13900000061", "小美", 2);
        // Fills her list to GiftArea.MAX_WISHES with a different template per wish, 1 upward, one
        // gift each; the wait below expects that limit to be 5.
        for (int i = 0; i < GiftArea.MAX_WISHES; i++) {
            wishOf(me, 1 + i, 1);
        }
        MainActivity main = logIn("13900000061");
        WishListDialogFragment wishes = WishListDialogFragment.newInstance(String.valueOf(him.id));
        wishes.show(main.getSupportFragmentManager(), "WishListDialogFragment");
        View list = root(shown(main, WishListDialogFragment.class));
        waitUntil("her five wishes", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 5);
        // A full list offers no more adding.
        assertEquals(View.GONE, list.findViewById(R.id.addWishTv2).getVisibility());

        // Deleting one after confirming.
        layOut(list);
        // Laying out first binds the rows so a visible delete control exists; its tap opens a
        // confirmation whose OK button performs the delete.
        tap(find(list, v -> v.getId() == R.id.iv_check && v.isShown()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The server's count must drop to 4 first, and the adapter must then follow.
        waitUntil("the wish to be deleted", () -> ClubServer.store().gifts.wishesOf(me.id).size() == 4);
        waitUntil("the list to follow", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 4);
    }

    // ---------------------------------------------------------------- recharge

    @Test
    public void rechargeListsTheServersOffersAndAnUnpaidOrderLeavesTheBalance() {
        // He starts with 30 diamonds, the balance an unpaid order must leave unchanged.
        Store.User me = member("13900000071", "阿强", 1, 30);
        MainActivity main = logIn("13900000071");
        // As the diamond row of the my page opens it.
        new RechargeDialogFragment().show(main.getSupportFragmentManager(), "RechargeDialogFragment");
        View panel = root(shown(main, RechargeDialogFragment.class));
        ViewGroup grid = panel.findViewById(R.id.gridLayout_recharge);
        waitUntil("the server's offers", () -> grid.getChildCount() == 6);
        // The child at index 2 is the ￥68 offer with a 20-diamond bonus; the first-charge banner
        // shows because he has no paid order.
        assertEquals("￥ 68", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_money_amount)).getText().toString());
        assertEquals("多送20钻石", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_discount_description)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.frameLayout_first_charge).getVisibility());
        assertEquals("30", ((TextView) panel.findViewById(R.id.tv_asset)).getText().toString());

        grid.getChildAt(2).performClick();
        ((CheckBox) panel.findViewById(R.id.checkbox)).setChecked(true);
        // No payment answer is set, so the payment comes back as cancelled and the order stays
        // unpaid.
        click(panel, R.id.btn_recharge);

        waitUntil("the payment to answer", () -> "充值取消".equals(ShadowToast.getTextOfLatestToast()));
        List<GiftArea.Order> orders = ClubServer.store().gifts.ordersOf(me.id);
        assertEquals(1, orders.size());
        // The ￥68 offer's pay template is 13, and payType "1" is the method used when WeChat Pay
        // was not chosen; choosing it gives "2".
        assertEquals(13, orders.get(0).template.payTemplateId);
        assertEquals("1", orders.get(0).payType);
        assertFalse(orders.get(0).paid);
        assertEquals(30, me.diamonds);
        assertEquals("30", MyApplication.getInstance().getUserInfo().getAssetDiamond());

        // a payment the test has Alipay answer as paid reaches the server as Alipay's notice would
        PayTask.answerNextPayment("9000");
        // The second press makes a second order, index 1, which this time is paid.
        click(panel, R.id.btn_recharge);
        waitUntil("the payment to answer", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ClubServer.store().gifts.ordersOf(me.id).get(1).paid);
        // 30 plus 680 for ￥68 and the 20 bonus gives 730.
        assertEquals(30 + 680 + 20, me.diamonds);
        // totalPayMoney grows from member's "100" by 68 to "168".
        assertEquals("168", me.profile.get("totalPayMoney"));
    }

    @Test
    public void theFirstRechargeMakesAnOrderForTheChosenOfferThatStaysUnpaid() {
        Store.User me = member("13900000081", "阿强", 1, 0);
        MainActivity main = logIn("13900000081");
        // As the home page's recharge badge opens it.
        new FirstRechargeDialogFragment().show(main.getSupportFragmentManager(), "FirstRechargeDialogFragment");
        FirstRechargeDialogFragment dialog = shown(main, FirstRechargeDialogFragment.class);
        View panel = root(dialog);
        ((ViewGroup) panel.findViewById(R.id.ll_recharge_item_container)).getChildAt(0).performClick();
        click(panel, R.id.tv_pay_forward);

        waitUntil("the payment to answer", () -> "充值取消".equals(ShadowToast.getTextOfLatestToast()));
        List<GiftArea.Order> orders = ClubServer.store().gifts.ordersOf(me.id);
        assertEquals(1, orders.get(0).template.payTemplateId);
        assertFalse(orders.get(0).paid);
        assertEquals(0, me.diamonds);
        // Even unpaid, the first-recharge dialog closes once the payment answers.
        waitUntil("the dialog to close", () -> !dialog.isAdded());
    }

    @Test
    public void rechargeRulesAgreementFirstAndTheFirstOfferOnlyOnce() {
        Store.User me = member("13900000091", "阿强", 1, 0);
        MainActivity main = logIn("13900000091");
        new RechargeDialogFragment().show(main.getSupportFragmentManager(), "RechargeDialogFragment");
        View panel = root(shown(main, RechargeDialogFragment.class));
        ViewGroup grid = panel.findViewById(R.id.gridLayout_recharge);
        waitUntil("the server's offers", () -> grid.getChildCount() == 6);
        // With the agreement unticked, pressing recharge only toasts, and no order reaches the
        // server.
        click(panel, R.id.btn_recharge);
        assertEquals("请先阅读并同意", ShadowToast.getTextOfLatestToast());
        assertTrue(ClubServer.store().gifts.ordersOf(me.id).isEmpty());

        // WeChat Pay needs WeChat on the phone; the order is made but cannot be paid.
        ((CheckBox) panel.findViewById(R.id.checkbox)).setChecked(true);
        // Choosing WeChat Pay makes an order with payType "2", but it cannot be paid because
        // WeChat is absent.
        click(panel, R.id.frameLayout_wechatPay);
        click(panel, R.id.btn_recharge);
        waitUntil("the app to say so", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ClubServer.store().gifts.ordersOf(me.id).get(0).payType);

        // Once a recharge was paid, the first-recharge offer is refused.
        ClubServer.store().gifts.ordersOf(me.id).get(0).paid = true;
        new FirstRechargeDialogFragment().show(main.getSupportFragmentManager(), "FirstRechargeDialogFragment");
        FirstRechargeDialogFragment first = shown(main, FirstRechargeDialogFragment.class);
        click(root(first), R.id.tv_pay_forward);
        waitUntil("the refusal", () -> "您已享受过首充优惠".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the dialog to close", () -> !first.isAdded());
        // The refusal creates no new order; only the unpaid WeChat order remains, and the balance
        // stays 0.
        assertEquals(1, ClubServer.store().gifts.ordersOf(me.id).size());
        assertEquals(0, me.diamonds);
    }

    // ---------------------------------------------------------------- helpers

    /** A user as registration leaves one (registered now), with a VIP level and diamonds. */
    private static Store.User member(String mobile, String nickname, int sex, long diamonds) {
        // Builds on knownUser and adds a creation time of now, a totalPayMoney of "100" that tests
        // may overwrite, and the given diamond balance.
        Store.User user = knownUser(mobile, nickname, sex);
        // The time is formatted in the JVM's default time zone, in the form the profile's other
        // dates use.
        user.profile.put("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.profile.put("totalPayMoney", "100");
        user.diamonds = diamonds;
        return user;
    }

    /** The chat with her, as the conversation list opens it. */
    private static ChatActivity openChat(MainActivity main, Store.User her) {
        // startChat launches the chat for the conversation id "co.user." plus her id; next returns
        // the activity it started.
        ChatActivity.startChat(main, "co.user." + her.id);
        return next(main, ChatActivity.class);
    }

    /** Once the chat knows her, its "more" grid, then the 礼物 cell there: the gift dialog. */
    private static GiftDialogFragment openGiftMenu(ChatActivity chat, String herName) {
        // The dialog is awaited with shown, since the gift dialog is added asynchronously after
        // the tap.
        tapGiftCell(chat, herName);
        return shown(chat, GiftDialogFragment.class);
    }

    /**
     * The chat must first show her name, so the input bar and menu belong to a loaded chat.
     */
    private static void tapGiftCell(ChatActivity chat, String herName) {
        View screen = chat.getWindow().getDecorView();
        waitUntil("the chat to show her", () -> find(screen, herName) != null);
        // The input bar's own "more" button (the chat's title bar has another).
        click(find(screen, v -> v instanceof com.norviza.clubprogram.easemob.widget.EaseChatPrimaryMenu), R.id.iv_more);
        // Waits for a visible 礼物 cell, because the menu grid opens after the more button's click.
        waitUntil("the chat menu", () -> find(screen, v -> v instanceof TextView && "礼物".contentEquals(((TextView) v).getText()) && v.isShown()) != null);
        tap(find(screen, "礼物"));
    }

    /**
     * Returns the first message whose message_type attribute is "gift", or null; a missing
     * attribute reads as "" and never matches, and a null conversation, not created yet, also
     * gives null.
     */
    private static AdapterMessage giftMessage(AdapterConversation conversation) {
        if (conversation == null) {
            return null;
        }
        for (AdapterMessage message : conversation.getAllMessages()) {
            if ("gift".equals(message.getStringAttribute("message_type", ""))) {
                return message;
            }
        }
        return null;
    }

    /** The shown fragment of the type anywhere on the activity, within other fragments too. */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // The search is repeated after the wait because the wait's condition does not keep the
        // fragment it found.
        waitUntil(type.getSimpleName() + " to show", () -> search(activity.getSupportFragmentManager(), type) != null);
        return search(activity.getSupportFragmentManager(), type);
    }

    /**
     * Searches depth first through each fragment's child manager, in manager order, and returns
     * the first match. Fragments not added, such as ones being removed, are skipped with their
     * children, so a closing dialog is never returned.
     */
    private static <T extends Fragment> T search(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = search(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View root(DialogFragment dialog) {
        // getDialog and getView stay null until the fragment's show transaction has run and
        // created them, so the window is read only after both exist.
        waitUntil(dialog.getClass().getSimpleName() + "'s window", () -> dialog.getDialog() != null && dialog.getView() != null);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Matches the whole text exactly through contentEquals; a view whose text merely contains it
     * does not match.
     */
    private static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** A tap on what the view shows: the nearest view that takes clicks gets it. */
    private static void tap(View view) {
        // A null view means the label was not found, and the test fails here with a clear
        // assertion rather than a NullPointerException.
        assertNotNull(view);
        View target = view;
        // Climbs from the label to the first clickable ancestor, as a real touch would deliver it,
        // stopping at the root when nothing is clickable.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        // Idling the main looper for about one frame before and after the click lets pending
        // layout run first and posted work from the click run after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        target.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
}
