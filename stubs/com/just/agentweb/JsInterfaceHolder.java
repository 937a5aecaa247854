// Replacement for the AgentWeb library's JsInterfaceHolder, written from its callers.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Exposes Java objects to the page under a name.
 */
public class JsInterfaceHolder {

    private final WebView mWebView;

    JsInterfaceHolder(WebView webView) {
        mWebView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object obj) {
        mWebView.addJavascriptInterface(obj, name);
        return this;
    }
}
