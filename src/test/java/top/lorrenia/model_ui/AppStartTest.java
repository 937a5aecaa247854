/*
 * Checks what starting the app does. It stores the server's app info, gets a device token, opens
 * the splash screen, and reads a channel from the package's signing block. It also checks that an
 * expired token or an unreachable server reaches onError, and that a banned account gets a dialog.
 * apk writes a minimal ZIP-shaped file, with or without that block, and the channel test points
 * sourceDir at it.
 */
package top.lorrenia.model_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import net.security.device.api.SecurityDevice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;
import top.lorrenia.AppTestBase;
import top.lorrenia.caitigame.MainActivity;
import top.lorrenia.model_ui.activity.SplashActivity;
import top.lorrenia.model_ui.base.HttpUtil;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.model_ui.base.UpGameApp;
import top.lorrenia.model_ui.presenter.AppPresenter;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartStoresAppInfoStartsServicesAndOpensSplashWhenLoggedIn() {
        login();
        // The stored appId turning non-empty is taken as the sign that the app info answer has
        // been saved.
        waitFor(() -> !SPUtils.getInstance().getString("appId").isEmpty());
        assertEquals(server.appInfo.getStr("wxKey"), TAPPCont.wxKey);
        assertEquals(server.appInfo.getJSONObject("extraStr").getStr("shareUrl"), SPUtils.getInstance().getString("shareUrl"));
        assertEquals(server.appInfo.getJSONObject("extraStr").getStr("groMoreJiLi"), SPUtils.getInstance().getString("groMoreJiLi"));

        assertEquals(10000, SecurityDevice.getInstance().getDeviceToken().code);

        Intent[] splash = new Intent[1];
        // The assignment inside the condition keeps the started intent once one appears, so it can
        // be checked after the wait.
        waitFor(() -> (splash[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), splash[0].getComponent().getClassName());
        assertTrue(server.paths.contains("/api/safe/check"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("广告初始化成功")));
    }

    @Test
    public void appStartReadsTheChannelWrittenIntoThePackage() throws Exception {
        UpGameApp app = (UpGameApp) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk("{\"channel\":\"huawei\"}".getBytes(StandardCharsets.UTF_8)).getPath();
        // onCreate is run again by hand after each sourceDir change. The second run, on a package
        // without the block, must reset the channel to null rather than keep the earlier value.
        app.onCreate();
        assertEquals("huawei", TAPPCont.channel);
        app.getApplicationInfo().sourceDir = apk(null).getPath();
        app.onCreate();
        assertNull(TAPPCont.channel);
    }

    /** A package whose signing block holds the channel value, or none when it is null. */
    private static File apk(byte[] channel) throws Exception {
        ByteBuffer out = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        out.put("PK\3\4 local entries".getBytes(StandardCharsets.US_ASCII));
        if (channel != null) {
            // In APK Signing Block layout the size counts everything after the first size field:
            // pair length (8), ID (4), value, the repeated size (8) and the magic (16). A 20-byte
            // channel gives a size of 56 and a pair length of 24 for ID plus value.
            long size = 8 + 4 + channel.length + 8 + 16;
            out.putLong(size).putLong(4 + channel.length).putInt(0x71777777).put(channel).putLong(size);
            out.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        }
        // The block must end exactly where the central directory starts, because readers find it
        // by reading backwards from the central directory offset.
        int centralDir = out.position();
        out.put("PK\1\2 central dir".getBytes(StandardCharsets.US_ASCII));
        // This is the ZIP end of central directory record: signature, both disk numbers 0, one
        // entry on this disk and in total, the directory's size and offset, and a comment length
        // of 0.
        out.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 1).putShort((short) 1)
                .putInt(out.position() - centralDir).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), Arrays.copyOf(out.array(), out.position()));
        return file;
    }

    @Test
    public void expiredLoginAndUnreachableServerReachOnError() throws Exception {
        TAPPCont.token = "expired";
        String[] error = new String[1];
        HttpUtil.HttpCallBackImpl callBack = new HttpUtil.HttpCallBackImpl() {
            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        };
        new AppPresenter().getUserInfo(callBack);
        waitFor(() -> error[0] != null);
        assertEquals("登录过期", error[0]);
        assertEquals("登录过期,请重新登录", toast());

        // With the server stopped, the second request can only fail in transport. The finally
        // block stores a newly started server in server even when the wait fails.
        server.stop();
        try {
            error[0] = null;
            new AppPresenter().getUserInfo(callBack);
            waitFor(() -> error[0] != null);
        } finally {
            server = StubServer.start();
        }
    }

    @Test
    public void bannedAccountShowsTheErrorDialog() {
        login();
        // The ban flag is set after login but before MainActivity is launched, so the server's
        // user data already carries it.
        server.user.set("delFlag", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("账号被封禁", ((TextView) dialog.findViewById(R.id.tvTip)).getText().toString());
    }
}
