// Stand-in for the WeChat Android SDK (old com.tencent.mm.sdk package), written for this project; not the library itself.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
