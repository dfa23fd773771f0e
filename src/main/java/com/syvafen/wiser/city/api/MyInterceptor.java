/*
 * Runs for each request that passes through the OkHttp chain. It builds a copy of the request,
 * sets the device, network, app version and token headers on it, and proceeds with that copy. It
 * reads the static MyApplication.context, which therefore has to be set before the first request
 * goes out.
 */
package com.syvafen.wiser.city.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.syvafen.wiser.city.base.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common headers to every request: the client, its version, its network and, once
 * logged in, the token. The query parameters and the sign are CustomInterceptor's.
 */
public class MyInterceptor implements Interceptor {
    private static final String CLIENT_DEVICE = "android";
    private static final String HEADER_APP_VERSION = "APPVERSION";
    private static final String HEADER_NETWORK = "APPNETWORK";
    private static final String HEADER_FROM = "FROM";
    private static final String HEADER_ACCESS_TOKEN = "ACCESSTOKEN";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = MyApplication.context;
        // header() replaces any value already present under the same name instead of adding a
        // second one.
        Request.Builder builder = chain.request().newBuilder()
                .header(HEADER_FROM, CLIENT_DEVICE)
                .header(HEADER_NETWORK, ApiServiceSupport.getNetworkType());
        // If the package lookup throws, the version header is left off and the request still
        // proceeds.
        try {
            builder.header(HEADER_APP_VERSION, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The token is read again on every request, so a new login applies to the next call; an
        // empty token means no token header is sent.
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("token", "");
        if (!token.equals("")) {
            builder.header(HEADER_ACCESS_TOKEN, token);
        }
        return chain.proceed(builder.build());
    }
}
