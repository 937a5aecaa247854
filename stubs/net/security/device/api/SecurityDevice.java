// Stand-in for the device-risk service SDK (SecurityDevice): no risk service is behind it.
package net.security.device.api;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

/**
 * Hands out a device token once initWithOptions was called; before that, getDeviceToken reports
 * code 10002 with no token.
 */
public class SecurityDevice {

    private static final SecurityDevice sInstance = new SecurityDevice();
    private volatile boolean mInitialized;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return sInstance;
    }

    /**
     * Finishes at once, ignoring key and options; the real SDK initializes asynchronously.
     */
    public void initWithOptions(Context context, String appKey, Map<String, String> options,
                                SecurityInitListener listener) {
        mInitialized = true;
        if (listener != null) {
            listener.onInitFinish(10000);
        }
    }

    public SecurityToken getDeviceToken() {
        SecurityToken securityToken = new SecurityToken();
        if (mInitialized) {
            securityToken.code = 10000;
            securityToken.token = UUID.randomUUID().toString();
        } else {
            securityToken.code = 10002;
        }
        return securityToken;
    }
}
