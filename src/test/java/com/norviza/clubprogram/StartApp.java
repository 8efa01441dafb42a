/*
 * Starts the backend replacement, points the app at it, then launches LoadingActivity and lets the
 * main looper run for about a second. It then prints the activity's class and the text of every
 * visible TextView in its window, and does the same for each DialogFragment whose dialog exists,
 * before stopping the server.
 */
package com.norviza.clubprogram;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.view.login.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import clubserver.ClubServer;

/**
 * Starts the app in its host: the backend replacement on 127.0.0.1, then LoadingActivity under
 * Robolectric with the app's own manifest and resources; prints the screen that shows.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.HostMicrophone.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String base = ClubServer.start();
        // The property is set before the activity is built, so anything that reads it during
        // launch already sees the local server's base.
        System.setProperty("club.api.base", base);
        System.out.println("server: " + base);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Fifty rounds of idling the main looper with a 20 ms sleep between them take about one
        // second, which lets work posted from other threads reach the main thread before the
        // screen is printed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println("dialog: " + fragment.getClass().getName());
                print(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
        ClubServer.stop();
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree, and only TextViews with non-empty text are printed, indented by two spaces.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
