// Stand-in for the ad SDK (CSJ/GroMore) AdSlot: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Describes an ad request. The stand-in serves every slot the same way, so the values are not kept.
 */
public class AdSlot {

    public static class Builder {

        /**
         * Every setter in this stub ignores its value, while the SDK's builder keeps the values in
         * the slot it builds.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
