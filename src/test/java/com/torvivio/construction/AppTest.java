/*
 * Robolectric tests of the app's start-up and main screen: the manifest's application,
 * MainActivity's WebView with its "Share" and "java_obj" JavaScript bridges, back-key handling and
 * sharing through the UMeng stub, which turns each share into an ACTION_SEND intent. finishPage
 * plays a page load ending and its HTML arriving through java_obj. share loads two pages, calls
 * the Share bridge and returns the intent it started, or null.
 */
package com.torvivio.construction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;

import com.pelmelin.support.application.YApplication;
import com.pelmelin.support.notif.YToast;
import com.tencent.smtt.sdk.WebView;
import com.torvivio.construction.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TitledPage shadow applies to every WebView in each test, so every share subject is that
 * fixed title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.TitledPage.class)
public class AppTest {
    /** Every page's title, as the page would give it. */
    @Implements(android.webkit.WebView.class)
    public static class TitledPage extends ShadowWebView {
        @Implementation
        protected String getTitle() {
            return "工地新闻";
        }
    }

    private static final String NEWS = "https://app.example/mobile/news/1";
    private MainActivity activity;
    private WebView web;
    private ShadowWebView page;

    @Before
    public void launch() {
        // setup runs create, start and resume, so the start page is loaded and the bridges are
        // registered before any test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = activity.findViewById(R.id.yactivity_webview_view);
        page = shadowOf((android.webkit.WebView) web.getView());
    }

    private void finishPage(String url, String html) {
        // This follows the app's own sequence: onPageFinished loads the script that calls
        // java_obj.getSource, so the HTML is fed in after it.
        page.getWebViewClient().onPageFinished((android.webkit.WebView) web.getView(), url);
        ((MainActivity.InJavaScriptLocalObj) page.getJavascriptInterface("java_obj")).getSource(html);
    }

    private Intent share(String type) {
        finishPage("https://app.example/mobile/", "<div class=\"content\">首页</div>");
        finishPage(NEWS, "<div class=\"content\"><img src=\"https://www.construction.example/file/a1.png\">"
                + "<img src=\"https://www.construction.example/file/b2.jpg\"></div><div class=\"content\"><p>施工现场，安全第一。</p></div>");
        shadowOf(activity).clearNextStartedActivities();
        ((WebViewCallback) page.getJavascriptInterface("Share")).share(type);
        // Because the started intents were cleared just before, this is the share's intent, or
        // null when the share started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void applicationFromManifestStartsSupport() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ConstructionApplication);
        assertSame(RuntimeEnvironment.getApplication(), YApplication.getInstance());
        assertSame(YApplication.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        YToast.shoeToast("欢迎");
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
        Throwable[] caught = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> caught[0] = e);
        // After a second onCreate, a crash must still reach the handler that was installed just
        // before it.
        YApplication.getInstance().onCreate();
        Throwable crash = new IllegalStateException();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, caught[0]);
    }

    @Test
    public void mainScreenShowsStartPageWithBridges() {
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("https://app.example/mobile/", page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(page.getJavascriptInterface("Share"));
        finishPage(NEWS, "<html></html>");
        // Each finished page loads a javascript: URL that hands the full HTML to
        // java_obj.getSource.
        assertEquals("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)", page.getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughWebHistoryFirst() {
        page.setCanGoBack(true);
        // With history, the back key goes back in the WebView and the activity stays open; with
        // none, the activity finishes and goBack is not called again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        page.setCanGoBack(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatSharesTheCurrentPage() {
        Intent sent = share("WeChat");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The subject is the shadowed title; the text is the page URL, a newline and the
        // description, and the stream is the first image's URL.
        assertEquals("工地新闻", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The image-only content div adds nothing, so the description is the paragraph text.
        assertEquals(NEWS + "\n施工现场，安全第一。", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://www.construction.example/file/a1.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiBoDescriptionStartsWithTitleAndUrl() {
        // For WeiBo the description starts with the bracketed title and the URL, so the URL
        // appears twice.
        assertEquals(NEWS + "\n【工地新闻】" + NEWS + "施工现场，安全第一。", share("WeiBo").getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareThatNoAppTakesToastsTheFailure() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent; the stub then reports onError, so nothing starts and a
        // toast beginning "分享失败" shows.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(share("QQ"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }

    @Test
    public void firstPageWithoutContentDivShares() {
        // With no content div and no earlier page, the description is the page's whole text.
        finishPage(NEWS, "<p>工地</p>");
        ((WebViewCallback) page.getJavascriptInterface("Share")).share("QQ");
        assertEquals(NEWS + "\n工地", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void unknownTypeSharesNothing() {
        // An unknown type starts no intent and shows no "分享完成" toast.
        assertNull(share("Email"));
        assertFalse(ShadowToast.showedToast("分享完成"));
    }

    @Test
    public void shareReturnScreensStartFromManifest() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{WXEntryActivity.class, ShareEntryActivity.class}) {
            // getActivityInfo throws NameNotFoundException unless the manifest declares the
            // screen, and each screen must finish during create.
            activity.getPackageManager().getActivityInfo(new ComponentName(activity, screen), 0);
            assertTrue(Robolectric.buildActivity(screen).create().get().isFinishing());
        }
    }
}
