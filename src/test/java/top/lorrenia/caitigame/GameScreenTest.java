/*
 * Drives the game screen, MainActivity, against the test server. Each test starts the screen,
 * takes the "android" JavaScript interface from its WebView and calls it as the page would. It
 * then checks page scripts, toasts, dialogs, started screens, stored preferences and the server's
 * state. The red packet countdown lives in the RedList preferences under time1, and it moves only
 * as waitFor advances the Rx clock. openRedPacket walks through the dialogs that a paid reward
 * puts up.
 */
package top.lorrenia.caitigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import top.lorrenia.AppTestBase;
import top.lorrenia.model_ui.activity.MeActivity;
import top.lorrenia.model_ui.activity.MeTeamV2Activity;
import top.lorrenia.model_ui.activity.MeToApplyActivity;
import top.lorrenia.model_ui.activity.ShareInfoListActivity;
import top.lorrenia.model_ui.base.AndroidInterface;
import top.lorrenia.model_ui.base.CocosCallBackHelper;
import top.lorrenia.model_ui.base.TAPPCont;
import top.lorrenia.model_ui.dialog.DialogRewardV1;
import top.lorrenia.model_ui.dialog.DialogStartRedpacket;

public class GameScreenTest extends AppTestBase {

    private MainActivity game;

