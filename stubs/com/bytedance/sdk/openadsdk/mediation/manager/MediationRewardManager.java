// Stand-in for the ad SDK (CSJ/GroMore) MediationRewardManager: no ad service is behind it.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Mediation details of a reward ad.
 */
public class MediationRewardManager {

    /** The stand-in's fixed eCPM: there is no bidding, so every shown ad reports this value. */
    private static final String SHOW_ECPM = "3000.00";

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(SHOW_ECPM);
    }
}
