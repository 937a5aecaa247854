/*
 * Builds requests against TAPPCont.baseUrl with identity and sign headers, runs them on an IO
 * thread and reports to an HttpCallBack. A caller first calls reqGet or reqPost, which stores the
 * request in the shared request field, then calls res with the parameters. GET sends the
 * parameters as a query string and POST sends them as a JSON body. Each res acts on the latest
 * reqGet or reqPost of that instance.
 */
package top.lorrenia.model_ui.base;

import cn.hutool.core.net.url.UrlBuilder;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import top.lorrenia.upgame.JNITool;

public class HttpUtil {

    /**
     * Set by reqPost or reqGet and read by res, so one of them must run before res.
     */
    private HttpRequest request;

    public HttpUtil reqPost(String url) {
        HttpRequest httpRequest = cn.hutool.http.HttpUtil.createPost(TAPPCont.baseUrl + url);
        request = setHeaders(httpRequest);
        return this;
    }

    public HttpUtil reqGet(String url) {
        HttpRequest httpRequest = cn.hutool.http.HttpUtil.createGet(TAPPCont.baseUrl + url);
        request = setHeaders(httpRequest);
        return this;
    }

    /**
     * Header values are read from TAPPCont when the request is built, so a later change to token
     * or userId affects only requests built afterwards.
     */
    private HttpRequest setHeaders(HttpRequest request) {
        return request.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory())
                .header("platform", "1")
                .header("userId", TAPPCont.userId)
                .header("appId", TAPPCont.appId)
                .header("uptoken", TAPPCont.token)
                .header("deviceId", DeviceUtils.getUniqueDeviceId())
                .header("sign", getReqSign())
                ;
    }


    public String getReqSign() {
       // Wraps the stored serverSecret in colons for JNITool.getUpToken. UpGameApp.initAppInfo
       // stores that value, so requests built before then sign whatever was stored earlier.
       return JNITool.getUpToken(":" + SPUtils.getInstance().getString("serverSecret") + ":");

    }

    /**
     * 异步返回
     *
     * @param obj
     * @param callBack
     */
    public void res(HashMap<String, Object> obj, HttpCallBack callBack) {
        // A null map becomes empty, so a POST sends "{}" and a GET adds no query.
        if (obj == null) obj = new HashMap<>();
        final String jsonStr = JSONUtil.toJsonStr(obj);

        UrlBuilder urlBuilder = UrlBuilder.of(request.getUrl());
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            urlBuilder.addQuery(entry.getKey(), entry.getValue().toString());
        }

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<HttpResponse>() {
            @Override
            public HttpResponse doInBackground() throws Throwable {
                // GET swaps in the URL with the parameters and any other method sends jsonStr as
                // the body. For example, {page=1} gives ?page=1 on a GET or {"page":1} on a POST.
                if (request.getMethod().name().equals("GET")) {
                    return request
                            .setUrl(urlBuilder.build())
                            .execute();
                }
                return request
                        .body(jsonStr)
                        .execute();
            }

            @Override
            public void onSuccess(HttpResponse result) {
                try {
                    String s = result.body();

                    LogUtils.e(request.getUrl(), jsonStr, s);

                    // The raw body always goes to onSuccess first, then onError or onSuccessBody
                    // follows according to the code field. An exception from the parse or from
                    // those callbacks is also sent to onError.
                    callBack.onSuccess(s);
                    try {
                        JSONObject parseObj = JSONUtil.parseObj(s);
                        Integer code = parseObj.getInt("code");
                        // Any code other than 200 reports msg as the error, and 401 or 502 also
                        // shows a toast.
                        if (code != 200) {
                            callBack.onError(parseObj.getStr("msg"));
                            if (code == 401) {
                                ToastUtils.showShort("登录过期,请重新登录");
                            }
                            if (code == 502) {
                                ToastUtils.showShort("系统维护中,请稍后再试");
                            }
                        } else {
                            JSONObject jsonObject = parseObj.getJSONObject("data");
                            callBack.onSuccessBody(jsonObject);
                        }
                    }catch (Exception e) {
                        LogUtils.e("onSuccessBody: "+e.getMessage());
                        callBack.onError(e.getMessage());
                    }
                } catch (Exception e) {
                    // Reached when reading the body or the raw onSuccess callback throws, and the
                    // exception is also sent to the crash report.
                    callBack.onError(e.getMessage());
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                System.out.println(t.getMessage());
                callBack.onError(t.getMessage());
            }
        });
    }


    /**
     * Callers override only the callbacks they need, and the rest do nothing.
     */
    public static abstract class HttpCallBackImpl implements HttpCallBack {

        public void onError(String error) {
            // 请求失败
        }

        public void onSuccess(String body) {
            // 请求成功(原始数据)
        }

        /**
         * 请求成功(提取通过的data)
         *
         * @param body
         */
        public void onSuccessBody(JSONObject body) {
        }

    }

    public interface HttpCallBack {
        void onError(String error);

        void onSuccess(String body);

        void onSuccessBody(JSONObject body);
    }

}
