package com.telbezo.smallbambooshoots.stdlib

import com.pelmelin.support.application.YApplication

import java.util.concurrent.ConcurrentHashMap

/**
 * Key-value store backed by a ConcurrentHashMap, which rejects null keys and values, so a stored
 * value is never null.
 */
class TempCache {
    val dataMap =  ConcurrentHashMap<String,Any>()
    fun addValue(k : String,v:Any):Unit{
        if (dataMap.containsKey(k)) dataMap.remove(k)
        dataMap.put(k,v)
    }

    fun getValue(k : String):Any?{
        // A null result means the key is absent, since stored values cannot be null.
        return if (dataMap.containsKey(k)) dataMap.get(k)
        else null
    }
    fun hasValue(k:String):Boolean{
        return dataMap.containsKey(k)
    }
    /**
     * Only replaces an existing key; for an absent key v is dropped and nothing is stored.
     */
    fun setValue(k : String,v:Any):Unit{
        if (dataMap.containsKey(k)){
            dataMap.remove(k)
            dataMap.put(k,v)
        }
    }
    fun remove(k:String):Any?{
        return if (dataMap.containsKey(k)){
            val value = dataMap.get(k)
            dataMap.remove(k)
            value
        }else null
    }
    companion object {
        fun  get():TempCache{
            return YApplication.getTempCache()
        }
    }
}
