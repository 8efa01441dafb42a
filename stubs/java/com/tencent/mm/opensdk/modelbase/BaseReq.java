// Stands in for the WeChat Open SDK's BaseReq (com.tencent.mm.opensdk.modelbase); WeChat is not reached here.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    /** Whether the request carries all WeChat needs; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
