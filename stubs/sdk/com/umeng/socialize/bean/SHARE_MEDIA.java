// Stand-in for the Umeng share SDK 6.x, written for this project; not the library itself.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
