// Stand-in for the ad SDK (CSJ/GroMore) TTAdManager: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Creates the ad loaders.
 */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
