/*
 * Static helpers that format a charm value and pick charm and VIP art through AppUtils; for the
 * charm background, the value is mapped to a level first.
 */
package util;

import android.view.View;
import android.widget.ImageView;

import app.util.AppUtils;

/**
 * Charm and VIP art of a user row, from the user's charm value and VIP level.
 */
public class UserLevelUtil {

    /** The charm value as a row shows it: 12345 gives "1.2万". */
    public static String formatCharmValue(int charmValue) {
        if (charmValue >= 10000) {
            // %.1f rounds half up, so 99999 gives "10.0万" rather than "9.9万"; values below 10000,
            // including negatives, print as plain numbers.
            return String.format(java.util.Locale.ROOT, "%.1f万", charmValue / 10000f);
        }
        return String.valueOf(charmValue);
    }

    /** The background of the charm badge of the level the charm value reaches. */
    public static int getCharmLevelBackground(int charmValue) {
        return AppUtils.getCharmLevelBackground(AppUtils.getCharmLevel(charmValue));
    }

    public static int getVipLevelBackground(int vip) {
        return AppUtils.getVipBackground(vip);
    }

    /** The VIP icon of the level; hidden for users without VIP. */
    public static void setVipIcon(ImageView view, int vip) {
        // Any level of 0 or below, negatives included, hides the view and leaves its image
        // unchanged.
        view.setVisibility(vip > 0 ? View.VISIBLE : View.GONE);
        if (vip > 0) {
            AppUtils.setVipIcon(view, vip);
        }
    }
}
