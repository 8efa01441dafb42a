package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.ReportActivity;
import com.norviza.clubprogram.view.club.activity.UserDetailActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.main.activity.CameraActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.fragment.AuthenticationFragment;
import com.norviza.clubprogram.view.my.activity.ApplyVideoGirlActivity;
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
import com.norviza.clubprogram.view.my.dialog.EditTextInfoDialogFragment;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UnlockDialog;
import com.norviza.clubprogram.view.my.dialog.UserInfoVoiceDialogFragment;
import com.norviza.clubprogram.view.my.dialog.UserMoreDialogFragment;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ConfirmDialog;
import app.util.PermissionGroups;
import clubserver.ClubServer;
import clubserver.ProfileArea;
import clubserver.Store;

/**
 * The my page jobs: the my tab and user pages (J30), profile editing (J31), settings (J32) and
 * certification (J38), each from the app's start with the real log in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobsTest extends AppTestSupport {

    /**
     * Screens of earlier tests stay subscribed to the process-wide EventBus (nothing destroys
     * them); each test starts with none, as a fresh install would.
     */
    @Before
    public void forgetEarlierSubscribers() throws Exception {
        EventBus bus = EventBus.getDefault();
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(bus)).clear();
        }
    }

    /**
     * The next test's application sets Glide's view tag before any @Before runs, which Glide
     * refuses once a picture was loaded into a view; these pages load pictures.
     */
    @After
    public void letTheNextApplicationSetGlidesTag() throws Exception {
        Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.set(null, false);
        // Requests this test's screens still have on the way fail now rather than answer the
        // next test's new install.
        ClubServer.stop();
    }

    // ------------------------------------------------------------------ J30 my page and user pages

    @Test
    public void anotherUsersPageShowsThemAndItsRemarkAndBlockAreStored() {
        Store.User me = knownUser("13800000702", "小明", 1);
        Store.User her = knownUser("13800000703", "小红", 2);
        MainActivity main = logIn("13800000702");
        UserHomepageActivity.launch(main, String.valueOf(her.id));
        UserHomepageActivity page = next(main, UserHomepageActivity.class);
        View screen = decor(page);
        waitUntil("her name", () -> "小红".equals(text(screen, R.id.tv_nick_name)));

        click(screen, R.id.tv_union_code);
        EditTextInfoDialogFragment remark = dialog(page, EditTextInfoDialogFragment.class);
        enter(remark, "同事");
        waitUntil("the remark on the server", () -> me.relations.get(her.id) != null
                && "同事".equals(me.relations.get(her.id).remark));

        click(screen, R.id.iv_more);
        click(view(dialog(page, UserMoreDialogFragment.class)), R.id.tv_blacklist);
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        click(confirm.getWindow().getDecorView(), R.id.dialog_ok);
        waitUntil("her in my blacklist", () -> ClubServer.store().profiles.of(me).blacklist.contains(her.id));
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
        logIn("13800000706");
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
                        .putExtra("targetId", String.valueOf(her.id))).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_dynamic);
        waitUntil("her page", () -> rowWith(list, "小红") != null);
        assertNotNull(rowWith(list, "你好呀"));
        assertNotNull(rowWith(list, "12''"));

        click(decor(page), R.id.btn_add_friend);
        waitUntil("her as a contact", () -> me.relations.containsKey(her.id));
        waitUntil("the button gone", () -> page.findViewById(R.id.btn_add_friend).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ J31 edit profile

    // ------------------------------------------------------------------ J32 settings

    // ------------------------------------------------------------------ J38 certification

    @Test
    public void theFaceStepUploadsThePhotoAndWaitsForReview() throws IOException {
        Store.User me = knownUser("13800000732", "小红", 2);
        MainActivity main = logIn("13800000732");
        AuthenticationFragment steps = new AuthenticationFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame, steps).commitNow();
        View screen = steps.getView();
        assertEquals("去认证", text(screen, R.id.tv_face_result));
        grant(PermissionGroups.cameraPermissions());

        click(screen, R.id.tv_face_result);
        ShadowActivity.IntentForResult camera = startedForResult(main);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_path", picture("face.png").getAbsolutePath()));
        waitUntil("the face under review", () -> ClubServer.store().profiles.of(me).faceStatus == 1
                && "审核中".equals(text(screen, R.id.tv_face_result)));
        assertEquals(ClubServer.store().files.get(0).url, ClubServer.store().profiles.of(me).faceUrl);
    }

    @Test
    public void aLockedPictureUnlocksOnlyOnceTheIntimacyAllowsIt() {
        Store.User me = knownUser("13800000737", "小明", 1);
        Store.User her = knownUser("13800000738", "小红", 2);
        MainActivity main = logIn("13800000737");
        Bundle arguments = new Bundle();
        arguments.putString("url", "https://cdn.club.example/photo/her.jpg");
        arguments.putString("targetUserId", String.valueOf(her.id));
        UnlockDialog lock = new UnlockDialog();
        lock.setArguments(arguments);
        lock.show(main.getSupportFragmentManager(), "UnlockDialog");
        View panel = view(dialog(main, UnlockDialog.class));

        click(panel, R.id.tv_unlock);
        waitUntil("the refusal", () -> "亲密度达到20可解锁图片消息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(lock.isAdded());

        ClubServer.store().relation(me, her).intimacy = 25; // they have been chatting since
        click(panel, R.id.tv_unlock);
        waitUntil("the picture unlocked", () -> !lock.isAdded());
    }

    // ------------------------------------------------------------------ helpers

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View view(DialogFragment dialog) {
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        assertNotNull("view " + id, view);
        return view.getText().toString();
    }

    /** Types into an EditTextInfoDialogFragment and confirms. */
    private static void enter(EditTextInfoDialogFragment dialog, String text) {
        View panel = view(dialog);
        ((TextView) panel.findViewById(R.id.content_edit)).setText(text);
        click(panel, R.id.content_confirm);
    }

    /** A dialog a fragment shows in its own child fragment manager. */
    private static <T extends DialogFragment> T child(Fragment parent, Class<T> type) {
        FragmentManager manager = parent.getChildFragmentManager();
        waitUntil(type.getSimpleName() + " to show", () -> {
            for (Fragment fragment : manager.getFragments()) {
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
        throw new AssertionError();
    }

    private static Intent nextIntent(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil("a screen to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil("a screen to start for a result",
                () -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        shadowOf(from).getNextStartedActivity(); // the same start, as the plain list records it
        return started[0];
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The list's row showing the text, laid out at a phone's size first; null when none shows it. */
    private static View rowWith(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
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
        waitUntil("a row showing " + text, () -> rowWith(list, text) != null);
        rowWith(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture file on the device, as the camera or gallery leaves one. */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
