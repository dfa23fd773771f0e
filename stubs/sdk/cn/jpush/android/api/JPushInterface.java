// Stand-in for the JPush Android SDK, written for this project; not the library itself.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * There is no push service here. init gives the install its registration ID, made once and kept
 * in the app's preferences file "jpush", as the service would hand it out; "" before init.
 */
public class JPushInterface {
    public static final String ACTION_STATUS = "cn.jpush.android.intent.ACTION_STATUS";
    private static boolean debugMode;
    private static volatile String registrationId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (!registrationId.isEmpty()) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registration_id", id).apply();
        }
        registrationId = id;
        if (debugMode) {
            Log.d("JPush", "registration id " + id);
        }
    }

    /** Whether init has given this install its registration ID. */
    public static boolean getConnectionState(Context context) {
        return !registrationId.isEmpty();
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }
}
