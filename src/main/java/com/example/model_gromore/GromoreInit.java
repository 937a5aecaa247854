/*
 * Initializes the ad SDK with the configured app id and mediation turned on, then starts it. The
 * start result is only logged, either success or the failure code and message, so the caller gets
 * no signal back.
 */
package com.example.model_gromore;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the ad SDK with the GroMore app id.
 */
public class GromoreInit {
    public void init(Application app) {
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(GromoreConf.groMoreAppId)
                .useMediation(true)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                LogUtils.e("广告初始化成功");
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e("广告初始化失败", code, msg);
            }
        });
    }
}
