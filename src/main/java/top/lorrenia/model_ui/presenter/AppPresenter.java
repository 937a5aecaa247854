/*
 * Wraps the app-wide server calls, each as a fresh HttpUtil request. appInfo and getUserInfo hand
 * the caller's callback straight through. safeCheck and getRealMoneyGroMore build their own
 * callbacks, which act only on a successful body and notify the bound CheckInterface or the given
 * RewardListener.
 */
package top.lorrenia.model_ui.presenter;

import cn.hutool.json.JSONObject;

import java.util.HashMap;

import top.lorrenia.model_ui.base.HttpUtil;

/**
 * The app-wide requests: app info, user info, the device-security check and the ad reward.
 */
public class AppPresenter {
    /**
     * Read when the safety check answers, not when safeCheck is called. A listener bound later
     * still replaces an earlier one.
     */
    private CheckInterface checkListener;

    public void appInfo(HttpUtil.HttpCallBack callBack) {
        new HttpUtil().reqGet("/api/app/info").res(null, callBack);
    }

    public void getUserInfo(HttpUtil.HttpCallBack callBack) {
        new HttpUtil().reqGet("/api/user/info").res(null, callBack);
    }

    /**
     * Returns this so binding and safeCheck can be chained.
     */
    public AppPresenter bindCheckListener(CheckInterface listener) {
        checkListener = listener;
        return this;
    }

    /**
     * Sends the device token to the server; the listener runs once the server accepts it.
     */
    public void safeCheck(String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        new HttpUtil().reqPost("/api/safe/check").res(params, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                if (checkListener != null) {
                    checkListener.onCheckOk();
                }
            }
        });
    }

    /**
     * Reports a watched reward ad; the listener gets the coins the server granted.
     */
    public void getRealMoneyGroMore(String platform, String transId, String ecpm, RewardListener listener) {
        // The three reward values are sent exactly as the caller gives them, all as strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", platform);
        params.put("transId", transId);
        params.put("ecpm", ecpm);
        new HttpUtil().reqPost("/api/ad/reward").res(params, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                // The coin amount is passed on as the string in the answer's coin field.
                listener.onReward(body.getStr("coin"));
            }
        });
    }

    public interface CheckInterface {
        void onCheckOk();
    }

    public interface RewardListener {
        void onReward(String coin);
    }
}
