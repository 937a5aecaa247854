// Replacement for XUpdate's EasyUpdate, written from its callers.
package com.xuexiang.xupdate.easy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import javax.net.ssl.HttpsURLConnection;

/**
 * Asks the update server for the newest version and offers it when it is newer than the app.
 * The server answers {"code":200,"msg":"..","data":{"versionCode":3,"versionName":"1.2",
 * "downloadUrl":"https://...apk","updateContent":"..."}}.
 */
public class EasyUpdate {

    private static final String TAG = "EasyUpdate";

    public static void checkUpdate(Context context, String url) {
        new Thread(() -> {
            try {
                JSONObject data = JSONUtil.parseObj(HttpRequest.get(url)
                        .setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()).execute().body()).getJSONObject("data");
                int versionCode = data.getInt("versionCode");
                int installed = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionCode;
                if (versionCode <= installed) {
                    Log.d(TAG, "no newer version: " + versionCode + " <= " + installed);
                    return;
                }
                String versionName = data.getStr("versionName");
                String content = data.getStr("updateContent");
                String downloadUrl = data.getStr("downloadUrl");
                // Unlike XUpdate, which downloads and installs the APK itself, the button only
                // hands the link to whatever app views it.
                new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                        .setTitle("发现新版本 " + versionName)
                        .setMessage(content)
                        .setPositiveButton("立即更新", (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                        .setNegativeButton("以后再说", null)
                        .show());
            } catch (Exception e) {
                Log.e(TAG, "update check failed: " + url, e);
            }
        }).start();
    }
}
