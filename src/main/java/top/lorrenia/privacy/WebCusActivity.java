/*
 * Loads the page named by the url extra into a WebView. The WebView is created in code and added
 * to llMain at full size, and ivBack closes the screen.
 */
package top.lorrenia.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import top.lorrenia.model_privacy.R;

/**
 * Shows the page of the "url" extra.
 */
public class WebCusActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_cus);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        WebView webView = new WebView(this);
        ((LinearLayout) findViewById(R.id.llMain)).addView(webView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the url extra is read, and the page loads with the WebView's default settings.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
