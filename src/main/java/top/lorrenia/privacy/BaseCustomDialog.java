/*
 * Base for the app's dialogs. Subclasses supply a layout id and a view hook, and the window is
 * made eight tenths of the screen wide with its height wrapping the content.
 */
package top.lorrenia.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import top.lorrenia.model_privacy.R;

/**
 * A dialog of style dialog_custom. The constructor inflates initLayout() and runs initView, so a
 * caller can fill the views right after new.
 */
public abstract class BaseCustomDialog extends Dialog {
    protected Context mActivity;

    public BaseCustomDialog(Context context) {
        super(context, R.style.dialog_custom);
        // mActivity is set before initView runs, so subclasses can use it there. Subclass field
        // initializers run only after this constructor returns and would overwrite anything
        // initView assigned to those fields.
        mActivity = context;
        View view = LayoutInflater.from(context).inflate(initLayout(), null);
        setContentView(view);
        initView(view);
        getWindow().setLayout(setWidth(8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract int initLayout();

    protected abstract void initView(View mDialogView);

    /**
     * The dialog's width: split tenths of the screen width.
     */
    public int setWidth(int split) {
        // With split 8 on a 1080-pixel-wide screen: 1080 * 8 / 10 = 864 pixels.
        return mActivity.getResources().getDisplayMetrics().widthPixels * split / 10;
    }
}
