// Stand-in for the ad SDK (CSJ/GroMore) TTNativeExpressAd: no ad service is behind it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A banner ad whose view is a plain "广告" text. It never reports clicks or dislikes, so the
 * listeners are not kept.
 */
public class TTNativeExpressAd {

    private final Context mContext;
    private TextView mView;

    TTNativeExpressAd(Context context) {
        mContext = context;
    }

    /**
     * The listener is dropped, so unlike the real SDK no render, show or click callback ever
     * arrives.
     */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public View getExpressAdView() {
        if (mView == null) {
            mView = new TextView(mContext);
            mView.setText("广告");
        }
        return mView;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
