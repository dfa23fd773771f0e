// Stand-in for the WeChat Android SDK (old com.tencent.mm.sdk package), written for this project; not the library itself.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 = done, -1 = error, -2 = cancelled by the user. */
    public int errCode;

    public abstract int getType();
}
