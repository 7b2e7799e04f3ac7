package com.torvivio.construction

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.KeyEvent
import android.webkit.JavascriptInterface

import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.pelmelin.support.activity.YActivity

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : YActivity() {

    // Filled as pages load: titles and URLs in onPageFinished, page HTML through the java_obj
    // bridge. All three lists are handed to the Share interface.
    private val titleList = ArrayList<String>()
    private val urlList = ArrayList<String>()
    private val contentList = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStateBarColorBright(Color.WHITE)
        setContentView(R.layout.activity_main)
        // Runtime permission requests exist only from API 23 (M); older versions grant permissions
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_LOGS",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.SET_DEBUG_APP",
                    "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.GET_ACCOUNTS",
                    "android.permission.WRITE_APN_SETTINGS"
            ), 123)
        }
        val settings = yactivity_webview_view.settings
        settings.javaScriptEnabled = true
        settings.setAppCacheEnabled(true)
        yactivity_webview_view.loadUrl("https://app.example/mobile/")
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.databaseEnabled = true
        // Page scripts reach this callback as window.Share.
        yactivity_webview_view.addJavascriptInterface(WebViewCallback(yactivity_webview_view, this, this.titleList, this.urlList, this.contentList), "Share");
        yactivity_webview_view.addJavascriptInterface(InJavaScriptLocalObj(), "java_obj");
        yactivity_webview_view.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs inside the page and passes its full HTML to InJavaScriptLocalObj.getSource,
                // which appends it to contentList.
                view!!.loadUrl("javascript:window.java_obj.getSource(document.documentElement.outerHTML);void(0)");
                titleList.add(view.title)
                if (url != null) {
                    urlList.add(url)
                }
                super.onPageFinished(view, url)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through web history first; the activity handles it only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && yactivity_webview_view.canGoBack()) {
            yactivity_webview_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    inner class InJavaScriptLocalObj {
        /**
         * Without this annotation, page scripts cannot call the method on API 17 and above.
         */
        @JavascriptInterface
        fun getSource(html:String) {
            contentList.add(html)
        }
    }

}
