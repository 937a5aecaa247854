/*
 * Checks ad and screen flows against the ad SDK classes under stubs. It covers the splash ad's
 * view and its timed close, banners on the me and withdraw screens, the values the reward ad hands
 * over, and a privacy dialog that must be agreed before its runnable runs. It also covers the test
 * screen's buttons and the eight-second guard on repeated ad clicks. Tests idle the main looper,
 * or move the clock, before checking work that was posted to it.
 */
package top.lorrenia.model_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.example.model_gromore.GromoreAdUtil;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import top.lorrenia.AppTestBase;
import top.lorrenia.model_ui.activity.MeActivity;
import top.lorrenia.model_ui.activity.MeTeamV2Activity;
import top.lorrenia.model_ui.activity.MeToApplyActivity;
import top.lorrenia.model_ui.activity.ShareInfoListActivity;
import top.lorrenia.model_ui.activity.SplashActivity;
import top.lorrenia.model_ui.activity.TestActivity;
import top.lorrenia.model_ui.base.CocosCallBackHelper;
import top.lorrenia.privacy.PrivacyInit;
import top.lorrenia.privacy.WebCusActivity;

public class AdsAndScreensTest extends AppTestBase {

    @Test
    public void splashShowsItsAdAndFinishesWhenTheAdCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.fRoot)).getChildCount());
        assertFalse(splash.isFinishing());
        // Four seconds is longer than the 3000 ms close that CSJSplashAd posts once its view is
        // attached, and that close must finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void meAndWithdrawScreensShowABanner() {
        login();
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        MeToApplyActivity apply = Robolectric.buildActivity(MeToApplyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) me.findViewById(R.id.flAd)).getChildCount());
        assertEquals(1, ((ViewGroup) apply.findViewById(R.id.flAd)).getChildCount());

        ShadowLog.clear();
        // Showing a banner again into the same flAd must leave one child, not two, and must write
        // no log entry mentioning InterstitialFull.
        new GromoreAdUtil().showBanner((ViewGroup) me.findViewById(R.id.flAd));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) me.findViewById(R.id.flAd)).getChildCount());
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("InterstitialFull")));
    }

    @Test
    public void rewardAdHandsItsTransIdAndEcpmWhenItCloses() {
        Robolectric.buildActivity(TestActivity.class).setup();
        String[] shown = new String[2];
        // The asserts run right after showJiLi returns, so onShow must already have been called;
        // if it has not, shown[0] is null and the next line throws.
        new GromoreAdUtil().jiliCallBack(new GromoreAdUtil.JiLiListener() {
            @Override
            public void onShow(String transId, String ecpm) {
                shown[0] = transId;
                shown[1] = ecpm;
            }

            @Override
            public void onError(String msg) {
            }
        }).showJiLi("10001");
        assertFalse(shown[0].isEmpty());
        // The ecpm handed to onShow must equal the value stored under gromoreCoin and must parse
        // as a positive number.
        assertEquals(SPUtils.getInstance().getString("gromoreCoin"), shown[1]);
        assertTrue(Double.parseDouble(shown[1]) > 0);
    }

    @Test
    public void privacyIsAskedUntilAgreedAndWebScreenShowsItsUrl() {
        Robolectric.buildActivity(TestActivity.class).setup();
        int[] runs = new int[1];
        // The counter counts runs of the runnable. Closing the first dialog leaves it at 0,
        // agreeing in a second, new dialog brings it to 1, and a third init brings it to 2 at
        // once, without a new dialog.
        new PrivacyInit().init(() -> runs[0]++);
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(top.lorrenia.model_privacy.R.id.tvClose).performClick();
        assertFalse(asked.isShowing());
        assertEquals(0, runs[0]);

        new PrivacyInit().init(() -> runs[0]++);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != asked && again.isShowing());
        again.findViewById(top.lorrenia.model_privacy.R.id.tvSure).performClick();
        assertEquals(1, runs[0]);

        new PrivacyInit().init(() -> runs[0]++);
        assertEquals(2, runs[0]);
        // No dialog newer than the agreed one exists, so the agreement is remembered across
        // PrivacyInit instances.
        assertEquals(again, ShadowDialog.getLatestDialog());

        Intent intent = new Intent().putExtra("url", "http://api.sample-game.example:8194/privacy.html");
        WebCusActivity web = Robolectric.buildActivity(WebCusActivity.class, intent).setup().get();
        ViewGroup main = (ViewGroup) web.findViewById(top.lorrenia.model_privacy.R.id.llMain);
        // WebCusActivity's WebView is expected as the first child of llMain, and it must have
        // loaded the url extra unchanged.
        assertEquals(intent.getStringExtra("url"), shadowOf((android.webkit.WebView) main.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void testScreenButtonsOpenTheirScreensAndSendTheWeChatLogin() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // buttons and screens are parallel arrays: clicking buttons[i] must start screens[i], and
        // the started intents are read back in that order.
        int[] buttons = {R.id.tvMe, R.id.tvApply, R.id.tvTeam, R.id.tvShare};
        Class<?>[] screens = {MeActivity.class, MeToApplyActivity.class, MeTeamV2Activity.class, ShareInfoListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            test.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        ShadowLog.clear();
        test.findViewById(R.id.tvWxLogin).performClick();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("sendReq")));
    }

    @Test
    public void secondAdClickWithinEightSecondsIsRefused() {
        int[] runs = new int[1];
        // The first call runs, and the second, at the same clock time, is refused with a toast.
        // After the clock moves eight seconds a third call runs, so the guard lasts at most eight
        // seconds.
        CocosCallBackHelper.clickAdTimeLimit(() -> runs[0]++);
        CocosCallBackHelper.clickAdTimeLimit(() -> runs[0]++);
        assertEquals(1, runs[0]);
        assertEquals("请不要重复点击", toast());
        clock.advanceTimeBy(8, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        CocosCallBackHelper.clickAdTimeLimit(() -> runs[0]++);
        assertEquals(2, runs[0]);
    }
}
