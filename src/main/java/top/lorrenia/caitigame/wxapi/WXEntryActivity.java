/*
 * Receives WeChat's callbacks through the open SDK. Both a fresh launch and a re-delivered intent
 * go to handleIntent, which calls onResp. A successful auth response has its code posted to the
 * login endpoint. The returned token and userId go into the TAPPCont globals and SPUtils, and the
 * page held in mAgentWeb, if any, is told through loginOk. The activity finishes right after
 * dispatch and does not wait for the request.
 */
package top.lorrenia.caitigame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import top.lorrenia.model_ui.base.HttpUtil;
import top.lorrenia.model_ui.base.TAPPCont;

/**
 * WeChat's answer to the login request: the auth code is exchanged for the app's token.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, TAPPCont.wxKey, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any other response, such as a failed or cancelled auth or a non-auth type, skips the
        // request and only closes the screen.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", ((SendAuth.Resp) baseResp).code);
            new HttpUtil().reqPost("/api/user/wxLogin").res(params, new HttpUtil.HttpCallBackImpl() {
                @Override
                public void onSuccessBody(JSONObject body) {
                    TAPPCont.token = body.getStr("token");
                    TAPPCont.userId = body.getStr("userId");
                    SPUtils.getInstance().put("token", TAPPCont.token);
                    SPUtils.getInstance().put("userId", TAPPCont.userId);
                    if (TAPPCont.mAgentWeb != null) {
                        TAPPCont.mAgentWeb.getJsAccessEntrace().quickCallJs("loginOk");
                    }
                }
            });
        }
        finish();
    }
}
