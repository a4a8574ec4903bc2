/* Stand-in for the WeChat SDK's base of requests (billing). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
