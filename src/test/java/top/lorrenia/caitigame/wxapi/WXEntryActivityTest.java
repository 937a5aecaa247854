/*
 * Drives the WeChat login from both ends: the request the app sends and the answer WXEntryActivity
 * receives. answer builds the response that both tests hand to onResp. The first test goes from
 * the login page through the agree button to a logged-in user whose stored token and id match the
 * server's. The second sends refusals and checks that nothing was stored or requested.
 */
package top.lorrenia.caitigame.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.hutool.json.JSONObject;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import top.lorrenia.AppTestBase;
import top.lorrenia.caitigame.MainActivity;
import top.lorrenia.model_privacy.R;
import top.lorrenia.model_ui.base.CocosCallBackHelper;
import top.lorrenia.model_ui.base.HttpUtil;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class WXEntryActivityTest extends AppTestBase {

    /**
     * Only errCode varies, and code is the same fixed value in every response, so the tests differ
     * only in the result.
     */
    private static SendAuth.Resp answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wechat-auth-code";
        return resp;
    }

    @Test
    public void grantedWeChatAnswerLogsTheUserIn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLog.clear();
        // Asking for the login page opens a dialog, and a sendReq log entry is expected once its
        // tvSure button is clicked.
        CocosCallBackHelper.toPage("login");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("sendReq")));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK));
        assertTrue(entry.isFinishing());
        waitFor(TAPPCont::isLogin);
        assertEquals(server.token, SPUtils.getInstance().getString("token"));
        assertEquals(server.user.getStr("userId"), TAPPCont.userId);
        waitFor(() -> pageCalls().contains("loginOk()"));

        // A one-element array lets the anonymous callback pass its body out to the test's wait.
        JSONObject[] user = new JSONObject[1];
        new AppPresenter().getUserInfo(new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onSuccessBody(JSONObject body) {
                user[0] = body;
            }
        });
        waitFor(() -> user[0] != null);
        assertEquals(TAPPCont.userId, user[0].getStr("userId"));
    }

    @Test
    public void refusedWeChatAnswerStoresNothing() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // A denied answer and a cancelled answer both go to the same activity, and neither may log
        // the user in or reach the wxLogin path.
        entry.onResp(answer(BaseResp.ErrCode.ERR_AUTH_DENIED));
        entry.onResp(answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(entry.isFinishing());
        assertFalse(TAPPCont.isLogin());
        assertFalse(server.paths.contains("/api/user/wxLogin"));
    }
}
