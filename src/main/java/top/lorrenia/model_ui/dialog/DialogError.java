/*
 * Shows an error message in the tvTip text view.
 */
package top.lorrenia.model_ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import top.lorrenia.model_ui.R;
import top.lorrenia.privacy.BaseCustomDialog;

/**
 * Shows an error text.
 */
public class DialogError extends BaseCustomDialog {
    private TextView mTvTip;

    public DialogError(Context context) {
        super(context);
    }

    @Override
    public int initLayout() {
        return R.layout.dialog_error;
    }

    @Override
    protected void initView(View mDialogView) {
        mTvTip = mDialogView.findViewById(R.id.tvTip);
    }

    /**
     * mTvTip is assigned during construction by initView, so bindErr works right after new. It
     * returns this so show can follow in the same chain.
     */
    public DialogError bindErr(String err) {
        mTvTip.setText(err);
        return this;
    }
}
