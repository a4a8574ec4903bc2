/* Stand-in for the WeChat SDK's command types (billing): the one the pay flow uses. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_PAY_BY_WX = 5;
}
