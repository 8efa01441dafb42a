/*
 * Passes the order string unchanged to AliPayHelper.pay. The outcome arrives later as a
 * PayResultEvent, not as a return value.
 */
package alipay;

import android.app.Activity;

/**
 * Alipay payment as the club dialogs name it (ApplyClubDialog, FirstRechargeDialogFragment): the
 * order is paid through AliPayHelper, whose outcome comes as a PayResultEvent.
 */
public class AliPayUtils {

    public static void pay(Activity activity, String orderStr) {
        AliPayHelper.pay(activity, orderStr);
    }
}
