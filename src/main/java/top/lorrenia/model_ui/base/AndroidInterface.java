/*
 * Holds the bridge methods that the page inside AgentWeb calls. The constructor stores the
 * AgentWeb in TAPPCont and loads the question list from the timu.json asset into a static array.
 * The current question index lives in preferences under "ques", and toSendQues pushes that
 * question to the page through jsQuestion. Ads, login and page jumps are handed to
 * CocosCallBackHelper and LoginUtils. The constructor must run before any question method, since
 * they all read the static array it fills.
 */
package top.lorrenia.model_ui.base;

import android.webkit.JavascriptInterface;

import cn.hutool.core.io.IoUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.just.agentweb.AgentWeb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

public class AndroidInterface {


    public AndroidInterface(AgentWeb agentWeb) {
        TAPPCont.mAgentWeb = agentWeb;
        //    从assets目录下读取问题信息
        try {
            // The asset is read with the platform default charset. An IOException only prints a
            // stack trace and leaves mObjects as it was.
            InputStream open = ActivityUtils.getTopActivity().getAssets().open("timu.json");
            String read = IoUtil.read(open, Charset.defaultCharset());
            System.out.println("-------------");
            System.out.println(read);
            mObjects = JSONUtil.parseArray(read);
            System.out.println("-------------");
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    private static JSONArray mObjects;

    /**
     * 游戏中  看广告答对 ques代表是答对的第几个题目。
     */
    public static void loadAdOk() {
        // Advances the index and wraps past the last question: with 10 questions, index 9 becomes
        // 10 and is reset to 0.
        int ques = SPUtils.getInstance().getInt("ques", 0);
        ques += 1;
        if (ques >= mObjects.size()) {
            ques = 0;
        }
        SPUtils.getInstance().put("ques", ques);
        toSendQues();// 答对后发送下一个问题
    }

    /**
     * 发送问题
     */
    public static void toSendQues() {
        // The index is read once before the task starts, so the question sent and the "index"
        // value passed with it always match.
        int ques = SPUtils.getInstance().getInt("ques", 0);
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // The lookup runs on an IO thread. onSuccess then calls the page's jsQuestion with
                // the question as JSON and a second JSON object holding the index.
                return mObjects.get(ques);
            }

            @Override
            public void onSuccess(Object result) {
                String jsonStr = JSONUtil.toJsonStr(result);
                LogUtils.e(jsonStr);
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                stringObjectHashMap.put("index", ques);
                //jsQuestion
                TAPPCont.mAgentWeb.getJsAccessEntrace().quickCallJs("jsQuestion", jsonStr, JSONUtil.toJsonStr(stringObjectHashMap));
            }
        });

    }

    /**
     * 直接请求题目
     */
    @JavascriptInterface
    public void androidQuestion() {
        toSendQues();
    }

    @JavascriptInterface
    public void toMe() {
        CocosCallBackHelper.toPage("me");
    }

    /**
     * js 调用 安卓微信登录
     */
    @JavascriptInterface
    public void wxLogin() {
        if (!TAPPCont.isLogin()) {
            new LoginUtils().toWxLogin();
        } else {
            if (TAPPCont.mAgentWeb != null) {
                TAPPCont.mAgentWeb.getJsAccessEntrace().quickCallJs("loginOk");
            }
        }
    }

    /**
     * js 已经加载完成，如果已登录则返回登录成功的标记 loginOk
     */
    @JavascriptInterface
    public void wxLoginLoad() {
        if (TAPPCont.isLogin() && TAPPCont.mAgentWeb != null) {
            TAPPCont.mAgentWeb.getJsAccessEntrace().quickCallJs("loginOk");
        }

    }


    /**
     * 显示广告，并返回加载提示
     */
    @JavascriptInterface
    public String showAd(String id) {
        int ques = SPUtils.getInstance().getInt("ques", 0);
        // For level rewards the current index is appended before loadAdOk advances it, so with
        // ques 3 the id becomes "guoguan3". toShowAd uses that full id as the key that blocks a
        // second claim.
        if (id.contains("guoguan")) {
            id += ques;
            loadAdOk();
        }
        String finalId = id;
        // JavaScript bridge calls arrive off the main thread, and toShowAd shows toasts and
        // dialogs, so the work hops to the main thread first.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                        CocosCallBackHelper.toShowAd(finalId, new CocosCallBackHelper.OtherMethodAdToDoListener() {
                            @Override
                            public void onOtherMethodAdToDo(String type) {
                            }
                        });
                });
        // Returns at once; the ad, or a toast saying why it is refused, follows asynchronously.
        return "广告加载中...";
    }

    @JavascriptInterface
    public String onLaunch(String appid) {
        return appid;
    }

    @JavascriptInterface
    public String showToast(String info) {
        return "ssss111d";
    }

}
