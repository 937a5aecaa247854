package top.lorrenia.model_ui.base;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.example.model_gromore.GromoreInit;
import com.example.model_toponad.ToponAdUtil;
import com.example.model_toponad.ToponInit;

import top.lorrenia.model_ui.dialog.DialogRewardV1;
import top.lorrenia.model_ui.dialog.DialogStartRedpacket;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class ADUtils {
    DialogRewardV1 mDialogReward;
    AdCallBack adCallBack;

    public void showSplash(Activity activity, ViewGroup fRoot) {
        new ToponAdUtil().startSplash(activity, fRoot);
    }

    public void showBanner(ViewGroup bannerContainer) {
        new ToponAdUtil().startBanner(ActivityUtils.getTopActivity(), bannerContainer);

    }

    public void init(Application tApp) {
        LogUtils.e("初始化广告");
        new ToponInit().init(tApp);//广告初始化
        new GromoreInit().init(tApp);//广告初始化
    }

    public void showCoinRewardDialog( String coin,DialogRewardV1.Get lisenter) {
        mDialogReward = new DialogRewardV1(ActivityUtils.getTopActivity()).setGetLisenter(lisenter);
        mDialogReward.setEcpm(coin);
        mDialogReward.show();
    }

    public interface AdCallBack {
        void onError(String error);

        void onReward(String ecmp);
    }

    public ADUtils(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    public ADUtils() {
    }

    public void showChaPing() {
        new ToponAdUtil().startChaPingAd();
    }

    public void loadAdReward() {
        ToponAdUtil.JiLiListener jiLiListener = new ToponAdUtil.JiLiListener() {
            @Override
            public void onError(String error) {
                adCallBack.onError(error);
            }

            @Override
            public void onShow(String userId, String ecpm) {
                new AppPresenter().getRealMoneyGroMore("Topon", userId, ecpm, coin -> {
                    adCallBack.onReward(coin);
                });
            }
        };
        new DialogStartRedpacket(ActivityUtils.getTopActivity()).setCallBack(new DialogStartRedpacket.ClickCallBack() {
            @Override
            public void onStart() {
                new ToponAdUtil().startChaPingAd();
                new ToponAdUtil()
                        .setUserId(TAPPCont.userId)
                        .jiliCallBack(jiLiListener)
                        .loadJiLiAd(TAPPCont.userId,
                                false);
            }

            @Override
            public void onClick() {
                new ToponAdUtil()
                        .setUserId(TAPPCont.userId)
                        .jiliCallBack(jiLiListener)
                        .startJiLiAd(TAPPCont.userId);
            }
        }).setStart().show();
    }
}
