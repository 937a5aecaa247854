// Replacement for the AgentWeb library's AgentWeb, written from its callers.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Holds one WebView. Built with AgentWeb.with(activity)...createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;

    AgentWeb(WebView webView) {
        mWebView = webView;
        mJsInterfaceHolder = new JsInterfaceHolder(webView);
        mJsAccessEntrace = new JsAccessEntrace(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        /** No progress indicator is drawn, so there is nothing to close. */
        public AgentBuilder closeIndicator() {
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        /**
         * Does nothing; the library keeps links with unknown schemes from leaving the app.
         */
        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        /** Creates the WebView with JavaScript on and adds it to the parent. */
        public PreAgentWeb createAgentWeb() {
            // No WebViewClient is set, so unlike AgentWeb, links the user follows open outside the
            // app.
            WebView webView = new WebView(mActivity);
            webView.getSettings().setJavaScriptEnabled(true);
            mParent.addView(webView, mLayoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }
}
