// Stand-in for the Umeng share SDK 6.x, written for this project; not the library itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** WeChat's entry point for share and sign-in answers; with no WeChat app there are none to handle. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
