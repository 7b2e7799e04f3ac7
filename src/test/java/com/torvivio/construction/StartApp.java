package com.torvivio.construction;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as the phone would: the application from the manifest, then the
 * launcher activity. Prints what the screen holds. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.yactivity_webview_view);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("screen: " + activity.getClass().getName() + ", WebView loads " + page.getLastLoadedUrl());
        System.out.println("bridges: Share -> " + page.getJavascriptInterface("Share").getClass().getName()
                + ", java_obj -> " + page.getJavascriptInterface("java_obj").getClass().getName());
    }
}
