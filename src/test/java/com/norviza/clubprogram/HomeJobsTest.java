package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.norviza.clubprogram.view.club.activity.AccostSettingActivity;
import com.norviza.clubprogram.view.club.activity.AccostSettingTextFragment;
import com.norviza.clubprogram.view.club.activity.LuckyBagDetailActivity;
import com.norviza.clubprogram.view.microphone.AddAccostTextDialogFragment;

import java.time.Duration;
import java.util.function.Supplier;

import android.app.Activity;

import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.HeartBlinkBoxActivity;
import com.norviza.clubprogram.view.club.activity.HeartVoiceSearchActivity;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.home.dialog.GuideDetailDialogFragment;
import com.norviza.clubprogram.view.home.fragment.HomeFragment;
import com.norviza.clubprogram.view.home.fragment.HomeVideoFragment;
import com.norviza.clubprogram.view.home.fragment.RecommendFragment;
import com.norviza.clubprogram.view.microphone.HeartbeatChallengeFragment;
import com.norviza.clubprogram.view.microphone.dialog.OneClickAccostsReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.MicrophoneListFragment;

import java.util.List;

import clubserver.HeartArea;
import clubserver.HomeArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubserver.AccostArea;
import clubserver.LuckyBagArea;
import clubserver.Store;

