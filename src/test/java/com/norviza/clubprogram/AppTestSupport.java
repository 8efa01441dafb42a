package com.norviza.clubprogram;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.target.ViewTarget;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.activity.LoadingActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

import clubserver.ClubServer;
import clubserver.Store;

/**
 * Shared set-up of the job tests: a fresh backend on 127.0.0.1 that the app is pointed at, and
 * helpers to drive the app's screens the way a person would, from LoadingActivity on.
 */
public abstract class AppTestSupport {

    @Before
    public void startServer() throws Exception {
        System.setProperty("club.api.base", ClubServer.start());
        // MyApplication.onCreate sets Glide's view tag once per process; every test makes a new
        // application in the same class loader.
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field field = ViewTarget.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }

    /** Idles the main looper until the condition holds (network calls run on real threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
        waitUntil(type.getSimpleName() + " to show", () -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        click(login.getWindow().getDecorView(), R.id.im_check_mobile);
        waitUntil("the code to be sent", () -> ClubServer.store().lastCodeSentTo(mobile) != null);
        return ClubServer.store().lastCodeSentTo(mobile);
    }

    /** A user the server knows, as an earlier registration would have left it. */
    public static Store.User knownUser(String mobile, String nickname, int sex) {
        Store.User user = ClubServer.store().createUser(mobile);
        user.profile.put("nickname", nickname);
        user.profile.put("sex", sex);
        return user;
    }

    /** From the app's start: consent, then the real login of a known user; returns the main screen. */
    public static MainActivity logIn(String mobile) {
        LoginActivity login = agreeAndOpenLogin();
        type(login, R.id.et_code, requestCode(login, mobile));
        return next(login, MainActivity.class);
    }
}
