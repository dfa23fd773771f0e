// Stand-in for the Bugly crash report SDK, written for this project; not the library itself.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /** There is no crash report service here: crashes stay in the app's log. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
