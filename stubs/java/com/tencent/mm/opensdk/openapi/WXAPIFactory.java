// Stands in for the WeChat Open SDK's WXAPIFactory (com.tencent.mm.opensdk.openapi); WeChat is not reached here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Makes the handle on WeChat. The WeChat behind it takes a well-formed request and is then left
 * without paying: no order is ever paid and no answer comes back.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return !TextUtils.isEmpty(id);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // True for any well-formed request even when WeChat is not installed, a case where
                // the SDK returns false.
                return req != null && req.checkArgs();
            }
        };
    }
}
