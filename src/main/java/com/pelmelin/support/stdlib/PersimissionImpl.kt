package com.pelmelin.support.stdlib

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import com.pelmelin.support.action.IPersimission
import com.pelmelin.support.action.IPersimissionResult

/**
 * Checks and requests single permissions by type id 0–8. Results of apply reach the activity's
 * onRequestPermissionsResult.
 */
class PersimissionImpl(val context:Activity, val callBack:IPersimissionResult):IPersimission {
    /**
     * Type ids 0–8. PersimissionGroupImpl copies these values, so changing one here changes the
     * group mapping too.
     */
    val TYPE_CALENDAR = 0
    val TYPE_CAMERA = 1
    val TYPE_CONTACTS = 2
    val TYPE_LOCATION = 3
    val TYPE_MICROPHONE = 4
    val TYPE_PHONE = 5
    val TYPE_SENSORS = 6
    val TYPE_SMS = 7
    val TYPE_STORAGE = 8
    private val RequestCode = 100
    override fun check(type: Int): Boolean {
        // Before API 23 permissions are granted at install, so every type, including unknown ids,
        // counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)return true
        // Each branch tests the matching permission; an id outside 0–8 returns false.
        if (type == TYPE_CALENDAR)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_CAMERA)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if(type == TYPE_CONTACTS)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_LOCATION)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_MICROPHONE)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_PHONE)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_SENSORS)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_SMS)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }else if (type == TYPE_STORAGE)
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            true
        }else{
            false
        }
        else return false
    }

    // The type id doubles as the request code
    override fun apply(type: Int) {
        // The request code equals the type id; camera, for example, comes back as requestCode 1.
        // Ids outside 0–8 request nothing.
        if (type == TYPE_CALENDAR){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_CALENDAR),TYPE_CALENDAR)

        }else if (type == TYPE_CAMERA){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.CAMERA),TYPE_CAMERA)
        }else if (type == TYPE_CONTACTS){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS),TYPE_CONTACTS)
        }else if (type == TYPE_LOCATION){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),TYPE_LOCATION)
        }else if (type == TYPE_MICROPHONE){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.RECORD_AUDIO),TYPE_MICROPHONE)
        }else if (type == TYPE_PHONE){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_PHONE_STATE),TYPE_PHONE)
        }else if (type == TYPE_SENSORS){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.BODY_SENSORS),TYPE_SENSORS)
        }else if (type == TYPE_SMS){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.SEND_SMS),TYPE_SMS)
        }else if (type == TYPE_STORAGE){
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),TYPE_STORAGE)
        }
    }


}
