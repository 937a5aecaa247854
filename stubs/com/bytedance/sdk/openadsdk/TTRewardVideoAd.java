// Stand-in for the ad SDK (CSJ/GroMore) TTRewardVideoAd: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.UUID;

/**
 * A reward video ad; showing it plays through at once and grants the reward: onAdShow,
 * onVideoComplete, onRewardVerify, onRewardArrived (with a fresh transId), onAdClose.
 */
public class TTRewardVideoAd {

    private final MediationRewardManager mMediationManager = new MediationRewardManager();
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public MediationRewardManager getMediationManager() {
        return mMediationManager;
    }

    /**
     * Runs every callback synchronously and always grants the reward; the real ad plays in its own
     * activity, calls back later, and can end skipped or unrewarded.
     */
    public void showRewardVideoAd(Activity activity) {
        if (mListener == null) {
            return;
        }
        mListener.onAdShow();
        mListener.onVideoComplete();
        mListener.onRewardVerify(true, 1, "金币", 0, "");
        Bundle extraInfo = new Bundle();
        extraInfo.putString("transId", UUID.randomUUID().toString());
        extraInfo.putBoolean("isGroMoreServerSideVerify", false);
        mListener.onRewardArrived(true, 0, extraInfo);
        mListener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                            String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
