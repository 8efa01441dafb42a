/*
 * init registers one lifecycle listener on the Application. Only its start and stop callbacks do
 * anything, and they keep a count of started screens.
 */
package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norviza.clubprogram.application.MyApplication;

/**
 * What the app sets up once per process at start, before consent (so nothing here collects
 * data): it keeps MyApplication.appState, 1 while any of the app's screens is started (the app
 * is in the foreground), 0 otherwise.
 */
public class StartupInitializer {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts screens between onActivityStarted and onActivityStopped. During a switch the
            // next screen starts before the old one stops: A started (1), B started (2), A stopped
            // (1), so appState stays 1 throughout.
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                started++;
                MyApplication.appState = 1;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at 0 so a stop with no counted start, such as for a screen started
                // before init ran, cannot push the count below 0. Below 0, a later last stop would
                // never bring it back to 0, and appState would stay 1.
                started = Math.max(0, started - 1);
                if (started == 0) {
                    MyApplication.appState = 0;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
