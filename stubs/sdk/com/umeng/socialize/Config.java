// Stand-in for the Umeng share SDK 6.x, written for this project; not the library itself.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** The progress dialog shown during a share; none unless the app sets one. */
    public static Dialog dialog;
}
