/*
 * Shows an input box. Tapping tvBind passes the trimmed text to the OnBind listener, if one is
 * set. The dialog then always closes, with or without a listener.
 */
package top.lorrenia.model_ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import top.lorrenia.model_ui.R;
import top.lorrenia.privacy.BaseCustomDialog;

/**
 * Takes an invitation code and hands it to the bind listener.
 */
public class DialogBindInv extends BaseCustomDialog {
    private OnBind onBind;

    public DialogBindInv(Context context) {
        super(context);
    }

    @Override
    public int initLayout() {
        return R.layout.dialog_bind_inv;
    }

    @Override
    protected void initView(View mDialogView) {
        EditText edNumber = mDialogView.findViewById(R.id.edNumber);
        mDialogView.findViewById(R.id.tvBind).setOnClickListener(v -> {
            if (onBind != null) {
                onBind.onBind(edNumber.getText().toString().trim());
            }
            dismiss();
        });
    }

    /**
     * Returns this, so the listener can be set in a chain right after construction and before
     * show.
     */
    public DialogBindInv setOnBind(OnBind onBind) {
        this.onBind = onBind;
        return this;
    }

    public interface OnBind {
        void onBind(String invCode);
    }
}
