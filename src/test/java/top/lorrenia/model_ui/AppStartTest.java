package top.lorrenia.model_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import net.security.device.api.SecurityDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import top.lorrenia.AppTestBase;
import top.lorrenia.caitigame.MainActivity;
import top.lorrenia.model_ui.activity.SplashActivity;
import top.lorrenia.model_ui.base.HttpUtil;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartStoresAppInfoStartsServicesAndOpensSplashWhenLoggedIn() {
        login();
        waitFor(() -> !SPUtils.getInstance().getString("appId").isEmpty());
        assertEquals(server.appInfo.getStr("wxKey"), TAPPCont.wxKey);
        assertEquals(server.appInfo.getJSONObject("extraStr").getStr("shareUrl"), SPUtils.getInstance().getString("shareUrl"));
        assertEquals(server.appInfo.getJSONObject("extraStr").getStr("groMoreJiLi"), SPUtils.getInstance().getString("groMoreJiLi"));

        assertEquals(10000, SecurityDevice.getInstance().getDeviceToken().code);

        Intent[] splash = new Intent[1];
        waitFor(() -> (splash[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), splash[0].getComponent().getClassName());
        assertTrue(server.paths.contains("/api/safe/check"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("广告初始化成功")));
    }

    @Test
    public void expiredLoginReachesOnErrorAndAsksToLogInAgain() {
        TAPPCont.token = "expired";
        String[] error = new String[1];
        new AppPresenter().getUserInfo(new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> error[0] != null);
        assertEquals("登录过期", error[0]);
        assertEquals("登录过期,请重新登录", toast());
    }

    @Test
    public void bannedAccountShowsTheErrorDialog() {
        login();
        server.user.set("delFlag", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号被封禁", ((TextView) dialog.findViewById(R.id.tvTip)).getText().toString());
    }
}