    private AndroidInterface startGame() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (AndroidInterface) shadowOf(webView(game)).getJavascriptInterface("android");
    }

    private static int redTime() {
        // time1 is stored as a string. parseInt fails the test if the value is missing or not a
        // number.
        return Integer.parseInt(SPUtils.getInstance(TAPPCont.RedList).getString("time1"));
    }

    /** Opens the red packet that the reward put up, plays its ad and returns the reward dialog once it shows its coins. */
    private static DialogRewardV1 openRedPacket() {
        // Each wait is needed because the dialogs appear only after the ad and the server's answer
        // come back through the looper.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogStartRedpacket);
        ShadowDialog.getLatestDialog().findViewById(top.lorrenia.model_ui.R.id.ivBtnGet).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogRewardV1);
        Dialog reward = ShadowDialog.getLatestDialog();
        // Until clBg is visible the coin amount is not yet on screen, so callers only read the
        // dialog after this wait.
        waitFor(() -> reward.findViewById(top.lorrenia.model_ui.R.id.clBg).getVisibility() == View.VISIBLE);
        return (DialogRewardV1) reward;
    }

    @Test
    public void gameScreenOpensPageCountsDownChecksUpdateAndSendsUserInfo() {
        AndroidInterface android = startGame();
        assertEquals("file:///android_asset/index.html", shadowOf(webView(game)).getLastLoadedUrl());
        assertTrue(android != null);
        // The starting value is read right after setup. A drop of two shows the countdown runs on
        // the Rx clock.
        int start = redTime();
        waitFor(() -> pageCalls().contains("getUserInfo("));
        assertTrue(pageCalls().contains("\"id\":\"ID:-\""));
        assertTrue(pageCalls().contains("\"islogin\":\"1\""));
        waitFor(() -> redTime() <= start - 2);
        // Opening the screen also asks the server for an update under the caitigame path.
        assertTrue(server.paths.contains("/api/upApps/updateApk/caitigame"));
        waitFor(() -> server.starts == 1);
    }

    @Test
    public void questionsAdvanceAfterTheLevelAdAndWrapAround() {
        AndroidInterface android = startGame();
        android.androidQuestion();
        // The first question has index 0, and each level ad moves on to the next one.
        waitFor(() -> pageCalls().contains("{\"index\":0}"));
        assertTrue(pageCalls().contains("jsQuestion('{\"question\":\"一年有几个季节？\""));

        android.showAd("guoguan");
        waitFor(() -> pageCalls().contains("{\"index\":1}"));
        assertTrue(pageCalls().contains("水在标准大气压下"));

        // Setting the stored index to 3 and clearing the log shows that the next level ad wraps
        // back to index 0.
        SPUtils.getInstance().put("ques", 3);
        ShadowLog.clear();
        android.showAd("guoguan");
        waitFor(() -> pageCalls().contains("{\"index\":0}"));
    }

    @Test
    public void pageOpensScreensOnlyWhenLoggedIn() {
        AndroidInterface android = startGame();
        // Without a token, toMe only toasts and starts no screen.
        android.toMe();
        assertEquals("请先微信登录", toast());
        assertNull(nextStarted());

        login();
        android.toMe();
        assertEquals(MeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After login, each page name passed to toPage opens its own screen.
        CocosCallBackHelper.toPage("toapply");
        assertEquals(MeToApplyActivity.class.getName(), nextStarted().getComponent().getClassName());
        CocosCallBackHelper.toPage("team");
        assertEquals(MeTeamV2Activity.class.getName(), nextStarted().getComponent().getClassName());
        CocosCallBackHelper.toPage("share");
        assertEquals(ShareInfoListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void redPacketPaysTheAdsCoinsAndRestartsItsCountdown() {
        login();
        AndroidInterface android = startGame();
        android.showAd("red01");
        waitFor(() -> toast() != null);
        // While time1 counts down, red01 only toasts the number of seconds left.
        assertTrue(toast().matches("\\d+秒后再来领取吧"));

        // Setting time1 to 0 makes the red packet available at once.
        SPUtils.getInstance(TAPPCont.RedList).put("time1", "0");
        android.showAd("red01");
        Dialog reward = openRedPacket();
        // The reward dialog shows the 300 coins the ad paid, with four reward items listed.
        assertEquals("300金币", ((TextView) reward.findViewById(top.lorrenia.model_ui.R.id.tvMoney)).getText().toString());
        assertEquals(4, ((LinearLayoutCompat) reward.findViewById(top.lorrenia.model_ui.R.id.llReward)).getChildCount());
        // The server's user started at 12345 coins. The 300 paid raise it to 12645, and the page
        // is then sent that total.
        assertEquals(12345 + 300, server.user.getInt("userCoin").intValue());
        waitFor(() -> pageCalls().contains("\"coin\":\"12645\""));

        ShadowLog.clear();
        // Tapping the reward's button restarts the countdown at 120 and shows a full-screen
        // interstitial, which is seen through its log line.
        reward.findViewById(top.lorrenia.model_ui.R.id.ivBtnGet).performClick();
        assertEquals(120, redTime());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("InterstitialFull onAdShow")));
    }

    @Test
    public void levelRewardIsPaidOnceItemRewardAndTreasureHuntOnceADay() {
        login();
        startGame();
        // Each reward kind is claimed once through the red packet and then asked for again. The
        // second call only toasts that kind's refusal.
        CocosCallBackHelper.toShowAd("guoguan3", kind -> {
        });
        openRedPacket().findViewById(top.lorrenia.model_ui.R.id.ivBtnGet).performClick();
        CocosCallBackHelper.toShowAd("guoguan3", kind -> {
        });
        assertEquals("关卡奖励已领取，不可重复领取", toast());

        CocosCallBackHelper.toShowAd("item1", kind -> {
        });
        openRedPacket().findViewById(top.lorrenia.model_ui.R.id.ivBtnGet).performClick();
        CocosCallBackHelper.toShowAd("item1", kind -> {
        });
        assertEquals("今日已开启，明天再来试试", toast());

        CocosCallBackHelper.toShowAd("xunbao", kind -> {
        });
        openRedPacket().findViewById(top.lorrenia.model_ui.R.id.ivBtnGet).performClick();
        CocosCallBackHelper.toShowAd("xunbao", kind -> {
        });
        assertEquals("今日寻宝次数已用尽", toast());
    }

    @Test
    public void countdownStopsWithTheGameAfterAnAdClick() {
        startGame();
        int start = redTime();
        waitFor(() -> redTime() < start);
        // An ad click followed by onStop must freeze time1, so three more test-clock seconds leave
        // it unchanged.
        CocosCallBackHelper.clickAdTimeLimit(() -> {
        });
        CocosCallBackHelper.onStop();
        int stopped = redTime();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, redTime());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServerKnowsANewerVersion() {
        // latestVersionCode decides the offer: 3 brings a dialog whose title holds 1.3, and 2
        // brings none.
        server.latestVersionCode = 3;
        startGame();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getTitle().toString().contains("1.3"));

        server.latestVersionCode = 2;
        // The recorded dialog is cleared so that only a dialog from the second start would count.
        ShadowAlertDialog.reset();
        server.paths.clear();
        startGame();
        waitFor(() -> server.paths.contains("/api/upApps/updateApk/caitigame"));
        // Waits half a second of real time after the version request, so a late offer would still
        // be caught.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
