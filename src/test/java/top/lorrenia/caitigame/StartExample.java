/*
 * Launches MainActivity, takes the JavaScript object the app registered on its WebView under the
 * name android, and calls two of its methods the way the page's onload would. After about three
 * seconds it prints the loaded URL, the registered object and the calls the app made back into the
 * page, then requires those calls to include getUserInfo.
 */
package top.lorrenia.caitigame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;

import top.lorrenia.AppTestBase;
import top.lorrenia.model_ui.base.AndroidInterface;

/**
 * The start: as the host does, launches MainActivity in the app that Robolectric created from the
 * manifest, idles the main looper a few seconds and prints what the app did.
 */
public class StartExample extends AppTestBase {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = webView(activity);
        // What the page's onload does once the WebView has run it.
        AndroidInterface page = (AndroidInterface) shadowOf(webView).getJavascriptInterface("android");
        page.wxLoginLoad();
        page.androidQuestion();
        // The deadline uses System.currentTimeMillis, so the wait ends after about three seconds
        // of real time.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);

        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("page object 'android' registered: " + shadowOf(webView).getJavascriptInterface("android"));
        System.out.println("calls into the page:\n" + pageCalls());
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
        assertTrue(pageCalls().contains("getUserInfo("));
    }
}
