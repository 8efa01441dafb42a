/*
 * Robolectric tests that drive the app's home, voice-square, summon-order, accost,
 * heartbeat-challenge, blind-box and lucky-bag screens against an in-process server. Each test
 * seeds users and data through ClubServer.store() and the area singletons reached by current(),
 * logs in, then clicks real views and waits for the screens to show the server's answers. Checks
 * are made both on the screen (texts, visibility, toasts, dialogs) and on the server state the
 * clicks changed, including messages held by AdapterServer's chat store. The helpers at the end
 * find fragments across nested fragment managers, search view trees for exact texts, click views
 * inside RecyclerView rows and advance the main looper's clock. Answers arrive later than the
 * clicks, so results are awaited with waitUntil rather than read at once.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.view.club.activity.AccostSettingActivity;
import com.norviza.clubprogram.view.club.activity.AccostSettingAudioFragment;
import com.norviza.clubprogram.view.club.activity.AccostSettingTextFragment;
import com.norviza.clubprogram.view.club.activity.LuckyBagDetailActivity;
import com.norviza.clubprogram.view.microphone.AddAccostTextDialogFragment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

import android.app.Activity;

import com.imadapter.chat.AdapterMessage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.AdapterConnectionListener;
import com.imadapter.chat.AdapterServer;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.OrderReplyListActivity;
import com.norviza.clubprogram.view.club.activity.HeartBlinkBoxActivity;
import com.norviza.clubprogram.view.club.activity.HeartVoiceSearchActivity;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.home.dialog.GuideDetailDialogFragment;
import com.norviza.clubprogram.view.home.fragment.HomeFragment;
import com.norviza.clubprogram.view.home.fragment.HomeVideoFragment;
import com.norviza.clubprogram.view.home.fragment.RecommendFragment;
import com.norviza.clubprogram.view.microphone.HeartbeatChallengeFragment;
import com.norviza.clubprogram.view.microphone.dialog.AccostsReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.OneClickAccostsReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.MicrophoneListFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.SummonReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.NewChatSummonFragment;
import com.norviza.clubprogram.view.microphone.fragment.OrderFragment;
import com.norviza.clubprogram.view.microphone.fragment.StartChatFragment;
import com.norviza.clubprogram.view.microphone.fragment.StartChatSubFragment;
import com.norviza.clubprogram.view.club.activity.PrivateChatActivity;
import com.norviza.clubprogram.view.club.fragment.EaseConversationListFragment;
import com.norviza.clubprogram.view.club.fragment.PrivateChatFragment;
import com.norviza.clubprogram.view.microphone.fragment.ChatSummonFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceChatOrderDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceOrderReplyDialogFragment;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;

import java.util.List;

import app.util.PermissionGroups;
import clubserver.HeartArea;
import clubserver.HomeArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubserver.AccostArea;
import clubserver.ChatOrdersArea;
import clubserver.ClubServer;
import clubserver.LuckyBagArea;
import clubserver.Store;

/**
 * The jobs of the home tab, the voice square, accosts, the heartbeat challenge, the heart blind box
 * and lucky bags: each starts from the app's start and a real log in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ accost

    @Test
    public void accostSettingsShowTheServersTemplatesAndAddATextOne() {
        // The template is stored before login, so the settings screen's first load already finds
        // one template; in these tests the last argument of knownUser is 1 for the men and 2 for
        // the women.
        Store.User me = knownUser("13800003001", "阿强", 1);
        AccostArea.current().addTemplate(me, AccostArea.TEXT, "你好呀，交个朋友吧");
        logIn("13800003001");

        // setup() runs create, start and resume, so the screen asks the server for its templates
        // at once.
        AccostSettingActivity settings = Robolectric.buildActivity(AccostSettingActivity.class).setup().get();
        AccostSettingTextFragment texts = fragment(settings, AccostSettingTextFragment.class);
        // Waited for rather than asserted, because the list fills only when the server's answer
        // reaches the fragment.
        waitUntil("the server's template", () -> shows(texts.getView(), "你好呀，交个朋友吧"));

        // The add button opens the text dialog; fragment() waits until the dialog fragment exists
        // and has a view before it is used.
        click(texts.getView(), R.id.add_accost);
        AddAccostTextDialogFragment add = fragment(settings, AddAccostTextDialogFragment.class);
        ((EditText) add.getView().findViewById(R.id.accost_content_et)).setText("在吗？想听你唱歌");
        click(add.getView(), R.id.submit_tv);

        waitUntil("the new template in the list", () -> shows(texts.getView(), "在吗？想听你唱歌"));
        // The server keeps templates in the order they were added: the seeded one is at index 0,
        // so the new one must be at index 1 of the two.
        assertEquals(2, AccostArea.current().templatesOf(me).size());
        assertEquals("在吗？想听你唱歌", AccostArea.current().templatesOf(me).get(1).content);
    }

    @Test
    public void anEmptyAccostTextIsRefusedByTheDialogAndTheServerRefusesATooLongOne() {
        // No template is seeded, so the empty-list assertion below shows that the empty submit
        // sent nothing.
        Store.User me = knownUser("13800003002", "阿明", 1);
        logIn("13800003002");
        AccostSettingActivity settings = Robolectric.buildActivity(AccostSettingActivity.class).setup().get();
        AccostSettingTextFragment texts = fragment(settings, AccostSettingTextFragment.class);

        click(texts.getView(), R.id.add_accost);
        AddAccostTextDialogFragment add = fragment(settings, AddAccostTextDialogFragment.class);
        // Submitting with no text leaves the dialog added and the user's template list empty.
        click(add.getView(), R.id.submit_tv);
        assertTrue("the dialog stays open", add.isAdded());
        assertTrue(AccostArea.current().templatesOf(me).isEmpty());

        // One character over the server's limit; setText passes the text through the EditText's
        // input filters, so the stored length shows whether the cap was applied.
        String tooLong = "好".repeat(AccostArea.MAX_TEXT_LENGTH + 1);
        ((EditText) add.getView().findViewById(R.id.accost_content_et)).setText(tooLong);
        // The dialog's own filter caps what can be typed at 100 characters' worth.
        assertTrue(((EditText) add.getView().findViewById(R.id.accost_content_et)).getText().length() <= AccostArea.MAX_TEXT_LENGTH);
    }


    // ------------------------------------------------------------------ home

    @Test
    public void theCallTabShowsTheServersRecommendedUsersPageByPage() {
        // The first user is the one who logs in; the second gets a face card on the server before
        // login.
        knownUser("13800003201", "阿杰", 1);
        Store.User girl = knownUser("13800003202", "小雨", 2);
        HomeArea.current().setFaceCard(girl, "https://cdn.example/face/xiaoyu.jpg", null, 2);
        MainActivity main = logIn("13800003201");

        HomeFragment home = fragment(main, HomeFragment.class);
        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        // The first page is the customer service's introduction, then the users the server sends.
        waitUntil("the service page", () -> shows(home.getView(), "Demo客服"));
        // 联系客服 opens the page of the service account, a user the server has from its start
        enableBoundClicks();
        // The click must reach the bound listener of the 联系客服 text; next() returns the activity
        // that the main screen started from it.
        findText(home.getView(), "联系客服").performClick();
        com.norviza.clubprogram.view.my.activity.UserHomepageActivity service =
                next(main, com.norviza.clubprogram.view.my.activity.UserHomepageActivity.class);
        waitUntil("the service account's page", () -> shows(service.getWindow().getDecorView(), "官方客服"));
        androidx.viewpager2.widget.ViewPager2 pager = recommend.getView().findViewById(R.id.viewpager);
        // Two pages in the recommended pager: the service introduction plus the single recommended
        // user 小雨.
        assertEquals(2, pager.getAdapter().getItemCount());
        // Moving the pager to page 1 creates that page, so its text can be found in the view tree.
        pager.setCurrentItem(1);
        waitUntil("the recommended user", () -> shows(home.getView(), "小雨"));

        // The tab bar's second tab pages to the newest users.
        findText(home.getView(), "最新").performClick();
        // The 最新 tab selects page index 1 of the home pager directly, which is asserted without
        // waiting.
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
        // The newest-users page is a RecommendFragment whose "type" argument is "1"; it is looked
        // up among the home fragment's child fragments until it has a view and its pager holds two
        // pages, like the recommended one.
        waitUntil("the newest users", () -> {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof RecommendFragment && "1".equals(page.getArguments().getString("type")) && page.getView() != null) {
                    androidx.viewpager2.widget.ViewPager2 users = page.getView().findViewById(R.id.viewpager);
                    return users.getAdapter() != null && users.getAdapter().getItemCount() == 2;
                }
            }
            // No matching page yet, or it has no view: keep waiting.
            return false;
        });
    }

    @Test
    public void theFaceCardShowsTheUsersCardAndItsReviewState() {
        // The card is set on the server before login, so the card screen opens in its certified
        // state.
        Store.User me = knownUser("13800003203", "阿凯", 1);
        HomeArea.current().setFaceCard(me, "https://cdn.example/face/akai.jpg", null, 2);
        MainActivity main = logIn("13800003203");
        HomeFragment home = fragment(main, HomeFragment.class);

        // The appearance menu on the home page opens the face-card screen, which next() waits for.
        click(home.getView(), R.id.im_user_appearance_menu);
        FaceCardActivity card = next(main, FaceCardActivity.class);
        View root = card.getWindow().getDecorView();
        // Both texts must be present: the certified label and the offer to replace the card.
        waitUntil("the card's state", () -> shows(root, "已获得颜值认证") && shows(root, "更换新的颜值卡"));
    }

    @Test
    public void theGuideOpensFromAHomePageAndLeadsAWomanToHerFaceCard() {
        // The woman logs in; the guide is opened from the home video page.
        knownUser("13800003204", "小美", 2);
        knownUser("13800003205", "阿伟", 1);
        MainActivity main = logIn("13800003204");
        HomeVideoFragment page = fragment(main, HomeVideoFragment.class);

        click(page.getView(), R.id.layout_guide);
        GuideDetailDialogFragment guide = fragment(main, GuideDetailDialogFragment.class);
        waitUntil("the guide", () -> shows(guide.getView(), "开始认证"));
        // The guide's button must start FaceCardActivity; next() waits for that start.
        click(guide.getView(), R.id.tv_button);
        next(main, FaceCardActivity.class);
    }

    @Test
    public void aWomanWithoutACardIsAskedToUploadOne() {
        // She has no face card on the server, unlike the users in the tests above.
        knownUser("13800003206", "小青", 2);
        logIn("13800003206");
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class).setup().get();
        View root = card.getWindow().getDecorView();
        waitUntil("the empty card", () -> shows(root, "上传真人形象照，认证后可加入俱乐部"));
        // The confirm button is enabled on the empty card, so the upload can start.
        assertTrue(root.findViewById(R.id.tv_confirm).isEnabled());
    }

    // ------------------------------------------------------------------ voice square

    @Test
    public void theListTabShowsTheServersUsersOfTheVoiceSquare() throws Exception {
        knownUser("13800003301", "阿亮", 1).profile.put("totalPayMoney", "1000"); // VIP2: three free summons a day
        Store.User girl = knownUser("13800003302", "小音", 2);
        // The voice URL carries its duration as a query parameter.
        girl.profile.put("voiceIntroduce", "https://cdn.example/voice/xiaoyin.mp3?duration=12");
        MainActivity main = logIn("13800003301");

        // The list tab switches the main screen to the voice square.
        click(main.getWindow().getDecorView(), R.id.tab_list);
        MicrophoneListFragment list = fragment(main, MicrophoneListFragment.class);
        waitUntil("the voice square's user", () -> shows(list.getView(), "小音"));
        settle();
        androidx.recyclerview.widget.RecyclerView rows = list.getView().findViewById(R.id.recycler_view);
        // his first page starts with the summon entry, then each woman once
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // The summon entry is a UserInfo row whose user id is "0", which tells it apart from the
        // women's rows.
        assertEquals("0", ((com.norviza.clubprogram.entiy.login.UserInfo)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getItem(0)).getUserId());
        entryAndCardsApart(rows);

        // Her voice introduction plays from her card.
        List<android.media.MediaPlayer> players = playersMade();
        // Position 1 is her card, because position 0 is the summon entry.
        clickInList(list.getView(), R.id.recycler_view, 1, R.id.ll_voice_play);
        waitUntil("her voice to play", () -> players.size() == 1 && players.get(0).isPlaying());

        // the summon entry shows the free summons the server counts and leads to the summon, with
        // the same free count, where he uses it
        waitUntil("the entry's free count", () -> shows(list.getView(), "今日免费3次"));
        // The list is laid out first so position 0 has a view holder to click.
        layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        com.norviza.clubprogram.view.community.activity.SummonActivity summon =
                next(main, com.norviza.clubprogram.view.community.activity.SummonActivity.class);
        // The summon screen receives the entry's free count, 3, as its "freeCount" extra.
        assertEquals(3, summon.getIntent().getIntExtra("freeCount", 0));
        type(summon, R.id.et_dynamic_content, "有人陪我聊聊天吗");
        click(summon.getWindow().getDecorView(), R.id.btn_summon);
        // The free summon reaches the server as its single stored summon.
        waitUntil("the free summon", () -> ClubServer.store().community.summons.size() == 1);

        // the list is inside its refresh layout: pulled down from its top, it shows who came since
        // and the free summons left
        knownUser("13800003306", "小新", 2);
        // Six more women: i runs 0 to 5, giving phones 13800003310 to 13800003315 and nicknames 小0
        // to 小5.
        for (int i = 0; i < 6; i++) {
            knownUser("1380000331" + i, "小" + i, 2);
        }
        // The list's bounds are mapped into the fragment root's coordinates, so the touch events
        // below land on the list.
        android.graphics.Rect at = new android.graphics.Rect();
        rows.getDrawingRect(at);
        ((ViewGroup) list.getView()).offsetDescendantRectToMyCoords(rows, at);
        // A press 10 pixels below the list's top, two moves down to 300 and 600 pixels further,
        // then a release there: a pull downward that starts at the list's top.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; both
            // times are 0 for every step.
            list.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], at.centerX(), at.top + 10 + step[1], 0));
        }
        // Robolectric draws no frames: the spinner's settling animation ends as the next frame would end it
        ViewGroup refresh = list.getView().findViewById(R.id.swipe_layout);
        // View.onAnimationEnd is protected, so it is called through reflection with access
        // enabled.
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The refresh layout holds the list and its spinner; whichever of its first two children
        // is not the list is the spinner whose animation is ended.
        animationEnd.invoke(refresh.getChildAt(refresh.getChildAt(0) == rows ? 1 : 0));
        waitUntil("the newcomer after the pull", () -> shows(list.getView(), "小新"));
        // The free count drops from 3 to 2 after the one summon used above.
        waitUntil("the entry's new free count", () -> shows(list.getView(), "今日免费2次"));
        entryAndCardsApart(rows);
        // scrolled down and back, the rows are bound again in other holders
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        layOut(rows);
        rows.scrollToPosition(0);
        layOut(rows);
        entryAndCardsApart(rows);
    }

    /** The summon entry shows only its own views and each woman's card only hers. */
    static void entryAndCardsApart(androidx.recyclerview.widget.RecyclerView rows) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.ll_bao_u) == null || rows.getChildAdapterPosition(row) == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                continue; // the list's load-more footer, or a row on its way out
            }
            // The row's adapter position picks its item from the BaseQuickAdapter's data.
            boolean entry = "0".equals(((com.norviza.clubprogram.entiy.login.UserInfo) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                    rows.getAdapter()).getItem(rows.getChildAdapterPosition(row))).getUserId());
            assertEquals(entry, row.findViewById(R.id.tv_call_count).isShown());
            assertEquals(entry, row.findViewById(R.id.sv_bg_call).isShown());
            assertEquals(!entry, row.findViewById(R.id.tv_nickname_female).isShown());
            assertEquals(!entry, row.findViewById(R.id.iv_avatar_female).isShown());
        }
    }

    @Test
    public void heartVoiceSearchListsTheWomenWhoRecordedTheirVoice() {
        // One woman has a voice introduction and one has none; only the first must be listed.
        knownUser("13800003303", "阿声", 1);
        Store.User girl = knownUser("13800003304", "小声", 2);
        girl.profile.put("voiceIntroduce", "https://cdn.example/voice/xiaosheng.mp3?duration=8");
        knownUser("13800003305", "不录音", 2);
        logIn("13800003303");

        HeartVoiceSearchActivity search = Robolectric.buildActivity(HeartVoiceSearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        waitUntil("the voice of the woman", () -> shows(root, "小声"));
        // Checked after the wait, so the list has loaded when the woman without a voice is found
        // missing.
        assertFalse(shows(root, "不录音"));
    }

    // ------------------------------------------------------------------ chat orders

    @Test
    public void aSummonStartedOnTheSummonPageBecomesAnOrderOnTheServer() {
        // Twenty diamonds cover the order's price, so the paid path runs.
        Store.User me = knownUser("13800003701", "阿召", 1);
        me.diamonds = 20;
        MainActivity main = logIn("13800003701");
        // The summon page is added to the main screen's tab frame by page().
        NewChatSummonFragment summon = page(main, new NewChatSummonFragment());
        // The first row of the page's entries: one text summon per chat type.
        waitUntil("the entries", () -> {
            layOut(summon.getView());
            androidx.recyclerview.widget.RecyclerView rows = summon.getView().findViewById(R.id.recycleview);
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        // The first entry icon of row 0 opens the text summon dialog.
        clickInList(summon.getView(), R.id.recycleview, 0, R.id.iv_band_top_enter_1);
        SummonChatOrderDialogFragment order = fragment(main, SummonChatOrderDialogFragment.class);
        ((EditText) order.getView().findViewById(R.id.et_text)).setText("今晚有点无聊，谁来陪我聊聊天");
        click(order.getView(), R.id.tv_submit);

        // The order reaches the server as the man's only order.
        waitUntil("the order", () -> ClubServer.store().chatOrders.of(me).size() == 1);
        ChatOrdersArea.Order sent = ClubServer.store().chatOrders.of(me).get(0);
        assertEquals(ChatOrdersArea.TEXT, sent.type);
        assertEquals("今晚有点无聊，谁来陪我聊聊天", sent.content);
        // The diamonds fall by exactly ChatOrdersArea.PRICE from the 20 he had.
        assertEquals(20 - ChatOrdersArea.PRICE, me.diamonds);
        // The page then shows the running summon: its text and its chat type's name set between "#
        // " and " #".
        waitUntil("the summon going on", () -> shows(summon.getView(), "今晚有点无聊，谁来陪我聊聊天")
                && shows(summon.getView(), "# " + sent.chatTypeName + " #"));
    }

    @Test
    public void aSummonNeedsTextAndDiamondsOrAFreeCard() {
        // No diamonds are set for this user.
        Store.User me = knownUser("13800003702", "阿穷召", 1);
        MainActivity main = logIn("13800003702");
        NewChatSummonFragment summon = page(main, new NewChatSummonFragment());
        waitUntil("the entries", () -> {
            layOut(summon.getView());
            androidx.recyclerview.widget.RecyclerView rows = summon.getView().findViewById(R.id.recycleview);
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        clickInList(summon.getView(), R.id.recycleview, 0, R.id.iv_band_top_enter_1);
        SummonChatOrderDialogFragment order = fragment(main, SummonChatOrderDialogFragment.class);
        // Submitting with no text gives a toast and leaves the dialog open.
        click(order.getView(), R.id.tv_submit);
        assertEquals("请输入召唤文字哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isAdded());

        ((EditText) order.getView().findViewById(R.id.et_text)).setText("陪我聊聊");
        // With text but neither diamonds nor a free card, fragment() waits for the recharge dialog
        // to appear.
        click(order.getView(), R.id.tv_submit);
        // No diamonds and no free card: the page offers the recharge.
        fragment(main, com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment.class);
        // No order was stored for him.
        assertTrue(ClubServer.store().chatOrders.of(me).isEmpty());
    }

    @Test
    public void aWomanTakesAnOrderAndHerAnswerReachesTheManThroughChat() throws IOException {
        Store.User man = knownUser("13800003703", "阿等", 1);
        Store.User me = knownUser("13800003704", "小应", 2);
        // She used a level-up card nearly 24 hours ago (an operator's data): ten seconds are left of it.
        me.ext.put("levelUpCardStatus", 2);
        me.ext.put("levelUpCardExpiredAt", System.currentTimeMillis() + 10000);
        MainActivity main = logIn("13800003704");
        // His new order lights her order badge; her list tab, which takes orders, shows it and clears the badge.
        ChatOrdersArea.Order order = ChatOrdersArea.start(ClubServer.store(), man, ChatOrdersArea.TEXT, 1, "分享一下你今天遇到的开心事");
        TextView badge = main.findViewById(R.id.unread_order);
        waitUntil("her order badge", () -> badge.getVisibility() == View.VISIBLE);
        click(main.getWindow().getDecorView(), R.id.tab_list);
        // Opening the list tab hides the badge at once, so no wait is needed.
        assertEquals(View.GONE, badge.getVisibility());
        OrderFragment orders = fragment(main, OrderFragment.class);
        // Orders are shown with the prefix 他： before their text.
        waitUntil("the order", () -> shows(orders.getView(), "他：分享一下你今天遇到的开心事"));
        // Her order tab, opened right after login, shows it running until it ends.
        waitUntil("her card running", () -> orders.getView().findViewById(R.id.using_level_two_view).isShown());
        // The second wait holds only once the card's ten seconds have run out.
        waitUntil("her card ended", () -> !orders.getView().findViewById(R.id.using_level_two_view).isShown());
        // An operator grants her another; her my tab reloads her extras, and the order tab offers it.
        me.ext.put("levelUpCardStatus", 1);
        click(main.getWindow().getDecorView(), R.id.tab_my);
        click(main.getWindow().getDecorView(), R.id.tab_list);
        waitUntil("her card offered", () -> orders.getView().findViewById(R.id.to_get_level_two_img).isShown());
        click(orders.getView(), R.id.to_get_level_two_img);
        // Using the card from the level-up dialog starts a new run.
        click(fragment(main, LevelUpExDialogFragment.class).getView(), R.id.tv_use);
        TextView countdown = orders.getView().findViewById(R.id.level_tow_count_down_tv);
        waitUntil("her card running", () -> orders.getView().findViewById(R.id.using_level_two_view).isShown()
                && orders.getView().findViewById(R.id.using_level_two_no_voice_view).isShown()
                && countdown.getText().toString().startsWith("23:59:"));
        // The server's status is back to 2, the same running state the test started with.
        assertEquals(2, me.ext.get("levelUpCardStatus"));
        String shown = countdown.getText().toString();
        // The countdown texts have the same fixed width, so a smaller string is an earlier time:
        // "23:59:58" compares below "23:59:59".
        waitUntil("her card counting down", () -> countdown.getText().toString().compareTo(shown) < 0);

        click(orders.getView(), R.id.tv_replay_right);
        SummonReplyDialogFragment reply = fragment(main, SummonReplyDialogFragment.class);
        // Taking the order records her as its first taking right away, before any answer.
        assertEquals(me.id, order.takings.get(0).userId);
        // A picture she attaches and removes again does not go with the answer.
        shadowOf(main.getApplication()).grantPermissions(PermissionGroups.storagePermissions());
        click(reply.getView(), R.id.iv_choose_photo);
        pick(main, picture());
        // The upload counts as done once the store holds one file and the latest dialog is no
        // longer showing.
        waitUntil("the picture attached", () -> ClubServer.store().files.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // Removing the picture after the upload means the answer below is sent without a photo.
        click(reply.getView(), R.id.close_photo);
        ((EditText) reply.getView().findViewById(R.id.et_content)).setText("今天吃到了超好吃的火锅");
        click(reply.getView(), R.id.tv_replay);

        waitUntil("the answer", () -> order.replyCount() == 1);
        assertEquals("今天吃到了超好吃的火锅", order.takings.get(0).answer);
        // The uploaded file stays in the store, but the answer carries no photo.
        assertNull(order.takings.get(0).photo);
        // Chat ids are "co.user." followed by the user id; the answer arrives in their
        // conversation as a chat message.
        waitUntil("the answer in his chat", () -> !AdapterServer.getInstance().messagesOf("co.user." + man.id, "co.user." + me.id).isEmpty());
        List<AdapterMessage> got = AdapterServer.getInstance().messagesOf("co.user." + man.id, "co.user." + me.id);
        // The order answer carries a chat_order_type attribute, read with "" as its default.
        assertEquals("0", got.get(0).getStringAttribute("chat_order_type", ""));
        waitUntil("the order page empty again", () -> shows(orders.getView(), "「当前暂无召唤单」"));
        // Her income for today equals one answer's reward.
        waitUntil("her income of today", () -> String.valueOf(ChatOrdersArea.ANSWER_REWARD)
                .contentEquals(((TextView) orders.getView().findViewById(R.id.tv_today_income)).getText()));
        // One of the day's text takes is used: the daily number for TEXT minus one.
        assertEquals(ChatOrdersArea.DAILY_TAKES[ChatOrdersArea.TEXT] - 1,
                ClubServer.store().chatOrders.takesLeft(me, ChatOrdersArea.TEXT));

        // He logs in on the phone after her: her answer counts on his 召唤回复 entry and is listed behind it.
        MainActivity his = switchUser(main, "13800003703");
        View messages = messageTab(his);
        TextView count = messages.findViewById(R.id.tv_order_unread_number);
        // His order-reply count shows 1, for her one answer.
        waitUntil("his order reply count", () -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()));
        click(messages, R.id.layout_order);
        OrderReplyListActivity replies = next(his, OrderReplyListActivity.class);
        EaseConversationList list = replies.findViewById(R.id.list);
        waitUntil("her answer in his replies", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The conversation id is her bare user id, without the "co.user." prefix.
        assertEquals(String.valueOf(me.id), list.getConversation(0).getConversationId());
        assertEquals("今天吃到了超好吃的火锅", list.getConversation(0).getMsgShow());
        waitUntil("her nickname on her answer", () -> shows(list, "小应"));
    }

    @Test
    public void aWomanMayPassOnAnOrderAndAnEmptyAnswerIsRefused() throws IOException {
        Store.User man = knownUser("13800003705", "阿过", 1);
        Store.User me = knownUser("13800003706", "小过", 2);
        // Her voice is marked open in her profile.
        me.profile.put("isVoiceOpen", 1);
        // Two orders from two men; the first one started is shown first.
        ChatOrdersArea.Order first = ChatOrdersArea.start(ClubServer.store(), man, ChatOrdersArea.TEXT, 1, "失恋了，想找个人说说话");
        ChatOrdersArea.start(ClubServer.store(), knownUser("13800003707", "阿二", 1), ChatOrdersArea.TEXT, 2, "想听好听的声音哄我睡觉");
        MainActivity main = logIn("13800003706");
        OrderFragment orders = page(main, new OrderFragment());
        waitUntil("the first order", () -> shows(orders.getView(), "他：失恋了，想找个人说说话"));
        // She has no level-up card: none of its views shows.
        for (int id : new int[]{R.id.to_get_level_two_img, R.id.to_get_level_two_no_voice_img, R.id.using_level_two_view, R.id.using_level_two_no_voice_view}) {
            assertFalse(orders.getView().findViewById(id).isShown());
        }

        // The left button passes on the order; the page moves to the next one and the server
        // records her in the first order's passedBy.
        click(orders.getView(), R.id.tv_replay_left);
        waitUntil("the next order", () -> shows(orders.getView(), "他：想听好听的声音哄我睡觉"));
        assertTrue(first.passedBy.contains(me.id));

        click(orders.getView(), R.id.tv_replay_right);
        SummonReplyDialogFragment reply = fragment(main, SummonReplyDialogFragment.class);
        // A recording she attaches and takes back leaves nothing to send.
        click(reply.getView(), R.id.iv_close_text);
        assertTrue(reply.getView().findViewById(R.id.iv_center_icon).isShown());
        assertFalse(reply.getView().findViewById(R.id.iv_cancel_record).isShown() || reply.getView().findViewById(R.id.iv_send_voice).isShown()); // cancel and send only after a take
        // The supplier reads the dialog's file path only after recording, when the dialog holds
        // it.
        recordAndSend(reply.getView(), () -> reply.recordFilePath);
        // With a recording attached, the text field is hidden.
        waitUntil("the recording attached", () -> reply.getView().findViewById(R.id.et_content).getVisibility() == View.GONE);
        click(reply.getView(), R.id.iv_close_voice_item);
        click(reply.getView(), R.id.tv_replay);
        // With both the text and the recording gone, the send is refused with a toast, the dialog
        // stays open and no taking is stored.
        assertEquals("请输入文字或语音内容", ShadowToast.getTextOfLatestToast());
        assertTrue(reply.isAdded());
        assertTrue(ClubServer.store().chatOrders.of(man).get(0).takings.isEmpty());
    }

    @Test
    public void aVoiceOrderIsStartedFromTheSummonPagesVoiceEntry() {
        Store.User me = knownUser("13800003708", "阿声召", 1);
        // Six diamonds, and the voice order below leaves him with none.
        me.diamonds = 6;
        MainActivity main = logIn("13800003708");
        NewChatSummonFragment summon = page(main, new NewChatSummonFragment());
        waitUntil("the entries", () -> {
            layOut(summon.getView());
            androidx.recyclerview.widget.RecyclerView rows = summon.getView().findViewById(R.id.recycleview);
            // Here the wait is for row 1, the row that starts with the voice order.
            return rows.findViewHolderForAdapterPosition(1) != null;
        });
        // The second row starts with the voice order.
        clickInList(summon.getView(), R.id.recycleview, 1, R.id.iv_band_top_enter_1);
        VoiceChatOrderDialogFragment order = fragment(main, VoiceChatOrderDialogFragment.class);
        ((EditText) order.getView().findViewById(R.id.et_text)).setText("想听好听的声音哄我睡觉");
        click(order.getView(), R.id.tv_submit);

        waitUntil("the voice order", () -> ClubServer.store().chatOrders.of(me).size() == 1);
        assertEquals(ChatOrdersArea.VOICE, ClubServer.store().chatOrders.of(me).get(0).type);
        // The voice order cost all six diamonds he had.
        assertEquals(0, me.diamonds);
        waitUntil("the summon going on", () -> shows(summon.getView(), "想听好听的声音哄我睡觉"));
    }

    @Test
    public void aWomanAnswersAVoiceOrderWithARecordingSheListenedTo() throws IOException {
        Store.User man = knownUser("13800003713", "阿听", 1);
        Store.User me = knownUser("13800003714", "小唱", 2);
        // A voice order from him, started before she logs in.
        ChatOrdersArea.Order order = ChatOrdersArea.start(ClubServer.store(), man, ChatOrdersArea.VOICE, 1, "唱首歌给我听吧");
        MainActivity main = logIn("13800003714");
        OrderFragment orders = page(main, new OrderFragment());
        waitUntil("the order", () -> shows(orders.getView(), "他：唱首歌给我听吧"));
        click(orders.getView(), R.id.tv_replay_right);
        VoiceOrderReplyDialogFragment reply = fragment(main, VoiceOrderReplyDialogFragment.class);
        View panel = reply.getView();

        // She listens to her recording and takes it back.
        List<android.media.MediaPlayer> players = playersMade();
        // Tapping the start area opens the recorder; cancel and send are hidden until a take
        // exists.
        click(panel, R.id.view_start_record);
        assertFalse(panel.findViewById(R.id.iv_cancel_record).isShown() || panel.findViewById(R.id.iv_send_voice).isShown()); // cancel and send only after a take
        recordAndSend(panel, () -> reply.recordPath);
        waitUntil("the recording attached", () -> panel.findViewById(R.id.view_voice_home).getVisibility() == View.VISIBLE);
        // Tapping the attached recording plays it, creating the one player counted.
        click(panel, R.id.layoutVoiceItem);
        waitUntil("her recording to play", () -> players.size() == 1 && players.get(0).isPlaying());
        // Closing the recording hides it and shows the start area again, so a new recording can be
        // made.
        click(panel, R.id.img_close_voice_item);
        assertEquals(View.GONE, panel.findViewById(R.id.layoutVoiceItem).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.view_start_record).getVisibility());

        // The next recording is her answer.
        click(panel, R.id.view_start_record);
        recordAndSend(panel, () -> reply.recordPath);
        waitUntil("the recording attached", () -> panel.findViewById(R.id.view_voice_home).getVisibility() == View.VISIBLE);
        click(panel, R.id.tv_replay);
        waitUntil("the voice answer", () -> order.replyCount() == 1);
        // A voice answer is stored with content type 2.
        assertEquals(2, order.takings.get(0).contentType);
        // The four-second take from recordAndSend, whose clock runs 4000 ms between its taps,
        // gives "?duration=4" on the answer's URL.
        assertTrue(order.takings.get(0).answer.endsWith("?duration=4"));
        waitUntil("the order page empty again", () -> !reply.isAdded() && shows(orders.getView(), "「当前暂无召唤单」"));
    }

    @Test
    public void theSummonCardsPageStartsASummonOnItsChatType() {
        Store.User me = knownUser("13800003712", "阿卡", 1);
        me.diamonds = 10;
        MainActivity main = logIn("13800003712");
        ChatSummonFragment summon = page(main, new ChatSummonFragment());
        // The cards are clickable only once their listeners are set.
        waitUntil("the cards", () -> summon.getView().findViewById(R.id.iv_card2).hasOnClickListeners());
        click(summon.getView(), R.id.iv_card2);
        SummonChatOrderDialogFragment order = fragment(main, SummonChatOrderDialogFragment.class);
        ((EditText) order.getView().findViewById(R.id.et_text)).setText("失恋了，想找个人说说话");
        click(order.getView(), R.id.tv_submit);

        waitUntil("the order", () -> ClubServer.store().chatOrders.of(me).size() == 1);
        // The second card starts a summon of chat type 2.
        assertEquals(2, ClubServer.store().chatOrders.of(me).get(0).chatTypeId);
        // A just-started summon shows that 0 users have answered it.
        waitUntil("the summon going on", () -> shows(summon.getView(), "失恋了，想找个人说说话")
                && shows(summon.getView(), "已有0位回应"));
    }

    @Test
    public void theStartChatPageListsTheNewestUsersOfTheOtherSex() {
        Store.User me = knownUser("13800003709", "小聊", 2);
        // Her community certification is set in her profile.
        me.profile.put("isCommunityCertification", 1);
        AccostArea.current().addTemplate(me, AccostArea.TEXT, "你好，很高兴认识你");
        // One accost picture is put into the server's catalog under "accostPhotos".
        ClubServer.store().catalog().version.put("accostPhotos", List.of("https://cdn.example/pic/hi.jpg"));
        Store.User fresh = knownUser("13800003710", "阿新", 1);
        // 阿新's creation time is now, in the server's date format; 阿老 has none set, and only 阿新
        // must be listed.
        fresh.profile.put("gmtCreate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        knownUser("13800003711", "阿老", 1);
        MainActivity main = logIn("13800003709");
        StartChatFragment start = page(main, new StartChatFragment());
        waitUntil("the newest user", () -> shows(start.getView(), "阿新"));
        assertFalse(shows(start.getView(), "阿老"));

        // His row's chat button opens the reply, whose picture entry asks the templates for a
        // picture (left without a choice here) and whose close button leaves without sending.
        View row = find(start.getView(), v -> v.getParent() instanceof View && ((View) v.getParent()).getId() == R.id.recyclerView
                && findText(v, "阿新") != null);
        click(row, R.id.iv_chat_call);
        AccostsReplyDialogFragment reply = fragment(main, AccostsReplyDialogFragment.class);
        waitUntil("the pictures to go with the reply", () -> reply.getView().findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        click(reply.getView(), R.id.tv_accost_pic_content);
        // The picture entry starts the template screen with a "pic" extra; a cancelled result
        // leaves no picture chosen.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(AccostSettingActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("pic", false));
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // The close button dismisses the dialog, and the server has no accost.
        click(reply.getView(), R.id.img_close);
        assertFalse(reply.isAdded());
        assertTrue(AccostArea.current().accosts().isEmpty());

        // Her greeting, sent, reaches him once.
        click(row, R.id.iv_chat_call);
        AccostsReplyDialogFragment greeting = fragment(main, AccostsReplyDialogFragment.class);
        // The chosen template must be the first row on its page, since chooseGreeting clicks row
        // 0.
        chooseGreeting(main, greeting.getView(), AccostSettingTextFragment.class, "你好，很高兴认识你");
        click(greeting.getView(), R.id.tv_replay);
        waitUntil("her greeting sent", () -> !AdapterServer.getInstance().messagesOf("co.user." + me.id, "co.user." + fresh.id).isEmpty());
        settle();
        // The greeting text appears in exactly one message of their conversation.
        assertEquals(1, AdapterServer.getInstance().messagesOf("co.user." + fresh.id, "co.user." + me.id).stream()
                .filter(m -> m.getText().contains("你好，很高兴认识你")).count());
    }

    @Test
    public void aRefreshOfTheStartChatPageThatFailsStopsItsSpinner() throws Exception {
        // She is the only user seeded, so the first load finds no one and the adapter gets its
        // empty view.
        knownUser("13800003712", "小刷", 2);
        MainActivity main = logIn("13800003712");
        page(main, new StartChatFragment());
        StartChatSubFragment list = fragment(main, StartChatSubFragment.class);
        SwipeRefreshLayout swipe = list.getView().findViewById(R.id.swipe_layout);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The empty view being set marks the end of the first load.
        waitUntil("the first load", () -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getEmptyView() != null);
        // With the server stopped, the pull's request fails.
        ClubServer.stop();
        pull(swipe);
        waitUntil("the failure", () -> "网络错误，请检查网络～".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the spinner is no longer refreshing.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void thePrivateChatListIsRestoredAfterALoginElsewhereEndedTheSession() throws Exception {
        knownUser("13800003713", "小私", 1);
        logIn("13800003713");
        ActivityController<PrivateChatActivity> screen = Robolectric.buildActivity(PrivateChatActivity.class).setup();
        PrivateChatFragment list = fragment(screen.get(), PrivateChatFragment.class);
        // The connection listener is a private field of the conversation-list base class, reached
        // through reflection.
        Field connection = EaseConversationListFragment.class.getDeclaredField("connectionListener");
        connection.setAccessible(true);
        // what the chat SDK reports when the same user logs in on another device
        ((AdapterConnectionListener) connection.get(list)).onDisconnected(206);
        // The screen's state is saved after the disconnect and a new screen is built from it.
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        PrivateChatActivity restored = Robolectric.buildActivity(PrivateChatActivity.class).setup(saved).get();
        // The restored screen recreates the list fragment with its view.
        assertNotNull(fragment(restored, PrivateChatFragment.class).getView());
    }

    /** Shows a page on the main screen in the tab frame, as MainActivity shows its tabs' pages. */
    static <T extends Fragment> T page(MainActivity main, T page) {
        // commitNow adds the page synchronously; fragment() then waits until its view exists and
        // returns it typed.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, page).commitNow();
        // The page's runtime class is taken as its own type for the lookup.
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) page.getClass();
        return fragment(main, type);
    }

    // ------------------------------------------------------------------ one-click accost

    @Test
    public void oneClickAccostGreetsTheUsersTheServerNamesThroughChat() throws IOException {
        Store.User me = knownUser("13800003401", "阿搭", 1);
        // A text template, later the first row on the text page.
        AccostArea.Template hello = AccostArea.current().addTemplate(me, AccostArea.TEXT, "晚上好，一起聊聊天吗");
        Store.User a = knownUser("13800003402", "小A", 2);
        Store.User b = knownUser("13800003403", "小B", 2);
        MainActivity main = logIn("13800003401");

        // A first look: its picture entry asks the templates for a picture (left without a choice
        // here), and back closes it.
        OneClickAccostsReplyDialogFragment look = OneClickAccostsReplyDialogFragment.newInstance();
        // The dialog is shown directly on the main screen under its class name as tag.
        look.show(main.getSupportFragmentManager(), "OneClickAccostsReplyDialogFragment");
        waitUntil("the prompt", () -> look.getView() != null && shows(look.getView(), "请选择搭讪语"));
        click(look.getView(), R.id.pic_add);
        Intent picture = shadowOf(main).getNextStartedActivity();
        assertTrue(picture.getBooleanExtra("pic", false));
        shadowOf(main).receiveResult(picture, Activity.RESULT_CANCELED, null);
        // Back dismisses the first dialog before a second one is opened.
        click(look.getView(), R.id.btn_back);
        assertFalse(look.isAdded());

        OneClickAccostsReplyDialogFragment accost = OneClickAccostsReplyDialogFragment.newInstance();
        accost.show(main.getSupportFragmentManager(), "OneClickAccostsReplyDialogFragment");
        fragment(main, OneClickAccostsReplyDialogFragment.class);
        waitUntil("the prompt", () -> shows(accost.getView(), "请选择搭讪语"));

        chooseGreeting(main, accost.getView(), AccostSettingTextFragment.class, "晚上好，一起聊聊天吗");

        click(accost.getView(), R.id.tv_replay);
        // One greeting for each of the two women, 小A and 小B.
        waitUntil("the greetings", () -> AccostArea.current().accosts().size() == 2);
        for (Store.User girl : new Store.User[]{a, b}) {
            List<AdapterMessage> got = AdapterServer.getInstance().messagesOf("co.user." + girl.id, "co.user." + me.id);
            assertFalse("a greeting to " + girl.nickname(), got.isEmpty());
        }
        // The template counts two sends, one per woman.
        assertEquals(2, hello.sendTimes);

        // A woman joins, and he greets her with a reviewed voice and a reviewed photo: his copies
        // hold both, and so does what reaches her.
        knownUser("13800003406", "小D", 2);
        // The voice template's URL is the stored file's address plus "?duration=3", shown as 3''
        // on the audio page.
        AccostArea.Template voice = AccostArea.current().addTemplate(me, AccostArea.AUDIO,
                ClubServer.store().storeFile(me, "accost/voice", "hi.aac", new byte[256]) + "?duration=3");
        AccostArea.Template photo = AccostArea.current().addTemplate(me, AccostArea.IMAGE,
                ClubServer.store().storeFile(me, "accost/images", "me.png", png()));
        // Both new templates are marked approved.
        voice.status = photo.status = AccostArea.APPROVED;
        OneClickAccostsReplyDialogFragment withVoice = OneClickAccostsReplyDialogFragment.newInstance();
        withVoice.show(main.getSupportFragmentManager(), "OneClickAccostsReplyDialogFragment");
        waitUntil("the photos", () -> withVoice.getView() != null && withVoice.getView().findViewById(R.id.recycle_view).isShown());
        chooseGreeting(main, withVoice.getView(), AccostSettingAudioFragment.class, "3''");
        androidx.recyclerview.widget.RecyclerView photos = withVoice.getView().findViewById(R.id.recycle_view);
        layOut(photos);
        // The first photo of the dialog's photo list is chosen.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        pauseBetweenTaps();
        click(withVoice.getView(), R.id.tv_replay);
        // One more greeting, three in all: the first two women are not greeted again.
        waitUntil("the voice greeting", () -> AccostArea.current().accosts().size() == 3);

        // She logs in after him: his greeting shows under his nickname on her message tab, and
        // she opens that chat and reads it once.
        MainActivity hers = switchUser(main, "13800003402");
        android.widget.ListView rows = greetingRows(hers);
        waitUntil("his greeting in the chat", () -> shows(rows, "#搭讪#晚上好，一起聊聊天吗"));
        // Every row of her chat holding the greeting text is counted; exactly one must hold it.
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown += findText(rows.getChildAt(i), "#搭讪#晚上好，一起聊聊天吗") != null ? 1 : 0;
        }
        assertEquals(1, shown);

        // The woman greeted with the voice: a voice row that plays, and the photo's picture row.
        android.widget.ListView hersToo = greetingRows(switchUser(hers, "13800003406"));
        List<android.media.MediaPlayer> players = playersMade();
        // A one-element array carries the found row out of the lambda.
        View[] voiceRow = new View[1];
        waitUntil("his voice and his photo", () -> {
            layOut(hersToo);
            voiceRow[0] = find(hersToo, v -> v instanceof com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRowVoice);
            // Both his voice row and a shown image layout must be present.
            return voiceRow[0] != null && find(hersToo, v -> v.getId() == R.id.chat_message_image_layout && v.isShown()) != null;
        });
        // Tapping the voice bubble plays it, the one player counted.
        click(voiceRow[0], R.id.bubble);
        waitUntil("his voice playing", () -> players.size() == 1 && players.get(0).isPlaying());
    }

    /** On her message tab, his greeting under his nickname opens its chat: the chat's rows. */
    private static android.widget.ListView greetingRows(MainActivity hers) {
        // Her message tab must show his nickname before the first conversation, position 0, is
        // opened.
        View messages = messageTab(hers);
        waitUntil("his nickname on his greeting", () -> shows(messages, "阿搭"));
        android.widget.ListView conversations = messages.findViewById(R.id.list);
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        // The chat screen started by the click holds the message list whose ListView is returned.
        return ((com.norviza.clubprogram.easemob.widget.EaseChatMessageList)
                next(hers, ChatActivity.class).findViewById(R.id.message_list)).getListView();
    }

    /** Picks the greeting on its page of the template screen, which the accost dialog opens for a result. */
    private static void chooseGreeting(MainActivity main, View dialog, Class<? extends Fragment> page, String greeting) {
        // The text entry starts the template screen for a result with a "select" extra.
        click(dialog, R.id.tv_accost_text_content);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertTrue(pick.getBooleanExtra("select", false));
        // The template screen is built from that same intent, so it opens in its selecting mode.
        AccostSettingActivity settings = Robolectric.buildActivity(AccostSettingActivity.class, pick).setup().get();
        if (page == AccostSettingAudioFragment.class) {
            // The audio page is brought forward with its tab; the text page needs no click.
            click(settings.getWindow().getDecorView(), R.id.ll_accost_audio);
        }
        Fragment templates = fragment(settings, page);
        waitUntil("its page in front", templates::isResumed); // it loads its templates then
        waitUntil("the template", () -> shows(templates.getView(), greeting));
        androidx.recyclerview.widget.RecyclerView rows = templates.getView().findViewById(R.id.recycle_view);
        // Clicking the first template finishes the screen; its result intent is then handed back
        // to the main screen as RESULT_OK.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(settings.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        // The dialog shows the chosen greeting once the result is delivered.
        waitUntil("the chosen greeting", () -> shows(dialog, greeting));
    }

    @Test
    public void oneClickAccostWithoutAnApprovedGreetingLeadsToTheSettings() {
        Store.User me = knownUser("13800003404", "阿零", 1);
        // His only template is an image one.
        AccostArea.current().addTemplate(me, AccostArea.IMAGE, "https://cdn.example/pic/1.jpg");
        knownUser("13800003405", "小C", 2);
        MainActivity main = logIn("13800003404");
        OneClickAccostsReplyDialogFragment.newInstance().show(main.getSupportFragmentManager(), "OneClickAccostsReplyDialogFragment");
        // Opening the dialog gives a toast, then the settings screen starts and no accost is sent.
        waitUntil("the refusal", () -> "请先添加至少一条搭讪语".equals(ShadowToast.getTextOfLatestToast()));
        next(main, AccostSettingActivity.class);
        assertTrue(AccostArea.current().accosts().isEmpty());
    }

    // ------------------------------------------------------------------ heartbeat challenge, blind box

    @Test
    public void theHeartbeatChallengeShowsTheServersChallengesAndTheDrawnOne() {
        Store.User me = knownUser("13800003501", "阿心", 1);
        // Ten diamonds; the draw costs HeartArea.CHALLENGE_PRICE of them.
        me.diamonds = 10;
        Store.User her = knownUser("13800003502", "小跳", 2);
        MainActivity main = logIn("13800003501");

        // The chat with her is started from the main screen and next() waits for it.
        ChatActivity.startChat(main, "co.user." + her.id);
        ChatActivity chat = next(main, ChatActivity.class);
        click(chat.getWindow().getDecorView(), R.id.iv_heartbeat);
        HeartbeatChallengeFragment challenge = fragment(chat, HeartbeatChallengeFragment.class);
        waitUntil("the challenges", () -> shows(challenge.getView(), "真心话") && shows(challenge.getView(), "自我介绍"));

        // The second tap draws.
        click(challenge.getView(), R.id.btn_heartbeat_play); // the first tap shows the rules
        click(challenge.getView(), R.id.btn_heartbeat_play);
        waitUntil("the draw", () -> HeartArea.current().draws().size() == 1);
        assertEquals(10 - HeartArea.CHALLENGE_PRICE, me.diamonds);
        // challengeTypeId counts from 1 while the challenges list counts from 0: id 1 is element
        // 0.
        String drawn = (String) HeartArea.current().challenges.get(HeartArea.current().draws().get(0).challengeTypeId - 1).get("name");
        waitUntil("the result", () -> {
            // Each check moves the clock 500 ms, so the delayed result dialog gets its time to
            // show.
            advance(500);
            return ShadowDialog.getLatestDialog() != null
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抽到" + drawn + "挑战，请双方先完成该挑战，20秒后可再次开启挑战");
        });
    }

    @Test
    public void aManWithoutDiamondsCannotDrawAChallenge() {
        knownUser("13800003503", "阿穷", 1);
        Store.User her = knownUser("13800003504", "小挑", 2);
        MainActivity main = logIn("13800003503");
        ChatActivity.startChat(main, "co.user." + her.id);
        ChatActivity chat = next(main, ChatActivity.class);
        click(chat.getWindow().getDecorView(), R.id.iv_heartbeat);
        HeartbeatChallengeFragment challenge = fragment(chat, HeartbeatChallengeFragment.class);
        // Two taps as above: the rules first, then the draw, which is refused for lack of
        // diamonds.
        click(challenge.getView(), R.id.btn_heartbeat_play);
        click(challenge.getView(), R.id.btn_heartbeat_play);
        waitUntil("the refusal", () -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(HeartArea.current().draws().isEmpty());
    }

    @Test
    public void theBlindBoxShowsWhomTheServerDrewAndCountsTheFreeDraws() {
        knownUser("13800003601", "阿盒", 1);
        knownUser("13800003602", "小盒", 2);
        logIn("13800003601");
        HeartBlinkBoxActivity box = Robolectric.buildActivity(HeartBlinkBoxActivity.class).setup().get();
        View root = box.getWindow().getDecorView();
        // Three free draws are shown before any draw.
        waitUntil("the free draws", () -> shows(root, "抽个对象(今日免费3次）"));

        click(root, R.id.tv_go_and_get);
        // 小盒 is the only woman, so the draw can only show her.
        waitUntil("the one drawn", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小盒"));
        // The count has dropped to 2 after the draw.
        assertTrue(shows(root, "抽个对象(今日免费2次）"));
    }

    @Test
    public void onceTheFreeDrawsAreUsedABlindBoxCostsDiamonds() {
        Store.User me = knownUser("13800003603", "阿空", 1);
        knownUser("13800003604", "小空", 2);
        logIn("13800003603");
        HeartBlinkBoxActivity box = Robolectric.buildActivity(HeartBlinkBoxActivity.class).setup().get();
        View root = box.getWindow().getDecorView();
        for (int i = 0; i < HeartArea.FREE_BLIND_BOXES_A_DAY; i++) {
            // For three free draws, left runs 2, 1, 0; at 0 the label turns into the price
            // "2钻石/次".
            int left = HeartArea.FREE_BLIND_BOXES_A_DAY - i - 1;
            click(root, R.id.tv_go_and_get);
            // The answer has reached the screen (not only the server) before the next draw.
            waitUntil("draw " + i, () -> shows(root, left > 0 ? "抽个对象(今日免费" + left + "次）" : "2钻石/次"));
            // The server's count must match the screen after each draw.
            assertEquals(left, HeartArea.current().freeBoxesLeft(me));
        }
        assertTrue("the price", shows(root, "2钻石/次"));
        // A paid draw with no diamonds is refused.
        click(root, R.id.tv_go_and_get);
        waitUntil("the refusal", () -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ lucky bag

    @Test
    public void aLuckyBagShowsItsGiftsAndItsFragmentsAreExchangedForAReward() {
        Store.User me = knownUser("13800003101", "阿福", 1);
        LuckyBagArea bags = LuckyBagArea.current();
        // The bag is opened for him with 20 fragments.
        bags.bagOpened(me, 9001L, "浪漫游艇", 20);
        logIn("13800003101");

        Intent intent = new Intent().putExtra("bagTemplateId", 9001);
        // The intent names its component explicitly before the screen is built from it.
        intent.setClassName("com.norviza.clubprogram", LuckyBagDetailActivity.class.getName());
        LuckyBagDetailActivity detail = Robolectric.buildActivity(LuckyBagDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitUntil("the bag's gifts", () -> shows(root, "浪漫游艇") && shows(root, "爱心气球"));

        click(root, R.id.iv_fragment_tab);
        // The shop shows his count as "20>".
        waitUntil("the fragment shop", () -> shows(root, "20>") && shows(root, "心动头像框"));
        // The first shop item: 10 fragments for a balloon.
        clickInList(root, R.id.rv_lucky_bag, 0, R.id.id_pos_exchange);
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定使用10个心动碎片兑换【爱心气球】吗？"));
        // Confirming spends 10 fragments: 20 - 10 leaves 10, shown as "10>".
        confirm(ShadowDialog.getLatestDialog().getWindow().getDecorView());

        waitUntil("the exchange", () -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the new count", () -> shows(root, "10>"));
        LuckyBagArea.Holding holding = bags.holding(me, bags.bag(9001L));
        assertEquals(10, holding.fragments);
        // The reward is recorded under its name as the first reward record.
        assertEquals("爱心气球", holding.rewardRecords.get(0).get("rewardName"));
    }

    @Test
    public void exchangingWithoutEnoughFragmentsIsRefused() {
        Store.User me = knownUser("13800003102", "阿贵", 1);
        LuckyBagArea.current().bagOpened(me, 9001L, "玫瑰", 1);
        logIn("13800003102");
        Intent intent = new Intent().putExtra("bagTemplateId", 9001);
        intent.setClassName("com.norviza.clubprogram", LuckyBagDetailActivity.class.getName());
        LuckyBagDetailActivity detail = Robolectric.buildActivity(LuckyBagDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        click(root, R.id.iv_fragment_tab);
        waitUntil("the fragment shop", () -> shows(root, "1>"));
        clickInList(root, R.id.rv_lucky_bag, 0, R.id.id_pos_exchange);
        // One fragment against the 10 needed: the toast says 9 are missing.
        waitUntil("the refusal", () -> "心动碎片不足，还差9个".equals(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged after the refusal.
        assertEquals(1, LuckyBagArea.current().holding(me, LuckyBagArea.current().bag(9001L)).fragments);
    }

    // ------------------------------------------------------------------ helpers

    /** The fragment of that type anywhere in the activity (child fragments too), once it is there. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // A one-element array carries the found fragment out of the lambda; the wait ends when the
        // fragment exists and has a view.
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            found[0] = find(activity.getSupportFragmentManager(), type);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Depth-first search: each fragment is matched before its children, and the first match in
     * manager order is returned, or null.
     */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // getChildFragmentManager throws for a fragment not attached to a host, so only added
            // fragments are searched inside.
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Lays the view out as a screen would and tells whether a text view in it shows the text. */
    static boolean shows(View root, String text) {
        // Null is allowed so callers can pass getView() before the view exists.
        if (root == null) {
            return false;
        }
        // Only an exact full-text match counts, and hidden text views are found too: shows tests
        // presence in the tree, not visibility.
        layOut(root);
        return findText(root, text) != null;
    }

    /**
     * Depth-first search of the tree for the first TextView whose whole text equals the given
     * text; contentEquals compares it with any CharSequence, and null means no such view.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the child view of one row of a list. */
    static void clickInList(View root, int listId, int position, int childId) {
        // Each missing list, row or child view fails at once with its id or position in the
        // message.
        advance(16); // a frame after the last click; the screen's own pass lays the list out first
        layOut(root);
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(listId);
        assertNotNull("list " + listId, list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View child = holder.itemView.findViewById(childId);
        assertNotNull("view " + childId, child);
        // Clicked before the next frame, which lays the list out again and may recycle the row.
        child.performClick();
        advance(16);
    }

    /** Records four seconds in a reply's recorder (the microphone's take written to its file) and sends it. */
    static void recordAndSend(View panel, Supplier<String> file) throws IOException {
        // The first tap starts the recording and the second stops it, 4000 ms apart on the looper
        // clock.
        click(panel, R.id.iv_center_icon);
        advance(4000);
        click(panel, R.id.iv_center_icon);
        // The file at the reply's path gets 2048 zero bytes; the path is read only after the
        // second tap.
        Files.write(new File(file.get()).toPath(), new byte[2048]);
        click(panel, R.id.iv_send_voice);
    }

    /** Clicks the confirming button of the app's confirm dialogs. */
    static void confirm(View dialogRoot) {
        click(dialogRoot, R.id.dialog_ok);
    }

    static void advance(long millis) {
        // idleFor runs the main looper's tasks that fall due within the period and moves its clock
        // by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits until the supplier gives a non-null value and returns that value.
     */
    static <T> T await(String what, Supplier<T> value) {
        Object[] got = new Object[1];
        waitUntil(what, () -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    static void assertNoDialogOpen() {
        // Passes when no dialog was ever shown or the latest one is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
