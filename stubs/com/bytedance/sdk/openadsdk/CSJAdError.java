// Stand-in for the ad SDK (CSJ/GroMore) CSJAdError: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

/**
 * An error code and message handed to the failure callbacks.
 */
public class CSJAdError {

    private final int mCode;
    private final String mMsg;

    public CSJAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
