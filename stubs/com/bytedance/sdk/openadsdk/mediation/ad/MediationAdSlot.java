// Stand-in for the ad SDK (CSJ/GroMore) MediationAdSlot: no ad service is behind it.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * Mediation settings of an ad request. The stand-in plays no sound, so the values are not kept.
 */
public class MediationAdSlot {

    public static class Builder {

        /**
         * Ignored here; the real builder carries these into the request.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
