// Stand-in for the WeChat Android SDK (old com.tencent.mm.sdk package), written for this project; not the library itself.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** 5: pay by WeChat. */
    @Override
    public int getType() {
        return 5;
    }
}
