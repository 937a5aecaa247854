/*
 * Controls the game side through static state. onStart seeds the red packet countdowns in the
 * TAPPCont.RedList preferences, creates the AppPresenter and initialises SafeApp. startShowGame
 * then ticks its listener every second and pushes user info. A click goes through toShowAd, which
 * checks that type's cooldown or daily flag, records the type in TAPPCont.clickType and loads a
 * rewarded ad. When the reward dialog calls back, showCoinRewardDialog resets the matching
 * countdown or flag, and onStop ends the ticking.
 */
package top.lorrenia.model_ui.base;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import top.lorrenia.model_ui.activity.MeActivity;
import top.lorrenia.model_ui.activity.MeTeamV2Activity;
import top.lorrenia.model_ui.activity.MeToApplyActivity;
import top.lorrenia.model_ui.activity.ShareInfoListActivity;
import top.lorrenia.model_ui.bean.RedBean;
import top.lorrenia.model_ui.dialog.DialogError;
import top.lorrenia.model_ui.presenter.AppPresenter;
import top.lorrenia.model_upsafe.SafeApp;
import top.lorrenia.privacy.PrivacyInit;

public class CocosCallBackHelper {
    /**
     * Created on the first getInstance call; only initRedTime, toWxLogin and the listener setter
     * need an instance.
     */
    private static CocosCallBackHelper mNaiFenCocosCallBackHelper;
    /**
     * This field is static, so calling setOtherMethodCoinToDoListener on any instance replaces the
     * single listener told after each reward.
     */
    public static OtherMethodCoinToDoListener methodCoinToDoListener;

    public static CocosCallBackHelper getInstance() {
        if (mNaiFenCocosCallBackHelper == null) {
            mNaiFenCocosCallBackHelper = new CocosCallBackHelper();
        }
        return mNaiFenCocosCallBackHelper;
    }


    public static void onStart() {
        CocosCallBackHelper.getInstance().initRedTime();//初始化红包倒计时
        // getUserInfo uses this presenter, so onStart must run before startShowGame or any reward.
        appPresenter = new AppPresenter();
        SafeApp.init(ActivityUtils.getTopActivity().getApplication(), "https://api.example:8194", TAPPCont.channel);

    }

    public static void onStop() {
        if (subscribe != null) {
            // Clearing subscribe lets the next startShowGame create a fresh once-per-second tick.
            subscribe.dispose();
            subscribe = null;
        }
    }

    private static Disposable subscribe;
    private static Disposable clickSubscribe;

