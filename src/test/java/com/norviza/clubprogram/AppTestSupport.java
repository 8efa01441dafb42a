package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.activity.LoadingActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import clubserver.ClubServer;
import clubserver.Store;

/**
 * Shared set-up of the job tests: a fresh backend on 127.0.0.1 that the app is pointed at, and
 * helpers to drive the app's screens the way a person would, from LoadingActivity on.
 */
@Config(shadows = AppTestSupport.HostMicrophone.class)
public abstract class AppTestSupport {

    /**
     * The host's microphone. Robolectric's AudioRecord answers a quarter second of 16-bit samples
     * of one channel as the minimum buffer, for stereo not a whole number of frames, which no
     * device answers; here it is a quarter second of whole frames. Recording starts and hears
     * nothing, as in Robolectric.
     */
    @Implements(AudioRecord.class)
    public static class HostMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
            return audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 2 * channelCount * (sampleRateInHz / 4) : AudioRecord.ERROR_BAD_VALUE;
        }
    }

    @Before
    public void startServer() throws Exception {
        System.setProperty("club.api.base", ClubServer.start());
        // Frames run only as the clock moves (waitUntil moves it a frame at a time), so the login
        // screen's endless shake animation does not keep the looper busy.
        ShadowChoreographer.setPaused(true);
        // The chat replacement and the app's chat singletons live as long as the class loader;
        // each test starts with a new install, so they start empty.
        Object client = com.imadapter.chat.AdapterClient.getInstance();
        for (String name : new String[]{"currentUser", "context", "options"}) {
            field(client.getClass(), name).set(client, null);
        }
        clear(client, "connectionListeners");
        Object chat = com.imadapter.chat.AdapterClient.getInstance().chatManager();
        clear(chat, "messageListeners");
        clear(chat, "conversationListeners");
        Object server = com.imadapter.chat.AdapterServer.getInstance();
        for (String name : new String[]{"stores", "groupMembers", "noDisturb", "noPushGroups", "offline"}) {
            clear(server, name);
        }
        field(app.chat.ChatManager.class, "instance").set(null, null);
        field(app.chat.MemberCache.class, "instance").set(null, null);
        // A new install: no earlier tap for the app's tap throttle to count from.
        field(app.util.ClickThrottle.class, "lastClickTime").set(null, 0L);
    }

    /**
     * A screen left open would go on drawing frames, and resuming its pages, in the next test.
     * MyApplication.onCreate sets Glide's view tag, which Glide allows only before its first request
     * in the process; the next test makes a new application in the same class loader before any
     * of its own code runs.
     */
    @After
    public void closeTheScreensLeftOpen() throws Exception {
        for (Stage stage : Stage.values()) {
            if (stage == Stage.DESTROYED) {
                continue;
            }
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                try {
                    close(activity);
                } catch (RuntimeException ignored) {
                    // the test is over; what the screen does on its way out is not under test here
                }
            }
        }
        field(ViewTarget.class, "isTagUsedAtLeastOnce").set(null, false);
        // Lottie keeps its loads for the whole process; one this test left half done, or failed when
        // its application went, would be handed to the next test's animations.
        com.airbnb.lottie.LottieCompositionFactory.clearCache(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Ends a screen as the system does: its window goes, then the screen. */
    private static void close(Activity activity) {
        try {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        } catch (RuntimeException notShown) {
            // never attached to a window
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(Object owner, String name) throws Exception {
        Object value = field(owner.getClass(), name).get(owner);
        if (value instanceof java.util.Map) {
            ((java.util.Map<?, ?>) value).clear();
        } else {
            ((java.util.Collection<?>) value).clear();
        }
    }

    /** Idles the main looper until the condition holds (network calls run on real threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Lets a recording run until its counter shows the text, as a person watches it before tapping
     * stop; the screen's one-second ticks can come a little late.
     */
    public static void recordUntil(View screen, int counter, String shown) {
        TextView seconds = screen.findViewById(counter);
        for (int i = 0; i < 6000 && !shown.contentEquals(seconds.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(shown, seconds.getText().toString());
    }

    /** Lets answers still on their way from the server arrive, before checking that one came only once. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("the answers on their way", () -> System.currentTimeMillis() >= end);
    }

    /** Waits for the activity to start another one and brings that one up, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to start", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertTrue("started " + started[0].getComponent().getClassName(),
                started[0].getComponent().getClassName().equals(expected.getName()));
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName() + " to show", () -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The fragment of that type, the dialogs a page shows from its own fragments included. */
    private static <T> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Clicks a view a frame after the last click, as ButterKnife's debouncing expects of a person. The
     * message that lets bound clicks through again may have gone with an earlier test's looper, so
     * each click starts with them let through.
     */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view " + id, view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        enableBoundClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** ButterKnife debounces bound clicks until a main-looper message re-enables them; every tap starts enabled. */
    public static void enableBoundClicks() {
        try {
            field(butterknife.internal.DebouncingOnClickListener.class, "enabled").set(null, true);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the list's item at that index (after the list's headers), scrolled to and laid out. */
    public static View rowAt(RecyclerView list, int index) {
        int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        waitUntil("row " + index, () -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row's view at the adapter position, the list laid out alone at a phone's size (the
     * screen's own layout may leave it no room).
     */
    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A PNG picture, as a phone would upload it. */
    public static byte[] png() throws IOException {
        return java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/mipmap/bg_placeholder.png"));
    }

    /** A picture on the device, as the picker hands it over. */
    public static MediaFile picture() throws IOException {
        File file = File.createTempFile("evidence", ".png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        try (FileOutputStream out = new FileOutputStream(file)) {
            javax.imageio.ImageIO.write(image, "png", out);
        }
        MediaFile media = new MediaFile();
        media.setPath(file.getAbsolutePath());
        return media;
    }

    /** Answers the image picker the screen started with the pictures picked in it. */
    public static void pick(Activity screen, MediaFile... medias) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity(); // the same start, as the list of all starts holds it
        assertEquals("com.lcw.library.imagepicker.activity.ImagePickerActivity", picker.getComponent().getClassName());
        ArrayList<MediaFile> picked = new ArrayList<>(java.util.Arrays.asList(medias));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectMedias", picked));
    }

    /**
     * From now on every clip a screen plays is one the device can play, a minute long; returns the
     * players the screens make, as they are made.
     */
    public static List<MediaPlayer> playersMade() {
        List<MediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        return made;
    }

    /** Pulls the list down: the spinner shows, then the page hears of the pull. */
    public static void pull(androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                field(androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class, "mListener").get(swipe)).onRefresh();
    }

    /** Buttons guarded by ClickThrottle ignore a second tap within half a second of wall-clock time. */
    public static void pauseBetweenTaps() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lays out the window the view is in at a phone's size. */
    public static void layOut(View view) {
        View top = view.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view, depth first, that is what is looked for. */
    public static View find(View view, Predicate<View> what) {
        if (what.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh install: the consent dialog is agreed to and the login screen comes up. */
    public static LoginActivity agreeAndOpenLogin() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        DialogFragment consent = dialog(loading, com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment.class);
        click(consent.getDialog().getWindow().getDecorView(), R.id.tv_personalDialog_confirm);
        return next(loading, LoginActivity.class);
    }

    /** Asks for a code for the mobile on the login screen and returns the code the server sent. */
    public static String requestCode(LoginActivity login, String mobile) {
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.et_mobile, mobile);
        int sent = ClubServer.store().outbox().size();
        click(login.getWindow().getDecorView(), R.id.im_check_mobile);
        waitUntil("the code to be sent", () -> ClubServer.store().outbox().size() > sent);
        return ClubServer.store().lastCodeSentTo(mobile);
    }

    /** A user the server knows, as an earlier registration would have left it. */
    public static Store.User knownUser(String mobile, String nickname, int sex) {
        Store.User user = ClubServer.store().createUser(mobile);
        user.profile.put("nickname", nickname);
        user.profile.put("sex", sex);
        user.profile.put("type", 1);
        return user;
    }

    /** From the app's start: consent, then the real login of a known user; returns the main screen. */
    public static MainActivity logIn(String mobile) {
        return logIn(agreeAndOpenLogin(), mobile);
    }

    /**
     * On the same phone, the signed-in user logs out in the settings of the my tab and another
     * known user logs in on the login screen that follows; returns the new main screen.
     */
    public static MainActivity switchUser(MainActivity main, String mobile) {
        click(main.getWindow().getDecorView(), R.id.tab_my);
        waitUntil("the my page", () -> main.getSupportFragmentManager().findFragmentByTag("tab4") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab4").getView() != null);
        click(main.getSupportFragmentManager().findFragmentByTag("tab4").getView(), R.id.tv_setting);
        Activity settings = next(main, com.norviza.clubprogram.view.my.activity.SettingActivity.class);
        click(settings.getWindow().getDecorView(), R.id.tv_logout);
        LoginActivity login = next(settings, LoginActivity.class);
        // the login screen clears the task: the system ends the screens before it
        close(settings);
        close(main);
        return logIn(login, mobile);
    }

    /** The main screen's message tab, opened and shown. */
    public static View messageTab(MainActivity main) {
        click(main.getWindow().getDecorView(), R.id.tab_message);
        waitUntil("the message tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab3") != null
                && main.getSupportFragmentManager().findFragmentByTag("tab3").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    private static MainActivity logIn(LoginActivity login, String mobile) {
        type(login, R.id.et_code, requestCode(login, mobile));
        return next(login, MainActivity.class);
    }
}
