/* Stand-in for the WeChat SDK's base of responses (billing): the result code and the command. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * Only three codes; the SDK also defines others, such as ERR_AUTH_DENIED (-4).
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
