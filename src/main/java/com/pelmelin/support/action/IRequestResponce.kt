package com.pelmelin.support.action

import okhttp3.Response

interface IRequestResponce {
    /**
     * A call that got no response gives code -1, the error's text as str and no response.
     */
    public fun onResult(code:Int,str:String,response: Response?)

    /**
     * Variant of onResult meant for the UI thread, where view updates belong.
     */
    public fun onResultOnUI(code:Int,str: String,response: Response?)
}
