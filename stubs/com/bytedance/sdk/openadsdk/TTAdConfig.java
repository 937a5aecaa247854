// Stand-in for the ad SDK (CSJ/GroMore) TTAdConfig: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

/**
 * SDK settings. The stand-in needs none of them, so the values are not kept.
 */
public class TTAdConfig {

    public static class Builder {

        /**
         * appId is ignored in this stub, while the SDK's builder keeps it in the config.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
