/*
 * Starts the app by reading the install channel and fetching app info from the server. Only when
 * that succeeds does it store the returned settings and start crash reporting and the device
 * security SDK. After 2500 ms it fetches a device token for AppPresenter.safeCheck, and the check
 * listener then sets up ads. One second later SplashActivity opens if a token is stored. Each step
 * runs inside the previous one's callback, so a failed appInfo request leaves all later setup
 * undone.
 */
package top.lorrenia.model_ui.base;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import top.lorrenia.model_ui.activity.SplashActivity;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class UpGameApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate loads classes from secondary dex
        // files.
        MultiDex.install(base);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.e(TAPPCont.isLogin()+"----------------");
        TAPPCont.channel = WalleChannelReader.getChannel(this);

        /**
         * 读取appInfo信息
         */

        AppPresenter appPresenter = new AppPresenter();

        // Only onSuccessBody is overridden, so a non-200 code or a network error skips all of the
        // setup below without notice.
        appPresenter.appInfo(new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                initAppInfo(body);
                initBugly();
                initAliSafe();
            }

        });

    }


    /**
     * Settings are written to SPUtils before the TAPPCont fields are reloaded from it, so later
     * requests see the new serverSecret and appId. userId and token are reloaded from storage, not
     * from body.
     */
    private void initAppInfo(JSONObject body) {
        SPUtils.getInstance().put("appId", body.getStr("appId"));
        SPUtils.getInstance().put("aliSafeAppKey", body.getStr("aliSafeAppKey"));
        SPUtils.getInstance().put("serverSecret", body.getStr("serverSecret"));
        SPUtils.getInstance().put("wxKey", body.getStr("wxKey"));

        JSONObject jsonObject = body.getJSONObject("extraStr");
        SPUtils.getInstance().put("webYinShiUrl", jsonObject.getStr("webYinShiUrl"));
        SPUtils.getInstance().put("shareUrl", jsonObject.getStr("shareUrl"));
        SPUtils.getInstance().put("buglyId", jsonObject.getStr("buglyId"));

        SPUtils.getInstance().put("toponAppId", jsonObject.getStr("toponAppId"));
        SPUtils.getInstance().put("toponAppKey", jsonObject.getStr("toponAppKey"));

        SPUtils.getInstance().put("toponJiLi", jsonObject.getStr("toponJiLi"));
        SPUtils.getInstance().put("toponChaPing", jsonObject.getStr("toponChaPing"));
        SPUtils.getInstance().put("toponBanner", jsonObject.getStr("toponBanner"));

        SPUtils.getInstance().put("toponKaiPing", jsonObject.getStr("toponKaiPing"));

        SPUtils.getInstance().put("groMoreAppId", jsonObject.getStr("groMoreAppId"));
        SPUtils.getInstance().put("groMoreKaiPing", jsonObject.getStr("groMoreKaiPing"));
        SPUtils.getInstance().put("groMoreBanner", jsonObject.getStr("groMoreBanner"));
        SPUtils.getInstance().put("groMoreJiLi", jsonObject.getStr("groMoreJiLi"));
        SPUtils.getInstance().put("groMoreChaPing", jsonObject.getStr("groMoreChaPing"));


        TAPPCont.userId = SPUtils.getInstance().getString("userId");
        TAPPCont.token = SPUtils.getInstance().getString("token");
        TAPPCont.appId  = SPUtils.getInstance().getString("appId");
        TAPPCont.wxKey = SPUtils.getInstance().getString("wxKey");
        TAPPCont.aliSafeAppKey = SPUtils.getInstance().getString("aliSafeAppKey");
    }

    private void initBugly() {
        // Reads the buglyId that initAppInfo has just stored, so this must run after it.
        CrashReport.initCrashReport(getApplicationContext(), SPUtils.getInstance().getString("buglyId"), false);
    }

    private void initAliSafe() {
        // Uses the aliSafeAppKey that initAppInfo copied into TAPPCont.
        SecurityDevice securityDevice = SecurityDevice.getInstance();
        //初始化
        securityDevice.initWithOptions(getApplicationContext(), TAPPCont.aliSafeAppKey, null, null);

        //延迟获取设备token，避免sdk初始化尚未完成就去取token
        getAliSafeToken(2500, ()->{
            // The lambda goes to AppPresenter.bindCheckListener, so ad setup and the splash launch
            // wait on the safety check.
            initAd();
        });


    }

    private void initAd() {
        new ADUtils().init(this);

        Observable.timer(1, TimeUnit.SECONDS)//延时1秒发射
                .subscribeOn(Schedulers.io())//定义被观察者在IO线程，也就是被观察者在IO线程发射事件
                .observeOn(AndroidSchedulers.mainThread())//定义观察者在主线程，也就是观察者在主线程中接收事件
                .subscribe(aLong -> {
                    // Without a stored token nothing is started here.
                    if (TAPPCont.isLogin()){
                        ActivityUtils.startActivity(SplashActivity.class);

                    }
                });
    }

    /**
     * 获取阿里设备token并进行安全校验
     */
    public static void getAliSafeToken(int time, AppPresenter.CheckInterface listener) {

        // Fires once after time milliseconds and reads the token on an IO thread, then hands the
        // result to the main thread for safeCheck.
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(aLong -> {
                    SecurityToken securityToken = SecurityDevice.getInstance().getDeviceToken();
                    if (null != securityToken) {
                        // Only code 10000 yields the token. Any other code, or a null result, maps
                        // to an empty string, and safeCheck still runs with it.
                        if (10000 == securityToken.code) {
                            Log.d("AliyunDevice", "token: " + securityToken.token);
                            return securityToken.token;
                        } else {
                            Log.e("AliyunDevice", "getDeviceToken error, code: " + securityToken.code);
                        }
                    } else {
                        Log.e("AliyunDevice", "getDeviceToken is null.");
                        ToastUtils.showLong("安全校验失败Token为空");
                    }
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> {
                            new AppPresenter()
                                    .bindCheckListener(listener)
                                    .safeCheck(s);
                        }
                );
    }
}
