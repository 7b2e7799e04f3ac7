/*
 * Implements IActionSupport for activities that extend it by handing each operation to a library
 * part: intents with extras go to startActivityForResult, tasks go to YThreadManager's shared
 * thread service, requests go to RequestManager's service, and text files go to BuffeIOManager.
 * The four image loaders differ only in where the stream comes from (an OkHttp call or the content
 * resolver) and in whether they pass a cache key. All four lead into one private loadBitmap. It
 * reads the memory cache on the calling thread, decodes on a worker through startThread and
 * returns to the view through startUIThread.
 */
package com.pelmelin.support.activity

import android.app.IntentService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.pelmelin.support.Ref.MemoryCacheImpl
import com.pelmelin.support.action.IActionSupport
import com.pelmelin.support.action.IRequestBody
import com.pelmelin.support.action.IRequestResponce
import com.pelmelin.support.http.RequestManager
import com.pelmelin.support.io.BuffeIOManager
import com.pelmelin.support.thread.YThreadManager

import java.io.InputStream
import java.io.Serializable

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Base of every activity: the IActionSupport operations over the library's own parts.
 */
open class YActivity : FragmentActivity(), IActionSupport {

    override fun startActivity(clazz: Class<Any>, params: Array<Pair<String, Any>>, startCode: Int) {
        val intent = Intent(this, clazz)
        // Each value goes in as an extra of its own type.
        for ((key, value) in params) {
            // Branch order matters: String is tested before Serializable, and Serializable before
            // Parcelable, so an object that is both goes in as Serializable and an ArrayList lands
            // in the Serializable branch. A value that matches no branch is not added to the
            // intent.
            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
            }
        }
        // The activity is always started for a result, so its answer comes back to
        // onActivityResult with startCode as the request code.
        startActivityForResult(intent, startCode)
    }

    override fun setStateBarColorBright(color: Int) {
        setStateBarColor(color, true)
    }

    override fun setStateBarColorDark(color: Int) {
        setStateBarColor(color, false)
    }

    /**
     * Dark icons go on a bright bar and light icons on a dark one. Icon colour exists only from
     * API 23 (M).
     */
    private fun setStateBarColor(color: Int, darkIcons: Boolean) {
        // Without this flag the window does not draw the status bar background, and the colour set
        // on the next line would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val flags = window.decorView.systemUiVisibility
            // Only the light-status-bar bit is set or cleared; the other visibility flags read
            // above are kept. Below M the colour is still applied, but the icons keep the system
            // colour.
            window.decorView.systemUiVisibility = if (darkIcons) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun sendMessageToIntentService(serviceClass: Class<IntentService>, intent: Intent) {
        startService(intent.setClass(this, serviceClass))
    }

    override fun startThread(run: Runnable) {
        YThreadManager.bindThreadService().start(run)
    }

    override fun startUIThread(run: Runnable) {
        runOnUiThread(run)
    }

    override fun loadBitmap(url: String, view: ImageView) {
        loadBitmap(view, null) { openUrl(url) }
    }

    override fun loadBitmapCache(url: String, view: ImageView) {
        loadBitmap(view, url) { openUrl(url) }
    }

    override fun loadBitmap(uri: Uri, view: ImageView) {
        loadBitmap(view, null) { contentResolver.openInputStream(uri)!! }
    }

    override fun loadBitmapCache(uri: Uri, view: ImageView) {
        loadBitmap(view, uri.toString()) { contentResolver.openInputStream(uri)!! }
    }

    /**
     * Fetched and decoded on a worker thread, then set on the UI thread. With a cache key the
     * bitmap is kept in MemoryCacheImpl and taken from there next time.
     */
    private fun loadBitmap(view: ImageView, cacheKey: String?, open: () -> InputStream) {
        // The cache is checked only when a key is given. A hit sets the view at once on the
        // calling thread and opens no stream, which is why a repeated cached load of the same URL
        // makes no network request.
        val cached = if (cacheKey != null) MemoryCacheImpl.getInstance().get<Bitmap>(cacheKey) else null
        if (cached != null) {
            view.setImageBitmap(cached)
            return
        }
        startThread(Runnable {
            // use closes the stream even when decoding throws; decodeStream returns null for data
            // it cannot decode.
            val bitmap = open().use { BitmapFactory.decodeStream(it) }
            // Only a decoded bitmap is cached, so a load that failed to decode opens the source
            // again on the next call.
            if (cacheKey != null && bitmap != null) MemoryCacheImpl.getInstance().put(cacheKey, bitmap)
            // An ImageView may only be touched on the UI thread, so the result is posted back; a
            // null bitmap clears the view.
            startUIThread(Runnable { view.setImageBitmap(bitmap) })
        })
    }

    private fun openUrl(url: String): InputStream {
        // execute() blocks, so this runs only inside the worker started by loadBitmap; the use
        // block there closes the returned stream.
        return IMAGE_CLIENT.newCall(Request.Builder().url(url).build()).execute().body()!!.byteStream()
    }

    // GET or POST by the request's own method
    override fun startRequest(param: Request, call: IRequestResponce) {
        // Any method other than POST goes through get.
        if (param.method() == "POST") RequestManager.bindRequestService().post(param, call)
        else RequestManager.bindRequestService().get(param, call)
    }

    override fun startRequest(param: IRequestBody, call: IRequestResponce) {
        RequestManager.bindRequestService().post(param, call)
    }

    override fun writeString(path: String, content: String) {
        BuffeIOManager.write(path, content)
    }

    override fun readString(path: String): String {
        return BuffeIOManager.read(path)
    }

    companion object {
        /**
         * A single OkHttp client is shared by every YActivity, so image calls reuse its connection
         * pool.
         */
        private val IMAGE_CLIENT = OkHttpClient()
    }
}
