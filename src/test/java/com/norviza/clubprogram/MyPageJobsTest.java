/*
 * Robolectric tests that start the app, log in through the real login flow and drive the "my" tab,
 * other users' pages, the profile editor, the settings screens and the certification screens
 * against the in-process ClubServer. Each test first seeds users and server state through Store,
 * ProfileArea, SingerArea and Community. It then clicks views and waits until both the server's
 * store and the screen's text show the expected result. State carries over between tests in two
 * ways, and the setup and teardown pair handles both: the @Before method empties EventBus's
 * subscriber and sticky-event maps, and the @After method stops the server. The private helpers at
 * the bottom open screens, find dialogs and list rows, pick up started intents and write picture
 * or data files for the pickers and recorders.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.UserDetailActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.microphone.fragment.AuthenticationFragment;
import com.norviza.clubprogram.view.my.activity.ApplyVideoGirlActivity;
import com.norviza.clubprogram.view.my.activity.BeautySettingActivity;
import com.norviza.clubprogram.view.my.activity.CallSettingActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.EditAvatarActivity;
import com.norviza.clubprogram.view.my.activity.EditLabelActivity;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.activity.LabelActivity;
import com.norviza.clubprogram.view.my.activity.MyBlackListActivity;
import com.norviza.clubprogram.view.my.activity.PushSettingActivity;
import com.norviza.clubprogram.view.my.activity.SettingActivity;
import com.norviza.clubprogram.view.my.activity.UploadVideoAvatarActivity;
import com.norviza.clubprogram.view.my.activity.UploadVideoAvatarStatusActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.activity.VideoGirlStatusActivity;
import com.norviza.clubprogram.view.my.dialog.CertificationCardFragment;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UnlockDialog;
import com.norviza.clubprogram.view.my.dialog.UserInfoVoiceDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;
import com.norviza.clubprogram.view.my.fragment.UserDynamicFragment;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ConfirmDialog;
import app.util.PermissionGroups;
import clubserver.ClubServer;
import clubserver.Community;
import clubserver.ProfileArea;
import clubserver.SingerArea;
import clubserver.Store;

/**
 * The my page jobs: the my tab and user pages, profile editing, settings and
 * certification, each from the app's start with the real log in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest extends AppTestSupport {

    /**
     * Screens of earlier tests stay subscribed to the process-wide EventBus (nothing destroys
     * them); each test starts with none, as a fresh install would.
     */
    @Before
    public void forgetEarlierSubscribers() throws Exception {
        // EventBus.getDefault() is one instance for the whole process, so registrations made by
        // screens of earlier tests would still get this test's events. The three maps are private,
        // so they are reached by reflection under their field names; if a field of that name is
        // absent, getDeclaredField throws and every test fails in this setup.
        EventBus bus = EventBus.getDefault();
        // All three maps are cleared together because the first two record the same registrations
        // from two sides, and clearing only one would leave them disagreeing. Sticky events from
        // an earlier test would otherwise be handed to the first new subscriber of their type.
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            // setAccessible is required because the fields are private; without it field.get
            // throws IllegalAccessException.
            field.setAccessible(true);
            ((Map<?, ?>) field.get(bus)).clear();
        }
    }

    /**
     * Requests this test's screens still have on the way fail now rather than answer the next
     * test's new install.
     */
    @After
    public void stopTheServer() {
        // JUnit runs @After methods even when the test itself failed, so the server is stopped
        // after every test.
        ClubServer.stop();
    }

    // ------------------------------------------------------------------ my page and user pages

    @Test
    public void theMyTabShowsTheUsersInfoAndTheBalanceTheServerHasNow() {
        // The third argument is 1 for the men and 2 for the women in these tests, as the later
        // comment about a man's own page shows.
        Store.User me = knownUser("13800000701", "小明", 1);
        // The balance is changed after the log in, from 520 to 888, so the assertion below can
        // pass only if the my tab asks the server again instead of reusing what the log in
        // returned.
        me.diamonds = 520;
        MainActivity main = logIn("13800000701");
        me.diamonds = 888; // spent or recharged since the log in
        View page = openMyTab(main).getView();

        // The balance arrives asynchronously, so the test polls for 888; the name, ID and title
        // are checked only after that load has landed.
        waitUntil("the balance from the server", () -> "888".equals(text(page, R.id.tvDiamondNumber)));
        assertEquals("小明", text(page, R.id.tvName));
        assertEquals("ID:" + me.id, text(page, R.id.tvId));
        assertEquals("钱包充值", text(page, R.id.tvTitleDiamond));
        // the configuration is not the store review's: the wallet row is there
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutDiamond).getVisibility());
        // The application-wide user info must also hold the new balance, not only the text view.
        assertEquals("888", MyApplication.getInstance().getUserInfo().getAssetDiamond());
    }

    @Test
    public void anotherUsersPageShowsThemAndItsRemarkAndBlockAreStored() {
        Store.User me = knownUser("13800000702", "小明", 1);
        Store.User her = knownUser("13800000703", "小红", 2);
        // Marking her as a reviewed singer and giving her a song name is what makes the singer
        // card and guard row appear further down.
        SingerArea.review(ClubServer.store(), her, true);
        ClubServer.store().ledger.account(her.id).singer.put("songName", "晴天");
        // The recording URL carries its length as a duration query parameter, the same form the
        // app stores for voice introductions.
        ClubServer.store().ledger.account(her.id).singer.put("songRecording", "https://files.example/qingtian.m4a?duration=30");
        // The voice dynamic is kept so the like can be checked on the server object itself.
        Community.Dynamic song = ClubServer.store().community.addDynamic(her, "听我唱歌",
                "https://files.example/song.m4a?duration=9", Community.CONTENT_VOICE, "0", Community.TYPE_DYNAMIC);
        ClubServer.store().community.addDynamic(her, "看我跳舞", "https://files.example/dance.mp4",
                Community.CONTENT_VIDEO, "0", Community.TYPE_DYNAMIC);
        me.profile.put("totalPayMoney", "100"); // a VIP: he may send gifts
        MainActivity main = logIn("13800000702");
        UserHomepageActivity.launch(main, String.valueOf(her.id));
        UserHomepageActivity page = next(main, UserHomepageActivity.class);
        View screen = decor(page);
        // The voice intro row is checked both before and after her data loads: she has no
        // voiceIntroduce in her profile, so it stays hidden in both states.
        assertFalse(screen.findViewById(R.id.layout_voice_intro).isShown());
        waitUntil("her name", () -> "小红".equals(text(screen, R.id.tv_nick_name)));
        assertFalse("she has no voice intro", screen.findViewById(R.id.layout_voice_intro).isShown());
        // she sings: her page shows her singer card
        waitUntil("her singer card", () -> "Ta的作品：晴天".equals(text(screen, R.id.tv_works)));
        assertTrue(screen.findViewById(R.id.tv_works).isShown());
        waitUntil("her guard row", () -> screen.findViewById(R.id.m_guard_img).isShown());

        // Her dynamics: a like is stored, a gift is offered, her voice plays and her video opens.
        Fragment dynamics = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserDynamicFragment && f.getArguments().getInt("isVideo") == 0).findFirst().get();
        // The wait is for the video dynamic, which was added last, so that both rows are in the
        // list before either is clicked.
        waitUntil("her dynamics", () -> dynamics.getView() != null
                && rowWith(dynamics.getView().findViewById(R.id.rv_dynamic), "看我跳舞") != null);
        RecyclerView list = dynamics.getView().findViewById(R.id.rv_dynamic);
        click(rowWith(list, "听我唱歌"), R.id.tv_like);
        // The like has to reach the server's likers set and also raise the row's own counter text
        // to 1.
        waitUntil("the like", () -> song.likers.contains(me.id) && "1".equals(text(rowWith(list, "听我唱歌"), R.id.tv_like)));
        click(rowWith(list, "听我唱歌"), R.id.tvSendGift);
        // The gift dialog opens in the dynamics fragment's child fragment manager; only its
        // appearance is tested, so it is dismissed at once.
        child(dynamics, GiftDialogFragment.class).dismiss();
        // The list is taken before the click; the wait then requires exactly one player, which
        // proves that this click made it and that it is playing.
        List<MediaPlayer> players = playersMade();
        click(rowWith(list, "听我唱歌"), R.id.playVideoFrame);
        waitUntil("her voice to play", () -> players.size() == 1 && players.get(0).isPlaying());
        click(rowWith(list, "看我跳舞"), R.id.videoTip);
        // The video row starts VideoActivity with the clip's URL as the videoUrl extra, not an
        // in-page player.
        Intent video = nextIntent(page);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://files.example/dance.mp4", video.getStringExtra("videoUrl"));

        // Tapping this view opens the remark editor for her; the remark is then stored in my
        // relation to her on the server.
        click(screen, R.id.tv_union_code);
        EditTextInfoDialogFragment remark = dialog(page, EditTextInfoDialogFragment.class);
        enter(remark, "同事");
        waitUntil("the remark on the server", () -> me.relations.get(her.id) != null
                && "同事".equals(me.relations.get(her.id).remark));

        click(screen, R.id.iv_more);
        click(view(dialog(page, UserMoreDialogFragment.class)), R.id.tv_blacklist);
        // The blacklist confirmation is a plain ConfirmDialog, not a DialogFragment, so it is
        // found as the latest shown dialog.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), R.id.dialog_ok);
        waitUntil("her in my blacklist", () -> ClubServer.store().profiles.of(me).blacklist.contains(her.id));

        // A man's page (his own) shows no guard row and no singer card.
        UserHomepageActivity.launch(main, String.valueOf(me.id));
        View mine = decor(next(main, UserHomepageActivity.class));
        waitUntil("my name", () -> "小明".equals(text(mine, R.id.tv_nick_name)));
        assertFalse(mine.findViewById(R.id.linear_guard).isShown());
        assertFalse(mine.findViewById(R.id.linear_singerInfoCard).isShown());
    }

    @Test
    public void reportingFromAUsersPageOpensTheReportScreenForThem() {
        knownUser("13800000704", "小明", 1);
        Store.User her = knownUser("13800000705", "小红", 2);
        MainActivity main = logIn("13800000704");
        UserHomepageActivity.launch(main, String.valueOf(her.id));
        UserHomepageActivity page = next(main, UserHomepageActivity.class);
        waitUntil("her name", () -> "小红".equals(text(decor(page), R.id.tv_nick_name)));

        click(decor(page), R.id.iv_more);
        click(view(dialog(page, UserMoreDialogFragment.class)), R.id.tv_report_or_delete);
        // The report screen is read without waiting, so its start must happen within the click
        // itself.
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(her.id), report.getStringExtra("targetId"));
    }

    @Test
    public void theUserDetailPageShowsAnotherUserAndAddsThemAsAContact() {
        Store.User me = knownUser("13800000706", "小明", 1);
        Store.User her = knownUser("13800000707", "小红", 2);
        her.profile.put("sign", "你好呀");
        her.profile.put("voiceIntroduce", "https://cdn.club.example/voice/her.aac?duration=12");
        Community.Dynamic dynamic = ClubServer.store().community.addDynamic(her, "今天好开心", null,
                Community.CONTENT_PICTURES, "0", Community.TYPE_DYNAMIC);
        me.diamonds = 10;
        logIn("13800000706");
        // The detail page is built straight from an intent with the targetId extra, not reached by
        // navigation; only the earlier log in sets up the session it uses.
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                        .putExtra("targetId", String.valueOf(her.id))).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_dynamic);
        // Her name, sign and voice length are rows of the same RecyclerView as her dynamics.
        waitUntil("her page", () -> rowWith(list, "小红") != null);
        assertNotNull(rowWith(list, "你好呀"));
        // The 12'' text comes from the duration=12 parameter of her voiceIntroduce URL.
        assertNotNull(rowWith(list, "12''"));

        // Her dynamic takes a like, and a reward once its price is confirmed.
        BaseQuickAdapter<?, ?> dynamics = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitUntil("her dynamic", () -> !dynamics.getData().isEmpty());
        // The row's data object is kept, and the waits below check that it is changed in place
        // once the server answers.
        DynamicData row = (DynamicData) dynamics.getData().get(0);
        click(rowAt(list, 0), R.id.tv_like);
        waitUntil("the like", () -> dynamic.likers.contains(me.id) && row.getIsLike() == 1);
        click(rowAt(list, 0), R.id.tvSendGift);
        // The price confirmation opens in the child manager of the activity's first fragment, and
        // its confirm button sends the reward.
        click(view(child(page.getSupportFragmentManager().getFragments().get(0), CommonDialogFragment.class)), R.id.tv_confirm);
        // With my balance set to 10 before the log in, the reward has to credit her balance on the
        // server and count one reward on the row.
        waitUntil("the reward", () -> her.diamonds == 2 && row.getRewardCount() == 1);

        click(decor(page), R.id.btn_add_friend);
        waitUntil("her as a contact", () -> me.relations.containsKey(her.id));
        // After the contact is stored, the page hides the add button instead of leaving it
        // clickable.
        waitUntil("the button gone", () -> page.findViewById(R.id.btn_add_friend).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ edit profile

    @Test
    public void editingTheProfileStoresEachFieldOnTheServerAndShowsIt() {
        Store.User me = knownUser("13800000711", "小明", 1);
        // One free change left means the rename below must succeed without touching the diamond
        // balance.
        me.freeNicknameChangesLeft = 1;
        EditPersonalInfoActivity edit = openProfileEditor(logIn("13800000711"));
        View screen = decor(edit);

        click(screen, R.id.ll_nickname);
        enter(dialog(edit, EditTextInfoDialogFragment.class), "大明");
        // Each field is checked on the server and in the editor's own text view, because they are
        // updated by separate steps.
        waitUntil("the new nickname", () -> "大明".equals(me.nickname()) && "大明".equals(text(screen, R.id.tv_nickname)));

        click(screen, R.id.ll_height);
        click(view(dialog(edit, SelectListDialogFragment.class)), R.id.tv_confirm); // the wheel opens at 165cm
        // Height is stored on the server as an Integer, while the screen adds the cm suffix.
        waitUntil("the height", () -> Integer.valueOf(165).equals(me.profile.get("height"))
                && "165cm".equals(text(screen, R.id.tv_height_info)));

        click(screen, R.id.ll_profession);
        enter(dialog(edit, EditTextInfoDialogFragment.class), "设计师");
        waitUntil("the profession", () -> "设计师".equals(me.profile.get("profession"))
                && "设计师".equals(text(screen, R.id.tv_profession_info)));
        // The application's cached user info must pick up the new nickname as well.
        assertEquals("大明", MyApplication.getInstance().getUserInfo().getNickname());
    }

    @Test
    public void anEmptyNicknameIsRefusedAndAPaidChangeNeedsTheDiamonds() {
        Store.User me = knownUser("13800000712", "小明", 1);
        // With no free changes left, a rename has to be paid, and at the balance knownUser gives
        // it is refused.
        me.freeNicknameChangesLeft = 0;
        EditPersonalInfoActivity edit = openProfileEditor(logIn("13800000712"));
        View screen = decor(edit);

        click(screen, R.id.ll_nickname);
        enter(dialog(edit, EditTextInfoDialogFragment.class), "  ");
        // The whitespace-only name is refused at once, with no wait, so the check happens in the
        // app before any request is made.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.ll_nickname);
        enter(dialog(edit, EditTextInfoDialogFragment.class), "大明");
        // The paid rename reaches the server and is refused there, so the test waits for the
        // toast.
        waitUntil("the refusal", () -> "钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal both the server and the screen keep the old name.
        assertEquals("小明", me.nickname());
        assertEquals("小明", text(screen, R.id.tv_nickname));
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndBecomesTheAvatar() throws IOException {
        Store.User me = knownUser("13800000713", "小明", 1);
        EditPersonalInfoActivity edit = openProfileEditor(logIn("13800000713"));
        click(decor(edit), R.id.ll_avatar);
        EditAvatarActivity avatar = next(edit, EditAvatarActivity.class);
        // The permission is granted before the click so that no permission request interrupts the
        // picker start.
        grant(PermissionGroups.storagePermissions());

        click(decor(avatar), R.id.tv_change_avatar);
        // The picker's result is delivered by hand with a one-file selectItems list, as the image
        // picker returns it.
        ShadowActivity.IntentForResult picker = startedForResult(avatar);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("me.png").getAbsolutePath());
        shadowOf(avatar).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", picked));
        ShadowActivity.IntentForResult crop = startedForResult(avatar);
        // The crop intent is run through a real UCropActivity, and that activity's own result code
        // and data are handed back to the avatar screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(avatar).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The first stored file must be the one whose URL became the profile's avatar.
        waitUntil("the uploaded avatar on the server", () -> !ClubServer.store().files.isEmpty()
                && ClubServer.store().files.get(0).url.equals(me.profile.get("avatar")));
        waitUntil("the avatar screen to hand it back", avatar::isFinishing);
        // The latest dialog is the upload's progress dialog, and it must be closed once the upload
        // ends.
        assertFalse("the upload's progress is closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("avatar", ClubServer.store().files.get(0).dir);
        // The avatar screen returns the new URL under the avatar extra to the editor that opened
        // it.
        assertEquals(me.profile.get("avatar"), shadowOf(avatar).getResultIntent().getStringExtra("avatar"));
    }

    @Test
    public void labelsChosenOnTheLabelScreensAreStored() {
        Store.User me = knownUser("13800000714", "小明", 1);
        EditPersonalInfoActivity edit = openProfileEditor(logIn("13800000714"));
        click(decor(edit), R.id.ll_label);
        LabelActivity labels = next(edit, LabelActivity.class);
        // Rows are chosen by their visible label text.
        clickRow(labels.findViewById(R.id.rv_own_label), "温柔");
        clickRow(labels.findViewById(R.id.rv_interest_label), "旅行");
        click(decor(labels), R.id.tv_right);
        // The server stores the chosen self and interest tags as id strings.
        waitUntil("the self and interest tags", () -> "1".equals(me.profile.get("selfTagIds"))
                && "104".equals(me.profile.get("interestTagIds")));

        EditLabelActivity club = Robolectric.buildActivity(EditLabelActivity.class, new Intent(edit, EditLabelActivity.class)
                .putExtra("title", "夜店标签").putExtra("desc", "最多选五个").putExtra("labelType", 1)).setup().get();
        FlexboxLayout choices = club.findViewById(R.id.ll_label);
        // Six club tags have to be laid out before any is tapped.
        waitUntil("the club tags", () -> choices.getChildCount() == 6);
        click(decor(club), R.id.tv_save);
        // Saving with nothing chosen is refused at once, with a toast and no request.
        assertEquals("请选择至少一个标签", ShadowToast.getTextOfLatestToast());
        choices.getChildAt(0).performClick();
        // The first and fifth tags are chosen, so the saved ids and names reflect those two
        // positions.
        choices.getChildAt(4).performClick();
        click(decor(club), R.id.tv_save);
        // The chosen ids reach the server as a single comma-joined string.
        waitUntil("the club tags on the server", () -> "201,205".equals(me.profile.get("clubTagIds")));
        waitUntil("the chosen labels handed back", () -> shadowOf(club).getResultIntent() != null);
        // The screen also returns the chosen names, in list form, to its caller.
        assertEquals("[蹦迪, KTV]", shadowOf(club).getResultIntent().getStringArrayListExtra("selectItems").toString());
    }

    @Test
    public void aRecordedVoiceIntroductionIsUploadedAndSaved() throws IOException {
        Store.User me = knownUser("13800000715", "小红", 2);
        EditPersonalInfoActivity edit = openProfileEditor(logIn("13800000715"));
        // The voice dialog is shown directly on the editor, so its audioPath field can be read
        // later.
        UserInfoVoiceDialogFragment voice = new UserInfoVoiceDialogFragment();
        voice.show(edit.getSupportFragmentManager(), "voice");
        View panel = view(dialog(edit, UserInfoVoiceDialogFragment.class));
        assertFalse(panel.findViewById(R.id.iv_cancel_record).isShown() || panel.findViewById(R.id.iv_send_voice).isShown()); // cancel and send only after a take

        click(panel, R.id.iv_center_icon); // start
        // The main looper's clock is moved forward five seconds, so the recording timer counts a 5
        // s take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        click(panel, R.id.iv_center_icon); // stop at 5 s
        click(panel, R.id.iv_send_voice);
        // A 5 s take is below the minimum, and sending it is refused locally.
        assertEquals("语音不能小于8秒", ShadowToast.getTextOfLatestToast());

        // Cancelling discards the short take, so the next start records from zero.
        click(panel, R.id.iv_cancel_record);
        click(panel, R.id.iv_center_icon);
        // recordUntil keeps recording until the duration text reads 10s.
        recordUntil(panel, R.id.tv_voice_duration, "10s");
        click(panel, R.id.iv_center_icon);
        // The file holds 2048 zero bytes, written to the path the dialog recorded to.
        write(new File(voice.audioPath), 2048); // what the microphone recorded
        click(panel, R.id.iv_send_voice);
        waitUntil("the voice introduction on the server", () -> me.profile.get("voiceIntroduce") != null);
        // The stored intro is the uploaded file's URL with the take's length, 10 s, added as a
        // duration parameter.
        assertEquals(ClubServer.store().files.get(0).url + "?duration=10", me.profile.get("voiceIntroduce"));
        assertEquals("voice-verification", ClubServer.store().files.get(0).dir);
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void loggingOutInTheSettingsBringsBackTheLoginScreen() {
        knownUser("13800000721", "小明", 1);
        SettingActivity settings = openSettings(logIn("13800000721"));
        click(decor(settings), R.id.tv_logout);
        Intent login = nextIntent(settings);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent has to clear the task, so no logged-in screen stays behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The next start shows the login screen again.
        next(Robolectric.buildActivity(com.norviza.clubprogram.view.login.activity.LoadingActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void notificationAndCallSwitchesAreKeptOnTheServer() {
        Store.User me = knownUser("13800000722", "小红", 2);
        SettingActivity settings = openSettings(logIn("13800000722"));

        click(decor(settings), R.id.rl_notice_setting);
        PushSettingActivity push = next(settings, PushSettingActivity.class);
        // Each switch is saved on the server as the Integer 1, and the status text changes with
        // it.
        click(decor(push), R.id.switch_hide_push_msg);
        waitUntil("notification details hidden on the server", () -> Integer.valueOf(1).equals(me.profile.get("isHidePush")));
        assertEquals("通知详情已关闭", text(decor(push), R.id.tv_notification_detail_status));

        click(decor(settings), R.id.rl_call_setting);
        CallSettingActivity calls = next(settings, CallSettingActivity.class);
        View screen = decor(calls);
        click(screen, R.id.switch_close_call);
        // Turning this switch on stores isAvi as 1.
        waitUntil("private calls on", () -> Integer.valueOf(1).equals(me.profile.get("isAvi")));
        assertEquals("私聊连麦已开启", text(screen, R.id.tv_chat_call_status));

        click(screen, R.id.layout_voice_price);
        // Confirming the price wheel without moving it saves its default value, 5, which the
        // server stores as a string.
        click(view(dialog(calls, SelectListDialogFragment.class)), R.id.tv_confirm);
        waitUntil("the voice price", () -> "5".equals(me.profile.get("voicePrice"))
                && "5钻石/分钟".equals(text(screen, R.id.tv_voice_price)));

        click(screen, R.id.video_chat_switch);
        waitUntil("video chat on", () -> Integer.valueOf(1).equals(me.profile.get("isAcceptVideoChat")));

        // The camera permission is granted first, so the beauty setting opens directly.
        grant(android.Manifest.permission.CAMERA);
        click(screen, R.id.tv_beauty_setting);
        assertEquals(BeautySettingActivity.class.getName(), nextIntent(calls).getComponent().getClassName());
    }

    @Test
    public void videoOrdersNeedAnApprovedVideoApplicationSoTheSwitchFallsBack() {
        Store.User me = knownUser("13800000723", "小红", 2);
        SettingActivity settings = openSettings(logIn("13800000723"));
        click(decor(settings), R.id.rl_call_setting);
        CallSettingActivity calls = next(settings, CallSettingActivity.class);
        click(decor(calls), R.id.video_order_switch);
        // The server refuses because she has no approved video application, and the app reports
        // that refusal in a toast.
        waitUntil("the refusal", () -> "请先通过视频女神审核".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the switch's status falls back to the off text, and the field is never
        // written on the server.
        assertEquals("视频接单已关闭", text(decor(calls), R.id.video_order_status_tv));
        assertNull(me.profile.get("isAcceptVideoOrder"));
    }

    @Test
    public void theBlacklistListsBlockedUsersAndUnblockingRemovesThem() {
        Store.User me = knownUser("13800000724", "小明", 1);
        Store.User a = knownUser("13800000725", "阿花", 2);
        Store.User b = knownUser("13800000726", "阿草", 2);
        // Both users are put on the blacklist on the server before the log in, so the list loads
        // them from there.
        ClubServer.store().profiles.of(me).blacklist.add(a.id);
        ClubServer.store().profiles.of(me).blacklist.add(b.id);
        SettingActivity settings = openSettings(logIn("13800000724"));
        click(decor(settings), R.id.rl_blacklib);
        MyBlackListActivity list = next(settings, MyBlackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        waitUntil("both blocked users", () -> rowWith(rows, "阿花") != null && rowWith(rows, "阿草") != null);

        // Each row carries its own remove button; only the tapped user leaves the server list and
        // the screen.
        click(rowWith(rows, "阿花"), R.id.tv_move_black_list);
        waitUntil("阿花 unblocked", () -> !ClubServer.store().profiles.of(me).blacklist.contains(a.id)
                && rowWith(rows, "阿花") == null);
        assertNotNull(rowWith(rows, "阿草"));
    }

    @Test
    public void teenModeOpensTheTeenModePageOfThisAccount() {
        Store.User me = knownUser("13800000727", "小明", 1);
        SettingActivity settings = openSettings(logIn("13800000727"));
        click(decor(settings), R.id.rl_teen_model);
        Intent page = nextIntent(settings);
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The teen mode page is a web page whose URL carries this account's user id and token as
        // query parameters.
        assertEquals("https://www.host.example/background/teen-model?user_id=" + me.id + "&token=" + me.token,
                page.getStringExtra("url"));
    }

    // ------------------------------------------------------------------ certification

    @Test
    public void aWomanWithoutAnIdCardIsLedFromHerWalletToCertifyOne() {
        Store.User me = knownUser("13800000731", "小红", 2);
        MainActivity main = logIn("13800000731");
        me.diamonds = 8; // given after login: the my page's own load shows it once it has landed
        MyFragment my = openMyTab(main);
        // The wallet row is tapped only after the page has loaded, because the certification check
        // depends on the loaded user info.
        waitUntil("the my page's load", () -> "8".equals(text(my.getView(), R.id.tvDiamondNumber)));
        click(my.getView(), R.id.rlDiamond);
        // Without an ID card she gets a certification prompt in the my fragment's child manager
        // instead of the wallet.
        CertificationCardFragment prompt = child(my, CertificationCardFragment.class);
        click(view(prompt), R.id.btn_call);
        CertificationCardActivity card = next(main, CertificationCardActivity.class);

        type(card, R.id.et_name, "张三");
        type(card, R.id.et_account, "110105194912310021"); // wrong check digit
        click(decor(card), R.id.tv_confirm);
        // The wrong check digit is caught in the app: the toast comes at once and the server never
        // gets a card number.
        assertEquals("身份证号码校验码错误", ShadowToast.getTextOfLatestToast());
        assertNull(me.cardNo);

        // Only the number is typed again; the name entered earlier stays.
        type(card, R.id.et_account, "11010519491231002X");
        click(decor(card), R.id.tv_confirm);
        waitUntil("the certification on the server", () -> "11010519491231002X".equals(me.cardNo));
        waitUntil("the screen to show it", () -> "实名认证成功".equals(text(decor(card), R.id.tv_status)));
        // The application's certified flag is set after the server accepts the card.
        assertTrue(MyApplication.getInstance().isCertified());
    }

    @Test
    public void theFaceStepUploadsThePhotoAndWaitsForReview() throws IOException {
        Store.User me = knownUser("13800000732", "小红", 2);
        MainActivity main = logIn("13800000732");
        AuthenticationFragment steps = new AuthenticationFragment();
        // The fragment is added to the main screen with commitNow, so its view exists on the next
        // line.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, steps).commitNow();
        View screen = steps.getView();
        assertEquals("去认证", text(screen, R.id.tv_face_result));
        grant(PermissionGroups.cameraPermissions());

        click(screen, R.id.tv_face_result);
        ShadowActivity.IntentForResult camera = startedForResult(main);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera's result carries the photo path in the intent_path extra.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_path", picture("face.png").getAbsolutePath()));
        // faceStatus becomes 1 once the photo is uploaded, and the button shows the under-review
        // text.
        waitUntil("the face under review", () -> ClubServer.store().profiles.of(me).faceStatus == 1
                && "审核中".equals(text(screen, R.id.tv_face_result)));
        // The face URL stored on the server is the URL of the uploaded photo.
        assertEquals(ClubServer.store().files.get(0).url, ClubServer.store().profiles.of(me).faceUrl);
    }

    @Test
    public void aVoiceVerifiedWomanAppliesAsVideoGirlAndSeesTheReview() {
        Store.User me = knownUser("13800000733", "小红", 2);
        ClubServer.store().profiles.of(me).faceStatus = 2; // her face and voice passed review
        ClubServer.store().profiles.of(me).skillCheckStatus = 3;
        MainActivity main = logIn("13800000733");
        MyFragment my = openMyTab(main);
        clickRow(my.getView().findViewById(R.id.recycle_View), "申请视频女神");
        ApplyVideoGirlActivity apply = next(main, ApplyVideoGirlActivity.class);

        click(decor(apply), R.id.tv_confirm); // nothing recorded yet: nothing is sent
        // The check shows that no application reached the server.
        assertEquals(0, ClubServer.store().profiles.of(me).videoCheckStatus);

        grant(PermissionGroups.cameraAndAudioPermissions());
        click(decor(apply), R.id.layout_record_video);
        ShadowActivity.IntentForResult camera = startedForResult(apply);
        String video = ClubServer.baseUrl() + "files/videogirl/video/her.mp4"; // the recording screen uploads it
        shadowOf(apply).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("intent_path", video));
        // The record status text changes as soon as the camera result arrives, before anything is
        // sent.
        assertEquals("已录制", text(decor(apply), R.id.tv_record_status));
        click(decor(apply), R.id.tv_confirm);
        VideoGirlStatusActivity status = next(apply, VideoGirlStatusActivity.class);
        waitUntil("under review", () -> "审核中".equals(text(decor(status), R.id.tv_refund_status)));
        // The stored check video is the very URL the recording screen handed back.
        assertEquals(video, ClubServer.store().profiles.of(me).checkVideo);

        // The application is rejected with a reason, and a newly built status screen has to show
        // both the refusal and that reason.
        ProfileArea.reviewVideoCheck(ClubServer.store(), me, false, "视频不清晰");
        VideoGirlStatusActivity again = Robolectric.buildActivity(VideoGirlStatusActivity.class).setup().get();
        waitUntil("the refusal", () -> "很抱歉，申请未通过".equals(text(decor(again), R.id.tv_refund_status)));
        assertEquals("审核未通过原因:\n视频不清晰", text(decor(again), R.id.tv_refund_reason));
    }

    @Test
    public void applyingNeedsAVerifiedFace() {
        knownUser("13800000734", "小红", 2);
        MainActivity main = logIn("13800000734");
        clickRow(openMyTab(main).getView().findViewById(R.id.recycle_View), "申请视频女神");
        // Without a passed face check the app refuses with a toast and starts no screen.
        assertEquals("请先通过人脸认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void applyingNeedsAVerifiedVoice() {
        Store.User me = knownUser("13800000736", "小红", 2);
        // The face check has passed but the voice check has not, so the voice refusal is shown
        // instead.
        ClubServer.store().profiles.of(me).faceStatus = 2;
        MainActivity main = logIn("13800000736");
        clickRow(openMyTab(main).getView().findViewById(R.id.recycle_View), "申请视频女神");
        assertEquals("请先通过语音认证", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anApprovedVideoGirlUploadsAVideoAvatarForReview() throws IOException {
        Store.User me = knownUser("13800000735", "小红", 2);
        ClubServer.store().profiles.of(me).faceStatus = 2;
        ClubServer.store().profiles.of(me).skillCheckStatus = 3;
        // Her video application is approved, which is what offers the video avatar row.
        ProfileArea.reviewVideoCheck(ClubServer.store(), me, true, null);
        MainActivity main = logIn("13800000735");
        MyFragment my = openMyTab(main);
        clickRow(my.getView().findViewById(R.id.recycle_View), "上传视频形象");
        UploadVideoAvatarActivity upload = next(main, UploadVideoAvatarActivity.class);
        grant(PermissionGroups.storagePermissions());

        click(decor(upload), R.id.add_video_layout);
        ShadowActivity.IntentForResult picker = startedForResult(upload);
        MediaFile video = new MediaFile();
        // The picked video is 4096 zero bytes written in the screen's cache dir and marked as a
        // video.
        video.setPath(write(new File(upload.getCacheDir(), "me.mp4"), 4096).getAbsolutePath());
        video.setVideo(true);
        ArrayList<MediaFile> picked = new ArrayList<>();
        picked.add(video);
        // The picker's result is delivered as a selectMedias list of MediaFile objects.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectMedias", picked));
        waitUntil("the uploaded video", () -> !ClubServer.store().files.isEmpty()
                && upload.findViewById(R.id.delete_image_view).getVisibility() == View.VISIBLE);

        click(decor(upload), R.id.confirm_tv);
        UploadVideoAvatarStatusActivity status = next(upload, UploadVideoAvatarStatusActivity.class);
        waitUntil("under review", () -> "审核中".equals(text(decor(status), R.id.tv_refund_status)));
        // The stored video avatar is the uploaded file's URL with a duration parameter of 0.
        assertEquals(ClubServer.store().files.get(0).url + "?duration=0", ClubServer.store().profiles.of(me).videoAvatar);
        assertEquals(1, ClubServer.store().profiles.of(me).videoAvatarStatus);
    }

    @Test
    public void aLockedPictureUnlocksOnlyOnceTheIntimacyAllowsIt() {
        Store.User me = knownUser("13800000737", "小明", 1);
        Store.User her = knownUser("13800000738", "小红", 2);
        MainActivity main = logIn("13800000737");
        Bundle arguments = new Bundle();
        arguments.putString("url", "https://cdn.club.example/photo/her.jpg");
        // The dialog reads the picture URL and the other user's id from its arguments.
        arguments.putString("targetUserId", String.valueOf(her.id));
        UnlockDialog lock = new UnlockDialog();
        lock.setArguments(arguments);
        lock.show(main.getSupportFragmentManager(), "UnlockDialog");
        View panel = view(dialog(main, UnlockDialog.class));

        click(panel, R.id.tv_unlock);
        // At the intimacy knownUser leaves, the unlock is refused and the dialog stays open.
        waitUntil("the refusal", () -> "亲密度达到20可解锁图片消息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lock.isAdded());

        // Raising the server's intimacy to 25, above the 20 named in the refusal, lets the same
        // tap succeed.
        ClubServer.store().relation(me, her).intimacy = 25; // they have been chatting since
        click(panel, R.id.tv_unlock);
        // A successful unlock dismisses the dialog.
        waitUntil("the picture unlocked", () -> !lock.isAdded());
    }

    // ------------------------------------------------------------------ helpers

    private static MyFragment openMyTab(MainActivity main) {
        // The my tab's fragment is registered under the tag tab4; the wait requires its view too,
        // because callers search in that view straight away.
        click(decor(main), R.id.tab_my);
        waitUntil("the my page", () -> main.getSupportFragmentManager().findFragmentByTag("tab4") instanceof MyFragment
                && main.getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
    }

    private static EditPersonalInfoActivity openProfileEditor(MainActivity main) {
        MyFragment my = openMyTab(main);
        click(my.getView(), R.id.tvEdit);
        EditPersonalInfoActivity edit = next(main, EditPersonalInfoActivity.class);
        // The nickname is taken from the app's cached user info; waiting until the editor shows it
        // ensures its profile load has landed before any field is clicked.
        String name = MyApplication.getInstance().getUserInfo().getNickname();
        waitUntil("the profile", () -> name.equals(text(decor(edit), R.id.tv_nickname)));
        return edit;
    }

    private static SettingActivity openSettings(MainActivity main) {
        // The settings button lives in the my tab's view, so the tab is opened first.
        click(openMyTab(main).getView(), R.id.tv_setting);
        return next(main, SettingActivity.class);
    }

    private static View decor(Activity activity) {
        // Searching from the decor view reaches every view in the window, including those of the
        // title bar.
        return activity.getWindow().getDecorView();
    }

    private static View view(DialogFragment dialog) {
        // The dialog's own window is searched because a DialogFragment's views are not in the
        // activity's window; getDialog must not be null, so the fragment has to be showing
        // already.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        // A missing view fails with its id in the message instead of a NullPointerException.
        TextView view = root.findViewById(id);
        assertNotNull("view " + id, view);
        return view.getText().toString();
    }

    /** Types into an EditTextInfoDialogFragment and confirms. */
    private static void enter(EditTextInfoDialogFragment dialog, String text) {
        // The text is set directly, without key events, and the dialog's confirm button then sends
        // it.
        View panel = view(dialog);
        ((TextView) panel.findViewById(R.id.content_edit)).setText(text);
        click(panel, R.id.content_confirm);
    }

    /** A dialog a fragment shows in its own child fragment manager. */
    private static <T extends DialogFragment> T child(Fragment parent, Class<T> type) {
        // The dialog is looked for in the parent's child manager, not in the activity's, since
        // these fragments show their dialogs there.
        FragmentManager manager = parent.getChildFragmentManager();
        waitUntil(type.getSimpleName() + " to show", () -> {
            for (Fragment fragment : manager.getFragments()) {
                // A DialogFragment is found in the manager before its dialog is created, so the
                // wait also requires getDialog to be non-null.
                if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // This is reached only if the fragment has left the manager after the wait saw it.
        throw new AssertionError();
    }

    private static Intent nextIntent(Activity from) {
        // A one-element array carries the value out of the lambda, since a captured local must be
        // effectively final; each poll removes the intent it reads, so the one found is kept here.
        Intent[] started = new Intent[1];
        waitUntil("a screen to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The for-result start is read by polling until the screen has made the call.
        waitUntil("a screen to start for a result",
                () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // Popping the plain record too keeps a later nextIntent from returning this same start.
        shadowOf(from).getNextStartedActivity(); // the same start, as the plain list records it
        return started[0];
    }

    private static void grant(String... permissions) {
        // The permissions are granted on the application, so every screen of the test sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The list's row showing the text, laid out at a phone's size first; null when none shows it. */
    private static View rowWith(RecyclerView list, String text) {
        // The list is measured and laid out at 1080×1920 so that it creates its children; only
        // rows that fit in that height are attached and searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the attached row views are searched, and the first one showing the text wins.
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // The match is on the whole text, not a substring, checked depth-first through every
        // nested TextView.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void clickRow(RecyclerView list, String text) {
        // The row is waited for because the list fills asynchronously; idling the main looper
        // afterwards runs the work the click posts.
        waitUntil("a row showing " + text, () -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file on the device, as the camera or gallery leaves one. */
    private static File picture(String name) throws IOException {
        // A 64×64 PNG is written to the cache dir, replacing any file already there with that
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File write(File file, int size) throws IOException {
        // Parent directories are created first; the file gets size zero bytes and is returned so
        // calls can be chained.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