/**
 * The jobs of the home tab, the voice square, accosts, the heartbeat challenge, the heart blind box
 * and lucky bags: each starts from the app's start and a real log in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ J7 accost




    // ------------------------------------------------------------------ J5 home

    @Test
    public void theCallTabShowsTheServersRecommendedUsersPageByPage() {
        knownUser("13800003201", "阿杰", 1);
        Store.User girl = knownUser("13800003202", "小雨", 2);
        HomeArea.current().setFaceCard(girl, "https://cdn.example/face/xiaoyu.jpg", null, 2);
        MainActivity main = logIn("13800003201");

        HomeFragment home = fragment(main, HomeFragment.class);
        RecommendFragment recommend = fragment(main, RecommendFragment.class);
        // The first page is the customer service's introduction, then the users the server sends.
        waitUntil("the service page", () -> shows(home.getView(), "Demo客服"));
        androidx.viewpager2.widget.ViewPager2 pager = recommend.getView().findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getItemCount());
        pager.setCurrentItem(1);
        waitUntil("the recommended user", () -> shows(home.getView(), "小雨"));
    }

    @Test
    public void theFaceCardShowsTheUsersCardAndItsReviewState() {
        Store.User me = knownUser("13800003203", "阿凯", 1);
        HomeArea.current().setFaceCard(me, "https://cdn.example/face/akai.jpg", null, 2);
        MainActivity main = logIn("13800003203");
        HomeFragment home = fragment(main, HomeFragment.class);

        click(home.getView(), R.id.im_user_appearance_menu);
        FaceCardActivity card = next(main, FaceCardActivity.class);
        View root = card.getWindow().getDecorView();
        waitUntil("the card's state", () -> shows(root, "已获得颜值认证") && shows(root, "更换新的颜值卡"));
    }

    @Test
    public void theGuideOpensFromAHomePageAndLeadsAWomanToHerFaceCard() {
        knownUser("13800003204", "小美", 2);
        knownUser("13800003205", "阿伟", 1);
        MainActivity main = logIn("13800003204");
        HomeVideoFragment page = fragment(main, HomeVideoFragment.class);

        click(page.getView(), R.id.layout_guide);
        GuideDetailDialogFragment guide = fragment(main, GuideDetailDialogFragment.class);
        waitUntil("the guide", () -> shows(guide.getView(), "开始认证"));
        click(guide.getView(), R.id.tv_button);
        next(main, FaceCardActivity.class);
    }

    @Test
    public void aWomanWithoutACardIsAskedToUploadOne() {
        knownUser("13800003206", "小青", 2);
        logIn("13800003206");
        FaceCardActivity card = Robolectric.buildActivity(FaceCardActivity.class).setup().get();
        View root = card.getWindow().getDecorView();
        waitUntil("the empty card", () -> shows(root, "上传真人形象照，认证后可加入俱乐部"));
        assertTrue(root.findViewById(R.id.tv_confirm).isEnabled());
    }

    // ------------------------------------------------------------------ J6 voice square


    @Test
    public void heartVoiceSearchListsTheWomenWhoRecordedTheirVoice() {
        knownUser("13800003303", "阿声", 1);
        Store.User girl = knownUser("13800003304", "小声", 2);
        girl.profile.put("voiceIntroduce", "https://cdn.example/voice/xiaosheng.mp3?duration=8");
        knownUser("13800003305", "不录音", 2);
        logIn("13800003303");

        HeartVoiceSearchActivity search = Robolectric.buildActivity(HeartVoiceSearchActivity.class).setup().get();
        View root = search.getWindow().getDecorView();
        waitUntil("the voice of the woman", () -> shows(root, "小声"));
        assertFalse(shows(root, "不录音"));
    }

    // ------------------------------------------------------------------ J7 one-click accost


    @Test
    public void oneClickAccostWithoutAnApprovedGreetingLeadsToTheSettings() {
        Store.User me = knownUser("13800003404", "阿零", 1);
        AccostArea.current().addTemplate(me, AccostArea.IMAGE, "https://cdn.example/pic/1.jpg");
        knownUser("13800003405", "小C", 2);
        MainActivity main = logIn("13800003404");
        OneClickAccostsReplyDialogFragment.newInstance().show(main.getSupportFragmentManager(), "OneClickAccostsReplyDialogFragment");
        waitUntil("the refusal", () -> "请先添加至少一条搭讪语".equals(ShadowToast.getTextOfLatestToast()));
        next(main, AccostSettingActivity.class);
        assertTrue(AccostArea.current().accosts().isEmpty());
    }

    // ------------------------------------------------------------------ J9 heartbeat challenge, blind box

    @Test
    public void theHeartbeatChallengeShowsTheServersChallengesAndTheDrawnOne() {
        Store.User me = knownUser("13800003501", "阿心", 1);
        me.diamonds = 10;
        Store.User her = knownUser("13800003502", "小跳", 2);
        MainActivity main = logIn("13800003501");

        ChatActivity.startChat(main, "co.user." + her.id);
        ChatActivity chat = next(main, ChatActivity.class);
        click(chat.getWindow().getDecorView(), R.id.iv_heartbeat);
        HeartbeatChallengeFragment challenge = fragment(chat, HeartbeatChallengeFragment.class);
        waitUntil("the challenges", () -> shows(challenge.getView(), "真心话") && shows(challenge.getView(), "自我介绍"));

        click(challenge.getView(), R.id.btn_heartbeat_play); // the first tap shows the rules
        click(challenge.getView(), R.id.btn_heartbeat_play);
        waitUntil("the draw", () -> HeartArea.current().draws().size() == 1);
        assertEquals(10 - HeartArea.CHALLENGE_PRICE, me.diamonds);
        String drawn = (String) HeartArea.current().challenges.get(HeartArea.current().draws().get(0).challengeTypeId - 1).get("name");
        waitUntil("the result", () -> {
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
        waitUntil("the free draws", () -> shows(root, "抽个对象(今日免费3次）"));

        click(root, R.id.tv_go_and_get);
        waitUntil("the one drawn", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小盒"));
        assertTrue(shows(root, "抽个对象(今日免费2次）"));
    }


    // ------------------------------------------------------------------ J9 lucky bag



    // ------------------------------------------------------------------ helpers

    /** The fragment of that type anywhere in the activity (child fragments too), once it is there. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            found[0] = find(activity.getSupportFragmentManager(), type);
            return found[0] != null && ((Fragment) found[0]).getView() != null;
        });
        return type.cast(found[0]);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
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
        if (root == null) {
            return false;
        }
        layOut(root);
        return findText(root, text) != null;
    }

    static void layOut(View root) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        layOut(root);
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(listId);
        assertNotNull("list " + listId, list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        click(holder.itemView, childId);
    }

    /** Clicks the confirming button of the app's confirm dialogs. */
    static void confirm(View dialogRoot) {
        click(dialogRoot, R.id.dialog_ok);
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T> T await(String what, Supplier<T> value) {
        Object[] got = new Object[1];
        waitUntil(what, () -> (got[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    static void assertNoDialogOpen() {
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
