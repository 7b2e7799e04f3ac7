@file:JvmName("TempCacheKt")

package com.telbezo.smallbambooshoots.stdlib

/**
 * Reified T makes this a checked cast; a value of another type throws ClassCastException.
 */
private inline fun <reified T>TempCache.getValue(k:String) : T?{
    return if (this.dataMap.containsKey(k)) this.dataMap.get(k) as T
    else null
}
