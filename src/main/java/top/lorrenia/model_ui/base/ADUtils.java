/*
 * Wraps GromoreAdUtil and GromoreInit for splash, banner, interstitial and rewarded ads, plus the
 * coin reward dialog. A rewarded run goes through loadAdReward. A DialogStartRedpacket opens on
 * the top activity, its start shows an interstitial, and its click plays the rewarded ad for
 * TAPPCont.userId. A shown ad is then reported to AppPresenter, whose coin result reaches the
 * AdCallBack. Each call makes a fresh GromoreAdUtil, so this class holds no ad state between
 * calls.
 */
package top.lorrenia.model_ui.base;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.model_gromore.GromoreAdUtil;
import com.example.model_gromore.GromoreInit;

import top.lorrenia.model_ui.dialog.DialogRewardV1;
import top.lorrenia.model_ui.dialog.DialogStartRedpacket;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class ADUtils {
    DialogRewardV1 mDialogReward;
    AdCallBack adCallBack;

    public void showSplash(Activity activity, ViewGroup fRoot) {
        new GromoreAdUtil().showSplash(activity, fRoot);
    }

    public void showBanner(ViewGroup bannerContainer) {
        new GromoreAdUtil().showBanner(bannerContainer);

    }

    public void init(Application app) {
        LogUtils.e("初始化广告");
        new GromoreInit().init(app);//广告初始化
    }

    /**
     * Each call replaces mDialogReward with a new dialog built on whichever activity is on top at
     * that moment.
     */
    public void showCoinRewardDialog( String coin,DialogRewardV1.Get listener) {
        mDialogReward = new DialogRewardV1(ActivityUtils.getTopActivity()).setGetListener(listener);
        mDialogReward.setCoin(coin);
        mDialogReward.show();
    }

    public interface AdCallBack {
        void onError(String error);

        void onReward(String coin);
    }

    /**
     * loadAdReward needs this constructor, because its ad callbacks forward straight to adCallBack
     * and the no-argument constructor leaves it null.
     */
    public ADUtils(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    public ADUtils() {
    }

    public void showChaPing() {
        new GromoreAdUtil().showChaPing();
    }

    public void loadAdReward() {
        GromoreAdUtil.JiLiListener jiLiListener = new GromoreAdUtil.JiLiListener() {
            @Override
            public void onError(String error) {
                adCallBack.onError(error);
            }

            @Override
            public void onShow(String transId, String ecpm) {
                // Sends the ad's transaction id and eCPM to the server; onReward receives the coin
                // amount returned there, not a local value.
                new AppPresenter().getRealMoneyGroMore("Topon", transId, ecpm, coin -> {
                    adCallBack.onReward(coin);
                });
            }
        };
        new DialogStartRedpacket(ActivityUtils.getTopActivity()).setCallBack(new DialogStartRedpacket.ClickCallBack() {
            @Override
            public void onStart() {
                new GromoreAdUtil().showChaPing();
            }

            @Override
            public void onClick() {
                new GromoreAdUtil()
                        .jiliCallBack(jiLiListener)
                        .showJiLi(TAPPCont.userId);
            }
        }).setStart().show();
    }
}