    public static void getTime(ArrayList<RedBean> data, String key, String id) {
        // Builds one countdown label for key and decrements the stored seconds; the key must hold
        // an integer string or parseInt throws. For 125 it adds "02:05" and stores 124. At 1 or
        // below it adds "可领取" but still decrements, so the stored value keeps falling below zero
        // on later calls.
        int time = Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString(key));
        if (time > 1) {
            int m = time / 60;
            int mm = time % 60;
            StringBuilder k = new StringBuilder();
            k.append(m < 10 ? "0" + m + "" : m + "");
            k.append(":");
            k.append(mm < 10 ? "0" + mm + "" : mm + "");
            data.add(new RedBean(id, k.toString()));
        } else {
            data.add(new RedBean(id, "可领取"));
        }
        time = time - 1;
        SPUtils.getInstance(TAPPCont.RedList).put(key, "" + time);
    }

    /**
     * Cleared by clickAdTimeLimit to block a repeat click, and set back by its 8 second timer.
     */
    public static boolean canClick = true;


    private static AppPresenter appPresenter;


    /**
     * 直接显示插屏广告
     *
     * @param levelName
     */
    public static void showChaPing(String levelName) {
        //直接显示插屏广告
        new ADUtils().showChaPing();
    }

    /**
     * game 界面跳转到各个需要到其他界面
     *
     * @param text
     */
    public static void toPage(String text) {
        // When logged in, the text picks the activity to open. When not logged in, only "login"
        // does anything, and most other values show a login prompt.
        if (TAPPCont.isLogin()) {
            if ("me".equals(text)) {
                ActivityUtils.startActivity(MeActivity.class);
            } else if ("toapply".equals(text)) {
                ActivityUtils.startActivity(MeToApplyActivity.class);
            } else if ("team".equals(text)) {
                ActivityUtils.startActivity(MeTeamV2Activity.class);
            } else if ("share".equals(text)) {
                ActivityUtils.startActivity(ShareInfoListActivity.class);
            } else if ("login".equals(text)) {
                CocosCallBackHelper.getInstance().toWxLogin();
            }
        } else if ("login".equals(text)) {
            LogUtils.e("------------------1111");
            // Moves to the main thread before PrivacyInit runs; WeChat login then starts from the
            // callback passed to it.
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        new PrivacyInit().init(() -> {
                            CocosCallBackHelper.getInstance().toWxLogin();
                        });
                    });
        } else if ("log2in".equals(text)) {
        } else {
            ToastUtils.showShort("请先微信登录");
        }
    }


    public static void onResume() {
        LogUtils.e("HomeOnResume---");
    }

    public interface OtherMethodCoinToDoListener {
        void onOtherMethodAdToDo(String type);
    }

    /**
     * 按点击类型检查领取条件，满足时回调并加载激励广告。
     *
     * @param type
     * @param listener
     */
    public static void toShowAd(String type, OtherMethodAdToDoListener listener) {
        LogUtils.e(type);
        // Stored globally because the reward dialog, shown later, reads it to decide what to
        // reset; another click in between changes what gets reset.
        TAPPCont.clickType = type;
        //红包
        if (TAPPCont.clickType.equals("red01")) {
            // Each red packet stays blocked while its stored seconds are above 1, matching
            // getTime, which shows the claim label at 1 or below.
            int time = Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString("time1"));
            if (time > 1) {
                ToastUtils.showShort(time + "秒后再来领取吧");
                return;
            }
        } else if (TAPPCont.clickType.equals("red02")) {
            int time = Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString("time2"));
            if (time > 1) {
                ToastUtils.showShort("倒计时尚未结束");
                return;
            }
        } else if (TAPPCont.clickType.equals("red03")) {
            int time = Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString("time3"));
            if (time > 1) {
                ToastUtils.showShort("倒计时尚未结束");
                return;
            }
        } else if (TAPPCont.clickType.equals("red04")) {
            int time = Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString("time4"));
            if (time > 1) {
                ToastUtils.showShort("倒计时尚未结束");
                return;
            }
        } else if (TAPPCont.clickType.equals("xunbao")) {
            double time = Double.parseDouble(SPUtils.getInstance(TAPPCont.RedList).getString("time5"));
            if (time > 1) {
                ToastUtils.showShort("稍后再来");
                return;
            }
            // SPUtils.getInt returns -1 for a missing key, so -1 + 1 >= 1 is false on the day's
            // first hunt. After a reward the counter becomes 1, and the check then blocks every
            // further hunt that day.
            if (SPUtils.getInstance(TAPPCont.RedList).getInt("progressNum" + DateUtil.date().dayOfYear()) + 1 >= 1) {
                ToastUtils.showShort("今日寻宝次数已用尽");
                return;
            }
        } else if (TAPPCont.clickType.contains("item")) {
            // Daily keys append the day of the year to the type, for example "item1" on day 45
            // becomes "item145", so the flag lapses the next day.
            String value = SPUtils.getInstance(TAPPCont.RedList).getString(TAPPCont.clickType + DateUtil.date().dayOfYear());
            if (StrUtil.isNotBlank(value)) {
                ToastUtils.showShort("今日已开启，明天再来试试");
                return;
            }
        } else if (TAPPCont.clickType.contains("house") || TAPPCont.clickType.contains("man")) {

        } else if (TAPPCont.clickType.contains("noad")) {
            //无广告
            String value = SPUtils.getInstance(TAPPCont.RedList).getString(TAPPCont.clickType + DateUtil.date().dayOfYear());
            System.out.println("======================" + value);
            // Uses the same per-day flag check as the item types.
            if(StrUtil.isNotBlank(value)){
                ToastUtils.showShort("今日已开启，明天再来试试");
                return;
            }
        } else if (TAPPCont.clickType.contains("guoguan")) {
            // Level rewards use the id itself with no day suffix, so each level index can be
            // claimed once in total.
            String string = SPUtils.getInstance(TAPPCont.RedList).getString(TAPPCont.clickType);
            if (StrUtil.isNotBlank(string)) {
                ToastUtils.showShort("关卡奖励已领取，不可重复领取");
                return;
            }
        } else {
            // Any type not matched above returns here, before both the listener and the ad.
            return;
        }

        // The caller's listener runs before the ad loads, so it cannot tell whether a reward will
        // follow.
        listener.onOtherMethodAdToDo(TAPPCont.clickType);
        //加载激励广告
        toLoadAdUtilsJiLi();
    }

    private static void toLoadAdUtilsJiLi() {
        // The ad is created and loaded only inside the callback given to
        // UpGameApp.getAliSafeToken.
        UpGameApp.getAliSafeToken(1, () -> {
            ADUtils adUtils = new ADUtils(new ADUtils.AdCallBack() {
                @Override
                public void onError(String error) {
                    ToastUtils.showShort(error);
                }

                @Override
                public void onReward(String coin) {
                    //显示金币
                    showCoinRewardDialog(coin);

                }
            });
            adUtils.loadAdReward();
        });
    }

    /**
     * 显示金币dialog。
     *
     * @param coin
     */
    private static void showCoinRewardDialog(String coin) {
        // The resets run only when the dialog calls its Get listener, while getUserInfo below runs
        // as soon as the dialog is shown.
        new ADUtils()
                .showCoinRewardDialog(coin,
                        () -> {
                            if (!TAPPCont.clickType.equals("sign")) {
                                if (TAPPCont.clickType.equals("red01")) {
                                    // Claimed red packets restart at 120, 300, 420 and 600
                                    // seconds, the same values initRedTime seeds.
                                    SPUtils.getInstance(TAPPCont.RedList).put("time1", "120");
                                } else if (TAPPCont.clickType.equals("red02")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put("time2", "300");
                                } else if (TAPPCont.clickType.equals("red03")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put("time3", "420");
                                } else if (TAPPCont.clickType.equals("red04")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put("time4", "600");
                                } else if (TAPPCont.clickType.contains("noad")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put(TAPPCont.clickType+DateUtil.date().dayOfYear(), "111111");
                                } else if (TAPPCont.clickType.contains("item")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put(TAPPCont.clickType + DateUtil.date().dayOfYear(), "111111");
                                } else if (TAPPCont.clickType.contains("guoguan")) {
                                    SPUtils.getInstance(TAPPCont.RedList).put(TAPPCont.clickType, "111111");
                                } else if (TAPPCont.clickType.equals("xunbao")) {
                                    int su = DateUtil.date().dayOfYear();
                                    // Increments the stored counter; a missing key reads as -1,
                                    // which gives 0 and is raised to 1.
                                    int progress = SPUtils.getInstance(TAPPCont.RedList).getInt("progressNum" + su) + 1;
                                    if (progress == 0) {
                                        progress = 1;
                                    }
                                    SPUtils.getInstance(TAPPCont.RedList).put("progressNum" + su, progress);
                                    // With integer division, 1 / (progress * 60) is 0 for any
                                    // progress of 1 or more, so time5 is stored as "0". The daily
                                    // counter is what limits hunts.
                                    SPUtils.getInstance(TAPPCont.RedList).put("time5", "" + (1 / (progress * 60)));
                                }
                            }
                            // Runs for every type, including "sign", which skips all the resets
                            // above.
                            if (methodCoinToDoListener != null) {
                                methodCoinToDoListener.onOtherMethodAdToDo(TAPPCont.clickType);
                            }
                        });
        //激励广告结束之后要更新用户信息
        getUserInfo();
    }


    public interface OtherMethodAdToDoListener {
        void onOtherMethodAdToDo(String type);
    }

    public void setOtherMethodCoinToDoListener(OtherMethodCoinToDoListener listener) {
        methodCoinToDoListener = listener;
    }

    public void toWxLogin() {
        new LoginUtils().toWxLogin();

    }

    private void initRedTime() {
        // Only blank keys are seeded, so countdowns already stored carry over across calls to
        // onStart.
        if (StrUtil.isBlank(SPUtils.getInstance(TAPPCont.RedList).getString("time1"))) {// 第一个红包2分钟
            SPUtils.getInstance(TAPPCont.RedList).put("time1", "120");
        }
        if (StrUtil.isBlank(SPUtils.getInstance(TAPPCont.RedList).getString("time2"))) {// 第二个红包5分钟
            SPUtils.getInstance(TAPPCont.RedList).put("time2", "300");
        }
        if (StrUtil.isBlank(SPUtils.getInstance(TAPPCont.RedList).getString("time3"))) {// 第三个红包7分钟
            SPUtils.getInstance(TAPPCont.RedList).put("time3", "420");
        }
        if (StrUtil.isBlank(SPUtils.getInstance(TAPPCont.RedList).getString("time4"))) {// 第四个红包10分钟
            SPUtils.getInstance(TAPPCont.RedList).put("time4", "600");
        }
        if (StrUtil.isBlank(SPUtils.getInstance(TAPPCont.RedList).getString("time5"))) {// 寻宝
            SPUtils.getInstance(TAPPCont.RedList).put("time5", "0");
        }
    }

    public static StartRedEventListener mStartShowEventListener;

    public static void startShowGame(StartRedEventListener mStartShowEventListener) {
        CocosCallBackHelper.mStartShowEventListener = mStartShowEventListener;
        // The tick is created once until onStop. It reads the static listener on every tick, so a
        // later call only redirects the ticks to the new listener.
        if (subscribe == null) {
            subscribe = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> CocosCallBackHelper.mStartShowEventListener.toSend());
        }

        // One second later, a logged-out user first gets placeholder info; getUserInfo still runs
        // afterwards and may replace it.
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    HashMap<String, Object> objectHashMap = new HashMap<>();
                    objectHashMap.put("lv", "LV0");
                    if (!TAPPCont.isLogin()) {
                        mStartShowEventListener.initUserInfo(getEmptyUserInfo(objectHashMap));
                    }
                    getUserInfo();
                });

    }

    private static void getUserInfo() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("lv", "LV0");
        appPresenter.getUserInfo(new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject o) {
                super.onSuccessBody(o);
                // A delFlag of 0 means the account is active; any other value shows the banned
                // dialog and sends no user info.
                if (o.getInt("delFlag") == 0) {
                    String coin = o.getStr("userCoin");
                    // Coins convert to money at 10,000 per unit, truncated to three places, so
                    // 12345 coins give "1.234".
                    String money = NumberUtil.mul(coin, "0.0001").setScale(3, RoundingMode.DOWN).toString();
                    objectHashMap.put("money", money);
                    objectHashMap.put("coin", coin);
                    // islogin "0" marks a logged-in user here, while getEmptyUserInfo writes "1".
                    objectHashMap.put("islogin", "0");
                    String id = o.getStr("userId");
                    objectHashMap.put("id", "ID:" + id);
                    String str = JSONUtil.toJsonStr(objectHashMap);
                    SPUtils.getInstance().put("userId", id);
                    mStartShowEventListener.initUserInfo(str);
                } else {
                    new DialogError(ActivityUtils.getTopActivity()).bindErr("账号被封禁").show();
                }
            }

            @Override
            public void onError(String msg) {
                // On any request error the page gets placeholder info, and the token is cleared
                // both in TAPPCont and in preferences.
                mStartShowEventListener.initUserInfo(getEmptyUserInfo(objectHashMap));
                TAPPCont.token = "";
                SPUtils.getInstance().put("token", "");
            }
        });

    }

    private static String getEmptyUserInfo(HashMap<String, Object> objectHashMap) {
        objectHashMap.put("id", "ID:-");
        objectHashMap.put("islogin", "1");
        objectHashMap.put("money", "0.00");
        objectHashMap.put("coin", "0.00");
        return JSONUtil.toJsonStr(objectHashMap);
    }

    public interface StartRedEventListener {
        void initUserInfo(String str);

        void toSend();
    }

    public static void initUserInfo() {
    }

    /**
     * 广告的点击监听时间
     *
     * @param listener
     */
    public static void clickAdTimeLimit(ShowAdCallBackListener listener) {
        // Each call starts its own 8 second timer without disposing the previous one, so an
        // earlier call's timer can re-enable clicks sooner than 8 seconds after the latest click.
        clickSubscribe = Observable.timer(8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    canClick = true;
                });

        // The first call shows the ad; until a timer fires, later calls only toast. canClick ends
        // up false after either branch.
        if (canClick) {
            listener.toShow();
        } else {
            ToastUtils.showShort("请不要重复点击");
        }
        canClick = false;
    }

    public interface ShowAdCallBackListener {
        void toShow();
    }
}
