// Stand-in for the WeChat Android SDK (old com.tencent.mm.sdk package), written for this project; not the library itself.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    /** 5: pay by WeChat. */
    @Override
    public int getType() {
        return 5;
    }
}
