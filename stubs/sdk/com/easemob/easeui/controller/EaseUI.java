// Stand-in for Easemob's EaseUI kit 2.x (the app's customised copy), written for this project; not the library itself.
package com.easemob.easeui.controller;

import android.content.Context;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /** The chat service of this stand-in runs in-process, so there is nothing to start. */
    public boolean init(Context context) {
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** Gives the nick and avatar the chat screens show for a user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
