/*
 * Sends a WeChat authorization request with the snsapi_userinfo scope, creating the IWXAPI lazily
 * from TAPPCont.wxKey and the top activity and reusing it on later calls.
 */
package top.lorrenia.model_ui.base;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginUtils {

    private IWXAPI mWeixinAPI;

    public void toWxLogin() {
        LogUtils.e(TAPPCont.wxKey+"----------");
        //初始化微信API
        if (mWeixinAPI == null) {
            mWeixinAPI = WXAPIFactory.createWXAPI(ActivityUtils.getTopActivity(), TAPPCont.wxKey, false);
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        mWeixinAPI.sendReq(req);
    }
}
