package com.pelmelin.support.action

/**
 * Gives the path of the application's external directory as a string.
 */
interface IApplicationAction {
    public fun getApplicationExternDirectory() : String

}
