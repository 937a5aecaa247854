// Stand-in for the ad SDK (CSJ/GroMore) MediationAdEcpmInfo: no ad service is behind it.
package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * The eCPM of a shown ad, as text.
 */
public class MediationAdEcpmInfo {

    private final String mEcpm;

    MediationAdEcpmInfo(String ecpm) {
        mEcpm = ecpm;
    }

    public String getEcpm() {
        return mEcpm;
    }
}
