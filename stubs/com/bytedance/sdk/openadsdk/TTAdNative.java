// Stand-in for the ad SDK (CSJ/GroMore) TTAdNative: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Loads ads. Every load answers at once, on the calling thread, with a stand-in ad.
 */
public class TTAdNative {

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * Every load in this stub succeeds at once on the calling thread, ignores the slot and never
     * calls onError, whereas the SDK loads over the network, answers later and can fail.
     */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext)));
    }

    /**
     * The timeout is ignored as well.
     */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        CSJSplashAd ad = new CSJSplashAd(mContext);
        listener.onSplashLoadSuccess(ad);
        listener.onSplashRenderSuccess(ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd csjSplashAd);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd csjSplashAd);

        void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
