/*
 * Shows a red packet with a single button. The ClickCallBack gets onStart when setStart is called,
 * and onClick when ivBtnGet is tapped, after which the dialog closes.
 */
package top.lorrenia.model_ui.dialog;

import android.content.Context;
import android.view.View;

import top.lorrenia.model_ui.R;
import top.lorrenia.privacy.BaseCustomDialog;

/**
 * The red packet: setStart starts it, its button opens it and closes the dialog.
 */
public class DialogStartRedpacket extends BaseCustomDialog {
    private ClickCallBack callBack;

    public DialogStartRedpacket(Context context) {
        super(context);
    }

    @Override
    public int initLayout() {
        return R.layout.dialog_start_redpacket;
    }

    @Override
    protected void initView(View mDialogView) {
        mDialogView.findViewById(R.id.ivBtnGet).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick();
            }
            dismiss();
        });
    }

    /**
     * Returns this so the callback and setStart can be chained after construction.
     */
    public DialogStartRedpacket setCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Without a callback, setStart does nothing, so setCallBack has to come before it in the
     * chain.
     */
    public DialogStartRedpacket setStart() {
        if (callBack != null) {
            callBack.onStart();
        }
        return this;
    }

    public interface ClickCallBack {
        void onStart();

        void onClick();
    }
}
