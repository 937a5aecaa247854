/*
 * Checks a stored flag and calls back at once if agreement was given before. Otherwise it shows
 * the dialog_yinshi dialog over the top activity. There, tvSure saves the flag and calls back, and
 * tvClose only dismisses.
 */
package top.lorrenia.privacy;

import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import top.lorrenia.model_privacy.R;

/**
 * Asks once for agreement to the privacy policy; the callback runs once it is agreed.
 */
public class PrivacyInit {
    private static final String AGREED = "privacyAgreed";

    public void init(CallBack callBack) {
        if (SPUtils.getInstance().getBoolean(AGREED)) {
            callBack.onAgree();
            return;
        }
        new BaseCustomDialog(ActivityUtils.getTopActivity()) {
            @Override
            public int initLayout() {
                return R.layout.dialog_yinshi;
            }

            @Override
            protected void initView(View mDialogView) {
                mDialogView.findViewById(R.id.tvSure).setOnClickListener(v -> {
                    // The flag is saved before the callback, so later init calls skip the dialog.
                    // Closing leaves it unset, so the callback does not run and the dialog shows
                    // again on the next init.
                    SPUtils.getInstance().put(AGREED, true);
                    dismiss();
                    callBack.onAgree();
                });
                mDialogView.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
            }
        }.show();
    }

    public interface CallBack {
        void onAgree();
    }
}
