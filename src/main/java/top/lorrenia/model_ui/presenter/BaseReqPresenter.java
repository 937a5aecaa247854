package top.lorrenia.model_ui.presenter;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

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
        new HttpUtil().reqGet("/api/user/info").res(null, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                base.getUserAppInfo(body);
            }
        });
    }

    public void teamList() {
        new HttpUtil().reqGet("/api/user/team").res(null, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                base.teamList(body);
            }
        });
    }

    public void getApplyList() {
        new HttpUtil().reqGet("/api/user/applyList").res(null, new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                base.getApplyList(body);
            }
        });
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
     * Shows the server's message, then reads the user info again.
     */
    private HttpUtil.HttpCallBack showAnswerAndRefresh() {
        return new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccess(String body) {
                ToastUtils.showShort(JSONUtil.parseObj(body).getStr("msg"));
                getUserInfo();
            }
        };
    }
}
