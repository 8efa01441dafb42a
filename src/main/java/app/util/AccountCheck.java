/*
 * Static helpers for the signed-in account and chat. check decides from the signed-in UserInfo
 * whether the account may send and shows a toast when it may not; its three other names all
 * delegate to it. formatTime builds the time label shown above chat messages.
 */
package app.util;

import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks made before the signed-in account sends something, and the time shown above chat
 * messages.
 */
public class AccountCheck {

    /**
     * True when the account may send: someone is signed in and the account is not in refund
     * mode. Otherwise a toast says why and false is returned.
     */
    public static boolean check() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // A missing user and a user without a token both count as not signed in. This is tested
        // before refund mode, so a signed-out user sees only the sign-in toast.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
            DialogHelper.showToast("请先登录");
            return false;
        }
        // Only the value 1 blocks; any other value lets the account send.
        if (userInfo.getInRefundMode() == 1) {
            DialogHelper.showToast("账户退款处理中，暂时无法使用该功能");
            return false;
        }
        return true;
    }

    public static boolean isValid() {
        return check();
    }

    public static boolean isAccountValid() {
        return check();
    }

    public static boolean checkAccountStatus() {
        return check();
    }

    /** "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm". */
    public static String formatTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared only within the same calendar year. 5 March against 4 March gives
            // 1, which is yesterday, while 1 January against 31 December of the year before takes
            // the year branch instead. A later date in the same year gives a negative count and so
            // the month-day pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "M月d日 HH:mm";
            }
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        // A new formatter with Locale.CHINA is built on every call. date must not be null, since
        // then.setTime above reads it.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
