// Stand-in for the Umeng share SDK 6.x, written for this project; not the library itself.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Sign-in through a platform. There is no platform app to sign in with, so each request tells the
 * listener, on the main looper, that it was cancelled.
 */
public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();
    private static volatile Map<String, String> authDataForTests;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** The platform apps' answers come back here; this stand-in hands none out, so there is nothing to read (data may be null). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Authorises the app with the platform: onComplete with action 0, or onCancel. */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    /** Fetches the user's profile: onComplete with action 2 and openid, nickname, headimgurl, or onCancel. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> data = authDataForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onCancel(platform, action);
                }
            }
        });
    }

    /** Test hook: non-null makes later sign-ins complete with this data (openid, nickname, headimgurl); null = cancelled. */
    public static void setAuthDataForTests(Map<String, String> data) {
        authDataForTests = data;
    }
}
