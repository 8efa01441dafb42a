/*
 * Builds a WeChat SDK payment request from the order fields the server returned and hands it to
 * the SDK.
 */
package wxpay;

import android.app.Activity;

import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a recharge order to WeChat Pay.
 */
public class WxPayHelper {

    /**
     * Opens WeChat Pay with the order the server signed. False when WeChat refuses it, e.g. when the
     * order lacks a field.
     */
    public static boolean pay(Activity activity, RechargeData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppId());
        // Registration with the order's own app id comes first; when it fails, no request is built
        // and the caller gets false.
        if (!api.registerApp(data.getAppId())) {
            return false;
        }
        // Every field is copied as given and none is computed here, so the request is only as
        // valid as the server's signature over these same values.
        PayReq req = new PayReq();
        req.appId = data.getAppId();
        req.partnerId = data.getPartnerId();
        req.prepayId = data.getPrepayId();
        req.nonceStr = data.getNonceStr();
        req.timeStamp = data.getTimeStamp();
        req.packageValue = data.getPackageValue();
        req.sign = data.getSign();
        // The boolean is the SDK's answer to the hand-off; the outcome of the payment itself is
        // not returned here.
        return api.sendReq(req);
    }
}
