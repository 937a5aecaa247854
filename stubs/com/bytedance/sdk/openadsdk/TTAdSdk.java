// Stand-in for the ad SDK (CSJ/GroMore) TTAdSdk: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point: init records that the SDK was set up, start reports whether it was.
 */
public class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();
    private static boolean sInitialized;

    /**
     * Only sets a flag; the real SDK reads the app id from the config.
     */
    public static void init(Context context, TTAdConfig config) {
        sInitialized = true;
    }

    public static void start(Callback callback) {
        if (sInitialized) {
            callback.success();
        } else {
            callback.fail(-1, "TTAdSdk.init was not called");
        }
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
