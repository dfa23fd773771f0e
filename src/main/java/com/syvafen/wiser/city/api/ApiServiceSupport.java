/*
 * Builds the app's single HTTP stack: one Retrofit instance over one OkHttpClient, from which the
 * TaylorAction and UserAction service proxies are created and then handed out through the
 * singleton. Every request those proxies send passes through the client's interceptors. There
 * CustomInterceptor adds device, timestamp and sign query parameters, plus the stored token when
 * one exists, and type and NetworkType headers. getNetworkType, which is also public, maps the
 * active connection to a short label. MyApplication.context is read both while building and on
 * each request, so it must be set before getInstance is first called.
 */
package com.syvafen.wiser.city.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.autonavi.amap.mapcore.Md5Utility;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.utils.RandomUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceSupport {

    public static final String TAG = "NeolionServiceSupport";
    /**
     * Lacks the trailing slash that API_URL has; build hands API_URL, not this, to Retrofit.
     */
    public static final String BASE_API_URL = "http://service.example/server.php/api/v1";// 基础服务地址
    /**
     * Retrofit needs a base URL ending in '/' so that relative paths resolve under v1, e.g.
     * "common/login" becomes .../api/v1/common/login.
     */
    public static final String API_URL = "http://service.example/server.php/api/v1/";
    private static final String CLIENT_DEVICE = "android";
    private static final String HEADER_APP_VERSION = "APPVERSION";
    private static final String HEADER_NETWORK = "APPNETWORK";
    private static final String HEADER_FROM = "FROM";
    private static final String HEADER_ACCESS_TOKEN = "ACCESSTOKEN";
    private static final String PARAM_USER_ID = "userid";
    private static final String PARAM_TOKEN = "token";
    private static final String EVENT_ERROR_DATA = "EVENT_ERROR_DATA";
    private static final String EVENT_ERROR_IO = "EVENT_ERROR_IO";
    private static final String EVENT_ERROR_OTHER = "EVENT_ERROR_OTHER";

    private static ApiServiceSupport instance;

    private static TaylorAction taylorAction ;
    private static UserAction userAction ;

    private static String appVersionName = "";
    private static String netWorkType = "";

    private static Gson gson = null;

    /**
     * Public and mutable; it reads "1" until other code assigns it.
     */
    public static String areaID = "1"; // 默认区域

    /**
     * Creates the instance and both service proxies on the first call; later calls return the same
     * objects.
     */
    public static ApiServiceSupport getInstance() {
        if (instance == null) {
            build();
        }
        return instance;
    }

    protected static void build() {
        instance = new ApiServiceSupport();
        // init taylor
        Retrofit restAdapter = getRestAdapter(System.getProperty("api.url", API_URL));
        // Both services come from the same adapter, so they share one client, its interceptors and
        // its Gson converter.
        taylorAction = restAdapter.create(TaylorAction.class);
        // init user
        userAction = restAdapter.create(UserAction.class);
    }

    // 若有多服务器地址，可动态传入 BaseUrl，实现多服务器接口
    private static Retrofit getRestAdapter(String BASE_URL) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(getNewClient())
                .baseUrl(BASE_URL)
                .build();
    }

    public TaylorAction getTaylorAction(){
        return taylorAction;
    }

    public UserAction getUserAction(){
        return userAction;
    }

    // 获取一个新的 OkHttpClient 对象
    private static OkHttpClient getNewClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logs full bodies only when the app's manifest marks it debuggable; otherwise nothing is
        // logged.
        logging.setLevel((MyApplication.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order added, so logging sees each request before
        // MyInterceptor and CustomInterceptor change it, and logged URLs do not show the
        // parameters added later.
        return new OkHttpClient.Builder()
                // 调试用
                .addInterceptor(logging)
                // 添加公共参数信息
                .addInterceptor(new MyInterceptor())
                .addInterceptor(new CustomInterceptor())
                .connectTimeout(1000, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Rewrites every outgoing request: it appends identity and signature query parameters to the
     * URL and sets two headers, then passes the result down the chain.
     */
    public static class CustomInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The same random value goes into both the timestamp parameter and the sign input, so
            // the two match when they are computed within the same second.
            int random = RandomUtils.Number();

            // timestamp 为 秒级时间戳 + 随机数 + ease_user 的字符串拼接；
            // sign = md5(md5(timestamp) + 盐 + 极光注册 ID)
            HttpUrl appendedUrl = null;
            // A stored non-empty token is sent as a "token" query parameter. Without one, the
            // request still carries device, timestamp and sign.
            if (!PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("token", "").equals("")){
                // Example: 1000 seconds, random 42 and ease_user "u7" concatenate to timestamp
                // "100042u7". The sign is then the MD5 of (the MD5 of "100042u7", followed by the
                // fixed salt literal and the JPush registration ID).
                appendedUrl = request.url().newBuilder()
                        .addQueryParameter("token", PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("token", ""))
                        .addQueryParameter("device", JPushInterface.getRegistrationID(MyApplication.context))
                        .addQueryParameter("timestamp", "" + System.currentTimeMillis() / 1000 + random + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("ease_user", ""))
                        .addQueryParameter("sign", Md5Utility.getStringMD5(Md5Utility.getStringMD5("" + System.currentTimeMillis() / 1000 + random + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("ease_user", "")) + "YOUR_SIGN_SALT" + JPushInterface.getRegistrationID(MyApplication.context)))
                        .build();
            }else {
                appendedUrl = request.url().newBuilder()
                        .addQueryParameter("device", JPushInterface.getRegistrationID(MyApplication.context))
                        .addQueryParameter("timestamp", "" + System.currentTimeMillis() / 1000 + random + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("ease_user", ""))
                        .addQueryParameter("sign", Md5Utility.getStringMD5(Md5Utility.getStringMD5("" + System.currentTimeMillis() / 1000 + random + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("ease_user", "")) + "YOUR_SIGN_SALT" + JPushInterface.getRegistrationID(MyApplication.context)))
                        .build();
            }

            // header() replaces any existing header of the same name. NetworkType is recomputed
            // per request, so it follows connection changes.
            request = request.newBuilder()
                    .header("type", "Android")
                    .header("NetworkType",getNetworkType())
                    .url(appendedUrl)
                    .build();

            return chain.proceed(request);
        }

    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        // This default is returned when there is no connectivity service, no active network, or
        // the network is not connected. A connected network that is neither Wi-Fi nor mobile also
        // leaves it unchanged.
        String strNetworkType = "NoNetwork";
        TelephonyManager tm = (TelephonyManager) MyApplication.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile subtype comes from the telephony service; any subtype not listed
                    // below yields "MOBILE".
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            strNetworkType = "RTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            strNetworkType = "CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            strNetworkType = "EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            strNetworkType = "EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            strNetworkType = "EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            strNetworkType = "GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            strNetworkType = "HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            strNetworkType = "HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            strNetworkType = "HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            strNetworkType = "UMTS";
                            break;
						case TelephonyManager.NETWORK_TYPE_EHRPD:
							strNetworkType = "EHRPD";
							break;
						case TelephonyManager.NETWORK_TYPE_EVDO_B:
							strNetworkType = "EVDOB";
							break;
						case TelephonyManager.NETWORK_TYPE_HSPAP:
							strNetworkType = "HSDPA";
							break;
						case TelephonyManager.NETWORK_TYPE_IDEN:
							strNetworkType = "IDEN";
							break;
						case TelephonyManager.NETWORK_TYPE_LTE:
							strNetworkType = "LTE";
							break;
                        default:
                            strNetworkType = "MOBILE";
                            break;
                    }
                }
            }
        }
        return strNetworkType;
    }

    private static ConnectivityManager mConnMgr;

    /**
     * Returns mConnMgr when it is set; otherwise it asks the application context for the service
     * and returns null if there is none.
     */
    private static ConnectivityManager getConnectivityManager() {
        if (mConnMgr != null) {
            return mConnMgr;
        } else {
            Object cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            } else {
                return (ConnectivityManager) cm;
            }
        }
    }
}
