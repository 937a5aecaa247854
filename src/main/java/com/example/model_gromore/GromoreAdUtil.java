/*
 * Loads and shows four kinds of ads through the ad SDK: a banner placed into a container, a splash
 * ad that ends its host activity, a full-screen video shown as soon as it loads, and a reward
 * video whose transaction id and eCPM are passed back to the caller. Each method builds an AdSlot
 * from an ad-unit id in GromoreConf, gets a TTAdNative from an activity, and does the rest in
 * asynchronous load and interaction callbacks. The most recently loaded full-screen and reward ads
 * are kept in fields. The reward flow reports to the caller only if jiliCallBack was called before
 * showJiLi; the listener stays stored and is shared by every later reward load.
 */
package com.example.model_gromore;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.hutool.core.util.StrUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.List;

public class GromoreAdUtil {
    /**
     * Set on load and set again by the cache callback, so it holds the most recently loaded
     * full-screen video ad.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Overwritten on every reward load, so a second showJiLi replaces the ad from the first.
     */
    TTRewardVideoAd mTTRewardVideoAd;


    /**
     * 展示banner广告
     */
    public void showBanner(ViewGroup bannerContainer) {
        // Built from whatever activity is on top now, before the layout is posted; the dislike
        // callback later uses the top activity at load time instead.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());
        // Posting defers the work until after the pending layout pass, so the width is read once
        // the container has been measured rather than while it may still report 0.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                float expressViewWidth = bannerContainer.getMeasuredWidth();
                // A fixed 50dp height converted to pixels; at a density of 3 this gives 150 px.
                float expressViewHeight = SizeUtils.dp2px(50);
                System.out.println("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");

                // The ad is requested at the container's own width, with both float sizes
                // truncated to whole pixels.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(GromoreConf.groMoreBanner)
                        .setImageAcceptedSize((int) expressViewWidth, (int) expressViewHeight)
                        .build();
                // 加载广告
                adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        System.out.println(message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // On a null or empty list nothing is added, and the container keeps
                        // whatever it already showed.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        // Only the first returned ad is used; any others are ignored.
                        TTNativeExpressAd bannerAd = ads.get(0);
                        bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                            }
                        });

                        //设置dislike回调
                        bannerAd.setDislikeCallback(ActivityUtils.getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String value, boolean enforce) {

                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onShow() {

                            }
                        });

                        View expressAdView = bannerAd.getExpressAdView();
                        // The container is cleared only when a view exists, so a null view leaves
                        // the earlier banner in place.
                        if (null != expressAdView) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(expressAdView);
                        }

                    }
                });
            }
        });
    }

    /**
     * Every path except a successful show finishes the given activity: load failure, render
     * failure and ad close all call finishActivity, so the activity acts only as a host for the
     * splash.
     */
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Asks for an ad the size of the whole screen in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GromoreConf.groMoreKaiPing) //广告位id
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing is attached here; the view is added only after rendering succeeds.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                LogUtils.e(error.getMsg());
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        //开屏广告关闭回调
                        ActivityUtils.finishActivity(activity);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    }
                });
                View splashView = csjSplashAd.getSplashView();
                // Replaces any earlier content so the splash view is the only child of the
                // container.
                viewGroup.removeAllViews();
                viewGroup.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                LogUtils.e(error.getMsg() + "------");
                ActivityUtils.finishActivity(activity);
            }
        }, 3500);
    }

    /**
     * Loads a muted full-screen video (orientation 1, volume 0.7) and shows it straight from the
     * load callback, without waiting for the cache callback.
     */
    public void showChaPing() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GromoreConf.groMoreChaPing) //全屏视频广告位id
                .setOrientation(1) //期望视频的播放方向
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.7f).setBidNotify(true)
                        .build())
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onError code = " + code + " msg = " + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                //视频广告加载成功
                Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onFullScreenVideoLoaded");
                // The ad is stored and its listener is set before the show call, so the
                // interaction callbacks are in place when it appears.
                mTTFullScreenVideoAd = ad;
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onSkippedVideo");
                    }
                });
                // Shown on the activity that is on top when loading finishes, which may differ
                // from the one on top when the request was made.
                mTTFullScreenVideoAd.showFullScreenVideoAd(ActivityUtils.getTopActivity());
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Log.d(GromoreConf.groMoreChaPing, "InterstitialFull onFullScreenVideoCached");
                // Same ad instance as at load time, stored again in the field.
                mTTFullScreenVideoAd = ad;
            }
        });
    }

    /**
     * Shared by every reward load; the last listener passed to jiliCallBack wins, and null leaves
     * the caller unnotified.
     */
    JiLiListener mJiLiListener;

    /**
     * Returns this so that setup and loading can be chained, for example new
     * GromoreAdUtil().jiliCallBack(listener).showJiLi(userId).
     */
    public GromoreAdUtil jiliCallBack(JiLiListener jiLiListener) {
        mJiLiListener = jiLiListener;
        return this;
    }

    public void showJiLi(String userId) {
        SPUtils.getInstance().getString("gromoreCoin");
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());
        // The user id goes into the slot with the reward ad-unit id, and the video is requested in
        // orientation 1.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GromoreConf.groMoreJiLi)
                .setOrientation(1) //期望视频的播放方向
                .setUserID(userId)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("------------" + message);
                LogUtils.e("------------" + message);
                LogUtils.e("------------" + message);
                LogUtils.e("------------" + message);
                // The caller gets a fixed message here instead of the SDK's code and message.
                if (mJiLiListener != null) {
                    mJiLiListener.onError("当前暂无广告，不要频繁拉取，稍后再试");
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The reward video is shown as soon as it loads, not when it is cached.
                loadShowJiLi(ad);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * Sets the interaction listener before calling showRewardVideoAd, so reward and close events
     * from this show reach it.
     */
    private void loadShowJiLi(TTRewardVideoAd ad) {
        // Kept in the field as the most recently loaded reward ad. onRewardArrived reads the eCPM
        // from the ad that this listener belongs to.
        mTTRewardVideoAd = ad;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Held per listener instance, so each loaded ad tracks its own transaction id and
            // eCPM.
            private String mTransId;
            private String mEcpm;

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // The caller hears onShow only when a reward arrived carrying both a non-blank
                // transaction id and eCPM; closing before that reports nothing, not even onError.
                if (StrUtil.isNotBlank(mTransId) && StrUtil.isNotBlank(mEcpm) && mJiLiListener != null) {
                    mJiLiListener.onShow(mTransId, mEcpm);
                }

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                LogUtils.e("--------------------" + isRewardValid);
                LogUtils.e("--------------------" + extraInfo.getBoolean("isGroMoreServerSideVerify"));
                Integer reason = extraInfo.getInt("reason");
                if (reason != null) {
                    Log.d("Demo", "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                }
                // Boxed and cast, so the value is null when the extras have no error code entry.
                Integer errorCode = (Integer) extraInfo.get("errorCode");
                if (errorCode != null) {
                    String errMsg = (String) extraInfo.get("errorMsg");
                    Log.d("Demo", "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000" + "：errorCode:" + errorCode + ", errMsg: " + errMsg);
                }
                String gromoreExtra = (String) extraInfo.get("gromoreExtra");
                Log.d("Demo", "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + gromoreExtra);
                String transId = (String) extraInfo.get("transId");
                /**
                 * transId为gromore服务端验证产生的transid，一次广告播放会产生的唯一的transid
                 */
                Log.d("Demo", "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                // Saved for onAdClose, which runs after the reward has arrived.
                mTransId = transId;
                LogUtils.e("--------------------" + mTransId);
                //获取广告位级别显示广告ecpm
                MediationRewardManager mediationManager = ad.getMediationManager();
                if (mediationManager != null) {
                    MediationAdEcpmInfo mediationAdEcpmInfo = mediationManager.getShowEcpm();
                    if (mediationAdEcpmInfo != null) {
                        String ecpm = mediationAdEcpmInfo.getEcpm();
                        mEcpm = ecpm;
                        // Stored in preferences under gromoreCoin, replacing the value from the
                        // previous reward.
                        SPUtils.getInstance().put("gromoreCoin", mEcpm);
                        LogUtils.e("--------------------" + ecpm);
                    }
                }
            }
        });

        ad.showRewardVideoAd(ActivityUtils.getTopActivity());
    }

    /**
     * onShow receives the transaction id and eCPM from a reward that arrived; onError receives a
     * message meant for the user.
     */
    public interface JiLiListener {
        void onShow(String transId, String ecpm);

        void onError(String msg);
    }
}
