// Stands in for RxPermissions (com.tbruyelle.rxpermissions2), not served by Maven Central.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

/**
 * Asks for permissions and tells, as one Boolean, whether all of them are granted. This host has
 * no system permission dialog: the answer is what the system already holds.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    public Observable<Boolean> request(String... permissions) {
        // Evaluated on subscription without asking the user, whereas RxPermissions shows the
        // system request for any permission not yet granted.
        return Observable.fromCallable(() -> isGranted(permissions));
    }

    /** request(permissions), under the name some callers use. */
    public Observable<Boolean> n(String... permissions) {
        return request(permissions);
    }

    public boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
