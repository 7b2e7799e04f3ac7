package com.pelmelin.support.stdlib

import android.app.Activity
import android.support.v4.app.ActivityCompat

import com.pelmelin.support.action.IPersimissionGroup
import com.pelmelin.support.action.IPersimissionGroupResult
import com.pelmelin.support.action.IPersimissionResult

/**
 * Requests several permission types in one call. It reuses PersimissionImpl's type ids and check.
 */
class PersimissionGroupImpl(val context: Activity,val onNitify:IPersimissionGroupResult):IPersimissionGroup {
    /**
     * The callback is empty because this instance serves only for its type ids and check().
     */
    private val persimissionImpl = PersimissionImpl(context, object : IPersimissionResult {
        override fun onPersimissionResult(code: Int, isSuccess: Boolean) {

        }
    })
    val TYPE_CALENDAR : Int = persimissionImpl.TYPE_CALENDAR
    val TYPE_CAMERA : Int = persimissionImpl.TYPE_CAMERA
    val TYPE_CONTACTS : Int = persimissionImpl.TYPE_CONTACTS
    val TYPE_LOCATION : Int = persimissionImpl.TYPE_LOCATION
    val TYPE_MICROPHONE : Int = persimissionImpl.TYPE_MICROPHONE
    val TYPE_PHONE : Int = persimissionImpl.TYPE_PHONE
    val TYPE_SENSORS : Int = persimissionImpl.TYPE_SENSORS
    val TYPE_SMS : Int = persimissionImpl.TYPE_SMS
    val TYPE_STORAGE : Int = persimissionImpl.TYPE_STORAGE



    /**
     * All mapped permissions go into a single request, answered in the activity's
     * onRequestPermissionsResult with this requestCode.
     */
    override fun applys(requestCode: Int, vararg perIds: Int) {
        val permissions = ArrayList<String>()
        // Unknown type ids map to null and are skipped
        perIds.map { toPermissionString(it) }.forEach{
            if (it != null)permissions.add(it)
        }
        ActivityCompat.requestPermissions(context,permissions.toTypedArray(),requestCode)
    }

    /**
     * Returns true as soon as any one type is granted. Returns false if none is granted or perIds
     * is empty.
     */
    override fun ckeck(vararg perIds: Int): Boolean {
        var result = false
        for (i in perIds){
            result = persimissionImpl.check(i)
            if (result){
                break
            }
        }
        return result
    }

    /**
     * Maps a type id to one permission string; ids outside the nine types give null.
     */
    private fun toPermissionString(type:Int):String?{
        return if (type == TYPE_CALENDAR)
            "android.permission.READ_CALENDAR"
        else if(type == TYPE_CAMERA)
            "android.permission.CAMERA"
        else if(type == TYPE_CONTACTS)
            "android.permission.READ_CONTACTS"
        else if (type == TYPE_LOCATION)
            "android.permission.ACCESS_COARSE_LOCATION"
        else if (type == TYPE_MICROPHONE)
            "android.permission.RECORD_AUDIO"
        else if (type == TYPE_PHONE)
            "android.permission.READ_PHONE_STATE"
        else if (type == TYPE_SENSORS)
            "android.permission.BODY_SENSORS"
        else if (type == TYPE_SMS)
            "android.permission.SEND_SMS"
        else if (type == TYPE_STORAGE)
            "android.permission.WRITE_EXTERNAL_STORAGE"
        else null
    }

}
