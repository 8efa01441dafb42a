/*
 * Requests runtime permissions. request first checks every permission and calls back at once when
 * all are held. Otherwise it shows the reason as a toast and synchronously adds a view-less
 * RequestFragment that carries the permissions and callback in plain fields. The fragment asks the
 * system in onCreate. When the answer comes it clears its callback, schedules its own removal, and
 * calls onGranted only if every result was granted, onDenied otherwise. All public entry points
 * lead to the FragmentActivity version.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions with a short note saying what they are needed for. When every
 * permission is already granted the callback hears onGranted at once; otherwise the system asks
 * the user, and onGranted follows only when all were granted, onDenied otherwise.
 */
public class PermissionRequester {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final String TAG = "PermissionRequester";

    public static void request(FragmentActivity activity, String reason, String[] permissions, PermissionCallback callback) {
        // Nothing is added when all are held, and the callback then runs on the caller's thread
        // before request returns.
        if (allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        // The toast shows only when the user will be asked; a null or empty reason shows nothing.
        if (!TextUtils.isEmpty(reason)) {
            Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        }
        RequestFragment fragment = new RequestFragment();
        // These live only in this instance's fields, so a fragment the system recreates has
        // neither, which onCreate checks.
        fragment.permissions = permissions;
        fragment.callback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the fragment before request returns. Allowing state loss keeps a call
        // made after state was saved from throwing.
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static void request(Fragment fragment, String reason, String[] permissions, PermissionCallback callback) {
        // requireActivity throws when the fragment is not attached to an activity.
        request(fragment.requireActivity(), reason, permissions, callback);
    }

    /**
     * This and the methods below are other names that forward to one of the two request methods.
     */
    public static void requestFromActivity(FragmentActivity activity, String reason, String[] permissions, PermissionCallback callback) {
        request(activity, reason, permissions, callback);
    }

    public static void requestPermissions(FragmentActivity activity, String reason, String[] permissions, PermissionCallback callback) {
        request(activity, reason, permissions, callback);
    }

    public static void requestFromFragment(Fragment fragment, String reason, String[] permissions, PermissionCallback callback) {
        request(fragment, reason, permissions, callback);
    }

    public static void requestInFragment(Fragment fragment, String reason, String[] permissions, PermissionCallback callback) {
        request(fragment, reason, permissions, callback);
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted. An empty array counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A fragment without a view that asks the system and removes itself once answered. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e1;

        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || callback == null) {
                // recreated by the system after the request was lost: nobody waits for it
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Answers for another request code, or after the callback was already used, are
            // ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // An empty results array, as when the request is interrupted, counts as denied.
            boolean granted = results.length > 0;
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // The callback is taken and cleared before anything else, so a second answer cannot
            // call it again.
            PermissionCallback answer = callback;
            callback = null;
            // Removal is scheduled before the callback runs, so a new request made from the
            // callback adds a fresh fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                answer.onGranted();
            } else {
                answer.onDenied();
            }
        }
    }
}
