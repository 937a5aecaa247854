/*
 * Base for the screens here. onCreate inflates the subclass layout, creates a BaseReqPresenter
 * bound to this activity, styles the status bar, then runs the subclass initData. Subclasses
 * override the empty response hooks below to render the JSON they request through mPresenter.
 */
package top.lorrenia.model_ui.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.hutool.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;

import top.lorrenia.model_ui.presenter.BaseReqPresenter;

public abstract class BaseActivity extends Activity {
    public abstract void initData();

    public abstract int initLayout();

    public ImmersionBar mImmersionBar;
    public BaseReqPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because subclasses look up views there. The
        // presenter is also created first, because initData calls it.
        int layoutId = initLayout();
        setContentView(layoutId);
        mPresenter = new BaseReqPresenter(this);
        initImmersionBar();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dark status bar font, switched automatically with the system dark mode.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.autoStatusBarDarkModeEnable(true, 0.2f);
        mImmersionBar.init();
    }

    public void getUserAppInfo(JSONObject parseObj) {

    }

    public void teamList(JSONObject body) {

    }

    public void getApplyList(JSONObject body) {

    }
}
