/*
 * Passes a recharge order straight through to WxPayHelper.pay and returns its result unchanged; it
 * keeps no state.
 */
package wxpay;

import android.app.Activity;

import com.norviza.clubprogram.entiy.recharge.RechargeData;

/**
 * WeChat Pay as the club dialogs name it (ApplyClubDialog, FirstRechargeDialogFragment): the order
 * is handed to WeChat through WxPayHelper. False when WeChat refuses the order.
 */
public class WeChatPayUtils {

    public static boolean pay(Activity activity, RechargeData data) {
        return WxPayHelper.pay(activity, data);
    }
}
