/*
 * Posts the device's unique id and the channel as a JSON body to the server's /api/safe/start
 * path. The answer is logged under the package name, and nothing else reads it.
 */
package top.lorrenia.model_upsafe;

import android.app.Application;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

/**
 * Reports the app's start (device id and channel) to the safety server.
 */
public class SafeApp {
    public static void init(Application app, String serverUrl, String channel) {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are read on the calling thread before the task is queued.
        params.put("deviceId", DeviceUtils.getUniqueDeviceId());
        params.put("channel", channel);
        // The request runs on an IO thread, so init returns at once and does not block the
        // caller's startup.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                return HttpRequest.post(serverUrl + "/api/safe/start").setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()).body(JSONUtil.toJsonStr(params)).execute().body();
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(app.getPackageName(), result);
            }
        });
    }
}
