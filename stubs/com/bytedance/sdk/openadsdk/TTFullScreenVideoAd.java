// Stand-in for the ad SDK (CSJ/GroMore) TTFullScreenVideoAd: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * A full-screen video ad; showing it plays through at once: onAdShow, onVideoComplete, onAdClose.
 */
public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Calls back synchronously; the real ad opens its own activity and calls back later.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (mListener != null) {
            mListener.onAdShow();
            mListener.onVideoComplete();
            mListener.onAdClose();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
