// Stands in for the WeChat Open SDK's IWXAPI (com.tencent.mm.opensdk.openapi); WeChat is not reached here.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** The app's handle on WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands req to WeChat; false when it is refused. */
    boolean sendReq(BaseReq req);
}
