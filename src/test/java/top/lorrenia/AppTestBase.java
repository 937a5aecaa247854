/*
 * Gives every Robolectric test the same starting point. One StubServer runs per test class,
 * started before and stopped after the class. Before each test the server is reset, along with the
 * app's saved preferences, TAPPCont globals, game flags and the Rx computation clock. The helpers
 * then drive the app: login puts a token where both server and app see it, and waitFor pumps the
 * main looper and the test clock until a condition holds. The remaining helpers read toasts, page
 * scripts from the AgentWeb log, started screens and the game's WebView.
 */
package top.lorrenia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import top.lorrenia.model_ui.activity.SplashActivity;
import top.lorrenia.model_ui.base.CocosCallBackHelper;
import top.lorrenia.model_ui.base.TAPPCont;

/**
 * Starts the backend stand-in for each test and clears what the app keeps between runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Up before Robolectric creates the app, so the app's start always reaches it. */
    protected static StubServer server;
    /** The Rx timers' clock: each test has its own, so no timer of an earlier test fires later. */
    protected static TestScheduler clock;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void resetState() {
        // Every Rx computation timer now waits for advanceTimeBy, so each test decides when
        // countdowns tick.
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Utils is pointed at this test's application before SPUtils is touched, because the
        // preferences cleared below belong to it.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        // The RedList store is cleared too, since it holds the red packet countdowns that the game
        // tests read.
        SPUtils.getInstance(TAPPCont.RedList).clear();
        TAPPCont.token = "";
        TAPPCont.userId = "";
        TAPPCont.mAgentWeb = null;
        // canClick is set back to true so an ad click in one test does not block clicks in the
        // next.
        CocosCallBackHelper.canClick = true;
        // FileProvider keeps the roots of the first data folder it saw; each test has its own.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        server.reset();
    }

    @After
    public void stopGame() {
        // Stops the game's running work after each test, such as the countdown, so it does not
        // keep ticking into later tests.
        CocosCallBackHelper.onStop();
    }

    /** The user is logged in as WeChat's login would leave it. */
    protected void login() {
        // Server and app hold the same token, and userId comes from the server's user, so later
        // requests are made as that user.
        server.token = "test-token";
        TAPPCont.token = server.token;
        TAPPCont.userId = server.user.getStr("userId");
        SPUtils.getInstance().put("token", TAPPCont.token);
    }

    /**
     * Runs the main looper and moves the Rx clock on by 100 ms a round until the condition holds;
     * background work runs meanwhile.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of real time. Each round also moves the test clock 100 ms, so a
        // two-second countdown needs about twenty rounds. The 20 ms sleep gives background threads
        // time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The text of the latest toast (utilcode toasts carry their own view). */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // Toasts without a custom view fall back to the text Robolectric recorded.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every script the app ran in its pages, in order. */
    protected static String pageCalls() {
        StringBuilder calls = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AgentWeb")) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    /** The next screen the app opened, leaving out the splash that the app's start opens when logged in. */
    protected static Intent nextStarted() {
        Intent intent;
        // Skips any number of splash starts. A null result means no other screen was started.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(SplashActivity.class.getName()));
        return intent;
    }

    protected static WebView webView(Activity activity) {
        // The WebView is taken as the first child of flRoot, so this depends on that layout order.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(top.lorrenia.caitigame.R.id.flRoot)).getChildAt(0);
    }
}
