// Stand-in for the Easemob chat SDK 2.x, written for this project; not the library itself.
package com.easemob.chat;

/** The SDK's app-level switches; this stand-in only keeps them. */
public class EMChat {
    private static final EMChat instance = new EMChat();
    private boolean autoLogin = true;
    private boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setAppInited() {
        appInited = true;
    }
}
