// Replacement for the AgentWeb library's JsAccessEntrace, written from its callers.
package com.just.agentweb;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

/**
 * Calls JavaScript functions of the page.
 */
public class JsAccessEntrace {

    private final WebView mWebView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    JsAccessEntrace(WebView webView) {
        mWebView = webView;
    }

    /**
     * Runs method('p1','p2',...) in the page and logs the script under the tag "AgentWeb". Safe to
     * call from any thread (JavascriptInterface methods run on a bridge thread); the call is posted
     * to the main thread when needed.
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder script = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    script.append(',');
                }
                String p = params[i] == null ? "" : params[i];
                script.append('\'')
                        .append(p.replace("\\", "\\\\").replace("'", "\\'"))
                        .append('\'');
            }
        }
        script.append(')');
        String js = script.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(js);
        } else {
            mMainHandler.post(() -> run(js));
        }
    }

    private void run(String js) {
        Log.d("AgentWeb", js);
        mWebView.evaluateJavascript(js, null);
    }
}
