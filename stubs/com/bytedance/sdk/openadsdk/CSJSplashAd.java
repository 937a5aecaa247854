// Stand-in for the ad SDK (CSJ/GroMore) CSJSplashAd: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A splash ad whose view is a plain "广告" text. Once the view is attached it reports
 * onSplashAdShow, and 3000 ms later onSplashAdClose (as if the countdown ran out).
 */
public class CSJSplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final Context mContext;
    private SplashAdListener mListener;
    private TextView mView;

    CSJSplashAd(Context context) {
        mContext = context;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        if (mView == null) {
            mView = new TextView(mContext);
            mView.setText("广告");
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (mListener != null) {
                        mListener.onSplashAdShow(CSJSplashAd.this);
                    }
                    // Closes with type 1 after a fixed 3000 ms and never reports a click, whereas
                    // in the SDK close and click follow the user and the ad's countdown.
                    v.postDelayed(() -> {
                        if (mListener != null) {
                            mListener.onSplashAdClose(CSJSplashAd.this, 1);
                        }
                    }, SHOW_MILLIS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return mView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType);

        void onSplashAdClick(CSJSplashAd csjSplashAd);
    }
}
