package com.pelmelin.support.action

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import okhttp3.Request

/**
 * Operations an activity exposes: navigation, status bar colour, background and UI threads, image
 * loading, HTTP requests and reading or writing text files.
 */
public interface IActionSupport {
    public fun startActivity(clazz: Class<Any>,params : Array<Pair<String,Any>>,startCode : Int)
    public fun setStateBarColorBright(color:Int)
    public fun setStateBarColorDark(color: Int)

    public fun sendMessageToIntentService(serviceClass:Class<IntentService>,intent :Intent)
    public fun startThread(run:Runnable)
    public fun startUIThread(run:Runnable)
    public fun loadBitmap(url : String,view:ImageView)
    public fun loadBitmapCache(url : String,view:ImageView)
    public fun loadBitmap(uri : Uri,view:ImageView)
    public fun loadBitmapCache(uri : Uri,view:ImageView)

    /**
     * Results arrive through IRequestResponce, which has both a plain callback and a UI-thread
     * callback.
     */
    public fun startRequest(param: Request, call: IRequestResponce)
    public fun startRequest(param : IRequestBody, call : IRequestResponce)

    public fun writeString(path:String,content:String)
    public fun readString(path:String):String

}
