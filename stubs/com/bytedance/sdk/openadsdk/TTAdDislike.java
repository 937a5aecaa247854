// Stand-in for the ad SDK (CSJ/GroMore) TTAdDislike: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

/**
 * Holds the dislike callback type.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
