/*
 * Shows the splash ad inside the root frame of the splash layout.
 */
package top.lorrenia.model_ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import top.lorrenia.model_ui.R;
import top.lorrenia.model_ui.base.ADUtils;

public class SplashActivity extends Activity {
    private FrameLayout mFRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFRoot = findViewById(R.id.fRoot);
        // View.post defers the ad call so it runs from the message queue after onCreate, once
        // fRoot is attached.
        mFRoot.post(() -> {
            ADUtils adUtils = new ADUtils();
            adUtils.showSplash(SplashActivity.this, mFRoot);
        });
    }
}
