/* Stand-in for the WeChat SDK's API handle (billing). */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
