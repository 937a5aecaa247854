/*
 * Sends the account screens' requests on behalf of one BaseActivity. GET requests pass the
 * successful body to a hook on the activity. The two POSTs, binding an invite code and applying
 * for a withdrawal, instead show the answer's msg as a toast and then fetch user info again, so
 * getUserAppInfo receives the new state.
 */
package top.lorrenia.model_ui.presenter;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.function.Consumer;

import top.lorrenia.model_ui.activity.BaseActivity;
import top.lorrenia.model_ui.base.HttpUtil;

/**
 * The requests of the account screens. Each hands the answer's data to the activity's hook.
 */
public class BaseReqPresenter {
    private final BaseActivity base;

    public BaseReqPresenter(BaseActivity base) {
        this.base = base;
    }

    public void getUserInfo() {
        get("/api/user/info", base::getUserAppInfo);
    }

    public void teamList() {
        get("/api/user/team", base::teamList);
    }

    public void getApplyList() {
        get("/api/user/applyList", base::getApplyList);
    }

    public void bindInv(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        new HttpUtil().reqPost("/api/user/bindInv").res(params, showAnswerAndRefresh());
    }

    public void toApply(String fen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fen", fen);
        new HttpUtil().reqPost("/api/user/apply").res(params, showAnswerAndRefresh());
    }

    /**
     * The callback overrides only onSuccessBody, so every other outcome is left to
     * HttpCallBackImpl's defaults.
     */
    private void get(String url, Consumer<JSONObject> hook) {
        new HttpUtil().reqGet(url).res(null, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                hook.accept(body);
            }
        });
    }

    /**
     * Shows the server's message, then reads the user info again.
     */
    private HttpUtil.HttpCallBack showAnswerAndRefresh() {
        // Overrides onSuccess with the raw body string, which is parsed here only to read msg.
        return new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccess(String body) {
                ToastUtils.showShort(JSONUtil.parseObj(body).getStr("msg"));
                // The follow-up user info request goes to the activity's getUserAppInfo hook like
                // any other.
                getUserInfo();
            }
        };
    }
}
