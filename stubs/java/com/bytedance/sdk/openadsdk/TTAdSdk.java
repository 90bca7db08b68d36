// Stand-in for the ad SDK (an ad service, not rebuilt here): no network; ads are plain placeholders.
// The SDK is initialised and started once per application: loads before start answer an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static final String TAG = "TTAdSdk";
    static final int NOT_STARTED = 4000;
    private static Context initialised;
    private static Context started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig config) {
        Log.i(TAG, "init " + config.appId + " " + config.appName);
        initialised = context.getApplicationContext();
        return true;
    }

    public static void start(Callback callback) {
        if (initialised == null) {
            callback.fail(NOT_STARTED, "init first");
            return;
        }
        started = initialised;
        callback.success();
    }

    static boolean isStarted(Context context) {
        return started != null && started == context.getApplicationContext();
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
